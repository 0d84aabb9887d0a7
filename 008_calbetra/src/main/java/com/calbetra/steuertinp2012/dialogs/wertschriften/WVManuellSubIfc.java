/*
 * Contract for manual-entry sub panels: input validation and a name.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

public interface WVManuellSubIfc
{
	public boolean validateInput();
	public String getName();	
}
