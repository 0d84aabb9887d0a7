/*
 * Converts foreign-currency amounts to CHF in two rows: the tax value (Amount times
 * ConversionFactor) and gross income (ReturnCurrency times ReturnConversionFactor). afterBinding
 * copies the model values into the fields, records whether each rate counts as user-defined, and
 * computes both CHF results. Each edit in an input field triggers onInputValueChanged, which
 * recalculates only the affected row; a missing rate is filled from KurslisteDb, using
 * getExchangeRate for the tax value and getMiddleExchangeRate for gross income. prepareCommit
 * writes the inputs back to the model, keeps a rate only when it is user-defined, and sets both
 * CHF results to null.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.model.ValueModel;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.steuer.wv.ValorContext;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.util.BooleanUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements InputValueListener so the four editable fields registered in initialize report their
 * edits to onInputValueChanged.
 */
public class Waehrungsrechner extends IFDialog implements InputValueListener
{
	private JPanel contentPanel;

	private IFOKCancelPanel okCancelPanel = null;

	private JLabel taxValueLabel = null;

	private JLabel grossIncomeLabel = null;

	private IFIntegerField amountField = null;

	private IFIntegerField returnCurrencyField = null;

	private IFFloatField conversionFactorField = null;

	private IFFloatField returnConversionFactorField = null;

	private IFIntegerField taxableChfField = null;

	private IFIntegerField returnChfField = null;

	private JLabel currencyLabel;

	private String amountLabelText;
	/** Whether the rates were typed in (kept on save) rather than looked up. */
	private boolean conversionFactorUserDefined;
	/**
	 * Same rule for the gross-income rate: set from the model in afterBinding, updated by edits,
	 * and read by prepareCommit.
	 */
	private boolean returnConversionFactorUserDefined;

	/**
	 * Die Dialog-Klasse des Währungsrechners.
	 * 
	 * <p>
	 * Im Währungsrechner lassen sich Beträge in einer bestimmten Währung nach CHF umrechnen.
	 * 
	 * <p>
	 * Der IFDialog verwendet ein {@link ValorContext}-Model, im Model befinden sich die Felder:
	 * <ul>
	 * <li> Currency
	 * <li> Amount
	 * <li> ConversionFactor
	 * <li> ReturnCurrency
	 * <li> ReturnConversionFactor
	 * <li> TaxableCHF (wird auf null gesetzt)
	 * <li> ReturnCHF (wird auf null gesetzt)
	 * </ul>
	 */
	public Waehrungsrechner()
	{
		this(null);
	}

	/**
	 * @param aFrame Dialog-Hauptfenster.
	 */
	public Waehrungsrechner(Frame aFrame)
	{
		super(aFrame);
		initialize();
		positionNear(aFrame);
	}

	/**
	 * Initialize the Instance
	 */
	private void initialize()
	{
		setTitle("W\u00e4hrungsrechner");
		setSize(new Dimension(495, 271));
		setContentPane(getContentPanel());
		setWantsShadowModel(false);
		// Only the four input fields are listened to; the two CHF fields are disabled and filled
		// only by the update methods.
		getConversionFactorField().addInputValueListener(this);
		getAmountField().addInputValueListener(this);
		getReturnConversionFactorField().addInputValueListener(this);
		getReturnCurrencyField().addInputValueListener(this);
		setResizable(false);
	}

