/*
 * Answers whether a given value is accepted; FormModel.getDialog returns it.
 */
package com.calbetra.fk.api.dialog;

public interface DialogSpec {

	boolean isAccepted(java.lang.Object value);
}
