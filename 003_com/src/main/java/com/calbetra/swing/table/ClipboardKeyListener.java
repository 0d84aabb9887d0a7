package com.calbetra.swing.table;

import com.calbetra.util.Log;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Listens for the CTRL+INSERT and CTRL+DELETE key combinations.
 * If detected the event is consumed and a corresponding table
 * row action is fired.
 */
public class ClipboardKeyListener implements KeyListener
{
	/**
	 * Checks whether the key event is CTRL+INSERT or CTRL+DELETE.
	 */
	public boolean isClipboardKey(KeyEvent e)
	{
		int keyCode = e.getKeyCode();
		// Exact match: CTRL with any other modifier, such as SHIFT, is not treated as a clipboard
		// key.
		if (e.getModifiers() == InputEvent.CTRL_MASK)
		{
			return (keyCode == KeyEvent.VK_INSERT || keyCode == KeyEvent.VK_DELETE);
		}
		return false;
	}

	/*
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent e)
	{
		if (isClipboardKey(e))
		{
			// Consumed even when the source is disabled, so the component never handles these keys
			// itself.
			e.consume();

			// dispatch a cell key action command to the containing
			// table row
			Component src = (Component) e.getSource();
			// Disabled cells swallow the key but fire no row action.
			if (src.isEnabled())
			{
				int keyCode = e.getKeyCode();
				switch (keyCode)
				{
				case KeyEvent.VK_DELETE:
					dispatchRowAction(src, 103);
					break;
				case KeyEvent.VK_INSERT:
					dispatchRowAction(src, 102);
					break;
				}
			}
		}
	}

	/*
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent e)
	{
		if (isClipboardKey(e))
		{
			// Also consumes the release, so the component never sees half of the combination.
			e.consume();
		}
	}

	/*
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent e)
	{
		// nothing here...
	}

	/*
	 * Fires an action on the row in which the cell is contained (if
	 * available). To determine the "source" the parent tree is traversed up
	 * until it reaches a parent of type IFTableRow.
	 * 
	 * @param src start point (i.e. a cell)
	 * @param command the action to fire
	 */
	protected void dispatchRowAction(Component src, int command)
	{
		// Failures in the row handler are only logged, so they cannot break key dispatch.
		try
		{
			Component  row = src.getParent();
			// Walks up through any containers between the cell and its row. If there is no
			// IFTableRow ancestor, nothing is fired.
			while (row != null && !(row instanceof IFTableRow))
			{
				row = row.getParent();
			}
			
			if (row != null)
			{
				((IFTableRow) row).handleCellKeyAction(command);
			}
		}
		catch (Throwable t)
		{
			Log.errorThrowable(t);
		}
	}

}
