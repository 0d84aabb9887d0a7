/*
 * Modal dialog that asks for a new name and copies the selected case file under that name within
 * the case table's current folder. The constructor takes the source file's extension.
 * validateInput rejects a missing name or one that already exists once that extension is applied.
 * beforeCommit copies the document and, only when that copy exists, its companion info file, then
 * disposes the dialog. Failures are shown in message boxes, not thrown.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.common.MessageBox;
import com.calbetra.common.MessageFormatter;
import com.calbetra.forms.storage.desktop.FormsDesktopStorageItem;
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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

class CopyFileDialog extends IFDialog 
{
	/**
	 * Supplies the current folder path for both the source and the destination.
	 */
	CaseTableModel		caseTable;				
	/**
	 * Name of the file being copied, relative to the table's current folder.
	 */
	String			    fileName;
	/**
	 * Lower-cased extension including its dot: "Case.XML" gives ".xml".
	 */
	String 				extension;

	
	private JPanel contentPane = null;

	private IFTextField filenameField = null;

	private JLabel filenameLabel = null;

	private IFOKCancelPanel okCancelPanel = null;


	/**
	 * This form builds the layout only, leaving caseTable, fileName and extension unset.
	 */
	public CopyFileDialog() 
	{
		initLayout();
	}

	public CopyFileDialog(Frame frame, CaseTableModel table, String selFile) 
	{
		super(frame);
		initLayout();

		caseTable 		    = table;
		fileName			= selFile;		
		
		int pos = fileName.lastIndexOf('.');
		// A dot at position 0 does not count as an extension, so ".profile" gives "".
		if (pos > 0)
			extension = fileName.substring(pos, fileName.length()).toLowerCase();
		else
			extension = "";
	}
	
	/**
	 * Errors are reported to the user and not thrown; a destination left partial by a read or
	 * write failure is deleted.
	 */
	public void copyFile(File src, File dest)
	{
		FileInputStream in = null;
		FileOutputStream out = null;
		boolean failed = false;
		
		try
		{
			in = new FileInputStream(src);
			out = new FileOutputStream(dest);
			
			byte buffer[] = new byte[1024];
			int len = 0;
			
			// Reads up to 1024 bytes at a time, writes only positive counts, and ends when read
			// returns -1.
			while (len != -1)
			{
				len = in.read(buffer);
				if (len > 0) out.write(buffer, 0, len);
			}
			
			out.flush();
		}
		catch (FileNotFoundException e)
		{
			MessageBox.showError(getOwnerFrame(), FormsBundle.getText("error.copyfile"));
		}
		catch (IOException e)
		{
			failed = true;
			MessageBox.showError(getOwnerFrame(), FormsBundle.getText("error.copyfile"));
		}
		finally
		{
			// Each stream is closed in its own try, so a failure closing one still lets the other
			// close.
			try
			{
				if (in != null) in.close();
			}
			catch (IOException e)
			{
			}
			try
			{
				if (out != null) out.close();
			}
			catch (IOException e)
			{
			}
			// Only an IOException during the copy marks the destination for deletion.
			if (failed) dest.delete();
		}		
	}

	private IFTextField getFilenameField() 
	{
		if (filenameField == null) 
		{
			filenameField = new IFTextField();
			filenameField.setName("Filename");
			filenameField.setColumns(25);			
		}
		return filenameField;
	}

	private JLabel getFilenameLabel() 
	{
		if (filenameLabel == null) 
		{
			filenameLabel = new JLabel();
			filenameLabel.setName("FilenameLabel");
			filenameLabel.setText(FormsBundle.getText("casemgr.filename.label"));
		}
		return filenameLabel;
	}

	/**
	 * Label on row 0 spanning two columns, field on row 1, OK/Cancel panel on row 2 stretched
	 * horizontally.
	 */
	private JPanel getContentPane7() 
	{
		if (contentPane == null) 
		{
			contentPane = new JPanel();
			contentPane.setName("JIntelligentDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 2;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(12, 12, 4, 12);
			
			GridBagConstraints gbc1 = new GridBagConstraints();
			gbc1.gridx = 0;
			gbc1.gridy = 1;
			gbc1.anchor = GridBagConstraints.WEST;
			gbc1.insets = new Insets(0, 12, 0, 12);
			
			GridBagConstraints gbcr = new GridBagConstraints();
			gbcr.gridx = 0;
			gbcr.gridy = 2;
			gbcr.insets = new Insets(12, 12, 12, 12);
			gbcr.fill = GridBagConstraints.HORIZONTAL;
			
			contentPane.add(getFilenameLabel(), gbc);
			contentPane.add(getFilenameField(), gbc1);
			contentPane.add(getOkCancelPanel(), gbcr);
		}
		return contentPane;
	}

	
	private IFOKCancelPanel getOkCancelPanel() 
	{
		if (okCancelPanel == null) 
		{
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("OKCancelPanel");
		}
		return okCancelPanel;
	}

	private void initLayout() 
	{
		this.setName("NewFileDialog1");
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setSize(355, 185);
		this.setModal(true);
		this.setTitle(FormsBundle.getText("casemgr.copyfile.title"));
		this.setContentPane(getContentPane7());
		// pack sizes the dialog to the layout's preferred size before it is centred on the owner
		// frame.
		this.pack();
		this.centerOn(getOwnerFrame());
		
		// Pressing Enter in the field sends an action event to this dialog.
		getFilenameField().addActionListener(this);
		getFilenameField().requestFocus();
	}

	public boolean validateInput()
	{		
		String filename = (String) getFilenameField().getValue();
		
		if (filename == null)
		{
			MessageBox.showError(getOwnerFrame(), FormsBundle.getText("error.namenotempty"));
			return false;
		}
		else
		{
			// The existence check uses the name with the source extension applied, the same form
			// beforeCommit writes to.
			filename = MessageFormatter.withExtension(filename, extension);
			
	//		get current folder path
			String path = caseTable.getFolderPath();
			File file = new File(path, filename);
			
			if (file.exists())
			{
				MessageBox.showError(getOwnerFrame(), FormsBundle.getText("error.fileexists"));
				return false;				
			}
		}
		
		return true;
	}
	
	
							
	public void beforeCommit() 
	{		
		String filename = MessageFormatter.withExtension(getFilenameField().getText(), extension);
		// Source and destination are both resolved against the table's current folder.
		File file1 = new File(caseTable.getFolderPath(), fileName);
		File file2 = new File(caseTable.getFolderPath(), filename);		
		copyFile(file1, file2);
		// If no destination file exists, the method returns without copying the info file and
		// without disposing.
		if (!file2.exists()) return;
		// Each document's info file path comes from FormsDesktopStorageItem. It is copied only
		// when the source has one.
		file1 = FormsDesktopStorageItem.getInfoFile(file1);
		file2 = FormsDesktopStorageItem.getInfoFile(file2);
		if (file1.exists()) copyFile(file1, file2);
		dispose();
	}

}
