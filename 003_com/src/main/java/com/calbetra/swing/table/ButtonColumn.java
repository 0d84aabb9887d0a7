/*
 * Defines a table column whose cells show an icon button, optionally paired with the cell of a
 * wrapped field column. The constructors size the column from a measuring button plus the field
 * column's width. getCellRenderer builds a fresh panel on each call from the current icon, mode
 * and tooltip, so setter calls only affect renderers built afterwards. Mandatory state, comparison
 * and background pass through to the field column when one exists, and writeXML records that
 * column only by its class name.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFFocusBorder;
import com.calbetra.swing.IFNonFocussingButton;
import com.calbetra.swing.event.TableButtonListener;
import com.calbetra.swing.xml.XmlWriter;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;

public class ButtonColumn extends IFTableColumn
{

    /**
     * The three MODE constants are the only values setMode accepts; mode is handed to
     * ButtonCellLayout when a renderer is built.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_PRESSED = 1;
    public static final int MODE_DISABLED = 2;
    protected Icon icon;
    protected int mode;
    protected IFTableColumn fieldColumn;
    protected String tooltip;
    protected TableButtonListener listener;

    /**
     * The button is only measured, never shown: its preferred width with zero margins and the
     * icon, plus the field column's width, becomes the column width, and twice that becomes the
     * maximum. For example, a 20-pixel button with a 100-pixel field column gives width 120 and
     * maximum 240.
     */
    public ButtonColumn(Object obj, int i, Icon icon1, TableButtonListener tablebuttonlistener, IFTableColumn iftablecolumn)
    {
        super(obj, i);
        icon = null;
        mode = 0;
        fieldColumn = null;
        tooltip = null;
        listener = null;
        icon = icon1;
        fieldColumn = iftablecolumn;
        listener = tablebuttonlistener;
        JButton jbutton = new IFNonFocussingButton("");
        jbutton.setMargin(new Insets(0, 0, 0, 0));
        jbutton.setBorderPainted(false);
        jbutton.setContentAreaFilled(false);
        jbutton.setFocusPainted(true);
        jbutton.setIcon(icon);
        int j = jbutton.getPreferredSize().width;
        if(fieldColumn != null)
            j += fieldColumn.getWidth();
        setMaxWidth(j * 2);
        setWidth(j);
    }

    /**
     * Same sizing as the index-based constructor, with a string id passed to the superclass
     * instead.
     */
    public ButtonColumn(Object obj, String s, Icon icon1, TableButtonListener tablebuttonlistener, IFTableColumn iftablecolumn)
    {
        super(obj, s);
        icon = null;
        mode = 0;
        fieldColumn = null;
        tooltip = null;
        listener = null;
        icon = icon1;
        fieldColumn = iftablecolumn;
        listener = tablebuttonlistener;
        JButton jbutton = new IFNonFocussingButton("");
        jbutton.setMargin(new Insets(0, 0, 0, 0));
        jbutton.setBorderPainted(false);
        jbutton.setContentAreaFilled(false);
        jbutton.setFocusPainted(true);
        jbutton.setIcon(icon);
        int i = jbutton.getPreferredSize().width;
        if(fieldColumn != null)
            i += fieldColumn.getWidth();
        setMaxWidth(i * 2);
        setWidth(i);
    }

    public TableButtonListener getListener()
    {
        return listener;
    }

    public IFTableCell getCellRenderer()
    {
        // The layout captures mode now, so calling setMode afterwards leaves this panel unchanged.
        final ButtonCellPanel panel = new ButtonCellPanel(new ButtonCellLayout(mode));
        panel.setOpaque(false);
        IFButton ifbutton = new IFButton("");
        ifbutton.setDefaultCapable(false);
        ifbutton.setMargin(new Insets(0, 0, 0, 0));
        ifbutton.setContentAreaFilled(false);
        ifbutton.setIcon(icon);
        ifbutton.setFocusPainted(true);
        ifbutton.setBorder(new IFFocusBorder());
        if(tooltip != null)
            ifbutton.setToolTipText(tooltip);
        panel.add(ifbutton, "BUTTON");
        // The field column's renderer must be a JComponent for the cast to succeed. With a field
        // cell present, the button is marked not focusable so focus lands on the cell.
        if(fieldColumn != null)
        {
            panel.add((JComponent)fieldColumn.getCellRenderer(), "CELL");
            ifbutton.setFocusableFlag(false);
        }
        return panel;
    }

    public IFTableColumn getFieldColumn()
    {
        return fieldColumn;
    }

    public boolean isMandatory()
    {
        if(fieldColumn != null)
            return fieldColumn.isMandatory();
        else
            return false;
    }

    public void setBackground(Color color)
    {
        super.setBackground(color);
        if(fieldColumn != null)
            fieldColumn.setBackground(color);
    }

    public void setMode(int i)
    {
        if(i < 0 || i > 2)
        {
            throw new IllegalArgumentException();
        } else
        {
            mode = i;
            return;
        }
    }

    public void setMandatory(boolean flag)
    {
        if(fieldColumn != null)
            fieldColumn.setMandatory(flag);
    }

    /**
     * Without a field column, every pair compares as equal (0).
     */
    public int compareValues(Object obj, Object obj1)
    {
        if(fieldColumn != null)
            return fieldColumn.compareValues(obj, obj1);
        else
            return 0;
    }

    public void writeXML(XmlWriter xmlwriter)
    {
        xmlwriter.writeStartTag("button-column");
        writeAttributes(xmlwriter);
        xmlwriter.endStartTagAndIndent();
        // The field column is written only as its class name in an empty tag; none of its settings
        // are saved.
        if(getFieldColumn() != null)
        {
            xmlwriter.writeStartTag("field-column");
            xmlwriter.writeAttribute("class", getFieldColumn().getClass().getName());
            xmlwriter.writeEmptyTagEnd();
        }
        xmlwriter.writeEndTag("button-column");
    }

    public String getTooltip()
    {
        return tooltip;
    }

    public void setTooltip(String s)
    {
        tooltip = s;
    }

}
