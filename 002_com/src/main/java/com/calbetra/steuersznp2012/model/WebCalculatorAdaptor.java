/*
 * Keeps a tax calculator form's derived fields in step with its inputs. The constructor seeds a
 * FederalTaxCalculator with year, commune and civil status, subscribes to every watched field, and
 * writes the result fields once. Afterwards valueChanged maps the changed field's name to the
 * update methods that depend on it; each reads current document values and writes computed values
 * back with setValue. refresh reruns every update, including the commune percentages that
 * construction does not write.
 */
package com.calbetra.steuersznp2012.model;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.ValueModel;
import com.calbetra.r.tax.FederalTaxCalculator;
import com.calbetra.r.TaxBase;
import com.calbetra.steuersznp2011.etaxes.Rueckerstattungskalkulator;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

public class WebCalculatorAdaptor implements ValueChangedListener
{
  private FormsDocument model;
  private Rueckerstattungskalkulator calculator;
  private static int YEAR = 2012;
  private static final String YEAR_STRING = String.valueOf(YEAR);
  private static final String GEMEINDE_KEY = "Kalk1_Gemeinde";
  private static final String ZIVILSTAND_KEY = "Kalk1_Zivilstand";
  private static final String KIND_MINDERJ_DAHEIM_KEY = "Kalk1_KindMinderjDaheim";
  private static final String IS_TARIF_VERHEIRATET_BUND_KEY = "Kalk1_IsTarifVerheiratetBund";
  private static final String KONFESSION_KATH_KEY = "Kalk1_KonfessionKath";
  private static final String KONFESSION_REF_KEY = "Kalk1_KonfessionRef";
  private static final String KONFESSION_ANDERE_KEY = "Kalk1_KonfessionAndere";
  private static final String KONFESSION_KEINE_KEY = "Kalk1_KonfessionKeine";
  private static final String EINKOMMEN_KEY = "Kalk1_Einkommen";
  private static final String EINKOMMEN_BUND_KEY = "Kalk1_EinkommenBund";
  private static final String EINKOMMEN_WOHNSITZ_KEY = "Kalk1_EinkommenWohnsitz";
  private static final String EINKOMMEN_SCHWEIZ_KEY = "Kalk1_EinkommenSchweiz";
  private static final String EINKOMMEN_SATZBEST_KANTON_KEY = "Kalk1_EinkommenSatzbestKanton";
  private static final String EINKOMMEN_SATZBEST_BUND_KEY = "Kalk1_EinkommenSatzbestBund";
  private static final String TEIL_SPLITTING_KEY = "Kalk1_TeilSplitting";

  private static final String BRUTTO_ERTRAG_A_KEY="W22_BruttoErtragA";
  private static final String RUECKBEHALT_TOTAL_KEY="W32_DarusRueckbehaltTotal";
  private static final String BRUTTOERTRAG_TOTAL_KEY="W32_DarusBruttoertragTotal";
  private static final String TOTAL_BRUTTOERTRAG_AB_KEY = "W22_TotalBruttoertragAB";

  /**
   * Codes passed to FederalTaxCalculator.setCivilStatus; civilStatusCode chooses among them.
   */
  private static final int CIVIL_OTHER = 0;
  private static final int CIVIL_SINGLE = 1;
  private static final int CIVIL_MARRIED = 2;
  private static final int CIVIL_SINGLE_SPLIT = 3;

  /**
   * Only these fields get a listener. None of the fields the update methods write is in this list,
   * so writing results does not re-enter valueChanged through this listener.
   */
  private String[] watchedFields = new String[] { ZIVILSTAND_KEY,
      KIND_MINDERJ_DAHEIM_KEY, TEIL_SPLITTING_KEY,
      IS_TARIF_VERHEIRATET_BUND_KEY, KONFESSION_KATH_KEY, KONFESSION_REF_KEY,
      KONFESSION_ANDERE_KEY, KONFESSION_KEINE_KEY, GEMEINDE_KEY,
      EINKOMMEN_WOHNSITZ_KEY, EINKOMMEN_SCHWEIZ_KEY, EINKOMMEN_KEY,
      EINKOMMEN_BUND_KEY, EINKOMMEN_SATZBEST_KANTON_KEY,
      EINKOMMEN_SATZBEST_BUND_KEY, BRUTTO_ERTRAG_A_KEY,
      RUECKBEHALT_TOTAL_KEY, TOTAL_BRUTTOERTRAG_AB_KEY,
      BRUTTOERTRAG_TOTAL_KEY
      };

