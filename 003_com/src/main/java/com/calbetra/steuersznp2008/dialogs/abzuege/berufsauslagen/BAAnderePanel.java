/*
 * Builds a tabbed Swing panel for one person's professional expenses, with four tabs: other costs,
 * a flat-rate expense deduction, further training with a cost table, and side income. Every child
 * component is created lazily by a getter that caches it in a field, and the constructor wires
 * them all into the tab tree through initLayout. Binding to the data model works through id
 * strings: setGender3 puts a per-person prefix in front of the field ids, table ids and flag
 * names, so it has to run before a model arrives. When the model is set, onModelChanged reads one
 * flag to decide whether the flat-rate tab stays, registers for a second flag that enables or
 * disables that tab, builds the table columns, and reselects a tab that selectTab asked for
 * earlier. inputValueChanged switches cards when a year combo reports a change, and executeCommand
 * opens an info dialog for the flat-rate info button.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.Log;
import com.calbetra.common.PlatformUtils;
import com.calbetra.model.ValueModel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

/**
 * One instance serves as input listener, action listener and value-change listener. In the code
 * below, initLayout registers it as action listener on the flat-rate info button, and
 * updatePauschalVisibility registers it as value listener on one model flag element.
 */
public class BAAnderePanel extends IFPanel implements InputValueListener, ActionListener, ValueChangedListener {
    
    /**
     * Tab selectors accepted by selectTab. selectTab maps each one to a panel component.
     * getTabbedPane, updatePauschalVisibility and valueChanged use the same numbers as raw tab
     * positions.
     */
    public static final int TAB_UEBRIGE       = 0;
    public static final int TAB_NEBENERWERB   = 1;
    public static final int TAB_PAUSCHAL      = 2;
    public static final int TAB_WEITERBILDUNG = 3;
    
    /**
     * Prefix put in front of the flat-rate field ids, the sub panels' ids and the names of the two
     * flags read in updatePauschalVisibility and valueChanged. It stays null until setGender3
     * assigns F41_ or F41_EF, so setGender3 has to come before the model is set.
     */
    private String modelPrefix = null;
    /**
     * Prefix for the training table id, its column keys and the three training total fields, set
     * by setGender3. For example, F42_ makes the date column key F42_Datum.
     */
    private String keyPrefix = null;
    private javax.swing.JTabbedPane tabbedPane = null;
    private javax.swing.JPanel nebenerwerbPanel = null;
    private javax.swing.JPanel pauschalPanel = null;
    private javax.swing.JPanel uebrigePanel = null;
    private javax.swing.JPanel weiterbildungPanel = null;
    private com.calbetra.forms.swing.FormsManualButton formsManualButton = null;
    private javax.swing.JLabel pauschalLabel = null;
    private javax.swing.JLabel zwischentotalLabel = null;
    private javax.swing.JLabel erhalteneBeitraegeLabel = null;
    private javax.swing.JLabel totalAusgabenLabel = null;
    private javax.swing.JLabel weiterbildungLabel = null;
    private com.calbetra.swing.table.TableEditorPanel wbTable = null;
    private javax.swing.JLabel pauschalText1Label = null;
    private javax.swing.JLabel pauschalText2Label = null;
    private javax.swing.JLabel pauschalText3Label = null;
    private javax.swing.JLabel pauschalText4Label = null;
    private javax.swing.JLabel pauschalText5Label = null;
    private javax.swing.JLabel kantonssteuerLabel = null;
    private javax.swing.JLabel bundessteuerLabel = null;
    private com.calbetra.swing.IFIntegerField pauschal10Field = null;
    private com.calbetra.swing.IFIntegerField pauschal5Field = null;
    private com.calbetra.swing.IFIntegerField pauschalBundField = null;
    private com.calbetra.swing.IFIntegerField pauschalTotalField = null;
    private com.calbetra.swing.IFIntegerField totalWeiterbildungField = null;
    private com.calbetra.swing.IFIntegerField weiterbildZwischenTotField = null;
    private com.calbetra.swing.IFInfoButton pauschalInfoButton = null;
    private javax.swing.JLabel uebrigeYearLabel = null;
    private javax.swing.JPanel uebrigeContentPanel = null;
    private javax.swing.JPanel uebrigeCardPanel = null;
    private com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen.BAUebrigePanel uebrigeSubPanel = null;
    private com.calbetra.swing.IFComboBox uebrigeYearCombo = null;
    private javax.swing.JPanel uebrigeSwitcher = null;
    private javax.swing.JLabel nebenerwerbYearLabel = null;
    private javax.swing.JPanel nebenerwerbCardPanel = null;
    private com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen.BANebenerwerbPanel nebenerwerbSubPanel = null;
    private javax.swing.JPanel nebenerwerbSwitcher = null;
    private com.calbetra.swing.IFComboBox nebenerwerbYearCombo = null;
    private javax.swing.JLabel uebrigeTitleLabel = null;
    private javax.swing.JLabel nebenerwerbTitleLabel = null;
    private javax.swing.JPanel pauschalBerechnungPanel = null;
    private javax.swing.JPanel pauschalDetailPanel = null;
    private javax.swing.JPanel weiterbildungSumPanel = null;
    private com.calbetra.swing.IFIntegerField beitragField = null;
    private javax.swing.JPanel weiterbildungFormPanel = null;
    private IFNoteButton noteButton = null;
    /**
     * True once updatePauschalVisibility has found the flat-rate deduction allowed. While it is
     * false, valueChanged ignores every event, and it is false again after a model whose
     * PAUSCHSPESEN02 flag is not TRUE.
     */
    private boolean pauschalVisible = false;
    /**
     * Set when selectTab lands on the training tab. onModelChanged then selects that tab again
     * after the flat-rate check may have removed a tab. Once set, it is never cleared in this
     * class.
     */
    private boolean weiterbildungRequested = false;
    
    /**
     * Builds the whole component tree at once. Anything that depends on the model or on the person
     * prefixes waits for setGender3 and onModelChanged.
     */
    public BAAnderePanel() {
        super();
        initLayout();
    }
    
