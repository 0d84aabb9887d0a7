/*
 * Adjusts the target document model after an import. postImportProcess runs a fixed chain of
 * private steps on the target, and some of those steps read the source document. The steps prune
 * F5E1 form instances together with their F31_PRIVGRUND rows, and they recalculate and flag
 * WX2_TABLE rows through SZnPWVData over a database connection. Other steps set flags when certain
 * fields were imported, rebuild F102 values from the source, and clear or reset other entries; all
 * of them share the _taxYr field.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.util.BooleanUtil;
import com.calbetra.dom.DocumentModel;
import com.calbetra.font.ErrorLog;
import com.calbetra.forms.imports.DocumentImportNode;
import com.calbetra.forms.imports.IFExtraImportProcessor;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFValueContainer;
import com.calbetra.model.IndexedPath;
import com.calbetra.steuer.db.Database;
import com.calbetra.steuersznp2008.dialogs.personalien.Personalien;
import com.calbetra.steuersznp2008.dialogs.wertschriften.SZnPWVData;
import com.calbetra.swing.table.IFTableModel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

public class ImportProcessor implements IFExtraImportProcessor
{
	private static final String formKey		    = "F5E1";
	
	/**
	 * Tax year used for the date bounds in clearChildSupportEntries, as the text key for
	 * Database.getConnection, as the SZnPWVData year, and in the year checks of
	 * incrementVerStWohin and resetLRSteuerwert.
	 */
	private int _taxYr = 2008;
	
	/**
	 * Deletes every F31_PRIVGRUND row whose F31_PRIVGRUNDLIEGNR equals childNum as a Long;
	 * Long.equals matches only Long values, so a cell holding another Number type is kept.
	 */
	private void removePrivateGroundRows (int childNum, IFModel model)
	{
		int i, count;
		Long childNumLong = new Long (childNum);
		
		IFTableModel table = (IFTableModel) model.getValueContainer("F31_PRIVGRUND");
		int colIdx = table.getColumnIndex("F31_PRIVGRUNDLIEGNR");
		
		IFList childNumList = table.getColumn(colIdx);
		
		// Walks from the last row down, so removing row i leaves the indexes of the rows still to
		// check unchanged.
		for (i = childNumList.size() - 1; i >= 0; i--) 
		{
			Object value = childNumList.getValue(i);
			if (childNumLong.equals(value))
				table.removeRow (i);			
		}		
	}
	
	/**
	 * Per row, each of two groups of entries is kept only if it still qualifies and is otherwise
	 * nulled; the four flag lists K1_KIUNTBEZ02, K1_VolljBezUnterhaltDez02, K1_KIUNTERH02 and
	 * K1_VolljErhUnterhaltDez02 are nulled in every case.
	 */
	private void clearChildSupportEntries (IFModel model)
	{
		int i;
		
		IFList Gebdat01Cont = 	(IFList)model.getValueContainer ("K1_KIGEB");
		IFList Unterhalt2     = (IFList)model.getValueContainer ("K1_KIUNTBEZ02");
		IFList Adress1        = (IFList)model.getValueContainer ("K1_KIUNTADR");
		IFList Finanz1Cont    = (IFList)model.getValueContainer ("K1_KindBezahltUnterhaltBegin");
		IFList FinanzBis1Cont = (IFList)model.getValueContainer ("K1_KindBezahltUnterhaltEnde");
	   IFList UnterhVolljBis2 = (IFList)model.getValueContainer ("K1_VolljBezUnterhaltDez02");
		IFList Unterhalt3     = (IFList)model.getValueContainer ("K1_KIUNTERH02");
		IFList Wohngemiendet  = (IFList)model.getValueContainer ("K1_KindErhaltUnterhaltZahlender");
		IFList FinanzVon2Cont = (IFList)model.getValueContainer ("K1_KindErhaltUnterhaltBegin");
		IFList FinanzBis2Cont = (IFList)model.getValueContainer ("K1_KindErhaltUnterhaltEnde"); 
		IFList UnterhVolljBis3= (IFList)model.getValueContainer ("K1_VolljErhUnterhaltDez02");
		
		Calendar fromUeb18 = new GregorianCalendar(_taxYr-18, java.util.Calendar.JANUARY, 1);																																													 
		Calendar toUeb18 = new GregorianCalendar(_taxYr-18,java.util.Calendar.DECEMBER, 31);
		Calendar taxYearEnd = new GregorianCalendar(_taxYr, java.util.Calendar.JANUARY, 1);
		
		for (i = 0; i < Unterhalt2.size(); i++)
		{
			
			Calendar Gebdat01 = 	 (Calendar) Gebdat01Cont.getValue (i);
			Calendar Finanz1      = (Calendar) Finanz1Cont.getValue (i);
			Calendar FinanzBis1   = (Calendar) FinanzBis1Cont.getValue (i);
			Calendar FinanzVon2   = (Calendar) FinanzVon2Cont.getValue (i);
			Calendar FinanzBis2   = (Calendar) FinanzBis2Cont.getValue (i);
			
			
			// The group qualifies when its begin date is set, its end date is not before January 1
			// of _taxYr, and one of its two flags converts to a positive long;
			// Calendar.after(null) is false, so a missing end date passes. Example: begin
			// 2005-03-01, end 2007-12-31, flag set gives January 1 2008 after the end, so the
			// address and both dates are cleared.
			if (Finanz1 != null && (!taxYearEnd.after(FinanzBis1)) && (BooleanUtil.toLong(Unterhalt2.getValue(i)) > 0 || BooleanUtil.toLong(UnterhVolljBis2.getValue(i)) > 0))
			{
				if (fromUeb18.before(Gebdat01)==true && toUeb18.after(Gebdat01)==true)
					{
					}			
			}
			else
			{
				Adress1.setValue (null, i);
				Finanz1Cont.setValue (null, i);
				FinanzBis1Cont.setValue (null, i);
			}
			Unterhalt2.setValue (null, i);
			UnterhVolljBis2.setValue (null, i);
			
			if (FinanzVon2 != null && (!taxYearEnd.after(FinanzBis2)) && (BooleanUtil.toLong(Unterhalt3.getValue(i)) > 0 || BooleanUtil.toLong(UnterhVolljBis3.getValue(i)) > 0))
			{
				if (fromUeb18.before(Gebdat01)==true && toUeb18.after(Gebdat01)==true)
					{
					}		
			}
			else
			{
				Wohngemiendet.setValue (null, i);
				FinanzVon2Cont.setValue (null, i);
				FinanzBis2Cont.setValue (null, i);
			}
			Unterhalt3.setValue (null, i);
			UnterhVolljBis3.setValue (null, i);
		}
    }

	/**
	 * Order matters in one visible case: setBaukreditFlags runs after removeUnusedChildren, so
	 * only the F31_PRIVGRUND rows that survive pruning get flagged.
	 */
	public void postImportProcess (DocumentImportNode importNode)
	{
		IFDocumentModel srcModel = importNode.getSourceDocument();
		DocumentModel dstModel = importNode.getTargetModel();
		
	    Personalien.processImport(dstModel);		
		
		removeUnusedChildren (srcModel, dstModel);
		
		applyWertschriftenRules (srcModel, dstModel);
		
		setBaukreditFlags (dstModel);
		
		copyBewertungValues (srcModel, dstModel);
		
		clearChildSupportEntries (dstModel);
		
		setAlimonyFlag (dstModel);
		
		setCollectiveFlag (dstModel);

		incrementVerStWohin (srcModel, dstModel);

		resetLRSteuerwert (dstModel);							
	}

	public void preImportProcess(DocumentImportNode importNode)
	{
	}

	/**
	 * Recalculates the WX2_TABLE rows first and only then flags empty fields as imported, so the
	 * flags reflect the recalculated values.
	 */
	private void applyWertschriftenRules (IFModel srcModel, IFModel dstModel)
	{
		IFTableModel wxTable = (IFTableModel)dstModel.getValueContainer ("WX2_TABLE");
		processWertschriftenRows (wxTable, "WX2_");
      markImportedWertschriften (wxTable, SZnPWVData.FIELDS);
	}
	
	
	/**
	 * Sets HatAlimenteErhaltenBezahlt to TRUE when either AU1 amount was imported; otherwise the
	 * flag keeps its current value.
	 */
	private void setAlimonyFlag (IFModel dstModel)
	{
		IFValueContainer vc = dstModel.getValueContainer ("AU1_ErhaltenBetrag0");
		IFValueContainer vc2 = dstModel.getValueContainer ("AU1_BezahltBetrag0");
		
		if (vc2.isImported() || vc.isImported()) 
			dstModel.setValue ("HatAlimenteErhaltenBezahlt", Boolean.TRUE);		
	}

	private void setCollectiveFlag (IFModel dstModel)
	{
		IFValueContainer vc1 = dstModel.getValueContainer ("E1_EinkommenKollektivMann");
		IFValueContainer vc2 = dstModel.getValueContainer ("E1_EinkommenKollektivFrau");
		
		if (vc1.isImported() || vc2.isImported())
			dstModel.setValue ("IstBeteiligtKollektivGesell", Boolean.TRUE);
	}
	
	/**
	 * Adds one to W1_VerStWohin when a value exists; null stays null. Example: 3 becomes Long 4,
	 * whatever Number type held the 3.
	 */
	private void incrementVerStWohin (IFModel srcModel, IFModel dstModel)
	{
		if (_taxYr == 2008) {
			Number no = (Number)dstModel.getValue("W1_VerStWohin");
			if (no != null)
				dstModel.setValue("W1_VerStWohin", new Long(no.longValue() + 1l));						
		}
	}

	
	/**
	 * Rewrites each row through a fresh SZnPWVData over one shared connection, which the finally
	 * block closes; a close failure is logged, not thrown.
	 */
	private void processWertschriftenRows (IFTableModel wtb, String prefix)
	{
	
			Connection c = Database.getConnection(String.valueOf(_taxYr));
			
			try
			{
				int rowCt = wtb.getRowCount();
				for (int row=0; row<rowCt; row++)
				{
					SZnPWVData rdata = new SZnPWVData(_taxYr, c);
					rdata.readRow(wtb, row, prefix);
					
					String residence = rdata.getResidence();
					// A residence of "S" is stored as "P" before recalculation; other values pass
					// through unchanged.
					if ("S".equals(residence)) 
						rdata.setResidence("P");
						
					rdata.setModified(true);
					rdata.recalculate();
					rdata.writeRow(wtb, row, prefix);
				}
			}
			finally {
				try {if (c != null) c.close();} catch (SQLException sqlE) {ErrorLog.logException(sqlE);}
			}
	}

	/**
	 * For each row, flags as imported the cell of every listed field that the row data has and
	 * whose value isEmptyValue reports empty; columns are looked up as WX2_ plus the field name.
	 */
	private void markImportedWertschriften (IFTableModel wxTable, String[] fields)
	{
			Connection conn = Database.getConnection(String.valueOf(_taxYr));
			
			try
			{
				String prefix = "WX2_";
					
				int rowCt = wxTable.getRowCount();
				for (int row=0; row<rowCt; row++)
				{
					SZnPWVData rdata = new SZnPWVData(_taxYr, conn);
					rdata.readRow(wxTable, row, prefix);
					
					for (int i=0; i<fields.length; i++) {
						if (rdata.hasField(fields[i])) {
							Object val = rdata.getValue(fields[i]);
							if (isEmptyValue(val)) {	
								 int fieldId = wxTable.getColumnIndex(prefix+fields[i]);
								 wxTable.setImported(row, fieldId, true);
							}
						}
					}
				}
			}
			finally
			{
				try {if (conn != null) conn.close();} catch (SQLException sqlE) {ErrorLog.logException(sqlE);}
			}
	}
	
	/**
	 * Null and an empty Hashtable count as empty; any other value, even an empty String, does not.
	 */
	private boolean isEmptyValue (Object val)
	{
		if(val == null) return true;
		if(val instanceof Hashtable) return ( ((Hashtable) val).isEmpty());
		return false;
	}
	
	/**
	 * Drops each F5E1 instance whose _STEUER02 value in the source is null, zero or negative,
	 * walking from the last instance to the first; returns at once if either model is null.
	 */
	private void removeUnusedChildren (IFModel srcModel, IFModel dstModel)
	{
		if (srcModel == null || dstModel == null)
			return;
		
		FormNode srcNode = (FormNode)srcModel.getValueContainer(formKey);
		FormNode dstNode = (FormNode)dstModel.getValueContainer(formKey);
		
		FormsetNode dstParent = (FormsetNode)dstNode.getParentNode();
		
		int instCt = srcNode.getInstanceCount();
		for (int i=instCt-1; i>=0; i--)
		{
			
			Number steuerFkt = (Number)srcModel.getValue(IndexedPath.build(formKey+".._STEUER02", i));
			
			if (steuerFkt == null || steuerFkt.longValue() <= 0)
			{
				// Source instance i matches F31_PRIVGRUND rows numbered i + 1, so instance 0
				// removes the rows numbered 1; these rows are removed before the instance itself.
				removePrivateGroundRows(i + 1, dstModel);
				dstParent.removeInstance(FormNode.indexedId(formKey, i));
			}
		}
	}
	
	/**
	 * For each F102 instance counted in the source, fills the target _GLBWERTANFANG02 list row by
	 * row. Each value is the BooleanUtil.sum of three source values, with _GLABGAENGE02 and then
	 * _GLABSABZ02 taken off through BooleanUtil.subtract.
	 */
	private void copyBewertungValues (IFModel srcModel, IFModel dstModel)
	{
		FormNode f102Node = (FormNode)srcModel.getValueContainer("F102");
		int instCt = f102Node.getInstanceCount();
		
		for (int i=0; i<instCt; i++)
		{
			String path = FormNode.replaceIndex("F102..", "..", i);
			
			IFList p1 = (IFList)srcModel.getValueContainer(path+"_GLBWERTANFANG02");
			IFList p2 = (IFList)srcModel.getValueContainer(path+"_GLZUGAENGE02");
			IFList p3 = (IFList)srcModel.getValueContainer(path+"_GLAUFWERTUNG02");
			IFList p4 = (IFList)srcModel.getValueContainer(path+"_GLABGAENGE02");
			IFList p5 = (IFList)srcModel.getValueContainer(path+"_GLABSABZ02");
			
			IFList p6 = (IFList)dstModel.getValueContainer(path+"_GLBWERTANFANG02");
			
			for (int row=0; row<p1.size(); row++)
			{
				Number[] values = new Number[3];
				values[0] = (Number)p1.getValue(row);
				values[1] = (Number)p2.getValue(row);
				values[2] = (Number)p3.getValue(row);
				Number x1 = BooleanUtil.sum(values);
				Number x2 = BooleanUtil.subtract(x1, p4.getValue(row));
				Number x3 = BooleanUtil.subtract(x2, p5.getValue(row));
				
				p6.setValue(x3, row);
			}
		}
	}

	/**
	 * Empty rows are skipped; every other row gets TRUE.
	 */
	private void setBaukreditFlags (IFModel dstModel)
	{
		IFTableModel t = (IFTableModel) dstModel.getValueContainer("F31_PRIVGRUND");
		int nutzColIdx = t.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen");
		for(int i = 0; i < t.getRowCount(); i++)
		{
			if(!t.rowEmpty(i)) 
			{
				t.setValue(i, nutzColIdx, new Boolean(true));
			}
		}			
	}

   /**
    * Zeroes K4_LR_Steuerwert02 in each non-empty ZK41T row of the current year whose K4_LR is not
    * Boolean.TRUE, so a null K4_LR also triggers the reset.
    */
   private void resetLRSteuerwert (IFModel dstModel)
   {
      IFTableModel table = (IFTableModel) dstModel.getValueContainer("ZK41T");
      
      int taxyearColIdx = table.getColumnIndex("K4_LRBJ");
      int istNeuColIdx = table.getColumnIndex("K4_LR");
      int valueColIdx = table.getColumnIndex("K4_LR_Steuerwert02");
       
      for (int i = 0; i < table.getRowCount(); i++) 
      {
      	if (!table.rowEmpty(i)) 
      	{
      	   // Long.equals matches only a Long holding the year; an Integer with the same value does
      	   // not match.
      	   if (new Long (_taxYr).equals(table.getValue(i, taxyearColIdx)))
      	   {
         	   if (!Boolean.TRUE.equals(table.getValue(i, istNeuColIdx)))
         	   {
         	      table.setValue(i, valueColIdx, new Integer(0));	
         	   }
      	   }
      	}
      }
   }	
}
