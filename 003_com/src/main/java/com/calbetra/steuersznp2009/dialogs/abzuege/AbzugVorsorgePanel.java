/*
 * Builds a Swing form for a couple's pension contribution deductions: purchases into the 2nd
 * pillar, ordinary 2nd-pillar contributions of the self-employed, a pillar 3a table and read-only
 * totals. The constructor lays out every component through lazy getters, and input fields get a
 * model id and update mode 3. Once a model is present, onModelChanged reads the spouse names and
 * flags from it, adds the table's columns, enables or disables the wife's purchase controls and
 * shows the self-employed rows only where they apply. Some fields are read directly instead of
 * through getters, so those reads rely on initialize having run first.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.common.BoldFonts;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTitledLine;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * getModel and onModelChangedOnce are not defined in this class and come from IFPanel.
 */
public class AbzugVorsorgePanel extends IFPanel {
    /**
     * Sits at row 4 of the main grid, to the left of the pillar 3a heading.
     */
    private IFInfoButton infoLimitButton = null;
    /**
     * Sits at row 0 of the main grid, to the left of the 2nd-pillar heading.
     */
    private IFInfoButton infoPurchaseButton = null;
    private JLabel totalLabel = null;
    private JLabel purchaseLabel = null;
    /**
     * The husband's entry for 2nd-pillar purchases, in row 1, column 2 of spousePanel.
     */
    private IFIntegerField pillar2MaleField = null;
    /**
     * Read-only husband total, shown in totalPanel below the pillar 3a table.
     */
    private IFIntegerField totalPillar2MaleField = null;
    /**
     * Has no columns after construction; onModelChanged adds them once the spouse names can be
     * read.
     */
    private TableEditorPanel vorsorgeTable = null;
    /**
     * Header of the husband's column in spousePanel; it reads "2009" after initialize until
     * onModelChanged finds a non-null husband name.
     */
    private JLabel husbandLabel = null;
    /**
     * One-row grid holding the total label and the two read-only totals.
     */
    private JPanel totalPanel = null;
    /**
     * Grid of purchase and ordinary-contribution fields, one column per spouse.
     */
    private JPanel spousePanel = null;
    private IFTitledLine pillar2Line = null;
    private IFTitledLine pillar3aLine = null;
    /**
     * The wife's purchase field; onModelChanged disables it when DialogUtilities.isMarried()
     * returns false.
     */
    private IFIntegerField pillar2FemaleField = null;
    /**
     * Created inside getSpousePanel rather than by its own getter, so it stays null until that
     * method has run.
     */
    private JLabel wifeLabel = null;
    private IFIntegerField totalPillar2FemaleField = null;
    /**
     * Both note labels are created inside getSpousePanel and shown only while at least one
     * spouse's self-employed flag is Boolean.TRUE.
     */
    private JLabel selfEmployedNoteLabel = null;
    private JLabel accountingNoteLabel = null;
    /**
     * Visible only when the husband's flag E1_EMHatGeschaeftOderKollektiv is Boolean.TRUE; the
     * wife's field below follows her own flag.
     */
    private IFIntegerField ordinaryPillar2MaleField = null;
    private IFIntegerField ordinaryPillar2FemaleField = null;

    /**
     * This is the default constructor
     */
    public AbzugVorsorgePanel() {
        super();
        // initialize builds the whole component tree here, so husbandLabel, wifeLabel and
        // pillar2FemaleField, which onModelChanged uses directly without getters, already exist
        // before any model arrives.
        initialize();
    }

