package com.calbetra.scantax;

/**
 * Interface definition for all exporter of etaxes data. 
 */
public interface ETaxesExporter {
    /**
     * Export etaxes data to a file.
     */
    public void writeToFile(String filename);
    
    /**
     * Export etaxes data to a file. The generated output is compressed.
     */
    public void writeCompressedToFile(String filename);

	/**
	 * Export etaxes data into the returned byte array
     * @param compress if true the data is compressed using ZLIB compression
	 */
	public byte[] toBytes(boolean compress);
    
    /**
     * Adds the personal data of a tax payer.
     */
    public void addTaxPayer(String taxID, String socialSecurityNumber, String lastname, String firstname, String birthDate, String address, String zipCode, String city);
    
    /**
     * Returns the export settings.
     */
    public ExportSettingsImpl getSettings();
    
    /**
     * Allows to implement actions to perform before the exporte is actually
     * executed. 
     */
    public void onBeforeExport(String filename);

    /**
     * Allows to implement actions to perform after the exporte is actually executed.
     */
    public void onAfterExport(String filename);
}
