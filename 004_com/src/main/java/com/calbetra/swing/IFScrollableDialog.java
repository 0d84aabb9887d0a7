package com.calbetra.swing;

import com.calbetra.core.ActionCommand;
import com.calbetra.core.ActionTarget;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.fk.impl.model.FormModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A dialog whose content scrolls when the screen is too small for it, with a panel of buttons
 * below. Subclasses give the content ({@link #getContent()} or {@link #getContentComponent()}),
 * lay out the lower panel and add their buttons; {@link #initialize()} builds the dialog.
 */
public abstract class IFScrollableDialog extends IFDialog {

	private static final long serialVersionUID = 1L;

	private FormModel model;
	private ModelSource modelSource;

	public IFScrollableDialog() {
		super();
	}

	public IFScrollableDialog(Frame owner) {
		super(owner);
	}

	/** Builds the dialog: the scrolling content, and below it the buttons. */
	protected void initialize() {
		JPanel root = new JPanel(new BorderLayout());
		Component content = getContentComponent();
		root.add(new JScrollPane(content != null ? content : new JPanel()), BorderLayout.CENTER);
		JPanel lower = new JPanel(new GridBagLayout());
		layoutContent(lower);
		addButtons(lower);
		root.add(lower, BorderLayout.SOUTH);
		setContentPane(root);
	}

	/** Builds the dialog, for a caller that shows it next. */
	public void initDialog() {
		initialize();
		finishLayout();
	}

	/** The content that scrolls; none in this base. */
	protected Component getContent() {
		return null;
	}

	protected Component getContentComponent() {
		return getContent();
	}

	/** Lays out the panel below the content; nothing in this base. */
	protected void layoutContent(JPanel panel) {
	}

	/** Adds the dialog's buttons to the panel below the content; none in this base. */
	protected void addButtons(JPanel panel) {
	}

	/** Sizes the dialog to its content, no larger than the screen. */
	public void finishLayout() {
		pack();
		Rectangle screen = screenBounds();
		Dimension d = getSize();
		setSize(Math.min(d.width, screen.width), Math.min(d.height, screen.height));
	}

	public void refreshLayout() {
		finishLayout();
		revalidate();
		repaint();
	}

	/** Lays the dialog out again; moves it to its preferred place unless told to stay. */
	public void updateLayout(boolean keepLocation) {
		refreshLayout();
		if (!keepLocation) {
			moveTo(getPreferredLocation());
		}
	}

	/** Nothing to prepare before a menu opens the dialog. */
	public void prepareForMenu() {
	}

	private static Rectangle screenBounds() {
		return GraphicsEnvironment.isHeadless() ? new Rectangle(0, 0, 1024, 768)
				: GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
	}

	/** The place the dialog is shown at: centred over its owner, or on the screen. */
	public Point getPreferredLocation() {
		Window owner = getOwner();
		Rectangle r = owner != null && owner.isShowing() ? owner.getBounds() : screenBounds();
		int x = r.x + (r.width - getWidth()) / 2;
		int y = r.y + (r.height - getHeight()) / 2;
		Rectangle screen = screenBounds();
		x = Math.max(screen.x, Math.min(x, screen.x + screen.width - getWidth()));
		y = Math.max(screen.y, Math.min(y, screen.y + screen.height - getHeight()));
		return new Point(x, y);
	}

	public void moveTo(Object location) {
		if (location instanceof Point) {
			setLocation((Point) location);
		}
	}

	public void centerOn(Frame frame) {
		setLocationRelativeTo(frame);
	}

	/** Whether the dialog may close; this base has nothing to confirm. */
	public boolean confirmClose() {
		return true;
	}

	/** Whether the user asked to go on with the work the dialog prepares; not in this base. */
	public boolean isProceedRequested() {
		return false;
	}

	public void setModel(FormModel model) {
		this.model = model;
	}

	/** Keeps the model source the dialog's texts and settings come from. */
	public void bindMetaModel(ModelSource source) {
		this.modelSource = source;
	}

	/** Applies the settings of the model source; the base keeps the source. */
	public void applySettings(ModelSource source) {
		this.modelSource = source;
	}

	/** An action of the dialog's components; the base passes it to the dialog's commands. */
	public void handleAction(Component source, String command, ActionTarget.EventInfo info) {
		executeCommand(source, command, info);
	}

	public void dispatchAction(Component source, String command, ActionTarget.Context context) {
		executeCommand(source, command, context);
	}

	public void dispatchAction(Component source, String command, ActionTarget.Parameters parameters) {
		executeCommand(source, command, parameters);
	}

	/** The dialog's own command of that name; the base has none. */
	public ActionCommand getAction(String command) {
		return null;
	}

	public ActionCommand findAction(String command) {
		return null;
	}

	public ActionCommand findCommand(String command) {
		return null;
	}

	public Logger getLogger() {
		return LoggerFactory.getLogger(getClass());
	}
}
