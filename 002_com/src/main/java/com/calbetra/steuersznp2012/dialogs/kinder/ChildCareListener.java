/*
 * Handles the child-support button in a children table. It either confirms the surrounding form
 * when the support dialog is already among the callers, or opens the support dialog for the same
 * model. The kind string passed in ("erhalten" or anything else) picks whether support received or
 * support paid is meant.
 */
package com.calbetra.steuersznp2012.dialogs.kinder;

import com.calbetra.deductions.children.gui.DialogCode;
import com.calbetra.deductions.children.gui.DialogConfiguration;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2012.dialogs.alimente.AlimenteKinder;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.util.ComponentFinder;

import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.SwingUtilities;

public class ChildCareListener extends AbstractConfigurableButtonListener
{
	private String kind = null;

	private ComponentFinder componentFinder = new ComponentFinder();
		
	public ChildCareListener(DialogConfiguration configuration, String kind) {
		this(kind);
		this.configuration = configuration;
	}
	
	public ChildCareListener(String kind) {
		super();
		this.kind = kind;
	}

	/**
	 * The listener offers no button action of its own; all of its work happens in onButtonEvent.
	 */
	public boolean isButtonEnabled() {
		return false;
	}

	public Action getButtonAction() {
		return null;
	}

	public void onButtonEvent(TableButtonEvent event) {

		final FormDialog form = this.componentFinder.findAncestor(FormDialog.class, event);
		// Only the exact string "erhalten" selects support received, and any other value selects
		// support paid. kind must be non-null, since equals is called on it.
		final DialogCode code = this.kind.equals("erhalten") ? DialogCode.CHILD_SUPPORT_RECEIVED : DialogCode.CHILD_SUPPORT_PAID; 
		// If the target dialog is already a caller, "OK" is run on the current form instead of
		// opening the same dialog again, which would nest it inside itself.
		if (configuration != null && configuration.isCaller(code)) {
			form.executeCommand(form, "OK", null);
		}
		else {
			final Frame frame = this.componentFinder.findAncestor(Frame.class, event);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// Opened later on the event thread. The dialog gets the caller set, the kind
					// as the init value "kind", and the form's model.
					IFDialog dialog = DialogFactory.createDialog(new AlimenteKinder(code, configuration == null ? null : configuration.getCallers()), frame);
					Hashtable<String, String> initValues = new Hashtable<String, String>();
					initValues.put("kind", ChildCareListener.this.kind);
					dialog.setInitValues(initValues);
					dialog.setModel2(form.getModel());
					dialog.setVisible(true);
				}
			});
		}
	}
}
