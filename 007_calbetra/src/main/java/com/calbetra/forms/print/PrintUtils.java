/*
 * Static hub for printing that forwards most work to one PrintUtilitiesImpl, chosen on first need
 * by platform and the "usenewprint" preference and loaded by class name. It also holds shared
 * print state (printing flag, colour modes, text rotation, vertical offset, page margin and
 * length, the current job options and the dialog class name) and provides text drawing helpers
 * that use the implementation's font metrics correction and, when printTextGlobal is true, page
 * coordinates. The implementation is only created in ensurePrintUtilities, which hasPageSetup,
 * pageSetup and startPrinting call, so every other delegating method needs one of those to have
 * run first.
 */
package com.calbetra.forms.print;

import com.calbetra.font.ErrorLog;
import com.calbetra.font.PlatformUtils;
import com.calbetra.forms.model.FieldResolver;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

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
 * Static print helpers shared by the print utilities.
 * The platform-specific implementation (PrintUtilities1 or PrintUtilities2)
 * is loaded by name, depending on the platform and user settings.
 */
public class PrintUtils
{
	/**
	 * Alignment codes for drawAlignedText; only CENTER and RIGHT move the text, and every other
	 * value leaves it at the left padding.
	 */
	public final static int ALIGN_CENTER = 0;
	public final static int ALIGN_LEFT = 1;
	public final static int ALIGN_JUSTIFY = 2;
	public final static int ALIGN_FILL = 3;
	public final static int ALIGN_RIGHT = 4;	
	public final static int ALIGN_NONE = 5;	

    /**
     * Options of the current job, stored by startPrinting and returned by getPrintJob.
     */
    private static PrintOptions printJob = null;
    
    public static Insets getCellInsets()
    {
        return printUtilities.getCellInsets();
    }
    
    public static int getCurrentOccurrenceIndex()
    {
        return printUtilities.getCurrentOccurrenceIndex();
    }
    
    public static boolean hasPageSetup( IFPreferencesModel prefs )
    {
        ensurePrintUtilities( prefs );
        return printUtilities.hasPageSetup() ;
    }

    /**
     * Draws one line of text aligned inside bounds; null or empty text draws nothing.
     */
    public static void drawAlignedText(Graphics g, Rectangle bounds, Insets pad, String rawText, int alignment)
    {
        if (rawText != null && rawText.length() > 0)
        {
            FontMetrics fm = g.getFontMetrics();
            
            // The measured width is divided by the implementation's correction factor to bring it
            // into layout units before alignment.
            int rawTextWidth = Math.round(fm.stringWidth(rawText) / getFontMetricsCorrection());
        
			int rawX = 0;
			int rawY = 0;

			int maxTextWidth = bounds.width;
			int height = bounds.height;
            
            if (pad != null)
            {
           	 	rawX += pad.left;
				rawY += pad.top;
				maxTextWidth -= (pad.left + pad.right);
				height -= (pad.top + pad.bottom);
			}
			
			// With width 100, padding 5 left and 5 right, and a 40-wide text, the free width is
			// 90, so CENTER gives x 5 + 25 = 30 and RIGHT gives x 5 + 50 = 55.
			switch(alignment)
			{
				case ALIGN_CENTER:
				{
					rawX += (maxTextWidth - rawTextWidth)/2;
					break;
				}
				case ALIGN_RIGHT:
				{
					rawX += (maxTextWidth - rawTextWidth);
					break;
				}
				default:
				{
				}
			}

			// Centres the font height vertically and moves to the baseline: height 20, font height
			// 12 and max ascent 10 give y = top padding + 4 + 10.
			rawY += ((height - fm.getHeight())/2 + fm.getMaxAscent());
			                
            // When the implementation prints text in page coordinates, the bounds origin and the
            // shared vertical offset are added to the local position.
            if (PrintUtils.printTextGlobal())
            {
            	rawX += bounds.x;
            	rawY += bounds.y + PrintUtils.getOffsetY();
            }			

			drawStringSafe(g, rawText, rawX, rawY);
       }
    }
    
