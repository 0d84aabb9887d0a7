/*
 * CaseManager carries out the actions of the case manager window for one IFFrame. It backs up
 * every case file with its companion files into a flat ZIP archive, and restores cases from such
 * an archive after first archiving and deleting any existing cases the archive would replace. It
 * also copies, deletes and opens the selected case, and prints the displayed table. Column setup
 * in loadColumns and column selection when printing both read the indexed "casemanager.col*"
 * config keys. Window bounds and column widths are kept in the application's preferences, and
 * restoreColumnWidths reads back the "|"-separated list that saveColumnWidths writes, in column
 * order.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.files.ExtensionFileFilter;
import com.calbetra.files.ZipExtractor;
import com.calbetra.files.ZipCreator;
import com.calbetra.font.Dialogs;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.StringUtils;
import com.calbetra.font.TableHolder;
import com.calbetra.storage.desktop.DesktopStorageItem;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.storage.desktop.FormsDesktopStorageItem;
import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormsResourceKeys;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.table.FormTablePanel;
import com.calbetra.forms.table.FormColumn;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.resource.CoreMessages;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFFileLockCheckStatus;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.StringColumn;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.DateColumn3;

import java.awt.FileDialog;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFileChooser;

/**
 * This class isolates actions that the user can perform through the
 * case manager.
 */
public class CaseManager implements FormsResourceKeys, PreferenceKeys, CommandHandler {

	/**
	 * Owner of every dialog shown here, and the source of the DocumentApplication, its preferences
	 * and the document model.
	 */
	private IFFrame frame;

	public CaseManager(IFFrame frame) {
		this.frame = frame;
	}
	
	/**
	 * Returns the DocumentApplication
	 */
	private DocumentApplication getCaseModel() {
		// The cast requires the frame's application to be a DocumentApplication, or every action
		// throws ClassCastException.
		return (DocumentApplication)frame.getApplication();
	}

	/**
	 * Adds the given filename to the filenames vector, along with any
	 * companion files (the data file and the document's companion file,
	 * if they exist and are readable).
	 */
	protected static void addFileWithCompanions(Vector filenames, String filename) {
		// The main file is added even if it is already present. A companion is added only when it
		// exists, is readable and is not yet listed, so files that share companions do not produce
		// duplicate entries. Order per file is main file, meta file, temp file.
		filenames.addElement(filename);
		String companion = null;
		
		// if there's a data file, add it, too
		companion = FormsDesktopStorageItem.metaFile(new File(filename)).getPath();
		File datafile = new File(companion);
		if (datafile.exists() && datafile.canRead() && !filenames.contains(companion)) {
			filenames.addElement(companion);
		}

		// if there's a companion file, add it, too
		companion = DesktopStorageItem.getTempFile(new File(filename)).getPath();
		File companionfile = new File(companion);
		if (companionfile.exists() && companionfile.canRead()
		 && !filenames.contains(companion)) {
			filenames.addElement(companion);
		}
	}

	/**
	 * Returns the extension of the backup file.
	 */
	private String getBackupExtension() {
		return ".zip";
	}
	
	/**
	 * Returns a new ExtensionFileFilter
	 */
	private ExtensionFileFilter createBackupFileFilter() {
		return new ExtensionFileFilter(
			"Backup-Archiv (*"+getBackupExtension()+")", 
			new String[] { getBackupExtension() });
	}


	/**
	 * Returns the unique filename of the backup file
	 * The backup filename has the name: rst_<year><month><day>,
	 * followed by _<n> if that file already exists.
	 */
	private String uniqueBackupName(String path) {
		// Calendar months are 0-based, hence the +1, and one-digit month and day values get a
		// leading zero, so the third month becomes "03". path is joined directly with "rst_", so
		// it must end with a separator.
		Calendar cal = Calendar.getInstance();
		String strYear = String.valueOf(cal.get(Calendar.YEAR));
		String strMonth = String.valueOf(cal.get(Calendar.MONTH)+1);
			strMonth = (strMonth.length() < 2 ? "0" : "") + strMonth;
		String strDay = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
			strDay = (strDay.length() < 2 ? "0" : "") + strDay;
		String base = path + "rst_" + strYear + strMonth + strDay;
		String suf = "";
		File f;
		String ext = getBackupExtension();
		// i is incremented before suf is rebuilt, so the candidates are base.zip, then base_1.zip,
		// base_2.zip and so on until a name is free.
		for (int i=0;;i++, suf="_"+i) {
			f = new File(base + suf + ext);
			if (!f.exists()) {
				break;
			}
		}
		// f's full path equals this value, because base already starts with path.
		return path + f.getName();
	}

