/*
 * Adds a clickable icon button to a table column, optionally in front of the cell of another,
 * wrapped column. The constructors size the column from the button's preferred width plus the
 * wrapped column's width. getCellRenderer builds a new panel for each call, holding the button and
 * any wrapped renderer. Mandatory state, background and value comparison are passed on to the
 * wrapped column when there is one.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFFocusBorder;
import com.calbetra.swing.IFNonFocussingButton;
import com.calbetra.swing.event.TableButtonListener;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;

public class ButtonColumn extends IFTableColumn
{

	// for buttonPlacement
	public static final int ALIGN_LEFT = 0;
	/**
	 * The placement codes run 0, 1, 2 with no gaps, so setButtonPlacement can check them as one
	 * range.
	 */
	public static final int ALIGN_CENTER = ALIGN_LEFT + 1;
	public static final int ALIGN_RIGHT = ALIGN_CENTER + 1;

	protected Icon icon = null;

	protected int buttonPlacement = ALIGN_LEFT;

	/**
	 * When null, the column holds only the button, and the delegating methods below fall back to
	 * defaults.
	 */
	protected IFTableColumn wrappedColumn = null;

	protected TableButtonListener buttonListener = null;

	public ButtonColumn(Object id, int pos, Icon icon, TableButtonListener i_buttonListener, IFTableColumn wrappedColumn)
	{
		super(id, pos);

		this.icon = icon;
		this.wrappedColumn = wrappedColumn;
		this.buttonListener  = i_buttonListener;
		// This button is built only to read its preferred size; it is never shown. Its margin,
		// border and fill settings match the renderer button, so the measured width fits the real
		// one.
		JButton testButton = new IFNonFocussingButton("");
		testButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		testButton.setBorderPainted(false);
		testButton.setContentAreaFilled(false);
		testButton.setFocusPainted(true);
		testButton.setIcon(this.icon);

		int testWidth = testButton.getPreferredSize().width;
		if (this.wrappedColumn != null)
			testWidth = (testWidth + this.wrappedColumn.getWidth());
		setMaxWidth(testWidth * 2);
		setWidth(testWidth);

	}

	public ButtonColumn(Object id, String text, Icon icon, TableButtonListener i_buttonListener, IFTableColumn wrappedColumn)
	{
		super(id, text);

		this.icon = icon;
		this.wrappedColumn = wrappedColumn;
		this.buttonListener  = i_buttonListener;
		JButton testButton = new IFNonFocussingButton("");
		testButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		testButton.setBorderPainted(false);
		testButton.setContentAreaFilled(false);
		testButton.setFocusPainted(true);
		testButton.setIcon(this.icon);

		int testWidth = testButton.getPreferredSize().width;
		if (this.wrappedColumn != null)
			testWidth = (testWidth + this.wrappedColumn.getWidth());
		setMaxWidth(testWidth * 2);
		setWidth(testWidth);
	}

	public TableButtonListener getButtonListener() {
		return this.buttonListener;
	}

	public IFTableCell getCellRenderer()
	{


		// The placement is read only when the renderer is built, so setButtonPlacement affects
		// only renderers created after it is called.
		ButtonCellPanel cell = new ButtonCellPanel(new ButtonCellLayout(this.buttonPlacement));
		cell.setOpaque(false);

		IFButton button = new IFButton("");
		button.setDefaultCapable(false);
		button.setMargin(new java.awt.Insets(0, 0, 0, 0));
		button.setContentAreaFilled(false);
		button.setIcon(this.icon);
		button.setFocusPainted(true);
		button.setBorder(new IFFocusBorder());

		cell.add(button, "BUTTON");

		if (this.wrappedColumn != null)
		{
			// The wrapped renderer must be a JComponent, or this cast throws ClassCastException.
			cell.add((JComponent)this.wrappedColumn.getCellRenderer(), "CELL");
			// With a wrapped cell beside it, the button is left out of focus traversal, so
			// keyboard focus can go to the wrapped cell.
			button.setFocusTraversable(false);
		}

		return cell;
	}

	public IFTableColumn getWrappedColumn()
	{
		return this.wrappedColumn;
	}

	public boolean isMandatory()
	{
		if (this.wrappedColumn != null)
			return this.wrappedColumn.isMandatory();
		return false;
	}


	public void setBackground(Color a_color)
	{
		super.setBackground(a_color);
		if (this.wrappedColumn != null)
			this.wrappedColumn.setBackground(a_color);
	}

	/*
	 * @param newPlacement ALIGN_LEFT, ALIGN_CENTER, or ALIGN_RIGHT
	 */

	public void setButtonPlacement(int newPlacement)
	{
		// Any value outside 0..2 is rejected, and the current placement is kept.
		if (newPlacement < ALIGN_LEFT || newPlacement > ALIGN_RIGHT)
			throw new IllegalArgumentException();
		this.buttonPlacement = newPlacement;
	}

	public void setMandatory(boolean a_mandatory)
	{
		if (this.wrappedColumn != null)
			this.wrappedColumn.setMandatory(a_mandatory);
	}


	public int compareValues(Object a_v1, Object a_v2)
	{
		if (wrappedColumn != null)
			return wrappedColumn.compareValues(a_v1, a_v2);
		// With no wrapped column, every pair compares as equal, so sorting on this column leaves
		// the rows in their order.
		return 0;
	}
}
