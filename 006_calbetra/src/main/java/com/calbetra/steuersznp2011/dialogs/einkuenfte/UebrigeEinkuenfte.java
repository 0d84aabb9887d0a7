/*
 * Builds the form for other income and gains as one fixed panel of labelled integer fields, a
 * combo box and two zoom buttons that open detail dialogs. The constructor calls initialize, which
 * sets the dialog's notes, section title and help, places mainPanel in the centre, registers this
 * dialog as action listener on both buttons and fills wohnrechtComboBox. Every component is
 * created by its getter on first call and reused after that, so the layout methods can call
 * getters in any order. When a button fires, handleCommand matches its action command and opens
 * UebrigeEinkuenfteZoomWeitere or Lotterie on this dialog's own data model; any other command goes
 * to FormDialog.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.dialogs.wertschriften.Lotterie;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * UebrigeEinkuenfte is the form for other income and gains
 */
public class UebrigeEinkuenfte extends FormDialog {

    /**
     * Each component is kept in a field that starts null, so its getter builds it once and later
     * calls return the same instance.
     */
    private JLabel weitereEinkuenfteLabel = null;
    private JLabel erbschaftenLabel = null;
    private JLabel lotterieLabel = null;
    private IFIntegerField lottogewinnField = null;
    private IFIntegerField weitereField = null;
    private IFIntegerField unverteilteErbschaftenField = null;
    private IFDialogButton weitereZoomButton = null;
    private JLabel eigennutzungLabel = null;
    private IFInfoButton eigennutzungInfoButton = null;
    private IFIntegerField wohnrechtField = null;
    private JPanel mainPanel = null;
    private JPanel wohnrechtPanel = null;
    private IFComboBox wohnrechtComboBox = null;
    private IFDialogButton unterhaltZoomButton = null;
    private JPanel erbschaftenPanel = null;
    private IFInfoButton liegenschaftInfoButton = null;

    /**
     * This is the default constructor
     */
    public UebrigeEinkuenfte() {
        super();
        // initialize must run from the constructor: it builds the whole component tree and
        // registers the button listeners, and nothing else in this class triggers it.
        initialize();
    }

    private IFInfoButton getEigennutzungInfoButton() {
        // Lazy getter: the button and its info text are created on the first call only; this
        // button is placed at column 1 of wohnrechtPanel, between the label and the combo box.
        if (eigennutzungInfoButton == null) {
            eigennutzungInfoButton = new IFInfoButton();
            eigennutzungInfoButton.setName("IFDialogButton");
            eigennutzungInfoButton.setInfoText("Hier ist der Eigennutzungswert des erhaltenen resp. erworbenen Wohnrechts einzusetzen.");
        }
        return eigennutzungInfoButton;
    }

    private JLabel getEigennutzungLabel() {
        if (eigennutzungLabel == null) {
            eigennutzungLabel = new JLabel();
            eigennutzungLabel.setName("JLabel");
            eigennutzungLabel.setText("Eigennutzungswert des Wohnrechtsberechtigten");
        }
        return eigennutzungLabel;
    }

    /**
     * The text of this label names the row that holds weitereField and the WEITERE zoom button in
     * mainPanel.
     */
    private JLabel getWeitereLabel() {
        if (weitereEinkuenfteLabel == null) {
            weitereEinkuenfteLabel = new JLabel();
            weitereEinkuenfteLabel.setName("JLabel2");
            weitereEinkuenfteLabel.setText("Weitere Einkünfte und Gewinne, Genossennutzen etc.");
        }
        return weitereEinkuenfteLabel;
    }

    private JLabel getErbschaftenLabel() {
        if (erbschaftenLabel == null) {
            erbschaftenLabel = new JLabel();
            erbschaftenLabel.setName("JLabel3");
            erbschaftenLabel.setText("Einkommen aus unverteilten Erbschaften");
        }
        return erbschaftenLabel;
    }

    private JLabel getLotterieLabel() {
        if (lotterieLabel == null) {
            lotterieLabel = new JLabel();
            lotterieLabel.setName("JLabel8");
            lotterieLabel.setText("Lotterie-, Sporttoto- und Lottogewinne");
        }
        return lotterieLabel;
    }

