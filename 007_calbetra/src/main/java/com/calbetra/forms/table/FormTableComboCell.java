package com.calbetra.forms.table;

import com.calbetra.font.TableHolder;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.CellComboBox;
import com.calbetra.swing.table.CellKeyListener;
import com.calbetra.swing.table.CompactComboBoxUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.SwingConstants;

/**
 * This class extends CellComboBox to support the operations
 * needed for table cells to print, export, and calculate their column
 * contribution, as well as those needed for row movement.
 */
public class FormTableComboCell
    extends CellComboBox
    implements FormTableCell
{
    private Dimension cellSize;


    /**
     * Constructor.
     */
    public FormTableComboCell()
    {
        setSelectionMode(1);
        addKeyListener(new CellKeyListener() {
            public void keyPressed(KeyEvent event)
            {
                handleKeyPress(event);
            }
        });
    }


    // at this point, navigation command has either been passed up to
    // the row panel for handling, or doing nothing
    protected void handleCommand(int command)
    {
      // Read-only cells ignore escape, insert and delete.
      if (isReadonly()) return;

      // for linked value combos on escape only restore the original value
      if (command == 100)
      {
        // Escape puts back the value saved in originalValue, undoing the edit.
        setValue(modelValue);
      }

      // insert and delete commands are reported to the row panel
      if ((command == 102 ||
           command == 103) &&
          getParent() != null)
      {
        // Throwables from the parent cast or the report are swallowed, so a key press never raises
        // from here.
        try
        {
          ((FormTableRowPanel2)getParent()).handleCellKeyAction(command);
        }
        catch (Throwable T)
        {
        }
      }
    }



    /**
     * Get the string value of the component.
     *
     * @return this component's string value
     */
    public String getStringValue()
    {
        Object obj = getValue();
        if (obj == null)
            return null;
        else
            return obj.toString();
    }


    /**
     * Compute the cell size of this object for printing.
     *
     * @param col  column for which we're computing the size
     * @return cell height
     */
    public int adjustScale(FormColumn col)
    {
        // Also stores cellSize, which print and export need; calling either of them before
        // adjustScale throws a NullPointerException.
        FontMetrics fm = getFontMetrics(col.getDefaultPrintFont());
        Insets insets   = PrintUtils.getDefaultInsets();
        int    height   = insets.top + insets.bottom + fm.getHeight();

        // The width comes from the column and the height from the print font plus insets.
        cellSize        = new Dimension(col.getPrintWidth(), height);
        return height;
    }


    public int adjustScale(PrintSession ex, FormColumn col)
    {
        FontMetrics fm = getFontMetrics(col.getPrintFont(ex));
        Insets      insets = ex.getCellInsets();
        int         height = insets.top + insets.bottom + fm.getHeight();

        cellSize           = new Dimension(col.getPrintWidth(), height);
        return height;
    }


    /**
     * Called to print this combo of the form.
     *
     * @param g              the graphics
     * @param rect           a rectangle that specifies the drawing area.
     * @param col            column that this table cell belongs to
     */
    public void print(Graphics g, FormColumn col, Rectangle rect)
    {
        // don't draw if the field will be too small anyway
        if (cellSize.width < 5) return;
        
        rect.height = cellSize.height;
        PrintUtils.drawAlignedString
            (g, rect, PrintUtils.getDefaultInsets(),
             getStringValue(), SwingConstants.LEFT);
    }

    
    /**
     * Called to export this combo of the form.
     *
     * @param ex             the exporter
     * @param rect           a rectangle that specifies the drawing area.
     * @param col            column that this cell belongs to
     */
    public void export(PrintSession ex, FormColumn col, Rectangle rect)
    {
        rect.height = cellSize.height;
        
        String value = getStringValue();
        if (value != null)
        {
            ex.drawTextBox
                (rect, ex.getCellInsets(), value, SwingConstants.LEFT, Color.black,
                 col.getPrintFont(ex));
        }
    }


    /**
     * Handles key presses.
     */
    protected void handleKeyPress(KeyEvent event)
    {
        try
        {
            // The depth counter is kept balanced by the finally block even if a command throws.
            updateDepth++;
            switch (event.getKeyCode())
            {
              case KeyEvent.VK_INSERT:
                handleCommand(102);
                break;

              case KeyEvent.VK_DELETE:
                handleCommand(103);
                break;

              case KeyEvent.VK_ESCAPE:
                handleCommand(100);
                break;

              default :
                break;
            }

        }
        finally
        {
            updateDepth--;
        }
    }


    public void setBackground(Color c)
    {
        super.setBackground(c);

        // An editable combo draws its text in the editor component, so that component needs the
        // same background.
        ComboBoxEditor editor = getEditor();
        if (editor instanceof Component)
        {
            ((Component)editor).setBackground(c);
        }
    }


    /**
     * When the combo becomes editable, the editor component takes
     * the combo's background.
     */
    public void setEditable(boolean b)
    {
        super.setEditable(b);
        if (b)
        {
            ComboBoxEditor editor = getEditor();
            if (editor instanceof Component)
            {
                ((Component)editor).setBackground(getBackground());
            }
        }
    }


    /**
     * Uses the default UI delegate when gif icons are used, and the
     * compact combo box UI otherwise.
     */
    public void updateUI()
    {
        if (TableHolder.usesGifIcons())
        {
            super.updateUI();
        }
        else
        {
            setUI(new CompactComboBoxUI());
        }
    }
}
