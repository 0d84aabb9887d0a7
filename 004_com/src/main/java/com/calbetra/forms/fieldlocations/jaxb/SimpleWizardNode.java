package com.calbetra.forms.fieldlocations.jaxb;

public class SimpleWizardNode {

	public SimpleWizardNode(java.lang.String text, java.lang.String text2) {
	}
}
