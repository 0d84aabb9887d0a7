/*
 * Swing action behind the dialog's open button, labelled "Kinder erfassen". When fired, it finds
 * the enclosing FormDialog and acts only if the table filler has finished; a click before that
 * does nothing. If the filler's configuration lists BASE_DATA as a caller, it sends "OK" to that
 * dialog; otherwise it opens a ChildrenDataDialog on the same model, built from the configuration
 * or empty when there is none. setTableFiller must be called before the first click.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.util.AppSettings;
import com.calbetra.deductions.children.DialogConfiguration;
import com.calbetra.deductions.children.utils.ButtonAccessTableFiller;
import com.calbetra.deductions.children.utils.CallerId;
import com.calbetra.deductions.children.utils.ChildrenTableModelListener;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.util.ComponentLocator;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

public class OpenChildrenDialogAction extends AbstractAction {

	private static final long serialVersionUID = 8168594807525554336L;
	private ButtonAccessTableFiller tableFiller = null;
	private ComponentLocator sourceLocator = new ComponentLocator();
	
	public OpenChildrenDialogAction() {
		super();
		
		putValue(NAME, "Kinder erfassen");
		putValue(SHORT_DESCRIPTION, "ermöglicht Erfassung weiterer Kinder");
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource(AppSettings.getIconPath("view", 0, false))));
	}

	public void actionPerformed(ActionEvent e) {
		FormDialog source = sourceLocator.findAncestor(FormDialog.class, e);
		try {
			// Runs on every click, before the filler's state is checked, so the backup is taken
			// even when nothing else happens.
			ChildrenTableModelListener.backupIndex(CallerId.BASE_DATA);
			if (tableFiller.isDone()) {
				DialogConfiguration config = tableFiller.get();
				// A null config skips the caller check and opens an empty children dialog below.
				if (config != null && config.isCaller(CallerId.BASE_DATA)) {
					source.handleCommand(source, "OK", null);
				} else {
					IFDialog dialog = DialogFactory.createDialog((config != null)
							? new ChildrenDataDialog(config.getCallers(), config)
							: new ChildrenDataDialog(null, null), sourceLocator.findAncestor(Frame.class, e));
					dialog.setProperties(new Hashtable<>());
					dialog.setModel2(source.getModel());
					dialog.setVisible(true);
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
	}

	public void setTableFiller(ButtonAccessTableFiller tableFiller) {
		this.tableFiller = tableFiller;
	}

}
