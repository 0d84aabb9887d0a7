/*
 * A check box menu item that strips underscore mnemonics from its text and reads and sets its
 * accelerator as a single character combined with the platform's menu shortcut modifier.
 */
package com.calbetra.swing;

import com.calbetra.common.PlatformUtils;

import java.awt.Event;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.KeyStroke;

public class IFCheckBoxMenuItem extends JCheckBoxMenuItem {

    public IFCheckBoxMenuItem() {
        super();
    }

    public IFCheckBoxMenuItem(String s) {
        super(s);
    }

    public char getAcceleratorChar() {
        KeyStroke ks = getAccelerator();
        if (ks == null)
            return 0;
        int mod = ks.getModifiers();
        char key = ks.getKeyChar();
        // Accelerators built by setAcceleratorChar carry a key code rather than a char, so the key
        // code is used as the character.
        if (key == KeyEvent.CHAR_UNDEFINED)
            key = (char) ks.getKeyCode();
        // Without Shift, a letter is reported in lower case, so setAcceleratorChar('a') reads back
        // as 'a' and setAcceleratorChar('A') as 'A'.
        if ((mod & KeyEvent.SHIFT_MASK) == 0 && key >= 'A' && key <= 'Z')
            key += ('a' - 'A');
        return key;
    }

    public void setMnemonic(int key) {
        if (PlatformUtils.getLookAndFeelType() != 1) {
            super.setMnemonic(key);
        }
    }

    public void setAcceleratorChar(char key) {
        int mask = PlatformUtils.getMenuShortcutKeyMask2();
        // With a zero mask nothing changes, not even for key 0. Upper-case letters add Shift, and
        // lower-case letters become the upper-case letter, which matches the letter key codes.
        if (mask != 0) {
            if (key >= 'A' && key <= 'Z') mask |= Event.SHIFT_MASK;
            else if (key >= 'a' && key <= 'z')
                key -= ('a' - 'A');
            if (key == 0) this.setAccelerator(null);
            else this.setAccelerator(KeyStroke.getKeyStroke(key, mask));
        }
    }

    public void setText(String text) {
        if (text != null) {
            int idx = text.indexOf("_");
            if ((idx != -1) && (idx < text.length() - 1)) {
                setMnemonic(text.charAt(idx + 1));
                text = text.substring(0, idx) + text.substring(idx + 1, text.length());
            }
        }
        super.setText(text);
    }
}