    /**
     * This method initializes mainPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMainPanel() {
        // The null test makes this a one-time build. mainPanel is assigned before the first
        // this.getMainPanel() call below, so those nested calls return the half-built panel
        // instead of entering this branch again; moving the assignment below them would recurse
        // without end.
        if (mainPanel == null) {
            // Constraints are declared out of row order. The grid that results is: row 0
            // wohnrechtPanel (columns 0-1) and wohnrechtField (column 3); row 3 erbschaftenPanel
            // and unverteilteErbschaftenField; row 4 the lottery label, lottogewinnField and the
            // LOTTO button (column 4); row 11 the further-income label, weitereField and the
            // WEITERE button. Rows with no components, such as 1-2 and 5-10, take no height in
            // GridBagLayout, so only the order of the row numbers matters.
            GridBagConstraints gridBagConstraints911 = new GridBagConstraints();
                gridBagConstraints911.gridx = 0;
                gridBagConstraints911.fill = GridBagConstraints.BOTH;
                gridBagConstraints911.gridy = 3;
            GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
                gridBagConstraints71.gridx = 4;
                gridBagConstraints71.insets = new Insets(0, 4, 2, 0);
                gridBagConstraints71.gridy = 4;
            // Created here but filled in only further down, just before wohnrechtPanel is added
            // with it.
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            mainPanel = new JPanel();
            mainPanel.setName("JPanel1");
            mainPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints611 = new GridBagConstraints();
                gridBagConstraints611.gridx = 0;
                gridBagConstraints611.gridy = 4;
                gridBagConstraints611.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints611.anchor = GridBagConstraints.WEST;
                // weightx 1.0 on the column-0 labels gives that column all spare width, so the
                // fields in column 3 and the buttons in column 4 keep their preferred size at the
                // right.
                gridBagConstraints611.weightx = 1.0D;
                gridBagConstraints611.insets = new Insets(0, 0, 2, 6);
            this.getMainPanel().add(this.getLotterieLabel(), gridBagConstraints611);
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
                gridBagConstraints21.gridx = 0;
                gridBagConstraints21.gridy = 11;
                gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints21.anchor = GridBagConstraints.WEST;
                gridBagConstraints21.weightx = 1.0D;
                gridBagConstraints21.insets = new Insets(0, 0, 0, 6);
            mainPanel.add(this.getWeitereLabel(), gridBagConstraints21);
            GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
                gridBagConstraints91.gridx = 4;
                gridBagConstraints91.gridy = 11;
                gridBagConstraints91.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 3;
                gridBagConstraints.gridy = 3;
                gridBagConstraints.insets = new Insets(0, 2, 2, 0);
            // Add order does not decide position; GridBagLayout places each component by the gridx
            // and gridy of the constraints passed with it.
            mainPanel.add(this.getWeitereZoomButton(), gridBagConstraints91);
            this.getMainPanel().add(this.getUnverteilteErbschaftenField(), gridBagConstraints);
            GridBagConstraints gridBagConstraints321 = new GridBagConstraints();
                gridBagConstraints321.gridx = 3;
                gridBagConstraints321.gridy = 4;
                gridBagConstraints321.insets = new Insets(0, 2, 2, 0);
            this.getMainPanel().add(this.getLottogewinnField(), gridBagConstraints321);
            GridBagConstraints gridBagConstraints311 = new GridBagConstraints();
                gridBagConstraints311.gridx = 3;
                gridBagConstraints311.gridy = 0;
                gridBagConstraints311.insets = new Insets(0, 2, 2, 0);
            GridBagConstraints gridBagConstraints411 = new GridBagConstraints();
                gridBagConstraints411.gridx = 3;
                gridBagConstraints411.gridy = 11;
                gridBagConstraints411.insets = new Insets(0, 2, 0, 0);
            // wohnrechtPanel spans columns 0 and 1 (gridwidth 2) and fills horizontally, so its
            // own layout can push the combo box to the right edge of that span.
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.gridwidth = 2;
            gridBagConstraints11.weightx = 1.0D;
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.insets = new Insets(0, 0, 0, 2);
            mainPanel.add(getWohnrechtField(), gridBagConstraints311);
            mainPanel.add(getWeitereField(), gridBagConstraints411);
            mainPanel.add(getWohnrechtPanel(), gridBagConstraints11);
            mainPanel.add(getUnterhaltZoomButton(), gridBagConstraints71);
            mainPanel.add(getErbschaftenPanel(), gridBagConstraints911);
        }
        return mainPanel;
    }

    /**
     * Shows the lottery amount but is not editable here; the LOTTO button in the same row opens
     * the Lotterie dialog, which receives this dialog's data model.
     */
    private IFIntegerField getLottogewinnField() {
        if (lottogewinnField == null) {
            lottogewinnField = new IFIntegerField();
            lottogewinnField.setName("Lottogewinn02");
            lottogewinnField.setOpaque(false);
            lottogewinnField.setColumns(8);
            lottogewinnField.setUpdateMode(3);
            lottogewinnField.setEditable(false);
            lottogewinnField.setModelId("K2_ELOTTO02");
            lottogewinnField.setEnabled(true);
         }
         return lottogewinnField;
    }

