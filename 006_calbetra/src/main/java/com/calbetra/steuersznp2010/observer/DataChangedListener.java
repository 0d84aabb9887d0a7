package com.calbetra.steuersznp2010.observer;

import com.calbetra.common.InputTableListener;

/**
 * A listener which provides information about the changed contents of the displayed forms.
 */
public interface DataChangedListener extends InputTableListener {
}
