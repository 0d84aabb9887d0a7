package com.calbetra.swing;

public class ComponentEnumeration {

	public ComponentEnumeration(java.lang.Object value, boolean flag) {
	}

	public boolean hasMoreElements() {
		return false;
	}

	public boolean nextElement() {
		return false;
	}
}
