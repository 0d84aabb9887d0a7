/*
 * Shows the application's current time as a left-aligned form label and supplies the same time as
 * text for printing and export. While the component is attached to a displayed hierarchy,
 * addNotify registers it with AppModel, so timeChanged events rewrite the label through the
 * display format; removeNotify unregisters it. Print and export text do not use the last event:
 * they read AppModel's current time at the moment they are asked. Position, font and color come
 * from a time-stamp XML element in readFromDOM.
 */
package com.calbetra.forms;

import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.model.AppModel;
import com.calbetra.swing.event.TimeChangedEvent;
import com.calbetra.swing.event.TimeListener;

import java.awt.Color;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.SwingConstants;

import org.w3c.dom.Element;

public class STGCurrentTime
extends STGText
implements TimeListener {

    /**
     * Both static flags are read only in the constructor, so changing them affects instances
     * created afterwards, not existing ones.
     */
    private static boolean printTime = true;
    
    private static boolean displayTime = true;

    public static void setPrintTime(boolean value) {
        printTime = value;
    }

    public static void setDisplayTime(boolean value) {
        displayTime = value;
    }
    
    public static final String TAGNAME = "time-stamp";

    private DateFormat displayFormat;

    private DateFormat printFormat;

    private Date currentTime;

    public STGCurrentTime() {
        if (displayTime) {
            displayFormat = DateFormat.getDateTimeInstance();
        }
        else {
            displayFormat = DateFormat.getDateInstance();
        }
        if (printTime) {
            printFormat = DateFormat.getDateTimeInstance();
        }
        else {
            printFormat = DateFormat.getDateInstance();
        }
        setHorizontalAlignment(SwingConstants.LEFT);
    }

    protected String textForPrint() {
        // The time is read fresh rather than reused from the last event, so the printed value
        // reflects when printing ran.
        currentTime = AppModel.getCurrentTime();
        return printFormat.format(currentTime);
    }

    protected String exportText(PrintRenderer renderer) {
        currentTime = AppModel.getCurrentTime();
        return printFormat.format(currentTime);
    }

    public void readFromDOM(Element element, String modelDesc) {
        // coordinate section of the xml element is required
        unscaledX       = Integer.parseInt(element.getAttribute("x"));
        // A missing or non-numeric coordinate attribute makes parseInt throw
        // NumberFormatException, so all four must be present.
        unscaledY       = Integer.parseInt(element.getAttribute("y"));
        unscaledWidth   = Integer.parseInt(element.getAttribute("width"));
        unscaledHeight  = Integer.parseInt(element.getAttribute("height"));

        // optional display attributes
        if (element.hasAttribute("print")) {
            // A print attribute takes precedence over display: when print is present, display is
            // ignored even if print is not "no", and only "no" changes the mode.
            if ("no".equals(element.getAttribute("print"))) {
                setDisplayMode(1);
            }
        }
        else if (element.hasAttribute("display")) {
            setDisplayMode(FormUtils.getDisplayMode(element.getAttribute("display")));
        }
        // Only a case-insensitive "yes" turns on bold or italic; a missing attribute leaves both
        // off.
        boolean bold   = "yes".equalsIgnoreCase(element.getAttribute("bold"));
        boolean italic = "yes".equalsIgnoreCase(element.getAttribute("italic"));
        int fontSize   = 40;
        if (element.hasAttribute("font-size")) {
            fontSize   = Integer.parseInt(element.getAttribute("font-size"));
        }
        baseFont = FormUtils.getFont(fontSize, bold, italic);
        if (element.hasAttribute("text-color")) {
            // The color is parsed as hexadecimal RGB, so "ff0000" gives 16711680, pure red; a
            // value that is not hex makes parseInt throw.
            setForeground(new Color(Integer.parseInt(
                    element.getAttribute("text-color"), 16)));
        }
    }

    /**
     * TimeListener interface method.  Updates the displayed time
     * from time change events.
     */
    public void timeChanged(TimeChangedEvent evt) {
        currentTime = evt.getTime();
        final String modelText = displayFormat.format(currentTime);
        if (!modelText.equals(getText())) {
            // only update the label when the text actually differs
            setText(modelText);
        }
    }

    public void addNotify() {
        super.addNotify();
        // Registering after super.addNotify and unregistering before super.removeNotify means
        // events arrive only while the label is attached.
        AppModel.addTimeListener(this);
    }

    public void removeNotify() {
        AppModel.removeTimeListener(this);
        super.removeNotify();
    }

    public Rectangle getUnscaledBounds() {
        return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
    }

    public void setUnscaledBounds(Rectangle unscaledBounds) {
        unscaledX       = unscaledBounds.x;
        unscaledY       = unscaledBounds.y;
        unscaledWidth   = unscaledBounds.width;
        unscaledHeight  = unscaledBounds.height;
        // Reapplies the stored scale so the on-screen bounds follow the new unscaled rectangle.
        scale(scaleFactor);
    }
}
