/*
 * Shared contract of rule-tree nodes that resolve titles and instance indexes and add broken-rule
 * descriptions to a Vector.
 */
package com.calbetra.forms.analyse;

import com.calbetra.model.IFModel;
import com.calbetra.template.TemplateLoader;

import java.util.Vector;

public interface RulesContainer {
	String getFieldTitle();

	String getColumnTitle();

	int getInstanceIndex();

	void collectBrokenRuleDescriptions(Vector entries, IFModel model,
			TemplateLoader templateLoader);
}
