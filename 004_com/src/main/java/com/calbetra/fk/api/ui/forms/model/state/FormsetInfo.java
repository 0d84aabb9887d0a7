/*
 * A form set's name and its page context string.
 */
package com.calbetra.fk.api.ui.forms.model.state;

public interface FormsetInfo {

	java.lang.String getName();

	java.lang.String getPageContext();
}
