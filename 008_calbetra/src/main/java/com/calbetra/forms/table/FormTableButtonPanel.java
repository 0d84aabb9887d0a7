/*
 * A panel of four lazily built icon buttons (delete row, add row, move up, move down) that acts as
 * a form input component but holds no value. By default the buttons sit in a 4x1 grid.
 * setTableArea hands the table and the buttons to a TableButtonBinder and then asks the table to
 * refresh its action states. scale picks one of three icon sizes, resizes the panel, and asks the
 * enclosing FormTablePanel to reposition the buttons. Most FormInputComponent methods do nothing
 * or return fixed values, because the panel stores no data and prints or exports nothing.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.resource.CoreMessages;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.TableButtonBinder;
import com.calbetra.swing.table.TableButtonSet;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.PlatformUtils;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 *
 * A FormComponent that displays a set of four buttons: add row, delete row,
 * and (optionally), two buttons to move the current row up/down the table.
 */

public class FormTableButtonPanel extends JPanel implements FormInputComponent, TableButtonSet {

	/**
	 * Null until setTableArea is called; scale uses it to find the enclosing FormTablePanel.
	 */
	private FormNoteTable tableArea = null;
	private boolean moveButtonsVisible = false;
	private IFButton addRowButton = null;
	private IFButton deleteRowButton = null;
	private IFButton moveDownButton = null;
	private IFButton moveUpButton = null;

	public static final String ADD_ROW_KEY = "row_add";
	/**
	 * Public and mutable: a new value applies to add-row buttons created afterwards and to the
	 * icon lookup in every later scale call, on all panels.
	 */
	public static String addRowIconName = "row_add";
	public static final String DELETE_ROW_KEY = "row_delete";
	public static String deleteRowIconName = "row_delete";
	/**
	 * Wires the buttons to the table in setTableArea.
	 */
	private TableButtonBinder tableBinder = new TableButtonBinder();

	public FormTableButtonPanel() {
		super();
		initLayout();
	}

	/**
	 * Does nothing.
	 */
	public void connect(ModelContext ctx) {
		// nothing
	}

	/**
	 * Does nothing.
	 */
	public void disconnect() {
		// nothing
	}

	/**
	 * Returns the add row button.
	 * @return the add row button
	 */
	public IFButton getTertiaryButton() {
		// Built on the first call and reused after that. initLayout, scale and
		// setMoveButtonsVisible all go through these getters, so each panel holds one instance of
		// each button. This getter sets no tooltip text or action command.
		if (addRowButton == null) {
			addRowButton = new IFButton();
			addRowButton.setName("AddRowButton");
			addRowButton.setMargin(new Insets(0, 0, 0, 0));
			addRowButton.setContentAreaFilled(false);
			addRowButton.setBorderPainted(false);
			addRowButton.setIconName(addRowIconName);
			addRowButton.setRequestFocusEnabled(false);
		}
		return addRowButton;
	}

	/**
	 * Returns the delete row button.
	 * @return the delete row button
	 */
	public IFButton getQuaternaryButton() {
		if (deleteRowButton == null) {
			deleteRowButton = new IFButton();
			deleteRowButton.setName("DelRowButton");
			deleteRowButton.setToolTipText(CoreMessages.getString("table.tooltip.deleterow"));
			deleteRowButton.setText("");
			deleteRowButton.setActionCommand("TAB_DEL_ROW");
			deleteRowButton.setMargin(new Insets(0, 0, 0, 0));
			deleteRowButton.setBorderPainted(false);
			deleteRowButton.setContentAreaFilled(false);
			deleteRowButton.setIconName(deleteRowIconName);
			deleteRowButton.setRequestFocusEnabled(false);
		}
		return deleteRowButton;
	}

	/**
	 * Does nothing.
	 * @return String
	 */
	public String getModelId() {
		// No model variable backs this panel.
		return null;
	}

