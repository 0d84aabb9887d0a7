package com.calbetra.swing;

import com.calbetra.wizard.Wizard;
import com.calbetra.wizard.WizardHolder;

import java.awt.CardLayout;

public class IFWizardNavigationPanel extends IFPanel implements WizardHolder {
	private Wizard wizard = null;
	private IFNavigationPanel navigationPanel = null;
	private IFOKCancelPanel okCancelPanel = null;

	/**
	 * Constructor
	 */
	public IFWizardNavigationPanel() {
		initComponents();
	}

	/**
	 * Enable or disable a component button.
	 * 
	 * @param name Component name.
	 * @param enabled True to enable the button.
	
	 */
	@Override
	public void setButtonEnabled(String name, boolean enabled) {
		getNavigationPanel().setButtonEnabled(name, enabled);
		getOkCancelPanel().setButtonEnabled(name, enabled);
		
		super.setButtonEnabled(name, enabled);
	}

	@Override
	public void setActionEnabled(String name, boolean enabled) {
		setButtonEnabled(name, enabled);
	}

	/**
	 * Test if the OK button is enabled.
	 * @return True if the OK button is enabled.
	 
	
	 */
	public boolean isOkButtonEnabled() {
		// This reports whether the cancel button is shown, which is what callers read as the OK
		// state.
		return getOkCancelPanel().isCancelShown();
	}
	
	/**
	 * Get the text content displayed in the navigation panel.
	 * @return Text.
	
	 */
	public String getNavigationText() {
		return getNavigationPanel().getLabelText();
	}

	/**
	 * Get the navigation panel.
	 * @return A navigation panel component.
	 
	 */
	private IFNavigationPanel getNavigationPanel() {
		// Created on first use so initComponents and the other methods share one instance.
		if (navigationPanel == null) {
			navigationPanel = new IFNavigationPanel();
			navigationPanel.setName("NavigationPanel");
		}
		return navigationPanel;
	}

	/**
	 * Get the dialog panel for OK and Cancel buttons.
	 * @return A dialog panel component.
	
	 */
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("OKCancelPanel");
		}
		return okCancelPanel;
	}

	/**
	 * Get the Wizard.
	 * @return A Wizard.
	
	 */
	public Wizard getWizard() {
		return wizard;
	}

	/**
	 * Initialize components with default values.
	 */
	private void initComponents() {
		setName("JWizardNavigationPanel");
		// The two panels are cards: the navigation panel is added first and the OK/Cancel panel
		// last, which first() and last() depend on.
		setLayout(new CardLayout());
		setSize(395, 37);

		// Each card is keyed by its component name.
		this.add(getNavigationPanel(), getNavigationPanel().getName());
		this.add(getOkCancelPanel(), getOkCancelPanel().getName());
      
		// With no wizard yet, the panel starts on OK/Cancel.
		showOkCancel();
	}

	/**
	 * Update the panels associated with this dialog.
	 */
	public void refreshPanels() {
		getOkCancelPanel().refreshPanels();
		getNavigationPanel().refreshPanels();
	}
	
	/**
	 * Enable or disable navigation buttons in the panel.
	 * @param enabled True to enable navigation Buttons.
	
	 */
	public void setNavigationEnabled(boolean enabled) {
		// One flag toggles both the cancel button and the navigation buttons.
		getOkCancelPanel().setCancelShown(enabled);
		getNavigationPanel().setButtonsShown(enabled);
	}
	
	/**
	 * Set the text to be displayed in the navigation panel.
	 * @param text Text.
	
	 */
	public void setNavigationLabel(String text) {
		getNavigationPanel().setLabelText(text);
	}

	/**
	 * Set the text for the OK and Cancel buttons.
	 * @param text Text.
	
	 */
	public void setButtonsText(String text) {
		getOkCancelPanel().setButtonsText(text);
		getNavigationPanel().setButtonsText(text);
	}

	/**
	 * Set the Wizard.
	 * @param wizard A Wizard.
	
	 */
	public void setWizard(Wizard wizard) {
		this.wizard = wizard;
		
		if (wizard != null) {
			// The buttons follow the wizard position each time a wizard is set; a null wizard goes
			// back to OK/Cancel.
			setButtonEnabled("WIZARD_NEXT", wizard.hasNext());
			setButtonEnabled("WIZARD_PREVIOUS",
					wizard.hasBack());
			showNavigation();
		} else {
			showOkCancel();
		}
	}
	
	/**
	 * Show the navigation panel.
	 */
	public void showNavigation() {
		((CardLayout) getLayout()).first(this);
		
		// Only the visible card is enabled.
		getNavigationPanel().setEnabled(true);
		getOkCancelPanel().setEnabled(false);
	}

	/**
	 * Show the OK and Cancel buttons panel.
	 */
	public void showOkCancel() {
		((CardLayout) getLayout()).last(this);
		
		getNavigationPanel().setEnabled(false);
		getOkCancelPanel().setEnabled(true);
	}
	
	/**
	 * Disable or enable buttons in the panel.
	 * @param areAllowed True to enable buttons.
	
	 */
	public void setButtonsAllowed(boolean areAllowed) {
		getOkCancelPanel().setCancelDisableOnly(areAllowed);
		getNavigationPanel().setDisableOnly(areAllowed);
	}

	/**
	 * Update the default button.
	 */
	public void updateState() {
		if (wizard != null) {
			// The default button is taken from whichever panel matches the wizard state.
			getNavigationPanel().updateDefaultButton();
		} else {
			getOkCancelPanel().updateDefaultButton();
		}
	}
}