    /**
     * This method initializes pillar2MaleField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getPillar2MaleField() {
        // Lazy getter: the first call creates and configures the field, and later calls return
        // that same instance; every getter in this class follows the pattern.
        if (pillar2MaleField == null) {
            pillar2MaleField = new IFIntegerField();
            pillar2MaleField.setName("Betrag2S02");
            pillar2MaleField.setUpdateMode(3);
            pillar2MaleField.setModelId("E1_EMSaeule2");
            pillar2MaleField.setColumns(16);
        }
        return pillar2MaleField;
    }

    /**
     * This method initializes infoLimitButton	
     * 	
     * @return com.calbetra.swing.IFInfoButton	
     */
    private IFInfoButton getInfoLimitButton() {
        if (infoLimitButton == null) {
            infoLimitButton = new IFInfoButton();
            infoLimitButton.setName("FormsInfoButton");
            infoLimitButton.setText("");
            infoLimitButton.setActionCommand("INFO3");
            // A zero margin keeps this button, whose text is empty, tight inside its grid cell.
            infoLimitButton.setMargin(new Insets(0, 0, 0, 0));
            // The info text is a fixed literal, so the amounts shown in it are not read from the
            // model and change only by editing this string.
            infoLimitButton.setInfoText("Es gelten folgende Höchstlimiten:\n" +
                    "- Für in der 2. Säule (Pensionskasse) Versicherte gilt ein Maximum von Fr. 6'566\n"+
                    "- Für nicht in der 2. Säule Versicherte 20% des Erwerbseinkommens nach Abzug der AHV/IV/EO und bei Unselbstständigerwerbstätigen ALV, maximal Fr. 32'832\n"+
                    "\n"+
                    "Die Vorsorgebescheinigungen sind unaufgefordert der Steuererklärung beizulegen. Die Höchstabzüge bilden zugleich die massgeblichen Einzahlungslimiten.");
        }
        return infoLimitButton;
    }

    /**
     * This method initializes infoPurchaseButton	
     * 	
     * @return com.calbetra.swing.IFInfoButton	
     */
    private IFInfoButton getInfoPurchaseButton() {
        if (infoPurchaseButton == null) {
            infoPurchaseButton = new IFInfoButton();
            infoPurchaseButton.setName("FormsInfoButton1");
            infoPurchaseButton.setText("");
            // Uses the same action command INFO3 as infoLimitButton; only the component name and
            // the info text differ between the two.
            infoPurchaseButton.setActionCommand("INFO3");
            infoPurchaseButton.setMargin(new Insets(0, 0, 0, 0));
            infoPurchaseButton.setInfoText("Hier können u.a. Einkäufe in die Pensionskasse geltend gemacht werden. "+
            		"Die entsprechenden Bescheinigungen der Vorsorgeinstitute inkl. Berechnungsgrundlagen " +
            		"über die maximal mögliche Einkaufssumme sind der Steuererklärung beizulegen.");
        }
        return infoPurchaseButton;
    }

    /**
     * This method initializes pillar3aLine	
     * 	
     * @return com.calbetra.swing.IFTitledLine	
     */
    private IFTitledLine getPillar3aLine() {
        if (pillar3aLine == null) {
            pillar3aLine = new IFTitledLine();
            pillar3aLine.setName("IFTitledLine");
            // Heading placed at row 4, column 2 of the main grid, directly above the pillar 3a
            // table in row 5.
            pillar3aLine.setTitle("Beiträge Säule 3a (gebundene Selbstvorsorge)");
        }
        return pillar3aLine;
    }

    /**
     * This method initializes pillar2Line	
     * 	
     * @return com.calbetra.swing.IFTitledLine	
     */
    private IFTitledLine getPillar2Line() {
        if (pillar2Line == null) {
            pillar2Line = new IFTitledLine();
            pillar2Line.setName("IFTitledLine1");
            // Heading placed at row 0, column 2 of the main grid, above spousePanel in row 1.
            pillar2Line.setTitle("Beiträge 2. Säule");
        }
        return pillar2Line;
    }

