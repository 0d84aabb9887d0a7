package com.calbetra.r.tax;

import com.calbetra.r.TaxBase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Klasse fuer die Berechung der Kapitaltaxe.
 */
public class FederalTaxCalculator extends TaxBase {
    protected int  cathRate = 0;
    protected int  refRate  = 0;
    protected int  otherRate = 0;
    protected long cantonalIncome = 0;
    protected long deduction = 0;
    protected long federalIncome = 0;
    protected long capital = 0;
    protected long federalCapital = 0;
    protected long    dividends = 0;
    
    /**
     * Berechnet die Kapitaltaxe, die an den Bund abzuliefern ist.
     * 
     * Wenn federalCapital > 0, dann wird die Kapitaltaxe anteilsmaessig
     * aus dem Tarif fuer das kapital berechnet.
     * Sonst wird das federalIncome als kapital angenommen.
     * 
     * @return die Kapitaltaxe an den Bund
     */
    public double federalCapitalTax() {
    	// Only the "postnum" tables are used here, whatever the year.
    	Document doc			= null;
    	if (maritalStatus == 1) {
    		doc = loadDocument("bund_postnum_allein_", year, ".xml");
    	} else {
    		doc = loadDocument("bund_postnum_verh_", year, ".xml");
    	}
        double tax     = 0.0;
        // With federalCapital set, the amount is looked up for the capital and then scaled to
        // federalIncome. For example, 1000 found for a capital of 200000 with federalIncome 50000
        // gives 250.
        if (federalCapital > 0) {
            tax = divide(federalCapital, 100.0);
            tax = lookupRate(doc, tax);
            tax = tax * federalIncome / federalCapital;
        } else {
            tax = divide(federalIncome, 100.0);
            tax = lookupRate(doc, tax);
        }
                
        // Amounts below 25 are not charged.
        if (tax < 25.0) return 0.0;
        
        return tax;
    }
    
    /**
     * Gibt den Steuersatz fuer das eingegebene Einkommen in % zurueck
     * 
     * @param amount das Einkommen als Summe
     * @return der Steuersatz in % des Einkommen
     */
    public double federalRateForIncome(double amount) {
        return federalRateFor(amount, maritalStatus);
    }

    /**
     * Gibt den Steuersatz fuer das eingegebene Einkommen in % zurueck
     * 
     * @param amount das Einkommen als Summe
     * @param maritalStatus der Zivilstand, bei null der eigene Zivilstand
     * 
     * @return der Steuersatz in % des Einkommen
     */
    public double federalRateFor(double amount, Integer maritalStatus) {
        // A null status falls back to the calculator's own status.
        if (maritalStatus == null) {
        	maritalStatus = this.maritalStatus;
        }

        Document doc = null;
    	if (maritalStatus.intValue() == 1) {
    		doc = loadDocument("bund_postnum_allein_", year, ".xml");
    	} else {
    		doc = loadDocument("bund_postnum_verh_", year, ".xml");
    	}
        
        double tax = 0.0;
        tax = divide(amount, 100.0);
        tax = lookupRate(doc, tax);

        tax = tax * 100.0;
        // An amount of 0 makes this double division return NaN or infinity.
        tax = tax / amount;
        
        return tax;
    }

    /**
     * Gibt den Gemeindeanteil der kantonalen Einkommenssteuer zurueck
     * 
     * @return der Steuerbetrag
     */
    public double communeCapitalTax() {
    	StringBuffer filename = new StringBuffer("gemeinden_sz_");
    	filename.append(year);
    	filename.append(".xml");
    	
        double rate = communeRate(filename.toString(), cathRate, refRate, otherRate);
        double total = cantonalIncomeTax();
        total = total * rate / 100.0;
        
        return total;
    }
    

