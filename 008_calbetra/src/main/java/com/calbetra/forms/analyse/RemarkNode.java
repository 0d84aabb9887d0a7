package com.calbetra.forms.analyse;

import com.calbetra.dom.DomNode;
import com.calbetra.model.ModelContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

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

    /**
     * The text of the remark element (its text children, joined).
     */
    public String getText() {
        StringBuffer text = new StringBuffer();
        NodeList children = getElement().getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
                text.append(child.getNodeValue());
        }
        return text.toString();
    }
}
