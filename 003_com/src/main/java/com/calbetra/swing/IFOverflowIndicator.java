/*
 * An icon component that draws an arrow when a connected table model holds more rows than its
 * minimum row count. connect finds the table model by modelId in an IFModel. reconnect then
 * subscribes to it in update modes 3 and 6 and computes the first state, and later change and
 * update events call updateIndicator, which repaints only when the overflow flag flips. Most
 * IFComponent input methods do nothing because the indicator has no editable value; getValue and
 * setValue only read and write the overflow flag as a Boolean. The arrow is also drawn when no
 * table model is connected and the update mode is not 0.
 */
package com.calbetra.swing;

import com.calbetra.awt.OverflowLayout;
import com.calbetra.common.Log;
import com.calbetra.mark.CellMark;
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

public class IFOverflowIndicator extends JComponent implements IFComponent,
		IFTableModelListener {
	private Icon arrowIcon = null;

	private boolean hasOverflow = false;

	private String modelId;

	private IFTableModel tableModel;

	/**
	 * Mode 0 skips the model lookup in connect and hides the no-model arrow in paint. Modes 3 and
	 * 6 are the only ones in which reconnect and disconnect touch the listener.
	 */
	private int updateMode = 3;

	private boolean leftArrow = false;

	public IFOverflowIndicator() {
		super();

		arrowIcon = new ImageIcon(getClass().getResource(
				"/images/ArrowRightGreen.gif"));
	}

	/**
	 * The minimum equals the preferred size, so layouts cannot shrink the indicator below its
	 * icon.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public Dimension getPreferredSize() {
		// 16x16 is used only if arrowIcon is null; otherwise the icon's own dimensions win.
		Dimension result = new Dimension(16, 16);

		if (arrowIcon != null) {
			result.width = arrowIcon.getIconWidth();
			result.height = arrowIcon.getIconHeight();
		}

		return result;
	}

	/**
	 * Returns null when there is no parent or when the parent uses any other layout manager.
	 */
	protected OverflowLayout getOverflowLayout() {
		OverflowLayout result = null;
		Container parent = getParent();
		if (parent != null) {
			LayoutManager lm = parent.getLayout();
			if (lm instanceof OverflowLayout) {
				result = (OverflowLayout) lm;
			}
		}
		return result;
	}

	public void paint(Graphics g) {
		super.paint(g);

		// For example, in mode 3 with no table model the arrow is drawn, while in mode 0 it is
		// drawn only if setValue set the flag.
		if (hasOverflow || (tableModel == null && updateMode != 0)) {
			arrowIcon.paintIcon(this, g, 0, 0);
		}
	}

	public void addInputValueListener(InputValueListener l) {
		// no op
	}

	/**
	 * The indicator subscribes first and then computes the state, so rows that were already
	 * present show without waiting for an event. Keep updateMode unchanged between reconnect and
	 * disconnect so the listener that is removed is the one that was added.
	 */
	public void reconnect() {
		if (tableModel != null) {
			switch (updateMode) {
			case 3:
			case 6:
				tableModel.addModelListener(this);
				updateIndicator();
			}
		}
	}

	public void disconnect() {
		if (tableModel != null) {
			switch (updateMode) {
			case 3:
			case 6:
				tableModel.removeModelListener(this);
			}
		}
	}

	public int getUpdateMode() {
		return updateMode;
	}

	public Object getValue() {
		return new Boolean(hasOverflow);
	}

	public boolean inputValid() {
		return true;
	}

	public void internalizeValue() {
		// no op
	}

	public boolean isImported() {
		return false;
	}

	public boolean isMandatory() {
		return false;
	}

	public void removeInputValueListener(InputValueListener l) {
		// no op
	}

	public void save() {
		// no op
	}

	public void setImported(boolean imported) {
		// no op
	}

	public void setMandatory(boolean mandatory) {
		// no op
	}

	/**
	 * Nothing happens when modelId is null or the mode is 0. connect does not subscribe to the
	 * model, so reconnect must follow, as IFPanel.connectAllComponents does.
	 */
	public void connect(IFModel model) {
		if (modelId != null) {
			if (updateMode != 0) {
				try {
					// A failed cast clears tableModel, so a model from an earlier
					// connect is not used.
					tableModel = (IFTableModel) model.getValueContainer(modelId);
				} catch (ClassCastException e) {
					tableModel = null;
					Log.warn("IFOverflowIndicator: " + modelId
							+ " is not an IFTableModel.");
				}
				if (tableModel == null) {
					// Color the indicator red when no table model was found
					setBackground(Color.red);
				}
			}
		}
	}

	public void setUpdateMode(int newUpdateMode) {
		updateMode = newUpdateMode;
	}

	public void setValue(Object value) {
		// Any value other than Boolean.TRUE, including null, clears the flag, and no repaint is
		// requested here.
		hasOverflow = Boolean.TRUE.equals(value);
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void showAsMarked(CellMark mark) {
		// for now we don't do anything
	}

	public void showAsUnmarked() {
		// For now we don't do anything
	}

	public void onTableModelChanged(IFTableModelEvent event) {
		updateIndicator();
	}

	public void onTableModelCleared(IFTableModelEvent event) {
		// Not relevant
	}

	public void onTableModelEvent(IFTableModelEvent event) {
		// Ignored
	}

	public void onTableModelUpdated(IFTableModelEvent event) {
		updateIndicator();
	}

	public void updateIndicator() {
		boolean newValue = false;
		if (tableModel != null) {
			// For example, 5 rows with a minimum of 3 gives true, and 3 rows gives false.
			newValue = tableModel.getRowCount() > tableModel.getMinimumRowCount();
		}
		// Repainting only on a change avoids redrawing after every table event.
		if (newValue != hasOverflow) {
			hasOverflow = newValue;
			repaint();
		}
	}

	public boolean isLeftArrow() {
		return leftArrow;
	}

	public void setLeftArrow(boolean leftArrow) {
		// The icon is reloaded only when the direction actually changes, and no repaint or
		// revalidate is requested here.
		if (this.leftArrow != leftArrow) {
			this.leftArrow = leftArrow;
		if (this.leftArrow) {
			arrowIcon = new ImageIcon(getClass().getResource(
			"/images/ArrowLeftGreen.gif"));
		} else {
			arrowIcon = new ImageIcon(getClass().getResource(
			"/images/ArrowRightGreen.gif"));
		}
		}
	}
}