    /**
     * Appends the four columns of the training table: payment date, payee, kind of training and
     * amount. Each column is bound to keyPrefix plus a column name; for example, F42_EF plus Datum
     * gives F42_EFDatum. keyPrefix is read at call time, so setGender3 must already have run. Each
     * call adds four more columns to the same table editor.
     */
    private void addTableColumns() {
        DateTableColumn dateCol = new DateTableColumn(
                "Zahlungs-\nDatum",
                keyPrefix + "Datum",
                10);
        // Setting both the minimum and the maximum year to 2008 limits entered payment dates to
        // that single year.
        dateCol.setMinYear(2008);
        dateCol.setMaxYear(2008);
        getWbTable().addColumn(dateCol);
        TextAreaColumn payerCol = new TextAreaColumn(
                "Rechnungssteller /\nZahlungsempfänger",
                keyPrefix + "Rechnungssteller",
                30);
        // Payee text may span several lines. The description column below is configured the same
        // way.
        payerCol.setLinebreaksAllowed(true);
        getWbTable().addColumn(payerCol);
        TextAreaColumn descCol = new TextAreaColumn(
                "Art der Weiterbildung /\nUmschulung bzw. der Kosten",
                keyPrefix + "WeiterbArt",
                26);
        descCol.setLinebreaksAllowed(true);
        getWbTable().addColumn(descCol);
        // The amount column's key ends in Kosten02, the same suffix style as the other 02-suffixed
        // ids in this panel.
        getWbTable().addColumn(new IntegerColumn(
                "Betrag\n2008",
                keyPrefix + "Kosten02",
                8));
    }
    
    /**
     * This method initializes beitragField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField getBeitragField() {
        // Every getter in this class follows the same pattern. On the first call it builds and
        // configures the component and stores it in its field; later calls return that cached
        // instance. This field is the only editable amount in the training totals, and setGender3
        // turns its id erhalteneBeitraege02 into keyPrefix plus that id.
        if (beitragField == null) {
            beitragField = new com.calbetra.swing.IFIntegerField();
            beitragField.setName("BeitragArbgebUndCo02");
            beitragField.setUpdateMode(3);
            beitragField.setModelId("erhalteneBeitraege02");
            beitragField.setColumns(8);
        }
        return beitragField;
    }
    
    /**
     * This method initializes formsManualButton
     * 
     * @return com.calbetra.forms.swing.FormsManualButton
     */
    private com.calbetra.forms.swing.FormsManualButton getFormsManualButton() {
        // The help text id links this manual button to the side-income topic. getNebenerwerbPanel
        // places the button in that tab's header row, next to the title.
        if (formsManualButton == null) {
            formsManualButton = new com.calbetra.forms.swing.FormsManualButton();
            formsManualButton.setName("FormsManualButton");
            formsManualButton.setHelpText("berufsauslagen_nebenerwerb");
        }
        return formsManualButton;
    }
    
