package com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.Log;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.event.IFTableModelAdapter;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JPanel;

public class PanelBAAutoSub extends FormMainPanel {
    
    // Types of persons...
    public final static int TYPE_MANN = 0;
    public final static int TYPE_FRAU = 1;
    
    // Columns of the vehicle sub table
    public final static int COL_DAYS = 0;
    public final static int COL_KM = 1;
    public final static int COL_TRIPS = 2;
    public final static int COL_VEHICLE = 3;
    public final static int COL_AMOUNT = 4;

    /**
     * Listener attached to the vehicle sub table in initialize(); it keeps the amount column
     * derived from the other four columns of the changed row.
     */
    IFTableModelAdapter vehicleListener = new IFTableModelAdapter() {
        
        // Recalculate the amount when one of the defining data changes.
        @Override
        public void tableChanged(IFTableModelEvent event) {
            
            // Every change to the row, including a change to the amount column itself, comes
            // through here, so the calculation must depend only on days, km, trips and vehicle.
            int row = event.getStart();
            IFTableModel tm = (IFTableModel)event.getSource();

            Number days = (Number)tm.getValue(row, COL_DAYS);
            Number km = (Number)tm.getValue(row, COL_KM);
            Number trips = (Number)tm.getValue(row, COL_TRIPS);
            Object vehicle = tm.getValue(row, COL_VEHICLE);
            Number amount = (Number)tm.getValue(row, COL_AMOUNT);
            
            // Check which vehicle was selected: 0,4 SFr/km for Motorräder, 0,65 Sfr/km for cars
            double rate = -1;
            if("Motorrad".equals(vehicle)) {
                rate = 0.4;
            }
            else if("Auto".equals(vehicle)) {
                rate = 0.65;
            }
            
            // Only "Auto" and "Motorrad" set a rate; any other vehicle value, including null or an
            // empty cell, leaves the amount untouched rather than zeroing it.
            if(rate != -1) {
                // The amount is days times km times trips at the vehicle rate, e.g. 220 days, 10
                // km, 2 trips by car gives 4400 km at 0.65, so 2860. Writing the amount back fires
                // this listener again for the same row, and the same inputs yield the same value.
                tm.setValue(row, COL_AMOUNT, 
                        NumberMath.multiplyObjectByDouble(NumberMath.multiplyObjects(NumberMath.multiplyObjects(days, km), trips), rate));
            }
        }

        // The model reports an edited cell as rowsDeleted.
        @Override
        public void rowsDeleted(IFTableModelEvent event) {
            tableChanged(event);
        }
    };


    // the main table model
    private BAAutoTableModel tableModel;

    // Sub-table that collects all the vehicle specific data 
    private BaseTableModel autoSubModel = null;

    // The row holding the relevant data from the main table model
    private int rowIndex;
    
    private JPanel autoPanel = null;
    private int personType;
    private String gender = null;
    
    private TableEditorPanel autoTable = null;
    
    /**
     * rowIndex selects the row of the main model whose lists feed this panel; it must be valid for
     * columns 4 to 8 when initialize() runs.
     */
    public PanelBAAutoSub(int rowIndex, String gender, BAAutoTableModel tableModel) {
        
        this.rowIndex = rowIndex;
        this.gender = gender;
        this.tableModel = tableModel;
        initLayout();
    }

    private void initLayout() {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.weighty = 1.0;
        this.setLayout(new GridBagLayout());
        this.setBounds(new Rectangle(0, 0, 714, 206));
        this.add(getAutoPanel(), gridBagConstraints);
    }

    public void updateTitle() {
        String title = "";

        // personType defaults to TYPE_MANN until setParameters sets it, so an unset type shows the
        // husband's name.
        switch(personType) {
        case TYPE_MANN:
            // We need the husband's name as a block title.
            title = (String)getModel().getValue("K1_EhemannName");
            if(title != null) {
                setTitleText("Auto/Motorrad über 50ccm - " + title);
            }
            break;
        case TYPE_FRAU:
            // We need the wife's name as a block title.
            title = (String)getModel().getValue("K1_EhefrauName");
            if(title != null) {
                setTitleText("Auto/Motorrad über 50ccm - " + title);
            }
            break;
        default:
            // Unreachable for values set through setPersonType, which rejects other types first.
            throw new UnsupportedOperationException("Type " + personType + " is not supported!");
        }
        
    }
    
