/*
 * A Swing label that shows text read from an element in the V1 or current format, stored in
 * unscaled units with an unscaled font, and draws it on screen, to a print Graphics or through a
 * PrintSession export, optionally turned 90 degrees counterclockwise. Bounds are widened to fit
 * the measured text by fitToPreferred, using one shared label to measure so this component's own
 * font and text stay untouched. getBounds(double) caches scaledBounds and scaledFont, which
 * printScaled, createPrintImage and export then read, so it must run first for the wanted scale.
 * Setting a command makes the text clickable: a click is passed to the nearest CommandHandler
 * among its ancestors, and hovering swaps the text color until the mouse leaves.
 */
package com.calbetra.forms;

import com.calbetra.awt.GradientPainter;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.CommandHandler;
import com.calbetra.util.ColorUtils;
import com.calbetra.util.Log;
import com.calbetra.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

import org.w3c.dom.Element;

/**
 * STGText, contains constants and logic for text
 * 
 */

public class STGText
    extends JLabel implements FormComponent, MouseListener
{
    public static final String TAGNAME = "text";

    /**
     * One label shared by all instances; each measurement overwrites its font and text before
     * reading its preferred size.
     */
    private static JLabel measureLabel = new JLabel();

    protected double scale = 1.0;
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    /**
     * Unscaled font; scale() puts a scaled copy on the component and getBounds(double) keeps one
     * in scaledFont.
     */
    protected Font font;
    protected Font scaledFont;
    /**
     * Cached by getBounds(double) for printing and export.
     */
    protected Rectangle scaledBounds;
    protected boolean rotated = false;
    
    protected static final int MODE_ONE = 1;
    protected static final int MODE_TWO = 2;
    protected static final int MODE_THREE = 3;
    
    /**
     * 1 means hidden from print (see isPrinted).
     */
    protected int displayMode = 0;

    /**
     * Passed to the CommandHandler when the text is clicked.
     */
    protected String command;
    
    // true while a command is being dispatched
    protected transient boolean commandPending = false;
    /**
     * Foreground before the mouse entered, restored on exit; null until the first enter.
     */
    private Color savedForeground;
    
    /** Constructor */
    public STGText() {
        super();
        setHorizontalAlignment(LEFT);
        // Size 40 plain is the same default readFromDOM uses when font-size is absent.
        this.font = FormUtils.getFont(40, false, false);
    }

    /** Returns the display mode */
    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * The bounds are widened to at least the preferred text size. The extra space is moved left or
     * up by the alignment, so centered or right text, or rotated left text, keeps its anchor.
     */
    private Rectangle fitToPreferred(Rectangle bounds, Dimension pref) {
        Rectangle res;
        // grow bounds that are smaller than the preferred size, shifting them by the alignment
        if (rotated) {
            // Rotated text runs along the component's height, so the preferred width and height
            // are swapped before comparing.
            pref = new Dimension(pref.height, pref.width);
        }
        // Bounds only grow; ones already large enough are returned as an unchanged copy.
        if (bounds.width < pref.width || bounds.height < pref.height) {
            if (rotated) {
                // Rotated case: width simply takes the larger value, and extra height is placed by
                // alignment, e.g. y 100, height 20, preferred 50: LEFT gives y 70 so the bottom
                // stays at 120, CENTER gives y 85, other alignments keep the top.
                int preferredHeight = pref.height - bounds.height;
                res = new Rectangle(bounds.x, bounds.y, bounds.width, bounds.height);
                res.width = Math.max(res.width, pref.width);
                if (preferredHeight > 0) {
                    res.height = pref.height;
                    switch (getHorizontalAlignment()) {
                    case CENTER:
                        res.y -= preferredHeight / 2;
                        break;
                    case LEFT:
                        // Rotated text runs bottom to top, so left text is anchored at the bottom.
                        res.y -= preferredHeight;
                        break;
                    }
                }
            } else {
                // Unrotated case: height takes the larger value, and extra width is placed by
                // alignment, e.g. x 100, width 40, preferred 60: RIGHT gives x 80 so the right
                // edge stays at 140, CENTER gives x 90, LEFT keeps x.
                int preferredWidth = pref.width - bounds.width;
                res = new Rectangle(bounds.x, bounds.y, bounds.width, bounds.height);
                res.height = Math.max(res.height, pref.height);
                if (preferredWidth > 0) {
                    res.width = pref.width;
                    switch (getHorizontalAlignment()) {
                    case CENTER:
                        res.x -= preferredWidth / 2;
                        break;
                    case RIGHT:
                        res.x -= preferredWidth;
                        break;
                    }
                }
            }
        } else {
            res = new Rectangle(bounds.x, bounds.y, bounds.width, bounds.height);
        }
        return res;
    }

    /** Returns the scaled text object. */
    public Rectangle getBounds(double scale) {
        // Order matters: the scaled box, then the scaled font, then measuring the text in that
        // font, then widening the box to fit it.
        scaledBounds = scaleBounds(scale);
        scaledFont = FormUtils.scaleFont(font, scale);
        measureLabel.setFont(scaledFont);
        measureLabel.setText(getText());
        scaledBounds = fitToPreferred(scaledBounds, measureLabel.getPreferredSize());
        return scaledBounds;
    }

    /**
     * Printing and createPrintImage draw this text while paint uses getText directly; here it
     * returns the label text as it is.
     */
    protected String getDisplayText() {
        return getText();
    }

    protected String getExportText(PrintSession session) {
        return getText();
    }

    /** Returns true if this component is printed */
    public boolean isPrinted() {
        if (displayMode == 1) {
            return false;
        } else {
            return true;
        }
    }

    /** Prints rotated and aligned text with scaling. */
    public void printScaled(Graphics g) {
        // set font
        g.setFont(scaledFont);
        if (rotated) {
            if (PrintUtils.supportsTextRotation()) {
                g.translate(0, scaledBounds.height);
                ((Graphics2D)g).rotate(-Math.PI / 2);
                // Drawing happens in turned space: the origin moves to the bottom edge and the
                // axes turn so text runs upward, so the bounds passed in swap width and height.
                PrintUtils.setGraphicsColor(g, this.getForeground(), false);
                Rectangle rotatedBounds = new Rectangle(scaledBounds);
                rotatedBounds.width = scaledBounds.height;
                rotatedBounds.height = scaledBounds.width;
                PrintUtils.drawAlignedString(g, rotatedBounds, null,
                	getDisplayText(),
                    getHorizontalAlignment());
                ((Graphics2D)g).rotate(Math.PI / 2);
                g.translate(0, -scaledBounds.height);
            } else {
                // Without rotation support the text is drawn into an image; if no image can be
                // made, nothing is printed.
                Image image = createPrintImage();
                if(image != null) {
                    g.drawImage(image, 0, 0, this);
                }
            }
        } else {
            PrintUtils.setGraphicsColor(g, this.getForeground(), false);
            PrintUtils.drawAlignedString(g, scaledBounds, null,
        		getDisplayText(),
                getHorizontalAlignment());
        }
    }
    
    /** Exports rotated or aligned text with scaling. */
    public void export(PrintSession session) {
        if (rotated) {
       		// Both paths use the scaledBounds and scaledFont from the last getBounds call, with
       		// the foreground passed through the session's color adjustment.
       		session.drawColoredText(scaledBounds, null,
               		getExportText(session), getHorizontalAlignment(),
                    session.adjustColor(this.getForeground(), false),
                    scaledFont);
        } else {
            session.drawTextBox(scaledBounds, null,
                	getExportText(session), getHorizontalAlignment(),
                    session.adjustColor(this.getForeground(), false),
                    scaledFont);
        }
    }
    
    /** Paints rotated and aligned text. */
    @Override
    public void paint(Graphics g) {
        if (rotated) {
            int height = getSize().height;
            int width = getSize().width;
            // Screen drawing ignores alignment: text starts one pixel up from the bottom and the
            // baseline centers the font height across the width, e.g. width 30, height 20, ascent
            // 16 gives 22.
            g.translate(0, height);
            ((Graphics2D)g).rotate(-Math.PI / 2);
            g.setColor(getForeground());
            g.setFont(getFont());
            FontMetrics fm = g.getFontMetrics();
            g.drawString(getText(), 1,
                (width - fm.getHeight()) / 2 + fm.getMaxAscent() + 1);
            ((Graphics2D)g).rotate(Math.PI / 2);
            // Restores the transform so later painting is not turned.
            g.translate(0, -getSize().height);
        } else {
            // Unrotated text is drawn by the label itself, which applies the alignment.
            super.paint(g);
        }
    }

    /** Returns rotated image of the text. */
    public Image createPrintImage() {
        // The image has the size of scaledBounds; the text is drawn rotated into it.
        int width = scaledBounds.width;
        int height = scaledBounds.height;
        Image image = createImage(width, height);
        if (image != null) {
            Graphics g = image.getGraphics();
            // A white background is filled first, and the text is then drawn in turned space sized
            // height by width.
            g.setColor(Color.white);
            g.fillRect(0, 0, width, height);
            g.setFont(scaledFont);
            g.translate(0, height);
            ((Graphics2D)g).rotate(-Math.PI / 2);
            PrintUtils.setGraphicsColor(g, this.getForeground(), false);
            PrintUtils.drawAlignedString(g, new Rectangle(0, 0, height, width), null,
            	getDisplayText(),
                getHorizontalAlignment());
            g.dispose();
            return GradientPainter.scaleImage(this, image, width, height);
        }
        return null;
    }

    /** Read attributes of the element */
    public void readV1Attributes(Element e) {
        // V1 units are multiplied by 5, e.g. FONT_SIZE 8 becomes 40, the default size.
        x = Integer.parseInt(e.getAttribute("X")) * 5;
        y = Integer.parseInt(e.getAttribute("Y")) * 5;
        width = Integer.parseInt(e.getAttribute("WIDTH")) * 5;
        height = Integer.parseInt(e.getAttribute("HEIGHT")) * 5;
        setText(e.getAttribute("TEXT"));
        // Case-insensitive match on "TRUE".
        boolean bold = "TRUE".equalsIgnoreCase(e.getAttribute("BOLD"));
        boolean italic = "TRUE".equalsIgnoreCase(e.getAttribute("ITALIC"));
        this.font = FormUtils.getFont(Integer.parseInt(e.getAttribute("FONT_SIZE")) *
             5, bold, italic);
        if (e.hasAttribute("TEXT_COLOR")) {
            // The V1 color is a BGR integer.
            setForeground(ColorUtils.fromBgrInt(Integer.parseInt(
                    e.getAttribute("TEXT_COLOR"))));

        }
        if (e.hasAttribute("TEXTALIGN")) {
            // 2 is center and 3 is right; any other value means left and moves x right by 10
            // units. Without TEXTALIGN the constructor's LEFT stays and x is not shifted.
            switch (Integer.parseInt(e.getAttribute("TEXTALIGN"))) {
            case 2:
                setHorizontalAlignment(CENTER);
                break;
            case 3:
                setHorizontalAlignment(RIGHT);
                break;
            default:
                setHorizontalAlignment(LEFT);
                x += 10;
                break;
            }
        }
    }
    
    /** Read attributes of the element */
    public void readFromDOM(Element e, String version) {
        // The current format uses units and sizes as they stand, with hex RGB colors.
        x = Integer.parseInt(e.getAttribute("x"));
        y = Integer.parseInt(e.getAttribute("y"));
        width = Integer.parseInt(e.getAttribute("width"));
        height = Integer.parseInt(e.getAttribute("height"));
        // print takes priority over display, as in the rectangle reader.
        if (e.hasAttribute("print")) {
            if ("no".equals(e.getAttribute("print"))) {
                setDisplayMode(1);
            }
        } else if (e.hasAttribute("display")) {
            setDisplayMode(FormUtils.getDisplayMode(e.getAttribute("display")));
        }
        setText(e.getAttribute("value"));
        boolean bold = "yes".equals(e.getAttribute("bold"));
        boolean italic = "yes".equals(e.getAttribute("italic"));
        int size = 40;
        this.rotated = "yes".equals(e.getAttribute("rotated"));
        if (e.hasAttribute("font-size")) {
            size = Integer.parseInt(e.getAttribute("font-size"));
        }
        this.font = FormUtils.getFont(size, bold, italic);
        if (e.hasAttribute("text-color")) {
            setForeground(new Color(Integer.parseInt(e.getAttribute("text-color"), 16)));
        }
        if (e.hasAttribute("align")) {
            // The value is used directly as a Swing alignment constant.
            setHorizontalAlignment(Integer.parseInt(e.getAttribute("align")));
        }
        
        // mouse actions
        if (e.hasAttribute("command")) {
            // A command also gives the label a hand cursor and registers its mouse listener.
            setCommand(e.getAttribute("command"));
        }
        // set tooltips
        if (e.hasAttribute("tooltip")) {
            setToolTipText(e.getAttribute("tooltip"));
        }
    }
    
    /** Scale and set bounds of text according the scale. */
    public void scale(double scale) {
        this.scale = scale;
        // The font must be set first, because getPreferredSize below measures with the component's
        // current font.
        setFont(FormUtils.scaleFont(font, scale));
        setBounds(fitToPreferred(scaleBounds(scale), getPreferredSize()));
    }
    
    /**
     * Returns the value of scaleBounds.
     */
    public Rectangle scaleBounds(double scale) {
        // Width comes from rounded edges, not a rounded size, e.g. x 3, width 3 at 0.5: edges 2
        // and 3 give width 1, though round(1.5) would give 2.
        int sx = (int)Math.round(x * scale);
        int sy = (int)Math.round(y * scale);
        int ex = (int)Math.round((x + width) * scale);
        int ey = (int)Math.round((y + height) * scale);
        return new Rectangle(sx, sy, ex - sx, ey - sy);
    }
    
    /**
     * Sets the value of displayMode.
     *
     * @param displayMode The value to assign displayMode.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
    
    
    /** Returns debug description */
    @Override
    public String toString() {
        // Shows the component's current scaled bounds, not the unscaled values.
        return new StringBuilder("Text (").append(getBounds()).append(") \"")
            .append(getText()).append("\"").toString();
    }

    /**
     * Returns the value of rotated.
     */
    public boolean isRotated()
    {
        return rotated;
    }
    
    /**
     * Sets the value of rotated.
     *
     * @param rotated The value to assign rotated.
     */
    public void setRotated(boolean rotated)
    {
        this.rotated = rotated;
        repaint();
    }
    
    @Override
    public void setText(String s) {
        super.setText(s);
    }

    /**
     * Returns the value of unscaledBounds.
     */
    public Rectangle getUnscaledBounds() {
        return new Rectangle(x, y, width, height);
    }
    
    /**
     * Sets the value of unscaledBounds.
     *
     * @param unscaledBounds The value to assign unscaledBounds.
     */
    public void setUnscaledBounds(Rectangle unscaledBounds) {
        // Measures with the unscaled font so the new unscaled box fits the text, then reapplies
        // the current scale.
        measureLabel.setFont(font);
        measureLabel.setText(getText());
        unscaledBounds = fitToPreferred(unscaledBounds, measureLabel.getPreferredSize());
        this.x = unscaledBounds.x;
        this.y = unscaledBounds.y;
        this.width = unscaledBounds.width;
        this.height = unscaledBounds.height;
        scale(scale);
    }

    public void paramText(String[] params) {
        // The result replaces the label text, so a later call works on the already substituted
        // text.
        setText(StringUtils.fillBracePlaceholders(getText(), params));
    }

    /** Handle mouse button clicks */
    public void mouseClicked(MouseEvent e) {
        // The flag blocks nested dispatch during a call and is cleared in finally even when the
        // handler throws; errors are logged and not rethrown.
        if (!commandPending) {
            try {
                commandPending = true;
                Component c = getParent();
                // Walks up the parent chain to the nearest CommandHandler; with none, the click
                // does nothing.
                while (c != null && !(c instanceof CommandHandler)) {
                    c = c.getParent();
                }
                if (c != null) {
                    // send command over to the main control
                    ((CommandHandler)c).executeCommand(this, command, null);
                }
            } catch (Exception ex) {
                Log.errorThrowable(ex);
            } finally {
                commandPending = false;
            }
        }
    }
    
    /** Highlights the text while the mouse is over it */
    public void mouseEntered(MouseEvent e) {
        savedForeground = getForeground();
        
        // change the color
        if (java.awt.Color.black.equals(savedForeground)) 
        {
            // black goes to gray
            setForeground(Color.gray);
        }
        else
        {
            // Black becomes gray and any other color has each channel inverted, e.g. (200,50,0)
            // becomes (55,205,255).
            setForeground(new Color(255-savedForeground.getRed(),
                255-savedForeground.getGreen(), 255-savedForeground.getBlue()));
        
        }
    }
    
    /** Restores the color when the mouse leaves */
    public void mouseExited(MouseEvent e) {
        // Nothing is restored if the mouse never entered.
        if(savedForeground != null) {
            // restore color
            setForeground(savedForeground);
        }
    }
    
    /** Not used */
    public void mousePressed(MouseEvent e) {
    }
    
    /** Not used */
    public void mouseReleased(MouseEvent e) {
    }
    
    /** Set command */
    public void setCommand(String command) {
        this.command = command;
        // set cursor to hand
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // register mouse listener
        addMouseListener(this);
    }
    
    /** Get command that button executes */
    public String getCommand() {
        return command;
    }
}