    /**
     * This method initializes pauschalInfoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private com.calbetra.swing.IFInfoButton getPauschalInfoButton() {
        // INFOPAUSCHABZ is the command string that executeCommand matches to open the flat-rate
        // info dialog. initLayout adds this panel as the button's action listener.
        if (pauschalInfoButton == null) {
            pauschalInfoButton = new com.calbetra.swing.IFInfoButton();
            pauschalInfoButton.setName("InfoButtonPauschal");
            pauschalInfoButton.setActionCommand("INFOPAUSCHABZ");
        }
        return pauschalInfoButton;
    }
    
    /**
     * This method initializes zwischentotalLabel
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getZwischentotalLabel() {
        // Row 1 label of the training sum panel. Its amount, the read-only subtotal field, sits in
        // column 2 of the same row.
        if (zwischentotalLabel == null) {
            zwischentotalLabel = new javax.swing.JLabel();
            zwischentotalLabel.setName("JLabel11");
            zwischentotalLabel.setText("Zwischentotal");
        }
        return zwischentotalLabel;
    }
    
    /**
     * This method initializes erhalteneBeitraegeLabel
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getErhalteneBeitraegeLabel() {
        // Row 2 label. It pairs with the editable field for contributions received.
        if (erhalteneBeitraegeLabel == null) {
            erhalteneBeitraegeLabel = new javax.swing.JLabel();
            erhalteneBeitraegeLabel.setName("JLabel14");
            erhalteneBeitraegeLabel.setText("abzüglich erhaltene Beiträge (Arbeitgeber, Stipendien, ALV usw.)");
        }
        return erhalteneBeitraegeLabel;
    }
    
    /**
     * This method initializes totalAusgabenLabel
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getTotalAusgabenLabel() {
        // Row 3 label. It pairs with the read-only training total field.
        if (totalAusgabenLabel == null) {
            totalAusgabenLabel = new javax.swing.JLabel();
            totalAusgabenLabel.setName("JLabel15");
            totalAusgabenLabel.setText("Total Ausgaben für Weiterbildung und Umschulung");
        }
        return totalAusgabenLabel;
    }
    
    /**
     * This method initializes uebrigeYearLabel
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getUebrigeYearLabel() {
        // Text in front of the year combo in the Übrige header. onModelChanged hides the whole
        // switcher, so this label is not shown once a model is set.
        if (uebrigeYearLabel == null) {
            uebrigeYearLabel = new javax.swing.JLabel();
            uebrigeYearLabel.setName("JLabel2");
            uebrigeYearLabel.setText("anzeigen für das Jahr");
        }
        return uebrigeYearLabel;
    }
    
    /**
     * This method initializes nebenerwerbYearLabel
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getNebenerwerbYearLabel() {
        // Same text for the side-income year switcher, which onModelChanged also hides.
        if (nebenerwerbYearLabel == null) {
            nebenerwerbYearLabel = new javax.swing.JLabel();
            nebenerwerbYearLabel.setName("JLabel21");
            nebenerwerbYearLabel.setText("anzeigen für das Jahr");
        }
        return nebenerwerbYearLabel;
    }
    
    /**
     * This method initializes kantonssteuerLabel
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getKantonssteuerLabel() {
        // Heading on row 0 of the flat-rate detail grid. The two percentage rules below it are
        // indented under this heading.
        if (kantonssteuerLabel == null) {
            kantonssteuerLabel = new javax.swing.JLabel();
            kantonssteuerLabel.setName("JLabel5");
            kantonssteuerLabel.setText("Kantonssteuer");
        }
        return kantonssteuerLabel;
    }
    
    /**
     * This method initializes bundessteuerLabel
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getBundessteuerLabel() {
        // Label on the last row of the detail grid. It pairs with pauschalBundField, the only
        // flat-rate amount left editable.
        if (bundessteuerLabel == null) {
            bundessteuerLabel = new javax.swing.JLabel();
            bundessteuerLabel.setName("JLabel6");
            bundessteuerLabel.setText("Bundessteuer: effektiver Abzug gemäss Belegen/Aufstellung");
        }
        return bundessteuerLabel;
    }
    
    /**
     * This method initializes pauschalDetailPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getPauschalDetailPanel() {
        // Lays out the flat-rate breakdown as a grid: texts in column 0 and amounts in column 2.
        // The rows are: 0, cantonal heading; 1 and 2, the 10 percent rule with its field on row 1;
        // 3 and 4, the 5 percent rule with its field on row 3; 5, the total; 6, the federal label
        // and field. The labels are added in the order 1, 3, 4, 2, which puts each rule's two text
        // parts on consecutive rows.
        if (pauschalDetailPanel == null) {
            pauschalDetailPanel = new javax.swing.JPanel();
            pauschalDetailPanel.setName("JPanel1");
            pauschalDetailPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints constraints;
            constraints = new java.awt.GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = java.awt.GridBagConstraints.WEST;
            constraints.weightx = 1;
            constraints.insets = new java.awt.Insets(0,0,4,4);
            // Calling the getter inside its own initialisation does not recurse. The field was
            // assigned above, so the call returns the panel that is being built.
            getPauschalDetailPanel().add(getKantonssteuerLabel(), constraints);
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            // A left inset of 16 indents the rule texts under the cantonal heading. The heading
            // and the total label keep a left inset of 0.
            gridBagConstraints.insets = new java.awt.Insets(0,16,0,4);
            getPauschalDetailPanel().add(getPauschalText1Label(), gridBagConstraints);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0,16,6,4);
            getPauschalDetailPanel().add(getPauschalText3Label(), gridBagConstraints);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0,16,0,4);
            getPauschalDetailPanel().add(getPauschalText4Label(), gridBagConstraints);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0,16,4,4);
            getPauschalDetailPanel().add(getPauschalText2Label(), gridBagConstraints);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 6;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weightx = 1;
            // Row 6 is the only row with weighty, so it takes all spare height and keeps rows 0 to
            // 5 packed at the top. NORTHWEST holds the label at the top of that stretched row.
            gridBagConstraints.weighty = 1;
            gridBagConstraints.insets = new java.awt.Insets(12,0,0,4);
            getPauschalDetailPanel().add(getBundessteuerLabel(), gridBagConstraints);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 5;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(4,0,0,4);
            getPauschalDetailPanel().add(getPauschalText5Label(), gridBagConstraints);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.insets = new java.awt.Insets(0,4,0,0);
            getPauschalDetailPanel().add(getPauschal10Field(), gridBagConstraints);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.insets = new java.awt.Insets(0,4,0,0);
            getPauschalDetailPanel().add(getPauschal5Field(), gridBagConstraints);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 5;
            gridBagConstraints.insets = new java.awt.Insets(4,4,0,0);
            getPauschalDetailPanel().add(getPauschalTotalField(), gridBagConstraints);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 6;
            // NORTH with weighty keeps the federal field level with its label at the top of the
            // stretched last row.
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
            gridBagConstraints.weighty = 1;
            gridBagConstraints.insets = new java.awt.Insets(12,4,0,0);
            getPauschalDetailPanel().add(getPauschalBundField(), gridBagConstraints);
        }
        return pauschalDetailPanel;
    }
    
    /**
     * This method initializes weiterbildungFormPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getWeiterbildungFormPanel() {
        // Places the training table on row 0, which takes all spare width and height, above the
        // sum panel on row 1, which stretches only sideways. Grid rows, not the order of the add
        // calls, decide which component appears on top.
        if (weiterbildungFormPanel == null) {
            weiterbildungFormPanel = new javax.swing.JPanel();
            weiterbildungFormPanel.setName("JPanel2");
            weiterbildungFormPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints constraints;
            constraints = new java.awt.GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            constraints.weightx = 1;
            constraints.weighty = 0;
            // The 18-pixel right inset keeps the sum amounts clear of the table's right edge.
            constraints.insets = new java.awt.Insets(8,0,0,18);
            getWeiterbildungFormPanel().add(getWeiterbildungSumPanel(), constraints);
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weightx = 1;
            gridBagConstraints.weighty = 1;
            gridBagConstraints.insets = new java.awt.Insets(0,0,0,0);
            weiterbildungFormPanel.add(getWbTable(), gridBagConstraints);
        }
        return weiterbildungFormPanel;
    }
    
    /**
     * This method initializes uebrigeContentPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getUebrigeContentPanel() {
        // Row 0 holds the title and, after a 40-pixel gap, the year switcher, which takes the
        // spare width. Row 1 spans both columns and gives the card panel all spare space.
        if (uebrigeContentPanel == null) {
            uebrigeContentPanel = new javax.swing.JPanel();
            uebrigeContentPanel.setName("JPanel3");
            uebrigeContentPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints constraints;
            constraints = new java.awt.GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = java.awt.GridBagConstraints.WEST;
            getUebrigeContentPanel().add(getUebrigeTitleLabel(), constraints);
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0,40,0,0);
            getUebrigeContentPanel().add(getUebrigeSwitcher(), gridBagConstraints);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1;
            gridBagConstraints.weighty = 1;
            getUebrigeContentPanel().add(getUebrigeCardPanel(), gridBagConstraints);
        }
        return uebrigeContentPanel;
    }
    
    /**
     * This method initializes weiterbildungSumPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getWeiterbildungSumPanel() {
        // Three label-and-amount rows, 1 to 3, with labels in column 0 and amounts in column 2.
        // The amounts are bound to zwischenTotal02, erhalteneBeitraege02 and totalAbzugsfaehig02,
        // each prefixed with keyPrefix by setGender3. Only the middle amount is editable. The
        // panel only shows these values; it computes none of them.
        if (weiterbildungSumPanel == null) {
            weiterbildungSumPanel = new javax.swing.JPanel();
            weiterbildungSumPanel.setName("JPanel4");
            weiterbildungSumPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints constraints;
            constraints = new java.awt.GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.anchor = java.awt.GridBagConstraints.WEST;
            constraints.weightx = 1;
            constraints.insets = new java.awt.Insets(0,0,2,4);
            getWeiterbildungSumPanel().add(getZwischentotalLabel(), constraints);
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0,0,2,4);
            getWeiterbildungSumPanel().add(getErhalteneBeitraegeLabel(), gridBagConstraints);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0,0,0,4);
            getWeiterbildungSumPanel().add(getTotalAusgabenLabel(), gridBagConstraints);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.insets = new java.awt.Insets(0,4,2,0);
            getWeiterbildungSumPanel().add(getWeiterbildZwischenTotField(), gridBagConstraints);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.insets = new java.awt.Insets(0,4,2,0);
            getWeiterbildungSumPanel().add(getBeitragField(), gridBagConstraints);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.insets = new java.awt.Insets(0,4,0,0);
            getWeiterbildungSumPanel().add(getTotalWeiterbildungField(), gridBagConstraints);
        }
        return weiterbildungSumPanel;
    }
    
    /**
     * This method initializes tabbedPane
     * 
     * @return javax.swing.JTabbedPane
     */
    private javax.swing.JTabbedPane getTabbedPane() {
        // Each insertTab puts its panel at the position given by the constant, 0 to 3 in turn. The
        // resulting order is Übrige, Pauschalspesenabzug, Weiterbildung, Nebenerwerb. Position 1
        // therefore holds the flat-rate panel, and that is the position updatePauschalVisibility
        // removes and valueChanged enables or disables.
        if (tabbedPane == null) {
            tabbedPane = new javax.swing.JTabbedPane();
            tabbedPane.setName("JTabbedPane1");
            tabbedPane.insertTab("Übrige Berufskosten", null, getUebrigePanel(), null, TAB_UEBRIGE);
            tabbedPane.insertTab("Pauschalspesenabzug", null, getPauschalPanel(), null, TAB_NEBENERWERB);
            tabbedPane.insertTab("Weiterbildung", null, getWeiterbildungPanel(), null, TAB_PAUSCHAL);
            tabbedPane.insertTab("Nebenerwerb", null, getNebenerwerbPanel(), null, TAB_WEITERBILDUNG);
        }
        return tabbedPane;
    }
    
