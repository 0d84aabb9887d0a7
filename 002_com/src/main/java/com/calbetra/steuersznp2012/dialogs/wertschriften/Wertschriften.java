/*
 * Runs a dialog for entering securities and account entries: a detail panel (WVManuell) sits above
 * a table of entries and their totals in a vertical split pane. Picking a table row copies that
 * row into the shared SZnPWVData through saveRow, and the detail panel edits that object.
 * saveEntry writes it back with storeToModel, stores a rule severity in the status column, then
 * moves the selection and recomputes the totals. Table-model callbacks set the dirty flag and
 * refresh the totals. The constructor builds the layout, applyDefaultTexts adds actions and a
 * global focus listener, and afterModelSet loads the data and wires the table. afterSave and
 * disconnect remove the focus listener.
 */
package com.calbetra.steuersznp2012.dialogs.wertschriften;

import com.calbetra.forms.analyse.ProblemWizard;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.i18n.Messages;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuer.wv.MarkDialog;
import com.calbetra.steuersznp2012.dialogs.kinder.SZHeaderRenderer;
import com.calbetra.steuersznp2012.dialogs.schulden.AnderePrivSchulden;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.model.SZnP2012IconConfig;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFMarkablePanel;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.AmountColumn;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.icon.IconColumn;
import com.calbetra.swing.table.icon.IconColumnRegistry;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.AppFonts;
import com.calbetra.util.ErrorLog;
import com.calbetra.font.Dialogs;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.MessageBox;
import com.calbetra.wizard.Wizard;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import com.calbetra.steuersznp2011.dialogs.wertschriften.Waehrungsrechner;

