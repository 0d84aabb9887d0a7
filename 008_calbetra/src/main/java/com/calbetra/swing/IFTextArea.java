package com.calbetra.swing;

import com.calbetra.model.BaseApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.plaf.macos.MacOSDefaultKeyTypedAction;
import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.tooltip.TooltipHelper;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.ComponentHelper;
import com.calbetra.util.PlatformUtils;
import com.calbetra.util.StringUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

/**
 * A multi line JTextArea which will also inform its associated model of any change made by a 
 * human being via keyboard input. 
 */
public class IFTextArea extends JTextArea implements IFComponent, ValueChangedListener, IFDipComponent, XmlWritable {
	// ----------
	// MEMBERS
	// ----------

	protected String modelId;
	/**
	 * The values below are transient, so they are rebuilt by reconnect or setValue, not kept
	 * through serialization.
	 */
	protected transient ValueModel model;
	protected int updateMode;
	protected boolean focusTraversable = true;
	/**
	 * value is the text last read and savedValue is the one last set or committed; isModified
	 * compares the two.
	 */
	protected transient String value = null, savedValue = null;
	protected boolean rawValue = false;
	// when set (the default), Tab and Shift+Tab move the focus out of the area instead of typing
	protected boolean tabTraversal = true;
	protected boolean managingFocus = false;
	protected boolean defaultButtonOnEnter = true;
	protected boolean mandatory = false;
	protected boolean imported = false;
	protected boolean marked = false;
	protected Color previousBackground = null;
	protected boolean opaqueLocked = false;
	protected boolean monospace = false;
	protected String dipId;
	protected Boolean dipCapable;

	/**
	 * One default-typed action, shared by all instances and created on first use.
	 */
	private static MacOSDefaultKeyTypedAction macKeyTypedAction;

	// ----------
	// PUBLIC
	// ----------

	public IFTextArea() {
		this(true);
	}