	/**
	 * Backs up all cases in the case manager directory to a ZIP archive.
	 */
	public void backupCases() {
		DocumentApplication app = getCaseModel();
		// dataPath is concatenated directly with file names below, so it must end with a
		// separator.
		String dataPath = app.getCaseManagerPath();
		
		File backupFile = null;
		ExtensionFileFilter filter = createBackupFileFilter();
		boolean done = false;
		
		String title = FormsMessages.getString("casemgr.backup.dialogtitle");
		String accept = FormsMessages.getString("casemgr.backup.approve");
		// Repeats until the user picks an unused name, agrees to overwrite, or cancels. backupFile
		// keeps the last choice so the next dialog preselects it.
		do {
		  // Look-and-feel type 1 uses the AWT FileDialog, which reports cancel as a null file.
		  // Other types use a JFileChooser.
		  if (TableHolder.getLookAndFeelType()==1) {
			FileDialog dialog = new FileDialog(frame);
			dialog.setFilenameFilter(filter);
			dialog.setTitle(title);
			dialog.setMode(FileDialog.SAVE);
			if (backupFile != null) {
				dialog.setFile(backupFile.getAbsolutePath());
			}
			dialog.setVisible(true);
			backupFile = dialog.getFile() != null 
				? new File(dialog.getDirectory(), dialog.getFile()) 
				: null;
		  } else {
			JFileChooser chooser = TableHolder.createFileChooser();
			chooser.setDialogTitle(title);
			chooser.setFileFilter(filter);
			chooser.setApproveButtonText(accept);
			if (backupFile != null) {
				chooser.setSelectedFile(backupFile);
			}
			int result = chooser.showSaveDialog(frame);
			if (result == JFileChooser.APPROVE_OPTION) {
				backupFile = chooser.getSelectedFile();
			} else {
				backupFile = null;
			}
		  }

		  if (backupFile != null) {
			// The backup extension is applied before the existence check, so the overwrite
			// question concerns the file that will actually be written.
			backupFile = new File(StringUtils.ensureSuffix(backupFile.getAbsolutePath(),getBackupExtension()));  
		  }

		  if (backupFile != null && backupFile.exists()) {
			// 0 overwrites, 2 cancels, any other answer asks for a file again
			switch (Dialogs.showChoiceDialog(CoreMessages.getBundle(), frame, "fileexists", 
				new String[] { backupFile.getName() })) {
				// Cancel clears backupFile and falls through to end the loop, so the null check
				// below returns without writing. Any answer other than 0 or 2 leaves done false
				// and reopens the dialog.
				case 2: 
					backupFile = null;
					// fall through //
				case 0: 
					done = true;
					break;
			}
		  } else {
			done = true;
		  }
		} while (!done);
		if (backupFile == null) {
			return;
		}

		// collect all case files together with their companion files
		String[] contents = new File(dataPath).list(
			app.getOpenFilter(false));
		// Only files accepted by the application's open filter are backed up, each followed by its
		// existing companions.
		Vector paths = new Vector(contents.length);
		for (int a = 0; a < contents.length; a++) {
			addFileWithCompanions(paths, dataPath+contents[a]);
		}
		
		// Entry names drop everything up to the last separator, so "/data/case1" is stored as
		// "case1" and the archive has no folders.
		Vector names = new Vector(paths.size());
		Enumeration e = paths.elements();
		while (e.hasMoreElements()) {
			String path = (String)e.nextElement();
			names.addElement(path.substring(path.lastIndexOf(File.separator)+1));
		}

		try {
			// The constructor writes the whole archive. An IOException is shown and ends the
			// method without the success message.
			new ZipCreator(backupFile.getAbsolutePath(), paths, names, 9);
		} catch (IOException ex) {
			Dialogs.showError(frame, ex);
			return;
		}

		Dialogs.showInfo(FormsMessages.getBundle(), frame, "casemgr.backup.success", new String[] { backupFile.getName() });
	}

