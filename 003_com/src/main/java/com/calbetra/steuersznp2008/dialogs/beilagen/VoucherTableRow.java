/*
 * Shows one row of a voucher table as a Swing panel: a top line with an optional checkbox, a label
 * and a text pane with a plain prefix and an italic suffix, and below it a variable number of
 * indented styled label panels. The table pushes data in through setCellValue. Columns 0 to 5 set
 * the mode, checkbox value, label, prefix, suffix and cell count, and each later column sets one
 * styled part of one cell. Checkbox edits flow the other way, into the table model's checkbox
 * column at this row's current index. Many other IFTableRow methods are empty, so cell-level state
 * such as mandatory, readonly or focus is not kept here.
 */
package com.calbetra.steuersznp2008.dialogs.beilagen;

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
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

public class VoucherTableRow extends JPanel implements IFTableRow, InputValueListener{
	/**
	 * Fixed column indices read by setCellValue; columns from FIRST_CELL_COLUMN on address cell
	 * parts instead.
	 */
	private static final int COL_MARK = 0;
	private static final int COL_CHECKBOX = 1;
	private static final int COL_LABEL = 2;
	private static final int COL_PREFIX_TEXT = 3;
	private static final int COL_SUFFIX_TEXT = 4;
	private static final int COL_CELL_COUNT = 5;
	
	/**
	 * Columns 6 and up map to cells in groups of CELL_PART_COUNT: column 6 + 3*i + p sets part p
	 * of cell i.
	 */
	private static final int FIRST_CELL_COLUMN = 6;
	
	private static final int CELL_PART_ZERO = 0;
	private static final int CELL_PART_ONE = 1;
	private static final int CELL_PART_TWO = 2;
	private static final int CELL_PART_THREE = 3;
  
	
	/**
	 * Value of the mark column that makes the checkbox visible; any other text hides it.
	 */
	private static final String MARK_MODE = "mark";
	private static final String CHECKBOX_MODE = "checkbox";
	
	private String mode = MARK_MODE;
	
	/**
	 * Prefix followed by suffix, as last written to the text pane.
	 */
	private String combinedText = "";
	
	private String prefixText = null;
	private String suffixText = null;
	
	/**
	 * Created on the first call to applyTextStyles and reused for every later restyle of the text
	 * pane.
	 */
	Style italicStyle = null;
	Style plainStyle = null;
	
	private static final int CELL_PART_COUNT = 3;
  /**
   * Number of slots in cells; resizeCells keeps it equal to cells.length, and it is 0 while cells
   * is still null.
   */
  private int cellCount = 0;
  private StyledLabelPanel[] cells = null;
  private JPanel contentPanel = null;
  private IFCheckBox checkBox = null;
  private IFLabel label = null;
  private JTextPane textPane = null;
	private IFTable table = null;
	private boolean selected=false;
	

  /**
   * setSelectionMode is empty, so selectionMode has no effect; initLayout then builds the panel
   * and hooks up the checkbox listener.
   */
  public VoucherTableRow(IFTable table, int selectionMode) {
    super();
    this.table = table;
    setSelectionMode(selectionMode);
    initLayout();
  }


