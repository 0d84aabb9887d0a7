/*
 * Integer-valued model node whose initial value comes from the element's text, parsed as a Long,
 * or from its evaluated init expression while the model is evaluating. Values are normalized to
 * Long by convertValue, and visitors reach it through visitIntegerNode.
 */
package com.calbetra.dom;

import com.calbetra.common.Log;
import com.calbetra.dom.expressions.ExpressionParser;

import org.w3c.dom.Element;

public class IntegerNode extends AbstractNumberNode {

  public static final String TYPE_NAME = "integer";

  public IntegerNode(Element base) {
    super(base);
  }

  /**
   * Trims the text and parses it as a Long, so " 42 " gives 42, while null, blank or unparsable
   * text such as "4.2" gives null.
   */
  public static Object parseLong(String s) {
    try {
      if (s != null) {
        s = s.trim();
      }
      if (s != null && s.length() > 0) {
        return (Object) new Long(s);
      } else {
        return null;
      }
    } catch (Exception e) {
      return null;
    }
  }

  public static String numberToString(Object o) {
    if (o instanceof Number) {
      return String.valueOf(o);
    } else {
      return null;
    }
  }

  /**
   * Converts a value to a Long, or returns null if it can't be converted.
   */
  protected Object convertValue(Object val) {
    try {
      if (val == null) {
        return null;
      }
      if (val instanceof Long) {
        return val;
      }
      // Other numbers are rounded to the nearest whole number, so 2.5 becomes 3 and -2.5 becomes
      // -2; booleans map to 1 or 0, and anything else is parsed from its string form.
      if (val instanceof Number) {
        return new Long(Math.round(((Number)val).doubleValue()));
      }
      if (val instanceof Boolean) {
        return new Long(Boolean.TRUE.equals(val) ? 1 : 0);
      }
      return Long.valueOf(val.toString());
    } catch (Throwable e) {
      Log.info("Exception in IntegerNode.setValue(), id = " + getId());
      Log.trace(e);

      return null;
    }
  }

  public void load() {
    super.load();

    Object i = parseLong(getTextContent());

    // The init expression replaces the parsed text only while the model is evaluating; otherwise
    // the text value is kept.
    if (hasAttr("init")) {
      XmlDocumentModel m = (XmlDocumentModel)this.getModel();
      if (m.isEvaluating()) {
        ExpressionParser p = new ExpressionParser(m, this);
        i = convertValue(p.parse(getAttr("init"), false).eval());
      }
    }
    setInitialValue(i);
  }

  public String getValueType() {
    return TYPE_NAME;
  }

  public void beginVisit(NodeVisitor visitor) {
    visitor.visitIntegerNode(this);
  }

}
