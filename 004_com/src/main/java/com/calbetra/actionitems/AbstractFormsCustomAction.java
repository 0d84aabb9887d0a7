package com.calbetra.actionitems;

import com.calbetra.scope.ScopeHandle;
import com.calbetra.swing.controller.ActionContext;
import com.calbetra.util.ActionScope;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The base of the custom actions a document type configures in its action items: it keeps the
 * parameters of the item, runs in a scope of the window it was started from, and finds the action
 * context of that window.
 */
public abstract class AbstractFormsCustomAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	/** The parameters of the action item, or null. */
	protected Map<String, String> parameters;

	private transient Component source;

	/** The application session the action runs in. */
	protected transient com.calbetra.core.IFDefaultApplication session = com.calbetra.core.IFDefaultApplication.getInstance();

	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}

	/** The name of the action in the log: the class name. */
	protected String getActionName() {
		return getClass().getSimpleName();
	}

	public Logger getLogger() {
		return LoggerFactory.getLogger(getClass());
	}

	/** Opens the scope the action runs in, over the component that sent the event. */
	public ScopeHandle beginScope(ActionEvent e) {
		source = e != null && e.getSource() instanceof Component ? (Component) e.getSource() : null;
		return ActionScope.open(source, this);
	}

	public ScopeHandle enterScope(ActionEvent e) {
		return beginScope(e);
	}

	/**
	 * The action context of the window the action was started from: the window itself or its
	 * owner, when it is one; null otherwise.
	 */
	public ActionContext getActionContext() {
		Window w = source != null ? SwingUtilities.getWindowAncestor(source) : null;
		for (; w != null; w = w.getOwner()) {
			if (w instanceof ActionContext) {
				return (ActionContext) w;
			}
			if (w instanceof com.calbetra.swing.IFDialog && ((com.calbetra.swing.IFDialog) w).getActionContext() instanceof ActionContext) {
				return (ActionContext) ((com.calbetra.swing.IFDialog) w).getActionContext();
			}
		}
		return null;
	}

	/** The scope of the form model the action works on. */
	public com.calbetra.forms.dialogs2.FormsDocument getScope() {
		com.calbetra.forms.dialogs2.FormsDocument forms = getForms();
		ActionContext context = getActionContext();
		if (forms == null && context != null && context.getFormModel() != null) {
			forms = new com.calbetra.forms.dialogs2.FormsDocument(context.getFormModel());
		}
		return forms;
	}

	public Locale getLocale() {
		return ActionScope.getLocale(source);
	}

	/** The forms document of the window the action was started from (its desktop frame's), or null. */
	public com.calbetra.forms.dialogs2.FormsDocument getForms() {
		Window w = source != null ? SwingUtilities.getWindowAncestor(source) : null;
		for (; w != null; w = w.getOwner()) {
			if (w instanceof com.calbetra.swing.DesktopFrame) {
				return ((com.calbetra.swing.DesktopFrame) w).getDocument();
			}
		}
		return null;
	}
}
