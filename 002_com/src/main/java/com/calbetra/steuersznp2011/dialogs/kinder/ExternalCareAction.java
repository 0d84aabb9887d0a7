package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.deductions.children.DialogConfiguration;
import com.calbetra.deductions.children.utils.ButtonAccessTableFiller;
import com.calbetra.deductions.children.utils.CallerId;
import com.calbetra.util.ErrorLog;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.util.ComponentFinder;
import com.calbetra.ui.dialog.FormDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * Action which opens the {@link ExternalCareDialog}. The action resolves the form that contains the action 
 * event and uses the resolved form's data model as parent data model for the newly created dialog (from the
 * {@link #actionPerformed(ActionEvent)} method.
 * 
 */
public class ExternalCareAction extends AbstractAction {

	private static final long serialVersionUID = -3211137099923789067L;

	private DialogConfiguration configuration = null;
	/** Loads the children tables; once it is done, its configuration is the one used. */
	private ButtonAccessTableFiller tableFiller = null;
	private ComponentFinder resolver = new ComponentFinder();
	
	/**
	 * Creates a new action with the given <code>configuration</code> object, holding the
	 * dialog ignore settings, if any.
	 * 
	 * @see DialogConfiguration
	 */
	public ExternalCareAction(DialogConfiguration configuration) {
		super();
		this.configuration = configuration;
	}
	
	/**
	 * Creates a new action without dialog ignore settings.
	 */
	public ExternalCareAction() {
		this(null);
	}
	
	public void setTableFiller(ButtonAccessTableFiller tableFiller) {
		this.tableFiller = tableFiller;
	}

	public void actionPerformed(ActionEvent e) {
		if (tableFiller != null && tableFiller.isDone()) {
			try {
				configuration = tableFiller.get();
			} catch (Exception ex) {
				ErrorLog.log(ex);
			}
		}
		final FormDialog form = resolver.findAncestor(FormDialog.class, e);
		// If the configuration ignores the external care dialog, the enclosing form is confirmed
		// with OK and no dialog opens.
		if (configuration != null && configuration.isCaller(CallerId.EXTERNAL_CARE)) {
			form.handleAction(form, "OK", null);
		} else {
			// Resolved now from the event, because the dialog is created later on the event queue.
			final Frame frame = resolver.findAncestor(Frame.class, e);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					IFDialog dialog = DialogFactory.createDialog(
							new ExternalCareDialog(
									configuration == null ? null : configuration.getCallers(), configuration), 
							frame);
					// An empty extended data map is set. Unlike the child care listener, no care
					// kind is passed.
					dialog.applyParameters(new Hashtable<String, String>());
					dialog.setModel2(form.getModel());
					dialog.setVisible(true);
				}
			});
		}
	}
}
