package com.calbetra.steuertinp;

import com.calbetra.WindowSupport;
import com.calbetra.forms.FormDialogButton;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.swing.FormInternalFrame;
import com.calbetra.launch.LaunchTarget;
import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the Ticino program as a user does, from its start (the class named by com.calbetra.main,
 * made non-interactive, which shows the main window) with a private user.home under a display:
 * the main window's buttons and file choosers, the document window's commands, the dialog buttons
 * of the form pages and the fields of the dialogs they open.
 */
class TicinoDriver extends WindowSupport {
	final File home;
	final File documents;
	final DocumentApplication app;
	final IFFrame mainFrame;

	TicinoDriver() throws Exception {
		home = Files.createTempDirectory("ticino").toFile();
		System.setProperty("user.home", home.getPath());
		System.setProperty("com.calbetra.main", "com.calbetra.steuertinp.model.SteuerApplication");
		// the README's start names the locale: Italian, Switzerland
		Locale.setDefault(new Locale("it", "CH"));
		final LaunchTarget target = (LaunchTarget) Class.forName(System.getProperty("com.calbetra.main")).getDeclaredConstructor().newInstance();
		onEdt(new Callable<Object>() {
			public Object call() {
				target.setInteractive(false);
				return null;
			}
		});
		app = (DocumentApplication) target;
		mainFrame = app.getMainFrame();
		documents = new File(app.getDefaultImportPath());
		documents.mkdirs();
		// the user has ticked "don't show again" on the navigation hints
		app.getPreferences().setBoolean("hintnavigation", false);
	}

	/** A new return of the type behind a main window button (NEWPF, NEWCE), saved as name. */
	IFFrame newReturn(String command, String name) throws Exception {
		later(findButton(mainFrame, command));
		approve(chooser(), new File(documents, name));
		return documentFrame(name);
	}

	/** Opens a saved return through the main window's open button. */
	IFFrame open(File file) throws Exception {
		later(findButton(mainFrame, "OPEN"));
		approve(chooser(), file);
		return documentFrame(file.getName());
	}

