/*
 * Controller for a form shown inside an existing window rather than a dialog of its own. It keeps
 * that window and a ScaledLayeredPanel, and seeds the FormState model with the window's locale and
 * the chosen form and page ids. Once the base class reports content ready, it registers both panel
 * layers as content. The window doubles as both the component and the content component.
 */
package com.calbetra.forms.swing.controller;

import com.calbetra.fk.api.model.DialogModel;
import com.calbetra.fk.api.controller.ControllerModel;
import com.calbetra.fk.api.controller.FormState;
import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.data.ImportReference;
import com.calbetra.forms.swing.ScaledLayeredPanel;
import com.calbetra.swing.controller.AbstractController;

import java.awt.Component;
import java.awt.Window;
import java.util.List;

public class FormDialogController extends AbstractController {

    private ScaledLayeredPanel form;
    private Window parentWindow;

    public FormDialogController(DataValue dataValue, DialogModel dialogModel, Window window,
            ScaledLayeredPanel form, String selectedFormId, String selectedpageId) {
        // The third and fourth arguments are null. The lines below dereference the inherited
        // model, so the base constructor has to set it.
        super(dialogModel, dataValue, null, null);

        this.parentWindow = window;
        this.form = form;

        // A null window throws NullPointerException here.
        model.setLocale(parentWindow.getLocale());


        FormState formModel = getFormModel();
        formModel.setFormId(selectedFormId);
        formModel.setPageId(selectedpageId);
    }

    @Override
    public boolean isContentReady() {
        if (super.isContentReady()) {
            // The background layer is added before the foreground layer.
            addContent(form.getBackgroundPanel());
            addContent(form.getForegroundPanel());
            return true;
        }

        return false;
    }

    public Window getWindow() {
        return parentWindow;
    }

    public Component getComponent() {
        return getWindow();
    }

    @Override
    public Component getContentComponent() {
        return getWindow();
    }
    
    public boolean isOverrideAllowed() {
    	return false;
    }
    
    @SuppressWarnings("unchecked")
    protected <T extends ControllerModel> Class<T> getModelClass() {
        return (Class<T>) FormState.class;
    }

    protected FormState getFormModel() {
        return (FormState) model;
    }

    public List<ImportReference> getValidationFilter() {
        // Returns null, not an empty list.
        return null;
    }

    @Override
    public String toString() {
        return String.format("%s[defaultContext=%s, form=%s]",
                getClass().getName(), getDefaultContext(),
                getFormModel() != null ? getFormModel().getFormId() : "null");
    }

}
