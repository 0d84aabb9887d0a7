/*
 * Builds a modal dialog with an icon, a plain text message and a centred row of three equal-width
 * buttons, each widget created lazily by a private getter. create picks an owning frame, the
 * constructor lays everything out, and callers then set the icon and message. initButtons fills
 * the inherited buttons array, whose index order depends on the platform while the on-screen order
 * stays first, second, third from left to right. The dialog listens to all three buttons itself.
 */
package com.calbetra.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Modal dialog showing an icon, a message and three buttons
 *
 */
public class OptionDialog extends BaseDialog {
	
	private JLabel iconLabel = null;
	private JPanel contentPanel = null;
	private JTextArea messageArea = null;
	private JPanel buttonRow = null;
	private JButton firstButton = null;
	private JButton secondButton = null;
	private JPanel firstButtonPanel = null;
	private JPanel buttonRowWrapper = null;
	private JPanel secondButtonPanel = null;
	private JPanel thirdButtonPanel = null;
	private JButton thirdButton = null;
	
	/**
	 * Uses the owning frame when one is found for ownerComponent, otherwise builds an unowned
	 * dialog; the layout is built in the constructor either way.
	 */
	public static OptionDialog create(Component ownerComponent) {
		Frame f = getFrameAncestor(ownerComponent);
		if (f != null) {
			return new OptionDialog(f);
		}
		else {
			return new OptionDialog(null);
		}
	}
	
	private OptionDialog(Frame owner) {
		super(owner);
		buildLayout();
	}
	
	private void buildLayout() {
		// The 568x204 size is only a starting value; setMessage packs the dialog to its content.
		this.setSize(new Dimension(568, 204));
		this.setContentPane(getContentPanel());
		this.setResizable(false);
		this.setModal(true);

		initButtons();
	}
	
	private void initButtons() {
		// On OS_MAC index 0 is the rightmost button and index 2 the leftmost; elsewhere index 0 is
		// the leftmost. Anything that addresses buttons by index therefore lands on mirrored
		// screen positions between the two cases.
		buttons = new JButton[3];
		// platform type 1 lists the buttons in reverse order
		if (PlatformUtils.getPlatformType() == PlatformUtils.OS_MAC) {
			buttons[0] = getThirdButton();
			buttons[1] = getSecondButton();
			buttons[2] = getFirstButton();
		}
		else {
			buttons[0] = getFirstButton();
			buttons[1] = getSecondButton();
			buttons[2] = getThirdButton();
		}
		// Each of the three buttons reports to this dialog, whatever the index order.
		buttons[0].addActionListener(this);
		buttons[1].addActionListener(this);
		buttons[2].addActionListener(this);
 	}
	
	public void setMessage(String message) {
		// Plain text only, with no HTML card; pack runs twice so the second layout starts from the
		// sizes the first settled, and the dialog is then centred.
		getMessageArea().setText(message);
		pack();
		pack();
		centerDialog();
	}
	
