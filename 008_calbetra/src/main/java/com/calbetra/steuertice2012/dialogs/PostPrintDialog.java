/*
 * Information dialog with an icon beside a fixed Italian notice. The notice says the forms must go
 * to the tax office together with the dated and signed original form 20, carrying the wealth and
 * income totals. Each component is built lazily by its getter on the first call and then cached in
 * its field. initialize, run by both constructors, sets the window properties and installs the
 * content panel, and that pulls in the whole component tree. The dialog offers only an OK button.
 */
package com.calbetra.steuertice2012.dialogs;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFTextArea;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JPanel;

public class PostPrintDialog extends IFDialog {

	private static final long serialVersionUID11 = 4339843545435529752L;

	private JPanel contentPanel = null;
	private IFOKCancelPanel okCancelPanel = null;
	private IFTextArea infoTextArea = null;
	private IFLabel iconLabel = null;
	private JPanel messagePanel = null;

	public PostPrintDialog() {
		super();
		initialize();
	}

	public PostPrintDialog(Frame parent) {
		super(parent);
		initialize();
	}

	/**
	 * This method initializes contentPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		// The field is assigned before getContentPanel() is called again below, so the nested call
		// returns this panel instead of recursing.
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			// The message panel gets a 12-pixel margin on every side and takes all extra space.
			gridBagConstraints.insets = new Insets(12, 12, 12, 12);
			getContentPanel().add(getMessagePanel(), gridBagConstraints);
		}
		return contentPanel;
	}

	/**
	 * This method initializes okCancelPanel
	 *
	 * @return com.calbetra.swing.IFOKCancelPanel
	 */
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("IFOKCancelPanel1");
			// The cancel button is hidden, leaving OK as the only button.
			okCancelPanel.setCancelShown(false);
			okCancelPanel.setOkText("OK");
		}
		return okCancelPanel;
	}

	/**
	 * This method initializes infoTextArea
	 *
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getInfoTextArea() {
		if (infoTextArea == null) {
			infoTextArea = new IFTextArea();
			infoTextArea.setName("IFTextArea1");
			infoTextArea.setLineWrap(true);
			infoTextArea.setWrapStyleWord(true);
			infoTextArea.setText("I moduli sono da inviare all'Ufficio di tassazione con il modulo originale del Questionario per le comunioni ereditarie e altre indivisioni, per le compropriet\u00e0 (modulo 20) datato e firmato, in cui, a pagina 4 nelle colonne dei totali, devono essere riportati i totali della sostanza (attivo e passivo) e i totali del reddito lordo e delle deduzioni.");
			// Thirty columns and word wrapping give the notice the preferred width that pack()
			// later uses.
			infoTextArea.setColumns(35);
			// The area is disabled and read-only, so the notice cannot be edited. Its disabled
			// text color is set to the normal text color so it does not look greyed out.
			infoTextArea.setDisabledTextColor(SystemColor.textText);
			infoTextArea.setRawValue(true);
			infoTextArea.setEnabled(false);
			infoTextArea.setEditable(false);
		}
		return infoTextArea;
	}

	/**
	 * This method initializes iconLabel
	 *
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getIconLabel() {
		if (iconLabel == null) {
			iconLabel = new IFLabel();
			iconLabel.setName("JLabel1");
			iconLabel.setIconName("information2");
			iconLabel.setText("");
		}
		return iconLabel;
	}

	/**
	 * This method initializes messagePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getMessagePanel() {
		// As in getContentPanel, the field is set before the nested getMessagePanel() calls, so
		// they return the same panel.
		if (messagePanel == null) {
			messagePanel = new JPanel();
			messagePanel.setName("JPanel1");
			messagePanel.setLayout(new GridBagLayout());
			// Layout: the icon sits at column 0, row 0, anchored top-left. The text sits at column
			// 1 and takes the extra space. The button panel spans both columns in row 1.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new Insets(0, 0, 0, 6);
			getMessagePanel().add(getIconLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.anchor = GridBagConstraints.NORTH;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.insets = new Insets(0, 0, 8, 0);
			getMessagePanel().add(getInfoTextArea(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.weightx = 1.0D;
			getMessagePanel().add(getOkCancelPanel(), gridBagConstraints2);
		}
		return messagePanel;
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		this.setWantsShadowModel(false);
		this.setName("PostPrintDialog");
		// Closing the window disposes of the dialog instead of only hiding it.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setSize(426, 240);
		this.setTitle("Informazione importante");
		this.setContentPane(getContentPanel());
		// pack() resizes the window to the preferred size of its layout, so the fixed size set
		// above is not the final size.
		pack();
		pack();
		this.positionNear(getOwnerFrame());
	}

}
