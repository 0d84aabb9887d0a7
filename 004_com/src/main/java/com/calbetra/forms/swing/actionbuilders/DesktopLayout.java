package com.calbetra.forms.swing.actionbuilders;

public class DesktopLayout {

	public void buildMenus(java.lang.Object value, com.calbetra.forms.swing.WindowMenuBar windowMenuBar, java.lang.Object formsDesktop) {
		
	}
}
