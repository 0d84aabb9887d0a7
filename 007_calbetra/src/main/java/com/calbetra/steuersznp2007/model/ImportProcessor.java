package com.calbetra.steuersznp2007.model;

import com.calbetra.util.ErrorLog;
import com.calbetra.forms.imports.DocumentImportNode;
import com.calbetra.forms.imports.IFExtraImportProcessor;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.model.ModelUtils;
import com.calbetra.steuer.db.Database;
import com.calbetra.steuersznp2007.dialogs.personalien.Personalien;
import com.calbetra.steuersznp2007.dialogs.wertschriften.SZnPWVData;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.BooleanUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * Runs after the generic import of the previous year's declaration and adapts the target model to
 * this year's forms and tables.
 */
public class ImportProcessor implements IFExtraImportProcessor
{
	protected static final String taxFormCode = "F5E1";
	
	protected int taxYear = 2007;
	
	protected void removePrivateProperty(int anInstanceNo, ModelContext aToModel)
	{
			// Instance numbers are stored as Long in the property number column, so the int is
			// boxed to Long first; an Integer would never compare equal.
			Long instanceNo = new Long(anInstanceNo);
			IFTableModel tab = (IFTableModel)aToModel.findElement("F31_PRIVGRUND");
			IFList liegenschaftNrColumn = tab.getColumn(tab.getColumnIndex("F31_PRIVGRUNDLIEGNR"));
			
			/* Loop through rows to delete private property */
			for (int i=liegenschaftNrColumn.size()-1; i>=0; i--)
			{
				if (instanceNo.equals(liegenschaftNrColumn.getValue(i))) {
					tab.removeRow(i);
				}
			}
	}

	/**
	 * Clears last year's child support amounts in every row and keeps payer or recipient details
	 * only where support still runs into the tax year.
	 */
	protected void processChildSupport(ModelContext aToModel)
	{
		IFList kiGeb = (IFList)aToModel.findElement("K1_KIGEB");
		IFList kiUntBez = (IFList)aToModel.findElement("K1_KIUNTBEZ02");
		IFList kiUntAdr = (IFList)aToModel.findElement("K1_KIUNTADR");
		IFList kindBezahltBegin = (IFList)aToModel.findElement("K1_KindBezahltUnterhaltBegin");
		IFList kindBezahltEnde = (IFList)aToModel.findElement("K1_KindBezahltUnterhaltEnde");
		IFList volljBezUnterhalt = (IFList)aToModel.findElement("K1_VolljBezUnterhaltDez02");
		IFList kiUnterh = (IFList)aToModel.findElement("K1_KIUNTERH02");
		IFList kindErhaltZahlender = (IFList)aToModel.findElement("K1_KindErhaltUnterhaltZahlender");
		IFList kindErhaltBegin = (IFList)aToModel.findElement("K1_KindErhaltUnterhaltBegin");
		IFList kindErhaltEnde = (IFList)aToModel.findElement("K1_KindErhaltUnterhaltEnde");
		IFList volljErhUnterhalt = (IFList)aToModel.findElement("K1_VolljErhUnterhaltDez02");
		// 18th birthday
		Calendar start = new GregorianCalendar(taxYear - 18, 0, 1);
		Calendar end = new GregorianCalendar(taxYear - 18, 11, 31);
		// support that ended before this date was not received / paid
		// this year
		Calendar beginOfYear = new GregorianCalendar(taxYear, 0, 1);
		
		// All child lists are read with the same row index, so they are taken to be the same
		// length as K1_KIUNTBEZ02.
		for (int i=0; i<kiUntBez.size(); i++)
		{
			Calendar cal;
			
			/*
			 * Only take over the Address if there is still valid support 
			 */
			Calendar OverToEighteenBirth;
			
			/* Birthday of child */
			cal = (Calendar)kiGeb.getValue(i);
			
			OverToEighteenBirth = (Calendar)kindBezahltBegin.getValue(i);
			Calendar ChildSupportEnd = (Calendar)kindBezahltEnde.getValue(i);
			
			// Take over child support.
			if (
			    (OverToEighteenBirth == null)
			    || (beginOfYear.after(ChildSupportEnd))
			    || ((BooleanUtil.toLong(kiUntBez.getValue(i)) <= 0)
			        && (BooleanUtil.toLong(volljBezUnterhalt.getValue(i)) <= 0))
			)
			{
			    kiUntAdr.setValue(null, i);
			    kindBezahltBegin.setValue(null, i);
			    kindBezahltEnde.setValue(null, i);
			}
			else if (!(start.before(cal) && end.after(cal)))
			{
				// birth date outside the 18th birthday year, the address is kept anyway
			}
			
			// Delete child support that was taken over.
			kiUntBez.setValue(null, i);
			volljBezUnterhalt.setValue(null, i);
			
			/*
			 * Only take over the payer data if there is still valid support received
			 */
            OverToEighteenBirth = (Calendar)kindErhaltBegin.getValue(i);
			Calendar ChildSupportReceivedEnd = (Calendar)kindErhaltEnde.getValue(i);
            
			// Same rule as for paid support, applied to support the child received.
			if (
			        (OverToEighteenBirth == null)
			        || (beginOfYear.after(ChildSupportReceivedEnd))
					|| ((BooleanUtil.toLong(kiUnterh.getValue(i)) <= 0)
					    && (BooleanUtil.toLong(volljErhUnterhalt.getValue(i)) <= 0)) 
			)
		    {
		        kindErhaltZahlender.setValue(null, i);
		        kindErhaltBegin.setValue(null, i);
		        kindErhaltEnde.setValue(null, i);
		    }
			else
			{
				if (!(start.before(cal) && end.after(cal)))
				{
				}
			}
			
			// Delete child support that has been received
			kiUnterh.setValue(null, i);
			volljErhUnterhalt.setValue(null, i);
		}			
	}

