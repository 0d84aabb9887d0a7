/*
 * Column of string values. readXml reads an optional numeric alignment. getCellRenderer builds a
 * text field cell from the column's font, background, readonly flag and alignment. compareValues
 * orders values by their toString text using a locale collator.
 */
package com.calbetra.forms.table;

import com.calbetra.swing.table.IFTableCell;
import com.calbetra.util.ErrorLog;

import java.awt.SystemColor;
import java.text.Collator;

import javax.swing.SwingConstants;

import org.w3c.dom.Element;

/**
* Column containing Strings.
 *
 */

public class StringColumn extends FormColumn
{
    protected int alignment = SwingConstants.LEFT;
    private Collator collator;

    public IFTableCell getCellRenderer()
    {
        // A new cell on every call; the focus border replaces the native border only when
        // nativeCellBorders is false.
        FormTableTextFieldCell cell = new FormTableTextFieldCell();
        if (!nativeCellBorders) {
            cell
                    .setBorder(IFTableCell.FOCUS_BORDER);
        }

        if (getBackground() != null) {
            cell.setBackground(getBackground());
        }
        cell.setFont(getCellFont());
        cell.setReadonly(this.isReadonly());

        cell.setDisabledTextColor(SystemColor.textText);
        cell.setHorizontalAlignment(alignment);
        return cell;
    }

    public String getTypeName()
    {
        return "string-column";
    }

    public void readXml(Element element)
    {
        super.readXml(element);

        if (element.hasAttribute("align")) {
            // A non-numeric align is logged, and the current alignment, LEFT by default, stays.
            try {
                setAlignment(Integer.parseInt(element.getAttribute("align")));
            }
            catch (NumberFormatException e) {
                ErrorLog.logError("Illegal horizontal alignment: "
                        + element.getAttribute("align"));
            }
        }
    }

    public int compareValues(Object o1, Object o2)
    {
        // The collator is created once with the default locale and then reused. Nulls sort first:
        // (null, "a") gives -1, ("a", null) gives 1, and two nulls give 0.
        if (collator == null)
            collator = Collator.getInstance();

        String s1 = o1 != null ? o1.toString() : null;
        String s2 = o2 != null ? o2.toString() : null;

        if (s1 != null)
            return s2 != null ? collator.compare(s1, s2) : 1;
        else {
            if (s2 != null)
                return -1;
            else
                return 0;
        }
    }

    public int getAlignment()
    {
        return alignment;
    }

    public void setAlignment(int alignment)
    {
        this.alignment = alignment;
    }
}
