/*
 * Runs a modal import page that picks a prior-year case file and hands it to a DataImporter. The
 * source radio panel decides where the file comes from: index 0 takes the selected row of a table
 * backed by ImportModel, index 1 takes a file picked through the storage chooser, and any other
 * index goes on without importing. afterBinding calls prepareWizardPage, which builds the model,
 * obtains the importer and registers this dialog as a listener. Radio and selection events then
 * flow through updateSourceState and updateSelectedFile, which keep selectedFile and the OK action
 * in step. On commit, isInputValid may ask the user to confirm skipping, and prepareCommit runs
 * finishImport.
 */
package com.calbetra.steuersznp2009.dialogs.importwizard;

import com.calbetra.util.Alert;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.imports.ColoredWizardDialog;
import com.calbetra.forms.imports.DataImporter;
import com.calbetra.forms.imports.WaitDialog;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.storage.Storage;
import com.calbetra.storage.StorageItem;
import com.calbetra.storage.IStorageItemChooser;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.IntegerLabelColumn;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextLabelColumn;
import com.calbetra.wizard.Wizard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

/**
 * Listens to its own source radio panel and to the table's selection model. Both registrations
 * happen in prepareWizardPage, not in the constructors, so these events are handled only after
 * binding.
 */
public class ImportDialog extends ColoredWizardDialog implements InputValueListener, IFTableSelectionListener  {
    private JPanel contentPanel = null;
    private JButton chooseButton = null;
	/**
	 * Rebuilt on each prepareWizardPage call. updateSelectedFile reads records from it by table
	 * index, so it must be set before a row can be selected.
	 */
	private ImportModel importModel;
	/**
	 * File from the manual chooser. It is assigned only when the item exists, and it is kept while
	 * another source is active, so returning to index 1 restores it.
	 */
	private StorageItem chosenFile;
	/**
	 * Importer that receives the selected file and performs the import; prepareWizardPage decides
	 * when it is replaced.
	 */
	private DataImporter wizardController = null;
	/**
	 * Created inside getContentPanel rather than lazily. getFilePanel adds it, so it must exist
	 * before that getter first runs.
	 */
	private JLabel fileLabel = null;
	/**
	 * The file finishImport imports. updateSelectedFile recomputes it from the active source, and
	 * it is null when no file applies.
	 */
	private StorageItem selectedFile;
    private JPanel storagePanel = null;
    private JPanel manualSelectPanel = null;
    private JPanel filePanel = null;
    private JTextField manualPathField = null;
    private IFRadioPanel sourceRadioPanel = null;
    private JRadioButton quickSelectRadio = null;
    private JRadioButton fileSourceRadio = null;
    private JRadioButton noImportRadio = null;
    private JLabel noImportLabel = null;
    private JTextField fileNameField = null;
    private JTextArea introTextArea = null;
    private JScrollPane tableScroller = null;
    private IFTable importTable = null;
    private IFOKCancelPanel okCancelPanel = null;
    private IFTextField storagePathField = null;
    private IFDialogButton prefsButton = null;
    private ImportSearchPanel searchPanel = null;

    /**
     * Builds the component tree only; setup that depends on the data waits for afterBinding.
     */
    public ImportDialog() {
        super();
        initialize();
    }

    public ImportDialog(java.awt.Frame parent) {
        super(parent);
		initialize();
    }

