package com.calbetra.forms.print;

import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 *
 * PrintUtils is a class with static functions for
 * doing page setup and printing chores.
 */
public class PrintUtils
{
	public static final int ALIGN_CENTER  = 0;
	public static final int ALIGN_LEFT    = 1;
	public static final int ALIGN_JUSTIFY = 2;
	public static final int ALIGN_TOP     = 3;
	public static final int ALIGN_RIGHT   = 4;
	 
	public static final int PRINT_MODE_NEW = 5;
	 
	
	private static PrintSettings printJob = null;

	protected static boolean initializing = false;
	protected static boolean grayscale = false;
	protected static boolean monochrome = false;  // over-ride to print in black
	protected static boolean rotateText = false;
	protected static boolean inPrintProcess  = false;
	protected static String headerText = null;
	protected static boolean suppressExtraForms = false;
	
	protected static PageCanvas previewFrame;

	// implementation chosen at runtime, see ensurePrintUtilities
	private static PrintUtilitiesImpl printUtilities = null;
	
	private static int cellPadding = 0;
	
	private static int footerOffset = 2;
	private static int yOffset=0;
	
	private static String	dialogClassName = null;

	// page being printed and the frame printed from, set by the print implementations
	private static int pageNumber = 0;
	private static IFFrame printFrame = null;

	/**
	 * Whether a print job shows its status dialog with the pages as they are printed.
	 */
	public static boolean previewEnabled = true;

	// print job layout set by callers before a form set is built (the case list prints with mode
	// 3 and without borders, headers and footers)
	private static int printMode = 0;
	private static boolean printBorders = true;
	private static boolean printHeaders = true;
	private static boolean printFooters = true;

	// delayed initialization
	private static void ensurePrintUtilities(IFPreferencesModel prefs) {
		// The implementation is chosen once. If loading fails the field stays null and the next
		// call retries; meanwhile delegates such as getCellInsets throw NullPointerException. So
		// hasPageSetup, showPageSetup or startPrinting must run before the other delegates.
		if (printUtilities == null) {
			try {
				initializing = true;
				int printMode;
				
				// Platforms using GIF icons always get PrintUtilities1; elsewhere the
				// "usenewprint" preference, true by default, selects PrintUtilities2.
				if (PlatformUtils.usesGifIcons()) {
					printMode = 1;
				} else {
					printMode = prefs.getBoolean("usenewprint", true) ? 0 : 1;
				}
				Class   puClz;
				if (printMode != 0) {
					puClz = Class.forName("com.calbetra.forms.print.PrintUtilities1");
				} else {
					puClz = Class.forName("com.calbetra.forms.print.PrintUtilities2");
				}
				// The class needs a public no-arg constructor and must implement
				// PrintUtilitiesImpl. Any failure, including a failed cast, is logged and
				// swallowed.
				printUtilities = (PrintUtilitiesImpl)puClz.newInstance();
			} catch (Throwable th) {
				Log.logThrowable(th);
			}
		}
	}
			
	public static Insets getCellInsets() {
		return printUtilities.getCellInsets();
	}

	/** As getCellInsets. */
	public static Insets getDefaultCellInsets() { return getCellInsets(); }

	/** As getCellInsets. */
	public static Insets getDefaultInsets() { return getCellInsets(); }                    
	
	/**
	 * Pairs with setCellPadding; both use the yOffset field.
	 */
	public static int getCellPadding(){
	    return yOffset;
	}
	
	public static int 	getOccurrenceIndex() {
		return printUtilities.getCurrentOccurrenceIndex();
	}

        /**
         * Pairs with setYOffset, which PrintPagePanel calls with each section's top; both use the
         * cellPadding field.
         */
        public static int getYOffset() {
            return cellPadding;
        }

        public static int getFooterOffset(){
            return footerOffset;
        }
	
	public static float getFontMetricsCorrection() {
		return printUtilities.getFontMetricsCorrection();
	}
	
	public static int getNumberOfPages() {
		return printUtilities.getNumberOfPages();
	}

	// size of form page
	public static Dimension getPageSize(int scale){
		return printUtilities.getPageSize(scale);
	}

	public static double getPrintScale() {
		return printUtilities.getPrintScale();
	}
	
