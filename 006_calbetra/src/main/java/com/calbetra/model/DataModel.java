package com.calbetra.model;

import com.calbetra.descriptor.PackageLoader;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The data of a document as the forms see it: fields (ModelField, tables, lists, sub-models) found
 * by their id, and their values read and written by id. ShadowModel puts one in front of another.
 * <p>
 * The forms reach the same few operations under several names; those names are kept here as
 * defaults over the four lookups below. As a ModelContext, a DataModel finds its elements through
 * getValueContainer and passes commands to handleEvent.
 */
public interface DataModel extends ModelContext {

    /**
     * The field with the given id, or null if the model holds none.
     */
    ModelField getValueContainer(String id);

    /**
     * The value of the field with the given id, or null.
     */
    Object getValue(String id);

    /**
     * Sets the value of the field with the given id; an unknown id is ignored.
     */
    void setValue(String id, Object value);

    /**
     * Passes a command (e.g. "SAVE") raised by a component to the model.
     */
    void handleEvent(Component source, String event, Object info);

    IFApplication getApplication();

    void setApplication(IFApplication application);

    IFModelSupport getModelSupport();

    // the same lookups under the names the forms use

    default ModelField lookup(String id) {
        return getValueContainer(id);
    }

    default ModelField findField(String id) {
        return getValueContainer(id);
    }

    default ModelField getEntry(String id) {
        return getValueContainer(id);
    }

    default ModelField getElementById(String id) {
        return getValueContainer(id);
    }

    default ModelField getItem(String id) {
        return getValueContainer(id);
    }

    default ModelField getNode(String id) {
        return getValueContainer(id);
    }

    default ModelField getObject(String id) {
        return getValueContainer(id);
    }

    default ModelField findModel(String id) {
        return getValueContainer(id);
    }

    default ModelField getSubModel(String id) {
        return getValueContainer(id);
    }

    default ModelField getTable(String id) {
        return getValueContainer(id);
    }

    default ModelField getTableModel(String id) {
        return getValueContainer(id);
    }

    default Object get(String id) {
        return getValue(id);
    }

    default Object tryGet(String id) {
        return getValue(id);
    }

    default Object findValue(String id) {
        return getValue(id);
    }

    default Object getFieldValue(String id) {
        return getValue(id);
    }

    default void put(String id, Object value) {
        setValue(id, value);
    }

    default void putValue(String id, Object value) {
        setValue(id, value);
    }

    default void set(String id, Object value) {
        setValue(id, value);
    }

    default void setFieldByName(String id, Object value) {
        setValue(id, value);
    }

    default void performAction(Component source, String event, Object info) {
        handleEvent(source, event, info);
    }

    // ModelContext

    /**
     * The element with the given id, if it is a ValueModel; else null.
     */
    default ValueModel getElement(String path) {
        ModelField field = getValueContainer(path);
        return field instanceof ValueModel ? (ValueModel) field : null;
    }

    default ValueModel findElement(String id) {
        return getElement(id);
    }

    default void executeCommand(Component source, String commandKey, Object info) {
        handleEvent(source, commandKey, info);
    }

    default Object getTempValue(String id) {
        return TempValues.get(this, id);
    }

    default void setTempValue(String id, Object value) {
        TempValues.put(this, id, value);
    }

    /**
     * A DataModel keeps no undo history.
     */
    default PackageLoader getUndoManager() {
        return null;
    }

    /**
     * The temporary values of each model, kept while the model is in use.
     */
    final class TempValues {
        private static final Map<DataModel, Map<String, Object>> VALUES = new WeakHashMap<DataModel, Map<String, Object>>();

        private TempValues() {
        }

        static synchronized Object get(DataModel model, String id) {
            Map<String, Object> values = VALUES.get(model);
            return values == null ? null : values.get(id);
        }

        static synchronized void put(DataModel model, String id, Object value) {
            Map<String, Object> values = VALUES.get(model);
            if (values == null) {
                values = new HashMap<String, Object>();
                VALUES.put(model, values);
            }
            values.put(id, value);
        }
    }
}
