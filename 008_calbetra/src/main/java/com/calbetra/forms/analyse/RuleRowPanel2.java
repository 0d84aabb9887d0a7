/*
 * Lays out one row of the rule results list as a panel. A type icon sits on the left, the form and
 * field names run across the top, and the rule text sits below them, with separator lines between.
 * setCellValue maps the CELL_* indices to these components and is the only way content reaches
 * them. Components are created lazily by their getters, all of them during initLayout in the
 * constructor. Most other IFTableRow methods do nothing or return fixed values, so the row has no
 * selection, focus, marking or editing behaviour of its own.
 */
package com.calbetra.forms.analyse;

import com.calbetra.util.PlatformUtils;
import com.calbetra.forms.FormUtils;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.tooltip.TooltipSpec;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

public class RuleRowPanel2 extends JPanel implements IFTableRow
{
	/**
	 * Indices passed to setCellValue. CELL_EXTRA has no case there and is ignored.
	 */
	public final static int CELL_ICON = 0;
	public final static int CELL_FORM = 1;
	public final static int CELL_FIELD = 2;
	public final static int CELL_RULE = 3;
	public final static int CELL_EXTRA = 4;

	/**
	 * Each component is null until its getter first runs, and each getter creates it only once.
	 */
	private IFLine blackSeparator = null;
	private JTextArea fieldArea = null;
	private JLabel fieldLabel = null;
	private JTextArea formArea = null;
	private JLabel formLabel = null;
	private IFLine graySeparator = null;
	private JTextArea ruleArea = null;
	private IFLine textSeparator = null;
	private JLabel typeIcon = null;

	public RuleRowPanel2()
	{
		initLayout();
	}

	/**
	 * No validation is done, so cells always count as valid.
	 */
	public boolean cellsValid()
	{
		return true;
	}

	public JPopupMenu createPopupMenu(JPopupMenu menu)
	{
		return null;
	}

	public void disconnect()
	{
	}

	private IFLine getBlackSeparator()
	{
		// Unlike the gray and text separators, this one keeps the default foreground.
		if (blackSeparator == null)
		{
			blackSeparator = new IFLine();
			blackSeparator.setName("BlackSeparator");
		}
		return blackSeparator;
	}

	/**
	 * Reports no columns; values are set by index through setCellValue instead.
	 */
	public int getColumnCount()
	{
		return 0;
	}

	private JTextArea getFieldArea()
	{
		// Disabled and read-only so it only displays text. The disabled text colour is set so the
		// text keeps the normal system text colour rather than the greyed disabled look. "Field"
		// is a placeholder until CELL_FIELD is set.
		if (fieldArea == null)
		{
			fieldArea = new JTextArea();
			fieldArea.setName("Field");
			fieldArea.setLineWrap(true);
			fieldArea.setOpaque(false);
			fieldArea.setWrapStyleWord(true);
			fieldArea.setText("Field");
			fieldArea.setColumns(20);
			fieldArea.setDisabledTextColor(SystemColor.textText);
			fieldArea.setEditable(false);
			fieldArea.setEnabled(false);
		}
		return fieldArea;
	}

	private JLabel getFieldLabel()
	{
		if (fieldLabel == null)
		{
			fieldLabel = new JLabel();
			fieldLabel.setName("FieldLabel");
			fieldLabel.setText(FormsMessages.getString("rules.field"));
			// Gray captions set the labels apart from the black or system-coloured values beside
			// them.
			fieldLabel.setForeground(Color.gray);
		}
		return fieldLabel;
	}

	private JTextArea getFormArea()
	{
		// Same setup as the field area, except the disabled text is black.
		if (formArea == null)
		{
			formArea = new JTextArea();
			formArea.setName("Form");
			formArea.setText("Form");
			formArea.setLineWrap(true);
			formArea.setOpaque(false);
			formArea.setWrapStyleWord(true);
			formArea.setColumns(20);
			formArea.setDisabledTextColor(Color.black);
			formArea.setEditable(false);
			formArea.setEnabled(false);
		}
		return formArea;
	}

	private JLabel getFormLabel()
	{
		if (formLabel == null)
		{
			formLabel = new JLabel();
			formLabel.setName("FormLabel");
			formLabel.setText(FormsMessages.getString("rules.form"));
			formLabel.setForeground(Color.gray);
		}
		return formLabel;
	}

	private IFLine getGraySeparator()
	{
		if (graySeparator == null)
		{
			graySeparator = new IFLine();
			graySeparator.setName("GraySeparator");
			graySeparator.setForeground(Color.lightGray);
		}
		return graySeparator;
	}

	/**
	 * Always 0; the row does not track its own position.
	 */
	public int getRowIndex()
	{
		return 0;
	}

	private JTextArea getRuleArea()
	{
		// Starts with no text; CELL_RULE fills it, using a message when the value is null.
		if (ruleArea == null)
		{
			ruleArea = new JTextArea();
			ruleArea.setName("Rule");
			ruleArea.setLineWrap(true);
			ruleArea.setOpaque(false);
			ruleArea.setWrapStyleWord(true);
			ruleArea.setColumns(20);
			ruleArea.setDisabledTextColor(Color.black);
			ruleArea.setEditable(false);
			ruleArea.setEnabled(false);
		}
		return ruleArea;
	}

