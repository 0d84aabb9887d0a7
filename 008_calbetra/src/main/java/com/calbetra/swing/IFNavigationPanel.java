/*
 * Builds a wizard's button bar, with back and forward buttons side by side on the left and an
 * OK/cancel panel, its OK labelled as finish, on the right. Each child is created lazily by its
 * getter, and the constructor's initLayout assembles them and registers the panel as listener for
 * the "WIZARD_PREVIOUS" and "WIZARD_NEXT" commands. setButtonEnabled handles those two commands
 * itself and passes every other command to the OK/cancel panel. The forward button becomes the
 * root pane's default button whenever updateDefaultButton finds it visible and enabled. Most
 * public setters near the end simply forward to others.
 */
package com.calbetra.swing;

import com.calbetra.model.BaseApplication;
import com.calbetra.resource.CoreMessages;
import com.calbetra.util.PlatformUtils;
import com.calbetra.wizard.WizardControl;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;

/**
 * wizard buttons.
 */
public class IFNavigationPanel extends IFPanel implements WizardControl {
	/**
	 * Starts true, so setOkEnabled(true) on a fresh panel changes nothing; only a real change
	 * toggles the cancel button and resets the OK text.
	 */
	private boolean okEnabled = true;
	private javax.swing.JButton backButton = null;
	private javax.swing.JPanel backForwardPanel = null;
	private javax.swing.JButton forwardButton = null;
	private javax.swing.JPanel backPanel = null;
	private javax.swing.JPanel forwardPanel = null;
	private IFOKCancelPanel okCancelPanel = null;
	/**
	 * This is the default constructor
	 */
	public IFNavigationPanel() {
		super();
		// The whole component tree exists once the constructor returns, so later setters never see
		// null children.
		initLayout();
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// A root pane exists only once the panel is in a window hierarchy, so the default button
		// can first be set here.
		updateDefaultButton();
	}
	
	/**
	 * enable or disable a button.
	 * Overridden in order to take advantage of the fact that the target
	 * components are always there;
	 */
	@Override
	public void setButtonEnabled(String action, boolean state) {
		// action must not be null, or equals throws NullPointerException.
		if (action.equals("WIZARD_NEXT")) {
			if (getForwardButton().isEnabled() != state) {
				getForwardButton().setEnabled(state);
			}
		} else if (action.equals("WIZARD_PREVIOUS")) {
			if (getBackButton().isEnabled() != state) {
				getBackButton().setEnabled(state);
			}
		} else {
			// Any other command, such as finish or cancel, is handled by the OK/cancel panel.
			getOkCancelPanel().setButtonEnabled(action, state);
		}
	}

	@Override
	public void setActionEnabled(String action, boolean state) {
		setButtonEnabled(action, state);
	}

	/**
	 * This method initializes backButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private javax.swing.JButton getBackButton() {
		if (backButton == null) {
			backButton = new javax.swing.JButton();
			backButton.setName("BackButton");
			backButton.setToolTipText(CoreMessages.getString("wizard.tooltip.back"));
			backButton.setActionCommand("WIZARD_PREVIOUS");
			backButton.setHorizontalTextPosition(SwingConstants.RIGHT);
			backButton.setText(CoreMessages.getString("back"));
		}
		return backButton;
	}

	/**
	 * This method initializes backForwardPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private javax.swing.JPanel getBackForwardPanel() {
		if (backForwardPanel == null) {
			backForwardPanel = new javax.swing.JPanel();
			backForwardPanel.setName("BackForwardPanel");
			backForwardPanel.setLayout(getBackForwardLayout());
			backForwardPanel.add(getBackPanel());
			// backForwardPanel is already assigned, so this call returns it rather than recursing;
			// GridLayout places children by insertion order, so back lands in the left cell and
			// forward in the right.
			getBackForwardPanel().add(getForwardPanel(), getForwardPanel().getName());
		}
		return backForwardPanel;
	}

	/**
	* Creates the layout of the back/forward panel	
	* 	
	* @return java.awt.GridLayout	
	*/    
	private GridLayout getBackForwardLayout() {
		Object tempVar = null;
		// A default GridLayout has one row, so the two panels sit in one row with a 4-pixel gap.
		GridLayout layout = new GridLayout();
		layout.setHgap(4);
		layout.setColumns(2);
		return layout;
	}

