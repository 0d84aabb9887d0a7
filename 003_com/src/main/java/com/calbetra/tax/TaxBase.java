/*
 * Computes an individual's income, postal, capital and commune taxes from bracket tables held in
 * XML documents chosen by tax year and marital status. It uses the inherited TaxCalculator helpers
 * for loading, bracket lookup, commune rates, scaling, rounding and formatting. Clients set string
 * inputs through the setters, which parse them into the protected fields. The getters then
 * recompute from those fields on every call, since no result is cached. Commune amounts multiply a
 * base tax by the percentage rate returned for the commune and the church counts.
 */
package com.calbetra.tax;

import com.calbetra.calc.TaxCalculator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TaxBase extends TaxCalculator {

    /**
     * These three values are passed to communeRate to select the commune multiplier, and their
     * setters parse them with parseCount.
     */
    protected int catholicCount = 0;
    protected int reformedCount = 0;
    protected int otherCode = 0;
    protected long income = 0;
    protected long deduction = 0;
    protected long wealth = 0;
    protected long spouseIncome = 0;
    protected long spouseWealth = 0;
    protected long capital = 0;

    /**
     * Reads the table for marital status 1 or, for any other status, the second table. When spouse
     * wealth is set, the bracket is found at the spouse wealth and prorated by wealth /
     * spouseWealth. For example, a table value of 400 with spouse wealth 200000 and wealth 100000
     * gives 200. Results below 25 become 0.
     */
    public double postalBaseAmount() {

        Document postalXml;
        if (maritalStatus == 1) {
            postalXml = loadDocument("bund_postnum_allein_", taxYear, ".xml");
        } else {
            postalXml = loadDocument("bund_postnum_verh_", taxYear, ".xml");
        }
        double amount;
        if (spouseWealth > 0) {
            amount = lookupBracket(postalXml, scaleBy(spouseWealth, 100)) * wealth / spouseWealth;
        } else {
            amount = lookupBracket(postalXml, scaleBy(wealth, 100));
        }
        if (amount < 25) {
            return 0.0;
        }
        return amount;
    }

    /**
     * Returns the bracket amount as a percentage of the base. For example, a lookup of 50 for a
     * base of 10000 gives 100 * 50 / 10000 = 0.5.
     */
    public double postalRateFor(double base) {
        Document postalXml;
        if (maritalStatus == 1) {
            postalXml = loadDocument("bund_postnum_allein_", taxYear, ".xml");
        } else {
            postalXml = loadDocument("bund_postnum_verh_", taxYear, ".xml");
        }
        double value = 0.0;
        // A zero base gives a zero rate, as in cantonalRateFor.
        if (base == 0.0) {
            return 0.0;
        }
        value = 100.0 * lookupBracket(postalXml, scaleBy(base, 100)) / base;
        return value;
    }

    /**
     * A commune rate of 120 yields 1.2 times the income tax.
     */
    public double communeIncomeTax() {
        return incomeTaxAmount()
                * communeRate("gemeinden_sz_" + taxYear + ".xml",
                catholicCount, reformedCount, otherCode) / 100.0;
    }

    /**
     * Chooses among three formulas. From 2007 with a positive deduction, income is split into a
     * full-rate part and a quarter-rate part. Otherwise, with a spouse income, it uses the
     * spouse-income tax prorated by income. Otherwise it uses the plain bracket tax on income.
     */
    private double incomeTaxAmount() {
        if (isDeductionApplicable()) {
            // special formula for when a deduction is available: the deducted
            // part is taxed at a quarter of the rate
            double rate = 0.0;
            // The rate is taken at the spouse income whenever one is set, so both spouses' parts
            // are taxed at the same rate.
            if (spouseIncome > 0) {
                rate = cantonalRateFor(spouseIncome);
            } else {
                rate = cantonalRateFor(income);
            }
            double reducedRate = roundTo(rate / 4, 5);
            double fullRate = roundTo(rate, 5);
            // The floor at 0 stops the full-rate part going negative when the deduction exceeds
            // the scaled income.
            double unreduced = Math.max(0,
                    scaleBy(income, 100) - deduction) * fullRate / 100.0;
            // The quarter-rate part covers the deducted amount, capped at the income. For example,
            // income 50000, deduction 10000 and rate 8 give 10000 * 2 / 100 = 200.
            double reduced = Math.max(0,
                    Math.min(income, deduction)) * reducedRate / 100.0;
            return roundAmount(unreduced + reduced);
        } else if (spouseIncome > 0) {
            // tax on spouseIncome, scaled by the ratio of income to spouseIncome
            double partTax = cantonalIncomeTax(spouseIncome);
            // For example, a spouse-income tax of 8000 on 100000 with income 60000 gives 8000 *
            // 60000 / 100000 = 4800.
            return partTax * this.income / spouseIncome;
        } else { // this is the normal formula
            return cantonalIncomeTax(income);
        }
    }

    /**
     * Returns only the quarter-rate part of the deduction formula in incomeTaxAmount, or 0 without
     * a deduction. Its rate choice and rounding must stay in step with that method.
     */
    private double reducedIncomeTax() {
        if (!isDeductionApplicable()) {
            return 0.0;
        }
        double rate;
        if (spouseIncome > 0) {
            rate = cantonalRateFor(spouseIncome);
        } else {
            rate = cantonalRateFor(income);
        }
        double reducedRate = roundTo(rate / 4, 5);
        double reducedAmount = Math.max(0,
                Math.min(income, deduction)) * reducedRate / 100.0;
        return roundAmount(reducedAmount);
    }

    public double reducedCommuneTax() {
        return reducedIncomeTax()
                * communeRate("gemeinden_sz_" + taxYear + ".xml",
                catholicCount, reformedCount, otherCode) / 100.0;
    }

    /**
     * For status 2, and for status 3 from 2005, uses splitting. The bracket is looked up at income
     * / 1.9, turned into an effective rate, and applied to the undivided scaled income. Other
     * statuses take the bracket amount at the scaled income directly. A zero scaled income returns
     * 0 and avoids dividing by zero.
     */
    private double cantonalIncomeTax(double income) {

        double value = 0.0;

        double adjustedIncome;
        if (maritalStatus == 2 ||
                taxYear >= 2005 && maritalStatus == 3) {
            adjustedIncome = scaleBy(income / 1.9, 100);
            if (adjustedIncome == 0.0) {
                value = 0.0;
            } else {
                value = lookupBracket(loadDocument(
                        "kanton_eink_", taxYear, ".xml"),
                        adjustedIncome);
                value = 100.0 * value / adjustedIncome
                        * scaleBy(income, 100) / 100.0;
            }
        } else {
            adjustedIncome = scaleBy(income, 100);
            if (adjustedIncome == 0.0) {
                value = 0.0;
            } else {
                value = lookupBracket(loadDocument(
                        "kanton_eink_", taxYear, ".xml"),
                        adjustedIncome);
            }
        }
        return value;
    }

    /**
     * Applies the same splitting rule as cantonalIncomeTax but returns a percentage rather than an
     * amount, so the two methods must change together. A zero scaled base returns 0.
     */
    public double cantonalRateFor(double base) {
        double value = 0.0;
        double scaledBase;

        if (maritalStatus == 2 ||
                taxYear >= 2005 && maritalStatus == 3) {
            scaledBase = scaleBy(base / 1.9, 100);
        } else {
            scaledBase = scaleBy(base, 100);
        }

        if (scaledBase == 0.0) {
            return 0.0;
        }
        value = 100.0
                * lookupBracket(loadDocument(
                "kanton_eink_", taxYear, ".xml"),
                scaledBase) / scaledBase;
        return value;
    }

    /**
     * Formats the rate to five decimal places.
     */
    public String cantonalRateText(double base) {
        return formatPrecise(cantonalRateFor(base), 5);
    }

    public String postalRateText(double base) {
        return formatPrecise(postalRateFor(base), 5);
    }

    /**
     * Applies the commune multiplier to the sum of income tax and capital tax.
     */
    private double communeCapitalTaxTotal() {
        return totalTaxBase()
                * communeRate("gemeinden_sz_" + taxYear + ".xml",
                catholicCount, reformedCount, otherCode) / 100.0;
    }

    /**
     * Walks the commune elements by index until item returns null. It compares each name with
     * communeName, ignoring case, and parses the attribute named by code from the match. It
     * returns 0 when communeName is null, when no commune matches, or when the document has no
     * commune elements.
     */
    public int communeCodeFor(String code) {
        Document taxXml = loadDocument("gemeinden_sz_", taxYear, ".xml");

        NodeList communes = taxXml.getElementsByTagName("commune");
        Element item = (Element) communes.item(0);
        int i = 1;

        while (item != null) {
            String name = item.getAttribute("name");
            if (communeName == null) {
                return 0;
            }
            if (communeName.equalsIgnoreCase(name)) {
                // this is the commune for which we're looking
                int count = 0;
                count = parseCount(item.getAttribute(code));
                return count;
            }
            item = (Element) communes.item(i++);
        }
        return 0;
    }

    private double totalTaxBase() {
        return incomeTaxAmount() + capitalTaxAmount();
    }

    public double capitalTaxAmount() {
        if (taxYear > 2006) { // 0.05% of capital
            // Years up to 2006 use 0.08% instead. For example, a scaled capital of 1000000 gives
            // 500 after 2006 and 800 before.
            return scaleBy(capital, 1000) * .0005;
        } else {
            return scaleBy(capital, 1000) * .0008;
        }
    }

    public double communeCapitalTax() {
        return capitalTaxAmount()
                * communeRate("gemeinden_sz_" + taxYear + ".xml",
                catholicCount, reformedCount, otherCode) / 100.0;
    }

    /**
     * Called by most setters before they store a new input. It does no work here, since every
     * getter recomputes from the fields.
     */
    public void invalidate() {
    }

    public String getWealth() {
        return formatAmount(wealth);
    }

    public String getIncome() {
        return formatAmount(income);
    }

    public String getPostalTax() {
        return formatAmount(roundToFrancs(postalBaseAmount()));
    }

    public String getIncomeTax() {
        return formatAmount(roundToFrancs(incomeTaxAmount()));
    }

    public String getOtherCode() {
        return String.valueOf(otherCode);
    }

    public String getCatholicCount() {
        return String.valueOf(catholicCount);
    }

    public String getReformedCount() {
        return String.valueOf(reformedCount);
    }

    public String getCommuneRate() {
        // Rounds the commune rate to a whole number before appending the percent sign.
        return formatAmount(Math.round(communeRate("gemeinden_sz_" + taxYear + ".xml",
                catholicCount, reformedCount, otherCode))) + "%";
    }

    public String getCommuneTax() {
        return formatAmount(communeCapitalTaxTotal());
    }

    public String getTotalTax() {
        // Each part is rounded before the sum, so the total can differ from the rounded exact sum.
        // For example, 10.5 and 20.5 give 11 + 21 = 32, while the exact sum rounds to 31.
        long tax = Math.round(incomeTaxAmount()) + Math.round(capitalTaxAmount());
        return formatAmount(tax);
    }

    public String getCapital() {
        return formatAmount(capital);
    }

    public String getCapitalTax() {
        return formatAmount(roundToFrancs(capitalTaxAmount()));
    }

    public String getMaritalStatusLabel() {
        // Any code other than 1, 2 or 3 yields "Unbekannt".
        switch (maritalStatus) {
            case 1:
                return "Alleinstehend";
            case 2:
                return "Verheiratet";
            case 3:
                return "Alleinstehend mit Kind/ern";
        }
        return "Unbekannt";
    }

    // client inputs...
    public void setWealth(String s) {
        invalidate();
        wealth = parseAmount(s);
    }

    public void setIncome(String s) {
        invalidate();
        income = parseAmount(s);
    }

    public String getSpouseIncome() {
        return formatAmount(spouseIncome);
    }

    public void setSpouseIncome(String s) {
        invalidate();
        spouseIncome = parseAmount(s);
    }

    public String getSpouseWealth() {
        return formatAmount(spouseWealth);
    }

    public void setSpouseWealth(String s) {
        invalidate();
        spouseWealth = parseAmount(s);
    }

    public void setOtherCode(String s) {
        invalidate();
        otherCode = parseCount(s);
    }

    public void setCatholicCount(String s) {
        invalidate();
        catholicCount = parseCount(s);
    }

    public void setReformedCount(String s) {
        invalidate();
        reformedCount = parseCount(s);
    }

    public void setCapital(String s) {
        invalidate();
        capital = parseAmount(s);
    }

    public String getDeduction() {
        return formatAmount(deduction);
    }

    public void setDeduction(String s) {
        deduction = parseAmount(s);
    }

    public boolean isDeductionApplicable() {
        // A deduction counts only for tax years after 2006 and only when it is positive. This same
        // test switches incomeTaxAmount and reducedIncomeTax to their quarter-rate formula.
        if (taxYear > 2006 && deduction > 0.0) {
            return true;
        }
        return false;
    }

    public boolean hasSpouseIncome() {
        if (spouseIncome > 0.0) {
            return true;
        }
        return false;
    }

}
