package com.calbetra.forms.analyse;

import com.calbetra.model.IFModel;

import java.util.Vector;

/**
 * A node of an analysis tree that checks the model and adds what it finds to the problems.
 */
public interface FunctionContext {

    /**
     * Adds the node's findings to problems; the first entry found, or null.
     */
    public AnalysisEntry resolveFirst(Vector problems, IFModel model, boolean includeInvisibles);
}
