/*
 * Edits one person's annuities (other pensions, life annuities, encumbrances) as table rows, and
 * shows the total paid out and the taxable part of it. setDipData chooses the suffix, "Frau" or
 * empty, and sets the table's model id. initTable then resolves the columns, adds them, and
 * attaches two totalizers, one summing the amounts and one summing the taxable values. A change of
 * type or start date resets the row's percentage according to type and start year. A change of
 * amount or percentage rewrites that row's taxable value as amount × percent ÷ 100, which the
 * second totalizer adds up.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2009.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.FormTable;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableColumnTotalizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RentenLeib extends FormDialog implements IFTableModelListener {
    /**
     * Assigned in initTable; updatePercent and updateTaxableValue depend on it.
     */
    private BaseTableModel tableModel = null;
    private JPanel contentPane = null;
    private FormTable rentenTable = null;
    private JPanel totalsPanel = null;
    private IFIntegerField totalAmountField = null;
    private IFIntegerField taxableAmountField = null;
    private JLabel totalLabel = null;
    private JLabel taxableLabel = null;

    /**
     * Chooses which name key updateTitle reads.
     */
    private boolean isWife=false;
    
	private static final String TYPE_ACCIDENT_INSURANCE="Unfallversicherung";
	private static final String TYPE_LIFE_ANNUITY="Leibrente";
	private static final String TYPE_MILITARY_INSURANCE="Militärversicherung";
	private static final String TYPE_PILLAR3_ANNUITY="Rente aus Säule 3a/b";
	private static final String TYPE_LIABILITY_ANNUITY="Rente aus Haftpflichtleistung";
	private static final String TYPE_DISABILITY_ANNUITY="IV-Rente aus Risiko-/Lebensversicherung";
	private static final String TYPE_ENCUMBRANCE="Verpfründung";
	private static final String TYPE_TERM_ANNUITY="Zeitrente (Zinsquote steuerbar)";
	private static final String TYPE_OTHER_ANNUITY="Sonstige Renten";

    /**
     * Model column indices resolved in initTable from the suffixed ids; onRowChanged dispatches on
     * them.
     */
    private int typeColumn;
    private int startColumn;
    private int secondaryColumn;
    private int amount02Column;
    private int percentColumn;
    private int taxableValueColumn;
    /**
     * "Frau" for the wife and an empty string otherwise, so the husband's ids carry no suffix.
     */
    private String personSuffix;
    
    //Military insurance annuities starting in or after this year are fully taxable
    private static final int MILITARY_CUTOFF_YEAR=1994;
    
    public RentenLeib() {
        buildLayout();
    }

    /**
     * The table only stretches horizontally and gets no weight; the totals panel below it keeps an
     * 18-pixel right inset.
     */
    private JPanel buildContentPane() {
		if (contentPane == null) {
		    GridBagConstraints tableConstraints=new GridBagConstraints();
		    GridBagConstraints totalsConstraints=new GridBagConstraints();
		    contentPane=new JPanel();
		    contentPane.setName("IFDialogContentPane");
		    contentPane.setLayout(new GridBagLayout());
		    tableConstraints.gridx=0;
		    tableConstraints.gridy=1;
		    tableConstraints.fill=GridBagConstraints.HORIZONTAL;
		    tableConstraints.insets=new Insets(0,0,12,0);
		    totalsConstraints.gridx=0;
		    totalsConstraints.gridy=2;
		    totalsConstraints.insets=new Insets(0,0,0,18);
		    totalsConstraints.fill=GridBagConstraints.BOTH;
		    contentPane.add(getRentenTable(),tableConstraints);
		    contentPane.add(buildTotalsPanel(),totalsConstraints);
		}
		return contentPane;
	}


    /**
	 * This method initializes rentenTable	
	 * 	
	 * @return com.calbetra.swing.table.FormTable	
	 */
	private FormTable getRentenTable() {
		if (rentenTable == null) {
			rentenTable = new FormTable();
			rentenTable.setName("RentenTable");
			rentenTable.setUpdateMode2(2);
		}
		return rentenTable;
	}

    /**
     * The footer text is set but kept hidden, and the content pane is placed at grid row 2.
     */
    private void buildLayout(){
        GridBagConstraints contentPaneConstraints=new GridBagConstraints();
        contentPaneConstraints.gridx=0;
        contentPaneConstraints.anchor=GridBagConstraints.WEST;
        contentPaneConstraints.gridy=1;

        GridBagConstraints footerConstraints=new GridBagConstraints();
        footerConstraints.gridx=0;
        footerConstraints.gridy=2;

        setLayout(new GridBagLayout());
        setFooterVisible(false);
        setFooterText("Bei den Risiko- und Lebensversicherungsrenten handelt es sich um Invalidenrenten.\n\n"+
        			"Leibrenten enden mit dem Tod des/der Rentenbezüger.\n\n"+
        			"Zeitrenten werden auf eine bestimmte Zeit abgeschlossen; steuerpflichtig ist hier nur die Zinsquote (zu 100%).");
        setName("RentenLeib");
        setSize(525,313);
        setTitle("Übrige Renten, Leibrenten, Verpfründungen");

        add(buildContentPane(),footerConstraints);
    }

    public void initTable(){
        
        DialogUtilities.loadSpouseData(getModel());
        
	    tableModel=(BaseTableModel)getRentenTable().getModel();
	    
	    // Each id is built from personSuffix, so setDipData has to run before this.
	    typeColumn=tableModel.getColumnIndex("RE1_LeibrenteArt"+personSuffix);
	    startColumn=tableModel.getColumnIndex("RE1_LeibrenteBeginn"+personSuffix);
	    amount02Column=tableModel.getColumnIndex("RE1_LeibrenteBetrag02"+personSuffix);
	    percentColumn=tableModel.getColumnIndex("RE1_LeibrenteProzent"+personSuffix);
	    taxableValueColumn=tableModel.getColumnIndex("RE1_LeibrenteWert02"+personSuffix);
	    
	    getRentenTable().addColumn(new TextColumn("Vorsorgeeinrichtung/\nRentenzahler", "RE1_LeibrenteBezeichnung"+personSuffix, 15));
	    ComboColumn typeColumn=new ComboColumn("Art der Rente", "RE1_LeibrenteArt"+personSuffix, 230);
	    addAnnuityTypeOptions(typeColumn);
	    getRentenTable().addColumn(typeColumn);
	    DateColumn valueColumn=new DateColumn("Rentenbeginn/\n1.Auszahlung","RE1_LeibrenteBeginn"+personSuffix,10);
	    
	    // The start date may not lie after 2009. updatePercent reads this date's year, and an
	    // empty date counts as year 0.
	    valueColumn.setMaxYear(Integer.parseInt("2009"));
	    valueColumn.setMandatory(true);
	    getRentenTable().addColumn(valueColumn);
	    
		getRentenTable().addMandatoryColumn(new IntegerColumn("Betrag 2009", "RE1_LeibrenteBetrag02"+personSuffix, 8));
	    ComboColumn percentColumnSpec=new ComboColumn("Steuerpflichtig\nin %","RE1_LeibrenteProzent"+personSuffix, 80);
	    ComboUtilities.addPercentWithZeroOptions(percentColumnSpec);
	    getRentenTable().addColumn(percentColumnSpec);
	    
	    
	    // Amount totals go to totalAmountField; the taxable values written by updateTaxableValue
	    // are summed into taxableAmountField.
	    new TableColumnTotalizer(amount02Column,getTotalAmountField()).attachTo(tableModel);
	    new TableColumnTotalizer(taxableValueColumn,getTaxableAmountField()).attachTo(tableModel);
        // Presets percentages for every row except the last, without recomputing taxable values.
        for (int count =0; count <tableModel.getRowCount()-1;count++){
            updatePercent(count);
        }
        tableModel.addModelListener(this);
    }

    
    /**
     * The start cell has to hold a GregorianCalendar, because it is cast to one to read the year.
     * An empty date leaves the year at 0, so military insurance without a date takes the 0%
     * branch. For example, a start in 1990 gives 0% and a start in 1994 gives 100%.
     */
    private void updatePercent(int row){
       String type=(String)tableModel.getValue(row,typeColumn);
	   Object startDateVal=tableModel.getValue(row,startColumn);
	   int year=0;

	    if (startDateVal!=null){
	        year=((GregorianCalendar)startDateVal).get(GregorianCalendar.YEAR);
	    }
       
       // Leibrenten and Verpfründungen 40%; military insurance 100% from the cutoff year on, 0% before it;
       // 100% for the other fixed types; any other type is entered by hand
       
       if (type!=null){
           // Disabled first; only the final else branch, reached for a type text none of the
           // branches match, enables it again for manual entry.
           tableModel.setCellEnabled(row,percentColumn,false);
	    if (type.equals(TYPE_ACCIDENT_INSURANCE) ||
	        type.equals(TYPE_DISABILITY_ANNUITY)  ||
	        type.equals(TYPE_PILLAR3_ANNUITY) ||
	        type.equals(TYPE_TERM_ANNUITY) ||
	        type.equals(TYPE_OTHER_ANNUITY) || 
	        type.equals(TYPE_LIABILITY_ANNUITY) ||
	        (type.equals(TYPE_MILITARY_INSURANCE) &&
	        year>=MILITARY_CUTOFF_YEAR)
	    ){
	        tableModel.setValue(row,percentColumn,new Integer(100));
	    }
	    else if (type.equals(TYPE_LIFE_ANNUITY) ||
	             type.equals(TYPE_ENCUMBRANCE)
	            ){
	        tableModel.setValue(row,percentColumn,new Integer(40));
        }
	    else if (type.equals(TYPE_MILITARY_INSURANCE) &&
	    		year<MILITARY_CUTOFF_YEAR)
	        tableModel.setValue(row,percentColumn,new Integer(0));
	    else
	        tableModel.setCellEnabled(row,percentColumn,true);
           
       }
    }

    /**
     * Lists the nine texts updatePercent recognises, in combo order. The first entry is also the
     * default that onRowInserted fills in.
     */
    public static void addAnnuityTypeOptions(ComboColumn column) {
        column.addEntry(TYPE_ACCIDENT_INSURANCE);
        column.addEntry(TYPE_LIFE_ANNUITY);
        column.addEntry(TYPE_MILITARY_INSURANCE);
        column.addEntry(TYPE_PILLAR3_ANNUITY);
        column.addEntry(TYPE_LIABILITY_ANNUITY);
        column.addEntry(TYPE_DISABILITY_ANNUITY);
        column.addEntry(TYPE_ENCUMBRANCE);
        column.addEntry(TYPE_TERM_ANNUITY);
        column.addEntry(TYPE_OTHER_ANNUITY);
    }
    
    public void rowsInserted(IFTableModelEvent e){
        onRowInserted(e);
    }

    /**
     * An insertion at the last row targets the row before it. If that gives -1, which happens when
     * the table holds only the inserted row, nothing is set. An existing type is kept.
     */
    public void onRowInserted(IFTableModelEvent e){
        IFTableModel m=(IFTableModel)e.getSource();
        int row=e.getStart();
        if (row==m.getRowCount()-1)
            row--;
        if (row<0)
            return;
        if (m.getValue(row,typeColumn)==null){
            m.setValue(row,typeColumn,TYPE_ACCIDENT_INSURANCE);
        }
    }

    /** The table's model reports a changed cell here, with its column. */
    public void rowsDeleted(IFTableModelEvent e){
        onRowChanged(e);
    }

    /**
     * A percentage change rewrites the taxable value, the same way an amount change does. A type
     * or start-date change only resets the percentage through updatePercent.
     */
    public void onRowChanged(IFTableModelEvent e){
        int column=e.getColumn();
        if (column==secondaryColumn){
           updateTaxableValue(1,e.getStart());
        }
        else if (column==amount02Column){
            updateTaxableValue(2,e.getStart());
        }
        else if (column==percentColumn){
            updateTaxableValue(1,e.getStart());
            updateTaxableValue(2,e.getStart());
        }
        else if (column==startColumn || column==typeColumn)
            updatePercent(e.getStart());
    }
    
    /**
     * For example, an amount of 12000 at 40% writes 12000 × 40 ÷ 100.0 = 4800 into the taxable
     * column, which the second totalizer then adds up.
     */
    protected void updateTaxableValue(int amount,int row){
        // the taxable value is always recomputed from the 2009 amount and the percentage
        tableModel.setValue(row,taxableValueColumn,NumberMath.divideObjects(NumberMath.multiplyObjects(tableModel.getValue(row,amount02Column),tableModel.getValue(row,percentColumn)),new Double(100.0)));
    }
    //IFTableModelListener methods
    public void tableChanged(IFTableModelEvent e){
        onTableUpdate(e);
    }
    public void rowsUpdated(IFTableModelEvent e){
        onTableModelChanged(e);
    }
    public void onTableUpdate(IFTableModelEvent e){
        
    }
    public void onTableModelChanged(IFTableModelEvent e){
        
    }
    
    public void afterSave() {
        tableModel.initColumns();
    }
    /**
	 * This method initializes totalsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel buildTotalsPanel() {
		// Two rows, each with a left label (weightx 1.0) and a right-aligned field in grid column
		// 2: the total paid and the taxable part.
		if (totalsPanel == null) {
			taxableLabel = new JLabel();
			totalLabel = new JLabel();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			totalsPanel = new JPanel();
			totalsPanel.setLayout(new GridBagLayout());
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 0;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.weightx = 0;
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 50);
			totalLabel.setText("Total Auszahlungsbetrag");
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(2, 0, 0, 50);
			taxableLabel.setText("davon steuerbar");
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0;
			totalsPanel.add(getTotalAmountField(), gridBagConstraints3);
			totalsPanel.add(getTaxableAmountField(), gridBagConstraints2);
			totalsPanel.add(totalLabel, gridBagConstraints1);
			totalsPanel.add(taxableLabel, gridBagConstraints4);
		}
		return totalsPanel;
	}

	/**
	 * This method initializes totalAmountField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalAmountField() {
		if (totalAmountField == null) {
			totalAmountField = new IFIntegerField();
			totalAmountField.setColumns(8);
			totalAmountField.setEditable(false);
		}
		return totalAmountField;
	}

	/**
	 * This method initializes taxableAmountField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTaxableAmountField() {
		// Read-only; it has no model id of its own and shows only the totalizer's sum.
		if (taxableAmountField == null) {
			taxableAmountField = new IFIntegerField();
			taxableAmountField.setColumns(8);
			taxableAmountField.setEditable(false);
		}
		return taxableAmountField;
	}
	
	/**
	 * Only "yes" under "ehefrau" selects the wife. The table id is always rebuilt from the base
	 * "RE1_Leibrente", so repeated calls do not stack the suffix.
	 */
	public void setDipData(Hashtable persondesc) {
		if (persondesc!=null){
		    Object spouse=persondesc.get("ehefrau");
		    if ("yes".equals(spouse)){
		        isWife=true;
		        personSuffix="Frau";
		    }
		    else {
		        personSuffix="";
		        isWife=false;
		    }
		    getRentenTable().setModelId2(new StringBuffer("RE1_Leibrente").append(personSuffix).toString());
		}
	}
	/**
	 * Appends a space and the first name to the current title; every further call appends the name
	 * again.
	 */
	public void updateTitle() {
	    String nameKey="K1_EhefrauName";
	    String firstname;

	    if (isWife)
	        nameKey="K1_EhefrauName";
	    else
	        nameKey="K1_EhemannName";

	    firstname=(String)getModel().getValue(nameKey);
	    setTitle(new StringBuffer(String.valueOf(getTitle())).append(" ").append(firstname).toString());  
	}
}
