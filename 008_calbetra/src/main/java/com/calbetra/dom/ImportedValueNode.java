package com.calbetra.dom;

import com.calbetra.dom.expressions.NumericValue;
import com.calbetra.model.ValueModel;

import org.w3c.dom.Element;

/**
 * Base class for nodes that have imported values.
 * 
 */
public abstract class ImportedValueNode extends ExpressionValue implements NumericValue {

  public static final String IMPORTED_VALUE_TAG = "imported-value";

  protected Object importedValue = null;

  public ImportedValueNode(Element element) {
    super(element);
  }

  /**
   * A missing value gives NaN here but 0 from toInt and toLong; value must be a Number or the cast
   * fails.
   */
  public double toDouble() {
    if(value == null) {
      return Double.NaN;
    }
    return ((Number) value).doubleValue();
  }

  public int toInt() {
    if(value == null) {
      return 0;
    }
    return ((Number) value).intValue();
  }

  public long toLong() {
    if(value == null) {
      return 0;
    }
    return ((Number) value).longValue();
  }


  /**
   *  Associates a value node with a model value.<br>
   *  If both modelChanged and useCurrent are set, the current value of the model is stored as the raw value.
   *
   *@param  node       the model value
   *@param  reset      passed on to the super class
   *@param  modelChanged  passed on to the super class
   *@param  useCurrent passed on to the super class
   */
  @Override
  public void configure(ValueModel node, boolean reset, boolean modelChanged, boolean useCurrent) {
    super.configure(node, reset, modelChanged, useCurrent);
    // The current model value is captured only when both flags are set, stored as its string form
    // or null.
    if (modelChanged && useCurrent) {

      try {
        Object currentValue = node.getCurrentValue();
        if (currentValue == null) {
          setRawValue(null);
        } else {
          setRawValue(currentValue.toString());
        }
      } catch (Exception e) {
      }
    }
  }

  /**
   *  Sets the raw value of the model field. The value is written to the XML markup when prepare() is called
   *
   *@param  value  the new value
   */
  @Override
  public void setRawValue(Object value) {
    importedValue = value;
  }

  /**
   *  Gets the raw value of the model field.
   *
   *@return    the raw value of the model field
   */
  @Override
  public Object getSavedValue() {
    return importedValue;
  }

  /**
   *  Synchronize XML repesentation with the internal data model.
   */
  @Override
  public void prepare() {
    super.prepare();
    // Null or empty imported values are never written, so the attribute keeps whatever it held
    // before.
    if (importedValue != null && !"".equals(importedValue.toString())) {
      setAttribute(IMPORTED_VALUE_TAG, importedValue.toString());
    }
  }

  /**
   *  <P>Syncronize internal representation of node with the XML markup.</P>
   */
  @Override
  public void init() {
    super.init();
    String strVal = getAttribute(IMPORTED_VALUE_TAG);
    // An absent or empty attribute reads back as null, matching what prepare skips.
    setRawValue("".equals(strVal) ? null : strVal);
  }
}
