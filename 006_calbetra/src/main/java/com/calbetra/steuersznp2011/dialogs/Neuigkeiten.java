/*
 * Shows a fixed image announcing the year's main changes, with a "don't show again" checkbox and
 * an OK button. The constructor builds the layout, and afterBinding then reads the stored
 * preference into the checkbox once a model is bound. Every command that reaches executeCommand,
 * checkbox toggles included, writes the inverted checkbox state back to the application
 * preferences. Only commands other than the checkbox toggle are then passed on to the superclass.
 * Clicking the image opens a web page through the mouse listener methods.
 */
package com.calbetra.steuersznp2011.dialogs;

import com.calbetra.util.AppSettings;
import com.calbetra.util.MessageBox;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.swing.IFDialog;
import com.calbetra.i18n.Messages;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDefaultButtonPanel;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Neuigkeiten Dialog.
 * 
 */
public class Neuigkeiten extends IFDialog implements MouseListener {

    private IFCheckBox dontShowCheckBox = null;

    private IFDefaultButtonPanel okButtonPanel = null;

    /**
     * Set once the reactivation hint has been shown, so later ticks of the checkbox in the same
     * dialog instance skip the message.
     */
    private boolean reactivateHintShown = false;
    private JLabel iconLabel = null;

    public Neuigkeiten(Frame owner) {
        super(owner);
        initLayout();
        pack();
        pack();
        positionNear(getOwner());
    }

    /**
     * Lays out a two-column grid: the image spans both columns in row 0, and row 1 holds the
     * checkbox on the left and the OK button panel on the right.
     */
    private void initLayout() {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 0);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridy = 0;
        iconLabel = new JLabel();
        iconLabel.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.replaceYears("/imagesSZnP{Jahr02}/11-235_Neuigkeiten.png"))));
        // The dialog itself handles mouse events on the image, and of those handlers only
        // mouseClicked does anything.
        iconLabel.addMouseListener(this);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        setTitle("Die wesentlichen Änderungen 2011");
        setCursor(java.awt.Cursor.getDefaultCursor());

        JPanel contentPane = new JPanel();
        contentPane.setLayout(new GridBagLayout());

        GridBagConstraints okButtonConstraints = new GridBagConstraints();
        okButtonConstraints.gridx = 1;
        okButtonConstraints.gridy = 1;
        okButtonConstraints.fill = GridBagConstraints.NONE;
        okButtonConstraints.insets = new Insets(0, 0, 12, 16);
        okButtonConstraints.anchor = GridBagConstraints.EAST;

        GridBagConstraints checkBoxConstraints = new GridBagConstraints();
        checkBoxConstraints.gridx = 0;
        checkBoxConstraints.anchor = GridBagConstraints.WEST;
        checkBoxConstraints.insets = new Insets(0, 16, 12, 0);
        checkBoxConstraints.gridy = 1;

        contentPane.add(getDontShowCheckBox(), checkBoxConstraints);
        contentPane.add(getOkButtonPanel(), okButtonConstraints);
        contentPane.add(iconLabel, gridBagConstraints);

        getDontShowCheckBox().addActionListener(this);

        setContentPane(contentPane);
    }

    private IFCheckBox getDontShowCheckBox() {
        if (dontShowCheckBox == null) {
            dontShowCheckBox = new IFCheckBox();
            dontShowCheckBox.setText(Messages.getMessage("hints.dontshow.label"));
            // executeCommand compares against this action command to tell checkbox toggles apart
            // from all other commands.
            dontShowCheckBox.setActionCommand("DONT_SHOW");
        }
        return dontShowCheckBox;
    }

    /**
     * This method initializes okButtonPanel
     * 
     * @return com.calbetra.swing.IFDefaultButtonPanel
     */
    private IFDefaultButtonPanel getOkButtonPanel() {
        if (okButtonPanel == null) {
            okButtonPanel = new IFDefaultButtonPanel();
            okButtonPanel.setName("OKButton");
            okButtonPanel.setButtonText("   " + Messages.getMessage("common.ok") + "   ");
        }
        return okButtonPanel;
    }

    @Override
    public void executeCommand(Component source, String command, Object param) {
        // A toggle only stores the preference. Any other command stores it too and is then handled
        // by the superclass, so the checkbox state is persisted even if the box was never toggled.
        if (command.equals("DONT_SHOW")) {
            storeDontShowPreference(source);
        } else {
            storeDontShowPreference(source);
            super.executeCommand(source, command, param);
        }
    }

    /**
     * Store the setting for "Don't show this hint again".
     * 
     */
    protected void storeDontShowPreference(Component feedback) {
        // Get the current checkbox value
        boolean showAgain = getDontShowCheckBox().isSelected();

        // showAgain is true when the box is ticked. For example, the first tick shows the hint,
        // but unticking and ticking again later in the same instance shows nothing more.
        if (showAgain && !reactivateHintShown) {
            // User clicked on the checkbox the first time; show him a message
            // where/how he can reactivate the hints.
            reactivateHintShown = true;
            MessageBox.showMessage(feedback, Messages
                    .getMessage("hints.reactivate"));
        }

        // Persist the new setting
        ModelContext dataModel = getModel();
        // Without a bound model the preference is not persisted, although the hint may already
        // have been shown above.
        if (dataModel != null) {
            // The stored flag is the opposite of the checkbox: a ticked box stores false and an
            // unticked box stores true, which afterBinding reverses again on load.
            dataModel.getApplication().getPreferences().setBoolean(DocumentApplication.getSetting("custom.prefs.check2.id"), !showAgain);
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Clicks on the image open a fixed web page.
        AppSettings.openUrl("http://www.steuerbuch.lu.ch/lustb_b1_einkommen_umschulungskosten_grundsatz");
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    protected void afterBinding() {
        super.afterBinding();
        // Reverses the stored flag into the checkbox state; a missing preference reads as true,
        // which shows the box as unchecked.
        getDontShowCheckBox().setSelected(!getModel().getApplication().getPreferences().getBoolean(DocumentApplication.getSetting("custom.prefs.check2.id"), true));
    }
}