    /**
     * Berechnet den Steuerbetrag der kantonalen Steuer fuer das steuerbare Einkommen.
     * 
     * @return der Steuerbetrag fuer das steuerbare Einkommen.
     */
    private double cantonalIncomeTax() {
        
        // Without a partial-taxation share, the whole cantonal income is taxed at the full rate.
        if (!hasDeduction()) {
            // Kein Teilbesteuerungsanteil
            
            double percentageAmount = 0.0;
            // With capital present, the rate is found for the capital and applied in proportion to
            // cantonalIncome.
            if (capital > 0) {
                double kapitalCapital = cantonalIncomeRate(divide(capital, 100.0));
                percentageAmount = kapitalCapital * cantonalIncome / capital;
            } else {
                percentageAmount = cantonalIncomeRate(cantonalIncome);
            }            
            return percentageAmount;
        }
        
        double RTf = 0.0;
        
        if (capital > 0) {
            RTf = cantonalCapitalRate(capital);
        }
        else {
            // RT_f wird auch gebraucht, wenn kein Kapital vorliegt
            RTf = cantonalCapitalRate(cantonalIncome);
        }
        
        // The qualified part is taxed at a quarter of the rate. The quarter is taken from the
        // unrounded rate, then both rates are rounded to 5 places.
        double RT_f_q = roundTo(RTf / 4.0, 5);
        RTf = roundTo(RTf, 5);
        
        double truncatedAmount = divide(cantonalIncome, 100.0);
        // The reduced part leaves out the deduction and never drops below 0.
        double reducedAmount = Math.max(0.0, truncatedAmount - deduction);
        
        // The qualified part is the deduction, limited to the cantonal income and never below 0.
        double qualifiedAmount = Math.max(0, Math.min(cantonalIncome ,deduction));
        
        double tax = (reducedAmount * RTf) / 100.0 + (qualifiedAmount * RT_f_q) / 100.0;
        
        return truncateFrancs(tax);
    }


    /**
     * Berechnet den Steuerbetrag fuer die Dividenden-Anteile.
     * 
     * @return der Steuerbetrag
     */
    private double cantonalDividendTax() {
        // Dividend tax exists only when hasDeduction holds, that is after 2006 with a positive
        // deduction.
        if (!hasDeduction()) {
            return 0.0;
        }
        
        double RTf = 0.0;

        if (capital > 0) {
            RTf = cantonalCapitalRate(capital);
        }
        else {   
            // RT_f wird auch gebraucht, wenn kein Kapital vorliegt
            RTf = cantonalCapitalRate(cantonalIncome);
        }
        
        double RT_f_q = roundTo(RTf / 4.0, 5);
        
        double qualifiedAmount = Math.max(0, Math.min(cantonalIncome ,deduction));
        
        double tax = (qualifiedAmount * RT_f_q) / 100.0;
        
        return truncateFrancs(tax);
    }
    
    /**
     * Berechnet den Gemeinde-Steuerbetrag fuer die Dividendenanteile, auf die die Teilbesteuerung angewendet wird
     * 
     * @return der Steuerbetrag fuer die Dividendenanteile
     */
    public double communeDividendTax() {
        double base = cantonalDividendTax();
        
        StringBuilder file			= new StringBuilder("gemeinden_sz_");
    	file.append(year);
    	file.append(".xml");
    	
        double rate = communeRate(file.toString(), cathRate, refRate, otherRate);
        base = base * rate / 100.0; 
        return base;
    }
    
    
    /**
     * Berechnet den kantonalen Steuerbetrag fuer einen gegebenen Betrag.
     * 
     * Die Dispositive fuer Verheiratete werden beruecksichtigt.
     *  
     * @param amount der Betrag
     * @return der Steuerbetrag
     */
    private double cantonalIncomeRate(double amount) {
        double RTs = 0.0;

        // This is the direct path for every status except 2, and for status 3 only from 2011 on.
        // The other cases use the 1.9 split below.
        if (maritalStatus != 2 && (year >= 2011 || maritalStatus != 3)) {
            double income = divide(amount, 100.0);
            
            if (income == 0.0) return 0.0;
            
            Document   doc   = loadDocument("kanton_eink_", year, ".xml");
            RTs          = lookupRate(doc, income);
            return RTs;
        }
        
        // Satzbestimmung auf dem durch 1.9 geteilten Betrag
        final double faktor = 1.9;
        double income = divide(amount / faktor, 100.0);
        
        if (income == 0.0) return 0.0;
        
        Document   doc   = loadDocument("kanton_eink_", year, ".xml");
        RTs			 = lookupRate(doc, income);
        // Der Satz wird gerundet, bevor er auf den ganzen Betrag angewendet wird
        RTs          = roundTo(100.0 * RTs / income, 5);
        RTs			 = lookupRate(RTs * amount, 2.0);

        return RTs / 100.0;
    }

