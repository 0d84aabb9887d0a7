/*
 * Column type created for string-column elements. It renders cells as FormTextCell with a
 * configurable horizontal alignment and sorts values by locale-aware collation of their toString
 * forms.
 */
package com.calbetra.forms.table;

import com.calbetra.util.Log;
import com.calbetra.swing.table.IFTableCell;

import java.awt.SystemColor;
import java.text.Collator;

import javax.swing.SwingConstants;

import org.w3c.dom.Element;

/**
 * String table column with a configurable horizontal alignment.
 */

public class StringColumn2 extends FormColumnBase
{
  /** Horizontal alignment */
  protected int alignment = SwingConstants.LEFT;

  /**
   * Created on first comparison for the default locale, then reused.
   */
  private Collator collator;

  public StringColumn2()
  {
  }


  public IFTableCell getCellRenderer()
  {
    FormTextCell c = new FormTextCell();
    // The focus border is applied only when native cell borders are off.
    if (!nativeCellBorders)
      c.setBorder(IFTableCell.FOCUS_BORDER);

    if (getBackground() != null)
      c.setBackground(getBackground());

    c.setFont(getScaledFont());
    c.setReadonly(isReadonly());
    c.setDisabledTextColor(SystemColor.textText);
    c.setHorizontalAlignment(alignment);
    return c;
  }

  public String getDisplayText()
  {
    return "string-column";
  }


  /**
   * Loads the column from the model definition XML node.
   * 
   * @param el
   *          XML node to load configuration from.
   */
  public void loadFromModelXml(Element el)
  {
    super.loadFromModelXml(el);

    // The value is a SwingConstants integer; for example, "4" is RIGHT. A non-numeric value is
    // logged and the alignment stays LEFT or its earlier value.
    if (el.hasAttribute("align"))
    {
      try
      {
        setAlignment(Integer.parseInt(el.getAttribute("align")));
      }
      catch (NumberFormatException ignored)
      {
        Log.error("Illegal horizontal alignment: "
            + el.getAttribute("align"));
      }
    }
  }


  public int compareValues(Object o1, Object o2)
  {
    if (collator == null)
    {
      collator = Collator.getInstance();
    }

    // ensure to do comparism on strings
    String s1 = (o1 != null) ? o1.toString() : null;
    String s2 = (o2 != null) ? o2.toString() : null;

    // A null sorts before any string, and two nulls are equal; for example, ("b", null) gives 1.
    if (s1 != null)
      return (s2 != null) ? collator.compare(s1, s2) : 1;
    if (s2 != null)
      return -1;
    return 0;
  }
  
  public int getAlignment()
  {
    return alignment;
  }

  
  public void setAlignment(int v)
  {
    alignment = v;
  }
}
