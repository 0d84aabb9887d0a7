/*
 * Contract for manual-entry sub-panels: required-field check, name, component lookup by tooltip
 * path, and access to the end field and its label.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.swing.IFComponent;

public interface WVManuellSubIfc
{
	public abstract boolean checkMandatoryFields();

	public String getName();

	public IFComponent findComponent(TooltipSpec path);

	public void focusEndField();

	public String getEndLabelText();

}
