/*
 * Contract for the nodes of a rule tree: titles and the instance index are resolved upward through
 * parents, while broken-rule checks and descriptions are collected downward.
 */
package com.calbetra.forms.analyse;

import com.calbetra.descriptor.PackageLoader;
import com.calbetra.model.ModelContext;

import java.util.Vector;

public interface RulesContainer 
{
	public String getFieldTitle(); 
	public String getColumnTitle();
	public int getInstanceIndex();
	
	public void collectBrokenRuleDescriptions(Vector result,ModelContext parent, PackageLoader ploader);
	public boolean isBroken(com.calbetra.model.ModelContext parent, PackageLoader ploader);
}
