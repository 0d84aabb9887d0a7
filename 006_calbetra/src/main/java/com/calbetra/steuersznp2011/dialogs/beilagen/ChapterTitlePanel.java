/*
 * Shows a chapter title in a read-only text pane, built from up to three parts: a bold part, then
 * a bold-italic part, then an italic part. Each setter stores its text with a trailing space and
 * calls updateText. updateText rebuilds the whole text and restyles the three ranges. The panel
 * hides itself while the combined text is blank and shows itself again once any part has visible
 * characters.
 */
package com.calbetra.steuersznp2011.dialogs.beilagen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

public class ChapterTitlePanel extends JPanel 
{

	private JTextPane textPane = null;
	private String displayedText = null;
	private String boldText= null;
	private String italicText = null;
	private String boldItalicText = null;
	private Style boldStyle = null;
	private Style italicStyle = null;
	private Style boldItalicStyle = null;

	public ChapterTitlePanel() 
	{
		super();
		initialize();
	}

	private void initialize() 
	{
		GridBagConstraints gridBagConstraintsDisplayComponent = new GridBagConstraints();
		gridBagConstraintsDisplayComponent.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraintsDisplayComponent.gridy = 0;
		gridBagConstraintsDisplayComponent.weightx = 1.0;
		gridBagConstraintsDisplayComponent.weighty = 1.0;
		gridBagConstraintsDisplayComponent.gridx = 0;
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.white);
		this.setSize(new Dimension(558, 150));
		this.add(getTextPane(), gridBagConstraintsDisplayComponent);
	}
	
	/**
	 * Null becomes "" here, so the concatenation in updateText never contains "null" for parts
	 * that were never set.
	 */
	public String getBoldText()
	{
		if(boldText==null)
			boldText = "";	
		return boldText;	
	}
	
	public String getBoldItalicText()
	{
		if(boldItalicText==null)
			boldItalicText = "";
		return boldItalicText;	
	}
	
	public String getItalicText()
	{
		if(italicText==null)
			italicText = "";	
		return italicText;	
	}
	
	public void setBoldText(String text)
	{
		// A space is appended so consecutive parts stay separated; for example,
		// setBoldText("Kapitel") stores "Kapitel ", which has length 8. A null argument becomes
		// "null " through string concatenation.
		boldText = text + " ";
		updateText();
	}
	
	public void setBoldItalicText(String text)
	{
		boldItalicText = text + " ";
		updateText();
	}
	
	public void setItalicText(String text)
	{
		italicText = text + " ";
		updateText();
	}
		
	public void updateText()
	{
		// The styles are created on the first update and reused afterwards.
		if(boldStyle == null)
		{
			boldStyle = getTextPane().addStyle("bold", null);
			StyleConstants.setItalic(boldStyle, false);
			StyleConstants.setBold(boldStyle, true);
		}
	
		if(italicStyle == null)
		{
			italicStyle = getTextPane().addStyle("italic", null);
			StyleConstants.setItalic(italicStyle, true);
			StyleConstants.setBold(italicStyle, false);
		}
	
		if(boldItalicStyle == null)
		{
			boldItalicStyle = getTextPane().addStyle("bold-tialic", null);
			StyleConstants.setItalic(boldItalicStyle, true);
			StyleConstants.setBold(boldItalicStyle, true);
		}
		
		// The getters turn any null part into "" before the fields are read directly below.
		displayedText = getBoldText() + getBoldItalicText() + getItalicText();
		
		getTextPane().setText(displayedText);
		
		// Blank text, such as parts that hold only whitespace, hides the whole panel.
		if(displayedText.trim().length() > 0)
			setVisible(true);
		else
			setVisible(false);
		

		if (boldText.trim().length()>=0)
			getTextPane().getStyledDocument().setCharacterAttributes(0, boldText.length(), boldStyle, true);

		if (boldText.trim().length()>=0 && (boldText+boldItalicText).trim().length()>0)
			getTextPane().getStyledDocument().setCharacterAttributes(boldText.length(), (boldText+boldItalicText).length(), boldItalicStyle, true);

		if((boldText+boldItalicText+italicText).trim().length()>0)
			getTextPane().getStyledDocument().setCharacterAttributes((boldText+boldItalicText).length(), (boldText+boldItalicText+italicText).length(), italicStyle, true);
	}

	private JTextPane getTextPane()
	{
		if(textPane == null)
		{
			textPane = new JTextPane();
			textPane.setMargin(new java.awt.Insets(2, 2, 2, 2));
			textPane.setEditable(false);
			// Disabled and not editable, with black disabled text, so the title cannot be edited
			// yet keeps full contrast.
			textPane.setEnabled(false);
			textPane.setDisabledTextColor(Color.black);		
		}
		return textPane;
	}
}
