/*
 * Builds form F101, where personnel salaries and social contributions are entered as four integer
 * amounts plus a total, under an SEHeader whose subtitle comes from the model. Each component is
 * created lazily by its getter and placed once by getMainPanel, called from initialize.
 * afterModelSet runs on every model load: it refreshes the subtitle, registers the dialog as
 * action listener of the Vorsorge button and creates the SEDataChangedListener that tracks edits.
 * Pressing that button opens an AbzugVorsorge dialog on the same form model with the shared
 * listener attached, and handleAction then decides whether its edits count as changes; isChanged
 * reports that listener's flag.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.abzuege.AbzugVorsorge;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.common.InputTableListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog für Löhne und Sozialleistungen in der Erfolgsrechnung ohne Buchhaltung.
 */
public class LoehneSozialleistungen extends FormDialog implements ObservedDataContainer {
    
    private static final long serialVersionUID = -343015140496076801L;
    private JPanel mainPanel;
    private IFIntegerField netSalaryField;
    private IFIntegerField employeeAhvField;
    private IFIntegerField ownerAhvField;

    private IFIntegerField contributionField;

    private JLabel personnelSalaryLabel;
    private JLabel personnelSocialLabel;
    private JLabel ownerSocialLabel;
    private JLabel ownerPensionLabel;
    private SEHeader header;
    private JLabel totalLabel;
    private IFIntegerField totalField;
    private IFInfoButton infoButton = null;
    private IFDialogButton vorsorgeButton = null;
    private IFLine line = null;

    /**
     * Shared change tracker for this dialog and any AbzugVorsorge sub-dialog opened from it. It is
     * null until afterModelSet or an outside call to addDataChangedListener sets it, and while
     * null, isChanged falls back to FormDialog's own check.
     */
    private SEDataChangedListener dataChangedListener;

    /**
     * This is the default constructor
     */
    public LoehneSozialleistungen() {
        super();
        // initialize runs from the constructor, so every component exists before a model is set.
        initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        setHeaderText("Erfolgsrechnung ohne Buchhaltung / L\u00f6hne und Sozialleistungen");
        add(getMainPanel(), java.awt.BorderLayout.CENTER);
        // Form id, note key and note category are set once at construction, after the panel is
        // added and before any model arrives.
        setFormId("F101");
        setNoteKey("NotizLoehneSozialleistungen");
        setNoteCategory("Hauptnotizen");
    }

