/*
 * Builds the application's start window. It is a fixed-size frame with a header image, a
 * two-column grid of six large icon buttons, a description area whose text changes as the mouse
 * moves over those buttons, a version line and a quit button. Every component is made lazily by
 * its own getter and cached in a field, so the call to getJContentPane from initialize builds the
 * whole tree once and later getter calls return the same objects. Clicks reach actionPerformed,
 * which throttles the new button and then hands the event to the superclass. executeCommand
 * handles the help PDF, the hints viewer and the version button's command itself and passes every
 * other command upward, while onDocumentChanged fills in texts, sizes and centers the window and
 * queues the update prompts.
 */
package com.calbetra.steuersznp.dialogs;

import com.calbetra.util.ErrorLog;
import com.calbetra.util.PlatformUtils;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.model.BaseApplication;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.SupportUtils;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.icepdf.ri.viewer.Viewer;

/**
 * Implements MouseListener itself so that hovering over the six grid buttons can switch the
 * description card, while clicks travel through the inherited action listener.
 */
public class WelcomeFrame extends IFFrame implements MouseListener {

	private static final long serialVersionUID = 4937968225813105104L;

	/**
	 * Action commands matched in executeCommand. The hints button sets the hints value as a
	 * literal rather than through the constant, so the two strings must stay equal or the hints
	 * branch is never reached.
	 */
	protected static final String HELP_COMMAND = "ICE_PDF_HELP";
	protected static final String HINTS_COMMAND = "ICE_PDF_HINTS";
	
	/**
	 * Each component field stays null until its getter first runs and then keeps that instance.
	 * Other code reaches components through the getters, so a field is never read before it is
	 * built.
	 */
	private JPanel contentPane = null;
	private JLabel headerLabel = null;
	private JPanel buttonPanel = null;
	private JPanel infoPanel = null;
	private IFButton newButton = null;
	private IFButton hintsButton = null;
	private IFButton manageButton = null;
	private IFButton manualButton = null;
	private IFButton openButton = null;
	private IFButton quitButton = null;
	private JPanel mainPanel = null;
	private IFButton preferenceButton = null;
	private IFButton versionButton = null;
	private JLabel javaVersionLabel = null;
	private JPanel separatorPanel = null;
	private JLabel card1Label = null;
	private JPanel cardPanel = null;
	private JPanel card1Panel = null;
	private JPanel card2Panel = null;
	private JLabel card2Label = null;
	private JPanel card0Panel = null;
	private JLabel card0Label = null;
	private JPanel card3Panel = null;
	private JLabel card3Label = null;
	private JPanel card4Panel = null;
	private JLabel card4Label = null;
	private JPanel card5Panel = null;
	private JLabel card5Label = null;
	private JPanel card6Panel = null;
	private JLabel card6Label = null;
	private IFButton lifeGuardButton = null;

	/**
	 * This is the default constructor
	 */
	public WelcomeFrame() {
		super();
		// The full component tree and all listeners are created here at construction, before the
		// frame is shown.
		initialize();
	}

