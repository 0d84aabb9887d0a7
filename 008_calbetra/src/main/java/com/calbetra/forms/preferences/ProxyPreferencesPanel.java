/*
 * Swing panel for proxy settings: a use-proxy checkbox, host and port fields, an authentication
 * checkbox and a read-only explanation. The panel registers itself as an input-value listener on
 * the use-proxy checkbox, so each change to that box runs setProxyFieldsEnabled, which enables or
 * disables the other three inputs. afterModelSet binds every input to its preference, loads the
 * stored values and re-applies the enabled state. validateMandatory clears the proxy flag when
 * host or port is missing. afterSave then writes all four values and asks the DocumentApplication
 * to configure the proxy. Most component creation, and the whole layout, runs inside try blocks
 * that log any Throwable and continue.
 */
package com.calbetra.forms.preferences;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.util.Alert;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * This is the panel shown in the preferences dialog for setting proxy
 * options.
 */
public class ProxyPreferencesPanel extends IFPanel implements PreferenceKeys, InputValueListener {

    /**
     * Each component is built lazily by its getter; code should use the getters, because the
     * fields stay null until the first call.
     */
    private JLabel hostLabel = null;
    private JLabel portLabel = null;
    private IFTextField hostField = null;
    private IFIntegerField portField = null;
    private IFCheckBox useProxyBox = null;
    private JPanel spacerPanel = null;
    private IFCheckBox authCheckBox = null;
    private JTextArea proxyText = null;

    /**
     * This is the default constructor
     */
    public ProxyPreferencesPanel() {
        // Builds the layout and registers the listener; stored values are loaded later in
        // afterModelSet.
        initLayout();
    }

    /**
     * This method initializes hostLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getHostLabel() {
        if(hostLabel == null) {
            // If construction throws, the error is logged and the getter returns whatever the
            // field holds, possibly null. A field still null is built again on the next call.
            try {
                hostLabel = new JLabel();
                hostLabel.setName("CaseManagerLabel");
                hostLabel.setText(FormsMessages.getString("prefs.proxy.host.label"));
            }
            catch(Throwable ivjExc) {
                logError(ivjExc);
            }
        }
        return hostLabel;
    }

    /**
     * This method initializes portLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPortLabel() {
        if(portLabel == null) {
            try {
                portLabel = new JLabel();
                portLabel.setName("JLabel");
                portLabel.setText(FormsMessages.getString("prefs.proxy.port.label"));
            }
            catch(Throwable ivjExc) {
                logError(ivjExc);
            }
        }
        return portLabel;
    }

    /**
     * This method initializes spacerPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSpacerPanel() {
        if(spacerPanel == null) {
            try {
                spacerPanel = new JPanel();
                spacerPanel.setName("JPanel1");
                spacerPanel.setLayout(null);
            }
            catch(Throwable ivjExc) {
                logError(ivjExc);
            }
        }
        return spacerPanel;
    }

    /**
     * This method initializes proxyText
     *
     * @return javax.swing.JTextArea
     */
    private JTextArea getProxyText() {
        if(proxyText == null) {
            try {
                proxyText = new JTextArea();
                proxyText.setName("JTextArea1");
                // Wrapping, non-editable and disabled, the text area acts as a multi-line label;
                // the disabled text colour is set to the normal text colour so the text does not
                // look greyed.
                proxyText.setLineWrap(true);
                proxyText.setOpaque(false);
                proxyText.setWrapStyleWord(true);
                proxyText.setText(FormsMessages.getString("prefs.proxy.text"));
                proxyText.setDisabledTextColor(SystemColor.textText);
                proxyText.setEditable(false);
                proxyText.setEnabled(false);
            }
            catch(Throwable ivjExc) {
                logError(ivjExc);
            }
        }
        return proxyText;
    }

    /**
     * This method initializes authCheckBox
     *
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getAuthCheckBox() {
        if(authCheckBox == null) {
            try {
                authCheckBox = new IFCheckBox();
                authCheckBox.setName("ProxyAnmeldung");
                authCheckBox.setText(FormsMessages.getString("prefs.proxy.authenticate.label"));
            }
            catch(Throwable ivjExc) {
                logError(ivjExc);
            }
        }
        return authCheckBox;
    }

    /**
     * This method initializes hostField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getHostField() {
        if(hostField == null) {
            try {
                hostField = new IFTextField();
                hostField.setName("ProxyHost");
                hostField.setEditable(true);
                hostField.setColumns(25);
            }
            catch(Throwable ivjExc) {
                logError(ivjExc);
            }
        }
        return hostField;
    }

    /**
     * This method initializes portField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getPortField() {
        if(portField == null) {
            try {
                portField = new IFIntegerField();
                portField.setName("ProxyPort");
                portField.setEditable(true);
                // Turns digit grouping off so a port such as 8080 is not shown with a grouping
                // separator.
                portField.setGroupingUsed(false);
                portField.setColumns(8);
            }
            catch(Throwable ivjExc) {
                logError(ivjExc);
            }
        }
        return portField;
    }

    /**
     * This method initializes useProxyBox
     *
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getUseProxyBox() {
        if(useProxyBox == null) {
            try {
                useProxyBox = new IFCheckBox();
                useProxyBox.setName("UseProxy");
                useProxyBox.setText(FormsMessages.getString("prefs.proxy.useproxy.label"));
            }
            catch(Throwable ivjExc) {
                logError(ivjExc);
            }
        }
        return useProxyBox;
    }

    /**
     * This method initializes this
     */
    private void initLayout() {
        // Rows in the grid: 0 the explanation, 1 the use-proxy box, 2 host label and field, 3 port
        // label and field, 4 the authentication box, 5 the spacer. The components are added in a
        // different order, but GridBagLayout places each one by its gridx and gridy, not by the
        // order of the add calls.
        try {
            GridBagConstraints gridBagConstraints5;
            GridBagConstraints gridBagConstraints6;

            this.setName("Preferences");
            this.setLayout(new GridBagLayout());
            this.setSize(499, 240);

            GridBagConstraints gridBagConstraints;
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 6, 2, 4);
            this.add(getHostLabel(), gridBagConstraints);

            GridBagConstraints gridBagConstraints1;
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 4, 2, 6);
            this.add(getHostField(), gridBagConstraints1);

