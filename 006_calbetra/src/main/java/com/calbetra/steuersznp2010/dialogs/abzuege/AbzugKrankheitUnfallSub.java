/*
 * Two dialogs let the user list medical and accident costs in editable tables whose rows are
 * stored in the form model. AbzugKrankheitUnfallSub shows one cost category at a time, chosen from
 * a table of yes flags, and a read-only total field under the table. The caller must call
 * selectCategory before afterModelSet, because the category prefix fixes the model ids of the
 * table, the total and the two columns. Listeners registered through addDataChangedListener are
 * attached to the cost table's model, so they hear of row edits in whichever category is bound.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for one cost category; which category it shows depends on the flags passed to
 * selectCategory.
 */
public class AbzugKrankheitUnfallSub extends FormDialog implements ObservedDataContainer {
	private JPanel contentPanel = null;
	private ColumnTable costTable = null;
	private JPanel totalPanel = null;
	private IFIntegerField totalField = null;
	private JLabel totalLabel = null;
	/**
	 * Prefix shared by every model id this dialog builds, such as "F91_Heim". It stays null until
	 * selectCategory finds a yes flag.
	 */
	private String categoryId;

	/**
	 * This is the default constructor
	 */
	public AbzugKrankheitUnfallSub() {
		super();
		initialize();
	}
	
    /**
     * This method initializes contentPanel 
     *
     * @return JPanel
     */
    private JPanel getContentPanel() {
        // Built once and cached. The table sits in row 0 and takes all spare space, with a 12 px
        // gap below it. The total panel sits in row 1 and fills its cell, with an 18 px inset on
        // the right.
        if (contentPanel == null) {        	
        	GridBagConstraints gridBagConstraintsB = new GridBagConstraints();
            contentPanel = new JPanel();
            contentPanel.setName("IFDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            	
            GridBagConstraints gridBagConstraintsA = new GridBagConstraints();
            gridBagConstraintsA.gridx = 0;
            gridBagConstraintsA.gridy = 0;
            gridBagConstraintsA.fill = GridBagConstraints.BOTH;
            gridBagConstraintsA.weightx = 1.0D;
            gridBagConstraintsA.weighty = 1.0D;
            gridBagConstraintsA.insets = new Insets(0, 0, 12, 0);	                            
            
            gridBagConstraintsB.gridx = 0;
            gridBagConstraintsB.gridy = 1;
            gridBagConstraintsB.insets = new Insets(0, 0, 0, 18);
            gridBagConstraintsB.fill = GridBagConstraints.BOTH;
                                            
            contentPanel.add(getCostTable(), gridBagConstraintsA);
            contentPanel.add(getTotalPanel(), gridBagConstraintsB);
        }
        return contentPanel;
    }
    
    /**
     * This method initializes costTable
     *
     * @return ColumnTable
     */
    private ColumnTable getCostTable() {
    	if (costTable == null) {
    		costTable = new ColumnTable();
    		costTable.setName("KostenTable");
    		costTable.setUpdateMode(3);
    	}
    	return costTable;
    }
	
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        this.setName("RentenAusl");
        this.setSize(631, 346);  
        this.add(getContentPanel(), BorderLayout.CENTER);
	}
	
	/**
	 * Called once the model exists. The column ids read categoryId at this moment, so
	 * selectCategory has to run first. Otherwise the ids become "nullBez" and "nullBetrag". With
	 * "F91_Zahnarzt", the columns bind to "F91_ZahnarztBez" (width 30) and "F91_ZahnarztBetrag"
	 * (width 15).
	 */
	public void afterModelSet() {	
		DialogUtilities.loadMaritalData(getModel());
		this.getCostTable().addColumn
		(new TextColumn("Bezeichnung", categoryId + "Bez", 30));
		 this.getCostTable().addColumn
	        (new NumberColumn("Betrag","" +categoryId + "Betrag",15));
		 this.getCostTable().setImporter(SheetImporter.getInstance());
		 
	}
	
