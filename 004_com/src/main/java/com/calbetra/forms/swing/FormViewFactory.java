package com.calbetra.forms.swing;

import com.calbetra.core.context.ViewContext;
import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.controller.Controller;

/**
 * Factory for the controller that drives a form shown in a dialog.
 */
public interface FormViewFactory {

    /**
     * Creates the controller for a form shown in the given dialog.
     * 
     * @param formModel - form data to be displayed
     * @param appModel - model source of the application
     * @param dialog - dialog showing the form
     * @param context - context of the call
     * @return the created controller
     */
    public Controller create(DataValue formModel, ModelSource appModel, IFDialog dialog, ViewContext context);
    
}
