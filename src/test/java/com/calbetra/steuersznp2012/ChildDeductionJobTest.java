package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.steuersznp2012.dialogs.kinder.ChildrenDataDialog;
import com.calbetra.steuersznp2012.dialogs.kinder.ExternalCareDialog;
import com.calbetra.steuersznp2012.dialogs.kinder.SignificantOtherPanel;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableView;

import com.calbetra.s.ImportDialog2;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;

import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import org.junit.Test;

/**
 * Children in a new Schwyz 2012 return: the children dialog (opened from form K) writes the
 * children it is given into the return; each entitled child's canton deduction is read from the
 * child-deduction table (deductions/deductions.script, function szc, 2012) and the total follows,
 * in the session and when the saved return is opened again. Needs a display (xvfb-run), run from
 * the repository root.
 */
public class ChildDeductionJobTest extends ReturnWindowSupport {

    @Test
    public void twoEntitledChildrenGiveTwiceTheDeductionAlsoAfterReopening() throws Exception {
        final IFFrame frame = newReturn("FORM_K");
        final IFDialog dialog = openDialog(frame, "K1_KinderAbzug", ChildrenDataDialog.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                // the base table of the dialog, as the user fills it in
                IFTable table = (IFTable) find(dialog, "K1_KinderTable", IFTable.class);
                typeChild(table, "Anna", true, null);
                typeChild(table, "Beat", true, null);
                // a child without entitlement adds nothing
                typeChild(table, "Carla", false, null);
                return null;
            }
        });
        // living in concubinage: Ja asks for the partner's name
        later(buttonLabelled((Container) find(dialog, "K1_KONKUBINAT02Manual", IFRadioPanel.class), "Ja"));
        IFDialog partner = waitForDialog(SignificantOtherPanel.class);
        type(partner, "K1_KonkubinatName02", "Muster Hans");
        ok(partner);
        ok(dialog);
        IFTableModel children = (IFTableModel) document(frame).findElement("K1_KinderTable");
        assertEquals(3, children.getRowCount());
        assertEquals("Anna", children.getValue(0, children.getColumnIndex("K1_KindName")));
        assertEquals("Beat", children.getValue(1, children.getColumnIndex("K1_KindName")));
        assertEquals(Boolean.TRUE, children.getValue(1, children.getColumnIndex("K1_KindAbzugsberechtigt")));
        assertEquals(12000L, ((Number) document(frame).getValue("K1_KinderAbzugTotal")).longValue());
        FormsDocument reopened = saveAndReopen(frame);
        assertEquals(12000L, ((Number) reopened.getValue("K1_KinderAbzugTotal")).longValue());
        assertEquals("Muster Hans", reopened.getValue("K1_KonkubinatName02"));
        assertEquals(Boolean.TRUE, reopened.getValue("K1_KONKUBINAT02"));
        // opened again in its window, the children dialog opened and cancelled, the return has nothing to save and closes without a question
        IFFrame again = reopen(frame, "FORM_K");
        cancel(openDialog(again, "K1_KinderAbzug", ChildrenDataDialog.class));
        assertClosesUnchanged(again);
    }

    /**
     * The federal deductions (szfm, szfa 2012): an entitled minor and an entitled adult child get
     * 6'400 each in the minors' and the adults' tables of the children dialog; the form shows
     * their totals. The care dialog shows until when each minor's care is deductible: the
     * whole year for a child born 2006, until the end of March for one turning 14 in March 2012,
     * for one who turned 14 in 2010 the notice. Kept after save and reopen.
     */
    @Test
    public void federalDeductionsAndTheCaresEndFollowTheChildren() throws Exception {
        final IFFrame frame = newReturn("FORM_K");
        final IFDialog dialog = openDialog(frame, "K1_KinderAbzug", ChildrenDataDialog.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                IFTable children = (IFTable) find(dialog, "K1_KinderTable", IFTable.class);
                String[] names = { "Anna", "Beat", "Carla", "Dario" };
                int[] years = { 2006, 1998, 1996, 1990 };
                for (int i = 0; i < names.length; i++)
                    typeChild(children, names[i], i != 2, "15.03." + years[i]);
                return null;
            }
        });
        // the deduction column of the minors' and the adults' tables
        assertEquals("6400 6400 0 / 6400", onEdt(new Callable<String>() {
            public String call() {
                String shown = "";
                for (String table : new String[] { "K1_MinderjTable", "K1_VolljTable" }) {
                    IFTable rows = (IFTable) find(dialog, table, IFTable.class);
                    int column = rows.getModel().getColumnIndex(table.replace("Table", "AbzugBund"));
                    for (int row = 0; row < rows.getModel().getRowCount() - rows.getModel().getWorkingRowCount(); row++)
                        shown += (shown.isEmpty() || shown.endsWith("/ ") ? "" : " ") + text(cell(rows, row, column)).replaceAll("\\D", "");
                    shown += table.startsWith("K1_M") ? " / " : "";
                }
                return shown;
            }
        }));
        ok(dialog);
        assertEquals("12800 6400", shown(frame, "K1_MinderAbzugBundTotal") + " " + shown(frame, "K1_VollAbzugBundTotal"));
        IFDialog care = openDialog(frame, "K1_DrittEffektivTotal", ExternalCareDialog.class);
        final TableView table = (TableView) first(care, TableView.class);
        assertEquals("31.12.2012 31.03.2012 Kein Abzug m\u00f6glich ...", waitFor(new Callable<String>() {
            public String call() {
                int column = table.getModel().getColumnIndex("K1_DrittAbzugBis");
                String shown = "";
                for (int row = 0; row < 3; row++)
                    shown += (row == 0 ? "" : " ") + text(cell(table, row, column));
                return shown.contains("2012") ? shown : null;
            }
        }));
        cancel(care);
        FormsDocument reopened = saveAndReopen(frame);
        assertEquals(12800L, ((Number) reopened.getValue("K1_MinderAbzugBundTotal")).longValue());
        assertEquals(6400L, ((Number) reopened.getValue("K1_VollAbzugBundTotal")).longValue());
        assertEquals("31.03.2012", reopened.getValue("K1_DrittAbzugBis.1"));
    }

    /** The text a table cell shows. */
    private static String text(Component cell) {
        return cell instanceof JLabel ? ((JLabel) cell).getText() : ((JTextComponent) cell).getText();
    }

    /** What the form's field of the model id shows, its digits. */
    private static String shown(IFFrame frame, String modelId) throws Exception {
        final JTextComponent field = (JTextComponent) waitForField(frame, modelId);
        return onEdt(new Callable<String>() {
            public String call() {
                return field.getText().replaceAll("\\D", "");
            }
        });
    }

    @Test
    public void aSingleParentIsAskedWhetherEmployedAndTheAnswerIsKept() throws Exception {
        final IFFrame frame = newReturn("FORM_K");
        IFDialog dialog = openDialog(frame, "K1_KinderAbzug", ChildrenDataDialog.class);
        // not married, not in concubinage: the question stands in the dialog
        final AbstractButton yes = buttonLabelled((Container) find(dialog, "K1_singleEmployed", IFRadioPanel.class), "Ja");
        assertTrue(onEdt(new Callable<Boolean>() {
            public Boolean call() {
                return yes.isShowing();
            }
        }));
        later(yes);
        ok(dialog);
        assertEquals(Boolean.TRUE, saveAndReopen(frame).getValue("K1_singleEmployed"));
    }

    @Test
    public void externalCareCostsAreTypedOnceAReasonIsGivenAndKept() throws Exception {
        final IFFrame frame = newReturn("FORM_K");
        final IFDialog children = openDialog(frame, "K1_KinderAbzug", ChildrenDataDialog.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                IFTable table = (IFTable) find(children, "K1_KinderTable", IFTable.class);
                // born 2006 and 2008: minors, whose care counts
                typeChild(table, "Anna", true, "01.01.2006");
                typeChild(table, "Beat", true, "01.01.2008");
                return null;
            }
        });
        ok(children);
        final IFDialog dialog = openDialog(frame, "K1_DrittEffektivTotal", ExternalCareDialog.class);
        // the leaflet button stands in the window, with its icon
        assertEquals(Boolean.TRUE, onEdt(new Callable<Boolean>() {
            public Boolean call() {
                for (Component c : all(dialog))
                    if (c instanceof JButton && "AUX_BUTTON".equals(((JButton) c).getActionCommand()))
                        return c.isShowing() && ((JButton) c).getIcon() != null;
                return null;
            }
        }));
        final TableView table = (TableView) first(dialog, TableView.class);
        final int costs = table.getModel().getColumnIndex("K1_DrittSelbstgetragen");
        // a click on a cost cell before a reason is given asks for the reason first
        clickLater(cell(table, 0, costs));
        Window warning = waitForMessage("Bitte beantworten Sie zuerst");
        assertTrue("the click warns", warning != null);
        later((AbstractButton) first(warning, JButton.class));
        later((AbstractButton) find(dialog, "K1_BetreuungWegenErwerb", IFCheckBox.class));
        // with a reason, a click asks for nothing and the costs are typed
        clickLater(cell(table, 1, costs));
        assertEquals(null, onEdt(new Callable<Window>() {
            public Window call() {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && containsText(w, "Bitte beantworten Sie zuerst"))
                        return w;
                return null;
            }
        }));
        onEdt(new Callable<Object>() {
            public Object call() {
                typeCell(table, 0, costs, "1200");
                typeCell(table, 1, costs, "800");
                return null;
            }
        });
        // the total under the column follows the costs typed
        assertEquals("2000", waitFor(new Callable<String>() {
            public String call() {
                String total = ((IFIntegerField) find(dialog, "K1_DrittSelbstgetragenTotal", IFIntegerField.class)).getText().replaceAll("\\D", "");
                return total.isEmpty() ? null : total;
            }
        }));
        ok(dialog);
        FormsDocument reopened = saveAndReopen(frame);
        assertEquals(2000L, ((Number) reopened.getValue("K1_DrittSelbstgetragenTotal")).longValue());
        assertEquals(Boolean.TRUE, reopened.getValue("K1_BetreuungWegenErwerb"));
        IFTableModel care = (IFTableModel) reopened.findElement("K1_DrittTable");
        assertEquals(1200L, ((Number) care.getValue(0, care.getColumnIndex("K1_DrittSelbstgetragen"))).longValue());
        assertEquals(800L, ((Number) care.getValue(1, care.getColumnIndex("K1_DrittSelbstgetragen"))).longValue());
    }

    @Test
    public void childrenImportedFromASheetGoIntoTheReturn() throws Exception {
        // the user's sheet: a child a row, in the columns of the dialog's children table
        File xls = File.createTempFile("kinder", ".xls");
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet("Kinder");
        String[] names = { "Dora", "Emil" };
        // birth dates as a sheet shows them
        HSSFCellStyle date = workbook.createCellStyle();
        date.setDataFormat(workbook.createDataFormat().getFormat("dd.mm.yyyy"));
        for (int i = 0; i < names.length; i++) {
            HSSFRow row = sheet.createRow(i);
            row.createCell(0).setCellValue(names[i]);
            row.createCell(1).setCellValue(new GregorianCalendar(2004 + i, 4, 1));
            row.getCell(1).setCellStyle(date);
            row.createCell(2).setCellValue(true);
        }
        try (FileOutputStream out = new FileOutputStream(xls)) {
            workbook.write(out);
        }
        final IFFrame frame = newReturn("FORM_K");
        final IFDialog dialog = openDialog(frame, "K1_KinderAbzug", ChildrenDataDialog.class);
        final IFTable table = (IFTable) find(dialog, "K1_KinderTable", IFTable.class);
        // a child typed before, whom the sheet replaces
        onEdt(new Callable<Object>() {
            public Object call() {
                typeChild(table, "Alt", true, null);
                return null;
            }
        });
        // the table's context menu offers the import
        final Action importAction = ((TableView) table).getTableAction("TAB_IMPORT_DATA");
        onEdt(new Callable<Object>() {
            public Object call() {
                table.processMouseEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3));
                return null;
            }
        });
        later(onEdt(new Callable<AbstractButton>() {
            public AbstractButton call() {
                for (Window w : Window.getWindows())
                    for (Component c : all(w))
                        if (c instanceof JMenuItem && c.isShowing() && ((JMenuItem) c).getAction() == importAction)
                            return (AbstractButton) c;
                return null;
            }
        }));
        approve(chooser(), xls);
        final ImportDialog2 importDialog = shown(ImportDialog2.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                for (Component c : all(importDialog))
                    if (c instanceof AbstractButton && "Ersetzen".equals(((AbstractButton) c).getText()))
                        ((AbstractButton) c).doClick();
                importDialog.executeCommand(importDialog, "OK", null);
                return null;
            }
        });
        final IFTableModel children = table.getModel();
        waitFor(new Callable<Object>() {
            public Object call() {
                return children.getRowCount() - children.getWorkingRowCount() == 2 ? children : null;
            }
        });
        // the minors table mirrors them, the birth date shown as a date; it takes no row of its
        // own (no empty row to type a child into) and its columns fill its pane
        assertEquals("01.05.2005 2 true", onEdt(new Callable<String>() {
            public String call() {
                IFTable minors = (IFTable) find(dialog, "K1_MinderjTable", IFTable.class);
                return ((JLabel) cell(minors, 1, minors.getModel().getColumnIndex("K1_MinderjGeburtsdatum"))).getText()
                    + " " + minors.getModel().getRowCount() + " " + (minors.getColumnModel().getTotalWidth() == minors.getParent().getWidth());
            }
        }));
        ok(dialog);
        // the sheet's two children, once each, in the return and in the saved file
        for (FormsDocument document : new FormsDocument[] { document(frame), saveAndReopen(frame) }) {
            IFTableModel saved = (IFTableModel) document.findElement("K1_KinderTable");
            assertEquals(2, saved.getRowCount() - saved.getWorkingRowCount());
            assertEquals("Dora", saved.getValue(0, saved.getColumnIndex("K1_KindName")));
            assertEquals("Emil", saved.getValue(1, saved.getColumnIndex("K1_KindName")));
            assertEquals(new GregorianCalendar(2005, 4, 1).getTime(), ((Calendar) saved.getValue(1, saved.getColumnIndex("K1_KindGeburtsdatum"))).getTime());
            assertEquals(12000L, ((Number) document.getValue("K1_KinderAbzugTotal")).longValue());
        }
    }

    /**
     * Presses and releases the mouse at the middle of the cell, on the event thread after what is queued there,
     * as a click there does; a warning it brings up does not hold the caller.
     */
    private static void clickLater(final Component cell) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
                    cell.dispatchEvent(new MouseEvent(cell, id, System.currentTimeMillis(), 0, cell.getWidth() / 2, cell.getHeight() / 2, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    /** Types a child into the table's empty last row, which extends the table, as the user does: the name, the birth date if given, the entitlement ticked or not. */
    private static void typeChild(IFTable table, String name, boolean entitled, String born) {
        IFTableModel children = table.getModel();
        int row = children.getRowCount() - children.getWorkingRowCount();
        typeCell(table, row, children.getColumnIndex("K1_KindName"), name);
        if (born != null)
            typeCell(table, row, children.getColumnIndex("K1_KindGeburtsdatum"), born);
        AbstractButton box = (AbstractButton) cell(table, row, children.getColumnIndex("K1_KindAbzugsberechtigt"));
        if (box.isSelected() != entitled)
            box.doClick();
    }
}
