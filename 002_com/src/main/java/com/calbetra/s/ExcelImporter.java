/*
 * Imports one sheet of a binary (HSSF) Excel workbook into an IFTable, cell by cell. handle stores
 * the file path. read then opens the workbook with Apache POI, keeps the table's model and
 * columns, and shows a dialog. The dialog reads and changes the sheet, start cell and mode through
 * getSheetNames, getFirstCellRef, getCellValueAt, selectSheet and setReplaceMode. Those calls
 * change this object's shared fields, so the start cell last looked up in the dialog is the one
 * the import uses. Once the dialog is accepted, importRows runs later on the Swing event thread:
 * it converts each visible cell, writes it into the table model, and can clear or trim rows.
 */
package com.calbetra.s;

import com.calbetra.util.ErrorLog;
import com.calbetra.util.DateUtils;
import com.calbetra.font.Dialogs;
import com.calbetra.i18n.ImporterResources;
import com.calbetra.model.IFApplication;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.poicommon.CancelException;
import com.calbetra.poicommon.XLSBoolean;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.BooleanColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFImportSource;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;

/**
 * A single shared instance, so all imports share one state: file, workbook, sheet, start cell and
 * mode. The call order is handle (the file), then read.
 */
public class ExcelImporter implements IFImportSource {

    // --------------------------------------------------------------------------------
    // Instance variables

    protected String filePath;

    /**
     * Names of every sheet in workbook order, refilled on each read so that a combo box index
     * matches the index selectSheet expects.
     */
    protected Vector sheetNames;

    /**
     * Sheet used by lookups and by the import; read sets it to sheet 0 and only selectSheet
     * changes it afterwards.
     */
    protected HSSFSheet sheet;

    protected HSSFWorkbook workbook;

    /**
     * Model of the target table, taken from the table in read and used by isTableFull and
     * importRows.
     */
    protected IFTableModel tableModel;

    /**
     * Zero-based sheet row where the import starts, set by getFirstCellRef and by getCellValueAt.
     */
    protected int firstRow = 0;

    /**
     * Zero-based sheet column of the start cell; sheet columns to its left are never imported.
     */
    protected int firstCol = 0;

    /**
     * True by default; it adds dataRowStart to each target row in importRows and turns off the
     * trimming step.
     */
    protected boolean replaceMode = true;

    /**
     * Has an effect only when replaceMode is false: existing data rows are then removed before
     * import and the trimming step is skipped.
     */
    protected boolean clearAll = false;

    /**
     * View-side column model of the target table; its index order, not the model order, maps sheet
     * columns to table columns.
     */
    protected TableColumnModel columns;

    /**
     * Suppresses the invalid-row message for one import only, because importRows resets it to
     * false in its finally block.
     */
    protected boolean silent = false;

    // --------------------------------------------------------------------------------
    // Singleton access

    private static ExcelImporter INSTANCE = new ExcelImporter();

    public static ExcelImporter getInstance() {
        return INSTANCE;
    }

    /**
     * Private, so INSTANCE stays the only importer; the one sheet name list is reused by every
     * read.
     */
    private ExcelImporter() {
        sheetNames = new Vector();
    }

    // --------------------------------------------------------------------------------
    // Import functions

