/*
 * Text field that accepts only Swiss IBANs and keeps the last accepted value. Empty input clears
 * that value and is accepted. Input that does not start with CH, is not 21 characters long or
 * fails the checksum restores the last valid value, shows an alert and is rejected.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.swing.IFTextField;

import java.math.BigInteger;

public class IbanNumberField extends IFTextField {
    
    public IbanNumberField() { }
    
    public IbanNumberField(boolean useSelection) {
        super(useSelection);
    }
    
    protected boolean validateInput(){
        String iban = getText();
        if (iban == null || iban.length() == 0) {
            lastValidValue = null;
            return true;
        }
        iban = iban.toUpperCase();
        if (!iban.startsWith("CH")) {
            displayValue(lastValidValue);
            Alert.showInfo(this, "Auslandzahlungen sind leider nicht möglich");
            return false;
        }
        // Spaces and all other non-alphanumeric characters are dropped, so input grouped with
        // spaces counts the same as compact input.
        String normalIban = "";
        for (int i = 0; i < iban.length(); i++)
            if (iban.charAt(i) <= '9' && iban.charAt(i) >= '0' || iban.charAt(i) <= 'Z' && iban.charAt(i) >= 'A')
                normalIban += iban.charAt(i);
        if (normalIban.length() != 21) {
            displayValue(lastValidValue);
            Alert.showInfo(this, "Die IBAN-Nummer ist ungültig\n\nDie IBAN-Nummer muss 21 Zeichen haben");
            return false;
        }
        // letters are replaced by their numeric value (A=10 ... Z=35)
        String realIban = "";
        for (int i = 0; i < normalIban.length(); i++){
            if (normalIban.charAt(i) <= '9' && normalIban.charAt(i) >= '0') {
                realIban += normalIban.charAt(i);
            }
            else
                if(normalIban.charAt(i) <= 'Z' && normalIban.charAt(i) >= 'A') {
                    int val = (normalIban.charAt(i) - 'A') + 10;
                    realIban += String.valueOf(val);
                }
        }
        // country code and check digits are moved to the end before the mod 97 check
        realIban = realIban.substring(6) + realIban.substring(0, 6);
        try {
            // The digit string is too long for a long, so BigInteger does the division. A valid
            // IBAN leaves remainder 1, and any exception is treated as invalid.
            realIban = String.valueOf(new BigInteger(realIban).mod(new BigInteger("97")));
            if (Integer.parseInt(realIban) != 1) {
                displayValue(lastValidValue);
                Alert.showInfo(this, "Die IBAN-Nummer ist ungültig");
                return false;
            }
        } catch (Exception e) {
            displayValue(lastValidValue);
            Alert.showInfo(this, "Die IBAN-Nummer ist ungültig");
            return false;
        }
        // The compact uppercase form is stored and displayed.
        lastValidValue = normalIban;
        displayValue(lastValidValue);
        return true;
    }
    
}
