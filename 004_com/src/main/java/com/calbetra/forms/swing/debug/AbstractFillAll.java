package com.calbetra.forms.swing.debug;

import com.calbetra.util.ActionScope;
import com.calbetra.update.UpdateOptions;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.actionitems.AbstractFormsCustomAction;
import com.calbetra.fk.api.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelContext;
import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.ModelElement;
import com.calbetra.model.ModelTree;
import com.calbetra.model.ValueUpdate;
import com.calbetra.model.enumeration.EnumerationEntry;
import com.calbetra.model.jaxb.AbstractBasicTableNode;
import com.calbetra.model.jaxb.AbstractMergeTableNode;
import com.calbetra.model.jaxb.AbstractModel;
import com.calbetra.model.jaxb.AbstractNumberNode;
import com.calbetra.model.jaxb.AbstractSimpleValueNode;
import com.calbetra.model.jaxb.BooleanNode;
import com.calbetra.model.jaxb.ConditionalReferenceNode;
import com.calbetra.model.jaxb.DateNode;
import com.calbetra.model.jaxb.DictionaryNode;
import com.calbetra.model.jaxb.FunctionNode;
import com.calbetra.model.jaxb.StringNode;
import com.calbetra.model.jaxb.TableNode;
import com.calbetra.model.jaxb.TextNode;

