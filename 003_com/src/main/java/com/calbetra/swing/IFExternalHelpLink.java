/*
 * A JLabel shown as an underlined HTML link that opens its stored URL through
 * PlatformUtils.openExternalUrl, on a mouse click or through actionPerformed. As a
 * ViewAwareComponent it gets an HTML view, and setViewData keeps that view's HTMLDocument, whose
 * style sheet setFontSize uses to turn CSS size words into points. The string setters for font
 * family, size, weight, style and color change the label's Font and foreground from text values.
 */
package com.calbetra.swing;

import com.calbetra.common.PlatformUtils;
import com.sun.java.help.impl.ViewAwareComponent;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.text.View;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

public class IFExternalHelpLink extends JLabel implements  ActionListener, ViewAwareComponent  
{

    private static final Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    private HTMLDocument document;
	/**
	 * The click listener and actionPerformed read this field when the event happens, so a setUrl
	 * call after construction still takes effect.
	 */
	String url = "";
    /**
     * Holds the plain link text without the HTML wrapper, so getText returns what the caller set
     * rather than the markup the label displays.
     */
    private String text = "External Link";
    
    /** Create the component. */
    public IFExternalHelpLink()
    {
		super();
		// setText has to run before getBaselineAlignment, because the alignment is divided by the
		// preferred height of the wrapped text.
		setText("External Link");
 		setAlignmentY(getBaselineAlignment());
 		setBackground(UIManager.getColor("EditorPane.background"));
 		setForeground(Color.blue);
	
 		invalidate();
		
        addMouseListener(new MouseAdapter()
    	{
            public void mouseClicked(MouseEvent e)
            {
				PlatformUtils.openExternalUrl(url);
            }
        });	        
        
		setCursor(handCursor);
		
    }
 
    /** Sets the link text. */
    public void setText(String s)
    {
        // Null becomes an empty string, and the text is wrapped in html and u tags so Swing draws
        // it underlined.
        text = (s != null ? s : "");
        super.setText("<html><u>" + text + "</u></html>");
    }

	/** Gets the link text. */
    public String getText()
    {
        return text;
    }

    /** Stores the document of the view. */
   	public void setViewData(View v)
   	{
       	// setFontSize reads the style sheet of this document, so setViewData must have been called
       	// before it.
       	document = (HTMLDocument)v.getDocument();
   	}

	/** Computes the baseline alignment. */
	private float getBaselineAlignment()
	{
	    FontMetrics metrics = getFontMetrics(this.getFont());
    	int prefHeight = getPreferredSize().height;

    	// Puts the baseline at the ascent's share of the height; with a max ascent of 12 and a
    	// preferred height of 16 this gives 12.5 / 16 = 0.78125.
    	return (metrics.getMaxAscent() + 0.5f) / prefHeight;
	}

	/** setFontFamily */
	public void setFontFamily(String fontfamily)
	{
        setFont(new Font(fontfamily, getFont().getStyle(), getFont().getSize()));
	}
	
	/** getFontFamily */
    public String getFontFamily()
    {
        return getFont().getFamily();
    }

    /** setFontSize */
    public void setFontSize(String fontsize)
    {
        float s = 0.0f;
        StyleSheet ss = document.getStyleSheet();
        try{
        	// The words xx-small to xx-large map to style sheet indices 0 to 6, bigger and smaller
        	// are relative steps, a value like "14pt" is parsed directly to 14, and any other
        	// string goes to the style sheet's own parser.
        	if (fontsize.equals("xx-small")) {
                s = ss.getPointSize(0);
            } else if (fontsize.equals("x-small")) {
                s = ss.getPointSize(1);
            } else if (fontsize.equals("small")) {
                s = ss.getPointSize(2);
            } else if (fontsize.equals("medium")) {
                s = ss.getPointSize(3);
            } else if (fontsize.equals("large")) {
                s = ss.getPointSize(4);
            } else if (fontsize.equals("x-large")) {
                s = ss.getPointSize(5);
            } else if (fontsize.equals("xx-large")) {
                s = ss.getPointSize(6);
            } else if (fontsize.equals("bigger")) {
                s = ss.getPointSize("+1");
            } else if (fontsize.equals("smaller")) {
                s = ss.getPointSize("-1");
            } else if (fontsize.endsWith("pt")) {
                s = Integer.parseInt(fontsize.substring(0, fontsize.length()-2));
            } else {
                s = ss.getPointSize(fontsize);
            }
        } 
        catch (NumberFormatException nfe)
        {
            // do nothing
            return;
        }

        // A size of zero, and any unparsable "pt" value through the catch above, leaves the
        // current font unchanged.
        if (s == 0) return;
        
        setFont(getFont().deriveFont(s));

    }

