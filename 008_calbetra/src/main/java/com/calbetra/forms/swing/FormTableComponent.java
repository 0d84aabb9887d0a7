package com.calbetra.forms.swing;

import com.calbetra.forms.FormDynamicComponent;

/**
 * A form element that shows a table of the document model.
 */
public interface FormTableComponent extends FormDynamicComponent {
}
