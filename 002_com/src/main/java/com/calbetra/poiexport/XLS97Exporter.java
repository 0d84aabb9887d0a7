/*
 * Writes the rows and columns of an IFTable into a single-sheet Excel 97 workbook. handle must run
 * first to set the target path with an .xls suffix. write then builds a fresh workbook, walks
 * every cell in view column order, and lets DataFormat pick a cell style and value setter from the
 * value's runtime type. Styles are cached per DataFormat for the current workbook, so each format
 * creates at most one style. I/O errors propagate, cancellation ends silently, and any other
 * failure is shown in an error dialog.
 */
package com.calbetra.poiexport;

import com.calbetra.util.Dialogs;
import com.calbetra.util.StringUtils;
import com.calbetra.i18n.Messages;
import com.calbetra.poicommon.XLSBoolean;
import com.calbetra.poicommon.CancelException;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ComponentWriter;
import com.calbetra.swing.table.BooleanColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TableColumnModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/** Exportiert eine <code>IFTable</code>-Tabelle
 * in das BIFF8 XLS Format von MS Excel 97/2003.
 */
public class XLS97Exporter implements ComponentWriter {

	protected HSSFWorkbook workbook;
	/**
	 * Styles belong to the workbook that created them. write clears this map each time it creates
	 * a new workbook, so stale styles from an earlier export are never reused.
	 */
	protected Map<DataFormat, HSSFCellStyle> cellStyles = new HashMap<DataFormat, HSSFCellStyle>();
	/**
	 * Stays null until handle has been called; write opens this path directly.
	 */
	protected String fileName;

	protected Map<DataFormat, HSSFCellStyle> getCellStyles() {
		return cellStyles;
	}

	protected HSSFWorkbook getWorkbook() {
		return workbook;
	}

	/** Enum repraesentiert das Datenformat */
	protected static enum DataFormat {

		/**
		 * Each format code is resolved with HSSFDataFormat.getBuiltinFormat, so it must name one
		 * of Excel's built-in formats.
		 */
		INTEGER("0") {

			protected void doExportCell(HSSFCell cell, Object value) {
				cell.setCellValue(((Number) value).longValue());
			}
		},

		FLOAT("0.00") {

			protected void doExportCell(HSSFCell cell, Object value) {
				cell.setCellValue(((Number) value).doubleValue());
			}
		},

		DATE("m/d/yy") {

			protected void doExportCell(HSSFCell cell, Object value) {
				Calendar cal = (Calendar) value;
				cell.setCellValue(cal);
			}
		},

		BOOLEAN("General") {

			protected void doExportCell(HSSFCell cell, Object value) {
				// Only Boolean.TRUE writes "Ja"; false and any other value write "Nein".
				String keyToUse = XLSBoolean.getPreferredValue(Boolean.TRUE.equals(value));
				cell.setCellValue(new HSSFRichTextString(keyToUse));
			}
		},

		STRING("General") {

			protected void doExportCell(HSSFCell cell, Object value) {
				// value is never null here, because getDataFormat returns null for null and
				// exportCell then skips doExportCell.
				cell.setCellValue(new HSSFRichTextString(value.toString()));
			}
		};

		private String formatCode;

		private DataFormat(String formatCode) {
			this.formatCode = formatCode;
		}

		/** Ermittelt den Zellstil auf der Basis des Datenformates <code>DataFormat</code>.
		 * Wenn nicht vorhanden wird ein Neuer erzeugt.
		 */
		private HSSFCellStyle getCellStyle(XLS97Exporter exporter) {

			// The first cell of a given format creates and caches the style; every later cell of
			// that format reuses it.
			HSSFCellStyle cellStyle = exporter.getCellStyles().get(this);
			if (cellStyle == null) {
				cellStyle = exporter.getWorkbook().createCellStyle();
				cellStyle.setDataFormat(HSSFDataFormat.getBuiltinFormat(formatCode));
				exporter.getCellStyles().put(this, cellStyle);
			}

			return cellStyle;
		}

		protected abstract void doExportCell(HSSFCell cell, Object value);

