/*
 * Computes federal, cantonal and communal income tax and wealth tax from XML tariff documents
 * chosen by name prefix, family status and year. Subclasses supply the amounts used as bases
 * through getRate, effectiveRate, getFixedRate and getCantonalRate. Each tariff lookup and
 * effective rate is memoised in a field that holds NaN until computed, so later calls reuse the
 * first result whatever base they pass. reload copies level, name and year from the TaxNoticeForm
 * and clears every cache, so it must run after the form changes and before any amount is read.
 * Years before 2003 round with mode -1 and round per step to cents, and 2004 and 2005 apply a year
 * multiplier.
 */
package com.calbetra.tax2;

import com.calbetra.tax.TaxCalculator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/* 
 * Common income and wealth tax calculations based on the XML tariff documents.
 */



public abstract  class AbstractTaxCalculator extends TaxCalculator {

	/**
	 * Within this file only FLAG_ONE and FLAG_TWO are used, compared with getLevel() in
	 * isIncomeInRange.
	 */
	public final static int ANNUAL_FLAG_TOTAL = 4;
	public final static int FLAG_TWO = 2;
	public final static int FLAG_ONE = 1;
	public final static int FLAG_THREE = 3;
	public final static int FLAG_ZERO = 0;


	protected final int CODE_ZERO = 0;
	protected final int CODE_ONE = 1;
	protected final int CODE_FOUR = 4;
	protected final int CODE_TWO = 2;
	protected final int CODE_THREE = 3;
	protected final int CODE_FIVE = 5;
	private TaxNoticeForm taxData = null;

	
	/**
	 * NaN means "not yet computed"; the getters test it with Double.isNaN, and reset and reload
	 * set the fields back to NaN.
	 */
	protected double federalRateCache = Double.NaN;
	protected double cantonRateCache = Double.NaN;
	protected double communeRateCache = Double.NaN;
	protected double federalEffectiveCache= Double.NaN;
	protected double cantonEffectiveCache=Double.NaN;
	protected double communeEffectiveCache=Double.NaN;
	/**
	 * Created lazily by buildResultTable and refilled on each later call.
	 */
	protected TaxDataSource resultTable = null;
	/**
	 * Set by reload from isIncomeInRange; when true, tieredMaxTax replaces taxAmount in the result
	 * table and in the rate notes.
	 */
	protected boolean marriedFlag=false;
	
	protected double wealthTaxCache=Double.NaN;
	protected double wealthRateValue=Double.NaN;

	/**
	 * Null or empty input counts as 0.0. A NaN parse returns "Error!", an unparsable string prints
	 * its stack trace and returns "ERROR!", and anything else is formatted to two decimals.
	 */
	public static String formatAmount (String s) {
		if (s==null||"".equals(s))s="0.0";
		double d=0d;
		try {
			d=parseDouble(s);
			if (Double.isNaN(d))
				return "Error!";
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			return "ERROR!";
		}
		return formatTwoDecimals(d);
	}
	/**
	 * Same pattern for whole numbers: input such as "12.5" fails Long.parseLong and returns
	 * "ERROR!".
	 */
	public static String formatWholeString (String s) {
		if (s==null||"".equals(s))s="0";
		long n=0;
		try {
			n=Long.parseLong(s);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			return "ERROR!";
		}
		return formatWhole(n);
	}

	/**
	 * These delegate to TaxCalculator's statics so that callers can reach them through this class.
	 */
	public static double parseDoubleSafe(String value) { return TaxCalculator.parseDoubleSafe(value); }
	public static double roundTo5Cents(double value) { return TaxCalculator.roundTo5Cents(value); }
	public static double parseDouble(String value) { return TaxCalculator.parseDouble(value); }

	public abstract double getRate();

	public abstract double effectiveRate();