	/**
     * This method initializes totalPanel   
     *  
     * @return javax.swing.JPanel  
     */
    private JPanel getTotalPanel() {
        // The label in column 0 gets weightx 1.0 and a west anchor, so it takes up the extra
        // width. That pushes the total field in column 2 to the east edge, 4 px from the label's
        // cell.
        if (totalPanel == null) {         	
        	totalLabel = new JLabel();
        	GridBagConstraints gridBagConstraints = new GridBagConstraints();
        	GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            totalPanel = new JPanel();
            totalPanel.setLayout(new GridBagLayout());
            
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 0.0D;
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 0;           	
            gridBagConstraints2.insets = new Insets(0, 0, 0, 50);
            totalLabel.setText("Total");
            	
            gridBagConstraints.anchor = GridBagConstraints.EAST;           	
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;           	
            totalPanel.add(getTotalField(), gridBagConstraints);
            totalPanel.add(totalLabel, gridBagConstraints2);
        }
        return totalPanel;
    }

    /**
     * This method initializes totalField 
     *
     * @return IFIntegerField
     */
    private IFIntegerField getTotalField() {
    	// The field only displays a total: it is not editable and is bound through setModelId in
    	// selectCategory.
    	if (totalField == null) {
    		totalField = new IFIntegerField();	
    		totalField.setColumns(8);
    		totalField.setUpdateMode(3);
    		totalField.setEditable(false);
    	}
    	return totalField;
    }
    
	/**
	 * A flag counts only if its value equals "yes"; missing keys and any other value count as
	 * false. The checks run in a fixed order: selbst, heim, zahnarzt, uebrige, dritte. The first
	 * one set wins, so {"zahnarzt"="yes","heim"="yes"} selects F91_Heim. If no flag is set, or the
	 * table is null, the title, categoryId and bindings stay unchanged.
	 */
	public void selectCategory(Hashtable checkedHashtable){
		if (checkedHashtable != null){
			boolean selbstBehalt = ("yes").equals(checkedHashtable.get("selbst"));
			boolean zahnArzt = ("yes").equals(checkedHashtable.get("zahnarzt"));
			boolean maxKostenAufen = ("yes").equals(checkedHashtable.get("heim"));
			boolean uebrigeKosten = ("yes").equals(checkedHashtable.get("uebrige"));
			boolean dritte = ("yes").equals(checkedHashtable.get("dritte"));
			if (selbstBehalt == true){
				this.setDialogTitle("Kosten Selbstbehalt");
				this.categoryId = "F91_Selbstbehalt";
				// For F91_Selbstbehalt this binds the table to "F91_SelbstbehaltTabelle" and the
				// total to "F91_SelbstbehaltTot". Every branch below follows the same suffix
				// scheme.
				this.getCostTable().setTableModelId(categoryId + "Tabelle");
				this.getTotalField().setModelId(categoryId + "Tot");
			} else if (maxKostenAufen == true) {
				this.setDialogTitle("Kosten für Aufenthalte in Spitälern, Heilstätten usw.");
				this.categoryId = "F91_Heim";
				this.getCostTable().setTableModelId(categoryId + "Tabelle");
				this.getTotalField().setModelId(categoryId + "Tot");
			} else if (zahnArzt == true){
				this.setDialogTitle("Zahnarztkosten");
				this.categoryId = "F91_Zahnarzt";
				this.getCostTable().setTableModelId(categoryId + "Tabelle");
				this.getTotalField().setModelId(categoryId + "Tot");
			} else if (uebrigeKosten == true){
				this.setDialogTitle("Übrige Kosten");
				this.categoryId = "F91_Uebrige";	
				this.getCostTable().setTableModelId(categoryId + "Tabelle");
				this.getTotalField().setModelId(categoryId + "Tot");
			} else if (dritte == true){
				this.setDialogTitle("Kostenbeteiligung Dritter");
				this.categoryId = "F91_Dritte";	
				this.getCostTable().setTableModelId(categoryId + "Tabelle");
				this.getTotalField().setModelId(categoryId + "Tot");
			}
		}
	}
	
	/**
	 * The listener goes onto the table model, so it depends on the model id already being set
	 * through selectCategory.
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		getCostTable().getTableModel().addModelListener(listener);
	}
 
}
