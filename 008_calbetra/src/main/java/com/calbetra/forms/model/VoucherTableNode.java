/*
 * Backs a voucher-table element with a list of vouchers fetched on demand from the VoucherDocument
 * that the registry caches for the model's document type. updateLazy and isElseEnabled refill the
 * list, and the table reports content only when that list is non-empty. analyse returns no
 * RulesManager, and only FormsetVisitor visitors are dispatched.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.DomNode;
import com.calbetra.dom.DynamicElement;
import com.calbetra.dom.NodeVisitor;
import com.calbetra.forms.analyse.AnalysableNode;
import com.calbetra.forms.analyse.RulesManager;
import com.calbetra.forms.analyse.VoucherDocument;
import com.calbetra.model.ModelContext;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * 
 * <voucher-table/>
 * A node listing the vouchers of the document. They are collected
 * by the VoucherDocument read from the 'vouchers<doctype>.xml' file.
 * 
 */
public class VoucherTableNode extends DomNode implements FormNodeConstants,
                                                         DynamicElement, AnalysableNode {
  public static final String VOUCHER_TABLE_TAG = "voucher-table";

  /**
   * The field is reassigned by reloadVouchers, so callers should fetch it again through
   * getVouchers after a reload.
   */
  public Vector vouchers;

  public VoucherTableNode(Element elt) {
      super(elt);
      vouchers = new Vector();

  }
  
  public Vector getVouchers() {
	  return vouchers;
  }

  
	/**
	 * Reloads the vouchers and returns true if there are any.
	 * @return a boolean
	 */
  @Override
  public boolean isElseEnabled() {
	  	// Each call reloads the list before testing its size.
	  	updateLazy();
	  	if (vouchers.size() > 0) {
	  		return true;
	  	} else {
	  		return false;
	  	}
  }
  
	public boolean isLazy() {
		return true;
	}
  
  /**
   * Reloads the vouchers.
   */
  public void updateLazy() {
	  reloadVouchers(false);
  }

  
  public void reloadVouchers(boolean eidoOnly) {
	VoucherDocument manager = FormsDocumentRegistry.getInstance().
        getVoucherManager(((FormsDocument) getModel()).getDocType());
	
	// Without a voucher document for this doctype the previous list stays, and it is empty until a
	// reload succeeds.
	if (manager == null) {
		return;
	}
	
    vouchers = manager.collectRules(getModel(), eidoOnly);
  }
  
  public String getEnumMarker() {
      if (hasAttribute("enum-marker")) {
          return getAttribute("enum-marker");
      }
      // An absent enum-marker attribute gives "-".
      return "-";
  }

  private boolean suppressed = false;
  
  public void setSuppressed(boolean b) {
    suppressed = b; 
  }
  
  public void setOverflowStartIndex(int overflowStartIndex) {
  }
  
  public boolean isSuppressed() {
    return suppressed;
  }

  public boolean contentShown() {
    return true;
  }

@Override
public RulesManager analyse(Vector list, ModelContext context, boolean flag) {
	return null;
}

@Override
public void beginVisit(NodeVisitor visitor) {
        if( visitor instanceof FormsetVisitor) {
                ((FormsetVisitor) visitor).visitVoucherTable(this);
        }
}


}
