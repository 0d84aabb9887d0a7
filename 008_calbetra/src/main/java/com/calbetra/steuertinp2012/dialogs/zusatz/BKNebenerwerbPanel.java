/*
 * Builds the section 7 panel, where the user picks either the flat rate or actual side-job
 * expenses. Actual expenses are entered as rows of description and price in a table, and a
 * read-only field shows a total. getDeductibleAmount reads a side-income amount from the panel
 * model and caps either 800 or the price column total at that amount. Switch changes and table
 * edits both end in notifySubpanelListeners. setSectionCode must run after buildUi, which adds the
 * columns, and before afterModelSet, which totals the section-prefixed price column.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Panel for section 7, expenses of a dependent side job (flat rate or actual
 * expenses).
 */
public class BKNebenerwerbPanel extends IFPanel implements InputValueListener {

	private static final long serialVersionUID = 2898274702904526317L;
	/**
	 * Prefix put in front of model ids and column ids; "F41" also selects which side-income model
	 * key is read.
	 */
	private String sectionCode = "";
	private JLabel employedExpensesLabel = null;
	private JPanel switchPanel = null;
	private JLabel totalExpensesLabel = null;
	private JPanel totalPanel = null;
	private FormsManualButton helpButton = null;
	private JRadioButton actualExpensesRadio = null;
	private JRadioButton flatRateRadio = null;
	private IFRadioPanel expenseSwitch = null;
	private IFTableEditorPanel expenseTable = null;
	private IFIntegerField totalField = null;

	/**
	 * Builds the whole layout and the table columns at once, so setSectionCode can find the
	 * columns to rename.
	 */
	public BKNebenerwerbPanel() {
		super();
		buildUi();
	}

	/**
	 * The total field shows the capped deductible amount only while actual expenses are chosen,
	 * and is cleared otherwise.
	 */
	public void applyEnabled(boolean enabled) {
		getExpenseTable().setEnabled(enabled);
		getTotalField().setValue(enabled ? getDeductibleAmount() : null);
	}

