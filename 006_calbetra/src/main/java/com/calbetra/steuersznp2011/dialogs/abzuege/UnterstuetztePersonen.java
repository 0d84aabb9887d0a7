/*
 * Builds a form dialog that lists supported persons in a column table, with a note about proof of
 * payment under it. The constructor lays out the table and note once. afterModelSet loads marital
 * data into the model through DialogUtilities, appends eight columns from name to contribution
 * amount, and then attaches the sheet importer. The table's model key is set in its getter, but it
 * has no columns until afterModelSet runs.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.CheckboxColumn;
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

public class UnterstuetztePersonen extends FormDialog {
    private JPanel contentPane = null;
    private ColumnTable supportTable = null;
    private JLabel noticeLabel = null;

	/**
	 * This is the default constructor
	 */
	public UnterstuetztePersonen() {
		super();
		initUI();
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDialogPanel() {
		// Two rows in one column. The table at the top takes all extra width and height through
		// its weights, and the note sits left-aligned below it with a 4-pixel top gap.
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(4, 0, 0, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.weighty = 1.0D;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane"); //$NON-NLS-1$
			contentPane.setLayout(new GridBagLayout());
			contentPane.add(getSupportTable(), gridBagConstraints6);
			contentPane.add(getNoticeLabel(), gridBagConstraints7);
		}
		return contentPane;
	}

	/**
	 * This method initializes noticeLabel	
	 * 	
	 * @return javax.swing.JLabel	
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
	 * This method initializes supportTable	
	 * 	
	 * @return com.calbetra.swing.table.ColumnTable	
	 */
	private ColumnTable getSupportTable() {
		if (supportTable == null) {
			supportTable = new ColumnTable();
			supportTable.setName("UnterStuetzTable");
			// Requests five visible rows; the surrounding dialog size of 426 by 240 is set in
			// initUI.
			supportTable.setVisibleRowCount(5);
			supportTable.setCaption("Beiträge an erwerbsunfähige oder beschränkt erwerbsfähige Personen"); //$NON-NLS-1$
			supportTable.setModelId("K4_UnterstuetztePersonen"); //$NON-NLS-1$
			supportTable.setUpdateMode(3);
		}
		return supportTable;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initUI() {
		this.setName("UnterstuetztePersonen");
		this.setDescription("Bei der direkten Bundessteuer kann der Unterstützungsabzug für jede erwerbsunfähige oder beschränkt erwerbsfähige Person geltend gemacht werden, sofern die Steuerpflichtigen mindestens in der Höhe des Abzuges an deren Unterhalt beitragen. Die Bedürftigkeit ist auszuweisen und die Zahlungsbelege beizulegen.");
		this.setSize(426, 240);
		this.setDialogTitle("Unterstützungsbedürftige Personen");
		this.add(getDialogPanel(), BorderLayout.CENTER);
	}

	@Override
	public void afterModelSet() {
		// Runs before any column is appended, so the model already holds the marital data when the
		// table is configured.
		DialogUtilities.loadMaritalData(getModel());
		
		// Columns appear in the order they are appended. Each pairs a caption with the K4_ model
		// key it shows and a width, running from name to the contribution amount in the last
		// column.
		getSupportTable().addColumn( new TextAreaColumn("Name", "K4_Name", 8 ) );
		getSupportTable().addColumn( new TextAreaColumn("Vorname", "K4_Vorname", 8));
		getSupportTable().addColumn( new DateColumn("Geb.Datum", "K4_GebDat", 8));
		getSupportTable().addColumn( new TextAreaColumn("Verwandtschaftsgrad", "K4_GradVerwandtschaft", 16));
		getSupportTable().addColumn( new CheckboxColumn("In Ihrem\nHaushalt?", "K4_InIhremHaushalt", 12));
		getSupportTable().addColumn( new TextAreaColumn("Ort", "K4_Strasse", 12));
		getSupportTable().addColumn( new TextAreaColumn("Land", "K4_Land", 10));
		getSupportTable().addColumn( new NumberColumn("Beitrag", "K4_UBPBEITRAG02", 8 ));
		// The importer is attached last, after all eight columns exist.
		getSupportTable().setSheetImporter(SheetImporter.getInstance());
	}
}