  private FederalTaxCalculator taxCalculator;

  public WebCalculatorAdaptor(FormsDocument model)
  {
    taxCalculator = new FederalTaxCalculator();

    this.model = model;
    // Defaults read the commune and civil status already in the document before any listener
    // exists.
    initCalculatorDefaults();
    registerListeners();
    calculator = new Rueckerstattungskalkulator(model);
    // updateResults needs calculator, so it must follow the line that creates it.
    updateResults();
  }

  private void initCalculatorDefaults()
  {
    taxCalculator.setYear(YEAR_STRING);
    taxCalculator.setCommune((String) getValue(GEMEINDE_KEY));
    taxCalculator.setCivilStatus(civilStatusCode(getValue(ZIVILSTAND_KEY)));
  }

  private void registerListeners()
  {
    for (int i = 0; i < watchedFields.length; i++)
    {
      // getField must return a non-null field for every watched key, or construction fails here.
      model.getField(watchedFields[i]).addValueChangedListener(this);
    }
  }

  public void valueChanged(ValueChangedEvent event)
  {
    // The branches are exclusive, so each event runs exactly one group of updates and the first
    // matching name wins.
    if (GEMEINDE_KEY.equals(fieldName(event)))
    {
      taxCalculator.setCommune((String) getValue(fieldName(event)));
      updateTaxPercentages();
      updateChurchPercentages();
    }
    else if (ZIVILSTAND_KEY.equals(fieldName(event))
        || TEIL_SPLITTING_KEY.equals(fieldName(event))
        || IS_TARIF_VERHEIRATET_BUND_KEY.equals(fieldName(event)))
    {
      // Splitting and federal-tariff changes leave the status text unchanged, so the status is
      // recomputed from ZIVILSTAND_KEY; splitting still counts because civilStatusCode reads it.
      if (ZIVILSTAND_KEY.equals(fieldName(event)))
      {
        taxCalculator.setCivilStatus(civilStatusCode(getValue(fieldName(event))));
      }
      else
      {
        taxCalculator.setCivilStatus(civilStatusCode(getValue(ZIVILSTAND_KEY)));
      }
      updateCantonRate();
      updateChurchPercentages();
      updateFederalRate();
    }
    else if (KIND_MINDERJ_DAHEIM_KEY.equals(fieldName(event)))
    {
      updateCantonRate();
      updateFederalRate();
    }
    else if (KONFESSION_KATH_KEY.equals(fieldName(event))
        || KONFESSION_REF_KEY.equals(fieldName(event))
        || KONFESSION_ANDERE_KEY.equals(fieldName(event))
        || KONFESSION_KEINE_KEY.equals(fieldName(event)))
    {
      updateChurchPercentages();
    }
    
    else if (EINKOMMEN_KEY.equals(fieldName(event))
        || EINKOMMEN_SATZBEST_KANTON_KEY.equals(fieldName(event))
        || EINKOMMEN_WOHNSITZ_KEY.equals(fieldName(event)))
    {
      updateCantonRate();
    }
    else if (EINKOMMEN_BUND_KEY.equals(fieldName(event))
        || EINKOMMEN_SATZBEST_BUND_KEY.equals(fieldName(event))
        || EINKOMMEN_SCHWEIZ_KEY.equals(fieldName(event)))
    {
      updateFederalRate();
    }
    else if (BRUTTO_ERTRAG_A_KEY.equals(fieldName(event))
        || RUECKBEHALT_TOTAL_KEY.equals(fieldName(event))
        || TOTAL_BRUTTOERTRAG_AB_KEY.equals(fieldName(event))
        || BRUTTOERTRAG_TOTAL_KEY.equals(fieldName(event)))
    {
      updateResults();
    }
  }

