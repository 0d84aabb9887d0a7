package com.calbetra.swing.table;

import java.io.IOException;

/**
 * File handler that can write a table's contents as XML. Write failures surface as IOException.
 */
public interface IFImportSource extends FileHandler {
    void writeXML(IFTable table) throws IOException;
}
