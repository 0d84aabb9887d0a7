/*
 * Builds the form panel for other income and gains, where integer fields bound to form-model
 * elements by model id sit in one GridBagLayout beside labels, info buttons and a combo.
 * Components are created lazily by their getters, so the first getMainPanel call from initLayout
 * builds the whole tree and later calls reuse the same instances. The two zoom buttons carry the
 * action commands WEITERE and LOTTO and have this panel as their listener. executeCommand turns
 * those and other command codes into detail dialogs that get this panel's form model. On every
 * model change the spouse information is reloaded through DialogUtilities.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.util.Alert;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2008.dialogs.wertschriften.Lotterie;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class UebrigeEinkuenfte extends FormMainPanel {

    /**
     * Each component field stays null until its getter first runs; the getter then builds,
     * configures and caches it, so every later call returns the same instance that sits in the
     * layout.
     */
    private JLabel weitereEinkuenfteLabel = null;

    private JLabel erbschaftenLabel = null;

    private JLabel lottoLabel = null;

    private IFIntegerField lottoField = null;

    private IFIntegerField weitereField = null;

    private IFIntegerField erbschaftenField = null;

    private IFDialogButton weitereZoomButton = null;

    private JLabel eigennutzungLabel = null;

    private IFInfoButton eigennutzungInfoButton = null;

    private IFIntegerField wohnrechtField = null;

    private JPanel mainPanel = null;

    private JPanel wohnrechtPanel = null;

    private IFComboBox wohnrechtCombo = null;

    private IFDialogButton lottoZoomButton = null;

    private JPanel erbschaftenPanel = null;

    private IFInfoButton liegenschaftInfoButton = null;

    /**
     * This is the default constructor
     */
    public UebrigeEinkuenfte() {
        super();
        // Builds the whole component tree; the listener registration and combo setup inside it
        // work on components that only exist once the lazy getters have run here.
        initLayout();

    }

    /**
     * Info button shown to the right of the Eigennutzung label in the Wohnrecht panel; only its
     * name and the info text it shows are set.
     */
    private IFInfoButton getEigennutzungInfoButton() {
        if (eigennutzungInfoButton == null) {
            eigennutzungInfoButton = new IFInfoButton();
            eigennutzungInfoButton.setName("IFDialogButton");
            eigennutzungInfoButton
                    .setInfoText("Hier ist der Eigennutzungswert des erhaltenen resp. erworbenen Wohnrechts einzusetzen.");
        }
        return eigennutzungInfoButton;
    }

    /**
     * This method initializes eigennutzungLabel
     */
    private JLabel getEigennutzungLabel() {
        if (eigennutzungLabel == null) {
            eigennutzungLabel = new JLabel();
            eigennutzungLabel.setName("JLabel");
            eigennutzungLabel.setText("Eigennutzungswert des Wohnrechtsberechtigten");
        }
        return eigennutzungLabel;

    }

    /**
     * This method initializes weitereEinkuenfteLabel
     */
    private JLabel getWeitereEinkuenfteLabel() {
        if (weitereEinkuenfteLabel == null) {
            weitereEinkuenfteLabel = new JLabel();
            weitereEinkuenfteLabel.setName("JLabel2");
            weitereEinkuenfteLabel.setText("Weitere Einkünfte und Gewinne, Genossennutzen etc.");
        }
        return weitereEinkuenfteLabel;
    }

    /**
     * This method initializes erbschaftenLabel
     */
    private JLabel getErbschaftenLabel() {
        if (erbschaftenLabel == null) {
            erbschaftenLabel = new JLabel();
            erbschaftenLabel.setName("JLabel3");
            erbschaftenLabel.setText("Einkommen aus unverteilten Erbschaften");
        }
        return erbschaftenLabel;
    }

    /**
     * This method initializes lottoLabel
     */
    private JLabel getLottoLabel() {
        if (lottoLabel == null) {
            lottoLabel = new JLabel();
            lottoLabel.setName("JLabel8");
            lottoLabel.setText("Lotto- und Totogewinne");
        }
        return lottoLabel;
    }

    /**
     * This method initializes mainPanel
     */
    private JPanel getMainPanel() {
        // One grid: labels and label panels in column 0, integer fields in column 3, zoom buttons
        // in column 4, on rows 0, 3, 4 and 11. Rows 1-2 and 5-10 and column 2 contain no
        // component, so GridBagLayout gives them no size and the four used rows sit directly below
        // each other.
        if (mainPanel == null) {
            GridBagConstraints erbschaftenPanelConstraints = new GridBagConstraints();
            erbschaftenPanelConstraints.gridx = 0;
            erbschaftenPanelConstraints.fill = GridBagConstraints.BOTH;
            erbschaftenPanelConstraints.gridy = 3;
            GridBagConstraints lottoZoomButtonConstraints = new GridBagConstraints();
            lottoZoomButtonConstraints.gridx = 4;
            lottoZoomButtonConstraints.insets = new Insets(0, 4, 2, 0);
            lottoZoomButtonConstraints.gridy = 4;
            GridBagConstraints wohnrechtPanelConstraints = new GridBagConstraints();
            // The field is assigned before any add, so the nested getMainPanel() calls below
            // return this instance at once; moving them above this assignment would make the
            // getter call itself without end.
            mainPanel = new JPanel();
            mainPanel.setName("JPanel1");
            mainPanel.setLayout(new GridBagLayout());
            GridBagConstraints lottoLabelConstraints = new GridBagConstraints();
            lottoLabelConstraints.gridx = 0;
            lottoLabelConstraints.gridy = 4;
            lottoLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
            lottoLabelConstraints.anchor = GridBagConstraints.WEST;
            // Columns 3 and 4 carry no horizontal weight, so the fields and zoom buttons keep
            // their preferred width at the right while the label side takes the extra width.
            lottoLabelConstraints.weightx = 1.0D;
            lottoLabelConstraints.insets = new Insets(0, 0, 2, 6);
            getMainPanel().add(getLottoLabel(), lottoLabelConstraints);
            GridBagConstraints weitereEinkuenfteLabelConstraints = new GridBagConstraints();
            weitereEinkuenfteLabelConstraints.gridx = 0;
            weitereEinkuenfteLabelConstraints.gridy = 11;
            weitereEinkuenfteLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
            weitereEinkuenfteLabelConstraints.anchor = GridBagConstraints.WEST;
            weitereEinkuenfteLabelConstraints.weightx = 1.0D;
            weitereEinkuenfteLabelConstraints.insets = new Insets(0, 0, 0, 6);
            mainPanel.add(getWeitereEinkuenfteLabel(), weitereEinkuenfteLabelConstraints);
            GridBagConstraints weitereZoomButtonConstraints = new GridBagConstraints();
            weitereZoomButtonConstraints.gridx = 4;
            weitereZoomButtonConstraints.gridy = 11;
            weitereZoomButtonConstraints.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints wohnrechtFieldConstraints = new GridBagConstraints();
            wohnrechtFieldConstraints.gridx = 3;
            wohnrechtFieldConstraints.gridy = 3;
            wohnrechtFieldConstraints.insets = new Insets(0, 2, 2, 0);
            mainPanel.add(getWeitereZoomButton(), weitereZoomButtonConstraints);
            // The Erbschaften field goes to column 3, row 3, next to the Erbschaften panel, using
            // the constraints object named for the Wohnrecht field; the Wohnrecht field itself is
            // placed with wohnrechtConstraints in row 0.
            getMainPanel().add(getErbschaftenField(), wohnrechtFieldConstraints);
            GridBagConstraints lottoFieldConstraints = new GridBagConstraints();
            lottoFieldConstraints.gridx = 3;
            lottoFieldConstraints.gridy = 4;
            lottoFieldConstraints.insets = new Insets(0, 2, 2, 0);
            getMainPanel().add(getLottoField(), lottoFieldConstraints);
            GridBagConstraints wohnrechtConstraints = new GridBagConstraints();
            wohnrechtConstraints.gridx = 3;
            wohnrechtConstraints.gridy = 0;
            wohnrechtConstraints.insets = new Insets(0, 2, 2, 0);
            GridBagConstraints weitereFieldConstraints = new GridBagConstraints();
            weitereFieldConstraints.gridx = 3;
            weitereFieldConstraints.gridy = 11;
            weitereFieldConstraints.insets = new Insets(0, 2, 0, 0);
            wohnrechtPanelConstraints.gridx = 0;
            wohnrechtPanelConstraints.gridy = 0;
            wohnrechtPanelConstraints.anchor = GridBagConstraints.WEST;
            // Spans columns 0 and 1 and fills them horizontally, so the combo at the right end of
            // the Wohnrecht panel lines up just left of the Wohnrecht field in column 3.
            wohnrechtPanelConstraints.gridwidth = 2;
            wohnrechtPanelConstraints.weightx = 1.0D;
            wohnrechtPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
            wohnrechtPanelConstraints.insets = new Insets(0, 0, 0, 2);
            mainPanel.add(getWohnrechtField(), wohnrechtConstraints);
            mainPanel.add(getWeitereField(), weitereFieldConstraints);
            mainPanel.add(getWohnrechtPanel(), wohnrechtPanelConstraints);
            mainPanel.add(getLottoZoomButton(), lottoZoomButtonConstraints);

            // Row 3, column 0, filling its cell in both directions; it has no weight of its own,
            // so its width follows column 0 as set by the other components there.
            mainPanel.add(getErbschaftenPanel(), erbschaftenPanelConstraints);

        }
        return mainPanel;
    }

    /**
     * This method initializes lottoField
     */
    private IFIntegerField getLottoField() {
        if (lottoField == null) {
            lottoField = new IFIntegerField();
            lottoField.setName("Lottogewinn02");
            lottoField.setOpaque(false);
            lottoField.setColumns(8);
            lottoField.setUpdateMode(3);
            // Read-only here; the LOTTO zoom button beside it in column 4 opens the Lotterie
            // dialog on the same form model.
            lottoField.setEditable(false);
            lottoField.setModelId("K2_ELOTTO02");
            lottoField.setEnabled(true);
        }
        return lottoField;

    }

    /**
     * This method initializes weitereField
     */
    private IFIntegerField getWeitereField() {
        if (weitereField == null) {
            weitereField = new IFIntegerField();
            weitereField.setName("Weitere02");
            weitereField.setUpdateMode(3);
            // Read-only like the lotto field; the WEITERE zoom button beside it opens
            // UebrigeEinkuenfteZoomWeitere with this panel's form model.
            weitereField.setEditable(false);
            weitereField.setColumns(8);
            weitereField.setModelId("K2_WeitereEinkuenfte02");
        }
        return weitereField;
    }

    /**
     * This method initializes erbschaftenField
     */
    private IFIntegerField getErbschaftenField() {
        if (erbschaftenField == null) {
            erbschaftenField = new IFIntegerField();
            erbschaftenField.setName("WeitereEink02");
            erbschaftenField.setUpdateMode(3);
            erbschaftenField.setModelId("K2_EinkommenUnverteilteErbschaften");
            erbschaftenField.setColumns(8);
            // Lower bound set to -2147483648, the smallest int value; this is the only field in
            // the panel given an explicit minimum.
            erbschaftenField.setMinValue(-2.147483648E09);
        }
        return erbschaftenField;
    }

    /**
     * This method initializes weitereZoomButton
     */
    private IFDialogButton getWeitereZoomButton() {
        if (weitereZoomButton == null) {
            weitereZoomButton = new IFDialogButton();
            weitereZoomButton.setName("WeiterZoomButton");
            weitereZoomButton.setText("");
            weitereZoomButton.setMargin(new Insets(0, 0, 0, 0));
            // This command string matches the WEITERE branch of executeCommand; keep the two equal
            // when renaming either.
            weitereZoomButton.setActionCommand("WEITERE");
            weitereZoomButton.setDefaultCapable(false);
        }
        return weitereZoomButton;
    }

    /**
     * This method initializes wohnrechtField
     */
    private IFIntegerField getWohnrechtField() {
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
    private void initLayout() {
        this.setSubtitle("Hauptnotizen");
        this.setHint("NotizUebrigeEinkuenfte");
        this.setHelpTopic("berechnung_des_einkommens_zulagen");
        this.setName("UebrigeEinkuenfte");
        setScrollable(false);
        this.setSize(676, 306);
        // This first getMainPanel() call builds the whole grid, including the Wohnrecht combo that
        // the combo setup at the end of this method then fills.
        this.add(getMainPanel(), BorderLayout.CENTER);
        setCaption("Übrige Einkünfte und Gewinne");
        getWeitereZoomButton().setDefaultCapable(false);
        // This panel listens to both zoom buttons; their commands WEITERE and LOTTO are handled in
        // executeCommand.
        getWeitereZoomButton().addActionListener(this);
        getLottoZoomButton().setDefaultCapable(false);
        getLottoZoomButton().addActionListener(this);

        //Initialize wohnrecht combo
        ComboUtilities.fillUsufructBox(getWohnrechtCombo());
    }
    @Override
    public void onModelChanged() {
        // Runs on each model change and only reloads the spouse information from the current form
        // model; no field in this panel is refreshed here.
        DialogUtilities.loadSpouseInfo(getFormModel());

    }

    @Override
    public void executeCommand(Component source, String commandCode, Object commandData) {
        // Dispatches on the command code; commandCode must not be null because equals is called on
        // it, and any code not matched here is passed to the superclass at the end.
        if (commandCode.equals("WEITERE")) {
            IFDialog dialog = DialogAction
                    .createDialogForPanel(new UebrigeEinkuenfteZoomWeitere(), getParentFrame());
            // Each dialog gets this panel's form model before it is shown, so it works on the same
            // data as this panel.
            dialog.setFormModel(getFormModel());
            dialog.setVisible(true);
        } else if (commandCode.equals("weitereGA")) {
            IFDialog dialog = DialogAction
                    .createDialogForPanel(new ZoomWeitereGA(), getParentFrame());
            dialog.setFormModel(getFormModel());
            dialog.setVisible(true);
        } else if (commandCode.equals("UNTERHALTKIND")) {
            // Looks up the children table in the model and searches for a row that is not empty;
            // the first such row ends the loop.
            IFTableModel kinderTable = (IFTableModel) getModel().findElement("K1_KinderTable");
            boolean hasChildren = false;
            for (int row = 0; row < kinderTable.getRowCount(); row++) {
                if (!kinderTable.rowEmpty(row)) {
                    hasChildren = true;
                    break;
                }
            }
            // With no filled row, for example a table of three rows that are all empty,
            // hasChildren stays false, an info message is shown and no dialog opens; one filled
            // row anywhere is enough to go on.
            if (!hasChildren) {
                Alert.showInfo(
                                this,
                                "Zur Zeit haben Sie keine Kinder erfasst.\nKinder können auf Seite 1 der Steuererklärung erfasst werden.");
                return;
            }
            // This branch and the two after it build their dialog with DialogFactory.createDialog,
            // while the WEITERE and weitereGA branches use DialogAction.createDialogForPanel.
            IFDialog dialog = DialogFactory.createDialog(new ErhalteneAlimenteKinder(), getParentFrame());
            dialog.setFormModel(getFormModel());
            dialog.setVisible(true);
        } else if (commandCode.equals("UNTERHALTELTERN")) {
            IFDialog dialog = DialogFactory.createDialog(new ErhalteneAlimenteEltern(), getParentFrame());
            dialog.setFormModel(getFormModel());
            dialog.setVisible(true);
        } else if (commandCode.equals("LOTTO")) {
            IFDialog dialog = DialogFactory.createDialog(new Lotterie(), getParentFrame());
            dialog.setFormModel(getFormModel());
            dialog.setVisible(true);
        } else {
            // Codes not handled here, including any from buttons of the superclass, keep their
            // inherited handling.
            super.executeCommand(source, commandCode, commandData);
        }
    }

    /**
     * This method initializes wohnrechtPanel
     */
    private JPanel getWohnrechtPanel() {
        // Puts the Eigennutzung label, info button and combo in one row; only the label column has
        // weight, so extra width opens to the right of the left-anchored label and the info button
        // and combo stay at the panel's right edge.
        if (wohnrechtPanel == null) {
            GridBagConstraints eigennutzungLabelConstraints = new GridBagConstraints();
            GridBagConstraints wohnrechtComboConstraints = new GridBagConstraints();
            GridBagConstraints eigennutzungInfoButtonConstraints = new GridBagConstraints();
            wohnrechtPanel = new JPanel();
            wohnrechtPanel.setLayout(new GridBagLayout());
            eigennutzungInfoButtonConstraints.gridx = 1;
            eigennutzungInfoButtonConstraints.gridy = 0;
            eigennutzungInfoButtonConstraints.insets = new Insets(0, 6, 0, 6);
            wohnrechtComboConstraints.gridx = 2;
            wohnrechtComboConstraints.gridy = 0;
            wohnrechtComboConstraints.weightx = 0.0D;
            wohnrechtComboConstraints.fill = GridBagConstraints.NONE;
            eigennutzungLabelConstraints.gridx = 0;
            eigennutzungLabelConstraints.gridy = 0;
            eigennutzungLabelConstraints.weightx = 1.0D;
            eigennutzungLabelConstraints.anchor = GridBagConstraints.WEST;
            eigennutzungLabelConstraints.fill = GridBagConstraints.NONE;
            eigennutzungLabelConstraints.insets = new Insets(0, 0, 0, 0);
            // Add order differs from column order; the gridx values, not the order of the add
            // calls, decide where each component appears.
            wohnrechtPanel.add(getEigennutzungInfoButton(), eigennutzungInfoButtonConstraints);
            wohnrechtPanel.add(getWohnrechtCombo(), wohnrechtComboConstraints);
            wohnrechtPanel.add(getEigennutzungLabel(), eigennutzungLabelConstraints);

        }
        return wohnrechtPanel;
    }

    /**
     * This method initializes wohnrechtCombo
     */
    private IFComboBox getWohnrechtCombo() {
        if (wohnrechtCombo == null) {
            wohnrechtCombo = new IFComboBox();
            // Bound to its own model element, separate from the Wohnrecht integer field's element;
            // initLayout fills it through ComboUtilities.fillUsufructBox.
            wohnrechtCombo.setModelId("K2_WohnrechtNehmerZuschlag");
            wohnrechtCombo.setUpdateMode(3);
        }
        return wohnrechtCombo;
    }

    /**
     * This method initializes lottoZoomButton
     */
    private IFDialogButton getLottoZoomButton() {
        if (lottoZoomButton == null) {
            lottoZoomButton = new IFDialogButton();
            lottoZoomButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // Matches the LOTTO branch of executeCommand, which opens the Lotterie dialog.
            lottoZoomButton.setActionCommand("LOTTO");
            lottoZoomButton.setMargin(new Insets(0, 0, 0, 0));
            lottoZoomButton.setDefaultCapable(false);
            lottoZoomButton.setName("UnterhaltZoomButton");
        }
        return lottoZoomButton;
    }

    /**
     * This method initializes erbschaftenPanel
     */
    private JPanel getErbschaftenPanel() {
        // Holds the Erbschaften label with its info button to the right; the label's weight and
        // horizontal fill push the button to the panel's right edge.
        if (erbschaftenPanel == null) {
            GridBagConstraints liegenschaftInfoButtonConstraints = new GridBagConstraints();
            liegenschaftInfoButtonConstraints.gridx = 1;
            liegenschaftInfoButtonConstraints.insets = new Insets(0, 6, 0, 6);
            liegenschaftInfoButtonConstraints.gridy = 0;
            GridBagConstraints erbschaftenLabelConstraints = new GridBagConstraints();
            erbschaftenLabelConstraints.anchor = GridBagConstraints.WEST;
            erbschaftenLabelConstraints.insets = new Insets(0, 0, 2, 6);
            erbschaftenLabelConstraints.gridx = 0;
            erbschaftenLabelConstraints.gridy = 0;
            erbschaftenLabelConstraints.weightx = 1.0D;
            erbschaftenLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
            erbschaftenPanel = new JPanel();
            erbschaftenPanel.setLayout(new GridBagLayout());
            erbschaftenPanel.add(getErbschaftenLabel(), erbschaftenLabelConstraints);
            erbschaftenPanel.add(getLiegenschaftInfoButton(), liegenschaftInfoButtonConstraints);

        }
        return erbschaftenPanel;
    }

    /**
     * Info button in the Erbschaften panel; only its name and info text are set, and this panel
     * adds no listener to it.
     */
    private IFInfoButton getLiegenschaftInfoButton() {
        if (liegenschaftInfoButton == null) {
            liegenschaftInfoButton = new IFInfoButton();
            liegenschaftInfoButton.setName("IFDialogButton");
            liegenschaftInfoButton
                    .setInfoText("Liegenschaftswerte und Grundpfandschulden müssen im Liegenschaften-Dialog anteilsmässig erfasst werden.");
        }
        return liegenschaftInfoButton;
    }

}