	/**
	 * Order matters: instances are removed before the property rows and valuations that depend on
	 * them are handled, and child support is cleared only after the derived fields have been
	 * filled.
	 */
	public void postImportProcess(DocumentImportNode mappingNode)
	{
		ModelContext fromModel = mappingNode.getSourceModel();
		ModelContext toModel = mappingNode.getTargetTree();
	
		// fill some fields with derived values
		Personalien.fillDerivedFields(toModel);

		// remove F5E1 instances without a positive tax value
		removeEmptyInstances(fromModel, toModel);
	
        importWx2Table(fromModel, toModel);

		// see if baukreditfelder need to be filled in
		setBaukreditInterestFlag(toModel);
		normalizeOwnerRoles(toModel);
	
		// sum the columns for formset 102
		computeValuations(fromModel, toModel);
		
		processChildSupport(toModel);
	
		// set flag for received / paid alimonies
		setAlimonyReceivedFlag(toModel);
		normalizePensionType(toModel);	
	
		setCollectiveIncomeFlag(toModel);		
	
		splitBankLocation(fromModel, toModel);
	
		// take over pension rows into table
		IFTableModel bs3TabSrc = (IFTableModel)fromModel.findElement("K3_BS3TAB");
		IFTableModel efBs3TabSrc = (IFTableModel)fromModel.findElement("K3_EFBS3TAB");
		IFTableModel abzugSaule3Dst = (IFTableModel)toModel.findElement("K3_AbzugSaule3");
		// The spouse's rows are imported first; the own rows are then inserted at the top, so they
		// end up above the spouse's rows.
		if (abzugSaule3Dst != null) {
			if (efBs3TabSrc != null) importEFPensionRows(efBs3TabSrc, abzugSaule3Dst);
			if (bs3TabSrc != null) importPensionRows(bs3TabSrc, abzugSaule3Dst);
		}
	
		/* Fixes for own table and leer value */
		
		/* Table 4 Part UEV */
		IFTableModel uevTabDst = (IFTableModel)toModel.findElement("ZK4UEVTAB");
		// An empty first row has its amount column marked as not imported, so it is not flagged as
		// a value to fill in.
		if ((uevTabDst != null) && (uevTabDst.getRowCount()>0)) {
			if (uevTabDst.rowEmpty(0)) {
				uevTabDst.setImported(0, uevTabDst.getColumnIndex("K4_UEVW02"),false);
			}
		}

		/* Table 3 Part BS */
		IFTableModel bs3TabDst = (IFTableModel)toModel.findElement("K3_BS3TAB");
		if ((bs3TabDst != null) && (bs3TabDst.getRowCount()>0)) {
			if (bs3TabDst.rowEmpty(0)) {
				bs3TabDst.setImported(0, bs3TabDst.getColumnIndex("K3_BS3BET02"),false);
			}
		}

		/* Table 3 Part BS2/3 EF */
		IFTableModel efBs3TabDst = (IFTableModel)toModel.findElement("K3_EFBS3TAB");
		if ((efBs3TabDst != null) && (efBs3TabDst.getRowCount()>0)) {
			if (efBs3TabDst.rowEmpty(0)) {
				efBs3TabDst.setImported(0, efBs3TabDst.getColumnIndex("K3_EFBS3BET02"),false);
			}
		}
		
		/* WohnrechtNehmerZuschlag ZK4-K2-GW3 */
		String zuschlag = (String)mappingNode.getTargetTree().getValue("K2_WohnrechtNehmerZuschlag");
		// Same normalization as normalizeAgriculturalValue: any text beginning with
		// "Landwirtschaft" maps to the 0% option, everything else to the 5% option.
		if (zuschlag != null) {
			
			//Landwirtschaft
			if (zuschlag.startsWith("Landwirtschaft")) {
				mappingNode.getTargetTree().setValue("K2_WohnrechtNehmerZuschlag", "Landwirtschaftlich geschätzte Liegenschaften (0%)");
			} else {
				mappingNode.getTargetTree().setValue("K2_WohnrechtNehmerZuschlag", "Nicht landwirtschaftlich geschätzte Liegenschaften (5%)");
			}
		}
	}


