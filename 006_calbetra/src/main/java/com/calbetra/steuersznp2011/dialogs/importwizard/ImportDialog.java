/*
 * Runs the modal import step of a wizard, letting the user pick a previous-year case file from one
 * of three sources chosen in the radio panel: index 0 takes a row from the table of files that
 * ImportModel finds in the import folder, index 1 takes a file picked through the storage chooser,
 * and any other index means continuing without import. afterBinding creates the ImportModel and
 * DataImporter and registers the listeners. Radio changes run updateSourceState, which resets the
 * controls and calls updateSelection. updateSelection derives selectedFile and enables or disables
 * OK and WIZARD_NEXT. executeCommand routes the button commands, and prepareCommit imports
 * selectedFile under a wait dialog before triggering SAVE_AS on the owner frame.
 */
package com.calbetra.steuersznp2011.dialogs.importwizard;

import com.calbetra.util.AppSettings;
import com.calbetra.util.MessageBox;
import com.calbetra.forms.imports.DataImporter;
import com.calbetra.forms.imports.WaitDialog;
import com.calbetra.forms.imports.ColorWizardDialog;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.DocumentApplication;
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
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;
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
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

/**
 * Lets the user choose a tax case file to import.
 */
public class ImportDialog extends ColorWizardDialog 
	implements InputValueListener, IFTableSelectionListener {
	
	private JPanel contentPanel = null;
	private JButton chooseButton = null;
	/**
	 * Created in afterBinding and reloaded there before the table and search panel receive it;
	 * updateSelection reads rows from it by the table's selected index.
	 */
	private ImportModel importModel;
	/**
	 * The file picked through the chooser, set only after canImport and exists both pass; it is
	 * kept while another source is active, so switching back to the manual source restores it.
	 */
	private StorageItem chosenFile;
	/**
	 * Assigned in afterBinding only when the registry returns a non-null importer;
	 * chooseImportFile and prepareCommit call it directly.
	 */
	private DataImporter importer = null;
	private JLabel fileLabel = null;
	/**
	 * The file that will be imported, recomputed by updateSelection on every source or table
	 * change; prepareCommit and isNextAllowed read it.
	 */
	private StorageItem selectedFile;
	private JPanel storagePanel = null;
	private JPanel   manualPanel = null;
	private JPanel   filePanel = null;
	private JTextField manualField = null;
	private IFRadioPanel sourcePanel = null;
	private JRadioButton defaultRadio = null;
	private JRadioButton manualRadio = null;
	private JRadioButton fileRadio = null;
	private JLabel       noImportLabel = null;
	private JTextField   fileField = null;
	private JTextArea descriptionArea = null;
	private JScrollPane tableScroller = null;
	private TableView table = null;
	private IFOKCancelPanel okCancelPanel = null;
	private IFTextField pathField = null;
	private IFDialogButton prefsButton = null;
	private ImportSearchPanel searchPanel = null;

	public ImportDialog() {
		initLayout();
	}
	/**
	 * Constructor for the ImportDialog object
	 */
	public ImportDialog(Frame frame) {
		// The frame is passed to the superclass before initLayout runs, so
		// positionNear(getParent()) places the dialog relative to that frame.
		super(frame);
		initLayout();
	}

	private void initLayout() {
		setWantsShadowModel( false);
		setName("Datenimport");
		setContentPane(getContentPanel());
		// Closing the window through its title bar neither hides nor disposes it; leaving the
		// dialog goes through the commands handled in executeCommand.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setSize(821,570);
		setContentPane(getContentPanel());

		setContentPane(getContentPanel());
		setModal(true);
		setTitle("Datenimport");

		// The table header is built by hand from the table's column model and set as the scroll
		// pane's column header view. The four columns are then added to that same model, so the
		// header shows them too.
		TableColumnModel columnModel = getTable().getColumnModel();
		TableHeader tableHeader = new TableHeader(columnModel, getTable());
		getTableScrollPane().setColumnHeaderView(tableHeader);
		columnModel.addColumn(new TextColumn("Steuerpflichtige Person", 2, 40));
		columnModel.addColumn(new TextColumn("PID-Nr.", 3, 15));
		columnModel.addColumn(new TextColumn("Reg-Nr.", 4, 15));
		columnModel.addColumn(new NumberColumn("Dateigr\u00F6sse (Kb)", 8, 10));

		pack();
		pack();
		
		//Fenster vor Mainframe zentrieren
		positionNear(getParent());	
		// The button's action command is PREFS, so clicks arrive in executeCommand, which opens
		// the path settings and refreshes the path field.
		getPrefsButton().addActionListener(this);
	}

	/**
	 * Built once and lays out three rows: the description in row 0, the source panel in row 1 (the
	 * only row with weights, so it takes the extra space) and the OK/Cancel panel in row 2.
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.insets = new Insets(20, 12, 12, 12);
			gridBagConstraints6.gridy = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new Insets(12, 12, 0, 12);
			gridBagConstraints1.gridx = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.insets = new Insets(12, 12, 0, 12);
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.weighty = 1.0D;
			gridBagConstraints3.gridy = 1;
			// fileLabel must be created here, before getSourcePanel runs below, because
			// getFilePanel adds this field to its panel; if the order were swapped, a null label
			// would be added.
			fileLabel = new JLabel();
			fileLabel.setText("Zu importierende Datei:");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 3;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.insets = new Insets(0, 8, 8, 8);
			gridBagConstraints5.gridy = 3;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.gridx = 0;
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getSourcePanel(), gridBagConstraints3);
			contentPanel.add(getDescriptionArea(), gridBagConstraints1);
			contentPanel.add(getOkCancelPanel(), gridBagConstraints6);
		}
		return contentPanel;
	}

	/**
	 * The area is disabled and non-opaque so it reads like a wrapped label; afterBinding sets its
	 * disabled text colour to black so the text is not greyed out.
	 */
	private JTextArea getDescriptionArea() {
		if (descriptionArea == null) {
			descriptionArea = new JTextArea();
			descriptionArea.setEditable(false);
			descriptionArea.setOpaque(false);
			descriptionArea.setEnabled(false);
			descriptionArea.setWrapStyleWord(true);
			descriptionArea.setLineWrap(true);
			descriptionArea.setColumns(60);
			descriptionArea.setText("Wenn Sie Ihre Steuererkl\u00e4rung auch schon im letzten Jahr mit dem Computer ausgef\u00fcllt haben, dann k\u00f6nnen Sie diese Daten \u00fcbernehmen.\n" +
			"Falls ihr Steuerfall aus dem Vorjahr im Standard-Fallverwaltungsorder liegt, haben Sie die M\u00f6glichkeit, diesen aus einer Schnellwahl-Liste\n" +
			"auszuw\u00e4hlen. Sie k\u00f6nnen jedoch auch den gew\u00fcnschten Steuerfall manuell ausw\u00e4hlen, egal ob dieser auf Ihrem Computer oder auf einem\n" +
			"externen Speichermedium (z.B. externe Festplatte oder USB-Stick) liegt.");
		}
		return descriptionArea;
	}

	/**
	 * This method initializes IFRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getSourcePanel() {
		// Column 0 holds the radios and column 1 their panels. Row 0 has the default radio and the
		// storage panel, which takes the extra space; row 1 the manual radio and manual panel; row
		// 2 the file radio and the no-import label; row 3 the panel that shows the file to import.
		if (sourcePanel == null) {
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(4, 4, 0, 0);
			gridBagConstraints15.gridy = 2;
			noImportLabel = new JLabel();
			noImportLabel.setText("Weiter ohne Datenimport");
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints14.gridy = 2;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.gridwidth = 1;
			gridBagConstraints11.insets = new Insets(20, 0, 0, 0);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.insets = new Insets(4, 0, 0, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.insets = new Insets(8, 0, 4, 4);
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints8.gridx = 0;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.weighty = 1.0D;
			gridBagConstraints7.gridx = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new Insets(4, 0, 4, 4);
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints4.gridx = 0;
			sourcePanel = new IFRadioPanel();
			sourcePanel.setLayout(new GridBagLayout());
			// Index 0 is selected before any child is added; afterBinding selects index 0 again
			// through selectIndex once the listeners are registered.
			sourcePanel.setSelectedIndex(0);
			sourcePanel.add(getDefaultRadio(), gridBagConstraints4);
			sourcePanel.add(getStoragePanel(), gridBagConstraints7);
			sourcePanel.add(getManualRadio(), gridBagConstraints8);
			sourcePanel.add(getManualPanel(), gridBagConstraints9);
			sourcePanel.add(getFilePanel(), gridBagConstraints11);
			sourcePanel.add(getFileRadio(), gridBagConstraints14);
			sourcePanel.add(noImportLabel, gridBagConstraints15);
		}
		return sourcePanel;
	}

	/**
	 * This method initializes JRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getDefaultRadio() {
		if (defaultRadio == null) {
			defaultRadio = new JRadioButton();
		}
		return defaultRadio;
	}

	/**
	 * This method initializes JPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getStoragePanel() {
		// Row 0 holds the read-only path field and the preferences button, row 1 the search panel
		// across both columns, and row 3 the table, which takes all extra space.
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
			storagePanel.setBorder(BorderFactory.createTitledBorder(null, "Speicherort gem\u00e4ss Voreinstellungen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("MS Sans Serif", Font.PLAIN, 11), Color.black));
			storagePanel.add(getTableScrollPane(), gridBagConstraints16);
			storagePanel.add(getPathField(), gridBagConstraints17);
			storagePanel.add(getPrefsButton(), gridBagConstraints18);
			storagePanel.add(getSearchPanel(), gridBagConstraints19);
		}
		return storagePanel;
	}

	/**
	 * This method initializes JScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getTableScrollPane() {
		if (tableScroller == null) {
			tableScroller = new JScrollPane();
			tableScroller.setName("TableScroller");
			// Keeping the vertical scroll bar always shown stops the table width from jumping when
			// the row count crosses the visible height.
			tableScroller.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			tableScroller.setViewportView(getTable());
		}
		return tableScroller;
	}

	/**
	 * This method initializes TableView	
	 * 	
	 * @return com.calbetra.swing.table.TableView	
	 */
	private TableView getTable() {
		// The anonymous subclass moves the selection by one row on a key press of Up or Down.
		// Example with 3 rows: with row 1 selected, Up selects row 0; with row 0 selected, Up
		// falls through to the normal binding. With row 2 selected, Down falls through because 2 <
		// 2 fails. With no selection (-1) Down selects row 0, but with an empty table -1 < -1
		// fails and it falls through. Key releases always go straight to the superclass.
		if (table == null) {
			table = new TableView() {
				@Override
				protected boolean processKeyBinding(KeyStroke ks, java.awt.event.KeyEvent e, int condition, boolean pressed) {
					if (!pressed) {
						return super.processKeyBinding(ks, e, condition, pressed);
					}
					if (e.getKeyCode() == KeyEvent.VK_UP) {
						if (getSelectedIndex() > 0) {
							setSelectedIndex(getSelectedIndex() - 1);
							return true;
						}
					} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
						if (getSelectedIndex() < getItemCount() - 1) {
							setSelectedIndex(getSelectedIndex() + 1);
							return true;
						}
					}
					return super.processKeyBinding(ks, e, condition, pressed);
				}
			};
			table.setBounds(new Rectangle(0, 0, 160, 120));
			table.setGridVisible(false);
			table.setSelectionMode(2);
			table.setVisibleRows(5);
			table.setSelfExtending(false);
			table.setName("Table");
			table.setDirtyOnly(true);
			// the plain Up key gets the action bound to Ctrl+Up
			Object moveUp = table.getInputMap(JComponent.WHEN_FOCUSED).get(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
			Object ctrlUp = table.getInputMap(JComponent.WHEN_FOCUSED).get(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK));
			Action ctrlUpAction = table.getActionMap().get(ctrlUp);
			table.getActionMap().put(moveUp, ctrlUpAction);
		}
		return table;
	}

	/**
	 * This method initializes JRadioButton	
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
	 * This method initializes JPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getManualPanel() {
		if (manualPanel == null) {
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints12.gridwidth = 1;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.gridx = 2;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			gridBagConstraints10.gridwidth = 1;
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(0, 4, 4, 0);
			manualPanel = new JPanel();
			manualPanel.setLayout(new GridBagLayout());
			manualPanel.setBorder(BorderFactory.createTitledBorder(null, "Manuelle Auswahl", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("MS Sans Serif", Font.PLAIN, 11), Color.black));
			manualPanel.add(getChooseButton(), gridBagConstraints10);
			manualPanel.add(getManualField(), gridBagConstraints12);
		}
		return manualPanel;
	}

	/**
	 * This method initializes JTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getManualField() {
		// The field is read-only and disabled; updateSourceState switches its disabled text colour
		// between black and gray to show whether the manual source is active.
		if (manualField == null) {
			manualField = new JTextField();
			manualField.setEditable(false);
			manualField.setEnabled(false);
		}
		return manualField;
	}

	/**
	 * This method initializes JButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getChooseButton() {
		if (chooseButton == null) {
			chooseButton = new JButton();
			chooseButton.setText("Ausw\u00e4hlen...");
			// No listener is attached here; afterBinding adds this dialog as the listener, and
			// executeCommand maps CHOOSE to chooseImportFile.
			chooseButton.setActionCommand("CHOOSE");
		}
		return chooseButton;
	}

	/**
	 * This method initializes JRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getFileRadio() {
		if (fileRadio == null) {
			fileRadio = new JRadioButton();
		}
		return fileRadio;
	}

	/**
	 * This method initializes JPanel	
	 * 	
	 * @return javax.swing.JPanel	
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
			filePanel.add(getFileField(), gridBagConstraints21);
		}
		return filePanel;
	}

	/**
	 * This method initializes JTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getFileField() {
		if (fileField == null) {
			fileField = new JTextField();
			fileField.setEditable(false);
			fileField.setEnabled(false);
		}
		return fileField;
	}

	/**
	 * This method initializes IFOKCancelPanel	
	 * 	
	 * @return com.calbetra.swing.IFOKCancelPanel	
	 */
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			// Only OK and Cancel stay visible, since this step offers no way back.
			okCancelPanel.setBackButtonVisible( false);
		}
		return okCancelPanel;
	}


	/**
	 * Loads the import list and initializes the UI components.
	 */
	@Override
	public void afterBinding() {
		// getDocument() must be a FormsDocument whose application is a DocumentApplication, or these
		// casts fail.
		FormsDocument caseModel = (FormsDocument) getModel();
		// Both casts require the bound model to be a FormsDocument whose application is a
		// DocumentApplication, or a ClassCastException is thrown.
		DocumentApplication app = (DocumentApplication) caseModel.getApplication();
		// The model is reloaded before the table and search panel receive it, so the first paint
		// already shows the scanned and sorted files.
		importModel = new ImportModel(app, caseModel, true);
		importModel.reload();
		getSearchPanel().setImportModel(importModel);
		getTable().setItemModel(importModel);
		// The local variable shadows the field; the field changes only when the registry returns
		// an importer, so a null result leaves the previous value in place.
		DataImporter importer = FormsDocumentRegistry.createImportManager(caseModel);
		if (importer != null) {
			this.importer = importer;
		}
		showPreferredPath();

		fileLabel.setFont(AppSettings.getLabelFont());
		// Listeners are registered here rather than in initLayout, so no events reach the handlers
		// before the model and importer exist; each further call of afterBinding would add them
		// again.
		getChooseButton().addActionListener(this);
		getSourcePanel().addInputValueListener(this);
		getTable().getSelectionModel().addSelectionListener(this);

		// Disabled fields would otherwise draw their text in the look-and-feel's gray, which makes
		// the read-only paths hard to read.
		getManualField().setDisabledTextColor(Color.black);
		getFileField().setDisabledTextColor(Color.black);
		getDescriptionArea().setDisabledTextColor(Color.black);
		getPathField().setDisabledTextColor(Color.black);
		// Source 0 with no table row selected means updateSourceState ends with OK and WIZARD_NEXT
		// disabled until the user picks a row.
		getSourcePanel().selectIndex(0);
		getTable().setSelectedIndex(-1);
		updateSourceState();
	}

	@Override
	public void executeCommand(java.awt.Component source, String actionCommand, Object actionArg) {
		// The confirmation text is looked up first for the document type and falls back to the
		// global bundle when the lookup is null or blank. Only the first answer button passes
		// CANCEL on to the superclass; any other answer keeps the dialog open.
		if (actionCommand.equals("CANCEL")) {
			FormsDocument caseModel = (FormsDocument) getModel();
			String title = FormsDocumentRegistry.getInstance().getDocumentString(caseModel.getDocType(), "import.noimport.title");
			String message = FormsDocumentRegistry.getInstance().getDocumentString(caseModel.getDocType(), "import.noimport.message");
			if (title == null || title.trim().length() == 0) {
				title = Messages.getBundle().getString("import.noimport.title");
			}
			if (message == null || message.trim().length() == 0) {
				message = Messages.getBundle().getString("import.noimport.message");
			}
			if (MessageBox.confirm(this, title, message) == MessageBox.RESULT_FIRST) {
				super.executeCommand(source, actionCommand, actionArg);
			}
		} else if ("PREFS".equals(actionCommand)) {
			// The superclass receives PATHS as the argument instead of actionArg; afterwards the
			// path field is refreshed because the preferences may have changed the default import
			// path.
			super.executeCommand(source, actionCommand, "PATHS");
			showPreferredPath();
		} else if ("CHOOSE".equals(actionCommand)) {
			chooseImportFile();
		} else if (actionCommand.equals("OK") && this.wizard != null) {
			if (commit()) {
				// The wizard is copied to a local before dispose, and advance is called only when
				// commit returns true, so a failed commit leaves the dialog open.
				Wizard wizard = this.wizard;
				this.dispose();
				wizard.advance();
			}
		} else {
			super.executeCommand(source, actionCommand, actionArg);
		}
	}
	
	/**
	 * Lets the user choose a file from the import storage of this case type.
	 * 
	 * If the chosen file passes the case type's file check, it becomes the
	 * manually chosen file and the selection is updated.
	 */
	public void chooseImportFile() {
		// The document comes from the importer, not from getModel, and the chooser browses the
		// same DOCUMENT_IMPORT storage that ImportModel scans for the table.
		FormsDocument caseModel = importer.getFormsModel();
		FormsDocumentSupport fh = ((FormsDocumentSupport) caseModel.getModelSupport());
		Storage key = caseModel.getApplication().getStorage("DOCUMENT_IMPORT");
		IStorageItemChooser chooser = getModel().getApplication().getStorageItemChooser(key);
		String chooserTitle = Messages.getMessage("import.file.title");
		StorageItem si = chooser.chooseOpenItemOfType(getOwnerFrame(), chooserTitle, caseModel, null, null);
		if (si != null) {
			// If canImport refuses the file, or the chooser returns null, nothing changes:
			// chosenFile, the manual field and the buttons keep their state.
			if (fh.canImport((IFFrame) getOwnerFrame(), getModel(), si)) {
				// A choice that does not exist clears both chosenFile and the field, so
				// updateSelection then disables OK for the manual source.
				if (si.exists()) {
					chosenFile = si;
					manualField.setText(chosenFile.getAbsolutePath());
				} else {
					MessageBox.showError(this, "Die angegebene Datei existiert nicht!");
					chosenFile = null;
					manualField.setText("");
				}
				updateSelection();
			}
		}
	}
	
	/**
	 * This method manages the selection and can enable and disable the controls attached to other source states.
	 * Call programmatically after changing the selected radio button.
	 */
	public void updateSourceState() {
		// Each case sets up one source: 0 enables the search panel and table, 1 enables the choose
		// button, and any other index disables both. Cases 1 and default also clear the table
		// selection, so returning to source 0 starts with no row selected.
		switch (getSourcePanel().getSelectedIndex()) {
		case 0:
			getSearchPanel().setEnabled(true);
			getTable().setEnabled(true);
			manualField.setDisabledTextColor(SystemColor.gray); 
			getChooseButton().setEnabled(false);
			getOkCancelPanel().setOkText("Importieren");
			break;
		case 1:
			getSearchPanel().setEnabled(false);
			getTable().getSelectionModel().clearSelection();
			getTable().setEnabled(false);
			manualField.setDisabledTextColor(SystemColor.black); 
			getChooseButton().setEnabled(true);
			getOkCancelPanel().setOkText("Importieren");	
			break;
		default:
			getSearchPanel().setEnabled(false);
			getChooseButton().setEnabled(false);
			getTable().getSelectionModel().clearSelection();
			getTable().setEnabled(false);
			manualField.setDisabledTextColor(SystemColor.gray); 
			// With no file to import, the OK button is labelled Weiter inside a wizard and
			// Schliessen otherwise; the import sources label it Importieren.
			if (wizard != null) {
				getOkCancelPanel().setOkText("Weiter");
			} else {
				getOkCancelPanel().setOkText("Schliessen");
			}
			break;
		}
		// Called last so that selectedFile and the OK/WIZARD_NEXT states match the controls just
		// enabled or disabled.
		updateSelection();
		repaint();
	}
	
	public void inputValueChanged(InputValueEvent e) {
		// Only events from the source panel are handled; other inputs that report to this listener
		// are ignored.
		if (getSourcePanel().equals(e.getSource())) {
			updateSourceState();
		}
	}

	public void selectionChanged(IFTableSelectionEvent event) {
		// Reacts only to the table's own selection model, so each row change recomputes
		// selectedFile and the buttons.
		if (getTable().getSelectionModel().equals(event.getSource())) {
			updateSelection();
		}
	}
	
	/**
	 * Updates the selected file according to the current UI state.
	 * 
 	 * If the default import folder is the source, we take the selected item of the table.
	 * If the manual file selection is the source, we take the file picked by the user.
	 * Otherwise no file is selected.
	 */
	public void updateSelection() {
		// Example: with source 0 and table row 2 selected, selectedFile becomes
		// importModel.getItemAt(2) and both buttons are enabled; with no row (-1) it becomes null
		// and both are disabled. The default case leaves selectedFile null but enables the buttons
		// so the user can go on without import.
		switch (getSourcePanel().getSelectedIndex()) {
		case 0:
			if (getTable().getSelectedIndex() >= 0) {
				selectedFile = importModel.getItemAt(getTable().getSelectedIndex());	
				getOkCancelPanel().setButtonEnabled("WIZARD_NEXT", true);
				getOkCancelPanel().setButtonEnabled("OK", true);
			} else {
				selectedFile = null;
				getOkCancelPanel().setButtonEnabled("WIZARD_NEXT", false);
				getOkCancelPanel().setButtonEnabled("OK", false);
			}
			break;
		case 1:
			selectedFile = chosenFile;	
			if (selectedFile != null) {
				getOkCancelPanel().setButtonEnabled("WIZARD_NEXT", true);
				getOkCancelPanel().setButtonEnabled("OK", true);
			} else {
				getOkCancelPanel().setButtonEnabled("WIZARD_NEXT", false);
				getOkCancelPanel().setButtonEnabled("OK", false);				
			}
			break;
		default:
			selectedFile = null;	
			getOkCancelPanel().setButtonEnabled("WIZARD_NEXT", true);
			getOkCancelPanel().setButtonEnabled("OK", true);
			break;
		}
		// The path is shown only if the file still exists at this moment, even for a manual choice
		// that passed the check earlier; otherwise the placeholder text appears.
		if (selectedFile != null && selectedFile.exists()) {
			getFileField().setText(selectedFile.getAbsolutePath());	
		} else {
			getFileField().setText("Keine Datei ausgew\u00e4hlt");	
		}
	}
	/**
	 * Does the import when the user presses Ok. 
	 * 
	 * If a file is selected from the list or chosen manually, it is imported.
	 * Afterwards the dialog is hidden and SAVE_AS is triggered on the owner frame.
	 */
	@Override
	public void prepareCommit() {
		// The import runs only for sources 0 and 1 with a file selected; with the no-import source
		// or no file, the dialog goes straight to hiding and SAVE_AS.
		if (getSourcePanel().getSelectedIndex() == 0 || getSourcePanel().getSelectedIndex() == 1) {
			if (selectedFile != null) {
				// The Runnable sets the owner frame and file as the importer's source and then
				// runs the import while the wait dialog is shown.
				new WaitDialog(getOwnerFrame()).runWithWait(new Runnable() { 
					public void run() {
						importer.setSource(getOwnerFrame(), selectedFile);
						importer.runImport();
					}
				});
				// The result code is read and shown after runWithWait returns, with the owner
				// frame as parent.
				importer.showResult(importer.getResultCode(), (IFFrame) getOwnerFrame());
			}
		} 
		// The dialog is hidden and SAVE_AS goes to the owner frame in every case, whether or not
		// anything was imported; the owner frame must be an IFFrame for this cast.
		setVisible(false);
		((IFFrame) getOwnerFrame()).executeCommand(this, "SAVE_AS", null);
	}
	
	/**
	 * The source of the import is chosen with the source panel; there is no yes/no choice.
	 */
	@Override
	public void setChoiceYes(boolean yes) {
	}

	/**
	 * Ignores the flag; this dialog keeps no modified state of its own.
	 */
	public void setModified(boolean b) {
		
	}

	/**
	 * This method initializes IFTextField	
	 * 	
	 * @return com.calbetra.swing.IFTextField
	 */    
	private IFTextField getPathField() {
		// Read-only and 25 columns wide; showPreferredPath also puts the path into the tooltip so
		// a path cut off in the field can still be read in full.
		if (pathField == null) {
			pathField = new IFTextField();
			pathField.setEnabled(false);
			pathField.setEditable(false);
			pathField.setColumns(25);
		}
		return pathField;
	}
	/**
	 * This method initializes IFDialogButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getPrefsButton() {
		if (prefsButton == null) {
			prefsButton = new IFDialogButton();
			prefsButton.setButtonType(0);
			// The preferences button reports PREFS, which executeCommand handles by opening the
			// path settings.
			prefsButton.setActionCommand("PREFS");
		}
		return prefsButton;
	}

	/**
	 * This method initializes ImportSearchPanel
	 */
	private ImportSearchPanel getSearchPanel() {
		// Created empty; afterBinding hands it the same ImportModel the table shows.
		if (searchPanel == null) {
			searchPanel = new ImportSearchPanel();
		}
		return searchPanel;
	}

	/**
	 * Reads the default import path from the bound application, which must be a
	 * DocumentApplication, and shows it in the field and its tooltip; it runs at binding time and
	 * after each PREFS command.
	 */
	private void showPreferredPath() {
		String path = ((DocumentApplication) getModel().getApplication()).getDefaultImportPath();
		getPathField().setText(path);
		getPathField().setToolTipText(path);
	}

	@Override
	public boolean isNextAllowed() {
		// Asks for confirmation only when no file is selected and the document type's
		// import.noimport string equals yes; only the first answer returns true. In every other
		// case, a selected file, or a missing or other setting, moving on is allowed without
		// asking. The title and message fall back to the global bundle in the same way as for
		// CANCEL.
		if (selectedFile == null) {
			FormsDocument caseModel = (FormsDocument) getModel();
			if ("yes".equals(FormsDocumentRegistry.getInstance().getDocumentString(caseModel.getDocType(), "import.noimport"))) {
				String title = FormsDocumentRegistry.getInstance().getDocumentString(caseModel.getDocType(), "import.noimport.title");
				String message = FormsDocumentRegistry.getInstance().getDocumentString(caseModel.getDocType(), "import.noimport.message");
				if (title == null || title.trim().length() == 0) {
					title = Messages.getBundle().getString("import.noimport.title");
				}
				if (message == null || message.trim().length() == 0) {
					message = Messages.getBundle().getString("import.noimport.message");
				}
				if (MessageBox.confirm(this, title, message) == MessageBox.RESULT_FIRST) {
					return true;
				} else {
					return false;
				}
			}
		}
		return true;
	}

}
