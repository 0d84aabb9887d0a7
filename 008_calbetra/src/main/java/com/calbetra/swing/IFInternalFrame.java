package com.calbetra.swing;

import com.calbetra.model.CommandHandler;
import com.calbetra.model.ModelContext;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;

/**
 * InternalFrames are components within the UI that are dependent on a
 * @link{IFFrame}, which handles the commands this frame does not handle
 * itself.
 * 
 * @see IFDocumentFrame
 * 
 */
public class IFInternalFrame extends JInternalFrame implements ActionListener,
		CommandHandler {
	protected IFFrame parentFrame = null;
	protected ModelContext commandHandler;
	/**
	 * Reentrancy guard: an action fired while one is being handled is ignored, for example a
	 * default-button click that fires back into this frame.
	 */
	protected int actionDepth = 0;

	/**
	 * Returns null when the class cannot be loaded or created, or is not an IFInternalFrame. The
	 * failure is logged.
	 */
	public static IFInternalFrame newInstanceByName(String fullName) {
		IFInternalFrame target;
		try {
			Class frameClass;
			frameClass = Class.forName(fullName);
			Object frameObj = frameClass.newInstance();
			if (frameObj instanceof IFInternalFrame) {
				target = (IFInternalFrame) frameObj;
			} else {
				Log.error(fullName + " is not an IFInternalFrame.");
				target = null;
			}
		} catch (Throwable e) {
			Log.errorThrowable(e);
			target = null;
		}
		return target;
	}

	public IFInternalFrame() {
		super();
		setDefaultCloseOperation(
				javax.swing.JInternalFrame.DISPOSE_ON_CLOSE);
	}

	public IFInternalFrame(String title, boolean resizable, boolean closable,
			boolean maximizable, boolean iconifiable) {
		super(title, resizable, closable, maximizable, iconifiable);
		setDefaultCloseOperation(
				javax.swing.JInternalFrame.DISPOSE_ON_CLOSE);
	}

	public void actionPerformed(ActionEvent e) {
		if (actionDepth != 0) {
			return;
		}
		try {
			actionDepth++;
			// Enter in a text field triggers the root pane's default button instead of running a
			// command.
			if (e.getSource() instanceof javax.swing.JTextField) {
				if (getRootPane().getDefaultButton() != null) {
					getRootPane().getDefaultButton().doClick();
				}
			} else {
				executeCommand(this, e.getActionCommand(), null);
			}
		} finally {
			actionDepth--;
		}
	}

	/**
	 * Centers this frame on the given component, or on the screen if the
	 * component is null.
	 * 
	 * @param parent
	 *            the component to center on
	 */
	public void centerOn(Component parent) {
		Dimension s = getSize();
		Dimension ss = null;
		if (parent != null) {
			ss = parent.getSize();
			// Coordinates are relative to the parent component's own origin, not its position on
			// screen.
			setLocation((ss.width - s.width) / 2, (ss.height - s.height) / 2);
		} else {
			ss = Toolkit.getDefaultToolkit().getScreenSize();
			setLocation(ss.width / 2 - s.width / 2, ss.height / 2 - s.height
					/ 2);
		}
	}

	public void beforeDispose() {
	}

	@Override
	public void dispose() {
		beforeDispose();
		super.dispose();
	}

	@Override
	public void finalize() throws Throwable {
		Log.log(1, this.getClass().getName() + " finalized.");
		super.finalize();
	}

	public ModelContext getCommandHandler() {
		return commandHandler;
	}

	public IFFrame getParentFrame() {
		return parentFrame;
	}

	public void executeCommand(Component source, String action, Object parameter) {
		// "CANCEL" closes the frame locally. A veto from setClosed is ignored, which also skips
		// dispose. Every other command goes to the parent frame.
		if (action.equals("CANCEL")) {
			try {
				this.setClosed(true);
				this.dispose();
			} catch (PropertyVetoException e) {
			}
		} else if (getParentFrame() != null) {
			getParentFrame().executeCommand(source, action, parameter);
		} else {
			System.out.println(getClass().getName() + ": Unknown command: "
					+ action);
		}
	}

	/**
	 * Sets the bounds in an internal frame. This method additionally ensures,
	 * depending on the platform, that the maximized internal frame doesn't
	 * exceed the size of its parent even during window drags.
	 */
	@Override
	public void setBounds(int x, int y, int width, int height) {
		// Only when maximized, on platform type 1, and not running as a Mac app bundle: width and
		// height are clamped to the parent's size.
		if (isMaximum() && PlatformUtils.getPlatformType() == 1 && !PlatformUtils.isMacAppBundle()) {
			Component parent = getParent();
			if (parent != null) {
				width = Math.min(width, parent.getSize().width);
				height = Math.min(height, parent.getSize().height);
			}
		}
		super.setBounds(x, y, width, height);
	}

	public void setCommandHandler(ModelContext aCommandHandler) {
		commandHandler = aCommandHandler;
	}

	public void setParentFrame(IFFrame frame) {
		parentFrame = frame;
	}
}
