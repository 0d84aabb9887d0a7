package com.calbetra.dom;

/**
 * A model element whose content (rows, notes, barcodes) may be built lazily, only when it is
 * shown.
 */
public interface DynamicElement {
	/**
	 * Whether the content is built only on demand.
	 */
	public boolean isLazy();

	/**
	 * Builds or refreshes the lazily built content.
	 */
	public void updateLazy();

	/**
	 * Sets the index from which the entries overflow (are printed elsewhere); -1 for none.
	 */
	public void setOverflowStartIndex(int index);

	/**
	 * Whether the content is shown at all.
	 */
	public boolean contentShown();
}
