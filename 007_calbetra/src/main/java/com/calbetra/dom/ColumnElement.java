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
		// The loop ends only if the new prefix followed by "_" does not again contain the old one.
		while(lid.indexOf(oldDataPrefix + "_") >= 0)
			lid = lid.substring(0, lid.indexOf(oldDataPrefix + "_")) + newDataPrefix +  lid.substring(lid.indexOf(oldDataPrefix + "_") + oldDataPrefix.length(), lid.length());
		setAttribute("list-id", lid);
	}
}
