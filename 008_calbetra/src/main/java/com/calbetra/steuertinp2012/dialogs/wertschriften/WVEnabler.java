/*
 * Keeps Swing components' enabled state in line with the editability of model elements.
 * bindComponent groups components under a model key and, the first time a key is seen, registers
 * this object as a listener on the ValueModel that the context finds for that key. On each value
 * change, the components are looked up by the source's instance name and set enabled to match
 * isEditable.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WVEnabler implements ValueChangedListener {

    private ModelContext model;
    private Map<String, List<Component>> componentsByKey = new HashMap<String, List<Component>>();

    public WVEnabler(ModelContext model) {
        this.model = model;
    }

    public void bindComponent(String key, Component component) {
        List<Component> list = componentsByKey.get(key);
        // Registering only when the list is first created keeps one listener per key, so each
        // change notifies this object once for that key.
        if(list == null) {
            list = new ArrayList<Component>();
            componentsByKey.put(key, list);
            ValueModel vm = model.findElement(key); 
            vm.addValueChangedListener(this);
        }
        list.add(component);
    }

    public void valueChanged(ValueChangedEvent event) {
        ValueModel vm = (ValueModel)event.getSource();
        List<Component> list = componentsByKey.get(vm.getInstanceName());
        boolean enabled = vm.isEditable();
        for (int i = 0, n = list.size(); i < n; i++) {
            Component cmp = list.get(i);
            cmp.setEnabled(enabled);
        }
    }
}
