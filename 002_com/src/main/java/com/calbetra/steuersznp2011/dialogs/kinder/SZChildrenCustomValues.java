/*
 * Supplies the canton-specific parts of the children dialogs: combo box items chosen by name,
 * column header objects built from a resource bundle, the table codes shown for each dialog code,
 * and one custom text. A header stays a plain string unless the resource text for the column's id
 * contains "custom". In that case optional sub-keys of that id set up a SZHeaderRenderer with an
 * info button, help text and alignment. Table codes come from a static map that is filled once
 * when the class loads.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.deductions.children.gui.CustomCantonConfigurator;
import com.calbetra.deductions.children.gui.DialogCode;
import com.calbetra.deductions.children.gui.jaxb.ColumnAttrs;
import com.calbetra.deductions.children.gui.jaxb.ColumnType;
import com.calbetra.steuersznp2011.dialogs.utilities.ComboUtilities;
import com.calbetra.swing.table.ComboTableColumn;

import java.awt.GridBagConstraints;
import java.util.EnumMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.namespace.QName;

public class SZChildrenCustomValues implements CustomCantonConfigurator
{
  // Key for the expiration notice text.
  public static final String EXPIRATION_NOTICE_KEY = "expirationNotice";

  // Text returned for the expiration notice key.
  protected static final String NO_DEDUCTION_TEXT = "Kein Abzug möglich ...";

  /**
   * Each constant fills a combo column with its own item list, and addComboItems2 picks the
   * constant by its exact name.
   */
  enum SZChildrenComboValues
  {
    EMPTY_YES_NO
    {
      @Override
      public void addComboItems(ComboTableColumn c)
      {
        ComboUtilities.addEmptyYesNoItems(c);
      }
    },
    RELIGION
    {
      @Override
      public void addComboItems(ComboTableColumn c)
      {
        ComboUtilities.addReligionItems(c);
      }
    },
    CUSTODY
    {
      @Override
      public void addComboItems(ComboTableColumn c)
      {
        c.addItem(" ");
        c.addItem("Ich");
        c.addItem("Anderer Elternteil");
        c.addItem("Beide");
      }
    },
    SEPARATE_TAX_PAYMENT
    {
      // Each item is a two-cell HTML table with the label in a 125-pixel left cell and the scope
      // right-aligned in the next cell, so the scope tags line up across items.
      private static final String LABEL_FORMAT = "<html><table cellpadding=\"0\" cellspacing=\"0\">"
          + "<tr><td style=\"white-space: nowrap;\" width=\"125\">%s&nbsp;</td>"
          + "<td style=\"white-space: nowrap;\" align=\"right\">%s</td></tr></table></hmtl>";

      @Override
      public void addComboItems(ComboTableColumn c)
      {
        c.addItem(" ");
        c.addItem(String.format(LABEL_FORMAT, "Kinderabzug: Ich", "(SZ+CH)"));
        c.addItem(String.format(LABEL_FORMAT, "KA: Anderer Elternteil", "(SZ+CH)"));
        c.addItem(String.format(LABEL_FORMAT, "KA: Gemäss Sorgerecht", "(nur CH)"));
      }
    };

    /**
     * Method to setup the combobox contents.
     */
    public abstract void addComboItems(ComboTableColumn c);
  }

  /**
   * Maps each dialog code to the table codes it shows. BASE_DATA lists all seven, and each other
   * code lists BASE plus its own table. A code not put here gives null from getActiveTableCodes.
   */
  private static EnumMap<DialogCode, String[]> activeCodesByDialog = new EnumMap<DialogCode, String[]>(DialogCode.class);
  
  static
  {
    activeCodesByDialog.put(DialogCode.BASE_DATA, 
        new String[]{ ChildrenTableCode.BASE.getTableCode(),
                      ChildrenTableCode.MINORS.getTableCode(), 
                      ChildrenTableCode.ADULTS.getTableCode(), 
                      ChildrenTableCode.RECEIVED_SUPPORT.getTableCode(),
                      ChildrenTableCode.PAID_SUPPORT.getTableCode(),
                      ChildrenTableCode.EXTERNAL_CARE.getTableCode(),
                      ChildrenTableCode.MEDICAL_CARE.getTableCode() }); 
    activeCodesByDialog.put(DialogCode.EXTERNAL_CARE, 
        new String[]{ ChildrenTableCode.BASE.getTableCode(), 
                      ChildrenTableCode.EXTERNAL_CARE.getTableCode() });
    activeCodesByDialog.put(DialogCode.CHILD_SUPPORT_PAID, 
        new String[]{ ChildrenTableCode.BASE.getTableCode(), 
                      ChildrenTableCode.PAID_SUPPORT.getTableCode()});
    activeCodesByDialog.put(DialogCode.CHILD_SUPPORT_RECEIVED, 
        new String[]{ChildrenTableCode.BASE.getTableCode(), 
                     ChildrenTableCode.RECEIVED_SUPPORT.getTableCode()});
    activeCodesByDialog.put(DialogCode.MEDICAL_CARE,
        new String[]{ ChildrenTableCode.BASE.getTableCode(),
                      ChildrenTableCode.MEDICAL_CARE.getTableCode()});
   }

  /**
   * valueOf needs the exact constant name, e.g. "EMPTY_YES_NO" works while "YES_NO" throws
   * IllegalArgumentException, and a null name throws NullPointerException.
   */
  @Override
  public void addComboItems2(String uhWhat, ComboTableColumn column)
  {
    SZChildrenComboValues.valueOf(uhWhat).addComboItems(column);
  }

  /**
   * Method returns column headers. This implementation takes special care to create the expanded header where required.
   * 
   * @return The column header
   */
  public Object createColumnHeader(ColumnType ct, ResourceBundle resources)
  {
    // The column's ID attribute, read from the column type's other attributes, is the base key for
    // every lookup below. A base key missing from the bundle throws MissingResourceException here.
    String baseName = getOtherAttribute(ct, ColumnAttrs.ID.getAttrName());
    String keyValue = resources.getString(baseName);

    if (!keyValue.contains("custom"))
    {
      return resources.getString(baseName);
    }

    // The buttonfirst key sets where the button goes: absent gives NONE, "true" in any case gives
    // FIRST, and any other value gives AFTER.
    String ufhWhat = lookupOptional(resources, String.format("%s.buttonfirst", baseName)); // where is the button relative to
                                                                                        // the text
    SZHeaderRenderer.ButtonLocation isFirst = (ufhWhat == null) ? SZHeaderRenderer.ButtonLocation.NONE : (Boolean.valueOf(ufhWhat)
        .booleanValue() ? SZHeaderRenderer.ButtonLocation.FIRST : SZHeaderRenderer.ButtonLocation.AFTER);
    // The anchor is only read when there is a button, and -1 makes the renderer use its default
    // anchor.
    int anchor = (isFirst == SZHeaderRenderer.ButtonLocation.NONE) ? -1
        : parseAlignment(lookupOptional(resources, String.format("%s.info_anchor", baseName)));
    SZHeaderRenderer renderer = new SZHeaderRenderer(isFirst, anchor);

    renderer.setText(lookupOptional(resources, String.format("%s.text", baseName)));

    String uhWhat = lookupOptional(resources, String.format("%s.info", baseName));
    if (uhWhat != null)
    {
      renderer.setHelpText(uhWhat);
    }

    uhWhat = lookupOptional(resources, String.format("%s.align", baseName));
    if (uhWhat != null)
    {
      // The .align value must be a whole number, e.g. "2" works but "CENTER" throws
      // NumberFormatException.
      renderer.setHorizontalAlignment(Integer.valueOf(uhWhat));
    }

    return renderer;
  }

  /**
   * @return The GridBagConstraints anchor indicated in the resource, or -1 if no indication or not recognised.
   */
  private int parseAlignment(String s)
  {
    if (s == null)
    {
      return -1;
    }

    // Upper-casing makes the match ignore case, e.g. "northEast" matches NORTHEAST.
    s = s.toUpperCase();

    if ("CENTER".equals(s))
    {
      return GridBagConstraints.CENTER;
    }
    if ("NORTH".equals(s))
    {
      return GridBagConstraints.NORTH;
    }
    if ("NORTHEAST".equals(s))
    {
      return GridBagConstraints.NORTHEAST;
    }
    if ("EAST".equals(s))
    {
      return GridBagConstraints.EAST;
    }
    if ("SOUTHEAST".equals(s))
    {
      return GridBagConstraints.SOUTHEAST;
    }
    if ("SOUTH".equals(s))
    {
      return GridBagConstraints.SOUTH;
    }
    if ("SOUTHWEST".equals(s))
    {
      return GridBagConstraints.SOUTHWEST;
    }
    if ("WEST".equals(s))
    {
      return GridBagConstraints.WEST;
    }
    if ("NORTHWEST".equals(s))
    {
      return GridBagConstraints.NORTHWEST;
    }

    return -1;
  }

  /**
   * Turns a missing key into null so optional header keys can be checked with a null test rather
   * than caught.
   */
  private String lookupOptional(ResourceBundle resources, String uhWhat)
  {
    try
    {
      return resources.getString(uhWhat);
    }
    catch (MissingResourceException e)
    {
      return null;
    }
  }

  private String getOtherAttribute(ColumnType ct, String uhWhat)
  {
    return ct.getOtherAttributes().get(QName.valueOf(uhWhat));
  }

  @Override
  public String[] getActiveTableCodes(DialogCode dc)
  {
    return activeCodesByDialog.get(dc);
  }

  /**
   * Only the expiration notice key has a text, and any other key, including null, gives null.
   */
  @Override
  public String getString(String key)
  {
    if (EXPIRATION_NOTICE_KEY.equals(key))
    {
      return NO_DEDUCTION_TEXT;
    }

    return null;
  }
}
