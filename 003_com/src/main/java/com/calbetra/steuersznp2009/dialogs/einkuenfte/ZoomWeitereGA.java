/*
 * Shows an editable table of bonus shares, each with a description and an amount for the husband
 * and the wife, and below it a read-only total for each spouse, all bound to form-model values.
 * The constructor builds the layout; populateTable, called from onModelChanged, loads the spouse
 * data and adds the three columns on its first call only. executeCommand opens InfoUebrigeEinkZoom
 * for the "INFO" command and passes every other command to FormMainPanel.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class ZoomWeitereGA extends FormMainPanel
{
    private JLabel totalLabel = null;
    private IFIntegerField totalMannField = null;
    private TableEditorPanel gaTable = null;
    private IFIntegerField totalFrauField = null;
    /**
     * Set on the first populateTable call and never cleared, so later model changes keep the first
     * column headers.
     */
    private boolean columnsAdded = false;

    public ZoomWeitereGA()
    {
        super();
        buildLayout();
    }

    private JLabel getTotalLabel()
    {
        if (totalLabel == null)
        {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel1");
            totalLabel.setText("Total Gratis Aktien");
        }
        return totalLabel;
    }

    private IFIntegerField getTotalMannField()
    {
        if (totalMannField == null)
        {
            totalMannField = new IFIntegerField();
            totalMannField.setName("TotalMann");
            totalMannField.setEditable(false);
            totalMannField.setColumns(15);
            totalMannField.setModelId("K2_GAMannTot");
            totalMannField.setUpdateMode(3);
        }
        return totalMannField;
    }

    private TableEditorPanel getGaTable()
    {
        if (gaTable == null)
        {
            gaTable = new TableEditorPanel();
            gaTable.setName("GATable");
            gaTable.setModelId2("K2_GratisAktien");
            gaTable.setUpdateMode2(3);
        }
        return gaTable;
    }

    private void buildLayout()
    {
    	// Grid rows: 1 is the table across three columns; 2 is the total label, then the husband's
    	// total in column 1 and the wife's total in column 2, matching the order of the amount
    	// columns in the table.
    	GridBagConstraints totalMannFieldGridBagConstraints = new GridBagConstraints();
    	totalMannFieldGridBagConstraints.anchor = GridBagConstraints.EAST;
    	totalMannFieldGridBagConstraints.gridy = 2;
    	totalMannFieldGridBagConstraints.gridx = 1;
    	GridBagConstraints totalLabelGridBagConstraints = new GridBagConstraints();
    	totalLabelGridBagConstraints.anchor = GridBagConstraints.WEST;
    	totalLabelGridBagConstraints.gridx = 0;
    	totalLabelGridBagConstraints.gridy = 2;
    	totalLabelGridBagConstraints.weightx = 1.0;
    	totalLabelGridBagConstraints.insets = new Insets(2, 8, 8, 4);
    	GridBagConstraints gaTableGridBagConstraints = new GridBagConstraints();
        gaTableGridBagConstraints.fill = GridBagConstraints.BOTH;
        gaTableGridBagConstraints.gridwidth = 3;
        gaTableGridBagConstraints.gridx = 0;
        gaTableGridBagConstraints.gridy = 1;
        gaTableGridBagConstraints.weightx = 1.0D;
        // Only the table has weight, so it takes all extra space, and the total row keeps its
        // natural height.
        gaTableGridBagConstraints.weighty = 1.0D;
        gaTableGridBagConstraints.insets = new Insets(8, 8, 2, 8);
    	GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    	gridBagConstraints10.gridy = 2;
    	gridBagConstraints10.anchor = GridBagConstraints.EAST;
    	// The wife's total gets a 25-pixel right inset, which sets the right margin of the total
    	// row.
    	gridBagConstraints10.insets = new Insets(0, 2, 0, 25);
    	gridBagConstraints10.gridx = 2;

    	setLayout(new GridBagLayout());
        setName("GratisAktienZoom");
        setSize(521, 300);
        setFormTitle("Gratis Aktien");
        add(getGaTable(), gaTableGridBagConstraints);
        add(getTotalLabel(), totalLabelGridBagConstraints);
        add(getTotalMannField(), totalMannFieldGridBagConstraints);
        add(getTotalFrauField(), gridBagConstraints10);
    }

    /**
     * Spouse data is loaded first so the amount columns get the spouses' names. The columns are
     * added only on the first call.
     */
    public void populateTable()
    {
        // Must come before the guard and the columns, because the amount column headers read the
        // husband's and wife's names loaded here.
        DialogUtilities.loadSpouseData(getFormModel());
        if (columnsAdded)
        {
            return;
        }
        columnsAdded = true;
        // Column order is description, husband amount (K2_GAMann), wife amount (K2_GAFrau); the
        // totals K2_GAMannTot and K2_GAFrauTot appear in the same left-to-right order.
        getGaTable().addColumn(new TextColumn("Bezeichnung", "K2_GABezeichnung", 35));
        getGaTable().addColumn(new IntegerColumn(DialogUtilities.getHusbandName(), "K2_GAMann", 15));
        getGaTable().addColumn(new IntegerColumn(DialogUtilities.getWifeName(), "K2_GAFrau", 15));
    }

    public void executeCommand(Component component, String actionCommand, Object actionListener)
    {
        // Any command other than "INFO" goes to the superclass; if actionCommand is null, the
        // equals call throws.
        if (actionCommand.equals("INFO"))
        {
            new InfoUebrigeEinkZoom(getOwnerFrame()).setVisible(true);
        }
        else
        {
            super.executeCommand(component, actionCommand, actionListener);
        }
    }

    private IFIntegerField getTotalFrauField()
    {
        if (totalFrauField == null)
        {
            totalFrauField = new IFIntegerField();
            totalFrauField.setColumns(15);
            totalFrauField.setName("TotalFrau");
            totalFrauField.setModelId("K2_GAFrauTot");
            totalFrauField.setUpdateMode(3);
            // Read-only because the value is the model's total for the wife's column.
            totalFrauField.setEditable(false);
         }
        return totalFrauField;
    }

	public void onModelChanged() {
		// The superclass handles the model change first, so populateTable runs against the newly
		// attached model.
		super.onModelChanged();
		populateTable();
	}
}
