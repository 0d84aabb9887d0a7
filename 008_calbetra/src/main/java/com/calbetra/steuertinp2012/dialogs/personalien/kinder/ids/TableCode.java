package com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids;

/**
 * Each constant pairs a table's data model id with its concrete column codes. It also supplies the
 * mapping from shared codes to those columns.
 */
public enum TableCode {

    MAIN                  ("F11OV1TAB", MainColCode.values()) {
        @Override
        protected IConcreteColumnCode getOwnColumnCode(SharedColumnCode code) {
            return MainColCode.parseSharedColCode(code);
        }
    },
    EXTERNAL_CARE         ("F61_ChildrenExternalCare", ExternalCareColCode.values()) {
        @Override
        protected IConcreteColumnCode getOwnColumnCode(SharedColumnCode code) {
            return ExternalCareColCode.parseSharedColCode(code);
        }
    },
    EXTERNAL_CARE_DETAIL  ("F61_ChildrenExternalCareCosts", ExternalCareDetailColCode.values()) {
        @Override
        protected IConcreteColumnCode getOwnColumnCode(SharedColumnCode code) {
            return ExternalCareDetailColCode.parseSharedColCode(code);
        }
    },
    ;
    
    private String modelId;
    private IConcreteColumnCode[] columnCodes;

    /**
     * The array passed in is the values() copy of the column enum, so it holds every concrete code
     * of that table.
     */
    private TableCode(String modelId, IConcreteColumnCode[] columnCodes) {
        this.modelId = modelId;
        this.columnCodes = columnCodes;
    }

    /**
     * @return The id of this table as present in the data model.
     */
    public String getModelId() {
        return modelId;
    }
    
    /**
     * Returns the id of a column specified by its column code.
     * 
     * @param code - A logical column code representing the column whose id is requested.
     *               May be a SharedColumnCode or an IConcreteColumnCode. If it's a
     *               SharedColumnCode, the column will only be found if it's shared by
     *               this table. If it's an IConcreteColumnCode, its model id is returned
     *               as it is.
     *         
     * @return The id of the requested column as present in the data model or <code>null</code>
     *         if a shared column doesn't exist in this table.
     */
    public String getColumnId(IColumnCode code) {
        // For shared columns, we just map them to our own implementation.
        // For own columns, we can continue directly with the provided column code.
        IColumnCode resolved = code;
        // Shared codes are translated first. A translation to null means the table lacks that
        // column and falls through to the null return.
        if(code instanceof SharedColumnCode) {
            resolved = getOwnColumnCode((SharedColumnCode) code);
        }
        // IConcreteColumnCode represents an own column. We just return the modelId:
        if(resolved != null && resolved instanceof IConcreteColumnCode) {
            return ((IConcreteColumnCode) resolved).getModelId();
        }
        // If neither of this applies, we just fail and return null.
        return null;
    }

    /**
     * Returns the concrete column code that stands for a shared column code in this table.
     * 
     * @param code - A shared column code whose concrete representation is requested.
     * 
     * @return If the column represented by the specified shared code exists in this table,
     *         a corresponding concrete column code is returned, or <code>null</code> if no
     *         such column exists in this table.
     */
    protected abstract IConcreteColumnCode getOwnColumnCode(SharedColumnCode code);

    /**
     * The stored array itself is returned, not a copy, so callers must not modify it.
     */
    public IConcreteColumnCode[] getOwnColumnCodes() {
        return columnCodes;
    }
}
