/*
 * A Swing panel that shows one broken rule as a table row. It places a severity icon at the left,
 * form text above a short separator, rule text below it, and two full-width lines closing the row.
 * It implements IFTableRow mostly with empty methods. setCellValue fills the three used columns,
 * and mouse handling selects the row on press and notifies the owning table on a double click.
 */
package com.calbetra.forms.analyse;

import com.calbetra.marks.CellMark;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.FormUtils;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.IFTable;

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

public class RuleRowPanel extends JPanel implements IFTableRow, MouseListener {

	/**
	 * Column indices accepted by setCellValue. COLUMN_UNUSED reaches its default branch and is
	 * ignored.
	 */
	public final static int COLUMN_ICON = 0;
	public final static int COLUMN_FORM = 1;
	public final static int COLUMN_RULE = 2;
	public final static int COLUMN_UNUSED = 3;

	/**
	 * The owning table; null with the no-argument constructor, in which case selection and
	 * double-click notification are skipped.
	 */
	private IFTable table = null;

	private IFLine blackSeparator = null;
	private JTextArea formArea = null;
	private IFLine graySeparator = null;
	private JTextArea ruleArea = null;
	private IFLine textSeparator = null;

	/**
	 * Static, so the icons are shared by all panels; setCellValue picks one by severity string.
	 */
	private static ImageIcon infoIcon, warningIcon, errorIcon;
	private JLabel typeIcon = null;

	/**
	 * Each component getter creates its widget on the first call and returns the same instance
	 * afterwards, so buildLayout and setCellValue act on one set of components.
	 */
	private IFLine getBlackSeparator() {
		if (blackSeparator == null) {
			blackSeparator = new IFLine();
			blackSeparator.setName("BlackSeparator");
		}
		return blackSeparator;
	}

	private JTextArea getFormArea() {
		if (formArea == null) {
			formArea = new JTextArea();
			formArea.setName("Form");
			formArea.setText("Form");
			formArea.setLineWrap(true);
			formArea.setOpaque(false);
			formArea.setWrapStyleWord(true);
			formArea.setColumns(20);
			// The area is disabled to block editing, so the disabled text color is set to keep the
			// text in the normal text color.
			formArea.setDisabledTextColor(SystemColor.textText);
			formArea.setEditable(false);
			formArea.setEnabled(false);
		}
		return formArea;
	}

	private IFLine getGraySeparator() {
		if (graySeparator == null) {
			graySeparator = new IFLine();
			graySeparator.setName("GraySeparator");
			graySeparator.setForeground(Color.lightGray);
		}
		return graySeparator;
	}

	private JTextArea getRuleArea() {
		if (ruleArea == null) {
			ruleArea = new JTextArea();
			ruleArea.setName("Rule");
			ruleArea.setLineWrap(true);
			ruleArea.setOpaque(false);
			ruleArea.setWrapStyleWord(true);
			ruleArea.setColumns(20);
			ruleArea.setDisabledTextColor(SystemColor.textText);
			ruleArea.setEditable(false);
			ruleArea.setEnabled(false);
		}
		return ruleArea;
	}

	private IFLine getTextSeparator() {
		if (textSeparator == null) {
			textSeparator = new IFLine();
			textSeparator.setName("TextSeparator");
			textSeparator.setForeground(Color.lightGray);
		}
		return textSeparator;
	}

	private JLabel getTypeIcon() {
		if (typeIcon == null) {
			typeIcon = new JLabel();
			typeIcon.setName("TypeIcon");
			// A single space gives the label a non-zero size before any icon is set.
			typeIcon.setText(" ");
			typeIcon.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		}
		return typeIcon;
	}

	public RuleRowPanel() {
		buildLayout();
	}

	public RuleRowPanel(IFTable table) {
		this.table = table;
		buildLayout();
	}

	public boolean cellsValid() {
		return true;
	}

	public void connect() {
	}

	public void disconnect() {
	}

	public int getColumnCount() {
		// Three columns: icon, form and rule.
		return 3;
	}

	public int getRowIndex() {
		// Always 0; the panel does not track its position in the table.
		return 0;
	}

	public void handleDoubleClick(IFTableCell cfield) {
	}

