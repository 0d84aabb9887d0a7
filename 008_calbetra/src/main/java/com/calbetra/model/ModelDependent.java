package com.calbetra.model;

/**
 * A model element on which values depend: it notifies the model listeners that it is given when
 * it changes.
 */
public interface ModelDependent extends ModelSource {
}
