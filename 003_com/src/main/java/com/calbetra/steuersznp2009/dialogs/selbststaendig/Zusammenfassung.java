/*
 * Builds a Swing form page that shows summary values and detail-dialog buttons for one business at
 * a time, out of the business instances counted under the F101 node, with a combo box choosing
 * which one. On each model change, populateBusinesses runs. It fills the combo from each
 * instance's label and owner, picks a starting business (by spouse type when setDipData supplied
 * one), re-indexes the model through selectBusiness and binds the fields with connectModel. Each
 * later combo change goes through inputValueChanged, which detaches the fields, switches the index
 * and reattaches them. refreshBookkeepingFields then flips a card panel between a detailed card
 * and a reduced card from the business's bookkeeping flag, and updateFarmButtons enables the farm
 * panel from its farm flag. executeCommand branches on the buttons' action commands and opens a
 * sub-dialog for the combo's current index, handing it getModel3(); with no business at all the
 * page disables its inputs and defers an info dialog.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2009.dialogs.selbststaendig.landwirtschaft.AngabenBetrieb;
import com.calbetra.steuersznp2009.dialogs.selbststaendig.landwirtschaft.BesondereLeistungen;
import com.calbetra.steuersznp2009.dialogs.selbststaendig.landwirtschaft.Tierbestand;
import com.calbetra.steuersznp2009.dialogs.selbststaendig.landwirtschaft.Vorrat;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoDialog;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Summary page for self-employment.
 */

public class Zusammenfassung extends FormMainPanel implements InputValueListener {


    /**
     * Number of F101 instances found by the most recent populateBusinesses call. It is -1 until
     * the first call. A value of 0 sends the page into its no-business state, where the chooser is
     * hidden and the inputs are disabled.
     */
    private int businessCount = -1;
    /**
     * Root of the page layout, added to the centre of this panel by initialize. From top to bottom
     * its rows hold the no-business hint, the business chooser, the basic data, the card panel and
     * the farm panel.
     */
    private JPanel contentPane = null;
    private JLabel businessLabel = null;
    private JLabel profitLabel = null;
    private JLabel businessAssetsLabel = null;
    private IFPanel businessPanel = null;
    /**
     * Item i of this combo is the label of F101 instance i, because populateBusinesses adds the
     * items in instance order. That is why getSelectedIndex can be passed straight to
     * selectBusiness and to every sub-dialog's setModelMode.
     */
    private IFComboBox businessCombo = null;
    private JLabel noBusinessLabel = null;
    private IFIntegerField businessAssetsField = null;
    private IFPanel assetsPanel = null;
    private IFPanel basicInfoPanel = null;
    /**
     * Card shown for a business with bookkeeping. getCardPanel registers it under its component
     * name MIT.
     */
    private IFPanel detailPanel = null;
    private IFIntegerField profitField = null;
    private JLabel businessPropertyLabel = null;
    private JLabel privateAccountLabel = null;
    private JLabel capitalAccountLabel = null;
    private JLabel liquidationGainLabel = null;
    private JLabel incomeStatementLabel = null;
    private JLabel depreciationTablesLabel = null;
    private JLabel inventoryLabel = null;
    private JLabel provisionsLabel = null;
    private IFDialogButton depreciationTableButton = null;
    private IFDialogButton incomeButton = null;
    private IFDialogButton capitalAccountButton = null;
    private IFDialogButton propertyButton = null;
    private IFDialogButton liquidationButton = null;
    private IFDialogButton privateAccountButton = null;
    private IFDialogButton provisionsButton = null;
    private IFDialogButton inventoryButton = null;
    private JLabel bookValueLabel = null;
    private JLabel taxValueLabel = null;
    private IFIntegerField bookValueField = null;
    private IFIntegerField taxValueField = null;
    private IFDialogButton farmButton = null;
    private JLabel operationLabel = null;
    private IFPanel farmPanel = null;
    private IFDialogButton specialServicesButton = null;
    private JLabel specialServicesLabel = null;
    private IFDialogButton livestockButton = null;
    private JLabel livestockLabel = null;
    private IFDialogButton stockButton = null;
    private JLabel ownStockLabel = null;
    private IFDialogButton otherDebtsButton = null;
    private IFDialogButton propertyDebtsButton = null;
    private JLabel businessDebtsLabel = null;
    private JLabel mortgageDebtsLabel = null;
    /**
     * Card shown for a business without bookkeeping, registered under its component name OHNE. Its
     * buttons reuse the detail card's action commands, except for income (EINKOMMEN_OHNE) and
     * assets (VERMOEGEN), which have their own.
     */
    private IFPanel noAccountsPanel = null;
    private IFDialogButton depreciationButtonSimple = null;
    private IFDialogButton inventoryButtonSimple = null;
    private JLabel depreciationLabelSimple = null;
    private JLabel inventoryLabelSimple = null;
    private IFDialogButton incomeButtonSimple = null;
    private JLabel incomeLabel = null;
    private IFDialogButton propertyButtonSimple = null;
    private JLabel assetsLabel = null;
    private IFDialogButton otherDebtsButtonSimple = null;
    private JLabel businessDebtsLabelSimple = null;
    private IFDialogButton propertyDebtsButtonSimple = null;
    private JLabel mortgageDebtsLabelSimple = null;
    /**
     * Holds the two cards, and its add order decides which card is first and which is last.
     * refreshBookkeepingFields switches cards with first() and last() rather than by name, so that
     * order matters.
     */
    private JPanel cardPanel = null;
    private IFDialogButton privateAccountButtonSimple = null;
    private JLabel privateAccountLabelSimple = null;
    private JLabel capitalAccountLabelSimple = null;
    private JLabel liquidationGainLabelSimple = null;
    private IFDialogButton capitalAccountButtonSimple = null;
    private IFDialogButton liquidationButtonSimple = null;
    private JLabel provisionsLabelSimple = null;
    private IFDialogButton provisionsButtonSimple = null;
    /**
     * Unlike most components, this label has no lazy getter and is created inside
     * getBasicInfoPanel. refreshBookkeepingFields therefore relies on that panel having been built
     * before it touches the label.
     */
    private JLabel turnoverLabel = null;
    private IFIntegerField turnoverField = null;
    private IFPlaceholderPanel placeholderPanel = null;
    /**
     * Spouse-type codes stored in pendingTypeIndex by setDipData and switched on by
     * selectBusinessByType. Any other value reaching that switch makes it throw
     * UnsupportedOperationException.
     */
    public static final int TYPE_MALE = 0;
    public static final int TYPE_FEMALE = 1;
    /**
     * -1 means no spouse type was requested, and populateBusinesses then keeps the combo's own
     * selection. Otherwise it holds TYPE_MALE or TYPE_FEMALE, set by setDipData before population.
     */
    private int pendingTypeIndex = -1;
    /**
     * Index of the first business whose owner value is HUSBAND, or -1 when none is. It is filled
     * while populateBusinesses scans the instances.
     */
    private int husbandIndex = -1;
    /**
     * Index of the first business whose owner value is WIFE, or -1 when none is. It is filled in
     * the same scan as husbandIndex.
     */
    private int wifeIndex = -1;

    private IFPanel lossPanel = null;
    private IFDialogButton lossButton = null;
    private JLabel lossCarryforwardLabel = null;


    /**
     * The whole component tree is built here through initialize, before any model is attached.
     * Data only arrives later, when onModelChanged runs populateBusinesses.
     */
    public Zusammenfassung() {
        super();
        initialize();
    }

    /**
     * Editable only while the selected business has bookkeeping. refreshBookkeepingFields toggles
     * this and, when it turns editing off, also writes null to this field's model id. The id has
     * '..' in the spot where populateBusinesses puts a two-digit business index in its own keys.
     */
    private IFIntegerField getBusinessAssetsField() {
        if (businessAssetsField == null) {
            businessAssetsField = new IFIntegerField();
            businessAssetsField.setName("Aktiven02");
            businessAssetsField.setColumns(8);
            businessAssetsField.setModelId("F101.._GAKTIVENMIT02");
            businessAssetsField.setUpdateMode(3);
        }
        return businessAssetsField;
    }

    /**
     * Read-only display bound to an F102 key rather than an F101 one. It sits in the assets panel
     * beside the Buchwert label and is never made editable by the code here.
     */
    private IFIntegerField getBookValueField() {
        if (bookValueField == null) {
            bookValueField = new IFIntegerField();
            bookValueField.setName("Buchwert02");
            bookValueField.setEditable(false);
            bookValueField.setColumns(8);
            bookValueField.setModelId("F102.._LiegWertNachAbschreibung");
            bookValueField.setUpdateMode(3);
        }
        return bookValueField;
    }

    /**
     * Starts empty. populateBusinesses fills it and registers this page as its input-value
     * listener.
     */
    private IFComboBox getBusinessCombo() {
        if (businessCombo == null) {
            businessCombo = new IFComboBox();
            businessCombo.setName("ComboGeschaeft");
        }
        return businessCombo;
    }

