package com.calbetra.r.tax;

import com.calbetra.r.TaxBase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Die Klasse berechnet die kantonale Steuer fuer das Kantons Schwyz, fuer Unternehmungen.
 */
public class CantonalTaxCalculator extends TaxBase {
	/**
	 * Iteration stops once the tax changes by less than this amount.
	 */
	private final static double EPSILON = 1e-05;
    protected String		entityType		= "";

    protected double		incomeBase;
    protected double		capitalBase;
    protected double		taxableIncome;
    protected double		taxableCapital;
    private boolean			capped			= false;

    /**
     * Berechnet die Gesamtsteuer. (Kantonale und Bundessteuer)
     * 
     * @return die Gesamtsteuer
     */
    public double totalTax() {
        return cantonalIncomeTax() + federalTax();
    }
    

	
    /**
     * Returns the tax rate in % for the given entity type
     * @param entityType
     * 
     * @return the tax rate in % for the given entity type.
     */
	public double cantonRateFor(String entityType) {
		if (entityType.equals("Betriebsgesellschaft")) {
			// From 2010, or below 20000, the table rate applies. Otherwise the tax is 400 plus 4%
			// above 20000, expressed as a percentage, e.g. 70000 gives 2400/70000*100, about
			// 3.43%.
			if (taxableIncome < 20000 || year > 2009) {
				return lookupRate(entityType,"income-canton");
			}
			return ((taxableIncome-20000) * 0.04 + 400) / taxableIncome * 100;
		}
		return lookupRate(entityType,"income-canton");
	}

    
    /**
     * Gibt den Steuerbetrag fuer Kanton und Gemeinde auf dem steuerbaren
     * Kapital zurueck.
     * 
     * @return der Steuerbetrag fuer das steuerbare Kapital.
     */
    public double capitalTax() {
        double capitalTax = taxableCapital * lookupRate(entityType, "capital");   	

        capitalTax = capitalTax / 100.0;        

        StringBuilder filename = new StringBuilder("gemeinden_sz_");
    	filename.append(year);
    	filename.append(".xml");
    	
        double commune;

        commune = communeRateFor(filename.toString());

        capitalTax = capitalTax * commune / 100.0;
        return capitalTax;
    }

    /**
     * Gibt das Einkommen nach Abzug der Steuern zurueck, mindestens 0.
     * 
     * @return der Betrag nach Abzug der Steuern.
     */
    public double taxableAmount() {
        double tax = taxAfterDeductions();
        // The result never drops below 0.
        double ammount = Math.max(0.0, incomeBase - tax);
        
        return ammount;
    }
    
    /**
     * Gibt die Bundessteuer zurueck; der Bundessteuersatz ist darin schon angewandt.
     * 
     * @return der Betrag.
     */
    public double federalIncomeTax() {
        return federalTax();
    }

    /**
     * Gibt das Kapital nach Abzug der Steuern zurueck. Ist das Ergebnis nicht positiv,
     * wird das Kapital zurueckgegeben.
     * 
     * @return der Betrag
     */
    public double remainingAfterTax() {
        double d = capitalBase;
        d -= taxAfterDeductions();
        // If tax uses up the whole capital, the untaxed capital is returned instead.
        if (d <= 0.0) return capitalBase;
        return d;
    }

    
    /**
     * Durchsucht das gegebene Dokument nach der eingestellten Gemeinde und gibt deren
     * Steuerfuss fuer juristische Personen zurueck.
     * 
     * Wenn die Gemeinde nicht im Dokument gefunden wird, werden 100% zurueckgegeben.
     * 
     * @param filename der Name der Datei
     * @return der Steuerfuss in %
     */
    protected double communeRateFor(String filename) {
        Document     doc   = loadFile(filename);
        NodeList     list  = doc.getElementsByTagName("commune");

        Element      next  = (Element) list.item(0);
        int          index = 1;
        while (next != null) {
            final String   communeName      = next.getAttribute("name");
           
            if (this.communeName.equalsIgnoreCase(communeName)) {
                // Records the year of the last rate found.
                matchedYear = year;
            	return parseRate( next.getAttribute("jur-per") );
            }            
            
            next = (Element) list.item(index);  
            index++;
        }
        
        // An unknown commune leaves the amount unchanged at 100%.
        return 100.0;
    }

