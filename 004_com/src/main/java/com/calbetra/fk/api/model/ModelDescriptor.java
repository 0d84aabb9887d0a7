/*
 * A factory that creates a TransientModel.
 */
package com.calbetra.fk.api.model;

public interface ModelDescriptor {

	com.calbetra.fk.api.model.TransientModel createModel();
}