  private void initLayout()
  {
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.insets = new java.awt.Insets(0,4,0,4);
      
      
      // The content panel sits at grid row 0 until resizeCells moves it below the cells.
      this.setLayout(new GridBagLayout());
      this.setSize(new java.awt.Dimension(720, 180));
      this.setBackground(java.awt.Color.white);
      this.add(getContentPanel(), gridBagConstraints1);
      // Registers this row so checkbox edits are written back to the table model through
      // inputValueChanged.
      this.getCheckBox().addInputValueListener(this);
  }
    
    
    /**
     * Lazily builds the top line: checkbox in grid column 1, label in column 2, and the text pane
     * in column 3, which takes all extra width and height.
     */
    private JPanel getContentPanel() {
			if (contentPanel == null) {
			      GridBagConstraints prefixConstraints = new GridBagConstraints();
			      GridBagConstraints textConstraints = new GridBagConstraints();
			      GridBagConstraints constraints = new GridBagConstraints();

			      // Constraints and sizing for label
			      constraints.gridx = 2;
				  constraints.anchor = GridBagConstraints.NORTHWEST;
				  constraints.gridy = 0;
			      
			      // The label is created only here, so the label column in setCellValue depends on
			      // this method having run, which the constructor ensures.
			      label = new IFLabel();
			      label.setText("-");

			      // Constraints and sizing for text pane
			      textConstraints.fill = GridBagConstraints.BOTH;
			      textConstraints.gridy = 0;
			      textConstraints.weightx = 1.0D;
			      textConstraints.weighty = 1.0D;
			      textConstraints.gridx = 3;

			      // Constraints and sizing for checkbox
			      prefixConstraints.insets = new Insets(0, 0, 0, 0);
			      prefixConstraints.gridy = 0;
			      prefixConstraints.anchor = GridBagConstraints.NORTHWEST;
			      prefixConstraints.gridx = 1;

			      contentPanel = new JPanel();
			      contentPanel.setLayout(new GridBagLayout());
			      contentPanel.setBackground(java.awt.Color.white);
			      contentPanel.add(getTextPane(), textConstraints);
			      contentPanel.add(getCheckBox(), prefixConstraints);
			      contentPanel.add(label, constraints);
			}
		    return contentPanel;
		}

	private IFCheckBox getCheckBox() {
    	if (checkBox == null) {
    		checkBox = new com.calbetra.swing.IFCheckBox();
			checkBox.setBackground(java.awt.Color.white);
			checkBox.setMargin(new Insets(0, 0, 0, 0));
			checkBox.setEnabled(true);
    	}
		return checkBox;
	}

	private JTextPane getTextPane() {
		if (textPane == null) {
			textPane = new JTextPane();
			// Disabled and not editable, so the text is display only; the disabled text colour
			// keeps it black instead of greyed out.
			textPane.setEnabled(false);
			textPane.setDisabledTextColor(java.awt.Color.black);
			textPane.setMargin(new Insets(2,5,2,2));
			textPane.setEditable(false);
    	}
		return textPane;
	}
	
	/**
	 * Example: column 10 gives 10 - 6 = 4, so it sets part 4 % 3 = 1 (bold italic) of cell 4 / 3 =
	 * 1.
	 */
	public void setCellValue(int column, Object value) {
		switch (column) {
		case COL_MARK: // Mark column
			mode = toText(value);
			// Visible only for the exact text of CHECKBOX_MODE; a null value becomes an empty
			// string and hides the checkbox.
			getCheckBox().setVisible(CHECKBOX_MODE.equals(mode));
			break;
		case COL_CHECKBOX: // Checkbox value
			getCheckBox().setValue(value);
			break;
		case COL_LABEL: // Label
			label.setText(toText(value));
			break;
		case COL_PREFIX_TEXT: // Prefix
			setPrefixText(toText(value));
			break;
		case COL_SUFFIX_TEXT: // Postfix
			setSuffixText(toText(value));
			break;
		case COL_CELL_COUNT: // Resize
			// NumberMath.toInt converts the value, and the result sizes the cells array, so it
			// must not be negative.
			resizeCells(NumberMath.toInt(value));
			break;
		default: //Cell part i.e. prefix, middle, postfix
			int part = ((column - FIRST_CELL_COLUMN) % CELL_PART_COUNT);
			// getCell returns null for an index at or past the current cell count, and the value
			// is then dropped.
			StyledLabelPanel cell = getCell((int)Math.rint((column - FIRST_CELL_COLUMN) / CELL_PART_COUNT));
			if (cell != null) {
				switch (part) {
				case CELL_PART_ZERO:
					cell.setBoldText(toText(value));
					break;
				case CELL_PART_ONE:
					cell.setBoldItalicText(toText(value));
					break;
				case CELL_PART_TWO:
					cell.setItalicText(toText(value));
					break;
				default:
					break;
				}
			}
			break;
		}
	}
	
