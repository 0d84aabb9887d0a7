package com.calbetra.steuertinp2011.dialogs.wertschriften;

/**
 * Interface für Subpanels des Wertschriftenverzeichnisses.
 * 
 */
public interface WVManuellSubIfc
{
	/**
	 * Überprüft, ob alle erforderlichen Felder einen korrekten Wert haben
	 * und zeigt gegebenenfalls entsprechende Fehlermeldungen.
	 * 
	 * @return true, wenn kein Feld einen ungültigen Wert hat
	 */
	public boolean checkRequiredFields();

	/**
	 * Liefert den Namen des Subpanels.
	 * 
	 * @return der Name
	 */
	public String getName();
}
