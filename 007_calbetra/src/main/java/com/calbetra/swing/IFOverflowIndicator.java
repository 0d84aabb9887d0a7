/*
 * Shows a green arrow icon when a table in the model holds more rows than its minimum row count.
 * connect looks up the table model by modelId. reconnect subscribes to row events, but only for
 * update modes 3 and 6. Row inserts, deletes and changes call updateOverflow, which repaints only
 * when the flag flips. Most IFComponent input methods do nothing, and getValue and setValue expose
 * the flag as a Boolean.
 */
package com.calbetra.swing;

import com.calbetra.awt.FormLayout;
import com.calbetra.font.ErrorLog;
import com.calbetra.marker.Marker;
import com.calbetra.model.IFModel;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class IFOverflowIndicator extends JComponent implements IFComponent, IFTableModelListener {

	private Icon arrowIcon = null;

	private boolean overflowing = false;

	private String modelId;

	private IFTableModel tableModel;

	/**
	 * Mode 0 turns off model lookup and the unconnected arrow; modes 3 and 6 also turn on event
	 * listening.
	 */
	private int updateMode = 3;

	private boolean leftArrow = false;

	public IFOverflowIndicator() {
		arrowIcon = new ImageIcon(getClass().getResource("/images/ArrowRightGreen.gif"));
	}

	/**
	 * The indicator should be no smaller than its preferred size.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public Dimension getPreferredSize() {
		// The 16x16 fallback applies only when arrowIcon is null; otherwise the icon's own size is
		// used.
		Dimension size = new Dimension(16, 16);

		// Include the size of the graphic arrow icon.
		//
		if (arrowIcon != null) {
			size.width = arrowIcon.getIconWidth();
			size.height = arrowIcon.getIconHeight();
		}
		return size;
	}

	protected FormLayout getParentLayout() {
		Container parent = getParent();
		if (parent != null) {
			LayoutManager layout = parent.getLayout();
			if (layout instanceof FormLayout) {
				return (FormLayout) layout;
			}
		}
		return null;
	}

	public void paint(Graphics graphics) {
		super.paint(graphics);
		// && binds tighter than ||, so the arrow is drawn when overflowing, or when no table model
		// is connected and the mode is not 0. With the default mode 3 it shows until a model is
		// found.
		if (overflowing || (tableModel == null) && (updateMode != 0)) {
			arrowIcon.paintIcon(this, graphics, 0, 0);
		}
	}

	//------------------------------------------------------------------------
	// IFComponent implementation.
	//
	//
	public void addInputValueListener(InputValueListener listener) {
	}

	public void reconnect() {
		if (tableModel != null) {
			// Other non-zero modes connect the model but never subscribe, so the flag changes only
			// through direct updateOverflow or setValue calls.
			switch (updateMode) {
				case 3:
				case 6:
					tableModel.addModelListener(this);
					updateOverflow();
					break;
			}
		}
	}

	public void disconnect() {
		if (tableModel != null) {
			switch (updateMode) {
				case 3:
				case 6:
					tableModel.removeModelListener(this);
					break;
			}
		}
	}

	public int getUpdateMode() {
		return updateMode;
	}

	public Object getValue() {
		return new Boolean(overflowing);
	}

	public boolean inputValid() {
		return true;
	}

	public void internalizeValue() {
	}

	public boolean isImported() {
		return false;
	}

	public boolean isMandatory() {
		return false;
	}

	public void removeInputValueListener(InputValueListener listener) {
	}

	public void save() {
	}

	public void setImported(boolean imported) {
	}

	public void setMandatory(boolean mandatory) {
	}

	public void connect(IFModel model) {
		if ((modelId != null) && (updateMode != 0)) {
			try {
				tableModel = (IFTableModel) model.getValueContainer(modelId);
			}
			catch (ClassCastException e) {
				ErrorLog.logError("IFOverflowIndicator: " + modelId + " is not an IFTableModel.");
			}
			if (tableModel == null) {
				// A red background marks a missing or wrongly typed table.
				setBackground(Color.red);
			}
		}
	}

	public void setUpdateMode(int updateMode) {
		this.updateMode = updateMode;
	}

	public void setValue(Object value) {
		// Any value but Boolean.TRUE clears the flag, and no repaint follows here.
		overflowing = Boolean.TRUE.equals(value);
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void showAsMarked(Marker marker) {
	}

	public void showAsUnmarked() {
	}

	public void onRowsInserted(IFTableModelEvent event) {
		updateOverflow();
	}

	public void onRowsDeleted(IFTableModelEvent event) {
		updateOverflow();
	}

	public void onRowsUpdated(IFTableModelEvent event) {
	}

	public void onRowsChanged(IFTableModelEvent event) {
		updateOverflow();
	}

	public void updateOverflow() {
		boolean newOverflowing = false;
		if (tableModel != null) {
			// For example, with a minimum of 2, three rows set the flag and two rows clear it.
			// Without a table model the result is false.
			newOverflowing = tableModel.getRowCount() > tableModel.getMinimumRowCount();
		}
		if (newOverflowing != overflowing) {
			overflowing = newOverflowing;
			repaint();
		}
	}

	public boolean isLeftArrow() {
		return leftArrow;
	}

	public void setLeftArrow(boolean leftArrow) {
		if (this.leftArrow != leftArrow) {
			this.leftArrow = leftArrow;
			if (this.leftArrow) {
				// Swaps the icon image only; the icon is redrawn at the next paint.
				arrowIcon = new ImageIcon(getClass().getResource("/images/ArrowLeftGreen.gif"));
			}
			else {
				arrowIcon = new ImageIcon(getClass().getResource("/images/ArrowRightGreen.gif"));
			}
		}
	}
}