	public static boolean hasPageSetup (IFPreferencesModel prefs) {
		ensurePrintUtilities(prefs);
		
		return printUtilities.hasPageSetup();
	}

	public static boolean showPageSetup(IFPreferencesModel prefs) {
		ensurePrintUtilities(prefs);
		
		return printUtilities.pageSetup(prefs);
	}

	public static boolean isMonochrome(){
		return monochrome;
	}
 
	public static boolean supportsTextRotation(){
		return printUtilities.supportsTextRotation();
	}

	public static void printForm(IFFrame owner, FormsetNode formRow, int formIndex, boolean promptUser) {
		printUtilities.printForm(owner, formRow, formIndex, promptUser);
	} 
	public static void printForm(IFFrame owner, FormSet formModel, String zoom){
		printUtilities.printForm(owner, formModel, zoom);
	}

	/** As printFormSet. */
	public static void printFormset(IFFrame owner, FormsetNode formSetNode, boolean withDialog) { printFormSet(owner, formSetNode, withDialog); }

	public static void printFormSet(IFFrame owner, FormsetNode formSetNode, boolean withDialog) {
		printUtilities.printFormSet(owner, formSetNode, withDialog);
	}

	public static void printPage(IFFrame owner, PrintPage2 sheet){
		printUtilities.printPage(owner, sheet);
	}

	/**
	 * Forces the next ensurePrintUtilities to choose again, so a changed "usenewprint" preference
	 * takes effect.
	 */
	public static void resetPrintUtilities() {
		 printUtilities = null;

	}

	public static void setCellPadding(int n) {
	    yOffset = n;
	}

	public static void setYOffset(int n) {
	    cellPadding = n;
	}

        public static void setFooterOffset(int n){
            footerOffset = n;
        }

	public static boolean startPrinting(IFFrame owner, IFPreferencesModel prefs, PrintSettings ps) {
                // Cleared first so a dialog set during an earlier print run is not shown for this
                // one.
                setDialogClassName(null);
		
                // Must precede the delegation below, which dereferences printUtilities.
                ensurePrintUtilities(prefs);
                
		setPrintJob(ps);
		setInPrintProcess(false);
		return printUtilities.startPrinting(owner, prefs);
	}

	public static void stopPrinting(IFFrame owner, Runnable callback) {
		printUtilities.stopPrinting(owner, callback);
	}

	public static int getPrintMode() {
		return printMode;
	}

	public static void setPrintMode(int mode) {
		printMode = mode;
	}

	public static boolean isPrintBorders() {
		return printBorders;
	}

	public static void setPrintBorders(boolean b) {
		printBorders = b;
	}

	public static boolean isPrintHeaders() {
		return printHeaders;
	}

	public static void setPrintHeaders(boolean b) {
		printHeaders = b;
	}

	public static boolean isPrintFooters() {
		return printFooters;
	}

	public static void setPrintFooters(boolean b) {
		printFooters = b;
	}

	/**
	 * Shows the title of the document being printed or exported in the frame's title bar.
	 */
	public static void setFrameTitle(IFFrame frame, String title) {
		if (frame != null)
			frame.setTitle(title);
	}

	public static void setDialogClassName(String className) {
		dialogClassName = className;
	}

	public static String getDialogClassName() {
		return dialogClassName;
	}

	/**
	 * Show a dialog box that takes a Frame as parameter.
	 */
	static public void showDialog(IFFrame owner, String className) 
	{
		// The class needs a public constructor taking one java.awt.Frame. Every failure is logged,
		// never rethrown, and a null name does nothing.
		if (className != null) {
			try {
				Class clz = Class.forName(className);
				Constructor c = clz.getConstructor(new Class[] {Frame.class});
				IFDialog dialog = (IFDialog)c.newInstance(new Object[] {owner});
				
				dialog.setModel2(owner.getDocumentModel());
				dialog.setVisible(true);
			} catch (IllegalAccessException ex) {
				Log.errorThrowable(ex);
			} catch (InstantiationException ex) {
				Log.errorThrowable(ex);
			} catch (InvocationTargetException ex) {
				Log.errorThrowable(ex);
				// Also logs the exception thrown inside the constructor, which the wrapper only
				// carries.
				if (ex.getTargetException() != null) {
					Log.errorThrowable(ex.getTargetException());	
				}
			} catch (ClassNotFoundException ex) {
				Log.error("Class not found: " + className);
				Log.errorThrowable(ex);
			} catch (NoSuchMethodException ex) {
				Log.error("Class " + className + "has no constructor with param java.awt.Frame");
				Log.errorThrowable(ex);
			} catch (Throwable ex) {
				Log.errorThrowable(ex);	
			}
		}
	}
	
