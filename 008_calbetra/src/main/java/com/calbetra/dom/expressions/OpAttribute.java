/*
 * Evaluates its one operand to a name and reads that property from a StorageItem. When there is no
 * storage item, the result is null. When connected, it registers itself as the storage item's
 * observer and removes itself again on disconnect.
 */
package com.calbetra.dom.expressions;

import com.calbetra.storage.ItemObserver;
import com.calbetra.storage.StorageItem;
import com.calbetra.util.Log;

/**
 * An expression for retrieving attributes.
 */
public class OpAttribute extends OpFunction implements ItemObserver {

    public static final String ATTRIBUTE_NAME = "attribute";

    private StorageItem storage;

    /**
     * A null storage is accepted but logged; eval then always returns null.
     */
    public OpAttribute(StorageItem storage) {
        this.storage = storage;
        if (storage == null) {
            Log.error("\\attribute may only be used in an IFDocumentModel! " +
                                "Target container must be declared constant for IFShadowModel.");
        }
    }

    @Override
    public Object eval() {
        if (storage != null) {
            // The name is taken through toString, so non-string values also work as property
            // names; a null name gives null.
            Object nameObj = operands[0].eval();
            if (nameObj != null) {
                return storage.getProperty(nameObj.toString());
            }
        }
        return null;
    }

    @Override
    public int arity() {
        return 1;
    }

    @Override
    public String getOpName() {
        return ATTRIBUTE_NAME;
    }

    /**
     * @see com.calbetra.dom.expressions.OpFunction#disconnectOperands()
     */
    @Override
    public void disconnectOperands() {
        super.disconnectOperands();
        if (storage != null) {
            storage.removeObserver(this);
        }
    }

    /**
     * @see com.calbetra.dom.expressions.OpFunction#setOperands(IFExpression[], boolean)
     */
    @Override
    protected void setOperands(IFExpression[] expressions,
                               boolean connect) {
        super.setOperands(expressions, connect);
        // The observer is added only when connecting and when storage exists, matching the null
        // check in disconnectOperands.
        if (connect && storage != null) {
            storage.addObserver(this);
        }
    }

    /**
     * Replaces the storage item the attributes are read from.
     */
    public void setStorage(StorageItem storage) {
        this.storage = storage;
        addModelListener2(null);
    }

}
