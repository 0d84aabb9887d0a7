package com.calbetra.model.shadow;

import com.calbetra.data.DataSource;
import com.calbetra.dom.View;
import com.calbetra.log.ErrorLog;
import com.calbetra.model.DataModel;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.model.ModelField;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Sits in front of a source DataModel. Each element is copied into a shadow on first access, and
 * edits stay in the shadow until saveAll pushes them back.
 */
public class ShadowModel implements DataModel
{
	public static final int CACHE_LIMIT = 50;

	public static final int BATCH_SIZE = 5;
	
	private Vector clonedIds = null;
	private DataModel source;
	private Hashtable clones = new Hashtable();
	private String indexPrefix = null;

	private int tableCount = 0;

	private int containerCount = 0;

	private int listCount = 0;

	protected Vector persistentIds = new Vector();
	
	
	public ShadowModel(DataModel source)
	{
		this.source = source;
	}

	public ModelField lookup(String id)
	{
		return null;
	}

	
	/**
	 * Implements DataModel
	 */
	public IFApplication getApplication()
	{
		return source.getApplication();
	}

	/**
	 * Creates the shadow if needed, so reading a value also clones its element.
	 */
	public Object getValue(String name)
	{
		ModelField mf = resolveValueContainer(name, true);
		if (mf != null)
			return mf.getDefaultValue();
		else
			return null;
	}

	/**
	 * Discards all data 'shadowed' by this model so
	 * the memory can be reclaimed.
	 */
	public void reset()
	{
		// Also forgets ids from markCloned and addPersistentId, so they must be registered again
		// after a reset.
		clonedIds = null;
		persistentIds.clear();
		Enumeration it = clones.elements();
		while (it.hasMoreElements())
		{
			ShadowElement  be = (ShadowElement) it.nextElement();
			be.release();
		}
		clones.clear();
		
		containerCount = 0;
		listCount = 0;
		tableCount = 0;
	}

	/**
	 * Picks the shadow type in this order: table, notes repository, valid element as list, id
	 * marked through markCloned, and otherwise a plain container. The counters only number the log
	 * lines.
	 */
	private ModelField cloneElement(String id)
	{
		ModelField el = source.getValueContainer(id);

		if (el instanceof IFTableModel)
		{
			ErrorLog.log(64, "Cloning table[" + (++tableCount) + "] '" + id + "'");
			FilterableModel table = new FilterableModel(this);
			// Cached before refresh, so a lookup of the same id during refresh gets this clone
			// instead of cloning again.
			clones.put(id, table);
			table.setSource(el);
			table.refresh();
			table.rebuildExpressions();
			return table;		
		}
		else if (el instanceof IFNotesRepository)
		{
			ErrorLog.log(64, "Cloning repository '" +  id + "'");
			RepositoryShadow  table = new RepositoryShadow(this);
			clones.put(id, table);
			table.setSource(el);
			table.refresh();
			table.rebuildExpressions();
			return table;		
		}
		else if (el != null)
		{
			if (el.isValid())
			{
				ErrorLog.log(64, "Cloning list[" + (++listCount) + "] '" + id + "'");
				ListShadow list = new ListShadow(this);
				clones.put(id, list);
				list.setSource(el);
				list.refresh();
				list.rebuildExpressions();
				return list;		
			}
			else if (isCloned(id))
			{
				// ids marked through markCloned() get a null shadow node
				NullShadowNode node = new NullShadowNode(this);
				clones.put(id, node);
				node.setSource(el);
				node.refresh();
				node.rebuildExpressions();
				return node;
			}
			else
			{
				ErrorLog.log(64, "Cloning container[" + (++containerCount) + "] '" + id + "'");
				IFShadowNode node = new IFShadowNode(this);
				clones.put(id, node);
				node.setSource(el);
				node.refresh();
				node.rebuildExpressions();
				return node;
			}
		}
		else
			return null;
	}

	/**
	 * With create false, an uncached id returns the source element itself, not a shadow.
	 */
	private ModelField getElement(String id, boolean create)
	{
		ModelField el = (ModelField) clones.get(id);
		if (el == null)
		{
			if (create)
				el = cloneElement(id);
			else
				el = source.getValueContainer(id);
		}
		return el;
	}

	/**
	 * Resolves the element at the path and creates a clone if requested.
	 * 
	 * Used by getValueContainer() and getValue().
	 */	
	private ModelField resolveValueContainer(String path, boolean create)
	{
		
		// replace '..' with the index prefix
		if (indexPrefix != null)
		{
			int i = path.indexOf("..");
			if (i > 0)
				path = path.substring(0, i) + indexPrefix + path.substring(i+2);
		}

		// With no dot, or a last dot that is half of a "..", the whole path names an element.
		// Otherwise the text after the last dot is an entry index, so "orders.2" is entry 2 of
		// list "orders". A non-numeric index throws NumberFormatException to the caller.
		int cp = path.lastIndexOf("."); //$NON-NLS-1$
		if (cp == -1 || (cp > 0 && path.charAt(cp - 1) == '.'))
		{
			if (path.trim().length() == 0)
			{
				ErrorLog.error("IFShadowModel.getValueContainer: id is empty!"); //$NON-NLS-1$
				return null;
			}

			ModelField modelField = getElement(path, create);
			if (modelField != null)
				return modelField;
			else
			{
				ErrorLog.log(32, "IFShadowModel.getValueContainer(): no element found for id '" + path + "'"); //$NON-NLS-1$
				return null;
			}
		}
		else
		{
			String listId = path.substring(0, cp);

			IFList list = null;

			try
			{
				list = (IFList) getElement(listId, create);
				if (list == null)
				{
					ErrorLog.log(32, "IFShadowModel.getValueContainer(): list '" //$NON-NLS-1$
						+ path.substring(0, cp) + "' not found in list entry id'" + path + "'."); //$NON-NLS-1$
					return null;
				}
			}
			catch (ClassCastException e)
			{
				ErrorLog.error("IFShadowModel.getValueContainer(): '" //$NON-NLS-1$
					+ path.substring(0, cp) + "' is not a IFList in list entry id'" + path + "'."); //$NON-NLS-1$
				return null;
			}

			IFListElement element = list.getEntry(Integer.parseInt(path.substring(cp + 1)));
			if (element != null)
				return element;
			else
			{
				ErrorLog.log(32, "IFShadowModel.getValueContainer: list '"
					+ path.substring(0, cp) + "' has no entry for index "
					+ Integer.parseInt(path.substring(cp + 1)) + "."); //$NON-NLS-1$
				return null;
			}
		}		
	}

