package com.calbetra.forms.swing;

import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFHelp;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.SwingConstants;

/**
 * Manual button for Forms editor.  This button uses the context-specific help function.
 *
 */
public class FormsManualButton extends IFButton
{
    /** default icon key for help button */
    public static final String SIGNPOST_KEY = "signpost";
    /** string property value for the help icon name */
    public static String signpostKey = SIGNPOST_KEY;

    /**
     * signpostKey is read in this constructor, so changing it affects only buttons created later.
     */
    public FormsManualButton()
    {
        super();
        setMargin(new Insets(0, 0, 0, 0));
        setHorizontalTextPosition(SwingConstants.CENTER);
        setDefaultCapable(false);
        setRequestFocusEnabled(false);
        setFocusPaintingEnabled(false);
        setToolTipText(FormsMessages.getString("manualbutton.tooltip"));

        // no border and no content area
        setBorderPainted(false);
        setContentAreaFilled(false);

        // icon name of the help button
        setIconName(signpostKey);
        // set the icon type
        setIconSize(1);
    }

    /**
     * Registers the context sensitive help once the button
     * has been added to its window.
     */
    @Override
    public void addNotify()
    {
        // Help registration waits for addNotify because the owning window is only reachable once
        // the button sits in a window. A null or empty topic registers nothing.
        super.addNotify();

        // set the context sensitive help ID 
        String tool = getHelpTopic();
        if ((tool != null) && (tool.length() > 0))
        {
            IFHelp.setButtonHelp(getWindowHelpId(), this, tool);
        }
    }
    
    /** The help topic the button opens: its help id. */
    public void setManualName(String name)
    {
        setHelpText(name);
    }

    public void setActionKey(String key)
    {
        setHelpText(key);
    }

    /** As setHelpText. */
    public void setManualTopic(String topic) { setHelpText(topic); }

    /** As setHelpText. */
    public void setManualPage(String page) { setHelpText(page); }

    /** As setHelpText. */
    public void setManualKey(String key) { setHelpText(key); }

    /** As setHelpText. */
    public void setTopic(String topic) { setHelpText(topic); }

    public void setTitle(String title)
    {
        setHelpText(title);
    }

    public String getHelpTopic()
    {
        return getHelpText();
    }

    /** look-up the help ID of the owning window */
    public String getWindowHelpId()
    {
        // "DEFAULT" is kept when the window is neither an IFDialog nor an IFFrame, including when
        // there is no window at all.
        String windowName = "DEFAULT";

        // find the window containing this button
        Window w = getOwnerWindow();
        if (w instanceof IFDialog)
        {
            // look up the help ID from the window properties
            windowName = ((IFDialog)w).getFrameName();
        }
        // Floating dialog may be a Frame type
        else if (w instanceof IFFrame)
        {
            windowName = ((IFFrame)w).getHelpContext();
        }

        return windowName;
    }

    /** locate the enclosing window */
    public Window getOwnerWindow()
    {
        Component p = getParent();
        while ((p != null) && !(p instanceof Window))
        {
            p = p.getParent();
        }

        // Null when the button is not inside a window.
        return ((Window)p);
    }
}
