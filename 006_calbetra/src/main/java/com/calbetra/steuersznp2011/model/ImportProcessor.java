/*
 * Post-processes a tax document after it has been imported from a prior-year document, adjusting
 * the target tree and sometimes reading values from the source model. postImportProcess runs a
 * fixed chain of steps: it removes disposed properties and their parcel rows, recalculates
 * securities rows against a per-year price-list database, and rolls forward asset values. It also
 * links child IDs, clears incomplete maintenance data, compacts alimony tables and derives bank
 * data from the IBAN. Finally it attaches the document to a new storage item named after the
 * source file. Every date test and database connection uses the taxYear field.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.deductions.children.utils.ChildrenTableModelListener;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.StringUtils;
import com.calbetra.forms.imports.IFExtraImportProcessor;
import com.calbetra.forms.imports.DocumentImportNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelUtils;
import com.calbetra.steuer.clearing.ClearingQueries;
import com.calbetra.steuer.instruments.KurslisteQueries;
import com.calbetra.steuersznp2011.dialogs.personalien.Personalien;
import com.calbetra.steuersznp2011.dialogs.wertschriften.IbanNumberField;
import com.calbetra.steuersznp2011.dialogs.wertschriften.SZnPWVData;
import com.calbetra.forms.storage.desktop.FormsDesktopStorageItem;
import com.calbetra.storage.FileStorageItem;
import com.calbetra.storage.StorageItem;
import com.calbetra.swing.table.IFTableModel;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class ImportProcessor implements IFExtraImportProcessor
{
  /**
   * Form ID of the property (Liegenschaft) group, used both to find the form and as the base name
   * of its indexed instances.
   */
  private static final String formId    = "F5E1";
  /**
   * Every date check and price-list connection in this class is relative to this year, e.g. 2011
   * gives a cut-off of 1 Jan 2011.
   */
  private int                 taxYear   = 2011;

  /**
   * Removes every F31_PRIVGRUND row whose parcel number equals liegNr; Long.equals matches only
   * Long cell values, so a number stored as Integer would never match.
   */
  private void removeRowsByLiegNr(int liegNr, ModelContext doc)
  {
    Long nmbr = new Long(liegNr);
    IFTableModel table = (IFTableModel) doc.findElement("F31_PRIVGRUND");
    IFList liegNr_list = table.getColumn(table
        .getColumnIndex("F31_PRIVGRUNDLIEGNR"));
    // Iterating from the last row down means removing row i never shifts a row that has not been
    // checked yet.
    for (int i = liegNr_list.size() - 1; i >= 0; --i)
    {
      if (nmbr.equals(liegNr_list.getValue(i)))
      {
        table.removeRow(i);
      }
    }
  }

  private void assignChildKindIds(ModelContext doc)
  {
    Enumeration kr = ((IFList) doc.findElement("K1_KINAM")).getEntries();
    Map nameMap = new HashMap();
    int i = 0;
    while (kr.hasMoreElements())
    {
      IFListElement element = (IFListElement) kr.nextElement();
      if (element != null)
      {
        // map each child's name to its row index
        nameMap.put(element.getCurrentValue(), i);
      }
      // The index also advances for null entries, so each map value stays the row position in
      // K1_KINAM and lines up with K1_KindID.
      ++i;
    }

    // IDs are read from this list at the positions held in nameMap; a duplicate child name maps to
    // its last row because HashMap.put overwrites.
    IFList idList = (IFList) doc.findElement("K1_KindID");

    // The same name-to-ID linking runs for the three child lists, each under its own index key for
    // ChildrenTableModelListener.
    assignKindIdsByName(doc, "K1_MinderName", "K1_MinderKindID", "minors",
        idList, nameMap);
    assignKindIdsByName(doc, "K1_VollName", "K1_VollKindID", "adults", idList,
        nameMap);
    assignKindIdsByName(doc, "K1_KrankKindName", "K1_KrankKindID",
        "childMedicalCare", idList, nameMap);
  }

  private void assignKindIdsByName(ModelContext doc, String namesId,
      String idsId, String indexId, IFList idList, Map nameMap)
  {
    IFList kn = (IFList) doc.findElement(namesId);
    // An empty name list is left untouched and nothing is registered.
    if (kn.size() <= 0)
    {
      return;
    }
    Enumeration kr = kn.getEntries();
    IFList ids = (IFList) doc.findElement(idsId);
    int i = 0;
    while (kr.hasMoreElements())
    {
      IFListElement element = (IFListElement) kr.nextElement();
      if (element != null)
      {
        // A name with no exact match among the children leaves the ID at position i unchanged.
        Integer index = ((Integer) nameMap.get(element.getCurrentValue()));
        if (index != null)
        {
          Object id = idList.getEntry(index).getCurrentValue();
          ids.setValue(id, i);
          // The copied ID is also registered under indexId at row i, so the listener's index
          // agrees with the list just written.
          ChildrenTableModelListener.addToIndex(indexId, id, i);
        }
      }
      ++i;
    }
  }

  /**
   * For each child row, keeps the paid-maintenance and received-maintenance details only when they
   * are still relevant for the tax year; otherwise the payee or payer, begin and end dates are
   * cleared. The amount columns are always cleared.
   */
  private void clearInvalidMaintenance(ModelContext doc)
  {
    IFList geb = (IFList) doc.findElement("K1_KIGEB");
    IFList makm_list = (IFList) doc.findElement("K1_KIUNTBEZ02");
    IFList me_list = (IFList) doc.findElement("K1_KIUNTADR");
    IFList mab_list = (IFList) doc.findElement("K1_KindBezahltUnterhaltBegin");
    IFList mah_list = (IFList) doc.findElement("K1_KindBezahltUnterhaltEnde");
    IFList maka_list = (IFList) doc.findElement("K1_VolljBezUnterhaltDez02");
    IFList erkm_list = (IFList) doc.findElement("K1_KIUNTERH02");
    IFList erme_list = (IFList) doc.findElement("K1_KindErhaltUnterhaltZahlender");
    IFList erab_list = (IFList) doc.findElement("K1_KindErhaltUnterhaltBegin");
    IFList erah_list = (IFList) doc.findElement("K1_KindErhaltUnterhaltEnde");
    IFList makap_list = (IFList) doc.findElement("K1_VolljErhUnterhaltDez02");

    // Both bounds fall in the year the child turns 18, e.g. 1 Jan 1993 and 31 Dec 1993 for 2011.
    Calendar minBirth = new GregorianCalendar(taxYear - 18, Calendar.JANUARY,
        1);
    Calendar maxBirth = new GregorianCalendar(taxYear - 18, Calendar.DECEMBER,
        31);
    Calendar start = new GregorianCalendar(taxYear, Calendar.JANUARY, 1);

    for (int i = 0; i < makm_list.size(); ++i)
    {
      Calendar birth = (Calendar) geb.getValue(i);
      Calendar mab = (Calendar) mab_list.getValue(i);
      Calendar mah = (Calendar) mah_list.getValue(i);
      // Kept when a begin date exists, the end date is not before 1 Jan of the tax year
      // (Calendar.after returns false for null, so a missing end counts as ongoing) and either
      // amount flag is positive. Example: begin 1 Mar 2010, end 31 Dec 2010 gives start.after(end)
      // true, so the row is cleared.
      if (mab != null
          && !start.after(mah)
          && (BooleanUtil.toLong(makm_list.getValue(i)) > 0 || BooleanUtil
              .toLong(maka_list.getValue(i)) > 0))
      {
        // age range checks; their results are not used
        minBirth.before(birth);
        maxBirth.after(birth);
      }
      else
      {
        // nullify the address because there's no amount paid so we don't need
        // it anyway.
        me_list.setValue(null, i);
        mab_list.setValue(null, i);
        mah_list.setValue(null, i);
      }
      // The amount values are cleared for every row, whether or not the details were kept.
      makm_list.setValue(null, i);
      maka_list.setValue(null, i);

      Calendar erab = (Calendar) erab_list.getValue(i);
      Calendar erah = (Calendar) erah_list.getValue(i);
      // Same rule for maintenance received, using the received-side begin, end and amount columns.
      if (erab != null
          && !start.after(erah)
          && (BooleanUtil.toLong(erkm_list.getValue(i)) > 0 || BooleanUtil
              .toLong(makap_list.getValue(i)) > 0))
      {
        // age range checks; their results are not used
        minBirth.before(birth);
        maxBirth.after(birth);
      }
      else
      {
        // nullify the payer because there's no amount received so we don't
        // need it anyway.
        erme_list.setValue(null, i);
        erab_list.setValue(null, i);
        erah_list.setValue(null, i);
      }
      erkm_list.setValue(null, i);
      makap_list.setValue(null, i);
    }
  }

  /**
   * The steps run in this order: disposed properties are removed before setBaukreditInterestFlag,
   * so only the remaining parcel rows get the flag. Child IDs are assigned before the maintenance
   * rows are cleaned.
   */
  public void postImportProcess(DocumentImportNode importContext)
  {
    IFDocumentModel sourceDoc = importContext.getSourceModel();
    XmlDocumentModel doc = importContext.getTargetTree();

    applyEFFirstAddressing(doc);

    Personalien.fillDerivedFields(doc);
    // Needs the source model, because income is read from the source while sale dates are read
    // from the target.
    resetDisposedProperties(sourceDoc, doc);

    // Securities rows are rewritten and recalculated before the totals and bank data are derived.
    importWX2Table(sourceDoc, doc);
    setBaukreditInterestFlag(doc);
    computeGlbTotals(sourceDoc, doc);
    prettyPrintIban(sourceDoc, doc);
    assignChildKindIds(doc);
    clearInvalidMaintenance(doc);
    flagAlimonyReceivedOrPaid(doc);
    zeroTaxValueForYear(doc);
    fillBankFromIban(doc);
    flagPartnershipParticipation(doc);

    // replace the 9-character suffix of the source file name with this
    // document type's extension
    final FileStorageItem sourceItem = (FileStorageItem) importContext
        .getSourceModel().getStorageItem();
    String fileName = sourceItem.getFile().getName();
    if (fileName != null)
    {
      // Drops the last 9 characters of the source name, e.g. a 20-character name keeps its first
      // 11, and appends the configured extension. The name must therefore be at least 9 characters
      // long.
      String oldFilename = fileName.substring(0, fileName.length() - 9);
      String newFilename = oldFilename
          + ((FormsDocument) doc).getConfigValue("doctype.extension");
      DocumentApplication app = (DocumentApplication) doc.getApplication();
      // The new file is placed in the application's default import folder.
      String casemanagerpathname = app.getDefaultImportPath();
      // the new document takes the item of that file, told its type as a
      // chosen new file is
      StorageItem docStoreItem = app.getStorage(DocumentApplication.DOCUMENT_STORAGE)
          .getItem(new File(casemanagerpathname, newFilename).getPath());
      // A desktop storage item is told the document type, as it would be for a newly chosen file.
      if (docStoreItem instanceof FormsDesktopStorageItem)
      {
        ((FormsDesktopStorageItem) docStoreItem).setDoctype(((FormsDocument) doc).getDocType());
      }
      // A failure to attach the storage item is only logged; the import result stays in memory.
      try
      {
        ((FormsDocument) doc).setStorageItem(docStoreItem);
      }
      catch (IOException e)
      {
        ErrorLog.log(e);
      }
    }

  }

  /**
   * Only a value equal to Boolean.TRUE switches the addressing; null or any other value leaves it
   * as imported.
   */
  private void applyEFFirstAddressing(ModelContext doc)
  {
    // when the EF-first flag is set, switch the addressing to option 2
    if (Boolean.TRUE.equals(doc.getValue("K1_EFZuerst00")))
    {
      doc.findElement("K1_Adressierung").setValue2(2L);
    }
  }

  public void preImportProcess(DocumentImportNode importContext)
  {
    // do nothing
  }

  /**
   * Works only on the target table: it first recalculates each row, then marks the summed columns
   * that should show imported values.
   */
  private void importWX2Table(ModelContext doc, ModelContext doc2)
  {
    IFTableModel table = (IFTableModel) doc2.findElement("WX2_TABLE");
    importPwvRows(table, "WX2_");
    importWX2Columns(table, SZnPWVData.SUMMED_PROPERTIES);
  }

  /**
   * Both tables are compacted before the results are combined, so a true result for one does not
   * stop the other from being compacted.
   */
  private void flagAlimonyReceivedOrPaid(ModelContext doc)
  {
    IFTableModel erh = (IFTableModel) doc.findElement("AU1_ErhaltenTable");
    IFTableModel bez = (IFTableModel) doc.findElement("AU1_BezahltTable");
    boolean bezr = compactRows(bez);
    boolean erhr = compactRows(erh);
    if (bezr || erhr)
    {
      doc.putAttribute("HatAlimenteErhaltenBezahlt", Boolean.TRUE);
    }
  }

  /**
   * Move filled rows to the top; return whether there are filled rows
   */
  private boolean compactRows(IFTableModel table)
  {
    // First pass: each empty row i is filled by swapping up the next filled row below it. Example:
    // rows [empty, A, empty, B] become [A, empty, empty, B], then [A, B, empty, empty].
    int minRow = table.getMinimumRowCount();
    int numRows = table.getRowCount();
    boolean atLeastOneRowIsFilled = false;
    for (int i = 0; i < numRows; ++i)
    {
      if (table.rowEmpty(i))
      {
        for (int j = i + 1; j < table.getRowCount(); ++j)
        {
          if (!table.rowEmpty(j))
          {
            swapRows(table, j, i);
            atLeastOneRowIsFilled = true;
            break;
          }
        }
      }
      else
      {
        atLeastOneRowIsFilled = true;
      }
    }
    // Second pass removes trailing empty rows from the bottom but never goes below the table's
    // minimum row count. With a minimum of 2 the example above ends as [A, B].
    for (int i = table.getRowCount() - 1; i > minRow - 1; --i)
    {
      if (table.rowEmpty(i))
      {
        table.removeRow(i);
      }
    }
    return atLeastOneRowIsFilled;
  }

  /**
   * Exchanges every column value of rows r1 and r2 through a temporary, so the two rows trade
   * their whole contents.
   */
  private void swapRows(IFTableModel table, int r1, int r2)
  {
    int numCols = table.getColumnCount();
    Object x = null;
    for (int i = 0; i < numCols; ++i)
    {
      x = table.getValue(r1, i);
      table.setValue(r1, i, table.getValue(r2, i));
      table.setValue(r2, i, x);
    }
  }

  /**
   * Reads the IBAN from the source document and stores the formatted form in the target;
   * IbanNumberField.formatIban decides the result for null.
   */
  private void prettyPrintIban(ModelContext doc, ModelContext doc2)
  {
    String iban = (String) doc.getValue("W1_IBANNR");
    iban = IbanNumberField.formatIban(iban);
    doc2.putAttribute("W1_IBANNRPrettyPrint", iban);
  }

  // if engaged in any partnerships, set this property in the document
  private void flagPartnershipParticipation(ModelContext doc)
  {
    IFTableModel e1KommanditTable = (IFTableModel) doc
        .findElement("E1_KommanditTable");
    // Counts the table rows beyond the working rows; a positive difference sets the partnership
    // attribute.
    int hiddenRows = e1KommanditTable.getRowCount()
        - e1KommanditTable.getWorkingRowCount();
    if (hiddenRows > 0)
    {
      doc.putAttribute("IstBeteiligtKollektivGesell",
          Boolean.TRUE);
    }
  }

  /**
   * Load every row of the table, mark it as imported, adjust its type and
   * category, recalculate it and write it back.
   * 
   * @param model
   * @param prefix
   */
  private void importPwvRows(IFTableModel model, String prefix)
  {
    // One connection to the price list of the tax year is shared by every row and closed in the
    // finally block.
    Connection c = KurslisteQueries
        .openConnection(String.valueOf(taxYear));
    try
    {
      int numrows = model.getRowCount();
      for (int i = 0; i < numrows; ++i)
      {
        // A fresh data object is made per row, so no value carries over from one row to the next.
        SZnPWVData pwv = new SZnPWVData(taxYear, c);
        pwv.loadFromModel(model, i, prefix);
        pwv.setValue("Imported", Boolean.TRUE);
        // Code S is imported as P, and valor kinds PA and PG are imported as TB, before
        // recalculation.
        if ("S".equals(pwv.getCode()))
        {
          pwv.setCode("P");
        }
        if ("PA".equals(pwv.getValorKind()) || "PG".equals(pwv.getValorKind()))
        {
          pwv.setValorKind("TB");
        }
        // The row is marked calculated and recalculated with the adjusted codes, then written back
        // at the same row index and prefix.
        pwv.setCalculated(true);
        pwv.recalculate();
        pwv.storeToModel(model, i, prefix);
      }
    }
    finally
    {
      // An error while closing is logged, so it does not replace an exception thrown by the loop.
      if (c != null)
      {
        try
        {
          c.close();
        }
        catch (SQLException e)
        {
          ErrorLog.log(e);
        }
      }
    }
  }

  /**
   * Mark every given column as imported whose value is empty and for which an
   * imported value exists.
   * 
   * @param model
   * @param columns
   */
  private void importWX2Columns(IFTableModel model, String[] columns)
  {
    Connection c = KurslisteQueries
        .openConnection(String.valueOf(taxYear));
    try
    {
      String prefix = "WX2_";
      int numrows = model.getRowCount();
      for (int i = 0; i < numrows; ++i)
      {
        SZnPWVData pwv = new SZnPWVData(taxYear, c);
        pwv.loadFromModel(model, i, prefix);
        for (int j = 0; j < columns.length; ++j)
        {
          final String cname = columns[j];
          // A cell is flagged only when the field is visible, has no own value and has an imported
          // value to show instead.
          if (pwv.isFieldVisible(cname) && isEmptyValue(pwv.getValue(cname))
              && (pwv.getImportedValue(cname) != null))
          {
            model.setImported(i, model.getColumnIndex(prefix + cname),
                true);
          }
        }
      }
    }
    finally
    {
      try
      {
        if (c != null)
        {
          c.close();
        }
      }
      catch (SQLException e)
      {
        ErrorLog.log(e);
      }
    }
  }

  /**
   * Treats null or an empty Hashtable as empty; any other object, including a zero number, counts
   * as filled.
   */
  private boolean isEmptyValue(Object val)
  {
    if (val == null)
    {
      return true;
    }
    if (val instanceof Hashtable)
    {
      return ((Hashtable) val).isEmpty();
    }
    return false;
  }

  /**
   * Zero the ertrag of liegenschaften sold up to the tax year and remove
   * liegenschaften that have no ertrag.
   * 
   * @param sourcedoc
   * @param targetdoc
   */
  private void resetDisposedProperties(ModelContext sourcedoc, ModelContext targetdoc)
  {
    // With either document missing, no property is changed.
    if (sourcedoc == null || targetdoc == null)
    {
      return;
    }
    FormNode sourceLiegenschaften = (FormNode) sourcedoc
        .findElement(formId);
    FormNode targetLiegenschaften = (FormNode) targetdoc
        .findElement(formId);

    FormsetNode field = targetLiegenschaften.getParentForm();
    // Walks instances from last to first, so removing instance i does not shift the indices still
    // to be visited.
    for (int i = sourceLiegenschaften.getInstanceCount() - 1; i >= 0; --i)
    {
      // Income is read from the source document at instance i.
      Number ertrag = (Number) sourcedoc.getValue(ModelUtils
          .replaceIndex("F5E1.._STEUER02", i));
      // has ertrag
      if (ertrag != null && ertrag.longValue() > 0)
      {
        Calendar vDate = (Calendar) targetdoc.getValue(ModelUtils
            .replaceIndex("F5E1.._VeraeusserungDat", i));
        // Example: income 5000 and a sale date in 2010 with taxYear 2011 set the target income to
        // 0. A sale in 2012 or no sale date leaves it unchanged.
        if (vDate != null && vDate.get(Calendar.YEAR) <= taxYear)
        {
          // sold up to the tax year: null out ertrag
          targetdoc.putAttribute(ModelUtils
              .replaceIndex("F5E1.._STEUER02", i), new Integer(0));
        }
      }
      else
      // does not have ertrag
      {
        // remove privgrund items
        removeRowsByLiegNr(i+1, targetdoc);
        // remove liegenschaft
        field.removeInstance(FormNode.appendIndex(formId, i));
      }
    }
  }

  /**
   * Add zugaenge and aufwertung to wert anf. and subtract abgaenge and
   * absabz.
   * 
   * @param sourcedoc
   * @param targetdoc
   */
  private void computeGlbTotals(ModelContext sourcedoc, ModelContext targetdoc)
  {
    FormNode alGroup = (FormNode) sourcedoc.findElement("F102");
    int icount = alGroup.getInstanceCount();
    for (int i = 0; i < icount; ++i)
    {
      // Builds the name prefix of instance i, to which each field suffix is appended.
      String cbn = ModelUtils.replaceIndex("F102..", "..", i);
      IFList glbwertanfang = (IFList) sourcedoc.findElement(cbn
          + "_GLBWERTANFANG02");
      IFList glzugaenge = (IFList) sourcedoc.findElement(cbn + "_GLZUGAENGE02");
      IFList glaufwertung = (IFList) sourcedoc.findElement(cbn
          + "_GLAUFWERTUNG02");
      IFList glabgaenge = (IFList) sourcedoc.findElement(cbn + "_GLABGAENGE02");
      IFList glabsabz = (IFList) sourcedoc.findElement(cbn + "_GLABSABZ02");

      IFList targetGlbwertanfang = (IFList) targetdoc.findElement(cbn
          + "_GLBWERTANFANG02");

      // The target start value is start + additions + revaluation − disposals − depreciation from
      // the source, e.g. 1000 + 200 + 50 − 100 − 30 = 1120. The loop runs for the length of the
      // start-value list, and the other lists are read at the same index.
      for (int j = 0; j < glbwertanfang.size(); ++j)
      {
        Number val = (Number) glbwertanfang.getValue(j);
        val = BooleanUtil.sum(new Number[] { val,
            (Number) glzugaenge.getValue(j),
            (Number) glaufwertung.getValue(j) });
        val = BooleanUtil.subtract(val, glabgaenge.getValue(j));
        val = BooleanUtil.subtract(val, glabsabz.getValue(j));
        targetGlbwertanfang.setValue(val, j);
      }

    }
  }

  /**
   * Set all privgrund/baukredit to checked
   * 
   * @param doc
   */
  private void setBaukreditInterestFlag(ModelContext doc)
  {
    IFTableModel table = (IFTableModel) doc.findElement("F31_PRIVGRUND");
    int column = table.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen");
    int rows = table.getRowCount();
    for (int i = 0; i < rows; ++i)
    {
      // Only non-empty rows get the flag, so empty rows stay empty and can still be compacted or
      // removed.
      if (!table.rowEmpty(i))
      {
        table.setValue(i, column, new Boolean(true));
      }
    }
  }

  private void zeroTaxValueForYear(ModelContext doc)
  {
    // For each non-empty row whose year column equals taxYear as a Long and whose K4_LR is not
    // Boolean.TRUE, the tax value is set to 0.
    IFTableModel table = (IFTableModel) doc.findElement("ZK41T");
    int yColumn = table.getColumnIndex("K4_LRBJ");
    int sColumn = table.getColumnIndex("K4_LR");
    int tColumn = table.getColumnIndex("K4_LR_Steuerwert02");
    int rows = table.getRowCount();
    for (int i = 0; i < rows; ++i)
    {
      if (!table.rowEmpty(i))
      {
        Long year = new Long(taxYear);
        if (year.equals(table.getValue(i, yColumn)))
        {
          if (!Boolean.TRUE.equals(table.getValue(i, sColumn)))
          {
            table.setValue(i, tColumn, new Integer(0));
          }
        }
      }
    }
  }

  /**
   * Validates the IBAN's clearing number against the clearing database and fills in the bank name
   * and account number. When the clearing number is not found, the IBAN is cleared instead.
   */
  private void fillBankFromIban(ModelContext doc)
  {
    String iban = (String) doc.getValue("W1_IBANNR");
    if (iban != null)
    {
      // Characters 4 to 8 hold the clearing number; converting to int drops leading zeros, e.g.
      // "00123" becomes 123.
      String bankcode = iban.substring(4, 9);
      int bankclearing = Integer.valueOf(bankcode).intValue();
      String sqlBankQuery = "SELECT CLEARING_NR FROM CLEARING_VERZ WHERE CLEARING_NR = '{0}'";
      Connection db = ClearingQueries.openConnection();
      // Without a database connection the IBAN and bank fields are left as imported.
      if (db != null)
      {
        try
        {
          ResultSet rs = db.createStatement().executeQuery(
              StringUtils.format(sqlBankQuery, new String[] { String
                  .valueOf(bankclearing) }));
          if (!rs.next())
          {
            doc.putAttribute("W1_IBANNR", null);
          }
          else
          {
            if (iban != null)
            {
              doc.putAttribute("W1_IBANBankName", ClearingQueries.findBankName(
                  db, bankcode));
              // The rest of the IBAN from character 9 onward is the account number with its
              // leading zeros stripped, e.g. "000000456789" becomes "456789".
              String accnr = iban.substring(9);
              while (accnr.startsWith("0"))
              {
                accnr = accnr.substring(1);
              }
              doc.putAttribute("W1_IBANKontoNr", accnr);
            }
          }
          db.close();
        }
        catch (SQLException e)
        {
          ErrorLog.log(e);
        }
      }
    }
  }

}