	private void normalizePensionType(ModelContext toModel) {
		/* Normalize every pillar 3 pension type to "Rente aus Säule 3a/b" */

		int i;
		IFList leibren_2_art_ehem = (IFList)toModel.findElement("RE1_LeibrenteArt");
		for (i=0; i<leibren_2_art_ehem.size(); i++) {
			// A null entry is skipped and left as it is.
			if ((leibren_2_art_ehem.getValue(i) != null) && leibren_2_art_ehem.getValue(i).toString().startsWith("Rente aus Säule")) {
				leibren_2_art_ehem.setValue("Rente aus Säule 3a/b", i);
			}
		}
		
		IFList leibren_2_art_ehef = (IFList)toModel.findElement("RE1_LeibrenteArtFrau");
		for (i=0; i<leibren_2_art_ehef.size(); i++) {
			if ((leibren_2_art_ehef.getValue(i) != null) && leibren_2_art_ehef.getValue(i).toString().startsWith("Rente aus Säule")) {
				leibren_2_art_ehef.setValue("Rente aus Säule 3a/b", i);
			}
		}		
	}


	public void preImportProcess(DocumentImportNode mappingNode)
	{
		// empty
	}
	
	/**
	 * @param fromModel
	 * @param toModel
	 */
	protected void importWx2Table(ModelContext fromModel, ModelContext toModel)
	{
		IFTableModel toTab = (IFTableModel)toModel.findElement("WX2_TABLE");

		importDarusRows(
			(IFTableModel)fromModel.findElement("DARUS21_Table"), 
			toTab,
			"DARUS21_");
		processWx2TaxClasses(toTab, "WX2_");
		markEmptyWx2Columns(toTab, SZnPWVData.listedFields);
	}

