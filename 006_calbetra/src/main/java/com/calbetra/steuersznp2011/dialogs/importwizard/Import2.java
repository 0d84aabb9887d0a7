/*
 * Lets the user pick a previous-year case file and import it into the current document. The file
 * comes either from a table of cases found in the case-management directory or from a file
 * chooser. initialize() builds the layout through the lazy get… methods. afterBinding() needs the
 * bound model: it creates the ImportModel and the importer, fills the table and registers the
 * listeners. Changes to the radio choice or the table selection go through updateState() and
 * updateSelectedFile() into selectedFile, which also enables the import button and the category
 * boxes. On WIZARD_NEXT, importFile() runs the importer behind a wait dialog, then asks the owner
 * frame to save, and closeAfterImport() queues the close.
 */
package com.calbetra.steuersznp2011.dialogs.importwizard;

import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.util.AppFonts;
import com.calbetra.util.AppSettings;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.MessageBox;
import com.calbetra.forms.imports.Category;
import com.calbetra.forms.imports.ColorWizardDialog;
import com.calbetra.forms.imports.DataImporter;
import com.calbetra.forms.imports.WaitDialog;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.i18n.Messages;
import com.calbetra.storage.IStorageItemChooser;
import com.calbetra.storage.StorageItem;
import com.calbetra.storage.Storage;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

/**
 * Serves as its own InputValueListener for the source radio panel and its own selection listener
 * for the case table; both callbacks check the event source before reacting.
 */
public class Import2 extends ColorWizardDialog implements InputValueListener, IFTableSelectionListener {
    
    private JPanel mainPanel = null;
    private JButton chooseButton = null;
    /**
     * Null until afterBinding() creates it from the bound document; it provides the table rows and
     * the search panel's data, and getItemAt maps a selected row to its file.
     */
    private ImportModel importModel;
    /**
     * Set only by chooseFile(); it becomes selectedFile while option 1 is selected and keeps its
     * value when the user switches back to the table.
     */
    private StorageItem chosenFile;
    /**
     * Assigned in afterBinding() only when the registry returns a non-null importer; chooseFile()
     * and importFile() both read it.
     */
    private DataImporter importer = null;
    /**
     * The file the import will use, recomputed by updateSelectedFile() from the table row or from
     * chosenFile; null leaves the import button disabled.
     */
    private StorageItem selectedFile;
    private JPanel locationPanel = null;
    private JPanel manualPanel = null;
    private JPanel filePanel = null;
    /**
     * Its selected option drives updateState() and updateSelectedFile(): 0 means the previous-year
     * table, 1 the manual choice, anything else neither.
     */
    private IFRadioPanel sourceRadioPanel = null;
    private JRadioButton previousYearRadio = null;
    private JRadioButton manualRadio = null;
    private JTextField filePathField = null;
    private JScrollPane tableScroller = null;
    private TableView caseTable = null;
    private IFTextField pathField = null;
    private IFDialogButton prefsButton = null;
    private ImportSearchPanel searchPanel = null;
    private IFButton backButton = null;
    private IFButton importButton = null;
    /**
     * Filled in afterBinding() in the order representative, then charity; element i sets the
     * active flag of the importer's category i + 1, because category 0 is always imported.
     */
    private Vector categoryCheckBoxes = new Vector();
    /**
     * Registered for focusOwner changes in afterBinding() and removed on cancel or in
     * closeAfterImport(); on each focus change it picks again which button Enter triggers.
     */
    private PropertyChangeListener focusListener = new PropertyChangeListener(){
        public void propertyChange( PropertyChangeEvent evt ){
            updateDefaultButton();
        }
    };
    private JLabel categoryLabel = null;
    private JCheckBox representativeCheckBox = null;
    private JCheckBox charityCheckBox = null;
    private IFButton cancelButton = null;
    
    /**
     * This is the default constructor
     */
    public Import2() {
        super();
        initialize();
    }
    
    /**
     * The parent is handed to the superclass before initialize(), so positionNear(getParent())
     * there already sees it.
     */
    public Import2( Frame parent ){
        super( parent );
        initialize();
    }
    
