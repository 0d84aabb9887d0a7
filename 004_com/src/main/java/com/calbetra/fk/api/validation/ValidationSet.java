/*
 * A validation result that holds a raw list of messages.
 */
package com.calbetra.fk.api.validation;

public interface ValidationSet {

	java.util.List getMessages();
}
