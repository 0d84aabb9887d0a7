package com.calbetra.swing;

import com.calbetra.core.ActionCommand;
import com.calbetra.core.ActionHandler;
import com.calbetra.core.context.ViewContext;
import com.calbetra.fk.api.model.Model;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.swing.controller.ActionContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The base of the panels of the forms: a panel bound to a model source, whose buttons send their
 * action commands to {@link #action(Component, String, ActionHandler.Params)}.
 */
public class BasePanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	private ModelSource modelSource;
	private ActionContext actionContext;
	private Object controller;
	private int displayMode;
	private boolean active;

	public BasePanel() {
		this(new FlowLayout());
	}

	public BasePanel(LayoutManager layout) {
		super(layout);
	}

	public BasePanel(LayoutManager layout, boolean doubleBuffered) {
		super(layout, doubleBuffered);
	}

	/** A panel of the named class, or null when the class is not a BasePanel or can't be made. */
	public static BasePanel createInstance(String className) {
		try {
			Object o = Class.forName(className).getDeclaredConstructor().newInstance();
			return o instanceof BasePanel ? (BasePanel) o : null;
		} catch (ReflectiveOperationException | RuntimeException e) {
			LoggerFactory.getLogger(BasePanel.class).error("Can't create panel {}", className, e);
			return null;
		}
	}

	public Logger getLogger() {
		return LoggerFactory.getLogger(getClass());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		action(src instanceof Component ? (Component) src : this, e.getActionCommand(), null);
	}

	/** Handles an action command of the panel's controls; the base panel has none. */
	public void action(Component source, String command, ActionHandler.Params params) {
	}

	/** The panel's command of that name; the base panel has none. */
	public ActionCommand getCommand(String command) {
		return null;
	}

	/** Binds the panel to a model source and tells it so. */
	public void setModelSource(ModelSource source) {
		this.modelSource = source;
		onModelChanged(source);
	}

	public ModelSource getModelSource() {
		return modelSource;
	}

	/** Called when the panel's model changes. */
	public void onModelChanged(ModelSource source) {
	}

	public void initialize(Model model) {
	}

	public void refresh() {
		revalidate();
		repaint();
	}

	public void relayout() {
		refresh();
	}

	public BasePanel getLayoutManager() {
		return this;
	}

	public void setActionContext(ActionContext context) {
		this.actionContext = context;
	}

	public ActionContext getActionContext() {
		return actionContext;
	}

	public void setController(Object controller) {
		this.controller = controller;
	}

	public Object getController() {
		return controller;
	}

	public JFrame getFrame() {
		Window w = SwingUtilities.getWindowAncestor(this);
		return w instanceof JFrame ? (JFrame) w : null;
	}

	public IFDialog getDialog() {
		return (IFDialog) SwingUtilities.getAncestorOfClass(IFDialog.class, this);
	}

	public Object getOwnerComponent() {
		return getParent();
	}

	/** Called when the panel's page is closed; a plain panel holds nothing to give back. */
	public void release() {
	}

	public ViewContext getFormContext() {
		return null;
	}

	/** The component of that name among the panel's descendants, or null. */
	public Component findComponent(String name) {
		return find(this, name);
	}

	private static Component find(Container c, String name) {
		for (Component child : c.getComponents()) {
			if (name != null && name.equals(child.getName())) {
				return child;
			}
			if (child instanceof Container) {
				Component found = find((Container) child, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public int getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(int mode) {
		this.displayMode = mode;
	}

	public Rectangle getUnscaledBounds() {
		return getBounds();
	}

	public int getScrollOffset() {
		return 0;
	}

	public boolean acceptsFirstFocus() {
		return isFocusable();
	}

	public boolean isActivatable() {
		return isEnabled();
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	/** Stores what the user set in the panel; the base panel has nothing to store. */
	public void savePreferences() {
	}

	/** The window the panel is shown in, or null. */
	public Window getParentWindow() {
		return SwingUtilities.getWindowAncestor(this);
	}

	/** The pages the panel spans when printed: one. */
	public int getPageCount() {
		return 1;
	}
}