	private void buildLayout() {
		// Grid: column 0 holds the icon spanning rows 0 to 2. Column 1 holds the form text in row
		// 0, the short separator in row 1 and the rule text in row 2. Rows 3 and 4 hold separators
		// spanning both columns.
		GridBagConstraints c1 = new GridBagConstraints();
		c1.gridx = 0;
		c1.gridy = 0;
		c1.gridheight = 3;
		c1.anchor = GridBagConstraints.NORTHWEST;
		c1.insets = new Insets(2, 4, 2, 4);

		GridBagConstraints c2 = new GridBagConstraints();
		c2.gridx = 1;
		c2.gridy = 0;
		c2.fill = GridBagConstraints.HORIZONTAL;
		c2.anchor = GridBagConstraints.NORTHWEST;
		// Only the two text areas get horizontal weight, so extra width goes to them and the icon
		// keeps its natural size.
		c2.weightx = 1.0;
		c2.insets = new Insets(2, 4, 2, 4);

		GridBagConstraints c3 = new GridBagConstraints();
		c3.gridx = 1;
		c3.gridy = 1;
		c3.gridwidth = 1;
		c3.fill = GridBagConstraints.HORIZONTAL;
		c3.insets = new Insets(0, 4, 0, 6);

		GridBagConstraints c4 = new GridBagConstraints();
		c4.gridx = 1;
		c4.gridy = 2;
		c4.gridwidth = 1;
		c4.fill = GridBagConstraints.BOTH;
		c4.weightx = 1.0;
		c4.insets = new Insets(1, 4, 2, 4);

		GridBagConstraints c5 = new GridBagConstraints();
		c5.gridx = 0;
		c5.gridy = 3;
		c5.gridwidth = 2;
		c5.fill = GridBagConstraints.HORIZONTAL;
		c5.insets = new Insets(0, 4, 0, 5);

		GridBagConstraints c6 = new GridBagConstraints();
		c6.gridx = 0;
		c6.gridy = 4;
		c6.gridwidth = 2;
		c6.fill = GridBagConstraints.HORIZONTAL;
		c6.insets = new Insets(0, 5, 0, 4);

		setName("RuleRowPanel");
		setLayout(new GridBagLayout());
		setBackground(FormUtils.getFormBackground());
		setSize(580, 120);
		add(getTypeIcon(), c1);
		add(getFormArea(), c2);
		add(getTextSeparator(), c3);
		add(getRuleArea(), c4);
		add(getBlackSeparator(), c5);
		add(getGraySeparator(), c6);

		// Enables mouse events on the panel itself, so processMouseEvent runs even without a
		// registered listener.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);

		// The text areas receive their own mouse events, which do not reach the panel's
		// processMouseEvent, so this panel listens to them and forwards double clicks in
		// mouseClicked.
		getFormArea().addMouseListener(this);
		getRuleArea().addMouseListener(this);

		// Each null check makes its icon load once per class rather than once per panel; later
		// panels reuse the same objects.
		if (infoIcon == null) {
			infoIcon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("information2", 1, false)));
		}
		if (warningIcon == null) {
			warningIcon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("warning", 1, false)));
		}
		if (errorIcon == null) {
			errorIcon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("forbidden", 1, false)));
		}
	}

	public boolean isSelected() {
		return false;
	}

	public void setCellForeground(int column, java.awt.Color color) {
	}

	public void setSelected(boolean yes, boolean deselectIfSelected) {
	}

	public void setSelectionMode(int selectionMode) {
	}

	public void addCell(int index, IFTableCell cell) {
	}

	public JPopupMenu createPopupMenu(JPopupMenu defaultMenu) {
		// Returning null turns popups off: processMouseEvent shows a menu only when this is
		// non-null.
		return null;
	}

	public void setCellValue(int column, Object value) {
		switch (column) {
			case COLUMN_ICON: {
				// Any value other than the three severity strings, including null, leaves the
				// previous icon in place.
				if (RuleAnalyser.SEVERITY_INFO.equals(value)) {
					getTypeIcon().setIcon(infoIcon);
				}
				else if (RuleAnalyser.SEVERITY_WARN.equals(value)) {
					getTypeIcon().setIcon(warningIcon);
				}
				else if (RuleAnalyser.SEVERITY_ERROR.equals(value)) {
					getTypeIcon().setIcon(errorIcon);
				}
				break;
			}
			case COLUMN_FORM: {
				// Null clears the area to empty text; any other value is shown through toString.
				getFormArea().setText((value != null)? value.toString() : "");
				break;
			}
			case COLUMN_RULE: {
				getRuleArea().setText((value != null)? value.toString() : "");
				break;
			}
			default: {
			}
		}
	}

	public void setCellReadonly(int column, boolean readonly) {
	}

	public void processMouseEvent(MouseEvent e) {
		// Registered listeners see the event first. If one consumes it, or the panel is disabled,
		// nothing below runs.
		super.processMouseEvent(e);

		if (e.isConsumed() || !isEnabled()) {
			return;
		}

		// The popup trigger may arrive on press or on release depending on the platform, so it is
		// checked before the event ID and returns early.
		if (e.isPopupTrigger()) {
			JPopupMenu menu = createPopupMenu(null);
			if (menu != null) {
				if ((table != null) && (table.getSelectionModel() != null)) {
					table.getSelectionModel().selectRow(this, false, false);
				}
				menu.show(this, e.getX(), e.getY());
			}
			return;
		}

		// Double clicks on the panel itself are detected on release here; clicks on the text areas
		// go through mouseClicked instead.
		if ((e.getID() == MouseEvent.MOUSE_RELEASED)) {
			if ((e.getClickCount() == 2) && (table != null)) {
				table.notifyRowEvent(this);
			}
		}
		else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			// A press on the panel selects this row in the table's selection model.
			if ((table != null) && (table.getSelectionModel() != null)) {
				table.getSelectionModel().selectRow(this, false, false);
			}
		}
	}

	public void removeCell(int column) {
	}

	public void requestFirstCellFocus() {
	}

	public void setCellImported(int column, boolean imported) {
	}

	public void setCellEnabled(int column, boolean enabled) {
	}

	public void setDirty(boolean dirty) {
	}

	public void setRowColor(java.awt.Color color) {
	}

	public void clearMandatory() {
	}

	public void setCellMandatory(int column, boolean mandatory) {
	}

	public void showCellAsMarked(int column, CellMark mark) {
	}

	public void showCellAsUnmarked() {
	}

	public int getFocusColumnIndex() {
		// -1: no cell of this row takes focus.
		return -1;
	}

	public void setFocusColumnIndex(int focusColumnIndex) {
	}

	public void handleCellKeyAction(int actionCode) {
	}

	public void mouseClicked(MouseEvent e) {
		// Called for clicks on the two text areas. A double click there notifies the table in the
		// same way as a double click on the panel.
		if ((e.getClickCount() == 2) && (table != null)) {
			table.notifyRowEvent(this);
		}
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
}
