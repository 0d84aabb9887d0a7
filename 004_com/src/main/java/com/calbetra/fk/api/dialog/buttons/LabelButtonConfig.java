/*
 * A button config that adds a configuration id and a string-to-string parameter map, and
 * redeclares getId with the same signature.
 */
package com.calbetra.fk.api.dialog.buttons;

public interface LabelButtonConfig extends com.calbetra.fk.api.dialog.buttons.ButtonConfig {

	java.lang.String getId();

	java.lang.String getConfigurationId();

	java.util.Map<java.lang.String,java.lang.String> getConfigurationParams();
}
