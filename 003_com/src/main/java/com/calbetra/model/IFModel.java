package com.calbetra.model;

import com.calbetra.template.TemplateLoader;

/**
 * A model holding value containers by id: the document model, its shadow model, and the small
 * models of tables and securities.
 */
public interface IFModel {

    public IFApplication getApplication();

    public void setApplication(IFApplication application);

    /**
     * Returns the container with the given id, or null if the model holds none.
     */
    public IFValueContainer getValueContainer(String id);

    /**
     * Creates the container with the given id if it does not exist yet, and returns it.
     */
    public IFValueContainer createValueContainer(String id);

    public Object getValue(String id);

    public void setValue(String id, Object value);

    public TemplateLoader getNameRepository();

    public IFModelSupport getSupport();
}
