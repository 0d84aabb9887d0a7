package com.calbetra.importer;

import com.calbetra.util.DateUtils;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.MessageBox;
import com.calbetra.i18n.ImporterResources;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableImporter;
import com.calbetra.swing.table.TableView;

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
import org.apache.poi.ss.usermodel.DataFormatter;

/**
 * Uses POI for opening and reading data from Excel xls files. 
 * 
 */
public class SheetImporter implements TableImporter {
	
	/**
	 * Absolute path set by setFile; importSheet opens it every time.
	 */
	protected String filePath;
	
	protected Vector sheetNames;
	protected HSSFSheet sheet;
	protected HSSFWorkbook workbook;
	protected IFTableModel tableModel;
	
	/**
	 * Zero-based start cell of the import; getFirstCellAddress and getCellText both move it, and
	 * doImport reads from it.
	 */
	protected int currentRow = 0;
	protected int currentColumn = 0;
	protected boolean replaceExisting = true;
	protected boolean clearRows = false;
	protected TableColumnModel columns;

	/**
	 * Single shared instance, so the file, mode and start cell carry over between imports.
	 */
	private static SheetImporter instance = new SheetImporter();
	
	public static SheetImporter getInstance() {
		return instance;
	}
	
	private SheetImporter() {
		
		sheetNames = new Vector();
		
	}
	
	/**
	 * Imports an xls worksheet
	 * 
	 */
	@SuppressWarnings("resource")
	public void importSheet(final TableView pController) throws IOException {

		// Throws if setFile was never called or the file is missing. The stream is closed when
		// the try block ends, however it ends.
		FileInputStream fis = new FileInputStream(filePath);
		try {
			workbook = new HSSFWorkbook(fis);
			// Always starts on the first sheet; the dialog can switch to another one through
			// selectSheet.
			sheet = workbook.getSheetAt(0);

			tableModel = pController.getTableModel();
			columns = pController.getColumnModel();
			sheetNames.removeAllElements();
			for(int s = 0; s < workbook.getNumberOfSheets(); s++)
				sheetNames.add(workbook.getSheetName(s));
			TableImportDialog tid = new TableImportDialog(pController.getFrame());
			tid.setModel2(((IFFrame) tid.getOwnerFrame()).getApplication().getPreferences());
			tid.populate(this);
			tid.setVisible(true);
			// The import runs later on the event thread, after the modal dialog has closed, and
			// uses whatever sheet and start cell the dialog left set.
			if(tid.getAccepted()) {
				Runnable process = new Runnable() {

					public void run() {
						doImport(pController);
					}
				};
				SwingUtilities.invokeLater(process);
			}

		} catch (IllegalArgumentException iae) {
			MessageBox.showMessage(pController.getFrame(), ImporterResources.getString("import.supported"));
		} finally {
			fis.close();
		}

	}

	/**
	 * Has to handle cells representing dates, which are - if not formatted - handled as whatever formatstring
	 * was used to express values. Moreover  allowed formats for dates are restricted too, in case of numbers as 
	 * dates one can't tell from the cell itself, whether it represents date, time or a number.
	 * 
	 * @param pCell - a single cell
	 * @param pType - type to be expected 
	 * @return rawValue of cell in the correct type
	 */
	private Object getCellValue(HSSFCell pCell, CellType pType) {
		
		switch(pType) {
			case NUMERIC:
				// A format of three one- or two-letter date fields split by any character, such as
				// "dd.mm.yy" or "m/d/yy", makes the number read as a date; other numbers come back
				// as Double.
				if(pCell.getCellStyle().getDataFormatString().matches("[mMdDyY]{1,2}.[mMdDyY]{1,2}.[mMdDyY]{1,2}.*")) {
					Calendar cal = Calendar.getInstance();
					cal.setTime((pCell.getDateCellValue()));
					return cal;
				}
				return new Double(pCell.getNumericCellValue());
				
			case BOOLEAN:
				return new Boolean(pCell.toString());
			
			case STRING:
				return pCell.toString();
				
			default:
				return null;
		}
		
	}
	
	/**
	 * 
	 * @return Vector containing sheetnames (Strings) in order in which they appear in the workbook
	 */
	public Vector getSheetNames() {
		return sheetNames;
	}
	
