/*
 * Declares one lookup that gives the data value for a model source.
 */
package com.calbetra.fk.impl.state;

public interface ValueState {

	com.calbetra.fk.api.data.DataValue getValueFor(com.calbetra.fk.api.model.ModelSource modelSource);
}
