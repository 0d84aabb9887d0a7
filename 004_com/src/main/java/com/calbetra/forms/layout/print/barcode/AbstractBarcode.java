/*
 * Keeps the barcode settings and passes some of them to the inner barcode object.
 * setNarrowBarwidthCm, setBarwidthRatio, setCheckChar and setDisplayText keep the value here and
 * also forward it. setBarcodeType and setBarHeightPixels only forward the value. The bar height in
 * cm, the Code 128 set and the two Double value setters only store here.
 */
package com.calbetra.forms.layout.print.barcode;

/**
 * A barcode on a form: its settings go to the inner barcode component, which is sized and painted
 * in its place.
 */
public abstract class AbstractBarcode extends javax.swing.JComponent {

	private double narrowBarwidthCm;
	private double barwidthRatio;
	private boolean checkChar;
	private java.lang.Double barHeightCm;
	private java.lang.String code128Set;
	private java.lang.Double narrowBarwidthCmValue;
	private java.lang.Double barwidthRatioValue;
	private java.lang.String displayText;


	/**
	 * Passes the index on as the bar type, then returns the same index.
	 */
	public int setBarcodeType(int index) {
		barcodeComponent.setBarType(index);
		return index;
	}

	public void setNarrowBarwidthCm(double value) {
		this.narrowBarwidthCm = value;
		barcodeComponent.setNarrowBarWidth(value);
	}

	public void setBarwidthRatio(double value) {
		this.barwidthRatio = value;
		barcodeComponent.setWideBarRatio(value);
	}

	public void setCheckChar(boolean flag) {
		this.checkChar = flag;
		barcodeComponent.setChecksumEnabled(flag);
	}

	/**
	 * Passes the pixel height to the inner barcode, then always returns null.
	 */
	public java.lang.Object setBarHeightPixels(int index) {
		barcodeComponent.setBarHeight(index);
		return null;
	}

	/**
	 * Created along with each instance, so every setter can reach it from construction on.
	 */
	protected com.calbetra.barcode2.Barcode barcodeComponent = new com.calbetra.barcode2.Barcode();

	/**
	 * Returns 0 for any text.
	 */
	public int parseBarcodeType(java.lang.String text) {
		return 0;
	}

	public void setBarHeightCm(java.lang.Double doubleValue) {
		this.barHeightCm = doubleValue;
	}

	public void setCode128Set(java.lang.String text) {
		this.code128Set = text;
	}

	public void setNarrowBarwidthCmValue(java.lang.Double doubleValue) {
		this.narrowBarwidthCmValue = doubleValue;
	}

	public void setBarwidthRatioValue(java.lang.Double doubleValue) {
		this.barwidthRatioValue = doubleValue;
	}

	public void setDisplayText(java.lang.String text) {
		this.displayText = text;
		barcodeComponent.setData(text);
	}

	/**
	 * Looks the logger up on each call, keyed by the runtime subclass rather than this class.
	 */
	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}
}
