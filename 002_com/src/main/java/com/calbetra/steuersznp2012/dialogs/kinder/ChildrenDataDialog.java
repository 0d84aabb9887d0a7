/*
 * Shows and edits the 2012 children base data: a base table of children, a table of minors, a
 * table of adult children in education, a concubinage question and an employment question, all
 * bound to the form's data model. The component getters each build their widget lazily,
 * initialize() lays them out, and afterModelSet() must run once a model is present: it connects
 * the fields, builds the tables and their TableDescriptor entries through initTables(), and then
 * calls initializeView(). A listener on the base table model copies each child's id, first name,
 * surname and birthday into the dependent tables, choosing minors or adults by age in 2012 and
 * keeping rows in base-table order. The same listener moves or deletes those copies when the base
 * table changes, and the import action and this listener share the importing and pendingChildId
 * flags.
 */
package com.calbetra.steuersznp2012.dialogs.kinder;

import com.calbetra.deductions.children.gui.CustomCantonConfigurator;
import com.calbetra.deductions.children.gui.DefaultColumnsMapping;
import com.calbetra.deductions.children.gui.DialogCode;
import com.calbetra.deductions.children.gui.DialogConfiguration;
import com.calbetra.deductions.children.gui.IColumnsMapping;
import com.calbetra.deductions.children.gui.TableBuildingStrategy;
import com.calbetra.deductions.children.gui.jaxb.ChildrenData;
import com.calbetra.deductions.children.gui.jaxb.ColumnAttrs;
import com.calbetra.util.ComponentHelper;
import com.calbetra.util.DateUtils;
import com.calbetra.util.ErrorLog;
import com.calbetra.font.Dialogs;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.s.ExcelImporter;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.ValidationBinder;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFImportSource;
import com.calbetra.swing.table.IFTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Form page whose dependent tables are kept in step with the base table by the model listener
 * installed in initTables(); everything that reads or writes table cells goes through
 * tableDescriptors, so the page needs afterModelSet() before any table logic runs.
 */
