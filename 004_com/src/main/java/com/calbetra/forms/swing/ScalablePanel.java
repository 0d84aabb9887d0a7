/*
 * Provides a panel without a layout manager, sized to a page dimension times a scale factor.
 * Children that implement Scalable get the factor when they are added and again whenever setScale
 * runs. InternalizableComponent children added while the panel is not editable get their edition
 * inhibited. setChildrenEditable switches editing on RowSelectable children that support it.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.layout.swing.RowSelectable;
import com.calbetra.forms.layout.swing.Scalable;
import com.calbetra.swing.InternalizableComponent;
import com.calbetra.swing.BasePanel;

import java.awt.Component;
import java.awt.Dimension;

public class ScalablePanel extends BasePanel
{
    private static final long serialVersionUID = 2134033771663376233L;

    /** scaling factor */
    protected double scale = 0.2; 
    /** is sealed */
    protected boolean sealed = false;
    /** is hidden */
    protected boolean hidden = false;
    /** is editable */
    protected boolean editable = true;
    /** page size */
    protected Dimension pageSize = new Dimension(2975, 4205);
    
    
    /**
     * The no-argument form leaves the panel not editable, unlike the field's initial value of
     * true.
     */
    public ScalablePanel() { this(false, false); }

    public ScalablePanel(boolean h, boolean e) {
        hidden = h;
        editable = e;
        setLayout(null);
        setOpaque(false);
        // Replaces the 0.2 default before the panel is used, sizing it to the full page of
        // 2975x4205.
        setScale(1.0);
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        // Children are scaled with the current factor as they are added, so a late-added child
        // matches the panel.
        if (comp instanceof Scalable)
            ((Scalable)comp).scale(scale);
        // Editability is checked only at add time. A later setEditable does not reach children
        // already added.
        if (comp instanceof InternalizableComponent && !editable)
            ((InternalizableComponent)comp).setInhibitEdition(true);
        
        super.addImpl(comp, constraints, index);
    }
    
    public boolean isSealed()
    {
        return sealed;
    }

    public void setScale (double factor) {
        scale = factor;
        // With the default page and factor 0.2, the size becomes 595x841, because 2975*0.2 = 595
        // and 4205*0.2 = 841 after rounding.
        int w = (int) Math.round(pageSize.width * factor);
        int h = (int) Math.round(pageSize.height * factor);
        setSize(new Dimension(w, h));
        setMinimumSize(new Dimension(w, h));
        setPreferredSize(new Dimension(w, h));
        // Each Scalable child receives the absolute factor, not a ratio to the previous scale.
        for (int i = 0; i < getComponentCount(); i++)
            if (getComponent(i) instanceof Scalable)
                ((Scalable)getComponent(i)).scale(factor);
    }
    
    /**
     * Only children that report supportsEditing are changed; all others are skipped.
     */
    public void setChildrenEditable(boolean e) {
        for (int i = 0; i < getComponentCount(); i++){
            Component comp = getComponent(i);
            if (comp instanceof RowSelectable){
                RowSelectable rowSelect = (RowSelectable) comp;
                if (rowSelect.supportsEditing())
                    rowSelect.setEditing(e);
            }
        }
    }
    
    public boolean isEditable() { return editable; }
    
    public void setEditable(boolean e) {
        editable = e;
    }
    
    /**
     * Returns a copy, so changing it does not resize the panel; setPageSize must be called
     * instead.
     */
    public Dimension getPageSize() { return new Dimension(pageSize); }

    public void setPageSize(Dimension s) { 
        // Keeps the passed instance and reapplies the current scale to resize the panel. A null
        // page size fails with NullPointerException inside setScale.
        pageSize = s;
        setScale(scale);
    }

}