    /**
     * This method initializes nebenerwerbCardPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getNebenerwerbCardPanel() {
        // CardLayout panel holding one card, the side-income sub panel, registered under that
        // panel's name, Nebenerwerb02. inputValueChanged and onModelChanged pick cards through
        // this layout, so the layout must stay a CardLayout for their casts to work.
        if (nebenerwerbCardPanel == null) {
            nebenerwerbCardPanel = new javax.swing.JPanel();
            nebenerwerbCardPanel.setName("Nebenerwerb");
            nebenerwerbCardPanel.setLayout(new java.awt.CardLayout());
            getNebenerwerbCardPanel().add(getNebenerwerbSubPanel(), getNebenerwerbSubPanel().getName());
        }
        return nebenerwerbCardPanel;
    }
    
    /**
     * This method initializes nebenerwerbSubPanel
     * 
     * @return com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen.BANebenerwerbPanel
     */
    private com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen.BANebenerwerbPanel getNebenerwerbSubPanel() {
        // The name set here also serves as the card name under which getNebenerwerbCardPanel adds
        // the panel. setGender3 later passes modelPrefix on to it, and initLayout passes the
        // suffix 02.
        if (nebenerwerbSubPanel == null) {
            nebenerwerbSubPanel = new com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen.BANebenerwerbPanel();
            nebenerwerbSubPanel.setName("Nebenerwerb02");
        }
        return nebenerwerbSubPanel;
    }
    
    /**
     * This method initializes nebenerwerbSwitcher
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getNebenerwerbSwitcher() {
        // Year label and combo side by side. onModelChanged hides this whole switcher.
        if (nebenerwerbSwitcher == null) {
            GridBagConstraints constraints;
            nebenerwerbSwitcher = new javax.swing.JPanel();
            nebenerwerbSwitcher.setName("NebenerwerbSwitcher");
            nebenerwerbSwitcher.setLayout(new GridBagLayout());
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new java.awt.Insets(0,0,0,8);
            getNebenerwerbSwitcher().add(getNebenerwerbYearLabel(), constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weightx = 1;
            constraints.insets = new java.awt.Insets(4,4,4,4);
            // The combo gets a 4-pixel inset on every side. Its Übrige counterpart gets none.
            getNebenerwerbSwitcher().add(getNebenerwerbYearCombo(), constraints);
        }
        return nebenerwerbSwitcher;
    }
    
    /**
     * This method initializes nebenerwerbTitleLabel
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getNebenerwerbTitleLabel() {
        if (nebenerwerbTitleLabel == null) {
            nebenerwerbTitleLabel = new javax.swing.JLabel();
            nebenerwerbTitleLabel.setName("NebenerwerbTitle");
            nebenerwerbTitleLabel.setText("Berufsauslagen für Nebenerwerb");
        }
        return nebenerwerbTitleLabel;
    }
    
    /**
     * This method initializes nebenerwerbYearCombo
     * 
     * @return com.calbetra.swing.IFComboBox
     */
    private com.calbetra.swing.IFComboBox getNebenerwerbYearCombo() {
        // The open list shows at most four rows. In inputValueChanged, the selected index picks
        // the card: index 0 shows the first card and any other index the last.
        if (nebenerwerbYearCombo == null) {
            nebenerwerbYearCombo = new com.calbetra.swing.IFComboBox();
            nebenerwerbYearCombo.setName("NebenerwerbYear");
            nebenerwerbYearCombo.setMaximumRowCount(4);
            nebenerwerbYearCombo.setActionCommand("");
        }
        return nebenerwerbYearCombo;
    }
    