            GridBagConstraints gridBagConstraints2;
            gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.insets = new Insets(6, 6, 4, 6);
            this.add(getUseProxyBox(), gridBagConstraints2);

            GridBagConstraints gridBagConstraints3;
            gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 3;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(0, 6, 6, 4);
            this.add(getPortLabel(), gridBagConstraints3);

            GridBagConstraints gridBagConstraints4;
            gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.gridy = 3;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(0, 4, 2, 6);
            this.add(getPortField(), gridBagConstraints4);
            gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 5;
            gridBagConstraints5.gridwidth = 2;
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.weightx = 1.0D;
            // The spacer is the only component with a vertical weight, so it takes the extra
            // height and keeps the inputs at the top.
            gridBagConstraints5.weighty = 1.0D;
            this.add(getSpacerPanel(), gridBagConstraints5);
            gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 4;
            gridBagConstraints6.gridwidth = 2;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 6, 6, 6);
            this.add(getAuthCheckBox(), gridBagConstraints6);

            GridBagConstraints gridBagConstraints7;
            gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.gridwidth = 2;
            gridBagConstraints7.fill = GridBagConstraints.BOTH;
            gridBagConstraints7.weightx = 1.0D;
            gridBagConstraints7.insets = new Insets(6, 6, 0, 6);
            this.add(getProxyText(), gridBagConstraints7);

        }
        catch(Throwable ivjExc) {
            logError(ivjExc);
        }
        // Listens only to the use-proxy box. The call that follows sets the initial enabled state
        // from that box's current selection.
        getUseProxyBox().addInputValueListener(this);
        setProxyFieldsEnabled();
    }

    /**
     * Called for value changes on the use-proxy checkbox, the only component this panel listens
     * to.
     */
    public void onInputValueChanged(InputValueEvent event) {
        setProxyFieldsEnabled();
    }

    /*
     * Unchecks the proxy option and shows an error when host or port is missing.
     */
    @Override
    public boolean validateMandatory() {
        // The non-short-circuit | evaluates both getters but gives the same result as ||. For
        // example, with the box checked, a host set and a null port, the box is unchecked and an
        // error is shown. The method returns true in every case, so saving goes on, and afterSave
        // then stores the proxy as off.
        if(getUseProxyBox().isSelected() && (getHostField().getValue() == null | getPortField().getValue() == null)) {
            getUseProxyBox().setSelected(false);
            Alert.showErrorFromBundle(FormsMessages.getBundle(), this, "prefs.invalidproxy", null);
        }
        return true;
    }

    @Override
    public void afterModelSet() {
        // Links each input to its preference before the stored values are loaded into it.
        getUseProxyBox().setDipId(Preferences.getPreferenceDipId(PROXY_ON));
        getHostField().setDipId(Preferences.getPreferenceDipId(PROXY_HOST));
        getPortField().setDipId(Preferences.getPreferenceDipId(PROXY_PORT));
        getAuthCheckBox().setDipId(Preferences.getPreferenceDipId(PROXY_AUTHENTICATE));
        IFPreferencesModel prefs = (IFPreferencesModel) getModel();
        // With nothing stored, the proxy and authentication flags are off and host and port are
        // null, leaving both fields empty.
        getUseProxyBox().setSelected(prefs.getBoolean(PROXY_ON, false));
        getHostField().setValue(prefs.getString(PROXY_HOST, null));
        getPortField().setValue(prefs.getInteger(PROXY_PORT, null));
        getAuthCheckBox().setSelected(prefs.getBoolean(PROXY_AUTHENTICATE, false));
        // Brings the enabled state of the fields in line with the loaded proxy flag.
        setProxyFieldsEnabled();
    }

    @Override
    public void afterSave() {
        IFPreferencesModel prefs = (IFPreferencesModel) getModel();
        prefs.setBoolean(PROXY_ON, getUseProxyBox().isSelected());
        // The host value is cast to String, and a null value passes through the cast unchanged;
        // the port is stored as an Integer, which can also be null.
        prefs.setString(PROXY_HOST, (String)getHostField().getValue());
        prefs.setInteger(PROXY_PORT, getPortField().getValue());
        prefs.setBoolean(PROXY_AUTHENTICATE, getAuthCheckBox().isSelected());
        // Throws ClassCastException if the preferences model's application is not a
        // DocumentApplication. configureProxy runs only after all four values have been written.
        DocumentApplication app = (DocumentApplication) prefs.getApplication();
        app.configureProxy();
    }

    /**
     * Host and port are made both editable and enabled; the authentication box only enabled.
     * Values kept while disabled are still written by afterSave.
     */
    public void setProxyFieldsEnabled() {
        boolean enabled = getUseProxyBox().isSelected();
        getHostField().setEditable(enabled);
        getPortField().setEditable(enabled);
        getHostField().setEnabled(enabled);
        getPortField().setEnabled(enabled);
        getAuthCheckBox().setEnabled(enabled);
    }
}
