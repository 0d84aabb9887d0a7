/*
 * A table view that accepts only a SourceTableModel, uses the default row provider, and has
 * sorting disabled.
 */
package com.calbetra.forms.layout.swing.table;

import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.swing.table.TableDataModel;
import com.calbetra.swing.table.models.SourceTableModel;

public class DefaultTable extends AbstractTableView
{

    private static final long serialVersionUID = -6047741860184947189L;

    public DefaultTable()
    {
        setRowProvider(new DefaultRowProvider());
        setSortingEnabled(false);
    }
    
    @Override
    protected void setTableModel(TableDataModel mod)
    {
        // Null is let through to clear the model. Any other model type is logged and ignored, and
        // the current model stays in place.
        if (!(mod == null || mod instanceof SourceTableModel))
        {
            getLogger().error("Trying to set a table model that is not a {} (it's a {})",SourceTableModel.class.getName(),mod.getClass().getName());
        }
        else 
        {
            super.setTableModel(mod);
        }
    }

    /**
     * Wraps the source using this component's locale and returns whatever model the table now
     * holds.
     */
    public TableDataModel setModelSource(ModelSource simodel)
    {
        setTableModel(new SourceTableModel(simodel,getLocale()));
        return getTableModel();
    }

}
