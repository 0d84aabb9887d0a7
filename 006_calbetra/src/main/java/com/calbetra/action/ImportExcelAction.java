/*
 * A Swing action that lets the user pick an Excel file and loads its contents into a table view.
 * Triggering the action opens a file chooser parented to the table's owner window. An approved
 * selection is handed to the configured importer, which then fills the table. Import failures are
 * reported in an error box instead of being thrown.
 */
package com.calbetra.action;

import com.calbetra.i18n.Messages;
import com.calbetra.filter.ExcelFileFilter;
import com.calbetra.util.MessageBox;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TableImporter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

public class ImportExcelAction extends AbstractAction {

    /**
     * The target table; its owner window also parents the chooser and any error box.
     */
    TableView table;

    /**
     * Never set by the constructor, so setImporter must run before the first approved selection.
     */
    TableImporter importer;

    public ImportExcelAction(TableView table) {
        this.table = table;

        this.putValue(Action.SHORT_DESCRIPTION, Messages.get("table.import.excel"));

        this.putValue(Action.NAME, Messages.get("table.import.excel"));
    }

    public void setImporter(TableImporter importer) {
        this.importer = importer;
    }

    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new ExcelFileFilter("Excel files (*.xls)", new String[] { ".xls" }));
        if (chooser.showOpenDialog(table.getOwner()) == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();

            if (file != null) {
                importer.setFile(file);

                try {
                    importer.importInto(table);
                } catch (IOException ex) {
                    // Only IOException is caught here; other exceptions from the importer
                    // propagate to the caller.
                    MessageBox.showError(table.getOwner(), ex);
                }
            }
        }
    }

}
