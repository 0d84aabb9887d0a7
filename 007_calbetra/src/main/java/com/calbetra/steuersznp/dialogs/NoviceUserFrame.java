/*
 * Start window that shows a logo, a title image, a grid of seven action buttons, a quit button and
 * labels with the program and Java versions. The lazily built getters nest the components: the
 * content panel holds the logo, a main panel and the quit button, and the main panel holds the
 * title and a footer with the button grid, a separator and the two version labels. initialize()
 * builds the layout and registers this frame as listener of six buttons. The hints and manual
 * buttons get help bindings in showWindow() instead. showWindow() fills in the version text,
 * packs, centres, and then queues the update-check prompt and the optional automatic check.
 */
package com.calbetra.steuersznp.dialogs;

import com.calbetra.model.BaseApplication;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFHelp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class NoviceUserFrame extends IFFrame {

	private JPanel contentPanel = null;
	private JLabel titleLabel = null;
	private JPanel buttonGridPanel = null;
	private JPanel footerPanel = null;
	private IFButton newButton = null;
	private IFButton hintsButton = null;
	private IFButton manageButton = null;
	private IFButton manualButton = null;
	private IFButton openButton = null;
	private IFButton quitButton = null;
	private IFButton updateButton = null;
	private JPanel mainPanel = null;
	private IFButton preferenceButton = null;
	private JLabel logoLabel = null;
	private JLabel versionLabel = null;
	private JLabel javaVersionLabel = null;
	private JPanel separatorPanel = null;

	/**
	 * This is the default constructor
	 */
	public NoviceUserFrame() {
		super();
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
			// Both this button and the manual button carry HELP, but initialize() does not
			// register this frame on either; showWindow() binds them through IFHelp.
			hintsButton.setActionCommand("HELP");
			hintsButton.setButtonType(1);
			// The image must be on the classpath, because getResource returns null for a missing
			// resource and ImageIcon then fails with a NullPointerException; the same holds for
			// every icon loaded in this class.
			hintsButton.setIcon(new ImageIcon(getClass().getResource("/images/button4.gif")));
			hintsButton.setBackground(Color.white);
			hintsButton.setMargin(new Insets(2, 2, 2, 2));
			hintsButton.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return hintsButton;
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
			contentPanel = new JPanel();
			contentPanel.setName("JDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.setBackground(Color.white);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.insets = new Insets(4,4,8,4);
			// contentPanel is already assigned, so this nested getter returns the same panel
			// instead of recursing.
			getContentPanel().add(getQuitButton(), gridBagConstraints11);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			// Only the main panel has weights and BOTH fill, so it takes all spare space while the
			// logo above and the quit button below keep their preferred sizes.
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.insets = new Insets(4,4,4,4);
			getContentPanel().add(getMainPanel(), gridBagConstraints1);
			gridBagConstraints111.gridx = 0;
			gridBagConstraints111.gridy = 0;
			gridBagConstraints111.insets = new Insets(12, 12, 12, 12);
			contentPanel.add(getLogoLabel(), gridBagConstraints111);
		}
		return contentPanel;
	}

	/**
	 * This method initializes titleLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setName("JLabel");
			titleLabel.setIcon(new ImageIcon(getClass().getResource("/images/title.gif")));
			titleLabel.setForeground(Color.black);
			titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			titleLabel.setFont(new Font("dialog", Font.PLAIN, 14));
			titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return titleLabel;
	}


	/**
	 * This method initializes versionLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getVersionLabel() {
		if (versionLabel == null) {
			versionLabel = new JLabel();
			versionLabel.setText("version");
		}
		return versionLabel;
	}


	/**
	 * This method initializes javaVersionLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJavaVersionLabel() {
		if (javaVersionLabel == null) {
			javaVersionLabel = new JLabel();
			javaVersionLabel.setText("Java-Version: jre");
		}
		return javaVersionLabel;
	}


	/**
	 * This method initializes logoLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLogoLabel() {
		if (logoLabel == null) {
			logoLabel = new JLabel();
			logoLabel.setName("JLabel2");
			logoLabel.setIcon(new ImageIcon(getClass().getResource("/images/SZ_Logo.gif")));
			logoLabel.setText("");
		}
		return logoLabel;
	}

	/**
	 * This method initializes buttonGridPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonGridPanel() {
		if (buttonGridPanel == null) {
			// Once rows is non-zero, GridLayout derives the column count from the rows and the
			// component count. With 4 rows and 7 buttons that gives (7 + 3) / 4 = 2 columns,
			// filled row by row: new and hints, open and manual, manage and preferences, then
			// update and an empty cell.
			GridLayout gridLayout1 = new GridLayout(3, 2, 8, 8);
			gridLayout1.setColumns(2);
			gridLayout1.setRows(4);
			buttonGridPanel = new JPanel();
			buttonGridPanel.setLayout(gridLayout1);
			buttonGridPanel.setOpaque(true);
			buttonGridPanel.setBackground(Color.white);
			buttonGridPanel.add(getNewButton(), null);
			buttonGridPanel.add(getHintsButton(), null);
			buttonGridPanel.add(getOpenButton(), null);
			buttonGridPanel.add(getManualButton(), null);
			buttonGridPanel.add(getManageButton(), null);
			buttonGridPanel.add(getPreferenceButton(), null);
			buttonGridPanel.add(getUpdateButton(), null);
		}
		return buttonGridPanel;
	}

	/**
	 * This method initializes footerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFooterPanel() {
		if (footerPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			// The gap above the separator scales with the label font. Example: a preferred height
			// of 16 gives (int)(16 * 1.5) = 24 pixels. The height is measured once, while the
			// label still shows its placeholder text.
			gridBagConstraints5.insets = new Insets((int)( getVersionLabel().getPreferredSize().height * 1.5), 0, 0, 0);
			gridBagConstraints5.gridy = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			footerPanel = new JPanel();
			footerPanel.setName("JPanel2");
			footerPanel.setOpaque(true);
			footerPanel.setLayout(new GridBagLayout());
			footerPanel.setBackground(Color.white);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.gridheight = 1;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
			// The button grid spans both columns and is centred over the version labels below it.
			gridBagConstraints2.anchor = GridBagConstraints.CENTER;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			// Row 2 splits into the program version at the left and the Java version at the right.
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			footerPanel.add(getButtonGridPanel(), gridBagConstraints2);
			footerPanel.add(getVersionLabel(), gridBagConstraints3);
			footerPanel.add(getJavaVersionLabel(), gridBagConstraints4);
			footerPanel.add(getSeparatorPanel(), gridBagConstraints5);
		}
		return footerPanel;
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			GridBagConstraints gridBagConstraints221 = new GridBagConstraints();
			gridBagConstraints221.gridx = 0;
			gridBagConstraints221.insets = new Insets(10,10,10,10);
			// The footer is row 3 and the title row 2. Rows 0 and 1 hold nothing and take no
			// height, so only the order of the two matters.
			gridBagConstraints221.gridy = 3;
			mainPanel = new JPanel();
			mainPanel.setName("JPanel3");
			mainPanel.setLayout(new GridBagLayout());
			mainPanel.setBackground(Color.white);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 2;
			gridBagConstraints21.gridwidth = 1;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.insets = new Insets(0, 12, 4, 12);
			mainPanel.add(getTitleLabel(), gridBagConstraints21);
			mainPanel.add(getFooterPanel(), gridBagConstraints221);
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
			manageButton.setButtonType(1);
			manageButton.setIcon(new ImageIcon(getClass().getResource("/images/button3.gif")));
			manageButton.setBackground(Color.white);
			manageButton.setMargin(new Insets(2, 2, 2, 2));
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
			manualButton.setActionCommand("HELP");
			manualButton.setButtonType(1);
			manualButton.setIcon(new ImageIcon(getClass().getResource("/images/button6.gif")));
			manualButton.setBackground(Color.white);
			manualButton.setMargin(new Insets(2, 2, 2, 2));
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
			newButton.setButtonType(1);
			newButton.setIcon(new ImageIcon(getClass().getResource("/images/button1.gif")));
			newButton.setBackground(Color.white);
			newButton.setMargin(new Insets(2, 2, 2, 2));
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
			openButton.setButtonType(1);
			openButton.setIcon(new ImageIcon(getClass().getResource("/images/button2.gif")));
			openButton.setBackground(Color.white);
			openButton.setMargin(new Insets(2, 2, 2, 2));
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
			quitButton.setText("Beenden");
			quitButton.setBackground(Color.white);
			// Clicks reach this frame through the listener added in initialize(); quit() sends the
			// same QUIT command to the application.
			quitButton.setActionCommand("QUIT");
		}
		return quitButton;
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
			preferenceButton.setButtonType(1);
			preferenceButton.setIcon(new ImageIcon(getClass().getResource("/images/button5.gif")));
			preferenceButton.setBackground(Color.white);
			preferenceButton.setMargin(new Insets(2, 2, 2, 2));
			preferenceButton.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return preferenceButton;
	}

	/**
	 * This method initializes updateButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getUpdateButton() {
		if (updateButton == null) {
			updateButton = new IFButton();
			updateButton.setName("UpdateButton");
			updateButton.setActionCommand("CHECK_UPDATE");
			updateButton.setButtonType(1);
			updateButton.setIcon(new ImageIcon(getClass().getResource("/images/button7.gif")));
			updateButton.setBackground(Color.white);
			updateButton.setMargin(new Insets(2, 2, 2, 2));
			updateButton.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return updateButton;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		String versionTitle;
		
		setName("NoviceUserDialog");
		setContentPane(getContentPanel());
		setResizable(false);
		// The window's close button does nothing here, so leaving goes through the quit button or
		// quit().
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// showWindow() calls pack(), which replaces this size with the preferred size.
		setSize(605, 553);
		setTitle("Steuererklärung 2008 Natürliche Personen");
		
		// System.getProperty can throw, for example a SecurityException, and the label then gets
		// the fallback text instead of aborting construction.
		try {
			StringBuffer buf = new StringBuffer();
			buf.append("Java-Version: JRE ");
			buf.append(System.getProperty("java.version"));
			versionTitle = buf.toString();
		} catch (Exception ex) {
			versionTitle = "except.";
		}
		getJavaVersionLabel().setText(versionTitle);
		
		// Six buttons are wired to this frame; hints and manual are left out and get help bindings
		// in showWindow().
		getOpenButton().addActionListener(this);
		getQuitButton().addActionListener(this);
		getManageButton().addActionListener(this);
		getPreferenceButton().addActionListener(this);
		getNewButton().addActionListener(this);
		getUpdateButton().addActionListener(this);
	}
	
	public void showWindow()
	{
		// The two help buttons read their targets from two separate configuration keys.
		IFHelp.setButtonHelp("DEFAULT", getHintsButton(), BaseApplication.getConfigString("casemanager.helptarget0"));
		IFHelp.setButtonHelp("DEFAULT", getManualButton(), BaseApplication.getConfigString("casemanager.helptarget2"));
		
		// The real version text is set before pack() so that its width is counted in the packed
		// size.
		getVersionLabel().setText("Versions-Nummer: "+getApplication().getApplicationVersion());		
		pack();
		// Centring after pack() uses the final size.
		centerOnScreen();
		
		// The prompt and the automatic check run in a later event-dispatch cycle, after
		// showWindow() has returned.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The default is true, so the question is asked while the flag is unset. Ticking
				// the dialog's checkbox stores false and ends the prompt.
				if (getApplication().getPreferences().getBoolean("updatesautocheckquestion", true)) {
					IFDialog dlg = new AutoUpdateCheckDialog(NoviceUserFrame.this);
					// The dialog gets the same preferences object whose flags are read here.
					dlg.setModel2(getApplication().getPreferences());
					dlg.setVisible(true);
				}
				// The flag is read after the dialog has been made visible, in the same run, and
				// defaults to false, so no automatic check runs until it is enabled.
				if (getApplication().getPreferences().getBoolean("updatesautocheck", false)) {
					// This is the command string the update button carries, so the automatic check
					// goes through this frame's executeCommand with that command.
					NoviceUserFrame.this.executeCommand(NoviceUserFrame.this, "CHECK_UPDATE", null);
				}
			}
		});
	}
	
	public void quit()
	{
		// The application handles QUIT, with this frame passed as the source.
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
			// A preferred height of 2 with the footer's HORIZONTAL fill draws a grey line as wide
			// as the footer; the preferred width of 0 has no effect because of the fill.
			separatorPanel.setPreferredSize(new Dimension(0, 2));
		}
		return separatorPanel;
	}

}