	/**
	 * Copies the securities rows into WX2_TABLE; a missing source column is skipped, and
	 * securities sold before the tax year are left out.
	 */
	private void importDarusRows(IFTableModel fromTab, IFTableModel toTab, String prefix)
	{
		IFList stueck = findColumnList(fromTab, prefix + "TableStueck");
		IFList staat = findColumnList(fromTab, prefix + "TableStaat");
		IFList valor = findColumnList(fromTab, prefix + "TableValor");
		IFList bezk = findColumnList(fromTab, prefix + "TableBezKap");
		int cIaffected = toTab.getColumnIndex("WX2_Amount");
		int cFaffected = toTab.getColumnIndex("WX2_Amount");
		
		int mainTaxClass = toTab.getColumnIndex("WX2_MainTaxClass");
		int taxClasses = toTab.getColumnIndex("WX2_TaxClasses");
		
			
		// One database connection is shared by all rows and closed in the finally block, even if a
		// row fails.
		Connection tmp = Database.connect(String.valueOf(taxYear));
		try {
			int rows = fromTab.getRowCount();
			/*
			 * create a datamodel for every darus row and copy the datamodel
			 * values to a new table row. Values sold before the tax year
			 * are not imported.
			 */
			for (int i=0; i<rows; i++)
			{
				SZnPWVData ds = new SZnPWVData(taxYear, tmp);
				
				
				copyWealthValue(stueck, i, ds, "Amount");
				copyWealthValue(staat, i, ds, "Interest");
				copyWealthValue(valor, i, ds, "ValorNumber");
				copyWealthValue(bezk, i, ds, "ValorInfo");
				
				
				ds.setMutationsForward(true);
				ds.refresh();
				// A sell date in the tax year or later, or none at all, keeps the row.
				if ((ds.getSellDate() == null) || 
					(ds.getSellDate().get(Calendar.YEAR) >= taxYear)) {
					
					toTab.addRowBefore(toTab.getRowCount());
					ds.writeToTable(toTab, toTab.getRowCount() - 1, "WX2_");
					
					// Without a result set the tax class columns could still hold values from an
					// earlier mutation, so they are cleared.
					if (!ds.hasResultSet()) {
						//Remove entries from previous mutations
						toTab.setValue(toTab.getRowCount() - 1, mainTaxClass, null);
						toTab.setValue(toTab.getRowCount() - 1, taxClasses, null);
					} 
					
					// A missing amount is marked as imported so that the user is prompted to enter
					// it.
					if (toTab.getValue(toTab.getRowCount() - 1, cIaffected) == null) {
						toTab.setImported(toTab.getRowCount() - 1, cIaffected, true);
					}
	
					if (toTab.getValue(toTab.getRowCount() - 1, cFaffected) == null) {
						toTab.setImported(toTab.getRowCount() - 1, cFaffected, true);
					}				
				}
			}
		} finally {
			if (tmp != null) {
				try {
					tmp.close();
				} catch (SQLException e) {
					ErrorLog.exception(e);
				}
			}
		}
	}

	/**
	 * Takes over the pillar 3 institutions into the deduction table.
	 * @param fromTab
	 * @param toTab
	 */
	private void importPensionRows(IFTableModel fromTab, IFTableModel toTab)
	{
		IFList sgIn = findColumnList(fromTab, "K3_VORSEIN1");
		int toI = toTab.getColumnIndex("K3_Vorsorgeeinricht");
		int toP = toTab.getColumnIndex("K3_VorsorgeBetragM");
		int row = 0;
		for (int i=0; i<sgIn.size(); i++) {
			if (sgIn.getValue(i) != null) {
				// Each institution is inserted after the ones already taken over, so the
				// imported rows come before any existing rows, in their original order.
				toTab.addRowBefore(row);
				toTab.setValue(row, toI, sgIn.getValue(i));
				toTab.setImported(row, toP, true);
				row++;
			}
		}
	}

