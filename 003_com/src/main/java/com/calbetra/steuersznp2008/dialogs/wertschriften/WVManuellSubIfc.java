package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.swing.IFComponent;

/**
 * WERTSCHRIFTEN
 * 
 * Interface for the subforms (content panels) in the manual securities dialog. 
 */
public interface WVManuellSubIfc {
	
	/**
	 * Validate mandatory fields on this subform.
	 * Should display an alert message for all fields, which are required but empty.
	 * 
	 * @return valdation success
	 */
	boolean validateRequiredFields();
	
	/**
	 * WVManuellSubGrabfonds declares neither this nor findComponent; both come from its
	 * superclass.
	 */
	String getName();
	
	IFComponent findComponent(TooltipSpec cellMark);
}
