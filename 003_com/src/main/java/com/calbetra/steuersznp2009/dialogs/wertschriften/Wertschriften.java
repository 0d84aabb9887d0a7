/*
 * Runs the securities-list form panel: a vertical split pane with the manual entry panel
 * (WVManuell) on top and, below it, a table of recorded entries plus read-only totals. Values move
 * between the table model and one SZnPWVData object. Selecting a row copies that row into the data
 * object through saveRowValues, and saving an entry writes the data object back into a table row
 * with writeRow. Table model events and saves recompute the Steuerwert and Ertrag totals. A global
 * focus listener and the selection callbacks decide whether the manual panel offers ADD_ENTRY,
 * MODIFY_ENTRY or no default command. onModelChanged creates the data object, the columns and the
 * listeners, and the methods that use data or tableModel depend on it having run.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.analyse.ProblemWizard;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.calc.NumberMath;
import com.calbetra.steuer.instrument.InstrumentConstants;
import com.calbetra.steuer.wv.MarkDialog;
import com.calbetra.steuersznp2009.dialogs.schulden.AnderePrivSchulden;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFMarkablePanel;
import com.calbetra.swing.IFNonFocussingButton;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.DictionaryTotalColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IntegerLabelColumn;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextAreaLabelColumn;
import com.calbetra.swing.table.TextLabelColumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The panel is its own table model listener, selection listener and selection controller, and it
 * also listens to the split pane's divider. As selection controller, isSelectionAllowed can veto a
 * row change after asking the user.
 */
