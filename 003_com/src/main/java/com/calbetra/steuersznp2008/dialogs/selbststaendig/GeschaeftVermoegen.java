/*
 * Builds a form page for business assets: a header row with a free-text description field, then
 * eight integer fields laid out as a grid of labels and values. Each field receives its own model
 * id string through setModelId. The constructor runs initialize, which pulls in the content panel
 * through its lazy getter. That getter calls every other getter, so all widgets are created in one
 * pass and cached in their fields. Five integer fields get setEditable(false); the other three
 * keep the widget's default. Nothing is computed in this class; it only creates, configures and
 * arranges components.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Extends FormMainPanel, which supplies setHelpId, setTitle and setScrollable; initialize also
 * uses its add method with a BorderLayout position.
 */
public class GeschaeftVermoegen extends FormMainPanel {

    /**
     * Root grid of the page. Labels sit in column 0 and values in column 2, with the header row
     * spanning all three columns. getContentPanel builds it, and initialize puts it in the center
     * of this panel.
     */
    private JPanel contentPanel = null;

    /**
     * Shown in the header panel next to the description field, not in the main grid.
     */
    private JLabel geschaeftLabel = null;

    /**
     * Label of the bottom grid row (gridy 11). getContentPanel adds it before the other labels,
     * but that has no effect on where it appears.
     */
    private JLabel eigenkapitalLabel = null;

    private JLabel wertschriftenLabel = null;

    private JLabel guthabenLabel = null;

    private JLabel warenbestandLabel = null;

    private JLabel betriebseinrichtungenLabel = null;

    private JLabel geschaeftsliegenschaftenLabel = null;

    private JLabel totalAktivenLabel = null;

    private JLabel geschaeftspassivenLabel = null;

    /**
     * One-row panel with the Geschäft label on the left and the description field stretching to
     * its right. getContentPanel places it above all value rows.
     */
    private JPanel headerPanel = null;

    /**
     * Each integer field is null until its getter first runs. After that the getter returns the
     * cached instance, so name, columns and model id are applied only once.
     */
    private IFIntegerField betriebField = null;

    private IFIntegerField eigenkapitalField = null;

    private IFIntegerField geschaeftField = null;

    private IFIntegerField geschaeftPassivField = null;

    private IFIntegerField guthabenField = null;

    /**
     * Made read-only by its getter, like the other asset rows, apart from securities and
     * receivables.
     */
    private IFIntegerField totalAktivenField = null;

    private IFIntegerField warenField = null;

    private IFIntegerField wertschriftField = null;

    /**
     * Free-text field in the header. Unlike the integer fields it is 30 columns wide and gets no
     * setName call.
     */
    private IFTextField bezeichnungField = null;

    /**
     * This is the default constructor
     */
    public GeschaeftVermoegen() {
        // The superclass is set up first, so that initialize can call the inherited setters on a
        // ready panel.
        super();
        // Builds and adds the whole component tree. Nothing in this class creates widgets later.
        initialize();
    }

