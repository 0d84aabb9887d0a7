/*
 * Keeps the calculator fields of a tax form in step with its inputs. The constructor primes a
 * FederalTaxCalculator with year, commune and civil status, registers itself on every field in
 * keyNames, builds the refund calculator and writes the two output fields. valueChanged then uses
 * the name of the changed field to pick which dependent percentages or outputs to recompute and
 * write back, while refresh recomputes all of them. The commune and civil status held by the rate
 * calculator must be current before any rate is read from it.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.ValueModel;
import com.calbetra.r.tax.FederalTaxCalculator;
import com.calbetra.r.TaxBase;
import com.calbetra.steuersznp2011.etaxes.Rueckerstattungskalkulator;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

public class WebCalculatorAdaptor implements ValueChangedListener {

	private FormsDocument form;
	private static int year = 2011;
	/**
	 * Computed once at class initialisation; year reaches the rate calculator only in this text
	 * form.
	 */
	private static final String yearText = String.valueOf(year);
	
	private static final String municipalityKey = "Kalk1_Gemeinde";
	private static final String civilStatusKey = "Kalk1_Zivilstand";
	private static final String childrenKey = "Kalk1_KindMinderjDaheim";
	private static final String marriedTariffKey = "Kalk1_IsTarifVerheiratetBund";
	private static final String catholicKey = "Kalk1_KonfessionKath";
	private static final String reformedKey = "Kalk1_KonfessionRef";
	private static final String otherConfessionKey = "Kalk1_KonfessionAndere";
	private static final String noConfessionKey = "Kalk1_KonfessionKeine";
	private static final String incomeKey = "Kalk1_Einkommen";
	private static final String federalIncomeKey = "Kalk1_EinkommenBund";
	private static final String residenceIncomeKey = "Kalk1_EinkommenWohnsitz";
	private static final String swissIncomeKey = "Kalk1_EinkommenSchweiz";
	private static final String cantonRateBasisKey = "Kalk1_EinkommenSatzbestKanton";
	private static final String federalRateBasisKey = "Kalk1_EinkommenSatzbestBund";
	private static final String splittingKey = "Kalk1_TeilSplitting";
	
	private static final String grossYieldKey = "W22_BruttoErtragA";
	private static final String withholdingTotalKey = "W32_DarusRueckbehaltTotal";
	private static final String grossYieldTotalKey = "W32_DarusBruttoertragTotal";
	private static final String totalGrossYieldKey = "W22_TotalBruttoertragAB";
	
	/**
	 * Civil status codes handed to the rate calculator; splitStatus marks an unmarried status with
	 * the splitting flag set.
	 */
	private static final int noStatus = 0;
	private static final int singleStatus = 1;
	private static final int marriedStatus = 2;
	private static final int splitStatus = 3;

	/**
	 * Every field listened to; each key must name a field of the form, and a key added here has
	 * effect only if valueChanged also tests for it.
	 */
	private String [] keyNames = {
			civilStatusKey, 
			childrenKey, 
			splittingKey,
			marriedTariffKey,
			catholicKey,
			reformedKey,
			otherConfessionKey,
			noConfessionKey,
			municipalityKey,
			residenceIncomeKey,
			swissIncomeKey,
			incomeKey,
			federalIncomeKey,
			cantonRateBasisKey,
			federalRateBasisKey,
			grossYieldKey,
			withholdingTotalKey,
			totalGrossYieldKey,
			grossYieldTotalKey
	};
	
	private Rueckerstattungskalkulator calculator;
	private FederalTaxCalculator rateCalculator = new FederalTaxCalculator();
	
	public WebCalculatorAdaptor(FormsDocument form) {
		super();
		this.form = form;
		// Commune and civil status are primed first, so any rate later read from rateCalculator
		// uses the form's current values.
		initStaticInputs();
		registerListeners();
		// The refund calculator must exist before updateOutputs, which reads both output values
		// from it; rate fields are written only by later events or refresh.
		calculator = new Rueckerstattungskalkulator(this.form);
		updateOutputs();
	}
	
	/**
	 * Sets the initial inputs of the rate calculator.
	 */
	private void initStaticInputs() {
		rateCalculator.setYear(yearText);
		rateCalculator.setCommune((String) getValue(municipalityKey));
		rateCalculator.setCivilStatus(civilStatusCode(getValue(civilStatusKey)));
	}
	
	private void registerListeners() {
		for (int i = 0; i < keyNames.length; i++) {
			form.getField(keyNames[i]).addValueChangedListener(this);
		}
	}


	/**
	 * Dispatches on the changed field's instance name. Commune changes refresh the commune and
	 * cult percentages; civil status, splitting or tariff changes refresh cult rates and both
	 * income rates; confession changes refresh only cult rates; income fields refresh one of the
	 * two income rates; yield fields refresh the outputs. Any other field is ignored.
	 */
	public void valueChanged(ValueChangedEvent event) {
				
		// Fields are matched by id, so each field's id must equal its key name.
		if (municipalityKey.equals(getSourceName(event))) {
			rateCalculator.setCommune((String) getValue(getSourceName(event)));
			updateCantonRates();
			updateCultRates();
		} else if (civilStatusKey.equals(getSourceName(event))
				|| splittingKey.equals(getSourceName(event))
				|| marriedTariffKey.equals(getSourceName(event))) {
			// The code is always taken from the civil status field, even when the splitting flag
			// or tariff changed, because civilStatusCode reads the splitting flag itself.
			if (civilStatusKey.equals(getSourceName(event))) {
				rateCalculator.setCivilStatus(civilStatusCode(getValue(getSourceName(event))));
			} else {
				rateCalculator.setCivilStatus(civilStatusCode(getValue(civilStatusKey)));
			}
			updateCantonIncomeRate();
			updateCultRates();
			updateFederalRate();
		} else if (catholicKey.equals(getSourceName(event))
				|| reformedKey.equals(getSourceName(event))
				|| otherConfessionKey.equals(getSourceName(event))
				|| noConfessionKey.equals(getSourceName(event))) {			
			updateCultRates();
		} else if (incomeKey.equals(getSourceName(event))
				|| cantonRateBasisKey.equals(getSourceName(event))
				|| residenceIncomeKey.equals(getSourceName(event))) {			
			updateCantonIncomeRate();
		} else if (federalIncomeKey.equals(getSourceName(event))
				|| federalRateBasisKey.equals(getSourceName(event))
				|| swissIncomeKey.equals(getSourceName(event))) {
			updateFederalRate();
		} else if (grossYieldKey.equals(getSourceName(event))
				|| withholdingTotalKey.equals(getSourceName(event))
				|| totalGrossYieldKey.equals(getSourceName(event))
				|| grossYieldTotalKey.equals(getSourceName(event))) {
			updateOutputs();
		}		
	}

	/**
	 *  Sets the canton, sector and commune rates depending on the residence.
	 */
	private void updateCantonRates() {
		form.setValue("Kalk1_SteuerKantonProzent", new Integer(rateCalculator.communeCode("canton")));
		form.setValue("Kalk1_SteuerBezirkProzent", new Integer(rateCalculator.communeCode("sector")));
		form.setValue("Kalk1_SteuerGemeindeProzent", new Integer(rateCalculator.communeCode("commune")));
	}
	
	/**
	 * Sets the cult rates depending on the residence.
	 */
	private void updateCultRates() {
		form.setValue("Kalk1_KultusKathProzent", new Integer(rateCalculator.communeCode("cult-cath")));
		form.setValue("Kalk1_KultusRefProzent", new Integer(rateCalculator.communeCode("cult-ref")));
	}
	
	/**
	 * Sets the cantonal income rate depending on amount of income and civil status.
	 */
	private void updateCantonIncomeRate() {
		// The rate basis is read from this separate form field, not from the income field whose
		// change triggered the update.
		double rate = BooleanUtil.toDouble(form.getValue("Kalk1_SatzBerechnungKanton"));
		form.setValue("Kalk1_EinkommenSatzProzent", computeCantonRate(rate));
	}
	
	/**
	 * Sets the income rate for the federal tax depending on amount of income and tariff.
	 */
	private void updateFederalRate() {
		double rate = BooleanUtil.toDouble(form.getValue("Kalk1_SatzBerechnungBund"));
		// Only a Boolean TRUE in the tariff field selects tariff 2; any other value passes null to
		// the federal rate lookup.
		Integer tariff = Boolean.TRUE.equals(getValue(marriedTariffKey)) ? Integer.valueOf(2) : null;
		form.setValue("Kalk1_EinkommenSatzBundProzent", computeFederalRate(rate, tariff));
	}
	
	/**
	 * Sets the output fields, i.e. the rebate and the withholding of the USA.
	 */
	private void updateOutputs() {
		form.setValue("Kalk1_Wertschriften", calculator.getTaxOnYield());
		form.setValue("Kalk1_RueckbehaltUSA", calculator.getWithholdingTotal());
	}
	
	private Object getValue(String key) {
		return form.getValue(key);
	}
	
	private String getSourceName(ValueChangedEvent event) {
		// The event source must be a ValueModel; its instance name is what valueChanged compares
		// with the key constants.
		return ((ValueModel) event.getSource()).getInstanceName();
	}
	
	/**
	 * Maps the form's German status text to a code. "Geschieden" gives 3 with splitting set and 1
	 * without it, "Verheiratet" gives 2 whatever the flag, and null or unknown text gives 0.
	 */
	private int civilStatusCode(Object source) {
		boolean splitting = BooleanUtil.toBoolean(getValue(splittingKey));
		
		if ("Ledig".equals((String) source)
				|| "Verwitwet".equals((String) source)
				|| "Getrennt".equals((String) source)
				|| "Geschieden".equals((String) source)) {
			return splitting ? splitStatus : singleStatus;
		} else if("Verheiratet".equals(source)) {
			return marriedStatus;
		} else {
			return noStatus;
		}
	}
	
	/**
	 * The basis is divided by 100 through TaxBase.divide before the cantonal lookup, and the
	 * result is passed to roundTo with 5 before boxing.
	 */
	private Double computeCantonRate(double rate) {
		return BooleanUtil.box(FederalTaxCalculator.roundTo(
				rateCalculator.cantonalCapitalRate(TaxBase.divide(rate, 100.)),
				5));
	}
	
	private Double computeFederalRate(double rate, Integer marriedTariff) {
		return BooleanUtil.box(FederalTaxCalculator.roundTo(
				rateCalculator.federalRateFor(TaxBase.divide(rate, 100.), marriedTariff),
				5));
	}

	/** Recalculates all rates and output fields. */
	public void refresh() {
		// Unlike the constructor, this also writes the commune, cult and income rates, using the
		// commune and civil status already held by rateCalculator.
		updateCantonRates();
		updateCultRates();
		updateCantonIncomeRate();
		updateFederalRate();
		updateOutputs();
	}
}
