/*
 * Produces the ordinary income and wealth tax bill at the end of tax liability. Wealth tax is
 * prorated by DateUtils.monthsBetween over the form's start and period-end dates divided by 360,
 * while the rate and formattedTax still use the yearly amount. The family status is an installment
 * number read from the form on reload. The payment notes text depends on the form's deferral,
 * phase, departure, level and key values.
 */
package com.calbetra.tax2;

public class OrdinaryTaxBill extends FamilyTaxCalc {
	private int installment;

	public double wealthTaxAmount() {
		// For example, a yearly tax of 720 with a period value of 180 gives 360.00.
		return roundTo5Cents(super.wealthTaxAmount() * DateUtils.monthsBetween(getTaxData().getAnnotation(),getTaxData().getPeriodEnd())/360.0);
	}

	public double wealthRateCache() {
		if (Double.isNaN(wealthRateValue)) {
			// Yearly wealth tax per 1000 of the recipient-name amount floored to whole thousands,
			// to 4 decimals. A zero or blank amount floors to 0 and gives a rate of 0.
			double refBase = floorToStep(parseDoubleSafe(getTaxData().getRecipientName()), 1000);
			wealthRateValue = refBase == 0 ? 0 : roundToDecimals(super.wealthTaxAmount()
					/ refBase
					* 1000, 4);
		}
		return wealthRateValue;
	}

	public int getFamilyStatus() {
		// Set only by loadInstallment, so it is 0 until reload has run.
		return installment;
	}

	public String headerHtml() {
		return "<span class=\"tah12b\">Imposte ordinarie sul reddito e sulla sostanza per fine assoggettamento</span>\n";
	}

	public String periodDaysText() {
		return String.valueOf(DateUtils.monthsBetween(getTaxData().getAnnotation(), getTaxData().getPeriodEnd()));
	}

	public String title() {
		// The level indexes a two-entry array, so any value other than 0 or 1 throws
		// ArrayIndexOutOfBoundsException.
		int level = getTaxData().getLevel();
		String[] titles={"Imposta sul reddito e sulla sostanza",
                "Imposta sul reddito"};

		String ret="";
		ret += 
			getTaxData().boldRow(0,2,14,titles[level]);
		return ret + getTaxData().buildDecisionTitle();
	}
	
	public String paymentNotes()  {
		StringBuffer sb=new StringBuffer();
        // Payment terms appear only when payment is not deferred and the phase is 0. The departure
        // sentence is inserted before them when the departure is not settled; otherwise a
        // non-breaking space is shown.
        if (! isPaymentDeferred() && getTaxData().getPhase()==0) {
            sb.append("Termine di pagamento: 30 giorni dalla data d'intimazione. Le polizze di versamento verranno spedite separatamente.");
            if (!isDepartureSettled())
                sb.insert(0,"L'imposta scade il giorno in cui il contribuente che vuole lasciare durevolmente la Svizzera prende i provvedimenti necessari alla partenza. ");
			}else{
            sb.append("&nbsp;");

        }
		// The child-deduction note is shown only for level 1.
		if (getTaxData().getLevel()==1  && hasChildDeduction())
			sb.append("<br/><br/><b>Nel calcolo dell'imposta si è tenuto conto dell'eventuale deduzione per figli o persone bisognose a carico, a norma dell'art. 214 cpv. 2<sup>bis</sup> LIFD.</b>");
		return sb.toString();
	}
		
	public String formattedPeriodEnd() {
		return DateUtils.formatDate(getTaxData().getPeriodEnd());
	}

	public String formattedPeriodStart() {
		return DateUtils.formatDate(getTaxData().getAnnotation());
	}
	
	/**
	 * Shows the unprorated yearly wealth tax, unlike the sums below, which use the prorated
	 * amount.
	 */
	public String formattedTax() {
		return formatTwoDecimals(super.wealthTaxAmount());
	}


	public void reload() {
		super.reload();
		loadInstallment();
	}

	public void configureLayout() {
		getTaxData().setStatus(4);
	}

	
	public void loadInstallment() {
		// A non-numeric email field throws NumberFormatException and aborts reload.
		installment = Integer.parseInt(getTaxData().getEmail());
	}

	public String formattedSumWithC() {
		return formatTwoDecimals(taxAmount() + wealthTaxAmount());
	}

	public String formattedSumWithS() {
		return formatTwoDecimals(tieredMaxTax() + wealthTaxAmount());
	}

	public boolean isDepartureSettled() {
		return getTaxData().isForeignResident();
	}
	public boolean isPaymentDeferred() {
		return getTaxData().isExemptFlag();
	}
	public boolean isCantonExempt() {
		return false;
	}
	public boolean hasChildDeduction() {
		// Requires fiscal year 2011 or later, at least one dependant, and a form key other than
		// "1".
		if (getFiscalYear()>=2011 && getDependentCount()>0 && !"1".equals(getTaxData().getKey()))
			return true;
		else
			return false;
	}
}
