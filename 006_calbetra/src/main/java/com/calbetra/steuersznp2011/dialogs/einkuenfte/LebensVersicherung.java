/*
 * Lists life and annuity insurance policies in a table bound to table id ZK41T, with a total field
 * bound to K4_LR_Total02 below it and a note image at the bottom. initialize builds the layout
 * once. afterModelSet loads marital data through DialogUtilities, then defines the table's six
 * columns and attaches the sheet importer. applyDefaultTexts styles the heading and the total. The
 * table gets no columns when it is created, only when afterModelSet runs.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.util.AppFonts;
import com.calbetra.util.ErrorLog;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.table.CheckboxColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class LebensVersicherung
    extends FormDialog {

  private JPanel contentPanel = null;
  private ColumnTable versTable = null;
  private JLabel totalLabel = null;
  private IFIntegerField totalField = null;
  private IFLine separator = null;
  private JLabel postitLabel = null;
  private JLabel headerLabel = null;

  public LebensVersicherung()
  {
    super();
    initialize();
  }

  private JPanel getContentPanel()
  {
    if (contentPanel == null)
    {
      // The grid has two columns. Row 0 holds the heading, row 1 the table across both columns,
      // and row 2 the separator in column 1. Row 3 holds the total label in column 0 and the total
      // field in column 1, and row 4 the note image across both columns.
      GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
      gridBagConstraints35.gridx = 0;
      gridBagConstraints35.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints35.insets = new Insets(0, 0, 6, 0);
      gridBagConstraints35.gridy = 0;

      headerLabel = new JLabel();
      headerLabel.setText("Steuerwerte von Lebens-/Rentenversicherungen");

      GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
      gridBagConstraints32.gridx = 0;
      gridBagConstraints32.gridwidth = 2;
      gridBagConstraints32.gridy = 4;

      postitLabel = new JLabel();

      // The path contains a placeholder that DialogUtilities.resolvePath fills in before the
      // resource is loaded.
      String imgPath = DialogUtilities.resolvePath("/imagesSZnP{Jahr02}/Postit_LebensVersicherung.png");
      // If the image cannot be found or loaded, the exception is caught and logged. The label then
      // has no icon, and the dialog is still built.
      try
      {
        postitLabel.setIcon(new ImageIcon(this.getClass().getResource(imgPath)));
      }
      catch (Exception e1)
      {
        ErrorLog.log(this.getClass().getName() + ": error creating postit icon with path " + imgPath);
      }

      postitLabel.setText("");

      GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
      gridBagConstraints30.gridx = 1;
      gridBagConstraints30.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints30.insets = new Insets(0, 0, 4, 18);
      gridBagConstraints30.gridy = 2;

      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.gridy = 3;
      gridBagConstraints22.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints22.insets = new Insets(0, 0, 20, 18);
      gridBagConstraints22.gridx = 1;

      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
      // The right inset of 25 and fill HORIZONTAL let the right-aligned total label stretch to
      // just short of the total field.
      gridBagConstraints2.insets = new Insets(0, 0, 20, 25);
      gridBagConstraints2.gridy = 3;

      contentPanel = new JPanel();
      contentPanel.setName("JWizardDialogContentPane");
      contentPanel.setLayout(new GridBagLayout());

      // The table is the only cell weighted in both directions, so it takes all extra height and
      // width when the dialog grows.
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.weighty = 1.0D;
      gridBagConstraints1.gridwidth = 2;
      gridBagConstraints1.insets = new Insets(0,  0,  4,  0);

      contentPanel.add(getVersTable(), gridBagConstraints1);
      contentPanel.add(getTotalLabel(), gridBagConstraints2);
      contentPanel.add(getTotalField(), gridBagConstraints22);
      contentPanel.add(getSeparator(), gridBagConstraints30);
      contentPanel.add(postitLabel, gridBagConstraints32);
      contentPanel.add(headerLabel, gridBagConstraints35);
    }
    return contentPanel;
  }

  private ColumnTable getVersTable()
  {
    if (versTable == null)
    {
      versTable = new ColumnTable();
      versTable.setName("VersTable");
      versTable.setUpdateMode(3);
      // Links this table to the model's ZK41T table; the column ids added in afterModelSet are
      // looked up within it.
      versTable.setTableId("ZK41T");
      versTable.setVisibleRowCount(15);
      versTable.setToolTipText("");
    }
    return versTable;
  }

  /**
   * Each call builds a new button, and afterModelSet puts one into the Steuerwert column header.
   */
  private IFInfoButton createInfoButton()
  {
    IFInfoButton infoButton = new IFInfoButton();
    infoButton.setIconSize(0);
    infoButton.setInfoText(getInfoText());
    return infoButton;
  }

  private String getInfoText()
  {
    return "Steuerwert = Rückkaufswert inkl. allfällige Überschussbeteiligung.\n\n" +
           "Es ist auf die von den Versicherungsgesellschaften bescheinigten Werte abzustellen.";
  }

  /*
   * Initialize main dialog panel...
   */
  private void initialize() {
    // Unlike the loss dialog, this one sets a section title and registers main help, and it keeps
    // the footer at its default.
    setName("LebensVersicherung");

    setSectionTitle("8.3 Lebens- und Rentenversicherungen (Säule 3b)");
    HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);

    setSize(544, 303);

    setDialogTitle("Lebens- und Rentenversicherungen");

    add(getContentPanel(), BorderLayout.CENTER);
  }

  @Override
  public void afterModelSet()
  {
    // Marital data is loaded into the model before any column is defined.
    DialogUtilities.loadMaritalData(getModel());

    // Initialize table columns
    getVersTable().addColumn(new TextColumn("Versicherer", "K4_LRGES", 17));

    // The year columns turn grouping off, so a year shows as plain digits, and they accept only
    // values from 1890 to 2100.
    NumberColumn abschlussColumn = new NumberColumn("Abschluss-\njahr", "K4_LRAJ", 8);
    abschlussColumn.setGrouping(false);
    abschlussColumn.setMinValue(1890.0);
    abschlussColumn.setMaxValue(2100.0);
    getVersTable().addColumn(abschlussColumn);

    NumberColumn ablaufsColumn = new NumberColumn("Ablaufs-\njahr", "K4_LRBJ", 8);
    ablaufsColumn.setGrouping(false);
    ablaufsColumn.setMinValue(1890.0);
    ablaufsColumn.setMaxValue(2100.0);
    getVersTable().addColumn(ablaufsColumn);

    // Marks a policy as a life or annuity insurance; alignment 0 is passed as given.
    CheckboxColumn rentenColumn = new CheckboxColumn("Leibrenten- oder\n Rentenversicherung", "K4_LR", 15);
    rentenColumn.setAlignment(0);
    getVersTable().addColumn(rentenColumn);

    getVersTable().addColumn(new NumberColumn("Versicherungs-\nsumme", "K4_LRBET", 15));

    // The Steuerwert header is a panel rather than plain text: a centred two-line label with the
    // info button on its east side, framed by a raised bevel.
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JLabel("<html><center>Steuerwert<br>2011</center></html>", SwingConstants.CENTER), BorderLayout.CENTER);
    panel.add(createInfoButton(), BorderLayout.EAST);
    panel.setBorder(new BevelBorder(BevelBorder.RAISED));
    NumberColumn steuerwertColumn = new NumberColumn(panel, "K4_LR_Steuerwert02", 12);
    getVersTable().addColumn(steuerwertColumn);

    // Lets rows be imported from a sheet through the shared SheetImporter instance.
    getVersTable().setImporter(SheetImporter.getInstance());
  }

  private JLabel getTotalLabel()
  {
    if (totalLabel == null)
    {
      totalLabel = new JLabel();
      totalLabel.setText("Total Steuerwerte aller Lebens-/Rentenversicherungen");
      totalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    return totalLabel;
  }

  @Override
  public void applyDefaultTexts()
  {
    // Uses the totalLabel field directly, so getContentPanel must already have built it; the
    // constructor's call to initialize does that.
    DialogUtilities.applyHeadingStyle(headerLabel);
    totalLabel.setFont(AppFonts.getHighlightFont());
    getTotalField().setFont(AppFonts.getHighlightFont());
  }

  private IFIntegerField getTotalField()
  {
    if (totalField == null)
    {
      totalField = new IFIntegerField();
      totalField.setColumns(8);
      // Shows the model's K4_LR_Total02 value. The field is not bound to any table column.
      totalField.setModelId("K4_LR_Total02");
      totalField.setUpdateMode(3);
    }
    return totalField;
  }

  private IFLine getSeparator()
  {
    if (separator == null)
    {
      separator = new IFLine();
    }
    return separator;
  }

}
