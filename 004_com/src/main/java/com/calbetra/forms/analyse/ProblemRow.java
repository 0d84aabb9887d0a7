/*
 * Renders one validation problem as a selectable table row: a severity icon on the left, and a
 * word-wrapped title and message text on the right, with thin separator lines. The owning table
 * pushes values in through setColumnValue, which maps a validation level to one of three shared
 * icons and strips HTML tags from the title and text. When a table with a row selector is
 * attached, mouse presses and focus gains select the row through that selector, and double clicks
 * ask the table to open it. Selection state comes back through setSelected, and most other row
 * callbacks are empty because the row holds no editable data.
 */
package com.calbetra.forms.analyse;

import com.calbetra.util.ActionScope;
import com.calbetra.util.Platform;
import com.calbetra.fk.api.data.DataSchema;
import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.fk.api.validation.Validation;
import com.calbetra.fk.api.validation.ValidationLevel;
import com.calbetra.forms.layout.swing.FormDefaults;
import com.calbetra.messages.Messages2;
import com.calbetra.model.validation.ValidationResult;
import com.calbetra.swing.FocusLink;
import com.calbetra.swing.RowComponent;
import com.calbetra.swing.SeparatorLine;
import com.calbetra.swing.table.RowTable;
import com.calbetra.swing.table.TableEvent;
import com.calbetra.swing.table.ActionTable.TableRow;
import com.calbetra.render.PageRenderer;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Map;

import javax.accessibility.AccessibleContext;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Table row showing a single problem with a severity icon, a title and a text.
 */
public class ProblemRow extends JPanel implements TableRow, MouseListener, FocusListener, RowComponent, PageRenderer {
    private static final long serialVersionUID = 6339947778469509780L;

    /**
     * Column indexes understood by setColumnValue; any other index is ignored there.
     */
    public static final int ICON_COLUMN = 0;

    public static final int TITLE_COLUMN = 1;

    public static final int TEXT_COLUMN = 2;

    /**
     * Returned by getColumnCount and equal to the number of column indexes above.
     */
    public static final int COLUMN_COUNT = 3;

    /**
     * Shared by every row and loaded by the first row whose initComponents finds them null;
     * setColumnValue only assigns these instances, so all rows show the same icon objects.
     */
    private static ImageIcon infoIcon, warningIcon, errorIcon;

    /**
     * Null when built with the default constructor; then getRowIndex returns -1 and the mouse,
     * selection and opening paths do nothing.
     */
    private RowTable table;

    private SeparatorLine spacerAbove = null;

    private JTextArea titleArea = null;

    private SeparatorLine spacerBelow = null;

    private JTextArea textArea = null;

    private SeparatorLine spacerMiddle = null;

    private JLabel iconLabel = null;

    /**
     * Changed only in setSelected; focusGained and mouseClicked read it so an already selected row
     * is not selected again.
     */
    private boolean selected;

    /**
     * default constructor
     */
    public ProblemRow() {
        // No table is stored and no focus listener is registered, so focusGained never runs for
        // rows made this way.
        initComponents();
    }

    /**
     * @param table
     *            The table that the row belongs to.
     */
    public ProblemRow(RowTable table) {
        super();
        this.table = table;
        // The table is stored before the components are built, and the focus listener is added
        // last so a later focus gain routes the row through the table's row selector.
        initComponents();
        addFocusListener(this);
    }

    /**
     * {@inheritDoc}
     */
    public void clearRow() {
    }

    /**
     * {@inheritDoc}
     */
    public JPopupMenu createPopupMenu(JPopupMenu result) {
        // Returns no menu, so the popup branch of processMouseEvent shows nothing unless a
        // subclass returns one.
        return null;
    }

    /**
     * It's a row. Can be selected.
     */
    public boolean isSelectable() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public void onDeselect() {
    }

    /**
     * lazily created separator line
     * 
     * @return spacerAbove if present, a new instance otherwise
     */
    private SeparatorLine getSpacerAbove() {
        if (spacerAbove == null) {
            // Unlike the middle and lower separators, this one keeps its default foreground.
            spacerAbove = new SeparatorLine();
        }

        return spacerAbove;
    }

