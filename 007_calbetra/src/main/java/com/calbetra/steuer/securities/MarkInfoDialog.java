/*
 * Shows a read-only information dialog with an information icon, three rows that each pair a value
 * label showing "-" with a wrapped text from TaxMessages, and a close button underneath. Both
 * constructors run initialize, which installs getDialogPanel's panel; that panel pulls in
 * getInfoPanel and getCloseButton. The close button carries the CLOSE action command and has the
 * dialog registered as its listener. executeCommand hides the dialog for CLOSE and passes every
 * other command to IFDialog. Components are created once and cached in their fields, so repeated
 * getter calls return the same instances.
 */
package com.calbetra.steuer.securities;

import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.resource.TaxMessages;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;

public class MarkInfoDialog extends IFDialog {
	private IFPanel infoPanel = null;
	private IFTextArea entryGTextArea = null;
	private IFLabel firstValueLabel = null;
	private IFLabel secondValueLabel = null;
	private IFTextArea entryITextArea = null;
	private IFLabel thirdValueLabel = null;
	private IFTextArea entryLTextArea = null;
	private IFLabel infoLabel = null;
	private IFPanel mainPanel = null;
	private IFButton closeButton = null;

	/**
	 * This is the default constructor
	 */
	public MarkInfoDialog() {
		super();
		initialize();
	}

	/**
	 * Like the default constructor, but passes the owner frame to IFDialog before building.
	 */
	public MarkInfoDialog(Frame owner) {
		super(owner);
		initialize();
	}
	