    /**
     * This method initializes this
     */
    private void initialize() {
        setResizable( false );
        // the page works on the return itself, which the import fills
        setWantsShadowModel( false );
        this.setName("Datenimport");
        this.setContentPane(getMainContentPanel());
        // Closing from the title bar does not dispose the dialog by itself; this class closes
        // through the owner frame's CLOSE command instead.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.setSize(821, 570);
        // Modal, so input to the owner frame is blocked while this page is shown.
        this.setModal(true);
        this.setTitle("Datenimport");
        TableColumnModel model = getCaseTable().getColumns();
        // The header is built on the same column model object as the table, so the columns added
        // below show up in it.
        TableHeader header =  new TableHeader( model, getCaseTable() );
        getTableScroller().setColumnHeaderView( header );
        model.addColumn( new TextColumn( "Steuerpflichtige Person",
                2, 40 ) );
        model.addColumn( new TextColumn( "PID-Nr.",
                3, 15 ) );
        model.addColumn( new TextColumn( "Reg-Nr.",
                4, 15 ) );
        model.addColumn( new NumberColumn( "Dateigrösse (Kb)",
                8, 10 ) );
        DateColumn2 dateCol = new DateColumn2( "Letzte Änderung",
                9, 10 );
        dateCol.setAlignment( 4 );
        model.addColumn( dateCol );
        pack();
        this.pack();
        // Positioned after packing, so the packed size is the one used for placement.
        positionNear( getParent() );
        
        // This listener is added here in initialize(). The other buttons get their listeners in
        // afterBinding().
        getPrefsButton().addActionListener( this );
    }
    