    /**
     * Read-only like lottogewinnField; the WEITERE button in the same row opens
     * UebrigeEinkuenfteZoomWeitere, which receives this dialog's data model. All amount fields use
     * 8 columns so column 3 stays one width.
     */
    private IFIntegerField getWeitereField() {
        if (weitereField == null) {
            weitereField = new IFIntegerField();
            weitereField.setName("Weitere02");
            weitereField.setUpdateMode(3);
            weitereField.setEditable(false);
            weitereField.setColumns(8);
            weitereField.setModelId("K2_WeitereEinkuenfte02");
        }
        return weitereField;
    }

    /**
     * This is the only field in this form given an explicit minimum value; -2.147483648E9 is
     * Integer.MIN_VALUE written as a double.
     */
    private IFIntegerField getUnverteilteErbschaftenField() {
        if (unverteilteErbschaftenField == null) {
            unverteilteErbschaftenField = new IFIntegerField();
            unverteilteErbschaftenField.setName("WeitereEink02");
            unverteilteErbschaftenField.setUpdateMode(3);
            unverteilteErbschaftenField.setModelId("K2_EinkommenUnverteilteErbschaften");
            unverteilteErbschaftenField.setColumns(8);
            // allow negative amounts down to the int range
            unverteilteErbschaftenField.setMinimumValue(-2.147483648E9);
        }
        return unverteilteErbschaftenField;
    }

    /**
     * This method initializes weitereZoomButton
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getWeitereZoomButton() {
        // Zoom button without text. Its action command WEITERE is the string handleCommand tests.
        // setDefaultCapable(false) keeps it from becoming the dialog's default button, so pressing
        // Enter does not open the detail dialog.
        if (weitereZoomButton == null) {
            weitereZoomButton = new IFDialogButton();
            weitereZoomButton.setName("WeiterZoomButton");
            weitereZoomButton.setText("");
            weitereZoomButton.setMargin(new Insets(0, 0, 0, 0));
            weitereZoomButton.setActionCommand("WEITERE");
            weitereZoomButton.setDefaultCapable(false);
        }
        return weitereZoomButton;
    }

    /**
     * This method initializes wohnrechtField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getWohnrechtField() {
        // Editable amount at column 3 of row 0, in the same row as wohnrechtPanel with its label,
        // info button and combo box.
        if (wohnrechtField == null) {
            wohnrechtField = new IFIntegerField();
            wohnrechtField.setName("Wohnrecht02");
            wohnrechtField.setUpdateMode(3);
            wohnrechtField.setModelId("K2_WohnrechtNehmerKanton02");
            wohnrechtField.setColumns(8);
        }
        return wohnrechtField;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
       // Notes category and key, section title and help are set before the panel is added; the
       // help setup receives this dialog itself.
       setNoteCategory("Hauptnotizen");
       setNoteKey("NotizUebrigeEinkuenfte");
       setSectionTitle("1.  Einkünfte");
       HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
       this.setName("UebrigeEinkuenfte");
       // Fixed 676 x 306 size with resizing off; the layout weights only decide how the columns
       // share that width.
       setResizableDialog(false);
       this.setSize(676, 306);
       this.add(getMainPanel(), BorderLayout.CENTER);
       this.setDialogTitle("Übrige Einkünfte und Gewinne");
        getWeitereZoomButton().setDefaultCapable(false);
        // Both buttons get this dialog as action listener; their commands WEITERE and LOTTO are
        // the ones handleCommand answers itself.
        getWeitereZoomButton().addActionListener(this);
        getUnterhaltZoomButton().setDefaultCapable(false);
        getUnterhaltZoomButton().addActionListener(this);
       
       // Runs after getMainPanel has created the combo box via getWohnrechtPanel, so the same
       // instance that is on screen gets filled.
       ComboUtilities.fillUsufructCombo(getWohnrechtComboBox());
    }

    @Override
    public void afterModelSet() {
        // Hands the attached data model to DialogUtilities.prepareModel;
        // UebrigeEinkuenfteZoomWeitere makes the same call in its own afterModelSet.
        DialogUtilities.prepareModel(this.getDataModel());
    }

    @Override
    public void handleCommand(Component comp, String command, Object value) {

       // command is dereferenced with equals, so it must not be null.
       if (command.equals("WEITERE")) {
           // A new detail dialog is built on every click through DialogFactory, with this dialog's
           // owner window. It gets this dialog's data model through setModel2 before it is shown,
           // so both dialogs work on one model.
           IFDialog dialog = DialogFactory.createDialog(new UebrigeEinkuenfteZoomWeitere(), getOwnerWindow());
           dialog.setModel2(this.getDataModel());
           dialog.setVisible(true);
           
       } else if  (command.equals("LOTTO")) {
           // Same pattern as the WEITERE branch, for the Lotterie dialog.
           IFDialog d = DialogFactory.createDialog(new Lotterie(), getOwnerWindow()); 

           d.setModel2(this.getDataModel());
           d.setVisible(true);
       } else {
          // Commands not matched here pass to FormDialog unchanged.
          super.handleCommand(comp, command, value);
       }
    }

    /**
     * This method initializes wohnrechtPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getWohnrechtPanel() {
        // Three components in one row: eigennutzungLabel at column 0 takes all spare width
        // (weightx 1) without stretching, so the info button at column 1 and the combo box at
        // column 2 sit at the right edge. They are added in a different order from their columns.
        if (wohnrechtPanel == null) {
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            wohnrechtPanel = new JPanel();
            wohnrechtPanel.setLayout(new GridBagLayout());
            gridBagConstraints21.gridx = 1;
            gridBagConstraints21.gridy = 0;
            gridBagConstraints21.insets = new Insets(0, 6, 0, 6);
            gridBagConstraints31.gridx = 2;
            gridBagConstraints31.gridy = 0;
            gridBagConstraints31.weightx = 0.0D;
            gridBagConstraints31.fill = GridBagConstraints.NONE;
            gridBagConstraints41.gridx = 0;
            gridBagConstraints41.gridy = 0;
            gridBagConstraints41.weightx = 1.0D;
            gridBagConstraints41.anchor = GridBagConstraints.WEST;
            gridBagConstraints41.fill = GridBagConstraints.NONE;
            gridBagConstraints41.insets = new Insets(0, 0, 0, 0);
            wohnrechtPanel.add(getEigennutzungInfoButton(), gridBagConstraints21);
            wohnrechtPanel.add(getWohnrechtComboBox(), gridBagConstraints31);
            wohnrechtPanel.add(getEigennutzungLabel(), gridBagConstraints41);
        }
        return wohnrechtPanel;
    }

    /**
     * This method initializes wohnrechtComboBox
     * 
     * @return com.calbetra.swing.IFComboBox
     */
    private IFComboBox getWohnrechtComboBox() {
        // Only a model id and update mode are set here; the entries come from
        // ComboUtilities.fillUsufructCombo, called in initialize.
        if (wohnrechtComboBox == null) {
            wohnrechtComboBox = new IFComboBox();
            wohnrechtComboBox.setModelId("K2_WohnrechtNehmerZuschlag");
            wohnrechtComboBox.setUpdateMode(3);
        }
        return wohnrechtComboBox;
    }

