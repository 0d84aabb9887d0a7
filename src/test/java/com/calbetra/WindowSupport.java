package com.calbetra;

import static org.junit.Assert.assertNotNull;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * The window steps the job tests share: running on the event thread, the components of a window,
 * waiting for what a click brings up, the buttons and commands a user gives and the file chooser
 * the user answers. The job tests and their drivers extend it or call it.
 */
public class WindowSupport {

	protected WindowSupport() {
	}

	/**
	 * Runs the call on the event thread and returns its result; what it throws, the caller throws.
	 * Fails when the event thread has not run it within 60 seconds (a modal dialog it or an earlier
	 * event opened), naming what shows.
	 */
	public static <T> T onEdt(final Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeLater(task);
		try {
			return task.get(60, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw (Exception) e.getCause();
		} catch (TimeoutException e) {
			throw new AssertionError("the event thread is held; showing:" + showingNow());
		}
	}

	/** Runs the code on the event thread, as {@link #onEdt(Callable)}: a click there that opens a modal dialog fails after 60 seconds. */
	public static void runOnEdt(Runnable code) throws Exception {
		onEdt(Executors.callable(code));
	}

	public interface Finder {
		Component find();
	}

	public static Component waitFor(final Finder finder) throws Exception {
		return waitFor(new Callable<Component>() {
			public Component call() {
				return finder.find();
			}
		});
	}

	/** Asks the finder on the event thread until it finds something, for 20 seconds; then fails, naming what shows. */
	public static <T> T waitFor(Callable<T> finder) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			T found = onEdt(finder);
			if (found != null)
				return found;
			Thread.sleep(100);
		}
		throw new AssertionError("not shown in time; showing:" + showingNow());
	}

	/** The showing windows, the labels and texts of the dialogs among them. */
	private static String showingNow() {
		StringBuilder shown = new StringBuilder();
		for (Window w : Window.getWindows())
			if (w.isShowing()) {
				shown.append(' ').append(w.getClass().getSimpleName());
				if (w instanceof Dialog)
					for (Component c : all(w))
						if (c instanceof JLabel || c instanceof JTextComponent)
							shown.append(" '").append(c instanceof JLabel ? ((JLabel) c).getText() : ((JTextComponent) c).getText()).append('\'');
			}
		return shown.toString();
	}

	/** The components inside root, each before the ones inside it. */
	public static List<Component> all(Container root) {
		List<Component> result = new ArrayList<Component>();
		for (Component c : root.getComponents()) {
			result.add(c);
			if (c instanceof Container)
				result.addAll(all((Container) c));
		}
		return result;
	}

	/** The first component of the name inside root, or null. */
	public static Component named(Container root, String name) {
		for (Component c : all(root))
			if (name.equals(c.getName()))
				return c;
		return null;
	}

	/** The first component of the type inside root, or null. */
	public static Component first(Container root, Class<?> type) {
		for (Component c : all(root))
			if (type.isInstance(c))
				return c;
		return null;
	}

	/** The first button of the text (or, shown as its icon, of its action's name) inside root, or null. */
	public static AbstractButton buttonLabelled(Container root, String text) {
		for (Component c : all(root))
			if (c instanceof AbstractButton && (text.equals(((AbstractButton) c).getText())
					|| ((AbstractButton) c).getAction() != null && text.equals(((AbstractButton) c).getAction().getValue(javax.swing.Action.NAME))))
				return (AbstractButton) c;
		return null;
	}

	/** The showing window whose class has the simple name, or null. */
	public static Component showing(String simpleName) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.getClass().getSimpleName().equals(simpleName))
				return w;
		return null;
	}

	/** The showing window of the type, once one shows. */
	public static <T extends Window> T shown(final Class<T> type) throws Exception {
		return waitFor(new Callable<T>() {
			public T call() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && type.isInstance(w))
						return type.cast(w);
				return null;
			}
		});
	}

	/** Clicks the button on the event thread without waiting, so that a modal dialog it opens can be answered. */
	public static void later(final AbstractButton button) {
		assertNotNull(button);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** The showing button of the action command inside the container, or null. */
	public static AbstractButton findButton(Container container, String command) {
		for (Component c : all(container))
			if (c instanceof AbstractButton && command.equals(((AbstractButton) c).getActionCommand()) && c.isShowing())
				return (AbstractButton) c;
		return null;
	}

	/** Gives the document window a command, as its menu and toolbar do, and waits until it is done. */
	public static void command(final IFFrame frame, final String command) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				frame.executeCommand(null, command, null);
				return null;
			}
		});
	}

	/**
	 * Closes the form in front of the document window as its title bar's close button does, answers
	 * the question for the form's state with OK where it comes, and gives the document window's start
	 * panel (its background frame) once it shows.
	 */
	public static Container startPanelAfterClosingTheForm(final IFFrame frame) throws Exception {
		final javax.swing.JInternalFrame form = onEdt(() -> ((com.calbetra.swing.IFDesktopFrame) frame).getDesktop().getSelectedFrame());
		SwingUtilities.invokeLater(form::doDefaultCloseAction);
		return (Container) waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && w.getClass().getSimpleName().equals("FormStatusDialog"))
						((com.calbetra.swing.IFOKCancelPanel) first(w, com.calbetra.swing.IFOKCancelPanel.class)).clickOkButton();
				for (Component c : all(frame))
					if (c.getClass().getSimpleName().equals("BackgroundFrame") && c.isShowing())
						return c;
				return null;
			}
		});
	}

	/** The file chooser of a showing window, once one shows. */
	public static JFileChooser chooser() throws Exception {
		return (JFileChooser) waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && first(w, JFileChooser.class) != null)
						return first(w, JFileChooser.class);
				return null;
			}
		});
	}

	/** Chooses the file in the chooser and approves it, as its button does. */
	public static void approve(final JFileChooser chooser, final File file) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
				return null;
			}
		});
	}

	/** The document window of the return shown under the file name, once it shows. */
	public static IFFrame documentFrame(final String fileName) throws Exception {
		return (IFFrame) waitFor(new Finder() {
			public Component find() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && w instanceof IFFrame && ((IFFrame) w).getDocumentModel() instanceof FormsDocument
							&& ((FormsDocument) ((IFFrame) w).getDocumentModel()).getStorageItem() != null
							&& fileName.equals(((FormsDocument) ((IFFrame) w).getDocumentModel()).getStorageItem().getProperty("display-name")))
						return w;
				return null;
			}
		});
	}

	/** The model id of a form or dialog field, or null for other components. */
	public static String modelIdOf(Component c) {
		try {
			return (String) c.getClass().getMethod("getModelId").invoke(c);
		} catch (Exception e) {
			return null;
		}
	}

	/** Whether a click at the middle of the component lands on it: it stands in sight in its window. */
	public static boolean inSight(final Component c) throws Exception {
		return onEdt(new Callable<Boolean>() {
			public Boolean call() {
				Window w = SwingUtilities.getWindowAncestor(c);
				Point p = SwingUtilities.convertPoint(c, c.getWidth() / 2, c.getHeight() / 2, w);
				Component hit = SwingUtilities.getDeepestComponentAt(w, p.x, p.y);
				return c.isShowing() && hit != null && SwingUtilities.isDescendingFrom(hit, c);
			}
		});
	}

	/**
	 * Waits until the component stands in sight in its window and the window holds the focus (at most 20 s:
	 * under Xvfb no window manager gives the focus back after a dialog closes), as before the user clicks.
	 */
	public static void inFocusedWindow(final Component c) throws Exception {
		for (int i = 0; i < 200 && !(inSight(c) && SwingUtilities.getWindowAncestor(c).getFocusOwner() != null); i++)
			Thread.sleep(100);
	}

	/**
	 * Clicks the middle of the component with the mouse, as the user, once it stands in sight in its window in front.
	 * Under Xvfb a window just shown may stand elsewhere on the display than where it tells: when the pointer moved
	 * there is not over the component, or its moves reach another component, within about five seconds, the same press
	 * and release go to it through the event queue.
	 */
	public static void click(final Component c) throws Exception {
		click(c, 1);
	}

	/** Clicks the component as {@link #click(Component)} does, the given number of times in a row (2: a double click). */
	public static void click(final Component c, int clicks) throws Exception {
		inFocusedWindow(c);
		Robot robot = new Robot();
		robot.waitForIdle();
		// the pointer's moves, as the display delivers them, reach the component
		final boolean[] reached = { false };
		java.awt.event.AWTEventListener moves = e -> reached[0] |= e.getSource() instanceof Component && SwingUtilities.isDescendingFrom((Component) e.getSource(), c);
		Toolkit.getDefaultToolkit().addAWTEventListener(moves, java.awt.AWTEvent.MOUSE_MOTION_EVENT_MASK);
		try {
			if (clickOver(c, clicks, robot, reached))
				return;
		} finally {
			Toolkit.getDefaultToolkit().removeAWTEventListener(moves);
		}
		EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		long now = System.currentTimeMillis();
		int x = c.getWidth() / 2, y = c.getHeight() / 2;
		for (int n = 1; n <= clicks; n++) {
			queue.postEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, x, y, n, false, MouseEvent.BUTTON1));
			queue.postEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, x, y, n, false, MouseEvent.BUTTON1));
			queue.postEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, now, 0, x, y, n, false, MouseEvent.BUTTON1));
		}
		robot.waitForIdle();
	}

	/** Moves the pointer over the component and clicks there, once it is over it and its moves reach it (at most 30 tries). */
	private static boolean clickOver(final Component c, int clicks, Robot robot, boolean[] reached) throws Exception {
		for (int i = 0; i < 30; i++) {
			Point p = onEdt(new Callable<Point>() {
				public Point call() {
					Point p = c.getLocationOnScreen();
					p.translate(c.getWidth() / 2, c.getHeight() / 2);
					return p;
				}
			});
			robot.mouseMove(p.x - 1, p.y);
			robot.mouseMove(p.x, p.y);
			Thread.sleep(50);
			if (onEdt(() -> reached[0] && c.getMousePosition() != null)) {
				for (int n = 0; n < clicks; n++) {
					robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
					robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
				}
				robot.waitForIdle();
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}
}
