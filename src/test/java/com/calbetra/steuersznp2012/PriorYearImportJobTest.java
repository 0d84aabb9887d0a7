package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.steuersznp2011.SchwyzReturnsJobsTest;
import com.calbetra.steuersznp2011.dialogs.importwizard.ImportDialog;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.GeschaeftsLiegenschaften;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TableView;

import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Prior-year import into a new Schwyz 2012 return: the file menu's import lists the saved 2011
 * returns of the import folder, and OK takes the chosen one's personal data, properties and
 * businesses over.
 * Needs a display (xvfb-run), run from the repository root.
 */
public class PriorYearImportJobTest extends ReturnWindowSupport {

    @Test
    public void theImportTakesThe2011ReturnsPersonalDataPropertiesAndBusinessesOver() throws Exception {
        final File folder = new File(app.getDefaultImportPath());
        folder.mkdirs();
        // the 2011 return, in its window: a property in Schwyz of a tax value of 400000 is typed in its real estate register
        final IFFrame previous = onEdt(new Callable<IFFrame>() {
            public IFFrame call() throws Exception {
                FormsDocument old = app.createDocument("SZnP2011");
                old.setStorageItem(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(new File(folder, "muster.sznp2011").getPath()));
                old.setValue("K1_Nachname", "Muster");
                old.setValue("X_BERUF", "Lehrer");
                old.setValue("K1_PLZ", "6430");
                old.setValue("K1_Ort", "Schwyz");
                old.setValue("K1_EFZuerst00", Boolean.TRUE);
                SchwyzReturnsJobsTest.addFamilyAndAccounts(old);
                return app.openDocumentFrame(null, old);
            }
        });
        // it opens with its import wizard, which the user declines; no hint on the form's instances
        SchwyzReturnsJobsTest.declineImport();
        app.getPreferences().setBoolean("hintinstances", false);
        SchwyzReturnsJobsTest.addProperty(previous, "2011");
        // and one before it that has no tax value, typed from the register's page, the one before the property's
        command(previous, "PREVIOUS_PAGE");
        SchwyzReturnsJobsTest.addProperty(previous, "2011");
        // a business, with a property of a book value at start of 200000, 50000 added and 10000 written off
        SchwyzReturnsJobsTest.addBusiness(previous, "2011");
        onEdt(new Callable<Object>() {
            public Object call() {
                document(previous).setValue("F5E100_STEUER02", null);
                return null;
            }
        });
        SchwyzReturnsJobsTest.addBusinessProperty(previous, "2011", new String[] { "F102.._GEMEINDE", "F102.._GLBWERTANFANG02", "F102.._GLZUGAENGE02", "F102.._GLABSABZ02" },
                new String[] { "Arth", "200000", "50000", "10000" });
        command(previous, "SAVE");
        SchwyzReturnsJobsTest.close(previous);
        // the new return, with the file it was created under
        final File file = new File(java.nio.file.Files.createTempDirectory("sznp2012").toFile(), "muster.sznp2012");
        final IFFrame frame = onEdt(new Callable<IFFrame>() {
            public IFFrame call() throws Exception {
                FormsDocument document = app.createDocument("SZnP2012");
                document.setStorageItem(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
                return app.openDocumentFrame(null, document);
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.executeCommand(null, "IMPORT", null);
            }
        });
        final ImportDialog dialog = (ImportDialog) waitForDialogOf(ImportDialog.class);
        assertNotNull("the import dialog opens", dialog);
        onEdt(new Callable<Object>() {
            public Object call() {
                ((IFTable) first(dialog, IFTable.class)).selectRow(0);
                return null;
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog.executeCommand(null, "OK", null);
            }
        });
        // the import is reported, then the return is saved where the user says
        for (int i = 0; i < 100; i++) {
            for (final Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && w != dialog && first(w, JFileChooser.class) == null
                        && !(w instanceof com.calbetra.forms.imports.WaitDialog)) {
                    onEdt(new Callable<Object>() {
                        public Object call() {
                            w.dispose();
                            return null;
                        }
                    });
                    i = 100;
                    break;
                }
            Thread.sleep(100);
        }
        JFileChooser saving = chooser();
        assertNotNull("the return is saved after the import", saving);
        approve(saving, file);
        // the return is read on the event thread, where the import's last steps and the save change it
        runOnEdt(new Runnable() {
            public void run() {
                assertEquals("Muster", document(frame).getValue("K1_Nachname"));
                assertEquals("Lehrer", document(frame).getValue("X_BERUF"));
                // the year's import processor derives the personal values from the carried-over ones
                assertEquals("6430 Schwyz", document(frame).getValue("K1_PLZOrt"));
                // the spouse's birth date, the children, each with its row in the alimony tables under its id
                FormsDocument d = document(frame);
                assertEquals(1975, ((java.util.Calendar) d.getValue("X_EFGEBDAT")).get(java.util.Calendar.YEAR));
                assertEquals("Tim", d.getValue("K1_KindName.1"));
                assertEquals(d.getValue("K1_KindID.1"), d.getValue("K1_AlimErhID.1"));
                assertEquals("Tim", d.getValue("K1_BezahlteAlimenteName.1"));
                // the alimony with the alimony question set, the security marked imported, the bank and account from the IBAN
                assertEquals("Eva Muster", d.getValue("AU1_BezahltName.0"));
                assertEquals(Boolean.TRUE, d.getValue("HatAlimenteErhaltenBezahlt"));
                assertEquals("Sparkonto Kantonalbank|P|TB|true", d.getValue("WX2_ValorInfo.0") + "|" + d.getValue("WX2_Code.0") + "|" + d.getValue("WX2_ValorKind.0") + "|" + d.getValue("WX2_Imported.0"));
                assertEquals("Raiffeisenbank Muster|1234567", d.getValue("W1_IBANBankName") + "|" + d.getValue("W1_IBANKontoNr"));
                // the spouse named first: the addressing starts with the spouse
                assertEquals("2", String.valueOf(d.getValue("K1_Adressierung")));
            }
        });
        // the children dialog of the children's form lists them
        command(frame, "FORM_K");
        final IFDialog children = openDialog(frame, "K1_KinderAbzug", com.calbetra.steuersznp2012.dialogs.kinder.ChildrenDataDialog.class);
        assertEquals("Tim", onEdt(new Callable<Object>() {
            public Object call() {
                com.calbetra.swing.table.IFTableModel rows = ((IFTable) find(children, "K1_KinderTable", IFTable.class)).getModel();
                return rows.getValue(1, rows.getColumnIndex("K1_KindName"));
            }
        }));
        cancel(children);
        // the property comes over as the only instance of the real estate form: the year's import processor drops the one without a tax value
        assertEquals(1, ((com.calbetra.model.IFList) document(frame).findElement("F52_Gemeinde")).size());
        assertEquals("Schwyz", ((com.calbetra.model.IFList) document(frame).findElement("F52_Gemeinde")).getValue(0));
        assertEquals(400000, ((Number) document(frame).getValue("F5E100_STEUER02")).intValue());
        // the business comes over as the first business of form 10, its property starting with
        // the 2011 start value, additions and revaluations, less the disposals and depreciation
        command(frame, "FORM_F10");
        assertEquals("Schreinerei", ((JTextComponent) waitForField(frame, "F10100_Bezeichnung", JTextComponent.class)).getText());
        // its properties' page, the next
        command(frame, "NEXT_PAGE");
        final IFDialog properties = openDialog(frame, "F10200_GLABSABZTOT02Einzelfeld", GeschaeftsLiegenschaften.class);
        final TableView table = (TableView) first(properties, TableView.class);
        assertEquals("Arth", onEdt(new Callable<Object>() {
            public Object call() {
                return table.getTableModel().getValue(0, table.getTableModel().getColumnIndex("F102.._GEMEINDE"));
            }
        }));
        assertEquals("240000", onEdt(new Callable<String>() {
            public String call() {
                return ((JTextComponent) cell(table, 0, table.getTableModel().getColumnIndex("F102.._GLBWERTANFANG02"))).getText().replaceAll("\\D", "");
            }
        }));
        cancel(properties);
        assertEquals(240000, ((Number) document(frame).getValue("F10200_GLBWERTANFANG02.0")).intValue());
        // the account's balance, valued by the import, is its tax value in the securities directory
        command(frame, "FORM_W");
        final IFDialog securities = openDialog(frame, "W22_TotalBetraege", com.calbetra.steuersznp2012.dialogs.wertschriften.Wertschriften.class);
        final TableView directory = (TableView) named(securities, "TableUI");
        assertEquals("20000.00", onEdt(new Callable<String>() {
            public String call() {
                return ((JTextComponent) cell(directory, 0, directory.getTableModel().getColumnIndex("WX2_TaxableCHF"))).getText().replaceAll("[^0-9.]", "");
            }
        }));
        cancel(securities);
        // the 2011 return's refund account, with the bank and account number worked out from it, in the securities form's account dialog
        RefundAccountJobTest.assertAccountShown(frame, "CH93 8080 8000 0012 3456 7|Raiffeisenbank Muster|1234567");
    }

    private static Window waitForDialogOf(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && type.isInstance(w))
                    return w;
            Thread.sleep(100);
        }
        return null;
    }
}
