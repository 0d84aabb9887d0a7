package com.calbetra.r.tax;

import org.w3c.dom.Document;

/**
 * Berechnung der Vermoegenssteuer
 */
public class WealthTaxCalculator extends FederalTaxCalculator {
    private double wealth   = 0.0;
    private double income   = 0.0;
    
    /**
     * Gibt das Vermoegen geteilt durch 25 zurueck.
     * 
     * @return das Vermoegen pro Anteil.
     */
    private double wealthPerUnit() {
        // One share is a 25th of the wealth, e.g. 500000 gives 20000.
        return wealth / 25.0;
    }

    
    /**
     * Gibt die gesamte Vermoegenssteuer an den Bund zurueck.
     * 
     * @return die Vermoegenssteuer an den Bund.
     */
    private double federalWealthTax() {
    	StringBuffer prefix = new StringBuffer("bund_");
    	// The table file depends on the year and the marital status, e.g. year 2010 with status 1
    	// loads "bund_praenum_allein_".
    	prefix.append(year < 2011 ? "praenum_" : "postnum_");
    	prefix.append(maritalStatus == 1 ? "allein_" : "verh_");
    	
    	Document doc   = loadDocument(prefix.toString(), year, ".xml");
        double tax	   = lookupRate(doc, wealth);
        
        // Der Tarifbetrag wird auf 1/5 umgerechnet
        tax /= 5.0;
        
        // A reduced amount below 25 means no federal wealth tax is due.
        if (tax < 25.0) return 0.0;
        
        return tax;
    }
    


    /**
     * Gibt den Tarif fuer die kantonale Vermoegenssteuer zurueck.
     * 
     * @param wealthPerUnit das Vermoegen pro Vermoegensanteil
     * @return der Steuersatz in %, hoechstens 2%.
     */
    private double cantonalWealthRate(double wealthPerUnit) {
        
        // This guard, together with the one below, keeps the division that turns the amount into a
        // percentage from dividing by zero.
        if (wealthPerUnit == 0) return 0.0;
        
        double valueUnit;
        
        // For status 2, and for status 3 before 2011, the rate is taken from the amount divided by
        // 1.9.
        if (maritalStatus == 2 || ((year < 2011) && maritalStatus == 3)) {
            final double factor = 1.9;
            valueUnit = divide(divide(wealthPerUnit, 100.0) / factor, 100.0);
        } else {
            valueUnit = divide(wealthPerUnit, 100.0);
        }
        
        // The division on the rate line below needs a non-zero valueUnit.
        if (valueUnit == 0.0) return 0.0;
        
        Document   doc   = loadDocument("kanton_eink_", year, ".xml");
        double     tax   = lookupRate(doc, valueUnit, false);
        
        // This turns the table amount into a percentage of valueUnit, e.g. 300 on 20000 gives 1.5.
        tax = 100.0 * tax / valueUnit;
        
        // The rate never exceeds 2%.
        if (tax > 2.0) return 2.0;
        
        return tax;
    }

    /**
     * Gibt die kantonale Vermoegenssteuer zurueck.
     * 
     * @return die kantonale Vermoegenssteuer.
     */
    private double cantonalWealthTax() {
        double wealthRate = cantonalWealthRate(wealthPerUnit());
        // The rate comes from one share, but it is applied to the whole wealth.
        return wealthRate * wealth / 100.0;
    }

    /**
     * Gibt die Vermoegenssteuer an die Gemeinde zurueck.
     * 
     * @return die Vermoegenssteuer an die Gemeinde.
     */
    private double communeWealthTax() {
    	StringBuilder file			= new StringBuilder("gemeinden_sz_");
    	file.append(year);
    	file.append(".xml");
    	
        double rate = communeRate(file.toString(), cathRate, refRate, otherRate);
        // The commune rate is a percentage of the cantonal wealth tax.
        return cantonalWealthTax() / 100.0 * rate;
    }
    
    /**
     * Liest das Einkommen aus einem String, und leitet daraus das Vermoegen ab.
     * Der String wird entsprechend den Locale-Einstellungen interpretiert.
     * 
     * @param amount der String mit den Steuerinformationen
     */
    public void setIncome(String amount) {
        income = parseAmount(amount);
        // Wealth is never set directly; it is always derived from the income.
        wealth = divide(income, 100.0);
    }
 
    /**
     * Gibt das Vermoegen als formatierten String zurueck.
     * 
     * @return das Vermoegen als String.
     */
    public String formatWealth() {
        return formatAmount(Math.round(wealth));
    }
    
    /**
     * Gibt das Einkommen als formatierten String zurueck.
     * 
     * @return das  Einkommen als String.
     */
    public String formatIncome() {
        return formatAmount(Math.round(income));
    }
    
    /**
     * Gibt die Bundes-Steuer als formatierten String zurueck.
     * 
     * @return die Bundes-Steuer als String.
     */
    public String formatFederalWealthTax() {
        return formatAmount(Math.round(federalWealthTax()));
    }

    /**
     * Gibt den kantonalen Vermoegens-Steuersatz als formatierten String zurueck.
     * 
     * @return der kantonale Vermoegens-Steuersatz als String.
     */
    public String formatCantonalWealthRate() {
        String tax = formatPercent(cantonalWealthRate(wealthPerUnit()), 0, 4);
        tax += "%";
        return tax;
    }

    /**
     * Gibt die kantonale Vermoegenssteuer als formatierten String zurueck.
     * 
     * @return die kantonale Vermoegenssteuer als String.
     */
    public String formatCantonalWealthTax() {
        // Unlike the other amounts in this class, this one is formatted without rounding.
        return formatAmount(cantonalWealthTax());
    }
    
    /**
     * Formatiert die Gemeindesteuer als String.
     * 
     * @return die Gemeindesteuer als formatierter String.
     */
    @Override
    public String formatTotalTax() {
        return formatAmount(Math.round(communeWealthTax()));
    }

}
