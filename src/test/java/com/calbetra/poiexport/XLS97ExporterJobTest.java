/*
 * Exports a small Swing table through XLS97Exporter and reads the file back with POI's HSSF
 * classes to check each cell's value and type. Each test fills the model on the event thread with
 * invokeAndWait, so both rows are in place before the export runs on the test thread. handle takes
 * a temporary file without an extension, and write then produces that path with ".xls" added,
 * which is the file opened afterwards.
 */
package com.calbetra.poiexport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import com.calbetra.swing.table.BooleanColumn;
import com.calbetra.swing.table.FloatColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFVectorTable;
import com.calbetra.swing.table.TextColumn;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/**
 * XLS export as a table's export action does it: the chosen file goes to the exporter (which
 * gives it the .xls extension), then the table's rows are written to one sheet, numbers as
 * numbers. Needs a display (xvfb-run).
 */
public class XLS97ExporterJobTest {

    @Test
    public void theTablesRowsAreWrittenToASheet() throws Exception {
        // Skips instead of failing where no display exists, as IFTable is a Swing component.
        assumeFalse(GraphicsEnvironment.isHeadless());
        final IFTable table = new IFTable();
        final IFVectorTable model = new IFVectorTable(2, false);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.getColumnModel().addColumn(new TextColumn("Bezeichnung", 0, 20));
                table.getColumnModel().addColumn(new FloatColumn("Betrag", 1, 10));
                table.setModel3(model);
                // Rows are added first, at index 0 and then 1, so both exist when their cells are
                // set.
                model.addRowBefore(0);
                model.addRowBefore(1);
                model.setValue(0, 0, "Unterhalt");
                model.setValue(0, 1, Double.valueOf(2500));
                model.setValue(1, 0, "Versicherung");
                model.setValue(1, 1, Double.valueOf(480.25));
            }
        });
        // An empty suffix gives a name without extension; the file read back is this path plus
        // ".xls", not target itself.
        File target = File.createTempFile("unterhalt", "");
        XLS97Exporter exporter = new XLS97Exporter();
        exporter.handle(target);
        exporter.write(table);

        File written = new File(target.getPath() + ".xls");
        try (FileInputStream in = new FileInputStream(written)) {
            HSSFSheet sheet = new HSSFWorkbook(in).getSheetAt(0);
            // getLastRowNum is zero-based, so 1 means the sheet ends at the second row, with the
            // data starting in row 0 and no header above it.
            assertEquals(1, sheet.getLastRowNum());
            assertEquals("Unterhalt", sheet.getRow(0).getCell(0).getStringCellValue());
            // getNumericCellValue fails on a text cell, so this also proves Betrag was written as
            // a number; 0.001 absorbs floating-point error.
            assertEquals(2500, sheet.getRow(0).getCell(1).getNumericCellValue(), 0.001);
            assertEquals("Versicherung", sheet.getRow(1).getCell(0).getStringCellValue());
            assertEquals(480.25, sheet.getRow(1).getCell(1).getNumericCellValue(), 0.001);
        }
    }

    @Test
    public void aCheckboxColumnMarkedByATextIsWrittenAsJaOrNein() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        final IFTable table = new IFTable();
        final IFVectorTable model = new IFVectorTable(2, false);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.getColumnModel().addColumn(new TextColumn("Bezeichnung", 0, 20));
                BooleanColumn bezahlt = new BooleanColumn("Bezahlt", 1, 5);
                // "X" is set as the column's checked value, so row 0's "X" is expected as Ja and
                // row 1's empty text as Nein.
                bezahlt.setSelectedValue("X");
                table.getColumnModel().addColumn(bezahlt);
                table.setModel3(model);
                model.addRowBefore(0);
                model.addRowBefore(1);
                model.setValue(0, 0, "Unterhalt");
                model.setValue(0, 1, "X");
                model.setValue(1, 0, "Versicherung");
                model.setValue(1, 1, "");
            }
        });
        File target = File.createTempFile("bezahlt", "");
        XLS97Exporter exporter = new XLS97Exporter();
        exporter.handle(target);
        exporter.write(table);

        try (FileInputStream in = new FileInputStream(new File(target.getPath() + ".xls"))) {
            HSSFSheet sheet = new HSSFWorkbook(in).getSheetAt(0);
            assertEquals("Ja", sheet.getRow(0).getCell(1).getStringCellValue());
            assertEquals("Nein", sheet.getRow(1).getCell(1).getStringCellValue());
        }
    }
}
