/*
 * Reacts to a change of the value field labelled ValorNumber when the data's valor kind equals the
 * given key. It fills an empty ValorInfo field with a bank name from the clearing registry, found
 * from digits inside that value, and only while the IBAN field is accepted and valid.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.model.ValueModel;
import com.calbetra.steuer.clearing.ClearingQuery;
import com.calbetra.steuer.valorpayments.FieldEntry;
import com.calbetra.swing.event.ValueChangedEvent;

import java.sql.Connection;

public class IBANHandler
{
	
	public static void onValorChanged(ValueChangedEvent anEvent, SZnPWVData aData, IbanNumberField anIBANField, Object aValorNumberModelFieldKey)
	{
		Object anObject = anEvent.getSource();
		
		try
		{
			if(aValorNumberModelFieldKey != null && aValorNumberModelFieldKey.equals(aData.getValorKind()) && anObject instanceof FieldEntry)
			{
				FieldEntry aValorField = (FieldEntry) anObject;
				
				if("ValorNumber".equals(aValorField.getLabel()))
				{
					ValueModel aValorInfoField = aData.getValueContainer("ValorInfo");
					
					if(anIBANField.isCurrentlyAccepted() && aValorInfoField.getCurrentValue() == null)
					{
						//look up the bank name by the clearing number inside the IBAN
						Object aObject = aValorField.getCurrentValue();
						
						// The length check keeps substring(5, 11) inside the text.
						// isAcceptedFor(true) reads the valid flag, so an IBAN that was merely
						// accepted does not trigger the lookup.
						if(aObject != null && String.valueOf(aObject).length() > 10 && anIBANField.isAcceptedFor(true))
						{
							// Example: "CH00 0012 3456 ..." gives "0012 3", then "00123" without
							// spaces, then 123, so leading zeros are dropped before the lookup;
							// any exception anywhere leaves ValorInfo unchanged.
							int aValorNumber = Integer.valueOf(String.valueOf(aObject).substring(5, 11).replaceAll(" ", ""));
							// the registry connection is closed once the name is read
							Connection aClearing = ClearingQuery.openConnection();
							String aBankName = ClearingQuery.lookupBankName(aClearing, String.valueOf(aValorNumber));
							if(aClearing != null)
							{
								aClearing.close();
							}
							
							if(aBankName != null)
							{
								aValorInfoField.setValue2(aBankName);
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
		}
	}
	
	
}