	/**
	 * The federal tariff name is fed_praenum_ before 2003 and fed_postnum_ otherwise, followed by
	 * con_ when the family status is 2 and solo_ otherwise. For example, 2005 with status 2 looks
	 * up fed_postnum_con_ with .xml. The result is cached, so a different base is ignored until
	 * reset or reload.
	 */
	public double cantonalTaxFederal(double base) {
		String document;
		if(Double.isNaN(federalRateCache)) {
			String prefix = "fed_postnum_";
			if (getFiscalYear() < 2003)
				prefix = "fed_praenum_";
			if (getFamilyStatus() == 2)
				document = prefix + "con_";
			else
				document = prefix + "solo_";
			federalRateCache = calculate(findDocumentByYear(document, getFiscalYear(), ".xml"), floorToStep(base,100));
		}
		return federalRateCache;
	}

	/**
	 * Works like cantonalTaxFederal on can_ali_, but chooses con_/solo_ from getLevel() rather
	 * than getFamilyStatus(). A subclass override of getFamilyStatus therefore changes only the
	 * federal document.
	 */
	public double cantonalTaxCanton(double base) {
		if (Double.isNaN(cantonRateCache)) {
			String doc;
			String prefix = "can_ali_";
			if (getLevel() == 2)
				doc = prefix + "con_";
			else
				doc = prefix + "solo_";
			cantonRateCache = calculate(findDocumentByYear(doc, year,".xml"), Math.floor(base / 100.0) * 100);
		}
		return cantonRateCache;
	}
	/**
	 * Communal tariff com_ali_, with the same level choice and caching as the cantonal lookup.
	 */
	public double cantonalTaxCommune(double base) {
		if (Double.isNaN(communeRateCache)) {
			String doc;
			String prefix = "com_ali_";
			if (getLevel() == 2)
				doc = prefix + "con_";
			else
  	  			doc = prefix + "solo_";
			communeRateCache = calculate(findDocumentByYear(doc, year, ".xml"),
					floorToStep(base,100));
		}
		return communeRateCache;
	}

	///////////////////////
	// tax calculations: //
	///////////////////////
	
	public double cantonalTotal() {
		// Federal tax: the effective federal rate for getRate() floored to hundreds is applied to
		// getFixedRate() floored to hundreds, then rounded to 5 cents. For example, a rate of 3.5
		// on a fixed base of 50'000 gives 1750.00.
		double base=effectiveRateLottery(floorToStep(getRate(),100));
		
		
		if (this.isBeforeTwoThousandThree()&& this.hasDivergentRates())
			base=roundTo(base, 3,-1);
		return roundTo5Cents(floorToStep(getFixedRate(),100)*base/100);
			
	}
	public boolean hasDivergentRates() 
	{
		// Compares the two bases only after flooring, so small differences within the same hundred
		// do not count.
		if (floorToStep(this.getRate(),100)!=floorToStep(this.getFixedRate(),100))
			return true;
		else return false;
	}


	public double totalIncomeTax() {

		// The amount returned by getCantonalRate() is the taxable base; a base below minimumIncome
		// gives 0.
		if (getCantonalRate()<this.minimumIncome())
    		return 0;
		double rate=effectiveRateCanton(effectiveRate());
		if (this.isBeforeTwoThousandThree()&& this.effectiveRate()!=getCantonalRate())
			roundTo(rate,3,-1);
		double ret=incomeTaxAmount(true);

		// In 2004 and 2005 the amount is recomputed without the minimum, multiplied by the year
		// factor and rounded to 5 cents. For example, an amount of 1000 in 2004 becomes 1038.23
		// before rounding.
		if(isTwoThousandFour())
		{	
			ret=roundTo5Cents(incomeTaxAmount(false)*multiplier());
            // lower boundary:
			if(ret*100/getCantonalRate()<minimumRate()){
				double val=minimumRate();
				ret = roundTo5Cents(getCantonalRate() * val / 100);
			}
		}

		return ret;
	}

	public double taxAmount() {
		return incomeTaxAmount(true);
	}
	
