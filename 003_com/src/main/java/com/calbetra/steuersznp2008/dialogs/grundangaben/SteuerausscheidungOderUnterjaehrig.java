/*
 * Builds a form panel for income and wealth figures that apply only under a tax split or part-year
 * liability. Each input is an integer field bound to a fixed model id, arranged in a grid with a
 * canton (Kanton) column and a federal (Bund) column. The constructor calls initialize, which
 * calls getPanel once; getPanel builds the inner grid and pulls in the lazily created fields and
 * labels through their getters. onModelChanged only loads spouse information from the model.
 */
package com.calbetra.steuersznp2008.dialogs.grundangaben;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SteuerausscheidungOderUnterjaehrig extends FormMainPanel {

    private IFIntegerField satzbestimmendUnterjaehrig = null;
    private IFIntegerField einkommen = null;
    private JLabel noteLabel = null;
    private JLabel satzbestimmendLabel = null;
    private JLabel einkommenLabel = null;
    private JPanel panel = null;
    private JLabel vermoegenLabel = null;
    private IFIntegerField vermoegen = null;
    private JLabel kantonLabel = null;
    private JLabel bundLabel = null;
    private IFIntegerField einkommenBund = null;
    private IFIntegerField satzbestimmendUnterjaehrigBund = null;

    /**
     * This is the default constructor
     */
    public SteuerausscheidungOderUnterjaehrig() {
        super();
        initialize();
    }

    /**
     * This method initializes satzbestimmendUnterjaehrig
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getSatzbestimmendUnterjaehrig() {
        // Canton-column field for rate-determining income; satzbestimmendUnterjaehrigBund is its
        // Bund counterpart in the same row.
        if (satzbestimmendUnterjaehrig == null) {
            satzbestimmendUnterjaehrig = new IFIntegerField();
            satzbestimmendUnterjaehrig.setName("SatzbestimmendUnterjaehrig");
            satzbestimmendUnterjaehrig.setUpdateMode(3);
            satzbestimmendUnterjaehrig.setModelId("K2_SatzbestimmendWohnsitz");
            // All five integer fields use eight columns, so the Kanton and Bund columns line up at
            // the same width.
            satzbestimmendUnterjaehrig.setColumns(8);
        }
        return satzbestimmendUnterjaehrig;
    }

    /**
     * This method initializes einkommen
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getEinkommen() {
        if (einkommen == null) {
            einkommen = new IFIntegerField();
            einkommen.setName("Einkommen");
            einkommen.setUpdateMode(3);
            einkommen.setModelId("K2_EinkommenWohnsitzSteuerausscheidung");
            einkommen.setColumns(8);
        }
        return einkommen;
    }

    /**
     * This method initializes noteLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getNoteLabel() {
        if (noteLabel == null) {
            noteLabel = new JLabel();
            noteLabel.setName("JLabel1");
            noteLabel.setText("Nur bei Steuerausscheidung oder unterjähriger Steuerpflicht auszufüllen.");
        }
        return noteLabel;
    }

    /**
     * This method initializes panel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPanel() {
        // The whole grid is built inside this null check, so the three inline labels (kantonLabel,
        // bundLabel, vermoegenLabel) are created only once, on the first call, which initialize
        // makes.
        if (panel == null) {
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.NONE;
            gridBagConstraints11.gridy = 5;
            gridBagConstraints11.insets = new Insets(2, 4, 0, 0);
            gridBagConstraints11.gridx = 3;
            // The constraints are declared out of row order; a component's cell comes only from
            // gridx and gridy, not from the order of declaration or add.
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.fill = GridBagConstraints.NONE;
            gridBagConstraints10.gridy = 4;
            gridBagConstraints10.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints10.gridx = 3;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 3;
            gridBagConstraints9.gridy = 2;
            // Column headers share row 2 with the note: Kanton over column 2 and Bund over column
            // 3, the two columns that hold the field pairs below.
            bundLabel = new JLabel();
            bundLabel.setName("LabelVermoegen");
            bundLabel.setText("Bund");
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 2;
            gridBagConstraints8.gridy = 2;
            kantonLabel = new JLabel();
            kantonLabel.setName("LabelVermoegen");
            kantonLabel.setText("Kanton");
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.NONE;
            // The wealth field sits in column 2 of row 6; row 6 has nothing in column 3, so wealth
            // is entered for the canton only.
            gridBagConstraints7.gridy = 6;
            gridBagConstraints7.insets = new Insets(2, 4, 0, 0);
            gridBagConstraints7.gridx = 2;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.gridy = 6;
            vermoegenLabel = new JLabel();
            vermoegenLabel.setName("LabelVermoegen");
            vermoegenLabel.setText("Steuerbares Vermögen am Wohnsitz");
            panel = new JPanel();
            panel.setName("JPanel1");
            panel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 4;
            // Row labels in column 0 fill horizontally with weightx 1.0, so that column takes all
            // extra width and the unweighted fields keep their preferred size at the right.
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.weightx = 1.0D;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 5;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.weightx = 1.0D;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 2;
            gridBagConstraints1.gridy = 4;
            gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
            panel.add(getEinkommenLabel(), gridBagConstraints4);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 2;
            gridBagConstraints6.gridy = 5;
            gridBagConstraints6.insets = new Insets(2, 4, 0, 0);
            panel.add(getSatzbestimmendLabel(), gridBagConstraints3);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            // The note spans columns 0 and 1 in row 2, with a 6-pixel bottom gap before the
            // figures. Rows 0, 1 and 3 hold no component, so GridBagLayout gives them no height.
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.gridwidth = 2;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.insets = new Insets(0, 0, 6, 0);
            // By row: 4 is income, 5 is rate-determining income, and 6 is wealth. Column 2 binds
            // to K-prefixed model ids and column 3 to DBS1-prefixed ones.
            panel.add(getEinkommen(), gridBagConstraints1);
            panel.add(getSatzbestimmendUnterjaehrig(), gridBagConstraints6);
            panel.add(getNoteLabel(), gridBagConstraints5);
            panel.add(vermoegenLabel, gridBagConstraints2);
            panel.add(getVermoegen(), gridBagConstraints7);
            panel.add(kantonLabel, gridBagConstraints8);
            panel.add(bundLabel, gridBagConstraints9);
            panel.add(getEinkommenBund(), gridBagConstraints10);
            panel.add(getSatzbestimmendUnterjaehrigBund(), gridBagConstraints11);
        }
        return panel;
    }

    /**
     * This method initializes satzbestimmendLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getSatzbestimmendLabel() {
        if (satzbestimmendLabel == null) {
            satzbestimmendLabel = new JLabel();
            satzbestimmendLabel.setName("LabelSatzbestimmend");
            satzbestimmendLabel.setText("Satzbestimmendes Einkommen bei unterjähriger Steuerpflicht");
        }
        return satzbestimmendLabel;
    }

    /**
     * This method initializes einkommenLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getEinkommenLabel() {
        if (einkommenLabel == null) {
            einkommenLabel = new JLabel();
            einkommenLabel.setName("LabelEinkommen");
            einkommenLabel.setText("Steuerbares Einkommen am Wohnsitz (Schwyz) / Schweiz (Bund)");
        }
        return einkommenLabel;
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        // The header is hidden, yet a caption is still set. The inner panel is added under the
        // BorderLayout.CENTER constraint.
        this.setHelpTopic("berechnung_des_vermoegens_satzbestimmend");
        this.setName("SteuerausscheidungOderUnterjaehrig");
        this.setHeaderVisible(false);
        this.setSize(572, 142);
        this.add(getPanel(), java.awt.BorderLayout.CENTER);
        this.setCaption("Einkommen und Vermögen bei Steuerausscheidung oder unterj. Steuerpflicht");
    }

    public void onModelChanged() {
        // Only spouse data is loaded here, from getModel3(). The fields' model ids are fixed in
        // their getters, so nothing here rebuilds them.
        DialogUtilities.loadSpouseInfo(this.getModel3());
    }

    private IFIntegerField getVermoegen() {
        if (vermoegen == null) {
            vermoegen = new IFIntegerField();
            vermoegen.setName("Vermoegen");
            vermoegen.setModelId("K3_VermoegenWohnsitzSteuerausscheidung");
            vermoegen.setUpdateMode(3);
            vermoegen.setColumns(8);
        }
        return vermoegen;
    }

    private IFIntegerField getEinkommenBund() {
        if (einkommenBund == null) {
            einkommenBund = new IFIntegerField();
            einkommenBund.setName("EinkommenBund");
            einkommenBund.setColumns(8);
            // Federal income field, in column 3 of row 4 beside the canton income field.
            einkommenBund.setModelId("DBS1_EinkommenWohnsitzSteuerausscheidungBund");
            einkommenBund.setUpdateMode(3);
        }
        return einkommenBund;
    }

    private IFIntegerField getSatzbestimmendUnterjaehrigBund() {
        if (satzbestimmendUnterjaehrigBund == null) {
            satzbestimmendUnterjaehrigBund = new IFIntegerField();
            satzbestimmendUnterjaehrigBund.setName("SatzbestimmendUnterjaehrigBund");
            // Federal rate-determining income, in column 3 of row 5.
            satzbestimmendUnterjaehrigBund.setModelId("DBS1_SatzbestimmendWohnsitzBund");
            satzbestimmendUnterjaehrigBund.setUpdateMode(3);
            satzbestimmendUnterjaehrigBund.setColumns(8);
        }
        return satzbestimmendUnterjaehrigBund;
    }

}
