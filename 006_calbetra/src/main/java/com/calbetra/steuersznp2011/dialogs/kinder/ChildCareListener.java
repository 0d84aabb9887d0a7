/*
 * Handles a table button for child support, either received or paid. The kind picks a caller id
 * and a table key suffix. If the shared configuration does not yet list that caller, its table
 * models are loaded for the form's model. The form is then confirmed with OK if the caller is now
 * configured; otherwise an AlimenteKinder dialog opens on the event thread.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.deductions.children.DialogConfiguration;
import com.calbetra.deductions.children.utils.CallerId;
import com.calbetra.deductions.children.utils.ChildrenTableModelListener;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2011.dialogs.alimente.AlimenteKinder;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.util.ComponentLocator;
import com.calbetra.swing.event.TableButtonEvent;

import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.SwingUtilities;

public class ChildCareListener extends AbstractConfigurableButtonListener {
	private String kind = null;
	private ComponentLocator eventLookup = new ComponentLocator();

	public ChildCareListener(DialogConfiguration dialogConfiguration, String kind) {
		// Delegates to set kind, then sets the configuration that this instance starts with.
		this(kind);
		this.dialogConfiguration = dialogConfiguration;
	}

	public ChildCareListener(String kind) {
		this.kind = kind;
	}

	@Override
	public void onButtonEvent(TableButtonEvent event) {
		final FormDialog form = eventLookup.findAncestor(FormDialog.class, event);

		boolean erhalten = false;
		final String[] tktemplates = AlimenteKinder.tableKeyTemplates;
		final String suffix;
		// Only "erhalten" selects the received direction; any other kind selects paid, and a null
		// kind throws here.
		if(kind.equals("erhalten")) {
			suffix = "Received";
			erhalten = true;
		} else {
			suffix = "Paid";
		}
		// Runs before the caller checks, so a finished filler's configuration is the one
		// consulted.
		refreshConfiguration();
		final CallerId caller = (erhalten) ? CallerId.CHILD_SUPPORT_RECEIVED : CallerId.CHILD_SUPPORT_PAID;

		/* if caller not already in config */
		if(dialogConfiguration != null && !dialogConfiguration.isCaller(caller) ) {

			ChildrenTableModelListener.backupIndex(caller);

			for (String tkt : tktemplates) {
				// Each template is formatted with the suffix, which gives one table key per
				// template for this direction.
				String key = String.format(tkt , suffix);
				dialogConfiguration.getLoadedTableModel(key, form.getModel() );
			}
		} 

		// Re-checks after loading, since loading may have registered the caller.
		if (dialogConfiguration != null && dialogConfiguration.isCaller(caller) ) {
			/* caller is configured: confirm the form with OK */
			form.handleCommand(form, "OK", null);
		} else {
			/* otherwise open the child support dialog */
			final Frame frame = eventLookup.findAncestor(Frame.class, event);
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// The field is read when the runnable runs, not when the event fired; with no
					// configuration the dialog gets null callers and configuration.
					final IFDialog dialog = (dialogConfiguration != null) ? DialogFactory.createDialog(new AlimenteKinder(caller, dialogConfiguration.getCallers(), dialogConfiguration), frame) : DialogFactory.createDialog(new AlimenteKinder(caller, null, null), frame);
					Hashtable props = new Hashtable();
					props.put("kind", kind);
					dialog.setProperties(props);
					dialog.setModel2(form.getModel());
					dialog.setVisible(true);
				}
			});
		}

	}

	@Override
	public boolean isButtonEnabled() {
		// This listener reports its button as disabled and supplies no action.
		return false;
	}

	@Override
	public Action getButtonAction() {
		return null;
	}

}