    /**
     * Row 0 holds the property button and its label; rows 1 and 2 hold the two read-only values in
     * column 4 with their labels indented in column 2. Columns 1 and 3 hold nothing, so
     * GridBagLayout gives them no width. The nested getAssetsPanel() calls return the field
     * assigned just above, so moving that assignment below them would recurse without end.
     */
    private IFPanel getAssetsPanel() {
        if (assetsPanel == null) {
            assetsPanel = new IFPanel();
            assetsPanel.setName("IFPanel1");
            assetsPanel.setLayout(new GridBagLayout());
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 4);
                getAssetsPanel().add(getPropertyButton(), gridBagConstraints);
            }
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 2;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.insets = new java.awt.Insets(0, 4, 2, 12);
                getAssetsPanel().add(getBusinessPropertyLabel(), gridBagConstraints);
            }
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 4;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new java.awt.Insets(0, 8, 2, 0);
                getAssetsPanel().add(getBookValueField(), gridBagConstraints);
            }
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 2;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 18, 2, 12);
                getAssetsPanel().add(getBookValueLabel(), gridBagConstraints);
            }
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 4;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
                getAssetsPanel().add(getTaxValueField(), gridBagConstraints);
            }
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 2;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 18, 0, 12);
                getAssetsPanel().add(getTaxValueLabel(), gridBagConstraints);
            }
        }
        return assetsPanel;
    }

    /**
     * Grid rows are: 0 turnover, 1 profit, 2 loss carry-forward, 3 business assets, and 4 the
     * assets sub-panel spanning three columns. Labels sit in column 0, values in column 2 and the
     * placeholder in column 1 of row 0. basicInfoPanel is assigned before the nested
     * getBasicInfoPanel() calls, so they return it instead of recursing.
     */
    private IFPanel getBasicInfoPanel() {
        if (basicInfoPanel == null) {
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints12.insets = new java.awt.Insets(0, 4, 4, 4);
            gridBagConstraints12.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints12.gridy = 2;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.fill = java.awt.GridBagConstraints.VERTICAL;
            gridBagConstraints7.weighty = 1.0D;
            gridBagConstraints7.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints7.gridy = 0;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.weightx = 0.0;
            gridBagConstraints6.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints6.gridx = 2;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.insets = new java.awt.Insets(0, 4, 2, 12);
            gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints5.gridy = 0;
            turnoverLabel = new JLabel();
            turnoverLabel.setText("Umsatz");
            turnoverLabel.setName("LabelUmsatzMitBuHa");
            IFTitledBorder border = new IFTitledBorder();
            border.setTitle("Grundangaben");
            basicInfoPanel = new IFPanel();
            basicInfoPanel.setName("IFPanel2");
            basicInfoPanel.setBorder(border);
            basicInfoPanel.setLayout(new GridBagLayout());
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.insets = new java.awt.Insets(0, 4, 2, 12);
                getBasicInfoPanel().add(getProfitLabel(), gridBagConstraints);
            }
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 3;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.insets = new java.awt.Insets(0, 4, 6, 12);
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 2;
                gridBagConstraints2.gridy = 1;
                gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints2.insets = new java.awt.Insets(0, 4, 2, 4);
                // The business-assets label takes row 3 in column 0, and the profit field fills
                // row 1 in column 2 next to the profit label added above.
                basicInfoPanel.add(getBusinessAssetsLabel(), gridBagConstraints);
                getBasicInfoPanel().add(getProfitField(), gridBagConstraints2);
            }
            {
                GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
                gridBagConstraints3.gridx = 2;
                gridBagConstraints3.gridy = 3;
                gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints3.insets = new java.awt.Insets(0, 4, 6, 4);
                GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
                gridBagConstraints4.gridx = 0;
                gridBagConstraints4.gridy = 4;
                gridBagConstraints4.gridwidth = 3;
                gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints4.weightx = 1.0;
                gridBagConstraints4.insets = new java.awt.Insets(0, 4, 4, 4);
                basicInfoPanel.add(getBusinessAssetsField(), gridBagConstraints3);
                // The assets sub-panel spans columns 0 to 2 with fill BOTH, so the property and
                // value rows stretch across the full width of the basic data box.
                basicInfoPanel.add(getAssetsPanel(), gridBagConstraints4);
                basicInfoPanel.add(turnoverLabel, gridBagConstraints5);
                basicInfoPanel.add(getTurnoverField(), gridBagConstraints6);
                basicInfoPanel.add(getPlaceholderPanel(), gridBagConstraints7);
                // The loss carry-forward panel takes row 2, between the profit row and the
                // business-assets row, and is left-aligned without stretching.
                basicInfoPanel.add(getLossPanel(), gridBagConstraints12);
            }
        }
        return basicInfoPanel;
    }

    /**
     * Builds the bookkeeping card. Buttons sit in columns 0 and 2 with their labels to the right
     * in columns 1 and 3, and the liquidation pair sits at row 6, while rows 4 and 5 are empty and
     * take no height. operationLabel is created here but placed in the farm panel, so getFarmPanel
     * needs this method to have run first.
     */
    private IFPanel getDetailPanel() {
        if (detailPanel == null) {
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 3;
            gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints10.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints10.gridy = 3;
            mortgageDebtsLabel = new JLabel();
            mortgageDebtsLabel.setName("JLabel12");
            mortgageDebtsLabel.setText("Grundpfandschulden");
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 3;
            gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints3.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints3.gridy = 2;
            businessDebtsLabel = new JLabel();
            businessDebtsLabel.setName("JLabel12");
            businessDebtsLabel.setText("Geschäftsschulden");
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 2;
            gridBagConstraints11.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints11.gridy = 3;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints2.gridy = 2;
            operationLabel = new JLabel();
            operationLabel.setName("JLabel12");
            operationLabel.setText("Betrieb");
            detailPanel = new IFPanel();
            detailPanel.setName("MIT");
            detailPanel.setBorder(BorderFactory.createTitledBorder(null, "Detailangaben", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
            detailPanel.setLayout(new GridBagLayout());
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 4, 2, 4);
                getDetailPanel().add(getIncomeButton(), gridBagConstraints);
            }
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 4, 2, 4);
                getDetailPanel().add(getDepreciationTableButton(), gridBagConstraints);
            }
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 4, 2, 4);
                getDetailPanel().add(getInventoryButton(), gridBagConstraints);
            }
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.insets = new java.awt.Insets(0, 4, 2, 4);
                getDetailPanel().add(getIncomeStatementLabel(), gridBagConstraints);
            }
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.insets = new java.awt.Insets(0, 4, 2, 4);
                getDetailPanel().add(getDepreciationTablesLabel(), gridBagConstraints);
            }
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.insets = new java.awt.Insets(0, 4, 2, 4);
                getDetailPanel().add(getInventoryLabel(), gridBagConstraints);
            }
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 3;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 4, 2, 4);
                getDetailPanel().add(getProvisionsButton(), gridBagConstraints);
            }
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 2;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 4, 2, 4);
                GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                gridBagConstraints1.gridx = 2;
                gridBagConstraints1.gridy = 1;
                gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints1.insets = new java.awt.Insets(0, 4, 2, 4);
                // The private-account and capital-account buttons go into column 2, rows 0 and 1.
                // The liquidation button goes to row 6 in column 0, and its label is placed with
                // its own constraint at column 1, row 6.
                detailPanel.add(getPrivateAccountButton(), gridBagConstraints);
                GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
                gridBagConstraints4.gridx = 0;
                gridBagConstraints4.gridy = 6;
                gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints4.insets = new java.awt.Insets(0, 4, 2, 4);
                detailPanel.add(getCapitalAccountButton(), gridBagConstraints1);
                GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
                gridBagConstraints5.gridx = 1;
                gridBagConstraints5.gridy = 3;
                gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints5.weightx = 1.0;
                gridBagConstraints5.insets = new java.awt.Insets(0, 4, 2, 4);
                detailPanel.add(getLiquidationButton(), gridBagConstraints4);
                getDetailPanel().add(getProvisionsLabel(), gridBagConstraints5);
            }
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 3;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.insets = new java.awt.Insets(0, 4, 2, 4);
                GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                gridBagConstraints1.gridx = 3;
                gridBagConstraints1.gridy = 1;
                gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints1.weightx = 1.0;
                gridBagConstraints1.insets = new java.awt.Insets(0, 4, 2, 4);
                detailPanel.add(getPrivateAccountLabel(), gridBagConstraints);
                GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
                gridBagConstraints4.gridx = 1;
                gridBagConstraints4.gridy = 6;
                gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints4.weightx = 1.0;
                gridBagConstraints4.insets = new java.awt.Insets(0, 4, 2, 4);
                detailPanel.add(getCapitalAccountLabel(), gridBagConstraints1);
                detailPanel.add(getLiquidationGainLabel(), gridBagConstraints4);
            }
            // The two debt buttons take column 2, rows 2 and 3, beside labels in column 3 that
            // were created at the top of this method.
            detailPanel.add(getOtherDebtsButton(), gridBagConstraints2);
            detailPanel.add(getPropertyDebtsButton(), gridBagConstraints11);
            detailPanel.add(businessDebtsLabel, gridBagConstraints3);
            detailPanel.add(mortgageDebtsLabel, gridBagConstraints10);
        }
        return detailPanel;
    }

    /**
     * Rows, top to bottom: 0 no-business hint, 1 business chooser, 2 basic data, 3 card panel, 4
     * farm panel. Only the basic data row carries horizontal weight, so it takes up the extra
     * width.
     */
    private JPanel getContentPane() {
        if (contentPane == null) {
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.gridy = 3;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.gridy = 2;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.gridy = 4;
            contentPane = new JPanel();
            contentPane.setName("IFWizardDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.gridwidth = 3;
                gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
                gridBagConstraints.insets = new java.awt.Insets(0, 0, 8, 0);
                GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                gridBagConstraints1.gridx = 0;
                gridBagConstraints1.gridy = 1;
                gridBagConstraints1.gridwidth = 3;
                gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints1.insets = new java.awt.Insets(0, 0, 4, 0);
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 2;
                gridBagConstraints2.gridy = 3;
                gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 0);
                contentPane.add(getNoBusinessLabel(), gridBagConstraints);
                contentPane.add(getBusinessPanel(), gridBagConstraints1);
                contentPane.add(getBasicInfoPanel(), gridBagConstraints9);
                // The card panel must be added before the farm panel. Building it runs
                // getDetailPanel, which creates the operationLabel that getFarmPanel adds. In the
                // reverse order that label would still be null when the farm panel is built.
                contentPane.add(getCardPanel(), gridBagConstraints10);
                contentPane.add(getFarmPanel(), gridBagConstraints8);
            }
        }
        return contentPane;
    }

    private JLabel getBusinessPropertyLabel() {
        if (businessPropertyLabel == null) {
            businessPropertyLabel = new JLabel();
            businessPropertyLabel.setName("JLabel");
            businessPropertyLabel.setText("Geschäftsliegenschaften");
        }
        return businessPropertyLabel;
    }

    /**
     * Hidden together with the combo when populateBusinesses finds no business.
     */
    private JLabel getBusinessLabel() {
        if (businessLabel == null) {
            businessLabel = new JLabel();
            businessLabel.setName("JLabel1");
            businessLabel.setText("Geschäft");
        }
        return businessLabel;
    }

    private JLabel getPrivateAccountLabel() {
        if (privateAccountLabel == null) {
            privateAccountLabel = new JLabel();
            privateAccountLabel.setName("JLabel10");
            privateAccountLabel.setText("Privatkonto");
        }
        return privateAccountLabel;
    }

    private JLabel getCapitalAccountLabel() {
        if (capitalAccountLabel == null) {
            capitalAccountLabel = new JLabel();
            capitalAccountLabel.setName("JLabel11");
            capitalAccountLabel.setText("Kapitalkonto");
        }
        return capitalAccountLabel;
    }

    private JLabel getLiquidationGainLabel() {
        if (liquidationGainLabel == null) {
            liquidationGainLabel = new JLabel();
            liquidationGainLabel.setName("JLabel12");
            liquidationGainLabel.setText("Liquidationsgewinn");
        }
        return liquidationGainLabel;
    }

    private JLabel getProfitLabel() {
        if (profitLabel == null) {
            profitLabel = new JLabel();
            profitLabel.setName("JLabel2");
            profitLabel.setText("Reingewinn / Reinverlust gemäss Erfolgsrechnung");
        }
        return profitLabel;
    }

    private JLabel getBusinessAssetsLabel() {
        if (businessAssetsLabel == null) {
            businessAssetsLabel = new JLabel();
            businessAssetsLabel.setName("JLabel3");
            businessAssetsLabel.setText("Geschäftsaktiven / Total");
        }
        return businessAssetsLabel;
    }

    private JLabel getBookValueLabel() {
        if (bookValueLabel == null) {
            bookValueLabel = new JLabel();
            bookValueLabel.setName("JLabel4");
            bookValueLabel.setText("Buchwert");
        }
        return bookValueLabel;
    }

    private JLabel getTaxValueLabel() {
        if (taxValueLabel == null) {
            taxValueLabel = new JLabel();
            taxValueLabel.setName("JLabel5");
            taxValueLabel.setText("Steuerwert");
        }
        return taxValueLabel;
    }

    private JLabel getIncomeStatementLabel() {
        if (incomeStatementLabel == null) {
            incomeStatementLabel = new JLabel();
            incomeStatementLabel.setName("JLabel6");
            incomeStatementLabel.setText("Erfolgsrechnung");
        }
        return incomeStatementLabel;
    }

    private JLabel getDepreciationTablesLabel() {
        if (depreciationTablesLabel == null) {
            depreciationTablesLabel = new JLabel();
            depreciationTablesLabel.setName("JLabel7");
            depreciationTablesLabel.setText("Abschreibungstabellen");
        }
        return depreciationTablesLabel;
    }

    private JLabel getInventoryLabel() {
        if (inventoryLabel == null) {
            inventoryLabel = new JLabel();
            inventoryLabel.setName("JLabel8");
            inventoryLabel.setText("Warenlager");
        }
        return inventoryLabel;
    }

    private JLabel getProvisionsLabel() {
        if (provisionsLabel == null) {
            provisionsLabel = new JLabel();
            provisionsLabel.setName("JLabel9");
            provisionsLabel.setText("Rückstellungen");
        }
        return provisionsLabel;
    }

    /**
     * The label sits in column 0 and the combo in column 1, and the combo stretches horizontally
     * to take the remaining width.
     */
    private IFPanel getBusinessPanel() {
        if (businessPanel == null) {
            businessPanel = new IFPanel();
            businessPanel.setName("JPanel1");
            businessPanel.setLayout(new GridBagLayout());
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                getBusinessPanel().add(getBusinessLabel(), gridBagConstraints);
            }
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                businessPanel.add(getBusinessCombo(), gridBagConstraints);
            }
        }
        return businessPanel;
    }

    /**
     * Visible from construction until the first population. populateBusinesses then hides it when
     * at least one business exists, or keeps it visible and shows the info dialog when none does.
     */
    private JLabel getNoBusinessLabel() {
        if (noBusinessLabel == null) {
            noBusinessLabel = new JLabel();
            noBusinessLabel.setName("KeinGeschaeftLabel");
            noBusinessLabel.setText("Bitte erfassen Sie zuerst ein Geschäft.");
        }
        return noBusinessLabel;
    }

    /**
     * Dialog buttons carry no text. The action command is the string executeCommand compares.
     * depreciationButtonSimple on the other card uses the same ABSCHREIBUNGSTAB command, so both
     * open Abschreibungstabellen.
     */
    private IFDialogButton getDepreciationTableButton() {
        if (depreciationTableButton == null) {
            depreciationTableButton = new IFDialogButton();
            depreciationTableButton.setName("LupeAbschreibungstab");
            depreciationTableButton.setText("");
            depreciationTableButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            depreciationTableButton.setActionCommand("ABSCHREIBUNGSTAB");
            depreciationTableButton.setDefaultCapable(false);
        }
        return depreciationTableButton;
    }

    /**
     * The bookkeeping card's income button. Its EINKOMMEN command opens ErmittlungEinkommen, while
     * the reduced card's income button sends EINKOMMEN_OHNE and opens EinkommenSelbststaendig
     * instead.
     */
    private IFDialogButton getIncomeButton() {
        if (incomeButton == null) {
            incomeButton = new IFDialogButton();
            incomeButton.setName("LupeEinkommen");
            incomeButton.setText("");
            incomeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            incomeButton.setActionCommand("EINKOMMEN");
            incomeButton.setDefaultCapable(false);
        }
        return incomeButton;
    }

    private IFDialogButton getCapitalAccountButton() {
        if (capitalAccountButton == null) {
            capitalAccountButton = new IFDialogButton();
            capitalAccountButton.setName("LupeKapitalkonto");
            capitalAccountButton.setText("");
            capitalAccountButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            capitalAccountButton.setActionCommand("KAPITALKONTO");
            capitalAccountButton.setDefaultCapable(false);
        }
        return capitalAccountButton;
    }

    /**
     * This button is placed in the assets panel inside the basic data box, not in either card. It
     * therefore stays visible whichever card is showing, and LIEGENSCHAFTEN opens
     * GeschaeftsLiegenschaften.
     */
    private IFDialogButton getPropertyButton() {
        if (propertyButton == null) {
            propertyButton = new IFDialogButton();
            propertyButton.setName("LupeLiegenschaften");
            propertyButton.setText("");
            propertyButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            propertyButton.setActionCommand("LIEGENSCHAFTEN");
            propertyButton.setDefaultCapable(false);
        }
        return propertyButton;
    }

    private IFDialogButton getLiquidationButton() {
        if (liquidationButton == null) {
            liquidationButton = new IFDialogButton();
            liquidationButton.setName("LupeLiquidation");
            liquidationButton.setText("");
            liquidationButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            liquidationButton.setActionCommand("LIQUIDATION");
            liquidationButton.setDefaultCapable(false);
        }
        return liquidationButton;
    }

    private IFDialogButton getPrivateAccountButton() {
        if (privateAccountButton == null) {
            privateAccountButton = new IFDialogButton();
            privateAccountButton.setName("LupePrivatkonto");
            privateAccountButton.setText("");
            privateAccountButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            privateAccountButton.setActionCommand("PRIVATKONTO");
            privateAccountButton.setDefaultCapable(false);
        }
        return privateAccountButton;
    }

    private IFDialogButton getProvisionsButton() {
        if (provisionsButton == null) {
            provisionsButton = new IFDialogButton();
            provisionsButton.setName("LupeRueckstellungen");
            provisionsButton.setText("");
            provisionsButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            provisionsButton.setActionCommand("RUECKSTELLUNGEN");
            provisionsButton.setDefaultCapable(false);
        }
        return provisionsButton;
    }

    private IFDialogButton getInventoryButton() {
        if (inventoryButton == null) {
            inventoryButton = new IFDialogButton();
            inventoryButton.setName("LupeWarenlager");
            inventoryButton.setText("");
            inventoryButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            inventoryButton.setActionCommand("WARENLAGER");
            inventoryButton.setDefaultCapable(false);
        }
        return inventoryButton;
    }

    /**
     * Editable only for a business with bookkeeping. Without bookkeeping, refreshBookkeepingFields
     * makes it read-only and sets its F101.._REINGEWVERL02 model value to null.
     */
    private IFIntegerField getProfitField() {
        if (profitField == null) {
            profitField = new IFIntegerField();
            profitField.setName("Reingewinn02");
            profitField.setColumns(8);
            profitField.setModelId("F101.._REINGEWVERL02");
            profitField.setMinValue(Double.NaN);
            profitField.setUpdateMode(3);
        }
        return profitField;
    }

    /**
     * Read-only display bound to an F102 key. It appears beside the Steuerwert label in the assets
     * panel's last row.
     */
    private IFIntegerField getTaxValueField() {
        if (taxValueField == null) {
            taxValueField = new IFIntegerField();
            taxValueField.setName("Steuerwert02");
            taxValueField.setEditable(false);
            taxValueField.setColumns(8);
            taxValueField.setModelId("F102.._GLSTEUERWERTTOT02");
            taxValueField.setUpdateMode(3);
        }
        return taxValueField;
    }


    /**
     * Left-pads the index to two digits for building model keys. For example, 3 gives "03", 12
     * stays "12" and 123 stays "123". A negative single digit such as -1 is already two characters
     * long and comes back unchanged as "-1".
     */
    public String padIndex(int i) {
        String s = String.valueOf(i);
        if (s.length() < 2) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * Builds the page and registers this panel as action listener on each of the 25 dialog
     * buttons, whose action commands executeCommand branches on. getContentPane runs first, so the
     * buttons already exist and sit in their panels when the listeners are attached. A button
     * added later needs its own addActionListener line here, or its command never reaches this
     * page.
     */
    private void initialize() {
        this.setHelpTopic("grundlagen");
        this.setName("Zusammenfassung");
        this.setAutoLoad(false);
        this.setSubtitle(null);
        this.setSize(553, 650);
        this.setHeading("Angaben für Selbstständige");
        // getContentPane is the first getter called, and the whole tree (cards, farm panel and
        // basic data) is created through it in the order its rows are added.
        this.add(getContentPane(), BorderLayout.CENTER);
        getDepreciationTableButton().addActionListener(this);
        getIncomeButton().addActionListener(this);
        getCapitalAccountButton().addActionListener(this);
        getPropertyButton().addActionListener(this);
        getLiquidationButton().addActionListener(this);
        getPrivateAccountButton().addActionListener(this);
        getProvisionsButton().addActionListener(this);
        getInventoryButton().addActionListener(this);
        getFarmButton().addActionListener(this);
        getSpecialServicesButton().addActionListener(this);
        getLivestockButton().addActionListener(this);
        getStockButton().addActionListener(this);
        getOtherDebtsButton().addActionListener(this);
        getPropertyDebtsButton().addActionListener(this);
        getDepreciationButtonSimple().addActionListener(this);
        getIncomeButtonSimple().addActionListener(this);
        getPropertyButtonSimple().addActionListener(this);
        getInventoryButtonSimple().addActionListener(this);
        getOtherDebtsButtonSimple().addActionListener(this);
        getPropertyDebtsButtonSimple().addActionListener(this);
        getLiquidationButtonSimple().addActionListener(this);
        getPrivateAccountButtonSimple().addActionListener(this);
        getCapitalAccountButtonSimple().addActionListener(this);
        getProvisionsButtonSimple().addActionListener(this);
        getLossButton().addActionListener(this);
    }


    public void inputValueChanged(InputValueEvent evt) {


        // Only the business combo is handled; input-value events from any other source are ignored
        // by this method.
        if (evt.getSource() == this.getBusinessCombo()) {

            // Components are detached while instanceIndex still holds the old index, and the
            // model index is switched only after that. Reconnecting after selectBusiness binds
            // every field to the newly chosen business. If these steps are reordered, the fields
            // end up bound to, or written through, the wrong business. When the combo reports no
            // selection (-1), nothing is reconnected.
            if (instanceIndex != -1)
                disconnect();

            selectBusiness(getBusinessCombo().getSelectedIndex());

            if (instanceIndex != -1)
                connectModel(getModel());

            // Both refreshes run after the index switch and reconnection, so the bookkeeping and
            // farm flags they read are taken once the new business index is in place.
            refreshBookkeepingFields();

            updateFarmButtons();
        }
    }

    /**
     * Sets the selected business and triggers the appropriate model
     * change.
     *
     * @param i index of the business
     */
    public void selectBusiness(int i) {

        // inputValueChanged tests instanceIndex against -1, and refreshBookkeepingFields tests it
        // with >= 0, so a negative value here means no business is selected.
        this.instanceIndex = i;

        // Only a ExtendedFormData is re-indexed. With any other model, instanceIndex still changes
        // but the data read and written stays the same.
        if (model instanceof ExtendedFormData)
            ((ExtendedFormData) model).setIndex(i);

    }

    /**
     * Called from onModelChanged. It loads spouse data first, then counts the F101 instances and
     * fills the combo with each instance's label while remembering the first HUSBAND-owned and
     * WIFE-owned index. For example, owners WIFE, HUSBAND, HUSBAND give wifeIndex 0 and
     * husbandIndex 1, and with pendingTypeIndex TYPE_MALE the page starts on business 1.
     */
    public void populateBusinesses() {

        DialogUtilities.loadSpouseData(getModel3());

        /**
         * Get number of (f101..) node instances and populate combo box.
         */
        businessCount = ((FormNode) getDialogModel().getValueContainer("F101")).getInstanceCount();

        if (businessCount != 0) {

            getNoBusinessLabel().setVisible(false);

            for (int i = 0; i < businessCount; i++) {

                // Keys are built from F101 plus the padded index. Instance 4, for example, reads
                // F10104_Bezeichnung and F10104_INHABER.
                String index = padIndex(i);
                Object businessLabel = getModel3().getValue("F101" + index + "_Bezeichnung");

                Object owner = getModel3().getValue("F101" + index + "_INHABER");
                // equals is called on the constant, so a null owner matches neither branch. The ==
                // -1 checks keep the first match, so later businesses of the same owner never
                // replace it.
                if ("HUSBAND".equals(owner) && husbandIndex == -1)
                    husbandIndex = i;
                else if ("WIFE".equals(owner) && wifeIndex == -1)
                    wifeIndex = i;

                // Items are added in instance order, which keeps a combo index equal to a model
                // index.
                getBusinessCombo().addItem(businessLabel);
            }

            // A requested spouse type takes precedence over the combo's default selection.
            // selectBusinessByType sets the combo index itself and does its own disconnect and
            // reconnect.
            if (pendingTypeIndex != -1) {
                selectBusinessByType(pendingTypeIndex);
            } else if (businessCount > 0) {
                // Without a requested type, the combo's current selection becomes the model index.
                // The fields are then bound and the card and turnover row are set for that
                // business. No disconnect precedes this connect, unlike the other two selection
                // paths.
                selectBusiness(this.getBusinessCombo().getSelectedIndex()); 
                connectModel(getModel());
                refreshBookkeepingFields();
            }


            // The listener is attached only after the initial selection. On the first population,
            // the programmatic selection made above therefore does not pass through
            // inputValueChanged.
            getBusinessCombo().addInputValueListener(this);
        } else {
            // No business: hide the chooser, disable the inputs, show the hint and make the two
            // summary fields read-only. The loss button is disabled separately because
            // disableAllControls does not cover it.
            getBusinessCombo().setVisible(false);
            getBusinessLabel().setVisible(false);

            disableAllControls();

            getNoBusinessLabel().setVisible(true);

            getProfitField().setEditable(false);
            getBusinessAssetsField().setEditable(false);

            getLossButton().setEnabled(false);


            // invokeLater defers the info dialog until the current event-dispatch work, including
            // the rest of this method, has finished. The page therefore completes its setup,
            // including updateFarmButtons, before the dialog is shown.
            SwingUtilities.invokeLater(
                    new Runnable() {
                        public void run() {
                            IFInfoDialog dialog = new IFInfoDialog(getParentFrame());

                            dialog.setTitle("Kein Geschäft erfasst");
                            dialog.setMessage("Bitte erfassen Sie zuerst ein Geschäft");
                            dialog.setVisible(true);
                        }
                    }
            );
        }

        // Runs in both branches. Even after disableAllControls, the farm controls end up in
        // whatever state the F101.._IsLandwirt value dictates.
        updateFarmButtons();

    }


    /**
     * Disables the two summary fields, the turnover field, the buttons of both cards, the
     * assets-panel property button and the farm panel with its four buttons. Nothing in the code
     * shown re-enables these apart from updateFarmButtons for the farm controls.
     */
    private void disableAllControls() {

        getBusinessAssetsField().setEnabled(false);
        getProfitField().setEnabled(false);
        getPropertyButton().setEnabled(false);
        getDepreciationTableButton().setEnabled(false);
        getInventoryButton().setEnabled(false);
        getProvisionsButton().setEnabled(false);
        getPrivateAccountButton().setEnabled(false);
        getCapitalAccountButton().setEnabled(false);
        getLiquidationButton().setEnabled(false);
        getOtherDebtsButton().setEnabled(false);
        getPropertyDebtsButton().setEnabled(false);

        getTurnoverField().setEnabled(false);

        getDepreciationButtonSimple().setEnabled(false);
        getInventoryButtonSimple().setEnabled(false);
        getIncomeButtonSimple().setEnabled(false);
        getPropertyButtonSimple().setEnabled(false);
        getOtherDebtsButtonSimple().setEnabled(false);
        getPropertyDebtsButtonSimple().setEnabled(false);
        getPrivateAccountButtonSimple().setEnabled(false);
        getCapitalAccountButtonSimple().setEnabled(false);
        getProvisionsButtonSimple().setEnabled(false);
        getLiquidationButtonSimple().setEnabled(false);

        getFarmPanel().setEnabled(false);
        getFarmButton().setEnabled(false);
        getSpecialServicesButton().setEnabled(false);
        getLivestockButton().setEnabled(false);
        getStockButton().setEnabled(false);

    }

    /**
     * Enables or disables the farm panel and its four buttons together from the F101.._IsLandwirt
     * value. NumberMath.isTrue decides whether that stored value counts as true. It is called
     * after each population and each combo change, so the state follows the current business.
     */
    private void updateFarmButtons() {
        if (NumberMath.isTrue(getModel3().getValue("F101.._IsLandwirt"))) {

            getFarmPanel().setEnabled(true);
            getFarmButton().setEnabled(true);
            getSpecialServicesButton().setEnabled(true);
            getLivestockButton().setEnabled(true);
            getStockButton().setEnabled(true);

        } else {

            getFarmPanel().setEnabled(false);
            getFarmButton().setEnabled(false);
            getSpecialServicesButton().setEnabled(false);
            getLivestockButton().setEnabled(false);
            getStockButton().setEnabled(false);

        }

    }


    /**
     * Each branch builds a dialog around a new panel instance, passes the combo's selected index
     * through setModelMode and this page's getModel3() through setModel4, then shows it. Commands
     * not listed here fall through to the superclass. Most commands are sent by one button on each
     * card, for example PRIVATKONTO by privateAccountButton and privateAccountButtonSimple, so
     * either card opens the same dialog.
     */
    public void executeCommand(Component comp, String cmd, Object arg) {

        if (cmd.equals("ABSCHREIBUNGSTAB")) {

            // A new panel is constructed on every click, so no panel instance is reused between
            // openings. The index is read from the combo at click time, not from instanceIndex.
            IFDialog d = com.calbetra.forms.dialogs.DialogAction.createDialogForPanel(new Abschreibungstabellen(), getParentFrame());
            d.setModelMode(getBusinessCombo().getSelectedIndex());
            d.setModel4(getModel3());
            d.setVisible(true);
        } else if (cmd.equals("EINKOMMEN")) {
            IFDialog d = com.calbetra.forms.dialogs.DialogAction.createDialogForPanel(new ErmittlungEinkommen(), getParentFrame());
            d.setModelMode(getBusinessCombo().getSelectedIndex());
            d.setModel4(getModel3());
            d.setVisible(true);
        } else if (cmd.equals("EINKOMMEN_OHNE")) {

            // Sent only by incomeButtonSimple on the reduced card. It opens a different income
            // panel than EINKOMMEN on the bookkeeping card.
            IFDialog d = com.calbetra.forms.dialogs.DialogAction.createDialogForPanel(new EinkommenSelbststaendig(), getParentFrame());
            d.setModelMode(getBusinessCombo().getSelectedIndex());
            d.setModel4(getModel3());
            d.setVisible(true);
        } else if (cmd.equals("KAPITALKONTO")) {
            IFDialog d = com.calbetra.forms.dialogs.DialogAction.createDialogForPanel(new AngabenKapitalkonto(), getParentFrame());
            d.setModelMode(getBusinessCombo().getSelectedIndex());
            d.setModel4(getModel3());
            d.setVisible(true);
        } else if (cmd.equals("LIEGENSCHAFTEN")) {

            IFDialog d = com.calbetra.forms.dialogs.DialogAction.createDialogForPanel(new GeschaeftsLiegenschaften(), getParentFrame());
            d.setModelMode(getBusinessCombo().getSelectedIndex());
            d.setModel4(getModel3());

            d.setVisible(true);
        } else if (cmd.equals("LIQUIDATION")) {
            IFDialog d = com.calbetra.forms.dialogs.DialogAction.createDialogForPanel(new AngabenLiquidation(), getParentFrame());
            d.setModelMode(getBusinessCombo().getSelectedIndex());
            d.setModel4(getModel3());
            d.setVisible(true);
        } else if (cmd.equals("PRIVATKONTO")) {
            IFDialog d = com.calbetra.forms.dialogs.DialogAction.createDialogForPanel(new AngabenPrivatkonto(), getParentFrame());
            d.setModelMode(getBusinessCombo().getSelectedIndex());
            d.setModel4(getModel3());

            d.setVisible(true);
        } else if (cmd.equals("RUECKSTELLUNGEN")) {
            IFDialog d = com.calbetra.forms.dialogs.DialogAction.createDialogForPanel(new DetailRueckstellung(), getParentFrame());
            d.setModelMode(getBusinessCombo().getSelectedIndex());
            d.setModel4(getModel3());

            d.setVisible(true);
        } else if (cmd.equals("WARENLAGER")) {
            IFDialog d = com.calbetra.forms.dialogs.DialogAction.createDialogForPanel(new AngabenWarenlager(), getParentFrame());
            d.setModelMode(getBusinessCombo().getSelectedIndex());
            d.setModel4(getModel3());

            d.setVisible(true);
        } else if (cmd.equals("VERMOEGEN")) {
            // Sent only by propertyButtonSimple on the reduced card; the bookkeeping layout uses
            // LIEGENSCHAFTEN for property instead.
            IFDialog d = com.calbetra.forms.dialogs.DialogAction.createDialogForPanel(new GeschaeftVermoegen(), getParentFrame());
            d.setModelMode(getBusinessCombo().getSelectedIndex());
            d.setModel4(getModel3());

            d.setVisible(true);
        } else if (cmd.equals("AngabeBetrieb")) {
            // The four farm commands (AngabeBetrieb, BesLeistung, Tierbestand, Vorrat) come from
            // the farm panel's buttons and open panels from the landwirtschaft package. equals is
            // case-sensitive, so these strings must match the buttons' commands exactly.
            IFDialog d = com.calbetra.forms.dialogs.DialogAction.createDialogForPanel(new AngabenBetrieb(), getParentFrame());
            d.setModelMode(getBusinessCombo().getSelectedIndex());
            d.setModel4(getModel3());

            d.setVisible(true);
        } else if (cmd.equals("BesLeistung")) {
            IFDialog d = com.calbetra.forms.dialogs.DialogAction.createDialogForPanel(new BesondereLeistungen(), getParentFrame());
            d.setModelMode(getBusinessCombo().getSelectedIndex());
            d.setModel4(getModel3());

            d.setVisible(true);
        } else if (cmd.equals("Tierbestand")) {
            IFDialog d = com.calbetra.forms.dialogs.DialogAction.createDialogForPanel(new Tierbestand(), getParentFrame());
            d.setModelMode(getBusinessCombo().getSelectedIndex());
            d.setModel4(getModel3());

            d.setVisible(true);
        } else if (cmd.equals("Vorrat")) {
            IFDialog d = com.calbetra.forms.dialogs.DialogAction.createDialogForPanel(new Vorrat(), getParentFrame());
            d.setModelMode(getBusinessCombo().getSelectedIndex());
            d.setModel4(getModel3());
            d.setVisible(true);
        } else if (cmd.equals("SchuldenAndere")) {
            IFDialog d = com.calbetra.forms.dialogs.DialogAction.createDialogForPanel(new AndereGeschSchulden(), getParentFrame());
            d.setModelMode(getBusinessCombo().getSelectedIndex());
            d.setModel4(getModel3());

            d.setVisible(true);
        } else if (cmd.equals("SchuldenLiegenschaft")) {
            IFDialog d = com.calbetra.forms.dialogs.DialogAction.createDialogForPanel(new GrundpfandGeschSchulden(), getParentFrame());
            d.setModelMode(getBusinessCombo().getSelectedIndex());
            d.setModel4(getModel3());

            d.setVisible(true);
        } else if (cmd.equals("VERLUSTE")) {
            // Unlike every other panel opened here, VorjaehrigeGeschaeftsVerluste also receives
            // getModel() in its constructor, in addition to the model mode and getModel3() set on
            // the dialog.
            IFDialog d = com.calbetra.forms.dialogs.DialogAction.createDialogForPanel(new VorjaehrigeGeschaeftsVerluste(getModel()), getParentFrame());

            d.setModelMode(getBusinessCombo().getSelectedIndex());
            d.setModel4(getModel3());

            d.setVisible(true);
        } else
            super.executeCommand(comp, cmd, arg);
    }

    /**
     * Shows or hides the controls that are available only to businesses with bookkeeping.
     */
    private void refreshBookkeepingFields() {

        if (this.instanceIndex >= 0) {
            CardLayout layout = (CardLayout) getCardPanel().getLayout();

            // Example: if F101.._HatBuha is true, profit and assets become editable, the last card
            // shows and the turnover row appears. If it is false, both fields turn read-only,
            // their model values become null, the first card shows and the turnover row is hidden.
            if (NumberMath.isTrue(getModel3().getValue("F101.._HatBuha"))) {
                getProfitField().setEditable(true);
                getBusinessAssetsField().setEditable(true);
                layout.last(getCardPanel());

                turnoverLabel.setVisible(true);
                getTurnoverField().setVisible(true);
            } else {
                getProfitField().setEditable(false);

                // Because this write happens every time a business without bookkeeping is shown,
                // any profit or assets value stored for it is cleared whenever it is selected.
                getModel3().setValue("F101.._REINGEWVERL02", null);

                getBusinessAssetsField().setEditable(false);

                getModel3().setValue("F101.._GAKTIVENMIT02", null);


                // first() and last() pick cards by the order in which getCardPanel added them, not
                // by name.
                layout.first(getCardPanel());
                turnoverLabel.setVisible(false);
                getTurnoverField().setVisible(false);
            }
        }
    }


    /**
     * Opens the AngabenBetrieb panel through the AngabeBetrieb command. It is enabled only
     * together with the rest of the farm panel by updateFarmButtons.
     */
    private IFDialogButton getFarmButton() {
        if (farmButton == null) {
            farmButton = new IFDialogButton();
            farmButton.setName("AngabeBetrieb");
            farmButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            farmButton.setDefaultCapable(false);
            farmButton.setActionCommand("AngabeBetrieb");
        }
        return farmButton;
    }

    /**
     * Two rows of button and label pairs: columns 0 and 1, then 2 and 3, with the right-hand
     * buttons centred and given a wider left inset. It adds operationLabel, which only
     * getDetailPanel creates, so that method must already have run.
     */
    private IFPanel getFarmPanel() {
        if (farmPanel == null) {
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            gridBagConstraints32.gridx = 3;
            gridBagConstraints32.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints32.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints32.gridy = 1;
            ownStockLabel = new JLabel();
            ownStockLabel.setText("Selbsterzeugte Vorräte");
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 2;
            gridBagConstraints31.anchor = java.awt.GridBagConstraints.CENTER;
            gridBagConstraints31.insets = new java.awt.Insets(0, 16, 2, 4);
            gridBagConstraints31.gridy = 1;
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            gridBagConstraints30.gridx = 3;
            gridBagConstraints30.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints30.weightx = 1.0;
            gridBagConstraints30.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints30.gridy = 0;
            livestockLabel = new JLabel();
            livestockLabel.setText("Tierbestand");
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.gridx = 2;
            gridBagConstraints29.anchor = java.awt.GridBagConstraints.CENTER;
            gridBagConstraints29.insets = new java.awt.Insets(0, 16, 2, 4);
            gridBagConstraints29.gridy = 0;
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.gridx = 1;
            gridBagConstraints28.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints28.weightx = 1.0;
            gridBagConstraints28.insets = new java.awt.Insets(0, 4, 4, 4);
            gridBagConstraints28.gridy = 1;
            specialServicesLabel = new JLabel();
            specialServicesLabel.setText("Besondere Leistungen");
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 0;
            gridBagConstraints27.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints27.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints27.gridy = 1;
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.insets = new java.awt.Insets(0, 4, 4, 4);
            gridBagConstraints26.gridy = 0;
            gridBagConstraints26.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints26.gridx = 1;
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints25.gridy = 0;
            gridBagConstraints25.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints25.gridx = 0;
            farmPanel = new IFPanel();
            farmPanel.setLayout(new GridBagLayout());
            farmPanel.setBorder(BorderFactory.createTitledBorder(null, "Landwirtschaft", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
            farmPanel.setName("panelLandi");
            farmPanel.add(getFarmButton(), gridBagConstraints25);
            farmPanel.add(operationLabel, gridBagConstraints26);
            farmPanel.add(getSpecialServicesButton(), gridBagConstraints27);
            farmPanel.add(specialServicesLabel, gridBagConstraints28);
            farmPanel.add(getLivestockButton(), gridBagConstraints29);
            farmPanel.add(livestockLabel, gridBagConstraints30);
            farmPanel.add(getStockButton(), gridBagConstraints31);
            farmPanel.add(ownStockLabel, gridBagConstraints32);
        }
        return farmPanel;
    }

    /**
     * Like the other two farm buttons below, it has no component name set and is told apart only
     * by its action command.
     */
    private IFDialogButton getSpecialServicesButton() {
        if (specialServicesButton == null) {
            specialServicesButton = new IFDialogButton();
            specialServicesButton.setActionCommand("BesLeistung");
            specialServicesButton.setDefaultCapable(false);
            specialServicesButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        }
        return specialServicesButton;
    }

    private IFDialogButton getLivestockButton() {
        if (livestockButton == null) {
            livestockButton = new IFDialogButton();
            livestockButton.setActionCommand("Tierbestand");
            livestockButton.setDefaultCapable(false);
            livestockButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        }
        return livestockButton;
    }

    private IFDialogButton getStockButton() {
        if (stockButton == null) {
            stockButton = new IFDialogButton();
            stockButton.setActionCommand("Vorrat");
            stockButton.setDefaultCapable(false);
            stockButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        }
        return stockButton;
    }

    /**
     * Its SchuldenAndere command is shared with otherDebtsButtonSimple, so both cards open
     * AndereGeschSchulden.
     */
    private IFDialogButton getOtherDebtsButton() {
        if (otherDebtsButton == null) {
            otherDebtsButton = new IFDialogButton();
            otherDebtsButton.setName("LupeSchuldenAndere");
            otherDebtsButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            otherDebtsButton.setText("");
            otherDebtsButton.setDefaultCapable(false);
            otherDebtsButton.setActionCommand("SchuldenAndere");
        }
        return otherDebtsButton;
    }

    /**
     * Its SchuldenLiegenschaft command is shared with propertyDebtsButtonSimple, so both cards
     * open GrundpfandGeschSchulden.
     */
    private IFDialogButton getPropertyDebtsButton() {
        if (propertyDebtsButton == null) {
            propertyDebtsButton = new IFDialogButton();
            propertyDebtsButton.setName("LupeSchuldenLiegenschaft");
            propertyDebtsButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            propertyDebtsButton.setText("");
            propertyDebtsButton.setDefaultCapable(false);
            propertyDebtsButton.setActionCommand("SchuldenLiegenschaft");
        }
        return propertyDebtsButton;
    }

    /**
     * Reduced card. Buttons sit in columns 0 and 2 and labels in columns 1 and 3, across rows 1 to
     * 4 plus row 9 for the liquidation and property-debts pairs. Row 0 and rows 5 to 8 are empty
     * and take no height. Its name OHNE is the key getCardPanel registers it under.
     */
    private IFPanel getNoAccountsPanel() {
        if (noAccountsPanel == null) {
            GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
            gridBagConstraints45.gridx = 0;
            gridBagConstraints45.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints45.gridy = 3;
            GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
            gridBagConstraints46.gridx = 1;
            gridBagConstraints46.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints46.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints46.gridy = 3;
            provisionsLabelSimple = new JLabel();
            provisionsLabelSimple.setText("Rückstellungen");
            GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
            gridBagConstraints47.gridx = 0;
            gridBagConstraints47.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints47.gridy = 9;
            GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
            gridBagConstraints48.gridx = 2;
            gridBagConstraints48.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints48.gridy = 2;
            GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
            gridBagConstraints49.gridx = 1;
            gridBagConstraints49.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints49.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints49.gridy = 9;
            liquidationGainLabelSimple = new JLabel();
            liquidationGainLabelSimple.setName("JLabel12");
            liquidationGainLabelSimple.setText("Liquidationsgewinn");
            GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
            gridBagConstraints50.gridx = 3;
            gridBagConstraints50.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints50.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints50.gridy = 2;
            capitalAccountLabelSimple = new JLabel();
            capitalAccountLabelSimple.setName("JLabel11");
            capitalAccountLabelSimple.setText("Kapitalkonto");
            GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
            gridBagConstraints51.gridx = 3;
            gridBagConstraints51.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints51.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints51.gridy = 1;
            privateAccountLabelSimple = new JLabel();
            privateAccountLabelSimple.setName("JLabel10");
            privateAccountLabelSimple.setText("Privatkonto");
            GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
            gridBagConstraints52.gridx = 2;
            gridBagConstraints52.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints52.gridy = 1;
            GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
            gridBagConstraints53.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints53.gridx = 3;
            gridBagConstraints53.gridy = 9;
            gridBagConstraints53.insets = new java.awt.Insets(0, 4, 2, 4);
            mortgageDebtsLabelSimple = new JLabel();
            mortgageDebtsLabelSimple.setName("JLabel12");
            mortgageDebtsLabelSimple.setText("Grundpfandschulden");
            GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
            gridBagConstraints54.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints54.gridy = 9;
            gridBagConstraints54.gridx = 2;
            GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
            gridBagConstraints55.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints55.gridx = 3;
            gridBagConstraints55.gridy = 4;
            gridBagConstraints55.insets = new java.awt.Insets(0, 4, 2, 4);
            businessDebtsLabelSimple = new JLabel();
            businessDebtsLabelSimple.setName("JLabel12");
            businessDebtsLabelSimple.setText("Geschäftsschulden");
            GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
            gridBagConstraints56.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints56.gridy = 4;
            gridBagConstraints56.gridx = 2;
            GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
            gridBagConstraints57.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints57.gridx = 3;
            gridBagConstraints57.gridy = 3;
            gridBagConstraints57.weightx = 1.0;
            gridBagConstraints57.insets = new java.awt.Insets(0, 4, 2, 4);
            assetsLabel = new JLabel();
            assetsLabel.setText("Geschäftsvermögen");
            GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
            gridBagConstraints58.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints58.gridy = 3;
            gridBagConstraints58.gridx = 2;
            GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
            gridBagConstraints59.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints59.gridx = 1;
            gridBagConstraints59.gridy = 4;
            gridBagConstraints59.weightx = 1.0;
            gridBagConstraints59.insets = new java.awt.Insets(0, 4, 2, 4);
            incomeLabel = new JLabel();
            incomeLabel.setName("JLabel12");
            incomeLabel.setText("Einkommen");
            GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
            gridBagConstraints60.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints60.gridx = 0;
            gridBagConstraints60.gridy = 4;
            gridBagConstraints60.insets = new java.awt.Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
            gridBagConstraints61.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints61.gridx = 1;
            gridBagConstraints61.gridy = 2;
            gridBagConstraints61.weightx = 1.0;
            gridBagConstraints61.insets = new java.awt.Insets(0, 4, 2, 4);
            inventoryLabelSimple = new JLabel();
            inventoryLabelSimple.setName("JLabel8");
            inventoryLabelSimple.setText("Warenlager");
            GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
            gridBagConstraints62.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints62.gridx = 1;
            gridBagConstraints62.gridy = 1;
            gridBagConstraints62.weightx = 1.0;
            gridBagConstraints62.insets = new java.awt.Insets(0, 4, 2, 4);
            depreciationLabelSimple = new JLabel();
            depreciationLabelSimple.setName("JLabel7");
            depreciationLabelSimple.setText("Abschreibungstabellen");
            GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
            gridBagConstraints63.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints63.gridx = 0;
            gridBagConstraints63.gridy = 2;
            gridBagConstraints63.insets = new java.awt.Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints64 = new GridBagConstraints();
            gridBagConstraints64.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints64.gridx = 0;
            gridBagConstraints64.gridy = 1;
            gridBagConstraints64.insets = new java.awt.Insets(0, 4, 2, 4);
            noAccountsPanel = new IFPanel();
            noAccountsPanel.setLayout(new GridBagLayout());
            noAccountsPanel.setName("OHNE");
            // The titled border marks this card as the one for details not already covered by the
            // annual accounts.
            noAccountsPanel.setBorder(BorderFactory.createTitledBorder(null, "Detailangaben, sofern nicht aus dem Jahresabschluss ersichtlich", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
            noAccountsPanel.add(getDepreciationButtonSimple(), gridBagConstraints64);
            noAccountsPanel.add(getInventoryButtonSimple(), gridBagConstraints63);
            noAccountsPanel.add(depreciationLabelSimple, gridBagConstraints62);
            noAccountsPanel.add(inventoryLabelSimple, gridBagConstraints61);
            noAccountsPanel.add(getIncomeButtonSimple(), gridBagConstraints60);
            noAccountsPanel.add(incomeLabel, gridBagConstraints59);
            noAccountsPanel.add(getPropertyButtonSimple(), gridBagConstraints58);
            noAccountsPanel.add(assetsLabel, gridBagConstraints57);
            noAccountsPanel.add(getOtherDebtsButtonSimple(), gridBagConstraints56);
            noAccountsPanel.add(businessDebtsLabelSimple, gridBagConstraints55);
            noAccountsPanel.add(getPropertyDebtsButtonSimple(), gridBagConstraints54);
            noAccountsPanel.add(mortgageDebtsLabelSimple, gridBagConstraints53);
            noAccountsPanel.add(getPrivateAccountButtonSimple(), gridBagConstraints52);
            noAccountsPanel.add(privateAccountLabelSimple, gridBagConstraints51);
            noAccountsPanel.add(capitalAccountLabelSimple, gridBagConstraints50);
            noAccountsPanel.add(liquidationGainLabelSimple, gridBagConstraints49);
            noAccountsPanel.add(getCapitalAccountButtonSimple(), gridBagConstraints48);
            noAccountsPanel.add(getLiquidationButtonSimple(), gridBagConstraints47);
            noAccountsPanel.add(provisionsLabelSimple, gridBagConstraints46);
            noAccountsPanel.add(getProvisionsButtonSimple(), gridBagConstraints45);
        }
        return noAccountsPanel;
    }

    private IFDialogButton getDepreciationButtonSimple() {
        if (depreciationButtonSimple == null) {
            depreciationButtonSimple = new IFDialogButton();
            depreciationButtonSimple.setName("LupeAbschreibungstab");
            depreciationButtonSimple.setMargin(new java.awt.Insets(0, 0, 0, 0));
            depreciationButtonSimple.setText("");
            depreciationButtonSimple.setDefaultCapable(false);
            depreciationButtonSimple.setActionCommand("ABSCHREIBUNGSTAB");
        }
        return depreciationButtonSimple;
    }

    private IFDialogButton getInventoryButtonSimple() {
        if (inventoryButtonSimple == null) {
            inventoryButtonSimple = new IFDialogButton();
            inventoryButtonSimple.setName("LupeWarenlager");
            inventoryButtonSimple.setMargin(new java.awt.Insets(0, 0, 0, 0));
            inventoryButtonSimple.setText("");
            inventoryButtonSimple.setDefaultCapable(false);
            inventoryButtonSimple.setActionCommand("WARENLAGER");
        }
        return inventoryButtonSimple;
    }

    /**
     * Sends EINKOMMEN_OHNE, one of only two commands that no button on the bookkeeping card
     * shares.
     */
    private IFDialogButton getIncomeButtonSimple() {
        if (incomeButtonSimple == null) {
            incomeButtonSimple = new IFDialogButton();
            incomeButtonSimple.setName("LupeLiquidation");
            incomeButtonSimple.setMargin(new java.awt.Insets(0, 0, 0, 0));
            incomeButtonSimple.setText("");
            incomeButtonSimple.setDefaultCapable(false);
            incomeButtonSimple.setActionCommand("EINKOMMEN_OHNE");
        }
        return incomeButtonSimple;
    }

    private IFDialogButton getPropertyButtonSimple() {
        if (propertyButtonSimple == null) {
            propertyButtonSimple = new IFDialogButton();
            propertyButtonSimple.setActionCommand("VERMOEGEN");
            propertyButtonSimple.setText("");
            propertyButtonSimple.setDefaultCapable(false);
            propertyButtonSimple.setMargin(new java.awt.Insets(0, 0, 0, 0));
        }
        return propertyButtonSimple;
    }

    private IFDialogButton getOtherDebtsButtonSimple() {
        if (otherDebtsButtonSimple == null) {
            otherDebtsButtonSimple = new IFDialogButton();
            otherDebtsButtonSimple.setName("LupeSchuldenAndere");
            otherDebtsButtonSimple.setMargin(new java.awt.Insets(0, 0, 0, 0));
            otherDebtsButtonSimple.setText("");
            otherDebtsButtonSimple.setDefaultCapable(false);
            otherDebtsButtonSimple.setActionCommand("SchuldenAndere");
        }
        return otherDebtsButtonSimple;
    }

    private IFDialogButton getPropertyDebtsButtonSimple() {
        if (propertyDebtsButtonSimple == null) {
            propertyDebtsButtonSimple = new IFDialogButton();
            propertyDebtsButtonSimple.setName("LupeSchuldenLiegenschaft");
            propertyDebtsButtonSimple.setMargin(new java.awt.Insets(0, 0, 0, 0));
            propertyDebtsButtonSimple.setText("");
            propertyDebtsButtonSimple.setDefaultCapable(false);
            propertyDebtsButtonSimple.setActionCommand("SchuldenLiegenschaft");
        }
        return propertyDebtsButtonSimple;
    }

    /**
     * Cards are keyed by panel name, OHNE and MIT. The add order makes OHNE the first card and MIT
     * the last, which is what refreshBookkeepingFields relies on when it calls first() and last().
     */
    private JPanel getCardPanel() {
        if (cardPanel == null) {
            cardPanel = new JPanel();
            cardPanel.setLayout(new CardLayout());
            cardPanel.add(getNoAccountsPanel(), getNoAccountsPanel().getName());
            cardPanel.add(getDetailPanel(), getDetailPanel().getName());
        }
        return cardPanel;
    }

    private IFDialogButton getPrivateAccountButtonSimple() {
        if (privateAccountButtonSimple == null) {
            privateAccountButtonSimple = new IFDialogButton();
            privateAccountButtonSimple.setName("LupePrivatkonto");
            privateAccountButtonSimple.setMargin(new java.awt.Insets(0, 0, 0, 0));
            privateAccountButtonSimple.setText("");
            privateAccountButtonSimple.setDefaultCapable(false);
            privateAccountButtonSimple.setActionCommand("PRIVATKONTO");
        }
        return privateAccountButtonSimple;
    }

    private IFDialogButton getCapitalAccountButtonSimple() {
        if (capitalAccountButtonSimple == null) {
            capitalAccountButtonSimple = new IFDialogButton();
            capitalAccountButtonSimple.setName("LupeKapitalkonto");
            capitalAccountButtonSimple.setMargin(new java.awt.Insets(0, 0, 0, 0));
            capitalAccountButtonSimple.setText("");
            capitalAccountButtonSimple.setDefaultCapable(false);
            capitalAccountButtonSimple.setActionCommand("KAPITALKONTO");
        }
        return capitalAccountButtonSimple;
    }

    private IFDialogButton getLiquidationButtonSimple() {
        if (liquidationButtonSimple == null) {
            liquidationButtonSimple = new IFDialogButton();
            liquidationButtonSimple.setName("LupeLiquidation");
            liquidationButtonSimple.setMargin(new java.awt.Insets(0, 0, 0, 0));
            liquidationButtonSimple.setText("");
            liquidationButtonSimple.setDefaultCapable(false);
            liquidationButtonSimple.setActionCommand("LIQUIDATION");
        }
        return liquidationButtonSimple;
    }

    private IFDialogButton getProvisionsButtonSimple() {
        if (provisionsButtonSimple == null) {
            provisionsButtonSimple = new IFDialogButton();
            provisionsButtonSimple.setName("LupeRueckstellungen");
            provisionsButtonSimple.setMargin(new java.awt.Insets(0, 0, 0, 0));
            provisionsButtonSimple.setText("");
            provisionsButtonSimple.setDefaultCapable(false);
            provisionsButtonSimple.setActionCommand("RUECKSTELLUNGEN");
        }
        return provisionsButtonSimple;
    }

    /**
     * Shown only for a business with bookkeeping, together with turnoverLabel, and disabled by
     * disableAllControls when no business exists.
     */
    private IFIntegerField getTurnoverField() {
        if (turnoverField == null) {
            turnoverField = new IFIntegerField();
            turnoverField.setColumns(8);
            turnoverField.setName("UmsatzMitBuHa");
            turnoverField.setModelId("F101.._UMSATZMITBUHA");
            turnoverField.setUpdateMode(3);
        }
        return turnoverField;
    }

    /**
     * Wraps the turnover field through setComponent. It is placed in column 1 of row 0 with
     * weighty 1.0, so it takes any extra vertical space in the basic data box.
     */
    private IFPlaceholderPanel getPlaceholderPanel() {
        if (placeholderPanel == null) {
            placeholderPanel = new IFPlaceholderPanel();
            placeholderPanel.setSizeMode(1);
            placeholderPanel.setComponent(getTurnoverField());
        }
        return placeholderPanel;
    }

    /**
     * Records a requested spouse type for the next populateBusinesses run: Mann maps to TYPE_MALE
     * and Frau to TYPE_FEMALE. Any other or missing type leaves pendingTypeIndex as it was, and a
     * null table only reaches the superclass. The type must arrive before onModelChanged triggers
     * population to affect the starting business.
     */
    public void setDipData(Hashtable t) {
        super.setDipData(t);
        if (t != null) {

            Object type = t.get("type");

            if ("Mann".equals(type)) {
                pendingTypeIndex = TYPE_MALE;
            } else if ("Frau".equals(type)) {
                pendingTypeIndex = TYPE_FEMALE;
            }
        }
    }

    /**
     * The parameter shadows the field of the same name. It detaches the fields without checking
     * instanceIndex first, picks the first business owned by the requested spouse (or business 0
     * if that spouse owns none), mirrors the choice in the combo, rebinds and refreshes the card.
     * For example, husbandIndex -1 with TYPE_MALE selects business 0.
     */
    private void selectBusinessByType(int pendingTypeIndex) {
        switch (pendingTypeIndex) {
            case TYPE_MALE:

                disconnect();

                if (husbandIndex != -1) {
                    selectBusiness(husbandIndex);
                    // The model index is switched before the combo is updated, so the combo shows
                    // the same index that selectBusiness just applied. The field businessCombo is
                    // used directly, which populateBusinesses has already created through its
                    // getter.
                    businessCombo.setSelectedIndex(husbandIndex);
                } else {
                    selectBusiness(0);
                    businessCombo.setSelectedIndex(0);
                }
                connectModel(getModel());
                refreshBookkeepingFields();

                break;
            case TYPE_FEMALE:

                disconnect();

                if (wifeIndex != -1) {
                    selectBusiness(wifeIndex);
                    businessCombo.setSelectedIndex(wifeIndex);
                } else {
                    selectBusiness(0);
                    businessCombo.setSelectedIndex(0);
                }
                connectModel(getModel());
                refreshBookkeepingFields();

                break;
            default:
                // Reached only if pendingTypeIndex holds something other than the two type codes.
                // setDipData itself never stores any other value.
                throw new UnsupportedOperationException("Type " + pendingTypeIndex + " is not supported!");
        }
    }

    /**
     * Places the loss button and its label in a single row. The panel itself sits in row 2 of the
     * basic data box.
     */
    private IFPanel getLossPanel() {
        if (lossPanel == null) {
            GridBagConstraints gridBagConstraints67 = new GridBagConstraints();
            gridBagConstraints67.gridx = 1;
            gridBagConstraints67.insets = new java.awt.Insets(0, 4, 2, 12);
            gridBagConstraints67.gridy = 0;
            lossCarryforwardLabel = new JLabel();
            lossCarryforwardLabel.setText("Verrechenbare Geschäftsverluste aus Vorjahren");
            GridBagConstraints gridBagConstraints66 = new GridBagConstraints();
            gridBagConstraints66.gridy = 0;
            gridBagConstraints66.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints66.insets = new java.awt.Insets(0, 0, 2, 4);
            gridBagConstraints66.gridx = 0;
            lossPanel = new IFPanel();
            lossPanel.setLayout(new GridBagLayout());
            lossPanel.add(getLossButton(), gridBagConstraints66);
            lossPanel.add(lossCarryforwardLabel, gridBagConstraints67);
        }
        return lossPanel;
    }

    /**
     * Its VERLUSTE command opens VorjaehrigeGeschaeftsVerluste. It is disabled only by
     * populateBusinesses, when no business exists.
     */
    private IFDialogButton getLossButton() {
        if (lossButton == null) {
            lossButton = new IFDialogButton();
            lossButton.setActionCommand("VERLUSTE");
        }
        return lossButton;
    }

	/**
	 * Each model change reruns population after the superclass has handled the change, so
	 * population reads the count, labels and owners from the model now in place.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		populateBusinesses();
	}
}