	/**
	 * Maps null to an empty string so no part of the row shows the text null.
	 */
	private String toText(Object value) {
		return value != null ? value.toString() : "";
	}

	/**
	 * A space is appended to separate the prefix from the suffix: prefix "A" and suffix "b"
	 * display "A b", with "A " plain. The suffix is read through its getter, so it is not null
	 * when the two are combined.
	 */
	public void setPrefixText(String text) {
		getPrefixText();
		this.prefixText = new StringBuffer(String.valueOf(text)).append(" ").toString();
		combinedText = new StringBuffer(String.valueOf(prefixText)).append(getSuffixText()).toString();
		getTextPane().setText(combinedText);
		applyTextStyles();
	}
	/**
	 * Unlike the prefix, the suffix is stored without an added space; the prefix getter turns a
	 * null prefix into an empty string before combining.
	 */
	public void setSuffixText(String text) {
		getSuffixText();
		this.suffixText = text;
		combinedText = new StringBuffer(getPrefixText()).append(this.suffixText).toString();
		getTextPane().setText(combinedText);
		applyTextStyles();
	}
	/**
	 * Lazily replaces null with an empty string; the suffix getter does the same.
	 */
	public String getPrefixText() {
		if (prefixText == null) {
			prefixText = "";
		}
		return prefixText;
	}
	public String getSuffixText() {
		if (suffixText == null) {
			this.suffixText = "";
		}
		return suffixText;
	}

	/**
	 * Plain style covers the prefix range, and italic starts at the end of the prefix, replacing
	 * earlier attributes. Reads prefixText and suffixText directly, so both must be non-null; both
	 * setters ensure this before they call here.
	 */
	public void applyTextStyles() {

		if (italicStyle == null) {
			italicStyle = getTextPane().addStyle("italic", null);
			StyleConstants.setItalic(italicStyle, true);
			StyleConstants.setBold(italicStyle, false);
		}
		if (plainStyle == null) {
			plainStyle = getTextPane().addStyle("plain", null);
			StyleConstants.setItalic(plainStyle, false);
			StyleConstants.setBold(plainStyle, false);
		}

		// Start changing style

		if (prefixText.length() >= 0) {
			getTextPane()
					.getStyledDocument()
					.setCharacterAttributes(0, prefixText.length(),
							plainStyle, true);
		}

		if (new StringBuffer(prefixText).append(suffixText).toString()
				.length() >= 0) {
			getTextPane()
					.getStyledDocument()
					.setCharacterAttributes(
							prefixText.length(),
							new StringBuffer(prefixText).append(suffixText)
									.toString().length(), italicStyle, true);
		}
	}
    /**
     * Creates a cell on first access and adds it to this row panel, not to the content panel, at
     * grid row index. Each level indents 10 pixels more: index 2 gets a left inset of 4 + 2*10 =
     * 24, and only cell 0 gets a 5-pixel top gap. Returns null while cells is null or when index
     * is at or past cells.length.
     */
    public StyledLabelPanel getCell(int index)
    {
        if(cells != null && index < cells.length)
        {

        	if(cells[index] == null)
            {
        		cells[index] = new StyledLabelPanel();
        		
    	        GridBagConstraints constraints = new GridBagConstraints();
    	        constraints.gridx = 0;
    	        constraints.weightx = 1.0D;
    	        constraints.anchor = GridBagConstraints.WEST;
    	        constraints.gridy = index;
    	        constraints.fill = GridBagConstraints.HORIZONTAL;
    	        if(index == 0)
    	            constraints.insets = new java.awt.Insets(5,4 + index * 10,0,4);
    	        else
    	            constraints.insets = new java.awt.Insets(0,4 + index * 10,0,4);

                this.add(cells[index], constraints);
            }
            return cells[index];
        }
        else
        {
            return null;
        }
    }
  
	public void inputValueChanged(InputValueEvent evt) {
		onCheckBoxChanged(evt.getSource());
	}
	
