/*
 * Builds a panel listing other assets in a table bound to ZK4UEVTAB, with a read-only total bound
 * to K4_UEVWTOT02 below it. Components are created lazily by their getters and assembled once by
 * initLayout. onModelChanged reloads spouse information and adds the two table columns on its
 * first call only. It then hooks a listener onto the total's model element that copies the
 * imported flag of the Steuerwert column to the total field whenever that element's value changes.
 * The listener is attached once per distinct element object, tracked in listenedElement.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class UebrigeVermoegen extends FormMainPanel {
    
    private JPanel contentPanel = null;

    private JLabel totalLabel = null;

    private TableEditorPanel vermoegenTable = null;

    private IFIntegerField totalField = null;

    private JPanel totalPanel = null;

    /**
     * This is the default constructor
     */
    public UebrigeVermoegen() {
        super();
        initLayout();
    }

    /**
     * This method initializes totalLabel
     */
    private JLabel getTotalLabel() {
        if (totalLabel == null) {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel1");
            totalLabel.setText("Total");
        }
        return totalLabel;
    }

    /**
     * This method initializes totalPanel
     */
    private JPanel getTotalPanel() {
        if (totalPanel == null) {
            totalPanel = new JPanel();
            totalPanel.setName("JPanel1");
            totalPanel.setLayout(new GridBagLayout());
            GridBagConstraints totalFieldConstraints = new GridBagConstraints();
            totalFieldConstraints.gridx = 1;
            totalFieldConstraints.gridy = 0;
            // totalPanel is already assigned, so this getTotalPanel() call returns it without
            // recursing; column 0 of this panel holds nothing, so the field alone decides its
            // size.
            getTotalPanel().add(getTotalField(), totalFieldConstraints);
        }
        return totalPanel;
    }

    /**
     * This method initializes contentPanel
     */
    private JPanel getContentPanel() {
        // The table fills row 0 across three columns and takes all extra space through its
        // weights; row 1 has the Total label on the left and the panel with the total field pushed
        // right by its weightx.
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setName("JWizardDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            GridBagConstraints vermoegenTableConstraints = new GridBagConstraints();
            vermoegenTableConstraints.gridx = 0;
            vermoegenTableConstraints.gridy = 0;
            vermoegenTableConstraints.gridwidth = 3;
            vermoegenTableConstraints.fill = GridBagConstraints.BOTH;
            vermoegenTableConstraints.anchor = GridBagConstraints.EAST;
            vermoegenTableConstraints.weightx = 1.0D;
            vermoegenTableConstraints.weighty = 1.0D;
            vermoegenTableConstraints.insets = new Insets(0, 0, 0, 0);
            contentPanel.add(getVermoegenTable(), vermoegenTableConstraints);
            GridBagConstraints totalLabelConstraints = new GridBagConstraints();
            totalLabelConstraints.gridx = 0;
            totalLabelConstraints.gridy = 1;
            totalLabelConstraints.anchor = GridBagConstraints.WEST;
            totalLabelConstraints.insets = new Insets(4, 0, 0, 4);
            GridBagConstraints totalPanelConstraints = new GridBagConstraints();
            totalPanelConstraints.gridx = 1;
            totalPanelConstraints.gridy = 1;
            totalPanelConstraints.anchor = GridBagConstraints.EAST;
            totalPanelConstraints.weightx = 1.0D;
            totalPanelConstraints.insets = new Insets(4, 4, 0, 18);
            contentPanel.add(getTotalLabel(), totalLabelConstraints);
            contentPanel.add(getTotalPanel(), totalPanelConstraints);
        }
        return contentPanel;
    }

    /**
     * This method initializes totalField
     */
    private IFIntegerField getTotalField() {
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setName("Total02");
            totalField.setEditable(false);
            totalField.setColumns(8);
            totalField.setModelId("K4_UEVWTOT02");
            totalField.setUpdateMode(3);

        }
        return totalField;
    }

    /**
     * This method initializes vermoegenTable
     */
    private TableEditorPanel getVermoegenTable() {
        if (vermoegenTable == null) {
            vermoegenTable = new TableEditorPanel();
            vermoegenTable.setName("VermoegenTable");
            vermoegenTable.setModelId2("ZK4UEVTAB");
            vermoegenTable.setUpdateMode2(3);
            vermoegenTable.setTitle("");
        }
        return vermoegenTable;
    }

    /**
     * This method initializes this
     */
    private void initLayout() {
        this.setName("LebensVersicherung");
        this.setSize(521, 340);
        setCaption("Übrige Vermögenswerte");
        this.add(getContentPanel(), BorderLayout.CENTER);
    }
    /**
     * Guards the one-time column setup; set before the columns are added.
     */
    private boolean columnsAdded = false;
    /**
     * Model element that last got the listener below; compared by identity, not by equals.
     */
    private Object listenedElement = null;

    @Override
    public void onModelChanged() {
        DialogUtilities.loadSpouseInfo(getFormModel());
        // The early return further down comes after this block, so it never skips the column
        // setup, only the listener registration.
        if (!columnsAdded) {
            columnsAdded = true;
            getVermoegenTable().addColumn(new TextColumn("Übrige Vermögenswerte", "K4_UEVBEZ", 17));
            getVermoegenTable().addColumn(new IntegerColumn("Steuerwert", "K4_UEVW02", 8));
        }
        
        
        // Mirror the imported state of the Steuerwert column on the total field, once per element
        Object element = getModel().findElement(getTotalField().getModelId());
        // Example: the first call finds element E and attaches; a later call that finds E again
        // returns here; once the lookup yields a different object E2, a listener is attached to
        // E2. If the lookup yields null while nothing is stored yet, the method returns without
        // attaching.
        if (element == listenedElement)
            return;
        listenedElement = element;
        getModel().findElement(getTotalField().getModelId()).addValueChangedListener(
                new ValueChangedListener() {
                    public void valueChanged(ValueChangedEvent evt) {
                        // Runs on each value change of the total's element and reads the table
                        // model at that moment; the Steuerwert column is found by its model id,
                        // not by a fixed index.
                        IFTableModel model = getVermoegenTable().getModel();
                        int steuerwertCol = model.getColumnIndex("K4_UEVW02");
                        getTotalField().setImported(model.getColumn(steuerwertCol).isImported());
                    }
                });
        
    }

}
