/*
 * Extends TaxBase to derive a federal premium, a cantonal tax and a commune tax from a single
 * entered amount. setGrossAmount stores that amount and its scaled net value, and every getter
 * recomputes from netAmount. The cantonal tax uses a rate found at one twenty-fifth of the net
 * amount, capped at 2%. The commune tax multiplies that cantonal tax by the commune rate
 * percentage.
 */
package com.calbetra.tax;

import org.w3c.dom.Document;

public class TaxSummary extends TaxBase {

  private double netAmount = 0.0;
  private double grossAmount = 0.0; // entered amount

  private double wealthQuotient() {
    // For example, a net amount of 500000 gives 20000.
    return netAmount / 25.0;
  }

  /**
   * Picks the table for marital status 1 or, for any other status, the second table. It divides
   * the bracket amount at the net amount by 5, and results below 25 become 0.
   */
  private double federalPremium() {
    Document postalXml;
    if (maritalStatus == 1) {
      postalXml = loadDocument("bund_praenum_allein_", taxYear, ".xml");
    } else {
      postalXml = loadDocument("bund_praenum_verh_", taxYear, ".xml");
    }
    double value = lookupBracket(postalXml, netAmount) / 5.0;
    if (value < 25) {
      return 0.0;
    }
    return value;
  }

  private double cantonalRate(double base) {
    if (base == 0.0) {
      return 0.0;
    }

    double scaledBase;
    // Splitting applies to status 2 and, from 2006, to status 3. The bracket lookup is then
    // expressed as a percentage of the scaled base.
    if (maritalStatus == 2 ||
            taxYear >= 2006 && maritalStatus == 3) {
      scaledBase = scaleBy(base / 1.9, 100);
    } else {
      scaledBase = scaleBy(base, 100);
    }

    if (scaledBase == 0.0) {
      return 0.0;
    }

    double value = 100.0
            * lookupBracket(loadDocument("kanton_eink_", taxYear, ".xml"),
            scaledBase, false) / scaledBase;
    // Caps the rate at 2 percent whatever the table yields.
    if (value > 2.0) {
      value = 2.0;
    }
    return value;
  }

  private double communeTaxAmount() {
    return cantonalTaxAmount() / 100.0
            * communeRate("gemeinden_sz_" + taxYear + ".xml",
            catholicCount, reformedCount, otherCode);
  }

  private double cantonalTaxAmount() {
    // The rate found at the quotient is applied to the full net amount. For example, rate 1.5 on
    // 500000 gives 7500.
    return cantonalRate(wealthQuotient()) * netAmount / 100.0;
  }

  // ~---~---~---~---~---~---~---~---~---~---~---~---~
  // output technical attributes...

  public String getNetAmount() {
    return formatAmount(Math.round(netAmount));
  }

  public String getGrossAmount() {
    return formatAmount(Math.round(grossAmount));
  }

  public String getFederalPremium() {
    long value = Math.round(federalPremium());
    return formatAmount(value);
  }

  public String getCantonalRatePercent() {
    // Shows the rate with up to four decimal places.
    return formatPercent(cantonalRate(wealthQuotient()), 0, 4) + "%";
  }

  public String getCantonalTax() {
    return formatAmount(cantonalTaxAmount());
  }

  public String getCommuneTax() {
    return formatAmount(Math.round(communeTaxAmount()));
  }

  // ~---~---~---~---~---~---~---~---~---~---~---~---~
  // input setters that recompute derived values...

  public void setGrossAmount(String grossAmount) {
    this.grossAmount = parseAmount(grossAmount);
    // netAmount is set only here, so every getter reads 0 until this setter runs.
    netAmount = scaleBy(this.grossAmount, 100);
  }

}
