/*
 * A check box menu item that takes its mnemonic from an underscore in its text and builds its
 * accelerator from one character plus the platform menu shortcut mask, which getAcceleratorKey
 * maps back to that character.
 */
package com.calbetra.swing;

import com.calbetra.util.PlatformUtils;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.KeyStroke;

public class IFCheckBoxMenuItem extends JCheckBoxMenuItem {
    
    public IFCheckBoxMenuItem() {
        super();
    }
    
    public IFCheckBoxMenuItem(String text) {
        super(text);
    }
    
    public char getAcceleratorKey() {
        KeyStroke key = getAccelerator();
        if (key == null)
            return 0;
        char c = key.getKeyChar();
        // setAcceleratorKey passes the char where an int is expected, so it becomes a key code and
        // the key char stays undefined. For example, 'a' is stored as 'A' without SHIFT and is
        // read back as 'a'.
        if (c == KeyEvent.CHAR_UNDEFINED)
            c = (char) key.getKeyCode();
        // Upper-case letters without SHIFT are reported in lower case
        if ((key.getModifiers() & InputEvent.SHIFT_MASK) == 0 && c >= 'A'
            && c <= 'Z') {
            c += ('a' - 'A');
        }
        return c;
    }
    
    public void setMnemonic(int mnemonic) {
        if (PlatformUtils.getPlatformType() != 1) {
            super.setMnemonic(mnemonic);
        }
    }
    
    public void setAcceleratorKey(char c) {
        int modifier = PlatformUtils.getMenuShortcutMask();
        // With no shortcut mask, nothing changes, not even the clearing when c is 0.
        if (modifier != 0) {
            if (c >= 'A' && c <= 'Z') {
                // Add shift.
                modifier |= InputEvent.SHIFT_MASK;
            } else if (c >= 'a' && c <= 'z') {
                // Change to upppercase.
                c = (char) (c - ('a' - 'A'));
            }
            if (c == 0) {
                setAccelerator(null);
            } else {
                setAccelerator(KeyStroke.getKeyStroke(c, modifier));
            }
        }
    }
    
    public void setText(String text) {
        if (text != null) {
            int index = text.indexOf("_");
            // Only the first underscore counts, and only if a character follows it. For example,
            // "_File" sets mnemonic 'F' and the text "File".
            if (index != -1 && index < text.length() - 1) {
                setMnemonic((int) Character.toUpperCase(text.charAt(index + 1)));
                text = text.substring(0, index)
                        + text.substring(index + 1, text.length());
            }
        }
        super.setText(text);
    }
    
}
