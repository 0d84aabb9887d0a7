package com.calbetra.swing;

import com.calbetra.resource.CoreMessages;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * A context sensitive menu offering text editing operations on the 
 * underlying component if applicable, plus import clearing on
 * {@link IFTextArea} and {@link AbstractTextField}.
 */
public class IFTextEditPopup extends JPopupMenu implements ActionListener {
	// ----------
	// MEMBERS
	// ----------

	private JMenuItem cutItem, copyItem, pasteItem, selectAllItem;
	private JPopupMenu.Separator separator;
	private JMenuItem importItem;
	private boolean importItemShown = false;

	// ----------
	// PUBLIC
	// ----------

	public IFTextEditPopup() {
		createItems();
	}

	public IFTextEditPopup(String label) {
		super(label);
		createItems();
	}

	// ----------
	// JPOPUPMENU
	// ----------

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		
		// Assumes the popup was shown on a text component, because show only opens for those.
		JTextComponent textComponent = (JTextComponent) getInvoker();
		
		/* First, handle normal text editing actions if applicable */
		if (e.getSource() == cutItem) {
			textComponent.cut();
		}
		else if (e.getSource() == copyItem) {
			textComponent.copy();
		}
		else if (e.getSource() == pasteItem) {
			textComponent.paste();
		}
		else if (e.getSource() == selectAllItem) {
			textComponent.selectAll();
		}
		else if (e.getSource() == importItem) {
			if (textComponent instanceof AbstractTextField) {
				((AbstractTextField) textComponent).setImported(false);
			}
			else if (textComponent instanceof IFTextArea) {
				((IFTextArea) textComponent).setImported(false);
			}
		}
	}

	/**
	 * Creates the items of this popup menu.
	 */
	private void createItems() {
		cutItem = new IFMenuItem(CoreMessages.getString("edit.cut"));
		cutItem.addActionListener(this);
		add(cutItem);
		copyItem = new IFMenuItem(CoreMessages.getString("edit.copy"));		
		copyItem.addActionListener(this);
		add(copyItem);
		pasteItem = new IFMenuItem(CoreMessages.getString("edit.paste"));		
		pasteItem.addActionListener(this);
		add(pasteItem);
		selectAllItem = new IFMenuItem(CoreMessages.getString("edit.selectall"));		
		selectAllItem.addActionListener(this);
		add(selectAllItem);
		// The separator and import item are created but added only through setImportItemVisible.
		separator = new JPopupMenu.Separator();
		importItem = new IFMenuItem(CoreMessages.getString("edit.importcorrect"));		
		importItem.addActionListener(this);
	}
	
	/**
	 * Adds or removes the "Import Correct" part of the menu. The given value
	 * is currently ignored and the part is always kept hidden.
	 * 
	 * @param visible whether the invoker is imported
	 */
	protected void setImportItemVisible(boolean visible) {
		// The argument is ignored, so the import part is never added; the first call finds nothing
		// to remove.
		boolean shown = false;

		if (shown != importItemShown) {
			importItemShown = shown;
			if (importItemShown) {
				add(separator);
				add(importItem);
			}
			else {
				remove(separator);
				remove(importItem);
			}
		}
	}

	/**
	 * Dynamically enables the items depending on the invoking text component.
	 *
	 * @see javax.swing.JPopupMenu#show(java.awt.Component, int, int)
	 */
	public void show(Component c, int x, int y) {
		// The menu stays closed for invokers that are not text components.
		if (c instanceof JTextComponent) {
			JTextComponent text = (JTextComponent) c;
			if (text.isEditable() && text.isEnabled()) {
				Toolkit toolkit = Toolkit.getDefaultToolkit();
				Clipboard clipboard = toolkit.getSystemClipboard();
				Transferable content = clipboard.getContents(this);
				// Paste is enabled only when the clipboard holds something that can be read as a
				// string.
				pasteItem.setEnabled((content != null) && content.isDataFlavorSupported(DataFlavor.stringFlavor));
			}
			else {
				pasteItem.setEnabled(false);
			}
			String selection = ((JTextComponent) c).getSelectedText();
			cutItem.setEnabled(selection != null);
			copyItem.setEnabled(selection != null);
			
			selectAllItem.setEnabled(text.isEnabled());

			if (c instanceof AbstractTextField) {
				setImportItemVisible((((AbstractTextField) c).isImported()));
			}
			else if (c instanceof IFTextArea) {
				setImportItemVisible((((IFTextArea) c).isImported()));
			}
			else {
				setImportItemVisible(false);
			}
			
			super.show(c, x, y);
		}
	}
}
