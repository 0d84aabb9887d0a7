/*
 * A button's icon reference and action id; this type does not extend ButtonSpec.
 */
package com.calbetra.fk.api.dialog.buttons;

public interface ModelActionButtonSpec {

	java.lang.String getIconRef();

	java.lang.String getActionId();
}
