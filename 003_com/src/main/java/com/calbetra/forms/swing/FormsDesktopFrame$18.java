package com.calbetra.forms.swing;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.print.ExporterFactory;
import com.calbetra.forms.print.PrintOptions;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.storage.IStorageItem;
import com.calbetra.util.Alert;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Export step after printing: picks the exporter class from configuration, writes output to the
 * frame's output item.
 */
class FormsDesktopFrame$18 implements Runnable
{
	final FClosure17 parent;

	private final Vector formSets;

	FormsDesktopFrame$18(FClosure17 parent, Vector formSets)
	{
		this.parent = parent;
		this.formSets = formSets;
	}

	public void run()
	{
		// Print state is cleared first so export does not inherit settings from the print run.
		parent.frame.getPrintSettings().clearState();

		IStorageItem outItem = parent.frame.getOutputItem();
		PrintRenderer export = null;

		String exportType = DocumentApplication
						.getConfigValue("pdf.export.class");
		if (exportType != null)
		{
			export = ExporterFactory.createExporter(exportType);
		}
		else
		{
			// Used only when no "pdf.export.class" value is configured.
			export = ExporterFactory.createExporter("com.calbetra.forms.pdf.FOExporter");
		}
		if (export != null)
		{
			try
			{
				OutputStream out = outItem.getOutputStream();
				export.writeOutput(out);
				PrintOptions options = null;
				// Print options are built only when "final.export.marked" is exactly "yes";
				// otherwise null is passed.
				if ("yes".equals((parent.frame.getPrintSettings()
								.getString("final.export.marked"))))
				{
					options = parent.frame.getPrintOptionsFactory()
									.createPrintOptions(parent.frame
													.getPrintSettings());
				}

				if (export.printElement(parent.frame, options))
				{
					try
					{
						export.setGrayscale(true);
						export.setPageNumber(parent.frame.getPrintOptionsFactory()
										.getPageNumber());
						export.setDuplex(parent.frame.getPrintSettings()
										.getDuplex());
						export.setCollate(parent.frame.getPrintSettings()
										.isCollate());
						export.setPreview(parent.frame.getPrintSettings()
										.isPreview());
						// Overrides the preview value set on the line above.
						export.setPreview(false);
						for (Enumeration e = formSets.elements(); e
										.hasMoreElements();)
						{
							FormsetNode formSet = (FormsetNode) e
											.nextElement();
							export
											.printFormSetPages(parent.frame, formSet, false);
						}
					} finally
					{
						// The finally hands the stream to the next step, so it is flushed and
						// closed even if a formset fails.
						export.printThen(parent.frame, new FormsDesktopFrame$19(this, out));
					}
				}
			} catch (FileNotFoundException e)
			{
				// A missing target is reported with the output item's name; other I/O errors
				// without it.
				Alert.showFileError(parent.frame, outItem.getName(), e);
			} catch (IOException e)
			{
				Alert.showIoError(parent.frame, e);
			}
		}
		else
		{
			Alert.showMessageDialog(FormsBundle.getBundle(),
							parent.frame,
							"pdferror",
							null);
		}
	}
}
