package com.calbetra.swing;

import javax.swing.ComboBoxModel;

/**
 * Interface for combo-box models that possess knowledge about the value
 * corresponding to a showing item. It is required in the case where the value
 * of the combo box is internally stored in the model. In the general case (such
 * as a model with constant values) this device does nothing more than the model
 * itself.
 * 
 */
public interface IFComboBoxModel extends ComboBoxModel {

  /**
   * @return the value underlying the selected item.
   */
  public Object getRawValue();

  /**
   * Explicitly set the value of this model, effecting a look-up of the value in
   * its list to find the corresponding item.
   * 
   * @param newValue
   *          the value to set
   */
  public void setRawValue( Object newValue );
}