    /**
     * This method initializes mainPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getMainPanel() {
        // Row 0 is the header across all five columns. Rows 1 to 4 hold a bullet label in column 0
        // and its amount field in column 4, with the labels of rows 2 and 3 spanning columns 0 to
        // 2. Row 4 also carries the info button in column 1 and the Vorsorge button in column 2.
        // Row 5 is a horizontal line over column 4, and row 6 holds the total label and total
        // field.
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 4;
            gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.insets = new Insets(6, 0, 6, 0);
            gridBagConstraints13.gridy = 5;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 2;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.gridy = 4;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 4;
            mainPanel = new JPanel();
            mainPanel.setName("JPanel6");
            mainPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 1;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            // Row 1 gets 8 pixels on top to set it off from the header; the net salary field's
            // constraint uses the same 8, so label and field stay aligned.
            gridBagConstraints7.insets = new Insets(8, 0, 2, 12);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 2;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.gridwidth = 3;
            gridBagConstraints6.insets = new Insets(0, 0, 2, 12);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 3;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.gridwidth = 3;
            gridBagConstraints5.insets = new Insets(0, 0, 2, 12);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 4;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 1;
            gridBagConstraints21.gridy = 2;
            gridBagConstraints21.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 1;
            gridBagConstraints31.gridy = 3;
            gridBagConstraints31.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 1;
            gridBagConstraints41.gridy = 4;
            gridBagConstraints41.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
            gridBagConstraints61.gridx = 1;
            gridBagConstraints61.gridy = 5;
            gridBagConstraints61.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
            gridBagConstraints71.gridx = 1;
            gridBagConstraints71.gridy = 6;
            gridBagConstraints71.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
            gridBagConstraints81.gridx = 1;
            gridBagConstraints81.gridy = 7;
            gridBagConstraints81.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints82 = new GridBagConstraints();
            gridBagConstraints82.gridx = 1;
            gridBagConstraints82.gridy = 8;
            gridBagConstraints82.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
            gridBagConstraints91.gridx = 1;
            gridBagConstraints91.gridy = 9;
            gridBagConstraints91.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
            gridBagConstraints101.gridx = 1;
            gridBagConstraints101.gridy = 10;
            gridBagConstraints101.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
            gridBagConstraints111.gridx = 1;
            gridBagConstraints111.gridy = 12;
            gridBagConstraints111.insets = new Insets(4, 0, 8, 4);
            GridBagConstraints gridBagConstraints121 = new GridBagConstraints();
            gridBagConstraints121.gridx = 4;
            gridBagConstraints121.gridy = 1;
            gridBagConstraints121.insets = new Insets(8, 0, 2, 0);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 4;
            gridBagConstraints12.gridy = 2;
            gridBagConstraints12.insets = new Insets(0, 0, 2, 0);
            GridBagConstraints gridBagConstraints131 = new GridBagConstraints();
            gridBagConstraints131.gridx = 4;
            gridBagConstraints131.gridy = 3;
            gridBagConstraints131.insets = new Insets(0, 0, 2, 0);
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 4;
            gridBagConstraints14.gridy = 4;
            gridBagConstraints14.insets = new Insets(0, 0, 2, 0);

            // Each amount field goes into column 4 with the constraint of its own row, top to
            // bottom from row 1 to row 4.
            mainPanel.add(getNetSalaryField(), gridBagConstraints121);
            mainPanel.add(getEmployeeAhvField(), gridBagConstraints12);
            mainPanel.add(getOwnerAhvField(), gridBagConstraints131);
            mainPanel.add(getContributionField(), gridBagConstraints14);

            mainPanel.add(getPersonnelSalaryLabel(), gridBagConstraints7);
            mainPanel.add(getPersonnelSocialLabel(), gridBagConstraints6);
            mainPanel.add(getOwnerSocialLabel(), gridBagConstraints5);

            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.gridwidth = 5;
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gridBagConstraints141 = new GridBagConstraints();
            gridBagConstraints141.gridx = 0;
            gridBagConstraints141.gridy = 6;
            gridBagConstraints141.anchor = java.awt.GridBagConstraints.WEST;
            // The pension label keeps gridwidth 1, unlike the labels of rows 2 and 3, so columns 1
            // and 2 of row 4 stay free for the info and Vorsorge buttons.
            mainPanel.add(getOwnerPensionLabel(), gridBagConstraints4);

            mainPanel.add(getHeader(), gridBagConstraints11);

            GridBagConstraints gridBagConstraints41x = new GridBagConstraints();
            gridBagConstraints41x.gridx = 4;
            gridBagConstraints41x.gridy = 6;
            // The total field is anchored west in column 4, while the fields above keep the
            // default center anchor.
            gridBagConstraints41x.anchor = java.awt.GridBagConstraints.WEST;
            mainPanel.add(getTotalLabel(), gridBagConstraints141);
            mainPanel.add(getTotalField(), gridBagConstraints41x);
            mainPanel.add(getInfoButton(), gridBagConstraints8);
            mainPanel.add(getVorsorgeButton(), gridBagConstraints9);
            // The line fills column 4 horizontally with 6 pixels above and below, drawing a rule
            // between the four amounts and the total.
            mainPanel.add(getLine(), gridBagConstraints13);
        }
        return mainPanel;
    }

    /**
     * This method initializes totalField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */

    private IFIntegerField getTotalField() {
        // Total field tied to model id F104.._LoehneSozailleistungen; this class never writes a
        // value into it itself.
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setColumns(8);
            totalField.setModelId("F104.._LoehneSozailleistungen");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }

    /**
     * This method initializes netSalaryField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */

    private IFIntegerField getNetSalaryField() {
        // The four entry fields share the same setup and differ only in component name and model
        // id.
        if (netSalaryField == null) {
            netSalaryField = new IFIntegerField();
            netSalaryField.setName("Nettolohn02");
            netSalaryField.setColumns(8);
            netSalaryField.setModelId("F104.._LOEHNEPERS02");
            netSalaryField.setUpdateMode(3);
        }
        return netSalaryField;
    }

    /**
     * This method initializes employeeAhvField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */

