/*
 * Creates the node objects for a voucher rule document, choosing each class from the element's tag
 * name. createUserObject wraps the "voucher-list" root and then calls walkTree on the element.
 * attachUserObject maps the other tags to voucher, rule, chapter, remark and table nodes.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.TableNode;

import org.w3c.dom.Element;

public class VoucherNodeFactory extends IFNodeFactory {
	
	public VoucherNodeFactory() {
		super(null);
	}
	
	@Override
	public void createUserObject(Element el) {
		
		String name = el.getTagName();	
		
		
		
		if ("voucher-list".equals(name))
			setUserObject2(el,new VoucherListNode(el,this));
		
		walkTree(el,false);
		
	}
	
	@Override
	protected void attachUserObject(Element el) {
		
		String name = el.getTagName();
		
		// This check is separate from the else-if chain below, so a "table" element gets a
		// TableNode and then matches none of the other tags.
		if ("table".equals(name))
			setUserObject2(el,new TableNode(el));
		
		// Tags not listed here get no user object from this method.
		if ("instance".equals(name))
			setUserObject2(el,new InstanceRule(el));
		else if ("voucher".equals(name))
			setUserObject2(el,new VoucherNode(el));
		else if ("sub-voucher-list".equals(name))
			setUserObject2(el,new SubVoucherListNode(el));
		else if ("sub-voucher".equals(name))
			setUserObject2(el,new SubVoucherNode(el));
		else if ("chapter".equals(name))
			setUserObject2(el,new ChapterNode(el));
		else if ("remark".equals(name))
			setUserObject2(el,new RemarkNode(el));
		else if ("own-vouchers".equals(name))
			setUserObject2(el,new OwnVouchersRule(el));
					
	}
}
