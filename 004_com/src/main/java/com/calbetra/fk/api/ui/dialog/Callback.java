/*
 * Empty type with no declared members or supertypes.
 */
package com.calbetra.fk.api.ui.dialog;

public interface Callback {
}