public class ChildrenDataDialog
    extends FormDialog
{
  private static final long serialVersionUID = 4503768595121491794L;
  /**
   * One descriptor per active table code, emptied and refilled on each afterModelSet().
   * getTableModel, getColumnIndex and getValue dereference the entry they get, so asking for a
   * code that has no descriptor ends in a NullPointerException.
   */
  private Map<ChildrenTableCode, TableDescriptor> tableDescriptors = new HashMap<ChildrenTableCode, TableDescriptor>();
  /**
   * Stored by the constructor after initialize() has run; initTables() registers its listeners and
   * the canton configurator on it.
   */
  private DialogConfiguration dialogConfiguration;
  /**
   * Must be set before any TableDescriptor is built, because
   * TableDescriptor.rebuildColumnIndices() resolves column names through getColumnName(), which
   * reads this mapping; initTables() assigns it first for that reason.
   */
  private IColumnsMapping columnsMapping;
  /**
   * Id of the child whose dependent rows are being handled. While it is non-null, a rowsUpdated
   * event on the base model deletes that child's rows from the other tables, and the rowsDeleted
   * handler skips its copy work; that handler sets it for the span of its work and always clears
   * it in a finally block.
   */
  Object pendingChildId;
  /**
   * Rows of the base table the last add or delete action was about (the selected rows, for a
   * delete only those holding a child).
   */
  int[] affectedRows = new int[0];
  /**
   * True while the base table's import source reads a file; it changes how removed rows and
   * rowsUpdated events on the base table are handled.
   */
  private boolean importing = false;
  private TableView adultsTable = null;
  private TableView jDataTable = null;
  private TableView serveState = null;
  private IFRadioPanel conkubinatPanel = null;
  private JLabel jLabel2 = null;
  private JLabel jLabel11 = null;
  private IFRadioButton conkubinatYesButton = null;
  private IFRadioButton conkubinatNoButton = null;
  private IFDialogButton conkubinatButton = null;
  private ValidationBinder validationBinder = null;
  private JScrollPane jScrollPane = null;
  private JLabel jLabel1 = null;
  private JPanel panel = null;
  private JLabel serveStateLabel = null;
  private JScrollPane jScrollPane1 = null;
  private IFRadioPanel serveStateYesNoPanel = null;
  private IFRadioButton serveStateYesButton = null;
  private IFRadioButton serveStateNoButton = null;
  private JLabel serveStateLabel1 = null;
  private JScrollPane jScrollPane2 = null;
  private JLabel serveStateLabel2 = null;
  private SignificantOtherAction significantOtherAction;
  /**
   * Last seen answer to the concubinage question (true only for yes), so the listener in
   * initializeView() fires the significant-other action only on a change to yes.
   */
  private boolean conkubinatEnabledPrevious;
  private JPanel bottom = null;
  private JPanel jPanel = null;

  /**
   * Uses a configuration that holds only the base-data dialog code.
   */
  public ChildrenDataDialog() {
    this(new DialogConfiguration(DialogCode.BASE_DATA));
  }
  
  /**
   * Adds the given dialog codes to the base-data code in a new configuration.
   */
  public ChildrenDataDialog(Set<DialogCode> dialogCodes) {
    this(new DialogConfiguration(DialogCode.BASE_DATA, dialogCodes));
  }

  /**
   * Builds and lays out all widgets through initialize() before the configuration is stored; the
   * tables get their columns only later, in afterModelSet().
   */
  public ChildrenDataDialog(DialogConfiguration dialogCodes) {
    super();
    initialize();
    setEditable(true);
    setTitleText("Kinder Grundangaben");
    setDipId("Kinder_Grundangaben");
    
    setSectionTitle("6.2 F\u00FCr minderj\u00E4hrige Kinder");
    HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
    setNoteId("NotizKinder");
    setNoteGroup("Hauptnotizen");
    dialogConfiguration = dialogCodes;
    setDipId("Kinder_Grundangaben");
  }

  /**
   * Lays the page out on a GridBagLayout: the heading in row 0, the concubinage panel with the
   * validation binder in row 1, the base table in row 2 taking most of the extra height (weighty
   * 0.73), and in row 3 the note picture on the left and the panel of minors and adults on the
   * right (weighty 0.28).
   */
  private void initialize()
  {
    GridBagConstraints gridBagConstraints112 = new GridBagConstraints();
    gridBagConstraints112.gridx = 0;
    gridBagConstraints112.gridwidth = 3;
    gridBagConstraints112.insets = new Insets(0, 0, 8, 0);
    gridBagConstraints112.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints112.weightx = 1.0;
    gridBagConstraints112.gridy = 1;
    
    setLayout(new GridBagLayout());
    
    GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
    gridBagConstraints23.gridx = 0;
    gridBagConstraints23.gridy = 0;
    gridBagConstraints23.anchor = GridBagConstraints.WEST;
    gridBagConstraints23.insets = new Insets(2, 0, 8, 0);
    gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints23.weightx = 1.0;
    gridBagConstraints23.gridwidth = 2;
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0.73D;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    add(getJLabel2(), gridBagConstraints23);
    add(getBottom(), gridBagConstraints112);
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(20, 43, 20, 43);
    
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 1;
    gridBagConstraints2.gridy = 3;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    gridBagConstraints2.insets = new Insets(20, 0, 8, 0);
    gridBagConstraints2.fill = GridBagConstraints.BOTH;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.weighty = 0.28D;
    add(getJScrollPane(), gridBagConstraints);
    add(getJLabel1(), gridBagConstraints1);
    add(getPanel(), gridBagConstraints2);
    repaint();
  }

  private JLabel getJLabel2()
  {
    if (jLabel2 == null) {
      jLabel2 = new JLabel();
      jLabel2.setText("<html><b><font size=4>Kinder, f\u00FCr die Sie sorgen</font></b></html>");
    }
    return jLabel2;
  }

  private JLabel getJLabel11()
  {
    if (jLabel11 == null) {
      jLabel11 = new JLabel();
      jLabel11
        .setText("Lebten Sie mit dem anderen Elternteil der gemeinsamen Kinder am 31.12.2012 im Konkubinat?");
    }
    return jLabel11;
  }

  /**
   * This method initializes conkubinatYesButton
   * 
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getConkubinatYesButton()
  {
    if (conkubinatYesButton == null) {
      conkubinatYesButton = new IFRadioButton();
      conkubinatYesButton.setText("Ja");
    }
    return conkubinatYesButton;
  }

  /**
   * This method initializes conkubinatButton
   * 
   * @return com.calbetra.swing.IFDialogButton
   */
  private IFDialogButton getConkubinatButton()
  {
    // The button's enabled state follows the model and not the argument once a model exists:
    // setEnabled(false) still enables it when K1_KONKUBINAT02Manual is TRUE, and disables it when
    // the value is FALSE or null. Without a model the argument is used as given.
    if (conkubinatButton == null) {
      conkubinatButton = new IFDialogButton() {
        private static final long serialVersionUID = -6704619344817536602L;

        @Override
        public void setEnabled(boolean b) {
          ModelContext dataModel = ChildrenDataDialog.this.getDataModel();
          if (dataModel != null)
            super.setEnabled(Boolean.TRUE.equals(dataModel
                .getValue("K1_KONKUBINAT02Manual")));
          else
            super.setEnabled(b);
        }
      };
      conkubinatButton.setDipId("Konkubinat-Lupe");
      conkubinatButton.setAction(getSignificantOtherAction());
    }
    return conkubinatButton;
  }

  /**
   * Created once and shared by the concubinage button and the input listener in initializeView(),
   * so enabling it affects both.
   */
  private SignificantOtherAction getSignificantOtherAction()
  {
    if (significantOtherAction == null)
      significantOtherAction = new SignificantOtherAction();
    return significantOtherAction;
  }

  /**
   * This method initializes conkubinatNoButton
   * 
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getConkubinatNoButton()
  {
    if (conkubinatNoButton == null) {
      conkubinatNoButton = new IFRadioButton();
      conkubinatNoButton.setText("Nein");
    }
    return conkubinatNoButton;
  }

  /**
   * This method initializes validationBinder
   * 
   * @return com.calbetra.swing.table.ValidationBinder
   */
  private ValidationBinder getValidationBinder()
  {
    if (validationBinder == null) {
      validationBinder = new ValidationBinder();
    }
    return validationBinder;
  }

  /**
   * This method initializes conkubinatPanel
   * 
   * @return com.calbetra.swing.IFRadioPanel
   */
  private IFRadioPanel getConkubinatPanel()
  {
    // Binds the yes/no answer to the model field K1_KONKUBINAT02Manual; the question label sits in
    // column 0, and yes, the action button and no in columns 2, 3 and 4 of one row.
    if (conkubinatPanel == null) {
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 2;
      gridBagConstraints16.gridy = 0;
      gridBagConstraints16.anchor = GridBagConstraints.WEST;
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.gridx = 3;
      gridBagConstraints17.gridy = 0;
      gridBagConstraints17.anchor = GridBagConstraints.WEST;
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.gridx = 4;
      gridBagConstraints18.gridy = 0;
      gridBagConstraints18.insets = new Insets(0, 0, 0, 10);
      gridBagConstraints18.anchor = GridBagConstraints.WEST;
      conkubinatPanel = new IFRadioPanel();
      conkubinatPanel.setLayout(new GridBagLayout());
      conkubinatPanel.setModelId("K1_KONKUBINAT02Manual");
      conkubinatPanel.setDipId("Konkubinat");
      conkubinatPanel
        .setOrientation(3);
      conkubinatPanel
        .setUpdateMode(3);
      conkubinatPanel.add(getJLabel11(), gridBagConstraints3);
      conkubinatPanel
        .setButtonTextPosition(2);
      conkubinatPanel.add(getConkubinatYesButton(), gridBagConstraints16);
      conkubinatPanel.add(getConkubinatButton(), gridBagConstraints17);
      conkubinatPanel.add(getConkubinatNoButton(), gridBagConstraints18);
    }
    return conkubinatPanel;
  }

  /**
   * This method initializes jDataTable, the base table
   * 
   * @return com.calbetra.swing.table.TableView
   */
  final TableView getDataTable() {
    // Builds the base table as a RowActionsTable that reports its row actions to this dialog;
    // getTable() relies on this type for its cast.
    if (jDataTable == null) {
      jDataTable = new RowActionsTable(this) {

        // Runs only during an import when the index array is empty or its first entry equals the
        // number of rows before the working rows (for example 4 for a view of 5 rows with 1
        // working row). In that case the importer's clear-all flag is turned off before the rows
        // are removed from the model, and the page is saved after the removal.
        protected void updateModelForRemovedRows(int[] pi, int pj) {
          boolean shouldClearImporter = importing
            && pi != null
            && (pi.length == 0 || pi[0] == getDataTable().getRowCount() - getDataTable().getWorkingRowCount());
          if (shouldClearImporter) {
            // rows removed by an import must not clear the table again
            ExcelImporter.getInstance().setClearAll(false);
          }
          super.updateModelForRemovedRows(pi, pj);
          if (shouldClearImporter) {
            save();
          }
        }

      };
      jDataTable.setResizeMode(4);
    }
    return jDataTable;
  }

  /**
   * This method initializes jScrollPane
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getJScrollPane()
  {
    // Shows the base table with a header built from the table's own header model; horizontal
    // scrolling is never offered, so columns must fit the width.
    if (jScrollPane == null) {
      jScrollPane = new JScrollPane();
      jScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      jScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      jScrollPane.setViewportView(getDataTable());
      TableHeader header = new TableHeader(getDataTable()
        .getHeaderModel(),
        getDataTable());
      jScrollPane.setColumnHeaderView(header);
    }
    return jScrollPane;
  }

  /**
   * This method initializes jLabel1
   * 
   * @return javax.swing.JLabel
   */
  public JLabel getJLabel1()
  {
    // The label stays without an icon when the picture is not on the class path.
    if (jLabel1 == null) {
      jLabel1 = new JLabel();
      // the note picture of the year, when the program ships it
      java.net.URL postIt = getClass().getResource("/imagesSZnP2012/11-043_post_it_kinder.png");
      if (postIt != null)
        jLabel1.setIcon(new ImageIcon(postIt));
    }
    return jLabel1;
  }

  /**
   * This method initializes serveStateLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getJLabel3()
  {
    if (serveStateLabel == null) {
      serveStateLabel = new JLabel();
      serveStateLabel
        .setText("<html><b>Minderj\u00E4hrige Kinder</b>, deren Unterhalt Sie bestreiten:");
    }
    return serveStateLabel;
  }

  /**
   * This method initializes panel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPanel()
  {
    // Stacks, in a raised panel, the minors heading (row 0), the minors table (row 1, weighty
    // 0.46), the employment question (row 2), the adults heading (row 3) and the adults table (row
    // 4, weighty 0.5).
    if (panel == null) {
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 0;
      gridBagConstraints16.gridy = 3;
      gridBagConstraints16.anchor = GridBagConstraints.WEST;
      gridBagConstraints16.insets = new Insets(10, 4, 0, 4);
      gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints16.weightx = 1.0;

      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.gridx = 0;
      gridBagConstraints22.gridy = 4;
      gridBagConstraints22.anchor = GridBagConstraints.WEST;
      gridBagConstraints22.insets = new Insets(4, 4, 4, 4);
      gridBagConstraints22.weightx = 1.0;
      gridBagConstraints22.weighty = 0.5D;
      gridBagConstraints22.fill = GridBagConstraints.BOTH;

      GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      gridBagConstraints24.gridx = 0;
      gridBagConstraints24.gridy = 2;
      gridBagConstraints24.anchor = GridBagConstraints.WEST;
      gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints24.insets = new Insets(4, 4, 0, 4);

      GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
      gridBagConstraints28.gridx = 0;
      gridBagConstraints28.gridy = 1;
      gridBagConstraints28.anchor = GridBagConstraints.WEST;
      gridBagConstraints28.fill = GridBagConstraints.BOTH;
      gridBagConstraints28.weightx = 1.0;
      gridBagConstraints28.weighty = 0.46D;
      gridBagConstraints28.insets = new Insets(4, 4, 0, 4);

      panel = new JPanel();
      panel.setLayout(new GridBagLayout());
      panel.add(getServeStateYesNoPanel(), gridBagConstraints24);
      GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
      gridBagConstraints23.gridx = 0;
      gridBagConstraints23.gridy = 0;
      gridBagConstraints23.anchor = GridBagConstraints.WEST;
      gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints23.weightx = 1.0;
      gridBagConstraints23.insets = new Insets(4, 4, 0, 4);

      panel.setBorder(BorderFactory.createRaisedBevelBorder());
      panel.add(getJLabel3(), gridBagConstraints23);
      panel.add(getJScrollPane1(), gridBagConstraints28);
      panel.add(getJScrollPane2(), gridBagConstraints22);
      panel.add(getServeStateLabel2(), gridBagConstraints16);
    }
    return panel;
  }

  /**
   * This method initializes serveState, the table of minor children
   * 
   * @return com.calbetra.swing.table.TableView
   */
  private TableView getServeState()
  {
    // Rows of the minors table can be neither added nor removed here; they come only from the base
    // table through addOrUpdateRow().
    if (serveState == null) {
      serveState = new TableView();
      serveState.setAddEnabled(false);
      serveState.setRemoveEnabled(false);
      serveState.setResizeMode(4);
    }
    return serveState;
  }

  /**
   * This method initializes serveStateLabel1
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getServeStateLabel1()
  {
    if (serveStateLabel1 == null) {
      serveStateLabel1 = new JLabel();
      serveStateLabel1
        .setText("\u00DCbten Sie am 31.12.2012 eine Erwerbst\u00E4tigkeit aus?");
    }
    return serveStateLabel1;
  }

  /**
   * This method initializes serveStateYesButton
   * 
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getServeStateYesButton()
  {
    if (serveStateYesButton == null) {
      serveStateYesButton = new IFRadioButton();
      serveStateYesButton.setText("Ja");
    }
    return serveStateYesButton;
  }

  /**
   * This method initializes serveStateNoButton
   * 
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getServeStateNoButton()
  {
    if (serveStateNoButton == null) {
      serveStateNoButton = new IFRadioButton();
      serveStateNoButton.setText("Nein");
    }
    return serveStateNoButton;
  }

  /**
   * This method initializes serveStateYesNoPanel
   * 
   * @return com.calbetra.swing.IFRadioPanel
   */
  private IFRadioPanel getServeStateYesNoPanel()
  {
    // Binds the employment answer to the model field K1_singleEmployed; the empty panel in column
    // 3 only takes up space with its top inset of 25.
    if (serveStateYesNoPanel == null) {
      GridBagConstraints gridBagConstraints121 = new GridBagConstraints();
      gridBagConstraints121.gridx = 3;
      gridBagConstraints121.insets = new Insets(25, 0, 0, 0);
      gridBagConstraints121.gridy = 0;
      GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
      gridBagConstraints27.gridx = 2;
      gridBagConstraints27.anchor = GridBagConstraints.WEST;
      gridBagConstraints27.gridy = 0;
      GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      gridBagConstraints26.gridx = 1;
      gridBagConstraints26.anchor = GridBagConstraints.WEST;
      gridBagConstraints26.gridy = 0;
      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      gridBagConstraints25.insets = new Insets(4, 0, 5, 0);
      gridBagConstraints25.gridy = 0;
      gridBagConstraints25.anchor = GridBagConstraints.WEST;
      gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints25.weightx = 1.0;
      gridBagConstraints25.gridx = 0;
      serveStateYesNoPanel = new IFRadioPanel();
      serveStateYesNoPanel.setLayout(new GridBagLayout());
      serveStateYesNoPanel.setModelId("K1_singleEmployed");
      serveStateYesNoPanel.setDipId("Erwerbst\u00E4tigkeit");
      serveStateYesNoPanel
        .setUpdateMode(3);
      serveStateYesNoPanel
        .setOrientation(3);
      serveStateYesNoPanel
        .setButtonTextPosition(2);
      serveStateYesNoPanel.add(getServeStateLabel1(), gridBagConstraints25);
      serveStateYesNoPanel.add(getServeStateYesButton(), gridBagConstraints26);
      serveStateYesNoPanel.add(getServeStateNoButton(), gridBagConstraints27);
      serveStateYesNoPanel.add(getJPanel(), gridBagConstraints121);
    }
    return serveStateYesNoPanel;
  }

  /**
   * This method initializes serveStateLabel2
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getServeStateLabel2()
  {
    if (serveStateLabel2 == null) {
      serveStateLabel2 = new JLabel();
      serveStateLabel2
        .setText("<html><b>Vollj\u00E4hrige Kinder in Ausbildung</b>, deren Unterhalt Sie bestreiten:</html>");
    }
    return serveStateLabel2;
  }

  /**
   * This method initializes jScrollPane1
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getJScrollPane1()
  {
    if (jScrollPane1 == null) {
      jScrollPane1 = new JScrollPane();

      jScrollPane1
        .setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

      jScrollPane1
        .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

      jScrollPane1.setViewportView(getServeState());

      TableHeader header = new TableHeader(getServeState()
        .getHeaderModel(),
        getServeState());
      jScrollPane1.setColumnHeaderView(header);
    }
    return jScrollPane1;
  }

  /**
   * This method initializes jScrollPane2
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getJScrollPane2()
  {
    if (jScrollPane2 == null) {
      jScrollPane2 = new JScrollPane();
      jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      jScrollPane2.setViewportView(getAdultsTable());
      TableHeader header = new TableHeader(getAdultsTable()
        .getHeaderModel(),
        getAdultsTable());
      jScrollPane2.setColumnHeaderView(header);
    }
    return jScrollPane2;
  }

  /**
   * This method initializes adultsTable, the table of adult children in education
   * 
   * @return com.calbetra.swing.table.TableView
   */
  private TableView getAdultsTable()
  {
    // Unlike the minors table, the adults table offers adding rows, but not removing them.
    if (adultsTable == null) {
      adultsTable = new TableView();
      adultsTable.setAddEnabled(true);
      adultsTable.setRemoveEnabled(false);
      adultsTable.setResizeMode(4);
    }
    return adultsTable;
  }

  /**
   * This method initializes bottom
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getBottom()
  {
    if (bottom == null) {
      GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
      gridBagConstraints_3.anchor = GridBagConstraints.EAST;
      gridBagConstraints_3.gridy = 0;
      gridBagConstraints_3.gridx = 2;
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.anchor = GridBagConstraints.WEST;
      gridBagConstraints31.gridx = 1;
      gridBagConstraints31.gridy = 0;
      gridBagConstraints31.weightx = 1.0D;
      gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
      gridBagConstraints30.anchor = GridBagConstraints.EAST;
      gridBagConstraints30.gridx = 0;
      gridBagConstraints30.gridy = 0;
      gridBagConstraints30.fill = GridBagConstraints.VERTICAL;
      bottom = new JPanel();
      bottom.setLayout(new GridBagLayout());
      bottom.add(getConkubinatPanel(), gridBagConstraints30);
      bottom.add(new JPanel(), gridBagConstraints31);
      bottom.add(getValidationBinder(), gridBagConstraints_3);
    }
    return bottom;
  }

  private JPanel getJPanel()
  {
    if (jPanel == null) {
      jPanel = new JPanel();
      jPanel.setLayout(new GridBagLayout());
    }
    return jPanel;
  }

  /**
   * Shows the employment question and its buttons only when K1_singleEmployedControl is TRUE;
   * FALSE or null hides them. It is called from initializeView() and again whenever that model
   * field changes.
   */
  protected void updateEmploymentVisibility() {
    boolean b = Boolean.TRUE.equals(getDataModel()
      .getValue("K1_singleEmployedControl"));
    getServeStateLabel1().setVisible(b);
    getServeStateYesButton().setVisible(b);
    getServeStateNoButton().setVisible(b);
  }

  /**
   * Runs each time a model is set, in an order the code depends on: the model is extended by a
   * field, the fields are connected, the descriptors are rebuilt, the birthday column gets 2012 as
   * its reference year (the same year isMinorAt() uses), the action gets the model, and
   * initializeView() runs last so the view reads the final model.
   */
  @Override
  public void afterModelSet()
  {
    if (getDataModel() instanceof ExtendedFormData) {
      ((ExtendedFormData) getDataModel())
        .ensureField("E1_NettoErwerbseinkommenMann");
    }
    // the dialog hands the model over unconnected; the fields bind to it first
    connectComponents();
    tableDescriptors.clear();
    initTables();
    int columnIndex = getDataTable()
      .getColumnIndexById(getColumnName(ChildrenTableCode.BASE, ChildrenData.BIRTHDAY));

    DateColumn column = (DateColumn) getDataTable().getColumn(
      columnIndex);
    column.setReferenceYear(2012);

    getSignificantOtherAction().setModel(getDataModel());
    // Keeps the visibility of the employment question in step with K1_singleEmployedControl after
    // the dialog is shown.
    getDataModel().findElement("K1_singleEmployedControl")
      .addValueChangedListener(new ValueChangedListener() {
        public void valueChanged(ValueChangedEvent event) {
          updateEmploymentVisibility();
        }
      });
    // the view follows the model
    initializeView();
  }

  @Override
  protected void initializeView()
  {
    // For a married person the concubinage question is hidden completely and no input listener is
    // installed.
    if (Boolean.TRUE.equals(getDataModel()
      .getValue("K1_IstVerheiratet"))) {
      getJLabel11().setVisible(false);
      getConkubinatYesButton().setVisible(
        false);
      getConkubinatButton()
        .setVisible(false);
      getConkubinatNoButton()
        .setVisible(false);
    }
    else {
      // The action starts enabled only when the stored answer is already yes.
      getSignificantOtherAction().setEnabled(
        Boolean.TRUE.equals(getConkubinatPanel()
          .getValue()));
      conkubinatEnabledPrevious = Boolean.TRUE.equals(getConkubinatPanel()
        .getValue());
      getConkubinatPanel()
        .addInputValueListener(new InputValueListener() {
          // Example: an answer going from no or unset to yes enables the action and performs it at
          // once; choosing yes again leaves the previous value true, so nothing fires; going back
          // to no disables the action.
          public void inputValueChanged(InputValueEvent event) {
            boolean conkubinatEnabled = Boolean.TRUE.equals(getConkubinatPanel()
              .getValue());
            getSignificantOtherAction()
              .setEnabled(conkubinatEnabled);
            if (conkubinatEnabled && conkubinatEnabled != conkubinatEnabledPrevious) {
              getSignificantOtherAction()
                .actionPerformed(
                  new ActionEvent(getConkubinatPanel(),
                    ActionEvent.ACTION_PERFORMED, null));
            }
            conkubinatEnabledPrevious = conkubinatEnabled;
          }
        });
      // Because of the button's setEnabled override, this call ends up enabling the button when
      // the model's answer is yes.
      getConkubinatButton().setEnabled(false);
    }
    updateEmploymentVisibility();
    // Binds the validation binder to the base table only after initTables() has built its columns.
    getValidationBinder()
      .bind(getDataTable());

    super.initializeView();
  }

  /**
   * Keys under which initTables() registers its listeners in the dialog configuration.
   */
  protected static enum DialogListenerCode {
    PAID_SUPPORT("childSupportPaid"),
    RECEIVED_SUPPORT("childSupportReceived"),
    EDUCATION_SCHOOL("educationSchool"),
    EXTERNAL_CARE("externalCare");

    private String listenerCode;

    private DialogListenerCode(String listenerCode) {
      this.listenerCode = listenerCode;
    }

    public String getListenerCode() {
      return listenerCode;
    }
  }

  /**
   * Links one table code to its table model and caches, for each ChildrenData that the columns
   * mapping maps for that table, the column index in that model. With a null model the cache stays
   * empty, so columnIndexOf() returns -1 for all data.
   */
  protected class TableDescriptor {
    private ChildrenTableCode tableCode;
    private IFTableModel tableModel;
    private Map<ChildrenData, Integer> columnIndices = new HashMap<ChildrenData, Integer>();

    public TableDescriptor(ChildrenTableCode tableCode, IFTableModel model) {
      this.tableCode = tableCode;
      setModel(model);
    }

    public IFTableModel getModel() {
      return tableModel;
    }

    /**
     * The cache is rebuilt only when a different model instance is set; setting the same instance
     * again keeps it.
     */
    public void setModel(IFTableModel pModel) {
      boolean changed = pModel != tableModel;
      tableModel = pModel;
      if (changed) {
        rebuildColumnIndices();
      }
    }

    /**
     * Data without a mapped column for this table (getColumnName() returns null) get no entry, so
     * columnIndexOf() reports -1 for them.
     */
    protected void rebuildColumnIndices() {
      columnIndices.clear();
      for (ChildrenData columnData : ChildrenData.values()) {
        String columnName = getColumnName(tableCode, columnData);
        if (columnName != null) {
          int columnIndex = getModel().getColumnIndex(columnName);
          columnIndices.put(columnData, columnIndex);
        }
      }
    }

    public int columnIndexOf(ChildrenData childrenData) {
      Integer columnIndex = columnIndices.get(childrenData);
      return columnIndex == null ? -1 : columnIndex.intValue();
    }

    /**
     * Reverse lookup from a column index to its data by a linear scan of the cache; returns null
     * when no data maps to the index.
     */
    public ChildrenData dataAt(int pColumnIndex) {
      for (Map.Entry<ChildrenData, Integer> mapEntry : columnIndices.entrySet()) {
        if (mapEntry.getValue().intValue() == pColumnIndex) {
          return mapEntry.getKey();
        }
      }
      return null;
    }

    @Override
    public String toString() {
      return String.format(
        "%s[tableModel=%s, columnIndices=%s]",
        getClass().getSimpleName(), tableModel, columnIndices);
    }
  }

  /**
   * Registers the four dialog listeners and the canton configurator, then walks the active table
   * codes of the base-data dialog. Codes with a view (base, minors, adults) get columns from the
   * building strategy; all known codes get a descriptor, also those without a view; unknown codes
   * are logged and skipped. Last, it makes the base model grow by itself and attaches the listener
   * that keeps the other tables in step.
   */
  private void initTables() {
    columnsMapping = DefaultColumnsMapping.getMappingForModel(getDataModel());
    ChildCareListener paidSupportListener = new ChildCareListener(dialogConfiguration,
      "bezahlt");
    dialogConfiguration.addListener(DialogListenerCode.PAID_SUPPORT.getListenerCode(),
      paidSupportListener);
    ChildCareListener receivedSupportListener = new ChildCareListener(dialogConfiguration,
      "erhalten");
    dialogConfiguration.addListener(DialogListenerCode.RECEIVED_SUPPORT.getListenerCode(),
      receivedSupportListener);
    ExternalCareListener externalCareListener = new ExternalCareListener(dialogConfiguration);
    dialogConfiguration.addListener(DialogListenerCode.EXTERNAL_CARE.getListenerCode(),
      externalCareListener);
    EducationListener educationListener = new EducationListener(dialogConfiguration);
    dialogConfiguration.addListener(DialogListenerCode.EDUCATION_SCHOOL.getListenerCode(),
      educationListener);
    CustomCantonConfigurator cantonConfigurator = new SZChildrenCustomValues();
    dialogConfiguration.setConfigurator(cantonConfigurator);
    TableBuildingStrategy strategy = new TableBuildingStrategy();
    strategy.setBundle(DialogFactory.getBundle());
    strategy.setConfiguration(dialogConfiguration);
    strategy.setModel(getDataModel());

    // Now build tables and initialize table descriptors map
    for (String tableCodeName : cantonConfigurator.getActiveTableCodes(DialogCode.BASE_DATA)) {
      TableView pane = null;
      ChildrenTableCode tableCode = ChildrenTableCode.parse(tableCodeName);
      
      if(tableCode != null){
	      
		      switch (tableCode) {
		        case BASE:
		          pane = getDataTable();
		          pane.setImportEnabled(true);
		          // Only the base table can import: the source wraps the shared ExcelImporter
		          // instance and sets its clear-all flag to true when the source is created.
		          pane.installImportAction(new IFImportSource() {
		
		            private ExcelImporter importer = ExcelImporter.getInstance();
		
		            {
		              importer.setClearAll(true);
		            }
		
		            public void handle(File file) {
		              importer.handle(file);
		            }
		
		            // Marks the import in progress while the importer reads the table; when the
		            // importer asks for clearing, the data rows of all tables are dropped. The
		            // finally block resets the flag even if reading throws.
		            public void read(final IFTable pTable) throws IOException {
		              try {
		                importing = true;
		                importer.read(pTable);
		                if (importer.shouldClear()) {
		                  removeExtraRowsFromAll();
		                }
		              }
		              finally {
		                importing = false;
		              }
		            }
		          });
		          break;
		        case MINORS:
		          pane = getServeState();
		          break;
		        case ADULTS:
		          pane = getAdultsTable();
		          break;
		        default:
		          break;
		      }
		
		      String tableMapAttr = columnsMapping.getTableDescritionAttr(tableCodeName,
		        ColumnAttrs.MAP_TO.getAttrName());
		      // The descriptor is created even if the model has no element under the mapped name;
		      // it then holds a null model, and the base-model check below catches that case for
		      // the base table.
		      IFTableModel tableModel = (IFTableModel) getDataModel().findElement(tableMapAttr);
		      
		      TableDescriptor tableDescriptor = new TableDescriptor(tableCode, tableModel);
		      tableDescriptors.put(tableCode, tableDescriptor);
      
      }
      else {
	      ErrorLog.log(String.format("%s.initTables(): table code %s doesn't match any known %s",
	        getClass().getName(), tableCodeName, ChildrenTableCode.class.getName())); //$NON-NLS-1$
      }
      if (pane != null) {
        strategy.buildColumns(pane, tableCodeName);
      }
    }

    IFTableModel baseTableModel = getTableModel(ChildrenTableCode.BASE);
    if (baseTableModel != null) {
      // Lets the base model extend itself as rows are filled, and listens to it so each change
      // reaches the dependent tables.
      baseTableModel.setSelfExtending(true);
      baseTableModel.addModelListener(new IFTableModelListener() {

        // With a pending child, its row is removed from the minors or the adults table, and from
        // the support and medical-care tables. The external-care row and the paid-support and
        // medical-care rows are removed at the same index as the minors or received-support row,
        // which assumes these tables list the children in the same order. Without a pending child
        // but during an import, all tables drop their data rows and the import flag is reset.
        public void rowsUpdated(IFTableModelEvent tablemodelevent) {
          if (pendingChildId != null) {
            ChildrenTableCode tableCode = ChildrenTableCode.MINORS;
            int rowIndex = getRowIndex(pendingChildId, tableCode);
            if (rowIndex < 0) {
              tableCode = ChildrenTableCode.ADULTS;
              rowIndex = getRowIndex(pendingChildId, tableCode);
            }
            if (rowIndex >= 0) {
              getTableModel(tableCode).removeRow(rowIndex);
              if (tableCode == ChildrenTableCode.MINORS) {
                getTableModel(ChildrenTableCode.EXTERNAL_CARE).removeRow(rowIndex);
              }
            }

            rowIndex = getRowIndex(pendingChildId, ChildrenTableCode.RECEIVED_SUPPORT);
            if (rowIndex >= 0) {
              getTableModel(ChildrenTableCode.RECEIVED_SUPPORT).removeRow(rowIndex);
              getTableModel(ChildrenTableCode.PAID_SUPPORT).removeRow(rowIndex);
              getTableModel(ChildrenTableCode.MEDICAL_CARE).removeRow(rowIndex);
            }
            pendingChildId = null;
          }
          else if (importing) {
            removeExtraRowsFromAll();
            importing = false;
          }
        }

        // Handles a base row moved by one step. The move in minors plus external care, or in
        // adults, happens only when the first and last rows of the event have the same minor
        // state; Boolean.valueOf returns shared instances, so comparing with == works here. The
        // three support tables follow whenever the last row has a birthday.
        public void tableChanged(IFTableModelEvent tablemodelevent) {
          int baseRowIndex = tablemodelevent.getFirstRow();
          Boolean minor = isMinorAt(baseRowIndex);
          if (minor != null) {
            Boolean movedMinor = isMinorAt(tablemodelevent.getLastRow());
            if (minor == movedMinor) {
              if (minor.booleanValue()) {
                moveRowForEvent(ChildrenTableCode.MINORS, tablemodelevent);
                moveRowForEvent(ChildrenTableCode.EXTERNAL_CARE, tablemodelevent);
              }
              else {
                moveRowForEvent(ChildrenTableCode.ADULTS, tablemodelevent);
              }
            }
            if (movedMinor != null) {
              moveRowForEvent(ChildrenTableCode.RECEIVED_SUPPORT, tablemodelevent);
              moveRowForEvent(ChildrenTableCode.PAID_SUPPORT, tablemodelevent);
              moveRowForEvent(ChildrenTableCode.MEDICAL_CARE, tablemodelevent);
            }
          }
        }

        // Copies the change of the base row at the event's last row into the dependent tables,
        // once per child because pendingChildId blocks nested handling. Example: a child in the
        // minors table whose birthday now gives age 19 is removed from minors and external care,
        // added to adults with id, names and birthday, and its support and medical-care rows get
        // the new birthday.
        public void rowsDeleted(IFTableModelEvent tablemodelevent) {
          final int baseRowIndex = tablemodelevent.getLastRow();
          if (pendingChildId == null) {
            Object id = getBaseValue(baseRowIndex, ChildrenData.ID);
            if (id != null) {
              try {
                pendingChildId = id;
                ChildrenTableCode oldDestinationTable = ChildrenTableCode.MINORS;
                int existingRowIndex =
                    getRowIndex(id, oldDestinationTable);
                if (existingRowIndex < 0) {
                  oldDestinationTable = ChildrenTableCode.ADULTS;
                  existingRowIndex = getRowIndex(id, oldDestinationTable);
                }

                // Detect the correct destination table
                Boolean minor = isMinorAt(baseRowIndex);
                // No birthday gives no destination table, so an existing minors or adults row of
                // the child is removed and none is added.
                ChildrenTableCode newDestinationTable =
                    minor == null ? null
                        : minor.booleanValue() ? ChildrenTableCode.MINORS
                            : ChildrenTableCode.ADULTS;

                // If the child was in the wrong destination table, remove its row from there:
                //
                if (existingRowIndex >= 0
                    && oldDestinationTable != newDestinationTable) {
                  getTableModel(oldDestinationTable).removeRow(existingRowIndex);
                  if (oldDestinationTable == ChildrenTableCode.MINORS) {
                    // Also remove the external child care table:
                    getTableModel(ChildrenTableCode.EXTERNAL_CARE)
                        .removeRow(existingRowIndex);
                  }
                }

                // Now set base data values from base table to the alternate tables' rows code
                ChildrenData targetColumnData = tableDescriptors.get(ChildrenTableCode.BASE)
                    .dataAt(tablemodelevent.getColumn());
                
                // Destination tables (adults, minors, external care) place new rows among children
                // of the same minor state; the support tables, with false as the last argument,
                // place them after any earlier child that has a birthday.
                addOrUpdateRow(minor, id, newDestinationTable, baseRowIndex, targetColumnData, true);
                if(Boolean.TRUE.equals(minor)){
                  addOrUpdateRow(minor, id, ChildrenTableCode.EXTERNAL_CARE, baseRowIndex, targetColumnData, true);
                }
                
                addOrUpdateRow(minor, id, ChildrenTableCode.RECEIVED_SUPPORT, baseRowIndex, targetColumnData, false);
                addOrUpdateRow(minor, id, ChildrenTableCode.PAID_SUPPORT, baseRowIndex, targetColumnData, false);
                addOrUpdateRow(minor, id, ChildrenTableCode.MEDICAL_CARE, baseRowIndex, targetColumnData, false);
                
              }
              finally {
                pendingChildId = null;
              }
            }
          }
        }

        public void rowsInserted(IFTableModelEvent tablemodelevent) {
          // Clears any pending child so the next update is not taken for a removal.
          pendingChildId = null;
        }
      });
    }
    else {
      ErrorLog.log(String.format(
        "%s.initTables(): the base table (%s) must be one of the active tables!", getClass().getName(), ChildrenTableCode.BASE.getTableCode())); //$NON-NLS-1$
    }
  }

  /**
   * Clears the base table first, then every other table code; each of them needs a descriptor with
   * a model at this point, since removeExtraRows() reads the model without a check.
   */
  protected void removeExtraRowsFromAll() {
    removeExtraRows(ChildrenTableCode.BASE);
    for (ChildrenTableCode childrenTableCode: ChildrenTableCode.values()) {
      if (childrenTableCode != ChildrenTableCode.BASE){
        removeExtraRows(childrenTableCode);
      }
    }
  }

  /**
   * Removes row 0 until only the working rows remain, which clears all data rows. Example: 4 rows
   * with 1 working row leads to three removals.
   */
  protected void removeExtraRows(ChildrenTableCode baseChildrenTableCode) {
    IFTableModel model = getTableModel(baseChildrenTableCode);
    int workingRowCount = model.getWorkingRowCount();
    while (model.getRowCount() > workingRowCount){
      model.removeRow(0);
    }
  }

  /**
   * Returns the row index of the child in the target table, or -1 when the table code is null, or
   * nothing was written. A missing row is added only when the minor state is known, and is filled
   * with id, first name, surname and birthday; an existing row gets only the changed column.
   */
  protected int addOrUpdateRow(Boolean minor, Object childId, ChildrenTableCode tableCode, int baseRowIndex,
    ChildrenData targetColumnData, boolean minorState) {
    int rowIndex = -1;
    if (tableCode != null) {
      rowIndex = getRowIndex(childId, tableCode);
      if (minor != null && rowIndex < 0) {
        // Row to be added:
        int pos = 0;
        // Looks for the nearest earlier base row that qualifies and puts the new row just after
        // that child's row in the target table. Example: base rows A (minor), B (adult), new C
        // (minor) into minors: B is skipped, A sits at index 0, so C goes to index 1. If the
        // earlier child is not in the target table, its index -1 gives position 0.
        for (int i = baseRowIndex - 1; i >= 0; i--) {
          Boolean m = isMinorAt(i);
          if (m == minor || !minorState && m != null) {
            Object prevChildId = getBaseValue(i, ChildrenData.ID);
            pos = getRowIndex(prevChildId, tableCode) + 1;
            break;
          }
        }
        rowIndex = pos;
        getTableModel(tableCode).addRowBefore(rowIndex);
        setCellFromData(tableCode, baseRowIndex, rowIndex,
          ChildrenData.ID);
        setCellFromData(tableCode, baseRowIndex, rowIndex,
          ChildrenData.NAME);
        setCellFromData(tableCode, baseRowIndex, rowIndex,
          ChildrenData.SURNAME);
        setCellFromData(tableCode, baseRowIndex, rowIndex,
          ChildrenData.BIRTHDAY);
      }
      else if (rowIndex >= 0 && targetColumnData != null) {
        setCellFromData(tableCode, baseRowIndex, rowIndex,
          targetColumnData);
      }
      else {
        // The row is missing or no column was identified, so nothing is written.
        rowIndex = -1;
      }
    }
    return rowIndex;
  }

  /**
   * Copies one value from the base row to the target row; nothing is written when the target table
   * has no column mapped for that data.
   */
  protected void setCellFromData(ChildrenTableCode tableCode, int baseRowIndex, int rowIndex,
    ChildrenData targetColumnData) {
    int columnIndex = getColumnIndex(tableCode, targetColumnData);
    if (columnIndex >= 0) {
      getTableModel(tableCode).setValue(rowIndex, columnIndex,
        getBaseValue(baseRowIndex, targetColumnData));
    }
  }

  /**
   * Finds the child now at the event's first base row and moves its row one step: to index minus 1
   * when the first row is below the last row, otherwise to index plus 1. Example: base rows 2 and
   * 3 swapped, event 2 to 3, moves the child now at base row 2 one row up in the target table.
   * Only single-step moves are reflected.
   */
  protected void moveRowForEvent(ChildrenTableCode tableCode, IFTableModelEvent pEvent) {
    int movedChildRowIndex = getRowIndex(
      getBaseValue(pEvent.getFirstRow(), ChildrenData.ID), tableCode);
    boolean upwards = pEvent.getFirstRow() - pEvent.getLastRow() < 0;
    getTableModel(tableCode).moveRow(movedChildRowIndex, movedChildRowIndex + (upwards ? -1 : 1));
  }

  /**
   * Returns null when the row has no birthday, else TRUE when the age computed for 2012 is below
   * 18. Example: age 17 gives TRUE, age 18 gives FALSE.
   */
  protected Boolean isMinorAt(int baseRowIndex) {
    Object birthday = getBaseValue(baseRowIndex, ChildrenData.BIRTHDAY);
    return birthday == null ? null : Boolean.valueOf(DateUtils.getAge(birthday, 2012, Integer.valueOf(-1)).intValue() < 18);
  }

  /**
   * Find the child in the table of the given <code>tableCode</code> by its id value.
   * 
   * @param childId
   * @param tableCode
   * @return the row index, found by the child id, or -1 if no such row was found. Note that if the
   *   <code>childId</code> parameter is <code>null</code>, this irregularity is logged and the
   *   returned value is also -1.
   */
  protected int getRowIndex(Object childId, ChildrenTableCode tableCode) {
    if (childId == null) {
      ErrorLog
        .log(String.format("%s.getRowIndex(childId=%s, tableCode=%s): childId is null!", //$NON-NLS-1$
          getClass()
            .getName(), childId, tableCode));
      return -1;
    }
    else {
      IFTableModel alternateTableModel = getTableModel(tableCode);
      int destIdColumnIndex =
          getColumnIndex(tableCode, ChildrenData.ID);
      // Scans only the data rows, leaving out the working rows counted at the end, and matches the
      // id with equals.
      for (int rowIndex = 0, rowCount = alternateTableModel.getRowCount()
          - alternateTableModel.getWorkingRowCount(); rowIndex < rowCount; rowIndex++) {
        if (childId.equals(alternateTableModel.getValue(rowIndex, destIdColumnIndex))) {
          return rowIndex;
        }
      }
      return -1;
    }

  }

  /** The base table, whose row actions report to this dialog. */
  RowActionsTable getTable() {
    // The cast holds because getDataTable() always builds a RowActionsTable.
    return (RowActionsTable) getDataTable();
  }

  /** The rows of the base table, among the given ones, that hold a value for the data. */
  int[] filterRows(int[] rows, ChildrenData columnData) {
    // Keeps, in the given order, the non-negative rows whose base value for the data is not null.
    // Example: rows {2, -1, 5} with row 5 empty give {2}.
    int count = 0;
    int[] kept = new int[rows.length];
    for (int row : rows)
      if (row >= 0 && getBaseValue(row, columnData) != null)
        kept[count++] = row;
    return java.util.Arrays.copyOf(kept, count);
  }

  /**
   * Get the column name that is the value of the {@link ColumnAttrs#MAP_TO} other attribute
   * for a given table and a given {@link ChildrenData} column.
   * 
   * @param tableCode
   * @param columnData
   * @return the mapped column name, or <code>null</code> if the column is not mapped.
   */
  protected String getColumnName(ChildrenTableCode tableCode,
    ChildrenData columnData) {
    // Looks up the configured column of this table that is named after the enum constant and
    // returns its MAP_TO attribute; a missing column or a missing attribute both give null.
    String tableCodeName = tableCode.getTableCode();
    int columnIndex = columnsMapping.findColumnIndex(tableCodeName, columnData.name());
    if(columnIndex < 0){
      return null;
    }
    return columnsMapping.getColumn(tableCodeName, columnIndex).getOtherAttributes()
      .get(ColumnAttrs.MAP_TO.getAttrQName());
  }

  protected int getColumnIndex(ChildrenTableCode tableCode, ChildrenData targetColumnData) {
    TableDescriptor descriptor = tableDescriptors.get(tableCode);
    return descriptor.columnIndexOf(targetColumnData);
  }

  protected Object getBaseValue(int rowIndex, ChildrenData columnData) {
    return getValue(ChildrenTableCode.BASE, rowIndex, columnData);
  }

  /**
   * Reads a cell through the descriptor's cached column index for the data.
   */
  protected Object getValue(ChildrenTableCode tableCode, int rowIndex, ChildrenData columnData) {
    TableDescriptor descriptor = tableDescriptors.get(tableCode);
    return descriptor.getModel().getValue(rowIndex, getColumnIndex(tableCode, columnData));
  }

  protected IFTableModel getTableModel(ChildrenTableCode base) {
    return tableDescriptors.get(base).getModel();
  }

  /**
   * {@inheritDoc}
   * <p>
   * Before validating the dialog, check if first name and birth date is
   * filled for each child in the BASE table. If not, notify the user
   * about the first row in which fields are missing and return
   * <code>false</code>.
   */
  @Override
  public boolean validateMandatory() {
    // Checks the data rows in order, first name before birthday, and stops at the first gap so
    // that only one warning is shown; the general checks of the superclass run only when all rows
    // pass.
    IFTableModel model = getDataTable().getTableModel();
    int rowCount = model.getRowCount() - model.getWorkingRowCount();
    int firstNameIndex = getColumnIndex(ChildrenTableCode.BASE, ChildrenData.NAME);
    int birthdayIndex = getColumnIndex(ChildrenTableCode.BASE, ChildrenData.BIRTHDAY);
    for (int i = 0; i < rowCount; i++) {
      if (!checkMandatory(model, i, firstNameIndex, "Vorname")) { //$NON-NLS-1$
        return false;
      }
      if (!checkMandatory(model, i, birthdayIndex, "Geburtsdatum")) { //$NON-NLS-1$
        return false;
      }
    }
    return super.validateMandatory();
  }

  protected boolean checkMandatory(IFTableModel model, int row, int column, String fieldName) {
    // Warns only when the cell is empty and the model marks it as mandatory; the row in the
    // message counts from 1, so the third data row (index 2) is shown as row 3.
    if (model.getValue(row, column) == null && model.isMandatory(row, column)) {
      Dialogs.showWarning(
        this,
        String.format(
          "Die Eingaben f\u00FCr das Kind in Zeile %d sind unvollst\u00E4ndig.\nBitte f\u00FCllen Sie das Feld '" //$NON-NLS-1$
            + fieldName + "' aus.", row + 1)); //$NON-NLS-1$
      return false;
    }
    return true;
  }

  @Override
  public void onClose() {
    // Marks the surrounding dialog, if there is one, for a forced close before the general close
    // handling runs.
    IFDialog dialog = ComponentHelper.findAncestor(IFDialog.class,
      this);
    if (dialog != null)
    	dialog.forceClose = true;

    super.onClose();
  }

}
