/*
 * Shows a two-column table of other assets, each with a description and a tax value, and a
 * read-only total below it, all bound to form-model values. onModelChanged calls populateTable,
 * which adds the columns on the first call only. populateTable also attaches a listener to the
 * total's model element whenever that element differs from the one seen before. The listener
 * copies the imported flag of the tax-value column onto the total field, so the total is marked
 * imported whenever that column is.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class UebrigeVermoegen extends FormMainPanel
{
    private JPanel wizardContentPane = null;
    private JLabel totalLabel = null;
    private TableEditorPanel vermoegenTable = null;
    private IFIntegerField totalField = null;
    private JPanel totalPanel = null;
    /**
     * Set once the two columns are added and never reset.
     */
    private boolean columnsAdded = false;
    /**
     * The model element the total listener was last attached to. It is compared by identity, so a
     * new model with a new element gets its own listener.
     */
    private Object listenedElement = null;

    public UebrigeVermoegen()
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
            totalLabel.setText("Total");
        }
        return totalLabel;
    }

    private JPanel getTotalPanel()
    {
        if (totalPanel == null)
        {
            totalPanel = new JPanel();
            totalPanel.setName("JPanel1");
            totalPanel.setLayout(new GridBagLayout());
            java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 0;
            // Calling the getter here is safe: the field was assigned above, so it returns the
            // same panel and does not recurse.
            getTotalPanel().add(getTotalField(), gridBagConstraints3);
        }
        return totalPanel;
    }

    private JPanel getWizardContentPane()
    {
        if (wizardContentPane == null)
        {
            wizardContentPane = new JPanel();
            wizardContentPane.setName("JWizardDialogContentPane");
            wizardContentPane.setLayout(new GridBagLayout());
            java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            // The table spans three columns and takes all extra width and height; the total row
            // below keeps its natural height.
            wizardContentPane.add(getVermoegenTable(), gridBagConstraints);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(4, 0, 0, 4);
            GridBagConstraints gridBagConstraints1a = new GridBagConstraints();
            gridBagConstraints1a.gridx = 1;
            gridBagConstraints1a.gridy = 1;
            gridBagConstraints1a.anchor = GridBagConstraints.EAST;
            gridBagConstraints1a.weightx = 1.0;
            // The extra horizontal weight and the east anchor push the total to the right edge, 18
            // pixels in, while the label stays on the left.
            gridBagConstraints1a.insets = new Insets(4, 4, 0, 18);
            wizardContentPane.add(getTotalLabel(), gridBagConstraints1);
            wizardContentPane.add(getTotalPanel(), gridBagConstraints1a);
        }
        return wizardContentPane;
    }

    private IFIntegerField getTotalField()
    {
        if (totalField == null)
        {
            totalField = new IFIntegerField();
            totalField.setName("Total02");
            totalField.setEditable(false);
            totalField.setColumns(8);
            totalField.setModelId("K4_UEVWTOT02");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }

    private TableEditorPanel getVermoegenTable()
    {
        if (vermoegenTable == null)
        {
            vermoegenTable = new TableEditorPanel();
            vermoegenTable.setName("VermoegenTable");
            vermoegenTable.setModelId2("ZK4UEVTAB");
            vermoegenTable.setUpdateMode2(3);
            vermoegenTable.setTitle("");
        }
        return vermoegenTable;
    }

    private void buildLayout()
    {
        setName("LebensVersicherung");
        setSize(521, 340);
        setFormTitle("Übrige Vermögenswerte");
        // "Center" is the value of BorderLayout.CENTER. No layout is set in this class, so the
        // layout inherited from FormMainPanel places the content pane.
        add(getWizardContentPane(), "Center");
    }

    /**
     * Must run once a form model is attached; the columns are added only once and the listener
     * only once per model element.
     */
    public void populateTable()
    {
        // Reloaded on every call, although these columns have fixed titles and do not use the
        // spouse names.
        DialogUtilities.loadSpouseData(getFormModel());
        if (!columnsAdded)
        {
            // The column ids K4_UEVBEZ and K4_UEVW02 name each row's fields; the listener below
            // looks up K4_UEVW02 by that exact id.
            TextColumn column1 = new TextColumn("Übrige Vermögenswerte", "K4_UEVBEZ", 17);
            getVermoegenTable().addColumn(column1);
            IntegerColumn column2 = new IntegerColumn("Steuerwert", "K4_UEVW02", 8);
            getVermoegenTable().addColumn(column2);
            columnsAdded = true;
        }

        // Following code will adjust the imported flag of the total field.
        Object element = getModel().findElement(getTotalField().getModelId());
        // Only attaches on a change of element. With no model element found and none seen before,
        // both are null and nothing is attached.
        if (element != listenedElement)
        {
            listenedElement = element;
        getModel().findElement(getTotalField().getModelId()).addValueChangedListener(new ValueChangedListener()
        {
            public void valueChanged(ValueChangedEvent event)
            {
                // The lookup runs on each value change instead of once, so it always reads the
                // table model that is current at that time.
                IFTableModel model = getVermoegenTable().getModel();
                int columnIndex = model.getColumnIndex("K4_UEVW02");
                getTotalField().setImported(
                        model.getColumn(columnIndex).isImported());
            }
        });
        }
    }

	public void onModelChanged() {
		// The superclass handles the change first, and then the table and the listener are set up
		// for the new model.
		super.onModelChanged();
		populateTable();
	}
}
