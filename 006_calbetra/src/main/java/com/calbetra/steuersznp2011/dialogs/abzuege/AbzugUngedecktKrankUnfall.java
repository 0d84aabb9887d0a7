/*
 * Edits the medical and accident costs not covered by the flat deduction, in a scrollable table
 * bound to F62_KRANK, with editor buttons, an info button and a label giving the minimum
 * deductible. The constructor's initialize builds the panel, installs a custom column header and
 * wires the buttons. afterModelSet runs once a model is present; it appends the three columns and
 * computes the deductible from two net incomes in the model. handleAction opens either an info
 * dialog or a care-cost dialog that is given this form's model. onFormDataChanged registers four
 * fields, including the two incomes the deductible is computed from.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.util.AppSettings;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.ui.dialog.FormDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class AbzugUngedecktKrankUnfall extends FormDialog {
  private IFInfoButton infoButton = null;
  private JPanel contentPane = null;
  private TableView krankTable = null;
  private JScrollPane tableScroller = null;
  private JLabel secondYearTitle = null;
  private EditorButtons editorButtons = null;
  private IFDialogButton pflegekostenButton = null;
  /**
   * Created inside getContentPane, so it exists only after initialize has run; afterModelSet
   * writes its text.
   */
  private IFLabel selbstbehaltLabel = null;

  /**
   * This is the default constructor
   */
  public AbzugUngedecktKrankUnfall() {
    super();
    initialize();
  }

  /**
   * This method initializes editorButtons
   *
   * @return com.calbetra.swing.table.EditorButtons
   */
  private EditorButtons getEditorButtons() {
    if (editorButtons == null) {
      editorButtons = new EditorButtons();
      editorButtons.setName("EditorButtons");
    }
    return editorButtons;
  }

  /**
   * This method initializes infoButton
   *
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getInfoButton() {
    if (infoButton == null) {
      infoButton = new IFInfoButton();
      infoButton.setName("FormsInfoButton1");
      infoButton.setActionCommand("INFO");
    }
    return infoButton;
  }

  /**
   * This method initializes contentPane
   *
   * @return javax.swing.JPanel
   */
  private JPanel getContentPane() {
    // The info button and the editor buttons share cell (0,0), one anchored NORTHWEST and the
    // other EAST, so they sit at opposite ends of the top row. The table in row 1 takes all
    // vertical slack through weighty 1, and the deductible label follows in row 2.
    if (contentPane == null) {
      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      gridBagConstraints25.gridx = 0;
      gridBagConstraints25.insets = new Insets(10, 3, 10, 3);
      gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints25.anchor = GridBagConstraints.WEST;
      gridBagConstraints25.gridy = 2;
      selbstbehaltLabel = new IFLabel();
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      contentPane = new JPanel();
      contentPane.setName("IFWizardDialogContentPane");
      contentPane.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.anchor = GridBagConstraints.EAST;
      gridBagConstraints1.insets = new Insets(0, 4, 4, 0);
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.fill = GridBagConstraints.BOTH;
      gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
      contentPane.add(getTableScroller(), gridBagConstraints);
      contentPane.add(getInfoButton(), gridBagConstraints3);
      contentPane.add(getEditorButtons(), gridBagConstraints1);
      contentPane.add(selbstbehaltLabel, gridBagConstraints25);
    }
    return contentPane;
  }

  /**
   * This method initializes SecondYearTitle
   *
   * @return javax.swing.JLabel
   */
  private JLabel getSecondYearTitle() {
    if (secondYearTitle == null) {
      secondYearTitle = new JLabel();
      secondYearTitle.setName("SecondYearTitle");
      secondYearTitle.setText("{Jahr02}");
    }
    return secondYearTitle;
  }

  /**
   * This method initializes krankTable
   *
   * @return com.calbetra.swing.table.TableView
   */
  private TableView getKrankTable() {
    if (krankTable == null) {
      krankTable = new TableView();
      krankTable.setName("Table");
      krankTable.setBounds(0, 0, 160, 120);
      krankTable.setUpdateMode(3);
      // Binds the table to the F62_KRANK model list; its columns are added later, in
      // afterModelSet.
      krankTable.setModelId("F62_KRANK");
    }
    return krankTable;
  }

  /**
   * This method initializes tableScroller
   *
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getTableScroller() {
    if (tableScroller == null) {
      tableScroller = new JScrollPane();
      tableScroller.setName("TableScroller");
      tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      // tableScroller was assigned above, so this getter call returns it instead of recursing.
      getTableScroller().setViewportView(getKrankTable());
    }
    return tableScroller;
  }

  /**
   * This method initializes this
   */
  private void initialize() {
    this.setName("AbzugUngedecktKrankUnfall");
    this.setFormTitle("Nicht durch Pauschalabzug gedeckte Krankheits- und Unfallkosten");
    this.add(getContentPane(), BorderLayout.CENTER);
    getSecondYearTitle().setFont(AppSettings.getTitleFont());

    // The custom header reads the table's header model, and further down it replaces the scroll
    // pane's default column header.
    TableHeader headerRenderer = new TableHeader(getKrankTable().getHeaderModel(),
                                                         getKrankTable());

    this.setFormReference("Formular 9 Krankheits- und Unfallkosten");
    HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
    getTableScroller().setColumnHeaderView(headerRenderer);

    getEditorButtons().attachTable(getKrankTable());
    // The INFO and PFLEGEKOSTEN commands set on these two buttons are the strings handleAction
    // tests for.
    getInfoButton().addActionListener(this);

    getPflegekostenButton().addActionListener(this);

  }

  @Override
  public void afterModelSet() {

    DialogUtilities.prepareModel(getModel());

    // Passes the title label, whose text is the {Jahr02} placeholder, to the year replacement.
    DialogUtilities.replaceYearsInLabels(new JLabel[] {getSecondYearTitle()});

    getKrankTable().appendColumn(new TextColumn("Art der Kosten nach Abzug allfälliger Versicherungsleistungen",
                                                  "F62_KRANKKOSTART", 40));

    getKrankTable().appendColumn(new com.calbetra.swing.table.DateColumn("Zahlungs-\ndatum",
      "F62_KRANKKOSTDATUM", 10));

    getKrankTable().appendColumn(new NumberColumn("Betrag\n2011",
                                                      "F62_KRANKBETRAG02", 8));

    getKrankTable().setImporter(SheetImporter.getInstance());

    // Year 2 makes getMinimumSelbstbehalt read K3_KENETTO02 and K3_BENETTO02.
    selbstbehaltLabel.setText("Der Selbstbehalt beträgt im Minimum CHF"
        + getMinimumSelbstbehalt(2));
  }

  // Minimum deductible from the two net incomes of the given year; never negative.
  private long getMinimumSelbstbehalt(int year) {
    // Each key is built from a prefix, a "0" and the year, so year 2 reads K3_KENETTO02. The first
    // income is weighted by 0.03 and the second by 0.05; for example, 41230 gives 1236.9 and 20000
    // gives 1000, and BooleanUtil.combine then joins the two.
    Number selbstbehalt = BooleanUtil.combine(
        BooleanUtil.multiply(getModel().getValue("K3_KENETTO0" + year), 0.03),
        BooleanUtil.multiply(getModel().getValue("K3_BENETTO0" + year), 0.05));

    // A null or negative result yields 0; otherwise longValue drops any fraction, so 1236.9 would
    // become 1236.
    if (selbstbehalt == null || selbstbehalt.longValue() < 0) {
      return 0;
    }

    return selbstbehalt.longValue();

  }

  @Override
  public void handleAction(Component source, String action, Object info) {
    // action must not be null, because equals is called on it.
    if (action.equals("INFO")) {
      InfoAbzugUngedecktKrankUnfall infoDialog = new InfoAbzugUngedecktKrankUnfall(
          getParentFrame());
      infoDialog.setVisible(true);
    }
    else if (action.equals("PFLEGEKOSTEN")) {
      Pflegekosten dialog = new Pflegekosten();
      // DialogFactory wraps the care-cost form with this dialog's window as its owner, and
      // setModel2 gives it this form's model before it is shown.
      IFDialog pflegekostenDialog = DialogFactory.createDialog(dialog, getOwnerWindow());
      pflegekostenDialog.setModel2(this.getModel());
      pflegekostenDialog.setVisible(true);
    }

    else {
      // Any other command goes to FormDialog's own handling.
      super.handleAction(source, action, info);
    }
  }

  /**
   * This method initializes pflegekostenButton
   *
   * @return com.calbetra.swing.IFDialogButton
   */
  private IFDialogButton getPflegekostenButton() {
    if (pflegekostenButton == null) {
      pflegekostenButton = new IFDialogButton();
      pflegekostenButton.setActionCommand("PFLEGEKOSTEN");
      pflegekostenButton.setMargin(new Insets(0, 0, 0, 0));
      pflegekostenButton.setDefaultCapable(false);
    }
    return pflegekostenButton;
  }

  @Override
  public void onFormDataChanged(ExtendedFormData model) {
    // Registers four fields; the two K3 net incomes are the ones that getMinimumSelbstbehalt(2)
    // reads.
    model.registerField("F62_ABZSELBSTKT02");
    model.registerField("F62_ABZSELBSTBUND02");
    model.registerField("K3_KENETTO02");
    model.registerField("K3_BENETTO02");
  }

}
