package com.calbetra.forms.analyse;

import com.calbetra.dom.BaseNode;
import com.calbetra.model.IFModel;

import org.w3c.dom.Element;

/**
 * an informational voucher
 * @see com.calbetra.forms.analyse.RuleNode
 */

public class RemarkNode extends BaseNode {
	
	public static final String REMARK_TAG = "remark";
	
/**
 * RemarkNode constructor.
 * @param node org.w3c.dom.Element
 */
public RemarkNode(Element node) { 
	super(node);
}

/**
 * Remarks are informational and apply to every model.
 */
public boolean isApplicable (IFModel mdl) {
    return true;
}

}