    public void initialize() {
        
        // Load the spouse information as first step.
        DialogUtilities.loadSpouseInfo(getModel());
        
        // Only logged: initialize() carries on without a gender, since this panel's columns do not
        // use the gender prefix.
        if(gender == null) {
            Log.warn("Gender not set!");
        }

        
        // A fresh sub model replaces any model passed earlier through setModelAndRow.
        autoSubModel = new BaseTableModel();

        // Base the work-table in autoSubModel on the corresponding main table model and 
        // the corresponding row.
        autoSubModel.addColumn((IFList)tableModel.getColumn(4).getEntry(rowIndex));
        autoSubModel.addColumn((IFList)tableModel.getColumn(5).getEntry(rowIndex));
        autoSubModel.addColumn((IFList)tableModel.getColumn(6).getEntry(rowIndex));
        autoSubModel.addColumn((IFList)tableModel.getColumn(7).getEntry(rowIndex));
        autoSubModel.addColumn((IFList)tableModel.getColumn(8).getEntry(rowIndex));

        // Create the table
        getAutoTable().addColumn(new IntegerColumn("Arbeitstage", -1, 10));
        getAutoTable().addColumn(new IntegerColumn("Km/Weg", -1, 10));
        getAutoTable().addColumn(new IntegerColumn("Fahrten/Tag", -1, 10));
        ComboColumn comboCol = new ComboColumn("Fahrzeug", -1, 100);
        comboCol.addEntry("Auto");
        comboCol.addEntry("Motorrad");
        getAutoTable().addColumn(comboCol);
        getAutoTable().addColumn(new IntegerColumn("Betrag", -1, 10));

        // The model is set only after all columns exist, so the editor sees the full column
        // layout.
        getAutoTable().setModel(autoSubModel);

        // Add our listener to calculate the amount when one of the defining factors changes.
        autoSubModel.addModelListener(vehicleListener);
        
    }
    
    
    @Override
    public void setDipData(Hashtable map) {
        
        super.setDipData(map);

        if(map != null) {
            Object value = map.get("type");
            // Unknown or missing "type" values leave the person type and gender as they were.
            if("autoMann".equals(value)) {
                setPersonType(TYPE_MANN);
            }
            else if("autoFrau".equals(value)) {
                setPersonType(TYPE_FRAU);
            }
        }
    }
    

    /**
     * Does not attach vehicleListener or rebuild the table; initialize() later overwrites the
     * model given here.
     */
    public void setModelAndRow(BaseTableModel autoSubModel, int rowIndex) {
        this.autoSubModel = autoSubModel;
        this.rowIndex = rowIndex;
    }
    
    /**
     * Sets the type to MANN or FRAU. This affects:
     * - The gender prefix of the model IDs
     * - The title and model ID of the table
     * @param type either TYPE_MANN or TYPE_FRAU
     */
    private void setPersonType(int type) {
        
        personType = type;
        
        switch(type) {
        case TYPE_MANN:
            gender = "F41_M";
            getAutoTable().setTitle("Fahrkosten pro Arbeitgeberl_Name");
            // Base the model ID value on the gender id
            getAutoTable().setModelId2(gender + "AutoTab");
            break;
        case TYPE_FRAU:
            gender = "F41_F";
            getAutoTable().setTitle("Fahrkosten pro Arbeitgeberl_Name");
            // Base the model ID value on the gender id
            getAutoTable().setModelId2(gender + "AutoTab");
            break;
        default:
            throw new UnsupportedOperationException("Type " + type + " is not supported!");                
        }
    }

    
    /**
     * This method initializes autoPanel    
     *  
     * @return javax.swing.JPanel   
     */    
    private JPanel getAutoPanel() {
        if (autoPanel == null) {
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints8.gridwidth = 6;
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 1;
            gridBagConstraints8.weighty = 1.0;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.fill = GridBagConstraints.BOTH;

            autoPanel = new JPanel();
            autoPanel.setLayout(new GridBagLayout());
            autoPanel.setName("OeVPanel");
            autoPanel.add(getAutoTable(), gridBagConstraints8);
        }
        return autoPanel;
    }

    private TableEditorPanel getAutoTable() {

        if(autoTable == null) {
            autoTable = new TableEditorPanel();
            autoTable.setName("AutoTable");
            int COLUMN = 5;
            autoTable.setColumnIndex(COLUMN);
            int MODE = 0;
            autoTable.setUpdateMode2(MODE);
            // This value is just for reference. It is set during setPersonType.
            autoTable.setTitle("Auto/Motorrad");
        }
        return autoTable;
    }
   
    /* (non-Javadoc)
     * @see com.calbetra.forms.swing.FormMainPanel#onFormShown()
     */
    @Override
    public void afterSave() {
        super.afterSave();
        
        // Requires initialize() to have run first; otherwise autoSubModel is null here.
        autoSubModel.initialize();
    }

    public void onModelChanged() {
        super.onModelChanged();
        initialize();
    }
}