	/**
	 * Applies the effective can_ali_ rate of effectiveRate() to getCantonalRate()/100. With
	 * testMin, a base below minimumIncome gives 0 and a rate below minimumRate is raised to it.
	 * For example, with minimum 5, a rate of 3.2 on 20'000 gives 1000.00.
	 */
	public double incomeTaxAmount(boolean testMin) {
		if (testMin&&getCantonalRate()<this.minimumIncome())
    		return 0;
		double rate=effectiveRateCanton(effectiveRate());
		
		if (this.isBeforeTwoThousandThree()&& this.effectiveRate()!=getCantonalRate())
			rate=roundTo(rate,3,-1);

		if (testMin && rate <this.minimumRate())
    			rate=this.minimumRate();
		
			return roundTo5Cents(getCantonalRate() * rate / 100);
	}

	/**
	 * Uses the communal tariff rate instead. The minimum is applied by taking the larger of the
	 * two rounded amounts rather than by raising the rate.
	 */
	public double tieredMaxTax() {
		if (getCantonalRate()<this.minimumIncome())
    		return 0;
		double tr=effectiveRateCommune(effectiveRate());
		if (this.isBeforeTwoThousandThree() 
				&& this.effectiveRate()!=getCantonalRate())
			tr=roundTo(tr,3,-1);
		
			//return largest
			return Math.max(
					roundTo5Cents(getCantonalRate() * tr / 100),
					roundTo5Cents(getCantonalRate() * minimumRate() / 100));		
	}
		
	/**
	 * Effective federal rate for the base, cached; rounded to 4 decimals
	 * from 2003 on.
	 */
	public double effectiveRateLottery(double base) {
		// The rate is the tariff tax ×100 divided by the base floored to hundreds, so a tax of
		// 1750 on 50'000 gives 3.5. A base under 100 gives 0, which avoids dividing by a floored
		// base of zero.
		if (Double.isNaN(federalEffectiveCache)) {
			if (base < 100) {
				federalEffectiveCache= 0;
			} else {
				federalEffectiveCache = cantonalTaxFederal(base) * 100.0  / floorToStep(base,100);
			}

			if(!isBeforeTwoThousandThree())
				federalEffectiveCache = roundToDecimals(federalEffectiveCache, 4);
		}
		return federalEffectiveCache;
	}

	/**
	 * calculates the effective cantonal tax rate for a certain base.
	 * 
	 * @param base
	 * @return the cached rate
	 */

	public double effectiveRateCanton(double base) {
		if(Double.isNaN(cantonEffectiveCache)) {
			// Bases under 100 give a rate of 0, because the floored divisor would be 0.
			if (base < 100)
				cantonEffectiveCache= 0;
			else 
					cantonEffectiveCache=(cantonalTaxCanton(base) * 100d / floorToStep(base,100));
			if(!isBeforeTwoThousandThree()) { // round to the 4th digit if year greater or equal 2003
					cantonEffectiveCache = roundToDecimals(cantonEffectiveCache, 4);
			 }
		}
		return cantonEffectiveCache;

	}
	
	/**
	 * calculates the effective communal tax rate for a certain base.
	 * 
	 * @param base
	 * @return the cached rate
	 */

	public double effectiveRateCommune(double base) {
		// Same as effectiveRateCanton, using the com_ali_ tariff lookup.
		if(Double.isNaN(communeEffectiveCache)) {
			if (base < 100)
				communeEffectiveCache= 0;
			else 
					communeEffectiveCache=(cantonalTaxCommune(base) * 100d / floorToStep(base,100));
			if(!isBeforeTwoThousandThree()) { // round to the 4th digit if year greater or equal 2003
					communeEffectiveCache = roundToDecimals(communeEffectiveCache, 4);
			 }
		}
		return communeEffectiveCache;

	}
	
	public int getFiscalYear() {
		return year;
	}

	/**
	 * A default of 0 disables the minimum-rate tests; LotteryTax overrides this with 5.
	 */
	public double minimumRate() {
		return 0;
	}

	/**
	 * A default of 0 disables the income threshold; LotteryTax overrides this with 1000.
	 */
	public double minimumIncome() {
		return 0;
	}

