/*
 * Callbacks for a print operation: one on cancel, and one on finish that also receives a list of
 * runnables.
 */
package com.calbetra.forms.print;

public interface PrintListener {

	void onCancel(com.calbetra.forms.print.PrintOperation printOperation);

	void onFinish(com.calbetra.forms.print.PrintOperation printOperation, java.util.List<java.lang.Runnable> list);
}
