/*
 * Builds a modal, non-resizable information dialog with two tabs: one with the application and
 * Java runtime versions, a disclaimer, a license text and a panel pairing two logos with two
 * address blocks, and one showing system properties. Each component is created on the first call
 * of its getter and cached in its field, so getters may be called in any order and return the same
 * instance every time. Both constructors call initLayout, which assembles the whole tree through
 * getContentPane11 and packs it; afterBinding later reads the application from the bound model to
 * fill in its version and sets the text colour of the two disabled text areas.
 */
package com.calbetra.steuertinp.dialogs;

import com.calbetra.model.IFApplication;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.SystemPropertiesPanel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * About box.
 */
public class About extends IFDialog {
  private static final long serialVersionUID14 = -6736272923553611852L;
  /** Main content pane. */
  private JPanel contentPane = null;
  
  /** Buttonpanel. */
  private IFDefaultButtonPanel buttonPanel = null;
  
  /** Company logo. */
  private JLabel logoLabel = null;
  
  /** Authority logo. */
  private JLabel authorityLogoLabel = null;
  
  /** Spacer label. */
  private JLabel spacerLabel1 = null;
  
  /** Copyright label. */
  private JLabel copyrightLabel = null;
  
  /** Company label. */
  private JLabel companyLabel = null;
  
  /** Department label. */
  private JLabel divisionLabel = null;
  
  /** Company address label 1. */
  private JLabel streetLabel = null;
  
  /** Authority address label. */
  private JLabel addressLabel = null;
  
  /** Company address label 2. */
  private JLabel cityLabel = null;
  
  /** Spacer label. */
  private JLabel spacerLabel2 = null;
  
  /** Phone label. */
  private JLabel phoneLabel = null;
  
  /** Website label. */
  private JLabel websiteLabel = null;
  
  /** Company web label. */
  private JLabel companyWebLabel = null;
  
  /** Copyright label 2. */
  private JLabel copyrightLabel2 = null;
  
  /** Spacer label 3. */
  private JLabel spacerLabel3 = null;
  
  /** Company address panel. */
  private JPanel companyPanel = null;
  
  /** Tax authority address panel. */
  private JPanel authorityPanel = null;
  
  /** Java Version label. */
  private JLabel javaVersionLabel = null;
  
  /** Application version label. */
  private JLabel appVersionLabel = null;
  
  /** Authority city label. */
  private JLabel authorityCityLabel = null;
  
  /** Copyright label 3. */
  private JLabel rightsLabel = null;
  
  /** Canton label. */
  private JLabel cantonLabel = null;
  
  /** tabs in about box. */
  private JTabbedPane tabbedPane = null;
  
  /** Info text panel. */
  private JPanel infoPanel = null;
  
  /** Logo and address panel. */
  private JPanel logoPanel = null;
  
  /** Disclaimer area. */
  private JTextArea disclaimerArea = null;
  
  /** License area. */
  private JTextArea licenseArea = null;
  
  /**
   * Builds the complete component tree at once, so the dialog is ready to show right after
   * construction.
   */
  public About() {
    super();
    initLayout();
  }

  /**
   * Same as the default constructor, with the given frame as owner.
   */
  public About(Frame frame) {
    super(frame);
    initLayout();
  }

  /**
   * The initial text is overwritten in afterBinding with the application's version; the label sits
   * at the top left of the info panel.
   */
  private JLabel getAppVersionLabel() {
    if (appVersionLabel == null) {
      appVersionLabel = new JLabel();
      appVersionLabel.setName("ApplicationVersion");
      appVersionLabel.setText("{VERSION}");
    }
    return appVersionLabel;
  }

  /**
   * The initial text is overwritten in initLayout with the java.version system property before the
   * dialog is packed; the label sits at the top right of the info panel.
   */
  private JLabel getJavaVersionLabel() {
    if (javaVersionLabel == null) {
      javaVersionLabel = new JLabel();
      javaVersionLabel.setName("JavaVersion");
      javaVersionLabel.setText("JRE");
    }
    return javaVersionLabel;
  }