    /**
     * This method initializes betriebField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getBetriebField() {
        // Lazy creation: the first call builds the field, and every later call returns the same
        // object.
        if (betriebField == null) {
            betriebField = new IFIntegerField();
            betriebField.setName("Betrieb02");
            // This value is read-only on this page; no editing happens in this field.
            betriebField.setEditable(false);
            betriebField.setColumns(8);
            // Every getter here passes a different model id string, so no two fields on this page
            // share one. Keep the string unchanged when renaming the Java field.
            betriebField.setModelId("F104.._BETRIEBSEINR02");
            betriebField.setUpdateMode(3);
        }
        return betriebField;
    }

    /**
     * This method initializes eigenkapitalField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getEigenkapitalField() {
        if (eigenkapitalField == null) {
            eigenkapitalField = new IFIntegerField();
            eigenkapitalField.setName("Eigenkapital02");
            // Read-only, like the other derived-looking rows below the assets.
            eigenkapitalField.setEditable(false);
            eigenkapitalField.setColumns(8);
            eigenkapitalField.setModelId("F104.._EIGENKAP02");
            eigenkapitalField.setUpdateMode(3);
        }
        return eigenkapitalField;
    }

    /**
     * This method initializes geschaeftField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGeschaeftField() {
        if (geschaeftField == null) {
            geschaeftField = new IFIntegerField();
            geschaeftField.setName("Geschaeft02");
            geschaeftField.setEditable(false);
            geschaeftField.setColumns(8);
            // The model id suffix 02 appears on every integer field of this page.
            geschaeftField.setModelId("F104.._GSLIEGENS02");
            geschaeftField.setUpdateMode(3);
        }
        return geschaeftField;
    }

    /**
     * This method initializes geschaeftPassivField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGeschaeftPassivField() {
        // Same lazy pattern as the other integer getters.
        if (geschaeftPassivField == null) {
            geschaeftPassivField = new IFIntegerField();
            geschaeftPassivField.setName("GeschaeftPassiv02");
            // No setEditable(false) is called here, so this field stays at the widget's default
            // editability, unlike the five read-only asset fields.
            geschaeftPassivField.setColumns(8);
            geschaeftPassivField.setModelId("F104.._GSPASSIV02");
            geschaeftPassivField.setUpdateMode(3);
        }
        return geschaeftPassivField;
    }

    /**
     * This method initializes guthabenField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGuthabenField() {
        if (guthabenField == null) {
            guthabenField = new IFIntegerField();
            guthabenField.setName("Guthaben02");
            // No setEditable(false) here either, so this row keeps the widget's default
            // editability.
            guthabenField.setColumns(8);
            guthabenField.setModelId("F104.._GUTHABEN02");
            guthabenField.setUpdateMode(3);
        }
        return guthabenField;
    }

    /**
     * This method initializes contentPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        // Runs only once, from initialize. Any later call returns the finished panel without
        // adding the children a second time.
        if (contentPanel == null) {
            contentPanel = new JPanel();
            // Each component gets a name through setName; the header field is the only one without
            // one.
            contentPanel.setName("IFWizardDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            // Header constraints: row 1, spanning three columns, filling the width, with an
            // 8-pixel gap below to set it apart from the value rows.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.insets = new Insets(0, 0, 8, 0);
            // Label constraints gridBagConstraints1 to 8 all use column 0, anchor WEST and weightx
            // 1.0. The label column therefore takes all extra width and pushes the value fields to
            // the right edge.
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 3;
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 4;
            gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 5;
            gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 6;
            gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 7;
            gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.insets = new Insets(0, 0, 2, 4);
            // Rows 2 and 8 get no component. GridBagLayout gives empty rows zero height, so the
            // jump from 7 to 9 only orders the rows and adds no visible gap.
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 9;
            gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints6.weightx = 1.0D;
            gridBagConstraints6.insets = new Insets(0, 0, 2, 4);
            // The Geschäftspassiven row has a bottom inset of 8 in both its label and field
            // constraints. That gap sets it apart from the Eigenkapital row at gridy 11, whose
            // bottom inset is 0.
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 10;
            gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints7.weightx = 1.0D;
            gridBagConstraints7.insets = new Insets(0, 0, 8, 4);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 11;
            gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints8.weightx = 1.0D;
            gridBagConstraints8.insets = new Insets(0, 0, 0, 4);
            // The order of add calls does not matter here, because each constraints object fixes
            // the component's cell.
            contentPanel.add(getEigenkapitalLabel(), gridBagConstraints8);
            // Field constraints gridBagConstraints9 to 16 use column 2 with no fill and no weight,
            // so every field keeps its preferred 8-column width. Column 1 holds no component, so
            // only the 4-pixel left inset separates labels from fields.
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 2;
            gridBagConstraints9.gridy = 3;
            gridBagConstraints9.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 2;
            gridBagConstraints10.gridy = 4;
            gridBagConstraints10.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 2;
            gridBagConstraints11.gridy = 5;
            gridBagConstraints11.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 2;
            gridBagConstraints12.gridy = 6;
            gridBagConstraints12.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 2;
            gridBagConstraints13.gridy = 7;
            gridBagConstraints13.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 2;
            gridBagConstraints14.gridy = 9;
            gridBagConstraints14.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 2;
            gridBagConstraints15.gridy = 10;
            gridBagConstraints15.insets = new Insets(0, 4, 8, 0);
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 2;
            gridBagConstraints16.gridy = 11;
            gridBagConstraints16.insets = new Insets(0, 4, 0, 0);
            // Each label is paired with the field of the same gridy. For example, the
            // Wertschriften label (gridBagConstraints1, row 3) lines up with wertschriftField
            // (gridBagConstraints9, row 3). Change both when moving a row.
            contentPanel.add(getWertschriftenLabel(), gridBagConstraints1);
            contentPanel.add(getGuthabenLabel(), gridBagConstraints2);
            contentPanel.add(getWarenbestandLabel(), gridBagConstraints3);
            contentPanel.add(getBetriebseinrichtungenLabel(), gridBagConstraints4);
            contentPanel.add(getGeschaeftsliegenschaftenLabel(), gridBagConstraints5);
            contentPanel.add(getTotalAktivenLabel(), gridBagConstraints6);
            contentPanel.add(getGeschaeftspassivenLabel(), gridBagConstraints7);
            // The header is added through its own lazy getter, which also creates the Geschäft
            // label and the description field.
            contentPanel.add(getHeaderPanel(), gridBagConstraints);
            contentPanel.add(getWertschriftField(), gridBagConstraints9);
            contentPanel.add(getGuthabenField(), gridBagConstraints10);
            contentPanel.add(getWarenField(), gridBagConstraints11);
            contentPanel.add(getBetriebField(), gridBagConstraints12);
            contentPanel.add(getGeschaeftField(), gridBagConstraints13);
            contentPanel.add(getTotalAktivenField(), gridBagConstraints14);
            contentPanel.add(getGeschaeftPassivField(), gridBagConstraints15);
            contentPanel.add(getEigenkapitalField(), gridBagConstraints16);
        }
        return contentPanel;
    }

    /**
     * This method initializes geschaeftLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getGeschaeftLabel() {
        // Lazy label getter; the text is fixed and is not updated from the model.
        if (geschaeftLabel == null) {
            geschaeftLabel = new JLabel();
            geschaeftLabel.setName("JLabel1");
            geschaeftLabel.setText("Geschäft");
        }
        return geschaeftLabel;
    }

    /**
     * This method initializes eigenkapitalLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getEigenkapitalLabel() {
        if (eigenkapitalLabel == null) {
            eigenkapitalLabel = new JLabel();
            eigenkapitalLabel.setName("JLabel10");
            eigenkapitalLabel.setText("Eigenkapital");
        }
        return eigenkapitalLabel;
    }

    /**
     * This method initializes wertschriftenLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getWertschriftenLabel() {
        if (wertschriftenLabel == null) {
            wertschriftenLabel = new JLabel();
            wertschriftenLabel.setName("JLabel2");
            // Label texts are plain constants; only the integer fields and the description field
            // carry model ids.
            wertschriftenLabel.setText("Wertschriften des Geschäftsvermögen (Kasse, PC, Bank)");
        }
        return wertschriftenLabel;
    }

    /**
     * This method initializes guthabenLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getGuthabenLabel() {
        if (guthabenLabel == null) {
            guthabenLabel = new JLabel();
            guthabenLabel.setName("JLabel3");
            guthabenLabel.setText("Guthaben und angefangene Arbeiten laut Ihrer Zusammenstellung");
        }
        return guthabenLabel;
    }

    /**
     * This method initializes warenbestandLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getWarenbestandLabel() {
        if (warenbestandLabel == null) {
            warenbestandLabel = new JLabel();
            warenbestandLabel.setName("JLabel4");
            warenbestandLabel.setText("Warenbestand");
        }
        return warenbestandLabel;
    }

    /**
     * This method initializes betriebseinrichtungenLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getBetriebseinrichtungenLabel() {
        if (betriebseinrichtungenLabel == null) {
            betriebseinrichtungenLabel = new JLabel();
            betriebseinrichtungenLabel.setName("JLabel5");
            betriebseinrichtungenLabel.setText("Betriebseinrichtungen laut Abschreibungstabelle");
        }
        return betriebseinrichtungenLabel;
    }

    /**
     * This method initializes geschaeftsliegenschaftenLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getGeschaeftsliegenschaftenLabel() {
        if (geschaeftsliegenschaftenLabel == null) {
            geschaeftsliegenschaftenLabel = new JLabel();
            geschaeftsliegenschaftenLabel.setName("JLabel6");
            geschaeftsliegenschaftenLabel.setText("Geschäftsliegenschaften");
        }
        return geschaeftsliegenschaftenLabel;
    }

    /**
     * This method initializes totalAktivenLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getTotalAktivenLabel() {
        if (totalAktivenLabel == null) {
            totalAktivenLabel = new JLabel();
            totalAktivenLabel.setName("JLabel8");
            totalAktivenLabel.setText("Total Aktiven");
        }
        return totalAktivenLabel;
    }

    /**
     * This method initializes geschaeftspassivenLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getGeschaeftspassivenLabel() {
        if (geschaeftspassivenLabel == null) {
            geschaeftspassivenLabel = new JLabel();
            geschaeftspassivenLabel.setName("JLabel9");
            geschaeftspassivenLabel.setText("Geschäftspassiven");
        }
        return geschaeftspassivenLabel;
    }

    /**
     * This method initializes headerPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getHeaderPanel() {
        // Builds a two-column sub-grid: the label in column 0 with an 8-pixel right inset, and the
        // description field in column 1.
        if (headerPanel == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            // Horizontal fill and weightx 1.0 let the description field take all width left over
            // by the label.
            gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints2.gridx = 1;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints1.gridy = 0;
            headerPanel = new JPanel();
            headerPanel.setName("JPanel1");
            headerPanel.setLayout(new GridBagLayout());
            // The label and the field both sit in row 0, so they stay on one line whatever the
            // panel width.
            headerPanel.add(getGeschaeftLabel(), gridBagConstraints1);
            headerPanel.add(getBezeichnungField(), gridBagConstraints2);
        }
        return headerPanel;
    }

    /**
     * This method initializes totalAktivenField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalAktivenField() {
        if (totalAktivenField == null) {
            totalAktivenField = new IFIntegerField();
            totalAktivenField.setName("TotalAktiven02");
            // Read-only, like the other total and asset rows that get setEditable(false).
            totalAktivenField.setEditable(false);
            totalAktivenField.setColumns(8);
            totalAktivenField.setModelId("F104.._TOTALAKT02");
            totalAktivenField.setUpdateMode(3);
        }
        return totalAktivenField;
    }

    /**
     * This method initializes warenField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getWarenField() {
        if (warenField == null) {
            // Same lazy pattern; the stock row is read-only.
            warenField = new IFIntegerField();
            warenField.setName("Waren02");
            warenField.setEditable(false);
            warenField.setColumns(8);
            warenField.setModelId("F104.._WARENBEST02");
            warenField.setUpdateMode(3);
        }
        return warenField;
    }

    /**
     * This method initializes wertschriftField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getWertschriftField() {
        if (wertschriftField == null) {
            wertschriftField = new IFIntegerField();
            wertschriftField.setName("Wertschrift02");
            // No setEditable(false) call, so this first asset row keeps the widget's default
            // editability.
            wertschriftField.setColumns(8);
            wertschriftField.setModelId("F104.._WERTSCHRIFT02");
            wertschriftField.setUpdateMode(3);
        }
        return wertschriftField;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // The help id, title, scrollability and size go to the FormMainPanel superclass before the
        // content is added.
        this.setHelpId("allgemeine_erlaeuterungen_vermoegen");
        this.setName("GeschaeftVermoegen");
        this.setScrollable(false);
        // Initial size of 658 by 426 pixels. This class never calls pack, so the size stays as set
        // unless another caller changes it.
        this.setSize(658, 426);
        this.setTitle("Geschäftsvermögen");
        // Building the content panel here triggers the lazy creation of every other component in
        // this class.
        this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
    }

    /**
     * This method initializes bezeichnungField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getBezeichnungField() {
        // Created lazily from getHeaderPanel. Its model id prefix differs from the one shared by
        // the integer fields.
        if (bezeichnungField == null) {
            bezeichnungField = new IFTextField();
            bezeichnungField.setColumns(30);
            bezeichnungField.setUpdateMode(3);
            bezeichnungField.setModelId("F101.._Bezeichnung");
        }
        return bezeichnungField;
    }

}
