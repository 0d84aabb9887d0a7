/*
 * Builds a form dialog for gifts and advances on inheritance that the filer has made to others. It
 * holds a table editor, a read-only total and a note that nothing is carried into the tax return.
 * The constructor lays out the lazily created components, and populateTables adds the four table
 * columns.
 */
package com.calbetra.steuersznp2008.dialogs.spezialdeklarationen;

import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

/**
 * Its layout matches the table, total and remark part of SpezErbschaft, without the yes/no
 * section.
 */
public class SpezSchenkung extends com.calbetra.forms.swing.FormDialog {
    private javax.swing.JPanel contentPanel = null;
    private javax.swing.JLabel totalLabel = null;
    private IFIntegerField totalField = null;
    private TableEditorPanel schenkungTable = null;
    private javax.swing.JLabel bemerkungLabel = null;
    /**
     * This is the default constructor
     */
    public SpezSchenkung() {
        super();
        initLayout();
    }

    /**
     * This method initializes contentPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private javax.swing.JPanel getContentPanel() {
        // Built once, on the first call. The table takes row 0 and all spare space, the total
        // label and field share row 1, and the remark fills row 2.
        if (contentPanel == null) {
            contentPanel = new javax.swing.JPanel();
            contentPanel.setName("IFWizardDialogContentPane");
            contentPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints consGridBagConstraints6 = new java.awt.GridBagConstraints();
            consGridBagConstraints6.gridx = 0;
            consGridBagConstraints6.gridy = 1;
            consGridBagConstraints6.insets = new java.awt.Insets(4, 0, 0, 4);
            java.awt.GridBagConstraints consGridBagConstraints7 = new java.awt.GridBagConstraints();
            consGridBagConstraints7.gridx = 1;
            consGridBagConstraints7.gridy = 1;
            consGridBagConstraints7.anchor = java.awt.GridBagConstraints.EAST;
            consGridBagConstraints7.weightx = 1.0D;
            // weightx 1.0 and EAST anchoring push the total field to the right, 18 pixels short of
            // the panel edge.
            consGridBagConstraints7.insets = new java.awt.Insets(4, 4, 0, 18);
            java.awt.GridBagConstraints consGridBagConstraints5 = new java.awt.GridBagConstraints();
            consGridBagConstraints5.gridx = 0;
            consGridBagConstraints5.gridy = 2;
            consGridBagConstraints5.gridwidth = 2;
            consGridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
            // The remark spans both columns and stretches horizontally, 6 pixels below the total
            // row.
            consGridBagConstraints5.insets = new java.awt.Insets(6, 0, 0, 0);
            java.awt.GridBagConstraints consGridBagConstraints1 = new java.awt.GridBagConstraints();
            consGridBagConstraints1.gridx = 0;
            consGridBagConstraints1.gridy = 0;
            consGridBagConstraints1.gridwidth = 2;
            consGridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
            consGridBagConstraints1.weightx = 1.0D;
            consGridBagConstraints1.weighty = 1.0D;
            consGridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 0);
            // The cells come from the constraints, not from the order of these add calls.
            contentPanel.add(getSchenkungTable(), consGridBagConstraints1);
            contentPanel.add(getTotalLabel(), consGridBagConstraints6);
            contentPanel.add(getTotalField(), consGridBagConstraints7);
            contentPanel.add(getBemerkungLabel(), consGridBagConstraints5);
        }
        return contentPanel;
    }

    /**
     * This method initializes totalLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private javax.swing.JLabel getTotalLabel() {
        if (totalLabel == null) {
            totalLabel = new javax.swing.JLabel();
            totalLabel.setName("JLabel1");
            totalLabel.setText("Total");
        }
        return totalLabel;
    }

    /**
     * This method initializes bemerkungLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private javax.swing.JLabel getBemerkungLabel() {
        if (bemerkungLabel == null) {
            bemerkungLabel = new javax.swing.JLabel();
            bemerkungLabel.setName("LabelBemerkung");
            bemerkungLabel.setText("Es erfolgt keine Übertragung in die Steuererklärung.");
        }
        return bemerkungLabel;
    }

    /**
     * This method initializes schenkungTable	
     * 	
     * @return com.calbetra.swing.table.TableEditorPanel	
     */
    private TableEditorPanel getSchenkungTable() {
        if (schenkungTable == null) {
            schenkungTable = new TableEditorPanel();
            schenkungTable.setName("SchenkungTable");
            schenkungTable.setModelIdentifier("F71_SCHENKTAB");
            schenkungTable.setUpdateMode2(3);
            schenkungTable.setTitle("");
        }
        return schenkungTable;
    }

    /**
     * This method initializes totalField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getTotalField() {
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setName("Total");
            // The user cannot type into this field; whatever it shows arrives through its model
            // binding.
            totalField.setEditable(false);
            totalField.setColumns(8);
            totalField.setModelId("F71_SCHENKUNGTOT");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }
    /**
     * This method initializes this
     * 
     */
    private void initLayout() {
        this.setFormId("spezialdeklarationen");
        this.setName("SpezErhaltKapital");
        this.setSize(462, 406);
        this.setDialogTitle("Ausgerichtete Schenkungen und Erbvorbezüge");
        this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
    }

    /* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormDialog#populateTables()
	 */
	public void populateTables() {
        // Adds four columns in this order: date, recipient, kind and value.
        getSchenkungTable().addColumn(new DateColumn2("Datum", "F71_SCHENKDAT", 10));
        getSchenkungTable().addColumn(new TextFieldColumn("Ausgerichtet an", "F71_SCHENKAN", 25));
        LookupColumn schenkArtLookup = new LookupColumn("Art", "F71_SCHENKART", 100);
        // An empty entry comes first, then only two kinds. "Erbschaft", offered in the inheritance
        // dialog, is not a choice here.
        schenkArtLookup.addLookupValue("");
        schenkArtLookup.addLookupValue("Schenkung");
        schenkArtLookup.addLookupValue("Erbvorbezug");
        getSchenkungTable().addColumn(schenkArtLookup);
        // Unlike SpezErbschaft, this method has no enabled-state update to run after the columns
        // are added.
        getSchenkungTable().addColumn(new NumberColumn3("Wert Fr.", "F71_SCHENKBET", 10));
	}

}
