/*
 * Bridges the bank-clearing search dialog and the form's data model. Before the superclass collect
 * step runs, the stored clearing number, bank name and bank seat are handed in as search values.
 * After the superclass fill step, the search results for name, clearing number, seat, town and
 * postal code are written back under the W1_ keys.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.steuer.clearing.ClearingSearchDialog;

import java.awt.Frame;

public class ClearingSucheWrapper extends ClearingSearchDialog {

	/**
	 * Keys into the data model; the town and postal code keys are only written, never read.
	 */
	private final String bankNameKey = "W1_BANKNAME";
	private final String bankSitzKey = "W1_BankSitz";
	private final String bankOrtKey = "W1_BankOrt";
	private final String bankPlzKey = "W1_BankPLZ";
	private final String bankClearingNrKey="W1_BankClearingNr";
	
	public ClearingSucheWrapper() {
		super();
	}

	public ClearingSucheWrapper(Frame owner) {
		super(owner);
	}

	public void collectDialogValues() {
		setSearchValue("CLEARING_NR",(String)getDataModel().getValue(bankClearingNrKey));
		setSearchValue("BANK_NAME",(String)getDataModel().getValue(bankNameKey));
		setBankSitz((String) getDataModel().getValue(bankSitzKey));
		super.collectDialogValues() ;
	}

	public void fillDialogValues() {
		super.fillDialogValues();
		getDataModel().setValue(bankNameKey, getSearchValue("BANK_NAME"));
		getDataModel().setValue(bankClearingNrKey, getSearchValue("CLEARING_NR"));
		getDataModel().setValue(bankSitzKey, getBankSitz());
		getDataModel().setValue(bankOrtKey, getSearchValue("ORT"));
		getDataModel().setValue(bankPlzKey, getSearchValue("PLZ"));
	}

}
