/*
 * Builds an editable table of company names and amounts, with a total field under it. Data is tied
 * in through model ids, not listeners. Every component is built lazily by its getter and cached,
 * so each getter returns the same instance on every call. Because of that, initialize can place
 * the table in the layout first and add its columns to that same object afterwards.
 * UnselbstaendigerErwerb opens this panel in a dialog from its "Altri..." button, and its own
 * company, income, total and indicator fields use the same ids as this table and total.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Sitzungsgelder extends FormsMainPanel
{
  /**
   * Bound to "F12_13Sitzungsgelder", the same model id as the read-only total field in
   * UnselbstaendigerErwerb.
   */
  private IFIntegerField totalDeductionField = null;
  private JLabel totalLabel = null;
  private JPanel dialogPanel = null;
  private IFTableEditorPanel sessionTable = null;

  public Sitzungsgelder()
  {
    super();
    initialize();
  }

  /**
   * This method initializes dialogPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getDialogPanel()
  {
    // Built only on the first call; later calls return the cached panel. If a step throws,
    // handleError discards the error and whatever was assigned so far is returned.
    if (dialogPanel == null)
    {
      try
      {
        // The table takes row 0 across all three grid columns and absorbs all spare space in both
        // directions. Row 1 holds the label over columns 0 to 1 and the total in column 2, which
        // is held to the east edge with an 18-pixel right inset.
        GridBagConstraints constraintsSessionTable = new GridBagConstraints();
        constraintsSessionTable.gridx = 0;
        constraintsSessionTable.gridy = 0;
        constraintsSessionTable.gridwidth = 3;
        constraintsSessionTable.fill = GridBagConstraints.BOTH;
        constraintsSessionTable.weightx = 1.0;
        constraintsSessionTable.weighty = 1.0;
        constraintsSessionTable.insets = new Insets(0, 0, 4, 0);
        GridBagConstraints constraintsLabelTotal = new GridBagConstraints();
        constraintsLabelTotal.gridx = 0;
        constraintsLabelTotal.gridy = 1;
        constraintsLabelTotal.gridwidth = 2;
        constraintsLabelTotal.fill = GridBagConstraints.HORIZONTAL;
        constraintsLabelTotal.anchor = GridBagConstraints.WEST;
        constraintsLabelTotal.insets = new Insets(4, 0, 0, 4);
        GridBagConstraints constraintsFieldTotalAbzug = new GridBagConstraints();
        constraintsFieldTotalAbzug.gridx = 2;
        constraintsFieldTotalAbzug.gridy = 1;
        constraintsFieldTotalAbzug.anchor = GridBagConstraints.EAST;
        constraintsFieldTotalAbzug.weightx = 1.0;
        constraintsFieldTotalAbzug.insets = new Insets(4, 4, 0, 18);
        dialogPanel = new JPanel();
        dialogPanel.setName("DialogPanel");
        dialogPanel.setLayout(new GridBagLayout());
        dialogPanel.add(getSessionTable(), constraintsSessionTable);
        dialogPanel.add(getTotalLabel(), constraintsLabelTotal);
        dialogPanel.add(getTotalDeductionField(), constraintsFieldTotalAbzug);
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return dialogPanel;
  }

  /**
   * This method initializes totalDeductionField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTotalDeductionField()
  {
    if (totalDeductionField == null)
    {
      try
      {
        totalDeductionField = new IFIntegerField();
        totalDeductionField.setName("FieldTotalAbzug");
        totalDeductionField.setColumns(12);
        totalDeductionField.setUpdateMode(3);
        totalDeductionField.setModelId("F12_13Sitzungsgelder");
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return totalDeductionField;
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
        totalLabel.setName("LabelTotal");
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
   * This method initializes sessionTable
   *
   * @return com.calbetra.swing.table.IFTableEditorPanel
   */
  private IFTableEditorPanel getSessionTable()
  {
    if (sessionTable == null)
    {
      try
      {
        sessionTable = new IFTableEditorPanel();
        sessionTable.setName("SitzungTable");
        sessionTable.setTitle("");
        // Rows live under "F12OV13Tab", the same id as the overflow indicator in
        // UnselbstaendigerErwerb, which sits next to the button that opens this panel.
        sessionTable.setModelId4("F12OV13Tab");
        sessionTable.setUpdateMode4(3);
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return sessionTable;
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
      // These calls share one try, so if one throws, the rest and the add of the dialog panel are
      // skipped. The column setup below still runs because it is outside the try.
      setHelpText("Note");
      setFooterText("UnselbstErwerbDialog");
      setName("Sozialabzuege");
      setSize(451, 317);

      setDialogTitle("Quale amministratore di persone giuridiche");
      add(getDialogPanel(), BorderLayout.CENTER);
    }
    catch (java.lang.Throwable e)
    {
      handleError(e);
    }

    // Columns are added after getDialogPanel has already put the table in the layout;
    // getSessionTable returns that same cached instance. Both columns are mandatory.
    IFTableColumn column = new TextColumn("Nome societ\u00e0",
                                          "F12_13SitzungsgelderBezeichnung", 30);
    column.setMandatory(true);
    getSessionTable().addColumn(column);

    // UnselbstaendigerErwerb binds its company-name and income fields to this column's id and the
    // name column's id, each with ".0" appended.
    column = new NumberColumn("Redditi\n2012",
                              "F12_13SitzungsgelderBetrag", 12);
    column.setMandatory(true);
    getSessionTable().addColumn(column);
  }
}
