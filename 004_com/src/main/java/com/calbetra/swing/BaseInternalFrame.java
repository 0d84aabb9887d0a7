package com.calbetra.swing;

import javax.swing.JInternalFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An internal frame of the desktop that shows a document: it has an id, and the views that page
 * through a document tell which page is shown.
 */
public class BaseInternalFrame extends JInternalFrame {

	private static final long serialVersionUID = 1L;

	/** The document the frame shows. */
	protected Object document;

	private String id;

	public BaseInternalFrame(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
		super(title, resizable, closable, maximizable, iconifiable);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Logger getLogger() {
		return LoggerFactory.getLogger(getClass());
	}

	/** The index of the shown page, or -1 when the frame shows no pages. */
	public int getCurrentPageIndex() {
		return -1;
	}

	public int getCurrentIndex() {
		return getCurrentPageIndex();
	}

	/** The id of the shown page, or null. */
	public String getCurrentPageId() {
		return null;
	}

	/** The path of the group the shown page belongs to, or null. */
	public Object getCurrentGroupPath() {
		return null;
	}
}
