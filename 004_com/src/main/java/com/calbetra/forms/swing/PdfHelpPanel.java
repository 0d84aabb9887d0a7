package com.calbetra.forms.swing;

import com.calbetra.viewer.pdf.PdfViewer;
import com.calbetra.viewer.pdf.PdfViewers;

import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The help of a dialog's panel: a button that opens the panel's help document in the PDF viewer.
 * It shows only while the panel has help.
 */
public class PdfHelpPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JButton button = new JButton("?");
	private String help;
	private PdfViewer viewer;

	public PdfHelpPanel() {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(button);
		button.addActionListener(e -> showHelp());
		setVisible(false);
	}

	/** The help id of the panel, or null when it has none. */
	public void setHelp(String help) {
		this.help = help;
		setVisible(help != null);
	}

	private void showHelp() {
		Window window = SwingUtilities.getWindowAncestor(this);
		viewer = PdfViewers.openViewer(help, null, help, null, window);
		if (viewer != null) {
			viewer.show(null);
		}
	}

	/** The viewer the help was last opened in; one that does nothing when there was none. */
	public PdfViewer getViewer() {
		return viewer != null ? viewer : PdfViewers.NONE;
	}
}
