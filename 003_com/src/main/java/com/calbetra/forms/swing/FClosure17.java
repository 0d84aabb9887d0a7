package com.calbetra.forms.swing;

import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.print.PrintUtils;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Prints the given formsets after the user confirms, then continues with export.
 */
class FClosure17 implements Runnable
{
	final FormsDesktopFrame frame;

	private final boolean suppressExtraForms;
	private final Vector formSets;

	FClosure17(FormsDesktopFrame frame, boolean suppressExtraForms, Vector formSets)
	{
		this.frame = frame;
		this.suppressExtraForms = suppressExtraForms;
		this.formSets = formSets;
	}

	public void run()
	{
		if (PrintUtils.confirmPrint(frame, frame.getApplication4()
						.getPreferences(), null))
		{
			try
			{
				PrintUtils.setPageNumber(frame.getPrintOptionsFactory().getPageNumber());
				PrintUtils.setGrayscale(frame.getPrintSettings().isGrayscale());
				PrintUtils.setDuplex(frame.getPrintSettings().getDuplex());
				PrintUtils.setCollate(frame.getPrintSettings().isCollate());
				PrintUtils.setPreview(frame.getPrintSettings().isPreview());
				// This second call replaces the preview value set just above with
				// suppressExtraForms.
				PrintUtils.setPreview(suppressExtraForms);

				for (Enumeration e = formSets.elements(); e.hasMoreElements();)
				{
					FormsetNode formSet = (FormsetNode) e.nextElement();
					PrintUtils
									.printFormSetPages(frame, formSet, false);
				}
			} finally
			{
				// Runs in finally, so the follow-up export is queued even when printing a formset
				// throws.
				PrintUtils.printThen(frame, new FormsDesktopFrame$18(this, formSets));
			}
		}
	}
}
