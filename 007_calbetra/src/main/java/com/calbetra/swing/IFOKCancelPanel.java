/*
 * Builds a right-aligned row of OK and Cancel buttons and reports their clicks as "OK" and
 * "CANCEL" commands through the inherited IFPanel action handling. Each button sits alone in a
 * GridBag sub-panel that stretches it across its cell of a two-column grid. Look and feel type 1
 * puts OK after Cancel; the other types put it first. The panel also makes OK the root pane's
 * default button whenever it is added to a window or enabled. Hiding Cancel renames OK to the
 * close label.
 */
package com.calbetra.swing;

import com.calbetra.font.PlatformUtils;
import com.calbetra.text.LocalText;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public class IFOKCancelPanel extends IFPanel {
	/**
	 * Starts true because the constructors add both sub-panels, so the first
	 * setCancelVisible(true) changes nothing.
	 */
	private boolean cancelVisible = true;

	private JButton cancelButton = null;
	private JButton okButton = null;
	private JPanel cancelPanel = null;
	private JPanel okPanel = null;
	private JPanel buttonPanel = null;

	public IFOKCancelPanel() {
		super();
		initialize();
	}

	public IFOKCancelPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}

	public void addNotify() {
		super.addNotify();
		updateDefaultButton();
	}

	public void clickOk() {
		getOkButton().doClick();
	}

	/**
	 * Overrides the IFPanel version, which forwards to an IFFrame; here only "OK" is handled and
	 * any other name is ignored.
	 */
	public void setButtonEnabled(String buttonName, boolean enabled) {

		// Set the OK button if that's the button id.
		//
		if (buttonName.equals("OK")) {
			if (getOkButton().isEnabled() != enabled) {
				getOkButton().setEnabled(enabled);
			}
		}
	}

	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.setName("ButtonPanel");
			buttonPanel.setLayout(createButtonPanelLayout());
			// The field is assigned before this self-call, so the recursion returns the new panel
			// rather than looping.
			getButtonPanel().add(getOkPanel(), getOkPanel().getName());
			getButtonPanel().add(getCancelPanel(), getCancelPanel().getName());
		}
		return buttonPanel;
	}

	private GridLayout createButtonPanelLayout() {
		GridLayout gridLayout = null;

		gridLayout = new GridLayout();
		// Leaves a 4-pixel gap between the OK and Cancel cells.
		gridLayout.setHgap(4);
		gridLayout.setColumns(2);
		return gridLayout;
	}

	public boolean isCancelVisible() {
		return cancelVisible;
	}

	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setName("CancelButton");
			cancelButton.setText(LocalText.getString("common.cancel"));
			cancelButton.setActionCommand("CANCEL");
		}
		return cancelButton;
	}

	private JPanel getCancelPanel() {
		if (cancelPanel == null) {
			cancelPanel = new JPanel();
			cancelPanel.setName("CancelPanel");
			cancelPanel.setLayout(new GridBagLayout());
			{
				GridBagConstraints constraints = new GridBagConstraints();
				constraints.gridx = 0;
				constraints.gridy = 0;
				// HORIZONTAL fill with weight 1.0 widens the button to its cell, so both buttons
				// take the grid's equal cell width.
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0;
				getCancelPanel().add(getCancelButton(), constraints);
			}
		}
		return cancelPanel;
	}

	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setName("OKButton");
			okButton.setText(LocalText.getString("common.ok"));
			okButton.setActionCommand("OK");
		}
		return okButton;
	}

	public String getOkText() {
		return getOkButton().getText();
	}

	private JPanel getOkPanel() {
		if (okPanel == null) {
			okPanel = new JPanel();
			okPanel.setName("OKPanel");
			okPanel.setLayout(new GridBagLayout());
			{
				GridBagConstraints constraints = new GridBagConstraints();
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0;
				getOkPanel().add(getOkButton(), constraints);
			}
		}
		return okPanel;
	}

	private void initialize() {
		setName("OKCancelPanel");
		setLayout(new GridBagLayout());
		setSize(404, 65);
		{
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			// EAST anchor with weight 1.0 pushes the button row to the right edge as the panel
			// widens.
			constraints.anchor = GridBagConstraints.EAST;
			constraints.weightx = 1.0;
			add(getButtonPanel(), constraints);
		}
		//
		// Put the OK button to the right of the cancel button for look and feel type 1.
		//
		if (PlatformUtils.getLookAndFeelType() == 1) {
			// Removing and re-adding moves OK to the end of the grid, to the right of Cancel,
			// since the button panel was built with OK first.
			getButtonPanel().remove(getOkPanel());
			getButtonPanel().add(getOkPanel(), getOkPanel().getName());
		}

		// Both buttons report to IFPanel.actionPerformed, which dispatches their action commands
		// to the nearest CommandHandler parent.
		getOkButton().addActionListener(this);
		getCancelButton().addActionListener(this);
		// Stops Cancel from ever becoming the root pane's default button, so Enter can only
		// trigger OK.
		getCancelButton().setDefaultCapable(false);
	}

	public void resetLabels() {
		getOkButton().setText(LocalText.getString("common.ok"));
		getCancelButton().setText(LocalText.getString("common.cancel"));
	}

	public void setCancelVisible(boolean cancelVisible) {

		// Toggle the cancel panel in and out of the button panel.
		//
		if (cancelVisible != this.cancelVisible) {
			this.cancelVisible = cancelVisible;
			if (cancelVisible) {
				// Cancel is re-added last, so under type 1 OK is removed and re-added after it to
				// stay rightmost.
				if (PlatformUtils.getLookAndFeelType() == 1) {
					getButtonPanel().remove(getOkPanel());
					getButtonPanel().add(getCancelPanel(), getCancelPanel().getName());
					getButtonPanel().add(getOkPanel(), getOkPanel().getName());
				}
				else {
					getButtonPanel().add(getCancelPanel(), getCancelPanel().getName());
				}
				// Restores the standard OK label and discards any text set through setOkText.
				getOkButton().setText(LocalText.getString("common.ok"));
			}
			else {
				getButtonPanel().remove(getCancelPanel());
				getOkButton().setText(LocalText.getString("common.close"));
			}
		}
	}

	public void setCancelToolTip(String mToolTipText) {
		getCancelButton().setToolTipText(mToolTipText);
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		getOkButton().setEnabled(b);
		getCancelButton().setEnabled(b);
		updateDefaultButton();
	}

	public void setOkText(String text) {
		getOkButton().setText(text);
	}

	public void setOkToolTip(String mToolTipText) {
		getOkButton().setToolTipText(mToolTipText);
	}

	public void updateDefaultButton() {
		// A disabled panel leaves the root pane's default button unchanged; before the panel is in
		// a window getRootPane returns null and nothing happens.
		if (isEnabled()) {
			JRootPane rootPane = getRootPane();
			if (rootPane != null) {
				rootPane.setDefaultButton(getOkButton());
			}
		}
	}
}