    private void initialize() {
        this.setUseShadowModel(false);
        this.setName("Datenimport");
        this.setContentPane(getContentPanel());
        // Window-close requests perform no default action here.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.setResizable(false);
        this.setSize(821, 570);
        this.setContentPane(getContentPanel());
        this.setContentPane(getContentPanel());
        this.setModal(true);
        this.setTitle("Datenimport");

        // The header is a TableHeaderPanel built on the table's own column model. It is set as the
        // scroll pane's column header view, so it scrolls horizontally with the table.
        TableColumnModel table = getImportTable().getColumnModel();
        TableHeaderPanel header = new TableHeaderPanel(table, getImportTable());
        getTableScroller().setColumnHeaderView(header);

        // Columns appear in the order they are added: person, PID number, registration number and
        // file size.
        table.addColumn(new TextLabelColumn("Steuerpflichtige Person", 2, 40));
        table.addColumn(new TextLabelColumn("PID-Nr.", 3, 15));
        table.addColumn(new TextLabelColumn("Reg-Nr.", 4, 15));
        table.addColumn(new IntegerLabelColumn("Dateigr\u00f6sse (Kb)", 8, 10));

        this.pack();
        pack();
        // Placement relative to the parent happens after packing, so it uses the final size.
        positionNear(getParent());

        // The "PREFS" command set on this button is the one executeCommand matches.
        getPrefsButton().addActionListener(this);
    }

    /**
     * Stacks three components in one column: the intro text on row 0, the source radio panel on
     * row 1 (which takes all spare space) and the OK panel on row 2.
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.insets = new Insets(20, 12, 12, 12);
            gridBagConstraints3.gridy = 2;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.insets = new Insets(12, 12, 0, 12);
            gridBagConstraints1.gridx = 0;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new Insets(12, 12, 0, 12);
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.weighty = 1.0D;
            gridBagConstraints.gridy = 1;
            // This must run before getSourceRadioPanel below, because that call reaches
            // getFilePanel, which adds fileLabel to its panel.
            fileLabel = new JLabel();
            fileLabel.setText("Zu importierende Datei:");
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 3;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.insets = new Insets(0, 8, 8, 8);
            gridBagConstraints2.gridy = 3;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.BOTH;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.weighty = 1.0D;
            gridBagConstraints4.gridx = 0;

            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());

            contentPanel.add(getSourceRadioPanel(), gridBagConstraints);
            contentPanel.add(getIntroTextArea(), gridBagConstraints1);
            contentPanel.add(getOkCancelPanel(), gridBagConstraints3);
        }
        return contentPanel;
    }


    /**
     * Read-only, disabled and transparent, so it reads as a label. prepareWizardPage sets its
     * disabled text colour to black so the wrapped text stays legible.
     */
    private JTextArea getIntroTextArea() {
        if (introTextArea == null) {
            introTextArea = new JTextArea();
            introTextArea.setEditable(false);
            introTextArea.setOpaque(false);
            introTextArea.setEnabled(false);
            introTextArea.setWrapStyleWord(true);
            introTextArea.setLineWrap(true);
            introTextArea.setColumns(60);
            introTextArea.setText("Wenn Sie Ihre Steuererklärung auch schon im letzten Jahr mit dem Computer ausgefüllt haben, dann können Sie diese Daten übernehmen.\n" +
"Falls ihr Steuerfall aus dem Vorjahr im Standard-Fallverwaltungsorder liegt, haben Sie die Möglichkeit, diesen aus einer Schnellwahl-Liste\n"+
"auszuwählen. Sie können jedoch auch den gewünschten Steuerfall manuell auswählen, egal ob dieser auf Ihrem Computer oder auf einem\n"+
"externen Speichermedium (z.B. externe Festplatte oder USB-Stick) liegt.");
        }
        return introTextArea;
    }

