/*
 * Action behind the education button. It finds the enclosing FormDialog and Frame from the event.
 * When education is already a caller in the configuration, it confirms that form; otherwise it
 * opens an EducationDialog on the form's model.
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

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class EducationAction extends AbstractAction
{
	private static final long serialVersionUID = -3211137099923789067L;

	private DialogConfiguration configuration = null;
	
	private ComponentFinder componentFinder = new ComponentFinder();
	
	public EducationAction(DialogConfiguration configuration) {
		this.configuration = configuration;
	}
	
	public EducationAction() {
	}

	public void actionPerformed(ActionEvent arg0) {
		
		final FormDialog form = this.componentFinder.findAncestor(FormDialog.class, arg0);
		
		
		// A null configuration, as left by the no-argument constructor, always takes the
		// open-dialog branch.
		if (this.configuration != null && this.configuration.isCaller(DialogCode.EDUCATION_SCHOOL)) {
			form.executeCommand(form, "OK", null);
		}
		else {
			final Frame frame = this.componentFinder.findAncestor(Frame.class, arg0);
			// The dialog is built on a later event-thread cycle. It passes on the configuration's
			// callers, or null, so that the new dialog knows which dialogs opened it.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					IFDialog dialog = DialogFactory.createDialog(new EducationDialog(configuration == null ? null : configuration.getCallers()), frame);
					dialog.setModel2(form.getModel());
					dialog.setVisible(true);
				}
			});
		}	
	}

}