public class Wertschriften  extends FormDialog
  implements IFTableModelListener,
             IFTableSelectionController,
             IFTableSelectionListener,
             PropertyChangeListener
{
  private static final long serialVersionUID = 697464728150008585L;

  /**
   * Mirrors the maximize button: only updateMaximizeButton sets it, and adjustSplitDivider and
   * selectionChanged read it to decide whether to restore the divider.
   */
  private boolean tableMaximized = false;
  /**
   * True only while findComponent runs; it makes isSelectionAllowed skip the unsaved-entry prompt
   * and makes saveEntry leave the selection on the current row.
   */
  private boolean addingEntry = false;
  /**
   * Set by selectRowSilently so that selectionChanged ignores a selection the code makes itself
   * and does not reload wvData or prompt again.
   */
  private boolean selectingRow = false;
  /**
   * Only ever set to true in this class, by the table-model callbacks; isChanged and the CANCEL
   * prompt read it.
   */
  private boolean dirty = false;

  public static final int MODE_TABLE = 0;

  public static final int MODE_MANUELL = 1;

  /** Value indicating that no row is currently selected */
  public static final int NO_ROW = -1;

  // +++ Variables +++
  private IFTableModel tableModel;
  /**
   * Holds the entry being edited and is shared with the detail panel; loadData creates a new
   * instance, and saveRow refills it from whichever table row is selected.
   */
  private SZnPWVData wvData;
  private DeleteRowAction deleteRowAction = null;
  private JLabel totalRubrikALabel = null;
  private JLabel totalRubrikBLabel = null;
  private JPanel totalsPanel = null;
  private IFIntegerField totalErtragAField = null;
  private IFIntegerField totalErtragBField = null;
  private IFIntegerField totalSteuerwertAField = null;
  private IFIntegerField totalSteuerwertBField = null;
  private JPanel bottomPanel = null;
  private WVManuell manuellPanel = null;
  private IFIntegerField vstField = null;
  private JPanel vstPanel = null;
  private JLabel vstLabel = null;
  private JPanel tableAndTotalsPanel = null;
  private EditorButtons tableButtons = null;
  private JScrollPane tableScrollPane = null;
  private JLabel tableTitleLabel = null;
  private TableView tableUI = null;
  private IFButton maximizeButton = null;
  private JSplitPane splitPane = null;
  private IFButton updateQuotesButton = null;
  private IFIntegerField pauschalAnrechnungField = null;
  private IFIntegerField usaRueckbehaltField = null;
  private JLabel pauschalAnrechnungLabel = null;
  private JLabel usaRueckbehaltLabel = null;
  private IFMarkablePanel totalsMarkablePanel = null;
  private JPanel debtsPanel = null;
  private IFDialogButton debtsButton = null;
  private JLabel debtsLabel = null;
  /**
   * Sets where the selection moves after an entry is saved: zero or more is an offset from the
   * saved row, and a negative value counts back from the row count. With the default NO_ROW (-1)
   * and 6 rows, the selection goes to row 5, the last row.
   */
  int jumpRow = NO_ROW;
  /**
   * True when the wizard is a ProblemWizard; confirmUnsavedChanges then shows no message box, and
   * its result stays 0, which saves the pending entry.
   */
  boolean analyseMode = false;
  /**
   * Registered with the global KeyboardFocusManager in applyDefaultTexts, so each focus change
   * anywhere re-checks the default button for the selected row. afterSave and disconnect remove it
   * again; a listener left on the global manager would keep this dialog reachable and keep firing.
   */
  private PropertyChangeListener focusListener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt)
    {
      if ("focusOwner".equals(evt.getPropertyName())) { //$NON-NLS-1$
        updateManuellState((Component) evt.getNewValue(), getTableUI().getSelectedIndex());
      }
    }
  };
  private IFButton settingsButton = null;


  /**
   * This is the default constructor
   */
  public Wertschriften()
  {
    super();
    // initialize reaches every component through the lazy getters, so the whole layout exists once
    // the constructor returns.
    initialize();
  }

  /**
   * This method initializes deleteRowAction
   * 
   * @return com.calbetra.steuersznp2012.dialogs.wertschriften.Wertschriften.DeleteRowAction
   */
  private DeleteRowAction getDeleteRowAction()
  {
    // Created once, so both registerAction calls bind the same action instance to TAB_DEL_ROW.
    if (deleteRowAction == null) {
      deleteRowAction = new DeleteRowAction();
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
    if (totalRubrikALabel == null) {
      totalRubrikALabel = new JLabel();
      totalRubrikALabel.setName("JLabel1"); //$NON-NLS-1$
      totalRubrikALabel.setText("Total Rubrik A (mit VSt)"); //$NON-NLS-1$
    }
    return totalRubrikALabel;
  }

  /**
   * This method initializes vstLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getVstLabel()
  {
    if (vstLabel == null) {
      vstLabel = new JLabel();
      vstLabel.setName("JLabel2"); //$NON-NLS-1$
      vstLabel.setText("VSt Guthaben"); //$NON-NLS-1$
    }
    return vstLabel;
  }

  /**
   * This method initializes totalRubrikBLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getTotalRubrikBLabel()
  {
    if (totalRubrikBLabel == null) {
      totalRubrikBLabel = new JLabel();
      totalRubrikBLabel.setName("JLabel6"); //$NON-NLS-1$
      totalRubrikBLabel.setText("Total Rubrik B (ohne VSt)"); //$NON-NLS-1$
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
    // Row 0 holds the table block and takes all extra width and height; row 1 holds the totals,
    // which only stretch horizontally.
    if (bottomPanel == null) {
      bottomPanel = new JPanel();
      bottomPanel.setName("JPanel2"); //$NON-NLS-1$
      bottomPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.insets = new Insets(0, 4, 4, 4);
      // Calling the getter from inside its own initialization is safe here: the field is already
      // assigned, so the call returns the same panel instead of recursing.
      getBottomPanel().add(getTotalsPanel(), gridBagConstraints1);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.weighty = 1.0D;
      gridBagConstraints.insets = new Insets(4, 4, 4, 4);
      getBottomPanel().add(getTableAndTotalsPanel(), gridBagConstraints);
    }

    return bottomPanel;
  }

  /**
   * This method initializes vstPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getVstPanel()
  {
    // Stacks the label in row 0 above the read-only field in row 1, with the label anchored to the
    // left.
    if (vstPanel == null) {
      vstPanel = new JPanel();
      vstPanel.setName("JPanel3"); //$NON-NLS-1$
      vstPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 1;
      gridBagConstraints4.weightx = 1.0D;
      getVstPanel().add(getVstField(), gridBagConstraints4);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.weightx = 1.0D;
      gridBagConstraints3.insets = new Insets(0, 0, 1, 0);
      getVstPanel().add(getVstLabel(), gridBagConstraints3);
    }

    return vstPanel;
  }

  /**
   * This method initializes tableAndTotalsPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getTableAndTotalsPanel()
  {
    // Row 1 holds the title, the quote-update button, the maximize button, the settings button and
    // the editor buttons in columns 0 to 4. Row 2 holds the table scroll pane, which spans all
    // five columns and takes the extra space.
    if (tableAndTotalsPanel == null) {
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.gridx = 3;
      gridBagConstraints31.gridy = 1;
      gridBagConstraints31.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints31.anchor = GridBagConstraints.NORTHEAST;
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.fill = GridBagConstraints.VERTICAL;
      tableAndTotalsPanel = new JPanel();
      tableAndTotalsPanel.setName("JPanel4"); //$NON-NLS-1$
      tableAndTotalsPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 4;
      gridBagConstraints12.gridy = 1;
      gridBagConstraints12.anchor = GridBagConstraints.SOUTHEAST;
      gridBagConstraints12.weightx = 1.0D;
      gridBagConstraints12.insets = new Insets(0, 4, 4, 0);
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 2;
      gridBagConstraints11.gridwidth = 5;
      gridBagConstraints11.fill = GridBagConstraints.BOTH;
      gridBagConstraints11.weightx = 1.0D;
      gridBagConstraints11.weighty = 1.0D;
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 0;
      gridBagConstraints21.gridy = 1;
      gridBagConstraints21.anchor = GridBagConstraints.SOUTHWEST;
      gridBagConstraints21.weightx = 1.0D;
      gridBagConstraints21.insets = new Insets(0, 0, 4, 4);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints3.gridx = 2;
      gridBagConstraints3.gridy = 1;
      gridBagConstraints3.anchor = GridBagConstraints.CENTER;
      gridBagConstraints3.weightx = 1.0D;
      gridBagConstraints3.insets = new Insets(0, 4, 4, 4);
      gridBagConstraints13.gridx = 1;
      gridBagConstraints13.gridy = 1;
      gridBagConstraints13.insets = new Insets(0, 4, 4, 4);
      gridBagConstraints13.anchor = GridBagConstraints.CENTER;
      tableAndTotalsPanel.add(getTableTitleLabel(), gridBagConstraints21);
      tableAndTotalsPanel.add(getTableButtons(), gridBagConstraints12);
      tableAndTotalsPanel.add(getTableScrollPane(), gridBagConstraints11);
      tableAndTotalsPanel.add(getMaximizeButton(), gridBagConstraints3);
      tableAndTotalsPanel.add(getUpdateQuotesButton(), gridBagConstraints13);
      tableAndTotalsPanel.add(getSettingsButton(), gridBagConstraints31);
    }
    return tableAndTotalsPanel;
  }

  /**
   * This method initializes manuellPanel
   * 
   * @return com.calbetra.steuersznp2012.dialogs.wertschriften.WVManuell
   */
  private WVManuell getManuellPanel()
  {
    if (manuellPanel == null) {
      manuellPanel = new WVManuell();
      manuellPanel.setName("ManuellPanel"); //$NON-NLS-1$
    }
    return manuellPanel;
  }

  /**
   * This method initializes maximizeButton
   * 
   * @return com.calbetra.swing.IFButton
   */
  private IFButton getMaximizeButton()
  {
    // The initial icon and text match the state where the table is not enlarged;
    // updateMaximizeButton swaps them later, and the action command TABLE is handled in
    // handleAction.
    if (maximizeButton == null) {
      maximizeButton = new IFButton();
      maximizeButton.setName("MaximizeButton"); //$NON-NLS-1$
      maximizeButton.setText("Tabelle vergr\u00f6ssern");
      maximizeButton.setMargin(new Insets(1, 2, 1, 4));
      maximizeButton.setIconName("navigate_up"); //$NON-NLS-1$
      maximizeButton.setIconSize(0);
      maximizeButton.setActionCommand("TABLE"); //$NON-NLS-1$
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
    // The detail panel is the top component and the table-and-totals block is the bottom one;
    // "bottom" is the value of JSplitPane.BOTTOM, so add places the panel in that slot.
    if (splitPane == null) {
      splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
      splitPane.setName("SplitPane"); //$NON-NLS-1$
      splitPane.setTopComponent(getManuellPanel());
      getSplitPane().add(getBottomPanel(), "bottom"); //$NON-NLS-1$
    }
    return splitPane;
  }

  /**
   * This method initializes TableButtons
   * 
   * @return com.calbetra.swing.table.EditorButtons
   */
  private EditorButtons getTableButtons()
  {
    // The buttons get their table only in applyDefaultTexts, through setTable.
    if (tableButtons == null) {
      tableButtons = new EditorButtons();
      tableButtons.setName("TableButtons"); //$NON-NLS-1$
      tableButtons.setButtonsEnabled(true);
    }
    return tableButtons;
  }

  /**
   * This method initializes tableScrollPane
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getTableScrollPane()
  {
    // The vertical scroll bar is always shown; afterModelSet later installs a custom TableHeader
    // as the column header view.
    if (tableScrollPane == null) {
      tableScrollPane = new JScrollPane();
      tableScrollPane.setName("TableScrollpane"); //$NON-NLS-1$
      tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      tableScrollPane.setRequestFocusEnabled(false);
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
    if (tableTitleLabel == null) {
      tableTitleLabel = new JLabel();
      tableTitleLabel.setName("TableTitel"); //$NON-NLS-1$
      tableTitleLabel.setText("Erfasste Wertschriften"); //$NON-NLS-1$
    }
    return tableTitleLabel;
  }

  /**
   * This method initializes TableUI
   * 
   * @return com.calbetra.swing.table.TableView
   */
  private TableView getTableUI()
  {
    // The model id WX2_TABLE is also the tooltip key that findComponent routes into the detail
    // panel, and rule lookups in computeSeverity pass it too.
    if (tableUI == null) {
      tableUI = new TableView();
      tableUI.setName("TableUI"); //$NON-NLS-1$
      tableUI.setModelId("WX2_TABLE"); //$NON-NLS-1$
      tableUI.setUpdateMode(6);
      tableUI.setVisibleRowCount(4);
      tableUI.setBounds(0, 0, 160, 120);
      tableUI.setAlternateShading(true);
      tableUI.setSortConfirmationRequired(true);
      tableUI.setGridVisible(true);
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
    // The total fields are disabled and not editable but keep black disabled text, so the computed
    // values stay readable.
    if (totalErtragAField == null) {
      totalErtragAField = new IFIntegerField();
      totalErtragAField.setName("TotalErtragA"); //$NON-NLS-1$
      totalErtragAField.setOpaque(false);
      totalErtragAField.setColumns(10);
      totalErtragAField.setDisabledTextColor(java.awt.Color.black);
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
    if (totalErtragBField == null) {
      totalErtragBField = new IFIntegerField();
      totalErtragBField.setName("TotalErtragB"); //$NON-NLS-1$
      totalErtragBField.setOpaque(false);
      totalErtragBField.setColumns(10);
      totalErtragBField.setDisabledTextColor(java.awt.Color.black);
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
    // Column 0 holds the labels and column 1 the flat-rate and USA fields in rows 0 and 1. Column
    // 2 holds the VSt panel over rows 0 and 1 and the debts panel in row 2. Column 3 holds the A/B
    // totals panel over three rows.
    if (totalsPanel == null) {
      GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      gridBagConstraints24.gridx = 2;
      gridBagConstraints24.gridwidth = 1;
      gridBagConstraints24.insets = new Insets(0, 8, 0, 8);
      gridBagConstraints24.gridy = 2;
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 3;
      gridBagConstraints12.gridheight = 3;
      gridBagConstraints12.gridy = 0;
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 0;
      gridBagConstraints10.anchor = GridBagConstraints.WEST;
      gridBagConstraints10.gridy = 1;
      // These two labels are made here rather than through getters, so they exist only after
      // getTotalsPanel has run.
      usaRueckbehaltLabel = new JLabel();
      usaRueckbehaltLabel.setText("Total R\u00fcckbehalt USA");
      GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
      gridBagConstraints59.gridx = 0;
      gridBagConstraints59.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints59.gridy = 0;
      pauschalAnrechnungLabel = new JLabel();
      pauschalAnrechnungLabel.setText("Total pausch. Anrechnung");
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints11.gridy = 1;
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.gridx = 1;
      GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
      gridBagConstraints60.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints60.gridy = 0;
      gridBagConstraints60.anchor = GridBagConstraints.WEST;
      gridBagConstraints60.insets = new Insets(0, 0, 2, 0);
      gridBagConstraints60.gridx = 1;
      totalsPanel = new JPanel();
      totalsPanel.setName("TotalsPanel"); //$NON-NLS-1$
      totalsPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
      gridBagConstraints61.gridx = 2;
      gridBagConstraints61.gridy = 0;
      gridBagConstraints61.gridheight = 2;
      gridBagConstraints61.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints61.anchor = GridBagConstraints.NORTHEAST;
      gridBagConstraints61.weightx = 1.0D;
      gridBagConstraints61.insets = new Insets(0, 4, 0, 20);
      totalsPanel.add(getVstPanel(), gridBagConstraints61);
      totalsPanel.add(getPauschalAnrechnungField(), gridBagConstraints60);
      totalsPanel.add(getUsaRueckbehaltField(), gridBagConstraints11);
      totalsPanel.add(pauschalAnrechnungLabel, gridBagConstraints59);
      totalsPanel.add(usaRueckbehaltLabel, gridBagConstraints10);
      totalsPanel.add(getTotalsMarkablePanel(), gridBagConstraints12);
      totalsPanel.add(getDebtsPanel(), gridBagConstraints24);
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
    if (totalSteuerwertAField == null) {
      totalSteuerwertAField = new IFIntegerField();
      totalSteuerwertAField.setName("TotalSteuerwertA"); //$NON-NLS-1$
      totalSteuerwertAField.setOpaque(false);
      totalSteuerwertAField.setColumns(10);
      totalSteuerwertAField.setDisabledTextColor(java.awt.Color.black);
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
    if (totalSteuerwertBField == null) {
      totalSteuerwertBField = new IFIntegerField();
      totalSteuerwertBField.setName("TotalSteuerwertB"); //$NON-NLS-1$
      totalSteuerwertBField.setOpaque(false);
      totalSteuerwertBField.setColumns(10);
      totalSteuerwertBField.setDisabledTextColor(java.awt.Color.black);
      totalSteuerwertBField.setEditable(false);
      totalSteuerwertBField.setHorizontalAlignment(SwingConstants.RIGHT);
      totalSteuerwertBField.setUpdateMode(3);
      totalSteuerwertBField.setEnabled(false);
    }
    return totalSteuerwertBField;
  }

  /**
   * This method initializes vstField
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getVstField()
  {
    if (vstField == null) {
      vstField = new IFIntegerField();
      vstField.setName("VStField"); //$NON-NLS-1$
      vstField.setOpaque(false);
      vstField.setColumns(10);
      vstField.setDisabledTextColor(java.awt.Color.black);
      vstField.setEditable(false);
      vstField.setHorizontalAlignment(SwingConstants.RIGHT);
      vstField.setEnabled(false);
    }
    return vstField;
  }

  //--------------------------------------------------------------------------------
  /**
   * This method initializes this
   * 
   */
  private void initialize()
  {
    // Building the split pane builds every nested panel. This dialog listens to the debts and
    // settings buttons from here on; the quote button is wired in applyDefaultTexts and the
    // maximize button in afterModelSet.
    setHeaderVisible(true);
    setSubtitle("Formular 2 Wertschriften- und Guthabenverzeichnis"); //$NON-NLS-1$
    HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
    setName("WerteOhneVerrechnungssteuerabzug"); //$NON-NLS-1$
    setResizable(true);
    setSize(845, 645);
    add(getSplitPane(), "Center"); //$NON-NLS-1$
    setTitle("Wertschriften- und Guthabenverzeichnis"); //$NON-NLS-1$
    setFillMode(1);
    getDebtsButton().addActionListener(this);
    getSettingsButton().addActionListener(this);
  }

  @Override
  public void applyDefaultTexts()
  {
    // Sets the table up before data arrives: the delete action, the button bar's table link, the
    // quote button listener and the global focus listener. It also registers an icon source under
    // the name SZnP2012 that answers icons, a fallback icon and tooltips from SZnP2012IconConfig.
    getTableUI().setBackground(Color.WHITE);
    getTableUI().setScrollMode(2);
    getTableUI().registerAction("TAB_DEL_ROW", getDeleteRowAction()); //$NON-NLS-1$
    getTableButtons().setTable(getTableUI());
    getUpdateQuotesButton().addActionListener(this);
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("focusOwner", focusListener); //$NON-NLS-1$
    // Final so that the anonymous registry below can capture it; every icon, fallback and tooltip
    // request goes through this one config instance.
    final SZnP2012IconConfig icons = new SZnP2012IconConfig();
    IconColumnRegistry.register("SZnP2012", new IconColumnRegistry() { //$NON-NLS-1$
      public String getName()
      {
        return "SZnP2012"; //$NON-NLS-1$
      }

      public javax.swing.Icon getIcon(String key)
      {
        return icons.getIcon(key);
      }

      public javax.swing.Icon getDefaultIcon()
      {
        return icons.getFallbackIcon();
      }

      public String getTooltip(String key)
      {
        return icons.getMessage(key);
      }
    });
  }

  //--------------------------------------------------------------------------------
  @Override
  public boolean canClose()
  {
    // Closing goes ahead when nothing is pending, when the user discards, or when the pending
    // entry is saved with a valid result; cancelling the prompt or a failed validation keeps the
    // dialog open.
    return confirmUnsavedChanges("Sie haben einen neuen Eintrag erfasst, aber noch nicht gesichert.\n" + //$NON-NLS-1$
        "M\u00f6chten Sie den Eintrag erfassen, bevor Sie den Dialog schliessen?",  //$NON-NLS-1$
        "Sie haben einen Eintrag ver\u00e4ndert, aber noch nicht gesichert\n" //$NON-NLS-1$
            + "M\u00f6chten Sie die \u00c4nderung sichern, bevor Sie den Dialog schliessen?"); //$NON-NLS-1$
  }

  protected void loadData()
  {
    // Each call replaces wvData with a new object, so any earlier edit state is dropped; the
    // detail panel is bound to the new instance at the end.
    wvData = new SZnPWVData(2012);
    // The connection check runs later on the event queue, so the missing-list dialog appears only
    // after the current setup finishes; it gets the form model, not wvData.
    EventQueue.invokeLater(new Runnable() {
      public void run()
      {
        if (!wvData.hasConnection()) {
          IFDialog kde = new KurslisteFehlt(getOwnerFrame());

          kde.setModel2(getModel());
          kde.pack();
          kde.pack();
          kde.setVisible(true);
        }
      }
    });
    getManuellPanel().setData(wvData);
  }

  private void bindDeleteKey()
  {
    // Binds the same delete action again after the columns exist; applyDefaultTexts already did
    // this once.
    getTableUI().registerAction("TAB_DEL_ROW", getDeleteRowAction()); //$NON-NLS-1$
  }

  /**
   * Appends the columns in a fixed order: status, position, class, valor, kind, name, taxable
   * value and return. All model keys except the position column's index use the WX2_ prefix, which
   * saveEntry, the totals and the row deletion handler also use.
   */
  private void setupTableColumns()
  {
    final String prefix = "WX2_"; //$NON-NLS-1$

    // The status column reads WX2_severity, the cell that saveEntry fills; its icons come from the
    // registry lookup.
    IconColumn statusCol = new IconColumn("", prefix + "severity", 2); //$NON-NLS-1$ //$NON-NLS-2$
    statusCol.setIconSource(IconColumnRegistry.lookup("SZnP", new Integer[] { Integer.valueOf(2012) })); //$NON-NLS-1$
    getTableUI().appendColumn(statusCol);
    IFTableColumn posCol = new NumberColumn("Nr.", "index", 3);  //$NON-NLS-1$ //$NON-NLS-2$
    posCol.setReadonly(true);
    getTableUI().appendColumn(posCol);
    IFTableColumn taxClassCol = new TextColumn("VSt", prefix + "TaxClasses", 7);   //$NON-NLS-1$ //$NON-NLS-2$
    taxClassCol.setAlignment(SwingConstants.CENTER);
    String tooltipText = "<html>A = mit Verrechnungssteuer, <br>B = ohne Verrechnungssteuer, <br>D = pauschale Steueranrechnung DA-1/R-US</html>"; //$NON-NLS-1$
    // The header renderer shows the help text built above, which explains the codes A, B and D in
    // this column.
    taxClassCol.setHeaderRenderer(new SZHeaderRenderer(SZHeaderRenderer.ButtonLocation.AFTER, 17));
    ((SZHeaderRenderer) taxClassCol.getHeaderRenderer()).setText("VSt"); //$NON-NLS-1$
    ((SZHeaderRenderer) taxClassCol.getHeaderRenderer()).setHelpText(tooltipText);
    taxClassCol.setSortable(true);
    getTableUI().appendColumn(taxClassCol);
    IFTableColumn valorNrCol = new TextColumn("Konto/Valor", prefix + "ValorNumber", 19);  //$NON-NLS-1$ //$NON-NLS-2$
    getTableUI().appendColumn(valorNrCol);
    IFTableColumn valorKindCol = new TextColumn("Art", prefix + "ValorKind", 3); //$NON-NLS-1$ //$NON-NLS-2$
    valorKindCol.setAlignment(SwingConstants.CENTER);
    valorKindCol.setSortable(true);
    getTableUI().appendColumn(valorKindCol);
    IFTableColumn nameCol = new TextColumn("Bezeichnung", prefix + "ValorName", 50);  //$NON-NLS-1$ //$NON-NLS-2$
    nameCol.setSortable(true);
    getTableUI().appendColumn(nameCol);
    // Both amount columns receive the same four codes: A, B, D and X.
    IFTableColumn wertCol = new AmountColumn("Steuerwert", prefix + "TaxableCHF", 12, //$NON-NLS-1$ //$NON-NLS-2$
        new String[] { "A", "B", "D", "X" });  //$NON-NLS-1$
    ((AmountColumn) wertCol).setHeaderAlignment(SwingConstants.CENTER);
    ((AmountColumn) wertCol).setCellAlignment(SwingConstants.CENTER);
    getTableUI().appendColumn(wertCol);
    IFTableColumn ertragCol = new AmountColumn("Bruttoertrag", prefix + "ReturnCHF", 12, //$NON-NLS-1$ //$NON-NLS-2$
        new String[] { "A", "B", "D", "X" });  //$NON-NLS-1$
    ((AmountColumn) ertragCol).setHeaderAlignment(SwingConstants.CENTER);
    ((AmountColumn) ertragCol).setCellAlignment(SwingConstants.CENTER);
    getTableUI().appendColumn(ertragCol);
  }

  @Override
  public void onFormDataChanged(ExtendedFormData source)
  {
    // After the superclass handles the change, each new form data object gets these two ids added
    // as persistent.
    super.onFormDataChanged(source);
    source.addPersistentId("W22_TaxClassViewAB"); //$NON-NLS-1$
    source.addPersistentId("W32_TaxClassViewDARUS"); //$NON-NLS-1$
  }

  /** The list loads its data itself, in afterModelSet. */
  @Override
  protected boolean loadsDataWhenBound() {
    return false;
  }

  @Override
  public void afterModelSet()
  {
    // debtsLabel has no getter; it was created by getDebtsPanel during initialize, so it is not
    // null here.
    debtsLabel.setFont(AppFonts.getDefaultFont());
    // loadData must run first: the log line and everything below read wvData.
    loadData();
    ErrorLog.info(getClass().getName() + ": has connection? " + wvData.hasConnection()); //$NON-NLS-1$

    DialogUtilities.loadSpouseData(getData());

    // Initialize Table UI
    getTableScrollPane().setColumnHeaderView(new TableHeader(getTableUI().getHeaderModel(), getTableUI()));
    setupTableColumns();
    getTableUI().setVisibleRowCount(4);
    getMaximizeButton().addActionListener(this);
    getSplitPane().addPropertyChangeListener("lastDividerLocation", this); //$NON-NLS-1$
    tableModel = getTableUI().getTableModel();
    getTableUI().getSelectionHandler().addSelectionListener((IFTableSelectionListener) this);
    getTableUI().getSelectionHandler().setSelectionController((IFTableSelectionController) this);
    tableModel.addModelListener(this);
    validate();
    getTableUI().selectRow(tableModel.getRowCount() - 1);

    // The totals are filled before the default button is set up, and the jump preference and
    // analyse mode are read last, before the user can save anything.
    refreshTaxTotals();
    refreshTotals();
    updateManuellState(getDialog().getFocusOwner(), getTableUI().getSelectedIndex());
    bindDeleteKey();

    loadJumpPreference();
    updateAnalyseMode();
  }

  private void updateAnalyseMode()
  {
    // Assumes the dialog is an IFWizardDialog; any other dialog type makes the cast fail.
    analyseMode = ((IFWizardDialog) getDialog()).getWizard() instanceof ProblemWizard;
  }

  private void loadJumpPreference()
  {
    // Re-read after the preference dialog closes; NO_ROW is used when the preference is not set.
    jumpRow = DocumentApplication.getInstance().getPreferences().getInt("X_WertschriftenJump", NO_ROW); //$NON-NLS-1$
  }

  public void saveRow(int row)
  {
    // Despite its name, this copies the table row into wvData (loadFromModel); saveEntry uses
    // storeToModel to write the other way.
    wvData.loadFromModel(getTableUI().getTableModel(), row, "WX2_"); //$NON-NLS-1$
  }

  /** 
   * Rearrange the split pane according to the current table mode
   */
  protected void adjustSplitDivider()
  {
    // Collapses or restores the detail panel. When the table is not enlarged, the divider goes to
    // 0, which hides the top panel so the table fills the height. When it is enlarged, the divider
    // goes back to its last location, but not above the minimum. The flag itself changes later, in
    // propertyChange.
    if (isTableMaximized()) {
      getSplitPane().setDividerLocation(
          Math.max(getSplitPane().getMinimumDividerLocation(), getSplitPane().getLastDividerLocation()));
    }
    else {
      getSplitPane().setDividerLocation(0);
    }
  }

  @Override
  public void handleAction(Component source, String action, Object obj)
  {
    // Dispatches on the action string; any action not matched here goes to the superclass.
    if ("MARK".equals(action)) { //$NON-NLS-1$
      MarkDialog ka = new MarkDialog(getOwnerFrame());
      ka.pack();
      ka.pack();
      ka.positionNear(getDialog());
      ka.setVisible(true);
    }
    else if (action.equals("ADD_ENTRY")) { //$NON-NLS-1$
      saveEntry(true, false);
    }
    else if (action.equals("MODIFY_ENTRY")) { //$NON-NLS-1$
      saveEntry(false, false);
    }
    else if (action.equals("CANCEL")) { //$NON-NLS-1$
      // Asks only when a table change set dirty; option 0 (discard) passes CANCEL on, while option
      // 1 or closing the box keeps the dialog open.
      if (dirty) {
        int res = Dialogs.askOption(this, //
            "Warnung", //$NON-NLS-1$
            "M\u00f6chten Sie wirklich Ihre \u00c4nderungen im Wertschriftenverzeichnis verwerfen?", //$NON-NLS-1$
            new String[] { "Verwerfen", "Abbrechen" }); //$NON-NLS-1$ //$NON-NLS-2$
        if (res == 0) {
          super.handleAction(source, action, obj);
        }
      }
      else {
        super.handleAction(source, action, obj);
      }
    }
    else if (action.equals("TABLE")) { //$NON-NLS-1$
      // The focus request is queued so it runs after the divider change and the re-enable have
      // been processed.
      getMaximizeButton().setEnabled(false);
      adjustSplitDivider();
      getMaximizeButton().setEnabled(true);
      SwingUtilities.invokeLater(new Runnable() {
        public void run()
        {
          getMaximizeButton().requestFocus();
        }
      });
    }
    else if (action.equals("UpdateKurslistenEintraege")) { //$NON-NLS-1$
      int ans = Dialogs.askOption(this, //
          "Sicherheitsabfrage", //$NON-NLS-1$
          "M\u00f6chten Sie bei allen Wertschriften mit g\u00fcltiger Valor-Nummer, \n" //$NON-NLS-1$
              + "den aktuellen Steuerwert und Ertrag einsetzen?\n\n" //$NON-NLS-1$
              + "Bereits vorhandene Eintr\u00e4ge werden dadurch ersetzt.", //$NON-NLS-1$
          new String[] { "Ersetzen", "Abbrechen" }); //$NON-NLS-1$ //$NON-NLS-2$
      // Replaces the values only after the user confirms with option 0.
      if (ans == 0) {
        updateQuotes();
      }
    }
    else if (action.equals("SCHULDEN")) { //$NON-NLS-1$
      // The debts dialog edits the same form model as this dialog.
      IFDialog wd = DialogFactory.createDialog(new AnderePrivSchulden(), getOwnerFrame());

      wd.setModel2(getModel());
      wd.setVisible(true);
    }
    else if (action.equals("WERTSCHRIFTENPREFS")) { //$NON-NLS-1$
      DocumentApplication.getInstance().showPreferences(getOwnerFrame(), "Wertschriftenverzeichnis"); //$NON-NLS-1$
      // Reloaded right away so that the next saveEntry uses the new jump setting.
      loadJumpPreference();
    }
    else if (action.equals("KURS")) { //$NON-NLS-1$
      IFDialog kde = new Waehrungsrechner(getOwnerFrame());

      // The currency calculator gets wvData, the current entry, instead of the form model.
      kde.setModel2(wvData);
      kde.pack();
      kde.centerOn(getDialog());
      kde.setVisible(true);
    }
    else {
      super.handleAction(source, action, obj);
    }
  }

  /**
   * Registered only for lastDividerLocation. A divider above the minimum location means the top
   * panel is collapsed, so updateMaximizeButton(false) marks the table as enlarged. Clicking twice
   * traces as divider 0, then enlarged, then restored, then not enlarged.
   */
  public void propertyChange(PropertyChangeEvent e)
  {
    if (e.getSource() == getSplitPane()) {
      if ((getSplitPane().getDividerLocation() < getSplitPane().getMinimumDividerLocation())) {
        updateMaximizeButton(false);
      }
      else {
        updateMaximizeButton(true);
      }
    }
  }

  public void rowsInserted(IFTableModelEvent e)
  {
    // Events are checked against tableModel so that only this table's model counts.
    if (e.getSource() == tableModel) {
      dirty = true;
      refreshTaxTotals();
      refreshTotals();
    }
  }

  public void rowsDeleted(IFTableModelEvent e)
  {
    // Recomputes only what the changed column affects: the class column changes both sums, the
    // taxable column only the tax totals, the return column only the return totals, and column -1
    // both. The default button is then updated for the row where the change started.
    if (e.getSource() == tableModel) {
      dirty = true;
      if (e.getColumn() == tableModel.getColumnIndex("WX2_TaxClasses")) { //$NON-NLS-1$
        refreshTaxTotals();
        refreshTotals();
      }
      else if (e.getColumn() == tableModel.getColumnIndex("WX2_TaxableCHF")) { //$NON-NLS-1$
        refreshTaxTotals();
      }
      else if (e.getColumn() == tableModel.getColumnIndex("WX2_ReturnCHF")) { //$NON-NLS-1$
        refreshTotals();
      }
      if (e.getColumn() == -1) {
        refreshTaxTotals();
        refreshTotals();
      }
      updateManuellState(getDialog().getFocusOwner(), e.getStart());
    }
  }

  public void tableChanged(IFTableModelEvent e)
  {
    // Unlike the other callbacks, this one does not check the event source.
    dirty = true;
  }

  public void rowsUpdated(IFTableModelEvent e)
  {
    if (e.getSource() == tableModel) {
      dirty = true;
      refreshTaxTotals();
      refreshTotals();
    }
  }

  /**
   * Saves the detail panel into the table; the return value is false only when validation fails
   * and force is false. Input is committed before validation. An insert writes into the last row
   * and clears the imported flag; a modify writes into the selected row. The status cell gets the
   * rule severity, and "warn" is stored as "ok.checked". The selection then moves as jumpRow says.
   * Example: row 2 with jumpRow 1 moves to 3; with jumpRow -1 and 6 rows it moves to 5.
   */
  public boolean saveEntry(boolean insertNew, boolean force)
  {
    wvData.commitInput();
    if (!force && !isManuellValid()) {
      return false;
    }
    int row = getTableUI().getSelectedIndex();
    final String prefix = "WX2_"; //$NON-NLS-1$
    int targetRow = row;

    if (insertNew) {
      wvData.setImported(Boolean.FALSE);
      targetRow = tableModel.getRowCount() - 1;
      wvData.storeToModel(tableModel, targetRow, prefix);
    }
    else {
      wvData.storeToModel(tableModel, row, prefix);
    }

    // computeSeverity reads the selected index, which still points to the saved row because the
    // selection moves only further down.
    String severityValue = computeSeverity();
    if ("warn".equals(severityValue)) { //$NON-NLS-1$
      severityValue = "ok.checked"; //$NON-NLS-1$
    }
    wvData.setSeverity(severityValue);
    tableModel.setValue(targetRow, tableModel.getColumnIndex(prefix + "severity"), severityValue); //$NON-NLS-1$

    int newRow = row;

    if (addingEntry) {
      newRow = row;
    }
    else {
      if (jumpRow >= 0) {
        newRow = row + jumpRow;
      }
      else {
        newRow = tableModel.getRowCount() + jumpRow;
      }
    }
    // The selection is changed silently, so selectionChanged does not run; saveRow then loads the
    // new row into wvData directly.
    selectRowSilently(newRow);
    saveRow(newRow);
    updateManuellState(getDialog().getFocusOwner(), newRow);
    refreshTaxTotals();
    refreshTotals();
    setDirty(true);

    // Focus goes back to the detail panel after the current events, ready for the next entry.
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        getManuellPanel().requestFocus();
      }
    });
    return true;
  }

  private String computeSeverity()
  {
    // A type without rules gives no severity.
    FormsDocument source = (FormsDocument) ((ExtendedFormData) getModel()).getSource();
    // Looks up rules by the document type of the form model's source; this assumes the model is an
    // ExtendedFormData whose source is a FormsDocument.
    com.calbetra.forms.analyse.RulesManager rules = FormsDocumentRegistry.getInstance().getRulesManager(source.getDocType());
    if (rules == null || !rules.hasRoot())
      return null;
    return rules.getRuleText(getModel(), getTableUI().getModelId(), getTableUI().getSelectedIndex());
  }

  public void selectionChanged(IFTableSelectionEvent e)
  {
    // Skipped while selectRowSilently runs. Otherwise it loads the new row into wvData, updates
    // the default button, restores the detail panel if the table is enlarged, and calls endUpdate
    // last.
    if (!selectingRow) {
      int i = getTableUI().getSelectedIndex();
      if (i != NO_ROW) {
        saveRow(i);
      }
      updateManuellState(getDialog().getFocusOwner(), i);
      if (isTableMaximized()) {
        adjustSplitDivider();
      }
      wvData.endUpdate();
    }
  }

  /**
   * Asked by the table's selection handler before the selection changes; false keeps the current
   * row.
   */
  public boolean isSelectionAllowed()
  {
    // select is always allowed when adding a new entry
    if (addingEntry) {
      return true;
    }
    String msg1 = "Sie haben einen neuen Eintrag erstellt, aber noch nicht gesichert\n" //$NON-NLS-1$
        + "M\u00f6chten Sie den Eintrag erfassen, bevor Sie die Anzeige wechseln?"; //$NON-NLS-1$
    String msg2 = "Sie haben einen Eintrag ver\u00e4ndert, aber noch nicht gesichert.\n" //$NON-NLS-1$
        + "M\u00f6chten Sie die \u00c4nderungen sichern, bevor Sie die Anzeige wechseln?"; //$NON-NLS-1$

    return confirmUnsavedChanges(msg1, msg2);
  }

  /**
   * Returns true at once when wvData is not updating. Otherwise no selection or the last row
   * counts as the new-entry row and picks msg1 and an insert; any other row picks msg2 and a
   * modify. Option 0 saves and returns the save result, option 1 discards and returns true, and
   * option 2, the default, returns false. Example: row 3 of 4 rows is the last row, so saving
   * inserts.
   */
  private boolean confirmUnsavedChanges(String msg1, String msg2)
  {
    if (wvData.isUpdating()) {
      int row = getTableUI().getSelectedIndex();
      boolean emptyRowSelected =
          row < 0 || row == getTableUI().getViewRowCount() - 1;
      String message = emptyRowSelected ? msg1 : msg2;
      int result = 0;
      if (!analyseMode) {
        result = MessageBox.askOptionWithDefault(this, "Ungesicherter Eintrag", message, //$NON-NLS-1$
            new String[] { "\u00c4nderungen sichern", "Verwerfen", "Abbrechen" }, 2); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }

      if (result == 0) {
        if (emptyRowSelected) {
          return saveEntry(true, false);
        }
        else {
          return saveEntry(false, false);
        }
      }
      else if (result == 1) {
        return true;
      }
      return false; // cancel
    }
    return true; // selection is allowed
  }

  public boolean isManuellValid()
  {
    return getManuellPanel().validateEntry();
  }

  @Override
  public boolean isChanged()
  {
    // A pending detail edit counts as a change even when no table event has set dirty.
    return dirty || wvData.isUpdating();
  }

  private void selectRowSilently(int row)
  {
    // The finally block resets the flag even if selectRow throws; otherwise selectionChanged would
    // stay suppressed.
    try {
      selectingRow = true;
      getTableUI().selectRow(row);
      updateManuellState(getDialog().getFocusOwner(), row);
    }
    finally {
      selectingRow = false;
    }
  }

  protected void updateMaximizeButton(boolean unmaximized)
  {
    // The argument is true when the table is not enlarged: icon navigate_up and text
    // "vergrössern". False gives navigate_down and "verkleinern". The flag stores the opposite of
    // the argument.
    String iconName = "navigate_" + (unmaximized ? "up" : "down");  //$NON-NLS-1$//$NON-NLS-2$
    String actionName = "Tabelle " + (unmaximized ? "vergr\u00f6ssern" : "verkleinern");  //$NON-NLS-1$//$NON-NLS-2$
    // Update button icon and text
    getMaximizeButton().setIconName(iconName);
    getMaximizeButton().setText(actionName);
    getMaximizeButton().repaint();
    tableMaximized = !unmaximized;
  }

  protected boolean isTableMaximized()
  {
    return tableMaximized;
  }

  public void updateManuellState(Component c, int viewIndex)
  {
    final IFDialog dialog = getDialog();

    Wizard page = ((IFWizardDialog) dialog).getWizard();
    // Copy mode is on only when a row is selected and that row is not empty; this is set even in
    // the problem wizard, which returns right after.
    boolean isEmptyRow = getTableUI().getTableModel().rowEmpty(viewIndex);
    getManuellPanel().setCopyMode(viewIndex != NO_ROW && !isEmptyRow);
    if (page instanceof ProblemWizard) {
      return;
    }

    final String action;

    // No selection gives no button. The last row gives ADD_ENTRY only when focus is inside the
    // detail area. Any other row gives MODIFY_ENTRY. The change is queued, and with no action the
    // dialog's onLoaded runs instead.
    if (viewIndex == NO_ROW) {
      action = null;
    }
    else if (viewIndex == getTableUI().getViewRowCount() - 1) {
      if (getManuellPanel().isInDetailArea(c)) {
        action = "ADD_ENTRY"; //$NON-NLS-1$
      }
      else {
        action = null;
      }
    }
    else {
      action = "MODIFY_ENTRY"; //$NON-NLS-1$
    }
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        if (action != null) {
          getManuellPanel().updateDefaultButton(action);
        }
        else {
          dialog.onLoaded();
        }
      }
    });
  }

  private void refreshTotals()
  {
    // tableModel is null until afterModelSet, so calls made earlier do nothing.
    if (tableModel != null) {

      Object valueA = wvData.sumReturnChfA(tableModel, "WX2_"); //$NON-NLS-1$

      // Example: a category-A gross return of 1000 gives a VSt credit of 350 in the field below.
      getTotalErtragAField().setValue(valueA);
      // VSt credit: 35% of the gross return of category A
      getVstField().setValue(BooleanUtil.multiply(valueA, 0.35));

      getTotalErtragBField().setValue(wvData.sumReturnChfB(tableModel, "WX2_")); //$NON-NLS-1$
    }
  }

  private void refreshTaxTotals()
  {
    // Guarded by getData() instead of tableModel; it sums the A and B taxable values and the two D
    // totals.
    if (getData() != null) {
      getTotalSteuerwertAField().setValue(wvData.sumTaxableChfA(tableModel, "WX2_")); //$NON-NLS-1$
      getTotalSteuerwertBField().setValue(wvData.sumTaxableChfB(tableModel, "WX2_")); //$NON-NLS-1$
      getPauschalAnrechnungField().setValue(wvData.sumFlatRateD(tableModel, "WX2_")); //$NON-NLS-1$
      getUsaRueckbehaltField().setValue(wvData.sumWithheldUsaD(tableModel, "WX2_")); //$NON-NLS-1$
    }
  }

  /** 
   * This method initializes updateQuotesButton
   * 
   * @return com.calbetra.swing.IFButton
   */
  private IFButton getUpdateQuotesButton()
  {
    if (updateQuotesButton == null) {
      updateQuotesButton = new IFButton();
      updateQuotesButton.setText("Kurslistenwerte aktualisieren"); //$NON-NLS-1$
      updateQuotesButton.setActionCommand("UpdateKurslistenEintraege"); //$NON-NLS-1$
    }
    return updateQuotesButton;
  }

  void updateQuotes()
  {
    final String prefix = "WX2_"; //$NON-NLS-1$

    // Each saved row goes through a separate SZnPWVData, loaded and stored back in place, so the
    // dialog's own wvData is left untouched.
    SZnPWVData memData = new SZnPWVData(2012);
    IFTableModel table = getTableUI().getTableModel();
    // Working rows at the end are skipped: 10 rows with 1 working row covers rows 0 to 8.
    int rowCount = table.getRowCount() - table.getWorkingRowCount();
    StringBuffer withTaxValue = new StringBuffer();
    StringBuffer withoutTaxValue = new StringBuffer();

    for (int row = 0; row < rowCount; row++) {
      memData.loadFromModel(table, row, prefix);
      memData.storeToModel(table, row, prefix);

      if (memData.hasRecord()) {
        if (memData.isUnchanged()) {
          appendValue(withTaxValue, memData.getValor());
        }
        else {
          appendValue(withoutTaxValue, memData.getValor());
        }
      }
    }
    // Marks the document as changed after every row has been processed.
    Dialogs.showInfo(this, new String("Die Kurslistenwerte wurden aktualisiert.")); //$NON-NLS-1$
    setDirty(true);
  }

  private void appendValue(StringBuffer buf, Object obj)
  {
    // Joins values with ", ", with no separator before the first: adding "a" and then "b" gives
    // "a, b".
    if (buf.length() > 0) {
      buf.append(", "); //$NON-NLS-1$
    }
    buf.append(obj);
  }

  @Override
  public IFComponent findComponent(TooltipSpec model)
  {
    // Tooltip specs for anything other than the table go to the superclass; table specs are
    // redirected to a field of the detail panel.
    if (!"WX2_TABLE".equals(model.getTipKey())) { //$NON-NLS-1$
      return super.findComponent(model);
    }
    try {
      // The flag stays set until the finally block, so the selection change below skips the
      // unsaved-entry prompt and saveEntry keeps its row.
      addingEntry = true;
      int rowIndex = getTableUI().getSelectedIndex();
      int targetRow = model.getOrder();
      if (rowIndex != targetRow) {
        // Only a saved row is saved, without validation, before switching; with 5 view rows and 1
        // working row, that means rows 0 to 3.
        if (rowIndex >= 0 && rowIndex < getTableUI().getViewRowCount() - getTableUI().getWorkingRowCount()) {
          saveEntry(false, true);
        }
        getTableUI().selectRow(targetRow);
      }
      // Cloned so that normalizeColumn changes a copy and the caller's spec stays as it was.
      model = (TooltipSpec) model.clone();
      normalizeColumn(model);
      return getManuellPanel().findComponent(model);
    }
    finally {
      addingEntry = false;
    }
  }

  protected void normalizeColumn(TooltipSpec model)
  {
    // Maps a table key to a detail-panel field key; a null key leaves the spec unchanged.
    String col = model.getKey();

    if (col == null) {
      return;
    }
    // A key made of W, then X, 2 or 3, then 1 or 2, then an underscore loses those four characters
    // and its order and tip key. Example: WX2_ValorInfo becomes ValorInfo and then ValorName, and
    // W31_MainTaxClass becomes Rubrik. Keys without the prefix still get the renaming below.
    if (col.matches("W[X23][12]_.*")) { //$NON-NLS-1$
      // Only the length of this literal is used, which is 4.
      col = col.substring("W??_".length()); //$NON-NLS-1$
      model.setOrder(-1);
      model.setTipKey(null);
    }

    if ("ValorInfo".equals(col)) { //$NON-NLS-1$
      col = "ValorName"; //$NON-NLS-1$
    }
    else if ("MainTaxClass".equals(col)) { //$NON-NLS-1$
      col = "Rubrik"; //$NON-NLS-1$
    }
    model.setKey(col);
  }

  /**
   * This method initializes pauschalAnrechnungField	
   * 	
   * @return com.calbetra.swing.IFIntegerField	
   */
  private IFIntegerField getPauschalAnrechnungField()
  {
    // Both D-total fields are read-only and are filled only by refreshTaxTotals.
    if (pauschalAnrechnungField == null) {
      pauschalAnrechnungField = new IFIntegerField();
      pauschalAnrechnungField.setColumns(10);
      pauschalAnrechnungField.setEditable(false);
    }
    return pauschalAnrechnungField;
  }

  /**
   * This method initializes usaRueckbehaltField	
   * 	
   * @return com.calbetra.swing.IFIntegerField	
   */
  private IFIntegerField getUsaRueckbehaltField()
  {
    if (usaRueckbehaltField == null) {
      usaRueckbehaltField = new IFIntegerField();
      usaRueckbehaltField.setColumns(10);
      usaRueckbehaltField.setEditable(false);
    }
    return usaRueckbehaltField;
  }

  private IFMarkablePanel getTotalsMarkablePanel()
  {
    // Row 0 holds the A label with its taxable and return fields, and row 1 holds the same for B;
    // the model id is the marking key for the whole block.
    if (totalsMarkablePanel == null) {
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints20.gridy = 1;
      gridBagConstraints20.weighty = 1.0D;
      gridBagConstraints20.anchor = GridBagConstraints.CENTER;
      gridBagConstraints20.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints20.gridx = 2;
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 1;
      gridBagConstraints6.weighty = 1.0D;
      gridBagConstraints6.insets = new Insets(0, 0, 0, 1);
      gridBagConstraints6.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints6.gridy = 1;
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.anchor = GridBagConstraints.EAST;
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 1;
      gridBagConstraints4.weighty = 1.0D;
      gridBagConstraints4.insets = new Insets(0, 0, 0, 2);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.insets = new Insets(0, 0, 2, 1);
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints18.gridy = 0;
      gridBagConstraints18.gridx = 0;
      totalsMarkablePanel = new IFMarkablePanel();
      totalsMarkablePanel.setLayout(new GridBagLayout());
      totalsMarkablePanel.setModelId("W22_TotalBetraege"); //$NON-NLS-1$
      totalsMarkablePanel.add(getTotalRubrikALabel(), gridBagConstraints18);
      totalsMarkablePanel.add(getTotalSteuerwertAField(), gridBagConstraints2);
      totalsMarkablePanel.add(getTotalErtragAField(), gridBagConstraints);
      totalsMarkablePanel.add(getTotalRubrikBLabel(), gridBagConstraints4);
      totalsMarkablePanel.add(getTotalSteuerwertBField(), gridBagConstraints6);
      totalsMarkablePanel.add(getTotalErtragBField(), gridBagConstraints20);
    }
    return totalsMarkablePanel;
  }
  /**
   * Prepares this dialog for destruction
   * 
   * @see com.calbetra.ui.base.BaseDialog#cleanup()
   */
  @Override
  public void afterSave()
  {
    // remove empty rows
    IFTableModel tmodel = getTableUI().getTableModel();
    // Walks backwards from the last saved row to row 0 and skips the working rows, so removing a
    // row never shifts a row still to be checked. Example: with 5 rows and 1 working row, rows 3
    // down to 0 are tested.
    for (int i = tmodel.getRowCount() - tmodel.getWorkingRowCount() - 1; i >= 0; i--) {
      if (tmodel.rowEmpty(i)) {
        tmodel.removeRow(i);
      }
    }

    // The focus listener goes before the superclass finishes; disconnect removes it again, and
    // removing a listener that is not registered does nothing.
    KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("focusOwner", focusListener); //$NON-NLS-1$
    super.afterSave();
  }

  /**
   * This method initializes debtsPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getDebtsPanel()
  {
    // debtsLabel is created only here; afterModelSet later sets its font.
    if (debtsPanel == null) {
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.anchor = GridBagConstraints.EAST;
      gridBagConstraints9.gridx = 1;
      gridBagConstraints9.gridy = 0;
      gridBagConstraints9.insets = new Insets(0, 4, 0, 0);
      debtsLabel = new JLabel();
      debtsLabel.setText("Schulden und Schuldzinsen erfassen");
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints8.gridy = 0;
      gridBagConstraints8.gridx = 0;
      debtsPanel = new JPanel();
      debtsPanel.setLayout(new GridBagLayout());
      debtsPanel.add(getDebtsButton(), gridBagConstraints8);
      debtsPanel.add(debtsLabel, gridBagConstraints9);
    }
    return debtsPanel;
  }

  /**
   * This method initializes debtsButton	
   * 	
   * @return com.calbetra.swing.IFDialogButton	
   */
  private IFDialogButton getDebtsButton()
  {
    if (debtsButton == null) {
      debtsButton = new IFDialogButton();
      debtsButton.setToolTipText("Schuldenverzeichnis");
      debtsButton.setActionCommand("SCHULDEN");
      // Not default capable, so Enter in the dialog never triggers the debts dialog.
      debtsButton.setDefaultCapable(false);
    }
    return debtsButton;
  }
  /**
   * This method initializes settingsButton	
   * 	
   * @return com.calbetra.swing.IFButton	
   */
  private IFButton getSettingsButton()
  {
    if (settingsButton == null) {
      settingsButton = new IFButton();
      // The icon loads from a class-relative resource whose path AppFonts gives.
      settingsButton.setIcon(new ImageIcon(getClass().getResource(AppFonts.getIconPath("gear_replace", 1, false))));
      settingsButton.setActionCommand("WERTSCHRIFTENPREFS");
      settingsButton.setMargin(new Insets(0, 5, 0, 5));
      settingsButton.setBorderPainted(true);
      settingsButton.setContentAreaFilled(true);
      settingsButton.setText("Eingabevariante \u00e4ndern");
    }
    return settingsButton;
  }

  /**
   * Bound to TAB_DEL_ROW on the table; it asks for confirmation before deleting an entry flagged
   * as imported.
   */
  private class DeleteRowAction extends AbstractAction
  {
    private static final long serialVersionUID = 7021813238063135710L;

    public DeleteRowAction()
    {
      // The localized tooltip is used both as the action's name and as its short description, the
      // standard Action keys.
      this(Messages.getString("table.tooltip.deleterow")); //$NON-NLS-1$
    }

    public DeleteRowAction(String tooltip)
    {
      putValue("ShortDescription", tooltip); //$NON-NLS-1$
      putValue("Name", tooltip); //$NON-NLS-1$
    }

    public void actionPerformed(ActionEvent ev)
    {
      // The selected row is loaded into wvData first, so getImported below describes that row.
      saveRow(getTableUI().getSelectedIndex());
      String translatedAddString = getManuellPanel().getCurrentSubPanel().getEndLabelText();

      if (Boolean.TRUE.equals(wvData.getImported())) {
        // Option 1, recording the end label entry, is the default; only option 0 deletes, and any
        // other answer moves focus to the sub panel's end field after the current events.
        int res = MessageBox.askChoice(getParent(), "L\u00f6schen best\u00e4tigen", //
            "Diese Wertschrift wurde aus dem Vorjahr importiert.\n" + " Wir empfehlen, anstelle der L\u00f6schung ein " + translatedAddString + " zu erfassen.", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            //
            new String[] { "Eintrag l\u00f6schen", translatedAddString + " erfassen" }, 1); //$NON-NLS-1$//$NON-NLS-2$
        if (res == 0) {
          getTableUI().deleteSelectedRow();
        }
        else {
          SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
              getManuellPanel().getCurrentSubPanel().focusEndField();
            }
          });
        }
      }
      else {
        getTableUI().deleteSelectedRow();
      }
    }
  }

  @Override
  public void disconnect()
  {
    super.disconnect();
    // The removal comes after super.disconnect, and is repeated here because a dialog can be
    // disconnected without ever being saved.
    KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("focusOwner", focusListener); //$NON-NLS-1$
  }
}
