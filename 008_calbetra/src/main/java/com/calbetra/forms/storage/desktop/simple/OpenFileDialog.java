/*
 * Modal dialog that lists the files in the application's default import path and returns the
 * storage item for the chosen row. initialize builds the table columns from the
 * "openfile.showyear" config value. afterBinding then creates a FileListModel with the same
 * setting, loads it through the application's open filter and selects the first row. OK requires a
 * selected row, and prepareCommit turns the selected name into the storage item at the default
 * import path plus that name.
 */
package com.calbetra.forms.storage.desktop.simple;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsResourceKeys;
import com.calbetra.resource.FormsMessages;
import com.calbetra.storage.IFileStorage;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableLabelColumn;
import com.calbetra.util.Alert;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.FileNotFoundException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class OpenFileDialog extends IFDialog implements FormsResourceKeys, IFTableSelectionListener {

	/**
	 * Null when the dialog is built with the no-argument constructor.
	 */
	private IFileStorage storage;
	private JPanel contentPane = null;
	private IFOKCancelPanel okCancelPanel = null;
	private JScrollPane scrollPane = null;
	private IFTable fileTable = null;
	protected FileListModel fileListModel;

	public OpenFileDialog() {
		super();
		initialize();
		// This constructor shows the dialog as soon as it is built.
		setVisible(true);
	}

	public OpenFileDialog(Frame owner, IFileStorage storage) {
		super(owner);
		this.storage=storage;
		initialize();
	}

	private JPanel getDialogMainPanel() {
		if(contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("JIntelligentDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints okCanceL = new GridBagConstraints();
			okCanceL.gridx=0;
			okCanceL.gridy=2;
			okCanceL.anchor=GridBagConstraints.CENTER;
			okCanceL.fill = GridBagConstraints.HORIZONTAL;
			okCanceL.weightx = 1.0;
			okCanceL.insets = new Insets(12, 12, 12, 12);

			GridBagConstraints scrollPaneC = new GridBagConstraints();
			scrollPaneC.weightx = 1;
			scrollPaneC.weighty = 1;
			scrollPaneC.fill = GridBagConstraints.BOTH;
			scrollPaneC.insets = new Insets(12, 12, 0, 12);
			scrollPaneC.gridx = 0;
			scrollPaneC.gridy = 0;
			
			// The OK panel goes in row 2 and the scroll pane in row 0 with both weights set, so
			// extra space on resize goes to the table.
			contentPane.add(getOkCancelPanel(), okCanceL);
			contentPane.add(getScrollPane(), scrollPaneC);
		}
		return contentPane;
	}

	private IFOKCancelPanel getOkCancelPanel() {
		if(okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("OKCancelPanel");
			okCancelPanel.setOkText(FormsMessages.getString("opendialog.openbutton"));
		}
		return okCancelPanel;
	}

	private void initialize() {
		this.setWantsShadowModel(false);
		this.setName("OpenFileDialog1");
		this.setDefaultCloseOperation(IFDialog.DISPOSE_ON_CLOSE);
		this.setResizable(true);
        this.setSize(376, 234);
        this.setModal(true);
        this.setTitle(FormsMessages.getString("opendialog.title"));
        this.setContentPane(getDialogMainPanel());
        
        int width = 40;
        // Only the exact value "yes" turns on the year column.
        boolean showYear = "yes".equals(DocumentApplication.getConfigValue("openfile.showyear"));
        if (showYear) {
        	// The year column is added first so that it is column 0, which matches
        	// FileListModel.getValue. The third arguments total 40 either way: 4 and 36 with the
        	// year column, 40 without it.
        	getFileTable().addColumn(new IFTableLabelColumn("Jahr", -1, 4));
        	width = 36;
        }
        getFileTable().addColumn(new IFTableLabelColumn("Dateiname", -1, width));
		pack();
		positionNear(getOwnerFrame());
	}
	
	@Override
	public boolean isInputValid() {
		if (getFileTable().getSelectedRowIndex() == -1) {
			Alert.showErrorDialog(getOwnerFrame(), FormsMessages.getString("opendialog.filelist.title"));
			return false;
		}
		return true;
	}

	@Override
	public void afterBinding() {
		DocumentApplication app=(DocumentApplication)getModel().getApplication();
		String customTitle = DocumentApplication.getConfigValue("openfile.title");
        if (customTitle != null) {
        	this.setTitle(customTitle);
        }
        // Reads the same config key as initialize, so the model's columns match the table's.
        fileListModel = new FileListModel(storage, app.getDefaultImportPath(),"yes".equals(DocumentApplication.getConfigValue("openfile.showyear")));
        try {
			fileListModel.setFilter(app.getOpenFilter(false));
		} catch (FileNotFoundException e) {
			// When the directory is missing, the error is shown and the model keeps its empty
			// list, so the table shows no rows.
			Alert.showFileErrorFromBundle(FormsMessages.getBundle(),getOwnerFrame(),"casepathnotfound",null);
		}
		getFileTable().setModel3(fileListModel);
		getFileTable().getSelectionModel().addSelectionListener(this);
		
		// Preselecting row 0 lets OK work without a click whenever any file is listed.
		if (fileListModel.getRowCount() > 0) {
			getFileTable().selectRow(0);
		}
	}

	@Override
	public void prepareCommit() {
		DocumentApplication app = (DocumentApplication)getModel().getApplication();
		// getFileName returns null for index -1, so nothing is set when no row is selected;
		// isInputValid also rejects that case.
		String filename = fileListModel.getFileName(getFileTable().getSelectedRowIndex());
		if (filename != null) {
			String filepath = app.getDefaultImportPath()+filename;
			this.setValue3(storage.getItem(filepath));
		}
	}

	public void selectionChanged(IFTableSelectionEvent event) {
	}

	/**
	 * This method initializes scrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(getFileTable());
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return scrollPane;
	}
	/**
	 * This method initializes fileTable	
	 * 	
	 * @return com.calbetra.swing.table.IFTable	
	 */
	private IFTable getFileTable() {
		if (fileTable == null) {
			fileTable = new IFTable();
			fileTable.setSelectionMode(2);
			fileTable.setGridVisible(false);
			//a row action in the file table triggers the OK action
			fileTable.setRowActionId("OK");
		}
		return fileTable;
	}

}
