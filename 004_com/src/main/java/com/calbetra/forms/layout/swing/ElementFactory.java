package com.calbetra.forms.layout.swing;

public class ElementFactory {

	public java.awt.Component createComponent(org.w3c.dom.Element element) {
		return null;
	}

	public java.awt.Component createBackgroundComponent(org.w3c.dom.Element element) {
		return null;
	}

	public java.awt.Component createForegroundComponent(org.w3c.dom.Element element) {
		return null;
	}

	public static java.lang.Object convertModelId(java.lang.String text) {
		return null;
	}
}
