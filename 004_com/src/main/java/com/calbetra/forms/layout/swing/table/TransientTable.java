/*
 * A table view that accepts only a TransientTableModel and hands it the configured model name.
 * setModelSource builds that model from a source that must be a TransientModel. Sorting is
 * disabled and selection markers are enabled.
 */
package com.calbetra.forms.layout.swing.table;

import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.fk.api.model.TransientModel;
import com.calbetra.swing.table.TableDataModel;
import com.calbetra.swing.table.models.TransientTableModel;

public class TransientTable extends AbstractTableView
{

    private static final long serialVersionUID = -6047741860184947189L;
    
    private String modelName;

    public TransientTable()
    {
        super();
        setSortingEnabled(false);
    }

    /**
     * The name is applied only when a model is set, so it must be set before setTableModel or
     * setModelSource.
     */
    public void setModelName(String modelName)
    {
        this.modelName = modelName;
    }

    @Override
    protected boolean isSelectionMarkersEnabled()
    {
        return true;
    }


    @Override
    protected void setTableModel(TableDataModel model)
    {
        // Null is let through to clear the model. Any other type is logged and ignored, and the
        // current model stays in place.
        if (!(model == null || model instanceof TransientTableModel))
        {
            getLogger().error("Trying to set a table model that is not a {} (it's a {})",TransientTableModel.class.getName(),model.getClass().getName());
        }
        else 
        {
            TransientTableModel tmodel = (TransientTableModel)model;
            if (tmodel != null)
                tmodel.setModelName(modelName);
            super.setTableModel(tmodel);
        }
    }

    public TableDataModel setModelSource(ModelSource simodel)
    {
        try {
            // A source that is not a TransientModel fails the cast. The error is logged and null
            // is returned instead of a model.
            TransientTableModel tmodel = new TransientTableModel((TransientModel)simodel,getLocale());
            setTableModel(tmodel);
            
            return getTableModel();
        }
        catch(ClassCastException ce)
        {
            getLogger().error("TransientModel is not a {} (it's a {})",new Object[] { TransientModel.class.getName(),simodel.getClass().getName(),ce });
            
        }
        return null;
    }


}