    /**
     * Berechnet den kantonalen Steuersatz fuer einen gegebenen Betrag.
     * 
     * Die Dispositive fuer Verheiratete werden beruecksichtigt.
     * 
     * @param amount der Betrag
     * @return der Steuersatz in % des Einkommens.
     */
    public double cantonalCapitalRate(double amount) {
        double RTf = 0.0;
        double income;

        // These conditions differ from cantonalIncomeRate: here status 3 is split from 2005 on.
        if (maritalStatus == 2 || ((year >= 2005) && maritalStatus == 3)) {
            final double faktor = 1.9;
            income = divide(amount / faktor, 100.0);
        } else {
            income = divide(amount, 100.0);
        }
        
        // The percentage conversion below needs a non-zero income.
        if (income == 0.0) return 0.0;
        
        Document   doc   = loadDocument("kanton_eink_", year, ".xml");
        RTf          = lookupRate(doc, income);
        RTf          = 100.0 * RTf / income;
        return RTf;
    }

    /**
     * Formatiert den kantonalen Steuersatz, gerundet auf 5 Nachkommastellen, fuer einen gegebenen Betrag als String.
     * 
     * @param amount der Betrag
     * @return der formatierte kantonale Steuersatz
     */
    public String formatCantonalCapitalRate(double amount) {
        double nparts = cantonalCapitalRate(amount);
        return formatFixed(nparts, 5);
    }
    

    /**
     * Formatiert den Steuersatz fuer den Bund, gerundet auf 5 Nachkommastellen, fuer einen gegebenen Betrag als String.
     * 
     * @param amount der Betrag
     * @return der formatierte Steuersatz fuer den Bund
     */
    public String formatFederalRate(double amount) {
        double nparts = federalRateForIncome(amount);
        return formatFixed(nparts, 5);
    }
    
    /**
     * Berechnet den Steuerbetrag der Gemeinde.
     * 
     * @return der Steuerbetrag der Gemeinde.
     */
    private double communeIncomeTax() {
        double base = totalIncomeTax();        
        
        StringBuilder filename = new StringBuilder("gemeinden_sz_");
        filename.append(year);
        filename.append(".xml");
        
        double rate = communeRate(filename.toString(), cathRate, refRate, otherRate);
        base = base * rate / 100.0; 
        return base;
    }

    /**
     * Gibt einen Zahlenwert der eingestellten Gemeinde zurueck.
     *  
     * @param code das Attribut, das die gesuchte Zahl enthaelt
     * @return der Wert, oder 0 wenn die Gemeinde nicht gefunden wird
     */
    public int communeCode(String code) {
    	Document doc = loadDocument("gemeinden_sz_", year, ".xml");
        NodeList list = doc.getElementsByTagName("commune");
        Element	 next = null;
        int      index = 0;

        // NodeList.item returns null past the end, and that stops the loop.
        next = (Element) list.item(index);  
        index++;
        while (next != null) {
        	
            String      communeName   = next.getAttribute("name");
            
            // Without a commune name the result is 0. This is only checked once at least one
            // commune element exists.
            if (this.communeName == null) return 0;
            
            if (this.communeName.equalsIgnoreCase(communeName)) {            		
            	int ch = 0;
            	ch = parseInt(next.getAttribute(code));
            	
            	return ch;
            }     
            
            next = (Element) list.item(index);  
            index++;
        }
        
        return 0;
    }
    

    
    /**
     * Berechnet den Steuerbetrag fuer das steuerbare Einkommen, und den
     * Vermoegenszuschlag.
     * 
     * @return der Steuerbetrag
     */
    private double totalIncomeTax() {
        double total = 0.0;
    
        
        total += cantonalIncomeTax();
        total += wealthSurchargeTax();
        
        return total;
    }
    
