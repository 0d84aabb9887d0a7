/*
 * Builds the program's start window. It is a fixed-size frame with a logo above a two-column grid
 * of icon buttons, a description area, and a quit button. Each component is created on the first
 * call to its getter and cached in a field, so the getters can be called repeatedly and in any
 * order. initialize() wires everything once from the constructor. Hovering a button flips a
 * CardLayout panel to that button's description card, and leaving any button flips it back to a
 * blank card. executeCommand turns NEWPF and NEWCE, the action commands of the two creation
 * buttons, into a NEW command carrying a document type, and passes every other command to the
 * superclass unchanged.
 */
package com.calbetra.steuertinp.dialogs;

import com.calbetra.steuer.form.BaseSteuerForm;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFHelp;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements MouseListener only to drive the description cards. initialize() registers the frame
 * as mouse listener on the hover-enabled buttons.
 */
public class MainFrame extends IFFrame implements MouseListener {
	private static final long serialVersionUID = 7229973382623357403L;
	/**
	 * Every component field starts null and is filled by its getter on first call. Code should go
	 * through the getters, because a field read before its getter has run is still null.
	 */
	private JPanel contentPanel = null;
	private IFButton newCeButton = null;
	private IFButton manageButton = null;
	private IFButton newNpButton = null;
	private IFButton openButton = null;
	private IFButton quitButton = null;
	private IFButton helpButton = null;
	private IFButton updateButton = null;
	private JPanel buttonPanel = null;
	private JLabel tiLogo = null;
	private JPanel cardPanel = null;
	/**
	 * Card panels and labels are kept in fields so each card is built once. card0 holds an empty
	 * label and is the blank card shown when no button is hovered.
	 */
	private JPanel card0Panel = null;
	private JLabel card0Label = null;
	private JPanel card1Panel = null;
	private JLabel card1Label = null;
	private JPanel card2Panel = null;
	private JLabel card2Label = null;
	private JPanel card3Panel = null;
	private JLabel card3Label = null;
	private JPanel card4Panel = null;
	private JLabel card4Label = null;
	private JPanel card5Panel = null;
	private JLabel card5Label = null;
	private JPanel card6Panel = null;
	private JLabel card6Label = null;

	public MainFrame() {
		super();
		initialize();
	}

	/**
	 * Icon-only button whose NEWCE action command executeCommand maps to NEW with document type
	 * TIce2012. Hovering it shows card4.
	 */
	private IFButton getNewCeButton() {
		if (newCeButton == null) {
			newCeButton = new IFButton();
			newCeButton.setName("NewCEButton");
			newCeButton.setText("");
			newCeButton.setBackground(java.awt.Color.white);
			newCeButton.setActionCommand("NEWCE");
			// The leading slash makes getResource search from the classpath root. If the image is
			// absent, getResource returns null, and building the ImageIcon from a null URL throws,
			// so the frame cannot be constructed.
			newCeButton.setIcon(new ImageIcon(getClass().getResource(
					"/images/main_new_ce.gif")));
			newCeButton.setButtonStyle(1);
			newCeButton.setMargin(new java.awt.Insets(4, 4, 8, 4));
		}
		return newCeButton;
	}

	/**
	 * CHECK_UPDATE is not matched in executeCommand and reaches the superclass unchanged. Hovering
	 * this button shows card6.
	 */
	private IFButton getUpdateButton() {
		if (updateButton == null) {
			updateButton = new IFButton();
			updateButton.setName("UpdateButton");
			updateButton.setText("");
			updateButton.setBackground(java.awt.Color.white);
			updateButton.setActionCommand("CHECK_UPDATE");
			updateButton.setIcon(new ImageIcon(getClass().getResource(
					"/images/main_updatecheck.gif")));
			updateButton.setButtonStyle(1);
			updateButton.setMargin(new java.awt.Insets(4, 4, 8, 4));
		}
		return updateButton;
	}

