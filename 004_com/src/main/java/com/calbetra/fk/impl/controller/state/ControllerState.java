package com.calbetra.fk.impl.controller.state;

public interface ControllerState extends com.calbetra.fk.impl.controller.state.ControlState {

	java.lang.Object getTransferData();

	boolean hasFeature(com.calbetra.fk.api.ui.button.DialogFeature dialogFeature);

	boolean isFeatureEnabled(com.calbetra.fk.api.ui.button.DialogFeature dialogFeature);
}