    /**
     * Returns the start index of each line when the text is wrapped to the given width.
     */
    public static int[] wrapText(String s, int width, FontMetrics fm)
    {
    	int [] displayInfo = new int[1];

        // The line limit is width times the correction factor, the opposite direction of the
        // division in drawAlignedText.
        int maxLineWidth = (int)((double) width * getFontMetricsCorrection());

        Vector lineIndices = new Vector();        
        int lineStart = 0;
        int lineNaturalEnd = s.length();

        while(lineStart < lineNaturalEnd)
        {       
            lineIndices.addElement(new Integer(lineStart));
            
            int curTotalLineWidth = 0;
            int onePrevCharIsSpaceAt = -1;     
	        char c;
            int charWidth;
            int i;
            
            for( i = lineStart ; i < lineNaturalEnd ; i++ )
            {
                c = s.charAt( i );
                                
                // A newline ends the line and the next one starts after it; a newline as the last
                // character starts no further line.
                if( c == '\n' )
                {
                	lineStart = i+1;
                	break;
                }

                charWidth = fm.charWidth( c );
            
                // On overflow the line breaks after the last space seen; with widths of 1 and a
                // limit of 4, "ab cd" overflows at 'd' and gives starts {0, 3}.
                if( curTotalLineWidth + charWidth > maxLineWidth )
                {
                    // A space at index 0 is not used as a break point, and a space is only
                    // recorded after it has fit.
                    if( onePrevCharIsSpaceAt > 0 )
                    {
                        lineStart = onePrevCharIsSpaceAt + 1;
                    }
                    else
                    {
                    	// a line always takes at least one character
                    	lineStart = i == lineStart? i+1 : i;
                    }
                    break;
                }
                
                if(c == ' ')
                {
                	onePrevCharIsSpaceAt = i;
                }

                curTotalLineWidth += charWidth;
            }
                        
            // Reaching the end of the text without a break ends the outer loop.
            if(i == lineNaturalEnd)
            {
       			lineStart = i;
            } 
        }
                
        displayInfo = new int[lineIndices.size()];
        for(int i = 0; i < displayInfo.length; i++)
        {
        	displayInfo[i] = ((Integer)lineIndices.elementAt(i)).intValue();
        }

        return displayInfo;
    }
   
    /**
     * Draws text wrapped by wrapText, one line per font height from the top padding; maxLines of 0
     * draws every line, otherwise at most that many.
     */
    public static void drawWrappedText(Graphics g, Rectangle bounds, Insets pad, String rawText, int maxLines, FontMetrics fm)
    {
        if ((rawText == null) || (rawText.length() == 0)) 
        {
            return;
        }
        
        if (fm == null)
        {
            fm = g.getFontMetrics();
        }
        
        int rawX = 0;
        int rawY = fm.getMaxAscent();

        int lineWidth = bounds.width;
        int lineHeight = fm.getHeight();
        int height = bounds.height;

        if (pad != null)
        {
       	 	rawX += pad.left;
			rawY += pad.top;
			lineWidth -= (pad.left + pad.right);
			height -= (pad.top + pad.bottom);
		}
		            
        if (PrintUtils.printTextGlobal())
        {
           	rawX += bounds.x;
           	rawY += bounds.y + PrintUtils.getOffsetY();
        }			
        
        int lineStart = 0;

        int [] displayInfo = wrapText(rawText, lineWidth, fm);        
        int lineCount = maxLines == 0 ? displayInfo.length : Math.min(displayInfo.length, maxLines); 
        
        int lineEnd;
        
        for(int i = 0; i < lineCount; i++)
        {
        	if(i < displayInfo.length - 1)
        	{
        		lineEnd = displayInfo[i+1];
        	}
        	else
        	{
        		lineEnd = rawText.length();
        	}
 
			// Each line runs from its start index to the next line's start, or to the end of the
			// text for the last line, and is trimmed so the newline and spaces at the break are
			// not drawn.
			drawStringSafe(g, rawText.substring( lineStart, lineEnd ).trim(), rawX, rawY);
           
            lineStart = lineEnd;
            rawY += lineHeight;
        }
    }       

	/**
	 * Page margin and length are only stored and returned here.
	 */
	private static int pageMargin = 2;
	private static int pageLength = 0;

	/**
	 * Vertical offset added to text y by the drawing helpers when printTextGlobal is true.
	 */
	private static int offsetY = 0;
	protected static boolean printing;
	protected static boolean grayscale = false;
	protected static boolean monochrome = false;
	protected static boolean textRotation = false;
	protected static boolean pageSetupDone = false;
	
	protected static PrintPreviewFrame previewFrame;

