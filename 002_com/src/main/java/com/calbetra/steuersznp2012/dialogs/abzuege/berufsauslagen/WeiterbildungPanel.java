/*
 * Builds the form for one partner's further-training and retraining costs: a bold title over a
 * table of payments, with subtotal, received-contributions and total fields beneath the table. The
 * constructor lays out all widgets. setParameters then picks the partner, which fixes the model-id
 * prefix for the table name, the three fields and the columns built later. afterModelSet has to
 * follow setParameters: it builds the columns with that prefix, attaches the importer, binds
 * everything to the model and sets the titles and help. Of the three fields, only the
 * contributions field is left editable.
 */
package com.calbetra.steuersznp2012.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.s.ExcelImporter;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.TextAreaColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class WeiterbildungPanel extends FormDialog {

	private JPanel tablePanel;
	private ColumnTable table;
	private JLabel titleLabel;
	private IFIntegerField contributionsField;
	private IFIntegerField totalField;
	private IFIntegerField subtotalField;
	private JLabel subtotalLabel;
	private JLabel contributionsLabel;
	private JLabel totalLabel;
	private JPanel detailsPanel;
	/**
	 * Model-id prefix set by setPartnerPrefix: F42_ for the husband, F42_EF otherwise. It stays
	 * null if setParameters sees no partner key, and string concatenation then yields column ids
	 * such as nullDatum.
	 */
	private String prefix;
	/**
	 * Key of the partner's DIPSuffix, appended to Weiterbildung_ to form the dialog's DIP id in
	 * afterModelSet.
	 */
	private String partnerSuffix;
	/**
	 * Starts at 0 and becomes 1 only when setParameters sees a partner other than HUSBAND; any
	 * nonzero value switches the window title to the wife label.
	 */
	private int wifeIndicator = 0;

	public WeiterbildungPanel() {
		super();
		buildUi();
	}

	/**
	 * This method initializes this
	 */
	private void buildUi() {
		setName("WeiterbildungPanel");
		// Two rows fill the dialog: the title at gridy 0, which stretches only sideways, and the
		// table panel at gridy 1, which takes all spare height through weighty 1.
		this.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(8, 8, 4, 4);
		this.add(getTitleLabel(), gridBagConstraints);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.weighty = 1.0D;
		gridBagConstraints1.insets = new Insets(4, 8, 8, 8);
		this.add(getTablePanel(), gridBagConstraints1);
	}

	/**
	 * This method initializes titleLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTitleLabel() {

		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setName("WBLabel");
			titleLabel
					.setText("Weiterbildungs- und Umschulungskosten");
		}
		return titleLabel;
	}

	/**
	 * This method initializes table
	 * 
	 * @return ColumnTable
	 */
	private ColumnTable getTable() {
		if (table == null) {
			table = new ColumnTable();
			table.setName("WBTable");
			table
					.setToolTipText("Rechnungskopien mit Angaben über Art und Dauer der "
							+ "Weiterbildung bzw. Umschulung sind der Steuererklärung "
							+ "beizulegen.");
			table.setTableName("UmschWeitTabelle");
			table.setUpdateMode(3);
			table.setVisibleRowCount(3);
		}
		return table;
	}

	/**
	 * This method initializes tablePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new JPanel();
			tablePanel.setName("JPanel2");
			tablePanel.setLayout(new GridBagLayout());
			GridBagConstraints gbc_detailsPanel = new GridBagConstraints();
			gbc_detailsPanel.gridx = 0;
			gbc_detailsPanel.gridy = 1;
			gbc_detailsPanel.fill = GridBagConstraints.HORIZONTAL;
			gbc_detailsPanel.anchor = GridBagConstraints.NORTHWEST;
			gbc_detailsPanel.weightx = 1.0;
			gbc_detailsPanel.insets = new Insets(8, 0, 0, 18);
			// tablePanel is already assigned above, so this getter call returns it rather than
			// recursing. The details panel sits in row 1 below the table in row 0, and it takes
			// width but no extra height.
			getTablePanel().add(getDetailsPanel(), gbc_detailsPanel);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
			tablePanel.add(getTable(), gridBagConstraints2);
		}
		return tablePanel;
	}

	/**
	 * This method initializes detailsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDetailsPanel() {
		if (detailsPanel == null) {
			detailsPanel = new JPanel();
			detailsPanel.setName("JPanel4");
			detailsPanel.setLayout(new GridBagLayout());
			// Labels sit in column 0 with weightx 1, so they take the free width and push the
			// fields in column 2 to the right; column 1 holds nothing. As in getTablePanel, the
			// getDetailsPanel calls below return the panel already assigned.
			GridBagConstraints gbc_subtotalLabel = new GridBagConstraints();
			gbc_subtotalLabel.gridx = 0;
			gbc_subtotalLabel.gridy = 1;
			gbc_subtotalLabel.anchor = GridBagConstraints.WEST;
			gbc_subtotalLabel.weightx = 1.0D;
			gbc_subtotalLabel.insets = new Insets(0, 0, 2, 4);
			getDetailsPanel().add(getSubtotalLabel(), gbc_subtotalLabel);
			GridBagConstraints gbc_contributionsLabel = new GridBagConstraints();
			gbc_contributionsLabel.gridx = 0;
			gbc_contributionsLabel.gridy = 2;
			gbc_contributionsLabel.anchor = GridBagConstraints.WEST;
			gbc_contributionsLabel.weightx = 1.0D;
			gbc_contributionsLabel.insets = new Insets(0, 0, 2, 4);
			getDetailsPanel().add(getContributionsLabel(),
					gbc_contributionsLabel);
			GridBagConstraints gbc_totalLabel = new GridBagConstraints();
			gbc_totalLabel.gridx = 0;
			gbc_totalLabel.gridy = 3;
			gbc_totalLabel.anchor = GridBagConstraints.WEST;
			gbc_totalLabel.weightx = 1.0D;
			gbc_totalLabel.insets = new Insets(0, 0, 0, 4);
			getDetailsPanel().add(getTotalLabel(), gbc_totalLabel);
			GridBagConstraints gbc_subtotalField = new GridBagConstraints();
			gbc_subtotalField.gridx = 2;
			gbc_subtotalField.gridy = 1;
			gbc_subtotalField.insets = new Insets(0, 4, 2, 0);
			getDetailsPanel().add(getSubtotalField(), gbc_subtotalField);
			GridBagConstraints gbc_contributionsField = new GridBagConstraints();
			gbc_contributionsField.gridx = 2;
			gbc_contributionsField.gridy = 2;
			gbc_contributionsField.insets = new Insets(0, 4, 2, 0);
			getDetailsPanel().add(getContributionsField(), gbc_contributionsField);
			GridBagConstraints gbc_totalField = new GridBagConstraints();
			gbc_totalField.gridx = 2;
			gbc_totalField.gridy = 3;
			gbc_totalField.insets = new Insets(0, 4, 0, 0);
			getDetailsPanel().add(getTotalField(), gbc_totalField);
		}
		return detailsPanel;
	}

	/**
	 * This method initializes totalField
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("TotalWeiterbildung02");
			// Read-only, so the user cannot type a total. Its model id gets the partner prefix
			// later, for example F42_totalAbzugsfaehig02.
			totalField.setEditable(false);
			totalField.setColumns(8);
			totalField.setModelId("totalAbzugsfaehig02");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * This method initializes contributionsField
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getContributionsField() {
		if (contributionsField == null) {
			contributionsField = new IFIntegerField();
			// Left editable, unlike subtotal and total, and it also carries a DIP id. With the
			// wife's prefix its model id becomes F42_EFerhalteneBeitraege02.
			contributionsField.setName("BeitragArbgebUndCo02");
			contributionsField.setUpdateMode(3);
			contributionsField.setModelId("erhalteneBeitraege02");
			contributionsField.setDipId("erhaltene_Beiträge");
			contributionsField.setColumns(8);
		}
		return contributionsField;
	}

	/**
	 * This method initializes subtotalField
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getSubtotalField() {
		if (subtotalField == null) {
			subtotalField = new IFIntegerField();
			subtotalField.setName("WeiterbildZwischenTot02");
			// Read-only like the total field; its model id becomes, for example,
			// F42_zwischenTotal02.
			subtotalField.setEditable(false);
			subtotalField.setColumns(8);
			subtotalField.setModelId("zwischenTotal02");
			subtotalField.setUpdateMode(3);
		}
		return subtotalField;
	}

	/**
	 * This method initializes subtotalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSubtotalLabel() {
		if (subtotalLabel == null) {
			subtotalLabel = new JLabel();
			subtotalLabel.setName("JLabel11");
			subtotalLabel.setText("Zwischentotal");
		}
		return subtotalLabel;
	}

	/**
	 * This method initializes contributionsLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getContributionsLabel() {
		if (contributionsLabel == null) {
			contributionsLabel = new JLabel();
			contributionsLabel.setName("JLabel14");
			contributionsLabel
					.setText("abzüglich erhaltene Beiträge (Arbeitgeber, "
							+ "Stipendien, ALV usw.)");
		}
		return contributionsLabel;
	}

	/**
	 * This method initializes totalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel15");
			totalLabel.setText("Total Ausgaben für Weiterbildung und Umschulung");
		}
		return totalLabel;
	}

	@Override
	public void afterModelSet() {
		// Reads partnerSuffix here and prefix through buildTableColumns, so setParameters has to
		// run first. Columns are added here and not in the constructor because their model ids
		// depend on that prefix.
		setDipId("Weiterbildung_" + partnerSuffix);
		buildTableColumns();
		getTable().setImporter(ExcelImporter.getInstance());
		// the dialog hands the model over unconnected; the fields and the table bind to it once
		// the columns are in
		connectComponents();
		getTitleLabel().setFont(AppFonts.getTitleFont());

		JLabel label = getTitleLabel();
		DialogUtilities.boldLabel(label);
		
		// Defaults to the single/husband label, and only a nonzero wifeIndicator from
		// setParameters replaces it.
		String indicator = DialogUtilities.singleHusbandLabel;
		
		if (wifeIndicator != 0) indicator = DialogUtilities.wifeLabel;
		
		setTitle("Weiterbildungs- und Umschulungskosten - " + indicator);
		setHelpKey("berufsauslagen_uebrige");
		setSectionTitle("B. Berufsauslagen");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
	}

	@Override
	public void setParameters(Hashtable table) {
		// Without a partner key nothing changes, and prefix, partnerSuffix and wifeIndicator keep
		// their initial values. Any value other than the string HUSBAND, including an unknown one,
		// selects the wife's settings.
		if (table.containsKey("partner")) {
			if ("HUSBAND".equals(table.get("partner"))) {
				setPartnerPrefix("F42_");
				partnerSuffix = DialogUtilities.DIPSuffix.HUSBAND.getKey();
			} else {
				setPartnerPrefix("F42_EF");
				wifeIndicator = 1;
				partnerSuffix = DialogUtilities.DIPSuffix.WIFE.getKey();
			}
		}
	}

	/**
	 * Prepends the prefix to the current names: with F42_EF the subtotal id zwischenTotal02
	 * becomes F42_EFzwischenTotal02. Because the prefix is added to whatever id is present, a
	 * second call would prepend it again.
	 */
	public void setPartnerPrefix(String value) {
		prefix = value;
		getTable().setTableName(prefix + getTable().getTableSuffix());

		getSubtotalField().setModelId(prefix + getSubtotalField().getModelId());
		getContributionsField().setModelId(prefix + getContributionsField().getModelId());
		getTotalField().setModelId(prefix + getTotalField().getModelId());
	}

	private void buildTableColumns() {

		// Each column's model id is the prefix plus a fixed stem, for example F42_Datum for the
		// husband. Setting the minimum and maximum year to 2012 limits the payment date to that
		// single year.
		IFTableColumn tableColumn = new DateColumn("Zahlungs-\nDatum",
				prefix + "Datum", 10);
		tableColumn.setDipId("Zahlungsdatum");
		((DateColumn) tableColumn).setMinYear(2012);
		((DateColumn) tableColumn).setMaxYear(2012);
		getTable().addColumn(tableColumn);

		// Text column 30 wide whose entries may contain line breaks; the \n in the header splits
		// the heading over two lines.
		TextAreaColumn textAreaTableColumn = new TextAreaColumn(
				"Rechnungssteller /\nZahlungsempfänger", prefix
						+ "Rechnungssteller", 30);
		textAreaTableColumn.setDipId("Rechnungssteller");
		textAreaTableColumn.setLineBreaksAllowed(true);
		getTable().addColumn(textAreaTableColumn);

		textAreaTableColumn = new TextAreaColumn(
				"Art der Weiterbildung /\nUmschulung bzw. der Kosten",
				prefix + "WeiterbArt", 26);
		textAreaTableColumn.setLineBreaksAllowed(true);
		textAreaTableColumn.setDipId("Art");
		getTable().addColumn(textAreaTableColumn);

		// Amount column 8 wide, with model id F42_EFKosten02 for the wife.
		NumberColumn amountTableColumn = new NumberColumn(
				"Betrag\n2012", prefix + "Kosten02", 8);
		amountTableColumn.setDipId("Betrag");
		getTable().addColumn(amountTableColumn);
	}


}
