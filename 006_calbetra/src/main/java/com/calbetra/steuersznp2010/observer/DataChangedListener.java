package com.calbetra.steuersznp2010.observer;

import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.InputValueListener;

/**
 * A listener which provides information about the changed contents of the displayed forms.
 */
public interface DataChangedListener extends InputValueListener, IFTableModelListener {
}
