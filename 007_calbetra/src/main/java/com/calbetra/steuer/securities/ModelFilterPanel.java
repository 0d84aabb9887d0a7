package com.calbetra.steuer.securities;

import com.calbetra.model.IFModel;
import com.calbetra.swing.IFPanel;

/**
 * Ein IFPanel, das nur SecurityModel-Models (oder null) akzeptiert.
 */
public class ModelFilterPanel extends IFPanel {
  /**
   * @see com.calbetra.swing.IFPanel#setModel2(com.calbetra.model.IFModel)
   */
  public void setModel2(IFModel aModel) {
    // Any other model is dropped silently and the panel keeps the model it had.
    if ((aModel == null) || (aModel instanceof SecurityModel)) {
       super.setModel2(aModel);
    }
  }

}
