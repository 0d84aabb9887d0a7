/*
 * A Swing panel built for a file; the constructor stores nothing and adds no components.
 */
package com.calbetra.desktop.attachments.files;

public class AttachmentPreviewPanel extends javax.swing.JPanel {

	public AttachmentPreviewPanel(java.io.File file) {
	}
}