public class Wertschriften extends FormMainPanel
    implements InstrumentConstants, IFTableModelListener, IFTableSelectionController, IFTableSelectionListener,
    PropertyChangeListener
{
    /**
     * Read by toggleTableSize and selectionChanged. It is only assigned in setTableMaximizedState,
     * which stores the negation of its argument.
     */
    private boolean                   tableMaximized           = false;
    /**
     * True only while findComponent runs, so that isSelectionAllowed allows the row change there
     * without showing the unsaved-entry prompt.
     */
    private boolean                   editingFromTable         = false;
    /**
     * True only inside selectRowSilently. While it is set, selectionChanged does not reload the
     * data object from the table or clear its modified state.
     */
    private boolean                   selectingRow             = false;
    /**
     * Table-level change flag, set by model events and by saves. hasChanges combines it with
     * data.isModified(), and the CANCEL command checks it before asking whether to discard
     * changes.
     */
    private boolean                   modified                 = false;
    /**
     * Assigned in onModelChanged. The event handlers compare each event's source with this
     * reference, so events from any other model are ignored.
     */
    private IFTableModel              tableModel;
    /**
     * Holds the entry currently shown in the manual panel, which receives the same object in
     * loadData. Each call to loadData replaces it with a new instance.
     */
    private SZnPWVData                data;
    /**
     * Set once initListeners has attached the focus listener, so that addNotify reattaches it only
     * in that case.
     */
    private boolean                   focusOwnerListenerRegistered = false;
    private DeleteRowAction           deleteRowAction          = null;
    private JLabel                    totalRubrikALabel        = null;
    private JLabel                    totalRubrikBLabel        = null;
    private JPanel                    totalsPanel              = null;
    private IFIntegerField            totalErtragAField        = null;
    private IFIntegerField            totalErtragBField        = null;
    private IFIntegerField            totalSteuerwertAField    = null;
    private IFIntegerField            totalSteuerwertBField    = null;
    private JPanel                    bottomPanel              = null;
    private WVManuell                 manuellPanel             = null;
    private IFIntegerField            vStField                 = null;
    private JPanel                    vStPanel                 = null;
    private JLabel                    vStGuthabenLabel         = null;
    private JPanel                    tableAndButtonsPanel     = null;
    private TableEditorPanel2         buttonPanel              = null;
    private JScrollPane               tableScrollPane          = null;
    private JLabel                    tableTitleLabel          = null;
    private IFTable                   tableUI                  = null;
    private IFNonFocussingButton      maximizeButton           = null;
    private JSplitPane                splitPane                = null;
    private IFButton                  updateKurslistenButton   = null;
    private IFIntegerField            pauschalAnrechnungField  = null;
    private IFIntegerField            rueckbehaltUsaField      = null;
    private JLabel                    pauschalAnrechnungLabel  = null;
    private JLabel                    rueckbehaltUsaLabel      = null;
    private IFMarkablePanel           totalBetraegePanel       = null;
    private JPanel                    schuldenPanel            = null;
    private IFDialogButton            schuldenButton           = null;
    private JLabel                    schuldenLabel            = null;
    /**
     * Reacts to keyboard focus changes anywhere in the application. For each focusOwner change it
     * passes the new owner and the selected row to updateEditState, so the default command follows
     * whether focus is inside the manual panel.
     */
    private PropertyChangeListener focusOwnerListener          = new PropertyChangeListener()
                                                               {
                                                                   public void propertyChange(PropertyChangeEvent evt)
                                                                   {
                                                                       if ("focusOwner".equals(evt.getPropertyName()))
                                                                       {
                                                                           updateEditState((Component) evt
                                                                               .getNewValue(), getTableUI()
                                                                               .getSelectedRowIndex());
                                                                       }
                                                                   }
                                                               };


    /**
     * This is the default constructor
     */
    public Wertschriften()
    {
        // The constructor only builds the component tree. Listeners are attached later by
        // initListeners and onModelChanged, and the data object does not exist until loadData
        // runs.
        super();
        initialize();
    }


    private DeleteRowAction getDeleteRowAction()
    {
        // Created lazily and reused, so the putAction calls in initListeners and registerDeleteKey
        // both bind the same DeleteRowAction instance.
        if (deleteRowAction == null)
        {
            deleteRowAction = new DeleteRowAction(this);
        }

        return deleteRowAction;
    }


    /**
     * This method initializes totalRubrikALabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getTotalRubrikALabel()
    {
        if (totalRubrikALabel == null)
        {
            // The Swing name is only an identifier. The visible text is set on the next line.
            totalRubrikALabel = new JLabel();
            totalRubrikALabel.setName("JLabel1");
            totalRubrikALabel.setText("Total Rubrik A (mit VSt)");
        }

        return totalRubrikALabel;
    }


    /**
     * This method initializes vStGuthabenLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getVStGuthabenLabel()
    {
        if (vStGuthabenLabel == null)
        {
            vStGuthabenLabel = new JLabel();
            vStGuthabenLabel.setName("JLabel2");
            vStGuthabenLabel.setText("VSt Guthaben");
        }

        return vStGuthabenLabel;
    }


    /**
     * This method initializes totalRubrikBLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getTotalRubrikBLabel()
    {
        if (totalRubrikBLabel == null)
        {
            totalRubrikBLabel = new JLabel();
            totalRubrikBLabel.setName("JLabel6");
            totalRubrikBLabel.setText("Total Rubrik B (ohne VSt)");
        }

        return totalRubrikBLabel;
    }


    /**
     * This method initializes bottomPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getBottomPanel()
    {
        if (bottomPanel == null)
        {
            // Row 0 holds the table area and takes all extra space (both weights 1). Row 1 holds
            // the totals, which only stretch horizontally.
            bottomPanel = new JPanel();
            bottomPanel.setName("JPanel2");
            bottomPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 1;
            gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.insets = new Insets(0, 4, 4, 4);
            // bottomPanel is already assigned at this point, so this nested getter call returns
            // the same panel instead of building a second one.
            getBottomPanel().add(getTotalsPanel(), gridBagConstraints13);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.weighty = 1.0D;
            gridBagConstraints2.insets = new Insets(4, 4, 4, 4);
            bottomPanel.add(getTableAndButtonsPanel(), gridBagConstraints2);
        }

        return bottomPanel;
    }


    /**
     * This method initializes vStPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getVStPanel()
    {
        if (vStPanel == null)
        {
            // Two-row panel: the VSt Guthaben caption at row 0 and the computed VSt amount at row
            // 1 beneath it.
            vStPanel = new JPanel();
            vStPanel.setName("JPanel3");
            vStPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 1;
            gridBagConstraints12.weightx = 1.0D;
            // vStPanel is already assigned, so the nested getter returns the same panel.
            getVStPanel().add(getVStField(), gridBagConstraints12);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.weightx = 1.0D;
            gridBagConstraints11.insets = new Insets(0, 0, 1, 0);
            getVStPanel().add(getVStGuthabenLabel(), gridBagConstraints11);
        }

        return vStPanel;
    }


    /**
     * This method initializes tableAndButtonsPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getTableAndButtonsPanel()
    {
        if (tableAndButtonsPanel == null)
        {
            // constraints places the Kurslisten button at column 1 of row 1. The other constraint
            // objects are numbered by creation order, not by grid position.
            GridBagConstraints constraints = new GridBagConstraints();
            tableAndButtonsPanel = new JPanel();
            tableAndButtonsPanel.setName("JPanel4");
            tableAndButtonsPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 3;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.anchor = GridBagConstraints.SOUTHEAST;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.insets = new Insets(0, 4, 4, 0);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.gridwidth = 4;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.weighty = 1.0;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.anchor = GridBagConstraints.NORTH;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new Insets(0, 4, 4, 4);
            constraints.gridx = 1;
            constraints.gridy = 1;
            constraints.insets = new Insets(0, 4, 4, 4);
            constraints.anchor = GridBagConstraints.NORTH;
            // Row 1 holds the title at column 0, the Kurslisten button at 1, the maximize button
            // at 2 and the table buttons at 3. Row 2 holds the scroll pane, spanning all four
            // columns and taking the remaining space. Row 0 is left empty.
            tableAndButtonsPanel.add(getTableTitleLabel(), gridBagConstraints3);
            tableAndButtonsPanel.add(getTableButtons(), gridBagConstraints1);
            tableAndButtonsPanel.add(getTableScrollPane(), gridBagConstraints2);
            tableAndButtonsPanel.add(getMaximizeButton(), gridBagConstraints4);
            tableAndButtonsPanel.add(getUpdateKurslistenButton(), constraints);
        }

        return tableAndButtonsPanel;
    }


    /**
     * This method initializes manuellPanel
     *
     * @return com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuell
     */
    final WVManuell getManuellPanel()
    {
        // Package-private, because DeleteRowAction reads the sale entry control through it. The
        // panel is shared with loadData, which hands it the data object.
        if (manuellPanel == null)
        {
            manuellPanel = new WVManuell();
            manuellPanel.setName("ManuellPanel");
        }

        return manuellPanel;
    }


    /**
     * This method initializes maximizeButton
     *
     * @return com.calbetra.swing.IFNonFocussingButton
     */
    private IFNonFocussingButton getMaximizeButton()
    {
        if (maximizeButton == null)
        {
            // Its action command TABLE is handled by executeCommand. The action listener is added
            // in onModelChanged, not here.
            maximizeButton = new IFNonFocussingButton();
            maximizeButton.setName("MaximizeButton");
            maximizeButton.setText("Tabelle vergrössern");
            maximizeButton.setMargin(new Insets(1, 2, 1, 4));
            // setTableMaximizedState later swaps this icon between navigate_up and navigate_down
            // and changes the text to match.
            maximizeButton.setIconName("navigate_up");
            maximizeButton.setIconSize(0);
            maximizeButton.setActionCommand("TABLE");
        }

        return maximizeButton;
    }


    /**
     * This method initializes splitPane
     *
     * @return javax.swing.JSplitPane
     */
    private JSplitPane getSplitPane()
    {
        if (splitPane == null)
        {
            // The manual panel goes on top and the table and totals at the bottom. toggleTableSize
            // moves the divider to 0 to hide the top and give the table the full height.
            splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            splitPane.setName("SplitPane");
            splitPane.setTopComponent(getManuellPanel());
            // splitPane is already assigned, so the nested getter returns it, and the bottom panel
            // is added in the BOTTOM slot.
            getSplitPane().add(getBottomPanel(), JSplitPane.BOTTOM);
        }

        return splitPane;
    }


    /**
     * This method initializes buttonPanel
     *
     * @return com.calbetra.swing.table.TableEditorPanel2
     */
    private TableEditorPanel2 getTableButtons()
    {
        if (buttonPanel == null)
        {
            // The buttons work on a table only after initListeners calls bindTab with the table.
            buttonPanel = new TableEditorPanel2();
            buttonPanel.setName("TableButtons");
            buttonPanel.setButtonsEnabled(true);
        }

        return buttonPanel;
    }


    /**
     * This method initializes tableScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getTableScrollPane()
    {
        if (tableScrollPane == null)
        {
            tableScrollPane = new JScrollPane();
            tableScrollPane.setName("TableScrollpane");
            // With the vertical scroll bar always shown, the viewport width stays the same whether
            // or not the rows overflow, so the columns do not jump when rows are added.
            tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            tableScrollPane.setRequestFocusEnabled(false);
            // tableScrollPane is already assigned, so the nested getter call returns it. The
            // column header is installed later in onModelChanged.
            getTableScrollPane().setViewportView(getTableUI());
        }

        return tableScrollPane;
    }


    /**
     * This method initializes tableTitleLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getTableTitleLabel()
    {
        if (tableTitleLabel == null)
        {
            tableTitleLabel = new JLabel();
            tableTitleLabel.setName("TableTitel");
            tableTitleLabel.setText("Erfasste Wertschriften");
        }

        return tableTitleLabel;
    }


    /**
     * This method initializes tableUI
     *
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getTableUI()
    {
        if (tableUI == null)
        {
            // The model id WX2_TABLE matches the WX2_ prefix of the column ids in initColumns and
            // the key that findComponent checks for.
            tableUI = new IFTable();
            tableUI.setName("TableUI");
            tableUI.setModelId("WX2_TABLE");
            tableUI.setUpdateMode(6);
            tableUI.setVisibleRowCount(4);
            tableUI.setBounds(0, 0, 160, 120);
            // With a self-extending table the model can hold trailing working rows.
            // updateKurslisten, canSave and findComponent subtract getWorkingRowCount to reach
            // only the stored entries.
            tableUI.setSelfExtending(true);
            tableUI.setSortConfirmationRequired(true);
            tableUI.setAlternatingRows(true);
        }

        return tableUI;
    }


    /**
     * This method initializes totalErtragAField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalErtragAField()
    {
        if (totalErtragAField == null)
        {
            // Display-only total: not editable and disabled. The disabled text colour is set to
            // black so the value stays as readable as normal text.
            totalErtragAField = new IFIntegerField();
            totalErtragAField.setName("TotalErtragA");
            totalErtragAField.setOpaque(false);
            totalErtragAField.setColumns(10);
            totalErtragAField.setDisabledTextColor(Color.black);
            totalErtragAField.setEditable(false);
            totalErtragAField.setHorizontalAlignment(SwingConstants.RIGHT);
            totalErtragAField.setEnabled(false);
        }

        return totalErtragAField;
    }


    /**
     * This method initializes totalErtragBField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalErtragBField()
    {
        if (totalErtragBField == null)
        {
            totalErtragBField = new IFIntegerField();
            totalErtragBField.setName("TotalErtragB");
            totalErtragBField.setOpaque(false);
            totalErtragBField.setColumns(10);
            totalErtragBField.setDisabledTextColor(Color.black);
            totalErtragBField.setEditable(false);
            totalErtragBField.setHorizontalAlignment(SwingConstants.RIGHT);
            totalErtragBField.setEnabled(false);
        }

        return totalErtragBField;
    }


    /**
     * This method initializes totalsPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getTotalsPanel()
    {
        if (totalsPanel == null)
        {
            // Column 0 holds the two labels and column 1 their fields. Column 2 holds the VSt
            // panel over rows 0 to 1 and the Schulden panel at row 2. Column 3 holds the total
            // amounts panel over rows 0 to 2.
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 2;
            gridBagConstraints16.gridwidth = 1;
            gridBagConstraints16.insets = new Insets(0, 8, 0, 8);
            gridBagConstraints16.gridy = 2;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 3;
            gridBagConstraints15.gridheight = 3;
            gridBagConstraints15.gridy = 0;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.gridy = 1;
            // These two labels are built inline, not by lazy getters, so the fields stay null
            // until getTotalsPanel has run.
            rueckbehaltUsaLabel = new JLabel();
            rueckbehaltUsaLabel.setText("Total Rückbehalt USA");
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints8.gridy = 0;
            pauschalAnrechnungLabel = new JLabel();
            pauschalAnrechnungLabel.setText("Total pausch. Anrechnung");
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints6.gridy = 1;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.gridx = 1;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints5.gridx = 1;
            // The panel is created only after its constraints are prepared. Its children come from
            // getters that build them on first use.
            totalsPanel = new JPanel();
            totalsPanel.setName("TotalsPanel");
            totalsPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 2;
            gridBagConstraints10.gridy = 0;
            gridBagConstraints10.gridheight = 2;
            gridBagConstraints10.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints10.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints10.weightx = 1.0D;
            gridBagConstraints10.insets = new Insets(0, 4, 0, 20);
            totalsPanel.add(getVStPanel(), gridBagConstraints10);
            totalsPanel.add(getPauschalAnrechnungField(), gridBagConstraints5);
            totalsPanel.add(getRueckbehaltUsaField(), gridBagConstraints6);
            totalsPanel.add(pauschalAnrechnungLabel, gridBagConstraints8);
            totalsPanel.add(rueckbehaltUsaLabel, gridBagConstraints14);
            totalsPanel.add(getTotalBetraegePanel(), gridBagConstraints15);
            totalsPanel.add(getSchuldenPanel(), gridBagConstraints16);
        }

        return totalsPanel;
    }


    /**
     * This method initializes totalSteuerwertAField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalSteuerwertAField()
    {
        if (totalSteuerwertAField == null)
        {
            // Same display-only setup as the Ertrag totals, plus an update mode on the field.
            totalSteuerwertAField = new IFIntegerField();
            totalSteuerwertAField.setName("TotalSteuerwertA");
            totalSteuerwertAField.setOpaque(false);
            totalSteuerwertAField.setColumns(10);
            totalSteuerwertAField.setDisabledTextColor(Color.black);
            totalSteuerwertAField.setEditable(false);
            totalSteuerwertAField.setHorizontalAlignment(SwingConstants.RIGHT);
            totalSteuerwertAField.setUpdateMode(3);
            totalSteuerwertAField.setEnabled(false);
        }

        return totalSteuerwertAField;
    }


    /**
     * This method initializes totalSteuerwertBField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalSteuerwertBField()
    {
        if (totalSteuerwertBField == null)
        {
            totalSteuerwertBField = new IFIntegerField();
            totalSteuerwertBField.setName("TotalSteuerwertB");
            totalSteuerwertBField.setOpaque(false);
            totalSteuerwertBField.setColumns(10);
            totalSteuerwertBField.setDisabledTextColor(Color.black);
            totalSteuerwertBField.setEditable(false);
            totalSteuerwertBField.setHorizontalAlignment(SwingConstants.RIGHT);
            totalSteuerwertBField.setUpdateMode(3);
            totalSteuerwertBField.setEnabled(false);
        }

        return totalSteuerwertBField;
    }


    /**
     * This method initializes vStField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getVStField()
    {
        if (vStField == null)
        {
            // The VSt amount shown here is computed in updateReturnTotals from the Rubrik A Ertrag
            // total. It is never typed in.
            vStField = new IFIntegerField();
            vStField.setName("VStField");
            vStField.setOpaque(false);
            vStField.setColumns(10);
            vStField.setDisabledTextColor(Color.black);
            vStField.setEditable(false);
            vStField.setHorizontalAlignment(SwingConstants.RIGHT);
            vStField.setEnabled(false);
        }

        return vStField;
    }


    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize()
    {
        // Building the split pane creates the whole tree: split pane, bottom panel, totals panel,
        // Schulden panel. schuldenLabel therefore exists before onModelChanged sets its font.
        setStandalone(true);
        setHelpTopic("wertschriften_und_guthabenverzeichnis_mit_verrechnungssteuer");
        setName("WerteOhneVerrechnungssteuerabzug");
        setResizable(true);
        // Initial size of 845 by 645 pixels. The panel can be resized (see setResizable above).
        setSize(845, 645);
        add(getSplitPane(), java.awt.BorderLayout.CENTER);
        setSubtitle("Wertschriftenverzeichnis");
        setRowHeight(1);
        // The Schulden button gets its listener here. The maximize and Kurslisten buttons get
        // theirs in onModelChanged and initListeners.
        getSchuldenButton().addActionListener(this);
    }


    /**
     * Binds the table's delete-row key to DeleteRowAction, connects the editor buttons to the
     * table and registers the focus listener with the current KeyboardFocusManager. Setting
     * focusOwnerListenerRegistered allows addNotify to restore the listener later.
     */
    public void initListeners()
    {
        getTableUI().setBackground(Color.WHITE);
        getTableUI().setEditMode(2);
        getTableUI().putAction("TAB_DEL_ROW", getDeleteRowAction());
        getTableButtons().bindTab(getTableUI());
        getUpdateKurslistenButton().addActionListener(this);
        // This listener is global, so removeNotify must remove it, or a detached panel would keep
        // getting focus events.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("focusOwner",
            focusOwnerListener);
        focusOwnerListenerRegistered = true;
    }


    /**
     * When the panel is added to a container again, the focus listener is removed and re-added.
     * PropertyChangeSupport accepts duplicates, so removing first keeps a single copy after a
     * removeNotify and addNotify cycle.
     */
    public void addNotify()
    {
        super.addNotify();
        if (focusOwnerListenerRegistered)
        {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("focusOwner",
                focusOwnerListener);
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("focusOwner",
                focusOwnerListener);
        }
    }


    public void removeNotify()
    {
        // The listener is detached before the component itself is torn down. Removing a listener
        // that was never added has no effect.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("focusOwner",
            focusOwnerListener);
        super.removeNotify();
    }


    /**
     * Returns false only when the user cancels the prompt, or picks save and saveEntry rejects the
     * entry. An unmodified entry closes without a prompt.
     */
    public boolean canClose()
    {
        return confirmDiscard("Sie haben einen neuen Eintrag erfasst, aber noch nicht gesichert.\n"
            + "Möchten Sie den Eintrag erfassen, bevor Sie den Dialog schliessen?",
            "Sie haben einen Eintrag verändert, aber noch nicht gesichert\n"
                + "Möchten Sie die Änderung sichern, bevor Sie den Dialog schliessen?");
    }


    protected void loadData()
    {
        // A new data object replaces any earlier one. The manual panel gets the same instance at
        // the end of this method.
        data = new SZnPWVData(2009);
        // The connection check is deferred with invokeLater. setData below has already run by
        // then, and the missing-Kursliste dialog opens after the current event finishes.
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                if (!data.hasConnection())
                {
                    IFDialog dialog = new KurslisteFehlt(getParentFrame());
                    dialog.setModel4(getFormModel());
                    dialog.pack();
                    dialog.pack();
                    dialog.setVisible(true);
                }
            }
        });
        // Both this panel and WVManuell now work on the same SZnPWVData instance.
        getManuellPanel().setData(data);
    }


    private void registerDeleteKey()
    {
        // Rebinds the delete key after onModelChanged has rebuilt the columns, with the same
        // action instance as initListeners.
        getTableUI().putAction("TAB_DEL_ROW", getDeleteRowAction());
    }


    private void initColumns()
    {
        // Column ids are this prefix plus a data field name, for example WX2_TaxableCHF, which
        // updateCells compares against with getColumnIndex.
        String prefix = "WX2_";
        IFTableColumn nrCol;
        // The number column reads the row index, not a model field, and is read-only.
        nrCol = new IntegerLabelColumn("Nr.", "index", 3);
        nrCol.setReadonly(true);
        getTableUI().addColumn(nrCol);
        IFTableColumn rubrikCol;
        rubrikCol = new TextLabelColumn("Rubrik", prefix + "TaxClasses", 5);
        rubrikCol.setSortable(true);
        getTableUI().addColumn(rubrikCol);
        IFTableColumn kontoCol;
        kontoCol = new TextLabelColumn("Konto/Valor", prefix + "ValorNumber", 9);
        getTableUI().addColumn(kontoCol);
        IFTableColumn artCol;
        artCol = new TextLabelColumn("Art", prefix + "ValorKind", 3);
        artCol.setSortable(true);
        getTableUI().addColumn(artCol);
        IFTableColumn bezeichnungCol;
        bezeichnungCol = new TextAreaLabelColumn("Bezeichnung", prefix + "ValorName", 60);
        bezeichnungCol.setSortable(true);
        getTableUI().addColumn(bezeichnungCol);
        DictionaryTotalColumn steuerwertCol;
        // Steuerwert and Bruttoertrag are totalling columns over the keys A, B, D and X. Setting
        // both fraction limits to 0 shows whole numbers, so 1234.6 is displayed without decimals.
        steuerwertCol = new DictionaryTotalColumn("Steuerwert", prefix + "TaxableCHF", 12,
            new String[] { "A", "B", "D", "X" });
        steuerwertCol.setMinFractions(0);
        steuerwertCol.setMaxFractions(0);
        getTableUI().addColumn(steuerwertCol);
        DictionaryTotalColumn ertragCol;
        ertragCol = new DictionaryTotalColumn("Bruttoertrag", prefix + "ReturnCHF", 12, new String[] { "A", "B", "D",
            "X" });
        ertragCol.setMinFractions(0);
        ertragCol.setMaxFractions(0);
        getTableUI().addColumn(ertragCol);
    }


    /**
     * After the base class processes the new form data, the two ids are added to the model's saved
     * ids.
     */
    public void onFormDataChanged(ExtendedFormData model)
    {
        super.onFormDataChanged(model);
        model.addSavedId("W22_TaxClassViewAB");
        model.addSavedId("W32_TaxClassViewDARUS");
    }


    public void onModelChanged()
    {
        // schuldenLabel was created when initialize built the Schulden panel, so it is not null
        // here.
        schuldenLabel.setFont(PlatformUtils.getDefaultFont());
        // loadData must come before the log line and the totals, since those use the newly created
        // data object.
        loadData();
        Log.info(getClass().getName() + ": has connection? " + data.isConnected());
        DialogUtilities.loadSpouseData(getFormModel());
        // The header panel is installed before initColumns adds the columns to the same column
        // model.
        getTableScrollPane().setColumnHeaderView(
            new TableHeaderPanel(getTableUI().getColumnModel(), getTableUI()));
        initColumns();
        getTableUI().setVisibleRowCount(4);
        getMaximizeButton().addActionListener(this);
        getSplitPane().addPropertyChangeListener("lastDividerLocation", this);
        // tableModel is assigned before the listeners are attached. The event handlers filter by
        // comparing event sources with it.
        tableModel = getTableUI().getModel();
        getTableUI().getSelectionModel().addSelectionListener((IFTableSelectionListener) this);
        getTableUI().getSelectionModel().setSelectionController((IFTableSelectionController) this);
        tableModel.addModelListener(this);
        validate();

        // Selects the last row. With an empty model this passes getRowCount() - 1, which is -1.
        getTableUI().selectRow(tableModel.getRowCount() - 1);
        updateSteuerwertTotals();
        updateReturnTotals();
        // The focus owner comes from the dialog, so the default command matches the current focus
        // as soon as the form loads.
        updateEditState(getDialog().getFocusOwner(),
            getTableUI().getSelectedRowIndex());
        registerDeleteKey();
    }


    /**
     * The name suggests saving, but this copies the table row into the data object for the manual
     * panel to show. It does not write to the table.
     */
    public void saveRowValues(int row)
    {
        data.readRow(getTableUI().getModel(), row, "WX2_");
    }


    protected void toggleTableSize()
    {
        // The flag tells which way to move. If it is true, the divider goes back to the larger of
        // the minimum and the last location: with a minimum of 120 and a last location of 80 it
        // goes to 120. Otherwise it moves to 0 and the manual panel is hidden.
        if (isTableMaximized())
        {
            getSplitPane().setDividerLocation(
                Math.max(getSplitPane().getMinimumDividerLocation(), getSplitPane().getLastDividerLocation()));
        }
        else
        {
            getSplitPane().setDividerLocation(0);
        }
    }


    public void executeCommand(Component component, String command, Object argument)
    {
        // A single dispatcher for the action commands of this panel's buttons and of the manual
        // panel's default commands. Unknown commands go to the base class.
        if ("MARK".equals(command))
        {
            MarkDialog dialog = new MarkDialog(getParentFrame());
            dialog.pack();
            dialog.pack();
            dialog.setOwnerWindow(getDialog());
            dialog.setVisible(true);
        }
        else if (command.equals("ADD_ENTRY"))
        {
            // ADD_ENTRY writes the data object into the last table row. MODIFY_ENTRY writes it
            // into the selected row.
            saveEntry(true, false, true);
        }
        else if (command.equals("MODIFY_ENTRY"))
        {
            saveEntry(false, false, true);
        }
        else if (command.equals("CANCEL"))
        {
            // Only asks when table-level changes exist. Choice 0 (Verwerfen) passes CANCEL to the
            // base class, and any other answer keeps the dialog open.
            if (modified)
            {
                int n = Alert.showYesNoChoices(this, "Warnung",
                    "Möchten Sie wirklich Ihre Änderungen im Wertschriftenverzeichnis verwerfen?", new String[] {
                        "Verwerfen", "Abbrechen" });
                if (n == 0)
                {
                    super.executeCommand(component, command, argument);
                }
            }
            else
            {
                super.executeCommand(component, command, argument);
            }
        }
        else if (command.equals("TABLE"))
        {
            // The button is disabled while the divider moves and enabled again right after.
            getMaximizeButton().setEnabled(false);
            toggleTableSize();
            getMaximizeButton().setEnabled(true);
        }
        else if (command.equals("UpdateKurslistenEintraege"))
        {
            // Only the first choice (Ersetzen, index 0) runs the update. Abbrechen or closing the
            // prompt leaves the rows unchanged.
            if (Alert.showYesNoChoices(
                this,
                "Sicherheitsabfrage",
                "Möchten Sie bei allen Wertschriften mit gültiger Valor-Nummer, \n"
                    + "den aktuellen Steuerwert und Ertrag einsetzen?\n\n"
                    + "Bereits vorhandene Einträge werden dadurch ersetzt.", new String[] { "Ersetzen", "Abbrechen" }) == 0)
            {
                updateKurslisten();
            }
        }
        else if (command.equals("SCHULDEN"))
        {
            // The debts dialog gets the same form model, so it edits the same underlying form
            // data.
            IFDialog dialog = DialogAction.createDialogForPanel(new AnderePrivSchulden(), getParentFrame());
            dialog.setModel4(getFormModel());
            dialog.setVisible(true);
        }
        else
        {
            super.executeCommand(component, command, argument);
        }
    }


    public void propertyChange(PropertyChangeEvent evt)
    {
        // Called for lastDividerLocation changes of the split pane. A divider above the minimum
        // location passes true, and one below it passes false.
        if (evt.getSource() == getSplitPane())
        {
            if (getSplitPane().getDividerLocation() < getSplitPane().getMinimumDividerLocation())
            {
                setTableMaximizedState(false);
            }
            else
            {
                setTableMaximizedState(true);
            }
        }
    }


    /**
     * New rows mark the table as modified and recompute both kinds of totals.
     */
    public void rowsInserted(IFTableModelEvent e)
    {
        if (e.getSource() == tableModel)
        {
            modified = true;
            updateSteuerwertTotals();
            updateReturnTotals();
        }
    }


    public void updateCells(IFTableModelEvent e)
    {
        if (e.getSource() == tableModel)
        {
            modified = true;
            // A Rubrik change can move an entry between the A and B totals, so both sums are
            // recomputed. A Steuerwert or Ertrag edit only needs its own sum.
            if (e.getColumn() == tableModel.getColumnIndex("WX2_TaxClasses"))
            {
                updateSteuerwertTotals();
                updateReturnTotals();
            }
            else if (e.getColumn() == tableModel.getColumnIndex("WX2_TaxableCHF"))
            {
                updateSteuerwertTotals();
            }
            else if (e.getColumn() == tableModel.getColumnIndex("WX2_ReturnCHF"))
            {
                updateReturnTotals();
            }
            // Column -1 means the event covers the whole row, so both totals are recomputed. For
            // example, an edit in the ReturnCHF column only refreshes the Ertrag totals and the
            // VSt amount.
            if (e.getColumn() == -1)
            {
                updateSteuerwertTotals();
                updateReturnTotals();
            }
        }
    }


    /**
     * Unlike the other handlers, this one does not check the event source and does not recompute
     * totals.
     */
    public void tableChanged(IFTableModelEvent e)
    {
        modified = true;
    }


    /** The table's model reports an edited cell here, with its column. */
    public void rowsDeleted(IFTableModelEvent e)
    {
        // Totals are recomputed only if the event's column matches one of the three total columns
        // or is -1.
        updateCells(e);
    }


    /**
     * Row updates from tableModel always recompute both kinds of totals.
     */
    public void rowsUpdated(IFTableModelEvent e)
    {
        if (e.getSource() == tableModel)
        {
            modified = true;
            updateSteuerwertTotals();
            updateReturnTotals();
        }
    }


    /**
     * Writes the data object into a table row. Returns false and writes nothing when the entry is
     * invalid, unless allowInvalid is set (findComponent sets it when leaving a row).
     * updateEditState controls whether the last row is then selected silently and read back into
     * the data object.
     */
    public boolean saveEntry(boolean append, boolean allowInvalid, boolean updateEditState)
    {
        // Moves the text of the focused field into the model first. Without this, a value still
        // being typed would be missed by validation and writeRow.
        internalizeFocusedValue();
        if (allowInvalid || isEntryValid())
        {
            int row = getTableUI().getSelectedRowIndex();
            String modelPrefix = "WX2_";
            if (append)
            {
                // An appended entry counts as entered this period, so the
                // imported-from-previous-year flag is cleared before the row is written.
                data.setImportedFromPreviousYear(Boolean.FALSE);
                // getRowCount() - 1 is the last row: with 5 rows the entry goes into index 4.
                data.writeRow(tableModel, tableModel.getRowCount() - 1, modelPrefix);
                if (updateEditState)
                {
                    row = tableModel.getRowCount() - 1;
                    // Selecting silently stops selectionChanged from reloading and clearing the
                    // data object. The read that follows is done here explicitly instead.
                    selectRowSilently(row);
                    saveRowValues(row);
                }
            }
            else
            {
                data.writeRow(tableModel, row, modelPrefix);
                if (updateEditState)
                {
                    row = tableModel.getRowCount() - 1;
                    selectRowSilently(row);
                    saveRowValues(row);
                }
            }
            // After any write the default command, the totals and the form's modified state are
            // refreshed, whatever the updateEditState argument.
            updateEditState(getDialog().getFocusOwner(), row);
            updateSteuerwertTotals();
            updateReturnTotals();
            setModified(true);
            return true;
        }
        else
        {
            return false;
        }
    }


    public void selectionChanged(IFTableSelectionEvent e)
    {
        // Ignored during selectRowSilently, where the caller handles the reload itself.
        if (!selectingRow)
        {
            int row = getTableUI().getSelectedRowIndex();
            // With no selection (-1) nothing is read into the data object, but the edit state is
            // still updated.
            if (row != -1)
            {
                saveRowValues(row);
            }
            updateEditState(getDialog().getFocusOwner(), row);
            // back to normal when user clicks on other rows
            if (isTableMaximized())
            {
                toggleTableSize();
            }
            // A freshly loaded row counts as unchanged, so confirmDiscard does not prompt for it.
            data.clearModified();
        }
    }


    public boolean isSelectionAllowed()
    {
        // Called by the selection model before it changes rows. Returning false keeps the current
        // row.
        if (editingFromTable)
        {
            return true;
        }
        else
        {
            return confirmDiscard("Sie haben einen neuen Eintrag erstellt, aber noch nicht gesichert\n"
                + "Möchten Sie den Eintrag erfassen, bevor Sie die Anzeige wechseln?",
                "Sie haben einen Eintrag verändert, aber noch nicht gesichert.\n"
                    + "Möchten Sie die Änderungen sichern, bevor Sie die Anzeige wechseln?");
        }
    }


    private boolean confirmDiscard(String newMsg, String changedMsg)
    {
        // Prompts only when the current entry has unsaved edits. Otherwise it returns true at
        // once.
        if (data.isModified())
        {
            int row = getTableUI().getSelectedRowIndex();
            // The entry counts as new when nothing is selected or the last row is selected. With
            // getRowCount2() at 6, selecting row 5 chooses newMsg.
            boolean newEntry = (row < 0) || (row == getTableUI().getRowCount2() - 1);
            String message = newEntry ? newMsg : changedMsg;
            // Button indexes: 0 saves, 1 discards, 2 cancels. The last argument, 2, is passed
            // along with the three labels.
            int n = Alert.showThreeButtonsIndexed(this, "Ungesicherter Eintrag", message, new String[] {
                "Änderungen sichern", "Verwerfen", "Abbrechen" }, 2);
            if (n == 0)
            {
                if (newEntry)
                {
                    // Saving returns saveEntry's result, so an invalid entry blocks the close or
                    // row change just as Abbrechen does.
                    return saveEntry(true, false, false);
                }
                else
                {
                    return saveEntry(false, false, false);
                }
            }
            else if (n == 1)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        return true;
    }


    public boolean isEntryValid()
    {
        return getManuellPanel().isEntryValid();
    }


    public boolean hasChanges()
    {
        // True when either the table or the current entry has unsaved changes.
        return modified || data.isModified();
    }


    private void selectRowSilently(int row)
    {
        // The finally block clears the flag even if selectRow throws, so later user selections are
        // not ignored.
        try
        {
            selectingRow = true;
            getTableUI().selectRow(row);
            // selectionChanged skips its work while the flag is set, so the default command is
            // updated here instead.
            updateEditState(getDialog().getFocusOwner(), row);
        }
        finally
        {
            selectingRow = false;
        }
    }


    protected void setTableMaximizedState(boolean maximized)
    {
        // Builds the icon name and button text from the argument. true gives navigate_up and
        // Tabelle vergrössern.
        String commandName = "navigate_" + (maximized ? "up" : "down");
        String maxString = "Tabelle " + (maximized ? "vergrössern" : "verkleinern");
        getMaximizeButton().setIconName(commandName);
        getMaximizeButton().setText(maxString);
        getMaximizeButton().repaint();
        // The flag receives the negation of the argument, so passing true stores false.
        tableMaximized = !maximized;
    }


    protected boolean isTableMaximized()
    {
        return tableMaximized;
    }


    public void updateEditState(final Component focusOwner, final int row)
    {
        final IFDialog lDialog = getDialog();
        // Does nothing inside a ProblemWizard. The cast expects the owning dialog to be an
        // IFWizardDialog.
        if (((IFWizardDialog) lDialog).getWizard() instanceof ProblemWizard)
        {
            return;
        }
        // No selection gives no command. The last row gives ADD_ENTRY only while focus is inside
        // the manual panel. Any other row gives MODIFY_ENTRY, so with 5 rows, row 2 gets
        // MODIFY_ENTRY.
        final String lCommand = row == -1 ? null : (row == tableModel.getRowCount() - 1) // last row
            ? (getManuellPanel().containsComponent(focusOwner)
                ? "ADD_ENTRY"
                : null)
            : "MODIFY_ENTRY";
        // The change is applied later on the event thread. A null command removes the root pane's
        // default button, so Enter triggers no command.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (lCommand != null)
                {
                    getManuellPanel().setDefaultCommand(lCommand);
                }
                else
                {
                    lDialog.getRootPane().setDefaultButton(null);
                }
            }
        });
    }


    private void updateReturnTotals()
    {
        // Skipped until onModelChanged has assigned tableModel, for example when a model event or
        // a save arrives earlier.
        if (tableModel != null)
        {
            String prefix = "WX2_";
            Object totalBruttoertragA = data.getTotalReturnA(tableModel, prefix);
            getTotalErtragAField().setValue(totalBruttoertragA);
            // The VSt amount is the Rubrik A Ertrag total times 0.35 through NumberMath: a total
            // of 2000 shows 700.
            getVStField().setValue(NumberMath.multiply(totalBruttoertragA, 0.35));
            getTotalErtragBField().setValue(data.getTotalReturnB(tableModel, prefix));
        }
    }


    private void updateSteuerwertTotals()
    {
        // Guarded by the form model, not by tableModel. The four totals are summed by the data
        // object over the WX2_ columns.
        if (getFormModel() != null)
        {
            getTotalSteuerwertAField().setValue(data.getTotalTaxableA(tableModel, "WX2_"));
            getTotalSteuerwertBField().setValue(data.getTotalTaxableB(tableModel, "WX2_"));
            getPauschalAnrechnungField().setValue(data.getTotalFlatRateCredit(tableModel, "WX2_"));
            getRueckbehaltUsaField().setValue(data.getTotalUsWithholding(tableModel, "WX2_"));
        }
    }


    /**
     * This method initializes updateKurslistenButton
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getUpdateKurslistenButton()
    {
        if (updateKurslistenButton == null)
        {
            updateKurslistenButton = new IFButton();
            updateKurslistenButton.setText("Kurslistenwerte aktualisieren");
            // executeCommand handles this command only after the user confirms the replacement
            // prompt.
            updateKurslistenButton.setActionCommand("UpdateKurslistenEintraege");
        }

        return updateKurslistenButton;
    }


    void updateKurslisten()
    {
        String prefix = "WX2_";
        // A separate local SZnPWVData is used, so the entry held in the dialog's data field is not
        // touched.
        SZnPWVData data = new SZnPWVData(2009);
        IFTableModel model = getTableUI().getModel();
        int row;
        // Only stored rows are visited, without the working rows. With 7 rows and 1 working row it
        // processes rows 0 to 5.
        int count = model.getRowCount() - model.getWorkingRowCount();
        StringBuffer numbers = new StringBuffer();
        StringBuffer unknownNumbers = new StringBuffer();
        for (row = 0; row < count; row++)
        {
            // Each row is read into the local object and written back into the same row.
            data.readRow(model, row, prefix);
            data.writeRow(model, row, prefix);
            if ((data.getValorNumber() != null))
            {
                if (data.isInKursliste())
                {
                    appendSeparated(numbers, data.getValorNumber());
                }
                else
                {
                    appendSeparated(unknownNumbers, data.getValorNumber());
                }
            }
        }
        Alert.showInfo(this, new String("Die Kurslistenwerte wurden aktualisiert."));
        // Marks the form as modified, since rows may have been rewritten.
        setModified(true);
    }


    private void appendSeparated(StringBuffer buffer, Object text)
    {
        // Inserts a separator only between items: appending 123 and then 456 to an empty buffer
        // gives 123, 456.
        if (buffer.length() > 0)
        {
            buffer.append(", ");
        }
        buffer.append(text);
    }


    public IFComponent findComponent(TooltipSpec cellMark)
    {
        // Only cell marks for this table are handled here. All other keys go to the base class.
        if (!"WX2_TABLE".equals(cellMark.getKey()))
        {
            return super.findComponent(cellMark);
        }
        // editingFromTable makes isSelectionAllowed return true without a prompt while the manual panel
        // builds its editor. The finally block resets it even if createComponent throws.
        try
        {
            editingFromTable = true;
            int oldRow = getTableUI().getSelectedRowIndex();
            // The mark's getColumnCount value is used as the target row index.
            int newRow = cellMark.getColumnCount();
            if (oldRow != newRow)
            {
                // The old row is saved only if it is a stored row, not a working row. With
                // getRowCount2() at 6 and one working row, old rows 0 to 4 are saved, and invalid
                // values are allowed.
                if ((oldRow >= 0) && (oldRow < getTableUI().getRowCount2() - getTableUI().getWorkingRowCount2()))
                {
                    saveEntry(false, true, false);
                }
                getTableUI().selectRow(newRow);
            }
            // The mark is cloned before normalizing, so the caller's TooltipSpec keeps its
            // original tip key, column count and formula.
            cellMark = (TooltipSpec) cellMark.clone();
            normalizeColumnName(cellMark);
            return getManuellPanel().createComponent(cellMark);
        }
        finally
        {
            editingFromTable = false;
        }
    }


    protected void normalizeColumnName(TooltipSpec cellMark)
    {
        // Turns a table column id into the field name the manual panel uses. A null tip key leaves
        // the mark unchanged.
        String columnName = cellMark.getTipKey();
        if (columnName == null)
        {
            return;
        }
        // strip the table prefix
        if (columnName.startsWith("WX1_") || columnName.startsWith("W21_")
            || columnName.startsWith("W31_") || columnName.startsWith("WX2_")
            || columnName.startsWith("W22_") || columnName.startsWith("W32_"))
        {
            // Every listed prefix is 4 characters long, so the same cut works for all of them:
            // WX2_ValorInfo becomes ValorInfo. Only prefixed keys get their column count reset to
            // -1 and their formula cleared.
            columnName = columnName.substring("ZX1_".length());
            cellMark.setColumnCount(-1);
            cellMark.setFormula(null);
        }
        // Only ValorInfo becomes ValorName and MainTaxClass becomes Rubrik. The other listed
        // names, and any unlisted name, stay the same. So WX2_ValorInfo ends as ValorName.
        if ("Currency".equals(columnName))
        {
            columnName = "Currency";
        }
        else if ("Amount".equals(columnName))
        {
            columnName = "Amount";
        }
        else if ("Interest".equals(columnName))
        {
            columnName = "Interest";
        }
        else if ("ValorNumber".equals(columnName))
        {
            columnName = "ValorNumber";
        }
        else if ("Code".equals(columnName))
        {
            columnName = "Code";
        }
        else if ("ValorKind".equals(columnName))
        {
            columnName = "ValorKind";
        }
        else if ("ValorInfo".equals(columnName))
        {
            columnName = "ValorName";
        }
        else if ("Buy".equals(columnName))
        {
            columnName = "Buy";
        }
        else if ("Sell".equals(columnName))
        {
            columnName = "Sell";
        }
        else if ("UnitTaxable".equals(columnName))
        {
            columnName = "UnitTaxable";
        }
        else if ("TaxableCHF".equals(columnName))
        {
            columnName = "TaxableCHF";
        }
        else if ("ReturnCHF".equals(columnName))
        {
            columnName = "ReturnCHF";
        }
        else if ("MainTaxClass".equals(columnName))
        {
            columnName = "Rubrik";
        }
        cellMark.setTipKey(columnName);
    }


    public Dimension getPreferredSize()
    {
        // Keeps the base class's preferred size.
        return super.getPreferredSize();
    }


    /**
     * This method initializes pauschalAnrechnungField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getPauschalAnrechnungField()
    {
        if (pauschalAnrechnungField == null)
        {
            // Unlike the other totals fields, this one and the US field are only made
            // non-editable. They stay enabled and keep their default look.
            pauschalAnrechnungField = new IFIntegerField();
            pauschalAnrechnungField.setColumns(10);
            pauschalAnrechnungField.setEditable(false);
        }

        return pauschalAnrechnungField;
    }


    /**
     * This method initializes rueckbehaltUsaField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getRueckbehaltUsaField()
    {
        if (rueckbehaltUsaField == null)
        {
            rueckbehaltUsaField = new IFIntegerField();
            rueckbehaltUsaField.setColumns(10);
            rueckbehaltUsaField.setEditable(false);
        }

        return rueckbehaltUsaField;
    }


    /**
     * This method initializes totalBetraegePanel
     *
     * @return com.calbetra.swing.IFMarkablePanel
     */
    private IFMarkablePanel getTotalBetraegePanel()
    {
        if (totalBetraegePanel == null)
        {
            // A 3 by 2 grid: captions in column 0, Steuerwert in column 1 and Ertrag in column 2.
            // Row 0 holds Rubrik A and row 1 Rubrik B.
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints20.gridy = 1;
            gridBagConstraints20.weighty = 1.0D;
            gridBagConstraints20.anchor = GridBagConstraints.CENTER;
            gridBagConstraints20.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints20.gridx = 2;
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 1;
            gridBagConstraints19.weighty = 1.0D;
            gridBagConstraints19.insets = new Insets(0, 0, 0, 1);
            gridBagConstraints19.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints19.gridy = 1;
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.anchor = GridBagConstraints.EAST;
            gridBagConstraints18.gridx = 0;
            gridBagConstraints18.gridy = 1;
            gridBagConstraints18.weighty = 1.0D;
            gridBagConstraints18.insets = new Insets(0, 0, 0, 2);
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints17.gridx = 2;
            gridBagConstraints17.gridy = 0;
            gridBagConstraints17.weightx = 1.0D;
            gridBagConstraints17.insets = new Insets(0, 0, 2, 0);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.weightx = 1.0D;
            gridBagConstraints11.insets = new Insets(0, 0, 2, 1);
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.gridx = 0;
            totalBetraegePanel = new IFMarkablePanel();
            totalBetraegePanel.setLayout(new GridBagLayout());
            // The model id makes the totals block addressable as a markable panel under
            // W22_TotalBetraege.
            totalBetraegePanel.setModelId("W22_TotalBetraege");
            totalBetraegePanel.add(getTotalRubrikALabel(), gridBagConstraints9);
            totalBetraegePanel.add(getTotalSteuerwertAField(), gridBagConstraints11);
            totalBetraegePanel.add(getTotalErtragAField(), gridBagConstraints17);
            totalBetraegePanel.add(getTotalRubrikBLabel(), gridBagConstraints18);
            totalBetraegePanel.add(getTotalSteuerwertBField(), gridBagConstraints19);
            totalBetraegePanel.add(getTotalErtragBField(), gridBagConstraints20);
        }

        return totalBetraegePanel;
    }


    public boolean canSave()
    {
        IFTableModel model = getTableUI().getModel();
        // Removes empty stored rows before saving. It walks backwards from the last stored row so
        // that each removal only shifts rows already checked. With stored rows 0 to 4 where 1 and
        // 3 are empty, it removes 3 and then 1.
        for (int row = model.getRowCount() - model.getWorkingRowCount() - 1; row >= 0; row--)
        {
            if (model.rowEmpty(row))
            {
                model.removeRow(row);
            }
        }
        // The base class decides whether saving may proceed once the empty rows are gone.
        return super.canSave();
    }


    /**
     * This method initializes schuldenPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSchuldenPanel()
    {
        if (schuldenPanel == null)
        {
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.anchor = GridBagConstraints.EAST;
            gridBagConstraints22.gridx = 1;
            gridBagConstraints22.gridy = 0;
            gridBagConstraints22.insets = new Insets(0, 4, 0, 0);
            // The label is created here, so onModelChanged relies on this panel having been built
            // during initialize.
            schuldenLabel = new JLabel();
            schuldenLabel.setText("Schulden und Schuldzinsen erfassen");
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints21.gridy = 0;
            gridBagConstraints21.gridx = 0;
            schuldenPanel = new JPanel();
            schuldenPanel.setLayout(new GridBagLayout());
            schuldenPanel.add(getSchuldenButton(), gridBagConstraints21);
            schuldenPanel.add(schuldenLabel, gridBagConstraints22);
        }

        return schuldenPanel;
    }


    /**
     * This method initializes schuldenButton
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getSchuldenButton()
    {
        if (schuldenButton == null)
        {
            schuldenButton = new IFDialogButton();
            schuldenButton.setToolTipText("Schuldenverzeichnis");
            schuldenButton.setActionCommand("SCHULDEN");
            // Not default-capable, so the root pane never makes it the Enter button.
            schuldenButton.setDefaultCapable(false);
        }

        return schuldenButton;
    }


    /**
     * Deletes the selected row; for entries imported from the previous year the user is offered an alternative
     * entry instead.
     */
    static class DeleteRowAction extends AbstractAction
    {
        /**
         * The action works on the owner's table, manual panel and data object directly.
         */
        final Wertschriften owner;


        public DeleteRowAction(Wertschriften owner)
        {
            // The bundle text under table.tooltip.deleterow serves as both the tooltip and the
            // name.
            this(owner, CoreBundle.getText("table.tooltip.deleterow"));
        }


        public DeleteRowAction(Wertschriften owner, String text)
        {
            this.owner = owner;
            // These string keys equal the Action.SHORT_DESCRIPTION and Action.NAME constants.
            putValue("ShortDescription", text);
            putValue("Name", text);
        }


        public void actionPerformed(ActionEvent e)
        {
            // Loads the selected row into the owner's data object first, so the imported flag
            // checked below belongs to that row.
            owner.saveRowValues(owner.getTableUI().getSelectedRowIndex());
            // The sale control's text names the suggested alternative in both the message and the
            // second button.
            String entryName = owner.getManuellPanel().getSaleEntryControl().getText();
            if (Boolean.TRUE.equals(owner.data.getImportedFromPreviousYear()))
            {
                // The last argument, 1, is passed along with the two button labels. Only choice 0,
                // Eintrag löschen, deletes the row.
                if (Alert.showYesNoAt(owner.getParent(), "Löschen bestätigen",
                    "Diese Wertschrift wurde aus dem Vorjahr importiert.\n Wir empfehlen, anstelle der Löschung ein "
                        + entryName + " zu erfassen.", new String[] { "Eintrag löschen", entryName + " erfassen" },
                    1) == 0)
                {
                    owner.getTableUI().deleteSelectedRow();
                }
                else
                {
                    // Choosing the alternative queues a DeleteRowRefresher built on this action
                    // with invokeLater, and the row is not deleted.
                    SwingUtilities.invokeLater(new DeleteRowRefresher(this));
                }
            }
            else
            {
                // Rows not imported from the previous year are deleted without asking.
                owner.getTableUI().deleteSelectedRow();
            }
        }
    }
}
