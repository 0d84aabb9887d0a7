/*
 * Shows a help dialog with two label/text pairs, one for adding an entry and one for changing an
 * entry, plus a default button panel below them. The labels and help texts come from TaxBundle.
 * updateTexts may replace either label and then fills the label's text into its help text. Every
 * constructor ends in one of the two that call updateTexts before initialize. Because the getters
 * create each component on first use, updateTexts builds the components that getContentPanel lays
 * out later. initialize then installs that panel, packs the window and positions it near its owner
 * frame.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.util.StringUtils;
import com.calbetra.bundles.TaxBundle;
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

	private JPanel contentPanel = null;
	private IFDefaultButtonPanel okButtonPanel = null;
    private JLabel changeEntryLabel = null;
    private JTextArea changeEntryText = null;
    private JLabel addEntryLabel = null;
    private JTextArea addEntryText = null;
    
	public WVManuellButtonInfo(Frame owner) {
		// With both strings null, updateTexts keeps the bundle labels and only fills them into the
		// help texts.
		this(owner, null, null);
	}
	
	public WVManuellButtonInfo() {
		// Resolves to the (String, String) constructor, so the dialog gets no owner frame.
		this(null, null);
	}

	public WVManuellButtonInfo(Frame owner, String addEntry, String changeEntry) {
		super(owner);
		// Runs before initialize, so the labels and help texts already hold their final text when
		// the panel is built and packed.
		updateTexts(addEntry, changeEntry);
		initialize();
	}

	public WVManuellButtonInfo(String addEntry, String changeEntry) {
		// With no explicit super call, IFDialog's no-argument constructor is used here.
		updateTexts(addEntry, changeEntry);
		initialize();
	}

	/**
	 * This method initializes changeEntryLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getChangeEntryLabel() {
		if (changeEntryLabel == null) {
			changeEntryLabel = new JLabel();
			changeEntryLabel.setName("AktualisierenLabel");
			changeEntryLabel.setText(TaxBundle.getText("changeentry.label"));
		}
		return changeEntryLabel;
	}

	/**
	 * This method initializes changeEntryText	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getChangeEntryText() {
		if (changeEntryText == null) {
			changeEntryText = new JTextArea();
			changeEntryText.setName("AktualisierenText");
			changeEntryText.setLineWrap(true);
			changeEntryText.setOpaque(false);
			changeEntryText.setWrapStyleWord(true);
			changeEntryText.setText(TaxBundle.getText("changeentry.help"));
			changeEntryText.setColumns(50);
			changeEntryText.setDisabledTextColor(Color.black);
			changeEntryText.setEditable(false);
			// Disabled and not editable, with black as its disabled color and no opaque
			// background, so the help text looks like a wrapped label.
			changeEntryText.setEnabled(false);
		}
		return changeEntryText;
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
			
			// Rows 0 and 1 hold the add pair and the change pair; row 2 holds the button panel
			// across both grid columns. The text areas have weightx 1 and fill both ways, so they
			// take any extra width.
			GridBagConstraints buttonConstraints = new GridBagConstraints();
			buttonConstraints.gridx = 0;
			buttonConstraints.gridy = 2;
			buttonConstraints.gridwidth = 2;
			buttonConstraints.fill = GridBagConstraints.HORIZONTAL;
			buttonConstraints.weightx = 1;
			buttonConstraints.insets = new Insets(12,12,12,12);
			
			GridBagConstraints addEntryLabelConstraints = new GridBagConstraints();
			addEntryLabelConstraints.gridx = 0;
			addEntryLabelConstraints.gridy = 0;
			// The NORTHWEST anchors keep each label level with the first line of its wrapped text.
			addEntryLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
			addEntryLabelConstraints.insets = new Insets(12,12,4,4);

			GridBagConstraints addEntryTextConstraints = new GridBagConstraints();
			addEntryTextConstraints.gridx = 1;
			addEntryTextConstraints.gridy = 0;
			addEntryTextConstraints.fill = GridBagConstraints.BOTH;
			addEntryTextConstraints.anchor = GridBagConstraints.NORTH;
			addEntryTextConstraints.weightx = 1;
			addEntryTextConstraints.insets = new Insets(12,4,4,12);

			GridBagConstraints changeEntryLabelConstraints = new GridBagConstraints();
			changeEntryLabelConstraints.gridx = 0;
			changeEntryLabelConstraints.gridy = 1;
			changeEntryLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
			changeEntryLabelConstraints.insets = new Insets(4,12,4,4);

			GridBagConstraints changeEntryTextConstraints = new GridBagConstraints();
			changeEntryTextConstraints.gridx = 1;
			changeEntryTextConstraints.gridy = 1;
			changeEntryTextConstraints.fill = GridBagConstraints.BOTH;
			changeEntryTextConstraints.anchor = GridBagConstraints.NORTH;
			changeEntryTextConstraints.weightx = 1;
			changeEntryTextConstraints.insets = new Insets(4,4,4,12);
			
			contentPanel.add(getOkButtonPanel(), buttonConstraints);
			contentPanel.add(getAddEntryLabel(), addEntryLabelConstraints);
			contentPanel.add(getAddEntryText(), addEntryTextConstraints);
			contentPanel.add(getChangeEntryLabel(), changeEntryLabelConstraints);
			contentPanel.add(getChangeEntryText(), changeEntryTextConstraints);
			
		}
		return contentPanel;
	}

	/**
	 * This method initializes addEntryLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAddEntryLabel() {
		if (addEntryLabel == null) {
			addEntryLabel = new JLabel();
			addEntryLabel.setName("NeuerEintragLabel");
			addEntryLabel.setText(TaxBundle.getText("addentry.label"));
		}
		return addEntryLabel;
	}

	/**
	 * This method initializes addEntryText	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getAddEntryText() {
		if (addEntryText == null) {
			addEntryText = new JTextArea();
			addEntryText.setName("NeuerEintragText");
			addEntryText.setLineWrap(true);
			addEntryText.setOpaque(false);
			addEntryText.setWrapStyleWord(true);
			addEntryText.setText(TaxBundle.getText("addentry.text"));
			addEntryText.setColumns(50);
			addEntryText.setDisabledTextColor(Color.black);
			addEntryText.setEditable(false);
			addEntryText.setEnabled(false);
		}
		return addEntryText;
	}

	/**
	 * This method initializes okButtonPanel	
	 * 	
	 * @return com.calbetra.swing.IFDefaultButtonPanel	
	 */
	private IFDefaultButtonPanel getOkButtonPanel() {
		if (okButtonPanel == null) {
			okButtonPanel = new IFDefaultButtonPanel();
			okButtonPanel.setName("OKPanel");
		}
		return okButtonPanel;
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setName("SplitRueckkaufInfo");
		// DISPOSE_ON_CLOSE releases the dialog's window resources on close instead of only hiding
		// it.
		this.setDefaultCloseOperation(IFDialog.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setSize(617, 196);
        this.setTitle("Hilfe zum Übernehmen von Eingaben");
		this.setContentPane(getContentPanel());
		// pack resizes the window to its content's preferred size, replacing the size set above.
		this.pack();
		this.pack();
		this.positionNear(getOwnerFrame());
	}

	/**
	 * The help texts come from the bundle and are formatted with a placeholder argument. For the
	 * add text and for the change text the argument is the label's text.
	 * A blank argument keeps the bundle label. Because the current text is
	 * formatted again, a second call finds no placeholder left to fill.
	 */
	public void updateTexts(String addEntry, String changeEntry) {
		if (changeEntry != null && changeEntry.trim().length() > 0) {
			getChangeEntryLabel().setText(changeEntry);
		}
		// This runs after the optional label change, so a replaced label, not the bundle label, is
		// what goes into the help text.
		getChangeEntryText().setText(StringUtils.format(getChangeEntryText().getText(), new String[] {getChangeEntryLabel().getText()}));
		if (addEntry != null && addEntry.trim().length() > 0) {
			getAddEntryLabel().setText(addEntry);
		}
		// Same order for the add pair: label first, then the help text built from it.
		getAddEntryText().setText(StringUtils.format(getAddEntryText().getText(), new String[] {getAddEntryLabel().getText()}));
	}
}
