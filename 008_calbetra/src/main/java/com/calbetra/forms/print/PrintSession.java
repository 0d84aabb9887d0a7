/*
 * Declares the contract for a form print session, covering job state and control, feeding forms
 * into the job, page geometry, drawing primitives in page coordinates, and rendering options. The
 * default methods are built on the abstract primitives. A thick horizontal or vertical line
 * becomes a fillBox call, and the region, component and area markers map to drawFrame and
 * clearOverlay. An implementation that changes those two methods therefore changes the markers
 * too.
 */
package com.calbetra.forms.print;

import com.calbetra.forms.model.FormsetNode;
import com.calbetra.swing.IFFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.OutputStream;
import java.net.URL;

public interface PrintSession {

	public static final int STATE_READY = 0;
	public static final int STATE_ACTIVE = 1;
	public static final int STATE_FINISHED = 2;
	public static final int STATE_CANCELLED = 3;
	public static final int STATE_ABORTED = 4;
	public static final int STATE_UNKNOWN = 5;
	/**
	 * PrintUtilities2 likewise treats a page orientation of 1 as landscape and any other value as
	 * portrait.
	 */
	public static final int ORIENTATION_PORTRAIT = 0;
	public static final int ORIENTATION_LANDSCAPE = 1;
	public static final int ORIENTATION_REVERSE_LANDSCAPE = 2;
	
	public int getPrintState();
	
	public void cancelPrinting();
	
	public void resetPrinting();
	
	public boolean showPrintDialog();
	
	public void finishPrinting(IFFrame parent, final Runnable onFinish);
	
	public void setOrientation(int orientation);
	
	public int getOrientation();
	
	public void setPrintMode(int mode);
	
	public int getCurrentPageIndex();
	
	public void printFormPage(IFFrame parent, FormsetNode formset, int occurrence, boolean single);
	
	public void printFormOccurrence(IFFrame parent, FormsetNode formset, int occurrence, boolean single);
	
	public void printFormSetAll(IFFrame parent, FormsetNode formset, boolean single);

	public void printSinglePage(IFFrame parent, PdfBackground pdf);
	
	public void printFormSet2(IFFrame parent, FormsetNode formset, boolean single);

	/**
	 * In PrintUtilities2 the matching flushPages argument is a page queue index from 0 to 4.
	 */
	public void flushPages(int action);

	public Insets getCellInsets();
	
	public int getNumberOfPages();

	public Dimension getPageSize(int orientation);
	
	public boolean printFrame(IFFrame parent, PrintSettings settings);	

	public void drawFrame(int x, int y, int w, int h);
	
	public void drawRect(int x, int y, int w, int h);
	
	public void drawLine(int x1, int y1, int x2, int y2);

	/**
	 * Draws a line of the given thickness and color. Horizontal and vertical lines are drawn as a
	 * strip the way dashed form lines draw their segments (fillBox with the color as stroke);
	 * other lines are drawn plain.
	 */
	public default void drawLine(int x1, int y1, int x2, int y2, int thickness, Color color) {
		// y1 == y2 is checked first, so a line whose two ends are equal becomes a zero-width box.
		// For example, (10,50) to (4,50) with thickness 0 gives fillBox(4, 50, 6, 1, 0, null,
		// color), since a thickness below 1 is raised to 1. Lines that are neither horizontal nor
		// vertical ignore thickness and color.
		if (y1 == y2)
			fillBox(Math.min(x1, x2), y1, Math.abs(x2 - x1), Math.max(1, thickness), 0, null, color);
		else if (x1 == x2)
			fillBox(x1, Math.min(y1, y2), Math.max(1, thickness), Math.abs(y2 - y1), 0, null, color);
		else
			drawLine(x1, y1, x2, y2);
	}
	
	public void drawOval(int x, int y, int w, int h);
	
	/**
	 * Also ends every region, component and area through the default end methods above.
	 */
	public void clearOverlay();

	/** As drawFrame. */
	public default void beginRegion(int x, int y, int w, int h) { drawFrame(x, y, w, h); }

	/** As clearOverlay. */
	public default void endRegion() { clearOverlay(); }

	/** As drawFrame. */
	public default void beginComponent(int x, int y, int w, int h) { drawFrame(x, y, w, h); }

	/** As clearOverlay. */
	public default void endComponent() { clearOverlay(); }

	/** As clearOverlay. */
	public default void endArea() { clearOverlay(); }
	
	public double getPrintScaleFactor();
	
	public int getPageWidth();
	
	public int getPageHeight();
	
	public int getMarginTop();

	public void drawImage(URL imageURL, int x, int y, int width, int height, Component target);

	public void drawTextBox(Rectangle cell, Insets insets, String availableText, int anchor, Color fill, Font font);

	public void drawCellBorder(Rectangle cell, Insets insets);

	public void drawColoredText(Rectangle cell, Insets insets, String availableText, int anchor, Color color, Font font);

	public void fillBox(int x, int y, int w, int h, int anchor, Color fill, Color stroke);
	
	public void fillArea(int x, int y, int w, int h, Color fill, Color stroke);

	public void drawBox(int x, int y, int w, int h, int cornerRadius, Color strokeColor);

	public void drawMeasuredText(Rectangle cell, Insets insets, String availableText, int anchor, Font font, FontMetrics fm);

	public void drawText(Rectangle cell, Insets insets, String availableText, int anchor, Font font);

	public void layoutCell(Rectangle cell, Insets insets, FontMetrics fm);

	public Color adjustColor(Color forColor, boolean isStroke);
	
	public Graphics getGraphics();
	
	public void writeTo(OutputStream os);

	public void setUnderline(boolean underline);
	
	public void setFontName(String fontName);
	
	public void setMonochrome(boolean monochrome);
	
	public void setGrayscale(boolean grayscale);
	
	public void setSuppressExtraForms(boolean suppress);
	
	public void setAntialias(boolean antialias);
	
	public void setDebug(boolean debug);
	
	public boolean isVisible();
	
	public boolean isActive();
	
	public boolean isReady();

	public int[] measureText(String availableText, int availableWidth, FontMetrics fm);

	public void setFrame(IFFrame parent);

	public void setEnabled(boolean enable);
}
