/*
 * Controller state that combines ControlState and Controller, and exposes transfer data and
 * whether a DialogFeature is present and enabled.
 */
package com.calbetra.fk.impl.controller.state;

public interface ControllerState extends com.calbetra.fk.impl.controller.state.ControlState, com.calbetra.fk.impl.controller.base.Controller {

	java.lang.Object getTransferData();

	boolean hasFeature(com.calbetra.fk.api.ui.button.DialogFeature dialogFeature);

	boolean isFeatureEnabled(com.calbetra.fk.api.ui.button.DialogFeature dialogFeature);
}
