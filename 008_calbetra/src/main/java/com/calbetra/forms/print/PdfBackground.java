package com.calbetra.forms.print;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * One physical sheet of a print session: the PrintPages placed on it (the first with the page
 * header and footer, the following ones appended below it while they fit) and the page of the
 * background PDF drawn behind them.
 */
public class PdfBackground {
	private final int orientation;
	private final Vector pages = new Vector();
	private int availableSpace = -1;
	private int sectionIndex = -1;
	private String backgroundName;
	private int backgroundPage = -1;

	/**
	 * @param orientation 0 portrait, 1 landscape
	 */
	public PdfBackground(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * Places a page on the sheet, below the pages placed before.
	 */
	public void addPage(PrintSession session, PrintPage page) {
		boolean first = pages.isEmpty();
		if (first)
			availableSpace = session.getPageSize(orientation).height;
		availableSpace -= page.measureHeight(session, first, first);
		pages.addElement(page);
	}

	/** As addPage. */
	public void addLine(PrintSession session, PrintPage line) { addPage(session, line); }

	/**
	 * Returns the height left on the sheet, or -1 before a page is placed.
	 */
	public int getAvailableSpace() {
		return availableSpace;
	}

	/**
	 * Returns the height left on the sheet; a sheet without pages has the session's full page
	 * height.
	 */
	public int getAvailableSpace(PrintSession session) {
		return pages.isEmpty() ? session.getPageSize(orientation).height : availableSpace;
	}

	public int getPageCount() {
		return pages.size();
	}

	public int getOrientation() {
		return orientation;
	}

	/**
	 * Sets the index of this sheet within its form.
	 */
	public void setPageIndex(int index) {
		sectionIndex = index;
	}

	/**
	 * Returns the index of this sheet within its form.
	 */
	public int getSectionIndex() {
		return sectionIndex;
	}

	public void setBackgroundPdf(String name) {
		backgroundName = name;
	}

	public String getBackgroundName() {
		return backgroundName;
	}

	public void setBackgroundPdfPage(int page) {
		backgroundPage = page;
	}

	public int getBackgroundPage() {
		return backgroundPage;
	}

	/**
	 * Returns the page of the background PDF drawn behind the sheet, or -1 for none.
	 */
	public int getPageIndex() {
		return backgroundName != null ? backgroundPage : -1;
	}

	/**
	 * Prints the pages of the sheet into the session.
	 */
	public void render(PrintSession session) {
		Dimension size = session.getPageSize(orientation);
		Rectangle printRect = new Rectangle(0, 0, size.width, size.height);
		for (int i = 0; i < pages.size(); i++) {
			((PrintPage) pages.elementAt(i)).paintPage(session, printRect, i == 0, i == 0);
		}
	}

	/**
	 * Exports the pages of the sheet into the session (PDF).
	 */
	public void draw(PrintSession session) {
		render(session);
	}

	/**
	 * Releases the pages and their sections.
	 */
	public void release() {
		for (Enumeration e = pages.elements(); e.hasMoreElements();)
			((PrintPage) e.nextElement()).clearSections();
	}

	public void dispose() {
		release();
		pages.clear();
	}
}
