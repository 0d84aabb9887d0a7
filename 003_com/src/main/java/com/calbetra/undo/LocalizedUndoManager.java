package com.calbetra.undo;

import com.calbetra.bundles.CoreBundle;

import javax.swing.undo.UndoManager;

/**
 * UndoManager that implements localized undo/redo presentation names.
 */
public class LocalizedUndoManager extends UndoManager
{

    /**
     * Returns a description of the redoable form of the next
     * edit. If both {@code inProgress} and {@code canRedo}
     * are {@code true}, this gets a description of the edit that will
     * be redone. Otherwise, this gets the localized "undomgr.redo" text.
     * <p>
     * <b>Note:</b> This message acquires a lock. Do not call this 
     * method if holding a lock that may be acquired by another 
     * thread also calling this method.
     */
    public synchronized String getRedoPresentationName() 
    {
        // After end() is called, isInProgress is false, so the result is always the generic
        // localized text, even when a redo is possible.
        if( isInProgress() ) 
        {
            // The edit's own name is fetched while the manager lock is held, so the edit's
            // getRedoPresentationName runs inside this lock.
            if( canRedo() ) return editToBeRedone().getRedoPresentationName();
            else return CoreBundle.getText("undomgr.redo");
        } 
        else 
        {
            return CoreBundle.getText("undomgr.redo");
        }
    }

    /**
     * Returns a description of the undoable form of the most
     * recent UndoableEdit. If both {@code inProgress} and {@code canUndo}
     * are {@code true}, this gets a description of the edit that will
     * be undone. Otherwise, this gets the localized "undomgr.undo" text.
     * <p>
     * <b>Note:</b> This message acquires a lock. Do not call this 
     * method if holding a lock that may be acquired by another 
     * thread also calling this method.
     */
    public synchronized String getUndoPresentationName() 
    {
        // This mirrors the redo logic: the edit's own name is used only while the manager is in
        // progress and an edit can be undone.
        if( isInProgress() ) 
        {
            if( canUndo() ) return editToBeUndone().getUndoPresentationName();
            else return CoreBundle.getText("undomgr.undo");
        } 
        else 
        {
            return CoreBundle.getText("undomgr.undo");
        }
    }
}
