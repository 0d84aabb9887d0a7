/*
 * Holds rules that are checked once for each instance of the form given by the master-form
 * attribute. Each loop sets instanceIndex, which getInstanceIndex and currentInstanceIndex expose,
 * then resets it to -1 when done. Field and column titles come from this element's attributes, or
 * else from the nearest RulesContainer parent. substituteIndex turns ".." in a path into a
 * two-digit instance number.
 */
package com.calbetra.forms.analyse;

import com.calbetra.descriptor.PackageLoader;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.forms.model.FormNode;
import com.calbetra.model.ModelContext;
import com.calbetra.util.Log;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;

public class InstanceRuleContainer extends DomNode implements RulesContainer {
	public static final String INSTANCE_TAG = "instance";
	public static final String MASTER_FORM_KEY = "master-form";	
	public static final String FIELD_TITLE_TAG = "field-title";
	public static final String COLUMN_TITLE_TAG = "column-title";

	/**
	 * Holds -1 outside any evaluation; during a loop it holds the instance that the child rules
	 * are being checked against.
	 */
	protected int instanceIndex = -1;

	public InstanceRuleContainer(Element el) {
		super(el);
	}

	protected int currentInstanceIndex() {

		return instanceIndex;
	}

	public String getFieldTitle() {

		// The parent must be a RulesContainer, since the lookup climbs to it when this element has
		// no attribute of its own.
		if (hasAttribute(FIELD_TITLE_TAG))
			return getAttribute(FIELD_TITLE_TAG);

		// column title, field title should be inherited
		// from parent if not set locally
		return ((RulesContainer) getParent()).getFieldTitle();
	}

	public String getColumnTitle() {
		if (hasAttribute(COLUMN_TITLE_TAG))
			return getAttribute(COLUMN_TITLE_TAG);

		// column title, field title should be inherited
		// from parent if not set locally
		return ((RulesContainer) getParent()).getColumnTitle();

	}

	public void collectBrokenRuleDescriptions(Vector toTip, ModelContext ctx,
			PackageLoader loader) {

		String path = getAttribute(MASTER_FORM_KEY);
		FormNode form = (FormNode) ctx.findElement(path);
		int ci = form.getInstanceCount();
		// A count of zero passes this check and runs no iterations, so nothing is collected. Only
		// a negative count reaches the error log.
		if (ci >= 0) {
			// Like isBroken, the index is reset to -1 once the loop is done.
			for (instanceIndex = 0; instanceIndex < ci; ++instanceIndex) {
				for (Enumeration e = new ElementChildEnumeration(element
						.getChildNodes()); e.hasMoreElements();) {
					RulesContainer rule = (RulesContainer) e.nextElement();
					rule.collectBrokenRuleDescriptions(toTip, ctx, loader);
				}
			}
			instanceIndex = -1;
		} else {
			Log.error("instance rule: form " + path + "is not instantiable.");
		}
	}

	public boolean isBroken(ModelContext ctx, PackageLoader loader) {

			String path = getAttribute(MASTER_FORM_KEY);
			FormNode form = (FormNode) ctx.findElement(path);
			int ci = form.getInstanceCount();
			if (ci >= 0) {
				// The finally block resets the index even when a broken child makes the method
				// return early.
				try {
				// The search stops at the first broken child of the first instance that has one;
				// later instances are not checked.
				for (instanceIndex = 0; instanceIndex < ci; ++instanceIndex) {
					for (Enumeration e = new ElementChildEnumeration(element
							.getChildNodes()); e.hasMoreElements();) {
						RulesContainer rule = (RulesContainer) e.nextElement();
						if (rule.isBroken(ctx, loader)) {
							return true;
						}
					}
				}
				return false;
			}
			finally {
				instanceIndex = -1;
			}
	} else {
		Log.error("instance rule: form " + path + "is not instantiable.");
		return false;
		}
	}

	public boolean isBrokenAt(ModelContext ctx, PackageLoader loader, int index) {
		String path = getAttribute(MASTER_FORM_KEY);
		FormNode form = (FormNode) ctx.findElement(path);
		int ci = form.getInstanceCount();

		if (ci >= 0) {
			try {
				// The caller's index is used as given and is not checked against the instance
				// count ci.
				instanceIndex = index;
					for (Enumeration e = new ElementChildEnumeration(element
						.getChildNodes()); e.hasMoreElements();) {
					RulesContainer rule = (RulesContainer) e.nextElement();
					if (rule.isBroken(ctx, loader)) {
						return true;
					}
				}
				return false;
			}
			finally {
				instanceIndex = -1;
			}

		} else {
			Log.error("instance rule: form " + path + "is not instantiable.");
			return false;
		}
	}

	/**
	 * For example, "x..y" with index 7 becomes "x07y". The method matches
	 * InstanceRule.substituteIndex.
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
	
	@Override
	public int getInstanceIndex() {
		return instanceIndex;
	}

}
