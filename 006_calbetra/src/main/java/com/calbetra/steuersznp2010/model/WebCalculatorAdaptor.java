/*
 * Keeps the calculator page of a forms document in step with a federal tax calculator and a refund
 * calculator. The constructor seeds the tax calculator with the year, commune and civil status,
 * subscribes to every field listed in keyNames, and writes the initial securities tax and
 * withholding. After that, valueChanged routes each change by the source field's instance name to
 * the matching update. Each update reads inputs from the form, queries the calculators and writes
 * the results back into other form fields.
 */
package com.calbetra.steuersznp2010.model;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.ValueModel;
import com.calbetra.r.TaxBase;
import com.calbetra.r.tax.FederalTaxCalculator;
import com.calbetra.steuersznp2010.etaxes.Rueckerstattungskalkulator;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

/**
 * Dieser Adaptor verknüpft die Datenfelder der Seiten
 * 'Deklaration Kalkulator 1" mit dem Web-Steuer-Kalkulator.
 */
public class WebCalculatorAdaptor implements ValueChangedListener {

    private FormsDocument          form;
    /**
     * The tax year, passed to the calculator as text through yearText.
     */
    private static int         year = 2010;
    private static final String yearText = String.valueOf(year);
    
    private final static String GEMEINDE_FIELD               = "Kalk1_Gemeinde";
    private final static String ZIVILSTAND_FIELD             = "Kalk1_Zivilstand";
    private final static String KIND_MINDERJ_DAHEIM_FIELD    = "Kalk1_KindMinderjDaheim";
    private final static String KONFESSION_KATH_FIELD        = "Kalk1_KonfessionKath";
    private final static String KONFESSION_REF_FIELD         = "Kalk1_KonfessionRef";
    private final static String KONFESSION_ANDERE_FIELD      = "Kalk1_KonfessionAndere";
    private final static String KONFESSION_KEINE_FIELD       = "Kalk1_KonfessionKeine";
    private final static String EINKOMMEN_FIELD              = "Kalk1_Einkommen";
    private final static String EINKOMMEN_BUND_FIELD         = "Kalk1_EinkommenBund";
    private final static String EINKOMMEN_WOHNSITZ_FIELD     = "Kalk1_EinkommenWohnsitz";
    private final static String EINKOMMEN_SCHWEIZ_FIELD      = "Kalk1_EinkommenSchweiz";
    private final static String EINKOMMEN_SATZBEST_KANTON_FIELD = "Kalk1_EinkommenSatzbestKanton";
    private final static String EINKOMMEN_SATZBEST_BUND_FIELD = "Kalk1_EinkommenSatzbestBund";
    private final static String TEIL_SPLITTING_FIELD          = "Kalk1_TeilSplitting";
    private final static String BRUTTO_ERTRAG_A_FIELD         = "W22_BruttoErtragA";
    private final static String DARUS_RUECKBEHALT_TOTAL_FIELD = "W32_DarusRueckbehaltTotal";
    private final static String DARUS_BRUTTOERTRAG_TOTAL_FIELD = "W32_DarusBruttoertragTotal";
    private final static String TOTAL_BRUTTOERTRAG_AB_FIELD    = "W22_TotalBruttoertragAB";

    /**
     * Civil status codes produced by zivilstandCode and passed to setCivilStatus.
     */
    private final static int    STATUS_OTHER   = 0;
    private final static int    STATUS_SINGLE  = 1;
    private final static int    STATUS_MARRIED = 2;
    private final static int    STATUS_SINGLE_SPLIT = 3;

    /**
     * Each field here gets this adaptor as a listener, so a field must be listed here for
     * valueChanged to receive its changes.
     */
    private String[] keyNames = new String[]{
            ZIVILSTAND_FIELD, KIND_MINDERJ_DAHEIM_FIELD, TEIL_SPLITTING_FIELD,
            KONFESSION_KATH_FIELD, KONFESSION_REF_FIELD, KONFESSION_ANDERE_FIELD, KONFESSION_KEINE_FIELD,
            GEMEINDE_FIELD,
            EINKOMMEN_WOHNSITZ_FIELD, EINKOMMEN_SCHWEIZ_FIELD, 
            EINKOMMEN_FIELD, EINKOMMEN_BUND_FIELD,
            EINKOMMEN_SATZBEST_KANTON_FIELD, EINKOMMEN_SATZBEST_BUND_FIELD,
            
            BRUTTO_ERTRAG_A_FIELD,
            DARUS_RUECKBEHALT_TOTAL_FIELD,
            TOTAL_BRUTTOERTRAG_AB_FIELD,
            DARUS_BRUTTOERTRAG_TOTAL_FIELD
    };

