/*
 * Adjusts a freshly imported tax document by reading values from the source model and rewriting
 * the target tree. postImportProcess runs a fixed sequence of passes. They remove untaxed
 * disposals and zero past ones, recalculate imported securities rows, set several flags, carry
 * source column sums into start values, and derive IBAN fields. They also clear unused child
 * maintenance data and compact the alimony tables. Order matters: disposals are removed from
 * F31_PRIVGRUND before setBaukreditFlags marks the remaining rows, and the IBAN pretty print is
 * taken from the source before applyIbanBankData may clear the target IBAN. Finally the new
 * document gets a storage item in the application's default import path, named after the source
 * file.
 */
package com.calbetra.steuersznp2010.model;

import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.util.ErrorLog;
import com.calbetra.forms.imports.IFExtraImportProcessor;
import com.calbetra.forms.imports.DocumentImportNode;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormNode;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelUtils;
import com.calbetra.steuer.clearing.ClearingQueries;
import com.calbetra.steuer.instruments.KurslisteQueries;
import com.calbetra.steuersznp2010.dialogs.personalien.Personalien;
import com.calbetra.steuersznp2010.dialogs.wertschriften.IbanNumberField;
import com.calbetra.steuersznp2010.dialogs.wertschriften.SZnPWVData;
import com.calbetra.storage.FileStorageItem;
import com.calbetra.storage.StorageItem;
import com.calbetra.forms.storage.desktop.FormsDesktopStorageItem;
import com.calbetra.swing.table.IFTableModel;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * Adjusts the new document after data has been imported into it.
 */
public class ImportProcessor implements IFExtraImportProcessor
{
    /**
     * Year used for every date window and year comparison below, and as the key for the price list
     * connection (String.valueOf gives "2010").
     */
    private int taxYear = 2010;
    /**
     * Form id of the disposal instances; the field keys are built as id + ".." + suffix and
     * ModelUtils.replaceIndex fills in the instance index.
     */
    private final static String disposalFormId = "F5E1";
  
  /**
   * disposalRow is 1-based (clearPastDisposals passes i + 1). It is boxed to Long so equals only
   * matches cells holding a Long of the same value; an Integer 3 would not match Long 3.
   */
  private void removePrivateLandRows( int disposalRow, ModelContext dm )
  {
    Long nr = new Long( disposalRow );
    IFTableModel privgrund = (IFTableModel)dm.findElement( "F31_PRIVGRUND" );
    IFList liegnrs = privgrund.getColumn( privgrund.getColumnIndex( "F31_PRIVGRUNDLIEGNR" ) );

    // Walks backwards so that removing row ix does not shift the rows still to be checked.
    for ( int ix = liegnrs.size() - 1; ix >= 0; --ix )
    {
      if ( nr.equals( liegnrs.getValue( ix ) ) )
      {
        privgrund.removeRow( ix );
      }
    }
  }
  
