/*
 * Modal dialog that asks for a new name and copies a case file, plus its meta file when one
 * exists, within the case manager's current folder. The three-argument constructor records the
 * source name and derives its lower-cased extension. isInputValid checks the entered name before
 * prepareCommit performs the copy. Both steps complete the name with that extension, so the
 * existence check and the copy target refer to the same file. The dialog disposes itself only
 * after the data file copy has produced the target file.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.forms.storage.desktop.FormsDesktopStorageItem;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.util.Alert;
import com.calbetra.util.StringUtils;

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

class CopyFileDialog extends IFDialog 
{
    /**
     * Supplies getFolderPath, read both at validation and at commit time for source and target.
     */
    CaseManagerController caseManager;
    String fileName;
    String extension;
    
    private JPanel contentPanel = null;
    private IFTextField filenameField = null;
    private JLabel filenameLabel = null;
    private IFOKCancelPanel okCancelPanel = null;

    /**
     * Builds the layout only; caseManager, fileName and extension stay null.
     */
    public CopyFileDialog() 
    {
        super();
        initialize();
    }

    /**
     * The extension runs from the last dot and is lower-cased, so report.XML gives .xml; a name
     * with no dot, or whose last dot is its first character as in .hidden, gives an empty
     * extension.
     */
    public CopyFileDialog(Frame parent, CaseManagerController caseManager, String fileName)
    {
        super(parent);
        initialize();
        this.caseManager = caseManager;
        this.fileName = fileName;
        
        int extStart = fileName.lastIndexOf('.');
        
        if (extStart > 0)
            this.extension = fileName.substring(extStart, fileName.length()).toLowerCase();
        else
            this.extension = "";
    }

    /**
     * Copies in 1024-byte blocks until read returns -1, writing only the bytes actually read. A
     * read or write error marks the copy failed, shows an error and deletes the partial target
     * once both streams are closed; a source or target that cannot be opened shows the same error
     * without deleting anything. Each stream closes in its own try so one failing close does not
     * skip the other.
     */
    public void copyFile( File source, File target )
    {
        FileInputStream  in = null; // copy from original file
        FileOutputStream out = null;
        boolean failed = false;
        try {
            in = new FileInputStream( source );
            out = new FileOutputStream( target );
            byte[] buf = new byte[1024];
            int bytesRead=0;
            while (bytesRead != -1) 
            {
                bytesRead = in.read(buf);
                if (bytesRead > 0)
                    out.write( buf, 0, bytesRead);  // copy to new file
            }
            out.flush();
        }
        catch( FileNotFoundException fnfe ) {
            Alert.showErrorDialog(getOwnerFrame(), FormsMessages.getString("error.copyfile") );
        }
        catch( IOException ioe ) {
            failed = true;
            Alert.showErrorDialog(getOwnerFrame(), FormsMessages.getString("error.copyfile") );
        }
        finally 
        {
            try {
                if (in != null) in.close();
            }
            catch( IOException ignore ) {
            }
            try {
                if (out != null) out.close(); 
            }
            catch( IOException ignore ) {
            }
            if (failed) target.delete();
        }
            
    }
    
    /**
     * Created on the first call and reused afterwards, like the other getters below, so the layout
     * code always receives the same components.
     */
    private IFTextField getFilenameField() 
    {
        if (filenameField == null) {
            filenameField = new IFTextField();
            filenameField.setName("Filename");
            filenameField.setColumns(25);
        }
        return filenameField;
    }

    private JLabel getFilenameLabel() 
    {
        if (filenameLabel == null) {
            filenameLabel = new JLabel();
            filenameLabel.setName("FilenameLabel");
            filenameLabel.setText(FormsMessages.getString("casemgr.filename.label"));
        }
        return filenameLabel;
    }

    /**
     * Stacks the label, the name field and the OK/Cancel panel in grid rows 0 to 2; the label
     * spans two columns and the button panel stretches horizontally.
     */
    private JPanel getContentPanel() 
    {
        if (contentPanel == null) 
        {
            contentPanel = new JPanel();
            contentPanel.setName("JIntelligentDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(12,12,4,12);

            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(0,12,0,12);

            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.insets = new Insets(12,12,12,12);
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;

            contentPanel.add(getFilenameLabel(), gridBagConstraints);
            contentPanel.add(getFilenameField(), gridBagConstraints2);
            contentPanel.add(getOkCancelPanel(), gridBagConstraints3);
        }
        return contentPanel;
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

    /**
     * setSize is followed by pack(), which recomputes the size from the components' preferred
     * sizes before the dialog is placed near its owner frame; the field then gets the dialog as
     * its action listener and requests focus.
     */
    private void initialize() 
    {
        this.setName("NewFileDialog1");
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        this.setSize(355, 185);
        this.setModal(true);
        this.setTitle(FormsMessages.getString("casemgr.copyfile.title"));
        this.setContentPane(getContentPanel());

        pack();
        positionNear(getOwnerFrame());

        getFilenameField().addActionListener(this);
        getFilenameField().requestFocus();
    }

    /**
     * Rejects a null entry, and any name that after ensureSuffix with the source extension already
     * exists in the current folder, showing an error in each case.
     */
    @Override
    public boolean isInputValid() 
    {
        String filename = (String)getFilenameField().getValue();
    
        if (filename == null) 
        {
            Alert.showErrorDialog( this.getOwnerFrame(), FormsMessages.getString("error.namenotempty"));
            return false;
        }

        filename = StringUtils.ensureSuffix(filename, extension);
        String folderPath = caseManager.getFolderPath();
    
        if (new File(folderPath, filename).exists()) 
        {
            Alert.showErrorDialog(getOwnerFrame(), FormsMessages.getString("error.fileexists"));
            return false;
        }
    
        return true;
    }

    /**
     * Copies the data file first and returns without disposing when the target is still absent, so
     * the dialog stays open. The meta file is located through FormsDesktopStorageItem.metaFile for
     * both names and copied only if the source has one.
     */
    @Override
    public void prepareCommit() 
    {
        String filename = getFilenameField().getText();
        String path = caseManager.getFolderPath();

        filename = StringUtils.ensureSuffix(filename, this.extension);

        File origFile = new File( path, this.fileName );
        File newFile = new File( path, filename );
        copyFile( origFile, newFile );
        if (!newFile.exists()) return;
        File origMetaFile = FormsDesktopStorageItem.metaFile(origFile);
        File newMetaFile = FormsDesktopStorageItem.metaFile(newFile);
        if( origMetaFile.exists() ) {
            copyFile( origMetaFile, newMetaFile );
        }
        dispose();
    }
}
