package com.calbetra.barcode;

/**
 * describes the interface of all implementations capable of persisting barcode information
 */
public interface ScanTaxSink {
	public void setFileName(String fileName);
	public void setFormat(String format);
	/**
	 * Writes one exported field; every argument is passed as text.
	 */
	public void writeRecord( String barcode, String value, String name, String method, String fvref, String typevalue,  String formPartIndex,  String formParts);
	public byte[] toBytes();
	public ScanTaxSettings getSettings();
	public void setCharset(String charset);
	public void setCreator(String string);
}
