/*
 * Provides a model context for printing the maintenance costs. It combines the main and past table
 * models into one print table model, builds a totals table model from that, and stores the total
 * of each summable column as a temp value. getElement resolves a key first to the print table,
 * then to the totals table, then to a stored temp value, so all three can be looked up by name.
 * Commands, undo and component updates are ignored.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt;

import com.calbetra.model.ModelContext;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.SimpleElement;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.model.ValueModel;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

public class LiegUnterhaltPrintModel implements ModelContext {

    public final static String applicationId = "SZnP2012";
    public final static String pastMainModelId = "F5E1UnterhaltVergangenheitHaupt";
    /**
     * TOTAL plus the three amount columns; each gets a temp value named by getTotalKey.
     */
    public static final ColumnDescriptorVisible[] summableColumns = new ColumnDescriptorVisible[] {
            ColumnDescriptorVisible.TOTAL, ColumnDescriptorVisible.MAINTENANCE_AMOUNT,
            ColumnDescriptorVisible.CAPITAL_AMOUNT, ColumnDescriptorVisible.LIVING_AMOUNT };

    private IFApplication application;
    private IFModelSupport modelSupport;
    /**
     * Temp values keyed by name, each stored wrapped in a SimpleElement, so getTempValue returns
     * the wrapper and not the raw value.
     */
    private Map<String, Object> valueContainers;

    private LiegUnterhaltPrintTableModel printTableModel;
    private LiegUnterhaltTotalsPrintTableModel totalsTableModel;

    public LiegUnterhaltPrintModel(IFApplication application, IFModelSupport modelSupport,
            LiegUnterhaltKostenTableModel mainModel, LiegUnterhaltKostenTableModel pastModel) {
        super();
        this.application = application;
        this.modelSupport = modelSupport;
        this.valueContainers = new HashMap<String, Object>();
        this.printTableModel = new LiegUnterhaltPrintTableModel(mainModel, pastModel);
        // The totals model is built from the print table model, so the print table must exist
        // first; the totals loop below also reads from it.
        this.totalsTableModel = new LiegUnterhaltTotalsPrintTableModel(this.printTableModel);

        for (ColumnDescriptorVisible col : summableColumns) {
            setTempValue(getTotalKey(col), printTableModel.getTotal(col));
        }
    }

    public void setComponentValue(Component component, String key, Object value) {
    }

    @Override
    public ValueModel findElement(String key) {
        return getElement(key);
    }

    @Override
    public IFApplication getApplication() {
        return this.application;
    }

    @Override
    public Object getTempValue(String key) {
        return valueContainers.get(key);
    }

    @Override
    public ValueModel getElement(String key) {
        if (this.printTableModel.getInstanceName().equals(key)) {
            return this.printTableModel;
        }

        if (this.totalsTableModel.getInstanceName().equals(key)) {
            return this.totalsTableModel;
        }

        // Keys that name neither table fall back to temp values; a missing key, or an entry that
        // is not a ValueModel, gives null.
        Object value = valueContainers.get(key);
        return value instanceof ValueModel ? (ValueModel) value : null;
    }

    @Override
    public void setApplication(IFApplication application) {
        this.application = application;
    }

    @Override
    public void setTempValue(String key, Object value) {
        valueContainers.put(key, new SimpleElement(key, null, value));
    }

    @Override
    public PackageLoader getUndoManager() {
        return null;
    }

    @Override
    public void executeCommand(Component source, String command, Object argument) {
    }

    @Override
    public IFModelSupport getModelSupport() {
        return modelSupport;
    }

    /**
     * For example, MAINTENANCE_AMOUNT gives "total_maintenance_amount".
     */
    protected String getTotalKey(ColumnDescriptorVisible col) {
        return "total_" + getColumnKey(col);
    }

    public static String getColumnKey(ColumnDescriptorVisible col) {
        return col.name().toLowerCase();
    }
}
