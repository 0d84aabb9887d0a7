package com.calbetra.swing;

import com.calbetra.model.CommandHandler;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Tool bar button with a small arrow beside it. The main button runs the action; the arrow opens
 * a popup menu with one {@link IFPopupButtonItem} per entry of the popup model, whose choice is
 * sent to the same action (see {@link IFPopupButtonAction}).
 */
public class IFPopupButton extends JPanel implements ListDataListener {

	protected CommandHandler handler;
	protected Action action;
	protected JButton mainButton;
	protected JButton arrowButton;
	protected JPopupMenu popupMenu = new JPopupMenu();
	protected PopupButtonModel popupModel;

	public IFPopupButton(CommandHandler handler, Action action) {
		super(new BorderLayout());
		this.handler = handler;
		this.action = action;
		setOpaque(false);

		// the button shows the action's name beside its icon, and as its tool tip
		mainButton = new JButton(action);
		add(mainButton, BorderLayout.CENTER);

		arrowButton = new BasicArrowButton(SwingConstants.SOUTH);
		arrowButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPopup();
			}
		});
		add(arrowButton, BorderLayout.EAST);
	}

	public CommandHandler getHandler() {
		return handler;
	}

	public JButton getMainButton() {
		return mainButton;
	}

	public void setIcon(Icon icon) {
		mainButton.setIcon(icon);
	}

	public Icon getIcon() {
		return mainButton.getIcon();
	}

	public void setFont(Font font) {
		super.setFont(font);
		// the panel's constructor sets the font before the fields are set
		if (mainButton != null)
			mainButton.setFont(font);
		if (popupMenu != null)
			popupMenu.setFont(font);
	}

	public void setRequestFocusEnabled(boolean enabled) {
		super.setRequestFocusEnabled(enabled);
		mainButton.setRequestFocusEnabled(enabled);
		arrowButton.setRequestFocusEnabled(enabled);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mainButton.setEnabled(enabled);
		arrowButton.setEnabled(enabled);
	}

	public PopupButtonModel getPopupModel() {
		return popupModel;
	}

	public void setPopupModel(PopupButtonModel model) {
		if (popupModel != null)
			popupModel.removeListDataListener(this);
		popupModel = model;
		if (popupModel != null)
			popupModel.addListDataListener(this);
		rebuildMenu();
	}

	/**
	 * Fills the popup menu from the model, one item per entry.
	 */
	protected void rebuildMenu() {
		popupMenu.removeAll();
		if (popupModel == null)
			return;
		for (int i = 0; i < popupModel.getSize(); i++) {
			Object element = popupModel.getElementAt(i);
			IFPopupButtonItem item = new IFPopupButtonItem(element != null ? element.toString() : "", i);
			item.setFont(getFont());
			if (action != null)
				item.addActionListener(action);
			popupMenu.add(item);
		}
	}

	protected void showPopup() {
		if (isEnabled() && popupMenu.getComponentCount() > 0)
			popupMenu.show(this, 0, getHeight());
	}

	public void contentsChanged(ListDataEvent e) {
		rebuildMenu();
	}

	public void intervalAdded(ListDataEvent e) {
		rebuildMenu();
	}

	public void intervalRemoved(ListDataEvent e) {
		rebuildMenu();
	}
}
