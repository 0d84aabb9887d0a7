package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.swing.IFTextField;

import java.math.BigInteger;

public class IbanNumberField extends IFTextField {

	public IbanNumberField() {
		super();
	}

	public IbanNumberField(boolean blanksAllowed) {
		super(blanksAllowed);
	}

    /**
     * Returns true for a valid or empty value. On failure it shows a message, keeps the previous
     * lastValidValue and returns false.
     */
    protected boolean validateInput() {
        String data = getText();       
        if ((data == null) || (data.length() == 0)) {
            // Empty input clears the value and counts as valid, so the field is optional.
            lastValidValue = null;
            return true;
        }

        // Only Swiss accounts (country code CH) are accepted
	    data = data.toUpperCase().trim();
        if(!data.startsWith("CH")){
			displayValue(lastValidValue);
            Alert.showInfo(this, "Auslandzahlungen sind leider nicht m\u00f6glich");
			return false;
        }
        
        // Keep only digits and letters
        String rawData = "";
        for (int i=0; i<data.length(); i++) {
            if ((data.charAt(i) <= '9' && data.charAt(i) >= '0') ||
                    (data.charAt(i) <= 'Z' && data.charAt(i) >= 'A'))
                rawData = rawData + data.charAt(i);
        }

        // Spaces and punctuation were dropped first, so grouped input such as "CH93 0076 2011 6238
        // 5295 7" also gives 21 characters.
        if (rawData.length() != 21) {
			displayValue(lastValidValue);
            Alert.showInfo(this, "Die IBAN-Nummer ist ung\u00fcltig\n\nDie IBAN-Nummer muss 21 Zeichen haben");
			return false;
        }

        // Numerizing letters and transforming data to a number
        String rawNumber = "";
        for (int i=0; i<rawData.length(); i++) {
            if (rawData.charAt(i) <= '9' && rawData.charAt(i) >= '0')
                rawNumber = rawNumber + rawData.charAt(i);
            else if (rawData.charAt(i) <= 'Z' && rawData.charAt(i) >= 'A') {
                // Each letter becomes a two-digit number, A=10 up to Z=35. For example, "CH"
                // becomes "1217".
                int newNumber = (rawData.charAt(i) - 'A') + 10;
                rawNumber = rawNumber + String.valueOf(newNumber);
            }
        }

        // Transforming number: move the numerized country code and check digits to the end
        String transformedNumber = rawNumber.substring(6) + rawNumber.substring(0, 6);

        BigInteger transformedBigInt;
        try {
            transformedBigInt =  new BigInteger(transformedNumber);
        } catch (Exception ex) {
			displayValue(lastValidValue);
            Alert.showInfo(this, "Die IBAN-Nummer ist ung\u00fcltig");
			return false;
        }

        BigInteger divisor = new BigInteger("97");
        transformedBigInt = transformedBigInt.mod(divisor);
        int reminder = Integer.parseInt(transformedBigInt.toString());

        // This is the ISO 13616 rule: a correct IBAN, rearranged this way, leaves remainder 1 when
        // divided by 97.
        if (reminder != 1) {
			displayValue(lastValidValue);
            Alert.showInfo(this, "Die IBAN-Nummer ist ung\u00fcltig");
			return false;
        }

        // The value stored is the compact, upper-case form without separators. updateBankFields
        // depends on this when it takes fixed substrings.
        lastValidValue = rawData;
        displayValue(lastValidValue);
        return true;
    }
}