    public double lookupRate(String communeName, String category) {

        Document doc = loadDocument("jur_personen_", year, ".xml");
        
        NodeList list = doc.getElementsByTagName("category");
        Element	 next = null;
        int      index = 0;
        
        next = (Element) list.item(index);
        index++;
        while (next != null) {
        	
            String      name   = next.getAttribute("name");
            
            // The parameter is matched against category names, not commune names.
            if (communeName.equalsIgnoreCase(name)) {            		
            	double ch = 100.0;
            	ch = parseRate(next.getAttribute(category));                
            	
            	return ch;
            }            
            
            next = (Element) list.item(index);  
            index++;
        }
        
        // An unknown category gives a rate of 100.
        return 100;
    }


    /**
     * Gibt die kantonale Einkommenssteuer plus Kapitalsteuer zurueck.
     * 
     * @return der Steuerbetrag.
     */
    public double incomeAndCapitalTax() {
        return cantonalIncomeTax() + capitalTax();
    }

    /**
     * Gibt die Summe aus Bundessteuer, Kapitalsteuer und kantonaler Steuer zurueck.
     * 
     * @return der Steuerbetrag.
     */
    public double totalTaxWithCapital() {
        return federalTax() + capitalTax() + cantonalIncomeTax();
    }
    
    /**
     * Gibt den Steuerbetrag der kantonalen Steuer zurueck
     * 
     * @return der Steuerbetrag der kantonalen Steuer.
     */
    public double cantonalIncomeTax() {
        StringBuilder filename = new StringBuilder("gemeinden_sz_");
    	filename.append(year);
    	filename.append(".xml");
        double total = taxableIncome * (cantonRateFor(entityType) / 100.0) * communeRateFor(filename.toString()) / 100.0;
        return total;
    }
    
    /**
     * Gibt den Steuerbetrag der Bundessteuer zurueck
     * 
     * @return der Steuerbetrag der Bundessteuer.
     */
    public double federalTax() {
        return taxableIncome * (lookupRate(entityType, "income-federal") / 100.0);
    }

    /**
     * Gibt den gesamten Steuerbetrag zurueck. Ab 2010 wird nur der hoehere
     * Betrag aus Gewinn- und Kapitalsteuer erhoben.
     * 
     * @return der Steuerbetrag fuer Kanton, Gemeinde und Bund
     */
    public double taxAfterDeductions() {
        final double cantonalIncomeTax	= (taxableIncome * cantonRateFor(entityType) / 100.0);
        final double cantonalCapitalTax = (taxableCapital * lookupRate(entityType, "capital") / 100.0);
        final double federalIncomeTax= (taxableIncome * lookupRate(entityType, "income-federal") / 100.0);    
         
        double total = 0.0;
        
        // Before 2010 income and capital tax are added. From 2010 only the higher one counts, and
        // capped is set only in that case, so earlier years keep its previous value.
        if (year < 2010) {
        	total = cantonalIncomeTax + cantonalCapitalTax;
        } 
        else {
        	this.capped = cantonalIncomeTax < cantonalCapitalTax;     
	        total = Math.max(cantonalIncomeTax, cantonalCapitalTax);
        }
        	
        StringBuilder filename = new StringBuilder("gemeinden_sz_");
    	filename.append(year);
    	filename.append(".xml");
    	total = total * communeRateFor(filename.toString()) / 100.0;

        // The federal part is added after the commune rate, so the commune rate does not affect
        // it.
        total += federalIncomeTax;
        
        return total;
    }
    

    /**
     * Liest das Kapital aus einem String.
     * 
     * @param s der String aus dem der Wert gelesen wird
     */
    public void setTaxableAmount(String s) {
        this.capitalBase = parseAmount(s);
    }
   
