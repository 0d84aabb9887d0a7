/*
 * An undo edit that labels its undo and redo actions with a localized prefix message followed by
 * the edit's presentation name.
 */
package com.calbetra.undo;

import com.calbetra.resource.CoreMessages;

import javax.swing.undo.StateEdit;
import javax.swing.undo.StateEditable;

/**
 * A subclass of StateEdit that implements getUndoPresentationName and
 * getRedoPresentationName.
 */
public class NamedStateEdit extends StateEdit {
    public NamedStateEdit(StateEditable s) {
        super(s);
    }

    public NamedStateEdit(StateEditable s, String name) {
        super(s, name);
    }

    public String getRedoPresentationName() {
        String presentationName = getPresentationName();

        // A null or empty name would leave the prefix with nothing after it, so the plain
        // localized redo label is used instead.
        if (presentationName != null && presentationName.length() > 0)
            return CoreMessages.getString("undomgr.redoname")
                    + " " + presentationName;
        else
            return CoreMessages.getString("undomgr.redo");
    }

    public String getUndoPresentationName() {
        String presentationName = getPresentationName();

        // Mirrors the redo case with the undo messages: for an edit named Typing, the result is
        // the undoname message, a space, then Typing.
        if (presentationName != null && presentationName.length() > 0)
            return CoreMessages.getString("undomgr.undoname")
                    + " " + presentationName;
        else
            return CoreMessages.getString("undomgr.undo");
    }

}