    /**
     * Lays out a two-column grid. Column 0 holds the radio buttons on rows 0 to 2. Column 1 holds,
     * beside them, the storage panel, the manual selection panel and the no-import label, with the
     * file panel on row 3. Only the storage panel receives extra space.
     */
    private IFRadioPanel getSourceRadioPanel() {
        if (sourceRadioPanel == null) {
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new Insets(4, 4, 0, 0);
            gridBagConstraints11.gridy = 2;
            noImportLabel = new JLabel();
            noImportLabel.setText("Weiter ohne Datenimport");
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.insets = new Insets(4, 0, 0, 0);
            gridBagConstraints10.gridy = 2;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 3;
            gridBagConstraints8.gridwidth = 1;
            gridBagConstraints8.insets = new Insets(20, 0, 0, 0);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 1;
            gridBagConstraints6.insets = new Insets(4, 0, 0, 0);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.insets = new Insets(8, 0, 4, 4);
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints5.gridx = 0;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.fill = GridBagConstraints.BOTH;
            gridBagConstraints12.weightx = 1.0D;
            gridBagConstraints12.weighty = 1.0D;
            gridBagConstraints12.gridx = 1;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.insets = new Insets(4, 0, 4, 4);
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints7.gridx = 0;
            sourceRadioPanel = new IFRadioPanel();
            sourceRadioPanel.setLayout(new GridBagLayout());
            sourceRadioPanel.setSelectedIndex(0);
            sourceRadioPanel.add(getQuickSelectRadio(), gridBagConstraints7);
            sourceRadioPanel.add(getStoragePanel(), gridBagConstraints12);
            sourceRadioPanel.add(getFileSourceRadio(), gridBagConstraints5);
            sourceRadioPanel.add(getManualSelectPanel(), gridBagConstraints6);
            sourceRadioPanel.add(getFilePanel(), gridBagConstraints8);
            sourceRadioPanel.add(getNoImportRadio(), gridBagConstraints10);
            sourceRadioPanel.add(noImportLabel, gridBagConstraints11);
        }
        return sourceRadioPanel;
    }

    private JRadioButton getQuickSelectRadio() {
        if (quickSelectRadio == null) {
            quickSelectRadio = new JRadioButton();
        }
        return quickSelectRadio;
    }

