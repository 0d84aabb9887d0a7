package com.calbetra.fk.api.controller;

public interface ConfigurableModel {

	void setConfiguration(com.calbetra.fk.api.config.ControllerConfiguration controllerConfiguration);
}
