/*
 * Draws one entry of a rules list as a read-only IFTable row. It shows an optional rule id field,
 * a type icon, the form text and the rule text, with separator lines in between. setCellValue
 * fills the four parts by cell index. Most other IFTableRow methods do nothing or return fixed
 * values, because the row cannot be edited or selected. Mouse presses on the panel ask the table's
 * selection handler to select the row, and double clicks are reported to the table through
 * rowDoubleClicked. The three type icons are static, so every panel shares them, and they are
 * loaded once by the first initLayout call.
 */
package com.calbetra.forms.analyse;

import com.calbetra.forms.FormUtils;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.IFTable;
import com.calbetra.util.AppFonts;
import com.calbetra.util.AppSettings;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RuleRowPanel extends JPanel implements IFTableRow, MouseListener
{
    /**
     * Cell indexes understood by setCellValue. CELL_LAST equals CELL_RULE_TEXT, which is 3.
     */
    public static final int CELL_RULE_ID = 0;
    public static final int CELL_TYPE_ICON = 1;
    public static final int CELL_FORM_TEXT = 2;
    public static final int CELL_RULE_TEXT = 3;
    public static final int CELL_LAST = CELL_RULE_TEXT;


    /**
     * Shared by all instances. They stay null until the first panel is laid out.
     */
    private static ImageIcon INFO_ICON;
    private static ImageIcon WARN_ICON;
    private static ImageIcon ERROR_ICON;

    /**
     * Null when the no-argument constructor is used. Each mouse handler checks for null before
     * calling it.
     */
    private IFTable tableHandler;
    private IFLine blackSeparator = null;
    private JTextArea formText = null;
    private IFLine graySeparator = null;
    private JTextArea ruleText = null;
    private IFLine textSeparator = null;
    private JTextField ruleField = null;
    private JLabel typeIcon = null;

    /**
     * Controls whether the rule id field is shown. It defaults to false.
     */
    private boolean fieldVisible = false;

    public RuleRowPanel()
    {
        initLayout();
    }

    public RuleRowPanel(IFTable table)
    {
        this.tableHandler = table;
        initLayout();
    }

    /**
     * fieldVisible is set before initLayout, so the initial visibility of the id field follows
     * showField.
     */
    public RuleRowPanel(IFTable table, boolean showField)
    {
        this.tableHandler = table;
        fieldVisible = showField;
        initLayout();
    }

    /**
     * Acts only when the value actually changes. The id field's visibility is updated in place.
     */
    public void setFieldVisible(boolean value)
    {
        if (fieldVisible != value)
        {
            fieldVisible = value;
            getRuleField().setVisible(fieldVisible);
        }
    }

    /**
     * The row holds only display text, so there is never anything to reject.
     */
    public boolean cellsValid()
    {
        return true;
    }

    /**
     * Nothing to release, because the row keeps no listeners on a model.
     */
    public void disconnect()
    {
    }

    private IFLine getBlackSeparator()
    {
        if (blackSeparator == null)
        {
            blackSeparator = new IFLine();
            blackSeparator.setName("BlackSeparator");
        }
        return blackSeparator;
    }

    /**
     * Returns CELL_LAST, which is the highest cell index (3).
     */
    public int getColumnCount()
    {
        return CELL_LAST;
    }

    /**
     * The area is disabled and not editable. Its disabled text colour is set to the normal text
     * colour, so the text does not appear greyed. It shows "Form" until a value is set.
     */
    private JTextArea getFormText()
    {
        if (formText == null)
        {
            formText = new JTextArea();
            formText.setName("Form");
            formText.setText("Form");
            formText.setLineWrap(true);
            formText.setOpaque(false);
            formText.setWrapStyleWord(true);
            formText.setColumns(20);
            formText.setDisabledTextColor(SystemColor.textText);
            formText.setEditable(false);
            formText.setEnabled(false);
        }
        return formText;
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
     * @return int
     */
    public int getRowIndex()
    {
        // The row does not track its own position and always reports 0.
        return 0;
    }

    /**
     * Same set-up as the form text area, but it starts empty.
     */
    private JTextArea getRuleText()
    {
        if (ruleText == null)
        {
            ruleText = new JTextArea();
            ruleText.setName("Rule");
            ruleText.setLineWrap(true);
            ruleText.setOpaque(false);
            ruleText.setWrapStyleWord(true);
            ruleText.setColumns(20);
            ruleText.setDisabledTextColor(SystemColor.textText);
            ruleText.setEditable(false);
            ruleText.setEnabled(false);
        }
        return ruleText;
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

    /**
     * A borderless, read-only, two-column field with centred text. It is hidden unless
     * fieldVisible is true.
     */
    private JTextField getRuleField()
    {
        if (ruleField == null)
        {
            ruleField = new JTextField();
            ruleField.setName("Rule");
            ruleField.setOpaque(false);
            ruleField.setEditable(false);
            ruleField.setBorder(null);
            ruleField.setColumns(2);
            ruleField.setHorizontalAlignment(SwingConstants.CENTER);
        }
        return ruleField;
    }

    /**
     * The blank text keeps the label from being empty while no icon has been set.
     */
    private JLabel getTypeIcon()
    {
        if (typeIcon == null)
        {
            typeIcon = new JLabel();
            typeIcon.setName("TypeIcon");
            typeIcon.setText(" ");
            typeIcon.setHorizontalTextPosition(SwingConstants.CENTER);
        }
        return typeIcon;
    }

    /**
     * Does nothing. Double clicks reach the table through rowDoubleClicked in the mouse handlers.
     */
    public void handleDoubleClick(IFTableCell lastCell)
    {
    }

    /**
     * Grid layout: column 0 holds the id field and column 1 the icon, each spanning rows 0 to 2.
     * Column 2 stacks the form text, a separator and the rule text. Rows 3 and 4 hold the black
     * and grey lines across columns 1 and 2. Only the two text areas have horizontal weight, so
     * they take up any extra width.
     */
    private void initLayout()
    {
        setName("RuleRowPanel");
        setLayout(new GridBagLayout());
        setBackground(FormUtils.getFormBackground());
        setSize(580, 120);

        GridBagConstraints constraintsRuleField = new GridBagConstraints();
        constraintsRuleField.gridx = 0;
        constraintsRuleField.gridy = 0;
        constraintsRuleField.gridheight = 3;
        constraintsRuleField.anchor = GridBagConstraints.NORTHEAST;
        constraintsRuleField.insets = new Insets(2,2,2,0);
        add(getRuleField(), constraintsRuleField);
        
        GridBagConstraints constraintsTypeIcon = new GridBagConstraints();
        constraintsTypeIcon.gridx = 1;
        constraintsTypeIcon.gridy = 0;
        constraintsTypeIcon.gridheight = 3;
        constraintsTypeIcon.anchor = GridBagConstraints.NORTHWEST;
        constraintsTypeIcon.insets = new Insets(2,4,2,4);
        add(getTypeIcon(), constraintsTypeIcon);
        
        GridBagConstraints constraintsFormText = new GridBagConstraints();
        constraintsFormText.gridx = 2;
        constraintsFormText.gridy = 0;
        constraintsFormText.fill = GridBagConstraints.HORIZONTAL;
        constraintsFormText.anchor = GridBagConstraints.NORTHWEST;
        constraintsFormText.weightx = 1.0;
        constraintsFormText.insets = new java.awt.Insets(2, 4, 2, 4);

        GridBagConstraints constraintsTextSeparator = new GridBagConstraints();
        constraintsTextSeparator.gridx = 2;
        constraintsTextSeparator.gridy = 1;
        constraintsTextSeparator.gridwidth = 1;
        constraintsTextSeparator.fill = GridBagConstraints.HORIZONTAL;
        constraintsTextSeparator.insets = new java.awt.Insets(0, 4, 0, 6);

        GridBagConstraints constraintsRuleText = new GridBagConstraints();
        constraintsRuleText.gridx = 2;
        constraintsRuleText.gridy = 2;
        constraintsRuleText.gridwidth = 1;
        constraintsRuleText.fill = GridBagConstraints.BOTH;
        constraintsRuleText.weightx = 1.0;
        constraintsRuleText.insets = new java.awt.Insets(1, 4, 2, 4);

        GridBagConstraints constraintsBlackSeparator = new GridBagConstraints();
        constraintsBlackSeparator.gridx = 1;
        constraintsBlackSeparator.gridy = 3;
        constraintsBlackSeparator.gridwidth = 2;
        constraintsBlackSeparator.fill = GridBagConstraints.HORIZONTAL;
        constraintsBlackSeparator.insets = new java.awt.Insets(0, 4, 0, 5);

        GridBagConstraints constraintsGraySeparator = new GridBagConstraints();
        constraintsGraySeparator.gridx = 1;
        constraintsGraySeparator.gridy = 4;
        constraintsGraySeparator.gridwidth = 2;
        constraintsGraySeparator.fill = GridBagConstraints.HORIZONTAL;
        constraintsGraySeparator.insets = new java.awt.Insets(0, 5, 0, 4);

        add(getFormText(), constraintsFormText);
        add(getTextSeparator(), constraintsTextSeparator);
        add(getRuleText(), constraintsRuleText);
        add(getBlackSeparator(), constraintsBlackSeparator);
        add(getGraySeparator(), constraintsGraySeparator);
        // Re-adding a component that is already a child makes AWT remove it first, so the panel
        // still holds one id field, now last in child order.
        add(getRuleField(), constraintsRuleField);
        // Lets processMouseEvent receive the panel's own mouse events even if no listener is
        // registered on it.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        // The text areas get their own mouse events, so this panel listens to them. Only
        // mouseClicked reacts.
        getFormText().addMouseListener(this);
        getRuleText().addMouseListener(this);

        // Each icon is loaded only while its static field is still null, so later panels reuse the
        // first images.
        if (INFO_ICON == null)
        {
            INFO_ICON = new ImageIcon(getClass().getResource(AppSettings.getImagePath("information2", 1, false)));
        }
        if (WARN_ICON == null)
        {
            WARN_ICON = new ImageIcon(getClass().getResource(AppSettings.getImagePath("warning", 1, false)));
        }
        if (ERROR_ICON == null)
        {
            ERROR_ICON = new ImageIcon(getClass().getResource(AppSettings.getImagePath("forbidden", 1, false)));
        }
        // Applies the visibility set by the constructor after the field has been created.
        getRuleField().setVisible(fieldVisible);
        getRuleField().setFont(AppFonts.getDefaultFont());
    }

    /**
     * @return boolean
     */
    public boolean isSelected()
    {
        // The row never reports itself as selected.
        return false;
    }

    /**
     * @param index int
     * @param color java.awt.Color
     */
    public void setCellForeground(int index, Color color)
    {
    }

    /**
     * @param selected boolean
     * @param focus boolean
     */
    public void setSelected(boolean selected, boolean focus)
    {
    }

    /**
     * @param mode int
     */
    public void setSelectionMode(int mode)
    {
    }

    /**
     * @param index int
     * @param value java.lang.Object
     */
    public void setCellValue(int index, Object value)
    {
        // Null values become empty text. The type cell sets an icon only for "info", "warn" or
        // "error", and any other value keeps the previous icon. Unknown indexes are ignored.
        switch (index)
        {
        case CELL_RULE_ID:
            getRuleField().setText(value != null ? value.toString() : "");
            break;
        case CELL_TYPE_ICON:
            if ("info".equals(value))
            {
                getTypeIcon().setIcon(INFO_ICON);
            }
            else if ("warn".equals(value))
            {
                getTypeIcon().setIcon(WARN_ICON);
            }
            else if ("error".equals(value))
            {
                getTypeIcon().setIcon(ERROR_ICON);
            }
            break;
        case CELL_FORM_TEXT:
            getFormText().setText(value != null ? value.toString() : "");
            break;
        case CELL_RULE_TEXT:
            getRuleText().setText(value != null ? value.toString() : "");
            break;
        }
    }

    /**
     * @param index int
     * @param flag boolean
     */
    public void setCellReadonly(int index, boolean flag)
    {
    }

    public void addCell(int index, IFTableCell cell)
    {
    }

    /**
     * The superclass dispatches to listeners first, and an event they consume, or any event while
     * the panel is disabled, stops here. A popup trigger is checked before press and release.
     * Because createPopupMenu returns null, a trigger event neither shows a menu nor selects the
     * row. A plain press selects the row, and a release with a click count of 2 reports a double
     * click.
     */
    @Override
    public void processMouseEvent(MouseEvent e)
    {
        super.processMouseEvent(e);

        if (e.isConsumed() || !isEnabled())
        {
            return;
        }
        if (e.isPopupTrigger())
        {
            JPopupMenu menu = createPopupMenu(null);
            if (menu != null)
            {
                if (tableHandler != null && tableHandler.getSelectionHandler() != null)
                {
                    tableHandler.getSelectionHandler().selectRow(this, false, false);
                }
                menu.show(this, e.getX(), e.getY());
            }
        }
        else if (e.getID() == MouseEvent.MOUSE_RELEASED)
        {
            if (e.getClickCount() == 2 && tableHandler != null)
            {
                tableHandler.rowDoubleClicked(this);
            }
        }
        else if (e.getID() == MouseEvent.MOUSE_PRESSED)
        {
            if (tableHandler != null && tableHandler.getSelectionHandler() != null)
            {
                tableHandler.getSelectionHandler().selectRow(this, false, false);
            }
        }
    }

    /**
     * @param index int
     */
    public void removeCell(int index)
    {
    }

    public void requestFirstCellFocus()
    {
    }

    /**
     * @param index int
     * @param flag boolean
     */
    public void setCellImported(int index, boolean flag)
    {
    }

    /**
     * @param index int
     * @param flag boolean
     */
    public void setCellEnabled(int index, boolean flag)
    {
    }

    /**
     * @param dirty boolean
     */
    public void setDirty(boolean dirty)
    {
    }

    /**
     * @param color java.awt.Color
     */
    public void setRowColor(Color color)
    {
    }

    /**
     * Always null, so the popup branch in processMouseEvent never shows a menu.
     */
    public JPopupMenu createPopupMenu(JPopupMenu menu)
    {
        return null;
    }

    public void clearMandatory()
    {
    }

    /**
     * @param index int
     * @param flag boolean
     */
    public void setCellMandatory(int index, boolean flag)
    {
    }

    /**
     * @param request com.calbetra.request.TooltipSpec
     */
    public void showCellAsMarked(int tableCol, TooltipSpec request)
    {
    }

    public void showCellAsUnmarked()
    {
    }

    /**
     * Handles clicks forwarded from the text areas. A double click there is reported to the table,
     * but a click on a text area does not select the row.
     */
    public void mouseClicked(MouseEvent mevent)
    {
        if (mevent.getClickCount() == 2 && tableHandler != null)
        {
            tableHandler.rowDoubleClicked(this);
        }
    }

    public void mousePressed(MouseEvent mevent)
    {
    }

    public void mouseReleased(MouseEvent mevent)
    {
    }

    public void mouseEntered(MouseEvent mevent)
    {
    }

    public void mouseExited(MouseEvent mevent)
    {
    }

    /**
     * Gets the focusColumnIndex.
     * @return The focusColumnIndex value.
     */
    public int getFocusColumnIndex()
    {
        // The row has no focusable column, so -1 is returned.
        return -1;
    }

    public void setFocusColumnIndex(int focusColumnIndex)
    {
    }

    public void connect()
    {
    }

    public void handleCellKeyAction(int aDirection)
    {
    }

    public void setCellImportedValue(int aTableColIdx, Object aValue)
    {

    }

    /**
     * No cell properties are supported, so every request returns false.
     */
    public boolean setCellProperty(int index, String aName, Object aValue)
    {
        return false;
    }
}
