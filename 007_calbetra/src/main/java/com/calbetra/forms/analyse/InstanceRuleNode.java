/*
 * A rule container that runs its child rules once for each instance of the master form named by
 * its master-form attribute, collecting descriptions of broken rules into a shared Vector. During
 * that loop instanceIndex holds the current instance, which children read through getInstanceIndex
 * and subclasses through getCurrentIndex. Field and column titles come from this node's attributes
 * or, when those are absent, from the parent RulesContainer, so the lookup climbs the tree until
 * an ancestor defines them.
 */
package com.calbetra.forms.analyse;

import com.calbetra.descriptor.DescriptorLoader;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.XmlNode;
import com.calbetra.font.ErrorLog;
import com.calbetra.forms.model.FormNode;
import com.calbetra.model.IFModel;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;

public class InstanceRuleNode extends XmlNode 
                              implements RulesContainer {

    // The name of the XML tag, which defines the InstanceRuleNode.
    public final static String TAG_INSTANCE = "instance";
    public final static String ATTR_MASTER_FORM = "master-form";
    public final static String ATTR_FIELD_TITLE = "field-title";
    public final static String ATTR_COLUMN_TITLE = "column-title";

    protected int instanceIndex = -1;

    public InstanceRuleNode(Element element) {
        super(element);
    }

    protected int getCurrentIndex() {
        return this.instanceIndex;
    }

    public String getFieldTitle() {
        String title = null;
        if (this.hasAttribute(ATTR_FIELD_TITLE)) {
            title = this.getAttribute(ATTR_FIELD_TITLE);
        }
        else {
            // The parent must implement RulesContainer, and its own lookup may climb further up.
            title = ((RulesContainer)this.getParentNode()).getFieldTitle();
        }
        return title;
    }

    public String getColumnTitle() {
        String title = null;
        if (this.hasAttribute(ATTR_COLUMN_TITLE)) {
            title = this.getAttribute(ATTR_COLUMN_TITLE);
        }
        else {
            title = ((RulesContainer)this.getParentNode()).getColumnTitle();
        }
        return title;
    }

    public void collectBrokenRuleDescriptions(Vector rules,
                                              IFModel model,
                                              DescriptorLoader loader) 
    {
        String formNr = this.getAttribute(ATTR_MASTER_FORM);
        FormNode formModel = (FormNode)model.getValueContainer(formNr);
        int numInstances = formModel.getInstanceCount();
            
        // A count of zero passes this test and simply runs no iterations; only a negative count
        // reaches the error log.
        if (numInstances >= 0) {
            for(this.instanceIndex=0; 
                this.instanceIndex<numInstances; 
                this.instanceIndex++) {
                // Each child must implement RulesContainer, and every child is visited once per
                // instance. For example, with 3 instances and 2 children, six collection calls add
                // to rules.
                Enumeration children = new ChildNodeEnumeration(this.element.getChildNodes());
                while(children.hasMoreElements()) {
                    RulesContainer child = (RulesContainer)children.nextElement();
                    child.collectBrokenRuleDescriptions(rules, model, loader);
                }
            }
        }
        else {
            ErrorLog.error(new StringBuffer().append("instance rule: form ")
                                             .append(formNr)
                                             .append("is not instantiable.")
                                             .toString());
        }
    }

    /**
     * Creates a String, where all occurrences of '..' in s 
     * are replaced by the value of index, padded to at least two digits.
     */
    public static String substituteIndex(String s, int index) {
        // Follows the same rule as in InstanceNode: a negative index returns s as it is, and
        // indexes 0 to 9 get a leading zero. So 'f..x' with 7 gives 'f07x', and with 15 it gives
        // 'f15x'.
        if (index >= 0) {
            String idx = null;
            if (index > 9) {
                idx = String.valueOf(index);
            }
            else {
                idx = new StringBuffer().append("0").append(index).toString();
            }
            int pos = s.indexOf("..");
            int len = 2;
            while (pos >= 0) {
                s = new StringBuffer().append(s.substring(0,pos))
                                        .append(idx)
                                        .append(s.substring(pos+len)).toString();
                // Searching from pos+len skips the digits just inserted, which contain no dots.
                pos = s.indexOf("..", pos+len);
            }
        }
        return s;
    }

    public int getInstanceIndex() {
        return this.instanceIndex;
    }
}
