package com.calbetra.swing;

import com.calbetra.util.PlatformUtils;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Provides a hyperlink-style UI for bringing up a URL in a browser. 
 * 
 *
 */
public class IFLinkLabel extends IFLabel 
{
	private static final long serialVersionUID = 4325377476585497593L;

	private OpenURLListener urlListener;
	
	/**
	 * Instantiates a new link.
	 */
	public IFLinkLabel() {
		super();
		this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	
	/**
	 * Sets the URL that should be opened in the browser.
	 * @param url a valid URL
	 */
	public void setUrl(String url) {
		// Only one listener is ever registered; later calls just retarget it, so clicks never open
		// several URLs.
		if (urlListener == null) {
			urlListener = new OpenURLListener(url);
			addMouseListener(urlListener);
		} 
		else {
			urlListener.setUrl(url);
		}
	}
	
	/**
	 * Conveys a click to the underlying browser. 
	 */
	protected class OpenURLListener extends MouseAdapter {
		private String url;
		
		public OpenURLListener(String url) {
			this.url = url;
		}
		
		public void setUrl(String url) {
			this.url = url;
		}
		
		public void mouseClicked(MouseEvent evt)
		{
			// The URL is read at click time, so a setUrl after construction takes effect
			// immediately.
			PlatformUtils.openUrlInBrowser(url);
		}
		
	}

}
