/*
 * Shows one voucher row as a panel. The bottom line holds an optional checkbox, a label and a
 * read-only text pane that joins plain header text with italic footer text, and a variable number
 * of indented styled cell panels stack above it. The table pushes data in through setCellValue,
 * whose column index picks the part to change: column 5 sets how many cell panels exist, and the
 * columns from 6 on fill them three at a time. Checkbox changes flow back through
 * inputValueChanged into the table model at this row's index. Many of the other table-row
 * operations are accepted and do nothing.
 */
package com.calbetra.steuersznp2009.dialogs.beilagen;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.table.StyledLabelPanel;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.IFTable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

public class VoucherTableRow extends JPanel implements IFTableRow, InputValueListener
{
   /**
    * Fixed model columns, each holding one value; every column from FIRST_CELL_COLUMN on belongs
    * to a cell panel, three columns per cell.
    */
   private static final int MARK_COLUMN = 0;
   private static final int CHECKBOX_COLUMN = 1;
   private static final int LABEL_COLUMN = 2;
   private static final int HEADER_COLUMN = 3;
   private static final int FOOTER_COLUMN = 4;
   private static final int CELL_COUNT_COLUMN = 5;
   private static final int FIRST_CELL_COLUMN = 6;

   /**
    * Position of a column inside its group of three, from (column - 6) % 3: column 6 is cell 0's
    * bold label, 7 its bold italic text and 8 its italic value.
    */
   private static final int CELL_PART_LABEL = 0;
   private static final int CELL_PART_TEXT = 1;
   private static final int CELL_PART_VALUE = 2;
   private static final int CELL_PART_COUNT = 3;

   /**
    * Values of the mark column; the checkbox is shown only for the checkbox value, and any other
    * value, null included, hides it.
    */
   private static final String MARK_TYPE = "mark";
   private static final String CHECKBOX_TYPE = "checkbox";

   private String cellType = MARK_TYPE;
   private String displayText = "";
   private String headerText = null;
   private String footerText = null;

   /**
    * Text pane styles, created once by applyTextStyles on first use and reused for every later
    * text change.
    */
   Style italicStyle = null;
   Style plainStyle = null;

   private static final int SUBCELL_COUNT = 3;

   private int cellCount = 0; // # of cells
   /**
    * After each resize the length equals cellCount; slots start null and getCellPanel fills each
    * one when a cell column is first written.
    */
   private StyledLabelPanel cellPanels[] = null; // resized
   // as needed

   private JPanel contentPanel = null;
   private IFCheckBox checkBox = null;
   private IFLabel label = null;
   private JTextPane textPane = null; // combined header and
   // footer text
   private IFTable table = null;
   /**
    * Selection flag reported to the table; only setSelected changes it.
    */
   private boolean selected = false;

   /**
    * The table is kept so that checkbox changes can find this row's index in the model and so that
    * selection changes can reach its selection model.
    */
   public VoucherTableRow(IFTable table, int selectionMode)
   {
      this.table = table;
      setSelectionMode(selectionMode);

      initialize();
   }

   private void initialize()
   {
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(0, 4, 0, 4);

      setLayout(new GridBagLayout());
      setSize(new Dimension(720, 180));
      setBackground(Color.white);
      // The content panel starts in grid row 0; resizeCells later moves it below the cell panels
      // by replacing these constraints.
      add(getContentPanel(), gridBagConstraints);
      // Registered once here, so user changes to the checkbox end in updateCheckBoxValue.
      getCheckBox().addInputValueListener(this);
   }

   private JPanel getContentPanel()
   {
      // Builds the row's bottom line once: checkbox in grid column 1, label in column 2, and the
      // text pane in column 3, which takes all extra width and height. The label is created only
      // here, so setCellValue depends on initialize having called this method first.
      if (contentPanel == null)
      {
         GridBagConstraints labelGridBagConstraints = new GridBagConstraints();
         labelGridBagConstraints.gridx = 2;
         labelGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
         labelGridBagConstraints.gridy = 0;

         label = new IFLabel();
         label.setText("-");

         GridBagConstraints gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.fill = GridBagConstraints.BOTH;
         gridBagConstraints.gridy = 0;
         gridBagConstraints.weightx = 1.0;
         gridBagConstraints.weighty = 1.0;
         gridBagConstraints.gridx = 3;

         GridBagConstraints checkboxGridBagConstraints = new GridBagConstraints();
         checkboxGridBagConstraints.insets = new Insets(0, 0, 0, 0);
         checkboxGridBagConstraints.gridy = 0;
         checkboxGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
         checkboxGridBagConstraints.gridx = 1;

         contentPanel = new JPanel();
         contentPanel.setLayout(new GridBagLayout());
         contentPanel.setBackground(Color.white);
         contentPanel.add(getTextPane(), gridBagConstraints);
         contentPanel.add(getCheckBox(), checkboxGridBagConstraints);
         contentPanel.add(label, labelGridBagConstraints);
      }

      return contentPanel;
   }