    /**
     * {@inheritDoc}
     */
    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    /**
     * returns the titleArea if present and a new instance of JTextArea
     * otherwise
     * 
     * @return titleArea
     */
    private JTextArea getTitleArea() {
        if (titleArea == null) {
            titleArea = new JTextArea();
            // Placeholder text shown until setColumnValue fills the title column.
            titleArea.setText("Form"); //$NON-NLS-1$
            titleArea.setLineWrap(true);
            titleArea.setOpaque(false);
            titleArea.setWrapStyleWord(true);

            titleArea.setColumns(20);
            // Disabled text areas paint with the disabled text color, so setting it to the system
            // text color keeps this disabled area as readable as normal text.
            titleArea.setDisabledTextColor(SystemColor.textText);
            titleArea.setEditable(false);
            titleArea.setEnabled(false);
        }

        return titleArea;
    }

    /**
     * lazily created light gray separator line
     * 
     * @return spacerBelow if present, a new instance otherwise
     */
    private SeparatorLine getSpacerBelow() {
        if (spacerBelow == null) {
            spacerBelow = new SeparatorLine();
            spacerBelow.setForeground(Color.lightGray);
        }

        return spacerBelow;
    }

    /**
     * {@inheritDoc}
     */
    public int getRowIndex() {
        if (table != null) {
            // Position as reported by the table's indexOf; the -1 without a table becomes 0 in the
            // accessible name.
            return table.indexOf(this);
        }

        return -1;
    }

    public int getSelectedIndex() {
        return -1;
    }

    /**
     * returns the textArea if present and a new instance of JTextArea otherwise
     * 
     * @return textArea
     */
    private JTextArea getTextArea() {
        if (textArea == null) {
            // Set up like the title area but without placeholder text, so it stays empty until the
            // text column is set.
            textArea = new JTextArea();
            textArea.setLineWrap(true);
            textArea.setOpaque(false);
            textArea.setWrapStyleWord(true);
            textArea.setColumns(20);
            textArea.setDisabledTextColor(SystemColor.textText);
            textArea.setEditable(false);
            textArea.setEnabled(false);
        }

        return textArea;
    }

    /**
     * light gray separator line between the problem title and text
     * 
     * @return spacerMiddle if present, a new instance otherwise
     */
    private SeparatorLine getSpacerMiddle() {
        if (spacerMiddle == null) {
            spacerMiddle = new SeparatorLine();
            spacerMiddle.setForeground(Color.lightGray);
        }

        return spacerMiddle;
    }

