package com.calbetra.swing;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.swing.xml.XmlWriter;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.SwingConstants;

/**
 *     The User Interface Help button.
 *
 *     <p>When the button has a help text, it shows the help for that id
 *     with the help source of the owner window's help topic.
 *     </p>
 */
public class IFHelpButton extends IFButton implements XmlWritable
{
    /**
     *     IFHelpButton Constructor 
     */
    public IFHelpButton()
    {
        super();
        
        // A borderless, unfocusable icon button, so it does not take the focus or default-button
        // role from the dialog.
        setMargin(new Insets(0,0,0,0));
        setHorizontalTextPosition(SwingConstants.CENTER);
        setDefaultCapable(false);
        setRequestFocusEnabled(false);
        setFocusableFlag(false);
        setToolTipText(CoreBundle.getText("helpbutton.tooltip"));

        setBorderPainted(false);
        setContentAreaFilled(false);
        setIconName("help2");
        setIconSize(1);
    }
    
    private boolean helpBound = false;
    
    public void addNotify()
    {
        // The owner window, and so the help topic, is only known once the button is in a
        // hierarchy, so help is bound here rather than in the constructor.
        super.addNotify();
        String helpText = getHelpText();
        
        if(!helpBound && helpText != null && helpText.length() > 0) {
            IFHelp.setButtonHelp(getHelpTopic(), this, helpText);
            helpBound = true;
        }
    }
    
    /**
     *    Gets the help topic indicated by the Owner Window
     *    @return the help topic indicated by the Owner Window or default if not found.  
     */
    public String getHelpTopic()
    {
        Window w = getOwnerWindow();
        // A dialog gives its frame name as the help key and a frame gives its help topic;
        // otherwise the default key is used.
        if (w instanceof IFDialog) {
            return ((IFDialog) w).getFrameName();
        } else if (w instanceof IFFrame) {
            return ((IFFrame) w).getHelpTopic();
        }
        return IFHelp.DEFAULT_HELP_KEY;
    }
    
    /**
     *    Gets the owner window.
     *    @return the owner window.
     */
    public Window getOwnerWindow()
    {
        Component comp = getParent();
        // Walks up to the nearest Window; returns null when the button is not yet in one.
        while((comp != null) && !(comp instanceof Window)) {
            comp = comp.getParent();
        }
        return (Window) comp;
    }
    
    // ///////  XmlWritable Implementation //////
    public void writeXML(XmlWriter out) {
        out.writeStartTag("help-button");
        writeAttributes(out);
        out.writeEmptyTagEnd();
    }
}
