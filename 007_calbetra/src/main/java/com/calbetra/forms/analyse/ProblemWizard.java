/*
 * Steps through a list of Marker problems one at a time, opening for each the form wizard dialog
 * whose mask holds the problem's field or table column. stateIndex marks the current problem, and
 * showState does the work: it looks up the descriptor, then either reuses the open dialog or
 * closes it and creates a new one, whose setup is deferred to the Swing event thread. Past the
 * last problem, an optional default dialog acts as one extra step. next, previous, showFirst and
 * refreshState go through showState and notify WizardListeners, and release drops the frame, model
 * and listeners.
 */
package com.calbetra.forms.analyse;

import com.calbetra.check.Marker;
import com.calbetra.descriptor.BaseDescriptor;
import com.calbetra.font.ErrorLog;
import com.calbetra.forms.swing.FormWizardDialog;
import com.calbetra.model.IFModel;
import com.calbetra.model.SaveCancelledException;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.wizard.Wizard;
import com.calbetra.wizard.WizardEvent;
import com.calbetra.wizard.WizardListener;

import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

public class ProblemWizard implements Wizard {
    /**
     * Holds -1 while there are no problems; otherwise it is the index being shown, which may equal
     * problems.size() when the default dialog is open.
     */
    private int stateIndex = -1;
    private Vector problems = null;
    private Marker currentProblem = null;
    protected IFWizardDialog dialog = null;
    /**
     * These four fields record what the open dialog shows. showState compares them with the next
     * problem to decide whether the dialog can be reused.
     */
    protected String currentFormName = null;
    protected int lastInstanceIndex = -1;
    protected int lastColumnIndex = -1;
    protected Hashtable parameters = null;
    protected IFFrame frame = null;
    protected EventListenerList listeners = new EventListenerList();
    protected IFModel model = null;
    protected String defaultDialogName = null;
    
    public ProblemWizard(IFFrame frame, 
                         Vector problems, 
                         IFModel model) {
        this.problems = problems;
        // With a null or empty list, stateIndex stays -1.
        if ((problems != null) && (problems.size() > 0)) {
            this.stateIndex = 0;
        }
        else {
            ErrorLog.error("ProblemWizard constructor: param 'problems' is empty!");
        }
        this.frame = frame;
        this.model = model;
    }

    public boolean closeCurrentDialog() {
        boolean returnValue = true;
        if (this.dialog != null) {
            // A dialog that refuses to close stays open and false is returned, so callers in
            // showState leave stateIndex as it was.
            if (this.dialog.canClose() == true) {
                this.dialog.dispose();
                this.dialog = null;
            }
            else {
                returnValue = false;
            }
        }
        return returnValue;
    }

