package com.calbetra.forms.swing;

import com.calbetra.messages.Messages2;
import com.calbetra.swing.HelpRegistry;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IdPrefix;
import com.calbetra.swing.IdentifiedButton;
import com.calbetra.util.StringUtils;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.SwingConstants;

/**
 * Flat help icon button that registers its help id with its enclosing window.
 */
public class HelpButton extends IdentifiedButton {
    private static final long serialVersionUID = -1027845050581682259L;

    public static final String MANUAL_BUTTON_ICON = "signpost";

    public static String s_manualButtonIcon = MANUAL_BUTTON_ICON;

    public HelpButton()
    {
        super();

        this.setMargin(new Insets(0, 0, 0, 0));
        this.setHorizontalTextPosition(SwingConstants.CENTER);
        this.setDefaultCapable(false);
        this.setRequestFocusEnabled(false);
        this.setFocusTraversable(false);

        this.setToolTipText(
                Messages2.getMessage(getLocale(), "manualbutton.tooltip"));

        this.setBorderPainted(false);
        this.setContentAreaFilled(false);
        this.setIconName(s_manualButtonIcon);
        this.setIconSize(1);

    }

    /**
     * Registration waits until the button is in a component hierarchy, so the enclosing window can
     * be found. A null or empty help id is not registered.
     */
    @Override
    public void addNotify()
    {
        super.addNotify();
        final String fHelpId = this.getHelpId();
        if(fHelpId != null && fHelpId.length() > 0)
            HelpRegistry.registerHelp(getWindowHelpId(), this, fHelpId);
    }

    /**
     * Get the help ID of the window that contains this button.
     *
     *
     * @return the help ID of the enclosing dialog or frame, or "DEFAULT"
     */
    public String getWindowHelpId() {

        final Window pw = getParentWindow();

        if (pw instanceof IFDialog) {
            IFDialog d = (IFDialog) pw;
            return d.getDialogHelpId();
        }
        else {
            if (pw instanceof IFFrame) {
                return ((IFFrame)pw).getHelpContext();
            } else {
                return "DEFAULT";
            }
        }
    }

    /**
     * Walks up the container / parent hierarchy looking for the nearest
     * parenting component that is a window.
     *
     *
     * @return the parenting window or null if none in the chain
     *         is a window.
     */
    public Window getParentWindow()
    {
        Component parent = this.getParent();
        while (parent != null && (! (parent instanceof Window)))
            parent = parent.getParent();

        return (Window) parent;
    }

    /**
     * A non-blank help id gives an id of the HELP prefix, "_" and the help id. Otherwise the
     * superclass prefix is used.
     */
    public String getPreferredPrefix() {
        final String helpId = getHelpId();
        if (!StringUtils.isBlank(helpId)) {
            return IdPrefix.HELP.getPrefix() + "_" + helpId;
        }
        return super.getPreferredPrefix();
    }

}
