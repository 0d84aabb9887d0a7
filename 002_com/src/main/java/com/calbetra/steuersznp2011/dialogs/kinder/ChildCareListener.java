package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.deductions.children.gui.DialogCode;
import com.calbetra.deductions.children.gui.DialogConfiguration;
import com.calbetra.forms.swing.FormsFactory;
import com.calbetra.forms.swing.IForm;
import com.calbetra.steuersznp2011.dialogs.alimente.AlimenteKinder;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.util.AncestorResolver;
import com.calbetra.swing.event.TableButtonEvent;

import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Listener which handles actions on the children table cell buttons. Depending on the care
 * kind, this listener opens the {@link AlimenteKinder} form for received or paid child support.
 * 
 * @see ChildrenDataDialog
 * 
 */
public class ChildCareListener extends AbstractConfigurableButtonListener {

	/**
	 * The kind of care provided to each child: "erhalten" for received support,
	 * any other value for paid support.
	 */
	private String careKind = null;
	
	/**
	 * Finds the enclosing form and frame from the component that fired the event.
	 */
	private AncestorResolver resolver = new AncestorResolver();

	/**
	 * Creates a new button listener using the provided <code>careKind</code> and the given
	 * {@link DialogConfiguration} object.
	 * 
	 * @see #ChildCareListener(String)
	 */
	public ChildCareListener(DialogConfiguration configuration, String careKind) {
		this(careKind);
		this.configuration = configuration;
	}
	
	/**
	 * Creates a new listener which will display the {@link AlimenteKinder} form for
	 * each button clicked on the children table. The kind of the dialog is determined by the
	 * <code>careKind</code> constructor argument.
	 * 
	 * @param careKind
	 *            "erhalten" (received) or any other value (paid)
	 */
	public ChildCareListener(String careKind) {
		this.careKind = careKind;
	}

	public void onButtonClicked(TableButtonEvent event) {
		IForm form = resolver.findAncestor(IForm.class, event);
		// careKind must not be null here. Any value other than "erhalten" opens the paid-support
		// dialog.
		DialogCode code = careKind.equals("erhalten")
			? DialogCode.CHILD_SUPPORT_RECEIVED : DialogCode.CHILD_SUPPORT_PAID;
		// dialogs ignored by the configuration are not opened, the form is confirmed directly
		if (configuration != null && configuration.isIgnored(code)) {
			form.handleAction(form, "OK", null);
		} else {
			// Resolved now, while the event is at hand, because the dialog itself is built later
			// on the event queue.
			final Frame frame = resolver.findAncestor(Frame.class, event);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// A null configuration passes null callers to the form.
					IFDialog dialog = FormsFactory.createDialog(new AlimenteKinder(code, configuration == null ? null : configuration.getCallers()), frame);
					Hashtable<String, String> extdata = new Hashtable<String, String>();
					// The dialog receives the care kind under the key "kind".
					extdata.put("kind", careKind);
					dialog.setExtendedData(extdata);
					dialog.setParentModel(form.getDataModel());
					dialog.setVisible(true);
				}
			});
		}
	}

	/**
	 * No Swing action is supplied; clicks are handled in onButtonClicked.
	 */
	public Action getButtonAction() {
		return null;
	}

	public boolean isButtonEnabled() {
		return false;
	}
}