  /**
   * This method initializes contentPane.
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getContentPane11() {
    // Two-row grid: the tabbed pane in row 0 takes all extra space (weights 1.0, fill BOTH), while
    // the button panel below it fills only horizontally. gridy 6 just places it after row 0,
    // because empty GridBagLayout rows take no space.
    if (contentPane == null) {
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.fill = GridBagConstraints.BOTH;
      gridBagConstraints11.gridy = 0;
      gridBagConstraints11.weightx = 1.0;
      gridBagConstraints11.weighty = 1.0;
      gridBagConstraints11.insets = new Insets(12, 12, 12, 12);
      gridBagConstraints11.gridx = 0;
      contentPane = new JPanel();
      contentPane.setName("JIntelligentDialogContentPane");
      contentPane.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.gridwidth = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(4, 12, 12, 12);
      contentPane.add(getButtonPanel(), gridBagConstraints);
      contentPane.add(getTabbedPane(), gridBagConstraints11);
    }
    return contentPane;
  }

  /**
   * A single blank keeps the label one text line high, so it serves as vertical space in the
   * authority panel at row 5.
   */
  private JLabel getSpacerLabel1() {
    if (spacerLabel1 == null) {
      spacerLabel1 = new JLabel();
      spacerLabel1.setName("JLabel");
      spacerLabel1.setText(" ");
    }
    return spacerLabel1;
  }

  /**
   * This method initializes logoLabel.
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getLogoLabel() {
    // The leading slash makes getResource look the image up from the class path root, not relative
    // to this class's package. The label shows only the icon and sits at the top right of the logo
    // panel, above the company address block.
    if (logoLabel == null) {
      logoLabel = new JLabel();
      logoLabel.setName("JLabel1");
      logoLabel.setIcon(new ImageIcon(getClass().getResource(
          "/images/if_logo.gif")));
      logoLabel.setText("");
    }
    return logoLabel;
  }

  /**
   * This method initializes authorityLogoLabel.
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getAuthorityLogoLabel() {
    // Loaded from the class path root like the other logo; it sits at the top left of the logo
    // panel, above the authority address block.
    if (authorityLogoLabel == null) {
      authorityLogoLabel = new JLabel();
      authorityLogoLabel.setName("JLabel2");
      authorityLogoLabel.setIcon(new ImageIcon(getClass().getResource(
          "/images/ti_logo120x60.gif")));
      authorityLogoLabel.setText("");
    }
    return authorityLogoLabel;
  }

  /**
   * This method initializes copyrightLabel.
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getCopyrightLabel() {
    // Row 0 of the company panel.
    if (copyrightLabel == null) {
      copyrightLabel = new JLabel();
      copyrightLabel.setName("JLabel3");
      copyrightLabel.setText("\u00a9 Copyright 2012 by");
    }
    return copyrightLabel;
  }

  /**
   * This method initializes companyLabel.
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getCompanyLabel() {
    // Row 2 of the company panel; row 1 is left empty and takes no height.
    if (companyLabel == null) {
      companyLabel = new JLabel();
      companyLabel.setName("JLabel31");
      companyLabel.setText("Example Software AG");
    }
    return companyLabel;
  }

  /**
   * This method initializes divisionLabel.
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getDivisionLabel() {
    if (divisionLabel == null) {
      divisionLabel = new JLabel();
      divisionLabel.setName("JLabel311");
      divisionLabel.setText("Amministrazione Esempio");
    }
    return divisionLabel;
  }

  /**
   * This method initializes streetLabel.
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getStreetLabel() {
    // Row 3 of the company panel.
    if (streetLabel == null) {
      streetLabel = new JLabel();
      streetLabel.setName("JLabel32");
      streetLabel.setText("Musterstrasse 1");
    }
    return streetLabel;
  }

  /**
   * Row 3 of the authority panel, below the canton label.
   */
  private JLabel getAddressLabel() {
    if (addressLabel == null) {
      addressLabel = new JLabel();
      addressLabel.setName("JLabel321");
      addressLabel.setText("Via Esempio 1");
    }
    return addressLabel;
  }

