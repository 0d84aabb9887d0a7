/*
 * After a document import, adjusts the target tree using values from the source model and from the
 * target itself. postImportProcess first computes derived Personalien fields and then runs a fixed
 * sequence of steps. It drops F5E1 form instances without a positive _STEUER02, together with
 * their land rows, and recalculates and marks the securities rows in WX2_TABLE. It then flags the
 * remaining land rows, rebuilds F102 start values, clears child maintenance fields, sets two
 * yes/no flags, increments W1_VerStWohin and zeroes some K4 tax values. The year field is shared
 * by the steps that build date bounds, open the price-list connection and match row years.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.util.Log;
import com.calbetra.calc.NumberMath;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.forms.imports.DocumentImportNode;
import com.calbetra.forms.imports.IFExtraImportProcessor;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.model.ModelUtils;
import com.calbetra.steuer.instruments.KurslisteQueries;
import com.calbetra.steuersznp2008.dialogs.personalien.Personalien;
import com.calbetra.steuersznp2008.dialogs.wertschriften.SZnPWVData;
import com.calbetra.swing.table.IFTableModel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * Applies extra processing after a document has been imported.
 */
public class ImportProcessor  implements IFExtraImportProcessor {
	/**
	 * Serves both as the element id of the form and as the stem of indexed paths, such as the
	 * _STEUER02 lookup built with ModelUtils.replaceIndex.
	 */
	private static final String f5e1Key = "F5E1";
	/**
	 * Drives the calendar bounds in clearKindUnterhalt, the price-list connection name, the
	 * K4_LRBJ comparison and the guard in incrementVerStWohin.
	 */
	private int year = 2008;
	/**
	 * Removes all rows of the Land/Liegenschaft table (F31_PRIVGRUND) whose
	 * F31_PRIVGRUNDLIEGNR equals 'index'.
	 */
	private void removeRowsByLiegenschaftNr(int index, ModelContext xmlModel) {
		// Boxed as Long because Long.equals is false for an Integer or any other Number type, so
		// only column values stored as a Long with the same value match.
		Long val = new Long(index);
		IFTableModel tableModel = (IFTableModel) xmlModel
				.findElement("F31_PRIVGRUND");
		IFList list = tableModel.getColumn(tableModel.getColumnIndex("F31_PRIVGRUNDLIEGNR"));
		// Walks from the last row down so that removing row i leaves the indexes of the rows still
		// to visit unchanged.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (val.equals(list.getValue(i))) {
				tableModel.removeRow(i);
			}
		}
	}

	/**
	 * For each child row, clears the address and the paying range when that range has no start,
	 * ended before 1 January of year, or both its amounts are zero or less; the receiving side is
	 * handled the same way. All lists are read with the index range of kiuntbez02, so each must be
	 * at least that long.
	 */
	private void clearKindUnterhalt(ModelContext model) {
		IFList kigeb = (IFList)model.findElement("K1_KIGEB");
		IFList kiuntbez02 = (IFList)model.findElement("K1_KIUNTBEZ02");
		IFList kiuntadr = (IFList)model.findElement("K1_KIUNTADR");
		IFList kindBezahltUnterhaltBegin = (IFList)model.findElement("K1_KindBezahltUnterhaltBegin");
		IFList kindBezahltUnterhaltEnde = (IFList)model.findElement("K1_KindBezahltUnterhaltEnde");
		IFList volljBezUnterhaltDez02 = (IFList)model.findElement("K1_VolljBezUnterhaltDez02");
		IFList kiunterh02 = (IFList)model.findElement("K1_KIUNTERH02");
		IFList kindErhZahlender = (IFList)model.findElement("K1_KindErhaltUnterhaltZahlender");
		IFList kindErhaltUnterhaltBegin = (IFList)model.findElement("K1_KindErhaltUnterhaltBegin");
		IFList kindErhaltUnterhaltEnde = (IFList)model.findElement("K1_KindErhaltUnterhaltEnde");
		IFList volljErhUnterhaltDez02 = (IFList)model.findElement("K1_VolljErhUnterhaltDez02");
		// With year 2008, cal1 and cal2 are 1 January and 31 December 1990, and cal3 is 1 January
		// 2008.
		Calendar cal1 = new GregorianCalendar((year - 18),0,1);
		Calendar cal2 = new GregorianCalendar(year - 18,11,31);
		Calendar cal3 = new GregorianCalendar(year, 0, 1);

		for (int i = 0; i < kiuntbez02.size(); i++) {
			Calendar geb = (Calendar)kigeb.getValue(i);
			Calendar begin1 = (Calendar)kindBezahltUnterhaltBegin.getValue(i);
			Calendar end1 = (Calendar)kindBezahltUnterhaltEnde.getValue(i);

			// Calendar.after returns false for a null argument, so a missing end date never clears
			// the range by itself; an end of 31 December 2007, for example, lies before cal3 and
			// clears it.
			if (begin1 == null || cal3.after(end1) || (NumberMath.toLong(kiuntbez02.getValue(i)) <= 0 && NumberMath.toLong(volljBezUnterhaltDez02.getValue(i)) <= 0)) {
				kiuntadr.setValue(null, i);
				kindBezahltUnterhaltBegin.setValue(null, i);
				kindBezahltUnterhaltEnde.setValue(null, i);
			} else if (cal1.before(geb) && cal2.after(geb)) {
				// nothing to clear
			}
			// These run after the branch in every case, so the paid amounts are dropped even when
			// the range is kept.
			kiuntbez02.setValue(null, i);
			volljBezUnterhaltDez02.setValue(null, i);

			Calendar begin2 = (Calendar)kindErhaltUnterhaltBegin.getValue(i);
			Calendar end2 = (Calendar)kindErhaltUnterhaltEnde.getValue(i);
			if (begin2 == null || cal3.after(end2) || (NumberMath.toLong(kiunterh02.getValue(i)) <= 0 && NumberMath.toLong(volljErhUnterhaltDez02.getValue(i)) <= 0)) {
				kindErhZahlender.setValue(null, i);
				kindErhaltUnterhaltBegin.setValue(null, i);
				kindErhaltUnterhaltEnde.setValue(null, i);
			} else if (cal1.before(geb) && cal2.after(geb)) {
				// nothing to clear
			}
			// The received amounts are likewise cleared in every row, whichever branch ran.
			kiunterh02.setValue(null, i);
			volljErhUnterhaltDez02.setValue(null, i);
		}
	}

	/**
	 * The order matters: F5E1 instances and their land rows are removed before
	 * setBaukreditZinsFlags runs, so only surviving land rows get the flag.
	 */
	public void postImportProcess(DocumentImportNode documentHandler) {
		IFDocumentModel tmpModel = documentHandler.getSourceModel();
		XmlDocumentModel xmlModel = documentHandler.getTargetTree();
		// Derived personal fields are computed on the target tree before any of the following
		// steps.
		Personalien.computeDerivedFields(xmlModel);

		// form instances without a _STEUER02 value are removed
		removeUnusedF5E1Instances(tmpModel, xmlModel);
		//clear imported WERTSCHRIFTEN
		clearWertschriftenImports(tmpModel, xmlModel);
		
		setBaukreditZinsFlags(xmlModel);
		
		copyGlBewertungStart(tmpModel, xmlModel);		
		clearKindUnterhalt(xmlModel);

		setAlimenteFlag(xmlModel);
		setKollektivGesellFlag(xmlModel);
		incrementVerStWohin(tmpModel, xmlModel);		
		setLrSteuerwertZero(xmlModel);
	}
	public void preImportProcess(DocumentImportNode documentHandler){}	
	/**
	** Importierte Wertschriften im WX2_TABLE neu berechnen und als importiert markieren.
	*/
	private void clearWertschriftenImports(ModelContext tmpModel,ModelContext xmlModel){
		// Rows are recalculated and written back first, so the second pass marks as imported only
		// those columns listed in SZnPWVData.chfColumns that are still empty after recalculation.
		IFTableModel w = (IFTableModel) xmlModel.findElement("WX2_TABLE");
		resetWertschriftenRows(w, "WX2_");
		markImportedWertschriften( w, SZnPWVData.chfColumns );
	}	
	private void setAlimenteFlag(ModelContext xmlModel) {
		ValueModel erhaltenBetrag = xmlModel.findElement("AU1_ErhaltenBetrag0");
		// The flag is only ever set to true here; if neither amount is persistent, its existing
		// value stays as it is.
		if (xmlModel.findElement("AU1_BezahltBetrag0").isPersistent() || erhaltenBetrag.isPersistent()) {
			xmlModel.setValue("HatAlimenteErhaltenBezahlt",Boolean.TRUE);
		}
	}
	private void setKollektivGesellFlag(ModelContext xmlModel) {
		ValueModel kollektivMann = xmlModel.findElement("E1_EinkommenKollektivMann");
		ValueModel kollektivFrau = xmlModel.findElement("E1_EinkommenKollektivFrau");
		// As with the alimony flag, a persistent value on either side sets it, and it is never
		// reset to false.
		if (kollektivMann.isPersistent() || kollektivFrau.isPersistent()) {
			xmlModel.setValue("IstBeteiligtKollektivGesell",Boolean.TRUE);
		}
	}
	private void incrementVerStWohin(ModelContext tmpModel, ModelContext xmlModel) {
		// With year at 2008 the branch runs; a null value is left alone, and a value of 3, for
		// example, becomes Long 4.
		if(year == 2008) {
			Number e = (Number)xmlModel.getValue("W1_VerStWohin");
			if (e != null) {
				xmlModel.setValue("W1_VerStWohin", new Long(e.longValue() + 1));
			}
		}
	}

	/**
	  * This method reads the given table rows, changes kind 'S' to 'P',
	  * recalculates each row and writes it back.
	 */
	 private void resetWertschriftenRows( IFTableModel wt, String prefix ) {
		 // One price-list connection, keyed by the year as text, is shared by every row and closed
		 // in the finally block; a failure on close is only logged.
		 Connection con = KurslisteQueries.openConnection(String.valueOf(year));
		 try {
			 int n = wt.getRowCount();
			 for( int r=0; r<n; r++ ) {
				 // A fresh SZnPWVData per row keeps no values over from the previous row.
				 SZnPWVData wd = new SZnPWVData(year, con);
				 wd.loadRow(wt, r, prefix);

				 Object kind = wd.getValorKind();
				 // Kind S is switched to P before recalculation, so the new kind is the one the
				 // computed values are based on.
				 if( "S".equals( kind ))
					 wd.setKind( "P" );
	           // Aktiv setzen, bevor neu berechnet wird.
	           wd.setAutoRecalculate( true );

	           wd.recalculate();
				 // The row is written back to the same index with the same prefix it was read
				 // from.
				 wd.writeRow( wt, r, prefix );
			 }
	   } finally {
	   		try {
					if (con != null) con.close();
					} catch (SQLException e) {
						Log.exception(e);
				}
		}
	 }
