/*
 * A ModelSource with no members of its own; ControllerState extends it.
 */
package com.calbetra.fk.impl.controller.base;

public interface Controller extends com.calbetra.fk.api.model.ModelSource {
}
