package com.calbetra.steuer.securities;

import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFPanel;

/**
 * Ein IFPanel, das nur SecurityModel-Models (oder null) akzeptiert.
 */
public class ModelFilterPanel extends IFPanel {
  /**
   * @see com.calbetra.swing.IFPanel#setModel(com.calbetra.model.ModelContext)
   */
  public void setModel(ModelContext aModel) {
    // Any other model is dropped silently and the panel keeps the model it had.
    if ((aModel == null) || (aModel instanceof SecurityModel)) {
       super.setModel(aModel);
    }
  }

}