	/**
	 * Copies the selected case in the case manager using a dialog box
	 */
	public void copyCase(CaseManagerController cc, int row) {
		// An empty row yields a null item, which is treated as "no selection".
		String filename = cc.getItemAt(row) == null ? null : cc.getItemAt(row).getDisplayName();
		if (filename == null) {  // nothing selected
			return;
		}
		
		String path = cc.getFolderPath() + filename;
		File file = new File(path);
		if (file.exists()) {
			// The lock check runs only for an existing file. Status 1 proceeds, status 0 warns
			// that the file cannot be copied, and any other status returns silently.
			int status = IFFileLockCheckStatus.checkFileLock(frame, file);
			if (status != 1) {
				if (status == 0) {
					Dialogs.showWarning(FormsMessages.getBundle(), frame, "cannotcopy", new String[] {filename});
				}
				return;
			}
		}

		// The dialog performs the actual copy, using the frame's document model.
		CopyFileDialog dlg = new CopyFileDialog(frame, cc, filename);
		dlg.setModel2(frame.getDocumentModel());
		dlg.setVisible(true);
	}
	
	/**
	 * Deletes the selected case from the model (and the case manager).
	 */
	public void deleteCase(CaseManagerController cmc, int row) {

		// Unlike copyCase, there is no null check here, so row must hold an item.
		String filename = cmc.getItemAt(row).getDisplayName();
		// Only answer 0, the confirming button, deletes anything.
		if (Dialogs.confirm(FormsMessages.getBundle(), frame, "deletewarning", "delete.ok",
		 new String[] { filename }) == 0) {
		
			String path = cmc.getFolderPath() + filename;

			File file = new File(path);
			if (file.exists()) {
				// Same lock semantics as in copyCase: 1 proceeds, 0 warns, and anything else
				// aborts silently.
				int status = IFFileLockCheckStatus.checkFileLock(frame, file);
				if (status != 1) {
					if (status == 0) {
						Dialogs.showWarning(FormsMessages.getBundle(), frame, "cannotdelete", new String[] {filename});
					}
					return;
				}
			}
			
			// Delete the file and all of its companions
			new File(path).delete();
			// A second attempt is made if the first delete left the file in place.
			if (file.exists()) {
				file.delete();
			}

			// Companions are removed whether or not the main file could be deleted.
			File companionfile = DesktopStorageItem.getTempFile(new File(path));
			if (companionfile.exists()) {
				companionfile.delete();
			}
			
			File datafile = FormsDesktopStorageItem.metaFile(new File(path));
			if (datafile.exists()) {
				datafile.delete();
			}
		}
	}

	/**
	 * Opens the selected file in the Case Manager
	 */
	public void openCase(CaseManagerController cmc, int row) {
		String filename = cmc.getItemAt(row).getDisplayName();
		
		// is this a foreign file?
		if (FormsDocumentRegistry.getInstance().isAuxiliaryFile(filename)) {
			// The application executes the command with the full path. Files the registry marks as
			// auxiliary go to OPEN_FOREIGN, all others to OPEN.
			getCaseModel().executeCommand(frame, "OPEN_FOREIGN",
			 cmc.getFolderPath()+filename);
		} else {
			getCaseModel().executeCommand(frame, "OPEN", 
			 cmc.getFolderPath()+filename);
		}
	}
	