  /**
   * This method initializes cityLabel.
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getCityLabel() {
    // Row 4 of the company panel.
    if (cityLabel == null) {
      cityLabel = new JLabel();
      cityLabel.setName("JLabel33");
      cityLabel.setText("CH-0000 Musterstadt");
    }
    return cityLabel;
  }

  /**
   * This method initializes spacerLabel2.
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getSpacerLabel2() {
    if (spacerLabel2 == null) {
      spacerLabel2 = new JLabel();
      spacerLabel2.setName("JLabel331");
      spacerLabel2.setText(" ");
    }
    return spacerLabel2;
  }

  /**
   * This method initializes phoneLabel.
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getPhoneLabel() {
    // Row 5 of the company panel.
    if (phoneLabel == null) {
      phoneLabel = new JLabel();
      phoneLabel.setName("JLabel34");
      phoneLabel.setText("Tel.: ++41 (0)00 000 00 00");
    }
    return phoneLabel;
  }

  /**
   * This method initializes websiteLabel.
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getWebsiteLabel() {
    // Row 6 of the authority panel.
    if (websiteLabel == null) {
      websiteLabel = new JLabel();
      websiteLabel.setName("JLabel341");
      websiteLabel.setText("www.authority.example");
    }
    return websiteLabel;
  }

  /**
   * This method initializes companyWebLabel.
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getCompanyWebLabel() {
    // Row 7, the last of the company panel; row 6 is left empty.
    if (companyWebLabel == null) {
      companyWebLabel = new JLabel();
      companyWebLabel.setName("JLabel36");
      companyWebLabel.setText("www.vendor.example");
    }
    return companyWebLabel;
  }

  /**
   * This method initializes copyrightLabel2.
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getCopyrightLabel2() {
    // Row 0 of the authority panel.
    if (copyrightLabel2 == null) {
      copyrightLabel2 = new JLabel();
      copyrightLabel2.setName("JLabel37");
      copyrightLabel2.setText("\u00a9 Copyright 2012 della");
    }
    return copyrightLabel2;
  }

  private JLabel getSpacerLabel3() {
    if (spacerLabel3 == null) {
      spacerLabel3 = new JLabel();
      spacerLabel3.setName("JLabel4");
      spacerLabel3.setText(" ");
    }
    return spacerLabel3;
  }

  /**
   * This method initializes cantonLabel.
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getCantonLabel() {
    // Row 2 of the authority panel, although getAuthorityPanel adds it last.
    if (cantonLabel == null) {
      cantonLabel = new JLabel();
      cantonLabel.setName("JLabel5");
      cantonLabel.setText("del Cantone Esempio");
    }
    return cantonLabel;
  }

  /**
   * This method initializes authorityCityLabel.
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getAuthorityCityLabel() {
    // Row 4 of the authority panel.
    if (authorityCityLabel == null) {
      authorityCityLabel = new JLabel();
      authorityCityLabel.setName("JLabel6");
      authorityCityLabel.setText("CH-0000 Esempio");
    }
    return authorityCityLabel;
  }

  /**
   * This method initializes rightsLabel.
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getRightsLabel() {
    // Row 5 of the authority panel.
    if (rightsLabel == null) {
      rightsLabel = new JLabel();
      rightsLabel.setName("JLabel7");
      rightsLabel.setText("- tutti i diritti riservati -");
    }
    return rightsLabel;
  }

  /**
   * This method initializes companyPanel.
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getCompanyPanel() {
    // companyPanel is assigned before the add calls, so this.getCompanyPanel() returns the new
    // panel instead of recursing; moving the assignment below them would loop forever. All labels
    // share column 0 and are stacked by gridy from row 0 to row 7, each centred in its cell by the
    // default constraints.
    if (companyPanel == null) {
      companyPanel = new JPanel();
      companyPanel.setName("JPanel1");
      companyPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      this.getCompanyPanel().add(getCopyrightLabel(), gridBagConstraints);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 2;
      this.getCompanyPanel().add(getCompanyLabel(), gridBagConstraints2);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 3;
      this.getCompanyPanel().add(getStreetLabel(), gridBagConstraints3);
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 4;
      this.getCompanyPanel().add(getCityLabel(), gridBagConstraints4);
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 5;
      this.getCompanyPanel().add(getPhoneLabel(), gridBagConstraints5);
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 0;
      gridBagConstraints8.gridy = 7;
      this.getCompanyPanel().add(getCompanyWebLabel(), gridBagConstraints8);
    }
    return companyPanel;
  }

  /**
   * As in getCompanyPanel, the field must be set before the add calls. Vertical order follows
   * gridy, not the order of the add calls: the canton label is added last yet appears in row 2,
   * between the division and address labels.
   */
  private JPanel getAuthorityPanel() {
    if (authorityPanel == null) {
      authorityPanel = new JPanel();
      authorityPanel.setName("JPanel11");
      authorityPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 0;
      this.getAuthorityPanel().add(getCopyrightLabel2(), gridBagConstraints5);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 1;
      this.getAuthorityPanel().add(getDivisionLabel(), gridBagConstraints3);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 3;
      this.getAuthorityPanel().add(getAddressLabel(), gridBagConstraints2);
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 0;
      gridBagConstraints9.gridy = 4;
      this.getAuthorityPanel().add(getSpacerLabel2(), gridBagConstraints9);
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 0;
      gridBagConstraints10.gridy = 6;
      this.getAuthorityPanel().add(getWebsiteLabel(), gridBagConstraints10);
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 5;
      this.getAuthorityPanel().add(getSpacerLabel1(), gridBagConstraints7);
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 6;
      this.getAuthorityPanel().add(getSpacerLabel3(), gridBagConstraints11);
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 0;
      gridBagConstraints12.gridy = 4;
      this.getAuthorityPanel().add(getAuthorityCityLabel(), gridBagConstraints12);
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 0;
      gridBagConstraints13.gridy = 5;
      this.getAuthorityPanel().add(getRightsLabel(), gridBagConstraints13);
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 0;
      gridBagConstraints14.gridy = 2;
      this.getAuthorityPanel().add(getCantonLabel(), gridBagConstraints14);
    }
    return authorityPanel;
  }

