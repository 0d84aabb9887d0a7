/*
 * Supplies the default name for an untitled tax form by reading the "untitled.name" entry from
 * TaxMessages.
 */
package com.calbetra.steuer.form;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.resource.TaxMessages;

public abstract class BaseSteuerForm extends DocumentApplication {
public BaseSteuerForm() {

	super();
}

@Override
protected String getDefaultUntitledName() {

	return TaxMessages.getString("untitled.name");
}
}
