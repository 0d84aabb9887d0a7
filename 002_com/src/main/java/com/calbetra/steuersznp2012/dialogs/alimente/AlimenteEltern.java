/*
 * Builds the dialog for maintenance payments between former partners: a table of name, place,
 * first and last payment dates and amount, with an info button and a read-only alimony field
 * beneath it. The constructor sets up the received-payments variant. setParameters then reads the
 * type parameter, names the table, adds the five columns and binds the field, and it switches to
 * the paid texts when the type is Bezahlt. afterModelSet then connects the components to the
 * model.
 */
package com.calbetra.steuersznp2012.dialogs.alimente;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.s.ExcelImporter;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AlimenteEltern extends FormDialog {

	private static final long serialVersionUID = -4657207356267473122L;
	
	/**
	 * Parameter key read by setParameters. Its String value is built into every table and model
	 * id.
	 */
	public static final Object typeKey = "type";
	private ColumnTable table = null;
	private JPanel inputPanel = null;
	private JLabel alimonyLabel = null;
	private IFInfoButton infoButton = null;
	private IFIntegerField alimonyField = null;

	public AlimenteEltern() {
		super();
		buildUi();
	}

	private void buildUi() {
		setSize(new Dimension(558, 357));
		add(getTable(), BorderLayout.CENTER);
		setName("UnterhaltZoomAdresse");
		setNoteCategory("Hauptnotizen");
		setNoteKey("NotizErhAlimenteEltern");
		setTitle("Erhaltene Unterhaltsbeiträge von Ex-Partner");
	}

	private ColumnTable getTable() {
		if (table == null) {
			table = new ColumnTable();
			// the table edits the return's rows
			table.setUpdateMode(3);
			// The label, info and field row is added to the table component itself, at its south
			// edge, not to the dialog.
			table.add(getInputPanel(), BorderLayout.SOUTH);
			table.setVisibleRowCount(6);
		}
		return table;
	}

	private JPanel getInputPanel() {
		if (inputPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// Label in column 0, info button in column 1, field in column 4 with weightx 1 and an
			// east anchor, so the field goes to the right edge, 16 pixels in; columns 2 and 3 stay
			// empty.
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.gridx = 4;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(0, 0, 0, 16);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
			alimonyLabel = new JLabel();
			alimonyLabel.setText("Unterhaltsbeiträge (Alimente)");
			inputPanel = new JPanel();
			inputPanel.setLayout(new GridBagLayout());
			inputPanel.add(alimonyLabel, gridBagConstraints3);
			inputPanel.add(getInfoButton(), gridBagConstraints2);
			inputPanel.add(getAlimonyField(), gridBagConstraints);
		}
		return inputPanel;
	}

	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton1");
			infoButton
					.setInfoText("Bitte legen Sie der Steuererklärung "
							+ "eine Kopie der Trennungsvereinbarung "
							+ "resp. des Scheidungsurteils bei (falls nicht bereits geschehen).\n\n"
							+ "Entsprechen die Leistungen nicht der Vereinbarung, benötigen wir "
							+ "eine Aufstellung der Zahlungen resp. die Gutschriftsanzeige.");
			infoButton.setText("");
		}
		return infoButton;
	}

	private IFIntegerField getAlimonyField() {
		if (alimonyField == null) {
			alimonyField = new IFIntegerField();
			alimonyField.setName("Unterhalt02");
			alimonyField.setColumns(8);
			alimonyField.setUpdateMode(6);
			// Read-only. Its model id, AU1_ plus the type plus Partner, is set only in
			// setParameters.
			alimonyField.setEditable(false);
		}
		return alimonyField;
	}

	@Override
	public void setParameters(Hashtable table) {
		// Without a type key, the table gets no name and no columns and the field gets no model
		// id. A Hashtable holds no null values, so type is never null here, and a value that is
		// not a String fails the cast.
		if(table.containsKey(typeKey)) {
			String type = null;			
			type = (String) table.get(typeKey);
			
			getTable().setTableName("AU1_" + type + "Table");
			
			TextColumn enhancedIFTableColumn = null;
			
			// Only Bezahlt switches to the paid variant, changing the info text, note key, title
			// and recipient header. Any other type keeps the received-payment texts from the
			// constructor and gets the payer header.
			if("Bezahlt".equals(type)) {
				getInfoButton()
					.setInfoText("Bitte legen Sie der Steuererklärung "
							+ "eine Kopie der Trennungsvereinbarung "
							+ "resp. des Scheidungsurteils bei (falls nicht bereits geschehen).\n\n"
							+ "Entsprechen die Leistungen nicht der Vereinbarung, benötigen wir "
							+ "eine Aufstellung der Zahlungen resp. die Zahlungsbelege.");
				setName("UnterhaltZoomAdresse");
				setNoteKey("NotizBezAlimenteEltern");
				setTitle("Bezahlte Unterhaltsleistungen an den Ex-Partner");
				enhancedIFTableColumn = new TextColumn("Name, Vorname der Person, welche die Unterhaltsleistungen erhält", "AU1_" + type + "Name", 25);
			}
			else {
				enhancedIFTableColumn = new TextColumn("Name, Vorname der bezahlenden Person", "AU1_" + type + "Name", 25);
			}
			getTable().addColumn(enhancedIFTableColumn);
			// The remaining columns are the same in both variants; for type Bezahlt their ids are
			// AU1_BezahltPLZOrt, AU1_BezahltBeginn, AU1_BezahltEnde and AU1_BezahltBetrag.
			enhancedIFTableColumn = new TextColumn("Wohnort", "AU1_" + type + "PLZOrt", 10);
			getTable().addColumn(enhancedIFTableColumn);
			IFTableColumn dateTableColumn = new DateColumn("Datum\n" + "der erstmaligen\n" + "Unterhaltszahlung", "AU1_" + type + "Beginn", 12);
			dateTableColumn.setAlignment(0);
			getTable().addColumn(dateTableColumn);
			dateTableColumn = new DateColumn("Datum\n" + "der letzten\n" + "Unterhaltszahlung", "AU1_" + type + "Ende", 12);
			dateTableColumn.setAlignment(0);
			getTable().addColumn(dateTableColumn);
			NumberColumn amountDueTableColumn = new NumberColumn("Unterhaltszahlungen\n2012", "AU1_" + type + "Betrag", 14);
			getTable().addColumn(amountDueTableColumn);
			
			// For type Bezahlt this gives AU1_BezahltPartner.
			getAlimonyField().setModelId("AU1_" + type + "Partner");
			
			getTable().setImporter(ExcelImporter.getInstance());
		}
	}
	
	

	/** The dialog hands the model over unconnected; the fields bind to it here. */
	@Override
	public void afterModelSet() {
		connectComponents();
	}
}
