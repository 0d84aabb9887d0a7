package com.calbetra.fk.api.model;

/**
 * The target of a window's actions: the model that the dialogs its buttons open work on.
 */
public interface ActionTarget extends DataModel {
}
