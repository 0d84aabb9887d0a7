package com.calbetra.undo;

import com.calbetra.bundles.CoreBundle;

import javax.swing.undo.StateEdit;
import javax.swing.undo.StateEditable;

/**
 * Edit for objects implementing StateEditable
 */
public class LocalizedStateEdit extends StateEdit
{

    /**
     * Constructs a LocalizedStateEdit.
     *
     * @param obj The object whose state will be edited.
     */
    public LocalizedStateEdit(StateEditable obj)
    {
        super(obj);
    }


    /**
     * Constructs a LocalizedStateEdit.
     *
     * @param obj The object whose state will be edited.
     * @param name Name to be used for the undo/redo operations.
     */
    public LocalizedStateEdit(StateEditable obj, String name)
    {
        super(obj,name);
    }

    /**
     * Gets the localized presentation name for this edit, suitable
     * for putting in an user interface.
     * <p>
     * The presentation name is prefixed with the localized
     * "undomgr.redoname" text.
     * 
     * @return string the presentation name to be displayed.
     */
    public String getRedoPresentationName()
    {
        // The redo text is the localized prefix, one space, then the edit name; for example, with
        // the prefix "Redo" and the name "Paste" it gives "Redo Paste".
        String name = getPresentationName();
        // When the name is null or "", the localized "undomgr.redo" text is returned.
        if (name != null && !name.isEmpty())
        return CoreBundle.getText("undomgr.redoname") + " " + name;
        else
        return CoreBundle.getText("undomgr.redo");
    }
    
    /**
     * Gets the localized presentation name for this edit, suitable
     * for putting in an user interface.
     * <p>
     * The presentation name is prefixed with the localized
     * "undomgr.undoname" text.
     * 
     * @return string the presentation name to be displayed.
     */
    public String getUndoPresentationName()
    {
        // Built the same way as the redo name, but with the "undomgr.undoname" prefix.
        String name = getPresentationName();
        // When the name is null or "", the localized "undomgr.undo" text is returned.
        if (name != null && !name.isEmpty())
            return CoreBundle.getText("undomgr.undoname") + " " + name;
        else
            return CoreBundle.getText("undomgr.undo");
    }
    
}
