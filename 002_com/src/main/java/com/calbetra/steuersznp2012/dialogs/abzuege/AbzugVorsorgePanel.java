/*
 * Builds the pension-deduction form in a husband column and a wife column, each bound to
 * data-model ids: second-pillar purchases, ordinary contributions of the self-employed,
 * third-pillar (3a) contributions with a button to a detail dialog, and read-only totals. The
 * constructor lays out every component once through lazy getters. afterModelSet then binds the
 * fields, loads spouse data, sets names and fonts, and shows or hides the wife column and the
 * self-employed row according to marital status and business flags. It also creates the 3a detail
 * dialog that handleAction opens, passing on the listener given earlier through setChangeListener.
 * validateMandatory copies the certificate 3a total into the model when none is set.
 */
package com.calbetra.steuersznp2012.dialogs.abzuege;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.util.Fonts;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTitledLine;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Das Hauptpanel des Dialogs AbzugVorsorge.
 * 
 */
public class AbzugVorsorgePanel extends FormDialog implements ValueChangedListener {

    private JLabel vorsorgeLabel = null;

    private JLabel totalLabel = null;

    private JLabel emptyLabel = null;

    private IFIntegerField purchaseHusbandField = null;

    private JLabel husbandLabel = null;

    private IFTitledLine saeule2Line = null;

    private IFTitledLine saeule3aLine = null;

    private IFIntegerField purchaseWifeField = null;

    /**
     * Created inline in getContentPanel rather than by a getter, so afterModelSet can use it only
     * because the constructor already built the layout.
     */
    private JLabel wifeLabel = null;

    private IFIntegerField totalField = null;

    /**
     * Wife counterpart of totalField, hidden together with the rest of the wife column when not
     * married.
     */
    private IFIntegerField totalWifeField = null;

    /**
     * First line of the two-line self-employed note in rows 5 and 6; afterModelSet shows it only
     * when either spouse has a business.
     */
    private JLabel ordinaryNoteLabel = null;

    private JLabel bookkeepingLabel = null;

    private JLabel purchaseLabel = null;
    
    private JLabel contributionLabel = null;

    private IFIntegerField ordinaryHusbandField = null;

    private IFIntegerField ordinaryWifeField = null;

    private JPanel contentPanel = null;

    private IFDialogButton vorsorgeButton = null;

    /**
     * Rebuilt on every afterModelSet and null until then; handleAction opens this instance when
     * the detail button is used.
     */
    private AbzugVorsorgeSaeule3 saeule3Dialog = null;

    /**
     * Set by the outer dialog through setChangeListener and forwarded to saeule3Dialog only when
     * afterModelSet creates it.
     */
    private SEDataChangedListener dataListener = null;

    private IFIntegerField contributionHusbandField = null;

    private IFIntegerField contributionWifeField = null;

    private IFLine line1 = null;

    private IFLine line2 = null;

    private JLabel chfLabel = null;

    private JLabel chfWifeLabel = null;

    /**
     * Empty panel in grid column 4 between the husband and wife columns, with weightx 1.0 so it
     * absorbs spare width.
     */
    private JPanel spacerPanel = null;

    /**
     * This is the default constructor
     */
    public AbzugVorsorgePanel() {
        super();
        initLayout();
        setDipId("Abzug_für_Vorsorgebeiträge");
        // Styles the two section lines after initLayout has already added these same lazily
        // created instances to the grid.
        DialogUtilities.configureTitledLine(getSaeule3aLine());
        DialogUtilities.configureTitledLine(getSaeule2Line());
    }
    /*
     * IFIntegerFields
     */
  
    /**
     * This method initializes purchaseHusbandField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getHusbandPurchaseField() {
        // Binds to model id E1_EMSaeule2 with DIP id Einkäufe_ plus the husband suffix key;
        // getWifePurchaseField mirrors this with E1_EFSaeule2 and the wife key.
        if (purchaseHusbandField == null) {
            purchaseHusbandField = new IFIntegerField();
            purchaseHusbandField.setName("Betrag2S02");
            purchaseHusbandField.setUpdateMode(3);
            purchaseHusbandField.setModelId("E1_EMSaeule2");
            purchaseHusbandField.setDipId("Einkäufe_"
                    + DialogUtilities.DIPSuffix.HUSBAND.getKey());
            purchaseHusbandField.setColumns(10);
        }
        return purchaseHusbandField;
    }

    /*
     * IFTitledLines
     */
    