	/**
	 * Set internal pointer to first cell in sheet and return address of this cell.
	 * This cell is the first one in the first non-empty row. 
	 * 
	 * @return Excel address of the first cell in current sheet
	 */
	public String getFirstCellAddress() {
		// For an empty row, currentColumn keeps its earlier value.
		currentRow = sheet.getFirstRowNum();
		HSSFRow firstRow = sheet.getRow(currentRow);
		if(firstRow != null)
			currentColumn = firstRow.getFirstCellNum();
		return columnLetter(currentColumn) + (currentRow + 1);
	}
	
	public void selectSheet(int number) {
		sheet = workbook.getSheetAt(number);
	}
	
	/**
	 * Gives one or two letters: 0 is "A", 27 is "AB" (27/26 = 1 gives '@'+1 = 'A', then 27-26 = 1
	 * gives 'B'). This covers columns up to 701 ("ZZ").
	 */
	private String columnLetter(int pColumn) {
		if(pColumn < 26) {
			return String.valueOf((char) ('A' + pColumn));
		} else {
			int firstChar = pColumn / 26;
			return String.valueOf((char) ('@' + firstChar)) + String.valueOf((char) ('A' + (pColumn - (firstChar * 26))));
		}
	}
	
	/**
	 * @param pChar A String consisting of one or two  capital characters only
	 * @return zero-based position in alphabet 
	 */
	private int columnIndex(String pChar) {
		// Base-26 with A = 1: "AB" gives 1*26+2 = 28, minus 1 gives 27. It is case-insensitive;
		// characters other than letters give meaningless indices.
		int result = 0;
		String alphabet = pChar.toLowerCase();
		for (int j = 0; j < alphabet.length(); j++) {
			result = result * 26 + (1 + alphabet.charAt(j) - 'a');
		}
		result -= 1;
		return result;
	}
	

	/**
	 * @param pCellAddr Excel address of a cell
	 * @return String with content of cell addressed if this cell is existing and can be casted into
	 * a String. The string "leer" is returned for empty cells and cells which can't be casted in a String.
	 */
	public String getCellText(String pCellAddr) {
		// Splitting on digit runs leaves the column letters in str[0]; "B12" gives ["B"]. An
		// address made only of digits gives an empty array.
		String[] str = pCellAddr.split("(\\d)+");
		if(str.length == 0) {
			return "leer";
		}
		String col = str[0];
		currentColumn = columnIndex(col);
		try {
			// The row is one-based in the address: "B12" gives currentRow 11. Like the column, it
			// is kept even when the cell turns out empty.
			currentRow = Integer.parseInt(pCellAddr.substring(col.length())) - 1;
		} catch (NumberFormatException nfe) {
			return "leer";
		}
		if(sheet.getRow(currentRow) != null && sheet.getRow(currentRow).getCell(currentColumn) != null) {
			return sheet.getRow(currentRow).getCell(currentColumn).toString();
		} else {
			return "leer";
		}
	}

