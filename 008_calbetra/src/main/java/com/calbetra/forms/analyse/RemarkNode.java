package com.calbetra.forms.analyse;

import com.calbetra.dom.DomNode;
import com.calbetra.model.ModelContext;

import org.w3c.dom.Element;

/**
 * Node for the "remark" element of the analysis definition.
 */
public class RemarkNode extends DomNode {
    public static final String REMARK_ELEMENT = "remark";

    public RemarkNode(Element e) {
        super(e);
    }

    /**
     * Remarks apply whatever the model.
     */
    public boolean isApplicable(ModelContext model) {
        return true;
    }
}
