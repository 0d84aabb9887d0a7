/*
 * Shows a label as a table cell that can take focus, highlight itself while focused, and pass
 * mouse gestures to the row that contains it. Focus and mouse events arrive through the overridden
 * process methods. A popup trigger asks the parent row for a menu, a double click goes to the row,
 * and a press moves focus here. Most IFTableCell methods are fixed no-ops, so subclasses must add
 * any real value handling.
 */
package com.calbetra.swing.table;

import com.calbetra.util.ColorUtils;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.event.InputValueListener;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;

public abstract class AbstractLabelCell
extends JLabel
implements IFTableCell
{
  /**
   * When true, gaining focus switches to the system highlight colours and losing focus restores
   * normal colours; only the constructor sets it.
   */
  protected boolean highlightOnFocus;
  /**
   * Controls both keyboard focus traversal and the read-only flag, so setReadonly(true) also takes
   * the cell out of traversal.
   */
  protected boolean editable = true;

  public AbstractLabelCell()
  {
    this(false, null);
  }
  
  public AbstractLabelCell(boolean highlight)
  {
    this(highlight, null);
  }
  
  public AbstractLabelCell(boolean highlight, String text)
  {
    super(text);
    // Without this mask processMouseEvent would only run when a mouse listener is registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    highlightOnFocus = highlight;
    if (highlightOnFocus)
    {
      // The label must be opaque, or the background swapped on focus would not be painted.
      setOpaque(true);
      setBackground(SystemColor.window);
      setForeground(SystemColor.textText);
    }
  }

  public boolean isFocusTraversable()
  {
    return editable;
  }
  
  public void processFocusEvent(FocusEvent e)
  {
    switch (e.getID())
    {
      case FocusEvent.FOCUS_GAINED:
        if (highlightOnFocus)
        {
          setBackground(SystemColor.textHighlight);
          setForeground(SystemColor.textHighlightText);
          repaint();
        }
        break;
      
      case FocusEvent.FOCUS_LOST:
        if (highlightOnFocus)
        {
          // Restores the shared default background, not the window colour that the constructor
          // set.
          setBackground(ColorUtils.getDefaultBackground());
          setForeground(SystemColor.textText);
          repaint();
        }
        break;
    }
    // Passed on last, so focus listeners added through addCellFocusListener still receive the
    // event.
    super.processFocusEvent(e);
  }

  public void processMouseEvent(MouseEvent e)
  {
    // Registered listeners run first; if one consumes the event, or the cell is disabled, no
    // popup, double-click or focus handling follows.
    super.processMouseEvent(e);
    if (e.isConsumed() || !isEnabled())
      return;

    // A popup trigger takes precedence. Otherwise a release with exactly two clicks goes to the
    // row's double-click handler (a third click does not), and a press requests focus.
    if (e.isPopupTrigger())
    {
      JPopupMenu menu = getPopupMenu();
      if (menu != null)
      {
        requestFocus();
        menu.show(this, e.getX(), e.getY());
      }
    }
    else
      if (e.getID() == MouseEvent.MOUSE_RELEASED)
      {
        // perform the default action, if the cell has been doubleclicked
        if (e.getClickCount() == 2)
          getTableRow().handleDoubleClick(this);
      }
      else
        if (e.getID() == MouseEvent.MOUSE_PRESSED)
          this.requestFocus();
  }
  
  protected IFTableRow getTableRow()
  {
    // Assumes the cell sits directly in an IFTableRow; any other parent makes this cast throw
    // ClassCastException.
    return (IFTableRow) getParent();
  }
  
  protected JPopupMenu getPopupMenu()
  {
    // The row builds the menu, and a null result suppresses the popup.
    return getTableRow().createPopupMenu(null);
  }

  
  /* -- IFTableCell Implementation ------------------------------*/

  public void addInputValueListener(InputValueListener listener){}
  public void disconnect(){}
  public boolean extendsVertically()
  {
    return false;
  }
  public Object getValue()
  {
    return null;
  }
  public boolean inputValid()
  {
    return true;
  }
  public void removeInputValueListener(InputValueListener listener){}
  public void requestCellFocus()
  {
  }
  public void setCellForeground(Color color){}
  public void setMandatory(boolean isMandatory){}
  
  public boolean isMandatory()
  {
    return false;
  } 
  
  public boolean isReadonly()
  {
    return !editable;
  }
  
  public void setReadonly(boolean isReadonly)
  {
    editable = !isReadonly;
  }

  public void setCellEnabled(boolean isEnabled)
  {
    setEnabled(isEnabled);
  }

  public boolean isImported()
  {
    return false;
  }
  
  public void setImported(boolean isImported){}
  
  public void addCellFocusListener(FocusListener fl)
  {
    addFocusListener(fl);
  }
  
  public void removeCellFocusListener(FocusListener fl)
  {
    removeFocusListener(fl);
  }

  public void reconnect()
  {
  }
  
  public void internalizeValue()
  {
  }
  
  public void save()
  {
  }

  public void connect(ModelContext model){}
  
  public String getModelId()
  {
    return null;
  }
  
  public void setModelId(String modelId){}
  
  public boolean showAsMarked(TooltipSpec marker){ return true; }
  public void showAsUnmarked(){}

  public boolean isDisplayingMandatory()
  {
    return false;
  }
  
  public int getUpdateMode()
  {
    return 0;
  }
  
  public void setUpdateMode(int mode)
  {
  }

}
