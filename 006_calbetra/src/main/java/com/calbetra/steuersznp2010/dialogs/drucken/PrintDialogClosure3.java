/*
 * Opens a new dialog that shows the print dialog's problem help panel under the title "Hinweis zur
 * Fehlerkorrektur" and passes it the print dialog's model.
 */
package com.calbetra.steuersznp2010.dialogs.drucken;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PrintDialogClosure3 extends AbstractAction {
	private static final long serialVersionUID = 1L;

	final PrintDialog printDialog;
	
	PrintDialogClosure3(PrintDialog printDialog) {
		this.printDialog = printDialog;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// The event source must be an IFInfoButton; any other source makes the casts here and
		// below fail with a ClassCastException.
		IFDialog dialog = new IFDialog(((IFInfoButton)e.getSource()).getParentFrame());
		dialog.setContentPane(this.printDialog.getProblemHelpPanel());
		dialog.setModel2(this.printDialog.getModel());
		dialog.setTitle("Hinweis zur Fehlerkorrektur");
		dialog.positionNear(((IFInfoButton)e.getSource()).getOwnerFrame());
		dialog.pack();
		dialog.setVisible(true);
	}
}
