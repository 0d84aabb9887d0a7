package com.calbetra.swing.table;

/**
 * Hears of changes of an {@link IFListModel}.
 */
public interface IFListModelListener {

	void listChanged();
	/** As listChanged. */
	default void stateChanged() {
		listChanged();
	}
}