    private IFIntegerField getEmployeeAhvField() {
        if (employeeAhvField == null) {
            employeeAhvField = new IFIntegerField();
            employeeAhvField.setName("AHVPersonal02");
            employeeAhvField.setColumns(8);
            employeeAhvField.setModelId("F104.._AHVPERS02");
            employeeAhvField.setUpdateMode(3);
        }
        return employeeAhvField;
    }

    /**
     * This method initializes ownerAhvField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */

    private IFIntegerField getOwnerAhvField() {
        if (ownerAhvField == null) {
            ownerAhvField = new IFIntegerField();
            ownerAhvField.setName("AHVInhaber02");
            ownerAhvField.setColumns(8);
            ownerAhvField.setModelId("F104.._AHVINHAB02");
            ownerAhvField.setUpdateMode(3);
        }
        return ownerAhvField;
    }

    /**
     * This method initializes contributionField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */

    private IFIntegerField getContributionField() {
        // This fourth field sits in row 4 next to the 50 percent pension label; the info button
        // beside it explains where the other half is deducted.
        if (contributionField == null) {
            contributionField = new IFIntegerField();
            contributionField.setName("Einzahlung02");
            contributionField.setColumns(8);
            contributionField.setModelId("F104.._SAEULE2INHABER02");
            contributionField.setUpdateMode(3);
        }
        return contributionField;
    }

    /**
     * This method initializes personnelSalaryLabel
     * 
     * @return javax.swing.JLabel
     */

    private JLabel getPersonnelSalaryLabel() {
        if (personnelSalaryLabel == null) {
            personnelSalaryLabel = new JLabel();
            personnelSalaryLabel.setName("JLabel32");
            personnelSalaryLabel.setText("\u2022 Personal: Nettol\u00f6hne an Personal");
        }
        return personnelSalaryLabel;
    }

    /**
     * This method initializes personnelSocialLabel
     * 
     * @return javax.swing.JLabel
     */

    private JLabel getPersonnelSocialLabel() {
        if (personnelSocialLabel == null) {
            personnelSocialLabel = new JLabel();
            personnelSocialLabel.setName("JLabel33");
            personnelSocialLabel
                    .setText("\u2022 Personal: AHV/IV/EO/ALV/FAK, 2. S\u00e4ule, Unfallversicherung");
        }
        return personnelSocialLabel;
    }

    /**
     * This method initializes ownerSocialLabel
     * 
     * @return javax.swing.JLabel
     */

    private JLabel getOwnerSocialLabel() {
        if (ownerSocialLabel == null) {
            ownerSocialLabel = new JLabel();
            ownerSocialLabel.setName("JLabel34");
            ownerSocialLabel.setText("\u2022 InhaberIn: AHV/IV/EO/ALV/FAK");
        }
        return ownerSocialLabel;
    }

    /**
     * This method initializes ownerPensionLabel
     * 
     * @return javax.swing.JLabel
     */

    private JLabel getOwnerPensionLabel() {
        if (ownerPensionLabel == null) {
            ownerPensionLabel = new JLabel();
            ownerPensionLabel.setName("JLabel35");
            ownerPensionLabel
                    .setText("\u2022 InhaberIn: 50% der Einzahlungen in die 2. S\u00e4ule");
        }
        return ownerPensionLabel;
    }

    /**
     * This method initializes header
     * 
     * @return com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader
     */

    private SEHeader getHeader() {
        if (header == null) {
            GridBagConstraints gridBagConstraints10x = new GridBagConstraints();
            gridBagConstraints10x.gridx = 1;
            gridBagConstraints10x.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints10x.anchor = GridBagConstraints.EAST;
            gridBagConstraints10x.gridy = 1;
            header = new SEHeader();
            // This subtitle is only a default; afterModelSet replaces it with the model's
            // F101.._Bezeichnung value on each load.
            header.setSubtitle("Gesch\u00e4ft");
            header.setTitle("L\u00f6hne / Sozialleistungen");
        }
        return header;
    }

    /**
     * This method initializes totalLabel
     * 
     * @return javax.swing.JLabel
     */

    private JLabel getTotalLabel() {
        if (totalLabel == null) {
            totalLabel = new JLabel("Total Personall\u00f6hne und Sozialleistungen");
        }
        return totalLabel;
    }

