package com.calbetra.model.adapter.response;

import java.util.Map;

/**
 * A print or export asked for by the user, with its parameters such as "official" and "pdf".
 */
public class PrintAction {

	private Map<String, String> parameters;

	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	/** The parameter as a boolean; false when it is not set. */
	public boolean isSet(String name) {
		return parameters != null && Boolean.parseBoolean(parameters.get(name));
	}
}
