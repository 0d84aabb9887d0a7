/*
 * Holds a help item name and a help file name; HelpUtils.setupConfig builds these from document
 * options, and either value may be null.
 */
package com.calbetra.steuersznp2012.utils;

public class HelpItem {

	protected String item;
	protected String file;

	public HelpItem(String item, String file) {
		this.item = item;
		this.file = file;
	}

	public String getItem() {
		return item;
	}

	public String getFile() {
		return file;
	}



}
