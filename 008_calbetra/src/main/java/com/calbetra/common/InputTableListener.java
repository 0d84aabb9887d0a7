package com.calbetra.common;

import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.InputValueListener;

/**
 * InputValueListener and IFTableModelListener combination.
 */
public interface InputTableListener extends InputValueListener,
		IFTableModelListener {

}
