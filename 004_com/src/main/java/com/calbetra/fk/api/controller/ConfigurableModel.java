/*
 * A controller model that receives a ControllerConfiguration through its single setter.
 */
package com.calbetra.fk.api.controller;

public interface ConfigurableModel extends ControllerModel {

	void setConfiguration(com.calbetra.fk.api.config.ControllerConfiguration controllerConfiguration);
}
