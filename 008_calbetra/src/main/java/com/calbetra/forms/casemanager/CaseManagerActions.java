/*
 * Carries out the case manager's menu commands against the case files in the application's default
 * import directory. It backs them up into a zip archive, restores them from one, and opens,
 * copies, deletes and prints single cases. Backup and restore both use addWithCompanionFiles, so
 * each case file travels with its readable meta and temp files. Before restoring, any case the
 * archive would overwrite is zipped into a dated safety archive and then deleted. Table columns
 * come from numbered "casemanager.col…" configuration values, and the same index decides which
 * view columns get printed. Window bounds, maximized state and column widths round-trip through
 * the application's preferences.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;
import com.calbetra.util.StringUtils;
import com.calbetra.util.Log;
import com.calbetra.resource.CoreMessages;
import com.calbetra.resource.FormsMessages;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormsResourceKeys;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.storage.desktop.FormsDesktopStorageItem;
import com.calbetra.forms.table.DateColumn;
import com.calbetra.forms.table.DateColumn2;
import com.calbetra.forms.table.FormColumn;
import com.calbetra.forms.table.FormTablePanel;
import com.calbetra.forms.table.TextColumn;
import com.calbetra.files.ExtensionFileFilter;
import com.calbetra.files.ZipCreator;
import com.calbetra.files.ZipExtractor;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.storage.StorageItem;
import com.calbetra.storage.desktop.DesktopStorageItem;
import com.calbetra.swing.IFFileLockCheckStatus;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.DateLabelColumn;
import com.calbetra.swing.table.DateTimeColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.TableColumnModel;

import java.awt.FileDialog;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.Deflater;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Menu command handlers for the case manager application.
 */
