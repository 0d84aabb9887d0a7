/*
 * Checks one column of a table rule at the table's current row and turns each failure into a
 * TooltipSpec added to the caller's vector. The check comes from a valid expression or an invalid
 * expression. When neither is given, it tests whether the table model holds a non-null value in
 * the named column. A nested check instead expects the expression to yield a list of row numbers
 * and emits one tip per entry. The parent node must be a TableRule, which supplies the instance
 * index, the current row, the table id and a fallback title. isBroken runs the same test without
 * building tips.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.DomNode;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.mask.ColumnTemplate;
import com.calbetra.resource.FormsMessages;
import com.calbetra.util.Log;
import com.calbetra.model.ModelContext;
import com.calbetra.descriptor.ColumnDescriptor;
import com.calbetra.descriptor.MaskDescriptor;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.tooltip.TooltipSpec;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * <p>
 * Regel f&uuml;r eine Spalte einer Tabellenregel. Pr&uuml;ft die Spalte in der
 * aktuellen Zeile und sammelt gebrochene Regeln als Tooltip-Beschreibungen.
 * </p>
 * 
 */

public class ColumnRule extends DomNode {

    public static final String COLUMN_TAG = "column";

    public static final String VALID_ATTR = "valid";

    public static final String INVALID_ATTR = "invalid";

    public static final String TYPE_ATTR = "type";

    public static final String ID_ATTR = "id";

    public static final String TITLE_ATTR = "title";

    public static final String NESTED_ATTR = "nested";

    public ColumnRule(Element element) {
        super(element);
    }

    /**
     * Builds the tip caption from this element's title attribute, or from the parent table rule's
     * column title when that attribute is absent, expanded for this instance and the current row.
     * It returns the literal text "error" when neither source yields text.
     */
    public String resolveTitle(ModelContext model,ColumnDescriptor column) {
        String message = null;
        if (hasAttribute(TITLE_ATTR)) {
            message = getAttribute(TITLE_ATTR);
        } else {
            message = ((TableRule)getParent()).getColumnTitle();
        }
        if (message != null) {
            return ColumnTemplate.expandColumnTemplateAtRow(model,
                column,getInstanceIndex(), getCurrentIndex2(),
                message);
        } else {
           return "error"; 
        }
    }

    @Override
    public int getInstanceIndex() {
        return ((RulesContainer)getParent()).getInstanceIndex();
    }

    protected int getCurrentIndex2() {
        return getTableRule().getCurrentIndex();
    }

    protected TableRule getTableRule() {
        return (TableRule)getParent();
    }

    /**
     * Uses the element's trimmed text as the message. With no text it picks a default resource
     * text, using the gender-free key when the column's gender is empty. The result is then
     * expanded for this instance and the current row.
     */
    public String getMessage(ModelContext model, ColumnDescriptor column) {

        String message = null;
        String textMessage = extractText(element);
        if (textMessage == null) {
            // The descriptor's gender must be non-null, because length() is called on it.
            String gender = column.getGender();
            if (gender.length() > 0) {
                message = FormsMessages.getString("rules.emptycolumn.message");
            } else {
                message = FormsMessages.getString("rules.emptycolumn.message.nogender");
            }
        } else {
          message = textMessage.trim();
        }
        return ColumnTemplate.expandColumnTemplateAtRow(model, column,getInstanceIndex(), getCurrentIndex2(), message);
    }

    /**
     * Evaluates the rule for the current row and appends one tip per failure to messages. Any
     * exception is logged and ends the call, and tips added before it stay in the vector.
     */
    public void collectBrokenRules(Vector messages, ModelContext model, PackageLoader loader, IFTableModel tableModel) {

        try {
            boolean noErrorDetected = false;
            int instanceIndex = getInstanceIndex();
            int currentIndex = getCurrentIndex2();
            Object result = null;
            // A valid attribute takes precedence; invalid is consulted only when valid is absent.
            if (this.hasAttribute(VALID_ATTR)) {
                String validation = InstanceRuleContainer.substituteIndex(getAttribute(VALID_ATTR), instanceIndex);
                // The instance index is substituted into the expression text first, and the text
                // is then parsed against the model with the table rule as context.
                IFExpression expr = new ExpressionParser(model, getTableRule()).parse(validation, false);
                // If parsing yields null the flag stays false, so a non-nested rule is reported as
                // broken.
                if (expr != null) {
                    noErrorDetected = true;
                    result = expr.eval();
                    // Only Boolean.TRUE passes. FALSE, null or any other value, including a list,
                    // counts as a failure here, though the nested branch below replaces this
                    // outcome.
                    noErrorDetected = Boolean.TRUE.equals(result);
                }
            } else if (this.hasAttribute(INVALID_ATTR)) {
                String validation = InstanceRuleContainer.substituteIndex(getAttribute(INVALID_ATTR), instanceIndex);
                IFExpression expr = new ExpressionParser(model, getTableRule()).parse(validation, false);
                if (expr != null) {
                    noErrorDetected = true;
                    result = expr.eval();
                    // Inverted test: the rule fails only when the expression yields exactly
                    // Boolean.TRUE.
                    noErrorDetected = !(Boolean.TRUE.equals(result));
                }
            } else {
                // Without an expression the rule only requires the named column to hold a value at
                // the current row.
                String name = InstanceRuleContainer.substituteIndex(getInstanceName(), instanceIndex);
                int column = tableModel.getColumnIndex(name);
                if (column >= 0) {
                    noErrorDetected = tableModel.getValue(currentIndex, column) != null;
                } else {
                    noErrorDetected = false;
                    Log.error("ColumnRule: column '" + name + "' is not part of table '" + getTableRule().getTableId() + "'.");
                }
            }

            // Only the exact text yes turns on nested mode. In that mode the plain boolean outcome
            // above is discarded and the list test below decides.
            boolean nested = "yes".equals(getAttribute(NESTED_ATTR));
            List errorRows = null;
            if (nested) {
                // A null result, which the column-presence branch always leaves, means there is
                // nothing to report.
                if (result == null) {
                    noErrorDetected = true;
                } else {
                    // A nested expression must evaluate to a List of Integer row numbers; an empty
                    // list means no error.
                    errorRows =(List)result;
                    noErrorDetected = errorRows.size() == 0;
                }
            }
            if (!noErrorDetected) {
                if (nested) {
                    // Example: current row 3 and a result list [2, 5] give two tips, both with row
                    // index 3, and with column index 2 and 5 respectively.
                    for (Iterator it = errorRows.iterator(); it.hasNext();) {
                        Integer row = (Integer)it.next();
                        addBrokenRule(messages, model, loader, tableModel, currentIndex, row.intValue(), instanceIndex);
                    }
                } else {
                    // A non-nested failure is reported once, with row index -1 and the current row
                    // passed as the column index.
                    addBrokenRule(messages, model, loader, tableModel, -1, currentIndex, instanceIndex);
                }
            }
        } catch (Exception e) {
            Log.errorWithCause(getClass().getName() + ".collectBrokenRuleDescriptions", e);
        }
    }
    