	/**
	 * Replaces the columns of the print table with the printable columns
	 * of the case manager, scaled to the table's width.
	 */
	private void applyPrintColumns(TableColumnModel cm, FormTablePanel ft) {
		// Printed columns share this width in proportion to their screen widths. For example,
		// screen widths 100 and 300 on a table of width 200 give 50 and 150.
		int scaledWidth = ft.getUnscaledBounds().width;
		ft.createHeaderView();
		Vector columnVector = new Vector();
		int totalCustomWidth = 0;
		for (int i=0; i<cm.getColumnCount(); i++) {
			// Only columns not configured with colprint "no" count toward the total, so hidden
			// columns take no print width.
			if (isColumnPrinted(i)) {
				totalCustomWidth += cm.getColumn(i).getWidth();
			}

		}
		for (int i=0; i<cm.getColumnCount(); i++) {
			if (isColumnPrinted(i)) {
				IFTableColumn column = cm.getColumn(i);
				FormColumn fcol;
				// Both date column types map to print date columns, and everything else prints as
				// text.
				if (column instanceof DateColumn2) {
					fcol = new com.calbetra.forms.table.DateColumn2();
				} else if (column instanceof DateColumn3) {
					fcol = new com.calbetra.forms.table.DateColumn();
				} else {
					fcol = new com.calbetra.forms.table.TextColumn();
				}
				fcol.setHeaderRenderer(column.getHeaderText());
				fcol.setWidth(Math.round((float)column.getWidth()*scaledWidth/totalCustomWidth));
				// The print table's model index is the screen column's model index plus one.
				fcol.setModelIndex(column.getModelIndex()+1);
				columnVector.add(fcol);
			}
		}
		FormColumn[] columns = new FormColumn[columnVector.size()];
		columnVector.toArray(columns);
		// The collected columns replace whatever columns the print table had before.
		ft.setColumns(columns);
	}

	/**
	 * Loads the Case Manager column configuration into the given table.
	 */
	public void loadColumns(IFTable t) {
		// Reads titles "casemanager.coltitle0", "casemanager.coltitle1", and so on, stopping at
		// the first missing index, so a gap hides every later column.
		int i = 0;
		String key = DocumentApplication.getConfigString(
			"casemanager.coltitle"+i);
		while (key != null) {
			String format = DocumentApplication.getConfigString(
				"casemanager.colformat"+i);

			String strWidth = DocumentApplication.getConfigString(
				"casemanager.colwidth"+i);
			// The default width is 10. A non-numeric width throws NumberFormatException from here.
			int width = 10;
			if (strWidth != null) {
				width = Integer.parseInt( strWidth );
			}
			
			IFTableColumn column;
			if ("date".equals(format)) {
				column = new DateColumn2(key, -1, width);
			} else if ("date-time".equals(format)) {
				column = new DateColumn3(key, -1, width);
			} else if (format != null && format.startsWith("combo")) {
				// Lookup columns get nine times the configured width, while other column types use
				// it unchanged.
				column = new LookupColumn(key, -1,width*9);
				StringTokenizer lengthTokenizer = new StringTokenizer(
					format.substring(format.indexOf('[')+1, format.indexOf(']')),
					"|");
				while (lengthTokenizer.hasMoreTokens()) {
					String value = lengthTokenizer.nextToken();
					if ("+".equals(value)) {
						((LookupColumn)column).setEditable(true);
					} else {
						((LookupColumn)column).addLookupValue(value);
					}
				}
			} else if ("string".equals(format)) {
				// The format "string" gives an editable text field. Any other or missing format
				// falls back to StringColumn.
				column = new TextFieldColumn(key, -1, width);
			} else {
				column = new StringColumn(key, -1, width);
			}

			t.addColumn(column);
			
			i++;
			key = DocumentApplication.getConfigString("casemanager.coltitle"+i);
		}
	}
	
	private boolean isColumnPrinted(int col) {
		// A column prints unless its colprint key is exactly "no", so a missing key means printed.
		// The index is the table column index, which matches the config index only while the
		// columns stay in loadColumns order.
		return !("no".equals(DocumentApplication.getConfigString("casemanager.colprint"+col)));
	}
	
