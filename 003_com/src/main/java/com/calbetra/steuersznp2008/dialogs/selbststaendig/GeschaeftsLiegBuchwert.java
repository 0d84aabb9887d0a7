/*
 * Dialog that rolls forward the book value of business premises for one year. The start value,
 * additions and revaluations are added and disposals subtracted to give the value before
 * depreciation; depreciation is then subtracted to give the end value. The caller hands in a value
 * array and a matching imported-flag array through setValues and setImportedFlags before binding.
 * afterBinding copies entries 5 to 9 into the five input fields, registers this object as their
 * listener and computes the two read-only results. Each input change reruns recalculate, and
 * prepareCommit writes the five inputs and their flags back into the same arrays. The two computed
 * results are not written back.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.calc.NumberMath;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Geschäftsliegenschaften, buchwert
 * 
 */
public class GeschaeftsLiegBuchwert extends IFDialog implements InputValueListener {
    /**
     * The caller's own array, stored by reference. Only indices 5 to 9 are read and written, so it
     * must have at least 10 entries.
     */
    private Object[] values = null;

    // per value: whether it was imported
    private boolean[] importedFlags = null;

    private JPanel contentPane = null;

    private IFOKCancelPanel okCancelPanel = null;

    private JLabel anfangLabel = null;

    private JLabel zugaengeLabel = null;

    private JLabel aufwertungenLabel = null;

    private JLabel abgaengeLabel = null;

    private JLabel buchwertVorAbschreibLabel = null;

    private JLabel abschreibungenLabel = null;

    private JLabel buchwertEndeLabel = null;

    /**
     * The seven integer fields have no model id. Their values come from the values array and go
     * back to it, not through binding.
     */
    private IFIntegerField abgangField = null;

    private IFIntegerField abschreibungField = null;

    private IFIntegerField aufwertungField = null;

    private IFIntegerField buchwertAnfangField = null;

    /**
     * Result field filled only by recalculate, so it is made read-only.
     */
    private IFIntegerField buchwertEndeField = null;

    private IFIntegerField buchwertVorAbschreibField = null;

    private JPanel labelsPanel = null;

    /**
     * Column of the seven value fields, one per row in the same order as the labels panel.
     */
    private JPanel inputPanel = null;

    /**
     * Holds a single space, so row 0 of the main panel gets one line of text height above the
     * labels and fields.
     */
    private JLabel platzhalterLabel = null;

    private IFIntegerField zugangField = null;

    private JPanel mainPanel = null;

    /**
     * This is the default constructor
     */
    public GeschaeftsLiegBuchwert() {
        // initialize runs after the IFDialog superclass constructor, so the inherited setters act
        // on a ready dialog.
        super();
        initialize();
    }

    /**
     * Creates the dialog with the given owner frame
     */
    public GeschaeftsLiegBuchwert(Frame owner) {
        // Same setup as the default constructor, but with an owner frame passed to IFDialog.
        super(owner);
        initialize();
    }

    /**
     * This method initializes abgangField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAbgangField() {
        // Lazy getter. The value is set in afterBinding, and this object is added as its listener
        // there.
        if (abgangField == null) {
            abgangField = new IFIntegerField();
            abgangField.setName("Abgang02");
            abgangField.setColumns(8);
        }
        return abgangField;
    }

    /**
     * This method initializes abschreibungField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAbschreibungField() {
        if (abschreibungField == null) {
            abschreibungField = new IFIntegerField();
            abschreibungField.setName("Abschreibung02");
            abschreibungField.setColumns(8);
        }
        return abschreibungField;
    }

    /**
     * This method initializes aufwertungField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAufwertungField() {
        if (aufwertungField == null) {
            aufwertungField = new IFIntegerField();
            aufwertungField.setName("Aufwertung02");
            aufwertungField.setColumns(8);
        }
        return aufwertungField;
    }

    /**
     * This method initializes buchwertAnfangField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getBuchwertAnfangField() {
        if (buchwertAnfangField == null) {
            buchwertAnfangField = new IFIntegerField();
            buchwertAnfangField.setName("BuchwertAnfangJahr02");
            buchwertAnfangField.setColumns(8);
        }
        return buchwertAnfangField;
    }

    /**
     * This method initializes buchwertEndeField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getBuchwertEndeField() {
        if (buchwertEndeField == null) {
            buchwertEndeField = new IFIntegerField();
            buchwertEndeField.setName("BuchwertEndeJahr02");
            // Read-only: recalculate overwrites it after every input change.
            buchwertEndeField.setEditable(false);
            buchwertEndeField.setColumns(8);
        }
        return buchwertEndeField;
    }

    /**
     * This method initializes buchwertVorAbschreibField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getBuchwertVorAbschreibField() {
        if (buchwertVorAbschreibField == null) {
            buchwertVorAbschreibField = new IFIntegerField();
            buchwertVorAbschreibField.setName("BuchwertVorAbschreib02");
            // Read-only intermediate result. recalculate sets it first and then reads it back to
            // get the end value.
            buchwertVorAbschreibField.setEditable(false);
            buchwertVorAbschreibField.setColumns(8);
        }
        return buchwertVorAbschreibField;
    }

    /**
     * This method initializes contentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getDialogContentPane() {
        if (contentPane == null) {
            // The OK/Cancel panel goes in row 9 across six columns and fills the width, with
            // 12-pixel margins all round.
            final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 9;
            gridBagConstraints1.gridwidth = 6;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
            // The main content goes in row 0. Since it is the only other cell, it sits above the
            // button row.
            final GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 5;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.insets = new Insets(12, 12, 0, 12);
            contentPane = new JPanel();
            contentPane.setName("IFDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            // The nested getDialogContentPane call returns contentPane at once, because it was
            // assigned two lines above. If that assignment moved below this line, the call would
            // recurse without end.
            getDialogContentPane().add(getOkCancelPanel(), gridBagConstraints1);
            contentPane.add(getMainContentPanel(), gridBagConstraints);
        }
        return contentPane;
    }

    /**
     * This method initializes okCancelPanel
     * 
     * @return com.calbetra.swing.IFOKCancelPanel
     */
    private IFOKCancelPanel getOkCancelPanel() {
        if (okCancelPanel == null) {
            okCancelPanel = new IFOKCancelPanel();
            okCancelPanel.setName("IFOKCancelPanel1");
        }
        return okCancelPanel;
    }

