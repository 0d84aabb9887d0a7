/*
 * Shows a modal dialog for choosing an earlier tax case to import. The source is a table of files
 * scanned by ImportModel, a file picked through the storage chooser, or no import at all.
 * prepareDialog must run once the page model is set: it builds and binds the ImportModel, takes a
 * DataImporter from the registry and registers the listeners. Changing the choice panel calls
 * updateButtonStates and then updateOkState, which sets chosenFile from the table selection or
 * from the manually picked selectedFile. executeCommand routes the OK, CANCEL, PREFS and CHOOSE
 * commands, and importAndSave runs the importer on chosenFile behind a wait dialog before asking
 * the owner frame to save.
 */
package com.calbetra.steuersznp2010.dialogs.importwizard;

import com.calbetra.util.AppSettings;
import com.calbetra.util.MessageBox;
import com.calbetra.forms.imports.ColorWizardDialog;
import com.calbetra.forms.imports.DataImporter;
import com.calbetra.forms.imports.WaitDialog;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.i18n.Messages;
import com.calbetra.storage.IStorageItemChooser;
import com.calbetra.storage.StorageItem;
import com.calbetra.storage.Storage;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.wizard.Wizard;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Listens both to the choice panel, through inputValueChanged, and to the table's selection
 * handler, through selectionChanged, so the OK state follows either input.
 */
