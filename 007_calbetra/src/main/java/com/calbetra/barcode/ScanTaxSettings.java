/*
 * Holds the options that ScanTaxXmlWriter reads while it turns bound form nodes into ScanTax XML
 * elements. Most setters store their argument as given. The setters for the boolean send type, the
 * filter and the two counter indicators check the value first; a bad value is logged through
 * ErrorLog and the previous value is kept.
 */
package com.calbetra.barcode;

import com.calbetra.util.ErrorLog;

/**
 * Contains all parameters needed to create valid ScanTaxXML
 * Used by ScanTaxXmlWriter.
 */
public class ScanTaxSettings implements BarcodeConstants {

    private int blockStart = 0;

    /**
     * Start value of the writer's group counter, which goes back to this value at forms, steuer,
     * notes and form elements.
     */
    private int baseIndex = 0;

    private String sequenceValue = "1";

    /**
     * First seq number given to the pieces of a wrapped text node; each further piece takes the
     * next number.
     */
    private int listStart = 0;
    /**
     * The seq value that every element of a node not using the list counter receives.
     */
    private int nodeSequence = 0;

    /**
     * Whether FV elements carry the list counter in 'seq' (1) or in 'bref' (2).
     */
    private int listCounterIndicator = 1;

    private String valueFormat = "1";

    /**
     * Whether the form counter goes to 'group' (0) or to 'sequence' (1).
     */
    private int formCounterIndicator = 0;

    /**
     * The writer maps 0 and 5 to J/N, 1 to 1/0, 2 to T/F, 3 to true/false and 4 to Y/N; 5 also
     * switches the tag to FVS.
     */
    private int booleanSendType = 0;

    /** String containing filter */
    private String filter = null;

    /** Maximum Length for fvs nodes */
    private int maxLength = 0;
    
    private boolean skipEmpty = false;
    public int getBooleanSendType() {
        return booleanSendType;
    }

    public String getValueFormat() {
        return valueFormat;
    }

    public String getFilter() {
        return filter;
    }

    public int getBaseIndex() {
        return baseIndex;
    }

    public int getFormCounterIndicator() {
        return formCounterIndicator;
    }

    public int getBlockStart() {
        return blockStart;
    }

    public String getSequenceValue() {
        return sequenceValue;
    }


    public int getNodeSequence() {
        return nodeSequence;
    }

    public int getListCounterIndicator() {
        return listCounterIndicator;
    }

    public int getListStart() {
        return listStart;
    }


    public void setBooleanSendType(int booleanSendType) {
        if ((booleanSendType >= 0) && (booleanSendType <= 5) )
            this.booleanSendType = booleanSendType;
        else
            ErrorLog.error("ScanTax Error: Trying to set invalid BooleanSendType: Must be between 0 and 5.");

    }

    public void setValueFormat(String valueFormat) {
        this.valueFormat = valueFormat;
    }

    public void setFilter(String filter) {
        // Null is accepted and clears the filter; any character outside '0'..'9' is logged and the
        // old filter stays.
        if(filter != null)
            for(int i = 0;i<filter.length();i++)
                if(filter.charAt(i)< '0' || filter.charAt(i) > '9'){
                    ErrorLog.error("ScanTax Error: Filter can only contain digits.");
                    return;
                  }
        this.filter = filter;

    }

    public void setBaseIndex(int baseIndex) {
        this.baseIndex = baseIndex;
    }

    public void setFormCounterIndicator(int formCounterIndicator) {
        // 0 makes createFormInfo put the counter in 'group' and the form value in 'sequence'; 1
        // swaps them.
        if((formCounterIndicator!= 0 ) && (formCounterIndicator != 1 ))
            ErrorLog.error("ScanTax Error: Trying to set invalid FormCounterIndicator: Must be GROUPREF or SEQREF");
        else
            this.formCounterIndicator = formCounterIndicator;
    }
    public void setBlockStart(int b) {
        blockStart = b;
    }

    public void setSequenceValue(String s) {
        sequenceValue = s;
    }

    public void setNodeSequence(int s) {
        nodeSequence = s;
    }

    public void setListCounterIndicator(int listCounterIndicator) {
        if ((listCounterIndicator != 2 ) && (listCounterIndicator != 1 ))
            ErrorLog.error("ScanTax Error: Trying to set invalid ListCounterIndicator: Must be BLOCKREF or SEQREF");
        else
            this.listCounterIndicator = listCounterIndicator;

    }

    public void setListStart(int i) {
        listStart = i;
    }



    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Zero or less turns off truncation of type 0 strings, but text wrapping still measures
     * against it, so 0 gives one element per word.
     */
    public void setMaxLength(int i) {
        maxLength = i;
    }

    public boolean isSkipEmpty() {
        return skipEmpty;
    }

    public void setSkipEmpty(boolean b) {
        skipEmpty = b;
    }

}
