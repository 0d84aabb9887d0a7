/*
 * Common contract for rule nodes that evaluate a model and may return a FieldBinding.
 */
package com.calbetra.forms.analyse;

import com.calbetra.model.ModelContext;

import java.util.Vector;

public interface Evaluable {
	public FieldBinding evaluate(Vector result, ModelContext dataSet, boolean firstOnly);
}