  /**
   * For each child row, clears the maintenance-paid fields and the maintenance-received fields
   * independently when they do not apply to the tax year. The amount fields used in the tests are
   * nulled afterwards in every case.
   */
  private void clearUnusedChildMaintenance( ModelContext dm )
  {
    IFList birthdates = (IFList)dm.findElement( "K1_KIGEB" );

    // Receiver of maintenance
    IFList recipientsNr = (IFList)dm.findElement( "K1_KIUNTBEZ02" );
    IFList recipientsAddress = (IFList)dm.findElement( "K1_KIUNTADR" );
    IFList childBeginDates = (IFList)dm.findElement( "K1_KindBezahltUnterhaltBegin" );
    IFList childEndDates = (IFList)dm.findElement( "K1_KindBezahltUnterhaltEnde" );
    IFList recipientAdultsNr = (IFList)dm.findElement( "K1_VolljBezUnterhaltDez02" );
    
    // Payer of maintenance
    IFList payersAmounts = (IFList)dm.findElement( "K1_KIUNTERH02" );
    IFList payersNr = (IFList)dm.findElement( "K1_KindErhaltUnterhaltZahlender" );
    IFList payersBeginDate = (IFList)dm.findElement( "K1_KindErhaltUnterhaltBegin" );
    IFList payersEndDate = (IFList)dm.findElement( "K1_KindErhaltUnterhaltEnde" );
    IFList payersAdultAmount = (IFList)dm.findElement( "K1_VolljErhUnterhaltDez02" );
    
    // Dec 31 of taxYear - 18 to Jan 1 of taxYear; for 2010 that is 1992-01-01 to 1992-12-31, and
    // yearStart is 2010-01-01.
    Calendar loEligibleMaintenanceStart = new GregorianCalendar( taxYear - 18, 0, 1 );
    Calendar hiEligibleMaintenanceStart = new GregorianCalendar( taxYear - 18, 11, 31 );
    Calendar yearStart = new GregorianCalendar( taxYear, 0, 1 );
    
    // The loop runs over recipientsNr; every other list is read at the same index, so each must
    // have at least that many entries.
    for ( int ix = 0; ix < recipientsNr.size(); ++ix )
    {
      // See if the child was a recipient of maintenance
      Calendar birthdate = (Calendar)birthdates.getValue( ix );
      Calendar beginDate = (Calendar)childBeginDates.getValue( ix );
      Calendar endDate = (Calendar)childEndDates.getValue( ix );
      // Calendar.after returns false for a null argument, so a set begin date with no end date
      // counts as ongoing. Example: begin 2005-03-01 and end 2009-12-31 gives yearStart.after(end)
      // true, so the row is cleared.
      boolean clear_maintenance =
          ( beginDate == null || yearStart.after( endDate ) ||
            ( BooleanUtil.toLong( recipientsNr.getValue( ix ) ) <= 0 &&
              BooleanUtil.toLong( recipientAdultsNr.getValue( ix ) ) <= 0 ) );
      if ( clear_maintenance )
      {
        recipientsAddress.setValue( null, ix );
        childBeginDates.setValue( null, ix );
        childEndDates.setValue( null, ix );
      }
      else if ( loEligibleMaintenanceStart.before( birthdate ) || hiEligibleMaintenanceStart.after( birthdate ) )
      {
        // Nothing is cleared here.
      }

      // Zero out the recipient number just in case it was non-zero and used in the calculation of "clear_maintenance" above
      recipientsNr.setValue( null, ix );
      // Both recipient numbers are nulled whether or not the row was cleared.
      recipientAdultsNr.setValue( null, ix );

      // See if the child received maintenance
      beginDate = (Calendar)payersBeginDate.getValue( ix );
      endDate = (Calendar)payersEndDate.getValue( ix );
      clear_maintenance =
        ( beginDate == null || yearStart.after( endDate ) ||
          ( BooleanUtil.toLong( payersAmounts.getValue( ix ) ) <= 0 &&
            BooleanUtil.toLong( payersAdultAmount.getValue( ix ) ) <= 0 ) );
      if ( clear_maintenance )
      {
        payersNr.setValue( null, ix );
        payersBeginDate.setValue( null, ix );
        payersEndDate.setValue( null, ix );
      }
      else if ( loEligibleMaintenanceStart.before( birthdate ) || hiEligibleMaintenanceStart.after( birthdate ) )
      {
        // Nothing is cleared here.
      }

      // Zero out the payer's amounts just in case they were non-zero and clear_maintenance was true.
      payersAmounts.setValue( null, ix );
      // Both payer amounts are nulled on every row.
      payersAdultAmount.setValue( null, ix );
    }
  }

