/*
 * Writes the notes that the open document's doc type builds from the current calculator, value
 * base and locale to the log. Each note gets one info line with its bookmark and text, and start
 * and end markers frame the list. Failures are only logged.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.util.SwingUtil;
import com.calbetra.busy.BusyScope;
import com.calbetra.actionitems.AbstractFormsCustomAction;
import com.calbetra.core.DocType;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.notes.Note;

import java.awt.event.ActionEvent;
import java.util.List;

public class NotesAction extends AbstractFormsCustomAction {

    private static final long serialVersionUID = -7207126030529081840L;

    @Override
    public void actionPerformed(ActionEvent e) {
        // The busy scope begun here is ended in the finally block, so it is closed even when
        // building the notes fails.
        BusyScope scope = beginScope(e);

        try {
            DocType docType = getForms().getModel().getDocType();
            FormModel model = getForms().getModel();
            List<Note> notes = docType.getNotes(model.getCalculator(), model.getValueBase(), getLocale());
            getLogger().info("--- Start notes");

            for (Note note : notes) {
                getLogger().info("* {} - {}", note.getBookmark(), note.getText());
            }

            getLogger().info("--- End notes");
        } catch (Exception e1) {
            getLogger().error("Writing out notes failed", e1);
        } finally {
            SwingUtil.end(scope);
        }
    }
}
