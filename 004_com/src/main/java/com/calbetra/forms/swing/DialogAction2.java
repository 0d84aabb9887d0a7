/*
 * Builds a mapped dialog, runs it and returns its result. showDialog looks up the dialog's mapping
 * node in the model source and creates the dialog from the node's mapping class. It gets the
 * controller from the factory supplied through setDialogFactory, so that setter must be called
 * first. The controller is started, the dialog is bound to the action scope, and after finish the
 * controller's result is cast to the caller's result type. The parent is repainted and the context
 * released on every path, success or failure.
 */
package com.calbetra.forms.swing;

import com.calbetra.core.context.ReleasableContext;
import com.calbetra.core.mapping.MappingNodeUtils;
import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.mappings.jaxb.MappingNode;
import com.calbetra.render.PageRenderer;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.controller.DialogController;
import com.calbetra.util.ActionScope;
import com.calbetra.util.DialogResult;

import java.awt.Window;
import java.util.Map;

public class DialogAction2<E extends DialogResult> implements PageRenderer {
    
    /**
     * Returned only when showDialog catches an exception.
     */
    private E result;
    private FormViewFactory dialogFactory = null;
    

    public E showDialog(String dialogId, Window parent,
                                               ModelSource source,
                                               ReleasableContext context)
    {
        try
        {
            
            MappingNode node =
                MappingNodeUtils.of(source.getModel()).getNode(dialogId);
            
            // These assertions run only when assertions are enabled; otherwise a missing node
            // fails at the next line and is caught below.
            assert node != null : "no dialog mapping node found";
            
            IFDialog d = FormsDialog.createDialogByClass(
                    node.getMappingClass(), parent);
            
            assert d != null : "DialogAction: could not create " + dialogId;
            
            d.setDialogId(dialogId);
            final Map<String, String> pmap = node.getParams();
            // Parameters are passed on only when the node has any.
            if(pmap != null)
                d.setParams(pmap); 
            
            DataValue v  = source.getDataValue();
            
            DialogController ctly =
                    createController(v, source, d, context);
            
            d.setController(ctly);
            d.setContent(source);
            ctly.start();
            if (d instanceof FormsDialog) {
                ((FormsDialog) d).showSaveButton();
            }
    
            ActionScope.bindTo(d, source);
            ctly.finish();
            
            // The cast is unchecked, so a result of the wrong type fails only where the caller
            // uses it as E.
            return (E) ctly.getResult();
        }
        catch(Exception ouch)
        {
            // Any exception, including one from a missing factory, is logged, and the method falls
            // through to return the field.
            getLogger().error("Error showing dialog with id:{}", dialogId, ouch);
        } finally {
            if (parent != null) {
                parent.repaint();
            }
            if (context != null) {
                context.release();
            }
        }

        return result;
    }
    
    private DialogController createController(DataValue v,
                                         ModelSource source,
                                         IFDialog d,
                                         ReleasableContext context)
    {
     
        // Throws if no factory has been set; showDialog catches and logs that.
        return (DialogController) dialogFactory.create(v, source, d, context);
    }
   
    public void setDialogFactory(FormViewFactory factory) {
        dialogFactory = factory;
    }
    
 
}
