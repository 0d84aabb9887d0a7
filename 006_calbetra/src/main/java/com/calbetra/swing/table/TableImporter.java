package com.calbetra.swing.table;

import java.io.File;
import java.io.IOException;

/**
 * Fills a table from a spreadsheet the user picks.
 */
public interface TableImporter {

    /**
     * Asks for the sheet to read and writes its rows into the table.
     */
    void importSheet(TableView table) throws IOException;

    /** The spreadsheet file the user chose. */
    void setFile(File file);
}
