package com.calbetra.s;

/**
 * 
 * Interface for table models which support a batch mode for table updates
 * 
 * @see ExcelImporter
 */
public interface BatchAware {

    /**
     * Turned on before a bulk import and always turned off again in a finally block.
     */
    public void setBatchMode(boolean mode);

}
