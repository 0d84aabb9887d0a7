/*
 * Toolbar that styles each JButton through PlatformUtils before adding it, and finds direct
 * children by component name.
 */
package com.calbetra.swing;

import com.calbetra.util.PlatformUtils;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JToolBar;

public class IFToolBar extends JToolBar {
	public Component findComponentByName(String name) {
		for (int i = 0; i < getComponentCount(); i++) {
			Component component = getComponent(i);
			// The name must be non-null; only direct children are searched, the first match wins,
			// and null is returned when none matches.
			if (name.equals(component.getName())) {
				return component;
			}
		}
		return null;
	}

	public void addImpl(Component component, Object constraints, int index) {
		if (component instanceof JButton) {
			PlatformUtils.styleToolBarButton((JButton) component, false);
		}
		super.addImpl(component, constraints, index);		
	}
}
