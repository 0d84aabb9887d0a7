/*
 * Shows a modal import page where the user picks a tax-case file and imports it into the currently
 * open return, along with optional extra categories. The file comes either from a table backed by
 * an ImportModel or from a storage chooser. afterBinding builds the model and fetches the
 * DataImporter, then registers the listeners. From then on, radio changes, table selection and
 * chooseFile all end in updateSelection, which sets selectedFile and enables the import button and
 * category check boxes. WIZARD_NEXT runs importFile, which marks the categories, runs the import
 * behind a WaitDialog and shows the result. The dialog then hides and asks the owner frame to save
 * as. A focus listener keeps the default button in step and is removed on cancel or close.
 */
package com.calbetra.steuersznp2010.dialogs.importwizard;

import com.calbetra.dom.XmlDocumentModel;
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
import com.calbetra.util.AppFonts;
import com.calbetra.util.AppSettings;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.MessageBox;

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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Listens to two event sources: the radio panel (InputValueListener) and the table's selection
 * handler (IFTableSelectionListener). Both callbacks lead to the same update methods. importModel
 * and importHandler stay null until afterBinding has run, so commands that use them need that call
 * first.
 */
public class Import2 extends ColorWizardDialog
        implements InputValueListener, IFTableSelectionListener
{

    private JPanel mainPanel = null;
    private JButton chooseButton = null;
    /**
     * Created in afterBinding; table rows map to StorageItems through getItemAt, and the search
     * panel works on the same instance.
     */
    private ImportModel importModel;
    /**
     * File picked with the chooser. It is only set when the item exists, is set to null when the
     * picked file is missing, and is read only while radio index 1 is selected.
     */
    private StorageItem chosenFile;
    /**
     * Stays null if the registry returns no import manager; chooseFile and importFile both
     * dereference it without a check.
     */
    private DataImporter importHandler = null;
    /**
     * The file the import will use. updateSelection recomputes it from the radio index, and it is
     * null whenever no usable source is selected.
     */
    private StorageItem selectedFile;

    private JPanel locationPanel = null;

    private JPanel manualPanel = null;

    private JPanel filePanel = null;

    private IFRadioPanel sourceRadioPanel = null;

    private JRadioButton tableRadio = null;

    private JRadioButton manualRadio = null;

    private JTextField fileNameField = null;

    private JScrollPane tableScroller = null;

    private TableView table = null;

    private IFTextField preferencesPathField = null;

    private IFDialogButton prefsButton = null;

    private ImportSearchPanel searchPanel = null;

    private IFButton backButton = null;

    private IFButton importButton = null;

    /**
     * Element i holds the check box for import category i+1. It is filled in afterBinding.
     */
    private Vector categoryCheckBoxes = new Vector();

    /**
     * Registered on the focus manager's focusOwner property in afterBinding and removed in CANCEL
     * and closeWizard. Each focus change recomputes the default button, so Enter presses the
     * search button while one of its buttons owns the focus.
     */
    private PropertyChangeListener focusListener = new PropertyChangeListener() {

        public void propertyChange(PropertyChangeEvent evt) {
            updateDefaultButton();
        }
    };

    private JLabel categoryLabel = null;

    private JCheckBox representativeCheckBox = null;

    private JCheckBox charityCheckBox = null;

    private IFButton cancelButton = null;

    public Import2() {
        super();
        initialize();
    }

    public Import2(Frame owner) {
        super(owner);
        initialize();
    }

    /**
     * Builds the content pane and the table columns once per construction; models, listeners and
     * action commands are wired later in afterBinding.
     */
    private void initialize() {
        // the page works on the return itself, which the import fills
        setWantsShadowModel(false);
        setName("Datenimport");
        setContentPane(getMainContentPanel());
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setSize(821, 570);
        setModal(true);
        setTitle("Datenimport");

        TableColumnModel columnModel = getTable().getColumns();
        TableHeader header = new TableHeader(columnModel, getTable());
        getTableScroller().setColumnHeaderView(header);
        columnModel.addColumn(new TextColumn("Steuerpflichtige Person",
                2,
                40));
        columnModel.addColumn(new TextColumn("PID-Nr.",
                3,
                15));
        columnModel.addColumn(new TextColumn("Reg-Nr.",
                4,
                15));
        NumberColumn sizeColumn = new NumberColumn("Dateigr\u00f6sse (Kb)",
                8,
                10);
        columnModel.addColumn(sizeColumn);
        DateColumn2 dateColumn = new DateColumn2("Letzte \u00c4nderung",
                9,
                10);
        dateColumn.setAlignment(4);
        columnModel.addColumn(dateColumn);
        pack();
        pack();
        // Places the dialog relative to its parent only after both pack calls have settled its
        // size.
        positionNear(getParent());
        // The preferences button gets this dialog as listener here, but its PREFS command is only
        // set in afterBinding, and getLocationPanel hides it together with the path field.
        getPrefsButton().addActionListener(this);
    }

    /**
     * Row 0 holds the source choice and takes all extra space; row 1 holds the file panel across
     * three columns; row 4 holds back, import and cancel in columns 0 to 2. The back button has
     * weightx 1 and an east anchor, so the three buttons sit together at the right.
     */
    private JPanel getMainContentPanel() {
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.insets = new Insets(4, 4, 12, 12);
            gridBagConstraints.gridy = 4;
            GridBagConstraints gridBagConstraints11111 = new GridBagConstraints();
            gridBagConstraints11111.anchor = GridBagConstraints.WEST;
            gridBagConstraints11111.gridy = 4;
            gridBagConstraints11111.gridx = 0;
            GridBagConstraints gridBagConstraints1111 = new GridBagConstraints();
            gridBagConstraints1111.gridx = 1;
            gridBagConstraints1111.insets = new Insets(4, 4, 12, 0);
            gridBagConstraints1111.gridy = 4;
            GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
            gridBagConstraints111.gridx = 0;
            gridBagConstraints111.insets = new Insets(4, 12, 12, 0);
            gridBagConstraints111.weightx = 1.0D;
            gridBagConstraints111.anchor = GridBagConstraints.EAST;
            gridBagConstraints111.gridy = 4;
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints22.gridwidth = 3;
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.gridy = 1;
            gridBagConstraints22.insets = new Insets(20, 12, 0, 12);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.insets = new Insets(12, 12, 0, 12);
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.weighty = 1.0D;
            gridBagConstraints2.gridwidth = 3;
            gridBagConstraints2.gridy = 0;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 3;
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.insets = new Insets(0, 8, 8, 8);
            gridBagConstraints5.gridy = 3;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints6.gridy = 2;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.weighty = 1.0;
            gridBagConstraints6.gridx = 0;
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.add(getSourceRadioPanel(), gridBagConstraints2);
            mainPanel.add(getBackButton(), gridBagConstraints111);
            mainPanel.add(getFilePanel(), gridBagConstraints22);
            mainPanel.add(getImportButton(), gridBagConstraints1111);
            mainPanel.add(getCancelButton(), gridBagConstraints);
        }
        return mainPanel;
    }

    /**
     * This method initializes sourceRadioPanel
     */
    private IFRadioPanel getSourceRadioPanel() {
        // The table radio and location panel form row 0 and the manual radio and manual panel form
        // row 1. Index 0 is treated as the table source and index 1 as the manual source by
        // updateSourceState, updateSelection and importFile.
        if (sourceRadioPanel == null) {
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.gridwidth = 3;
            gridBagConstraints3.insets = new Insets(4, 0, 0, 0);
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.insets = new Insets(8, 0, 4, 4);
            gridBagConstraints31.gridy = 1;
            gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints31.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints31.gridx = 0;
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints21.gridy = 0;
            gridBagConstraints21.fill = GridBagConstraints.BOTH;
            gridBagConstraints21.weightx = 1.0;
            gridBagConstraints21.weighty = 1.0;
            gridBagConstraints21.gridwidth = 3;
            gridBagConstraints21.gridx = 1;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.insets = new Insets(4, 0, 4, 4);
            gridBagConstraints13.gridy = 0;
            gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints13.gridx = 0;
            sourceRadioPanel = new IFRadioPanel();
            sourceRadioPanel.setLayout(new GridBagLayout());
            sourceRadioPanel.add(getTableRadio(), gridBagConstraints13);
            sourceRadioPanel.add(getLocationPanel(), gridBagConstraints21);
            sourceRadioPanel.add(getManualRadio(), gridBagConstraints31);
            sourceRadioPanel.add(getManualPanel(), gridBagConstraints3);
        }
        return sourceRadioPanel;
    }

    /**
     * This method initializes tableRadio
     */
    private JRadioButton getTableRadio() {
        if (tableRadio == null) {
            tableRadio = new JRadioButton();
        }
        return tableRadio;
    }

    /**
     * This method initializes locationPanel
     */
    private JPanel getLocationPanel() {
        // The table fills row 3 and the search panel sits below it in row 4; the path field and
        // preferences button in row 0 are added but then hidden.
        if (locationPanel == null) {
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.gridwidth = 2;
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints15.gridy = 4;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.insets = new Insets(4, 4, 0, 0);
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.gridy = 0;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.gridy = 0;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(4, 4, 0, 0);
            gridBagConstraints8.gridx = 0;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.gridy = 3;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.insets = new Insets(0, 4, 4, 4);
            gridBagConstraints3.weighty = 1.0;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.gridx = 0;
            locationPanel = new JPanel();
            locationPanel.setLayout(new GridBagLayout());
            locationPanel.setBorder(BorderFactory.createTitledBorder(null,
                    "Speicherort gem\u00e4ss Voreinstellungen",
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION,
                    AppFonts.getTitleFont(),
                    Color.black));
            locationPanel.add(getTableScroller(), gridBagConstraints3);
            locationPanel.add(getSearchPanel(), gridBagConstraints15);
            locationPanel.add(getPreferencesPathField(), gridBagConstraints8);
            locationPanel.add(getPrefsButton(), gridBagConstraints9);
            getPrefsButton().setVisible(false);
            getPreferencesPathField().setVisible(false);
        }
        return locationPanel;
    }

    /**
     * This method initializes tableScroller
     */
    private JScrollPane getTableScroller() {
        // The vertical scroll bar is always shown, so the table width does not jump when the row
        // count crosses the visible height.
        if (tableScroller == null) {
            tableScroller = new JScrollPane();
            tableScroller.setName("TableScroller");
            tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            tableScroller.setViewportView(getTable());
        }
        return tableScroller;
    }

    /**
     * This method initializes table
     */
    private TableView getTable() {
        // The anonymous subclass only intercepts key presses; releases and all other keys go to
        // the default bindings.
        if (table == null) {
            table = new TableView() {

                // Up and down arrows move the selection by one row within the table bounds
                protected boolean processKeyBinding(
                        KeyStroke keyStroke,
                        KeyEvent e,
                        int condition,
                        boolean pressed) {
                    if (!pressed) {
                        return super.processKeyBinding(keyStroke, e, condition, pressed);
                    }
                    // Up or Down at an edge falls through to super. Example with 3 rows and no
                    // selection (index -1): Down selects row 0 because -1 < 2, while Up fails the
                    // > 0 check and falls through; Up at row 0 or Down at row 2 also falls
                    // through.
                    if (e.getKeyCode() == KeyEvent.VK_UP) {
                        if (getSelectedRowIndex() > 0) {
                            selectRow(getSelectedRowIndex() - 1);
                            return true;
                        }
                    }
                    else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                        if (getSelectedRowIndex() < getItemCount() - 1) {
                            selectRow(getSelectedRowIndex() + 1);
                            return true;
                        }
                    }
                    return super.processKeyBinding(keyStroke, e, condition, pressed);
                }
            };
            table.setBounds(new Rectangle(0, 0, 160, 120));
            table.setSelectionType(2);
            table.setGridVisible(false);
            table.setName("Table");
            // Ten visible rows set the table's preferred height, which pack then uses for the
            // dialog.
            table.setVisibleRows(10);
            table.setAlternatingRows(true);

            // The plain up key gets the action bound to Ctrl+Up
            Object origUpKey = table.getInputMap(JComponent.WHEN_FOCUSED)
                    .get(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
            Object origUpKeyWithModifier = table.getInputMap(JComponent.WHEN_FOCUSED)
                    .get(KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.CTRL_DOWN_MASK));
            // The action is looked up through the Ctrl+Up binding name and then stored under the
            // plain Up binding name, so both names resolve to the same action.
            Action origUpAction = table.getActionMap().get(origUpKeyWithModifier);
            table.getActionMap().put(origUpKey, origUpAction);
        }
        return table;
    }

    /**
     * This method initializes manualRadio
     */
    private JRadioButton getManualRadio() {
        if (manualRadio == null) {
            manualRadio = new JRadioButton();
        }
        return manualRadio;
    }

    /**
     * This method initializes manualPanel
     */
    private JPanel getManualPanel() {
        // The border is created with one title and then setTitle replaces it, so only the second
        // text is shown.
        if (manualPanel == null) {
            TitledBorder titledBorder = BorderFactory.createTitledBorder(null,
                    "Manuelle Auswahl",
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION,
                    AppFonts.getTitleFont(),
                    Color.black);
            titledBorder.setTitle("Steuerfalldatei aus einem anderen Verzeichnis laden");
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            // Column 2 with weightx 1 and a west anchor keeps the choose button at its preferred
            // size on the left while the remaining width goes to empty space.
            gridBagConstraints7.fill = GridBagConstraints.NONE;
            gridBagConstraints7.gridwidth = 1;
            gridBagConstraints7.gridx = 2;
            gridBagConstraints7.gridy = 1;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.insets = new Insets(0, 4, 4, 0);
            manualPanel = new JPanel();
            manualPanel.setLayout(new GridBagLayout());
            manualPanel.setBorder(titledBorder);
            manualPanel.add(getChooseButton(), gridBagConstraints7);
        }
        return manualPanel;
    }

    /**
     * This method initializes chooseButton
     */
    private JButton getChooseButton() {
        // The CHOOSE command is handled in executeCommand by chooseFile. The listener is added in
        // afterBinding, and updateSourceState enables the button only while the manual source is
        // selected.
        if (chooseButton == null) {
            chooseButton = new JButton();
            chooseButton.setText("Ausw\u00e4hlen...");
            chooseButton.setActionCommand("CHOOSE");
        }
        return chooseButton;
    }

    /**
     * This method initializes filePanel
     */
    private JPanel getFilePanel() {
        // The file name spans row 1, the category label row 2, and the two check boxes share row
        // 3. Their order in categoryCheckBoxes (representative first, charity second) is set in
        // afterBinding and pairs them with the importer's second and third categories.
        if (filePanel == null) {
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 1;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints10.gridy = 3;
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            gridBagConstraints23.gridy = 3;
            gridBagConstraints23.gridx = 0;
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.gridy = 2;
            gridBagConstraints16.gridwidth = 2;
            gridBagConstraints16.insets = new Insets(4, 4, 4, 4);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.insets = new Insets(0, 4, 4, 4);
            gridBagConstraints11.gridwidth = 2;
            gridBagConstraints11.gridx = 0;
            categoryLabel = new JLabel();
            categoryLabel.setText("Folgende Kategorien werden ebenfalls importiert, wenn angehakt:");
            filePanel = new JPanel();
            filePanel.setLayout(new GridBagLayout());
            filePanel.setBorder(BorderFactory.createTitledBorder(null,
                    "Zu importierende Datei",
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION,
                    AppFonts.getTitleFont(),
                    Color.black));
            filePanel.add(getFileNameField(), gridBagConstraints11);
            filePanel.add(categoryLabel, gridBagConstraints16);
            filePanel.add(getRepresentativeCheckBox(), gridBagConstraints23);
            filePanel.add(getCharityCheckBox(), gridBagConstraints10);
        }
        return filePanel;
    }

    /**
     * This method initializes fileNameField
     */
    private JTextField getFileNameField() {
        if (fileNameField == null) {
            fileNameField = new JTextField();
            // The field is disabled and read-only. afterBinding sets its disabled text colour to
            // black so the file name stays readable.
            fileNameField.setEditable(false);
            fileNameField.setEnabled(false);
        }
        return fileNameField;
    }

    /**
     * Wires models, listeners and commands once the dialog has its model. getModel must be a
     * FormsDocument whose application is a DocumentApplication, or the casts throw
     * ClassCastException.
     */
    public void afterBinding() {

        // Order matters: element 0 is paired with the importer's second category and element 1
        // with its third in importFile.
        categoryCheckBoxes.add(getRepresentativeCheckBox());
        categoryCheckBoxes.add(getCharityCheckBox());

        getPrefsButton().setActionCommand("PREFS");
        getBackButton().setActionCommand("WIZARD_PREVIOUS");
        getImportButton().setActionCommand("WIZARD_NEXT");
        getCancelButton().setActionCommand("CANCEL");

        FormsDocument yearModel = (FormsDocument)getModel();

        DocumentApplication model = (DocumentApplication)yearModel.getApplication();
        importModel = new ImportModel(model, yearModel, true);

        // Reloading before binding means the search panel and table start with the current rows.
        importModel.reload();
        getSearchPanel().setImportModel(importModel);
        getTable().bindModel(importModel);
        // This first selection happens before this dialog is added as input listener, so it cannot
        // trigger updateSourceState through inputValueChanged.
        getSourceRadioPanel().selectIndex(0);

        // If no import manager exists, importHandler keeps its earlier value, which is null on a
        // fresh dialog.
        DataImporter imp = FormsDocumentRegistry.createImportManager(yearModel);
        if (imp != null) {
            importHandler = imp;
        }

        // Fills the hidden path field from the preferences; PREFS refreshes it the same way later.
        updatePathField();
        getChooseButton().addActionListener(this);
        getSourceRadioPanel().addInputValueListener(this);
        getImportButton().addActionListener(this);
        getBackButton().addActionListener(this);
        getCancelButton().addActionListener(this);

        getTable().getSelectionHandler().addSelectionListener(this);

        getRepresentativeCheckBox().setFont(AppSettings.getCheckBoxFont());
        getCharityCheckBox().setFont(AppSettings.getCheckBoxFont());
        getFileNameField().setDisabledTextColor(Color.black);
        getPreferencesPathField().setDisabledTextColor(Color.black);

        // Index 0 is selected again and the row selection cleared, then updateSourceState runs
        // explicitly. With exactly one row, selectFirstRow selects it; with zero or several rows,
        // nothing stays selected and import starts disabled.
        getSourceRadioPanel().selectIndex(0);
        getTable().selectRow(-1);
        // Import is made the default button first; updateSourceState then calls
        // updateDefaultButton, which can change this.
        getRootPane().setDefaultButton(getImportButton());
        updateSourceState();

        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("focusOwner",
                focusListener);

        if (!importModel.isPathExisting()) {
            // Deferred so the message appears after afterBinding has returned instead of interrupting
            // it.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    MessageBox.showMessage(
                            Import2.this,
                            "Das Verzeichnis f\u00fcr die Fallverwaltung wurde nicht gefunden. Bitte pr\u00fcfen Sie die Voreinstellungen.");
                }
            });
        }

    }

    /**
     * Dispatches commands from the buttons and the frame; anything not handled here goes to the
     * superclass.
     */
    public void executeCommand(Component c, String action, Object object) {

        // SHOW only preselects the table row when there is exactly one.
        if ("SHOW".equals(action)) {
            selectFirstRow();
        }
        else if ("PREFS".equals(action)) {
            // The superclass receives "PATHS" as the object for PREFS; the path field is refreshed
            // after that call returns.
            super.executeCommand(c, action, "PATHS");
            updatePathField();
        }
        else if ("CHOOSE".equals(action)) {
            chooseFile();
        }
        else if (action.equals("WIZARD_NEXT")) {
            // With a wizard, the order is import, then commit, then the superclass step.
            // importFile may already have called closeWizard, which nulls wizard and defers CLOSE
            // until after this method returns.
            if (wizard != null) {
                importFile();
                commit();
                super.executeCommand(c, action, object);
            }
            else {
                super.executeCommand(c, action, object);
            }
        }
        else if ("CANCEL".equals(action)) {
            // Cancel sets the result to false and removes the focus listener. It then clears the
            // changed flag on the parent frame's document before sending CLOSE to that frame, so
            // getParent must be an IFFrame.
            setResult(Boolean.FALSE);
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("focusOwner",
                    focusListener);
            IFFrame frame = (IFFrame)getParent();
            frame.getDocumentModel().setChanged(false);
            frame.executeCommand(c, "CLOSE", object);
        }
        else {
            super.executeCommand(c, action, object);
        }
    }

    /**
     * Uses importHandler's forms model for the file type, its model support as the import filter,
     * and the DOCUMENT_IMPORT storage for the chooser. If importHandler is still null, the first
     * line throws NullPointerException.
     */
    public void chooseFile() {
        // Relies on importHandler having been set from FormsDocumentRegistry in afterBinding.
        FormsDocument model = importHandler.getFormsModel();
        FormsDocumentSupport filter = (FormsDocumentSupport)model.getModelSupport();
        Storage key = model.getApplication().getStorage("DOCUMENT_IMPORT");
        IStorageItemChooser chooser = getModel().getApplication().getStorageItemChooser(key);

        String desc = Messages.getString("import.file.title");
        StorageItem item = chooser.chooseOpenItemOfType(getOwnerFrame(), desc, model, null, null);
        // When the chooser returns null or the filter rejects the item, nothing changes:
        // chosenFile keeps its previous value and updateSelection is not called.
        if (item != null && filter.canImport((IFFrame)getOwnerFrame(), getModel(), item)) {
            if (item.exists()) {
                chosenFile = item;
            }
            else {
                MessageBox.showMessage(this, "Die angegebene Datei existiert nicht!");
                chosenFile = null;
            }
            updateSelection();
        }
    }

    /**
     * Enables the controls for the chosen source and then recomputes the selected file and default
     * button. The default branch covers any other index, for example when no radio is selected,
     * and disables both sources.
     */
    public void updateSourceState() {
        switch (getSourceRadioPanel().getSelectedIndex()) {
            case 0:
                getSearchPanel().setEnabled(true);
                getTable().setEnabled(true);
                // Switching back to the table auto-selects a row only when the table holds exactly
                // one.
                selectFirstRow();
                getChooseButton().setEnabled(false);
                break;
            case 1:
                getSearchPanel().setEnabled(false);
                // The selection is cleared before the table is disabled, so a table row cannot
                // stay as the import source in manual mode.
                getTable().getSelectionHandler().clearSelection();
                getTable().setEnabled(false);
                getChooseButton().setEnabled(true);
                break;
            default:
                getSearchPanel().setEnabled(false);
                getChooseButton().setEnabled(false);
                getTable().getSelectionHandler().clearSelection();
                getTable().setEnabled(false);
        }
        updateSelection();
        updateDefaultButton();
    }

    /**
     * A focused search button wins; otherwise the import button becomes default only while
     * enabled. If neither applies, the current default button is left unchanged.
     */
    public void updateDefaultButton() {
        JButton searchButton = getSearchPanel().getFocusedSearchButton();
        if (searchButton != null) {
            getRootPane().setDefaultButton(searchButton);
        }
        else if (getImportButton().isEnabled()) {
            getRootPane().setDefaultButton(getImportButton());
        }
    }

    public void selectFirstRow() {
        // With zero rows or two and more rows nothing is selected, so the user must pick one.
        if (getTable().getItemCount() == 1) {
            getTable().selectRow(0);
        }
    }

    public void inputValueChanged(InputValueEvent e) {
        // Only events from the source radio panel are handled; events from other sources are
        // ignored.
        if (getSourceRadioPanel().equals(e.getSource())) {
            updateSourceState();
        }
    }

    public void selectionChanged(IFTableSelectionEvent e) {
        // Only events from this table's own selection handler update the selection.
        if (getTable().getSelectionHandler().equals(e.getSource())) {
            updateSelection();
        }
    }

    /**
     * Derives selectedFile from the active source, then checks that it exists before enabling
     * import. Example: a table row whose file has been deleted shows "Keine Datei ausgewählt" and
     * disables import and both check boxes.
     */
    public void updateSelection() {
        switch (getSourceRadioPanel().getSelectedIndex()) {
            case 0:
                int row = getTable().getSelectedRowIndex();
                if (row >= 0) {
                    selectedFile = importModel.getItemAt(getTable().getSelectedRowIndex());
                }
                else {
                    selectedFile = null;
                }
                break;
            case 1:
                selectedFile = chosenFile;
                break;
            default:
                selectedFile = null;
        }

        // Existence is checked again here even for chosenFile, because the file can disappear
        // after it was chosen.
        if (selectedFile != null && selectedFile.exists()) {
            getFileNameField().setText(selectedFile.getDisplayName());
            getImportButton().setEnabled(true);
            getRepresentativeCheckBox().setEnabled(true);
            getCharityCheckBox().setEnabled(true);
        }
        else {
            getFileNameField().setText("Keine Datei ausgew\u00e4hlt");
            getImportButton().setEnabled(false);
            getRepresentativeCheckBox().setEnabled(false);
            getCharityCheckBox().setEnabled(false);
        }
        updateDefaultButton();
    }

    /**
     * Imports only for source 0 or 1 with a non-null selectedFile. importHandler must be set,
     * because both the runnable and the showResult line dereference it.
     */
    public void importFile() {
        if ((getSourceRadioPanel().getSelectedIndex() == 0 || getSourceRadioPanel().getSelectedIndex() == 1)
                && selectedFile != null) {

            WaitDialog importRunner = new WaitDialog(getOwnerFrame());
            Runnable runner = new Runnable() {

                public void run() {
                    importHandler.setSource(Import2.this.getOwnerFrame(), selectedFile);
                    Object selectedCategory = null;

                    // counter is the importer's category index: category 0 is always active, and
                    // category k takes the state of check box k-1. With two boxes, categories 0, 1
                    // and 2 map to always, representative and charity.
                    int counter = 0;
                    Enumeration categories = importHandler.getItems();
                    // Mark the  importCategories which should be imported;
                    // the first one always, the others as their check boxes say
                    while (categories.hasMoreElements()) {
                        // Checked before the next element is read. Example: at counter 3 with two
                        // boxes, 2 <= 2 holds, so the error is logged and the loop stops, leaving
                        // the fourth and later categories unmarked while the import still runs.
                        if (categoryCheckBoxes.size() <= counter - 1) {
                            ErrorLog.error(getClass().getName()
                                    + ": m_catCheckBoxes.size() und Anzahl importierbare Kategorien muss gleich sein!");
                            break;
                        }
                        selectedCategory = categories.nextElement();
                        if (counter == 0) {
                            ((Category)selectedCategory).setActive(true);
                        }
                        else {

                            ((Category)selectedCategory).setActive(((JCheckBox)categoryCheckBoxes.elementAt(counter - 1)).isSelected());
                        }
                        counter++;
                    }

                    importHandler.runImport();
                }
            };
            importRunner.runWithWait(runner);
            // showResult runs as soon as runWithWait returns, using whatever result importHandler
            // holds at that moment.
            importHandler.showResult(importHandler.getResultCode(), (IFFrame)getOwnerFrame());
            // Only a handled result closes the wizard; the CLOSE command itself is deferred inside
            // closeWizard.
            if (importHandler.isHandled()) {
                closeWizard();

            }
        }
        // Runs after either branch, so the dialog hides and the owner frame gets SAVE_AS even when
        // nothing was imported.
        setVisible(false);
        ((IFFrame)getOwnerFrame()).executeCommand(this, "SAVE_AS", null);
    }

    public void setChoiceYes(boolean background) {

    }

    /**
     * Nulling wizard and removing the focus listener happen at once. The changed flag is cleared
     * and CLOSE is sent later on the event queue, after the current command has finished its
     * commit and superclass step.
     */
    private void closeWizard() {
        wizard = null;
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("focusOwner",
                focusListener);
        // Model and owner are captured now because the deferred runnable runs after this dialog
        // has been hidden.
        final XmlDocumentModel model = (XmlDocumentModel)getModel();
        final IFFrame owner = (IFFrame)getOwnerFrame();
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                model.setChanged(false);
                owner.executeCommand(null, "CLOSE", null);
            }
        });

    }

    /**
     * This method initializes preferencesPathField
     */
    private IFTextField getPreferencesPathField() {
        // Read-only and disabled; afterBinding sets its disabled text colour to black. It is
        // hidden in getLocationPanel but still filled by updatePathField.
        if (preferencesPathField == null) {
            preferencesPathField = new IFTextField();
            preferencesPathField.setEnabled(false);
            preferencesPathField.setEditable(false);
            preferencesPathField.setColumns(25);
        }
        return preferencesPathField;
    }

    /**
     * This method initializes prefsButton
     */
    private IFDialogButton getPrefsButton() {
        if (prefsButton == null) {
            prefsButton = new IFDialogButton();
            prefsButton.setButtonType(0);
        }
        return prefsButton;
    }

    private ImportSearchPanel getSearchPanel() {
        if (searchPanel == null) {
            searchPanel = new ImportSearchPanel();
        }
        return searchPanel;
    }

    /**
     * Reads the default import path from the application behind the preferences and shows it both
     * as text and as tooltip, so a path that is too long can still be read in full.
     */
    private void updatePathField() {
        DocumentApplication application = (DocumentApplication)getModel().getApplication().getPreferences().getApplication();
        String path = application.getDefaultImportPath();
        getPreferencesPathField().setText(path);
        getPreferencesPathField().setToolTipText(path);
    }

    /**
     * This method initializes backButton
     */
    private IFButton getBackButton() {
        if (backButton == null) {
            backButton = new IFButton();
            backButton.setText("Zur\u00fcck");
        }
        return backButton;
    }

    /**
     * This method initializes importButton
     */
    private IFButton getImportButton() {
        // Carries WIZARD_NEXT once afterBinding has run; only updateSelection enables it, and only
        // for an existing file.
        if (importButton == null) {
            importButton = new IFButton();
            importButton.setText("Importieren");
        }
        return importButton;
    }

    /**
     * This method initializes representativeCheckBox
     */
    private JCheckBox getRepresentativeCheckBox() {
        if (representativeCheckBox == null) {
            representativeCheckBox = new JCheckBox();
            representativeCheckBox.setText("Angaben \u00fcber einen Vertreter");
            // Selected by default, so unless the user unticks it the importer's second category is
            // imported along with the first.
            representativeCheckBox.setSelected(true);
        }
        return representativeCheckBox;
    }

    /**
     * This method initializes charityCheckBox
     */
    private JCheckBox getCharityCheckBox() {
        if (charityCheckBox == null) {
            charityCheckBox = new JCheckBox();
            // Unselected by default, so the third category is only imported when the user ticks
            // it.
            charityCheckBox.setText("Gemeinn\u00fctzige Zuwendungen");
        }
        return charityCheckBox;
    }

    /**
     * This method initializes cancelButton
     */
    private IFButton getCancelButton() {
        // Carries the CANCEL command from afterBinding, which sets a false result and closes the
        // parent frame.
        if (cancelButton == null) {
            cancelButton = new IFButton();
            cancelButton.setText("Abbrechen");
        }
        return cancelButton;
    }

}