	/**
	 * Chosen implementation; stays null until ensurePrintUtilities succeeds and again after
	 * resetPrintUtilities.
	 */
	private static PrintUtilitiesImpl printUtilities;
	/**
	 * Loads the implementation only once; if loading fails, the Throwable is logged, the field
	 * stays null and the next call tries again.
	 */
	private static void ensurePrintUtilities(IFPreferencesModel prefs)
	{
		if (printUtilities == null)
		{
			try
			{
				// The printing flag is set before the class is loaded, so it stays true even when
				// loading fails.
				printing = true;
				
				boolean defaultToGifIcon;
				
				// platforms that use GIF icons always use the old print utilities
				if (PlatformUtils.usesGifIcons()) {
					defaultToGifIcon = true;
				} else {
					// The preference defaults to true, so PrintUtilities2 is used unless
					// "usenewprint" is explicitly false.
					defaultToGifIcon = ! prefs.getBoolean("usenewprint", true);
				}
				
				Class clazz;
				if (defaultToGifIcon) {
					clazz = Class.forName("com.calbetra.forms.print.PrintUtilities1");
				} else {
					clazz = Class.forName("com.calbetra.forms.print.PrintUtilities2");
				}

				printUtilities = (PrintUtilitiesImpl)clazz.newInstance();
			}
			catch(Throwable t)
			{
				ErrorLog.logWarning(t);
			}
		}
	}
    
    /**
     * Makes sure an implementation exists, then hands the page setup to it.
     */
    public static boolean pageSetup( IFPreferencesModel prefs )
    {
        ensurePrintUtilities(prefs);
        boolean retVal = printUtilities.pageSetup(prefs) ;
        return retVal ;
    }

	/**
	 * Any Exception from drawString is logged as a warning instead of stopping the print; Errors
	 * still propagate.
	 */
	public static void drawStringSafe(Graphics g, String s, int x, int y)
	{
		try
		{
			g.drawString(s, x, y);
		}
		catch(Exception e)
		{
			ErrorLog.logWarning(e);
		}
	}
	
	public static boolean supportsTextRotation()
	{
		return printUtilities.supportsTextRotation();
	}
	
	public static void stopPrinting(IFFrame parentFrame, Runnable whenDone)
	{
		printUtilities.stopPrinting(parentFrame, whenDone);
	}
	
	public static boolean isMonochrome()
	{
		return monochrome;
	}

	public static void setGrayscale(boolean grayscale)
	{
		PrintUtils.grayscale = grayscale;
	}
	public static void setMonochrome(boolean monochrome)
	{
		PrintUtils.monochrome = monochrome;
	}
	/**
	 * grayscale turns only pure black into gray and takes precedence; monochrome leaves white as
	 * it is, draws other foreground colours black and turns backgrounds into the average of their
	 * channels, so (200, 100, 0) becomes gray 100.
	 */
	public static void setPrintColor(Graphics g, Color color, boolean background)
	{
		if (grayscale && Color.black.equals(color))
		{
			g.setColor(Color.gray);
		}
		else if (monochrome && !Color.white.equals(color))
		{
			if (background)
			{
				int newGray = ((color.getRed() + color.getGreen() + color.getBlue())/3);
				g.setColor(new Color(newGray, newGray, newGray));
			}
			else
			{
				g.setColor(Color.black);
			}
		}
		else
		{
			g.setColor(color);
		}
	}
		
	public static float getFontMetricsCorrection()
	{
		return printUtilities.getFontMetricsCorrection();
	}

		
	public static void setTextRotation(boolean textRotation)
	{
		PrintUtils.textRotation = textRotation;
	}
	public static boolean isTextRotation()
	{
		return textRotation;
	}
	
	public static int getNumberOfPages()
	{
		return printUtilities.getNumberOfPages();
	}
	
	public static Dimension getPageSize(int pageIndex)
	{
		return printUtilities.getPageSize(pageIndex);
	}
	
	public static boolean isPrinting()
	{
		return printing;
	}
	
	public static void setPrinting(boolean printing)
	{
		PrintUtils.printing = printing;
	}
	
	public static PrintOptions getPrintJob()
	{
		return printJob;
	}	

	public static void setPrintJob(PrintOptions printJob)
	{
		PrintUtils.printJob = printJob;
	}	    

	public static double getPrintScale()
	{
		return printUtilities.getPrintScale();
	}

	public static void setPageMargin(int pageMargin)
	{
		PrintUtils.pageMargin = pageMargin;
	}
	
