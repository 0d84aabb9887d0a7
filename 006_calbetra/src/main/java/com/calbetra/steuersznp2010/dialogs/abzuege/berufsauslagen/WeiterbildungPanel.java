/*
 * Builds a dialog for listing one spouse's further-training and retraining costs in a table, with
 * a subtotal, received contributions and a total beneath it. The constructor creates all
 * components through lazy getters, which give the table and fields base model ids. setParameters
 * then picks the spouse prefix, and setPrefix prepends it to those ids. afterModelSet comes last:
 * it loads the spouses' names, titles the dialog and adds the table columns, whose ids use the
 * same prefix, so the prefix has to be set before it runs.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.AppSettings;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;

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

	private IFIntegerField contributionField;

	private IFIntegerField totalField;

	private IFIntegerField subtotalField;

	private JLabel subtotalLabel;

	private JLabel contributionLabel;

	private JLabel totalLabel;

	private JPanel summaryPanel;

	private String prefix;

	/**
	 * 0 selects the husband's name for the title and 1 the wife's. It becomes 1 only when a
	 * partner parameter is present and is not HUSBAND.
	 */
	private int partnerType = 0;

	public WeiterbildungPanel() {
		buildLayout();
	}

	/**
	 * This method initalizes the panel
	 * 
	 * @return void
	 */
	private void buildLayout() {
		this.setName("WeiterbildungPanel");
		this.setLayout(new GridBagLayout());
		// The title on row 0 stretches only horizontally.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = java.awt.GridBagConstraints.WEST;
		constraints.weightx = 1;
		constraints.insets = new Insets(8, 8, 4, 4);
		this.add(getTitleLabel(), constraints);
		// The table panel on row 1 receives all the spare space in both directions.
		GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.gridx = 0;
		constraints1.gridy = 1;
		constraints1.fill = GridBagConstraints.BOTH;
		constraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraints1.weightx = 1;
		constraints1.weighty = 1;
		constraints1.insets = new Insets(4, 8, 8, 8);
		this.add(this.getTablePanel(), constraints1);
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
			titleLabel.setText("Weiterbildungs- und Umschulungskosten");
		}
		return titleLabel;
	}

	/**
	 * This method initializes table
	 * 
	 * @return com.calbetra.swing.table.ColumnTable
	 */
	private ColumnTable getTable() {
		if (table == null) {
			table = new ColumnTable();
			table.setName("WBTable");
			table
						.setToolTipText(
									"Rechnungskopien mit Angaben über Art und Dauer der "
												+ "Weiterbildung bzw. Umschulung sind der Steuererklärung beizulegen.");
			// This is the base id without a prefix; setPrefix later turns it into e.g.
			// F42_UmschWeitTabelle.
			table.setModelId(
						"UmschWeitTabelle");
			table.setUpdateMode(3);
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
			// The summary goes on row 1, below the table, which sits on row 0 and gets all the
			// extra height.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraints.weightx = 1;
			constraints.insets = new Insets(8, 0, 0, 18);
			// Calling getTablePanel here does not recurse: tablePanel was assigned above, so the
			// nested call just returns it.
			this.getTablePanel().add(getSummaryPanel(), constraints);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 0;
			constraints1.fill = GridBagConstraints.BOTH;
			constraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraints1.weightx = 1;
			constraints1.weighty = 1;
			constraints1.insets = new Insets(0, 0, 0, 0);
			tablePanel.add(getTable(), constraints1);
		}
		return tablePanel;
	}

	/**
	 * This method initializes summaryPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSummaryPanel() {
		if (summaryPanel == null) {
			summaryPanel = new JPanel();
			summaryPanel.setName("JPanel4");
			summaryPanel.setLayout(new GridBagLayout());
			// Captions fill column 0 on rows 1 to 3 and their fields sit in column 2 on the same
			// rows, so each amount lines up with its caption.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.anchor = java.awt.GridBagConstraints.WEST;
			constraints.weightx = 1;
			constraints.insets = new Insets(0, 0, 2, 4);
			// The nested getSummaryPanel call returns the panel assigned above instead of
			// recursing.
			this.getSummaryPanel().add(this.getSubtotalLabel(), constraints);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 2;
			constraints1.anchor = java.awt.GridBagConstraints.WEST;
			constraints1.weightx = 1;
			constraints1.insets = new Insets(0, 0, 2, 4);
			summaryPanel.add(this.getContributionLabel(), constraints1);
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 3;
			constraints2.anchor = java.awt.GridBagConstraints.WEST;
			constraints2.weightx = 1;
			constraints2.insets = new Insets(0, 0, 0, 4);
			summaryPanel.add(this.getTotalLabel(), constraints2);
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 2;
			constraints3.gridy = 1;
			constraints3.insets = new Insets(0, 4, 2, 0);
			summaryPanel.add(this.getSubtotalField(), constraints3);
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 2;
			constraints4.gridy = 2;
			constraints4.insets = new Insets(0, 4, 2, 0);
			summaryPanel.add(this.getContributionField(), constraints4);
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 2;
			constraints5.gridy = 3;
			constraints5.insets = new Insets(0, 4, 0, 0);
			summaryPanel.add(this.getTotalField(), constraints5);
		}
		return summaryPanel;
	}

	/**
	 * This method initializes totalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("TotalWeiterbildung02");
			// Read-only total; its value comes only through its model id.
			totalField.setEditable(false);
			totalField.setColumns(8);
			// This is the base id; setPrefix turns it into F42_totalAbzugsfaehig02 or
			// F42_EFtotalAbzugsfaehig02.
			totalField.setModelId("totalAbzugsfaehig02");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * This method initializes contributionField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getContributionField() {
		if (contributionField == null) {
			contributionField = new IFIntegerField();
			contributionField.setName("BeitragArbgebUndCo02");
			contributionField.setUpdateMode(3);
			// The contribution field is the only one of the three amounts left editable.
			contributionField.setModelId("erhalteneBeitraege02");
			contributionField.setColumns(8);
		}
		return contributionField;
	}

	/**
	 * This method initializes subtotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSubtotalField() {
		if (subtotalField == null) {
			subtotalField = new IFIntegerField();
			subtotalField.setName("WeiterbildZwischenTot02");
			// The subtotal is read-only, like the total.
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
	 * This method initializes contributionLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getContributionLabel() {
		if (contributionLabel == null) {
			contributionLabel = new JLabel();
			contributionLabel.setName("JLabel14");
			contributionLabel
						.setText("abzüglich erhaltene Beiträge (Arbeitgeber, "
									+ "Stipendien, ALV usw.)");
		}
		return contributionLabel;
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
			totalLabel
						.setText("Total Ausgaben für Weiterbildung und Umschulung");
		}
		return totalLabel;
	}

	public void afterModelSet() {
		this.getTitleLabel().setFont(AppSettings.getTitleFont());

		// Fills the static name fields that the next line reads from the data model. If the chosen
		// name is null, concatenation gives the title Weiterbildung - null.
		DialogUtilities.loadMaritalData(getDataModel());
		String cb = (partnerType == 0) ? DialogUtilities.husbandName
					: DialogUtilities.wifeName;
		this.setDialogTitle("Weiterbildung - " + cb);
		this.setHelpTopic("berufsauslagen_uebrige");
		setupTables();
	}

	public void setParameters(Hashtable hashtable) {
		// Without a partner key, prefix stays null and partnerType stays 0. A null hashtable would
		// throw here, and any partner value other than HUSBAND counts as the wife.
		if (hashtable.containsKey("partner")) {
			if ("HUSBAND".equals(hashtable.get("partner"))) {
				setPrefix("F42_");
			} else {
				setPrefix("F42_EF");
				partnerType = 1;
			}
		}
	}

	/**
	 * Prepends the partner prefix to the model ids of the table and the fields.
	 * 
	 * @param prefix
	 */
	public void setPrefix(String prefix) {
		// Prefixes whatever id each component currently holds, so each call adds one more prefix:
		// calling it twice with F42_ yields F42_F42_zwischenTotal02.
		this.prefix = prefix;
		this.getTable().setModelId(
					this.prefix + this.getTable().getModelId());
		this.getSubtotalField().setModelId(
					this.prefix + this.getSubtotalField().getModelId());
		this.getContributionField().setModelId(
					this.prefix + this.getContributionField().getModelId());
		this.getTotalField().setModelId(
					this.prefix + this.getTotalField().getModelId());
	}

	/**
	 * Build the columns for the table.
	 */
	private void buildColumns() {
		// Column ids concatenate prefix directly, so if setPrefix was never called they become
		// e.g. nullDatum.
		DateColumn datumColumn = new DateColumn("Zahlungs-\nDatum",
					this.prefix + "Datum", 10);
		// Both bounds are 2010, which limits payment dates to that single year.
		datumColumn.setMinYear(2010);
		datumColumn.setMaxYear(2010);
		this.getTable().addColumn(
					datumColumn);
		TextAreaColumn debitorColumn = new TextAreaColumn("Rechnungssteller /"
					+ "\nZahlungsempfänger", this.prefix + "Rechnungssteller", 30);
		// Both text columns accept line breaks inside their cells.
		debitorColumn.setLinebreaksAllowed(true);
		this.getTable().addColumn(
					debitorColumn);
		TextAreaColumn weiterbildungColumn = new TextAreaColumn(
					"Art der Weiterbildung /\nUmschulung bzw. der Kosten",
					this.prefix + "WeiterbArt", 26);
		weiterbildungColumn.setLinebreaksAllowed(true);
		this.getTable().addColumn(
					weiterbildungColumn);
		// The amount column is 8 wide; the earlier columns are 10, 30 and 26.
		this.getTable().addColumn(
					new NumberColumn("Betrag\n2010",
								this.prefix + "Kosten02",
								8));
	}

	/**
	 * Build the columns for the table.
	 */
	protected void setupTables() {
		this.buildColumns();
		this.getTable().setImporter(SheetImporter.getInstance());
	}

}
