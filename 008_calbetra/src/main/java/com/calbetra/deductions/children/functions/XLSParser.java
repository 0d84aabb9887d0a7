package com.calbetra.deductions.children.functions;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * 
 * <p>Reads xls file and transforms to CSV file. The first row of the first sheet holds the column names.</p>
 * <p>Setting of the field separator is done by calling <strong>setSeparator</strong> method:</p>
 * <pre>
 * 	 XLSParser parser = new XLSParser();
 *   parser.setSeparator("_");
 * </pre>
 *
 */
public class XLSParser {
	/** Workbook instance*/
	private Workbook m_workbook;
	/** constants */
	private static final String CSV_FILE_EXTENSION = ".csv";
	private static final String SCRIPT_FILE_EXTENSION = ".script";
	private static final String DEFAULT_SEPARATOR = ";";
	private static final String COMMA = ",";
	
	/**
	 * Row 0 holds the column names and each later entry holds one data row as strings.
	 */
	private List<List<String>> m_csvData = null;
	private int columnCount = 0;
	/** separators */
	private String m_separator = DEFAULT_SEPARATOR;
	/** keeps track of each column data type**/
	private int [] columnTypes = null;
	// cell type codes as CellType.getCode() gives them
	private static final int CELL_TYPE_NUMERIC = 0;
	private static final int CELL_TYPE_STRING = 1;
	private static final int CELL_TYPE_FORMULA = 2;
	private static final int CELL_TYPE_BLANK = 3;
	private static final int CELL_TYPE_BOOLEAN = 4;
	private static final int CELL_TYPE_ERROR = 5;
	
	public XLSParser(){
		m_csvData = new ArrayList<List<String>>();
	}
	
	/**
	 * Opens xlsx workbook.
	 * @param xlFile
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws InvalidFormatException 
	 */
	public void openWorkbook(File xlFile) throws FileNotFoundException, IOException, InvalidFormatException{
		FileInputStream inputStream =  null;
		try{
			System.out.println(new StringBuilder("Opening workbook [")
				.append(xlFile.getName()).append("]").toString());
			inputStream = new FileInputStream(xlFile);
			m_workbook = WorkbookFactory.create(inputStream);
		}finally{
			if(inputStream != null){
				// The workbook is fully built by WorkbookFactory.create before the stream is
				// closed.
				inputStream.close();
			}
		}
	}
		
	/**
	 * Gets the value from a cell based on the cell type
	 * @param cell
	 * @param cellType
	 * @return
	 */
	private Object getValue(Cell cell, int cellType){
		Object value = null;
		switch(cellType){
		case CELL_TYPE_BOOLEAN:
			value = new Boolean(cell.toString().trim());
			break;
		case CELL_TYPE_NUMERIC:
			// A format such as "dd/mm/yyyy" or "m/d/yy" matches, because each part is one or two
			// of the letters m, d or y, with any one character between them. The cell is then
			// stored as a Calendar, and later written through its toString().
			if(cell.getCellStyle().getDataFormatString()
					.matches("[mMdDyY]{1,2}.[mMdDyY]{1,2}.[mMdDyY]{1,2}.*")){
				//the cell is a date
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(cell.getDateCellValue());
				value = calendar;
			}else{
				//the cell is numeric
				value = new Double(cell.getNumericCellValue());
			}
			break;
		case CELL_TYPE_STRING:
			value = cell.toString().trim();
			break;
		default:
		}
		return value;//returns null if cell is of some other type
	}//end of method getValue
	
