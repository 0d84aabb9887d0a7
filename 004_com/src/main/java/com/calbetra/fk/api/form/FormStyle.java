/*
 * Empty interface; FormInstance.getStyle returns it.
 */
package com.calbetra.fk.api.form;

public interface FormStyle {
}
