package com.calbetra.deductions.children;

import com.calbetra.deductions.children.jaxb.ChildrenData;
import com.calbetra.deductions.children.jaxb.ColumnType;
import com.calbetra.deductions.children.jaxb.MappingsType;
import com.calbetra.deductions.children.jaxb.TableDependencyType;
import com.calbetra.deductions.children.jaxb.TableMappingType;
import com.calbetra.deductions.children.utils.IColumnDescription;
import com.calbetra.deductions.children.utils.IColumnMapping;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.ModelContext;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.namespace.QName;

/**
 * A default implementation for accessing Children Configuration data.
 */
public class DefaultColumnMapping
	implements IColumnMapping {

	EnumMap<ChildrenData,String> m_map =
		new EnumMap<ChildrenData, String>(ChildrenData.class);

	/** unmarshalled configuration data */
	private MappingsType	m_mappings		= null;
	/** index table mapping names and descriptions
	 * with the index of the corresponding TableMappingType
	 */
	private Map<String,Integer>	m_index		= new HashMap();


	/** cache of mappings by application version */
	private static Map<String,DefaultColumnMapping>	s_mappings =
		new HashMap<String, DefaultColumnMapping>();

	/** Gets the mapping for the model's application version, creating it on first use. */
	public static DefaultColumnMapping
	getMappingForModel(ModelContext m) {
		// Mappings are cached per application version, so two models with the same version share
		// one instance, and the configuration is read only for the first of them.
		String key = m.getApplication().getApplicationVersion();
		if(!s_mappings.containsKey(key)) {
			DefaultColumnMapping instance = new DefaultColumnMapping();
			instance.setModel(m);
			s_mappings.put(key, instance);
		}
		return s_mappings.get(key);
	}


	/**
	 * Loads the mapping file named by the model's CONST_ChildrenConfiguration value as a classpath
	 * resource, then rebuilds the lookup index over it.
	 */
	public void
	setModel(ModelContext m) {
		Configuration c = new Configuration();
		String config	= (String) m.getValue("CONST_ChildrenConfiguration");
		InputStream is = getClass().getResourceAsStream(config);
		m_mappings	= c.createMappingsConfig(is);

		// The index must be built after m_mappings is set, because every lookup resolves a table
		// id through m_index first.
		buildIndex();
	}


	private void
	buildIndex() {
		// index tables (mappings and dependencies)

		int i = 0;
		// Table mapping ids map to their position in getTableMapping(), counting from 0.
		for(TableMappingType t : m_mappings.getTableMapping())
			m_index.put(t.getId(), i++);
		// Dependency positions restart at 0 because they index the separate getTableDependencies()
		// list.
		i = 0;
		for(TableDependencyType t : m_mappings.getTableDependencies()) {
			// Dependency keys take the form "base.dependent", for example "A.B", and the dot is
			// what getTableDescription uses to choose the dependency list.
			String key = String.format("%s.%s", t.getBaseTableId(), t.getDependentTableId());
			m_index.put(key, i++);
		}
	}


	/**
	 * querries column attribute
	 */
	public String
	getModelColumnAttr(String tableId, int colindex, String attr) {
		// An id that is not in the index unboxes a null Integer and throws NullPointerException.
		// Only plain table ids are valid here, never dependency keys.
		int i = m_index.get(tableId);
		TableMappingType t = m_mappings.getTableMapping().get(i);
		// A column index past the end returns null instead of throwing an exception.
		if(colindex >= t.getColumn().size())
			return null;
		ColumnType c = t.getColumn().get(colindex);
		// QName.valueOf accepts "{namespace}local" or a bare local name, so attr must match how
		// the attribute was unmarshalled.
		QName attrQName =  QName.valueOf(attr);
		return c.getOtherAttributes().get(attrQName);
	}


	/**
	 * querries column attribute
	 */
	public String
	getModelColumnAttr(String tableId, String colId, String attr) {
		int i = m_index.get(tableId);
		TableMappingType t = m_mappings.getTableMapping().get(i);
		for(ColumnType c : t.getColumn()) {
			// Columns are matched on their "id" attribute, and the first match wins.
			if(colId.equals(c.getOtherAttributes().get(QName.valueOf("id")))) {
				QName attrQName =  QName.valueOf(attr);
				return c.getOtherAttributes().get(attrQName);
			}
		}
		// Returns null when no column carries the requested id.
		return null;
	}

	/**
	 * querries table description attribute
	 */
	public String
	getTableDescritionAttr(String tableId, String name) {
		// The attribute names must fit the kind of id: "base-table-id" and "dependent-table-id"
		// need a dependency key, and the others need a plain table id, or the cast fails.
		if("id".equals(name))
			return ((TableMappingType)getTableDescription(tableId)).getId();
		if("map-to".equals(name))
			return ((TableMappingType)getTableDescription(tableId)).
				getMapTo();
		if("base-table-id".equals(name))
			return ((TableDependencyType)getTableDescription(tableId)).
				getBaseTableId();
		if("dependent-table-id".equals(name))
			return ((TableDependencyType)getTableDescription(tableId)).
				getDependentTableId();
		if("resizing-denied".equals(name))
			return ((TableMappingType)getTableDescription(tableId)).
				getResizingHeaderDenied();
		return null;
	}


	/**
	 * Chooses the list by the form of the key: a key containing "." is a dependency and any other
	 * key is a table mapping.
	 */
	public IColumnDescription getTableDescription(String tableId) {
		int i = m_index.get(tableId);
		if(tableId.contains("."))
			return m_mappings.getTableDependencies().get(i);
		return m_mappings.getTableMapping().get(i);
	}


	/**
	 * Get total number of columns
	 */
	public int
	getColumnIndex(String tableId) {
		// Returns the number of columns, not an index. For a table with 5 columns this returns 5.
		return getTableDescription(tableId).getColumn().size();
	}


	/**
	 * Gets index of the column in the table.
	 */
	public int
	getColumnIndexInTable(String tableId, String colId) {
		// Matches colId against every attribute value of a column, not only "id", so the first
		// column holding that value anywhere wins.
		IColumnDescription desc = getTableDescription(tableId);
		for(ColumnType c : desc.getColumn())
			if(c.getOtherAttributes().containsValue(colId))
				return desc.getColumn().indexOf(c);

		// Returns -1 when no column holds the value.
		return -1;
	}


	/**
	 * Gets information about a single column.
	 */
	public ColumnType
	getColumn(String tableId, int colIndex) {
		// Reads only table mappings, so a dependency key resolves to the wrong list position.
		int i = m_index.get(tableId);
		TableMappingType t = m_mappings.getTableMapping().get(i);
		if(colIndex >= t.getColumn().size())
			return null;
		return t.getColumn().get(colIndex);
	}


	/**
	 * get keys of table mappings and descriptions.
	 * <p>If <b>baseDependencies</b> is <tt>null</tt> or empty,
	 * returns all keys.</p>
	 * <p>Otherwise returns only the keys matching one of the given ids:
	 * with <b>dependency</b> set, keys ending with <tt>.id</tt>;
	 * else keys starting with <tt>id.</tt>.</p>
	 *
	 */
	public Iterator<String>
	getNameIterator(boolean dependency, String ...baseDependencies) {
		// Without any filter ids this is the live key iterator of the index, in HashMap order.
		Iterator<String> it = m_index.keySet().iterator();
		if(baseDependencies == null || baseDependencies.length == 0)
			return it;

		// get the matching dependencies only
		Set<String> subset = new TreeSet();
		while(it.hasNext()) {
			String id = it.next();
			for(String dep : baseDependencies) {
				// Each dep is inserted as a regular expression. With dependency set, "B" matches
				// "A.B"; otherwise "A" matches "A.B". Plain table ids contain no dot and so never
				// match.
				if(id.matches(String.format(dependency ? ".*\\.%s" : "%s\\..*", dep))) {
					subset.add(id);
					ErrorLog.debug(String.format("added %s", id));
				}
			}
		}
		// The TreeSet returns the matching keys sorted and without duplicates, even when several
		// ids match the same key.
		return subset.iterator();
	}
}
