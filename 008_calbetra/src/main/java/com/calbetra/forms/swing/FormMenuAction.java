/*
 * A menu action stands for one form page of a formset, or for the whole formset when its index is
 * -1, and sends a "FORM_<id>" command to a command handler, with "|<index>" appended for a page.
 * It registers as a listener on its formset node. As pages open, close or are saved, and when the
 * formset is removed, it keeps its index, name and enabled state in step. release detaches it, and
 * no command is sent after that.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.event.FormsetListener;
import com.calbetra.forms.event.PageEvent;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.CommandHandler;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

/**
 * Fast forms menu picker action. Triggers the form command and procures that
 * the same form can be switched to.
 */
public class FormMenuAction extends javax.swing.AbstractAction implements FormsetListener {
	public static final String SHORT_NAME_KEY = "ShortName";
	protected FormsetNode formset = null;
	protected CommandHandler commandTarget = null;
	/**
	 * -1 means the action stands for the formset as a whole and not one page.
	 */
	protected int index = -1;
	
	public FormMenuAction(FormsetNode node, CommandHandler target, int actualIndex) {
		super();
		formset = node;
		// Because index starts at -1, setIndex(-1) below leaves the name unset, while any index of
		// 0 or more sets the page title.
		setEnabled(formset.isFormsetEnabled());
		putValue(ACTION_COMMAND_KEY, "FORM_" + node.getFormId());
		node.addFormsetListener(this);
		commandTarget = target;
		setIndex(actualIndex);
	}
	
	public void refreshName() {
		FormSet fmodel = formset.getDataModel();
		if (fmodel != null) {
			setDisplayName(fmodel.getPageTitle(formset, index));
		}
	}
	
	public void setDisplayName(String name) {
		putValue(NAME, name);
		putValue(SHORT_DESCRIPTION, name);
	}
	
	public void setIndex(int newIndex) {
		// After release the formset is null and the call does nothing.
		if (formset == null) {
			return;
		}
		// The name is recomputed only when the index changes to a value of 0 or more, but the
		// enabled state is refreshed on every call, even when the index is unchanged.
		if (index != newIndex) {
			index = newIndex;
			if (index >= 0) {
				FormSet fmodel = formset.getDataModel();
				if (fmodel != null) {
					setDisplayName(fmodel.getPageTitle(formset, index));
				}
			}
		}
		if (index < 0) {
			setEnabled(formset.isFormsetEnabled());
		} else {
			setEnabled(formset.isFormEnabledAt(index));
		}
	}
	
	/**
	 * Sets the form ID used in the action command of the picker.
	 */
	public void setFormKey(String id) {
		putValue(ACTION_COMMAND_KEY, "FORM_" + id);
	}
	
	public void actionPerformed(ActionEvent e) {
		if (commandTarget != null) {
			String key = (String)getValue(ACTION_COMMAND_KEY);
			if (index >= 0) {
				// For form id "A" and index 2 the command becomes "FORM_A|2"; with index -1 it
				// stays "FORM_A".
				key += "|" + index;
			}
			commandTarget.executeCommand(null, key, null);
		}
	}

	/* (non-Javadoc)
	 * @see com.calbetra.forms.event.FormsetListener#formsetOpened(com.calbetra.forms.event.PageEvent)
	 */
	public void formsetOpened(PageEvent evt) {
		Enumeration pageNums = evt.getPages();
		while (pageNums.hasMoreElements()) {
			Number pn = (Number)pageNums.nextElement();
			// Each comparison uses the index as already shifted. With index 3 and pages 1 and 4
			// opened, page 1 moves it to 4, and then 4 ≤ 4 moves it to 5.
			if (pn.intValue() <= index) {
				setIndex(index + 1);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.calbetra.forms.event.FormsetListener#formsetClosed(com.calbetra.forms.event.PageEvent)
	 */
	public void formsetClosed(PageEvent evt) {
		Enumeration pageNums = evt.getPages();
		while (pageNums.hasMoreElements()) {
			Number pn = (Number)pageNums.nextElement();
			// Closed pages before this one shift it down by one, and closing this very page
			// releases the action; setIndex calls for any later pages then return early.
			if (pn.intValue() < index) {
				setIndex(index - 1);
			} else if (pn.intValue() == index) {
				release();
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.calbetra.forms.event.FormsetListener#formsetChanged(com.calbetra.forms.event.PageEvent)
	 */
	public void formsetChanged(PageEvent evt) {
	}

	/* (non-Javadoc)
	 * @see com.calbetra.forms.event.FormsetListener#formsetSaved(com.calbetra.forms.event.PageEvent)
	 */
	public void formsetSaved(PageEvent evt) {
		Enumeration pageNums = evt.getPages();
		// Only the first page number of the event is checked.
		Number pn = (Number)pageNums.nextElement();
		if (index == pn.intValue()) {
			setEnabled(formset.isFormEnabledAt(index));
		}
	}

	/* (non-Javadoc)
	 * @see com.calbetra.forms.event.FormsetListener#formsetRemoved(com.calbetra.forms.event.PageEvent)
	 */
	public void formsetRemoved(PageEvent evt) {
		if (index == -1) {
			setEnabled(formset.isFormsetEnabled());
		}
	}
	
	public void release() {
		if (formset != null) {
			formset.removeFormsetListener(this);
		}
		// With both references cleared, actionPerformed sends nothing.
		formset = null;
		commandTarget = null;
	}
	
	public void setCommandTarget(CommandHandler commandTarget) {
		this.commandTarget = commandTarget;
	}

}