	/**
	* Implements DataModel
	*/	
	public ModelField getValueContainer(String name)
	{
		return resolveValueContainer(name, true);
	}

	/**
	* Implements DataModel
	*/
	public void handleEvent(Component source, String event, Object info)
	{
		// A SAVE event is handled here and never reaches the source; a null event throws.
		if (event.equals("SAVE")) //$NON-NLS-1$
			saveAll();
		else
			this.source.handleEvent(source, event, info);
	}
	
	/**
	 * Persistent source views are suspended while all shadows push back and are resumed
	 * afterwards. An id whose source element is missing or not a View is logged and skipped
	 * without stopping the others. Shadows are pushed in Hashtable key order, which is
	 * unspecified.
	 */
	public void saveAll()
	{
		// suspend updates on the persistent source nodes
		Enumeration pit = persistentIds.elements();
		while (pit.hasMoreElements())
		{
			String id = (String)pit.nextElement();
			try
			{
				// Looked up in the source directly, so no shadow is created here.
				View src = (View)(source.getValueContainer(id));
				src.suspendUpdates();
			}
			catch (Exception e)
			{
				ErrorLog.logException(e);
			}
		}

		// push changes back to underlying source...
		try
		{
			Enumeration it = clones.keys();
			while (it.hasMoreElements())
			{
				String id = (String)it.nextElement();
				ShadowElement be = (ShadowElement) clones.get(id);
				be.pushToSource();
			}
		}
		finally
		{
			// resume updates on the persistent source nodes, also when a push failed
			pit = persistentIds.elements();
			while (pit.hasMoreElements())
			{
				String id = (String)pit.nextElement();
				try
				{
					View src = (View)(source.getValueContainer(id));
					src.resumeUpdates();
				}
				catch (Exception e)
				{
					ErrorLog.logException(e);
				}

			}
		}
	}

	public void setApplication(IFApplication app)
	{
		// ignore this call			
	}


	
	/*
	 * Sets the prefix used when resolving value container paths
	 * from an index, zero-padded to two digits.  A negative index
	 * clears the prefix.
	 */
	public void setIndex(int index)
	{
		// For example, 7 gives "07", 12 gives "12" and 123 stays "123".
		if (index < 0)
			indexPrefix = null;
		else
		if (index < 10)
			indexPrefix = "0" + index;
		else
			indexPrefix = String.valueOf(index);			
	}

	/*
	 * The prefix to add to the path when resolving
	 * value container paths.  May be null (for no prefix)
	 */
	 public void setIndexPrefix(String prefix)
	 {
	 	this.indexPrefix = prefix;
	 }
	 
	 /**
	  * Writes into the shadow, creating it if needed; the source changes only on saveAll. Ids that
	  * resolve to nothing are ignored.
	  */
	 public void setValue(String id, Object newValue)
	 {
	 	ModelField field = getValueContainer(id);
	 	if (field != null)
	 	{
	 		field.setDefaultValue(newValue);
	 	}
	 }




	public DataModel getSource()
	{
		return source;
	} 


	public DataSource getDataSource()
	{
		return source.getDataSource();
	} 

	public IFModelSupport getModelSupport()
	{
		return source.getModelSupport();
	}
	
	/**
	 * Takes effect only for an id not yet cloned, since a shadow stays cached until reset, and
	 * only for a source element that is not valid.
	 */
	public void markCloned(String id)
	{
		if (clonedIds == null)
			clonedIds = new Vector();
		clonedIds.addElement(id);
	}

	private boolean isCloned(String id)
	{
		if (clonedIds == null)
			return false;
		return clonedIds.contains(id);
	}

	/**
	 * Adds an element id to the list of persistent ids, whose
	 * source nodes are suspended while the clones are pushed
	 * back to the source on a save.
	 * 
	 * @param id
	 */
	public void addPersistentId(String id)
	{
		persistentIds.addElement(id);
	}

	
	/*
	 * Replaces '..' in the path with the index prefix, if one is set.
	 */
	public String applyIndexPrefix(String path)
	{
		// Same rule as in resolveValueContainer; a null path is returned as is.
		if (indexPrefix != null && path != null)
		{
			int i = path.indexOf("..");
			if (i > 0)
				path = path.substring(0, i) + indexPrefix + path.substring(i+2);
		}
		return path;
	}
}
