/*
 * A page renderer that is told its row index and when its row refreshes.
 */
package com.calbetra.swing;

public interface RowComponent extends com.calbetra.render.PageRenderer {

	void rowIndexChanged(int index);

	void onRowRefresh();



	boolean equals(java.lang.Object value);
}