    /**
     * This method initializes mainPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getMainContentPanel() {
        // Built once; the rows are 0 for the source choice, which takes all extra space, 1 for the
        // file panel, and 4 for the Back, Import and Cancel buttons.
        if (mainPanel == null) {
            GridBagConstraints constraints9 = new GridBagConstraints();
            constraints9.gridx = 2;
            constraints9.insets = new Insets(4, 4, 12, 12);
            constraints9.gridy = 4;
            GridBagConstraints constraints8 = new GridBagConstraints();
            constraints8.anchor = GridBagConstraints.WEST;
            constraints8.gridy = 4;
            constraints8.gridx = 0;
            GridBagConstraints constraints7 = new GridBagConstraints();
            constraints7.gridx = 1;
            constraints7.insets = new Insets(4, 4, 12, 0);
            constraints7.gridy = 4;
            GridBagConstraints constraints6 = new GridBagConstraints();
            constraints6.gridx = 0;
            constraints6.insets = new Insets(4, 12, 12, 0);
            constraints6.weightx = 1.0;
            constraints6.anchor = GridBagConstraints.EAST;
            constraints6.gridy = 4;
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.fill = GridBagConstraints.HORIZONTAL;
            constraints3.gridwidth = 3;
            constraints3.gridx = 0;
            constraints3.gridy = 1;
            constraints3.insets = new Insets(20, 12, 0, 12);
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 0;
            constraints2.insets = new Insets(12, 12, 0, 12);
            constraints2.fill = GridBagConstraints.BOTH;
            constraints2.weightx = 1.0;
            constraints2.weighty = 1.0;
            constraints2.gridwidth = 3;
            constraints2.gridy = 0;
            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 0;
            constraints4.gridy = 3;
            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.gridx = 0;
            constraints5.fill = GridBagConstraints.HORIZONTAL;
            constraints5.insets = new Insets(0, 8, 8, 8);
            constraints5.gridy = 3;
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.fill = GridBagConstraints.BOTH;
            constraints1.gridy = 2;
            constraints1.weightx = 1.0;
            constraints1.weighty = 1.0;
            constraints1.gridx = 0;
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.add(getSourceRadioPanel(), constraints2);
            // Back sits in column 0 with weightx 1 and an EAST anchor, so the three buttons are
            // pushed together toward the right edge.
            mainPanel.add(getBackButton(), constraints6);
            mainPanel.add(getFilePanel(), constraints3);
            mainPanel.add(getImportButton(), constraints7);
            mainPanel.add(getCancelButton(), constraints9);
        }
        return mainPanel;
    }
    
    /**
     * This method initializes sourceRadioPanel
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getSourceRadioPanel() {
        // Column 0 holds the two radio buttons and column 1 the panel each one controls: row 0 the
        // previous-year table, row 1 the manual choice; only row 0 takes extra height.
        if (sourceRadioPanel == null) {
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.gridx = 1;
            constraints.gridy = 1;
            constraints.gridwidth = 3;
            constraints.insets = new Insets(4, 0, 0, 0);
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.insets = new Insets(8, 0, 4, 4);
            constraints1.gridy = 1;
            constraints1.fill = GridBagConstraints.HORIZONTAL;
            constraints1.anchor = GridBagConstraints.NORTHWEST;
            constraints1.gridx = 0;
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.insets = new Insets(0, 0, 0, 0);
            constraints2.gridy = 0;
            constraints2.fill = GridBagConstraints.BOTH;
            constraints2.weightx = 1.0;
            constraints2.weighty = 1.0;
            constraints2.gridwidth = 3;
            constraints2.gridx = 1;
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.insets = new Insets(4, 0, 4, 4);
            constraints3.gridy = 0;
            constraints3.anchor = GridBagConstraints.NORTHWEST;
            constraints3.gridx = 0;
            sourceRadioPanel = new IFRadioPanel();
            sourceRadioPanel.setLayout(new GridBagLayout());
            sourceRadioPanel.add(getPreviousYearRadio(), constraints3);
            sourceRadioPanel.add(getLocationPanel(), constraints2);
            sourceRadioPanel.add(getManualRadio(), constraints1);
            sourceRadioPanel.add(getManualPanel(), constraints);
        }
        return sourceRadioPanel;
    }
    
    /**
     * This method initializes previousYearRadio
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getPreviousYearRadio() {
        if (previousYearRadio == null) {
            previousYearRadio = new JRadioButton();
        }
        return previousYearRadio;
    }
    
    /**
     * This method initializes locationPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getLocationPanel() {
        // The table row 3 takes all extra space. The path field and the prefs button share row 0
        // but are hidden right after being added, and hidden components take no room in a
        // GridBagLayout.
        if( locationPanel == null ) {
            GridBagConstraints constraints10 = new GridBagConstraints();
            constraints10.gridx = 0;
            constraints10.gridwidth = 2;
            constraints10.anchor = GridBagConstraints.WEST;
            constraints10.insets = new Insets(4, 4, 4, 4);
            constraints10.gridy = 4;
            GridBagConstraints constraints12 = new GridBagConstraints();
            constraints12.gridx = 1;
            constraints12.insets = new Insets(4, 4, 0, 0);
            constraints12.anchor = GridBagConstraints.WEST;
            constraints12.gridy = 0;
            GridBagConstraints constraints11 = new GridBagConstraints();
            constraints11.fill = GridBagConstraints.HORIZONTAL;
            constraints11.gridy = 0;
            constraints11.anchor = GridBagConstraints.WEST;
            constraints11.insets = new Insets(4, 4, 0, 0);
            constraints11.gridx = 0;
            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.fill = GridBagConstraints.BOTH;
            constraints5.gridy = 3;
            constraints5.gridwidth = 2;
            constraints5.insets = new Insets(0, 4, 4, 4);
            constraints5.weighty = 1.0;
            constraints5.weightx = 1.0;
            constraints5.gridx = 0;
            locationPanel = new JPanel();
            locationPanel.setLayout(new GridBagLayout());
            locationPanel.setBorder(BorderFactory.createTitledBorder(null, "Speicherort gemäss Voreinstellungen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, AppFonts.getTitleFont(), java.awt.Color.black));
            locationPanel.add( getTableScroller(), constraints5 );
            locationPanel.add( getSearchPanel(), constraints10 );
            locationPanel.add( getPathField(), constraints11 );
            locationPanel.add( getPrefsButton(), constraints12 );
            getPrefsButton().setVisible( false );
            getPathField().setVisible( false );
        }
        return locationPanel;
    }
    
    /**
     * This method initializes tableScroller
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getTableScroller() {
        if( tableScroller == null ){
            tableScroller = new JScrollPane();
            tableScroller.setName("TableScroller");
            // An always-present vertical bar keeps the viewport width the same whether or not the
            // rows fill the view.
            tableScroller.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
            // afterBinding() may swap this view for an info text when no previous-year case was
            // found.
            tableScroller.setViewportView( getCaseTable() );
        }
        return tableScroller;
    }
    
    /**
     * This method initializes caseTable
     * 
     * @return com.calbetra.swing.table.TableView
     */
    private TableView getCaseTable() {
        if( caseTable == null ){
            // Up or Down presses move the selection by one row here; at the first or last row, and
            // for other keys, the default binding runs instead.
            caseTable = new TableView(){
                @Override
                protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
                    // Releases go straight to the default handling, so only the press moves the
                    // selection.
                    if( !pressed ){
                        return super.processKeyBinding( ks, e, condition, pressed );
                    }
                    if( e.getKeyCode() == KeyEvent.VK_UP ){
                        // Example: with row 3 selected, Up selects row 2 and consumes the key;
                        // with row 0 selected the press falls through to super.
                        if( getSelectedIndex() > 0){
                            setSelectedIndex( getSelectedIndex() - 1);
                            return true;
                        }
                    } else if( e.getKeyCode() == KeyEvent.VK_DOWN ){
                        // Example with 5 entries: Down from row 4 is not handled here, because 4 <
                        // 4 is false.
                        if( getSelectedIndex() < getEntryCount() - 1 ){
                            setSelectedIndex( getSelectedIndex() + 1);
                            return true;
                        }
                    }
                    return super.processKeyBinding( ks, e, condition, pressed );
                }
            };
            caseTable.setBounds(new Rectangle(0, 0, 160, 120));
            // Rows are only selected, never edited.
            caseTable.setEditable( false );
            caseTable.setSelectionType( 2 );
            caseTable.setSelfExtending( false );
            caseTable.setName("Table");
            caseTable.setVisibleRowCount( 10 );
            caseTable.setFillViewport( true );
            
            // Binde Aktion für Up an jene für Ctrl+Up
            Object up = caseTable.getInputMap( JComponent.WHEN_FOCUSED ).get( KeyStroke.getKeyStroke( KeyEvent.VK_UP, 0 ) );
            Object ctrlUp = caseTable.getInputMap( JComponent.WHEN_FOCUSED ).get( KeyStroke.getKeyStroke( KeyEvent.VK_UP, KeyEvent.CTRL_DOWN_MASK ) );
            // The plain Up key's action name now points to the Ctrl+Up action, so whenever the
            // override above passes an Up press on to super, the Ctrl+Up behaviour runs.
            Action ctrlUpAction = caseTable.getActionMap().get( ctrlUp );
            caseTable.getActionMap().put( up, ctrlUpAction );
        }
        return caseTable;
    }
    
    /**
     * This method initializes manualRadio
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getManualRadio() {
        if (manualRadio == null) {
            manualRadio = new JRadioButton();
        }
        return manualRadio;
    }
    
    /**
     * This method initializes manualPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getManualPanel() {
        if (manualPanel == null) {
            TitledBorder titledBorder = BorderFactory.createTitledBorder(null, "Manuelle Auswahl", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, AppFonts.getTitleFont(), java.awt.Color.black);
            // setTitle replaces the title given to createTitledBorder, so the border shows this
            // second text.
            titledBorder.setTitle("Steuerfalldatei aus einem anderen Verzeichnis laden");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.gridwidth = 1;
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            // With weightx 1 and a WEST anchor, the single button stays at the left edge as the
            // panel widens.
            gridBagConstraints.insets = new Insets(0, 4, 4, 0);
            manualPanel = new JPanel();
            manualPanel.setLayout(new GridBagLayout());
            manualPanel.setBorder(titledBorder);
            manualPanel.add(getChooseButton(), gridBagConstraints);
        }
        return manualPanel;
    }
    
    /**
     * This method initializes chooseButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getChooseButton() {
        if (chooseButton == null) {
            chooseButton = new JButton();
            chooseButton.setText("Auswählen...");
            // Matches the CHOOSE branch of executeCommand(); its listener is added in
            // afterBinding().
            chooseButton.setActionCommand( "CHOOSE" );
        }
        return chooseButton;
    }
    
    /**
     * This method initializes filePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getFilePanel() {
        // Row 1 shows the chosen path across both columns, row 2 the category label, and row 3 the
        // two category boxes side by side.
        if( filePanel == null ) {
            GridBagConstraints constraints16 = new GridBagConstraints();
            constraints16.gridx = 1;
            constraints16.anchor = GridBagConstraints.WEST;
            constraints16.insets = new Insets(0, 4, 0, 0);
            constraints16.gridy = 3;
            GridBagConstraints constraints15 = new GridBagConstraints();
            constraints15.anchor = GridBagConstraints.WEST;
            constraints15.gridy = 3;
            constraints15.gridx = 0;
            GridBagConstraints constraints14 = new GridBagConstraints();
            constraints14.anchor = GridBagConstraints.NORTHWEST;
            constraints14.gridx = 0;
            constraints14.gridy = 2;
            constraints14.gridwidth = 2;
            constraints14.insets = new Insets(4, 4, 4, 4);
            GridBagConstraints constraints13 = new GridBagConstraints();
            constraints13.fill = GridBagConstraints.HORIZONTAL;
            constraints13.gridy = 1;
            constraints13.weightx = 1.0;
            constraints13.insets = new Insets(0, 4, 4, 4);
            constraints13.gridwidth = 2;
            constraints13.gridx = 0;
            // categoryLabel is created here as a side effect, so it exists only once
            // getFilePanel() has run.
            categoryLabel = new JLabel();
            categoryLabel.setText("Folgende Kategorien werden ebenfalls importiert, wenn angehakt:");
            filePanel = new JPanel();
            filePanel.setLayout(new GridBagLayout());
            filePanel.setBorder(BorderFactory.createTitledBorder(null, "Zu importierende Datei", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, AppFonts.getTitleFont(), java.awt.Color.black));
            filePanel.add( getFilePathField(), constraints13 );
            filePanel.add( categoryLabel, constraints14 );
            filePanel.add( getRepresentativeCheckBox(), constraints15 );
            filePanel.add( getCharityCheckBox(), constraints16 );
        }
        return filePanel;
    }
    
    /**
     * This method initializes filePathField
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getFilePathField() {
        if (filePathField == null) {
            filePathField = new JTextField();
            // The path display is read-only and disabled. afterBinding() sets its disabled text
            // color to black so it stays readable.
            filePathField.setEditable( false );
            filePathField.setEnabled( false );
        }
        return filePathField;
    }

    @Override
    public void afterBinding(){
        // The add order fixes which importer category each box controls (see importFile());
        // running afterBinding() again would list both boxes a second time.
        categoryCheckBoxes.add( getRepresentativeCheckBox() );
        categoryCheckBoxes.add( getCharityCheckBox() );
        
        // These commands select the branches of executeCommand(); WIZARD_PREVIOUS has no branch of
        // its own and goes to the superclass.
        getPrefsButton().setActionCommand( "PREFS" );
        getBackButton().setActionCommand( "WIZARD_PREVIOUS" );
        getImportButton().setActionCommand( "WIZARD_NEXT" );
        getCancelButton().setActionCommand( "CANCEL" );
        
        // Fallimport-Modell mit Steuerfall erzeugen
        FormsDocument caseModel = ( FormsDocument )getModel();
        DocumentApplication document = ( DocumentApplication )caseModel.getApplication();
        // reload() must run before getRowCount() is read, or prevYearAvailable would always be
        // false.
        importModel = new ImportModel( document, caseModel, true );
        importModel.reload();
        boolean prevYearAvailable = importModel.getRowCount() > 0;
        
        // The search panel and the table receive the same ImportModel instance.
        getSearchPanel().setImportModel( importModel );
        getCaseTable().setDataModel( importModel );
        // With no rows, the viewport shows a wrapped, read-only message naming the directory from
        // resolveImportFile(); the table keeps its model but is no longer displayed.
        if( !prevYearAvailable ){
            JTextArea info = new JTextArea( "Im Verzeichnis " + importModel.resolveImportFile() + " wurde kein " +
                    "Vorjahres-Steuerfall gefunden. Bitte wählen Sie den Steuerfall manuell aus." );
            info.setWrapStyleWord( true );
            info.setLineWrap( true );
            info.setEditable( false );
            info.setOpaque( false );
            info.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
            getTableScroller().setViewportView( info );
        }
        // This first selection happens before the listeners below are added, so it triggers no
        // updateState().
        getSourceRadioPanel().selectIndex( 0 );
        
        // A null result leaves importer unchanged, which is null on the first binding.
        DataImporter newImporter = FormsDocumentRegistry.createImportManager( caseModel );
        if ( newImporter != null ) {
            importer = newImporter;
        }
        
        // Puts the case manager path from the preferences into the hidden path field.
        updatePathField();
        
        // Listener hinzufügen
        getChooseButton().addActionListener( this );
        // Listeners are attached only after the model and the first selection are set, so the
        // setup steps above fire no state updates.
        getSourceRadioPanel().addInputValueListener( this );
        getImportButton().addActionListener( this );
        getBackButton().addActionListener( this );
        getCancelButton().addActionListener( this );
        getCaseTable().getSelectionHandler().addSelectionListener( this );
        
        getRepresentativeCheckBox().setFont( AppSettings.getDefaultFont() );
        getCharityCheckBox().setFont( AppSettings.getDefaultFont() );
        getFilePathField().setDisabledTextColor( Color.black );
        getPathField().setDisabledTextColor( Color.black );
        
        // Listeners are registered before this point. updateState() is also called explicitly
        // below, so the enabled state holds even if selectIndex fires no event. Option 0
        // means previous-year table and option 1 means manual choice.
        getSourceRadioPanel().selectIndex( prevYearAvailable ? 0 : 1 );
        // Trace: with several rows or none the selection ends cleared; with exactly one row, the
        // explicit updateState() below selects row 0 again through selectSingleCase().
        getCaseTable().setSelectedIndex( -1);
        
        // Import is the first default button; updateState() may replace it through
        // updateDefaultButton().
        getRootPane().setDefaultButton( getImportButton() );
        updateState();
        // From here on, each focus change picks the default button again, until cancel or
        // closeAfterImport() removes the listener.
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .addPropertyChangeListener( "focusOwner", focusListener );
        // The message is queued with invokeLater, so it appears only after afterBinding() has
        // returned, not in the middle of setup.
        if( !importModel.isFileExisting() ){
            SwingUtilities.invokeLater( new Runnable(){
                public void run(){
                    MessageBox.showMessage( Import2.this,
                            "Das Verzeichnis für die Fallverwaltung wurde nicht gefunden. " +
                            "Bitte prüfen Sie die Voreinstellungen." );
                }
            });
        }
    }

    @Override
    public void executeCommand(Component component, String action, Object parameter){
        if ("SHOW".equals(action)) {
            // Only re-runs the single-row auto-selection; it does not change the source option.
            selectSingleCase();
        } else if ( "PREFS".equals( action )) {
            // Forwarded with the parameter PATHS in place of the caller's. The path field is
            // refreshed afterwards because the preferences may have changed the case manager path.
            super.executeCommand(component, action, "PATHS");
            updatePathField();
        } else if ( "CHOOSE".equals( action ) ){
            chooseFile();
        } else if ( action.equals( "WIZARD_NEXT" ) ){
            // The import only happens while a next page exists. closeAfterImport() clears
            // the wizard, so a later WIZARD_NEXT just passes through to the superclass.
            if( wizard != null && wizard.hasNext() ){
                importFile();
                commit();
                super.executeCommand( component, action, parameter );
            } else {
                super.executeCommand( component, action, parameter );
            }
        } else if ( "CANCEL".equals( action ) ){
            // Cancel sets FALSE as the result and detaches the focus listener. It then marks the
            // parent frame's document unchanged and asks that frame to close.
            setResult( Boolean.FALSE );
            KeyboardFocusManager.getCurrentKeyboardFocusManager()
                    .removePropertyChangeListener( "focusOwner", focusListener );
            // getParent() must be an IFFrame here; the cast throws otherwise.
            IFFrame frame = ( IFFrame )getParent();
            frame.getDocumentModel().setChanged( false );
            frame.executeCommand( component, "CLOSE", parameter );
        } else {
            super.executeCommand( component, action, parameter );
        }
    }
        
    public void chooseFile(){
        // The chooser opens on the DOCUMENT_IMPORT storage of the importer's forms model, and only
        // items that the model support's canImport() accepts are taken.
        FormsDocument caseModel = importer.getFormsModel();
        FormsDocumentSupport fileFilter = (FormsDocumentSupport)caseModel.getModelSupport();
        Storage documentKey = caseModel.getApplication().getStorage( "DOCUMENT_IMPORT" );
        IStorageItemChooser chooser = getModel().getApplication().getStorageItemChooser( documentKey );
        String dialogTitle = Messages.getString( "import.file.title" );
        StorageItem chosenItem = chooser.chooseOpenItemOfType( getOwnerFrame(), dialogTitle, caseModel, null, null);
        // If the chooser returns null or canImport() refuses, chosenFile keeps its previous value
        // and nothing is updated; an existing item becomes chosenFile, and a missing one shows a
        // message and clears it.
        if ( chosenItem != null && fileFilter.canImport( ( IFFrame )getOwnerFrame(), getModel(), chosenItem) ){
            if( chosenItem.exists() )
                chosenFile = chosenItem;
            else{
                MessageBox.showMessage( this, "Die angegebene Datei existiert nicht!" );
                chosenFile = null;
            }
            // Refreshes selectedFile at once, so the path display and the import button reflect
            // the new choice.
            updateSelectedFile();
        }
    }
    
    public void updateState(){
        // Option 0 enables the table and the search and auto-selects a lone row. Option 1 clears
        // the table selection and enables the chooser. Any other value disables both sources.
        switch( getSourceRadioPanel().getSelectedOption() ){
            case 0 :
                getSearchPanel().setEnabled( true );
                getCaseTable().setEnabled( true );
                selectSingleCase();
                getChooseButton().setEnabled( false );
                break;
            case 1 :
                getSearchPanel().setEnabled( false );
                // Cleared before the table is disabled, so a row picked earlier no longer counts
                // once the manual choice is active.
                getCaseTable().getSelectionHandler().clearSelection();
                getCaseTable().setEnabled( false );
                getChooseButton().setEnabled( true );
                break;
            default:
                getSearchPanel().setEnabled( false );
                getChooseButton().setEnabled( false );
                getCaseTable().getSelectionHandler().clearSelection();
                getCaseTable().setEnabled( false );
                break;
        }
        // Always runs after the enabling changes, so selectedFile and the import button match the
        // new option.
        updateSelectedFile();
        updateDefaultButton();
    }
    
    public void updateDefaultButton(){
        // A focused search button wins, so Enter runs the search; otherwise Import becomes the
        // default only when enabled, and if neither applies the current default button is left as
        // it was.
        JButton focusedSearchButton = getSearchPanel().getFocusedSearchButton();
        if ( focusedSearchButton != null) {
            getRootPane().setDefaultButton( focusedSearchButton );
        } else if ( getImportButton().isEnabled() ) {
            getRootPane().setDefaultButton( getImportButton() );
        }
    }

    /**
     * Wählt jeweils den einzigen Eintrag, falls eine Anzahl von 1 vorliegt.
     */
    public void selectSingleCase(){
        // Example: with one entry, row 0 is selected; with zero or two entries the selection is
        // left as it is.
        if( getCaseTable().getEntryCount() == 1)
           getCaseTable().setSelectedIndex( 0 );
    }
    
    public void inputValueChanged(InputValueEvent e){
        // Events from other sources are ignored.
        if (getSourceRadioPanel().equals(e.getSource())) {
            updateState();
        }
    }
    
    public void selectionChanged( IFTableSelectionEvent e ){
        // Only the case table's own selection handler updates the chosen file.
        if( getCaseTable().getSelectionHandler().equals( e.getSource() ) ){
            updateSelectedFile();
        }
    }
    
    public void updateSelectedFile(){
        // Option 0 takes the ImportModel item at the selected row (null when none is selected),
        // option 1 takes chosenFile, and any other option gives null.
        switch( getSourceRadioPanel().getSelectedOption() ){
            case 0 :
                if( getCaseTable().getSelectedIndex() >= 0 )
                    selectedFile = importModel.getItemAt( getCaseTable().getSelectedIndex() );
                else
                    selectedFile = null;
                break;
            case 1 :
                selectedFile = chosenFile;
                break;
            default:
                selectedFile = null;
                break;
        }
        // A file counts only while it exists: a selected row whose file is gone shows "Keine Datei
        // ausgewählt" and leaves Import and both category boxes disabled.
        if (selectedFile != null && selectedFile.exists()) {
            getFilePathField().setText(selectedFile.getAbsolutePath());
            getImportButton().setEnabled(true);
            getRepresentativeCheckBox().setEnabled( true );
            getCharityCheckBox().setEnabled( true );
        } else {
            getFilePathField().setText("Keine Datei ausgewählt");
            getImportButton().setEnabled(false);
            getRepresentativeCheckBox().setEnabled( false );
            getCharityCheckBox().setEnabled( false );
        }
        updateDefaultButton();
    }
    
    public void importFile(){
        // The import runs only with an active source option and a selected file.
        if( ( getSourceRadioPanel().getSelectedOption() == 0 ||
                getSourceRadioPanel().getSelectedOption() == 1 ) &&
                selectedFile != null ){
            // The importer runs through runWithWait, so a wait dialog is shown while the runnable
            // works.
            WaitDialog runner = new WaitDialog( getOwnerFrame() );
            runner.runWithWait( new Runnable(){
                public void run(){
                    importer.setSource( getOwnerFrame(), selectedFile );
                    int index = 0;
                    // Category 0 is always activated; category i >= 1 takes box i - 1. Trace with
                    // two boxes: index 1 reads the representative box, index 2 the charity box,
                    // and at index 3 the check 2 <= 2 logs and stops, so any further categories
                    // stay untouched.
                    for( Enumeration en = importer.getItems(); en.hasMoreElements(); ){
                        if( categoryCheckBoxes.size() <= index - 1 ){
                            ErrorLog.log( getClass().getName()
                                    + ": m_catCheckBoxes.size() und Anzahl importierbare Kategorien muss gleich sein!" );
                            break;
                        }
                        Category category = ( Category )en.nextElement();
                        if( index == 0 ){
                            category.setActive( true );
                        } else {
                            category.setActive( ( ( JCheckBox )categoryCheckBoxes.elementAt( index - 1 ) ).isSelected() );
                        }
                        index++;
                    }
                    // Starts only after every category flag has been set in the loop above.
                    importer.runImport();
                }
            });
            // Reads the result and the close request right after runWithWait() returns, so both depend
            // on the runnable having finished by then.
            importer.showResult( importer.getResultCode(), ( IFFrame )getOwnerFrame() );
            if( importer.isHandled() ) closeAfterImport();
        }
        // Runs whether or not an import happened: the dialog is hidden and the owner frame gets
        // SAVE_AS right away, before any CLOSE queued by closeAfterImport() runs.
        setVisible( false );
        ( ( IFFrame )getOwnerFrame() ).executeCommand( this, "SAVE_AS", null );
    }
    
    @Override
    public void setChoiceYes( boolean visible ){
    }
    
    /**
     * Clearing the wizard keeps a later WIZARD_NEXT from importing again. The close runs via
     * invokeLater, after the current action handling has returned. The document is first marked
     * unchanged.
     */
    private void closeAfterImport(){
        wizard = null;
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .removePropertyChangeListener( "focusOwner", focusListener );
        // Model and frame are read into final locals now, for the queued runnable to use later.
        final XmlDocumentModel doc = ( XmlDocumentModel )getModel();
        final IFFrame frame = ( IFFrame )getOwnerFrame();
        Runnable r = new Runnable(){
            public void run(){
                doc.setChanged( false );
                frame.executeCommand( null, "CLOSE", null );
            }
        };
        SwingUtilities.invokeLater( r );
    }
    
    private IFTextField getPathField() {
        // A read-only, disabled display 25 columns wide; updatePathField() fills it and
        // afterBinding() keeps its disabled text black.
        if (pathField == null) {
            pathField = new IFTextField();
            pathField.setEnabled( false );
            pathField.setEditable( false );
            pathField.setColumns( 25 );
        }
        return pathField;
    }
    
    private IFDialogButton getPrefsButton() {
        // Gets its action listener in initialize() and its PREFS command in afterBinding().
        if (prefsButton == null) {
            prefsButton = new IFDialogButton();
            prefsButton.setIconSize( 0 );
        }
        return prefsButton;
    }
    
    private ImportSearchPanel getSearchPanel() {
        // Receives the ImportModel in afterBinding(); updateDefaultButton() asks it for a focused
        // search button.
        if (searchPanel == null) {
            searchPanel = new ImportSearchPanel();
        }
        return searchPanel;
    }
    
    private void updatePathField(){
        // Reads the case manager path from the preferences' application and copies it into both
        // the text and the tooltip, so a long path can be read in full from the tooltip.
        DocumentApplication app = ( DocumentApplication )getModel().getApplication().getPreferences().getApplication();
        String path = app.getCaseManagerPath();
        getPathField().setText( path );
        getPathField().setToolTipText( path );
    }
    
    /**
     * This method initializes backButton
     * 
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getBackButton() {
        if (backButton == null) {
            backButton = new IFButton();
            backButton.setText("Zurück");
        }
        // Its command WIZARD_PREVIOUS is set in afterBinding() and handled by the superclass.
        return backButton;
    }
    
    /**
     * This method initializes importButton
     * 
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getImportButton() {
        if (importButton == null) {
            importButton = new IFButton();
            // Its command WIZARD_NEXT triggers importFile(); updateSelectedFile() enables it only
            // for an existing file.
            importButton.setText("Importieren");
        }
        return importButton;
    }
    
    /**
     * This method initializes representativeCheckBox
     *
     *  @return javax.swing.JCheckBox
     */
    private JCheckBox getRepresentativeCheckBox() {
        if (representativeCheckBox == null) {
            representativeCheckBox = new JCheckBox();
            representativeCheckBox.setText( "Angaben über einen Vertreter" );
            // Selected by default, so the representative category is imported unless unticked; the
            // charity box starts unticked.
            representativeCheckBox.setSelected(true);
        }
        return representativeCheckBox;
    }
    
    /**
     * This method initializes charityCheckBox
     *
     *  @return javax.swing.JCheckBox
     */
    private JCheckBox getCharityCheckBox() {
        if (charityCheckBox == null) {
            charityCheckBox = new JCheckBox();
            charityCheckBox.setText("Gemeinnützige Zuwendungen");
        }
        return charityCheckBox;
    }
    
    /**
     * This method initializes cancelButton
     *
     *  @return com.calbetra.swing.IFButton
     */
    private IFButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new IFButton();
            // Its CANCEL command closes the frame with the document marked unchanged (see
            // executeCommand()).
            cancelButton.setText("Abbrechen");
        }
        return cancelButton;
    }
    
}
