/*
 * Static helpers for a raw parameter Hashtable passed between panels. addOpenPanel builds a copied
 * table whose OPEN_PANELS_KEY list is the old list plus one new OpenPanel. getOpenPanels reads
 * that list back.
 */
package com.calbetra.steuersznp2012.utils;

import com.calbetra.util.ErrorLog;
import com.calbetra.swing.IFPanel;

import java.util.Collection;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public abstract class ParamsHelper{

	public static final String OPEN_PANELS_KEY = "OPEN_PANELS";
	public static final String DIVORCED_KEY = "DIVORCED";

	public static final String WIZARD_KEY = "WIZARD";

    /**
     * Returns a new table holding the entries of params with OPEN_PANELS_KEY set anew; params
     * itself is not changed.
     */
    public static Hashtable addOpenPanel(Hashtable params, IFPanel panel, String label){
        // The table copy is shallow, so values other than the open-panels list are shared with the
        // caller's table.
        Hashtable newParms = params != null ? new Hashtable(params) : new Hashtable();
        // A fresh list is used so the caller's earlier table keeps its own panel list unchanged.
        List openPanels = new LinkedList();

        if(params != null && params.containsKey(OPEN_PANELS_KEY)){
            try {
                // If the stored value is not a Collection, the cast fails, a warning is logged,
                // and the new list holds only the new panel.
                Collection oldOpenPanels = (Collection)params.get(OPEN_PANELS_KEY);
                openPanels.addAll(oldOpenPanels);
            } catch (ClassCastException e) {
                ErrorLog.warn(ParamsHelper.class.getName() + ".addOpenPanel: parameter "+OPEN_PANELS_KEY+" must be a Collection<IFPanel>. "+
                                        params.get(OPEN_PANELS_KEY).getClass().getName()+ " is not a valid type");
            }
        }
        // The new panel goes at the end, so the list runs from oldest to newest.
        openPanels.add(new OpenPanel(panel, label));
        newParms.put(OPEN_PANELS_KEY, openPanels);
       return newParms;
    }

    /**
     * Returns null when params is null or has no OPEN_PANELS_KEY entry.
     */
    public static Collection<OpenPanel> getOpenPanels(Hashtable params){
        if(params == null)
            return null;
        Object o = params.get(OPEN_PANELS_KEY);
        if(o == null)
            return null;

        try {
            // Returns the stored collection itself, not a copy.
            return (Collection<OpenPanel>)o;
        } catch (ClassCastException e) {
            ErrorLog.warn(ParamsHelper.class.getName() + ".getOpenPanels: parameter "+OPEN_PANELS_KEY+" must be a Collection<IFPanel>. "+
                                        params.get(OPEN_PANELS_KEY).getClass().getName()+ " is not a valid type");
            return null;
        }
    }
}
