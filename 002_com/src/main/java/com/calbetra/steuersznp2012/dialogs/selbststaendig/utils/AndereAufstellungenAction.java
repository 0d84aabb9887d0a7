/*
 * Menu action that opens the AndereAufstellungen panel for one named table. The table id selects
 * its labels and is passed to the dialog as the "table" parameter.
 */
package com.calbetra.steuersznp2012.dialogs.selbststaendig.utils;

import com.calbetra.steuersznp2011.dialogs.selbststaendig.AndereAufstellungen;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.panel.DataPanel;

import java.util.Hashtable;

import javax.swing.AbstractAction;

public class AndereAufstellungenAction extends SEAction 
{
    private static final long serialVersionUID = 8351505640275765419L;
    /**
     * Table id given to the constructor. Used both to build label keys and as the dialog
     * parameter.
     */
    private String tableName = null;
    
	public AndereAufstellungenAction(DataPanel owner, String tableId)
    {
    	super(owner);
		tableName = tableId;  
        // The three labels come from three keys: for tableId "X", these are "X", "XDialogTitle"
        // and "XMainTitle".
        putValue(AbstractAction.NAME, AndereAufstellungen.getTitle(tableName));
        putValue(AbstractAction.LONG_DESCRIPTION, AndereAufstellungen.getTitle(tableName+ "DialogTitle"));
        putValue(AbstractAction.SHORT_DESCRIPTION, AndereAufstellungen.getTitle(tableName+"MainTitle"));
    }
	
	@Override
	protected IFMainPanel createPanel() 
	{
		return new AndereAufstellungen();
	}

	@Override
	protected boolean hasParams()
	{
		return true;
	}

	@Override
	protected Hashtable getParameters() 
	{
		Hashtable params = new Hashtable();
      	// Hashtable rejects null values, so a null tableId throws NullPointerException here when
      	// the dialog opens.
      	params.put("table", tableName);
      	return params; 
	}
}
