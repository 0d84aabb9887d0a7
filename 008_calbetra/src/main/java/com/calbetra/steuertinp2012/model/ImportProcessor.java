/*
 * Adjusts the target model after a document import, in a fixed order set by postImportProcess.
 * First it recalculates every securities row against the price-list database of the tax year, then
 * it pads the note columns of the overview tables. Next it translates the imported municipality,
 * and last it rewrites the child ids in the external care lists so they point to the imported
 * children. All steps work on the target tree; only the child remapping also reads the source
 * model.
 */
package com.calbetra.steuertinp2012.model;

import com.calbetra.dom.TableNode;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.forms.imports.DocumentImportNode;
import com.calbetra.forms.imports.IFExtraImportProcessor;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelContext;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.steuertinp2012.dialogs.wertschriften.TIWVData;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.tijp.support.FusioneMapper;
import com.calbetra.util.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ImportProcessor implements IFExtraImportProcessor
{
    /* (non-Javadoc)
     * @see com.calbetra.forms.imports.IFExtraImportProcessor#postImportProcess(com.calbetra.forms.imports.DocumentImportNode)
     */
    public void postImportProcess(DocumentImportNode node)
    {
        IFDocumentModel sourceDoc = node.getSourceModel();
        XmlDocumentModel targetDoc = node.getTargetTree();
        importSecuritiesTable(node);
        padOverviewTables( targetDoc );
        normalizeMunicipality( targetDoc );
        remapChildIds( sourceDoc, targetDoc );
    }

    private void importSecuritiesTable(DocumentImportNode node)
    {
        ModelContext ctx = node.getTargetTree();
        // One connection serves every row and is closed in the finally block even if a row fails;
        // a SQLException on close is only logged.
        Connection con = KurslisteDb.openKursliste( String.valueOf(DocumentSupport.TAX_YEAR) );
        try
        {
            IFTableModel tm = (IFTableModel)ctx.findElement( "WX_Table" );
            int rowCnt = tm.getRowCount();
            for( int i=0; i<rowCnt; i++ )
            {
                // Each row gets its own TIWVData bound to the shared connection. It reads the
                // WX_-prefixed columns of row i, is recalculated after the kind mapping, and is
                // written back to the same row.
                TIWVData wvData = new TIWVData( DocumentSupport.TAX_YEAR, con ); 
                wvData.readFromModel( tm, i, "WX_" );
                // map the position types QP, QS and QN to AZ
                if ("QP".equals(wvData.getValorKind())
                      || "QS".equals(wvData.getValorKind())
                      || "QN".equals(wvData.getValorKind()) )
                    wvData.setValorKind("AZ");
                wvData.recalculate();
                wvData.commitTableValue( tm, i, "WX_" );
            }            
        }
        finally
        {
            try
            {
                if( con != null )
                    con.close();
            }
            catch( SQLException e )
            {
                Log.errorThrowable( e );
            }    
        }        
    }
    
    private void padOverviewTables(ModelContext targetCtx)
    {
        padNoteColumn( "F11OV1TAB", targetCtx );
        padNoteColumn( "F11OV2TAB", targetCtx );
        padNoteColumn( "F13OV151Tab", targetCtx );
        padNoteColumn( "F13OV152Tab", targetCtx );
        padNoteColumn( "F13OV153Tab", targetCtx );
        padNoteColumn( "F13OV154Tab", targetCtx );
        padNoteColumn( "F51TAB1", targetCtx );
    }
    
    /**
     * Appends empty entries to the column named note until it is as long as column 0. If note is
     * already as long or longer, diff is zero or negative and nothing changes. Example: 5 rows in
     * column 0 and 3 notes add 2 empty notes. Each listed table and its note column must exist in
     * the target.
     */
    private void padNoteColumn( String tableName, ModelContext targetCtx )
    {
        TableNode tn = (TableNode)targetCtx.findElement( tableName );
        IFList structColumn = tn.getColumn( 0 );
        IFList noteColumn = tn.getColumn( tn.getColumnIndex("note") );        
        int diff = structColumn.size() - noteColumn.size();
        for( int i=0; i<diff; i++ )
            noteColumn.addEmptyEntry();
    }
    
    /**
     * Replaces F11_Gemeinde with the name FusioneMapper.translate returns for TAX_YEAR. A null or
     * empty imported value, or a null or empty translation, leaves the field unchanged.
     */
    private void normalizeMunicipality(ModelContext targetCtx)
    {        
        String imported_municipality = "";
        if( targetCtx != null )
        {
            imported_municipality =
                (String)targetCtx.getTempValue( "F11_Gemeinde" );
        }
        if(    imported_municipality != null
            && "".equals(imported_municipality) == false )
        {            
            String fusioned_municipality = FusioneMapper.translate( imported_municipality, DocumentSupport.TAX_YEAR );
            if( fusioned_municipality != null && "".equals( fusioned_municipality) == false )
                targetCtx.setTempValue( "F11_Gemeinde", fusioned_municipality);            
        }
    }
    
    /**
     * Replaces the child ids referenced in the external care lists of the target
     * by the ids of the imported children and marks these children as externally cared for.
     * 
     * @param sourceCtx
     * @param targetCtx
     */
    private void remapChildIds(ModelContext sourceCtx, ModelContext targetCtx)
    {
        // firstly, we determine if all children were imported...
        IFList kids_id_list_src = (IFList)sourceCtx.findElement("F11_KiId");
        IFList kids_fremdbetreut_tgt = (IFList)targetCtx.findElement("F11_KiFremdbetreut");        
        IFList kids_id_list_tgt = (IFList)targetCtx.findElement("F11_KiId");
        // Entries of F11_KiId are matched by position between source and target, so differing
        // sizes abort the whole remapping and leave the care lists and HatFremdbetreuung
        // unchanged.
        if( kids_id_list_src.size() != kids_id_list_tgt.size() )
        {
            Log.error("Not all children were imported! Remapping failed");
            return;
        }

        // id_km_id_tgt maps each source child id to the target id at the same position, and
        // id_tgt_idx_islam maps that target id to its position; a repeated source id keeps its
        // last mapping. Example: source ids A,B and target ids X,Y give A→X, B→Y, X→0 and Y→1.
        Map<String,String> id_km_id_tgt = new HashMap<String,String>(); 
        Map<String,Integer> id_tgt_idx_islam = new HashMap<String,Integer>();
        Set<Integer> idx_islam = new HashSet<Integer>();

        int kids_cnt = kids_id_list_src.size();
        for( int i=0; i<kids_cnt; i++ )
        {
            IFListElement src_value = kids_id_list_src.getEntry(i);
            IFListElement tgt_value = kids_id_list_tgt.getEntry(i);
            String id_km = (String)src_value.getCurrentValue();
            String id_tgt = (String)tgt_value.getCurrentValue();
            id_km_id_tgt.put( id_km, id_tgt );
            id_tgt_idx_islam.put( id_tgt, i );
        }
        IFList kids_liste = (IFList)targetCtx.findElement("F61_ExternalCareChildId");
        int kidsliste_cnt = kids_liste.size();
        for( int i=0; i<kidsliste_cnt; i++ )
        {
            IFListElement kids_in_int_islam_elem = kids_liste.getEntry(i);
            String kid_id = (String)kids_in_int_islam_elem.getCurrentValue();
            // Care entries still hold source ids, and an entry with no mapping is logged and left
            // as it is. With the example maps, an entry B becomes Y and index 1 is recorded for
            // the flag update.
            String new_kid_id = id_km_id_tgt.get( kid_id );            
            if( new_kid_id == null )
            {
                Log.error("F61_ExternalCareChildId Kid "+kid_id+" not replaced: no corresponding child");
                continue;
            }
            kids_in_int_islam_elem.setValue( new_kid_id );
            Integer tgt_idx_islam = id_tgt_idx_islam.get( new_kid_id );
            if( tgt_idx_islam != null )
                idx_islam.add( tgt_idx_islam );
        }
        // The cost list gets the same id rewrite but records no indices, so only children listed
        // in F61_ExternalCareChildId are flagged.
        IFList kids_kosten = (IFList)targetCtx.findElement("F61_ExternalCareCostsId");
        kidsliste_cnt = kids_kosten.size();
        for( int i=0; i<kidsliste_cnt; i++ )
        {
            IFListElement kids_kosten_elem = kids_kosten.getEntry(i);
            String kid_id = (String)kids_kosten_elem.getCurrentValue();
            String new_kid_id = id_km_id_tgt.get( kid_id );            
            // log error if not exist
            if( new_kid_id == null )
            {
                Log.error("F61_ExternalCareCostsId Kid "+kid_id+" not replaced: no corresponding child");
                continue;
            }
            kids_kosten_elem.setValue( new_kid_id );
        }
        // Each recorded child gets its F11_KiFremdbetreut entry set to TRUE; flags of other
        // children are not reset.
        for( Integer kid_idx : idx_islam )
        {
            IFListElement fremdbetreut_elem = kids_fremdbetreut_tgt.getEntry(kid_idx);
            fremdbetreut_elem.setValue(Boolean.TRUE);
        }
        // HatFremdbetreuung becomes true only if at least one care entry was remapped to a known
        // child.
        boolean mindestens_einmal = idx_islam.isEmpty() == false; 
        targetCtx.findElement("HatFremdbetreuung").setValue( mindestens_einmal );
    }

    /* (non-Javadoc)
     * @see com.calbetra.forms.imports.IFExtraImportProcessor#preImportProcess(com.calbetra.forms.imports.DocumentImportNode)
     */
    public void preImportProcess(DocumentImportNode node)
    {
        // NOP
    }
}
