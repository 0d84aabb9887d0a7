/*
 * Validates the field text as a Swiss IBAN. checkIban reduces the input to letters and digits,
 * requires a CH prefix and 21 characters, and then applies the modulo-97 check. On success, the
 * cleaned text becomes the field's value. On any failure, the previous value is restored and an
 * error dialog is shown.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.font.Dialogs;
import com.calbetra.swing.IFTextField;

import java.math.BigInteger;

public class IbanNumberField extends IFTextField {

	public IbanNumberField() {
		super();
	}

	public IbanNumberField(boolean filter) {
		super(filter);
	}

	protected boolean checkIban() {
		String text = getText();
		if (text == null || text.length() == 0) {
			value = null;
			// An empty field is accepted and clears the value.
			return true;
		}
		text = text.toUpperCase();
		if (text.startsWith("CH") == false) {
			setValue(value);
			Dialogs.showError(this, "Auslandzahlungen sind leider nicht möglich");
			return false;
		}
		String newText = "";
		// Spaces and other separators are dropped before the length check, so grouped and
		// ungrouped input are treated alike.
		for (int counter = 0; counter < text.length(); counter++) {
			if ((text.charAt(counter) <= '9' && text.charAt(counter) >= '0')
					|| (text.charAt(counter) <= 'Z' && text.charAt(counter) >= 'A')) {
				newText += text.charAt(counter);
			}

		}
		if (newText.length() != 21) {
			setValue(value);
			Dialogs.showError(this, "Die IBAN-Nummer ist ungültig\n\nDie IBAN-Nummer muss 21 Zeichen haben");
			return false;
		}
		String test = "";
		for (int i = 0; i < newText.length(); i++) {//Pruefsumme ermitteln
			if ((newText.charAt(i) <= '9' && newText.charAt(i) >= '0')) {
				test += newText.charAt(i);
			} else {
				if (newText.charAt(i) <= 'Z' && newText.charAt(i) >= 'A') {
					int z = newText.charAt(i);
					// Letters map to two-digit numbers: 'C' (67) gives 12 and 'H' (72) gives 17.
					// So the leading CH plus its two check digits become the six digits moved
					// below.
					z = z - 65 + 10;
					test += "" + z;
				}
			}
		}
		// the first six digits move to the end; a valid IBAN leaves remainder 1 modulo 97
		String newnum = test.substring(6) + test.substring(0, 6);
		String s;
		try {
			BigInteger x = new BigInteger(newnum);

			BigInteger y = new BigInteger("97");
			BigInteger m = x.mod(y);
			s = m.toString();
			int rest = Integer.parseInt(s);

			if (rest != 1) {
				setValue(value);
				Dialogs.showError(this, "Die IBAN-Nummer ist ungültig");
				return false;
			}
		} catch (Exception e) {
			setValue(value);
			Dialogs.showError(this, "Die IBAN-Nummer ist ungültig");
			return false;
		}
		value = newText;
		setValue(value);
		return true;
	}
}