/**
  * This method reads the given table rows and marks every known value that
  * is empty as 'imported'.
 */
 private void markImportedWertschriften( IFTableModel tableModel, final String[] vals) {
	 // Opens its own connection for the year, separate from the one in resetWertschriftenRows, and
	 // closes it the same way.
	 Connection con = KurslisteQueries.openConnection(String.valueOf(year));
	 try {
		 String prefix = "WX2_";
		 int n = tableModel.getRowCount();
		 for( int row=0; row<n; row++ ) {
			 SZnPWVData data = new SZnPWVData(year, con);
			 data.loadRow( tableModel, row, prefix );


			 for( int col=0; col<vals.length; col++ ) {
				 // Columns from the list that this row's data does not have are skipped.
				 if( !data.hasField( vals[col] ) )
					 continue;

				 // an empty value is set to 'imported'
				 //
				 if( isEmptyValue( data.getValue( vals[col] )) ) {
					 // The table column id is the prefix followed by the field name, for example
					 // WX2_ plus the entry from vals.
					 String colId = new StringBuffer(prefix).append(vals[col]).toString();
					 tableModel.setImported(row, tableModel.getColumnIndex(colId), true);
				 }
			 }
		 }
   } finally {
     try {
			if (con != null) con.close();
			} catch (SQLException e) {
				Log.exception(e);
		}
	 }
 }
	/**
	 * Only null and an empty Hashtable count as empty; an empty string, a zero or any other object
	 * does not.
	 */
	private boolean isEmptyValue( Object val ) {
		 if (val == null){
		 	return true;
		 }
		 if (val instanceof Hashtable){
		 	return ((Hashtable)val).isEmpty();
		 }
		 return false;
 	}

	/**
	 * Removes every F5E1 form instance whose _STEUER02 value is missing or not
	 * positive, together with the matching rows of the Liegenschaft table.
	 */
	private void removeUnusedF5E1Instances(ModelContext tmpModel, ModelContext xmlModel) {
		// Nothing is removed when either model is missing.
		if (tmpModel == null || xmlModel == null)
			 return;
		 FormNode tmpForm = (FormNode)tmpModel.findElement(f5e1Key);
		 // Instances are removed through the parent form set of the target's F5E1 node, while the
		 // keys are read from the source model.
		 FormsetNode xmlForm = ((FormNode)xmlModel.findElement(f5e1Key)).getParentForm();

		 // Counts down so that removing instance i does not shift the indexes of instances not yet
		 // checked.
		 for (int i = tmpForm.getInstanceCount() - 1; i >= 0; i--) {
			 Number key = (Number)tmpModel.getValue(ModelUtils.replaceIndex(f5e1Key + ".._STEUER02", i));
			 if (key == null || key.longValue() <= 0) {
				// Land numbers start at 1, so instance 0 removes the rows whose
				// F31_PRIVGRUNDLIEGNR is 1.
				removeRowsByLiegenschaftNr(i + 1, xmlModel);
				 xmlForm.removeInstance(FormNode.appendIndex(f5e1Key, i));
			 }
		 }
	}	

	/**
	 * For each F102 instance in the source, sets each target _GLBWERTANFANG02 row to
	 * _GLBWERTANFANG02 + _GLZUGAENGE02 + _GLAUFWERTUNG02 - _GLABGAENGE02 - _GLABSABZ02 of the
	 * source row, for example 1000 + 200 + 50 - 100 - 30 = 1120. The target must have the same
	 * instances and at least as many rows.
	 */
	private void copyGlBewertungStart(ModelContext tmpModel, ModelContext xmlModel) {
		int f102Count = ((FormNode)tmpModel.findElement("F102")).getInstanceCount();
		for (int i = 0; i < f102Count; i++) {
			// The same indexed id addresses the matching instance in both models.
			String id = ModelUtils.replaceIndex("F102..", "..", i);
			IFList bewertungAnfang = (IFList)tmpModel.findElement(id + "_GLBWERTANFANG02"); 
			IFList zugaenge = (IFList)tmpModel.findElement(id + "_GLZUGAENGE02"); 
			IFList aufwertung = (IFList)tmpModel.findElement(id + "_GLAUFWERTUNG02"); 
			IFList abgaenge = (IFList)tmpModel.findElement(id + "_GLABGAENGE02"); 
			IFList absabz = (IFList)tmpModel.findElement(id + "_GLABSABZ02"); 

			IFList target = (IFList)xmlModel.findElement(id + "_GLBWERTANFANG02");

			for (int j = 0; j < bewertungAnfang.size(); j++) {
				Number startwert = NumberMath.subtract(
							NumberMath.subtract(
									NumberMath.sum(new Number[] {
										(Number)bewertungAnfang.getValue(j),
										(Number)zugaenge.getValue(j),
										(Number)aufwertung.getValue(j)
									}),
									abgaenge.getValue(j)
							),
							absabz.getValue(j)
					);
				target.setValue(startwert, j);
			}
		}
	}
	/**
	 * Sets F31_BaukreditZinsJetztGeltendMachen to true on every non-empty row of the land table.
	 */
	private void setBaukreditZinsFlags(ModelContext xmlModel) {
		IFTableModel privGrund = (IFTableModel)xmlModel.findElement("F31_PRIVGRUND");
		int colnum = privGrund.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen") ;
			
		for (int i = 0; i < privGrund.getRowCount(); i++) {
			if (privGrund.rowEmpty(i)) continue;
			privGrund.setValue(i, colnum, new Boolean(true));
		}
	}
	
	 /**
	  * For each non-empty ZK41T row whose K4_LRBJ equals year as a Long, sets K4_LR_Steuerwert02
	  * to Integer 0 unless K4_LR is Boolean.TRUE. With year 2008 and K4_LR null the result is 0,
	  * while a K4_LRBJ stored as an Integer never matches.
	  */
	 private void setLrSteuerwertZero(ModelContext xmlModel){
		 IFTableModel T41 = (IFTableModel) xmlModel.findElement("ZK41T");
		 int LR_BJ = T41.getColumnIndex("K4_LRBJ") ;
		 int LR =	T41.getColumnIndex("K4_LR") ;
		 int LR_Steuerwert =	T41.getColumnIndex("K4_LR_Steuerwert02") ;
		 
		 for (int i = 0; i < T41.getRowCount(); i++)			 
			 if (!T41.rowEmpty(i))
				 if (new Long(year).equals(T41.getValue(i,LR_BJ))){
					 Object obs = T41.getValue(i,LR);
					 if (!Boolean.TRUE.equals(obs)){
						 T41.setValue(i,LR_Steuerwert,new Integer(0));
					 }
				}
	 }
}
