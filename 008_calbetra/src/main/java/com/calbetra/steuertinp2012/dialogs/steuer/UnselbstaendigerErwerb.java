/*
 * Collects employment income for the contributor and, when married, for the spouse or partner,
 * each on its own tab holding an UnselbstaendigerErwerbPanel. A strip under the tabs handles
 * director fees. It edits one entry directly through the Sitzungsgelder column ids with ".0"
 * appended and shows the read-only total. Its "Altri..." button opens Sitzungsgelder in a wizard
 * dialog on the same model. loadModel must run before storeModel, because it sets the married
 * flag. That flag decides whether the spouse panel is loaded or its tab disabled, and whether
 * storeModel saves it. All widgets are built lazily by getters and cached in fields.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFOverflowIndicator;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class UnselbstaendigerErwerb extends FormsMainPanel
{
  private static final long serialVersionUID = 9097893069278407261L;
  private JTabbedPane tabbedPane = null;
  private JPanel contentPane = null;
  private JPanel contributorPage = null;
  private JPanel spousePage = null;
  private FormsManualButton salaryButton = null;
  private JLabel directorLabel = null;
  private JPanel infoPanel = null;
  /**
   * Both tabs use the same panel type; initialize switches only the spouse one into another mode
   * with enableEfMode.
   */
  private UnselbstaendigerErwerbPanel soleOwnerPanel = null;
  private UnselbstaendigerErwerbPanel spousePanel = null;
  private JButton moreButton = null;
  private IFOverflowIndicator overflowIndicator = null;
  private IFInfoButton infoButton = null;
  private JLabel totalLabel = null;
  private IFTextField companyNameField = null;
  private IFIntegerField incomeField = null;
  private IFIntegerField totalField = null;
  private JLabel companyNameLabel = null;
  private JLabel incomeLabel = null;

  public UnselbstaendigerErwerb()
  {
    super();
    initialize();
  }

  /**
   * This method initializes soleOwnerPanel
   *
   * @return UnselbstaendigerErwerbPanel
   */
  private UnselbstaendigerErwerbPanel getSoleOwnerPanel()
  {
    // The contributor's panel is loaded and stored in every case, unlike the spouse panel.
    if (soleOwnerPanel == null)
    {
      try
      {
        soleOwnerPanel = new UnselbstaendigerErwerbPanel();
        soleOwnerPanel.setName("AlleinMannPanel");
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return soleOwnerPanel;
  }

  /**
   * This method initializes spousePanel
   *
   * @return UnselbstaendigerErwerbPanel
   */
  private UnselbstaendigerErwerbPanel getSpousePanel()
  {
    // Loaded and stored only when married is true.
    if (spousePanel == null)
    {
      try
      {
        spousePanel = new UnselbstaendigerErwerbPanel();
        spousePanel.setName("EhefrauPanel");
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return spousePanel;
  }

  /**
   * This method initializes companyNameField
   *
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getCompanyNameField()
  {
    if (companyNameField == null)
    {
      try
      {
        companyNameField = new IFTextField();
        companyNameField.setName("FieldNomeSocieta");
        companyNameField.setColumns(20);
        companyNameField.setUpdateMode(3);
        // The same column id as the name column in Sitzungsgelder's table, with ".0" appended.
        companyNameField.setModelId("F12_13SitzungsgelderBezeichnung.0");
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return companyNameField;
  }

  /**
   * This method initializes incomeField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getIncomeField()
  {
    if (incomeField == null)
    {
      try
      {
        incomeField = new IFIntegerField();
        incomeField.setName("FieldReddito");
        incomeField.setColumns(12);
        // The same column id as the amount column in Sitzungsgelder's table, with ".0" appended.
        incomeField.setModelId("F12_13SitzungsgelderBetrag.0");
        incomeField.setUpdateMode(3);
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return incomeField;
  }

  /**
   * This method initializes totalField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTotalField()
  {
    if (totalField == null)
    {
      try
      {
        totalField = new IFIntegerField();
        totalField.setName("FieldTotal");
        totalField.setOpaque(false);
        totalField.setColumns(12);
        // Kept disabled and non-editable. Black disabled text replaces Swing's greyed disabled
        // rendering, so the total stays readable.
        totalField.setDisabledTextColor(Color.black);
        totalField.setEditable(false);
        totalField.setHorizontalAlignment(SwingConstants.RIGHT);
        totalField.setEnabled(false);
        totalField.setUpdateMode(3);
        // The same model id as the total field in Sitzungsgelder.
        totalField.setModelId("F12_13Sitzungsgelder");
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return totalField;
  }

  /**
   * This method initializes infoButton
   *
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getInfoButton()
  {
    if (infoButton == null)
    {
      try
      {
        infoButton = new IFInfoButton();
        infoButton.setName("FormsInfoButton1");
        infoButton.setTitle("Amministratore PG");
        infoButton.setInfo("Indennit\u00e0 di qualsiasi tipo, per esempio tanti\u00e8mes, diarie, gettoni di presenza, ecc.");
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return infoButton;
  }

  /**
   * This method initializes salaryButton
   *
   * @return com.calbetra.forms.swing.FormsManualButton
   */
  private FormsManualButton getSalaryButton()
  {
    if (salaryButton == null)
    {
      try
      {
        salaryButton = new FormsManualButton();
        salaryButton.setName("JButton1");
        salaryButton.setActionKey("reddito_dip_amministratore");
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return salaryButton;
  }

  /**
   * This method initializes directorLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getDirectorLabel()
  {
    if (directorLabel == null)
    {
      try
      {
        directorLabel = new JLabel();
        directorLabel.setName("JLabel1");
        directorLabel.setText("Quale amministratore di persone giuridiche  (allegare certificato di salario)");
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return directorLabel;
  }

  /**
   * This method initializes infoPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getInfoPanel()
  {
    if (infoPanel == null)
    {
      try
      {
        // Row 0 holds the salary button (column 0), the director label (columns 1 to 3) and the
        // info button (column 4). Row 1 holds the company label (1), the company field (2 to 3),
        // the income label (4) and the income field (5). Row 2 holds the More button (2), the
        // overflow indicator (3), the total label (4) and the total field (5). Only the director
        // label and the company field have weightx, so they absorb extra width. Some constraint
        // names differ from their components: constraints4 places the income field,
        // constraintsWeitereCheck the overflow indicator, and constraintsLabelText7 the total
        // label.
        GridBagConstraints constraints4 = new GridBagConstraints();
        constraints4.gridx = 5;
        constraints4.gridy = 1;
        constraints4.anchor = GridBagConstraints.EAST;
        constraints4.insets = new java.awt.Insets(0, 4, 4, 0);
        GridBagConstraints constraintsWeitereButton = new GridBagConstraints();
        constraintsWeitereButton.gridx = 2;
        constraintsWeitereButton.gridy = 2;
        constraintsWeitereButton.insets = new java.awt.Insets(4, 4, 0, 4);
        GridBagConstraints constraintsWeitereCheck = new GridBagConstraints();
        constraintsWeitereCheck.gridx = 3;
        constraintsWeitereCheck.gridy = 2;
        constraintsWeitereCheck.anchor = GridBagConstraints.WEST;
        constraintsWeitereCheck.insets = new java.awt.Insets(4, 0, 0, 4);
        GridBagConstraints constraintsFormsInfoButton1 = new GridBagConstraints();
        constraintsFormsInfoButton1.gridx = 4;
        constraintsFormsInfoButton1.gridy = 0;
        constraintsFormsInfoButton1.anchor = GridBagConstraints.EAST;
        constraintsFormsInfoButton1.insets = new Insets(0, 4, 0, 4);
        GridBagConstraints constraintsTotalField = new GridBagConstraints();
        constraintsTotalField.gridx = 5;
        constraintsTotalField.gridy = 2;
        constraintsTotalField.anchor = GridBagConstraints.EAST;
        constraintsTotalField.insets = new java.awt.Insets(0, 4, 0, 0);
        GridBagConstraints constraintsLabelText7 = new GridBagConstraints();
        constraintsLabelText7.gridx = 4;
        constraintsLabelText7.gridy = 2;
        constraintsLabelText7.insets = new java.awt.Insets(4, 4, 4, 4);
        GridBagConstraints constraintsLabelReddito = new GridBagConstraints();
        constraintsLabelReddito.gridx = 4;
        constraintsLabelReddito.gridy = 1;
        constraintsLabelReddito.insets = new java.awt.Insets(4, 4, 4, 4);
        GridBagConstraints constraintsFieldNomeSocieta = new GridBagConstraints();
        constraintsFieldNomeSocieta.gridx = 2;
        constraintsFieldNomeSocieta.gridy = 1;
        constraintsFieldNomeSocieta.gridwidth = 2;
        constraintsFieldNomeSocieta.fill = GridBagConstraints.HORIZONTAL;
        constraintsFieldNomeSocieta.weightx = 1.0;
        constraintsFieldNomeSocieta.insets = new Insets(4, 4, 4, 4);
        GridBagConstraints constraintsLabelNomeSocieta = new GridBagConstraints();
        constraintsLabelNomeSocieta.gridx = 1;
        constraintsLabelNomeSocieta.gridy = 1;
        constraintsLabelNomeSocieta.insets = new Insets(4, 4, 4, 4);
        GridBagConstraints constraintsDirectorLabel = new GridBagConstraints();
        constraintsDirectorLabel.gridx = 1;
        constraintsDirectorLabel.gridy = 0;
        constraintsDirectorLabel.gridwidth = 3;
        constraintsDirectorLabel.fill = GridBagConstraints.HORIZONTAL;
        constraintsDirectorLabel.anchor = GridBagConstraints.WEST;
        constraintsDirectorLabel.weightx = 1.0;
        constraintsDirectorLabel.ipadx = 8;
        constraintsDirectorLabel.insets = new java.awt.Insets(0, 4, 0, 4);
        GridBagConstraints constraintsSalaryButton = new GridBagConstraints();
        constraintsSalaryButton.gridx = 0;
        constraintsSalaryButton.gridy = 0;
        constraintsSalaryButton.anchor = GridBagConstraints.WEST;
        constraintsSalaryButton.ipadx = 2;
        constraintsSalaryButton.ipady = 2;
        constraintsSalaryButton.insets = new java.awt.Insets(0, 8, 0, 4);
        infoPanel = new JPanel();
        infoPanel.setName("JPanel1");
        infoPanel.setLayout(new GridBagLayout());
        infoPanel.add(getDirectorLabel(), constraintsDirectorLabel);
        infoPanel.add(getSalaryButton(), constraintsSalaryButton);
        infoPanel.add(getIncomeField(), constraints4);
        infoPanel.add(getMoreButton(), constraintsWeitereButton);
        infoPanel.add(getOverflowIndicator(), constraintsWeitereCheck);
        infoPanel.add(getInfoButton(), constraintsFormsInfoButton1);
        infoPanel.add(getCompanyNameLabel(), constraintsLabelNomeSocieta);
        infoPanel.add(getCompanyNameField(), constraintsFieldNomeSocieta);
        infoPanel.add(getIncomeLabel(), constraintsLabelReddito);
        infoPanel.add(getTotalLabel(), constraintsLabelText7);
        infoPanel.add(getTotalField(), constraintsTotalField);
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return infoPanel;
  }

  /**
   * This method initializes tabbedPane
   *
   * @return javax.swing.JTabbedPane
   */
  private JTabbedPane getTabbedPane()
  {
    if (tabbedPane == null)
    {
      try
      {
        tabbedPane = new JTabbedPane();
        tabbedPane.setName("JTabbedPane1");
        // Tab order matters: loadModel disables the spouse tab by its index 1.
        tabbedPane.insertTab("Contribuente", null, getContributorPage(), null, 0);
        tabbedPane.insertTab("Moglie/ Partner registrato", null, getSpousePage(), null, 1);
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return tabbedPane;
  }

  /**
   * This method initializes contentPane
   *
   * @return javax.swing.JPanel
   */
  private JPanel getContentPane()
  {
    if (contentPane == null)
    {
      try
      {
        // The tabs go in row 0 and the info strip in row 1, spanning two grid columns. Both have
        // weighty 1, so extra height is split between the tabs and the strip rather than going to
        // the tabs alone.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(4, 0, 0, 0);
        constraints.gridwidth = 2;
        constraints.weighty = 1;
        GridBagConstraints constraints1 = new GridBagConstraints();
        constraints1.gridx = 0;
        constraints1.gridy = 0;
        constraints1.fill = GridBagConstraints.BOTH;
        constraints1.weightx = 1.0;
        constraints1.weighty = 1.0;
        constraints1.insets = new Insets(0, 0, 4, 0);
        constraints1.gridwidth = 1;
        contentPane = new JPanel();
        contentPane.setName("JWizardDialogContentPane");
        contentPane.setLayout(new GridBagLayout());
        contentPane.add(getTabbedPane(), constraints1);
        contentPane.add(getInfoPanel(), constraints);
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return contentPane;
  }

  /**
   * This method initializes companyNameLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getCompanyNameLabel()
  {
    if (companyNameLabel == null)
    {
      try
      {
        companyNameLabel = new JLabel();
        companyNameLabel.setName("LabelNomeSocieta");
        companyNameLabel.setText("Nome societ\u00e0");
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return companyNameLabel;
  }

  /**
   * This method initializes incomeLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getIncomeLabel()
  {
    if (incomeLabel == null)
    {
      try
      {
        incomeLabel = new JLabel();
        incomeLabel.setName("LabelReddito");
        incomeLabel.setText("Reddito");
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return incomeLabel;
  }

  /**
   * This method initializes totalLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getTotalLabel()
  {
    if (totalLabel == null)
    {
      try
      {
        totalLabel = new JLabel();
        totalLabel.setName("LabelText8");
        totalLabel.setText("Totale");
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return totalLabel;
  }

  /**
   * This method initializes contributorPage
   *
   * @return javax.swing.JPanel
   */
  private JPanel getContributorPage()
  {
    if (contributorPage == null)
    {
      try
      {
        // The contributor panel fills its page in a single grid cell with an 8-pixel margin;
        // getSpousePage does the same for the spouse panel.
        GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2.gridx = 0;
        constraints2.gridy = 0;
        constraints2.fill = GridBagConstraints.BOTH;
        constraints2.weightx = 1.0;
        constraints2.weighty = 1.0;
        constraints2.insets = new Insets(8, 8, 8, 8);
        contributorPage = new JPanel();
        contributorPage.setName("Page1");
        contributorPage.setLayout(new GridBagLayout());
        contributorPage.add(getSoleOwnerPanel(), constraints2);
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return contributorPage;
  }

  /**
   * This method initializes spousePage
   *
   * @return javax.swing.JPanel
   */
  private JPanel getSpousePage()
  {
    if (spousePage == null)
    {
      try
      {
        GridBagConstraints constraints3 = new GridBagConstraints();
        constraints3.gridx = 0;
        constraints3.gridy = 0;
        constraints3.fill = GridBagConstraints.BOTH;
        constraints3.weightx = 1.0;
        constraints3.weighty = 1.0;
        constraints3.insets = new Insets(8, 8, 8, 8);
        spousePage = new JPanel();
        spousePage.setName("Page2");
        spousePage.setLayout(new GridBagLayout());
        spousePage.add(getSpousePanel(), constraints3);
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return spousePage;
  }

  /**
   * This method initializes moreButton
   *
   * @return javax.swing.JButton
   */
  private JButton getMoreButton()
  {
    if (moreButton == null)
    {
      try
      {
        moreButton = new JButton();
        moreButton.setName("WeitereButton");
        moreButton.setText("Altri...");
        // executeCommand matches this command name to open the Sitzungsgelder dialog.
        moreButton.setActionCommand("WEITERE");
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return moreButton;
  }

  /**
   * This method initializes overflowIndicator
   *
   * @return com.calbetra.swing.IFOverflowIndicator
   */
  private IFOverflowIndicator getOverflowIndicator()
  {
    if (overflowIndicator == null)
    {
      try
      {
        overflowIndicator = new IFOverflowIndicator();
        overflowIndicator.setName("WeitereCheck");
        // Bound to "F12OV13Tab", the same id as the table in Sitzungsgelder. It sits beside the
        // More button that opens that table and is created disabled.
        overflowIndicator.setModelId("F12OV13Tab");
        overflowIndicator.setLeftArrow(true);
        overflowIndicator.setEnabled(false);
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return overflowIndicator;
  }

  /**
   * Errors while building the panel are ignored.
   */
  @Override
  protected void handleError(java.lang.Throwable exception)
  {
  }

  /**
   * Initialize the main panel.
   * This method is called from the constructor.
   */
  private void initialize()
  {
    try
    {
      // These calls share one try. If one throws, the rest, including the add of the content pane,
      // are skipped and handleError discards the error.
      setHelpText("Note");
      setSize(new Dimension(640, 288));
      setFooterText("UnselbstErwerbDialog");
      setName("UnselbstaendigerErwerb");
      setCompactMode(false);
      setDialogTitle("Reddito da attivit\u00e0 dipendente");

      add(getContentPane(), BorderLayout.CENTER);
    }
    catch (java.lang.Throwable e)
    {
      handleError(e);
    }
    // Runs outside the try, after the layout is built. Only the spouse panel gets enableEfMode;
    // this call is what sets the two tabs' panels apart.
    getSpousePanel().enableEfMode();
    // Not default-capable, so Swing will not make it the root pane's default button.
    getMoreButton().setDefaultCapable(false);

    // The panel itself is registered as the listener; executeCommand below handles the button's
    // "WEITERE" command name.
    getMoreButton().addActionListener(this);
  }

  @Override
  public void executeCommand(Component source, String name, Object data)
  {
    // name must not be null, since equals is called on it.
    if (name.equals("WEITERE"))
    {
      // A new Sitzungsgelder panel and dialog are built on each "WEITERE" command. setModel2 gives
      // the dialog the model from getModel(), whose "F12_13Sitzungsgelder" ids the strip's fields
      // also use. Any other command name goes to the superclass.
      IFDialog dialog =
      WizardFormDialog.createFromPanel(
          new Sitzungsgelder(), getParentFrame());
      dialog.setModel2(getModel());
      dialog.setVisible(true);
    }
    else
      super.executeCommand(source, name, data);
  }

  /**
   * {@inheritDoc}
   * 
   * We have to explicitly store both tables!
   */
  @Override
  public void storeModel()
  {
    // Contributor
    getSoleOwnerPanel().storeModel();

    // Spouse
    if (married)
      getSpousePanel().storeModel();
  }

  /** The panel's save runs storeModel once its components are saved. */
  @Override
  public void afterSave()
  {
    // Through storeModel, the contributor panel is always stored. The spouse panel is stored only
    // when the married flag from the last loadModel is true; before any loadModel the flag is
    // false and the spouse panel is skipped.
    storeModel();
  }

  /**
   * Set only by loadModel from the "Married" temp value and read by storeModel; it defaults to
   * false.
   */
  private boolean married;

  /**
   * {@inheritDoc}
   * 
   * If not married, disable the "Moglie" tab.
   */
  @Override
  public void loadModel(ModelContext model)
  {
    // Runs first; the "Married" temp value is then read through getModel(), not through the model
    // argument.
    super.loadModel(model);

    // Contributor
    getSoleOwnerPanel().loadModel(model);

    // Spouse, conditional
    married = IFDialog.asBoolean(getModel().getTempValue("Married"));

    // When married, the spouse panel loads from the same model as the contributor panel. Otherwise
    // it is not loaded and tab 1 is disabled.
    if (married)
      getSpousePanel().loadModel(model);
    else
      getTabbedPane().setEnabledAt(1, false);
  }
}
