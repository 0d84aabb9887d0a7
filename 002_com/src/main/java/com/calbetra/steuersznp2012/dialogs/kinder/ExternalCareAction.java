/*
 * Action behind the external-care button. When external care is already a caller in the
 * configuration, it confirms the enclosing form; otherwise it opens an ExternalCareDialog on that
 * form's model, owned by the enclosing Frame.
 */
package com.calbetra.steuersznp2012.dialogs.kinder;

import com.calbetra.deductions.children.gui.DialogCode;
import com.calbetra.deductions.children.gui.DialogConfiguration;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.util.ComponentFinder;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class ExternalCareAction extends AbstractAction
{
	private static final long serialVersionUID = -3211137099923789067L;

	private DialogConfiguration configuration = null;
	
	private ComponentFinder componentFinder = new ComponentFinder();
	
	public ExternalCareAction(DialogConfiguration configuration) {
		this.configuration = configuration;
	}
	
	public ExternalCareAction() {
	}

	public void actionPerformed(ActionEvent arg0) {
		
		final FormDialog form = this.componentFinder.findAncestor(FormDialog.class, arg0);
		
		// Avoids opening external care again from inside itself: "OK" on the current form is used
		// instead.
		if (this.configuration != null && this.configuration.isCaller(DialogCode.EXTERNAL_CARE)) {
			form.executeCommand(form, "OK", null);
		}
		else {		
			final Frame frame = this.componentFinder.findAncestor(Frame.class, arg0);
			
			// Deferred to the event thread, after the current event has been handled.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					IFDialog dialog = DialogFactory.createDialog(new ExternalCareDialog(configuration == null ? null : configuration.getCallers()), frame);
					// Unlike the child-support action, it passes no init values, only an empty
					// table.
					dialog.setInitValues(new Hashtable<String, String>());
					dialog.setModel2(form.getModel());
					dialog.setVisible(true);
				}
			});
		}	
	}

}