    /**
     * Repeats the test of collectBrokenRules and returns true when it fails. On any exception it
     * logs and returns false, so an error during evaluation counts as not broken.
     */
    public boolean isBroken(ModelContext model, PackageLoader loader, IFTableModel tableModel) {

        try {
            boolean noErrorDetected = false;
            int instanceIndex = getInstanceIndex();
            int currentIndex = getCurrentIndex2();
            Object result = null;
            if (this.hasAttribute(VALID_ATTR)) {
                String validation = InstanceRuleContainer.substituteIndex(getAttribute(VALID_ATTR), instanceIndex);
                IFExpression expr = new ExpressionParser(model, getTableRule()).parse(validation, false);
                if (expr != null) {
                    noErrorDetected = true;
                    result = expr.eval();
                    noErrorDetected = Boolean.TRUE.equals(result);
                }
            } else if (this.hasAttribute(INVALID_ATTR)) {
                String validation = InstanceRuleContainer.substituteIndex(getAttribute(INVALID_ATTR), instanceIndex);
                IFExpression expr = new ExpressionParser(model, getTableRule()).parse(validation, false);
                if (expr != null) {
                    noErrorDetected = true;
                    result = expr.eval();
                    noErrorDetected = !(Boolean.TRUE.equals(result));
                }
            } else {
                String name = InstanceRuleContainer.substituteIndex(getInstanceName(), instanceIndex);
                int column = tableModel.getColumnIndex(name);
                if (column >= 0) {
                    noErrorDetected = tableModel.getValue(currentIndex, column) != null;
                } else {
                    noErrorDetected = false;
                    Log.error("ColumnRule: column '" + name + "' is not part of table '" + getTableRule().getTableId() + "'.");
                }
            }

            boolean nested = "yes".equals(getAttribute(NESTED_ATTR));
            List errorRows = null;
            if (nested) {
                if (result == null) {
                    noErrorDetected = true;
                } else {
                    errorRows =(List)result;
                    noErrorDetected = errorRows.size() == 0;
                }
            }
            return !noErrorDetected;
        } catch (Exception e) {
            Log.errorWithCause(getClass().getName() + ".collectBrokenRuleDescriptions", e);
        }
        return false;
    }


    /**
     * Fills a TooltipSpec with the rule's key, the instance order, the given indices and the type
     * attribute as color. It then adds caption, text and mask details from the column descriptor
     * found under the instance name. The tip is appended even when no descriptor is found, and
     * then carries only those first fields.
     */
    public void addBrokenRule(Vector messages, ModelContext model, PackageLoader loader, IFTableModel tableModel, int rowIndex, int columnIndex, int instanceIndex) {

        TooltipSpec tip = new TooltipSpec();
        tip.setKey(getInstanceName());
        tip.setOrder(instanceIndex);
        tip.setColumnCount(columnIndex);
        tip.setFlags(rowIndex);
        tip.setColor(getType());

        ColumnDescriptor column = loader.findColumn(getInstanceName());

        if (column != null) {
            
            // Set the form--id individualy.
            try {
                MaskDescriptor descriptor = column.getMask();
                // The form id is set only for the forms-specific MaskDescriptor subtype. A failure
                // here is logged and does not stop the caption and text from being filled.
                if (descriptor != null && descriptor instanceof com.calbetra.forms.mask.MaskDescriptor) {
                   String formid = ((com.calbetra.forms.mask.MaskDescriptor)descriptor).resolveFormSetShortName(model, true);
                    if (formid != null) {
                        tip.setTipKey(formid);
                    }
                }
            } catch (Exception e) {
                Log.errorWithCause(getClass().getName() + ".collectBrokenRuleDescriptions(): error setting form-id", e);
            }
            tip.setCaption(resolveTitle(model, column));
            tip.setTipText(getMessage(model, column));
            if (column.getMask() != null) {
                tip.setUnits(column.getMask().getClassName());
                tip.setProperties(column.getMask().getParameters());
            }
        } else {
            Log.error("ColumnRule: id " + getInstanceName() + " not found in name repository.");
        }
        messages.addElement(tip);
    }

    /**
     * The type attribute becomes the tip color, which RulesManager counts as info, warn or error.
     */
    public String getType() {
        return getAttribute(TYPE_ATTR);
    }
}
