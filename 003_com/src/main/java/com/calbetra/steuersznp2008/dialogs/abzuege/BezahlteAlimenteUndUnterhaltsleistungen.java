/*
 * Builds a form page that shows two read-only totals of paid maintenance, one for a separated or
 * divorced spouse and one for children, each beside a button that opens an editing dialog on the
 * same model. Lazy getters create each component once, and getSupportPanel places them in a grid.
 * initLayout makes this panel the listener of both buttons, and executeCommand branches on their
 * action commands "Kinder" and "Eheteil". On every model change, onModelChanged runs refreshData,
 * which loads spouse information through DialogUtilities and then recomputes whether the spouse
 * total is marked as imported; that check runs again after the spouse dialog is accepted.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.util.Alert;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.ValueModel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Each component field starts null and is filled by its getter on first call, so other code
 * reaches components through the getters and not through the fields.
 */
public class BezahlteAlimenteUndUnterhaltsleistungen extends FormMainPanel {
    private JLabel childSupportLabel = null;

    private JLabel spouseSupportLabel = null;

    private JPanel supportPanel = null;

    private IFIntegerField spouseAmountField = null;

    private IFIntegerField childAmountField = null;

    private IFDialogButton spouseButton = null;

    private IFDialogButton childButton = null;

    /**
     * initLayout builds the whole component tree here, so the panel is complete when the
     * constructor returns; state that depends on the model is set later through onModelChanged and
     * refreshData.
     */
    public BezahlteAlimenteUndUnterhaltsleistungen() {
        initLayout();
    }

    /**
     * Initialisiert das Label mit dem Text für Kinderunterhalt.
     */
    private JLabel getChildSupportLabel() {
        if (childSupportLabel == null) {
            childSupportLabel = new JLabel();
            childSupportLabel.setName("JLabel5");
            childSupportLabel.setText("Bezahlte Unterhaltsbeitr\u00e4ge f\u00fcr Kinder");
        }

        return childSupportLabel;
    }

    /**
     * Initialisiert das Label mit dem Text für Unterhalt vom Eheteil.
     */
    private JLabel getSpouseSupportLabel() {
        if (spouseSupportLabel == null) {
            spouseSupportLabel = new JLabel();
            spouseSupportLabel.setName("JLabel6");
            spouseSupportLabel.setText(
                    "Bezahlte Unterhaltsbeitr\u00e4ge vom geschiedenen oder getrennt lebenden Ehegatten");
        }

        return spouseSupportLabel;
    }

    /**
     * On every change notification this adds one special id to the form data; the fields on this
     * page bind to other ids.
     */
    public void onFormDataChanged(ExtendedFormData model) {
        model.addSpecialId("AU1_KindMinderjBezahlt");
    }

    /**
     * Initialisiert das Panel mit der Anzeige des Kinder- und Eheteil-Unterhaltes und
     * den dazu gehörenden Dialog-Buttons.
     */
    private JPanel getSupportPanel() {
        // The grid uses row 1 for the spouse and row 2 for the children, with the label in column
        // 0, the dialog button in column 1 and the amount in column 3; nothing occupies column 2
        // or row 0.
        if (supportPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 2;
            java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 1;
            java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
            gridBagConstraints7.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints7.gridy = 2;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.insets = new java.awt.Insets(2, 0, 2, 0);
            gridBagConstraints7.gridx = 3;
            java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
            gridBagConstraints6.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints6.gridy = 1;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.insets = new java.awt.Insets(2, 0, 2, 0);
            gridBagConstraints6.gridx = 3;
            // The panel must be assigned before the getSupportPanel() calls below, which then
            // return this same panel; if the assignment came after them, each call would see null
            // and recurse without end.
            supportPanel = new JPanel();
            supportPanel.setName("JPanel1");
            supportPanel.setLayout(new GridBagLayout());

            // Label cells share extra width with the amount cells, which also have weightx 1 but
            // fill NONE, so only the labels stretch; the right inset of 6 keeps a gap to the
            // button.
            java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.insets = new java.awt.Insets(0, 0, 2, 6);
            getSupportPanel().add(getSpouseSupportLabel(), gridBagConstraints5);

            java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new java.awt.Insets(0, 0, 2, 6);
            getSupportPanel().add(getChildSupportLabel(), gridBagConstraints4);

            // With amounts in column 3 and buttons in column 1, each row reads label, button,
            // amount.
            supportPanel.add(getSpouseAmountField(), gridBagConstraints6);
            supportPanel.add(getChildAmountField(), gridBagConstraints7);
            supportPanel.add(getSpouseButton(), gridBagConstraints8);
            supportPanel.add(getChildButton(), gridBagConstraints9);
        }

        return supportPanel;
    }

    /**
     * The action commands set in the button getters are the strings that executeCommand compares
     * against, so a button only works if its command and the string there match.
     */
    private void initLayout() {
        setSubtitle("Hauptnotizen");
        setHint("NotizAlimenteBezahlt");
        setHelpTopic("alimente_und_unterhaltsleistungen_bezahlt");
        setName("UebrigeEinkuenfte");
        setScrollable(false);
        setSize(676, 306);
        add(getSupportPanel(), "Center");
        setHeading("Bezahlte Alimente und Unterhaltsleistungen");

        getChildButton().setDefaultCapable(false);
        getChildButton().addActionListener(this);
        getSpouseButton().setDefaultCapable(false);
        getSpouseButton().addActionListener(this);
    }

    /**
     * The spouse information is loaded before the imported flag is recomputed, so the flag
     * reflects the model as it stands after that load.
     */
    public void refreshData() {
        DialogUtilities.loadSpouseInfo(getModel());
        refreshImportedState();
    }

