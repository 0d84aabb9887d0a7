package com.calbetra.forms.table;

import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.TableComboBox;
import com.calbetra.util.PlatformUtils;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

/**
 * Column whose cells are combo boxes filled from a named IFList. An optional first item sits at
 * index 0 and moves the list items down by itemOffset.
 */
public class ComboColumn extends FormColumn implements ListChangedListener
{
	/** The descriptor for the item list. */
	protected String itemListName;

	/** The item list, if specified. */
	protected IFList itemList;

	/** Renderer models to refresh when the items change. */
	protected Vector renderers = new Vector();

	/** The values loaded from the item list. */
	protected Vector items = new Vector();

	/** The first item in the list. */
	protected String firstItem;

	/** The item count offset. */
	protected int itemOffset = 0;

	/** Flag set when the cell is editable. */
	protected boolean editable = false;

	/**
	 * Register a renderer model to be refreshed when the items change.
	 */
	protected void addRenderer(ComboColumnModel m)
	{
		renderers.addElement(m);
	}

	/**
	 * Establish the connection to a current list model.
	 */
	@Override
	public void connect()
	{
		super.connect();
		if (this.itemList != null)
		{
			this.itemList.addListChangedListener(this);
			// The listener is added before the reload so changes made after this point are not
			// missed.
			reloadItems();
		}
	}

	/**
	 * Return true if the value is the first item or one of the list items.
	 */
	public boolean containsValue(Object value)
	{
		if (value == null)
			return false;

		// List items are held as strings, so a value of another type matches only if it equals the
		// string.
		if (items.contains(value) || value.equals(firstItem))
			return true;
		else
			return false;
	}

	/**
	 * Stop listening to the item list.
	 */
	@Override
	public void disconnect()
	{
		super.disconnect();
		if (itemList != null)
		{
			this.itemList.removeListChangedListener(this);
		}
	}

	/**
	 * Create a combo box cell bound to this column's items.
	 */
	@Override
	public IFTableCell getCellRenderer()
	{
		TableComboBox cell = new FormComboTableCell();
		if (nativeCellBorders == false)
		{
			if (PlatformUtils.usesGifIcons())
			{
				cell.setBorder(IFTableCell.NULL_BORDER);
			}
			else
			{
				cell.setBorder(IFTableCell.FOCUS_BORDER);
			}

		}

		ComboColumnModel cl = new ComboColumnModel(this);
		addRenderer(cl);
		cell.setModel(cl);

		// Initialize the cell.
		//
		cell.setValue(null);
		cell.setEditable(editable);
		cell.setFont(getScreenFont());
		cell.setReadonly(isReadonly());
		if (getBackground() != null)
			cell.setBackground(getBackground());

		return cell;
	}

	/**
	 * Return the value at the given index.
	 */
	public Object itemAt(int row)
	{
		if (row < 0)
			return null;

		// Return the first item if the row falls within the first item
		// offset.
		//
		if (row < itemOffset)
			return firstItem;

		int normalIndex = row - itemOffset;
		if ((normalIndex < 0) || (normalIndex >= items.size()))
			return null;

		return items.elementAt(normalIndex);
	}

	/**
	 * Return the index of the value, or -1 if it is not an item.
	 */
	public int indexOfValue(Object value)
	{
		if (value == null)
			return -1;

		// The first item maps to 0 even when itemOffset is 0 after setFirstItem(null) leaves
		// firstItem null; that case cannot be reached because value is non-null here.
		if (value.equals(firstItem))
			return 0;

		int idx = items.indexOf(value);
		if (idx < 0)
			return idx;
		else
			return idx + itemOffset;
	}

	/**
	 * Return the number of items including the first item.
	 */
	public int getItemCount()
	{
		return items.size() + itemOffset;
	}

	/**
	 * Return the first item, or null if the combo box doesn't use a first
	 * item string.
	 */
	public String getFirstItem()
	{
		return firstItem;
	}

	/**
	 * Return the name of the item list descriptor.
	 */
	public String getItemListName()
	{
		return itemListName;
	}

	/**
	 * Return the tag name of a node.
	 */
	@Override
	public String getTypeName()
	{
		return "combo-column";
	}

