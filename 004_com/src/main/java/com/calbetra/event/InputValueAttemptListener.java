/*
 * A marker interface that declares no callbacks of its own.
 */
package com.calbetra.event;

public interface InputValueAttemptListener {
}
