/*
 * Edits a representative's contact data in a form dialog: firm, clerk name, business phone, street
 * with house number, and postal code with city. The fields are built lazily by getters and laid
 * out as a two-column grid of labels and inputs; street with number, and postal code with city,
 * are each grouped in a nested panel. When a model is set, afterModelSet copies seven string
 * preferences into the fields, and afterSave writes the same seven keys back, so the two methods
 * must stay in step key by key. Both methods cast the model, so it must be an IFPreferencesModel.
 */
package com.calbetra.steuersznp.dialogs;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RepresentativeDialog extends FormDialog {

        /**
         * Like every component field here, it stays null until its getter first runs, and then
         * holds the single instance placed in the layout.
         */
        private IFTextField firmField = null;

        private IFTextField houseNumberField = null;

        private JLabel firmLabel = null;

        private JLabel clerkLabel = null;

        private JLabel streetLabel = null;

        private JLabel zipCityLabel = null;

        private JPanel zipCityPanel = null;

        private JPanel streetPanel = null;

        private JPanel contentPanel = null;

        private IFTextField zipField = null;

        private IFTextField streetField = null;

        private IFTextField cityField = null;

        private IFTextField nameField = null;

        private JLabel phoneLabel = null;

        private IFTextField phoneField = null;

        /**
         * This method initializes
         * 
         */
        public RepresentativeDialog() {
                super();
                // initialize builds the whole layout at construction time, so the fields are
                // already in place when the framework later sets a model.
                initialize();
        }

        /**
         * This method initializes firmField
         * 
         * @return com.calbetra.swing.IFTextField
         */
        private IFTextField getFirmField() {
                if (firmField == null) {
                        firmField = new IFTextField();
                        // Only a name is set. Without a column count, the field's width comes from
                        // its grid cell, which it fills horizontally with weight 1.
                        firmField.setName("Firma");
                }
                return firmField;
        }

        /**
         * This method initializes houseNumberField
         * 
         * @return com.calbetra.swing.IFTextField
         */
        private IFTextField getHouseNumberField() {
                if (houseNumberField == null) {
                        houseNumberField = new IFTextField();
                        houseNumberField.setName("HausNr");
                        // Five columns give a narrow preferred width suited to short numbers. Its
                        // cell in the street panel has weight 1, so the field can still grow when
                        // extra width is available.
                        houseNumberField.setColumns(5);
                }
                return houseNumberField;
        }

        /**
         * This method initializes firmLabel
         * 
         * @return javax.swing.JLabel
         */
        private JLabel getFirmLabel() {
                if (firmLabel == null) {
                        firmLabel = new JLabel();
                        firmLabel.setName("JLabel");
                        firmLabel.setText("Firma");
                }
                return firmLabel;
        }

        /**
         * This method initializes clerkLabel
         * 
         * @return javax.swing.JLabel
         */
        private JLabel getClerkLabel() {
                if (clerkLabel == null) {
                        clerkLabel = new JLabel();
                        clerkLabel.setName("JLabel1");
                        // This label heads the row of nameField; the clerk's name is entered
                        // there.
                        clerkLabel.setText("Sachbearbeiter");
                }
                return clerkLabel;
        }

        /**
         * This method initializes streetLabel
         * 
         * @return javax.swing.JLabel
         */
        private JLabel getStreetLabel() {
                if (streetLabel == null) {
                        streetLabel = new JLabel();
                        streetLabel.setName("JLabel2");
                        // One label covers both the street and house number fields, which share
                        // the nested street panel in the next column.
                        streetLabel.setText("Strasse / Nr.");
                }
                return streetLabel;
        }

        /**
         * This method initializes zipCityLabel
         * 
         * @return javax.swing.JLabel
         */
        private JLabel getZipCityLabel() {
                if (zipCityLabel == null) {
                        zipCityLabel = new JLabel();
                        zipCityLabel.setName("JLabel3");
                        // Likewise, one label covers both postal code and city, which share the
                        // nested panel beside it.
                        zipCityLabel.setText("PLZ / Ort");
                }
                return zipCityLabel;
        }

        /**
         * This method initializes phoneLabel
         *
         * @return javax.swing.JLabel
         */
        private JLabel getPhoneLabel() {
                if (phoneLabel == null) {
                        phoneLabel = new JLabel();
                        phoneLabel.setName("JLabel7");
                        // Sits in row 7 together with the phone field, below the address rows.
                        phoneLabel.setText("Telefon Geschäft");
                }
                return phoneLabel;
        }

        /**
         * This method initializes zipCityPanel
         * 
         * @return javax.swing.JPanel
         */
        private JPanel getZipCityPanel() {
                if (zipCityPanel == null) {
                        zipCityPanel = new JPanel();
                        zipCityPanel.setName("JPanel");
                        zipCityPanel.setLayout(new GridBagLayout());
                        // Postal code in column 0 with a 2-pixel gap to its right; city in column
                        // 1. Both have weightx 1 and fill horizontally, so spare width is shared
                        // between them, while their preferred widths come from 5 and 20 columns.
                        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
                        gridBagConstraints24.gridx = 0;
                        gridBagConstraints24.gridy = 0;
                        gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
                        gridBagConstraints24.weightx = 1.0;
                        gridBagConstraints24.insets = new java.awt.Insets(0, 0, 0,
                                        2);
                        // The recursive getter call returns the panel assigned just above; the
                        // assignment must come before it, or a second panel would be created.
                        this.getZipCityPanel()
                                        .add(this.getZipField(), gridBagConstraints24);
                        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
                        gridBagConstraints21.gridx = 1;
                        gridBagConstraints21.gridy = 0;
                        gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
                        gridBagConstraints21.weightx = 1.0D;
                        gridBagConstraints21.gridwidth = 1;
                        zipCityPanel.add(this.getCityField(), gridBagConstraints21);
                }
                return zipCityPanel;
        }

        /**
         * This method initializes streetPanel
         * 
         * @return javax.swing.JPanel
         */
        private JPanel getStreetPanel() {
                if (streetPanel == null) {
                        streetPanel = new JPanel();
                        streetPanel.setName("JPanel1");
                        streetPanel.setLayout(new GridBagLayout());
                        // Street in column 0 with a 2-pixel gap; house number in column 1,
                        // spanning two columns. Both carry weight 1, so width beyond the preferred
                        // sizes is shared rather than all going to the street field.
                        GridBagConstraints gridBagConstraints = new GridBagConstraints();
                        gridBagConstraints.gridx = 0;
                        gridBagConstraints.gridy = 0;
                        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                        gridBagConstraints.weightx = 1.0F;
                        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
                        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                        gridBagConstraints1.gridx = 1;
                        gridBagConstraints1.gridy = 0;
                        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
                        gridBagConstraints1.weightx = 1.0D;
                        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 0);
                        gridBagConstraints1.gridwidth = 2;
                        // These two settings belong to the first constraints object and are made
                        // before that object is used in the next add, so they still take effect.
                        // Both values equal the GridBagConstraints defaults.
                        gridBagConstraints.gridheight = 1;
                        gridBagConstraints.gridwidth = 1;
                        streetPanel.add(getStreetField(), gridBagConstraints);
                        streetPanel.add(getHouseNumberField(), gridBagConstraints1);
                }
                return streetPanel;
        }

        /**
         * This method initializes contentPanel
         * 
         * @return javax.swing.JPanel
         */
        private JPanel getContentPanel() {
                if (contentPanel == null) {
                        contentPanel = new JPanel();
                        contentPanel.setName("JWizardDialogContentPane");
                        contentPanel.setLayout(new GridBagLayout());
                        // Column 0 holds labels with 8-pixel left and 12-pixel right insets;
                        // column 1 holds inputs with 8-pixel right and 2-pixel bottom insets. Only
                        // rows 2, 3, 4, 5 and 7 are used. Rows 0, 1 and 6 are empty and get no
                        // height, so the phone row follows the postal-code row directly.
                        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                        gridBagConstraints2.gridx = 0;
                        gridBagConstraints2.gridy = 2;
                        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                        gridBagConstraints2.insets = new java.awt.Insets(0, 8, 0, 12);
                        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
                        gridBagConstraints6.gridx = 0;
                        gridBagConstraints6.gridy = 3;
                        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
                        gridBagConstraints6.insets = new java.awt.Insets(0, 8, 0, 12);
                        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
                        gridBagConstraints12.gridx = 0;
                        gridBagConstraints12.gridy = 4;
                        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
                        gridBagConstraints12.insets = new java.awt.Insets(0, 8, 0, 12);
                        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
                        gridBagConstraints13.gridx = 0;
                        gridBagConstraints13.gridy = 5;
                        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
                        gridBagConstraints13.insets = new java.awt.Insets(0, 8, 0, 12);
                        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
                        // Firm, name and phone inputs carry weightx 1, which makes column 1 take
                        // all extra width. Widening the dialog by 100 pixels adds all 100 to
                        // column 1, while the label column keeps its preferred width.
                        gridBagConstraints3.gridx = 1;
                        gridBagConstraints3.gridy = 2;
                        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
                        gridBagConstraints3.weightx = 1.0;
                        gridBagConstraints3.insets = new java.awt.Insets(0, 0, 2, 8);
                        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
                        gridBagConstraints7.gridx = 1;
                        gridBagConstraints7.gridy = 3;
                        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
                        gridBagConstraints7.weightx = 1.0;
                        gridBagConstraints7.insets = new java.awt.Insets(0, 0, 2, 8);
                        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
                        gridBagConstraints8.gridx = 1;
                        gridBagConstraints8.gridy = 4;
                        // The street and postal-code panels have no weight of their own, but fill
                        // BOTH stretches them to the full column width that the weighted inputs
                        // create, so their nested fields widen too.
                        gridBagConstraints8.fill = GridBagConstraints.BOTH;
                        gridBagConstraints8.anchor = GridBagConstraints.WEST;
                        gridBagConstraints8.insets = new java.awt.Insets(0, 0, 2, 8);
                        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
                        gridBagConstraints9.gridx = 1;
                        gridBagConstraints9.gridy = 5;
                        gridBagConstraints9.fill = GridBagConstraints.BOTH;
                        gridBagConstraints9.anchor = GridBagConstraints.WEST;
                        gridBagConstraints9.insets = new java.awt.Insets(0, 0, 2, 8);

                        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
                        gridBagConstraints14.gridx = 0;
                        gridBagConstraints14.gridy = 7;
                        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
                        gridBagConstraints14.insets = new java.awt.Insets(0, 8, 0, 12);

                        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
                        gridBagConstraints15.gridx = 1;
                        gridBagConstraints15.gridy = 7;
                        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
                        gridBagConstraints15.weightx = 1.0;
                        gridBagConstraints15.insets = new java.awt.Insets(0, 0, 2, 8);
                        // Add order differs from row order; each component's gridx and gridy
                        // decide where it appears, not the sequence of add calls.
                        contentPanel.add(this.getStreetPanel(), gridBagConstraints8);
                        contentPanel.add(this.getZipCityPanel(), gridBagConstraints9);
                        contentPanel.add(this.getFirmLabel(), gridBagConstraints2);
                        contentPanel.add(this.getClerkLabel(), gridBagConstraints6);
                        contentPanel.add(this.getStreetLabel(), gridBagConstraints12);
                        contentPanel.add(this.getZipCityLabel(), gridBagConstraints13);
                        contentPanel.add(this.getFirmField(), gridBagConstraints3);
                        contentPanel.add(this.getNameField(), gridBagConstraints7);
                        contentPanel.add(this.getPhoneLabel(), gridBagConstraints14);
                        contentPanel.add(this.getPhoneField(), gridBagConstraints15);
                }
                return contentPanel;
        }

        /**
         * This method initializes zipField
         * 
         * @return com.calbetra.swing.IFTextField
         */
        private IFTextField getZipField() {
                if (zipField == null) {
                        zipField = new IFTextField();
                        zipField.setName("Plz");
                        zipField.setColumns(5);
                }
                return zipField;
        }

        /**
         * This method initializes streetField
         * 
         * @return com.calbetra.swing.IFTextField
         */
        private IFTextField getStreetField() {
                if (streetField == null) {
                        streetField = new IFTextField();
                        streetField.setName("Strasse");
                        streetField.setColumns(20);
                }
                return streetField;
        }

        /**
         * This method initializes phoneField
         *
         * @return com.calbetra.swing.IFTextField
         */
        private IFTextField getPhoneField() {
                if (phoneField == null) {
                        phoneField = new IFTextField();
                        phoneField.setName("TelefonG");
                }
                return phoneField;
        }

        /**
         * This method initializes nameField
         * 
         * @return com.calbetra.swing.IFTextField
         */
        private IFTextField getNameField() {
                if (nameField == null) {
                        nameField = new IFTextField();
                        nameField.setName("VName");
                }
                return nameField;
        }

        /**
         * This method initializes cityField
         * 
         * @return com.calbetra.swing.IFTextField
         */
        private IFTextField getCityField() {
                if (cityField == null) {
                        cityField = new IFTextField();
                        cityField.setName("Wohnort");
                        cityField.setColumns(20);
                }
                return cityField;
        }

        /**
         * This method initializes this
         * 
         */
        private void initialize() {
                this.setName("Vertreterin");
                // Fixed initial size of 509 by 213 pixels for the two-column form.
                this.setSize(509, 213);
                this.setStandalone(false);

                // JDialog.add forwards to the content pane, and the BorderLayout center constraint
                // gives the form all space not taken by other regions.
                this.add(this.getContentPanel(), java.awt.BorderLayout.CENTER);

        }

        /**
         * Fills the fields from the preferences model.
         */
        @Override
        protected void afterModelSet() {
                // The cast requires the model to be an IFPreferencesModel; any other model type
                // fails here with a ClassCastException before any field is filled.
                IFPreferencesModel model = (IFPreferencesModel)this.getModel();
                // Each key fills exactly one field, and afterSave writes that field back under the
                // same key. For example, X_VPLZ is loaded into zipField here and saved from
                // zipField there. null is passed as the second argument of every lookup.
                this.getFirmField().setValue(model.getString("X_VFIRMA", null));
                this.getNameField().setValue(model.getString("X_VNAME", null));
                this.getPhoneField().setValue(model.getString("X_VTELG", null));
                this.getStreetField().setValue(model.getString("X_VSTRASSE", null));
                this.getHouseNumberField().setValue(model.getString("X_VNUMMER", null));
                this.getZipField().setValue(model.getString("X_VPLZ", null));
                this.getCityField().setValue(model.getString("X_VORT", null));
        }

        /**
         * Writes the field values back to the preferences model.
         */
        @Override
        public void afterSave() {
                // Same cast requirement as in afterModelSet.
                IFPreferencesModel model = (IFPreferencesModel)this.getModel();
                // Each field's value is cast to String and stored under the key it was loaded
                // from. The seven writes mirror the reads in afterModelSet one to one, so a new
                // field needs a matching key in both methods.
                model.setString("X_VFIRMA", (String)this.getFirmField().getValue());
                model.setString("X_VNAME", (String)this.getNameField().getValue());
                model.setString("X_VTELG", (String)this.getPhoneField().getValue());
                model.setString("X_VSTRASSE", (String)this.getStreetField()
                                .getValue());
                model.setString("X_VNUMMER", (String)this.getHouseNumberField()
                                .getValue());
                model.setString("X_VPLZ", (String)this.getZipField().getValue());
                model.setString("X_VORT", (String)this.getCityField().getValue());
        }

}
