/*
 * Adjusts the freshly imported model after a document import; nothing is done before it.
 * Afterwards the securities in WX_Table are recalculated through a KurslisteDb connection for 2012
 * when their category was imported, the note columns of two tables are padded to the length of
 * their first column, and the temporary "Gemeinde" value is replaced by the name FusioneMapper
 * gives for VERSION_YEAR.
 */
package com.calbetra.steuertice2012.model;

import com.calbetra.dom.TableNode;
import com.calbetra.util.Log;
import com.calbetra.forms.imports.IFExtraImportProcessor;
import com.calbetra.forms.imports.DocumentImportNode;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.steuertinp2012.dialogs.wertschriften.TIWVData;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.tijp.support.FusioneMapper;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Special processings for the import.
 */
public class ImportProcessor implements IFExtraImportProcessor {
  
  public void preImportProcess(DocumentImportNode importNode) {
    // no implementation
  }

  /**
   * Securities are processed first; padding and community mapping then work on the same target
   * tree of the import node.
   */
  public void postImportProcess(DocumentImportNode importNode) {
    processSecurityTitles(importNode);
    ModelContext context = importNode.getTargetTree();
    padNoteColumn("F204_TableParte", context);
    padNoteColumn("F51TAB1", context);
    
    // map possible fusions
    String community = "";  
    if (context != null) {
      // The temp value is cast to String and may be null, which the following test treats like an
      // empty name.
      community = (String) context.getTempValue("Gemeinde");
    }
    if (community != null && !"".equals(community)) {
      // If the translation yields null or an empty string, the imported name is kept unchanged.
      String mappedCommunity = FusioneMapper.translate(community, DocumentSupport.VERSION_YEAR);
      if (mappedCommunity != null && !"".equals(mappedCommunity)) {
        context.setTempValue("Gemeinde", mappedCommunity);
      }
    }
  }
  // fill empty note fields (note fields not existing in the tables)
  private void padNoteColumn(String tableName, ModelContext context)
  {
    // Column 0 defines the row count and the note column gets empty entries appended until it
    // matches. Example: 5 rows and 3 notes give diff 2, so two empty entries are added; a note
    // column that is already as long or longer gives diff 0 or less and is left alone.
    TableNode table = (TableNode)context.findElement(tableName);
    IFList firstCol = table.getColumn(0);
    IFList noteField = table.getColumn(table.getColumnIndex("note"));
    int diff = firstCol.size() - noteField.size();
    for (int i = 0; i < diff; i++)
      noteField.addEmptyEntry();
  }
  // Recalculate the securities of the table WX_Table
  private void processSecurityTitles(DocumentImportNode importNode)
  {
    ModelContext context = importNode.getTargetTree();
    // Runs only when the "Elenco titoli" category was chosen for the import; otherwise the table
    // stays as imported.
    if (importNode.isCategoryChosen("Elenco titoli")) {
      // open connection
      Connection conn = KurslisteDb.openKursliste(String.valueOf(2012));
      // The finally block closes the connection whether the loop finishes or throws.
      try {
        // open WertschriftenTable in the model
        IFTableModel tableModel =
            (IFTableModel) context.findElement("WX_Table");
          // go through all securities
          for (int i = 0, count = tableModel.getRowCount(); i < count; i++) {
            // A fresh TIWVData per row, all sharing the one open connection.
            TIWVData wertschrift =
                new TIWVData(2012, conn);
            wertschrift.readFromModel(tableModel, i, "WX_");
            // Kinds QP, QS and QN are rewritten to AZ before recalculation, so a QS row is
            // recalculated and stored as AZ.
            if ("QP".equals(wertschrift.getValorKind()) || "QS".equals(wertschrift.getValorKind()) || "QN".equals(wertschrift.getValorKind())) {
              wertschrift.setValorKind("AZ");
            }
            // Reading, recalculating and committing all use row i and the prefix WX_, so each row
            // is written back to the row it came from.
            wertschrift.recalculate();
            // write back
            wertschrift.commitTableValue(tableModel, i, "WX_");
          }
      }
      finally {
        // close connection
        try {
          // A failing close is logged and not rethrown, so it cannot replace an exception raised
          // by the loop.
          if (conn != null) conn.close();
        } catch (SQLException e) {
          Log.errorThrowable(e);
        }
      }
    }
  }
  
}