	@Override
	public void resetResult() {
		// Nothing here		
	}

    /**
     * Gibt die Art der Unternehmung zurueck
     * 
     * @return die Art der Unternehmung
     */
    public String getEntityType() {
    	return this.entityType;
    }
    
    /**
     * Gibt kantonale Steuer und Bundessteuer, je auf Franken gerundet, zusammen zurueck.
     * 
     * @return das formatierte Ergebnis.
     */
    public String formatCantonalFederalTax() {
    	long result = 0;    	
    	result = Math.round(cantonalIncomeTax());
    	result = result + Math.round(federalTax());    	
    	return formatAmount(result);
    }

    /**
     * Gibt die Gesamtsteuer mit 3 Nachkommastellen zurueck.
     * 
     * @return der formatierte Betrag.
     */
    public String formatTotalTax() {
    	return formatFixed(totalTax(), 3);  
    }

    public String formatCapitalTaxRaw() {
        return formatFixed(capitalTax(), 3);
    }
    
    /**
     * Gibt den Steuerbetrag auf das Kapital zurueck.
     * 
     * @return den Formatierten Steuerbetrag auf das Kapital.
     */
    public String formatCapitalRounded() {
        return formatAmount(Math.round(capitalTax()));
    }

    /**
     * Gibt die Beschriftung fuer den Steuerbetrag auf das Kapital zurueck.
     * 
     * @return die Beschriftung fuer den Steuerbetrag auf das Kapital.
     */
    public String capitalLabel() {
    	if (year < 2010) return new String("Kapital");
    	return new String("Minimal");
    }

    /**
     * Gibt das Steuerjahr der Berechnung zurueck.
     * 
     * @return das Steuerjahr.
     */
    public int getCanton() {
    	return year;
    }

    /**
     * Gibt die Beschriftung fuer das Steuertotal zurueck.
     * 
     * @return die Beschriftung fuer das Steuertotal.
     */
    public String taxLabel() {
    	if (year < 2010) return new String("Gewinn- und Kapitalsteuer");
    	return new String("Steuer");
    }
    
    /**
     * Formatiert kantonale Steuer und Kapitalsteuer, je auf Franken gerundet, zusammen.
     * 
     * @return den formatierten Steuerbetrag
     */
    public String formatCantonalIncomeAndCapital() {
        return formatAmount(Math.round(cantonalIncomeTax()) + Math.round(capitalTax()));
    }

    /**
     * Gibt kantonale Steuer und Kapitalsteuer mit 3 Nachkommastellen zurueck.
     * 
     * @return der formatierte Steuerbetrag
     */
	public String formatAfterDeductionsRaw() {
        return formatFixed(incomeAndCapitalTax(), 3);
    }

    /**
     * Formatiert Bundessteuer, Kapitalsteuer und kantonale Steuer, je auf Franken gerundet, zusammen.
     * 
     * @return der formatierte Steuerbetrag
     */
    public String formatRoundedTotal() {
    	long result = 0;    	
    	result = Math.round(federalTax());
    	result += Math.round(capitalTax());
    	result += Math.round(cantonalIncomeTax());
       return formatAmount(result);
    }

    /**
     * Gibt den Steuerbetrag auf das Kapital mit 3 Nachkommastellen zurueck.
     * 
     * @return den formatierten Steuerbetrag.
     */
    public String formatCapitalRaw() {
        return formatFixed(capitalTax(), 3);
    }

    /**
     * Gibt den gerundeten Steuerbetrag auf das Kapital zurueck.
     * 
     * @return den formatierten Steuerbetrag auf das Kapital.
     */
    public String formatCapitalTax() {
    	return formatAmount(roundAmount(capitalTax()));
    }
    
    /**
     * Formatiert das Kapital.
     * 
     * @return das Kapital, formatiert
     */
    public String formatCapitalBase() {
        return formatAmount(this.capitalBase);
    }