  /**
   * docModel is the imported source and domDoc the new target; most passes read from one and write
   * to the other, so swapping them changes the result.
   */
  public void postImportProcess( DocumentImportNode context )
  {
    IFDocumentModel docModel = context.getSourceModel();
    XmlDocumentModel domDoc = context.getTargetTree();
    Personalien.fillDerivedFields( domDoc );
    clearPastDisposals( docModel, domDoc );
    importWx2Tables( docModel, domDoc );
    setBaukreditFlags( domDoc );
    computeGlWertAnfang( docModel, domDoc );
    setIbanPrettyPrint( docModel, domDoc );
    clearUnusedChildMaintenance( domDoc );
    flagAlimonyPaidOrReceived( domDoc );
    setLrSteuerwertZero( domDoc );
    applyIbanBankData( domDoc );
    flagPartnerParticipation( domDoc );
    
    // The source must be file-backed, otherwise this cast throws.
    FileStorageItem fromItem = (FileStorageItem)context.getSourceModel().getStorageItem();
    String origFilename = fromItem.getFile().getName();
    String cmPath;
    if (origFilename!=null) {
      // Drops the last nine characters of the source file name; a 15-character name keeps its
      // first 6, and a name shorter than nine characters throws.
      String baseName = origFilename.substring(0, origFilename.length() - 9 );
      // The configured "doctype.extension" value is appended to the shortened base name.
      String newFilename = new StringBuffer(baseName).append(((FormsDocument)domDoc).getConfigValue("doctype.extension")).toString();
      DocumentApplication app = (DocumentApplication)domDoc.getApplication();
      cmPath = app.getDefaultImportPath();
      // The new document takes the item of that file, told its type as a chosen new file is.
      StorageItem toItem = app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(new File(cmPath, newFilename).getPath());
      // Only desktop storage items are given the document type.
      if (toItem instanceof FormsDesktopStorageItem)
        ((FormsDesktopStorageItem)toItem).setDoctype(((FormsDocument)domDoc).getDocType());
      // If setStorageItem fails, the IOException is only logged and import processing ends
      // normally.
      try {
        ((FormsDocument)domDoc).setStorageItem(toItem);
      } catch (IOException e) {
        ErrorLog.logException(e);
      }
    }
  }


  /**
   * Nothing is done before the import; all adjustments happen in postImportProcess.
   */
  public void preImportProcess(DocumentImportNode context)
  {
  }

  /**
   * Two passes over the same table, each opening its own connection. First every row is
   * recalculated and stored back, then empty visible valor fields are flagged as imported.
   */
  private void importWx2Tables( ModelContext docModel, ModelContext domDoc )
  {
    IFTableModel fw2 = (IFTableModel)domDoc.findElement( "WX2_TABLE" );
    importTableRows( fw2, "WX2_" );
    importWx2Columns( fw2, SZnPWVData.VALOR_FIELDS );
  }

  private void flagAlimonyPaidOrReceived( ModelContext domDoc )
  {
    IFTableModel received = (IFTableModel)domDoc.findElement( "AU1_ErhaltenTable" );
    IFTableModel paid = (IFTableModel)domDoc.findElement( "AU1_BezahltTable" );
    // Both calls are made before the OR so both tables are compacted; a short-circuit
    // `compactTable(paid) || compactTable(received)` would skip the second table whenever the
    // first has data.
    boolean comp1 = compactTable( paid );
    boolean comp2 = compactTable( received );
    if ( comp1 || comp2 )
    {
      domDoc.setValue( "HatAlimenteErhaltenBezahlt", Boolean.TRUE );
    }
  }

  /**
   * Make sure no empty rows appear at the beginning of a table, but keep
   * at least the minimum number of rows.
   * @return true if the table has at least one non-empty row
   */
  private boolean compactTable( IFTableModel alimos )
  {
    int min = alimos.getMinimumRowCount();
    int rows = alimos.getRowCount();
    boolean empties = false;
    // Each empty row i is filled by swapping in the first non-empty row below it. Example: [empty,
    // A, empty, B] becomes [A, empty, empty, B] at i=0, then [A, B, empty, empty] at i=1.
    for ( int i = 0; i < rows; ++i ) {
      if ( alimos.rowEmpty( i ) ) {
        for ( int j = i + 1; j < alimos.getRowCount(); ++j ) {
          if ( ! alimos.rowEmpty( j ) ) {
            swapRows( alimos, j, i );
            empties = true;
            break;
          }
        }
      } else {
        // Despite its name, empties becomes true as soon as any non-empty row exists, which is
        // what the method returns.
        empties = true;
      }
    }
    // Removes empty rows from the bottom but never touches indices below min. Example: min 2 and
    // [A, e, e, e] removes rows 3 and 2, leaving two rows.
    for ( int i = alimos.getRowCount() - 1; i > min - 1; --i ) {
      if ( alimos.rowEmpty( i ) ) {
        alimos.removeRow( i );
      }
    }
    return empties;
  }

