/*
 * A marker interface that declares no methods of its own.
 */
package com.calbetra.event;

public interface TimeListener {
}
