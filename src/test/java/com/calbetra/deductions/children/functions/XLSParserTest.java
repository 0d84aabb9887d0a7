/*
 * Drives XLSParser.main end to end. Each test writes a small workbook into a fresh temporary
 * folder with Apache POI, calls main with the sheet path, a table name and that folder, and reads
 * back the files main writes there. The first test checks the CSV rows and the CREATE TEXT TABLE
 * line; the second checks the type chosen for a column that mixes text and a number.
 */
package com.calbetra.deductions.children.functions;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/** The tool turns a sheet into a CSV file and a table script, as its main is called. */
public class XLSParserTest {

    @Test
    public void everyRowBelowTheHeaderReachesTheCsv() throws Exception {
        File folder = Files.createTempDirectory("xlsparser").toFile();
        File xls = new File(folder, "children.xls");
        // Try-with-resources writes the workbook and closes the stream before main runs, so the
        // parser reads a complete file.
        try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            Sheet sheet = workbook.createSheet();
            Row header = sheet.createRow(0);
            header.createCell(0).setCellValue("CANTON");
            header.createCell(1).setCellValue("AMOUNT");
            String[] cantons = {"SZ", "TI", "ZH"};
            for (int i = 0; i < cantons.length; i++) {
                Row row = sheet.createRow(i + 1);
                row.createCell(0).setCellValue(cantons[i]);
                // The cells hold 1000, 2000 and 3000. The CSV is expected to show them as doubles
                // (1000.0 and so on), separated from the canton by a semicolon, with the header
                // row left out.
                row.createCell(1).setCellValue(1000 * (i + 1));
            }
            workbook.write(out);
        }

        XLSParser.main(xls.getPath(), "szc", folder.getPath());

        List<String> csv = Files.readAllLines(new File(folder, "szc.csv").toPath());
        assertEquals(List.of("SZ;1000.0", "TI;2000.0", "ZH;3000.0"), csv);
        String script = Files.readString(new File(folder, "szc.script").toPath());
        assertEquals("CREATE TEXT TABLE SZC (CANTON CHARACTER,AMOUNT DOUBLE);", script.lines().findFirst().get());
    }

    @Test
    public void aTextColumnStaysCharacterWhenItsLastRowHoldsANumber() throws Exception {
        File folder = Files.createTempDirectory("xlsparser").toFile();
        File xls = new File(folder, "codes.xls");
        try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            Sheet sheet = workbook.createSheet();
            Row header = sheet.createRow(0);
            header.createCell(0).setCellValue("CODE");
            header.createCell(1).setCellValue("AMOUNT");
            Row first = sheet.createRow(1);
            first.createCell(0).setCellValue("A1");
            first.createCell(1).setCellValue(1000);
            Row last = sheet.createRow(2);
            // The last data row puts the number 7 in the text column, yet the script must still
            // type CODE as CHARACTER, so the type is not taken from that row alone.
            last.createCell(0).setCellValue(7);
            last.createCell(1).setCellValue(2000);
            workbook.write(out);
        }

        XLSParser.main(xls.getPath(), "codes", folder.getPath());

        String script = Files.readString(new File(folder, "codes.script").toPath());
        assertEquals("CREATE TEXT TABLE CODES (CODE CHARACTER,AMOUNT DOUBLE);", script.lines().findFirst().get());
    }
}
