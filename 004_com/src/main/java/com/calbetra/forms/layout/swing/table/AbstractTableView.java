/*
 * Wraps the drawing hooks inherited from CellBinding so that each one draws only when a matching
 * protected is...Enabled() flag returns true. Every flag returns false here, so a subclass turns a
 * hook on by overriding its flag. A disabled hook logs an error that names the runtime class and
 * draws nothing. The view also reports that it is a table view and that it tracks the viewport
 * width.
 */
package com.calbetra.forms.layout.swing.table;

import com.calbetra.presentation.table.PresentationTable;

public abstract class AbstractTableView extends CellBinding {

	private static final long serialVersionUID = -6047741860184947189L;
	
	/**
	 * Always returns true, so a scroll pane that asks this view sizes it to the viewport width
	 * instead of scrolling horizontally.
	 */
	public boolean getScrollableTracksViewportWidth() {
		return true;
	}

	
	@Override
	public void drawSelectionMarkers(PresentationTable g) {
		// The flag is checked on each call rather than cached, so a subclass may change its answer
		// at runtime.
		if (isSelectionMarkersEnabled()) {
			super.drawSelectionMarkers(g);
		} else {
			getLogger().error("This method should not be used for the type:{}", getClass().getName());
		}
	}

	/**
	 * Subclasses override this to return true when they need the inherited selection-marker
	 * drawing; the same pattern holds for the four flags below.
	 */
	protected boolean isSelectionMarkersEnabled() {
		return false;
	}


	@Override
	public void drawRowMarkers(PresentationTable g) {
		if (isRowMarkersEnabled()) {
			super.drawRowMarkers(g);
		} else {
			getLogger().error("This method should not be used for the type:{}", getClass().getName());
		}
	}
	
	protected boolean isRowMarkersEnabled() {
		return false;
	}
	
	@Override
	public void drawCellBorders(PresentationTable g) {
		if (isCellBordersEnabled()) {
			super.drawCellBorders(g);
		} else {
			getLogger().error("This method should not be used for the type:{}", getClass().getName());
		}
	}
	
	protected boolean isCellBordersEnabled() {
		return false;
	}	

	@Override
	public void drawColumnHeaders(PresentationTable g) {
		if (isColumnHeadersEnabled()) {
			super.drawColumnHeaders(g);
		} else {
			getLogger().error("This method should not be used for the type:{}", getClass().getName());
		}
	}
	
	protected boolean isColumnHeadersEnabled() {
		return false;
	}
	
	@Override
	public void drawGridLines(PresentationTable g) {
		if (isGridLinesEnabled()) {
			super.drawGridLines(g);
		} else {
			getLogger().error("This method should not be used for the type:{}", getClass().getName());
		}
	}
	
	protected boolean isGridLinesEnabled() {
		return false;
	}


	

	public boolean isTableView() {
		return true;
	}


}
