package com.calbetra.swing.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;

/**
*MultiLineLabelPanel is a specialized panel for showing multiline labels
*This panel uses a FlowLayout to Display lines and changes
*alignment dynamically
*/
public class MultiLineLabelPanel extends JPanel
{

/**
*Header text for the label.
*/
	private String header= "Header";

/**
*JPanel object that holds the labels.
*/
	private JPanel labelContainer= null;
/**
*FlowLayout object determines the gap and alignment of Labels.
*/
	private FlowLayout flowLayout= null;
/**
*BoxLayout object determines the layout of the components for labelContainer
*/
	private BoxLayout boxLayout= null;
/**
*To store the alignment.
*/
	private int alignment= SwingConstants.LEFT;



//================================================================================
//=======================================CONSTRUCTORS=============================
//================================================================================

/**
*The MultiLineLabelPanel constructor that takes the flowLayout argumanets
*and creates a FlowLayout objecta and the other related objects.
*/
	public MultiLineLabelPanel (int hgap, int vgap)
{
	// The panel starts without a layout; the FlowLayout installed next holds labelContainer as its
	// only child and moves it left, center or right. It starts as LEFT to match the default
	// alignment field.
	super(null);
	setOpaque(false);
	flowLayout = new FlowLayout (FlowLayout.LEFT, hgap, vgap);
	setLayout (flowLayout);
	buildLabelContainer();
}

/**
*Method used to create the container of labels and layout it.
*/
	public void buildLabelContainer ()
{
	// Each wrapped line of the header becomes one JLabel, stacked top to bottom by the BoxLayout
	// on the Y axis.
	labelContainer= new JPanel (null);
	boxLayout = new BoxLayout (labelContainer, BoxLayout.Y_AXIS);
	labelContainer.setLayout (boxLayout);
	labelContainer.setOpaque (false);
	add (labelContainer);
}




//================================================================================
//=============================Get Methods========================================
//================================================================================
/**
*Accessor method to get the panel's alignment.
*/
	public int getAlignment ()
{
	return alignment;
}

/**
*Accessor method to get the number of labels in the panel.
*/
	protected int getLabelCount ()
{
	if (labelContainer != null)
		return labelContainer.getComponentCount();
	else
		return 0;
}

/**
*Accessor method to get the lable text of the specified index
*/
	protected String getLabelText (int index)
{
	if (labelContainer != null && index >= 0 && index < labelContainer.getComponentCount())
		return ((JLabel)labelContainer.getComponent (index)).getText();
	else
		return null;
}

/**
*Accessor mehtod to get the header of the panel.
*/
	public String getHeader ()
{
	return header;
}

/**
*Accessor method to get the Dimension of horizontal and vertical gap.
*/
	public Dimension getGap ()
{
	return new Dimension (flowLayout.getHgap(), flowLayout.getVgap());
}

/**
*Creates a label of the specified configuration
*/
	public JLabel createLabel ()
{
	JLabel label= new JLabel ();
	label.setHorizontalAlignment (alignment);
	label.setForeground (getForeground ());
	label.setBackground (getBackground ());
	label.setOpaque (false);
	label.setFont (getFont ());
	return label;
}


//================================================================================
//=============================Set Methods========================================
//================================================================================
/**
*Reshape the current panel.
*/
	@Override
	public void reshape (int x, int y, int width, int height)
{
	Dimension previous = null;
	// The old size must be read before super.reshape, or the width comparison below would always
	// see the new width.
	previous= getSize ();
	super.reshape (x, y, width, height);
	// Rewrapping happens only when the width changes. Moves and height-only changes keep the
	// existing labels.
	if (width != previous.width)
	{
		wrapHeaderText();
		// The root pane is validated so that a changed number of line labels reaches the enclosing
		// layout.
		JRootPane rootPane = getRootPane () ;
		if (rootPane != null)
			rootPane.validate ();
	}
}

/**
*Sets the background color for this multi line label panel
*/
	@Override
	public void setBackground (Color color)
{
	super.setBackground (color);
	// The JPanel constructor installs look and feel colors and fonts before labelContainer exists,
	// so these setters must tolerate a null container.
	if (labelContainer == null)
		return;
	labelContainer.setBackground (color) ;
	for (int index = 0; index < labelContainer.getComponentCount(); ++index)
		labelContainer.getComponent(index).setBackground (color);
}

/**
*Change the state of the Component
*/
	@Override
	public void setEnabled (boolean state)
{
	super.setEnabled (state);
	labelContainer.setEnabled (state);
	for (int index = 0; index < labelContainer.getComponentCount (); ++index)
		labelContainer.getComponent (index).setEnabled (state);
}

/**
*Sets the font for this component to string
*/
	@Override
	public void setFont (Font font)
{
	super.setFont (font);
	if (labelContainer == null)
		return;
	labelContainer.setFont (font);
	for (int index = 0; index < labelContainer.getComponentCount (); ++index)
		((JLabel)labelContainer.getComponent (index)).setFont(font);
}

/**
*Sets the foreground color for this component
*/
	@Override
	public void setForeground (Color color)
{
	super.setForeground (color);
	if (labelContainer == null)
		return;
	labelContainer.setForeground (color);
	for (int index = 0; index < labelContainer.getComponentCount(); ++index)
		labelContainer.getComponent(index).setForeground (color);
}

/**
*Mutator method to set the panel's alignment
*/
	public void setAlignment (int alignment)
{
	this.alignment= alignment;
	if (labelContainer == null)
		return;
	for (int index= 0; index < labelContainer.getComponentCount (); ++index)
		((JLabel) labelContainer.getComponent (index)).setHorizontalAlignment (
			alignment);
	// FlowLayout constants differ from SwingConstants and must be mapped. Any value other than
	// LEFT, CENTER or RIGHT aligns the panel left, while the labels still receive the raw value.
	int panelAlignment= 0;
	switch (alignment)
	{
		case SwingConstants.LEFT: panelAlignment= FlowLayout.LEFT; break;
		case SwingConstants.CENTER: panelAlignment= FlowLayout.CENTER; break;
		case SwingConstants.RIGHT: panelAlignment= FlowLayout.RIGHT; break;
		default: panelAlignment= FlowLayout.LEFT; break;
	}
	flowLayout.setAlignment (panelAlignment);
}

/**
*Mutator method to set the header for this panel
*Sets the header you provide to this panel
*/
	public void setHeader (String header)
{
	this.header= header;
	wrapHeaderText ();
}

/**
*Mutator method to set the gap size.
*/
	public void setGap (Dimension gapSize)
{
	flowLayout.setHgap (gapSize.width);
	flowLayout.setVgap (gapSize.height);
}

/**
*Method to wrap header text to match current width.
*/
	public void wrapHeaderText ()
{
	if (labelContainer == null)
		return;
	// Old lines are removed first, so a null header leaves the panel with no labels.
	labelContainer.removeAll ();
	if (header == null)
		return;
	// The usable width is the panel width minus the horizontal gap on both sides. For example, a
	// width of 200 with hgap 5 gives 190.
	int width= getSize().width;
	if (flowLayout != null)
		width-= 2 * flowLayout.getHgap ();
	// If not even the widest character fits, for instance while the panel is still 0 wide, the
	// width limit is lifted. Lines then break only at CR or LF.
	if (width <= getFontMetrics (getFont ()).getMaxAdvance ())
		width= Integer.MAX_VALUE;
	JLabel label= createLabel ();
	String restHeader= new String(header);
	while (restHeader.length() > 0)
	{
		int pos= 0;
		int lastSpace= 0;
		// The loop grows the line one character at a time until the label is wider than the limit
		// or the text runs out. It remembers the position just after the last space, and a CR or
		// LF ends the line at once.
		while (label.getPreferredSize().width <= width)
		{
			++pos;
			if (pos > restHeader.length ())
			{
				// Step back so that pos equals the length and the whole rest of the text forms the
				// last line.
				--pos;
				break;
			}
			label.setText (restHeader.substring (0, pos));
			if (restHeader.charAt (pos - 1) == ' ')
				lastSpace= pos;
			else if (restHeader.charAt (pos - 1) == '\r' ||
					 restHeader.charAt (pos - 1) == '\n')
			{
				lastSpace= pos;
				break;
			}
		}
		// On overflow the line is cut after the last space seen. Without a space, it is cut just
		// before the character that overflowed.
		if (label.getPreferredSize().width > width && lastSpace > 0)
			pos= lastSpace;
		else if (label.getPreferredSize().width > width && pos > 1)
			--pos;
		// Trimming drops the separating space or line break and any leading blanks from the line.
		label.setText (restHeader.substring (0, pos).trim ());
		// Capping the maximum width keeps BoxLayout from stretching a line label wider than the
		// wrap width.
		label.setMaximumSize (new Dimension (width, label.getMaximumSize().height));
		labelContainer.add (label);
		label= createLabel ();
		if (pos < restHeader.length())
			restHeader= restHeader.substring (pos, restHeader.length());
		else
			restHeader= "";
  	}
}


}
