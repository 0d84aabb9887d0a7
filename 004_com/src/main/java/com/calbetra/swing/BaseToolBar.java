/*
 * The tool bar type that BaseFrame.setToolBar takes; it adds nothing to IFToolBar.
 */
package com.calbetra.swing;

public class BaseToolBar extends com.calbetra.swing.IFToolBar {
}