    /**
     * Gibt den gerundeten gesamten Steuerbetrag zurueck.
     *  
     * @return der Betrag
     */
    public String formatAfterDeductions() {
        return formatAmount(roundAmount(taxAfterDeductions()));
    }

    /**
     * Gibt den gesamten Steuerbetrag mit 3 Nachkommastellen zurueck.
     *  
     * @return der Betrag
     */
    public String formatTaxAfterDeductionsRaw() {
        return formatFixed(taxAfterDeductions(), 3);
    }
        
    /**
     * Gibt den Wert von federalIncomeTax, auf 3 Nachkommastellen gerundet, zurueck.
     * 
     * @return der formatierte Betrag.
     */
    public String formatFederalIncomeTaxRaw() {
    	return formatMoney(roundTo(federalIncomeTax(), 3));  
    }
 
    /**
     * Gibt die Summe aus Bundessteuer, Kapitalsteuer und kantonaler Steuer
     * mit 3 Nachkommastellen zurueck.
     * 
     * @return der formatierte Steuerbetrag. 
     */
    public String formatIncomeAndCapitalRaw() {
        return formatFixed(totalTaxWithCapital(), 3);  
    }
    
    /**
     * Gibt den Bundessteuerbetrag zurueck, gerundet auf einen ganzen Frankenbetrag.
     * 
     * @return der formatierte Bundessteuerbetrag.
     */
    public String formatFederalIncomeRounded() {
        return formatAmount(Math.round(federalTax()));
    }
    
    /**
     * Gibt den Wert von federalIncomeTax, gerundet auf einen ganzen Frankenbetrag, zurueck.
     * 
     * @return der formatierte Betrag
     */
    public String formatFederalIncomeTax() {
        return formatAmount(Math.round(federalIncomeTax()));
    }

    /**
     * Gibt das Kapital nach Abzug der Steuern mit 3 Nachkommastellen zurueck.
     * 
     * @return der formatierte Betrag
     */
    public String formatRemainingAfterTax() {
        return formatFixed(remainingAfterTax(), 3);
    }
    
    /**
     * Gibt das Kapital nach Abzug der Steuern, auf 1000er abgerundet, zurueck.
     *  
     * @return der Betrag
     */
    public String formatRoundedRemaining() {
    	double dezimil = remainingAfterTax();
    	// Rounds down to whole thousands, e.g. 12345.6 gives 12000.
    	dezimil = Math.floor(dezimil / 1000.0) * 1000;
        return formatAmount(Math.round(dezimil));
    }
    
    /**
     * Gibt das Einkommen nach Abzug der Steuern, auf 100er abgerundet, zurueck.
     * 
     * @return der Betrag
     */
    public String formatTaxableAmount() {
        double amount = taxableAmount();
        return formatAmount(divide(amount, 100.0));
    }

    /**
     * Gibt das Einkommen nach Abzug der Steuern mit 3 Nachkommastellen zurueck.
     * 
     * @return der formatierte Betrag
     */
    public String formatTaxableAmountRaw() {
        return formatFixed(taxableAmount(), 3);
    }

    /**
     * Gibt die Steuer in Prozent des Einkommens zurueck.
     * 
     * @return der Prozentbetrag
     */
    public String percentOfIncome() {
    	// Avoids dividing by a zero income.
    	if (incomeBase == 0) return "0";
        return formatPercent((taxAfterDeductions()) / incomeBase * 100.0, 1, 1);
    }

    /**
     * Gibt die Steuer in Prozent des Einkommens nach Steuern zurueck.
     * 
     * @return der Prozentbetrag
     */
    public String percentOfTaxableAmount() {
    	// Avoids dividing by a zero remainder.
    	if (taxableAmount() == 0) return "0";
        return formatPercent((taxAfterDeductions()) / taxableAmount() * 100.0, 1, 1);
    }