	// applies the "step" table of a tariff document to the base
	protected double calculateTiered(Document d, double base, boolean testMin) {
		// A missing document yields NaN instead of a tax.
		if (d == null)
			return Double.NaN;

        try{
		Element  element = d.getDocumentElement();
	    // With testMin, a base below the root element's minimum attribute gives 0.
	    if(testMin) {
	    	try {
        	double minimum =  parseDouble(element.getAttribute("minimum"));
        	if (base< minimum) {
        		return 0;
            }
	    }catch(NumberFormatException nfe) { throw new IllegalStateException("No overall minimum defined in document"+d); } catch (Exception e ) {e.printStackTrace();}
	    }
        // Above the root maximum attribute, the whole base is taxed at a flat max-percent. For
        // example, maximum 500'000 and max-percent 10 give 60'000 on 600'000. An absent attribute
        // reads as an empty string, which leaves the cap at Double.MAX_VALUE.
        try {
        	double max=Double.MAX_VALUE;
            String s= element.getAttribute("maximum");
    	    if(s!=null && s.length()!=0) max = parseDouble(s);
          	if(base > max) return base * parseDouble(element.getAttribute("max-percent")) / 100.00;
      	} catch (Exception e) {
        	e.printStackTrace();
        }
        } catch (Exception e) {
        	e.printStackTrace();
        }
		  
		double ret=0;

		// Steps are read in document order. Each taxes the slice from the previous limit up to
		// min(base, limit) at its percent, and the loop stops once a limit reaches the base or the
		// steps run out. For example, 10'000 at 0% followed by 20'000 at 5% gives 250 on a base of
		// 15'000.
		NodeList steps = d.getElementsByTagName("step");

		Element el = (Element) steps.item(0);
		int i = 1;
		double lastLimit = 0;
        
		while (el != null && !(lastLimit >= base)) {

			double limit = Double.NaN;
			double offset;
			try {
				limit = parseDouble(el.getAttribute("limit"));
				String offsetString = el.getAttribute("offset");
				if (offsetString.length() > 0) {
					offset = parseDouble(offsetString);
					// An offset attribute starts the slice at that offset instead of the previous
					// limit, and the slice is never negative.
					offset = Math.max(0, Math.min(base, limit) - offset);

				} else
					offset = Math.min(base, limit) - lastLimit;
				lastLimit = limit;
			} catch (NumberFormatException nfe) {
				String offsetString = el.getAttribute("offset");
				if (offsetString.length() > 0) {
					offset = parseDouble(offsetString);
					offset = Math.max(0, base - offset);

				} else
					offset = base - lastLimit;
				lastLimit = base;
        	}

			// With a max-value, a base below the limit is taxed normally. Otherwise the running
			// total is replaced by max-value, and the loop stops on an exact match. If max-value
			// fails to parse, the catch branch adds the slice tax instead.
			try { // check if max-value
				double maxval = parseDouble(el
						.getAttribute("max-value"));
				if (Double.isNaN(limit) || base < limit) {
					double part = offset * parseDouble(el
							.getAttribute("percent")) / 100d;
					// Before 2003, both the slice and the running total are rounded to cents at
					// every step.
					if (isBeforeTwoThousandThree())
						part = roundToCents(part);
					ret += part;
					if (isBeforeTwoThousandThree())
						ret = roundToCents(ret);
				} else {
					ret = maxval;
					if (base == limit)
						break;
				}
			} catch (Exception e) {
				double percent = parseDouble(el.getAttribute("percent"));
				if (isBeforeTwoThousandThree())
					ret = roundToCents(ret + roundToCents(offset * percent / 100d));
				else
					ret += offset * percent / 100d;
			}
			// load next
			el = (Element) steps.item(i++);
		}

		return ret;
	}

		
	public abstract double getFixedRate();

	public abstract double getCantonalRate();