    private Rueckerstattungskalkulator calculator;
    /**
     * Holds the commune and civil status between events, so later rate queries use the most recent
     * values set on it.
     */
    private FederalTaxCalculator taxTable = new FederalTaxCalculator();

    public WebCalculatorAdaptor(FormsDocument form) {
        this.form = form;
        initCalculator();
        registerListeners();
        // The refund calculator is created after listener registration but before
        // updateWertschriften, which needs it. Tax and church percentages are not written here,
        // only when their fields change.
        calculator = new Rueckerstattungskalkulator(form);
        updateWertschriften();
    }
    
    private void initCalculator() {
        taxTable.setYear(yearText);
        taxTable.setCommune((String) getValue(GEMEINDE_FIELD));
        taxTable.setCivilStatus(zivilstandCode(getValue(ZIVILSTAND_FIELD)));
        
    }

    private void registerListeners() {
        for (int i = 0; i < keyNames.length; i++) {
            form.getField(keyNames[i]).addValueChangedListener(this);
        }
    }

    /* (non-Javadoc)
     * @see com.calbetra.swing.event.ValueChangedListener#valueChanged(com.calbetra.swing.event.ValueChangedEvent)
     */
    public void valueChanged(ValueChangedEvent event) {
        // Fields are identified by their id, so the *_FIELD constants must equal the field ids.
        if (GEMEINDE_FIELD.equals(getSourceId(event))) {
            // A commune change alters both the three tax percentages and the church percentages,
            // since both come from the same commune lookup.
            taxTable.setCommune((String) getValue(getSourceId(event)));
            updateTaxPercents();
            updateKultusPercents();
        } else if (ZIVILSTAND_FIELD.equals(getSourceId(event)) || TEIL_SPLITTING_FIELD.equals(getSourceId(event))) {
        	if (ZIVILSTAND_FIELD.equals(getSourceId(event))) {
                taxTable.setCivilStatus(zivilstandCode(getValue(getSourceId(event))));
        	}
        	else {
                // A splitting change keeps the stored civil status text but must recompute the
                // code, because zivilstandCode also reads the splitting flag.
                taxTable.setCivilStatus(zivilstandCode(getValue(ZIVILSTAND_FIELD)));
        	}
        	// Civil status affects the cantonal and federal rates and the church percentages, so
        	// all three are refreshed.
        	updateKantonRate();
        	updateKultusPercents();
        	updateBundRate();
        } else if (KONFESSION_KATH_FIELD.equals(getSourceId(event))
        		|| KONFESSION_REF_FIELD.equals(getSourceId(event))
        		|| KONFESSION_ANDERE_FIELD.equals(getSourceId(event))
        		|| KONFESSION_KEINE_FIELD.equals(getSourceId(event))
        		) {
            updateKultusPercents();
        } else if (EINKOMMEN_FIELD.equals(getSourceId(event)) || 
        		EINKOMMEN_SATZBEST_KANTON_FIELD.equals(getSourceId(event)) ||
        		EINKOMMEN_WOHNSITZ_FIELD.equals(getSourceId(event)) 
        ) {
        	// The rate is read from Kalk1_SatzBerechnungKanton, not from the field that changed.
        	updateKantonRate();
        } else if (EINKOMMEN_BUND_FIELD.equals(getSourceId(event)) || 
        		EINKOMMEN_SATZBEST_BUND_FIELD.equals(getSourceId(event)) ||
        		EINKOMMEN_SCHWEIZ_FIELD.equals(getSourceId(event)) 
        ) {
        	// Likewise reads Kalk1_SatzBerechnungBund rather than the changed field.
        	updateBundRate();
        } else if (BRUTTO_ERTRAG_A_FIELD.equals(getSourceId(event)) ||
               DARUS_RUECKBEHALT_TOTAL_FIELD.equals(getSourceId(event))||
               TOTAL_BRUTTOERTRAG_AB_FIELD.equals(getSourceId(event))||
               DARUS_BRUTTOERTRAG_TOTAL_FIELD.equals(getSourceId(event))
        ) {
            updateWertschriften();
        }
    }

