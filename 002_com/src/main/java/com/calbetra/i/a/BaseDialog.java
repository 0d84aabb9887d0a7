package com.calbetra.i.a;

import com.calbetra.swing.IFDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;

/**
 * A dialog of the 2012 Schwyz program: an IFDialog whose commands (buttons, OK, CANCEL) arrive in
 * handleAction, placed by moveToLocation(getDialogLocation()) after it is packed. Its DIP layout can
 * be switched off for dialogs that lay themselves out.
 */
public class BaseDialog extends IFDialog {

    private static final long serialVersionUID = 1L;

    private boolean layoutEnabled = true;

    public BaseDialog() {
        super();
    }

    public BaseDialog(Frame parent) {
        super(parent);
    }

    /**
     * Whether the DIP layout (help panel, see IFDialog.applyDipLayout) is applied to this dialog.
     */
    public void setLayoutEnabled(boolean layoutEnabled) {
        this.layoutEnabled = layoutEnabled;
    }

    public boolean isLayoutEnabled() {
        return layoutEnabled;
    }

    @Override
    protected void applyDipLayout() {
        if (layoutEnabled) {
            super.applyDipLayout();
        }
    }

    /**
     * Returns the place of the packed dialog: centred on its owner, else on the screen.
     */
    public Point getDialogLocation() {
        Point location = getLocation();
        positionNear(getOwner());
        Point result = getLocation();
        setLocation(location);
        return result;
    }

    public void moveToLocation(Point location) {
        setLocation(location);
    }

    /**
     * Every command of the dialog comes here; subclasses handle their own and pass the others on
     * (OK, CLOSE, CANCEL and the commands of the owning frame).
     */
    public void handleAction(Component component, String actionCommand, Object param) {
        super.executeCommand(component, actionCommand, param);
    }

    @Override
    public void executeCommand(Component component, String verb, Object tuple) {
        handleAction(component, verb, tuple);
    }
}