public class CaseManagerActions implements
    FormsResourceKeys, PreferenceKeys, CommandHandler {

  /**
   * Single extension used both for chosen backup archives and for the dated safety copies written
   * during restore.
   */
  private static final String BACKUP_EXTENSION = ".zip";

  /**
   * Parent of every dialog shown here; its application is cast to DocumentApplication on each
   * access, so it must be one.
   */
  private IFFrame frame;

  public CaseManagerActions(IFFrame frame) {
    this.frame = frame;
  }

  private DocumentApplication getCaseModel() {
    return (DocumentApplication) frame.getApplication();
  }

  /**
   * Adds path unconditionally, then the case's meta file and temp file when each exists and is
   * readable, skipping any already in list. Backup and restore both rely on this so a case is
   * archived or replaced together with its companions.
   */
  protected static void addWithCompanionFiles(Vector list, String path) {
    list.addElement(path);
    String metaPath = null;

    File sourceFile = new File(path);
    File metaFile = FormsDesktopStorageItem.metaFile(sourceFile);
    if (metaFile.exists() && metaFile.canRead()) {
      metaPath = metaFile.getPath();
      if (!list.contains(metaPath)) {
        list.addElement(metaPath);
      }
    }

    File tempFile = DesktopStorageItem.getTempFile(sourceFile);
    if (tempFile.exists() && tempFile.canRead()) {
      metaPath = tempFile.getPath();
      if (!list.contains(metaPath)) {
        list.addElement(metaPath);
      }
    }
  }

  private String getBackupExtension() {
    return BACKUP_EXTENSION;
  }

  private ExtensionFileFilter createBackupFileFilter() {
    return new ExtensionFileFilter(
      "Backup-Archiv (*" + getBackupExtension() + ")",
      new String[] { getBackupExtension() });
  }

  /**
   * Builds importPath + "rst_" + year + two-digit month + two-digit day + ".zip", where month 3
   * and day 7 give a key ending in "0307". importPath is joined without a separator, so it must
   * already end with one.
   */
  private String createDatedBackupPath(String importPath) {
    Calendar now = Calendar.getInstance();
    String dateKey = String.valueOf(now.get(Calendar.YEAR));

    String monthKey = String.valueOf(now.get(Calendar.MONTH) + 1);
    dateKey = dateKey +
      (monthKey.length() < 2 ? "0" + monthKey : monthKey);

    String dayKey = String.valueOf(now.get(Calendar.DAY_OF_MONTH));
    dateKey = dateKey +
      (dayKey.length() < 2 ? "0" + dayKey : dayKey);

    String base = importPath + "rst_" + dateKey;
    File backupFile;
    String suffix = "";
    int fileNum = 0;
    String extension = BACKUP_EXTENSION;
    // The first pass tests the name with no suffix; suffix is advanced after each candidate is
    // built, giving "_1", "_2"… until the first free name is found.
    do {
      backupFile = new File(base + suffix + extension);
      suffix = "_" + (++fileNum);
    } while (backupFile.exists());

    return importPath + backupFile.getName();
  }

  /**
   * Lets the user pick a target archive, then zips every file the open filter accepts in the data
   * directory, plus companions, under their bare file names.
   */
  public void backup() {
    DocumentApplication model = getCaseModel();
    String dataDirPath = model.getDefaultImportPath();

    ExtensionFileFilter filter = createBackupFileFilter();

    File backupFile = null;
    boolean repeat;

    String title = FormsMessages.getString("casemgr.backup.dialogtitle");
    String approve = FormsMessages.getString("casemgr.backup.approve");

    // The dialog is shown again until the user accepts a name that is new or confirmed for
    // overwrite, or cancels.
    do {
      repeat = false;
      // platform type 1 uses the native AWT file dialog
      if (PlatformUtils.getPlatformType() == 1) {
        FileDialog fd = new FileDialog(frame);
        fd.setFilenameFilter(filter);
        fd.setTitle(title);
        fd.setMode(FileDialog.SAVE);
        // On a repeat pass the previously chosen file is offered again.
        if (backupFile != null) {
          fd.setFile(backupFile.getAbsolutePath());
        }
        fd.setVisible(true);
        if (fd.getFile() != null) {
          backupFile = new File(fd.getDirectory(), fd.getFile());
        } else {
          backupFile = null;
        }
      } else {
        JFileChooser fc = PlatformUtils.createFileChooser();
        fc.setDialogTitle(title);
        fc.setFileFilter(filter);
        fc.setApproveButtonText(approve);
        if (backupFile != null) {
          fc.setSelectedFile(backupFile);
        }
        if (fc.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
          backupFile = fc.getSelectedFile();
        } else {
          backupFile = null;
        }
      }

      // Forces the ".zip" suffix before the existence check, so "cases" and "cases.zip" are
      // treated as the same target.
      if (backupFile != null) {
        backupFile = new File(StringUtils.ensureSuffix(
          backupFile.getAbsolutePath(), getBackupExtension()));
      }

      if ((backupFile != null) && backupFile.exists()) {
        int overwrite = Alert.showYesNoCancelFromBundle(
          CoreMessages.getBundle(), frame, "fileexists",
          new String[] { backupFile.getName() });
        // No, and any other result such as closing the alert, reopens the file dialog; Yes keeps
        // the existing file as target; Cancel clears the target, which ends both the loop and the
        // command.
        switch (overwrite) {
        case JOptionPane.NO_OPTION:
        default:
          repeat = true;
          break;

        case JOptionPane.YES_OPTION:
          // existing file may be overwritten!
          break;

        case JOptionPane.CANCEL_OPTION:
          backupFile = null;
        }
      }
    } while (repeat == true);

    if (backupFile == null) {
      return;
    }

    File dataDir = new File(dataDirPath);
    // File.list returns null when the directory can't be read or isn't a directory; that case is
    // reported as an I/O error naming the path.
    String[] dataFiles = dataDir.list(model.getOpenFilter(false));
    if (dataFiles == null) {
      Alert.showIoError(frame, new IOException(dataDirPath));
      return;
    }
    Vector sources = new Vector(dataFiles.length);
    for (int i = 0; i < dataFiles.length; i++) {
      // dataDirPath is joined directly with each name, so the default import path must end with a
      // separator.
      addWithCompanionFiles(sources, dataDirPath + dataFiles[i]);
    }

    Vector sourceFiles = new Vector(sources.size());
    // Entry names are the part after the last separator, so all entries sit flat at the archive
    // root, the layout restore later extracts into the import directory.
    for (Enumeration it = sources.elements(); it.hasMoreElements(); ) {
      String source = (String) it.nextElement();
      sourceFiles.addElement(
        source.substring(source.lastIndexOf(File.separator) + 1));
    }

    // The archive is written by the ZipCreator constructor itself; the object is not kept.
    try {
      new ZipCreator(backupFile.getAbsolutePath(), sources,
        sourceFiles, Deflater.BEST_COMPRESSION);
    } catch (IOException e) {
      Alert.showIoError(frame, e);
      return;
    }

    Alert.showMessageDialog(FormsMessages.getBundle(), frame,
      "casemgr.backup.success", new String[] { backupFile.getName() });
  }

  /**
   * Holds the case's lock while the copy dialog is shown, releasing it only after setVisible
   * returns, then reloads the table so a new copy appears.
   */
  public void copyCase(CaseManagerController caseTable, int row) {
    StorageItem item = caseTable.getStorageItemAt(row);
    if (item == null) {
      return;
    }

    try {
      // Any lock result other than "LOCK_OK" aborts with an error naming the case.
      if (item.lock(new IFFileLockCheckStatus(frame)) != "LOCK_OK") {
        Alert.showErrorFromBundle(FormsMessages.getBundle(), frame,
          "cannotcopy", new String[] { item.getDisplayName() });
        return;
      }

      CopyFileDialog copyDialog = new CopyFileDialog(frame, caseTable,
        item.getDisplayName());
      copyDialog.setModel2(frame.getDocumentModel());
      copyDialog.setVisible(true);
      item.unlock();
      caseTable.reload();
    } catch (IOException e) {
      Alert.showIoError(frame, e);
    }
  }

  /**
   * Asks for confirmation first; the case is deleted only if it can also be locked, and the table
   * is reloaded only after a deletion.
   */
  public void deleteCase(CaseManagerController caseTable, int row) {
    StorageItem item = caseTable.getStorageItemAt(row);
    if (item == null) {
      return;
    }

    // Any result other than 0, the first (delete) button, counts as cancel.
    if (Alert.showKeyedDialogWithButton(
        FormsMessages.getBundle(), frame, "deletewarning", "delete.ok",
        new String[] { item.getDisplayName() }) != 0) {
      // selected "cancel"
      return;
    }

    try {
      if (item.lock(new IFFileLockCheckStatus(frame)) == "LOCK_OK") {
        item.delete();
        caseTable.reload();
      } else {
        Alert.showErrorFromBundle(FormsMessages.getBundle(), frame,
          "cannotdelete", new String[] { item.getDisplayName() });
      }
    } catch (IOException e) {
      Alert.showIoError(frame, e);
    }
  }

  public void openCase(CaseManagerController caseTable, int row) {
    StorageItem item = caseTable.getStorageItemAt(row);
    if (item == null) {
      return;
    }

    // Files the registry marks as auxiliary are opened by absolute path through "OPEN_FOREIGN";
    // every other case goes to "OPEN" as a storage item.
    if (FormsDocumentRegistry.getInstance().isAuxiliaryFile(
      item.getDisplayName())) {
      getCaseModel().executeCommand(frame, "OPEN_FOREIGN",
        item.getAbsolutePath());
    } else {
      getCaseModel().executeCommand(frame, "OPEN", item);
    }
  }

  /**
   * Replaces the print panel's columns with one print column per printed view column, scaled so
   * the view's relative widths fill the panel's unscaled width.
   */
  private void buildPrintColumns(TableColumnModel columnModel,
      FormTablePanel printPanel) {
    int totalWidth = printPanel.getUnscaledBounds().width;
    printPanel.createHeaderView();

    Vector printCols = new Vector();

    // Phase 1: Calculate the total width of all visible columns!
    int totalRelWidth = 0;
    // Only columns that will be printed count toward the total, so skipped ones hand their share
    // to the rest.
    for (int colIdx = 0; colIdx < columnModel.getColumnCount(); colIdx++) {
      if (isColumnPrinted(colIdx)) {
        totalRelWidth += columnModel.getColumn(colIdx).getWidth();
      }
    }

    // Phase 2: Create print columns depending on the current view columns!
    for (int colIdx = 0; colIdx < columnModel.getColumnCount(); colIdx++) {
      if (!isColumnPrinted(colIdx)) {
        continue;
      }
      IFTableColumn viewCol = columnModel.getColumn(colIdx);

      FormColumn printCol;

      // The print column type follows the view column: date labels map to DateColumn2, date-time
      // columns to DateColumn, anything else to plain text.
      if (viewCol instanceof DateLabelColumn) {
        printCol = new DateColumn2();
      } else if (viewCol instanceof DateTimeColumn) {
        printCol = new DateColumn();
      } else {
        printCol = new TextColumn();
      }

      printCol.setHeaderRenderer(viewCol.getHeaderText());
      // Example: printed view widths 100, 50 and 50 total 200; on a panel 400 wide they become
      // 200, 100 and 100. The float cast avoids integer division, and Math.round takes the nearest
      // whole width.
      printCol.setWidth(Math.round((float) viewCol.getWidth() * totalWidth / totalRelWidth));
      printCol.setModelIndex(viewCol.getModelIndex() + 1);
      printCols.add(printCol);
    }

    FormColumn[] newCols = new FormColumn[printCols.size()];
    printCols.toArray(newCols);

    printPanel.setColumns(newCols);
  }

  /**
   * Adds a column for each consecutive index 0, 1, 2… that has a "casemanager.coltitleN" value,
   * stopping at the first missing title, so a gap hides all later entries. The format value
   * chooses the column type; width is 10 when unset.
   */
  public void loadColumnDefinitions(IFTable caseTable) {
    int index = 0;
    String title = DocumentApplication.getConfigValue("casemanager.coltitle" +
      index);
    while (title != null) {
      String format = DocumentApplication.getConfigValue("casemanager.colformat" +
        index);
      String defaultWidth = DocumentApplication.getConfigValue(
        "casemanager.colwidth" + index);
      IFTableColumn newColumn;
      int width = 10;
      if (defaultWidth != null) {
        width = Integer.parseInt(defaultWidth);
      }
      if ("date".equals(format)) {
        newColumn = new com.calbetra.swing.table.DateLabelColumn(
          title, -1, width);
      } else if ("date-time".equals(format)) {
        newColumn = new com.calbetra.swing.table.DateTimeColumn(
          title, -1, width);
      } else if (format != null && format.startsWith("combo")) {
        // Combo widths are the configured value times 9, unlike the other column types.
        newColumn = new com.calbetra.swing.table.ComboColumn(
          title, -1, width * 9);
        // options are listed between brackets, separated by '|'
        String options = format.substring(format.indexOf('[') + 1,
          format.indexOf(']'));
        StringTokenizer st = new StringTokenizer(options, "|");
        while (st.hasMoreTokens()) {
          String option = st.nextToken();
          if ("+".equals(option)) {
            ((com.calbetra.swing.table.ComboColumn) newColumn).setEditable(true);
          } else {
            ((com.calbetra.swing.table.ComboColumn) newColumn).putEmptyValue(option);
          }
        }
      } else if ("string".equals(format)) {
        newColumn = new com.calbetra.swing.table.TextColumn(title,
          -1, width);
      } else {
        newColumn = new com.calbetra.swing.table.IFTableLabelColumn(title,
          -1, width);
      }
      caseTable.addColumn(newColumn);
      index++;
      title = DocumentApplication.getConfigValue("casemanager.coltitle" +
        index);
    }
  }

  /**
   * Looked up by view position, so the setting for index N applies to whichever column currently
   * sits at position N in the view.
   */
  private boolean isColumnPrinted(int index) {
    // every column is printed unless it is configured as "no"
    String val = DocumentApplication.getConfigValue("casemanager.colprint" +
      index);
    return !"no".equals(val);
  }

  /**
   * Does nothing when PrintUtils.startPrinting returns false; otherwise prints the table through
   * form "CL" of the "CASES" form set with borders, headers and footers off.
   */
  public void printCaseList(CaseManagerController caseTable, TableColumnModel columnModel) {
    if (PrintUtils.startPrinting(frame, getCaseModel().getPreferences(),
        null)) {
      PrintUtils.setPrintMode(3);
      PrintUtils.setPrintBorders(false);
      PrintUtils.setPrintHeaders(false);
      PrintUtils.setPrintFooters(false);

      final FormSet formSet = new FormSet(caseTable, "CASES");
      final FormDescriptor printForm = formSet.getPrintForm("CL",
        (PrintSession) null);

      // Columns are rebuilt only when the form has a "casestable#0" table panel; otherwise the
      // form prints with its own columns.
      FormTablePanel printPanel = (FormTablePanel) printForm.getBody().getFormValues().get("casestable#0");
      if (printPanel != null) {
        buildPrintColumns(columnModel, printPanel);
      }

      // Runs after the columns are replaced, so the prepared and cached form carries the rebuilt
      // layout.
      printForm.prepareAll();
      formSet.cachePrintForm("CL", printForm);

      try {
        PrintUtils.printForm(frame, formSet, "CL");
      } finally {
        // The finally block ends the print session even when printing throws, handing it a cleanup
        // that clears cached print forms and disconnects the form.
        PrintUtils.stopPrinting(frame, new Runnable() {
          public void run() {
            formSet.clearPrintForms();
            printForm.disconnectAll();
          }
        });
      }
    }
  }

  /**
   * Lets the user pick a backup archive and extracts it into the import directory, first moving
   * any listed case the archive would replace, with its companions, into a dated safety archive.
   */
  public void restoreCases(CaseManagerController caseTable) {
    String importPath = getCaseModel().getDefaultImportPath();

    ExtensionFileFilter filter = null;
    File backupFile = null;

    String approve = FormsMessages.getString("casemgr.restore.approve");
    String title = FormsMessages.getString("casemgr.restore.dialogtitle");

    filter = createBackupFileFilter();

    // platform type 1 uses the native AWT file dialog
    if (PlatformUtils.getPlatformType() == 1) {
      FileDialog fd = new FileDialog(frame);
      fd.setFilenameFilter(filter);
      fd.setTitle(title);
      fd.setMode(FileDialog.LOAD);
      fd.setVisible(true);
      if (fd.getFile() != null) {
        backupFile = new File(fd.getDirectory(), fd.getFile());
      }
    } else {
      JFileChooser fc = PlatformUtils.createFileChooser();
      fc.setDialogTitle(title);
      fc.setFileFilter(filter);
      fc.setApproveButtonText(approve);
      if (fc.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
        backupFile = fc.getSelectedFile();
      }
    }

    if (backupFile == null) {
      return;
    }

    ZipExtractor extractor = new ZipExtractor(
      backupFile.getAbsolutePath(), importPath);
    Vector entries;
    try {
      entries = extractor.listEntries();
    } catch (IOException e) {
      Alert.showIoError(frame, e);
      return;
    }

    // Only names in the table's first column are matched against archive entries; companion files
    // are then added for each match.
    Vector existingImports = new Vector(caseTable.getRowCount());
    for (int c = 0; c < caseTable.getRowCount(); c++) {
      String importName = (String) caseTable.getValue(c, 0);
      if (entries.contains(importName)) {
        addWithCompanionFiles(existingImports, importPath + importName);
      }
    }

    String bkPath = null;
    if (existingImports.size() > 0) {
      Vector targets = new Vector(existingImports.size());
      for (int c = 0; c < existingImports.size(); c++) {
        String exstImport = (String) existingImports.elementAt(c);
        targets.addElement(exstImport.substring(
          exstImport.lastIndexOf(File.separator) + 1));
      }

      // If writing the safety archive fails, the method returns before deleting or extracting
      // anything, so existing cases stay in place.
      bkPath = createDatedBackupPath(importPath);
      try {
        new ZipCreator(bkPath, existingImports, targets,
          Deflater.BEST_COMPRESSION);
      } catch (IOException e) {
        Alert.showIoError(frame, e);
        return;
      }
      // Originals are deleted only after the safety archive is written, so the extracted files
      // take their places.
      for (Enumeration it = existingImports.elements(); it.hasMoreElements(); ) {
        File delImport = new File((String) it.nextElement());
        delImport.delete();
      }
    }

    try {
      extractor.extractAll();
    } catch (IOException e) {
      Alert.showIoError(frame, e);
      return;
    }

    String bkFileName;
    // The message names the safety archive when one was written, otherwise it uses the text for a
    // restore without a safety copy.
    if (bkPath != null) {
      bkFileName = bkPath.substring(bkPath.lastIndexOf(File.separator) + 1);
      bkFileName = StringUtils.formatTemplate(
        FormsMessages.getString("casemgr.restore.success.securecopy"),
        new String[] { bkFileName });
    } else {
      bkFileName = FormsMessages.getString(
        "casemgr.restore.success.nosecurecopy");
    }

    caseTable.reload();
    Alert.showInfo(frame, bkFileName);
  }

  public void showCaseDialog(CaseManagerController caseTable) {
    CaseSortDialog caseDialog = new CaseSortDialog(frame, caseTable);
    caseDialog.setModel2(caseTable);
    caseDialog.setVisible(true);
  }

  /**
   * Stores the frame's normal bounds rather than its maximized ones, plus the maximized flag; any
   * failure is only logged.
   */
  public void saveWindowState() {
    try {
      IFPreferencesModel prefs = getCaseModel().getPreferences();
      prefs.setRectangle("casemanagerbounds", frame.getNormalBounds());
      prefs.setBoolean("casemanagerzoomed", frame.isMaximized());
    } catch (Throwable t) {
      Log.errorThrowable(t);
    }
  }

  public void restoreWindowState() {
    try {
      IFPreferencesModel prefs = getCaseModel().getPreferences();
      Rectangle2D bounds = prefs.getRectangle("casemanagerbounds");
      // An all-zero rectangle is treated like no stored bounds, leaving the frame's current
      // bounds.
      if (bounds != null &&
          (bounds.getX() != 0.0 || bounds.getY() != 0.0
            || bounds.getWidth() != 0.0 || bounds.getHeight() != 0.0)) {
        frame.setBounds(bounds.getBounds());
      }
      // Defaults to not maximized when no flag is stored.
      frame.setMaximized(prefs.getBoolean("casemanagerzoomed", false));
    } catch (Throwable t) {
      Log.errorThrowable(t);
    }
  }

  /**
   * Reads the "|"-separated list written by saveColumnWidths and applies it to columns in order,
   * so "120|80" gives 120 to the first column and 80 to the second. A short list or a non-number
   * raises an exception that is logged, and columns already set keep their new widths.
   */
  public void restoreColumnWidths(TableColumnModel columnModel) {
    try {
      IFPreferencesModel prefs = getCaseModel().getPreferences();
      String widthDesc = prefs.getString("casemanagercolwidths", null);
      if (widthDesc != null && widthDesc.length() > 0) {
        Enumeration cols = columnModel.getColumns();
        StringTokenizer gen = new StringTokenizer(widthDesc, "|");
        while (cols.hasMoreElements()) {
          IFTableColumn nxtCol = (IFTableColumn) cols.nextElement();
          nxtCol.setWidth(Integer.parseInt(gen.nextToken()));
        }
      }
    } catch (Throwable t) {
      Log.errorThrowable(t);
    }
  }

  /**
   * Joins widths in column order with "|"; with no columns the string stays null and is stored as
   * such.
   */
  public void saveColumnWidths(TableColumnModel columnModel) {
    try {
      IFPreferencesModel prefs = getCaseModel().getPreferences();
      String colWidths = null;
      Enumeration cols = columnModel.getColumns();
      while (cols.hasMoreElements()) {
        IFTableColumn nxtCol = (IFTableColumn) cols.nextElement();
        if (colWidths != null) {
          colWidths = colWidths + "|" + nxtCol.getWidth();
        } else {
          colWidths = String.valueOf(nxtCol.getWidth());
        }
      }
      prefs.setString("casemanagercolwidths", colWidths);
    } catch (Throwable t) {
      Log.errorThrowable(t);
    }
  }

}