    /**
     * Berechnet die Vermoegenszuschlagsteuer.
     * 
     * @return die Vermoegenszuschlagsteuer.
     */
    public double wealthSurchargeTax() {
        // From 2007 the factor is 0.0005 on the amount from divide(dividends, 1000.0); up to 2006
        // it is 0.0008.
        if (year > 2006) {
            final double wealthTax = 0.0005;
            return divide(dividends, 1000.0) * wealthTax;
        }
        
        final double wealthTax = 0.0008;
        return divide(dividends, 1000.0) * wealthTax;
    }
    
    /**
     * Berechnet die Vermoegenszuschlagsteuer fuer die Gemeinde.
     * 
     * @return die Vermoegenszuschlagsteuer der Gemeinde.
     */
    public double communeWealthSurchargeTax() {
    	StringBuilder file			= new StringBuilder("gemeinden_sz_");
    	file.append(year);
    	file.append(".xml");
        double rate = communeRate(file.toString(), cathRate, refRate, otherRate);
        double result = wealthSurchargeTax();
        result = result * rate / 100.0;
        return result;
    }

    @Override
    public void resetResult() {
        // Nothing here
    }
    
    
    /**
     * Formatiert den Bundesanteil
     * 
     * @return den Bundesanteil als formatierter String
     */
    public String formatFederalIncome() {
        return formatAmount(federalIncome);
    }
    
    /**
     * Formatiert den kantonalen Anteil
     * 
     * @return den kantonalen Anteil als formatierter String
     */
    public String formatCantonalIncome() {
        return formatAmount(cantonalIncome);
    }
    
    /**
     * Formatiert die Kapitaltaxe an den Bund.
     * 
     * @return die Bundesanteil-Kapitaltaxe als formatierter String
     */
    public String formatFederalCapitalTax() {
    	return formatAmount(roundAmount(federalCapitalTax()));
    }

    /**
     * Formatiert den Steuerbetrag des kantonalen Einkommensanteils.
     * 
     * @return der Steuerbetrag als formatierter String.
     */
    public String formatCantonalIncomeTax() {
        return formatMoney(cantonalIncomeTax());
    }

    /**
     * Gibt den Gemeindetarif fuer andere Glaeubigerschaften als formatierten String zurueck.
     * @return den Gemeindetarif fuer andere Glaeubigerschaften
     */
    public String formatOtherRate() {
        return String.valueOf(otherRate);
    }
    
    /**
     * Gibt den Gemeindetarif fuer katholische Glaeubigerschaften als formatierten String zurueck.
     * @return den Gemeindetarif fuer katholische Glaeubigerschaften
     */
    public String formatCathRate() {
        return String.valueOf(cathRate);
    }

    /**
     * Gibt den Gemeindetarif fuer reformierte Glaeubigerschaften als formatierten String zurueck.
     * @return den Gemeindetarif fuer reformierte Glaeubigerschaften
     */
    public String formatRefRate() {
        return String.valueOf(refRate);
    }
    
    
    /**
     * Gibt den Gemeindetarif als String zurueck.
     * 
     * @return der Gemeindetarif.
     */
    public String formatCommuneRate() {    	
    	StringBuilder file			= new StringBuilder("gemeinden_sz_");
    	file.append(year);
    	file.append(".xml");
        double rate = communeRate(file.toString(), cathRate, refRate, otherRate);
        return formatAmount(Math.round(rate)) + "%";
    }

