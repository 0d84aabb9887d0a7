/*
 * Builds a fixed-size deductions form for tied individual pension contributions: a numbered
 * caption, an attachment note and two integer fields bound to model ids, each beside a label.
 * Getters create every component lazily, and getFormPanel places them all on one GridBagLayout
 * panel, which buildLayout adds to the form. logError has an empty body, so any failure in a
 * getter goes unreported and that getter returns what its field holds, possibly null.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFIntegerField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AVorsorgeDritteSaeule extends FormsMainPanel {

    private JPanel formPanel = null;
    private JLabel attachmentLabel = null;
    private JLabel smallPersonLabel = null;
    private JLabel spouseLabel = null;
    private JLabel caption = null;
    private JLabel captionText = null;
    /**
     * The field names don't decide which label a field sits beside; the grid rows set in
     * getFormPanel do.
     */
    private IFIntegerField smallPersonField = null;
    private IFIntegerField spouseField = null;

    public AVorsorgeDritteSaeule() {
        buildLayout();
    }

    /**
     * This method initializes this property.
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getCaption() {
        if (caption == null) {
            try {
                caption = new JLabel();
                caption.setName("JLabel1");
                // This number sits alone in column 0 of row 0, to the left of the caption text.
                caption.setText("12.");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return caption;
    }

    /**
     * This method initializes this property.
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getCaptionText() {
        if (captionText == null) {
            try {
                captionText = new JLabel();
                captionText.setName("JLabel2");
                captionText.setText("Contributi alla previdenza individuale vincolata (3. Pilastro A)");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return captionText;
    }

    /**
     * This method initializes this property.
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getAttachmentLabel() {
        if (attachmentLabel == null) {
            try {
                attachmentLabel = new JLabel();
                attachmentLabel.setName("LabelText2");
                // Sits on row 1 under the caption text, with a 4-pixel gap below before the two
                // value rows.
                attachmentLabel.setText("(allegare attestazioni)");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return attachmentLabel;
    }

    /**
     * This method initializes this property.
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getSmallPersonLabel() {
        if (smallPersonLabel == null) {
            try {
                smallPersonLabel = new JLabel();
                smallPersonLabel.setName("LabelText3");
                smallPersonLabel.setText("Contribuente");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return smallPersonLabel;
    }

    /**
     * This method initializes this property.
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getSpouseLabel() {
        if (spouseLabel == null) {
            try {
                spouseLabel = new JLabel();
                spouseLabel.setName("LabelText4");
                spouseLabel.setText("Moglie/ Partner registrato");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return spouseLabel;
    }

    /**
     * This method initializes this property.
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getSmallPersonField() {
        if (smallPersonField == null) {
            try {
                smallPersonField = new IFIntegerField();
                smallPersonField.setName("ValueEF");
                // Both fields use 12 columns, so they get the same preferred width and line up in
                // column 2.
                smallPersonField.setColumns(12);
                smallPersonField.setUpdateMode(3);
                smallPersonField.setModelId("F13_122Saeule3aEF");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return smallPersonField;
    }

    /**
     * This method initializes this property.
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getSpouseField() {
        if (spouseField == null) {
            try {
                spouseField = new IFIntegerField();
                spouseField.setName("ValueEM");
                spouseField.setUpdateMode(3);
                spouseField.setModelId("F13_121Saeule3aEM");
                spouseField.setColumns(12);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return spouseField;
    }

    /**
     * This method initializes this property.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getFormPanel() {
        if (formPanel == null) {
            try {
                formPanel = new JPanel();
                formPanel.setName("WizardAwareDialogContentPane");
                formPanel.setLayout(new GridBagLayout());
                // The grid has four rows and three columns: row 0 holds the caption number and
                // caption text, row 1 the attachment note, and rows 2 and 3 a label in column 1
                // and a field in column 2. No constraint sets a weight, so the grid keeps its
                // preferred size and is centred in the panel.
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = 2;
                constraints.gridy = 2;
                // Fields anchor EAST and labels WEST, so fields line up on the right of column 2
                // and labels on the left of column 1.
                constraints.anchor = java.awt.GridBagConstraints.EAST;
                // Both row-2 cells carry a 2-pixel bottom inset, the only space between rows 2 and
                // 3.
                constraints.insets = new java.awt.Insets(0, 0, 2, 0);
                GridBagConstraints constraints1 = new java.awt.GridBagConstraints();
                constraints1.gridx = 2;
                constraints1.gridy = 3;
                constraints1.anchor = java.awt.GridBagConstraints.EAST;
                constraints1.insets = new java.awt.Insets(0, 0, 0, 0);
                GridBagConstraints constraints2 = new java.awt.GridBagConstraints();
                constraints2.gridx = 1;
                constraints2.gridy = 2;
                constraints2.anchor = java.awt.GridBagConstraints.WEST;
                constraints2.insets = new java.awt.Insets(0, 0, 2, 8);
                GridBagConstraints constraints3 = new java.awt.GridBagConstraints();
                constraints3.gridx = 1;
                constraints3.gridy = 3;
                constraints3.anchor = java.awt.GridBagConstraints.WEST;
                constraints3.insets = new java.awt.Insets(0, 0, 0, 8);
                GridBagConstraints constraints4 = new java.awt.GridBagConstraints();
                constraints4.gridx = 1;
                constraints4.gridy = 1;
                // Spanning columns 1 and 2 lets the note use the width of both the label and the
                // field column.
                constraints4.gridwidth = 2;
                constraints4.anchor = java.awt.GridBagConstraints.WEST;
                constraints4.insets = new java.awt.Insets(0, 0, 4, 8);
                GridBagConstraints constraints5 = new java.awt.GridBagConstraints();
                constraints5.gridx = 0;
                constraints5.gridy = 0;
                constraints5.insets = new java.awt.Insets(0, 0, 0, 4);
                GridBagConstraints constraints6 = new java.awt.GridBagConstraints();
                constraints6.gridx = 1;
                constraints6.gridy = 0;
                constraints6.gridwidth = 2;
                constraints6.anchor = java.awt.GridBagConstraints.WEST;
                constraints6.insets = new java.awt.Insets(0, 0, 0, 8);
                // Row 2 pairs the "Contribuente" label with the field bound to F13_121Saeule3aEM,
                // and row 3 pairs the other label with the field bound to F13_122Saeule3aEF, so
                // the label beside each field comes from these constraints, not from the field's
                // name.
                formPanel.add(getSpouseField(), constraints);
                formPanel.add(getSmallPersonField(), constraints1);
                formPanel.add(getSmallPersonLabel(), constraints2);
                formPanel.add(getSpouseLabel(), constraints3);
                formPanel.add(getAttachmentLabel(), constraints4);
                formPanel.add(getCaption(), constraints5);
                formPanel.add(getCaptionText(), constraints6);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return formPanel;
    }

    /**
     * Any failure in a getter or in buildLayout is dropped here without trace.
     */
    @Override
    protected void logError(Throwable throwable) {
        // Errors are ignored here.
    }

    private void buildLayout() {
        try {
            setFormTitle("contributi_previdenza_i");
            setName("Vorsorge");
            setTitle("Deduzioni - Previdenza individuale vincolata");
            // Not resizable; the grid inside has no weights, so extra space would only surround it
            // anyway.
            setResizable(false);
            // Unlike the sibling forms, buildLayout sets no layout here and adds with a
            // BorderLayout constraint, so where the panel lands depends on the layout
            // FormsMainPanel already has.
            add(getFormPanel(), BorderLayout.CENTER);
        } catch (Throwable e) {
            logError(e);
        }
    }
}
