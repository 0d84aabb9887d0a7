package com.calbetra.swing;

public class BaseAction extends java.awt.Component {

	public void setIconSize(int index) {
		
	}

	public void setDefaultCapable(boolean flag) {
		
	}

	public void setText(java.lang.String text) {
		
	}

	public void setIconName(java.lang.String text) {
		
	}

	public void setTopDown(boolean flag) {
		
	}

	public void setImportant(boolean flag) {
		
	}

	public void writeXMLElements(com.calbetra.swing.xml.XMLWriter xMLWriter) {
		
	}

	public void writeXMLAttributes(com.calbetra.swing.xml.XMLWriter xMLWriter) {
		
	}

	public com.calbetra.swing.ActionDialog findDialog(java.awt.Window window) {
		return null;
	}


	public void bindAction(com.calbetra.swing.actions.ISwingAction iSwingAction, com.calbetra.swing.controller.ActionContext actionContext) {
		
	}

	public javax.swing.Action getAction() {
		return null;
	}

	public void setAction(javax.swing.Action action) {
		
	}

	public void remap(java.util.Map<java.lang.String,java.lang.String> map) {
		
	}

	protected void addDebugInfo(javax.swing.JPopupMenu jPopupMenu) {
		
	}

	public void setMargin(java.awt.Insets insets) {
		
	}

	public void setHorizontalTextPosition(int index) {
		
	}

	public void setContentAreaFilled(boolean flag) {
		
	}

	public void setRolloverStyle(boolean flag) {
		
	}

	public void applyDefaultStyle() {
		
	}

	public void setTargetLocation(java.lang.Object value) {
		
	}

	public interface ActionTarget {
	}
}
