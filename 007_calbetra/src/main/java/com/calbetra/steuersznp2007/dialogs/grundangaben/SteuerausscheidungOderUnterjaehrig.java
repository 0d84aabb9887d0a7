/*
 * Builds a fixed-size form dialog for entering taxable income and wealth at the place of
 * residence, and rate-determining income. The fields are laid out in a grid with a Kanton column
 * and a Bund column. The constructor calls initLayout, which sets the form id, title and size and
 * adds the grid from getMainPanel. getMainPanel builds that grid once and takes each input from a
 * lazy getter that binds it to a model key through setModelId. Wealth has only a Kanton field.
 * Each model change reloads spouse info into DialogUtilities.
 */
package com.calbetra.steuersznp2007.dialogs.grundangaben;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SteuerausscheidungOderUnterjaehrig extends FormDialog {

    /**
     * Kanton column, row 5. The Bund counterpart in the same row is satzbestimmendBundField.
     */
    private IFIntegerField satzbestimmendUnterjaehrigField = null;
    private IFIntegerField einkommenField = null;
    private JLabel hintLabel = null;
    private JLabel satzbestimmendLabel = null;
    private JLabel einkommenLabel = null;
    private JPanel mainPanel = null;
    private JLabel vermoegenLabel = null;
    private IFIntegerField vermoegenField = null;
    private JLabel kantonLabel = null;
    private JLabel bundLabel = null;
    /**
     * The two Bund-column fields, in rows 4 and 5. Each pairs with a Kanton field in the same row.
     */
    private IFIntegerField einkommenBundField = null;
    private IFIntegerField satzbestimmendBundField = null;

    /**
     * This is the default constructor
     */
    public SteuerausscheidungOderUnterjaehrig() {
        super();
        initLayout();
    }

    /**
     * This method initializes satzbestimmendUnterjaehrigField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getSatzbestimmendUnterjaehrig() {
        // The same lazy pattern as the other getters: the field is created and configured on the
        // first call, and the same instance is returned on every later call. Its update mode and
        // column count match the other integer fields.
        if (satzbestimmendUnterjaehrigField == null) {
            satzbestimmendUnterjaehrigField = new IFIntegerField();
            satzbestimmendUnterjaehrigField.setName("SatzbestimmendUnterjaehrig");
            satzbestimmendUnterjaehrigField.setUpdateMode(3);
            satzbestimmendUnterjaehrigField.setModelId("K2_SatzbestimmendWohnsitz");
            satzbestimmendUnterjaehrigField.setColumns(8);
        }
        return satzbestimmendUnterjaehrigField;
    }

    /**
     * This method initializes Einkommen
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getEinkommen() {
        if (einkommenField == null) {
            einkommenField = new IFIntegerField();
            einkommenField.setName("Einkommen");
            einkommenField.setUpdateMode(3);
            einkommenField.setModelId("K2_EinkommenWohnsitzSteuerausscheidung");
            einkommenField.setColumns(8);
        }
        return einkommenField;
    }

    /**
     * This method initializes hintLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getHintLabel() {
        if (hintLabel == null) {
            hintLabel = new JLabel();
            hintLabel.setName("JLabel1");
            hintLabel.setText("Nur bei Steuerausscheidung oder unterjähriger Steuerpflicht auszufüllen.");
        }
        return hintLabel;
    }

    /**
     * This method initializes mainPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMainPanel() {
        if (mainPanel == null) {
            // Grid layout: row 2 holds the hint (columns 0 and 1), then the Kanton header (column
            // 2) and the Bund header (column 3). Rows 4, 5 and 6 hold a label in column 0, a
            // Kanton field in column 2 and, for rows 4 and 5, a Bund field in column 3. Rows 0, 1
            // and 3 have no components, so GridBagLayout gives them no height.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.gridy = 5;
            // Rows 5 and 6 get a top inset of 2 in the field columns; row 4 gets 0. This spaces
            // the data rows apart.
            gridBagConstraints.insets = new Insets(2,4,0,0);
            gridBagConstraints.gridx = 3;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            gridBagConstraints1.gridy = 4;
            gridBagConstraints1.insets = new Insets(0,4,0,0);
            gridBagConstraints1.gridx = 3;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 3;
            gridBagConstraints3.gridy = 2;
            // These three labels have no getters. They are created only inside this null check, so
            // they exist once, after the first getMainPanel call.
            bundLabel = new JLabel();
            bundLabel.setName("LabelVermoegen");
            bundLabel.setText("Bund");
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.gridy = 2;
            kantonLabel = new JLabel();
            kantonLabel.setName("LabelVermoegen");
            kantonLabel.setText("Kanton");
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.NONE;
            gridBagConstraints6.gridy = 6;
            gridBagConstraints6.insets = new Insets(2,4,0,0);
            gridBagConstraints6.gridx = 2;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            // The wealth label only anchors WEST and does not fill. The labels in rows 4 and 5
            // fill horizontally with weightx 1.
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.gridy = 6;
            vermoegenLabel = new JLabel();
            vermoegenLabel.setName("LabelVermoegen");
            vermoegenLabel.setText("Steuerbares Vermögen am Wohnsitz");
            mainPanel = new JPanel();
            mainPanel.setName("JPanel1");
            mainPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 4;
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            // With weight only on the label column, extra width goes to the labels, and the
            // unfilled fields keep their preferred size.
            gridBagConstraints7.weightx = 1.0D;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 5;
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.weightx = 1.0D;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 2;
            gridBagConstraints9.gridy = 4;
            gridBagConstraints9.insets = new Insets(0,4,0,0);
            // The add order does not decide placement, since every constraint sets an explicit
            // gridx and gridy.
            mainPanel.add(getEinkommenLabel(), gridBagConstraints7);
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 2;
            gridBagConstraints10.gridy = 5;
            gridBagConstraints10.insets = new Insets(2,4,0,0);
            mainPanel.add(getSatzbestimmendLabel(), gridBagConstraints8);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.weightx = 1.0D;
            // The bottom inset of 6 separates the hint and the header row from the first data row.
            gridBagConstraints4.insets = new Insets(0, 0, 6, 0);
            mainPanel.add(getEinkommen(), gridBagConstraints9);
            mainPanel.add(getSatzbestimmendUnterjaehrig(), gridBagConstraints10);
            mainPanel.add(getHintLabel(), gridBagConstraints4);
            mainPanel.add(vermoegenLabel, gridBagConstraints5);
            mainPanel.add(getVermoegen(), gridBagConstraints6);
            mainPanel.add(kantonLabel, gridBagConstraints2);
            mainPanel.add(bundLabel, gridBagConstraints3);
            // Column 3 of row 6 stays empty: wealth has no Bund field.
            mainPanel.add(getEinkommenBund(), gridBagConstraints1);
            mainPanel.add(getSatzbestimmendBund(), gridBagConstraints);
        }
        return mainPanel;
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
     */
    private void initLayout() {
        // The form id and the model keys set on the fields are what connect this dialog to stored
        // data.
        this.setFormId("berechnung_des_vermoegens_satzbestimmend");
        this.setName("SteuerausscheidungOderUnterjaehrig");
        // Fixed at 572 by 142 pixels and not resizable, so the grid's weights matter only within
        // this size.
        this.setResizableForm(false);
        this.setSize(572, 142);
        // The grid is added with the BorderLayout.CENTER constraint.
        this.add(getMainPanel(), java.awt.BorderLayout.CENTER);
        this.setDialogTitle("Einkommen und Vermögen bei Steuerausscheidung oder unterj. Steuerpflicht");
    }

    public void onModelChanged() {
        // Reloads spouse info from the current model on each change, so DialogUtilities reflects
        // the model now attached.
        DialogUtilities.loadSpouseInfo(getModel());
    }

    /**
     * This method initializes vermoegen
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getVermoegen() {
        if (vermoegenField == null) {
            vermoegenField = new IFIntegerField();
            vermoegenField.setName("Vermoegen");
            // Bound to the K3_ wealth key; only the Kanton column has a wealth input.
            vermoegenField.setModelId("K3_VermoegenWohnsitzSteuerausscheidung");
            vermoegenField.setUpdateMode(3);
            vermoegenField.setColumns(8);
        }
        return vermoegenField;
    }

    /**
     * This method initializes einkommenBundField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getEinkommenBund() {
        if (einkommenBundField == null) {
            einkommenBundField = new IFIntegerField();
            einkommenBundField.setName("EinkommenBund");
            einkommenBundField.setColumns(8);
            // The Bund fields bind to DBS1_ keys, while the Kanton fields in the same rows use K2_
            // keys.
            einkommenBundField.setModelId("DBS1_EinkommenWohnsitzSteuerausscheidungBund");
            einkommenBundField.setUpdateMode(3);
        }
        return einkommenBundField;
    }

    /**
     * This method initializes satzbestimmendBundField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getSatzbestimmendBund() {
        if (satzbestimmendBundField == null) {
            satzbestimmendBundField = new IFIntegerField();
            satzbestimmendBundField.setName("SatzbestimmendUnterjaehrigBund");
            satzbestimmendBundField.setModelId("DBS1_SatzbestimmendWohnsitzBund");
            satzbestimmendBundField.setUpdateMode(3);
            satzbestimmendBundField.setColumns(8);
        }
        return satzbestimmendBundField;
    }

}
