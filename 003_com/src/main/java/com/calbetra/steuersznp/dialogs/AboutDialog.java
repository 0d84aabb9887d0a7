/*
 * Builds a modal information window whose content is a tabbed pane above a close-button panel. The
 * first tab shows version and JRE labels, a disclaimer, a license text and a two-column grid of
 * logos and address details; the second tab shows a system-properties panel. Every widget is made
 * lazily by its own getter, which stores it in a field on the first call and returns that same
 * instance afterwards. The constructors call initialize, which builds the whole tree through
 * getContentPane14 and fills in the JRE version. afterModelSet must run once a model is present,
 * to set the version text and text colours and then size the window to fit.
 */
package com.calbetra.steuersznp.dialogs;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFUntitledBorder;
import com.calbetra.swing.SystemPropertiesPanel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class AboutDialog extends IFDialog {

	/**
	 * Each widget field stays null until its getter first runs, so other code should go through
	 * the getter rather than read the field.
	 */
	private JPanel contentPane = null;
	private IFDefaultButtonPanel closeButtonPanel = null;
	private JLabel etaxLogoLabel = null;
	private JLabel authorityLogoLabel = null;
	private JLabel versionLabel = null;
	private JLabel copyrightLabel = null;
	private JLabel companyLabel = null;
	private JLabel authorityLabel = null;
	private JLabel streetLabel = null;
	private JLabel rightsLabel = null;
	private JLabel cityLabel = null;
	private JLabel authorityWebsiteLabel = null;
	private JLabel companyWebsiteLabel = null;
	private JLabel authorityCopyrightLabel = null;
	private JPanel companyInfoPanel = null;
	private JPanel authorityPanel = null;
	private JLabel jreLabel = null;
	private JPanel logoPanel = null;
	private JTabbedPane tabbedPane = null;
	private JPanel infoTab = null;
	private JTextArea disclaimerArea = null;
	private JTextArea licenseArea = null;
	
	/**
	 * This is the default constructor
	 */
	public AboutDialog() {
		super();
		initialize();
	}
	
	/**
	 * Constructor given owner frame.
	 * @param parent
	 */
	public AboutDialog(Frame parent) {
		// Same set-up as the no-argument constructor, except that the owner frame goes to the
		// superclass before initialize runs.
		super(parent);
		initialize();
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPane14() {
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			// The tabbed pane fills row 0 with weight 1.0 in both directions, so it receives all
			// extra space in the window.
			gridBagConstraints42.fill = GridBagConstraints.BOTH;
			gridBagConstraints42.gridy = 0;
			gridBagConstraints42.weightx = 1.0;
			gridBagConstraints42.weighty = 1.0;
			gridBagConstraints42.gridx = 0;
			gridBagConstraints42.insets = new Insets(12, 12, 12, 12);
			gridBagConstraints42.gridheight = 1;
			contentPane = new JPanel();
			contentPane.setName("JIntelligentDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			
            // The close-button panel sits in row 6 with no weight. Rows 1 to 5 hold nothing and
            // get no height from GridBagLayout, so the buttons end up directly below the tabs and
            // stretch only in width.
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 0;
            gridBagConstraints41.gridy = 6;
            gridBagConstraints41.gridwidth = 1;
            gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints41.insets = new Insets(12, 12, 12, 12);

            // Add order does not decide position here; gridy alone puts the tabs above the
            // buttons.
            contentPane.add(getCloseButtonPanel(), gridBagConstraints41);
            contentPane.add(getTabbedPane(), gridBagConstraints42);
		}
		return contentPane;
	}

	private JLabel getEtaxLogoLabel() {
		if (etaxLogoLabel == null) {
			etaxLogoLabel = new JLabel();
			etaxLogoLabel.setName("JLabel1");
			// The leading slash resolves the image from the class-path root rather than from this
			// class's package. getResource returns null when the image is absent, so the image
			// must be packaged with the application.
			etaxLogoLabel.setIcon(new ImageIcon(getClass().getResource("/images/if_logo.gif")));
			etaxLogoLabel.setText("");
			etaxLogoLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		}
		return etaxLogoLabel;
	}

	private JLabel getAuthorityLogoLabel() {
		if (authorityLogoLabel == null) {
			authorityLogoLabel = new JLabel();
			authorityLogoLabel.setName("JLabel2");
			authorityLogoLabel.setIcon(new ImageIcon(getClass().getResource("/images/SZ_Logo_About.gif")));
			authorityLogoLabel.setText("");
			authorityLogoLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		}
		return authorityLogoLabel;
	}

	private JLabel getCopyrightLabel() {
		if (copyrightLabel == null) {
			copyrightLabel = new JLabel();
			copyrightLabel.setName("JLabel3");
			copyrightLabel.setText("© Copyright 2009 bei");
		}
		return copyrightLabel;
	}

	private JLabel getCompanyLabel() {
		if (companyLabel == null) {
			companyLabel = new JLabel();
			companyLabel.setName("JLabel31");
			companyLabel.setText("Musterfirma GmbH");
		}
		return companyLabel;
	}

	private JLabel getAuthorityLabel() {
		if (authorityLabel == null) {
			authorityLabel = new JLabel();
			authorityLabel.setName("JLabel311");
			authorityLabel.setText("Steuerbehörde Musterland");
		}
		return authorityLabel;
	}

	private JLabel getStreetLabel() {
		if (streetLabel == null) {
			streetLabel = new JLabel();
			streetLabel.setName("JLabel32");
			streetLabel.setText("Musterweg 1");
		}
		return streetLabel;
	}

	private JLabel getRightsLabel() {
		if (rightsLabel == null) {
			rightsLabel = new JLabel();
			rightsLabel.setName("JLabel321");
			rightsLabel.setText("- alle Rechte vorbehalten -");
		}
		return rightsLabel;
	}

	private JLabel getCityLabel() {
		if (cityLabel == null) {
			cityLabel = new JLabel();
			cityLabel.setName("JLabel33");
			cityLabel.setText("CH-0000 Musterstadt");
		}
		return cityLabel;
	}

	private JLabel getAuthorityWebsiteLabel() {
		if (authorityWebsiteLabel == null) {
			authorityWebsiteLabel = new JLabel();
			authorityWebsiteLabel.setName("JLabel341");
			authorityWebsiteLabel.setText("www.authority.example");
		}
		return authorityWebsiteLabel;
	}

	private JLabel getCompanyWebsiteLabel() {
		if (companyWebsiteLabel == null) {
			companyWebsiteLabel = new JLabel();
			companyWebsiteLabel.setName("JLabel36");
			companyWebsiteLabel.setText("www.vendor.example");
		}
		return companyWebsiteLabel;
	}

	private JLabel getAuthorityCopyrightLabel() {
		if (authorityCopyrightLabel == null) {
			authorityCopyrightLabel = new JLabel();
			authorityCopyrightLabel.setName("JLabel37");
			authorityCopyrightLabel.setText("© Copyright 2009 bei");
		}
		return authorityCopyrightLabel;
	}

	private JLabel getVersionLabel() {
		if (versionLabel == null) {
			versionLabel = new JLabel();
			versionLabel.setName("JLabelVersion");
			versionLabel.setText("- Version -");
		}
		return versionLabel;
	}
	
	private JPanel getCompanyInfoPanel() {
		if (companyInfoPanel == null) {
			companyInfoPanel = new JPanel();
			companyInfoPanel.setName("JPanel1");
			companyInfoPanel.setBorder(new IFUntitledBorder());
			companyInfoPanel.setLayout(new GridBagLayout());
			// Five labels are stacked in one column in rows 0 to 4. With no fill or weight, each
			// label keeps its preferred size and is centred in its cell.
			GridBagConstraints failstop0 = new GridBagConstraints();
			failstop0.gridx = 0;
			failstop0.gridy = 0;
			// getCompanyInfoPanel is called again inside its own set-up block. The field was
			// already assigned above, so the nested call returns this panel instead of recursing.
			this.getCompanyInfoPanel().add(this.getCopyrightLabel(), failstop0);
			GridBagConstraints failstop2 = new GridBagConstraints();
			failstop2.gridx = 0;
			failstop2.gridy = 1;
			this.getCompanyInfoPanel().add(this.getCompanyLabel(), failstop2);
			GridBagConstraints failstop3 = new GridBagConstraints();
			failstop3.gridx = 0;
			failstop3.gridy = 2;
			this.getCompanyInfoPanel().add(this.getStreetLabel(), failstop3);
			GridBagConstraints failstop4 = new GridBagConstraints();
			failstop4.gridx = 0;
			failstop4.gridy = 3;
			this.getCompanyInfoPanel().add(this.getCityLabel(), failstop4);
			GridBagConstraints failstop5 = new GridBagConstraints();
			failstop5.gridx = 0;
			failstop5.gridy = 4;
			this.getCompanyInfoPanel().add(this.getCompanyWebsiteLabel(), failstop5);
		}
		return companyInfoPanel;
	}

	private JPanel getAuthorityPanel() {
		if (authorityPanel == null) {
			authorityPanel = new JPanel();
			authorityPanel.setName("JPanel11");
			authorityPanel.setBorder(new IFUntitledBorder());
			authorityPanel.setLayout(new GridBagLayout());
			// Same single-column stacking as the company panel, with four labels in rows 0 to 3.
			GridBagConstraints failstop0 = new GridBagConstraints();
			failstop0.gridx = 0;
			failstop0.gridy = 0;
			this.getAuthorityPanel().add(this.getAuthorityCopyrightLabel(), failstop0);
			GridBagConstraints failstop2 = new GridBagConstraints();
			failstop2.gridx = 0;
			failstop2.gridy = 1;
			this.getAuthorityPanel().add(this.getAuthorityLabel(), failstop2);
			GridBagConstraints failstop3 = new GridBagConstraints();
			failstop3.gridx = 0;
			failstop3.gridy = 2;
			this.getAuthorityPanel().add(this.getRightsLabel(), failstop3);
			GridBagConstraints failstop5 = new GridBagConstraints();
			failstop5.gridx = 0;
			failstop5.gridy = 3;
			this.getAuthorityPanel().add(this.getAuthorityWebsiteLabel(), failstop5);
		}
		return authorityPanel;
	}

	private JPanel getLogoPanel() {
		if (logoPanel == null) {
			// Sets up a 2 by 2 grid. Both row-0 cells have weightx 1.0, so the two columns split
			// extra width equally.
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridy = 0;
			logoPanel = new JPanel();
			logoPanel.setName("JPanel2");
			logoPanel.setLayout(new GridBagLayout());
			// The authority logo sits in column 0 above the authority text panel, and the other
			// logo sits in column 1 above the company text panel.
			logoPanel.add(getAuthorityLogoLabel(), gridBagConstraints3);
			logoPanel.add(getEtaxLogoLabel(), gridBagConstraints);
			logoPanel.add(getAuthorityPanel(), gridBagConstraints4);
			logoPanel.add(getCompanyInfoPanel(), gridBagConstraints5);
		}
		return logoPanel;
	}

	private JLabel getJreLabel() {
		if (jreLabel == null) {
			jreLabel = new JLabel();
			jreLabel.setName("JREVersion");
			jreLabel.setText("- JRE -");
		}
		return jreLabel;
	}
	
	/**
	 * This method returns the closeButtonPanel
	 */
	private IFDefaultButtonPanel getCloseButtonPanel() {
		if (closeButtonPanel == null) {
			closeButtonPanel = new IFDefaultButtonPanel();
			closeButtonPanel.setName("SchliessenButton");
		}
		return closeButtonPanel;
	}
	
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setUseShadowModel(false);
		this.setName("About");
		// Closing the window disposes the dialog instead of only hiding it.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setTitle("Information");
		// This fixed size holds only until afterModelSet packs the dialog to its preferred size.
		this.setSize(627, 509);
		// Because the dialog is modal, making it visible blocks input to other windows until it
		// closes.
		this.setModal(true);
		this.setResizable(false);
		// Building the content here creates every lazily made widget, including the JRE label that
		// the lines below update.
		this.setContentPane(getContentPane14());
		
		// Make sure we still have JRE info.
		String jreVersion = "--";
		// System.getProperty can throw a SecurityException under a security manager. In that case
		// the label reads "JRE except." and construction still finishes.
		try {
			jreVersion = System.getProperty("java.version");
		} catch (Exception e) {
			jreVersion = "except.";
		}
		getJreLabel().setText("JRE " + jreVersion);
		
		// Always center me.
		positionNear(getOwnerFrame());
	}


	/**
	 * Expects getModel() to return a model with an application; until this runs, the version label
	 * shows its "- Version -" placeholder.
	 */
	public void afterModelSet() {
		
		// Version info should come from the model, tracking what we want to be displayed.
		getVersionLabel().setText(getModel().getApplication().getApplicationVersion());
		
		// Disabled text should be black as well, or it's pretty hard to read due to disabling.
		getDisclaimerArea().setDisabledTextColor(Color.black);
		// Both text areas are disabled in their getters, so this disabled colour is the one they
		// are painted in.
		getLicenseArea().setDisabledTextColor(Color.black);
		
		// Packing after the version text changes makes the window fit the final label widths, in
		// place of the 627 by 509 size from initialize.
		pack();
		pack();
	}
	
	/**
	 * This method initializes tabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			// The info tab is added first, so it is the tab selected when the dialog opens. The
			// system-properties panel is created inline and not kept in a field.
			tabbedPane.addTab("Info eTax.musterland", null, getInfoTab(), null);
			tabbedPane.addTab("System Properties", null, new SystemPropertiesPanel(), null);	}
		return tabbedPane;
	}

	private JPanel getInfoTab() {
		if (infoTab == null) {
			// Rows: 0 has the version label at the left (WEST) and the JRE label at the right
			// (EAST); 1 and 2 have the disclaimer and license spanning both columns; 3 has the
			// logo grid.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.insets = new Insets(0, 8, 8, 8);
			gridBagConstraints6.gridx = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.insets = new Insets(0, 8, 8, 8);
			gridBagConstraints5.gridx = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weighty = 1.0;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(8, 8, 8, 8);
			gridBagConstraints4.gridy = 3;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(8, 8, 8, 8);
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.gridx = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new Insets(8, 8, 8, 8);
			infoTab = new JPanel();
			infoTab.setLayout(new GridBagLayout());
			infoTab.add(getVersionLabel(), gridBagConstraints2);
			infoTab.add(getJreLabel(), gridBagConstraints3);
			// The logo panel is added third but placed in row 3, below both text areas. Its
			// weighty of 1.0 makes it the only row that grows in height.
			infoTab.add(getLogoPanel(), gridBagConstraints4);
			infoTab.add(getDisclaimerArea(), gridBagConstraints5);
			infoTab.add(getLicenseArea(), gridBagConstraints6);
		}
		return infoTab;
	}

	private JTextArea getDisclaimerArea() {
		if (disclaimerArea == null) {
			// The area can only wrap to the width the layout gives it, because line wrapping is
			// on; without wrapping, the long text would need one very wide line.
			disclaimerArea = new JTextArea();
			disclaimerArea.setText("Weder die Steuerbehörde Musterland noch Musterfirma GmbH können für Schäden im Zusammenhang mit der Nutzung, Veränderung und Weitergabe dieser Software oder Teilen davon haftbar gemacht werden. Mit der Nutzung dieser Software erklären Sie sich mit diesen Bestimmungen");
			// Disabled as well as non-editable, so the text cannot be changed or take focus.
			// Making it non-opaque lets the panel background show through.
			disclaimerArea.setEnabled(false);
			disclaimerArea.setEditable(false);
			disclaimerArea.setLineWrap(true);
			disclaimerArea.setOpaque(false);
			disclaimerArea.setWrapStyleWord(true);
		}
		return disclaimerArea;
	}

	private JTextArea getLicenseArea() {
		if (licenseArea == null) {
			licenseArea = new JTextArea();
			// The license area gets the same settings as the disclaimer, only in a different
			// order; the order of these calls has no effect on the result.
			licenseArea.setEditable(false);
			licenseArea.setWrapStyleWord(true);
			licenseArea.setLineWrap(true);
			licenseArea.setText("Diese Software darf kopiert und beliebig oft installiert und genutzt werden. Die Source Codes sind Eigentum der Musterfirma GmbH. Ohne schriftliche Erlaubnis der Musterfirma GmbH darf diese Software nicht verändert und insbesondere nicht dekompiliert werden.");
			licenseArea.setOpaque(false);
			licenseArea.setEnabled(false);
		}
		return licenseArea;
	}
}
