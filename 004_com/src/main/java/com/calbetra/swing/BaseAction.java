package com.calbetra.swing;

public class BaseAction extends java.awt.Component {

	private int iconSize;
	private boolean defaultCapable;
	private java.lang.String text;
	private java.lang.String iconName;
	private boolean topDown;
	private boolean important;
	private javax.swing.Action action;
	private java.awt.Insets margin;
	private int horizontalTextPosition;
	private boolean contentAreaFilled;
	private boolean rolloverStyle;
	private java.lang.Object targetLocation;


	public void setIconSize(int index) {
		this.iconSize = index;
	}

	public void setDefaultCapable(boolean flag) {
		this.defaultCapable = flag;
	}

	public void setText(java.lang.String text) {
		this.text = text;
	}

	public void setIconName(java.lang.String text) {
		this.iconName = text;
	}

	public void setTopDown(boolean flag) {
		this.topDown = flag;
	}

	public void setImportant(boolean flag) {
		this.important = flag;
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
		return action;
	}

	public void setAction(javax.swing.Action action) {
		this.action = action;
	}

	public void remap(java.util.Map<java.lang.String,java.lang.String> map) {
		
	}

	protected void addDebugInfo(javax.swing.JPopupMenu jPopupMenu) {
		
	}

	public void setMargin(java.awt.Insets insets) {
		this.margin = insets;
	}

	public void setHorizontalTextPosition(int index) {
		this.horizontalTextPosition = index;
	}

	public void setContentAreaFilled(boolean flag) {
		this.contentAreaFilled = flag;
	}

	public void setRolloverStyle(boolean flag) {
		this.rolloverStyle = flag;
	}

	public void applyDefaultStyle() {
		
	}

	public void setTargetLocation(java.lang.Object value) {
		this.targetLocation = value;
	}

	public interface ActionTarget {
	}
}
