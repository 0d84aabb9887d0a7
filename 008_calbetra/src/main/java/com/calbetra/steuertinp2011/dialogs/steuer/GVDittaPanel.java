/*
 * Builds the panel that lists the assets of a sole proprietorship: an editable table of name,
 * value and note, a carry-over field, and a total row with a manual button. The default
 * constructor runs initialize. initialize attaches the bottom panel, and the bottom panel creates
 * every child through lazy getters. Only after that are the columns added to the table. The
 * table's info text is not fixed at build time: afterModelSet fills the placeholder in description
 * from the document type once a model is attached.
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

public class GVDittaPanel extends IFPanel {

	private static final long serialVersionUID = 4600180331586273940L;
	private FormsManualButton manualButton = null;
	private JLabel totalLabel = null;
	private JPanel bottomPanel = null;
	private IFIntegerField totalField = null;
	private JLabel noAccountingLabel = null;
	private IFIntegerField carryOverField = null;
	private IFTableEditorPanel table = null;
	/**
	 * This is a format string with one %s placeholder that afterModelSet fills. It must keep
	 * exactly one %s and no other % sign, or String.format would throw or mangle the text.
	 */
	private String description =  "Totale dell'attivo dedotto il valore contabile della sostanza immobiliare " +
			"(gi\u00E0 dichiarato alla cifra 28)" +
			"%s" +
			" La sostanza aziendale riportata dal modulo 10 \u00E8 composta dai seguenti valori a fine esercizio:" + 
			" " +
			"Installazioni professionali e automobile (tabella 9.) pi\u00F9 crediti verso clienti (punto 1 c.) pi\u00F9 lavori in corso " +
			"(punto 1 d.) pi\u00F9 scorte di merci e di materiali (punto 2 d.) meno debiti verso fornitori (punto 2 c.)";

	/**
	 * Only this constructor builds the layout and columns. The two constructors that take a layout
	 * call initialize neither, so they leave the panel empty.
	 */
	public GVDittaPanel() {
		super();
		initialize();
	}

	/**
	 * @param layout
	 */
	public GVDittaPanel(LayoutManager layout) {
		super(layout);
	}

	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public GVDittaPanel(LayoutManager layout, boolean isDoubleBuffered) {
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
			// The button's manual topic is set here. The button sits at the left of the total row.
			manualButton.setManualTopic("sost_az_mobiliari");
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
			totalLabel.setText("Totale attivo della ditta individuale");
		}
		return totalLabel;
	}

	/**
	 * This method initializes bottomPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBottomPanel() {
		// The first call builds the whole grid. Row 0 holds the table, spanning all three columns.
		// Row 1 holds the carry-over label and field. Row 2 holds the manual button, the total
		// label and the total field. Both fields use a 39-pixel right inset, so their right edges
		// line up.
		if (bottomPanel == null) {
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			// The carry-over label has no getter and is created only here. It stays null until
			// getBottomPanel has run.
			noAccountingLabel = new JLabel();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			bottomPanel = new JPanel();
			bottomPanel.setName("JPanel1");
			bottomPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 39);
			// The total label has weightx 1 and anchor WEST. It takes all spare width in row 2,
			// which pushes the total field to the right edge.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.insets = new Insets(0, 0, 0, 8);
			// The carry-over label gets no weightx, but column 1 is already widened by the total
			// label below it. The label stays left-aligned.
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(2, 0, 0, 8);
			noAccountingLabel.setText("Totale da eventuali moduli 10 per indipendenti senza contabilit\u00E0");
			// weightx 0 and fill NONE keep the carry-over field at its 10-column preferred width.
			// The 2-pixel top inset matches the label's, so the two stay on one baseline.
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.weightx = 0.0D;
			gridBagConstraints7.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints7.insets = new Insets(2, 0, 0, 39);
			// The table is the only component with weighty, so all extra height goes to it. The
			// two rows of fields stay at their preferred height.
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.gridwidth = 3;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.weighty = 1.0;
			gridBagConstraints14.fill = GridBagConstraints.BOTH;
			bottomPanel.add(getTotalField(), gridBagConstraints2);
			bottomPanel.add(getTotalLabel(), gridBagConstraints1);
			bottomPanel.add(getManualButton(), gridBagConstraints13);
			bottomPanel.add(noAccountingLabel, gridBagConstraints11);
			bottomPanel.add(getCarryOverField(), gridBagConstraints7);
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
			totalField.setModelId("F14_292Geschaeftsaktiven");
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
		setSize(new Dimension(493,195));
		// The bottom panel is the only child, so the empty grid cells before column 1 and row 3
		// collapse. The panel fills the whole area.
		gridBagConstraints111.gridx = 1;
		gridBagConstraints111.gridy = 3;
		gridBagConstraints111.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints111.weightx = 1.0D;
		gridBagConstraints111.weighty = 1.0D;
		this.add(getBottomPanel(), gridBagConstraints111);
		
		
		// getTable returns the instance that getBottomPanel already created and added. These
		// columns therefore go into the table on display. They are added in order: a 45-wide name,
		// a 10-wide value, then a note button.
		IFTableColumn column1 = new TextColumn("Nome ditta",	"F14_292Bezeichnung",45);
		getTable().addColumn(column1);
		NumberColumn column2 = new NumberColumn("Valore", "F14_292Betrag", 10); 
		column2.setMinValue(Double.NaN);
		getTable().addColumn(column2);
		// The note-button column receives the same model id as the table itself.
		getTable().addColumn(new NoteButtonColumn("","F14OV292Tab"));

	}

	/**
	 * This method initializes carryOverField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getCarryOverField() {
		// This field gets a model id and update mode 3 but no name, unlike the total field.
		if (carryOverField == null) {
			carryOverField = new IFIntegerField();
			carryOverField.setColumns(10);
			carryOverField.setUpdateMode(3);
			carryOverField.setModelId("F101_AttivoMobiliareAziendaleTotalUebertrag");
		}
		return carryOverField;
	}

	/**
	 * The table is created once and reused. Its info text is not set here, only in afterModelSet.
	 */
	private IFTableEditorPanel getTable() {
		if (table == null) {
			table = new IFTableEditorPanel();
			table.setModelId4("F14OV292Tab");
			table.setUpdateMode4(3);
			table.setInfoTitle("Sostanza mobiliare aziendale");
			table.setTitle("Attivo della ditta individuale (eventualmente vedi modulo 8.1)");
			
		}
		return table;
	}

	@Override
	protected void afterModelSet() {
		// The cast assumes the base model is a FormsDocument; any other type throws
		// ClassCastException. Only one doc type string turns on the longer wording.
		boolean isTICDocument = "TIce2011".equals(((FormsDocument)getBaseModel()).getDocType());
    	// description is overwritten with the formatted result, so the %s is gone after the first
    	// call. A later call formats a string with no placeholder, which ignores the argument, so
    	// the text from the first call stays. With the matching doc type, the text reads "...cifra
    	// 28) e il valore contabile dei titoli (già dichiarato alla cifra 26.1. La sostanza...".
    	// Otherwise it reads "...cifra 28). La sostanza...".
    	description = String.format(description, isTICDocument ?" e il valore contabile dei titoli (gi\u00E0 dichiarato alla cifra 26.1." : ".");
    	getTable().setInfoText(description);
	}

}
