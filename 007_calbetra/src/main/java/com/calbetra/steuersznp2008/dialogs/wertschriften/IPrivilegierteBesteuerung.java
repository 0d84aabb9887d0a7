/*
 * Presents a modal, read-only notice that the Privilegierte Dividendenbesteuerung question is
 * filled in automatically once a matching security is entered. Each getter creates its component
 * on first request and caches it in a field. initialize installs the content panel, and
 * showCentered is then called to shrink the dialog to its content and place it over the owner.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFOKCancelPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class IPrivilegierteBesteuerung extends IFDialog {

	private JPanel contentPanel = null;

	private IFOKCancelPanel okCancelPanel = null;

	private JTextArea infoTextArea = null;

	private IFLabel infoLabel = null;

	public IPrivilegierteBesteuerung() {
		super();
		initialize();
	}

	public IPrivilegierteBesteuerung(Frame owner) {
		super(owner);
		initialize();
	}

	private void initialize() {
		// This is the starting size, which the pack calls in showCentered override.
		setSize(new Dimension(457, 341));
		setContentPane(getContentPanel());
		setAutoPack(false);
		setResizable(false);
		setModal(true);
		setTitle("Privilegierte Dividendenbesteuerung");
	}

	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// The icon label is at column 0, row 0, pinned to the top. The text area is at column
			// 1, row 0 and grows in both directions. The OK panel is below the text at column 1,
			// row 1, with a 12-pixel margin all round.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.NORTH;
			gridBagConstraints2.insets = new Insets(12, 12, 0, 0);
			gridBagConstraints2.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.insets = new Insets(12, 12, 0, 12);
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.insets = new Insets(12, 12, 12, 12);
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridy = 1;
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getOkCancelPanel(), gridBagConstraints);
			contentPanel.add(getInfoTextArea(), gridBagConstraints1);
			contentPanel.add(getInfoLabel(), gridBagConstraints2);
		}
		return contentPanel;
	}

	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setCancelVisible(false);
		}
		return okCancelPanel;
	}

	private JTextArea getInfoTextArea() {
		if (infoTextArea == null) {
			infoTextArea = new JTextArea();
			// Disabling keeps the text read-only. With a transparent background and
			// SystemColor.textText as the disabled colour, it looks like plain label text rather
			// than greyed-out input.
			infoTextArea.setOpaque(false);
			infoTextArea.setWrapStyleWord(true);
			infoTextArea.setDisabledTextColor(SystemColor.textText);
			infoTextArea.setLineWrap(true);
			infoTextArea.setColumns(40);
			infoTextArea
					.setText("Nach Erfassung der betreffenden Wertschrift mit Vermögensart \"Privilegierte Dividendenbest. AG\" resp. \"Privilegierte Dividendenbest. GmbH\" wird die Bruttodividende automatisch abgefüllt und die Frage mit \"Ja\" beantwortet.");
			infoTextArea.setEnabled(false);
		}
		return infoTextArea;
	}

	public void showCentered() {
		// Packing twice lets the wrapped text settle, because its preferred height depends on the
		// width set by the previous layout.
		pack();
		pack();
		centerOn(getOwner());
	}

	private IFLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new IFLabel();
			infoLabel.setIconName("information2");
			infoLabel.setIconPosition(2);
		}
		return infoLabel;
	}

}
