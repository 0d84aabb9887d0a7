/*
 * Loads a rules XML document and evaluates it against a model in one of two modes. If the document
 * element carries a DocumentRules object, analyse asks that root for broken-rule TooltipSpecs.
 * Otherwise every rule element is tested as a SimpleRule and the violated ones are kept. analyse
 * stores the list in results, and the count methods then tally entries by severity, reading the
 * tip color or the rule type according to the same mode. Every count is 0 until analyse has run.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.model.ModelContext;
import com.calbetra.tooltip.TooltipSpec;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 
 * Diese Klasse liest und verwaltet die Regeln und ermittelt eine
 * Liste mit allen auf einer Maske gebrochenen Regeln.
 * 
 */
public class RulesManager {

    public static final String TYPE_INFO = "info";

    public static final String TYPE_WARN = "warn";

    public static final String TYPE_ERROR = "error";

    public static final String TYPE_ATTR = "type";

    public static final String OBSERVER_ATTR = "observer";
    
    public static final String OK_CHECKED_ATTR = "ok.checked";

    private Element rootElement;

    /**
     * When this is null, every method in this class uses the SimpleRule mode.
     */
    private DocumentRules root;

    /**
     * Output of the last analyse call: TooltipSpec entries when a root exists, SimpleRule entries
     * otherwise, and null until analyse runs.
     */
    private Vector results;

    public RulesManager(String filename) throws IOException, SAXException {
        XmlDocumentIO docIo = new XmlDocumentIO(new RulesNodeFactory());
        // The file name is resolved through Class.getResource, so a name without a leading slash
        // is looked up relative to this class's package.
        Document doc = docIo.parse(getClass().getResource(filename).toString(), true);
        rootElement = doc.getDocumentElement();
        root = (DocumentRules)IFNodeFactory.getUserObject2(rootElement);
    }


    public Vector collectMatchingRules(ModelContext model) {
        Vector result = new Vector();
        // getElementsByTagName finds rule elements at any depth and in document order, not only
        // direct children.
        NodeList ruleElements = rootElement.getElementsByTagName(SimpleRule.RULE_TAG);
        for (ElementChildEnumeration i = new ElementChildEnumeration(ruleElements); i
            .hasMoreElements();) {
            SimpleRule rule =  (SimpleRule)i.nextElement();
            if (rule.isViolated(model)) {
                result.addElement(rule);
            }
        }
       return result;
    }

    
    public Vector collectBrokenRules(ModelContext model) {
        Vector result = new Vector();
        if (root != null) {
            root.collectBrokenRuleDescriptions(result, model, model.getUndoManager());
        }
        return result;
    }
    

    /** As countErrors. */
    public int getErrorCount() { return countErrors(); }

    /**
     * In root mode the severity is the tip color, which ColumnRule copies from its type attribute;
     * otherwise it is the rule's own type attribute. Example: tips colored error, warn and error
     * give 2.
     */
    public int countErrors() {
        if (results == null) {
            return 0;
        }
        int count = 0;
        if (hasRoot()) {
            for (Enumeration e = results.elements(); e.hasMoreElements();) {
                TooltipSpec tip = (TooltipSpec)e.nextElement();
                if (TYPE_ERROR.equals(tip.getColor())) {
                    count++;
                }
            }
        } else {
            for (Enumeration e = results.elements(); e.hasMoreElements();) {
                SimpleRule rule = (SimpleRule)e.nextElement();
                if (TYPE_ERROR.equals(rule.getType())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Same tally as countErrors, applied to the info severity.
     */
    public int countInfos() {
        if (results == null) {
            return 0;
        }
        int count = 0;
        if (hasRoot()) {
            for (Enumeration e = results.elements(); e.hasMoreElements();) {
                TooltipSpec tip = (TooltipSpec)e.nextElement();
                if (TYPE_INFO.equals(tip.getColor())) {
                    count++;
                }
            }
        } else {
            for (Enumeration e = results.elements(); e.hasMoreElements();) {
                SimpleRule rule = (SimpleRule)e.nextElement();
                if (TYPE_INFO.equals(rule.getType())) {
                    count++;
                }
            }
        }
        return count;
    }
    
    /**
     * Same tally as countErrors, applied to the warn severity.
     */
    public int countWarnings() {
        if (results == null) {
            return 0;
        }
        int count = 0;
        if (hasRoot()) {
            for (Enumeration e = results.elements(); e.hasMoreElements();) {
                TooltipSpec tip = (TooltipSpec)e.nextElement();
                if (TYPE_WARN.equals(tip.getColor())) {
                    count++;
                }
            }
        } else {
            for (Enumeration e = results.elements(); e.hasMoreElements();) {
                SimpleRule rule = (SimpleRule)e.nextElement();
                if (TYPE_WARN.equals(rule.getType())) {
                    count++;
                }
            }
        }
        return count;
    }
    
    /**
     * Replaces any earlier results and returns true when at least one entry was found.
     */
    public boolean analyse(ModelContext model) {
        if (hasRoot()) {
            results = this.collectBrokenRules(model);
        } else {
            results = this.collectMatchingRules(model);
        }
        if (results.size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    public boolean hasRoot() {
        if (root != null) {
            return true;
        }
        return false;
    }
    
    /**
     * Delegates to the root, so it needs root mode; callers should check hasRoot first.
     */
    public String getRuleText(ModelContext model, String instanceName, int rowIndex) {
        return root.checkRowStatus(model, instanceName, rowIndex);
    }
    
    public DocumentRules getRoot() {
        return root;
    }
}
