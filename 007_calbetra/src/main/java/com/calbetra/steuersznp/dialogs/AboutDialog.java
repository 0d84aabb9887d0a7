/*
 * Builds a modal, non-resizable information dialog with two tabs. The first tab shows a version
 * line, the running JRE version, two logos above two address blocks, and two wrapped read-only
 * texts; the second hosts a system properties panel. Each component is created lazily by its own
 * getter and cached in a field, so the tree is assembled on first request and every later call
 * returns the same instance. Both constructors run initialize, which installs the content panel
 * and so builds the whole tree. updateVersion must be called afterwards to fill the version label
 * and pack the dialog to its preferred size.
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

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Information-Dialog for the application. Shows version, system-information and license
 * text.
 */
public class AboutDialog extends IFDialog {

	/**
	 * Each component field below starts null and is filled exactly once by its getter. Read
	 * components through the getter rather than the field, since a field stays null until its
	 * getter, or a getter that calls it, has run.
	 */
	private JPanel contentPanel = null;

	private IFDefaultButtonPanel closeButtonPanel = null;

	private JLabel logoLabel1 = null;

	private JLabel logoLabel2 = null;

	private JLabel versionLabel = null;

	private JLabel copyrightLabel1 = null;

	private JLabel firmLabel = null;

	private JLabel cantonLabel = null;

	private JLabel addressLabel = null;

	private JLabel rightsLabel = null;

	private JLabel cityLabel = null;

	private JLabel customerWebsiteLabel = null;

	private JLabel vendorWebsiteLabel = null;

	private JLabel copyrightLabel2 = null;

	private JPanel vendorInfoPanel = null;

	private JPanel customerInfoPanel = null;

	private JLabel jreLabel = null;

	private JPanel aboutPanel = null;

	private JTabbedPane tabbedPane = null;

	private JPanel infoTabPanel = null;

	/**
	 * The two text areas are given their black disabled-text color only in updateVersion, not when
	 * they are created.
	 */
	private JTextArea disclaimerArea = null;

	private JTextArea licenseArea = null;

	/**
	 * This is the default constructor
	 */
	public AboutDialog() {
		super();
		// initialize is the only place the component tree is built; both constructors delegate to
		// it, so the dialog looks the same with or without an owner frame.
		this.initialize();
	}

	/**
	 * Creates a new dialog for the specified frame.
	 */
	public AboutDialog(Frame owner) {
		super(owner);
		// The owner is handed to the superclass first, so the dialog is tied to that frame before
		// any content exists.
		this.initialize();
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (this.contentPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			// The tabbed pane sits in cell (0,0) with both weights at 1 and fill BOTH, so it takes
			// all extra space in both directions, inside a 12-pixel margin.
			gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
			gridBagConstraints1.gridheight = 1;
			this.contentPanel = new JPanel();
			this.contentPanel.setName("JIntelligentDialogContentPane");
			this.contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			// Row 6 lies below the tabbed pane in row 0. GridBagLayout gives the empty rows 1 to 5
			// no height, so the button panel sits directly beneath the tabs. Its weights stay 0,
			// so it keeps its preferred height while stretching horizontally.
			gridBagConstraints7.gridy = 6;
			gridBagConstraints7.gridwidth = 1;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.insets = new java.awt.Insets(12, 12, 12, 12);
			// The button panel is added before the tabbed pane, but grid position, not add order,
			// decides where each appears.
			this.contentPanel.add(this.getCloseButtonPanel(),
					gridBagConstraints7);
			this.contentPanel.add(this.getTabbedPane(), gridBagConstraints1);
		}
		return this.contentPanel;
	}

