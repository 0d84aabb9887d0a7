/*
 * Renders one rule as a read-only Swing panel: a severity icon, labelled form and field texts, the
 * rule text below them, and separator lines. The constructor builds the whole layout once through
 * lazily created component getters, and setCellValue later fills those same components by column
 * constant. Most IFTableRow methods are empty or return fixed values, so the row offers no
 * selection, focus, editing or popup menu of its own.
 */
package com.calbetra.forms.analyse;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.marks.CellMark;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.FormUtils;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.IFTableRow;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class RuleRowPanel2 extends JPanel implements IFTableRow
{
    /**
     * Column constants passed to setCellValue; CELL_EXTRA is one past the last filled column, and
     * RuleTableModel2 reports it as its column count.
     */
    public static final int CELL_TYPE = 0;
    public static final int CELL_FORM = 1;
    public static final int CELL_FIELD = 2;
    public static final int CELL_RULE = 3;
    public static final int CELL_EXTRA = 4;

    /**
     * Each component is created on first access by its private getter, so buildLayout and
     * setCellValue work on one shared instance per field.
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
        super();
        buildLayout();
    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#cellsValid()
     */
    public boolean cellsValid()
    {
        // Always valid, since nothing in the row can be edited.
        return true;
    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#clearMandatory()
     */
    public void clearMandatory()
    {

    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#createPopupMenu(javax.swing.JPopupMenu)
     */
    public JPopupMenu createPopupMenu(JPopupMenu menu)
    {
        // Returns null instead of a menu, ignoring the menu passed in.
        return null;
    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#disconnect()
     */
    public void disconnect()
    {

    }

    private IFLine getBlackSeparator()
    {
        if (blackSeparator == null)
        {
            blackSeparator = new IFLine();
            blackSeparator.setName("BlackSeparator"); //$NON-NLS-1$

        }
        return blackSeparator;
    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#getColumnCount()
     */
    public int getColumnCount()
    {

        // Reports no cells, since the row is made of plain components rather than IFTableCell
        // objects, and addCell ignores any cell given.
        return 0;
    }

    private JTextArea getFieldArea()
    {
        if (fieldArea == null)
        {
            fieldArea = new JTextArea();
            fieldArea.setName("Field"); //$NON-NLS-1$
            // Word wrapping within 20 columns sets the preferred width. The area is transparent so
            // the panel background shows, and disabled so it takes no input, with a disabled text
            // color set so the text is not drawn greyed.
            fieldArea.setLineWrap(true);
            fieldArea.setOpaque(false);
            fieldArea.setWrapStyleWord(true);
            // Placeholder text until setCellValue sets CELL_FIELD.
            fieldArea.setText("Field"); //$NON-NLS-1$
            fieldArea.setColumns(20);
            // Uses the system text color, where the form and rule areas use plain black.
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
            fieldLabel.setName("FieldLabel"); //$NON-NLS-1$
            fieldLabel.setText(FormsBundle.getText("rules.field")); //$NON-NLS-1$
            // Gray caption, set apart from the black or system-colored value text beside it.
            fieldLabel.setForeground(Color.gray);

        }
        return fieldLabel;
    }

    private JTextArea getFormArea()
    {
        if (formArea == null)
        {
            formArea = new JTextArea();
            formArea.setName("Form"); //$NON-NLS-1$
            // Placeholder text until setCellValue sets CELL_FORM.
            formArea.setText("Form"); //$NON-NLS-1$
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
            formLabel.setName("FormLabel"); //$NON-NLS-1$
            formLabel.setText(FormsBundle.getText("rules.form")); //$NON-NLS-1$
            formLabel.setForeground(Color.gray);
        }
        return formLabel;
    }

    private IFLine getGraySeparator()
    {
        if (graySeparator == null)
        {
            graySeparator = new IFLine();
            graySeparator.setName("GraySeparator"); //$NON-NLS-1$
            graySeparator.setForeground(Color.lightGray);
        }
        return graySeparator;
    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#getRowIndex()
     */
    public int getRowIndex()
    {

        return 0;
    }

    private JTextArea getRuleArea()
    {
        if (ruleArea == null)
        {
            // Starts empty; setCellValue always sets a text for CELL_RULE, falling back to a
            // bundle message for null.
            ruleArea = new JTextArea();
            ruleArea.setName("Rule"); //$NON-NLS-1$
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
            textSeparator.setName("TextSeparator"); //$NON-NLS-1$
            textSeparator.setForeground(Color.lightGray);
        }
        return textSeparator;
    }

    private JLabel getTypeIcon()
    {
        if (typeIcon == null)
        {
            typeIcon = new JLabel();
            typeIcon.setName("TypeIcon"); //$NON-NLS-1$
            // A single space keeps the label one text line high before an icon is set, and
            // centering places that space over the icon.
            typeIcon.setText(" "); //$NON-NLS-1$
            typeIcon.setHorizontalTextPosition(SwingConstants.CENTER);
        }
        return typeIcon;
    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#handleDoubleClick(com.calbetra.swing.table.IFTableCell)
     */
    public void handleDoubleClick(IFTableCell cell)
    {

    }

    /**
     * Five grid rows. Row 0 holds the icon, form label, form area, field label and field area in
     * columns 0 to 4. Rows 1 and 2 hold the text separator and the rule area across columns 1 to
     * 5. Rows 3 and 4 hold the black and gray separators across columns 0 to 5.
     */
    private void buildLayout()
    {
        setName("RuleRowPanel"); //$NON-NLS-1$
        GridBagLayout layout = new GridBagLayout();
        setLayout(layout);
        setBackground(FormUtils.getFormBackground());
        // Initial panel size before a parent lays it out.
        setSize(580, 120);
        GridBagConstraints constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        // The icon spans rows 0 to 2, so the text separator and rule text start to its right in
        // column 1.
        constraint.gridheight = 3;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.insets = new Insets(2, 4, 2, 4);
        add(getTypeIcon(), constraint);
        GridBagConstraints constraint3 = new GridBagConstraints();
        constraint3.gridx = 1;
        constraint3.gridy = 0;
        constraint3.anchor = GridBagConstraints.NORTHWEST;
        constraint3.insets = new Insets(2, 4, 2, 4);
        add(getFormLabel(), constraint3);
        GridBagConstraints constraint4 = new GridBagConstraints();
        constraint4.gridx = 3;
        constraint4.gridy = 0;
        constraint4.anchor = GridBagConstraints.NORTHWEST;
        constraint4.insets = new Insets(2, 4, 2, 4);
        add(getFieldLabel(), constraint4);
        GridBagConstraints constraint5 = new GridBagConstraints();
        constraint5.gridx = 2;
        constraint5.gridy = 0;
        constraint5.fill = GridBagConstraints.HORIZONTAL;
        constraint5.anchor = GridBagConstraints.NORTHWEST;
        // Form and field areas both have weight 1.0, so extra width is split evenly between them
        // while the labels keep their preferred width.
        constraint5.weightx = 1.0;
        constraint5.insets = new Insets(2, 0, 2, 4);
        add(getFormArea(), constraint5);
        GridBagConstraints constraint6 = new GridBagConstraints();
        constraint6.gridx = 4;
        constraint6.gridy = 0;
        constraint6.fill = GridBagConstraints.HORIZONTAL;
        constraint6.anchor = GridBagConstraints.NORTHWEST;
        constraint6.weightx = 1.0;
        constraint6.insets = new Insets(2, 0, 2, 4);
        add(getFieldArea(), constraint6);
        GridBagConstraints constraint7 = new GridBagConstraints();
        constraint7.gridx = 1;
        constraint7.gridy = 1;
        constraint7.gridwidth = 5;
        constraint7.fill = GridBagConstraints.HORIZONTAL;
        constraint7.insets = new Insets(0, 4, 0, 6);
        add(getTextSeparator(), constraint7);
        GridBagConstraints constraint8 = new GridBagConstraints();
        constraint8.gridx = 1;
        constraint8.gridy = 2;
        constraint8.gridwidth = 5;
        // The rule text fills its cell in both directions and stretches with the panel width.
        constraint8.fill = GridBagConstraints.BOTH;
        constraint8.weightx = 1.0;
        constraint8.insets = new Insets(1, 4, 2, 4);
        add(getRuleArea(), constraint8);
        GridBagConstraints constraint9 = new GridBagConstraints();
        constraint9.gridx = 0;
        constraint9.gridy = 3;
        constraint9.gridwidth = 6;
        constraint9.fill = GridBagConstraints.HORIZONTAL;
        constraint9.insets = new Insets(0, 4, 0, 5);
        // The two bottom lines span every column, the icon column included, drawing a full-width
        // rule under the row.
        add(getBlackSeparator(), constraint9);
        GridBagConstraints constraint10 = new GridBagConstraints();
        constraint10.gridx = 0;
        constraint10.gridy = 4;
        constraint10.gridwidth = 6;
        constraint10.fill = GridBagConstraints.HORIZONTAL;
        constraint10.insets = new Insets(0, 5, 0, 4);
        add(getGraySeparator(), constraint10);
    }

    public void connect()
    {

    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#getFocusColumnIndex()
     */
    public int getFocusColumnIndex()
    {
        // Reports -1, a value outside any column index.
        return -1;
    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#handleCellKeyAction(int)
     */
    public void handleCellKeyAction(int index)
    {

    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#isSelected()
     */
    public boolean isSelected()
    {
        return false;
    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#setCellForeground(int,
     * java.awt.Color)
     */
    public void setCellForeground(int index, Color color)
    {

    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#setSelected(boolean, boolean)
     */
    public void setSelected(boolean flag, boolean flag1)
    {

    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#setSelectionMode(int)
     */
    public void setSelectionMode(int index)
    {

    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#setCellValue(int,
     * java.lang.Object)
     */
    public void setCellValue(int col, Object value)
    {
        // CELL_TYPE picks the icon from the strings info, warn and error; any other value, null
        // included, leaves the current icon in place.
        switch (col) {
        case CELL_TYPE:
        {

            if ("info".equals(value))
            {
                getTypeIcon().setIcon(PlatformUtils.getInformationIcon());

            }
            else if ("warn".equals(value))
            {
                getTypeIcon().setIcon(PlatformUtils.getWarningIcon());
            }
            else if ("error".equals(value))
            {
                getTypeIcon().setIcon(PlatformUtils.getErrorIcon());
            }
        }
            break;
        case CELL_FORM:
        {
            // A null form or field value shows as empty text, anything else through toString.
            String mark = ""; //$NON-NLS-1$
            if (value != null)
            {
                mark = value.toString();
            }
            getFormArea().setText(mark);
        }
            break;
        case CELL_FIELD:
        {
            String mark = ""; //$NON-NLS-1$
            if (value != null)
            {
                mark = value.toString();
            }
            getFieldArea().setText(mark);
        }

            break;
        case CELL_RULE:
        {
            // A null rule text is replaced by the localized text under rules.mandatory.empty, so
            // this case always sets the rule area's text.
            if (value != null)
            {
                getRuleArea().setText(value.toString());
            }
            else
            {
                getRuleArea().setText(
                        FormsBundle.getText("rules.mandatory.empty")); //$NON-NLS-1$
            }
        }

        // CELL_EXTRA and any other column are ignored.
        default:
            break;
        }
    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#setCellReadonly(int, boolean)
     */
    public void setCellReadonly(int arg0, boolean arg1)
    {

    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#addCell(int,
     * com.calbetra.swing.table.IFTableCell)
     */
    public void addCell(int arg0, IFTableCell arg1)
    {

    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#removeCell(int)
     */
    public void removeCell(int index)
    {

    }

    public void requestFirstCellFocus()
    {

    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#setCellImported(int, boolean)
     */
    public void setCellImported(int arg0, boolean arg1)
    {

    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#setCellEnabled(int, boolean)
     */
    public void setCellEnabled(int arg0, boolean arg1)
    {

    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#setDirty(boolean)
     */
    public void setDirty(boolean arg0)
    {

    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#setRowColor(java.awt.Color)
     */
    public void setRowColor(Color arg0)
    {

    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#setCellMandatory(int, boolean)
     */
    public void setCellMandatory(int arg0, boolean arg1)
    {

    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#showCellAsMarked(int,
     * com.calbetra.marks.CellMark)
     */
    public void showCellAsMarked(int arg0, CellMark arg1)
    {

    }

    /**
     * @see com.calbetra.swing.table.IFTableRow#showCellAsUnmarked()
     */
    public void showCellAsUnmarked()
    {

    }

    public void setFocusColumnIndex(int arg0)
    {

    }

}
