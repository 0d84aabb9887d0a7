/*
 * Computes profit and capital taxes for an entity whose income and capital are reduced by the tax
 * itself, so solveTaxSplit finds the tax by fixed-point iteration over totalDue. Rates come from
 * the category element named by canton in a per-year document, and a commune multiplier comes from
 * the "jur-per" attribute of the matching commune. The setters store only gross inputs, and
 * netIncome and netCapital are set in solveTaxSplit, so recalculate must run before the getters
 * give consistent results. From 2010, only the larger of cantonal income and capital tax is
 * charged, and capitalDominant records which one that was.
 */
package com.calbetra.tax;

import com.calbetra.calc.TaxCalculator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TaxComputation extends TaxCalculator {

  /**
   * Iteration in solveTaxSplit stops once two successive totalDue results differ by less than
   * this.
   */
  private static final double TOLERANCE = .00001;

  protected String canton = "";
  protected double grossIncome; // entered amount
  protected double grossCapital; // entered amount
  protected double netIncome;
  protected double netCapital;
  /**
   * Written only by totalDue for years from 2010; for earlier years it keeps its last value.
   */
  private boolean capitalDominant = false;

  public double totalTax() {
    return communeIncomeTax() + getFederalTax();
  }

  /**
   * For "Betriebsgesellschaft" with net income of at least 20000 up to 2009, the rate is 400 plus
   * 4% of the income above 20000, as a percentage of net income. For example, 30000 gives (10000 *
   * 0.04 + 400) / 30000 * 100 ≈ 2.667. The under-20000 branch also keeps netIncome from being a
   * zero divisor here.
   */
  public double getCantonIncomeRate(String category) {
    if (category.equals("Betriebsgesellschaft")) {
      if (netIncome < 20000 || taxYear > 2009) {
        return lookupCategoryRate(category, "income-canton");
      } else {
          return ((netIncome - 20000) * 0.04 + 400) / netIncome * 100;
      }
    } else {
      return lookupCategoryRate(category, "income-canton");
    }
  }

  public double capitalTaxAmount() {
    // Unlike totalDue, this applies the commune multiplier to the capital tax on its own.
    return netCapital * lookupCategoryRate(canton, "capital") / 100.0
            * communeRateFromFile("gemeinden_sz_" + taxYear + ".xml") / 100.0;
  }

  /**
   * Uses totalDue at the current net values, so it reflects the solved split only after
   * recalculate. The result is floored at 0.
   */
  public double taxableIncome() {
    double taxAmount = totalDue();
    return Math.max(0, grossIncome - taxAmount);
  }

  public double federalIncomeTax() {
    return getFederalTax();
  }

  /**
   * Returns gross capital minus total due. If the tax would use up the whole capital, it returns
   * the gross capital unchanged.
   */
  public double remainingCapital() {
    double taxAmount = grossCapital;
    double neededCapital = grossCapital - totalDue();
    if (neededCapital <= 0) {
      return grossCapital;
    } else {
      return neededCapital;
    }
  }

  /**
   * Scans commune elements in order for one whose name matches communeName, ignoring case. On a
   * match it records taxYear in communeRateYear and returns the parsed "jur-per" rate. With no
   * match it returns 100, which leaves the base tax unchanged once divided by 100.
   */
  protected double communeRateFromFile(String communesFile) {
    Document communesXml = loadDocument(communesFile);
    NodeList communes = communesXml.getElementsByTagName("commune");
    Element item = (Element) communes.item(0);
    int i = 1;
    while (item != null) {
      String name = item.getAttribute("name");
      if (communeName.equalsIgnoreCase(name)) {
        // this is the commune for which we're looking
        communeRateYear = taxYear;
        return parseRate(item.getAttribute("jur-per"));
      }
      item = (Element) communes.item(i++);
    }
    return 100.0;
  }

  /**
   * The category name is matched ignoring case. An unknown category yields 100 for any attribute.
   */
  public double lookupCategoryRate(String category, String attributeName) {
    Document maxXml = loadDocument("jur_personen_", taxYear, ".xml");
    NodeList categories = maxXml.getElementsByTagName("category");
    Element item = (Element) categories.item(0);
    int i = 1;
    while (item != null) {
      String name = item.getAttribute("name");
      if (category.equalsIgnoreCase(name)) {
        // this is the category for which we're looking
        return parseRate(item.getAttribute(attributeName));
      }
      item = (Element) categories.item(i++);
    }
    return 100.0;
  }

  /**
   * Sums commune income tax and capital tax, without the federal tax.
   */
  public double getTaxDue() {
    return communeIncomeTax() + capitalTaxAmount();
  }

  public double communeAndCapitalTaxAll() {
    return getFederalTax() + capitalTaxAmount() + communeIncomeTax();
  }

  public double communeIncomeTax() {
    return netIncome * (getCantonIncomeRate(canton) / 100) * communeRateFromFile("gemeinden_sz_" + taxYear + ".xml") / 100.0;
  }

  /**
   * The federal rate applies to net income alone, with no commune multiplier.
   */
  public double getFederalTax() {
    return netIncome * (lookupCategoryRate(canton, "income-federal") / 100);
  }

  // this method is called in repeatedly in order to solve for the total
  // taxes due. if, for example, you paid half your income, your capital
  // would be the other half. however, if you pay half your capital as
  // well, that leaves more income and so on...
  public double totalDue() {
    double incomeTax = netIncome * getCantonIncomeRate(canton) / 100;
    // The capital tax here has no commune multiplier yet, because the multiplier is applied once
    // to the combined base below.
    double capitalTax = netCapital * lookupCategoryRate(canton, "capital") / 100;
    double totalTax = netIncome * lookupCategoryRate(canton, "income-federal")
            / 100;
    double taxBase = 0.0;

    // Before 2010, both taxes are charged. For example, income tax 1000, capital tax 300 and
    // commune rate 150 give 1300 * 1.5 = 1950. From 2010 the same inputs give 1000 * 1.5 = 1500.
    if (taxYear < 2010) {
      taxBase = incomeTax + capitalTax;
    } else { // taxYear >= 2010

      // only the larger of income and capital tax is due
      capitalDominant = incomeTax < capitalTax;
      taxBase = Math.max(incomeTax, capitalTax);
    }

    // Only the cantonal base is multiplied by the commune rate; the federal tax is added
    // afterwards, unchanged.
    taxBase = taxBase * communeRateFromFile("gemeinden_sz_" + taxYear + ".xml") / 100;
    return taxBase + totalTax;
  }

  // ~---~---~---~---~---~---~---~---~---~---~---~---~
  // output technical attributes
  public void invalidate() {
  }

  public String getCanton() {
    return canton;
  }

  public String getCommuneAndCapitalTaxText() {
    // Each part is rounded before the sum.
    return formatAmount(Math.round(communeIncomeTax())
            + Math.round(getFederalTax()));
  }

  public String getTaxableIncomeText() {
    // Formats totalTax, which is commune income tax plus federal tax, to three places.
    return formatPrecise(totalTax(), 3);
  }

  public String getCapitalTaxText() {
    return formatAmount(roundToFrancs(capitalTaxAmount()));
  }

  public String getCapitalTaxPrecise() {
    return formatPrecise(capitalTaxAmount(), 3);
  }

  public String getGrossCapital() {
    return formatAmount(grossCapital);
  }

  public String getTaxPercentOfIncome() {
    // The zero check avoids dividing by zero when the tax uses up the whole gross income.
    if (taxableIncome() == 0.0) {
      return "0";
    } else {
      return formatPercent(totalDue() / taxableIncome() * 100.0, 1, 1);
    }
  }

  public String getTaxPercentOfIncomePrecise() {
    if (taxableIncome() == 0.0) {
      return "0";
    } else {
      return formatPrecise(totalDue() / taxableIncome() * 100.0, 3);
    }
  }

  public String getTaxPercentOfCapital() {
    // The total due is expressed relative to gross income, with 0 guarded to avoid a zero divisor.
    if (grossIncome == 0.0) {
      return "0";
    } else {
      return formatPercent(totalDue() / grossIncome * 100.0, 1, 1);
    }
  }

  public String getTaxPercentOfCapitalPrecise() {
    if (grossIncome == 0.0) {
      return "0";
    } else {
      return formatPercent(totalDue() / grossIncome * 100.0, 1, 3);
    }
  }

  public String getTaxableIncomeRounded() {
    return formatAmount(scaleBy(taxableIncome(), 100));
  }

  public String getTaxableIncomePrecise() {
    return formatPrecise(taxableIncome(), 3);
  }

  public String getFederalIncomeTax() {
    return formatAmount(Math.round(federalIncomeTax()));
  }

  public String getFederalIncomeTaxText() {
    return formatFrancs(roundTo(federalIncomeTax(), 3));
  }

  public String getGrossIncome() {
    return formatAmount(grossIncome);
  }

  public String getNetIncomeText() {
    return formatFrancs(netIncome);
  }

  public String getTaxDueRounded() {
    // Floors the remaining capital to a multiple of 1000. For example, 123456.7 becomes 123000.
    return formatAmount(Math
            .round(Math.floor(remainingCapital() / 1000.0) * 1000.0));
  }

  public String getRemainingCapitalText() {
    return formatPrecise(remainingCapital(), 3);
  }

  public String getTaxBaseLabel() {
    // These labels switch at 2010, the same year totalDue starts charging only the larger tax.
    if (taxYear < 2010)
      return new String("Kapital");
    else
      return new String("Minimal");
  }

  public int getTaxYear() {
    return taxYear;
  }

  public String getTaxTypeLabel() {
    if (taxYear < 2010)
      return new String("Gewinn- und Kapitalsteuer");
    else
      return new String("Steuer");
  }

  public String getCommuneTaxPrecise() {
    return formatAmount(Math.round(communeIncomeTax())
            + Math.round(capitalTaxAmount()));
  }

  public String getCommuneAndCapitalTax() {
    return formatPrecise(getTaxDue(), 3);
  }

  public String getTotalTaxText() {
    return formatAmount(Math.round(getFederalTax())
            + Math.round(capitalTaxAmount()) + Math.round(communeIncomeTax()));
  }

  public String getCapitalTaxRounded() {
    return formatAmount(Math.round(capitalTaxAmount()));
  }

  public String getCapitalTaxText2() {
    return formatPrecise(capitalTaxAmount(), 3);
  }

  public String getTaxDueAmount() {
    return formatAmount(roundToFrancs(totalDue()));
  }

  public String getTaxDueText() {
    return formatPrecise(totalDue(), 3);
  }

  public String getFullTaxText() {
    return formatPrecise(communeAndCapitalTaxAll(), 3);
  }

  public String getCommuneIncomeTaxRounded() {
    return formatAmount(Math.round(communeIncomeTax()));
  }

  public String getFederalTaxRounded() {
    return formatAmount(Math.round(getFederalTax()));
  }

  public String getFederalTaxPrecise() {
    return formatPrecise(getFederalTax(), 3);
  }

  public String getCommuneIncomeTax() {
    return formatPrecise(communeIncomeTax(), 3);
  }

  public void recalculate() {
    solveTaxSplit();
  }

  /**
   * Each round subtracts the latest tax from the gross values, not from the previous net values,
   * and stops when two successive totals differ by less than TOLERANCE or after 100 rounds. With
   * only income, gross 100000 and a flat 20%, the tax runs 20000, 16000, 16800 and so on towards
   * 16666.67. On the first round newTaxDue is 0, so it stops at once only when the tax itself is
   * under TOLERANCE.
   */
  public void solveTaxSplit() {
    double taxDue = 0.0;
    double newTaxDue = 0.0;
    netIncome = grossIncome;
    netCapital = grossCapital;
    for (int i = 0; i < 100; i++) {
      taxDue = totalDue();
      double difference = Math.abs(taxDue - newTaxDue);
      if (difference < TOLERANCE) {
        break;
      }
      newTaxDue = taxDue;
      // The floor at 0 keeps net values non-negative when the tax exceeds the gross amount.
      netIncome = Math.max(0, grossIncome - taxDue);
      netCapital = Math.max(0, grossCapital - taxDue);
    }
  }

  public boolean isCapitalDominant() {
    return capitalDominant;
  }

  // client inputs...
  public void setCanton(String s) {
    // This string is used as the category name in every rate lookup.
    canton = s;
  }

  public void setGrossCapital(String s) {
    // Setters do not recompute, so recalculate must follow a change of input.
    grossCapital = parseAmount(s);
  }

  public void setGrossIncome(String s) {
    grossIncome = parseAmount(s);
  }

}
