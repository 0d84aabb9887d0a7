package com.calbetra.forms.swing;

import com.calbetra.util.Log;

import java.io.OutputStream;

/**
 * Final step: clears print state and closes the export stream.
 */
class FormsDesktopFrame$19 implements Runnable
{
	final FormsDesktopFrame$18 parent;

	private final OutputStream outputStream;

	FormsDesktopFrame$19(FormsDesktopFrame$18 parent, OutputStream outputStream)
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
			// Flush or close errors are only logged, as the export is already finished.
			Log.errorThrowable(e);
		}
	}
}
