/*
 * A panel for entering life and annuity insurance policies, one per row, in a table editor bound
 * to model id "ZK41T", with an info button above the table. The constructor calls initialize,
 * which builds the layout through lazy getters; each getter creates its component once and then
 * returns the cached instance. The table columns are only added in populateTable, which
 * onModelChanged runs after the superclass has handled the new model, so columns are bound once
 * model data is available.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.table.CheckBoxColumn;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class LebensVersicherung extends FormMainPanel {
	private JPanel contentPane = null;
	private TableEditorPanel versTable = null;
	private IFInfoButton infoButton = null;
	
    public  LebensVersicherung() {
        super();
        initialize();
    }
    
    private IFInfoButton getInfoButton() {
    	// Created on first call only, so initialize (listener registration) and getContentPane
    	// (layout) work on the same button.
    	if(infoButton == null) {
    		infoButton = new IFInfoButton();
    		infoButton.setName("InfoButton");
    		infoButton.setText("");
    		infoButton.setActionCommand("INFO");
    		infoButton.setMargin(new Insets(0,0,0,0));
    		infoButton.setInfoText("Der Vermögenssteuerwert von Lebensversicherungen richtet sich nach dem Rückkaufswert inkl. Überschussbeteiligung. Dabei ist auf den von der Versicherungsgesellschaft bescheinigten Wert abzustellen. Diese Bescheinigung ist mit der Steuererklärung einzureichen.");
    	}
    	return infoButton;
    }
    
    private JPanel getContentPane() {
        if (contentPane == null) {  
        	contentPane = new JPanel();
        	contentPane.setName("JWizardDialogContentPane");
        	contentPane.setLayout(new GridBagLayout());
        	GridBagConstraints gbcVersTable = new GridBagConstraints();
        	gbcVersTable.gridx = 0;
        	// The table sits in grid row 1 and the button in row 0, so the button appears above
        	// the table even though it is added second; the table's weighty of 1.0 gives it all
        	// extra vertical space.
        	gbcVersTable.gridy = 1;
        	gbcVersTable.fill = GridBagConstraints.BOTH;
        	gbcVersTable.weightx = 1.0;
        	gbcVersTable.weighty = 1.0;
        	gbcVersTable.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gbcInfoButton = new GridBagConstraints();
            gbcInfoButton.gridx = 0;
            gbcInfoButton.gridy = 0;
            gbcInfoButton.anchor = GridBagConstraints.NORTHWEST;
            // With weightx 1.0 the cell spans the width, and the NORTHWEST anchor keeps the button
            // at the top left instead of centred.
            gbcInfoButton.weightx = 1.0;
            gbcInfoButton.insets = new Insets(0, 0, 0, 0);
        	contentPane.add(getVersTable(), gbcVersTable);
        	contentPane.add(getInfoButton(), gbcInfoButton);
        }
        return contentPane;
    }
    
    private TableEditorPanel getVersTable() {
    	if(versTable == null) {
    		versTable = new TableEditorPanel();
    		versTable.setName("VersTable");
    		versTable.setUpdateMode2(3);
    		versTable.setModelId2("ZK41T");
    		versTable.setColumnIndex(15);
    		versTable.setTitle("");
    	}
    	return versTable;
    }

    private void initialize() {
		this.setName("LebensVersicherung");
		this.setSize(544, 303);
        setFormTitle("Lebens- und Rentenversicherungen");
		this.add(getContentPane(), "Center");
		// This panel receives the button's "INFO" action command; the handling is inherited, since
		// no actionPerformed is shown in this class.
		getInfoButton().addActionListener(this);
    }
    
    public void populateTable() {
    	// Spouse data is loaded into the form model before the columns bound to its keys are
    	// added.
    	DialogUtilities.loadSpouseData(getFormModel());    	
    	this.getVersTable().addColumn(new TextColumn("Versicherer", "K4_LRGES", 17));
    	IntegerColumn actColumn1 = new IntegerColumn("Abschluss-\njahr", "K4_LRAJ", 8);
    	actColumn1.setGrouping(false);
    	// Both year columns share the bound 1890 to 2100, so a year such as 1885 falls below the
    	// minimum.
    	actColumn1.setMinValue(1890.0);
    	actColumn1.setMaxValue(2100.0);
    	this.getVersTable().addColumn(actColumn1);
    	IntegerColumn actColumn2 = new IntegerColumn("Ablaufs-\njahr", "K4_LRBJ", 8);
    	actColumn2.setGrouping(false);
    	actColumn2.setMinValue(1890.0);
    	actColumn2.setMaxValue(2100.0);
    	this.getVersTable().addColumn(actColumn2);
    	this.getVersTable().addColumn(new CheckBoxColumn("Leib- oder\nRentenversicherung", "K4_LR", 15));
    	this.getVersTable().addColumn(new IntegerColumn("Versicherungs-\nsumme", "K4_LRBET", 15));
    	// The extra previous-year tax value column exists only while the 2010 switch is enabled.
    	if (DialogUtilities.isYear2010Enabled()){
    		this.getVersTable().addColumn(new IntegerColumn("Steuerwert\n2009", "K4_LR_Steuerwert02", 8));
    	}
    	
    }

    

	public void onModelChanged() {
		// The superclass update runs first, so the table is filled against the new model.
		super.onModelChanged();
		populateTable();
	}
}
