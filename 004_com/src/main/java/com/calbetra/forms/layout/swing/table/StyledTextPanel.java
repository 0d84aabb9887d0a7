/*
 * Shows up to three text parts (bold, then bold-italic, then italic) in one read-only JTextPane
 * inside a transparent panel, and can export the same text as an AttributedString with matching
 * fonts. Each setter stores its part with a trailing space and calls refreshText. refreshText
 * rebuilds the pane text, styles each part's range, and hides the panel when every part is blank.
 * setScale rescales the font and the padding around the pane, always starting from the fixed base
 * font. toAttributedString reads the text and fields that refreshText last set, so refreshText
 * must have run first.
 */
package com.calbetra.forms.layout.swing.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.font.TextAttribute;
import java.text.AttributedString;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

public class StyledTextPanel extends JPanel {
	private static final long serialVersionUID = -9156214863881047997L;
	private JTextPane textPane=null;
	private String fullText=null;
    private String boldText = null;
    private String italicText = null;
	private String boldItalicText = null;
	// Attribute for different kinds of text inputs
    Style boldStyle = null;
    Style italicStyle = null;	 
    Style boldItalicStyle = null;
    /**
     * Must stay declared above baseFont: field initializers run in order, so baseFont is built
     * with size 40 only because fontSize is already set.
     */
    private int fontSize = 40;    
	private Font scaledFont;
	private Font baseFont = com.calbetra.forms.layout.swing.FormDefaults.createFont(fontSize, false, false);
	private double scale = 1d;  
	public StyledTextPanel() {
		super();
		initLayout();
	}
	/**
	 * This method initializes this
	 */ 
    private void initLayout() {
    	// A single cell fills the whole panel; the 2 and 4 pixel insets here are the unscaled
    	// padding that setScale later multiplies.
    	GridBagConstraints c = new GridBagConstraints();
        c.fill       = GridBagConstraints.BOTH;
        c.gridy      = 0;
        c.weightx    = 1.0;
        c.weighty    = 1.0;
        c.insets     = new Insets(2, 4, 2, 4); 
        c.gridx = 0;
		this.setLayout(new GridBagLayout());
        this.setBackground(com.calbetra.forms.layout.swing.FormDefaults.getFallbackCellBackground());
        this.setSize(new Dimension(411, 34));
        this.add(getTextPane(), c);
        this.setOpaque(false);         
    }

	public void setScale(double _scale) {
		this.scale = _scale;
		// The font is always derived from baseFont, not from the current font, so repeated calls
		// don't compound: calling with 1.5 and then 2.0 gives the 2.0 size.
		scaledFont = com.calbetra.forms.layout.swing.FormDefaults.scaleFont(baseFont,scale);
		getTextPane().setFont(scaledFont);
		// GridBagLayout.getConstraints returns a copy, so the edited insets only take effect
		// through the setConstraints call below. With scale 1.5 the insets become 3, 6, 3, 6.
		GridBagConstraints gbc = ((GridBagLayout)this.getLayout()).getConstraints(getTextPane());
		gbc.fill = GridBagConstraints.BOTH;	
		gbc.insets.top=(int) Math.round(2*_scale);
		gbc.insets.left=(int) Math.round(4*_scale);
		gbc.insets.bottom=(int) Math.round(2*_scale);
		gbc.insets.right=(int) Math.round(4*_scale);
		((GridBagLayout)this.getLayout()).setConstraints(getTextPane(), gbc);
	}

    /**
     * getter methods
     */
   	public String getBoldText() {
    	// A null part is replaced by an empty string and stored, so after any getter call the
    	// field itself is non-null; refreshText relies on this.
    	if (boldText == null) {
    		boldText = "";
    	}
		return boldText;
	}    
   	
   	public String getBoldItalicText() {
    	if (boldItalicText == null) {
    		boldItalicText = "";
    	}
		return boldItalicText;
	}
	
	public String getItalicText() {
    	if (italicText == null) {
    		italicText = "";
    	}
		return italicText;
	}    
	
	/**
	 * setter methods
	 */
	public void setBoldText(String boldText) {
		// A space is appended so adjacent parts don't run together: setBoldText("Total") stores
		// "Total " (6 characters), and passing null stores "null ".
		this.boldText = boldText+" ";
    	refreshText();
	} 	

	public void setBoldItalicText(String boldItalicText) {
		this.boldItalicText = boldItalicText+" ";
    	refreshText();
	}
	
