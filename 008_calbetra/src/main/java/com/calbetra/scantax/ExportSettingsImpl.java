/*
 * Holds the options of an export as mutable fields with default values. The setters for
 * booleanSendType, formCounterIndicator, listCounterIndicator and filter check their input; on a
 * bad value they log an error and keep the previous value. The other setters store whatever they
 * are given, negative numbers and null strings included.
 */
package com.calbetra.scantax;

import com.calbetra.util.Log;

public class ExportSettingsImpl implements BarcodeConstants {

    /**
     * FormCounterIndicator GROUPREF = 0. SEQREF = 1
     */
    private int formCounterIndicator = 0;
    /**
     * BooleanSendType, between 0 and 5
     */
    private int booleanSendType = 0;
    /**
     * ListCounterIndicator BLOCKREF = 2 SEQREF = 1
     */
    private int listCounterIndicator = 1;
    /**
     * CounterOffset
     */
    private int counterOffset = 0;
    /**
     * DataVersion
     */
    private String dataVersion = "1";
    /**
     * FormVersion
     */
    private String formVersion = "1";
    /**
     * Sequence number
     */
    private int sequenceNumber = 0;

    /**
     * Maximum nesting depth, default 0
     */
    private int maxDepth = 0;

    /**
     * Start index
     */
    private int startIndex = 0;

    /**
     * Field count
     */
    private int fieldCount = 0;

    /**
     * Should we compress before output
     */
    private boolean compressed = false;

    /**
     * Should we base64 encode before output
     */
    private boolean useBase64 = false;

    /**
     * If true we normalize() the output document before writing.
     */
    private boolean normalize = true;

    /**
     * Optional filter string, digits only
     */
    private String filter = null;

    public int getBooleanSendType() {
        return booleanSendType;
    }

    public String getFormVersion() {
        return formVersion;
    }

    public String getFilter() {
        return filter;
    }

    public int getCounterOffset() {
        return counterOffset;
    }

    public int getFormCounterIndicator() {
        return formCounterIndicator;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }


    public String getDataVersion() {
        return dataVersion;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getListCounterIndicator() {
        return listCounterIndicator;
    }

    public int getMaxDepth() {
        return maxDepth;
    }

    /**
     * Accepts 0 to 5 inclusive; a value such as 6 or -1 is logged and the current value, 0 by
     * default, stays.
     */
    public void setBooleanSendType(int i) {
        if (i>=0 && i<=5) {
            booleanSendType = i;
        } else {
            Log.error("ScanTax Error: Trying to set invalid BooleanSendType: Must be between 0 and 5.");
        }
    }

    public void setFormVersion(String string) {
        formVersion = string;
    }

    /**
     * null is accepted and clears the filter, and so is an empty string. A string such as "12a" is
     * rejected at its first non-digit, and the previous filter stays.
     */
    public void setFilter(String string) {
        if (string != null) {
            for (int i = 0; i < string.length(); i++) {
                if (string.charAt(i) < '0' || string.charAt(i) > '9') {
                    Log.error("ScanTax Error: Filter can only contain digits.");
                    return;
                }
            }
        }
        filter = string;
    }

    public void setCounterOffset(int i) {
        counterOffset = i;
    }

    /**
     * Only 0 and 1 are accepted; any other value is logged and the current one, 0 by default, is
     * kept.
     */
    public void setFormCounterIndicator(int i) {
        if (i==0 || i==1) {
            formCounterIndicator = i;
        } else {
            Log.error("ScanTax Error: Trying to set invalid FormCounterIndicator: Must be GROUPREF or SEQREF");
        }
    }

    public void setSequenceNumber(int i) {
        sequenceNumber = i;
    }

    public void setDataVersion(String string) {
        dataVersion = string;
    }

    public void setStartIndex(int i) {
        startIndex = i;
    }

    /**
     * Only 1 and 2 are accepted, so 0 is rejected; the default is 1.
     */
    public void setListCounterIndicator(int i) {
        if (i==2 || i==1) {
            listCounterIndicator = i;
        } else {
            Log.error("ScanTax Error: Trying to set invalid ListCounterIndicator: Must be BLOCKREF or SEQREF");
        }
    }

    public void setMaxDepth(int i) {
        maxDepth = i;
    }

    public int getFieldCount() {
        return fieldCount;
    }

    public void setFieldCount(int fieldIndex) {
        this.fieldCount = fieldIndex;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean b) {
        compressed = b;
    }

    public boolean isUseBase64() {
        return useBase64;
    }

    public void setUseBase64(boolean b) {
        useBase64 = b;
    }

    public boolean isNormalize() {
		return normalize;
	}

    /** As isNormalize. */
    public boolean isNormalizeOnSave() { return isNormalize(); }

	/**
	 * isNormalizeOnSave reads the same flag, so this setting changes both; a new instance starts
	 * with true.
	 */
	public void setNormalize(boolean b) {
		normalize = b;
	}
}
