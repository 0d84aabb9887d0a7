/*
 * Dialog controller whose model is a ConfigurableModel. Both constructors first hand their
 * arguments to BaseDialogController, then push the supplied ControllerConfiguration into that
 * model. getModelClass reports ConfigurableModel as the model type, and getConfigurable casts the
 * inherited model field to it, so the configuration step depends on the superclass constructor
 * having set that field.
 */
package com.calbetra.forms.swing.controller;

import com.calbetra.core.env.Environment;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.fk.api.controller.ConfigurableModel;
import com.calbetra.fk.api.controller.ControllerModel;
import com.calbetra.fk.api.controller.context.ControllerContext;
import com.calbetra.fk.api.config.ControllerConfiguration;
import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.impl.controller.ConfigurableDialogControllerImpl;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.controller.AbstractController;
import com.calbetra.swing.controller.BaseDialogController;

public class ConfigurableDialogController extends BaseDialogController {

    public ConfigurableDialogController(DataValue value, ModelSource context,
            IFDialog dialog, ControllerConfiguration configuration,
            Environment environment, AbstractController parent,
            ControllerContext controllerContext) {
        super(value, context, dialog, environment, parent, controllerContext);
        // Runs after super so the inherited model exists. applyConfiguration is overridable, so a
        // subclass override runs here before the subclass's own field initialisers.
        applyConfiguration(configuration);
    }

    public ConfigurableDialogController(ConfigurableDialogControllerImpl dc, 
    		IFDialog dialog,
    		ControllerConfiguration cfg, Environment environment) {
    	super(dc, dialog, environment);
    	applyConfiguration(cfg);
    }

    protected void applyConfiguration(ControllerConfiguration configuration) {
        getConfigurable().setConfiguration(configuration);
    }

    @SuppressWarnings("unchecked")
    protected <T extends ControllerModel> Class<T> getModelClass() {
        return (Class<T>) ConfigurableModel.class;
    }

    protected ConfigurableModel getConfigurable() {
        // Unchecked cast: it throws ClassCastException if the inherited model is of another type.
        return (ConfigurableModel) model;
    }
    
}