    /**
     * Formatiert den Steuerbetrag der Gemeinde.
     * 
     * @return der Steuerbetrag der Gemeinde als formatierter String.
     */
    public String formatTotalTax() {
        return formatAmount(communeIncomeTax());
    }

    /**
     * Formatiert die kantonale Steuer inklusive Vermoegenszuschlag, je auf Franken gerundet.
     * 
     * @return der formatierte Steuerbetrag.
     */
    public String formatTotalIncomeTax() {
        // Each part is rounded on its own before adding, so the total can differ by 1 from
        // rounding the sum.
        long tax = Math.round(cantonalIncomeTax()) + Math.round(wealthSurchargeTax());   
        return formatAmount(tax);
    }
    
    /**
     * Gibt die Dividenden als formatierten String zurueck.
     * @return Dividenden als formatierten String.
     */
    public String formatDividends() {
    	return formatAmount(dividends);
    }
    
    /**
     * Gibt den Vermoegenszuschlag formatiert zurueck.
     *  
     * @return der Vermoegenszuschlag formatiert
     */
    public String formatWealthSurcharge() {
        return formatAmount(roundAmount(wealthSurchargeTax()));
    }

    
    public String describeMaritalStatus() {
        // Any other value reads "Unbekannt".
        switch (maritalStatus) {
        case 1: return "Alleinstehend";
        case 2: return "Verheiratet";
        case 3: return "Alleinstehend mit Kind/ern";
        }
        
        return "Unbekannt";
    }
    
    /**
     * Liest den Betrag welcher dem Bund unterstellt ist aus einem String
     * und schreibt ihn in das Datenfeld.
     * Der String wird entsprechend den Locale-Einstellungen interpretiert.
     * 
     * @param amount der String mit der Information
     */
    public void setFederalIncome(String amount) {
        resetResult();
        this.federalIncome = parseAmount(amount);
    }
    
    /**
     * Liest den kantonalen Anteil aus einem String aus und schreibt den Betrag
     * in das Datenfeld.
     * Der String wird entsprechend den Locale-Einstellungen interpretiert.
     * 
     * @param amount der String mit der Information
     */
    public void setCantonalIncome(String amount) {
        resetResult();
        this.cantonalIncome = parseAmount(amount);
    }
   
    /**
     * Gibt das Kapital als formatierten String zurueck.
     * 
     * @return das Kapital als formatierten String
     */
    public String formatCapital() {
    	return formatAmount(capital);
    }

    
    /**
     * Liest den Betrag fuer das Kapital von einem String und schreibt ihn
     * in das Datenfeld.
     * Der String wird entsprechend den Locale-Einstellungen interpretiert.
     * 
     * @param amount der String mit der Information.
     */
    public void setCapital(String amount) {
        resetResult();
        this.capital = parseAmount(amount);
    }

    /**
     * Gibt das Kapital, welches bundessteuerrelevant ist als formatierter String zurueck.
     *  
     * @return das Kapital, welches bundessteuerrelevant ist als formatierten String
     */
    public String formatFederalCapital() {
    	return formatAmount(federalCapital);
    }
    
    /**
     * Liest das bundessteuerrelevante Kapital aus einem String.
     * Der String wird entsprechend den Locale-Einstellungen interpretiert.
     * 
     * @param amount der String mit der Information.
     */
    public void setFederalCapital(String amount) {
        resetResult();
        this.federalCapital = parseAmount(amount);
    }

    /**
     * Uebergibt den Gemeindetarif fuer andere Glaeubigerschaften aus einem String.
     * 
     * @param rate der String mit dem Wert
     */
    public void setOtherRate(String rate) {
        resetResult();
        otherRate = parseInt(rate);
    }

    /**
     * Uebergibt den Gemeindetarif fuer Katholische Glaeubigerschaft aus einem String.
     * 
     * @param rate  der String mit dem Wert
     */
    public void setCathRate(String rate) {
        resetResult();
        cathRate = parseInt(rate);
    }