    /**
     * This method initializes anfangLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getAnfangLabel() {
        if (anfangLabel == null) {
            anfangLabel = new JLabel();
            anfangLabel.setName("JLabel1");
            anfangLabel.setText("Buchwert am Anfang des Geschäftsjahres");
        }
        return anfangLabel;
    }

    /**
     * This method initializes zugaengeLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getZugaengeLabel() {
        if (zugaengeLabel == null) {
            zugaengeLabel = new JLabel();
            zugaengeLabel.setName("JLabel2");
            // The + and - prefixes of these labels match the signs applied to each value in
            // recalculate.
            zugaengeLabel.setText("+ Zugänge/Investitionen");
        }
        return zugaengeLabel;
    }

    /**
     * This method initializes aufwertungenLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getAufwertungenLabel() {
        if (aufwertungenLabel == null) {
            aufwertungenLabel = new JLabel();
            aufwertungenLabel.setName("JLabel3");
            aufwertungenLabel.setText("+ Aufwertungen");
        }
        return aufwertungenLabel;
    }

    /**
     * This method initializes abgaengeLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getAbgaengeLabel() {
        if (abgaengeLabel == null) {
            abgaengeLabel = new JLabel();
            abgaengeLabel.setName("JLabel4");
            abgaengeLabel.setText("- Abgänge");
        }
        return abgaengeLabel;
    }

    /**
     * This method initializes buchwertVorAbschreibLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getBuchwertVorAbschreibLabel() {
        if (buchwertVorAbschreibLabel == null) {
            buchwertVorAbschreibLabel = new JLabel();
            buchwertVorAbschreibLabel.setName("JLabel5");
            buchwertVorAbschreibLabel.setText("Buchwert vor Abschreibungen");
        }
        return buchwertVorAbschreibLabel;
    }

    /**
     * This method initializes abschreibungenLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getAbschreibungenLabel() {
        if (abschreibungenLabel == null) {
            abschreibungenLabel = new JLabel();
            abschreibungenLabel.setName("JLabel6");
            // Depreciation is the only amount subtracted after the value before depreciation is
            // formed.
            abschreibungenLabel.setText("- Abschreibungen");
        }
        return abschreibungenLabel;
    }

    /**
     * This method initializes buchwertEndeLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getBuchwertEndeLabel() {
        if (buchwertEndeLabel == null) {
            buchwertEndeLabel = new JLabel();
            buchwertEndeLabel.setName("JLabel7");
            buchwertEndeLabel.setText("Buchwert am Ende des Geschäftsjahres");
        }
        return buchwertEndeLabel;
    }

    /**
     * This method initializes labelsPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getLabelsPanel() {
        // Built once, from getMainContentPanel.
        if (labelsPanel == null) {
            labelsPanel = new JPanel();
            labelsPanel.setName("JPanel1");
            // GridLayout fills cells in the order of the add calls. That order therefore fixes the
            // rows, and it must match the row order of the input panel.
            labelsPanel.setLayout(createLabelsLayout());
            labelsPanel.add(getAnfangLabel(), getAnfangLabel().getName());
            labelsPanel.add(getZugaengeLabel(), getZugaengeLabel().getName());
            labelsPanel.add(getAufwertungenLabel(), getAufwertungenLabel().getName());
            labelsPanel.add(getAbgaengeLabel(), getAbgaengeLabel().getName());
            labelsPanel.add(getBuchwertVorAbschreibLabel(), getBuchwertVorAbschreibLabel().getName());
            labelsPanel.add(getAbschreibungenLabel(), getAbschreibungenLabel().getName());
            labelsPanel.add(getBuchwertEndeLabel(), getBuchwertEndeLabel().getName());
        }
        return labelsPanel;
    }

    private GridLayout createLabelsLayout() {
        final Object o = null;
        // Seven rows and one column, one cell for each label. GridLayout gives every row the same
        // height.
        return new GridLayout(7, 1);
    }

    /**
     * This method initializes inputPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getInputPanel() {
        if (inputPanel == null) {
            // Constraints for rows 0 to 6 of the input column. All fill horizontally with weight
            // 1.0 and a 2-pixel top inset. Their variable numbers do not follow the row order.
            final GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 6;
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.insets = new Insets(2, 0, 0, 0);
            final GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 5;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.insets = new Insets(2, 0, 0, 0);
            final GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 4;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new Insets(2, 0, 0, 0);
            final GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 3;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.insets = new Insets(2, 0, 0, 0);
            final GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.insets = new Insets(2, 0, 0, 0);
            final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.insets = new Insets(2, 0, 0, 0);
            final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new Insets(2, 0, 0, 0);
            inputPanel = new JPanel();
            inputPanel.setName("Panel02");
            inputPanel.setLayout(new GridBagLayout());
            inputPanel.add(getBuchwertAnfangField(), gridBagConstraints1);
            inputPanel.add(getZugangField(), gridBagConstraints2);
            inputPanel.add(getAufwertungField(), gridBagConstraints3);
            // gridBagConstraints5 is row 3 and gridBagConstraints4 is row 4. Disposals therefore
            // come before the value before depreciation, in the same order as the labels.
            inputPanel.add(getAbgangField(), gridBagConstraints5);
            inputPanel.add(getBuchwertVorAbschreibField(), gridBagConstraints4);
            inputPanel.add(getAbschreibungField(), gridBagConstraints6);
            inputPanel.add(getBuchwertEndeField(), gridBagConstraints7);
        }
        return inputPanel;
    }

    /**
     * This method initializes platzhalterLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getPlatzhalterLabel() {
        if (platzhalterLabel == null) {
            platzhalterLabel = new JLabel();
            // The text is a single space rather than empty, so the label still gets a text line's
            // height.
            platzhalterLabel.setName("PlatzhalterVert");
            platzhalterLabel.setText(" ");
        }
        return platzhalterLabel;
    }

    /**
     * Returns the live array, so changes made by prepareCommit can be seen through it.
     */
    protected boolean[] getImportedFlags() {
        return importedFlags;
    }

