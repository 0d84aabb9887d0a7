package com.calbetra.data;

import com.calbetra.fk.impl.model.FormModel;

/**
 * The scope values are looked up in: the form model of an action, or the global scope of all
 * forms, which has no model.
 */
public final class Scope {

	public static final Scope GLOBAL = new Scope(null);

	private final FormModel model;

	public Scope(FormModel model) {
		this.model = model;
	}

	/** The form model of the scope, or null for the global scope. */
	public FormModel getModel() {
		return model;
	}
}
