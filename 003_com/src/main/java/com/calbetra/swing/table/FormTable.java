package com.calbetra.swing.table;

/**
 * A table that edits a list of the form's model, with its row buttons: the table editor panel
 * under the name the year dialogs use.
 */
public class FormTable extends TableEditorPanel {
}