	/**
	 * @return true if table is full, else false
	 */
	public boolean isTableFull() {
		// Free rows are rowCount minus workingRowCount; zero or fewer means full.
		if(tableModel.getRowCount() - tableModel.getWorkingRowCount() <= 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Reread value required (i.e. has been modified in import dialog)
	 * @param pValue
	 */
	public void setReplaceExisting(boolean pValue) {
		replaceExisting = pValue;
	}

	/**
	 * @return current setting
	 */
	public boolean isReplaceExisting() {
		return replaceExisting;
	}
	
	/**
	 * Imports data from xls sheet in chosen mode (replacing values or merging with existing values)
	 * 
	 * Invalid values and value ranges are handled.
	 */
	private void doImport(TableView pController) {
		try {
			int skippedRows = 0;
			int invalidRows = 0;
			int winkelSkip = 0;
			
			// Merge with clearRows first deletes every non-working row from the top, so position
			// below becomes zero.
			if(!replaceExisting && clearRows) {
				while(tableModel.getRowCount() - tableModel.getWorkingRowCount() > 0) {
					tableModel.removeRow(0);
				}
			}
			// Number of rows already filled; replace mode writes the sheet rows after these, merge
			// mode writes from row 0.
			int position = tableModel.getRowCount() - tableModel.getWorkingRowCount();
			
			// iterates over rows
			for(int r = currentRow; r <= sheet.getLastRowNum(); r++) {
				winkelSkip = 0;
				HSSFRow row = sheet.getRow(r);
				if(row != null) {
					int emptyColumns = 0;
					int aussess = 0;
					int ware = 0;
					// iterate over columns
					for(int c = currentColumn; c < row.getLastCellNum(); c++) {
						// skip hidden column
						if(sheet.isColumnHidden(c)) {
							winkelSkip++;
						} else if((c - winkelSkip) - currentColumn >= tableModel.getColumnCount()) {
								
						} else {
							HSSFCell cell = row.getCell(c);
							Object value = null;
							
							if (cell != null) {
								if(cell.getCellType() == CellType.FORMULA) {
									value = getCellValue(cell, cell.getCachedFormulaResultType());
								} else {
									value = getCellValue(cell, cell.getCellType());
								}
								
								// Weil importer nicht die volle tabelle importieren muss
								// verändert einem getColumn einen rauswurf nicht
								int column = c - currentColumn - winkelSkip;

								if (value == null || column >= columns.getColumnCount()) {
									emptyColumns++;
								} else {
									IFTableColumn itc = columns.getColumn(column);
									int modelIndex = itc.getModelIndex();
									// Target row: sheet offset minus the blank rows seen so far,
									// so blank sheet rows leave no gap. Starting at r = 5 with one
									// skipped row and position 3, sheet row 8 lands in table row
									// 8-5-1+3 = 5.
									int zeile = (r - currentRow) - skippedRows + (replaceExisting ? position : 0);
									// Disabled cells keep their value and count as neither valid
									// nor invalid.
									if(tableModel.isEnabled(zeile, modelIndex)) {
										// A value the column refuses is taken as the sheet shows it
										// where the column takes that: a property's number typed as
										// the number 1 is the text "1" of its combo column.
										String shown = new DataFormatter().formatCellValue(cell);
										if(!itc.checkConstraints(value) && itc.checkConstraints(shown))
											value = shown;
										boolean invalid = !itc.checkConstraints(value);
										if(invalid) {
											aussess++;
											// Values that fail the column constraints are stored
											// as null, and the row is counted once in the
											// invalid-row message.
											tableModel.setValue(zeile, modelIndex, null);
										} else {
											// Date-formatted numbers are turned into a date unless
											// the target column is a DateColumn.
											if(value instanceof Calendar && !(itc instanceof DateColumn)) {
												value = DateUtils.toDate(value);
											}
											tableModel.setValue(zeile, modelIndex, value);
											ware++;
										}
									}
								}
							} else {
								emptyColumns++;
							}
						}
					}
					// A row with no usable values does not advance the target row.
					if(emptyColumns >= columns.getColumnCount() && ware == 0) { 
						skippedRows++;
					}
					if(aussess > 0) {
						invalidRows++;
					}
				} else {
					 skippedRows++;
				}
			}
			
			// Merge without clearing removes, from the bottom up, the old rows beyond the number
			// of rows imported.
			if(!replaceExisting && !clearRows) {
				int num = position - 1;
				while (num > sheet.getLastRowNum() - skippedRows - currentRow) {
					tableModel.removeRow(num);
					pController.refresh();
					num--;
				}
			}
			
			if(invalidRows > 0)
				MessageBox.showMessage(pController.getFrame(), ImporterResources.getString("table.invalid") + invalidRows);
			
		} catch (Exception e) {
			// Any failure during the import is only logged; the table rows written before it stay
			// changed.
			ErrorLog.log(String.format("%s.doImport(%s)", getClass().getName(), pController), e);
		}
		
		
	}
	
	/**
	 * to be used for dynamic column lengths
	 * 
	 * @return the difference between number of columns in sheet available after the
	 * current cell and number in application of (+ value means too much columns, negative not enough!)
	 */
	public int countRemainingColumns() {
		// Uses the shorter of the last row and the start row. Throws if the sheet's last row does
		// not exist or columns is unset.
		int lengthOfSheet = sheet.getRow(sheet.getLastRowNum()).getLastCellNum();
		if(sheet.getRow(currentRow) != null) {
			lengthOfSheet = Math.min(sheet.getRow(currentRow).getLastCellNum(), lengthOfSheet);
		}
		return (lengthOfSheet - currentColumn) - columns.getColumnCount();
	}
	
	/**
	 * 
	 * @param pF File chosen to be imported
	 */
	public void setFile(File pF) {
		filePath = pF.getAbsolutePath();
	}

	/**	
	 * Sets value whether existing rows are cleared or extended 
	 * 
	 * @param pBool true to clear rows, false to extend rows
	 */
	public void setClearRows(boolean pBool) {
		clearRows = pBool;
	}
}
