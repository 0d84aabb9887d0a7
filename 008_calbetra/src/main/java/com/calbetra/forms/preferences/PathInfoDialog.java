/*
 * Shows a non-resizable dialog that holds one read-only block of wrapped text from the
 * pathinfodialog.text message, with a default button panel below it. Both constructors run
 * initialize, which builds the content through the lazy getters, packs the window and places it
 * near its owner frame.
 */
package com.calbetra.forms.preferences;

import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PathInfoDialog extends IFDialog {

	private IFDefaultButtonPanel buttonPanel = null;
	private JPanel contentPanel = null;
	private JTextArea infoArea = null;
	/**
	 * This is the default constructor
	 */
	public PathInfoDialog() {
		super();
		initialize();
	}

	public PathInfoDialog(Frame f) {
		super(f);
		initialize();
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return com.calbetra.swing.IFDefaultButtonPanel	
	 */
	private IFDefaultButtonPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new IFDefaultButtonPanel();
			buttonPanel.setName("IFDefaultButtonPanel1");
		}
		return buttonPanel;
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints c1 = new GridBagConstraints();
			c1.gridx = 0;
			c1.gridy = 1;
			c1.fill = GridBagConstraints.HORIZONTAL;
			c1.weightx = 1.0D;
			c1.insets = new Insets(12,12,12,12);
			// The nested getContentPanel() call returns the field already assigned above, so it
			// does not enter this block again.
			this.getContentPanel().add(getButtonPanel(), c1);
			GridBagConstraints c2 = new GridBagConstraints();
			c2.gridx = 0;
			c2.gridy = 0;
			c2.fill = GridBagConstraints.BOTH;
			c2.weightx = 1.0D;
			c2.weighty = 1.0D;
			c2.insets = new Insets(12,12,12,12);
			// Row 0 takes all spare space in both directions; the button panel in row 1 only
			// stretches horizontally.
			this.getContentPanel().add(getInfoArea(), c2);
		}
		return contentPanel;
	}

	/**
	 * This method initializes infoArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getInfoArea() {
		if (infoArea == null) {
			infoArea = new JTextArea();
			infoArea.setName("JTextArea1");
			infoArea.setLineWrap(true);
			// Not opaque, so the dialog background shows through and the text looks like a label
			// rather than an input box.
			infoArea.setOpaque(false);
			infoArea.setWrapStyleWord(true);
			infoArea.setText(FormsMessages.getString("pathinfodialog.text"));
			// Thirty columns set the preferred width that pack uses, and word wrapping fits the
			// text to that width.
			infoArea.setColumns(30);
			// Disabled text normally renders greyed; using the regular text colour keeps the
			// disabled, non-editable area legible.
			infoArea.setDisabledTextColor(SystemColor.textText);
			infoArea.setEditable(false);
			infoArea.setEnabled(false);
		}
		return infoArea;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setName("PathInfoDialog");
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setSize(426, 240);
		this.setTitle(FormsMessages.getString("pathinfodialog.title"));
		this.setContentPane(getContentPanel());
		// pack() resizes the window to its preferred size, replacing the 426 by 240 size set
		// above.
		pack();
		pack();
		positionNear(getOwnerFrame());
	}

}
