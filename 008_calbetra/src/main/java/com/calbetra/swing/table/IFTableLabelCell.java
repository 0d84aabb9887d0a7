package com.calbetra.swing.table;

import com.calbetra.swing.event.InputValueListener;

import java.awt.Color;
import java.awt.event.FocusListener;

/**
 * A simple piece of static text.
 */
public class IFTableLabelCell extends TableCellLabel implements IFTableCell {
	private boolean highlighted = false;
	/**
	 * IFTableLabelCell constructor comment.
	 */
	public IFTableLabelCell() {
		super();
	}
	/**
	 * IFTableLabelCell constructor comment.
	 * @param text java.lang.String
	 */
	public IFTableLabelCell(String text) {
		super(text);
	}
	/**
	 * IFTableLabelCell constructor comment.
	 * @param text java.lang.String
	 * @param alignment int
	 */
	public IFTableLabelCell(String text, int alignment) {
		super(text, alignment);
	}
	/**
	 * Method addCellFocusListener.
	 * @param listener FocusListener
	 */
	@Override
	public void addCellFocusListener(FocusListener listener) {
		addFocusListener(listener);
	}
	/**
	 * Method addInputValueListener.
	 * @param l InputValueListener
	 */
	@Override
	public void addInputValueListener(InputValueListener l) {
	}
	/**
	 * Method disconnect.
	 */
	@Override
	public void disconnect() {
	}
	/**
	 * Method extendsVertically.
	 * @return boolean
	 */
	@Override
	public boolean extendsVertically() {
		return false;
	}
	/**
	 * Method inputValid.
	 * @return boolean
	 */
	@Override
	public boolean inputValid() {
		return true;
	}
	/**
	 * Method isReadonly.
	 * @return boolean
	 */
	@Override
	public boolean isReadonly() {
		// Always reported read-only, whatever the inherited setReadonly was given.
		return true;
	}
	/**
	 * Method removeInputValueListener.
	 * @param l InputValueListener
	 */
	@Override
	public void removeInputValueListener(InputValueListener l) {
	}
	/**
	 * Method setCellForeground.
	 * @param c Color
	 */
	@Override
	public void setCellForeground(Color c) {
		setForeground(c);
	}
	/**
	 * Shows the value as text; an empty value is shown as a single space.
	 * @param val java.lang.Object
	 */
	public void setValue(Object val) {
		String s = val != null ? val.toString() : "";
		// A single space, never an empty string, so the label keeps its height when the value is
		// null or empty.
		if (s.length() == 0) s = " ";
		setText(s);
	}
	/**
	 * Method removeCellFocusListener.
	 * @param listener FocusListener
	 */
	@Override
	public void removeCellFocusListener(FocusListener listener) {
		removeFocusListener(listener);
	}
	/**
	 * Method setCellBackground.
	 * @param c Color
	 */
	public void setCellBackground(Color c) {
		setBackground(c);
	}
	/**
	 * @return boolean
	 */
	public boolean isHighlighted() {
		return highlighted;
	}
	/**
	 * @param newHighlighted boolean
	 */
	public void setHighlighted(boolean newHighlighted) {
		highlighted = newHighlighted;
	}
}
