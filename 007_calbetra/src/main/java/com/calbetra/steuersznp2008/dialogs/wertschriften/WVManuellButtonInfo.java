/*
 * Help dialog with two label and text pairs, one for adding a new entry and one for changing an
 * entry, followed by a default button panel. All texts start from Messages resources; setTexts can
 * replace either label with a non-blank caller string and then runs each help text through
 * FileUtil.replacePlaceholders with its label's current text. The constructors call setTexts
 * before initialize(), which works because each getter creates its component on first use.
 * initialize() then places those same components in the panel, packs the dialog and centres it on
 * the owner frame.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.font.FileUtil;
import com.calbetra.resources.Messages;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class WVManuellButtonInfo extends IFDialog {

	private javax.swing.JPanel contentPanel = null;

	private IFDefaultButtonPanel buttonPanel = null;

	private javax.swing.JLabel changeLabel = null;

	private javax.swing.JTextArea changeHelpArea = null;

	private javax.swing.JLabel newEntryLabel = null;

	private javax.swing.JTextArea newEntryArea = null;

	/**
	 * This is the default constructor
	 */
	public WVManuellButtonInfo() {
		// With two null literals this resolves to the (String, String) constructor, the only
		// two-argument one, so no parent frame is passed to the base class.
		this(null, null);
	}

	public WVManuellButtonInfo(Frame parent) {
		// Null labels leave both resource labels unchanged.
		this(parent, null, null);
	}

	public WVManuellButtonInfo(Frame parent, String newEntryLabel,
			String aktualisierenLabel) {
		super(parent);

		// Texts are set before initialize(), so the dialog is packed to the final label and help
		// texts.
		setTexts(newEntryLabel, aktualisierenLabel);
		initialize();
	}

	public WVManuellButtonInfo(String newEntryLabel, String aktualisierenLabel) {
		super();

		setTexts(newEntryLabel, aktualisierenLabel);
		initialize();
	}

	/**
	 * This method initializes changeLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getChangeLabel() {
		if (changeLabel == null) {
			changeLabel = new JLabel();
			changeLabel.setName("AktualisierenLabel");
			changeLabel.setText(Messages
					.getString("changeentry.label"));
		}
		return changeLabel;
	}

	/**
	 * This method initializes changeHelpArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getChangeHelpArea() {
		if (changeHelpArea == null) {
			changeHelpArea = new JTextArea();
			changeHelpArea.setName("AktualisierenText");
			changeHelpArea.setLineWrap(true);
			changeHelpArea.setOpaque(false);
			changeHelpArea.setWrapStyleWord(true);
			changeHelpArea
					.setText(Messages
							.getString("changeentry.help"));
			changeHelpArea.setColumns(50);
			// Disabled to block focus and editing, with a black disabled text colour so the help
			// text is not shown greyed out.
			changeHelpArea.setDisabledTextColor(java.awt.Color.black);
			changeHelpArea.setEditable(false);
			changeHelpArea.setEnabled(false);
		}
		return changeHelpArea;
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
			// Row 0 holds the new-entry label and text, row 1 holds the change label and text, and
			// row 2 holds the button panel spanning both columns; the text areas in column 1 fill
			// their cells and take all spare width through weightx 1.
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.insets = new Insets(12, 12, 12, 12);
			// The getContentPanel() calls inside this block return the field assigned above, so
			// they do not recurse.
			getContentPanel().add(getButtonPanel(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new Insets(12, 12, 4, 4);
			getContentPanel().add(getNewEntryLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(12, 4, 4, 12);
			getContentPanel().add(getNewEntryArea(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints2.insets = new Insets(4, 12, 4, 4);
			getContentPanel().add(getChangeLabel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTH;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(4, 4, 4, 12);
			getContentPanel().add(getChangeHelpArea(), gridBagConstraints3);
		}
		return contentPanel;
	}

	/**
	 * This method initializes newEntryLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getNewEntryLabel() {
		if (newEntryLabel == null) {
			newEntryLabel = new JLabel();
			newEntryLabel.setName("NeuerEintragLabel");
			newEntryLabel.setText(Messages
					.getString("addentry.label"));
		}
		return newEntryLabel;
	}

	/**
	 * This method initializes newEntryArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getNewEntryArea() {
		if (newEntryArea == null) {
			newEntryArea = new JTextArea();
			newEntryArea.setName("NeuerEintragText");
			newEntryArea.setLineWrap(true);
			newEntryArea.setOpaque(false);
			newEntryArea.setWrapStyleWord(true);
			newEntryArea.setText(Messages
					.getString("addentry.text"));
			newEntryArea.setColumns(50);
			newEntryArea.setDisabledTextColor(java.awt.Color.black);
			newEntryArea.setEditable(false);
			newEntryArea.setEnabled(false);
		}
		return newEntryArea;
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return com.calbetra.swing.IFDefaultButtonPanel
	 */
	private IFDefaultButtonPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new IFDefaultButtonPanel();
			buttonPanel.setName("OKPanel");
		}
		return buttonPanel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setName("SplitRueckkaufInfo");
		this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		this.setResizable(false);

		this.setSize(617, 196);
		this.setTitle("Hilfe zum \u00dcbernehmen von Eingaben");
		this.setContentPane(getContentPanel());
		pack();
		pack();
		// centerOn runs after pack(), when the dialog's final size is known.
		this.centerOn(this.getOwnerFrame());
	}

	/**
	 * A label argument that is null or only whitespace, for example "  ", which trims to length 0,
	 * leaves the resource label in place. Each help text is then run through
	 * FileUtil.replacePlaceholders with the label's current text as its only replacement value, so
	 * each label is settled before its own help text is filled.
	 */
	public void setTexts(String newEntryLabel, String aktualisierenLabel) {
		if ((aktualisierenLabel != null)
				&& (aktualisierenLabel.trim().length() > 0))
			getChangeLabel().setText(aktualisierenLabel);
		// The change text takes the label's current text, which is the default when the argument
		// was blank.
		getChangeHelpArea().setText(FileUtil.replacePlaceholders(
				getChangeHelpArea().getText(), new String[] { getChangeLabel().getText() }));

		if ((newEntryLabel != null) && (newEntryLabel.trim().length() > 0))
			getNewEntryLabel().setText(newEntryLabel);
		getNewEntryArea().setText(
				FileUtil.replacePlaceholders(getNewEntryArea().getText(), new String[] { getNewEntryLabel().getText() }));
	}
}
