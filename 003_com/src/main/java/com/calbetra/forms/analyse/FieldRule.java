/*
 * Checks one form field against a rule element and, when the rule is broken, appends a TooltipSpec
 * describing it. Validity comes from a valid expression, else an invalid expression, else from
 * whether the model element named by the placeholder-expanded id has a non-null current value. The
 * title and instance index are taken from this element or requested from the parent
 * RulesContainer. isBroken runs the same collection into a scratch vector to answer yes or no.
 */
package com.calbetra.forms.analyse;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.Log;
import com.calbetra.dom.BaseNode;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.mask.ColumnTemplate;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.descriptor.FieldDescriptor;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;

import java.util.Vector;

import org.w3c.dom.Element;

public class FieldRule extends BaseNode implements RulesContainer {

	public final static String TAG_FIELD = "field";
	public final static String VALID_ATTR = "valid";
	public final static String INVALID_ATTR = "invalid";
	public final static String TYPE_ATTR = "type";
	public final static String ID_ATTR = "id";
	public final static String TITLE_ATTR = "title";

	public FieldRule(Element xmlElement) {
		super(xmlElement);
	}

	public String getFieldText(ModelContext dataSet, FieldDescriptor field) {
		String text = getFieldTitle();
		return ColumnTemplate.expandColumnTemplate(dataSet, field, getInstanceIndex(), text);
	}

	/**
	 * A field contributes no column title, so this always returns null.
	 */
	public String getColumnTitle() {
		return null;
	}

	public String getFieldTitle() {
		// The element's own title attribute wins; otherwise the parent, which must be a
		// RulesContainer, is asked.
		if (hasAttr(TITLE_ATTR)) {
			return getAttr(TITLE_ATTR);
		}

		RulesContainer parentNode = (RulesContainer)getParentNode2();
		return parentNode.getFieldTitle();
	}

	public int getInstanceIndex() {
		RulesContainer parentNode = (RulesContainer)getParentNode2();
		return parentNode.getInstanceIndex();
	}

	public String getEmptyMessage(ModelContext dataSet, FieldDescriptor field) {
		String msg;
		String text = getText(element);
		// Element text, when present, is trimmed and used as the message. Otherwise the bundle
		// message depends on whether the field's gender is non-empty.
		if (text == null) {
			if (field.getGender().length() > 0) {
				msg = FormsBundle.getText("rules.emptyfield.message");
			}
			else {
				msg = FormsBundle.getText("rules.emptyfield.message.nogender");
			}
		}
		else {
			msg = text.trim();
		}
		return ColumnTemplate.expandColumnTemplate(dataSet, field, getInstanceIndex(), msg);
	}

	public String getType() {
		return getAttr(TYPE_ATTR);
	}

	public void collectBrokenRuleDescriptions(Vector table, ModelContext dataSet, PackageLoader template) {
		// a rule that cannot be evaluated counts as valid
		boolean valid = true;

		int instance = getInstanceIndex();

		if (hasAttr(VALID_ATTR)) {
			String expressionText = RepeatedInstanceNode.expandIndexPlaceholders(getAttr(VALID_ATTR), instance);
			IFExpression expression = new ExpressionParser(dataSet, this).parse(expressionText,false);
			// A null expression from the parser, or a NullPointerException inside eval, lands in
			// the catch below. That leaves valid true and only logs, whereas ColumnRule counts a
			// null expression as broken.
			try {
				valid = Boolean.TRUE.equals(expression.eval());
			}
			catch (NullPointerException ex) {
				Log.warn("Rule could not be evaluated.");
			}
		}
		else if (hasAttr(INVALID_ATTR)) {
			String expressionText = RepeatedInstanceNode.expandIndexPlaceholders(getAttr(INVALID_ATTR), instance);
			IFExpression expression = new ExpressionParser(dataSet, this).parse(expressionText,false);
			try {
				// Inverted: the field is broken only when the expression evaluates to
				// Boolean.TRUE.
				valid = !Boolean.TRUE.equals(expression.eval());
			}
			catch (NullPointerException ex) {
				Log.warn("Rule could not be evaluated.");
			}
		}
		else {
			String id_attr = getId();
			String id = RepeatedInstanceNode.expandIndexPlaceholders(id_attr, instance);
			// If findElement returns null, the next call throws NullPointerException, which is
			// caught and keeps the field valid.
			ValueModel vc = dataSet.findElement(id);
			try {
				valid = (vc.getCurrentValue() != null);
			}
			catch (NullPointerException ex) {
				Log.warn("Rule could not be evaluated.");
			}
		}

		if (!valid) {
			TooltipSpec mark = new TooltipSpec();
			mark.setKey(getId());
			// The instance index is stored as the order, and the severity type as the color.
			// RuleAnalyser's counters read that color.
			mark.setOrder(instance);
			// fields have no table row
			mark.setColumnCount(-1);
			mark.setColor(getType());

			FieldDescriptor field = template.findField(getId());
			if (field != null) {
				// The mask's class name and parameters go into units and properties. Caption and
				// tip text are expanded with the instance index.
				mark.setUnits(field.getMask().getClassName());
				mark.setProperties(field.getMask().getParameters());
				mark.setCaption(getFieldText(dataSet , field));
				mark.setTipText(getEmptyMessage(dataSet, field));
			}
			else {
				// An unknown id still produces a mark, only without caption, tip text and mask
				// details.
				Log.warn("FieldRule: id " + getId() + " not found in name repository.");
			}
			table.addElement(mark);
		}
	}

	/**
	 * Broken when collecting gives at least one broken rule description.
	 */
	public boolean isBroken(ModelContext model, PackageLoader loader) {
		// A throwaway vector, so no collected list is touched, though every expression is
		// evaluated again.
		Vector broken = new Vector();
		collectBrokenRuleDescriptions(broken, model, loader);
		return !broken.isEmpty();
	}
}
