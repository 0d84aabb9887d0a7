/*
 * Maps Luzern "SES" nodes to one of four barcode indexes, chosen by the applicant and income type
 * of their row. getIndex reads the row number from the node id. It scans the SES1_Inhaber and
 * SES1_Erwerbsart lists once per instance to pick rows for husband main, wife main, husband side
 * and wife side. It returns 1 to 4 for a matching row and -1 otherwise; other nodes keep the
 * default value.
 */
package com.calbetra.scantax;

import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.util.Log;

public class LuzernBarcodeExpert extends BarcodeTaxInterface
{
	private	int	husbandMainIndex = -1;
	private	int	wifeMainIndex = -1;
	private	int	husbandSideIndex = -1;
	private	int	wifeSideIndex = -1;
	
	private	boolean	initialized = false;
	
	public LuzernBarcodeExpert (ExportSettingsImpl context, XmlDocumentModel document)
	{
		super (context, document);
	}
	
	@Override
	public int getIndex (int defaultValue, IFAbstractNode node)
	{
		if (!node.getId().startsWith ("SES"))
			return defaultValue;
		
		int	index	=	-1;
		String id		=	node.getId();
		if (id != null)
		{
			// Characters 4 and 5 of the id hold the row number, e.g. "SES103" gives "03" and so
			// index 3. An id shorter than six characters throws here, outside the try.
			String s = id.substring (4, 6);
			try
			{
				index = Integer.parseInt (s);
			}
			catch (Exception e)
			{
				index = -1;
				Log.error ("IFBarcodeExpertLuzern: Der Index konnte nicht aus der ID herausgelesen werden!");
			}
			
		}
		
		// The scan runs once per instance, so later changes to the lists are not seen.
		if (!initialized)
			scanApplicants (node);
		
		if (index < 0)
			return -1;
		else if (husbandMainIndex == index)
			return 1;
		else if (wifeMainIndex == index)
			return 2;
		else if (husbandSideIndex == index)
			return 3;
		else if (wifeSideIndex == index)
			return 4;
		else
			return -1;
			

	}

	/**
	 * The first pass takes the first row for each applicant and type. The second pass fills
	 * still-empty slots from rows of the other type and skips a row already taken. Example:
	 * husband rows 0 and 2, both "Nebenerwerb", give husbandSideIndex 0 and then husbandMainIndex
	 * 2.
	 */
	private void scanApplicants (IFAbstractNode node)
	{
		ModelContext	ctx	=	node.getModel();
		
		IFList	types		=	(IFList) ctx.findElement ("SES1_Erwerbsart");
		IFList	applicants	=	(IFList) ctx.findElement ("SES1_Inhaber");
		
		// Types are read at the same positions, so that list needs at least as many entries as the
		// applicants list.
		for (int i = 0; i < applicants.size(); i++)
		{
			String applicant = (String) applicants.getValue (i);
			String type = (String) types.getValue (i);
			if ("Ehemann / Alleinstehende(r)".equals (applicant))
			{
				if ("Haupterwerb".equals (type))
				{
					if (husbandMainIndex < 0)
						husbandMainIndex = i;
				}
				else if ("Nebenerwerb".equals (type))
				{
					if (husbandSideIndex < 0)
						husbandSideIndex = i;
				}
			}
			else if ("Ehefrau".equals (applicant))
			{
				if ("Haupterwerb".equals (type))
				{
					if (wifeMainIndex < 0)
						wifeMainIndex = i;
				}
				else if ("Nebenerwerb".equals (type))
				{
					if (wifeSideIndex < 0)
						wifeSideIndex = i;
				}
			}
		}
		for (int i = 0; i < applicants.size(); i++)
		{
			String applicant = (String) applicants.getValue (i);
			String type = (String) types.getValue (i);
			if ("Ehemann / Alleinstehende(r)".equals (applicant))
			{
				if ("Nebenerwerb".equals (type))
				{
					if (husbandMainIndex < 0 && husbandSideIndex != i)
						husbandMainIndex = i;
				}
				else if ("Haupterwerb".equals (type))
				{
					if (husbandSideIndex < 0 && husbandMainIndex != i)
						husbandSideIndex = i;
				}
			}
			else if ("Ehefrau".equals (applicant))
			{
				if ("Nebenerwerb".equals (type))
				{
					if (wifeMainIndex < 0 && wifeSideIndex != i)
						wifeMainIndex = i;
				}
				else if ("Haupterwerb".equals (type))
				{
					if (wifeSideIndex < 0 && wifeMainIndex != i)
						wifeSideIndex = i;
				}
			}
		}
		
		initialized = true;
	}
}
