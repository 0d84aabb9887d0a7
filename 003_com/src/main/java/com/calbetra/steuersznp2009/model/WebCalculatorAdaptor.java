/*
 * Keeps a TaxBase and a refund calculator in step with a forms document. The constructor seeds
 * TaxBase with the year, commune and civil status, registers this object as a value-change
 * listener on each field named in fieldKeys, and fills the refund fields. Each change event is
 * routed by the source field's instance name to the updates that depend on that field. Those
 * updates read inputs from the form, ask TaxBase for rates and write the results into other form
 * fields.
 */
package com.calbetra.steuersznp2009.model;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.ValueModel;
import com.calbetra.steuersznp2009.etaxes.Rueckerstattungskalkulator;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.tax.TaxBase;

public class WebCalculatorAdaptor implements ValueChangedListener
{
    private FormsDocument form;
    private Rueckerstattungskalkulator refundCalculator;
    private TaxBase taxCalculator;

    /**
     * yearString is computed once, when the class loads, from the value year has at that moment.
     */
    private static int year = 2009;
    private static final String yearString = String.valueOf(year);

    private static final String
        KEY_COMMUNE = "Kalk1_Gemeinde",
        KEY_CIVIL_STATUS = "Kalk1_Zivilstand",
        KEY_CHILDREN_AT_HOME = "Kalk1_KindMinderjDaheim",
        KEY_CONFESSION_CATH = "Kalk1_KonfessionKath",
        KEY_CONFESSION_REF = "Kalk1_KonfessionRef",
        KEY_CONFESSION_OTHER = "Kalk1_KonfessionAndere",
        KEY_CONFESSION_NONE = "Kalk1_KonfessionKeine",
        KEY_INCOME = "Kalk1_Einkommen",
        KEY_INCOME_FEDERAL = "Kalk1_EinkommenBund",
        KEY_INCOME_RESIDENCE = "Kalk1_EinkommenWohnsitz",
        KEY_INCOME_SWISS = "Kalk1_EinkommenSchweiz",
        KEY_INCOME_CANTON_RATE = "Kalk1_EinkommenSatzbestKanton",
        KEY_INCOME_FEDERAL_RATE = "Kalk1_EinkommenSatzbestBund",
        KEY_PARTIAL_SPLITTING = "Kalk1_TeilSplitting",
        KEY_GROSS_YIELD_A = "W22_BruttoErtragA",
        KEY_WITHHOLD_TOTAL = "W32_DarusRueckbehaltTotal",
        KEY_GROSS_TOTAL = "W32_DarusBruttoertragTotal",
        KEY_TOTAL_GROSS_AB = "W22_TotalBruttoertragAB";

    /**
     * Codes passed to TaxBase.setCivilStatus; civilStatusCode maps the form's civil status text
     * onto them.
     */
    private static final int
        CIVIL_DEFAULT = 0,
        CIVIL_SINGLE = 1,
        CIVIL_MARRIED = 2,
        CIVIL_MARRIED_SPLIT = 3;
    
    /**
     * registerListeners attaches this listener to the element found for each key, so only changes
     * to these fields reach valueChanged.
     */
    private String[] fieldKeys = new String[] {
        KEY_CIVIL_STATUS,
        KEY_CHILDREN_AT_HOME,
        KEY_PARTIAL_SPLITTING,
        KEY_CONFESSION_CATH,
        KEY_CONFESSION_REF,
        KEY_CONFESSION_OTHER,
        KEY_CONFESSION_NONE,
        KEY_COMMUNE,
        KEY_INCOME_RESIDENCE,
        KEY_INCOME_SWISS,
        KEY_INCOME,
        KEY_INCOME_FEDERAL,
        KEY_INCOME_CANTON_RATE,
        KEY_INCOME_FEDERAL_RATE,
        KEY_GROSS_YIELD_A,
        KEY_WITHHOLD_TOTAL,
        KEY_TOTAL_GROSS_AB,
        KEY_GROSS_TOTAL
    };

    public WebCalculatorAdaptor(FormsDocument document) {
        this.taxCalculator = new TaxBase();
        
        this.form = document;
        // initDefaults reads the commune and civil status from the form. The refund calculator
        // must exist before updateRefunds runs, because updateRefunds calls it.
        initDefaults();
        registerListeners();
        this.refundCalculator = new Rueckerstattungskalkulator(document);
        updateRefunds();
    }

    private void initDefaults() {
        taxCalculator.setYear(yearString);
        // civilStatusCode also reads the partial-splitting flag, so the flag already affects the
        // initial code.
        taxCalculator.setCommune((String) getValue(KEY_COMMUNE));
        taxCalculator.setCivilStatus(civilStatusCode(getValue(KEY_CIVIL_STATUS)));
    }

    private void registerListeners() {
        for (int i = 0; i < fieldKeys.length; i++) {
            form.findElement(fieldKeys[i]).addValueChangedListener(this);
        }
    }

