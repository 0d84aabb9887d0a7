/*
 * Contract for the components a table column creates as cells, adding focus, mouse, colour,
 * enabled, read-only and imported-value hooks to IFComponent.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFFocusBorder;
import com.calbetra.swing.IFHighlightPainter;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public interface IFTableCell extends IFComponent
{
  int A_INSERT = 102;
  int A_REMOVE = 103;

  /**
   * Interface fields are static and final, so every cell using this border shares one instance.
   * AutoCompleteColumn applies it unless native cell borders are on.
   */
  Border FOCUS_BORDER = new IFFocusBorder();
  Border NULL_BORDER = BorderFactory.createEmptyBorder();

  void addCellFocusListener(FocusListener focuslistener);

  void addMouseListener(MouseListener mouselistener);

  boolean extendsVertically();

  boolean isReadonly();

  void removeCellFocusListener(FocusListener focuslistener);

  void requestCellFocus();

  void setCellForeground(Color color);

  void setCellBackground(Color color);

  void setCellEnabled(boolean state);

  void setReadonly(boolean state);

  void setFocusable(boolean state);

  void setImportedValue(Object value);

  void addHighlightPainter(IFHighlightPainter painter);
}
