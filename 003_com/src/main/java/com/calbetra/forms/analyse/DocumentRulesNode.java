package com.calbetra.forms.analyse;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.model.ModelContext;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Java representation of a document-rules XML element
 */
public class DocumentRulesNode extends XmlDocumentModel implements RulesContainer
{

    /**
     * The tag for document-rules element.
     */
    public static final String DOCUMENT_RULES_TAG = "document-rules";
    /**
     * Attribute field-title that contains the title of the field to which the
     * document-level rules apply.
     */
    public static final String FIELD_TITLE_ATTR = "field-title";
    /**
     * Attribute column-title that contains the title of the column to which the
     * document-level rules apply.
     */
    public static final String COLUMN_TITLE_ATTR = "column-title";

    /**
     * @param elem The document rules element.
     */
    public DocumentRulesNode(Element elem, IFNodeFactory factory)
    {
        super(elem, factory);
    }

    /**
     * Get the title of the field to which document-level rules apply.
     * 
     * @return Title as string.
     */
    public String getFieldTitle()
    {
        return getAttribute(FIELD_TITLE_ATTR);
    }

    /**
     * Get the title of the column to which document-level rules apply.
     * 
     * @return Title as string.
     */
    public String getColumnTitle()
    {
        if (hasAttribute(COLUMN_TITLE_ATTR))
        {
            String r = getAttribute(COLUMN_TITLE_ATTR);
            return r;
        }
        else
        {
            // Used when the element has no column-title attribute, so the title is localised.
            String defaultTitle = FormsBundle.getText("rules.column.title"); //$NON-NLS-1$
            return defaultTitle;
        }
    }

    /**
     * Lets every child rules container add its broken rule descriptions to
     * the destination vector.
     * 
     * @param model Model against which the rules shall be validated.
     */
    public void collectBrokenRuleDescriptions(Vector destination, ModelContext model, PackageLoader loader)
    {
        // Every child element is expected to be a rules container; any other child makes the cast
        // fail.
        Enumeration nodes = new ChildNodeEnumeration(element.getChildNodes());

        while (nodes.hasMoreElements())
        {
            RulesContainer c = (RulesContainer) nodes.nextElement();
            c.collectBrokenRuleDescriptions(destination, model, loader);
        }
    }

    /**
     * Broken when collecting gives at least one broken rule description.
     */
    public boolean isBroken(ModelContext model, PackageLoader loader) {
        Vector broken = new Vector();
        collectBrokenRuleDescriptions(broken, model, loader);
        return !broken.isEmpty();
    }

    public int getInstanceIndex()
    {
        return -1;
    }
}