	/**
	 * Stacks the logo in row 0 above the button panel in row 1, on a white GridBag panel that
	 * initialize() installs as the content pane.
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("JDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.setBackground(java.awt.Color.white);
			GridBagConstraints constraintsButtonPanel = new GridBagConstraints();
			constraintsButtonPanel.gridx = 0;
			constraintsButtonPanel.gridy = 1;
			constraintsButtonPanel.insets = new Insets(16, 32, 16, 32);
			// The nested getContentPanel() calls return at once only because contentPanel was
			// assigned above. Moving that assignment below them would recurse without end.
			getContentPanel().add(getButtonPanel(), constraintsButtonPanel);
			GridBagConstraints constraintsTiLogo = new GridBagConstraints();
			constraintsTiLogo.gridx = 0;
			constraintsTiLogo.gridy = 0;
			constraintsTiLogo.insets = new Insets(16, 16, 0, 16);
			getContentPanel().add(getTiLogo(), constraintsTiLogo);
		}
		return contentPanel;
	}

	/**
	 * Lays out two columns. newNp, open and manage go in rows 0 to 2 on the left; newCe, help and
	 * update go in rows 0 to 2 on the right. The card panel spans both columns in row 3, and quit
	 * sits alone in the right column of row 4.
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			// These constraints are prepared first but used only at the end. gridwidth 2 with fill
			// BOTH makes the description area span and fill both columns under the buttons.
			GridBagConstraints constraintsCardPanel = new GridBagConstraints();
			constraintsCardPanel.gridx = 0;
			constraintsCardPanel.gridwidth = 2;
			constraintsCardPanel.insets = new Insets(10, 0, 10, 0);
			constraintsCardPanel.fill = GridBagConstraints.BOTH;
			constraintsCardPanel.gridy = 3;
			buttonPanel = new JPanel();
			buttonPanel.setName("JPanel1");
			// Not opaque, so the white background of the content panel shows through.
			buttonPanel.setOpaque(false);
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraintsNewNpButton = new GridBagConstraints();
			constraintsNewNpButton.gridx = 0;
			constraintsNewNpButton.gridy = 0;
			// The right inset of 16 on the left column plus the left inset of 16 on the right
			// column gives a 32-pixel gap between the columns.
			constraintsNewNpButton.insets = new java.awt.Insets(4, 0, 4, 16);
			GridBagConstraints constraintsOpenButton = new GridBagConstraints();
			constraintsOpenButton.gridx = 0;
			constraintsOpenButton.gridy = 1;
			constraintsOpenButton.insets = new java.awt.Insets(4, 0, 4, 16);
			buttonPanel.add(getNewNpButton(), constraintsNewNpButton);
			// Same self-call rule as in getContentPanel: this returns the panel under construction
			// only because buttonPanel was already assigned.
			getButtonPanel().add(getOpenButton(), constraintsOpenButton);
			GridBagConstraints constraintsManageButton = new GridBagConstraints();
			constraintsManageButton.gridx = 0;
			constraintsManageButton.gridy = 2;
			constraintsManageButton.insets = new Insets(4, 0, 4, 16);
			getButtonPanel().add(getManageButton(),
					constraintsManageButton);
			GridBagConstraints constraintsNewCeButton = new GridBagConstraints();
			constraintsNewCeButton.gridx = 1;
			constraintsNewCeButton.gridy = 0;
			constraintsNewCeButton.insets = new Insets(0, 16, 4, 0);
			getButtonPanel().add(getNewCeButton(), constraintsNewCeButton);
			GridBagConstraints constraintsHelpButton = new GridBagConstraints();
			constraintsHelpButton.gridx = 1;
			constraintsHelpButton.gridy = 1;
			constraintsHelpButton.insets = new Insets(4, 16, 4, 0);
			getButtonPanel().add(getHelpButton(), constraintsHelpButton);
			GridBagConstraints constraintsUpdateButton = new GridBagConstraints();
			constraintsUpdateButton.gridx = 1;
			constraintsUpdateButton.gridy = 2;
			constraintsUpdateButton.insets = new Insets(4, 16, 4, 0);
			getButtonPanel().add(getUpdateButton(),
					constraintsUpdateButton);
			GridBagConstraints constraintsQuitButton = new GridBagConstraints();
			constraintsQuitButton.gridx = 1;
			constraintsQuitButton.gridy = 4;
			constraintsQuitButton.insets = new Insets(4, 16, 0, 0);
			// initialize() gives the quit button no mouse listener, so hovering it never changes
			// the card.
			buttonPanel.add(getQuitButton(), constraintsQuitButton);
			buttonPanel.add(getCardPanel(), constraintsCardPanel);
		}
		return buttonPanel;
	}

	/**
	 * MANAGE passes through executeCommand unchanged. Hovering this button shows card3.
	 */
	private IFButton getManageButton() {
		if (manageButton == null) {
			manageButton = new IFButton();
			manageButton.setName("ManageButton");
			manageButton.setText("");
			manageButton.setBackground(java.awt.Color.white);
			manageButton.setActionCommand("MANAGE");
			manageButton.setIcon(new ImageIcon(getClass().getResource(
					"/images/main_manage.gif")));
			manageButton.setButtonStyle(1);
			manageButton.setMargin(new Insets(4, 4, 8, 4));
		}
		return manageButton;
	}