	/**
	 * Sets the alimony flag if paid or received alimonies were imported.
	 * @param toModel
	 */
	private void setAlimonyReceivedFlag(ModelContext toModel)
	{
        ValueModel bezahltEhe = toModel.findElement("AU1_BezahltBetrag0");
        ValueModel erhaltenEhe = toModel.findElement("AU1_ErhaltenBetrag0");
		// Throws if either container is missing from the target model.
		if (bezahltEhe.isPersistent() || erhaltenEhe.isPersistent())
		    toModel.setValue("HatAlimenteErhaltenBezahlt", Boolean.TRUE);
	}


	private void setCollectiveIncomeFlag(ModelContext toModel)
	{
		// set checkbox for participation in a general partnership
		ValueModel kollektMann = toModel.findElement("E1_EinkommenKollektivMann");
		ValueModel kollektFrau = toModel.findElement("E1_EinkommenKollektivFrau");
		if (kollektMann.isPersistent() || kollektFrau.isPersistent())
		    toModel.setValue("IstBeteiligtKollektivGesell",
		        Boolean.TRUE);  
	}


	private void splitBankLocation(ModelContext fromModel, ModelContext toModel)
	{
		// Split W1_BankSitz into W1_BankPLZ and W1_BankOrt
		String bs = (String)fromModel.getValue("W1_BankSitz");
		if (bs != null) {
			// Splits at the first space; "8001 Zürich" gives postal code "8001" and place
			// "Zürich". Values with no space or a leading space are not taken over.
			int bi = bs.indexOf(' ');
			if (bi > 0) {
				toModel.setValue("W1_BankPLZ", bs.substring(0, bi)); 
				toModel.setValue("W1_BankOrt", bs.substring(bi+1)); 
			}
		}
	}
	
	/**
	* Takes over the pillar 3 institutions of the spouse into the deduction table.
	* @param fromTab
	* @param toTab
	*/
	private void importEFPensionRows(IFTableModel fromTab, IFTableModel toTab)
	{
		IFList efsgIn = findColumnList(fromTab, "K3_EFVORSEIN1");
		
		int toI = toTab.getColumnIndex("K3_Vorsorgeeinricht");
		int toEFP = toTab.getColumnIndex("K3_VorsorgeBetragEF");
		for (int i=0; i<efsgIn.size(); i++) {
			if (efsgIn.getValue(i) != null) {
				toTab.addRowBefore(i);
				toTab.setValue(i, toI, efsgIn.getValue(i));
				toTab.setImported(i, toEFP, true);
			}
		}			
	}

	/**
	 * Calculate the mutations during year for WX2.
	 * @param toTab
	 * @param prefix
	 */
	private void processWx2TaxClasses(IFTableModel toTab, String prefix) {		
			
			//Calculate the mutations per table row
			Connection tmp = Database.connect(String.valueOf(taxYear));
			
			//Cols to save table results into
			int mainTaxClass = toTab.getColumnIndex("WX2_MainTaxClass");
			int taxClasses = toTab.getColumnIndex("WX2_TaxClasses");
			
			try {
				int rows = toTab.getRowCount();
				for (int i=0; i<rows; i++)
				{
					SZnPWVData ds = new SZnPWVData(taxYear, tmp);			
					ds.readFromTable(toTab, i, prefix);
					
					ds.setMutationsForward(true);
				 	ds.refresh();
					ds.writeToTable(toTab, i, prefix);
		 	
					if (!ds.hasResultSet()) {
					 	//Remove entries from previous mutations
						toTab.setValue(i, mainTaxClass, null);
						toTab.setValue(i, taxClasses, null);
					}
				}
			} finally {
				if (tmp != null) {
					try {
						tmp.close();
					} catch (SQLException e) {
						ErrorLog.exception(e);
					}
				}
			}
	}

