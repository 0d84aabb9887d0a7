/*
 * Lays out and draws a line of form text whose position and size are kept in unscaled form units.
 * A magnification turns them into pixels, and the result is enlarged to fit the text's measured
 * size, shifting by horizontal alignment. scale sizes the on-screen component, while
 * getBounds(double) caches bounds and scaledFont, which printScaled, export and createPrintImage
 * then rely on, so getBounds must run before those. Rotated text is drawn a quarter turn
 * counter-clockwise, by paint on screen and by printScaled either directly or through a bitmap.
 * After setCommand the text reacts to the mouse: hovering recolours it, and a click passes the
 * command to the nearest CommandHandler ancestor.
 */
package com.calbetra.forms;

import com.calbetra.common.ColorDefaults;
import com.calbetra.common.Log;
import com.calbetra.common.MessageFormatter;
import com.calbetra.awt.ImageUtils;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.CommandHandler;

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

public class STGText extends JLabel implements FormComponent, MouseListener {
    public static final String TAGNAME = "text";

    //
    //  Private transient global scratch space.
    //
    private static JLabel measureLabel = new JLabel();



    protected double scaleFactor = 1;
    /**
     * Form units, multiplied by the magnification in scaleBounds; version 1 readers store the
     * source values times 5.
     */
    protected int unscaledX, unscaledY, unscaledWidth, unscaledHeight;
    /**
     * baseFont is the unscaled font; scaledFont is set by getBounds(double) for printing and
     * export.
     */
    protected Font baseFont, scaledFont;
    /**
     * Pixel rectangle cached by getBounds(double) and used by the print and export paths.
     */
    protected Rectangle bounds;
    protected boolean rotated = false;

    protected static final int DISPLAY_HIDDEN = 1;
    protected static final int DISPLAY_MODE_TWO = 2;
    protected static final int DISPLAY_MODE_THREE = 3;
    /**
     * Only DISPLAY_HIDDEN changes behaviour here: it makes isPrinted false, while 0, 2 and 3 all
     * print.
     */
    protected int displayMode = 0;

    protected String command;
    /**
     * Set while a click is being dispatched, so a nested mouseClicked during handleCommand does
     * nothing.
     */
    protected transient boolean inClick = false;
    private Color savedForeground;

