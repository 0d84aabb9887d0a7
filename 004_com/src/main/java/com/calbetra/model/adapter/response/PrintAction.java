package com.calbetra.model.adapter.response;

public class PrintAction {

	public void setParameters(java.util.Map<java.lang.String,java.lang.String> map) {
		
	}
}
