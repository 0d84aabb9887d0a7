/*
 * Dialog controller whose model is an ImportModel holding the import references the dialog
 * transfers. The first constructor builds the controller through BaseDialogController and then
 * stores the given list in that model. The second constructor wraps an existing
 * ImportTransferDialogControllerImpl.
 */
package com.calbetra.forms.swing.controller;

import com.calbetra.core.env.Environment;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.fk.api.controller.ControllerModel;
import com.calbetra.fk.api.controller.ImportModel;
import com.calbetra.fk.api.controller.context.ControllerContext;
import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.data.ImportReference;
import com.calbetra.fk.impl.controller.ImportTransferDialogControllerImpl;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.controller.AbstractController;
import com.calbetra.swing.controller.BaseDialogController;

import java.util.List;

public class ImportTransferDialogController extends BaseDialogController {

    public ImportTransferDialogController(DataValue value, ModelSource context,
            IFDialog dialog, List<ImportReference> importedReferences,
            Environment environment, AbstractController parent,
            ControllerContext controllerContext) {
        super(value, context, dialog, environment, parent, controllerContext);

        // This relies on the model created by the base constructor. The list is passed on as
        // given.
        getImportModel().setImportedReferences(importedReferences);
    }

    public ImportTransferDialogController(ImportTransferDialogControllerImpl dc,
    		IFDialog dialog,
    		Environment environment) {
    	// Unlike the other constructor, this one leaves the imported references untouched.
    	super(dc, dialog, environment);
    }

    @SuppressWarnings("unchecked")
    protected <T extends ControllerModel> Class<T> getModelClass() {
        return (Class<T>) ImportModel.class;
    }

    protected ImportModel getImportModel() {
        return (ImportModel) model;
    }
    
}
