package com.calbetra.swing;

/**
 * A window whose menus are built from the menus configuration of its document type.
 */
public interface JWebMenuBar {
}