	/** Writes a new return of a type that has no button of its own (the previous year's), with the values under their model ids. */
	File saved(final String doctype, String name, final String... idsAndValues) throws Exception {
		final File file = new File(home, name);
		onEdt(new Callable<Object>() {
			public Object call() throws Exception {
				FormsDocument document = app.createDocument(doctype);
				document.setStorageItem(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
				for (int i = 0; i < idsAndValues.length; i += 2)
					document.setValue(idsAndValues[i], idsAndValues[i + 1]);
				document.save(null);
				return null;
			}
		});
		return file;
	}

	static FormsDocument document(IFFrame frame) {
		return (FormsDocument) frame.getDocumentModel();
	}

	/**
	 * Shows a formset in the document window, turns its pages until one has the dialog button that
	 * opens the named dialog class, clicks it and returns the dialog once it shows.
	 */
	Window openDialog(final IFFrame frame, String formset, final String dialogClass) throws Exception {
		command(frame, "FORM_" + formset);
		onEdt(new Callable<Object>() {
			public Object call() {
				FormInternalFrame page = currentPage(frame);
				if (page != null && page.getCurrentPage() > 0)
					page.showPage(0);
				return null;
			}
		});
		for (int page = 0; page < 8; page++) {
			final long end = System.currentTimeMillis() + 3000;
			AbstractButton button = null;
			while (button == null && System.currentTimeMillis() < end) {
				button = onEdt(new Callable<AbstractButton>() {
					public AbstractButton call() {
						for (Component c : all(frame))
							if (c instanceof FormDialogButton && dialogClass.equals(((FormDialogButton) c).getDialogClass()) && c.isShowing())
								return (AbstractButton) c;
						return null;
					}
				});
				if (button == null)
					Thread.sleep(100);
			}
			if (button != null)
				return clickForDialog(button);
			boolean more = onEdt(new Callable<Boolean>() {
				public Boolean call() {
					return currentPage(frame) != null && currentPage(frame).hasNextPage();
				}
			});
			if (!more)
				break;
			command(frame, "NEXT_PAGE");
		}
		throw new AssertionError("no page of " + formset + " opens " + dialogClass);
	}

	/** The form window shown in front in the document window. */
	static FormInternalFrame currentPage(IFFrame frame) {
		for (Component c : all(frame))
			if (c instanceof FormInternalFrame && ((FormInternalFrame) c).isSelected())
				return (FormInternalFrame) c;
		return null;
	}

	/** Clicks a button and returns the dialog window that it brings up. */
	Window clickForDialog(AbstractButton button) throws Exception {
		final List<Window> before = new ArrayList<Window>();
		for (Window w : Window.getWindows())
			if (w.isShowing())
				before.add(w);
		later(button);
		return (Window) waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && !before.contains(w) && w instanceof javax.swing.JDialog)
						return w;
				return null;
			}
		});
	}

	/** The showing component of the window that is bound to the model id. */
	Component bound(final Container window, final String modelId) throws Exception {
		return waitFor(new Finder() {
			public Component find() {
				for (Component c : all(window))
					if (c.isShowing() && modelId.equals(modelIdOf(c)))
						return c;
				return null;
			}
		});
	}

	/** Types a value into the field bound to the model id and leaves it, as the user does. */
	void type(Container window, String modelId, final String text) throws Exception {
		final Component field = bound(window, modelId);
		onEdt(new Callable<Object>() {
			public Object call() {
				((JTextComponent) field).setText(text);
				((IFComponent) field).internalizeValue();
				return null;
			}
		});
	}

	/** Clicks into the field with the mouse, types the text with the keys and leaves the field with Tab. */
	void clickAndType(final Component field, String text) throws Exception {
		inFocusedWindow(field);
		java.awt.Robot robot = new java.awt.Robot();
		robot.waitForIdle();
		java.awt.Point at = onEdt(new Callable<java.awt.Point>() {
			public java.awt.Point call() {
				java.awt.Point at = field.getLocationOnScreen();
				at.translate(field.getWidth() / 2, field.getHeight() / 2);
				return at;
			}
		});
		robot.mouseMove(at.x, at.y);
		robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		for (char c : text.toCharArray()) {
			robot.keyPress(java.awt.event.KeyEvent.getExtendedKeyCodeForChar(c));
			robot.keyRelease(java.awt.event.KeyEvent.getExtendedKeyCodeForChar(c));
		}
		robot.keyPress(java.awt.event.KeyEvent.VK_TAB);
		robot.keyRelease(java.awt.event.KeyEvent.VK_TAB);
		robot.waitForIdle();
	}

	/**
	 * Enters a value into a cell of the table bound to the model id, as the table's cell editor
	 * does: the row past the last one is the table's blank working row.
	 */
	void cell(Container window, String tableId, final int row, final String columnId, final Object value) throws Exception {
		final Component table = bound(window, tableId);
		onEdt(new Callable<Object>() {
			public Object call() {
				com.calbetra.swing.table.IFTableModel model = table instanceof com.calbetra.swing.table.IFTableEditorPanel
						? ((com.calbetra.swing.table.IFTableEditorPanel) table).getModel() : ((com.calbetra.swing.table.IFTable) table).getModel();
				model.setValue(row, model.getColumnIndex(columnId), value);
				return null;
			}
		});
	}

	/**
	 * Types into a cell of a table as the user does: the text into a text cell, the item into a
	 * combo cell, then leaves the cell (the row past the last one is the table's working row).
	 */
	void typeCell(final Component table, final int row, final int column, final String text) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				com.calbetra.swing.table.IFTable rows = table instanceof com.calbetra.swing.table.IFTableEditorPanel
						? ((com.calbetra.swing.table.IFTableEditorPanel) table).getTable() : (com.calbetra.swing.table.IFTable) table;
				Component cell = ((Container) rows.getRow(row)).getComponent(column);
				if (cell instanceof javax.swing.JComboBox)
					((javax.swing.JComboBox) cell).setSelectedItem(text);
				else
					((JTextComponent) cell).setText(text);
				((IFComponent) cell).internalizeValue();
				return null;
			}
		});
	}

	/** Clicks the button (check box, radio button) bound to the model id. */
	void click(Container window, String modelId) throws Exception {
		final Component button = bound(window, modelId);
		onEdt(new Callable<Object>() {
			public Object call() {
				((AbstractButton) button).doClick();
				return null;
			}
		});
	}

	/** Confirms a dialog (its OK command) and waits until it has closed. */
	void ok(Window dialog) throws Exception {
		press(dialog, "OK");
		closed(dialog);
	}

	/** Confirms a dialog that tells what is still missing, goes on all the same and waits until it has closed. */
	void okPastTheWarning(Window dialog) throws Exception {
		press(dialog, "OK");
		answer(0);
		closed(dialog);
	}

	/** Gives a dialog a command as its buttons do (OK, CANCEL), without waiting for it. */
	void press(final Window dialog, final String command) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((com.calbetra.model.CommandHandler) dialog).executeCommand(null, command, null);
			}
		});
	}

	void closed(final Window dialog) throws Exception {
		waitFor(new Finder() {
			public Component find() {
				return dialog.isDisplayable() ? null : dialog;
			}
		});
	}

	/** Answers the message (or error message) that shows with its button at the index (0: the first). */
	String answer(final int index) throws Exception {
		final Window message = (Window) waitFor(new Finder() {
			public Component find() {
				Component message = showing("MessageDialog2");
				return message != null ? message : showing("MessageDialog");
			}
		});
		final StringBuilder text = new StringBuilder();
		final List<AbstractButton> buttons = new ArrayList<AbstractButton>();
		onEdt(new Callable<Object>() {
			public Object call() {
				for (Component c : all(message))
					if (c instanceof AbstractButton && c.isShowing())
						buttons.add((AbstractButton) c);
					else if (c instanceof javax.swing.JLabel)
						text.append(((javax.swing.JLabel) c).getText());
				return null;
			}
		});
		later(buttons.get(index));
		return text.toString();
	}

	/** Closes a document window; asked whether to save the changes, the user does not. */
	void close(final IFFrame frame) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.executeCommand(null, "CLOSE", null);
			}
		});
		final String dontSave = CoreMessages.getString("common.dontsave");
		waitFor(new Finder() {
			public Component find() {
				Component prompt = showing("UnsavedChangesDialog");
				if (prompt != null)
					for (Component c : all((Container) prompt))
						if (c instanceof AbstractButton && dontSave.equals(((AbstractButton) c).getText()))
							((AbstractButton) c).doClick();
				return frame.isDisplayable() ? null : frame;
			}
		});
	}

	/** Closes every window that a job left showing but the main window. */
	void closeOthers() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				for (Window w : Window.getWindows())
					if (w != mainFrame && !(w instanceof IFFrame))
						w.dispose();
				return null;
			}
		});
	}

	AbstractButton button(final Container container, final String command) throws Exception {
		return (AbstractButton) waitFor(new Finder() {
			public Component find() {
				return findButton(container, command);
			}
		});
	}
}