	/**
	 * Normalizes the agricultural surcharge text of a field.
	 * 
	 * @param fromField
	 */
	protected void normalizeAgriculturalValue(ModelContext model, String fromField)
	{
		String agricValue = (String)model.getValue(fromField);
		if (agricValue != null) {
			if (agricValue.startsWith("Landwirtschaft")) {
                model.setValue(fromField,
                		"Landwirtschaftlich geschätzte Liegenschaften (0%)");
			} else {
                model.setValue(fromField,
				"Nicht landwirtschaftlich geschätzte Liegenschaften (5%)");
			}
		}
	}
	
	
	/**
	 * Returns the column with the given name, or null if there is none.
	 */
	private IFList findColumnList(IFTableModel fromTab, String name)
	{
	    IFList stueck = null;  
		int i = fromTab.getColumnIndex(name);
		if (i >= 0) stueck = fromTab.getColumn(i);
		return stueck;
	}


	/**
	 * @param stueck
	 * @param i
	 * @param ds
	 * @param key
	 */
	private void copyWealthValue(IFList stueck, int i, SZnPWVData ds, String key)
	{
		if (stueck != null) ds.setValue(key, stueck.getValue(i));
	}


	/**
	 * 
	 * @param toTab
	 * @param wx2; Names to be checked for emptiness.
	 */
	private void markEmptyWx2Columns(IFTableModel toTab, String[] wx2)
	{
		Connection tmp = Database.connect(String.valueOf(taxYear));
		try {
			String prefix = "WX2_";		
			int rows = toTab.getRowCount();
			for (int row=0; row<rows; row++) {
				SZnPWVData ds = new SZnPWVData(taxYear, tmp);
				// load row to model
				ds.readFromTable(toTab, row, prefix);

				// detect field for row for empty values with active button
				for (int wertmass=0; wertmass<wx2.length; wertmass++) {
					// A value is flagged only where its input button is enabled and it is null or
					// an empty Hashtable.
					if (ds.isButtonEnabled(wx2[wertmass]) && isEmptyValue(ds.getValue(wx2[wertmass]))) {
						toTab.setImported(row, toTab.getColumnIndex(prefix+wx2[wertmass]), true);
					}
				}
			}
		} finally {
			try {
				if (tmp != null) {
					tmp.close();
				}
			} catch (SQLException e) {
				ErrorLog.exception(e);
			}
		}
	}


	/**
	 * @param obj
	 */
	private boolean isEmptyValue(Object obj)
	{
		if (obj == null) {
			return true;
		} else if ((obj instanceof Hashtable) && (((Hashtable) obj).isEmpty())) {
			return true;
		}
		return false;
	}

	/**
	 * Remove all forms that don't have a value of >0 in F5E1..._STEUER02
	 * @param fromModel
	 * @param toModel
	 */
	protected void removeEmptyInstances(ModelContext fromModel, ModelContext toModel)
	{
	    // Walks backwards, so removing an instance does not change the index of instances not yet
	    // checked.
	    if ((fromModel == null) || (toModel == null))
	        return;
	    
		FormNode fromForm = (FormNode)fromModel.findElement(taxFormCode);
		FormsetNode toFormSet = ((FormNode)toModel.findElement(taxFormCode)).getParentForm();
		
		for (int i=fromForm.getInstanceCount()-1; i>=0; i--) {
			Number val = (Number)fromModel.getValue(ModelUtils.replaceIndex(taxFormCode + ".._STEUER02", i));
			
			if ((val == null) || (val.longValue() <= 0)) {
				
				/*
				 *  Delete Mortgage / Interest entries for property removed
				 */
				removePrivateProperty (i+1, toModel);
				
				//If field is empty, remove the entire tab
				toFormSet.removeInstance(FormNode.appendIndex(taxFormCode, i));
			} else {
				/* "Bemerkung zu Zuschlag", ZK4-K2-GW3 
				 * Normalize the surcharge texts of the instances taken over.
				 */
				normalizeAgriculturalValue(toModel, ModelUtils.replaceIndex(taxFormCode + ".._ZuschlagBundMietwert", i));
				normalizeAgriculturalValue(toModel, ModelUtils.replaceIndex(taxFormCode + ".._ZuschlagBundWohnrecht", i));

				/* "Der Erfolgsrechnung belasteter Mietaufwand des eigenen Geschäfts" 
				 * becomes "Mietaufwand Erfolgsrechnung"
				 */
				if ("Der Erfolgsrechnung belasteter Mietaufwand des eigenen Geschäfts".equals(toModel.getValue(ModelUtils.replaceIndex(taxFormCode + ".._ERFremdart", i)))) {
					toModel.setValue(ModelUtils.replaceIndex(taxFormCode + ".._ERFremdart", i), 
							"Mietaufwand Erfolgsrechnung");
				}
			}
		}
	}
	