    /**
     * This method initializes saeule3aLine
     * 
     * @return com.calbetra.swing.IFTitledLine
     */

    private IFTitledLine getSaeule3aLine() {
        if (saeule3aLine == null) {
            saeule3aLine = new IFTitledLine();
            saeule3aLine.setName("IFTitledLine");
            // The title is HTML: a bold "Säule 3a" followed by a plain suffix, both at the label
            // font size from DialogUtilities; getSaeule2Line uses the same pattern.
            saeule3aLine.setTitle("<html><b><font size=" + DialogUtilities.getLabelFontSize()  + ">" + "Säule 3a" + "</font></b><font size="  + DialogUtilities.getLabelFontSize() + ">" + " (gebundene Vorsorge)" + "</font></html>");
        }
        return saeule3aLine;
    }
    
    /**
     * This method initializes saeule2Line
     * 
     * @return com.calbetra.swing.IFTitledLine
     */
    private IFTitledLine getSaeule2Line() {
        if (saeule2Line == null) {
            saeule2Line = new IFTitledLine();
            saeule2Line.setName("IFTitledLine1");
            saeule2Line.setTitle("<html><b><font size=" + DialogUtilities.getLabelFontSize()  + ">" + "2. Säule" + "</font></b><font size="  + DialogUtilities.getLabelFontSize() + ">" + " (Pensionskasse/BVG)" + "</font></html>");
        }
        return saeule2Line;
    }
    
    /*
     * JLabels
     */
  
    /**
     * This method initializes totalLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getTotalLabel() {
        if (totalLabel == null) {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel1");
            totalLabel.setText("Total Vorsorgebeiträge");
        }
        return totalLabel;
    }

    /**
     * This method initializes emptyLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getEmptyLabel() {
        // Placeholder in grid row 2, column 0, whose weightx of 1.0 lets the label column take
        // extra width.
        if (emptyLabel == null) {
            emptyLabel = new JLabel();
            emptyLabel.setName("JLabel3");
            emptyLabel.setText("");
        }
        return emptyLabel;
    }

    /**
     * This method initializes husbandLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getHusbandLabel() {
        if (husbandLabel == null) {
            husbandLabel = new JLabel();
            husbandLabel.setHorizontalAlignment(SwingConstants.CENTER);
            husbandLabel.setName("SYLabel");
            husbandLabel.setText("Ehemann");
        }
        return husbandLabel;
    }
    /*
     * misc
     */
    /**
     * This method initializes this
     */
    private void initLayout() {
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 3;
        gridBagConstraints17.insets = new Insets(12, 0, 4, 4);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.NONE;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 0, 4, 4);
        gridBagConstraints1.gridx = 1;
        this.setName("AbzugVorsorgePanel");
        this.setLayout(new GridBagLayout());
        this.setSize(550, 418);

        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 5;
        gridBagConstraints24.gridwidth = 4;
        gridBagConstraints24.fill = GridBagConstraints.BOTH;
        gridBagConstraints24.anchor = GridBagConstraints.EAST;
        gridBagConstraints24.weightx = 1.0D;
        gridBagConstraints24.weighty = 1.0;
        gridBagConstraints24.insets = new Insets(0, 8, 0, 8);

        GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
        gridBagConstraints0.gridx = 0;
        gridBagConstraints0.gridy = 1;
        gridBagConstraints0.gridwidth = 2;
        gridBagConstraints0.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints0.weightx = 1.0D;
        gridBagConstraints0.insets = new Insets(4, 5, 0, 5);

