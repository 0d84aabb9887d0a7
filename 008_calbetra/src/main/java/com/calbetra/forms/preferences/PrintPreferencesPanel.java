/*
 * Swing panel for two print options: which print system to use, chosen with a pair of radio
 * buttons above a read-only explanation, and whether the print time is shown, chosen with a
 * checkbox. The constructor lays the panel out, and each component is created on the first call to
 * its getter. afterModelSet binds the components to their preferences, reads the current values
 * from the preferences model and applies configuration rules that can lock or hide a control.
 * afterSave writes the selection back, resets the print utilities and, when the print time is
 * settable, passes the new print-time flag to STGCurrentTime. Both methods cast getModel() to
 * IFPreferencesModel, so a model of that type must be set before either runs.
 */
package com.calbetra.forms.preferences;

import com.calbetra.forms.STGCurrentTime;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsResourceKeys;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * This is the panel shown in the preferences dialog for setting print options.
 */
public class PrintPreferencesPanel extends IFPanel implements PreferenceKeys, FormsResourceKeys {

    private JPanel spacerPanel = null;
    private JTextArea newPrintText = null;
    private IFRadioButton newPrintRadio = null;
    private IFRadioButton oldPrintRadio = null;
    private IFRadioPanel printSystemPanel = null;
    private IFCheckBox printTimeBox = null;

    /**
     * This is the default constructor
     */
    public PrintPreferencesPanel() {
        // Only the layout is built here; preference values are loaded later in afterModelSet.
        initLayout();
    }

    /**
     * This method initializes newPrintRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getNewPrintRadio() {
        // Created once on the first call; later calls return the same button, so the radio panel
        // and the load and save code all use one instance.
        if(newPrintRadio == null) {
            newPrintRadio = new IFRadioButton();
            newPrintRadio.setName("IFRadioButton");
            newPrintRadio.setText(FormsMessages.getString("prefs.print.usenew"));
        }
        return newPrintRadio;
    }

    /**
     * This method initializes oldPrintRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getOldPrintRadio() {
        if(oldPrintRadio == null) {
            oldPrintRadio = new IFRadioButton();
            oldPrintRadio.setName("IFRadioButton1");
            oldPrintRadio.setText(FormsMessages.getString("prefs.print.useold"));
        }
        return oldPrintRadio;
    }

    /**
     * This method initializes spacerPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSpacerPanel() {
        if(spacerPanel == null) {
            spacerPanel = new JPanel();
            spacerPanel.setName("JPanel1");
            spacerPanel.setLayout(null);
        }
        return spacerPanel;
    }

    /**
     * This method initializes newPrintText
     *
     * @return javax.swing.JTextArea
     */
    private JTextArea getNewPrintText() {
        if(newPrintText == null) {
            newPrintText = new JTextArea();
            newPrintText.setName("JTextArea1");
            // The text area serves as a wrapping, read-only label: it is disabled and not
            // editable, and the disabled text colour is set to the normal text colour so it does
            // not look greyed out until afterModelSet locks the choice.
            newPrintText.setLineWrap(true);
            newPrintText.setOpaque(false);
            newPrintText.setWrapStyleWord(true);
            newPrintText.setText(FormsMessages.getString("prefs.print.newtext"));
            newPrintText.setDisabledTextColor(SystemColor.textText);
            newPrintText.setEditable(false);
            newPrintText.setEnabled(false);
        }
        return newPrintText;
    }

