/*
 * Empty interface; DataModel.createInstance returns it.
 */
package com.calbetra.fk.api.runtime.action;

public interface ActionInstance {
}
