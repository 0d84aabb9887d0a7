/*
 * Loads the children-table mapping XML from the classpath into a MappingsType tree and answers
 * lookups on it by table id. getMappingForModel builds one instance per application version and
 * config suffix and keeps it in a static map, so later lookups for that pair share the parsed
 * tree. loadMappings parses the file chosen by the config suffix and then builds an id-to-position
 * index. Every table lookup goes through that index, so loadMappings must run before any of them.
 */
package com.calbetra.deductions.children.gui;

import com.calbetra.deductions.children.gui.jaxb.ColumnType;
import com.calbetra.deductions.children.gui.jaxb.MappingsType;
import com.calbetra.deductions.children.gui.jaxb.TableMappingType;
import com.calbetra.model.ModelContext;
import com.calbetra.util.MetaUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains information (meta-descriptions) about columns in the children tables,
 * cached per application version and config suffix.
 */
public class DefaultColumnsMapping implements IColumnsMapping {
    /**
     * The %s takes the config suffix, with null treated as empty: suffix "" gives
     * /config/childrenTableMapping.xml and "_x" gives /config/childrenTableMapping_x.xml, and the
     * leading slash makes the path absolute on the classpath.
     */
    public static final String MAPPINGS_PATH_FORMAT = "/config/childrenTableMapping%s.xml";

    /**
     * Shared static cache keyed by application version and config suffix, unsynchronized, so
     * concurrent first calls for one key may load the mapping twice.
     */
    private static Map<String, DefaultColumnsMapping> s_mappings = new HashMap<String, DefaultColumnsMapping>();

    private MappingsType m_mappings = null;
    private Map<String, Integer> m_tablesIndex = new HashMap<String, Integer>();

    public static DefaultColumnsMapping getMappingForModel(ModelContext model) {
        String modelVersion = model.getApplication().getApplicationVersion();
        String suffix = MetaUtils.getConfigSuffix(model);
        // The '\0' separator keeps pairs apart that would otherwise join to the same text, e.g.
        // version "1" with suffix "2a" and version "12" with suffix "a"; a null suffix and an
        // empty one share a key, which matches loadMappings reading the same file for both.
        String key = modelVersion + '\0' + (suffix == null ? "" : suffix);
        // The mapping is parsed only on the first request for a version and config suffix; later
        // calls with the same version and suffix return the same instance.
        if (!s_mappings.containsKey(key)) {
            DefaultColumnsMapping columns = new DefaultColumnsMapping();
            columns.loadMappings(model);
            s_mappings.put(key, columns);
        }

        return s_mappings.get(key);
    }

    public void loadMappings(ModelContext model) {
        MappingsConfigFactory mappingsConfigFactory = new MappingsConfigFactory();
        String suffix = MetaUtils.getConfigSuffix(model);
        if (suffix == null) {
            suffix = "";
        }

        m_mappings = mappingsConfigFactory.createMappingsConfig(
                getClass().getResourceAsStream(String.format(MAPPINGS_PATH_FORMAT, suffix)));
        indexTables();
    }

    private void indexTables() {
        int i = 0;
        for (TableMappingType tables : m_mappings.getTableMapping()) {
            // Maps each table id to its position in the list; if two tables share an id, the later
            // position wins.
            m_tablesIndex.put(tables.getId(), i++);
        }
    }

    @Override
    public String getTableDescritionAttr(String tableName, String attrName) {
        if ("id".equals(attrName)) {
            return ((TableMappingType)getTableDescription(tableName)).getId();
        } else if ("map-to".equals(attrName)) {
            return ((TableMappingType)getTableDescription(tableName)).getMapTo();
        } else if ("resizing-denied".equals(attrName)) {
            return ((TableMappingType)getTableDescription(tableName)).getResizingHeaderDenied();
        } else {
            return null;
        }
    }

    @Override
    public IColumnDescription getTableDescription(String tableName) {
        // tableName must be an indexed table id; an unknown name yields null from the index, and
        // unboxing it throws NullPointerException.
        return m_mappings.getTableMapping().get(m_tablesIndex.get(tableName));
    }

    @Override
    public int getColumnCount(String tableName) {
        return getTableDescription(tableName).getColumn().size();
    }

    @Override
    public int findColumnIndex(String tableName, String modelName) {
        IColumnDescription columnDescriptions = getTableDescription(tableName);
        for (ColumnType desc : columnDescriptions.getColumn()) {
            // Matches a column when any of its extra attributes has this value, not only one
            // specific attribute; the first such column in list order wins.
            if (desc.getOtherAttributes().containsValue(modelName)) {
                return columnDescriptions.getColumn().indexOf(desc);
            }
        }
        return -1;
    }

    @Override
    public ColumnType getColumn(String tableName, int columnIndex) {
        TableMappingType tableMapping = m_mappings.getTableMapping().get(m_tablesIndex.get(tableName));

        if (columnIndex >= tableMapping.getColumn().size()) {
            return null;
        }

        return tableMapping.getColumn().get(columnIndex);
    }
}
