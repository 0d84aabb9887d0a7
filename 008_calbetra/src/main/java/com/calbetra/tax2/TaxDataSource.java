package com.calbetra.tax2;

/**
 *	interface to access the result table filled from a TaxNoticeForm
 */

public interface TaxDataSource {
	public int getTaxYear();

	public boolean isMarried();

	public boolean isSingle();

	public String getTitleText();

	public String getRateText();

	public String getTotalText();

	public String getLabelText();

	public String getAmountText();

	public String getTaxText();

	public String getBaseText();

	public String getNetText();
	
	public String getRemarkText();

	public String getFooterText();

	public String getDetailText();

	public String getCaptionText();

	public boolean isSurplusShown();

	public boolean isCantonShown();

	public boolean isCommuneShown();

	/**
	 * Must be called before the getters; it copies the form and the commune and canton amounts
	 * into the table.
	 */
	public void fill(TaxNoticeForm data, double communeTax, double cantonTax);

	/**
	 * Returns text, not a boolean, despite its name.
	 */
	public String isExemptShown();

	public String getIncomeText();

	public String getTotalsText();

	public String getNoteText();

	public String getDeductionText();

	public String getTaxLabel();

	public String getTableHtml();

	public String getBottomText();

	public String getHeaderHtml();

	public String getFooterHtml();

	public String getFinalText();
	
	public String getStatusText();

	public String getSummaryText();

	public String getInfoText();

	public String getWealthText();
	
	public String getSubtotalText();

	public double getRateValue();

}
