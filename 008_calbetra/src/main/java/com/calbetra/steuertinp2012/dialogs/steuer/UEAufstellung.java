/*
 * Shared base for four list dialogs that enter activities as a two-column table with a read-only
 * total beneath. The constructor only builds the layout. The title, the table's model id, the two
 * columns and the total's model id stay unset until a subclass calls configureActivity, which
 * picks one of four fixed sets from two flags. Components are created lazily and cached, so
 * configureActivity configures the same table and total field that initialize already placed in
 * the panel.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class UEAufstellung extends FormsMainPanel
{

  /**
   * Read-only and right-aligned; it has no model id until configureActivity sets one.
   */
  private IFIntegerField totalField = null;
  private JLabel totalLabel = null;
  private JPanel contentPanel = null;
  private IFTableEditorPanel table = null;

  public UEAufstellung()
  {
    super();
    initialize();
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
        totalField.setEditable(false);
        totalField.setHorizontalAlignment(SwingConstants.RIGHT);
        totalField.setUpdateMode(3);
        totalField.setColumns(10);
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return totalField;
  }

  /**
   * This method initializes contentPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getContentPanel()
  {
    if (contentPanel == null)
    {
      try
      {
        // The label in column 0 takes weightx 1 with an east anchor, so all spare width falls to
        // its left and it sits flush against the total in column 1.
        GridBagConstraints constraintsLabelTotal = new GridBagConstraints();
        constraintsLabelTotal.gridx = 0;
        constraintsLabelTotal.gridy = 1;
        constraintsLabelTotal.anchor = GridBagConstraints.EAST;
        constraintsLabelTotal.weightx = 1.0;
        constraintsLabelTotal.insets = new Insets(0, 0, 0, 4);
        GridBagConstraints constraintsFieldTotal = new GridBagConstraints();
        constraintsFieldTotal.gridx = 1;
        constraintsFieldTotal.gridy = 1;
        constraintsFieldTotal.insets = new Insets(0, 4, 0, 18);
        contentPanel = new JPanel();
        contentPanel.setName("JPanel2");
        contentPanel.setLayout(new GridBagLayout());
        contentPanel.add(getTotalLabel(), constraintsLabelTotal);
        contentPanel.add(getTotalField(), constraintsFieldTotal);
      }
      catch (java.lang.Throwable e)
      {
        handleError(e);
      }
    }
    return contentPanel;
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
      GridBagConstraints constraintsContentPanel = new GridBagConstraints();
      GridBagConstraints constraintsTable = new GridBagConstraints();
      // The panel itself is the grid. The table sits in row 0 and fills all spare space; the total
      // strip sits in row 1, held to the east edge with a 4-pixel gap above.
      this.setLayout(new GridBagLayout());
      setName("HaupterwerbMannOderAlleinstehende");
      setCompactMode(true);
      // Every branch of configureActivity replaces this title.
      setDialogTitle("title");
      setHelpText("Note");
      setFooterText("UnselbstErwerbDialog");

      constraintsTable.gridx = 0;
      constraintsTable.gridy = 0;
      constraintsTable.weightx = 1.0;
      constraintsTable.weighty = 1.0;
      constraintsTable.fill = GridBagConstraints.BOTH;
      constraintsContentPanel.gridx = 0;
      constraintsContentPanel.gridy = 1;
      constraintsContentPanel.anchor = GridBagConstraints.EAST;
      constraintsContentPanel.insets = new Insets(4, 0, 0, 0);
      this.add(getTable(), constraintsTable);
      this.add(getContentPanel(), constraintsContentPanel);
    }
    catch (java.lang.Throwable e)
    {
      handleError(e);
    }
  }

  /**
   * ef picks the ids ending in EF and titles ending "Moglie/ Partner registrato" (true) or the EM
   * ids and "Contribuente" (false). nb picks the Nebenberuf ids and "Attività accessoria" (true)
   * or the Hauptberuf ids and "Attività principale" (false). Example: ef=false, nb=true sets the
   * title "Attività accessoria - Contribuente", the table id "F12OV12EMTab", the columns
   * "F11_NebenberufEM" and "F12_12NebenberufEMBetrag", and the total "F12_12NebenberufEM". Each
   * call appends two more columns to the same table; each subclass calls it once, from its
   * constructor.
   */
  public void configureActivity(boolean ef, boolean nb)
  {
    IFTableColumn column1;
    IFTableColumn column2;

    // The comments sit between each if and its braced block. The inner else binds to "if (nb ==
    // true)", so the outer "else if" handles every case with ef false.
    if (ef == true)
      if (nb == true)
        // Nebenerwerb, Partner registrato
      {
        setDialogTitle("Attivit\u00e0 accessoria - Moglie/ Partner registrato");
        getTable().setModelId4("F12OV12EFTab");

        column1 = new TextColumn("Tipo di attivit\u00e0",
                                 "F11_NebenberufEF", 25);
        column2 = new NumberColumn("Salario netto",
                                   "F12_12NebenberufEFBetrag", 10);

        getTotalField().setModelId("F12_12NebenberufEF");
      }
      else
        // Hauptberuf, Partner registrato
      {
        setDialogTitle("Attivit\u00e0 principale - Moglie/ Partner registrato");
        getTable().setModelId4("F12OV11EFTab");

        column1 = new TextColumn("Luogo di lavoro",
                                 "F11_ArbeitgeberEF", 25);
        column2 = new NumberColumn("Salario netto",
                                   "F12_11HauptberufEFBetrag", 10);

        getTotalField().setModelId("F12_11HauptberufEF");
      }
    else if (nb == true)
      // Nebenerwerb, Contribuente
    {
      setDialogTitle("Attivit\u00e0 accessoria - Contribuente");
      getTable().setModelId4("F12OV12EMTab");

      column1 = new TextColumn("Tipo di attivit\u00e0",
                               "F11_NebenberufEM", 25);
      column2 = new NumberColumn("Salario netto",
                                 "F12_12NebenberufEMBetrag", 10);

      getTotalField().setModelId("F12_12NebenberufEM");
    }
    else
      // Hauptberuf, Contribuente
    {
      setDialogTitle("Attivit\u00e0 principale - Contribuente");
      getTable().setModelId4("F12OV11EMTab");

      column1 = new TextColumn("Luogo di lavoro",
                               "F11_ArbeitgeberEM", 25);
      column2 = new NumberColumn("Salario netto",
                                 "F12_11HauptberufEMBetrag", 10);

      getTotalField().setModelId("F12_11HauptberufEM");
    }

    // In all four variants both columns are mandatory and are added in the same order, text first,
    // then amount.
    column1.setMandatory(true);
    getTable().addColumn(column1);
    column2.setMandatory(true);
    getTable().addColumn(column2);
  }

  /**
   * This method initializes table
   *
   * @return com.calbetra.swing.table.IFTableEditorPanel
   */
  private IFTableEditorPanel getTable()
  {
    // Unlike the other getters there is no try/catch here, so a failure reaches the caller instead
    // of handleError.
    if (table == null)
    {
      table = new IFTableEditorPanel();
      table.setUpdateMode4(3);
    }
    return table;
  }
}
