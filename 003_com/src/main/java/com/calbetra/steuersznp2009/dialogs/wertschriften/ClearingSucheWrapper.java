package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.steuer.clearing.ClearingSearchDialog;

import java.awt.Frame;

/**
 * Ties the clearing search dialog to the bank fields of the securities model: it copies the stored
 * bank data in before the dialog opens and writes the chosen result back on commit.
 */
public class ClearingSucheWrapper extends ClearingSearchDialog {
    private final String bankNameKey = "W1_BANKNAME";
    private final String bankSeatKey = "W1_BankSitz";
    private final String bankCityKey = "W1_BankOrt";
    private final String bankZipKey = "W1_BankPLZ";
    private final String bankClearingNrKey = "W1_BankClearingNr";
    
    public ClearingSucheWrapper(){
        super();
    }
    
    public ClearingSucheWrapper(Frame parent){
        super(parent);
    }
    
    /**
     * Params and address must be set before super.afterBinding(), so the base dialog starts out
     * with the stored clearing number, bank name and seat.
     */
    public void afterBinding(){
        // The cast assumes these model values are Strings or null; any other type throws
        // ClassCastException.
        putParam("CLEARING_NR",(String)getModel().getValue(bankClearingNrKey));
        putParam("BANK_NAME",(String)getModel().getValue(bankNameKey));
        setPlzOrt((String)getModel().getValue(bankSeatKey));
        super.afterBinding();
    }
    
    /**
     * super.prepareCommit() runs first, so the params and address read here are the values the base
     * dialog has settled. City and zip are only written back, never read in.
     */
    public void prepareCommit(){
        super.prepareCommit();
        getModel().setValue(bankNameKey,getParam("BANK_NAME"));
        getModel().setValue(bankClearingNrKey,getParam("CLEARING_NR"));
        getModel().setValue(bankSeatKey,getPlzOrt());
        getModel().setValue(bankCityKey,getParam("ORT"));
        getModel().setValue(bankZipKey,getParam("PLZ"));
    }
}
