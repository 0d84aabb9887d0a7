/*
 * Checks a single model field outside any table and adds a ComponentRequest to the caller's vector
 * when the check fails. As with column rules, a "valid" expression must evaluate to Boolean.TRUE,
 * an "invalid" expression must not, and with neither attribute the model field named by the id
 * must hold a non-null value. FieldRule also implements RulesContainer: it passes itself as the
 * parser context, answers title requests, and asks its parent for the instance index. Evaluation
 * problems that surface as a NullPointerException are logged and the rule is treated as passing.
 * Reports always carry row index -1.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.BaseElementNode;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.support.FormDescriptor;
import com.calbetra.forms.support.RuleTextFormatter;
import com.calbetra.i18n.MessageBundle;
import com.calbetra.model.DataModel;
import com.calbetra.model.ModelField;
import com.calbetra.naming.EntryDescriptor;
import com.calbetra.naming.FieldEntry;
import com.calbetra.naming.NameRepository;
import com.calbetra.request.ComponentRequest;
import com.calbetra.util.ErrorLog;

import java.util.Vector;

import org.w3c.dom.Element;

public class FieldRule extends BaseElementNode implements RulesContainer
{
    public static final String FIELD_TAG = "field";

    public static final String VALID_ATTR = "valid";
    public static final String INVALID_ATTR = "invalid";
    public static final String TYPE_ATTR = "type";
    public static final String ID_ATTR = "id";
    public static final String TITLE_ATTR = "title";


    public FieldRule(Element element)
    {
        super(element);
    }

    /**
     * Formats the resolved field title with the instance index through
     * RuleTextFormatter.formatFieldText.
     */
    public String formatTitle(DataModel model, FieldEntry field)
    {
        String text = getFieldTitle();
        return RuleTextFormatter.formatFieldText(model, field, getInstanceIndex(), text);
    }

    public String getColumnTitle()
    {
        // A field rule has no column title, so this always returns null.
        return null;
    }

    /**
     * Uses its own title attribute if present, otherwise asks the parent. This repeats up the
     * chain of RulesContainer parents until one supplies a title.
     */
    public String getFieldTitle()
    {
        if (hasAttribute(TITLE_ATTR))
        {
            return getAttributeValue(TITLE_ATTR);
        }
        else
        {
            return ((RulesContainer) getParentObject()).getFieldTitle();
        }
    }

    @Override
    public int getInstanceIndex()
    {
        // The instance index is not stored here. It is always read from the parent container.
        return ((RulesContainer) getParentObject()).getInstanceIndex();
    }

    /**
     * A trimmed message child element wins. Otherwise the gender on the entry picks the gendered
     * or the neutral bundle key. The result is formatted with the instance index.
     */
    public String buildEmptyMessage(DataModel model, FieldEntry field)
    {
        String msg = null;
        
        String attr = getChildText(MESSAGE_TAG);
        if (attr == null)
        {
            if (field.getGender().length() > 0)
            {
                // default message, with gender
                msg = MessageBundle.getString("rules.emptyfield.message");
            }
            else
            {
                // the neutral language message
                msg = MessageBundle.getString("rules.emptyfield.message.nogender");
            }
        }
        else
        {
            msg = attr.trim();
        }
        return RuleTextFormatter.formatFieldText(model, field, getInstanceIndex(), msg);
    }

    public String getRuleType()
    {
        return getAttributeValue(TYPE_ATTR);
    }

    /**
     * Only a NullPointerException is caught here. Any other exception from parsing or evaluation
     * goes to the caller.
     */
    public void collectBrokenRuleDescriptions(Vector brokenRules, DataModel model, NameRepository namerep)
    {
        Object result = null;
        boolean valid = false;
        int pos = getInstanceIndex();
        
        if (hasAttribute(VALID_ATTR))
        {
            String expr = getAttributeValue(VALID_ATTR);
            expr = RuleInstance.applyInstanceIndex(expr, pos);
            ExpressionParser parser = new ExpressionParser(model, this);
            IFExpression vexpr = parser.parseExpression(expr, false);
            try
            {
                // If parseExpression returns null, this call throws the NullPointerException
                // caught below. An unparseable rule is therefore skipped rather than reported.
                result = vexpr.eval();
                valid = Boolean.TRUE.equals(result);
            }
            catch (NullPointerException exc)
            {
                ErrorLog.warn("Rule could not be evaluated.");
                valid = true;   // skip this...
            }
        }
        else if (hasAttribute(INVALID_ATTR))
        {
            String expr = getAttributeValue(INVALID_ATTR);
            expr = RuleInstance.applyInstanceIndex(expr, pos);
            ExpressionParser parser = new ExpressionParser(model, this);
            IFExpression iexpr = parser.parseExpression(expr, false);
            try
            {
                result = iexpr.eval();
                valid = !Boolean.TRUE.equals(result);
            }
            catch (NullPointerException exc)
            {
                ErrorLog.warn("Rule could not be evaluated.");
                valid = true;   // skip this...
            }
        }
        else
        {
            // no valid or invalid expression present
            String varName = getId();
            varName = RuleInstance.applyInstanceIndex(varName, pos);
            // default treatment: not empty
            ModelField mfield = model.findField(varName);
            try
            {
                // Only a null value fails. Any non-null value, including an empty string, passes.
                valid = mfield.getValue() != null;
            }
            catch (NullPointerException exc)
            {
                ErrorLog.warn("Rule could not be evaluated.");
                valid = true;   // skip this...
            }
        }
        
        // finally - not valid? Then describe why...
        if (!valid)
        {
            ComponentRequest compreq = new ComponentRequest();
            compreq.setId(getId());
            compreq.setInstanceIndex(pos);
            // Row index -1 marks the report as not belonging to a table row.
            compreq.setRowIndex(-1);
            compreq.setType(getRuleType());
            
            // The lookup uses the raw id without the instance index.
            FieldEntry field = namerep.getFieldEntry(getId());
            if (field != null)
            {
                try
                {
                    EntryDescriptor pdesc = field.getDescriptor();
                    if (pdesc != null && pdesc instanceof FormDescriptor)
                    {
                        String formid = ((FormDescriptor) pdesc).getFormId(model, true);
                        if (formid != null)
                        {
                            compreq.setFormId(formid);
                        }
                    }
                }
                catch (Exception exc)
                {
                    ErrorLog.error(getClass().getName() + ".collectBrokenRuleDescriptions(): error setting form-id", exc);
                }
                // Page name and location are only set when the entry has a descriptor.
                EntryDescriptor desc = field.getDescriptor();
                if (desc != null)
                {
                    compreq.setPageName(desc.getPageName());
                    compreq.setFieldLocation(desc.getFieldLocation());
                }
                // Title and message are set only when the entry exists, because both format calls
                // read from it.
                compreq.setTitle(formatTitle(model, field));
                compreq.setMessage(buildEmptyMessage(model, field));
            }
            else
            {
                ErrorLog.warn("FieldRule: id " + getId() + " not found in name repository.");
            }
            brokenRules.addElement(compreq);
        }
    }
}
