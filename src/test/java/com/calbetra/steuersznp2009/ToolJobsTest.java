/*
 * Drives the running application's windows from the test thread to check the year's tax tools and
 * the import of a 2008 return into a 2009 one. Application setup and teardown, and the opening of
 * returns, fields and dialogs, come from ReturnJobsTest and DialogJobsTest. Component access goes
 * through onEdt. Commands that open further windows are posted with invokeLater, so the test
 * thread stays free to find those windows with waitFor. importInto2009 takes a new 2009 return
 * through its import dialog, report and save dialog, and the import tests check the carried values
 * on the frame it returns.
 */
package com.calbetra.steuersznp2009;

import static com.calbetra.WindowSupport.chooser;
import static com.calbetra.WindowSupport.first;
import static com.calbetra.WindowSupport.onEdt;
import static com.calbetra.WindowSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.auth.ProxyConfig;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.steuer.municipality.MunicipalitySearchDialog;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFFrame;
import com.calbetra.update.UpdateCheckDialog;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import update.server.UpdateServer;

/**
 * The Schwyz 2008/2009 tools from the Schwyz start: the tax calculators, the municipality search,
 * and the price list update check through the proxy settings. Needs a display (xvfb-run), run from
 * the repository root.
 */
public class ToolJobsTest {

    /**
     * Reuses ReturnJobsTest's application start, so this class runs against the same started
     * application, with its storage and default import folder.
     */
    @BeforeClass
    public static void start() throws Exception {
        ReturnJobsTest.start();
    }

    /**
     * Closes the windows the tests leave open through ReturnJobsTest.closeWindows.
     */
    @AfterClass
    public static void close() throws Exception {
        ReturnJobsTest.closeWindows();
    }

    /** 2008: the calculator dialog computes the income and wealth tax of the return's values. */
    @Test
    public void calculator2008ComputesTheTaxes() throws Exception {
        // Each return is opened in a fresh temporary directory, so its file cannot collide with
        // another test's file of the same name.
        final IFFrame frame = ReturnJobsTest.open("SZnP2008", new File(Files.createTempDirectory("calc").toFile(), "k.sznp2008"));
        // The calculator is opened with the 2007 test's helper, which is given the 2008 calculator
        // class; a null result means no calculator window opened.
        final Window calculator = com.calbetra.steuersznp2007.ReturnJobsTest.openCalculator(frame, com.calbetra.steuersznp2008.etaxes.Kalkulator.class);
        assertNotNull("the calculator opens", calculator);
        // simple tax on 60000: 10000 at 1%, 15000 at 2%, 30000 at 3% = 1300; Schwyz, reformed: 372%
        assertEquals(4836, value(calculator, "Kalk1_EinkommenSteuerbetrag").intValue());
        // wealth tax: 0.5 per mille of 200000 = 100; Schwyz, reformed: 372%
        assertEquals(372, value(calculator, "Kalk1_VermoegenBetrag").intValue());
        // Disposed on the event thread, so the calculator does not stay among Window.getWindows,
        // which later tests search.
        dispose(calculator);
    }

