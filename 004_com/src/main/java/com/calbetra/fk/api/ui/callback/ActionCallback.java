/*
 * A ControllerContext with no members of its own.
 */
package com.calbetra.fk.api.ui.callback;

public interface ActionCallback extends com.calbetra.fk.api.controller.context.ControllerContext {
}