	/**
	 * Hides the dialog on the CLOSE command and passes all other
	 * commands on.
	 */
	public void executeCommand(Component source, String command, Object param) {
		// CLOSE only hides the dialog with setVisible(false) rather than disposing it, so the same
		// instance and its components can be shown again.
		if ("CLOSE".equals(command)) {
			setVisible(false);
		} else {
			super.executeCommand(source, command, param);
		}
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		setTitle(TaxMessages.getString("wv.mark.title"));
		this.setResizable(false);
		// Building the dialog panel also creates the close button, so the getCloseButton calls
		// that follow get that same cached instance.
		setContentPane(getDialogPanel());
		// The dialog registers itself as the listener of its own close button.
		getCloseButton().addActionListener(this);
		// Making the close button the root pane's default button is deferred to a later
		// event-queue turn, so it happens after construction has returned. Enter then triggers the
		// close button.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				getRootPane().setDefaultButton(getCloseButton());
			}
		});
	}

	/**
	 * This method initializes infoPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getInfoPanel() {
		// Builds a three-column grid: the icon in column 0, the value labels in column 1, and the
		// text areas in column 2 on rows 0 to 2. Only the text areas have weights of 1.0, so they
		// take all spare space. infoLabel and the three value labels are created only here, so
		// they exist only once this method has run.
		if (infoPanel == null) {
			GridBagConstraints constraintsinfoLabel = new GridBagConstraints();
			constraintsinfoLabel.gridx = 0;
			// The icon spans four grid rows, which covers all three entry rows, and stays anchored
			// at the top left.
			constraintsinfoLabel.gridheight = 4;
			constraintsinfoLabel.anchor = GridBagConstraints.NORTHWEST;
			constraintsinfoLabel.insets = new Insets(0, 5, 5, 5);
			constraintsinfoLabel.gridy = 0;
			infoLabel = new IFLabel();
			infoLabel.setIconName("information2");
			GridBagConstraints constraintsentryLTextArea = new GridBagConstraints();
			constraintsentryLTextArea.fill = GridBagConstraints.BOTH;
			constraintsentryLTextArea.gridy = 2;
			constraintsentryLTextArea.weightx = 1.0;
			constraintsentryLTextArea.weighty = 1.0;
			constraintsentryLTextArea.anchor = GridBagConstraints.NORTHWEST;
			// Text areas get 3 pixels above and below and no side insets. The value labels in
			// column 1 supply the 5-pixel gap on their right.
			constraintsentryLTextArea.insets = new Insets(3, 0, 3, 0);
			constraintsentryLTextArea.gridx = 2;
			GridBagConstraints constraintsthirdValueLabel = new GridBagConstraints();
			constraintsthirdValueLabel.gridx = 1;
			constraintsthirdValueLabel.anchor = GridBagConstraints.NORTHWEST;
			constraintsthirdValueLabel.insets = new Insets(3, 0, 5, 5);
			constraintsthirdValueLabel.gridy = 2;
			thirdValueLabel = new IFLabel();
			// The value labels start as "-".
			thirdValueLabel.setText("-");
			GridBagConstraints constraintsentryITextArea = new GridBagConstraints();
			constraintsentryITextArea.fill = GridBagConstraints.BOTH;
			constraintsentryITextArea.gridy = 1;
			constraintsentryITextArea.weightx = 1.0;
			constraintsentryITextArea.weighty = 1.0;
			constraintsentryITextArea.anchor = GridBagConstraints.NORTHWEST;
			constraintsentryITextArea.insets = new Insets(3, 0, 3, 0);
			constraintsentryITextArea.gridx = 2;
			GridBagConstraints constraintssecondValueLabel = new GridBagConstraints();
			constraintssecondValueLabel.gridx = 1;
			constraintssecondValueLabel.anchor = GridBagConstraints.NORTHWEST;
			constraintssecondValueLabel.insets = new Insets(3, 0, 5, 5);
			constraintssecondValueLabel.gridy = 1;
			secondValueLabel = new IFLabel();
			secondValueLabel.setText("-");
			GridBagConstraints constraintsfirstValueLabel = new GridBagConstraints();
			constraintsfirstValueLabel.gridx = 1;
			constraintsfirstValueLabel.anchor = GridBagConstraints.NORTHWEST;
			constraintsfirstValueLabel.insets = new Insets(3, 0, 5, 5);
			constraintsfirstValueLabel.gridy = 0;
			firstValueLabel = new IFLabel();
			firstValueLabel.setText("-");
			GridBagConstraints constraintsentryGTextArea = new GridBagConstraints();
			constraintsentryGTextArea.fill = GridBagConstraints.BOTH;
			constraintsentryGTextArea.gridy = 0;
			constraintsentryGTextArea.weightx = 1.0;
			constraintsentryGTextArea.weighty = 1.0;
			constraintsentryGTextArea.anchor = GridBagConstraints.NORTHWEST;
			constraintsentryGTextArea.insets = new Insets(3, 0, 3, 0);
			constraintsentryGTextArea.gridx = 2;
			infoPanel = new IFPanel();
			infoPanel.setLayout(new GridBagLayout());
			// Placement comes from each constraints object's gridx and gridy, not from the order
			// of these add calls.
			infoPanel.add(getEntryGTextArea(), constraintsentryGTextArea);
			infoPanel.add(firstValueLabel, constraintsfirstValueLabel);
			infoPanel.add(secondValueLabel, constraintssecondValueLabel);
			infoPanel.add(getEntryITextArea(), constraintsentryITextArea);
			infoPanel.add(thirdValueLabel, constraintsthirdValueLabel);
			infoPanel.add(getEntryLTextArea(), constraintsentryLTextArea);
			infoPanel.add(infoLabel, constraintsinfoLabel);
		}
		return infoPanel;
	}

	/**
	 * This method initializes entryGTextArea	
	 * 	
	 * @return com.calbetra.swing.IFTextArea	
	 */
	private IFTextArea getEntryGTextArea() {
		// Creates the area once: not editable, no border, word-wrapped and 40 columns wide. It
		// stays enabled, so its text keeps normal colours, and setEditable(false) only blocks
		// typing.
		if (entryGTextArea == null) {
			entryGTextArea = new IFTextArea();
			entryGTextArea.setEditable(false);
			entryGTextArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			entryGTextArea.setLineWrap(true);
			entryGTextArea.setWrapStyleWord(true);
			entryGTextArea.setColumns(40);
			entryGTextArea.setText(TaxMessages.getString("wv.mark.entry.g"));
		}
		return entryGTextArea;
	}

	/**
	 * This method initializes entryITextArea	
	 * 	
	 * @return com.calbetra.swing.IFTextArea	
	 */
	private IFTextArea getEntryITextArea() {
		// Same settings as the G area, applied in a different order, with the "wv.mark.entry.i"
		// text.
		if (entryITextArea == null) {
			entryITextArea = new IFTextArea();
			entryITextArea.setText(TaxMessages.getString("wv.mark.entry.i"));
			entryITextArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			entryITextArea.setWrapStyleWord(true);
			entryITextArea.setLineWrap(true);
			entryITextArea.setColumns(40);
			entryITextArea.setEditable(false);
		}
		return entryITextArea;
	}

	/**
	 * This method initializes entryLTextArea	
	 * 	
	 * @return com.calbetra.swing.IFTextArea	
	 */
	private IFTextArea getEntryLTextArea() {
		// Same settings as the G area, with the "wv.mark.entry.l" text.
		if (entryLTextArea == null) {
			entryLTextArea = new IFTextArea();
			entryLTextArea.setText(TaxMessages.getString("wv.mark.entry.l"));
			entryLTextArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			entryLTextArea.setWrapStyleWord(true);
			entryLTextArea.setLineWrap(true);
			entryLTextArea.setColumns(40);
			entryLTextArea.setEditable(false);
		}
		return entryLTextArea;
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getDialogPanel() {
		// The info panel sits in row 0 with both weights 1.0, filling horizontally and anchored
		// north, so it stays at the top. The close button in row 1 is anchored south and not
		// filled, so it keeps its natural size, centred with a 5-pixel bottom inset.
		if (mainPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(0, 0, 5, 0);
			gridBagConstraints2.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.anchor = GridBagConstraints.NORTH;
			gridBagConstraints11.insets = new Insets(8, 8, 8, 8);
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.weighty = 1.0D;
			gridBagConstraints11.gridy = 0;
			mainPanel = new IFPanel();
			mainPanel.setLayout(new GridBagLayout());
			mainPanel.add(getInfoPanel(), gridBagConstraints11);
			mainPanel.add(getCloseButton(), gridBagConstraints2);
		}
		return mainPanel;
	}

	/**
	 * This method initializes closeButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getCloseButton() {
		// Called from getDialogPanel, initialize and the deferred default-button task. Caching
		// guarantees all three work on the one button that is shown.
		if (closeButton == null) {
			closeButton = new IFButton();
			closeButton.setText(TaxMessages.getString("common.close"));
			// This action command is the one executeCommand matches in order to hide the dialog.
			closeButton.setActionCommand("CLOSE");
		}
		return closeButton;
	}

}