	private void onCheckBoxChanged(Object object) {
		// The row index is looked up on every change, so it follows the row's current position in
		// the table.
		IFTableModel model = table.getModel();
		int index = table.indexOfRow(this);
		if (object == getCheckBox()) {
			model.setValue(index, COL_CHECKBOX,
					getCheckBox().getValue());
		}
	}

	/**
	 * Six fixed columns plus three parts for each of three cells: 6 + 3*3 = 15.
	 */
	public int getColumnCount() {
		return 15;
	}

	/**
	 * These IFTableRow methods are empty, so calls to them have no effect on this row.
	 */
	public void setCellMandatory(int columnIndex, boolean mandatory) {
	}

	public void requestFirstCellFocus() {
	}

	public void clearMandatory() {
	}

	public boolean cellsValid() {
		return true;
	}

	public void addCell(int columnIndex, IFTableCell tController) {
	}

	/**
	 * Returns -1 when the row has no table.
	 */
	public int getRowIndex() {
		if(table == null)
			return -1;
		else
			return table.indexOfRow(this);
	}

	public void setDirty(boolean dirty) {
	}

	public void removeCell(int columnIndex) {
	}

	public void setCellReadonly(int columnIndex, boolean readonly) {
	}

	public void setCellEnabled(int columnIndex, boolean enabled) {
	}

	public void setRowColor(Color color) {
	}

	public void connect() {
	}

	public void disconnect() {
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Acts only when the state really changes; the focused flag is not used. The selection model
	 * is told about this row, and the table is repainted to show the new state.
	 */
	public void setSelected(boolean selected, boolean focused) {
		if(this.selected != selected)
		{
			this.selected = selected;
			table.getSelectionModel().changeSelection(this,false,false);
			table.repaint();
		}

	}

	public int getFocusColumnIndex() {
		return 0;
	}

	public void setFocusColumnIndex(int columnIndex) {
	}

	public void setCellForeground(int columnIndex, Color color) {
	}

	public void setCellImported(int columnIndex, boolean imported) {
	}

	public void showCellAsUnmarked() {
	}

	public JPopupMenu createPopupMenu(JPopupMenu popupMenu) {
		return null;
	}

	public void handleDoubleClick(IFTableCell tController) {
	}

	public void showCellAsMarked(int columnIndex, TooltipSpec aplaMark) {
	}
	public void setSelectionMode(int selectionMode) {
	}

	public void handleCellKeyAction(int keyCode) {
	}
	

	/**
	 * Keeps the first min(old, new) cells, removes the surplus ones from the panel, and leaves new
	 * slots null for getCell to fill. The content panel then moves below the last cell with the
	 * next indent: for 3 cells it goes to grid row 3 with a left inset of 4 + 3*10 = 34. A count
	 * equal to the current one changes nothing.
	 */
	private void resizeCells(int maxIndex)
    {
        if(maxIndex != cellCount)
        {
            StyledLabelPanel results[] = new StyledLabelPanel[maxIndex];
            int n = Math.min(cellCount, maxIndex);
            for(int i = 0; i < n; i++)
                results[i] = cells[i];

            for(int i = n; i < cellCount; i++)
                remove(cells[i]);

            cells = results;
            cellCount = maxIndex;


		    GridBagConstraints constraints = new GridBagConstraints();
		    constraints.gridx = 0;
		    constraints.weightx = 1.0D;
		    constraints.anchor = GridBagConstraints.WEST;
		    constraints.gridy = cellCount;
		    constraints.fill = GridBagConstraints.HORIZONTAL;
		    constraints.insets = new java.awt.Insets(0,4 + cellCount * 10,0,4);

		    ((GridBagLayout) getLayout()).setConstraints(getContentPanel(), constraints);
        }
    }	

	/** The cells of this row show no imported values. */
	public void setCellImportedValue(int columnIndex, Object value) {
	}

	/** The cells of this row take no properties. */
	public boolean setCellProperty(int columnIndex, String propertyName, Object value) {
		return false;
	}
}
