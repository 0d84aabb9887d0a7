/*
 * Shows an OK button and a Cancel button side by side, right-aligned in the panel, and reports
 * their clicks to the actionPerformed inherited from IFPanel with the commands "OK" and "CANCEL".
 * The getters build each button and wrapper panel on first use and reuse it after that.
 * setCancelActive takes Cancel away in one of two ways, chosen by disableInsteadOfHide: it either
 * disables the button or removes its cell and relabels OK with the close text. Set that flag
 * before toggling Cancel, because switching it afterwards leaves the button in the state the other
 * mode produced. The OK button is made the root pane's default button when the panel is added to a
 * window and whenever it is enabled.
 */
package com.calbetra.swing;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.common.PlatformUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public class IFOKCancelPanel extends IFPanel
{
	/**
	 * Starts true to match the initial layout, in which the Cancel panel is present and enabled.
	 */
	private boolean cancelActive = true;
	private JButton cancelButton = null;
	private JButton okButton = null;
	private JPanel cancelPanel = null;
	private JPanel okPanel = null;
	private JPanel buttonPanel = null;
	/**
	 * When true, deactivating Cancel disables the button where it stands; when false, its panel is
	 * removed from the button row.
	 */
	private boolean disableInsteadOfHide = false;

	public IFOKCancelPanel()
	{
		super();
		initComponents();
	}

	public IFOKCancelPanel(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
		initComponents();
	}

	/**
	 * Before addNotify the panel has no parent, so getRootPane finds no root pane; this is the
	 * earliest point at which the default button can be set.
	 */
	public void addNotify()
	{
		super.addNotify();
		updateDefaultButton();
	}

	public void clickOkButton()
	{
		getOkButton().doClick();
	}

	/**
	 * Only the "OK" command is handled, and other commands are not passed on to IFPanel's version,
	 * which would forward them to an IFFrame. The equals call needs a non-null command.
	 */
	public void setCommandEnabled(String command, boolean enabled)
	{
		if(command.equals("OK")) {
			if(getOkButton().isEnabled() != enabled)
				getOkButton().setEnabled(enabled);
		}
	}

	private JPanel getButtonPanel()
	{
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.setName("ButtonPanel");
			buttonPanel.setLayout(createButtonLayout());
			// Container.add appends, so OK takes the first cell and Cancel the second in the
			// default order.
			getButtonPanel().add(getOkPanel(), getOkPanel().getName());
			getButtonPanel().add(getCancelPanel(), getCancelPanel().getName());
		}

		return buttonPanel;
	}

	/**
	 * The no-argument GridLayout has one row, and GridLayout ignores the column count when the row
	 * count is nonzero. The grid therefore gets one equal-width cell per added panel: two while
	 * Cancel is shown and one after it is removed.
	 */
	private GridLayout createButtonLayout()
	{
		GridLayout result = null;

		result = new GridLayout();
		// The 4-pixel horizontal gap separates the OK and Cancel cells.
		result.setHgap(4);
		result.setColumns(2);

		return result;
	}

	public boolean getCancelActive()
	{
		return cancelActive;
	}

	private JButton getCancelButton()
	{
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setName("CancelButton");
			cancelButton.setText(CoreBundle.getText("common.cancel"));
			// This command string reaches handleCommand through IFPanel.actionPerformed.
			cancelButton.setActionCommand("CANCEL");
		}

		return cancelButton;
	}

	private JPanel getCancelPanel()
	{
		if (cancelPanel == null) {
			GridBagConstraints gridBagConstraints;

			cancelPanel = new JPanel();
			cancelPanel.setName("CancelPanel");
			// The GridBag constraints below (horizontal fill, weightx 1) stretch the button across
			// its cell's width while keeping its preferred height.
			cancelPanel.setLayout(new GridBagLayout());
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0;
			getCancelPanel().add(getCancelButton(), gridBagConstraints);
		}

		return cancelPanel;
	}

	private JButton getOkButton()
	{
		if (okButton == null) {
			okButton = new JButton();
			okButton.setName("OKButton");
			okButton.setText(CoreBundle.getText("common.ok"));
			okButton.setActionCommand("OK");
		}

		return okButton;
	}

	public String getOkText()
	{
		return getOkButton().getText();
	}

	private JPanel getOkPanel()
	{
		if (okPanel == null) {
			GridBagConstraints gridBagConstraints;

			okPanel = new JPanel();
			okPanel.setName("OKPanel");
			okPanel.setLayout(new GridBagLayout());
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0;
			getOkPanel().add(getOkButton(), gridBagConstraints);
		}

		return okPanel;
	}

	private void initComponents()
	{
		GridBagConstraints gridBagConstraints;

		setName("OKCancelPanel");
		setLayout(new GridBagLayout());
		setSize(404, 65);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// An east anchor with weightx 1 pushes the button row to the right edge when the panel is
		// wider than the buttons.
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		add(getButtonPanel(), gridBagConstraints);

		// Look-and-feel type 1 places the OK button after the Cancel button
		if(PlatformUtils.getLookAndFeelType() == 1) {
			// Removing the panel and then adding it again moves it to the last cell.
			getButtonPanel().remove(getOkPanel());
			getButtonPanel().add(getOkPanel(), getOkPanel().getName());
		}

		// Both buttons send their clicks to IFPanel.actionPerformed, which passes the action
		// command up to the nearest CommandHandler ancestor.
		getOkButton().addActionListener(this);
		getCancelButton().addActionListener(this);
		// This keeps Cancel from ever becoming the root pane's default button.
		getCancelButton().setDefaultCapable(false);
	}

	/**
	 * OK is reset to the common.ok text whatever cancelActive is, so a close label set by
	 * setCancelActive(false) is replaced.
	 */
	public void refreshButtonTexts()
	{
		getOkButton().setText(CoreBundle.getText("common.ok"));
		getCancelButton().setText(CoreBundle.getText("common.cancel"));
	}

	public void setCancelActive(boolean newCancelActive)
	{
		// Calls that do not change the state do nothing, so the Cancel panel is never added twice.
		if(newCancelActive != cancelActive) {
			cancelActive = newCancelActive;
			if(cancelActive) {
				if(disableInsteadOfHide) {
					getCancelButton().setEnabled(true);
				}
				else {
					// Look-and-feel type 1 needs Cancel before OK, so OK is taken out and both are
					// added back in that order.
					if(PlatformUtils.getLookAndFeelType() == 1) {
						getButtonPanel().remove(getOkPanel());
						getButtonPanel().add(getCancelPanel(), getCancelPanel().getName());
						getButtonPanel().add(getOkPanel(), getOkPanel().getName());
					}
					else {
						getButtonPanel().add(getCancelPanel(), getCancelPanel().getName());
					}
					getOkButton().setText(CoreBundle.getText("common.ok"));
				}
			}
			else {
				if(disableInsteadOfHide) {
					getCancelButton().setEnabled(false);
				}
				else {
					// With Cancel removed, OK fills the single remaining grid cell.
					getButtonPanel().remove(getCancelPanel());
					getOkButton().setText(CoreBundle.getText("common.close"));
				}
			}
		}
	}

	public void setCancelToolTip(String toolTip)
	{
		getCancelButton().setToolTipText(toolTip);
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		getOkButton().setEnabled(enabled);
		// Cancel stays disabled when it is inactive in disable mode. For example, enabled=true,
		// cancelActive=false and disableInsteadOfHide=true give false.
		getCancelButton().setEnabled(enabled && (cancelActive || !disableInsteadOfHide));
		updateDefaultButton();
	}

	public void setOkText(String okText)
	{
		getOkButton().setText(okText);
	}

	public void setOkToolTip(String toolTip)
	{
		getOkButton().setToolTipText(toolTip);
	}

	public void updateDefaultButton()
	{
		// A disabled panel never claims the default button. If there is no root pane yet, nothing
		// happens, and addNotify repeats the call later.
		if(isEnabled()) {
			JRootPane rootPane = getRootPane();
			if(rootPane != null)
				rootPane.setDefaultButton(getOkButton());
		}
	}

	public void setDisableInsteadOfHide(boolean disableInsteadOfHide) {
		this.disableInsteadOfHide = disableInsteadOfHide;
	}
}
