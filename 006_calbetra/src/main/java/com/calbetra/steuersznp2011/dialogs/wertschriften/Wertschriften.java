/*
 * Runs the dialog for the securities and credit-balance list: a vertical split pane shows the
 * input panel (WVManuell) on top and, below it, the table of entered rows plus read-only totals.
 * One working SZnPWVData record, wvData, connects the two halves. Selecting a row copies it into
 * wvData through loadRow, and saveEntry writes wvData back, either into the last model row (add)
 * or into the selected row (modify), then stores a severity and moves the selection. Table model
 * events set the modified flag and recompute the class A/B totals, the VSt amount and two further
 * sums from wvData. afterModelSet must run first, because it creates wvData and wires columns,
 * listeners and the first selection; the global focus listener installed in applyDefaultTexts is
 * removed again in afterSave and disconnect.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.util.AppSettings;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.MessageBox;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.forms.analyse.ProblemWizard;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.i18n.Messages;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.model.SZnP2011IconConfig;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFNonFocussingButton;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.icon.IconColumn;
import com.calbetra.swing.table.icon.IconColumnRegistry;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TextAreaLabelColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.AmountColumn;
import com.calbetra.wizard.Wizard;

import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Serves as its own table model listener, selection listener, selection controller and split-pane
 * property listener; afterModelSet registers all four roles, so none of their callbacks fire
 * before the model is set.
 */
public class Wertschriften extends FormDialog implements IFTableModelListener, IFTableSelectionController, IFTableSelectionListener, java.beans.PropertyChangeListener {

    private static final long serialVersionUID = 697464728150008585L;

    /**
     * True while the split divider lies above the pane's minimum location, which is the state
     * toggleTableSize produces by moving the divider to 0. propertyChange keeps this flag in step
     * with the divider through setTableExpanded.
     */
    private boolean tableCollapsed = false;

    /**
     * Set only while findComponent runs. While it is true, isSelectionAllowed allows any selection
     * without a prompt, and saveEntry keeps the selection on the row it saved instead of applying
     * jumpRow.
     */
    private boolean selectingRow = false;

    /**
     * Set by selectRowQuietly around a selection made by code, so that selectionChanged neither
     * reloads the row nor restores the divider.
     */
    private boolean suppressSelection = false;

    /**
     * Set by every table model event and never reset in this class. isModified and the CANCEL
     * branch of handleAction read it.
     */
    private boolean modified = false;

    /**
     * Taken from the table in afterModelSet and null before then, which is why
     * updateEarningsTotals checks it. Model events are handled only when their source is this very
     * object.
     */
    private IFTableModel tableModel;

    /**
     * Working record of the input panel. loadData replaces it, so any code that runs earlier than
     * afterModelSet finds it null. It carries one row between table and panel and also sums the
     * table's columns.
     */
    private SZnPWVData wvData;

    private DeleteRowAction deleteRowAction = null;

    private javax.swing.JLabel totalRubrikALabel = null;

    private javax.swing.JLabel totalRubrikBLabel = null;

    private javax.swing.JPanel totalsPanel = null;

    private com.calbetra.swing.IFIntegerField totalEarningsAField = null;

    private com.calbetra.swing.IFIntegerField totalEarningsBField = null;

    private com.calbetra.swing.IFIntegerField totalTaxValueAField = null;

    private com.calbetra.swing.IFIntegerField totalTaxValueBField = null;

    private javax.swing.JPanel bottomPanel = null;

    /**
     * Upper half of the split pane. It edits whatever wvData holds and supplies the sub-panel, the
     * default button and the validation that saveEntry and updateEditState use.
     */
    private WVManuell manuellPanel = null;

    private com.calbetra.swing.IFIntegerField vstField = null;

    private javax.swing.JPanel vstPanel = null;

    private javax.swing.JLabel vstGuthabenLabel = null;

    private javax.swing.JPanel tablePanel = null;

    private EditorButtons tableButtons = null;

    private javax.swing.JScrollPane tableScrollPane = null;

    private javax.swing.JLabel tableTitleLabel = null;

    private TableView table = null;

    private IFNonFocussingButton maximizeButton = null;

    private javax.swing.JSplitPane splitPane = null;

    private com.calbetra.swing.IFButton updateQuotesButton = null;

    private com.calbetra.swing.IFIntegerField lumpSumCreditField = null;

    private com.calbetra.swing.IFIntegerField usWithholdingField = null;

    private javax.swing.JLabel totalLumpSumCreditLabel = null;

    private javax.swing.JLabel totalUsaWithholdingLabel = null;

    private com.calbetra.swing.IFMarkablePanel totalAmountsPanel = null;

    private javax.swing.JPanel debtPanel = null;

    private com.calbetra.swing.IFDialogButton debtButton = null;

    private javax.swing.JLabel debtLabel = null;

    public static final int JUMP_FIRST = 0;

    public static final int JUMP_LAST = 1;
    
    public static final int JUMP_NONE = -1;
    
    /**
     * Row offset read from the X_WertschriftenJump preference, default -1. After a save, a value
     * of 0 or more selects the saved row plus this offset: row 3 with offset 1 selects row 4. A
     * negative value counts back from the row count: with 10 rows and -1 the selection lands on
     * row 9, the last row.
     */
    int jumpRow = -1;

    /**
     * True when the host wizard is a ProblemWizard. confirmUnsavedChanges then shows no prompt and
     * keeps its answer at 0, and that value is compared with the MessageBox results like a real
     * answer.
     */
    boolean analyseMode = false;

    /**
     * Tracks keyboard focus through the global KeyboardFocusManager, so it sees focus changes
     * anywhere in the application. Because the manager holds this listener and the listener holds
     * the dialog, afterSave and disconnect must remove it again.
     */
    private java.beans.PropertyChangeListener focusOwnerListener = new java.beans.PropertyChangeListener() {

        public void propertyChange(java.beans.PropertyChangeEvent event) {
            if ("focusOwner".equals(event.getPropertyName())) {
                 // Uses the table's current selection, not the focused component's row, so moving
                 // between fields re-decides ADD_ENTRY or MODIFY_ENTRY for the same row.
                 updateEditState((java.awt.Component) event.getNewValue(), getTable().getSelectedIndex());
            }
        }
    };

    private com.calbetra.swing.IFButton preferencesButton = null;

    /**
     * Builds only the layout. Data, columns and listeners are attached later, in applyDefaultTexts
     * and afterModelSet.
     */
    public Wertschriften() {
        super();
        initialize();
    }

    /**
     * Created on first use and then reused, so applyDefaultTexts and bindDeleteRowKey both
     * register the same action object.
     */
    private DeleteRowAction getDeleteRowAction() {
        if (deleteRowAction == null) {
            deleteRowAction = new DeleteRowAction();
        }
        return deleteRowAction;
 
    }

    /**
     * Deletes the selected table row. For a row marked as imported it first asks, offering to
     * record the current sub-panel's end entry instead of deleting.
     */
    private class DeleteRowAction extends AbstractAction {

        private static final long serialVersionUID = 7021813238063135710L;

        // tooltip and label for action
        public DeleteRowAction() {
            // The localized delete-row tooltip text serves as both the action's name and its short
            // description.
            this(Messages.getString("table.tooltip.deleterow"));
        }

        public DeleteRowAction(String label) {
            putValue(SHORT_DESCRIPTION, label);
            putValue(NAME, label);
        }

