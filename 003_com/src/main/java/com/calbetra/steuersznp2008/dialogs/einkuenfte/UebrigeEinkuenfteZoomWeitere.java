/*
 * Builds the detail panel for further income: a table editor bound to K2_AufstellungWeitere, two
 * read-only totals, two entry fields and an info button, all on one GridBagLayout. Components come
 * from lazy getters or are built directly in initLayout. The table's columns and the info button's
 * listener are attached in onModelChanged, not in initLayout, and a flag limits this to the first
 * call. The two amount column headers are read from DialogUtilities.getHusbandName and getWifeName
 * after loadSpouseInfo has run on the form model. executeCommand answers INFO by opening
 * InfoUebrigeEinkZoom and passes any other code to the superclass.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class UebrigeEinkuenfteZoomWeitere extends FormMainPanel {

    private JLabel totalLabel = null;

    private IFIntegerField totalField = null;

    private TableEditorPanel weitereTable = null;

    private IFInfoButton infoButton = null;

    private IFIntegerField totalEfField = null;

    private JLabel familienZulagenLabel = null;

    private IFIntegerField gebFamKindZulagenField = null;

    private JLabel korporationLabel = null;

    private IFIntegerField korporationField = null;

    private JLabel erwerbenderLabel = null;

    /**
     * This is the default constructor
     */
    public UebrigeEinkuenfteZoomWeitere() {
        super();
        initLayout();
    }

    /**
     * This method initializes infoButton
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setName("InfoButton");
            // executeCommand checks for this INFO command; the listener that makes this panel hear
            // the button is added in onModelChanged, not in this getter.
            infoButton.setActionCommand("INFO");
        }
        return infoButton;
    }

    /**
     * This method initializes totalLabel
     */
    private JLabel getTotalLabel() {
        if (totalLabel == null) {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel1");
            totalLabel.setText("Total der weiteren Einkünfte und Gewinne");
        }
        return totalLabel;
    }

    /**
     * This method initializes totalField
     */
    private IFIntegerField getTotalField() {
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setName("Total02");
            // Not editable, so its value only changes through the model element it is bound to.
            totalField.setEditable(false);
            totalField.setColumns(15);
            totalField.setModelId("K2_WeitereEinkuenfteEM02");
            totalField.setUpdateMode(3);

        }
        return totalField;
    }

    /**
     * This method initializes weitereTable
     */
    private TableEditorPanel getWeitereTable() {
        // Created without columns; onModelChanged adds them on its first call.
        if (weitereTable == null) {
            weitereTable = new TableEditorPanel();
            weitereTable.setName("WeitereTable");
            weitereTable.setModelId2("K2_AufstellungWeitere");
            weitereTable.setUpdateMode2(3);
        }
        return weitereTable;
    }

    /**
     * This method initializes this
     */
    private void initLayout() {
        // Grid of this panel: row 0 the info button at the right, row 1 the table across all three
        // columns, rows 2-4 the Korporation and Zulagen entries, row 5 the totals.
        GridBagConstraints erwerbenderConstraints = new GridBagConstraints();
        erwerbenderConstraints.gridx = 0;
        erwerbenderConstraints.insets = new Insets(0, 8, 8, 0);
        erwerbenderConstraints.weightx = 1.0D;
        erwerbenderConstraints.anchor = GridBagConstraints.WEST;
        erwerbenderConstraints.gridy = 4;
        erwerbenderLabel = new JLabel();
        erwerbenderLabel.setName("JLabel1");
        // Second half of the Zulagen caption: familienZulagenLabel in row 3 ends with a hyphen and
        // this label in row 4 continues it.
        erwerbenderLabel.setText("erwerbender, sofern nicht im Lohnausweis enthalten");
        GridBagConstraints korporationFieldConstraints = new GridBagConstraints();
        korporationFieldConstraints.fill = GridBagConstraints.NONE;
        korporationFieldConstraints.gridy = 2;
        korporationFieldConstraints.insets = new Insets(0, 0, 0, 0);
        korporationFieldConstraints.anchor = GridBagConstraints.EAST;
        korporationFieldConstraints.gridx = 1;
        GridBagConstraints korporationLabelConstraints = new GridBagConstraints();
        korporationLabelConstraints.gridx = 0;
        korporationLabelConstraints.anchor = GridBagConstraints.WEST;
        korporationLabelConstraints.insets = new Insets(0, 8, 8, 4);
        korporationLabelConstraints.gridy = 2;
        korporationLabel = new JLabel();
        korporationLabel.setName("JLabel1");
        korporationLabel.setText("Korporations- und Genossennutzen");
        GridBagConstraints gebFamKindZulagenConstraints = new GridBagConstraints();
        gebFamKindZulagenConstraints.fill = GridBagConstraints.NONE;
        gebFamKindZulagenConstraints.gridy = 3;
        gebFamKindZulagenConstraints.gridwidth = 1;
        gebFamKindZulagenConstraints.anchor = GridBagConstraints.EAST;
        gebFamKindZulagenConstraints.insets = new Insets(0, 0, 0, 0);
        // Spans rows 3 and 4, so the field sits vertically centred beside both halves of the
        // two-row caption.
        gebFamKindZulagenConstraints.gridheight = 2;
        gebFamKindZulagenConstraints.gridx = 1;
        GridBagConstraints familienZulagenConstraints = new GridBagConstraints();
        familienZulagenConstraints.gridx = 0;
        familienZulagenConstraints.insets = new Insets(0, 8, 0, 0);
        familienZulagenConstraints.gridwidth = 1;
        familienZulagenConstraints.anchor = GridBagConstraints.WEST;
        familienZulagenConstraints.weightx = 1.0D;
        familienZulagenConstraints.gridy = 3;
        familienZulagenLabel = new JLabel();
        familienZulagenLabel.setName("JLabel1");
        familienZulagenLabel
                .setText("Familien-, Geburts- und Kinderzulagen Unselbständig-");
        // In row 5 the total label is added with totalFieldConstraints (column 0, left) and
        // totalField with totalLabelConstraints (column 1, right); go by where each object is used
        // below, not by its name.
        GridBagConstraints totalLabelConstraints = new GridBagConstraints();
        totalLabelConstraints.anchor = GridBagConstraints.EAST;
        totalLabelConstraints.gridy = 5;
        totalLabelConstraints.gridx = 1;
        GridBagConstraints totalFieldConstraints = new GridBagConstraints();
        totalFieldConstraints.anchor = GridBagConstraints.WEST;
        totalFieldConstraints.gridx = 0;
        totalFieldConstraints.gridy = 5;
        totalFieldConstraints.weightx = 1.0D;
        totalFieldConstraints.insets = new Insets(0, 8, 8, 4);
        GridBagConstraints weitereTableConstraints = new GridBagConstraints();
        weitereTableConstraints.fill = GridBagConstraints.BOTH;
        weitereTableConstraints.gridwidth = 3;
        weitereTableConstraints.gridx = 0;
        weitereTableConstraints.gridy = 1;
        weitereTableConstraints.weightx = 1.0;
        // The table is the only component with vertical weight, so it takes all extra height when
        // the panel grows.
        weitereTableConstraints.weighty = 1.0;
        weitereTableConstraints.insets = new Insets(8, 8, 2, 8);
        GridBagConstraints infoButtonConstraints = new GridBagConstraints();
        infoButtonConstraints.anchor = GridBagConstraints.EAST;
        infoButtonConstraints.gridx = 2;
        infoButtonConstraints.gridy = 0;
        infoButtonConstraints.insets = new Insets(0, 0, 0, 0);
        GridBagConstraints totalEfFieldConstraints = new GridBagConstraints();
        totalEfFieldConstraints.gridy = 5;
        totalEfFieldConstraints.anchor = GridBagConstraints.EAST;
        totalEfFieldConstraints.insets = new Insets(0, 2, 0, 25);
        totalEfFieldConstraints.gridx = 2;
        this.setLayout(new GridBagLayout());
        this.setName("UebrigeEinkuenfteZoom");
        this.setSize(521, 300);
        setCaption("Weitere Einkünfte und Gewinne");
        this.add(getInfoButton(), infoButtonConstraints);
        this.add(getWeitereTable(), weitereTableConstraints);
        this.add(getTotalLabel(), totalFieldConstraints);
        this.add(getTotalField(), totalLabelConstraints);
        this.add(getTotalEfField(), totalEfFieldConstraints);
        // These three labels are built directly in initLayout rather than through getters, so they
        // exist only after this method has run.
        this.add(familienZulagenLabel, familienZulagenConstraints);
        this.add(getGebFamKindZulagenField(), gebFamKindZulagenConstraints);
        this.add(korporationLabel, korporationLabelConstraints);
        this.add(getKorporationField(), korporationFieldConstraints);
        this.add(erwerbenderLabel, erwerbenderConstraints);
    }
    /**
     * Set by the first onModelChanged call; keeps the columns and the info listener from being
     * added again on later model changes.
     */
    private boolean tablePopulated = false;

    @Override
    public void onModelChanged() {
        DialogUtilities.loadSpouseInfo(getFormModel());
        // Spouse info is reloaded on every call before this check; only the one-time setup below
        // is skipped.
        if (tablePopulated)
            return;
        // Set before the columns are added, so if a later step throws, the setup is not tried
        // again on the next call.
        tablePopulated = true;
        // Columns are added on the first call only. Width values: 35 for the
        // description, 15 for each spouse amount.
        getWeitereTable().addColumn(new TextColumn("Bezeichnung", "K2_WeitereBezeichnung", 35));
        // The header is read once, on the first call; since this block never runs again, later
        // changes to the name do not reach the column header.
        getWeitereTable().addColumn(
                new IntegerColumn(DialogUtilities.getHusbandName(), "K2_WeitereBetragEM", 15));
        getWeitereTable().addColumn(
                new IntegerColumn(DialogUtilities.getWifeName(), "K2_WeitereBetragEF", 15));

        // Inside the one-time block, so the panel is registered once; doing this on every model
        // change would add one more listener per call.
        getInfoButton().addActionListener(this);

    }

    @Override
    public void executeCommand(Component source, String commandCode, Object commandData) {
        if (commandCode.equals("INFO")) {
            // Each INFO command constructs a new InfoUebrigeEinkZoom for the parent frame and
            // shows it.
            new InfoUebrigeEinkZoom(getParentFrame()).setVisible(true);

        } else {
            super.executeCommand(source, commandCode, commandData);
        }
    }

    /**
     * This method initializes totalEfField
     */
    private IFIntegerField getTotalEfField() {
        if (totalEfField == null) {
            totalEfField = new IFIntegerField();
            totalEfField.setColumns(15);
            totalEfField.setName("TotalEF02");
            totalEfField.setModelId("K2_WeitereEinkuenfteEF02");
            totalEfField.setUpdateMode(3);
            totalEfField.setEditable(false);
        }
        return totalEfField;

    }

    /**
     * This method initializes gebFamKindZulagenField
     */
    private IFIntegerField getGebFamKindZulagenField() {
        if (gebFamKindZulagenField == null) {
            gebFamKindZulagenField = new IFIntegerField();
            gebFamKindZulagenField.setName("GebFamKindZulagen");
            gebFamKindZulagenField.setColumns(15);
            gebFamKindZulagenField.setModelId("K2_KindFamGebZulagen");
            gebFamKindZulagenField.setUpdateMode(3);
        }
        return gebFamKindZulagenField;
    }

    /**
     * This method initializes korporationField
     */
    private IFIntegerField getKorporationField() {
        if (korporationField == null) {
            korporationField = new IFIntegerField();
            korporationField.setName("Korporation02");
            korporationField.setModelId("K2_KorporationsNutzen");
            korporationField.setUpdateMode(3);
            korporationField.setColumns(15);
        }
        return korporationField;
    }

}