    /** 2009: the calculator form's rates follow the commune typed on it, which stays shown, and the income typed on the form. */
    @Test
    public void calculator2009FollowsCommuneAndIncome() throws Exception {
        final IFFrame frame = ReturnJobsTest.open("SZnP2009", new File(Files.createTempDirectory("calc").toFile(), "k.sznp2009"));
        final FormsDocument document = (FormsDocument) frame.getDocumentModel();
        // The FORM_Kalk command opens the calculation form in the return's frame; its fields are
        // then looked up with waitForField rather than read at once.
        onEdt(new Callable<Object>() {
            public Object call() {
                frame.executeCommand(null, "FORM_Kalk", null);
                return null;
            }
        });
        final IFComponent commune = ReturnJobsTest.waitForField(frame, "Kalk1_Gemeinde");
        onEdt(new Callable<Object>() {
            public Object call() {
                ((JTextComponent) commune).setText("Schwyz");
                // internalizeValue after setText passes the typed commune on, and the assertions
                // below read the result from the document, not from the component.
                commune.internalizeValue();
                return null;
            }
        });
        // The commune's rate is read from the document model; the next line checks that the field
        // still shows the typed text after internalizing.
        assertEquals(177, ((Number) document.getValue("Kalk1_SteuerGemeindeProzent")).intValue());
        assertEquals("Schwyz", ((JTextComponent) commune).getText());
        final IFComponent income = ReturnJobsTest.waitForField(frame, "Kalk1_Einkommen");
        assertNotNull("the calculation form shows the income", income);
        // simple tax on 60000: 1300, 2.16667 percent; on 120000: 3500, 2.91667 percent
        String[][] cases = { { "60000", "2.16667" }, { "120000", "2.91667" } };
        // c is final, so each iteration's anonymous Callable captures its own pair.
        for (final String[] c : cases) {
            onEdt(new Callable<Object>() {
                public Object call() {
                    ((JTextComponent) income).setText(c[0]);
                    income.internalizeValue();
                    return null;
                }
            });
            // The typed income serves as the failure message, and the 0.00001 tolerance matches
            // the five decimals given in the cases.
            assertEquals(c[0], Double.parseDouble(c[1]), ((Number) document.getValue("Kalk1_EinkommenSatzProzent")).doubleValue(), 0.00001);
        }
    }

