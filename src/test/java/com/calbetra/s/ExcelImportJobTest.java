package com.calbetra.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import com.calbetra.WindowSupport;
import com.calbetra.launch.Launcher;
import com.calbetra.steuersznp.model.SteuerApplication;
import com.calbetra.swing.table.FloatColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFVectorTable;
import com.calbetra.swing.table.TextColumn;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Excel import as a dialog's table does it: the table's import action hands the chosen .xls file
 * to the ExcelImporter, which shows ImportDialog2 (sheet, first cell, replace or merge) and, once
 * it is confirmed, writes the sheet's rows into the table model. Needs a display (xvfb-run).
 */
public class ExcelImportJobTest extends WindowSupport {

    @BeforeClass
    public static void start() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        System.setProperty("user.home", Files.createTempDirectory("excel-home").toString());
        System.setProperty("com.calbetra.language", "de");
        System.setProperty("com.calbetra.region", "CH");
        Launcher.main(new String[0]);
        new SteuerApplication();
    }

    @Test
    public void theSheetsRowsGoIntoTheTable() throws Exception {
        File xls = File.createTempFile("kosten", ".xls");
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet("Kosten");
        String[] names = { "Miete", "Strom" };
        double[] amounts = { 1200, 300.5 };
        for (int i = 0; i < 2; i++) {
            HSSFRow row = sheet.createRow(i);
            row.createCell(0).setCellValue(names[i]);
            row.createCell(1).setCellValue(amounts[i]);
        }
        try (FileOutputStream out = new FileOutputStream(xls)) {
            workbook.write(out);
        }

        final IFTable table = new IFTable();
        final IFVectorTable model = new IFVectorTable(2, true);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.getColumnModel().addColumn(new TextColumn("Bezeichnung", 0, 20));
                table.getColumnModel().addColumn(new FloatColumn("Betrag", 1, 10));
                table.setModel3(model);
                // a row the sheet replaces
                model.setValue(0, 0, "Alt");
            }
        });

        final ExcelImporter importer = ExcelImporter.getInstance();
        importer.handle(xls);
        // the dialog is modal: it is confirmed from here once it shows
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    importer.read(table);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        final ImportDialog2 dialog = waitForDialog();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // the sheet's rows replace the table's rows
                for (Component c : all(dialog))
                    if (c instanceof AbstractButton && "Ersetzen".equals(((AbstractButton) c).getText()))
                        ((AbstractButton) c).doClick();
                dialog.executeCommand(dialog, "OK", null);
            }
        });
        // the rows are written on the event thread after the dialog has closed
        for (int i = 0; i < 50 && model.getRowCount() - model.getWorkingRowCount() < 2; i++) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
            Thread.sleep(100);
        }
        assertEquals(2, model.getRowCount() - model.getWorkingRowCount());
        assertEquals("Miete", model.getValue(0, 0));
        assertEquals(1200.0, ((Number) model.getValue(0, 1)).doubleValue(), 0.001);
        assertEquals("Strom", model.getValue(1, 0));
        assertEquals(300.5, ((Number) model.getValue(1, 1)).doubleValue(), 0.001);
    }

    private static ImportDialog2 waitForDialog() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof ImportDialog2 && w.isShowing())
                    return (ImportDialog2) w;
            Thread.sleep(100);
        }
        throw new AssertionError("the import dialog did not show");
    }
}
