/*
 * Builds a popup form panel for entering provisions: four description text fields, each paired on
 * the same grid row with an integer amount field, plus a read-only total field and a heading row
 * with a title field. Every component is held in a field and created lazily by its getter on first
 * call, then reused. The constructor calls buildLayout, which sets heading, help topic, size and a
 * hidden footer, then calls getContentPane; that call creates every component through its getter
 * and places it in one GridBagLayout. Each input is bound to the form model through its model id.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig;

import com.calbetra.util.Alert;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Popup-Dialog mit den Details zu den Rückstellungen
 */
public class DetailRueckstellung extends FormMainPanel {

    /**
     * The four description fields pair by number with standField1 to standField4; pair n sits in
     * grid row 5 + n of the content pane.
     */
    private IFTextField description1Field = null;
    private IFTextField description2Field = null;
    private IFTextField description3Field = null;
    private IFTextField description4Field = null;
    /**
     * Built once by getContentPane and holds every other component, directly or through
     * totalPanel.
     */
    private JPanel contentPane = null;
    private JLabel descriptionLabel = null;
    private JLabel totalLabel = null;
    private JLabel businessLabel = null;
    private JPanel totalPanel = null;
    /**
     * Amount inputs in column 2, in the same rows as the matching description fields.
     */
    private IFIntegerField standField1 = null;
    private IFIntegerField standField2 = null;
    private IFIntegerField standField3 = null;
    private IFIntegerField standField4 = null;
    /**
     * Sits in row 11 next to the "Total" label and is made read-only in its getter.
     */
    private IFIntegerField totalField = null;
    /**
     * The three stand labels form a three-line column header over the amount fields, in rows 3, 4
     * and 5 of column 2.
     */
    private JLabel standLabel2 = null;
    private JLabel standLabel1 = null;
    private JLabel standLabel3 = null;
    /**
     * Shown in the top row inside totalPanel, to the right of the business label.
     */
    private IFTextField titleField = null;

    /**
     * All child components exist once this constructor returns, because buildLayout reaches every
     * getter through getContentPane.
     */
    public DetailRueckstellung() {
        super();
        buildLayout();
    }

    /**
     * Sets the panel's own properties and then adds the content pane with the BorderLayout.CENTER
     * constraint.
     */
    private void buildLayout() {
        this.setHelpTopic("allgemeine_erlaeuterungen_abschreibungen");
        this.setName("DetailRueckstellung");
        this.setFooterVisible(false);
        this.setSize(543,337);
        this.setHeading("Details zu den Rückstellungen");
        this.add(getContentPane(), BorderLayout.CENTER);
    }

    /**
     * Lazy getter: the first call creates the field, names it and binds it to its model id; later
     * calls return the same instance. The other three description getters differ only in name and
     * model id suffix.
     */
    private IFTextField getDescription1Field() {
        if (description1Field == null) {
            description1Field = new IFTextField();
            description1Field.setName("Beschreibung1");
            description1Field.setColumns(20);
            description1Field.setModelId("F102.._BESCHREIBRUECK1");
            description1Field.setUpdateMode(3);
        }
        return description1Field;
    }

    /**
     * Same pattern as getDescription1Field, for the second description row.
     */
    private IFTextField getDescription2Field() {
        if (description2Field == null) {
            description2Field = new IFTextField();
            description2Field.setName("Beschreibung2");
            description2Field.setColumns(20);
            description2Field.setModelId("F102.._BESCHREIBRUECK2");
            description2Field.setUpdateMode(3);
        }
        return description2Field;
    }

    /**
     * Same pattern as getDescription1Field, for the third description row.
     */
    private IFTextField getDescription3Field() {
        if (description3Field == null) {
            description3Field = new IFTextField();
            description3Field.setName("Beschreibung3");
            description3Field.setColumns(20);
            description3Field.setModelId("F102.._BESCHREIBRUECK3");
            description3Field.setUpdateMode(3);
        }
        return description3Field;
    }

    /**
     * Same pattern as getDescription1Field, for the fourth description row.
     */
    private IFTextField getDescription4Field() {
        if (description4Field == null) {
            description4Field = new IFTextField();
            description4Field.setName("Beschreibung4");
            description4Field.setColumns(20);
            description4Field.setModelId("F102.._BESCHREIBRUECK4");
            description4Field.setUpdateMode(3);

        }
        return description4Field;
    }

