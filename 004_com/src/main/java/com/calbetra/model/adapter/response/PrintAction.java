package com.calbetra.model.adapter.response;

public class PrintAction {

	private java.util.Map<java.lang.String,java.lang.String> parameters;


	public void setParameters(java.util.Map<java.lang.String,java.lang.String> map) {
		this.parameters = map;
	}
}
