package com.calbetra.swing;

import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.swing.xml.XmlWriter;

import java.awt.Insets;

/** A button for dialog designs. */
public class IFDialogButton extends IFButton implements XmlWritable {
    
    /** Holds value of property dialogFocusable. */
    private static boolean dialogFocusable = false;
    
    /** Creates a new instance of DialogButton. */
    public IFDialogButton() {
        setMargin(new Insets(0, 0, 0, 0));
        setHorizontalTextPosition(CENTER);
        setDefaultCapable(false);
        // Focusability, the focus ring, the border and the fill all follow one shared static flag,
        // so by default these are flat, non-focusable buttons.
        setRequestFocusEnabled(dialogFocusable);
        setFocusableFlag(dialogFocusable);
        setFocusPainted(dialogFocusable);
        setBorderPainted(dialogFocusable);
        setContentAreaFilled(dialogFocusable);
        setIconName("view");
        setIconSize(1);
        setButtonType(2);
    }
    
    /** Setter for property dialogFocusable.
     * @param dialogFocusable New value of property dialogFocusable.
     */
    public static void setDialogFocusable(boolean dialogFocusable) {
        // Static and read in the constructor, so it affects only buttons created after the call.
        IFDialogButton.dialogFocusable = dialogFocusable;
    }
        
    /**
     * Writes the attribute only when it is not the default value, false.
     */
    public void writeFocusAttributes(XmlWriter output)
    {
        if (dialogFocusable)
        {
	        output.writeAttribute("accept-focus", "yes");
        }
    }
            
    public void writeXML(XmlWriter output)
    {
        output.startElement("dialog-button");

        writeFocusAttributes(output);
        // The element is written empty; the button has no children or text content.
        output.closeEmptyElement();
    }
}