    /**
     * Groups the quick-select source. The path field and prefs button sit on row 0, the search
     * panel spans both columns on row 1, and the table on row 3 fills the remaining space.
     */
    private JPanel getStoragePanel() {
        if (storagePanel == null) {
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 0;
            gridBagConstraints19.gridwidth = 2;
            gridBagConstraints19.anchor = GridBagConstraints.WEST;
            gridBagConstraints19.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints19.gridy = 1;
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 1;
            gridBagConstraints18.insets = new Insets(4, 4, 0, 0);
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.gridy = 0;
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints17.gridy = 0;
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.insets = new Insets(4, 4, 0, 0);
            gridBagConstraints17.gridx = 0;
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.fill = GridBagConstraints.BOTH;
            gridBagConstraints16.gridy = 3;
            gridBagConstraints16.gridwidth = 2;
            gridBagConstraints16.insets = new Insets(0, 4, 4, 4);
            gridBagConstraints16.weighty = 1.0D;
            gridBagConstraints16.weightx = 1.0D;
            gridBagConstraints16.gridx = 0;

            storagePanel = new JPanel();
            storagePanel.setLayout(new GridBagLayout());
            storagePanel.setBorder(BorderFactory.createTitledBorder(null, "Speicherort gemäss Voreinstellungen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("MS Sans Serif", Font.PLAIN, 11), Color.black));
            storagePanel.add(getTableScroller(), gridBagConstraints16);
            storagePanel.add(getStoragePathField(), gridBagConstraints17);
            storagePanel.add(getPrefsButton(), gridBagConstraints18);
            storagePanel.add(getSearchPanel(), gridBagConstraints19);
        }
        return storagePanel;
    }

    private JScrollPane getTableScroller() {
		if (tableScroller == null) {
            tableScroller = new JScrollPane();
            tableScroller.setName("TableScroller");
            // A permanent vertical scrollbar keeps the table's width the same whether or not the
            // rows overflow.
            tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            tableScroller.setViewportView(getImportTable());
		}
		return tableScroller;
	}

    private IFTable getImportTable() {
		if (importTable == null) {
            importTable = new IFTable() {
                // Arrow keys move the single selected row up or down.
                protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
                    // Key releases go straight to the default bindings; only key presses are
                    // handled here.
                    if (!pressed) {
                        return super.processKeyBinding(ks, e, condition, pressed);
                    }

                    if (e.getKeyCode() == KeyEvent.VK_UP) {
                        // At row 0, or with no selection (index -1), UP is not consumed and falls
                        // through to the default binding. DOWN with no selection and three rows
                        // tests -1 < 2 and selects row 0. At the last row, DOWN also falls
                        // through.
                        if (getSelectedRowIndex() > 0) {
                            selectRow(getSelectedRowIndex() - 1);
                            return true;
                        }
                    } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                        if (getSelectedRowIndex() < getRowCount2() - 1) {
                            selectRow(getSelectedRowIndex() + 1);
                            return true;
                        }
                    }

                    return super.processKeyBinding(ks, e, condition, pressed);
                }
            };

            importTable.setBounds(new Rectangle(0, 0, 160, 120));
			importTable.setGridVisible(false);
            // Several rows may be selected, but updateSelectedFile uses only getSelectedRowIndex.
            importTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            importTable.setVisibleRowCount(5);
            importTable.setSelfExtending(false);
			importTable.setName("Table");
            importTable.setDirtyOnly(true);

            // Plain UP uses the action bound to CTRL+UP.
            Object plainup = importTable.getInputMap(IFTable.WHEN_FOCUSED).get(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
            // Only the ActionMap entry is replaced. The InputMap still maps plain UP to its own
            // key, and that key now resolves to the CTRL+UP action. This is the action
            // processKeyBinding reaches when UP is not consumed above, for example at row 0.
            Object ctrlup = importTable.getInputMap(IFTable.WHEN_FOCUSED).get(KeyStroke.getKeyStroke(KeyEvent.VK_UP, java.awt.event.InputEvent.CTRL_DOWN_MASK));

            Action ctrlUpAction = importTable.getActionMap().get(ctrlup);
            importTable.getActionMap().put(plainup, ctrlUpAction);
		}
		return importTable;
    }

    private JRadioButton getFileSourceRadio() {
        if (fileSourceRadio == null) {
            fileSourceRadio = new JRadioButton();
        }
        return fileSourceRadio;
    }

    /**
     * Holds the manually chosen path on row 0 with the choose button below it, both in grid column
     * 2.
     */
    private JPanel getManualSelectPanel() {
        if (manualSelectPanel == null) {
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints15.gridy = 0;
            gridBagConstraints15.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints15.gridwidth = 1;
            gridBagConstraints15.weightx = 1.0D;
            gridBagConstraints15.gridx = 2;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.fill = GridBagConstraints.NONE;
            gridBagConstraints13.gridwidth = 1;
            gridBagConstraints13.gridx = 2;
            gridBagConstraints13.gridy = 1;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.insets = new Insets(0, 4, 4, 0);
            manualSelectPanel = new JPanel();
            manualSelectPanel.setLayout(new GridBagLayout());
            manualSelectPanel.setBorder(BorderFactory.createTitledBorder(null, "Manuelle Auswahl", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("MS Sans Serif", Font.PLAIN, 11), Color.black));
            manualSelectPanel.add(getChooseButton(), gridBagConstraints13);
            manualSelectPanel.add(getManualPathField(), gridBagConstraints15);
        }
        return manualSelectPanel;
    }

    /**
     * Never editable; the path comes only from chooseSourceFile. updateSourceState changes its
     * disabled text colour to show whether manual selection is active.
     */
    private JTextField getManualPathField() {
		if (manualPathField == null) {
			manualPathField = new JTextField();
            manualPathField.setEditable(false);
            manualPathField.setEnabled(false);
        }

		return manualPathField;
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
			// executeCommand matches this command string to call chooseSourceFile. The listener is
			// attached in prepareWizardPage.
			chooseButton.setActionCommand("CHOOSE");

		}
		return chooseButton;
	}

