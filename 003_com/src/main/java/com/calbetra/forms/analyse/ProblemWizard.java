/*
 * Steps through a list of CellMark problems one at a time. For each it opens the dialog class that
 * the model's name repository gives for the problem's field or column, and marks the problem's
 * component in it. showState is the single place where the shown state changes: it resolves the
 * descriptor, then either reconfigures the open dialog or commits and replaces it. It records
 * severity, column, parameters and class name in the last* fields so the next call can decide
 * whether reuse is possible. finish and advance notify WizardListeners only when showState
 * succeeds, while next and previous notify in any case.
 */
package com.calbetra.forms.analyse;

import com.calbetra.marks.CellMark;
import com.calbetra.common.Log;
import com.calbetra.forms.swing.PanelWizardDialog;
import com.calbetra.model.CancelException;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.template.Descriptor;
import com.calbetra.wizard.Wizard;
import com.calbetra.wizard.WizardEvent;
import com.calbetra.wizard.WizardListener;

import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

public class ProblemWizard implements Wizard
{
    /**
     * Index of the problem shown, -1 when the list was empty at construction; it can reach
     * problems.size() while the pending dialog is shown.
     */
    private int currentIndex = -1;
    private Vector problems = null;
    /**
     * The problem last passed to showState; the deferred dialog setup reads this field when it
     * runs, not when it is scheduled.
     */
    private CellMark currentProblem = null;

    /**
     * The dialog which is used to display the state
     */
    protected IFWizardDialog dialog = null;
    /**
     * The Classname of the displayed dialog
     */
    protected String dialogClassName = null;
    /**
     * The Severity of the last calculated state
     */
    protected int lastSeverity = -1;
    /**
     * The ColumnNumber of the last calculated state
     */
    protected int lastColumn = -1;
    /**
     * The Parameters HashTable of the last calculated state
     */
    protected Hashtable lastParameters = null;
    /**
     * The Parent-Frame of the Dialog
     */
    protected IFFrame frame = null;
    /**
     * The wizardListeners
     */
    protected EventListenerList listeners = new EventListenerList();
    /**
     * The model
     */
    protected IFModel model = null;

    /**
     * The Name of a Class that is to be displayed after the field marks
     */
    protected String pendingClassName = null;

    /**
     * Constructor for the ProblemWizard
     * 
     * @param frame -
     *            The parent frame of the dialogs
     * @param problemVector -
     *            A Vector containing the problems to be shown
     */
    public ProblemWizard(IFFrame frame, Vector problemVector, IFModel m)
    {
        problems = problemVector;
        // An empty or null vector leaves currentIndex at -1, so next shows nothing and
        // isBackEnabled reports false.
        if (problems != null && problems.size() > 0)
        {
            currentIndex = 0;
        }
        else
        {
            Log.warning("ProblemWizard constructor: param 'problems' is empty!"); //$NON-NLS-1$
        }

        this.frame = frame;
        this.model = m;

    }

    /**
     * Commits and closes the dialog
     * 
     * @return - false, if the dialog could not be committed
     */
    public boolean closeDialog()
    {
        if (dialog != null)
        {
            // When the dialog refuses to commit it stays open and false is returned, which stops
            // showState from switching; with no open dialog the result is true.
            if (dialog.commit())
            {
                dialog.dispose();
                dialog = null;
            }

            else
            {
                return false;
            }
        }
        return true;

    }

