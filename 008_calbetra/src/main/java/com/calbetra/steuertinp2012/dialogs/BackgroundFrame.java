/*
 * Builds a fixed start menu inside an internal frame: five icon buttons in a left column, each
 * with a text label to its right, split into groups by two light-gray lines. The constructor only
 * lays the components out. The buttons become live in setCommandHandler, which must run after
 * construction. That call picks the first form to open from the handler's form-set name, sets the
 * label fonts, sizes and centres the frame, and registers the frame itself as listener on every
 * button. The buttons differ only by their action command strings.
 */
package com.calbetra.steuertinp2012.dialogs;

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
import javax.swing.WindowConstants;

public class BackgroundFrame extends IFInternalFrame implements FormsActions, WizardControl {

	private static final long serialVersionUID = 7338076449207613785L;
	/**
	 * Each component field starts null and is filled once, either in createContentPanel or by its
	 * lazy getter; setCommandHandler reads openFormButton and the labels directly, so it relies on
	 * the constructor having built the panel first.
	 */
	private JPanel contentPanel = null;
	private IFButton startButton = null;
	private IFButton openFormButton = null;
	private IFButton continueButton = null;
	private IFButton printButton = null;
	private IFButton closeButton = null;
	private IFLabel openFormLabel = null;
	private IFLabel startLabel = null;
	private IFLabel continueLabel = null;
	private IFLabel printLabel = null;
	private IFLabel finishLabel = null;
	private IFLine upperLine = null;
	private IFLine lowerLine = null;
	/**
	 * This is the default constructor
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
	private JPanel createContentPanel() {
		if (contentPanel == null) {
			// Column 0 holds the buttons and column 1 the labels and lines. Rows run 0 open form,
			// 2 start, 3 continue, 4 upper line, 6 print, 7 lower line, 8 finish. Rows 1 and 5
			// hold no component, and GridBagLayout gives an empty row no height, so they add no
			// space.
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.gridx = 1;
			gridBagConstraints71.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints71.anchor = GridBagConstraints.WEST;
			gridBagConstraints71.gridy = 7;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridwidth = 1;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.gridy = 4;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 8;
			// The labels are created only inside this branch, so they stay null until the panel is
			// built; setCommandHandler later replaces their fonts.
			finishLabel = new IFLabel();
			finishLabel.setText("Termina");
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 1;
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.gridy = 6;
			printLabel = new IFLabel();
			printLabel.setText("Stampa");
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.gridy = 3;
			continueLabel = new IFLabel();
			continueLabel.setText("Continua la compilazione");
			GridBagConstraints gridBagConstraints201 = new GridBagConstraints();
			gridBagConstraints201.gridx = 1;
			gridBagConstraints201.anchor = GridBagConstraints.WEST;
			gridBagConstraints201.gridy = 2;
			startLabel = new IFLabel();
			startLabel.setText("Inizia la compilazione");
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 1;
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.gridy = 0;
			openFormLabel = new IFLabel();
			// This text is provisional: setCommandHandler always overwrites it with the text that
			// matches the form command it chooses.
			openFormLabel.setText("Apri il modulo 1");
			GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
			gridBagConstraints111.gridx = 0;
			gridBagConstraints111.anchor = GridBagConstraints.WEST;
			gridBagConstraints111.gridy = 8;
			GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
			gridBagConstraints101.gridx = 0;
			gridBagConstraints101.anchor = GridBagConstraints.WEST;
			gridBagConstraints101.gridy = 6;
			GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
			gridBagConstraints91.gridx = 0;
			gridBagConstraints91.anchor = GridBagConstraints.WEST;
			gridBagConstraints91.gridy = 3;
			GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
			gridBagConstraints81.gridx = 0;
			gridBagConstraints81.anchor = GridBagConstraints.WEST;
			gridBagConstraints81.gridy = 0;
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 0;
			gridBagConstraints61.anchor = GridBagConstraints.WEST;
			gridBagConstraints61.gridy = 2;
			contentPanel = new JPanel();
			contentPanel.setName("JDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getOpenFormButton(), gridBagConstraints81);
			contentPanel.add(openFormLabel, gridBagConstraints51);
			contentPanel.setBackground(Color.white);
			contentPanel.add(getStartButton(), gridBagConstraints61);
			contentPanel.add(getContinueButton(), gridBagConstraints91);
			contentPanel.add(getPrintButton(), gridBagConstraints101);
			contentPanel.add(getCloseButton(), gridBagConstraints111);
			contentPanel.add(startLabel, gridBagConstraints201);
			contentPanel.add(continueLabel, gridBagConstraints31);
			contentPanel.add(printLabel, gridBagConstraints41);
			contentPanel.add(finishLabel, gridBagConstraints11);
			contentPanel.add(getUpperLine(), gridBagConstraints21);
			contentPanel.add(getLowerLine(), gridBagConstraints71);
		}
		return contentPanel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The fixed size set here holds only until setCommandHandler calls pack, which resizes the
		// frame to the layout's preferred size.
		this.setResizable(false);
		this.setName("BACKGROUND_FRAME");
		// With DO_NOTHING_ON_CLOSE, closing from the frame's own decorations neither hides nor
		// disposes it.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setSize(359, 457);
		this.setTitle("Cosa vuole fare?");
		this.setContentPane(createContentPanel());
	}
	
	/**
	 * This method initializes startButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getStartButton() {
		// Creates the button on the first call and returns the same instance afterwards; no
		// listener is attached here, that happens in setCommandHandler.
		if (startButton == null) {
			startButton = new IFButton();
			startButton.setBorderPainted(false);
			startButton.setContentAreaFilled(false);
			startButton.setIconSize(3);
			startButton.setIconName("media_beginning");
			// The frame is the single listener for all buttons, so this string is what tells it
			// the start button was pressed.
			startButton.setActionCommand("WIZARD_START");
		}
		return startButton;
	}

	/**
	 * This method initializes openFormButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getOpenFormButton() {
		if (openFormButton == null) {
			openFormButton = new IFButton();
			openFormButton.setBorderPainted(false);
			openFormButton.setContentAreaFilled(false);
			openFormButton.setIconSize(3);
			openFormButton.setIconName("document_plain");
			// No action command is set here; setCommandHandler assigns FORM_F1 or FORM_F20 once
			// the handler is known.
			openFormButton.setMnemonic(0);
		}
		return openFormButton;
	}

	/**
	 * This method initializes continueButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getContinueButton() {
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
	 * This method initializes upperLine	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getUpperLine() {
		// Both lines get a light-gray foreground and are stretched across column 1 by their
		// HORIZONTAL fill in createContentPanel.
		if (upperLine == null) {
			upperLine = new IFLine();
			upperLine.setForeground(Color.lightGray);
		}
		return upperLine;
	}
	/**
	 * This method initializes lowerLine	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLowerLine() {
		if (lowerLine == null) {
			lowerLine = new IFLine();
			lowerLine.setForeground(Color.lightGray);
		}
		return lowerLine;
	}

	/**
	 * Must be called after construction with a handler that is a FormsDocument; any other
	 * ModelContext fails the cast with ClassCastException. Example: a form-set name like "XTinP"
	 * lowercases to "xtinp", which contains "tinp" at index 2, so the button sends FORM_F1; a name
	 * without that substring anywhere sends FORM_F20.
	 */
	@Override
	public void setCommandHandler(ModelContext commandHandler) {
		super.setCommandHandler(commandHandler);
		// the first form to open depends on the product the document belongs to
		if (((FormsDocument) getCommandHandler()).getConfig().getFormsetName().toLowerCase().indexOf("tinp") > -1) {
			openFormButton.setActionCommand("FORM_F1");
			openFormLabel.setText("Apri il modulo 1");
		} else {
			openFormButton.setActionCommand("FORM_F20");
			openFormLabel.setText("Apri il modulo 20");
		}
		
		// Fonts are replaced before pack so that the packed size is measured with them.
		finishLabel.setFont(PlatformUtils.getDefaultFont());
		printLabel.setFont(PlatformUtils.getDefaultFont());
		continueLabel.setFont(PlatformUtils.getDefaultFont());
		startLabel.setFont(PlatformUtils.getDefaultFont());
		openFormLabel.setFont(PlatformUtils.getDefaultFont());

		// Centring comes after pack because it needs the final frame size.
		this.pack();
		this.centerOn(getParentFrame());
				
		// Nothing here removes earlier registrations, so calling this method again adds the frame
		// as listener once more on each button.
		getContinueButton().addActionListener(this);
		getOpenFormButton().addActionListener(this);
		getPrintButton().addActionListener(this);
		getCloseButton().addActionListener(this);
		getStartButton().addActionListener(this);
	}


}
