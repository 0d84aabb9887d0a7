package com.calbetra.forms.analyse;

import com.calbetra.forms.model.FormsDocument;

import java.util.Vector;

/**
 * Finds the problems (Markers) of a return for the problem table.
 */
public interface ProblemLoader {

    public Vector loadProblems(FormsDocument document);
}
