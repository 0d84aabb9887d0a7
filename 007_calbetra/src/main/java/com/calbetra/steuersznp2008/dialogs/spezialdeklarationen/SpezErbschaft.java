/*
 * Builds a form dialog for recording received gifts, advances on inheritance and inheritances. The
 * dialog shows a table of entries, a read-only total, a note that nothing is carried into the tax
 * return, and a yes/no question about a community of heirs, with name and date-of-death inputs
 * beside it. Every component is created lazily by its own getter. The constructor's call to
 * initLayout pulls the whole tree into existence through getContentPanel. populateTables adds the
 * table columns and then sets the first enabled state of the two dependent labels. After that,
 * changes reported by the yes/no panel reach inputValueChanged, which runs the same update again.
 */
package com.calbetra.steuersznp2008.dialogs.spezialdeklarationen;

import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

/**
 * Implements InputValueListener only to hear its own yes/no panel. The registration is done at the
 * end of initLayout, so no event can arrive before the component tree exists.
 */
public class SpezErbschaft extends com.calbetra.forms.swing.FormDialog implements
        InputValueListener {
    /**
     * Every component field starts as null and is filled by its matching getter on the first call.
     * Code should read components through the getters, because a field stays null until its getter
     * has run.
     */
    private com.calbetra.swing.IFInfoButton infoButton = null;
    private javax.swing.JPanel contentPanel = null;
    private javax.swing.JLabel totalLabel = null;
    /**
     * Bound to the model like the inputs, but made non-editable in its getter, so it only displays
     * a value.
     */
    private IFIntegerField totalField = null;
    /**
     * Its selected index is what updateEnabledState reads to decide whether the name and
     * date-of-death labels are active.
     */
    private IFRadioPanel beteiligtRadioPanel = null;
    private IFRadioButton jaButton = null;
    private IFRadioButton neinButton = null;
    private javax.swing.JLabel beteiligtLabel = null;
    private javax.swing.JPanel beteiligtPanel = null;
    private IFTextField nameAdresseField = null;
    private IFDateField todestagField = null;
    private javax.swing.JLabel nameLabel = null;
    private javax.swing.JLabel todestagLabel = null;
    private TableEditorPanel erbTable = null;
    private javax.swing.JLabel bemerkungLabel = null;
    private javax.swing.JPanel erblasserPanel = null;
    /**
     * This is the default constructor
     */
    public SpezErbschaft() {
        super();
        // Builds and attaches the component tree, but adds no table columns; populateTables does
        // that separately.
        initLayout();
    }

    /**
     * This method initializes beteiligtRadioPanel	
     * 	
     * @return com.calbetra.swing.IFRadioPanel	
     */
    private IFRadioPanel getBeteiligtRadioPanel() {
        // Lazy creation: the first call builds and configures the panel, and later calls return
        // the same instance. The buttons are therefore added only once, however often the getter
        // is called.
        if (beteiligtRadioPanel == null) {
            beteiligtRadioPanel = new IFRadioPanel();
            beteiligtRadioPanel.setName("BeteiligtRadioPanel");
            beteiligtRadioPanel.setOrientation(0);
            beteiligtRadioPanel.setLayout(new java.awt.GridBagLayout());
            beteiligtRadioPanel.setUpdateMode(3);
            beteiligtRadioPanel.setModelId("F71_ERBSCHBETEILIGT");
            // Nein goes in row 0 and Ja in row 1 of the same column, both left-aligned. The two
            // choices stack vertically with Nein on top.
            java.awt.GridBagConstraints consGridBagConstraints2 = new java.awt.GridBagConstraints();
            consGridBagConstraints2.gridx = 0;
            consGridBagConstraints2.gridy = 0;
            consGridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
            java.awt.GridBagConstraints consGridBagConstraints1 = new java.awt.GridBagConstraints();
            consGridBagConstraints1.gridx = 0;
            consGridBagConstraints1.gridy = 1;
            consGridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
            // The nested getter call cannot recurse endlessly, because the field was assigned
            // before this point and the null check now fails. Nein is added before Ja.
            getBeteiligtRadioPanel().add(getNeinButton(), consGridBagConstraints2);
            getBeteiligtRadioPanel().add(getJaButton(), consGridBagConstraints1);
        }
        return beteiligtRadioPanel;
    }

    /**
     * This method initializes erbTable	
     * 	
     * @return com.calbetra.swing.table.TableEditorPanel	
     */
    private TableEditorPanel getErbTable() {
        if (erbTable == null) {
            erbTable = new TableEditorPanel();
            erbTable.setName("ErbTable");
            erbTable.setTitle("");
            erbTable.setModelIdentifier("F71_ERBSCHTAB");
            erbTable.setUpdateMode2(3);
        }
        return erbTable;
    }

    /**
     * This method initializes infoButton	
     * 	
     * @return com.calbetra.swing.IFInfoButton	
     */
    private com.calbetra.swing.IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new com.calbetra.swing.IFInfoButton();
            infoButton.setName("FormsInfoButton1");
            // The text asks whether an entry is an advance on inheritance or an inheritance, says
            // the date of death is needed for an inheritance, and repeats that the data is not
            // carried into the tax return.
            infoButton.setInfoText(
                    "Bitte geben Sie an, ob es sich um einen Erbvorbezug oder um eine Erbschaft handelt. " +
                    "Bei Erbschaft benötigen wir das entsprechende Todesdatum des Erblassers.\n" +
                    "\nBitte beachten Sie: Diese Daten werden nicht in die Steuererklärung übertragen.");
        }
        return infoButton;
    }

    /**
     * This method initializes jaButton	
     * 	
     * @return com.calbetra.swing.IFRadioButton	
     */
    private IFRadioButton getJaButton() {
        if (jaButton == null) {
            jaButton = new IFRadioButton();
            jaButton.setName("IFRadioButton");
            jaButton.setText("Ja");
            // Zero margins keep the two stacked buttons tight inside the radio panel. The same
            // setting is used for the Nein button.
            jaButton.setMargin(new java.awt.Insets(0,0,0,0));
        }
        return jaButton;
    }

    /**
     * This method initializes neinButton	
     * 	
     * @return com.calbetra.swing.IFRadioButton	
     */
    private IFRadioButton getNeinButton() {
        if (neinButton == null) {
            neinButton = new IFRadioButton();
            neinButton.setName("IFRadioButton1");
            neinButton.setText("Nein");
            neinButton.setMargin(new java.awt.Insets(0,0,0,0));
        }
        return neinButton;
    }

    /**
     * This method initializes contentPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private javax.swing.JPanel getContentPanel() {
        if (contentPanel == null) {
            contentPanel = new javax.swing.JPanel();
            contentPanel.setName("IFWizardDialogContentPane");
            contentPanel.setLayout(new java.awt.GridBagLayout());
            // Row 1 holds the table across both columns. Weights of 1.0 on both axes with BOTH
            // fill give it all spare space when the dialog is resized.
            java.awt.GridBagConstraints consGridBagConstraints3 = new java.awt.GridBagConstraints();
            consGridBagConstraints3.gridx = 0;
            consGridBagConstraints3.gridy = 1;
            consGridBagConstraints3.gridwidth = 2;
            consGridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
            consGridBagConstraints3.weightx = 1.0D;
            consGridBagConstraints3.weighty = 1.0D;
            consGridBagConstraints3.insets = new java.awt.Insets(0, 0, 0, 0);
            // Row 0, column 0 holds the info button, left-aligned, with a 4-pixel gap on its
            // right.
            java.awt.GridBagConstraints consGridBagConstraints = new java.awt.GridBagConstraints();
            consGridBagConstraints.gridx = 0;
            consGridBagConstraints.gridy = 0;
            consGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            consGridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
            // Row 2, column 0 holds the Total label, with 4 pixels above it.
            java.awt.GridBagConstraints consGridBagConstraints7 = new java.awt.GridBagConstraints();
            consGridBagConstraints7.gridx = 0;
            consGridBagConstraints7.gridy = 2;
            consGridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
            consGridBagConstraints7.insets = new java.awt.Insets(4, 0, 0, 4);
            // The total field shares row 2 in column 1. weightx 1.0 gives that cell the spare
            // width and EAST anchoring pushes the field right, so it ends 30 pixels short of the
            // panel's right edge.
            java.awt.GridBagConstraints consGridBagConstraints4 = new java.awt.GridBagConstraints();
            consGridBagConstraints4.gridx = 1;
            consGridBagConstraints4.gridy = 2;
            consGridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
            consGridBagConstraints4.weightx = 1.0D;
            consGridBagConstraints4.insets = new java.awt.Insets(4, 4, 0, 30);
            // Calls the getter from inside its own initializer. This returns the field already
            // assigned above, so it adds to the same panel.
            getContentPanel().add(getTotalField(), consGridBagConstraints4);
            // Row 4 holds the yes/no block, stretched across both columns with a 12-pixel gap
            // above it to set it apart from the table section.
            java.awt.GridBagConstraints consGridBagConstraints6 = new java.awt.GridBagConstraints();
            consGridBagConstraints6.gridx = 0;
            consGridBagConstraints6.gridy = 4;
            consGridBagConstraints6.gridwidth = 2;
            consGridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
            consGridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
            consGridBagConstraints6.weightx = 1.0D;
            consGridBagConstraints6.insets = new java.awt.Insets(12, 0, 0, 0);
            // Row 3 holds the remark label across both columns, 6 pixels below the total row.
            java.awt.GridBagConstraints consGridBagConstraints5 = new java.awt.GridBagConstraints();
            consGridBagConstraints5.gridx = 0;
            consGridBagConstraints5.gridy = 3;
            consGridBagConstraints5.gridwidth = 2;
            consGridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
            consGridBagConstraints5.insets = new java.awt.Insets(6, 0, 0, 0);
            // GridBagLayout places each component by its constraints, not by the order of the add
            // calls. Reordering these lines does not move anything on screen.
            contentPanel.add(getErbTable(), consGridBagConstraints3);
            contentPanel.add(getInfoButton(), consGridBagConstraints);
            contentPanel.add(getTotalLabel(), consGridBagConstraints7);
            contentPanel.add(getBeteiligtPanel(), consGridBagConstraints6);
            contentPanel.add(getBemerkungLabel(), consGridBagConstraints5);
        }
        return contentPanel;
    }

    /**
     * This method initializes totalLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private javax.swing.JLabel getTotalLabel() {
        if (totalLabel == null) {
            totalLabel = new javax.swing.JLabel();
            totalLabel.setName("JLabel1");
            totalLabel.setText("Total");
        }
        return totalLabel;
    }

    /**
     * This method initializes beteiligtLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private javax.swing.JLabel getBeteiligtLabel() {
        if (beteiligtLabel == null) {
            beteiligtLabel = new javax.swing.JLabel();
            beteiligtLabel.setName("JLabel2");
            beteiligtLabel.setText("Sind Sie beteiligt an einer Erbengemeinschaft oder unverteilten Erbschaft?");
        }
        return beteiligtLabel;
    }

    /**
     * This method initializes beteiligtPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private javax.swing.JPanel getBeteiligtPanel() {
        if (beteiligtPanel == null) {
            // The name/date block sits in column 1 of row 1. weightx 1.0 gives it the spare width,
            // and SOUTHWEST anchoring keeps it low and left in that cell.
            java.awt.GridBagConstraints consGridBagConstraints91 = new java.awt.GridBagConstraints();
            consGridBagConstraints91.gridx = 1;
            consGridBagConstraints91.weightx = 1.0D;
            consGridBagConstraints91.anchor = java.awt.GridBagConstraints.SOUTHWEST;
            consGridBagConstraints91.gridy = 1;
            // The radio panel sits in column 0 of row 1 with no horizontal weight. weighty 1.0 and
            // a 21-pixel bottom inset control how it lines up vertically with the name/date block
            // beside it.
            java.awt.GridBagConstraints consGridBagConstraints13 = new java.awt.GridBagConstraints();
            consGridBagConstraints13.gridx = 0;
            consGridBagConstraints13.gridy = 1;
            consGridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
            consGridBagConstraints13.weightx = 0.0D;
            consGridBagConstraints13.weighty = 1.0D;
            consGridBagConstraints13.insets = new java.awt.Insets(0, 4, 21, 8);
            // The question label fills row 0 across both columns, 2 pixels above the answer row.
            java.awt.GridBagConstraints consGridBagConstraints9 = new java.awt.GridBagConstraints();
            consGridBagConstraints9.gridx = 0;
            consGridBagConstraints9.gridy = 0;
            consGridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
            consGridBagConstraints9.gridwidth = 2;
            consGridBagConstraints9.insets = new java.awt.Insets(0, 0, 2, 0);
            beteiligtPanel = new javax.swing.JPanel();
            beteiligtPanel.setName("JPanel1");
            beteiligtPanel.setLayout(new java.awt.GridBagLayout());
            // These add calls pull in the radio panel, the label and the name/date block through
            // their lazy getters.
            beteiligtPanel.add(getBeteiligtRadioPanel(), consGridBagConstraints13);
            beteiligtPanel.add(getBeteiligtLabel(), consGridBagConstraints9);
            beteiligtPanel.add(getErblasserPanel(), consGridBagConstraints91);
        }
        return beteiligtPanel;
    }

    /**
     * This method initializes bemerkungLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private javax.swing.JLabel getBemerkungLabel() {
        if (bemerkungLabel == null) {
            bemerkungLabel = new javax.swing.JLabel();
            bemerkungLabel.setName("LabelBemerkung");
            bemerkungLabel.setText("Es erfolgt keine Übertragung in die Steuererklärung.");
        }
        return bemerkungLabel;
    }

    /**
     * This method initializes nameAdresseField	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */
    private IFTextField getNameAdresseField() {
        if (nameAdresseField == null) {
            nameAdresseField = new IFTextField();
            nameAdresseField.setName("NameAdresse");
            nameAdresseField.setUpdateMode(3);
            nameAdresseField.setModelId("F71_ERBGEMEINNAME");
            nameAdresseField.setColumns(20);
        }
        return nameAdresseField;
    }

    /**
     * This method initializes nameLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private javax.swing.JLabel getNameLabel() {
        if (nameLabel == null) {
            nameLabel = new javax.swing.JLabel();
            nameLabel.setName("NameLabel");
            nameLabel.setText("Name / Adresse");
        }
        return nameLabel;
    }

    /**
     * This method initializes todestagField	
     * 	
     * @return com.calbetra.swing.IFDateField	
     */
    private IFDateField getTodestagField() {
        if (todestagField == null) {
            todestagField = new IFDateField();
            todestagField.setName("Todestag");
            todestagField.setUpdateMode(3);
            todestagField.setModelId("F71_TODERBLASSTG");
            todestagField.setColumns(8);
        }
        return todestagField;
    }

    /**
     * This method initializes todestagLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private javax.swing.JLabel getTodestagLabel() {
        if (todestagLabel == null) {
            todestagLabel = new javax.swing.JLabel();
            todestagLabel.setName("TodestagLabel");
            todestagLabel.setText("Todestag des Erblassers");
        }
        return todestagLabel;
    }

    /**
     * This method initializes totalField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getTotalField() {
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setName("Total");
            // The user cannot type into this field; whatever it shows arrives through its model
            // binding.
            totalField.setEditable(false);
            totalField.setColumns(8);
            totalField.setModelId("F71_ERBSCHAFTTOT");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }
    /**
     * This method initializes this
     * 
     */
    private void initLayout() {
        // Validation is switched on here but not in the other two dialogs in this package.
        this.setFormId("spezialdeklarationen");
        this.setName("SpezErhaltKapital");
        this.setValidationEnabled(true);
        this.setSize(462, 406);
        this.setDialogTitle("Erhaltene Schenkungen, Erbvorbezüge und Erbschaften");
        // Building the content panel here creates every component, including the radio panel that
        // the next line registers on.
        this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
        getBeteiligtRadioPanel().addInputValueListener(this);
    }

    /* (non-Javadoc)
     * @see com.calbetra.swing.event.InputValueListener#inputValueChanged(com.calbetra.swing.event.InputValueEvent)
     */
    public void inputValueChanged(InputValueEvent e) {
        // The source check makes the handler ignore events from anything other than the yes/no
        // panel.
        if ( e.getSource() == getBeteiligtRadioPanel() ) {
            // enable fields accordingly
            updateEnabledState();
        }
    }

    /* (non-Javadoc)
     * @see com.calbetra.forms.swing.FormDialog#populateTables()
     */
    public void populateTables() {
        // Adds four columns in this order: date, giver, kind and value.
        getErbTable().addColumn(new DateColumn2("Datum", "F71_ERBSCHDAT", 10));
        getErbTable().addColumn(new TextFieldColumn("Erhalten von", "F71_ERBSCHVON", 25));
        LookupColumn erbartLookup = new LookupColumn("Art", "F71_ERBSCHART", 100);
        // An empty entry comes first, ahead of the three kinds of receipt.
        erbartLookup.addLookupValue("");
        erbartLookup.addLookupValue("Schenkung");
        erbartLookup.addLookupValue("Erbvorbezug");
        erbartLookup.addLookupValue("Erbschaft");
        getErbTable().addColumn(erbartLookup);
        getErbTable().addColumn(new NumberColumn3("Wert Fr.", "F71_ERBSCHBET", 10));
        // Runs once after the columns exist, so the labels match the radio panel's current
        // selection before any change event arrives.
        updateEnabledState();
    }

    /**
     * Takes the selected index of the yes/no panel. An index of -1 (nothing selected) or 0
     * disables the name and date-of-death labels; any other index, for example 1, enables them. It
     * changes only the enabled state of those two labels. It is public and can be called again at
     * any time, because it only reads the current selection.
     */
    public void updateEnabledState() {
        // check if the "beteiligt an Erbengemeinschaft..." is radiated
        if ( getBeteiligtRadioPanel().getSelectedIndex() == -1 ||
                getBeteiligtRadioPanel().getSelectedIndex() == 0 ) {
            // disable the dependent labels
            getNameLabel().setEnabled(false);
            getTodestagLabel().setEnabled(false);
        } else {
            getNameLabel().setEnabled(true);
            getTodestagLabel().setEnabled(true);
        }
    }

    /**
     * This method initializes erblasserPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private javax.swing.JPanel getErblasserPanel() {
        if (erblasserPanel == null) {
            // Builds a 2x2 grid with labels in column 0 and inputs in column 1: name/address in
            // row 0 and date of death in row 1. Row 0 gets 2 pixels of space below it.
            java.awt.GridBagConstraints consGridBagConstraints11 = new java.awt.GridBagConstraints();
            consGridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
            consGridBagConstraints11.gridx = 0;
            consGridBagConstraints11.gridy = 1;
            consGridBagConstraints11.insets = new java.awt.Insets(0, 0, 0, 8);
            java.awt.GridBagConstraints consGridBagConstraints10 = new java.awt.GridBagConstraints();
            consGridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
            consGridBagConstraints10.gridx = 0;
            consGridBagConstraints10.gridy = 0;
            consGridBagConstraints10.insets = new java.awt.Insets(0, 0, 2, 8);
            java.awt.GridBagConstraints consGridBagConstraints8 = new java.awt.GridBagConstraints();
            consGridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
            consGridBagConstraints8.gridx = 1;
            consGridBagConstraints8.gridy = 1;
            // Only the date field's cell has horizontal weight, so spare width goes to column 1
            // and both inputs stay left-aligned next to their labels.
            consGridBagConstraints8.weightx = 1.0D;
            consGridBagConstraints8.insets = new java.awt.Insets(0, 0, 0, 4);
            java.awt.GridBagConstraints consGridBagConstraints = new java.awt.GridBagConstraints();
            consGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            consGridBagConstraints.gridx = 1;
            consGridBagConstraints.gridy = 0;
            consGridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 0);
            erblasserPanel = new javax.swing.JPanel();
            erblasserPanel.setLayout(new java.awt.GridBagLayout());
            // Here too, the constraints rather than the add order decide which cell each field and
            // label lands in.
            erblasserPanel.add(getNameAdresseField(), consGridBagConstraints);
            erblasserPanel.add(getTodestagField(), consGridBagConstraints8);
            erblasserPanel.add(getNameLabel(), consGridBagConstraints10);
            erblasserPanel.add(getTodestagLabel(), consGridBagConstraints11);
        }
        return erblasserPanel;
    }

}