	/**
	 * This method initializes logoLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLogoLabel1() {
		if (this.logoLabel1 == null) {
			this.logoLabel1 = new JLabel();
			this.logoLabel1.setName("JLabel1");
			// The image is looked up at an absolute classpath path. If it is missing, getResource
			// yields null and the icon cannot be constructed, so the dialog can only be built when
			// the image is present.
			this.logoLabel1.setIcon(new ImageIcon(getClass().getResource(
					"/images/if_logo.gif")));
			// Empty text with a centered text position leaves the label showing only the icon.
			this.logoLabel1.setText("");
			this.logoLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
		}
		return this.logoLabel1;
	}

	/**
	 * This method initializes logoLabel2
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLogoLabel2() {
		if (this.logoLabel2 == null) {
			this.logoLabel2 = new JLabel();
			this.logoLabel2.setName("JLabel2");
			this.logoLabel2.setIcon(new ImageIcon(getClass().getResource(
					"/images/SZ_Logo_About.gif")));
			// Same icon-only setup as the first logo label, with a different image resource.
			this.logoLabel2.setText("");
			this.logoLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
		}
		return this.logoLabel2;
	}

	/**
	 * This method initializes copyrightLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCopyrightLabel1() {
		if (this.copyrightLabel1 == null) {
			this.copyrightLabel1 = new JLabel();
			this.copyrightLabel1.setName("JLabel3");
			this.copyrightLabel1.setText("© Copyright 2008 bei");
		}
		return this.copyrightLabel1;
	}

	/**
	 * This method initializes firmLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getFirmLabel() {
		if (this.firmLabel == null) {
			this.firmLabel = new JLabel();
			this.firmLabel.setName("JLabel31");
			this.firmLabel.setText("Beispiel Software GmbH");
		}
		return this.firmLabel;
	}

	/**
	 * This method initializes cantonLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCantonLabel() {
		if (this.cantonLabel == null) {
			this.cantonLabel = new JLabel();
			this.cantonLabel.setName("JLabel311");
			this.cantonLabel.setText("Steueramt Musterland");
		}
		return this.cantonLabel;
	}

	/**
	 * This method initializes addressLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getAddressLabel() {
		if (this.addressLabel == null) {
			this.addressLabel = new JLabel();
			this.addressLabel.setName("JLabel32");
			this.addressLabel.setText("Beispielweg 1");
		}
		return this.addressLabel;
	}

	/**
	 * This method initializes rightsLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getRightsLabel() {
		if (this.rightsLabel == null) {
			this.rightsLabel = new JLabel();
			this.rightsLabel.setName("JLabel321");
			// Third row of the customer block, between the authority line and the customer
			// website.
			this.rightsLabel.setText("- alle Rechte vorbehalten -");
		}
		return this.rightsLabel;
	}

	/**
	 * This method initializes cityLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCityLabel() {
		if (this.cityLabel == null) {
			this.cityLabel = new JLabel();
			this.cityLabel.setName("JLabel33");
			this.cityLabel.setText("9999 Musterstadt");
		}
		return this.cityLabel;
	}

	/**
	 * This method initializes customerWebsiteLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCustomerWebsiteLabel() {
		if (this.customerWebsiteLabel == null) {
			this.customerWebsiteLabel = new JLabel();
			this.customerWebsiteLabel.setName("JLabel341");
			this.customerWebsiteLabel.setText("www.musterland.example");
		}
		return this.customerWebsiteLabel;
	}

	/**
	 * This method initializes vendorWebsiteLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getVendorWebsiteLabel() {
		if (this.vendorWebsiteLabel == null) {
			this.vendorWebsiteLabel = new JLabel();
			this.vendorWebsiteLabel.setName("JLabel36");
			this.vendorWebsiteLabel.setText("www.beispiel-software.example");
		}
		return this.vendorWebsiteLabel;
	}

	/**
	 * This method initializes copyrightLabel2
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCopyrightLabel2() {
		if (this.copyrightLabel2 == null) {
			this.copyrightLabel2 = new JLabel();
			this.copyrightLabel2.setName("JLabel37");
			this.copyrightLabel2.setText("© Copyright 2008 bei");
		}
		return this.copyrightLabel2;
	}

	/**
	 * This method initializes versionLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getVersionLabel() {
		if (this.versionLabel == null) {
			this.versionLabel = new JLabel();
			this.versionLabel.setName("JLabelVersion");
			// Placeholder text, shown until updateVersion replaces it with the application
			// version.
			this.versionLabel.setText("- Version -");
		}
		return this.versionLabel;
	}

	/**
	 * This method initializes vendorInfoPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getVendorInfoPanel() {
		if (this.vendorInfoPanel == null) {
			this.vendorInfoPanel = new JPanel();
			this.vendorInfoPanel.setName("JPanel1");
			this.vendorInfoPanel.setBorder(new IFUntitledBorder());
			this.vendorInfoPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 0;
			// The getter is called recursively here. The field was assigned above, so the null
			// check fails and the same panel is returned rather than a new one; the assignment
			// must stay ahead of these calls.
			this.getVendorInfoPanel().add(this.getCopyrightLabel1(),
					gridBagConstraints12);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 1;
			this.getVendorInfoPanel().add(this.getFirmLabel(),
					gridBagConstraints13);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 2;
			this.getVendorInfoPanel().add(this.getAddressLabel(),
					gridBagConstraints14);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 3;
			this.getVendorInfoPanel().add(this.getCityLabel(),
					gridBagConstraints15);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 4;
			this.getVendorInfoPanel().add(this.getVendorWebsiteLabel(),
					gridBagConstraints16);
		}
		return this.vendorInfoPanel;
	}

	/**
	 * This method initializes customerInfoPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCustomerInfoPanel() {
		if (this.customerInfoPanel == null) {
			this.customerInfoPanel = new JPanel();
			this.customerInfoPanel.setName("JPanel11");
			this.customerInfoPanel.setBorder(new IFUntitledBorder());
			this.customerInfoPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 0;
			this.getCustomerInfoPanel()
					.add(this.getCopyrightLabel2(), gridBagConstraints17);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 1;
			this.getCustomerInfoPanel().add(this.getCantonLabel(),
					gridBagConstraints18);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 2;
			this.getCustomerInfoPanel()
					.add(this.getRightsLabel(), gridBagConstraints19);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 3;
			this.getCustomerInfoPanel().add(this.getCustomerWebsiteLabel(),
					gridBagConstraints20);
		}
		return this.customerInfoPanel;
	}

	/**
	 * This method initializes aboutPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getAboutPanel() {
		if (this.aboutPanel == null) {
			// A 2x2 grid. Row 0 holds the second logo in column 0 and the first logo in column 1;
			// both have weightx 1, so extra width is split equally between the columns. Row 1 puts
			// the customer block under the left logo and the vendor block under the right one.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.gridy = 0;
			this.aboutPanel = new JPanel();
			this.aboutPanel.setName("JPanel2");
			this.aboutPanel.setLayout(new GridBagLayout());
			// Constraint names do not follow columns: gridBagConstraints1 places column 0 and
			// gridBagConstraints places column 1.
			this.aboutPanel.add(this.getLogoLabel2(), gridBagConstraints1);
			this.aboutPanel.add(this.getLogoLabel1(), gridBagConstraints);
			this.aboutPanel.add(this.getCustomerInfoPanel(), gridBagConstraints2);
			this.aboutPanel.add(this.getVendorInfoPanel(), gridBagConstraints3);
		}
		return this.aboutPanel;
	}

	/**
	 * This method initializes jreLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJreLabel() {
		if (this.jreLabel == null) {
			this.jreLabel = new JLabel();
			this.jreLabel.setName("JREVersion");
			// Placeholder text; initialize overwrites it right after building the tree, so it is
			// normally never seen.
			this.jreLabel.setText("- JRE -");
		}
		return this.jreLabel;
	}

	/**
	 * This method initializes closeButtonPanel
	 * 
	 * @return com.calbetra.swing.IFDefaultButtonPanel
	 */
	private IFDefaultButtonPanel getCloseButtonPanel() {
		if (this.closeButtonPanel == null) {
			this.closeButtonPanel = new IFDefaultButtonPanel();
			// This dialog only creates and names the button panel; the buttons themselves come
			// from IFDefaultButtonPanel.
			this.closeButtonPanel.setName("SchliessenButton");
		}
		return this.closeButtonPanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// applyOption is called with false before any other setup, and with getDefaultOption()
		// once the content is installed. Keep this order so that all configuration happens between
		// the two calls.
		this.applyOption(false);
		this.setName("About");
		// Closing the window disposes the dialog rather than merely hiding it.
		this
				.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		this.setTitle("Information");
		// This fixed size holds only until updateVersion calls pack, which replaces it with the
		// preferred size of the content.
		this.setSize(627, 509);
		// Being modal, making the dialog visible blocks input to the owner and the calling code
		// until it is closed.
		this.setModal(true);
		this.setResizable(false);
		// Installing the content panel builds the entire component tree through the getters, so
		// getJreLabel below returns the label already placed in the info tab.
		this.setContentPane(this.getContentPanel());

		// The initial "--" is overwritten on both paths. If reading the property throws, for
		// example a SecurityException, the label reads "JRE except.". If the property is absent,
		// getProperty returns null and the label reads "JRE null".
		String javaV = "--";
		try {
			javaV = System.getProperty("java.version");
		} catch (Exception e) {
			javaV = "except.";
		}
		this.getJreLabel().setText("JRE " + javaV);

		this.applyOption(this.getDefaultOption());
	}