    /**
     * This method initializes nebenerwerbPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getNebenerwerbPanel() {
        // Header row: the title in column 0, the manual button in column 1, and the year switcher
        // in column 2, which takes the spare width. Row 1 spans all three columns and gives the
        // card panel all spare space.
        if (nebenerwerbPanel == null) {
            GridBagConstraints constraints;
            nebenerwerbPanel = new javax.swing.JPanel();
            nebenerwerbPanel.setName("NebenPanel");
            nebenerwerbPanel.setLayout(new GridBagLayout());
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new java.awt.Insets(8,8,4,4);
            getNebenerwerbPanel().add(getNebenerwerbTitleLabel(), constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new java.awt.Insets(8,8,4,8);
            getNebenerwerbPanel().add(getFormsManualButton(), constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.gridwidth = 3;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weightx = 1;
            constraints.weighty = 1;
            constraints.insets = new java.awt.Insets(0,8,8,8);
            getNebenerwerbPanel().add(getNebenerwerbCardPanel(), constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 2;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weightx = 1;
            constraints.insets = new java.awt.Insets(8,30,4,8);
            // A 30-pixel left inset separates the switcher from the manual button.
            getNebenerwerbPanel().add(getNebenerwerbSwitcher(), constraints);
        }
        return nebenerwerbPanel;
    }
    
    /**
     * This method initializes pauschalText1Label
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getPauschalText1Label() {
        // The rule texts are display strings only. The amounts beside them come from model ids,
        // and this panel does no arithmetic with them.
        if (pauschalText1Label == null) {
            pauschalText1Label = new javax.swing.JLabel();
            pauschalText1Label.setName("PAText1");
            pauschalText1Label.setText("10% des Nettolohnes abzüglich des unter 'Uebrige Berufsauslagen'");
        }
        return pauschalText1Label;
    }
    
    /**
     * This method initializes pauschalText2Label
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getPauschalText2Label() {
        // Second line of the 5 percent rule. It sits on row 4, below pauschalText4Label.
        if (pauschalText2Label == null) {
            pauschalText2Label = new javax.swing.JLabel();
            pauschalText2Label.setName("PAText2");
            pauschalText2Label.setText("maximal Fr. 5'300.-");
        }
        return pauschalText2Label;
    }
    
    /**
     * This method initializes pauschalText3Label
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getPauschalText3Label() {
        // Second line of the 10 percent rule. It sits on row 2, directly below pauschalText1Label.
        if (pauschalText3Label == null) {
            pauschalText3Label = new javax.swing.JLabel();
            pauschalText3Label.setName("PAText3");
            pauschalText3Label.setText("geltend gemachten Abzugs, maximal Fr. 4000.-");
        }
        return pauschalText3Label;
    }
    
    /**
     * This method initializes pauschalText4Label
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getPauschalText4Label() {
        // First line of the 5 percent rule. pauschal5Field sits on its row.
        if (pauschalText4Label == null) {
            pauschalText4Label = new javax.swing.JLabel();
            pauschalText4Label.setName("PAText4");
            pauschalText4Label.setText("5% des Fr. 106'000 übersteigenden Nettolohnes, ");
            pauschalText4Label.setEnabled(true);
        }
        return pauschalText4Label;
    }
    
    /**
     * This method initializes pauschalText5Label
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getPauschalText5Label() {
        // Label of the total row. It pairs with pauschalTotalField.
        if (pauschalText5Label == null) {
            pauschalText5Label = new javax.swing.JLabel();
            pauschalText5Label.setName("PAText5");
            pauschalText5Label.setText("Total Spesenabzug");
        }
        return pauschalText5Label;
    }
    
    /**
     * This method initializes pauschal10Field
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField getPauschal10Field() {
        // Read-only display of KPAUSCHABZ1_02. setGender3 prefixes that id with modelPrefix; for
        // example, gender3 value 2 gives F41_KPAUSCHABZ1_02.
        if (pauschal10Field == null) {
            pauschal10Field = new com.calbetra.swing.IFIntegerField();
            pauschal10Field.setName("Pauschal10P02");
            pauschal10Field.setUpdateMode(3);
            pauschal10Field.setEditable(false);
            pauschal10Field.setModelId("KPAUSCHABZ1_02");
            pauschal10Field.setColumns(8);
        }
        return pauschal10Field;
    }
    
    /**
     * This method initializes pauschal5Field
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField getPauschal5Field() {
        // Read-only display of KPAUSCHABZ2_02, prefixed the same way. It sits beside the 5 percent
        // rule.
        if (pauschal5Field == null) {
            pauschal5Field = new com.calbetra.swing.IFIntegerField();
            pauschal5Field.setName("Pauschal5P02");
            pauschal5Field.setUpdateMode(3);
            pauschal5Field.setEditable(false);
            pauschal5Field.setModelId("KPAUSCHABZ2_02");
            pauschal5Field.setColumns(8);
        }
        return pauschal5Field;
    }
    
    /**
     * This method initializes pauschalBerechnungPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getPauschalBerechnungPanel() {
        if (pauschalBerechnungPanel == null) {
            pauschalBerechnungPanel = new javax.swing.JPanel();
            pauschalBerechnungPanel.setName("PauschalBerechnungPanel");
            pauschalBerechnungPanel.setLayout(new java.awt.GridBagLayout());
        }
        return pauschalBerechnungPanel;
    }
    
    /**
     * This method initializes pauschalBundField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField getPauschalBundField() {
        // Bound to PAUSCHBUND02 plus modelPrefix. Unlike the other three flat-rate amounts, it is
        // not made read-only.
        if (pauschalBundField == null) {
            pauschalBundField = new com.calbetra.swing.IFIntegerField();
            pauschalBundField.setName("PauschalBund02");
            pauschalBundField.setUpdateMode(3);
            pauschalBundField.setModelId("PAUSCHBUND02");
            pauschalBundField.setColumns(8);
        }
        return pauschalBundField;
    }
    
    /**
     * This method initializes pauschalLabel
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getPauschalLabel() {
        // Heading of the flat-rate tab. getPauschalPanel places the info button to its right.
        if (pauschalLabel == null) {
            pauschalLabel = new javax.swing.JLabel();
            pauschalLabel.setName("PauschalLabel");
            pauschalLabel.setText("Pauschalspesenabzug");
        }
        return pauschalLabel;
    }
    
    /**
     * This method initializes pauschalPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getPauschalPanel() {
        // Row 0 holds the heading and the info button. The button takes the spare width with a
        // WEST anchor, so both stay at the left edge. Row 1 spans both columns and gives the
        // detail panel all spare space.
        if (pauschalPanel == null) {
            GridBagConstraints nextConstraints;
            GridBagConstraints constraints;
            GridBagConstraints berechnungConstraints;
            pauschalPanel = new javax.swing.JPanel();
            pauschalPanel.setName("PauschalPanel");
            pauschalPanel.setLayout(new GridBagLayout());
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new java.awt.Insets(4,8,0,4);
            nextConstraints = new GridBagConstraints();
            nextConstraints.gridx = 1;
            nextConstraints.gridy = 0;
            nextConstraints.anchor = GridBagConstraints.WEST;
            nextConstraints.weightx = 1;
            nextConstraints.insets = new java.awt.Insets(4,4,0,0);
            berechnungConstraints = new GridBagConstraints();
            berechnungConstraints.gridx = 0;
            berechnungConstraints.gridy = 1;
            berechnungConstraints.gridwidth = 2;
            berechnungConstraints.fill = GridBagConstraints.HORIZONTAL;
            berechnungConstraints.anchor = GridBagConstraints.WEST;
            berechnungConstraints.insets = new java.awt.Insets(4,8,4,4);
            pauschalPanel.add(getPauschalLabel(), constraints);
            pauschalPanel.add(getPauschalInfoButton(), nextConstraints);
            getPauschalPanel().add(getPauschalBerechnungPanel(), berechnungConstraints);
            constraints = new java.awt.GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.gridwidth = 2;
            constraints.fill = java.awt.GridBagConstraints.BOTH;
            constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            constraints.weightx = 1;
            constraints.weighty = 1;
            constraints.insets = new java.awt.Insets(0,8,8,8);
            pauschalPanel.add(getPauschalDetailPanel(), constraints);
        }
        return pauschalPanel;
    }
    
    /**
     * This method initializes pauschalTotalField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField getPauschalTotalField() {
        // Read-only total of the flat-rate deduction, bound to KPAUSCHABZ02 under modelPrefix.
        if (pauschalTotalField == null) {
            pauschalTotalField = new com.calbetra.swing.IFIntegerField();
            pauschalTotalField.setName("PauschalTotalSpesen02");
            pauschalTotalField.setUpdateMode(3);
            pauschalTotalField.setEditable(false);
            pauschalTotalField.setModelId("KPAUSCHABZ02");
            pauschalTotalField.setColumns(8);
        }
        return pauschalTotalField;
    }
    
    /**
     * This method initializes totalWeiterbildungField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField getTotalWeiterbildungField() {
        // Read-only training total, bound to totalAbzugsfaehig02 under keyPrefix.
        if (totalWeiterbildungField == null) {
            totalWeiterbildungField = new com.calbetra.swing.IFIntegerField();
            totalWeiterbildungField.setName("TotalWeiterbildung02");
            totalWeiterbildungField.setEditable(false);
            totalWeiterbildungField.setColumns(8);
            totalWeiterbildungField.setModelId("totalAbzugsfaehig02");
            totalWeiterbildungField.setUpdateMode(3);
        }
        return totalWeiterbildungField;
    }
    
    /**
     * This method initializes uebrigeCardPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getUebrigeCardPanel() {
        // CardLayout panel with a single card, the Übrige sub panel, registered under its name,
        // Uebrige02.
        if (uebrigeCardPanel == null) {
            uebrigeCardPanel = new javax.swing.JPanel();
            uebrigeCardPanel.setName("Uebrige");
            uebrigeCardPanel.setLayout(new java.awt.CardLayout());
            getUebrigeCardPanel().add(getUebrigeSubPanel(), getUebrigeSubPanel().getName());
        }
        return uebrigeCardPanel;
    }
    
    /**
     * This method initializes uebrigeSubPanel
     * 
     * @return com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen.BAUebrigePanel
     */
    private com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen.BAUebrigePanel getUebrigeSubPanel() {
        // The name set here is also the card name used by getUebrigeCardPanel. setGender3 gives
        // the panel modelPrefix, and initLayout gives it the suffix 02.
        if (uebrigeSubPanel == null) {
            uebrigeSubPanel = new com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen.BAUebrigePanel();
            uebrigeSubPanel.setName("Uebrige02");
        }
        return uebrigeSubPanel;
    }
    