	public double wealthTaxAmount() {
		if (Double.isNaN(wealthTaxCache)) {
			// The base is the getLogo() amount floored to thousands, and the tax is scaled to the
			// getRecipientName() amount floored to thousands.
			double base = floorToStep(parseDoubleSafe(getTaxData()
					.getLogo()), 1000);
			double refBase = floorToStep(parseDoubleSafe(getTaxData().getRecipientName()), 1000);
			Document document = findDocumentByYear("sos_", year, ".xml");
			double tmp = roundTo5Cents(calculate(document, base));
			if (isBeforeTwoThousandThree()) {
				// Before 2003, a percent rate is derived from the mode -1 rounded tax, rounded to
				// 4 places when the two amounts differ, and then applied to the reference amount.
				// A zero base gives rate 0.
				double tmpRate = base == 0 ? 0 : roundTo5CentsMode(
						calculate(document, base), -1) * 100.0
						/ base;
				if (base != refBase)
					tmpRate = roundTo(tmpRate, 4, -1);
				wealthTaxCache = roundTo5Cents(refBase * tmpRate / 100);
			} else { 
				// From 2003 the tax is scaled proportionally; for example, 300 on 200'000 with a
				// reference of 150'000 gives 225.00. A zero base keeps the unscaled tax.
				if (base != refBase && base != 0)
					wealthTaxCache = roundTo5Cents(tmp * refBase / base);
				else
					wealthTaxCache = tmp;
			}
		}
		return wealthTaxCache;
	}

	public double wealthRateCache() {
		// Returns a rate per 1000. Before 2003 it is the percent rate on the getLogo() base,
		// rounded to 4 places and multiplied by 10. From 2003 it is wealthTaxAmount() per 1000 of
		// the reference amount, so 225 on 150'000 gives 1.5.
		if (Double.isNaN(wealthRateValue)) {
			if (isBeforeTwoThousandThree()) {
				double base = floorToStep(parseDoubleSafe(getTaxData()
						.getLogo()), 1000);
				wealthRateValue = roundTo5CentsMode(calculate(
						findDocumentByYear("sos_", year, ".xml"), base), -1);
				wealthRateValue = base == 0 ? 0 : wealthRateValue * 100 / base;
				wealthRateValue = roundTo(wealthRateValue, 4, -1) * 10;
			} else {
				double refBase = floorToStep(
						parseDoubleSafe(getTaxData().getRecipientName()), 1000);
				wealthRateValue = refBase == 0 ? 0 : roundToDecimals(wealthTaxAmount()
						/ refBase
						* 1000, 4);
			}
		}
		return wealthRateValue;
	}

	/**
	 * Defaults to getLevel(). It chooses the con_ or solo_ federal tariff and the status labels,
	 * and subclasses override it.
	 */
	public int getFamilyStatus() {
		return getLevel();
	}

	public boolean isTwoThousandFour(){
		// Compares year strings, so only "2004" and "2005" qualify; these are the years that have
		// a factor in multiplier().
		if (!"2004".equals(getYear())&& !"2005".equals(getYear()))
			return false;
		else return true;
	}
		/**
		 * Returns 1 for every other year, which leaves amounts unchanged.
		 */
		public double multiplier() {
		if ("2004".equals(getYear()))
			return 1.03823;
		else if ("2005".equals(getYear()))
			return 1.02215;
		else return 1;
		
	}

	protected void initialize() {
	}

	/**
	 * Clears the cached rates and taxes, which depend on the name, year and level that the
	 * setters change.
	 */
	protected void reset() {
		federalRateCache = Double.NaN;
		cantonRateCache = Double.NaN;
		communeRateCache = Double.NaN;
		federalEffectiveCache = Double.NaN;
		cantonEffectiveCache = Double.NaN;
		communeEffectiveCache = Double.NaN;
		wealthTaxCache = Double.NaN;
		wealthRateValue = Double.NaN;
	}

	public TaxNoticeForm getTaxData() {
		return taxData;
	}

	
	/**
	 * Shows the federal tax from cantonalTotal.
	 */
	public String formattedCantonalTax(){
		return formatDecimals(cantonalTotal(),2);
	}
	
		
	public String formattedIncomeTax() {
		return formatDecimals(totalIncomeTax(),2);
	}
	
	
	/**
	 * Shows taxAmount(), the can_ali_ tariff tax with its minimums applied.
	 */
	public String formattedCommuneTax() {
		return formatDecimals(taxAmount(),2);
	}
	