    /**
     * Displays the import dialog, then performs a data import if the dialog was
     * confirmed.
     * 
     * @param table
     *            Target datatable
     * @throws IOException
     */
    public void read(final IFTable table) throws IOException {
        // If the file cannot be opened, the IOException reaches the caller. The stream is closed
        // when the method ends.
        FileInputStream fs = new FileInputStream(filePath);

        try {

            // The whole workbook is loaded into memory here, so the deferred importRows can still
            // read it after the stream is closed.
            workbook = new HSSFWorkbook(fs);
            // The import starts on the first sheet; the dialog may switch to another through
            // selectSheet.
            sheet = workbook.getSheetAt(0);

            tableModel = table.getTableModel();
            columns = table.getColumns();

            // Sheetnames ermitteln

            sheetNames.removeAllElements();

            for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
                sheetNames.add(workbook.getSheetName(i));
            }

            Frame rootFrame = table.getRootFrame();

            IFDialog dialog = null;
            // This application property can name a dialog class with a public constructor taking a
            // Frame; if loading or constructing it throws a reflective exception, the error is
            // logged and the built-in ImportDialog2 is used.
            String dialogClass = DocumentApplication.getProperty("excelimporter.dialogclass");
            if (dialogClass != null) {
                try {
                    dialog = (IFDialog) Class.forName(dialogClass).getConstructor(Frame.class).newInstance(rootFrame);
                } catch (ReflectiveOperationException e) {
                    ErrorLog.logException(e);
                }
            }
            if (dialog == null) {
                dialog = new ImportDialog2(rootFrame);
            }

            IFApplication app;

            // Preferences come from the frame's own application when the root frame is an IFFrame,
            // otherwise from the shared DocumentApplication.
            if (rootFrame instanceof IFFrame) {
                app = ((IFFrame) rootFrame).getApplication();
            } else {
                app = DocumentApplication.getInstance();
            }

            dialog.setModel2(app.getPreferences());

            ((ImportView) dialog).setImporter(this);

            // setImporter, called just before, has already filled the sheet list and start cell;
            // any dialog used here must implement ImportView as well as extend IFDialog.
            dialog.setVisible(true);

            // Rows importieren sobald der Dialog bestaetigt wurde

            if (dialog.getAccepted()) {
                // The import is queued on the Swing event thread instead of running here, so it
                // starts after read has returned and works with the fields as they stand at that
                // point.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        importRows(table);
                    }
                });
            }

            fs.close();
        }

        // ---------------------------------------------------------------------------
        // Error Handling

        catch (IllegalArgumentException e) {
            // An IllegalArgumentException from any step above is shown as the import.supported
            // message and is not rethrown.
            Dialogs.showMessage(table.getParentFrame(), ImporterResources.getString("import.supported"));
        } finally {
            fs.close();
        }
    }

    /**
     * Returns the value of the specified HSSF cell with the given cell type.
     * <p>
     * The result can be Boolean, Double, String, Calendar or null.
     * 
     * @param cell
     * @param cellType
     * @return value
     */
    private Object getCellValue(HSSFCell cell, CellType cellType) {
        // Formula cells never arrive here as FORMULA, because importRows passes their cached
        // result type. BLANK, ERROR and any other type fall through to null, which importRows
        // counts as a skipped value.
        switch (cellType) {
        // A number counts as a date when its format starts with three groups of one or two of the
        // letters m, d or y, each group followed by any single character. For example "dd.mm.yyyy"
        // matches as dd, mm and yy plus a trailing yy, while "0.00" does not.
        case NUMERIC:
            // check for date
            if (cell.getCellStyle().getDataFormatString().matches("[mMdDyY]{1,2}.[mMdDyY]{1,2}.[mMdDyY]{1,2}.*")) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(cell.getDateCellValue());
                return cal;
            } else
                return new Double(cell.getNumericCellValue());
        case STRING:
            return cell.toString();
        case BOOLEAN:
            // HSSFCell.toString gives TRUE or FALSE for a boolean cell, and the Boolean(String)
            // constructor reads that without regard to case.
            return new Boolean(cell.toString());
        }
        return null;
    }

    /**
     * Returns a Vector of Strings with the names of all sheets of the excel
     * file.
     * 
     * @return Excel sheet names
     */
    public Vector getSheetNames() {
        return sheetNames;
    }

    /**
     * Moves the start cell to the first used cell of the current sheet and returns it as a
     * reference: first row 0 and first cell 1 give "B1". If that row is missing, firstCol keeps
     * its previous value.
     */
    public String getFirstCellRef() {
        firstRow = sheet.getFirstRowNum();

        HSSFRow row = sheet.getRow(firstRow);

        if (row != null) {
            firstCol = row.getFirstCellNum();
        }
        return columnLetter(firstCol) + (firstRow + 1);
    }

    /**
     * Switches sheets by index in sheetNames order; the start row and column carry over from the
     * previous sheet.
     */
    public void selectSheet(int index) {
        sheet = workbook.getSheetAt(index);
    }

    /**
     * Turns a zero-based index into one or two letters: 25 gives "Z", 27 gives div 1, so 'A' then
     * 'A'+1, "AB", and 52 gives "BA".
     */
    private String columnLetter(int column) {
        if (column < 26) {
            return String.valueOf((char) ('A' + column));
        }

        int div = column / 26;

        return String.valueOf((char) ('A' + div - 1)) + String.valueOf((char) ('A' + column - 26 * div));
    }

    /**
     * Reverses columnLetter by reading the letters in base 26, ignoring case, with a=1, then
     * subtracting one: "AB" gives 1, then 1*26+2 = 28, then 27.
     */
    private int columnIndex(String column) {
        int result = 0;

        column = column.toLowerCase();

        for (int i = 0; i < column.length(); i++) {
            result = result * 26 + (((int) column.charAt(i)) - 97 + 1);
        }

        result--;

        return result;
    }

    /**
     * Parses a reference such as "C5" into firstCol 2 and firstRow 4, stores both as the import's
     * start cell, and returns the cell's text. Returns "leer" when the reference is all digits
     * (split then gives an empty array), when the part after the letters is not a number, or when
     * the row or cell does not exist.
     */
    public String getCellValueAt(String ref) {
        String colLetters[] = ref.split("(\\d)+");
        if (colLetters.length == 0) {
            return "leer";
        }
        String colLetter = colLetters[0];

        firstCol = columnIndex(colLetter);

        try {
            firstRow = Integer.parseInt(ref.substring(colLetter.length())) - 1;
        } catch (NumberFormatException e) {
            return "leer";
        }
        if (sheet.getRow(firstRow) != null && sheet.getRow(firstRow).getCell(firstCol) != null) {
            return sheet.getRow(firstRow).getCell(firstCol).toString();
        } else {
            return "leer";
        }
    }

    /**
     * True when the model has no rows beyond its working rows; the dialog then hides the mode
     * choice.
     */
    public boolean isTableFull() {
        if ((tableModel.getRowCount() - tableModel.getWorkingRowCount()) <= 0) {
            return true;
        }
        return false;

    }

    public void setReplaceMode(boolean state) {
        replaceMode = state;
    }

    public boolean isReplaceMode() {
        return replaceMode;
    }

    /**
     * Clearing happens only in merge mode (replaceMode false) with clearAll set.
     */
    public boolean shouldClear() {
        if (!replaceMode && clearAll) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------------------
    // Import implementation

    private void importRows(IFTable dataTable) {
        // A null sheet row adds to skippedCells, and so does a row where nothing was set and at
        // least as many values were skipped as the view has columns. Each such row moves every
        // later sheet row up one table row.
        try {
            // Counts sheet rows with at least one value that failed the column constraints, not
            // single cells.
            int invalidCounter = 0;
            int skippedCells = 0;
            int hiddencols = 0;

            // Batch Mode
            if (tableModel instanceof BatchAware) {
                ((BatchAware) tableModel).setBatchMode(true);
            }

            // Clear Funktion, falls dies gewuenscht wird.

            if (shouldClear()) {
                // Removes row 0 until only the working rows remain, so the existing data rows are
                // gone before the import.
                while ((tableModel.getRowCount() - tableModel.getWorkingRowCount()) > 0) {
                    tableModel.removeRow(0);
                }
            }

            // Number of data rows left after any clearing; it is the row offset in replace mode
            // and the upper bound for trimming.
            int dataRowStart = tableModel.getRowCount() - tableModel.getWorkingRowCount();

            // getLastRowNum is the zero-based index of the last row, so the bound is inclusive.
            for (int rowIndex = firstRow; rowIndex <= sheet.getLastRowNum(); rowIndex++) {
                hiddencols = 0;
                HSSFRow row = sheet.getRow(rowIndex);

                if (row != null) {
                    int invalidValues = 0;
                    int skippedValues = 0;
                    int setValues = 0;

                    // getLastCellNum is one past the last cell, so each row is read to its own end
                    // and rows may differ in length.
                    for (int colIndex = firstCol; colIndex < row.getLastCellNum(); colIndex++) {
                        // Each hidden sheet column shifts every later column one place left: with
                        // firstCol 1 and column 2 hidden, sheet column 3 maps to table column
                        // 3-1-1 = 1.
                        if (sheet.isColumnHidden(colIndex)) {
                            hiddencols++;
                            continue;
                        }

                        // Sheet columns beyond the model's column count are ignored and do not
                        // count as skipped.
                        if (colIndex - hiddencols - firstCol >= tableModel.getColumnCount()) {
                            continue;
                        }

                        HSSFCell excelCell = row.getCell(colIndex);
                        Object value = null;

                        if (excelCell != null) {
                            // For formula cells the value last stored in the file is imported;
                            // formulas are not recalculated here.
                            if (excelCell.getCellType() == CellType.FORMULA) {
                                value = getCellValue(excelCell, excelCell.getCachedFormulaResultType());
                            } else {
                                value = getCellValue(excelCell, excelCell.getCellType());
                            }

                            int tableColumnIndex = colIndex - firstCol - hiddencols;
                            // Cells with no usable value, or beyond the view's column count, count
                            // as skipped.
                            if (value == null || tableColumnIndex >= columns.getColumnCount()) {
                                skippedValues++;
                                continue;
                            }

                            IFTableColumn tableColumn = columns.getColumn(tableColumnIndex);
                            // The view column supplies the model index, so reordered table columns
                            // still receive the right sheet column.
                            int tableModelColumnIndex = tableColumn.getModelIndex();
                            // With firstRow 2, one row skipped so far and dataRowStart 5, sheet
                            // row 4 goes to table row 4-2-1+5 = 6 in replace mode and to row 1
                            // otherwise.
                            int rowIndexInTable = rowIndex - firstRow - skippedCells + (replaceMode ? dataRowStart : 0);

                            // Cells the model reports as disabled keep their content and count as
                            // neither set nor skipped.
                            if (!tableModel.isEnabled(rowIndexInTable, tableModelColumnIndex)) {
                                // no edit -> nothing to do
                                continue;
                            }

                            value = convertValue(tableColumn, value);

                            boolean check = tableColumn.checkConstraints(value);

                            // A value that fails the constraints clears the target cell instead of
                            // leaving its old value.
                            if (!check) {
                                invalidValues++;
                                tableModel.setValue(rowIndexInTable, tableModelColumnIndex, null);
                            } else {

                                // A Calendar from a date-formatted cell stays a Calendar only for
                                // a DateColumn; other columns receive it converted by
                                // DateUtils.toDate.
                                if (value instanceof Calendar) {
                                    if (!(tableColumn instanceof DateColumn)) {
                                        value = DateUtils.toDate(value);
                                    }
                                }

                                tableModel.setValue(rowIndexInTable, tableModelColumnIndex, value);
                                setValues++;
                            }
                        } else {
                            skippedValues++;
                        }
                    }
                    if ((skippedValues >= columns.getColumnCount()) && (setValues == 0)) {
                        skippedCells++;
                    }
                    if (invalidValues > 0) {
                        invalidCounter++;
                    }
                } else {
                    skippedCells++;
                }
            }

            // Wurde nun zu viel reingelesen?

            if (!replaceMode && !clearAll) {
                // In merge mode without clearing, table rows from dataRowStart-1 down to the
                // imported row count are deleted through the table. With dataRowStart 10,
                // lastRowNum 5, skippedCells 1 and firstRow 0 the bound is 4, so rows 9 to 5 are
                // deleted and the 5 imported rows remain.
                for (int removeCount = dataRowStart - 1; removeCount > (sheet.getLastRowNum() - skippedCells
                        - firstRow); removeCount--) {
                    dataTable.selectRow(removeCount);
                    dataTable.deleteSelectedRow();
                }
            }

            // The message ends with the number of rows that had invalid values.
            if ((invalidCounter > 0) && !silent) {
                Dialogs.showMessage(dataTable.getParentFrame(), ImporterResources.getString("table.invalid") + invalidCounter);
            }

        } catch (CancelException e) {
        } // do nothing
        catch (Exception e) {
            // A CancelException ends the import quietly; any other exception is logged with the
            // target table, and values already written stay in the model.
            ErrorLog.log(String.format("%s.doImport(%s)", getClass().getName(), dataTable), e);
        } finally {
            // Batch mode is switched off and silent is reset even after a failure.
            if (tableModel instanceof BatchAware) {
                ((BatchAware) tableModel).setBatchMode(false);
            }

            silent = false;
        }
    }

    /**
     * Makes sure the raw value is conform to the accepted value for a table
     * column.
     * 
     * @param column
     * @param value
     * @return conformant value
     */
    protected Object convertValue(IFTableColumn column, Object value) {
        // Prueft fuer Boolean-Spalten, ob diese evtl. auch einen String-Wert
        // haben, z.B. X, um eine gewisse Flexibilitaet beim Import zu
        // erreichen.

        if (column instanceof BooleanColumn) {
            // Text goes through XLSBoolean.parseBoolean. When that gives null, or the value is not
            // a String, only a Boolean TRUE counts as true, so numbers and dates become false.
            Boolean boolVal = null;

            if (value instanceof String) {
                boolVal = XLSBoolean.parseBoolean((String) value);
            }

            if (boolVal == null) {
                boolVal = Boolean.TRUE.equals(value);
            }

            // Wurden Konstanten für Spalte definiert?
            Object importValue = ((BooleanColumn) column).getSelectedValue();

            // With a selected value, the result is whether the parsed value equals it: if that
            // value is Boolean.FALSE, an imported false becomes true and an imported true becomes
            // false.
            if (importValue != null) {
                boolVal = Boolean.valueOf(importValue.equals(boolVal));
            }

            return boolVal;
        } else {
            return value;
        }
    }

    /**
     * Takes the smaller cell count of the last row and the start row and subtracts the start
     * column and the table's column count. For example, lastCellNum 8 and 6, firstCol 1 and 4
     * columns give 6-1-4 = 1. A missing last row starts the count at 0, so the result can be
     * negative.
     */
    public int getSpareColumnCount() {
        HSSFRow lastRow = sheet.getRow(sheet.getLastRowNum());
        int maxColCount = lastRow != null ? lastRow.getLastCellNum() : 0;

        if (sheet.getRow(firstRow) != null) {
            maxColCount = Math.min(sheet.getRow(firstRow).getLastCellNum(), maxColCount);
        }

        maxColCount = maxColCount - firstCol - columns.getColumnCount();
        return maxColCount;
    }

    /**
     * Only stores the absolute path; the file is opened when read is called, so handle must come
     * first.
     */
    public void handle(File file) {
        filePath = file.getAbsolutePath();
    }

    public void setClearAll(boolean state) {
        clearAll = state;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }
}
