/*
 * Post-processes an import: postImportProcess takes the imported model and the target document
 * from ImportInfo and runs a fixed sequence of adjustments, mostly on the target. Some steps read
 * the imported model, including clearDisposedRows, copyValueSums and formatIban. The steps drop
 * and untick property rows, rewrite and mark securities rows through SZnPWVData over a tax-year
 * database connection, compute carried-forward sums, link child rows across the children tables by
 * name and ID, compact the support tables, set flags and derive bank data from the IBAN. Last, it
 * points the target's storage item at a file in the user directory named after the imported file.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.common.ErrorLog;
import com.calbetra.common.TextFormat;
import com.calbetra.deductions.children.gui.DefaultColumnsMapping;
import com.calbetra.deductions.children.gui.IColumnsMapping;
import com.calbetra.deductions.children.gui.jaxb.ChildrenData;
import com.calbetra.deductions.children.gui.jaxb.ColumnAttrs;
import com.calbetra.dom.DomDocument;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.forms.imports.IFExtraImportProcessor;
import com.calbetra.forms.imports.ImportInfo;
import com.calbetra.forms.model.AppHolder;
import com.calbetra.forms.model.FormModel;
import com.calbetra.forms.model.RepeatedForm;
import com.calbetra.forms.model.WorkingModel;
import com.calbetra.math.ValueUtils;
import com.calbetra.model.DataModel;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelIds;
import com.calbetra.steuer.clearing.ClearingDirectory;
import com.calbetra.steuer.database.TaxYearDatabase;
import com.calbetra.steuersznp2011.dialogs.kinder.ChildrenTableCode;
import com.calbetra.steuersznp2011.dialogs.personalien.Personalien;
import com.calbetra.steuersznp2011.dialogs.wertschriften.IbanNumberField;
import com.calbetra.steuersznp2011.dialogs.wertschriften.SZnPWVData;
import com.calbetra.storage.desktop.DesktopStorageItem;
import com.calbetra.swing.table.IFTableModel;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class ImportProcessor implements IFExtraImportProcessor {

    // tax year handled by this importer
    private int m_taxYear = 2011;
    
    /**
     * Deletes every F31_PRIVGRUND row whose F31_PRIVGRUNDLIEGNR equals the given number, compared
     * as a Long, so a cell holding an Integer of the same value does not match. Rows are visited
     * from last to first, so removing row i does not shift the rows still to be checked.
     */
    private void removeRowsByLiegNr(int iLiegNr, DataModel st) {
        Long liegnr = new Long(iLiegNr);
        IFTableModel c = (IFTableModel) st.getNode("F31_PRIVGRUND");
        IFList privgrundNumbers = c.getColumn( c.getColumnIndex("F31_PRIVGRUNDLIEGNR") );
        for(int i = privgrundNumbers.size() - 1; i >= 0; --i) {
            if( liegnr.equals( privgrundNumbers.getValue(i) ) ) {
                c.removeRow(i);
            }
        }
    }
    
    /**
     * Key of the repeated form whose instances clearDisposedRows checks and removes; the
     * children-table code does not use it.
     */
    private static final String childrenFormKey = "F5E1";

    private void linkChildrenRows(DataModel st) {
        // match-up children by name and embed into all related child-ID columns

        // Step 1: create a map: child name -> corresponding row index
        // within children table.
        final IColumnsMapping columnsMapping = DefaultColumnsMapping.getMappingForModel(st);
        IFList childrenNames = (IFList) st.getNode(columnNameFor(ChildrenTableCode.BASE, ChildrenData.NAME, columnsMapping));
        Enumeration childrenNamesE = childrenNames.getEntries();
        Map namesTo = new HashMap();
        int iChildRow = 0;
        // The row counter advances for every entry, null ones included, so it stays aligned with
        // the base rows. With duplicate names, the later row overwrites the earlier one in the
        // map.
        for (; childrenNamesE.hasMoreElements(); iChildRow++) {
            IFListElement childName = (IFListElement) childrenNamesE.nextElement();
            if (childName != null)
                namesTo.put(childName.getData(), iChildRow);
        }
        // Step 2: ranging over the "unique ID holders", copy ID assigned
        // for each child.
        IFList childIDs = (IFList) st.getNode(columnNameFor(ChildrenTableCode.BASE, ChildrenData.ID, columnsMapping));
        copyChildIds(st, ChildrenTableCode.MINORS, childIDs, namesTo, columnsMapping);
        copyChildIds(st, ChildrenTableCode.ADULTS, childIDs, namesTo, columnsMapping);
        copyChildIds(st, ChildrenTableCode.MEDICAL_CARE, childIDs, namesTo, columnsMapping);
        // Step 3: for each non-base children table, add the rows of the
        // base table's children that are missing there.
        syncChildRows(st, ChildrenTableCode.BASE, ChildrenTableCode.MINORS, ChildrenTableCode.MINORS, columnsMapping);
        syncChildRows(st, ChildrenTableCode.BASE, ChildrenTableCode.ADULTS, ChildrenTableCode.ADULTS, columnsMapping);
        syncChildRows(st, ChildrenTableCode.BASE, null, ChildrenTableCode.PAID_SUPPORT, columnsMapping);
        syncChildRows(st, ChildrenTableCode.BASE, null, ChildrenTableCode.RECEIVED_SUPPORT, columnsMapping);
        syncChildRows(st, ChildrenTableCode.BASE, ChildrenTableCode.BASE, ChildrenTableCode.MEDICAL_CARE, columnsMapping);
        syncChildRows(st, ChildrenTableCode.BASE, ChildrenTableCode.MINORS, ChildrenTableCode.EXTERNAL_CARE, columnsMapping);
    }

    /**
     * For each name in table tc, finds the base row with the same name and writes that row's ID at
     * the same position in tc's ID column. Names not found in the base table keep their current
     * ID. Example: base names [Anna, Ben] with IDs [7, 9] and minors names [Ben] give minors IDs
     * [9]. A table without names is skipped.
     */
    private void copyChildIds(DataModel st, ChildrenTableCode tc, IFList childIDs, Map namesTo, IColumnsMapping columnsMapping) {
        IFList childNames = (IFList) st.getNode(columnNameFor(tc, ChildrenData.NAME, columnsMapping));
        if (childNames.size() > 0){
            Enumeration childNamesE = childNames.getEntries();
            IFList childIDLinks = (IFList) st.getNode(columnNameFor(tc, ChildrenData.ID, columnsMapping));
            int idx = 0;
            for (; childNamesE.hasMoreElements(); idx++) {
                IFListElement el = (IFListElement) childNamesE.nextElement();
                if (el != null) {
                    Integer iBaseRow = (Integer) namesTo.get(el.getData());
                    if (iBaseRow != null)
                        childIDLinks.setValue((childIDs.getEntry(iBaseRow)).getData(), idx);
                }
            }
        }
    }

    /**
     * Copies ID, name, surname and birthday of selected base children into destTC. With a
     * sourceLinker, a child is selected only if its ID appears in the linker table's ID column.
     * For example, MINORS syncs only children already in the minors table, while BASE syncs every
     * child with a non-null ID. With a null linker, only children with a birthday are selected.
     * Row counts here exclude working rows.
     */
    private void syncChildRows(DataModel st, ChildrenTableCode sourceTC, ChildrenTableCode sourceLinker, ChildrenTableCode destTC, IColumnsMapping columnsMapping) {
        IFTableModel sourceTbl = (IFTableModel) st.getNode(tableMapToAttr(sourceTC, columnsMapping));
        IFTableModel destTbl = (IFTableModel) st.getNode(tableMapToAttr(destTC, columnsMapping));
        int sourceRows = sourceTbl.getRowCount() - sourceTbl.getWorkingRowCount();
        // doInsert is true when the destination holds no non-working rows; every selected child
        // then goes to consecutive positions 0, 1, 2, and so on, instead of to its row in the
        // linker table.
        boolean doInsert = (destTbl.getRowCount() - destTbl.getWorkingRowCount()) == 0;
        IFList linker = null;
        if (sourceLinker != null) {
            IFTableModel linkerTbl = (IFTableModel) st.getNode(tableMapToAttr(sourceLinker, columnsMapping));
            linker = linkerTbl.getColumn(columnIndexFor(linkerTbl, sourceLinker, ChildrenData.ID, columnsMapping));
        }
        int sourceIDIdx = columnIndexFor(sourceTbl, sourceTC, ChildrenData.ID, columnsMapping);
        int sourceBirthdayIdx = columnIndexFor(sourceTbl, sourceTC, ChildrenData.BIRTHDAY, columnsMapping);
        int destIDIdx = columnIndexFor(destTbl, destTC, ChildrenData.ID, columnsMapping);
        // Counts selected children; it starts at -1 so the first selected child gets position 0.
        int destRow = -1;
        for (int sourceRow = 0; sourceRow < sourceRows; sourceRow++) {
            int linkerRow = -1;
            boolean doRowSync;
            Object childID = sourceTbl.getValue(sourceRow, sourceIDIdx);
            if (linker != null) {
                linkerRow = indexOfEntry(linker, childID);
                doRowSync = linkerRow >= 0;
            } else {
                // TODO: for now, use naive method: if current child has a birthday
                // specified, then we can assume she's in an expected child table.
                doRowSync = sourceTbl.getValue(sourceRow, sourceBirthdayIdx) != null;
            }
            if (doRowSync) { // row with entered data found within base table
                ++destRow;
                // from here on linkerRow holds the destination row
                if (doInsert || linkerRow < 0)
                    linkerRow = destRow;
                // Is current row storing same child as the one in base table?
                if (linkerRow >= 0 && ((destTbl.getRowCount() - destTbl.getWorkingRowCount()) <= linkerRow ||
                        !childID.equals(destTbl.getValue(linkerRow, destIDIdx))))
                    destTbl.addRowBefore(linkerRow); // link next row to current child
                // copyChildCell skips any field whose column the destination table lacks.
                copyChildCell(sourceTbl, sourceTC, destTbl, destTC, sourceRow, linkerRow, ChildrenData.ID, columnsMapping);
                copyChildCell(sourceTbl, sourceTC, destTbl, destTC, sourceRow, linkerRow, ChildrenData.NAME, columnsMapping);
                copyChildCell(sourceTbl, sourceTC, destTbl, destTC, sourceRow, linkerRow, ChildrenData.SURNAME, columnsMapping);
                copyChildCell(sourceTbl, sourceTC, destTbl, destTC, sourceRow, linkerRow, ChildrenData.BIRTHDAY,
                        columnsMapping);
            }
        }
    }

    /**
     * Returns the first position, from 0, whose entry data equals childID, or -1 when none
     * matches. A null ID never matches.
     */
    protected int indexOfEntry(IFList linker, Object childID) {
        if (childID == null)
            return -1;
        int linkerRow = 0;
        for (Enumeration linkerE = linker.getEntries(); linkerE.hasMoreElements(); linkerRow++) {
            if (childID.equals(((IFAbstractNode) linkerE.nextElement()).getData()))
                return linkerRow;
        }
        return -1;
    }

    protected void copyChildCell(IFTableModel sourceTbl, ChildrenTableCode sourceTC, IFTableModel destTbl,
            ChildrenTableCode destTC, int sourceRow, int destRow, ChildrenData cd, IColumnsMapping columnsMapping) {
        // Nothing is written when the destination mapping has no column for cd.
        int destIdx = columnIndexFor(destTbl, destTC, cd, columnsMapping);
        if (destIdx >= 0)
            destTbl.setValue(destRow, destIdx, sourceTbl.getValue(sourceRow,
                    columnIndexFor(sourceTbl, sourceTC, cd, columnsMapping)));
    }

    /**
     * Returns -1 when the mapping has no column for cd, otherwise whatever tbl.getColumnIndex
     * returns for the mapped name.
     */
    protected int columnIndexFor(IFTableModel tbl, ChildrenTableCode tc, ChildrenData cd, IColumnsMapping columnsMapping) {
        String cn = columnNameFor(tc, cd, columnsMapping);
        if (cn == null)
            return -1;
        return tbl.getColumnIndex(cn);
    }

    /**
     * Looks up cd's enum name among table tc's mapped columns and returns that column's MAP_TO
     * attribute. The result serves both as a model node name and as a table column name. Returns
     * null when the mapping lacks the column.
     */
    protected String columnNameFor(ChildrenTableCode tc, ChildrenData cd, IColumnsMapping columnsMapping) {
        String tid = tc.getTableCode();
        int colIdx = columnsMapping.findColumnIndex(tid, cd.name());
        if (colIdx < 0)
            return null;
        return (String) columnsMapping.getColumn(tid, colIdx).getOtherAttributes().get(ColumnAttrs.MAP_TO.getAttrQName());
    }

    /**
     * Returns the MAP_TO attribute of table tc's description, used as the model node name of the
     * whole table.
     */
    protected String tableMapToAttr(ChildrenTableCode tc, IColumnsMapping columnsMapping) {
        return columnsMapping.getTableDescritionAttr(tc.getTableCode(), ColumnAttrs.MAP_TO.getAttrName());
    }
    
    @Override
    public void postImportProcess( ImportInfo importInfo ) {
        IFDocumentModel st = importInfo.getImportedModel();
        DomDocument docDataModel = importInfo.getTargetModel();
        this.applyEfAddressing(docDataModel);
        Personalien.afterImport(docDataModel);
        // Order matters here: clearDisposedRows removes F31_PRIVGRUND rows before
        // markBaukreditInterest ticks the rows left. formatIban reads W1_IBANNR from the imported
        // model before fillBankFromIban may set the target's value to null.
        this.clearDisposedRows( st, docDataModel );
        this.prepareSecurities( st, docDataModel );
        markBaukreditInterest(docDataModel);
        this.copyValueSums(st, docDataModel);
        this.formatIban(st, docDataModel);
        linkChildrenRows(docDataModel);
        flagAlimentePayments(docDataModel);
        zeroK4Values(docDataModel);
        this.fillBankFromIban(docDataModel);
        this.flagPartnership(docDataModel);
        // Both storage items must be DesktopStorageItem instances, otherwise the casts throw
        // ClassCastException.
        DesktopStorageItem storageDocument = (DesktopStorageItem)importInfo.getImportedModel().getStorageItem();
        DesktopStorageItem storageBackup = (DesktopStorageItem)importInfo.getTargetModel().getStorageItem();
        String netdocFilename = storageDocument.getFile().getName();
        if(netdocFilename != null) {
            // strip the 9-character extension of the imported file name
            String prefix = netdocFilename.substring(0, netdocFilename.length() - 9);
            // The last 9 characters of the file name are dropped and replaced by the target's
            // doctype.extension property; for a 13-character name, the first 4 characters are
            // kept. The file is placed in the application's user directory.
            String backupFilename = prefix + ((WorkingModel)importInfo.getTargetModel()).getProperty("doctype.extension");
            String userDir = ((AppHolder)importInfo.getTargetModel().getAppHolder()).getUserDirectory();
            File backupFile = new File(userDir, backupFilename);
            storageBackup.setFile(backupFile);
        }
    }
    
    /**
     * After import, set 'K1_Adressierung' to 2 when the 'K1_EFZuerst00'
     * box is ticked.
     */
    private void applyEfAddressing(DataModel dm) {
        Object efZuerst = dm.getValue("K1_EFZuerst00");
        // A null or FALSE box leaves K1_Adressierung as it is.
        if(Boolean.TRUE.equals(efZuerst)) {
            dm.getNode("K1_Adressierung").setLongValue(2L);
        }
    }    

    @Override
    public void preImportProcess( ImportInfo info ) {
        //nop for the moment
    }
    
    /**
     * Both passes work on the target's WX2_TABLE. First every row is rewritten through SZnPWVData,
     * then fields still empty after that rewrite are flagged as imported.
     */
    private void prepareSecurities( DataModel st, DataModel destForm ) {        
        IFTableModel importedModel = (IFTableModel)destForm.getNode("WX2_TABLE");
        this.persistImportedRows( importedModel, "WX2_" );
        this.markImportedColumns( importedModel, SZnPWVData.IMPORT_MARKED_FIELDS );
    }

    private void flagAlimentePayments(DataModel st) {
        IFTableModel erhaltenTbl = (IFTableModel) st.getNode("AU1_ErhaltenTable");
        // Both tables are compacted before the test, so the second table is compacted even when
        // the first has rows. The flag is only ever set to TRUE, never cleared.
        boolean hatBezahlt = compactRows((IFTableModel) st.getNode("AU1_BezahltTable"));
        boolean hatErhalten = compactRows(erhaltenTbl);
        if (hatBezahlt || hatErhalten)
            st.setValue("HatAlimenteErhaltenBezahlt", Boolean.TRUE);
    }

    /**
     * Moves each filled row up over empty ones, keeping their order, then deletes empty rows from
     * the end down to the minimum row count. Returns true if any filled row was seen. Example:
     * [empty, A, empty, B] with minimum 2 becomes [A, B, empty, empty] after the swaps and then
     * [A, B].
     */
    private boolean compactRows(IFTableModel t) {
        boolean hasRows = false;
        int minRows = t.getMinimumRowCount();
        int templateRows = t.getRowCount();
        for (int row = 0; row < templateRows; row++) {
            if (t.rowEmpty(row)) {
                for (int row2 = row + 1; row2 < t.getRowCount(); row2++) {
                    if (!t.rowEmpty(row2)) {
                        swapRows(t, row2, row);
                        hasRows = true;
                        break;
                    }
                }
            } else
                hasRows = true;
        }
        // The loop stops at index minRows, so the table never shrinks below its minimum row count.
        for (int row = t.getRowCount() - 1; row > minRows - 1; row--)
            if (t.rowEmpty(row))
                t.removeRow(row);
        return hasRows;
    }

    /**
     * Exchanges the two rows cell by cell, across every column, through a temporary value.
     */
    private void swapRows(IFTableModel t, int row1, int row2) {
        int cols = t.getColumnCount();
        Object tm = null;
        for (int col = 0; col < cols; col++) {
            tm = t.getValue(row1, col);
            t.setValue(row1, col, t.getValue(row2, col));
            t.setValue(row2, col, tm);
        }
    }

    private void formatIban(DataModel source, DataModel st) {
        // The IBAN comes from the imported model; its prettyPrint form goes into the target.
        st.setValue("W1_IBANNRPrettyPrint", IbanNumberField.prettyPrint((String) source.getValue("W1_IBANNR")));
    }

    private void flagPartnership(DataModel st) {
        IFTableModel t = (IFTableModel) st.getNode("E1_KommanditTable");
        // Any non-working row in E1_KommanditTable sets the flag, which is never cleared here.
        int validRows = t.getRowCount() - t.getWorkingRowCount();
        if (validRows > 0)
            st.setValue("IstBeteiligtKollektivGesell", Boolean.TRUE);
    }

    /**
     * Rewrites every row of the table through SZnPWVData: read the row, mark it Imported, map type
     * S to P and categories PA and PG to TB, mark it changed, recalculate and write it back. The
     * connection is closed in finally even when a row fails, and a failing close is only logged.
     */
    private void persistImportedRows( IFTableModel importedModel, String colNamePrefix ) {
        Connection con = TaxYearDatabase.getConnection( String.valueOf(this.m_taxYear) );
        try {
            int rowCount = importedModel.getRowCount();
            for( int row = 0 ; row < rowCount ; row++ ) {
                // Each row gets its own SZnPWVData, all sharing the one connection opened above.
                SZnPWVData newdata = new SZnPWVData( this.m_taxYear, con );
                newdata.readRow( importedModel, row, colNamePrefix );
                newdata.setValue("Imported", Boolean.TRUE );
                if( "S".equals(newdata.getTypeCode())) {
                    newdata.setTypeCode("P");
                }
                if( "PA".equals( newdata.getCategoryCode() ) || "PG".equals( newdata.getCategoryCode() )) {
                    newdata.setCategoryCode("TB");
                }
                newdata.setChanged(true);
                newdata.recalculate();
                newdata.writeRow( importedModel, row, colNamePrefix );
            }
        }finally {
            try {
                if( con != null ) con.close();
            }catch(SQLException se) {
                ErrorLog.logException(se);
            }
        }
           
    }
    
    /**
     * Marks a row's column as imported when the row has the field, its value
     * is still empty and an imported value exists for it.
     * 
     * @param importedModel
     * @param fields
     */
    private void markImportedColumns( IFTableModel importedModel, String[] fields ) { 
        Connection con = TaxYearDatabase.getConnection( String.valueOf(this.m_taxYear) );
        try {
            // Uses the same WX2_ prefix that prepareSecurities passes to persistImportedRows.
            String colNamePrefix = "WX2_";
            int rowCount = importedModel.getRowCount();
            for( int row = 0 ; row < rowCount ; row++ ) {
                SZnPWVData newdata  = new SZnPWVData( this.m_taxYear, con );
                newdata.readRow( importedModel, row, colNamePrefix );
                for( int i = 0 ; i < fields.length ; i++  ) {
                    // A field is marked only if the row has it, its value counts as empty by
                    // isEmptyValue, and a non-null imported value exists.
                    if( newdata.hasField(fields[i]) && this.isEmptyValue( newdata.getValue( fields[i] ) ) && newdata.getImportedValue( fields[i] ) != null ) {
                        int columnIndex = importedModel.getColumnIndex( colNamePrefix + fields[ i ] );
                        importedModel.setImported(row, columnIndex, true);
                    }
                }
            }
            
        }finally {
            try {
                if( con != null ) con.close();
            }catch(SQLException se) {
                ErrorLog.logException(se);
            }
        }
    }
    
    /**
     * Only null and an empty Hashtable count as empty; any other object, a zero number included,
     * does not.
     */
    private boolean isEmptyValue(Object value) {
        if( value == null ) {
            return true;
        }
        if( value instanceof Hashtable ) {
            return ((Hashtable)value).isEmpty();
        }
        return false;
    }
    
    
    /**
     * After import, rows without a positive tax number are removed. Rows whose
     * date of sale lies in or before the tax year get their tax flag set to zero.
     */
    private void clearDisposedRows(DataModel dm, DataModel docModel) {
    	// Nothing happens when either model is null.
    	if( null == dm || null == docModel )
    		return;
    	
    	RepeatedForm dmForm = (RepeatedForm)dm.getNode(childrenFormKey);
    	FormModel formModel = (FormModel)((RepeatedForm)docModel.getNode(childrenFormKey)).getFormModel();
    	// Instances are walked from last to first, so removing instance i does not renumber those
    	// still to be checked. The tax number is read from the imported model and the sale date
    	// from the target.
    	for(int i = dmForm.getInstanceCount() - 1; i >= 0; --i) {
    		// remove rows w/ empty privgrund nr's:
    		Number stNr = (Number)dm.getValue(ModelIds.forInstance("F5E1.._STEUER02", i ));
    		if( null == stNr || stNr.longValue() <= 0 ) {
    			// Instance i matches LiegNr i + 1, so instance 0 removes the F31_PRIVGRUND rows
    			// numbered 1, together with the instance itself.
    			removeRowsByLiegNr(i + 1, docModel);
    	    	formModel.removeInstance(RepeatedForm.instanceKey(childrenFormKey, i));
    		}
            else { // uncheck rows sold in or before the tax year:
                Calendar veraeusservDat = (Calendar)docModel.getValue(ModelIds.forInstance("F5E1.._VeraeusserungDat", i ));
                if(null != veraeusservDat) {
                    int veraeusservYear = veraeusservDat.get(Calendar.YEAR);
                    // Because the test is <=, a sale within the tax year itself also sets
                    // _STEUER02 to 0; only a later year leaves it unchanged.
                    if( veraeusservYear <= this.m_taxYear ) {
                        docModel.setValue(ModelIds.forInstance("F5E1.._STEUER02", i ), new Integer(0));
                    }
                }
            }
    	}
    }
    
    /**
     * Sets each _GLBWERTANFANG02 value of the new document from the imported
     * start value, additions and revaluations, combined with the disposals
     * and the _GLABSABZ02 values.
     */
    private void copyValueSums(DataModel source, DataModel docModel) {
    	int count = ((RepeatedForm)source.getNode("F102")).getInstanceCount();
    	for(int i = 0; i < count; ++i) {
    		// The same instance prefix addresses instance i in both the imported and the target
    		// model.
    		String prefix = RepeatedForm.instancePrefix( "F102..", "..", i );
    		IFList sourceGl1 = (IFList)source.getNode(prefix + "_GLBWERTANFANG02");
    		IFList sourceGl2 = (IFList)source.getNode(prefix + "_GLZUGAENGE02");
    		IFList sourceGl3 = (IFList)source.getNode(prefix + "_GLAUFWERTUNG02");
    		IFList sourceGl4 = (IFList)source.getNode(prefix + "_GLABGAENGE02");
    		IFList sourceGl5 = (IFList)source.getNode(prefix + "_GLABSABZ02");
    		IFList destGl = (IFList)docModel.getNode(prefix + "_GLBWERTANFANG02");
    		
            // Position j of the target list gets start + additions + revaluation − disposals −
            // _GLABSABZ02; e.g. 1000 + 200 + 50 − 300 − 100 = 850. The loop length comes from the
            // imported start-value list.
            for(int j = 0; j < sourceGl1.size(); ++j) {		
                destGl.setValue(
                		ValueUtils.subtract( ValueUtils.subtract( 
                			ValueUtils.sum( new Number[] { 
                				(Number)sourceGl1.getValue(j), 
                				(Number)sourceGl2.getValue(j), 
                				(Number)sourceGl3.getValue(j) }), 
                			sourceGl4.getValue(j)), 
                		sourceGl5.getValue(j) ), j );
            }
    	}
    }
    
    /**
     * Ticks the "BaukreditZinsJetztGeltendMachen" checkbox on every
     * non-empty row.
     */
    private void markBaukreditInterest(DataModel st) {
    	IFTableModel t = (IFTableModel)st.getNode("F31_PRIVGRUND");
    	int columnIndex = t.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen");
    	for( int i = 0; i < t.getRowCount(); ++i ) {
    		// Runs after clearDisposedRows in postImportProcess, so only the rows left after
    		// removal are ticked.
    		if(!t.rowEmpty(i)) {
    			t.setValue( i, columnIndex, new Boolean(true) );
    		}
    	}
    }

    /**
     * Sets the tax value to zero on non-empty rows whose year is the tax year
     * and whose tax checkbox is not ticked.
     */
    private void zeroK4Values(DataModel st) {
    	IFTableModel t = (IFTableModel)st.getNode("ZK41T");
    	int jahresIdx = t.getColumnIndex("K4_LRBJ");
    	int steuerIdx = t.getColumnIndex("K4_LR");
    	int vermogenssteuerwertIdx = t.getColumnIndex("K4_LR_Steuerwert02");
    	for( int i = 0; i < t.getRowCount(); ++i ) {
    		if(!t.rowEmpty(i)) {
    			// The year cell must hold a Long equal to the tax year; another number type of the
    			// same value does not match. Rows with K4_LR ticked keep their K4_LR_Steuerwert02.
    			if( new Long(this.m_taxYear).equals(t.getValue( i, jahresIdx)) && !Boolean.TRUE.equals(t.getValue( i, steuerIdx )) )
    				t.setValue(i, vermogenssteuerwertIdx, new Integer(0));
    		}
    	}
    }
    
    /**
     * Matches the clearing number of the IBAN against the clearing table to
     * find the bank name, and derives the account number from the IBAN.
     */
    private void fillBankFromIban(DataModel st) {
    	String iban = (String)st.getValue("W1_IBANNR");
    	if(null != iban) {
	    	// The five characters after the first four are the clearing number, and parsing drops
	    	// leading zeros: e.g. '00123' becomes 123.
	    	String clear = iban.substring(4, 4 + 5);
	    	int clearingNr = Integer.valueOf(clear).intValue();

	    	// if the clearing number is not listed, the IBAN is cleared:
	    	Connection con = ClearingDirectory.getConnection();
	        // Without a connection, the IBAN is neither checked nor used to fill any field.
	        if(con != null) {
	        	try {
	        		String sql = "SELECT CLEARING_NR FROM CLEARING_VERZ WHERE CLEARING_NR = '{0}'"; //$NON-NLS-1$
	        		Statement st1 = con.createStatement();
	        		// The existence check uses the number without leading zeros, while
	        		// lookupBankName below receives the original five-character text.
	        		ResultSet rs = st1.executeQuery(TextFormat.format(sql, new String[] { String.valueOf(clearingNr) } ));
	        		boolean result = rs.next();
	        		if(!result) {
	    	    		// An unknown clearing number only clears the IBAN; bank name and account
	    	    		// number stay as they are.
	    	    		st.setValue("W1_IBANNR", null);
	            	}
	        		// else if valid, match the corresponding bank
	        		else {
	        	    	if ( iban != null ) {
	        	    	  Connection clearingConnection = con;
	        	    	  st.setValue("W1_IBANBankName", ClearingDirectory.lookupBankName(clearingConnection, clear));
	        	    	  
	        	    	  // The account number is everything after the first nine characters with
	        	    	  // leading zeros stripped, e.g. '000012345' becomes '12345'.
	        	    	  String kontonr = iban.substring(9);
	        	    	  while (kontonr.startsWith("0"))
	        	    		  kontonr = kontonr.substring(1);
	        	    	  st.setValue("W1_IBANKontoNr", kontonr);
	        	    	}
	        	    }
	        		con.close();
	        	} catch (SQLException sqle) {
	        		ErrorLog.logException(sqle);
	        	}
	     	}
    	}
    }
}