  /**
   * This method initializes buttonPanel.
   * 
   * @return com.calbetra.swing.IFDefaultButtonPanel
   */
  private IFDefaultButtonPanel getButtonPanel() {
    // Built once; getContentPane11 places it below the tabbed pane.
    if (buttonPanel == null) {
      buttonPanel = new IFDefaultButtonPanel();
      buttonPanel.setName("SchliessenButton");
    }
    return buttonPanel;
  }

  /**
   * Initializes the properties and the layout of this dialog.
   */
  private void initLayout() {
    // Order matters: the content pane and the Java version text are set before pack, so the
    // label's final text counts in the computed size. pack sizes the dialog to the preferred size
    // of its layout, so the final size comes from the components rather than from setSize.
    // Positioning near the owner frame comes last, once the size is known.
    this.setName("About");
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    this.setTitle("Informazione");
    this.setSize(602, 508);
    this.setModal(true);
    this.setResizable(false);
    this.setContentPane(getContentPane11());
    getJavaVersionLabel().setText("Java Runtime Version " + System.getProperty("java.version"));
    this.pack();
    this.pack();
    positionNear(getOwnerFrame());
  }
  
  /**
   * Shows the application version and sets the text color of the
   * disabled text areas.
   */
  @Override
  public void afterBinding() {
    // getModel() must return a bound model here, since its application is dereferenced at once.
    // The text areas are disabled, and Swing draws a disabled text component's text in its
    // disabledTextColor, so setting it to black keeps the disclaimer and license readable.
    IFApplication app = getModel().getApplication();
    getAppVersionLabel().setText(app.getApplicationVersion());
    getDisclaimerArea().setDisabledTextColor(Color.black);
    getLicenseArea().setDisabledTextColor(Color.black);
  }

  /**
   * This method initializes tabbedPane.
   * 
   * @return javax.swing.JTabbedPane
   */
  private JTabbedPane getTabbedPane() {
    // The system properties tab gets its own SystemPropertiesPanel, created together with the
    // tabbed pane and never rebuilt.
    if (tabbedPane == null) {
      tabbedPane = new JTabbedPane();
      tabbedPane.addTab("Informazione eTax.ti", null, getInfoPanel(), null);
      tabbedPane.addTab("Propriet\u00e0 di sistema", null, new SystemPropertiesPanel(), null);
    }
    return tabbedPane;
  }

