package com.calbetra.swing;

import com.calbetra.util.PlatformUtils;

import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Menu items provide application control for user commands such as new, save, and view.
 * An underscore in the text marks the following character as the mnemonic.
 * 
 * 
 *
 */
public class IFMenuItem
	extends JMenuItem
{
	public IFMenuItem() {super();}
	
	public IFMenuItem(String text) {super(text);}
	
	/**
	 * Creates a menu item for the given action. If setAction() is not available, 
	 * the item is wired to the action by hand. 
	 * @param action
	 */
	public IFMenuItem(Action action)
	{
		super();
		// setAction is missing on older Swing runtimes, so the item is wired to the action
		// manually below.
		try 
		{
			setAction(action);
		}
		catch (NoSuchMethodError e)
		{
			setText((String)action.getValue(Action.NAME));
			setIcon((Icon)action.getValue(Action.SMALL_ICON));
			setHorizontalTextPosition(SwingConstants.RIGHT);
			setVerticalTextPosition(SwingConstants.CENTER);
			setEnabled(action.isEnabled());
			addActionListener(action);
			// Keeps name, enabled state, icon and command in step with the action when setAction
			// was not available.
			action.addPropertyChangeListener(new ActionChangedListener(this));
		}
	}

	/**
	 * Returns the key of the accelerator for this menu item.
	 */
	public char getAcceleratorKey()
	{
		KeyStroke key = getAccelerator();
		if ( key == null )
			return '\0';
		
		char code = key.getKeyChar();
		if ( code == KeyEvent.CHAR_UNDEFINED )
			code = (char) key.getKeyCode();
		// be graceful: allow caller to not specify shift when intending to get a capital letter
		if ( (key.getModifiers() & KeyEvent.SHIFT_MASK) == 0 )
		{
			// Without Shift a capital letter is reported lowercase, e.g. 'S' (83) becomes 's'
			// (115).
			if ((code >= 'A') && (code <= 'Z'))
				code += 32;
		}
		return code;
	}

	/**
	 * Does not set a mnemonic on one platform type. 
	 */
	public void setMnemonic(int mnemo) 
	{
		// Platform type 1 gets no mnemonics at all; the underscore is still removed from the text.
		if (PlatformUtils.getPlatformType() != 1)
		{
			super.setMnemonic(mnemo);
		}
	}
	
	public void setAcceleratorKey(char key)
	{
		int modifier = PlatformUtils.getMenuShortcutMask();
		// With no shortcut mask the accelerator is left unchanged, even for key 0.
		if ( modifier != 0 )
		{
			// Capital letters mean Shift plus the letter; lowercase ones are raised to capitals,
			// e.g. 's' (115) becomes 'S' (83), since key strokes use uppercase codes.
			if ( (key >= 'A') && (key <= 'Z'))
				modifier |= KeyEvent.SHIFT_MASK;
			else if ( (key >= 'a') && (key <= 'z'))
				key -= 32;
			if (key == 0 )
				setAccelerator(null);
			else
				setAccelerator(KeyStroke.getKeyStroke(key, modifier));
		}
	}

	/** As setAcceleratorKey. */
	public void setShortcut(char key) { setAcceleratorKey(key); }

	/**
	 * Overridden in order to implement shortcut keys. Where an underline character 
	 * occurs in the title, the following character will be saved as the mnemonic, and the 
	 * underline character will be removed from the title. 
	 */
	public void setText(String parm)
	{
		if (parm != null)
		{

			int index = parm.indexOf("_");
			// only translates one occurrence of underscore
			if (index != -1 && index < parm.length() - 1) {
				char mnemo = parm.charAt(index + 1);
				// now remove the underscore
				setMnemonic((int) Character.toUpperCase(mnemo));
				parm = parm.substring(0, index) + parm.substring(index + 1, parm.length());
			}

		}
		super.setText(parm);
	}
	
	/**
	 * This class is used to synchronize the command text of a menu item with
	 * an action used by the menu item.
	 */
	private class ActionChangedListener implements PropertyChangeListener 
	{
	    JMenuItem item;

	    ActionChangedListener(JMenuItem item) {
	        setItem( item );
	    }

	    public void propertyChange(PropertyChangeEvent e) {
	        String propertyName = e.getPropertyName();
	        JMenuItem item = getItem();
			// A null item means the listener is obsolete, so it detaches itself from the action.
			if (item == null) {
				Action action = (Action) e.getSource();
				action.removePropertyChangeListener(this);
			} 
			else 
			{
				if (propertyName.equals(Action.NAME)) {
					String text = (String) e.getNewValue();
					item.setText(text);
				} 
				else if (propertyName.equals("enabled")) {
					Boolean enabledState = (Boolean) e.getNewValue();
					item.setEnabled(enabledState.booleanValue());
				} 
				else if ( e.getPropertyName().equals( Action.SMALL_ICON ) ) 
				{
					Icon icon = (Icon)e.getNewValue();
					item.setIcon(icon);
					item.invalidate();
					item.repaint();
				} 
				else if (propertyName.equals("ActionCommandKey")) {
					item.setActionCommand((String) e.getNewValue());
				}
			}
	    }

	    public void setItem (JMenuItem i) {
	        item = i;
	    }

	    public JMenuItem getItem () {
	        return item;
	    }
	}
}
