/*
 * Shows a non-resizable help dialog with two label-and-text pairs, one for adding an entry and one
 * for changing it, above an OK button panel. Every constructor sets the texts first and then
 * builds the layout. Because the getters create components lazily, setTexts can fill them before
 * initUi adds them to the content pane. The texts start from TaxBundle keys, and setTexts can
 * replace a label and then put that label's text into its help text.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.bundles.TaxBundle;
import com.calbetra.util.StringUtils;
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

	private JPanel contentPane = null;

	private IFDefaultButtonPanel okButtonPanel = null;

	private JLabel labelUpdate = null;

	private JTextArea textUpdate = null;

	private JLabel labelNewEntry = null;

	private JTextArea textNewEntry = null;

	/**
	 * Resolves to the two-string constructor, so the dialog has no owner frame and keeps the
	 * bundle labels.
	 */
	public WVManuellButtonInfo() {
		this(null, null);
	}

	public WVManuellButtonInfo(Frame owner) {
		this(owner, null, null);
	}

	/**
	 * Texts are set before initUi because initUi packs the dialog to the components' preferred
	 * sizes, which depend on the final texts.
	 */
	public WVManuellButtonInfo(Frame owner, String newEntryLabel, String updateText) {
		super(owner);
		setTexts(newEntryLabel, updateText);
		initUi();
	}

	public WVManuellButtonInfo(String newEntryLabel, String updateText) {
		setTexts(newEntryLabel, updateText);
		initUi();
	}

	private JLabel getLabelUpdate() {
		if (labelUpdate == null) {
			labelUpdate = new JLabel();
			labelUpdate.setName("AktualisierenLabel");
			labelUpdate.setText(TaxBundle.getText("changeentry.label"));
		}
		return labelUpdate;
	}

	private JTextArea getTextUpdate() {
		if (textUpdate == null) {
			textUpdate = new JTextArea();
			textUpdate.setName("AktualisierenText");
			// Word wrapping with a preferred width of 50 columns lets long help text flow over
			// several lines; the area is disabled and its disabled text colour is black, so it
			// reads as plain, non-editable text.
			textUpdate.setLineWrap(true);
			textUpdate.setOpaque(false);
			textUpdate.setWrapStyleWord(true);
			textUpdate.setText(TaxBundle.getText("changeentry.help"));
			textUpdate.setColumns(50);
			textUpdate.setDisabledTextColor(Color.black);
			textUpdate.setEditable(false);
			textUpdate.setEnabled(false);
		}
		return textUpdate;
	}

	/**
	 * Places the new-entry label and text in row 0, the update label and text in row 1, and the OK
	 * panel across both columns in row 2. The nested this.buildContentPanel() calls return the
	 * contentPane assigned just above, because the null check no longer holds, so they add to the
	 * same panel without recursing further.
	 */
	private JPanel buildContentPanel() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(12, 12, 12, 12);
			this.buildContentPanel().add(getOkButtonPanel(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.insets = new Insets(12, 12, 4, 4);
			this.buildContentPanel().add(getLabelNewEntry(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.anchor = GridBagConstraints.NORTH;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(12, 4, 4, 12);

			this.buildContentPanel().add(getTextNewEntry(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new Insets(4, 12, 4, 4);
			this.buildContentPanel().add(getLabelUpdate(), gridBagConstraints);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.anchor = GridBagConstraints.NORTH;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(4, 4, 4, 12);

			this.buildContentPanel().add(getTextUpdate(), gridBagConstraints4);
		}
		return contentPane;
	}

	private JLabel getLabelNewEntry() {
		if (labelNewEntry == null) {
			labelNewEntry = new JLabel();
			labelNewEntry.setName("NeuerEintragLabel");
			labelNewEntry.setText(TaxBundle.getText("addentry.label"));
		}
		return labelNewEntry;
	}

	private JTextArea getTextNewEntry() {
		if (textNewEntry == null) {
			textNewEntry = new JTextArea();
			textNewEntry.setName("NeuerEintragText");
			textNewEntry.setLineWrap(true);
			textNewEntry.setOpaque(false);
			textNewEntry.setWrapStyleWord(true);
			textNewEntry.setText(TaxBundle.getText("addentry.text"));
			textNewEntry.setColumns(50);
			textNewEntry.setDisabledTextColor(Color.black);
			textNewEntry.setEditable(false);
			textNewEntry.setEnabled(false);
		}
		return textNewEntry;
	}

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
	private void initUi() {
		this.setName("SplitRueckkaufInfo");
		// DISPOSE_ON_CLOSE releases the dialog when it closes. pack replaces the 617 by 196 size
		// set below with the preferred size, and positionNear runs after pack, so it places the
		// dialog using its packed size.
		this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setSize(617, 196);
		this.setTitle("Hilfe zum Übernehmen von Eingaben");
		setContentPane(buildContentPanel());
		pack();
		pack();
		positionNear(getOwnerFrame());
	}

	/**
	 * A null, blank or whitespace-only argument keeps the current label. Each help text is passed
	 * to StringUtils.format with its label's text as the only argument, so the help can quote
	 * whichever label is shown. The format is applied to the text area's current content.
	 */
	public void setTexts(String newEntryLabel, String updateText) {
		if (updateText != null && updateText.trim().length() > 0) {
			getLabelUpdate().setText(updateText);
		}
		getTextUpdate().setText(StringUtils.format(getTextUpdate().getText(), new String[] { getLabelUpdate().getText() }));
		if (newEntryLabel != null && newEntryLabel.trim().length() > 0) {
			getLabelNewEntry().setText(newEntryLabel);
		}
		getTextNewEntry().setText(StringUtils.format(getTextNewEntry().getText(), new String[] { getLabelNewEntry().getText() }));
	}

}
