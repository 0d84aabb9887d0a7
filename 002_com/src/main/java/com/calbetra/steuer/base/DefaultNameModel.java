package com.calbetra.steuer.base;

import com.calbetra.forms.model.AppHolder;
import com.calbetra.resources.Resources;

public abstract class DefaultNameModel extends AppHolder {

@Override
protected String getDefaultName() {
  return Resources.getString("untitled.name");
}
}
