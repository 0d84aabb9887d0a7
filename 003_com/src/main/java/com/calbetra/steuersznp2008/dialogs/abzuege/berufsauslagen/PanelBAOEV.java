/*
 * Edits one spouse's yearly public-transport subscription costs in a table with a read-only total
 * below it. The host first passes a "type" entry through setDipData, which picks husband or wife
 * and so fixes the "F41_M" or "F41_F" prefix, the table's model ID and its title. initialize then
 * loads spouse info and builds the columns, whose model IDs depend on that prefix, so it must run
 * after setDipData. updateTitle puts the chosen spouse's name from the model into the block title.
 * The table, total field and info button are built lazily, so layout, type setting and column
 * building all reach the same instances.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.Log;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableColumnTotalizer;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PanelBAOEV extends FormMainPanel {
    
    // Types of persons...
    public final static int TYPE_MANN = 0;
    public final static int TYPE_FRAU = 1;
    
    // Columns of the public transport sub table
    public final static int COL_AMOUNT = 4;

    private JPanel oeVPanel = null;
    private JLabel totalLabel = null;
    private IFIntegerField totalField = null;
    private TableEditorPanel oeVTable = null;

    /**
     * Starts at 0, which is TYPE_MANN, so before setDipData picks a type, updateTitle reads the
     * husband's name.
     */
    private int personType;
    /**
     * Holds "F41_M" or "F41_F" once setPersonType runs; every column and table model ID is built
     * by prefixing it.
     */
    private String gender = null;
    private IFInfoButton infoButton = null;

    /**
     * Only the layout is built here; columns wait for initialize because their IDs need the gender
     * prefix that setDipData supplies later.
     */
    public PanelBAOEV() {
        
        initLayout();
    }

    private void initLayout() {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.weighty = 0.0;
        this.setLayout(new GridBagLayout());
        this.setBounds(new Rectangle(0, 0, 714, 162));
        this.add(getOeVPanel(), gridBagConstraints);
    }

    public void initialize() {
        
        // Load the spouse information as first step.
        DialogUtilities.loadSpouseInfo(getModel());

        // Without a prefix the run goes on, and string concatenation then begins each column ID
        // with the text null, for example "nullArtAbo".
        if(gender == null) {
            Log.warn("Gender not set!");
        }

        // table
        
        getOeVTable().addColumn(new TextColumn("Art des Abonnements", gender + "ArtAbo", 20));
        
        // Both month columns offer the choices 1 to 12, one each for the first and the last month
        // of the subscription.
        ComboColumn comboCol;
        comboCol = new ComboColumn("Von\nMonat", gender + "OeVVon", 50);
        ComboUtilities.fillNumberRangeModel(comboCol, 1, 12);
        getOeVTable().addColumn(comboCol);
        comboCol = new ComboColumn("Bis\nMonat", gender + "OeVBis", 50);
        ComboUtilities.fillNumberRangeModel(comboCol, 1, 12);
        getOeVTable().addColumn(comboCol);
        
        getOeVTable().addColumn(new IntegerColumn("Betrag", gender + "OeVBetrag", 10));
        
        // Links the amount column, through its model ID, to the read-only total field by attaching
        // a totalizer to the table's model; the ID string must match the amount column's ID
        // exactly.
        new TableColumnTotalizer(gender + "OeVBetrag", getTotalField()).attachTo(getOeVTable().getModel());
    }

    public void updateTitle() {
        String title = "";

        switch(personType) {
        case TYPE_MANN:
            // We need the husband's name as a block title.
            title = (String)getModel().getValue("K1_EhemannName");
            // If the model has no name for this spouse, the title text is left as it was.
            if(title != null) {
                setTitleText("Öffentliche Verkehrsmittel " + title);
            }
            break;
        case TYPE_FRAU:
            // We need the wife's name as a block title.
            title = (String)getModel().getValue("K1_EhefrauName");
            if(title != null) {
                setTitleText("Öffentliche Verkehrsmittel " + title);
            }
            break;
        default:
            throw new UnsupportedOperationException("Type " + personType + " is not supported!");
        }
        
    } 
    
    @Override
    public void setDipData(Hashtable map) {
        
        super.setDipData(map);

        // A null map, or a type value other than "oevMann" or "oevFrau", leaves the person type,
        // prefix and table settings unchanged.
        if(map != null) {
            Object value = map.get("type");
            if("oevMann".equals(value)) {
                setPersonType(TYPE_MANN);
            }
            else if("oevFrau".equals(value)) {
                setPersonType(TYPE_FRAU);
            }
        }
    }
    
    /**
     * Sets the type to MANN or FRAU. This affects:
     * - The gender prefix of the model IDs
     * - The title and model ID of the table
     * @param type either TYPE_MANN or TYPE_FRAU
     */
    private void setPersonType(int type) {
        
        // In the shown code this is called only from setDipData, with one of the two constants, so
        // the default branch is not reached from there.
        personType = type;
        
        switch(type) {
        case TYPE_MANN:
            gender = "F41_M";
            // Base the model ID value on the gender id
            getOeVTable().setModelId2(gender + "OeVTab");
            getOeVTable().setTitle("Öffentlicher Verkehr");
            break;
        case TYPE_FRAU:
            gender = "F41_F";
            // Base the model ID value on the gender id
            getOeVTable().setModelId2(gender + "OeVTab");
            getOeVTable().setTitle("Öffentlicher Verkehr");
            break;
        default:
            throw new UnsupportedOperationException("Type " + type + " is not supported!");                
        }
    }

    
    /**
     * This method initializes oeVPanel    
     *  
     * @return javax.swing.JPanel   
     */    
    private JPanel getOeVPanel() {
        // Built once. The info button sits in column 1 of row 1, the table stretches across from
        // column 2 of row 1, and row 2 holds the total label and its field to the right of it.
        if (oeVPanel == null) {
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.anchor = GridBagConstraints.NORTH;
            gridBagConstraints6.gridy = 1;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(8, 8, 4, 8);
            gridBagConstraints8.gridwidth = 6;
            gridBagConstraints8.gridx = 2;
            gridBagConstraints8.gridy = 1;
            gridBagConstraints8.weighty = 1.0;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.fill = GridBagConstraints.BOTH;

            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.anchor = GridBagConstraints.EAST;
            gridBagConstraints4.gridx = 3;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.insets = new Insets(0, 6, 0, 26);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.anchor = GridBagConstraints.EAST;
            gridBagConstraints3.gridx = 2;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.insets = new Insets(2, 8, 8, 6);
            totalLabel = new JLabel();
            totalLabel.setName("JLabel2");
            totalLabel.setText("Total Abonnementskosten für öffentliche Verkehrsmittel");
            oeVPanel = new JPanel();
            oeVPanel.setLayout(new GridBagLayout());
            oeVPanel.setName("OeVPanel");
            oeVPanel.add(totalLabel, gridBagConstraints3);
            oeVPanel.add(getTotalField(), gridBagConstraints4);
            oeVPanel.add(getOeVTable(), gridBagConstraints8);
            oeVPanel.add(getInfoButton(), gridBagConstraints6);
        }
        return oeVPanel;
    }

    /**
     * This method initializes totalField    
     *      
     * @return com.calbetra.swing.IFIntegerField   
     */    
    private IFIntegerField getTotalField() {
        // Disabled and not editable so the user cannot type over the computed total; the black
        // disabled text colour keeps the figure readable despite the disabled state.
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setEnabled(false);
            totalField.setOpaque(false);
            totalField.setDisabledTextColor(Color.black);
            totalField.setEditable(false);
            totalField.setColumns(8);
            totalField.setUpdateMode(0);
            totalField.setName("TotAboKostenOeV");
        }
        return totalField;
    }

    private TableEditorPanel getOeVTable() {
        
        // Created on first use, so setPersonType may set the model ID and title before or after
        // the layout has added this table.
        if(oeVTable == null) {
            oeVTable = new TableEditorPanel();
            oeVTable.setName("OeVTable");
            oeVTable.setColumnIndex(5);
            oeVTable.setUpdateMode2(2);
        }
        return oeVTable;
    }

    private IFInfoButton getInfoButton() {
        
        // Created on first call and then reused, so the panel layout always adds the same button.
        if(infoButton == null) {
            infoButton = new IFInfoButton();
        }
        return infoButton;
    }
}