    public STGText() {
        super();
        setHorizontalAlignment(JLabel.LEFT);
        // Default unscaled size 40 until a reader replaces it.
        baseFont = FormUtils.getFont(40,false,false); 
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * Returns a copy of bounds enlarged to at least pref. When rotated, pref is swapped because
     * the text runs vertically. Growth along the text direction shifts the origin by alignment;
     * e.g. unrotated bounds (100,10,50,20), pref 80x18, CENTER: growth 30, width 80, x 85; RIGHT
     * gives x 70; LEFT keeps x 100.
     */
    private Rectangle fitBounds(Rectangle bounds, Dimension pref) {
        if (rotated) {
            pref = new Dimension(pref.height, pref.width);
        }
        if (bounds.width >= pref.width && bounds.height >= pref.height) {
            // it already fits (presuming 0 insets)
            return new Rectangle(bounds.x, bounds.y, bounds.width,
                                 bounds.height);
        }
        if (rotated) {
            // need to expand vertically
            int growth = pref.height - bounds.height;
            Rectangle fitted = new Rectangle(bounds.x, bounds.y, bounds.width,
                                             bounds.height);
            // The cross direction only grows, never shifts.
            fitted.width = Math.max(fitted.width, pref.width);
            if (growth > 0) {
                fitted.height = pref.height;
                switch (getHorizontalAlignment()) {
                case JLabel.CENTER:
                    fitted.y -= growth / 2;
                    break;
                case JLabel.RIGHT:
                    fitted.y -= growth;
                    break;
                }
            }
            return fitted;
        }
        else {
            // need to expand horizontally
            int growth = pref.width - bounds.width;
            Rectangle fitted = new Rectangle(bounds.x, bounds.y, bounds.width,
                                             bounds.height);
            fitted.height = Math.max(fitted.height, pref.height);
            if (growth > 0) {
                fitted.width = pref.width;
                switch (getHorizontalAlignment()) {
                case JLabel.CENTER:
                    fitted.x -= growth / 2;
                    break;
                case JLabel.RIGHT:
                    fitted.x -= growth;
                    break;
                }
            }
            return fitted;
        }
    }

    /**
     * Side effects: replaces the cached bounds and scaledFont. Text is measured with the scaled
     * font so the fit matches this magnification.
     */
    public Rectangle getBounds(double magnification) {
        bounds = scaleBounds(magnification);
        scaledFont = FormUtils.scaleFont(baseFont, magnification);
        measureLabel.setFont(scaledFont);
        measureLabel.setText(getText());
        Dimension pref = measureLabel.getPreferredSize();
        bounds = fitBounds(bounds, pref);
        return bounds;
    }
    
    /** Overridable method that returns the string which should be used
     *  to draw this text in print
     */
    protected String textForPrint() {
        return getText();
    }

    /** Overridable method that returns the string which should be used
     *  to draw this text in export
     */
    protected String exportText(PrintRenderer pr) {
        return getText();
    }

    public boolean isPrinted(){
        if (displayMode != DISPLAY_HIDDEN) 
            return true;
        else
            return false;
    }

    /**
     * Needs bounds and scaledFont from an earlier getBounds(double) call.
     */
    public void printScaled(Graphics gc) {        
        gc.setFont(scaledFont);
        if (rotated) {
            // Translating down by the height and then rotating -90 degrees makes the drawing's x
            // axis run up the left edge, so drawBounds swaps width and height to match. The rotate
            // and translate afterwards are undone in reverse order so later drawing on gc is
            // unaffected.
            if (PrintUtils.isDuplex()) {
                // do rotation
                gc.translate(0, bounds.height);
                ((Graphics2D)gc).rotate(-Math.PI / 2);
                PrintUtils.applyColor(gc, getForeground(), false);
                Rectangle drawBounds = new Rectangle(bounds);
                drawBounds.width = bounds.height;
                drawBounds.height = bounds.width;
                PrintUtils.drawText(gc, drawBounds,
                                    null,
                                    textForPrint(),
                                    this.getHorizontalAlignment());
                ((Graphics2D)gc).rotate(Math.PI / 2);
                gc.translate(0, -bounds.height);
            }
            else {
                // have to resort to bitmaps
                Image img = createPrintImage();
                if (img != null) {
                    gc.drawImage(img, bounds.x, bounds.y, this);
                }
            }
        }
        else {
            PrintUtils.applyColor(gc, getForeground(), false);
            PrintUtils.drawText(gc, bounds, null,
                                textForPrint(),
                                this.getHorizontalAlignment());
        }
    }

    /**
     * Uses the cached bounds and scaledFont. Rotation only selects drawColoredText instead of
     * drawTextCentered.
     */
    public void export(PrintRenderer pr) {
        if (rotated) {
            pr.drawColoredText(bounds, null,
                               exportText(pr),
                               getHorizontalAlignment(),
                               pr.adjustColor(getForeground(), false),
                               scaledFont);
        }
        else {
            pr.drawTextCentered(bounds, null, exportText(pr),
                                getHorizontalAlignment(),
                                pr.adjustColor(getForeground(), false),
                                scaledFont);
        }
    }

    /**
     * When rotated, the text is drawn by hand instead of through the label UI. After the turn, x
     * runs up from the bottom edge and the baseline is centred across the width; e.g. width 30,
     * font height 14, max ascent 11 gives baseline (30-14)/2+11+1 = 20.
     */
    public void paint(Graphics gc) {
        if (rotated) {
            // draw rotated
            int h = getSize().height - 0;
            int w = getSize().width;
            gc.translate(0, h);
            ((Graphics2D)gc).rotate(-Math.PI / 2);
            gc.setColor(getForeground());
            gc.setFont(getFont());
            FontMetrics met = gc.getFontMetrics();
            gc.drawString(getText(), 1, (w - met.getHeight()) / 2
                          + met.getMaxAscent() + 1);
            ((Graphics2D)gc).rotate(Math.PI / 2);
            gc.translate(0, -getSize().height);
        }
        else {
            super.paint(gc);
        }
    }

    /**
     * The image is bounds.height wide and bounds.width high, filled white before the text is
     * drawn. It returns null when createImage does, which AWT does while the component is not
     * displayable.
     */
    public Image createPrintImage() {
        int w = bounds.height;
        int h = bounds.width;
        Image img = createImage(w, h);
        if (img != null) {
            Graphics gc = img.getGraphics();
            gc.setColor(Color.white);
            gc.fillRect(0, 0, w, h);
            gc.setFont(scaledFont);
            PrintUtils.applyColor(gc, getForeground(), false);
            PrintUtils.drawText(gc, new Rectangle(0, 0, w, h), null,
                                textForPrint(),
                                this.getHorizontalAlignment());
            gc.dispose();
            return ImageUtils.prepare(this, img, w, h);
        }
        return null;
    }

    /**
     * Version 1 units are scaled by 5, e.g. X 20 becomes 100 and FONT_SIZE 8 becomes 40. Missing
     * numeric attributes make parseInt throw.
     */
    public void readV1Attributes(Element c) {
        unscaledX = Integer.parseInt(c.getAttribute("X")) * 5;  
        unscaledY = Integer.parseInt(c.getAttribute("Y")) * 5;  
        unscaledWidth = Integer.parseInt(c.getAttribute("WIDTH")) * 5;   
        unscaledHeight =  Integer.parseInt(c.getAttribute("HEIGHT")) * 5;
        setText(c.getAttribute("TEXT"));
        boolean bold = "TRUE".equalsIgnoreCase(c.getAttribute("BOLD"));
        boolean italic = "TRUE".equalsIgnoreCase(c.getAttribute("ITALIC"));
        baseFont = FormUtils.getFont(Integer.parseInt(c.getAttribute("FONT_SIZE"))
                                     * 5,
                                     bold, italic);
        if (c.hasAttribute("TEXT_COLOR")) {
            setForeground(ColorDefaults.colorFromValue
                          ( Integer.parseInt(c.getAttribute("TEXT_COLOR") ) ));
        }
        if (c.hasAttribute("TEXTALIGN")) {
            // TEXTALIGN 2 is centre and 3 is right. Any other value is left and moves x 10 units
            // right. With no TEXTALIGN, the constructor's LEFT stays and there is no shift.
            switch (Integer.parseInt(c.getAttribute("TEXTALIGN"))) {
            case 2:
                setHorizontalAlignment(JLabel.CENTER);
                break;
            case 3:
                setHorizontalAlignment(JLabel.RIGHT);
                break;
            default:
                setHorizontalAlignment(JLabel.LEFT);
                // shift left-aligned version 1 text to the right
                unscaledX += 10;
                break;
            }
        }
    }

    public void readFromDOM( Element c, String indexBase ){
        unscaledX = Integer.parseInt( c.getAttribute("x") );
        unscaledY = Integer.parseInt( c.getAttribute("y") );
        unscaledWidth = Integer.parseInt(c.getAttribute("width"));
        unscaledHeight = Integer.parseInt(c.getAttribute("height"));

        // When print is present, display is ignored even if print is not "no".
        if (c.hasAttribute("print")){
            if("no".equals(c.getAttribute("print"))) 
                setDisplayMode(DISPLAY_HIDDEN);
        }
        else if (c.hasAttribute("display"))
            setDisplayMode(FormUtils.getDisplayMode(c.getAttribute("display")));
        setText(c.getAttribute("value"));
        boolean bold = "yes".equals(c.getAttribute("bold"));
        boolean italic = "yes".equals(c.getAttribute("italic"));
        int fontSize = 40;
        
        rotated = "yes".equals(c.getAttribute("rotated"));
        if (c.hasAttribute("font-size")) {
            fontSize = Integer.parseInt(c.getAttribute("font-size"));
        }
        baseFont = FormUtils.getFont(fontSize,bold, italic);
        
        if (c.hasAttribute("text-color")) {
            // Parsed as hex RGB; "FF0000" gives opaque red.
            setForeground(new Color
                          (Integer.parseInt(c.getAttribute("text-color"), 16)));
        }
        if( c.hasAttribute("align") ){
            // The value goes straight to JLabel, which accepts only SwingConstants alignments
            // (LEFT 2, CENTER 0, RIGHT 4) and throws IllegalArgumentException otherwise.
            setHorizontalAlignment( Integer.parseInt(c.getAttribute("align")) );
        }
        if( c.hasAttribute("command")){
            setCommand(c.getAttribute("command"));
        }
        if (c.hasAttribute("tooltip"))
            setToolTipText(c.getAttribute("tooltip"));
    } 

    /**
     * The font is set before getPreferredSize so the fit is measured at this scale. The local
     * bounds shadows the field, so the cached print bounds are left unchanged. The magnification
     * is stored for setUnscaledBounds.
     */
    public void scale(double magnification) {
        scaleFactor = magnification;
        Font f = FormUtils.scaleFont(baseFont, magnification);
        setFont(f);
        Rectangle bounds = fitBounds(scaleBounds(magnification),
                                     getPreferredSize());
        setBounds(bounds);
    }

    /**
     * Rounding both corners rather than the width keeps shared edges of neighbouring parts
     * aligned; e.g. x 10, width 15, magnification 0.5: x1 = 5, x2 = round(12.5) = 13, width 8.
     */
    public Rectangle scaleBounds(double magnification) {
        int x1 = (int)Math.round(unscaledX * magnification);
        int y1 = (int)Math.round(unscaledY * magnification);
        int x2 = (int)Math.round((unscaledX + unscaledWidth) * magnification);
        int y2 = (int)Math.round((unscaledY + unscaledHeight) * magnification);
        return new Rectangle(x1, y1, x2 - x1, y2 - y1);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("Text (").append(getBounds()).append(") \"");
        buf.append(getText()).append("\"");
        return buf.toString();
    }

    public boolean isRotated() {
        return rotated;
    }

    public void setRotated(boolean rotated) {
        this.rotated = rotated;
        repaint();
    }

    public void setText(String text) {
        super.setText(text);
    }

    public Rectangle getUnscaledBounds(){
        return new Rectangle(this.unscaledX,this.unscaledY,this.unscaledWidth,this.unscaledHeight);
    }

    /**
     * The rectangle is fitted to the text measured at the unscaled baseFont, so the stored
     * unscaled size already holds the text. It is then shown again at the last magnification.
     */
    public void setUnscaledBounds(Rectangle r){
        measureLabel.setFont(baseFont);
        measureLabel.setText(getText());
        Dimension pref = measureLabel.getPreferredSize();
        r = fitBounds(r, pref);
        this.unscaledX = r.x;
        this.unscaledY = r.y;
        this.unscaledWidth = r.width;
        this.unscaledHeight = r.height;
        scale(scaleFactor);
    }

    public void paramText(String[] params) {
        // The current text serves as the pattern, so a second call formats text that has already
        // been formatted.
        setText(MessageFormatter.format(getText(), params));
    }

    //
    //  MouseListener interface
    //
    public void mouseClicked(MouseEvent event) {
        if (!inClick) {
            try {
                inClick = true;
                Component cmp = getParent();
                while (cmp != null && !(cmp instanceof CommandHandler)) {
                    cmp = cmp.getParent();
                }
                if (cmp != null) {
                    ((CommandHandler)cmp).handleCommand(this, command, null);
                }
            }
            catch (Exception e) {
                Log.record(e);
            }
            finally {
                inClick = false;
            }
        }
    }

    public void mouseEntered(MouseEvent event) {
        // Saved on every entry so mouseExited can restore it. Black becomes gray; any other colour
        // is inverted, e.g. (200,50,0) becomes (55,205,255).
        savedForeground = getForeground();
        if(Color.black.equals(savedForeground )){
            setForeground( Color.gray );
        }
        else{
            setForeground(new Color (255 - savedForeground.getRed(), 
                                     255 - savedForeground.getGreen(),      
                                     255 - savedForeground.getBlue()));}
    }

    public void mouseExited(MouseEvent event) {
        // Covers an exit with no earlier entry.
        if( savedForeground != null ) {
            setForeground( savedForeground );
        }
    }

    public void mousePressed(MouseEvent event) {}

    public void mouseReleased(MouseEvent event) {}

    /**
     * Hover and click behaviour exist only once a command is set, since this is where the listener
     * is registered.
     */
    public void setCommand(String command) {
        this.command = command;
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(this);
    }

    public String getCommand() {
        return command;
    }
}