  /**
   * This method initializes infoPanel.
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getInfoPanel() {
    // Two-column grid: row 0 holds the application version at the left (WEST) and the Java version
    // at the right (EAST); rows 1 and 2 hold disclaimer and license across both columns; row 4
    // holds the logo panel. The logo panel is added before the license area but appears below it,
    // because placement follows gridy. Disclaimer, license and logo panel all have weighty 1.0 and
    // share extra height.
    if (infoPanel == null) {
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagConstraints1.gridy = 2;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.gridwidth = 2;
      gridBagConstraints1.insets = new Insets(0, 8, 8, 8);
      gridBagConstraints1.gridx = 0;
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.fill = GridBagConstraints.BOTH;
      gridBagConstraints13.gridy = 1;
      gridBagConstraints13.weighty = 1.0;
      gridBagConstraints13.gridwidth = 2;
      gridBagConstraints13.insets = new Insets(0, 8, 8, 8);
      gridBagConstraints13.gridx = 0;
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 0;
      gridBagConstraints12.gridwidth = 2;
      gridBagConstraints12.fill = GridBagConstraints.BOTH;
      gridBagConstraints12.weightx = 1.0;
      gridBagConstraints12.weighty = 1.0;
      gridBagConstraints12.insets = new Insets(8, 8, 8, 8);
      gridBagConstraints12.gridy = 4;
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.anchor = GridBagConstraints.EAST;
      gridBagConstraints4.gridx = 1;
      gridBagConstraints4.gridy = 0;
      gridBagConstraints4.insets = new Insets(8, 12, 4, 12);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.insets = new Insets(8, 8, 8, 8);
      infoPanel = new JPanel();
      infoPanel.setLayout(new GridBagLayout());
      infoPanel.add(getAppVersionLabel(), gridBagConstraints3);
      infoPanel.add(getJavaVersionLabel(), gridBagConstraints4);
      infoPanel.add(getDisclaimerArea(), gridBagConstraints13);
      infoPanel.add(getLogoPanel(), gridBagConstraints12);
      infoPanel.add(getLicenseArea(), gridBagConstraints1);
    }
    return infoPanel;
  }

  /**
   * This method initializes logoPanel.
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getLogoPanel() {
    // A 2x2 grid: logos in row 0 and address blocks in row 1, authority items in column 0 and
    // company items in column 1, so each logo sits directly above its own address block.
    if (logoPanel == null) {
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.insets = new Insets(4, 4, 4, 4);
      gridBagConstraints7.gridy = 0;
      gridBagConstraints7.gridx = 1;
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.insets = new Insets(4, 12, 4, 4);
      gridBagConstraints6.gridy = 0;
      gridBagConstraints6.gridx = 0;
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.fill = GridBagConstraints.BOTH;
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 1;
      gridBagConstraints5.insets = new Insets(4, 12, 4, 4);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridx = 1;
      gridBagConstraints.insets = new Insets(4, 4, 4, 4);
      logoPanel = new JPanel();
      logoPanel.setLayout(new GridBagLayout());
      logoPanel.add(getCompanyPanel(), gridBagConstraints);
      logoPanel.add(getAuthorityPanel(), gridBagConstraints5);
      logoPanel.add(getAuthorityLogoLabel(), gridBagConstraints6);
      logoPanel.add(getLogoLabel(), gridBagConstraints7);
    }
    return logoPanel;
  }

  /**
   * This method initializes disclaimerArea.
   * 
   * @return javax.swing.JTextArea
   */
  private JTextArea getDisclaimerArea() {
    // Disabled as well as non-editable, so the text takes neither focus nor selection; non-opaque
    // so the panel background shows through; lines wrap at word boundaries. afterBinding sets the
    // colour its disabled text is drawn in.
    if (disclaimerArea == null) {
      disclaimerArea = new JTextArea();
      disclaimerArea.setText("L'Amministrazione Esempio e la Example Software SA non assumono alcuna responsabilit\u00e0 per eventuali danni che dovessero risultare dall'utilizzazione o dalla consegna a terzi di questo programma o di parti dello stesso.");
      disclaimerArea.setEditable(false);
      disclaimerArea.setEnabled(false);
      disclaimerArea.setLineWrap(true);
      disclaimerArea.setOpaque(false);
      disclaimerArea.setWrapStyleWord(true);
    }
    return disclaimerArea;
  }

  /**
   * This method initializes licenseArea.
   * 
   * @return javax.swing.JTextArea
   */
  private JTextArea getLicenseArea() {
    // Set up like the disclaimer area: read-only, disabled, transparent and word-wrapped, with its
    // text set last.
    if (licenseArea == null) {
      licenseArea = new JTextArea();
      licenseArea.setOpaque(false);
      licenseArea.setWrapStyleWord(true);
      licenseArea.setEditable(false);
      licenseArea.setEnabled(false);
      licenseArea.setLineWrap(true);
      licenseArea.setText("Questo programma pu\u00f2 essere copiato, installato e utilizzato a piacimento. I  codici " +
      		"sorgente appartengono a Example Software SA. Senza permesso scritto \u00e8 vietato modificare e decompilare il programma.");
    }
    return licenseArea;
  }

}
