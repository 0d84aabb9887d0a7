package com.calbetra.util;

import com.calbetra.core.dialog.DialogHandle;
import com.calbetra.core.event.EventContext;
import com.calbetra.core.lock.ScopeLock;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.io.FileFilterSpec;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.swing.DialogPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IdentifiedButton;
import com.calbetra.swing.SizeAxis;
import com.calbetra.swing.WizardCommand;
import com.calbetra.swing.WizardPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The scopes actions run in, and the window helpers the forms' actions share.
 * <p>
 * A scope belongs to a component and to the object that opened it (a dialog, a panel, an action).
 * While a scope is entered its window shows the busy cursor; scopes nest, the innermost entered
 * scope is the current one, and leaving a scope gives its window back its cursor.
 */
public final class ActionScope {

	private ActionScope() {
	}

	/** Whether a file is chosen to be read or to be written. */
	public enum FileMode {
		OPEN, SAVE
	}

	/** A scope of the stack below. */
	private static final class Handle implements ScopeHandle {
		final Component component;
		final Object owner;
		Cursor savedCursor;
		boolean entered;

		Handle(Component component, Object owner) {
			this.component = component;
			this.owner = owner;
		}

		Window window() {
			return windowOf(component);
		}

		@Override
		public String toString() {
			return "ActionScope[" + (owner != null ? owner.getClass().getSimpleName() : "-") + (entered ? ", entered" : "") + "]";
		}
	}

	/** The entered scopes, innermost first; scopes are used on the event thread. */
	private static final Deque<Handle> STACK = new ArrayDeque<>();

	/** Components registered under an id (tables and their panels), and models bound to objects. */
	private static final Map<Object, Object> REGISTRY = new IdentityHashMap<>();

	// ---------------------------------------------------------------- scopes

	/** A new scope of the component for the owner; it is entered by {@link #enter}. */
	public static ScopeHandle create(Component component, Object owner) {
		return new Handle(component, owner);
	}

	public static ScopeHandle createHandle(Component component) {
		return new Handle(component, component);
	}

	public static ScopeHandle createScope(Component component, Object owner) {
		return new Handle(component, owner);
	}

	public static ScopeHandle forComponent(Object component) {
		return new Handle(component instanceof Component ? (Component) component : null, component);
	}

	public static ScopeHandle forAction(Component component, Object action) {
		return new Handle(component, action);
	}

	/** A new scope, entered at once. */
	public static ScopeHandle open(Component component, Object owner) {
		ScopeHandle h = create(component, owner);
		enter(h);
		return h;
	}

	public static ScopeHandle openScope(Component component, Object owner) {
		return open(component, owner);
	}

	public static ScopeHandle openScope(Object owner) {
		return open(owner instanceof Component ? (Component) owner : null, owner);
	}

	/** A scope of no component, entered at once; it ends with {@link #end}. */
	public static Object begin() {
		return open(null, null);
	}

