/*
 * Lets visible and internal columns resolve model ids and indices per table type.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt;

public interface IColumnDescriptor {

    public String getModelId(TableType baseModel);

    public int getModelIndex(TableType baseModel);
}