    public void valueChanged(ValueChangedEvent event) {
        // The branches are exclusive, and each one refreshes only the fields that its source
        // feeds. For example, a change to Kalk1_TeilSplitting re-reads Kalk1_Zivilstand from the
        // form, because the event carries the flag and not the status, and then recomputes the
        // income, cult and federal rates.
        if (KEY_COMMUNE.equals(getSourceId(event))) {

            // The new commune is set on TaxBase first, so the canton, sector, commune and cult
            // codes below are taken from it.
            taxCalculator.setCommune((String) getValue(getSourceId(event)));
            setCantonAndCommuneRates();
            setCultRates();
        }

        else if (KEY_CIVIL_STATUS.equals(getSourceId(event)) ||
                 KEY_PARTIAL_SPLITTING.equals(getSourceId(event))) {
            if (KEY_CIVIL_STATUS.equals(getSourceId(event)))
                taxCalculator.setCivilStatus(civilStatusCode(getValue(getSourceId(event))));
            else
                taxCalculator.setCivilStatus(civilStatusCode(getValue(KEY_CIVIL_STATUS)));

            updateIncomeRate();
            setCultRates();
            updateFederalRate();

        }
        else if (KEY_CONFESSION_CATH.equals(getSourceId(event))||
                 KEY_CONFESSION_REF.equals(getSourceId(event))||
                 KEY_CONFESSION_OTHER.equals(getSourceId(event))||
                 KEY_CONFESSION_NONE.equals(getSourceId(event)))
        {
            setCultRates();
        }
        
        else if (KEY_INCOME.equals(getSourceId(event)) ||
                 KEY_INCOME_CANTON_RATE.equals(getSourceId(event)) ||
                 KEY_INCOME_RESIDENCE.equals(getSourceId(event)))
        {
            updateIncomeRate();
        }
        else if (KEY_INCOME_FEDERAL.equals(getSourceId(event)) ||
                 KEY_INCOME_FEDERAL_RATE.equals(getSourceId(event)) ||
                 KEY_INCOME_SWISS.equals(getSourceId(event)))
        {
            updateFederalRate();
        }
        else if (KEY_GROSS_YIELD_A.equals(getSourceId(event)) ||
                 KEY_WITHHOLD_TOTAL.equals(getSourceId(event)) ||
                 KEY_TOTAL_GROSS_AB.equals(getSourceId(event)) ||
                 KEY_GROSS_TOTAL.equals(getSourceId(event)))
        {
            updateRefunds();
        }
    }
    
    private void setCantonAndCommuneRates() {
        // Each rate comes from TaxBase.communeCodeFor with a category name and is stored as an
        // Integer.
        form.setValue("Kalk1_SteuerKantonProzent", new Integer(taxCalculator.communeCodeFor("canton")));
        form.setValue("Kalk1_SteuerBezirkProzent", new Integer(taxCalculator.communeCodeFor("sector")));
        form.setValue("Kalk1_SteuerGemeindeProzent", new Integer(taxCalculator.communeCodeFor("commune")));
    }
    
    private void setCultRates() {
        form.setValue("Kalk1_KultusKathProzent", new Integer(taxCalculator.communeCodeFor("cult-cath")));
        form.setValue("Kalk1_KultusRefProzent", new Integer(taxCalculator.communeCodeFor("cult-ref")));
    }
    
    private void updateIncomeRate() {
        Object ref = form.getValue("Kalk1_SatzBerechnungKanton");
        double rate = NumberMath.toDouble(ref);
        Double percent = cantonRatePercent(rate);
        form.setValue("Kalk1_EinkommenSatzProzent", percent);
    }
    
    private void updateFederalRate() {
        Object ref = form.getValue("Kalk1_SatzBerechnungBund");
        double rate = NumberMath.toDouble(ref);
        Double percent = federalRatePercent(rate);
        form.setValue("Kalk1_EinkommenSatzBundProzent", percent);
    }
    
    private void updateRefunds() {
        // Both values come straight from the refund calculator that was built on the same
        // document.
        form.setValue("Kalk1_Wertschriften", refundCalculator.getFlatDeduction());
        form.setValue("Kalk1_RueckbehaltUSA", refundCalculator.getWithholding());
    }

    private Object getValue(String key) {
        return form.getValue(key);
    }

    private String getSourceId(ValueChangedEvent event) {
        // The event source is cast to ValueModel, and its instance name is what the KEY_ constants
        // are compared against.
        return ((ValueModel)event.getSource()).getInstanceName();
    }

    /**
     * Example: "Geschieden" with the splitting flag set gives CIVIL_MARRIED_SPLIT (3), and without
     * the flag gives CIVIL_SINGLE (1); "Verheiratet" gives 2; null or unknown text gives
     * CIVIL_DEFAULT (0). The flag matters only for the four listed single states.
     */
    private int civilStatusCode(Object value) {
        boolean partialSplitting = NumberMath.toBoolean(getValue(KEY_PARTIAL_SPLITTING));
        
        if ("Ledig".equals((String)value)||
            "Verwitwet".equals((String)value)||
            "Getrennt".equals((String)value)||
            "Geschieden".equals((String)value)) {
           
           if (partialSplitting) return CIVIL_MARRIED_SPLIT;
           else return CIVIL_SINGLE;
           
        }
        else if ("Verheiratet".equals(value)) return CIVIL_MARRIED;
        else return CIVIL_DEFAULT;
    }
    
    private Double cantonRatePercent(double rate) {
        double _rate = com.calbetra.r.TaxBase.divide(rate, 100.0);
        return NumberMath.toDoubleOrNull(TaxBase.roundTo(taxCalculator.cantonalRateFor(_rate), 5));
    }
    
    private Double federalRatePercent(double rate) {
        // Same steps as cantonRatePercent, but with postalRateFor.
        double _rate = com.calbetra.r.TaxBase.divide(rate, 100.0);
        return NumberMath.toDoubleOrNull(TaxBase.roundTo(taxCalculator.postalRateFor(_rate),5));
    }
    
}