   private IFCheckBox getCheckBox()
   {
      if (checkBox == null)
      {
         checkBox = new IFCheckBox();
         checkBox.setBackground(Color.white);
         checkBox.setMargin(new Insets(0, 0, 0, 0));
         checkBox.setEnabled(true);
      }

      return checkBox;
   }

   private JTextPane getTextPane()
   {
      if (textPane == null)
      {
         textPane = new JTextPane();
         // Disabled and not editable, so the pane only displays text; the black disabled colour
         // keeps that text from looking greyed out.
         textPane.setEnabled(false);
         textPane.setDisabledTextColor(Color.black);
         textPane.setMargin(new Insets(2, 5, 2, 2));
         textPane.setEditable(false);
         textPane.setBackground(Color.white);
      }

      return textPane;
   }

   /**
    * Routes one model value to the part of the row named by its column index; toText turns null
    * values into empty text.
    */
   public void setCellValue(int column, Object value)
   {
      switch (column)
      {
      case MARK_COLUMN:
         cellType = toText(value);
         getCheckBox().setVisible(CHECKBOX_TYPE.equals(cellType));
         break;

      case CHECKBOX_COLUMN:
         getCheckBox().setValue(value);
         break;

      case LABEL_COLUMN:
         label.setText(toText(value));
         break;

      case HEADER_COLUMN:
         setHeaderText(toText(value));
         break;

      case FOOTER_COLUMN:
         setFooterText(toText(value));
         break;

      case CELL_COUNT_COLUMN:
         resizeCells(NumberMath.toInt(value));
         break;

      default:
         // Past the fixed columns the index splits into a cell and a part: column 13 gives 13 - 6
         // = 7, so part 7 % 3 = 1 (bold italic text) of cell 7 / 3 = 2.
         int cellPart = (column - FIRST_CELL_COLUMN) % CELL_PART_COUNT;
         StyledLabelPanel labelPanel = getCellPanel((int) Math.rint((column - FIRST_CELL_COLUMN) / CELL_PART_COUNT));

         // The panel is null when no cell count has been set yet or when the cell index is beyond
         // the current count; the value is then dropped.
         if (labelPanel != null)
         {
            switch (cellPart)
            {
            case CELL_PART_LABEL:
               labelPanel.setBoldText(toText(value));
               break;

            case CELL_PART_TEXT:
               labelPanel.setBoldItalicText(toText(value));
               break;

            case CELL_PART_VALUE:
               labelPanel.setItalicText(toText(value));
               break;
            }
         }
         break;
      }
   }

   private String toText(Object value)
   {
      return (value != null) ? value.toString() : "";
   }

   public void setHeaderText(String headerText)
   {
      this.getHeaderText();
      // A trailing space keeps the header apart from the footer in the joined text; the whole pane
      // text is then replaced and restyled.
      this.headerText = headerText + " ";
      // getFooterText turns a null footer into an empty one, so applyTextStyles never reads a null
      // field after this setter.
      this.displayText = this.headerText + this.getFooterText();
      this.getTextPane().setText(this.displayText);
      this.applyTextStyles();
   }

   public void setFooterText(String footerText)
   {
      this.getFooterText();
      this.footerText = footerText;
      // getHeaderText likewise makes sure the header is non-null before styling.
      this.displayText = this.getHeaderText() + this.footerText;
      this.getTextPane().setText(this.displayText);
      this.applyTextStyles();
   }

   public String getHeaderText()
   {
      // On first read null becomes an empty string, which the setters rely on before
      // applyTextStyles runs.
      if (headerText == null)
      {
         headerText = "";
      }
      return this.headerText;
   }

   public String getFooterText()
   {
      if (footerText == null)
      {
         footerText = "";
      }
      return footerText;
   }

   /**
    * Sets the header range to plain and everything after it to italic, replacing earlier
    * attributes. For example, header "Nr " (3 characters) and footer "abc" give plain characters 0
    * to 2 and italic from 3 on. Both text fields must be non-null, which the two setters ensure.
    */
   public void applyTextStyles()
   {
      if (italicStyle == null)
      {
         italicStyle = this.getTextPane().addStyle("italic", null);
         StyleConstants.setItalic(italicStyle, true);
         StyleConstants.setBold(italicStyle, false);
      }
      if (plainStyle == null)
      {
         plainStyle = this.getTextPane().addStyle("plain", null);
         StyleConstants.setItalic(plainStyle, false);
         StyleConstants.setBold(plainStyle, false);
      }
      if (this.headerText.length() >= 0)
      {
         this.getTextPane().getStyledDocument().setCharacterAttributes(0, this.headerText.length(), plainStyle, true);
      }
      if ((this.headerText + this.footerText).length() >= 0)
      {
         this.getTextPane().getStyledDocument().setCharacterAttributes(this.headerText.length(),
            (this.headerText + this.footerText).length(), italicStyle, true);
      }
   }

