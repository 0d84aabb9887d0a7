package com.calbetra.swing;

public interface FormsPanel {

	boolean getId();

	void writeXML(com.calbetra.actionitems.AbstractFormsCustomAction.XmlWriter xmlWriter);
}
