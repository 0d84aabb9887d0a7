/*
 * Shows the alimony that was received from or paid to an ex-partner, as an editable table with a
 * read-only total field and an info button beneath it. The constructor builds the layout through
 * lazily created getters and sets the received-side title and note key. setParameters then reads
 * the "type" parameter and builds everything that depends on it. This covers the table name, the
 * five columns, the model ID of the total field and the importer. It also switches the texts to
 * the paid variant when the type is "Bezahlt".
 */
package com.calbetra.steuersznp2011.dialogs.alimente;

import com.calbetra.gui.dialog.BaseDialog;
import com.calbetra.s.ExcelImporter;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.AmountTableColumn;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.StringTableColumn;
import com.calbetra.swing.table.TablePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AlimenteEltern extends BaseDialog {

	private static final long serialVersionUID = -4657207356267473122L;

	private TablePanel tablePanel = null;
	private JPanel inputPanel = null;
	private JLabel label = null;
	private IFInfoButton infoButton = null;
	private IFIntegerField amountField = null;

	/**
	 * Key of the parameter whose String value is spliced into every model ID. For example,
	 * "Bezahlt" gives "AU1_BezahltTable" and "AU1_BezahltName".
	 */
	public static final Object TYPE_KEY = "type";

	public AlimenteEltern() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		setSize(new Dimension(558, 357));
		add(getTablePanel(), BorderLayout.CENTER);
		// These are the received-side defaults; setParameters replaces the note key and the title
		// only for the type "Bezahlt".
		setName("UnterhaltZoomAdresse");
		setNoteGroup("Hauptnotizen");
		setNoteKey("NotizErhAlimenteEltern");
		setTitle("Erhaltene Unterhaltsbeiträge von Ex-Partner");
	}

	/**
	 * This method initializes tablePanel
	 * 
	 * @return com.calbetra.swing.table.TablePanel
	 */
	private TablePanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new TablePanel();
			// The input row sits in the south of the table panel, below the table.
			tablePanel.add(getInputPanel(), BorderLayout.SOUTH);
			tablePanel.setGap(6);
		}
		return tablePanel;
	}

	/**
	 * This method initializes inputPanel
	 * 
	 * @return JPanel
	 */
	private JPanel getInputPanel() {
		if (inputPanel == null) {
			// There are three cells on grid row 1: the label in column 0, the info button in
			// column 1 and the amount field in column 4. The weightx of 1.0 makes the amount
			// field's cell take all extra width, and the EAST anchor pins the field to the right
			// edge with a 16-pixel margin.
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.gridx = 4;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 16);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			label = new JLabel();
			label.setText("Unterhaltsbeiträge (Alimente)");
			inputPanel = new JPanel();
			inputPanel.setLayout(new GridBagLayout());
			inputPanel.add(label, gridBagConstraints);
			inputPanel.add(getInfoButton(), gridBagConstraints3);
			inputPanel.add(getAmountField(), gridBagConstraints4);
		}
		return inputPanel;
	}

	/**
	 * This method initializes infoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton1");
			infoButton.setInfo("Bitte legen Sie der Steuererklärung eine Kopie der Trennungsvereinbarung resp. des Scheidungsurteils bei (falls nicht bereits geschehen).\n\nEntsprechen die Leistungen nicht der Vereinbarung, benötigen wir eine Aufstellung der Zahlungen resp. die Gutschriftsanzeige.");
			infoButton.setText("");
		}
		return infoButton;
	}

	/**
	 * This method initializes amountField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getAmountField() {
		if (amountField == null) {
			amountField = new IFIntegerField();
			amountField.setName("Unterhalt02");
			amountField.setColumns(8);
			amountField.setUpdateMode(6);
			// The field is display-only; its value comes from the model ID that setParameters
			// assigns.
			amountField.setEditable(false);
		}
		return amountField;
	}

	@Override
	public void setParameters(Hashtable parameters) {
		// Without the type key nothing is set, so the table panel gets no table name, no columns
		// and no importer.
		if (parameters.containsKey(TYPE_KEY)) {
			String type = (String) parameters.get(TYPE_KEY);
			// Each model ID has the form "AU1_" + type + suffix. For example, the type "Erhalten"
			// yields "AU1_ErhaltenTable" and, for the columns, "AU1_ErhaltenName" through
			// "AU1_ErhaltenBetrag".
			getTablePanel().setTableName("AU1_" + type + "Table");
			StringTableColumn col1 = new StringTableColumn("Name, Vorname", "AU1_" + type + "Name", 25);
			getTablePanel().addColumn(col1);
			StringTableColumn col2 = new StringTableColumn("Wohnort", "AU1_" + type + "PLZOrt", 10);
			getTablePanel().addColumn(col2);
			IFTableColumn col3 = new DateTableColumn("Datum\nder erstmaligen\nUnterhaltszahlung", "AU1_" + type + "Beginn", 12);
			col3.setAlignment(0);
			getTablePanel().addColumn(col3);
			IFTableColumn col4 = new DateTableColumn("Datum\nder letzten\nUnterhaltszahlung", "AU1_" + type + "Ende", 12);
			col4.setAlignment(0);
			getTablePanel().addColumn(col4);
			AmountTableColumn col5 = new AmountTableColumn("Unterhaltszahlungen\n2011", "AU1_" + type + "Betrag", 14);
			getTablePanel().addColumn(col5);

			// The total field is bound to "AU1_<type>Partner", which is the same prefix the table
			// columns use.
			getAmountField().setModelId("AU1_" + type + "Partner");

			// The comparison is exact and case-sensitive. Any other type keeps the received texts
			// that initialize set.
			if ("Bezahlt".equals(type)) {
				getInfoButton().setInfo("Bitte legen Sie der Steuererklärung eine Kopie der Trennungsvereinbarung resp. des Scheidungsurteils bei (falls nicht bereits geschehen).\n\nEntsprechen die Leistungen nicht der Vereinbarung, benötigen wir eine Aufstellung der Zahlungen resp. die Zahlungsbelege.");
				setName("UnterhaltZoomAdresse");
				setNoteKey("NotizBezAlimenteEltern");
				setTitle("Bezahlte Unterhaltsleistungen an den Ex-Partner");
			}

			// The importer is attached only after the columns are in place.
			getTablePanel().setImporter(ExcelImporter.getInstance());
		}
	}

}