	/**
	 * Show the dialog whose class name was set with setDialogClassName, if any.
	 */
	static public void showConfiguredDialog(IFFrame owner) {
		if (dialogClassName != null) {
			showDialog(owner, dialogClassName);
		}
	} 

	/**
	 * drawString that logs exceptions instead of throwing them.
	 */
	static public void drawString(Graphics gr, String str, int x, int y) {
		try {
			gr.drawString(str, x, y);
		} catch (Exception ex) {
			Log.logThrowable(ex);
		}
	}	
	
	static public void drawAlignedString(Graphics gr, Rectangle bounds, Insets insets, String str, int align) 
	{
		if (str == null || str.length() <= 0) {
			return;
		}
			
		FontMetrics fm = gr.getFontMetrics();
		// The measured width is divided by the correction factor: stringWidth 120 with correction
		// 1.2 gives 100.
		int width = Math.round(fm.stringWidth(str) / getFontMetricsCorrection());
		int x = 0;
		int y = 0;

		// Normalize the rect and insets to 0,0.
		int boundsWidth = bounds.width;
		int boundsHeight = bounds.height;
		if (insets != null) {
			x += insets.left;
			y += insets.top;
			boundsWidth -= insets.left + insets.right;
			boundsHeight -= insets.top + insets.bottom;
		}
			
		// Only center and right move x; ALIGN_LEFT, ALIGN_JUSTIFY and ALIGN_TOP all start at the
		// left inset. A string wider than the box gets a negative offset under center or right.
		switch(align) {
		case ALIGN_CENTER:
			x += (boundsWidth - width) / 2;
			break;
		case ALIGN_RIGHT:
			x += boundsWidth - width;
			break;
		}
		
		// This baseline centers the font's line height vertically: box 30, font height 14 and max
		// ascent 11 give 8 + 11 = 19.
		int textHeight = (boundsHeight - fm.getHeight()) / 2 + fm.getMaxAscent();
		drawString(gr, str, x, y + textHeight);
	}

	/**
	 * Compute the lineBreaks offsets in the string (indeces into string).
	 * Lines are broken at newlines, and on word breaks when the width is exceeded.
	 */
	
	static public int[] computeLineBreaks(String str, int pageWidth, FontMetrics fm) {
		int[] lineBreaks = new int[1];
		// The limit is the width times the correction, the inverse of dividing a measured width:
		// width 100 with correction 1.2 allows 120 metric units.
		int fmCorrection = (int)((double) pageWidth * getFontMetricsCorrection());
		
		// Holds the start index of each line; an empty string gives an empty array.
		Vector vLineBreaks = new Vector();
		int lineStart = 0, nChars = str.length();
		
		// With every char 10 wide and a limit of 40, "ab cd" gives {0, 3}: "d" overflows and the
		// line restarts after the space at index 2.
		while (lineStart < nChars) {
			vLineBreaks.addElement(new Integer(lineStart));

			// break on word break or on page end
			int wordBreak = -1, lineWidth = 0;
			int idx = lineStart;
			for (; idx < nChars; idx++) {
				char ch = str.charAt(idx);
				// A newline ends the line and stays inside that line's span; the next line starts
				// after it.
				if (ch == '\n') {
					lineStart = idx + 1;
					break;
				}
				int chWidth = fm.charWidth(ch);
	
				if (lineWidth + chWidth > fmCorrection) {
					// Break after the last space seen. With none, a char that overflows mid-line
					// starts the next line.
					if (wordBreak > 0) {
						lineStart = wordBreak+1;
					} else if (idx == lineStart) {  // if word won't fit on page, send to printer anyway!
						lineStart = idx + 1;  // advance to prevent infinite loop for really long words
					} else {
						lineStart = idx;
					}
					break;	
				}
				
				if (ch == (char)0x20) {
					wordBreak = idx;
				}	
				lineWidth += chWidth;
			}
			// The end of the string was reached without a break; this ends the outer loop.
			if (idx >= nChars) {
				lineStart = idx;
			}
		}
	
		lineBreaks = new int[vLineBreaks.size()];
		for (int i = 0; i < lineBreaks.length; i++) {
			lineBreaks[i] = ((Integer)vLineBreaks.elementAt(i)).intValue();
		}
		return lineBreaks;	
	}

