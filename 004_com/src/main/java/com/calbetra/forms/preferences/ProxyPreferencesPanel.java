/*
 * Edits the proxy settings: a use-proxy checkbox, host and port fields, an authentication checkbox
 * and an explanatory text. The panel listens to the use-proxy checkbox and, through
 * refreshFieldStates, enables the other three inputs only while that checkbox is selected.
 * loadSettings fills the controls from the application's preference store. validateSettings
 * unticks the proxy when the host or port is empty. savePreferences writes all four values back
 * and then asks the forms application to configure the proxy.
 */
package com.calbetra.forms.preferences;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.event.InputValueEvent;
import com.calbetra.event.InputValueListener;
import com.calbetra.forms.FormsApplication;
import com.calbetra.i18n.Messages;
import com.calbetra.preferences.PreferenceStore;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.TextField;
import com.calbetra.swing.HintCheckBox;
import com.calbetra.swing.NumberField;
import com.calbetra.util.DialogUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ProxyPreferencesPanel extends BasePanel implements PreferenceKeys,
		InputValueListener {

	public ProxyPreferencesPanel() {
		super();
		initLayout();
	}

	private static final long serialVersionUID = -63780949405550848L;

	private JLabel hostLabel = null;

	private JLabel portLabel = null;

	private TextField hostField = null;

	private NumberField portField = null;

	private HintCheckBox useProxyCheckBox = null;

	private JPanel spacerPanel = null;

	private HintCheckBox authCheckBox = null;

	private JTextArea descriptionArea = null;

	/**
	 * Built on first call; any Throwable is logged rather than thrown, and the getter then returns
	 * whatever was assigned before the failure, possibly null. The other getters follow the same
	 * pattern.
	 */
	private JLabel getHostLabel() {
		if (hostLabel == null) {
			try {
				hostLabel = new JLabel();
				hostLabel.setText(Messages.getString(
					getLocale(), "prefs.proxy.host.label"));
			} catch (Throwable t) {
				getLogger().error("Can't create label.", t);
			}
		}
		return hostLabel;
	}

	/**
	 * This method initializes the port label.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPortLabel() {
		if (portLabel == null) {
			try {
				portLabel = new JLabel();
				portLabel.setText(Messages.getString(
					getLocale(), "prefs.proxy.port.label"));
			} catch (Throwable t) {
				getLogger().error("Can't create label.", t);
			}
		}
		return portLabel;
	}

	/**
	 * This method initializes a spacerPanel.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSpacerPanel() {
		if (spacerPanel == null) {
			try {
				spacerPanel = new JPanel();
				// Uses a null layout because the filler only occupies the remaining space.
				spacerPanel.setLayout(null);
			} catch (Throwable t) {
				getLogger().error("Can't create panel.", t);
			}
		}
		return spacerPanel;
	}

	/**
	 * This method initializes descriptionArea.
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getDescriptionArea() {
		if (descriptionArea == null) {
			try {
				descriptionArea = new JTextArea();
				descriptionArea.setLineWrap(true);
				descriptionArea.setOpaque(false);
				descriptionArea.setWrapStyleWord(true);
				descriptionArea.setText(Messages.getString(
					getLocale(), "prefs.proxy.text"));
				// The area is disabled so it cannot be focused or edited, and its disabled colour
				// is set to the normal text colour so the text is not greyed out.
				descriptionArea.setDisabledTextColor(SystemColor.textText);
				descriptionArea.setEditable(false);
				descriptionArea.setEnabled(false);
			} catch (Throwable t) {
				getLogger().error("Can't create textarea.", t);
			}
		}
		return descriptionArea;
	}

	/**
	 * This method initializes authCheckBox.
	 * 
	 * @return com.calbetra.swing.HintCheckBox
	 */
	private HintCheckBox getAuthCheckBox() {
		if (authCheckBox == null) {
			try {
				authCheckBox = new HintCheckBox();
				authCheckBox.setText(Messages.getString(
					getLocale(), "prefs.proxy.authenticate.label"));
				authCheckBox.setDipId(Preferences.dipIdFor("proxyauth"));
			} catch (Throwable t) {
				getLogger().error("Can't create checkbox.", t);
			}
		}
		return authCheckBox;
	}

	/**
	 * This method initializes hostField.
	 * 
	 * @return com.calbetra.swing.TextField
	 */
	private TextField getHostField() {
		if (hostField == null) {
			try {
				hostField = new TextField();
				hostField.setEditable(true);				
				hostField.setColumns(25);
				hostField.setDipId(Preferences.dipIdFor("proxyhost"));
			} catch (Throwable t) {
				getLogger().error("Can't create textfield.", t);
			}
		}
		return hostField;
	}

	/**
	 * This method initializes portField.
	 * 
	 * @return com.calbetra.swing.NumberField
	 */
	private NumberField getPortField() {
		if (portField == null) {
			try {
				portField = new NumberField();
				portField.setEditable(true);				
				// Grouping is off so a port such as 8080 shows without a thousands separator.
				portField.setGroupingUsed(false);
				portField.setColumns(8);
				portField.setDipId(Preferences.dipIdFor("proxyport"));
			} catch (Throwable t) {
				getLogger().error("Can't create integerfield.", t);
			}
		}
		return portField;
	}

	/**
	 * This method initializes useProxyCheckBox.
	 * 
	 * @return com.calbetra.swing.HintCheckBox
	 */
	private HintCheckBox getUseProxyCheckBox() {
		if (useProxyCheckBox == null) {
			try {
				useProxyCheckBox = new HintCheckBox();
				useProxyCheckBox.setText(Messages.getString(
					getLocale(), "prefs.proxy.useproxy.label"));
				useProxyCheckBox.setDipId(Preferences.dipIdFor("proxyon"));
			} catch (Throwable t) {
				getLogger().error("Can't create checkbox.", t);
			}
		}
		return useProxyCheckBox;
	}

	/**
	 * This method initializes this.
	 * 
	 * @return void
	 */
	private void initLayout() {
		try {
			this.setLayout(new GridBagLayout());
			this.setSize(499, 240);
			// From top to bottom the rows are 0 description, 1 use-proxy checkbox, 2 host, 3 port,
			// 4 authentication and 5 filler; components are added in a different order but placed
			// by gridy.
			GridBagConstraints g3 = new GridBagConstraints();
			g3.gridx = 0;
			g3.gridy = 2;
			g3.anchor = GridBagConstraints.WEST;
			g3.insets = new Insets(0, 6, 2, 4);
			add(getHostLabel(), g3);
			GridBagConstraints g4 = new GridBagConstraints();
			g4.gridx = 1;
			g4.gridy = 2;
			g4.anchor = GridBagConstraints.WEST;
			g4.insets = new Insets(0, 4, 2, 6);
			add(getHostField(), g4);
			GridBagConstraints g = new GridBagConstraints();
			g.gridx = 0;
			g.gridy = 1;
			g.gridwidth = 2;
			g.anchor = GridBagConstraints.WEST;
			g.weightx = 1.0;
			g.insets = new Insets(6, 6, 4, 6);
			add(getUseProxyCheckBox(), g);

			GridBagConstraints g5 = new GridBagConstraints();
			g5.gridx = 0;
			g5.gridy = 3;
			g5.anchor = GridBagConstraints.WEST;
			g5.insets = new Insets(0, 6, 6, 4);
			add(getPortLabel(), g5);
			GridBagConstraints g6 = new GridBagConstraints();
			g6.gridx = 1;
			g6.gridy = 3;
			g6.anchor = GridBagConstraints.WEST;
			g6.insets = new Insets(0, 4, 2, 6);
			add(getPortField(), g6);
			GridBagConstraints g7 = new GridBagConstraints();
			g7.gridx = 0;
			g7.gridy = 5;
			g7.gridwidth = 2;
			g7.fill = GridBagConstraints.BOTH;
			g7.weightx = 1.0;
			// The filler takes all extra width and height, which keeps the controls in the
			// top-left corner.
			g7.weighty = 1.0;
			add(getSpacerPanel(), g7);

			GridBagConstraints g8 = new GridBagConstraints();
			g8.gridx = 0;
			g8.gridy = 4;
			g8.gridwidth = 2;
			g8.anchor = GridBagConstraints.WEST;
			g8.insets = new Insets(0, 6, 6, 6);
			add(getAuthCheckBox(), g8);
			GridBagConstraints g9 = new GridBagConstraints();
			g9.gridx = 0;
			g9.gridy = 0;
			g9.gridwidth = 2;
			g9.fill = GridBagConstraints.BOTH;
			g9.weightx = 1.0;
			g9.insets = new Insets(6, 6, 0, 6);
			add(getDescriptionArea(), g9);
		} catch (Throwable t) {
			getLogger().error("Can't initialize class.", t);
		}
		// The listener is registered after the layout is built, and refreshFieldStates then
		// applies the checkbox's current state at once.
		getUseProxyCheckBox().addInputValueListener(this);
		refreshFieldStates();
		getHostLabel().setLabelFor(getHostField());
		getPortLabel().setLabelFor(getPortField());
		this.setFocusable(true);
		// The panel's accessible description reuses the explanatory text.
		this.getAccessibleContext().setAccessibleDescription(
			getDescriptionArea().getText());
	}

	@Override
	public void onValueChanged(InputValueEvent event) {
		refreshFieldStates();
	}

	@Override
	public boolean validateSettings() {
		// Both values are tested with the non-short-circuit |, so both getters run; if either
		// value is null, the proxy is switched off and a message is shown, yet the method still
		// returns true with the checkbox left unticked.
		if (getUseProxyCheckBox().isSelected()) {
			if (getHostField().getValue() == null
					| (getPortField().getValue() == null)) {
				getUseProxyCheckBox().setSelected(false);
				DialogUtil.showMessage((Component) this,
					"prefs.invalidproxy", (String[]) null);
			}
		}
		return true;
	}

	public void loadSettings() {
		PreferenceStore dipData = IFDefaultApplication.getDefaultApplication()
				.getPreferenceStore();
		this.getUseProxyCheckBox().setSelected(
			dipData.getBoolean("proxyon", false));
		this.getHostField().setValue(
			dipData.getString("proxyhost", null));
		// The null default leaves the port field empty when no port is stored.
		this.getPortField().setValue(
			dipData.getInteger("proxyport", null));
		this.getAuthCheckBox().setSelected(
			dipData.getBoolean("proxyauth", false));
		// The checkbox is set in code here, so the inputs are refreshed directly rather than
		// relying on the listener.
		refreshFieldStates();
	}

	/**
	 * Saves the settings to the preference store.
	 */
	@Override
	public void savePreferences() {
		PreferenceStore dipData = IFDefaultApplication.getDefaultApplication()
				.getPreferenceStore();
		dipData.setBoolean("proxyon", getUseProxyCheckBox()
				.isSelected());
		dipData.setString("proxyhost", (String) getHostField()
				.getValue());
		dipData.setInteger("proxyport", getPortField().getValue());
		dipData.setBoolean("proxyauth", getAuthCheckBox()
				.isSelected());
		// Called after all four values are written to the store.
		FormsApplication.getFormsApplication().configureProxy();
	}

	/**
	 * Editable and enabled are both set on the host and port fields, while the authentication
	 * checkbox only needs enabling; all three follow the use-proxy checkbox.
	 */
	public void refreshFieldStates() {
		boolean enablefields = getUseProxyCheckBox().isSelected();
		getHostField().setEditable(enablefields);
		getPortField().setEditable(enablefields);
		getHostField().setEnabled(enablefields);
		getPortField().setEnabled(enablefields);

		getAuthCheckBox().setEnabled(enablefields);
	}

}