    private void updateTaxPercents() {
        // communeCode is queried with the keys canton, sector and commune, and each result is
        // stored in the form as an Integer.
        form.setValue("Kalk1_SteuerKantonProzent", new Integer(taxTable.communeCode("canton")));
        form.setValue("Kalk1_SteuerBezirkProzent", new Integer(taxTable.communeCode("sector")));
        form.setValue("Kalk1_SteuerGemeindeProzent", new Integer(taxTable.communeCode("commune")));
    }
    private void updateKultusPercents() {
        form.setValue("Kalk1_KultusKathProzent", new Integer(taxTable.communeCode("cult-cath")));
        form.setValue("Kalk1_KultusRefProzent",  new Integer(taxTable.communeCode("cult-ref")));
    }
    private void updateKantonRate() {
    	double kantonEinkommenValue = BooleanUtil.toDouble(form.getValue("Kalk1_SatzBerechnungKanton"));
        form.setValue("Kalk1_EinkommenSatzProzent", calcKantonPercent(kantonEinkommenValue));
    }
    
    private void updateBundRate() {
    	double bundEinkommenValue = BooleanUtil.toDouble(form.getValue("Kalk1_SatzBerechnungBund"));
        form.setValue("Kalk1_EinkommenSatzBundProzent", calcBundPercent(bundEinkommenValue));
    }
    
    private void updateWertschriften() {
        // Both values are read fresh from the refund calculator, which was built on the same form.
        form.setValue("Kalk1_Wertschriften", calculator.getEstimatedTax());
        form.setValue("Kalk1_RueckbehaltUSA", calculator.getWithholding());
    }
    
    private Object getValue(String fieldKey) {
        return form.getValue(fieldKey);
    }

    private String getSourceId(ValueChangedEvent event) {
        // The source must be a ValueModel, or the cast throws ClassCastException.
        return ((ValueModel) event.getSource()).getInstanceName();
    }

    /**
     * Maps the civil status text to a code. Ledig, Verwitwet, Getrennt or Geschieden give 3 when
     * TeilSplitting is set and 1 otherwise, Verheiratet gives 2, and anything else, null included,
     * gives 0. Example: Geschieden with splitting unset yields STATUS_SINGLE (1).
     */
    private int zivilstandCode(Object zivilstand) {
    	boolean teilSplitting = BooleanUtil.toBoolean(getValue(TEIL_SPLITTING_FIELD));
    	String code = (String)zivilstand;
    	if ("Ledig".equals(code) || "Verwitwet".equals(code) || "Getrennt".equals(code) || "Geschieden".equals(code))
    		return (teilSplitting ? STATUS_SINGLE_SPLIT : STATUS_SINGLE);
    	else if ("Verheiratet".equals(zivilstand))
            return STATUS_MARRIED;
        else return STATUS_OTHER;
    }
    
	/**
	 * Passes the income and 100 to TaxBase.divide and looks up cantonalCapitalRate for that base.
	 * It then rounds the result with roundTo and precision argument 5, and boxes it through
	 * BooleanUtil.boxDouble.
	 */
	private Double calcKantonPercent(double value) {
		return BooleanUtil.boxDouble(FederalTaxCalculator.roundTo(taxTable.cantonalCapitalRate(TaxBase.divide(value, 100)), 5));
	}

	/**
	 * Same steps as calcKantonPercent, but with the federal income rate.
	 */
	private Double calcBundPercent(double value) {
		return BooleanUtil.boxDouble(FederalTaxCalculator.roundTo(taxTable.federalRateForIncome(TaxBase.divide(value, 100)), 5));
	}
	
}
