package com.calbetra.swing;

import com.calbetra.util.PlatformUtils;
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

/**
 * Label that shows its text underlined and opens the link in a browser on click or action. As a
 * ViewAwareComponent it receives the HTML view it is placed in.
 */
public class IFExternalHelpLink extends JLabel implements ActionListener, 
							   ViewAwareComponent {

    private static final Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

    private HTMLDocument document;
    private String url = "";
    private String text = "External Link";

    public IFExternalHelpLink() {
	super();
	setText("External Link");
	// This needs the text set first, because the alignment uses the preferred size of the HTML
	// label.
	setAlignmentY(computeTextAlignment());
	setBackground(UIManager.getColor("EditorPane.background"));
	setForeground(Color.blue);
	invalidate();
	addMouseListener( new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
                // url is read at click time, so a later setLink changes the target.
                PlatformUtils.openUrlInBrowser( url );
	    }
	});
	setCursor( handCursor );
    }

    /**
     * null becomes empty. getText returns the plain text, while the label itself holds it wrapped
     * in underline markup.
     */
    public void setText(String aText) {
	if (aText == null) {
	    aText = "";
	}
	text = aText;
	super.setText("<html><u>" + text + "</u></html>");
    }

    public String getText() {
	return text;
    }

    public void setViewData(View view) {
	// document is set only here. setFontSize depends on it, so this must be called first.
	document = (HTMLDocument) view.getDocument();
    }

    private float computeTextAlignment() {
	FontMetrics metrics = getFontMetrics(getFont());
	int preferredHeight = getPreferredSize().height;
	/* The float returned should be the ratio of the baseline to the
	   total height.  Rounding off to an integral number of pixels
	   will cause wrong results.  For example, a baseline of 9 in a
	   height of 19 will result in 9/19 = 0.4737 instead of the
	   correct ratio of 9.5/19 = 0.5.  So, to avoid round-off,
	   add 0.5 to the baseline's height. */
	return (metrics.getMaxAscent() + 0.5f) / (float) preferredHeight;
    }

    /**
       Supports data binding to an "HTML text" view.
     */

    public void setFontFamily(String family) {
	setFont(new Font(family, getFont().getStyle(), getFont().getSize()));
    }

    /**
       Supports data binding to an "HTML text" view.
     */

    public String getFontFamily() {
	return getFont().getFamily();
    }

    /**
       Supports data binding to an "HTML text" view.
     */

    public void setFontSize(String fontSize) {
	StyleSheet styleSheet = document.getStyleSheet();

	try {
	    float newSize = 0f;

	    // The CSS keywords xx-small to xx-large map to stylesheet sizes 0 to 6, and bigger and
	    // smaller are relative. "12pt" gives 12 directly. Any other value goes to the stylesheet.
	    if (fontSize.equals("xx-small")) {
		newSize = styleSheet.getPointSize(0);
            } else if (fontSize.equals("x-small")) {
		newSize = styleSheet.getPointSize(1);
            } else if (fontSize.equals("small")) {
		newSize = styleSheet.getPointSize(2);
            } else if (fontSize.equals("medium")) {
		newSize = styleSheet.getPointSize(3);
            } else if (fontSize.equals("large")) {
		newSize = styleSheet.getPointSize(4);
            } else if (fontSize.equals("x-large")) {
		newSize = styleSheet.getPointSize(5);
            } else if (fontSize.equals("xx-large")) {
		newSize = styleSheet.getPointSize(6);
            } else if (fontSize.equals("bigger")) {
		newSize = styleSheet.getPointSize("+1");
            } else if (fontSize.equals("smaller")) {
		newSize = styleSheet.getPointSize("-1");
            } else if (fontSize.endsWith("pt")) {
		newSize = Integer.parseInt(fontSize.substring(0, fontSize.length() - 2));
            } else {
		newSize = styleSheet.getPointSize(fontSize);
	    }

	    // A result of 0 leaves the font unchanged. So does an unparsable value such as "12.5pt",
	    // through the catch below.
	    if (newSize == 0) {
		return;
	    }

	    // deriveFont with a float changes only the size and keeps the family and style.
	    setFont(getFont().deriveFont(newSize));
	} catch (NumberFormatException nfe) {
	    return;
	}
    }

    /**
       Supports data binding to an "HTML text" view.
     */

    public String getFontSize() {
	return String.valueOf(getFont().getSize());
    }

    /**
       Supports data binding to an "HTML text" view.
     */

    public void setFontWeight(String weight) {
	int style = getFont().getStyle();
	int newStyle;

        if (weight.compareTo("bold") == 0) {
            // The bit operations keep the italic bit. Any value other than "bold" clears bold.
            newStyle = style | Font.BOLD;
        } else {
            newStyle = style & ~Font.BOLD;
        }

	// deriveFont with an int changes only the style and keeps the size.
	setFont(getFont().deriveFont(newStyle));
    }

    /**
       Supports data binding to an "HTML text" view.
     */

    public String getFontWeight() {
	if (getFont().isBold()) {
	    return "bold";
	} else {
	    return "plain";
	}
    }

    /**
       Supports data binding to an "HTML text" view.
     */

    public void setFontStyle(String style) {
	int oldStyle = getFont().getStyle();
	int newStyle;

        if (style.compareTo("italic") == 0) {
            newStyle = oldStyle | Font.ITALIC;
        } else {
            newStyle = oldStyle & ~Font.ITALIC;
        }

	setFont(getFont().deriveFont(newStyle));
    }

    /**
       Supports data binding to an "HTML text" view.
     */

    public String getFontStyle() {
	if (getFont().isItalic()) {
	    return "italic";
	} else {
	    return "plain";
	}
    }

    /**
       Supports data binding to an "HTML text" view.
     */

    public void setTextColor(String value) {
	try {
	    Color color;

            if ("black".equals(value)) {
                color = Color.black;
            } else if ("blue".equals(value)) {
                color = Color.blue;
            } else if ("cyan".equals(value)) {
                color = Color.cyan;
            } else if ("darkGray".equals(value)) {
                color = Color.darkGray;
            } else if ("gray".equals(value)) {
                color = Color.gray;
            } else if ("green".equals(value)) {
                color = Color.green;
            } else if ("lightGray".equals(value)) {
                color = Color.lightGray;
            } else if ("magenta".equals(value)) {
                color = Color.magenta;
            } else if ("orange".equals(value)) {
                color = Color.orange;
            } else if ("pink".equals(value)) {
                color = Color.pink;
            } else if ("red".equals(value)) {
                color = Color.red;
            } else if ("white".equals(value)) {
                color = Color.white;
            } else if ("yellow".equals(value)) {
                color = Color.yellow;
            } else {
                // Color.decode accepts forms such as "#0000FF". Invalid or null values throw, and
                // the exception is swallowed so the color stays unchanged.
                color = Color.decode(value);
            }

	    setForeground(color);
	} catch (Throwable t) { }
    }

    /**
       Supports data binding to an "HTML text" view.
     */

    public String getTextColor() {
	// The result has the Color.toString form, for example java.awt.Color[r=0,g=0,b=255].
	return getForeground().toString();
    }

    public void actionPerformed( ActionEvent e ) {
        PlatformUtils.openUrlInBrowser( url );
    }

    public String getLink() { return url; }
    public void setLink( String u ) { url = u; } 
    /**
     * Minimum and maximum are pinned to the preferred size so layouts neither stretch nor squeeze
     * the link.
     */
    public Dimension getMaximumSize() { return getPreferredSize(); }
    public Dimension getMinimumSize() { return getPreferredSize(); }
}