    /**
     * Handles the two dialog buttons and hands any other command to the superclass. The children
     * dialog opens only when the children table holds at least one non-empty row. The spouse
     * dialog always opens, and the imported flag is refreshed only if the user accepts it.
     */
    public void executeCommand(Component src, String cmd, Object param) {
        IFDialog dialog;

        if (cmd.equals("Kinder")) {
            // Expects the model to hold an IFTableModel under this id; the cast fails for any
            // other type.
            IFTableModel tableModel = (IFTableModel) getModel().findElement("K1_KinderTable");
            boolean kidsPresent = false;

            // Stops at the first non-empty row: in a table of three rows where rows 0 and 1 are
            // empty and row 2 is filled, kidsPresent becomes true at i = 2. A table with zero rows
            // leaves it false.
            for (int i = 0; i < tableModel.getRowCount(); i++) {
                if (!tableModel.rowEmpty(i)) {
                    kidsPresent = true;
                    break;
                }
            }

            // When no child is recorded, the user only sees an information message and no dialog
            // is created.
            if (!kidsPresent) {
                Alert.showInfo(this,
                             "Zur Zeit haben Sie keine Kinder erfasst." +
                             "\nKinder k\u00f6nnen auf Seite 1 der Steuererkl\u00e4rung erfasst werden.");
            }

            else {
                dialog = DialogFactory.createDialog(new BezahlteAlimenteKinder(),
                        getParentFrame());

                // Unlike the spouse branch, nothing on this page is refreshed after this dialog
                // closes.
                dialog.setModel4(getModel());
                dialog.setVisible(true);
            }
        }

        else if (cmd.equals("Eheteil")) {
            dialog = DialogAction.createDialogForPanel(new BezahlteAlimenteEltern(),
                                                       getParentFrame());
            dialog.setModel4(getModel());
            dialog.setVisible(true);

            // A cancelled dialog leaves the spouse field's imported flag as it was.
            if (dialog.getAccepted()) {
                refreshImportedState();
            }
        }

        else {
            super.executeCommand(src, cmd, param);
        }
    }

    /**
     * Initialisiert das Feld, das den Ehegattenunterhalt anzeigt.
     * Das Feld wird mit der ID "AU1_BezahltPartner" an das
     * Shadow-Modell gebunden.
     */
    private com.calbetra.swing.IFIntegerField getSpouseAmountField() {
        // The field is not editable; the amount is changed through the dialog that the
        // neighbouring button opens.
        if (spouseAmountField == null) {
            spouseAmountField = new com.calbetra.swing.IFIntegerField();
            spouseAmountField.setName("Eheteil02");
            spouseAmountField.setColumns(8);
            spouseAmountField.setModelId("AU1_BezahltPartner");
            spouseAmountField.setUpdateMode(6);
            spouseAmountField.setEditable(false);
        }

        return spouseAmountField;
    }

    /**
     * Initialisiert das Feld, das den Kinderunterhalt anzeigt.
     * Das Feld wird mit der ID "K3_UNTKIN02" an das
     * Shadow-Modell gebunden.
     */
    private com.calbetra.swing.IFIntegerField getChildAmountField() {
        // Like the spouse field, this one is display-only, and its amount is edited through the
        // children dialog.
        if (childAmountField == null) {
            childAmountField = new com.calbetra.swing.IFIntegerField();
            childAmountField.setName("Kinder02");
            childAmountField.setColumns(8);
            childAmountField.setModelId("K3_UNTKIN02");
            childAmountField.setUpdateMode(6);
            childAmountField.setEditable(false);
        }

        return childAmountField;
    }

    /**
     * Initialisiert den Button mit dem der Benutzer den Dialog mit dem
     * Unterhalt zum Ehegatten öffnen kann, um die Daten zu bearbeiten.
     */
    private com.calbetra.swing.IFDialogButton getSpouseButton() {
        // The button has no text and no margin; its action command "Eheteil" selects the spouse
        // branch of executeCommand.
        if (spouseButton == null) {
            spouseButton = new com.calbetra.swing.IFDialogButton();
            spouseButton.setName("EheteilButton");
            spouseButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            spouseButton.setText("");
            spouseButton.setDefaultCapable(false);
            spouseButton.setActionCommand("Eheteil");
        }

        return spouseButton;
    }

    /**
     * Initialisiert den Button mit dem der Benutzer den Dialog mit dem
     * Unterhalt zu den Kindern öffnen kann, um die Daten zu bearbeiten.
     */
    private com.calbetra.swing.IFDialogButton getChildButton() {
        // The action command "Kinder" selects the branch of executeCommand that first checks the
        // children table.
        if (childButton == null) {
            childButton = new com.calbetra.swing.IFDialogButton();
            childButton.setName("KinderButton");
            childButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            childButton.setText("");
            childButton.setDefaultCapable(false);
            childButton.setActionCommand("Kinder");
        }

        return childButton;
    }

    /**
     * Returns false when the model has no element with this id; otherwise it returns the element's
     * persistent flag, which this page reads as "value was imported".
     */
    private boolean hasImportedValue(String valueId) {
        ValueModel container = getModel().findElement(valueId);

        if (container != null) {
            return container.isPersistent();
        }

        return false;
    }

    private void refreshImportedState() {
        // This is a short-circuit: if AU1_BezahltBetrag0 is persistent, AU1_BezahltBetrag1 is not
        // looked up. The result goes only to the spouse field; the child field is never marked as
        // imported here.
        boolean imported = hasImportedValue("AU1_BezahltBetrag0") ||
                           hasImportedValue("AU1_BezahltBetrag1");

        getSpouseAmountField().setImported(imported);
    }

	/**
	 * The superclass processes the change first, and only then does refreshData reload spouse
	 * information and the imported flag for the new model.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		refreshData();
	}
}