	/**
	 * Return the editable flag. If true, the user can type values in the cell.
	 */
	public boolean isEditable()
	{
		return editable;
	}

	/**
	 * Reload the items when the item list changes.
	 */
	public void listChanged(ListChangedEvent e)
	{
		// Deferred to the Swing event thread. Several change events each queue a separate reload.
		scheduleRefresh();
	}

	/**
	 * Read the combo attributes in the V2 format.
	 */
	@Override
	public void readDesignXml(Element element)
	{
		super.readDesignXml(element);

		String t = element.getAttribute("combo-firstitem");
		// getAttribute returns "" for a missing attribute, so an absent first item leaves the
		// current offset as it is.
		if (t.length() > 0)
		{
			firstItem = t;
			itemOffset = 1;
		}

		itemListName = V2ComponentFactory.convertIndex(element.getAttribute("combo-list"));

		t = element.getAttribute("combo-editable");
		// Only the exact value "yes" turns editing on.
		editable = ("yes".equals(t)) ? true : false;
	}

	/**
	 * Read the combo attributes.
	 */
	@Override
	public void readXml(Element element)
	{
		super.readXml(element);

		String t = element.getAttribute("first-item");
		if (t.length() > 0)
		{
			firstItem = t;
			itemOffset = 1;
		}

		itemListName = element.getAttribute("item-list");

		t = element.getAttribute("editable");
		editable = ("yes".equals(t)) ? true : false;
	}

	/**
	 * Release the renderer model attached to a cell.
	 */
	public void releaseCell(FormTableCell cell)
	{

		TableComboBox comboCell = (TableComboBox) cell;
		ComboColumnModel model = (ComboColumnModel) comboCell.getModel();
		// The cell's model must be a ComboColumnModel created by getCellRenderer, or the cast
		// fails.
		removeRenderer(model);
	}

	/**
	 * Stop refreshing the given renderer model.
	 */
	protected void removeRenderer(ComboColumnModel m)
	{
		renderers.removeElement(m);
	}

	/**
	 * Set the editable flag for the cell.
	 */
	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}

	/**
	 * Set the first item in the combo box. Setting the first item can change
	 * the item offset.
	 */
	public void setFirstItem(String firstItem)
	{
		this.firstItem = firstItem;
		if (firstItem != null)
			itemOffset = 1;
		else
			itemOffset = 0;
	}

	/**
	 * Set the name of the item list.
	 */
	public void setItemListName(String itemListName)
	{
		this.itemListName = itemListName;
	}

	/**
	 * Setup the node relative to the given model context.
	 */
	@Override
	public void setModel(ModelContext ctx)
	{
		super.setModel(ctx);

		// Look up the item list through the model context.
		//
		if (itemListName != null && itemListName.length() > 0)
			itemList = (IFList) ctx.findElement(itemListName);

		reloadItems();
	}

	protected void scheduleRefresh()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				reloadItems();
			}
		});
	}

	/**
	 * Copy the item list values as strings and refresh the renderers.
	 */
	protected void reloadItems()
	{
		// A fresh Vector is built instead of clearing, so anyone holding the old list is not
		// affected. Null values stay as null entries.
		items = new Vector();
		if (itemList != null)
		{
			int count = this.itemList.size();
			for (int i = 0; i < count; i++)
			{
				Object o = itemList.getValue(i);
				items.addElement((o != null) ? o.toString() : null);
			}
		}
		Enumeration m = renderers.elements();
		while (m.hasMoreElements())
			((ComboColumnModel) m.nextElement()).refreshSelection();
	}

	/**
	 * Compare two values using this column's data type semantics. Returns
	 * negative if v1 is &lt; v2, 0 if v1 == v2, or positive for v1 &gt; v2.
	 */
	@Override
	public int compareValues(Object v1, Object v2)
	{
		String s1 = valueToString(v1);
		String s2 = valueToString(v2);

		// Compares as strings, with null sorting before any value. For example, "10" sorts before
		// "9".
		if (s1 != null)
			return (s2 != null) ? s1.compareTo(s2) : 1;
		else if (s2 != null)
			return -1;
		else
			return 0;
	}

	protected String valueToString(Object value)
	{
		return (value != null) ? value.toString() : null;
	}
}