    /**
     * This method initializes uebrigePanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getUebrigePanel() {
        // Wraps the content panel with an 8-pixel margin on each side and lets it fill the whole
        // tab.
        if (uebrigePanel == null) {
            uebrigePanel = new javax.swing.JPanel();
            uebrigePanel.setName("UebrigePanel");
            uebrigePanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weightx = 1;
            gridBagConstraints.weighty = 1;
            gridBagConstraints.insets = new java.awt.Insets(8,8,8,8);
            getUebrigePanel().add(getUebrigeContentPanel(), gridBagConstraints);
        }
        return uebrigePanel;
    }
    
    /**
     * This method initializes uebrigeSwitcher
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getUebrigeSwitcher() {
        // Year label and combo for the Übrige tab. onModelChanged hides this switcher too.
        if (uebrigeSwitcher == null) {
            GridBagConstraints constraints;
            uebrigeSwitcher = new javax.swing.JPanel();
            uebrigeSwitcher.setName("UebrigeSwitcher");
            uebrigeSwitcher.setLayout(new GridBagLayout());
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new java.awt.Insets(0,0,0,8);
            getUebrigeSwitcher().add(getUebrigeYearLabel(), constraints);
            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weightx = 1;
            getUebrigeSwitcher().add(getUebrigeYearCombo(), constraints);
        }
        return uebrigeSwitcher;
    }
    
    /**
     * This method initializes uebrigeTitleLabel
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getUebrigeTitleLabel() {
        if (uebrigeTitleLabel == null) {
            uebrigeTitleLabel = new javax.swing.JLabel();
            uebrigeTitleLabel.setName("UebrigeTitle");
            uebrigeTitleLabel.setText("Übrige Berufsauslagen");
        }
        return uebrigeTitleLabel;
    }
    
    /**
     * This method initializes uebrigeYearCombo
     * 
     * @return com.calbetra.swing.IFComboBox
     */
    private com.calbetra.swing.IFComboBox getUebrigeYearCombo() {
        // Same configuration as the side-income combo. A selection at index 0 shows the first card
        // of uebrigeCardPanel, and any other index the last.
        if (uebrigeYearCombo == null) {
            uebrigeYearCombo = new com.calbetra.swing.IFComboBox();
            uebrigeYearCombo.setName("UebrigeYear");
            uebrigeYearCombo.setMaximumRowCount(4);
            uebrigeYearCombo.setActionCommand("");
        }
        return uebrigeYearCombo;
    }
    
    /**
     * This method initializes weiterbildungLabel
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getWeiterbildungLabel() {
        if (weiterbildungLabel == null) {
            weiterbildungLabel = new javax.swing.JLabel();
            weiterbildungLabel.setName("WBLabel");
            weiterbildungLabel.setText("Weiterbildungs- und Umschulungskosten");
        }
        return weiterbildungLabel;
    }
    
    /**
     * This method initializes wbTable
     * 
     * @return com.calbetra.swing.table.TableEditorPanel
     */
    private com.calbetra.swing.table.TableEditorPanel getWbTable() {
        // Table editor bound to UmschWeitTabelle. setGender3 turns that id into keyPrefix plus
        // UmschWeitTabelle. It has no columns until addTableColumns runs from onModelChanged.
        if (wbTable == null) {
            wbTable = new com.calbetra.swing.table.TableEditorPanel();
            wbTable.setName("WBTable");
            wbTable.setTitle("Rechnungskopien mit Angaben über Art und Dauer der Weiterbildung bzw. Umschulung sind der Steuererklärung beizulegen.");
            wbTable.setModelId2("UmschWeitTabelle");
            wbTable.setUpdateMode2(3);
        }
        return wbTable;
    }
    
