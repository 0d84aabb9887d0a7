/*
 * Attaches analysis node objects to DOM elements according to their tag names, so the element tree
 * carries the voucher, instance, chapter, remark and rule nodes used by the analysis.
 * createUserObjects handles the root on its own, giving a voucher-list element a VoucherListNode
 * built with this factory, and then passes the element to walkTree.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.IFNodeFactory;

import org.w3c.dom.Element;

public class AnalyseNodeFactory extends IFNodeFactory
{
    public AnalyseNodeFactory()
    {
        super(null);
    }
    
    public void createUserObjects(Element elem)
    {
        if ("voucher-list".equals(elem.getTagName())) {
            setUserObject2(elem, new VoucherListNode(elem, this));
        }
        walkTree(elem, false);
    }

    /**
     * The table test is a separate if rather than part of the else-if chain. Since no later tag
     * equals table, each element still gets at most one object, and elements with any other tag
     * get none.
     */
    protected void attachUserObject(Element elem)
    {
        String nodeName = elem.getTagName();

        if ("table".equals(nodeName))
        {
            setUserObject2(elem, new ListVoucherNode(elem));
        }

        if ("instance".equals(nodeName))
        {
            setUserObject2(elem, new InstanceNode(elem));
        }
        else if ("voucher".equals(nodeName))
        {
            setUserObject2(elem, new VoucherNode(elem));
        }
        else if ("sub-voucher-list".equals(nodeName))
        {
            setUserObject2(elem, new SubVoucherListNode(elem));
        }
        else if ("sub-voucher".equals(nodeName))
        {
            setUserObject2(elem, new SubVoucherNode(elem));
        }
        else if ("chapter".equals(nodeName))
        {
            setUserObject2(elem, new ChapterNode(elem));
        }
        else if ("remark".equals(nodeName))
        {
            setUserObject2(elem, new RemarkNode(elem));
        }
        else if ("own-vouchers".equals(nodeName))
        {
            setUserObject2(elem, new OwnVouchersRule(elem));
        }
    }
}