	private IFLine getTextSeparator()
	{
		if (textSeparator == null)
		{
			textSeparator = new IFLine();
			textSeparator.setName("TextSeparator");
			textSeparator.setForeground(Color.lightGray);
		}
		return textSeparator;
	}

	private JLabel getTypeIcon()
	{
		if (typeIcon == null)
		{
			// A single space gives the label a non-empty preferred size before any icon is set.
			typeIcon = new JLabel();
			typeIcon.setName("TypeIcon");
			typeIcon.setText(" ");
			typeIcon.setHorizontalTextPosition(JLabel.CENTER);
		}
		return typeIcon;
	}

	public void handleDoubleClick(IFTableCell cell)
	{
	}

	private void initLayout()
	{
		this.setName("RuleRowPanel");
		this.setLayout(new GridBagLayout());
		this.setBackground(FormUtils.getFormBackground());

		// Only an initial size; a parent's layout manager may resize the panel.
		this.setSize(580, 120);

		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridy = 0;
		// Spanning three rows keeps the icon beside the names, the text separator and the rule
		// text.
		gridBagConstraints9.gridheight = 3;
		gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints9.insets = new Insets(2, 4, 2, 4);
		this.add(getTypeIcon(), gridBagConstraints9);

		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 1;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints8.insets = new Insets(2, 4, 2, 4);
		this.add(getFormLabel(), gridBagConstraints8);

		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 3;
		gridBagConstraints7.gridy = 0;
		gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints7.insets = new Insets(2, 4, 2, 4);
		this.add(getFieldLabel(), gridBagConstraints7);

		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
		// Both text-area columns have weight 1.0, so extra width is split evenly between form and
		// field names.
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.insets = new Insets(2, 0, 2, 4);
		this.add(getFormArea(), gridBagConstraints3);

		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 4;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.insets = new Insets(2, 0, 2, 4);
		this.add(getFieldArea(), gridBagConstraints4);

		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 1;
		// Spans columns 1 to 5, under every column except the icon's.
		gridBagConstraints5.gridwidth = 5;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.insets = new Insets(0, 4, 0, 6);
		this.add(getTextSeparator(), gridBagConstraints5);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 5;
		// Fills both directions so long rule text can wrap across the full width of the row.
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(1, 4, 2, 4);
		this.add(getRuleArea(), gridBagConstraints);

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 3;
		// Spans columns 0 to 5, so both bottom separators run under the icon too and mark the end
		// of the row.
		gridBagConstraints2.gridwidth = 6;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.insets = new Insets(0, 4, 0, 5);
		this.add(getBlackSeparator(), gridBagConstraints2);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.gridwidth = 6;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 4);
		this.add(getGraySeparator(), gridBagConstraints1);
	}

	public boolean isSelected()
	{
		// Selection is not supported: this always returns false and the selection setters are
		// empty.
		return false;
	}

	public void setCellForeground(int index, Color color)
	{
	}

	public void setSelected(boolean b, boolean fireProperties)
	{
	}

	public void setSelectionMode(int selectionMode)
	{
	}

	public void setCellValue(int index, Object value)
	{
		switch (index)
		{
			case CELL_ICON :
				{
					// Matches the same "info", "warn" and "error" strings used for rule status.
					// Any other value, including null, leaves the previous icon in place.
					if ("info".equals(value))
					{
						getTypeIcon().setIcon(PlatformUtils.getInfoIcon());
					}
					else if ("warn".equals(value))
					{
						getTypeIcon().setIcon(PlatformUtils.getWarningIcon());
					}
					else if ("error".equals(value))
					{
						getTypeIcon().setIcon(PlatformUtils.getErrorIcon());
					}

					break;
				}

			case CELL_FORM :
				{
					// A null value clears the text instead of showing "null".
					getFormArea().setText(value != null ? value.toString() : "");

					break;
				}

			case CELL_FIELD :
				{
					getFieldArea().setText(value != null ? value.toString() : "");

					break;
				}

			case CELL_RULE :
				{
					if (value != null)
					{
						getRuleArea().setText(value.toString());
					}

					else
					{
						// A null rule value is shown as the localized message for the
						// rules.mandatory.empty key.
						getRuleArea().setText(FormsMessages.getString("rules.mandatory.empty"));
					}

					break;
				}

			default :
				{
					break;
				}
		}

	}

	public void setCellReadonly(int index, boolean b)
	{
	}

	public void addCell(int index, IFTableCell cell)
	{
	}

	public void removeCell(int index)
	{
	}

	public void requestFirstCellFocus()
	{
	}

	public void setCellImported(int index, boolean importable)
	{
	}

	public void setCellEnabled(int index, boolean b)
	{
	}

	public void setDirty(boolean dirty)
	{
	}

	public void setRowColor(Color color)
	{
	}

	public void clearMandatory()
	{
	}

	public void setCellMandatory(int index, boolean mandatory)
	{
	}

	public void showCellAsMarked(int index, TooltipSpec tipSpec)
	{
	}

	public void showCellAsUnmarked()
	{
	}

	public int getFocusColumnIndex()
	{
		// -1 means no column has focus.
		return -1;
	}

	public void setFocusColumnIndex(int index)
	{
	}

	public void connect()
	{
	}

	public void handleCellKeyAction(int keyCode)
	{
	}

	public void setCellImportedValue(int cellIndex, Object value)
	{
	}

	public boolean setCellProperty(int index, String propName, Object value)
	{
		// Properties are never applied, which false reports.
		return false;
	}
}
