/*
 * Converts an amount in a foreign currency into Swiss francs for a Valor model and writes the
 * result into a read-only CHF field. applyParameters sets the average flag, and that flag then
 * picks both the currency list built in beforeBinding and the rate lookup (getCurrencyMiddlePrice
 * or getCurrencyDenomPrice) used in afterBinding and recalculate. Whenever the foreign amount or
 * the currency changes, recalculate multiplies the amount by the looked-up rate. prepareCommit
 * runs the conversion once more, so the committed CHF value matches the current inputs.
 */
package com.calbetra.steuer.wv;

import com.calbetra.bundles.TaxBundle;
import com.calbetra.util.StringUtils;
import com.calbetra.calc.NumberMath;
import com.calbetra.steuer.instruments.KurslisteQueries;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class CurrencyConverterDialog extends IFDialog implements InputValueListener {

	private JPanel contentPanel = null;
	private JLabel rateNoteLabel = null;
	private JLabel foreignAmountLabel = null;
	private JLabel currencyLabel = null;
	private JLabel chfAmountLabel = null;
	private IFFloatField foreignAmountField = null;
	private IFFloatField chfAmountField = null;
	private IFComboBox currencyCombo = null;

	private IFOKCancelPanel okCancelPanel = null;
	/**
	 * True only when applyParameters received exactly "yes" under the "average" key. Otherwise it
	 * stays false, so the plain currency model and the denomination-price lookup are used.
	 */
	private boolean average;
	private JPanel inputPanel = null;
	
	public CurrencyConverterDialog() {
		initialize();
	}

	public CurrencyConverterDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The fixed size is only a starting value; afterBinding calls pack, which resizes the
		// dialog to the preferred size of its content.
		this.setSize(new Dimension(445, 304));
		this.setUseShadowModel(false);
		this.setContentPane(getContentPanel());
		this.setResizable(false);
		this.setTitle("Währungsrechner");
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		// The labels are created here, before getInputPanel runs, because getInputPanel adds these
		// label fields directly rather than through lazy getters.
		if (contentPanel == null) {
			java.awt.GridBagConstraints consGridBagConstraints6 = new java.awt.GridBagConstraints();
			consGridBagConstraints6.gridx = 0;
			consGridBagConstraints6.insets = new java.awt.Insets(12,12,0,12);
			consGridBagConstraints6.gridy = 0;
			java.awt.GridBagConstraints consGridBagConstraints7 = new java.awt.GridBagConstraints();
			consGridBagConstraints7.gridx = 0;
			consGridBagConstraints7.gridwidth = 1;
			consGridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
			consGridBagConstraints7.insets = new java.awt.Insets(12,12,12,12);
			// The button row sits at gridy 4 and the input panel at gridy 0; GridBagLayout gives
			// the unused rows between them no height, so the buttons end up directly below the
			// inputs.
			consGridBagConstraints7.gridy = 4;
			chfAmountLabel = new JLabel();
			chfAmountLabel.setText("Betrag in CHF");
			currencyLabel = new JLabel();
			currencyLabel.setText("Fremdwährung");
			foreignAmountLabel = new JLabel();
			foreignAmountLabel.setText("Betrag in Fremdwährung");
			rateNoteLabel = new JLabel();
			// The {0} placeholder is filled in by applyParameters with the bundle text for either
			// the average or the end rate table.
			rateNoteLabel.setText("Umrechnung von Fremdwährungen in CHF zum {0}");
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getOkCancelPanel(), consGridBagConstraints7);
			contentPanel.add(getInputPanel(), consGridBagConstraints6);
		}
		return contentPanel;
	}

	/**
	 * This method initializes foreignAmountField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getForeignAmountField() {
		if (foreignAmountField == null) {
			foreignAmountField = new IFFloatField();
			foreignAmountField.setColumns(10);
		}
		return foreignAmountField;
	}

	/**
	 * This method initializes chfAmountField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getChfAmountField() {
		if (chfAmountField == null) {
			chfAmountField = new IFFloatField();
			chfAmountField.setColumns(10);
			// Output only: the value shown here comes from recalculate, and applyParameters gives
			// the field its model id.
			chfAmountField.setEditable(false);
			chfAmountField.setUpdateMode(5);
		}
		return chfAmountField;
	}

	/**
	 * This method initializes currencyCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getCurrencyCombo() {
		if (currencyCombo == null) {
			currencyCombo = new IFComboBox();
			currencyCombo.setUpdateMode(2);
			currencyCombo.setModelId("Currency");
		}
		return currencyCombo;
	}

	/**
	 * This method initializes okCancelPanel	
	 * 	
	 * @return com.calbetra.swing.IFOKCancelPanel	
	 */
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setOkText("Übernehmen");
		}
		return okCancelPanel;
	}

	/**
	 * Fills the currency combo from the Valor model. The list depends on the average flag, so
	 * average currencies appear only if applyParameters has set the flag before this hook runs.
	 */
	protected void beforeBinding() {
		Valor cur = (Valor)getModel();
		if (average) {
			getCurrencyCombo().setModel(KurslisteQueries.buildEndPriceCurrencyModel(cur));
		} else {
			getCurrencyCombo().setModel(KurslisteQueries.buildEndPriceCurrencyModelPlain(cur));			
		}
	}

	
	protected void afterBinding() {
		Valor cur = (Valor)getModel();
		// From here on, any change to the currency or the foreign amount reruns the conversion
		// through inputValueChanged.
		getCurrencyCombo().addInputValueListener(this);
		getForeignAmountField().addInputValueListener(this);
		// When the bound CHF field already holds an amount, the foreign amount is derived
		// backwards as CHF divided by the rate; for example, 95 CHF at a rate of 0.95 gives 100.
		// Nothing is filled in when the CHF value, the currency or the rate is missing.
		Number chfValue = (Number)getChfAmountField().getValue();
		if (chfValue != null) {
			String curname = (String)getCurrencyCombo().getValue();
			if (curname != null) {
				Number exchangeRate;
				if (average) {
					exchangeRate = KurslisteQueries.getCurrencyMiddlePrice(cur.getConnection(), curname);
				} else {
					exchangeRate = KurslisteQueries.getCurrencyDenomPrice(cur.getConnection(), curname);	
				}
				if (exchangeRate != null) {
					getForeignAmountField().setValue(NumberMath.divide(chfValue, exchangeRate));
				}
			}
		}
		
		// pack replaces the fixed size from initialize with the preferred size, and the dialog is
		// then placed next to its owner frame.
		this.pack();
		this.positionNear(getOwnerFrame());
	}

	protected void prepareCommit() {
		recalculate();
	}
	
	/**
	 * A null table leaves all defaults in place: average stays false, the {0} in the note is not
	 * replaced, and the CHF field gets no model id.
	 */
	public void applyParameters(Hashtable params) {
		if (params != null) {
			average = "yes".equals(params.get("average"));
			if (average) {
				rateNoteLabel.setText(StringUtils.format(rateNoteLabel.getText(), new String[] { TaxBundle.getText("currencytable.average") }));
			} else {
				rateNoteLabel.setText(StringUtils.format(rateNoteLabel.getText(), new String[] { TaxBundle.getText("currencytable.end") }));				
			}
			getChfAmountField().setModelId((String)params.get("id"));
		}
	}

	/**
	 * Called when the foreign amount or the currency changes
	 */
	public void inputValueChanged(InputValueEvent ive) {
		recalculate();
	}
	
	/**
	 * Multiplies the foreign amount by the rate for the selected currency; for example, 100 at a
	 * rate of 0.95 gives 95 CHF. If either the amount or the currency is empty, the CHF field is
	 * cleared, so it never keeps a stale result.
	 */
	private void recalculate() {
		Valor cur = (Valor)getModel();
		Number foreignAmount = (Number)getForeignAmountField().getValue();
		if (foreignAmount != null) {
			String curname = (String)getCurrencyCombo().getValue();
			if (curname != null) {
				Number exchangeRate;
				if (average) {
					exchangeRate = KurslisteQueries.getCurrencyMiddlePrice(cur.getConnection(), curname);
				} else {
					exchangeRate = KurslisteQueries.getCurrencyDenomPrice(cur.getConnection(), curname);	
				}
				getChfAmountField().setValue(NumberMath.multiply(foreignAmount, exchangeRate));
			} else {
				getChfAmountField().setValue(null);
			}
		} else {
			getChfAmountField().setValue(null);
		}
	}

	/**
	 * This method initializes inputPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getInputPanel() {
		// Builds a two-column grid. The rate note spans both columns in row 0. Rows 1 to 3 each
		// pair a label in column 0 with, in turn, the foreign amount field, the currency combo and
		// the CHF field in column 1.
		if (inputPanel == null) {
			java.awt.GridBagConstraints consGridBagConstraints4 = new java.awt.GridBagConstraints();
			consGridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			consGridBagConstraints4.insets = new java.awt.Insets(0,0,0,0);
			consGridBagConstraints4.gridx = 1;
			consGridBagConstraints4.gridy = 3;
			consGridBagConstraints4.weightx = 0.0D;
			consGridBagConstraints4.fill = java.awt.GridBagConstraints.VERTICAL;
			java.awt.GridBagConstraints consGridBagConstraints5 = new java.awt.GridBagConstraints();
			consGridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			consGridBagConstraints5.insets = new java.awt.Insets(0,0,4,0);
			consGridBagConstraints5.gridx = 1;
			consGridBagConstraints5.gridy = 2;
			consGridBagConstraints5.weightx = 0.0D;
			consGridBagConstraints5.fill = java.awt.GridBagConstraints.VERTICAL;
			java.awt.GridBagConstraints consGridBagConstraints3 = new java.awt.GridBagConstraints();
			consGridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			consGridBagConstraints3.gridx = 0;
			consGridBagConstraints3.gridy = 3;
			consGridBagConstraints3.insets = new java.awt.Insets(0,0,0,12);
			java.awt.GridBagConstraints consGridBagConstraints2 = new java.awt.GridBagConstraints();
			consGridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			consGridBagConstraints2.gridx = 0;
			consGridBagConstraints2.gridy = 2;
			consGridBagConstraints2.insets = new java.awt.Insets(0, 0, 4, 12);
			java.awt.GridBagConstraints GridBagConstraints1 = new java.awt.GridBagConstraints();
			GridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			GridBagConstraints1.insets = new java.awt.Insets(0,0,4,0);
			GridBagConstraints1.gridx = 1;
			GridBagConstraints1.gridy = 1;
			GridBagConstraints1.weightx = 0.0D;
			GridBagConstraints1.fill = java.awt.GridBagConstraints.VERTICAL;
			java.awt.GridBagConstraints GridBagConstraints2 = new java.awt.GridBagConstraints();
			GridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			GridBagConstraints2.gridx = 0;
			GridBagConstraints2.gridy = 1;
			// Only this label has a horizontal weight, so any extra width goes to the label column
			// and the input column keeps its preferred width.
			GridBagConstraints2.weightx = 1.0D;
			GridBagConstraints2.insets = new java.awt.Insets(0,0,4,12);
			java.awt.GridBagConstraints GridBagConstraints3 = new java.awt.GridBagConstraints();
			GridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			GridBagConstraints3.gridwidth = 2;
			GridBagConstraints3.gridx = 0;
			GridBagConstraints3.gridy = 0;
			GridBagConstraints3.insets = new java.awt.Insets(0,0,8,0);
			inputPanel = new JPanel();
			inputPanel.setLayout(new GridBagLayout());
			inputPanel.add(rateNoteLabel, GridBagConstraints3);
			inputPanel.add(foreignAmountLabel, GridBagConstraints2);
			inputPanel.add(getForeignAmountField(), GridBagConstraints1);
			inputPanel.add(currencyLabel, consGridBagConstraints2);
			inputPanel.add(chfAmountLabel, consGridBagConstraints3);
			inputPanel.add(getCurrencyCombo(), consGridBagConstraints5);
			inputPanel.add(getChfAmountField(), consGridBagConstraints4);
		}
		return inputPanel;
	}

}
