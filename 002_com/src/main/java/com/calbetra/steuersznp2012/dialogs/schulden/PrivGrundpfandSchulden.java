/*
 * Runs the form dialog for private property-secured debts: a table bound to the F31_PRIVGRUND data
 * list, with footer totals and a detail area for the selected row. The constructor builds the
 * Swing layout through lazy getters. afterModelSet then wraps the list in a HypoTableModel, adds
 * the columns and totalizers, and registers the dialog as selection listener, selection controller
 * and model listener, so it must run before the table is used. Selecting a row copies its property
 * data, looked up under F5E1xx keys in the data model, and its interest and construction-credit
 * values into the detail fields. Edits to the credit field and the yes/no panel are written back
 * to that row by inputValueChanged and isSelectionAllowed. The fields selectedRowIndex and
 * updateDepth are shared by these handlers: the first names the row being edited, and the second
 * silences the model callbacks that the dialog's own row insert triggers.
 */
package com.calbetra.steuersznp2012.dialogs.schulden;

import com.calbetra.swing.table.TableFooterLayout;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.s.ExcelImporter;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.DialogStatusDescriptor;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledLine;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.FilteredTableModel;
import com.calbetra.swing.table.IFTableBinder;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableRow;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.StringUtils;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PrivGrundpfandSchulden
  extends FormDialog
  implements IFTableSelectionListener, IFTableSelectionController, InputValueListener, IFTableModelListener
{
  private static final long serialVersionUID = 2030456507395960840L;

  /**
   * One-based instance number set by onInstanceIndexChanged and read only in afterModelSet, where
   * it becomes the HypoTableModel match value; -1 until an instance index arrives.
   */
  private int selectedRow = -1;
  /**
   * Above zero while inputValueChanged inserts a row itself; rowsInserted and rowsDeleted do
   * nothing during that time, so the insert neither sets the claim flag nor reloads the detail
   * fields. It is a counter rather than a flag so that nested increments and decrements balance.
   */
  private int updateDepth = 0;

  private JPanel contentPane = null;
  private JScrollPane tableScroller = null;
  private TableView schuldTable = null;
  private IFIntegerField hypothekInterestField = null;
  private JTextArea explanationText = null;
  private IFInfoButton infoButton = null;
  private JLabel totalSchuldenLabel = null;
  private JPanel totalSchuldenPanel = null;
  private JLabel totalSchuldzinsenLabel = null;
  private JPanel totalSchuldzinsenPanel = null;
  private JLabel baukreditTotalLabel = null;
  private JPanel baukreditTotalPanel = null;
  private IFIntegerField schuldenField = null;
  private IFIntegerField schuldzinsenField = null;
  private IFIntegerField baukreditZinsenTotalField = null;
  private JLabel liegenschaftLabel = null;
  private JPanel hypothekTotalPanel = null;
  private IFTextField liegenschaftField = null;
  private JLabel hypothekInterestLabel = null;
  private JPanel liegenschaftPanel = null;
  private JLabel baukreditInterestLabel = null;
  private JPanel hypothekInterestPanel = null;
  private IFIntegerField baukreditZinsenField = null;
  private JLabel bezugDatumLabel = null;
  private JPanel bezugDatumPanel = null;
  private JLabel fertigstellungLabel = null;
  private JPanel fertigstellungPanel = null;
  private IFDateField bezugDateField = null;
  private IFDateField fertigstellungDateField = null;
  private JPanel geltendMachenPanel = null;
  private JTextArea geltendMachenText = null;
  private IFRadioPanel geltendMachenRadioPanel = null;
  private IFRadioButton neinButton = null;
  private IFRadioButton jaButton = null;
  /**
   * Table row whose values the detail fields show and to which inputValueChanged and
   * isSelectionAllowed write; -1 means no row, and the detail inputs are then disabled.
   */
  private int selectedRowIndex = -1;
  /**
   * Footer with the column totals and the property/explanation block, built once by
   * getTotalsPanel.
   */
  private IFTableBinder schuldTableLayout = null;
  /**
   * Footer with the per-row detail fields (interest, construction credit, dates, claim question),
   * built once by getHypothekTotalsPanel.
   */
  private IFTableBinder hypothekTableLayout = null;
  private JLabel titleLabel = null;
  private IFTitledLine neuUmAnAufbautenLine;
  private JPanel spacerPanel1;
  private JPanel spacerPanel2;
  private JPanel spacerPanel3;
  private JPanel spacerPanel4;
  private JPanel spacerPanel5;
  private JPanel spacerPanel6;
  private JPanel spacerPanel7;
  private EditorButtons tableEditorButtons = null;

  public PrivGrundpfandSchulden()
  {
    // Components are created here, before the model exists; nothing is bound to data until
    // afterModelSet.
    initComponents();
    setDipId("Private_Grundpfandschulden");
    // Runs after initComponents, so it configures the same titled line instance that
    // getContentPane already placed in the layout.
    DialogUtilities.configureTitledLine(getNeuUmAnAufbautenLine());
  }

  private void initComponents()
  {
    setName("ArbeitsUnterbruch");
    setDialogTitle("Private Grundpfandschulden");
    add(getContentPane(), "Center");
    // Built on the table's column model, which is still empty here; addTableColumns fills it later
    // in afterModelSet.
    TableHeader headerView = new TableHeader(getSchuldTable().getColumnModel(), getSchuldTable());

    setFormTitle("Formular 7 Privatschulden");
    HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
    setNavigable(false);
    // The custom header replaces the scroll pane's default column header view.
    getTableScroller().setColumnHeaderView(headerView);
    getSchuldTable().setImporter(ExcelImporter.getInstance());
    getTableEditorButtons().setTable(getSchuldTable());
    // All four detail inputs report to inputValueChanged, which only handles the radio panel and
    // the credit field; changes from the two date fields reach just its final setModified(true).
    getBezugDateField().addInputValueListener(this);
    getFertigstellungDateField().addInputValueListener(this);
    getGeltendMachenRadioPanel().addInputValueListener(this);
    getBaukreditZinsenField().addInputValueListener(this);
  }

  @Override
  public void afterModelSet()
  {
      // the dialog hands the model over unconnected; the fields bind to it first
      connectComponents();
    // The table model must exist before addTableColumns, because the totalizers attach to
    // getSchuldTable().getTableModel().
    HypoTableModel model = new HypoTableModel((IFTableModel)getDataModel().findElement("F31_PRIVGRUND"));
    // Match value is the one-based instance number; hasErrors and hasWarnings check only rows for
    // which isMatching holds.
    model.setMatchValue(selectedRow);
    getSchuldTable().setTableModel(model);
    getTitleLabel().setFont(DialogUtilities.getSansSerifFont());
    getSchuldTable().addSummaryPanel(getTotalsPanel());
    getSchuldTable().addSummaryPanel(getHypothekTotalsPanel());
    DialogUtilities.loadSpouseData(getDataModel());
    // Columns and totalizers are added only after setTableModel above, since the totalizers attach
    // to the model now in place.
    addTableColumns();
    getSchuldTable().getSelectionHandler().addSelectionListener(this);
    // Registers the dialog so isSelectionAllowed is consulted as controller; it never vetoes but
    // stores the pending credit value first.
    getSchuldTable().getSelectionHandler().addSelectionController(this);
    getSchuldTable().getTableModel().addModelListener(this);
    // No row is selected yet, so the credit field and the claim panel start read-only.
    setInputsEnabled(false);
    // Clears the modified state after the setup steps above, before any user edit.
    setModified(false);
  }

  public void addTableColumns()
  {
    // Stores the property number (1, 2, ...) in F31_PRIVGRUNDLIEGNR while showing number and
    // description in the drop-down.
    ComboColumn liegenschaftColumn = new ComboColumn("Liegenschafts-Nr., Strasse/Bezeichnung", "F31_PRIVGRUNDLIEGNR", 180);
		liegenschaftColumn.setDipId("LiegNr");
    // Exclusive upper bound for the loop below: with three entries in F52_Index, i is 4 and rows 1
    // to 3 are offered.
    int i = ((IFList)getDataModel().findElement("F52_Index")).size() + 1;

    // The empty item lets a row have no property; loadSelectedRow then sees a null number and
    // clears the property fields.
    liegenschaftColumn.setEmptyItem("");

    for (int row = 1; row < i; row++) {
      // Keys are zero-based and padded to two digits: row 1 reads F5E100_Bezeichnung and row 12
      // reads F5E111_Bezeichnung; loadSelectedRow builds the same suffix from the stored number.
      Object description = getDataModel().getValue(String.format("F5E1%02d_Bezeichnung", new Object[] { Integer.valueOf(row - 1) }));

      // Display text is the number and the description joined by a comma and two spaces, while the
      // stored value is the Integer row number.
      liegenschaftColumn.putValueAndResize(StringUtils.join(",  ", new Object[] { Integer.valueOf(row), description }), Integer.valueOf(row));
    }

    getSchuldTable().addColumn(liegenschaftColumn);

    TextAreaColumn nameColumn = new TextAreaColumn("Name, Vorname und Adresse des Gläubigers", "F31_PRIVGRUNDNAME", 40);
		nameColumn.setDipId("Name");
		getSchuldTable().addColumn(nameColumn);

    // Amount columns; the newlines split the header text over three lines.
    NumberColumn schuldColumn = new NumberColumn("Schulden\nam\n31.12.2012", "F31_PRIVGRUNDSCHULD02", 10);
		schuldColumn.setDipId("Schulden");
    getSchuldTable().addAmountColumn(schuldColumn);

    NumberColumn zinsColumn = new NumberColumn("Schuld-\nzinsen\n2012", "F31_PRIVGRUNDZINS02", 10);
		zinsColumn.setDipId("Schuldzinsen");
    getSchuldTable().addAmountColumn(zinsColumn);
    // Both plain totalizers write their column sum into a read-only footer field.
    new ColumnTotalizer("F31_PRIVGRUNDSCHULD02", getSchuldenField()).attach(getSchuldTable().getTableModel());
    new ColumnTotalizer("F31_PRIVGRUNDZINS02", getSchuldzinsenField()).attach(getSchuldTable().getTableModel());

    // Sums only the construction credit interest of rows that are to be claimed now
    new ColumnTotalizer("F31_BaukreditZinsen02", getBaukreditZinsenTotalField())
    {
      // Walks every row of the model, adding the credit value only where the claim flag is Boolean
      // true; rows with a false or null flag are skipped. With flags true, false and null, only
      // the first row's value enters the sum. If no row qualifies, number stays null and the total
      // field is cleared. The credit column comes from the inherited columnIndex field, and the
      // result goes to the inherited totalField.
      @Override
      public void updateTotal2(IFTableModel model) {
        IFList geltendMachenColumn = model.getColumn(model.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen"));
        IFList baukreditColumn = model.getColumn(columnIndex);
        Number number = null;
        for (int i = 0; i < baukreditColumn.size(); i++) {
          // The claim column must hold Boolean or null values; any other type makes this cast
          // throw.
          Boolean value = (Boolean)geltendMachenColumn.getValue(i);
          if ((value != null) && (value.booleanValue())) {
            number = BooleanUtil.add(number, baukreditColumn.getValue(i));
          }
        }

        totalField.setValue(number);
      }

      // When the event's column is the claim-flag column, only the filtered total is recomputed
      // and the method returns without calling the superclass or marking the dialog modified. All
      // other events take the inherited handling and set the modified state.
      @Override
      public void rowsDeleted(IFTableModelEvent event) {
        if (event.getColumn() == ((IFTableModel)event.getSource()).getColumnIndex("F31_BaukreditZinsJetztGeltendMachen")) {
          updateTotal2((IFTableModel)event.getSource());
          return;
        }
        super.rowsDeleted(event);
        PrivGrundpfandSchulden.this.setModified(true);
      }
    }
    .attach(getSchuldTable().getTableModel());
  }

  @Override
  public void afterSave()
  {
    ((HypoTableModel) getSchuldTable().getTableModel()).flush();
    DialogStatusDescriptor.updateStatus(this, true);
  }

  /**
   * A FilteredTableModel on F31_PRIVGRUND, filtered by F31_GBKatNr. The flags are not used.
   */
  public static FilteredTableModel createTableModel(boolean first, ModelContext dataModel, boolean second, boolean third)
  {
    // Builds a new model on each call, separate from the one this dialog's table uses; being
    // static, it needs no dialog instance.
    FilteredTableModel table = new FilteredTableModel((IFTableModel)dataModel.findElement("F31_PRIVGRUND"));

    table.setColumnName("F31_GBKatNr");
    return table;
  }

  private JPanel getContentPane()
  {
    // Built once; later calls return the same pane.
    if (contentPane == null) {
      contentPane = new JPanel();
      contentPane.setName("JWizardDialogContentPane");
      contentPane.setLayout(new GridBagLayout());

      GridBagConstraints constraints = new GridBagConstraints();

      // The title and the editor buttons share cell (0,0): the title is anchored west and the
      // buttons east, so they sit at opposite ends of the same row.
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = new Insets(0, 5, 15, 5);

      GridBagConstraints constraints1 = new GridBagConstraints();

      constraints1.gridx = 0;
      constraints1.gridy = 0;
      constraints1.anchor = GridBagConstraints.EAST;
      constraints1.insets = new Insets(0, 5, 5, 0);

      GridBagConstraints constraints2 = new GridBagConstraints();

      constraints2.gridx = 0;
      constraints2.gridy = 1;
      // Only the table row has weights of 1, so it takes all extra width and height when the
      // dialog is resized.
      constraints2.fill = GridBagConstraints.BOTH;
      constraints2.weightx = 1.0D;
      constraints2.weighty = 1.0D;
      constraints2.insets = new Insets(0, 0, 12, 0);

      GridBagConstraints constraints3 = new GridBagConstraints();

      constraints3.gridx = 0;
      constraints3.gridy = 2;
      constraints3.anchor = GridBagConstraints.WEST;
      constraints3.insets = new Insets(0, 0, 5, 5);
      constraints3.fill = GridBagConstraints.HORIZONTAL;

      GridBagConstraints constraints4 = new GridBagConstraints();

      constraints4.fill = GridBagConstraints.HORIZONTAL;
      constraints4.weightx = 1.0D;
      constraints4.gridx = 0;
      constraints4.gridy = 3;
      constraints4.anchor = GridBagConstraints.WEST;
      constraints4.insets = new Insets(0, 4, 10, 0);

      GridBagConstraints constraints5 = new GridBagConstraints();

      constraints5.gridx = 0;
      // Row 4 stays empty and GridBagLayout gives it no height, so the detail footer follows the
      // titled line directly.
      constraints5.gridy = 5;
      constraints5.anchor = GridBagConstraints.WEST;
      constraints5.insets = new Insets(0, 0, 0, 5);
      constraints5.fill = GridBagConstraints.HORIZONTAL;
      contentPane.add(getTitleLabel(), constraints);
      contentPane.add(getTableEditorButtons(), constraints1);
      contentPane.add(getTableScroller(), constraints2);
      // Added before the totals panel, but the grid positions decide the order: totals on row 2,
      // titled line on row 3.
      contentPane.add(getNeuUmAnAufbautenLine(), constraints4);
      contentPane.add(getTotalsPanel(), constraints3);
      contentPane.add(getHypothekTotalsPanel(), constraints5);
    }

    return contentPane;
  }

  private JLabel getTitleLabel()
  {
    if (titleLabel == null) {
      titleLabel = new JLabel("Private Grundpfandschulden");
    }

    return titleLabel;
  }

  private EditorButtons getTableEditorButtons()
  {
    if (tableEditorButtons == null) {
      tableEditorButtons = new EditorButtons();
      tableEditorButtons.setName("IFTableEditorButtons1");
    }

    return tableEditorButtons;
  }

  private TableView getSchuldTable()
  {
    if (schuldTable == null) {
      schuldTable = new TableView();
      schuldTable.setName("SchuldTable");
      // Fixed bounds only matter until the scroll pane's viewport lays the table out.
      schuldTable.setBounds(0, 0, 670, 295);
      // Binds the view to the same data list that afterModelSet wraps in a HypoTableModel.
      schuldTable.setModelId("F31_PRIVGRUND");
    }

    return schuldTable;
  }

  private JScrollPane getTableScroller()
  {
    if (tableScroller == null) {
      tableScroller = new JScrollPane();
      tableScroller.setName("TableScroller");
      // 22 is JScrollPane's VERTICAL_SCROLLBAR_ALWAYS, so the scroll bar stays visible even when
      // all rows fit.
      tableScroller.setVerticalScrollBarPolicy(22);
      tableScroller.setBounds(0, 0, 50, getWidth() - 20);
      // tableScroller is already assigned, so this call returns the field rather than recursing.
      getTableScroller().setViewportView(getSchuldTable());
    }

    return tableScroller;
  }

  private IFTitledLine getNeuUmAnAufbautenLine()
  {
    if (neuUmAnAufbautenLine == null) {
      neuUmAnAufbautenLine = new IFTitledLine();
      neuUmAnAufbautenLine.setName("IFTitledLine1");
      // Bold HTML title whose font size comes from DialogUtilities, so it matches the other dialog
      // labels.
      neuUmAnAufbautenLine.setTitle(new StringBuilder("<html><b><font size=").append(DialogUtilities.getLabelFontSize()).append(">").append("Neu-, Um-, An- oder Aufbauten").append("</font></b></html>").toString());
    }

    return neuUmAnAufbautenLine;
  }

  private IFTableBinder getTotalsPanel()
  {
    // The inner label panels are built only together with the binder, so repeated calls do not
    // create new panels.
    if (schuldTableLayout == null)
    {
      totalSchuldenPanel = new JPanel();

      GridBagLayout layout = new GridBagLayout();

      layout.rowWeights = new double[] { 0.0D };
      // Unlike the other label panels, this one gives the extra width to the label column instead
      // of the spacer.
      layout.columnWeights = new double[] { 0.0D, 1.0D };
      totalSchuldenPanel.setLayout(layout);

      GridBagConstraints constraints = new GridBagConstraints();

      constraints.insets = new Insets(0, 0, 5, 5);
      constraints.fill = GridBagConstraints.BOTH;
      constraints.gridx = 0;
      constraints.gridy = 0;
      totalSchuldenPanel.add(getSpacerPanel1(), constraints);

      GridBagConstraints constraints1 = new GridBagConstraints();

      constraints1.gridx = 1;
      constraints1.gridy = 0;
      constraints1.fill = GridBagConstraints.HORIZONTAL;
      constraints1.anchor = GridBagConstraints.EAST;
      constraints1.insets = new Insets(0, 0, 5, 5);
      totalSchuldenLabel = new JLabel();
      // 4 is SwingConstants.RIGHT, so the label text sits next to its total field.
      totalSchuldenLabel.setHorizontalAlignment(4);
      totalSchuldenLabel.setText("Total Schulden");
      totalSchuldenPanel.add(totalSchuldenLabel, constraints1);
      totalSchuldzinsenPanel = new JPanel();

      GridBagLayout layout1 = new GridBagLayout();

      layout1.rowWeights = new double[] { 1.0D };
      layout1.columnWeights = new double[] { 1.0D, 0.0D };
      totalSchuldzinsenPanel.setLayout(layout1);

      GridBagConstraints constraints2 = new GridBagConstraints();

      constraints2.insets = new Insets(0, 0, 0, 5);
      constraints2.fill = GridBagConstraints.BOTH;
      constraints2.gridx = 0;
      constraints2.gridy = 0;
      totalSchuldzinsenPanel.add(getSpacerPanel2(), constraints2);

      GridBagConstraints constraints3 = new GridBagConstraints();

      constraints3.gridx = 1;
      constraints3.gridy = 0;
      constraints3.fill = GridBagConstraints.HORIZONTAL;
      constraints3.anchor = GridBagConstraints.EAST;
      constraints3.insets = new Insets(0, 0, 5, 5);
      totalSchuldzinsenLabel = new JLabel();
      totalSchuldzinsenLabel.setHorizontalAlignment(4);
      totalSchuldzinsenLabel.setText("Total Schuldzinsen");
      totalSchuldzinsenPanel.add(totalSchuldzinsenLabel, constraints3);
      baukreditTotalPanel = new JPanel();

      GridBagLayout layout2 = new GridBagLayout();

      layout2.rowWeights = new double[] { 1.0D };
      layout2.columnWeights = new double[] { 1.0D, 0.0D };
      baukreditTotalPanel.setLayout(layout2);

      GridBagConstraints constraints4 = new GridBagConstraints();

      constraints4.insets = new Insets(0, 0, 0, 5);
      constraints4.fill = GridBagConstraints.BOTH;
      constraints4.gridx = 0;
      constraints4.gridy = 0;
      baukreditTotalPanel.add(getSpacerPanel3(), constraints4);

      GridBagConstraints constraints5 = new GridBagConstraints();

      constraints5.insets = new Insets(0, 0, 5, 5);
      constraints5.gridx = 1;
      constraints5.gridy = 0;
      constraints5.fill = GridBagConstraints.HORIZONTAL;
      constraints5.anchor = GridBagConstraints.EAST;
      baukreditTotalLabel = new JLabel();
      baukreditTotalLabel.setHorizontalAlignment(4);
      baukreditTotalLabel.setText("... darin enthaltene Baukreditzinsen");
      baukreditTotalPanel.add(baukreditTotalLabel, constraints5);
      schuldTableLayout = new IFTableBinder();
      schuldTableLayout.setLayout(new TableFooterLayout(4));
      // The second constraint values 2 and 3 equal the positions at which addTableColumns adds the
      // Schulden and Schuldzinsen columns, placing each total under its own column.
      schuldTableLayout.add(totalSchuldenPanel, new TableFooterLayout.Constraints(0, 1));
      schuldTableLayout.add(getSchuldenField(), new TableFooterLayout.Constraints(0, 2));
      schuldTableLayout.add(totalSchuldzinsenPanel, new TableFooterLayout.Constraints(1, 1));
      schuldTableLayout.add(getSchuldzinsenField(), new TableFooterLayout.Constraints(1, 3));
      schuldTableLayout.add(baukreditTotalPanel, new TableFooterLayout.Constraints(2, 1));
      schuldTableLayout.add(getBaukreditZinsenTotalField(), new TableFooterLayout.Constraints(2, 3));
      // The property panel is placed last, after the three total rows.
      schuldTableLayout.add(getLiegenschaftPanel(), new TableFooterLayout.Constraints(3, 0, 4));
    }

    return schuldTableLayout;
  }

  private IFTableBinder getHypothekTotalsPanel()
  {
    if (hypothekTableLayout == null)
    {
      totalSchuldenPanel = new JPanel();
      totalSchuldenPanel.setLayout(new GridBagLayout());

      GridBagConstraints constraints = new GridBagConstraints();

      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.anchor = GridBagConstraints.EAST;
      constraints.insets = new Insets(0, 0, 5, 0);
      // Each label panel puts an empty spacer in column 0 and a right-aligned label in column 1;
      // the spacer column takes the extra width, pushing the label right.
      hypothekTotalPanel = new JPanel();
      hypothekTotalPanel.setAlignmentY(3.0F);

      GridBagLayout layout = new GridBagLayout();

      layout.rowWeights = new double[] { 1.0D };
      layout.columnWeights = new double[] { 1.0D, 0.0D };
      hypothekTotalPanel.setLayout(layout);

      GridBagConstraints constraints1 = new GridBagConstraints();

      constraints1.insets = new Insets(0, 0, 0, 5);
      constraints1.fill = GridBagConstraints.BOTH;
      constraints1.gridx = 0;
      constraints1.gridy = 0;
      hypothekTotalPanel.add(getSpacerPanel4(), constraints1);

      GridBagConstraints constraints2 = new GridBagConstraints();

      constraints2.gridx = 1;
      constraints2.gridy = 0;
      constraints2.fill = GridBagConstraints.HORIZONTAL;
      constraints2.anchor = GridBagConstraints.EAST;
      constraints2.insets = new Insets(0, 0, 5, 5);
      hypothekInterestLabel = new JLabel();
      hypothekInterestLabel.setText("Total Schuldzinsen dieser Hypothek");
      hypothekInterestLabel.setHorizontalAlignment(4);
      hypothekTotalPanel.add(hypothekInterestLabel, constraints2);
      hypothekInterestPanel = new JPanel();

      GridBagLayout layout1 = new GridBagLayout();

      layout1.rowWeights = new double[] { 1.0D };
      layout1.columnWeights = new double[] { 1.0D, 0.0D };
      hypothekInterestPanel.setLayout(layout1);

      GridBagConstraints constraints3 = new GridBagConstraints();

      constraints3.insets = new Insets(0, 0, 0, 5);
      constraints3.fill = GridBagConstraints.BOTH;
      constraints3.gridx = 0;
      constraints3.gridy = 0;
      hypothekInterestPanel.add(getSpacerPanel5(), constraints3);

      GridBagConstraints constraints4 = new GridBagConstraints();

      constraints4.gridx = 1;
      constraints4.gridy = 0;
      constraints4.fill = GridBagConstraints.HORIZONTAL;
      constraints4.anchor = GridBagConstraints.EAST;
      constraints4.insets = new Insets(0, 0, 5, 5);
      baukreditInterestLabel = new JLabel();
      baukreditInterestLabel.setHorizontalAlignment(4);
      baukreditInterestLabel.setText("... davon Baukreditzinsen");
      hypothekInterestPanel.add(baukreditInterestLabel, constraints4);
      bezugDatumPanel = new JPanel();

      GridBagLayout layout2 = new GridBagLayout();

      layout2.rowWeights = new double[] { 1.0D };
      layout2.columnWeights = new double[] { 1.0D, 0.0D };
      bezugDatumPanel.setLayout(layout2);

      GridBagConstraints constraints5 = new GridBagConstraints();

      constraints5.insets = new Insets(0, 0, 0, 5);
      constraints5.fill = GridBagConstraints.BOTH;
      constraints5.gridx = 0;
      constraints5.gridy = 0;
      bezugDatumPanel.add(getSpacerPanel6(), constraints5);

      GridBagConstraints constraints6 = new GridBagConstraints();

      constraints6.gridx = 1;
      constraints6.gridy = 0;
      constraints6.fill = GridBagConstraints.HORIZONTAL;
      constraints6.anchor = GridBagConstraints.EAST;
      constraints6.insets = new Insets(0, 0, 5, 5);
      bezugDatumLabel = new JLabel();
      bezugDatumLabel.setHorizontalAlignment(4);
      bezugDatumLabel.setText("Datum Haus-/Wohnungsbezug");
      bezugDatumPanel.add(bezugDatumLabel, constraints6);
      fertigstellungPanel = new JPanel();

      GridBagLayout layout3 = new GridBagLayout();

      layout3.rowWeights = new double[] { 1.0D };
      layout3.columnWeights = new double[] { 1.0D, 0.0D };
      fertigstellungPanel.setLayout(layout3);

      GridBagConstraints constraints7 = new GridBagConstraints();

      constraints7.insets = new Insets(0, 0, 0, 5);
      constraints7.fill = GridBagConstraints.BOTH;
      constraints7.gridx = 0;
      constraints7.gridy = 0;
      fertigstellungPanel.add(getSpacerPanel7(), constraints7);

      GridBagConstraints constraints8 = new GridBagConstraints();

      constraints8.gridx = 1;
      constraints8.gridy = 0;
      constraints8.fill = GridBagConstraints.HORIZONTAL;
      constraints8.anchor = GridBagConstraints.EAST;
      constraints8.insets = new Insets(0, 0, 5, 5);
      fertigstellungLabel = new JLabel();
      fertigstellungLabel.setHorizontalAlignment(4);
      fertigstellungLabel.setText("Datum Fertigstellung");
      fertigstellungPanel.add(fertigstellungLabel, constraints8);
      hypothekTableLayout = new IFTableBinder();
      hypothekTableLayout.setLayout(new TableFooterLayout(5));
      // The interest and credit fields take the same position 3 as the interest total above,
      // lining up under the Schuldzinsen column.
      hypothekTableLayout.add(hypothekTotalPanel, new TableFooterLayout.Constraints(0, 1, 2));
      hypothekTableLayout.add(getHypothekInterestField(), new TableFooterLayout.Constraints(0, 3));
      hypothekTableLayout.add(hypothekInterestPanel, new TableFooterLayout.Constraints(1, 1, 2));
      hypothekTableLayout.add(getBaukreditZinsenField(), new TableFooterLayout.Constraints(1, 3));
      hypothekTableLayout.add(bezugDatumPanel, new TableFooterLayout.Constraints(2, 1));
      hypothekTableLayout.add(getBezugDateField(), new TableFooterLayout.Constraints(2, 2));
      hypothekTableLayout.add(fertigstellungPanel, new TableFooterLayout.Constraints(3, 1));
      hypothekTableLayout.add(getFertigstellungDateField(), new TableFooterLayout.Constraints(3, 2));
      // The claim question and its yes/no panel take the last row of the detail footer.
      hypothekTableLayout.add(getGeltendMachenPanel(), new TableFooterLayout.Constraints(4, 0, 4));
    }

    return hypothekTableLayout;
  }

  private IFIntegerField getHypothekInterestField()
  {
    if (hypothekInterestField == null) {
      hypothekInterestField = new IFIntegerField();
      hypothekInterestField.setUpdateMode(0);
      hypothekInterestField.setColumns(8);
      // Display only; loadSelectedRow fills it from the selected row's F31_PRIVGRUNDZINS02 value.
      hypothekInterestField.setEditable(false);
    }

    return hypothekInterestField;
  }

  private JTextArea getExplanationText()
  {
    if (explanationText == null) {
      explanationText = new JTextArea();
      explanationText.setEditable(false);
      explanationText.setOpaque(false);
      explanationText.setLineWrap(true);
      explanationText.setVisible(true);
      explanationText.setWrapStyleWord(true);
      // Disabled and non-editable so the text cannot be selected or changed; the black disabled
      // color keeps it readable instead of greyed.
      explanationText.setEnabled(false);
      explanationText.setDisabledTextColor(Color.black);
      explanationText.setText("Schuldzinsen für Baukredite, Darlehen und Hypothekarerhöhungen, die zur Finanzierung eines Neu-, Um-, An- oder Aufbaus anfallen, stellen bis zur Fertigstellung der Arbeiten (bzw. Haus-/ Wohnungsbezug) bei der direkten Bundessteuer nicht abziehbare Anlagekosten dar.");
    }

    return explanationText;
  }

  private IFInfoButton getInfoButton()
  {
    if (infoButton == null) {
      infoButton = new IFInfoButton();
      infoButton.setName("Info");
      infoButton.setText("");
      infoButton.setActionCommand("INFO");
      infoButton.setMargin(new Insets(0, 0, 0, 0));
      infoButton.setInfoText("Können die Baukreditzinsen nicht genau ermittelt werden, sind diese zu schätzen.\n\nBeispiel 1: \nDie bestehende Hypothek wird um Fr. 150'000 erhöht, um den Dachstock auszubauen. Während der Bauphase bis zur Fertigstellung verlangt die Bank Fr. 3'000 an Schuld-/Baukreditzinsen.\nDiese Fr. 3'000 Schuldzinsen sind bei der Bundessteuer nicht abziehbar.\n\nBeispiel 2:\nEine Familie kauft mittels Bankkredit Bauland, um darauf umgehend ein Einfamilienhaus zu errichten. Die bis zur Fertigstellung der Baute (resp. Hausbezug) angefallenen Land- und Baukreditzinsen sind bei der Bundessteuer nicht abziehbar.\n");
    }

    return infoButton;
  }

  private IFIntegerField getSchuldenField()
  {
    if (schuldenField == null) {
      // Read-only; the ColumnTotalizer on F31_PRIVGRUNDSCHULD02 sets its value.
      schuldenField = new IFIntegerField();
      schuldenField.setColumns(8);
      schuldenField.setEditable(false);
    }

    return schuldenField;
  }

  private IFIntegerField getSchuldzinsenField()
  {
    if (schuldzinsenField == null) {
      // Read-only; the ColumnTotalizer on F31_PRIVGRUNDZINS02 sets its value.
      schuldzinsenField = new IFIntegerField();
      schuldzinsenField.setColumns(8);
      schuldzinsenField.setEditable(false);
    }

    return schuldzinsenField;
  }

  private IFIntegerField getBaukreditZinsenTotalField()
  {
    if (baukreditZinsenTotalField == null) {
      // Read-only; filled by the custom totalizer, which counts only rows whose claim flag is
      // true.
      baukreditZinsenTotalField = new IFIntegerField();
      baukreditZinsenTotalField.setEditable(false);
    }

    return baukreditZinsenTotalField;
  }

  public void selectionChanged(IFTableSelectionEvent event)
  {
    // A negative row means no selection: the inputs become read-only, but the detail fields keep
    // the last row's values because loadSelectedRow is skipped.
    selectedRowIndex = event.getRow();
    setInputsEnabled(selectedRowIndex >= 0);

    if (selectedRowIndex >= 0) {
      loadSelectedRow();
    }
  }

  private IFTextField getLiegenschaftField()
  {
    if (liegenschaftField == null) {
      liegenschaftField = new IFTextField();
      // Display only; loadSelectedRow writes "number - municipality, description" into it.
      liegenschaftField.setEditable(false);
    }

    return liegenschaftField;
  }

  private JPanel getLiegenschaftPanel()
  {
    if (liegenschaftPanel == null) {
      GridBagConstraints constraints = new GridBagConstraints();
      GridBagConstraints constraints1 = new GridBagConstraints();

      // The explanation text on row 1 spans the label and field columns; the info button sits
      // beside it in column 2.
      constraints1.gridwidth = 2;

      GridBagConstraints constraints2 = new GridBagConstraints();

      GridBagConstraints constraints3 = new GridBagConstraints();
      liegenschaftPanel = new JPanel();
      liegenschaftPanel.setLayout(new GridBagLayout());

      constraints3.anchor = GridBagConstraints.WEST;
      constraints3.gridy = 0;
      constraints3.gridx = 0;
      constraints3.insets = new Insets(0, 0, 0, 4);
      constraints2.gridx = 1;
      constraints2.gridy = 0;
      constraints2.anchor = GridBagConstraints.WEST;
      constraints2.fill = GridBagConstraints.HORIZONTAL;
      constraints2.insets = new Insets(0, 0, 2, 4);
      constraints2.weightx = 1.0D;
      constraints1.gridx = 0;
      constraints1.gridy = 1;
      constraints1.anchor = GridBagConstraints.WEST;
      constraints1.fill = GridBagConstraints.HORIZONTAL;
      constraints1.insets = new Insets(0, 0, 0, 4);
      constraints.gridx = 2;
      constraints.gridy = 1;
      liegenschaftLabel = new JLabel();
      liegenschaftLabel.setText("Liegenschaft:");
      liegenschaftPanel.add(liegenschaftLabel, constraints3);
      liegenschaftPanel.add(getLiegenschaftField(), constraints2);
      liegenschaftPanel.add(getExplanationText(), constraints1);
      liegenschaftPanel.add(getInfoButton(), constraints);
    }

    return liegenschaftPanel;
  }

  private IFIntegerField getBaukreditZinsenField()
  {
    if (baukreditZinsenField == null) {
      baukreditZinsenField = new IFIntegerField();
      // Editable only while a row is selected (setInputsEnabled) and enabled only when that row
      // has a debt or an interest value (loadSelectedRow); both must hold for input.
      baukreditZinsenField.setColumns(8);
			baukreditZinsenField.setDipId("Baukreditzinsen");
    }

    return baukreditZinsenField;
  }

  private IFDateField getBezugDateField()
  {
    if (bezugDateField == null) {
      bezugDateField = new IFDateField();
      bezugDateField.setColumns(8);
      // Disabled for good: the dates are shown from the property data in the data model and never
      // written back.
      bezugDateField.setEnabled(false);
    }

    return bezugDateField;
  }

  private IFDateField getFertigstellungDateField()
  {
    if (fertigstellungDateField == null) {
      fertigstellungDateField = new IFDateField();
      fertigstellungDateField.setColumns(8);
      fertigstellungDateField.setEnabled(false);
    }

    return fertigstellungDateField;
  }

  private JPanel getGeltendMachenPanel()
  {
    if (geltendMachenPanel == null) {
      GridBagConstraints constraints = new GridBagConstraints();
      GridBagConstraints constraints1 = new GridBagConstraints();
      geltendMachenPanel = new JPanel();
      geltendMachenPanel.setLayout(new GridBagLayout());

      constraints1.weightx = 1.0D;
      constraints1.fill = GridBagConstraints.BOTH;
      constraints1.gridy = 0;
      // The question text takes all extra width, leaving the radio panel at its preferred size on
      // the right.
      constraints1.gridx = 0;
      constraints1.insets = new Insets(0, 0, 0, 4);
      constraints.gridx = 1;
      constraints.gridy = 0;
      geltendMachenPanel.add(getGeltendMachenText(), constraints1);
      geltendMachenPanel.add(getGeltendMachenRadioPanel(), constraints);
    }

    return geltendMachenPanel;
  }

  private JTextArea getGeltendMachenText()
  {
    if (geltendMachenText == null) {
      geltendMachenText = new JTextArea();
      geltendMachenText.setWrapStyleWord(true);
      geltendMachenText.setLineWrap(true);
      geltendMachenText.setOpaque(false);
      geltendMachenText.setEditable(false);
      geltendMachenText.setEnabled(false);
      geltendMachenText.setDisabledTextColor(Color.black);
      geltendMachenText.setText("Wollen Sie die angefallenen Baukreditzinsen in der Steuererklärung geltend machen (anstelle bei einem späteren Verkauf bei der Grundstückgewinnsteuer)?");
    }

    return geltendMachenText;
  }

  private IFRadioPanel getGeltendMachenRadioPanel()
  {
    if (geltendMachenRadioPanel == null) {
      GridBagConstraints constraints = new GridBagConstraints();
      GridBagConstraints constraints1 = new GridBagConstraints();
      geltendMachenRadioPanel = new IFRadioPanel();
      geltendMachenRadioPanel.setLayout(new GridBagLayout());
			geltendMachenRadioPanel.setDipId("Zinsen_Geltung");

      constraints1.gridx = 0;
      constraints1.gridy = 0;
      constraints1.insets = new Insets(0, 0, 2, 0);
      constraints1.anchor = GridBagConstraints.WEST;
      geltendMachenRadioPanel.setSelectedIndex(0);
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.anchor = GridBagConstraints.SOUTHWEST;
      // "Nein" sits on row 0 and "Ja" below it; the panel's value is what inputValueChanged stores
      // in the claim-flag column.
      geltendMachenRadioPanel.add(getNeinButton(), constraints1);
      geltendMachenRadioPanel.add(getJaButton(), constraints);
    }

    return geltendMachenRadioPanel;
  }

  private IFRadioButton getNeinButton()
  {
    if (neinButton == null) {
      neinButton = new IFRadioButton();
      neinButton.setText("Nein");
    }

    return neinButton;
  }

  private IFRadioButton getJaButton()
  {
    if (jaButton == null) {
      jaButton = new IFRadioButton();
      jaButton.setText("Ja");
    }

    return jaButton;
  }

  private void setInputsEnabled(boolean enabled)
  {
    // Sets only editability of the field and enablement of the panel; loadSelectedRow separately
    // sets the field's enabled state from the row's amounts.
    getBaukreditZinsenField().setEditable(enabled);
    getGeltendMachenRadioPanel().setEnabled(enabled);
  }

  private Number toNumber(Object value)
  {
    // Numbers pass through unchanged; anything else is parsed from its text, so "3" gives 3 while
    // "2.5", "abc" or null give null.
    if ((value instanceof Number)) {
      return (Number)value;
    }
    // Every parse failure, including a NumberFormatException, ends in null, which loadSelectedRow
    // treats as "no property".
    try
    {
      return value != null ? Long.valueOf(value.toString()) : null;
    } catch (Throwable e) {
    }
    return null;
  }

  private void loadSelectedRow()
  {
    // Expects selectedRowIndex to name an existing row of this model; callers set it before
    // calling.
    IFTableModel model = getSchuldTable().getTableModel();
    Number number = toNumber(model.getValue(selectedRowIndex, model.getColumnIndex("F31_PRIVGRUNDLIEGNR")));

    if (number != null) {
      // Turns the one-based property number into the two-digit zero-based key suffix used in
      // addTableColumns: 1 gives "00", 10 gives "09", 12 gives "11".
      String suffix = number.intValue() - 1 < 10 ? "0" + (number.intValue() - 1) : String.valueOf(number.intValue() - 1);
      Object gemeinde = getDataModel().getValue(new StringBuilder("F5E1").append(suffix).append("_GEMEINDE").toString());
      if (gemeinde == null) {
        gemeinde = "";
      }
      Object bezeichnung = getDataModel().getValue(new StringBuilder("F5E1").append(suffix).append("_Bezeichnung").toString());
      if (bezeichnung == null) {
        bezeichnung = "";
      }
      // Null municipality or description become empty strings, so property 2 with no municipality
      // and description "Haus" shows "2 - , Haus".
      StringBuffer buffer = new StringBuffer(number.toString()).append(" - ").append(gemeinde).append(", ").append(bezeichnung);
      getLiegenschaftField().setValue(buffer.toString());
      // Both dates come from the property's F5E1xx entries, not from the debt row.
      getBezugDateField().setValue(getDataModel().getValue(new StringBuilder("F5E1").append(suffix).append("_BezugsDatum").toString()));
      getFertigstellungDateField().setValue(getDataModel().getValue(new StringBuilder("F5E1").append(suffix).append("_FertigstellungsDatum").toString()));
    } else {
      getLiegenschaftField().setValue(null);
      getBezugDateField().setValue(null);
      getFertigstellungDateField().setValue(null);
    }

    // Debt and interest are read only to decide below whether the credit inputs may be used.
    Object schuldValue = model.getValue(selectedRowIndex, model.getColumnIndex("F31_PRIVGRUNDSCHULD02"));
    Object zinsValue = model.getValue(selectedRowIndex, model.getColumnIndex("F31_PRIVGRUNDZINS02"));

    getHypothekInterestField().setValue(model.getValue(selectedRowIndex, model.getColumnIndex("F31_PRIVGRUNDZINS02")));
    getBaukreditZinsenField().setValue(model.getValue(selectedRowIndex, model.getColumnIndex("F31_BaukreditZinsen02")));
    // Credit value and claim flag are loaded from the row, so they show what was stored last for
    // this row.
    getGeltendMachenRadioPanel().setValue(model.getValue(selectedRowIndex, model.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen")));

    // A row with neither debt nor interest gets disabled credit inputs; if either value is present
    // they are enabled.
    if ((schuldValue == null) && (zinsValue == null)) {
      getBaukreditZinsenField().setEnabled(false);
      getGeltendMachenRadioPanel().setEnabled(false);
    } else {
      getBaukreditZinsenField().setEnabled(true);
      getGeltendMachenRadioPanel().setEnabled(true);
    }
  }

  public void inputValueChanged(InputValueEvent event)
  {
    IFTableModel model = getSchuldTable().getTableModel();

    // The test compares the table's selected row with the first working row: with 5 rows of which
    // 1 is a working row, selecting row 4 adds a row at the end before the flag is written.
    if (event.getSource() == getGeltendMachenRadioPanel()) {
      if (getSchuldTable().getSelectedRowIndex() == model.getRowCount() - model.getWorkingRowCount()) {
        try {
          // Raising updateDepth keeps rowsInserted from setting the flag to true and reloading the
          // detail fields for this insert; the finally block restores it even if addRowBefore
          // throws.
          updateDepth += 1;
          model.addRowBefore(model.getRowCount());
        } finally {
          updateDepth -= 1;
        }
      }
      // Writes to selectedRowIndex, the row whose values the detail fields show, not necessarily
      // the table's current selection.
      model.setValue(selectedRowIndex, model.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen"), getGeltendMachenRadioPanel().getValue());
    } else if (event.getSource() == getBaukreditZinsenField()) {
      // The credit value is stored as typed; the custom totalizer recounts it only for rows whose
      // claim flag is true.
      model.setValue(selectedRowIndex, model.getColumnIndex("F31_BaukreditZinsen02"), getBaukreditZinsenField().getValue());
    }

    setModified(true);
  }

  public void rowsInserted(IFTableModelEvent event)
  {
    // Ignores inserts made by inputValueChanged itself (updateDepth above zero).
    if (updateDepth == 0) {
      IFTableModel model = getSchuldTable().getTableModel();
      int rowIndex = event.getStart();

      // An insert that starts at the last row index writes the flag one row above: with 6 rows and
      // a start of 5, row 4 gets it.
      if (event.getStart() == model.getRowCount() - 1) {
        rowIndex--;
      }
      // New rows default to claiming the construction-credit interest now, so their credit value
      // enters the filtered total.
      model.setValue(rowIndex, model.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen"), new Boolean(true));
      if (selectedRowIndex >= 0)
        loadSelectedRow();
    }
  }

  public void rowsDeleted(IFTableModelEvent event)
  {
    // Echoed events from this dialog's own writes are ignored while updateDepth is above zero. Any
    // other value change refreshes the detail fields from the row the table shows selected, or
    // from the changed row while none is (an import changes rows the user has not selected).
    if (updateDepth == 0) {
      // Overwrites selectedRowIndex, so later writes from inputValueChanged and isSelectionAllowed
      // go to this row.
      selectedRowIndex = getSchuldTable().getSelectedRowIndex() >= 0 ? getSchuldTable().getSelectedRowIndex() : event.getStart();
      loadSelectedRow();
    }
  }

  public void rowsUpdated(IFTableModelEvent event)
  {
    // Any cell update marks the dialog modified so it is saved.
    setModified(true);
  }

  public void tableChanged(IFTableModelEvent event)
  {
    // Any structural change marks the dialog modified as well.
    setModified(true);
  }

  @Override
  public void onInstanceIndexChanged(int i)
  {
    // Stores the zero-based instance index as a one-based number; only afterModelSet reads
    // selectedRow, so a change after that does not reach the table model through this field.
    selectedRow = (i + 1);
  }

  public boolean isSelectionAllowed()
  {
    IFTableModel model = getSchuldTable().getTableModel();
    // Copies the credit field into the row being left before the selection moves, so a typed value
    // is kept even without an input event; it always returns true and never blocks the change.
    if (selectedRowIndex >= 0)
      model.setValue(selectedRowIndex, model.getColumnIndex("F31_BaukreditZinsen02"), getBaukreditZinsenField().getValue());
    return true;
  }

  @Override
  public IFComponent findComponent(TooltipSpec item)
  {
    // A tooltip on the credit column selects the row named by its order and marks the detail
    // field, which shows that row's value; all other keys use the inherited lookup.
    if ("F31_BaukreditZinsen02".equals(item.getKey())) {
      getSchuldTable().selectRow(item.getOrder());
      getBaukreditZinsenField().showAsMarked(item);
      return getBaukreditZinsenField();
    }

    return super.findComponent(item);
  }

  private JPanel getSpacerPanel1()
  {
    if (spacerPanel1 == null) {
      // Empty panels fill the spacer column of each label panel, pushing the labels right.
      spacerPanel1 = new JPanel();
    }

    return spacerPanel1;
  }

  private JPanel getSpacerPanel2()
  {
    if (spacerPanel2 == null) {
      spacerPanel2 = new JPanel();
    }

    return spacerPanel2;
  }

  private JPanel getSpacerPanel3()
  {
    if (spacerPanel3 == null) {
      spacerPanel3 = new JPanel();
    }

    return spacerPanel3;
  }

  private JPanel getSpacerPanel4()
  {
    if (spacerPanel4 == null) {
      spacerPanel4 = new JPanel();
    }

    return spacerPanel4;
  }

  private JPanel getSpacerPanel5()
  {
    if (spacerPanel5 == null) {
      spacerPanel5 = new JPanel();
    }

    return spacerPanel5;
  }

  private JPanel getSpacerPanel6()
  {
    if (spacerPanel6 == null) {
      spacerPanel6 = new JPanel();
    }

    return spacerPanel6;
  }

  private JPanel getSpacerPanel7()
  {
    if (spacerPanel7 == null) {
      spacerPanel7 = new JPanel();
    }

    return spacerPanel7;
  }

  public boolean hasErrors()
  {
    try {
      // Only visible rows minus empty rows are checked; with 8 visible and 2 empty rows, indices 0
      // to 5 are tested.
      int i = getSchuldTable().getVisibleRowCount() - getSchuldTable().getEmptyRowCount();
      HypoTableModel model = (HypoTableModel)getSchuldTable().getTableModel();

      for (int index = 0; index < i; index++) {
        // Rows that do not match the instance number set in afterModelSet are skipped, as are rows
        // that are not TableRow instances.
        if (model.isMatching(index)) {
          IFTableRow row = getSchuldTable().getTableRow(index);
          if ((row != null) && ((row instanceof TableRow))) {
            if (!((TableRow)row).cellsValid()) {
              return true;
            }
          }
        }
      }

      return false;
    }
    catch (Exception e) {
      // A failure during the check is logged and the method reports no errors.
      ErrorLog.log(ErrorLog.describe(this, new Object[0]), e);
    }return false;
  }

  public boolean hasWarnings()
  {
    try {
      // Applies the same test as hasErrors, so both give the same answer for the same table state,
      // and a failure is logged and reported as no warnings.
      int i = getSchuldTable().getVisibleRowCount() - getSchuldTable().getEmptyRowCount();
      HypoTableModel model = (HypoTableModel)getSchuldTable().getTableModel();

      for (int index = 0; index < i; index++) {
        if (model.isMatching(index)) {
          IFTableRow row = getSchuldTable().getTableRow(index);
          if ((row != null) && ((row instanceof TableRow))) {
            if (!((TableRow)row).cellsValid()) {
              return true;
            }
          }
        }
      }

      return false;
    }
    catch (Exception e)
    {
      ErrorLog.log(ErrorLog.describe(this, new Object[0]), e);
    }return false;
  }
}
