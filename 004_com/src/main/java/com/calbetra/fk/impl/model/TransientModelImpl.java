/*
 * Extends the form model type and adds no members of its own.
 */
package com.calbetra.fk.impl.model;

public interface TransientModelImpl extends com.calbetra.fk.impl.model.FormModel {
}
