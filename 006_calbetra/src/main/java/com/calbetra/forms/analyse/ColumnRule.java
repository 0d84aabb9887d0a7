/*
 * Checks one column of a table rule against the row its TableRule currently points to, and adds a
 * ComponentRequest to the caller's vector for each failure it finds.
 * collectBrokenRuleDescriptions2 chooses one of three checks. A "valid" expression must evaluate
 * to Boolean.TRUE, an "invalid" expression must not, and with neither attribute the cell in the
 * current row must be non-null. The instance index comes from the parent cast to RulesContainer
 * and the row index from the parent cast to TableRule, so the parent must be both. addBrokenRule
 * builds each request and gets its texts from formatTitle and buildEmptyMessage, both of which go
 * through RuleTextFormatter.formatColumnText.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.BaseElementNode;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.support.FormDescriptor;
import com.calbetra.forms.support.RuleTextFormatter;
import com.calbetra.i18n.MessageBundle;
import com.calbetra.model.DataModel;
import com.calbetra.naming.ColumnEntry;
import com.calbetra.naming.EntryDescriptor;
import com.calbetra.naming.NameRepository;
import com.calbetra.request.ComponentRequest;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.ErrorLog;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.Element;

public class ColumnRule extends BaseElementNode
{
    /**
     * Tag name that RuleNodeFactory matches to create a ColumnRule.
     */
    public static final String COLUMN_TAG = "column";

    public static final String VALID_ATTR = "valid";
    public static final String INVALID_ATTR = "invalid";
    public static final String TYPE_ATTR = "type";
    public static final String ID_ATTR = "id";
    public static final String TITLE_ATTR = "title";
    /**
     * Only the exact value "yes" marks the rule as nested. Any other value, or no attribute at
     * all, gives a rule that checks one row.
     */
    public static final String NESTED_ATTR = "nested";


    public ColumnRule(Element element)
    {
        super(element);
    }

    /**
     * The title attribute takes precedence over the parent TableRule's column title. The chosen
     * text is formatted with the instance index and the current row index. The field must be the
     * column entry looked up for this rule's id.
     */
    public String formatTitle(DataModel model, ColumnEntry field)
    {
        String text = null;
        
        if (hasAttribute(TITLE_ATTR))
        {
            text = getAttributeValue(TITLE_ATTR);
        }
        else
        {
            // The cast fails with a ClassCastException unless the parent is a TableRule.
            text = ((TableRule) getParentObject()).getColumnTitle();
        }
        // A null text is not formatted. The literal "error" is returned as the title instead.
        if (text == null) return "error";
        
        return RuleTextFormatter.formatColumnText(model, field, getInstanceIndex(), getCurrentRowIndex(), text);
    }

    @Override
    public int getInstanceIndex()
    {
        // Delegates to the parent, so every column under one table shares the table's instance
        // index.
        return ((RulesContainer) getParentObject()).getInstanceIndex();
    }

    protected int getCurrentRowIndex()
    {
        // Reads the row the TableRule is positioned on at the time of the call. The TableRule must
        // be set to the row being checked before any method here runs.
        return getTableRule().getCurrentIndex();
    }

    protected TableRule getTableRule()
    {
        return (TableRule) getParentObject();
    }

    /**
     * A message child element, trimmed, overrides the bundle text. Without one, a non-empty gender
     * on the entry selects the gendered key and an empty gender selects the neutral key. The
     * gender is read only in that case, and it must not be null.
     */
    public String buildEmptyMessage(DataModel model, ColumnEntry field)
    {
        String msg = null;
        
        String attr = getChildText(MESSAGE_TAG);
        if (attr == null)
        {
            if (field.getGender().length() > 0)
            {
                // default message, with gender
                msg = MessageBundle.getString("rules.emptycolumn.message");
            }
            else
            {
                // the neutral language message
                msg = MessageBundle.getString("rules.emptycolumn.message.nogender");
            }
        }
        else
        {
            msg = attr.trim();
        }
        return RuleTextFormatter.formatColumnText(model, field, getInstanceIndex(), getCurrentRowIndex(), msg);
    }

    /**
     * The whole check runs inside one try block. Any exception is logged and leaves the vector
     * unchanged. The instance and row indexes are read once up front, and the same values are used
     * for both the check and the reports.
     */
    public void collectBrokenRuleDescriptions2(Vector brokenRules, DataModel model, NameRepository namerep, IFTableModel table)
    {
        try
        {
            boolean valid = false;
            int pos = getInstanceIndex();
            int rowpos = getCurrentRowIndex();
            Object evalResult = null;
            
            // evaluate the rule...
            if (hasAttribute(VALID_ATTR))
            {
                String expr = getAttributeValue(VALID_ATTR);
                // The instance index is applied to the expression text before parsing, so one rule
                // definition can address each repeated instance.
                expr = RuleInstance.applyInstanceIndex(expr, pos);
                ExpressionParser parser = new ExpressionParser(model, getTableRule());
                IFExpression vexpr = parser.parseExpression(expr, false);
                // An expression that fails to parse leaves valid false, so a non-nested rule is
                // reported as broken. A nested rule is treated as valid, because evalResult stays
                // null.
                valid = vexpr != null;
                if (valid)
                {
                    evalResult = vexpr.eval();
                    // Only Boolean.TRUE passes. Boolean.FALSE, null or any other object, such as a
                    // list, fails.
                    valid = Boolean.TRUE.equals(evalResult);
                }
            }
            else if (hasAttribute(INVALID_ATTR))
            {
                String expr = getAttributeValue(INVALID_ATTR);
                expr = RuleInstance.applyInstanceIndex(expr, pos);
                ExpressionParser parser = new ExpressionParser(model, getTableRule());
                IFExpression iexpr = parser.parseExpression(expr, false);
                valid = iexpr != null;
                if (valid)
                {
                    evalResult = iexpr.eval();
                    // Any result other than Boolean.TRUE passes, including null.
                    valid = !Boolean.TRUE.equals(evalResult);
                }
            }
            else // column must be non-empty in the current row
            {
                String cid = getId();
                // The column id gets the instance index applied before it is looked up in the
                // table.
                cid = RuleInstance.applyInstanceIndex(cid, pos);
                
                int cindex = table.getColumnIndex(cid);
                if (cindex >= 0)
                {
                    Object ovalue = table.getValue(rowpos, cindex);
                    // Only a null cell fails. An empty string counts as filled.
                    valid = ovalue != null;
                }
                else
                {
                    // An unknown column is logged and valid stays false, so a non-nested rule is
                    // reported as broken.
                    ErrorLog.warn("ColumnRule: column '" + cid + "' is not part of table '" + getTableRule().getTableName() + "'.");
                }
            }

            // a nested rule yields the list of failing row positions

            boolean isnested = "yes".equals(getAttributeValue(NESTED_ATTR));
            List ipositions = null;
            
            // For nested rules the evaluation result replaces the outcome of the check above. The
            // result is cast to a List of row positions that failed, and an empty list means the
            // rule passes.
            if (isnested)
            {
                if (evalResult == null)
                {
                    // No result, from the default branch, a failed parse or a null evaluation,
                    // counts as passing for a nested rule.
                    valid = true;
                }
                else
                {
                    ipositions = (List) evalResult;
                    valid = ipositions.size() == 0;
                }
            }

            if (!valid)
            {
                if (isnested)
                {
                    // Each failing position becomes its own request, with the current row as the
                    // parent row. For example, current row 1 and result [2, 5] add two requests:
                    // parent 1, row 2 and parent 1, row 5.
                    for (Integer idx : (List<Integer>) ipositions)
                    {
                        int eindex = idx.intValue();
                        addBrokenRule(brokenRules, model, namerep, table, rowpos, eindex, pos);
                    }
                }
                else
                {
                    // A non-nested failure reports the current row, with -1 as the parent row.
                    addBrokenRule(brokenRules, model, namerep, table, -1, rowpos, pos);
                }
            }
        }
        catch (Exception exc)
        {
            ErrorLog.error(getClass().getName() + ".collectBrokenRuleDescriptions", exc);
        }
    }

    /**
     * Always appends one request, even when the name repository has no entry. In that case only
     * the id, indexes and type are set. A failure while resolving the form id is logged, and the
     * remaining fields are still filled.
     */
    public void addBrokenRule(Vector brokenRules, DataModel model, NameRepository namerep, IFTableModel table, int parentRowIndex, int currentRowIndex, int instanceIndex)
    {
        ComponentRequest compreq = new ComponentRequest();
        compreq.setId(getId());
        compreq.setInstanceIndex(instanceIndex);
        compreq.setRowIndex(currentRowIndex);
        compreq.setParentRowIndex(parentRowIndex);
        compreq.setType(getRuleType());
        
        // The lookup uses the raw id without the instance index, unlike the cell check above.
        ColumnEntry field = namerep.getColumnEntry(getId());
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
            compreq.setTitle(formatTitle(model, field));
            compreq.setMessage(buildEmptyMessage(model, field));
            // Page name and location are only set when the entry has a descriptor.
            EntryDescriptor desc = field.getDescriptor();
            if (desc != null)
            {
                compreq.setPageName(desc.getPageName());
                compreq.setFieldLocation(desc.getFieldLocation());
            }
        }
        else
        {
            ErrorLog.warn("ColumnRule: id " + getId() + " not found in name repository.");
        }
        brokenRules.addElement(compreq);
    }

    public String getRuleType()
    {
        // Returns the type attribute, or whatever getAttributeValue gives when it is absent. The
        // value is copied unchanged into each request's type.
        return getAttributeValue(TYPE_ATTR);
    }
}