    private JRadioButton getNoImportRadio() {
        if (noImportRadio == null) {
            noImportRadio = new JRadioButton();
        }
        return noImportRadio;
    }

    /**
     * Shows the path of the file that will actually be imported, with the label above the field.
     */
    private JPanel getFilePanel() {
        if (filePanel == null) {
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints21.gridy = 1;
            gridBagConstraints21.weightx = 1.0D;
            gridBagConstraints21.insets = new Insets(0, 4, 4, 4);
            gridBagConstraints21.gridx = 0;
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.gridwidth = 1;
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.gridy = 0;
            gridBagConstraints20.insets = new Insets(4, 4, 4, 4);
            filePanel = new JPanel();
            filePanel.setLayout(new GridBagLayout());
            filePanel.add(fileLabel, gridBagConstraints20);
            filePanel.add(getFileNameField(), gridBagConstraints21);
        }
        return filePanel;
    }

    /**
     * Read-only display kept current by updateSelectedFile. It shows a placeholder when
     * selectedFile is null or no longer exists.
     */
    private JTextField getFileNameField() {
        if (fileNameField == null) {
            fileNameField = new JTextField();
            fileNameField.setEditable(false);
            fileNameField.setEnabled(false);
        }
        return fileNameField;
    }

    private IFOKCancelPanel getOkCancelPanel() {
        if (okCancelPanel == null) {
            okCancelPanel = new IFOKCancelPanel();
            // Only the OK action is shown, and updateSourceState sets its label to match the
            // active source.
            okCancelPanel.setCancelShown(false);
        }
        return okCancelPanel;
    }

    /**
     * Requires getModel() to be a FormsDocument whose application is a DocumentApplication;
     * otherwise the casts throw ClassCastException. Each call scans the import folder again
     * through reload.
     */
    public void prepareWizardPage() {
		FormsDocument doc = (FormsDocument)getModel();
        DocumentApplication app = (DocumentApplication) doc.getApplication();

        // The final true is passed as the model's online flag.
        importModel = new ImportModel(app, doc, true);
        importModel.reload();

        // The search panel and the table share this one model instance.
        getSearchPanel().setImportModel(importModel);
        getImportTable().setModel2(importModel);

        // wizardController is replaced only when a manager is created. A null result keeps the
        // previous controller, and on the first call that means it stays null, in which case
        // chooseSourceFile and finishImport skip the import.
        DataImporter imp = FormsDocumentRegistry.createImportManager(doc);

        if (imp != null) {
			wizardController = imp;
        }

        showStoragePath();

		// Only the file label is given the platform default font here.
		fileLabel.setFont(PlatformUtils.getDefaultFont());
        getChooseButton().addActionListener(this);
        getSourceRadioPanel().addInputValueListener(this);
        getImportTable().getSelectionModel().addSelectionListener(this);

        // The read-only fields are disabled, so their disabled text colour decides whether they
        // are readable. It is black here, and updateSourceState later switches the manual path
        // field between gray and black.
        getManualPathField().setDisabledTextColor(Color.black);
        getFileNameField().setDisabledTextColor(Color.black);
        getIntroTextArea().setDisabledTextColor(Color.black);
        getStoragePathField().setDisabledTextColor(Color.black);

        // updateSourceState is called directly at the end, so the initial state does not depend on
        // whether selecting an index fires an event to the listener just added.
        getSourceRadioPanel().selectIndex(0);
        // -1 clears the row selection, so with source 0, updateSelectedFile leaves OK disabled
        // until a row is picked.
        getImportTable().selectRow(-1);

        updateSourceState();
    }

