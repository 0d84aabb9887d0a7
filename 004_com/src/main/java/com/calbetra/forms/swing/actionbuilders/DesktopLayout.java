package com.calbetra.forms.swing.actionbuilders;

/**
 * How the menus of a desktop are built: by default as its menus configuration says. The hooks of a
 * document type may give another layout.
 */
public class DesktopLayout extends MenuBuilder {
}
