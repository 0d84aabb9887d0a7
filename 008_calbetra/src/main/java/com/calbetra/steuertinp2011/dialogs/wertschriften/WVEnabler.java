package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Enables or disables groups of components according to the
 * editability of the model value they belong to.
 */
public class WVEnabler implements ValueChangedListener
{
    private ModelContext model;

    private Map<String,List<Component>> componentsByKey = new HashMap<String,List<Component>>();

    public WVEnabler(ModelContext model)
    {
        this.model = model;
    }

    /**
     * Adds a component to the group of the given model value; the first
     * component of a group registers this enabler as listener.
     */
    public void addComponent(String instanceName, Component component)
    {
        List<Component> components = componentsByKey.get(instanceName);
        if (components == null)
        {
            components = new ArrayList<Component>();
            componentsByKey.put(instanceName, components);
            // The listener is registered once per instance name. findElement must return an
            // element for every name passed here.
            model.findElement(instanceName).addValueChangedListener(this);
        }
        components.add(component);
    }
    
    public void valueChanged(ValueChangedEvent event)
    {
        // First, get enabled-ness of what triggered event.
        ValueModel valueModel = (ValueModel) event.getSource();
        // The source's instance name must be one passed to addComponent; otherwise no group is
        // found.
        List<Component> components = componentsByKey.get(valueModel.getInstanceName());
        // Components get the model's editability only when the next change event arrives, not when
        // they are added.
        boolean enable = valueModel.isEditable();
        
        // Now, apply that to all components in group.
        for (int i = 0, ni = components.size(); i < ni; i++) {
            components.get(i).setEnabled(enable);
        }
    }
}
