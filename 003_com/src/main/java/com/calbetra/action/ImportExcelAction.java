/*
 * Swing action that lets the user pick a .xls file in a file chooser, hands it to the configured
 * ImportData and imports it into the IFTable given at construction. IOExceptions are shown in a
 * message box on the table's parent frame. setImporter must be called before the action fires,
 * since importer has no default.
 */
package com.calbetra.action;

import com.calbetra.common.MessageBox;
import com.calbetra.file.ExtensionFileFilter;
import com.calbetra.bundles.CoreBundle;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.ImportData;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

public class ImportExcelAction extends AbstractAction
{
	IFTable model;
	ImportData importer;
	
	public ImportExcelAction(IFTable model) {
		this.model = model;
		putValue(SHORT_DESCRIPTION, CoreBundle.getText("table.import.excel"));
		putValue(NAME, CoreBundle.getText("table.import.excel"));
	}

	/**Set the importer to be used */
	public void setImporter(ImportData importer) {
		this.importer = importer;
	}

	/**Open a Filechooser and import contents into the table */
	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser();

		chooser.setFileFilter(new ExtensionFileFilter(
			"Excel files (*.xls)", new String[] {".xls"}));

		// Cancelling or a chooser error returns without importing anything.
		if(chooser.showOpenDialog(model.getParentFrame()) != JFileChooser.APPROVE_OPTION)
			return;

		File f = chooser.getSelectedFile();
		if (f == null)
			return;

		// The file is set first because importInto reads from the importer's current file.
		importer.setFile(f);
				
		try {
			importer.importInto(model);
		} 
		catch(IOException ex) {
			MessageBox.show(model.getParentFrame(), ex);
		}
	}
}
