/*
 * Dialog for listing persons the taxpayer supports: a table of beneficiaries with a notice about
 * required receipts below it, under a description of the support deduction. The constructor builds
 * and adds the layout. setupTable is called separately; it loads marital data into the dialog
 * model, then adds seven columns and the sheet importer to the table. Until setupTable runs, the
 * table has no columns.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class UnterstuetztePersonen extends FormDialog {

	private JPanel contentPane = null;
	private ColumnTable beneficiaryTable = null;
	private JLabel noticeLabel = null;
	
	/**
	 * This method initializes dialog
	 * 
	 */
	public UnterstuetztePersonen() {
		super();
		initialize();
	}

	/**
	 * This method initializes the dialog content pane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDialogContentPane() {
		if (contentPane == null) {
			
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
								
			// The table in row 0 fills and takes all spare space in both directions. The notice in
			// row 1 keeps its natural size, with 4 pixels above it.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new java.awt.Insets(0,0,0,0);
			
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new java.awt.Insets(4,0,0,0);
			
						
			contentPane.add(getBeneficiaryTable(), gridBagConstraints);
			contentPane.add(getNoticeLabel(), gridBagConstraints2);
		}
		return contentPane;
	}

	/**
	 * This method initializes notice label
	 * 
	 * @return a label
	 */
	private JLabel getNoticeLabel() {
		if (noticeLabel == null) {
			noticeLabel = new JLabel();
			noticeLabel.setName("JLabel1");
			noticeLabel.setText("Die Unterstützungszahlungen sind durch Belege auszuweisen");
		}
		return noticeLabel;
	}

	/**
	 * This method initializes beneficiary table
	 * 
	 * @return a column table
	 */
	private ColumnTable getBeneficiaryTable() {
		if (beneficiaryTable == null) {
			beneficiaryTable = new ColumnTable();
			beneficiaryTable.setName("UnterStuetzTable");
			// Sets the visible height to five rows, which sizes the table within the fixed 426 by
			// 240 dialog.
			beneficiaryTable.setVisibleRows(5);
			beneficiaryTable.setToolTipText("Beiträge an erwerbsunfähige oder beschränkt erwerbsfähige Personen");
			beneficiaryTable.setModelId("K4_UnterstuetztePersonen");
			beneficiaryTable.setUpdateMode(3);
		}
		return beneficiaryTable;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		setName("UnterstuetztePersonen");
		setDescription("Bei der direkten Bundessteuer kann der Unterstützungsabzug für jede erwerbsunfähige oder beschränkt erwerbsfähige Person geltend gemacht werden, sofern die Steuerpflichtigen mindestens in der Höhe des Abzuges an deren Unterhalt beitragen. Die Bedürftigkeit ist auszuweisen und die Zahlungsbelege beizulegen.");
		setSize(426, 240);
		setTitle("Unterstützungsbedürftige Personen");
		this.add(getDialogContentPane(), BorderLayout.CENTER);
	}
	
	public void setupTable() {
		
		// Runs before any column is added, so the model already holds that data when the columns
		// and importer are attached.
		DialogUtilities.loadMaritalData(getModel());
		
		// Each column gets a header, the model field it edits and a numeric size. The sizes over
		// all seven columns add up to 8+8+8+16+12+10+8 = 70.
		getBeneficiaryTable().addColumn(new TextAreaColumn("Name","K4_Name",8));
		getBeneficiaryTable().addColumn(new TextAreaColumn("Vorname","K4_Vorname",8));
		getBeneficiaryTable().addColumn(new DateColumn("Geb.Datum","K4_GebDat",8));
		getBeneficiaryTable().addColumn(new TextAreaColumn("Verwandtschaftsgrad","K4_GradVerwandtschaft",16));
		getBeneficiaryTable().addColumn(new TextAreaColumn("Ort","K4_Strasse",12));
		getBeneficiaryTable().addColumn(new TextAreaColumn("Land","K4_Land",10));
		getBeneficiaryTable().addColumn(new NumberColumn("Beitrag","K4_UBPBEITRAG02",8));
		// Attaches the instance returned by SheetImporter.getInstance(), as the other dialog in
		// this package does for its table.
		getBeneficiaryTable().setSheetImporter(SheetImporter.getInstance());
	}

}
