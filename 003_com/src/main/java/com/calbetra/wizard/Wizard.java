/*
 * Declares what a wizard offers to its views: moving between states, querying states and history,
 * registering listeners, binding a model and a dialog class, and saving state.
 */
package com.calbetra.wizard;

import com.calbetra.model.IFModel;
import com.calbetra.swing.IFDialog;

import java.awt.Frame;
import java.util.Vector;

/**
 * IF Wizard - Wizard Interface
 */
public interface Wizard {

    public void addWizardListener(WizardListener listener);

    public IFDialog createDialog(Frame owner);

    public void dispose();

    public int getCurrentIndex();

    public IFModel getModel();

    public Frame getFrame();

    public Vector getStates();

    public Vector getHistory();

    public void reset();

    public void goToIndex(int index);

    public void next();

    public void previous();

    public void finish();

    public void advance();

    public boolean isComplete();

    public boolean isBackEnabled();

    public void removeWizardListener(WizardListener listener);

    public void setModel(IFModel model);

    public void setDialogClass(Class dialog);

    /**
     * Persists the current wizard position so it can be restored later.
     */
    public void saveState();

}
