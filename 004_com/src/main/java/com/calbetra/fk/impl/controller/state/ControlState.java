/*
 * Empty interface; ControllerState extends it.
 */
package com.calbetra.fk.impl.controller.state;

public interface ControlState {
}
