/*
 * Builds the panel for entering the movable business assets of a sole proprietorship. It holds a
 * table of company name, value and note-button rows bound to "F14OV292Tab", a total field bound to
 * "F14_292Geschaeftsaktiven", and a second total bound to
 * "F101_AttivoMobiliareAziendaleTotalUebertrag". The no-argument constructor runs initialize,
 * which assembles the lazily built components into one inner panel and then adds the table
 * columns. Once a model is set, afterModelSet reads the document type and fills the %s in
 * noteTemplate to produce the table's info text. Unlike the wrapping dialogs, these getters have
 * no try/catch.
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

public class GVDittaPanel extends IFPanel {
	private static final long serialVersionUID = 4600180331586273940L;
	
	private FormsManualButton manualButton = null;
	private JLabel totalLabel = null;
	private JPanel inputPanel = null;
	private IFIntegerField totalField = null;
	private JLabel noteLabel = null;
	private IFIntegerField totalCarryField = null;
	private IFTableEditorPanel table = null;
	/**
	 * The template has one %s placeholder, right after "cifra 28)". afterModelSet replaces it with
	 * either a clause about securities or a single period, then assigns the result back to this
	 * field.
	 */
	private String noteTemplate = "Totale dell'attivo dedotto il valore contabile della sostanza immobiliare (già dichiarato alla cifra 28)%s " +
			"La sostanza aziendale riportata dal modulo 10 è composta dai seguenti valori a fine esercizio: " +
			"Installazioni professionali e automobile (tabella 9.) più crediti verso clienti (punto 1 c.) più lavori in corso (punto 1 d.) più scorte di merci e di materiali (punto 2 d.) meno debiti verso fornitori (punto 2 c.)";

	public GVDittaPanel() {
		super();
		initialize();
	}

	/**
	 * Neither of these two constructors calls initialize, so a panel built this way gets no child
	 * components and its table gets no columns.
	 */
	public GVDittaPanel(LayoutManager l) {
		super(l);
	}

	public GVDittaPanel(LayoutManager l, boolean isDoubleBuffered) {
		super(l, isDoubleBuffered);
	}

	private FormsManualButton getManualButton() {
		if (manualButton == null) {
			manualButton = new FormsManualButton();
			manualButton.setName("FormsManualButton1");
			manualButton.setManualTopic("sost_az_mobiliari");
		}
		return manualButton;
	}
	
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Totale attivo della ditta individuale");
		}
		return totalLabel;
	}

	/**
	 * Layout of the inner panel: row 0 is the table, spanning three columns and taking all extra
	 * space. Row 1 holds the note label in column 1 and the second total in column 2. Row 2 holds
	 * the manual button, the total label and the total field. Both fields in column 2 use a
	 * 39-pixel right inset. The total label is the only cell with horizontal weight.
	 */
	private JPanel getInputPanel() {
		if (inputPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// noteLabel has no getter of its own. It is created only here, so it exists only after
			// getInputPanel has run.
			noteLabel = new JLabel();
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			inputPanel = new JPanel();
			inputPanel.setName("JPanel1");
			inputPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 39);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.gridy = 1;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(2, 0, 0, 8);
			noteLabel.setText("Totale da eventuali moduli 10 per indipendenti senza contabilità");
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 0.0D;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.insets = new Insets(2, 0, 0, 39);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			inputPanel.add(getTotalField(), gridBagConstraints2);
			inputPanel.add(getTotalLabel(), gridBagConstraints1);
			inputPanel.add(getManualButton(), gridBagConstraints4);
			inputPanel.add(noteLabel, gridBagConstraints15);
			inputPanel.add(getTotalCarryField(), gridBagConstraints3);
			inputPanel.add(getTable(), gridBagConstraints);
		}
		return inputPanel;
	}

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

	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		this.setName("WEUrheberPanel");
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(493, 195));
		// The inner panel is the only child. GridBagLayout collapses empty rows and columns, so
		// cell (1,3) takes the whole panel with weight 1 and BOTH fill.
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		
		this.add(getInputPanel(), gridBagConstraints);

		// Three columns: a 45-wide text column for the company name, a 10-wide number column for
		// the value, and a note-button column that refers to the table's own model id,
		// "F14OV292Tab".
		getTable().addColumn(new TextColumn("Nome ditta", "F14_292Bezeichnung", 45));
		
		NumberColumn valueCol = new NumberColumn("Valore", "F14_292Betrag", 10);
		valueCol.setMinValue(Double.NaN);
		getTable().addColumn(valueCol);
		
		getTable().addColumn(new NoteButtonColumn("", "F14OV292Tab"));
	}

	private IFIntegerField getTotalCarryField() {
		if (totalCarryField == null) {
			totalCarryField = new IFIntegerField();
			totalCarryField.setColumns(10);
			totalCarryField.setUpdateMode(3);
			totalCarryField.setModelId("F101_AttivoMobiliareAziendaleTotalUebertrag");
		}
		return totalCarryField;
	}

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
		// The info text mentions securities only for the "TIce2012" document type
		String docType = ((FormsDocument) getBaseModel()).getDocType();
		// A null document type makes equals return false, so it gets the "." branch instead of
		// throwing.
		boolean taxpayer = "TIce2012".equals(docType);
		// Example: for "TIce2012" the text reads "...alla cifra 28) e il valore contabile dei
		// titoli (già dichiarato alla cifra 26.1. La sostanza aziendale...". For any other type it
		// reads "...alla cifra 28). La sostanza aziendale...".
		noteTemplate = String.format(noteTemplate, taxpayer ? " e il valore contabile dei titoli (già dichiarato alla cifra 26.1." : ".");
		getTable().setInfoText(noteTemplate);
	}
}
