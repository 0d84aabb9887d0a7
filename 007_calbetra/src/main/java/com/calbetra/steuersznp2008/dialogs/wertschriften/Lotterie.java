/*
 * Form dialog for lottery and similar winnings: a table editor bound to the model identifier
 * W1_LottoTable, followed by four read-only integer fields, each bound to its own model id. The
 * constructor only builds the layout through lazy getters; the table gets its columns later in
 * populate(), after DialogUtilities.prepareForm has run on the form context. The static
 * createLotteryModel wraps the same W1_LottoTable container in a CopyTable, either read-only or
 * editable, without needing a dialog instance.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.model.IFModel;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.CopyTable;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Lotterie extends FormDialog {

	private javax.swing.JPanel contentPanel = null;

	private javax.swing.JLabel taxableGainsLabel = null;

	private javax.swing.JLabel totalGrossLabel = null;

	private javax.swing.JLabel taxFreeGainsLabel = null;

	private javax.swing.JLabel withholdingTaxLabel = null;

	private TableEditorPanel lotteryTable = null;

	private IFIntegerField untaxedTotalField = null;

	private IFIntegerField totalGrossField = null;

	private IFIntegerField withholdingBaseField = null;

	private IFIntegerField withholdingTaxField = null;

	private IFInfoButton infoButton = null;
	
	/**
	 * This is the default constructor
	 */
	public Lotterie() {
		super();
		initialize();
	}

	/**
	 * Adds the five columns in left-to-right order, each bound to its own W1_ identifier; it is
	 * only called from populate(), so the table has no columns until then.
	 */
	private void addTableColumns()
	{
		// LOS_MIT_VERRECHSTEUER		
		LookupColumn column = new LookupColumn("mit VSt.", "W1_VST", 50);
		// The first column is a lookup configured by ComboUtilities.setupYesNoColumn, so it offers
		// the yes/no choices for the mit VSt. column.
		ComboUtilities.setupYesNoColumn(column);
		getLotteryTable().addColumn(column);

		// NAME_GESELLSCHAFT
		getLotteryTable().addColumn(new TextFieldColumn("Name der Gesellschaft", "W1_NAMEGESELL", 15));
		
		// LOSNUMMER
		getLotteryTable().addColumn(new TextFieldColumn("Losnummer", "W1_LOSNR", 10));
		
		// DATUM
		int minYear = DialogUtilities.parseYear("2008");
		// Minimum and maximum year are parsed from the same string, so the date column's range
		// covers exactly one year; both strings must be changed together to widen it.
		int maxYear = DialogUtilities.parseYear("2008");
		DateColumn2 dateColumn = new DateColumn2("Datum der Ziehung", "W1_DATUM", 10);
		dateColumn.setMinYear(minYear);
		dateColumn.setMaxYear(maxYear);
		getLotteryTable().addColumn(dateColumn);
		
		// BRUTTOGEWINN2008
		NumberColumn3 grossCol = new NumberColumn3("Bruttogewinn\n2008", "W1_BRUTGEWINN02", 10);
		getLotteryTable().addColumn(grossCol);
		
	}
	/**
	 * This method initializes untaxedTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getUntaxedTotalField() {
		if (untaxedTotalField == null) {
			untaxedTotalField = new IFIntegerField();
			untaxedTotalField.setName("AbzugVerrechnungsfrei02");
			// Not editable: the field only displays the value held under W1_OHNEVSTTOTAL02.
			untaxedTotalField.setEditable(false);
			untaxedTotalField.setColumns(10);
			untaxedTotalField.setModelId("W1_OHNEVSTTOTAL02");
			// Uses update mode 3, like the other three value fields and the table's
			// setUpdateMode2(3).
			untaxedTotalField.setUpdateMode(3);
		}
		return untaxedTotalField;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton2");
			infoButton.setInfoText("Kantonal wird eine Sondersteuer von 15 % der verrechnungssteuerbelasteten Gewinne abgezogen.");
		}
		return infoButton;
	}

	/**
	 * This method initializes taxableGainsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTaxableGainsLabel() {
		if (taxableGainsLabel == null) {
			taxableGainsLabel = new JLabel();
			taxableGainsLabel.setName("JButton1");
			taxableGainsLabel.setText("Verrechnungssteuerbelastete Gewinne");
		}
		return taxableGainsLabel;
	}

	/**
	 * This method initializes totalGrossLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalGrossLabel() {
		if (totalGrossLabel == null) {
			totalGrossLabel = new JLabel();
			totalGrossLabel.setName("JLabel2");
			totalGrossLabel.setText("Total Bruttogewinn");
		}
		return totalGrossLabel;
	}

	/**
	 * This method initializes taxFreeGainsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTaxFreeGainsLabel() {
		if (taxFreeGainsLabel == null) {
			taxFreeGainsLabel = new JLabel();
			taxFreeGainsLabel.setName("JLabel4");
			taxFreeGainsLabel.setText("abz\u00fcglich verrechnungssteuerfreie Gewinne");
		}
		return taxFreeGainsLabel;
	}

	/**
	 * This method initializes withholdingTaxLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getWithholdingTaxLabel() {
		if (withholdingTaxLabel == null) {
			withholdingTaxLabel = new JLabel();
			withholdingTaxLabel.setName("JLabel5");
			withholdingTaxLabel.setText("Verrechnungssteuer");
		}
		return withholdingTaxLabel;
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("JPanel1");
			contentPanel.setLayout(new GridBagLayout());
			// Grid layout: row 0 is the table spanning six columns with weighty 1, so it takes all
			// extra height when the dialog grows; rows 1 to 4 pair a label on the left with a
			// value field in column 4. The first three labels span columns 0 and 1, while the last
			// label occupies only column 0 so the info button can sit in column 1 beside it.
			GridBagConstraints gbc_lotteryTable = new GridBagConstraints();
			gbc_lotteryTable.gridx = 0;
			gbc_lotteryTable.gridy = 0;
			gbc_lotteryTable.gridwidth = 6;
			gbc_lotteryTable.fill = GridBagConstraints.BOTH;
			gbc_lotteryTable.anchor = GridBagConstraints.WEST;
			gbc_lotteryTable.weighty = 1.0;
			gbc_lotteryTable.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gbc_totalGrossLabel = new GridBagConstraints();
			gbc_totalGrossLabel.gridx = 0;
			gbc_totalGrossLabel.gridy = 1;
			gbc_totalGrossLabel.gridwidth = 2;
			gbc_totalGrossLabel.fill = GridBagConstraints.HORIZONTAL;
			gbc_totalGrossLabel.anchor = GridBagConstraints.WEST;
			gbc_totalGrossLabel.insets = new Insets(4, 0, 0, 4);
			GridBagConstraints gbc_taxFreeGainsLabel = new GridBagConstraints();
			gbc_taxFreeGainsLabel.gridx = 0;
			gbc_taxFreeGainsLabel.gridy = 2;
			gbc_taxFreeGainsLabel.gridwidth = 2;
			gbc_taxFreeGainsLabel.fill = GridBagConstraints.HORIZONTAL;
			gbc_taxFreeGainsLabel.anchor = GridBagConstraints.EAST;
			gbc_taxFreeGainsLabel.insets = new Insets(2, 0, 0, 4);
			GridBagConstraints gbc_taxableGainsLabel = new GridBagConstraints();
			gbc_taxableGainsLabel.gridx = 0;
			gbc_taxableGainsLabel.gridy = 3;
			gbc_taxableGainsLabel.gridwidth = 2;
			gbc_taxableGainsLabel.fill = GridBagConstraints.HORIZONTAL;
			gbc_taxableGainsLabel.anchor = GridBagConstraints.WEST;
			gbc_taxableGainsLabel.insets = new Insets(2, 0, 0, 4);
			GridBagConstraints gbc_withholdingTaxLabel = new GridBagConstraints();
			gbc_withholdingTaxLabel.gridx = 0;
			gbc_withholdingTaxLabel.gridy = 4;
			gbc_withholdingTaxLabel.anchor = GridBagConstraints.WEST;
			gbc_withholdingTaxLabel.insets = new Insets(2, 0, 0, 4);
			GridBagConstraints gbc_totalGrossField = new GridBagConstraints();
			gbc_totalGrossField.gridx = 4;
			gbc_totalGrossField.gridy = 1;
			gbc_totalGrossField.anchor = GridBagConstraints.EAST;
			// Each field has weightx 1, which gives column 4 the spare width; with the EAST anchor
			// and a right inset of 18, all four fields line up along the right side.
			gbc_totalGrossField.weightx = 1.0;
			gbc_totalGrossField.insets = new Insets(4, 0, 0, 18);
			GridBagConstraints gbc_untaxedTotalField = new GridBagConstraints();
			gbc_untaxedTotalField.gridx = 4;
			gbc_untaxedTotalField.gridy = 2;
			gbc_untaxedTotalField.anchor = GridBagConstraints.EAST;
			gbc_untaxedTotalField.weightx = 1.0;
			gbc_untaxedTotalField.insets = new Insets(2, 0, 0, 18);
			GridBagConstraints gbc_withholdingBaseField = new GridBagConstraints();
			gbc_withholdingBaseField.gridx = 4;
			gbc_withholdingBaseField.gridy = 3;
			gbc_withholdingBaseField.anchor = GridBagConstraints.EAST;
			gbc_withholdingBaseField.weightx = 1.0;
			gbc_withholdingBaseField.insets = new Insets(2, 0, 0, 18);
			GridBagConstraints gbc_withholdingTaxField = new GridBagConstraints();
			gbc_withholdingTaxField.gridx = 4;
			gbc_withholdingTaxField.gridy = 4;
			gbc_withholdingTaxField.anchor = GridBagConstraints.EAST;
			gbc_withholdingTaxField.weightx = 1.0;
			gbc_withholdingTaxField.insets = new Insets(2, 0, 0, 18);
			GridBagConstraints gbc_infoButton = new GridBagConstraints();
			gbc_infoButton.gridx = 1;
			gbc_infoButton.gridy = 4;
			gbc_infoButton.anchor = GridBagConstraints.WEST;
			gbc_infoButton.insets = new Insets(2, 2, 0, 2);
			contentPanel.add(getLotteryTable(), gbc_lotteryTable);
			contentPanel.add(getTotalGrossLabel(), gbc_totalGrossLabel);
			contentPanel.add(getTaxFreeGainsLabel(), gbc_taxFreeGainsLabel);
			contentPanel.add(getTaxableGainsLabel(), gbc_taxableGainsLabel);
			contentPanel.add(getWithholdingTaxLabel(), gbc_withholdingTaxLabel);
			contentPanel.add(getTotalGrossField(), gbc_totalGrossField);
			contentPanel.add(getUntaxedTotalField(), gbc_untaxedTotalField);
			contentPanel.add(getWithholdingBaseField(), gbc_withholdingBaseField);
			contentPanel.add(getWithholdingTaxField(), gbc_withholdingTaxField);
			contentPanel.add(getInfoButton(), gbc_infoButton);
		}
		return contentPanel;
	}

	/**
	 * This method initializes lotteryTable
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel	
	 */
	private TableEditorPanel getLotteryTable() {
		if (lotteryTable == null) {
			lotteryTable = new TableEditorPanel();
			lotteryTable.setName("LotterieTable");
			lotteryTable.setMinimumRows(5);
			lotteryTable.setTitle("Lotterie-, Sporttoto- und Lottogewinne");
			// Must stay equal to the key read in createLotteryModel, since both refer to the same
			// table data in the model.
			lotteryTable.setModelIdentifier("W1_LottoTable");
			lotteryTable.setUpdateMode2(3);
		}
		return lotteryTable;
	}

	/**
	 * This method creates a model for the table.
	 * @param readOnly is the model read only?
	 * @param model the model to take the tabledata from
	 * @return the table model
	 */
	public static CopyTable createLotteryModel(boolean readOnly, IFModel model,
			boolean totalRow, boolean printColumnHeading)
	{
		CopyTable model2;

		// The two boolean flags passed to CopyTable are swapped between the cases: (true, false)
		// when readOnly is true, (false, true) otherwise. The value container stored under
		// W1_LottoTable must be an IFTableModel, or the cast throws a ClassCastException.
		if (readOnly) {
			model2 = new CopyTable((IFTableModel) model
					.getValueContainer("W1_LottoTable"), true, false);
		}
		else {
			model2 = new CopyTable((IFTableModel) model
					.getValueContainer("W1_LottoTable"), false, true);
		}

		return model2;
	}

	/**
	 * This method initializes totalGrossField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalGrossField() {
		if (totalGrossField == null) {
			totalGrossField = new IFIntegerField();
			totalGrossField.setName("TotalBruttogewinn02");
			totalGrossField.setEditable(false);
			totalGrossField.setColumns(10);
			totalGrossField.setModelId("W1_TOTLOTTERIEBRUT02");
			totalGrossField.setUpdateMode(3);
		}
		return totalGrossField;
	}

	/**
	 * This method initializes withholdingBaseField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWithholdingBaseField() {
		if (withholdingBaseField == null) {
			withholdingBaseField = new IFIntegerField();
			withholdingBaseField.setName("Verrechnungsbelastend02");
			withholdingBaseField.setEditable(false);
			withholdingBaseField.setColumns(10);
			withholdingBaseField.setModelId("W1_VERRECHBELASTEND02");
			withholdingBaseField.setUpdateMode(3);
		}
		return withholdingBaseField;
	}

	/**
	 * This method initializes withholdingTaxField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWithholdingTaxField() {
		if (withholdingTaxField == null) {
			withholdingTaxField = new IFIntegerField();
			withholdingTaxField.setName("Verrechnungssteuer02");
			withholdingTaxField.setEditable(false);
			withholdingTaxField.setColumns(10);
			withholdingTaxField.setModelId("W1_VERRECHSTEUER02");
			withholdingTaxField.setUpdateMode(3);
		}
		return withholdingTaxField;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Sets the help id, name, size and form title, and adds the content panel with the
		// BorderLayout.CENTER constraint.
		this.setHelpId(
				"wertschriften_und_guthabenverzeichnis_mit_verrechnungssteuer");
			this.setName("Lottoerie");
			this.setSize(624, 272);
			this.add(getContentPanel(), java.awt.BorderLayout.CENTER);		
		this.setFormTitle("Lotterie-, Sporttoto- und Lottogewinne");
	}

	/**
	 * Adds the columns to the table.
	 */
	public void populate() {
		// prepareForm runs on the form context before the columns are added, and the columns are
		// added here rather than in the constructor, so the table only gets them when the dialog
		// is populated.
		DialogUtilities.prepareForm(getFormContext());
		addTableColumns();
	}

}