  private void updateTaxPercentages()
  {
    // communeCode returns an int for each key, boxed for the document, using the commune most
    // recently set on taxCalculator.
    model.setValue("Kalk1_SteuerKantonProzent", new Integer(taxCalculator
        .communeCode("canton")));
    model.setValue("Kalk1_SteuerBezirkProzent", new Integer(taxCalculator
        .communeCode("sector")));
    model.setValue("Kalk1_SteuerGemeindeProzent", new Integer(taxCalculator
        .communeCode("commune")));
  }

  private void updateChurchPercentages()
  {
    model.setValue("Kalk1_KultusKathProzent", new Integer(taxCalculator
        .communeCode("cult-cath")));
    model.setValue("Kalk1_KultusRefProzent", new Integer(taxCalculator
        .communeCode("cult-ref")));
  }

  private void updateCantonRate()
  {
    // Reads the document's computed rate base, not the changed income field, so that base must
    // already reflect the change when the event arrives.
    double doubleValue = BooleanUtil.toDouble(model.getValue("Kalk1_SatzBerechnungKanton"));
    model.setValue("Kalk1_EinkommenSatzProzent", cantonRate(doubleValue));
  }

  private void updateFederalRate()
  {
    double doubleValue = BooleanUtil.toDouble(model.getValue("Kalk1_SatzBerechnungBund"));
    Integer tarif = null;
    // Only Boolean.TRUE selects tariff 2; a string "true" or null passes a null tariff to
    // federalRateFor.
    if (Boolean.TRUE.equals(getValue(IS_TARIF_VERHEIRATET_BUND_KEY)))
    {
      tarif = Integer.valueOf(2);
    }
    model.setValue("Kalk1_EinkommenSatzBundProzent", federalRate(doubleValue,
        tarif));
  }

  private void updateResults()
  {
    model.setValue("Kalk1_Wertschriften", calculator.getTaxOnYield());
    model.setValue("Kalk1_RueckbehaltUSA", calculator.getWithholdingTotal());
  }

  private Object getValue(String aKey)
  {
    return model.getValue(aKey);
  }

  private String fieldName(ValueChangedEvent event)
  {
    // The event source must be a ValueModel; its instance name is what valueChanged compares with
    // the field keys.
    return ((ValueModel) event.getSource()).getInstanceName();
  }

  /**
   * "Ledig", "Verwitwet", "Getrennt" and "Geschieden" map to CIVIL_SINGLE, or to
   * CIVIL_SINGLE_SPLIT when the splitting field is true; "Verheiratet" maps to CIVIL_MARRIED; null
   * or any other text, including other capitalisation, gives CIVIL_OTHER.
   */
  private int civilStatusCode(Object value)
  {
    boolean splitting = BooleanUtil
        .toBoolean(getValue(TEIL_SPLITTING_KEY));
    String status = (String) value;
    if ("Ledig".equals(status) || "Verwitwet".equals(status)
        || "Getrennt".equals(status) || "Geschieden".equals(status))
    {
      return splitting ? CIVIL_SINGLE_SPLIT : CIVIL_SINGLE;
    }
    else if ("Verheiratet".equals(value))
    {
      return CIVIL_MARRIED;
    }
    else
    {
      return CIVIL_OTHER;
    }
  }

  private Double cantonRate(double aPercentageInteger)
  {
    // The document holds the rate base as a whole percentage, so 35 is passed as 0.35, and the
    // returned rate is then rounded with roundTo and its argument 5.
    double rate = FederalTaxCalculator.roundTo(taxCalculator.cantonalCapitalRate(TaxBase.divide(
        aPercentageInteger, 100.0)), 5);
    return BooleanUtil.box(rate);
  }

  private Double federalRate(double aPercentageInteger, Integer aTarif)
  {
    double rate = FederalTaxCalculator.roundTo(taxCalculator.federalRateFor(TaxBase.divide(aPercentageInteger,
        100.0), aTarif), 5);
    return BooleanUtil.box(rate);
  }

  public void refresh()
  {
    // refresh does not reset the commune or civil status on taxCalculator, so every update uses
    // the values the constructor or earlier events last set.
    updateTaxPercentages();
    updateChurchPercentages();
    updateCantonRate();
    updateFederalRate();
    updateResults();
  }
}
