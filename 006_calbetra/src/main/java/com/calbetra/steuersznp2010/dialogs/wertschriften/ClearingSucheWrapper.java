package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.steuer.clearing.ClearingSearchDialog;

import java.awt.Frame;

/**
 * Links the generic clearing search dialog to the W1 bank keys of the model. The model is read
 * before the search and written after it.
 */
public class ClearingSucheWrapper extends ClearingSearchDialog {
    
    /**
     * Model keys differ in case ("W1_BANKNAME" vs "W1_BankSitz"). They must match the model ids
     * exactly.
     */
    private final String BANK_NAME_KEY = "W1_BANKNAME";
    private final String BANK_SEAT_KEY = "W1_BankSitz";
    private final String BANK_CITY_KEY = "W1_BankOrt";
    private final String BANK_ZIP_KEY = "W1_BankPLZ";
    private final String CLEARING_NR_KEY = "W1_BankClearingNr";

    public ClearingSucheWrapper() {
        super();
    }

    public ClearingSucheWrapper(Frame parentFrame) {
        super(parentFrame);
    }
    
    /**
     * Fills the search fields with the clearing number,
     * the bank name and the bank seat from the model.
     */ 
    public void afterBinding() {
        // Values are cast to String; a non-String model value throws ClassCastException. The
        // fields must be set before the super call, which presumably uses them to start or fill
        // the search.
        putParam("CLEARING_NR", (String) getModel().getValue(CLEARING_NR_KEY));
        putParam("BANK_NAME", ( (String) getModel().getValue(BANK_NAME_KEY)) );
        setPlzOrt( (String)getModel().getValue(BANK_SEAT_KEY) );
        
        super.afterBinding();
    }
    
    /**
     * Stores the bank name, clearing number, seat, city and
     * postal code of the search result in the model.
     */
    public void prepareCommit() {
        // The parent stores its result first; the writes below then set the W1 bank keys,
        // overwriting any values the parent put under the same keys.
        super.prepareCommit();
        
        getModel().setValue(BANK_NAME_KEY, getParam("BANK_NAME"));
        getModel().setValue(CLEARING_NR_KEY, getParam("CLEARING_NR"));
        getModel().setValue(BANK_SEAT_KEY, getPlzOrt());
        getModel().setValue(BANK_CITY_KEY, getParam("ORT"));
        getModel().setValue(BANK_ZIP_KEY, getParam("PLZ"));
    }    


}
