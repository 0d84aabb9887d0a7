/*
 * Represents a table column whose cells are combo boxes. The choice list is an optional fixed
 * first item followed by the string form of each value in an IFList, which setModel looks up by
 * name. Each renderer made by getCellRenderer gets its own ComboColumnModel in models, and
 * releaseCell removes it again. reloadItems rebuilds the item list and notifies every registered
 * model. connect subscribes to list changes, each of which queues a reload on the Swing event
 * thread, and disconnect unsubscribes.
 */
package com.calbetra.forms.table;

import com.calbetra.font.PlatformUtils;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModel;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.IFTableCell;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

public class ComboColumn extends FormTableColumn implements ListChangedListener {

	protected String listName;
	protected IFList list;
	/**
	 * One ComboColumnModel per live renderer; reloadItems walks this vector to tell each one that
	 * the items changed.
	 */
	protected Vector models = new Vector();

	/**
	 * Replaced as a whole by reloadItems rather than cleared, and may hold null entries where the
	 * list held null values.
	 */
	protected Vector items = new Vector();
	protected String firstItem;
	/**
	 * Either 0 or 1; it shifts every index into items, so position 0 is the first item whenever
	 * one is set.
	 */
	protected int firstItemCount = 0;
	protected boolean editable = false;

	public ComboColumn() {
		super();
	}

	protected void addModel(ComboColumnModel model) {
		models.addElement(model);
	}

	public void connect() {
		super.connect();
		if (list != null) {
			list.addListChangedListener(this);
			reloadItems();
		}
	}

	/**
	 * A null argument always gives false, even if items holds null entries.
	 */
	public boolean containsValue(Object s) {
		if (s == null)
			return false;
		else
			return items.contains(s) || s.equals(firstItem);

	}

	public void disconnect() {
		super.disconnect();
		if (list != null)
			list.removeListChangedListener(this);
	}

	public IFTableCell getCellRenderer() {
		FormTableComboCell cell = new FormTableComboCell();
		if (!noBorder) {
			if (PlatformUtils.usesGifIcons())
				cell.setBorder(IFTableCell.NULL_BORDER);
			else
				cell.setBorder(IFTableCell.FOCUS_BORDER);
		}
		ComboColumnModel model = new ComboColumnModel(this);
		addModel(model);
		cell.setModel(model);
		cell.setValue(null);
		cell.setEditable(editable);
		cell.setFont(getScaledFont());
		cell.setReadonly(isReadonly());
		if (getBackground() != null)
			cell.setBackground(getBackground());
		return cell;
	}

	/**
	 * With a first item set and items ["a", "b"], index 0 gives the first item, 2 becomes 1 and
	 * gives "b", and 3 gives null.
	 */
	public Object getItemAt(int index) {
		if (index < 0)
			return null;
		else if (index < firstItemCount)
			return firstItem;
		else {
			index -= firstItemCount;
			if (index >= 0 && index < items.size())
				return items.elementAt(index);
			else
				return null;
		}
	}

	/**
	 * A match on the first item wins and gives 0; otherwise an items match is shifted, e.g. "b" at
	 * 1 gives 2 when a first item is set.
	 */
	public int indexOfItem(Object s) {
		if (s == null)
			return -1;
		else if (s.equals(firstItem))
			return 0;
		int i = items.indexOf(s);
		if (i < 0)
			return i;
		else
			return i + firstItemCount;
	}

	public int getItemCount() {
		return items.size() + firstItemCount;
	}

	public String getFirstItem() {
		return firstItem;
	}

	public String getListName() {
		return listName;
	}

	public String getTypeName() {
		return "combo-column";
	}

	public boolean isEditable() {
		return editable;
	}

	public void listChanged(ListChangedEvent lc) {
		scheduleRefresh();
	}

	/**
	 * An empty attribute leaves any earlier first item in place; the list name goes through
	 * convertIndex, and editable is on only for the exact string "yes".
	 */
	public void loadXmlAttributes(Element id) {
		super.loadXmlAttributes(id);
		String fitem = id.getAttribute("combo-firstitem");
		if (fitem.length() > 0) {
			firstItem = fitem;
			firstItemCount = 1;
		}
		listName = V2ComponentFactory.convertIndex(id.getAttribute("combo-list"));
		editable = "yes".equals(id.getAttribute("combo-editable"));
	}

	/**
	 * Same as loadXmlAttributes but with different attribute names, and the list name is taken
	 * verbatim.
	 */
	public void loadXmlAttributesExact(Element e) {
		super.loadXmlAttributesExact(e);
		String fitem = e.getAttribute("first-item");
		if (fitem.length() > 0) {
			firstItem = fitem;
			firstItemCount = 1;
		}
		listName = e.getAttribute("item-list");
		editable = "yes".equals(e.getAttribute("editable"));
	}

	public void releaseCell(FormTableCell cell) {
		// The cast requires a cell made by getCellRenderer, whose model was registered there.
		removeModel((ComboColumnModel) ((FormTableComboCell) cell).getModel());
	}

	protected void removeModel(ComboColumnModel model) {
		models.removeElement(model);
	}

	public void setEditable(boolean set) {
		editable = set;
	}

	public void setFirstItem(String st) {
		firstItem = st;
		if (st != null)
			firstItemCount = 1;
		else
			firstItemCount = 0;
	}

	public void setListName(String s) {
		listName = s;
	}

	/**
	 * The list is looked up only for a non-empty name; otherwise it keeps its previous value.
	 * Items are reloaded in either case.
	 */
	public void setModel(IFModel m) {
		super.setModel(m);
		if (listName != null && listName.length() > 0)
			list = (IFList) m.getValueContainer(listName);
		// list could be null
		reloadItems();
	}

	protected void scheduleRefresh() {
		// Defers the reload to the event thread; every list change queues its own reload.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				reloadItems();
			}
		});
	}

	protected void reloadItems() {
		items = new Vector();
		if (list != null) {
			int count = list.size();
			for (int i = 0; i < count; ++i) {
				Object value = list.getValue(i);
				// Null values stay as null entries, so item positions keep matching list indices.
				items.addElement(value != null ? value.toString() : null);
			}
		}

		for (Enumeration elems = models.elements(); elems.hasMoreElements();) {
			ComboColumnModel cm = (ComboColumnModel) elems.nextElement();
			cm.fireItemsChanged();
		}
	}

	/**
	 * Compares display strings, with nulls first; the comparison is lexicographic, so "10" sorts
	 * before "9".
	 */
	public int compareValues(Object value1, Object value2) {
		String st1 = toDisplayText(value1);
		String st2 = toDisplayText(value2);
		if (st1 != null)
			return st2 != null ? st1.compareTo(st2) : 1;
		else if (st2 != null)
			return -1;
		else
			return 0;
	}

	protected String toDisplayText(Object v) {
		if (v == null)
			return null;
		else
			return v.toString();
	}
}
