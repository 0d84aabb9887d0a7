package com.calbetra.swing;

import com.calbetra.core.ActionTarget;
import com.calbetra.core.IFDefaultApplication;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A frame on the desktop of a document: it keeps the actions of its menus and buttons by command,
 * and carries out their commands in {@link #handleCommand}.
 */
public abstract class BaseFrame extends JInternalFrame {

	private static final long serialVersionUID = 1L;

	private final Map<String, Action> actions = new HashMap<String, Action>();
	private java.lang.Object desktop;
	private java.lang.Object document;

	protected BaseFrame() {
		super();
		listenToActivation();
	}

	protected BaseFrame(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
		super(title, resizable, closable, maximizable, iconifiable);
		listenToActivation();
	}

	/** The activation of the frame reaches {@link #processWindowEvent} as a window activation. */
	private void listenToActivation() {
		addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
			@Override
			public void internalFrameActivated(javax.swing.event.InternalFrameEvent e) {
				java.awt.Window w = javax.swing.SwingUtilities.getWindowAncestor(BaseFrame.this);
				if (w != null) {
					processWindowEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_ACTIVATED));
				}
			}
		});
	}

	/** An event of the window the frame is in, as it concerns the frame; nothing in this base. */
	public void processWindowEvent(java.awt.event.WindowEvent e) {
	}

	/** A frame of the named class, or null when it can't be made or is not a BaseFrame. */
	public static com.calbetra.swing.BaseFrame create(java.lang.String className) {
		try {
			Object o = Class.forName(className).getDeclaredConstructor().newInstance();
			return o instanceof BaseFrame ? (BaseFrame) o : null;
		} catch (ReflectiveOperationException | RuntimeException e) {
			LoggerFactory.getLogger(BaseFrame.class).error("Can't create frame {}", className, e);
			return null;
		}
	}

	public Logger getLogger() {
		return LoggerFactory.getLogger(getClass());
	}

	/** The desktop the frame is shown on. */
	public void setDesktop(java.lang.Object formsDesktop) {
		this.desktop = formsDesktop;
	}

	public void setDocument(java.lang.Object document) {
		this.document = document;
	}

	/** The application the frame belongs to. */
	public java.lang.Object getHostApplication() {
		return IFDefaultApplication.getInstance();
	}

	// ---------------------------------------------------------------- building

	/** Builds the frame's content, menus and tool bar. */
	public void initComponents() {
		buildWindow();
	}

	public void initMenuBar() {
		setJMenuBar(createMenuBar());
	}

	/** Shows the frame at its size, maximized where it was asked to be. */
	public void restoreWindowState() {
		pack();
	}

	/** Builds the content; nothing in this base. */
	public void buildWindow() {
		initializeLayout();
	}

	/** Lays out the content; nothing in this base. */
	public void initializeLayout() {
	}

	/** The header above the content: the frame's title. */
	public JComponent createHeader() {
		return new JLabel(getTitle(), SwingConstants.LEFT);
	}

	/** The menu bar of the frame; subclasses add their menus to it. */
	public JMenuBar createMenuBar() {
		return new JMenuBar();
	}

	public void setToolBar(com.calbetra.swing.BaseToolBar toolBar) {
		getContentPane().add(toolBar, java.awt.BorderLayout.NORTH);
	}

	public void setFrameIcon(ImageIcon icon) {
		super.setFrameIcon(icon);
	}

	/** Maximizes the frame on its desktop, or gives it its size back. */
	public void setMaximum(boolean flag) throws java.beans.PropertyVetoException {
		super.setMaximum(flag);
	}

	/** Shows the frame's title anew. */
	public void refreshTitle() {
		repaint();
	}

	// ---------------------------------------------------------------- actions and commands

	/** An action of the name that carries out the command; it is kept under the command. */
	public Action createAction(java.lang.String name, final java.lang.String command) {
		Action a = new AbstractAction(name) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				Object src = e.getSource();
				handleCommand(src instanceof Component ? (Component) src : BaseFrame.this, command, null);
			}
		};
		a.putValue(Action.ACTION_COMMAND_KEY, command);
		actions.put(command, a);
		return a;
	}

	/** The action kept under the command, or null. */
	public Action getAction(java.lang.String command) {
		return actions.get(command);
	}

	public void setActionEnabled(java.lang.String command, boolean enabled) {
		Action a = actions.get(command);
		if (a != null) {
			a.setEnabled(enabled);
		}
	}

	/** Brings the actions up to date with the frame's state; nothing to do in this base. */
	public void updateActions() {
	}

	/** Carries out a command; the base passes it to the application. */
	public void handleCommand(java.awt.Component component, java.lang.String command, ActionTarget.ActionArgs args) {
		IFDefaultApplication app = IFDefaultApplication.getInstance();
		if (app != null) {
			com.calbetra.core.CommandTarget.Arguments arguments = null;
			if (args != null) {
				arguments = new com.calbetra.core.CommandTarget.Arguments();
				arguments.putAll(args);
			}
			app.handleCommand(component, command, arguments);
		}
	}

	/** The command of that name the frame knows; none in this base. */
	public com.calbetra.core.ActionCommand findCommand(java.lang.String text) {
		return null;
	}

	/** Lets go of what the frame holds when it closes; nothing in this base. */
	protected void cleanup() {
	}

	@Override
	public void dispose() {
		cleanup();
		super.dispose();
	}

	// ---------------------------------------------------------------- standard menu items

	public void addPreferencesMenuItem(javax.swing.JMenu menu, java.lang.String text) {
		menu.add(new JMenuItem(createAction(text, "PREFS")));
	}

	public void addQuitItem(javax.swing.JMenu menu, java.lang.String text) {
		menu.add(new JMenuItem(createAction(text, "QUIT")));
	}

	public void addAboutItem(JMenu menu, java.lang.String text) {
		menu.add(new JMenuItem(createAction(text, "ABOUT")));
	}
}