	public static void setPageLength(int pageLength)
	{
		PrintUtils.pageLength = pageLength;
	}

	public static void setOffsetY(int offsetY)
	{
		PrintUtils.offsetY = offsetY;
	}

	public static int getOffsetY()
	{
		return offsetY;
	}

	public static int getPageLength()
	{
		return pageLength;
	}

	public static int getPageMargin()
	{
		return pageMargin;
	}

	public static void printForm(IFFrame parentFrame, FormsetNode model, int recordIndex,
									boolean newPages)
	{
		printUtilities.printForm(parentFrame, model, recordIndex, newPages);
	}

	public static void printFormNamed(IFFrame parentFrame, FieldResolver resolver, String formsetName)
	{
		printUtilities.printForm(parentFrame, resolver, formsetName);
	}
	
	public static void printFormSet(IFFrame parentFrame, FormsetNode model, boolean newPageForRecord)
	{
		printUtilities.printFormSet(parentFrame, model, newPageForRecord);
	}
	
	public static void printPage(IFFrame parentFrame, PrintItem item)
	{
		printUtilities.printPage(parentFrame, item);
	}		
	
	/**
	 * The next call that goes through ensurePrintUtilities selects and loads the implementation
	 * again.
	 */
	public static void resetPrintUtilities()
	{
		//this must be called when the class used for printing changes
		printUtilities = null;
	}
	
	public static boolean printTextGlobal()
	{
		return printUtilities.printTextGlobal();
	}
	
	/**
	 * Clears the configured dialog class, loads the implementation if needed, stores the job
	 * options and resets the page setup flag before the implementation starts printing.
	 */
	public static boolean startPrinting(IFFrame frame, IFPreferencesModel prefs, PrintOptions printOptions)
	{
        setDialogClassName( null );
		ensurePrintUtilities(prefs);
		setPrintJob(printOptions);
		setPageSetupDone(false);
		return printUtilities.startPrinting(frame, prefs);
	}
    
    private static String dialogClassName = null ;
    
    public static void setDialogClassName( String className )
    {
        dialogClassName = className ;
    }
    
    public static String getDialogClassName()
    {
        return dialogClassName ;
    }
    
    /**
      * Creates the named dialog class through its constructor taking a java.awt.Frame
      * and shows it.
      */
    public static void showDialog( IFFrame parentFrame, String className )
    {
        if (className != null)
        {
            try 
            {
                Class dialogClass =  Class.forName( className );
                // The class must have a public constructor taking a java.awt.Frame, and the result
                // is cast to IFDialog.
                Constructor constructor = dialogClass.getConstructor(new Class[] { Frame.class });
                IFDialog dialog = (IFDialog)constructor.newInstance(new Object[] { parentFrame });

				// The dialog copies the parent frame's decorated setting before it is shown.
				dialog.setDecorated( parentFrame.isDecorated() );
                
                dialog.setVisible( true );
            }
            catch(  IllegalAccessException iae )
            { ErrorLog.logError( iae ); }
            catch( InstantiationException ie )
            { ErrorLog.logError( ie ); }
            catch( InvocationTargetException ite )
            { 
                ErrorLog.logError( ite );
                if( ite.getTargetException() != null )
                {
                    ErrorLog.logError( ite.getTargetException() );
                }
            } 
            catch( ClassNotFoundException cnfe )
            {
                ErrorLog.logMessage( "Class not found: " + className );
                ErrorLog.logError( cnfe );
            } 
            catch( NoSuchMethodException nsme )
            {
                ErrorLog.logMessage( "Class " + className + "has no constructor with param java.awt.Frame" );
                ErrorLog.logError( nsme );
            } 
            catch( Throwable th )
            {
                ErrorLog.logError( th );
            }
        }
    }
    
    /**
     * Shows the dialog whose class name was set through setDialogClassName, if any.
     */
    public static void showConfiguredDialog( IFFrame parentFrame )
    {
        if (dialogClassName != null)
        {
            showDialog( parentFrame, dialogClassName );
        }
    }

	/**
	 * startPrinting sets this back to false at the start of every job.
	 */
	public static void setPageSetupDone(boolean pageSetupDone)
	{
		PrintUtils.pageSetupDone = pageSetupDone;
	}
	public static boolean isPageSetupDone()
	{
		return pageSetupDone;
	}
}
