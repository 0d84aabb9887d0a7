/*
 * An event that carries a Date, read through getDate.
 */
package com.calbetra.event;

public interface TimeEvent {

	java.util.Date getDate();
}