    /** The municipality search finds a commune of its list and hands back its canton and number. */
    @Test
    public void municipalitySearchFindsACommune() throws Exception {
        // The dialog is constructed through onEdt, as Swing components are meant to be created on
        // the event thread.
        final MunicipalitySearchDialog dialog = onEdt(new Callable<MunicipalitySearchDialog>() {
            public MunicipalitySearchDialog call() {
                return new MunicipalitySearchDialog();
            }
        });
        // setVisible is posted with invokeLater rather than run through onEdt, so the test thread
        // does not wait for it to return; waitFor then polls until the dialog shows.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog.setVisible(true);
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // null rather than Boolean.FALSE keeps waitFor polling, since waitFor stops at the
                // first non-null result.
                return dialog.isShowing() ? Boolean.TRUE : null;
            }
        });
        onEdt(new Callable<Object>() {
            public Object call() {
                // The dialog's first text component is taken as the search input; "einsied" is a
                // partial, lower-case name.
                JTextComponent input = (JTextComponent) first(dialog, JTextComponent.class);
                input.setText("einsied");
                ((IFComponent) input).internalizeValue();
                // SEARCH and OK run in the same event-thread call, after the input is
                // internalized, so OK acts on what the search just found, and the results are read
                // only after the call returns.
                dialog.executeCommand(null, "SEARCH", null);
                dialog.executeCommand(null, "OK", null);
                return null;
            }
        });
        // The results are read by the dialog's key constants: the commune's name, its canton code
        // and its number.
        assertEquals("Einsiedeln", dialog.getResult(MunicipalitySearchDialog.GEMEINDE_KEY));
        assertEquals("SZ", dialog.getResult(MunicipalitySearchDialog.KANTON_CODE_KEY));
        assertEquals("1301", dialog.getResult(MunicipalitySearchDialog.BFS_NUMMER_KEY));
        dispose(dialog);
    }

    /**
     * The price list update check of the 2009 return's Internet menu reads the update description
     * of the update server on this machine, reached through the proxy settings, and offers the
     * newer version.
     */
    @Test
    public void updateCheckOffersTheNewerVersionThroughTheProxy() throws Exception {
        // The server gets the relative path stubs/update-server, which resolves against the
        // working directory; it is given port 0, and the port it uses is read back with getPort.
        UpdateServer server = new UpdateServer(0, new File("stubs/update-server"));
        server.start();
        try {
            // the update server answers as the proxy of a host that is not resolved
            ProxyConfig.setProxy("HTTP", "localhost", String.valueOf(server.getPort()));
            // An empty http.nonProxyHosts exempts no host from the proxy, so the request below
            // goes through the proxy set above.
            System.setProperty("http.nonProxyHosts", "");
            final IFFrame frame = ReturnJobsTest.open("SZnP2009", new File(Files.createTempDirectory("upd").toFile(), "u.sznp2009"));
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Posted with invokeLater because the command leads to a dialog, and the test
                    // thread must stay free to poll for it.
                    frame.executeCommand(null, "EXTERN_update.kursliste_http://updates.invalid/kursliste2009.xml", null);
                }
            });
            // The condition also accepts any showing JDialog owned by the frame, so another
            // dialog, such as an error message, ends the wait and fails the instanceof check below
            // instead of letting the wait run out.
            Window offer = waitFor(new Callable<Window>() {
                public Window call() {
                    for (Window w : Window.getWindows())
                        if (w.isShowing() && (w instanceof UpdateCheckDialog || w instanceof javax.swing.JDialog && w.getOwner() == frame))
                            return w;
                    return null;
                }
            });
            // A timeout makes waitFor return null, which fails this check as well.
            assertTrue("the newer version is offered", offer instanceof UpdateCheckDialog);
            dispose(offer);
        } finally {
            // The proxy is cleared and the server stopped in finally, so the tests that follow in
            // the same JVM do not send their requests to a stopped server, even after a failure.
            ProxyConfig.clearProxy("HTTP");
            server.stop();
        }
    }

    /**
     * A new 2009 return starts with the import dialog, which carries a saved 2008 return over: it
     * lists the returns of the import folder, OK imports the chosen one through the year's import
     * processor, and the new return is saved under the old one's name with its own extension.
     */
    @Test
    public void importDialogCarriesThe2008ReturnOver() throws Exception {
        // The old return has to lie in the application's default import path, the folder the
        // import dialog lists; mkdirs creates the folder if it does not exist.
        final File documents = new File(ReturnJobsTest.app.getDefaultImportPath());
        documents.mkdirs();
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                // The 2008 document is built in memory and bound to a storage item in the import
                // folder, so save(null) below writes muster.sznp2008 there.
                FormsDocument old = ReturnJobsTest.app.createDocument("SZnP2008");
                old.setStorageItem(ReturnJobsTest.app.getStorage(com.calbetra.forms.model.DocumentApplication.DOCUMENT_STORAGE).getItem(new File(documents, "muster.sznp2008").getPath()));
                old.setValue("K1_Nachname", "Muster");
                old.setValue("X_BERUF", "Lehrer");
                old.setValue("K1_VornameEF", "Anna");
                // Each table row is added with addRowBefore(0) and then filled by column indexes
                // looked up by id.
                com.calbetra.swing.table.IFTableModel debts = (com.calbetra.swing.table.IFTableModel) old.findElement("F31_PRIVGRUND");
                debts.addRowBefore(0);
                debts.setValue(0, debts.getColumnIndex("F31_PRIVGRUNDNAME"), "Kantonalbank");
                debts.setValue(0, debts.getColumnIndex("F31_PRIVGRUNDSCHULD02"), Long.valueOf(300000));
                debts.setValue(0, debts.getColumnIndex("F31_PRIVGRUNDLIEGNR"), "1");
                // the property the mortgage names, and a private loan
                ((com.calbetra.forms.model.FormsetNode) old.findElement("F5")).applyToMasterGroup("F5E1");
                old.setValue("F5E100_KANTON", "SZ");
                old.setValue("F5E100_GEMEINDE", "Schwyz");
                old.setValue("F5E100_STEUER02", Long.valueOf(400000));
                com.calbetra.swing.table.IFTableModel loans = (com.calbetra.swing.table.IFTableModel) old.findElement("F31_ANDEREPRIV");
                loans.addRowBefore(0);
                loans.setValue(0, loans.getColumnIndex("F31_ANDEREPRIVNAME"), "Privatdarlehen Meier");
                loans.setValue(0, loans.getColumnIndex("F31_ANDEREPRIVSCHULD02"), Long.valueOf(20000));
                // a business, and the PID the import list shows
                ((com.calbetra.forms.model.FormsetNode) old.findElement("F10")).applyToMasterGroup("F101");
                old.setValue("F10100_GESNAME", "Schreinerei");
                old.setValue("X_PERSONR", "756.1234.5678.97");
                old.save(null);
                return null;
            }
        });
        // The check runs with the list's first row already selected, before OK is given.
        final IFFrame frame = importInto2009("muster", new java.util.function.Consumer<Window>() {
            public void accept(Window dialog) {
                // its filter list names the columns it lists
                assertEquals("Steuerpflichtige Person", String.valueOf(((javax.swing.JComboBox) first(dialog, javax.swing.JComboBox.class)).getItemAt(0)));
                // the list names the old return's taxpayer and PID
                com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) first(dialog, com.calbetra.swing.table.IFTable.class);
                // Columns 2 and 3 of the list's first row hold the surname and the PID, joined
                // here with a space.
                assertEquals("Muster 756.1234.5678.97", table.getModel().getValue(0, 2) + " " + table.getModel().getValue(0, 3));
            }
        });
        FormsDocument document = (FormsDocument) frame.getDocumentModel();
        assertEquals("Muster", document.getValue("K1_Nachname"));
        assertEquals("Lehrer", document.getValue("X_BERUF"));
        assertEquals("Anna", document.getValue("K1_VornameEF"));
        // the debt is carried over, and the year's import processor marks its building credit interest
        com.calbetra.swing.table.IFTableModel debts = (com.calbetra.swing.table.IFTableModel) document.findElement("F31_PRIVGRUND");
        assertEquals("Kantonalbank", debts.getValue(0, debts.getColumnIndex("F31_PRIVGRUNDNAME")));
        // No value was set for this column in the 2008 return above, so a TRUE here comes from the
        // import.
        assertEquals(Boolean.TRUE, debts.getValue(0, debts.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen")));
        // The commune set as F5E100_GEMEINDE is expected as the first entry of the F52_Gemeinde
        // list.
        assertEquals("Schwyz", ((com.calbetra.model.IFList) document.findElement("F52_Gemeinde")).getValue(0));
        assertEquals(400000, ((Number) document.getValue("F5E100_STEUER02")).intValue());
        com.calbetra.swing.table.IFTableModel loans = (com.calbetra.swing.table.IFTableModel) document.findElement("F31_ANDEREPRIV");
        assertEquals("Privatdarlehen Meier", loans.getValue(0, loans.getColumnIndex("F31_ANDEREPRIVNAME")));
        // The business name set as F10100_GESNAME is read back as the first entry of the
        // F101_GESNAME list.
        assertEquals("Schreinerei", ((com.calbetra.model.IFList) document.findElement("F101_GESNAME")).getValue(0));
    }

    /**
     * A married couple's 2008 return with a child, alimony, a bank account, a security, a life
     * insurance and a representative comes over to 2009, and the year's import processor prepares
     * it: the child's maintenance amounts are cleared, and its payer of maintenance ended in 2008;
     * the alimony is ticked, the account number taken from the IBAN, the security marked as
     * imported, the insurance paid out in 2009 valued 0, the representative's address joined.
     */
    @Test
    public void importCarriesTheChildrenAlimonySecuritiesAndBank2009() throws Exception {
        // The file is placed directly in the import folder and deleted in finally.
        final File old = new File(ReturnJobsTest.app.getDefaultImportPath(), "kinder.sznp2008");
        try {
            // This return is opened through ReturnJobsTest.open, while the previous test built its
            // document directly through the application.
            final IFFrame source = ReturnJobsTest.open("SZnP2008", old);
            onEdt(new Callable<Object>() {
                public Object call() throws Exception {
                    FormsDocument d = (FormsDocument) source.getDocumentModel();
                    String[][] values = { { "K1_Nachname", "Aebi" }, { "X_ZIVST02", "Verheiratet" }, { "K1_VornameEF", "Anna" }, { "AU1_ErhaltenName0", "Meier Eva" },
                            { "W1_IBANNR", "CH9308999000000012345" }, { "X_VNAME", "Treuhand Muster" }, { "X_VSTRASSE", "Bahnhofstrasse" }, { "X_VNUMMER", "1" } };
                    for (String[] v : values)
                        d.setValue(v[0], v[1]);
                    // Calendar months count from 0: (1970, 2, 15) is 15 March 1970, and (2008, 5,
                    // 30) below is 30 June 2008, the end date of the payer's maintenance.
                    d.setValue("X_EFGEBDAT", new java.util.GregorianCalendar(1970, 2, 15));
                    d.setValue("AU1_ErhaltenBetrag0", Long.valueOf(12000));
                    // row inserts each table's values as one new first row, taken from the pairs
                    // of column id and value.
                    row(d, "K1_KinderTable", new Object[] { "K1_KINAM", "Lena", "K1_KIGEB", new java.util.GregorianCalendar(2000, 4, 1), "K1_KIUNTBEZ02", Long.valueOf(6000),
                            "K1_KIUNTADR", "Zuerich", "K1_KindBezahltUnterhaltBegin", new java.util.GregorianCalendar(2005, 0, 1), "K1_KIUNTERH02", Long.valueOf(3000),
                            "K1_KindErhaltUnterhaltZahlender", "Vater", "K1_KindErhaltUnterhaltBegin", new java.util.GregorianCalendar(2004, 0, 1),
                            "K1_KindErhaltUnterhaltEnde", new java.util.GregorianCalendar(2008, 5, 30) });
                    row(d, "WX2_TABLE", new Object[] { "WX2_ValorNumber", "1234567", "WX2_ValorName", "Obligation Muster", "WX2_Code", "P", "WX2_Amount", Double.valueOf(1000) });
                    row(d, "ZK41T", new Object[] { "K4_LRGES", "Vita", "K4_LRBJ", Long.valueOf(2009), "K4_LR_Steuerwert02", Long.valueOf(50000) });
                    return null;
                }
            });
            // the partnership: Ja, the firm, both incomes and the wife's substantial work in it
            final com.calbetra.swing.IFDialog partnership = DialogJobsTest.openDialog(source, "com.calbetra.steuersznp2008.dialogs.einkuenfte.KollektKomGesellschaft");
            // Two radio buttons are clicked by component name, then the firm and both incomes are
            // typed through DialogJobsTest.type.
            onEdt(new Callable<Object>() {
                public Object call() throws Exception {
                    ((javax.swing.AbstractButton) com.calbetra.WindowSupport.named(partnership.getContentPane(), "IFRadioButton")).doClick();
                    ((javax.swing.AbstractButton) com.calbetra.WindowSupport.named(partnership.getContentPane(), "IFRadioButton21")).doClick();
                    DialogJobsTest.type(partnership, "W4_KOLLKOMMANDNAMEFIRMA", "Muster & Co");
                    DialogJobsTest.type(partnership, "E1_EinkommenKollektivMann", "30000");
                    DialogJobsTest.type(partnership, "E1_EinkommenKollektivFrau", "10000");
                    return null;
                }
            });
            // The test expects DialogJobsTest.ok to return null once the dialog is accepted.
            assertEquals(null, DialogJobsTest.ok(partnership));
            // The return is saved after the dialog, so the file holds the partnership values, and
            // the source frame is closed before the import lists the folder.
            onEdt(new Callable<Object>() {
                public Object call() throws Exception {
                    ((FormsDocument) source.getDocumentModel()).save(null);
                    return null;
                }
            });
            com.calbetra.WindowSupport.command(source, "CLOSE");
            // The check expects Aebi in column 2 of the list's first row, the row that
            // importInto2009 selects.
            final IFFrame frame = importInto2009("kinder", new java.util.function.Consumer<Window>() {
                public void accept(Window dialog) {
                    assertEquals("Aebi", ((com.calbetra.swing.table.IFTable) first(dialog, com.calbetra.swing.table.IFTable.class)).getModel().getValue(0, 2));
                }
            });
            final FormsDocument document = (FormsDocument) frame.getDocumentModel();
            onEdt(new Callable<Object>() {
                public Object call() {
                    // The dates are compared by getTime, so only the instant has to match, not the
                    // other Calendar fields.
                    assertEquals(new java.util.GregorianCalendar(1970, 2, 15).getTime(), ((java.util.Calendar) document.getValue("X_EFGEBDAT")).getTime());
                    com.calbetra.swing.table.IFTableModel kids = (com.calbetra.swing.table.IFTableModel) document.findElement("K1_KinderTable");
                    // Pairs of column id and expected value in the child's row; the nulls expect
                    // the maintenance amounts and the payer to be empty after the import.
                    Object[] expected = { "K1_KINAM", "Lena", "K1_KIUNTADR", "Zuerich", "K1_KIUNTBEZ02", null, "K1_KIUNTERH02", null, "K1_KindErhaltUnterhaltZahlender", null };
                    for (int i = 0; i < expected.length; i += 2)
                        assertEquals((String) expected[i], expected[i + 1], kids.getValue(0, kids.getColumnIndex((String) expected[i])));
                    assertEquals("Meier Eva", document.getValue("AU1_ErhaltenName0"));
                    assertEquals(Boolean.TRUE, document.getValue("HatAlimenteErhaltenBezahlt"));
                    // The account number is expected as 12345, the final digits of the IBAN set in
                    // the 2008 return.
                    assertEquals("12345", document.getValue("W1_IBANKontoNr"));
                    com.calbetra.swing.table.IFTableModel securities = (com.calbetra.swing.table.IFTableModel) document.findElement("WX2_TABLE");
                    assertEquals("1234567", securities.getValue(0, securities.getColumnIndex("WX2_ValorNumber")));
                    // WX2_Imported was not set in the 2008 return, so TRUE here comes from the
                    // import.
                    assertEquals(Boolean.TRUE, securities.getValue(0, securities.getColumnIndex("WX2_Imported")));
                    com.calbetra.swing.table.IFTableModel insurances = (com.calbetra.swing.table.IFTableModel) document.findElement("ZK41T");
                    // The insurance row had K4_LRBJ 2009 and a value of 50000 before the import; 0
                    // is expected after it.
                    assertEquals(0, ((Number) insurances.getValue(0, insurances.getColumnIndex("K4_LR_Steuerwert02"))).intValue());
                    // X_VSTRASSE Bahnhofstrasse and X_VNUMMER 1 are expected to be joined into
                    // X_VADRESSE as "Bahnhofstrasse 1".
                    assertEquals("Treuhand Muster Bahnhofstrasse 1", document.getValue("X_VNAME") + " " + document.getValue("X_VADRESSE"));
                    // the partnership: a row for him and one for her (her substantial work), its income left to enter, the question ticked
                    com.calbetra.swing.table.IFTableModel partners = (com.calbetra.swing.table.IFTableModel) document.findElement("E1_KommanditTable");
                    // Triples of column id, expected value in row 0 and expected value in row 1;
                    // the loop steps by 3 and checks both rows.
                    Object[] rows = { "E1_KommanditFirma", "Muster & Co", "Muster & Co", "E1_KommanditEigentuemer", "HUSBAND", "WIFE", "E1_KommanditErheblicheMitarbeit", Boolean.TRUE, null };
                    for (int i = 0; i < rows.length; i += 3)
                        for (int r = 0; r < 2; r++)
                            assertEquals((String) rows[i], rows[i + 1 + r], partners.getValue(r, partners.getColumnIndex((String) rows[i])));
                    // The income cell of row 1 is expected to be marked as imported.
                    assertTrue(partners.isImported(1, partners.getColumnIndex("E1_KommanditEinkuenfte")));
                    assertEquals(Boolean.TRUE, document.getValue("IstBeteiligtKollektivGesell"));
                    return null;
                }
            });
            // The 2009 partnership dialog is opened on the imported return to check that it shows
            // the firm, has the Ja button selected and has the income table enabled.
            final com.calbetra.swing.IFDialog shown = DialogJobsTest.openDialog(frame, "com.calbetra.steuersznp2009.dialogs.einkuenfte.KollektKomGesellschaft");
            // The dialog's collected texts serve as the failure message.
            assertTrue(DialogJobsTest.texts(shown.getContentPane()), DialogJobsTest.texts(shown.getContentPane()).contains("Muster & Co"));
            assertTrue("Ja", ((javax.swing.AbstractButton) com.calbetra.WindowSupport.named(shown.getContentPane(), "IFRadioButton")).isSelected());
            assertTrue(com.calbetra.WindowSupport.named(shown.getContentPane(), "EinkuenfteTable").isEnabled());
            DialogJobsTest.cancel(shown);
        } finally {
            // The old file is deleted in finally, so it does not stay in the import folder that
            // later imports list, even after a failed assertion.
            old.delete();
        }
    }

    /** A partnership only the wife holds: her row comes over and the question is ticked. */
    @Test
    public void importTicksAPartnershipOnlyTheWifeHolds() throws Exception {
        final File old = new File(ReturnJobsTest.app.getDefaultImportPath(), "ehefrau.sznp2008");
        try {
            final IFFrame source = ReturnJobsTest.open("SZnP2008", old);
            onEdt(new Callable<Object>() {
                public Object call() throws Exception {
                    ((FormsDocument) source.getDocumentModel()).setValue("K1_Nachname", "Ehefrau");
                    ((FormsDocument) source.getDocumentModel()).setValue("X_ZIVST02", "Verheiratet");
                    return null;
                }
            });
            // Here only the first radio button is clicked, and only the wife's income is typed.
            final com.calbetra.swing.IFDialog partnership = DialogJobsTest.openDialog(source, "com.calbetra.steuersznp2008.dialogs.einkuenfte.KollektKomGesellschaft");
            onEdt(new Callable<Object>() {
                public Object call() throws Exception {
                    ((javax.swing.AbstractButton) com.calbetra.WindowSupport.named(partnership.getContentPane(), "IFRadioButton")).doClick();
                    DialogJobsTest.type(partnership, "W4_KOLLKOMMANDNAMEFIRMA", "Muster & Co");
                    DialogJobsTest.type(partnership, "E1_EinkommenKollektivFrau", "10000");
                    return null;
                }
            });
            assertEquals(null, DialogJobsTest.ok(partnership));
            onEdt(new Callable<Object>() {
                public Object call() throws Exception {
                    ((FormsDocument) source.getDocumentModel()).save(null);
                    return null;
                }
            });
            com.calbetra.WindowSupport.command(source, "CLOSE");
            // The check selects the row whose surname column reads Ehefrau, which replaces the
            // first-row selection, because other returns in the import folder can come first.
            final FormsDocument document = (FormsDocument) importInto2009("ehefrau", new java.util.function.Consumer<Window>() {
                public void accept(Window dialog) {
                    com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) first(dialog, com.calbetra.swing.table.IFTable.class);
                    for (int r = 0; r < table.getModel().getRowCount(); r++)
                        if ("Ehefrau".equals(table.getModel().getValue(r, 2)))
                            table.selectRow(r);
                }
            }).getDocumentModel();
            onEdt(new Callable<Object>() {
                public Object call() {
                    com.calbetra.swing.table.IFTableModel partners = (com.calbetra.swing.table.IFTableModel) document.findElement("E1_KommanditTable");
                    // Only row 0 is checked: the wife's row is expected first.
                    assertEquals("WIFE", partners.getValue(0, partners.getColumnIndex("E1_KommanditEigentuemer")));
                    assertEquals(Boolean.TRUE, document.getValue("IstBeteiligtKollektivGesell"));
                    return null;
                }
            });
        } finally {
            old.delete();
        }
    }

    /** A row of the return's table with the given column values (id, value, ...). */
    public static void row(FormsDocument d, String table, Object[] cells) {
        // The element found by the id is cast to IFTableModel, so the id must name a table.
        com.calbetra.swing.table.IFTableModel rows = (com.calbetra.swing.table.IFTableModel) d.findElement(table);
        // Each call inserts at index 0, so a second call pushes the earlier row down to index 1.
        rows.addRowBefore(0);
        // cells alternates column id and value; an odd length fails on cells[i + 1] with an
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < cells.length; i += 2)
            rows.setValue(0, rows.getColumnIndex((String) cells[i]), cells[i + 1]);
    }

    /**
     * A new 2009 return, which starts with the import dialog: OK imports the first old return of
     * the import folder (after the check, run on the event thread with the dialog showing), the
     * import is reported complete, and the new return is saved under the old one's name.
     */
    static IFFrame importInto2009(String name, final java.util.function.Consumer<Window> check) throws Exception {
        // The new file gets the 2009 extension and its own temporary directory; the chooser check
        // below expects this same name.
        final File file = new File(Files.createTempDirectory("import").toFile(), name + ".sznp2009");
        final IFFrame frame = ReturnJobsTest.openNew("SZnP2009", file);
        // shown looks up the import dialog class among the windows; a null result fails the
        // assertion.
        final Window dialog = shown(com.calbetra.steuersznp2009.dialogs.importwizard.ImportDialog.class);
        assertNotNull("the import dialog opens", dialog);
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                ((com.calbetra.swing.table.IFTable) first(dialog, com.calbetra.swing.table.IFTable.class)).selectRow(0);
                if (check != null)
                    check.accept(dialog);
                return null;
            }
        });
        // OK is posted with invokeLater because it leads to the report and the save dialog, which
        // the test thread has to find and close.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((com.calbetra.swing.IFDialog) dialog).executeCommand(null, "OK", null);
            }
        });
        // the import is reported, then the new return is saved
        Window report = waitFor(new Callable<Window>() {
            public Window call() {
                // The report is any showing JDialog other than the import dialog that holds no
                // file chooser and is not a WaitDialog, so neither the progress window nor the
                // save dialog is taken for it.
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof javax.swing.JDialog && w != dialog && first(w, javax.swing.JFileChooser.class) == null
                            && !(w instanceof com.calbetra.forms.imports.WaitDialog))
                        return w;
                return null;
            }
        });
        // null here means that no such dialog showed while waitFor polled, about ten seconds.
        assertNotNull("the import is reported", report);
        // "unvollst" is a partial word, matched anywhere in the report's collected texts.
        assertFalse("the import is complete", DialogJobsTest.texts((Container) report).contains("unvollst"));
        // The report is disposed before the save dialog is looked up.
        dispose(report);
        // the save dialog offers the old return's name with the new year's extension
        javax.swing.JFileChooser chooser = chooser();
        // The chooser's selected file must be the import name with the new extension: for
        // "muster", muster.sznp2009.
        assertEquals(name + ".sznp2009", chooser.getSelectedFile().getName());
        // saveAs completes the save to the temporary file, and the frame is returned so the caller
        // can read the imported document.
        ReturnJobsTest.saveAs(file);
        return frame;
    }

    // ------------------------------------------------------------------------------------------

    static Number value(Window window, String modelId) throws Exception {
        // find looks up the field with this model id in the window; if none is found, the
        // assertion fails with the id as its message.
        final IFComponent field = ReturnJobsTest.find(window, modelId);
        assertNotNull(modelId, field);
        return onEdt(new Callable<Number>() {
            public Number call() throws Exception {
                // getValue is called by reflection on the field's runtime class, so any public
                // getValue without parameters works; a missing method throws
                // NoSuchMethodException, and a result that is not a Number throws
                // ClassCastException.
                return (Number) field.getClass().getMethod("getValue").invoke(field);
            }
        });
    }

    /**
     * Disposes the window on the event thread; onEdt hands back the callable's result, so the test
     * thread continues only once the window is disposed.
     */
    static void dispose(final Window w) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                w.dispose();
                return null;
            }
        });
    }

    /**
     * Polls the condition through onEdt up to 100 times and sleeps 100 ms after each null, so it
     * gives up after about ten seconds plus the time of the checks. It returns the first non-null
     * result at once, and callers must treat a null return as a timeout.
     */
    static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            T found = onEdt(condition);
            if (found != null)
                return found;
            Thread.sleep(100);
        }
        return null;
    }
}