	/** get the contentPanel */
	private JPanel getContentPanel()
	{
		if (contentPanel == null)
		{
			// Grid: row 0 holds the column headers, row 1 the tax value (amount at x 1, rate at x
			// 2, CHF at x 3), row 2 the same for gross income, row 3 the note spanning four
			// columns, and row 4 the OK/Cancel panel. Column 0 holds the row labels, and its
			// weightx of 1.0 on the tax-value label takes up the extra width.
			GridBagConstraints gridFill = new GridBagConstraints();
			gridFill.fill = GridBagConstraints.NONE;
			gridFill.gridy = 2;
			gridFill.weightx = 0.0;
			gridFill.insets = new Insets(4, 4, 10, 10);
			gridFill.anchor = GridBagConstraints.WEST;
			gridFill.gridx = 3;
			GridBagConstraints gridFill1 = new GridBagConstraints();
			gridFill1.fill = GridBagConstraints.NONE;
			gridFill1.gridy = 1;
			gridFill1.weightx = 0.0;
			gridFill1.anchor = GridBagConstraints.WEST;
			gridFill1.insets = new Insets(10, 4, 0, 10);
			gridFill1.gridx = 3;
			GridBagConstraints gridFill2 = new GridBagConstraints();
			gridFill2.fill = GridBagConstraints.NONE;
			gridFill2.gridy = 2;
			gridFill2.weightx = 0.0;
			gridFill2.insets = new Insets(4, 4, 10, 0);
			gridFill2.anchor = GridBagConstraints.WEST;
			gridFill2.gridx = 2;
			GridBagConstraints gridFill3 = new GridBagConstraints();
			gridFill3.fill = GridBagConstraints.NONE;
			gridFill3.gridy = 1;
			gridFill3.weightx = 0.0;
			gridFill3.insets = new Insets(10, 4, 0, 0);
			gridFill3.anchor = GridBagConstraints.WEST;
			gridFill3.gridx = 2;
			GridBagConstraints gridFill4 = new GridBagConstraints();
			gridFill4.fill = GridBagConstraints.NONE;
			gridFill4.gridy = 2;
			gridFill4.weightx = 1.0;
			gridFill4.insets = new Insets(0, 4, 10, 0);
			gridFill4.anchor = GridBagConstraints.WEST;
			gridFill4.gridx = 1;
			GridBagConstraints gridFill5 = new GridBagConstraints();
			gridFill5.fill = GridBagConstraints.NONE;
			gridFill5.gridy = 2;
			gridFill5.weightx = 1.0;
			gridFill5.anchor = GridBagConstraints.WEST;
			gridFill5.insets = new Insets(0, 4, 10, 0);
			gridFill5.gridx = 3;
			GridBagConstraints gridFill6 = new GridBagConstraints();
			gridFill6.fill = GridBagConstraints.NONE;
			gridFill6.gridy = 2;
			gridFill6.weightx = 0.0;
			gridFill6.anchor = GridBagConstraints.WEST;
			gridFill6.insets = new Insets(4, 4, 10, 0);
			gridFill6.gridx = 1;
			GridBagConstraints gridFill7 = new GridBagConstraints();
			gridFill7.fill = GridBagConstraints.NONE;
			gridFill7.gridy = 1;
			gridFill7.weightx = 0.0;
			gridFill7.insets = new Insets(10, 4, 0, 0);
			gridFill7.anchor = GridBagConstraints.WEST;
			gridFill7.gridx = 1;
			GridBagConstraints taxValLabelFill = new GridBagConstraints();
			taxValLabelFill.gridx = 0;
			taxValLabelFill.anchor = GridBagConstraints.WEST;
			taxValLabelFill.insets = new Insets(4, 10, 10, 0);
			taxValLabelFill.gridy = 2;
			grossIncomeLabel = new JLabel();
			grossIncomeLabel.setText("Bruttoertr\u00e4ge");
			GridBagConstraints taxValFill = new GridBagConstraints();
			taxValFill.gridx = 0;
			taxValFill.weightx = 1.0;
			taxValFill.insets = new Insets(10, 10, 4, 0);
			taxValFill.anchor = GridBagConstraints.WEST;
			taxValFill.gridy = 1;
			taxValueLabel = new JLabel();
			taxValueLabel.setText("Steuerwert");
			GridBagConstraints gridFill8 = new GridBagConstraints();
			gridFill8.gridx = 0;
			gridFill8.weightx = 0.0;
			gridFill8.fill = GridBagConstraints.HORIZONTAL;
			gridFill8.insets = new Insets(0, 10, 10, 10);
			gridFill8.gridwidth = 4;
			gridFill8.gridy = 4;
			GridBagConstraints gridConstraints = new GridBagConstraints();
			gridConstraints.gridx = 1;
			gridConstraints.gridy = 0;
			gridConstraints.insets = new Insets(10, 4, 0, 4);
			gridConstraints.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridConstraints1 = new GridBagConstraints();
			gridConstraints1.gridx = 2;
			gridConstraints1.gridy = 0;
			gridConstraints1.insets = new Insets(10, 4, 0, 4);
			gridConstraints1.anchor = GridBagConstraints.WEST;
			JLabel jLabel = new JLabel("Fremdw\u00e4hrung");
			GridBagConstraints gridConstraints2 = new GridBagConstraints();
			gridConstraints2.gridx = 3;
			gridConstraints2.gridy = 0;
			gridConstraints2.insets = new Insets(10, 4, 0, 10);
			gridConstraints2.anchor = GridBagConstraints.WEST;
			JLabel jLabel1 = new JLabel("Betrag in CHF");
			GridBagConstraints gridConstraints3 = new GridBagConstraints();
			gridConstraints3.gridx = 0;
			gridConstraints3.gridwidth = 4;
			gridConstraints3.gridy = 3;
			gridConstraints3.insets = new Insets(0, 10, 10, 10);
			JLabel jLabel2 = new JLabel(
					"<html>Der Steuerwert wird zum Jahresendekurs umgerechnet, die Bruttoertr\u00e4ge<br>zum Jahresmittelkurs.</html>");
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getOkCancelPanel(), gridFill8);
			contentPanel.add(taxValueLabel, taxValFill);
			contentPanel.add(grossIncomeLabel, taxValLabelFill);
			contentPanel.add(getAmountField(), gridFill7);
			contentPanel.add(getConversionFactorField(), gridFill3);
			contentPanel.add(getReturnCurrencyField(), gridFill6);
			contentPanel.add(getReturnConversionFactorField(), gridFill2);
			contentPanel.add(getTaxableChfField(), gridFill1);
			contentPanel.add(getReturnChfField(), gridFill);
			contentPanel.add(getCurrencyLabel(), gridConstraints);
			contentPanel.add(jLabel, gridConstraints1);
			contentPanel.add(jLabel1, gridConstraints2);
			contentPanel.add(jLabel2, gridConstraints3);
		}
		return contentPanel;
	}
	
	private JLabel getCurrencyLabel()
	{
		if (currencyLabel == null)
		{
			currencyLabel = new JLabel();
		}
		return currencyLabel;
	}

	/** get okCancelPanel property */
	private IFOKCancelPanel getOkCancelPanel()
	{
		if (okCancelPanel == null)
		{
			okCancelPanel = new IFOKCancelPanel();
			// Confirming writes the fields into the model through prepareCommit; the button label
			// is "Übernehmen".
			okCancelPanel.setOkButtonText("\u00dcbernehmen");
		}
		return okCancelPanel;
	}

	private IFIntegerField getAmountField()
	{
		if (amountField == null)
		{
			amountField = new IFIntegerField();
			amountField.setColumns(8);
		}
		return amountField;
	}

	private IFIntegerField getReturnCurrencyField()
	{
		if (returnCurrencyField == null)
		{
			returnCurrencyField = new IFIntegerField();
			returnCurrencyField.setColumns(8);
		}
		return returnCurrencyField;
	}

	private IFFloatField getConversionFactorField()
	{
		if (conversionFactorField == null)
		{
			conversionFactorField = new IFFloatField();
			conversionFactorField.setColumns(8);
			// Rates keep six fraction digits, while amounts are whole numbers in IFIntegerField.
			conversionFactorField.setFractionDigits(6);
		}
		return conversionFactorField;
	}

	private IFFloatField getReturnConversionFactorField()
	{
		if (returnConversionFactorField == null)
		{
			returnConversionFactorField = new IFFloatField();
			returnConversionFactorField.setColumns(8);
			returnConversionFactorField.setFractionDigits(6);
		}
		return returnConversionFactorField;
	}

	private IFIntegerField getTaxableChfField()
	{
		if (taxableChfField == null)
		{
			taxableChfField = new IFIntegerField();
			taxableChfField.setColumns(8);
			// Disabled because the value is always computed from amount and rate, never typed in.
			taxableChfField.setEnabled(false);
		}
		return taxableChfField;
	}

	private IFIntegerField getReturnChfField()
	{
		if (returnChfField == null)
		{
			returnChfField = new IFIntegerField();
			returnChfField.setColumns(8);
			returnChfField.setEnabled(false);
		}
		return returnChfField;
	}
	
	/**
	 * Überträgt die Werte des Models in die Felder des Währungsrechners.
	 */
	protected void afterBinding()
	{
		// StringBuffer.append(Object) writes "null" for a missing currency; with Currency "EUR"
		// the header reads "Betrag in EUR".
		amountLabelText = new StringBuffer("Betrag in ").append(getModel().getValue("Currency")).toString();
		getCurrencyLabel().setText(amountLabelText);
		getAmountField().setValue(getModel().getValue("Amount"));
		ValueModel conversionFactorField = getModel().getField("ConversionFactor");
		getConversionFactorField().setValue(conversionFactorField.getCurrentValue());
		// The user-defined flag comes from the model's isPersistent state, read before any lookup
		// can fill the field.
		conversionFactorUserDefined = conversionFactorField.isPersistent();
		getReturnCurrencyField().setValue(getModel().getValue("ReturnCurrency"));
		ValueModel returnConversionFactorField = getModel().getField("ReturnConversionFactor");
		getReturnConversionFactorField().setValue(returnConversionFactorField.getCurrentValue());
		returnConversionFactorUserDefined = returnConversionFactorField.isPersistent();
		// The flags are recorded before these calls, so a rate that is only looked up here stays
		// non-user-defined and is not saved.
		updateReturnChf();
		updateTaxableChf();
	}

	private void updateTaxableChf()
	{
		// A lookup happens only when the rate field is empty, so a bound or typed rate is never
		// replaced.
		if (getConversionFactorField().getValue() == null)
		{
			getConversionFactorField().setValue(KurslisteDb.getExchangeRate(((ValorContext) getModel()).getConnection(),
					(String) getModel().getValue("Currency")));
		}
		// The CHF result is the rate times the amount as computed by BooleanUtil.multiply; it is
		// recomputed whenever the amount or the rate changes.
		getTaxableChfField().setValue(BooleanUtil.multiply((Number) getConversionFactorField().getValue(), (Number) getAmountField().getValue()));
	}

	private void updateReturnChf()
	{
		if (getReturnConversionFactorField().getValue() == null)
		{
			// This lookup also uses the model's Currency, paired here with the mean rate instead
			// of the rate used for the tax value.
			getReturnConversionFactorField().setValue(KurslisteDb.getMiddleExchangeRate(((ValorContext) getModel()).getConnection(),
					(String) getModel().getValue("Currency")));
		}
		// Unlike updateTaxableChf, this passes the raw field values to multiplyValues without
		// casting them to Number.
		getReturnChfField().setValue(BooleanUtil.multiplyValues(getReturnConversionFactorField().getValue(), getReturnCurrencyField().getValue()));
	}
	
	/**
	 * Schreibt die Eingaben ins Model zurück; die CHF-Beträge werden dabei auf null gesetzt.
	 */
	protected void prepareCommit()
	{
		// CHF results are not stored; the dialog recomputes them from amount and rate each time
		// afterBinding runs.
		getModel().setValue("TaxableCHF", null);
		getModel().setValue("Amount", getAmountField().getValue());
		// A rate that was only looked up is written as null, so the next binding finds the field
		// empty and looks the rate up again instead of treating it as entered.
		if (conversionFactorUserDefined)
		{
			getModel().setValue("ConversionFactor",
					getConversionFactorField().getValue());
		}
		else
		{
			getModel().setValue("ConversionFactor", null);
		}
		getModel().setValue("ReturnCurrency", getReturnCurrencyField().getValue());
		if (returnConversionFactorUserDefined)
		{
			getModel().setValue("ReturnConversionFactor",
					getReturnConversionFactorField().getValue());
		}
		else
		{
			getModel().setValue("ReturnConversionFactor", null);
		}
		getModel().setValue("ReturnCHF", null);
	}

	public void onInputValueChanged(InputValueEvent anE)
	{
		// Each branch recalculates only the row whose input changed.
		if (getAmountField().equals(anE.getSource()))
		{
			updateTaxableChf();
		}
		else if (getConversionFactorField().equals(anE.getSource()))
		{
			// Clearing the rate makes it non-user-defined: if the user deletes a typed rate, the
			// flag becomes false, updateTaxableChf refills the field from KurslisteDb, and
			// prepareCommit later writes null.
			conversionFactorUserDefined = getConversionFactorField().getValue() != null;
			updateTaxableChf();
		}
		else if (getReturnCurrencyField().equals(anE.getSource()))
		{
			updateReturnChf();
		}
		else if (getReturnConversionFactorField().equals(anE.getSource()))
		{
			// Same rule for the gross-income rate: an empty field falls back to the mean rate and
			// is not saved.
			returnConversionFactorUserDefined = getReturnConversionFactorField().getValue() != null;
			updateReturnChf();
		}
	}
}