    /**
     * This method initializes printSystemPanel
     *
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getPrintSystemPanel() {
        // The old-print radio is added first and the new-print radio second; afterModelSet and
        // afterSave pair index 0 with IS_NEW_PRINT_ACTIVATED false and index 1 with true.
        if(printSystemPanel == null) {
            printSystemPanel = new IFRadioPanel();
            printSystemPanel.setName("PrintSystem");
            printSystemPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0D;
            // printSystemPanel has already been assigned at this point, so the nested getter call
            // returns the same panel instead of building another.
            getPrintSystemPanel().add(getOldPrintRadio(), gridBagConstraints);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.weightx = 1.0D;
            getPrintSystemPanel().add(getNewPrintRadio(), gridBagConstraints2);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.weighty = 1.0D;
            // The 16-pixel left inset indents the explanation beneath the radio buttons.
            gridBagConstraints3.insets = new Insets(0, 16, 0, 0);
            getPrintSystemPanel().add(getNewPrintText(), gridBagConstraints3);
        }
        return printSystemPanel;
    }

    /**
     * This method initializes this
     */
    private void initLayout() {
        // These constraints place the print-time checkbox in row 1, between the print-system panel
        // in row 0 and the spacer in row 2.
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        setName("Preferences");
        setLayout(new GridBagLayout());
        setSize(499, 240);

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(6, 6, 6, 6);
        this.add(getPrintSystemPanel(), gridBagConstraints);

        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0D;
        // Only the spacer has a vertical weight, so it takes all the extra height and keeps the
        // two controls at the top.
        gridBagConstraints1.weighty = 1.0D;
        gridBagConstraints1.insets = new Insets(6, 0, 0, 0);
        
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.insets = new Insets(6, 6, 6, 6);
        
        this.add(getSpacerPanel(), gridBagConstraints1);
        this.add(getPrintTimeBox(), gridBagConstraints6);
    }

    @Override
    public void afterModelSet() {
        getPrintSystemPanel().setDipId(Preferences.getPreferenceDipId(IS_NEW_PRINT_ACTIVATED));
        getPrintTimeBox().setDipId(Preferences.getPreferenceDipId(PRINT_TIME_SHOWN));
        // Throws ClassCastException if the model set on the panel is not an IFPreferencesModel.
        IFPreferencesModel prefs = (IFPreferencesModel) getModel();
        // Two cases lock the choice and ignore the stored preference: platforms using GIF icons
        // are forced to index 0, and a "print.system.settable" value of "no" forces index 1. When
        // both hold, the GIF-icon case wins. The panel is then disabled and the explanation turns
        // gray.
        if(PlatformUtils.usesGifIcons() || "no".equals(DocumentApplication.getConfigString("print.system.settable"))) {
            if(PlatformUtils.usesGifIcons()) {
                getPrintSystemPanel().selectIndex(0);
            } else {
                getPrintSystemPanel().selectIndex(1);    
            }
            getPrintSystemPanel().setEnabled(false);
            getNewPrintText().setDisabledTextColor(Color.gray);
        }
        else {
            // A missing preference defaults to true, so on a first run the new-print radio at
            // index 1 is selected.
            if(prefs.getBoolean(IS_NEW_PRINT_ACTIVATED, true)) {
                getPrintSystemPanel().selectIndex(1);
            } else {
                getPrintSystemPanel().selectIndex(0);
            }
        }
        // Only the exact value "yes" shows the checkbox; a null or any other value hides it, and
        // its preference is not read.
        if ("yes".equals(DocumentApplication.getConfigString("print.time.settable"))) {
            getPrintTimeBox().setSelected(prefs.getBoolean(PRINT_TIME_SHOWN, true));
        }
        else {
            getPrintTimeBox().setVisible(false);
        }
    }

    @Override
    public void afterSave() {
        IFPreferencesModel prefs = (IFPreferencesModel) getModel();
        // Index 0 stores false and any other index stores true. This runs even when afterModelSet
        // disabled the panel, so the forced selection is written; on a GIF-icon platform that
        // stores false.
        if(getPrintSystemPanel().getSelectedIndex() == 0) {
            prefs.setBoolean(IS_NEW_PRINT_ACTIVATED, false);
        } else {
            prefs.setBoolean(IS_NEW_PRINT_ACTIVATED, true);
        }
        // Runs on every save, after the print-system preference is written, whether or not the
        // value changed.
        PrintUtils.resetPrintUtilities();
        // The same check as in afterModelSet: while the checkbox is hidden, neither the preference
        // nor STGCurrentTime is updated.
        if ("yes".equals(DocumentApplication.getConfigString("print.time.settable"))) {
            prefs.setBoolean(PRINT_TIME_SHOWN, getPrintTimeBox().isSelected());
            STGCurrentTime.setPrintTime(getPrintTimeBox().isSelected());
        }
    }

    /**
     * This method initializes printTimeBox
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getPrintTimeBox() {
        // Built on first use; its label comes from the message bundle.
        if (printTimeBox == null) {
            printTimeBox = new IFCheckBox();
            printTimeBox.setText(FormsMessages.getString("prefs.printtime.label"));
        }
        return printTimeBox;
    }

}