	/**
	 * Prints all of the currently displayed cases.
	 */
	public void printCases(CaseManagerController cmc, TableColumnModel cm) {
		// Nothing is printed if startPrinting returns false.
		if (!PrintUtils.startPrinting(
			frame, getCaseModel().getPreferences(), null)) {
			return;
		}
		
		PrintUtils.setPrintMode(3);
		PrintUtils.setPrintHeaders(false);
        PrintUtils.setPrintFooters(false);
        PrintUtils.setPrintBorders(false);
		
		// The form set is built over the controller's rows, and print form "CL" is expected to
		// hold the table field "casestable#0".
		final FormSet fieldResolver = new FormSet(cmc, "CASES");
		final FormDescriptor descriptor = fieldResolver.getPrintForm("CL", (PrintSession) null);

		final FormTablePanel ft = (FormTablePanel)descriptor.getBody().getFormValues()
			.get("casestable#0");
		if (ft != null) {
			applyPrintColumns(cm, ft);
		}
		// The prepared descriptor, with its replaced columns, is cached under "CL", so printForm
		// uses it instead of building a fresh one.
		descriptor.prepareAll();
		fieldResolver.cachePrintForm("CL", descriptor);
		try {
			PrintUtils.printForm(frame, fieldResolver, "CL");
		} finally {
			// Runs in finally, so printing is stopped even if printForm throws. The runnable then
			// drops the cached form and disconnects the descriptor.
			PrintUtils.stopPrinting(frame, new Runnable() {
				public void run() {
					fieldResolver.clearPrintForms();
					descriptor.disconnectAll();
				}			
			});
		}
	}
	
	/**
	 * Restores cases from an arbitrary ZIP file.
	 */
	public void restoreCases(CaseManagerController cmc) {
		String dataPath = getCaseModel().getCaseManagerPath();
		
		File infile = null;
		String accept = FormsMessages.getString("casemgr.restore.approve");
		String title = FormsMessages.getString("casemgr.restore.dialogtitle");
		String securename = null;
		ExtensionFileFilter filter = createBackupFileFilter();

		// Same dialog choice as in backupCases, in open mode, with cancel ending the method below.
		if (TableHolder.getLookAndFeelType()==1) {
			FileDialog dialog = new FileDialog(frame);
			dialog.setFilenameFilter(filter);
			dialog.setTitle(title);
			dialog.setMode(FileDialog.LOAD);
			dialog.setVisible(true);
			infile = dialog.getFile() != null 
				? new File(dialog.getDirectory(), dialog.getFile()) 
				: null;
		} else {
			JFileChooser chooser = TableHolder.createFileChooser();
			chooser.setDialogTitle(title);

			chooser.setFileFilter(filter);
			chooser.setApproveButtonText(accept);
			int result = chooser.showOpenDialog(frame);
			if (result == JFileChooser.APPROVE_OPTION) {
				infile = chooser.getSelectedFile();
			} else {
				infile = null;
			}
		}

		if (infile == null) {
			return;
		}
		
		ZipExtractor restorer = new ZipExtractor(
			infile.getAbsolutePath(), dataPath);
		Vector filenames = null;
		try {
			// Entries are listed before anything is extracted, so collisions with existing cases
			// can be found first.
			filenames = restorer.listEntries();
		} catch (IOException ex) {
			Dialogs.showError(frame, ex);
			return;
		}

		Vector nonUniqueNames = new Vector(cmc.getRowCount());
		String name;
		
		// Column 0 of each row is compared with the archive entry names. Each matching case is
		// collected together with its existing companions.
		for (int a = 0; a < cmc.getRowCount(); a++) {
			name = (String)cmc.getValue(a, 0);
			if (filenames.contains(name)) {
				addFileWithCompanions(nonUniqueNames, dataPath+name);
			}
		}
		if (nonUniqueNames.size() > 0) {
			Vector names = new Vector(nonUniqueNames.size());
			for (int a = 0; a < nonUniqueNames.size(); a++) {
				name = (String)nonUniqueNames.elementAt(a);
				names.addElement(name.substring(name.lastIndexOf(File.separator)+1));
			}
			
			// The safety archive goes into the case directory under a dated name that does not
			// exist yet.
			securename = uniqueBackupName(dataPath);
			
			try {
				// If writing the safety archive fails, the method returns before anything is
				// deleted or extracted.
				new ZipCreator(securename, nonUniqueNames, names, 9);
			} catch (IOException ex) {
				Dialogs.showError(frame, ex);
				return;
			}
			
			Enumeration en = nonUniqueNames.elements();
			while (en.hasMoreElements()) {
				// The colliding files are deleted only after the safety archive has been written.
				new File( (String)en.nextElement() ).delete();
			}
		}
		
		try {
			// If extraction fails at this point, the deleted cases survive only in the safety
			// archive.
			restorer.extractAll();
		} catch (IOException ex) {
			Dialogs.showError(frame, ex);
			return;
		}

		String message = null;
		if (securename != null) {
			message = StringUtils.formatTemplate(FormsMessages.getString("casemgr.restore.success.securecopy"), 
				new String[] { securename.substring(securename.lastIndexOf(File.separator)+1) });
		} else {
			message = FormsMessages.getString("casemgr.restore.success.nosecurecopy");
		}
		
		// The table is reloaded before the message, so restored cases are visible when the user
		// reads it.
		cmc.reload();
		Dialogs.showMessage(frame, message);
	}

