package com.calbetra.dom;

import org.w3c.dom.Element;

public class ColumnElement
	extends DomNode
	implements AttributeNames {

	public final static String COLUMN_NAME = "column";

	public ColumnElement(Element element) {
		super(element);
	}

	/**
	 * After the base rename, every "oldPrefix_" inside the pipe-separated list-id is rewritten;
	 * for example, with old "a" and new "b", "a_x|a_y" becomes "b_x|b_y".
	 */
	public void changeIdIndex(String oldDataPrefix, String newDataPrefix) {
		super.changeIdIndex(oldDataPrefix, newDataPrefix);
		// change list refs (list-id="sk_ref1_max_require|sk_ref2_max_require")
		String lid = getAttribute("list-id");
		// Searching resumes after each swap, so a new prefix holding the old one is not swapped again.
		int idx = lid.indexOf(oldDataPrefix + "_");
		while(idx >= 0) {
			lid = lid.substring(0, idx) + newDataPrefix +  lid.substring(idx + oldDataPrefix.length(), lid.length());
			idx = lid.indexOf(oldDataPrefix + "_", idx + newDataPrefix.length() + 1);
		}
		setAttribute("list-id", lid);
	}
}
