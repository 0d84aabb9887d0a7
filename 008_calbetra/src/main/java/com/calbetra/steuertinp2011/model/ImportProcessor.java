/*
 * Runs fix-ups on a document after import; the pre-import hook does nothing. postImportProcess
 * first recalculates every row of the securities table against the Kursliste database opened for
 * 2011. It then pads the note column of seven tables to the length of their first column. Finally
 * it maps the municipality in F11_Gemeinde through FusioneMapper for 2011.
 */
package com.calbetra.steuertinp2011.model;

import com.calbetra.dom.TableNode;
import com.calbetra.util.Log;
import com.calbetra.forms.imports.IFExtraImportProcessor;
import com.calbetra.forms.imports.DocumentImportNode;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.steuertinp2011.dialogs.wertschriften.TIWVData;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.tijp.support.FusioneMapper;

import java.sql.Connection;
import java.sql.SQLException;

public class ImportProcessor implements IFExtraImportProcessor {

    /**
     * @see com.calbetra.forms.imports.IFExtraImportProcessor#preImportProcess(DocumentImportNode)
     */
    public void preImportProcess(DocumentImportNode mapNode) {
    }

    /**
     * @see com.calbetra.forms.imports.IFExtraImportProcessor#postImportProcess(DocumentImportNode)
     */
    public void postImportProcess(DocumentImportNode mapNode) {
    	// The securities rows are rewritten in the import's target tree itself, before any padding
    	// happens.
    	processSecuritiesRows(mapNode);

        ModelContext tree = mapNode.getTargetTree();
    	
    	// Each table id must resolve to a TableNode that has a column named note, because
    	// padNoteColumn casts the node and reads its columns without null checks.
    	padNoteColumn("F11OV1TAB", tree);
    	padNoteColumn("F11OV2TAB", tree);
    	padNoteColumn("F13OV151Tab", tree);
    	padNoteColumn("F13OV152Tab", tree);
    	padNoteColumn("F13OV153Tab", tree);
    	padNoteColumn("F13OV154Tab", tree);
    	padNoteColumn("F51TAB1", tree);
    	
    	// comune starts empty, so with a null tree the translation below is skipped. A null temp
    	// value is also caught by the test at the next step.
    	String comune = "";
        if (tree != null) {
            comune = (String)tree.getTempValue("F11_Gemeinde");
        }
        
    	if (comune != null && !"".equals(comune)) {
    		// conversion fusioni comuni
    		String newcomune = FusioneMapper.translate(comune, 2011);
    		// The mapped name is written back only when it is non-empty, so a municipality the
    		// mapper doesn't know keeps its imported value.
    		if (newcomune != null && !"".equals(newcomune)) {
                tree.setTempValue("F11_Gemeinde", newcomune);
    		}
    	}
    }
    
    /**
     * Example: with 5 entries in the first column and 3 in the note column, two empty note entries
     * are appended.
     */
    private void padNoteColumn(String tableId, ModelContext context) {
        TableNode table = (TableNode)context.findElement(tableId);
        
        IFList firstColumn = table.getColumn(0);
        IFList noteColumn = table.getColumn(table.getColumnIndex("note"));
        
        // If the note column is already longer, the count is negative, the loop does not run and
        // nothing is removed.
        int entriesToAdd = firstColumn.size() - noteColumn.size();
        for (int i = 0; i < entriesToAdd; ++i) {
        	noteColumn.addEmptyEntry();
        }
    }

    
    /**
     * Each row is read into a TIWVData with column prefix WX_, recalculated, and written back to
     * the same row with the same prefix.
     */
    private void processSecuritiesRows(DocumentImportNode mapNode) {
        ModelContext mc = mapNode.getTargetTree();
        
        // The connection is opened before the try, so the finally block closes whatever was
        // opened, including when a row fails.
        Connection kursliste = KurslisteDb.openKursliste(String.valueOf(2011));
        try {
            // Table is an IFTableModel
            IFTableModel wsTable = (IFTableModel)mc.findElement("WX_Table");
            int rows = wsTable.getRowCount();

            // for each row in the securities table...
            for(int iwn = 0; iwn < rows; iwn++) {
                
                TIWVData wn = new TIWVData(2011, kursliste);
                wn.readFromModel(wsTable, iwn, "WX_");
                
                // Kinds QP, QS and QN are rewritten to AZ before recalculate, so the recalculation
                // and the written row use AZ.
                if("QP".equals(wn.getValorKind()) || 
                        "QS".equals(wn.getValorKind()) || 
                        "QN".equals(wn.getValorKind())) {
                    wn.setValorKind("AZ");
                }
                wn.recalculate();
                wn.writeToModel(wsTable, iwn, "WX_");
            }
        } finally {
            try {
                if(kursliste != null)
                    kursliste.close();
            } catch(SQLException e) {
                // A failure while closing is only logged and not rethrown, so the rest of
                // postImportProcess still runs.
                Log.errorThrowable(e);
            }
        }

    }
}