        // Building the content panel here creates every field and label, including those that
        // afterModelSet later reads directly through their fields.
        this.add(getContentPanel(), gridBagConstraints0);
        // Placeholder text; afterModelSet replaces it with the husband's display name.
        getHusbandLabel().setText("2012");
        getVorsorgeButton().setDefaultCapable(false);
        // Registers this panel as the button's action listener; handleAction then checks for the
        // button's VorsorgeSaeule command.
        getVorsorgeButton().addActionListener(this);
    }



    /**
     * {@inheritDoc}
     */
    @Override
    public void afterModelSet() {
        // the dialog hands the model over unconnected; the fields bind to it first
        connectComponents();
        // Spouse data is loaded from the model before the display-name and marital-status lookups
        // below.
        DialogUtilities.loadSpouseData(getDataModel());
        // husbandLabel and wifeLabel are used as fields, not through getters; both exist because
        // the constructor built the content panel.
        husbandLabel.setFont(Fonts.getLabelFont());
        wifeLabel.setFont(Fonts.getLabelFont());
        husbandLabel.setText(DialogUtilities.getSpouseDisplayName(true));
        wifeLabel.setText(DialogUtilities.getWifeName());
        // The visibility of wifeLabel is left to DialogUtilities, while the wife's fields below
        // follow isMarried directly.
        DialogUtilities.applyMarriedVisibility(wifeLabel);
        getSaeule3aLine().setFont(Fonts.getTitleFont());
        getSaeule2Line().setFont(Fonts.getTitleFont());
        getVorsorgeLabel().setFont(DialogUtilities.getSansSerifFont());
        getTotalLabel().setFont(Fonts.getLabelFont());
        getChfLabel().setFont(Fonts.getLabelFont());
        getChfWifeLabel().setFont(Fonts.getLabelFont());
        
        // Boolean.TRUE.equals treats a missing or null flag as false. The wife's flag counts only
        // when married, so an unmarried filer with E1_EFHatGeschaeftOderKollektiv set to TRUE
        // still gets wifeHasBusiness false.
        boolean husbandHasBusiness = Boolean.TRUE.equals(getDataModel().getValue("E1_EMHatGeschaeftOderKollektiv"));
        boolean wifeHasBusiness = DialogUtilities.isMarried() && Boolean.TRUE.equals(getDataModel().getValue("E1_EFHatGeschaeftOderKollektiv"));
        // The note appears if either spouse has a business: husband false, wife true and married
        // makes both labels visible, while both false hides them.
        if (!(husbandHasBusiness || wifeHasBusiness)) {
            ordinaryNoteLabel.setVisible(false);
            bookkeepingLabel.setVisible(false);
        } else {
            ordinaryNoteLabel.setVisible(true);
            bookkeepingLabel.setVisible(true);
        }
        // Hides or shows the whole wife column at once: purchase, contribution and total fields,
        // the CHF label and the separator line above the total.
        if (!DialogUtilities.isMarried()) {
            getWifePurchaseField().setVisible(false);
            getContributionWifeField().setVisible(false);
            getTotalWifeField().setVisible(false);
            getChfWifeLabel().setVisible(false);
            getLine2().setVisible(false);
        } else {
            getWifePurchaseField().setVisible(true);
            getContributionWifeField().setVisible(true);
            getTotalWifeField().setVisible(true);
            getChfWifeLabel().setVisible(true);
            getLine2().setVisible(true);            
        }
        // Each ordinary-contribution field follows only its own spouse's flag, so in a married
        // couple where only the wife has a business, row 6 shows a field in column 5 alone.
        getHusbandOrdinaryField().setVisible(husbandHasBusiness);       
        getWifeOrdinaryField().setVisible(wifeHasBusiness);
        // A new detail dialog is built on every model set and given the listener held at that
        // moment; a listener set later reaches it only on the next afterModelSet.
        saeule3Dialog = new AbzugVorsorgeSaeule3();
        saeule3Dialog.setDataChangedListener(dataListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAction(Component source, String command, Object userData) {
        // The detail button's command opens the 3a dialog parented to this panel's window and
        // sharing this panel's data model, so entries made there land in the same model; every
        // other command goes to FormDialog.
        if (command.equals("VorsorgeSaeule")) {
            // saeule3Dialog is assigned in afterModelSet, so that method must have run before the
            // button is used.
            IFDialog dialog = DialogFactory.createDialog(saeule3Dialog, getParentWindow());
            dialog.setDataModel(getDataModel());
            dialog.setVisible(true);
        } else {
            super.handleAction(source, command, userData);
        }
    } 
    /**
     * This method initializes purchaseWifeField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getWifePurchaseField() {
        if (purchaseWifeField == null) {
            purchaseWifeField = new IFIntegerField();
            purchaseWifeField.setColumns(10);
            purchaseWifeField.setModelId("E1_EFSaeule2");
            purchaseWifeField.setDipId("Einkäufe_"
                    + DialogUtilities.DIPSuffix.WIFE.getKey());
            purchaseWifeField.setUpdateMode(3);
        }
        return purchaseWifeField;
    }

    /**
     * This method initializes ordinaryHusbandField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getHusbandOrdinaryField() {
        // Row-6 field for the husband's ordinary second-pillar contribution, bound to
        // E1_EMOrdentlichSaeule2; afterModelSet shows it only when he has a business.
        if (ordinaryHusbandField == null) {
            ordinaryHusbandField = new IFIntegerField();
            ordinaryHusbandField.setColumns(10);
            ordinaryHusbandField.setUpdateMode(3);
            ordinaryHusbandField.setModelId("E1_EMOrdentlichSaeule2");
            ordinaryHusbandField.setDipId("OrdentlichSaeule_"
                    + DialogUtilities.DIPSuffix.HUSBAND.getKey());
        }
        return ordinaryHusbandField;
    }

    /**
     * This method initializes ordinaryWifeField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getWifeOrdinaryField() {
        // Wife counterpart bound to E1_EFOrdentlichSaeule2, shown only when she is married and has
        // a business.
        if (ordinaryWifeField == null) {
            ordinaryWifeField = new IFIntegerField();
            ordinaryWifeField.setColumns(10);
            ordinaryWifeField.setUpdateMode(3);
            ordinaryWifeField.setModelId("E1_EFOrdentlichSaeule2");
            ordinaryWifeField.setDipId("OrdentlichSaeule_EF");
        }
        return ordinaryWifeField;
    }

    /**
     * This method initializes totalField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalField() {
        // setEditable(false) makes the husband total a display of model id E1_TotalVorsorge rather
        // than an input.
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setColumns(10);
            totalField.setUpdateMode(3);
            totalField.setEditable(false);
            totalField.setModelId("E1_TotalVorsorge");
        }
        return totalField;
    }

    /**
     * This method initializes totalWifeField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalWifeField() {
        if (totalWifeField == null) {
            totalWifeField = new IFIntegerField();
            totalWifeField.setColumns(10);
            totalWifeField.setUpdateMode(3);
            totalWifeField.setEditable(false);
            totalWifeField.setModelId("E1_EFTotalVorsorge");
        }
        return totalWifeField;
    }

    /**
     * Bold HTML heading for row 1; afterModelSet replaces its font with the sans-serif font from
     * DialogUtilities.
     */
    private JLabel getVorsorgeLabel() {
        if (vorsorgeLabel == null) {
            vorsorgeLabel = new JLabel( "<HTML><b>Vorsorgebeiträge</b></HTML>");
            DialogUtilities.styleLabel(vorsorgeLabel, true, false);
        }
        return vorsorgeLabel;
    }

    /**
     * This method initializes contentPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        // Builds the whole grid once. Columns: 0 holds the row labels, 1 the detail button, 3 the
        // husband, 4 a stretching spacer and 5 the wife. Rows run from the name headers (0) and
        // CHF labels (2) through the second pillar (3 to 6) and 3a (7 and 8) to the separator
        // lines (9) and totals (10).
        if (contentPanel == null) {
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.gridwidth = 3; 
            gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints28.anchor = GridBagConstraints.WEST;
            gridBagConstraints28.gridx = 0;
            gridBagConstraints28.gridy = 5; 
            gridBagConstraints28.insets = new Insets(0, 25, 5, 5); 

            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.gridy = 2;
            gridBagConstraints22.weightx = 1.0;
            gridBagConstraints22.insets = new Insets(0, 0, 5, 12);
            ordinaryNoteLabel = new JLabel();
            ordinaryNoteLabel.setText("Ordentliche Beiträge selbstständig Erwerbender, sofern");
            contentPanel = new JPanel();
            GridBagLayout gbl_contentPanel = new GridBagLayout();
            // Minimum row heights: row 1 at least 4 pixels and row 2 at least 20, while a zero
            // leaves the row to its content.
            gbl_contentPanel.rowHeights = new int[] {0, 4, 20, 0, 0, 0, 0, 0, 0, 0, 0};
            contentPanel.setLayout(gbl_contentPanel);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(0, 0, 0, 5);
            gridBagConstraints.gridx = 3;
            gridBagConstraints.gridy = 0;
            contentPanel.add(getHusbandLabel(), gridBagConstraints);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            // The negative top inset pulls the heading up toward the name row; the CHF labels in
            // row 2 use the same offset.
            gridBagConstraints7.insets = new Insets(-5, 0, 0, 5);
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 1;
            contentPanel.add(getVorsorgeLabel(), gridBagConstraints7);

            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.insets = new Insets(-5, 0, 5, 5);
            gridBagConstraints10.gridx = 3;
            gridBagConstraints10.gridy = 2;
            contentPanel.add(getChfLabel(), gridBagConstraints10);

            // Starts with the text Ehefrau, which afterModelSet replaces with
            // DialogUtilities.getWifeName().
            wifeLabel = new JLabel();
            wifeLabel.setHorizontalAlignment(SwingConstants.CENTER);
            GridBagConstraints gbc_lblEhefrau = new GridBagConstraints();
            gbc_lblEhefrau.weightx = 1.0;
            gbc_lblEhefrau.fill = GridBagConstraints.HORIZONTAL;
            gbc_lblEhefrau.gridx = 5;
            gbc_lblEhefrau.gridy = 0;
            contentPanel.add(wifeLabel, gbc_lblEhefrau);
            wifeLabel.setText("Ehefrau");           
            GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
            gridBagConstraints_4.insets = new Insets(-5, 0, 5, 5);
            gridBagConstraints_4.gridx = 5;
            gridBagConstraints_4.gridy = 2;
            contentPanel.add(getChfWifeLabel(), gridBagConstraints_4);
            contentPanel.add(getEmptyLabel(), gridBagConstraints22);

            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints16.gridwidth = 3;
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            gridBagConstraints16.insets = new Insets(5, 0, 5, 5);
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.gridy = 3;
            // Second-pillar heading spanning columns 0 to 2 in row 3.
            contentPanel.add(getSaeule2Line(), gridBagConstraints16);
            purchaseLabel = new JLabel();
            purchaseLabel.setText("Einkäufe gemäss Bescheinigung(en)");
            GridBagConstraints gridBagConstraints_3= new GridBagConstraints();
            gridBagConstraints_3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints_3.insets = new Insets(0, 25, 10, 5);
            gridBagConstraints_3.anchor = GridBagConstraints.WEST;
            gridBagConstraints_3.gridx = 0;
            gridBagConstraints_3.gridy = 4;
            contentPanel.add(purchaseLabel, gridBagConstraints_3);

            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.insets = new Insets(0, 0, 10, 5);
            gridBagConstraints14.gridx = 5;
            gridBagConstraints14.gridy = 4;
            contentPanel.add(getWifePurchaseField(), gridBagConstraints14);
            GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
            gridBagConstraints_2.insets = new Insets(0, 0, 10, 5);
            gridBagConstraints_2.gridx = 3;
            gridBagConstraints_2.gridy = 4;
            contentPanel.add(getHusbandPurchaseField(), gridBagConstraints_2);


            // ordinaryNoteLabel was created at the start of this method but is added only now, in
            // row 5 with a 25-pixel indent across three columns.
            contentPanel.add(ordinaryNoteLabel, gridBagConstraints28);
            bookkeepingLabel = new JLabel();
            bookkeepingLabel.setText("nicht bereits in der Buchhaltung berücksichtigt");
            GridBagConstraints gridBagConstraints112 = new GridBagConstraints();
            gridBagConstraints112.gridwidth = 2;
            gridBagConstraints112.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints112.anchor = GridBagConstraints.WEST;
            gridBagConstraints112.gridx = 0;
            gridBagConstraints112.gridy = 6;
            gridBagConstraints112.insets = new Insets(0, 25, 10, 5);
            contentPanel.add(bookkeepingLabel, gridBagConstraints112);

            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.insets = new Insets(0, 0, 10, 5);
            gridBagConstraints11.gridx = 3;
            gridBagConstraints11.gridy = 6;
            contentPanel.add(getHusbandOrdinaryField(), gridBagConstraints11);

            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.insets = new Insets(0, 0, 10, 5);
            gridBagConstraints13.gridx = 5;
            gridBagConstraints13.gridy = 6;
            contentPanel.add(getWifeOrdinaryField(), gridBagConstraints13);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridwidth = 3;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(15, 0, 5, 5);
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 7;
            // 3a heading in row 7; its 15-pixel top inset separates it from the second-pillar
            // block.
            contentPanel.add(getSaeule3aLine(), gridBagConstraints5);
            contributionLabel = new JLabel();
            GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
            gridBagConstraints_5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints_5.anchor = GridBagConstraints.WEST;
            gridBagConstraints_5.insets = new Insets(0, 25, 5, 10);
            gridBagConstraints_5.gridx = 0;
            gridBagConstraints_5.gridy = 8;
            contentPanel.add(contributionLabel, gridBagConstraints_5);
            contributionLabel.setText("Beiträge gemäss Bescheinigung(en)");
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.insets = new Insets(0, 0, 5, 15);
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 8;
            // The detail button sits in column 1, next to the 3a contribution label.
            contentPanel.add(getVorsorgeButton(), gridBagConstraints6);

            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.insets = new Insets(0, 0, 5, 5);
            gridBagConstraints9.gridx = 3;
            gridBagConstraints9.gridy = 8;     
            contentPanel.add(getContributionHusbandField(), gridBagConstraints9);
            GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
            gridBagConstraints_1.insets = new Insets(0, 0, 5, 5);
            gridBagConstraints_1.gridx = 5;
            gridBagConstraints_1.gridy = 8;
            contentPanel.add(getContributionWifeField(), gridBagConstraints_1);

            GridBagConstraints gbc_line2 = new GridBagConstraints();
            gbc_line2.weightx = 1.0;
            gbc_line2.fill = GridBagConstraints.HORIZONTAL;
            gbc_line2.insets = new Insets(10, 0, 15, 5);
            gbc_line2.gridx = 5;
            gbc_line2.gridy = 9;
            // Separator lines in row 9 above each total; line2 is hidden with the rest of the wife
            // column.
            contentPanel.add(getLine2(), gbc_line2);
            GridBagConstraints gridBagConstraints_8 = new GridBagConstraints();
            gridBagConstraints_8.anchor = GridBagConstraints.WEST;
            gridBagConstraints_8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints_8.insets = new Insets(10, 0, 15, 5);
            gridBagConstraints_8.gridx = 3;
            gridBagConstraints_8.gridy = 9;
            contentPanel.add(getLine1(), gridBagConstraints_8);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(0, 0, 25, 5);
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 10;
            // The 25-pixel bottom inset on the totals row leaves space below the last row.
            contentPanel.add(getTotalLabel(), gridBagConstraints3);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.insets = new Insets(0, 0, 25, 5);
            gridBagConstraints4.gridx = 3;
            gridBagConstraints4.gridy = 10;
            contentPanel.add(getTotalField(), gridBagConstraints4);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.insets = new Insets(0, 0, 25, 5);
            gridBagConstraints12.gridx = 5;
            gridBagConstraints12.gridy = 10;
            contentPanel.add(getTotalWifeField(), gridBagConstraints12);
            GridBagConstraints gbc_spacerPanel = new GridBagConstraints();
            gbc_spacerPanel.weightx = 1.0;
            gbc_spacerPanel.fill = GridBagConstraints.HORIZONTAL;
            gbc_spacerPanel.insets = new Insets(0, 0, 5, 5);
            gbc_spacerPanel.gridx = 4;
            gbc_spacerPanel.gridy = 9;
            contentPanel.add(getSpacerPanel(), gbc_spacerPanel);
        }
        return contentPanel;
    }

    /**
     * This method initializes vorsorgeButton	
     * 	
     * @return com.calbetra.swing.IFDialogButton	
     */
    private IFDialogButton getVorsorgeButton() {
        // The VorsorgeSaeule action command is the string that handleAction compares against, so
        // the two must change together. Turning off default-capable keeps the button from becoming
        // the window's default button.
        if (vorsorgeButton == null) {
            vorsorgeButton = new IFDialogButton();
            vorsorgeButton.setName("VorsorgeSaeuleButton");
            vorsorgeButton.setMargin(new Insets(0, 0, 0, 0));
            vorsorgeButton.setDipId("Vorsorge-Lupe"); 
            vorsorgeButton.setText("<html><i>Detailerfassung</i></html>");
            vorsorgeButton.setHorizontalTextPosition(SwingConstants.RIGHT);
            vorsorgeButton.setDefaultCapable(false);
            vorsorgeButton.setActionCommand("VorsorgeSaeule");
        }
        return vorsorgeButton;
    }

    /**
     * This method initializes line1	
     * 	
     * @return com.calbetra.swing.IFLine	
     */
    private IFLine getLine1() {
        if (line1 == null) {
            line1 = new IFLine();
        }
        return line1;
    }

    /**
     * This method initializes line2	
     * 	
     * @return com.calbetra.swing.IFLine	
     */
    private IFLine getLine2() {
        if (line2 == null) {
            line2 = new IFLine();
        }
        return line2;
    }
    /**
     * This method initializes contributionHusbandField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getContributionHusbandField() {
        // Bound to K3_TotalBeitragBescheinigungManual, an id distinct from the
        // K3_TotalBeitragBescheinigung value that validateMandatory fills in.
        if (contributionHusbandField == null) {
            contributionHusbandField = new IFIntegerField();
            contributionHusbandField.setUpdateMode(3);
            contributionHusbandField.setModelId("K3_TotalBeitragBescheinigungManual");
            contributionHusbandField.setDipId("Beitrag_Bescheinigung_"
                    + DialogUtilities.DIPSuffix.HUSBAND.getKey());
            contributionHusbandField.setColumns(10);
        }
        return contributionHusbandField;
    }
    /**
     * This method initializes contributionWifeField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getContributionWifeField() {
        // Wife counterpart, bound to K3_TotalBeitragBescheinigungFrauManual with the wife DIP
        // suffix.
        if (contributionWifeField == null) {
            contributionWifeField = new IFIntegerField();
            contributionWifeField.setUpdateMode(3);
            contributionWifeField.setModelId("K3_TotalBeitragBescheinigungFrauManual");
            contributionWifeField.setDipId("Beitrag_Bescheinigung_"
                    + DialogUtilities.DIPSuffix.WIFE.getKey());
            contributionWifeField.setColumns(10);
        }
        return contributionWifeField;
    }


    @Override
    public void valueChanged(ValueChangedEvent ev) {

    }
    
    /**
     * Only stores the listener; it reaches the 3a detail dialog at the next afterModelSet, so it
     * must be set before that call to take effect there.
     */
    public void setChangeListener(SEDataChangedListener seDataChangedListener) {
        dataListener = seDataChangedListener;
    }
    
    /**
     * This method initializes chfLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getChfLabel() {
        if (chfLabel == null) {
            chfLabel = new JLabel();
            chfLabel.setHorizontalAlignment(SwingConstants.CENTER);
            chfLabel.setText("CHF");
            chfLabel.setName("labelEinzel");
        }
        return chfLabel;
    }

    /**
     * This method initializes chfWifeLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getChfWifeLabel() {
        if (chfWifeLabel == null) {
            chfWifeLabel = new JLabel();
            chfWifeLabel.setVerticalAlignment(SwingConstants.TOP);
            chfWifeLabel.setText("CHF");
            chfWifeLabel.setHorizontalAlignment(SwingConstants.CENTER);
            chfWifeLabel.setName("labelEinzel");
        }
        return chfWifeLabel;
    }
    /**
     * This method initializes spacerPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getSpacerPanel() {
        if (spacerPanel == null) {
            spacerPanel = new JPanel();
        }
        return spacerPanel;
    }
    /**
     * Never blocks validation and always returns true. Example: if K3_TotalBeitragBescheinigung is
     * null and K3_BS3MTOT02 holds 6000, the total becomes 6000; an existing total such as 5000 is
     * kept, and a null source changes nothing. Both model values must be Long or null, or the
     * casts throw.
     */
    @Override
    public boolean validateMandatory() {
        // Take over the 3a total from the certificates if no total was entered yet
        Long bs3Total = (Long) getDataModel().getValue("K3_BS3MTOT02");
        Long total = (Long) getDataModel().getValue("K3_TotalBeitragBescheinigung");
        if(total == null && bs3Total != null) {
            getDataModel().setValue("K3_TotalBeitragBescheinigung", bs3Total);
        }
        return true;
    }
}