    /**
     * Uebergibt den Gemeindetarif fuer Reformierte Glaeubigerschaften aus einem String.
     * 
     * @param rate der String mit dem Wert
     */
    public void setRefRate(String rate) {
        resetResult();
        refRate = parseInt(rate);
    }

    /**
     * Uebergibt die Dividenden.
     * Der String wird entsprechend den Locale-Einstellungen interpretiert
     * 
     * @param dividends die Dividenden
     */
    public void setDividends(String dividends) {
        resetResult();    	
        this.dividends = parseAmount(dividends);
    }
       

    /**
     * Gibt den Teilbesteuerungsanteil als formatierten String zurueck.
     * 
     * @return den Teilbesteuerungsanteil als String
     */
    public String formatDeduction() {
        return formatAmount(deduction);
    }

    /**
     * Uebergibt einen Wert fuer die Dividenden, auf welche die Teilbesteuerung angewendet wird.
     * 
     * @param deduction der String mit den Informationen ueber die Dividenden.
     */
    public void setDeduction(String deduction) {
        this.deduction = parseAmount(deduction);
    }

    /**
     * Testet, ob ein Teilbesteuerungsanteil vorhanden ist.
     * 
     * @return true wenn ein Teilbesteuerungsanteil vorhanden ist
     */
    public boolean hasDeduction() {
        // A deduction counts only for years after 2006.
        if (year > 2006 && deduction > 0) return true;
        return false;
    }
    
    /**
     * Testet, ob ein Kapital vorhanden ist.
     * 
     * @return true wenn ein Kapital vorhanden ist
     */
    public boolean hasCapital() {
        if (capital > 0) return true;
        return false;
    }
    
    /**
     * Hinweis zur Reduktion des Steuerbetrages der Bundessteuer fuer Kinder und unterstuetzte Personen.
     * @return den Hinweis, oder einen leeren String
     */
    public String dividendNote() {
    	if (year == 2012) return "<b>Bei der Bundessteuer zu beachten: zus&auml;tzliche Reduktion des Steuerbetrages (Art. 214 DBG):</b><br>F&uuml;r die in rechtlich und tats&auml;chlich ungetrennter Ehe lebenden Ehegatten und die verwitweten, gerichtlich oder tats&auml;chlich getrennt lebenden, geschiedenen und ledigen steuerpflichtigen Personen, die mit Kindern oder unterst&uuml;tzungsbed&uuml;rftigen Personen im gleichen Haushalt zusammenleben und deren Unterhalt zur Hauptsache bestreiten, erm&auml;ssigt sich der Steuerbetrag um 251 Franken f&uuml;r jedes Kind und jede unterst\u00fctzungsbed&uuml;rftige Person.";
    	if (year == 2011) return "<b>Bei der Bundessteuer zu beachten: zus&auml;tzliche Reduktion des Steuerbetrages (Art. 214 DBG):</b><br>F&uuml;r die in rechtlich und tats&auml;chlich ungetrennter Ehe lebenden Ehegatten und die verwitweten, gerichtlich oder tats&auml;chlich getrennt lebenden, geschiedenen und ledigen steuerpflichtigen Personen, die mit Kindern oder unterst&uuml;tzungsbed&uuml;rftigen Personen im gleichen Haushalt zusammenleben und deren Unterhalt zur Hauptsache bestreiten, erm&auml;ssigt sich der Steuerbetrag um 250 Franken f&uuml;r jedes Kind und jede unterst\u00fctzungsbed&uuml;rftige Person.";
    	return "";
    }

    /**
     * Beschriftung fuer die Dividenden aus massgeblicher Beteiligung.
     * 
     * @return die Beschriftung
     */
    public String federalReductionNote() {
    	if (year > 2010) return "Davon Dividenden aus massgeblicher Beteiligung (mindestens 10%)";
    	return "Davon Dividenden aus massgeblicher Beteiligung (mindestens 5%)";
    }

}