        public void actionPerformed(java.awt.event.ActionEvent event) {
            // Loads the selected row into wvData first, so the imported flag and the sub-panel's
            // end label describe the row that is about to be deleted.
            loadRow(getTable().getSelectedIndex()); // lade die aktuelle Reihe
            final String nexttarget = getManuellPanel().getCurrentSubPanel().getEndLabelText();
            if (Boolean.TRUE.equals(wvData.getImported())) {
                // The end label text of the current sub-panel names the alternative offered in
                // both the message and the second button. Only RESULT_FIRST deletes the row.
                int answer = MessageBox.askChoice(getParent(), "Löschen bestätigen", "Diese Wertschrift wurde aus dem Vorjahr importiert.\n Wir empfehlen, anstelle der Löschung ein " + nexttarget + " zu erfassen.", new String[] { "Eintrag löschen", nexttarget + " erfassen" }, 1);
                if (answer == MessageBox.RESULT_FIRST) {
                     getTable().deleteSelectedRow();
                } else {
                    // Any answer other than delete sends focus to the end field, deferred with
                    // invokeLater so it runs after the current action event has been handled.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                             getManuellPanel().getCurrentSubPanel().focusEndField();
                        }
                    });
                }
            } else {
                 getTable().deleteSelectedRow();
            }

        }
    }

    /**
     * These getters create their component once and return the same instance afterwards. The
     * layout builders call them repeatedly, so they must stay free of side effects.
     */
    private javax.swing.JLabel getTotalRubrikALabel() {
        if (totalRubrikALabel == null) {
            totalRubrikALabel = new javax.swing.JLabel();
            totalRubrikALabel.setName("JLabel1");
            totalRubrikALabel.setText("Total Rubrik A (mit VSt)");
        }
        return totalRubrikALabel;
    }

    private javax.swing.JLabel getVstGuthabenLabel() {
        if (vstGuthabenLabel == null) {
            vstGuthabenLabel = new javax.swing.JLabel();
            vstGuthabenLabel.setName("JLabel2");
            vstGuthabenLabel.setText("VSt Guthaben");
        }
        return vstGuthabenLabel;
    }

    private javax.swing.JLabel getTotalRubrikBLabel() {
        if (totalRubrikBLabel == null) {
            totalRubrikBLabel = new javax.swing.JLabel();
            totalRubrikBLabel.setName("JLabel6");
            totalRubrikBLabel.setText("Total Rubrik B (ohne VSt)");
        }
        return totalRubrikBLabel;
    }

    /**
     * The table panel sits in grid row 0 and takes all extra space (weight 1 in both directions).
     * The totals panel in row 1 only stretches horizontally, so enlarging the dialog grows the
     * table, not the totals.
     */
    private javax.swing.JPanel getBottomPanel() {
        if (bottomPanel == null) {
            bottomPanel = new javax.swing.JPanel();
            bottomPanel.setName("JPanel2");
            bottomPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints constraints8 = new java.awt.GridBagConstraints();
            constraints8.gridx = 0;
            constraints8.gridy = 1;
            constraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraints8.insets = new java.awt.Insets(0, 4, 4, 4);
            // Calling getBottomPanel here is harmless because the field was already assigned
            // above, so the lazy check returns the panel at once.
            getBottomPanel().add(getTotalsPanel(), constraints8);
            java.awt.GridBagConstraints constraints7 = new java.awt.GridBagConstraints();
            constraints7.gridx = 0;
            constraints7.gridy = 0;
            constraints7.fill = java.awt.GridBagConstraints.BOTH;
            constraints7.weightx = 1.0;
            constraints7.weighty = 1.0;
            constraints7.insets = new java.awt.Insets(4, 4, 4, 4);
            getBottomPanel().add(getTablePanel(), constraints7);
        }
        return bottomPanel;
    }

    /**
     * Stacks the "VSt Guthaben" label above the read-only VSt field; updateEarningsTotals fills
     * that field.
     */
    private javax.swing.JPanel getVstPanel() {
        if (vstPanel == null) {
            vstPanel = new javax.swing.JPanel();
            vstPanel.setName("JPanel3");
            vstPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints constraints5 = new java.awt.GridBagConstraints();
            constraints5.gridx = 0;
            constraints5.gridy = 1;
            constraints5.weightx = 1.0;
            getVstPanel().add(getVstField(), constraints5);
            java.awt.GridBagConstraints constraints3 = new java.awt.GridBagConstraints();
            constraints3.gridx = 0;
            constraints3.gridy = 0;
            constraints3.anchor = java.awt.GridBagConstraints.WEST;
            constraints3.weightx = 1.0;
            constraints3.insets = new java.awt.Insets(0, 0, 1, 0);
            getVstPanel().add(getVstGuthabenLabel(), constraints3);
        }
        return vstPanel;
    }

    /**
     * Row 1 holds, from left to right, the title, the update-quotes button, the maximize button,
     * the preferences button and the editor buttons (columns 0 to 4). The scroll pane in row 2
     * spans all five columns and takes all extra space.
     */
    private javax.swing.JPanel getTablePanel() {
        if (tablePanel == null) {
            java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();
            constraints.gridx = 3;
            constraints.gridy = 1;
            constraints.insets = new java.awt.Insets(0, 0, 0, 0);
            constraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
            java.awt.GridBagConstraints constraints9 = new java.awt.GridBagConstraints();
            tablePanel = new javax.swing.JPanel();
            tablePanel.setName("JPanel4");
            tablePanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints constraints3 = new java.awt.GridBagConstraints();
            constraints3.gridx = 4;
            constraints3.gridy = 1;
            constraints3.anchor = java.awt.GridBagConstraints.SOUTHEAST;
            constraints3.weightx = 1.0;
            constraints3.insets = new java.awt.Insets(0, 4, 4, 0);
            java.awt.GridBagConstraints constraints2 = new java.awt.GridBagConstraints();
            constraints2.gridx = 0;
            constraints2.gridy = 2;
            constraints2.gridwidth = 5;
            constraints2.fill = java.awt.GridBagConstraints.BOTH;
            constraints2.weightx = 1.0;
            constraints2.weighty = 1.0;
            java.awt.GridBagConstraints constraints1 = new java.awt.GridBagConstraints();
            constraints1.gridx = 0;
            constraints1.gridy = 1;
            constraints1.anchor = java.awt.GridBagConstraints.WEST;
            constraints1.weightx = 1.0;
            constraints1.insets = new java.awt.Insets(0, 0, 4, 4);
            java.awt.GridBagConstraints constraints5 = new java.awt.GridBagConstraints();
            constraints5.gridx = 2;
            constraints5.gridy = 1;
            constraints5.anchor = java.awt.GridBagConstraints.CENTER;
            constraints5.weightx = 1.0;
            constraints5.insets = new java.awt.Insets(0, 4, 4, 4);
            constraints9.gridx = 1;
            constraints9.gridy = 1;
            constraints9.insets = new java.awt.Insets(0, 4, 4, 4);
            constraints9.anchor = java.awt.GridBagConstraints.CENTER;
            tablePanel.add(getTableTitleLabel(), constraints1);
            tablePanel.add(getTableButtons(), constraints3);
            tablePanel.add(getTableScrollPane(), constraints2);
            tablePanel.add(getMaximizeButton(), constraints5);
            tablePanel.add(getUpdateQuotesButton(), constraints9);
            tablePanel.add(getPreferencesButton(), constraints);
        }
        return tablePanel;
    }

    /**
     * Created lazily. loadData gives it wvData; DeleteRowAction, saveEntry, selectionChanged and
     * updateEditState reach its sub-panels and default button through this getter.
     */
    private WVManuell getManuellPanel() {
        if (manuellPanel == null) {
            manuellPanel = new WVManuell();
            manuellPanel.setName("ManuellPanel");
        }
        return manuellPanel;
    }

    /**
     * Sends the command TABLE, which handleAction turns into toggleTableSize. setTableExpanded
     * later swaps this button's icon and text to match the divider.
     */
    private IFNonFocussingButton getMaximizeButton() {
        if (maximizeButton == null) {
            maximizeButton = new IFNonFocussingButton();
            maximizeButton.setName("MaximizeButton");
            maximizeButton.setText("Tabelle vergrössern");
            maximizeButton.setMargin(new java.awt.Insets(1, 2, 1, 4));
            maximizeButton.setIconName("navigate_up");
            maximizeButton.setIconSize(0);
            maximizeButton.setActionCommand("TABLE");
        }
        return maximizeButton;
    }

    /**
     * The input panel is the top component and the table area the bottom one. Moving the divider
     * to 0 therefore hides the input panel and gives the table the full height.
     */
    private javax.swing.JSplitPane getSplitPane() {
        if (splitPane == null) {
            splitPane = new javax.swing.JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT);
            splitPane.setName("SplitPane");
            splitPane.setTopComponent(getManuellPanel());
            // As in getBottomPanel, the recursive getter call returns the field that was just
            // assigned.
            getSplitPane().add(getBottomPanel(), javax.swing.JSplitPane.BOTTOM);
        }
        return splitPane;
    }

    private EditorButtons getTableButtons() {
        if (tableButtons == null) {
            tableButtons = new EditorButtons();
            tableButtons.setName("TableButtons");
            tableButtons.setButtonsEnabled(true);
        }
        return tableButtons;
    }

    /**
     * The vertical scrollbar is always shown. The column header is installed separately in
     * afterModelSet, once the table's header model exists.
     */
    private javax.swing.JScrollPane getTableScrollPane() {
        if (tableScrollPane == null) {
            tableScrollPane = new javax.swing.JScrollPane();
            tableScrollPane.setName("TableScrollpane");
            tableScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            tableScrollPane.setRequestFocusEnabled(false);
            tableScrollPane.setViewportView(getTable());
        }
        return tableScrollPane;
    }

    private javax.swing.JLabel getTableTitleLabel() {
        if (tableTitleLabel == null) {
            tableTitleLabel = new javax.swing.JLabel();
            tableTitleLabel.setName("TableTitel");
            tableTitleLabel.setText("Erfasste Wertschriften");
        }
        return tableTitleLabel;
    }

    /**
     * The model id WX2_TABLE links this table to the form data. findComponent compares it with
     * tooltip keys, and computeSeverity passes it to the rule evaluation.
     */
    private TableView getTable() {
        if (table == null) {
            table = new TableView();
            table.setName("TableUI");
            table.setModelId("WX2_TABLE");
            table.setUpdateMode(6);
            table.setVisibleRowCount(4);
            table.setBounds(0, 0, 160, 120);
            table.setAlternateShading(true);
            table.setSortConfirmationRequired(true);
            table.setGridVisible(true);   
        }
        return table;
    }

    /**
     * Each totals field is read-only and disabled, with a black disabled-text color so its value
     * stays readable. Its value is set only by updateEarningsTotals or updateTaxValueTotals.
     */
    private com.calbetra.swing.IFIntegerField getTotalEarningsAField() {
        if (totalEarningsAField == null) {
            totalEarningsAField = new com.calbetra.swing.IFIntegerField();
            totalEarningsAField.setName("TotalErtragA");
            totalEarningsAField.setOpaque(false);
            totalEarningsAField.setColumns(10);
            totalEarningsAField.setDisabledTextColor(java.awt.Color.black);
            totalEarningsAField.setEditable(false);
            totalEarningsAField.setHorizontalAlignment(com.calbetra.swing.IFIntegerField.RIGHT);
            totalEarningsAField.setEnabled(false);
        }
        return totalEarningsAField;
    }

    private com.calbetra.swing.IFIntegerField getTotalEarningsBField() {
        if (totalEarningsBField == null) {
            totalEarningsBField = new com.calbetra.swing.IFIntegerField();
            totalEarningsBField.setName("TotalErtragB");
            totalEarningsBField.setOpaque(false);
            totalEarningsBField.setColumns(10);
            totalEarningsBField.setDisabledTextColor(java.awt.Color.black);
            totalEarningsBField.setEditable(false);
            totalEarningsBField.setHorizontalAlignment(com.calbetra.swing.IFIntegerField.RIGHT);
            totalEarningsBField.setEnabled(false);
        }
        return totalEarningsBField;
    }

    /**
     * Column 0 holds the lump-sum and US-withholding labels, and column 1 their fields in rows 0
     * and 1. The VSt panel takes column 2 across rows 0 and 1, the debt panel column 2 in row 2,
     * and the class A/B totals panel column 3 across all three rows.
     */
    private javax.swing.JPanel getTotalsPanel() {
        if (totalsPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
            gridBagConstraints11.gridx = 2;
            gridBagConstraints11.gridwidth = 1;
            gridBagConstraints11.insets = new java.awt.Insets(0, 8, 0, 8);
            gridBagConstraints11.gridy = 2;
            java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
            gridBagConstraints10.gridx = 3;
            gridBagConstraints10.gridheight = 3;
            gridBagConstraints10.gridy = 0;
            java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints9.gridy = 1;
            // These two labels have no getter and exist only after this panel is built.
            totalUsaWithholdingLabel = new javax.swing.JLabel();
            totalUsaWithholdingLabel.setText("Total Rückbehalt USA");
            java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.insets = new java.awt.Insets(0, 0, 2, 4);
            gridBagConstraints8.gridy = 0;
            totalLumpSumCreditLabel = new javax.swing.JLabel();
            totalLumpSumCreditLabel.setText("Total pausch. Anrechnung");
            java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
            gridBagConstraints7.fill = java.awt.GridBagConstraints.VERTICAL;
            gridBagConstraints7.gridy = 1;
            gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints7.gridx = 1;
            java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
            gridBagConstraints6.fill = java.awt.GridBagConstraints.VERTICAL;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints6.insets = new java.awt.Insets(0, 0, 2, 0);
            gridBagConstraints6.gridx = 1;
            totalsPanel = new javax.swing.JPanel();
            totalsPanel.setName("TotalsPanel");
            totalsPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints constraints6 = new java.awt.GridBagConstraints();
            constraints6.gridx = 2;
            constraints6.gridy = 0;
            constraints6.gridheight = 2;
            constraints6.fill = java.awt.GridBagConstraints.VERTICAL;
            constraints6.anchor = java.awt.GridBagConstraints.NORTHEAST;
            constraints6.weightx = 1.0;
            constraints6.insets = new java.awt.Insets(0, 4, 0, 20);
            totalsPanel.add(getVstPanel(), constraints6);
            totalsPanel.add(getLumpSumCreditField(), gridBagConstraints6);
            totalsPanel.add(getUsWithholdingField(), gridBagConstraints7);
            totalsPanel.add(totalLumpSumCreditLabel, gridBagConstraints8);
            totalsPanel.add(totalUsaWithholdingLabel, gridBagConstraints9);
            totalsPanel.add(getTotalAmountsPanel(), gridBagConstraints10);
            totalsPanel.add(getDebtPanel(), gridBagConstraints11);
        }
        return totalsPanel;
    }

    /**
     * Set up like the earnings total fields, apart from the extra setUpdateMode call.
     */
    private com.calbetra.swing.IFIntegerField getTotalTaxValueAField() {
        if (totalTaxValueAField == null) {
            totalTaxValueAField = new com.calbetra.swing.IFIntegerField();
            totalTaxValueAField.setName("TotalSteuerwertA");
            totalTaxValueAField.setOpaque(false);
            totalTaxValueAField.setColumns(10);
            totalTaxValueAField.setDisabledTextColor(java.awt.Color.black);
            totalTaxValueAField.setEditable(false);
            totalTaxValueAField.setHorizontalAlignment(com.calbetra.swing.IFIntegerField.RIGHT);
            totalTaxValueAField.setUpdateMode(3);
            totalTaxValueAField.setEnabled(false);
        }
        return totalTaxValueAField;
    }

    private com.calbetra.swing.IFIntegerField getTotalTaxValueBField() {
        if (totalTaxValueBField == null) {
            totalTaxValueBField = new com.calbetra.swing.IFIntegerField();
            totalTaxValueBField.setName("TotalSteuerwertB");
            totalTaxValueBField.setOpaque(false);
            totalTaxValueBField.setColumns(10);
            totalTaxValueBField.setDisabledTextColor(java.awt.Color.black);
            totalTaxValueBField.setEditable(false);
            totalTaxValueBField.setHorizontalAlignment(com.calbetra.swing.IFIntegerField.RIGHT);
            totalTaxValueBField.setUpdateMode(3);
            totalTaxValueBField.setEnabled(false);
        }
        return totalTaxValueBField;
    }

    /**
     * Shows the VSt amount that updateEarningsTotals derives from the class A earnings total.
     */
    private com.calbetra.swing.IFIntegerField getVstField() {
        if (vstField == null) {
            vstField = new com.calbetra.swing.IFIntegerField();
            vstField.setName("VStField");
            vstField.setOpaque(false);
            vstField.setColumns(10);
            vstField.setDisabledTextColor(java.awt.Color.black);
            vstField.setEditable(false);
            vstField.setHorizontalAlignment(com.calbetra.swing.IFIntegerField.RIGHT);
            vstField.setEnabled(false);
        }
        return vstField;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // Builds the frame of the dialog: header, footer, help hook, size and title. Building the
        // split pane here also builds the whole component tree, including debtLabel, which
        // afterModelSet uses later.
        setHeaderVisible(true);
        setFormTitle("Formular 2 Wertschriften- und Guthabenverzeichnis");
        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
        setName("WerteOhneVerrechnungssteuerabzug");
        setFooterVisible(true);
        setSize(845, 645);


        add(getSplitPane(), java.awt.BorderLayout.CENTER);
        setTitle("Wertschriften- und Guthabenverzeichnis");
        setFillMode(1);
        // Only the debt and preferences buttons are wired here. Their commands SCHULDEN and
        // WERTSCHRIFTENPREFS have branches in handleAction. The update-quotes and maximize buttons
        // are wired in applyDefaultTexts and afterModelSet.
        getDebtButton().addActionListener(this);
        getPreferencesButton().addActionListener(this);
        
    }

    /**
     * Sets the table's look and double-click editing, binds the delete action, links the editor
     * buttons to the table and wires the update-quotes button. It then installs the global focus
     * listener and registers an icon source named SZnP2011 whose icons, fallback icon and tooltips
     * all come from one SZnP2011IconConfig.
     */
    @Override
    public void applyDefaultTexts() {
        getTable().setBackground(java.awt.Color.WHITE);
        getTable().setClickCountToEdit(2);
        getTable().registerAction("TAB_DEL_ROW", getDeleteRowAction());
        getTableButtons().setTab(this.getTable());
        getUpdateQuotesButton().addActionListener(this);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("focusOwner", focusOwnerListener);
        final SZnP2011IconConfig icons = new SZnP2011IconConfig();
        IconColumnRegistry.register("SZnP2011", new IconColumnRegistry() {
            public String getName() {
                return "SZnP2011";
            }

            public javax.swing.Icon getIcon(String key) {
                return icons.getIcon(key);
            }

            public javax.swing.Icon getDefaultIcon() {
                return icons.getFallbackIcon();
            }

            public String getTooltip(String key) {
                return icons.getMessage(key);
            }
        });
    }

    /**
     * Runs the same unsaved-entry check as a selection change, with close-specific texts. It
     * yields false when the user cancels or when the chosen save fails validation.
     */
    @Override
    public boolean canClose() {
        return confirmUnsavedChanges("Sie haben einen neuen Eintrag erfasst, aber noch nicht gesichert.\n" + "Möchten Sie den Eintrag erfassen, bevor Sie den Dialog schliessen?", "Sie haben einen Eintrag verändert, aber noch nicht gesichert\n"
                + "Möchten Sie die Änderung sichern, bevor Sie den Dialog schliessen?");
    }

    /**
     * Replaces wvData with a new record for year 2011 and hands it to the input panel at once. The
     * connection check runs later on the event queue, so afterModelSet finishes, including its
     * debug log line, before the KurslisteFehlt dialog can appear. That dialog shares this
     * dialog's model.
     */
    protected void loadData() {
        wvData = new SZnPWVData(2011);
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                if (!wvData.hasConnection()) {
                    IFDialog alert = new KurslisteFehlt(getOwnerFrame());
                    alert.setModel(getModel());
                    alert.pack();
                    alert.pack();
                    alert.setVisible(true);

                }
            }
        });
        getManuellPanel().setData(wvData);
    }

    /**
     * Binds the table action key TAB_DEL_ROW to the shared DeleteRowAction.
     */
    private void bindDeleteRowKey() {
        getTable().registerAction("TAB_DEL_ROW", getDeleteRowAction());
    }

    /**
     * Appends the table columns in display order. Every column except the read-only "index"
     * numbering reads a model field with the WX2_ prefix, the same prefix loadRow and saveEntry
     * use. The status column takes its icons from the registry looked up under SZnP with 2011.
     */
    private void setupTableColumns() {
        String key = "WX2_";
        IconColumn statusColumn = new IconColumn("", key + "severity", 2);
        statusColumn.setIconSource(IconColumnRegistry.lookup("SZnP", new Integer[] { Integer.valueOf(2011) }));
        getTable().appendColumn(statusColumn);
        IFTableColumn indexColumn = new NumberColumn("Nr.", "index", 3);
        indexColumn.setReadonly(true);
        getTable().appendColumn(indexColumn);
        IFTableColumn rubricColumn = new TextColumn("Rubrik", key + "TaxClasses", 5);
        rubricColumn.setSortable(true);
        getTable().appendColumn(rubricColumn);
        TextColumn valorColumn = new TextColumn("Konto/Valor", key + "ValorNumber", 19);
        getTable().appendColumn(valorColumn);
        IFTableColumn kindColumn = new TextColumn("Art", key + "ValorKind", 3);
        kindColumn.setSortable(true);
        getTable().appendColumn(kindColumn);
        IFTableColumn nameColumn = new TextAreaLabelColumn("Bezeichnung", key + "ValorName", 50);
        nameColumn.setSortable(true);
        getTable().appendColumn(nameColumn);
        // Both amount columns show whole numbers only, because the minimum and maximum fraction
        // digits are both 0.
        AmountColumn columnA = new AmountColumn("Steuerwert", key + "TaxableCHF", 12, new String[] { "A", "B", "D", "X" });
        columnA.setMinimumFractionDigits(0);
        columnA.setMaximumFractionDigits(0);
        getTable().appendColumn(columnA);
        AmountColumn columnB = new AmountColumn("Bruttoertrag", key + "ReturnCHF", 12, new String[] { "A", "B", "D", "X" });
        columnB.setMinimumFractionDigits(0);
        columnB.setMaximumFractionDigits(0);
        getTable().appendColumn(columnB);
    }

    /**
     * After the superclass handles the change, two more ids from outside this table are marked as
     * persistent in the shadow model.
     */
    @Override
    public void onFormDataChanged(ExtendedFormData shadowModel) {
        super.onFormDataChanged(shadowModel);
        shadowModel.addPersistentId("W22_TaxClassViewAB");
        shadowModel.addPersistentId("W32_TaxClassViewDARUS");
    }

    /** The list loads its data itself, in afterModelSet. */
    @Override
    protected boolean loadsDataWhenBound() {
        return false;
    }

    /**
     * The order matters: loadData must come first, because the debug log, the totals and every
     * listener callback use wvData. debtLabel already exists because initialize built the
     * component tree.
     */
    @Override
    public void afterModelSet() {
        debtLabel.setFont(AppSettings.getDefaultFont());
        loadData();
        ErrorLog.debug(getClass().getName() + ": has connection? " + wvData.hasConnection());
        DialogUtilities.loadMaritalData(getModel());

        getTableScrollPane().setColumnHeaderView(new TableHeader(getTable().getHeaderModel(), getTable()));
        setupTableColumns();

        getTable().setVisibleRowCount(4);

        getMaximizeButton().addActionListener(this);
        getSplitPane().addPropertyChangeListener("lastDividerLocation", this);
        tableModel = getTable().getTableModel();

        // The casts choose which interface is registered. As selection controller,
        // isSelectionAllowed can veto a row change while an entry is unsaved.
        getTable().getSelectionHandler().addSelectionListener((IFTableSelectionListener) this);
        getTable().getSelectionHandler().setSelectionController((IFTableSelectionController) this);
        tableModel.addModelListener(this);

        // the table should scroll to the last row (containing the input row)
        validate();
        // validate() lays the components out first, so selecting the last row (rowCount − 1) can
        // scroll to real row positions.
        getTable().selectRow(tableModel.getRowCount() - 1);

        updateTaxValueTotals();
        updateEarningsTotals();

        updateEditState(getHostDialog().getFocusOwner(), getTable().getSelectedIndex());

        bindDeleteRowKey();
        
        loadJumpPreference();
        
        // Runs last, so analyseMode is still false for anything triggered earlier during this
        // setup.
        detectAnalyseWizard();
    }

    /**
     * Requires the host dialog to be an IFWizardDialog, otherwise the cast throws. updateEditState
     * makes the same test on every call.
     */
    private void detectAnalyseWizard() {
        analyseMode = ((IFWizardDialog) getHostDialog()).getWizard() instanceof ProblemWizard;
    }

    /**
     * Reread after the preferences dialog closes, so a changed value applies to the next save
     * without reopening the list.
     */
    private void loadJumpPreference() {
        this.jumpRow = DocumentApplication.getInstance().getPreferences().getInt("X_WertschriftenJump", -1);
    }

    /**
     * Copies the given model row into wvData, reading only fields under the WX2_ prefix. Callers
     * pass the selected or newly chosen row, and selectionChanged skips -1.
     */
    public void loadRow(int rowIndex) {
        wvData.loadFromModel(getTable().getTableModel(), rowIndex, "WX2_");
    }

    /**
     * When collapsed, the divider returns to the larger of the minimum and the last location:
     * minimum 80 and last 300 give 300, and minimum 80 with last 0 gives 80. Otherwise the divider
     * goes to 0, which hides the input panel.
     */
    protected void toggleTableSize() {
        if (isTableCollapsed()) {
             getSplitPane().setDividerLocation(Math.max(getSplitPane().getMinimumDividerLocation(), getSplitPane().getLastDividerLocation()));
        } else {
             getSplitPane().setDividerLocation(0);
        }
    }

    /**
     * Dispatches the commands of this dialog's buttons. Commands not listed fall through to the
     * superclass, and CANCEL reaches it only after any confirmation.
     */
    @Override
    public void handleAction(java.awt.Component source, String cmd, Object param) {
        if ("MARK".equals(cmd)) {
            com.calbetra.steuer.wv.MarkDialog dlg = new com.calbetra.steuer.wv.MarkDialog(this.getOwnerFrame());
            dlg.pack();
            dlg.pack();
            dlg.positionNear(getHostDialog());
            dlg.setVisible(true);
        }
        else if (cmd.equals("ADD_ENTRY")) {
            // Both entry commands save with validation on (force false), so invalid input leaves
            // the table untouched.
            saveEntry(true, false);
        } else if (cmd.equals("MODIFY_ENTRY")) {
            saveEntry(false, false);
        } else if (cmd.equals("CANCEL")) {
            // Only the modified flag is checked here. An edit still pending in wvData alone does
            // not trigger this prompt.
            if (modified) {
                if (MessageBox.askOption(this, "Warnung", "Möchten Sie wirklich Ihre Änderungen im Wertschriftenverzeichnis verwerfen?", new String[] { "Verwerfen", "Abbrechen" }) == MessageBox.RESULT_FIRST) {
                    super.handleAction(source, cmd, param);
                }
            } else {
                super.handleAction(source, cmd, param);
            }
        } else if (cmd.equals("TABLE")) {
             // The button is disabled while the divider moves and enabled again right after.
             getMaximizeButton().setEnabled(false);
             toggleTableSize();
             getMaximizeButton().setEnabled(true);
        } else if (cmd.equals("UpdateKurslistenEintraege")) {
            if (MessageBox.askOption(this, "Sicherheitsabfrage", "Möchten Sie bei allen Wertschriften mit gültiger Valor-Nummer, \n" + "den aktuellen Steuerwert und Ertrag einsetzen?\n" + "\n" + "Bereits vorhandene Einträge werden dadurch ersetzt.", new String[] { "Ersetzen", "Abbrechen" }) == MessageBox.RESULT_FIRST) {
                updateQuoteValues();
            }
        } else if (cmd.equals("SCHULDEN")) {
            // The debt dialog is created by class name through DialogFactory and shares this
            // dialog's model.
            IFDialog d = DialogFactory.createDialog("com.calbetra.steuersznp2011.dialogs.schulden.AnderePrivSchulden", getOwnerFrame());
            d.setModel(getModel());
            d.setVisible(true);
        } else if (cmd.equals("WERTSCHRIFTENPREFS")) {
            DocumentApplication.getInstance().showPreferences(getOwnerFrame(), "Wertschriftenverzeichnis");
            loadJumpPreference();
        } else if (cmd.equals("KURS")) {
            IFDialog d = new Waehrungsrechner(getOwnerFrame());
            // The currency converter receives the working record through setModel2, not through
            // the form model.
            d.setModel2(wvData);
            d.pack();
            d.positionNear(getHostDialog());
            d.setVisible(true);
        } else {
            super.handleAction(source, cmd, param);
        }
    }

    /**
     * Registered only for lastDividerLocation changes of the split pane. A divider below the
     * minimum counts as collapsed: with minimum 50, a divider at 0 calls setTableExpanded(false),
     * and one at 200 calls setTableExpanded(true).
     */
    public void propertyChange(java.beans.PropertyChangeEvent e) {
        if (e.getSource() ==  getSplitPane()) {
            if ( getSplitPane().getDividerLocation() <  getSplitPane().getMinimumDividerLocation()) {
                setTableExpanded(false);
            } else {
                setTableExpanded(true);
            }
        }
    }

    /**
     * Any change event from the own model flags the dialog as modified and recomputes both kinds
     * of totals.
     */
    public void tableChanged(IFTableModelEvent event) {
        if (event.getSource() == tableModel) {
            modified = true;
            updateTaxValueTotals();
            updateEarningsTotals();
        }
    }

    /**
     * Recomputes only the totals affected by the reported column: a WX2_ReturnCHF event refreshes
     * the earnings, a WX2_TaxableCHF event the tax values, and WX2_TaxClasses both. Column -1 also
     * refreshes both. The edit state is then re-decided for the event's start row.
     */
    public void rowsDeleted(IFTableModelEvent event) {

        if (event.getSource() == tableModel) {
            modified = true;
            if (event.getColumn()==tableModel.getColumnIndex("WX2_TaxClasses")) {
                updateTaxValueTotals();
                updateEarningsTotals();
            }
            else if (event.getColumn()==tableModel.getColumnIndex("WX2_TaxableCHF")) {
                updateTaxValueTotals();
            }
            else if (event.getColumn()==tableModel.getColumnIndex("WX2_ReturnCHF")) {
                updateEarningsTotals();
            }
            
            if (event.getColumn()==-1) {
                updateTaxValueTotals();
                updateEarningsTotals();
            }
            updateEditState(getHostDialog().getFocusOwner(), event.getStart());
        }
    }

    /**
     * Only sets the modified flag. It neither checks the event source nor touches the totals.
     */
    public void rowsInserted(IFTableModelEvent event) {
        modified = true;
    }

    /**
     * Like tableChanged: flags modified and recomputes both totals for events from the own model.
     */
    public void rowsUpdated(IFTableModelEvent event) {
        if (event.getSource() == tableModel) {
            modified = true;

            updateTaxValueTotals();
            updateEarningsTotals();
        }
    }

    /**
     * adds or modifies the current entry in the table model
     * 
     * @param isAdd true to add the input row, false to modify the selected row
     * @param force true to skip the validation of the input panel
     */
    public boolean saveEntry(boolean isAdd, boolean force) {

        // prepareSave runs before validation, so it runs even when the entry is then rejected. A
        // false result travels back through confirmUnsavedChanges and refuses the pending
        // selection change or close.
        wvData.prepareSave();
        if (!force && !isManuellValid()) {
            // ** invalid input
            return false;
        }

        int index = getTable().getSelectedIndex();
        String key = "WX2_";
        int severityRow = index;
        // ** in case of mode == ADD
        if (isAdd) {
            wvData.setImported(Boolean.FALSE);
            // An added entry goes into the last model row, the input row, and its severity is
            // written there as well: with 6 rows, data and severity land in row 5.
            int lastRow = tableModel.getRowCount() - 1;
            severityRow = lastRow;
            wvData.storeToModel(tableModel, lastRow, key);
        } else {
            // A modified entry overwrites the selected row, and the severity goes to that same
            // index.
            wvData.storeToModel(tableModel, index, key);
        }
        
        // evaluate severity for the working row
        String severity = computeSeverity();
        
        // treat warnings as checked
        if ("warn".equals(severity)) {
            severity = "ok.checked";
        }
        
        // set the severity in the working data
        wvData.setSeverity(severity);
        // update the table model
        tableModel.setValue(severityRow, tableModel.getColumnIndex(key + "severity"), severity);
        
        
        // Picks the next row: after a save started by findComponent the selection stays on index.
        // Otherwise jumpRow decides, as described at its field. With 8 rows and jumpRow -1 the
        // selection goes to row 7; with index 2 and jumpRow 1 it goes to row 3.
        int selectedRow;
        if (selectingRow) {
            selectedRow = index;
        }
        else if (jumpRow >= 0) {
            selectedRow = index + jumpRow;
        }
        else {
            selectedRow = tableModel.getRowCount() + jumpRow;
        }
        // Selecting quietly keeps selectionChanged out of it, so the row is loaded and the edit
        // state updated exactly once, explicitly, right here.
        selectRowQuietly(selectedRow);
        loadRow(selectedRow);
        updateEditState(getHostDialog().getFocusOwner(), selectedRow);

        // update totals

        updateTaxValueTotals();
        updateEarningsTotals();

        // Marks the document dirty after the totals are refreshed; this is separate from the
        // modified flag that model events set.
        setDirty(true);
        
        // Focus returns to the input panel through invokeLater, after the events raised by this
        // save have been processed.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // set focus back to the input panel
                getManuellPanel().requestFocus();
                
            }
            
        });
        return true;
    }

    private String computeSeverity() {
        // The severity is computed by the analysis registered for this case's type.
        // A type without rules (no rules<doctype>.xml) gives no severity.
        FormsDocument source = (FormsDocument ) ((ExtendedFormData )getModel()).getSource();
        // The model must be an ExtendedFormData whose source is a FormsDocument; the rules manager
        // is looked up by that document's type.
        com.calbetra.forms.analyse.RulesManager rules = FormsDocumentRegistry.getInstance().getRulesManager(source.getDocType());
        if (rules == null || !rules.hasRoot())
            return null;
        // Evaluates the table's rules for the currently selected view row, looked up at this
        // moment rather than passed in by the caller.
        return rules.getRuleText(getModel(), getTable().getModelId(), getTable().getSelectedIndex());
    }

    /**
     * Reacts to user-driven selection only. It loads the new row (none for -1), re-decides the
     * edit state, and shows the input panel again if the table was enlarged. Finally it ends
     * wvData's update state; confirmUnsavedChanges and isModified both consult wvData.isUpdating.
     */
    public void selectionChanged(IFTableSelectionEvent event) {

        // ** load the selected row into the input panel
        if (!suppressSelection) {

            int rowIndex = getTable().getSelectedIndex();
            if (rowIndex != -1) {
                loadRow(rowIndex);
            }

            updateEditState(getHostDialog().getFocusOwner(), rowIndex);

            if (isTableCollapsed()) {
                toggleTableSize();
            }
            
            wvData.endUpdate();
        }
    }

    /**
     * Consulted before the table changes selection. It always allows it during findComponent;
     * otherwise the user may first have to save, discard or cancel a pending entry.
     */
    public boolean isSelectionAllowed() {
        if (selectingRow) {
            return true;
        }
        return confirmUnsavedChanges("Sie haben einen neuen Eintrag erstellt, aber noch nicht gesichert\n" + "Möchten Sie den Eintrag erfassen, bevor Sie die Anzeige wechseln?",
                "Sie haben einen Eintrag verändert, aber noch nicht gesichert.\n" + "Möchten Sie die Änderungen sichern, bevor Sie die Anzeige wechseln?");

    }

    /**
     * Asks only while wvData is updating; otherwise it answers true at once. No selection, or the
     * last view row, counts as an add, anything else as a modify: with 8 view rows, row 7 or -1
     * gives the add text and an add save, and row 3 gives the modify text and save. "Save" returns
     * the save result, "Discard" returns true, any other answer returns false.
     */
    private boolean confirmUnsavedChanges(String messageRowAdd, String messageRowMod) {
        if (wvData.isUpdating()) {
            int rowIndex = getTable().getSelectedIndex();
            int questionType = (rowIndex < 0 || rowIndex == getTable().getViewRowCount() - 1) ? 1 : 0;
            String question = (questionType == 1) ? messageRowAdd : messageRowMod;
            final String[] options = new String[] { "Änderungen sichern", "Verwerfen", "Abbrechen" };
            int selected = 0;
            if (!analyseMode) {
                selected = MessageBox.askOptionWithDefault(this, "Ungesicherter Eintrag", question, options, 2);
            }
            if (selected == MessageBox.RESULT_FIRST) {
                if (questionType == 1)
                    return saveEntry(true, false);
                else
                    return saveEntry(false, false);
            } else if (selected == MessageBox.RESULT_SECOND) {
                return true;
            } else {
                // ** cancel
                return false;
            }
        }
        return true;
    }

    /**
     * Delegates validation entirely to the input panel's current entry.
     */
    public boolean isManuellValid() {
        return getManuellPanel().validateEntry();
    }

    /**
     * Reports a change either when a model event occurred or when wvData still holds an unsaved
     * edit.
     */
    @Override
    public boolean isModified() {
        if (modified || wvData.isUpdating()) {
            return true;
        }
        return false;
    }

    /**
     * The finally block resets the flag even when selectRow throws, so later user selections are
     * never silently ignored.
     */
    private void selectRowQuietly(int rowIndex) {
        try {
             suppressSelection = true;
            // select row
             getTable().selectRow(rowIndex);

            updateEditState(getHostDialog().getFocusOwner(), rowIndex);

        } finally {
             suppressSelection = false;
        }
    }

    /**
     * Expanding shows the up icon with "Tabelle vergrössern" and clears tableCollapsed. Collapsing
     * shows the down icon with "Tabelle verkleinern" and sets it.
     */
    protected void setTableExpanded(boolean isExpanding) {
        String icon = "navigate_" + (isExpanding ? "up" : "down");
        String key = "Tabelle " + (isExpanding ? "vergrössern" : "verkleinern");
         getMaximizeButton().setIconName(icon);
         getMaximizeButton().setText(key);
         getMaximizeButton().repaint();
        tableCollapsed = !isExpanding;
    }

    protected boolean isTableCollapsed() {
        return tableCollapsed;
    }

    /**
     * Copy mode is on for any selected, non-empty row, even in a ProblemWizard, which returns
     * right after that. Otherwise the action is chosen as follows: no selection gives none; the
     * last view row gives ADD_ENTRY only while focus is inside the panel's detail area; any other
     * row gives MODIFY_ENTRY. The result is applied later on the event queue, and a missing action
     * calls the host dialog's onLoaded instead.
     */
    public void updateEditState(java.awt.Component source, int rowIndex) {
        
        IFDialog dialog = getHostDialog();
        Wizard wizard = ((IFWizardDialog) dialog).getWizard();

        boolean isEmpty = getTable().getTableModel().rowEmpty(rowIndex);
         getManuellPanel().setCopyMode(rowIndex != -1 && !isEmpty); 
        if (wizard instanceof ProblemWizard) {
            // no updates
            return;
        }

        final String action;
        if (rowIndex == -1) {
            action=null;
        }
        else if (rowIndex == getTable().getViewRowCount() - 1) {
            if ( getManuellPanel().isInDetailArea(source)) {
                action = "ADD_ENTRY";
            } else {
                action = null;
            }
        } else {
            action = "MODIFY_ENTRY";
        }
        
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                if (action != null) {
                     getManuellPanel().updateDefaultButton(action);
                } else {
                    dialog.onLoaded();
                }
            }
        });
    }

    /**
     * Skips its work before afterModelSet has set tableModel. The class A earnings total feeds
     * both its own field and the VSt field: a class A total of 2000 gives 700 through
     * BooleanUtil.multiply.
     */
    private void updateEarningsTotals() {
        if (tableModel != null) {
            Object totalA = wvData.getReturnChfA(tableModel, "WX2_");

            getTotalEarningsAField().setValue(totalA);
 
            // 35% withholding tax credit on the earnings of class A
            getVstField().setValue(BooleanUtil.multiply(totalA, 0.35));

            getTotalEarningsBField().setValue(wvData.getReturnChfB(tableModel, "WX2_"));
        }
    }

    /**
     * Guarded by the form model rather than by tableModel. All four values are sums that wvData
     * derives from the table under the WX2_ prefix.
     */
    private void updateTaxValueTotals() {
        if (getModel() != null) {
            getTotalTaxValueAField().setValue(wvData.getTaxableChfA(tableModel, "WX2_"));
            getTotalTaxValueBField().setValue(wvData.getTaxableChfB(tableModel, "WX2_"));
            getLumpSumCreditField().setValue(wvData.getPauschalD(tableModel, "WX2_"));
            getUsWithholdingField().setValue(wvData.getBehaltUsaD(tableModel, "WX2_"));
        }
    }

    /**
     * This method initializes updateQuotesButton
     * 
     * @return com.calbetra.swing.IFButton
     */
    private com.calbetra.swing.IFButton getUpdateQuotesButton() {
        // Sends the command UpdateKurslistenEintraege; handleAction asks for confirmation before
        // calling updateQuoteValues.
        if (updateQuotesButton == null) {
            updateQuotesButton = new com.calbetra.swing.IFButton();
            updateQuotesButton.setText("Kurslistenwerte aktualisieren");
            updateQuotesButton.setActionCommand("UpdateKurslistenEintraege");
        }
        return updateQuotesButton;
    }

    /**
     * Works with its own SZnPWVData, so the row held in wvData for editing stays as it is. Each
     * row, except the working rows at the end, goes through loadFromModel and storeToModel, which
     * writes the helper record's values back into that same row.
     */
    void updateQuoteValues() {
        
        String key = "WX2_";
        SZnPWVData w = new SZnPWVData(2011);

        IFTableModel model = getTable().getTableModel();
        // Working rows are excluded: 12 model rows with 1 working row give rows 0 to 10.
        int count = model.getRowCount() - model.getWorkingRowCount();
        StringBuffer abrechnungValorList = new StringBuffer();
        StringBuffer nichtAbrechnungValorList = new StringBuffer();

        for (int row = 0; row < count; row++) {

            w.loadFromModel(model, row, key);
            w.storeToModel(model, row, key);
            if (w.hasRecord()) {
                if (w.isUnchanged()) {
                    appendJoined(abrechnungValorList, w.getValorNumber());
                } else {
                    appendJoined(nichtAbrechnungValorList, w.getValorNumber());
                }
            }
        }
        
        // The confirmation message comes first, then the document is marked dirty so the rewritten
        // rows get saved.
        MessageBox.showMessage(this, new String("Die Kurslistenwerte wurden aktualisiert."));
        
        setDirty(true);
    }

    /**
     * Puts ", " before every item except the first: appending A, then B, then C gives "A, B, C".
     */
    private void appendJoined(StringBuffer buffer, Object item) {
        if (buffer.length() > 0) {
            buffer.append(", ");
        }
        buffer.append(item);
    }

    /**
     * Used to place a tooltip or problem marker on a field. Requests for the WX2_TABLE key first
     * select the requested row, then map the key onto the matching field of the input panel. Any
     * other key is left to the superclass.
     */
    @Override
    public IFComponent findComponent(TooltipSpec request) {
        if (! "WX2_TABLE".equals( request.getTipKey())) {
            return super.findComponent(request);
        }

        try {
             // While set, isSelectionAllowed shows no prompt and saveEntry keeps the selection on
             // the saved row; the finally block always clears it.
             selectingRow = true;
            int modelRow = getTable().getSelectedIndex();
            int reqRow = request.getOrder();

            if (modelRow != reqRow) {

                // save the row being left
                if (modelRow >= 0 && modelRow < getTable().getViewRowCount() - getTable().getWorkingRowCount()) {
                     saveEntry(false, true);
                }

                 getTable().selectRow(reqRow);
            }

            // The clone keeps normalizeRequest from changing the caller's request object.
            TooltipSpec modifiedRequest = (TooltipSpec) request.clone();
            normalizeRequest(modifiedRequest);
            return getManuellPanel().findComponent(modifiedRequest);
        } finally {
             selectingRow = false;
        }
    }

    /**
     * maps a table row target onto the matching field of the input panel
     * 
     * @param request
     */
    protected void normalizeRequest(TooltipSpec request) {
        // A key that matches W, then X, 2 or 3, then 1 or 2, then an underscore, loses its first
        // four characters; row order and tip key are cleared so the input panel matches by field
        // alone. For example, WX2_ValorName becomes ValorName, and W31_MainTaxClass becomes
        // Rubrik. A null key leaves the request unchanged.
        String target = request.getKey();
        if (target == null) {
            return;
        }

        // strip the table prefix and drop row and container
       if (target.matches("W[X23][12]_.*")) {
           target = target.substring(4);
           request.setOrder(-1);
           request.setTipKey(null);
       } 
        if ("ValorInfo".equals(target)) {
            target = "ValorName";
        } else if ("MainTaxClass".equals(target)) {
            target = "Rubrik";
        }

        request.setKey(target);
    }

    /**
     * This method initializes lumpSumCreditField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField getLumpSumCreditField() {
        // Unlike the totals fields, this field is only made non-editable; it stays enabled with
        // default opacity and alignment. The same applies to the US-withholding field below.
        if (lumpSumCreditField == null) {
            lumpSumCreditField = new com.calbetra.swing.IFIntegerField();
            lumpSumCreditField.setColumns(10);
            lumpSumCreditField.setEditable(false);
        }
        return lumpSumCreditField;
    }

    /**
     * This method initializes usWithholdingField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField getUsWithholdingField() {
        if (usWithholdingField == null) {
            usWithholdingField = new com.calbetra.swing.IFIntegerField();
            usWithholdingField.setColumns(10);
            usWithholdingField.setEditable(false);
        }
        return usWithholdingField;
    }

    /**
     * This method initializes totalAmountsPanel
     * 
     * @return com.calbetra.swing.IFMarkablePanel
     */
    private com.calbetra.swing.IFMarkablePanel getTotalAmountsPanel() {
        // Shows the class A totals in grid row 0 and the class B totals in row 1: label, tax value
        // and earnings in columns 0 to 2. The panel carries the model id W22_TotalBetraege.
        if (totalAmountsPanel == null) {
            java.awt.GridBagConstraints constraints6 = new java.awt.GridBagConstraints();
            constraints6.insets = new java.awt.Insets(0, 0, 0, 0);
            constraints6.gridy = 1;
            constraints6.weighty = 1.0;
            constraints6.anchor = java.awt.GridBagConstraints.CENTER;
            constraints6.fill = java.awt.GridBagConstraints.VERTICAL;
            constraints6.gridx = 2;
            java.awt.GridBagConstraints constraints5 = new java.awt.GridBagConstraints();
            constraints5.gridx = 1;
            constraints5.weighty = 1.0;
            constraints5.insets = new java.awt.Insets(0, 0, 0, 1);
            constraints5.fill = java.awt.GridBagConstraints.VERTICAL;
            constraints5.gridy = 1;
            java.awt.GridBagConstraints constraints4 = new java.awt.GridBagConstraints();
            constraints4.anchor = java.awt.GridBagConstraints.EAST;
            constraints4.gridx = 0;
            constraints4.gridy = 1;
            constraints4.weighty = 1.0;
            constraints4.insets = new java.awt.Insets(0, 0, 0, 2);
            java.awt.GridBagConstraints constraints3 = new java.awt.GridBagConstraints();
            constraints3.fill = java.awt.GridBagConstraints.VERTICAL;
            constraints3.gridx = 2;
            constraints3.gridy = 0;
            constraints3.weightx = 1.0;
            constraints3.insets = new java.awt.Insets(0, 0, 2, 0);
            java.awt.GridBagConstraints constraints2 = new java.awt.GridBagConstraints();
            constraints2.fill = java.awt.GridBagConstraints.VERTICAL;
            constraints2.gridx = 1;
            constraints2.gridy = 0;
            constraints2.weightx = 1.0;
            constraints2.insets = new java.awt.Insets(0, 0, 2, 1);
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 4);
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridx = 0;
            totalAmountsPanel = new com.calbetra.swing.IFMarkablePanel();
            totalAmountsPanel.setLayout(new java.awt.GridBagLayout());
            totalAmountsPanel.setModelId("W22_TotalBetraege");
            totalAmountsPanel.add(getTotalRubrikALabel(), gridBagConstraints);
            totalAmountsPanel.add(getTotalTaxValueAField(), constraints2);
            totalAmountsPanel.add(getTotalEarningsAField(), constraints3);
            totalAmountsPanel.add(getTotalRubrikBLabel(), constraints4);
            totalAmountsPanel.add(getTotalTaxValueBField(), constraints5);
            totalAmountsPanel.add(getTotalEarningsBField(), constraints6);
        }
        return totalAmountsPanel;
    }

    /**
     * Removes empty data rows before the superclass finishes the save. The loop runs backwards
     * from the last non-working row, so each removal only shifts rows already visited: with 10
     * rows and 1 working row it starts at row 8. The focus listener is removed as well.
     */
    @Override
    public void afterSave() {
        // remove empty rows from the table
        IFTableModel tm = getTable().getTableModel(); 
        for (int rowIndex = tm.getRowCount() - tm.getWorkingRowCount() - 1; rowIndex >= 0; rowIndex--) {
            if (tm.rowEmpty(rowIndex)) {
                tm.removeRow(rowIndex);
            }
        }

        KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("focusOwner", focusOwnerListener);
        super.afterSave();
    }

    /**
     * This method initializes debtPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getDebtPanel() {
        // Puts the debt button next to its caption. afterModelSet sets debtLabel's font and needs
        // this panel to exist by then, which building the split pane in initialize ensures.
        if (debtPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
            gridBagConstraints12.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.insets = new java.awt.Insets(0, 4, 0, 0);
            debtLabel = new javax.swing.JLabel();
            debtLabel.setText("Schulden und Schuldzinsen erfassen");
            java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
            gridBagConstraints11.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.gridx = 0;
            debtPanel = new javax.swing.JPanel();
            debtPanel.setLayout(new java.awt.GridBagLayout());
            debtPanel.add(getDebtButton(), gridBagConstraints11);
            debtPanel.add(debtLabel, gridBagConstraints12);
        }
        return debtPanel;
    }

    /**
     * This method initializes debtButton
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private com.calbetra.swing.IFDialogButton getDebtButton() {
        // Sends the command SCHULDEN, which opens the debt dialog. The button can never become the
        // default button; updateEditState sets the default button through the input panel.
        if (debtButton == null) {
            debtButton = new com.calbetra.swing.IFDialogButton();
            debtButton.setToolTipText("Schuldenverzeichnis");
            debtButton.setActionCommand("SCHULDEN");
            debtButton.setDefaultCapable(false);
        }
        return debtButton;
    }

    /**
     * This method initializes preferencesButton
     * 
     * @return com.calbetra.swing.IFButton
     */
    private com.calbetra.swing.IFButton getPreferencesButton() {
        // The gears icon is loaded as a class resource from the path AppSettings returns. The
        // command WERTSCHRIFTENPREFS opens the preferences and then reloads jumpRow.
        if (preferencesButton == null) {
            preferencesButton = new com.calbetra.swing.IFButton();
            preferencesButton.setIcon(new ImageIcon(getClass().getResource(AppSettings.getIconPath("gears", 1, false))));
            preferencesButton.setActionCommand("WERTSCHRIFTENPREFS");
            preferencesButton.setMargin(new Insets(0, 5, 0, 5));
            preferencesButton.setBorderPainted(true);
            preferencesButton.setContentAreaFilled(true);
            preferencesButton.setText("Voreinstellungen");
        }
        return preferencesButton;
    }

    /**
     * Removes the global focus listener here too, so a dialog disconnected without a save leaves
     * no listener behind.
     */
    @Override
    public void disconnect() {
        super.disconnect();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("focusOwner", focusOwnerListener);
        
    }
}
