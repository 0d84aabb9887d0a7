/*
 * Computes the tax on capital benefits for one or two persons and formats the figures as HTML
 * fragments for a decision text. Inputs are stored as strings in getTaxData() and parsed on every
 * call, so each getter reflects the current data; clearInputs resets them. Each person's tax is
 * their capital in thousands times a factor taken from a yearly XML table by age and gender. The
 * rate getters work on the summed capital scaled by the IFD rate, and from 2003 a positive
 * received capital replaces that sum as the taxable base.
 */
package com.calbetra.tax2;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CapitalBenefitTax extends AbstractTaxCalculator {

  protected static final int SCALE_ONE = 1;
  protected static final int SCALE_TWO = 2;

  public CapitalBenefitTax() {
  }

  // Reads the factor for the given age from the newest available yearly table, going back down to 2001.
  protected double loadFactor(int age, int sex) {
    Document years = null;
    int year = getFiscalYear();
    // The year drops after each attempt. For fiscal year 2005, prestazioni_2005.xml is tried
    // first, then the 2004 file and so on until one loads. A fiscal year of 2000 or earlier loads
    // nothing, and the factor is 0.
    while (year > 2000 && years == null) {
      String location = "prestazioni_" + year + ".xml";
      years = loadDocument(location);
      year--;
    }
    if (years != null) {
      // The age is a zero-based index into the factor elements, so the table needs one entry per
      // age starting at 0. An age past the last entry gives null and a factor of 0.
      Element element = (Element) years.getElementsByTagName("factor").item(age);
      if (element != null) {
        // Sex code 2 reads the male attribute; any other code, including 0 after clearInputs,
        // reads the female one.
        double value = sex == 2 ? parseDoubleSafe(element.getAttribute("male")) : parseDoubleSafe(element.getAttribute("female"));
        return value;
      }
      else {
        return 0;
      }
    }
    else {
      return 0;
    }
  }

  public double getFirstCapital() {
    return parseDoubleSafe(getTaxData().getFirstCapitalValue());
  }

  public double getSecondCapital() {
    return parseDoubleSafe(getTaxData().getSecondCapitalValue());
  }

  public double getReceivedCapital() {
    return floorToStep(parseDoubleSafe(getTaxData().getReceivedCapitalValue()), 100.0);
  }

  public double getIfdRate() {
    // The ratio applies only in fiscal year 2001 with the flag enabled. A ratio of 60 gives 0.6;
    // every other case gives 1.0 and leaves capitals unscaled.
    if (Boolean.valueOf(getTaxData().enabled).booleanValue() && getFiscalYear() == 2001) {
      return getTaxData().ratio / 100.0;
    }
    return 1.0;
  }

  public double getTotalCapital() {
    return floorToStep(getFirstCapital() + getSecondCapital(), 100.0);
  }

  public double getInstallment() {
    // The rate is looked up on the adjusted total capital but applied to the taxable capital,
    // which from 2003 may be the received capital. The product divided by 500 is rounded to 5
    // cents, then to two decimals.
    double realTax = getTaxableCapital() * effectiveRateLottery(getAdjustedTotalCapital()) / 500.0;
    double realTaxH = roundTo5Cents(realTax);
    double installment = roundToDecimals(realTaxH, 2);
    return installment;
  }

  @Override
  public double cantonalTaxFederal(double totalTax) {
    // lazy loaded
    if (Double.isNaN(federalRateCache)) {
      String fileName = "fed_praenum_";
      // Fiscal year 2012 with family status 2 gives fed_postnum_con_; years up to 2010 start with
      // fed_praenum_. The year and .xml are passed on to findDocumentByYear.
      if (getFiscalYear() > 2010) {
        fileName = "fed_postnum_";
      }
      if (getFamilyStatus() == 2) {
        fileName += "con_";
      }
      else {
        fileName += "solo_";
      }
      Document doc = findDocumentByYear(fileName, getFiscalYear(), ".xml");
      // The first result is kept, so later calls ignore their totalTax argument for as long as
      // federalRateCache is not NaN.
      federalRateCache = calculateTiered(doc, floorToStep(totalTax, 100.0), true);
    }
    return federalRateCache;
  }

  public int getGender() {
    String temp = getTaxData().getGender();
    return parseIntSafe(temp);
  }

  public int getSpouseGender() {
    String temp = getTaxData().getSpouseGenderValue();
    return parseIntSafe(temp);
  }

  public double getFirstTax() {
    // A capital of 250000 with a factor of 40 gives 250 * 40 = 10000 before roundToCents.
    double tax = getFirstCapital() / 1000.0 * loadFactor(getAge(), getGender());
    return roundToCents(tax);
  }

  public double getSecondTax() {
    double tax = getSecondCapital() / 1000.0 * loadFactor(getSpouseAge(), getSpouseGender());
    return roundToCents(tax);
  }

  public double getCombinedTax() {
    double tax = getFirstTax() + getSecondTax();
    return roundToCents(tax);
  }

  public double getMunicipalTax() {
    double tax_calc = 0.0;
    // All three bases share the multiplier from comune_ti.xml, divided by 100 as a percentage. The
    // 2004 branch is checked first, then the married flag, then everyone else.
    if (isTwoThousandFour()) {
      double base = taxAmount();
      tax_calc = base * calculateForName("comune_ti.xml") / 100.0;
    }
    else {
      if (isMarriedFlag()) {
        double base = tieredMaxTax();
        tax_calc = base * calculateForName("comune_ti.xml") / 100.0;
      }
      else {
        double base = totalIncomeTax();
        tax_calc = base * calculateForName("comune_ti.xml") / 100.0;
      }
    }
    return roundTo5Cents(tax_calc);
  }

  public String getRateHtml() {
    return formatRoundedWhole(getDisplayCapital());
  }

  public String getAmountHtml() {
    double amount = getTaxableCapital();
    return formatRoundedWhole(amount);
  }

  public String getCapitalRowHtml() {
    // The row appears only for a positive received capital, the same condition that makes it the
    // taxable base from 2003.
    if (getReceivedCapital() > 0) {
      String html = "";
      html += "<tr>";
      html += "<td height=\"24\" align=\"left\" valign=\"top\" class=\"text11\" width=\"190\">";
      html += "Capitale percepito Fr. &nbsp;</td>";
      html += "<td width=\"90\" align=\"right\" valign=\"top\" >";
      html += formatRoundedWhole(getReceivedCapital());
      html += "</td>";
      html += "<td colspan=\"3\" ></td>";
      html += "</tr>";
      return html;
    }
    else {
      return "";
    }
  }

  public String getAnnualTaxNote() {
    String html = "";
    String singular = "Imposta annua intera su prestazioni in capitale provenienti dalla previdenza";
    String types[] = {
        "(art. 38 LT)", "(art. 38 LIFD)"
    };
    html += getTaxData().boldRow(0, 0, 14, singular);
    // getLevel must be 0 or 1 to pick an article label; any other value throws
    // ArrayIndexOutOfBoundsException.
    html += getTaxData().boldRow(0, 2, 14, types[getTaxData().getLevel()]);
    html += getTaxData().buildDecisionTitle();
    return html;
  }

  public String getBenefitLabel() {
    String label = "Prestazione in capitale complessiva ricevuta";
    if (getTaxData().getPhase() == 2) {
      label = "Capitale precedentemente tassato meno rimborso effettuato";
    }
    return label;
  }

  public String getStatusMessage() {
    String info = "&nbsp;";
    // Phase 1 credits tax already paid, phase 2 refunds the excess, and any other phase leaves a
    // non-breaking space.
    switch (getTaxData().getPhase()) {
      case 1: {
        info = "L'imposta gi&agrave; pagata a dipendenza della tassazione del " + getTaxData().getPreviousDate()
            + " &egrave; computata quale acconto.";
        break;
      }
      case 2: {
        info = "L'imposta eccedente pagata a dipendenza della tassazione del " + getTaxData().getPreviousDate()
            + " &egrave; rimborsata senza interessi.";
        break;
      }
    }
    return info;
  }

  public String getNoticeMessage() {
    String info = "L'imposta scade con la notifica della presente decisione. La polizza di versamento"
        + " con i relativi termini di pagamento verr&agrave; spedita separatamente.";
    // In phase 2 no payment notice is shown.
    if (getTaxData().getPhase() == 2) {
      info = "&nbsp;";
    }
    return info;
  }

  public String getFirstTaxHtml() {
    return formatRoundedWhole(getFirstTax());
  }

  public String getSecondTaxHtml() {
    return formatRoundedWhole(getSecondTax());
  }

  public String getTotalTaxHtml() {
    return formatRoundedWhole(getCombinedTax());
  }

  public String getTotalHtml() {
    return formatRoundedWhole(getFirstCapital() + getSecondCapital());
  }

  public String getIfdBaseHtml() {
    // Computed before the check. The row is built only for year string 2001 with the flag set,
    // which matches the int check in getIfdRate.
    double ifd_capital = getTaxData().ratio / 100.0 * getTotalCapital();
    String html = "";
    if (Boolean.valueOf(getTaxData().getEnabled()) && "2001".equals(getYear())) {
      html += "Capitale imponibile IFD Fr.   ";
      html += formatRoundedWhole(ifd_capital);
      html += "    (" + getTaxData().ratio + "%)";
    }
    return html;
  }

  public String getPersonsHtml() {
    String html = "";
    // The lines match getTaxesHtml one for one. Each nonzero capital gets a line, lines are
    // separated by <BR>, and a total line follows only when both capitals are nonzero.
    if (getFirstCapital() != 0.0) {
      if (getGender() == 2) {
        html += "Uomo di " + getAge() + " anni Fr.";
      }
      else {
        html += "Donna di " + getAge() + " anni Fr.";
      }
    }
    if (getSecondCapital() != 0.0) {
      if (html.length() > 0) {
        html += "<BR>";
      }
      if (getSpouseGender() == 2) {
        html += "Uomo di " + getSpouseAge() + " anni Fr.";
      }
      else {
        html += "Donna di " + getSpouseAge() + " anni Fr.";
      }
    }
    if (getFirstCapital() != 0.0 && getSecondCapital() != 0.0) {
      html += "<BR>";
      html += "Totale Fr.";
    }
    return html;
  }

  public String getTaxesHtml() {
    String html = "";
    if (getFirstCapital() != 0.0) {
      html += getFirstTaxHtml();
    }
    if (getSecondCapital() != 0.0) {
      if (html.length() > 0) {
        html += "<BR>";
      }
      html += getSecondTaxHtml();
    }
    if (getFirstCapital() != 0.0 && getSecondCapital() != 0.0) {
      html += "<BR>";
      html += getTotalTaxHtml();
    }
    return html;
  }

  public String getMunicipalFactorHtml() {
    double factor = getMunicipalTax();
    return formatTwoDecimals(factor);
  }

  public void reload() {
    super.reload();
    // This only sets the flag; clearInputs clears it. A reload without the marker keeps an earlier
    // true.
    if ("selected".equals(getTaxData().getSelection())) {
      selected = true;
    }
  }

  protected boolean isBefore2003() {
    if (getFiscalYear() < 2003) {
      return true;
    }
    return false;
  }

  public void clearInputs() {
    selected = false;
    getTaxData().setFirstCapitalValue("0");
    getTaxData().setSecondCapitalValue("0");
    getTaxData().setReceivedCapitalValue("0");
    getTaxData().setOption("1");
    getTaxData().setAgeValue("0");
    getTaxData().setSpouseAgeValue("0");
    getTaxData().setGender("0");
    getTaxData().setSpouseGenderValue("0");
    getTaxData().setEnabled("false");
    getTaxData().setDisplaySize(60);
    // The superclass reset runs after the fields above have been set.
    super.clearInputs();
  }

  public void configureLayout() {
    getTaxData().setStatus(SCALE_ONE);
  }

  public static final int STATUS_NONE = 0;
  public static final int STATUS_SINGLE = 1;
  public static final int STATUS_MARRIED = 2;

  protected boolean selected = false;

  public int getAge() {
    String temp = getTaxData().getAgeValue();
    int age = parseIntSafe(temp);
    return age;
  }

  public int getSpouseAge() {
    String temp = getTaxData().getSpouseAgeValue();
    int age = parseIntSafe(temp);
    return age;
  }

  public double getAdjustedTotalCapital() {
    double capital = getTotalCapital() * getIfdRate();
    return capital;
  }

  public double getTotalTax() {
    return getCombinedTax();
  }

  // The capital total (after the IFD factor) determines the rate, the taxable capital is taxed.
  public double getRate() {
    return getAdjustedTotalCapital();
  }

  public double effectiveRate() {
    return getAdjustedTotalCapital();
  }

  public double getFixedRate() {
    return getTaxableCapital();
  }

  public double getCantonalRate() {
    return getTaxableCapital();
  }

  public double getTaxableCapital() {
    double capital = getTotalCapital();
    // From 2003, a positive received capital replaces the summed capitals; zero keeps the sum.
    // Unlike getDisplayCapital, the result is scaled by the IFD rate, which differs from 1 only in
    // 2001.
    if (!isBefore2003()) {
      // from 2003 on use the capital received value instead
      // of summing
      if (getReceivedCapital() > 0) {
        capital = getReceivedCapital();
      }
    }
    return capital * getIfdRate();
  }

  public double getDisplayCapital() {
    double capital = getTotalCapital();
    if (!isBefore2003()) {
      // from 2003 on use the capital received value instead
      // of summing
      if (getReceivedCapital() > 0) {
        capital = getReceivedCapital();
      }
    }
    return floorToStep(capital, 100.0);
  }

  public String getRateString() {
    double percentageRate = effectiveRateLottery(getAdjustedTotalCapital());
    if (isBeforeTwoThousandThree()) {
      // Before 2003 the rate is divided by 5 and rounded and shown with 3 decimals; otherwise it
      // is shown unchanged with 4.
      percentageRate = percentageRate / 5.0;
      percentageRate = roundTo(percentageRate, 3, -1);
    }
    int decimals = isBeforeTwoThousandThree() ? 3 : 4;
    return formatDecimals(percentageRate, decimals);
  }

  public double getDivisor() {
    return 2.0;
  }

  protected boolean isWithinRange() {
    // Only fiscal years 2001 and 2002 can pass. The combined tax must lie within 17000 to 57300
    // for level 1 and 22900 to 96800 for level 2, bounds included. Any other level passes.
    if (getFiscalYear() == 2001 || getFiscalYear() == 2002) {
      double taxableIncome = floorToStep(getTotalTax(), 100.0);
      if (getLevel() == 1) {
        if (taxableIncome > 57300 || taxableIncome < 17000) {
          return false;
        }
      }
      if (getLevel() == 2) {
        if (taxableIncome > 96800 || taxableIncome < 22900) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  public boolean hasRateDivergence() {
    // True only when the 2004 rules apply and the two income-tax bases differ.
    if (super.isTwoThousandFour() && totalIncomeTax() != taxAmount()) {
      return true;
    }
    return false;
  }

}
