/*
 * Handed to the exporter's finishPrinting call. When run, it clears the frame's print forms, then
 * flushes and closes the export stream; close runs even if flush fails, and any error is logged,
 * not thrown.
 */
package com.calbetra.forms.swing;

import com.calbetra.util.Log;

import java.io.OutputStream;

class CloseExportStreamTask implements Runnable
{
	final ExportAfterPrintTask parent;

	private final OutputStream outputStream;

	CloseExportStreamTask(ExportAfterPrintTask parent, OutputStream outputStream)
	{
		this.parent = parent;
		this.outputStream = outputStream;
	}

	public void run()
	{
		parent.parent.frame.getFormSettings().clearPrintForms();
		try
		{
			try
			{
				outputStream.flush();
			} finally
			{
				outputStream.close();
			}
		} catch (Exception e)
		{
			Log.errorThrowable(e);
		}
	}
}