    /**
     * Gibt die Steuer in Prozent des Einkommens nach Steuern mit 3 Nachkommastellen zurueck.
     * 
     * @return der Prozentbetrag
     */
    public String formatPercentOfTaxable() {
    	if (taxableAmount() == 0) return "0";
        return formatFixed((taxAfterDeductions()) / taxableAmount() * 100.0, 3);
    }

    /**
     * Gibt die Steuer in Prozent des Einkommens mit 3 Nachkommastellen zurueck.
     * 
     * @return der Prozentbetrag
     */
    public String percentOfIncomePrecise() {
    	if (incomeBase == 0) return "0";
        return formatPercent((taxAfterDeductions()) / incomeBase * 100.0, 1, 3);
    }
    
    /**
     * Gibt den Steuerbetrag fuer den Kanton auf den Einkommensanteil 
     * als gerundeten Franken-Betrag zurueck.
     * 
     * @return der formatierte Steuerbetrag.
     */
    public String formatCantonalIncomeRounded() {
        return formatAmount(Math.round(cantonalIncomeTax()));
    }
    
    /**
     * Gibt das Einkommen formatiert zurueck.
     * 
     * @return das formatierte Einkommen.
     */
    public String formatIncome() {
        return formatAmount(incomeBase);
    }

    /**
     * Gibt das steuerbare Einkommen formatiert zurueck.
     * 
     * @return das formatierte steuerbare Einkommen.
     */
    public String formatTaxableIncome() {
        return formatMoney(taxableIncome);
    }
    
    /**
     * Gibt die kantonale Steuer mit 3 Nachkommastellen zurueck.
     * 
     * @return der formatierte Steuerbetrag.
     */
    public String formatCantonalIncomeTaxRaw() {
        return formatFixed(cantonalIncomeTax(), 3);
    }

    /**
     * Gibt die Bundessteuer mit 3 Nachkommastellen zurueck.
     * 
     * @return die Bundessteuer, formatiert
     */
	public String formatFederalTaxFixed() {
        return formatFixed(federalTax(), 3);
    }

	/**
	 * Berechnet den Steuerbetrag. Diese Methode sollte immer aufgerufen werden,
	 * bevor ein Wert gelesen wird, der von den Eingabewerten abhaengt.
	 */
	public void recalculate() {
		iterateTax();
	}

	/**	 
	 * Diese Methode berechnet den Steuerbetrag iterativ, da das steuerbare Kapital
	 * und das steuerbare Einkommen von der Steuer selbst abhaengen.
	 * Die Iteration endet, wenn sich die Steuer nicht mehr aendert, spaetestens nach 100 Schritten.
	 */
	public void iterateTax() {
		double lastvalue = 0;
		double value	 = lastvalue;
		
		// Each round subtracts the tax from the untaxed bases, because the taxable amounts depend
		// on the tax itself.
		taxableIncome 	 = incomeBase;
		taxableCapital	 = capitalBase;
		
		for (int index = 0; index < 100; index++) {
			value = taxAfterDeductions();
			
			// The first comparison is against 0, so a zero tax returns at once. After 100 rounds
			// the last values are kept without convergence.
			if (Math.abs(value - lastvalue) < EPSILON) return;
			
			lastvalue = value;
			
			// The taxable amounts never go below 0.
			final double newvalue = Math.max(0.0, incomeBase - value);
			taxableIncome = newvalue;
			
			final double newCapvalue = Math.max(0.0, capitalBase - value);
			taxableCapital = newCapvalue;			
		}
		    	
	}
	
    /**
     * @return  true, wenn ab 2010 die Kapitalsteuer hoeher als die Gewinnsteuer ist
     */
    public boolean isCapped() {
    	return capped;
    }


    /**
     * @param entityType  the entityType to set
     */
    public void setEntityType(String entityType) {
    	this.entityType = entityType;
    }


	/**
	 * Liest das Einkommen aus einem String.
	 * 
	 * @param ammount der String aus dem der Wert gelesen wird
	 */
	public void setIncomeBase(String ammount) {
		this.incomeBase = parseAmount(ammount);
	}
}