    /**
     * This method initializes zugangField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getZugangField() {
        if (zugangField == null) {
            zugangField = new IFIntegerField();
            zugangField.setName("Zugang02");
            zugangField.setColumns(8);
        }
        return zugangField;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // Dialog settings are applied before the content pane is installed.
        setUseShadowModel(false);
        this.setName("GeschaeftsLiegBuchwert");
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        // This size is only a starting point; afterBinding calls pack, which resizes the dialog to
        // its preferred size.
        this.setSize(665, 363);
        this.setTitle("Geschäftsliegenschaften: Buchwert");
        this.setContentPane(getDialogContentPane());
    }

    /**
     * Called for every field this object listens to. It reacts only to the five inputs listed
     * below.
     */
    public void inputValueChanged(final InputValueEvent e) {
        final Object src = e.getSource();

        // The two computed fields are not in this check and have no listener, so the setValue
        // calls in recalculate do not start another recalculation through this method.
        if (src == getBuchwertAnfangField() || src == getZugangField() || src == getAufwertungField()
                || src == getAbgangField() || src == getAbschreibungField())
            recalculate();
    }

    @Override
    public void afterBinding() {
        // Runs first, before listeners are attached and values are loaded.
        DialogUtilities.loadSpouseInfo(getModel());

        // Listeners are attached before the values are loaded. The explicit recalculate below
        // brings both totals up to date however many change events the loads cause.
        getBuchwertAnfangField().addInputValueListener(this);
        getZugangField().addInputValueListener(this);
        getAufwertungField().addInputValueListener(this);
        getAbgangField().addInputValueListener(this);
        getAbschreibungField().addInputValueListener(this);

        // Entries 5 to 9 map in label order to start value, additions, revaluations, disposals and
        // depreciation. A null array, or one shorter than 10, makes this step throw.
        getBuchwertAnfangField().setValue(values[5]);
        getBuchwertAnfangField().setImported(importedFlags[5]);
        getZugangField().setValue(values[6]);
        getZugangField().setImported(importedFlags[6]);
        getAufwertungField().setValue(values[7]);
        getAufwertungField().setImported(importedFlags[7]);
        getAbgangField().setValue(values[8]);
        getAbgangField().setImported(importedFlags[8]);
        getAbschreibungField().setValue(values[9]);
        getAbschreibungField().setImported(importedFlags[9]);

        // Computes both results once from the loaded values, before the dialog is shown.
        recalculate();

        // pack replaces the size from initialize with the preferred size, before the dialog is
        // positioned.
        pack();
        positionNear(getOwnerFrame());

    }