	private FormsManualButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new FormsManualButton();
			helpButton.setName("HelpButtonPauschalabzug2");
			helpButton.setHelpText("spese_7");
		}
		return helpButton;
	}

	private JLabel getEmployedExpensesLabel() {
		if (employedExpensesLabel == null) {
			employedExpensesLabel = new JLabel();
			employedExpensesLabel.setName("JLabel2");
			employedExpensesLabel
					.setText("7. Spese per attività accessoria dipendente");
		}
		return employedExpensesLabel;
	}

	private JPanel getSwitchPanel() {
		if (switchPanel == null) {
			switchPanel = new JPanel();
			switchPanel.setName("JPanel3");
			switchPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			// 17 is GridBagConstraints.WEST.
			constraints.anchor = 17;
			// Calling getSwitchPanel() here does not recurse, because switchPanel was already
			// assigned above.
			getSwitchPanel().add(getHelpButton(), constraints);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 1;
			constraints1.gridy = 0;
			constraints1.gridheight = 2;
			constraints1.fill = 1;
			constraints1.weightx = 1.0D;
			constraints1.insets = new Insets(0, 8, 0, 0);
			getSwitchPanel().add(getExpenseSwitch(), constraints1);
		}
		return switchPanel;
	}

	private JLabel getTotalExpensesLabel() {
		if (totalExpensesLabel == null) {
			totalExpensesLabel = new JLabel();
			totalExpensesLabel.setName("LabelTotalBerufskosten");
			totalExpensesLabel
					.setText("Totale spese effettive per attività accessoria dipendente");
		}
		return totalExpensesLabel;
	}

	private IFRadioPanel getExpenseSwitch() {
		if (expenseSwitch == null) {
			expenseSwitch = new IFRadioPanel();
			expenseSwitch.setName("NebenerwerbSwitch");
			// Index 0 holds the flat-rate button and index 1 the actual-expenses button, in the
			// order they are added below.
			expenseSwitch.setValueType(0);
			expenseSwitch.setDefaultIndex(0);
			expenseSwitch.setLayout(new GridBagLayout());
			expenseSwitch.setUpdateMode(2);
			// Model key for the switch; setSectionCode later puts the section prefix in front of
			// it.
			expenseSwitch.setModelId("_7Effektiv");
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.anchor = 17;
			constraints.weightx = 1.0D;
			getExpenseSwitch().add(getFlatRateRadio(), constraints);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 1;
			constraints1.anchor = 17;
			constraints1.weightx = 1.0D;
			constraints1.insets = new Insets(4, 0, 0, 0);
			getExpenseSwitch().add(getActualExpensesRadio(), constraints1);
		}
		return expenseSwitch;
	}

	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			totalPanel = new JPanel();
			totalPanel.setName("PanelWeiterbildung1");
			totalPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.anchor = 13;
			getTotalPanel().add(getTotalField(), constraints);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 0;
			constraints1.anchor = 17;
			constraints1.weightx = 1.0D;
			getTotalPanel().add(getTotalExpensesLabel(), constraints1);
		}
		return totalPanel;
	}

	private JRadioButton getActualExpensesRadio() {
		if (actualExpensesRadio == null) {
			actualExpensesRadio = new JRadioButton();
			actualExpensesRadio.setName("RadioButtonBerufskosten72");
			actualExpensesRadio
					.setText("7.2 In sostituzione del forfait: le spese effettive (allegare distinta)");
		}
		return actualExpensesRadio;
	}

	private JRadioButton getFlatRateRadio() {
		if (flatRateRadio == null) {
			flatRateRadio = new JRadioButton();
			flatRateRadio.setName("RadioButtonPauschal71");
			flatRateRadio.setText("7.1 Forfait: Fr. 800.-");
		}
		return flatRateRadio;
	}

	private IFTableEditorPanel getExpenseTable() {
		if (expenseTable == null) {
			expenseTable = new IFTableEditorPanel();
			expenseTable.setName("Table");
			// Base table id, later prefixed by setSectionCode, for example "F41" gives "F41TAB72".
			expenseTable.setModelId4("TAB72");
			expenseTable.setUpdateMode4(2);
		}
		return expenseTable;
	}

	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total");
			totalField.setOpaque(false);
			totalField.setColumns(10);
			totalField.setDisabledTextColor(Color.black);
			// Read-only; its value is set only by applyEnabled and by the column totalizer.
			totalField.setEditable(false);
			totalField.setHorizontalAlignment(4);
			totalField.setEnabled(false);
		}
		return totalField;
	}

	/**
	 * Returns the amount that may be deducted, always capped at the side income, or null in the
	 * flat-rate case when no income is stored.
	 */
	public Number getDeductibleAmount() {
		// Section "F41" reads the EM income key and every other code reads the EF key.
		final Number neberbBetrag = (Number) getModel().getValue(
				"F41".equals(this.sectionCode) ? "F12_12NebenberufEM"
						: "F12_12NebenberufEF");
		// A true switch value means actual expenses.
		if (IFDialog.asBoolean(getExpenseSwitch().getValue())) { // effektiv
			// The price column id carries the section prefix, so this lookup depends on
			// setSectionCode having run.
			final int index = getExpenseTable().getModel().getColumnIndex(
					this.sectionCode + "_72Betrag");
			// Smaller of the column total and the income; a total of 1200 against an income of
			// 1000 gives 1000.
			return new Long(Math.min(NumberMath.toLongOrZero(getExpenseTable()
					.getModel().getColumnTotal(index)), NumberMath
					.toLongOrZero(neberbBetrag)));
		}
		if (neberbBetrag == null)
			return null;
		// Flat rate capped at income: an income of 500 gives 500, and 3000 gives 800.
		return new Long(Math.min(800L, NumberMath
				.toLongOrZero(neberbBetrag)));
	}

	private void buildUi() {
		setName("BerufskostenPanel");
		setLayout(new GridBagLayout());
		setSize(906, 446);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = 17;
		constraints.insets = new Insets(0, 0, 4, 0);
		add(getEmployedExpensesLabel(), constraints);
		GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.gridx = 0;
		constraints1.gridy = 1;
		constraints1.fill = 2;
		constraints1.insets = new Insets(0, 0, 0, 20);
		add(getSwitchPanel(), constraints1);
		GridBagConstraints constraints2 = new GridBagConstraints();
		constraints2.gridx = 0;
		constraints2.gridy = 3;
		constraints2.fill = 2;
		constraints2.insets = new Insets(0, 0, 0, 20);
		add(getTotalPanel(), constraints2);
		GridBagConstraints constraints3 = new GridBagConstraints();
		constraints3.gridx = 0;
		constraints3.gridy = 2;
		constraints3.fill = 1;
		constraints3.weightx = 1.0D;
		constraints3.weighty = 1.0D;
		constraints3.insets = new Insets(0, 0, 4, 0);
		add(getExpenseTable(), constraints3);

		// Both columns are mandatory; their ids get the section prefix later.
		final IFTableColumn column = new TextColumn("Descrizione", "_72Bezeichnung", 78);
		column.setMandatory(true);
		getExpenseTable().addColumn(column);
		IFTableColumn _72Betrag = new NumberColumn("Prezzo", "_72Betrag", 10);
		_72Betrag.setMandatory(true);
		getExpenseTable().addColumn(_72Betrag);
		// The listener is added only after the switch is built, so setup does not trigger
		// inputValueChanged.
		getExpenseSwitch().addInputValueListener(this);
	}

	public void inputValueChanged(InputValueEvent event) {
		// Re-reads the switch rather than the event, so the table state always follows the current
		// model value.
		applyEnabled(IFDialog.asBoolean(getExpenseSwitch().getValue()));
		notifySubpanelListeners();
	}

	@Override
	public void afterModelSet() {
		// The totalizer needs the prefixed column id, so sectionCode must already be set.
		new ColumnTotalizer(this.sectionCode + "_72Betrag", getTotalField()) {
			@Override
			public void updateTotal2(IFTableModel tablemodel) {
				// While the table is disabled in flat-rate mode, edits clear the field instead of
				// totalling the rows.
				if (getExpenseTable().isEnabled())
					super.updateTotal2(tablemodel);
				else
					getTotalField().setValue(null);
				BKNebenerwerbPanel.this.notifySubpanelListeners();
				return;
			}
		}.attach(getExpenseTable().getModel());
		// Brings the table state and the total in line with the switch value just loaded from the
		// model.
		applyEnabled(IFDialog.asBoolean(getExpenseSwitch().getValue()));
	}

	/**
	 * Each call puts the prefix in front of the ids again, so calling it twice doubles the prefix.
	 */
	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
		getExpenseTable().setModelId4(
				this.sectionCode + getExpenseTable().getModelId4());
		Enumeration enumeration = getExpenseTable().getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) {
			IFTableColumn column = (IFTableColumn) enumeration.nextElement();
			column.setId(this.sectionCode + column.getId());
		}
		getExpenseSwitch().setModelId(
				sectionCode + getExpenseSwitch().getModelId());
	}

}
