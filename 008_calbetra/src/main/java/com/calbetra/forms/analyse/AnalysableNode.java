package com.calbetra.forms.analyse;

import com.calbetra.model.ModelContext;

import java.util.Vector;

/**
 * A model node that the rules analysis checks itself.
 */
public interface AnalysableNode {
	/**
	 * Analyses the node within the given model and adds what it finds to the list.
	 */
	public RulesManager analyse(Vector list, ModelContext context, boolean flag);
}
