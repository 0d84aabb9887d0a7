/*
 * Validates IBAN input whenever validateInput runs. The text is upper-cased and trimmed, checked
 * for the CH prefix, reduced to letters and digits, checked for a length of 21, and then tested
 * with the IBAN mod-97 rule. Each failure restores the last accepted value and shows a message
 * box. Success stores and displays the grouped form built by formatIban.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.util.MessageBox;
import com.calbetra.swing.IFTextField;

import java.math.BigInteger;

/**
 * Text field that accepts only Swiss IBANs. Valid input becomes lastValidValue in groups of four.
 * Invalid input brings back the last accepted value and shows an error.
 */
public class IbanNumberField extends IFTextField {
    public IbanNumberField() {
        super();
    }
    
    
    
    public IbanNumberField( 
        boolean inhibitDefaultKeyTransfer 
        ) {
            super( inhibitDefaultKeyTransfer );
    }



    protected boolean validateInput() {
        String oldValue = getText();
        // Empty or null text clears the inherited lastValidValue and counts as valid, so the field
        // can be emptied.
        if (oldValue == null || oldValue.length() == 0) {
            lastValidValue = null;
            return true;
        }

        String iban = oldValue.toUpperCase().trim();

        // The prefix is checked before separators are removed, so a lower-case "ch" passes after
        // upper-casing, but text such as "C H…" fails.
        if(!iban.startsWith("CH")){
            displayValue(lastValidValue);
            MessageBox.showError(this, "Auslandzahlungen sind leider nicht möglich");
            return false;   
        }
        // keep only digits and upper-case letters
        String newIban = "";
        for(int i=0; i < iban.length(); i++){
            if(( iban.charAt(i) <= '9' && iban.charAt(i) >= '0') || (iban.charAt(i)  <= 'Z' && iban.charAt(i) >= 'A')){
                newIban += iban.charAt(i);
            }
        }
        iban = newIban;
        // A Swiss IBAN has 21 characters once spaces and other separators are gone.
        if((iban.length()) != 21){
            displayValue(lastValidValue);
            MessageBox.showError(this, "Die IBAN-Nummer ist ungültig\n\nDie IBAN-Nummer muss 21 Zeichen haben");
            return false;
        }

        // check if correct iban:
        // convert letters to numbers, then move country code and check digits to the end
        newIban = "";
        for(int i=0;i < iban.length();i++){
            if(iban.charAt(i) <= '9' && iban.charAt(i) >= '0'){
                newIban += iban.charAt(i);
            }
            else if(iban.charAt(i) <= 'Z' && iban.charAt(i) >= 'A'){
                // Letters map to numbers from A = 10 up to Z = 35 (character minus 65 plus 10), so
                // "C" gives 12 and "H" gives 17.
                int number = (int)(iban.charAt(i)-65+10);
                newIban += String.valueOf(number);
            } 
        }
        // Because the text starts with CH, the converted prefix is "1217" followed by the two
        // check digits. When those check characters are digits, these six digits stand for the
        // first four characters. For example, "CH12345…" becomes "121712345…", and the rotation
        // yields "345…121712".
        newIban = newIban.substring(6) + newIban.substring(0,6);
        BigInteger integer;
        try{
            // check if mod is 1
            integer = new BigInteger(newIban);
            // The number is too long for a long, so BigInteger is used. A valid IBAN leaves a
            // remainder of 1 when divided by 97.
            if(Integer.parseInt(integer.mod(new BigInteger("97")).toString()) != 1){
                displayValue(lastValidValue);
                MessageBox.showError(this, "Die IBAN-Nummer ist ungültig");
                return false;
            }
        }
        catch(Exception e){
            // Any exception while building or reducing the number is reported as an invalid IBAN.
            displayValue(lastValidValue);
            MessageBox.showError(this, "Die IBAN-Nummer ist ungültig");
            return false;
        }
        lastValidValue = formatIban(iban);
        displayValue(lastValidValue);
        return true;
    }

    /**
     * Spaces are removed and the text is emitted in groups of four, each full group followed by
     * one space, then any shorter remainder. Twenty-one characters give five groups and a single
     * last character, while a length that is a multiple of four ends in a trailing space. Null
     * stays null, and empty text gives an empty string.
     */
    public static String formatIban(Object text) {
        if(text == null) return null;
        String input = text.toString();
        input = input.replaceAll(" ", "");
        String result = "";
        while(input.length()>0){
            if(input.length()>=4){
                result += input.substring(0,4) + " ";
                input = input.substring(4);
            } else {
                result += input;
                input = "";
            }
        }
        return result;
    }

}
