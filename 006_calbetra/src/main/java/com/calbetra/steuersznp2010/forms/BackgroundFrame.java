/*
 * Builds a fixed-size internal frame that offers seven icon buttons, each beside a text label, in
 * a two-column GridBagLayout. The constructor only lays out the components; setCommandHandler must
 * be called afterwards to apply label fonts, size and center the frame and register it as listener
 * on every button. Each button carries an action command string such as WIZARD_START, FORM_K or
 * CLOSE that identifies it to that listener. executeCommand passes every command unchanged to the
 * superclass.
 */
package com.calbetra.steuersznp2010.forms;

import com.calbetra.util.AppSettings;
import com.calbetra.forms.model.FormCommands;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFInternalFrame;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFLine;
import com.calbetra.wizard.WizardConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class BackgroundFrame extends IFInternalFrame implements FormCommands, WizardConstants
{
	
	/**
	 * Created once in createContentPanel; every later call returns this same panel.
	 */
	private JPanel contentPanel = null;
	private IFButton startButton = null;
	private IFButton formKButton = null;
	private IFButton continueButton = null;
	private IFButton rulesButton = null;
	private IFButton printButton = null;
	private IFLabel openMainFormLabel = null;
	private IFLabel startWizardLabel = null;
	private IFLabel continueWizardLabel = null;
	private IFLabel checkInputLabel = null;
	private IFLabel printLabel = null;
	private IFLine separatorLine1 = null;
	private IFLine separatorLine2 = null;
	private IFLine separatorLine3 = null;
	private IFLabel closeLabel = null;
	private IFButton closeButton = null;
	private IFButton calculatorButton = null;
	private IFLabel openCalculatorLabel = null;

	/**
	 * The layout is complete after this, but fonts and listeners stay unset until
	 * setCommandHandler runs.
	 */
	public BackgroundFrame()
	{
		super();
		initialize();
	}

	private JPanel createContentPanel()
	{
		if (contentPanel == null)
		{
			// Column 0 holds the buttons and column 1 the labels and separator lines: row 0 main
			// form, 2 start wizard, 3 continue wizard, 4 line, 5 calculator, 6 check input, 7
			// print, 8 line, 10 line, 11 close; no component uses rows 1 or 9.
			GridBagConstraints gridBagConstraints144 = new GridBagConstraints();
			// The calculator label's constraints set no anchor, so it takes the GridBagConstraints
			// default CENTER, unlike the other labels, which are anchored WEST.
			gridBagConstraints144.gridx = 1;
			gridBagConstraints144.gridy = 5;
			openCalculatorLabel = new IFLabel();
			openCalculatorLabel.setText("Steuerrechnerformular öffnen");
			GridBagConstraints gridBagConstraints132 = new GridBagConstraints();
			gridBagConstraints132.gridx = 0;
			gridBagConstraints132.gridy = 5;
			GridBagConstraints gridBagConstraints115 = new GridBagConstraints();
			gridBagConstraints115.gridx = 0;
			gridBagConstraints115.gridy = 11;
			GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
			gridBagConstraints63.gridx = 1;
			gridBagConstraints63.anchor = GridBagConstraints.WEST;
			gridBagConstraints63.gridy = 11;
			closeLabel = new IFLabel();
			closeLabel.setText("Steuererklärung schliessen");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			// HORIZONTAL fill stretches the separator across the whole width of column 1, whereas
			// the labels keep their preferred width.
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 10;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 8;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridwidth = 1;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 4;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 1;
			gridBagConstraints30.anchor = GridBagConstraints.WEST;
			gridBagConstraints30.gridy = 7;
			printLabel = new IFLabel();
			printLabel.setText("Drucken");
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 1;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.gridy = 6;
			checkInputLabel = new IFLabel();
			checkInputLabel.setText("Eingabe prüfen");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridy = 3;
			continueWizardLabel = new IFLabel();
			continueWizardLabel.setText("Assistent fortsetzen");
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridy = 2;
			startWizardLabel = new IFLabel();
			startWizardLabel.setText("Assistent starten");
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 0;
			openMainFormLabel = new IFLabel();
			openMainFormLabel.setText("Hauptformular öffnen");
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridy = 7;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridy = 6;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.gridy = 3;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 2;
			contentPanel = new JPanel();
			contentPanel.setName("JDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			// Grid positions come from the constraints, not from the order of these add calls, so
			// entries can be added in any order.
			contentPanel.add(getFormKButton(), gridBagConstraints3);
			contentPanel.add(openMainFormLabel, gridBagConstraints11);
			contentPanel.setBackground(Color.white);
			contentPanel.add(getStartButton(), gridBagConstraints1);
			contentPanel.add(getContinueButton(), gridBagConstraints31);
			contentPanel.add(getRulesButton(), gridBagConstraints9);
			contentPanel.add(getPrintButton(), gridBagConstraints10);
			contentPanel.add(startWizardLabel, gridBagConstraints12);
			contentPanel.add(continueWizardLabel, gridBagConstraints13);
			contentPanel.add(checkInputLabel, gridBagConstraints22);
			contentPanel.add(printLabel, gridBagConstraints30);
			contentPanel.add(getSeparatorLine1(), gridBagConstraints4);
			contentPanel.add(getSeparatorLine2(), gridBagConstraints5);
			contentPanel.add(getSeparatorLine3(), gridBagConstraints6);
			contentPanel.add(closeLabel, gridBagConstraints63);
			// The close and calculator buttons set no anchor and so sit centered in column 0,
			// while the other buttons are anchored WEST.
			contentPanel.add(getCloseButton(), gridBagConstraints115);
			contentPanel.add(getCalculatorButton(), gridBagConstraints132);
			contentPanel.add(openCalculatorLabel, gridBagConstraints144);
		}
		return contentPanel;
	}

	private void initialize()
	{
		// Visible chrome is fixed; the frame cannot be resized by the user.
		this.setResizable(false);
		this.setName("BACKGROUND_FRAME");
		// The frame's own close control does nothing; among the shown controls, only the button
		// carrying the CLOSE command is meant to end the session.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		// This size holds only until setCommandHandler calls pack, which resizes the frame to its
		// preferred size.
		this.setSize(414,563);
		this.setTitle("Was möchten Sie tun ?");
		this.setContentPane(createContentPanel());
	}

	/**
	 * Lazily created on first call so that createContentPanel and setCommandHandler receive the
	 * same instance.
	 */
	private IFButton getStartButton()
	{
		if (startButton == null)
		{
			startButton = new IFButton();
			// With border and content area turned off, only the icon is drawn, so the button reads
			// as a clickable picture.
			startButton.setBorderPainted(false);
			startButton.setContentAreaFilled(false);
			startButton.setIconName("media_beginning");
			startButton.setIconSize(3);
			startButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			startButton.setButtonType(1);
			// This string is the action command the registered listener receives for this button.
			startButton.setActionCommand("WIZARD_START");
		}
		return startButton;
	}

	/**
	 * Lazily created; its FORM_K command is paired with the main-form label in row 0.
	 */
	private IFButton getFormKButton()
	{
		if (formKButton == null)
		{
			formKButton = new IFButton();
			formKButton.setIconName("document_plain");
			formKButton.setIconSize(3);
			formKButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			formKButton.setButtonType(1);
			formKButton.setBorderPainted(false);
			formKButton.setContentAreaFilled(false);
			formKButton.setActionCommand("FORM_K");
		}
		return formKButton;
	}

	/**
	 * Lazily created; its WIZARD_CONTINUE command is paired with the continue-wizard label in row
	 * 3.
	 */
	private IFButton getContinueButton()
	{
		if (continueButton == null)
		{
			continueButton = new IFButton();
			continueButton.setBorderPainted(false);
			continueButton.setContentAreaFilled(false);
			continueButton.setIconName("media_play");
			continueButton.setIconSize(3);
			continueButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			continueButton.setButtonType(1);
			continueButton.setActionCommand("WIZARD_CONTINUE");
		}
		return continueButton;
	}

	/**
	 * Lazily created; its RULES command is paired with the check-input label in row 6.
	 */
	private IFButton getRulesButton()
	{
		if (rulesButton == null)
		{
			rulesButton = new IFButton();
			rulesButton.setBorderPainted(false);
			rulesButton.setContentAreaFilled(false);
			rulesButton.setIconName("lightbulb_on");
			rulesButton.setIconSize(3);
			rulesButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			rulesButton.setButtonType(1);
			rulesButton.setActionCommand("RULES");
		}
		return rulesButton;
	}

	/**
	 * Lazily created; its PRINT command is paired with the print label in row 7.
	 */
	private IFButton getPrintButton()
	{
		if (printButton == null)
		{
			printButton = new IFButton();
			printButton.setBorderPainted(false);
			printButton.setContentAreaFilled(false);
			printButton.setIconName("printer3");
			printButton.setIconSize(3);
			printButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			printButton.setButtonType(1);
			printButton.setActionCommand("PRINT");
		}
		return printButton;
	}

	/**
	 * All three separator lines are built alike and drawn light gray.
	 */
	private IFLine getSeparatorLine1()
	{
		if (separatorLine1 == null)
		{
			separatorLine1 = new IFLine();
			separatorLine1.setForeground(Color.lightGray);
		}
		return separatorLine1;
	}

	private IFLine getSeparatorLine2()
	{
		if (separatorLine2 == null)
		{
			separatorLine2 = new IFLine();
			separatorLine2.setForeground(Color.lightGray);
		}
		return separatorLine2;
	}

	/**
	 * Relies on the labels already existing, which the constructor guarantees through
	 * createContentPanel. Each call adds this frame as listener again, so calling it twice would
	 * deliver every click twice.
	 */
	public void setCommandHandler(ModelContext m)
	{
		super.setCommandHandler(m);
		// Fonts are set before pack because they change the labels' preferred sizes, which pack
		// uses to size the frame.
		closeLabel.setFont(AppSettings.getLabelFont());
		printLabel.setFont(AppSettings.getLabelFont());
		checkInputLabel.setFont(AppSettings.getLabelFont());
		continueWizardLabel.setFont(AppSettings.getLabelFont());
		startWizardLabel.setFont(AppSettings.getLabelFont());
		openMainFormLabel.setFont(AppSettings.getLabelFont());
		openCalculatorLabel.setFont(AppSettings.getLabelFont());
		
		pack();
		// Centering follows pack so that it uses the final frame size.
		centerOn(getParentFrame());
		
		// The frame registers itself, so every button click is handled by this frame's command
		// handling.
		getRulesButton().addActionListener(this);
		getContinueButton().addActionListener(this);
		getFormKButton().addActionListener(this);
		getPrintButton().addActionListener(this);
		getStartButton().addActionListener(this);
		getCloseButton().addActionListener(this);
		getCalculatorButton().addActionListener(this);
	}

	private IFLine getSeparatorLine3()
	{
		if (separatorLine3 == null)
		{
			separatorLine3 = new IFLine();
			separatorLine3.setForeground(Color.lightGray);
		}
		return separatorLine3;
	}

	/**
	 * Lazily created; its CLOSE command is paired with the close label in row 11.
	 */
	private IFButton getCloseButton()
	{
		if (closeButton == null)
		{
			closeButton = new IFButton();
			closeButton.setBorderPainted(false);
			closeButton.setContentAreaFilled(false);
			closeButton.setIconName("door");
			closeButton.setIconSize(3);
			closeButton.setCursor(new Cursor(Cursor.HAND_CURSOR)); 
			closeButton.setButtonType(1);
			closeButton.setActionCommand("CLOSE");
		}
		return closeButton;
	}

	/**
	 * Adds no behaviour; each command from the buttons goes straight to the superclass.
	 */
	public void executeCommand(Component comp, String eventType, Object eventModifier)
	{
		super.executeCommand(comp, eventType, eventModifier);
	}

	/**
	 * Lazily created; its FORM_Kalk command is paired with the calculator label in row 5.
	 */
	private IFButton getCalculatorButton()
	{
		if (calculatorButton == null)
		{
			calculatorButton = new IFButton();
			calculatorButton.setBorderPainted(false);
			calculatorButton.setContentAreaFilled(false);
			calculatorButton.setIconName("calculator");
			calculatorButton.setIconSize(3);
			calculatorButton.setCursor(new Cursor(Cursor.HAND_CURSOR)); 
			calculatorButton.setButtonType(1);
			calculatorButton.setActionCommand("FORM_Kalk");
		}
		return calculatorButton;
	}
}
