package com.calbetra.forms.model;

/**
 * A form of a document as the year dialogs see it: a form that may stand in several instances
 * (one a property, a business, ...). The document's forms ({@link FormNode}) are form models.
 */
public interface FormModel {

    /**
     * The number of instances of this form; 1 for a form that stands once.
     */
    int getInstanceCount();
}