	public IFTextArea(boolean defaultButtonOnReturn) {
		super();

		ComponentHelper.installMaxLengthDocument(this);
		this.defaultButtonOnEnter = defaultButtonOnReturn;

		setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));

		// The platform type codes are compared as given: code 2 gets a narrow margin and code 1
		// gets the shared key action.
		if (PlatformUtils.getPlatformType() == 2) {
			setMargin(new Insets(0,1,0,1));
		}
		else if (PlatformUtils.getPlatformType() == 1) {
			if (macKeyTypedAction == null) {
				macKeyTypedAction = new MacOSDefaultKeyTypedAction();
			}
			getKeymap().setDefaultAction(macKeyTypedAction);
		}
	}

	// ----------
	// EVENTS
	// ----------

	/**
	 * Register <code>listener</code> to receive {@link InputValueEvent}s from
	 * this IFTextArea.
	 *
	 * @param listener the listener
	 */
	public void addInputValueListener(InputValueListener listener) {
		listenerList.add(InputValueListener.class, listener);
	}

	// ----------
	// JCOMPONENT
	// ----------

	/**
	 * @see javax.swing.JComponent#addNotify()
	 */
	public void addNotify() {
		super.addNotify();

		// The border is fixed only once the component has a parent, because it depends on whether
		// that parent is a scroll pane viewport.
		updateBorder();
	}

	/**
	 * Installs the text field border on the enclosing scroll pane if this
	 * component is its view, or on this component if it is not inside a viewport.
	 */
	protected void updateBorder() {
		Container parent = getParent();
		if (parent instanceof JViewport) {
			// this better be a JScrollPane
			parent = parent.getParent();
			if (parent instanceof JScrollPane) {
				JScrollPane scrollPane = (JScrollPane) parent;
				// verify that we are our scroll pane's view
				JViewport viewport = scrollPane.getViewport();
				// The border is left alone if the area is not the pane's view, for example when it
				// is a header component.
				if ((viewport == null) || (viewport.getView() != this)) {
					return;
				}
				Border border = scrollPane.getBorder();
				// Only a missing border or one from the look and feel is replaced, so a border set
				// by the application stays.
				if ((border == null) || (border instanceof UIResource)) {
					scrollPane.setBorder(UIManager.getBorder("TextField.border"));
				}
			}
		}
		else if (isEnabled()) { 
			Border border = getBorder();
			if ((border == null) || (border instanceof UIResource)) {
				setBorder(UIManager.getBorder("TextField.border"));
			}
		}
	}

	// ----------
	// IFCOMPONENT
	// ----------

	/**
	 * @see com.calbetra.swing.IFComponent#reconnect()
	 */
	public void reconnect() {
		if (model == null) {
			return;
		}
		// Mode 1 or 2 sets editability, then runs the mode 4/5 steps as well. Only mode 3 listens
		// for model changes, and disconnect removes that listener.
		switch (updateMode) {
			case 1:
			case 2:
				setEditable(IFSwingUtils.isModelEditable(model));
				// falls through
			case 4:
			case 5:
				setImported(model.isPersistent());
				setValue(model.getCurrentValue());
				break;
			case 3:
				setEditable(IFSwingUtils.isModelEditable(model));
				setValue(model.getCurrentValue());
				model.addValueChangedListener(this);
				break;
		}
	}

	/**
	 * Creates the context menu shown on a popup trigger.
	 */
	protected JPopupMenu createPopupMenu() {
		return createPopupMenu2();
	}

	/** The edit popup createPopupMenu shows: a table cell overrides either to add its row's entries. */
	protected JPopupMenu createPopupMenu2() {
		return new IFTextEditPopup(); 
	}

	/**
	 * @see com.calbetra.swing.IFComponent#disconnect()
	 */
	public void disconnect() {
		if (model == null) {
			return;
		}
		switch (updateMode) {
			case 3:
				model.removeValueChangedListener(this);
				break;
		}
	}

	/**
	 * Notifies all of the receiver's {@link InputValueListener}s that it has
	 * been modified. Subclasses wishing to change the default notification
	 * behavior or wishing to fire their own <code>InputValueEvent</code>s
	 * should override this method.
	 */
	protected void fireInputValueChanged() {
		Object[] listeners = listenerList.getListenerList();
		InputValueEvent ive = new InputValueEvent(this);
		// The listener list holds class/listener pairs, so the loop steps by two and walks from
		// the end, notifying the last added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == InputValueListener.class) {
				((InputValueListener) listeners[i + 1]).inputValueChanged(ive);
			}
		}
	}

	/**
	 * @return the help id of this component
	 */
	public String getHelpText() {
		return IFHelp.getHelpId(this);
	}

	/**
	 * @return <code>true</code> if the text is taken over without trimming
	 */
	public boolean isRawValue() {
		return rawValue;
	}

	/**
	 * @see java.awt.Component#getMinimumSize()
	 */
	public Dimension getMinimumSize() {
		if (getColumns() > 0) {
			return getPreferredSize();
		}
		else {
			return super.getMinimumSize();
		}
	}

	/**
	 * @see com.calbetra.swing.IFComponent#getModelId()
	 */
	public String getModelId() {
		return modelId;
	}

	/**
	 * @see com.calbetra.swing.IFComponent#getUpdateMode()
	 */
	public int getUpdateMode() {
		return updateMode;
	}

	/**
	 * Returns an <code>Object</code> whose {@link java.lang.Object#toString()}
	 * method returns the current value of this IFTextArea appropriate to 
	 * the model this component updates. <p>
	 * 
	 * Note that calling this will cause the current value to be read from the
	 * displayed text.
	 * 
	 * @return the current value of this field as an object
	 */
	public Object getValue() {
		readTextValue();
		return value;
	}

	/**
	 * Determines whether this edit field contains data that is valid enough to
	 * be copied to its backing model. This is not the case only when the edit
	 * field is editable, enabled and mandatory and its value is <code>null</code>.
	 * 
	 * @see com.calbetra.swing.IFComponent#inputValid()
	 */
	public boolean inputValid() {
		// getValue reads the text again, so this also brings value up to date.
		return (!isEditable() || !isEnabled() || !isMandatory() || (getValue() != null));
	}

	/**
	 * @see com.calbetra.swing.IFComponent#internalizeValue()
	 */
	public void internalizeValue() {
		if (!readTextValue()) {
			return;
		}
		if (isModified()) {
			commitValue();
			fireInputValueChanged();		
		}
	}

	/**
	 * @see java.awt.Component#isFocusTraversable()
	 */
	public boolean isFocusTraversable() {
		// Non-editable text is skipped by focus traversal unless setFocusTraversable(false) was
		// called.
		if (focusTraversable && !isEditable()) {
			return false;
		}
		else {
			return super.isFocusTraversable();
		}
	}

	/**
	 * @see javax.swing.JComponent#isManagingFocus()
	 */
	public boolean isManagingFocus() {
		return managingFocus;
	}

	/**
	 * @see com.calbetra.swing.IFComponent#isMandatory()
	 */
	public boolean isMandatory() {
		// A calculated model makes the field mandatory whatever setMandatory was given.
		if (model != null && model.isCalculated()) {
			return true;
		} else {
			return mandatory;
		}
	}

	/**
	 * Indicates whether this edit field <em>must be displaying</em> a mandatory 
	 * mark or not. This method will return <code>true</code> only if this field 
	 * is marked as mandatory, is editable and enabled AND is empty. 
	 * 
	 * @return <code>true</code> iff this field must be displaying a mandatory 
	 *         mark.
	 */
	public boolean isDisplayingMandatory() {
		return (isMandatory() 
				&& isEnabled() 
				&& isEditable()
				&& StringUtils.isBlank(getText()));
	}

	/**
	 * @see com.calbetra.swing.IFComponent#isImported()
	 */
	public boolean isImported() {
		// In modes 3 and 6 an existing model's persistence decides this; otherwise, and when there
		// is no model, the local flag does.
		switch (updateMode) {
			case 3:
			case 6:
				if (model != null) {
					return this.model.isPersistent();
				}
		}
		return imported;
	}

	/**
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		/* First, call super and paint the actual text field */
		super.paint(g);

		/* Then, paint the "imported" or "mandatory" icon. If both conditions occur, the
		 * imported icon prevails.
		 */
		if (isEnabled()) {
			if (isImported()) {
				Icon importedIcon = PlatformUtils.getImportedIcon();
				if (importedIcon != null) {
					// Drawn 2 px from the right edge and 4 px from the top; a 16 px icon on a 200
					// px wide field starts at x = 182.
					importedIcon.paintIcon(this, g, getSize().width - importedIcon.getIconWidth() - 2, 4);
				}
			}
			else if (isDisplayingMandatory()) {
				Icon mandatoryIcon = PlatformUtils.getMandatoryIcon();
				if (mandatoryIcon != null) {
					mandatoryIcon.paintIcon(this, g, 4, 4);
				}
			}
		}
	}

	/**
	 * Reads the value from the <code>IFTextArea</code>'s contents used to be
	 * used as {@link #getValue()} result. Call this if you want to be sure that the
	 * result of {@link #getValue()} represents the current state.
	 * 
	 * @return <code>true</code> if the value delivered by {@link #getValue()}
	 *         is valid, <code>false</code> otherwise.
	 */
	public boolean readTextValue() {
		// Text that is empty after trimming becomes a null value, and the display is rewritten
		// with the trimmed form.
		if (!rawValue) {
			value = getText().trim();
		} else {
			value = getText();
		}
		if (value.length() == 0) {
			value = null;
		}
		setTextFromValue(value);
		// Always returns true, so the callers' false branches never run for this class.
		return true;
	}

	/**
	 * With true (the default) Tab leaves the area; with false a Tab is typed into the text.
	 */
	public void setTabTraversal(boolean tabTraversal) {
		this.tabTraversal = tabTraversal;
	}

	/** As setTabTraversal. */
	public void setTabTransfersFocus(boolean transfers) { setTabTraversal(transfers); }

	/** As setTabTraversal. */
	public void setFocusTraversalOnTab(boolean transfers) { setTabTraversal(transfers); }

	/** As setTabTraversal. */
	public void setTabFocusTraversal(boolean transfers) { setTabTraversal(transfers); }

	public boolean isTabTraversal() {
		return tabTraversal;
	}

	/**
	 * @see javax.swing.JComponent#processComponentKeyEvent(java.awt.event.KeyEvent)
	 */
	protected void processComponentKeyEvent(KeyEvent event) {
		if (event.getID() == KeyEvent.KEY_PRESSED) {
			if (tabTraversal && (event.getKeyCode() == KeyEvent.VK_TAB) &&
				(event.getModifiers() == 0)) {
				event.consume();
				transferFocus();
			}
			else if (tabTraversal && (event.getKeyCode() == KeyEvent.VK_TAB) &&
					 (event.getModifiers() == KeyEvent.SHIFT_MASK)) {
				try { 
					// The method is found by reflection; if the lookup or the call fails, the
					// event is not consumed and Shift+Tab falls through to normal handling.
					Method m = getClass().getMethod("transferFocusBackward", new Class[] {});
					m.invoke(this, new Object[] {});
					event.consume();
				}
				catch (IllegalAccessException iax) { }
				catch (InvocationTargetException itx) { }
				catch (NoSuchMethodException nmx) { }
			}
			else if ((event.getKeyCode() == KeyEvent.VK_ENTER) && !rawValue) {
				if (readTextValue()) {
					if (isModified()) {
						commitValue();
						fireInputValueChanged();
					}
					if (defaultButtonOnEnter) {
						// Assumes the area sits in a root pane; getRootPane returns null
						// otherwise.
						JButton defaultButton = getRootPane().getDefaultButton();
						if (defaultButton != null)
							defaultButton.doClick();
					}
				}
				event.consume();
			}
		}
		super.processComponentKeyEvent(event);
	}

	/**
	 * Compares the current text value of this field with its backing model's
	 * value and copies it to its backing model if they are different.
	 * 
	 * @param e the focus event.
	 */
	public void processFocusEvent(FocusEvent e) {
		// The commit happens before super processes the focus loss, so listeners see the committed
		// value.
		if (e.getID() == FocusEvent.FOCUS_LOST && isEditable() && isEnabled()) {
			if (readTextValue()) {
				if (isModified()) {
					commitValue();
					fireInputValueChanged();
				}
				else {
					// An unchanged field has its selection collapsed when focus leaves, so the
					// text is not left selected.
					setSelectionStart(0);
					setSelectionEnd(0);
				}
			}
			else {
				SwingUtilities.invokeLater(new Runnable() { public void run() {
					requestFocus();
				}});
			}
		}
		super.processFocusEvent(e);

		if (e.getID() == FocusEvent.FOCUS_GAINED) {
			// The whole text is selected on entry only in trimmed mode.
			if (!rawValue) {
				selectAll();
			}
		}

		handleFocus(e.getID());
	}
	
	/**
	 * @see java.awt.Component#processMouseEvent(java.awt.event.MouseEvent)
	 */
	public void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);
		if (isEnabled()) {
			if (e.isPopupTrigger()) {
				JPopupMenu popup = createPopupMenu();
				if (popup != null) {
					// Focus is taken first so that the popup acts on this component.
					requestFocus();
					popup.show(this, e.getX(), e.getY());
				}
			}
		}	
	}


	/**
	 * Deregister <code>listener</code>; this IFTextArea won't receive 
	 * {@link InputValueEvent}s anymore.
	 * 
	 * @param listener the listener
	 */
	public void removeInputValueListener(InputValueListener listener) {
		listenerList.remove(InputValueListener.class, listener);
	}

	/**
	 * @see com.calbetra.swing.IFComponent#save()
	 */
	public void save() {
		if (updateMode == 2 
			 && isEnabled() 
			 && model != null) {
			// Writes the last committed value, not the text currently shown.
			model.setValue2(savedValue);
		}
	}

	/**
	 * @param value <code>false</code> to keep this component focus traversable
	 *        even when it is not editable
	 */
	public void setFocusTraversable(boolean value) {
		focusTraversable = value;
	}

	/**
	 * Sets the editable state of this component. <p>
	 * 
	 * IFTextArea behaves like a label if set to non-editable; therefore
	 * this method makes it opaque if it is editable and transparent if not,
	 * unless the opacity is locked. 
	 * 
	 * @see javax.swing.text.JTextComponent#setEditable(boolean)
	 */
	public void setEditable(boolean editable) {
		if (!opaqueLocked) {
			// Opacity follows editability, so a read-only field draws like a label.
			setOpaque(editable);
		}
		super.setEditable(editable);
	}

	/**
	 * @see java.awt.Component#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled) {
			setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		}
		else {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Sets the text of this IFTextArea to an object's <code>toString()</code>
	 * representation. This method should be called on all objects managed as 
	 * values to make sure that the in-editor <code>getText()</code> result 
	 * represents the value in the current visualization. 
	 *
	 * @param value the value to set the text from.
	 */
	public void setTextFromValue(Object value) {
		if (value == null) {
			setText("");
		}
		else if (!value.equals(getText())) {
			setText(value.toString()); 
		}
	}

	/**
	 * @param id the help id of this component
	 */
	public void setHelpText(String id) {
		IFHelp.setHelpId(this, id);
	}

	/**
	 * @param value <code>true</code> if the text is to be taken over without trimming
	 */
	public void setRawValue(boolean value) {
		rawValue = value;
	}

	/**
	 * Sets mandatory state of this text area. Mandatory state is indicated by an icon.
	 * For calculated fields it is already always true.
	 *  
	 * @param on <code>true</code> iff this IFTextArea must be marked as mandatory.
	 */
	public void setMandatory(boolean on) {
		mandatory = on;
		repaint();
	}

	/**
	 * Sets the imported state of this text area.
	 *
	 * @param on <code>true</code> iff this text area must be marked as
	 * imported.
	 * @see com.calbetra.swing.IFComponent#isImported()
	 */
	public void setImported(boolean on) {
		boolean oldState = isImported();
		switch (updateMode) {
			case 3:
			case 6:
				if (model != null) {
					// With a model in modes 3 and 6, the imported state is stored by enabling the
					// model, and isImported then reads persistence from it. The tooltip and
					// repaint follow only on a real change.
					model.setEnabled(on);
				} else {
					imported = on;
				}
				if (oldState != isImported()) {
					updateToolTip();
					repaint();
				}
				break;
			default:
				if (imported != on) {
					imported = on;
					// In the other modes an actual change of the flag is also reported to input
					// listeners.
					fireInputValueChanged();
					updateToolTip();
					repaint();
				}								
		}
	}
	
	/**
	 * @see #setImported(boolean)
	 */
	protected void updateToolTip() {
		if (isImported()) {
			setToolTipText(CoreMessages.getString("imported.message"));
		}
		else {
			setToolTipText(null);
		}
	}
	
	/**
	 * @see com.calbetra.swing.IFComponent#connect(com.calbetra.model.ModelContext)
	 */
	public void connect(ModelContext context) {
		// Mode 0 means no model. A modelId the context does not resolve turns the background red.
		if (updateMode != 0 && modelId != null) {
			model = context.findElement(modelId);
			if(model == null){
				setBackground(Color.red);
			}
		}
	}

	/**
	 * @see com.calbetra.swing.IFComponent#setModelId(java.lang.String)
	 */
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	/**
	 * @see com.calbetra.swing.IFComponent#setUpdateMode(int)
	 */
	public void setUpdateMode(int mode) {
		updateMode = mode;
	}

	/**
	 * Sets the value of this edit field. The value of this field will
	 * be written to its backing model only once its contents 
	 * {@link #isModified() have been modified} and are committed.
	 *
	 * @param newValue the new value of this text area as an
	 *			      object to set its text to, <code>null</code> if this
	 *                is to be an empty string.
	 */
	public void setValue(Object newValue) {
		if (newValue == null) {
			setTextFromValue(null);
			savedValue = null;
			value = null;
		}
		else {
			// The same string goes into savedValue and value, so the field is not modified
			// straight after this call.
			savedValue = newValue.toString();
			value = newValue.toString();
			setTextFromValue(newValue.toString());
		}
	}

	/**
	 * Refreshes the displayed value from the backing model.
	 */
	public void valueChanged(ValueChangedEvent event) {
		switch (updateMode) {
			case 3:
				// Mode 3 shows the model's min value, not its current value.
				setValue(this.model.getMinValue());
				setEditable(IFSwingUtils.isModelEditable(this.model));
				break;
			case 6:
				setValue(this.model.getCurrentValue());
				break;
			default:
		}
		updateToolTip();
	}

	/**
	 * Tells if the value of this text area has been modified, i.e. - so that it
	 * differs from the value last set or committed.
	 * 
	 * @return <code>true</code> if the value of this text area has been
	 * modified, <code>false</code> otherwise.
	 */
	public boolean isModified() {
		if (value == null) {
			return (savedValue != null);
		}
		else {
			return !value.equals(savedValue);
		}
	}

	/**
	 * Copies the current value of this IFTextArea to its backing model.
	 */
	public void commitValue() {
		// savedValue is set before the write, so the value just committed counts as clean.
		savedValue = value;
		switch (updateMode) {
			case 3:
				if (model != null) {
					model.setValue2(getValue());
				}
				break;
			default:
				// Outside mode 3 the value is not written here; a non-null commit only clears the
				// imported mark.
				if (isImported() && savedValue != null) {
					setImported(false);
				}
		}				
	}
	
	/**
	 * Marks this component by changing its background colour and showing a
	 * tooltip for the given spec, unless it is already marked.
	 * 
	 * @return whether this component is marked
	 * @see com.calbetra.swing.IFComponent#showAsMarked(TooltipSpec)
	 */
	public boolean showAsMarked(final TooltipSpec spec) {
		if (!marked) {
			marked = true;
			
			// The old background is saved only on the first mark, so marking twice cannot
			// overwrite it with the marked colour.
			previousBackground = getBackground();
			setBackground(BaseApplication.getMarkedIfColor(spec.getColor()));
			
			// The tooltip and focus are deferred so that they happen after the background change
			// is processed.
			SwingUtilities.invokeLater(new Runnable() { public void run() {
				TooltipHelper.showTooltip(IFTextArea.this, spec);
				requestFocus();
			}});
		}
		return marked;
	}

	/**
	 * @see com.calbetra.swing.IFComponent#showAsUnmarked()
	 */
	public void showAsUnmarked() {
		if (marked) {
			marked = false;
			
			setBackground(previousBackground);
			TooltipHelper.hideTooltip();
		}
	}

	/**
	 * Sets the document length limit to columns by rows, or to the maximum
	 * integer value if limit is set to <code>false</code>.
	 * 
	 * @param limit <code>true</code> if document length limit should be set to columns 
	 *              by rows, <code>false</code> if document length limit should be set to maximum 
	 *              value of integer.
	 */
	public void setLimitedLength(boolean limit) {
		if (limit) {
			// The limit is columns times rows; 40 columns by 5 rows allows 200 characters. With
			// either one at 0 the limit is 0.
			getDocument().putProperty("maxlength", new Integer(getColumns() * getRows()));
		}
		else {
			getDocument().putProperty("maxlength", new Integer(Integer.MAX_VALUE));
		}
	}
	
	public void setMaxLength(int maxLength) {
		getDocument().putProperty("maxlength", new Integer(maxLength));
	}


	
	// ----------
	// OPACITY
	// ----------
	
	/**
	 * Determines whether this field is <em>locked opaque</em>.
	 * 
	 * @return <code>true</code> iff this field is locked opaque.
	 */
	public boolean isOpaqueLocked() {
		return opaqueLocked;
	}
		
	/**
	 * Disables or enables locked opacity on a field.
	 * 
	 * @param on the setting; <code>true</code> will disable 
	 *        transparency, <code>false</code> will re-enable it and remove
	 *        the locked setting from it.
	 */
	public void setOpaqueLocked(boolean on) {
		// Opacity is set before locking, because setEditable skips opacity changes only while the
		// lock is on.
		if (on) {
			setOpaque(true);
			opaqueLocked = true;
		}
		else {
			opaqueLocked = false;
			if (!isEditable()) {
				setOpaque(false);
			}
		}		
	}
	/** As setOpaqueLocked. */
	public void setFullOpaque(boolean on) {
		setOpaqueLocked(on);
	}

	// ----------
	// IMPLEMENTS XmlWritable
	// ----------

	/**
	 * Writes the attributes of this text area.
	 */
	public void writeXMLAttributes(XmlExporter exporter) {
		// String.valueOf turns a missing model id into the text "null".
		exporter.writeAttribute("model-id", String.valueOf(getModelId()));
		if (isMandatory()) {
			exporter.writeAttribute("mandatory", "yes");
		}
		if (monospace) {
			exporter.writeAttribute("monospace-font", "yes");
		}
		if (isManagingFocus()) {
			exporter.writeAttribute("managing-focus", "yes");
		}
	}

	/**
	 * @see com.calbetra.swing.xml.XmlWritable#writeXML(com.calbetra.swing.xml.XmlExporter)
	 */
	public void writeXML(XmlExporter exporter) {
		exporter.startTag("textarea");
		writeXMLAttributes(exporter);
		exporter.endStartTag();
		exporter.endElement("textarea");
	}
	
	// ----------
	// DIP
	// ----------

	/**
	 * @see com.calbetra.swing.IFDipComponent#getDipId()
	 */
	public String getDipId() {
		return dipId;
	}

	/**
	 * @see com.calbetra.swing.IFDipComponent#setDipId()
	 */
	public void setDipId(String id) {
		dipId = id;
	}
	
	/**
	 * @see com.calbetra.swing.IFDipComponent#updateDip()
	 */
	public void updateDip(Object currentOwner, String newDipId, List<String> additionalDipIds) {
		ComponentHelper.updateDipTree(this, currentOwner, newDipId, additionalDipIds);
	}

	/**
	 * @see com.calbetra.swing.IFDipComponent#handleFocus()
	 */
	public void handleFocus(int awtId) {
		if (isDipCapable()) {
			if (awtId == FocusEvent.FOCUS_GAINED) {
				updateDip(this, getDipId(), null);
			}
			else if (awtId == FocusEvent.FOCUS_LOST) {
				updateDip(this, null, null);
			}
		}
		
	}
	
	/**
	 * Shortcut for {@link ComponentHelper#isDipEnabled(IFDipComponent)}, cached
	 * after the first call.
	 */
	protected boolean isDipCapable() {
		if (dipCapable == null) {
			dipCapable = ComponentHelper.isDipEnabled(this);
		}
		return Boolean.TRUE.equals(dipCapable);
	}
	

	/** Whether the text runs over several lines: a text area's does. */
	public void setMultiLine(boolean multiLine) {
	}

	/** As setMultiLine. */
	public void setMultiline(boolean multiLine) {
		setMultiLine(multiLine);
	}
}
