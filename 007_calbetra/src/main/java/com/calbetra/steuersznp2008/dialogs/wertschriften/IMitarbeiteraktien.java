/*
 * Shows a modal information dialog with fixed text explaining how the Mitarbeiteraktien question
 * gets a "Ja" answer. The content panel and its parts are built lazily, once, and cached in
 * fields. The panel holds an icon label, the wrapped text and an OK-only button panel on a
 * two-column grid. showCentered sizes the dialog to that content and centres it on its owner.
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

public class IMitarbeiteraktien extends IFDialog {

	private JPanel contentPanel = null;

	private IFOKCancelPanel okCancelPanel = null;

	private JTextArea infoTextArea = null;

	private IFLabel infoLabel = null;

	public IMitarbeiteraktien() {
		super();
		initialize();
	}

	public IMitarbeiteraktien(Frame owner) {
		super(owner);
		initialize();
	}

	private void initialize() {
		// This is an initial size only; the pack calls in showCentered replace it with the
		// content's preferred size.
		setSize(new Dimension(457, 341));
		setContentPane(getContentPanel());
		setAutoPack(false);
		setResizable(false);
		setModal(true);
		setTitle("Mitarbeiteraktien/-optionen");
	}

	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// The icon sits in column 0, anchored to the top. The text is in column 1, row 0, and
			// takes all extra width and height. The button panel sits under it in column 1, row 1.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.NORTH;
			gridBagConstraints2.insets = new Insets(12, 12, 0, 0);
			gridBagConstraints2.gridy = 0;
			infoLabel = new IFLabel();
			infoLabel.setIconName("information2");
			infoLabel.setIconPosition(2);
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
			contentPanel.add(infoLabel, gridBagConstraints2);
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
			// Disabled, the text cannot be edited or focused. It is transparent so the panel
			// background shows, and it uses the normal text colour when disabled so it still reads
			// as ordinary text.
			infoTextArea.setOpaque(false);
			infoTextArea.setWrapStyleWord(true);
			infoTextArea.setDisabledTextColor(SystemColor.textText);
			infoTextArea.setLineWrap(true);
			infoTextArea.setColumns(40);
			infoTextArea
					.setText("Die Frage wird mit \"Ja\" beantwortet, wenn Sie bei der betreffenden Wertschrift mit der Vermögensart \"Aktien\" oder \"Optionen\" das Feld \"Mitarbeiteraktien\" / \"Mitarbeiteroptionen\" anhaken.");
			infoTextArea.setEnabled(false);
		}
		return infoTextArea;
	}

	public void showCentered() {
		// A line-wrapping text area derives its preferred height from its current width, so the
		// second pack can fit the lines wrapped during the first.
		pack();
		pack();
		centerOn(getOwner());
	}

}
