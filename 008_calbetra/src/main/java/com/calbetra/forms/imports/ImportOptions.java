package com.calbetra.forms.imports;

import com.calbetra.model.ValueModel;

/**
 * ImportOptions is the contract for objects that are used to collect
 * configuration options for an import operation.
 * 
 */
public interface ImportOptions {

  /**
   * Returns true if the given item should be imported
   * into the document.
   * 
   * @param item ValueModel of interest
   * @return boolean
   */
   
  public boolean canImportItem(ValueModel item);
  
  /**
   * Describes how the import is to be performed.
   * 
   * @return the import mode
   */
   
  public int getImportMode();
  
  /**
   * Returns the status of these options.
   * 
   * @return int status value
   */
   
  public int getStatus();
  
   /**
   * Returns true when an import can be started with this object.
   * 
   * @return boolean
   */
   
  public boolean isReady();

  /**
   * Returns true when these options are available.
   * 
   * @return boolean
   */
  public boolean isAvailable();

  /**
   * Finalizes the options.
   */
  public void prepare2();

  /**
   * Returns true when the given item can be overwritten.
   * 
   * @param item ValueModel
   * @return boolean
   */
   
  public boolean canOverwrite(ValueModel item);
  
  /**
   * Returns true when the given item can be skipped.
   * 
   * @param item ValueModel of item being checked
   * @return boolean
   */
   
  public boolean canSkip(ValueModel item);
  
}
