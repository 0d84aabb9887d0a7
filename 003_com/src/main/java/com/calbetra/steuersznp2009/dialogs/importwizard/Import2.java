/*
 * Lets the user pick one file to import into the current forms document, either from a searchable
 * table of files or through a storage chooser, and then runs the import. setUpDialog builds the
 * layout and table columns when the dialog is constructed. afterBinding then calls initWizardPage,
 * which needs the bound FormsDocument to create the ImportModel and the DataImporter and to
 * register the listeners. Radio, table-selection and chooser events all end in updateSelectedFile,
 * which sets currentFile and enables the import button and category boxes only for a file that
 * exists. On WIZARD_NEXT with a following page, finishImport runs the importer behind a wait
 * dialog with categories switched on by the check boxes, then hides the dialog and sends SAVE_AS
 * to the owner frame.
 */
package com.calbetra.steuersznp2009.dialogs.importwizard;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.common.BoldFonts;
import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.imports.Category;
import com.calbetra.forms.imports.ColoredWizardDialog;
import com.calbetra.forms.imports.DataImporter;
import com.calbetra.forms.imports.WaitDialog;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.storage.Storage;
import com.calbetra.storage.StorageItem;
import com.calbetra.storage.IStorageItemChooser;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFFrame;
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
import javax.swing.border.TitledBorder;

/**
 * The buttons register this dialog as their action listener and carry command strings ("CHOOSE",
 * "PREFS", "WIZARD_NEXT", "WIZARD_PREVIOUS") that executeCommand compares against.
 */
public class Import2 extends ColoredWizardDialog implements InputValueListener, IFTableSelectionListener {

	private JPanel mainPanel = null;
	private JButton chooseButton = null;
	private ImportModel importModel;
	/**
	 * File picked by chooseFile. It stays set while the table mode is active, so switching back to
	 * index 1 restores it in updateSelectedFile.
	 */
	private StorageItem selectedFile;
	/**
	 * Stays null until initWizardPage receives an importer from the registry.
	 */
	private DataImporter importer = null;
	/**
	 * Effective file that finishImport imports. updateSelectedFile recomputes it from the selected
	 * mode on every radio, table or chooser change.
	 */
	private StorageItem currentFile;
	private JPanel storagePanel = null;
	private JPanel manualPanel = null;
	private JPanel filePanel = null;
	private IFRadioPanel sourceRadioPanel = null;
	private JRadioButton presetRadio = null;
	private JRadioButton manualRadio = null;
	private JTextField fileNameField = null;
	private JScrollPane tableScroller = null;
	private IFTable importTable = null;
	private IFTextField pathField = null;
	private IFDialogButton prefsButton = null;
	private ImportSearchPanel searchPanel = null;
	private IFButton backButton = null;
	private IFButton importButton = null;
	