  /**
   * Exchanges every column value of the two rows through a temporary, so the order of from and to
   * does not matter.
   */
  private void swapRows( IFTableModel alimos, int from, int to )
  {
    int colcount = alimos.getColumnCount();
    Object n = null;
    for ( int i = 0; i < colcount; ++i ) {
      n = alimos.getValue( from, i );
      alimos.setValue( from, i, alimos.getValue( to, i ) );
      alimos.setValue( to, i, n );
    }
  }

  private void setIbanPrettyPrint(ModelContext docModel, ModelContext domDoc)
  {
    // The IBAN is read from the source model and formatted into the target. It is not recomputed
    // when applyIbanBankData later clears the target IBAN.
    domDoc.setValue("W1_IBANNRPrettyPrint", IbanNumberField.formatIban((String)docModel.getValue("W1_IBANNR")));
  }

  private void flagPartnerParticipation( ModelContext domDoc )
  {
    IFTableModel kg = (IFTableModel)domDoc.findElement( "E1_KommanditTable" );
    // The flag is set only when the table has more rows than working rows; it is never reset to
    // false here.
    if ( kg.getRowCount() - kg.getWorkingRowCount() > 0 ) {
      domDoc.setValue( "IstBeteiligtKollektivGesell", Boolean.TRUE );
    }
  }

  /**
   * One connection for taxYear is shared by all rows and closed in finally; close failures are
   * only logged.
   */
  private void importTableRows( IFTableModel table, String prefix )
  {
    Connection conn = KurslisteQueries.openConnection( String.valueOf( taxYear ) );
    try {
      int rows = table.getRowCount();
      for ( int i = 0; i < rows; ++i ) {
        // A fresh data object per row keeps values from one row out of the next.
        SZnPWVData dummy = new SZnPWVData( taxYear, conn );
        dummy.loadFromTable( table, i, prefix );
        dummy.setValue( "Imported", Boolean.TRUE );
        // Codes are rewritten before recalculation so the recalculated values reflect the new code
        // and valor kind.
        if ( "S".equals( dummy.getCode() ) ) {
          dummy.setCode( "P" );
        }
        if ( "PA".equals( dummy.getValorKind() ) || "PG".equals( dummy.getValorKind() ) ) {
          dummy.setValorKind( "TB" );
        }
        // The data is recalculated before it is stored back into the same row.
        dummy.setCalculated( true );
        // Must come after the code rewrites above; storeToTable then overwrites the same row i
        // with the recalculated values.
        dummy.recalculate();
        dummy.storeToTable( table, i, prefix );
      }
    } finally {
      if (conn != null) {
        try {
          conn.close();
        } catch (SQLException e) {
          ErrorLog.logException(e);
        }
      }
    }
  }
  
  /**
   * For every row and every listed field, the cell WX2_<name> is marked imported when the field is
   * visible and its value is null or an empty Hashtable.
   */
  private void importWx2Columns( IFTableModel fw2, String[] columnNames )
  {
    Connection conn = KurslisteQueries.openConnection( String.valueOf( taxYear ) );
    try {
      String prefix = "WX2_";
      int rows = fw2.getRowCount();
      for ( int i = 0; i < rows; ++i ) {
        SZnPWVData dummy = new SZnPWVData( taxYear, conn );
        dummy.loadFromTable( fw2, i, prefix );
        for (int j = 0; j < columnNames.length; j++) {
          if (dummy.isFieldVisible(columnNames[j]) && isNullOrEmpty(dummy.getValue(columnNames[j]))){
            fw2.setImported(i, fw2.getColumnIndex(prefix + columnNames[j]), true);
          }
        }
      }
    } finally {
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (SQLException e) {
        ErrorLog.logException(e);
      }
    }
  }
  
