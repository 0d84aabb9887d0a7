package com.calbetra.forms.layout.swing.table;

/**
 * The base of the button columns of a form table.
 */
public abstract class BaseFormTableColumn<T extends FormTableCell> extends AbstractFormTableColumn<T> {
}
