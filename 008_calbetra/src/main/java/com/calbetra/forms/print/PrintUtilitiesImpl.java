/*
 * Defines the operations that print code calls on a print backend. These cover page setup, adding
 * forms, form sets or single pages, page geometry and scale queries, and a startPrinting and
 * stopPrinting pair around each job. In PrintUtilities2, print calls made while no printer job
 * exists are ignored.
 */
package com.calbetra.forms.print;

import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFFrame;

import java.awt.Dimension;
import java.awt.Insets;

public interface PrintUtilitiesImpl extends PrintJobListener {

	boolean pageSetup(IFPreferencesModel prefs);

	void printForm(IFFrame parent, FormSet formset, String formID);

	void printForm(IFFrame parent, FormsetNode formset, int occurrence,
			boolean single);

	void printFormSet(IFFrame parent, FormsetNode formset, boolean single);

	void printPage(IFFrame parent, PrintPage2 page);

	Insets getCellInsets();

	Dimension getPageSize(int orientation);

	int getCurrentOccurrenceIndex();

	double getPrintScale();

	float getFontMetricsCorrection();

	boolean supportsTextRotation();

	boolean startPrinting(IFFrame parent, IFPreferencesModel prefs);

	void stopPrinting(IFFrame parent, Runnable onFinish);

	boolean hasPageSetup();

}