   /**
    * Returns the panel for a cell index, creating it on first access and adding it directly to
    * this row in the grid row equal to the index. Each cell is indented 10 px more than the one
    * before (cell 2 gets a 24 px left inset), and the first cell also gets 5 px of space above it.
    * Returns null while no cells exist or when the index is not below the array length.
    */
   public StyledLabelPanel getCellPanel(int column)
   {
      if (cellPanels != null && column < cellPanels.length)
      {
         if (cellPanels[column] == null)
         {
            cellPanels[column] = new StyledLabelPanel();

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridy = column;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            if (column == 0)
            {
               gridBagConstraints.insets = new Insets(5, column * 10 + 4, 0, 4);
            }
            else
            {
               gridBagConstraints.insets = new Insets(0, column * 10 + 4, 0, 4);
            }
            add(cellPanels[column], gridBagConstraints);
         }

         return cellPanels[column];
      }

      return null;
   }

   public void inputValueChanged(InputValueEvent inputvalueevent)
   {
      updateCheckBoxValue(inputvalueevent.getSource());
   }

   /**
    * Writes the checkbox's current value into the table model at this row's current index in the
    * checkbox column, so the model follows user clicks; events from other sources are ignored.
    */
   private void updateCheckBoxValue(Object source)
   {
      IFTableModel model = table.getModel();
      int row = table.indexOfRow(this);

      if (source == getCheckBox())
      {
         model.setValue(row, CHECKBOX_COLUMN, getCheckBox().getValue());
      }
   }

   public int getColumnCount()
   {
      // Six fixed columns plus three cells of three parts each: 6 + 9 = 15.
      return FIRST_CELL_COLUMN + 3 * CELL_PART_COUNT;
   }

   public int getRowIndex()
   {
      // A row that is not attached to a table reports -1.
      if (this.table == null)
         return -1;
      return this.table.indexOfRow(this);
   }

   public boolean cellsValid()
   {
      return true;
   }

   public void disconnect()
   {
   }

   public boolean isSelected()
   {
      return selected;
   }

   public void setCellForeground(int i, Color color)
   {
   }

   public void setCellImported(int i, boolean imported)
   {
   }

   public void clearMandatory()
   {
   }

   public void setSelected(boolean selected, boolean unused)
   {
      // Only a real change updates the flag, tells the table's selection model and repaints the
      // table.
      if (this.selected != selected)
      {
         this.selected = selected;
         table.getSelectionModel().changeSelection(this, false, false);
         table.repaint();
      }
   }

   public void setSelectionMode(int i)
   {
   }

   public void setCellReadonly(int i, boolean readonly)
   {
   }

   public void setCellMandatory(int i, boolean mandatory)
   {
   }

   public void setCellEnabled(int i, boolean enabled)
   {
   }

   public void addCell(int i, IFTableCell iftablecell)
   {
   }

   public void removeCell(int i)
   {
   }

   public void requestFirstCellFocus()
   {
   }

   public void setDirty(boolean dirty)
   {
   }

   public void setRowColor(Color color)
   {
   }

   public JPopupMenu createPopupMenu(JPopupMenu jpopupmenu)
   {
      return null;
   }

   public void handleDoubleClick(IFTableCell iftablecell)
   {
   }

   public void showCellAsMarked(int i, TooltipSpec cellmark)
   {
   }

   public void showCellAsUnmarked()
   {
   }

   public int getFocusColumnIndex()
   {
      return 0;
   }

   public void setFocusColumnIndex(int i)
   {
   }

   /**
    * Keeps the first min(old, new) panels, removes the surplus ones from this row, and leaves any
    * new slots null for getCellPanel to fill. If the count is unchanged, nothing happens.
    */
   private void resizeCells(int newCellCount)
   {
      if (newCellCount != this.cellCount)
      {
         StyledLabelPanel newCellPanels[] = new StyledLabelPanel[newCellCount];
         int minCellCount = Math.min(this.cellCount, newCellCount);
         int i;

         for (i = 0; i < minCellCount; i++)
         {
            newCellPanels[i] = cellPanels[i];
         }

         for (i = minCellCount; i < this.cellCount; i++)
         {
            remove(cellPanels[i]);
         }

         cellPanels = newCellPanels;
         this.cellCount = newCellCount;

         // move the content panel below the cell panels

         GridBagConstraints gridBagConstraints = new GridBagConstraints();
         // The content panel moves to the grid row just after the last cell and is indented one
         // step further: with 2 cells it sits in row 2 with a 24 px left inset.
         gridBagConstraints.gridx = 0;
         gridBagConstraints.weightx = 1.0;
         gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.gridy = this.cellCount;
         gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints.insets = new Insets(0, this.cellCount * 10 + 4, 0, 4);

         ((GridBagLayout) getLayout()).setConstraints(getContentPanel(), gridBagConstraints);
      }
   }

   public void connect()
   {
   }

   public void handleCellKeyAction(int i)
   {
   }

	/** The cells of this row show no imported values. */
	public void setCellImportedValue(int columnIndex, Object value) {
	}

	/** The cells of this row take no properties. */
	public boolean setCellProperty(int columnIndex, String propertyName, Object value) {
		return false;
	}
}
