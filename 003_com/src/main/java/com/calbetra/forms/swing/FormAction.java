package com.calbetra.forms.swing;

import com.calbetra.forms.event.PageEvent;
import com.calbetra.forms.event.FormsetListener;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.CommandHandler;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.AbstractAction;

/**
 * An action implementation bound to a form in the formset. The action's name is bound to form's localized name.
 * 
 * 
 */
public class FormAction extends AbstractAction implements FormsetListener {
    public static final String SHORT_NAME_KEY = "ShortName";
    protected CommandHandler target;
    protected FormsetNode form;
    /**
     * -1 means the action stands for the whole form. 0 or more is a page index within it.
     */
    protected int index = -1;
    /**
     * 
     * @param f
     *            the target form
     * @param tgt
     *            the command handler
     */
    public FormAction(FormsetNode f, CommandHandler tgt, int ind) {
        super();
        form = f;
        // f must not be null. With ind -1 no label is set, because setIndex changes nothing.
        setEnabled(form.isEditable());
        putValue(AbstractAction.ACTION_COMMAND_KEY, new StringBuffer("FORM_").append(f.getId()).toString());
        f.addFormsetListener(this);
        target = tgt;
        setIndex(ind);
    }
    /**
     * 
     * @param name
     *            the name
     */
    public void setLabel(String name) {
        putValue(AbstractAction.NAME, name);
        putValue(AbstractAction.SHORT_DESCRIPTION, name);
    }
    /**
     * Called if a form was removed or some form was added before me.
     */
    public void setIndex(int i) {
        // Does nothing after detach. The label is rebuilt only when the index changes to 0 or more
        // and the form has formset data. The enabled state is refreshed on every call.
        if (form != null) {
            if (index != i) {
                index = i;
                if (index >= 0) {
                    FormSet factory = form.getDataModel();
                    if (factory != null) {
                        setLabel(factory.getPageTitle(form, index));
                    }
                }
            }
            if (index < 0) {
                setEnabled(form.isEditable());
            }
            else {
                setEnabled(form.isFormEnabledAt(index));
            }
        }
    }
    /**
     * Exchange the form in the action.
     */
    public void setFormId(String f) {
        // Only the command changes; the label and listener stay with the original form.
        putValue(AbstractAction.ACTION_COMMAND_KEY, new StringBuffer("FORM_").append(f).toString());
    }
    /**
     * Sends the form command to the target.
     */
    public void actionPerformed(ActionEvent e) {
        if (target != null) {
            String command = (String)getValue(AbstractAction.ACTION_COMMAND_KEY);
            if (index >= 0) {
                // Example: a form with id 7 at index 2 sends "FORM_7|2". Whole-form actions send
                // just "FORM_7".
                command = new StringBuffer(String.valueOf(command)).append("|").append(index).toString();
            }
            target.executeCommand(null, command, null);
        }
    }
    /**
     * One or more pages were added. Decide if we need to shift index.
     */
    public void formsetOpened(PageEvent event) {
        for (Enumeration e = event.getPages(); e.hasMoreElements();) {
            int ins = ((Number)e.nextElement()).intValue();
            // Each index is compared against the index as already shifted. Index 3 with inserts at
            // 1 and 4 becomes 4 and then 5.
            if (ins <= index) {
                setIndex(index + 1);
            }
        }
    }
    /**
     * One or more pages were removed. Decide if we need to shift index.
     */
    public void formsetClosed(PageEvent event) {
        for (Enumeration e = event.getPages(); e.hasMoreElements();) {
            Number rem = (Number)e.nextElement();
            if (rem.intValue() < index) {
                setIndex(index - 1);
            }
            else if (rem.intValue() == index) {
                // Removing this action's own page detaches it. Later setIndex calls then do
                // nothing.
                detach();
            }
        }
    }
    /**
     * The formset changed. Refresh the enabled state if the changed page is this action's page.
     */
    public void formsetSaved(PageEvent event) {
        // Only the first listed page is checked, and an event with no pages throws
        // NoSuchElementException.
        Number chg = (Number)event.getPages().nextElement();
        if (index == chg.intValue()) {
            setEnabled(form.isFormEnabledAt(index));
        }
    }
    /**
     * A formset marked as changed needs no update here.
     */
    public void formsetChanged(PageEvent event) {
    }

    /**
     * Page displayed. If the action has no page index, the status of the form as a whole is updated.
     */
    public void formsetRemoved(PageEvent event) {
        if (index == -1) {
            setEnabled(form.isEditable());
        }
    }
    /**
     * Can be called more than once; later calls only clear the fields again.
     */
    public void detach() {
        if (form != null) {
            form.removeFormsetListener(this);
        }
        form = null;
        target = null;
    }
    public void setTarget(CommandHandler commandHandler) {
        target = commandHandler;
    }
}