    /** getFontSize */
    public String getFontSize()
    {
        // The size is returned as a whole number of points, so a derived size of 10.5 reads back
        // as "10".
        return String.valueOf(getFont().getSize());
    }

    /** setFontWeight */
    public void setFontWeight(String fontweight)
    {
        int style = getFont().getStyle();
        // Any value other than exactly "bold" clears the bold bit.
        if (fontweight.compareTo("bold") == 0) 
        {
            style |= Font.BOLD;
        }
        else
        {
            style &= ~Font.BOLD;
        }
        // deriveFont with an int keeps the family and size and changes only the style.
        setFont(getFont().deriveFont(style));

    }
     
    /** getFontWeight */
    public String getFontWeight()
    {
        if (getFont().isBold())
        {
	        return "bold";
	    }
	    else
	    {
            return "plain";
	    }
    }

    /** setFontStyle */
    public void setFontStyle(String fontstyle)
    {
        int style = getFont().getStyle();
        if (fontstyle.compareTo("italic") == 0)
        {
            style |= Font.ITALIC;
        }
        else
        {
            style &= ~Font.ITALIC;
        }
        setFont(getFont().deriveFont(style));
    }

    /** getFontStyle */
    public String getFontStyle()
    {
        if (getFont().isItalic())
        {
	        return "italic";
	    }
	    else
	    {
            return "plain";
	    }
    }

    /** setColor */
    public void setColor(String color)
    {
        Color c;
        try
        {
	        if ("black".equals(color)) { c = Color.black; } 
	        else if ("blue".equals(color)) { c = Color.blue; }
	        else if ("cyan".equals(color)) { c = Color.cyan; }
	        else if ("darkGray".equals(color)) { c = Color.darkGray; }
	        else if ("gray".equals(color)) { c = Color.gray; }
	        else if ("green".equals(color)) { c = Color.green; }
	        else if ("lightGray".equals(color)) { c = Color.lightGray; }
	        else if ("magenta".equals(color)) { c = Color.magenta; }
	        else if ("orange".equals(color)) { c = Color.orange; }
	        else if ("pink".equals(color)) { c = Color.pink; }
	        else if ("red".equals(color)) { c = Color.red; }
	        else if ("white".equals(color)) { c = Color.white; }
	        else if ("yellow".equals(color)) { c = Color.yellow; }
	        else
	        {
	            // Unnamed colors go through Color.decode, which takes numeric forms such as
	            // "#0000FF"; a failure is caught below and the foreground stays as it was.
	            c = Color.decode(color);
	        }
	        setForeground(c);
        }
        catch (Throwable t)
        {
            // Leave the foreground color alone, if decoding causes problems!
        }
        
    }

    /** getColor */
    public String getColor()
    {
        // Returns the Color.toString form, which is not one of the names or numbers that setColor
        // accepts.
        return getForeground().toString();
    }

    /** 
     * Just open the Url.
     */
    public void actionPerformed(ActionEvent e) {
		PlatformUtils.openExternalUrl(url);
    }
    
    /**
     * Returns current Url.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Defines Url.
     */
    public void setUrl(String url) {
        this.url = url;
    }
	

    /**
     * Minimum and maximum both equal the preferred size, so layouts neither stretch nor shrink the
     * link.
     */
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }


}
