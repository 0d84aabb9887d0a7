package com.calbetra.forms.layout.print.barcode;

public abstract class AbstractBarcode extends javax.swing.JComponent {

	public int setBarcodeType(int index) {
		return 0;
	}

	public void setNarrowBarwidthCm(double value) {
		
	}

	public void setBarwidthRatio(double value) {
		
	}

	public void setCheckChar(boolean flag) {
		
	}

	public java.lang.Object setBarHeightPixels(int index) {
		return null;
	}

	protected java.lang.Object barcodeComponent;

	public int parseBarcodeType(java.lang.String text) {
		return 0;
	}

	public void setBarHeightCm(java.lang.Double doubleValue) {
		
	}

	public void setCode128Set(java.lang.String text) {
		
	}

	public void setNarrowBarwidthCmValue(java.lang.Double doubleValue) {
		
	}

	public void setBarwidthRatioValue(java.lang.Double doubleValue) {
		
	}

	public void setDisplayText(java.lang.String text) {
		
	}

	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}
}
