/*
 * Second stage of a print-then-export chain, created by FClosure17 when its print run stops. It
 * asks the frame for an export target and creates a PrintSession exporter from the
 * pdf.export.class setting or the FOExporter default. It then sends the same form sets to that
 * target. Ownership of the output stream passes to a CloseExportStreamTask once printFrame accepts
 * it; until then this task closes the stream itself. Failures to open the file, I/O errors and a
 * failed exporter creation each end in an alert to the user.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.print.PrintHelperFactory;
import com.calbetra.forms.print.PrintSettings;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.storage.StorageItem;
import com.calbetra.util.Alert;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

class ExportAfterPrintTask implements Runnable
{
	final FClosure17 parent;

	private final Vector formSets;

	ExportAfterPrintTask(FClosure17 parent, Vector formSets)
	{
		this.parent = parent;
		this.formSets = formSets;
	}

	public void run()
	{
		// Clears print forms left over from the print run; CloseExportStreamTask clears them again
		// after the export.
		parent.frame.getFormSettings().clearPrintForms();

		StorageItem outItem = parent.frame.chooseExportItem();
		// A null item means no target was chosen, so nothing is opened or exported.
		if (outItem == null)
		{
			return;
		}
		PrintSession export = null;

		String exportType = DocumentApplication
						.getConfigValue("pdf.export.class");
		// A configured class name takes precedence over the built-in default exporter.
		if (exportType != null)
		{
			export = PrintHelperFactory.createInstance(exportType);
		}
		else
		{
			export = PrintHelperFactory.createInstance("com.calbetra.forms.pdf.FOExporter");
		}
		// A null exporter skips the export entirely and shows the pdferror alert instead.
		if (export != null)
		{
			try
			{
				OutputStream out = outItem.openOutputStream();
				// Records whether the stream was handed to CloseExportStreamTask; if not, the
				// outer finally closes it, so it is not left open when printFrame returns false or
				// writeTo throws.
				boolean passedOn = false;
				try
				{
				export.writeTo(out);
				PrintSettings options = null;
				// Options are built only when final.export.marked is exactly "yes"; otherwise
				// printFrame receives null.
				if ("yes".equals((parent.frame.getFormSettings()
								.getOption("final.export.marked"))))
				{
					options = parent.frame.getFormSupport()
									.createPrintOptions(parent.frame
													.getFormSettings());
				}

				if (export.printFrame(parent.frame, options))
				{
					// Set before any export work, so if a setter or printFormSetAll throws, the
					// close task still goes to finishPrinting and the outer finally does not close
					// the stream as well.
					passedOn = true;
					try
					{
						export.setAntialias(true);
						export.setPrintMode(parent.frame.getFormSupport()
										.getLayoutMode());
						export.setMonochrome(parent.frame.getFormSettings()
										.isPrintBlack());
						export.setGrayscale(parent.frame.getFormSettings()
										.isPrintWeakBackground());
						export.setFontName(parent.frame.getFormSettings()
										.getPostPrintDialog());
						// Unlike the print, the export never suppresses the extra forms.
						export.setSuppressExtraForms(false);
						for (Enumeration e = formSets.elements(); e
										.hasMoreElements();)
						{
							FormsetNode formSet = (FormsetNode) e
											.nextElement();
							export
											.printFormSetAll(parent.frame, formSet, false);
						}
					} finally
					{
						// Runs even after a failed form set, ending the export and passing on the
						// task that closes the stream.
						export.finishPrinting(parent.frame, new CloseExportStreamTask(this, out));
					}
				}
				} finally
				{
					if (!passedOn)
					{
						out.close();
					}
				}
			} catch (FileNotFoundException e)
			{
				// Caught before IOException because FileNotFoundException is a subclass; this
				// alert names the chosen item.
				Alert.showFileError(parent.frame, outItem.getDisplayName(), e);
			} catch (IOException e)
			{
				Alert.showIoError(parent.frame, e);
			}
		}
		else
		{
			Alert.showErrorFromBundle(FormsBundle.getBundle(),
							parent.frame,
							"pdferror",
							null);
		}
	}
}
