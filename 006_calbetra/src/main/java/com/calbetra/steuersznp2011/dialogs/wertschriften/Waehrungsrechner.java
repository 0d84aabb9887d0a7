/*
 * Dialog that converts two foreign-currency amounts to CHF: the tax value (Amount) and the gross
 * returns (ReturnCurrency), each multiplied by its own factor. When a factor is empty, a rate for
 * the model's Currency is looked up through KurslisteDb. afterBinding copies the model values into
 * the fields and computes both CHF results. Input listeners recompute a result whenever its amount
 * or factor is edited. prepareCommit writes the amounts back, keeps a factor only if the user
 * supplied it and clears TaxableCHF and ReturnCHF.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.swing.IFDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.ValueModel;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.steuer.wv.ValorContext;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Waehrungsrechner extends IFDialog implements InputValueListener
{
	private JPanel mainPanel;
	private IFOKCancelPanel okCancelPanel	= null;

	private JLabel taxValueLabel = null;
	private JLabel grossIncomeLabel = null;

	private IFIntegerField amountField	= null;
	private IFIntegerField returnCurrencyField	= null;
	private IFFloatField	conversionFactorField		= null;
	private IFFloatField 	returnConversionFactorField = null;
	private IFIntegerField chfAmountField		= null;
	private IFIntegerField returnChfAmountField	= null;
	private JLabel				currencyLabel;
	/**
	 * Built in afterBinding as "Betrag in " plus the model's Currency value and used only as the
	 * currency column header.
	 */
	private String				currencyTitle;
	/** Whether the factors were typed in (kept on save) rather than looked up. */
	private boolean conversionFactorManual;
	/**
	 * Same meaning as conversionFactorManual, but for the returns factor. It is true when the
	 * model already held a factor or the user entered a non-null one.
	 */
	private boolean returnConversionFactorManual;

	public Waehrungsrechner()
	{
		this(null);
	}

	/**
	 * Components are built before positionNear runs, so the dialog has its fixed size when it is
	 * placed. The no-argument constructor passes a null owner.
	 */
	public Waehrungsrechner(Frame owner)
	{
		super(owner);
		initComponents();
		positionNear(owner);
	}

	private void initComponents()
	{
		setTitle("Währungsrechner");
		setSize(new Dimension(495, 271));
		setContentPane(getDialogPanel());
		setAutoLoad(false);

		// Only the four editable fields are listened to. The two CHF fields are disabled and only
		// receive computed values.
		getConversionFactorField().addInputValueListener(this);
		getAmountField().addInputValueListener(this);
		getReturnConversionFactorField().addInputValueListener(this);
		getReturnCurrencyField().addInputValueListener(this);
		
		this.setResizable(false);
	}

	private JPanel getDialogPanel()
	{
		if (mainPanel == null)
		{
			mainPanel = new JPanel();

			mainPanel.setLayout(new GridBagLayout());

			// Grid layout: column 0 holds the row labels, column 1 the amount in the foreign
			// currency, column 2 the factor and column 3 the CHF result. Row 0 holds the headers,
			// row 1 the tax value, row 2 the gross returns, row 3 the info text and row 4 the
			// OK/Cancel panel.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();

			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.insets = new Insets(10, 10, 4, 0);
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridy = 1;

			taxValueLabel = new JLabel();
			taxValueLabel.setText("Steuerwert");

			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();

			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.insets = new Insets(4, 10, 10, 0);
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridy = 2;

			grossIncomeLabel = new JLabel();
			grossIncomeLabel.setText("Bruttoerträge");
			
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();

			gridBagConstraints7.fill = GridBagConstraints.NONE;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.weightx = 0.0;
			gridBagConstraints7.insets = new Insets(10, 4, 0, 0);
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridx = 1;

			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();

			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.weightx = 0.0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(4, 4, 10, 0);
			gridBagConstraints6.gridx = 1;

			GridBagConstraints gridBagConstraintsA5 = new GridBagConstraints();

			gridBagConstraintsA5.fill = GridBagConstraints.NONE;
			gridBagConstraintsA5.gridy = 2;
			gridBagConstraintsA5.weightx = 1.0;
			gridBagConstraintsA5.anchor = GridBagConstraints.WEST;
			gridBagConstraintsA5.insets = new Insets(0, 4, 10, 0);
			gridBagConstraintsA5.gridx = 3;

			
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();

			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 4, 10, 0);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 1;

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();

			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 0.0;
			gridBagConstraints3.insets = new Insets(10, 4, 0, 0);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridx = 2;

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 0.0;
			gridBagConstraints2.insets = new Insets(10, 4, 0, 4);
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridx = 1;

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.weightx = 0.0;
			gridBagConstraints1.insets = new Insets(4, 4, 10, 0);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
	
			gridBagConstraints1.gridx = 2;

			GridBagConstraints gridBagConstraints = new GridBagConstraints();

			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.insets = new Insets(4, 4, 10, 10);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridx = 3;

			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();

			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.insets = new Insets(10, 4, 0, 10);
			gridBagConstraints11.anchor = GridBagConstraints.WEST;

			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();

			gridBagConstraints21.gridx = 2;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.insets = new Insets(10, 4, 0, 4);
			gridBagConstraints21.anchor = GridBagConstraints.WEST;

			JLabel foreignCurrencyLabel = new JLabel("Fremdwährung");

			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();

			gridBagConstraints31.gridx = 3;
			gridBagConstraints31.gridy = 0;
			gridBagConstraints31.insets = new Insets(10, 4, 0, 10);
			gridBagConstraints31.anchor = GridBagConstraints.WEST;

			JLabel chfAmountLabel = new JLabel("Betrag in CHF");

			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();

			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridwidth = 4;
			gridBagConstraints41.gridy = 3;
			gridBagConstraints41.insets = new Insets(0, 10, 10, 10);

			JLabel infoLabel = new JLabel("<html>Der Steuerwert wird zum Jahresendekurs umgerechnet, die Bruttoerträge<br>"
					+ "zum Jahresmittelkurs.</html>");

			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();

			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridwidth = 4;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.weightx = 0.0;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.insets = new Insets(0, 10, 10, 10);

			// The OK/Cancel panel spans all four columns and stretches horizontally.
			mainPanel.add(getOkCancelPanel(), gridBagConstraints5);

			mainPanel.add(taxValueLabel, gridBagConstraints9);
			mainPanel.add(grossIncomeLabel, gridBagConstraints8);
			
			mainPanel.add(getAmountField(), gridBagConstraints7);
			mainPanel.add(getConversionFactorField(), gridBagConstraints3);
			mainPanel.add(getReturnCurrencyField(), gridBagConstraints6);
			mainPanel.add(getReturnConversionFactorField(), gridBagConstraints1);
			
			mainPanel.add(getChfAmountField(), gridBagConstraints11);
			mainPanel.add(getReturnChfAmountField(), gridBagConstraints);
			mainPanel.add(getCurrencyLabel(), gridBagConstraints2);
			mainPanel.add(foreignCurrencyLabel, gridBagConstraints21);
			mainPanel.add(chfAmountLabel, gridBagConstraints31);

			mainPanel.add(infoLabel, gridBagConstraints41);
		}
		return mainPanel;
	}

	/**
	 * Stays empty until afterBinding sets the currency title.
	 */
	private JLabel getCurrencyLabel()
	{
		if (currencyLabel == null)
		{
			currencyLabel = new JLabel();
		}
		return currencyLabel;
	}

	private IFOKCancelPanel getOkCancelPanel()
	{
		if (okCancelPanel == null)
		{
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setOkText("Übernehmen");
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
			// Factors are shown with six fraction digits. The amount fields hold integers.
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

	private IFIntegerField getChfAmountField()
	{
		if (chfAmountField == null)
		{
			chfAmountField = new IFIntegerField();
			chfAmountField.setColumns(8);
			// Disabled because the value is always computed by updateChfAmount from the factor and
			// the amount.
			chfAmountField.setEnabled(false);
		}
		return chfAmountField;
	}

	private IFIntegerField getReturnChfAmountField()
	{
		if (returnChfAmountField == null)
		{
			returnChfAmountField = new IFIntegerField();
			returnChfAmountField.setColumns(8);
			returnChfAmountField.setEnabled(false);
		}
		return returnChfAmountField;
	}

	/**
	 * Order matters here. The factor fields and their manual flags are filled from the model
	 * before the update methods fill an empty factor with a looked-up rate. As a result, a
	 * looked-up rate stays non-manual and is not stored on commit.
	 */
	@Override
	protected void afterBinding()
	{
		currencyTitle = "Betrag in " + getModel().getValue("Currency");

		getCurrencyLabel().setText(currencyTitle);

		getAmountField().setValue(getModel().getValue("Amount"));

		ValueModel cfField = getModel().findElement("ConversionFactor");
		getConversionFactorField().setValue(cfField.getCurrentValue());
		conversionFactorManual = cfField.getCurrentValue() != null;

		getReturnCurrencyField().setValue(getModel().getValue("ReturnCurrency"));
		
		ValueModel rcfField = getModel().findElement("ReturnConversionFactor");
		getReturnConversionFactorField().setValue(rcfField.getCurrentValue());
		returnConversionFactorManual = rcfField.getCurrentValue() != null;
		
		updateReturnChfAmount();
		updateChfAmount();
	}

	/**
	 * When the factor field is empty, a rate for the model's Currency is fetched over the
	 * ValorContext connection, so the model must be a ValorContext. The CHF value is factor ×
	 * amount, e.g. 1.05 × 1000 = 1050.
	 */
	private void updateChfAmount()
	{
		if (getConversionFactorField().getValue() == null)
		{
			getConversionFactorField().setValue(
					KurslisteDb.getExchangeRate(((ValorContext) getModel()).getConnection(), (String) getModel()
																													.getValue(
																															"Currency")));
		}
		getChfAmountField().setValue(
				BooleanUtil.multiply((Number) getConversionFactorField().getValue(), (Number) getAmountField().getValue()));
	}
	
	private void updateReturnChfAmount()
	{
		// This uses the middle rate from KurslisteDb, looked up for the same Currency as the tax
		// value.
		if (getReturnConversionFactorField().getValue() == null)
		{
			getReturnConversionFactorField().setValue(
					KurslisteDb.getMiddleExchangeRate(((ValorContext) getModel()).getConnection(), (String) getModel()
																													.getValue(
																															"Currency")));
		}
		// Returns in CHF = mean rate × returns, e.g. 0.94 × 100 = 94.
		getReturnChfAmountField().setValue(
				BooleanUtil.multiplyValues(getReturnConversionFactorField().getValue(), getReturnCurrencyField().getValue()));
	}


	/**
	 * TaxableCHF and ReturnCHF are always set to null here, so the CHF results shown in the dialog
	 * are never saved.
	 */
	@Override
	protected void prepareCommit()
	{
		getModel().setValue("TaxableCHF", null);
		getModel().setValue("Amount", getAmountField().getValue());
		
		// A factor that was only looked up is written as null, so the model does not keep it.
		if (conversionFactorManual)
			getModel().setValue("ConversionFactor", getConversionFactorField().getValue());
		else
			getModel().setValue("ConversionFactor", null);
		
		getModel().setValue("ReturnCurrency", getReturnCurrencyField().getValue());
		
		if (returnConversionFactorManual)
			getModel().setValue("ReturnConversionFactor", getReturnConversionFactorField().getValue());
		else
			getModel().setValue("ReturnConversionFactor", null);
		
		getModel().setValue("ReturnCHF", null);
		
	}

	/**
	 * The handler dispatches by event source. Editing an amount recomputes its CHF result and
	 * leaves the manual flag unchanged. Editing a factor re-derives that factor's flag first: a
	 * non-null entry marks the factor as manual. Clearing the field marks it as non-manual, and
	 * the following update immediately refills it with the looked-up rate.
	 */
	public void inputValueChanged(InputValueEvent e)
	{
		if (getAmountField().equals(e.getSource()))
		{
			updateChfAmount();
		}
		else if (getConversionFactorField().equals(e.getSource()))
		{
			conversionFactorManual = getConversionFactorField().getValue() != null;
			updateChfAmount();
		}
		else if (getReturnCurrencyField().equals(e.getSource()))
		{
			updateReturnChfAmount();
		}
		else if (getReturnConversionFactorField().equals(e.getSource()))
		{
			returnConversionFactorManual = getReturnConversionFactorField().getValue() != null;
			updateReturnChfAmount();
		}
	}
}
