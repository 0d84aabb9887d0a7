/*
 * Modal, fixed-size information dialog explaining when the employee shares/options question is
 * answered yes; it shows an icon, a read-only wrapped text and an OK-only button panel. The panel
 * and its children are built lazily on first access from initialize, and beforeBinding resizes and
 * positions the dialog before it shows.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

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
import javax.swing.SwingConstants;

public class IMitarbeiteraktien extends IFDialog {

	private JPanel contentPanel = null;
	private IFOKCancelPanel okCancelPanel = null;
	private JTextArea infoArea = null;
	private IFLabel infoLabel = null;
	
	public IMitarbeiteraktien() {
		super();
		initialize();
	}
	
	public IMitarbeiteraktien(Frame aFrame) {
		super(aFrame);
		initialize();
	}
	
	/**
	 * Called from both constructors; the fixed size set here is replaced by the packed size in
	 * beforeBinding.
	 */
	private void initialize()
	{
		this.setSize(new Dimension(457, 341));
		this.setContentPane(getContentPanel());
		setWantsShadowModel(false);
		setResizable(false);
		setModal(true);
		setTitle("Mitarbeiteraktien/-optionen");
	}
	
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// Layout: icon at column 0, row 0, anchored to the top; text at column 1, row 0,
			// taking all extra space; button panel at column 1, row 1, below the text.
			GridBagConstraints gbc_SwitchLanguageButton = new GridBagConstraints();
			gbc_SwitchLanguageButton.gridx = 0;
			gbc_SwitchLanguageButton.anchor = GridBagConstraints.NORTH;
			gbc_SwitchLanguageButton.insets = new Insets(12, 12, 0, 0);
			gbc_SwitchLanguageButton.gridy = 0;

			infoLabel = new IFLabel();
			infoLabel.setIconName("information2");
			infoLabel.setIconSize(SwingConstants.LEFT);
			
			GridBagConstraints gridBagGridConstraints2 = new GridBagConstraints();
			gridBagGridConstraints2.fill = GridBagConstraints.BOTH;
			gridBagGridConstraints2.gridy = 0;
			gridBagGridConstraints2.weightx = 1.0;
			gridBagGridConstraints2.weighty = 1.0;
			gridBagGridConstraints2.insets = new Insets(12, 12, 0, 12);
			gridBagGridConstraints2.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.insets = new Insets(12, 12, 12, 12);
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridy = 1;
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getOkCancelPanel(), gridBagConstraints);
			contentPanel.add(getInfoArea(), gridBagGridConstraints2);
			contentPanel.add(infoLabel, gbc_SwitchLanguageButton);
		}
		return contentPanel;
	}
	
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			// Cancel is hidden, so the panel offers OK alone.
			okCancelPanel.setCancelShown(false);
		}
		return okCancelPanel;
	}
	
	private JTextArea getInfoArea() {
		if (infoArea == null) {
			infoArea = new JTextArea();
			infoArea.setOpaque(false);
			infoArea.setWrapStyleWord(true);
			// The area is disabled below so it cannot be edited; the system text colour as
			// disabled colour keeps it from showing greyed out.
			infoArea.setDisabledTextColor(SystemColor.textText);
			infoArea.setLineWrap(true);
			// Forty columns set the text's preferred width, which pack uses to size the dialog.
			infoArea.setColumns(40);
			infoArea.setText("Die Frage wird mit \"Ja\" beantwortet, wenn Sie bei der betreffenden Wertschrift mit der Verm\u00f6gensart \"Aktien\" oder \"Optionen\" das Feld \"Mitarbeiteraktien\" / \"Mitarbeiteroptionen\" anhaken und ein Kaufdatum erfassen.");
			infoArea.setEnabled(false);
		}
		return infoArea;
	}
	
	/**
	 * packs the dialog and centers it on its owner
	 */
	@Override
	public void beforeBinding() {
		pack();
		pack();
		positionNear(getOwner());
	}
	
	
}
