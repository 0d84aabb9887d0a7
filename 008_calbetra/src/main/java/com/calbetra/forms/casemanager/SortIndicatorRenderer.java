/*
 * Renders each SortOption in a list as its text beside an icon for its sort direction, reusing
 * this one label for every cell. The two icons are loaded once and shared by all instances.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.util.PlatformUtils;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * List cell renderer which displays the text of a sort option together with
 * an icon for its sort direction.
 */
public class SortIndicatorRenderer extends JLabel
  implements ListCellRenderer {

  /**
   * Filled by the first constructor call and reused by every later instance.
   */
  private static Icon descendingIcon = null;
  private static Icon ascendingIcon = null;

  public SortIndicatorRenderer() {
    super();
    // This highlight background shows only for selected cells, since unselected cells turn opacity
    // off.
    setBackground(SystemColor.textHighlight);
    if (descendingIcon == null) {
      descendingIcon = new ImageIcon(getClass().getResource(
          PlatformUtils.getIconPath("sort_descending", 0, false)));
    }
    if (ascendingIcon == null) {
      ascendingIcon = new ImageIcon(getClass().getResource(
          PlatformUtils.getIconPath("sort_ascending", 0, false)));
    }
  }

  public Component getListCellRendererComponent(JList list, Object value,
      int index, boolean isSelected, boolean cellHasFocus) {
    SortOption nxtOpt = (SortOption) value;
    setText(nxtOpt.toString());
    if (nxtOpt.isAscending()) {
      setIcon(descendingIcon);
    } else {
      setIcon(ascendingIcon);
    }

    if (isSelected) {
      setOpaque(true);
      setForeground(SystemColor.textHighlightText);
    } else {
      setOpaque(false);
      setForeground(SystemColor.textText);
    }

    return this;
  }
}
