package com.calbetra.forms.model;

/**
 * A dialog that builds its content from the return once its model is attached (the print
 * dialogs: one check box per printable form).
 */
public interface ModelListener {

    /** The model is attached: the content that depends on it is built now. */
    public void onModelAttached();
}
