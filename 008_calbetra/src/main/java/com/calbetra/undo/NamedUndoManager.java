/*
 * An undo manager whose menu labels come from the edit to be undone or redone, falling back to the
 * plain localized undo or redo label.
 */
package com.calbetra.undo;

import com.calbetra.resource.CoreMessages;

import javax.swing.undo.UndoManager;

public class NamedUndoManager extends UndoManager {

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.undo.UndoManager#getRedoPresentationName()
     */
    public synchronized String getRedoPresentationName() {
        // Once end has been called the manager is no longer in progress, and only the plain label
        // is returned, even if edits remain.
        if (isInProgress()) {
            if (canRedo())
                return editToBeRedone().getRedoPresentationName();
            else
                return CoreMessages.getString("undomgr.redo");
        } else
            return CoreMessages.getString("undomgr.redo");
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.undo.UndoManager#getUndoPresentationName()
     */
    public synchronized String getUndoPresentationName() {
        if (isInProgress()) {
            if (canUndo())
                return editToBeUndone()
                        .getUndoPresentationName();
            else
                return CoreMessages.getString("undomgr.undo");
        } else
            return CoreMessages.getString("undomgr.undo");
    }

}