	public void setIcon(Icon i) {
		// Clears the "Icon" placeholder text set by getIconLabel so only the image shows.
		getIconLabel().setText("");
		getIconLabel().setIcon(i);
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
			// Grid: icon at column 0 row 0 pinned to the top, message area at column 1 row 0
			// taking all spare space, button row wrapper spanning both columns in row 1.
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
			contentPanel.add(getMessageArea(), gridBagConstraints1);
			contentPanel.add(getButtonRowWrapper(), gridBagConstraints3);
		}
		return contentPanel;
	}

	private JTextArea getMessageArea() {
		if (messageArea == null) {
			messageArea = new JTextArea();
			// Without wrapping, lines break only at newline characters in the message; 20 columns
			// sets a floor on the preferred width.
			messageArea.setColumns(20);
			messageArea.setLineWrap(false);
			messageArea.setEditable(false);
			messageArea.setEnabled(false);
			messageArea.setOpaque(false);
			messageArea.setDisabledTextColor(SystemColor.textText);
			messageArea.setWrapStyleWord(false);
		}
		return messageArea;
	}

	private JPanel getButtonRow() {
		if (buttonRow == null) {
			// A one-row GridLayout gives every cell the same width, that of the widest button
			// panel, with 3 pixels between cells.
			GridLayout gridLayout1 = new GridLayout();
			gridLayout1.setRows(1);
			gridLayout1.setHgap(3);
			buttonRow = new JPanel();
			buttonRow.setLayout(gridLayout1);
			buttonRow.add(getFirstButtonPanel(), null);
			buttonRow.add(getSecondButtonPanel(), null);
			buttonRow.add(getThirdButtonPanel(), null);
		}
		return buttonRow;
	}

	private JButton getFirstButton() {
		if (firstButton == null) {
			firstButton = new JButton();
			// Placeholder texts Button1 to Button3 stay until labels are set through the inherited
			// buttons array.
			firstButton.setText("Button1");
		}
		return firstButton;
	}

	private JButton getSecondButton() {
		if (secondButton == null) {
			secondButton = new JButton();
			secondButton.setText("Button2");
		}
		return secondButton;
	}

	private JPanel getFirstButtonPanel() {
		if (firstButtonPanel == null) {
			// Horizontal fill with weight 1 stretches the button across its equal-width cell, so
			// buttons preferring 60, 90 and 70 pixels are all drawn 90 wide.
			GridBagConstraints fillerConstraints1 = new GridBagConstraints();
			fillerConstraints1.gridx = 0;
			fillerConstraints1.fill = GridBagConstraints.HORIZONTAL;
			fillerConstraints1.weightx = 1.0;
			fillerConstraints1.gridy = 0;
			firstButtonPanel = new JPanel();
			firstButtonPanel.setLayout(new GridBagLayout());
			firstButtonPanel.add(getFirstButton(), fillerConstraints1);
		}
		return firstButtonPanel;
	}

	private JPanel getButtonRowWrapper() {
		if (buttonRowWrapper == null) {
			// No fill or weight, so the row keeps its preferred width and sits centred in the
			// full-width bottom cell instead of stretching.
			GridBagConstraints fillerConstraints = new GridBagConstraints();
			fillerConstraints.gridx = 0;
			fillerConstraints.gridy = 0;
			buttonRowWrapper = new JPanel();
			buttonRowWrapper.setLayout(new GridBagLayout());
			buttonRowWrapper.add(getButtonRow(), fillerConstraints);
		}
		return buttonRowWrapper;
	}

	private JPanel getSecondButtonPanel() {
		if (secondButtonPanel == null) {
			// Same stretching as the first button panel, keeping the middle button as wide as its
			// cell.
			GridBagConstraints fillerConstraints2 = new GridBagConstraints();
			fillerConstraints2.gridx = 0;
			fillerConstraints2.fill = GridBagConstraints.HORIZONTAL;
			fillerConstraints2.weightx = 1.0;
			fillerConstraints2.gridy = 0;
			secondButtonPanel = new JPanel();
			secondButtonPanel.setLayout(new GridBagLayout());
			secondButtonPanel.add(getSecondButton(), fillerConstraints2);
		}
		return secondButtonPanel;
	}

	private JPanel getThirdButtonPanel() {
		if (thirdButtonPanel == null) {
			// Same stretching as the first button panel, keeping the last button as wide as its
			// cell.
			GridBagConstraints fillerConstraints3 = new GridBagConstraints();
			fillerConstraints3.gridx = 0;
			fillerConstraints3.fill = GridBagConstraints.HORIZONTAL;
			fillerConstraints3.weightx = 1.0;
			fillerConstraints3.gridy = 0;
			thirdButtonPanel = new JPanel();
			thirdButtonPanel.setLayout(new GridBagLayout());
			thirdButtonPanel.add(getThirdButton(), fillerConstraints3);
		}
		return thirdButtonPanel;
	}

	private JButton getThirdButton() {
		if (thirdButton == null) {
			thirdButton = new JButton();
			thirdButton.setText("Button3");
		}
		return thirdButton;
	}
}
