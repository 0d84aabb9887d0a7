/*
 * Defines a static holder whose lookup returns null for any string.
 */
package com.calbetra.forms.descriptor;

public final class FormsDescriptors {

	private FormsDescriptors() {
	}

	public static com.calbetra.forms.descriptor.FormsDescriptor lookup(java.lang.String text) {
		return null;
	}
}
