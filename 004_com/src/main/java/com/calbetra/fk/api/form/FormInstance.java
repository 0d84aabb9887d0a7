/*
 * A form instance that exposes its FormStyle.
 */
package com.calbetra.fk.api.form;

public interface FormInstance {

	com.calbetra.fk.api.form.FormStyle getStyle();
}
