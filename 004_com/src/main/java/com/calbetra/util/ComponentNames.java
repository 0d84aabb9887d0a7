package com.calbetra.util;

public final class ComponentNames {

	private ComponentNames() {
	}

	public static void assign(java.lang.Object value, java.lang.String text) {
		
	}
}
