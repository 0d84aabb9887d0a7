/*
 * Excel export action that shows a save dialog guarding against overwriting, then writes the
 * owning table through an injected ComponentWriter, which also serves as the file handler.
 */
package com.calbetra.action;

import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.table.ComponentWriter;
import com.calbetra.swing.table.FileHandler;
import com.calbetra.swing.table.IFTable;
import com.calbetra.util.Alert;

import java.awt.Component;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.JFileChooser;

public class ExportExcelAction extends ExcelAction
{
	private static final long serialVersionUID = 6420150438263182243L;
	private ComponentWriter exporter;

	public ExportExcelAction(IFTable table)
	{
		super(table);

		putValue(Action.SHORT_DESCRIPTION, CoreMessages.getString("table.export.excel"));
		putValue(Action.NAME, CoreMessages.getString("table.export.excel"));
	}

	/**
	 * Must be called before the action fires, since getTable and processFile both use this writer.
	 */
	public void setExporter(ComponentWriter expt)
	{
		exporter = expt;
	}

	@Override
	protected void processFile(IFTable table) throws IOException
	{
		exporter.write(table);
	}

	@Override
	protected int showDialog(JFileChooser fc, Component c)
	{
		// Shows the save dialog again until the user picks a file that does not exist yet,
		// confirms overwriting, or cancels; closing the dialog or answering 2 yields
		// CANCEL_OPTION.
		while (fc.showSaveDialog(c) == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null)
		{
			if (!fc.getSelectedFile().exists())
				return JFileChooser.APPROVE_OPTION;

			// existing file: 0 = overwrite, 2 = cancel, anything else asks again
			int res = Alert.showYesNoCancelFromBundle(CoreMessages.getBundle(), c,	"fileexists",	new String[] { fc.getSelectedFile().getName() });
			if (res == 2)
				break;
			if (res == 0)
				return JFileChooser.APPROVE_OPTION;
		}
		return JFileChooser.CANCEL_OPTION;
	}

	@Override
	protected FileHandler getTable()
	{
		return exporter;
	}
}
