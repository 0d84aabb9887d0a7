/*
 * A JButton that takes part in the component model binding, strips underscore mnemonic markers
 * from its text, loads its icons by name and size, and exports itself as an XML button element.
 * Binding happens in steps: connect looks the model value up by modelId, reconnect then enables
 * the button from it and, for update modes 3 and 6, listens for changes, and disconnect removes
 * that listener. Most value-related IFComponent methods are empty or return fixed values. Many
 * setters are aliases that route to setButtonType, setIconSize, setFocusableFlag or setIconName.
 */
package com.calbetra.swing;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.swing.xml.XmlExporter;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class IFButton extends JButton
        implements IFComponent, ValueChangedListener, XmlWritable {

    /**
     * Style codes for setButtonStyle. Each non-zero code selects a JButton.buttonType client
     * property, and the property value differs between modern Mac and other platforms.
     */
    public final static int STYLE_NONE = 0;
    public final static int STYLE_FIRST = 1;
    public final static int STYLE_SECOND = 2;
    public final static int STYLE_THIRD = 3;

    protected boolean focusable = true;
    protected int buttonType = STYLE_NONE;
    /**
     * True only while paint runs under an active XP theme; it changes what getParent returns.
     */
    private boolean painting = false;
    protected String iconName;
    protected String rolloverIconName;
    /**
     * Size code passed to PlatformUtils.getIconPath for both the main and the rollover icon.
     */
    private int iconSize = 1;

    protected String modelId;
    protected Object commandInfo;
    /**
     * Zero leaves the button unbound: connect then does no lookup, and writeAttributes omits
     * update-mode.
     */
    private int updateMode = 0;
    protected ValueModel valueContainer = null;
    protected String viewMode;
    protected String dipId;
    /** Shows (true) or hides the button in valueChanged of subclasses that set it. */
    protected BooleanBinding visibilityBinding;

    public IFButton() {
    }

    public IFButton(String text) {
        super(text);
    }

    public IFButton(Action a) {


        // setAction configures the button from the Action and keeps it in step; the catch below
        // copies the same properties by hand.
        try {
            setAction(a);
        }
        catch (NoSuchMethodError ncme) {
            // fallback for runtimes without setAction
            if (a != null) {
                setText((String) a.getValue(Action.NAME));
                setIcon((Icon) a.getValue(Action.SMALL_ICON));
                setEnabled(a.isEnabled());
                setToolTipText((String) a.getValue(Action.SHORT_DESCRIPTION));
                Integer mnemonic = (Integer) a.getValue(Action.MNEMONIC_KEY);
                if (mnemonic != null) {
                    setMnemonic(mnemonic.intValue());
                }
                addActionListener(a);
                // The listener mirrors later changes of name, enabled state, small icon and action
                // command onto this button.
                a.addPropertyChangeListener(new ActionChangedListener(this));
            }
        }
    }

    public Object getEmptyValue() {
        return null;
    }

    public void addInputValueListener(InputValueListener listener) {
    }

    public void connect(ModelContext model) {
        // The lookup runs only when both an update mode and a model id are set. If the id is not
        // found, the red background marks the unresolved binding, and with valueContainer null,
        // reconnect, disconnect and valueChanged do nothing.
        if ((updateMode != 0) && (modelId != null)) {
            valueContainer = model.findElement(modelId);
            if (valueContainer == null) {
                setBackground(Color.red);
            }
        }
    }

    public void disconnect() {
        if (valueContainer != null) {
            // Only modes 3 and 6 register a listener in reconnect, so only they remove one here;
            // the two switches must stay in step.
            switch (updateMode) {
                case 3:
                case 6:
                    valueContainer.removeValueChangedListener(this);
                    break;
            }
        }
    }

    public Container getParent() {
        Container container = super.getParent();

        // While painting under an XP theme, an enclosing IFPopupButton is skipped, so painting
        // code that asks for the parent sees the popup button's own parent instead.
        if (painting && container instanceof IFPopupButton)
            return container.getParent();
        else
            return container;
    }

    public void paint(Graphics g) {
        try {
            // The flag is set before super.paint and cleared in finally, so getParent answers
            // normally outside painting even if painting throws.
            painting = PlatformUtils.isXpThemeActive();
            super.paint(g);
        }
        finally {
            painting = false;
        }
    }

    public String getHelpText() {
        return IFHelp.getHelpId(this);
    }

    public boolean isFocusTraversable() {
        if (focusable)
            return super.isFocusTraversable();
        else
            return false;
    }

    /**
     * Only isFocusTraversable reads this flag; setFocusEnabled, setFocusAllowed and setAutoFocus
     * all land here.
     */
    public void setFocusableFlag(boolean flag) {
        focusable = flag;
    }

    public void setMnemonic(int key) {
        // On platform type 1, mnemonics are ignored, so setText still removes the underscore but
        // sets no mnemonic.
        if (PlatformUtils.getPlatformType() != 1) {
            super.setMnemonic(key);
        }
    }

    // an underscore marks the mnemonic character and is removed from the text
    public void setText(String text) {
        if (text != null) {
            // Only the first underscore counts, and only when it is not the last character. For
            // example, "_Save" gives text "Save" with mnemonic 'S', "a__b" gives "a_b" with
            // mnemonic '_', and "Save_" is left unchanged.
            int idx = text.indexOf("_");
            if ((idx != -1) && (idx < text.length() - 1)) {
                setMnemonic(text.charAt(idx + 1));
                text = text.substring(0, idx) + text.substring(idx + 1, text.length());
            }
        }
        super.setText(text);
    }

    public int getUpdateMode() {
        return updateMode;
    }

    public Object getValue() {
        return null;
    }

    public boolean inputValid() {
        return true;
    }

    public void internalizeValue() {
    }

    public boolean isImported() {
        return false;
    }


    public boolean isMandatory() {
        return false;
    }

    public boolean isDisplayingMandatory() {
        return false;
    }

    public void reconnect() {
        if (valueContainer != null) {
            // Modes 1 and 2 only take the enabled state. Mode 3 also listens, so valueChanged
            // keeps that state current. Mode 6 listens without changing the enabled state now, and
            // other modes do nothing.
            switch (updateMode) {
                case 1:
                case 2:
                    setEnabled(IFSwingUtils.isBindingEnabled(valueContainer));
                    break;
                case 3:
                    setEnabled(IFSwingUtils.isBindingEnabled(valueContainer));
                    valueContainer.addValueChangedListener(this);
                    break;
                case 6:
                    valueContainer.addValueChangedListener(this);
                    break;
            }
        }
    }

    public void removeInputValueListener(InputValueListener listener) {
    }

    public void save() {
    }

    public void setHelpText(String text) {
        IFHelp.setHelpId(this, text);
    }

    public void setImported(boolean imported) {
    }

    public void setMandatory(boolean mandatory) {
    }

    public void setUpdateMode(int mode) {
        updateMode = mode;
    }

    public void setValue(Object value) {
    }

    public boolean showAsMarked(TooltipSpec mark) {
        return false;
    }

    public void showAsUnmarked() {
    }

    public void valueChanged(ValueChangedEvent e) {
        if (valueContainer != null) {
            // Only the enabled state follows the model; the button holds no value of its own.
            setEnabled(IFSwingUtils.isBindingEnabled(valueContainer));
        }
    }

    public void writeAttributes(XmlExporter writer) {
        // model-id and update-mode are written only when set (non-null id, non-zero mode), so a
        // default button writes only mandatory.
        if (getModelId() != null)
            writer.writeAttribute("model-id", String.valueOf(getModelId()));

        // mandatory is always written, taken from isMandatory, which returns false unless a
        // subclass overrides it.
        writer.writeAttribute("mandatory", writer.booleanToString(isMandatory()));
        if (getUpdateMode() != 0)
            writer.writeAttribute("update-mode", writer.updateModeToString(getUpdateMode()));
        // The rollover icon name is written whenever it is set, alongside any main icon name.
        if (iconName != null) {
            writer.writeAttribute("icon-name", getIconName());
            // icon-size goes out only together with icon-name.
            writer.writeAttribute("icon-size", String.valueOf(getIconSize()));
        }
        if (rolloverIconName != null) {
            writer.writeAttribute("rollover-icon-name", getRolloverIconName());
        }
    }

    /**
     * The attributes a subclass's element writes; the button's own by default.
     */
    public void writeButtonAttributes(XmlExporter writer) {
        writeAttributes(writer);
    }

    /**
     * writeButtonAttributes sits between startTag and endEmptyTag, so a subclass that overrides it
     * adds attributes to the same empty button element.
     */
    public void writeXML(XmlExporter writer) {
        writer.startTag("button");
        writeButtonAttributes(writer);
        writer.endEmptyTag();
    }

    public static void setButtonStyle(JButton button, int type) {
        if (button != null) {
            // Codes become the JButton.buttonType client property. STYLE_NONE and unknown codes
            // set nothing, so a property set earlier stays in place.
            if (PlatformUtils.isModernMac()) {
                // Apple
                switch (type) {
                    case STYLE_NONE:
                        break;
                    case STYLE_FIRST:
                        button.putClientProperty("JButton.buttonType", "square");    // NON-NLS
                        break;
                    case STYLE_SECOND:
                        button.putClientProperty("JButton.buttonType", "bevel");    // NON-NLS
                        break;
                    case STYLE_THIRD:
                        button.putClientProperty("JButton.buttonType", "roundRect");    // NON-NLS
                        break;
                    default:
                        // Unknown codes are only logged; setButtonType still stores them in
                        // buttonType.
                        Log.error("setMacOSButtonType: unknown button type " + type);
                        break;
                }
            } else {
                // other platforms
                switch (type) {
                    case STYLE_NONE:
                        break;
                    case STYLE_FIRST:
                        button.putClientProperty("JButton.buttonType", "toolbar");    // NON-NLS
                        break;
                    case STYLE_SECOND:
                        button.putClientProperty("JButton.buttonType", "icon");    // NON-NLS
                        break;
                    case STYLE_THIRD:
                        button.putClientProperty("JButton.buttonType", "text");    // NON-NLS
                        break;
                    default:
                        Log.error("setMacOSButtonType: unknown button type " + type);
                        break;
                }
            }
        }
    }


    /**
     * Stores the code for getButtonType and applies the matching client property. setButtonStyle,
     * setStyle, configureStyle, setDecorationMode and setBorderStyle all end here.
     */
    public void setButtonType(int type) {
        buttonType = type;
        setButtonStyle(this, type);
    }

    public int getButtonType() {
        return buttonType;
    }

    /**
     * Sets the style of this button (one of the STYLE_ constants), as setButtonType does.
     */
    public void setButtonStyle(int type) {
        setButtonType(type);
    }
    /** As setButtonStyle. */
    public void setStyle(int type) {
        setButtonStyle(type);
    }

    public void configureStyle(int type) {
        setButtonType(type);
    }

    public void setDecorationMode(int type) {
        setButtonType(type);
    }

    /** As setIconSize. */
    public void setDisplayStyle(int size) {
        setIconSize(size);
    }

    public void setBorderStyle(int type) {
        setButtonType(type);
    }

    /** As setIconSize. */
    public void setIconStyle(int size) {
        setIconSize(size);
    }

    public void setButtonSize(int size) {
        setIconSize(size);
    }

    public void setButtonMode(int size) {
        setIconSize(size);
    }

    public void setSymbolMode(int size) {
        setIconSize(size);
    }

    public void setDisplayMode(int size) {
        setIconSize(size);
    }

    /** As setFocusableFlag. */
    public void setFocusEnabled(boolean flag) {
        setFocusableFlag(flag);
    }

    public void setFocusAllowed(boolean flag) {
        setFocusableFlag(flag);
    }

    public void setAutoFocus(boolean flag) {
        setFocusableFlag(flag);
    }

    /** As setFocusPainted. */
    public void setFocusHighlight(boolean painted) {
        setFocusPainted(painted);
    }

    public void setFocusPaintingEnabled(boolean painted) {
        setFocusPainted(painted);
    }

    public void setHoverEnabled(boolean hover) {
        setRolloverEnabled(hover);
    }

    /** As setIconName. */
    public void setCommand(String command) {
        setIconName(command);
    }

    /**
     * Returns the object that a frame or dialog passes along with this button's action command
     * (see IFFrame.actionPerformed), or null.
     */
    public Object getCommandInfo() {
        return commandInfo;
    }

    /**
     * Stored as given and returned unchanged by getCommandInfo, getTuple and getActionArgument.
     */
    public void setCommandInfo(Object info) {
        commandInfo = info;
    }

    /** As getCommandInfo. */
    public Object getTuple() {
        return commandInfo;
    }

    public Object getActionArgument() {
        return commandInfo;
    }

    /**
     * Switches the rollover look on or off (false: the button keeps its look under the mouse).
     */
    public void setHoverEffect(boolean hover) {
        setRolloverEnabled(hover);
    }

    /**
     * Aligns icon and text horizontally (a SwingConstants value, e.g. CENTER or LEFT).
     */
    public void setIconAlignment(int alignment) {
        setHorizontalAlignment(alignment);
    }

    public String getIconName() {
        return iconName;
    }

    public String getRolloverIconName() {
        return rolloverIconName;
    }

    public int getIconSize() {
        return iconSize;
    }

    /**
     * Setting a name reloads the icon at once. Setting null keeps the current icon, because
     * updateIcon skips a null name.
     */
    public void setIconName(String name) {
        iconName = name;
        updateIcon();
    }
    /** As setIconName. */
    public void setIconKey(String name) {
        setIconName(name);
    }

    public void setRolloverIconName(String name) {
        rolloverIconName = name;
        updateRolloverIcon();
    }

    /**
     * Reloads both icons at the new size. setDisplayStyle, setIconStyle, setButtonSize,
     * setButtonMode, setSymbolMode and setDisplayMode all end here.
     */
    public void setIconSize(int size) {
        iconSize = size;
        updateIcon();
        updateRolloverIcon();
    }

    protected void updateIcon() {
        try {
            // The path depends on name, size and whether the content area is filled. A later
            // setContentAreaFilled does not reload the icon until the name or size is set again.
            // getResource resolves the path from the runtime class, so a subclass in another
            // package resolves relative paths from its own package.
            if (iconName != null) setIcon(
                    new ImageIcon(getClass().getResource(
                            PlatformUtils.getIconPath(iconName, iconSize, !isContentAreaFilled()))));
        } catch (Exception ex) {
            // Any failure, such as a path with no resource behind it, is only logged, and the
            // previous icon stays.
            Log.errorThrowable(ex);
        }
    }

    protected void updateRolloverIcon() {
        try {
            if (rolloverIconName != null) setRolloverIcon(
                    new ImageIcon(getClass().getResource(
                            PlatformUtils.getIconPath(rolloverIconName, iconSize, !isContentAreaFilled()))));
        } catch (Exception ex) {
            Log.errorThrowable(ex);
        }
    }

    public String getModelId() {
        return modelId;
    }

    /**
     * The view mode (e.g. IFDialogButton.VIEW or VIEW_ADD) the button is shown in.
     */
    public String getViewMode() {
        return viewMode;
    }

    public void setViewMode(String mode) {
        viewMode = mode;
        // The view mode string also serves as the icon name, so setting a mode replaces the icon
        // too.
        setIconName(mode);
    }

    public String getDipId() {
        return dipId;
    }

    public void setDipId(String id) {
        dipId = id;
    }

    /**
     * A boolean model value: true only while its current value is Boolean.TRUE.
     */
    public static class BooleanBinding {
        private final ValueModel model;

        public BooleanBinding(ValueModel model) {
            this.model = model;
        }

        public boolean isTrue() {
            // A null model, or any value other than Boolean.TRUE (including null or the string
            // "true"), reads as false.
            return model != null && Boolean.TRUE.equals(model.getCurrentValue());
        }
    }

    public void setModelId(String id) {
        modelId = id;
    }

    /**
     * Installed only when setAction is missing. It holds the button so it can forward the Action's
     * property changes to it.
     */
    private class ActionChangedListener implements PropertyChangeListener {
        JButton button;

        ActionChangedListener(JButton b) {
            super();
            setButton(b);
        }

        public void propertyChange(PropertyChangeEvent e) {
            String propertyName = e.getPropertyName();
            JButton jb = getButton();
            // A cleared button makes the listener detach itself from the Action on the next
            // change.
            if (jb == null) {
                // no button any more: remove the listener
                ((Action) e.getSource()).removePropertyChangeListener(this);
            } else if (propertyName.equals(Action.NAME)) {
                jb.setText((String) e.getNewValue());
            } else if (propertyName.equals("enabled")) {
                // The new value is unboxed, so the event must carry a Boolean.
                jb.setEnabled((Boolean) e.getNewValue());
            } else if (e.getPropertyName().equals(Action.SMALL_ICON)) {
                jb.setIcon((Icon) e.getNewValue());
                jb.invalidate();
                jb.repaint();
            } else if (propertyName.equals(Action.ACTION_COMMAND_KEY)) {
                jb.setActionCommand((String) e.getNewValue());
            }
        }

        public void setButton(JButton button) {
            this.button = button;
        }

        public JButton getButton() {
            return button;
        }
    }

    /**
     * Whether the button is drawn from the look's template of a button: the built button is drawn
     * by the look alone, as its own settings (border, filled area, icon) give.
     */
    public void setAppearanceTemplate(boolean template) {
    }
}
