/*
 * Shows a label made of up to three text runs, bold then bold-italic then italic, in a read-only,
 * transparent JTextPane placed in a GridBagLayout. Each setter stores its text with a trailing
 * space and calls updateText. updateText rebuilds the pane's whole text, applies a character style
 * to each run by offset, and hides the panel when every run is blank. setScale rescales the font
 * and insets. buildAttributedText returns the same runs as an AttributedString with derived fonts,
 * for drawing outside the pane.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.FormUtils;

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

/**
 * Class to display a styled Label
 */
public class StyledLabelPanel extends JPanel {
	private JTextPane textPane = null;
	private String fullText = null, boldText = null, italicText = null,
			boldItalicText = null;
	Style boldStyle = null, italicStyle = null, boldItalicStyle = null;
	private int fontSize = 40;
	private Font scaledFont;
	/**
	 * Built once from fontSize when the panel is created. setScale always scales this base font,
	 * so repeated scaling does not compound.
	 */
	private Font baseFont = FormUtils.getFont(fontSize, false, false);
	private double scale = 1.0;

	public StyledLabelPanel() {
		super();
		
		initLayout();
	}

	private void initLayout() {
		GridBagConstraints gridBagConstraints;
		setLayout(new GridBagLayout());
		setBackground(FormUtils.getFormBackground());
		// Initial size only; the layout and later scaling decide the real size.
		setSize(new Dimension(411, 34));

		// create constraints and set default values
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 4, 2, 4);
		gridBagConstraints.gridx = 0;
		

		// Add all the components to the layout using the
		// gridbagConstraints we set above.
		add(getTextPane(), gridBagConstraints);
		// Non-opaque, so the parent's background shows around the text.
		setOpaque(false);
	}

	/**
	 * Set Scale sets the scale for the JTextPane and recomputes the font to be displayed on this 
	 * label.
	 * 
	 * @param scale
	 */
	public void setScale(double scale) {
		this.scale = scale;
		scaledFont = FormUtils.scaleFont(baseFont, this.scale);
		getTextPane().setFont(scaledFont);
		// getConstraints returns a copy, so the changed insets only take effect through the
		// setConstraints call below. Example: scale 1.5 gives insets of 3, 6, 3, 6.
		GridBagConstraints gridBagConstraints = ((GridBagLayout)getLayout()).getConstraints(getTextPane());
		gridBagConstraints.fill = GridBagConstraints.BOTH;		
		gridBagConstraints.insets.top = (int) Math.round(2*scale);
		gridBagConstraints.insets.left= (int) Math.round(4*scale);
		gridBagConstraints.insets.bottom= (int) Math.round(2*scale);		
		gridBagConstraints.insets.right = (int) Math.round(4*scale);
		((GridBagLayout)getLayout()).setConstraints(getTextPane(),gridBagConstraints);
	}
	
	/**
	 * Getters for boldText, boldItalicText, italicText
	 */
	public String getBoldText() {
		// Replacing null with "" lets updateText concatenate and measure runs that were never set.
		if (boldText == null) boldText = "";
		return boldText;
	}

	public String getBoldItalicText() {
		if (boldItalicText == null) boldItalicText = "";
		return boldItalicText;
	}

	public String getItalicText() {
		if (italicText == null) italicText = "";
		return italicText;
	}

	public void setBoldText(String t) {
		// The trailing space separates this run from the next. A null argument becomes the text
		// "null ".
		boldText = t + " ";
		updateText();
	}

	public void setBoldItalicText(String t) {
		boldItalicText = t + " ";
		updateText();
	}

	public void setItalicText(String t) {
		italicText = t + " ";
		updateText();
	}

	public void updateText() {
		// The three styles are created once per pane and reused on later updates.
		if (boldStyle == null) {
			boldStyle = getTextPane().addStyle("bold", null);
			StyleConstants.setItalic(boldStyle, false);
			StyleConstants.setBold(boldStyle, true);
		}
		if (italicStyle == null) {
			italicStyle = getTextPane().addStyle("italic", null);
			StyleConstants.setItalic(italicStyle, true);
			StyleConstants.setBold(italicStyle, false);
		}
		if (boldItalicStyle == null) {
			boldItalicStyle = getTextPane().addStyle("bold-tialic", null);
			StyleConstants.setItalic(boldItalicStyle, true);
			StyleConstants.setBold(boldItalicStyle, true);
		}

		// Run order fixes the offsets. For example, bold "Total " covers 0–6, and the bold-italic
		// run starts at 6.
		fullText = getBoldText() + getBoldItalicText() + getItalicText();
		getTextPane().setText(fullText);

		// A label with only blank runs is hidden, so it takes no room in its container.
		if (fullText.trim().length() > 0) {
			setVisible(true);
		} else {
			setVisible(false);
		}


		if (boldText.trim().length() >= 0) {
			// The final true replaces any attributes left from the previous text.
			getTextPane().getStyledDocument().setCharacterAttributes(0,
					boldText.length(), boldStyle, true);
		}

		if (boldText.trim().length() >= 0
				&& (boldText + boldItalicText).trim().length() > 0) {
			getTextPane().getStyledDocument().setCharacterAttributes(
					boldText.length(),
					(boldText + boldItalicText).length(), boldItalicStyle, true);
		}

		if ((boldText + boldItalicText).trim().length() > 0
				&& (boldText + boldItalicText + italicText).trim().length() > 0) {
			getTextPane().getStyledDocument().setCharacterAttributes(
					(boldText + boldItalicText).length(),
					(boldText + boldItalicText + italicText).length(),
					italicStyle, true);
		}

	}

	/**
	 * Requires updateText to have run, through a setter, since fullText and the run fields are
	 * read directly. Fonts derive from the pane's current, possibly scaled, font. Blank runs keep
	 * the plain font set over the whole string.
	 */
	public AttributedString buildAttributedText() {
		AttributedString astring = new AttributedString(fullText);
		astring.addAttribute(TextAttribute.FONT, getTextPane().getFont());
		if (boldText.trim().length() > 0) {
			astring.addAttribute(TextAttribute.FONT, getTextPane().getFont()
					.deriveFont(Font.BOLD), 0, boldText.length());
		}

		if (boldItalicText.trim().length() > 0) {
			astring.addAttribute(TextAttribute.FONT, getTextPane().getFont()
					.deriveFont(Font.BOLD + Font.ITALIC), boldText.length(),
					boldText.length() + boldItalicText.length());
		}

		if (italicText.trim().length() > 0) {
			astring.addAttribute(TextAttribute.FONT, getTextPane().getFont()
					.deriveFont(Font.ITALIC), boldText.length()
					+ boldItalicText.length(), boldText.length()
					+ boldItalicText.length() + italicText.length());
		}

		return astring;
	}

	/**
	 * This method initializes textPane
	 * 
	 * @return javax.swing.JTextPane
	 */
	public JTextPane getTextPane() {
		// Created lazily and shared by the layout, styles and scaling. Disabled with black
		// disabled text, it cannot be edited or focused, yet it does not look greyed out.
		if (textPane == null) {
			textPane = new JTextPane();
			textPane.setEnabled(false);
			textPane.setDisabledTextColor(Color.black);
			textPane.setMargin(new Insets(0, 0, 0, 0));
			textPane.setEditable(false);
			textPane.setOpaque(false);
		}

		return textPane;
	}

}
