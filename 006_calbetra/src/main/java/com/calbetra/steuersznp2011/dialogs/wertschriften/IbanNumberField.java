package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.util.MessageBox;
import com.calbetra.swing.IFTextField;

import java.math.BigInteger;

/**
 * Text field for IBANs. Strict mode accepts only Swiss IBANs that pass the checksum. Otherwise any
 * input is accepted, and valid marks whether it passed.
 */
public class IbanNumberField extends IFTextField
{
	/**
	 * Re-entry guard. While a check runs, such as during a message box, a nested validation of
	 * text still changed returns the current accepted flag. A refusal puts the last valid value back
	 * before its message, so a nested validation then finds the text unchanged and accepts it; the
	 * dialog's OK learns of the refusal from takeInputRefused.
	 */
	protected Boolean validationLock = Boolean.FALSE;
	
	/**
	 * accepted means the field may keep its value, and valid means the Swiss IBAN check passed. In
	 * strict mode the two end up equal, except for a value committed in lenient mode that did not pass.
	 */
	protected boolean accepted 		= true;
	protected boolean valid 		= true;
	
	protected boolean strictMode	= false;
	
	public IbanNumberField()
	{
		super();
	}
	
	public IbanNumberField(boolean aCreateUndoSupport)
	{
		super(aCreateUndoSupport);
	}
	
	@Override
	protected boolean validateInput()
	{
		return strictMode ? validateIbanStrict() : validateIban();
	}
	
	/**
	 * The dialog's OK checks the field's text as leaving the field does. A refusal of the same click
	 * (on leaving the field, or as the OK button takes the value of the focused field) has put the
	 * last valid IBAN back and keeps the dialog open once.
	 */
	@Override
	public boolean inputValid()
	{
		return !takeInputRefused() && validateInput();
	}
	
	/** supports swiss ibans only */
	protected boolean validateIbanStrict()
	{
		// Text equal to lastValidValue skips the check: it is the last accepted value, also when a
		// refusal has just restored it.
		if(isTextChanged())
		{
			boolean aLockObject = false;
			
			synchronized(validationLock)
			{
				if(!validationLock)
				{
					validationLock = Boolean.TRUE;
					aLockObject = true;
					// The flags are cleared before checking so that a nested call on the changed
					// text reports not accepted; once a refusal has put the last valid value back,
					// the text is unchanged and a check accepts it.
					accepted = false;
					valid = false;
				}
			}
			
			if(!aLockObject)
			{
				return accepted;
			}
			
			try
			{
				accepted = false;
				valid = false;
				
				String aString = getText();
				
				// Empty input is accepted and valid, and commits null.
				if(aString == null || aString.length() == 0)
				{
					lastValidValue = null;
					accepted = true;
					valid = true;
					return true;
				}
				
				aString = aString.toUpperCase().trim();
				
				//check if swiss iban
				if(!aString.startsWith("CH"))
				{
					// A rejection restores the last committed text.
					this.displayValue(lastValidValue);
					MessageBox.showMessage(this, "Auslandzahlungen sind leider nicht m\u00f6glich");
					return false;
				}
				
				//keep letters and digits only
				String aFieldString = "";
				for(int i = 0; i < aString.length(); i++)
				{
					if((aString.charAt(i) <= '9' && aString.charAt(i) >= '0') || (aString.charAt(i) <= 'Z' && aString.charAt(i) >= 'A'))
						aFieldString += aString.charAt(i);
				}
				
				//check length
				if(aFieldString.length() != 21)
				{
					this.displayValue(lastValidValue);
					MessageBox.showMessage(this, "Die IBAN ist ung\u00fcltig\n\nDie IBAN muss 21 Zeichen haben");
					return false;
				}
				
				//modulo 97 verification
				//replace chars
				String aMathString = "";
				for(int i = 0; i < aFieldString.length(); i++)
				{
					if(aFieldString.charAt(i) <= '9' && aFieldString.charAt(i) >= '0')
						aMathString += aFieldString.charAt(i);
					else
						if(aFieldString.charAt(i) <= 'Z' && aFieldString.charAt(i) >= 'A')
						{
							// Letters map A=10 to Z=35, so C becomes 12 and H becomes 17.
							int aNumber = ((int) aFieldString.charAt(i) - 65) + 10;
							aMathString += String.valueOf(aNumber);
						}
				}
				
				// CH turns into four digits, so the first six digits are the country code plus
				// check digits. Example: "CH93..." puts "121793" at the end.
				aMathString = aMathString.substring(6) + aMathString.substring(0, 6);
				
				try
				{
					// Remainder 1 modulo 97 is the IBAN checksum rule.
					if(Integer.parseInt(new BigInteger(aMathString).mod(new BigInteger("97")).toString()) != 1)
					{
						this.displayValue(lastValidValue);
						MessageBox.showMessage(this, "Die IBAN ist ung\u00fcltig");
						return false;
					}
				}
				catch(Exception e)
				{
					this.displayValue(lastValidValue);
					MessageBox.showMessage(this, "Die IBAN ist ung\u00fcltig");
					return false;
				}
				
				// The committed text is stored formatted so later isTextChanged calls compare
				// against the displayed form.
				lastValidValue = formatIban(aFieldString);
				accepted = true;
				valid = true;
				this.displayValue(lastValidValue);
				
			}
			finally
			{
				validationLock = Boolean.FALSE;
			}
		}
		
		// A value committed in lenient mode that did not pass the check stays not valid.
		if(accepted && !valid)
			return false;
		
		return accepted = valid = true;
	}
	
