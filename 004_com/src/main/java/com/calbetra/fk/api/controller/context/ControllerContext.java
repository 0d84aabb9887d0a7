/*
 * Empty marker interface; ActionCallback extends it.
 */
package com.calbetra.fk.api.controller.context;

public interface ControllerContext {
}
