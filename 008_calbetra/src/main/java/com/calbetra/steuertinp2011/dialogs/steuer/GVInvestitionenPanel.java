/*
 * Builds the panel that lists capital invested in partnerships: an editable table of company,
 * value and note over a total row with a manual button and an integer total field. The default
 * constructor runs initialize. initialize attaches the bottom panel, the bottom panel creates the
 * children through lazy getters, and then the columns are added to the table. Once a model is
 * attached, afterModelSet fills the placeholder in description from the document type and sets the
 * result as the table's info text.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class GVInvestitionenPanel extends IFPanel {

	private static final long serialVersionUID = 644677032388103455L;
	private FormsManualButton manualButton = null;
	private JLabel totalLabel = null;
	private JPanel bottomPanel = null;
	private IFIntegerField totalField = null;
	private IFTableEditorPanel table = null;

	/**
	 * This format string has one trailing %s and no other % sign, so afterModelSet's String.format
	 * can fill it safely.
	 */
	private String description =  "Totale dell'attivo dedotto il valore contabile della sostanza immobiliare " +
			"(gi\u00E0 dichiarato alla cifra 28)" +
			"%s";

	/**
	 * Only this constructor calls initialize. The constructors that take a layout leave the panel
	 * with no children and no columns.
	 */
	public GVInvestitionenPanel() {
		super();
		initialize();
	}

	/**
	 * @param layout
	 */
	public GVInvestitionenPanel(LayoutManager layout) {
		super(layout);
	}

	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public GVInvestitionenPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * This method initializes manualButton	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getManualButton() {
		if (manualButton == null) {
			manualButton = new FormsManualButton();
			manualButton.setName("FormsManualButton1");
			// The button carries its own manual topic and sits at the left of the total row.
			manualButton.setManualTopic("sost_az_investita");
		}
		return manualButton;
	}

	/**
	 * This method initializes totalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Totale sostanza netta investita");
		}
		return totalLabel;
	}

	/**
	 * This method initializes bottomPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBottomPanel() {
		// The grid has two rows. The table sits in row 0, spanning three columns, and takes all
		// extra space. Row 1 holds the manual button, the total label and the total field.
		if (bottomPanel == null) {

			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			bottomPanel = new JPanel();
			bottomPanel.setName("JPanel1");
			bottomPanel.setLayout(new GridBagLayout());
			// The total field has a 39-pixel right inset. This matches the inset of the total
			// field in GVDittaPanel.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 39);
			// The total label has weightx 1 and anchor WEST. It takes all spare width in row 1 and
			// stays left-aligned, which pushes the total field right.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.weighty = 1.0;
			gridBagConstraints14.fill = GridBagConstraints.BOTH;
			gridBagConstraints14.gridwidth = 3;
			bottomPanel.add(getTotalLabel(), gridBagConstraints1);
			bottomPanel.add(getTotalField(), gridBagConstraints2);
			bottomPanel.add(getManualButton(), gridBagConstraints13);
			bottomPanel.add(getTable(), gridBagConstraints14);

		}
		return bottomPanel;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total");
			totalField.setColumns(10);
			totalField.setModelId("F14_291Investitionen");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
		setName("WEUrheberPanel");
		setLayout(new GridBagLayout());
		setSize(new Dimension(353,217));
		// The bottom panel is the only child, so the grid cells before column 1 and row 3 are
		// empty and collapse. The panel fills the whole area.
		gridBagConstraints111.gridx = 1;
		gridBagConstraints111.gridy = 3;
		gridBagConstraints111.weightx = 1.0D;
		gridBagConstraints111.weighty = 1.0D;
		gridBagConstraints111.fill = java.awt.GridBagConstraints.BOTH;
		this.add(getBottomPanel(), gridBagConstraints111);

		// getTable returns the table that getBottomPanel has already created and placed. The
		// columns go in as company name (45 wide), value (10 wide), then a note button that shares
		// the table's model id.
		IFTableColumn column1 = new TextColumn("Societ\u00e0", "F14_291Bezeichnung", 45);
		getTable().addColumn(column1);
		NumberColumn column2 = new NumberColumn("Valore", "F14_291Betrag", 10);
		column2.setMinValue(Double.NaN);
		getTable().addColumn(column2);
		getTable().addColumn(new NoteButtonColumn("", "F14OV291Tab"));

	}

	/**
	 * This method initializes table	
	 * 	
	 * @return com.calbetra.swing.table.IFTableEditorPanel	
	 */
	private IFTableEditorPanel getTable() {
		// The table is created on the first call only. Its info text is set later, in
		// afterModelSet.
		if (table == null) {
			
			table = new IFTableEditorPanel();
			table.setModelId4("F14OV291Tab");
			table.setInfoTitle("Sostanza mobiliare aziendale");
			table.setTitle("Sostanza netta investita in societ\u00e0 in nome collettivo, in accomandita o semplici");
			table.setUpdateMode4(3);
		}
		return table;
	}
	
	@Override
	protected void afterModelSet() {
		// The base model must be a FormsDocument, or the cast throws ClassCastException. One
		// specific doc type selects the longer text.
		boolean isTICDocument = "TIce2011".equals(((FormsDocument)getBaseModel()).getDocType());
    	// description is replaced by its formatted result, so the placeholder is used up on the
    	// first call. Later calls leave the text unchanged. With the matching doc type the text
    	// ends "...cifra 28) e il valore contabile dei titoli (già dichiarato alla cifra 26.1.".
    	// Otherwise it ends "...cifra 28).".
    	description = String.format(description, isTICDocument ?" e il valore contabile dei titoli (gi\u00E0 dichiarato alla cifra 26.1." : ".");
    	getTable().setInfoText(description);
	}
	

}