	/**
	 * Shows tieredMaxTax(), the com_ali_ tariff tax.
	 */
	public String formattedCantonTaxAmount() {
    	return formatDecimals(tieredMaxTax(),2);
	}

	/**
	 * Before 2003 the rate is rounded with mode -1 to 3 places and shown with 3 decimals; from
	 * 2003 it is shown with 4 decimals.
	 */
	public String formattedFederalRate() {
		double value = effectiveRateLottery(getRate());
		if (isBeforeTwoThousandThree())
			value = roundTo(value, 3, -1);
		return formatDecimals(value,isBeforeTwoThousandThree()? 3:4);
	}

	public String formattedCantonRateMultiplied() {
		double value = effectiveRateCanton(effectiveRate());
		// In 2004 and 2005 the rate is recomputed from the multiplied amount. For example,
		// 1000×100×1.03823/20'000 gives 5.19115; the result is then raised to minimumRate if it is
		// lower.
		if (isTwoThousandFour())
			value=incomeTaxAmount(false)*100*multiplier()/getCantonalRate();
			
		if (isBeforeTwoThousandThree())
			value = roundTo(value, 3, -1);
		if (value < minimumRate()) {
			value = minimumRate();
		}
		return formatDecimals(value,isBeforeTwoThousandThree()? 3:4);
	}
		public String formattedCantonRate() {
		double value = effectiveRateCanton(effectiveRate());
		if (isBeforeTwoThousandThree())
			value = roundTo(value, 3, -1);
		if (value < minimumRate()) {
			value = minimumRate();
		}
		return formatDecimals(value,isBeforeTwoThousandThree()? 3:4);
	}
		
		public String formattedCommuneRate() {
			double value = effectiveRateCommune(effectiveRate());
			if (isBeforeTwoThousandThree())
				value = roundTo(value, 3, -1);
			if (value < minimumRate()) {
				value = minimumRate();
			}
			return formatDecimals(value,isBeforeTwoThousandThree()? 3:4);
	}
	public TaxDataSource buildResultTable(){ 
		// A single TaxResultBase is reused and refilled on every call with the
		// marriedFlag-dependent tax and the getCantonalRate() base.
		if (resultTable == null)
			resultTable = new TaxResultBase();
		resultTable.fill(getTaxData(), 	isMarriedFlag() ? tieredMaxTax() : taxAmount(), getCantonalRate());
		return resultTable;
	}
	

	public String communeCodeText() {
		// Looks up the commune multiplier from comune_ti.xml for the current name.
		return formatWithDigits(calculateForName("comune_ti.xml"), 0,
				2);
	}

	public String rateNoteText() {
		// The lookup runs before matchedYear is compared, and its text is discarded.
		communeCodeText();
		// Returns empty when the multiplier found belongs to the fiscal year itself. Otherwise it
		// returns an Italian note naming the last known year that was used.
		if (matchedYear == getFiscalYear())
			return "";
		return "* Il Comune non ha ancora fissato il moltiplicatore per l'anno fiscale. Per il calcolo viene utilizzato l'ultimo conosciuto ("
				+ matchedYear + ").";
	}
	
	public String multiplierMarker() {
		// Runs the commune lookup again through rateNoteText.
		if ("".equals(rateNoteText())) return "";
		return " *";
	}

	public String getLevelText() {

		// Level 1 gets the single-person label and code B; any other level gets the married or
		// dependants label and code A.
		return getLevel() == 1 ? "Persone sole"
				: "Coniugati o persone sole con figli a carico";
	}
	
	public String getLevelCode(){
		return getLevel() == 1 ? "B"
				: "A";
	}
	
	public String getStatusLabel() {
		// Same labels as getLevelText, but driven by getFamilyStatus(), which subclasses may
		// override.
		return getFamilyStatus() == 1 ? "Persone sole"
			: "Coniugati o persone sole con figli a carico";
	}
	
