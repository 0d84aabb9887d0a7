package com.calbetra.forms.model;

import com.calbetra.calc.NumberMath;
import com.calbetra.dom.IntegerNode;
import com.calbetra.dom.NodeVisitor;

import org.w3c.dom.Element;

/**
 * Shows the instance number of an instance of a multi-instance page.
 * The number is read from the two digits in front of the '_' in the node-id.
 * The instance number can be shifted via the 'offset' attribute (default 1).
 */
public class InstanceIndexNode extends IntegerNode implements FormNodeConstants {
    public static final String INSTANCE_INDEX_TAG = "instance-index";
    private int offset = 1;            // index offset (starting index)
    
    public InstanceIndexNode(Element element) { super(element); }
    public boolean isEnabled() { return false; }
    
    /**
     * overridden to pre-initialize value from node-id
     */
    public void setId(String id) {
        super.setId(id);
        // The instance number is the two characters just before the first '_', so "x03_y" gives 3
        // and with the default offset the value becomes 4. Ids with fewer than two characters
        // before the '_' are left alone, and a non-numeric pair is silently ignored.
        int sep = id.indexOf("_");
        if (sep > 1) {
            try {
                int instNum = Integer.parseInt(id.substring(sep-2, sep));
                // This runs before readConfig, so it always uses the default offset of 1;
                // readConfig recomputes the value once a configured offset is known.
                setValue(new Integer(instNum + offset));
            } catch (Throwable any) {}
        }
    }

    /**
     * Null values are dropped so that the value derived from the id is never cleared by a later
     * empty assignment.
     */
    public void applyValue(Object value, boolean save) {
        if (value != null) {
            super.applyValue(value, save);
        }
    }

    public void setRawValue(Object value) {
        if (value != null) {
            super.setRawValue(value);
        }
    }

    public void init() {
        super.init();
        String str = getAttribute("offset");
        if (str.length() > 0) {            // set new offset
            offset = toInt(str);

            // repair value
            String id = getId();
            int sep = id.indexOf("_");
            if (sep > 1) {
                try {
                    int instNum = Integer.parseInt(id.substring(sep-2, sep));
                    setRawValue(new Integer(instNum + offset));
                } catch (Throwable any) {}
            }
        }
    }
    
    /**
     * This undoes the offset, giving back the raw two-digit number from the id, for example value
     * 4 with offset 1 gives 3.
     */
    public int getIndex2() {
        return NumberMath.toIntOrZero(getCurrentValue()) - offset;
    }
    
    public boolean hasContent() {
        return false;
    }
    
    public void beginVisit(NodeVisitor visitor) {
        if (visitor instanceof FormVisitor)
            ((FormVisitor) visitor).visitInstanceIndex(this);
    }
}