	public void setItalicText(String italicText) {
		this.italicText = italicText+" ";
    	refreshText();    	    	
	}
	
	/**
	 * This method is used to fill the texts in the text fields and apply style-preferences
	 */
     public void refreshText() {
        // bold     	
    	if (boldStyle == null) {
        	// Each style is added to the pane once and reused on later refreshes.
        	boldStyle = getTextPane().addStyle("bold", null);
        	StyleConstants.setItalic(boldStyle, false);	
        	StyleConstants.setBold(boldStyle, true);
    	}
    	// italic
    	if (italicStyle == null) {
	    	italicStyle = getTextPane().addStyle("italic", null);
	    	StyleConstants.setItalic(italicStyle, true);	
	    	StyleConstants.setBold(italicStyle, false);
    	}
    	// bold-italic	    	
    	if (boldItalicStyle == null) {     		
	    	boldItalicStyle = getTextPane().addStyle("bold-tialic", null);
	    	StyleConstants.setItalic(boldItalicStyle, true);
	    	StyleConstants.setBold(boldItalicStyle, true);
    	}
    	// Calling the getters first replaces any null part with "", so the direct field reads
    	// below cannot hit null even if only one setter was ever called.
    	fullText = getBoldText()+getBoldItalicText()+getItalicText();
    	getTextPane().setText(fullText);
    	// Blank means whitespace only, so parts that hold nothing but their appended spaces still
    	// hide the panel.
    	if (fullText.trim().length() > 0) {
		   	this.setVisible(true);
    	} else {
    		this.setVisible(false);
    	}
    	// now formatting the jTextPane
    	// bold
    	if ( boldText.trim().length() >= 0) {
    		getTextPane().getStyledDocument().setCharacterAttributes(0,boldText.length(),boldStyle,true);
    	}
    	// bold-italic
    	if ( boldText.trim().length() >= 0 && (boldText+boldItalicText).trim().length() > 0 ) {    		
    		getTextPane().getStyledDocument().setCharacterAttributes(boldText.length(),(boldText+boldItalicText).length(),boldItalicStyle,true);
    	}
    	// italic    	
    	if ( (boldText+boldItalicText+italicText).trim().length() > 0 ) {
    		// Italic starts after the bold and bold-italic parts: with bold "Total ", no
    		// bold-italic text and italic "net ", it starts at offset 6.
    		getTextPane().getStyledDocument().setCharacterAttributes( (boldText+boldItalicText).length(), (boldText+boldItalicText+italicText).length(),italicStyle,true);
    	}
    }
	 
     // TextAttribute.FONT
     public AttributedString toAttributedString() {
    	 // Every character first gets the pane's current (scaled) font, and each non-blank part is
    	 // then overridden with a derived bold, bold-italic or italic font. Ranges are begin and
    	 // end offsets: for "Total " + "" + "net ", bold spans 0 to 6 and italic spans 6 to 10.
    	 AttributedString attributed = new AttributedString(fullText);
    	 attributed.addAttribute(TextAttribute.FONT, this.getTextPane().getFont());

    	 if (boldText.trim().length() > 0) {
        	 attributed.addAttribute(TextAttribute.FONT, this.getTextPane().getFont().deriveFont(Font.BOLD),0,boldText.length());
    	 }
    	 if (boldItalicText.trim().length() > 0) {
        	 attributed.addAttribute(TextAttribute.FONT, this.getTextPane().getFont().deriveFont(Font.ITALIC|Font.BOLD),boldText.length(),boldText.length()+boldItalicText.length());
    	 }
    	 if (italicText.trim().length() > 0) {
        	 attributed.addAttribute(TextAttribute.FONT, this.getTextPane().getFont().deriveFont(Font.ITALIC),boldText.length()+boldItalicText.length(),boldText.length()+boldItalicText.length()+italicText.length());
    	 }
    	 return attributed;
     }
     
	public JTextPane getTextPane() {
        if (textPane == null) {
            textPane = new javax.swing.JTextPane();
            // The pane is disabled and not editable so its text can't be changed, and the disabled
            // text colour is set to black so the text shows in plain black.
            textPane.setEnabled(false);
            textPane.setDisabledTextColor(Color.black);
            textPane.setMargin(new java.awt.Insets(0, 0, 0, 0));
            textPane.setEditable(false);
            textPane.setOpaque(false);
        }
        return textPane;
    } 
}