	public IFButton getSecondaryButton() {
		if (moveDownButton == null) {
			moveDownButton = new IFButton();
			moveDownButton.setName("MoveDownButton");
			moveDownButton.setToolTipText(CoreMessages.getString("table.tooltip.moverowdown"));
			moveDownButton.setText("");
			moveDownButton.setActionCommand("TAB_MOVE_DOWN");
			moveDownButton.setMargin(new Insets(0, 0, 0, 0));
			moveDownButton.setBorderPainted(false);
			moveDownButton.setContentAreaFilled(false);
			moveDownButton.setIconName("navigate_down");
			moveDownButton.setRequestFocusEnabled(false);
		}
		return moveDownButton;
	}

	public IFButton getPrimaryButton() {
		if (moveUpButton == null) {
			moveUpButton = new IFButton();
			moveUpButton.setName("MoveUpButton");
			moveUpButton.setToolTipText(CoreMessages.getString("table.tooltip.moverowup"));
			moveUpButton.setText("");
			moveUpButton.setActionCommand("TAB_MOVE_UP");
			moveUpButton.setMargin(new Insets(0, 0, 0, 0));
			moveUpButton.setBorderPainted(false);
			moveUpButton.setContentAreaFilled(false);
			moveUpButton.setIconName("navigate_up");
			moveUpButton.setRequestFocusEnabled(false);
		}
		return moveUpButton;
	}

	/**
	 * Does nothing.
	 * @param scale
	 * @return Rectangle
	 */
	public Rectangle getBounds(double scale) {
		// Returns an empty rectangle whatever the scale.
		return new Rectangle();
	}

	public boolean isMoveButtonsVisible() {
		return moveButtonsVisible;
	}

	public FormNoteTable getTableArea() {
		return tableArea;
	}

	/**
	 * Set the layout of the panel.
	 */
	private void initLayout() {
		GridLayout layout = new GridLayout();

		// Default layout is a vertical stack; setHorizontalLayout switches between 4x1 and 1x4.
		layout.setColumns(1);
		layout.setRows(4);
		this.setName("FormTableButtons");
		this.setLayout(layout);
		// The order of adding sets the grid order: delete, add, move up, move down.
		this.add(getQuaternaryButton(), null);
		this.add(getTertiaryButton(), null);
		this.add(getPrimaryButton(), null);
		this.add(getSecondaryButton(), null);
		// Initial bounds of 23 by 92, which is four rows 23 units high in the vertical layout.
		this.setBounds(0, 0, 23, 92);
		this.setBackground(FormUtils.getFormBackground());
		// Keeps these buttons from becoming the root pane's default button, so pressing Enter in
		// the form does not trigger them.
		getTertiaryButton().setDefaultCapable(false);
		getQuaternaryButton().setDefaultCapable(false);
		getPrimaryButton().setDefaultCapable(false);
		getSecondaryButton().setDefaultCapable(false);
		this.validate();
	}

	/**
	 * Return this object's printed status - always false.
	 * @return boolean
	 */
	public boolean isPrinted() {
		return false;
	}

	/**
	 * Does nothing.
	 * @param element
	 */
	public void readV1Attributes(Element element) {
		// nothing
	}

	/**
	 * Does nothing.
	 * @param element
	 * @param version
	 */
	public void readFromDOM(Element element, String version) {
		// nothing
	}

	/**
	 * Picks the icon size for the given scale and lets the surrounding
	 * table panel reposition the buttons.
	 * @param dpi
	 */
	public void scale(double dpi) {
		// The icon size follows from 88 times the scale, truncated to an int. For example, 0.25
		// gives 22, so small (0); 0.3 gives 26, so medium (1); 0.4 gives 35, so large (2).
		int scaledDefaultSize = (int)(88.0 * dpi);
		int index;
		if (scaledDefaultSize >= 32) {

			// large icon
			index = 2;
		} else if (scaledDefaultSize >= 24) {

			// medium icon
			index = 1;
		} else {

			// small icon
			index = 0;
		}
		// Icons are reloaded from class resources on every call. Delete and add use the public
		// static icon names; the move buttons use fixed names.
		getQuaternaryButton().setIcon(new ImageIcon(this.getClass().getResource(PlatformUtils.getIconPath(deleteRowIconName, index, true))));
		getTertiaryButton().setIcon(new ImageIcon(this.getClass().getResource(PlatformUtils.getIconPath(addRowIconName, index, true))));
		getPrimaryButton().setIcon(new ImageIcon(this.getClass().getResource(PlatformUtils.getIconPath("navigate_up", index, true))));
		getSecondaryButton().setIcon(new ImageIcon(this.getClass().getResource(PlatformUtils.getIconPath("navigate_down", index, true))));

		// Resizes the panel to the preferred size of the new icons before the table panel
		// repositions it.
		setSize(this.getPreferredSize());

		if (this.getTableArea() != null) {
			// Expects the FormTablePanel to be the third ancestor of the table area; if that
			// container is anything else, no repositioning happens.
			Container a = getTableArea().getParent().getParent().getParent();
			if (a instanceof FormTablePanel) {
				((FormTablePanel)a).updateButtonsPosition();
			}
		}
	}

