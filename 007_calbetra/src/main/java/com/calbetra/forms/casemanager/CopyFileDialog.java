/*
 * A modal dialog that asks for a new name and copies a case file, plus its record file when one
 * exists, under that name in the controller's case directory. The second constructor derives the
 * lowercase extension from the original name. isNameValid and saveFile pass the typed name and
 * that extension to FileUtil.ensureExtension to build the target name. copyFile streams the bytes
 * and reports any failure in an error dialog instead of throwing. The label, the text field, the
 * OK/Cancel panel and the content pane are each built lazily by their getters and assembled by
 * initialize.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.font.Dialogs;
import com.calbetra.font.FileUtil;
import com.calbetra.forms.model.FormRecord;
import com.calbetra.text.Messages;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFTextField;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

class CopyFileDialog extends IFDialog {
	CaseController context;
	String fileName;
	String extension;
	private JPanel contentPane = null;
	private IFTextField filenameField = null;
	private JLabel filenameLabel = null;
	/**
	 * Reads up to 1024 bytes at a time and writes exactly the count returned, so the last partial
	 * block is not padded. Both streams are closed in finally whenever they were opened, even
	 * after an error, and failures while closing are ignored.
	 */
	public void copyFile(String src, String targ) {
		FileInputStream fi = null;
		FileOutputStream fo = null;
		// When true, finally deletes the target so that no partial copy remains.
		boolean failed = false;
		try {
			fi = new FileInputStream(src);
			fo = new FileOutputStream(targ);
			byte[] b = new byte[1024];
			int c = 0;
			// c starts at 0, so the loop body runs at least once; the loop ends after the read
			// that returns -1 at end of stream.
			while (c != -1) {
				c = fi.read(b);
				if (c > 0)
					fo.write(b, 0, c);
			}
			fo.flush();
		} catch (FileNotFoundException e) {
			Dialogs.showError(getDialogParent(), Messages.getMessage("error.copyfile"));
		} catch (IOException e) {
			failed = true;
			Dialogs.showError(getDialogParent(), Messages.getMessage("error.copyfile"));
		} finally {
			if (fi != null) {
				try {
					fi.close();
				} catch (IOException ex) {}
				;
			}
			if (fo != null) {
				try {
					fo.close();
				} catch (IOException ex) {}
				;
			}
			if (failed)
				new File(targ).delete();
		}
	}
	private IFOKCancelPanel okCancelPanel = null;
	/**
	 * constructor to initialize file dialog
	 */
	public CopyFileDialog() {
		super();
		initialize();
	}
	/**
	 * fn must not be null. Example: "report.XML" has its last dot at index 6, so extension is
	 * ".xml"; "notes" and ".profile" (dot at index 0) give an empty extension.
	 */
	public CopyFileDialog(Frame parent, CaseController context, String fn) {
		super(parent);
		// initialize runs before context and fileName are assigned, so the layout code must not
		// depend on them.
		initialize();
		this.context = context;
		fileName = fn;
		int dotpos = fileName.lastIndexOf('.');
		if (dotpos > 0)
			extension = fileName.substring(dotpos, fileName.length()).toLowerCase();
		else
			extension = "";
	}
	private IFTextField getFilenameField() {
		if (filenameField == null) {
			filenameField = new IFTextField();
			filenameField.setName("Filename");
			filenameField.setColumns(25);
		}
		return filenameField;
	}
	private JLabel getFilenameLabel() {
		if (filenameLabel == null) {
			filenameLabel = new JLabel();
			filenameLabel.setName("FilenameLabel");
			filenameLabel.setText(Messages.getMessage("casemgr.filename.label"));
		}
		return filenameLabel;
	}
	/**
	 * @return JPanel object contains the controls in dialog
	 */
	private JPanel getDialogContentPane() {
		// Uses three rows: the label in row 0 spanning two columns, the field in row 1, and the
		// OK/Cancel panel in row 2 stretched horizontally, with 12-pixel outer margins.
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("JIntelligentDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			GridBagConstraints buttonContsraints = new GridBagConstraints();
			GridBagConstraints labelContsraints = new GridBagConstraints();

			labelContsraints.gridx = 0;
			labelContsraints.gridy = 0;
			labelContsraints.gridwidth = 2;
			labelContsraints.anchor = GridBagConstraints.WEST;
			labelContsraints.insets = new Insets(12, 12, 4, 12);

			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0, 12, 0, 12);

			buttonContsraints.gridx = 0;
			buttonContsraints.gridy = 2;
			buttonContsraints.insets = new Insets(12, 12, 12, 12);
			buttonContsraints.fill = GridBagConstraints.HORIZONTAL;

			contentPane.add(getFilenameLabel(), labelContsraints);
			contentPane.add(getFilenameField(), constraints);
			contentPane.add(getOkCancelPanel(), buttonContsraints);
		}
		return contentPane;
	}
	/**
	 * This method initializes okCancelPanel
	 * 
	 * @return com.calbetra.swing.IFOKCancelPanel
	 */
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("OKCancelPanel");
		}
		return okCancelPanel;
	}
	/**
	 * initialize file dialog
	 */
	private void initialize() {
		setName("NewFileDialog1");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(false);
		setSize(355, 185);
		setModal(true);
		setTitle(Messages.getMessage("casemgr.copyfile.title"));
		setContentPane(getDialogContentPane());
		// pack replaces the 355x185 size with the layout's preferred size, and centering comes
		// after it so that it uses the final size.
		pack();
		centerOn(getDialogParent());
		// Pressing Enter in the field sends an action event to this dialog.
		getFilenameField().addActionListener(this);
		getFilenameField().requestFocus();
	}
	/**
	 * Check for exists of file name and extension and if not give an error message return true if valid
	 * @return boolean
	 */
	public boolean isNameValid() {
		// A null value is rejected. Otherwise the name with the original extension applied is
		// checked under the case directory, and an existing file there makes the name invalid.
		String elemname = (String) getFilenameField().getValue();
		if (elemname == null) {
			Dialogs.showError(getDialogParent(), Messages.getMessage("error.namenotempty"));
			return false;
		}
		String fname = FileUtil.ensureExtension(elemname, extension);
		String caseDir = context.getCaseDirectory();
		File newfn = new File(caseDir, fname);
		if (newfn.exists()) {
			Dialogs.showError(getDialogParent(), Messages.getMessage("error.fileexists"));
			return false;
		}
		return true;
	}
	/**
	 * copy the file (and its record file, if present) under the entered name
	 */
	public void saveFile() {
		String fname = FileUtil.ensureExtension(getFilenameField().getText(), extension);
		// The case directory string is joined directly to the file names, with no separator added.
		String oldFilename = context.getCaseDirectory() + fileName;
		String newFilename = context.getCaseDirectory() + fname;
		copyFile(oldFilename, newFilename);
		// copyFile shows its own errors and returns normally, so the target's existence is the
		// only sign that the copy happened; without it the dialog stays open and the record file
		// is not copied.
		if (!new File(newFilename).exists())
			return;
		String oldRecord = FormRecord.getRecordFileName(oldFilename);
		String newRecord = FormRecord.getRecordFileName(newFilename);
		File fnRecord = new File(oldRecord);
		// The record file's copy result does not affect dispose.
		if (fnRecord.exists()) {
			copyFile(oldRecord, newRecord);
		}
		dispose();
	}

}