    /**
     * Shows the state according to the state index
     * 
     * @return - true, if the state could be shown
     */
    public boolean showState(int stateIndex)
    {
        // Negative indexes are refused, indexes below problems.size() show a problem, and any
        // larger index falls to the pending-dialog branch.
        if (stateIndex < 0)
        {
            Log.log(32, "CurrentState is < 0"); //$NON-NLS-1$
            return false;

        }
        else if (stateIndex < problems.size())
        {
            currentProblem = (CellMark) problems.elementAt(stateIndex);
            Descriptor desc = null;
            String modelId = currentProblem.getModelId();
            // A negative column marks a field-level problem, resolved as a field descriptor; a
            // column of 0 or more is resolved as a table column, whose table id is then stored on
            // the mark.
            if (currentProblem.getColumn() < 0)
            {
                desc = getModel().getNameRepository().findField(modelId);
                if (desc == null)
                {
                    Log
                            .log(32,
                                    new StringBuffer(
                                            "No FieldDescriptor found for a IFComponent with the ID ") //$NON-NLS-1$
                                            .append(modelId)
                                            .append(
                                                    " in the NameRepository!").toString()); //$NON-NLS-1$
                    return false;
                }
            }
            else
            {
                desc = getModel().getNameRepository().findColumn(modelId);
                if (desc == null)
                {
                    Log
                            .log(32,
                                    new StringBuffer(
                                            "No Column Descriptor found for a IFComponent with the ID ") //$NON-NLS-1$
                                            .append(modelId)
                                            .append(
                                                    " in the NameRepository!").toString()); //$NON-NLS-1$
                    return false;
                }

                currentProblem.setTableId(desc.getTable()
                        .getId());
            }
            String className = desc.getMask().getClassName();
            if (className == null || "".equals(className)) //$NON-NLS-1$
            {
                Log
                        .log(32,
                                new StringBuffer(
                                        "No Classname found in the NameRepository for a Class which contains a IFComponent with the ModelId ") //$NON-NLS-1$
                                        .append(modelId).toString());
                return false;
            }
            // The open dialog is reused only when it is of the same class. A change of severity
            // additionally requires dialog.canGoBack(), a change of column requires
            // dialog.canGoNext(), and the parameter tables must be equal or both null.
            boolean reuse = false;
            if (dialog != null)
            {
                reuse = className.equals(dialogClassName);
                if (currentProblem.getSeverity() != lastSeverity)
                {
                    reuse = reuse && dialog.canGoBack();
                }

                if (currentProblem.getColumn() != lastColumn)
                {
                    reuse = reuse && dialog.canGoNext();
                }

                if (lastParameters == null)
                {
                    reuse = reuse && currentProblem.getParameters() == null;
                }
                else
                {
                    reuse = reuse
                            && lastParameters.equals(currentProblem
                                    .getParameters());
                }
            }

            if (!reuse)
            {
                // A new dialog is built only after the old one commits; if the commit fails, the
                // index and last* fields keep their values and false is returned.
                if (closeDialog())
                {
                    currentIndex = stateIndex;
                    lastSeverity = currentProblem.getSeverity();
                    lastColumn = currentProblem.getColumn();
                    lastParameters = currentProblem.getParameters();
                    dialogClassName = className;

                    dialog = (IFWizardDialog) PanelWizardDialog
                            .createDialogFromClass(className, frame);

                    // Configuration runs later on the Swing event thread, and the null test covers
                    // a dialog closed and cleared before the runnable ran. Mode, column and
                    // parameters are applied before wizard and model, and the component is marked
                    // before the dialog becomes visible.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            if (dialog != null)
                            {
                                dialog.setModelMode(currentProblem
                                        .getSeverity());
                                dialog.onModelFlag(currentProblem.getColumn());

                                if (lastParameters != null)
                                {
                                    dialog.applyParameters(lastParameters);
                                }
                                dialog.setWizardState(ProblemWizard.this);

                                dialog.setModel4(getModel());
                                dialog.markComponent(currentProblem);
                                dialog.setVisible(true);

                            }

                        }
                    });

                    return true;

                }
                return false;
            }
            else
            {

                try
                {
                    // On the reuse path the component marked for the previous problem is unmarked
                    // first. Mode and column are pushed to the dialog only when they differ from
                    // the recorded values, and a CancelException from these calls makes the switch
                    // report failure.
                    currentIndex = stateIndex;

                    dialog.unmarkComponent();

                    if (lastSeverity != currentProblem.getSeverity())
                    {
                        lastSeverity = currentProblem.getSeverity();
                        dialog.setModelMode(currentProblem.getSeverity());
                    }

                    if (lastColumn != currentProblem.getColumn())
                    {
                        lastColumn = currentProblem.getColumn();
                        dialog.onModelFlag(currentProblem.getColumn());
                    }

                    dialog.setWizardState(this);
                    dialog.markComponent(currentProblem);

                    return true;

                }
                catch (CancelException ex)
                {
                    return false;
                }
            }

        }
        else
        // index out of bounds
        {

            // Past the last problem, the pending class, if any, is opened with the recorded
            // severity, column and parameters cleared, since that dialog shows no problem; without
            // a pending class the index is logged and refused.
            if (pendingClassName != null)
            {
                if (closeDialog())
                {
                    currentIndex = stateIndex;
                    lastSeverity = -1;
                    lastColumn = -1;
                    lastParameters = null;
                    dialogClassName = pendingClassName;

                    dialog = (IFWizardDialog) PanelWizardDialog
                            .createDialogFromClass(pendingClassName, frame);
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            if (dialog != null)
                            {
                                dialog.setWizardState(ProblemWizard.this);
                                dialog.setModel4(getModel());
                                dialog.setVisible(true);
                            }
                        }
                    });
                    return true;
                }
                return false;
            }
            Log.warning(new StringBuffer(
                    "ProblemWizard.showState: illegal state index: ") //$NON-NLS-1$
                    .append(stateIndex).toString());
            return false;
        }
    }

    public void addWizardListener(WizardListener l)
    {
        listeners.add(com.calbetra.wizard.WizardListener.class, l);
    }

    public IFDialog createDialog(Frame parent)
    {
        return null;
    }

    /**
     * Drops the references to frame, model and listener list, without closing an open dialog.
     */
    public void dispose()
    {
        frame = null;
        model = null;
        listeners = null;
    }

    protected void fireWizardEvent(WizardEvent e)
    {
        Object[] ll = listeners.getListenerList();

        // The listener list holds pairs of class and listener, so the loop steps by two and calls
        // only entries registered under WizardListener.
        for (int i = 0; i <= ll.length - 2; i += 2)
        {
            if (ll[i] == com.calbetra.wizard.WizardListener.class)
            {
                ((WizardListener) ll[i + 1]).onWizardEvent(e);
            }
        }
    }

    public int getCurrentIndex()
    {
        return currentIndex;

    }

    public IFModel getModel()
    {
        return model;
    }

    public Frame getFrame()
    {
        return frame;
    }

    // Wizard
    public Vector getStates()
    {

        return null;
    }

    public void next()
    {
        // Shows the current problem again rather than moving, and fires an event with the index
        // even when nothing was shown.
        if (currentIndex >= 0)
        {
            showState(currentIndex);
        }
        fireWizardEvent(new WizardEvent(this, getCurrentIndex()));

    }

    public void previous()
    {
        // Returns to the first problem whatever the current index, and fires an event whether or
        // not showState succeeded.
        showState(0);
        fireWizardEvent(new WizardEvent(this, getCurrentIndex()));
    }

    public void finish()
    {
        if (isComplete())
        {

            // Moves one problem forward when isComplete reports a later state, and fires an event
            // only if showState succeeded.
            if (showState(currentIndex + 1))
            {
                fireWizardEvent(new WizardEvent(this, getCurrentIndex()));
            }

        }
    }

    public void advance()
    {
        if (isBackEnabled())
        {

            // Moves one problem back when isBackEnabled allows it, firing an event only on
            // success.
            if (showState(currentIndex - 1))
            {
                fireWizardEvent(new WizardEvent(this, getCurrentIndex()));
            }
        }
    }

    public boolean isComplete()
    {
        // True when another problem follows the current one, or when the last problem is shown and
        // a pending class is set. With three problems, index 1 gives true, index 2 gives true only
        // with a pending class, and index 3, reached by showing the pending dialog, gives false.
        int length = problems.size();
        if ((currentIndex < (length - 1)) && currentIndex >= 0)
        {
            return true;
        }
        else if (currentIndex == length - 1)
        {
            if (pendingClassName != null)
            {
                return true;
            }
            return false;
        }
        else
        {
            return false;
        }

    }

    public boolean isBackEnabled()
    {
        // Index 0 and the initial -1 both disable going back; index problems.size(), reached
        // through the pending dialog, allows a step back to the last problem.
        if (currentIndex > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public void removeWizardListener(WizardListener l)
    {
        listeners.remove(com.calbetra.wizard.WizardListener.class, l);

    }

    public void setModel(IFModel model)
    {
        this.model = model;
    }

    /**
     * @see com.calbetra.wizard.Wizard#setDialogClass(java.lang.Class)
     */
    public void setDialogClass(Class c)
    {

    }

    /**
     * @see com.calbetra.wizard.Wizard#saveState()
     */
    public void saveState()
    {

    }

    public void setPendingClassName(String string)
    {
        pendingClassName = string;

    }

    /**
     * @see com.calbetra.wizard.Wizard#getHistory()
     */
    public Vector getHistory()
    {
        return null;
    }

    /**
     * @see com.calbetra.wizard.Wizard#goToIndex(int)
     */
    public void goToIndex(int index)
    {

    }

    /**
     * @see com.calbetra.wizard.Wizard#reset()
     */
    public void reset()
    {

    }

}