		public static void exportCell(XLS97Exporter exporter, HSSFCell
										cell, IFTableColumn column, Object value) {

			// For a BooleanColumn with a true value, the cell value becomes a Boolean by equality.
			// For example, with true value "X", a cell holding "X" exports "Ja" and a cell holding
			// "" exports "Nein". Null values skip this step.
			if (value != null && (column instanceof BooleanColumn)) {
				Object booleanValue = ((BooleanColumn) column).getTrueValue();
				if (booleanValue != null) {
					value = booleanValue.equals(value);
				}
			}
			DataFormat dataFormat = getDataFormat(value);
			// A null value gets neither a style nor a value, so the cell stays blank.
			if (dataFormat != null) {
				HSSFCellStyle cellStyle = dataFormat.getCellStyle(exporter);
				if (cellStyle != null) {
					cell.setCellStyle(cellStyle);
				}

				dataFormat.doExportCell(cell, value);
			}
		}

		private static DataFormat getDataFormat(Object value) {

			if (value == null) {
				return null;
			}
			// Long and Integer must be tested before the general Number check. Other numbers such
			// as Short or BigDecimal fall through to FLOAT and show two decimals.
			if ((value instanceof Long) || (value instanceof Integer)) {
				return INTEGER;
			}
			if (value instanceof Number) {
				// todo precision und scales
				return FLOAT;
			}
			if (value instanceof Calendar) {
				return DATE;
			}
			if (value instanceof Boolean) {
				return BOOLEAN;
			}
			return STRING;
		}
	}

	public void handle(File fileName) {
		// Stores the absolute path, passed through StringUtils.ensureSuffix with ".xls"; write
		// later opens this path.
		String str = StringUtils.ensureSuffix(fileName.getAbsolutePath(), ".xls");
		this.fileName = str;
	}

	public void write(IFTable table) throws IOException {

		// Opened before the try block, so a failure to open the file throws IOException directly
		// without showing the dialog.
		FileOutputStream fileOut = new FileOutputStream(this.fileName);
		try {
			workbook = new HSSFWorkbook();
			cellStyles.clear();

			// Leaves the workbook with no sheets, so the sheet created next is the only one.
			while (workbook.getNumberOfSheets() > 0) {
				workbook.removeSheetAt(0);
			}
			HSSFSheet sheet = workbook.createSheet(sheetName(1));

			IFTableModel tableModel = table.getIFTableModel();
			// Only the first rowCount model rows are written. For example, 12 rows with 2 working
			// rows exports model rows 0 to 9.
			int rowCount = (tableModel.getRowCount() - tableModel.getWorkingRowCount());

			TableColumnModel iftc = table.getColumnModel();
			int colCount = iftc.getIFColumnCount();

			for (int i = 0; i < rowCount; i++) {
				HSSFRow row = sheet.createRow(i);
				for (int j = 0; j < colCount; j++) {
					HSSFCell cell = row.createCell(j);
					IFTableColumn iftCol = iftc.getIFColumn(j);
					// Column j follows view order while the value is read by model index, so a
					// moved column appears in its displayed position.
					Object cellValue = tableModel.getValue(i, iftCol.getModelIndex());
					DataFormat.exportCell(this, cell, iftCol, cellValue);
				}
			}

			// The workbook is written only after every cell succeeds. After a cancel or error, the
			// already opened file stays empty.
			workbook.write(fileOut);

		} catch (IOException e) {
			throw e;
		} catch (CancelException e) {
			// muss hier behandelt werden
		} catch (Exception xe) {
			// Falls back to the exception's class name when it has no message, so the dialog
			// always shows something.
			String msg = xe.getMessage() != null ? xe.getMessage() : xe.getClass().getName();
			Dialogs.showError(table,
					StringUtils.formatTemplate(Messages.get("export.error"), msg));

		} finally {
			if (fileOut != null) {
				fileOut.close();
			}
		}
	}

	protected String sheetName(int idx) {
		String n = StringUtils.formatTemplate(Messages.get("sheet"), String.valueOf(idx));
		// When formatting yields null, the fallback name is "Tabelle" plus the index, for example
		// "Tabelle1".
		return (n != null ? n : ("Tabelle" + String.valueOf(idx)));
	}
}
