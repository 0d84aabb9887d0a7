/*
 * Form panel for the mortgage debts of the business: a text field for the business designation
 * above an editable table with one row per creditor, holding name and address, land register
 * number, year-end debt and interest. The text field is bound to the model id F101.._Bezeichnung
 * and the table to F104.._GrundpfandGeschaeftsSchulden. initialize builds the layout and connects
 * the header panel and the edit buttons to the table, while the columns themselves are appended on
 * the first onModelChanged.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextAreaColumn;

public class GrundpfandGeschSchulden extends FormMainPanel {
	private javax.swing.JPanel tablePanel = null;
	private IFTable schuldTable = null;
	private TableEditorPanel2 tableButtons = null;
	private javax.swing.JScrollPane tableScroller = null;
	private javax.swing.JPanel geschaeftPanel = null;
	private javax.swing.JLabel geschaeftLabel = null;
	private com.calbetra.swing.IFTextField geschaeftField = null;
	/**
	 * This is the default constructor
	 */
	public GrundpfandGeschSchulden() {
		super();
		initialize();
	}
	/**
	 * This method initializes tablePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private javax.swing.JPanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new javax.swing.JPanel();
			tablePanel.setName("JPanel");
			tablePanel.setLayout(new java.awt.GridBagLayout());
			// The scroller sits at row 3 across four columns and takes all spare space; the
			// buttons sit in column 3, row 1, anchored east with an 8-pixel gap below, so they
			// appear right-aligned above the table. Rows 0 and 2 hold nothing and collapse to zero
			// height.
			java.awt.GridBagConstraints cGridBagConstraints3 = new java.awt.GridBagConstraints();
			cGridBagConstraints3.gridx = 0;
			cGridBagConstraints3.gridy = 3;
			cGridBagConstraints3.gridwidth = 4;
			cGridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
			cGridBagConstraints3.weightx = 1.0;
			cGridBagConstraints3.weighty = 1.0;
			java.awt.GridBagConstraints cGridBagConstraints2 = new java.awt.GridBagConstraints();
			cGridBagConstraints2.gridx = 3;
			cGridBagConstraints2.gridy = 1;
			cGridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
			cGridBagConstraints2.insets = new java.awt.Insets(0,4,8,0);
			tablePanel.add(getTableScroller(), cGridBagConstraints3);
			tablePanel.add(getTableButtons(), cGridBagConstraints2);
		}
		return tablePanel;
	}
	
	/**
	 * This method initializes schuldTable	
	 * 	
	 * @return com.calbetra.swing.table.IFTable	
	 */    
	private IFTable getSchuldTable() {
		if (schuldTable == null) {
			schuldTable = new IFTable();
			schuldTable.setName("SchuldTable");
			schuldTable.setBounds(0, 0, 670, 295);
			schuldTable.setModelId("F104.._GrundpfandGeschaeftsSchulden");
			schuldTable.setUpdateMode(3);
		}
		return schuldTable;
	}
	
	/**
	 * This method initializes tableButtons	
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel2	
	 */    
	private TableEditorPanel2 getTableButtons() {
		if (tableButtons == null) {
			tableButtons = new TableEditorPanel2();
			tableButtons.setName("TableButtons");
		}
		return tableButtons;
	}
	
	/**
	 * This method initializes tableScroller	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */    
	private javax.swing.JScrollPane getTableScroller() {
		if (tableScroller == null) {
			tableScroller = new javax.swing.JScrollPane();
			tableScroller.setName("TableScroller");
			// The vertical scroll bar is shown even when all rows fit.
			tableScroller.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// getTableScroller() returns the scroller just assigned here, so this does not build a
			// second one.
			getTableScroller().setViewportView(getSchuldTable());
		}
		return tableScroller;
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setName("AndereGeschSchulden");
		this.setSize(641, 326);
		setTitleText("Grundpfandschulden des Geschäftes");

		// Built from the table's header columns at construction time, before onModelChanged has
		// appended any; it then becomes the scroller's column header view.
		TableHeaderPanel th = new TableHeaderPanel(getSchuldTable().getHeaderColumns(), getSchuldTable());
				
		setHelpTopic("schuldverzeichnis");
		// The region names place the designation panel above the table panel.
		add(getTablePanel(), "Center");
		add(getGeschaeftPanel(), "North");
		getTableScroller().setColumnHeaderView(th);
		getTableButtons().bindTab(getSchuldTable());
	}
	/**
	 * Instance flag, set before the columns are added; each new panel starts at false and appends
	 * its own set.
	 */
	private boolean columnsAdded = false;

	/**
	 * The first call appends four columns; later calls add none. Only the two amount columns, debt
	 * at year end and interest, are mandatory. The year in their headers belongs with the 02 model ids.
	 */
	public void onModelChanged() {
		// Spouse info is reloaded on every model change, including calls that return early below.
		DialogUtilities.loadSpouseInfo(this.getModel());
		if (columnsAdded) {
			return;
		}
		columnsAdded = true;
		
		getSchuldTable().addColumn(new TextAreaColumn("Name, Vorname und Adresse des Gläubigers", "F104.._GRUNDGESNAME", 30));
		getSchuldTable().addColumn(new TextAreaColumn("GB-,\nKat.-Nr.", "F104.._GBKatNr", 8));
		getSchuldTable().addMandatoryColumn(
			new IntegerColumn("Schulden\nam\n31.12.2008","F104.._GRUNDGESSCHULD02", 8));
		getSchuldTable().addMandatoryColumn(
			new IntegerColumn("Schuld-\nzinsen\n2008","F104.._GRUNDGESZINS02", 8));
	}
	/**
	 * This method initializes geschaeftPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private javax.swing.JPanel getGeschaeftPanel() {
		if (geschaeftPanel == null) {
			// Label in column 0 anchored west with an 8-pixel gap, text field in column 1 taking
			// all spare width; both sit in row 2, the only used row, so that row number has no
			// visible effect.
			java.awt.GridBagConstraints cGridBagConstraints2 = new java.awt.GridBagConstraints();
			cGridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			cGridBagConstraints2.gridy = 2;
			cGridBagConstraints2.weightx = 1.0;
			cGridBagConstraints2.gridx = 1;
			java.awt.GridBagConstraints cGridBagConstraints1 = new java.awt.GridBagConstraints();
			cGridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			cGridBagConstraints1.gridy = 2;
			cGridBagConstraints1.insets = new java.awt.Insets(0,0,0,8);
			cGridBagConstraints1.gridx = 0;
			// The label is created inside this initializer rather than through its own getter, so
			// geschaeftLabel stays null until getGeschaeftPanel has run.
			geschaeftLabel = new javax.swing.JLabel();
			geschaeftLabel.setName("JLabel8");
			geschaeftLabel.setText("Geschaeft");
			geschaeftPanel = new javax.swing.JPanel();
			geschaeftPanel.setLayout(new java.awt.GridBagLayout());
			geschaeftPanel.setName("JPanel");
			geschaeftPanel.add(geschaeftLabel, cGridBagConstraints1);
			geschaeftPanel.add(getGeschaeftField(), cGridBagConstraints2);
		}
		return geschaeftPanel;
	}
	/**
	 * This method initializes geschaeftField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */    
	private com.calbetra.swing.IFTextField getGeschaeftField() {
		if (geschaeftField == null) {
			geschaeftField = new IFTextField();
			// Bound to the model entry F101.._Bezeichnung, apart from the F104 ids used by the
			// table.
			geschaeftField.setColumns(30);
			geschaeftField.setUpdateMode(3);
			geschaeftField.setModelId("F101.._Bezeichnung");
		}
		return geschaeftField;
	}

}
