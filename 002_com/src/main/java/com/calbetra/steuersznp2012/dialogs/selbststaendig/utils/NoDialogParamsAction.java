/*
 * Menu action whose label alone decides which detail panel opens. The label also serves as the
 * long and short description. No parameters are passed to the dialog.
 */
package com.calbetra.steuersznp2012.dialogs.selbststaendig.utils;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.Abschreibungstabellen;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.GeschaeftsLiegenschaften;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.panel.DataPanel;

import java.util.Hashtable;

import javax.swing.AbstractAction;

public class NoDialogParamsAction extends SEAction
{
    private static final long serialVersionUID = -7791131385193225737L;

    public NoDialogParamsAction(DataPanel owner, String menuItem)
    {
    	super(owner);
        putValue(AbstractAction.NAME, menuItem);
        putValue(AbstractAction.LONG_DESCRIPTION, menuItem);
        putValue(AbstractAction.SHORT_DESCRIPTION, menuItem);
    }
	
	@Override
	protected IFMainPanel createPanel() 
	{
		FormDialog bd = null;
		// Matching is by exact string equality on the action name set in the constructor. Any
		// other label leaves bd null.
		if ("Liegenschaften im Geschäftsvermögen".equals(getValue(AbstractAction.NAME)))
		{
			bd = new GeschaeftsLiegenschaften();
		}
		else if ("Ermittlung Geschäftsvermögen (Aktiven) ohne Buchhaltung".equals(getValue(AbstractAction.NAME)))
		{
			// This second label also opens GeschaeftsLiegenschaften.
			bd = new GeschaeftsLiegenschaften();
		}
		// A separate if, not else-if. Because the three strings differ, at most one branch can
		// match.
		if ("Warenvorräte / Fahrzeuge / Einrichtungen / Tierbestände".equals(getValue(AbstractAction.NAME)))
		{
			bd = new Abschreibungstabellen();
		}
		// SEAction.actionPerformed checks for null and then opens nothing.
		return bd;  // if it is null, this is ok.
	}


	@Override
	protected boolean hasParams()
	{
		// With false here, actionPerformed never calls getParameters.
		return false;
	}

	@Override
	protected Hashtable getParameters() {
		return null;
	}
}