    /**
     * This method initializes weiterbildungPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getWeiterbildungPanel() {
        // Title on row 0, which stretches only sideways. The form with the table and the sums sits
        // on row 1 and takes all remaining space.
        if (weiterbildungPanel == null) {
            weiterbildungPanel = new javax.swing.JPanel();
            weiterbildungPanel.setName("WeiterbildungPanel");
            weiterbildungPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints constraints;
            constraints = new java.awt.GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraints.anchor = java.awt.GridBagConstraints.WEST;
            constraints.weightx = 1;
            constraints.insets = new java.awt.Insets(8,8,4,4);
            getWeiterbildungPanel().add(getWeiterbildungLabel(), constraints);
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weightx = 1;
            gridBagConstraints.weighty = 1;
            gridBagConstraints.insets = new java.awt.Insets(4,8,8,8);
            getWeiterbildungPanel().add(getWeiterbildungFormPanel(), gridBagConstraints);
        }
        return weiterbildungPanel;
    }
    
    /**
     * This method initializes weiterbildZwischenTotField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField getWeiterbildZwischenTotField() {
        if (weiterbildZwischenTotField == null) {
            weiterbildZwischenTotField = new com.calbetra.swing.IFIntegerField();
            weiterbildZwischenTotField.setName("WeiterbildZwischenTot02");
            weiterbildZwischenTotField.setEditable(false);
            weiterbildZwischenTotField.setColumns(8);
            weiterbildZwischenTotField.setModelId("zwischenTotal02");
            weiterbildZwischenTotField.setUpdateMode(3);
        }
        return weiterbildZwischenTotField;
    }
    
    /**
     * When passed false, hides the four flat-rate amount fields. When passed true, it changes
     * nothing, so fields that were hidden earlier stay hidden.
     */
    private void setPauschalFieldsVisible(boolean bool) {
        if (!bool) {
            getPauschal10Field().setVisible(false);
            getPauschal5Field().setVisible(false);
            getPauschalTotalField().setVisible(false);
            getPauschalBundField().setVisible(false);
        }
    }
    
    /**
     * Places the tab pane on row 1, filling the panel, and the note button above it on row 0 at
     * the top right. It then hooks the info button to this panel, gives the three section titles
     * the platform default font, and gives both sub panels the suffix 02.
     */
    private void initLayout() {
        java.awt.GridBagConstraints constraints2 = new java.awt.GridBagConstraints();
        this.setName("BAAnderePanel");
        this.setLayout(new java.awt.GridBagLayout());
        // The fixed size 802 by 557 applies until a parent layout resizes the panel.
        this.setSize(802, 557);
        java.awt.GridBagConstraints constraints1 = new java.awt.GridBagConstraints();
        constraints1.gridx = 0;
        constraints1.gridy = 1;
        constraints1.fill = java.awt.GridBagConstraints.BOTH;
        constraints1.weightx = 1.0;
        constraints1.weighty = 1.0;
        constraints1.insets = new java.awt.Insets(0,0,0,0);
        constraints2.gridy = 0;
        constraints2.gridwidth = 1;
        constraints2.gridx = 0;
        constraints2.anchor = java.awt.GridBagConstraints.NORTHEAST;
        this.add(getTabbedPane(), constraints1);
        this.add(getNoteButton(), constraints2);
        // Registers this panel for the info button's actions. The button's command, INFOPAUSCHABZ,
        // is the one executeCommand handles.
        getPauschalInfoButton().addActionListener(this);
        getUebrigeTitleLabel().setFont(PlatformUtils.getDefaultFont());
        getUebrigeSubPanel().setSuffix("02");
        getNebenerwerbTitleLabel().setFont(PlatformUtils.getDefaultFont());
        getNebenerwerbSubPanel().setSuffix("02");
        getWeiterbildungLabel().setFont(PlatformUtils.getDefaultFont());
    }
    
    /**
     * Reacts only to the two year combos, matched by identity. Events from any other source are
     * ignored. For example, selecting index 2 in the Übrige combo shows the last card of
     * uebrigeCardPanel, and selecting index 0 shows its first card.
     */
    public void inputValueChanged(InputValueEvent event) {
        if (event.getSource() == getUebrigeYearCombo()) {
            if (getUebrigeYearCombo().getSelectedIndex() == 0) {
                ((java.awt.CardLayout)getUebrigeCardPanel().getLayout()).first(getUebrigeCardPanel());
            } else {
                ((java.awt.CardLayout)getUebrigeCardPanel().getLayout()).last(getUebrigeCardPanel());
            }
        } else if (event.getSource() == getNebenerwerbYearCombo()) {
            // Same rule for the side-income combo and its card panel.
            if (getNebenerwerbYearCombo().getSelectedIndex() == 0) {
                ((java.awt.CardLayout)getNebenerwerbCardPanel().getLayout()).first(getNebenerwerbCardPanel());
            } else {
                ((java.awt.CardLayout)getNebenerwerbCardPanel().getLayout()).last(getNebenerwerbCardPanel());
            }
        }
    }
    
    /**
     * Acts only while pauschalVisible is true, and only on the flag element named modelPrefix plus
     * BAUEBRIGPAUSCHAL02, for example F41_EFBAUEBRIGPAUSCHAL02 when gender3 is 1. The cast assumes
     * the event source is a ValueModel, and the only registration this class makes is on such a
     * model element in updatePauschalVisibility.
     */
    public void valueChanged(ValueChangedEvent event) {
        ValueModel source = (ValueModel)event.getSource();
        if(pauschalVisible) {
            if (new StringBuffer(String.valueOf(modelPrefix)).append("BAUEBRIGPAUSCHAL02").toString().equals(source.getInstanceName())) {
                if(pauschalVisible) {
                    // Enables tab position 1, the flat-rate tab, exactly when the flag value
                    // equals Boolean.TRUE. A false or null value disables the tab.
                    getTabbedPane().setEnabledAt(TAB_NEBENERWERB, Boolean.TRUE.equals(source.getCurrentValue()));
                }
                else {
                    getTabbedPane().setEnabledAt(TAB_UEBRIGE, Boolean.TRUE.equals(source.getCurrentValue()));
                }
            }
        }
    }
    
