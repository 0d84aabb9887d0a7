/*
 * Asks for a business to be created and later rebinds a form. checkBusinessExists finds the form's
 * underlying model, listens for instances on the F101 controller and shows GeschaeftFehlt with
 * itself as that dialog's window listener. If the prompt is not accepted, it stops listening and
 * disposes the form's dialog. Otherwise instances are counted until an IFDialog closes, and a
 * positive count reconnects the form to the model.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.model.InstanceController;
import com.calbetra.model.IndexedEvent;
import com.calbetra.model.InstanceListener;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.swing.IFDialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class FirmInstantiatedListener extends WindowAdapter
	implements InstanceListener {
	
	private ModelContext model = null;
	private FormDialog form = null;
	private int openInstanceCount = 0;
	
	public void checkBusinessExists(FormDialog form) {
		this.form = form;
		
		// ExtendedFormData wraps a source model; the controller lookup and the prompt both use
		// that source.
		if (form.getModel() instanceof ExtendedFormData) {
			model = ((ExtendedFormData)form.getModel()).getSource();
		}
		else
			model = form.getModel();
			
		InstanceController c = (InstanceController)model.getValue("F101");
		// The listener is removed again when the prompt is declined or the creation dialog closes.
		c.addInstanceListener(this);

		GeschaeftFehlt d = new GeschaeftFehlt(form.getFrame());
		d.setModel(model);
		d.setWindowListener(this);
		d.setVisible(true);
		
		if (!d.getAccepted()) {
			c.removeInstanceListener(this);
			this.form.getDialog().dispose();
		}
	}
	
	public void windowClosed(WindowEvent e) {
		if (e.getSource() instanceof IFDialog) {
			((InstanceController)model.getValue("F101")).removeInstanceListener(this);
			// Example: one instance created and none removed gives 1, so the form is disconnected,
			// given the model and reconnected; 0 leaves the form as it is.
			if (openInstanceCount > 0) {
				form.disconnect();
				form.getDialog().setModel2(model);
				form.reconnectComponents();
				form.repaint();
			}
		}
	}

	public void onInstanceCreated(IndexedEvent e) {
		openInstanceCount++;
	}

	public void onInstanceRemoved(IndexedEvent e) {
		openInstanceCount--;
	
	}

}