	/** checks swiss ibans; other input is accepted but marked as not valid */
	protected boolean validateIban()
	{
		if(isTextChanged())
		{
			boolean aLockObject = false;
			
			synchronized(validationLock)
			{
				if(!validationLock)
				{
					validationLock = Boolean.TRUE;
					aLockObject = true;
					accepted = false;
					valid = false;
				}
			}
			
			if(!aLockObject)
			{
				return accepted;
			}
			
			try
			{
				String aString = getText();
				
				if(aString == null || aString.length() == 0)
				{
					lastValidValue = null;
					accepted = true;
					valid = true;
					return true;
				}
				
				aString = aString.toUpperCase().trim();
				
				//check if swiss iban
				if(!aString.startsWith("CH"))
				{
					// Input that is not Swiss is kept as typed, accepted but not valid.
					valid = false;
					accepted = true;
					lastValidValue = aString;
					this.displayValue(aString);
					return true;
				}
				
				//keep letters and digits only
				String aFieldString = "";
				for(int i = 0; i < aString.length(); i++)
				{
					if((aString.charAt(i) <= '9' && aString.charAt(i) >= '0') || (aString.charAt(i) <= 'Z' && aString.charAt(i) >= 'A'))
						aFieldString += aString.charAt(i);
				}
				
				boolean aIsValid = true;
				
				//check length
				if(aFieldString.length() == 21)
				{
					//modulo 97 verification
					//replace chars
					String aMathString = "";
					for(int i = 0; i < aFieldString.length(); i++)
					{
						if(aFieldString.charAt(i) <= '9' && aFieldString.charAt(i) >= '0')
							aMathString += aFieldString.charAt(i);
						else
							if(aFieldString.charAt(i) <= 'Z' && aFieldString.charAt(i) >= 'A')
							{
								int aNumber = ((int) aFieldString.charAt(i) - 65) + 10;
								aMathString += String.valueOf(aNumber);
							}
					}
					
					aMathString = aMathString.substring(6) + aMathString.substring(0, 6);
					
					try
					{
						if(Integer.parseInt(new BigInteger(aMathString).mod(new BigInteger("97")).toString()) != 1)
						{
							aIsValid = false;
							// Option 0 returns false and keeps the typed text. Accepting goes on
							// to commit it with valid set to false.
							if(MessageBox.showOptions(this, "Fehler", "Die IBAN ist ung\u00fcltig", new String[] { "Fehler beheben", "Akzeptieren" }) == MessageBox.RESULT_FIRST)
							{
								this.displayValue(aString);
								return false;
							}
						}
					}
					catch(Exception e)
					{
						aIsValid = false;
						if(MessageBox.showOptions(this, "Fehler", "Die IBAN ist ung\u00fcltig", new String[] { "Fehler beheben", "Akzeptieren" }) == MessageBox.RESULT_FIRST)
						{
							this.displayValue(aString);
							return false;
						}
					}
					
					lastValidValue = formatIban(aFieldString);
				}
				else
				{
					// Wrong length is accepted unformatted and marked not valid.
					aIsValid = false;
					lastValidValue = aString;
				}
				
				valid = aIsValid;
				accepted = true;
				this.displayValue(lastValidValue);
				
			}
			finally
			{
				validationLock = Boolean.FALSE;
			}
		}
		
		return accepted;
	}
	
	protected boolean isTextChanged()
	{
		return !getText().equals(lastValidValue);
	}
	
	/**
	 * Groups the input in blocks of four, with spaces removed first. Example: "ABCD1234" becomes
	 * "ABCD 1234 " with a trailing space, and "ABCDE" becomes "ABCD E". Null gives null.
	 */
	public static String formatIban(Object aObject)
	{
		if(aObject == null)
			return null;
		
		String aIban = aObject.toString().replaceAll(" ","");
		String aFormattedIban = "";
		
		while(aIban.length() > 0)
		{
			if(aIban.length() >= 4)
			{
				aFormattedIban += aIban.substring(0,4) + " ";
				aIban = aIban.substring(4);
			}
			else
			{
				aFormattedIban += aIban;
				aIban = "";
			}
		}
		
		return aFormattedIban; 
	}
	
	public boolean isCurrentlyAccepted()
	{
		// Strict mode reports valid, and lenient mode reports accepted.
		return isAcceptedFor(strictMode);
	}
	
	public boolean isAcceptedFor(boolean aStrictcheckBoolean)
	{
		return aStrictcheckBoolean ? valid : accepted;
	}
	
	public void setStrictMode(boolean aStrictModeBoolean)
	{
		// Changing the mode does not re-check the current text. It applies from the next changed
		// input.
		strictMode = aStrictModeBoolean;
	}
}