	/**
	 * Order matters: element k decides whether category k+1 is active in finishImport, since
	 * category 0 is always imported. initWizardPage fills it.
	 */
	private Vector categoryCheckBoxes = new Vector();
	/**
	 * Registered for "focusOwner" changes, so the default button follows focus, for example to a
	 * focused search button.
	 */
	private PropertyChangeListener focusListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent event) {
			updateDefaultButton();
		}
	};
	private JLabel infoLabel = null;
	private JCheckBox representativeCheckBox = null;
	private JCheckBox charityCheckBox = null;


	/**
	 * Constructor for Import2.
	 */
	public Import2() {
		super();
		setUpDialog();
	}

	/**
	 * Constructor for Import2.
	 */
	public Import2(Frame owner) {
		super(owner);
		setUpDialog();
	}
	
	private void setUpDialog() {
		setWantsShadowModel(false);
		setName("Datenimport");
		setContentPane(getMainContentPanel());
		// Closing from the window frame does not hide or dispose the dialog by itself.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setSize(821, 570);
		setModal(true);
		setTitle("Datenimport");

		// The header panel shares the table's column model, so the columns added below appear in
		// both the header and the table.
		TableColumnModel importColumns = getImportTable().getColumnModel();
		TableHeaderPanel tableHeader = new TableHeaderPanel(importColumns,
				getImportTable());
		getTableScroller().setColumnHeaderView(tableHeader);
		importColumns.addColumn(new TextLabelColumn("Steuerpflichtige Person",
				2, 40));
		importColumns.addColumn(new TextLabelColumn("PID-Nr.", 3,
				15));
		importColumns.addColumn(new TextLabelColumn("Reg-Nr.",
				4, 15));
		importColumns.addColumn(new IntegerLabelColumn("Dateigrösse (Kb)",
				8, 10));

		// pack resizes the dialog to the layout's preferred size, which replaces the size set
		// above.
		pack();
		pack();
		positionNear(getParent());
		// The listener is attached here, but the "PREFS" command string is only assigned later in
		// initWizardPage.
		getPrefsButton().addActionListener(this);
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainContentPanel() {
		// The source panel in row 0 takes all extra space, and the file panel sits in row 1. The
		// back button in row 4, column 0, has weightx 1 and an east anchor, which pushes it
		// against the import button in column 1, so both sit at the bottom right.
		if (mainPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.gridx = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.insets = new Insets(4, 4, 12, 12);
			gridBagConstraints3.gridy = 4;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(4, 12, 12, 0);
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.gridy = 4;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.insets = new Insets(20, 12, 0, 12);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(12, 12, 0, 12);
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.gridy = 0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 3;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.insets = new Insets(0, 8, 8, 8);
			gridBagConstraints7.gridy = 3;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.gridy = 2;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.weighty = 1.0;
			gridBagConstraints8.gridx = 0;
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			mainPanel.add(getSourceRadioPanel(), gridBagConstraints);
			mainPanel.add(getBackButton(), gridBagConstraints2);
			mainPanel.add(getFilePanel(), gridBagConstraints1);
			mainPanel.add(getImportButton(), gridBagConstraints3);
		}
		return mainPanel;
	}

	/**
	 * This method initializes sourceRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getSourceRadioPanel() {
		// Row 0 holds the first radio beside the stretching storage panel. Row 1 holds the second
		// radio beside the manual panel, which spans columns 1 and 2.
		if (sourceRadioPanel == null) {
			GridBagConstraints gridDummy = new GridBagConstraints();
			gridDummy.fill = GridBagConstraints.HORIZONTAL;
			gridDummy.gridx = 1;
			gridDummy.gridy = 1;
			gridDummy.gridwidth = 2;
			gridDummy.insets = new Insets(4, 0, 0, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.insets = new Insets(8, 0, 4, 4);
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints8.gridx = 0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.weighty = 1.0;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.gridx = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.insets = new Insets(4, 0, 4, 4);
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.gridx = 0;
			sourceRadioPanel = new IFRadioPanel();
			sourceRadioPanel.setLayout(new GridBagLayout());
			sourceRadioPanel.add(getPresetRadio(), gridBagConstraints5);
			sourceRadioPanel.add(getStoragePanel(), gridBagConstraints6);
			sourceRadioPanel.add(getManualRadio(), gridBagConstraints8);
			sourceRadioPanel.add(getManualPanel(), gridDummy);
		}
		return sourceRadioPanel;
	}

	/**
	 * This method initializes presetRadio	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getPresetRadio() {
		if (presetRadio == null) {
			presetRadio = new JRadioButton();
		}
		return presetRadio;
	}

	/**
	 * This method initializes storagePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getStoragePanel() {
		// The table scroller in row 3 takes the extra space, with the search panel below it in row
		// 4. The path field and prefs button are placed in row 0 but hidden, so they take no
		// visible room.
		if (storagePanel == null) {
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridwidth = 2;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints12.gridy = 4;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.insets = new Insets(4, 4, 0, 0);
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(4, 4, 0, 0);
			gridBagConstraints5.gridx = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.insets = new Insets(0, 4, 4, 4);
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.gridx = 0;
			storagePanel = new JPanel();
			storagePanel.setLayout(new GridBagLayout());
			storagePanel.setBorder(BorderFactory
					.createTitledBorder(
							null,
							"Speicherort gemäss Voreinstellungen",
							TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION,
							BoldFonts.getTitleFont(), Color.black));
			storagePanel.add(getTableScroller(), gridBagConstraints3);
			storagePanel.add(getSearchPanel(), gridBagConstraints12);
			storagePanel.add(getPathField(), gridBagConstraints5);
			storagePanel.add(getPrefsButton(), gridBagConstraints7);
			getPrefsButton().setVisible(false);
			getPathField().setVisible(false);
		}
		return storagePanel;
	}

	/**
	 * This method initializes tableScroller	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getTableScroller() {
		if (tableScroller == null) {
			tableScroller = new JScrollPane();
			tableScroller.setName("TableScroller");
			// The vertical scroll bar is shown even when all rows fit.
			tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			tableScroller.setViewportView(getImportTable());
		}
		return tableScroller;
	}

	/**
	 * This method initializes importTable	
	 * 	
	 * @return com.calbetra.swing.table.IFTable	
	 */
	private IFTable getImportTable() {
		if (importTable == null) {
			importTable = new IFTable() {
				// A pressed UP or DOWN moves the selection by exactly one row and consumes the
				// key. At the edges the key falls through to the normal bindings: with 5 rows,
				// DOWN on row 4 or UP on row 0 reaches super. A negative index (no selection, as
				// updateSelectedFile treats it) makes DOWN select row 0.
				protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
					// catch up/down arrow key events
					if (pressed) {
						if (e.getKeyCode() == KeyEvent.VK_UP) {
							if (getSelectedRowIndex() > 0) {
								selectRow(getSelectedRowIndex() - 1);
								return true;
							}
						} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
							if (getSelectedRowIndex() < getRowCount() - 1) {
								selectRow(getSelectedRowIndex() + 1);
								return true;
							}
						}
					} 
					return super.processKeyBinding(ks, e, condition, pressed);
				}
					
			};
			importTable.setBounds(new Rectangle(0, 0, 160, 120));
			importTable.setGridVisible(false);
			importTable.setSelectionMode(2);
			importTable.setSelfExtending(false);
			importTable.setName("Table");
			importTable.setVisibleRowCount(10);
			importTable.setDirtyOnly(true);
			
			// Let the plain UP key run the action that is bound to CTRL-UP.
			Object unmodifiedUpKey = importTable.getInputMap(JComponent.WHEN_FOCUSED).get(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
			Object ctrlUpKey = importTable.getInputMap(JComponent.WHEN_FOCUSED).get(KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.CTRL_DOWN_MASK));
			Action ctrlUpAction = importTable.getActionMap().get(ctrlUpKey);
			// Only the action map changes. Plain UP keeps its own action key, which now resolves
			// to the CTRL-UP action, and any other keystroke sharing that key follows too. This
			// binding is reached only when the override above passes UP on, for example at row 0
			// or with no selection.
			importTable.getActionMap().put(unmodifiedUpKey, ctrlUpAction);
		}
		return importTable;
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
		// The panel holds only the choose button, anchored west, with weightx 1 taking the spare
		// width.
		if (manualPanel == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			gridBagConstraints10.gridwidth = 1;
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.insets = new Insets(0, 4, 4, 0);
			manualPanel = new JPanel();
			manualPanel.setLayout(new GridBagLayout());
			manualPanel.setBorder(BorderFactory
					.createTitledBorder(
							null,
							"Manuelle Auswahl",
							TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION,
							BoldFonts.getTitleFont(), Color.black));
			manualPanel.add(getChooseButton(), gridBagConstraints10);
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
			// executeCommand routes "CHOOSE" to chooseFile.
			chooseButton.setActionCommand("CHOOSE");
		}
		return chooseButton;
	}

	/**
	 * This method initializes filePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFilePanel() {
		// The read-only file name spans row 1, the info label row 2, and the two category check
		// boxes sit side by side in row 3. infoLabel is created here, so the label exists only
		// after this method has run.
		if (filePanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints11.gridy = 3;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.gridx = 0;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints9.insets = new Insets(4, 4, 4, 4);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(0, 4, 4, 4);
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.gridx = 0;
			infoLabel = new JLabel();
			infoLabel.setText("Folgende Kategorien werden ebenfalls importiert, wenn angehakt:");
			filePanel = new JPanel();
			filePanel.setLayout(new GridBagLayout());
			filePanel.setBorder(BorderFactory
					.createTitledBorder(
							null,
							"Zu importierende Datei",
							TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION,
							BoldFonts.getTitleFont(), Color.black));
			filePanel.add(getFileNameField(), gridBagConstraints);
			filePanel.add(infoLabel, gridBagConstraints9);
			filePanel.add(getRepresentativeCheckBox(), gridBagConstraints10);
			filePanel.add(getCharityCheckBox(), gridBagConstraints11);
		}
		return filePanel;
	}

	/**
	 * This method initializes fileNameField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getFileNameField() {
		if (fileNameField == null) {
			fileNameField = new JTextField();
			// Read-only and disabled. Only updateSelectedFile writes its text.
			fileNameField.setEditable(false);
			fileNameField.setEnabled(false);
		}
		return fileNameField;
	}
	
	/**
	 * Prepares the page for the current document, which must be a FormsDocument. The importer field
	 * is replaced only when the registry returns one, and chooseFile and finishImport dereference
	 * it.
	 */
	public void initWizardPage() {
		// Appended in this order, so the representative box drives category 1 and the charity box
		// drives category 2.
		categoryCheckBoxes.add(getRepresentativeCheckBox());
		categoryCheckBoxes.add(getCharityCheckBox());
		
		getPrefsButton().setActionCommand("PREFS");
		getBackButton().setActionCommand("WIZARD_PREVIOUS");
		getImportButton().setActionCommand("WIZARD_NEXT");

		// The model must be a FormsDocument, or this cast throws.
		FormsDocument doc = (FormsDocument) getModel();
		DocumentApplication app = (DocumentApplication) doc.getApplication();
		// The same ImportModel backs the search panel and the table, so the table row index used
		// in updateSelectedFile picks from the record list that both work on.
		importModel = new ImportModel(app, doc, true);
		importModel.reload();
		getSearchPanel().setImportModel(importModel);
		getImportTable().setModel2(importModel);
		// This first selection happens before this dialog listens to the radio panel, so no
		// updateModeState runs yet.
		getSourceRadioPanel().selectIndex(0);
		DataImporter importer = FormsDocumentRegistry.createImportManager(doc);
		if (importer != null) {
			this.importer = importer;
		}
		updatePathField();
		getChooseButton().addActionListener(this);
		getSourceRadioPanel().addInputValueListener(this);
		getImportButton().addActionListener(this);
		getBackButton().addActionListener(this);
		getImportTable().getSelectionModel().addSelectionListener(this);
		getRepresentativeCheckBox().setFont(PlatformUtils.getDefaultFont());
		getCharityCheckBox().setFont(PlatformUtils.getDefaultFont());
		getFileNameField().setDisabledTextColor(Color.black);
		getPathField().setDisabledTextColor(Color.black);
		// Mode 0 is selected again after the listener is registered, and the row selection is
		// cleared. updateModeState is then called directly, so the enabled states are set whether
		// or not these calls fire events.
		getSourceRadioPanel().selectIndex(0);
		getImportTable().selectRow(-1);
		getRootPane().setDefaultButton(getImportButton());
		updateModeState();
		KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// Registered on the current global KeyboardFocusManager, so it runs on focus changes in
		// any window.
		focusManager.addPropertyChangeListener("focusOwner", focusListener);
	}
	
	

	/**
	 * "CANCEL" is swallowed and never reaches super. "PREFS" is forwarded with "PATHS" as data,
	 * then the path field is refreshed. command must not be null once it reaches the WIZARD_NEXT
	 * comparison.
	 */
	public void executeCommand(Component source, String command,Object data) {
		if ("CANCEL".equals(command)) {
			return;
		}
		if ("SHOW".equals(command)) {
			selectSingleRow();
		}
		else if ("PREFS".equals(command)) {
			super.executeCommand(source, command, "PATHS");
			updatePathField();
		}
		else if ("CHOOSE".equals(command)) {
			chooseFile();
		}
		else if (command.equals("WIZARD_NEXT")) {
			// The import runs only when the wizard has a further page, and finishImport hides the
			// dialog and sends SAVE_AS before super moves on. On the last page WIZARD_NEXT is only
			// forwarded.
			if (wizard != null && wizard.hasNext()) {
				finishImport();
				super.executeCommand(source, command,data);
			}
			else {
				super.executeCommand(source, command,data);
			}
		}
		else {
			super.executeCommand(source, command, data);
		}		
	}

	/**
	 * Opens the "DOCUMENT_IMPORT" storage chooser for the importer's document. If the user cancels
	 * or canImport rejects the item, selectedFile and the display stay unchanged. A chosen item
	 * that does not exist shows an error and clears selectedFile.
	 */
	public void chooseFile() {
		FormsDocument doc = importer.getFormsModel();
		FormsDocumentSupport sup = (FormsDocumentSupport)doc.getModelSupport();
		Storage storage = doc.getApplication().getStorage("DOCUMENT_IMPORT");
		IStorageItemChooser chooser = getModel().getApplication().getStorageItemChooser(storage);
		String dialogTitle = FormsBundle.getText("import.file.title");
		StorageItem item = chooser.chooseOpenItemOfType(getOwnerFrame(), dialogTitle, doc, null, null);
		if (item != null && sup.canImport((IFFrame)getOwnerFrame(), getModel(), item)) {
			if (item.exists()) {
				selectedFile = item;
			}
			else {
				Alert.showErrorDialog(this, "Die angegebene Datei existiert nicht!");
				selectedFile = null;
			}
			updateSelectedFile();
		}
	}
	
	/**
	 * Index 0 enables the search panel and table, auto-selecting a lone row. Index 1 clears and
	 * disables the table and enables the choose button. Any other index disables all three.
	 * selectedFile is kept in every case.
	 */
	public void updateModeState() {
		switch (getSourceRadioPanel().getSelectedIndex()) {
		case 0:
			getSearchPanel().setEnabled(true);
			getImportTable().setEnabled(true);
			selectSingleRow();
			getChooseButton().setEnabled(false);
			break;
		case 1:
			getSearchPanel().setEnabled(false);
			getImportTable().getSelectionModel().clearSelection();
			getImportTable().setEnabled(false);
			getChooseButton().setEnabled(true);
			break;
		default: 
			getSearchPanel().setEnabled(false);
			getChooseButton().setEnabled(false);
			getImportTable().getSelectionModel().clearSelection();
			getImportTable().setEnabled(false);
		}
		updateSelectedFile();
		updateDefaultButton();
	}
	
	/**
	 * If no search button has focus and the import button is disabled, the previous default button
	 * stays in place.
	 */
	public void updateDefaultButton() {
		JButton focusedSearchButton = getSearchPanel().getFocusedSearchButton();
		if (focusedSearchButton != null) {
			getRootPane().setDefaultButton(focusedSearchButton);
		}
		else if (getImportButton().isEnabled()) {
			getRootPane().setDefaultButton(getImportButton());
		}
	}
	
	/**
	 * Selects a row only when the table holds exactly one. With 0 or 2 or more rows the selection
	 * is left as is.
	 */
	public void selectSingleRow() {
		if (getImportTable().getRowCount() == 1) {
			getImportTable().selectRow(0);
		}
	}
	
	/**
	 * Reacts only to the source radio panel, not to other input sources.
	 */
	public void inputValueChanged(InputValueEvent e) {
		if (getSourceRadioPanel().equals(e.getSource())) {
			updateModeState();
		}
	}
	
	/**
	 * Reacts only to events from the table's own selection model.
	 */
	public void selectionChanged(IFTableSelectionEvent e) {
		if (getImportTable().getSelectionModel().equals(e.getSource())) {
			updateSelectedFile();
		}
	}
	
	/**
	 * Mode 0 takes the record at the selected table row, mode 1 takes selectedFile, and any other
	 * mode takes null.
	 */
	public void updateSelectedFile() {
		switch (getSourceRadioPanel().getSelectedIndex()) {
		case 0:
			if (getImportTable().getSelectedRowIndex() >= 0) {
				currentFile = importModel.getRecordAt(getImportTable().getSelectedRowIndex());
			}
			else {
				currentFile = null;
			}
			break;
		case 1:
			currentFile = selectedFile;
			break;
		default:
			currentFile = null;
		}
		// A file that no longer exists counts as no file: the name field shows the placeholder,
		// and the import button and category boxes are disabled.
		if (currentFile!=null && currentFile.exists()) {
			getFileNameField().setText(currentFile.getDisplayName());
			getImportButton().setEnabled(true);
			getRepresentativeCheckBox().setEnabled(true);
			getCharityCheckBox().setEnabled(true);
		}
		else {
			getFileNameField().setText("Keine Datei ausgewählt");
			getImportButton().setEnabled(false);
			getRepresentativeCheckBox().setEnabled(false);
			getCharityCheckBox().setEnabled(false);
		}
		updateDefaultButton();
	}	

	/**
	 * The import runs only in mode 0 or 1 with a non-null currentFile. Hiding the dialog and
	 * sending SAVE_AS happen in every case, and the owner frame must be an IFFrame.
	 */
	public void finishImport() {
		if (getSourceRadioPanel().getSelectedIndex() == 0
				|| getSourceRadioPanel().getSelectedIndex() == 1) {
			if (currentFile != null) {
				WaitDialog dialog = new WaitDialog(getOwnerFrame());
				dialog.runWithWaitDialog(new Runnable() {
					public void run() {
						// The source is set before the categories are enumerated.
						importer.setSource(getOwnerFrame(), currentFile);

						Object categories = null;
						int categoryNr = 0;
						for (Enumeration cats = importer.getItems(); cats.hasMoreElements();) {
							// Two boxes cover categories 1 and 2. With four categories the loop
							// handles 0, 1 and 2, then at categoryNr 3 the test 2 <= 2 logs and
							// stops, leaving the fourth untouched.
							if (categoryCheckBoxes.size() <= categoryNr - 1) {
								Log.error(getClass().getName()
										+ ": m_catCheckBoxes.size() und Anzahl importierbare Kategorien muss gleich sein!");
								break;
							}
							
							Category category = (Category) cats.nextElement();
							if (categoryNr == 0) {
								// the first category is always imported
								category.setActive(true);
							} else {
								// Category n for n >= 1 takes the checked state of box n-1.
								category.setActive(((JCheckBox) categoryCheckBoxes
										.elementAt(categoryNr-1)).isSelected());
							}
							categoryNr++;
						}

						importer.runImport();
					}
				});
				// The result code is read from the importer after runWithWaitDialog returns.
				importer.showResult(importer.getResultCode(),
						(IFFrame) getOwnerFrame());

			}
		}
		setVisible(false);
		((IFFrame)getOwnerFrame()).executeCommand(this, "SAVE_AS", null);
	}

	public void setBusy(boolean busy) {
	}


	/**
	 * This method initializes pathField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getPathField() {
		if (pathField == null) {
			pathField = new IFTextField();
			pathField.setEnabled(false);
			pathField.setEditable(false);
			pathField.setColumns(25);
		}
		return pathField;
	}

	/**
	 * This method initializes prefsButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getPrefsButton() {
		if (prefsButton == null) {
			prefsButton = new IFDialogButton();
			prefsButton.setIconSize(0);
		}
		return prefsButton;
	}

	/**
	 * This method initializes searchPanel	
	 * 	
	 * @return com.calbetra.steuersznp2009.dialogs.importwizard.ImportSearchPanel	
	 */
	private ImportSearchPanel getSearchPanel() {
		if (searchPanel == null) {
			searchPanel = new ImportSearchPanel();
		}
		return searchPanel;
	}
	
	/**
	 * Shows the default import path from the application preferences, both as text and as tooltip.
	 * The preferences' application must be a DocumentApplication, or this cast throws.
	 */
	private void updatePathField() {
		String path = ((DocumentApplication)getModel().getApplication().getPreferences().getApplication()).getDefaultImportPath();
		getPathField().setText(path);
		getPathField().setToolTipText(path);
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
			importButton.setText("Importieren");
		}
		return importButton;
	}

	/**
	 * This method initializes representativeCheckBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getRepresentativeCheckBox() {
		if (representativeCheckBox == null) {
			representativeCheckBox = new JCheckBox();
			representativeCheckBox.setText("Angaben über einen Vertreter");
			// Preselected, whereas the charity box starts unchecked.
			representativeCheckBox.setSelected(true);
		}
		return representativeCheckBox;
	}

	/**
	 * This method initializes charityCheckBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getCharityCheckBox() {
		if (charityCheckBox == null) {
			charityCheckBox = new JCheckBox();
			charityCheckBox.setText("Gemeinnützige Zuwendungen");
		}
		return charityCheckBox;
	}

	/**
	 * initWizardPage runs only after super.afterBinding, because it reads the bound model through
	 * getModel.
	 */
	protected void afterBinding() {
		super.afterBinding();
		initWizardPage();
	}
}
