package com.calbetra.forms.imports;

import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.forms.dialogs.NavigationPane;
import com.calbetra.forms.model.ConfigKeys;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.FormsResourceKeys;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.model.BaseApplication;
import com.calbetra.resource.FormsMessages;
import com.calbetra.storage.IFileStorage;
import com.calbetra.storage.IStorageItemChooser;
import com.calbetra.storage.Storage;
import com.calbetra.storage.StorageItem;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.util.PlatformUtils;
import com.calbetra.wizard.Wizard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * ImportDialog is the dialog used to select input from a list to
 * be imported into a forms document.  The current implementation
 * displays a list of files that can be imported, and starts an
 * import operation.
 * 
 * ImportDialog is independent of the details of the import
 * operation - it delegates these to the activated DataImporter.
 * 
 */

public class ImportDialog extends ColorWizardDialog implements ImportConstants,
FormsResourceKeys, ConfigKeys, PreferenceKeys, InputValueListener{
  
  /**
   * Default constructor.
   */
  public ImportDialog() {
    super();
    setUpDialog();
  }

  /**
   * Constructor with the parent frame.
   * @param ownerFrame the frame to be the parent of the created dialog.
   */
  
  public ImportDialog(Frame ownerFrame) {
    super(ownerFrame);
    setUpDialog();
  }
  
  protected DataImporter importer = null;
  private boolean importChosen = false;
  private Vector categoryPanels = new Vector();
  private Vector categoryBoxes = new Vector();
  
  /**
   * actionPerformed distinguishes between the category CheckBoxes
   * (neither the "Import documents?" nor buttons of the dialog action)
   * and the other components and lets the parent take care of those.
   *
   * @param e ActionEvent
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    // Category boxes are added in the same order as the importer's items, so the box index is also
    // the item index. This holds only while getItems() enumerates in the same order each call.
    int idx = categoryBoxes.indexOf(e.getSource());
    if (idx >= 0) {
      Enumeration en = getImporter().getItems();
      if (en.hasMoreElements()) {
        Category cat = null;
        // Walks idx+1 items forward so cat ends on the item at position idx. For idx 2, the loop
        // reads items 0, 1 and 2 and keeps item 2.
        for (int i=0; i<=idx; i++) {
          cat = (Category) en.nextElement();
        }
        cat.setActive( ((IFCheckBox)categoryBoxes.elementAt(idx)).isSelected() );
      }
    } else {
      // Any other source, such as the search or reset buttons, goes to the parent dialog.
      super.actionPerformed(e);
    }
  }
  
  
  /**
   * addCheckBoxRow creates the content of the Panel that allows
   * adding category menus (checkbox and info button).
   *
   * @param category a Category
   * @param row the row index where the ChoicePanel should be added
   */
  public void addCheckBoxRow(Category category, int row)
  {
    JPanel sessionPanel = new JPanel(new GridBagLayout());
    
    final GridBagConstraints cg = new GridBagConstraints();
    cg.gridx = 0;
    cg.gridy = 0;
    cg.weightx = 1.0;
    cg.anchor = GridBagConstraints.WEST;
    cg.insets = new Insets(0, 0, 0, 0);

    
    IFCheckBox sessionCheckBox = null;
    // The box can only be toggled when the category is both selectable and available. Disabled
    // boxes get no listener, so they never change a category's active flag.
    boolean activatable = category.isChoice()&&category.isAvailable();
    // A category that cannot be selected is always shown checked, whether or not it is available.
    // A selectable one is checked only when it is both active and available.
    boolean active = (category.isActive()&&category.isAvailable() || !category.isChoice());
    sessionCheckBox = new IFCheckBox();
    sessionCheckBox.setText(category.getTitle());
    sessionCheckBox.setEnabled(activatable);
    sessionCheckBox.putClientProperty("activatable", Boolean.valueOf(activatable));
    sessionCheckBox.setSelected(active);
    if (activatable) sessionCheckBox.addActionListener(this);
    if (!category.isAvailable() && category.getDisabledTooltip() != null) {
      sessionCheckBox.setToolTipText(category.getDisabledTooltip());
    }
    // The box must be added to categoryBoxes at the same time as its row is built. Both
    // actionPerformed and isInputValid rely on categoryBoxes lining up with the importer's items.
    categoryBoxes.addElement(sessionCheckBox);
    sessionPanel.add(sessionCheckBox, cg);
    
    if (category.getInfoText()
    != null) {
      IFInfoButton sessionInfoButton = new IFInfoButton();
      sessionInfoButton.setInfo( com.calbetra.util.StringUtils.formatTemplate(category.getInfoText(), (String[]) null) );
      cg.gridx = 1;
      cg.anchor = GridBagConstraints.EAST;
      // Negative insets pull the info button one pixel past the edge of its cell on every side.
      cg.insets = new Insets(-1, -1, -1, -1);
      sessionPanel.add(sessionInfoButton, cg);
    }
    
    final GridBagConstraints cg1 = new GridBagConstraints();
    cg1.gridx = 0;
    // Rows start at 1 because row 0 of the choose panel holds the console area.
    cg1.gridy = row;
    cg1.weightx = 1.0;
    cg1.fill = GridBagConstraints.HORIZONTAL;
    cg1.anchor = GridBagConstraints.WEST;
    cg1.insets = new Insets(0, 4, 2, 4);
    getChoosePanel().add(sessionPanel, cg1);
    // Panels are tracked here so that setWidgetsEnabled and clearCategories can reach them later.
    categoryPanels.addElement(sessionPanel);
  }

  /**
   * addLabelRow creates the content of the Panel that allows
   * adding categories as labels: a label, greyed if unavailable,
   * and an info button.
   *
   * @param category a Category
   * @param row the row index where the ChoicePanel should be added
   */
  public void addLabelRow(Category category, int row)
  {
    JPanel sessionPanel = new JPanel(new GridBagLayout());
    
    final GridBagConstraints cg = new GridBagConstraints();
    cg.gridx = 0;
    cg.gridy = 0;
    cg.weightx = 1.0;
    cg.anchor = GridBagConstraints.WEST;
    cg.insets = new Insets(0, 0, 0, 0);

    
    JComponent sessionCheckBox = null;
    // This branch always runs, so sessionCheckBox is never null when setEnabled is called below.
    if (true) {
      sessionCheckBox = new JLabel("- "+category.getTitle());
    }
    // A label for an unavailable category is shown greyed, but it still appears in the list.
    sessionCheckBox.setEnabled( category.isAvailable() );
    if (category.getDisabledTooltip() != null && !category.isAvailable()) {
      sessionCheckBox.setToolTipText(category.getDisabledTooltip());
    }
    sessionPanel.add(sessionCheckBox, cg);
    
    if (category.getInfoText()
    != null) {
      IFInfoButton sessionInfoButton = new IFInfoButton();
      sessionInfoButton.setInfo( com.calbetra.util.StringUtils.formatTemplate(category.getInfoText(), (String[]) null) );
      cg.gridx = 1;
      cg.anchor = GridBagConstraints.EAST;
      cg.insets = new Insets(-1, -1, -1, -1);
      sessionPanel.add(sessionInfoButton, cg);
    }    
    final GridBagConstraints cg1 = new GridBagConstraints();
    cg1.gridx = 0;
    cg1.gridy = row;
    cg1.weightx = 1.0;
    cg1.fill = GridBagConstraints.HORIZONTAL;
    cg1.anchor = GridBagConstraints.WEST;
    cg1.insets = new Insets(0, 4, 2, 4);
    getChoosePanel().add(sessionPanel, cg1);
    categoryPanels.addElement(sessionPanel);
  }
 
  /**
   * Sets all Widgets to enabled (true) or disabled (false).
   * 
   * @param enabled boolean
   */
  public void setWidgetsEnabled(boolean enabled) {
    // One colour is applied to titles, borders and read-only text, so the whole dialog looks
    // enabled or disabled together.
    SystemColor col = (enabled?SystemColor.textText:SystemColor.textInactiveText);
    getVersionsTitle().setForeground(col);
    getVersionsArea().setDisabledTextColor(col);
    ((IFTitledBorder)getVersionsPanel().getBorder()).setTitleColor(col);
    getVersionsPanel().repaint();
    getFileField().setEnabled(enabled); 
    getSearchButton().setEnabled(enabled);
    // Reset is enabled only when a file has been chosen, even when the other widgets are enabled.
    getResetButton().setEnabled(enabled&&getFileField().getValue()!=null);
    ((IFTitledBorder)getFilePanel().getBorder()).setTitleColor(col);
    getFilePanel().repaint();
    getConsoleArea().setDisabledTextColor(col);
    ((IFTitledBorder)getChoosePanel().getBorder()).setTitleColor(col);
    for (int i=0; i<categoryPanels.size(); i++) {
      Component[] comps = ((JPanel)categoryPanels.elementAt(i)).getComponents();
      for (int j=0; j<comps.length; j++) {
        // Every component in each category row is enabled or disabled here, the info buttons
        // included. Boxes that addCheckBoxRow made inactive stay disabled even when enabled is
        // true.
        boolean locked = (comps[j] instanceof JComponent) && Boolean.FALSE.equals(((JComponent)comps[j]).getClientProperty("activatable"));
        comps[j].setEnabled(enabled && !locked);
      }
    }
    getChoosePanel().repaint();
  }
  
  // <<BEGIN designer-components>>
  private JPanel choosePanel = null;
  private IFTextArea consoleArea = null;
  
  /**
   * This method initializes choosePanel	
   * 	
   * @return javax.swing.JPanel	
   */    
  private JPanel getChoosePanel() {
    if (choosePanel == null) {
      IFTitledBorder jTitledBorder21 = new IFTitledBorder();
      jTitledBorder21.setTitle(FormsMessages.getString("import.categories.title"));
      choosePanel = new JPanel();
      choosePanel.setName("ChoosePanel");
      choosePanel.setBorder(jTitledBorder21);
      choosePanel.setLayout(new GridBagLayout());
      // The console area occupies row 0. Category rows are placed from row 1 downward.
      choosePanel.add(getConsoleArea(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 4, 4, 4), 0, 0));
    }
    return choosePanel;
  }

  /**
   * This method initializes consoleArea	
   * 	
   * @return com.calbetra.swing.IFTextArea	
   */    
  private IFTextArea getConsoleArea() {
    if (consoleArea == null) {
      consoleArea = new IFTextArea();
      consoleArea.setName("Console");
      consoleArea.setLineWrap(true);
      consoleArea.setWrapStyleWord(true);
      consoleArea.setText(FormsMessages.getString("import.categories.nofile.text"));
      consoleArea.setColumns(35);
      // Disabled text normally paints grey, so the text colour is set explicitly to keep this
      // read-only, disabled area readable.
      consoleArea.setDisabledTextColor(SystemColor.textText);
      consoleArea.setEditable(false);
      // The area is disabled so it never takes focus or input. It serves only as a message
      // display.
      consoleArea.setEnabled(false);
    }
    return consoleArea;
  }

  private IFTextField fileField = null;  
  private JPanel filePanel = null;  
    
  /**
   * This method initializes fileField	
   * 	
   * @return  com.calbetra.swing.IFTextField	
   */
  private IFTextField getFileField() {
    if (fileField == null) {
      fileField = new IFTextField();
      fileField.setName("FileField");
      // The field is read-only. It is filled only through chooseFile and cleared only through
      // reset.
      fileField.setEditable(false);
      fileField.setColumns(48);
    }
    return fileField;
  }
  
  /**
   * This method initializes filePanel	
   * 	
   * @return javax.swing.JPanel	
   */    
  private JPanel getFilePanel() {
    if (filePanel == null) {
      IFTitledBorder jTitledBorder3 = new IFTitledBorder();
      jTitledBorder3.setTitle(FormsMessages.getString("import.filetoimport.title"));
      filePanel = new JPanel();
      filePanel.setName("FilePanel");
      filePanel.setBorder(jTitledBorder3);
      filePanel.setLayout(new GridBagLayout());
      filePanel.add(getFileField(), new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 2, 4), 0, 0));
      filePanel.add(getSearchButton(), new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 0), 0, 0));
      filePanel.add(getResetButton(), new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
    }
    return filePanel;
  }
  
  private JPanel contentPane = null;
  private IFButton searchButton = null;
  private IFTextArea versionsArea = null;
  public DataImporter pendingImport = null;
  private NavigationPane navigationPane = null;
  private JButton resetButton = null;
  
  
  /**
   * This method initializes contentPane	
   * 	
   * @return javax.swing.JPanel	
   */    
  private JPanel buildContentPane() {
    if (contentPane == null) {
      contentPane = new JPanel();
      contentPane.setName("IFDialogContentPane");
      contentPane.setLayout(new GridBagLayout());
      contentPane.add(getHeaderPanel(), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 12, 0, 12), 0, 0));
      contentPane.add(getVersionsPanel(), new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 12, 4, 12), 0, 0));
      contentPane.add(getFilePanel(), new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 12, 0, 12), 0, 0));
      // This call re-enters buildContentPane, but contentPane has already been assigned above, so
      // it simply returns the same panel instead of building it again.
      buildContentPane().add(getChoosePanel(), new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 12, 0, 12), 0, 0));
      buildContentPane().add(getNavigationPane(), new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(12, 12, 12, 12), 0, 0));
    }
    return contentPane;
  }
  
  protected DataImporter getImporter() {
    return importer;
  }
  
  /**
   * This method initializes navigationPane	
   * 	
   * @return com.calbetra.forms.dialogs.NavigationPane	
   */    
  private NavigationPane getNavigationPane() {
    if (navigationPane == null) {
      navigationPane = new NavigationPane();
      navigationPane.setName("NavigationPane");
      navigationPane.setBackEnabled(false);
    }
    return navigationPane;
  }

  /**
   * This method initializes resetButton	
   * 	
   * @return javax.swing.JButton	
   */    
  private JButton getResetButton() {
    if (resetButton == null) {
      resetButton = new JButton();
      resetButton.setName("ResetButton");
      resetButton.setText(FormsMessages.getString("import.reset.label"));
      // Reset starts out disabled because no file has been chosen yet.
      resetButton.setEnabled(false);
      resetButton.setActionCommand("RESET");
    }
    return resetButton;
  }
  
  private IFButton getSearchButton() {
    if (searchButton == null) {
      searchButton = new IFButton();
      searchButton.setName("SearchButton");
      searchButton.setText(FormsMessages.getString("import.choose.label"));
      searchButton.setActionCommand("SEARCH");
    }
    return searchButton;
  }
  
  /**
   * This method initializes versionsArea	
   * 	
   * @return com.calbetra.swing.IFTextArea	
   */    
  private IFTextArea getVersionsArea() {
    if (versionsArea == null) {
      versionsArea = new IFTextArea();
      versionsArea.setName("VersionsArea");
      versionsArea.setLineWrap(true);
      versionsArea.setWrapStyleWord(true);
      versionsArea.setText("- not found");
      versionsArea.setColumns(35);
      versionsArea.setDisabledTextColor(Color.black);
      versionsArea.setEditable(false);
      versionsArea.setEnabled(false);
    }
    return versionsArea;
  }
  
  private JPanel versionsPanel = null;
  
  /**
   * This method initializes versionsPanel	
   * 	
   * @return javax.swing.JPanel	
   */    
  private JPanel getVersionsPanel() {
    if (versionsPanel == null) {
      IFTitledBorder jTitledBorder1 = new IFTitledBorder();
      jTitledBorder1.setTitle(FormsMessages.getString("import.importablefiles.title"));
      versionsPanel = new JPanel();
      versionsPanel.setName("VersionsPanel");
      versionsPanel.setBorder(jTitledBorder1);
      versionsPanel.setLayout(new GridBagLayout());
      versionsPanel.add(getVersionsArea(), new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 4, 4), 0, 0));
      versionsPanel.add(getVersionsTitle(), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 2, 4), 0, 0));
    }
    return versionsPanel;
  }
  
  private JLabel versionsTitle = null;  
  
  /**
   * This method initializes versionsTitle	
   * 	
   * @return javax.swing.JLabel	
   */    
  private JLabel getVersionsTitle() {
    if (versionsTitle == null) {
      versionsTitle = new JLabel();
      versionsTitle.setName("VersionsTitle");
      versionsTitle.setText(FormsMessages.getString("import.importablefiles.text"));
    }
    return versionsTitle;
  }
  
  protected JPanel headerPanel = null;
  private IFCheckBox wantsImportBox = null;  
  
  /**
   * This method initializes headerPanel	
   * 	
   * @return javax.swing.JPanel	
   */    
  protected JPanel getHeaderPanel() {
    if (headerPanel == null) {
      headerPanel = new JPanel();
      headerPanel.setName("JPanel1");
      headerPanel.setLayout(new GridBagLayout());
      headerPanel.add(getWantsImportBox(), new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
    }
    return headerPanel;
  }
  
  /**
   * This method initializes wantsImportBox	
   * 	
   * @return com.calbetra.swing.IFCheckBox	
   */    
  protected IFCheckBox getWantsImportBox() {
    if (wantsImportBox == null) {
      wantsImportBox = new IFCheckBox();
      wantsImportBox.setName("WantsImport");
      wantsImportBox.setText(FormsMessages.getString("newdialog.importlabel"));
    }
    return wantsImportBox;
  }
  
  private void setUpDialog() {
    setWantsShadowModel(false);
    setName("Preferences");
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setTitle(FormsMessages.getString("importdialog.title"));
    setSize(735, 712);
    setModal(true);
    setResizable(false);
    setContentPane(buildContentPane());
    getSearchButton().addActionListener(this);
    // The search and reset buttons are kept from being default buttons, so pressing Enter does not
    // trigger them.
    getSearchButton().setDefaultCapable(false);
    getResetButton().addActionListener(this);
    getResetButton().setDefaultCapable(false);
    getWantsImportBox().setFont(PlatformUtils.getDefaultFont());
    getWantsImportBox().addInputValueListener(this);
    // The dialog opens with every import widget disabled until the import box is checked.
    setWidgetsEnabled(false);
    pack();
    pack();  
    pack();
    // Positioning uses the packed size, so it has to come after pack().
    positionNear(getOwnerFrame());
  }
  
  // <<END designer-components>>
  
  /**
   * Tests whether all input is valid and returns that.
   * 
   * @return boolean
   */
  
  /*  
   * Logic: 
   * - If the import is to be performed, a file must be chosen, something
   * must be importable and at least one category must be selected.
   * - If the import is not to be performed and NoImport=yes,
   * then a confirmation dialog pops up.
   */
  
  @Override
  public boolean isInputValid() {
    FormsDocument doc = (FormsDocument) getActiveModel();
    // importChosen is set here and cleared on every failed check. prepareCommit reads it later to
    // decide whether to run the import.
    importChosen = getWantsImportBox().isSelected();
    if (importChosen) {
      // User wants to import: test if all required inputs are provided.
      if (getImporter() != null) {
        // An importer is present; a file must also have been chosen.
        if (getFileField().getValue() == null) {
          // No file chosen: tell the user.
          importChosen = false;
          // Per-document-type strings take priority. The bundle text is used when they are missing
          // or blank.
          String title = FormsDocumentRegistry.getInstance().getDocumentString(doc.getDocType(), "import.nofile.title");
          String message = FormsDocumentRegistry.getInstance().getDocumentString(doc.getDocType(), "import.nofile.message");
          if (title == null || title.trim().length() == 0) {
            title = FormsMessages.getBundle().getString("import.nofile.title");
          }
          if (message == null || message.trim().length() == 0) {
            message = FormsMessages.getBundle().getString("import.nofile.message");
          }
          int alertResult = com.calbetra.util.Alert.showIndexedDialog(this,
              title, message, 1);
          // A result of 0 lets the dialog proceed with importChosen already false, so no import
          // runs. Any other result keeps the dialog open.
          if (alertResult == 0) {
            return true;
          }
          return false;
        }
        
        // hasCurrentEntry() being false means the chosen source has nothing to import.
        if (! getImporter().hasCurrentEntry()) {
          importChosen = false;
          // Nothing could be imported: tell the user.
          int alertResult = com.calbetra.util.Alert.showOkCancelFromBundle
            (FormsMessages.getBundle(), this, "import.impossible", null);
          if (alertResult == 0) {
            return true;
          }
          return false;
        }
        
        if (categoryBoxes.size() > 0) {
          int result = 1;
          Enumeration en = categoryBoxes.elements();
          // The loop stops at the first selected box. result stays 1 only when no box is selected.
          while (result==1 && en.hasMoreElements()) {
            result = (((IFCheckBox)en.nextElement()).isSelected()?0:1);
          }
          if (result==1) {
            importChosen = false;
            // No category selected: tell the user.
            int alertResult = com.calbetra.util.Alert.showOkCancelFromBundle
              (FormsMessages.getBundle(), this, "import.nocategory", null);
            if (alertResult == 0) {
              return true;
            }
            return false;
          }
          // When there are no category boxes, for example when only label rows or none are shown,
          // the category check is skipped and validation falls through to return true.
          return true;
        } 
      } else {
        // Without an importer, the import is silently turned off and the dialog still validates.
        importChosen = false;
      }
    } else {
      // User does not want to import.
      String noImportConfig = FormsDocumentRegistry.getInstance().getDocumentString(doc.getDocType(),"import.noimport");
      // The confirmation appears only when the document type sets import.noimport to exactly
      // "yes". Otherwise declining the import needs no confirmation.
      if ("yes".equals(noImportConfig)) {
        //  User has declined importing
        String title = FormsDocumentRegistry.getInstance().getDocumentString(doc.getDocType(), "import.noimport.title");
        String message = FormsDocumentRegistry.getInstance().getDocumentString(doc.getDocType(), "import.noimport.message");
        if (title == null || title.trim().length() == 0) {
          title = FormsMessages.getBundle().getString("import.noimport.title");
        }
        if (message == null || message.trim().length() == 0) {
          message = FormsMessages.getBundle().getString("import.noimport.message");
        }
        int result = com.calbetra.util.Alert.showOkCancelText(this,
            title,
            message);
        // 0 means the user confirmed skipping the import. Any other result keeps the dialog open.
        if (result == 0) {
          // Skip import.
          return true;
        }
        return false;
      }
    }
    return true;
  }
  
  
 /**
   * Notifies the dialog that a particular value has been modified.
   * This is mostly used to enable and disable widgets based on constrains
   * between values.
   * 
   * @param event InputValueEvent is the event object
   */
  
  public void inputValueChanged(InputValueEvent event) {
    // Only the import check box is of interest.
    if (event.getSource() == getWantsImportBox()) {
      // Checking or unchecking the import box toggles all import widgets together.
      setWidgetsEnabled(getWantsImportBox().isSelected());
    }
  }  
  
  
  /**
   * Does dialog-specific stuff after the dialog has been bound to the document's content.
   */
  
  @Override
  public void afterBinding() {
    getWantsImportBox().setForeground(getColor());
    FormsDocument doc = (FormsDocument) getActiveModel();
    String label = FormsDocumentRegistry.getInstance().getDocumentString(doc.getDocType(),"import.choice.label");
    if (label != null) {
      getWantsImportBox().setText(label);
    }
    String showPanel = FormsDocumentRegistry.getInstance().getDocumentString(doc.getDocType(),"importdialog.showversionlabel");
    // The versions panel is hidden only when the document type sets importdialog.showversionlabel
    // to exactly "no".
    if ("no".equals(showPanel)) {
      getVersionsPanel().setVisible(false);
    }
    
    // If an import manager is specified for this type of document,
    // this is the manager to use.
    DataImporter imp = FormsDocumentRegistry.createImportManager(doc);
    if (imp != null) {
      // We have an importer!
      showImporter(imp);
    }
  }
  
  
  /**
   * executeCommand is overridden to implement the commands specific to
   * this dialog.
   * 
   * @param trigger Component the source component
   * @param command String describes the action that is executed.
   * @param undoParam Object passed along with the command.
   */
  
  @Override
  public void executeCommand(
      Component trigger,
      String command,
      Object undoParam) {
    if (command.equals("SEARCH")) {
      chooseFile();
      // Reset is enabled even when the chooser was cancelled and no file was set.
      getResetButton().setEnabled(true);
    } else if (command.equals("RESET")) {
      reset();
      getConsoleArea().setText(FormsMessages.getString("import.categories.nofile.text"));
      pack();
    } else if (command.equals("WIZARD_NEXT")) {
      if (wizard != null && commit()) {
          // The wizard reference is copied to a local first. finishImport sets the wizard field to
          // null while commit runs, and the dialog is disposed before advance() is called.
          Wizard theWiz = wizard; // Save the wizard in case 'this' is nulled.
          // A handled import closes the document frame instead of advancing, so the wizard is
          // advanced only when the import is not handled.
          if (getImporter() == null || getImporter().isHandled() == false) {
            this.dispose();
            theWiz.advance();
          }
      }
    } else {
      super.executeCommand(trigger, command, undoParam);
    }
  }
  
  public void clearCategories() {
    // Remove all category panels.
    for (int i=0; i<categoryPanels.size(); i++) {
      getChoosePanel().remove( (Component)categoryPanels.elementAt(i) );
    }
    // Both vectors are cleared together to keep the index match that actionPerformed relies on.
    categoryPanels.removeAllElements();
    categoryBoxes.removeAllElements();
  }
  
  public void reset() {
    clearCategories();
    getFileField().setValue(null);
    getResetButton().setEnabled(false);
    getChoosePanel().repaint();
    pack();
  }


  /**
   * Runs the import, if one was chosen, when the dialog commits.
   */
  
  @Override
  public void prepareCommit() {
    if (importChosen) {
      // With import.wait.dialog set to "yes", the same import sequence runs inside a WaitDialog.
      // Otherwise it runs directly on the calling thread.
      if ("yes".equals(BaseApplication.getConfigString("import.wait.dialog"))) {
        WaitDialog w = new WaitDialog(getOwnerFrame());
        w.runWithWait(new Runnable() {
          public void run() {
            getImporter().runImport();
            getImporter().showResult(getImporter().getResultCode(), (IFFrame)getOwnerFrame());
            if (getImporter().isHandled()) {
              finishImport();
            }
          }
        });
      } else {
        getImporter().runImport();
        getImporter().showResult(getImporter().getResultCode(), (IFFrame)getOwnerFrame());
        if (getImporter().isHandled()) {
          finishImport();
        }
      }
    }
  }
  
  private void finishImport() {
    // The import has been handled: disconnect the wizard, then later,
    // on the event thread, mark the document unchanged and close its frame.
    wizard = null;
    final XmlDocumentModel doctoru = (XmlDocumentModel) getModel();
    final IFFrame docFrame = (IFFrame) getOwnerFrame();
    // The changed flag is cleared before CLOSE, so closing the frame does not treat the document
    // as modified. Both steps are deferred to the event thread.
    SwingUtilities.invokeLater( new Runnable() { public void run() {
      doctoru.setChanged( false );
      docFrame.executeCommand( null,  "CLOSE",  null);
    }});
  }
  
  
  /**
   * beforeReset allows the Dialog to populate some data before the data is reset.
   */
  
    @Override
    public void setChoiceYes(boolean firstShowing) {
      // On the first showing the box is visible and unchecked. On later showings it is hidden and
      // checked, so the import widgets stay enabled.
      getWantsImportBox().setSelected(! firstShowing);
      getWantsImportBox().setVisible(firstShowing);
      setWidgetsEnabled(!firstShowing);
    }
  
  
   /**
   * Sets the importer this dialog uses and lists its importable files.
   */
  
  public void showImporter(DataImporter importer) {
    this.importer = importer;
    Vector vect = importer.getPrimaryList();
    int vsize = vect.size();
    String msg = "";
    // Items are joined with newlines and no trailing newline is added. For instance, the items a
    // and b become "- a\n- b".
    if (vsize > 0) {
      for (int i=0; i<vsize; i++) {
        msg += "- "+vect.elementAt(i);
        if (vsize != i+1) {
          msg += "\n";
        }
      }
    } else {
      // An empty primary list is reported as an internal error rather than being shown as an empty
      // list.
      msg = FormsMessages.getString("import.internalerror");
    }
    getVersionsArea().setText(msg);
    pack();
    pack();
    positionNear(getOwnerFrame());
  }
  
  /**
   * Fills the ChoosePanel with either all categories or
   * just a list of label rows to indicate what will be imported
   * by the currently selected item.
   */
  public void refreshCategories() {
    clearCategories();
    // refreshCategories assumes the importer is set, since getImporter() is called without a null
    // check.
    if (getImporter().hasCurrentEntry()) {
      if (getImporter().isCurrentSelected()) {
        // The usual case: list of categories from the importer:
        getConsoleArea().setText(FormsMessages.getString("import.importablecategories.text"));
        int index = 1;
        Enumeration catEnum = getImporter().getItems();
        while (catEnum.hasMoreElements()) {
          // Rows are numbered from 1, below the console area in row 0.
          addCheckBoxRow( (Category)catEnum.nextElement(), index++);
        }
      } else {
        // Alternative case: list every item with a label instead,
        // since we do not have any category selection possible.
        getConsoleArea().setText(FormsMessages.getString("import.willimport.text"));
        int index = 1;
        Enumeration catEnum = getImporter().getItems();
        while (catEnum.hasMoreElements()) {
          addLabelRow( (Category)catEnum.nextElement(), index++);
        }
      }
    } else {
      // No import is possible at all: fill in a stub.
      getConsoleArea().setText(FormsMessages.getString("import.nothingimportable.text"));
    }
    getChoosePanel().repaint();
    pack();
    positionNear(getOwnerFrame());
  }
  
  
  /** 
   * This method sets a value of a field as well as its tooltip.
   */
  
  public void setFieldValue(IFTextField field, String value) {
    field.setValue(value);
    // A null value clears the field but leaves the previous tooltip in place.
    if (value != null) {
      field.setToolTipText(value);
    }
  }
  
  protected void importFile(File f) {
    Storage st = getModel().getApplication().getStorage("DOCUMENT_IMPORT");
    // A source is set only when the DOCUMENT_IMPORT storage is file-based. Otherwise the call does
    // nothing.
    if (st instanceof IFileStorage) {
      getImporter().setSource(getOwnerFrame(), ((IFileStorage)st).getEntry(f));
    }
  }

  protected void importStorageItem(StorageItem item) {
    getImporter().setSource(getOwnerFrame(), item);
  }

  /**
   * This method opens a storage item chooser, displays it and assigns the
   * chosen item to the fileField.
   */
  
  public void chooseFile() {
    if (getImporter() == null) {
      return;
    }
    FormsDocument foem = getImporter().getFormsModel();
    FormsDocumentSupport supp = (FormsDocumentSupport) foem.getModelSupport();
    Storage ff = foem.getApplication().getStorage("DOCUMENT_IMPORT");
    IStorageItemChooser chooser = getModel().getApplication().getStorageItemChooser(ff);
    StorageItem curdir = null;
    String oldvalue = getFileField().getText();
    // When the field is blank, the configured initial.importpath is read only on platform type 2.
    // On other platforms the blank value itself is passed to localize.
    if (oldvalue == null || "".equals(oldvalue.trim())) { // Default / reset: use configured path.
      if (PlatformUtils.getPlatformType() == 2) {
        oldvalue = foem.getConfig().getOption("initial.importpath");
      }
      oldvalue = supp.localize(oldvalue);
    }
    curdir = ff.getItem(oldvalue);
    String ti = FormsMessages.getString("import.file.title");
    StorageItem selected = chooser.chooseOpenItemOfType(getOwnerFrame(), ti, foem, null, curdir);
    // The file field and the category list change only when an item was chosen and the document
    // support accepts it. Otherwise the previous choice stays as it was.
    if (selected != null && supp.canImport((IFFrame)getOwnerFrame(), getModel(), selected)) {
      importStorageItem(selected);
      refreshCategories();
      // The source and the categories are set before the field, so the field shows a path only
      // after the importer has taken that item.
      setFieldValue(getFileField(), selected.getAbsolutePath());
    }
  }
  
  /**
   * Returns the given preferred size unchanged.
   */
  
  @Override
  public Dimension clampPreferredSize(Dimension prefSize) {
    return prefSize;
  }
  
  /**
   * Tries to position the dialog around the given component.
   * 
   * @param c Component is the component to be used as point of reference
   *               for the new dialog.
   */
  
  @Override
  public void positionNear(Component c) {
    Dimension mySize = getSize();
    Point focusPos = null;
    // Platform type 1 always centres the dialog, regardless of the size of the reference
    // component.
    if (PlatformUtils.getPlatformType() == 1) {
      centerInBounds( (Graphics2D)((c != null) ? c.getGraphics() : getGraphics()),true);
    } else if (c != null) {
      Dimension cSize = c.getSize();
      // The dialog is centred over c only when c is at least as tall as the dialog. The y position
      // is clamped to 0 so the title bar never lands above the screen.
      if (cSize.height >= mySize.height) {
        Point cPos = c.getLocation();
        setLocation(cPos.x + ((cSize.width - mySize.width) / 2), Math.max(0, cPos.y + (cSize.height - mySize.height) / 2) );
      } else {
        centerInBounds((Graphics2D)c.getGraphics(), false);
      }
    } else {
      centerInBounds((Graphics2D)getGraphics(),false);
    }
  }
  
} // @jve:decl-index=0:visual-constraint="3,4"