	/**
	 * This method initializes hintsButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getHintsButton() {
		if (hintsButton == null) {
			hintsButton = new IFButton();
			hintsButton.setName("HintsButton");
			// This command equals HINTS_COMMAND, so a click on this button ends in the embedded
			// PDF viewer branch of executeCommand.
			hintsButton.setActionCommand("ICE_PDF_HINTS");
			hintsButton.setStyle(1);
			hintsButton.setIcon(new ImageIcon(getClass().getResource("/images/button4.gif")));
			hintsButton.setBackground(Color.white);
			hintsButton.setMargin(new java.awt.Insets(2,2,2,2));
			hintsButton.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return hintsButton;
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJContentPane() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("JDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			contentPane.setBackground(Color.white);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
			gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
			// The main panel sits in row 1 with nothing in row 0, so the 24-pixel top inset is the
			// only space above the header image.
			gridBagConstraints.insets = new Insets(24,8,8,8);
			contentPane.add(getMainPanel(), gridBagConstraints);
		}
		return contentPane;
	}

	/**
	 * This method initializes headerLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getHeaderLabel() {
		if (headerLabel == null) {
			headerLabel = new JLabel();
			headerLabel.setName("JLabel");
			// Only an icon is set. The centered text position and the font matter only if text is
			// added to this label later.
			headerLabel.setIcon(new ImageIcon(getClass().getResource("/images/welcomeFrameHeader.png")));
			headerLabel.setForeground(Color.black);
			headerLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			headerLabel.setFont(new Font("dialog", Font.PLAIN, 14));
			headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return headerLabel;
	}

	/**
	 * This method initializes versionButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getVersionButton() {
		if (versionButton == null) {
			versionButton = new IFButton();
			versionButton.setBackground(Color.WHITE);
			versionButton.setIcon(null);
			versionButton.setSelectedIcon(null);
			versionButton.setName("Version");
			versionButton.setStyle(1);
			// Drawn without fill, border, focus ring or hover effect, so it looks like plain text
			// but still fires its action command when clicked. Its text is set in
			// onDocumentChanged.
			versionButton.setContentAreaFilled(false);
			versionButton.setBorderPainted(false);
			versionButton.setFocusPainted(false);
			versionButton.setBorder(null);
			versionButton.setHoverEffect(false);
			versionButton.setActionCommand("TEAMVIEWER");
		}
		return versionButton;
	}

	/**
	 * This method initializes javaVersionLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJavaVersionLabel() {
		if (javaVersionLabel == null) {
			javaVersionLabel = new JLabel();
			// Placeholder text only; initialize overwrites it with the running JRE version or with
			// a fallback.
			javaVersionLabel.setText("Java-Version: jre");
		}
		return javaVersionLabel;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints managerButtonGBC = new GridBagConstraints();
			managerButtonGBC.insets = new Insets(4,4,0,0);
			managerButtonGBC.gridy = 2;
			managerButtonGBC.gridx = 1;
			GridBagConstraints manualButtonGBC = new GridBagConstraints();
			manualButtonGBC.insets = new Insets(4,0,0,4);
			manualButtonGBC.gridy = 2;
			manualButtonGBC.gridx = 0;
			GridBagConstraints preferenceButtonGBC = new GridBagConstraints();
			preferenceButtonGBC.insets = new Insets(4,4,4,0);
			preferenceButtonGBC.gridy = 1;
			preferenceButtonGBC.gridx = 1;
			GridBagConstraints openButtonGBC = new GridBagConstraints();
			openButtonGBC.insets = new Insets(4,0,4,4);
			openButtonGBC.gridy = 1;
			openButtonGBC.gridx = 0;
			GridBagConstraints hintsButtonGBC = new GridBagConstraints();
			hintsButtonGBC.insets = new Insets(0,4,4,0);
			hintsButtonGBC.gridy = 0;
			hintsButtonGBC.gridx = 1;
			GridBagConstraints newButtonGBC = new GridBagConstraints();
			newButtonGBC.insets = new Insets(0,0,4,4);
			newButtonGBC.gridy = 0;
			newButtonGBC.gridx = 0;
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setOpaque(true);
			buttonPanel.setBackground(Color.white);
			// The constraint objects are named after buttons other than the ones they place, so
			// read the grid from the adds. Row 0 holds new and hints, row 1 open and manual, row 2
			// manage and preferences, with the first of each pair in column 0. Inner-side insets
			// of 4 pixels on each neighbour leave an 8-pixel gap between the columns and between
			// the rows.
			buttonPanel.add(getNewButton(), newButtonGBC);
			buttonPanel.add(getHintsButton(), hintsButtonGBC);
			buttonPanel.add(getOpenButton(), openButtonGBC);
			buttonPanel.add(getManualButton(), preferenceButtonGBC);
			buttonPanel.add(getManageButton(), manualButtonGBC);
			buttonPanel.add(getPreferenceButton(), managerButtonGBC);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes infoPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getInfoPanel() {
		if (infoPanel == null) {
			GridBagConstraints javaVerGBC = new GridBagConstraints();
			javaVerGBC.gridx = 0;
			javaVerGBC.gridwidth = 2;
			javaVerGBC.fill = GridBagConstraints.BOTH;
			javaVerGBC.insets = new Insets(2, 0, 2, 0);
			javaVerGBC.gridy = 1;
			GridBagConstraints versionGBC = new GridBagConstraints();
			versionGBC.gridx = 0;
			versionGBC.gridwidth = 2;
			versionGBC.fill = GridBagConstraints.HORIZONTAL;
			// The 10-pixel top inset parts the line from the description cards. HORIZONTAL fill
			// stretches the separator's zero preferred width across the panel.
			versionGBC.insets = new Insets(10, 0, 0, 0);
			versionGBC.gridy = 2;
			GridBagConstraints javaVersionLabelGBC = new GridBagConstraints();
			GridBagConstraints versionButtonGBC = new GridBagConstraints();
			GridBagConstraints buttonPanelGBC = new GridBagConstraints();
			infoPanel = new JPanel();
			infoPanel.setName("JPanel2");
			infoPanel.setOpaque(true);
			infoPanel.setLayout(new GridBagLayout());
			infoPanel.setBackground(Color.white);
			buttonPanelGBC.gridx = 0;
			buttonPanelGBC.gridy = 0;
			buttonPanelGBC.gridwidth = 2;
			buttonPanelGBC.gridheight = 1;
			buttonPanelGBC.insets = new Insets(20, 0, 10, 0);
			buttonPanelGBC.anchor = GridBagConstraints.CENTER;
			versionButtonGBC.gridx = 0;
			versionButtonGBC.insets = new Insets(0, 8, 0, 0);
			versionButtonGBC.gridy = 3;
			versionButtonGBC.anchor = GridBagConstraints.WEST;
			javaVersionLabelGBC.gridx = 1;
			javaVersionLabelGBC.insets = new Insets(0, 0, 0, 8);
			javaVersionLabelGBC.gridy = 3;
			javaVersionLabelGBC.anchor = GridBagConstraints.EAST;
			// Resulting rows: 0 is the button grid, 1 is the card panel spanning both columns, 2
			// is the separator, and 3 holds the version button on the left and the Java version
			// label on the right. Here too the names do not match what they place: javaVerGBC
			// positions the card panel and versionGBC the separator.
			infoPanel.add(getButtonPanel(), buttonPanelGBC);
			infoPanel.add(getVersionButton(), versionButtonGBC);
			infoPanel.add(getJavaVersionLabel(), javaVersionLabelGBC);
			infoPanel.add(getCardPanel(), javaVerGBC);
			infoPanel.add(getSeparatorPanel(), versionGBC);
		}
		return infoPanel;
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			GridBagConstraints quitButtonGBC = new GridBagConstraints();
			quitButtonGBC.insets = new Insets(8,0,0,0);
			quitButtonGBC.gridy = 2;
			quitButtonGBC.gridx = 0;
			GridBagConstraints backButtonGBC = new GridBagConstraints();
			backButtonGBC.insets = new Insets(8,0,0,0);
			backButtonGBC.gridy = 2;
			backButtonGBC.gridx = 2;
			GridBagConstraints infoPanelPanelGBC = new GridBagConstraints();
			infoPanelPanelGBC.gridx = 0;
			infoPanelPanelGBC.insets = new Insets(0,0,0,0);
			infoPanelPanelGBC.gridy = 1;
			mainPanel = new JPanel();
			mainPanel.setName("JPanel3");
			mainPanel.setLayout(new GridBagLayout());
			mainPanel.setBackground(Color.white);
			GridBagConstraints GBC = new GridBagConstraints();
			GBC.gridx = 0;
			GBC.gridy = 0;
			GBC.gridwidth = 1;
			GBC.fill = GridBagConstraints.HORIZONTAL;
			GBC.insets = new Insets(0,0,0,0);
			// The header goes in row 0 with horizontal fill, the info panel in row 1, and the quit
			// button in row 2, column 0, with an 8-pixel gap above it.
			mainPanel.add(getHeaderLabel(), GBC);
			mainPanel.add(getInfoPanel(), infoPanelPanelGBC);
			mainPanel.add(getQuitButton(), quitButtonGBC);
		}
		return mainPanel;
	}

	/**
	 * This method initializes manageButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getManageButton() {
		if (manageButton == null) {
			manageButton = new IFButton();
			manageButton.setName("ManageButton");
			manageButton.setActionCommand("MANAGE");
			manageButton.setStyle(1);
			manageButton.setIcon(new ImageIcon(getClass().getResource("/images/button3.gif")));
			manageButton.setBackground(Color.white);
			manageButton.setMargin(new java.awt.Insets(2,2,2,2));
			manageButton.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return manageButton;
	}

	/**
	 * This method initializes manualButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getManualButton() {
		if (manualButton == null) {
			manualButton = new IFButton();
			manualButton.setName("ManualButton");
			manualButton.setActionCommand(HELP_COMMAND);
			manualButton.setStyle(1);
			manualButton.setIcon(new ImageIcon(getClass().getResource("/images/button6.gif")));
			manualButton.setBackground(Color.white);
			manualButton.setMargin(new java.awt.Insets(2,2,2,2));
			manualButton.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return manualButton;
	}

	/**
	 * This method initializes newButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getNewButton() {
		if (newButton == null) {
			newButton = new IFButton();
			newButton.setName("NewButton");
			newButton.setActionCommand("NEW");
			newButton.setStyle(1);
			newButton.setIcon(new ImageIcon(getClass().getResource("/images/button1.png")));
			newButton.setBackground(Color.white);
			newButton.setMargin(new java.awt.Insets(2,2,2,2));
			newButton.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return newButton;
	}

	/**
	 * This method initializes openButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getOpenButton() {
		if (openButton == null) {
			openButton = new IFButton();
			openButton.setName("OpenButton");
			openButton.setActionCommand("OPEN");
			openButton.setStyle(1);
			openButton.setIcon(new ImageIcon(getClass().getResource("/images/button2.gif")));
			openButton.setBackground(Color.white);
			openButton.setMargin(new java.awt.Insets(2,2,2,2));
			openButton.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return openButton;
	}

	/**
	 * This method initializes quitButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getQuitButton() {
		if (quitButton == null) {
			quitButton = new IFButton();
			quitButton.setName("QuitButton");
			// Unlike the grid buttons, this one has text and no icon. Its QUIT command is not
			// matched in this class's executeCommand, so if it arrives there it falls through to
			// the superclass.
			quitButton.setText("Beenden");
			quitButton.setBackground(Color.white);
			quitButton.setActionCommand("QUIT");
		}
		return quitButton;
	}

	/**
	 * This method initializes lifeGuardButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getLifeGuardButton() {
		if (lifeGuardButton == null) {
			lifeGuardButton = new IFButton();
			lifeGuardButton.setBackground(Color.WHITE);
			lifeGuardButton.setForeground(Color.WHITE);
			lifeGuardButton.setIcon(null);
			lifeGuardButton.setSelectedIcon(null);
			lifeGuardButton.setName("LifeGuard");
			lifeGuardButton.setStyle(1);
			lifeGuardButton.setIconName("lifebelt");
			lifeGuardButton.setContentAreaFilled(false);
			lifeGuardButton.setBorderPainted(false);
			lifeGuardButton.setIconAlignment(0);
		}
		return lifeGuardButton;
	}

	/**
	 * This method initializes preferenceButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getPreferenceButton() {
		if (preferenceButton == null) {
			preferenceButton = new IFButton();
			preferenceButton.setName("PreferenceButton");
			preferenceButton.setActionCommand("PREFS");
			preferenceButton.setStyle(1);
			preferenceButton.setIcon(new ImageIcon(getClass().getResource("/images/button5.gif")));
			preferenceButton.setBackground(Color.white);
			preferenceButton.setMargin(new java.awt.Insets(2,2,2,2));
			preferenceButton.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return preferenceButton;
	}

	/**
	 * This method initializes this
	 * 	
	 */
	private void initialize() {
		this.setName("NoviceUserDialog");
		// the application's icon: the document windows and their forms take it from here
		this.setIconImage(new ImageIcon(getClass().getResource("/images/SZ_Logo.gif")).getImage());
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		// With this setting Swing itself neither hides nor disposes the frame when the title-bar
		// close is used. Quitting goes through the QUIT command sent in closeFrame.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// This size lasts only until onDocumentChanged calls pack, which resizes the frame to the
		// layout's preferred size.
		this.setSize(717, 665);
		this.setTitle("Steuererklärung 2012 Natürliche Personen");

		// System.getProperty can throw a SecurityException when a security manager denies the
		// read. The catch keeps construction going, and the label then shows the fallback text.
		String javaVersion = "--";
		try {
			javaVersion = "Java-Version: JRE " + System.getProperty("java.version");
		} catch (Exception e) {
			javaVersion = "except.";
		}
		getJavaVersionLabel().setText(javaVersion);

		// Eight buttons, the quit and version buttons among them, get the action listener. Only
		// the six grid buttons also get the mouse listener, so only they switch the description
		// card.
		getOpenButton().addActionListener(this);
		getQuitButton().addActionListener(this);
		getManageButton().addActionListener(this);
		getPreferenceButton().addActionListener(this);
		getNewButton().addActionListener(this);
		getManualButton().addActionListener(this);
		getVersionButton().addActionListener(this);
		getHintsButton().addActionListener(this);
		getNewButton().addMouseListener(this);
		getOpenButton().addMouseListener(this);
		getManageButton().addMouseListener(this);
		getHintsButton().addMouseListener(this);
		getManualButton().addMouseListener(this);
		getPreferenceButton().addMouseListener(this);
	}

