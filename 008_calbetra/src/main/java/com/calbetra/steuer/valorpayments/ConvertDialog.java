/*
 * A dialog that converts a foreign amount into CHF for a DepotPosition model. applyParameters sets
 * the average flag and the CHF column, so it has to run before binding. beforeBinding uses the
 * average flag to choose which currency list to load. afterBinding adds the input listeners, works
 * out a starting foreign amount from an existing CHF value, shows the rate and places the dialog.
 * After that, each change to the currency or the foreign amount, and the commit, recompute CHF
 * from the rate of the selected currency. Only the currency combo and the CHF field get model ids;
 * the foreign amount field is used only for input.
 */
package com.calbetra.steuer.valorpayments;

import com.calbetra.calc.NumberMath;
import com.calbetra.resource.TaxMessages;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Converts an amount in a foreign currency into CHF at the price list's rate (the middle rate for
 * averaged values such as returns, the year end rate otherwise). The CHF field is bound to the
 * position's column named by the parameter "id".
 */
public class ConvertDialog extends IFDialog implements InputValueListener {
	private final IFFloatField foreignAmountField = new IFFloatField();
	private final IFFloatField chfAmountField = new IFFloatField();
	private final IFComboBox currencyCombo = new IFComboBox();
	private final IFOKCancelPanel okCancelPanel = new IFOKCancelPanel();
	private final JLabel rateLabel = new JLabel();
	private boolean average;
	private boolean displayExchangeRate;

	public ConvertDialog(Frame owner) {
		super(owner);
		setWantsShadowModel(false);
		setResizable(false);
		setTitle(TaxMessages.getString("wvcalculator.title"));
		foreignAmountField.setColumns(10);
		chfAmountField.setColumns(10);
		// The CHF field is only an output, and recalculate is the only code that writes it.
		chfAmountField.setEditable(false);
		chfAmountField.setUpdateMode(5);
		currencyCombo.setUpdateMode(2);
		// The currency combo is bound to the position's currency column, so choosing a currency
		// writes it into the position.
		currencyCombo.setModelId(DepotPosition.CURRENCY_COLUMN);
		JPanel content = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(4, 12, 4, 12);
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		content.add(rateLabel, c);
		c.gridwidth = 1;
		c.gridy = 1;
		content.add(new JLabel(TaxMessages.getString("wvcalculator.foreign")), c);
		c.gridy = 2;
		content.add(new JLabel(TaxMessages.getString("wvcalculator.currency")), c);
		c.gridy = 3;
		content.add(new JLabel(TaxMessages.getString("wvcalculator.chf")), c);
		c.gridx = 1;
		c.gridy = 1;
		content.add(foreignAmountField, c);
		c.gridy = 2;
		content.add(currencyCombo, c);
		c.gridy = 3;
		content.add(chfAmountField, c);
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		content.add(okCancelPanel, c);
		setContentPane(content);
	}

	/** Parameters: "id" the CHF column, "average" and "displayExchangeRate" as "yes" or "no". */
	@Override
	public void applyParameters(Hashtable parameters) {
		if (parameters != null) {
			// A missing value, or any value other than "yes", leaves the flag false. A null map
			// keeps the flags and CHF column from any earlier call.
			average = "yes".equals(parameters.get("average"));
			displayExchangeRate = "yes".equals(parameters.get("displayExchangeRate"));
			// If "id" is missing, the CHF field gets a null model id.
			chfAmountField.setModelId((String) parameters.get("id"));
		}
	}

	@Override
	protected void beforeBinding() {
		// The model is cast to a DepotPosition, so binding fails with a ClassCastException for any
		// other model.
		DepotPosition position = (DepotPosition) getModel();
		currencyCombo.setModel(average ? KurslisteDb.buildCurrencyModel(position) : KurslisteDb.buildYearEndCurrencyModel(position));
	}

	/** An existing CHF value fills in the foreign amount as CHF divided by the rate. */
	@Override
	protected void afterBinding() {
		currencyCombo.addInputValueListener(this);
		foreignAmountField.addInputValueListener(this);
		Number rate = exchangeRate();
		Object chf = chfAmountField.getValue();
		// This back-computes the foreign amount only when both values are known. For example, a
		// CHF value of 150 at a rate of 1.5 gives a foreign amount of 100.
		if (chf != null && rate != null) {
			foreignAmountField.setValue(NumberMath.divideObjects(chf, rate));
		}
		showRate(rate);
		pack();
		positionNear(getOwnerFrame());
	}

	@Override
	protected void prepareCommit() {
		// Recomputing on commit makes the stored CHF value match the current amount and rate, even
		// if no change event fired.
		recalculate();
	}

	public void inputValueChanged(InputValueEvent event) {
		recalculate();
	}

	private Number exchangeRate() {
		Object currency = currencyCombo.getValue();
		// With no currency selected, the rate is null. recalculate then clears CHF and showRate
		// blanks the label.
		if (currency == null) {
			return null;
		}
		DepotPosition position = (DepotPosition) getModel();
		// The same average flag that chose the currency list in beforeBinding also chooses which
		// rate lookup is used.
		return average ? KurslisteDb.getMiddleExchangeRate(position.getConnection(), currency.toString())
			: KurslisteDb.getExchangeRate(position.getConnection(), currency.toString());
	}

	private void showRate(Number rate) {
		// The label stays empty unless displayExchangeRate is set and a rate is known.
		rateLabel.setText(displayExchangeRate && rate != null ? TaxMessages.getString("wvcalculator.rate") + " " + rate : "");
	}

	/** CHF = foreign amount * rate; a missing amount or currency clears the CHF field. */
	private void recalculate() {
		Number rate = exchangeRate();
		Object amount = foreignAmountField.getValue();
		// For example, 200 at a rate of 0.9 gives 180. If either the amount or the rate is null,
		// CHF is set to null.
		chfAmountField.setValue(amount != null && rate != null ? NumberMath.multiplyObjects(amount, rate) : null);
		showRate(rate);
	}
}
