/*
 * Information dialog about saving as PDF: it tells the user that a later print of the PDF file in
 * Adobe Reader must use page scaling "None", or processing errors may follow. A checkbox lets the
 * user stop the dialog from appearing again. Its action command InfoPdf reaches executeCommand,
 * which stores the negated checkbox state as the boolean preference print.info. Getters build the
 * parts lazily, and initialize assembles them, packs the dialog and places it near its owner
 * frame.
 */
package com.calbetra.steuersznp2008.dialogs.drucken;

import com.calbetra.util.Alert;
import com.calbetra.model.ModelContext;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFTextArea;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class InfoPrintPdf extends IFDialog {

	private JPanel contentPane = null;

	private IFDefaultButtonPanel buttonPanel = null;

	private IFLabel infoLabel = null;

	private JPanel mainPanel = null;

	private IFTextArea infoTextArea = null;

	private JPanel spacerPanel = null;

	private IFCheckBox showAgainCheckBox = null;

	public InfoPrintPdf() {
		super();
		initialize();
	}

	public InfoPrintPdf(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * Wraps the main panel in 12-pixel margins on all sides.
	 */
	private JPanel buildContentPanel() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.gridheight = 2;
			gbc.weightx = 1.0D;
			gbc.insets = new java.awt.Insets(12, 12, 12, 12);
			// contentPane is already assigned here, so this inner call returns it without
			// recursing.
			buildContentPanel().add(getMainContentPanel(), gbc);
		}

		return contentPane;
	}

	private IFTextArea getInfoTextArea() {
		if (infoTextArea == null) {
			// Display-only text: wrapped at word boundaries, 35 columns wide for its preferred
			// size, disabled but kept black.
			infoTextArea = new IFTextArea();
			infoTextArea.setName("IFTextArea1");
			infoTextArea.setLineWrap(true);
			infoTextArea.setWrapStyleWord(true);
			infoTextArea
					.setText("Bei einem späteren Druck der PDF-Datei muss im Adobe Reader unter Datei - Drucken in der Seitenanpassung \"Keine\" ausgewählt werden. Ansonsten kann dies zu Verarbeitungsfehlern führen.");
			infoTextArea.setColumns(35);
			infoTextArea.setDisabledTextColor(java.awt.Color.black);
			infoTextArea.setEditable(false);
			infoTextArea.setEnabled(false);
		}
		return infoTextArea;
	}

	private IFDefaultButtonPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new IFDefaultButtonPanel();
			buttonPanel.setName("JButton1");
		}
		return buttonPanel;
	}

	private IFLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new IFLabel();
			infoLabel.setName("JLabel1");
			// Shows only an icon; the empty text leaves nothing beside it.
			infoLabel.setIconName("information2");
			infoLabel.setIconSize(2);
			infoLabel.setText("");
		}
		return infoLabel;
	}

	/**
	 * Layout: icon at the top left, text area beside it across columns 1 and 2, a spacer panel in
	 * row 3, the checkbox in row 4, and the button panel spanning the full width in row 5.
	 */
	private JPanel getMainContentPanel() {
		if (mainPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridwidth = 3;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new java.awt.Insets(10, 0, 0, 0);
			gridBagConstraints4.gridy = 4;
			mainPanel = new JPanel();
			mainPanel.setName("JPanel");
			mainPanel.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 5;
			gbc.gridwidth = 3;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0D;
			gbc.insets = new java.awt.Insets(12, 0, 0, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
			mainPanel.add(getButtonPanel(), gbc);
			// mainPanel is already set, so getMainContentPanel() returns the panel still under
			// construction.
			getMainContentPanel().add(getInfoLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.insets = new java.awt.Insets(0, 4, 2, 0);
			getMainContentPanel().add(getInfoTextArea(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new java.awt.Insets(4, 4, 0, 4);
			getMainContentPanel().add(getSpacerPanel(), gridBagConstraints2);
			mainPanel.add(getShowAgainCheckBox(), gridBagConstraints4);
		}
		return mainPanel;
	}

	private JPanel getSpacerPanel() {
		if (spacerPanel == null) {
			spacerPanel = new JPanel();
			spacerPanel.setName("JPanel1");
			spacerPanel.setLayout(new GridBagLayout());
		}
		return spacerPanel;
	}

	private void initialize() {
		this.setName("InfoPrintPdf");
		this
				.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// pack below replaces this size with one computed from the contents.
		this.setSize(369, 277);
		this.setTitle("Information zur Speicherung als Pdf.");
		this.setContentPane(buildContentPanel());
		// The dialog listens to the checkbox, so each click sends its InfoPdf command to
		// executeCommand.
		getShowAgainCheckBox().addActionListener(this);
		pack();
		pack();
		positionNear(getOwnerFrame());
	}

	/**
	 * Runs on every click, so the preference follows the latest state. When checked, it stores
	 * print.info as false and shows a hint about turning the dialog back on. When cleared, it
	 * stores true. Without a model nothing is stored. Other commands go to IFDialog.
	 */
	public void executeCommand(Component comp, String command, Object data) {
		if (command.equals("InfoPdf")) {
			boolean state = getShowAgainCheckBox().isSelected();
			if (state) {
				// Shown each time the box is ticked, but not when it is cleared.
				Alert.showInfo(comp, FormsBundle
						.getText("hints.reactivate"));
			}
			ModelContext caKeyModel = getModel();
			if (caKeyModel != null) {
				caKeyModel.getApplication().getPreferences()
					.setBoolean("print.info", !state);
			}
		} else
			super.executeCommand(comp, command, data);
	}

	/**
	 * This method initializes showAgainCheckBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getShowAgainCheckBox() {
		if (showAgainCheckBox == null) {
			showAgainCheckBox = new IFCheckBox();
			showAgainCheckBox
					.setText("Dieses Fenster beim nächsten Mal nicht mehr anzeigen.");
			showAgainCheckBox.setUpdateMode(3);
			// Must match the string tested in executeCommand.
			showAgainCheckBox.setActionCommand("InfoPdf");
			showAgainCheckBox.setModelId("K1_InfoPrintPdf");
		}
		return showAgainCheckBox;
	}

}
