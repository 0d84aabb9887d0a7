package com.calbetra.swing;

import com.calbetra.tooltip.TooltipHelper;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.dom.DomNode;
import com.calbetra.util.PlatformUtils;
import com.calbetra.util.ComponentHelper;
import com.calbetra.util.CalendarUtil;
import com.calbetra.util.StringUtils;
import com.calbetra.resource.CoreMessages;
import com.calbetra.model.ModelContext;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.ValueModel;
import com.calbetra.plaf.macos.MacOSDefaultKeyTypedAction;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Keymap;

/**
 * IFactory text component that can be connected to a model value. The displayed text follows the
 * model element, and the entered value is written back to it according to the update mode. This
 * class is abstract because it doesn't provide behaviour to get/set the data as a given type.
 */
public abstract class AbstractTextField extends JTextField
		implements
			IFComponent,
			IFCursorController,
			ValueChangedListener,
			ActionListener,
			IFDipComponent,
			XmlWritable {
	private static final long serialVersionUID = -8073136934496370855L;

	private static MacOSDefaultKeyTypedAction defaultKeyTypedAction;

	protected int maxChars = 0;

	protected String modelId; // the ID for the model

	// the model node, if it was found
	protected transient ValueModel modelObject;
	protected int updateMode; // the update mode
	protected boolean skipFocusWhenReadOnly = true; // if true, the field is
	// not focus traversable when it is not editable
	protected boolean opaqueForced = false; // if true, the opacity is no
	// longer changed by the editability

	protected boolean defaultButtonOnEnter = true; // if true (default), when you
	// press ENTER into the field, the default button is pressed.

	//
	// Private fields
	//

	protected transient Object lastValidValue; // Last value correctly set by the
	// user
	protected transient Object lastModelValue; // last value sent to the model
	// so far

	// mandatory means that the field must contain a value
	protected boolean mandatory = false;
	protected boolean mandatoryRequiresText = true;
	protected boolean imported = false; // if true, then the
	// value is imported
	protected boolean invalid = false; // if true, the value is shown as invalid
	protected boolean forceMandatoryDisplay = false;
	protected boolean marked = false; // if the reference is marked
	protected Color backgroundBeforeMark = null;
	protected Color backgroundBeforeMissing = null; // the background before connect marked a missing model id
	// set when leaving the field, or a button's action taking the value of the focused field, refused
	// its text; cleared when the field gains the focus or the dialog's OK check takes it
	// (takeInputRefused)
	protected boolean inputRefused = false;
	protected boolean clearWhenDisabled = false;

	protected boolean resetOnInvalid = false; // force reset to null when the input is invalid

	protected IFInputVerifier inputVerifier;

	protected String dipId;
	protected Boolean dipEnabled; // cache for dip enable value

	protected MouseListener mouseClickListener;
	protected Anchor mandatoryIconAnchor = Anchor.WEST;
	protected Anchor importedIconAnchor;

	/**
	 * Creates a field that presses the default button when ENTER is pressed.
	 */
	public AbstractTextField() {
		this(true);
	}

	public AbstractTextField(boolean defaultButtonOnEnter) {
		super();
		// Installs the document that honours the "maxlength" property set by setMaxChars.
		ComponentHelper.installMaxLengthDocument(this);

		setCursor(getComponentCursor());

		// add the action listener
		addActionListener(this);
		// register the behaviour for the enter
		this.defaultButtonOnEnter = defaultButtonOnEnter;

		if (PlatformUtils.getPlatformType() == 2) {
			setMargin(new Insets(0, 1, 0, 1));
		}
		else if (PlatformUtils.getPlatformType() == 1) {
			// One key-typed action is shared by all fields on platform type 1 and created on first
			// use.
			if (defaultKeyTypedAction == null) {
				defaultKeyTypedAction = new MacOSDefaultKeyTypedAction();
			}
			getKeymap().setDefaultAction(defaultKeyTypedAction);
		}
	}

	//
	// Interface Implementation
	//

	/**
	 * Whenever the Enter is pressed, writes a changed value into the model and, if there is a
	 * default button, activates it.
	 * 
	 * @param evt the received event
	 */
	public void actionPerformed(ActionEvent evt) {
		// When canWriteModelValue is false nothing is written and the default button is not
		// pressed either.
		if (canWriteModelValue()) {
			if (isModelValueChanged()) {
				writeModelValue();
				fireInputValueChanged();
			}
			if (defaultButtonOnEnter) {
				// getRootPane returns null for a field not yet in a window, so this dereference
				// needs the field to be shown.
				JButton defaultButton = getRootPane().getDefaultButton();
				if (defaultButton != null) {
					defaultButton.doClick();
				}
			}
		}
	}

	/**
	 * Add an input value lister
	 * 
	 * @param listener the listener to save
	 */
	public void addInputValueListener(InputValueListener listener) {
		listenerList.add(InputValueListener.class, listener);
	}

	/**
	 * Reconnects the text field to its model, refreshing editability, value and visibility according
	 * to the update mode. In update modes 3 and 6 the field also listens to model value changes.
	 */
	public void reconnect() {
		// Without a model object found by connect, reconnect does nothing.
		if (modelObject != null) {
			switch (updateMode) {
			case 1:
			case 2:
				setEditable(IFSwingUtils.isModelEditable(modelObject));
				break;
			case 3: {
				boolean editable = IFSwingUtils.isModelEditable(modelObject);
				setModelEditable(editable);
				// Mode 3 shows the model's minimum value rather than its current value and returns
				// early, skipping the imported flag set below for modes 1, 2, 4 and 5.
				setInvalid(modelObject.isValid());
				setValue(modelObject.getMinValue());
				setVisible(modelObject.isMandatory2());
				if (clearWhenDisabled && !editable) {
					setText(null);
				}
				// Modes 3 and 6 register as value listeners; disconnect removes the listener only
				// in the same two modes, so the mode must not change between the calls.
				modelObject.addValueChangedListener(this);
				return;
			}
			case 4:
			case 5:
				break;
			case 6:
				setValue(modelObject.getCurrentValue());
				setInvalid(modelObject.isValid());
				setVisible(modelObject.isMandatory2());
				modelObject.addValueChangedListener(this);
				return;
			default:
				return;
			}
			// Reached only in modes 1, 2, 4 and 5.
			setImported(modelObject.isPersistent());
			setValue(modelObject.getCurrentValue());
			if (modelObject.isValid()) {
				setInvalid(true);
			}
			setVisible(modelObject.isMandatory2());
		}
	}

	/**
	 * Disconnect the text field from its model; in update modes 3 and 6 it stops listening to model
	 * value changes.
	 */
	public void disconnect() {
		if (modelObject != null) {
			switch (updateMode) {
			case 3:
			case 6:
				modelObject.removeValueChangedListener(this);
				break;
			default:

			}
		}
	}

	/**
	 * Send an event to all the registered listeners
	 */
	protected void fireInputValueChanged() {
		Object[] listeners = listenerList.getListenerList();
		InputValueEvent e = new InputValueEvent(this);

		for (int i = (listeners.length - 2); i >= 0; i -= 2) {
			if (listeners[i] == InputValueListener.class) {
				((InputValueListener) listeners[i + 1]).inputValueChanged(e);
			}
		}
	}

	/**
	 * The popup a popup trigger shows. It hands on through buildPopupMenu, getPopupMenu and
	 * createPopupMenu to createContextMenu, which makes the edit popup; a table cell overrides one
	 * of them to add its row's entries to its super's menu.
	 */
	protected JPopupMenu createEditPopup() {
		return buildPopupMenu();
	}

	protected JPopupMenu buildPopupMenu() {
		return getPopupMenu();
	}

	protected JPopupMenu getPopupMenu() {
		return createPopupMenu();
	}

	protected JPopupMenu createPopupMenu() {
		return createContextMenu();
	}

	protected JPopupMenu createContextMenu() {
		return new IFTextEditPopup();
	}

	protected JPopupMenu createStatePopupMenu() {
		JPopupMenu menu = new JPopupMenu();
		menu
				.add(ComponentHelper.createLabeledCopyItem("Model id: ", (Object) ComponentHelper.resolveModelId(this))); //$NON-NLS-1$
		menu.add(ComponentHelper.createLabeledCopyItem("DIP id: ", (Object) getDipId())); //$NON-NLS-1$
		menu.add(ComponentHelper.createLabeledCopyItem("Full DIP id: ", (Object) ComponentHelper.getFullDipId(this))); //$NON-NLS-1$
		StringBuffer buf = new StringBuffer(
				"<html><br>" + "State:" + "<table>" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				);
		buf
				.append("<tr><td>") //$NON-NLS-1$
				.append("Last model value") //$NON-NLS-1$
				.append("</td><td>") //$NON-NLS-1$
				.append(lastModelValue != null && lastModelValue instanceof Calendar
						? CalendarUtil.formatDate(lastModelValue)
						: lastModelValue)
				.append("</td></tr>"); //$NON-NLS-1$
		buf
				.append("<tr><td>") //$NON-NLS-1$
				.append("Last valid value") //$NON-NLS-1$
				.append("</td><td>") //$NON-NLS-1$
				.append(lastValidValue != null && lastValidValue instanceof Calendar
						? CalendarUtil.formatDate(lastValidValue)
						: lastValidValue)
				.append("</td></tr>"); //$NON-NLS-1$

		buf
				.append("<tr><td>") //$NON-NLS-1$
				.append("Editable") //$NON-NLS-1$
				.append("</td><td>") //$NON-NLS-1$
				.append(isEditable())
				.append("</td></tr>"); //$NON-NLS-1$
		buf
				.append("<tr><td>") //$NON-NLS-1$
				.append("Max. chars") //$NON-NLS-1$
				.append("</td><td>") //$NON-NLS-1$
				.append(maxChars)
				.append("</td></tr>"); //$NON-NLS-1$
		buf
				.append("<tr><td>") //$NON-NLS-1$
				.append("Mandatory") //$NON-NLS-1$
				.append("</td><td>") //$NON-NLS-1$
				.append(isMandatory())
				.append("</td></tr>"); //$NON-NLS-1$
		buf
				.append("<tr><td>") //$NON-NLS-1$
				.append("Visible") //$NON-NLS-1$
				.append("</td><td>") //$NON-NLS-1$
				.append(isVisible())
				.append("</td></tr>"); //$NON-NLS-1$
		buf
				.append("<tr><td>") //$NON-NLS-1$
				.append("Imported") //$NON-NLS-1$
				.append("</td><td>") //$NON-NLS-1$
				.append(imported)
				.append("</td></tr>"); //$NON-NLS-1$
		buf.append("<tr><td>").append("Barcode").append("</td><td>"); //$NON-NLS-1$ //$NON-NLS-2$
		if (modelObject == null) {
			buf.append("unknown (there's no model object)"); //$NON-NLS-1$
		}
		else if (!(modelObject instanceof DomNode)) {
			buf
					.append("unknown (the model object isn't an ") //$NON-NLS-1$
					.append(DomNode.class.getName())
					.append(")"); //$NON-NLS-1$
		}
		else {
			DomNode modelObjectNode = (DomNode) modelObject;
			buf.append(modelObjectNode.getAttribute("barcode")); //$NON-NLS-1$
		}
		buf.append("</td></tr>"); //$NON-NLS-1$
		buf
				.append("<tr><td>") //$NON-NLS-1$
				.append("Class") //$NON-NLS-1$
				.append("</td><td>") //$NON-NLS-1$
				.append(getClass().getName())
				.append("</td></tr>"); //$NON-NLS-1$

		buf.append("</table>").append("</html>"); //$NON-NLS-1$ //$NON-NLS-2$

		menu.add(new JMenuItem(buf.toString()));
		return menu;
	}

	/**
	 * @return the help id registered for this component
	 */
	public String getHelpText() {
		return IFHelp.getHelpId(this);
	}

	@Override
	public Dimension getMinimumSize() {
		// With a column count the field refuses to shrink below its preferred width.
		if (getColumns() > 0) {
			return getPreferredSize();
		}
		return super.getMinimumSize();
	}

	/**
	 * The id of the model element that this element represents, if it represents any.
	 * 
	 * @return The id of the model element
	 */
	public String getModelId() {
		return modelId;
	}

	/**
	 * @return the value of updateMode
	 */
	public int getUpdateMode() {
		return updateMode;
	}

	public void internalizeValue() {
		boolean valid = canWriteModelValue();
		inputRefused |= !valid;
		// checks to see if the value is changed
		if (valid && isModelValueChanged()) {
			writeModelValue();
			fireInputValueChanged();
		}
	}

	/**
	 * Returns false when the field is not editable and skipFocusWhenReadOnly is set.
	 */
	@Override
	public boolean isFocusTraversable() {
		if (skipFocusWhenReadOnly) {
			if (!isEditable()) {
				return false;
			}
		}
		return super.isFocusTraversable(); // in any other case this widget is
		// keyboard-traversable
	}

	public boolean isMandatory() {
		// A calculated model element is always reported as mandatory, whatever setMandatory set.
		if (modelObject != null && modelObject.isCalculated()) {
			return true;
		}
		return mandatory;
	}

	public boolean isImported() {
		if (imported) {
			return true;
		}
		switch (updateMode) {
		case 3:
		case 6:
			if (modelObject != null) {
				return modelObject.isPersistent();
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		if (isEnabled()) {
			Icon icon = null;
			Anchor anchor = null;
			// The baseline offset is 2 for the imported icon and 4 for the mandatory icon; the
			// imported icon wins when both apply.
			int baseline = 2;
			if (isImported()) {
				icon = PlatformUtils.getImportedIcon();
				anchor = importedIconAnchor;
				if (icon != null && anchor == null) {
					// The imported icon goes opposite the text alignment, e.g. right aligned text
					// puts it on the west side.
					anchor = getHorizontalAlignment() == RIGHT || getHorizontalAlignment() == TRAILING
							? Anchor.WEST
							: Anchor.EAST;
				}
				baseline = 2;
			}
			else if (isDisplayingMandatory()) {
				icon = PlatformUtils.getMandatoryIcon();
				anchor = mandatoryIconAnchor;
				if (icon != null && anchor == null) {
					anchor = Anchor.WEST;
				}
				baseline = 4;
			}
			if (icon != null) {
				Point point = anchor
						.calculatePosition(
								new Dimension(icon.getIconWidth(), icon.getIconHeight()),
								getSize(),
								baseline);
				icon.paintIcon(this, g, point.x, point.y);
			}
		}
	}

	public boolean isDisplayingMandatory() {
		// display mandatory field icons only if the field is enabled
		// and editable
		if (isEnabled()
				&& (isEditable() || isForceMandatoryDisplay())
				&& isMandatory()
				&& (!mandatoryRequiresText || StringUtils.isBlank(getText()))) {
			return true;
		}
		return false;
	}

	public boolean isForceMandatoryDisplay() {
		return forceMandatoryDisplay;
	}

	public void setForceMandatoryDisplay(boolean forceMandatoryDisplay) {
		this.forceMandatoryDisplay = forceMandatoryDisplay;
	}
	/** As setForceMandatoryDisplay. */
	public void setMandatoryMark(boolean forceMandatoryDisplay) {
		setForceMandatoryDisplay(forceMandatoryDisplay);
	}
	/** As setForceMandatoryDisplay. */
	public void setShowMandatoryMarker(boolean forceMandatoryDisplay) {
		setForceMandatoryDisplay(forceMandatoryDisplay);
	}

	//
	// abstract methods
	// ----------------
	//

	/**
	 * @return true if all conditions are ok to write the model value
	 */
	protected abstract boolean canWriteModelValue();

	/**
	 * Swallows command key typed events on Mac OS when a default key action is installed, and resets
	 * the value to the last model value when ESCAPE is pressed.
	 * 
	 * @param evt the event to be processed
	 */
	@Override
	protected void processComponentKeyEvent(KeyEvent evt) {
		// On platform type 1 outside an app bundle, command key typed events are swallowed so the
		// default key action doesn't insert them as text.
		if (PlatformUtils.getPlatformType() == 1
				&& !PlatformUtils.isMacAppBundle()
				&& evt.getID() == KeyEvent.KEY_TYPED
				&& (evt.getModifiers() & InputEvent.META_MASK) != 0) {
			Keymap keymap = getKeymap();
			if (keymap != null && keymap.getDefaultAction() != null) {
				evt.consume();
				return;
			}
		}

		// reset to the initial input, that is the last input imposed by the
		// model
		if (evt.getID() == KeyEvent.KEY_PRESSED && evt.getModifiers() == 0 && evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
			evt.consume();
			setValue(lastModelValue);
			return;
		}

		super.processComponentKeyEvent(evt);
	}

	/**
	 * Writes the value into the model when the focus is lost and selects the text when the focus is
	 * gained.
	 * 
	 * @param evt the focus event
	 */
	@Override
	public void processFocusEvent(FocusEvent evt) {
		// if the focus is lost
		if (evt.getID() == FocusEvent.FOCUS_LOST) {
			// if is editable and is enabled
			if (isEditable() && isEnabled()) {
				// When the value can't be written the focus is requested back later, after the
				// focus change has finished, so the user must correct the input.
				// While the check runs (its message lets the click's OK run) and after it refused,
				// the field counts as refused for the dialog's OK check.
				boolean refusedBefore = inputRefused;
				inputRefused = true;
				if (canWriteModelValue()) {
					inputRefused = refusedBefore;
					/* if is leaving, check if the value is ok and set into the model */
					if (isModelValueChanged()) {
						writeModelValue();
						fireInputValueChanged();
					}
				}
				else {
					// put back the focus
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							requestFocus();
						}
					});
				}
			}

			// Moves the caret to the start on focus loss when that configuration key is "yes", so
			// long text shows its beginning.
			if ("yes".equals(BaseApplication.getConfigString("textcomponent.caret.position.0"))) { //$NON-NLS-1$ //$NON-NLS-2$
				setCaretPosition(0);
			}
		}

		super.processFocusEvent(evt);

		// Selection happens after the superclass has handled the gain so it isn't reset by the
		// default focus handling.
		if (evt.getID() == FocusEvent.FOCUS_GAINED) {
			inputRefused = false;
			selectAll();
		}

		handleFocus(evt.getID());
	}

	/**
	 * Process mouse events that occurs over the text field
	 * 
	 * @param evt the mouse event to be processed
	 */
	@Override
	public void processMouseEvent(MouseEvent evt) {
		super.processMouseEvent(evt);

		if (ComponentHelper.isAltRightClick(evt)) {
			createStatePopupMenu().show(this, evt.getX(), evt.getY());
		}
		else if (isClickableWhenReadOnly()
				&& evt.getID() == MouseEvent.MOUSE_CLICKED
				&& (evt.getModifiersEx() & 0x7ffffbff) == 0
				&& evt.getButton() == MouseEvent.BUTTON1) {
			// processed only for a button one click with no other modifier
			mouseClickListener.mouseClicked(evt);
		}
		else if (isEnabled() && evt.isPopupTrigger()) {
			JPopupMenu edit = createEditPopup();
			if (edit != null) {
				requestFocus();
				edit.show(this, evt.getX(), evt.getY());
			}
		}
	}

	/**
	 * Remove an input value listener
	 * 
	 * @param listener the listener to remove
	 */
	public void removeInputValueListener(InputValueListener listener) {
		listenerList.remove(InputValueListener.class, listener);
	}

	/**
	 * Writes the last model value into the model when the update mode is 2 and the field is
	 * editable, or when the update mode is 5.
	 */
	public void save() {
		// In mode 2 a read only field isn't saved; mode 5 saves regardless of editability.
		if ((updateMode == 2 && isEditable())
				|| updateMode == 5) {
			if (modelObject != null) {
				modelObject.setValue2(lastModelValue);
			}
		}
	}

	/**
	 * Forces the field to be opaque, regardless of its editability. When the force is removed, a
	 * non-editable field becomes non-opaque again.
	 */
	public void setOpaqueForced(boolean force) {
		if (force) {
			setOpaque(true);
			this.opaqueForced = true;
		}
		else {
			this.opaqueForced = false;
			if (!isEditable()) {
				setOpaque(false);
			}
		}
	}
	/** As setOpaqueForced. */
	public void setFullOpaque(boolean force) {
		setOpaqueForced(force);
	}

	/**
	 * Whether the field shows the background the dialog gives it, read only or not: as
	 * setOpaqueForced.
	 */
	public void setFixedBackground(boolean fixed) {
		setOpaqueForced(fixed);
	}

	/** The note the model holds for the value, shown with the field: the field shows none. */
	public void setAnnotation(Object annotation) {
	}

	public boolean isOpaqueForced() {
		return opaqueForced;
	}

	/**
	 * If true, the field is not focus traversable while it is not editable.
	 */
	public void setSkipFocusWhenReadOnly(boolean skipFocusWhenReadOnly) {
		this.skipFocusWhenReadOnly = skipFocusWhenReadOnly;
	}
	/** As setSkipFocusWhenReadOnly. */
	public void setSkipReadOnlyFocus(boolean skipFocusWhenReadOnly) {
		setSkipFocusWhenReadOnly(skipFocusWhenReadOnly);
	}

	/** Set read only by the code: the model's editability does not make the field editable. */
	private boolean readOnly;

	/** Makes a field that shows its model's value (update mode 3) as editable as its model, unless the code set it read only. */
	private void setModelEditable(boolean b) {
		boolean code = readOnly;
		setEditable(b && !code);
		readOnly = code;
	}

	/**
	 * If the component is editable, then it gets an opaque background color
	 */
	@Override
	public void setEditable(boolean b) {
		readOnly = !b;
		// if is not set an opaque forced value then set the opaque
		// accordingly to editability
		if (!opaqueForced) {
			// Editable fields become opaque and read only ones transparent, unless opacity is
			// forced.
			setOpaque(b);
		}
		super.setEditable(b);
	}

	/**
	 * Sets the component enabled o disabled
	 * 
	 * @param b the component new status
	 */
	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		setCursor(getComponentCursor());
	}

	public Cursor getComponentCursor() {
		if (isEnabled()) {
			return Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
		}
		else {
			return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		}
	}

	/**
	 * Sets the value and displays it correctly
	 * 
	 * @param obj the object to be shown. The object must the right type for corresponding
	 *          implementation
	 */
	protected abstract void displayValue(Object obj);

	/**
	 * Sets the help id to be used for this component.
	 * 
	 * @param helpId the help id to be used as help for the field
	 */
	public void setHelpText(String helpId) {
		IFHelp.setHelpId(this, helpId);
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
		repaint();
	}

	public void setImported(boolean imported) {
		// The switch has only a default, so every mode behaves the same; the tooltip and repaint
		// happen only on a real change.
		switch (updateMode) {
		default:
			if (this.imported != imported) {
				this.imported = imported;
				updateToolTip();
				repaint();
			}
		}
	}

	protected void updateToolTip() {
		if (isImported()) {
			setToolTipText(CoreMessages.getString("imported.message")); //$NON-NLS-1$
		}
		else {
			setToolTipText(null);
		}
	}

	/**
	 * Attach the text field to the ValueModel representing the value to display in this field.
	 * 
	 * @param context the root node of the model
	 */
	public void connect(ModelContext context) {
		if (updateMode != 0 && modelId != null) {
			modelObject = context.findElement(modelId);
			if (modelObject == null) {
				// A model id that can't be resolved leaves modelObject null and marks the field
				// with a red background, until connect finds it.
				if (backgroundBeforeMissing == null)
					backgroundBeforeMissing = getBackground();
				setBackground(Color.red);
			}
			else if (backgroundBeforeMissing != null) {
				setBackground(backgroundBeforeMissing);
				backgroundBeforeMissing = null;
			}
		}
		updateToolTip();
	}

	/**
	 * Whether the field's text was refused on leaving the field or by a button's action taking the
	 * value of the focused field, since the field last gained the focus. The refusal has put the last
	 * valid text back, so the OK check of the click that refused it asks this first; it is reported
	 * once.
	 */
	protected boolean takeInputRefused() {
		boolean refused = inputRefused;
		inputRefused = false;
		return refused;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	/**
	 * Set the update mode, that is the flags that controls when the input handled at field level is
	 * transferred in the underling model.
	 * 
	 * @param updateMode the updateMode to set
	 */
	public void setUpdateMode(int updateMode) {
		this.updateMode = updateMode;
	}

	/**
	 * Sets the value to display
	 * 
	 * @param obj the object to be shown. The object must be the right type for corresponding
	 *          implementation
	 */
	public abstract void setValue(Object obj);

	public abstract Object getValue();

	/**
	 * Registered as a listener to the model value, it updates the field in update modes 3 and 6
	 * whenever the model value changes.
	 * 
	 * @param e the event from model
	 */
	public void valueChanged(ValueChangedEvent e) {
		switch (updateMode) {
		case 3: {
			boolean editable = IFSwingUtils.isModelEditable(modelObject);
			setModelEditable(editable);
			setInvalid(modelObject.isValid());
			setValue(modelObject.getMinValue());
			if (clearWhenDisabled && !editable) {
				setText(null);
			}
			repaint();
			break;
		}
		case 6: {
			setInvalid(modelObject.isValid());
			setValue(modelObject.getCurrentValue());
			repaint();
			break;
		}
		default:
			break;
		}
		updateToolTip();
	}

	/**
	 * @return TRUE if the last valid value differs from the last value sent to the model
	 */
	protected boolean isModelValueChanged() {
		// Treats null and null as unchanged, and null against a value as changed in either
		// direction.
		if (lastValidValue == null) {
			if (lastModelValue != null) {
				return true;
			}
			return false;
		}
		return !lastValidValue.equals(lastModelValue);
	}

	/**
	 * Sets the last valid value into the model element
	 */
	public void writeModelValue() {
		// The model value is recorded before any write, so it counts as sent even when no model
		// object exists.
		lastModelValue = lastValidValue;
		switch (updateMode) {
		case 3:
		case 6:
			if (modelObject != null) {
				modelObject.setValue2(lastModelValue);
			}
			break;
		default:
			/* a value entered by the user is no longer imported; an empty value is no longer invalid */
			if (isImported() && lastModelValue != null) {
				setImported(false);
			}
			else if (lastModelValue == null) {
				setInvalid(false);
			}
			break;
		}
	}

	public boolean isInvalid() {
		return invalid;
	}

	public void setInvalid(boolean invalid) {
		// Colours change only on a transition, so repeated calls don't override a foreground set
		// elsewhere.
		if (invalid != this.invalid) {
			// do things only on change
			if (invalid) {
				setForeground(Color.red);
			}
			else {
				setForeground(SystemColor.textText);
			}
			this.invalid = invalid;
		}
	}

	/**
	 * Changes the background color and tells the TooltipHelper to show the tooltip, if the field is
	 * not marked yet.
	 * 
	 * @param spec the tooltip value
	 * @return whether the field is marked
	 */
	public boolean showAsMarked(TooltipSpec spec) {
		if (!marked) {
			marked = true;
			// The original background is saved only on the first mark, so repeated marks can't
			// overwrite it with the mark colour.
			backgroundBeforeMark = getBackground();
			setBackground(BaseApplication.getMarkedIfColor(spec.getColor()));
			// The tooltip and focus request wait for the event queue so the new background is
			// painted first.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					TooltipHelper.showTooltip(AbstractTextField.this, spec);
					AbstractTextField.this.requestFocus();
				}
			});
		}
		return marked;
	}

	/**
	 * To restore the color and hide the tooltip.
	 */
	public void showAsUnmarked() {
		if (marked) {
			marked = false;
			setBackground(backgroundBeforeMark);
			TooltipHelper.hideTooltip();
		}
	}

	public boolean isClearWhenDisabled() {
		return clearWhenDisabled;
	}

	public void setClearWhenDisabled(boolean clearWhenDisabled) {
		this.clearWhenDisabled = clearWhenDisabled;
	}

	/**
	 * Set the maximum number of characters for this field
	 * 
	 * @param maxChars the max number of characters
	 */
	public void setMaxChars(int maxChars) {
		this.maxChars = maxChars;
		// The document reads this property to cap input length.
		getDocument().putProperty("maxlength", new Integer(maxChars)); //$NON-NLS-1$
	}
	/** As setMaxChars. */
	public void setLengthLimit(int maxChars) {
		setMaxChars(maxChars);
	}

	/**
	 * Return the max number of characters allowed for a field
	 * 
	 * @return the max number of characters
	 */
	public int getMaxChars() {
		return maxChars;
	}

	public void writeAttributes(XmlExporter exporter) {
		if (getColumns() > 0) {
			exporter.writeAttribute("columns", String.valueOf(getColumns()));//$NON-NLS-1$
		}
		if (getModelId() != null) {
			exporter.writeAttribute("model-id", getModelId());//$NON-NLS-1$
		}
		if (isMandatory()) {
			exporter.writeAttribute("mandatory", "yes");//$NON-NLS-1$//$NON-NLS-2$
		}
		exporter.writeAttribute("update-mode", exporter.updateModeToString(getUpdateMode()));//$NON-NLS-1$
	}

	public boolean isResetOnInvalid() {
		return resetOnInvalid;
	}

	public void setResetOnInvalid(boolean resetOnInvalid) {
		this.resetOnInvalid = resetOnInvalid;
	}

	@Override
	public Point getToolTipLocation(MouseEvent event) {
		return super.getToolTipLocation(event);
	}

	public void addHighlightPainter(IFHighlightPainter painter) {
		try {
			getHighlighter().removeAllHighlights();
			// An empty highlight from 0 to 0 only attaches the painter; earlier highlights are
			// removed first.
			getHighlighter().addHighlight(0, 0, painter);
		}
		catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	public void setInputVerifier(IFInputVerifier container) {
		this.inputVerifier = container;
	}
	/** As setInputVerifier. */
	public void setValueVerifier(IFInputVerifier container) {
		setInputVerifier(container);
	}

	/** As setInputVerifier. */
	public void setValueChecker(IFInputVerifier container) {
		setInputVerifier(container);
	}

	/** As setInputVerifier. */
	public void setLimitChecker(IFInputVerifier container) {
		setInputVerifier(container);
	}

	/** As setInputVerifier. */
	public void setChecker(IFInputVerifier container) {
		setInputVerifier(container);
	}
	/** As setInputVerifier. */
	public void setVerifier(IFInputVerifier container) {
		setInputVerifier(container);
	}

	/** As setInputVerifier. */
	public void setDateVerifier(IFInputVerifier container) {
		setInputVerifier(container);
	}

	/** As setInputVerifier. */
	public void setFieldVerifier(IFInputVerifier container) {
		setInputVerifier(container);
	}

	/** As setInputVerifier. */
	public void setCellInputVerifier(IFInputVerifier container) {
		setInputVerifier(container);
	}

	protected boolean validateValue(Object value) {
		if (inputVerifier != null) {
			int result = inputVerifier.validate(value);
			// A result of 0 accepts the value; a positive result shows the message but still
			// accepts it, and a negative one rejects it and redisplays the last valid value, or an
			// empty field when reset on invalid is on.
			if (result != 0) {
				inputVerifier.markComponent(getRootPane(), result); // Show the message error
				// of the verifier

				if (result <= -1) {
					/* restore the last valid value, or an empty field if the reset is forced */
					if (isResetOnInvalid()) {
						lastValidValue = null;
					}
					displayValue(lastValidValue);
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public String toString() {
		return getClass().getName() + "[id=" + ComponentHelper.resolveModelId(this) + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The dip id of this component; it is used by handleFocus to update the dip when the focus is
	 * gained or lost.
	 */
	public String getDipId() {
		return dipId;
	}

	public void setDipId(String dipId) {
		this.dipId = dipId;
	}

	public void updateDip(Object source, String id, List<String> path) {
		ComponentHelper.updateDipTree(this, source, id, path);
	}

	public void handleFocus(int id) {
		if (isDipEnabled()) {
			if (id == FocusEvent.FOCUS_GAINED) {
				updateDip(this, getDipId(), null);
			}
			else if (id == FocusEvent.FOCUS_LOST) {
				updateDip(this, null, null);
			}
		}
	}

	protected boolean isDipEnabled() {
		// The dip enable state is looked up once and cached, so later changes to it aren't seen.
		if (dipEnabled == null) {
			dipEnabled = ComponentHelper.isDipEnabled(this);
		}
		return Boolean.TRUE.equals(dipEnabled);
	}

	public void setMouseClickListener(MouseListener mouseClickListener) {
		this.mouseClickListener = mouseClickListener;
	}

	@Override
	public Cursor getCursor() {
		// A read only field with a click listener shows the arrow cursor, signalling a click
		// rather than text entry.
		if (isClickableWhenReadOnly()) {
			return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		}
		return super.getCursor();
	}

	protected boolean isClickableWhenReadOnly() {
		return mouseClickListener != null && !isEditable();
	}

	public void setMandatoryIconAnchor(Anchor mandatoryIconAnchor) {
		this.mandatoryIconAnchor = mandatoryIconAnchor;
	}

	public void setImportedIconAnchor(Anchor importedIconAnchor) {
		this.importedIconAnchor = importedIconAnchor;
	}

	public boolean isMandatoryRequiresText() {
		return mandatoryRequiresText;
	}

	public void setMandatoryRequiresText(boolean mandatoryRequiresText) {
		this.mandatoryRequiresText = mandatoryRequiresText;
	}
}