    /**
     * Handles the dialog's commands by name; any command not matched goes to the base class
     * unchanged.
     */
    public void executeCommand(Component gsource, String command, Object value) {
        // CANCEL asks for confirmation first. The title and message come from the document type's
        // strings, with the bundle used when either is null or only whitespace. Only a Yes reply
        // passes the command on.
        if (command.equals("CANCEL")) {
			FormsDocument doc = (FormsDocument) getModel();
            String title = FormsDocumentRegistry.getInstance().getDocumentString(doc.getDocType(), "import.noimport.title");
            String message = FormsDocumentRegistry.getInstance().getDocumentString(doc.getDocType(), "import.noimport.message");

            if ((title == null) || (title.trim().length() == 0)) {
                title = FormsBundle.getBundle().getString("import.noimport.title");
            }

            if ((message == null) || (message.trim().length() == 0)) {
                message = FormsBundle.getBundle().getString("import.noimport.message");
            }
            if (Alert.showYesNoDialog(this, title, message) == JOptionPane.YES_OPTION) {
                super.executeCommand(gsource, command, value);
            }
        } else if ("PREFS".equals(command)) {
            // The base class receives "PATHS" as the value instead of the original one. The path
            // is read again afterwards, so a changed case-manager path shows at once.
            super.executeCommand(gsource, command, "PATHS");
            showStoragePath();
        } else if ("CHOOSE".equals(command)) {
            chooseSourceFile();
        } else if (command.equals("OK")) {
            // Inside a wizard, OK commits, and only when commit returns true does it close the
            // dialog and advance. The wizard reference is taken before dispose, so next() runs on
            // the same wizard.
            if (wizard != null) {
                if (commit()) {
                    Wizard controller = wizard;

                    this.dispose();
                    controller.next();
                }
            } else {
                // Outside a wizard, the base class handles OK.
                super.executeCommand(gsource, command, value);
            }
        } else {
            super.executeCommand(gsource, command, value);
        }
    }

    /**
     * Lets the user pick a file, starting in the DOCUMENT_IMPORT storage. Nothing changes if there
     * is no importer, if the chooser returns null, or if canImport refuses the item. An existing
     * item becomes chosenFile and fills the manual path field. A missing one shows an error and
     * clears both.
     */
    public void chooseSourceFile() {
		if (wizardController == null) {
			return;
		}
		FormsDocument doc = wizardController.getFormsModel();
        FormsDocumentSupport sup = (FormsDocumentSupport) doc.getModelSupport();
        Storage startStorage = doc.getApplication().getStorage("DOCUMENT_IMPORT");
		// The chooser comes from the dialog model's application, while the starting storage and
		// the document type come from the importer's document.
		IStorageItemChooser browser = getModel().getApplication().getStorageItemChooser(startStorage);
        String title = FormsBundle.getText("import.file.title");
        StorageItem source = browser.chooseOpenItemOfType(getOwnerFrame(), title, doc, null, null);

        if (source != null) {
			// A refusal leaves the previous chosenFile and path text unchanged.
			if (!sup.canImport((IFFrame) getOwnerFrame(), getModel(), source)) {
				return;
			}

            if (source.exists()) {
                chosenFile = source;
                getManualPathField().setText(chosenFile.getAbsolutePath());
            } else {
                String message = "Die angegebene Datei existiert nicht!";

                Alert.showErrorDialog(this, message);
                chosenFile = null;
                getManualPathField().setText("");
            }

            // Recomputes selectedFile so the OK action follows the new choice when source 1 is
            // active.
            updateSelectedFile();
		}
	}