    /**
     * The order of steps matters. Spouse info is loaded first. Then the flat-rate flags decide
     * which tabs stay. Then the table columns are built from keyPrefix. After that, both year
     * switchers are hidden and both card panels show their last card. Finally, a training tab
     * requested through selectTab is selected again, since the tab set may have changed.
     */
    public void onModelChanged() {
        DialogUtilities.loadSpouseInfo(getModel());
        pauschalVisible = updatePauschalVisibility();
        addTableColumns();
        getUebrigeSwitcher().setVisible(false);
        ((java.awt.CardLayout)getUebrigeCardPanel().getLayout()).last(getUebrigeCardPanel());
        getNebenerwerbSwitcher().setVisible(false);
        ((java.awt.CardLayout)getNebenerwerbCardPanel().getLayout()).last(getNebenerwerbCardPanel());
        if (weiterbildungRequested) {
            getTabbedPane().setSelectedComponent(getWeiterbildungPanel());
        }
    }
    
    /** Bound to the model, the panel sets itself up once a model (onModelChanged). */
    protected void afterModelSet() {
        onModelChangedOnce();
    }
    
    /**
     * Registers this panel for changes of the BAUEBRIGPAUSCHAL02 flag, then reads PAUSCHSPESEN02;
     * both names carry modelPrefix. Only Boolean.TRUE counts as allowed, so a null or false value
     * removes the flat-rate tab. When the deduction is allowed, the tab stays but is disabled if
     * BAUEBRIGPAUSCHAL02 is exactly Boolean.FALSE; a null value leaves it enabled. The method sets
     * pauschalVisible and also returns it.
     */
    private boolean updatePauschalVisibility() {
        getModel().findElement(
                new StringBuffer(String.valueOf(modelPrefix)).append("BAUEBRIGPAUSCHAL02").toString()).addValueChangedListener(this);
        boolean isPauschalAllowed = Boolean.TRUE.equals(
                getModel().getValue(
                        new StringBuffer(String.valueOf(modelPrefix)).append("PAUSCHSPESEN02").toString()));
        pauschalVisible = true;
        if(!isPauschalAllowed) {
            pauschalVisible = false;
            // If the flat-rate tab is showing, the selection moves to the Übrige tab first, so a
            // known tab is selected once the current one is removed.
            if(getTabbedPane().getSelectedComponent() == getPauschalPanel()) {
                getTabbedPane().setSelectedComponent(getUebrigePanel());
            }
            // Removes position 1, the flat-rate panel, which leaves three tabs. selectTab uses
            // this lower tab count to tell that the panel is gone.
            getTabbedPane().removeTabAt(TAB_NEBENERWERB);
        }
        else {
            if(Boolean.FALSE.equals(
                    getModel().getValue(
                            new StringBuffer(String.valueOf(modelPrefix)).append("BAUEBRIGPAUSCHAL02").toString()))) {
                // Greys out the flat-rate tab while keeping it in place. valueChanged can enable
                // it again when the flag turns TRUE.
                getTabbedPane().setEnabledAt(TAB_NEBENERWERB, false);
            }
            setPauschalFieldsVisible(isPauschalAllowed);
        }
        return pauschalVisible;
    }
    
    /**
     * Handles INFOPAUSCHABZ, the info button's command, by opening the flat-rate info dialog on
     * the parent frame. Every other command goes to the superclass unchanged.
     */
    public void executeCommand(Component source, String command,
            Object param) {
        if(command.equals("INFOPAUSCHABZ")) {
            new InfoBAAnderePauschalAbzug(getParentFrame()).setVisible(true);
        } else {
            super.executeCommand(source, command, param);
        }
    }

    /**
     * Chooses per-person prefixes and a note id. Value 2 selects F41_ and F42_; value 1 selects
     * F41_EF and F42_EF, each with its own note id. For any other value, only a warning is logged,
     * the prefixes keep their previous values, and the lines below still prepend them. The fields,
     * table and sub panels are then bound by prefixed ids.
     */
    public void setGender3(int gender3) {
        if (gender3 == 2) {
            modelPrefix = "F41_";
            keyPrefix = "F42_";
            getNoteButton().setNoteId("NotizBerufsauslagenMann");
        } else if (gender3 == 1) {
            modelPrefix = "F41_EF";
            keyPrefix = "F42_EF";
            getNoteButton().setNoteId("NotizBerufsauslagenFrau");
        } else {
            Log.warning("Wrong gender index in setGender(int)!");
        }
        // update subpanels and models
        getPauschal10Field().setModelId(modelPrefix + getPauschal10Field().getModelId());
        getPauschal5Field().setModelId(modelPrefix + getPauschal5Field().getModelId());
        getPauschalTotalField().setModelId(modelPrefix + getPauschalTotalField().getModelId());
        getPauschalBundField().setModelId(modelPrefix + getPauschalBundField().getModelId());
        // The sub panels receive modelPrefix itself. The table and the three training fields below
        // use keyPrefix instead.
        getUebrigeSubPanel().setPrefix(modelPrefix);
        getNebenerwerbSubPanel().setPrefix(modelPrefix);
        getWbTable().setModelId2(keyPrefix + getWbTable().getModelId2());
        getWeiterbildZwischenTotField().setModelId(keyPrefix + getWeiterbildZwischenTotField().getModelId());
        getBeitragField().setModelId(keyPrefix + getBeitragField().getModelId());
        getTotalWeiterbildungField().setModelId(keyPrefix + getTotalWeiterbildungField().getModelId());
    }
    
    /**
     * Selects a tab by panel component rather than by position, so it keeps working after the
     * flat-rate tab is removed. Any value outside the four constants is ignored.
     */
    public void selectTab(int tabIndex) {
        switch(tabIndex) {
        case TAB_UEBRIGE:
            getTabbedPane().setSelectedComponent(getUebrigePanel());
            break;
        case TAB_NEBENERWERB:
            getTabbedPane().setSelectedComponent(getNebenerwerbPanel());
            break;
        case TAB_PAUSCHAL:
            // A tab count of 4 means updatePauschalVisibility has not removed the flat-rate tab.
            // With 3 tabs, the request falls through to the training tab.
            if (getTabbedPane().getTabCount() == 4) {
                getTabbedPane().setSelectedComponent(getPauschalPanel());
                break;
            }
            // fall through!
        case TAB_WEITERBILDUNG:
            getTabbedPane().setSelectedComponent(getWeiterbildungPanel());
            // Remembered so that onModelChanged reselects the training tab after it has rebuilt
            // the tab set.
            weiterbildungRequested = true;
            break;
        default:
        }
    }
    
    /**
     * Note button shown in the top right corner of the panel. setGender3 sets its note id per
     * person; the title is fixed here.
     */
    private IFNoteButton getNoteButton() {
        if (noteButton == null){
            noteButton = new IFNoteButton();
            noteButton.setNoteTitle("Hauptnotizen");
        }
        return noteButton;
    }
}
