/*
 * Opens the AndereAufstellungen panel for one named table through the dialog flow in SEAction,
 * passing the table name to the dialog as its table property.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig.utils;

import com.calbetra.steuersznp2010.dialogs.selbststaendig.AndereAufstellungen;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFMainPanel;

import java.util.Hashtable;

import javax.swing.AbstractAction;

public class AndereAufstellungenAction extends SEAction {
	
	private static final long serialVersionUID = 8351505640275765419L;

	private String tableName = null;

	public AndereAufstellungenAction(ObservedDataContainer container, String tableName) {
		super(container);

		this.tableName = tableName;

        // The name and both descriptions come from localized texts keyed by the table name, with
        // DialogTitle appended, and with MainTitle appended; a table name X uses the keys X,
        // XDialogTitle and XMainTitle.
        putValue(AbstractAction.NAME, AndereAufstellungen.getLocalizedText(tableName));
        putValue(AbstractAction.LONG_DESCRIPTION, AndereAufstellungen.getLocalizedText(tableName+"DialogTitle"));
        putValue(AbstractAction.SHORT_DESCRIPTION, AndereAufstellungen.getLocalizedText(tableName+"MainTitle"));
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEAction#createPanel()
	 */
	protected IFMainPanel createPanel() {
		return new AndereAufstellungen();
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEAction#hasDialogParams()
	 */
	protected boolean hasDialogParams() {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEAction#getDialogParams()
	 */
	protected Hashtable getDialogParams() {
		// SEAction calls this because hasDialogParams returns true; Hashtable rejects null values,
		// so a null table name makes the put below throw NullPointerException.
		Hashtable params = new Hashtable();
		
		params.put("table", tableName);
		
		return params;
	}
}
