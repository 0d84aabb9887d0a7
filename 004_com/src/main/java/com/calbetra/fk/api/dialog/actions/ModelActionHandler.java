package com.calbetra.fk.api.dialog.actions;

public interface ModelActionHandler {

	java.lang.String getActionId();
}
