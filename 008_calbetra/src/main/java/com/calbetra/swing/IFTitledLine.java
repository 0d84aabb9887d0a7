package com.calbetra.swing;

import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.util.StringUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

/**
* Represents a simple component with a line followed by
* a title label. 
* 
*/
public class IFTitledLine extends JComponent {
	private static final long serialVersionUID = 2012210241350L;
	/**
	 * Align title label to start of line.
	*/
	public static final int ALIGN_LEFT = 0;
	/**
	 * Align title centered in line.
	 */
	public static final int ALIGN_CENTER = 1;
	/**
	 * Align title label to end of line.
	*/
	public static final int ALIGN_RIGHT = 2;
	
	/**
	 * Gap around title text.
	 */
	protected static final int TEXT_GAP = 2;
	/**
	 * Default gap between title label and line.
	 */
	protected static final int BORDER_GAP = 2;
	/**
	 * Default title indent.
	 */
	protected static final int DEFAULT_INDENT = 5;
	/**
	 * Indent before the title for left and right alignment; a value of zero also drops the gap on
	 * the left side.
	 */
	private int indent = DEFAULT_INDENT;
	
	/**
	 * Gap between nearest edge of the title label and the line.
	 */
	private int gap = BORDER_GAP;

	/**
	 * Extra space above and below the line and title; none by default.
	 */
	private int topGap = 0;
	private int bottomGap = 0;
	
	/**
	 * Border used for line.
	 */
	private Border border = UIManager.getBorder("TitledBorder.border");

	/**
	 * Utility label used for title text.
	 */
	private JLabel tl = new JLabel("IFTitledLine");
	
	/**
	 * How should the title label be aligned?
	 */
	private int alignment = ALIGN_LEFT;

	/**
	 * Construct a titled line object with a default title string.
	 */
	public IFTitledLine() {
	}
	
	/**
	 * Construct a titled line with a title.
	 * @param title Initial title
	 */
	public IFTitledLine(String title) {
		// Runs the no-argument constructor first so field defaults are in place before the title
		// replaces the placeholder text.
		this();
		setTitle2(title);
	}
	
