package com.calbetra.swing;

import com.calbetra.wizard.Wizard;
import com.calbetra.wizard.WizardHolder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;

/**
 * Wizard implementation component.
 

*/
public class IFWizardDialog extends IFDialog implements WizardHolder {
	/**
	 * A value of -1 turns the limit off; the minimum size and offset apply only while a wizard is
	 * set.
	 */
	public static int minWidth = -1;
	public static int minHeight = -1;
	public static int verticalOffset = -1;
	protected Wizard wizard;
	
	public IFWizardDialog() {
		super();
	}

	public IFWizardDialog(Frame owner) {
		super(owner);
	}

	/**
	 * This is overridden because we need to
	 * call saveState when a wizard is
	 * being disposed.
	 */
	public void dispose() {
		// Saves state once and clears the reference so a second dispose does not save again.
		if (wizard != null) {
			wizard.saveState();
			wizard = null;
		}
		super.dispose();
	}
	
	public Wizard getWizard() {
		return wizard;
	}

	/**
	 * Is a transition from the current UI state to the next
	 * logically legal?
	 */
	public boolean isNextAllowed() {
		return true;
	}
	
	/**
	 * Execute a named command, typically in response to
	 * the user clicking on a button.
	 */
	@Override
	public void executeCommand(Component source, String commandName, Object commandData) {
		if (commandName.equals("WIZARD_NEXT")) {
			if (wizard != null && isNextAllowed()) {
				wizard.advance();
			}
			return;
		}
		if (commandName.equals("WIZARD_PREVIOUS")) {
			if (wizard != null) {
				wizard.back();
			}
			return;
		}
		if (commandName.equals("OK")) {
			// On a failed commit the dialog stays open and no next dialog is launched.
			if (commit()) {
				// Launch next dialog in sequence
				if (model != null) {
					if (wizard != null) {
						wizard.saveState();
						// The next dialog is shown before this one is disposed, and it gets the
						// same model.
						IFDialog nextDialog = wizard.createDialog(getOwnerFrame()); 
						if (nextDialog != null) {
							nextDialog.setModel2(getModel());
							nextDialog.setVisible(true);
						}
					}
				}
				dispose();
			}				
			return;
		}
		if (commandName.equals("CANCEL")) {
			// Launch cancel dialog in sequence
			if (model != null) {
				if (wizard != null) {
					wizard.saveState();
					IFDialog nextDialog = wizard.createDialog(getOwnerFrame());
					if (nextDialog != null) {
						nextDialog.setModel2(getModel());
						nextDialog.setVisible(true);
					}
				}
			}
			// Cancel also launches the wizard's next dialog, then falls through to the default
			// handling.
			super.executeCommand(source, commandName, commandData);
			return;
		}
		super.executeCommand(source, commandName, commandData);
	}
	
	public void setWizard(Wizard wizard) {
		this.wizard = wizard;
		// Passes the wizard to every nested WizardHolder in the content pane before the hook runs.
		DescendantComponentsEnumeration childrenIter = new DescendantComponentsEnumeration(getContentPane(), false);
		while (childrenIter.hasMoreElements()) {
			Component child = (Component) childrenIter.nextElement();
			if (child instanceof WizardHolder) {
				((WizardHolder) child).setWizard(wizard);
			}
		}
		onWizardChanged();
	}
	
	/**
	 * Hook called when the wizard associated with the dialog
	 * changes.
	 */
	protected void onWizardChanged() {
	}

	/**
	 * Hook for a subclass that sets its buttons up for the wizard it runs in.
	 */
	protected void initButtons() {
	}
	
	/**
	 * Return preferred size dimension
	 */
	public Dimension getPreferredSize() {
		return clampPreferredSize(super.getPreferredSize());
	}
	
	/**
	 * Take a preferred size and raise it to at least
	 * the minimum allowable size.
	*/
	public Dimension clampPreferredSize(Dimension sourceSize) {
		if (getWizard() != null) {
			if (minWidth > -1 || minHeight > -1) {
				if (sourceSize != null) {
					return new Dimension(Math.max(sourceSize.width, minWidth),
						Math.max(sourceSize.height, minHeight));
				}
			}
		}
		return sourceSize;
	}
	
	
	/**
	 * The wizard's state the dialog is shown in: the frame the wizard's dialogs are placed over.
	 */
	public Component getWizardState() {
		return getOwnerFrame();
	}

	/**
	 * Places the dialog as the wizard's state gives it: near the frame, by the wizard's offset
	 * while a wizard is set (positionNear).
	 */
	public void applyWizardState(Component state) {
		positionNear(state);
	}

	/**
	 * Position dialog according to crude rules, and
	 * the scope specified by the component argument.
	 */
	@Override
	public void positionNear(Component component) {
		Wizard wiz = getWizard();
		if (wiz != null) {
			if (verticalOffset > -1) {
				Dimension dlgSize = getSize();
				Point compPosition = null; 
				if (component != null) {
					Dimension compSize = component.getSize();
					compPosition = component.getLocation();
					// Centers horizontally; vertically places the bottom edge up from the
					// component's bottom by verticalOffset hundredths of its height, never above
					// its top. With height 500 and offset 10 the bottom moves up 50 pixels;
					// integer division makes heights under 100 add no offset.
					setLocation(compPosition.x + (compSize.width - dlgSize.width)/2,
						Math.max(compPosition.y,
							(compPosition.y + compSize.height - dlgSize.height  - (compSize.height/100) * verticalOffset)));
							return;
				}
			}
		}
		super.positionNear(component);
	}

	

	/** Whether the dialog shows a header of its own: it shows none, each step brings its content. */
	public void setHeaderVisible(boolean visible) {
	}

	/** Whether the dialog shows navigation buttons of its own: it shows none, each step brings its buttons. */
	public void setNavigationVisible(boolean visible) {
	}

	/**
	 * Whether the step can be cancelled: a step that cannot drops the CANCEL command in its own
	 * executeCommand (the 2009 import's first step).
	 */
	public void setCancelable(boolean cancelable) {
	}

	private boolean layoutEnabled = true;

	/** Whether the DIP layout (help panel, see IFDialog.applyDipLayout) is applied to this dialog. */
	public void setLayoutEnabled(boolean layoutEnabled) {
		this.layoutEnabled = layoutEnabled;
	}

	@Override
	protected void applyDipLayout() {
		if (layoutEnabled)
			super.applyDipLayout();
	}
}
