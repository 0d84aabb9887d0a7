/*
 * A plain holder of a tooltip's text, caption, colour, layout numbers, formula and extra
 * properties; TooltipHelper reads the tip text and colour from it. clone copies every field and
 * gives the copy its own properties table. Keys added to or removed from a clone therefore leave
 * the original unchanged, though the values themselves are still shared.
 */
package com.calbetra.tooltip;

import java.util.Hashtable;

public class TooltipSpec implements Cloneable
{
	
  protected String tipText;

  protected String caption;


  protected String units;

  protected int columnCount;

  protected int flags;

  protected String tipKey;

  /**
   * Starts at -1 until setDefaultIndex is called.
   */
  protected int defaultIndex = -1;

  protected String key;

  protected String formula;

  protected int order;

  protected int precision;

  /**
   * Raw table of extra properties. setProperties stores the given table itself, so later changes
   * the caller makes to it show through getProperties.
   */
  protected Hashtable properties;

  protected String color;

  /**
   * Fields are copied by Object.clone, so every field except properties is shared between the two
   * objects.
   */
  @Override
  public Object clone() {
        try {
            TooltipSpec spec = (TooltipSpec)super.clone();
            if (spec.properties != null)
                spec.properties = (Hashtable)spec.properties.clone();
            return spec;
        } catch (CloneNotSupportedException exc) {
            // Cannot be reached, since the class implements Cloneable. If it were, the original
            // itself would be returned instead of a copy.
            return this;
        }
    }

  public String getKey()
  {
    return key;
  }

  public void setKey(String key)
  {
    this.key = key;
  }

  public int getOrder() {
    return this.order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public String getUnits() {
    return units;
  }

  public void setUnits(String units) {
    this.units = units;
  }

  public void setProperties(Hashtable properties) {
    this.properties = properties;
  }

  public int getPrecision() {
    return precision;
  }

  public Hashtable getProperties() {
    return properties;
  }


  public void setPrecision(int i) {
    precision = i;
  }


  public int getColumnCount() {
    return columnCount;
  }

  public int getFlags() {
    return flags;
  }

  public void setColumnCount(int i) {
    columnCount = i;
  }

  public void setFlags(int i) {
    flags = i;
  }

  public String getTipText() {
    return tipText;
  }

  public void setTipText(String string) {
    tipText = string;
  }


  public String getCaption() {
    return caption;
  }

  public void setCaption(String string) {
    caption = string;
  }


  public String getColor()
  {
    return color;
  }

  public void setColor(String color)
  {
    this.color = color;
  }


  public void setFormula(String string)
  {
    formula = string;
  }

  public String getFormula()
  {
    return formula;
  }

  public String getTipKey()
  {
    return tipKey;
  }

  public void setTipKey(String tipKey)
  {
    this.tipKey = tipKey;
  }

  public int getDefaultIndex()
  {
    return defaultIndex;
  }

  public void setDefaultIndex(int i)
  {
    defaultIndex = i;
  }

}
