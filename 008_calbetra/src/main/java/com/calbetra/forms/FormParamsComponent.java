package com.calbetra.forms;

import java.util.Vector;

/**
 * A form element that opens a dialog by class name and passes it parameter lists read from the
 * form definition.
 */
public interface FormParamsComponent {

	public String getDialogClass();

	public void setDialogClass(String dialogClass);

	public Vector[] getParameters();

	public void setParameters(Vector[] params);
}
