/*
 * Turns a voucher element of the rules tree into display text, a visibility decision and a
 * data-dictionary value, and places it among its enclosing ChapterNode ancestors. Description and
 * label text first get the scope index substituted, then pass through expandTemplate, which
 * replaces "{name}" with a model value's current value and "{[name]}" with one entry of a model
 * list. collectInto uses the condition attribute to decide whether a RuleColumn is added for this
 * voucher, with the instance index taken from an InstanceRule parent. getCount and getAnalysisItem
 * give the level-based lookups that applyAtLevel and the row and column accessors rely on. The
 * listIndex state, set through setListIndex, picks the list entry for "{[name]}" placeholders and
 * stays -1 until it is set.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.ChildEnumeration;
import com.calbetra.dom.DictionaryNode;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.TreeNode;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.model.FormDataAccess;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.util.Log;
import com.calbetra.util.StringUtils;

import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class VoucherNode
        extends DomNode
        implements ListIndexed, FormDataAccess, BrokenRuleCollector {

    /** String constant for the voucher tag name */
    public static final String VOUCHER_TAG= "voucher";

    /** String constant for the condition attribute name */
    public static final String CONDITION_ATTR= "condition";

    /** String constant for the id attribute name */
    public static final String ID_ATTR= "id";

    /** String constant for the remark tag name */
    public static final String REMARK_TAG= "remark";

    /**
     * Position used by expandTemplate to read "{[name]}" lists; -1 until setListIndex is called.
     */
    private int listIndex= -1;

    public VoucherNode(Element element) {
        super(element);
    }

    /**
     * Builds the voucher text for the given scope index, with index substitution first and then
     * template expansion.
     */
    public String getDescription(ModelContext model, int scopeIndex)
    {
        // getElementsByTagName searches all descendants, so this simple path only runs when no
        // sub-voucher-list appears anywhere below the voucher.
        if (element.getElementsByTagName("sub-voucher-list").getLength() == 0)
        {
            String theText= InstanceRule.substituteIndex(extractText(element), scopeIndex);
            if (theText != null)
                theText= theText.trim();

            return expandTemplate(model, theText, scopeIndex);
        }

        // Only direct children are joined here: text nodes are trimmed and appended with no
        // separator, and each sub-voucher-list adds a space followed by its combined text.
        NodeList children= element.getChildNodes();
        String theText= "";
        ChildEnumeration childEnum= new ChildEnumeration(children);
        while (childEnum.hasMoreElements())
        {
            Node nextChild= (Node) childEnum.nextElement();
            if (nextChild instanceof Text)
            {
                String text= nextChild.getNodeValue();
                if (text != null)
                    theText+= text.trim();
            }
            else if ((nextChild instanceof Element)
                    && "sub-voucher-list".equals(((Element) nextChild).getTagName()))
            {
                // The node object is looked up from the element; when it is missing, that child
                // adds nothing.
                SubVoucherListNode subList= (SubVoucherListNode) IFNodeFactory.getUserObject2((Element) nextChild);
                if (subList != null)
                {
                    String text= subList.getCombinedText(model);
                    if (text != null)
                        theText+= " " + text;
                }
            }
        }

        // Substitution runs on the joined text, so sub-voucher texts also get the scope index.
        theText= InstanceRule.substituteIndex(theText, scopeIndex);

        if (theText != null)
            theText= theText.trim();

        return expandTemplate(model, theText, scopeIndex);
    }

    public boolean isVisible(ModelContext formData, int scopeIndex)
    {
        // The condition may hold an index placeholder, so it is substituted before it is parsed.
        String condition= InstanceRule.substituteIndex(getAttribute(CONDITION_ATTR), scopeIndex);
        // An empty condition means the voucher is always visible.
        if (condition.length() == 0)
            return true;

        ExpressionParser parser= new ExpressionParser(formData, this);
        IFExpression rule= parser.parse(condition, false);

        // A condition that does not parse counts as not visible, and so does any result other than
        // Boolean.TRUE.
        if (rule != null)
            return Boolean.TRUE.equals(rule.eval());
        else return false;
    }

    /**
     * Get the value of the corresponding field in the data-dictionary
     *
     * @see FormDataAccess#getValue4(DictionaryNode, int)
     */
    public Object getValue4(DictionaryNode dictionary, int scopeIndex)
    {
        if (hasAttribute(ID_ATTR))
        {
            // The dictionary key is the id with the scope index substituted, so each instance
            // reads its own property.
            return dictionary.getProperty2(InstanceRule.substituteIndex(
                    getAttribute(ID_ATTR),
                    scopeIndex));
        } else
            return null;
    }

    /**
     * Set the current value
     *
     * @see FormDataAccess#setValue(DictionaryNode, Object, int)
     */
    public void setValue(DictionaryNode dictionary, Object value, int scopeIndex)
    {
        if (hasAttribute(ID_ATTR))
            dictionary.setProperty(InstanceRule.substituteIndex(getAttribute(ID_ATTR), scopeIndex), value);
    }

    public String getLabel(ModelContext model, int scopeIndex)
    {
        String text= "";
        // Remark texts from all descendant remark elements are joined with no separator before
        // trimming, substitution and expansion.
        NodeList remarks= getElement().getElementsByTagName(REMARK_TAG);
        ElementChildEnumeration remarkEntries= new ElementChildEnumeration(remarks);
        while (remarkEntries.hasMoreElements())
            text+= ((RemarkNode) remarkEntries.nextElement()).getText();
        text= InstanceRule.substituteIndex(text.trim(), scopeIndex);
        return expandTemplate(model, text, scopeIndex);
    }

    public boolean applyAtLevel(int level, RuleColumn entry)
    {
        // Level 0 is the outermost chapter; a level at or above getCount() finds no chapter and
        // yields false.
        ChapterNode parentItem= getAnalysisItem(level);

        if (parentItem != null)
            return parentItem.isFirstResult(entry);
        else
            return false;
    }

    public int getCount()
    {
        int count= 0;
        // Example: parents InstanceRule, ChapterNode, ListVoucherNode, ChapterNode, then
        // DocumentRules give a count of 2.
        TreeNode current= getParent();

        // Counts only ChapterNode ancestors; the walk stops at the first ancestor that is not a
        // ChapterNode, ListVoucherNode or InstanceRule.
        while (current instanceof ChapterNode
                || current instanceof ListVoucherNode
                || current instanceof InstanceRule)
        {
            if (current instanceof ChapterNode)
                ++count;
            current= current.getParent();
        }

        return count;
    }

    /**
     * Level 0 is the outermost ChapterNode. Example: with count 3, level 0 takes 3 steps up and
     * level 2 takes 1 step, which is the nearest item. Returns null when level is not below the
     * count.
     */
    public ChapterNode getAnalysisItem(int level)
    {
        ChapterNode parentItem= null;
        int count= getCount();

        if (level < count)
        {
            TreeNode current= getParent();
            // The steps are counted in ChapterNodes, not in parents; the last chapter passed is
            // the result.
            int searchSteps= count - level;
            while (searchSteps > 0)
            {
                if (current instanceof ChapterNode)
                {
                    --searchSteps;
                    parentItem= (ChapterNode) current;
                }
                current= current.getParent();
            }
        }

        return parentItem;
    }

    /**
     * Token-based expansion of "{name}" and "{[name]}" placeholders; malformed sequences are
     * copied back as text.
     */
    private String expandTemplate(ModelContext formData, String text, int scopeIndex)
    {
        // The returnDelims flag makes each brace and bracket its own token, so "a {x} b" splits
        // into "a ", "{", "x", "}", " b".
        StringTokenizer tk= new StringTokenizer(text, "{}[]", true);
        String result= "";

        while (tk.hasMoreTokens())
        {
            String nextTok= tk.nextToken();

            // When a placeholder breaks off, the tokens already consumed are appended as plain
            // text and are not checked again as the start of a new placeholder.
            if ("{".equals(nextTok))
            {
                if (tk.hasMoreTokens())
                {
                    nextTok= tk.nextToken();

                    // "{[" starts a list placeholder, which reads one entry of an IFList instead
                    // of a single current value.
                    if ("[".equals(nextTok))
                    {
                        if (tk.hasMoreTokens())
                        {
                            nextTok= tk.nextToken();
                            String identifier= nextTok;

                            if (tk.hasMoreTokens())
                            {
                                nextTok= tk.nextToken();
                                if ("]".equals(nextTok))
                                {
                                    if (tk.hasMoreTokens())
                                    {
                                        nextTok= tk.nextToken();
                                        if ("}".equals(nextTok))
                                        {
                                            // Only a list identifier gets the scope index here; a
                                            // scope index below 0 leaves it unchanged.
                                            if (scopeIndex >= 0)
                                            {
                                                identifier= InstanceRule.substituteIndex(identifier, scopeIndex);
                                            }
                                            // The model element found under this name is cast to
                                            // IFList, so the name must refer to a list.
                                            IFList chosenList= (IFList) formData.findElement(identifier);
                                            if (chosenList != null)
                                            {
                                                // The entry is chosen by listIndex, not by the scope
                                                // index.
                                                Object element= chosenList.getValue(getListIndex());

                                                if (element != null)
                                                {
                                                    // Long values go through formatRoundedDouble, Double
                                                    // through formatAnyNumber and Calendar through
                                                    // formatObject; anything else uses toString, and a
                                                    // null entry adds nothing.
                                                    if (element instanceof Long)
                                                    {
                                                        result+= StringUtils.formatRoundedDouble(element);
                                                    } else if (element instanceof Double)
                                                    {
                                                        result+= StringUtils.formatAnyNumber(element);
                                                    } else if (element instanceof Calendar)
                                                        result+= StringUtils.formatObject(element);
                                                    else
                                                        result+= element.toString();
                                                }
                                            } else
                                            {
                                                // A missing list keeps the placeholder text in the
                                                // output and logs an error.
                                                result+= "{[" + identifier + "]}";
                                                Log.error("VoucherNode, parseTemplate: IFList '" + identifier + "' "
                                                        + "not found in model!");
                                            }
                                        } else
                                            result+= "{[" + identifier + "]" + nextTok;
                                    } else
                                        result+= "{[" + identifier + "]";
                                } else
                                    result+= "{[" + identifier + nextTok;
                            } else
                                result+= "{[" + identifier;
                        } else
                            result+= "{[";
                    } else
                    {
                        // Plain "{name}" form: the token after the name must be "}" for a value to
                        // be inserted.
                        if (tk.hasMoreTokens())
                        {
                            String identifier= nextTok;
                            nextTok= tk.nextToken();
                            if ("}".equals(nextTok))
                            {
                                // Unlike a missing list, a missing value model or a null current
                                // value drops the placeholder silently.
                                ValueModel variable= formData.findElement(identifier);
                                if (variable != null)
                                {
                                    Object element= variable.getCurrentValue();

                                    if (element != null)
                                    {
                                        if (element instanceof Long)
                                        {
                                            result+= StringUtils.formatRoundedDouble(element);
                                        } else if (element instanceof Double)
                                        {
                                            result+= StringUtils.formatAnyNumber(element);
                                        } else if (element instanceof Calendar)
                                            result+= StringUtils.formatObject(element);
                                        else
                                            result+= element.toString();
                                    }
                                }
                            } else
                            {
                                result+= "{" + identifier + nextTok;
                            }
                        } else
                        {
                            // A lone "{" followed by one last token keeps the "{" and that token.
                            result+= "{" + nextTok;
                        }
                    }
                } else
                    result+= nextTok;
            } else
                result+= nextTok;
        }

        return result;
    }

    /**
     * Returns the mark attribute of the nearest parent
     * analysis item, or "mark" if there is none.
     */
    public String getName2()
    {
        // Returned when no enclosing chapter is found or the nearest chapter has no mark
        // attribute.
        String markName= "mark";
        TreeNode parent= getParent();
        // No null check on the way up: a voucher with no ChapterNode or DocumentRules ancestor
        // fails on a null parent.
        while (!(parent instanceof ChapterNode
                || parent instanceof DocumentRules))
            parent= parent.getParent();

        // A DocumentRules stop, reached before any ChapterNode, always falls back to the default
        // name.
        if ((parent instanceof ChapterNode)
                && parent.hasAttribute("mark"))
            markName= parent.getAttribute("mark");

        return markName;
    }

    /** A voucher of a chapter or an instance rule is collected like their other rules. */
    public RuleColumn collect(Vector entries, ModelContext formData, boolean forceVisible)
    {
        return collectInto(entries, formData, forceVisible);
    }

    /**
     * Adds a voucher entry for this node to the given vector if its condition holds.
     *
     * @param entries the vector receiving the entry
     * @param formData the model used for evaluation
     * @param forceVisible not evaluated
     * @return Returns the voucher entry container, or null if the condition does not hold.
     */
    public RuleColumn collectInto(Vector entries, ModelContext formData, boolean forceVisible)
    {
        // -1 means no instance scope, so the condition is evaluated without index substitution.
        int instIndex= -1;

        // Only a direct InstanceRule parent gives an instance index; one further up the tree is
        // not used.
        if (getParent() instanceof InstanceRule)
            instIndex= ((InstanceRule) getParent()).getInstanceIndex();

        // The same instance index goes to the RuleColumn, so later lookups through it use the same
        // scope.
        if (isVisible(formData, instIndex))
        {
            RuleColumn result= new RuleColumn(this, instIndex);
            entries.add(result);
            return result;
        }
        return null;
    }

    /**
     * Level must be below getCount(); otherwise getAnalysisItem returns null and this accessor and
     * the two after it fail when they dereference it.
     */
    public Object getRowValue(int level)
    {
        return getAnalysisItem(level).getTitle();
    }

    public Object getColumnKey(int level)
    {
        return getAnalysisItem(level).getReference();
    }

    public Object getColumnLabel(int level)
    {
        return getAnalysisItem(level).getRemark();
    }

    /**
     * Set the list index in a list.
     *
     * @param index the index to set.
     */
    public void setListIndex(int index)
    {
        listIndex= index;
    }

    @Override
    public int getListIndex()
    {
        return listIndex;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[id=" + getAttribute(ID_ATTR) + "]";
    }
}