import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Fill model nodes with test data. Nodes whose ids match one of the patterns
 * returned by {@link #getIgnoredPatterns()} are not filled, for example:
 * 
 * <pre>
 *   protected List&lt;String&gt; getIgnoredPatterns() 
 *   {
 *     List&lt;String&gt; patternList = new ArrayList&lt;String&gt;();
 *     patternList.add(&quot;.*\.id&quot;);
 *     return patternList;
 *   }
 * </pre>
 * 
 * Regular expression are supported.
 */
public abstract class AbstractFillAll extends AbstractFormsCustomAction {
  /**
   * Subclasses must return a non-null list. An empty list ignores nothing.
   */
  private static final long serialVersionUID = 1L;

  /** a set of regular ignore patterns for Id's of model elements */
  protected abstract List<String> getIgnoredPatterns();

  /** model tree of the form. */
  protected ModelTree model = null;
  /** root model context of the form. */
  protected ModelContext context = null;
  /**
   * single list context. context of the table that model nodes are currently
   * operating in.
   */
  protected Map<String, DataContext> tableContexts;
  /** current context of the current model node. Warning: can be set to null! */
  protected DataContext currentContext = null;
  /** randomizer. */
  protected Random random = null;

  @Override
  public void actionPerformed(ActionEvent evt) {
    ScopeHandle scope = beginScope(evt);
    try {
      /* initialization */
      FormModel formModel = getActionContext().getFormModel();
      model = formModel.getModelTree();
      context = formModel.getRootContext();
      // The table contexts are reset on each run, so rows chosen in an earlier run are not reused.
      tableContexts = new HashMap<String, DataContext>();
      currentContext = DataContext.GLOBAL;
      random = new Random();

      beforeFill();

      /* loop through all nodes */
      for (ModelElement node : model.getAllNodes()) {

        /* don't handle any tables, rows, etc. */
        if (node instanceof AbstractBasicTableNode | node instanceof FunctionNode) {
          continue;
        }
        /* don't handle certain excluded models */
        if (isIgnored(node)) {
          continue;
        }

        // The context must be resolved before the expression check below, because getExpression
        // needs it.
        currentContext = resolveContext(node);

        /*
         * skip nodes without a context (so we couldnt look up the node) and
         * value nodes computed by an expression
         */
        if (currentContext == null
            || (node instanceof AbstractSimpleValueNode
                && ((AbstractSimpleValueNode) node).getExpression(context, currentContext) != null)) {
          continue;
        }

        /* call specified fill method */
        fillNode(node);
      } /* end: foreach all nodes */
    } catch (Exception ex) {
      getLogger().error("Failed filling all model nodes with content.", ex);
    } finally {
      ActionScope.close(scope);
    }
  }

  /** hook called before the nodes are filled. */
  protected void beforeFill() {
  }

  /**
   * ConditionalReferenceNode is checked before StringNode so that it is never filled, even if it
   * is also a StringNode.
   */
  protected void fillNode(ModelElement node) throws GroupException {
    if (node instanceof BooleanNode) {
      fillBooleanNode(node);
    } else if (node instanceof AbstractNumberNode) {
      fillNumberNode(node);
    } else if (node instanceof ConditionalReferenceNode) {
      /* don't fill */
    } else if (node instanceof StringNode) {
      fillStringNode(node);
    } else if (node instanceof DateNode) {
      fillDateNode(node);
    } else if (node instanceof TextNode) {
      fillWithId(node);
    } else {
      System.out.println("TODO - Unhandled Node Type" + "\t\t" + node.getClass().toString());
    }
  }

  protected void fillWithId(ModelElement node) {
    setNodeValue(node.getId(), node.getId());
  }

  protected void fillDateNode(ModelElement node) {
    DateNode date = (DateNode) node;
    GregorianCalendar min = (GregorianCalendar) date.getMinValue(context, currentContext);
    // These are the fallback bounds when the node defines no min or max. Months are zero-based as
    // in Calendar, so 11 is December.
    int minYear = 1900;
    int minMonth = 0;
    int minDay = 0;
    int maxYear = 2100;
    int maxMonth = 11;
    int maxDay = 25;

    GregorianCalendar max = (GregorianCalendar) date.getMaxValue(context, currentContext);
    if (min != null) {
      minYear = min.get(Calendar.YEAR);
      minMonth = min.get(Calendar.MONTH);
      minDay = min.get(Calendar.DATE);
    }

    if (max != null) {
      maxYear = max.get(Calendar.YEAR);
      maxMonth = max.get(Calendar.MONTH);
      maxDay = max.get(Calendar.DATE);
    }
    GregorianCalendar calendar;

    int generatedYear, generatedMonth, generatedDay;

    // case 1: Both Bounds in the same year
    if (minYear == maxYear) {
      generatedYear = minYear;
      // nextInt requires a positive bound, so when the min month (or day) is not below the max,
      // the max is used as is.
      generatedMonth = maxMonth - minMonth > 0 ? random.nextInt(maxMonth - minMonth) + minMonth : maxMonth;
      generatedDay = maxDay - minDay > 0 ? random.nextInt(maxDay - minDay) + minDay : maxDay;
    } else {
      // Generate Year
      generatedYear = random.nextInt(maxYear - minYear) + minYear;

      if (generatedYear == minYear) {
        // Generate Month
        generatedMonth = random.nextInt(12 - minMonth) + minMonth;
        // 26 is the exclusive day bound, giving at most day 25, which is valid in every month. A
        // min day above 25 is used as is.
        generatedDay = minDay < 26 ? random.nextInt(26 - minDay) + minDay : minDay;
      } else if (generatedYear == maxYear) {
        // Generate Month
        generatedMonth = random.nextInt(maxMonth);
        generatedDay = random.nextInt(maxDay);
      } else {
        // handle a case where maxMonth < minMonth
        if (maxMonth - minMonth > 0) {
          generatedMonth = random.nextInt(maxMonth - minMonth) + minMonth;
        } else {
          generatedMonth = maxMonth;
        }
        // handle a case where maxDay < minDay (unlikely, but possible,
        // feb 30th
        // vs march 1st)
        if (maxDay - minDay > 0) {
          generatedDay = random.nextInt(maxDay - minDay) + minDay;
        } else {
          generatedDay = maxDay;
        }
      }
    }
    // GregorianCalendar is lenient by default, so day 0 rolls back to the last day of the previous
    // month.
    calendar = new GregorianCalendar(generatedYear, generatedMonth, generatedDay);
    setNodeValue(node.getId(), calendar);
  }

  protected void fillStringNode(ModelElement node) throws GroupException {
    StringNode str = (StringNode) node;
    /* validated nodes - do not fill */
    if (str.hasValidator() | str.getPattern() != null | str.getStandardPattern() != null) {
      return;
    }

    /*
     * if we have enum - then list with "nullentry" has only one entry, which
     * cannot be used
     */
    if (str.getEnumId() != null) {
      List<EnumerationEntry> enums = str.getEnumeration().getEntries(context, currentContext);
      if (enums.size() == 0) {
        return;
      }

      // start at a random entry and take the next one that is neither null nor "nullentry".
      int start = random.nextInt(enums.size());
      String value = enums.get(start).getValue();
      int tried = 1;
      while ((value == null || "nullentry".equals(value)) && tried < enums.size()) {
        value = enums.get((start + tried++) % enums.size()).getValue();
      }
      if (value == null || "nullentry".equals(value)) {
        return;
      }

      setNodeValue(node.getId(), value);
      return;
    }
    /* no enums... then we just put anything in */
    String ctx = (currentContext == DataContext.GLOBAL ? "" : currentContext.toString());
    String value = node.getId() + ctx;
    // Values longer than maxLength are cut to exactly maxLength characters.
    if (str.getMaxLength() != null && str.getMaxLength().intValue() < value.length()) {
      value = value.substring(0, str.getMaxLength().intValue());
    }
    setNodeValue(node.getId(), value);
  }

  protected void fillNumberNode(ModelElement node) {
    AbstractNumberNode num = (AbstractNumberNode) node;
    /* validated nodes - can we do anything? */
    if (num.hasValidator()) {
      return;
    }

    Long max = null;
    Object maxObj = num.getMaxValue(context, currentContext);
    if (maxObj != null) {
      max = ((Number) maxObj).longValue();
    }
    Long min = null;
    Object minObj = num.getMinValue(context, currentContext);
    if (minObj != null) {
      min = ((Number) minObj).longValue();
    }
    // The value is in 1..10000. A positive max below the value gives 0..max-1, a max of 0 or below
    // is used as is, and a min above the value is then used as is.
    int value = random.nextInt(10000) + 1;
    /* large numbers - random below max */
    if (max != null && max < value) {
      // nextInt requires a positive bound, so a max of 0 or below is used as is.
      value = max > 0 ? random.nextInt(max.intValue()) : max.intValue();
    }
    /* small numbers - raise to min */
    if (min != null && min > value) {
      value = min.intValue();
    }
    setNodeValue(node.getId(), value);
  }

  protected void fillBooleanNode(ModelElement node) {
    BooleanNode bool = (BooleanNode) node;
    /* validated nodes - do not fill */
    if (bool.hasValidator()) {
      return;
    }
    setNodeValue(node.getId(), random.nextBoolean());
  }

  protected DataContext resolveContext(ModelElement node)
      throws InvalidContextException, ContextException, GroupException {
    DataContext retContext = null;
    /* resolve parent and if in table list - retrieve row context */
    if (node.getParent() instanceof TableNode | node.getParent() instanceof DictionaryNode) {
      AbstractBasicTableNode table = (AbstractBasicTableNode) node.getParent();

      /* exclude filters */
      if (table.getFilters().size() != 0) {
        return null;
      }

      // The key is the string form of the context keys, so tables with equal keys share one row
      // context for the whole run.
      String key = table.getContextKeys().toString();
      /* not handled yet */
      if (!tableContexts.containsKey(key)) {
        /* check if row already exists */
        retContext = findOrAppendRow(table, node.getId());
        tableContexts.put(key, retContext);
      } else {
        retContext = tableContexts.get(key);
      }
    } else if (node.getParent() instanceof AbstractMergeTableNode) {
      // we don't know how the merge works. skip.
      return null;
    } else if (node.getParent() instanceof AbstractModel) {
      retContext = DataContext.GLOBAL;

    } else {
      System.out.println("TODO - unhandled Parent Type!" + "\t" + "node" + "\t" + node.getClass().toString() + "\t"
          + "parent" + "\t" + (node.getParent()).getClass().toString());
      return null;
    }
    return retContext;
  }

  /** Returns whether the id of the node matches one of the ignored patterns. */
  protected boolean isIgnored(ModelElement node) {
    // Patterns use String.matches, so each must match the whole id, not just a part of it.
    for (String iId : getIgnoredPatterns()) {
      if (node.getId().matches(iId)) {
        return true;
      }
    }
    return false;
  }

  protected void setNodeValue(String modelId, Object value) {
    try {
      model.updateValue(context, currentContext, modelId, value, new UpdateOptions(), ValueUpdate.Source.USER);
    } catch (ConstraintsException | ContextException | GroupException ex) {
      System.out.println(
          "Error in AbstractFillAll: " + ex.getClass().toString() + "\tmodelId:\t" + modelId + "\tvalue:\t" + value);
    }
  }

  /**
   * Works recursively from the outermost table inward, so nested rows are created inside their
   * parent row. It returns null when any ancestor is a merge table or could not be resolved.
   */
  protected DataContext findOrAppendRow(AbstractBasicTableNode table, String modelId)
      throws InvalidContextException, ContextException, GroupException {
    /* root context for the table */
    DataContext upperContext = DataContext.GLOBAL;
    DataContext rowContext = null;
    if (table.getParent() instanceof AbstractMergeTableNode) {
      return null;
    } else if (!(table.getParent() instanceof AbstractModel)) {
      if (table.getParent() instanceof TableNode) {
        upperContext = findOrAppendRow((TableNode) table.getParent(), modelId);
      } else if (table.getParent() instanceof DictionaryNode) {
        upperContext = findOrAppendRow((DictionaryNode) table.getParent(), modelId);
      } else {
        System.out.println("TODO - Unhandled AddRow Type" + "\t" + table.getParent().getClass().toString());
      }
    }
    if (upperContext == null) {
      return null;
    }
    /* in table list? not for hierarchical tables */
    if (!tableContexts.containsKey(table.getContextKeys().toString())) {
      /* look for an existing row with no value for modelId */
      int min = table.getMinEntries(context, upperContext);
      List<DataContext> contexts = table.getEntryContexts(context, upperContext);
      // An existing row is reused only when the table requires at least one entry. Otherwise a new
      // row is always appended.
      if (min > 0 && !contexts.isEmpty()) {
        for (int i = 0; i < contexts.size(); i++) {
          rowContext = table.getEntryContexts(context, upperContext).get(i);
          if (model.getValue(context, rowContext, modelId) == null) {
            break;
          }
          rowContext = null;
        }

        /* no match */
        if (rowContext == null) {
          rowContext = table.appendRow(context, upperContext, null, new UpdateOptions());
        }
        tableContexts.put(table.getContextKeys().toString(), rowContext);
      } else {
        rowContext = table.appendRow(context, upperContext, null, new UpdateOptions());
        tableContexts.put(table.getContextKeys().toString(), rowContext);
      }
    } else {
      rowContext = tableContexts.get(table.getContextKeys().toString());
    }
    return rowContext;
  }
}