    public boolean showState(int state) {
        if (state < 0) {
            ErrorLog.log(32, "CurrentState is < 0");
            return false;
        }
        if (state < problems.size()) {
            this.currentProblem = (Marker)this.problems.elementAt(state);

            String modelId = this.currentProblem.getModelId();
            BaseDescriptor descr = null;
            // A negative column index marks a form field; any other value marks a table column,
            // whose descriptor also gives the table id that is stored on the marker.
            if (this.currentProblem.getColumnIndex() < 0) { // it is a FormField
                descr = this.getModel().getNameRepository().getFieldDescriptor(modelId);
                if (descr == null) {
                    ErrorLog.log(32,
                                 "No FieldDescriptor found for a "
                                 + "IFComponent with the ID " + modelId
                                 + " in the NameRepository!");
                    return false;
                }
            }
            else { // It is a column
                descr = this.getModel().getNameRepository().getColumnDescriptor(modelId);
                if (descr == null) {
                    ErrorLog.log(32,
                                 "No Column Descriptor found "
                                 + "for a IFComponent with the ID " + modelId
                                 + " in the NameRepository!");
                    return false;
                }
                this.currentProblem.setTableId(descr.getTable().getId());
            }
            String className = descr.getMask().getClassName();
            if ((className != null) && !("".equals(className))) {
                // The open dialog is reused if it shows the same form and
                // allows switching to the problem's instance and column.
                boolean reuseDialog = false;
                if (this.dialog != null) {
                    reuseDialog = className.equals(this.currentFormName);
                    // A different instance needs canFinish, and a different column needs
                    // canGoNext2, on top of the same form name and equal or both-null parameters.
                    // For example, with a dialog on form F at instance 0 and a next problem in F
                    // at instance 1 in the same column, the dialog is reused only if canFinish is
                    // true.
                    if (this.currentProblem.getInstanceIndex() != this.lastInstanceIndex) {
                        reuseDialog = reuseDialog && this.dialog.canFinish();
                    }
                    if (this.currentProblem.getColumnIndex() != this.lastColumnIndex) {
                        reuseDialog = reuseDialog && this.dialog.canGoNext2();
                    }
                    if (this.parameters == null) {
                        reuseDialog = reuseDialog && (this.currentProblem.getParameters()
                                                       == null);
                    }
                    else {
                        reuseDialog = reuseDialog 
                            && this.parameters.equals(this.currentProblem.getParameters());
                    }
                }
                if (reuseDialog == false) {
                    if (this.closeCurrentDialog() == true) {
                        // The tracking fields are set before the new dialog exists, so the next
                        // call compares against this problem.
                        this.stateIndex = state;
                        this.lastInstanceIndex = this.currentProblem.getInstanceIndex();
                        this.lastColumnIndex = this.currentProblem.getColumnIndex();
                        this.parameters = this.currentProblem.getParameters();
                        this.currentFormName = className;
                        this.dialog = (IFWizardDialog)FormWizardDialog.createDialog(className, 
                                                                                    this.frame);
                        // The Runnable reads dialog, currentProblem and parameters when it runs,
                        // not when it is queued, so a later showState call made before it runs
                        // changes what it configures. The null check covers a dialog that was
                        // cleared or not created in the meantime.
                        SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    if (dialog != null) {
                                        dialog.onProgress(currentProblem.getInstanceIndex());
                                        dialog.onStepChanged(currentProblem.getColumnIndex());
                                        if (parameters != null) {
                                            dialog.setData(parameters);
                                        }
                                        dialog.setWizard(ProblemWizard.this);
                                        dialog.setModel(ProblemWizard.this.getModel());
                                        dialog.showProblem(currentProblem);
                                        dialog.setVisible(true);
                                    }
                                }
                            });
                        return true;
                    }
                    return false;
                }
                try {
                    // Pending edits are saved first. If saving is cancelled, false is returned and
                    // stateIndex keeps its old value.
                    this.dialog.saveChanges();
                    this.stateIndex = state;
                    // Only a changed instance or column is pushed to the dialog, so an unchanged
                    // position is not sent again.
                    if (this.lastInstanceIndex != this.currentProblem.getInstanceIndex()) {
                        this.lastInstanceIndex = this.currentProblem.getInstanceIndex();
                        this.dialog.onProgress(this.currentProblem.getInstanceIndex());
                    }
                    if (this.lastColumnIndex != this.currentProblem.getColumnIndex()) {
                        this.lastColumnIndex = this.currentProblem.getColumnIndex();
                        this.dialog.onStepChanged(this.currentProblem.getColumnIndex());
                    }
                    this.dialog.setWizard(this);
                    this.dialog.showProblem(currentProblem);
                    return true;
                }
                catch(SaveCancelledException ex) {
                    return false;
                }
            }
            ErrorLog.log(32,
                         "No Classname found in the "
                         + "NameRepository for a Class which contains a IFComponent with "
                         + "the ModelId " + modelId);
            return false;
        }
        // Any state at or past the end of the list lands here. With a default dialog name set,
        // that dialog opens with no problem and the tracking fields are cleared.
        if (this.defaultDialogName != null) {
            if (this.closeCurrentDialog() == true) {
                this.stateIndex = state;
                this.lastInstanceIndex = -1;
                this.lastColumnIndex = -1;
                this.parameters = null;
                this.currentFormName = this.defaultDialogName;
                this.dialog = (IFWizardDialog)FormWizardDialog.createDialog(this.defaultDialogName, 
                                                                            this.frame);
                SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (dialog != null) {
                                dialog.setWizard(ProblemWizard.this);
                                dialog.setModel(ProblemWizard.this.getModel());
                                dialog.setVisible(true);
                            }
                        }
                    });
                return true;
            }
            return false;
        }
        ErrorLog.error("ProblemWizard.showState: illegal "
                       +"state index: " + state);
        return false;
    }

    public void addWizardListener(WizardListener listener) {
        this.listeners.add(WizardListener.class, listener);
    }

    public IFDialog getDialog(Frame owner) {
        return null;
    }

    public void release() {
        this.frame = null;
        this.model = null;
        this.listeners = null;
    }

    protected void fireWizardEvent(WizardEvent event) {
        Object[] l = this.listeners.getListenerList();
        // EventListenerList stores class and listener in pairs, so the loop steps by two and
        // checks the class at each even slot.
        for (int i = 0; i <= l.length-2; i+=2) {
            if (l[i] == WizardListener.class) {
                ((WizardListener)l[i+1]).stateChanged(event);
            }
        }
    }

    public int getStateIndex() {
        return this.stateIndex;
    }

    public IFModel getModel() {
        return this.model;
    }

    public Frame getFrame() {
        return this.frame;
    }

    public Vector getProblemList() {
        return null;
    }

    public void refreshState() {
        // The event is sent even if showState fails or stateIndex is -1.
        if (this.stateIndex >= 0) {
            this.showState(this.stateIndex);
        }
        this.fireWizardEvent(new WizardEvent(this, 
                                             this.getStateIndex()));
    }

    public void showFirst() {
        // Unlike next and previous, this fires the event whether or not showState succeeds.
        this.showState(0);
        this.fireWizardEvent(new WizardEvent(this, 
                                             this.getStateIndex()));
    }

    public void next() {
        if (this.hasNext()) {
            // The event fires only when the new state was shown; a refused move leaves stateIndex
            // unchanged.
            if (this.showState(this.stateIndex + 1)) {
                this.fireWizardEvent(new WizardEvent(this, 
                                                     this.getStateIndex()));
            }
        }
    }

    public void previous() {
        if (this.hasPrevious()) {
            if (this.showState(this.stateIndex -1)) {
                this.fireWizardEvent(new 
                                     WizardEvent(this, 
                                                 this.getStateIndex()));
            }
        }
    }

    public boolean hasNext() {
        boolean returnValue = false;
        int len = this.problems.size();
        // With 3 problems, indexes 0 and 1 always have a next, index 2 has one only with a default
        // dialog, and index 3 or -1 has none. With an empty list and a default dialog, -1 equals
        // len-1, so next opens the default dialog.
        if ((this.stateIndex < len-1) && (this.stateIndex >= 0)) {
            returnValue = true;
        }
        else if (this.stateIndex == len-1) {
            if (this.defaultDialogName != null) {
                returnValue = true;
            }
            else {
                returnValue = false;
            }
        }
        else {
            returnValue = false;
        }
        return returnValue;
    }

    public boolean hasPrevious() {
        boolean returnValue = false;
        // From the default dialog at index problems.size(), previous goes back to the last
        // problem.
        if (this.stateIndex > 0) {
            returnValue = true;
        }
        else {
            returnValue = false;
        }
        return returnValue;
    }

    public void init() {
    }

    public void removeWizardListener(WizardListener listener) {
        this.listeners.remove(WizardListener.class, listener);
    }

    public void setModel(IFModel model) {
        this.model = model;
    }

    public void setListenerType(Class c) {
    }
    
    /**
     * A non-null name adds the default dialog as an extra step after the last problem.
     */
    public void setDefaultDialogName(String name) {
        this.defaultDialogName = name;
    }

}
