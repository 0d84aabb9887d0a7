package com.calbetra.swing;

public class ListFocusTraversalPolicy extends java.awt.FocusTraversalPolicy {

	public ListFocusTraversalPolicy(java.util.List list) {
	}
}
