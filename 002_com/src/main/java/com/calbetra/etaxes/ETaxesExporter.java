/*
 * Contract for exporters that fill taxpayer details and then write the result to a file, a
 * compressed file or a byte array, with hooks around saving and an options accessor.
 */
package com.calbetra.etaxes;

public interface ETaxesExporter
{
	public void fillTaxPayer( String taxid, String ssid, String name, String firstname,
	    String birthdate, String street, String zipCode, String city);
	public void saveToFile( String fileName);
	public void saveToCompressedFile( String fileName);
	public byte[] exportBytes(boolean compress);
	public ETaxesOptions getOptions();
	public void onBeforeSave(String fileName);
	public void onAfterSave(String fileName);
}