	/**
	 * Sets the buttons to lay horizontally or vertically.
	 * @param isHoriz
	 */
	public void setHorizontalLayout(boolean isHoriz) {
		// Horizontal means 1 row by 4 columns; vertical means 4 rows by 1 column.
		if (isHoriz) {
			((GridLayout)this.getLayout()).setRows(1);
			((GridLayout)this.getLayout()).setColumns(4);
		} else {
			((GridLayout)this.getLayout()).setColumns(1);
			((GridLayout)this.getLayout()).setRows(4);
		}
		// Validates first so that getPreferredSize reflects the new grid before the panel is
		// resized.
		this.validate();
		setSize(this.getPreferredSize());
	}

	/**
	 * Does nothing.
	 * @param id
	 */
	public void setModelId(String id) {
		// do nothing
	}

	/**
	 * Stores the flag and shows or hides only the move up and move down buttons; add and delete
	 * are unaffected.
	 */
	public void setMoveButtonsVisible(boolean moveButtonsVisible) {
		this.moveButtonsVisible = moveButtonsVisible;
		getPrimaryButton().setVisible(moveButtonsVisible);
		getSecondaryButton().setVisible(moveButtonsVisible);
	}

	public void setTableArea(FormNoteTable tableArea) {
		this.tableArea = tableArea;
		// Binds before asking the table to refresh its action states. tableArea must not be null,
		// because it is dereferenced on the next line.
		tableBinder.bindButtons(tableArea, this);
		this.tableArea.updateActionStates();
	}

	public void printScaled(Graphics g) {
		// do nothing
	}

	public void export(PrintSession session) {
		// do nothing
	}

	public void addInputValueListener(InputValueListener listener) {
		// do nothing
	}

	public void reconnect() {
		// do nothing
	}

	public Object getValue() {
		return null;
	}

	public boolean inputValid() {
		return true;
	}

	public void internalizeValue() {
		// do nothing
	}

	public boolean isImported() {
		return false;
	}

	public boolean isMandatory() {
		return false;
	}

	public boolean isDisplayingMandatory() {
		// Mirrors isMandatory, which always returns false.
		return isMandatory();
	}

	public void removeInputValueListener(InputValueListener listener) {
		// do nothing
	}

	public void setImported(boolean imported) {
		// do nothing
	}

	public void setMandatory(boolean mandatory) {
		// do nothing
	}

	public void setValue(Object value) {
		// do nothing
	}

	public int getDisplayMode() {
		// A fixed display mode of 1; setDisplayMode ignores requests to change it.
		return 1;
	}

	public void setDisplayMode(int mode) {
		// do nothing
	}

	public boolean showAsMarked(TooltipSpec tsp) {
		// Reports itself as marked for any tooltip spec without changing its appearance.
		return true;
	}

	public void showAsUnmarked() {
		// do nothing
	}

	public int getUpdateMode() {
		return 0;
	}

	public void setUpdateMode(int mode) {
		// do nothing
	}

	public void save() {

		// do nothing
	}

	public Rectangle getUnscaledBounds() {
		// There is no separate unscaled geometry: unscaled bounds are the component's current
		// bounds, and setting them moves the panel directly.
		return getBounds();
	}

	public void setUnscaledBounds(Rectangle rect) {
		setBounds(rect);
	}

	public void permanentDisable() {
		// do nothing
	}
}
