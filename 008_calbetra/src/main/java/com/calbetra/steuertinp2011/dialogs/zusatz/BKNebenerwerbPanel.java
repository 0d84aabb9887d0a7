/*
 * Shows a section where the user picks either a flat deduction or itemised actual expenses, and
 * keeps a read-only total in step with that choice. The radio panel is bound to a model value, and
 * changing it calls inputValueChanged. That call enables or disables the expense table and writes
 * getDeductionAmount, or null when the table is off, into the total field. After a model is set, a
 * column totalizer on the amount column refreshes the total as table rows change. When a prefix is
 * used, setPrefix must run before afterModelSet, because the totalizer and getDeductionAmount look
 * up the amount column by its prefixed id.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.ColumnTotalizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class BKNebenerwerbPanel extends IFPanel implements InputValueListener {

	private static final long serialVersionUID = 2898274702904526317L;
	/**
	 * Prepended by setPrefix to the table, column and switch ids; the empty default leaves them as
	 * written, and the value "F41" also selects which model key caps the deduction.
	 */
	private String prefix = "";

	private JLabel titleLabel = null;
	private JPanel contentPanel = null;
	private JLabel totalLabel = null;
	private JPanel totalPanel = null;
	private FormsManualButton helpButton = null;
	private JRadioButton effectiveRadio = null;
	private JRadioButton flatRateRadio = null;
	private IFRadioPanel switchPanel = null;
	private IFTableEditorPanel table = null;
	private IFIntegerField totalField = null;

	/**
	 * This is the default constructor
	 */
	public BKNebenerwerbPanel() {
		super();
		initComponents();
	}

	/**
	 * Called with the switch value: true enables the table and shows the capped amount, false
	 * disables it and clears the total, which also makes the totalizer from afterModelSet keep the
	 * field empty on later table changes.
	 */
	public void setSectionEnabled(boolean selected) {
		getTable().setEnabled(selected);
		getTotalField().setValue(selected ? getDeductionAmount() : null);
	}

	/**
	 * This method initializes helpButton
	 * 
	 * @return com.calbetra.forms.swing.FormsManualButton
	 */
	private FormsManualButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new FormsManualButton();
			helpButton.setName("HelpButtonPauschalabzug2");
			helpButton.setHelpText("spese_7");
		}
		return helpButton;
	}

	/**
	 * This method initializes titleLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setName("JLabel2");
			titleLabel.setText("7. Spese per attività accessoria dipendente");
		}
		return titleLabel;
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("JPanel3");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			// The recursive getContentPanel call returns the field assigned just above, so no
			// second panel is built; getSwitchPanel and getTotalPanel rely on the same order.
			getContentPanel().add(getHelpButton(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridheight = 2;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(0, 8, 0, 0);
			getContentPanel().add(getSwitchPanel(), gridBagConstraints1);
		}
		return contentPanel;
	}

	/**
	 * This method initializes totalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("LabelTotalBerufskosten");
			totalLabel
					.setText("Totale spese effettive per attività accessoria dipendente");
		}
		return totalLabel;
	}

	/**
	 * This method initializes switchPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getSwitchPanel() {
		if (switchPanel == null) {
			switchPanel = new IFRadioPanel();
			switchPanel.setName("NebenerwerbSwitch");
			switchPanel.setValueType(0);
			switchPanel.setLayout(new GridBagLayout());
			switchPanel.setUpdateMode(2);
			// The switch reads and writes model value "_7Effektiv" (prefixed later by setPrefix);
			// read through IFDialog.asBoolean, true means effective expenses and false means flat
			// rate.
			switchPanel.setModelId("_7Effektiv");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.weightx = 1.0;
			getSwitchPanel().add(getFlatRateRadio(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridy = 1;
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.weightx = 1.0;
			gridBagConstraints51.insets = new Insets(4, 0, 0, 0);
			getSwitchPanel().add(getEffectiveRadio(), gridBagConstraints51);
		}
		return switchPanel;
	}

	/**
	 * This method initializes totalPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			totalPanel = new JPanel();
			totalPanel.setName("PanelWeiterbildung1");
			totalPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.anchor = GridBagConstraints.EAST;
			getTotalPanel().add(getTotalField(), gridBagConstraints21);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			getTotalPanel().add(getTotalLabel(), gridBagConstraints);
		}
		return totalPanel;
	}

	/**
	 * This method initializes effectiveRadio
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getEffectiveRadio() {
		if (effectiveRadio == null) {
			effectiveRadio = new JRadioButton();
			effectiveRadio.setName("RadioButtonBerufskosten72");
			effectiveRadio.setText("7.2 In sostituzione del forfait: le spese effettive (allegare distinta)");
		}
		return effectiveRadio;
	}

	/**
	 * This method initializes flatRateRadio
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getFlatRateRadio() {
		if (flatRateRadio == null) {
			flatRateRadio = new JRadioButton();
			flatRateRadio.setName("RadioButtonPauschal71");
			flatRateRadio.setText("7.1 Forfait: Fr. 800.-");
		}
		return flatRateRadio;
	}

	/**
	 * This method initializes table
	 * 
	 * @return com.calbetra.swing.table.IFTableEditorPanel
	 */
	private IFTableEditorPanel getTable() {
		if (table == null) {
			table = new IFTableEditorPanel();
			table.setName("Table");
			table.setModelId4("TAB72");
			table.setUpdateMode4(2);
		}
		return table;
	}

	/**
	 * This method initializes totalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total");
			totalField.setOpaque(false);
			totalField.setColumns(10);
			totalField.setDisabledTextColor(java.awt.Color.black);
			// Read-only and disabled, since the value is only ever computed; the black disabled
			// text colour keeps it readable.
			totalField.setEditable(false);
			totalField.setHorizontalAlignment(IFIntegerField.RIGHT);
			totalField.setEnabled(false);
		}
		return totalField;
	}

	/**
	 * Returns the deduction for the current switch choice, capped by a model value whose key
	 * depends on the prefix: "F41" reads F12_12NebenberufEM, any other prefix reads
	 * F12_12NebenberufEF.
	 */
	public Number getDeductionAmount() {
		Number maxValue = (Number)getModel().getValue(
				"F41".equals(prefix) ? "F12_12NebenberufEM"
										: "F12_12NebenberufEF");

		// Effective branch: takes the smaller of the amount column total and the cap, each passed
		// through NumberMath.toLongOrZero; a column total of 1200 with a cap of 900 yields 900.
		if (IFDialog.asBoolean(getSwitchPanel().getValue())) {
			// effektive Berufskosten...
			int ix = getTable().getModel().getColumnIndex(prefix + "_72Betrag");
			return new Long(Math.min(NumberMath.toLongOrZero(getTable().getModel().getColumnTotal(ix)), NumberMath.toLongOrZero(maxValue)));
		} else {
			// Pauschal...
			if (maxValue == null) {
				return null;
			}
			return new Long(Math.min(800, NumberMath.toLongOrZero(maxValue)));
		}
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initComponents() {
		this.setName("BerufskostenPanel");
		this.setLayout(new GridBagLayout());
		this.setSize(906, 446);
		// Rows are title (0), help and switch (1), table (2, the only row taking extra space) and
		// total (3); gridy fixes placement regardless of add order.
		GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
		gridBagConstraints31.gridx = 0;
		gridBagConstraints31.gridy = 0;
		gridBagConstraints31.anchor = GridBagConstraints.WEST;
		gridBagConstraints31.insets = new Insets(0, 0, 4, 0);
		this.add(getTitleLabel(), gridBagConstraints31);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 0, 0, 20);
		this.add(getContentPanel(), gridBagConstraints);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 3;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.insets = new Insets(0, 0, 0, 20);
		this.add(getTotalPanel(), gridBagConstraints2);
		GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
		gridBagConstraints22.gridx = 0;
		gridBagConstraints22.gridy = 2;
		gridBagConstraints22.fill = GridBagConstraints.BOTH;
		gridBagConstraints22.weightx = 1.0;
		gridBagConstraints22.weighty = 1.0;
		gridBagConstraints22.insets = new Insets(0, 0, 4, 0);
		this.add(getTable(), gridBagConstraints22);
		{
			IFTableColumn col = new TextColumn("Descrizione", "_72Bezeichnung", 78);
			col.setMandatory(true);
			getTable().addColumn(col);
		}
		{
			// Ids are unprefixed here and setPrefix prepends the prefix later; "_72Betrag" is the
			// column summed by the totalizer and by getDeductionAmount.
			IFTableColumn col = new NumberColumn("Prezzo", "_72Betrag", 10);
			col.setMandatory(true);
			getTable().addColumn(col);
		}
		// Registering here routes every switch change through inputValueChanged.
		getSwitchPanel().addInputValueListener(this);
	}

	@Override
	public void inputValueChanged(InputValueEvent e) {
		// Reapplies the enabled state for the new switch value, then calls notifySubpanelListeners
		// so listeners on this panel learn of the change.
		setSectionEnabled(IFDialog.asBoolean(getSwitchPanel().getValue()));
		notifySubpanelListeners();
	}

	/**
	 * This method is called after the model has been set
	 */
	@Override
	public void afterModelSet() {
		// Attaches a new totalizer to the current table model: with the table enabled the
		// superclass updates the total field, with it disabled the field is set to null, and
		// listeners are notified in both cases.
		new ColumnTotalizer(prefix + "_72Betrag",
				getTotalField()) {

			@Override
			public void updateTotal2(IFTableModel tableModel) {
				if (getTable().isEnabled()) {
					super.updateTotal2(tableModel);
				} else {
					getTotalField().setValue(null);
				}
				notifySubpanelListeners();
			}

		}.attach(getTable().getModel());

		// Brings the table and total into line with the switch value held by the newly set model.
		setSectionEnabled(IFDialog.asBoolean(getSwitchPanel()
				.getValue()));
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
		// Each id gets the prefix prepended to its current value, so a second call would prefix it
		// twice; call once, after construction and before afterModelSet.
		getTable().setModelId4(this.prefix + getTable().getModelId4());

		Enumeration<IFTableColumn> e = getTable().getColumnModel().getColumns();
		while (e.hasMoreElements()) {
			IFTableColumn c = e.nextElement();
			c.setId(this.prefix + c.getId());
		}
		getSwitchPanel().setModelId(prefix + getSwitchPanel().getModelId());
	}
}
