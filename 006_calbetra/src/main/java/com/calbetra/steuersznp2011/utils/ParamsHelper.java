package com.calbetra.steuersznp2011.utils;

import com.calbetra.util.ErrorLog;
import com.calbetra.swing.IFPanel;

import java.util.Collection;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

/**
 * A helper for the Hashtable <code>params</code>
 * passed to panels.
 * Provides utility methods to read and store some
 * recognized values.
 */
public abstract class ParamsHelper {

    ////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////// CONSTANTS

    public static final String OPEN_PANELS_KEY = "OPEN_PANELS";

    public static final String DIVORCED_KEY = "DIVORCED";

    public static final String WIZARD_KEY = "WIZARD";

    ////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////// STATIC PUBLIC

    /**
     * Adds the <code>panel</code>, which was opened with the given
     * <code>key</code> to the <code>params</code>, and returns the new
     * <code>params</code>.
     *
     * @param params Hashtable
     * @param panel  IFPanel
     * @param key    String
     * @see #OPEN_PANELS_KEY
     */
    public static Hashtable addOpenPanel(Hashtable params, IFPanel panel, String key) {
        // The result is a new table holding the entries of params with OPEN_PANELS_KEY set anew;
        // the list is copied, so the caller's table and collection are left unchanged.
        Hashtable result = params != null ? new Hashtable(params) : new Hashtable();
        List openPanels = new LinkedList();
        if (params != null && params.containsKey(OPEN_PANELS_KEY)) {
            try {
                openPanels.addAll((Collection) params.get(OPEN_PANELS_KEY));
            } catch (ClassCastException ex) {
                // If the stored value is not a Collection, the warning is logged and the new list
                // starts with only this panel.
                ErrorLog.warn(ParamsHelper.class.getName() + ".addOpenPanel: parameter " +
                        OPEN_PANELS_KEY + " must be a Collection<IFPanel>. " +
                        params.get(OPEN_PANELS_KEY).getClass().getName() +
                        " is not a valid type");
            }
        }
        // The newest panel is appended last, so the list runs from first opened to last opened.
        openPanels.add(new OpenPanel(panel, key));
        result.put(OPEN_PANELS_KEY, openPanels);
        return result;
    }

    /**
     * Returns the Collection of OpenPanel objects
     * from the <code>params</code> or <code>null</code>.
     *
     * @param params Hashtable
     */
    public static Collection<OpenPanel> getOpenPanels(Hashtable params) {
        // Returns null both for null params and for a missing key.
        if (params == null)
            return null;
        Object o = params.get(OPEN_PANELS_KEY);
        if (o == null)
            return null;
        Collection<OpenPanel> coll = null;
        try {
            coll = (Collection<OpenPanel>) o;
        } catch (ClassCastException ex) {
            ErrorLog.warn(ParamsHelper.class.getName() + ".getOpenPanels: parameter " +
                    OPEN_PANELS_KEY + " must be a Collection<IFPanel>. " +
                    params.get(OPEN_PANELS_KEY).getClass().getName() +
                    " is not a valid type");
        }
        return coll;
    }
}
