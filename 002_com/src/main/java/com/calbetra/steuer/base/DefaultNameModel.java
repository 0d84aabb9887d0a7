/*
 * Supplies the default title for unnamed documents from the untitled.name message.
 */
package com.calbetra.steuer.base;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.resource.TaxMessages;

public abstract class DefaultNameModel extends DocumentApplication {

@Override
protected String getDefaultUntitledName() {
  return TaxMessages.getString("untitled.name");
}
}