	public String getStatusCode(){
		return getFamilyStatus() == 1 ? "B"
			: "A";
	}

	public void reload() {
		// The order matters: layout first, then the caches are cleared, then level, name and year
		// are copied from the form. marriedFlag is computed last because isIncomeInRange reads the
		// year and level set here.
		configureLayout();
		cantonRateCache = Double.NaN;
		federalRateCache = Double.NaN;
		federalEffectiveCache = Double.NaN;
		cantonEffectiveCache=Double.NaN;
		communeRateCache = Double.NaN;
		communeEffectiveCache=Double.NaN;
		wealthRateValue = Double.NaN;
		wealthTaxCache=Double.NaN;
		
		if (getTaxData() != null) {
			setLevel(getTaxData().getDeductions());
			setName(getTaxData().getRegistrant());
			setYear(getTaxData().getOccupation());
		}
		marriedFlag=
			isIncomeInRange();
	}

	public boolean is2006() {
		if (getFiscalYear() == 2006)
			return true;
		else return false;
	}
	public boolean isMarriedFlag() {
		return marriedFlag;
	}


	public boolean isCantonExempt() {
		// Requires taxData to be set; with no form, the call throws a NullPointerException.
		return getTaxData().isSpouseIncluded();
	}

	public boolean isBeforeTwoThousandThree() {
		if (getFiscalYear() < 2003)
			return true;
		else return false;
	}


	public void clearInputs() {
		this.getTaxData().reset();
	}


	public void setTaxData(TaxNoticeForm taxData) {
		this.taxData = taxData;
	}

	public abstract void configureLayout();

	protected boolean isIncomeInRange() {
		// Only 2001 and 2002 can qualify. Level 1 needs a floored base between 17'000 and 57'300,
		// and level 2 between 22'900 and 96'800, both inclusive; other levels always pass. For
		// example, level 1 at 40'000 gives true and at 60'000 gives false.
		if (getFiscalYear() != 2001 && getFiscalYear() != 2002)
			return false;
		double income=floorToStep(getCantonalRate(),100);
		if (getLevel() == this.FLAG_ONE &&
				(income > 57300 || income < 17000))
			return false;
		if (getLevel() == this.FLAG_TWO &&
				(income > 96800 || income < 22900))
			return false;
		return true;
	}

	public boolean hasRateDivergence() {
		return isTwoThousandFour();
	}
	

	public boolean hasAnyTax() {
		// True when either the 2004/2005 divergence or marriedFlag applies; this decides whether
		// the extra rows are shown.
		if (!hasRateDivergence() && !isMarriedFlag())
			return false;
		return true;

	}

	public String formattedRateNote() {
		// A divergence takes precedence over marriedFlag. The divergence row shows taxAmount and
		// the cantonal rate, while the marriedFlag row shows tieredMaxTax and the communal rate.
		if (hasRateDivergence())
			return formattedCommuneTax();
		else if (isMarriedFlag())
			return formattedCantonTaxAmount();
		else return "";
	}
	
	public String formattedRateTable() {
		if (hasRateDivergence())
			return formattedCantonRate();
		else if (isMarriedFlag())
			return formattedCommuneRate();
		else return "";
	}
	
	public String rateDivergenceNote() {
		// The legal reference is appended only for 2004 and 2005; the marriedFlag case cites a
		// fixed decree instead.
		if (hasRateDivergence()) {
			return "Le aliquote determinanti per il calcolo dell'imposta sul reddito divergono fra Cantone e Comune "
			+ legalRefNote() + ".";
		} else if (isMarriedFlag())
			return "Le aliquote determinanti per il calcolo dell'imposta sul reddito divergono fra Cantone e Comune (DL 13.11.1996).";
		else return "";
	}
	
	public String legalRefNote(){
		// Uses &nbsp; because the text is placed into HTML output.
		if ("2004".equals(getYear()))
			return " (L&nbsp;18.12.2003)";
		else if ("2005".equals(getYear()))
			return " (L&nbsp;14.12.2004)";

		return "";
	}
}
