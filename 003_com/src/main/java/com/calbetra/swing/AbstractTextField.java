package com.calbetra.swing;

import com.calbetra.common.PlatformUtils;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFValueContainer;
import com.calbetra.model.AppModel;
import com.calbetra.bundles.CoreBundle;
import com.calbetra.problem.CellMark;
import com.calbetra.problem.ProblemDisplay;
import com.calbetra.plaf.macos.MacOSDefaultKeyTypedAction;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.swing.xml.XmlWriter;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.text.Keymap;

/**
 * Base class for text fields in a panel.
 */
public abstract class AbstractTextField extends JTextField
    implements IFComponent, IFCursorController, ValueChangedListener,
        ActionListener, XmlWritable
{
    /**
     * Shared default key typed action installed in the keymap under the
     * MacOS look and feel, so that command key typed events are handled by
     * the keymap instead of being consumed by the component.
     */
    private static MacOSDefaultKeyTypedAction defaultKeyAction;

    /**
     * Designates what will be the maximum length of the string held by the
     * text field
     */
    protected int maxLength = 0;
    
    /**
     * Identifies the I/O model identifier linked to the component.
     */
    protected String modelId;

    /**
     * Value container object linked to the field.
     */
    protected transient IFValueContainer valueContainer;

    /**
     * Identifies how the linkage to the model is handled.
     */
    protected int updateMode;

    /**
     * Flags whether focus traversal is blocked when read-only.
     */
    protected boolean skipReadOnlyFocus = true;
    
    /**
     * Flags whether the opaque state of this field is overridden and hence
     * won't be enabled on state changes.
     */
    protected boolean opaqueOverride = false;
    
    /**
     * Flags whether to "click" the default button when user hits Enter.
     */
    protected boolean clickDefaultButton = true;

    /**
     * Value taken from the entered text.
     */
    protected transient Object originalValue;

    /**
     * Last accepted value; restored when the user hits Escape.
     */
    protected transient Object currentValue;

    /**
     * Flag to indicate if the component should use the mandatory marker
     * icon.
     */
    protected boolean mandatory = false;
    
    /**
     * Flag to indicate if the value was imported from an external data source.
     */
    protected boolean imported = false;
    
    /**
     * Set to true when the value of the component is invalid.
     */
    protected boolean invalid = false;

    /**
     * Set to true if the text should be cleared when the linked value
     * container is not editable.
     */
    protected boolean clearIfInvalid = false;

    /**
     * Set to true to lock the value in a field.
     */
    protected boolean locked = false;

    /**
     * Flag to indicate if this text field shows the mandatory marker.
     */
    protected boolean showMandatoryMarker = false;
    
    /**
     * Marked flag.
     */
    protected boolean marked = false;

    /**
     * Saved background for field being marked.
     */
    protected Color savedBackground = null;
    
    /**
     * Construct a new abstract text field with default settings.
     */
    public AbstractTextField(
    ) {
        this (true);
    }
 
    /**
     * Default constructor that doesn't set any values; initial value is 
     * null.  Contains all the setup that we want to happen.
     *
     * @param clickDefault flag to set whether to click the default button when
     *  the user hits the Enter key
     */
    public AbstractTextField(
        boolean clickDefault
    ) {
        // Set our own document.
        setDocument(new IFPlainDocument());
        
        // Set the cursor
        setCursor(getComponentCursor());
        
        // Capture return key events.
        addActionListener(this);

        // Set flag
        clickDefaultButton = clickDefault;

        // Look and feel 2 uses a one pixel margin on the left and right.
        if (PlatformUtils.getLookAndFeelType() == 2)
        {
            // A one-pixel horizontal margin with no vertical margin; the field's height comes from
            // the font and border alone.
            setMargin(new Insets(0, 1, 0, 1));
        }
        
        // Under the MacOS look and feel, let the keymap's default action
        // handle key typed events with command key modifiers.
        else if (PlatformUtils.getLookAndFeelType() == 1)
        {
            // The action is created lazily and shared by every field. The keymap is shared too, so
            // installing it again from each constructor is harmless.
            if (defaultKeyAction == null) {
                defaultKeyAction = new MacOSDefaultKeyTypedAction(); 
            }
            // Without a default action, processComponentKeyEvent would not consume command-key
            // typed events, and they would reach the document as text.
            getKeymap().setDefaultAction(defaultKeyAction);
        }
   }

    /**
     * Invoked when action occurs; accepts the input, notifies listeners when
     * the value has changed and optionally clicks the default button.
     */
    public void actionPerformed(
        ActionEvent ev
    ) {
        // The value is committed only when the subclass accepts the input. A rejected entry
        // neither fires an event nor clicks the default button.
        if (acceptInput()) {
            if (isValueChanged()) {
                // resetValue must run before listeners are told, so that they see currentValue
                // and, in modes 3 and 6, the container already holding the new value.
                resetValue();
                fireInputValueEvent();
            }

            // Trigger default button.
            if (clickDefaultButton) {
                // This assumes the field is inside a root pane; a field not yet added to a window
                // would fail here.
                JButton button = getRootPane().getDefaultButton();
                if (button != null) {
                    // The default button is clicked after the value is internalized, so its action
                    // reads the committed value.
                    button.doClick(); // Generates ActionEvent.
                }
            }
        }
    }

    /**
     * Add a listener to be notified when the user inputs a value.
     *
     * @param listener Listener to add.
     */
    public void addInputValueListener(
        InputValueListener listener
    ) {
        // listenerList is the inherited JComponent EventListenerList, shared with the other
        // listener types kept by the component.
        EventListenerList listenerList = this.listenerList;
        
        // Look up and cache the listener class.
        Class clazz = inputValueListenerClass;
        if (clazz == null) {
            try {
                clazz = Class.forName(
                    "com.calbetra.swing.event.InputValueListener");
            } catch (ClassNotFoundException ex) {
                // A failed lookup is raised as an error, not an exception, because the class is
                // part of the same library and must be present.
                throw new NoClassDefFoundError(ex.getMessage());
            }
            inputValueListenerClass = clazz;
        }
        
        listenerList.add(clazz, listener);
    }

    /**
     * Cached listener class; it is looked up lazily the first time a listener is added, removed or
     * notified.
     */
    static Class inputValueListenerClass;

    /**
     * Connect or reconnect this component to a model.  Presumably the
     * component has already been disconnected from whatever model it was
     * previously connected with.
     */
    public void reconnect(
    ) {
        // A field with no container, for example after connect found no match for modelId, keeps
        // its current state untouched.
        if (valueContainer != null) {
            switch (updateMode) {
            case 1:
            case 2:
                // Modes 1 and 2 first take their editability from the container, then fall through
                // to load the value as modes 4 and 5 do. Modes 1, 2, 4 and 5 do not register for
                // change events.
                setEditable(IFSwingUtils.isEditable(valueContainer));
                // falls through
                
            case 4:
            case 5:
                setImported(valueContainer.isImported());
                setValue(valueContainer.getValue());
                if (valueContainer.isOverridden()) {
                    // This path only ever sets the invalid flag. A field already shown as invalid
                    // stays invalid even when the container is no longer overridden.
                    setInvalid(true);
                }
                break;
                
            case 3:
                {
                    // Editability is applied before the value, so setEditable has already set the
                    // opaque state when the text changes.
                    boolean editable = IFSwingUtils.isEditable(valueContainer);

                    // Make sure to update any changes to the field.
                    setEditable(editable);
                    setInvalid(valueContainer.isOverridden());
                    setValue(valueContainer.getDisplayValue());

                    // Clear the text when the value container isn't editable.
                    if (clearIfInvalid && !editable) {
                        // The text is cleared after setValue because setValue would otherwise
                        // redisplay the container's display value.
                        setText(null);
                    }
                }

                // Only modes 3 and 6 listen for changes, matching the listeners removed in
                // disconnect. Calling reconnect twice without disconnect registers this field
                // twice.
                valueContainer.addValueChangedListener(this);
                break;
                
            case 6:
                setValue(valueContainer.getValue());
                setInvalid(valueContainer.isOverridden());

                valueContainer.addValueChangedListener(this);
                break;
            }
        }
    }

    /**
     * Disconnect this component from a model.
     */
    public void disconnect(
    ) {
        if (valueContainer != null) {
            switch (updateMode) {
            case 3:
            case 6:
                // Only modes 3 and 6 registered a listener in reconnect, so the other modes have
                // nothing to remove.
                valueContainer.removeValueChangedListener(this);
                break;
            }
        }
    }

    /**
     * Fires a input value event to upstream listeners.
     */
    protected void fireInputValueEvent(
    ) {
        Object[] listeners = listenerList.getListenerList();
        InputValueEvent event = new InputValueEvent(this);
        
        // Process the listeners last to first, notifying those
        // that are interested in this event
        // listeners(key, value, key, value, ...)
        for (int i = listeners.length - 2; i >= 0; i -= 2) { 
            Object key = listeners[i];
            Class clazz = inputValueListenerClass;
            if (clazz == null) {
                try {
                    clazz = Class.forName(
                        "com.calbetra.swing.event.InputValueListener");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
                inputValueListenerClass = clazz;
            }
            // Identity comparison is enough because Class objects are unique per class loader.
            if (key == clazz) {
                ((InputValueListener) listeners[i + 1])
                    .inputValue(event); 
            }
        }
    }
    
    /**
     * Create a popup menu to be used with this component.  Called from
     * the processMouseEvent method when a popup trigger event is detected.
     *
     * @return The popup menu or null if there is no popup menu for this
     *  component.
     */
    protected JPopupMenu createPopupMenu(
    ) {
        return new IFTextEditPopup();
    }

    /**
     * Get the help ID associated with this text field.
     */
    public String getHelpText(
    ) {
        return IFHelp.getHelpId(this);
    }
    
    /**
     * Get the minimum size of this component.  When the number of columns
     * is set, the minimum size is the preferred size.
     *
     * @return Minimum size.
     */
    public Dimension getMinimumSize(
    ) {
        // With a column count set, the field never shrinks below its preferred width, so layouts
        // cannot collapse it.
        if (getColumns() > 0) {
            return getPreferredSize();
        }
        return super.getMinimumSize();
    }

    /**
     * Get the model id associated with this text field.
     */
    public String getModelId(
    ) {
        return modelId;
    }
  
    /**
     * Get the update mode associated with this text field.
     */
    public int getUpdateMode(
    ) {
        return updateMode;
    }

    /**
     * Input value to model container.
     */
    public void internalizeValue(
    ) {
        // This commits the text without focus loss or Enter, following the same accept, reset and
        // notify order as actionPerformed.
        if (acceptInput()) {
            if (isValueChanged()) {
                resetValue();
                fireInputValueEvent();
            }
        }
    }
 
    /**
     * Returns true if the text field can be traversed into.
     *
     * @return true if the text field can be tabbed into.
     */
    public boolean isFocusTraversable(
    ) {
        // A read-only field drops out of tab order unless skipReadOnlyFocus is cleared.
        if (skipReadOnlyFocus && !isEditable()) {
            return false;
        }
        return super.isFocusTraversable();
    }

    /**
     * Returns the mandatory state of this component.
     *
     * @return  <code>true</code> if this component is mandatory;
     * @return  <code>false</code> if this component is not mandatory.
     */
    public boolean isMandatory(
    ) {
        // A mandatory container makes the field mandatory whatever the local flag says.
        if (valueContainer != null && valueContainer.isMandatory()) {
            return true;
        }
        
        return mandatory;
    }
    
    /**
     * Returns whether this field's current value were imported.
     */
    public boolean isImported(
    ) {
        // The local flag covers modes that copy imported state in reconnect; modes 3 and 6 ask the
        // container live.
        if (imported) {
            return true;
        }
        else {
            switch (updateMode) {
                case 3:
                case 6:
                    if (valueContainer != null) {
                        return valueContainer.isImported();
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Overridden to paint the imported icon or the mandatory marker when
     * appropriate.  The mandatory marker is painted if:
     * <ul>
     * <li>The component is editable or we were explicitly set to
     *  show the mandatory marker for non-editable components.
     * <li>We're marked as mandatory.
     * <li>The component is empty
     * </ul>
     * The mandatory marker is painted at the left.  The imported marker is
     * painted at the left for right aligned text, else at the right.
     *
     * @param g The graphics context
     */
    public void paint (
        Graphics g
    ) {
        // The icons are drawn after the normal painting so they sit on top of the text and
        // background.
        super.paint(g);
        
        // Retrieve text to determine if it is empty.
        String text = getText();
        
        if (isEnabled()) {
            if (isImported()) {
                // Add imported icon.
                Icon icon = PlatformUtils.getImportedIcon();
                if (icon != null) {
                    if (getHorizontalAlignment() == RIGHT) {
                        // For right-aligned text the icon goes 2 pixels from the left edge, clear
                        // of the text. For a 16-pixel field and a 10-pixel icon, y = (16 - 10) / 2
                        // = 3.
                        icon.paintIcon(this, g, 2, (getSize().height - icon.getIconHeight()) / 2);
                    }
                    else {
                        icon.paintIcon(this, g, getSize().width - icon.getIconWidth() - 2, (getSize().height - icon.getIconHeight()) / 2);
                    }
                }
            }
            else if ((isEditable() || showMandatoryMarker) && isMandatory()
                    && (text == null || text.length() == 0))
            {
                // Mandatory mark only needs to be displayed for an empty
                // field.
                Icon icon = PlatformUtils.getMandatoryIcon();
                if (icon != null) {
                    icon.paintIcon(this, g, 4, (getSize().height
                        - icon.getIconHeight()) / 2);
                }
            }
        }
    }

    /**
     * Returns whether this component is explicitly responsible for showing
     * the mandatory marker when it is non-editable.
     */
    public boolean isShowMandatoryMarker(
    ) {
        return showMandatoryMarker;
    }

    /**
     * Sets whether this component is explicitly responsible for showing
     * the mandatory marker when it is non-editable.
     */
    public void setShowMandatoryMarker(
        boolean flag
    ) {
        showMandatoryMarker = flag;
    }

    // Implemented by subclass:
    /**
     * Accept input and validate value.
     *
     * @return true if the input is valid.
     */
    protected abstract boolean acceptInput(
    );
     
    /**
     * Overridded to prevent some key strokes.
     *
     * @param ev The key event.
     */
    protected void processComponentKeyEvent (
        KeyEvent ev
    ) {
        // Command-key typed events are dropped only under look and feel 1 when not running on
        // MacOS, and only if a keymap default action exists to handle the keystroke as an action.
        if (PlatformUtils.getLookAndFeelType() == 1
            && !PlatformUtils.isMacOS() && 
            ev.getID() == KeyEvent.KEY_TYPED
            && (ev.getModifiers() & KeyEvent.META_MASK) != 0) 
        {
            Keymap map = getKeymap();

            // If the keymap has a default action, toss the command key
            // event in favor of making it an Action.
            if (map != null && map.getDefaultAction() != null) {
                ev.consume();
                return;
            }
        }

        // When escape is pressed, the field returns to the last accepted
        // value.
        if (ev.getID() == KeyEvent.KEY_PRESSED && 
            ev.getModifiers() == 0 &&
            ev.getKeyCode() == KeyEvent.VK_ESCAPE) 
        {
            ev.consume();
            // This restores currentValue, the last accepted value, discarding the edited text
            // without firing an input event.
            setValue(currentValue);
            return; // Throw away event.
        }

        super.processComponentKeyEvent(ev);
    }

    /**
     * Overridden to accept input when focus is lost.
     **/
    public void processFocusEvent(
        FocusEvent ev
    ) {
        // If focus was lost, so accept input and validate value.
        if (ev.getID() == FocusEvent.FOCUS_LOST
            && isEditable() && isEnabled())
        {
            // Allow component to decide if we get the focus back.
            if (acceptInput()) {
                if (isValueChanged()) {
                    resetValue();
                    fireInputValueEvent();
                }
            }
            else {
                // Focus is requested later because asking for it inside the focus-lost handling
                // would be overridden by the transfer in progress. The user cannot leave until the
                // input is accepted.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        requestFocus();
                    }
                });
            }
        }

        // The superclass handles the event after validation so that focus listeners see the
        // committed value.
        super.processFocusEvent(ev);

        // Select text for user to edit.
        if (ev.getID() == FocusEvent.FOCUS_GAINED) {
            // Selecting all on focus gain lets typing replace the whole value.
            selectAll();
        }
    }

    /**
     * Overridden to support popup menu.
     */
    public void processMouseEvent(
        MouseEvent ev
    ) {
        super.processMouseEvent(ev);

        // Display popup menu on a popup trigger.
        if (isEnabled() && ev.isPopupTrigger()) {
            JPopupMenu menu = createPopupMenu();
            if (menu != null) {
                // The field takes focus first so that the popup's edit actions apply to this
                // field.
                requestFocus();
                menu.show(this, ev.getX(), ev.getY());
            }
        }
    }
    
    /**
     * Remove a listener and no longer be notified when the user inputs a
     * value.
     *
     * @param listener Listener to remove.
     */
    public void removeInputValueListener(
        InputValueListener listener
    ) {
        EventListenerList listenerList = this.listenerList;
        
        Class clazz = inputValueListenerClass;
        if (clazz == null) {
            try {
                clazz = Class.forName(
                    "com.calbetra.swing.event.InputValueListener");
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            inputValueListenerClass = clazz;
        }
        
        listenerList.remove(clazz, listener);
    }

    /**
     * Save the last accepted value to the linked value container.
     */
    public void save (
    ) {
        // Mode 2 writes back only while editable; mode 5 writes back always. Other modes push
        // values in resetValue or never write back.
        if ((updateMode == 2 && isEditable()) || 
             updateMode == 5) 
        {
            if (valueContainer != null) {
                valueContainer.setValue(currentValue);
            }
        }
    }

    public void setOpaqueOverride (
        boolean override
    ) {
        if (override) {
            // While overridden, the field stays opaque whatever setEditable later requests.
            setOpaque(true);
            opaqueOverride = true;
        }
        else {
            opaqueOverride = false;
            // Removing the override restores the transparency that a read-only field would have
            // had.
            if (!isEditable()) {
                setOpaque(false);
            }
        }
    }

    public void setSkipReadOnlyFocus (
        boolean skip
    ) {
        skipReadOnlyFocus = skip;
    }

    /**
     * Overriden to adjust the opaque setting to the edit state of the
     * panel.  A text field on a panel is opaque when editable, transparent
     * when not editing.
     */
    public void setEditable(
        boolean editable
    ) {
        if (!opaqueOverride) {
            // The opaque state follows editability, so a read-only field shows the panel
            // background.
            setOpaque(editable);
        }
        super.setEditable(editable);
    }

    /**
     * Overridden to handle setting the cursor correctly.
     */
    public void setEnabled(
        boolean enabled
    ) {
        super.setEnabled(enabled);
        // The cursor is refreshed because getComponentCursor depends on the enabled state.
        setCursor(getComponentCursor());
    }

    /**
     * Cursor for when not over a component.  The Cursor may change
     * depending on whether or not:
     * <ul>
     * <li>The component is enabled.
     * </ul>
     */
    public Cursor getComponentCursor (
    ) {
        return isEnabled() ? Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR)
            : Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    }

    /**
     * Called when value is input to component.
     */
    protected abstract void applyValue(Object value);
     
    /**
     * Set help ID associated with this text field.
     *
     * @param helpId HelpIDString from HelpSet.
     */
    public void setHelpText(
        String helpId
    ) {
        IFHelp.setHelpId(this, helpId);
    }

    /**
     * Set the mandatory state of this component.  Repaints the component
     * to display or hide the mandatory marker.
     *
     * @param flag Mandatory flag; <code>true</code> if this component is
     *  mandatory; <code>false</code> if this component is not mandatory.
     */
    public void setMandatory(
        boolean flag
    ) {
        mandatory = flag;
        repaint();
    }
    
    /**
     * Set imported status of current value.
     *
     * @param flag Imported flag.
     */
    public void setImported(
        boolean flag
    ) {
        // The switch has only a default branch, so every update mode behaves the same. A change is
        // applied only when the flag differs, which avoids needless repaints.
        switch (updateMode) {
        default:
            if (imported != flag) {
                imported = flag;
                updateToolTip();
                repaint();
            }
            break;
        }
    }

    /**
     * Updates the tool tip text based on the value imported flag.
     */
    protected void updateToolTip(
    ) {
        if (isImported()) {
            // isImported also consults the container in modes 3 and 6, so the tooltip can be set
            // even while the local flag is false.
            setToolTipText(CoreBundle.getText("imported.message"));
        }
        else {
            setToolTipText(null);
        }
    }

    /**
     * Setup component for binding to a model by looking up its value
     * container.  Doesn't set the value.
     */
    public void connect(
        IFModel model
    ) {
        // Associate model.
        if (updateMode != 0) {
            // Mode 0 and a null modelId leave the field unbound and keep any previous container.
            if (modelId != null) {
                valueContainer = model.getValueContainer(modelId);
                if (valueContainer == null) {
                    // A red background marks a modelId with no matching container in the model.
                    setBackground(Color.red);
                }
            }
        }
    }

    /**
     * Set the model id associated with this text field.
     *
     * @param modelId I/O model identifier.
     */
    public void setModelId(
        String modelId
    ) {
        this.modelId = modelId;
    }

    /**
     * Set the update mode associated with this text field.
     *
     * @param mode Update mode.
     */
    public void setUpdateMode(
        int mode
    ) {
        updateMode = mode;
    }

    /**
     * Set value in text field.
     *
     * @param value New value or null.
     */
    public abstract void setValue(
        Object value
    );

    /**
     * Gets value in text field.
     *
     * @return Text string.
     */
    public abstract Object getValue(
    );

    /**
     * Called when the linked value container changes.
     */
    public void valueChanged(
        ValueChangedEvent e
    ) {
        // Make sure to update any changes to the field.
        switch (updateMode) {
        case 3:
            {
                // This assumes a container is present. Only modes 3 and 6 register as listeners,
                // and they are only ever registered on a non-null container.
                boolean editable = IFSwingUtils.isEditable(valueContainer);

                setEditable(editable);
                setInvalid (valueContainer.isOverridden());
                setValue(valueContainer.getDisplayValue());

                // Clear the text when the value container isn't editable.
                if (clearIfInvalid && !editable) {
                    setText(null);
                }
                repaint();
            }
            break;
            
        case 6:
            setInvalid (valueContainer.isOverridden());
            setValue(valueContainer.getValue());
            repaint();
            break;
        }
        
        // The tooltip is refreshed for every mode, since the container's imported state may have
        // changed.
        updateToolTip();
    }

    /**
     * Determines whether the field value has changed.
     */
    protected boolean isValueChanged(
    ) {
        // Two nulls count as unchanged; a null original against a non-null current counts as
        // changed.
        if (originalValue == null) {
            if (currentValue != null) {
                return true;
            }
            return false;
        }
        return !originalValue.equals(currentValue);
    }

    /**
     * Accepts the entered value as the current value.  The current value is
     * kept so that it can be recovered if someone hits escape.
     */
    public void resetValue(
    ) {
        // The value taken from the text becomes the value that Escape returns to.
        currentValue = originalValue;

        // A field linked to the model passes the value to its container.
        switch (updateMode) {
        case 3:
        case 6:
            if (valueContainer != null) {
                // Modes 3 and 6 write through immediately. The container then fires valueChanged
                // back to this field, which reloads the displayed value.
                valueContainer.setValue(currentValue);
            }
            break;

        default:
            // Implicit transition from imported state.
            if (isImported() && currentValue != null) {
                setImported(false);
            }

            // Implicit transition from invalid state.
            else if (currentValue == null) {
                setInvalid(false);
            }
            break;
        }
    }

    /**
     * Returns true if the field is shown as invalid.
     */
    public boolean isInvalid(
    ) {
        return invalid;
    }

    /**
     * Shows the invalid state of the field.
     *
     * @param flag true to flag field as invalid.
     */
    public void setInvalid (
        boolean flag
    ) {
        if (flag != invalid) {
            if (flag) {
                setForeground(Color.red);
            }
            else {
                // This restores the system text color rather than any foreground set earlier by
                // the caller.
                setForeground(SystemColor.textText);
            }
            invalid = flag;
        }
    }
    
    /**
     * Marks this field as containing a marked problem.
     *
     * @param lProblem Problem associated with field.
     */
    public void showAsMarked (
        final CellMark lProblem
    ) {
        // Marking is idempotent, so the background saved on the first call is not overwritten by
        // the marked color.
        if (!marked) {
            marked = true;

            savedBackground = getBackground();
            setBackground(AppModel.getMarkedBackground());

            // Show the problem and take the focus later on the event queue.
            SwingUtilities.invokeLater(new Runnable() {
                // Showing the problem and taking focus happen later, after the current event has
                // finished updating the layout and focus.
                public void run() {
                    ProblemDisplay.show(AbstractTextField.this, lProblem);
                    requestFocus();
                }
            });
        }
    }

    /**
     * Marks this field as containing no marked problems.
     */
    public void showAsUnmarked(
    ) {
        if (marked) {
            marked = false;
            // The background saved when marking is restored; it is null if the field was never
            // marked.
            setBackground(savedBackground);
            ProblemDisplay.hide();
        }
    }

    public boolean isClearIfInvalid(
    ) {
        return clearIfInvalid;
    }

    public void setClearIfInvalid (
        boolean flag
    ) {
        clearIfInvalid = flag;
    }
    
    /**
     * Returns true if the opaque state of this field is overridden.
     */
    public boolean isOpaqueOverride(
    ) {
        return opaqueOverride;
    }

    /**
     * Sets the maximum numbers of characers a text field can hold.
     *
     * @param length The maximum number of chars or 0 if no maximum should be
     *  imposed.
     */
    public void setMaxLength(
        int length
    ) {
        maxLength = length;
        // The limit is stored as a document property for the document to read. A value of 0 means
        // no limit.
        getDocument().putProperty("maxlength", new Integer(maxLength));
    }

    /**
     * Gets the maximum numbers of characers a text field can hold.
     *
     * @return The maximum number of chars or 0 if no maximum was declared.
     */
    public int getMaxLength(
    ) {
        return maxLength;
    }

    /**
     * Write out component XML attributes.
     *
     * @param writer XmlWriter.
     */
    public void writeAttributes(
        XmlWriter writer
    ) {
        if (getColumns() > 0) {
            writer.writeAttribute("columns", String.valueOf(getColumns()));
        }
        if (getModelId() != null) {
            writer.writeAttribute("model-id", getModelId());
        }
        if (isMandatory()) {
            writer.writeAttribute("mandatory", "yes");
        }
        // The update mode is always written, even when it is 0.
        writer.writeAttribute("update-mode",
            writer.updateModeToString(
                getUpdateMode()));
    }

    /**
     * Returns true if the value of the field is locked.
     */
    public boolean isLocked(
    ) {
        return locked;
    }

    /**
     * Sets the locked flag.
     */
    public void setLocked(
        boolean flag
    ) {
        this.locked = flag;
    }
}
