/*
 * Repeats the analysis of its child nodes once for each instance of the master form named by its
 * master-form attribute. While resolveFirst runs, instanceIndex holds the instance being resolved,
 * so child nodes can read it through getInstanceIndex; outside that loop it is -1. substituteIndex
 * turns a '..' placeholder into an index of two or more digits.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.BaseNode;
import com.calbetra.forms.model.FormNode;
import com.calbetra.model.IFModel;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;

public class InstanceNode
extends BaseNode 
implements FunctionContext 
{

    // The name of the XML tag, which defines the InstanceNode.
    public final static String TAG_INSTANCE = "instance";
    public final static String ATTR_MASTER_FORM = "master-form";

    private int instanceIndex = -1;

    public InstanceNode(Element element) {
        super(element);
    }

    /**
     * Looks up the master form through the model by the attribute value. A missing form or an
     * instance count of zero or less both give false.
     */
    public boolean hasInstances(IFModel model) {
        String masterForm = this.getAttribute(ATTR_MASTER_FORM);
        FormNode formNode = (FormNode)model.getValueContainer(masterForm);
        if (formNode == null) {
            return false;
        }
        if (formNode.getInstanceCount() > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Creates a String, where all occurrences of '..' in s 
     * are replaced by the value of index, padded to at least two digits.
     */
    public static String substituteIndex(String s, int index) {
        // A negative index, such as the -1 held outside resolveFirst, leaves s unchanged.
        if (index >= 0) {
            String idx = null;
            // Indexes 0 to 9 get a leading zero: 3 becomes 03 and 12 stays 12, so 'a..b..' with 3
            // gives 'a03b03'.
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
                // The search resumes just after the replaced position, and the inserted digits
                // hold no dots, so they are never matched again.
                pos = s.indexOf("..", pos+len);
            }
        }
        return s;
    }

    public AnalysisEntry resolveFirst(Vector problems, 
                                      IFModel model, 
                                      boolean includeInvisibles) {
        AnalysisEntry errEntry = null;
        // With no instances the children are never asked and null is returned.
        if (this.hasInstances(model)) {
            String masterForm = this.getAttribute(ATTR_MASTER_FORM);
            FormNode formNode = (FormNode)model.getValueContainer(masterForm);
            int instanceCount = formNode.getInstanceCount();

            for(this.instanceIndex=0; 
                this.instanceIndex<instanceCount; 
                this.instanceIndex++) {
                // A fresh enumeration is made for each instance, and every child must implement
                // FunctionContext for the cast to succeed. All children are resolved for every
                // instance, so problems is filled for all of them even after an entry has been
                // found.
                Enumeration children = new ChildNodeEnumeration(this.element.getChildNodes());
                while(children.hasMoreElements()) {
                    AnalysisEntry entry = 
                        ((FunctionContext)children.nextElement()).resolveFirst(problems, 
                                                                               model, 
                                                                               includeInvisibles);
                    if (errEntry == null) { 
                        // Keep the first non-null AnalysisEntry 
                        // result but don't break the loop.
                        errEntry = entry; 
                    }
                }
            }
            // Reset after the loop so getInstanceIndex reports no current instance once resolution
            // ends.
            this.instanceIndex = -1;
        }
        return errEntry;
    }

    public int getInstanceIndex() {
        return this.instanceIndex;
    }
}