	/**
	 * compute the totals of liegenschaften
	 */
	public void computeValuations (ModelContext fromModel, ModelContext toModel)
	{
	    FormNode anz = (FormNode)fromModel.findElement("F102");
	    int in2 = anz.getInstanceCount();
	    
		for (int i=0; i<in2; i++) {
			// get input parts
	        String grpPath = ModelUtils.replaceIndex("F102.." , ".." , i);			
			IFList val21 = (IFList)fromModel.findElement(grpPath + "_GLBWERTANFANG02");
			IFList val22 = (IFList)fromModel.findElement(grpPath + "_GLZUGAENGE02");
			IFList val23 = (IFList)fromModel.findElement(grpPath + "_GLAUFWERTUNG02");
			IFList val24 = (IFList)fromModel.findElement(grpPath + "_GLABGAENGE02");
			IFList val25 = (IFList)fromModel.findElement(grpPath + "_GLABSABZ02");
		
			// get total component
			IFList val3 = (IFList)toModel.findElement(grpPath + "_GLBWERTANFANG02");
				
			// calculate: Anfang + Zugaenge + Aufwertung - Abgaenge - Abzuege
			for (int j=0; j<val21.size(); j++)
				val3.setValue(
						BooleanUtil.subtract(
								BooleanUtil.subtract(
										BooleanUtil.sumOf(
												new Number[] {
												(Number)val21.getValue(j),
												(Number)val22.getValue(j),
												(Number)val23.getValue(j)
												}
										),
										val24.getValue(j)
								),
								val25.getValue(j)
						),
						j);
		}
	}

	/**
	 * Translate the value of Inhaber to the option associated value in Steuer-online
	 */
	public void normalizeOwnerRoles(ModelContext toModel) 
	{
		// Only values beginning with "Ehemann" or "Ehefrau" are mapped to the role codes; any
		// other value is left as it is.
		FormNode anz = (FormNode) toModel.findElement("F101");
		int n = anz.getInstanceCount();
		for (int i=0; i<n; i++) {
			String id = ModelUtils.replaceIndex("F101.._INHABER", i);
			ValueModel val3 = toModel.findElement(id);
			Object n2 = val3.getCurrentValue();
			if (n2 instanceof String) {
				String istStr = (String) n2;
				if (istStr.startsWith("Ehemann")) {
					val3.setValue2("HUSBAND");
				} else if (istStr.startsWith("Ehefrau")) {
					val3.setValue2("WIFE");
				} /* other values remain unchanged */
			}
		}
	}


	protected void setBaukreditInterestFlag(ModelContext toModel)
	{
		IFTableModel tab = (IFTableModel)toModel.findElement("F31_PRIVGRUND");
		int col = tab.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen");
		for (int i=0; i<tab.getRowCount(); i++) {
			// The flag is set on every row that is not empty.
			if (!tab.rowEmpty(i)) {
				tab.setValue(i, col, new Boolean(true));
			}
		}
	}

}