	/**
	 * Its NEWPF action command is mapped by executeCommand to NEW with document type TInP2012.
	 * Hovering it shows card1.
	 */
	private IFButton getNewNpButton() {
		if (newNpButton == null) {
			newNpButton = new IFButton();
			newNpButton.setName("NewNPButton");
			newNpButton.setOpaque(true);
			newNpButton.setText("");
			newNpButton.setBackground(java.awt.Color.white);
			newNpButton.setActionCommand("NEWPF");
			newNpButton.setIcon(new ImageIcon(getClass().getResource(
					"/images/main_new_np.gif")));
			newNpButton.setButtonStyle(1);
			newNpButton.setMargin(new Insets(4, 4, 8, 4));
		}
		return newNpButton;
	}

	/**
	 * OPEN passes through executeCommand unchanged. Hovering this button shows card2.
	 */
	private IFButton getOpenButton() {
		if (openButton == null) {
			openButton = new IFButton();
			openButton.setName("OpenButton");
			openButton.setOpaque(true);
			openButton.setText("");
			openButton.setBackground(java.awt.Color.white);
			openButton.setActionCommand("OPEN");
			openButton.setIcon(new ImageIcon(getClass().getResource(
					"/images/main_open.gif")));
			openButton.setButtonStyle(1);
			openButton.setMargin(new Insets(4, 4, 8, 4));
		}
		return openButton;
	}

	/**
	 * Text-only button with no icon, button style or margin settings. Its QUIT command reaches the
	 * superclass unchanged.
	 */
	private IFButton getQuitButton() {
		if (quitButton == null) {
			quitButton = new IFButton();
			quitButton.setName("QuitButton");
			quitButton.setText("Terminare");
			quitButton.setBackground(java.awt.Color.white);
			quitButton.setActionCommand("QUIT");
		}
		return quitButton;
	}

	/**
	 * setRequestFocusEnabled(false) hints that mouse clicks on the logo should not move focus to
	 * it.
	 */
	private JLabel getTiLogo() {
		if (tiLogo == null) {
			tiLogo = new JLabel();
			tiLogo.setName("TILogo");
			tiLogo.setText("");
			tiLogo.setIcon(new ImageIcon(getClass().getResource(
					"/images/gov_ti.gif")));
			tiLogo.setRequestFocusEnabled(false);
		}
		return tiLogo;
	}

