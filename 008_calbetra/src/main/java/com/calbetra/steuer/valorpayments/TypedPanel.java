/*
 * Panel that accepts only a null model or a DepotPosition; any other model is silently ignored.
 */
package com.calbetra.steuer.valorpayments;

import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFPanel;

public class TypedPanel extends IFPanel {

  @Override
  public void setModel(ModelContext newModel) {
    if(newModel == null || newModel instanceof DepotPosition)
      super.setModel(newModel);
  }
}