	public void showCaseDetails(CaseManagerController cmc) {
		// The controller serves both as the dialog's data source and as its second model.
		CaseSortDialog dlg = new CaseSortDialog(frame, cmc);
		dlg.setModel2(cmc);
		dlg.setVisible(true);
	}
	
	//------------------------------------------------------------------
	//
	// Window attributes
	//
	//------------------------------------------------------------------

	public void saveWindowBounds() {
		// Every Throwable is logged and swallowed, so a preferences failure never disturbs closing
		// the window. Normal bounds are stored separately from the maximized flag.
		try {
			IFPreferencesModel prefs = getCaseModel().getPreferences();
			prefs.setRectangle("casemanagerbounds", frame.getNormalBounds());
			prefs.setBoolean("casemanagerzoomed", frame.isMaximized());
		} catch (Throwable t) {
			ErrorLog.exception(t);
		}
	}

	public void restoreWindowBounds() {
		try {
			IFPreferencesModel prefs = getCaseModel().getPreferences();
			Rectangle2D r = prefs.getRectangle("casemanagerbounds");
			
			if (r != null) {
				// An all-zero rectangle counts as "never saved" and leaves the frame's bounds
				// unchanged.
				if (r.getX()!=0 || r.getY()!=0 || r.getWidth()!=0 || r.getHeight()!=0) {
					frame.setBounds(r.getBounds());
				}
			}

			// The maximized flag defaults to false when no preference exists.
			frame.setZoomed(prefs.getBoolean("casemanagerzoomed", false));
		} catch (Throwable t) {
			ErrorLog.exception(t);
		}
	}

	public void restoreColumnWidths(TableColumnModel cm) {
		try {
			// A value "120|80|200" sets the first three columns to 120, 80 and 200 in column
			// order.
			String strWidths = getCaseModel().getPreferences().getString("casemanagercolwidths", null);

			if (strWidths != null && strWidths.length() > 0) {
				Enumeration e = cm.getColumns();
				StringTokenizer st = new StringTokenizer(strWidths, "|");
				// With fewer tokens than columns, nextToken throws. This is logged, and the
				// earlier columns keep their new widths. Extra tokens are ignored.
				while (e.hasMoreElements()) {
					((IFTableColumn) e.nextElement()).setWidth(
						Integer.parseInt(st.nextToken()));
				}
			}
		} catch (Throwable t) {
			ErrorLog.exception(t);
		}
	}

	public void saveColumnWidths(TableColumnModel cm) {
		try {
			IFPreferencesModel prefs = getCaseModel().getPreferences();
			String strWidths = null;
			// Widths are joined with "|" in column order. If there are no columns, strWidths stays
			// null and null is stored.
			Enumeration e = cm.getColumns();
			while (e.hasMoreElements()) {
				IFTableColumn col = (IFTableColumn) e.nextElement();
				if (strWidths != null) {
					strWidths += "|" + col.getWidth();
				} else {
					strWidths = String.valueOf(col.getWidth());
				}
			}
			prefs.setString("casemanagercolwidths", strWidths);
		} catch (Throwable t) {
			ErrorLog.exception(t);
		}
	}

}
