/*
 * First stage of a print-then-export chain. It opens a print session and applies the frame's
 * layout mode and form settings, then prints each form set in order. It always stops the session
 * with an ExportAfterPrintTask for the same form sets. If startPrinting returns false, nothing is
 * printed and no export follows.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.print.PrintUtils;

import java.util.Enumeration;
import java.util.Vector;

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
		if (PrintUtils.startPrinting(frame, frame.getApplication()
						.getPreferences(), null))
		{
			try
			{
				PrintUtils.setPrintMode(frame.getFormSupport().getLayoutMode());
				PrintUtils.setHeaderText(frame.getFormSettings().getHeaderText());
				PrintUtils.setMonochrome(frame.getFormSettings().isPrintBlack());
				PrintUtils.setGrayscale(frame.getFormSettings().isPrintWeakBackground());
				PrintUtils.setDialogClassName(frame.getFormSettings().getPostPrintDialog());
				PrintUtils.setSuppressExtraForms(suppressExtraForms);

				for (Enumeration e = formSets.elements(); e.hasMoreElements();)
				{
					FormsetNode formSet = (FormsetNode) e.nextElement();
					PrintUtils
									.printFormSet(frame, formSet, false);
				}
			} finally
			{
				// Sits in finally, so the session stops and the export follow-up is passed on even
				// when a setter or printFormSet throws.
				PrintUtils.stopPrinting(frame, new ExportAfterPrintTask(this, formSets));
			}
		}
	}
}