	/**
	 * Hovering this button shows card5. Its help target is attached in initialize() after the
	 * listeners are registered.
	 */
	private IFButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new IFButton();
			helpButton.setName("WegleitungButton");
			helpButton.setText("");
			helpButton.setBackground(Color.white);
			helpButton.setActionCommand("HELP");
			helpButton.setIcon(new ImageIcon(getClass().getResource(
					"/images/main_manual.gif")));
			helpButton.setButtonStyle(1);
			helpButton.setMargin(new Insets(4, 4, 8, 4));
		}
		return helpButton;
	}

	/**
	 * Runs once from the constructor. Installing the content pane builds the whole component tree
	 * through the getters, so every button exists before listeners are added to it.
	 */
	private void initialize() {
		setName("NoviceUserDialog");
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				getClass().getResource("/images/window_icon.gif")));
		// A close request from the window system does nothing by itself here. Leaving the program
		// goes through the QUIT command, which closeFrame also sends.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setTitle("Dichiarazione 2012 - Benvenuto");
		setSize(570, 571);
		setResizable(false);
		setContentPane(getContentPanel());
		// The frame receives actions from six buttons (all except help) and mouse events from six
		// buttons (all except quit).
		getOpenButton().addActionListener(this);
		getQuitButton().addActionListener(this);
		getManageButton().addActionListener(this);
		getNewNpButton().addActionListener(this);
		getUpdateButton().addActionListener(this);
		getNewCeButton().addActionListener(this);
		getNewNpButton().addMouseListener(this);
		getOpenButton().addMouseListener(this);
		getManageButton().addMouseListener(this);
		getNewCeButton().addMouseListener(this);
		getHelpButton().addMouseListener(this);
		getUpdateButton().addMouseListener(this);

		// The help button is wired through IFHelp instead of an action listener
		IFHelp.setButtonHelp("DEFAULT", getHelpButton(),
				BaseSteuerForm.getConfigString("casemanager.helptarget0"));
		// pack() resizes the frame to the layout's preferred size, so the final size follows the
		// components rather than the 570 by 571 set above. It must come after setContentPane so
		// all components are counted.
		pack();
		centerOnScreen();
	}

	// Both creation commands open the generic "NEW" dialog with the matching document type
	@Override
	public void executeCommand(Component source, String actionCommand,
			Object target) {
		// For actionCommand NEWPF the call becomes super.executeCommand(source, "NEW",
		// {OPEN_DOCTYPE=TInP2012}), and the incoming target is dropped. OPEN, MANAGE,
		// CHECK_UPDATE, QUIT and any other command keep their own target.
		if ("NEWPF".equals(actionCommand)) {

			// A new table is built per call, so no parameters carry over between commands.
			Hashtable params = new Hashtable();
			params.put("OPEN_DOCTYPE", "TInP2012");
			super.executeCommand(source, "NEW", params);

		} else if ("NEWCE".equals(actionCommand)) {

			Hashtable params = new Hashtable();
			params.put("OPEN_DOCTYPE", "TIce2012");
			super.executeCommand(source, "NEW", params);

		} else {
			super.executeCommand(source, actionCommand, target);
		}
	}

	@Override
	public void closeFrame() {
		// Asks the application to run QUIT with this frame as source. With no application
		// attached, nothing happens and the frame stays open.
		if (getApplication() != null) {
			getApplication().executeCommand(this, "QUIT", null);
		}
	}

	/**
	 * Each of the seven cards is added under its panel's own name. The mouse handlers show cards
	 * by that same getName() value, so a card's name only has to be set in its getter. CardLayout
	 * first shows card0, the first one added, so the area starts blank.
	 */
	private JPanel getCardPanel() {
		if (cardPanel == null) {
			cardPanel = new JPanel();
			cardPanel.setLayout(new CardLayout());
			cardPanel.setBackground(java.awt.Color.white);
			cardPanel.setOpaque(false);
			cardPanel.add(getCard0Panel(), getCard0Panel().getName());
			cardPanel.add(getCard1Panel(), getCard1Panel().getName());
			cardPanel.add(getCard2Panel(), getCard2Panel().getName());
			cardPanel.add(getCard3Panel(), getCard3Panel().getName());
			cardPanel.add(getCard4Panel(), getCard4Panel().getName());
			cardPanel.add(getCard5Panel(), getCard5Panel().getName());
			cardPanel.add(getCard6Panel(), getCard6Panel().getName());
		}
		return cardPanel;
	}

	/**
	 * The label has no text, and weights of 1.0 let it take all the card's space, keeping the area
	 * empty but laid out.
	 */
	private JPanel getCard0Panel() {
		if (card0Panel == null) {
			GridBagConstraints constraintsCard0Label = new GridBagConstraints();
			constraintsCard0Label.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCard0Label.gridx = 0;
			constraintsCard0Label.gridy = 0;
			constraintsCard0Label.weightx = 1.0D;
			constraintsCard0Label.weighty = 1.0D;
			constraintsCard0Label.gridwidth = 2;
			card0Label = new JLabel();
			card0Panel = new JPanel();
			card0Panel.setLayout(new GridBagLayout());
			card0Panel.setName("card0");
			card0Panel.setOpaque(false);
			card0Panel.add(card0Label, constraintsCard0Label);
		}
		return card0Panel;
	}

	/**
	 * Card shown while the newNp button is hovered. It describes creating a new return and
	 * importing the previous period's data.
	 */
	private JPanel getCard1Panel() {
		if (card1Panel == null) {
			GridBagConstraints constraintsCard1Label = new GridBagConstraints();
			constraintsCard1Label.fill = GridBagConstraints.BOTH;
			constraintsCard1Label.gridx = 0;
			constraintsCard1Label.gridy = 0;
			constraintsCard1Label.gridwidth = 2;
			card1Label = new JLabel();
			card1Label
					.setText("<html><center><font size=\"4\">Crea una nuova dichiarazione d'imposta per le persone fisiche per il 2012."
							+ "<br>Permette inoltre di importare i dati del periodo precedente.</font><center></html>");
			card1Panel = new JPanel();
			card1Panel.setLayout(new GridBagLayout());
			card1Panel.setName("card1");
			card1Panel.setOpaque(false);
			card1Panel.add(card1Label, constraintsCard1Label);
		}
		return card1Panel;
	}

	/**
	 * Card shown while the open button is hovered.
	 */
	private JPanel getCard2Panel() {
		if (card2Panel == null) {
			GridBagConstraints constraintsCard2Label = new GridBagConstraints();
			constraintsCard2Label.fill = GridBagConstraints.BOTH;
			constraintsCard2Label.gridx = 0;
			constraintsCard2Label.gridy = 0;
			constraintsCard2Label.gridwidth = 2;
			card2Label = new JLabel();
			card2Label
					.setText("<html><center><font size=\"4\">Apre una dichiarazione d'imposta precedentemente salvata per il 2012 o,"
							+ "<br>solo in visualizzazione, quelle del periodo precedente.</font><center></html>");
			card2Panel = new JPanel();
			card2Panel.setLayout(new GridBagLayout());
			card2Panel.setName("card2");
			card2Panel.setOpaque(false);
			card2Panel.add(card2Label, constraintsCard2Label);
		}
		return card2Panel;
	}

	/**
	 * Card shown while the manage button is hovered.
	 */
	private JPanel getCard3Panel() {
		if (card3Panel == null) {
			GridBagConstraints constraintsCard3Label = new GridBagConstraints();
			constraintsCard3Label.fill = GridBagConstraints.BOTH;
			constraintsCard3Label.gridx = 0;
			constraintsCard3Label.gridy = 0;
			constraintsCard3Label.gridwidth = 2;
			card3Label = new JLabel();
			card3Label.setText("<html><center><font size=\"4\">Permette di gestire le dichiarazioni e i parametri del programma.</font><center></html>");
			card3Panel = new JPanel();
			card3Panel.setLayout(new GridBagLayout());
			card3Panel.setName("card3");
			card3Panel.setOpaque(false);
			card3Panel.add(card3Label, constraintsCard3Label);
		}
		return card3Panel;
	}

	/**
	 * Card shown while the newCe button is hovered. Its text runs over three lines.
	 */
	private JPanel getCard4Panel() {
		if (card4Panel == null) {
			GridBagConstraints constraintsCard4Label = new GridBagConstraints();
			constraintsCard4Label.fill = GridBagConstraints.BOTH;
			constraintsCard4Label.gridx = 0;
			constraintsCard4Label.gridy = 0;
			constraintsCard4Label.gridwidth = 2;
			card4Label = new JLabel();
			card4Label
					.setText("<html><center><font size=\"4\">Crea una nuova dichiarazione d'imposta per le comunioni ereditarie"
							+ "<br> e altre indivisioni, per le compropriet\u00e0 per il 2012."
							+ "<br> Permette inoltre di importare i dati del periodo precedente.</font><center></html>");
			card4Panel = new JPanel();
			card4Panel.setLayout(new GridBagLayout());
			card4Panel.setName("card4");
			card4Panel.setOpaque(false);
			card4Panel.add(card4Label, constraintsCard4Label);
		}
		return card4Panel;
	}

	/**
	 * Card shown while the help button is hovered.
	 */
	private JPanel getCard5Panel() {
		if (card5Panel == null) {
			GridBagConstraints constraintsCard5Label = new GridBagConstraints();
			constraintsCard5Label.fill = GridBagConstraints.BOTH;
			constraintsCard5Label.gridx = 0;
			constraintsCard5Label.gridy = 0;
			constraintsCard5Label.gridwidth = 2;
			card5Label = new JLabel();
			card5Label
					.setText("<html><center><font size=\"4\">Apre la guida del programma e le istruzioni per la compilazione"
							+ "<br> della dichiarazione d'imposta.</font><center></html>");
			card5Panel = new JPanel();
			card5Panel.setLayout(new GridBagLayout());
			card5Panel.setName("card5");
			card5Panel.setOpaque(false);
			card5Panel.add(card5Label, constraintsCard5Label);
		}
		return card5Panel;
	}

	/**
	 * Clicks, presses and releases are ignored; only entering and leaving a button change the
	 * card.
	 */
	public void mouseClicked(java.awt.event.MouseEvent e) {
	}

	// Shows the description card of the button under the mouse
	public void mouseEntered(java.awt.event.MouseEvent e) {
		// Matches the event source against each hover-enabled button in turn. A source matching
		// none of them leaves the current card in place.
		if (getNewNpButton().equals(e.getSource())) {
			((CardLayout) (getCardPanel().getLayout())).show(getCardPanel(),
					(getCard1Panel().getName()));
		} else if (getOpenButton().equals(e.getSource())) {
			((CardLayout) (getCardPanel().getLayout())).show(getCardPanel(),
					(getCard2Panel().getName()));
		} else if (getManageButton().equals(e.getSource())) {
			((CardLayout) (getCardPanel().getLayout())).show(getCardPanel(),
					(getCard3Panel().getName()));
		} else if (getNewCeButton().equals(e.getSource())) {
			((CardLayout) (getCardPanel().getLayout())).show(getCardPanel(),
					(getCard4Panel().getName()));
		} else if (getHelpButton().equals(e.getSource())) {
			((CardLayout) (getCardPanel().getLayout())).show(getCardPanel(),
					(getCard5Panel().getName()));
		} else if (getUpdateButton().equals(e.getSource())) {
			((CardLayout) (getCardPanel().getLayout())).show(getCardPanel(),
					(getCard6Panel().getName()));
		}
	}

	/**
	 * Any exit resets to the blank card0, whichever button the mouse left.
	 */
	public void mouseExited(java.awt.event.MouseEvent e) {
		((CardLayout) (getCardPanel().getLayout())).show(getCardPanel(),
				(getCard0Panel().getName()));
	}

	public void mousePressed(java.awt.event.MouseEvent e) {
	}

	public void mouseReleased(java.awt.event.MouseEvent e) {
	}

	/**
	 * Card shown while the update button is hovered.
	 */
	private JPanel getCard6Panel() {
		if (card6Panel == null) {
			GridBagConstraints constraintsCard6Label = new GridBagConstraints();
			constraintsCard6Label.fill = GridBagConstraints.BOTH;
			constraintsCard6Label.gridx = 0;
			constraintsCard6Label.gridy = 0;
			constraintsCard6Label.gridwidth = 2;
			card6Label = new JLabel();
			card6Label
					.setText("<html><center><font size=\"4\">Tramite Internet verifica la presenza<br> di eventuali aggiornamenti del programma.</font><center><html>");
			card6Panel = new JPanel();
			card6Panel.setLayout(new GridBagLayout());
			card6Panel.setName("card6");
			card6Panel.setOpaque(false);
			card6Panel.add(card6Label, constraintsCard6Label);
		}
		return card6Panel;
	}
}
