/*
 * Button that takes part in the IFComponent model-binding cycle but holds no value: it binds only
 * its enabled state to a value container. connect looks up the container by modelId, reconnect
 * sets the enabled state and, for update modes 3 and 6, registers for value changes, and
 * disconnect removes that registration. The class also turns an underscore in the label into a
 * mnemonic, maps button-type constants to client properties, loads icons from names and a size,
 * and when an Action is given but setAction is absent at runtime, copies the Action's properties
 * and keeps them in step through ActionChangedListener.
 */
package com.calbetra.swing;

import com.calbetra.font.ErrorLog;
import com.calbetra.font.PlatformUtils;
import com.calbetra.marking.Marker;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFValueContainer;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class IFButton extends JButton implements IFComponent, ValueChangedListener {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SQUARE = 1;
    public static final int TYPE_BEVEL = 2;
    public static final int TYPE_ROUND_RECT = 3;

    protected boolean focusTraversable = true;
    protected int buttonType;

    // True while painting with the platform workaround active; see getParent().
    private boolean painting = false;

    protected String iconName;
    protected String rolloverIconName;
    private int iconSize;

    protected String modelId;
    private int updateMode;
    protected IFValueContainer valueContainer;

    public IFButton() {
        buttonType = 0;
        iconSize = 1;
        updateMode = 0;
        valueContainer = null;
    }

    public IFButton(String text) {
        super(text);
        buttonType = 0;
        iconSize = 1;
        updateMode = 0;
        valueContainer = null;
    }

    public IFButton(Action action) {
        buttonType = 0;
        iconSize = 1;
        updateMode = 0;
        valueContainer = null;
        try {
            setAction(action);
        }
        catch (NoSuchMethodError e) {
            // Emulate setAction where it is not available
            if (action != null) {
                setText((String) action.getValue(Action.NAME));
                setIcon((Icon) action.getValue(Action.SMALL_ICON));
                setEnabled(action.isEnabled());
                setToolTipText((String) action.getValue(Action.SHORT_DESCRIPTION));
                Integer mnemonicKey = (Integer) action.getValue(Action.MNEMONIC_KEY);
                if (mnemonicKey != null) {
                    setMnemonic(mnemonicKey.intValue());
                }
                addActionListener(action);
                // The listener keeps later changes to the Action's name, enabled state, small icon
                // and command key in step with this button.
                action.addPropertyChangeListener(new ActionChangedListener(this));
            }
        }
    }

    /**
     * Works on any JButton: a null button is ignored, and an unknown type is only logged, so no
     * client property is set.
     */
    public static void applyButtonType(JButton button, int buttonType) {
        if (button != null) {
            // The same constants map to different "JButton.buttonType" values depending on this
            // PlatformUtils check, e.g. TYPE_SQUARE becomes "square" in one branch and "toolbar"
            // in the other.
            if (PlatformUtils.usesDocumentModifiedProperty()) {
                switch (buttonType) {
                    case TYPE_DEFAULT:
                        // Keep the look-and-feel's default style.
                        break;
                    case TYPE_SQUARE:
                        button.putClientProperty("JButton.buttonType", "square");
                        break;
                    case TYPE_BEVEL:
                        button.putClientProperty("JButton.buttonType", "bevel");
                        break;
                    case TYPE_ROUND_RECT:
                        button.putClientProperty("JButton.buttonType", "roundRect");
                        break;
                    default:
                        ErrorLog.logMessage("setMacOSButtonType: unknown button type " + buttonType);
                }
            } else {
                switch (buttonType) {
                    case TYPE_DEFAULT:
                        // Keep the look-and-feel's default style.
                        break;
                    case TYPE_SQUARE:
                        button.putClientProperty("JButton.buttonType", "toolbar");
                        break;
                    case TYPE_BEVEL:
                        button.putClientProperty("JButton.buttonType", "icon");
                        break;
                    case TYPE_ROUND_RECT:
                        button.putClientProperty("JButton.buttonType", "text");
                        break;
                    default:
                        ErrorLog.logMessage("setMacOSButtonType: unknown button type " + buttonType);
                }
            }
        }
    }

    public Object getLegacyValue() {
        return null;
    }

    public Container getParent() {
        // While painting, an enclosing IFPopupButton is skipped and its own
        // parent is reported instead.
        Container parent = super.getParent();
        if (painting && parent instanceof IFPopupButton) {
            return parent.getParent();
        } else {
            return parent;
        }
    }

    public void paint(Graphics g) {
        try {
            // The flag is on only when PlatformUtils reports the XP theme, and the finally clears
            // it even if painting throws, so getParent answers normally outside paint.
            painting = PlatformUtils.isXpThemeActive();
            super.paint(g);
        } finally {
            painting = false;
        }
    }

    public String getHelpText() {
        return IFHelp.getHelpText(this);
    }

    public boolean isFocusTraversable() {
        if (focusTraversable) {
            return super.isFocusTraversable();
        } else {
            return false;
        }
    }

    public void setFocusTraversable(boolean b) {
        focusTraversable = b;
    }

    public void setHelpText(String tip) {
        IFHelp.setHelpText(this, tip);
    }

    /**
     * For look-and-feel type 1 every mnemonic request is dropped, including the one setText
     * derives from an underscore.
     */
    public void setMnemonic(int mnemonic) {
        if (PlatformUtils.getLookAndFeelType() != 1) {
            super.setMnemonic(mnemonic);
        }
    }

    public void setText(String text) {
        int index;
        // Only the first underscore counts, and only if a character follows it: "Sa_ve" gives
        // mnemonic 'V' and text "Save", while "Save_" is shown unchanged.
        if (text != null && (index = text.indexOf("_")) != -1 && index < text.length() - 1) {
            setMnemonic((int) Character.toUpperCase(text.charAt(index + 1)));
            text = text.substring(0, index) + text.substring(index + 1, text.length());
        }
        super.setText(text);
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
        applyButtonType(this, buttonType);
    }

    public int getButtonType() {
        return buttonType;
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

    public void setIconName(String iconName) {
        this.iconName = iconName;
        updateIcon();
    }

    public void setRolloverIconName(String rolloverIconName) {
        this.rolloverIconName = rolloverIconName;
        updateRolloverIcon();
    }

    /**
     * Both icons are reloaded because the size is part of each resource path.
     */
    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
        updateIcon();
        updateRolloverIcon();
    }

    protected void updateIcon() {
        try {
            if (iconName != null) {
                // The path depends on the name, the size and whether the content area is filled;
                // any exception while resolving or loading is logged and the current icon stays.
                setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath(iconName, iconSize, !isContentAreaFilled()))));
            }
        } catch (Exception e) {
            ErrorLog.logError(e);
        }
    }

    protected void updateRolloverIcon() {
        try {
            if (rolloverIconName != null) {
                setRolloverIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath(rolloverIconName, iconSize, !isContentAreaFilled()))));
            }
        } catch (Exception e) {
            ErrorLog.logError(e);
        }
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void addInputValueListener(InputValueListener inputvaluelistener) {
    }

    public void connect(IFModel model) {

        // Nothing is looked up unless an update mode and a model id are both set, so a button in
        // mode 0 never touches the model.
        if (updateMode != 0 && modelId != null) {
            valueContainer = model.getValueContainer(modelId);
            if (valueContainer == null) {


                // The red background marks a model id that the model does not know.
                setBackground(Color.red);
            }
        }
    }

    /**
     * Only modes 3 and 6 are undone here, matching the listener registration in reconnect.
     */
    public void disconnect() {
        if (valueContainer != null) { switch (updateMode)
            {
                case 3:
                case 6:
                    valueContainer.removeValueChangedListener(this);
                    break;
                default:
                    break;
            }

        }

    }

    public int getUpdateMode() {
        return updateMode;
    }

    /**
     * A button holds no value: getValue and getLegacyValue return null, input is always valid, and
     * the value, save and marking methods do nothing.
     */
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

    public void reconnect() {
        if( valueContainer == null )
            return;
        // Modes 1 to 3 take the enabled state from the container's editability, and modes 3 and 6
        // also register for change events that call valueChanged.
        switch (updateMode)
        {
            case 1:
            case 2:
                setEnabled(IFSwingUtils.isEditable(valueContainer));
                break;
            case 3:
                setEnabled(IFSwingUtils.isEditable(valueContainer));
                valueContainer.addValueChangedListener(this);
                break;
            case 6:
                // Mode 6 registers without setting the enabled state here, so the button keeps its
                // current state until the first change event.
                valueContainer.addValueChangedListener(this);
                break;
            default:
                break;
        }
    }


    public void removeInputValueListener(InputValueListener inputvaluelistener) {
    }

    public void save() {
    }

    public void setImported(boolean b) {
    }

    public void setMandatory(boolean b) {
    }

    public void setUpdateMode(int i) {
        updateMode = i;
    }

    public void setValue(Object value) {
    }

    public void showAsMarked(Marker xxMarker) {
    }

    public void showAsUnmarked() {
    }

    /**
     * Each change re-reads editability, in mode 6 as well as mode 3.
     */
    public void valueChanged(ValueChangedEvent event) {
        if( valueContainer != null )
            setEnabled(IFSwingUtils.isEditable(valueContainer));
    }

    /**
     * Holds the button it updates; with no button set, it removes itself from the Action that sent
     * the event.
     */
    private class ActionChangedListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent e) {
            PropertyChangeEvent event = e;
            String prop = event.getPropertyName();

            JButton button = getButton();
            if (button == null) {
                Action action = (Action) event.getSource();
                action.removePropertyChangeListener(this);
            } else if (prop.equals(Action.NAME)) {
                String text = (String) event.getNewValue();
                button.setText(text);
            } else if (prop.equals("enabled")) {
                Boolean btn = (Boolean) event.getNewValue();
                button.setEnabled(btn.booleanValue());
            } else if (event.getPropertyName().equals("SmallIcon")) {
                Icon icon = (Icon) event.getNewValue();
                button.setIcon(icon);
                // invalidate is called so that layout picks up the new icon's size.
                button.invalidate();
                button.repaint();
            } else if (prop.equals("ActionCommandKey")) {
                button.setActionCommand((String) event.getNewValue());
            }
        }

        public void setButton(JButton b) {
            button = b;
        }

        public JButton getButton() {
            return button;
        }

        JButton button;

        ActionChangedListener(JButton b) {
            setButton(b);
        }
    }

}
