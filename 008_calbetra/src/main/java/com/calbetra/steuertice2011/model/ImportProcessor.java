/*
 * Adjusts the model after a document import. postImportProcess runs three steps on the import's
 * target tree, in this order. First it recalculates the imported securities list against the 2011
 * price-list database. Next it pads the note column of two tables to their row count. Last it maps
 * a merged commune to its current code. preImportProcess does nothing.
 */
package com.calbetra.steuertice2011.model;

import com.calbetra.dom.TableNode;
import com.calbetra.forms.imports.DocumentImportNode;
import com.calbetra.forms.imports.IFExtraImportProcessor;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.steuertinp2011.dialogs.wertschriften.TIWVData;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.tijp.support.FusioneMapper;
import com.calbetra.util.Log;

import java.sql.Connection;
import java.sql.SQLException;

public class ImportProcessor implements IFExtraImportProcessor {

    /*
     * (non-Javadoc)
     *
     * @see com.calbetra.forms.imports.IFExtraImportProcessor#preImportProcess(com.calbetra.forms.imports.DocumentImportNode)
     */
    public void preImportProcess(DocumentImportNode nd) {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.calbetra.forms.imports.IFExtraImportProcessor#postImportProcess(com.calbetra.forms.imports.DocumentImportNode)
     */
    public void postImportProcess(DocumentImportNode nd) {
        processSecurityList(nd);

        ModelContext sctx = nd.getTargetTree();
        // Both tables must exist in the target tree, since padTableColumn uses the lookup result
        // without a check.
        padTableColumn("F204_TableParte", sctx);
        padTableColumn("F51TAB1", sctx);

        // translate merged commune to new code
        String gemeinde = "";
        if (sctx != null) {
            gemeinde = (String) sctx.getTempValue("Gemeinde");
        }
        // The commune is replaced only when FusioneMapper returns a non-empty code for the tax
        // year; otherwise the imported value stays.
        if (gemeinde != null && !"".equals(gemeinde)) {
            String gu = FusioneMapper.translate(gemeinde, DocumentSupport.TAX_YEAR);
            if (gu != null && !"".equals(gu)) {
                sctx.setTempValue("Gemeinde", gu);
            }
        }
    }

    /**
     * Appends empty entries to the note column until it has as many entries as column 0. For
     * example, 5 rows with 3 notes get 2 entries added. If the notes already match or outnumber
     * the rows, cnt is zero or negative and nothing changes.
     */
    private void padTableColumn(String name, ModelContext sctx) {
        TableNode tbl = (TableNode) sctx.findElement(name);
        IFList col0 = tbl.getColumn(0);
        IFList colNote = tbl.getColumn(tbl.getColumnIndex("note"));
        int cnt = col0.size() - colNote.size();
        for (int i = 0; i < cnt; i++) {
            // add as many as needed
            colNote.addEmptyEntry();
        }
    }

    /**
     * Runs only when the 'Elenco titoli' import category was chosen. Each WX_Table row is read
     * into a fresh TIWVData bound to the price-list connection. Valor kinds QP, QS and QN become
     * AZ, and the row is recalculated and written back under the same WX_ prefix.
     */
    private void processSecurityList(DocumentImportNode nd) {
        ModelContext sctx = nd.getTargetTree();
        Connection dbCon = null;
        if (nd.isCategoryChosen("Elenco titoli")) {
            dbCon = KurslisteDb.openKursliste(String.valueOf(DocumentSupport.TAX_YEAR));
            try {
                IFTableModel WX = (IFTableModel) sctx.findElement("WX_Table");
                int ncnt = WX.getRowCount();
                for (int i = 0; i < ncnt; i++) {
                    TIWVData entity = new TIWVData(DocumentSupport.TAX_YEAR, dbCon);
                    entity.readFromModel(WX, i, "WX_");
                    if ("QP".equals(entity.getValorKind()) || "QS".equals(entity.getValorKind()) ||
                        "QN".equals(entity.getValorKind())) {
                        entity.setValorKind("AZ");
                    }
                    entity.recalculate();
                    entity.writeToModel(WX, i, "WX_");
                }
            } finally {
                // The connection is closed in finally, so it is released even if a row fails. A
                // close error is only logged.
                try {
                    if (dbCon != null) {
                        dbCon.close();
                    }
                } catch (SQLException se1) {
                    Log.errorThrowable(se1);
                }
            }
        }
    }

}
