/*
 * Builds a fixed-layout modal dialog with an icon at the top left, a message slot to its right and
 * one centred button below, each widget created lazily by a private getter on first use. Callers
 * get an instance through create, then set the icon, message and button label. The message slot is
 * a card panel holding a plain text area and an HTML text pane, and setMessage picks the card and
 * resizes the dialog to fit. The single button sits in the inherited buttons array and reports its
 * clicks to the dialog itself.
 */
package com.calbetra.util;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.html.HTMLDocument;

/**
 * Modal dialog showing an icon, a plain or HTML message and a single button
 *
 */
public class MessageDialog extends BaseDialog {

	private JLabel iconLabel = null;
	private JPanel contentPanel = null;
	private JTextArea messageArea = null;
	private JTextPane messagePane = null;
	private JPanel cardPanel;
	private JButton okButton = null;
	private JPanel buttonPanel = null;
	
	/**
	 * Uses the owning frame when one is found for ownerComponent, otherwise builds an unowned
	 * dialog; either way the full layout is built in the constructor.
	 */
	public static MessageDialog create(Component ownerComponent) {
		Frame f = getFrameAncestor(ownerComponent);
		if (f != null) {
			return new MessageDialog(f);
		}
		else {
			return new MessageDialog(null);
		}
	}
	
	private MessageDialog(Frame owner) {
		super(owner);
		buildLayout();
	}
	
	private void buildLayout() {
		// The 568x204 size is only a starting value; setMessage packs the dialog to its content.
		this.setSize(new Dimension(568, 204));
		this.setContentPane(getContentPanel());
		this.setResizable(false);
		this.setModal(true);
		// Registers the single button in the inherited buttons array, with this dialog as its
		// listener, and makes it the root pane default so Enter presses it.
		initDefaultButton();
	}
	
	private void initDefaultButton() {
		buttons = new JButton[1];
		buttons[0] = getOkButton();
		buttons[0].addActionListener(this);
		getRootPane().setDefaultButton(buttons[0]);
 	}
	
	public void setIcon(Icon i) {
		// Clears the "Icon" placeholder text set by getIconLabel so only the image shows.
		getIconLabel().setText("");
		getIconLabel().setIcon(i);
	}
	
	/**
	 * The message must not be null. Text starting exactly with "<html>" is shown in the HTML pane
	 * by flipping to the last card. Any other text goes to the plain area, shown on the first card.
	 */
	public void setMessage(String message) {
		if (message.startsWith("<html>")) {
			getMessagePane().setText(message);
			CardLayout c = (CardLayout)getCardPanel().getLayout();
			c.last(getCardPanel());
		}
		else {
			getMessageArea().setText(message);
			((CardLayout)getCardPanel().getLayout()).first(getCardPanel());
		}
		// pack replaces the starting size with the preferred size of the chosen card; it runs
		// twice so the second layout starts from the sizes the first one settled.
		pack();
		pack();
		centerDialog();
	}
	
	@Override
	public void setButtonLabels(String[] labels, int cancelButtonIndex) {
		super.setButtonLabels(labels, cancelButtonIndex);
		Dimension buttonSize = getOkButton().getPreferredSize();
		// Keeps the button at least 80 pixels wide: a label giving a preferred width of 56 becomes
		// 80 with its own height, while one giving 95 is left alone.
		if (buttonSize.width < 80) {
			getOkButton().setPreferredSize(new Dimension(80, buttonSize.height));
		}
	}

	private JLabel getIconLabel() {
		if (iconLabel == null) {
			iconLabel = new JLabel();
			iconLabel.setText("Icon");
		}
		return iconLabel;
	}

	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// Grid: icon at column 0 row 0 pinned to the top, message cards at column 1 row 0
			// taking all spare width and height and stretching horizontally, button panel spanning
			// both columns in row 1.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.insets = new Insets(16, 16, 16, 16);
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.insets = new Insets(16, 0, 0, 16);
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(16, 16, 0, 16);
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			gridBagConstraints.gridy = 0;
			contentPanel = new JPanel();
			
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getIconLabel(), gridBagConstraints);
			contentPanel.add(getCardPanel(), gridBagConstraints1);
			contentPanel.add(getButtonPanel(), gridBagConstraints3);
		}
		return contentPanel;
	}

	private JPanel getCardPanel() {
		if (cardPanel == null) {
			cardPanel = new JPanel();
			cardPanel.setLayout(new CardLayout());
			// Card order matters: the text area added first is the first card and the HTML pane
			// added second is the last, which setMessage's first and last calls rely on. Each
			// component's name serves as its card key.
			cardPanel.add(getMessageArea(), getMessageArea().getName());
			cardPanel.add(getMessagePane(), getMessagePane().getName());
		}
		return cardPanel;
	}
	
	private JTextPane getMessagePane() {
		if (messagePane == null) {
			messagePane = new JTextPane();
			messagePane.setName("messagePane");
			messagePane.setOpaque(false);
			messagePane.setContentType("text/html");
			messagePane.setDisabledTextColor(SystemColor.textText);
			// The body rule copies the look-and-feel label font so HTML text matches labels; a 12
			// pt Dialog label font gives body { font-family: Dialog; font-size: 12pt; }.
			Font labelFont = UIManager.getFont("Label.font");
			StringBuilder style = new StringBuilder();
			style.append("body { font-family: ");
			style.append(labelFont.getFamily());
			style.append("; ");
			style.append("font-size: ");
			style.append(labelFont.getSize());
			style.append("pt; }");
			
			((HTMLDocument)messagePane.getDocument()).getStyleSheet().addRule(style.toString());
			// Disabling stops editing; the disabled text color set above is the normal system text
			// color.
			messagePane.setEnabled(false);
		}
		return messagePane;
	}

	private JTextArea getMessageArea() {
		if (messageArea == null) {
			messageArea = new JTextArea();
			messageArea.setColumns(20);
			// Without wrapping, lines break only at newline characters in the message; 20 columns
			// sets a floor on the area's preferred width.
			messageArea.setLineWrap(false);
			messageArea.setEditable(false);
			messageArea.setEnabled(false);
			messageArea.setOpaque(false);
			messageArea.setName("messageArea");
			messageArea.setDisabledTextColor(SystemColor.textText);
			messageArea.setWrapStyleWord(false);
		}
		return messageArea;
	}

	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			// Placeholder text until setButtonLabels replaces it.
			okButton.setText("Button1");
		}
		return okButton;
	}
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			// Default constraints keep the button at its preferred size, centred in the full-width
			// bottom row.
			buttonPanel.add(getOkButton(), gridBagConstraints2);
		}
		return buttonPanel;
	}
}
