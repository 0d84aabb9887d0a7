package com.calbetra.swing.table;

import java.io.IOException;

/**
 * File handler that reads the file it was handed into a table. Read failures surface as IOException.
 */
public interface IFImportSource extends FileHandler {
    void read(IFTable table) throws IOException;
}