	/** Enters the scope: it becomes the current one and its window shows the busy cursor. */
	public static void enter(ScopeHandle scope) {
		if (!(scope instanceof Handle)) {
			return;
		}
		Handle h = (Handle) scope;
		if (h.entered) {
			return;
		}
		Window w = h.window();
		if (w != null) {
			h.savedCursor = w.getCursor();
			w.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
		h.entered = true;
		STACK.push(h);
	}

	/** Leaves the scope; scopes entered inside it and still open are left with it. */
	public static void exit(ScopeHandle scope) {
		if (!(scope instanceof Handle) || !((Handle) scope).entered) {
			return;
		}
		while (!STACK.isEmpty()) {
			Handle h = STACK.pop();
			h.entered = false;
			Window w = h.window();
			if (w != null) {
				w.setCursor(h.savedCursor);
			}
			if (h == scope) {
				return;
			}
		}
	}

	public static void enterScope(ScopeHandle scope) {
		enter(scope);
	}

	public static void activate(ScopeHandle scope) {
		enter(scope);
	}

	public static void activateScope(ScopeHandle scope) {
		enter(scope);
	}

	public static void install(ScopeHandle scope) {
		enter(scope);
	}

	public static void setOwner(ScopeHandle scope) {
		enter(scope);
	}

	/** Enters the scope and gives it back, to be unbound when the work is done. */
	public static Object bind(ScopeHandle scope) {
		enter(scope);
		return scope;
	}

	public static void exitScope(ScopeHandle scope) {
		exit(scope);
	}

	public static void close(ScopeHandle scope) {
		exit(scope);
	}

	public static void closeScope(ScopeHandle scope) {
		exit(scope);
	}

	public static void deactivate(ScopeHandle scope) {
		exit(scope);
	}

	public static void leave(ScopeHandle scope) {
		exit(scope);
	}

	public static void releaseScope(ScopeHandle scope) {
		exit(scope);
	}

	public static void end(ScopeHandle scope) {
		exit(scope);
	}

	public static void unbind(ScopeHandle scope) {
		exit(scope);
	}

	/** Leaves the scope and gives back its owner. */
	public static Object uninstall(ScopeHandle scope) {
		exit(scope);
		return scope instanceof Handle ? ((Handle) scope).owner : null;
	}

	/** The innermost entered scope the object opened, or null. */
	public static ScopeHandle getScope(Object owner) {
		for (Handle h : STACK) {
			if (h.owner == owner) {
				return h;
			}
		}
		return null;
	}

	/**
	 * The innermost entered scope of the given kind; for a window kind, the window of that kind the
	 * event came from. The fallback when there is none.
	 */
	public static Object findParent(ActionEvent event, Class<?> type, Object fallback) {
		for (Handle h : STACK) {
			if (type.isInstance(h)) {
				return h;
			}
		}
		if (event != null && event.getSource() instanceof Component) {
			Object found = find(type, event.getSource());
			if (found != null) {
				return found;
			}
		}
		return fallback;
	}

	/** The window of the controller's content, or null. */
	public static Window getWindow(com.calbetra.swing.controller.AbstractController controller) {
		return controller == null ? null : windowOf(controller.getContentComponent());
	}

	/** Registers a dialog opened in the current scope, so the scope's owner finds it. */
	public static void registerWindow(IFDialog dialog) {
		ScopeHandle scope = STACK.peekFirst();
		register(dialog, scope != null ? scope.toString() : null);
	}

	/** The context an action event runs in: it can be held by one action at a time. */
	public static EventContext getEventContext(ActionEvent event, Object owner) {
		final Object key = owner != null ? owner : event != null ? event.getSource() : null;
		return new EventContext() {
			@Override
			public boolean acquire() {
				synchronized (REGISTRY) {
					if (REGISTRY.containsKey(this)) {
						return false;
					}
					REGISTRY.put(this, key);
					return true;
				}
			}

			@Override
			public void release() {
				synchronized (REGISTRY) {
					REGISTRY.remove(this);
				}
			}
		};
	}

	/** A lock the object's work holds, so that a second run waits its turn or is refused. */
	public static ScopeLock createLock(Object owner) {
		return new ScopeLock() {
			private final java.util.concurrent.Semaphore semaphore = new java.util.concurrent.Semaphore(1);
			private Object controller;

			@Override
			public boolean tryAcquire() {
				return semaphore.tryAcquire();
			}

			@Override
			public void release() {
				semaphore.release();
			}

			@Override
			public void setController(Object controller) {
				this.controller = controller;
			}

			@Override
			public String toString() {
				return "ScopeLock[" + owner + ", " + controller + "]";
			}
		};
	}

	/** The handle of a dialog a wizard shows: available while the dialog is displayable. */
	public static DialogHandle getDialogHandle(final IFDialog dialog) {
		return new DialogHandle() {
			@Override
			public boolean isAvailable() {
				return dialog != null && dialog.isDisplayable();
			}

			@Override
			public void attach(Object controller) {
				dialog.setController(controller);
			}

			@Override
			public void reportUnavailable() {
				org.slf4j.LoggerFactory.getLogger(ActionScope.class).warn("Dialog {} is not available", dialog);
			}
		};
	}

	/** The handle of the dialogs a window hosts: available when the host is itself a shown dialog. */
	public static DialogHandle getDialogHandle(com.calbetra.swing.DialogHost host) {
		return getDialogHandle(host instanceof IFDialog ? (IFDialog) host : null);
	}

	// ---------------------------------------------------------------- registry

	/** Registers a component under an id; registering it again replaces the id. */
	public static Object register(Object component, String id) {
		synchronized (REGISTRY) {
			return REGISTRY.put(component, id);
		}
	}

	public static void bind(Object component, String id) {
		register(component, id);
	}

	public static void register(Object component) {
		register(component, null);
	}

	/** Forgets a registered component and gives back what it was registered under. */
	public static Object detach(Object component) {
		synchronized (REGISTRY) {
			return REGISTRY.remove(component);
		}
	}

	/** Binds a dialog to its context: the dialog keeps it as its action context. */
	public static void bindTo(IFDialog dialog, Object context) {
		dialog.setActionContext(context);
	}

	/** Binds the row to the model source it acts on and gives back the former one. */
	public static Object apply(Object row, ModelSource source) {
		synchronized (REGISTRY) {
			return REGISTRY.put(row, source);
		}
	}

	// ---------------------------------------------------------------- windows

	/** The window of a component, or the component itself when it is a window. */
	public static Window windowOf(Component component) {
		if (component == null) {
			return null;
		}
		return component instanceof Window ? (Window) component : SwingUtilities.getWindowAncestor(component);
	}

	public static com.calbetra.core.event.EventContext getParentWindow(Object component) {
		Object window = component instanceof Component ? windowOf((Component) component) : null;
		return window instanceof com.calbetra.core.event.EventContext ? (com.calbetra.core.event.EventContext) window : null;
	}

	/** The component or its nearest ancestor (or owner window) of the type, or null. */
	@SuppressWarnings("unchecked")
	public static <T> T findAncestor(Class<T> type, Object component) {
		Component c = component instanceof Component ? (Component) component : null;
		if (c != null) {
			c = c.getParent() != null ? c.getParent() : c instanceof Window ? ((Window) c).getOwner() : null;
		}
		for (; c != null; c = c.getParent() != null ? c.getParent() : c instanceof Window ? ((Window) c).getOwner() : null) {
			if (type.isInstance(c)) {
				return (T) c;
			}
			if (c instanceof JPopupMenu && ((JPopupMenu) c).getInvoker() != null) {
				c = ((JPopupMenu) c).getInvoker();
				if (type.isInstance(c)) {
					return (T) c;
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T> T findAncestorOrSelf(Class<T> type, Component component) {
		return type.isInstance(component) ? (T) component : findAncestor(type, component);
	}

	public static <T> T getAncestor(Class<T> type, Object component) {
		return findAncestor(type, component);
	}

	@SuppressWarnings("unchecked")
	public static <T> T find(Class<T> type, Object component) {
		return type.isInstance(component) ? (T) component : findAncestor(type, component);
	}

	/** The locale of the component, or the default locale. */
	public static Locale getLocale(Component component) {
		try {
			return component != null ? component.getLocale() : Locale.getDefault();
		} catch (java.awt.IllegalComponentStateException e) {
			return Locale.getDefault();
		}
	}

	public static void centerOn(JDialog dialog, Window window) {
		dialog.setLocationRelativeTo(window);
	}

	/** Places the window over the component, or in the middle of the screen. */
	public static void positionRelativeTo(Object window, Component component) {
		if (window instanceof Window) {
			((Window) window).setLocationRelativeTo(component);
		}
	}

	public static Point locationOf(IFDialog dialog) {
		return dialog.getLocation();
	}

	public static Point getLocationOf(Window window) {
		return window != null ? window.getLocation() : null;
	}

	public static Rectangle getBoundsOf(Window window) {
		return window != null ? window.getBounds() : null;
	}

	public static void moveToPoint(IFDialog dialog, Point point) {
		if (point != null) {
			dialog.setLocation(point);
		}
	}

	/** Moves the window to the point, kept inside the bounds. */
	public static void moveTo(Object window, Point point, Rectangle bounds) {
		if (!(window instanceof Window) || point == null) {
			return;
		}
		Window w = (Window) window;
		int x = point.x;
		int y = point.y;
		if (bounds != null) {
			x = Math.max(bounds.x, Math.min(x, bounds.x + bounds.width - w.getWidth()));
			y = Math.max(bounds.y, Math.min(y, bounds.y + bounds.height - w.getHeight()));
		}
		w.setLocation(x, y);
	}

	/** The bounds windows of the component are aligned to: its window's, or the screen's. */
	public static Rectangle getAlignmentBounds(Object component) {
		Window w = component instanceof Component ? windowOf((Component) component) : null;
		if (w != null && w.isShowing()) {
			return w.getBounds();
		}
		return GraphicsEnvironment.isHeadless() ? new Rectangle(0, 0, 1024, 768)
				: GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
	}

	/** Lays out and repaints a component after its content changed. */
	public static void refresh(Object component) {
		if (component instanceof JComponent) {
			((JComponent) component).revalidate();
			((JComponent) component).repaint();
		} else if (component instanceof Container) {
			((Container) component).validate();
			((Container) component).repaint();
		}
	}

	public static void refreshPanel(DialogPanel panel) {
		refresh(panel);
	}

	public static JPopupMenu getPopupMenu(Object component) {
		return component instanceof JComponent ? ((JComponent) component).getComponentPopupMenu() : null;
	}

	/** Gives all buttons the largest extent of them along the axis; keeps the rest as it is. */
	public static void equalizeSizes(List<IdentifiedButton> buttons, SizeAxis axis, boolean includeMinimum) {
		int max = 0;
		for (IdentifiedButton b : buttons) {
			max = Math.max(max, axis.extent(b.getPreferredSize()));
		}
		for (IdentifiedButton b : buttons) {
			Dimension d = axis.resize(max, b.getPreferredSize());
			b.setPreferredSize(d);
			if (includeMinimum) {
				b.setMinimumSize(d);
			}
		}
	}

	/** Makes the key click the button anywhere in its window. */
	public static Object registerKeyStroke(final IdentifiedButton button, KeyStroke key, Object target) {
		String name = "click:" + key;
		button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, name);
		button.getActionMap().put(name, new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (button.isShowing() && button.isEnabled()) {
					button.doClick();
				}
			}
		});
		return name;
	}

	public static void bindKeyStroke(IdentifiedButton button, KeyStroke key, Object target) {
		registerKeyStroke(button, key, target);
	}

	// ---------------------------------------------------------------- files

	/** Asks for a file to open or save, filtered by the spec; null when the user cancels. */
	public static File chooseFile(Object parent, FileMode mode, boolean directories, FileFilterSpec filter) {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(directories ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
		if (filter != null) {
			chooser.setFileFilter(new FileNameExtensionFilter(filter.getDescription(), filter.getExtensions()));
		}
		Component p = parent instanceof Component ? (Component) parent : null;
		int result = mode == FileMode.SAVE ? chooser.showSaveDialog(p) : chooser.showOpenDialog(p);
		return result == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	// ---------------------------------------------------------------- debug menus

	/** Adds "label: value" items, not to be chosen, for each label and value pair. */
	public static void addInfoItems(JPopupMenu menu, Object... labelsAndValues) {
		if (labelsAndValues.length == 1 && labelsAndValues[0] instanceof Object[]) {
			labelsAndValues = (Object[]) labelsAndValues[0];
		}
		for (int i = 0; i + 1 < labelsAndValues.length; i += 2) {
			JMenuItem item = new JMenuItem(labelsAndValues[i] + ": " + labelsAndValues[i + 1]);
			item.setEnabled(false);
			menu.add(item);
		}
	}

	public static void addInfoItems(JPopupMenu menu, String label, WizardCommand command, String label2, String value2) {
		addInfoItems(menu, new Object[] { label, command, label2, value2 });
	}

	public static void addDebugItems(JPopupMenu menu, Object[] labelsAndValues) {
		addInfoItems(menu, labelsAndValues);
	}

	/** The debug menu opens on a popup click with Ctrl and Shift held. */
	public static boolean isDebugPopupTrigger(MouseEvent e) {
		return e.isPopupTrigger() && e.isControlDown() && e.isShiftDown();
	}

	/** Shows the debug menu of the source over the invoker at x, y. */
	public static void showDebugPopup(Object invoker, Object source, int x, int y) {
		if (!(invoker instanceof Component)) {
			return;
		}
		JPopupMenu menu = new JPopupMenu();
		if (source instanceof DialogPanel) {
			((DialogPanel) source).populateDebugPopup(menu);
		} else {
			addInfoItems(menu, new Object[] { "Component", source });
		}
		menu.show((Component) invoker, x, y);
	}
}
