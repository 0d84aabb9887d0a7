package com.calbetra.forms.print;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A printed page of the page model that prints straight to a Graphics (PrintUtilities1 and 2):
 * the sections of a form placed on one sheet, with the background PDF page drawn behind them.
 */
public class PrintPage2 {
	private final int orientation;
	private final Vector sections = new Vector();
	private int pageIndex = -1;
	private String pdfName;
	private int pdfPage = -1;

	/**
	 * @param orientation 0 portrait, 1 landscape
	 */
	public PrintPage2(int orientation) {
		this.orientation = orientation;
	}

	public void addSection(PrintSection2 section) {
		sections.addElement(section);
	}

	public void addSection(PrintSession session, PrintSection2 section) {
		addSection(section);
	}

	/** As addSection. */
	public void addSegment(PrintSection2 section) { addSection(section); }

	/** As addSection. */
	public void addSegment(PrintSession session, PrintSection2 section) { addSection(session, section); }

	/**
	 * Returns the height left on the sheet below the sections.
	 */
	public int getAvailableSpace() {
		int space = PrintUtils.getPageSize(orientation).height;
		for (Enumeration e = sections.elements(); e.hasMoreElements();)
			space -= ((PrintSection2) e.nextElement()).getSectionHeight();
		return space;
	}

	/**
	 * Returns the height left on the sheet of the session's page size below the sections.
	 */
	public int getAvailableSpace(PrintSession session) {
		int space = session.getPageSize(orientation).height;
		for (Enumeration e = sections.elements(); e.hasMoreElements();)
			space -= ((PrintSection2) e.nextElement()).getSectionHeight();
		return space;
	}

	public int getOrientation() {
		return orientation;
	}

	/**
	 * 1 if the sheet is printed rotated (landscape), else 0.
	 */
	public int getRotation() {
		return orientation == 1 ? 1 : 0;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * Returns the index of this page within its form (its occurrence).
	 */
	public int getOccurrenceIndex() {
		return pageIndex;
	}

	public void setBackgroundPdf(String pdfName) {
		this.pdfName = pdfName;
	}

	public String getPdfName() {
		return pdfName;
	}

	public void setBackgroundPdfPage(int pdfPage) {
		this.pdfPage = pdfPage;
	}

	public int getBackgroundPage() {
		return pdfPage;
	}

	public int getPdfPageIndex() {
		return pdfPage;
	}

	/**
	 * Prints the sections one under the other.
	 */
	public void paint(Graphics g) {
		int y = 0;
		for (Enumeration e = sections.elements(); e.hasMoreElements();) {
			PrintSection2 section = (PrintSection2) e.nextElement();
			Graphics sg = g.create();
			try {
				sg.translate(0, y);
				section.print2(sg);
			} finally {
				sg.dispose();
			}
			y += section.getSectionHeight();
		}
	}

	public void render(Graphics g) {
		paint(g);
	}

	/**
	 * Prints the sections into a print session.
	 */
	public void render(PrintSession session) {
		Dimension size = session.getPageSize(orientation);
		Rectangle printRect = new Rectangle(0, 0, size.width, size.height);
		for (Enumeration e = sections.elements(); e.hasMoreElements();)
			((PrintSection2) e.nextElement()).paint(session, printRect);
	}

	/**
	 * Returns the index of this page within its form.
	 */
	public int getPageNumber() {
		return pageIndex;
	}

	/**
	 * Releases the sections and forgets them.
	 */
	public void reset() {
		release();
		sections.clear();
	}

	public void release() {
		for (Enumeration e = sections.elements(); e.hasMoreElements();)
			((PrintSection2) e.nextElement()).release();
	}
}
