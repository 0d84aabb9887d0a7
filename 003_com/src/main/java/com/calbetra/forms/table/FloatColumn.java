/*
 * Holds the range and formatting settings of a numeric table column and copies them into a fresh
 * FormAmountCell each time a renderer is requested. Settings start from IFNumberField defaults
 * with two fraction digits, grouping and commercial rounding. Either form XML or model XML then
 * overwrites them, and the two use different attribute names and error handling. compareValues
 * orders Number values numerically and places them after any other values.
 */
package com.calbetra.forms.table;

import com.calbetra.common.Log;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.table.IFTableCell;

import java.awt.SystemColor;

import org.w3c.dom.Element;

public class FloatColumn extends FormColumnBase {
  private double minValue;
  private double maxValue;
  private int minFractions;
  private int maxFractions;
  private boolean digitGrouping;
  private boolean commercialRounding;

  public FloatColumn() {
    minValue = IFNumberField.getDefaultMinValue();
    maxValue = IFNumberField.getDefaultMaxValue();
    minFractions = 2;
    maxFractions = 2;
    digitGrouping = true;
    commercialRounding = true;
  }

  public IFTableCell getCellRenderer() {
    FormAmountCell amntCell = new FormAmountCell();
    // noFocusBorder comes from the base class; the focus border is set only when it is false.
    if ( !noFocusBorder) {
      amntCell.setBorder(IFTableCell.FOCUS_BORDER);
    }
    amntCell.setDigitGrouping(digitGrouping);
    amntCell.setCommercialRounding(commercialRounding);
    amntCell.setMinValue(minValue);
    amntCell.setMaxValue(maxValue);
    amntCell.setMinFractions(minFractions);
    amntCell.setMaxFractions(maxFractions);
    if (getBackground() != null) {
      amntCell.setBackground(getBackground());
    }
    amntCell.setFont(getScaledFont());
    amntCell.setReadonly(isReadonly());
    // Disabled text is painted with the system text color.
    amntCell.setDisabledTextColor(SystemColor.textText);
    return amntCell;
  }

  public boolean isCommercialRounding() {
    return commercialRounding;
  }

  public boolean isDigitGrouping() {
    return digitGrouping;
  }

  public int getMaxFractions() {
    return maxFractions;
  }

  public double getMaxValue() {
    return maxValue;
  }

  public int getMinFractions() {
    return minFractions;
  }

  public double getMinValue() {
    return minValue;
  }

  public String getDisplayText() {
    return "float-column";
  }

  public void loadFromFormXml(Element node) {
    super.loadFromFormXml(node);
    // A missing attribute reads as an empty string. Grouping therefore stays on unless the value
    // is "no", while commercial rounding turns off unless it is "yes", overriding the
    // constructor's true.
    setDigitGrouping( !node.getAttribute("digit-grouping").equalsIgnoreCase("no"));
    setCommercialRounding(node.getAttribute("commercial-rounding").equalsIgnoreCase("yes"));

    // Missing or unparsable numbers are dropped without logging and the current value is kept; for
    // example an absent min-decimals leaves minFractions at 2.
    try {
      setMinValue(Double.valueOf(node.getAttribute("min-value")).doubleValue());
    } catch (NumberFormatException ex) {}
    try {
      setMaxValue(Double.valueOf(node.getAttribute("max-value")).doubleValue());
    } catch (NumberFormatException ex) {}
    try {
      setMinFractions(Integer.parseInt(node.getAttribute("min-decimals")));
    } catch (NumberFormatException ex) {}
    try {
      setMaxFractions(Integer.parseInt(node.getAttribute("max-decimals")));
    } catch (NumberFormatException ex) {}
  }

  public void loadFromModelXml(Element node) {
    super.loadFromModelXml(node);

    // Model XML names this attribute "grouping" rather than "digit-grouping".
    setDigitGrouping( !node.getAttribute("grouping").equalsIgnoreCase("no"));
    setCommercialRounding(node.getAttribute("commercial-rounding").equalsIgnoreCase("yes"));


    // Here each setting is changed only when its attribute exists, and parse failures are logged
    // instead of silently dropped.
    if (node.hasAttribute("min-value")) {
      String minVal = node.getAttribute("min-value");
      // The literal "NaN" is mapped to Double.NaN directly, before general parsing.
      if ("NaN".equals(minVal)){
        setMinValue(Double.NaN);
      }
      else{
        try {
          setMinValue(new Double(minVal).doubleValue());
        } catch (NumberFormatException ex) {
          Log.exception(ex);
        }
      }
    }
    if (node.hasAttribute("max-value"))
      try {
      setMaxValue(Double.valueOf(node.getAttribute("max-value")).doubleValue());
    } catch (NumberFormatException ex) {
      Log.warning("Illegal maximum value: " + node.getAttribute("max-value"));
    }
    // Model XML uses min-fractions and max-fractions where form XML uses min-decimals and
    // max-decimals.
    if (node.hasAttribute("min-fractions"))
      try {
      setMinFractions(Integer.parseInt(node.getAttribute("min-fractions")));
    } catch (NumberFormatException ex) {
      Log.warning("Illegal minimum fractions: " + node.getAttribute("min-fractions"));
    }
    if (node.hasAttribute("max-fractions"))
      try {
      setMaxFractions(Integer.parseInt(node.getAttribute("max-fractions")));
    } catch (NumberFormatException ex) {
      Log.warning("Illegal maximum fractions: " + node.getAttribute("max-fractions"));
    }
  }

  public void setCommercialRounding(boolean b) {
    commercialRounding = b;
  }

  public void setDigitGrouping(boolean b) {
    digitGrouping = b;
  }

  public void setMaxFractions(int fractions) {
    maxFractions = fractions;
  }

  public void setMaxValue(double value) {
    maxValue = value;
  }

  public void setMinFractions(int fractions) {
    minFractions = fractions;
  }

  public void setMinValue(double value) {
    minValue = value;
  }

  public int compareValues(Object val1, Object val2) {

    if (val1 instanceof Number) {
      if (val2 instanceof Number) {
        // Equality uses equals, so values of different Number classes never compare as 0. Integer
        // 2 against Double 2.0 fails the less-than test and the equals test and returns 1.
        if ( ( (Number) val1).doubleValue() < ( (Number) val2).doubleValue()) {
            return -1;
        } else if (val1.equals(val2)) {
          return 0;
        } else {
          return 1;
        }
      } else {
          // A Number first value sorts after a non-Number, null included.
          return 1;
      }
    } else if (val2 instanceof Number) {
      return -1; // different types, correct precedence
    }
    return 0;
  }

} //end of FloatColumn
