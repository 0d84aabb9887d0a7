package com.calbetra.forms.swing;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFMainPanel;

import java.awt.Component;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

/**
 * Creates the dialog that shows a form panel, as {@link WizardFormDialog} does, for an owner
 * given as any component (the frame it sits in becomes the dialog's owner).
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    /**
     * A dialog showing the panel; the owner is the frame of the given component, or none.
     */
    public static IFDialog createDialog(IFMainPanel panel, Object owner) {
        return WizardFormDialog.createFromPanel(panel, frameOf(owner));
    }

    public static IFDialog create(IFMainPanel panel, Object owner) {
        return createDialog(panel, owner);
    }

    /**
     * A dialog showing a new panel of the named class; null (after logging) if it can't be made.
     */
    public static IFDialog createDialog(String className, Object owner) {
        return WizardFormDialog.createFromClassName(className, frameOf(owner));
    }

    /**
     * The bundle the dialogs take their texts from.
     */
    public static ResourceBundle getResourceBundle() {
        return WizardFormDialog.getResourceBundle();
    }

    public static ResourceBundle getBundle() {
        return WizardFormDialog.getResourceBundle();
    }

    public static void setResourceBundle(ResourceBundle bundle) {
        WizardFormDialog.setResourceBundle(bundle);
    }

    private static Frame frameOf(Object owner) {
        if (owner instanceof Frame)
            return (Frame) owner;
        if (owner instanceof Component) {
            java.awt.Window window = SwingUtilities.getWindowAncestor((Component) owner);
            while (window != null && !(window instanceof Frame))
                window = window.getOwner();
            return (Frame) window;
        }
        return null;
    }
}
