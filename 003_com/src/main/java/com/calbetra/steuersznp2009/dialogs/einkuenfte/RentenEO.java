/*
 * Edits one spouse's list of income-replacement payments (daily allowances, EO payments, military
 * pay) in a table, and splits their taxable share into a Form 3 total and a Form 4 total.
 * setDipData has to run before initTable, because it picks the "Frau" or "Mann" suffix that
 * initTable appends to every column id. It also appends that suffix to the model ids of the table
 * and of both result fields. initTable resolves the column indices, builds the columns, presets
 * each row's percentage and registers this dialog as model listener. From then on a type change
 * fixes the percentage, and every change recomputes both totals. afterSave copies the two totals
 * into the form model under their suffixed ids.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2009.dialogs.utilities.ComboUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.FormTable;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableColumnTotalizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RentenEO extends FormDialog implements IFTableModelListener {
    /**
     * Assigned only in initTable, and every update method reads it, so no handler or update may
     * run before initTable.
     */
    private BaseTableModel tableModel = null;
    private JPanel contentPane = null;
    private FormTable rentenTable = null;
    private JPanel totalsPanel = null;
    private IFIntegerField totalAmountField = null;
    private IFIntegerField form3Field = null;
    private IFIntegerField form4Field = null;
    private JLabel totalLabel = null;
    private JLabel form3Label = null;
    private JLabel form4Label = null;

	/**
	 * These texts are both the combo entries and the values stored in the type cells.
	 * updatePercent, isForm3Type and isForm4Type match them with equals, so editing one text also
	 * stops stored rows holding the old text from matching.
	 */
	private static final String TYPE_UNEMPLOYMENT_BENEFIT="Taggeld der Arbeitslosenkasse";
	private static final String TYPE_MATERNITY_BENEFIT="Mutterschafts-, Kurzarbeits-, Insolvenzentschädigung";
	private static final String TYPE_HEALTH_INSURANCE_BENEFIT="Taggeld der Krankenversicherung";
	private static final String TYPE_PRIVATE_ACCIDENT_BENEFIT="Taggeld der Unfallversicherung (private)";
	private static final String TYPE_COMPULSORY_ACCIDENT_BENEFIT="Taggeld der Unfallversicherung (oblig.) - UVG, SUVA, IV";
	private static final String TYPE_MILITARY_EO="EO für Militär und Schutzdienste";
	private static final String TYPE_COURSE_EO="EO für Teilnahmen an Kursen (J+ S, etc.)";
	private static final String TYPE_MILITARY_PAY="Sold für Militär- und Schutzdienste";

    /**
     * Chooses which name key updateTitle reads.
     */
    private boolean isWife=false;
    /**
     * Model column indices resolved in initTable from the suffixed ids; onRowChanged compares
     * event columns against them.
     */
    private int typeColumn;
    private int amountColumn;
    private int percentColumn;
    /**
     * "Frau" or "Mann" after setDipData. While it is still null, string concatenation would make
     * initTable look up ids ending in "null".
     */
    private String personSuffix;

    /**
     * Only builds the layout; the table columns are added later in initTable because their ids
     * depend on personSuffix.
     */
    public RentenEO() {
        buildLayout();
    }

    /**
     * Built once and then reused. The table sits in grid row 1 with both weights 1.0, so it takes
     * all spare space; the totals panel sits in row 2 beneath the table's 12-pixel bottom inset.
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
		    tableConstraints.fill=GridBagConstraints.BOTH;
		    tableConstraints.weightx=1.0;
		    tableConstraints.weighty=1.0;
		    tableConstraints.insets=new Insets(0,0,12,0);
		    
		    
		    totalsConstraints.gridx=0;
		    totalsConstraints.gridy=2;
		    totalsConstraints.insets=new Insets(0,0,0,0);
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
		// "RE1_Eorente" is only the base id; setDipData appends the suffix, giving for example
		// "RE1_EorenteFrau".
		if (rentenTable == null) {
			rentenTable = new FormTable();
			rentenTable.setName("RentenTable");
			rentenTable.setUpdateMode2(2);
			rentenTable.setModelId2("RE1_Eorente");
		}
		return rentenTable;
	}

    /**
     * The content pane gets weight 1.0 in both directions and fills the dialog.
     */
    private void buildLayout(){
        GridBagConstraints contentPaneConstraints=new GridBagConstraints();
        contentPaneConstraints.gridx=0;
        contentPaneConstraints.anchor=GridBagConstraints.WEST;
        contentPaneConstraints.fill=GridBagConstraints.BOTH;
        contentPaneConstraints.weightx=1.0;
        contentPaneConstraints.weighty=1.0;
        contentPaneConstraints.gridy=1;

        setLayout(new GridBagLayout());
        setName("RentenEO");
        setSize(559,230);
        setTitle("Erwerbsausfallsentschädigungen und Taggelder");

        add(buildContentPane(),contentPaneConstraints);
    }
    
    /**
     * Appends a space and the first name to whatever title is current, so each further call
     * appends the name again. A missing name is appended as "null".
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
    
    public void initTable(){
	    // The model already exists here, so the column indices below can be resolved before the
	    // display columns are added.
	    tableModel=(BaseTableModel)getRentenTable().getModel();
	    
	    
	    String amountBase="RE1_EorenteBetrag";
	    String amountName=amountBase+personSuffix;
	    
	    typeColumn=tableModel.getColumnIndex("RE1_EorenteArt"+personSuffix);
	    amountColumn=tableModel.getColumnIndex(amountName);
	    percentColumn=tableModel.getColumnIndex("RE1_EorenteProzent"+personSuffix);
	
	    getRentenTable().addColumn(new TextColumn("Name des Zahlenden", "RE1_EorenteBezeichnung"+personSuffix, 15));
	    // The local ComboColumn shadows the int field typeColumn; this.typeColumn passes the
	    // resolved index.
	    ComboColumn typeColumn=new ComboColumn("Art der Leistung",this.typeColumn,300);
		addRentTypeOptions(typeColumn);
		getRentenTable().addColumn(typeColumn);
		getRentenTable().addMandatoryColumn(new IntegerColumn("Betrag 2009", amountName, 8));
	   ComboColumn percentColumn=new ComboColumn("%",this.percentColumn,50);
		ComboUtilities.addPercentOptions(percentColumn);
		getRentenTable().addColumn(percentColumn);
	    
	    // The totalizer fills totalAmountField with the sum of the amount column. The Form 3 and
	    // Form 4 fields are filled separately by updateTotals.
	    new TableColumnTotalizer(amountColumn,getTotalAmountField()).attachTo(tableModel);
        // Runs from row 0 up to the row count minus two, so the last row is left as it is.
        // updateTotals re-sums every row on each pass, so only its final pass decides the field
        // values.
        for (int count =0; count <tableModel.getRowCount()-1;count++){
            updatePercent(count);
            updateTotals();
        }
        // Registered only after the preset pass; from here on, model events drive updatePercent
        // and updateTotals.
        tableModel.addModelListener(this);
    }
    
    public void rowsInserted(IFTableModelEvent e){
        onRowInserted(e);
    }

    /**
     * When the inserted row is the last row and not the first, the row just before it gets the
     * default type instead. For example, an insertion at index 2 of 3 rows defaults row 1, while
     * an insertion at index 0 of 1 row stays at row 0. A type that is already set is never
     * overwritten.
     */
    public void onRowInserted(IFTableModelEvent e){
        IFTableModel m=(IFTableModel)e.getSource();
        int row=e.getStart();
        if (row==m.getRowCount()-1 && row>0)
            row--;
        if (m.getValue(row,typeColumn)==null){
            m.setValue(row,typeColumn,TYPE_UNEMPLOYMENT_BENEFIT);
        }
    }

    /** The table's model reports a changed cell here, with its column. */
    public void rowsDeleted(IFTableModelEvent e){
        onRowChanged(e);
    }

    /**
     * Amount and percentage changes only need new totals. A type change first resets that row's
     * percentage, which the totals depend on, and then recomputes them. Changes to other columns,
     * such as the payer name, are ignored.
     */
    public void onRowChanged(IFTableModelEvent e){
        int column=e.getColumn();
        if (column==amountColumn){
           updateTotals();
        }
        else if (column==percentColumn){
            updateTotals();
        }
        else if (column==typeColumn){
            updatePercent(e.getStart());
            updateTotals();
        }
    }
    
    /**
     * An empty type leaves the percentage cell as it is. Otherwise the cell is disabled first, and
     * only the final else branch enables it again for manual entry when the text matches none of
     * the eight types. For example, "Sold für Militär- und Schutzdienste" gets 0, so that row adds
     * nothing to either total.
     */
    private void updatePercent(int row){
       String type=(String)tableModel.getValue(row,typeColumn);
       
       if (type!=null){
           tableModel.setCellEnabled(row,percentColumn,false);
	    if (type.equals(TYPE_UNEMPLOYMENT_BENEFIT) ||
	        type.equals(TYPE_MATERNITY_BENEFIT) ||
	        type.equals(TYPE_HEALTH_INSURANCE_BENEFIT) ||
	        type.equals(TYPE_PRIVATE_ACCIDENT_BENEFIT) ||
	        type.equals(TYPE_COMPULSORY_ACCIDENT_BENEFIT) ||
	        type.equals(TYPE_MILITARY_EO) ||
	        type.equals(TYPE_COURSE_EO)
	    ){
	        tableModel.setValue(row,percentColumn,new Integer(100));
	    }
	    else if (type.equals(TYPE_MILITARY_PAY))
	        tableModel.setValue(row,percentColumn,new Integer(0));
	    else
	        tableModel.setCellEnabled(row,percentColumn,true);
           
       }
    }
    
    /**
     * Lists the same eight texts updatePercent recognises, in combo order. The first entry is also
     * the default that onRowInserted fills in.
     */
    public static void addRentTypeOptions(ComboColumn column) {
        column.addEntry(TYPE_UNEMPLOYMENT_BENEFIT);
        column.addEntry(TYPE_MATERNITY_BENEFIT);
        column.addEntry(TYPE_HEALTH_INSURANCE_BENEFIT);
        column.addEntry(TYPE_PRIVATE_ACCIDENT_BENEFIT);
        column.addEntry(TYPE_COMPULSORY_ACCIDENT_BENEFIT);
        column.addEntry(TYPE_MILITARY_EO);
        column.addEntry(TYPE_COURSE_EO);
        column.addEntry(TYPE_MILITARY_PAY);
    }
    
    /**
     * For each row whose type is classed as Form 3 (health insurance, private accident) or Form 4
     * (the other five benefit types), adds amount × percent ÷ 100 to that total. Military pay
     * falls into neither. For example, 5000 of health-insurance allowance at 100% adds 5000 × 100
     * ÷ 100 = 5000 to Form 3. A total stays null when no row matches, and the field then receives
     * null rather than a number.
     */
    private void updateTotals(){
        Number form3Total=null;
        Number form4Total=null;
        Integer onehundred=null;

        for (int cnt=0;cnt<tableModel.getRowCount(); cnt++){
            Object type=tableModel.getValue(cnt,typeColumn);
            if (type!=null && isForm3Type(type))
	        	form3Total=NumberMath.addObjects(form3Total,NumberMath.divideObjects(NumberMath.multiplyObjects(tableModel.getValue(cnt,amountColumn),tableModel.getValue(cnt,percentColumn)),new Integer(100)));
            if(type!=null && isForm4Type(type))
                form4Total=NumberMath.addObjects(form4Total,NumberMath.divideObjects(NumberMath.multiplyObjects(tableModel.getValue(cnt,amountColumn),tableModel.getValue(cnt,percentColumn)),new Integer(100)));
        }
        
        getForm3Field().setValue(form3Total);
        getForm4Field().setValue(form4Total);
    }
    
    /**
     * The value is cast to String, so a non-String cell value would throw ClassCastException.
     */
    private boolean isForm3Type(Object tableValue){
        if (tableValue==null)
            return false;
        String type=(String)tableValue;
        if (type.equals(TYPE_HEALTH_INSURANCE_BENEFIT) ||
                type.equals(TYPE_PRIVATE_ACCIDENT_BENEFIT))
            return true;
        return false;
    }
    
    private boolean isForm4Type(Object tableValue){
        if (tableValue==null)
            return false;
        String type=(String)tableValue;
        if (type.equals(TYPE_UNEMPLOYMENT_BENEFIT) ||
                type.equals(TYPE_MATERNITY_BENEFIT) ||
                type.equals(TYPE_MILITARY_EO) ||
                type.equals(TYPE_COURSE_EO) ||
                type.equals(TYPE_COMPULSORY_ACCIDENT_BENEFIT))
            return true;
        return false;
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
        updateTotals();
    }
    
	/**
	 * This method initializes totalsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel buildTotalsPanel() {
		// Three rows, each with a label on the left (weightx 1.0, absorbing the width) and a
		// right-aligned field in grid column 2: the overall total, the Form 3 share and the Form 4
		// share.
		if (totalsPanel == null) {
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			form4Label = new JLabel();
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			form3Label = new JLabel();
			totalLabel = new JLabel();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			totalsPanel = new JPanel();
			totalsPanel.setLayout(new GridBagLayout());
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 0;
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.weightx = 0;
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 50);
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 1.0;
			totalLabel.setText("Total Auszahlungsbetrag");
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(2, 0, 0, 50);
			gridBagConstraints6.weightx = 1.0;
			form3Label.setText("davon steuerbar in Formular 3 (private Taggelder)");
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(2, 0, 0, 8);
			gridBagConstraints13.weightx = 1.0;
			form4Label.setText("davon steuerbar in Formular 4 (Taggelder auf Grund einer Erwerbstätigkeit)");
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.gridy = 2;
			gridBagConstraints14.weightx = 0;
			gridBagConstraints14.fill = GridBagConstraints.NONE;
			gridBagConstraints14.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints14.anchor = GridBagConstraints.EAST;
			totalsPanel.add(getTotalAmountField(), gridBagConstraints5);
			totalsPanel.add(getForm3Field(), gridBagConstraints4);
			totalsPanel.add(totalLabel, gridBagConstraints7);
			totalsPanel.add(form3Label, gridBagConstraints6);
			totalsPanel.add(form4Label, gridBagConstraints13);
			totalsPanel.add(getForm4Field(), gridBagConstraints14);
		}
		return totalsPanel;
	}

	/**
	 * This method initializes totalAmountField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalAmountField() {
		// Read-only display; its value comes only from the totalizer attached in initTable.
		if (totalAmountField == null) {
			totalAmountField = new IFIntegerField();
			totalAmountField.setColumns(8);
			totalAmountField.setEditable(false);
		}
		return totalAmountField;
	}

	/**
	 * This method initializes form3Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getForm3Field() {
		// "K2_SteuerbarForm3" gets the person suffix in setDipData, and afterSave writes the
		// field's value under the resulting id.
		if (form3Field == null) {
			form3Field = new IFIntegerField();
			form3Field.setColumns(8);
			form3Field.setUpdateMode(2);
			form3Field.setEditable(false);
			form3Field.setModelId("K2_SteuerbarForm3");
		}
		return form3Field;
	}

	/**
	 * This method initializes form4Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getForm4Field() {
		// Counterpart of the Form 3 field for the five Form 4 types, with base id
		// "K2_SteuerbarForm4".
		if (form4Field == null) {
			form4Field = new IFIntegerField();
			form4Field.setColumns(8);
			form4Field.setUpdateMode(2);
			form4Field.setEditable(false);
			form4Field.setModelId("K2_SteuerbarForm4");
		}
		return form4Field;
	}

	/**
	 * Only the exact value "yes" under "ehefrau" selects the wife; any other value, or a missing
	 * key, selects the husband. A null table leaves the suffix unset. Each call appends to the
	 * current ids, so a second call would turn "RE1_EorenteFrau" into "RE1_EorenteFrauFrau".
	 */
	public void setDipData(Hashtable persondesc) {
		if (persondesc!=null){
		    Object spouse=persondesc.get("ehefrau");
		    if ("yes".equals(spouse)){
		        personSuffix="Frau";
		        isWife=true;
		    }
		    else {
		        personSuffix="Mann";
		        isWife=false;
		    }
		    
		    getRentenTable().setModelId2(new StringBuffer(String.valueOf(getRentenTable().getModelId2())).append(personSuffix).toString());
			getForm3Field().setModelId(new StringBuffer(String.valueOf(getForm3Field().getModelId())).append(personSuffix).toString());
			getForm4Field().setModelId(new StringBuffer(String.valueOf(getForm4Field().getModelId())).append(personSuffix).toString());
		}
	}

	/**
	 * Stores both displayed totals in the form model, for example under "K2_SteuerbarForm3Mann"
	 * and "K2_SteuerbarForm4Mann".
	 */
	public void afterSave() {
		getModel().setValue(getForm3Field().getModelId(),getForm3Field().getValue());
		getModel().setValue(getForm4Field().getModelId(),getForm4Field().getValue());
	}
}
