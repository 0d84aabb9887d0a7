package com.calbetra.model;

/**
 * A model element that observes an expression (an enable, filter or instance expression): it
 * registers with the expression as a model source and is removed from it with onModelRemoved.
 */
public interface ModelObserver extends ModelSource {
}