    /**
     * Lays out the grid: row 1 is the title row across 4 columns, rows 3 to 5 hold the amount
     * column header, row 5 also holds the "Beschreibung" label, rows 6 to 9 hold the four
     * description and amount pairs, and row 11 holds the total. Rows 0, 2 and 10 and columns 1 and
     * 3 contain nothing, so GridBagLayout gives them no space. Only column 0 has weightx, so it
     * takes all extra width.
     */
    private JPanel getContentPane() {
        if (contentPane == null) {
            // constraints12, 11, 10 and 9 place standField4 to standField1 in column 2, rows 9
            // down to 6, each with a 4-pixel gap on the left and 2 below.
            GridBagConstraints constraints12 = new GridBagConstraints();
            constraints12.gridx = 2;
            constraints12.gridy = 9;
            constraints12.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints constraints11 = new GridBagConstraints();
            constraints11.gridx = 2;
            constraints11.gridy = 8;
            constraints11.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints constraints10 = new GridBagConstraints();
            constraints10.gridx = 2;
            constraints10.gridy = 7;
            constraints10.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints constraints9 = new GridBagConstraints();
            constraints9.gridx = 2;
            constraints9.gridy = 6;
            constraints9.insets = new Insets(0, 4, 2, 0);
            // Row 8 holds the third description field; HORIZONTAL fill with weightx 1.0 stretches
            // it over the width of column 0.
            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.gridx = 0;
            constraints5.gridy = 8;
            constraints5.fill = GridBagConstraints.HORIZONTAL;
            constraints5.anchor = GridBagConstraints.WEST;
            constraints5.weightx = 1.0D;
            constraints5.insets = new Insets(0, 0, 2, 8);
            // Total label in row 11, left-aligned, with no bottom inset because it is the last
            // row.
            GridBagConstraints constraints8 = new GridBagConstraints();
            constraints8.gridx = 0;
            constraints8.gridy = 11;
            constraints8.anchor = GridBagConstraints.WEST;
            constraints8.weightx = 1.0D;
            constraints8.insets = new Insets(0, 0, 0, 12);
            // Header labels: "Stand am" (row 3) gets a 4-pixel top inset to separate it from the
            // title row; "31.12. bzw." (row 4) and "am Bilanzstichtag" (row 5) stack under it.
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 2;
            constraints2.gridy = 3;
            constraints2.insets = new Insets(4, 4, 0, 0);
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 2;
            constraints3.gridy = 4;
            constraints3.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 2;
            constraints4.gridy = 5;
            constraints4.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints constraints7 = new GridBagConstraints();
            constraints7.gridx = 0;
            constraints7.gridy = 7;
            constraints7.fill = GridBagConstraints.HORIZONTAL;
            constraints7.anchor = GridBagConstraints.WEST;
            constraints7.weightx = 1.0D;
            constraints7.insets = new Insets(0, 0, 2, 8);
            GridBagConstraints constraints6 = new GridBagConstraints();
            constraints6.gridx = 0;
            constraints6.gridy = 6;
            constraints6.fill = GridBagConstraints.HORIZONTAL;
            constraints6.anchor = GridBagConstraints.WEST;
            constraints6.weightx = 1.0D;
            constraints6.insets = new Insets(0, 0, 2, 8);
            // The title row spans 4 columns from column 0, so it covers both the description and
            // the amount columns.
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 0;
            constraints1.gridy = 1;
            constraints1.gridwidth = 4;
            constraints1.fill = GridBagConstraints.HORIZONTAL;
            constraints1.weightx = 1.0D;
            constraints1.insets = new Insets(0, 0, 4, 0);
            // The "Beschreibung" label shares row 5 with the last header line, so both column
            // headers end on the same baseline row.
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 5;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weightx = 1.0D;
            constraints.insets = new Insets(0, 0, 2, 8);
            // Total field in column 2, row 11, lined up under the amount fields.
            GridBagConstraints constraints13 = new GridBagConstraints();
            constraints13.gridx = 2;
            constraints13.gridy = 11;
            constraints13.insets = new Insets(0, 4, 0, 0);
            // Row 9 holds the fourth description field, with the same fill, anchor and insets as
            // rows 6 to 8.
            GridBagConstraints constraints14 = new GridBagConstraints();
            constraints14.gridx = 0;
            constraints14.gridy = 9;
            constraints14.fill = GridBagConstraints.HORIZONTAL;
            constraints14.anchor = GridBagConstraints.WEST;
            constraints14.weightx = 1.0D;
            constraints14.insets = new Insets(0, 0, 2, 8);
            // The order of the add calls does not set positions; each component's gridx and gridy
            // do.
            contentPane = new JPanel();
            contentPane.setName("IFWizardDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            contentPane.add(getDescriptionLabel(), constraints);
            contentPane.add(getStandLabel3(), constraints4);
            contentPane.add(getStandLabel2(), constraints3);
            contentPane.add(getStandLabel1(), constraints2);
            contentPane.add(getDescription1Field(), constraints6);
            contentPane.add(getDescription2Field(), constraints7);
            contentPane.add(getDescription3Field(), constraints5);
            contentPane.add(getDescription4Field(), constraints14);
            contentPane.add(getTotalLabel(), constraints8);
            contentPane.add(getTotalPanel(), constraints1);
            contentPane.add(getStandField1(), constraints9);
            contentPane.add(getStandField2(), constraints10);
            contentPane.add(getStandField3(), constraints11);
            contentPane.add(getStandField4(), constraints12);
            contentPane.add(getTotalField(), constraints13);
        }
        return contentPane;
    }

    private JLabel getDescriptionLabel() {
        if (descriptionLabel == null) {
            descriptionLabel = new JLabel();
            descriptionLabel.setName("JLabel1");
            descriptionLabel.setText("Beschreibung");
        }
        return descriptionLabel;
    }

    private JLabel getTotalLabel() {
        if (totalLabel == null) {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel7");
            totalLabel.setText("Total");
        }
        return totalLabel;
    }

    /**
     * Used only inside totalPanel, not added to the content pane directly.
     */
    private JLabel getBusinessLabel() {
        if (businessLabel == null) {
            businessLabel = new JLabel();
            businessLabel.setName("JLabel8");
            businessLabel.setText("Geschäft");
        }
        return businessLabel;
    }

    /**
     * Nested grid for the title row: the business label in column 0 with an 8-pixel gap on its
     * right, and the title field in column 1, which takes all extra width (weightx 1.0, HORIZONTAL
     * fill).
     */
    private JPanel getTotalPanel() {
        if (totalPanel == null) {
            GridBagConstraints constraints14 = new GridBagConstraints();
            constraints14.fill = GridBagConstraints.HORIZONTAL;
            constraints14.gridy = 0;
            constraints14.weightx = 1.0;
            constraints14.gridx = 1;
            GridBagConstraints constraints15 = new GridBagConstraints();
            constraints15.gridx = 0;
            constraints15.gridy = 0;
            constraints15.insets = new Insets(0, 0, 0, 8);
            constraints15.anchor = GridBagConstraints.WEST;
            totalPanel = new JPanel();
            totalPanel.setName("JPanel");
            totalPanel.setLayout(new GridBagLayout());
            totalPanel.add(getBusinessLabel(), constraints15);
            totalPanel.add(getTitleField(), constraints14);
        }
        return totalPanel;
    }

    /**
     * This method initializes standField1
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getStandField1() {
        if (standField1 == null) {
            standField1 = new IFIntegerField();
            standField1.setName("Stand1_02");
            standField1.setColumns(8);
            // The amount model ids follow the description ids with "BET" plus the row number and a
            // "_02" suffix; fields 2 to 4 follow the same scheme.
            standField1.setModelId("F102.._BESCHREIBRUECKBET1_02");
            standField1.setUpdateMode(3);
        }
        return standField1;
    }

    /**
     * This method initializes standField2
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getStandField2() {
        if (standField2 == null) {
            standField2 = new IFIntegerField();
            standField2.setName("Stand2_02");
            standField2.setColumns(8);
            standField2.setModelId("F102.._BESCHREIBRUECKBET2_02");
            standField2.setUpdateMode(3);
        }
        return standField2;
    }

    /**
     * This method initializes standField3
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getStandField3() {
        if (standField3 == null) {
            standField3 = new IFIntegerField();
            standField3.setName("Stand3_02");
            standField3.setColumns(8);
            standField3.setModelId("F102.._BESCHREIBRUECKBET3_02");
            standField3.setUpdateMode(3);
        }
        return standField3;
    }

    /**
     * This method initializes standField4
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getStandField4() {
        if (standField4 == null) {
            standField4 = new IFIntegerField();
            standField4.setName("Stand4_02");
            standField4.setColumns(8);
            standField4.setModelId("F102.._BESCHREIBRUECKBET4_02");
            standField4.setUpdateMode(3);
        }
        return standField4;
    }

    /**
     * This method initializes standLabel1
     *
     * @return javax.swing.JLabel
     */
    private JLabel getStandLabel1() {
        if (standLabel1 == null) {
            standLabel1 = new JLabel();
            standLabel1.setName("Text1_02");
            standLabel1.setText("Stand am");
        }
        return standLabel1;
    }

    /**
     * This method initializes standLabel2
     *
     * @return javax.swing.JLabel
     */
    private JLabel getStandLabel2() {
        if (standLabel2 == null) {
            standLabel2 = new JLabel();
            standLabel2.setName("Text2_02");
            standLabel2.setText("31.12. bzw.");
        }
        return standLabel2;
    }

    /**
     * This method initializes standLabel3
     *
     * @return javax.swing.JLabel
     */
    private JLabel getStandLabel3() {
        if (standLabel3 == null) {
            standLabel3 = new JLabel();
            standLabel3.setName("Text3_02");
            standLabel3.setText("am Bilanzstichtag");
        }
        return standLabel3;
    }

    /**
     * This method initializes totalField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalField() {
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setName("Total02");
            // The user cannot type into this field; it only displays the value held under its
            // model id.
            totalField.setEditable(false);
            totalField.setColumns(8);
            totalField.setModelId("F102.._DETAILRUECKTOT02");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }

    public boolean validateInput() {
        if (true == false) {
            Alert.showInfo(this, "Es muss sowohl die Beschreibung wie auch der Stand am 31.12. angegeben werden.");
            return false;
        }
        return true;
    }

    /**
     * Unlike the other inputs, this field gets no component name, is 30 columns wide, and its
     * model id uses the F101 prefix instead of F102.
     */
    private IFTextField getTitleField() {
        if (titleField == null) {
            titleField = new IFTextField();
            titleField.setColumns(30);
            titleField.setUpdateMode(3);
            titleField.setModelId("F101.._Bezeichnung");
        }
        return titleField;
    }
}
