/*
 * Guards a form that needs a business: checkInstance shows the GeschaeftFehlt prompt and counts
 * businesses added or removed on the F101 element. When an IFDialog window closes, the listener
 * unregisters itself, and if the net count is positive it rebinds the view to the model.
 * checkInstance must run first, because it sets view and instance.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.model.InstanceController;
import com.calbetra.model.IndexedEvent;
import com.calbetra.model.InstanceListener;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.swing.IFDialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class FirmInstantiatedListener extends WindowAdapter implements InstanceListener {
	
	private ModelContext instance = null;
	private FormDialog view = null;
	private int openCount = 0;
	
	/**
	 * A ExtendedFormData is unwrapped, so the instance listener and the prompt both work on the source
	 * model.
	 */
	public void checkInstance(FormDialog aView) {
		view = aView;
		if (view.getModel() instanceof ExtendedFormData)
			instance = ((ExtendedFormData) view.getModel()).getSource();
		else
			instance = view.getModel();
		((InstanceController) instance.findElement("F101")).addInstanceListener(this);
		GeschaeftFehlt dialog = new GeschaeftFehlt(view.getOwnerFrame());
		dialog.setModel(instance);
		dialog.setWindowListener(this);
		dialog.setVisible(true);
		// Declining unregisters the listener and closes the form's dialog.
		if (!dialog.getAccepted()) {
			((InstanceController) instance.findElement("F101")).removeInstanceListener(this);
			view.getDialog().dispose();
		}
	}
	
	@Override
	public void windowClosed(WindowEvent e) {
		if (e.getSource() instanceof IFDialog)
			((InstanceController) instance.findElement("F101")).removeInstanceListener(this);
		// With a net count above zero the view is rebound to the unwrapped model; for example one
		// added and one removed gives 0 and no rebinding.
		if (e.getSource() instanceof IFDialog && openCount > 0) {
			view.disconnect();
			view.getDialog().setModel2(instance);
			view.reconnectComponents();
			view.repaint();
		}
	}
	
	/**
	 * Additions count up and removals count down, so openCount is the net number of added businesses.
	 */
	public void onInstanceRemoved(IndexedEvent e) {
		openCount--;
	}
	
	public void onInstanceCreated(IndexedEvent e) {
		openCount++;
	}
	
}
