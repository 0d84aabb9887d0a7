package com.calbetra.swing;

import com.calbetra.core.ActionCommand;
import com.calbetra.core.CommandHandler;
import com.calbetra.core.DocType;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.data.ModelContext;

import com.calbetra.forms.events.FormPagesEvent;
import com.calbetra.forms.swing.ToolbarPanel;
import com.calbetra.swing.actions.ISwingAction;
import com.calbetra.swing.controller.AbstractController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A main window that shows the frames of a document on a desktop pane below its tool bar, and
 * keeps the actions of its menus and buttons by id.
 */
public abstract class DesktopFrame extends com.calbetra.swing.IFFrame implements InternalFrameListener, JWebMenuBar {

	private static final long serialVersionUID = 1L;

	/** The actions of the menus, tool bar and buttons, by id. */
	protected Map<String, ISwingAction> actions = new HashMap<String, ISwingAction>();

	/** The document the desktop shows. */
	protected com.calbetra.forms.dialogs2.FormsDocument document;

	private final JDesktopPane desktopPane = new JDesktopPane();
	private final BasePanel workspace = new BasePanel(new BorderLayout());
	private BaseToolBar toolBar;
	private String wizardSignature;
	private String configuration;
	private Font buttonFont = new Font("sansserif", Font.PLAIN, 11);

	protected DesktopFrame() {
		workspace.add(desktopPane, BorderLayout.CENTER);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(workspace, BorderLayout.CENTER);
	}

	public Logger getLogger() {
		return LoggerFactory.getLogger(getClass());
	}

	/** Remembers the configuration file the desktop is set up from. */
	public void loadConfiguration(String configFile) {
		this.configuration = configFile;
	}

	public String getConfiguration() {
		return configuration;
	}

	public JDesktopPane getDesktopPane() {
		return desktopPane;
	}

	/** The panel holding the desktop pane, the parent of all frames of the document. */
	public BasePanel getWorkspace() {
		return workspace;
	}

	public void setWizardSignature(String signature) {
		this.wizardSignature = signature;
	}

	/** The wizard does not start on its own once the document carries a wizard signature. */
	public boolean isWizardSuppressed() {
		return wizardSignature != null;
	}

	public void setDocument(Object document) {
		this.document = (com.calbetra.forms.dialogs2.FormsDocument) document;
	}

	public com.calbetra.forms.dialogs2.FormsDocument getDocument() {
		return document;
	}

	public DocType getDocType() {
		return document == null ? null : com.calbetra.core.DocTypes.forType(document.getDocType());
	}

	public ModelContext getSession() {
		return null;
	}

	public IFDefaultApplication getApp() {
		return IFDefaultApplication.getInstance();
	}

	public AbstractController getController() {
		return null;
	}

	public void putAction(String id, ISwingAction action) {
		actions.put(id, action);
	}

	public ISwingAction getAction(String id) {
		return actions.get(id);
	}

	public Action findAction(String id) {
		return getAction(id);
	}

	public Action getGlobalAction(String id) {
		return getAction(id);
	}

	/** An action that runs the command on this desktop. */
	public Action createCommandAction(final String id, final String command) {
		Action a = new AbstractAction(id) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (DesktopFrame.this instanceof CommandHandler) {
					((CommandHandler) DesktopFrame.this).processCommand(DesktopFrame.this, command, null);
				}
			}
		};
		a.putValue(Action.ACTION_COMMAND_KEY, command);
		return a;
	}

	public ISwingAction createActionFor(String key, ActionItem actionItem) {
		return getAction(key);
	}

	public void setActionEnabled(String id, boolean enabled) {
		Action a = getAction(id);
		if (a != null) {
			a.setEnabled(enabled);
		}
	}

	public void updateCommandStates() {
	}

	public ActionCommand findCommand(String command) {
		return null;
	}

	public JMenuBar createMenuBar() {
		return new JMenuBar();
	}

	public BaseToolBar getToolBar() {
		return toolBar;
	}

	/** Puts the tool bar above the workspace, replacing the one shown before. */
	public void setToolBar(ToolbarPanel bar) {
		if (toolBar != null) {
			getContentPane().remove(toolBar);
		}
		toolBar = bar;
		if (bar != null) {
			getContentPane().add(bar, BorderLayout.NORTH);
		}
		getContentPane().validate();
	}

	public Font getButtonFont() {
		return buttonFont;
	}

	/** The label of a help menu item; the command id stays with the item's action. */
	public String resolveHelpItem(String label, String commandId) {
		return label;
	}

	public boolean checkRulesBeforePrint(Object dialog) {
		return true;
	}

	public JInternalFrame getSelectedFrame() {
		return desktopPane.getSelectedFrame();
	}

	/** The open frame of that name, or null. */
	public JInternalFrame getFrame(String name) {
		for (JInternalFrame f : desktopPane.getAllFrames()) {
			if (name != null && name.equals(f.getName())) {
				return f;
			}
		}
		return null;
	}

	public void closeAllFrames(boolean includeBackground) throws java.beans.PropertyVetoException {
		for (JInternalFrame f : desktopPane.getAllFrames()) {
			f.dispose();
		}
	}

	public void closeFrames() throws PropertyVetoException {
		for (JInternalFrame f : desktopPane.getAllFrames()) {
			f.setClosed(true);
		}
	}

	public void saveState() {
	}

	public void saveWithReset() {
	}

	public void initialize() {
		setJMenuBar(createMenuBar());
	}

	public void packFrame() {
		pack();
		Dimension d = getSize();
		setSize(Math.max(d.width, 800), Math.max(d.height, 600));
	}

	public void centerFrame() {
		setLocationRelativeTo(null);
	}

	public void pagesAdded(FormPagesEvent event) {
	}

	public void pagesRemoved(FormPagesEvent event) {
	}

	public void pagesMoved(FormPagesEvent event) {
	}

	@Override
	public void internalFrameOpened(InternalFrameEvent e) {
	}

	@Override
	public void internalFrameClosing(InternalFrameEvent e) {
	}

	@Override
	public void internalFrameClosed(InternalFrameEvent e) {
	}

	@Override
	public void internalFrameIconified(InternalFrameEvent e) {
	}

	@Override
	public void internalFrameDeiconified(InternalFrameEvent e) {
	}

	@Override
	public void internalFrameActivated(InternalFrameEvent e) {
	}

	@Override
	public void internalFrameDeactivated(InternalFrameEvent e) {
	}

	/** A command the desktop does not know goes to the application. */
	public void processCommand(java.awt.Component source, String command, com.calbetra.core.CommandTarget.Arguments arguments) {
		IFDefaultApplication app = IFDefaultApplication.getInstance();
		if (app != null) {
			app.handleCommand(source, command, arguments);
		}
	}
}
