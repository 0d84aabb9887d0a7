package com.calbetra.forms.model;

import com.calbetra.dom.BaseNode;
import com.calbetra.dom.DynamicElement;
import com.calbetra.dom.NodeVisitor;
import com.calbetra.forms.analyse.Evaluable;
import com.calbetra.forms.analyse.FieldBinding;
import com.calbetra.forms.analyse.VoucherDocument;
import com.calbetra.model.IFModel;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * <p>A <code>VoucherTableNode</code> is an element of a {@link FormDocument} that
 * lists the vouchers evaluated by the voucher manager of the document type.
 */
public class VoucherTableNode extends BaseNode implements ExpressionNode, DynamicElement, Evaluable {
    public static final String VOUCHER_TABLE_TAG = "voucher-table";
    public Vector vouchers;
    
    /**
     * Whether this table is hidden
     */
    private boolean hidden = false;
    
    /**
     * Creates a new voucher table node
     * @param node <code>Element</code>
     */
    public VoucherTableNode(Element node) {
        super(node);
        vouchers = new Vector();
    }
    
    /**
     * List of evaluated vouchers
     * @return <code>Vector</code> of vouchers
     */
    public Vector getVouchers() {
        return vouchers;
    }

    /**
     * Each call reloads the vouchers through the voucher manager, so this is as costly as a full
     * evaluation.
     */
    public boolean hasContent() {
        updateLazy();
        if (vouchers.size() > 0) return true;
        return false;
    }
    
    /** Tables are always lazy */
    public boolean isLazy() { return true; }
    
    /** Reloads the vouchers */
    public void updateLazy() { loadVouchers(false); }
    
    
    public void loadVouchers(boolean forWizard) {
        DocumentRegistry registry = DocumentRegistry.getInstance();
        // The model must be a FormDocument, otherwise the cast fails.
        VoucherDocument voucherManager = registry.getVoucherManager(((FormDocument) getModel()).getDoctype());
        // When no voucher manager exists, the previous voucher list is kept unchanged.
        if (voucherManager == null) { return; }
        vouchers = voucherManager.evaluateChildren(getModel(), forWizard);
    }
    
    /**
     * Return the marker that is displayed when numbering entries
     */
    public String getEnumMarker() {
        // The attribute counts as set when present even if it is empty; "-" is used only when it
        // is absent.
        if (hasAttr("enum-marker")) return getAttr("enum-marker");
        return "-";
    }
    
    public void setHidden(boolean state) { this.hidden = state; }
    public boolean isHidden() { return hidden; }
    
    // Stubs
    public void setOverflowStartIndex(int idx) { }
    public boolean contentShown() { return true; }
    public FieldBinding evaluate(Vector bindings, IFModel bindingContext, boolean caching) { return null; }
    
    public void beginVisit(NodeVisitor visitor) {
        if (visitor instanceof FormVisitor) { ((FormVisitor) visitor).visitVoucherTable(this); }
    }
}