	/**
	 * Enables only the controls of the active source and sets the OK label. Leaving source 0
	 * clears the table selection, so returning to it needs a new row choice, whereas chosenFile is
	 * not cleared.
	 */
	public void updateSourceState() {
		switch (getSourceRadioPanel().getSelectedIndex()) {
		case 0:
            getSearchPanel().setEnabled(true);
            getImportTable().setEnabled(true);
            // Gray disabled text marks the manual path as inactive; black in case 1 marks it as
            // the active source.
            getManualPathField().setDisabledTextColor(SystemColor.gray);
			getChooseButton().setEnabled(false);
            getOkCancelPanel().setOkText("Importieren");
			break;

		case 1:
            getSearchPanel().setEnabled(false);
            getImportTable().getSelectionModel().clearSelection();
            getImportTable().setEnabled(false);
            getManualPathField().setDisabledTextColor(SystemColor.black);
			getChooseButton().setEnabled(true);
            getOkCancelPanel().setOkText("Importieren");
			break;

		default:
            getSearchPanel().setEnabled(false);
			getChooseButton().setEnabled(false);
            getImportTable().getSelectionModel().clearSelection();
            getImportTable().setEnabled(false);
            getManualPathField().setDisabledTextColor(SystemColor.gray);

            // With no import, the OK label reads "Weiter" inside a wizard and "Schliessen"
            // otherwise.
            if (wizard != null) {
                getOkCancelPanel().setOkText("Weiter");
            } else {
                getOkCancelPanel().setOkText("Schliessen");
            }
			break;
		}

		// Runs after every source change, because the effective file depends on the index.
		updateSelectedFile();
		repaint();
	}

	public void onInputValueChanged(InputValueEvent ev) {
		// Events from any other component are ignored.
		if (getSourceRadioPanel()
                .equals(ev.getSource())) {
			updateSourceState();
		}
	}

	public void selectionChanged(IFTableSelectionEvent ev) {
        // Only selection events from this table's own selection model are handled.
        if (getImportTable().getSelectionModel().equals(ev.getSource())) {
			updateSelectedFile();
		}
	}

    /**
     * Derives selectedFile from the active source and enables "WIZARD_NEXT" and "OK" together.
     * Source 0 needs a selected row and source 1 needs chosenFile. Any other source may always
     * proceed, with selectedFile null.
     */
    public void updateSelectedFile() {
		switch (getSourceRadioPanel().getSelectedIndex()) {
		case 0:
            if (getImportTable().getSelectedRowIndex() >= 0) {
                // The table's selected row index is used directly as the model's record index.
                selectedFile = importModel
                        .getRecordAt(getImportTable().getSelectedRowIndex());
                getOkCancelPanel().setActionEnabled("WIZARD_NEXT", true);
                getOkCancelPanel().setActionEnabled("OK", true);
			} else {
                selectedFile = null;
                getOkCancelPanel().setActionEnabled("WIZARD_NEXT", false);
                getOkCancelPanel().setActionEnabled("OK", false);
			}

			break;

		case 1:
			selectedFile = chosenFile;

			if (selectedFile != null) {
                getOkCancelPanel().setActionEnabled("WIZARD_NEXT", true);
                getOkCancelPanel().setActionEnabled("OK", true);
			} else {
                getOkCancelPanel().setActionEnabled("WIZARD_NEXT", false);
                getOkCancelPanel().setActionEnabled("OK", false);
			}

			break;

		default:
			// There is no file, but proceeding is allowed; isInputValid may still ask the user to
			// confirm skipping.
			selectedFile = null;
            getOkCancelPanel().setActionEnabled("WIZARD_NEXT", true);
            getOkCancelPanel().setActionEnabled("OK", true);
			break;
		}

        // A selected file that no longer exists keeps selectedFile set and the actions enabled;
        // only the text shows the placeholder. For example, with source 1 and a chosenFile deleted
        // after choosing, OK stays enabled.
        if (selectedFile != null && selectedFile.exists()) {
            getFileNameField().setText(selectedFile.getAbsolutePath());
		} else {
            getFileNameField().setText("Keine Datei ausgewählt");
		}
    }