  /**
   * Returns true if the given object is null or if it's an empty Hashtable. False otherwise.
   */
  private boolean isNullOrEmpty( Object value )
  {
    if ( value == null ) {
      return true;
    } else if ( value instanceof Hashtable) {
      return ((Hashtable)value).isEmpty();
    }
    return false;
  }
  
  /**
   * Tax amounts are read from the source model, and dates are read and written in the target.
   */
  private void clearPastDisposals( ModelContext docModel, ModelContext domDoc )
  {
    // Without both models there is nothing to compare, so nothing is changed.
    if ( docModel == null || domDoc == null ) {
      return;
    }
    FormNode imported = (FormNode)docModel.findElement( disposalFormId );
    FormNode newgp = (FormNode)domDoc.findElement( disposalFormId );
    FormsetNode field = newgp.getParentForm();
    String disposalkey;
    Number nval;
    Calendar dis;
    // Walks instances from last to first so removing instance i does not renumber instances still
    // to be visited.
    for ( int i = imported.getInstanceCount() - 1; i >= 0; --i ) {
      disposalkey = ModelUtils.replaceIndex( disposalFormId + ".." + "_STEUER02", i );
      nval = (Number)docModel.getValue( disposalkey );
      // A disposal with no or non-positive tax is removed from the target, together with the
      // private land rows tagged with its 1-based number.
      if ( nval == null || nval.longValue() <= 0L ) {
        removePrivateLandRows( i + 1, domDoc );
        field.removeInstance( FormNode.appendIndex( disposalFormId, i ) );
        continue;
      }

      disposalkey = ModelUtils.replaceIndex( disposalFormId + ".." + "_VeraeusserungDat", i );
      dis = (Calendar)domDoc.getValue( disposalkey );
      // Disposals without a date keep their tax value.
      if ( dis == null ) {
        continue;
      }
      // Only disposals dated in or before taxYear get tax 0. Example: 2009-06-30 is set to 0,
      // while a 2011 date keeps its value.
      if ( dis.get( java.util.Calendar.YEAR ) > taxYear ) {
        continue;
      }
      domDoc.setValue(
          ModelUtils.replaceIndex( disposalFormId + ".." + "_STEUER02", i ),
          new Integer( 0 ) );
    }
  }

  /**
   * For each F102 instance and each row, the target start value becomes the sum of the five source
   * columns for that row.
   */
  private void computeGlWertAnfang( ModelContext docModel, ModelContext domDoc )
  {
    FormNode securities = (FormNode)docModel.findElement( "F102" );
    int wxcount = securities.getInstanceCount();
    for ( int i = 0; i < wxcount; ++i ) {
      String key = ModelUtils.replaceIndex( "F102..", "..", i );
      IFList end19 = (IFList)docModel.findElement( key + "_GLBWERTANFANG02" );
      IFList depos = (IFList)docModel.findElement( key + "_GLZUGAENGE02" );
      IFList reap = (IFList)docModel.findElement( key + "_GLAUFWERTUNG02" );
      IFList dep = (IFList)docModel.findElement( key + "_GLABGAENGE02" );
      IFList tax = (IFList)docModel.findElement( key + "_GLABSABZ02" );
      IFList beg20 = (IFList)domDoc.findElement( key + "_GLBWERTANFANG02" );
      // Rows are counted from end19; the other four lists are read at the same index and must be
      // at least as long.
      for ( int j = 0; j < end19.size(); ++j ) {
        beg20.setValue(
            BooleanUtil.add(
                BooleanUtil.add(
                    BooleanUtil.sum( new Number[] { 
                        (Number)end19.getValue( j ),
                        (Number)depos.getValue( j ),
                        (Number)reap.getValue( j )
                    } ),
                    dep.getValue( j ) ),
                tax.getValue( j ) ),
            j );
      }
    }
  }