public class ImportDialog extends ColorWizardDialog implements InputValueListener,
        IFTableSelectionListener {
    private JPanel contentPanel = null;
    private JButton chooseButton = null;
    /**
     * Supplies the rows of the search table; it is created and reloaded in prepareDialog, so it
     * stays null until that call.
     */
    private ImportModel importModel;
    /**
     * Holds the file last accepted by chooseStorageFile; it is kept when the user switches to
     * another choice, so returning to manual mode restores it as chosenFile.
     */
    private StorageItem selectedFile;
    /**
     * Runs the actual import in importAndSave and supplies the forms model in chooseStorageFile;
     * it is only set in prepareDialog, from the registry.
     */
    private DataImporter importer = null;
    private JLabel fileLabel = null;
    /**
     * The file that OK would import, recomputed by updateOkState from the current choice; null
     * means nothing is selected or import is skipped.
     */
    private StorageItem chosenFile;
    private JPanel locationPanel = null;
    private JPanel manualPanel = null;
    private JPanel filePanel = null;
    private JTextField manualPathField = null;
    private IFRadioPanel choicePanel = null;
    private JRadioButton recentImportRadio = null;
    private JRadioButton listImportRadio = null;
    private JRadioButton manualImportRadio = null;
    private JLabel skipLabel = null;
    private JTextField fileNameField = null;
    private JTextArea descriptionArea = null;
    private JScrollPane tableScrollPane = null;
    private TableView searchTable = null;
    private IFOKCancelPanel okCancelPanel = null;
    private IFTextField pathField = null;
    private IFDialogButton preferencesButton = null;
    private ImportSearchPanel searchPanel = null;

    /**
     * Builds the whole component tree at once, but the dialog is not usable until prepareDialog
     * has run.
     */
    public ImportDialog() {
        super();
        initialize();

    }

    /**
     * @param frame
     */
    public ImportDialog(Frame frame) {
        super(frame);
        initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        setWantsShadowModel(false);
        setName("Datenimport");
        setContentPane(getContentPanel());
        // The window's close button neither hides nor disposes the dialog on its own, so leaving
        // it goes through the dialog's commands.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        this.setResizable(false);
        this.setSize(821, 570);
        this.setContentPane(getContentPanel());
        this.setContentPane(getContentPanel());
        this.setModal(true);
        this.setTitle("Datenimport");

        // The table sits in the scroll pane's viewport, so its header is installed separately as
        // the column header view over the same column model.
        TableColumnModel columnModel = getSearchTable().getColumnModel();
        TableHeader header = new TableHeader(columnModel, getSearchTable());
        getTableScrollPane().setColumnHeaderView(header);

        columnModel.addColumn(new TextColumn("Steuerpflichtige Person", 2, 40));
        columnModel.addColumn(new TextColumn("PID-Nr.", 3, 15));
        columnModel.addColumn(new TextColumn("Reg-Nr.", 4, 15));
        columnModel.addColumn(new NumberColumn("Dateigrösse (Kb)", 8, 10));

        pack();
        pack();
        positionNear(getParent());

        // Registers the dialog as listener so the button's PREFS action command reaches this
        // dialog; the choose button's listener is added later, in prepareDialog.
        getPreferencesButton().addActionListener(this);
    }

    private JPanel getContentPanel() {
        if (contentPanel == null) {
            GridBagConstraints constraints10 = new GridBagConstraints();
            constraints10.gridx = 0;
            constraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraints10.insets = new java.awt.Insets(20, 12, 12, 12);
            constraints10.gridy = 2;
            GridBagConstraints constraints8 = new GridBagConstraints();
            constraints8.fill = java.awt.GridBagConstraints.BOTH;
            constraints8.gridy = 0;
            constraints8.insets = new java.awt.Insets(12, 12, 0, 12);
            constraints8.gridx = 0;
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 0;
            constraints3.insets = new java.awt.Insets(12, 12, 0, 12);
            constraints3.fill = java.awt.GridBagConstraints.BOTH;
            constraints3.weightx = 1.0;
            constraints3.weighty = 1.0;
            constraints3.gridy = 1;
            // fileLabel must be created here, before getChoicePanel runs, because getFilePanel
            // adds this label to its panel.
            fileLabel = new JLabel();
            fileLabel.setText("Zu importierende Datei:");
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 0;
            constraints2.gridy = 3;
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 0;
            constraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraints1.insets = new java.awt.Insets(0, 8, 8, 8);
            constraints1.gridy = 3;
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.fill = java.awt.GridBagConstraints.BOTH;
            constraints.gridy = 2;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.gridx = 0;
            // Stacks three rows: the description text, then the choice panel, which takes all
            // spare space through its weights, then the OK panel.
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            contentPanel.add(getChoicePanel(), constraints3);
            contentPanel.add(getDescriptionArea(), constraints8);
            contentPanel.add(getOkCancelPanel(), constraints10);
        }
        return contentPanel;
    }

    /**
     * This method initializes descriptionArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getDescriptionArea() {
        if (descriptionArea == null) {
            // Disabled and non-opaque so it reads like a multi-line label; prepareDialog sets its
            // disabled text colour to black so it stays readable.
            descriptionArea = new JTextArea();
            descriptionArea.setEditable(false);
            descriptionArea.setOpaque(false);
            descriptionArea.setEnabled(false);
            descriptionArea.setWrapStyleWord(true);
            descriptionArea.setLineWrap(true);
            descriptionArea.setColumns(60);
            descriptionArea.setText("Wenn Sie Ihre Steuererklärung auch schon im letzten Jahr mit dem Computer ausgefüllt haben, dann können Sie diese Daten übernehmen.\nFalls ihr Steuerfall aus dem Vorjahr im Standard-Fallverwaltungsorder liegt, haben Sie die Möglichkeit, diesen aus einer Schnellwahl-Liste\nauszuwählen. Sie können jedoch auch den gewünschten Steuerfall manuell auswählen, egal ob dieser auf Ihrem Computer oder auf einem\nexternen Speichermedium (z.B. externe Festplatte oder USB-Stick) liegt.");
        }
        return descriptionArea;
    }

    /**
     * This method initializes choicePanel
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getChoicePanel() {
        // Uses two columns, radio buttons on the left and their content on the right: the location
        // panel in row 0, the manual panel in row 1, the skip label in row 2, and the file summary
        // in row 3.
        if (choicePanel == null) {
            GridBagConstraints constraints31 = new GridBagConstraints();
            constraints31.gridx = 1;
            constraints31.anchor = java.awt.GridBagConstraints.WEST;
            constraints31.insets = new java.awt.Insets(4, 4, 0, 0);
            constraints31.gridy = 2;
            skipLabel = new JLabel();
            skipLabel.setText("Weiter ohne Datenimport");
            GridBagConstraints constraints21 = new GridBagConstraints();
            constraints21.gridx = 0;
            constraints21.insets = new java.awt.Insets(4, 0, 0, 0);
            constraints21.gridy = 2;
            GridBagConstraints constraints20 = new GridBagConstraints();
            constraints20.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraints20.gridx = 1;
            constraints20.gridy = 3;
            constraints20.gridwidth = 1;
            constraints20.insets = new java.awt.Insets(20, 0, 0, 0);
            GridBagConstraints constraints11 = new GridBagConstraints();
            constraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraints11.gridx = 1;
            constraints11.gridy = 1;
            constraints11.insets = new java.awt.Insets(4, 0, 0, 0);
            GridBagConstraints constraints41 = new GridBagConstraints();
            constraints41.insets = new java.awt.Insets(8, 0, 4, 4);
            constraints41.gridy = 1;
            constraints41.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraints41.anchor = java.awt.GridBagConstraints.NORTHWEST;
            constraints41.gridx = 0;
            GridBagConstraints constraints91 = new GridBagConstraints();
            constraints91.insets = new java.awt.Insets(0, 0, 0, 0);
            constraints91.gridy = 0;
            constraints91.fill = java.awt.GridBagConstraints.BOTH;
            constraints91.weightx = 1.0;
            constraints91.weighty = 1.0;
            constraints91.gridx = 1;
            GridBagConstraints constraints6 = new GridBagConstraints();
            constraints6.insets = new java.awt.Insets(4, 0, 4, 4);
            constraints6.gridy = 0;
            constraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
            constraints6.gridx = 0;
            choicePanel = new IFRadioPanel();
            choicePanel.setLayout(new GridBagLayout());
            // updateButtonStates treats choice 0 as the table, 1 as the manual chooser and any
            // other value as no import.
            choicePanel.setSelectedChoice(0);
            choicePanel.add(getRecentImportRadio(), constraints6);
            choicePanel.add(getLocationPanel(), constraints91);
            choicePanel.add(getListImportRadio(), constraints41);
            choicePanel.add(getManualPanel(), constraints11);
            choicePanel.add(getFilePanel(), constraints20);
            choicePanel.add(getManualImportRadio(), constraints21);
            choicePanel.add(skipLabel, constraints31);
        }
        return choicePanel;
    }

    /**
     * This method initializes recentImportRadio
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getRecentImportRadio() {
        if (recentImportRadio == null) {
            recentImportRadio = new JRadioButton();
        }
        return recentImportRadio;
    }

    /**
     * This method initializes locationPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getLocationPanel() {
        if (locationPanel == null) {
            GridBagConstraints constraints13 = new GridBagConstraints();
            constraints13.gridx = 0;
            constraints13.gridwidth = 2;
            constraints13.anchor = java.awt.GridBagConstraints.WEST;
            constraints13.insets = new java.awt.Insets(4, 4, 4, 4);
            constraints13.gridy = 1;
            GridBagConstraints constraints12 = new GridBagConstraints();
            constraints12.gridx = 1;
            constraints12.insets = new java.awt.Insets(4, 4, 0, 0);
            constraints12.anchor = java.awt.GridBagConstraints.WEST;
            constraints12.gridy = 0;
            GridBagConstraints constraints9 = new GridBagConstraints();
            constraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraints9.gridy = 0;
            constraints9.anchor = java.awt.GridBagConstraints.WEST;
            constraints9.insets = new java.awt.Insets(4, 4, 0, 0);
            constraints9.gridx = 0;
            GridBagConstraints constraints7 = new GridBagConstraints();
            constraints7.fill = java.awt.GridBagConstraints.BOTH;
            constraints7.gridy = 3;
            constraints7.gridwidth = 2;
            constraints7.insets = new java.awt.Insets(0, 4, 4, 4);
            constraints7.weighty = 1.0;
            constraints7.weightx = 1.0;
            constraints7.gridx = 0;
            // Row 0 holds the path field and the preferences button, row 1 the search panel across
            // both columns, and row 3 the table, which takes all remaining space.
            locationPanel = new JPanel();
            locationPanel.setLayout(new GridBagLayout());
            locationPanel
                    .setBorder(javax.swing.BorderFactory
                            .createTitledBorder(
                                    null,
                                    "Speicherort gemäss Voreinstellungen",
                                    javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                                    javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font(
                                            "MS Sans Serif", java.awt.Font.PLAIN, 11), java.awt.Color.black));
            locationPanel.add(getTableScrollPane(), constraints7);
            locationPanel.add(getPathField(), constraints9);
            locationPanel.add(getPreferencesButton(), constraints12);
            locationPanel.add(getSearchPanel(), constraints13);
        }
        return locationPanel;
    }

    /**
     * This method initializes tableScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getTableScrollPane() {
        if (tableScrollPane == null) {
            tableScrollPane = new JScrollPane();
            tableScrollPane.setName("TableScroller");
            // The vertical scroll bar is always shown, so the table's width does not change when
            // the number of rows passes the visible count.
            tableScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            tableScrollPane.setViewportView(getSearchTable());
        }
        return tableScrollPane;
    }

    /**
     * This method initializes searchTable
     * 
     * @return com.calbetra.swing.table.TableView
     */
    private TableView getSearchTable() {
        if (searchTable == null) {
            searchTable = new TableView() {
                /*
                 * Arrow keys move the selection by one row while the table has rows left in that direction.
                 */
                @Override
                protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
                    // Key releases are passed on unchanged; only presses are handled here.
                    if (!pressed) {
                        return super.processKeyBinding(ks, e, condition, pressed);
                    }
                    // With no selection (index -1), UP fails the check and falls to the default
                    // binding, while DOWN selects row 0; with 3 entries and row 2 selected, DOWN
                    // also falls through.
                    if (e.getKeyCode() == KeyEvent.VK_UP) {
                        if (getSelectedIndex() > 0) {
                            setSelectedIndex(getSelectedIndex() - 1);
                            return true;
                        }
                    } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                        if (getSelectedIndex() < getEntryCount() - 1) {
                            setSelectedIndex(getSelectedIndex() + 1);
                            return true;
                        }
                    }
                    return super.processKeyBinding(ks, e, condition, pressed);
                }

            };
            searchTable.setBounds(new java.awt.Rectangle(0, 0, 160, 120));
            searchTable.setGridVisible(false);
            searchTable.setSelectionPolicy(2);
            searchTable.setVisibleRows(5);
            searchTable.setSelfExtending(false);
            searchTable.setName("Table");
            searchTable.setDirtyOnly(true);

            // plain UP takes the action bound to CTRL+UP
            Object upKey = searchTable.getInputMap(JComponent.WHEN_FOCUSED).get(
                    KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
            Object ctrlUpKey = searchTable.getInputMap(JComponent.WHEN_FOCUSED).get(
                    KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK));
            Action ctrlUpAction = searchTable.getActionMap().get(ctrlUpKey);
            // Because this replaces the entry under plain UP's action key, every keystroke mapped
            // to that key gets the CTRL+UP action; if CTRL+UP has no action, putting null removes
            // the mapping.
            searchTable.getActionMap().put(upKey, ctrlUpAction);

        }
        return searchTable;
    }

    /**
     * This method initializes listImportRadio
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getListImportRadio() {
        if (listImportRadio == null) {
            listImportRadio = new JRadioButton();
        }
        return listImportRadio;
    }

    /**
     * This method initializes manualPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getManualPanel() {
        if (manualPanel == null) {
            GridBagConstraints constraints6 = new GridBagConstraints();
            constraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraints6.gridy = 0;
            constraints6.insets = new java.awt.Insets(4, 4, 4, 4);
            constraints6.gridwidth = 1;
            constraints6.weightx = 1.0;
            constraints6.gridx = 2;
            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.fill = java.awt.GridBagConstraints.NONE;
            constraints5.gridwidth = 1;
            constraints5.gridx = 2;
            constraints5.gridy = 1;
            constraints5.anchor = java.awt.GridBagConstraints.WEST;
            constraints5.insets = new java.awt.Insets(0, 4, 4, 0);
            manualPanel = new JPanel();
            manualPanel.setLayout(new GridBagLayout());
            manualPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Manuelle Auswahl",
                    javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                    javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("MS Sans Serif",
                            java.awt.Font.PLAIN, 11), java.awt.Color.black));
            manualPanel.add(getChooseButton(), constraints5);
            manualPanel.add(getManualPathField(), constraints6);
        }
        return manualPanel;
    }

    /**
     * This method initializes manualPathField
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getManualPathField() {
        if (manualPathField == null) {
            // Only chooseStorageFile writes this field; updateButtonStates switches its disabled
            // text colour between gray and black to show whether manual mode is active.
            manualPathField = new JTextField();
            manualPathField.setEditable(false);
            manualPathField.setEnabled(false);
        }
        return manualPathField;
    }

    /**
     * This method initializes button
     * 
     * @return javax.swing.JButton
     */
    private JButton getChooseButton() {
        if (chooseButton == null) {
            chooseButton = new JButton();
            chooseButton.setText("Auswählen...");
            // The CHOOSE command is handled in executeCommand, which calls chooseStorageFile.
            chooseButton.setActionCommand("CHOOSE");
        }
        return chooseButton;
    }

    /**
     * This method initializes manualImportRadio
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getManualImportRadio() {
        if (manualImportRadio == null) {
            manualImportRadio = new JRadioButton();
        }
        return manualImportRadio;
    }

    /**
     * This method initializes filePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getFilePanel() {
        if (filePanel == null) {
            GridBagConstraints constraints16 = new GridBagConstraints();
            constraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraints16.gridy = 1;
            constraints16.weightx = 1.0;
            constraints16.insets = new java.awt.Insets(0, 4, 4, 4);
            constraints16.gridx = 0;
            GridBagConstraints constraints14 = new GridBagConstraints();
            constraints14.anchor = java.awt.GridBagConstraints.WEST;
            constraints14.gridwidth = 1;
            constraints14.gridx = 0;
            constraints14.gridy = 0;
            constraints14.insets = new java.awt.Insets(4, 4, 4, 4);
            filePanel = new JPanel();
            filePanel.setLayout(new GridBagLayout());
            filePanel.add(fileLabel, constraints14);
            filePanel.add(getFileNameField(), constraints16);
        }
        return filePanel;
    }

    /**
     * This method initializes fileNameField
     * 
     */
    private JTextField getFileNameField() {
        if (fileNameField == null) {
            // Shows the absolute path of chosenFile, or a placeholder; the text is written only by
            // updateOkState.
            fileNameField = new JTextField();
            fileNameField.setEditable(false);
            fileNameField.setEnabled(false);
        }
        return fileNameField;
    }

    /**
     * This method initializes okCancelPanel
     * 
     * @return com.calbetra.swing.IFOKCancelPanel
     */
    private IFOKCancelPanel getOkCancelPanel() {
        if (okCancelPanel == null) {
            okCancelPanel = new IFOKCancelPanel();
            // Only the OK button is shown; updateButtonStates changes its text for each choice.
            okCancelPanel.setCancelShown(false);
        }
        return okCancelPanel;
    }

    /**
     * This must run after the page model is set, because it casts it to FormsDocument. It registers
     * listeners each time it is called, so calling it twice adds duplicate listeners.
     */
    public void prepareDialog() {
        // The cast fails with a ClassCastException if the page model is not a FormsDocument.
        FormsDocument caseModel = (FormsDocument) getModel();
        DocumentApplication app = (DocumentApplication) caseModel.getApplication();
        // The model is reloaded before it is handed to the search panel and the table, so both
        // start out with the scanned rows.
        importModel = new ImportModel(app, caseModel, true);
        importModel.reload();
        getSearchPanel().setImportModel(importModel);
        getSearchTable().bindModel(importModel);
        // The importer is only replaced when the registry returns one, so a null result leaves the
        // field as it was, null on the first call.
        DataImporter controller = FormsDocumentRegistry.createImportManager(caseModel);
        if (controller != null) {
            importer = controller;
        }

        refreshPathField();
        fileLabel.setFont(AppSettings.getLabelFont());
        getChooseButton().addActionListener(this);
        getChoicePanel().addInputValueListener(this);
        getSearchTable().getSelectionHandler().addTableSelectionListener(this);
        getManualPathField().setDisabledTextColor(java.awt.Color.black);
        getFileNameField().setDisabledTextColor(java.awt.Color.black);
        getDescriptionArea().setDisabledTextColor(java.awt.Color.black);
        getPathField().setDisabledTextColor(java.awt.Color.black);
        // Resets to choice 0 with no row selected; updateButtonStates then reaches updateOkState,
        // where index -1 disables OK until a row is picked.
        getChoicePanel().setSelectedChoice(0);
        getSearchTable().setSelectedIndex(-1);
        updateButtonStates();
    }

    public void executeCommand(Component source, String action, Object object) {
        // Asks for confirmation before cancelling, using document-type strings when they are
        // non-blank and the message bundle otherwise; only a YES answer passes the cancel on to
        // the superclass.
        if (action.equals("CANCEL")) {
            FormsDocument caseModel = (FormsDocument) getModel();
            String title = FormsDocumentRegistry.getInstance().getDocumentString(caseModel.getDocType(),
                    "import.noimport.title");
            String s = FormsDocumentRegistry.getInstance().getDocumentString(caseModel.getDocType(), "import.noimport.message");
            if (title == null || title.trim().length() == 0) {
                title = Messages.getBundle().getString("import.noimport.title");
            }

            if (s == null || s.trim().length() == 0) {
                s = Messages.getBundle().getString("import.noimport.message");
            }
            if ((MessageBox.showConfirmDialog(this, title, s)) == JOptionPane.YES_OPTION) {
                super.executeCommand(source, action, object);
            }

        } else if ("PREFS".equals(action)) {
            // Forwards the command with "PATHS" as the object, then re-reads the default import
            // path because the preferences may have changed it.
            super.executeCommand(source, action, "PATHS");
            refreshPathField();
        } else if ("CHOOSE".equals(action)) {
            chooseStorageFile();
        } else if (action.equals("OK")) {
            // In a wizard, OK goes on only when commit() returns true; the wizard is held in a
            // local before dispose() and then advanced.
            if (wizard != null) {
                if (commit()) {
                    Wizard wizard = this.wizard;
                    dispose();
                    wizard.advance();
                }
            } else {
                super.executeCommand(source, action, object);
            }
        } else {
            super.executeCommand(source, action, object);
        }
    }

    public void chooseStorageFile() {
        // Opens the chooser for the DOCUMENT_IMPORT storage with the importer's forms model. If
        // the user cancels (null item) or canImport refuses the file, selectedFile and the OK
        // state stay unchanged.
        FormsDocument caseModel = importer.getFormsModel();
        FormsDocumentSupport filterHandler = (FormsDocumentSupport) caseModel.getModelSupport();
        Storage key = caseModel.getApplication().getStorage("DOCUMENT_IMPORT");
        IStorageItemChooser chooser = getMainModel().getApplication().getStorageItemChooser(key);
        String title = Messages.getString("import.file.title");
        StorageItem item = chooser.chooseOpenItemOfType(getOwnerFrame(), title, caseModel, null, null);
        if (item != null) {
            if (filterHandler.canImport((IFFrame) getOwnerFrame(), getModel(), item)) {
                // A file that passes canImport but does not exist is rejected with an error, and
                // selectedFile and the path field are cleared, so OK turns off in manual mode.
                if (item.exists()) {
                    selectedFile = item;
                    getManualPathField().setText(selectedFile.getAbsolutePath());
                } else {
                    MessageBox.showErrorMessage(this, "Die angegebene Datei existiert nicht!");
                    selectedFile = null;
                    getManualPathField().setText("");
                }
                updateOkState();
            }
        }
    }

    public void updateButtonStates() {
        // Sets which inputs are live for the current choice. Both non-table cases clear the table
        // selection, so a row left selected cannot count later. For no import, OK reads "Weiter"
        // inside a wizard and "Schliessen" otherwise.
        switch (getChoicePanel().getSelectedChoice()) {
        case 0:
            getSearchPanel().setEnabled(true);
            getSearchTable().setEnabled(true);
            getManualPathField().setDisabledTextColor(SystemColor.gray);
            getChooseButton().setEnabled(false);
            getOkCancelPanel().setOkText("Importieren");
            break;
        case 1:
            getSearchPanel().setEnabled(false);
            getSearchTable().getSelectionHandler().clearSelection();
            getSearchTable().setEnabled(false);
            getManualPathField().setDisabledTextColor(SystemColor.black);
            getChooseButton().setEnabled(true);
            getOkCancelPanel().setOkText("Importieren");
            break;
        default:
            getSearchPanel().setEnabled(false);
            getChooseButton().setEnabled(false);
            getSearchTable().getSelectionHandler().clearSelection();
            getSearchTable().setEnabled(false);
            getManualPathField().setDisabledTextColor(SystemColor.gray);
            if (wizard != null) {
                getOkCancelPanel().setOkText("Weiter");
            } else {
                getOkCancelPanel().setOkText("Schliessen");
            }
        }
        // Always recomputes the OK state, because the choice decides which file counts as chosen.
        updateOkState();
        repaint();
    }

    public void inputValueChanged(InputValueEvent event) {
        // Ignores events from any source other than the choice panel.
        if (getChoicePanel().equals(event.getSource())) {
            updateButtonStates();

        }
    }

    public void selectionChanged(IFTableSelectionEvent event) {
        // Reacts only to the search table's own selection handler.
        if (getSearchTable().getSelectionHandler().equals(event.getSource())) {
            updateOkState();
        }
    }

    public void updateOkState() {
        // Sets chosenFile and enables or disables both the WIZARD_NEXT and OK buttons together.
        // Choice 0 takes the table row, for example row 2 gives importModel.getItemAt(2); choice 1
        // reuses selectedFile; any other choice clears the file and always enables both buttons,
        // because skipping needs no file.
        switch (getChoicePanel().getSelectedChoice()) {
        case 0:
            if (getSearchTable().getSelectedIndex() >= 0) {
                chosenFile = importModel.getItemAt(getSearchTable().getSelectedIndex());
                this.getOkCancelPanel().setButtonEnabled("WIZARD_NEXT", true);
                getOkCancelPanel().setButtonEnabled("OK", true);
            } else {
                chosenFile = null;
                this.getOkCancelPanel().setButtonEnabled("WIZARD_NEXT", false);
                getOkCancelPanel().setButtonEnabled("OK", false);
            }
            break;
        case 1:
            chosenFile = selectedFile;
            if (chosenFile != null) {
                this.getOkCancelPanel().setButtonEnabled("WIZARD_NEXT", true);
                getOkCancelPanel().setButtonEnabled("OK", true);
            } else {
                this.getOkCancelPanel().setButtonEnabled("WIZARD_NEXT", false);
                getOkCancelPanel().setButtonEnabled("OK", false);
            }
            break;
        default:
            chosenFile = null;
            this.getOkCancelPanel().setButtonEnabled("WIZARD_NEXT", true);
            getOkCancelPanel().setButtonEnabled("OK", true);
        }
        // The summary shows a path only if the file still exists at this moment; otherwise it
        // shows the placeholder, although chosenFile itself stays set.
        if (chosenFile != null && chosenFile.exists()) {
            getFileNameField().setText(chosenFile.getAbsolutePath());
        } else {
            getFileNameField().setText("Keine Datei ausgewählt");
        }
    }

    public void importAndSave() {
        // Imports only for choice 0 or 1 with a file set; runWithWait runs setSource and
        // runImport, and the result is shown after it returns.
        if (getChoicePanel().getSelectedChoice() == 0
                || getChoicePanel().getSelectedChoice() == 1) {
            if (chosenFile != null) {
                WaitDialog runner = new WaitDialog(getOwnerFrame());
                runner.runWithWait(new Runnable() {
                    public void run() {
                        importer.setSource(getOwnerFrame(), chosenFile);
                        importer.runImport();

                    }
                });
                importer.showResult(importer.getResultCode(), (IFFrame) getOwnerFrame());

            }
        }
        // In every case the dialog is then hidden and the owner frame receives SAVE_AS, whether or
        // not anything was imported.
        setVisible(false);
        ((IFFrame) getOwnerFrame()).executeCommand(this, "SAVE_AS", null);
    }

    /**
     * Ignores the flag; OK availability here comes only from updateOkState.
     */
    public void setReady(boolean b) {
        // do nothing...
    }

    /**
     * This method initializes pathField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getPathField() {
        if (pathField == null) {
            // Shows the default import path read only; refreshPathField also puts it in the
            // tooltip, so a path longer than the 25 columns can still be read.
            pathField = new IFTextField();
            pathField.setEnabled(false);
            pathField.setEditable(false);
            pathField.setColumns(25);
        }
        return pathField;
    }

    /**
     * This method initializes preferencesButton
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getPreferencesButton() {
        if (preferencesButton == null) {
            preferencesButton = new IFDialogButton();
            preferencesButton.setButtonType(0);
            // The PREFS command is handled in executeCommand, which opens the path preferences and
            // then refreshes the path field.
            preferencesButton.setActionCommand("PREFS");
        }
        return preferencesButton;
    }

    /**
     * This method initializes searchPanel
     * 
     * @return ImportSearchPanel
     */
    private ImportSearchPanel getSearchPanel() {
        if (searchPanel == null) {
            searchPanel = new ImportSearchPanel();
        }
        return searchPanel;
    }

    private void refreshPathField() {
        // Reads the default import path from the application object reached through the
        // preferences, and writes it to both the field text and the tooltip.
        String string = ((DocumentApplication) getModel().getApplication().getPreferences().getApplication())
                .getDefaultImportPath();

        getPathField().setText(string);
        getPathField().setToolTipText(string);
    }

    /**
     * Returns true at once when a file is chosen. Otherwise it asks for confirmation only when the
     * document string "import.noimport" is exactly "yes", using the same text fallback as CANCEL,
     * and returns true on YES and false on any other answer.
     */
    public boolean confirmClose() {
        if (chosenFile == null) {
            FormsDocument caseModel = (FormsDocument) getModel();
            String checkValue = FormsDocumentRegistry.getInstance().getDocumentString(caseModel.getDocType(),
                    "import.noimport");
            if ("yes".equals(checkValue)) {
                String title = FormsDocumentRegistry.getInstance().getDocumentString(caseModel.getDocType(),
                        "import.noimport.title");
                String s = FormsDocumentRegistry.getInstance().getDocumentString(caseModel.getDocType(), "import.noimport.message");
                if (title == null || title.trim().length() == 0) {
                    title = Messages.getBundle().getString("import.noimport.title");
                }

                if (s == null || s.trim().length() == 0) {
                    s = Messages.getBundle().getString("import.noimport.message");
                }
                if ((MessageBox.showConfirmDialog(this, title, s)) == JOptionPane.YES_OPTION) {
                    return true;
                }
                return false;
            }
        }
        return true;

    }

    /**
     * The source of the import is chosen with the choice panel; there is no yes/no choice.
     */
    @Override
    public void setChoiceYes(boolean yes) {
    }
}
