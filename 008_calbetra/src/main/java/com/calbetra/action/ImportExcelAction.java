/*
 * Excel import action that shows a plain open dialog and reads the chosen file into the owning
 * table through an injected IFImportSource, which also serves as the file handler.
 */
package com.calbetra.action;

import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.table.FileHandler;
import com.calbetra.swing.table.IFImportSource;
import com.calbetra.swing.table.IFTable;

import java.awt.Component;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.JFileChooser;

public class ImportExcelAction extends ExcelAction
{
	private static final long serialVersionUID = -2698631670734436345L;
	private IFImportSource importer;

	public ImportExcelAction(IFTable table)
	{
		super(table);
		
		putValue(Action.SHORT_DESCRIPTION, CoreMessages.getString("table.import.excel"));
		putValue(Action.NAME, CoreMessages.getString("table.import.excel"));
	}

	/**
	 * Must be called before the action fires; getTable and processFile both use this importer.
	 */
	public void setImporter(IFImportSource imp)
	{
		importer = imp;
	}

	@Override
	protected void processFile(IFTable table) throws IOException
	{
		importer.read(table);
	}

	@Override
	protected int showDialog(JFileChooser fc, Component c)
	{
		// The dialog's result is returned as is, with no existence check.
		return fc.showOpenDialog(c);
	}

	@Override
	protected FileHandler getTable()
	{
		return importer;
	}

}