	/**
	 * Processes xlsx sheets until the last row
	 */
	public void loadData(){
		//go through all sheets of the spreadsheet and keep the columns from
		//the first one
		for(int shtIndex=0; shtIndex<m_workbook.getNumberOfSheets(); shtIndex++){
			Sheet sheet = m_workbook.getSheetAt(shtIndex);
			// Sheets without any row are skipped.
			// Later sheets reuse the header columns of sheet 0, and their first row is read as
			// data unless it has index 0.
			Row firstRow = sheet.getRow(sheet.getFirstRowNum());
			if(firstRow == null){
				continue;
			}
			
			int colIndex = firstRow.getFirstCellNum();
			if(shtIndex == 0){
				//only first sheet is read for column names
				List<String> names = new ArrayList<String>();
				// Column names are read left to right and stop at the first missing or non-text
				// cell in the header row. columnCount and columnTypes are fixed here, so any cells
				// to the right of that point are never exported from any sheet.
				while(colIndex < firstRow.getPhysicalNumberOfCells() 
						&& firstRow.getCell(colIndex) !=null
						&&  firstRow.getCell(colIndex).getCellType().getCode() 
									== CELL_TYPE_STRING){
					names.add(String.valueOf(getValue(firstRow.getCell(colIndex), CELL_TYPE_STRING)));
					colIndex++;
					columnCount++;
				}
				m_csvData.add(names);
				// The array holds one slot per header column. All slots start at 0, which is
				// CELL_TYPE_NUMERIC, so a column that never gets a value is declared DOUBLE.
				columnTypes = new int[columnCount];
			}

			//read all rows one by one, skipping row 0
			for(int rIndex=sheet.getFirstRowNum(); rIndex<=sheet.getLastRowNum(); rIndex++){
				// Only the row with index 0 is skipped as the header. If a sheet starts lower, its
				// first row is kept as data.
				if(rIndex == 0){
					continue;
				}
				Row row = sheet.getRow(rIndex);
				List<String> rowValues = new ArrayList<String>();
				// Rows that do not exist in the sheet add no record at all, rather than an empty
				// one.
				if(row != null){
					Cell lastCell = null;
					//process one cell at a time
					for(colIndex = 0; colIndex<columnCount; colIndex++){
						Cell cell = row.getCell(colIndex);
						Object value = null;
						/* a missing cell in column 3 falls back to the
						previous cell of the same row */
						if(cell == null && colIndex == 3){
							cell = lastCell;
						}
						if(cell != null){
							// A formula whose cached result is an error leaves value null. It is
							// then written as an empty string and its column is typed as string.
							if(cell.getCellType().getCode() != CELL_TYPE_FORMULA
									|| 	cell.getCellType().getCode() == CELL_TYPE_FORMULA 
									&& cell.getCachedFormulaResultType().getCode() 
									!= CELL_TYPE_ERROR){
									// Formula cells are read by their cached result type, so the
									// workbook is never evaluated here.
									value = getValue(cell,
										cell.getCellType().getCode() == CELL_TYPE_FORMULA ? 
										cell.getCachedFormulaResultType().getCode() : 
										cell.getCellType().getCode());
							}
							
							//assign the column type from the cell type,
							//falling back to string for empty or single-letter values;
							//a column already typed string keeps that type
							if(columnTypes[colIndex] != CELL_TYPE_STRING
									&& value != null 
									&& !value.toString().matches("[A-Za-z]")){
								// Formula cells are typed by their cached result type.
								columnTypes[colIndex] = cell.getCellType().getCode() == CELL_TYPE_FORMULA ?
										cell.getCachedFormulaResultType().getCode() : cell.getCellType().getCode();
								
							}else{
								columnTypes[colIndex] = CELL_TYPE_STRING;
							}

							Logger.getLogger("com.calbetra.deductions").log(Level.INFO,
									
									String.format("%d column has value %s of type %d\n",
										colIndex, value!=null ? value.toString() : "",
												columnTypes[colIndex]));
						}else{
							Logger.getLogger("com.calbetra.deductions").log(Level.INFO,
									
									String.format("%d column is empty and of type %d\n",
											colIndex, columnTypes[colIndex]));

						}
						// Empty and unreadable cells become "" so every record has exactly
						// columnCount entries.
						rowValues.add(value != null ? value.toString() : "");
						lastCell = cell;
					}//end of iteration through columns
					m_csvData.add(rowValues);
				}//end of null check
			}//end of iteration through rows
		}//end of iteration through sheets
	}//end of method loadData
	/**
	 * Writes HSQLDB script for creating tabular data source
	 * @param table
	 * @param folder
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public void writeTableScript(String table, String folder)
			throws FileNotFoundException, IOException{
		BufferedWriter writer = null;
		// The folder is used exactly as given, with no separator added. main passes it already
		// ending in File.separator.
		FileWriter outFile = new FileWriter(new File(new StringBuilder(String.valueOf(folder))
			.append(table).append(SCRIPT_FILE_EXTENSION).toString()));
		writer = new BufferedWriter(outFile);
		StringBuilder ddl = new StringBuilder();
		ddl.append(String.format("CREATE TEXT TABLE %s (",table.toUpperCase()));
		// Entry 0 of m_csvData is the header row added by loadData, so loadData must run before
		// this method.
		List<String> columnNames = m_csvData.get(0);
		for(int i = 0; i < columnTypes.length; i++){
			ddl.append(columnNames.get(i).toUpperCase()).append(" ");
			switch(columnTypes[i]){
			case CELL_TYPE_STRING:
				ddl.append("CHARACTER");
				break;
			// Blank is grouped with numeric, so such columns are declared DOUBLE.
			case CELL_TYPE_BLANK:
			case CELL_TYPE_NUMERIC:
				ddl.append("DOUBLE");
				break;
			case CELL_TYPE_BOOLEAN:
				ddl.append("BOOLEAN");
				break;
			}
			// The last column closes the statement with ");" and the others end in a comma. For
			// example, two columns give "CREATE TEXT TABLE T (A CHARACTER,B DOUBLE);".
			ddl.append(i == columnTypes.length -1 ? ");" : ",");
		}
		writer.append(ddl.toString());
		writer.newLine();
		// The source is declared with the separator in use. The semicolon is written as \semi.
		writer.append(String.format("SET TABLE %s SOURCE \"%s.csv;fs=%s\"",
				table.toUpperCase(), table,
				DEFAULT_SEPARATOR.equals(m_separator) ? "\\semi" : m_separator));
		writer.newLine();
		writer.append(String.format("SET TABLE %s INDEX '0 0'",
				table.toUpperCase(), table));
		writer.newLine();
		writer.append("GRANT ALL ON CLASS \"java.lang.Math\" TO PUBLIC");
		writer.newLine();
		writer.append("GRANT ALL ON CLASS \"org.hsqldb.Library\" TO PUBLIC");
		writer.newLine();
		writer.append("CREATE USER SA PASSWORD \"\" ADMIN");
		writer.newLine();
		writer.append("CREATE ALIAS DAYNAME FOR \"org.hsqldb.Library.dayname\"");
		writer.newLine();
		writer.append("CREATE ALIAS SPACE FOR \"org.hsqldb.Library.space\"");
		writer.newLine();
		writer.append("CREATE ALIAS SUBSTRING FOR \"org.hsqldb.Library.substring\"");
		writer.newLine();
		writer.append("CREATE ALIAS HEXTORAW FOR \"org.hsqldb.Library.hexToRaw\"");
		writer.newLine();
		writer.append("CREATE ALIAS SQRT FOR \"java.lang.Math.sqrt\"");
		writer.newLine();
		writer.append("CREATE ALIAS ABS FOR \"org.hsqldb.Library.abs\"");
		writer.newLine();
		writer.append("CREATE ALIAS POWER FOR \"java.lang.Math.pow\"");
		writer.newLine();
		writer.append("CREATE ALIAS CHAR FOR \"org.hsqldb.Library.character\"");
		writer.newLine();
		writer.append("CREATE ALIAS CONCAT FOR \"org.hsqldb.Library.concat\"");
		writer.newLine();
		writer.append("CREATE ALIAS PI FOR \"org.hsqldb.Library.pi\"");
		writer.newLine();
		writer.append("CREATE ALIAS RAWTOHEX FOR \"org.hsqldb.Library.rawToHex\"");
		writer.newLine();
		writer.append("CREATE ALIAS SECOND FOR \"org.hsqldb.Library.second\"");
		writer.newLine();
		writer.append("CREATE ALIAS TRUNCATE FOR \"org.hsqldb.Library.truncate\"");
		writer.newLine();
		writer.append("CREATE ALIAS MONTH FOR \"org.hsqldb.Library.month\"");
		writer.newLine();
		writer.append("CREATE ALIAS LOWER FOR \"org.hsqldb.Library.lcase\"");
		writer.newLine();
		writer.append("CREATE ALIAS ATAN2 FOR \"java.lang.Math.atan2\"");
		writer.newLine();
		writer.append("CREATE ALIAS REPEAT FOR \"org.hsqldb.Library.repeat\"");
		writer.newLine();
		writer.append("CREATE ALIAS DAYOFMONTH FOR \"org.hsqldb.Library.dayofmonth\"");
		writer.newLine();
		writer.append("CREATE ALIAS TAN FOR \"java.lang.Math.tan\"");
		writer.newLine();
		writer.append("CREATE ALIAS RADIANS FOR \"java.lang.Math.toRadians\"");
		writer.newLine();
		writer.append("CREATE ALIAS FLOOR FOR \"java.lang.Math.floor\"");
		writer.newLine();
		writer.append("CREATE ALIAS NOW FOR \"org.hsqldb.Library.now\"");
		writer.newLine();
		writer.append("CREATE ALIAS ACOS FOR \"java.lang.Math.acos\"");
		writer.newLine();
		writer.append("CREATE ALIAS DAYOFWEEK FOR \"org.hsqldb.Library.dayofweek\"");
		writer.newLine();
		writer.append("CREATE ALIAS CEILING FOR \"java.lang.Math.ceil\"");
		writer.newLine();
		writer.append("CREATE ALIAS DAYOFYEAR FOR \"org.hsqldb.Library.dayofyear\"");
		writer.newLine();
		writer.append("CREATE ALIAS LCASE FOR \"org.hsqldb.Library.lcase\"");
		writer.newLine();
		writer.append("CREATE ALIAS WEEK FOR \"org.hsqldb.Library.week\"");
		writer.newLine();
		writer.append("CREATE ALIAS SOUNDEX FOR \"org.hsqldb.Library.soundex\"");
		writer.newLine();
		writer.append("CREATE ALIAS ASIN FOR \"java.lang.Math.asin\"");
		writer.newLine();
		writer.append("CREATE ALIAS LOCATE FOR \"org.hsqldb.Library.locate\"");
		writer.newLine();
		writer.append("CREATE ALIAS EXP FOR \"java.lang.Math.exp\"");
		writer.newLine();
		writer.append("CREATE ALIAS MONTHNAME FOR \"org.hsqldb.Library.monthname\"");
		writer.newLine();
		writer.append("CREATE ALIAS YEAR FOR \"org.hsqldb.Library.year\"");
		writer.newLine();
		writer.append("CREATE ALIAS LEFT FOR \"org.hsqldb.Library.left\"");
		writer.newLine();
		writer.append("CREATE ALIAS ROUNDMAGIC FOR \"org.hsqldb.Library.roundMagic\"");
		writer.newLine();
		writer.append("CREATE ALIAS BITOR FOR \"org.hsqldb.Library.bitor\"");
		writer.newLine();
		writer.append("CREATE ALIAS LTRIM FOR \"org.hsqldb.Library.ltrim\"");
		writer.newLine();
		writer.append("CREATE ALIAS COT FOR \"org.hsqldb.Library.cot\"");
		writer.newLine();
		writer.append("CREATE ALIAS COS FOR \"java.lang.Math.cos\"");
		writer.newLine();
		writer.append("CREATE ALIAS MOD FOR \"org.hsqldb.Library.mod\"");
		writer.newLine();
		writer.append("CREATE ALIAS SIGN FOR \"org.hsqldb.Library.sign\"");
		writer.newLine();
		writer.append("CREATE ALIAS DEGREES FOR \"java.lang.Math.toDegrees\"");
		writer.newLine();
		writer.append("CREATE ALIAS LOG FOR \"java.lang.Math.log\"");
		writer.newLine();
		writer.append("CREATE ALIAS SIN FOR \"java.lang.Math.sin\"");
		writer.newLine();
		writer.append("CREATE ALIAS CURTIME FOR \"org.hsqldb.Library.curtime\"");
		writer.newLine();
		writer.append("CREATE ALIAS DIFFERENCE FOR \"org.hsqldb.Library.difference\"");
		writer.newLine();
		writer.append("CREATE ALIAS INSERT FOR \"org.hsqldb.Library.insert\"");
		writer.newLine();
		writer.append("CREATE ALIAS SUBSTR FOR \"org.hsqldb.Library.substring\"");
		writer.newLine();
		writer.append("CREATE ALIAS DATABASE FOR \"org.hsqldb.Library.database\"");
		writer.newLine();
		writer.append("CREATE ALIAS MINUTE FOR \"org.hsqldb.Library.minute\"");
		writer.newLine();
		writer.append("CREATE ALIAS HOUR FOR \"org.hsqldb.Library.hour\"");
		writer.newLine();
		writer.append("CREATE ALIAS IDENTITY FOR \"org.hsqldb.Library.identity\"");
		writer.newLine();
		writer.append("CREATE ALIAS QUARTER FOR \"org.hsqldb.Library.quarter\"");
		writer.newLine();
		writer.append("CREATE ALIAS CURDATE FOR \"org.hsqldb.Library.curdate\"");
		writer.newLine();
		writer.append("CREATE ALIAS BITAND FOR \"org.hsqldb.Library.bitand\"");
		writer.newLine();
		writer.append("CREATE ALIAS USER FOR \"org.hsqldb.Library.user\"");
		writer.newLine();
		writer.append("CREATE ALIAS UCASE FOR \"org.hsqldb.Library.ucase\"");
		writer.newLine();
		writer.append("CREATE ALIAS RTRIM FOR \"org.hsqldb.Library.rtrim\"");
		writer.newLine();
		writer.append("CREATE ALIAS LOG10 FOR \"org.hsqldb.Library.log10\"");
		writer.newLine();
		writer.append("CREATE ALIAS RIGHT FOR \"org.hsqldb.Library.right\"");
		writer.newLine();
		writer.append("CREATE ALIAS ATAN FOR \"java.lang.Math.atan\"");
		writer.newLine();
		writer.append("CREATE ALIAS UPPER FOR \"org.hsqldb.Library.ucase\"");
		writer.newLine();
		writer.append("CREATE ALIAS ASCII FOR \"org.hsqldb.Library.ascii\"");
		writer.newLine();
		writer.append("CREATE ALIAS RAND FOR \"java.lang.Math.random\"");
		writer.newLine();
		writer.append("CREATE ALIAS LENGTH FOR \"org.hsqldb.Library.length\"");
		writer.newLine();
		writer.append("CREATE ALIAS ROUND FOR \"org.hsqldb.Library.round\"");
		writer.newLine();
		writer.append("CREATE ALIAS REPLACE FOR \"org.hsqldb.Library.replace\"");
		writer.newLine();
		if(writer != null){
			writer.flush();
			writer.close();
		}
	}//end of method writeTableScript
	/**
	 * 
	 * saves the content to the CSV file.
	 * @param table
	 * @param folder
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public void saveCsv(String table, String folder)
		throws FileNotFoundException, IOException{
		BufferedWriter writer = null;
		try{
			System.out.println(new StringBuilder("Saving the CSV file [").append(table).append("]")
					.toString());
			// A "/" is added after the folder, so with main's folder the path contains two
			// separators in a row.
			FileWriter outFile = new FileWriter(new File(new StringBuilder(String.valueOf(folder))
					.append("/").append(table).append(CSV_FILE_EXTENSION).toString()));
			writer = new BufferedWriter(outFile);
			// Starting at 1 leaves the header row out of the CSV. The column names appear only in
			// the script.
			for(int rowIndex = 1; rowIndex < m_csvData.size(); rowIndex++){
				StringBuilder record = new StringBuilder();
				List<String> values = m_csvData.get(rowIndex);
				for(int colIndex = 0; colIndex < columnCount; colIndex++){
					// Shorter rows are padded: missing values are written as empty fields, but the
					// separators are still added.
					if(values.size() > colIndex){
						String value = values.get(colIndex);
						if(value != null){
							if(value.contains(m_separator)){
								value = "\"" + value.replace("\"", "\"\"") + "\"";
							}
							record.append(value);
						}
					}
					if(colIndex < columnCount-1){
						record.append(m_separator);
					}
				}
				// trim() removes leading and trailing whitespace from the whole record, not from
				// each field.
				writer.write(record.toString().trim());
				writer.newLine();
			}
		}finally{
			if(writer != null){
				writer.flush();
				writer.close();
			}
		}
	}//end of method saveCsv
	
	/**
	 * Sets the custom separator
	 * @param separator
	 */	
	public void setSeparator(String separator){
		m_separator = separator;
	}//end of method setSeparator
	
	public static void main(String... args){
		if(args.length < 3){
			System.out.println("arguments missing: XLSParser inFileName outFileName outFolder [separator]");
			return;
		}

		File xlsFile = new File(args[0]);
		String table = args[1];
		XLSParser xlsParser = new XLSParser();
		StringBuilder folder = new StringBuilder(args[2]);
		folder.append(File.separator);
		// The separator is taken only when exactly four arguments are given. Any extra arguments
		// mean it is ignored.
		if(args.length == 4){
			xlsParser.setSeparator(args[3]);
		}
		try {
			// The order matters: loadData needs the open workbook, and both writers need the data
			// and column types that loadData fills.
			xlsParser.openWorkbook(xlsFile);
			xlsParser.loadData();
			xlsParser.writeTableScript(table, folder.toString());
			xlsParser.saveCsv(table, folder.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}//end of method main

}//end of class XLSParser
