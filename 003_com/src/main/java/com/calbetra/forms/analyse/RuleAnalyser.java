/*
 * Loads a rules XML resource and analyses a model against it in one of two modes. If the root
 * element carries a DocumentRulesNode, analyse collects TooltipSpec descriptions from that rule
 * set; otherwise it gathers every rule element whose isViolated is true. The result is kept in
 * brokenRules. The three count methods read it, casting elements to the type matching the mode, so
 * analyse must run first, and the counts reflect only the latest call.
 */
package com.calbetra.forms.analyse;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.model.ModelContext;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RuleAnalyser {

	public final static String SEVERITY_INFO = "info";
	public final static String SEVERITY_WARN = "warn";
	public final static String SEVERITY_ERROR = "error";

	private Element rootElement;
	/**
	 * Null unless a user object is registered for the root element. This null is what switches
	 * analyse and the counters to the rule-element mode.
	 */
	private DocumentRulesNode ruleSet;

	/**
	 * Null until analyse runs. It then holds TooltipSpec objects in rule-set mode and RuleNode
	 * objects otherwise.
	 */
	private Vector brokenRules;

	public RuleAnalyser(String ruleFileName) throws IOException, SAXException {
		RuleNodeFactory factory = new RuleNodeFactory();
		XmlDocumentIO xmlHelper = new XmlDocumentIO(factory);

		// getResource returns null for a missing resource, so an unknown file name throws
		// NullPointerException here.
		rootElement = xmlHelper.parse(getClass().getResource(ruleFileName).toString(), true).getDocumentElement();
		ruleSet = (DocumentRulesNode)IFNodeFactory.getUserObject2(rootElement);
	}

	/**
	 * 	Returns all rules that apply to the given data set.
	 */
	public Vector findApplicableRules(ModelContext data) {
		Vector res = new Vector();
		// getElementsByTagName searches all descendants in document order, so nested rule elements
		// are checked too.
		NodeList rules = rootElement.getElementsByTagName("rule");
		ChildNodeEnumeration e = new ChildNodeEnumeration(rules);
		while (e.hasMoreElements()) {
			RuleNode rule = (RuleNode)e.nextElement();
			if (rule.isViolated(data)) {
				res.addElement(rule);
			}
		}
		return res;
	}

	public Vector collectBrokenRules(ModelContext data) {
		Vector res = new Vector();
		// Without a rule set this returns an empty vector.
		if (ruleSet != null) {
			ruleSet.collectBrokenRuleDescriptions(res, data, data.getUndoManager());
		}
		return res;
	}

	public int countErrors() {
		// Zero before the first analyse call.
		if (brokenRules == null) {
			return 0;
		}

		int count = 0;

		// The cast must match how brokenRules was filled. Severity is read from the color of a
		// TooltipSpec and from the type of a RuleNode.
		if (hasRuleSet()) {
			for (Enumeration e = brokenRules.elements() ; e.hasMoreElements() ;) {
				if (RuleAnalyser.SEVERITY_ERROR.equals(((TooltipSpec)e.nextElement()).getColor())) {
					count++;
				}
			}
		}
		else {
			for (Enumeration e = brokenRules.elements() ; e.hasMoreElements() ;) {
				if (RuleAnalyser.SEVERITY_ERROR.equals(((RuleNode)e.nextElement()).getType())) {
					count++;
				}
			}
		}

		return count;
	}

	public int countInfos() {
		if (brokenRules == null) {
			return 0;
		}

		int count = 0;

		// Same two-mode counting as countErrors, matching SEVERITY_INFO.
		if (hasRuleSet()) {
			for (Enumeration e = brokenRules.elements() ; e.hasMoreElements() ;) {
				if (RuleAnalyser.SEVERITY_INFO.equals(((TooltipSpec)e.nextElement()).getColor())) {
					count++;
				}
			}
		}
		else {
			for (Enumeration e = brokenRules.elements() ; e.hasMoreElements() ;) {
				if (RuleAnalyser.SEVERITY_INFO.equals(((RuleNode)e.nextElement()).getType())) {
					count++;
				}
			}
		}

		return count;
	}

	public int countWarnings() {
		if (brokenRules == null) {
			return 0;
		}

		int count = 0;

		// Same two-mode counting as countErrors, matching SEVERITY_WARN.
		if (hasRuleSet()) {
			for (Enumeration e = brokenRules.elements() ; e.hasMoreElements() ;) {
				if (RuleAnalyser.SEVERITY_WARN.equals(((TooltipSpec)e.nextElement()).getColor())) {
					count++;
				}
			}
		}
		else {
			for (Enumeration e = brokenRules.elements() ; e.hasMoreElements() ;) {
				if (RuleAnalyser.SEVERITY_WARN.equals(((RuleNode)e.nextElement()).getType())) {
					count++;
				}
			}
		}

		return count;
	}

	/**
	 * Analyses the given ModelContext and returns true if any rule is broken.
	 */
	public boolean analyse(ModelContext dataset) {
		// Replaces any earlier result, so the counts always describe the model analysed last.
		if (hasRuleSet()) {
			brokenRules = collectBrokenRules(dataset);
		}
		else {
			brokenRules = findApplicableRules(dataset);
		}

		if (brokenRules.size() > 0) {
			return true;
		}
		return false;
	}

	public boolean hasRuleSet() {
		if (ruleSet != null) {
			return true;
		}
		return false;
	}

}
