/*
 * Builds a non-resizable information dialog that tells the user how to restart or continue the
 * wizard, with a checkbox that suppresses the hint. Each component is created lazily by its
 * getter, and initialize assembles them. The checkbox's DONT_SHOW action comes back to
 * handleCommand, which writes the hintwizardrestart preference, and afterModelSet replaces the
 * built-in text with bundle text.
 */
package com.calbetra.forms.swing;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.common.MessageBox;
import com.calbetra.common.MessageFormatter;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Component;

public class IFWizardRestartHint extends IFDialog {
	private javax.swing.JPanel contentPane = null;
	private IFDefaultButtonPanel okButtonPanel = null;
	private javax.swing.JPanel checkPanel = null;
	private IFCheckBox dontShowCheckBox = null;
	private javax.swing.JTextArea mainTextArea = null;
	private IFLabel iconLabel = null;
	/**
	 * This is the default constructor
	 */
	public IFWizardRestartHint() {
		super();
		initialize();
	}
	/**
	 * @param base  owner frame
	 */
	public IFWizardRestartHint(java.awt.Frame base) {
		super(base);
		initialize();
	}
	/**
	 * This method initializes dontShowCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getDontShowCheckBox() {
		if (dontShowCheckBox == null) {
			dontShowCheckBox = new IFCheckBox();
			dontShowCheckBox.setName("DontShowCheck");
			dontShowCheckBox.setText(FormsBundle.getText("hints.dontshow.label"));
			dontShowCheckBox.setActionCommand("DONT_SHOW");
		}
		return dontShowCheckBox;
	}
	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getContentPane11() {
		// Grid layout: the icon sits at column 0 anchored to the top, the text at column 1 takes
		// the spare width, and the checkbox row spans both columns below. The nested
		// getContentPane11 calls return the panel already assigned above instead of building it
		// again.
		if (contentPane == null) {
			java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.insets = new java.awt.Insets(12, 12, 4, 4);
			gridBagConstraints21.anchor = java.awt.GridBagConstraints.NORTH;
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			contentPane = new javax.swing.JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new java.awt.GridBagLayout());
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new java.awt.Insets(8, 12, 4, 12);
			getContentPane11().add(getMainTextArea(), gridBagConstraints);
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new java.awt.Insets(4, 12, 12, 12);
			getContentPane11().add(getCheckPanel(), gridBagConstraints1);
			getContentPane11().add(getIconLabel(), gridBagConstraints21);
		}
		return contentPane;
	}
	/**
	 * This method initializes iconLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getIconLabel() {
		if (iconLabel == null) {
			iconLabel = new IFLabel();
			iconLabel.setName("JLabel");
			iconLabel.setIconName("information2");
			iconLabel.setIconMode(2);
			iconLabel.setText("");
		}
		return iconLabel;
	}
	/**
	 * This method initializes checkPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getCheckPanel() {
		// The checkbox is at column 0 and the button panel at column 1, pushed east by its weight;
		// the nested getCheckPanel calls return the panel assigned above.
		if (checkPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.weighty = 1.0D;
			gridBagConstraints3.insets = new java.awt.Insets(0, 4, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			checkPanel = new javax.swing.JPanel();
			checkPanel.setName("JPanel1");
			checkPanel.setLayout(new java.awt.GridBagLayout());
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 4);
			getCheckPanel().add(getDontShowCheckBox(), gridBagConstraints2);
			getCheckPanel().add(getOkButtonPanel(), gridBagConstraints3);
		}
		return checkPanel;
	}
	/**
	 * This method initializes mainTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private javax.swing.JTextArea getMainTextArea() {
		// A disabled, non-editable, transparent text area acts as a wrapping label;
		// setDisabledTextColor keeps the text in the normal text color even though it is disabled,
		// and the 40 columns set its preferred width.
		if (mainTextArea == null) {
			mainTextArea = new javax.swing.JTextArea();
			mainTextArea.setName("MainText");
			mainTextArea.setLineWrap(true);
			mainTextArea.setOpaque(false);
			mainTextArea.setWrapStyleWord(true);
			mainTextArea.setText("Um den Assistenten erneut zu starten bzw. um sp\u00e4ter in der aktuellen Maske fortzufahren, w\u00e4hlen Sie 'Assistenten starten...' bzw. 'Assistenten fortsetzen...' im Menu 'Eingabe'\n.");
			mainTextArea.setColumns(40);
			mainTextArea.setDisabledTextColor(java.awt.SystemColor.textText);
			mainTextArea.setEditable(false);
			mainTextArea.setEnabled(false);
		}
		return mainTextArea;
	}
	/**
	 * This method initializes okButtonPanel	
	 * 	
	 * @return com.calbetra.swing.IFDefaultButtonPanel	
	 */
	private IFDefaultButtonPanel getOkButtonPanel() {
		if (okButtonPanel == null) {
			okButtonPanel = new IFDefaultButtonPanel();
			okButtonPanel.setName("OKButton");
		}
		return okButtonPanel;
	}
	public void hideDontShowCheckBox() {
		getDontShowCheckBox().setVisible(false);
	}
	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The dialog listens to its own checkbox so the action reaches handleCommand; pack then
		// replaces the fixed size with the layout's preferred size.
		this.setUseShadowModel(false);
		this.setName("FormsNavigationHint");
		this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setSize(494, 337);
		this.setTitle(FormsBundle.getText("hints.wizard.title"));
		this.setContentPane(getContentPane11());
		getDontShowCheckBox().addActionListener(this);
		pack();
		pack();
		centerOn(getOwnerFrame());
	}
	/**
	 * Wizard-spezifischen Text setzen und evtl. Paramter einsetzen
	 */
	public void afterModelSet() {
		// Substitutes the three menu labels into the bundle template.
		getMainTextArea().setText(MessageFormatter.format(FormsBundle.getText("hints.wizard.maintext"), new String[] {
			FormsBundle.getText("dialogmenu.startwizard"),
			FormsBundle.getText("dialogmenu.continuewizard"),
			FormsBundle.getText("dialogmenu.title") }));
	}
	/**
	 * Stores the inverse of the checkbox: a selected box writes false for hintwizardrestart, after
	 * a message about reactivating the hint. Nothing is stored when there is no model, and other
	 * commands are passed to IFDialog.
	 */
	public void handleCommand(Component sender, String command, Object comp) {
		if(command.equals("DONT_SHOW")) {
			IFCheckBox cbx = getDontShowCheckBox();
			boolean flag = cbx.isSelected();
			if (flag) {
				MessageBox.show(sender, FormsBundle.getText("hints.reactivate"));
			}
			IFModel mod = getModel2();
			if(mod != null) {
				String skParam = "hintwizardrestart";
				boolean skFlag = !flag;
				mod.getApplication().getPreferences().setBoolean(skParam, skFlag);
			}
		} else {
			super.handleCommand(sender, command, comp);
		}
	}
}
