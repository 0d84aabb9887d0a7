package com.calbetra.swing;

import com.calbetra.fk.api.model.ModelSource;

import javax.swing.JPanel;

/**
 * A panel whose value is a model value: the value of the model id, read and written in the panel's
 * value mode.
 */
public abstract class ModelBoundPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/** How the panel's selection is kept as a model value. */
	public enum ValueMode {
		/** Each choice is a boolean value, true for the chosen one. */
		FALSETRUE_BOOLEAN,
		/** The value is the chosen choice's key. */
		KEY
	}

	private String modelId;
	private ValueMode valueMode = ValueMode.KEY;
	private ModelSource modelSource;

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public ValueMode getValueMode() {
		return valueMode;
	}

	public void setValueMode(ValueMode valueMode) {
		this.valueMode = valueMode;
	}

	/** Binds the panel to the model source its value is read from and written to. */
	public void bindModel(ModelSource source) {
		this.modelSource = source;
	}

	public ModelSource getModelSource() {
		return modelSource;
	}
}
