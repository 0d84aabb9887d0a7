/*
 * Evaluates its child rules once for each instance of the form named by the master-form attribute.
 * While the loop runs, getInstanceIndex returns the instance being checked, and -1 at any other
 * time. substituteIndex turns the ".." placeholder in a path into a two-digit instance number.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.DomNode;
import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.forms.model.FormNode;
import com.calbetra.model.ModelContext;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Rule container that applies its child rules to each instance
 * of the master form, if that form has instances.
 */
public class InstanceRule extends DomNode implements BrokenRuleCollector {
	
	
	public static final String INSTANCE_TAG = "instance";
	public static final String MASTER_FORM_KEY = "master-form";
	private int currentIndex = -1;

	public InstanceRule(Element el) {
		super(el);
	}

	public boolean hasInstances(ModelContext ctx) {
		
		// The lookup uses the master-form attribute as the element path, and a missing form counts
		// as having no instances.
		FormNode form = (FormNode)ctx.findElement(getAttribute(MASTER_FORM_KEY));
		
		if (form == null)
			return false;
		
		if (form.getInstanceCount() > 0)
			return true;
		
		return false;
	}
	
	
	/**
	 * For example, "a..b" with index 3 becomes "a03b", and with 12 it becomes "a12b". A negative
	 * index returns the path unchanged. The search resumes two characters past each replacement,
	 * which is just past the inserted digits for indexes 0 to 99.
	 */
	public static String substituteIndex(String path, int instanceIndex) {
		// replaces each ".." in the path with the two-digit instance index
		if (instanceIndex >= 0) {

			String index = null;

			// still single digit
			if (instanceIndex <= 9)
				index = "0" + instanceIndex;
			else
				index = String.valueOf(instanceIndex);

			for (int pos = path.indexOf(".."); pos >= 0; pos = path.indexOf("..",
					pos + 2)) {
				path = path.substring(0, pos) + index + path.substring(pos + 2);
			}

		}
		return path;
	}
	
	public RuleColumn collect(Vector toTip, ModelContext ctx, boolean checkVisible) {
		
		if (hasInstances(ctx)) {
			RuleColumn collector = null; 
			FormNode form = (FormNode) ctx.findElement(getAttribute(MASTER_FORM_KEY));
			int ci = form.getInstanceCount();
			currentIndex = 0;
			// Every child is run once per instance, in document order. Only the first non-null
			// RuleColumn from any child and instance is kept and returned.
			while (currentIndex < ci) {
				for (Enumeration e = new ElementChildEnumeration(element
						.getChildNodes()); e.hasMoreElements();) {
					BrokenRuleCollector rule = (BrokenRuleCollector) e.nextElement();
					RuleColumn lastCut = rule.collect(toTip, ctx, checkVisible);
					if (collector == null) {
						collector = lastCut;
					}
				}		
				++currentIndex;
			}
			currentIndex = -1;
			return collector;
		}
		return null;
	}

	@Override
	public int getInstanceIndex() {
		return currentIndex;
	}
}