	/**
	 * Intersect rect with the bounds specified.
	 * Returns true if the result is not empty.
	 */
	private static boolean clipRect(Rectangle rect, int x, int y, int width, int height)
	{
		// Intersection in place: for rect (0,0,100,20) and bounds (0,0,40,20) the result is
		// (0,0,40,20); disjoint inputs give a zero or negative size and false.
		int x1 = Math.max(x, rect.x);
		int x2 = Math.min(x + width, rect.x + rect.width);
		int y1 = Math.max(y, rect.y);
		int y2 = Math.min(y + height, rect.y + rect.height);
		rect.x = x1;
		rect.y = y1;
		rect.width = x2 - x1;
		rect.height = y2 - y1;
		if (rect.width > 0 && rect.height > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Return minimum size.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Return simple preferred size
	*/
	public Dimension getPreferredSize() {
		// Width is indent plus label width; the border insets and gap are not counted, so a tight
		// layout can clip a right-aligned title.
		return new Dimension(getIndent() + tl.getPreferredSize().width, topGap + tl.getPreferredSize().height + bottomGap);
	}

	/**
	 * Get current title string.
	 */
	public String getTitle() {
		return tl.getText();
	}
	
	/**
	 * Paint component.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		
		Dimension size = getSize();
		
		Point p = new Point(0, topGap);
		Font saveFont = g.getFont();
		g.setFont(tl.getFont());
		FontMetrics fm = g.getFontMetrics();
		int descent = fm.getDescent();
		int ascent = fm.getAscent();
		
		int titleWidth = tl.getPreferredSize().width;

		Insets insets;		
		if (border != null) {
			insets = border.getBorderInsets(this);
		} else {
			insets = new Insets(0, 0, 0, 0);
		}
		
		Point textPos = new Point();
				
		// The line sits half an ascent below the top so it runs through the middle of the title
		// text.
		p.y = p.y + ascent/2;
				
		textPos.y = p.y - descent + (insets.top + ascent +  descent)/2;
	
		switch (alignment) {
			case ALIGN_LEFT:
				// Left alignment adds the gap only when an indent is set, so an indent of zero
				// puts the text right after the left inset.
				textPos.x = p.x + getIndent() + insets.left + (getIndent() > 0 ? getGap() : 0);
			break;
			case ALIGN_CENTER:
				// Centered: with width 200, title 60 and gap 2 the text starts at x = 69.
				textPos.x = (size.width - titleWidth - getGap())/2;
			break;
			case ALIGN_RIGHT:
				textPos.x = size.width - (p.x + titleWidth + getIndent() + insets.right + getGap());
			break;
		}

		if (border != null) {
		try {
			Rectangle	clipRect = new Rectangle();
			clipRect.height = 0;
			clipRect.width = 0;
			clipRect.y = 0;
			clipRect.x = 0;
			
			Rectangle	originalClip = g.getClipBounds();
			
			clipRect.setBounds(originalClip);
	
			// The border is painted twice, clipped to the left and to the right of the title, so
			// the line never crosses the text; the clip is widened by one pixel plus the gap on
			// each side.
			if (clipRect(clipRect, 0, 0, textPos.x - 1 - getGap(), size.height)) {
				g.setClip(clipRect);
				// The rectangle is shifted by the left inset and widened by both insets so only
				// the top edge of the border shows inside the component.
				border.paintBorder(this, g,
					-insets.left, p.y + insets.top,
					 size.width + insets.left + insets.right, size.height);			
			}
			
			clipRect.setBounds(originalClip);
	
			if (clipRect(clipRect, textPos.x + titleWidth + 1 + getGap(), 0, size.width - titleWidth - textPos.x - getGap(), size.height)) {
				g.setClip(clipRect);
				border.paintBorder(this, g,
					-insets.left, p.y + insets.top,
					 size.width + insets.left + insets.right, size.height);			
			}		
			// The original clip must be restored before the title is painted, or the text would be
			// clipped to the last line segment.
			g.setClip(originalClip);		
		} catch (java.lang.NullPointerException npex) {
		}
		}

		

		if (tl.getText() != null) {
			Dimension d = tl.getPreferredSize();
			// Only labels whose text was parsed as HTML carry a view; a plain text title is not
			// painted by this method.
			View htmlView = (View) tl.getClientProperty(BasicHTML.propertyKey);
			try {
				if (htmlView != null) {
					htmlView.paint(g, new Rectangle(textPos.x, topGap, d.width, d.height));
				}
			} catch (java.lang.NullPointerException npex) {
			}
		}

		
		// Restores the caller's font, since the graphics context is shared with later painting.
		g.setFont(saveFont);
	}

	/**
	 * Get gap around text.
	 */
	public int getGap() {
		return gap;
	}

	/**
	 * Set gap around text.
	 * @param gap
	*/
	public void setGap(int gap) {
		this.gap = gap;
	}

	/**
	 * Set the extra space above the line.
	 */
	public void setTopGap(int gap) {
		this.topGap = gap;
	}

	/**
	 * Set the extra space below the line.
	 */
	public void setBottomGap(int gap) {
		this.bottomGap = gap;
	}

	/**
	 * Set title string
	 * @deprecated
	 */
	@Deprecated
	public void setTitle(String s) {
		setTitle2(s);
	}
	
	/**
	 * Specify title string to be displayed
	 */
	public void setTitle2(String s) {
		// A null or empty title becomes an empty string; otherwise tags are stripped, and the text
		// is given to the label as HTML, whose view paint draws (&nbsp; shows as a space).
		tl.setText(s == null || s.isEmpty() ? "" : StringUtils.wrapHtml(StringUtils.stripTags(s)));
	}
	
	/**
	 * Set title label font
	 * @param font New font for title.
	 
	 */
	@Deprecated
	public void setTitleFont(Font font) {
		tl.setFont(font != null ? font : UIManager.getFont("TitledBorder.font"));
	}

	/**
	 * Set font color for title.
	 * @param color Font color for title.
	 
	 */
	@Deprecated
	public void setTitleColor(Color color) {
		tl.setForeground(color != null ? color : UIManager.getColor("TitledBorder.titleColor"));
	}

	/**
	 * Write attribute representation of object.
	 * @param xs Export stream.
	 */
	public void writeAttributes(XmlExporter xs) {
		// The placeholder title, colour and font that match the look-and-feel defaults are left
		// out so exported XML holds only changed values; colour and font are compared by identity.
		if (!getTitle().equals("IFTitledLine")) {
			xs.writeAttribute("title", getTitle());
		}
		if (tl.getForeground() != UIManager.getColor("TitledBorder.titleColor")) {
			xs.writeAttribute("color", xs.colorToString(tl.getForeground()));
		}
		if (tl.getFont() != UIManager.getFont("TitledBorder.font")) {
			xs.writeAttribute("font", tl.getFont().getName());
		}
	}

	/**
	 * Write tag representation of object.
	 * @param xs Export stream.
	 */
	public void writeElement(XmlExporter xs) {
		xs.startTag("titled-line");
		writeAttributes(xs);
		xs.endEmptyTag();
	}

	/**
	 * Get title label.
	 */
	public JLabel getLabel() {
		return tl;
	}

	/**
	 * Get current indent.
	
	 */
	public int getIndent() {
		return indent;
	}

	/**
	 * Set indent of the title.
	 * @param indent
	
	 */
	public void setIndent(int indent) {
		this.indent = indent;
	}

	/** The title's place on the line: ALIGN_LEFT, ALIGN_CENTER or ALIGN_RIGHT. */
	public void setTitleAlignment(int alignment) {
		this.alignment = alignment;
	}

}
