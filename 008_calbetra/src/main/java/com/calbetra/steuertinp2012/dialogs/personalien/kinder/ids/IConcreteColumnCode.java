package com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids;

/**
 * This interface has only one purpose: we derive all non-shared column codes
 * from this interface. That way we can differentiate between codes that exist
 * in a single table and those that exist in multiple tables.
 */
public interface IConcreteColumnCode extends IColumnCode {
    
    /**
     * @return The column id of this column code as present in the data
     *         model.
     */
    String getModelId();
}
