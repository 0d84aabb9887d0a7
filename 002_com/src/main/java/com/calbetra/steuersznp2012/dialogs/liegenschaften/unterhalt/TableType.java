package com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt;

public enum TableType {
    /**
     * The model IDs of the two types differ only by the suffix. The offset shifts PAST columns by
     * one.
     */
    CURRENT("", 0), PAST("Vergangen", 1);

    private String suffix;
    private int columnOffset;

    TableType(String suffix, int columnOffset) {
        this.suffix = suffix;
        this.columnOffset = columnOffset;
    }

    /**
     * @return suffix appended to the model ID, empty for CURRENT
     */
    public String getSuffix() {
        return suffix;
    }

    /**
     * @return model ID for the form
     */
    public String getModelId() {
        return new StringBuilder("F5E1.._UnterhaltEffTable").append(suffix)
                .toString();
    }

    /**
     * Column offset for recognizing columns on the model and indexing values on
     * the printable table model. CURRENT has none, PAST has 1.
     * 
     * @return 0 based column offset
     */
    public int getColumnOffset() {
        return columnOffset;
    }

    /**
     * @param modelId
     * @return parsed instance or {@link #CURRENT}
     */
    public static TableType parse(String modelId) {
        // Unknown or null IDs fall back to CURRENT, because equals with null is false.
        for (TableType type : values()) {
            if (type.getModelId().equals(modelId))
                return type;
        }
        return CURRENT;
    }
}
