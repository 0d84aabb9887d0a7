/*
 * Defines a table column whose cells are combo boxes filled from a named model list, with an
 * optional fixed first item placed ahead of the list entries. setModel looks up the list by name
 * and loads each entry as a string, and connect registers for list changes so that every change
 * reloads the items later on the Swing event thread. Each renderer made by getCellRenderer gets
 * its own ComboItemModel, which is kept in cellModels so a reload can refresh its selection until
 * releaseCell drops it. Item indexes count the first item as 0 when it is present, so list entries
 * are shifted by itemOffset.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.ComboBoxCell;
import com.calbetra.common.PlatformUtils;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

/**
 * Column definition for a drop down box with a list of items.<br>
 *
 * The list of items is loaded from a model list.
 */
public class FormComboColumn extends FormColumnBase
                             implements ListChangedListener {

  protected String listName;
  protected IFList list;
  /**
   * Item models of the renderers still in use; reloadItems refreshes each of them and releaseCell
   * removes them.
   */
  protected Vector cellModels = new Vector();

  protected Vector items = new Vector();
  protected String firstItem;
  /**
   * 1 while a first item is set and 0 otherwise; getItem, indexOfItem and getItemCount add it to
   * list positions.
   */
  protected int itemOffset = 0;
  protected boolean editable = false;

  protected void addCellModel(ComboItemModel cm) {
    cellModels.addElement(cm);
  }

  public void connect() {
    super.connect();
    if (list != null) {
      list.addListChangedListener(this);
      reloadItems();
    }
  }

  /**
   * items holds the toString forms of the list values, and Vector.contains calls v.equals on each
   * entry, so a value counts as known only if it equals one of those strings or the first item;
   * null is never known.
   */
  public boolean isKnownValue(Object v) {
    if (v == null) return false;
    if (!items.contains(v) && !v.equals(firstItem)) return false;
    return true;
  }

  public void disconnect() {
    super.disconnect();
    if (list != null) list.removeListChangedListener(this);
  }

  /**
   * Each call builds a new cell with its own item model, which is registered so reloadItems can
   * refresh it; callers hand the cell back through releaseCell.
   */
  public IFTableCell getCellRenderer() {
    ComboBoxCell ff = new FormComboCell();
    if (!nativeCellBorders) {
      if (PlatformUtils.useGifIcons()) {
        ff.setBorder(IFTableCell.NULL_BORDER);
      } else {
        ff.setBorder(IFTableCell.FOCUS_BORDER);
      }
    }
    ComboItemModel cm = new ComboItemModel(this);
    addCellModel(cm);
    ff.setModel(cm);
    ff.setValue(null);
    ff.setEditable(editable);
    ff.setFont(getScaledFont());
    ff.setReadonly(isReadonly());
    if (getBackground() != null) ff.setBackground(getBackground());
    return ff;
  }

  /**
   * With first item "none" and list entries "a" and "b", index 0 gives "none", 1 gives "a", 2
   * gives "b", and 3 or -1 give null.
   */
  public Object getItem(int index) {
    if (index < 0) return null;
    if (index < itemOffset) return firstItem;
    index -= itemOffset;
    if (index < 0 || index >= items.size()) return null;
    return items.elementAt(index);
  }

  public int indexOfItem(Object item) {
    if (item == null) return -1;
    // The first item is checked before the list, so a list entry equal to it also reports 0; with
    // the example above, "b" at list position 1 returns 2.
    if (item.equals(firstItem)) return 0;

    int index = items.indexOf(item);
    if (index < 0) return index; // item not found
    return index + itemOffset;
  }

  public int getItemCount() {
    return items.size() + itemOffset;
  }

  public String getFirstItem() {
    return firstItem;
  }

  public String getListName() {
    return listName;
  }

  public String getDisplayText() {
    return "combo-column";
  }


  /**
   * Returns the editable property of this combo column.
   */
  public boolean isEditable() {
    return editable;
  }

  /**
   * The reload is deferred rather than run here; each change event queues its own reload.
   */
  public void listChanged(ListChangedEvent e) {
    scheduleRefresh();
  }

  public void loadFromFormXml(Element el) {
    super.loadFromFormXml(el);

    // DOM getAttribute returns an empty string for a missing attribute, so only a non-empty value
    // sets the first item, and an empty one leaves the current first item and offset as they are.
    String fi = el.getAttribute("combo-firstitem");
    if (fi.length() > 0) {
      firstItem = fi;
      itemOffset = 1;
    }
    listName = V2ComponentFactory.convertIndex(el.getAttribute("combo-list"));
    // Only the exact value "yes" makes the combo editable.
    editable = "yes".equals(el.getAttribute("combo-editable"));
  }

  public void loadFromModelXml(Element el) {
    super.loadFromModelXml(el);

    String fi = el.getAttribute("first-item");
    if (fi.length() > 0) {
      firstItem = fi;
      itemOffset = 1;
    }
    listName = el.getAttribute("item-list");
    editable = "yes".equals(el.getAttribute("editable"));
  }

  /**
   * The cell must be a ComboBoxCell holding a ComboItemModel, as made by getCellRenderer; other
   * cells raise a ClassCastException.
   */
  public void releaseCell(FormTableCell cell) {
    ComboBoxCell bc = (ComboBoxCell) cell;
    ComboItemModel im = (ComboItemModel) bc.getModel();
    removeCellModel(im);
  }

  protected void removeCellModel(ComboItemModel cm) {
    cellModels.removeElement(cm);
  }



  /**
   * Sets the editable property for the combo column.
   */
  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public void setFirstItem(String firstItem) {
    this.firstItem = firstItem;
    if (firstItem != null) {
      itemOffset = 1;
    } else {
      itemOffset = 0;
    }
  }

  public void setListName(String listName) {
    this.listName = listName;
  }

  /**
   * The list is looked up only when a list name is set; otherwise the previous list stays, and the
   * items are reloaded either way.
   */
  public void setModel(ModelContext model) {
    super.setModel(model);
    if (listName != null && listName.length() > 0) list = (IFList)model.findElement(listName);
    reloadItems();
  }

  // ---  internal functions  ---

  protected void scheduleRefresh() {
    // The reload runs on the Swing event dispatch thread after events already queued.
    SwingUtilities.invokeLater(new Runnable() { public void run() { reloadItems(); }});
  }

  protected void reloadItems() {
    // A fresh vector replaces the old one, null list values are kept as null entries, and then
    // every registered cell model refreshes its selection against the new items.
    items = new Vector();
    if (list != null) {
      int cnt = list.size();
      for (int k=0; k<cnt; k++) {
        Object a = list.getValue(k);
        items.addElement((a != null) ? a.toString() : null);
      }
    }

    Enumeration els = cellModels.elements();
    while (els.hasMoreElements()) {
      ((ComboItemModel)els.nextElement()).refreshSelection();
    }
  }

  /**
   * Values are compared by their toString texts, with null before any text and two nulls equal; so
   * 10 sorts before 9, because "1" is less than "9".
   */
  public int compareValues(Object o1, Object o2) {
    String t1 = toText(o1);
    String t2 = toText(o2);
    if (t1 != null) {
      return (t2 != null) ? t1.compareTo(t2) : 1;
    } else {
      return (t2 != null) ? -1 : 0;
    }
  }

  protected String toText(Object obj) {
    return (obj != null) ? obj.toString() : null;
  }

}
