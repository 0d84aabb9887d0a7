/*
 * A form table panel placed at a fixed rectangle. It holds a FormVoucherArea2 table and draws no
 * grid border. readFromDOM reads the position, size and model id from the element's attributes and
 * gives the rectangle to the table. connect later looks up that id in the model context and
 * attaches an AnalyseTableModel only when the element found is a VoucherTableNode; otherwise it
 * logs an error. readFromDOM must therefore run before connect for a model to be bound.
 */
package com.calbetra.forms.table;

import com.calbetra.dom.DynamicElement;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.forms.model.VoucherTableNode;
import com.calbetra.model.ModelContext;
import com.calbetra.util.Log;

import java.awt.Rectangle;

import org.w3c.dom.Element;

public class FormVoucherArea extends FormTablePanel
{
    public static final String VOUCHER_AREA_TYPE = "voucher-area";

    @Override
    public boolean isGridBordered()
    {
        return (false);
    }

    @Override
    protected FormNoteTable createTable()
    {
        return new FormVoucherArea2();
    }

    @Override
    public void readFromDOM(Element domElement, String modelIdPrefix)
    {
        // Each of these attributes must hold an integer. Otherwise Integer.parseInt throws, and
        // the remaining attributes and the model id are not read.
        x = Integer.parseInt(domElement.getAttribute("x"));
        y = Integer.parseInt(domElement.getAttribute("y"));
        width = Integer.parseInt(domElement.getAttribute("width"));
        height = Integer.parseInt(domElement.getAttribute("height"));
        getTable().setArea(new Rectangle(x, y, width, height));
        setModelId(domElement.getAttribute("model-id"));
        if (modelIdPrefix != null)
        {
            // The adjusted id is the one connect looks up.
            modelId = V2ComponentFactory.adjustIndex(modelId, modelIdPrefix);
        }
    }

    @Override
    public void connect(ModelContext context)
    {
        // The row background and table connection are set even when no model id is present or the
        // lookup fails.
        getTable().setRowBackground(getFormPanel().getBackgroundColor());
        getTable().connect(context);
        if (modelId != null)
        {
            modelObj = (DynamicElement) context.findElement(modelId);
            if (modelObj instanceof VoucherTableNode)
                this.getTable().setModel3(new AnalyseTableModel(context, (VoucherTableNode) modelObj));
            else
            {
                if (modelObj != null)
                    Log.error("FormVoucherPanel.setModel(): " + "modelObj is not a valid notes node - " + modelId);
                else
                    Log.error("FormVoucherPanel.setModel(): " + "modelObj not found - " + modelId);
            }
        }
        return;
    }

    @Override
    public Rectangle getUnscaledBounds()
    {
        return (new Rectangle(x, y, width, height));
    }

    @Override
    public void setUnscaledBounds(Rectangle bounds)
    {
        x = bounds.x;
        y = bounds.y;
        width = bounds.width;
        height = bounds.height;
        // Stores the unscaled rectangle and then reruns scale with the current factor.
        scale(scale);
    }
}