	@Override
	public void onDocumentChanged() {
		// The version text comes from the application object and is not available in initialize.
		// The three labels passed on next are the ones whose texts carry braced placeholders such
		// as {Jahr02}, and they are handled before pack so the packed size fits their final text.
		getVersionButton().setText(getApplication().getApplicationVersion());
		DialogUtilities.localizeLabels(new JLabel[] { getCard1Label(), getCard2Label(), getCard5Label() });
		// pack must come before centering: it replaces the 717 by 665 size from initialize, and
		// centerOnScreen then places the frame using the new size.
		this.pack();
		centerOnScreen();

		// Queued on the event dispatch thread so the prompts run only after the current event,
		// including the pack and centering above, has finished.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// A missing preference counts as true here but as false for the automatic check
				// below, so a first start asks the question and does not check. The second
				// preference is read only after setVisible returns, so it sees any value stored by
				// then.
				boolean autoUpdateQuestion = getApplication().getPreferences().getBoolean("updatesautocheckquestion", true);

				if (autoUpdateQuestion) {
					IFDialog dialog = new UpdateCheckQuestionDialog(WelcomeFrame.this);
					dialog.setModel2(getApplication().getPreferences());
					dialog.setVisible(true);
				}

				boolean autoUpdateCheck = getApplication().getPreferences().getBoolean("updatesautocheck", false);
				if (autoUpdateCheck) {
					// Sent through this frame's executeCommand, which has no branch for this
					// command and passes it to the superclass with Boolean.TRUE as the data.
					executeCommand(WelcomeFrame.this, "CHECK_UPDATE_I4J_CMD", Boolean.TRUE);
				}
			}
		});
	}

	@Override
	public void closeFrame() {
		// The window does not close itself, so this turns a close request into the application's
		// QUIT command with this frame as the source and no data.
		getApplication().executeCommand(this, "QUIT", null);
	}

	/**
	 * This method initializes separatorPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSeparatorPanel() {
		if (separatorPanel == null) {
			separatorPanel = new JPanel();
			separatorPanel.setLayout(new GridBagLayout());
			separatorPanel.setBackground(Color.lightGray);
			// The 2-pixel preferred height, stretched to full width by its constraints in the info
			// panel, draws a thin gray rule.
			separatorPanel.setPreferredSize(new Dimension(0, 2));
		}
		return separatorPanel;
	}

	/**
	 * Becomes true on an accepted click of the new button and false again when the one-shot timer
	 * fires five seconds later. Swing Timer listeners run on the event dispatch thread, the same
	 * thread that reads the flag, so no locking is used. Only the new button checks it.
	 */
	private boolean helpCooldown = false;

	@Override
	public void actionPerformed(ActionEvent e) {
		// further clicks on the new button are ignored for five seconds
		if (e.getSource().equals(getNewButton()) && helpCooldown == false) {
			helpCooldown = true;
			// Each accepted click starts its own timer, and setRepeats(false) below makes it fire
			// once. No second timer can start while the flag is set.
			Timer cooldownTimer = new Timer(5 * 1000, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					helpCooldown = false;
				}
			});
			cooldownTimer.setRepeats(false);
			cooldownTimer.start();
		} else if (e.getSource().equals(getNewButton()) && helpCooldown == true) {
			// Returning here also skips super.actionPerformed, so a repeated click has no effect
			// at all.
			return;
		}

		// Reached for every source other than the new button, and for the one click of the new
		// button that started the cooldown.
		super.actionPerformed(e);
	}

	/**
	 * Empty because MouseListener requires it; clicks are handled by the action listener instead.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// Each grid button shows its card by the name set in that card's getter: new shows card1,
		// open card2, manage card3, hints card4, manual card5 and preferences card6. Those names
		// are the same keys getCardPanel used when adding the cards.
		if (getNewButton().equals(e.getSource())) {
			((CardLayout) getCardPanel().getLayout()).show(getCardPanel(), getCard1Panel().getName());
		} else if (getOpenButton().equals(e.getSource())) {
			((CardLayout) getCardPanel().getLayout()).show(getCardPanel(), getCard2Panel().getName());
		} else if (getManageButton().equals(e.getSource())) {
			((CardLayout) getCardPanel().getLayout()).show(getCardPanel(), getCard3Panel().getName());
		} else if (getHintsButton().equals(e.getSource())) {
			((CardLayout) getCardPanel().getLayout()).show(getCardPanel(), getCard4Panel().getName());
		} else if (getManualButton().equals(e.getSource())) {
			((CardLayout) getCardPanel().getLayout()).show(getCardPanel(), getCard5Panel().getName());
		} else if (getPreferenceButton().equals(e.getSource())) {
			((CardLayout) getCardPanel().getLayout()).show(getCardPanel(), getCard6Panel().getName());
		}
	}

	/**
	 * Any exit from one of the six buttons shows card0, whose label has no text, so the
	 * description area is blank whenever no grid button is hovered.
	 */
	@Override
	public void mouseExited(MouseEvent e) {
		((CardLayout) getCardPanel().getLayout()).show(getCardPanel(), getCard0Panel().getName());
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * This method initializes cardPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCardPanel() {
		if (cardPanel == null) {
			cardPanel = new JPanel();
			cardPanel.setLayout(new CardLayout());
			cardPanel.setBackground(Color.white);
			// card0 is added first, and CardLayout shows the first added card, so the blank card
			// appears initially. CardLayout also sizes this panel to its largest card, so the area
			// keeps one size as cards switch.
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
	 * This method initializes card1Panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCard1Panel() {
		if (card1Panel == null) {
			GridBagConstraints card1LabelGBC = new GridBagConstraints();
			// Unlike cards 2 to 6, this label uses fill BOTH. With no weights set, its cell still
			// keeps only the label's preferred size.
			card1LabelGBC.fill = GridBagConstraints.BOTH;
			card1LabelGBC.gridwidth = 2;
			card1LabelGBC.gridx = 0;
			card1LabelGBC.insets = new Insets(8, 8, 8, 8);
			card1LabelGBC.gridy = 0;
			card1Panel = new JPanel();
			card1Panel.setLayout(new GridBagLayout());
			card1Panel.setName("card1");
			card1Panel.setOpaque(false);
			card1Panel.add(getCard1Label(), card1LabelGBC);
		}
		return card1Panel;
	}

	/**
	 * This method initializes card1Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCard1Label() {
		if (card1Label == null) {
			card1Label = new JLabel();
			// The {Jahr02} placeholder is stored as written. This label is one of the three passed
			// to DialogUtilities.localizeLabels in onDocumentChanged.
			card1Label.setText("<html><b><center>Neue leere Steuererklärung {Jahr02} anlegen mit<br>anschliessender Möglichkeit des Datenimports aus dem Vorjahr.</center></b></html>");
		}
		return card1Label;
	}

	/**
	 * This method initializes card2Panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCard2Panel() {
		if (card2Panel == null) {
			GridBagConstraints card2LabelGBC = new GridBagConstraints();
			card2LabelGBC.fill = GridBagConstraints.NONE;
			card2LabelGBC.gridwidth = 2;
			card2LabelGBC.gridx = 0;
			card2LabelGBC.insets = new Insets(8, 8, 8, 8);
			card2LabelGBC.gridy = 0;
			card2Panel = new JPanel();
			card2Panel.setLayout(new GridBagLayout());
			card2Panel.setName("card2");
			card2Panel.setOpaque(false);
			card2Panel.add(getCard2Label(), card2LabelGBC);
		}
		return card2Panel;
	}

	/**
	 * This method initializes card2Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCard2Label() {
		if (card2Label == null) {
			card2Label = new JLabel();
			// Holds the {Jahr02} and {Jahr01} placeholders as written; this label is also passed
			// to localizeLabels in onDocumentChanged.
			card2Label.setText("<html><b><center>Bestehende Steuererklärung {Jahr02} öffnen und bearbeiten.<br>Steuererklärung {Jahr01} zur Ansicht öffnen.</center></b></html>");
		}
		return card2Label;
	}

	/**
	 * This method initializes card0Panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCard0Panel() {
		if (card0Panel == null) {
			GridBagConstraints card0LabelGBC = new GridBagConstraints();
			card0LabelGBC.fill = GridBagConstraints.BOTH;
			card0LabelGBC.gridwidth = 2;
			card0LabelGBC.gridx = 0;
			card0LabelGBC.gridy = 0;
			// The weights give this single cell all the spare room in the card, so the empty label
			// spans the whole description area.
			card0LabelGBC.weightx = 1.0D;
			card0LabelGBC.insets = new Insets(8, 8, 8, 8);
			card0LabelGBC.weighty = 1.0D;
			card0Panel = new JPanel();
			card0Panel.setLayout(new GridBagLayout());
			card0Panel.setName("card0");
			card0Panel.setOpaque(false);
			card0Panel.add(getCard0Label(), card0LabelGBC);
		}
		return card0Panel;
	}

	/**
	 * This method initializes card0Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCard0Label() {
		if (card0Label == null) {
			// No text is set; this is the blank card shown when no button is hovered.
			card0Label = new JLabel();
		}
		return card0Label;
	}

	/**
	 * This method initializes card3Panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCard3Panel() {
		if (card3Panel == null) {
			GridBagConstraints card3LabelGBC = new GridBagConstraints();
			card3LabelGBC.fill = GridBagConstraints.NONE;
			card3LabelGBC.gridx = 0;
			card3LabelGBC.gridy = 0;
			card3LabelGBC.insets = new Insets(8, 8, 8, 8);
			card3LabelGBC.gridwidth = 2;
			card3Panel = new JPanel();
			card3Panel.setLayout(new GridBagLayout());
			card3Panel.setName("card3");
			card3Panel.setOpaque(false);
			card3Panel.add(getCard3Label(), card3LabelGBC);
		}
		return card3Panel;
	}

	/**
	 * This method initializes card3Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCard3Label() {
		if (card3Label == null) {
			card3Label = new JLabel();
			// This text has no placeholder, and the label is not passed to localizeLabels.
			card3Label.setText("<html><b><center>Steuerfälle auflisten, sortieren, kopieren, löschen.<br>Fristen, Status und Bemerkungen erfassen.</center></b></html>");
		}
		return card3Label;
	}

	/**
	 * This method initializes card4Panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCard4Panel() {
		if (card4Panel == null) {
			GridBagConstraints card4LabelGBC = new GridBagConstraints();
			card4LabelGBC.fill = GridBagConstraints.NONE;
			card4LabelGBC.gridx = 0;
			card4LabelGBC.gridy = 0;
			card4LabelGBC.insets = new Insets(8, 8, 8, 8);
			card4LabelGBC.gridwidth = 2;
			card4Panel = new JPanel();
			card4Panel.setLayout(new GridBagLayout());
			card4Panel.setName("card4");
			card4Panel.setOpaque(false);
			card4Panel.add(getCard4Label(), card4LabelGBC);
		}
		return card4Panel;
	}

	/**
	 * This method initializes card4Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCard4Label() {
		if (card4Label == null) {
			card4Label = new JLabel();
			card4Label.setText("<html><b><center>Erklärungen von Symbolen und Hilfe bei der Arbeit mit eTax.schwyz<br>(Anlegen eines neuen Steuerfalles, Datenimport, Eingabeassistent usw.).</center></b></html>");
		}
		return card4Label;
	}

	/**
	 * This method initializes card5Panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCard5Panel() {
		if (card5Panel == null) {
			GridBagConstraints card5LabelGBC = new GridBagConstraints();
			card5LabelGBC.fill = GridBagConstraints.NONE;
			card5LabelGBC.gridx = 0;
			card5LabelGBC.gridy = 0;
			card5LabelGBC.insets = new Insets(8, 8, 8, 8);
			card5LabelGBC.gridwidth = 2;
			card5Panel = new JPanel();
			card5Panel.setLayout(new GridBagLayout());
			card5Panel.setName("card5");
			card5Panel.setOpaque(false);
			card5Panel.add(getCard5Label(), card5LabelGBC);
		}
		return card5Panel;
	}

	/**
	 * This method initializes card5Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCard5Label() {
		if (card5Label == null) {
			card5Label = new JLabel();
			// Carries {Jahr02} as written and is the third label passed to localizeLabels in
			// onDocumentChanged.
			card5Label.setText("<html><b><center>Öffnet die Wegleitung zur Steuererklärung {Jahr02}<br>sowie die Zusatzwegleitung Selbstständigerwerbender.</center></b></html>");
		}
		return card5Label;
	}

	/**
	 * This method initializes card6Panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCard6Panel() {
		if (card6Panel == null) {
			GridBagConstraints card6LabelGBC = new GridBagConstraints();
			card6LabelGBC.fill = GridBagConstraints.NONE;
			card6LabelGBC.gridx = 0;
			card6LabelGBC.gridy = 0;
			card6LabelGBC.insets = new Insets(8, 8, 8, 8);
			card6LabelGBC.gridwidth = 2;
			card6Panel = new JPanel();
			card6Panel.setLayout(new GridBagLayout());
			card6Panel.setName("card6");
			card6Panel.setOpaque(false);
			card6Panel.add(getCard6Label(), card6LabelGBC);
		}
		return card6Panel;
	}

	/**
	 * This method initializes card6Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCard6Label() {
		if (card6Label == null) {
			card6Label = new JLabel();
			card6Label.setText("<html><b><center>Programmaktualisierungen via Internet einrichten (Updatecheck),<br>Ordner für die Fallverwaltung festlegen, Standard-Vertreter erfassen usw.</center></b></html>");
		}
		return card6Label;
	}

    @Override
    public void executeCommand(Component source, String action, Object commandData) {
    	if (HELP_COMMAND.equals(action)) {
            // The name is relative, so File resolves it against the process working directory. If
            // the file is missing, nothing opens and only an ErrorLog entry with the absolute path
            // tried is written.
            String helpfileName = "Wegleitung_2012.pdf";
    		File file = new File(helpfileName);
    		if (file.exists()) {
    			PlatformUtils.openExternalFile(file.getAbsolutePath());
    		} else {
    			ErrorLog.log("FormsDesktopFrame - processCommand: " + file.getAbsolutePath() + " not found");
    		}
    	} else if(HINTS_COMMAND.equals(action)) {
            String hintsName = "Anleitung_2012";
    		
    		// The document name carries no extension. It is passed with a window title and with
    		// the viewer properties that BaseApplication finds for this frame, and showDestination
    		// is then called with null.
    		Viewer viewer = Viewer.getInstance(this, hintsName, "Bedienungsanleitung", BaseApplication.findPdfViewerProperties(this), true);
    		viewer.showDestination(null);
    		
    	} else if("TEAMVIEWER".equals(action)) {
    		// The component that triggered the command is passed on as its source.
    		SupportUtils.launchTeamViewer(source);
    	} else {
            // Every other command, including NEW, OPEN, MANAGE, PREFS, QUIT and the update check
            // sent from onDocumentChanged, goes to the superclass unchanged.
            super.executeCommand(source, action, commandData);
        }
    }
}
