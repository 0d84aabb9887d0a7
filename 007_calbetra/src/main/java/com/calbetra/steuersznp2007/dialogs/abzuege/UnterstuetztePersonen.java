/*
 * Builds the "Unterstützungsbedürftige Personen" dialog: a titled, editable table of supported
 * persons with a note about receipts below it. The constructor lays out the panel through lazy
 * getters that create and cache each component. The seven columns are added only in
 * onModelChanged, after spouse details are loaded through DialogUtilities, so the table has no
 * columns before that call. The columns hold names, birth date, relationship, place, country and
 * contribution amount.
 */
package com.calbetra.steuersznp2007.dialogs.abzuege;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextAreaTableColumn;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.NumberColumn3;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class UnterstuetztePersonen extends FormDialog {
	private JPanel contentPanel = null;
	private TableEditorPanel supportTable = null;
	private JLabel noteLabel = null;

	/**
	 * The layout is complete once the constructor returns; the column definitions wait for the
	 * model callback.
	 */
	public UnterstuetztePersonen() {
		super();
		configureDialog();
	}
	/**
		 * This method initializes contentPanel
		 * 
		 * @return javax.swing.JPanel
		 */
	private JPanel getContentPanel() {
		// Each getter creates its component only while the field is null, so repeated calls return
		// the same panel.
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("IFWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			// With both weights at 1.0, the table cell takes all free space in the dialog. The
			// note sits below it at row 1, left-aligned, with a 4-pixel gap above.
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 0;
			gridBagConstraints31.fill = GridBagConstraints.BOTH;
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.weightx = 1.0;
			gridBagConstraints31.weighty = 1.0;
			gridBagConstraints31.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 1;
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.insets = new Insets(4, 0, 0, 0);
			contentPanel.add(getSupportTable(), gridBagConstraints31);
			contentPanel.add(getNoteLabel(), gridBagConstraints41);
		}
		return contentPanel;
	}

	/**
	 * This method initializes noteLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getNoteLabel() {
		if (noteLabel == null) {
			noteLabel = new JLabel();
			noteLabel.setName("JLabel1");
			noteLabel.setText("Die Unterst\u00fctzungszahlungen sind durch Belege auszuweisen");
		}
		return noteLabel;
	}

	/**
	 * This method initializes supportTable
	 * 
	 * @return com.calbetra.swing.table.TableEditorPanel
	 */
	private TableEditorPanel getSupportTable() {
		if (supportTable == null) {
			supportTable = new TableEditorPanel();
			supportTable.setName("UnterStuetzTable");
			// The table editor is given a minimum row count of five.
			supportTable.setMinimumRows(5);
			supportTable.setTitle("Beitr\u00e4ge an erwerbsunf\u00e4hige oder beschr\u00e4nkt erwerbsf\u00e4hige Personen");
			// The model identifier binds the table to its rows in the dialog data; every column
			// key added in onModelChanged is read within those rows.
			supportTable.setModelIdentifier("K4_UnterstuetztePersonen");
			supportTable.setTableUpdateMode(3);
		}
		return supportTable;
	}

	private void configureDialog() {
		this.setName("UnterstuetztePersonen");
		this.setSize(426, 240);
		this.setDialogTitle("Unterst\u00fctzungsbed\u00fcrftige Personen");
		this.add(getContentPanel(), java.awt.BorderLayout.CENTER);

	}

	/**
	 * Spouse details are loaded before the columns are added. The columns are appended left to
	 * right in call order, so reordering these lines reorders the displayed columns. Each call
	 * appends all seven columns again.
	 */
	public void onModelChanged() {
		DialogUtilities.loadSpouseInfo(getDialogData());
		getSupportTable().addColumn(new TextAreaTableColumn("Name", "K4_Name", 8));
		getSupportTable().addColumn(new TextAreaTableColumn("Vorname", "K4_Vorname", 8));
		getSupportTable().addColumn(new DateColumn2("Geb.Datum", "K4_GebDat", 8));
		getSupportTable().addColumn(new TextAreaTableColumn("Verwandtschaftsgrad", "K4_GradVerwandtschaft", 16));
		getSupportTable().addColumn(new TextAreaTableColumn("Ort", "K4_Strasse", 12));
		getSupportTable().addColumn(new TextAreaTableColumn("Land", "K4_Land", 10));
		getSupportTable().addColumn(new NumberColumn3("Beitrag", "K4_UBPBEITRAG02", 8));
	}


}
