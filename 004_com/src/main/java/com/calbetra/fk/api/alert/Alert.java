/*
 * An alert's message resource and message type, and release, which returns an object.
 */
package com.calbetra.fk.api.alert;

public interface Alert {

	java.lang.Object getMessageResource();

	com.calbetra.fk.api.message.MessageType getMessageType();

	java.lang.Object release();
}