    /**
     * This method initializes unterhaltZoomButton
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getUnterhaltZoomButton() {
        // Its action command is LOTTO, which handleCommand answers by opening the Lotterie dialog;
        // it sits at column 4 of row 4, beside lottogewinnField.
        if (unterhaltZoomButton == null) {
            unterhaltZoomButton = new IFDialogButton();
            unterhaltZoomButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            unterhaltZoomButton.setActionCommand("LOTTO");
            unterhaltZoomButton.setMargin(new Insets(0, 0, 0, 0));
            unterhaltZoomButton.setDefaultCapable(false);
            unterhaltZoomButton.setName("UnterhaltZoomButton");
        }
        return unterhaltZoomButton;
    }

    /**
     * This method initializes erbschaftenPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getErbschaftenPanel() {
        // Pairs erbschaftenLabel (column 0, taking spare width) with liegenschaftInfoButton
        // (column 1); the panel itself is placed in row 3 of mainPanel, left of
        // unverteilteErbschaftenField.
        if (erbschaftenPanel == null) {
            GridBagConstraints gridBagConstraints01 = new GridBagConstraints();
                gridBagConstraints01.gridx = 1;
                gridBagConstraints01.insets = new Insets(0, 6, 0, 6);
                gridBagConstraints01.gridy = 0;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(0, 0, 2, 6);
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.weightx = 1.0D;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            erbschaftenPanel = new JPanel();
            erbschaftenPanel.setLayout(new GridBagLayout());
            erbschaftenPanel.add(this.getErbschaftenLabel(), gridBagConstraints);
            erbschaftenPanel.add(getLiegenschaftInfoButton(), gridBagConstraints01);
        }
        return erbschaftenPanel;
    }

    /**
     * This method initializes liegenschaftInfoButton	
     * 	
     * @return com.calbetra.swing.IFInfoButton	
     */
    private IFInfoButton getLiegenschaftInfoButton() {
        // Lazy getter; the info text refers the user to the Liegenschaften dialog for property
        // values and mortgage debts.
        if (liegenschaftInfoButton == null) {
            liegenschaftInfoButton = new IFInfoButton();
            liegenschaftInfoButton.setName("IFDialogButton");
            liegenschaftInfoButton.setInfoText("Liegenschaftswerte und Grundpfandschulden müssen im Liegenschaften-Dialog anteilsmässig erfasst werden.");
        }
        return liegenschaftInfoButton;
    }

}
