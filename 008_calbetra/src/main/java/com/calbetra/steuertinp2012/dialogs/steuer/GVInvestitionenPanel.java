/*
 * Builds the panel for net assets invested in partnerships. It holds a table of company name,
 * value and note-button rows bound to "F14OV291Tab", plus a total field bound to
 * "F14_291Investitionen". The no-argument constructor runs initialize, which places the lazily
 * built components in one inner panel and then adds the table's columns. When a model is set,
 * afterModelSet fills the %s in noteTemplate according to the document type and installs the
 * result as the table's info text. Components are created once and cached in their fields.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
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
	private JPanel inputPanel = null;
	private IFIntegerField totalField = null;
	private IFTableEditorPanel table = null;
	/**
	 * The template ends with a single %s. afterModelSet fills it with a clause about securities or
	 * a lone period, and stores the result back here.
	 */
	private String noteTemplate = "Totale dell'attivo dedotto il valore contabile della sostanza immobiliare (già dichiarato alla cifra 28)%s";

	public GVInvestitionenPanel() {
		super();
		initialize();
	}

	/**
	 * These constructors skip initialize, so a panel built this way has no children and no table
	 * columns.
	 */
	public GVInvestitionenPanel(LayoutManager l) {
		super(l);
	}

	public GVInvestitionenPanel(LayoutManager l, boolean isDoubleBuffered) {
		super(l, isDoubleBuffered);
	}

	private FormsManualButton getManualButton() {
		if (manualButton == null) {
			manualButton = new FormsManualButton();
			manualButton.setName("FormsManualButton1");
			manualButton.setManualTopic("sost_az_investita");
		}
		return manualButton;
	}
	
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Totale sostanza netta investita");
		}
		return totalLabel;
	}

	/**
	 * Row 0 is the table, spanning three columns with all the extra space. Row 1 holds the manual
	 * button in column 0, the total label in column 1 and the total field in column 2. The label
	 * carries the only horizontal weight and is anchored west. That pushes the field to the right,
	 * inside a 39-pixel inset.
	 */
	private JPanel getInputPanel() {
		if (inputPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			inputPanel = new JPanel();
			inputPanel.setName("JPanel1");
			inputPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 39);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridwidth = 3;
			inputPanel.add(getTotalLabel(), gridBagConstraints1);
			inputPanel.add(getTotalField(), gridBagConstraints2);
			inputPanel.add(getManualButton(), gridBagConstraints4);
			inputPanel.add(getTable(), gridBagConstraints);
		}
		return inputPanel;
	}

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

	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		this.setName("WEUrheberPanel");
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(353, 217));
		// Since this is the only child, the empty grid rows and columns before (1,3) collapse, and
		// the inner panel fills the panel.
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		
		this.add(getInputPanel(), gridBagConstraints);

		// The note-button column is bound to the same id as the table, "F14OV291Tab". The value
		// column is 10 wide and the company column 45.
		getTable().addColumn(new TextColumn("Società", "F14_291Bezeichnung", 45));
		NumberColumn valueCol = new NumberColumn("Valore", "F14_291Betrag", 10);
		valueCol.setMinValue(Double.NaN);
		getTable().addColumn(valueCol);
		getTable().addColumn(new NoteButtonColumn("", "F14OV291Tab"));
	}

	private IFTableEditorPanel getTable() {
		if (table == null) {
			table = new IFTableEditorPanel();
			table.setModelId4("F14OV291Tab");
			table.setInfoTitle("Sostanza mobiliare aziendale");
			table.setTitle("Sostanza netta investita in società in nome collettivo, in accomandita o semplici");
			table.setUpdateMode4(3);
		}
		return table;
	}
	
	@Override
	protected void afterModelSet() {
		// The info text mentions securities only for the "TIce2012" document type
		String docType = ((FormsDocument) getBaseModel()).getDocType();
		// If getDocType returns null, equals yields false and the "." branch is used.
		boolean taxpayer = "TIce2012".equals(docType);
		// Example: with "TIce2012" the text becomes "...cifra 28) e il valore contabile dei titoli
		// (già dichiarato alla cifra 27.1."; otherwise it becomes "...cifra 28).".
		noteTemplate = String.format(noteTemplate, taxpayer ? " e il valore contabile dei titoli (già dichiarato alla cifra 27.1." : ".");
		getTable().setInfoText(noteTemplate);
	}
}
