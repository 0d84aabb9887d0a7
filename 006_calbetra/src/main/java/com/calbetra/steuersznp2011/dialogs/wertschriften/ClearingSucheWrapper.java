/*
 * Connects a clearing search dialog to the model's bank fields: stored values go in as dialog
 * parameters after binding, and on commit the dialog's choice is written back to five model keys.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.steuer.clearing.ClearingSearchDialog;

import java.awt.Frame;

public class	ClearingSucheWrapper extends ClearingSearchDialog
{
	
	private final String bankNameKey = "W1_BANKNAME";
	private final String bankSeatKey = "W1_BankSitz";
	private final String bankCityKey = "W1_BankOrt";
	private final String bankZipKey = "W1_BankPLZ";
	private final String clearingNrKey = "W1_BankClearingNr";
	
	public ClearingSucheWrapper()
	{
	}
	
	public ClearingSucheWrapper(Frame aFrame)
	{
		super(aFrame);
	}
	
	@Override
	public void afterBinding()
	{
		// Parameters are set before super.afterBinding, so the base dialog already has them when
		// its own step runs.
		putParam("CLEARING_NR", (String)getModel().getValue(clearingNrKey));
		putParam("BANK_NAME", (String)getModel().getValue(bankNameKey));
		setPlzOrt((String)getModel().getValue(bankSeatKey));
		super.afterBinding();
	}
	
	@Override
	public void prepareCommit()
	{
		// The base commit runs first; city and postal code are only written here and are never
		// read back in afterBinding.
		super.prepareCommit();
		getModel().setValue(bankNameKey, getParam("BANK_NAME"));
		getModel().setValue(clearingNrKey, getParam("CLEARING_NR"));
		getModel().setValue(bankSeatKey, getPlzOrt());
		getModel().setValue(bankCityKey, getParam("ORT"));
		getModel().setValue(bankZipKey, getParam("PLZ"));
	}
	
}
