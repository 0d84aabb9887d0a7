/*
 * Shows one non-editable, transparent JTextPane whose text is prefix + body + suffix, with the
 * prefix bold, the body bold italic and the suffix italic. Each setter appends a space and
 * rebuilds the text through updateText, and the panel hides itself when the combined text is
 * blank. setScale rescales the font and insets. createAttributedString reproduces the same styling
 * for drawing elsewhere, and it reads text and the three parts as updateText left them, so
 * updateText must have run first.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.FormUtils;

import java.awt.Color;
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

public class StyledLabelPanel extends JPanel{

	private JTextPane textPane=null;
	private String text=null;
	private String prefix=null; //prefix is bolded
	private String suffix=null;
	private String body=null;
	/**
	 * Created once, on the first updateText, and reused by later calls.
	 */
	Style boldStyle=null;
	Style italicStyle=null;
	Style boldItalicStyle=null;
	private int fontSize=40;
	private Font scaledFont;
	/**
	 * Built from fontSize when the field is initialised; setScale always scales from this font, so
	 * repeated calls do not compound.
	 */
	private Font baseFont = FormUtils.getFont(fontSize,false, false);
	private double scale = 1;


	public StyledLabelPanel(){
		super();
		buildLayout();
	}

	private void buildLayout()
	{
		GridBagConstraints gridBagConstraints;

		// A single cell that fills the panel in both directions, with insets of 2 and 4 pixels
		// that setScale later rescales.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
		gridBagConstraints.gridx = 0;

		this.setLayout(new GridBagLayout());
		this.setBackground(FormUtils.getFormBackground());
		this.setSize(new java.awt.Dimension(411, 34));
		this.add(getTextPane(), gridBagConstraints);
		this.setOpaque(false);
	}

	public void setScale(double scale){
		this.scale = scale;
		scaledFont = FormUtils.scaleFont(baseFont, scale);
		getTextPane().setFont(scaledFont);

		GridBagConstraints gridBagConstraints;
		// GridBagLayout returns a copy of the constraints, so the changed copy must be set back
		// below for the new insets to take effect.
		gridBagConstraints = ((GridBagLayout)this.getLayout()).getConstraints(getTextPane());
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		// At scale 1.5 the insets become 3, 6, 3 and 6.
		gridBagConstraints.insets.top = (int)Math.round(2 * scale);
		gridBagConstraints.insets.left = (int)Math.round(4 * scale);
		gridBagConstraints.insets.bottom = (int)Math.round(2 * scale);
		gridBagConstraints.insets.right = (int)Math.round(4 * scale);
		((GridBagLayout)this.getLayout()).setConstraints(getTextPane(), gridBagConstraints);
	}

	/**
	 * Replaces a null part with "" so that concatenation and length checks can use it.
	 */
	public String getPrefix(){
		if (prefix==null){
			prefix="";
		}
		return prefix;
	}
	public String getBody(){
		if (body==null){
			body="";
		}
		return body;
	}
	public String getSuffix(){
		if(suffix==null){
			suffix="";
		}
		return suffix;
	}

	/**
	 * A null argument becomes "null " through string concatenation.
	 */
	public void setPrefix(String Value){
		//put a little space between pref and body
		prefix=Value+" ";
		updateText();
	}

	public void setBody(String Value){
		//put a little space between body and suffix
		body=Value+" ";
		updateText();
	}

	public void setSuffix(String Value){
		//put a little space after the suffix
		suffix=Value+" ";
		updateText();
	}

	public void updateText(){

		if (boldStyle==null){
			boldStyle=getTextPane().addStyle("bold", null);
			StyleConstants.setItalic(boldStyle,false);
			StyleConstants.setBold(boldStyle,true);
		}
		if (italicStyle==null){
			italicStyle=getTextPane().addStyle("italic", null);
			StyleConstants.setItalic(italicStyle,true);
			StyleConstants.setBold(italicStyle,false);
		}
		if (boldItalicStyle==null){
			boldItalicStyle=getTextPane().addStyle("bold-tialic", null);
			StyleConstants.setItalic(boldItalicStyle,true);
			StyleConstants.setBold(boldItalicStyle,true);
		}
		// For example, prefix "Note ", body "Fill in " and an unset suffix give "Note Fill in ".
		text=getPrefix()+getBody()+getSuffix();
		getTextPane().setText(text);

		// Text made only of the added spaces trims to empty and hides the panel.
		if (text.trim().length() > 0) {
			this.setVisible(true);
		} else {
			this.setVisible(false);
		}

		// The second argument to setCharacterAttributes is a length, so each call styles from its
		// offset onward; with replace set to true, each later call overwrites the overlap, which
		// makes the prefix, body, suffix order matter.
		if (prefix.trim().length() >= 0){
			//makes pref just bold
			getTextPane().getStyledDocument().setCharacterAttributes(0,prefix.length(), boldStyle, true);
		}
		if (prefix.trim().length() >= 0 && (prefix+body).trim().length()>0){
			//makes body bold italic
			getTextPane().getStyledDocument().setCharacterAttributes(prefix.length(),(prefix+body).length(), boldItalicStyle, true);
		}
		if ((prefix+body).trim().length()>0 && (prefix+body+suffix).trim().length()>0){
			//makes suffix italic
			getTextPane().getStyledDocument().setCharacterAttributes((prefix+body).length(),(prefix+body+suffix).length(), italicStyle, true);
		}
	}

	public AttributedString createAttributedString(){
		// Throws a NullPointerException when text is still null because updateText has not run.
		AttributedString as = new AttributedString(text);

		// add default attribute to entire string
		as.addAttribute(TextAttribute.FONT, getTextPane().getFont());

		if (prefix.trim().length() > 0) {
			// make prefix characters bold
			as.addAttribute(TextAttribute.FONT, getTextPane().getFont().deriveFont(Font.BOLD), 0, prefix.length());
		}
		if (body.trim().length() > 0) {
			//make body characters bold italic
			as.addAttribute(TextAttribute.FONT, getTextPane().getFont().deriveFont(Font.ITALIC|Font.BOLD), prefix.length(),(prefix.length() + body.length()));
		}
		if (suffix.trim().length() > 0) {
			//make suffix characters italic
			as.addAttribute(TextAttribute.FONT, getTextPane().getFont().deriveFont(Font.ITALIC), (prefix.length() + body.length()), (prefix.length() + body.length() + suffix.length()));
		}

		return as;
	}

	/**
	 * Created on the first call. The pane is disabled but uses black disabled text, so it reads
	 * like a normal label and cannot be edited.
	 */
	public JTextPane getTextPane(){
		if (textPane==null){
			textPane=new JTextPane();
			textPane.setEnabled(false);
			textPane.setDisabledTextColor(Color.black);
			textPane.setMargin(new Insets(0,0,0,0));
			textPane.setEditable(false);
			textPane.setOpaque(false);
		}
		return textPane;
	}
}
