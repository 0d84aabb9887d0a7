package com.calbetra.forms.swing;

/**
 * A component (usually a dialog) that shows a help entry: a help text item and the help file it
 * opens. Filled from the document's help settings by the year packages' HelpUtils.
 */
public interface HelpComponent {

	void setHelpItem(String itemText);

	void setHelpFile(String fileName);
}