	/**
	 * Inserts the application version into the UI.
	 */
	public void updateVersion() {
		// Reads the version through getContext().getApplication(), so call this only once the
		// dialog's context and application are available. The constructors never call it, so until
		// then the label shows "- Version -".
		this.getVersionLabel().setText(
				this.getContext().getApplication().getApplicationVersion());

		// Both text areas are disabled, so Swing paints their text in the disabled color; setting
		// it to black keeps the disclaimer and license readable.
		this.getDisclaimerArea().setDisabledTextColor(Color.black);
		this.getLicenseArea().setDisabledTextColor(Color.black);
		// The first pack lays the dialog out at preferred size and gives the word-wrapping text
		// areas a width. The second pack recomputes their preferred heights for that width, so the
		// window fits the wrapped text.
		this.pack();
		this.pack();
	}

	/**
	 * This method initializes tabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getTabbedPane() {
		if (this.tabbedPane == null) {
			this.tabbedPane = new JTabbedPane();
			// The info tab is added first, so it has index 0 and is the tab shown when the dialog
			// opens.
			this.tabbedPane.addTab("Info eTax.musterland", null, this
					.getInfoTabPanel(), null);
			// The system properties panel is created inline and kept in no field, so it exists
			// once, inside the tabbed pane, and is reachable only through it.
			this.tabbedPane.addTab("System Properties", null,
					new SystemPropertiesPanel(), null);
		}
		return this.tabbedPane;
	}

	/**
	 * This method initializes infoTabPanel content
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getInfoTabPanel() {
		if (this.infoTabPanel == null) {
			// Layout of the info tab. Row 0 puts the version label at the west of column 0 and the
			// JRE label at the east of column 1. Rows 1 and 2 give the disclaimer and license the
			// full width of both columns with fill BOTH but no weight. Row 3 spans both columns
			// with both weights at 1, so when the tab is taller than needed, all extra height goes
			// to the logos and address blocks.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.insets = new java.awt.Insets(0, 8, 8, 8);
			gridBagConstraints7.gridx = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.insets = new java.awt.Insets(0, 8, 8, 8);
			gridBagConstraints5.gridx = 0;
			java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints4.weighty = 1.0D;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new java.awt.Insets(8, 8, 8, 8);
			gridBagConstraints4.gridy = 3;
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.insets = new java.awt.Insets(8, 8, 8, 8);
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints3.gridx = 1;
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new java.awt.Insets(8, 8, 8, 8);
			this.infoTabPanel = new JPanel();
			this.infoTabPanel.setLayout(new GridBagLayout());
			// Add order does not match row order: the about panel is added third but sits in row
			// 3, below both texts, because gridy decides the position.
			this.infoTabPanel
					.add(this.getVersionLabel(), gridBagConstraints2);
			this.infoTabPanel.add(this.getJreLabel(), gridBagConstraints3);
			this.infoTabPanel.add(this.getAboutPanel(), gridBagConstraints4);
			this.infoTabPanel
					.add(this.getDisclaimerArea(), gridBagConstraints5);
			this.infoTabPanel.add(this.getLicenseArea(), gridBagConstraints7);
		}
		return this.infoTabPanel;
	}

	/**
	 * This method initializes disclaimerArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getDisclaimerArea() {
		if (this.disclaimerArea == null) {
			this.disclaimerArea = new JTextArea();
			this.disclaimerArea
					.setText("Weder Musterland noch Beispiel Software GmbH können für Schäden im Zusammenhang mit der Nutzung, Veränderung und Weitergabe dieser Software oder Teilen davon haftbar gemacht werden. Mit der Nutzung dieser Software erklären Sie sich mit diesen Bestimmungen");
			// Disabled and not editable, the area shows fixed text that can be neither changed nor
			// focused. Being non-opaque lets the tab background show through, and word wrap breaks
			// lines only between words.
			this.disclaimerArea.setEnabled(false);
			this.disclaimerArea.setEditable(false);
			this.disclaimerArea.setLineWrap(true);
			this.disclaimerArea.setOpaque(false);
			this.disclaimerArea.setWrapStyleWord(true);
		}
		return this.disclaimerArea;
	}

	/**
	 * This method initializes licenseArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getLicenseArea() {
		if (this.licenseArea == null) {
			this.licenseArea = new JTextArea();
			// Configured with the same four settings as the disclaimer area, only in a different
			// order, which has no effect on the result.
			this.licenseArea.setEditable(false);
			this.licenseArea.setWrapStyleWord(true);
			this.licenseArea.setLineWrap(true);
			this.licenseArea
					.setText("Diese Software darf kopiert und beliebig oft installiert und genutzt werden. Die Source Codes sind Eigentum der Beispiel Software GmbH. Ohne schriftliche Erlaubnis der Beispiel Software GmbH darf diese Software nicht verändert und insbesondere nicht dekompiliert werden.");
			this.licenseArea.setOpaque(false);
			this.licenseArea.setEnabled(false);
		}
		return this.licenseArea;
	}

}