    /**
     * The import runs only for sources 0 and 1 with a file selected and an import manager present. The WaitDialog runs setting
     * the data source and committing; the status is then reported. In every case the dialog hides
     * and "SAVE_AS" is dispatched to the owner frame.
     */
    public void finishImport() {
        if ((getSourceRadioPanel().getSelectedIndex() == 0) || (getSourceRadioPanel().getSelectedIndex() == 1)) {
            if ((selectedFile != null) && (wizardController != null)) {
                // The source assignment and the import run as one Runnable passed to
                // runWithWaitDialog. showResult reads the result code after that call returns.
                new WaitDialog(getOwnerFrame()).runWithWaitDialog(new Runnable() {
                            public void run() {
                                wizardController.setSource(getOwnerFrame(), selectedFile);
                                wizardController.runImport();
                            }
                        });
                wizardController.showResult(wizardController.getResultCode(), (IFFrame) getOwnerFrame());
            }
        }

        // The dialog hides whether or not an import ran. The owner frame must be an IFFrame, or
        // the cast below throws.
        setVisible(false);
        ((IFFrame) getOwnerFrame()).executeCommand(this, "SAVE_AS", null);
    }

	public void setBusy(boolean busy) {
	}

    /**
     * Shows the case-manager path. showStoragePath also sets the path as the tooltip, so a path
     * wider than 25 columns can be read in full.
     */
    private IFTextField getStoragePathField() {
		if (storagePathField == null) {
            storagePathField = new IFTextField();
            storagePathField.setEnabled(false);
            storagePathField.setEditable(false);
            storagePathField.setColumns(25);
		}
		return storagePathField;
	}

    private IFDialogButton getPrefsButton() {
        if (prefsButton == null) {
            prefsButton = new IFDialogButton();
            prefsButton.setIconSize(0);
            prefsButton.setActionCommand("PREFS");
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
     * Reads the case-manager path from the application's preferences. It is called during
     * preparation and after "PREFS", so the field follows changes to that setting.
     */
    private void showStoragePath() {
        DocumentApplication app = (DocumentApplication) getModel().getApplication().getPreferences().getApplication();
        String storagePath = app.getCaseManagerPath();

        getStoragePathField().setText(storagePath);
        getStoragePathField().setToolTipText(storagePath);
    }

    /**
     * Returns true at once when a file is selected. Otherwise it asks only when the document
     * type's "import.noimport" string equals "yes" exactly, using the same title and message
     * fallback as CANCEL, and returns whether the user answered Yes. Any other value of that
     * string, including null, lets the step pass without asking.
     */
    public boolean confirmSkipImport() {
        if (selectedFile != null) {
            return true;
        } else {
			FormsDocument doc = (FormsDocument) getModel();

            if ("yes".equals(FormsDocumentRegistry.getInstance().getDocumentString(doc.getDocType(), "import.noimport"))) {
                String title = FormsDocumentRegistry.getInstance().getDocumentString(doc.getDocType(), "import.noimport.title");
                String message = FormsDocumentRegistry.getInstance().getDocumentString(doc.getDocType(), "import.noimport.message");

                if ((title == null) || (title.trim().length() == 0)) {
                    title = FormsBundle.getBundle().getString("import.noimport.title");
                }

                if ((message == null) || (message.trim().length() == 0)) {
                    message = FormsBundle.getBundle().getString("import.noimport.message");
                }
                if (Alert.showYesNoDialog(this, title, message) == JOptionPane.YES_OPTION) {
                    return true;
                } else {
					return false;
                }
            } else {
                return true;
            }
        }
    }

	/**
	 * The base class finishes its own work first, and only then does prepareWizardPage read and
	 * cast getModel().
	 */
	protected void afterBinding() {
		super.afterBinding();
		prepareWizardPage();
	}

	/** OK goes on without a file only once the user confirms skipping the import. */
	public boolean isInputValid() {
		// Because of &&, the confirmation prompt appears only after the base validation passes.
		return super.isInputValid() && confirmSkipImport();
	}

	/** OK runs the import of the chosen return. */
	protected void prepareCommit() {
		// Base preparation runs first. finishImport then imports, hides the dialog and sends
		// "SAVE_AS" to the owner frame.
		super.prepareCommit();
		finishImport();
	}
}