    /**
     * label showing the severity icon of the problem
     * 
     * @return iconLabel if present and a new instance of JLabel otherwise
     */
    private JLabel getIconLabel() {
        if (iconLabel == null) {
            iconLabel = new JLabel();
            // The one-space text with horizontal text position CENTER sits over the middle of the
            // icon rather than beside it once setColumnValue assigns an icon.
            iconLabel.setText(" "); //$NON-NLS-1$
            iconLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        }

        return iconLabel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rowIndexChanged(int rowIndex) {
    }

    /**
     * {@inheritDoc}
     */
    public void onColumnChanged(int columnIndex, TableEvent event) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRowRefresh() {
    }

    /**
     * {@inheritDoc}
     */
    public void onTableChanged(TableEvent event) {
    }

    /**
     * initializes the JPanel with the icon label, the title and text areas and
     * the separator lines
     */
    private void initComponents() {
        // Column 0 holds the icon across rows 0 to 2; column 1 stacks the title in row 0, the
        // middle separator in row 1 and the text in row 2; rows 3 and 4 carry two separators
        // spanning both columns.
        setLayout(new GridBagLayout());

        setBackground(FormDefaults.getFallbackCellBackground());
        setSize(580, 120);
        // Focusable so the requestFocus in mouseClicked can give the row focus and trigger
        // focusGained.
        setFocusable(true);

        GridBagConstraints labelConstraints = new GridBagConstraints();

        labelConstraints.gridx = 0;
        labelConstraints.gridy = 0;
        // Spanning three rows keeps the icon beside the title, middle line and text, anchored to
        // the top left.
        labelConstraints.gridheight = 3;
        labelConstraints.anchor = GridBagConstraints.NORTHWEST;
        labelConstraints.insets = new Insets(2, 4, 2, 4);

        add(getIconLabel(), labelConstraints);

        GridBagConstraints titleConstraints = new GridBagConstraints();

        titleConstraints.gridx = 1;
        titleConstraints.gridy = 0;
        titleConstraints.fill = GridBagConstraints.HORIZONTAL;
        titleConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Title and text both take weightx 1.0, so column 1 takes all extra width while column 0
        // stays as wide as the icon.
        titleConstraints.weightx = 1.0;
        titleConstraints.insets = new Insets(2, 4, 2, 4);

        GridBagConstraints middleConstraints = new GridBagConstraints();

        middleConstraints.gridx = 1;
        middleConstraints.gridy = 1;
        middleConstraints.gridwidth = 1;
        middleConstraints.fill = GridBagConstraints.HORIZONTAL;
        middleConstraints.insets = new Insets(0, 4, 0, 6);

        GridBagConstraints textConstraints = new GridBagConstraints();

        textConstraints.gridx = 1;
        textConstraints.gridy = 2;
        textConstraints.gridwidth = 1;
        // Only the text fills in both directions; no constraint sets weighty, so extra height goes
        // to no row and GridBagLayout centres the grid vertically.
        textConstraints.fill = GridBagConstraints.BOTH;
        textConstraints.weightx = 1.0;
        textConstraints.insets = new Insets(1, 4, 2, 4);

        GridBagConstraints spacerAboveConstraints = new GridBagConstraints();

        spacerAboveConstraints.gridx = 0;
        // spacerAbove sits in row 3 below the text, and spacerBelow in row 4 under it, both
        // spanning the two columns.
        spacerAboveConstraints.gridy = 3;
        spacerAboveConstraints.gridwidth = 2;
        spacerAboveConstraints.fill = GridBagConstraints.HORIZONTAL;
        spacerAboveConstraints.insets = new Insets(0, 4, 0, 5);

        GridBagConstraints spacerBelowConstraints = new GridBagConstraints();

        spacerBelowConstraints.gridx = 0;
        spacerBelowConstraints.gridy = 4;
        spacerBelowConstraints.gridwidth = 2;
        spacerBelowConstraints.fill = GridBagConstraints.HORIZONTAL;
        spacerBelowConstraints.insets = new Insets(0, 5, 0, 4);

        // GridBagLayout places each child by its gridx and gridy, so the order of these add calls
        // does not decide positions.
        add(getTitleArea(), titleConstraints);
        add(getSpacerMiddle(), middleConstraints);
        add(getTextArea(), textConstraints);
        add(getSpacerAbove(), spacerAboveConstraints);
        add(getSpacerBelow(), spacerBelowConstraints);

        // Enabling mouse events makes processMouseEvent run for the panel itself even though no
        // mouse listener is added to the panel.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        // The icon label and both text areas report their clicks to mouseClicked through this
        // listener.
        getIconLabel().addMouseListener(this);
        getTitleArea().addMouseListener(this);
        getTextArea().addMouseListener(this);

        // load all icons
        if (infoIcon == null) {
            // Each icon is looked up relative to this class through Platform.getIconPath and
            // stored in its static field, so later rows reuse it.
            infoIcon = new ImageIcon(this.getClass().getResource(Platform.getIconPath("information2", 1, false))); //$NON-NLS-1$
        }

        if (warningIcon == null) {
            warningIcon = new ImageIcon(this.getClass().getResource(Platform.getIconPath("warning", 1, false))); //$NON-NLS-1$
        }

        if (errorIcon == null) {
            errorIcon = new ImageIcon(this.getClass().getResource(Platform.getIconPath("forbidden", 1, false))); //$NON-NLS-1$
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * {@inheritDoc}
     */
    public void onRowRemoved(int rowIndex) {
    }

    /**
     * {@inheritDoc}
     */
    public void onSelectionChanged() {
    }

    /**
     * {@inheritDoc}
     */
    public void onUpdate() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void processMouseEvent(MouseEvent e) {
        // The superclass call first hands the event to registered listeners; if one consumes it,
        // or the row is disabled, the row's own handling below is skipped.
        super.processMouseEvent(e);

        if (!e.isConsumed() && isEnabled()) {
            // Popup triggers are checked first, so an event that is the platform's popup trigger
            // never reaches the select or open branches below.
            if (e.isPopupTrigger()) {
                JPopupMenu menu = createPopupMenu(null);

                if (menu != null) {
                    if (table != null && table.getRowSelector() != null) {
                        // The row is selected before the menu is shown at the click point.
                        table.getRowSelector().select(this, false, false);
                    }
                    menu.show(this, e.getX(), e.getY());
                }

            } else {
                // Opening happens on the release whose click count is 2, that is the second
                // release of a double click.
                if (e.getID() == MouseEvent.MOUSE_RELEASED) {
                    if (e.getClickCount() == 2 && table != null) {
                        table.openRow(this);
                    }

                } else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                    // Every press on the panel selects the row, even when already selected;
                    // focusGained passes true as the third argument where this passes false.
                    if (table != null && table.getRowSelector() != null) {
                        table.getRowSelector().select(this, false, false);
                    }
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setColumnValue(int columnIndex, Object aValue) {
        switch (columnIndex) {
            case ICON_COLUMN:
                if (aValue != null) {
                    // The value must be a ValidationLevel, and its ordinal is compared with
                    // ordinals of ValidationResult.Severity constants, so the two enums must list
                    // matching levels at the same positions.
                    int ordinal = ((ValidationLevel) aValue).ordinal();

                    // For example, a level whose ordinal equals that of Severity.ERROR or
                    // DIALOG_ERROR gets the error icon and the error tooltip.
                    if (ordinal == ValidationResult.Severity.ERROR.ordinal()
                            || ordinal == ValidationResult.Severity.DIALOG_ERROR.ordinal()) {
                        // show error icon
                        getIconLabel().setIcon(errorIcon);
                        // The tooltip is looked up for the row's locale and is read back as the
                        // first part of the accessible description.
                        getIconLabel().setToolTipText(Messages2.getString(getLocale(), "problemlist.error.tooltip")); //$NON-NLS-1$
                    } else if (ordinal == ValidationResult.Severity.INFO.ordinal()
                            || ordinal == ValidationResult.Severity.DIALOG_INFO.ordinal()) {
                        // show information icon
                        getIconLabel().setIcon(infoIcon);
                        getIconLabel().setToolTipText(Messages2.getString(getLocale(), "problemlist.info.tooltip")); //$NON-NLS-1$
                    } else if (ordinal == ValidationResult.Severity.WARNING.ordinal()) {
                        // show warning icon
                        getIconLabel().setIcon(warningIcon);
                        getIconLabel().setToolTipText(Messages2.getString(getLocale(), "problemlist.warn.tooltip")); //$NON-NLS-1$
                    }
                    // default is no icon
                }
                // An ordinal matching none of the branches, or a null value, leaves the previous
                // icon and tooltip in place.
                break;

            case TITLE_COLUMN:
                // Title and text pass through stripHtml, so their values must be null or a String.
                getTitleArea().setText(stripHtml(aValue));
                break;

            case TEXT_COLUMN:
                getTextArea().setText(stripHtml(aValue));
                break;

            default:
                break;
        }
    }

    /**
     * Turns null into an empty string and replaces each run from '<' to the next '>' with a space,
     * so "<b>Name</b> missing" becomes " Name  missing"; the (?s) flag lets the check match across
     * line breaks, and entities such as &amp; are left as they are.
     */
    private String stripHtml(Object value) {
        String s = (value == null) ? "" : (String) value; //$NON-NLS-1$

        // remove HTML
        if (s.matches("(?s).*\\<[^>]+>.*")) { //$NON-NLS-1$
            s = s.replaceAll("\\<[^>]+>", " "); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return s;
    }

    /**
     * {@inheritDoc}
     */
    public void setRowEnabled(int rowIndex, boolean enabled) {
    }

    /**
     * {@inheritDoc}
     */
    public void setRowAction(ModelSource ref) {
        ActionScope.apply(this, ref);
    }

    /**
     * {@inheritDoc}
     */
    public void setRowFlag(int columnIndex, boolean flag) {
    }

    /**
     * {@inheritDoc}
     */
    public void setRowChecked(int columnIndex, boolean checked) {
    }

    /**
     * {@inheritDoc}
     */
    public void setSelected(boolean selected, boolean makeVisible) {
        // Only a real change updates the flag, notifies the parent and scrolls, so repeated calls
        // with the same value have no effect.
        if (selected != this.selected) {
            this.selected = selected;

            // The parent, not the stored table, is told about the change; a missing parent throws
            // NullPointerException and a parent that is not a RowTable throws ClassCastException,
            // both swallowed so the new flag stays set.
            try {
                ((RowTable) getParent()).rowSelectionChanged(this, this.selected);
            } catch (NullPointerException nx) {
                // we don't have a parent yet
            } catch (ClassCastException cx) {
                // the parent is not a table
            }

            // Scrolling happens only when selecting with makeVisible; getBounds is in the parent's
            // coordinates, which is what scrollRectToVisible on the parent expects.
            if (this.selected && makeVisible) {
                // scroll to the selected field
                JComponent cPanel = (JComponent) this.getParent();

                if (cPanel != null) {
                    cPanel.scrollRectToVisible(this.getBounds());
                }
            }
        }
    }

    /**
     * selects this row's index in the owning table
     */
    public void selectInTable() {
        try {
            // The index comes from the table's indexOf; a null table or any failure inside the
            // table is caught and logged, so callers never see an exception.
            table.setSelectedIndex(table.indexOf(this));
        } catch (Exception e) {
            getLogger().error("Couldn't select index in table.", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setValidationState(int index, Validation state) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        // Reached through the listeners on the icon label and the two text areas.
        if (table != null) {
            // A double click opens the row; a single click on an unselected row only requests
            // focus, and focusGained then does the selecting.
            if (e.getClickCount() == 2) {
                table.openRow(this);
            } else {
                if (!isSelected()) {
                    requestFocus();
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mousePressed(MouseEvent e) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseReleased(MouseEvent e) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseExited(MouseEvent e) {
    }

    /**
     * {@inheritDoc}
     */
    public void bindRowModel(DataValue model) {
    }

    /**
     * {@inheritDoc}
     */
    public boolean validateValue(int columnIndex, String viewId, Object aValue) {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public void setDepth(int depth) {
    }

    /**
     * {@inheritDoc}
     */
    public void setHighlightColor(Color color) {
    }

    /**
     * {@inheritDoc}
     */
    public void setHighlighted(boolean highlight) {
    }

    /**
     * {@inheritDoc}
     */
    public void setLevel(int level) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object comp) {
        // Rows are equal only to themselves, so two rows showing the same problem stay distinct in
        // any equals-based lookup.
        return comp == this;
    }

    /**
     * {@inheritDoc}
     */
    public void setRowFromModel(AccessibilityInfo source, int modelIndex, DataSchema schema) {
    }

    /**
     * {@inheritDoc}
     */
    public void setRowColor(int color, Color value) {
    }

    /**
     * NOOP
     */
    public void setRowLink(int collection, AccessibilityInfo item) {
    }

    /**
     * NOOP
     */
    public FocusLink getRowRenderer(int level) {
        return null;
    }

    /**
     * NOOP
     */
    public void setRowModel(int recordIndex, DataSchema schema) {
    }

    /**
     * {@inheritDoc}
     */
    public void setRowVisible(int recordIndex, boolean visible) {
    }

    /**
     * {@inheritDoc}
     */
    public void setRowData(int row, Object value) {
    }

    /**
     * inner class {@link AccessibleRow}
     */
    protected class AccessibleRow extends JPanel.AccessibleJPanel {
        private static final long serialVersionUID = -761230523218587858L;

        protected AccessibleRow() {
            super();
        }

        @Override
        public String getAccessibleName() {
            // Localized row text followed by the one-based row index: a row at index 4 gets the
            // text plus " 5", and a row without a table gets " 0".
            return Messages2.getString(getLocale(), "accessibility.row") + " " + (getRowIndex() + 1); //$NON-NLS-1$ //$NON-NLS-2$
        }

        @Override
        public String getAccessibleDescription() {
            // Joins tooltip, title and text with ", "; the tooltip stays null, and is skipped,
            // until setColumnValue assigns a recognised level.
            StringBuilder desc = new StringBuilder();

            String iconTT = getIconLabel().getToolTipText();
            if (iconTT != null) {
                desc.append(iconTT).append(", "); //$NON-NLS-1$
            }

            String title = getTitleArea().getText();
            if (title != null) {
                desc.append(title).append(", "); //$NON-NLS-1$
            }

            String text = getTextArea().getText();
            if (text != null) {
                desc.append(text);
            }

            return desc.toString();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AccessibleContext getAccessibleContext() {
        // Created on first request and kept in the inherited accessibleContext field, so assistive
        // tools always get AccessibleRow's name and description.
        if (accessibleContext == null) {
            accessibleContext = new AccessibleRow();
        }

        return accessibleContext;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void focusGained(FocusEvent event) {
        // claim ownership of the selection when focus is gained
        if (table == null) {
            return;
        }

        if (table.getRowSelector() == null) {
            return;
        }

        // An already selected row is left alone, so focus returning to it does not select it
        // again.
        if (!selected) {
            // claim focus
            table.getRowSelector().select(this, false, true);
        }
    }

    /**
     * does nothing
     */
    @Override
    public void focusLost(FocusEvent event) {

    }

    /**
     * {@inheritDoc}
     */
    public void remap(Map<String, String> lookup) {
    }
}
