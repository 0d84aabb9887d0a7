/*
 * A disabled node with no content that displays the current time. loadFromDOM registers it with
 * the application's time listeners, and each timeChanged event passes the new time to setValue.
 * assignValue formats a Date with the default date-time format into the text value, then notifies
 * observers and value listeners. Nothing is written back to the DOM, and unregisterTimeListener
 * detaches the node from the application.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.NodeVisitor;
import com.calbetra.dom.ValueNode;
import com.calbetra.model.BaseApplication;
import com.calbetra.swing.event.TimeChangedEvent;
import com.calbetra.swing.event.TimeListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.text.DateFormat;
import java.util.Date;

import org.w3c.dom.Element;

public class CurrentTimeNode extends ValueNode implements TimeListener {
    private DateFormat dateFormat;
    public static final String CURRENT_TIME_TYPE = "current-time";

    public CurrentTimeNode(Element timeNode)
    {
        super(timeNode);
        dateFormat = DateFormat.getDateTimeInstance();
    }    
    
    public void fireValueChanged()
    {
        // The listener list holds class/listener pairs, so the loop walks even indices from the
        // end and calls only ValueChangedListener entries, the most recently added first.
        Object aobj[] = listenerList.getListenerList();
        if(aobj.length > 1)
        {
            ValueChangedEvent valuechangedevent = new ValueChangedEvent(this);
            for(int i = aobj.length - 2; i >= 0; i -= 2)
            {
                Object obj = aobj[i];
                if(obj == ValueChangedListener.class)
                    ((ValueChangedListener)aobj[i + 1]).valueChanged(valuechangedevent);
            }

        }
    }
    
    public boolean hasContent()
    {
        return false;
    }
    
    public boolean isEnabled()
    {
        return false;
    }
    
    /**
     * Values that are not Date objects are ignored, and the text stays unchanged.
     */
    protected void assignValue(Object obj, boolean flag)
    {
        if(obj instanceof Date)
        {
            Date date = (Date)obj;
            textValue = dateFormat.format(date);
            notifyObservers();
            fireValueChanged();
        }

    }
    
    /**
     * Empty override, so a deferred set has no effect on this node.
     */
    protected void setValueDeferred(Object obj)
    {
    }

    public void loadFromDOM()
    {
        BaseApplication.addTimeListener(this);
        ((FormsDocument)getModel()).setListener(this);
    }

    public void unregisterTimeListener()
    {
        BaseApplication.removeTimeListener(this);
    }

    public void timeChanged(TimeChangedEvent timechangedevent)
    {
        setValue(timechangedevent.getTime());
    }
    
    /**
     * Empty, so the formatted time is never saved into the DOM.
     */
    public void saveToDOM() {        
    }
    
    /**
     * Only a FormsetVisitor is told about this node; other visitors pass over it.
     */
    public void beginVisit(NodeVisitor nodevisitor) {
        if(nodevisitor instanceof FormsetVisitor)
            ((FormsetVisitor)nodevisitor).visitCurrentTime(this);
    }
}