    /**
     * This method initializes totalLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getTotalLabel() {
        if (totalLabel == null) {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel1");
            totalLabel.setText("Total der Vorsorgebeiträge");
        }
        return totalLabel;
    }

    /**
     * This method initializes purchaseLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getPurchaseLabel() {
        if (purchaseLabel == null) {
            purchaseLabel = new JLabel();
            purchaseLabel.setName("JLabel3");
            purchaseLabel.setText("Einkäufe in die 2. Säule");
        }
        return purchaseLabel;
    }

    /**
     * This method initializes totalPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getTotalPanel() {
        if (totalPanel == null) {
            // gridBagConstraints2 is built before the panel exists but used only at the end, for
            // the wife's total in column 3.
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints2.gridx = 3;
            totalPanel = new JPanel();
            totalPanel.setName("JPanel1");
            totalPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            // Only the label column has a horizontal weight, so all extra width goes to it and
            // pushes the two totals toward the right edge.
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
            totalPanel.add(getTotalLabel(), gridBagConstraints1);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            // Columns 2 and 3 with right insets 35 and 8 repeat the column positions and insets of
            // spousePanel's husband and wife fields; column 1 is empty in both panels.
            gridBagConstraints.insets = new Insets(0, 0, 0, 35);
            gridBagConstraints.gridy = 0;
            totalPanel.add(getTotalPillar2MaleField(), gridBagConstraints);
            totalPanel.add(getTotalPillar2FemaleField(), gridBagConstraints2);
        }
        return totalPanel;
    }

    /**
     * This method initializes spousePanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getSpousePanel() {
        // Column 0 holds labels and columns 2 and 3 the husband's and wife's fields; row 0 has the
        // name headers, row 1 the purchase fields, and rows 2 and 3 the two-line self-employed
        // note, with the ordinary-contribution fields beside its first line. The constraints are
        // declared out of order, so only the add calls at the end show which constraint belongs to
        // which component.
        if (spousePanel == null) {
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints9.gridy = 2;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints9.gridx = 3;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.VERTICAL;
            // Columns 2 and 3 get weightx 1 here, so extra width is shared with the label column
            // instead of all going to it; fill VERTICAL stretches these fields only in height.
            gridBagConstraints8.gridy = 2;
            gridBagConstraints8.weightx = 1.0D;
            gridBagConstraints8.insets = new Insets(0, 0, 0, 35);
            gridBagConstraints8.gridx = 2;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.gridy = 3;
            // These labels are created without getters or null checks, but since this whole block
            // runs only while spousePanel is null, each is still created once.
            accountingNoteLabel = new JLabel();
            accountingNoteLabel.setText("sofern nicht bereits in der Buchhaltung berücksichtigt.");
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints6.gridy = 2;
            selfEmployedNoteLabel = new JLabel();
            selfEmployedNoteLabel.setText("Ordentliche Beiträge an die 2. Säule selbstständig Erwerbender,");
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 3;
            gridBagConstraints5.anchor = GridBagConstraints.CENTER;
            gridBagConstraints5.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints5.gridy = 0;
            wifeLabel = new JLabel();
            wifeLabel.setText("Ehefrau");
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.anchor = GridBagConstraints.CENTER;
            // The bottom inset of 4 on row 1, repeated for the husband's field, adds a gap between
            // the purchase fields and the ordinary-contribution rows.
            gridBagConstraints3.insets = new Insets(0, 0, 4, 8);
            gridBagConstraints3.gridx = 3;
            spousePanel = new JPanel();
            spousePanel.setName("JPanel2");
            spousePanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.insets = new Insets(0, 0, 0, 12);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 35);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.insets = new Insets(0, 0, 4, 35);
            gridBagConstraints4.gridy = 1;
            // The purchase label takes row 1, column 0 with weightx 1, matching the horizontal
            // weight on the field columns.
            spousePanel.add(getPurchaseLabel(), gridBagConstraints);
            // The husband header's text is overwritten in initialize and again in onModelChanged
            // when a name exists.
            spousePanel.add(getHusbandLabel(), gridBagConstraints2);
            spousePanel.add(getPillar2MaleField(), gridBagConstraints4);
            spousePanel.add(getPillar2FemaleField(), gridBagConstraints3);
            spousePanel.add(wifeLabel, gridBagConstraints5);
            spousePanel.add(selfEmployedNoteLabel, gridBagConstraints6);
            spousePanel.add(accountingNoteLabel, gridBagConstraints7);
            // Both ordinary-contribution fields sit in row 2 next to the first note line;
            // onModelChanged sets their visibility per spouse.
            spousePanel.add(getOrdinaryPillar2MaleField(), gridBagConstraints8);
            spousePanel.add(getOrdinaryPillar2FemaleField(), gridBagConstraints9);
        }
        return spousePanel;
    }

    /**
     * This method initializes husbandLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getHusbandLabel() {
        if (husbandLabel == null) {
            husbandLabel = new JLabel();
            husbandLabel.setName("SYLabel");
            husbandLabel.setText("Ehemann");
        }
        return husbandLabel;
    }

    /**
     * This method initializes totalPillar2MaleField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getTotalPillar2MaleField() {
        if (totalPillar2MaleField == null) {
            totalPillar2MaleField = new IFIntegerField();
            totalPillar2MaleField.setName("TotalVorsorge02");
            // The field is not editable yet explicitly enabled, so it displays its value without
            // accepting input.
            totalPillar2MaleField.setEditable(false);
            totalPillar2MaleField.setEnabled(true);
            totalPillar2MaleField.setColumns(16);
            totalPillar2MaleField.setModelId("K3_BS3MTOT02");
            totalPillar2MaleField.setUpdateMode(3);
        }
        return totalPillar2MaleField;
    }

    /**
     * This method initializes vorsorgeTable	
     * 	
     * @return com.calbetra.swing.table.TableEditorPanel	
     */
    private TableEditorPanel getVorsorgeTable() {
        if (vorsorgeTable == null) {
            // The table is created here without columns; onModelChanged appends them because their
            // headers depend on the spouse names read from the model.
            vorsorgeTable = new TableEditorPanel();
            vorsorgeTable.setName("VorsorgeTable");
            vorsorgeTable.setColumnIndex(5);
            vorsorgeTable.setModelId2("K3_AbzugSaule3");
            vorsorgeTable.setUpdateMode2(3);
        }
        return vorsorgeTable;
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.insets = new Insets(12, 0, 4, 4);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 0, 4, 4);
        gridBagConstraints.gridx = 1;
        // Main grid rows: 0 holds the purchase info button and the 2nd-pillar heading, 1
        // spousePanel, 4 the limits info button and the pillar 3a heading, 5 the table and 6
        // totalPanel.
        this.setName("AbzugVorsorgePanel");
        this.setLayout(new GridBagLayout());
        // setSize only gives the initial bounds; a parent's layout manager may still resize the
        // panel.
        this.setSize(721, 361);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 4;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(8, 8, 0, 0);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 5;
        gridBagConstraints3.gridwidth = 4;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.weightx = 1.0D;
        // The table is the only component with weighty, so it takes all extra vertical space and
        // fill BOTH stretches it, while the other rows keep their preferred heights.
        gridBagConstraints3.weighty = 1.0D;
        gridBagConstraints3.insets = new Insets(0, 8, 0, 8);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(12, 8, 0, 0);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 6;
        gridBagConstraints5.gridwidth = 4;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        // totalPanel spans all four columns below the table and uses the same left and right
        // insets (8 and 24) as spousePanel.
        gridBagConstraints5.insets = new Insets(4, 8, 4, 24);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.gridwidth = 3;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.weightx = 1.0D;
        gridBagConstraints6.insets = new Insets(4, 8, 4, 24);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 2;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.insets = new Insets(12, 4, 0, 8);
        this.add(getInfoLimitButton(), gridBagConstraints2);
        this.add(getVorsorgeTable(), gridBagConstraints3);
        this.add(getInfoPurchaseButton(), gridBagConstraints4);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 2;
        gridBagConstraints8.gridy = 4;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.insets = new Insets(8, 4, 0, 8);
        this.add(getTotalPanel(), gridBagConstraints5);
        this.add(getSpousePanel(), gridBagConstraints6);
        this.add(getPillar2Line(), gridBagConstraints7);
        this.add(getPillar3aLine(), gridBagConstraints8);
        // This replaces "Ehemann"; onModelChanged replaces it again only when K1_EhemannName is
        // non-null, so without a husband name the header keeps "2009".
        getHusbandLabel().setText("2009");
    }

    /**
     * Lets DialogUtilities load spouse data from the model first, then makes the spouse headers
     * bold, names them, adds the table columns and sets enabled and visible states from the
     * model's flags.
     */
    public void onModelChanged() {
        DialogUtilities.loadSpouseData(getModel());
        husbandLabel.setFont(BoldFonts.getBoldFont());
        wifeLabel.setFont(BoldFonts.getBoldFont());
        // The casts throw ClassCastException if the model holds a non-String value under either
        // key; a missing value gives null.
        String husbandName = (String) getModel().getValue("K1_EhemannName");
        String wifeName = (String) getModel().getValue("K1_EhefrauName");
        // A null name leaves the existing header text, for example "Ehefrau" for the wife when
        // K1_EhefrauName is null.
        if(husbandName != null)
        	husbandLabel.setText(husbandName); 
        if(wifeName != null)
        	wifeLabel.setText(wifeName);
        getVorsorgeTable().addColumn(new TextColumn("Vorsorgeeinrichtung", "K3_Vorsorgeeinricht", 35));
        // The integer column headers take the raw names, so a null name reaches IntegerColumn as
        // null even though the label above keeps its default text.
        getVorsorgeTable().addColumn(new IntegerColumn(husbandName, "K3_VorsorgeBetragM", 20));
        getVorsorgeTable().addColumn(new IntegerColumn(wifeName, "K3_VorsorgeBetragEF", 20));
        // Only the wife's header and purchase field follow the married state; her
        // ordinary-contribution field is governed by her self-employed flag below.
        if (!DialogUtilities.isMarried()) {
            wifeLabel.setEnabled(false);
            pillar2FemaleField.setEnabled(false);
        }
        else {
            wifeLabel.setEnabled(true);
            pillar2FemaleField.setEnabled(true);
        }
        // Boolean.TRUE.equals treats null or any non-Boolean value as false, so an unset flag
        // hides the row instead of throwing a NullPointerException.
        boolean husbandSelfEmployed = Boolean.TRUE.equals(getModel().getValue("E1_EMHatGeschaeftOderKollektiv"));
        boolean wifeSelfEmployed = Boolean.TRUE.equals(getModel().getValue("E1_EFHatGeschaeftOderKollektiv"));
        // Example: husband flag TRUE and wife flag null show both note lines and the husband's
        // ordinary field while hiding the wife's; both flags false hide the notes and both fields.
        if(husbandSelfEmployed || wifeSelfEmployed) {
        	selfEmployedNoteLabel.setVisible(true);
        	accountingNoteLabel.setVisible(true);
        } else {
        	selfEmployedNoteLabel.setVisible(false);
        	accountingNoteLabel.setVisible(false);
        }
        getOrdinaryPillar2MaleField().setVisible(husbandSelfEmployed);	
        getOrdinaryPillar2FemaleField().setVisible(wifeSelfEmployed);
    }
    /** Bound to the model, the panel sets itself up once a model (onModelChanged). */
    protected void afterModelSet() {
        // Hands off to the inherited onModelChangedOnce rather than calling onModelChanged
        // directly.
        onModelChangedOnce();
    }

    /**
     * This method initializes pillar2FemaleField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getPillar2FemaleField() {
        if (pillar2FemaleField == null) {
            pillar2FemaleField = new IFIntegerField();
            pillar2FemaleField.setColumns(16);
            // The wife's counterpart of E1_EMSaeule2, and the only input field that onModelChanged
            // disables when the couple is not married.
            pillar2FemaleField.setModelId("E1_EFSaeule2");
            pillar2FemaleField.setUpdateMode(3);
        }
        return pillar2FemaleField;
    }

    /**
     * This method initializes totalPillar2FemaleField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getTotalPillar2FemaleField() {
        if (totalPillar2FemaleField == null) {
            totalPillar2FemaleField = new IFIntegerField();
            totalPillar2FemaleField.setColumns(16);
            totalPillar2FemaleField.setModelId("K3_BS3FTOT02");
            totalPillar2FemaleField.setUpdateMode(3);
            // Read-only like the husband's total; its enabled state is set neither here nor in
            // onModelChanged.
            totalPillar2FemaleField.setEditable(false);
        }
        return totalPillar2FemaleField;
    }

    /**
     * This method initializes ordinaryPillar2MaleField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getOrdinaryPillar2MaleField() {
        if (ordinaryPillar2MaleField == null) {
            // Shown only when E1_EMHatGeschaeftOderKollektiv is Boolean.TRUE; while hidden, the
            // field keeps its model id and stays in the grid.
            ordinaryPillar2MaleField = new IFIntegerField();
            ordinaryPillar2MaleField.setColumns(16);
            ordinaryPillar2MaleField.setUpdateMode(3);
            ordinaryPillar2MaleField.setModelId("E1_EMOrdentlichSaeule2");
        }
        return ordinaryPillar2MaleField;
    }

    /**
     * This method initializes ordinaryPillar2FemaleField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getOrdinaryPillar2FemaleField() {
        if (ordinaryPillar2FemaleField == null) {
            // The wife's counterpart, shown only when E1_EFHatGeschaeftOderKollektiv is
            // Boolean.TRUE, whatever the married state.
            ordinaryPillar2FemaleField = new IFIntegerField();
            ordinaryPillar2FemaleField.setColumns(16);
            ordinaryPillar2FemaleField.setUpdateMode(3);
            ordinaryPillar2FemaleField.setModelId("E1_EFOrdentlichSaeule2");
        }
        return ordinaryPillar2FemaleField;
    }
}
