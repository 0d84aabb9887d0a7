package com.calbetra.forms.swing;

import com.calbetra.forms.FormDynamicComponent;

/**
 * A form element that shows a table of the document model; told when its form is printed, it
 * shows the table through the page's print table model (table-model) while printing.
 */
public interface FormTableComponent extends FormDynamicComponent, PrintModeAware {
}
