/*
 * Builds a fixed-size, non-closable internal frame that offers the main choices as icon buttons:
 * open a form, start or continue the wizard, print, and close. Each button is paired with a text
 * label. Construction lays out the buttons, labels and two separator lines in a two-column grid.
 * The frame is usable only after setCommandHandler has run. That call picks the form button's
 * command from the document's formset name, applies the platform font to the labels, sizes and
 * centres the frame, and registers the frame as listener on each of the five buttons.
 */
package com.calbetra.steuertinp2011.dialogs;

import com.calbetra.forms.model.FormsActions;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFInternalFrame;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFLine;
import com.calbetra.util.PlatformUtils;
import com.calbetra.wizard.WizardControl;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class BackgroundFrame extends IFInternalFrame implements FormsActions, WizardControl  {


	private static final long serialVersionUID = 7338076449207613785L;
	private JPanel contentPanel = null;
	private IFButton startButton = null;
	private IFButton formButton = null;
	private IFButton continueButton = null;
	private IFButton printButton = null;
	private IFButton closeButton = null;
	private IFLabel formLabel = null;
	private IFLabel startLabel = null;
	private IFLabel continueLabel = null;
	private IFLabel printLabel = null;
	private IFLabel closeLabel = null;
	private IFLine line1 = null;
	private IFLine line2 = null;

	/**
	 * This method initializes this frame
	 * 
	 */
	public BackgroundFrame() {
		super();
		initialize();
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		// Built once and cached. Column 0 holds the buttons and column 1 the labels or separators,
		// in rows 0 form, 2 start, 3 continue, 4 first line, 6 print, 7 second line, 8 close.
		// GridBagLayout gives rows 1 and 5 no height because they hold nothing.
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 7;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridwidth = 1;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridy = 4;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridy = 8;
			// The labels are created only here, not in getters, so setCommandHandler can use them
			// only because the constructor has already run this method through initialize.
			closeLabel = new IFLabel();
			closeLabel.setText("Termina");
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridy = 6;
			printLabel = new IFLabel();
			printLabel.setText("Stampa");
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 3;
			continueLabel = new IFLabel();
			continueLabel.setText("Continua la compilazione");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 2;
			startLabel = new IFLabel();
			startLabel.setText("Inizia la compilazione");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 0;
			formLabel = new IFLabel();
			formLabel.setText("Apri il modulo 1");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 8;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 6;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 3;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 2;
			contentPanel = new JPanel();
			contentPanel.setName("JDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getFormButton(), gridBagConstraints1);
			contentPanel.add(formLabel, gridBagConstraints5);
			contentPanel.setBackground(Color.white);
			contentPanel.add(getStartButton(), gridBagConstraints);
			contentPanel.add(getContinueButton(), gridBagConstraints2);
			contentPanel.add(getPrintButton(), gridBagConstraints3);
			contentPanel.add(getCloseButton(), gridBagConstraints4);
			contentPanel.add(startLabel, gridBagConstraints6);
			contentPanel.add(continueLabel, gridBagConstraints7);
			contentPanel.add(printLabel, gridBagConstraints8);
			contentPanel.add(closeLabel, gridBagConstraints9);
			contentPanel.add(getLine1(), gridBagConstraints10);
			contentPanel.add(getLine2(), gridBagConstraints11);
		}
		return contentPanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setResizable(false);
		this.setName("BACKGROUND_FRAME");
		// The frame's own close control does nothing. Leaving goes through the close button, whose
		// CLOSE command reaches this frame's action handling.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setSize(359, 457);
		this.setTitle("Cosa vuole fare?");
		// The content panel is built here, from the constructor, which creates every button and
		// label that setCommandHandler later reaches through the fields directly.
		this.setContentPane(getContentPanel());
	}

	/**
	 * This method initializes startButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getStartButton() {
		// Icon-only button with no border or filled background. Its WIZARD_START command is
		// delivered once setCommandHandler adds the listener.
		if (startButton == null) {
			startButton = new IFButton();
			startButton.setBorderPainted(false);
			startButton.setContentAreaFilled(false);
			startButton.setIconSize(3);
			startButton.setIconName("media_beginning");
			startButton.setActionCommand("WIZARD_START");
		}
		return startButton;
	}

	/**
	 * This method initializes formButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getFormButton() {
		// No action command is set here; setCommandHandler sets one that depends on the formset. A
		// mnemonic of 0 leaves the button without a keyboard shortcut.
		if (formButton == null) {
			formButton = new IFButton();
			formButton.setBorderPainted(false);
			formButton.setContentAreaFilled(false);
			formButton.setIconSize(3);
			formButton.setIconName("document_plain");
			formButton.setMnemonic(0);
		}
		return formButton;
	}

	/**
	 * This method initializes continueButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getContinueButton() {
		// Same icon-only style as the start button, sending WIZARD_CONTINUE.
		if (continueButton == null) {
			continueButton = new IFButton();
			continueButton.setBorderPainted(false);
			continueButton.setContentAreaFilled(false);
			continueButton.setIconSize(3);
			continueButton.setIconName("media_play");
			continueButton.setActionCommand("WIZARD_CONTINUE");
		}
		return continueButton;
	}

	/**
	 * This method initializes printButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getPrintButton() {
		// Same icon-only style, sending PRINT.
		if (printButton == null) {
			printButton = new IFButton();
			printButton.setBorderPainted(false);
			printButton.setContentAreaFilled(false);
			printButton.setIconSize(3);
			printButton.setIconName("printer3");
			printButton.setActionCommand("PRINT");
		}
		return printButton;
	}

	/**
	 * This method initializes closeButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getCloseButton() {
		// Same icon-only style, sending CLOSE.
		if (closeButton == null) {
			closeButton = new IFButton();
			closeButton.setIconSize(3);
			closeButton.setBorderPainted(false);
			closeButton.setContentAreaFilled(false);
			closeButton.setIconSize(3);
			closeButton.setIconName("door");
			closeButton.setActionCommand("CLOSE");
		}
		return closeButton;
	}

	/**
	 * This method initializes line1	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine1() {
		// Light grey separator placed in the label column, under the continue label.
		if (line1 == null) {
			line1 = new IFLine();
			line1.setForeground(Color.lightGray);
		}
		return line1;
	}

	/**
	 * This method initializes line2	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine2() {
		// Light grey separator placed in the label column, under the print label.
		if (line2 == null) {
			line2 = new IFLine();
			line2.setForeground(Color.lightGray);
		}
		return line2;
	}
	@Override
	public void setCommandHandler(ModelContext tinpHandler) {
		super.setCommandHandler(tinpHandler);
		String MODEL1 = "FORM_F1";
		String baseMap = ((FormsDocument)this.getCommandHandler()).getConfig().getFormsetName();
		// The check ignores case and looks for the text anywhere in the name. For example
		// "TInP2012" becomes "tinp2012", which matches and gives FORM_F1. "TIce2011" becomes
		// "tice2011", which does not match and gives FORM_F20.
		if (baseMap.toLowerCase().indexOf("tinp") > -1) {
			this.formButton.setActionCommand(MODEL1);
			formLabel.setText("Apri il modulo 1");			
		}else{
			this.formButton.setActionCommand("FORM_F20");
			formLabel.setText("Apri il modulo 20");
		}
		this.closeLabel.setFont (PlatformUtils.getDefaultFont());
		this.printLabel.setFont (PlatformUtils.getDefaultFont());
		this.continueLabel.setFont (PlatformUtils.getDefaultFont());
		this.startLabel.setFont (PlatformUtils.getDefaultFont());
		this.formLabel.setFont (PlatformUtils.getDefaultFont());
		// Packing comes after the font change so the frame's size fits the new label text, and
		// centring comes after packing so it uses that final size.
		pack();
		centerOn(getParentFrame());
		// Listeners are added on every call, so calling this more than once delivers each click
		// once per call.
		getContinueButton().addActionListener(this);
		getFormButton().addActionListener(this);
		getPrintButton().addActionListener(this);
		getCloseButton().addActionListener(this);
		getStartButton().addActionListener(this);
	}

}
