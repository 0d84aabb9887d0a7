/*
 * Renders a form-table cell as a check box that is either drawn to a Graphics for printing or
 * handed to a PrintSession for export, both scaled from the same unscaled sizes. The cell value
 * and the selection are linked through an optional checked value, parsed according to valueType.
 * When it is null, the base cell's mapping applies; otherwise the box is ticked only when the
 * value equals it. adjustScale gives the row height the printed box needs.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.FormsCheckBoxUI;
import com.calbetra.forms.ScalableCheckBox;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.FormContainer;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class CheckboxEditor extends com.calbetra.swing.table.CheckBoxCell
    implements FormTableCell, ScalableCheckBox {

    public final static String CHECKBOX_TYPE = "checkbox";
    /**
     * Box side, inner margin and top offset are in unscaled units; print, export and adjustScale
     * multiply each by the print scale and round, so at scale 0.5 the box is 15, the margin
     * round(2.5) = 3 and the top 8.
     */
    public final static int BOX_SIZE = 30;
    public final static int MARGIN = 5;
    public final static int BOX_TOP = 15;

    // Value types
    public final static int TYPE_BOOLEAN = 0;
    /**
     * These select how setCheckedValue parses its string: TYPE_STRING keeps it, TYPE_INTEGER
     * parses a Long and TYPE_BOOLEAN a Boolean.
     */
    public final static int TYPE_STRING = 1;
    public final static int TYPE_INTEGER = 2;

    // Type of the checked value
    protected int valueType = TYPE_BOOLEAN;

    /**
     * Null leaves the value/selection mapping to the base cell.
     */
    protected Object checkedValue = null;

    public CheckboxEditor() {
      super();
      updateMode = 3;
        setOpaque(false);
        setMargin(new Insets(0, 0, 0, 0));
    }

    /**
     * Draws the outline unless printed text is rotated, then a tick when selected. The tick is a
     * square inset by the margin, except at scale 0.2, where the box is only 6 wide, so two
     * diagonals forming an X are drawn instead.
     */
    public void print(Graphics g, FormColumn column, Rectangle bounds) {
        int boxSize = (int)Math.round(BOX_SIZE*PrintUtils.getPrintScale());
        int margin = (int)Math.round(MARGIN*PrintUtils.getPrintScale());
        int x = alignX(bounds.width, boxSize, PrintUtils.getPrintScale());
        int y = (int)Math.round(BOX_TOP*PrintUtils.getPrintScale());
        g.setColor(Color.black);
        if (!PrintUtils.isTextRotated())
            g.drawRect(x, y, boxSize, boxSize);
        if (isSelected()) {
          // fake existence of x when printing at 1/5th scale
          if (PrintUtils.getPrintScale() == 0.2) {
            g.drawLine(x, y, x + boxSize, y + boxSize);
            g.drawLine(x, y + boxSize, x + boxSize, y);
          }
          else
            g.fillRect(x+margin, y+margin, boxSize-2*margin, boxSize-2*margin);
       }
    }

    /**
     * Mirrors print but uses the session's scale factor and draws the outline even when text is
     * rotated; the outline passes a black stroke with no fill, and the inset square passes a black
     * fill with no stroke.
     */
    public void export(PrintSession ps, FormColumn column, Rectangle bounds) {
        int boxSize = (int)Math.round(BOX_SIZE*ps.getPrintScaleFactor());
        int margin = (int)Math.round(MARGIN*ps.getPrintScaleFactor());

        int x = alignX(bounds.width, boxSize, ps.getPrintScaleFactor());
        int y = (int)Math.round(BOX_TOP*ps.getPrintScaleFactor());

        ps.fillBox(x, y, boxSize, boxSize, 1, Color.black, null);

        if (isSelected()) {
          // fake existence of x when printing at 1/5th scale
          if (ps.getPrintScaleFactor() == 0.2) {
            ps.drawBox(x, y, x + boxSize, y + boxSize, 1, Color.black);
            ps.drawBox(x, y + boxSize, x + boxSize, y, 1, Color.black);
          }
          else
            ps.fillBox(x + margin, y + margin, boxSize - 2 * margin,
                       boxSize - 2 * margin, 0, null, Color.black);
        }

    }

    /**
       Finds the left position of the checkbox given a cell width and alignment.
    */
    protected int alignX(int cellWidth, int boxSize, double printScale) {
        int x;
        int margin = (int)Math.round(MARGIN*printScale);
        // With cell width 100 and box 30 at scale 1, RIGHT gives 65 and CENTER gives 35 with no
        // margin; any other alignment, including LEADING and TRAILING, places the box at the left
        // margin, 5.
        switch (getHorizontalAlignment()) {
            case SwingConstants.RIGHT:
                x = cellWidth-boxSize-margin;
                break;
            case SwingConstants.CENTER:
                x = (cellWidth-boxSize)/2;
                break;
            default:
                x = margin;
                break;
        }
        return x;
    }

    @Override
    public void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        // On gaining focus, asks the parent to scroll this cell's bounds (in the parent's
        // coordinates) into view; the parent is assumed to be a JComponent.
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            JComponent parent = (JComponent) getParent();
            if (parent != null)
                parent.scrollRectToVisible(getBounds());
        }
    }

    public int adjustScale(FormColumn column) {
        int boxSize = (int)Math.round(BOX_SIZE*PrintUtils.getPrintScale());
        int margin = (int)Math.round(MARGIN*PrintUtils.getPrintScale());
        Insets ins = PrintUtils.getCellInsets();
        int rowHeight;
        // With insets of 2 top and 2 bottom at scale 1, the row height is 4 + 30 + 5 = 39; the top
        // offset is not counted.
        rowHeight = (ins.top+ins.bottom)+boxSize+margin;
        return rowHeight;
    }

    public int adjustScale(PrintSession ps, FormColumn column) {
        int boxSize = (int)Math.round(BOX_SIZE*ps.getPrintScaleFactor());
        int margin = (int)Math.round(MARGIN*ps.getPrintScaleFactor());
        Insets ins = ps.getCellInsets();
        int rowHeight;
        rowHeight = (ins.top+ins.bottom)+boxSize+margin;
        return rowHeight;
    }

    @Override
    public void setText(String text) {
    }

    /**
      * Loads the selection from the cell value.
      */
    @Override
    protected void updateSelectionFromValue() {
        // equals also compares classes, so under TYPE_INTEGER the value must be a Long equal to
        // the parsed number for the box to be ticked.
        if (checkedValue == null)
            super.updateSelectionFromValue();
        else
            setSelected(checkedValue.equals(value));
    }

    /**
      * Stores the selection as the cell value.
      */
    @Override
    protected void updateValueFromSelection() {
        if (checkedValue == null) {
            super.updateValueFromSelection();
        } else {
            if (isSelected()) {
                value = checkedValue;
            } else {
                // Unticking stores null rather than false or zero when a checked value is set.
                value = null;
            }
        }
    }

    /**
     * Returns the nearest FormContainer ancestor, or null when there is none or the cell has no
     * parent.
     */
    protected FormContainer findOwnerForm() {
        Component p = getParent();
        while (p != null) {
            if (p instanceof FormContainer)
                return (FormContainer) p;
            p = p.getParent();
        }
        return null;
    }

    public void setCheckedValue(String checkedValue) {
        if (checkedValue == null)
            this.checkedValue = null;
        else
            try {
                // Parsing uses the current valueType, so setValueType must come first; changing
                // the type later does not reparse, and an unknown type leaves the old checked
                // value.
                switch (valueType) {
                    case TYPE_BOOLEAN:
                        this.checkedValue = Boolean.valueOf(checkedValue);
                        break;
                    case TYPE_STRING:
                        this.checkedValue = checkedValue;
                        break;
                    case TYPE_INTEGER:
                        this.checkedValue = Long.valueOf(checkedValue);
                        break;
                }
            } catch (Throwable t) {
                String typeName = null;
                switch (valueType) {
                    case TYPE_BOOLEAN:
                        typeName = "boolean";
                        break;
                    case TYPE_STRING:
                        typeName = "string";
                        break;
                    case TYPE_INTEGER:
                        typeName = "integer";
                        break;
                }
                Log.error("FTCheckBoxCell.setCheckedValue: " +
                    "could not parse '"+checkedValue+"' as "+typeName);
            }
    }

    public int getValueType() { return valueType; }
    public void setValueType(int valueType) { this.valueType = valueType; }

    /**
     * Treats any parent as a FormTableRow; an unparented cell reports 1.0.
     */
    public double getScale() {
        FormTableRow row = null;
        Container parent = getParent();
        if (parent != null) {
            row = (FormTableRow) parent;
            return row.getScale();
        } else
            return 1.0;
    }

    @Override
    public void updateUI() {
      if (PlatformUtils.usesGifIcons())
        super.updateUI();
      else setUI(new FormsCheckBoxUI());
   }
}
