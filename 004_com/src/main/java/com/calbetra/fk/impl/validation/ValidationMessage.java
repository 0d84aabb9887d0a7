/*
 * Declares one method that returns the text of a validation message.
 */
package com.calbetra.fk.impl.validation;

public interface ValidationMessage {

	java.lang.String getMessageText();
}