    @Override
    protected void afterModelSet() {
        // The subtitle is cast to String, so a value of another type throws ClassCastException; a
        // null value is passed on to setSubtitle unchanged.
        String sSubtitle = (String) getFormModel()
                .getValue("F101.._Bezeichnung");

        getHeader().setSubtitle(sSubtitle);
        getTotalLabel().setFont(AppFonts.getLabelFont());
        // This runs each time the dialog loads from the model, so the action listener is removed
        // before it is added, to keep it registered only once.
        getVorsorgeButton().removeActionListener(this);
        getVorsorgeButton().addActionListener(this);
        // The listener is created only on the first load and kept afterwards, so later model loads
        // keep its changed flag. addDataChangedListener also registers it with this dialog through
        // SEDataChangedListener.addChangeListeners.
        if (dataChangedListener == null) {
            dataChangedListener = new SEDataChangedListener();
            addDataChangedListener(dataChangedListener);
        }
    }

    /**
     * This method initializes infoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getInfoButton() {
        // Display mode and info text are fixed; the text points to the deduction form for the
        // other half of the pension contributions, matching the label beside the fourth field.
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setDisplayMode(0);
            infoButton
                    .setInfoText("Die anderen 50% der Einzahlungen in die 2. S\u00e4ule (BVG) sind auf dem Formular 4 abziehbar (Men\u00fc: Eingabe - Abz\u00fcge - Vorsorgebeitr\u00e4ge).");
        }
        return infoButton;
    }

    /**
     * The button only carries the action command Vorsorge; afterModelSet registers this dialog as
     * its listener and handleAction reacts to that command.
     */
    private IFDialogButton getVorsorgeButton() {
        if (vorsorgeButton == null) {
            vorsorgeButton = new IFDialogButton();
            vorsorgeButton.setDisplayMode(0);
            vorsorgeButton.setActionCommand("Vorsorge");
        }
        return vorsorgeButton;
    }

    private IFLine getLine() {
        if (line == null) {
            line = new IFLine();
        }
        return line;
    }

    @Override
    public void handleAction(Component component, String command, Object param) {
        if ("Vorsorge".equals(command)) {
            // A fresh AbzugVorsorge is built for each press, wrapped in an IFDialog by
            // DialogFactory and given this dialog's form model through setModel2, so both dialogs
            // work on one model.
            AbzugVorsorge dlg = new AbzugVorsorge();
            // The earlier flag is saved and the shared listener reset to false before the
            // sub-dialog opens, so afterwards the flag tells only whether edits happened inside
            // it. This requires dataChangedListener to be set already, which afterModelSet does.
            boolean changeState = dataChangedListener.isChanged();
            ((ObservedDataContainer) dlg).addDataChangedListener(dataChangedListener);
            IFDialog d = DialogFactory.createDialog(dlg, getParentWindow());
            d.setModel2(getFormModel());
            dataChangedListener.setChanged(false);
            d.setVisible(true);
            // keep the changed state if there were earlier changes or the sub dialog was accepted
            if (changeState || d.getAccepted()) {
                // Earlier changes plus a cancelled sub-dialog still give true here; with no
                // earlier changes, an accepted sub-dialog gives true only if edits were made in
                // it.
                dataChangedListener.setChanged(dataChangedListener.isChanged() || changeState);
            } else {
                // No earlier changes and a cancelled sub-dialog give false, even if fields were
                // edited inside it.
                dataChangedListener.setChanged(false);
            }

        } else {
            // Any other command goes to FormDialog's own handling.
            super.handleAction(component, command, param);
        }
    }

    /**
     * Registers the listener on this dialog through SEDataChangedListener.addChangeListeners and
     * keeps it as the shared tracker, replacing any earlier one. The cast means a listener of
     * another type throws ClassCastException after it has already been registered.
     */
    public void addDataChangedListener(DataChangedListener listener) {
        SEDataChangedListener.addChangeListeners(this, listener);
        dataChangedListener = (SEDataChangedListener) listener;
    }

    @Override
    public boolean isChanged() {
        // Without a listener, the change state comes from FormDialog's own tracking.
        if (dataChangedListener != null) {
            return dataChangedListener.isChanged();
        } else {
            return super.isChanged();
        }
    }

}
