package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.steuer.clearing.ClearingSearchDialog;

import java.awt.Frame;

/**
 * Wrapper-Klasse um den ClearingSearchDialog zu verwenden; dort wird die
 * Adresse als ein String gehandelt.
 * 
 * Hier werden die Werte auf die einzelnen Felder des Modells verteilt.
 */
public class ClearingSucheWrapper extends ClearingSearchDialog {

	private final String bankNameKey = "W1_BANKNAME";
	private final String bankSeatKey = "W1_BankSitz";
	private final String bankCityKey = "W1_BankOrt";
	private final String bankZipKey = "W1_BankPLZ";
	private final String bankClearingNrKey = "W1_BankClearingNr";

	public ClearingSucheWrapper() {

		super();
	}

	public ClearingSucheWrapper(Frame owner) {

		super(owner);
	}

	/**
	 * Fill values from the model into the dialog.
	 */
	public void afterBinding() {

		// These parameters are set before super.afterBinding() runs, so they are already in place
		// when it does its own handling. A non-String model value fails the cast with
		// ClassCastException.
		this.putParam("CLEARING_NR", (String) getModel().getValue(
				bankClearingNrKey));
		this.putParam("BANK_NAME", (String) getModel().getValue(bankNameKey));
		this.setPlzOrt((String) getModel().getValue(bankSeatKey));
		super.afterBinding();
	}

	/**
	 * Write values from the dialog to the model.
	 */
	public void prepareCommit() {

		super.prepareCommit();
		getModel().setValue(bankNameKey, this.getParam("BANK_NAME"));
		getModel().setValue(bankClearingNrKey, this.getParam("CLEARING_NR"));
		// Only this single address string is read back into the dialog. City and postcode are
		// written to their own keys from the ORT and PLZ parameters.
		getModel().setValue(bankSeatKey, this.getPlzOrt());
		getModel().setValue(bankCityKey, this.getParam("ORT"));
		getModel().setValue(bankZipKey, this.getParam("PLZ"));
	}
}