  private void setBaukreditFlags( ModelContext domDoc )
  {
    // Runs after clearPastDisposals, so only rows that survived disposal removal get the flag.
    IFTableModel grundmodel = (IFTableModel)domDoc.findElement( "F31_PRIVGRUND" );
    int baukreditCol = grundmodel.getColumnIndex( "F31_BaukreditZinsJetztGeltendMachen" );
    for ( int i = 0; i < grundmodel.getRowCount(); ++i ) {
      if ( ! grundmodel.rowEmpty( i ) ) {
        grundmodel.setValue( i, baukreditCol, new Boolean( true ) );
      }
    }
  }

  private void setLrSteuerwertZero( ModelContext domDoc )
  {
    // A row's tax value is set to 0 when the row is non-empty, its year is taxYear, and K4_LR is
    // not TRUE (null or FALSE).
    IFTableModel lrworksheet = (IFTableModel)domDoc.findElement( "ZK41T" );
    int yearCol = lrworksheet.getColumnIndex( "K4_LRBJ" );
    int mvRecordableCol = lrworksheet.getColumnIndex( "K4_LR" );
    int mvCol = lrworksheet.getColumnIndex( "K4_LR_Steuerwert02" );
    for ( int i = 0; i < lrworksheet.getRowCount(); ++i ) {
      if ( ! lrworksheet.rowEmpty( i )
          && new Long( taxYear ).equals( lrworksheet.getValue( i, yearCol ) )
          && ! Boolean.TRUE.equals( lrworksheet.getValue( i, mvRecordableCol ) ) ) {
        lrworksheet.setValue( i, mvCol, new Integer( 0 ) );
      }
    }
  }

  /**
   * Takes the clearing number from the IBAN characters at positions 4 to 8 and keeps the IBAN only
   * if that number is listed. When it is listed, the method fills in the bank name and the account
   * number without leading zeros.
   */
  private void applyIbanBankData(ModelContext domDoc)
  {
    String iban = (String)domDoc.getValue("W1_IBANNR");
    if (iban != null) {
      // clearing number part of the IBAN
      String clearingNr = iban.substring(4, 9);
      // Parsing drops leading zeros ("00762" becomes 762). The IBAN must be at least nine
      // characters long with digits in these positions, or substring or Integer.valueOf throws.
      int searchClearingNo = Integer.valueOf( clearingNr ).intValue();
      // When no connection is available, the IBAN is left unchanged.
      Connection bankconn = ClearingQueries.openConnection();
      if (bankconn != null) {
        boolean found = false;
        // try-with-resources closes the statement; the connection is closed separately in finally.
        try (Statement stmt = bankconn.createStatement()) {
          ResultSet srs = stmt.executeQuery("SELECT CLEARING_NR FROM CLEARING_VERZ WHERE CLEARING_NR = '" + searchClearingNo + "'");
          if (srs.next()) {
            found = true;
          }
          if (!found) {
            domDoc.setValue("W1_IBANNR", null);
          } else if ( iban != null ) {
            // The bank name is looked up with the unparsed five-character string, zeros included.
            domDoc.setValue("W1_IBANBankName", ClearingQueries.findBankName(bankconn, clearingNr));
            String accntnbr = iban.substring(9);
            // Example: "000123456" becomes "123456"; an all-zero remainder becomes the empty
            // string.
            while (accntnbr.startsWith("0")) {
              accntnbr = accntnbr.substring(1);
            }
            domDoc.setValue("W1_IBANKontoNr", accntnbr);
          }
        } catch (SQLException e) {
          ErrorLog.logException(e);
        } finally {
          try {
            bankconn.close();
          } catch (SQLException e) {
            ErrorLog.logException(e);
          }
        }
      }
    }
  }

}
