/*
 * Builds the detail dialog for further income and gains that UebrigeEinkuenfte opens with its
 * WEITERE command. initialize lays out, top to bottom, an editable ColumnTable, the EM and EF
 * subtotal fields, a transfer field, the allowance and corporation fields, a separator line, the
 * total and an image. All of these sit in one GridBagLayout on the dialog itself. The table gets
 * its columns and importer only in afterModelSet, so it has no columns until a data model is
 * attached. handleCommand opens an info dialog for INFO and passes every other command to
 * FormDialog.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class UebrigeEinkuenfteZoomWeitere extends FormDialog {

    /**
     * Labels without a getter (zwischentotal, uebertragEhefrau, korporations, erwerbender,
     * gebFamKindZulagen, arrow, jLabel19) are created directly in initialize and stay null until
     * it runs.
     */
    private JLabel totalLabel = null;
    private IFIntegerField totalField = null;
    private ColumnTable weitereTable = null;
    private JLabel gebFamKindZulagenLabel = null;
    private IFIntegerField gebFamKindZulagenField = null;
    private JLabel korporationsLabel = null;
    private IFIntegerField korporationField = null;
    private JLabel erwerbenderLabel = null;
    private IFIntegerField zwischentotalEfField = null;
    private IFIntegerField zwischentotalEmField = null;
    private JLabel zwischentotalLabel = null;
    private IFIntegerField uebertragEhefrauField = null;
    private JLabel uebertragEhefrauLabel = null;
    private ImageIcon arrowIcon = null;
    private JLabel arrowLabel = null;
    private IFLine line = null;
    private JLabel jLabel19 = null;

    public UebrigeEinkuenfteZoomWeitere() {
        // initialize runs once here and builds the whole layout; the table columns are still
        // missing until afterModelSet.
        super();
        initialize();
    }

    private JLabel getTotalLabel() {
        if (totalLabel == null) {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel1");
            totalLabel.setText("Total der weiteren Einkünfte und Gewinne");
        }
        return totalLabel;
    }

    /**
     * Read-only total at row 8, column 1; it uses 15 columns like the other amount fields, so they
     * line up in one column.
     */
    private IFIntegerField getTotalField() {
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setName("Total02");
            totalField.setEditable(false);
            totalField.setColumns(15);
            totalField.setModelId("K2_WeitereEinkuenftePlusKindFamGebZulagen");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }

    /**
     * Only the table model id and update mode are set here; columns, headers and the importer are
     * added in afterModelSet.
     */
    private ColumnTable getWeitereTable() {
        if (weitereTable == null) {
            weitereTable = new ColumnTable();
            weitereTable.setName("WeitereTable");
            weitereTable.setTableModelId("K2_AufstellungWeitere");
            weitereTable.setTableUpdateMode(3);
        }
        return weitereTable;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // All constraints are built first and the components are added at the end. Resulting rows:
        // 1 the table across three columns; 2 the subtotal label with zwischentotalEmField (column
        // 1) and zwischentotalEfField (column 2); 3 the Übertrag Ehefrau label,
        // uebertragEhefrauField and the arrow icon; 4 the corporation field; 5-6 the allowance
        // label split over two rows beside one field; 7 the line; 8 the total; 9 the image.
        java.awt.GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridwidth = 3;
        gridBagConstraints19.insets = new Insets(15, 0, 15, 0);
        gridBagConstraints19.gridy = 9;
        jLabel19 = new JLabel();
        // The path contains the {Jahr02} placeholder and goes through DialogUtilities.resolvePath
        // before the lookup. The resolved resource must exist on the classpath: otherwise
        // getResource returns null and new ImageIcon throws, which aborts the constructor.
        jLabel19.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.resolvePath("/imagesSZnP{Jahr02}/Postit_weitereEinkuenfte.png"))));
        java.awt.GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
        gridBagConstraints36.gridx = 1;
        gridBagConstraints36.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints36.insets = new Insets(0, 4, 2, 0);
        gridBagConstraints36.gridy = 7;
        java.awt.GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
        gridBagConstraints35.gridx = 2;
        gridBagConstraints35.fill = GridBagConstraints.NONE;
        // The right inset of 25 leaves the arrow clear of the right edge; row 2's EF subtotal in
        // the same column uses the same inset, so the two line up.
        gridBagConstraints35.insets = new Insets(0, 2, 0, 25);
        gridBagConstraints35.anchor = GridBagConstraints.EAST;
        gridBagConstraints35.gridy = 3;
        arrowLabel = new JLabel();
        arrowLabel.setText("");
        arrowLabel.setIcon(this.getArrowIcon());
        java.awt.GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.anchor = GridBagConstraints.WEST;
        gridBagConstraints24.insets = new Insets(0, 8, 8, 4);
        gridBagConstraints24.gridy = 3;
        uebertragEhefrauLabel = new JLabel();
        uebertragEhefrauLabel.setText("Übertrag Ehefrau");
        java.awt.GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.fill = GridBagConstraints.NONE;
        gridBagConstraints33.gridy = 3;
        gridBagConstraints33.weightx = 1.0;
        gridBagConstraints33.anchor = GridBagConstraints.EAST;
        gridBagConstraints33.gridx = 1;
        java.awt.GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.anchor = GridBagConstraints.WEST;
        gridBagConstraints23.insets = new Insets(0, 8, 8, 4);
        gridBagConstraints23.gridy = 2;
        zwischentotalLabel = new JLabel();
        zwischentotalLabel.setText("Zwischentotal");
        java.awt.GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.fill = GridBagConstraints.NONE;
        gridBagConstraints32.gridy = 2;
        gridBagConstraints32.weightx = 1.0;
        gridBagConstraints32.anchor = GridBagConstraints.EAST;
        gridBagConstraints32.gridx = 1;
        java.awt.GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.fill = GridBagConstraints.NONE;
        gridBagConstraints31.gridy = 2;
        gridBagConstraints31.weightx = 1.0;
        gridBagConstraints31.anchor = GridBagConstraints.EAST;
        gridBagConstraints31.insets = new Insets(0, 2, 0, 25);
        gridBagConstraints31.gridx = 2;
        java.awt.GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.insets = new Insets(0, 8, 8, 0);
        gridBagConstraints22.weightx = 1.0;
        gridBagConstraints22.anchor = GridBagConstraints.WEST;
        gridBagConstraints22.gridy = 6;
        erwerbenderLabel = new JLabel();
        erwerbenderLabel.setName("JLabel1");
        erwerbenderLabel.setText("erwerbender, sofern nicht im Lohnausweis enthalten");
        java.awt.GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.fill = GridBagConstraints.NONE;
        gridBagConstraints17.gridy = 4;
        gridBagConstraints17.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints17.anchor = GridBagConstraints.EAST;
        gridBagConstraints17.gridx = 1;
        java.awt.GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.anchor = GridBagConstraints.WEST;
        gridBagConstraints16.insets = new Insets(0, 8, 8, 4);
        gridBagConstraints16.gridy = 4;
        korporationsLabel = new JLabel();
        korporationsLabel.setName("JLabel1");
        korporationsLabel.setText("Korporations- und Genossennutzen");
        java.awt.GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.fill = GridBagConstraints.NONE;
        gridBagConstraints15.gridy = 5;
        gridBagConstraints15.gridwidth = 1;
        gridBagConstraints15.anchor = GridBagConstraints.EAST;
        gridBagConstraints15.insets = new Insets(0, 0, 0, 0);
        // gridheight 2 makes the allowance field span rows 5 and 6, which hold the two halves of
        // one hyphenated label text: gebFamKindZulagenLabel above erwerbenderLabel.
        gridBagConstraints15.gridheight = 2;
        gridBagConstraints15.gridx = 1;
        java.awt.GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.insets = new Insets(0, 8, 0, 0);
        gridBagConstraints14.gridwidth = 1;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.gridy = 5;
        gebFamKindZulagenLabel = new JLabel();
        gebFamKindZulagenLabel.setName("JLabel1");
        gebFamKindZulagenLabel.setText("Familien-, Geburts- und Kinderzulagen Unselbstständig-");
        java.awt.GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.anchor = GridBagConstraints.EAST;
        gridBagConstraints13.gridy = 8;
        gridBagConstraints13.gridx = 1;
        java.awt.GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 8;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.insets = new Insets(0, 8, 8, 4);
        java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.fill = GridBagConstraints.BOTH;
        gridBagConstraints11.gridwidth = 3;
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.weightx = 1.0D;
        // Only the table has weighty, so it takes all extra height while the rows below keep their
        // preferred size.
        gridBagConstraints11.weighty = 1.0D;
        gridBagConstraints11.insets = new Insets(8, 8, 2, 8);
        java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        this.setLayout(new GridBagLayout());
        this.setName("UebrigeEinkuenfteZoom");
        this.setSectionTitle("1.12  Weitere Einkünfte und Gewinne, Genossennutzen");
        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
        this.setSize(580, 322);
        this.setDialogTitle("Weitere Einkünfte und Gewinne");
        this.add(this.getWeitereTable(), gridBagConstraints11);
        this.add(this.getTotalLabel(), gridBagConstraints12);
        this.add(this.getTotalField(), gridBagConstraints13);
        // The labels without getters are added through their fields; they were assigned earlier in
        // this method, so they are non-null here.
        this.add(this.gebFamKindZulagenLabel, gridBagConstraints14);
        this.add(this.getGebFamKindZulagenField(), gridBagConstraints15);
        this.add(this.korporationsLabel, gridBagConstraints16);
        this.add(this.getKorporationField(), gridBagConstraints17);
        this.add(this.erwerbenderLabel, gridBagConstraints22);
        this.add(this.getZwischentotalEfField(), gridBagConstraints31);
        this.add(this.getZwischentotalEmField(), gridBagConstraints32);
        this.add(this.zwischentotalLabel, gridBagConstraints23);
        this.add(this.getUebertragEhefrauField(), gridBagConstraints33);
        this.add(this.uebertragEhefrauLabel, gridBagConstraints24);
        this.add(arrowLabel, gridBagConstraints35);
        this.add(getLine(), gridBagConstraints36);
        this.add(jLabel19, gridBagConstraints19);
    }

    @Override
    public void afterModelSet() {
        DialogUtilities.prepareModel(this.getDataModel());
        // prepareModel runs before the columns are added. The columns appear in this order: the
        // text column Bezeichnung (width 35), then two number columns (width 15 each) whose
        // headers come from DialogUtilities.getHusbandName and getWifeName at the moment the model
        // is set.
        getWeitereTable().addTableColumn(new TextColumn("Bezeichnung","K2_WeitereBezeichnung",35));
        getWeitereTable().addTableColumn(new NumberColumn(DialogUtilities.getHusbandName(),"K2_WeitereBetragEM",15));
        getWeitereTable().addTableColumn(new NumberColumn(DialogUtilities.getWifeName(),"K2_WeitereBetragEF",15));
        // The shared SheetImporter instance becomes the table's importer.
        getWeitereTable().setImporter(SheetImporter.getInstance());
    }


    @Override
    public void handleCommand(Component comp, String command, Object value) {
        // command must not be null, since equals is called on it. Each INFO command opens a new
        // InfoUebrigeEinkZoom owned by the parent frame; any other command goes to FormDialog.
        if (command.equals("INFO")) {
           new InfoUebrigeEinkZoom(getParentFrame()).setVisible(true);
        } else {
            super.handleCommand(comp, command, value);
        }
    }

    /**
     * This method initializes gebFamKindZulagenField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGebFamKindZulagenField() {
        // Editable; it spans rows 5-6 at column 1, beside the two-line allowance label.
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
     * This method initializes arrowIcon	
     * 	
     * @return javax.swing.ImageIcon	
     */
    private ImageIcon getArrowIcon() {
        if (arrowIcon == null) {
            // Loaded once and cached. Unlike the image in initialize, this path is fixed and not
            // passed through DialogUtilities.resolvePath; the same rule holds that a missing
            // resource makes new ImageIcon throw.
            arrowIcon = new ImageIcon(getClass().getResource("/imagesSZnP2011/Arrow.gif"));
        }
        return arrowIcon;
    }

    /**
     * This method initializes korporationField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getKorporationField() {
        // Editable amount at row 4, column 1, next to korporationsLabel.
        if (korporationField == null) {
            korporationField = new IFIntegerField();
            korporationField.setName("Korporation02");
            korporationField.setModelId("K2_KorporationsNutzen");
            korporationField.setUpdateMode(3);
            korporationField.setColumns(15);
        }
        return korporationField;
    }

    /**
     * This method initializes zwischentotalEfField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getZwischentotalEfField() {
        // Read-only EF subtotal at row 2, column 2, directly above the arrow icon in row 3.
        if (zwischentotalEfField == null) {
            zwischentotalEfField = new IFIntegerField();
            zwischentotalEfField.setColumns(15);
            zwischentotalEfField.setUpdateMode(3);
            zwischentotalEfField.setModelId("K2_WeitereEinkuenfteZwischenTotalEF");
            zwischentotalEfField.setEditable(false);
        }
        return zwischentotalEfField;
    }

    /**
     * This method initializes zwischentotalEmField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getZwischentotalEmField() {
        // Read-only EM subtotal at row 2, column 1, in the same column as the other amounts below
        // it.
        if (zwischentotalEmField == null) {
            zwischentotalEmField = new IFIntegerField();
            zwischentotalEmField.setColumns(15);
            zwischentotalEmField.setUpdateMode(3);
            zwischentotalEmField.setModelId("K2_WeitereEinkuenfteZwischenTotalEM");
            zwischentotalEmField.setEditable(false);
        }
        return zwischentotalEmField;
    }

    /**
     * This method initializes uebertragEhefrauField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getUebertragEhefrauField() {
        // Uses the model id K2_WeitereEinkuenfteZwischenTotalEF, the same one zwischentotalEfField
        // uses. Both read-only fields are therefore set up for one model entry: one in column 2 of
        // row 2, this one a row lower in column 1, next to the Übertrag Ehefrau label.
        if (uebertragEhefrauField == null) {
            uebertragEhefrauField = new IFIntegerField();
            uebertragEhefrauField.setColumns(15);
            uebertragEhefrauField.setUpdateMode(3);
            uebertragEhefrauField.setModelId("K2_WeitereEinkuenfteZwischenTotalEF");
            uebertragEhefrauField.setEditable(false);
        }
        return uebertragEhefrauField;
    }

    /**
     * This method initializes line	
     * 	
     * @return com.calbetra.swing.IFLine	
     */
    private IFLine getLine() {
        // No settings are applied to the line. It goes in row 7, column 1, with horizontal fill,
        // so it stretches across the amount column just above the total.
        if (line == null) {
            line = new IFLine();
            
        }
        return line;
    }

}