	/**
	 *
	 * Print a String top left in bounds, wrapped word boundary, nLines limit.
	 * nLines = 0 sets no limit.
	 *
	 */
	static public void drawWrappedString(Graphics gr, Rectangle bounds, Insets insets, String str, int nLines, FontMetrics fm)
	{
		if (str == null || str.length() <= 0) {
			return;
		}
		if (fm == null) {
			fm = gr.getFontMetrics();
		}

		int x = 0;
		// y starts at the max ascent so the first line's glyphs sit inside the top of the box.
		int y = fm.getMaxAscent();
		int width = bounds.width;
		int height = bounds.height;

		if (insets != null) {
			x += insets.left;
			y += insets.top;
			width -= insets.left + insets.right;
			height -= insets.top + insets.bottom;
		}

		int lineStart = 0;
		// Lines are measured against the width inside the insets.
		int[] lineBreaks = computeLineBreaks(str, width, fm);
		
		int breaks = nLines == 0 ? lineBreaks.length : Math.min(lineBreaks.length, nLines);
		for (int i = 0; i < breaks; i++) {
			int lineEnd;
			if (i < lineBreaks.length - 1) {
				lineEnd = lineBreaks[i+1];
			} else {
				lineEnd = str.length();
			}
			// trim drops the trailing space or newline each span still holds.
			drawString(gr, str.substring(lineStart, lineEnd).trim(), x, y);
			lineStart = lineEnd;
			y += fm.getHeight();
		}
	}

	/** As setPrintColor. */
	static public void setGraphicsColor(Graphics gr, Color c, boolean gray) { setPrintColor(gr, c, gray); }

	// set correct color for print: <black> gets color gray, if grayscale;
	// in monochrome mode, anything not white prints black, or its gray average, if gray=true.
	static public void setPrintColor(Graphics gr, Color c, boolean gray){
		// Grayscale is checked first and changes only exact black, so with both modes on, black
		// prints gray.
		if (grayscale && Color.black.equals(c)) {
			gr.setColor(Color.gray);
		} else if (monochrome && !Color.white.equals(c)){
			if (gray) {
				// A plain channel average: red 255,0,0 prints as 85,85,85.
				int gr_val = (c.getRed() + c.getGreen() + c.getBlue()) /3;
				gr.setColor(new Color(gr_val,gr_val,gr_val));
			} else {
				gr.setColor(Color.black);
			}
		} else {
			gr.setColor(c);
		}
	}
	
	static public void setGrayscale(boolean b) {
		grayscale = b;
	}
	static public void setMonochrome(boolean b) {
		monochrome = b;
	}
	// text for the page header of the printed formsets, null for none
	static public void setHeaderText(String text) {
		headerText = text;
	}
	static public String getHeaderText() {
		return headerText;
	}
	// true: the extra (additional) forms of a formset are left out of the print
	static public void setSuppressExtraForms(boolean b) {
		suppressExtraForms = b;
	}
	static public boolean isSuppressExtraForms() {
		return suppressExtraForms;
	}
	static public void setRotateText(boolean b) {
		rotateText = b;
	}
	static public boolean isTextRotated(){
		return rotateText;
	}

	public static PrintSettings getPrintJob(){
		return printJob;
	}

	public static void setPrintJob(PrintSettings ps){
		printJob = ps;
	}

	public static boolean isPrinting(){
		return initializing;
	}

	public static void setInitializing(boolean b){
		initializing = b;
	}
	
	/**
	 * The number of the page being printed (1 for the first), 0 before the first page.
	 */
	public static int getPageNumber(){
		return pageNumber;
	}

	public static void setPageNumber(int n){
		pageNumber = n;
	}

	/**
	 * The frame whose document is printed.
	 */
	public static void setFrame(IFFrame frame){
		printFrame = frame;
	}

	public static boolean isInPrintProcess(){
		return inPrintProcess;
	}
	
	public static void setInPrintProcess(boolean juice){
		inPrintProcess = juice;
	}
}
