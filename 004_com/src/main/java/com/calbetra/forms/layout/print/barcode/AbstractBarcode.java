package com.calbetra.forms.layout.print.barcode;

public abstract class AbstractBarcode extends javax.swing.JComponent {

	private double narrowBarwidthCm;
	private double barwidthRatio;
	private boolean checkChar;
	private java.lang.Double barHeightCm;
	private java.lang.String code128Set;
	private java.lang.Double narrowBarwidthCmValue;
	private java.lang.Double barwidthRatioValue;
	private java.lang.String displayText;


	public int setBarcodeType(int index) {
		return 0;
	}

	public void setNarrowBarwidthCm(double value) {
		this.narrowBarwidthCm = value;
	}

	public void setBarwidthRatio(double value) {
		this.barwidthRatio = value;
	}

	public void setCheckChar(boolean flag) {
		this.checkChar = flag;
	}

	public java.lang.Object setBarHeightPixels(int index) {
		return null;
	}

	protected java.lang.Object barcodeComponent;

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
	}

	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}
}
