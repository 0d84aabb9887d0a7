/*
 * Non-modal dialog showing a picture of the main changes for the year, a checkbox to stop showing
 * it and an OK button; clicking the picture passes a fixed address to AppFonts.openUrl. The
 * checkbox state is kept in a boolean preference whose key comes from the custom.prefs.check2.id
 * setting, stored inverted so that a ticked box stores false. loadData reads that preference into
 * the box. saveDontShowPreference writes it whenever the box is clicked and before any other
 * action is passed on.
 */
package com.calbetra.steuersznp2011.dialogs;

import com.calbetra.util.MessageDialogs;
import com.calbetra.util.AppFonts;
import com.calbetra.i18n.HintMessages;
import com.calbetra.i18n.Messages;
import com.calbetra.forms.model.FormSettings;
import com.calbetra.ui.dialogs.BaseDialog;
import com.calbetra.model.DialogModel;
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

/**
 * Dialog fuer die wesentlichen Aenderungen in diesem Steuerjahr.
 */
public class Neuigkeiten extends BaseDialog implements
        MouseListener {

    private IFCheckBox dontShowCheckBox = null;

    private IFDefaultButtonPanel okButtonPanel = null;

    /**
     * Makes sure the hint on how to reactivate the dialog is shown at most once per dialog
     * instance.
     */
    private boolean reactivateHintShown = false;

    private JLabel iconLabel = null;


	/*
     * Konstruktor: Dialog wird gebaut und positioniert
     */
    public Neuigkeiten(Frame aApp) {

        super(aApp);

        this.initLayout();

        this.pack();
        this.pack();
        this.positionRelativeTo(this.getOwnerFrame());

    }


	/*
     * Panel wird gelayoutet
     */
    private void initLayout() {

        GridBagConstraints li_cst = new GridBagConstraints();
        GridBagConstraints cstMittelLabel = new GridBagConstraints();

        cstMittelLabel.gridx = 0;
        cstMittelLabel.insets = new Insets(0,0,12,0);
        cstMittelLabel.anchor = GridBagConstraints.WEST;
	    // The picture spans both columns of row 0, above the checkbox in column 0 and the OK
	    // button in column 1 of row 1.
	    cstMittelLabel.gridwidth = 2;
	    cstMittelLabel.gridy = 0;

	    this.iconLabel = new JLabel();
	    this.iconLabel.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.resolveYearPath("/imagesSZnP{Jahr02}/11-235_Neuigkeiten.png"))));
	    this.iconLabel.addMouseListener(this);

        // The window's close button does not close the dialog by itself.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.setResizable(false);

        this.setTitle("Die wesentlichen Änderungen 2011");

        this.setModalMode(false);

        JPanel lRootPanel = new JPanel();

        lRootPanel.setLayout(new GridBagLayout());

        li_cst.gridx = 1;
        li_cst.gridy = 1;
        li_cst.fill = GridBagConstraints.NONE;
        li_cst.insets = new Insets(0,0,12,16);
        li_cst.anchor = GridBagConstraints.EAST;

        GridBagConstraints cst = new GridBagConstraints();
        cst.gridx = 0;
        cst.anchor = GridBagConstraints.WEST;
        cst.insets = new Insets(0,16,12,0);
        cst.gridy = 1;

        lRootPanel.add(this.getDontShowCheckBox(), cst);
        lRootPanel.add(this.getOkButtonPanel(), li_cst);
        lRootPanel.add(this.iconLabel, cstMittelLabel);

        // Its DONT_SHOW command reaches handleAction, so the preference is written as soon as the
        // box is clicked.
        this.getDontShowCheckBox().addActionListener(this);

        this.setContentPane(lRootPanel);

    }

    private IFCheckBox getDontShowCheckBox() {

        if (this.dontShowCheckBox == null) {

            this.dontShowCheckBox = new IFCheckBox();
            this.dontShowCheckBox.setText(HintMessages.getString("hints.dontshow.label"));
            this.dontShowCheckBox.setActionCommand("DONT_SHOW");
        }

        return this.dontShowCheckBox;
    }


    private IFDefaultButtonPanel getOkButtonPanel() {

        if (this.okButtonPanel == null) {

            this.okButtonPanel = new IFDefaultButtonPanel();
            this.okButtonPanel.setName("OKButton");
            this.okButtonPanel.setButtonText("   "+Messages.getString("common.ok")+"   ");
        }

        return this.okButtonPanel;
    }

    @Override
    public void handleAction(Component c, String cmd, Object o) {

        // Every action saves the checkbox state; only commands other than DONT_SHOW, such as the
        // OK button's, are passed on to the base class.
        if (cmd.equals("DONT_SHOW")) {

            this.saveDontShowPreference(c);
        }
        else {

            this.saveDontShowPreference(c);
            super.handleAction(c, cmd, o);

        }
    }

    protected void saveDontShowPreference(Component aCaller) {

        boolean lCheckState = this.getDontShowCheckBox().isSelected();

        // The reactivate hint appears only when the box is ticked, and only the first time.
        if (lCheckState == true) {

            if (this.reactivateHintShown == false) {

                this.reactivateHintShown = true;
                MessageDialogs.showMessage(aCaller, HintMessages.getString("hints.reactivate"));
            }
        }

        DialogModel lModel = this.getDialogModel();

        // Without a dialog model nothing is stored; the preference is the inverse of the box, e.g.
        // ticked stores false.
        if (lModel != null) {

            lModel.getContext().getPreferences().setBoolean(FormSettings.getSetting("custom.prefs.check2.id"), !lCheckState);
        }

    }

    public void mouseClicked(MouseEvent e) {

        // Any click on the picture opens this fixed page.
        String url = "http://www.steuerbuch.lu.ch/lustb_b1_einkommen_umschulungskosten_grundsatz";
        AppFonts.openUrl(url);

    }

    public void mouseEntered(MouseEvent e) {

    }

    public void mouseExited(MouseEvent e) {

    }

    public void mousePressed(MouseEvent e) {

    }

    public void mouseReleased(MouseEvent e) {

    }

    @Override
    protected void loadData() {

        super.loadData();

        // Reads the inverse back; with no stored value the default false makes the box start
        // ticked.
        this.getDontShowCheckBox().setSelected(!this.getDialogModel().getContext().getPreferences().getBoolean(FormSettings.getSetting("custom.prefs.check2.id"), false));
    }


}