    public void recalculate() {
        // The value before depreciation is (start + additions) + (revaluations - disposals). For
        // example, 200000 + 30000 + (10000 - 5000) = 235000.
        getBuchwertVorAbschreibField().setValue(
                NumberMath.add(NumberMath.sum(getBuchwertAnfangField().getValue(), getZugangField().getValue()),
                        NumberMath.subtract(getAufwertungField().getValue(), getAbgangField().getValue())));
        // Reads back the value just set rather than recomputing it, so this step must come after
        // the previous one. With depreciation 8000, 235000 - 8000 = 227000.
        getBuchwertEndeField().setValue(
                NumberMath.subtract(getBuchwertVorAbschreibField().getValue(), getAbschreibungField().getValue()));
    }

    @Override
    public void prepareCommit() {
        // Writes into the caller's arrays in place, only at indices 5 to 9. The imported flag of
        // each field is copied next to its value.
        values[5] = getBuchwertAnfangField().getValue();
        importedFlags[5] = getBuchwertAnfangField().isImported();
        values[6] = getZugangField().getValue();
        importedFlags[6] = getZugangField().isImported();
        values[7] = getAufwertungField().getValue();
        importedFlags[7] = getAufwertungField().isImported();
        values[8] = getAbgangField().getValue();
        importedFlags[8] = getAbgangField().isImported();
        values[9] = getAbschreibungField().getValue();
        importedFlags[9] = getAbschreibungField().isImported();
    }

    /**
     * Has no effect in this dialog.
     */
    public void onIndexChanged(final int newIndex) {
    }

    protected Object[] getValues() {
        return values;
    }

    /**
     * Stores the reference without copying, so prepareCommit changes the caller's array directly.
     * Must be called before afterBinding.
     */
    protected void setValues(final Object[] values) {
        this.values = values;
    }

    /**
     * Stored by reference, like values. It needs the same length, because afterBinding and
     * prepareCommit read and write the same indices in both arrays.
     */
    protected void setImportedFlags(final boolean[] importedFlags) {
        this.importedFlags = importedFlags;
    }

    /**
     * This method initializes mainPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getMainContentPanel() {
        if (mainPanel == null) {
            mainPanel = new JPanel();
            // gBC1 puts the placeholder at row 0. gBC2 puts the labels panel in column 0 from row
            // 1 over eight rows, with weight and fill in both directions so it takes the extra
            // space.
            final GridBagConstraints gBC1 = new GridBagConstraints();
            final GridBagConstraints gBC2 = new GridBagConstraints();
            final GridBagConstraints gBC3 = new GridBagConstraints();
            final GridBagConstraints gBC4 = new GridBagConstraints();
            mainPanel.setLayout(new GridBagLayout());
            gBC1.gridx = 0;
            gBC1.gridy = 0;
            gBC1.anchor = GridBagConstraints.WEST;
            gBC1.insets = new Insets(0, 0, 0, 4);
            gBC2.gridx = 0;
            gBC2.gridy = 1;
            gBC2.gridheight = 8;
            gBC2.weightx = 1.0;
            gBC2.fill = GridBagConstraints.BOTH;
            gBC2.insets = new Insets(2, 0, 0, 4);
            gBC2.weighty = 1.0;
            gBC3.gridx = 1;
            gBC3.gridy = 8;
            gBC3.gridheight = 8;
            gBC3.insets = new Insets(2, 8, 0, 0);
            // gBC4 puts the input column in column 2, starting at row 8 and spanning eight rows.
            // Its 8-pixel left inset separates it from the labels.
            gBC4.gridx = 2;
            gBC4.gridy = 8;
            gBC4.gridheight = 8;
            gBC4.insets = new Insets(2, 8, 0, 0);
            mainPanel.add(getPlatzhalterLabel(), gBC1);
            mainPanel.add(getLabelsPanel(), gBC2);
            // Only three components are added: the placeholder, the labels panel and the input
            // panel.
            mainPanel.add(getInputPanel(), gBC4);
        }
        return mainPanel;
    }

}