	/**
	 * This method initializes backPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private javax.swing.JPanel getBackPanel() {
		if (backPanel == null) {
			backPanel = new javax.swing.JPanel();
			backPanel.setName("BackPanel");
			backPanel.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			// Weight plus horizontal fill stretch the button over its cell, so back and forward
			// get equal widths from the grid.
			c.weightx = 1.0;
			c.fill = GridBagConstraints.HORIZONTAL;
			backPanel.add(getBackButton(), c);
		}
		return backPanel;
	}

	/**
	 * This method initializes forwardButton	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private javax.swing.JButton getForwardButton() {
		if (forwardButton == null) {
			forwardButton = new javax.swing.JButton();
			forwardButton.setName("ForwardButton");
			forwardButton.setToolTipText(CoreMessages.getString("wizard.tooltip.forward"));
			forwardButton.setActionCommand("WIZARD_NEXT");
			forwardButton.setHorizontalTextPosition(SwingConstants.LEFT);
			forwardButton.setText(CoreMessages.getString("forward"));
		}
		return forwardButton;
	}

	/**
	 * This method initializes forwardPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private javax.swing.JPanel getForwardPanel() {
		if (forwardPanel == null) {
			forwardPanel = new javax.swing.JPanel();
			forwardPanel.setName("ForwardPanel");
			forwardPanel.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 1.0;
			c.fill = GridBagConstraints.HORIZONTAL;
			forwardPanel.add(getForwardButton(), c);
		}
		return forwardPanel;
	}
	
	public String getForwardText() {
		return getForwardButton().getText();
	}

	/**
	 * This method initializes okCancelPanel	
	 * 	
	 * @return com.calbetra.swing.IFOKCancelPanel	
	 */    
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("OKCancelPanel");
			// The OK button serves as the wizard's finish button.
			okCancelPanel.setOkText(CoreMessages.getString("common.finish"));
		}
		return okCancelPanel;
	}

	/**
	 * This method initializes this	
	 * 	
	 * @return void	
	 */
	private void initLayout() {
		this.setName("WizardControlPanel");
		this.setLayout(new GridBagLayout());
		this.setSize(569, 39);
		GridBagConstraints c1 = new GridBagConstraints();
		c1.gridx = 0;
		c1.gridy = 0;
		c1.anchor = GridBagConstraints.EAST;
		// Extra width goes to this cell and the east anchor pushes the group right, against the
		// OK/cancel panel; the 8-pixel right inset separates them.
		c1.weightx = 1;
		c1.insets = new Insets(0, 0, 0, 8);
		add(getBackForwardPanel(), c1);
		GridBagConstraints c2 = new GridBagConstraints();
		c2.gridx = 1;
		c2.gridy = 0;
		c2.fill = GridBagConstraints.BOTH;
		add(getOkCancelPanel(), c2);
		// The panel receives clicks carrying the action commands set in the getters.
		getForwardButton().addActionListener(this);
		getBackButton().addActionListener(this);

		// Only the forward button is ever made default, by updateDefaultButton.
		getBackButton().setDefaultCapable(false);
		getOkCancelPanel().setOkToolTip(CoreMessages.getString("wizard.tooltip.ok"));
		getOkCancelPanel().setCancelToolTip(CoreMessages.getString("wizard.tooltip.cancel"));
		// Icons are optional; the fields are used directly because the getters above have already
		// created both buttons.
		String iconName = BaseApplication.getConfigString("navigation.forward.icon");
		if (iconName != null) {
			forwardButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath(iconName, 0, false))));
		}
		iconName = BaseApplication.getConfigString("navigation.back.icon");
		if (iconName != null) {
			backButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath(iconName, 0, false))));
		}
	}

	/* (non-Javadoc)
	 * @see com.calbetra.wizard.WizardControl#resetButtonTexts()
	 */
	public void resetButtonTexts() {
		getBackButton().setText(CoreMessages.getString("back"));
		getForwardButton().setText(CoreMessages.getString("forward"));
	}

	public void setOkEnabled(boolean b) {
		if ( b != okEnabled ) {
			okEnabled = b;
			// Cancel is shown exactly while OK is enabled; the OK text goes back to the finish
			// text, replacing any setFinishText value.
			getOkCancelPanel().setCancelShown(okEnabled);
			getOkCancelPanel().setOkText(CoreMessages.getString("common.finish"));
		}
	}

	@Override
	public void setEnabled(boolean value) {
		getOkCancelPanel().setEnabled(value);
		// JComponent.setEnabled does not change the back and forward buttons' own enabled state,
		// which is what updateDefaultButton checks.
		super.setEnabled(value);
		updateDefaultButton();
	}

	public void setForwardText(String value) {
		getForwardButton().setText(value);
	}
	
	public void setFinishText(String value) {
		getOkCancelPanel().setOkText(value);
	}

	/**
	 * If this panel is visible and the forward button is enabled,
	 * make the forward button the default button.	
	 */
	public void updateDefaultButton() {
		// When hidden or the forward button is disabled, the current default button is left as it
		// is, not cleared.
		if (isVisible() && getForwardButton().isEnabled()) {
			JRootPane pane = getRootPane();
			if (pane != null) {
				pane.setDefaultButton(getForwardButton());
			}
		}
	}
	
	public void setCancelVisible(boolean visible) {
		// The flag is passed on unchanged to setCancelDisableOnly.
		getOkCancelPanel().setCancelDisableOnly(visible);
	}

	/** The wizard panel's names: as setCancelVisible, setOkEnabled, setForwardText, getForwardText, setFinishText and updateDefaultButton. */
	public void setDisableOnly(boolean disableOnly) {
		setCancelVisible(disableOnly);
	}

	public void setButtonsShown(boolean shown) {
		// Showing or hiding buttons here only toggles the cancel button through setOkEnabled.
		setOkEnabled(shown);
	}

	public void setLabelText(String value) {
		setForwardText(value);
	}

	public String getLabelText() {
		return getForwardText();
	}

	public void setButtonsText(String value) {
		setFinishText(value);
	}

	public void refreshPanels() {
		// Refreshing only reapplies the default button; no child is rebuilt.
		updateDefaultButton();
	}


}
