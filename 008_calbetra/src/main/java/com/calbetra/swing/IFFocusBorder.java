package com.calbetra.swing;

import com.calbetra.forms.layout.swing.FocusBorder;

/**
 * Border of table cells and buttons that shows whether the component has the focus; the
 * painting is that of {@link FocusBorder}.
 */
public class IFFocusBorder extends FocusBorder {
}
