package com.calbetra.forms.swing.actionbuilders;

/**
 * How the tool bar of a desktop is built: by default as its tool bar configuration says. The hooks
 * of a document type may give another layout.
 */
public class WorkspaceLayout extends ToolbarBuilder {
}
