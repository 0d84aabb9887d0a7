/*
 * A spacer whose width is a boxed Integer, so a caller must allow for null.
 */
package com.calbetra.fk.api.dialog.buttons;

public interface SpacerSpec {

	java.lang.Integer getWidth();
}
