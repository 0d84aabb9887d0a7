package com.calbetra.steuersznp2009;

import static com.calbetra.WindowSupport.buttonLabelled;
import static com.calbetra.WindowSupport.first;
import static com.calbetra.WindowSupport.later;
import static com.calbetra.WindowSupport.named;
import static com.calbetra.WindowSupport.onEdt;
import static com.calbetra.WindowSupport.showing;
import static com.calbetra.WindowSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.forms.FormDialogButton;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Schwyz 2009 year dialogs, each opened from its dialog button on its form in the document
 * window of a new return: a value entered in the dialog is written back to the return when the
 * dialog is confirmed. Needs a display (xvfb-run), run from the repository root.
 */
public class DialogJobsTest {

    private static IFFrame frame;

    @BeforeClass
    public static void open() throws Exception {
        ReturnJobsTest.start();
        frame = ReturnJobsTest.open("SZnP2009", new File(Files.createTempDirectory("dialogs").toFile(), "d.sznp2009"));
        assertNotNull(frame);
    }

    @AfterClass
    public static void close() throws Exception {
        ReturnJobsTest.closeWindows();
    }

    @Test
    public void yearDialogsWriteBack() throws Exception {
        // deductions, special declarations
        writeBack("abzuege.WeitereAbzuege", "K3_KNSTBARLIEG", "500", 500);
        writeBack("spezialdeklarationen.SpezErbschaft", "F71_ERBGEMEINNAME", "Erben Muster", "Erben Muster");
        // personal data: the civil status and birth date are mandatory; the civil status shown, "Ledig", is taken on OK
        final IFDialog personal = openDialog("personalien.Personalien");
        assertNotNull("the personal data dialog opens", personal);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                type(personal, "X_BERUF", "Lehrer");
                type(personal, "X_GEBDAT", "15.03.1970");
            }
        });
        assertNull("complete personal data are accepted", ok(personal));
        assertEquals("Lehrer", document().getValue("X_BERUF"));
        assertEquals("Ledig", document().getValue("X_ZIVST02"));
        // print: the dialog takes the barcode place from the personal data's town
        setValue("K1_Ort", "Schwyz");
        IFDialog print = openDialog("drucken.PrintDialog");
        assertNotNull("the print dialog opens", print);
        assertEquals("Schwyz", document().getValue("K1_BarcodeOrt"));
        cancel(print);
        // professional costs open on the return
        IFDialog costs = openDialog("abzuege.berufsauslagen.MainPanelBA");
        assertNotNull("the professional costs open", costs);
        cancel(costs);
        // attachments: an own attachment entered in the dialog reaches the return
        final IFDialog attachments = openDialog("beilagen.BeilagenDialog");
        assertNotNull("the attachments open", attachments);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                com.calbetra.swing.table.IFTableModel own = ((com.calbetra.swing.table.IFTable) ReturnJobsTest.find(attachments.getContentPane(), "Beilagen_EigeneBeilagen")).getModel();
                own.addRowBefore(0);
                own.setValue(0, own.getColumnIndex("Beilagen_TextColumn"), "Spendenbescheinigung");
            }
        });
        assertNull("the attachment is accepted", ok(attachments));
        com.calbetra.swing.table.IFTableModel own = (com.calbetra.swing.table.IFTableModel) document().findElement("Beilagen_EigeneBeilagen");
        assertEquals("Spendenbescheinigung", own.getValue(0, own.getColumnIndex("Beilagen_TextColumn")));
    }

    /** Debts: a debt row typed into the dialog's table reaches the return; the building credit interest typed for it counts in its total while the row claims it now (Ja, as a new row does). */
    @Test
    public void debtsWriteBack() throws Exception {
        final IFDialog debts = openDialog("schulden.PrivGrundpfandSchulden");
        assertNotNull("the mortgage debts dialog opens", debts);
        final com.calbetra.swing.table.IFTable schuldTable = (com.calbetra.swing.table.IFTable) named(debts.getContentPane(), "SchuldTable");
        typeRow(debts, schuldTable, new String[] { "F31_PRIVGRUNDNAME", "F31_PRIVGRUNDSCHULD02", "F31_PRIVGRUNDZINS02" }, "Kantonalbank", "300000", "6000");
        final Object panel = first(debts.getContentPane(), com.calbetra.steuersznp2009.dialogs.schulden.PrivGrundpfandSchulden.class);
        final IFComponent input = (IFComponent) member(panel, "constructionInterestInput");
        final IFComponent total = (IFComponent) member(panel, "constructionInterestField");
        final AtomicReference<Object> totals = new AtomicReference<Object>();
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                schuldTable.selectRow(0);
                ((JTextComponent) input).setText("1200");
                input.internalizeValue();
                Object claimed = total.getValue();
                // the row no longer claims it now, then again
                ((javax.swing.AbstractButton) member(panel, "noRadioButton")).doClick();
                Object unclaimed = total.getValue();
                ((javax.swing.AbstractButton) member(panel, "yesRadioButton")).doClick();
                totals.set(claimed + " " + unclaimed + " " + total.getValue() + " " + ((javax.swing.AbstractButton) member(panel, "yesRadioButton")).isSelected());
            }
        });
        assertEquals("1200 null 1200 true", totals.get());
        assertNull("the debt is accepted", ok(debts));
        com.calbetra.swing.table.IFTableModel table = (com.calbetra.swing.table.IFTableModel) document().findElement("F31_PRIVGRUND");
        assertEquals("Kantonalbank", table.getValue(0, table.getColumnIndex("F31_PRIVGRUNDNAME")));
        assertEquals(300000, ((Number) table.getValue(0, table.getColumnIndex("F31_PRIVGRUNDSCHULD02"))).intValue());
    }

    /** Self-employment, both years: a business entered in the basic data becomes an instance of the business forms; the 2009 prior-year loss reaches it, and the summary opens on it; a married return's business keeps its bookkeeping and spouse choices after save and reopen, and its personal data show the civil status and confession again. */
    @Test
    public void selfEmploymentWritesBack() throws Exception {
        addBusiness(frame, "2009");
        final IFDialog losses = openDialog("selbststaendig.VorjaehrigeGeschaeftsVerluste");
        assertNotNull("the prior-year losses dialog opens on the business", losses);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                type(losses, "F101.._VerlustKanton1", "5000");
            }
        });
        assertNull(ok(losses));
        assertEquals(5000, ((Number) document().getValue("F10100_VerlustKanton1")).intValue());
        // the summary opens on the business, named in its list
        IFDialog summary = openDialog("selbststaendig.Zusammenfassung");
        assertEquals("Schreinerei", ((javax.swing.JComboBox) named(summary.getContentPane(), "ComboGeschaeft")).getSelectedItem());
        cancel(summary);
        for (String year : new String[] {"2008", "2009"}) {
            File file = new File(Files.createTempDirectory("dialogs").toFile(), "s.sznp" + year);
            IFFrame married = ReturnJobsTest.open("SZnP" + year, file);
            married(married, year);
            addBusiness(married, year);
            // saved and opened again, the business has the bookkeeping and the spouse's work chosen, and the basic data show them
            IFFrame reopened = ReturnJobsTest.saveCloseAndReopen(married, file);
            assertEquals(year, Boolean.TRUE, ((FormsDocument) reopened.getDocumentModel()).getValue("F10100_KAUFBUCH02"));
            assertEquals(year, Boolean.TRUE, ((FormsDocument) reopened.getDocumentModel()).getValue("F10100_MDE02"));
            final IFDialog business = openDialog(reopened, "com.calbetra.steuersznp" + year + ".dialogs.selbststaendig.Grundangaben");
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    ((com.calbetra.swing.table.IFTable) named(business.getContentPane(), "ErfTable")).selectRow(0);
                }
            });
            assertTrue(year, ((javax.swing.AbstractButton) named(business.getContentPane(), "radioBuchhaltungYes02")).isSelected());
            assertTrue(year, ((javax.swing.AbstractButton) named(business.getContentPane(), "radioMitEhepartnerYes02")).isSelected());
            cancel(business);
            // the personal data opened again show the civil status and confession, and take OK unchanged
            final IFDialog again = openDialog(reopened, "com.calbetra.steuersznp" + year + ".dialogs.personalien.Personalien");
            javax.swing.JComboBox status = (javax.swing.JComboBox) ReturnJobsTest.find(again.getContentPane(), "X_ZIVST02");
            assertEquals(year, "Verheiratet", status.getSelectedItem());
            assertEquals(year, 6, status.getItemCount());
            assertEquals(year, "Reformiert", ((javax.swing.JComboBox) ReturnJobsTest.find(again.getContentPane(), "X_KONF02")).getSelectedItem());
            assertNull(year + " the reopened personal data are accepted", ok(again));
        }
    }

    /** 2008 or 2009: the personal data of a married couple, reformed, born 1970 and 1972. */
    static void married(IFFrame frame, String year) throws Exception {
        final IFDialog personal = openDialog(frame, "com.calbetra.steuersznp" + year + ".dialogs.personalien.Personalien");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((javax.swing.JComboBox) ReturnJobsTest.find(personal.getContentPane(), "X_ZIVST02")).setSelectedItem("Verheiratet");
                ((javax.swing.JComboBox) ReturnJobsTest.find(personal.getContentPane(), "X_KONF02")).setSelectedItem("Reformiert");
                type(personal, "X_GEBDAT", "15.03.1970");
                type(personal, "X_EFGEBDAT", "02.07.1972");
            }
        });
        assertNull("the married personal data are accepted", ok(personal));
    }

    /** Business income without bookkeeping, 2008 and 2009: cash turnover 120'000, wages 30'000, administration 5'000 and the rent in the own house 12'000 give "Total Umsatz" 120'000, "Total Geschäftsunkosten" 47'000 and the income 73'000, kept after reopen and shown on form 10's page. */
    @Test
    public void businessIncomeTotalsFollowTheirLines() throws Exception {
        for (final String year : new String[] {"2008", "2009"}) {
            File file = new File(Files.createTempDirectory("dialogs").toFile(), "e.sznp" + year);
            IFFrame f = ReturnJobsTest.open("SZnP" + year, file);
            addBusiness(f, year);
            final String dialog = "com.calbetra.steuersznp" + year + ".dialogs.selbststaendig.EinkommenSelbststaendig";
            final IFDialog income = openDialog(f, dialog);
            com.calbetra.WindowSupport.runOnEdt(new Runnable() {
                public void run() {
                    type(income, "F104.._UMSATZBAR02", "120000");
                    type(income, "F104.._LOEHNEPERS02", "30000");
                    type(income, "F104.._VERWALTUNG02", "5000");
                    ((javax.swing.AbstractButton) named(income.getContentPane(), "IFRadioButton3")).doClick();
                    type(income, "F104.._MIETBETRIEB02", "12000");
                }
            });
            assertEquals(year, "120000 47000 73000", businessTotals(income));
            assertNull(year, ok(income));
            IFFrame reopened = ReturnJobsTest.saveCloseAndReopen(f, file);
            FormsDocument saved = (FormsDocument) reopened.getDocumentModel();
            assertEquals(year, "120000 47000 73000", saved.getValue("F10400_NettoUmsatz") + " " + saved.getValue("F10400_TOTALGSUNKOST02") + " " + saved.getValue("F10200_EinkommenOhneBuha"));
            IFDialog again = openDialog(reopened, dialog);
            assertEquals(year, "120000 47000 73000", businessTotals(again));
            cancel(again);
            // form 10's page of the business income shows the income
            IFComponent shown = null;
            for (int page = 0; page < 8 && shown == null; page++) {
                try {
                    ReturnJobsTest.command(reopened, "FORM_F10|" + page);
                } catch (Exception noSuchPage) {
                    continue;
                }
                shown = ReturnJobsTest.find(reopened, "F10200_EinkommenOhneBuha");
            }
            assertNotNull(year, shown);
            assertEquals(year, 73000, ((Number) shown.getValue()).intValue());
            ReturnJobsTest.command(reopened, "CLOSE");
        }
    }

    /** The dialog's "Total Umsatz", "Total Geschäftsunkosten" and "Total Einkommen". */
    private static String businessTotals(final IFDialog d) throws Exception {
        final AtomicReference<String> totals = new AtomicReference<String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                totals.set(ReturnJobsTest.find(d.getContentPane(), "F104.._NettoUmsatz").getValue() + " " + ReturnJobsTest.find(d.getContentPane(), "F104.._TOTALGSUNKOST02").getValue()
                        + " " + ReturnJobsTest.find(d.getContentPane(), "F102.._EinkommenOhneBuha").getValue());
            }
        });
        return totals.get();
    }

    static void addBusiness(IFFrame frame, String year) throws Exception {
        final IFDialog business = openDialog(frame, "com.calbetra.steuersznp" + year + ".dialogs.selbststaendig.Grundangaben");
        assertNotNull("the business dialog opens", business);
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                ((javax.swing.AbstractButton) named(business.getContentPane(), "ButtonNeuerEintrag")).doClick();
                ((javax.swing.JComboBox) named(business.getContentPane(), "InhaberComboBox")).setSelectedIndex(0);
                for (String[] field : new String[][] {{"GName", "Schreinerei"}, {"GAdresse", "Schwyz"}, {"JahrVon", "01.01." + year}, {"JahrBis", "31.12." + year}})
                    setText(business.getContentPane(), field[0], field[1]);
                ((javax.swing.AbstractButton) named(business.getContentPane(), "radioBuchhaltungYes02")).doClick();
                // the spouse's work is asked for in a married return only
                javax.swing.AbstractButton spouse = (javax.swing.AbstractButton) named(business.getContentPane(), "radioMitEhepartnerYes02");
                if (spouse.isShowing())
                    spouse.doClick();
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((javax.swing.AbstractButton) named(business.getContentPane(), "ButtonErfassen")).doClick();
            }
        });
        assertNull("the business is accepted", ok(business));
        assertEquals(year, "Schreinerei", ((com.calbetra.model.IFList) ((FormsDocument) frame.getDocumentModel()).findElement("F101_GESNAME")).getValue(0));
        // the business's pages begin with its main form, next after the form's own page
        assertEquals(year, "F101-00", ((FormsDocument) frame.getDocumentModel()).getConfig().getFormComponent("F10").getFormNameAt(1));
    }

    /** Sets the text of every field of that name (the business address and place share one). */
    static void setText(Container c, String name, String text) {
        for (Component x : c.getComponents()) {
            if (name.equals(x.getName()) && x instanceof JTextComponent) {
                ((JTextComponent) x).setText(text);
                ((IFComponent) x).internalizeValue();
            }
            if (x instanceof Container)
                setText((Container) x, name, text);
        }
    }

    /** 2008: the business summary opens from form 10 and shows the business property's tax value as its total; a fixed asset typed into its depreciation table comes back after reopen with its end value, which a new 2009 return imports as its start value, with the business property and its tax value. */
    @Test
    public void businessAssetsAreKeptAndImported2008() throws Exception {
        File file = new File(ReturnJobsTest.app.getDefaultImportPath(), "anlagen.sznp2008");
        IFFrame frame2008 = ReturnJobsTest.open("SZnP2008", file);
        addBusiness(frame2008, "2008");
        addBusinessProperty(frame2008, "2008");
        final String summary = "com.calbetra.steuersznp2008.dialogs.selbststaendig.Zusammenfassung";
        IFDialog business = openDialog(frame2008, summary);
        assertNotNull("the summary opens", business);
        final IFDialog assets = openSub(business, "LupeAbschreibungstab");
        assertNotNull("the depreciation tables open", assets);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                setText(assets.getContentPane(), "WertBetrieb02", "10000");
                setText(assets.getContentPane(), "AbschreibFrBetrieb02", "2000");
            }
        });
        assertNull(ok(assets));
        assertNull(ok(business));
        IFFrame reopened = ReturnJobsTest.saveCloseAndReopen(frame2008, file);
        business = openDialog(reopened, summary);
        // the summary shows the business property's tax value as the total
        assertEquals("250000", ((JTextComponent) named(business.getContentPane(), "Steuerwert02")).getText().replaceAll("\\D", ""));
        IFDialog again = openSub(business, "LupeAbschreibungstab");
        assertEquals(10000, ToolJobsTest.value(again, "F102.._BETRIEBANFANG02").intValue());
        assertEquals(8000, ToolJobsTest.value(again, "F102.._BETRIEBENDE02").intValue());
        cancel(again);
        cancel(business);
        ReturnJobsTest.command(reopened, "CLOSE");
        final FormsDocument imported = (FormsDocument) ToolJobsTest.importInto2009("anlagen", null).getDocumentModel();
        // read on the window's thread, which may still be working on the imported return
        onEdt(new Callable<Object>() {
            public Object call() {
                assertEquals(8000, ((Number) imported.getValue("F10200_BETRIEBANFANG02")).intValue());
                // the business property comes over as a row of the 2009 register's table
                com.calbetra.swing.table.IFTableModel properties = (com.calbetra.swing.table.IFTableModel) imported.findElement("F10200_GSLiegenschaften");
                assertEquals(1, properties.getRowCount());
                assertEquals("Arth", properties.getValue(0, properties.getColumnIndex("F10200_GEMEINDE")));
                assertEquals(250000, ((Number) properties.getValue(0, properties.getColumnIndex("F10200_GLSTEUERWERT02"))).intValue());
                return null;
            }
        });
    }

    /** 2008: two life insurances typed into their dialog (opened from the movable assets, 'Zeile einfügen') with their sums and years are kept after reopen, and come over into 2009, where the one ending in 2009 is valued 0. */
    @Test
    public void lifeInsurancesAreKeptAndImported2008() throws Exception {
        File file = new File(ReturnJobsTest.app.getDefaultImportPath(), "leben.sznp2008");
        try {
            final IFFrame f = ReturnJobsTest.open("SZnP2008", file);
            // the taxpayer's name, by which the return is chosen in the import dialog
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    ((FormsDocument) f.getDocumentModel()).setValue("K1_Nachname", "Leben");
                }
            });
            IFDialog assets = openDialog(f, "com.calbetra.steuersznp2008.dialogs.einkuenfte.BewegPrivVermoegen");
            IFDialog insurances = openSub(assets, "ZOOMLEBENSVERS");
            com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) first(insurances.getContentPane(), com.calbetra.swing.table.IFTable.class);
            assertEquals(6, table.getColumnCount());
            String[] columns = { "K4_LRGES", "K4_LRAJ", "K4_LRBJ", "K4_LRBET", "K4_LR_Steuerwert02" };
            typeRow(insurances, table, columns, "Vita", "1995", "2009", "50000", "40000");
            typeRow(insurances, table, columns, "Rentenanstalt", "2000", "2020", "80000", "30000");
            assertNull(ok(insurances));
            assertNull(ok(assets));
            IFFrame reopened = ReturnJobsTest.saveCloseAndReopen(f, file);
            FormsDocument kept = (FormsDocument) reopened.getDocumentModel();
            assertEquals("Vita", kept.getValue("K4_LRGES.0"));
            assertEquals(2020, ((Number) kept.getValue("K4_LRBJ.1")).intValue());
            assertEquals(80000, ((Number) kept.getValue("K4_LRBET.1")).intValue());
            ReturnJobsTest.command(reopened, "CLOSE");
            final FormsDocument imported = (FormsDocument) ToolJobsTest.importInto2009("leben", new java.util.function.Consumer<Window>() {
                public void accept(Window dialog) {
                    com.calbetra.swing.table.IFTable returns = (com.calbetra.swing.table.IFTable) first(dialog, com.calbetra.swing.table.IFTable.class);
                    for (int r = 0; r < returns.getModel().getRowCount(); r++)
                        if (String.valueOf(returns.getModel().getValue(r, 2)).contains("Leben"))
                            returns.selectRow(r);
                }
            }).getDocumentModel();
            onEdt(new Callable<Object>() {
                public Object call() {
                    assertEquals("Rentenanstalt", imported.getValue("K4_LRGES.1"));
                    assertEquals(0, ((Number) imported.getValue("K4_LR_Steuerwert02.0")).intValue());
                    assertEquals(30000, ((Number) imported.getValue("K4_LR_Steuerwert02.1")).intValue());
                    return null;
                }
            });
        } finally {
            file.delete();
        }
    }

    /** 2009: a business property added in the business properties register (form 10) is kept after save and reopen, and the business summary shows the tax values' total (2008's comes over into 2009 in businessAssetsAreKeptAndImported2008). */
    @Test
    public void businessPropertyIsKept() throws Exception {
        File file = new File(Files.createTempDirectory("dialogs").toFile(), "gl.sznp2009");
        IFFrame f = ReturnJobsTest.open("SZnP2009", file);
        addBusiness(f, "2009");
        addBusinessProperty(f, "2009");
        IFFrame reopened = ReturnJobsTest.saveCloseAndReopen(f, file);
        IFDialog again = openDialog(reopened, register("2009"));
        assertEquals("Arth", ((JTextComponent) named(again.getContentPane(), "GemeindeField")).getText());
        assertEquals(250000, ((Number) ((IFComponent) named(again.getContentPane(), "Steuerwert02")).getValue()).intValue());
        cancel(again);
        IFDialog summary = openDialog(reopened, "com.calbetra.steuersznp2009.dialogs.selbststaendig.Zusammenfassung");
        assertEquals("250000", ((JTextComponent) named(summary.getContentPane(), "Steuerwert02")).getText().replaceAll("\\D", ""));
        cancel(summary);
    }

    /** 2009: the other professional costs, their further education and side employment: two costs typed into each table give their totals and the professional costs' line of the other costs, kept after reopen (as 2008). */
    @Test
    public void otherProfessionalCostsKeepTheirRows() throws Exception {
        File file = new File(Files.createTempDirectory("dialogs").toFile(), "uebrige.sznp2009");
        IFFrame f = ReturnJobsTest.open("SZnP2009", file);
        IFDialog costs = openDialog(f, "com.calbetra.steuersznp2009.dialogs.abzuege.berufsauslagen.MainPanelBA");
        IFDialog other = openSub(costs, "UEBRIGEMANN");
        com.calbetra.steuersznp2007.ReturnJobsTest.typeOtherCosts(other, "2009");
        assertNull(ok(other));
        // the professional costs' line of the other costs: the other costs, the further education and the side employment
        assertEquals(1350, ToolJobsTest.value(costs, "F41_MUeTotMain").intValue());
        assertNull(ok(costs));
        com.calbetra.steuersznp2007.ReturnJobsTest.assertOtherCostsKept((FormsDocument) ReturnJobsTest.saveCloseAndReopen(f, file).getDocumentModel(), "2009");
    }

    /**
     * 2008 and 2009: a wage of 80000 with 1200 flat expenses paid by the employer; the other costs offer the flat-rate expenses' tab,
     * enabled at once by "pauschal" and disabled by "effektiv" in the open dialog; "pauschal": the tab gives 10 % of the wage
     * statement's 80000 less the flat 6600 (1400), in all at most the 1200 paid, counted with the flat 6600 in the other costs' total
     * (7800) and shown on form 4's page, and takes the federal figure typed; kept after reopen, where the return only looked at has nothing to save.
     */
    @Test
    public void flatRateExpensesAreKept2008And2009() throws Exception {
      for (String year : new String[] { "2008", "2009" }) {
        File file = new File(Files.createTempDirectory("dialogs").toFile(), "pauschalspesen.sznp" + year);
        IFFrame f = ReturnJobsTest.open("SZnP" + year, file);
        IFDialog income = openDialog(f, "com.calbetra.steuersznp" + year + ".dialogs.einkuenfte.EinkuenfteUnselbst");
        final IFDialog employers = openSub(income, "ErfassungH");
        final com.calbetra.swing.table.IFTable jobs = (com.calbetra.swing.table.IFTable) first((Container) named(employers.getContentPane(), "EinkuenfteTable"), com.calbetra.swing.table.IFTable.class);
        com.calbetra.WindowSupport.runOnEdt(() -> {
            com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(jobs, 0, jobs.getModel().getColumnIndex("K2_HEARBGEBER"), "Muster AG");
            com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(jobs, 0, jobs.getModel().getColumnIndex("K2_HEBET02"), "80000");
            type(employers, "K2_PauschalspesenHaupterwerb", "1200");
            ((javax.swing.AbstractButton) named(employers.getContentPane(), "IFRadioButton1")).doClick();
        });
        assertNull(ok(employers));
        assertNull(ok(income));
        IFDialog costs = openDialog(f, "com.calbetra.steuersznp" + year + ".dialogs.abzuege.berufsauslagen.MainPanelBA");
        for (int round = 0; round < 3; round++) {
            if (round == 2)
                costs = openDialog(f = ReturnJobsTest.saveCloseAndReopen(f, file), "com.calbetra.steuersznp" + year + ".dialogs.abzuege.berufsauslagen.MainPanelBA");
            final IFDialog other = openSub(costs, "UEBRIGEMANN");
            int tab = onEdt(() -> ((javax.swing.JTabbedPane) first(other, javax.swing.JTabbedPane.class)).indexOfTab("Pauschalspesenabzug"));
            if (round == 0) {
                assertTrue("the flat-rate expenses' tab", tab > 0);
                for (String radio : new String[] { "PauschalRadio", "EffektivRadio", "PauschalRadio" }) {
                    if (radio.startsWith("Pauschal"))
                        later((javax.swing.AbstractButton) named(other.getContentPane(), radio));
                    else
                        com.calbetra.steuersznp2007.ReturnJobsTest.effective(other, radio);
                    assertEquals(radio, radio.startsWith("Pauschal"), waitFor(() -> ((javax.swing.AbstractButton) named(other.getContentPane(), radio)).isSelected()
                            ? (Boolean) ((javax.swing.JTabbedPane) first(other, javax.swing.JTabbedPane.class)).isEnabledAt(tab) : null));
                }
            } else {
                assertTrue(onEdt(() -> ((javax.swing.JTabbedPane) first(other, javax.swing.JTabbedPane.class)).isEnabledAt(tab)));
                assertEquals(1400, ToolJobsTest.value(other, "F41_KPAUSCHABZ1_02").intValue());
                assertEquals(1200, ToolJobsTest.value(other, "F41_KPAUSCHABZ02").intValue());
                if (round == 1)
                    com.calbetra.WindowSupport.runOnEdt(() -> type(other, "F41_PAUSCHBUND02", "2400"));
                else
                    assertEquals(2400, ToolJobsTest.value(other, "F41_PAUSCHBUND02").intValue());
            }
            if (round == 2) {
                cancel(other);
                cancel(costs);
            } else {
                assertNull(ok(other));
                if (round == 1)
                    assertNull(ok(costs));
            }
        }
        assertEquals(1200, ((Number) ((FormsDocument) f.getDocumentModel()).getValue("F41_KPAUSCHABZ02")).intValue());
        assertEquals(7800, ((Number) ((FormsDocument) f.getDocumentModel()).getValue("F41_MUeTotMain")).intValue());
        assertEquals("form 4's page shows it", 1200, ToolJobsTest.value(f, "F41_KPAUSCHABZ02").intValue());
        assertFalse("nothing to save", f.getAction("SAVE").isEnabled());
      }
    }

    /** 2009: the alimony paid to two former partners, typed in the deductions' sub-dialog: 12000 and 6000 give 18000 on the line beside its button, kept after reopen (received: 2007 and 2008 in 2007's return jobs). */
    @Test
    public void alimonyPaidToTwoPartnersIsKept() throws Exception {
        File file = new File(Files.createTempDirectory("dialogs").toFile(), "partner.sznp2009");
        IFFrame f = ReturnJobsTest.open("SZnP2009", file);
        for (int round = 0; round < 2; round++) {
            IFDialog paid = openDialog(f, "com.calbetra.steuersznp2009.dialogs.abzuege.BezahlteAlimenteUndUnterhaltsleistungen");
            final IFDialog partners = openSub(paid, "Eheteil");
            if (round == 0)
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        for (String[] t : new String[][] { { "AU1_BezahltName0", "Meier Eva" }, { "AU1_BezahltBetrag0", "12000" }, { "AU1_BezahltName1", "Meier Hans" }, { "AU1_BezahltBetrag1", "6000" } })
                            type(partners, t[0], t[1]);
                    }
                });
            final IFComponent shown = ReturnJobsTest.find(partners.getContentPane(), "AU1_BezahltPartner");
            assertEquals(18000, ((Number) ToolJobsTest.waitFor(() -> shown.getValue())).intValue());
            assertNull(ok(partners));
            final IFComponent line = ReturnJobsTest.find(paid.getContentPane(), "AU1_BezahltPartner");
            assertEquals(18000, ((Number) ToolJobsTest.waitFor(() -> line.getValue())).intValue());
            assertNull(ok(paid));
            if (round == 0)
                f = ReturnJobsTest.saveCloseAndReopen(f, file);
        }
        assertEquals("Meier Hans", ((FormsDocument) f.getDocumentModel()).getValue("AU1_BezahltName1"));
    }

    /** 2008 and 2009: two other business debts typed into their table, opened from the business summary, are kept after reopen with their totals (2009). */
    @Test
    public void otherBusinessDebtsAreKept() throws Exception {
        for (String year : new String[] { "2008", "2009" }) {
            File file = new File(Files.createTempDirectory("dialogs").toFile(), "schulden.sznp" + year);
            IFFrame f = ReturnJobsTest.open("SZnP" + year, file);
            addBusiness(f, year);
            IFDialog business = openDialog(f, "com.calbetra.steuersznp" + year + ".dialogs.selbststaendig.Zusammenfassung");
            IFDialog debts = openSub(business, "SchuldenAndere");
            com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) first(debts.getContentPane(), com.calbetra.swing.table.IFTable.class);
            assertEquals(year, 3, table.getColumnCount());
            String[] columns = { "F104.._ANDEREGESNAME", "F104.._ANDEREGESSCHULD02", "F104.._ANDEREGESZINS02" };
            typeRow(debts, table, columns, "Lieferant AG", "5000", "100");
            typeRow(debts, table, columns, "Bank", "2000", "50");
            assertNull(ok(debts));
            assertNull(ok(business));
            FormsDocument again = (FormsDocument) ReturnJobsTest.saveCloseAndReopen(f, file).getDocumentModel();
            assertEquals(year, 2000, ((Number) again.getValue("F10400_ANDEREGESSCHULD02.1")).intValue());
            if ("2009".equals(year)) {
                assertEquals(7000, ((Number) again.getValue("F10400_AndereGeschaeftsSchuldenTotal")).intValue());
                assertEquals(150, ((Number) again.getValue("F10400_AndereGeschaeftsSchuldZinsenTotal")).intValue());
            }
        }
    }

    /** 2008 and 2009: from a business's first page, 'Nächstes Formular' shows its pages in order, each with its title in form 10's page list, and the other business debts open from the debts' page, where the business's rent (own house's rental value, 12'000) is taken and shown again. */
    @Test
    public void businessPagesFollowInOrderWithTheirTitles() throws Exception {
        for (String year : new String[] { "2008", "2009" }) {
            final IFFrame f = ReturnJobsTest.open("SZnP" + year, new File(Files.createTempDirectory("dialogs").toFile(), "seiten.sznp" + year));
            addBusiness(f, year);
            ReturnJobsTest.command(f, "FORM_F10|1");
            java.util.List<String> pages = new java.util.ArrayList<String>();
            for (int i = 0; i < 4; i++) {
                if (i == 2) {
                    IFDialog debts = openSub(f, "com.calbetra.steuersznp" + year + ".dialogs.selbststaendig.AndereGeschSchulden");
                    assertNotNull(year + ": the other business debts open from their page", debts);
                    cancel(debts);
                    // the business's rent: the own house's rental value picked, the amount typed, both kept
                    for (int pass = 0; pass < 2; pass++) {
                        final IFDialog income = openSub(f, "com.calbetra.steuersznp" + year + ".dialogs.selbststaendig.EinkommenSelbststaendig");
                        if (pass == 1) {
                            assertTrue(year, ((javax.swing.AbstractButton) named(income.getContentPane(), "IFRadioButton3")).isSelected());
                            assertEquals(year, "12000", ((javax.swing.text.JTextComponent) named(income.getContentPane(), "Miete02")).getText().replaceAll("\\D", ""));
                            cancel(income);
                            break;
                        }
                        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
                            public void run() {
                                ((javax.swing.AbstractButton) named(income.getContentPane(), "IFRadioButton3")).doClick();
                                setText(income.getContentPane(), "Miete02", "12000");
                            }
                        });
                        assertNull(ok(income));
                        assertEquals(year, 1, ((Number) ((FormsDocument) f.getDocumentModel()).getValue("F10400_MIETZINS")).intValue());
                    }
                }
                pages.add(onEdt(new Callable<String>() {
                    public String call() {
                        String page = ((com.calbetra.forms.swing.FormInternalFrame) ((com.calbetra.swing.IFDesktopFrame) f).getDesktop().getSelectedFrame()).getCurrentPageName();
                        for (Component c : f.getToolBar().getComponents())
                            if (c instanceof com.calbetra.swing.IFPopupButton && "NEXT_PAGE".equals(((com.calbetra.swing.IFPopupButton) c).getMainButton().getActionCommand()))
                                ((com.calbetra.swing.IFPopupButton) c).getMainButton().doClick();
                        return page;
                    }
                }));
            }
            assertEquals(year, "[F101-00, F102-00, F104-00, F103-00]", pages.toString());
            javax.swing.ListModel titles = onEdt(new Callable<javax.swing.ListModel>() {
                public javax.swing.ListModel call() {
                    return (javax.swing.ListModel) ((com.calbetra.swing.IFSimplePopupButton) named(f.getToolBar(), "F10")).getPopupModel();
                }
            });
            assertEquals(year, "Geschäftsvermögen und Schulden (1)", ((javax.swing.Action) titles.getElementAt(3)).getValue(javax.swing.Action.NAME));
            assertEquals(year, "Landwirtschaft (1)", ((javax.swing.Action) titles.getElementAt(5)).getValue(javax.swing.Action.NAME));
        }
    }

    /** 2008 and 2009: the pension contributions' table and the work interruptions' table show their columns; a row typed into each is kept, with the contributions' total. */
    @Test
    public void pensionAndInterruptionRowsAreKept() throws Exception {
        for (String year : new String[] { "2008", "2009" }) {
            File file = new File(Files.createTempDirectory("dialogs").toFile(), "vorsorge.sznp" + year);
            IFFrame f = ReturnJobsTest.open("SZnP" + year, file);
            String p = "com.calbetra.steuersznp" + year + ".dialogs.";
            typeRows(openDialog(f, p + "abzuege.AbzugVorsorge"), 3, new String[] { "K3_Vorsorgeeinricht", "K3_VorsorgeBetragM" }, new String[] { "Bank Linth", "3000" });
            typeRows(openDialog(f, p + "grundangaben.Arbeitsunterbruch"), 4, new String[] { "F41_ArbeitsunterbrVon", "F41_ArbeitsunterbrGrund" }, new String[] { "01.03." + year, "Studium" });
            FormsDocument again = (FormsDocument) ReturnJobsTest.saveCloseAndReopen(f, file).getDocumentModel();
            assertEquals(year, 3000, ((Number) again.getValue("K3_VorsorgeBetragM.0")).intValue());
            assertEquals(year, 3000, ((Number) again.getValue("K3_BS3MTOT02")).intValue());
            assertEquals(year, "Studium", again.getValue("F41_ArbeitsunterbrGrund.0"));
        }
    }

    private static String register(String year) {
        return "com.calbetra.steuersznp" + year + ".dialogs.selbststaendig.GeschaeftsLiegenschaften";
    }

    /** Adds a business property in Arth (tax value 250000) in the business properties register. */
    private void addBusinessProperty(IFFrame frame, String year) throws Exception {
        final IFDialog d = openDialog(frame, register(year));
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                ((javax.swing.AbstractButton) named(d.getContentPane(), "NeueLiegButton")).doClick();
                ((IFComponent) named(d.getContentPane(), "KantonCombo")).setValue("SZ");
                setText(d.getContentPane(), "GemeindeField", "Arth");
                setText(d.getContentPane(), "Steuerwert02", "250000");
                ((javax.swing.AbstractButton) named(d.getContentPane(), "ErfassenButton")).doClick();
            }
        });
        assertEquals(year + ": a row is added", 1, ((com.calbetra.swing.table.IFTable) named(d.getContentPane(), "LiegTable")).getModel().getRowCount());
        assertNull(year + ": the property is accepted", ok(d));
    }

    /** 2008: two rents typed in a property's rental dialog, opened from its income in the property register, give the income total the register shows (their total less the flat-rate utilities). */
    @Test
    public void rentsGiveThePropertyIncome2008() throws Exception {
        IFFrame frame2008 = ReturnJobsTest.open("SZnP2008", new File(Files.createTempDirectory("dialogs").toFile(), "ertrag.sznp2008"));
        addProperty(frame2008, "2008");
        IFDialog register = openDialog(frame2008, "com.calbetra.steuersznp2008.dialogs.liegenschaften.PrivLiegErfassung");
        IFDialog income = openSub(register, "ErtragButton");
        final IFDialog rents = openSub(income, "MIETZINS");
        final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) first(rents.getContentPane(), com.calbetra.swing.table.IFTable.class);
        final String[] columns = { "F5E1.._MietenMieter", "F5E1.._Mieten02" };
        typeRow(rents, table, columns, "Meier", "12000");
        typeRow(rents, table, columns, "Huber", "6000");
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                // the flat-rate utilities, 20% until another percentage is typed
                ((javax.swing.AbstractButton) first((Container) ReturnJobsTest.find(rents.getContentPane(), "F5E1.._NebenkostenChoice"), javax.swing.JRadioButton.class)).doClick();
            }
        });
        Window refused = ok(rents);
        assertNull(refused == null ? null : texts((Container) refused), refused);
        assertNull(ok(income));
        assertEquals(14400, ((Number) ((IFComponent) named(register.getContentPane(), "ErtragField02")).getValue()).intValue());
        assertNull(ok(register));
    }

    /**
     * 2008 and 2009: a property with a rent of 12000 and its maintenance "pauschal" (20 %: 2400),
     * saved and reopened: "Ja" to the rental mostly to companies warns that only the effective
     * maintenance costs count, the maintenance is "effektiv" and the register's maintenance loses
     * the flat 2400; "pauschal" chosen again in that session, "Nein" and "Ja" warn again; kept after
     * save and reopen.
     */
    @Test
    public void companyRentalTakesTheEffectiveMaintenance() throws Exception {
        for (String year : new String[] { "2008", "2009" }) {
            File file = new File(Files.createTempDirectory("dialogs").toFile(), "firmen.sznp" + year);
            IFFrame f = ReturnJobsTest.open("SZnP" + year, file);
            addProperty(f, year);
            String register = "com.calbetra.steuersznp" + year + ".dialogs.liegenschaften.PrivLiegErfassung";
            IFDialog properties = openDialog(f, register);
            flatMaintenance(properties);
            answerRents(properties, true, "Nein");
            assertEquals(year, 2400, ((Number) ((IFComponent) named(properties.getContentPane(), "UnterhaltField02")).getValue()).intValue());
            record(properties);
            f = ReturnJobsTest.saveCloseAndReopen(f, file);
            properties = openDialog(f, register);
            answerRents(properties, false, "Ja");
            assertNull(year, ((IFComponent) named(properties.getContentPane(), "UnterhaltField02")).getValue());
            // in the session the flat rate is chosen
            flatMaintenance(properties);
            answerRents(properties, false, "Nein", "Ja");
            assertNull(year, ((IFComponent) named(properties.getContentPane(), "UnterhaltField02")).getValue());
            record(properties);
            FormsDocument again = (FormsDocument) ReturnJobsTest.saveCloseAndReopen(f, file).getDocumentModel();
            assertEquals(year, 0, ((Number) again.getValue("F5E100_UNTERPAUSCH02")).intValue());
            assertNull(year, again.getValue("F5E100_UnterhaltTotKanton02"));
        }
    }

    /** The register's property: its maintenance "pauschal", OK. */
    private static void flatMaintenance(final IFDialog register) throws Exception {
        IFDialog maintenance = openSub(register, "UnterhaltButton");
        later(buttonLabelled(maintenance.getContentPane(), "pauschal"));
        waitFor((Callable<IFDialog>) () -> buttonLabelled(maintenance.getContentPane(), "pauschal").isSelected() ? maintenance : null);
        assertNull(ok(maintenance));
    }

    /** The register's property: its income's rents list, a rent of 12000 at flat utilities if typed, the answers to the rental mostly to companies clicked in turn (the last "Ja" warned about the effective maintenance costs), OK. */
    private static void answerRents(IFDialog register, boolean typed, String... answers) throws Exception {
        IFDialog income = openSub(register, "ErtragButton");
        final IFDialog rents = openSub(income, "MIETZINS");
        if (typed) {
            typeRow(rents, (com.calbetra.swing.table.IFTable) first(rents.getContentPane(), com.calbetra.swing.table.IFTable.class), new String[] { "F5E1.._MietenMieter", "F5E1.._Mieten02" }, "Muster AG", "12000");
            later((javax.swing.AbstractButton) first((Container) ReturnJobsTest.find(rents.getContentPane(), "F5E1.._NebenkostenChoice"), javax.swing.JRadioButton.class));
        }
        for (String answer : answers)
            later(buttonLabelled(rents.getContentPane(), answer));
        if ("Ja".equals(answers[answers.length - 1])) {
            Window warning = waitFor((Callable<Window>) () -> {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && !(w instanceof IFDialog) && w instanceof javax.swing.JDialog
                            && texts((Container) w).contains("Mit der Antwort Ja k\u00f6nnen nur die effektiven Unterhaltskosten geltend gemacht werden. Bitte \u00fcberpr\u00fcfen!"))
                        return w;
                return null;
            });
            later(button((Container) warning, null));
            waitFor((Callable<Window>) () -> warning.isShowing() ? null : warning);
        }
        assertNull(ok(rents));
        assertNull(ok(income));
    }

    /** The register's "Erfassen", once it has kept the property's changes, OK. */
    private static void record(final IFDialog register) throws Exception {
        final com.calbetra.ui.dialog.FormDialog panel = (com.calbetra.ui.dialog.FormDialog) first(register.getContentPane(), com.calbetra.ui.dialog.FormDialog.class);
        assertTrue(panel.isModified());
        later((javax.swing.AbstractButton) named(register.getContentPane(), "ErfassenButton"));
        waitFor((Callable<IFDialog>) () -> panel.isModified() ? null : register);
        assertNull(ok(register));
    }

    /** 2008 and 2009: an invoice of 5000 at 100% typed into a property's maintenance costs, opened from the register, gives its share in CHF 5000, the effective total and the register's maintenance. */
    @Test
    public void maintenanceInvoiceGivesItsShare() throws Exception {
        for (String year : new String[] { "2008", "2009" }) {
            IFFrame frame = ReturnJobsTest.open("SZnP" + year, new File(Files.createTempDirectory("dialogs").toFile(), "u.sznp" + year));
            addProperty(frame, year);
            IFDialog register = openDialog(frame, "com.calbetra.steuersznp" + year + ".dialogs.liegenschaften.PrivLiegErfassung");
            final IFDialog maintenance = openSub(register, "UnterhaltButton");
            assertEquals(year, "Liegenschaftsunterhalt", maintenance.getTitle());
            final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) first(maintenance.getContentPane(), com.calbetra.swing.table.IFTable.class);
            typeRow(maintenance, table, new String[] { "F5E1.._UnterhaltZahlDatum", "F5E1.._UnterhaltRechnungssteller", "F5E1.._UnterhaltRechnungsTotal", "F5E1.._UnterhaltAnteilProz" },
                    "15.06." + year, "Maler Muster", "5000", "100");
            com.calbetra.swing.table.IFTableModel rows = table.getModel();
            assertEquals(year, 5000, ((Number) rows.getValue(0, rows.getColumnIndex("F5E1.._UnterhaltAnteilTotal"))).intValue());
            assertEquals(year, 5000, ((Number) ReturnJobsTest.find(maintenance.getContentPane(), "F5E1.._UnterhaltEffektivKanton02").getValue()).intValue());
            Window refused = ok(maintenance);
            assertNull(refused == null ? null : texts((Container) refused), refused);
            final IFDialog entered = register;
            assertEquals(year, 5000, ((Number) ((IFComponent) named(entered.getContentPane(), "UnterhaltField02")).getValue()).intValue());
            com.calbetra.WindowSupport.runOnEdt(new Runnable() {
                public void run() {
                    ((javax.swing.AbstractButton) named(entered.getContentPane(), "ErfassenButton")).doClick();
                }
            });
            assertNull(ok(register));
        }
    }

    /** 2009: a partnership row's losses, typed into the loss dialog opened from the row's button (year 1: canton, federal), are kept after reopen. */
    @Test
    public void partnershipLossesAreKept() throws Exception {
        File file = new File(Files.createTempDirectory("dialogs").toFile(), "kk.sznp2009");
        IFFrame f = ReturnJobsTest.open("SZnP2009", file);
        final IFDialog d = openDialog(f, "com.calbetra.steuersznp2009.dialogs.einkuenfte.KollektKomGesellschaft");
        final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) first((Container) named(d.getContentPane(), "EinkuenfteTable"), com.calbetra.swing.table.IFTable.class);
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                ((javax.swing.AbstractButton) named(d.getContentPane(), "IFRadioButton")).doClick();
            }
        });
        typeRow(d, table, new String[] { "E1_KommanditFirma", "E1_KommanditEinkuenfte", "E1_KommanditVermoegen" }, "Muster & Co", "30000", "10000");
        javax.swing.AbstractButton last = null;
        for (Component c : com.calbetra.WindowSupport.all((Container) table.getComponent(0)))
            if (c instanceof javax.swing.AbstractButton)
                last = (javax.swing.AbstractButton) c;
        final javax.swing.AbstractButton lossButton = last;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                lossButton.doClick();
            }
        });
        IFDialog losses = null;
        for (int i = 0; i < 50 && losses == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof IFDialog && w != d)
                    losses = (IFDialog) w;
        }
        assertNotNull("the loss dialog opens", losses);
        assertTrue(texts(losses.getContentPane()), texts(losses.getContentPane()).contains("Muster & Co"));
        type(losses, "E1_VerlustKanton1", "5000");
        type(losses, "E1_VerlustBund1", "4000");
        assertNull(ok(losses));
        assertNull(ok(d));
        com.calbetra.swing.table.IFTableModel rows = (com.calbetra.swing.table.IFTableModel) ((FormsDocument) ReturnJobsTest.saveCloseAndReopen(f, file).getDocumentModel()).findElement("E1_KommanditTable");
        assertEquals(5000, ((Number) rows.getValue(0, rows.getColumnIndex("E1_VerlustKanton1"))).intValue());
        assertEquals(4000, ((Number) rows.getValue(0, rows.getColumnIndex("E1_VerlustBund1"))).intValue());
    }

    /**
     * 2009: OK on the partnership dialog with two firms, their amounts left to enter, does not ask
     * whether to go on with an empty mandatory table; it asks about the table's empty mandatory fields.
     */
    @Test
    public void partnershipWithFirmsIsNotAnEmptyTable() throws Exception {
        IFFrame f = ReturnJobsTest.open("SZnP2009", new File(Files.createTempDirectory("dialogs").toFile(), "kk2.sznp2009"));
        final IFDialog d = openDialog(f, "com.calbetra.steuersznp2009.dialogs.einkuenfte.KollektKomGesellschaft");
        final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) first((Container) named(d.getContentPane(), "EinkuenfteTable"), com.calbetra.swing.table.IFTable.class);
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                ((javax.swing.AbstractButton) named(d.getContentPane(), "IFRadioButton")).doClick();
            }
        });
        typeRow(d, table, new String[] { "E1_KommanditFirma" }, "Muster & Co");
        typeRow(d, table, new String[] { "E1_KommanditFirma" }, "Beispiel AG");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                d.executeCommand(null, "OK", null);
            }
        });
        String asked = "";
        for (int i = 0; i < 50 && d.isShowing(); i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof javax.swing.JDialog && !(w instanceof IFDialog) && texts((Container) w).contains("Trotzdem fortfahren")) {
                    asked += texts((Container) w);
                    final javax.swing.AbstractButton yes = button((Container) w, null);
                    com.calbetra.WindowSupport.runOnEdt(new Runnable() {
                        public void run() {
                            yes.doClick();
                        }
                    });
                }
        }
        assertTrue(asked, asked.contains("Einige Pflichtfelder der Tabelle sind leer"));
        assertFalse(d.isShowing());
    }

    /** 2009: of two saved firms, one deleted with "Zeile löschen" and OK is a change: closing asks, and the saved return keeps the other firm only. */
    @Test
    public void deletedPartnershipIsSaved() throws Exception {
        File file = new File(Files.createTempDirectory("dialogs").toFile(), "kk3.sznp2009");
        IFFrame f = ReturnJobsTest.open("SZnP2009", file);
        String[] columns = { "E1_KommanditFirma", "E1_KommanditEinkuenfte", "E1_KommanditVermoegen" };
        IFDialog d = openDialog(f, "com.calbetra.steuersznp2009.dialogs.einkuenfte.KollektKomGesellschaft");
        com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) named(d.getContentPane(), "IFTable");
        later((javax.swing.AbstractButton) named(d.getContentPane(), "IFRadioButton"));
        typeRow(d, table, columns, "Muster & Co", "30000", "10000");
        // the add button puts the second firm above the selected first
        typeRow(d, table, columns, "Beispiel AG", "20000", "5000");
        assertNull(ok(d));
        f = ReturnJobsTest.saveCloseAndReopen(f, file);
        final IFDialog again = openDialog(f, "com.calbetra.steuersznp2009.dialogs.einkuenfte.KollektKomGesellschaft");
        com.calbetra.WindowSupport.runOnEdt(() -> ((com.calbetra.swing.table.IFTable) named(again.getContentPane(), "IFTable")).selectRow(1));
        later((javax.swing.AbstractButton) named(again.getContentPane(), "DelRowButton"));
        assertNull(ok(again));
        final IFFrame closing = f;
        SwingUtilities.invokeLater(() -> closing.executeCommand(null, "CLOSE", null));
        Component asked = waitFor((Callable<Component>) () -> showing("UnsavedChangesDialog"));
        later(buttonLabelled((Container) asked, com.calbetra.resource.CoreMessages.getString("common.cancel")));
        com.calbetra.swing.table.IFTableModel rows = (com.calbetra.swing.table.IFTableModel) ((FormsDocument) ReturnJobsTest.saveCloseAndReopen(f, file).getDocumentModel()).findElement("E1_KommanditTable");
        assertEquals("Beispiel AG", rows.getValue(0, rows.getColumnIndex("E1_KommanditFirma")));
        assertEquals(1, rows.getRowCount());
    }

    /** 2009: the premiums' answer to "Säule 2 oder 3a?": "Nein", OK, saved and reopened shows "Nein"; then "Ja" likewise "Ja". */
    @Test
    public void pillarAnswerOfThePremiumsIsKept() throws Exception {
        File file = new File(Files.createTempDirectory("dialogs").toFile(), "saeule.sznp2009");
        IFFrame f = ReturnJobsTest.open("SZnP2009", file);
        for (String answer : new String[] { "Nein", "Ja" }) {
            IFDialog d = openDialog(f, "com.calbetra.steuersznp2009.dialogs.abzuege.AbzugVersichBeitrag");
            later(com.calbetra.steuersznp2007.ReturnJobsTest.answerButton(d, "F81_OHNEBEITRAG02", answer));
            assertNull(ok(d));
            f = ReturnJobsTest.saveCloseAndReopen(f, file);
            d = openDialog(f, "com.calbetra.steuersznp2009.dialogs.abzuege.AbzugVersichBeitrag");
            assertTrue(answer, com.calbetra.steuersznp2007.ReturnJobsTest.answerButton(d, "F81_OHNEBEITRAG02", answer).isSelected());
            assertNull(ok(d));
        }
    }

    /** Adds a row with the table's add-row button and types the values into its cells under the columns, as the user does. */
    static void typeRow(final IFDialog dialog, final com.calbetra.swing.table.IFTable table, final String[] columns, final String... values) throws Exception {
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                com.calbetra.swing.table.IFTableModel rows = table.getModel();
                int row = rows.getRowCount() - rows.getWorkingRowCount();
                ((javax.swing.AbstractButton) named(dialog.getContentPane(), "AddRowButton")).doClick();
                // a row is added above the selected one, and selected
                row = table.getSelectedRowIndex() < 0 ? row : table.getSelectedRowIndex();
                for (int i = 0; i < columns.length; i++)
                    com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, row, rows.getColumnIndex(columns[i]), values[i]);
            }
        });
    }

    /** 2008 and 2009: the inheritances total follows the inheritances table. */
    @Test
    public void inheritanceTotalFollowsItsTable2008() throws Exception {
      for (String year : new String[] { "2008", "2009" }) {
        IFFrame old = ReturnJobsTest.open("SZnP" + year, new File(Files.createTempDirectory("dialogs").toFile(), "e.sznp" + year));
        final IFDialog d = openDialog(old, "com.calbetra.steuersznp" + year + ".dialogs.spezialdeklarationen.SpezErbschaft");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                com.calbetra.swing.table.IFTableModel rows = ((com.calbetra.swing.table.IFTable) first(d.getContentPane(), com.calbetra.swing.table.IFTable.class)).getModel();
                for (long amount : new long[] { 10000, 5000 }) {
                    if (rows.getWorkingRowCount() == 0)
                        rows.addRowBefore(rows.getRowCount());
                    rows.setValue(rows.getRowCount() - 1, rows.getColumnIndex("F71_ERBSCHBET"), Long.valueOf(amount));
                }
            }
        });
        ok(d);
        assertEquals(15000, ((Number) ((FormsDocument) old.getDocumentModel()).getValue("F71_ERBSCHAFTTOT")).intValue());
      }
    }

    /** 2008 and 2009: the attachments dialog lists the attachments the return's values call for. */
    @Test
    public void attachmentsSuggestedByTheReturn() throws Exception {
        for (String year : new String[] { "2008", "2009" }) {
            final IFFrame old = ReturnJobsTest.open("SZnP" + year, new File(Files.createTempDirectory("dialogs").toFile(), "b.sznp" + year));
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // an employer's net wage gives the main income
                    com.calbetra.swing.table.IFTableModel wages = (com.calbetra.swing.table.IFTableModel) ((FormsDocument) old.getDocumentModel()).findElement("K2_HEAufstellung");
                    wages.addRowBefore(0);
                    wages.setValue(0, wages.getColumnIndex("K2_HEBET02"), Long.valueOf(85000));
                }
            });
            final IFDialog d = openDialog(old, "com.calbetra.steuersznp" + year + ".dialogs.beilagen.BeilagenDialog");
            assertNotNull(year + ": the attachments open", d);
            String suggested = texts(d.getContentPane());
            assertTrue(year + ": " + suggested, suggested.contains("Lohnausweise"));
            assertFalse(year + ": " + suggested, suggested.contains("3a"));
            cancel(d);
        }
    }

    /** Real estate, both years: a property added in the directory dialog becomes an instance of the real estate form, without an unknown command on the way. */
    @Test
    public void realEstateWritesBack() throws Exception {
        addProperty(frame, "2009");
        addProperty(ReturnJobsTest.open("SZnP2008", new File(Files.createTempDirectory("dialogs").toFile(), "l.sznp2008")), "2008");
    }

    /**
     * 2008 and 2009: two properties, a mortgage of 300000 on the first and of 150000 on the second
     * chosen by their numbers in the mortgage debts, saved; the reopened return's register shows
     * each property's mortgage, and only looked at, the return closes without a question.
     */
    @Test
    public void theRegisterShowsEachPropertysMortgage() throws Exception {
        for (final String year : new String[] { "2008", "2009" }) {
            File file = new File(Files.createTempDirectory("dialogs").toFile(), "h.sznp" + year);
            IFFrame f = ReturnJobsTest.open("SZnP" + year, file);
            addProperty(f, year);
            addProperty(f, year);
            final IFDialog debts = openDialog(f, "com.calbetra.steuersznp" + year + ".dialogs.schulden.PrivGrundpfandSchulden");
            com.calbetra.WindowSupport.runOnEdt(new Runnable() {
                public void run() {
                    com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) ReturnJobsTest.find(debts.getContentPane(), "F31_PRIVGRUND");
                    com.calbetra.swing.table.IFTableModel rows = table.getModel();
                    // each in the table's blank working row: the property picked in its "Lieg.-Nr." column and the amounts typed, as the user does
                    for (int row = 0; row < 2; row++) {
                        com.calbetra.steuersznp2012.ReturnWindowSupport.pickCell(table, row, rows.getColumnIndex("F31_PRIVGRUNDLIEGNR"), String.valueOf(row + 1));
                        com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, row, rows.getColumnIndex("F31_PRIVGRUNDSCHULD02"), String.valueOf(300000 / (row + 1)));
                        com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, row, rows.getColumnIndex("F31_PRIVGRUNDZINS02"), "3000");
                    }
                }
            });
            assertNull(year, ok(debts));
            f = ReturnJobsTest.saveCloseAndReopen(f, file);
            final IFDialog register = openDialog(f, "com.calbetra.steuersznp" + year + ".dialogs.liegenschaften.PrivLiegErfassung");
            for (final int row : new int[] { 1, 0 }) {
                com.calbetra.WindowSupport.runOnEdt(new Runnable() {
                    public void run() {
                        ((com.calbetra.swing.table.IFTable) named(register.getContentPane(), "LiegTable")).selectRow(row);
                    }
                });
                assertEquals(year, 300000 / (row + 1), ((Number) ((IFComponent) named(register.getContentPane(), "HypothekField02")).getValue()).intValue());
            }
            assertNull(year, ok(register));
            com.calbetra.WindowSupport.command(f, "CLOSE");
            assertFalse(year + ": closed without a question", f.isDisplayable());
        }
    }

    private void addProperty(IFFrame frame, String year) throws Exception {
        final IFDialog d = openDialog(frame, "com.calbetra.steuersznp" + year + ".dialogs.liegenschaften.PrivLiegErfassung");
        assertNotNull("the real estate dialog opens", d);
        // the new property button's command reaches its own action, not the application as unknown
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(log, true));
        try {
            com.calbetra.WindowSupport.runOnEdt(new Runnable() {
                public void run() {
                    ((javax.swing.AbstractButton) named(d.getContentPane(), "NeueLiegButton")).doClick();
                }
            });
        } finally {
            System.setOut(out);
        }
        assertFalse(year + ": " + log, log.toString().contains("Unknown command"));
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                ((IFComponent) named(d.getContentPane(), "KantonCombo")).setValue("SZ");
                ReturnJobsTest.find(d.getContentPane(), "F5E1.._GEMEINDE").setValue("Schwyz");
                type(d, "F5E1.._STEUER02", "400000");
                ((JTextComponent) named(d.getContentPane(), "Baujahr")).setText("1985");
                ((IFComponent) named(d.getContentPane(), "Baujahr")).internalizeValue();
                ((javax.swing.AbstractButton) named(d.getContentPane(), "ErfassenButton")).doClick();
            }
        });
        assertNull("the property is accepted", ok(d));
        FormsDocument document = (FormsDocument) frame.getDocumentModel();
        assertEquals(year, "Schwyz", ((com.calbetra.model.IFList) document.findElement("F52_Gemeinde")).getValue(0));
        assertEquals(year, 1985, ((Number) ((com.calbetra.model.IFList) document.findElement("F52_Baujahr")).getValue(0)).intValue());
        assertEquals(year, 400000, ((Number) document.getValue("F5E100_STEUER02")).intValue());
    }

    /** The 2008 and 2009 income dialogs' main employment: two employers typed into the employment dialog's table give the main income, which comes back with them after saving and reopening; a saved 2009 return reopens straight into its form. */
    @Test
    public void employersReachTheReturn() throws Exception {
        for (String year : new String[] { "2008", "2009" })
            employersReachTheReturn(year);
    }

    private void employersReachTheReturn(String year) throws Exception {
        File file = new File(Files.createTempDirectory("dialogs").toFile(), "lohn.sznp" + year);
        IFFrame yearFrame = ReturnJobsTest.open("SZnP" + year, file);
        final IFDialog income = openDialog(yearFrame, "com.calbetra.steuersznp" + year + ".dialogs.einkuenfte.EinkuenfteUnselbst");
        assertEquals("Eink\u00fcnfte aus unselbstst\u00e4ndiger T\u00e4tigkeit", income.getTitle());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((javax.swing.AbstractButton) named(income.getContentPane(), "ErfassungH")).doClick();
            }
        });
        final IFDialog employers = ToolJobsTest.waitFor(new java.util.concurrent.Callable<IFDialog>() {
            public IFDialog call() {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof IFDialog && w != income)
                        return (IFDialog) w;
                return null;
            }
        });
        assertNotNull(year + ": the employment dialog opens", employers);
        final com.calbetra.swing.table.TableEditorPanel table = (com.calbetra.swing.table.TableEditorPanel) named(employers.getContentPane(), "EinkuenfteTable");
        assertEquals(year + ": employer, place, rate, from, to, net wage", 6, ((com.calbetra.swing.table.IFTable) first(table, com.calbetra.swing.table.IFTable.class)).getColumnCount());
        // the column headers stand side by side, each over its column
        java.awt.Container header = (java.awt.Container) first(employers.getContentPane(), com.calbetra.swing.table.TableHeaderPanel.class);
        assertTrue(year + ": headers side by side", header.getComponent(2).getX() > header.getComponent(1).getX());
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                // the table's blank last row takes each new employer
                com.calbetra.swing.table.IFTableModel rows = table.getModel();
                rows.setValue(0, rows.getColumnIndex("K2_HEARBGEBER"), "Muster AG");
                rows.setValue(0, rows.getColumnIndex("K2_HEBET02"), Long.valueOf(60000));
                rows.setValue(1, rows.getColumnIndex("K2_HEARBGEBER"), "Beispiel GmbH");
                rows.setValue(1, rows.getColumnIndex("K2_HEBET02"), Long.valueOf(20000));
                // not a substantial shareholder of the employer
                ((javax.swing.AbstractButton) named(employers.getContentPane(), "IFRadioButton1")).doClick();
            }
        });
        assertNull(ok(employers));
        assertEquals(year + ": the dialog shows the main income", 80000, ((Number) ReturnJobsTest.find(income.getContentPane(), "K2_NETTOII02").getValue()).intValue());
        assertNull(ok(income));
        FormsDocument document = (FormsDocument) yearFrame.getDocumentModel();
        assertEquals(year, 80000, ((Number) document.getValue("K2_NETTOII02")).intValue());
        IFFrame reopened = ReturnJobsTest.saveCloseAndReopen(yearFrame, file);
        assertNotNull(year + ": it reopens into its forms", ReturnJobsTest.shownFormset(reopened));
        for (Window w : Window.getWindows())
            assertFalse(year + ": no import is offered to a saved return", w.isShowing() && w instanceof com.calbetra.steuersznp2009.dialogs.importwizard.ImportDialog);
        document = (FormsDocument) reopened.getDocumentModel();
        assertEquals(year, "Beispiel GmbH", document.getValue("K2_HEARBGEBER.1"));
        assertEquals(year, 80000, ((Number) document.getValue("K2_NETTOII02")).intValue());
        assertEquals(year + ": the answer's index, Nein", 0, ((Number) document.getValue("K2_AktienArbeitgeberEM")).intValue());
        // only looked at, its form 3 showing the recomputed income, the return has nothing to save and closes without a question
        ReturnJobsTest.openFromFormsMenu(reopened, "F3");
        assertEquals(year, "F3", ReturnJobsTest.shownFormset(reopened));
        assertFalse(year + ": nothing to save", reopened.getAction("SAVE").isEnabled());
        ReturnJobsTest.command(reopened, "CLOSE");
        assertFalse(year + ": closed without a question", reopened.isDisplayable());
    }

    /** 2009 donations and disability costs; both years' alimony received for children and a property's rents: each dialog's table has its columns, and a typed row reaches the return and comes back after saving and reopening; the rents give the rental totals. */
    @Test
    public void tablesTakeTypedRows() throws Exception {
        for (String year : new String[] { "2008", "2009" }) {
            File file = new File(Files.createTempDirectory("dialogs").toFile(), "t.sznp" + year);
            IFFrame f = ReturnJobsTest.open("SZnP" + year, file);
            final FormsDocument returned = (FormsDocument) f.getDocumentModel();
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    com.calbetra.swing.table.IFTableModel children = (com.calbetra.swing.table.IFTableModel) returned.findElement("K1_KinderTable");
                    children.addRowBefore(0);
                    children.setValue(0, children.getColumnIndex("K1_KINAM"), "Anna");
                    returned.setValue("F62_BehTableEnable", Boolean.TRUE);
                }
            });
            typeRow(f, year, "einkuenfte.ErhalteneAlimenteKinder", 5, "K1_KindErhaltUnterhaltZahlender", "Hans Muster, Schwyz", null);
            if (year.equals("2009")) {
                typeRow(f, year, "abzuege.AbzugFreiBeitrag", 4, "F81_FREIWBINST", "Rotes Kreuz", null);
                typeRow(f, year, "abzuege.BehinderungsKosten", 4, "F62_BehKostenArt", "Rollstuhl", "F62_BehKostenPerson");
            }
            addProperty(f, year);
            typeRow(f, year, "liegenschaften.LiegMietEinnahmen", 5, "F5E1.._MietenMieter", "Meier", "F5E1.._NebenkostenChoice");
            IFFrame reopened = ReturnJobsTest.saveCloseAndReopen(f, file);
            FormsDocument document = (FormsDocument) reopened.getDocumentModel();
            assertEquals(year, "Hans Muster, Schwyz", document.getValue("K1_KindErhaltUnterhaltZahlender.0"));
            assertEquals(year, "Meier", document.getValue("F5E100_MietenMieter.0"));
            // two rents give the gross total and, less the flat-rate utilities of 20% the field starts with (not typed), the net total
            final IFDialog rents = openDialog(reopened, "com.calbetra.steuersznp" + year + ".dialogs.liegenschaften.LiegMietEinnahmen");
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    com.calbetra.swing.table.IFTableModel rows = ((com.calbetra.swing.table.IFTable) first(rents.getContentPane(), com.calbetra.swing.table.IFTable.class)).getModel();
                    rows.setValue(0, rows.getColumnIndex("F5E1.._Mieten02"), Long.valueOf(12000));
                    rows.addRowBefore(1);
                    rows.setValue(1, rows.getColumnIndex("F5E1.._MietenMieter"), "Huber");
                    rows.setValue(1, rows.getColumnIndex("F5E1.._Mieten02"), Long.valueOf(6000));
                }
            });
            assertEquals(year, 18000, ToolJobsTest.value(rents, "F5E1.._MietenBrutto").intValue());
            assertNull(ok(rents));
            assertEquals(year, 18000, ((Number) document.getValue("F5E100_MietenBrutto")).intValue());
            assertEquals(year, 14400, ((Number) document.getValue("F5E100_MietenNetto")).intValue());
            if (year.equals("2009")) {
                assertEquals("Rotes Kreuz", document.getValue("F81_FREIWBINST.0"));
                assertEquals("Rollstuhl", document.getValue("F62_BehKostenArt.0"));
            }
        }
    }

    /** Both years' further deductions: the 2008 cantonal zoom and the further zoom of both years show their two columns, a typed row gives the total on the return, and it comes back after saving and reopening. */
    @Test
    public void furtherDeductionsZooms() throws Exception {
        for (String year : new String[] { "2008", "2009" }) {
            File file = new File(Files.createTempDirectory("dialogs").toFile(), "w.sznp" + year);
            IFFrame f = ReturnJobsTest.open("SZnP" + year, file);
            final IFDialog d = openDialog(f, "com.calbetra.steuersznp" + year + ".dialogs.abzuege.WeitereAbzuege");
            assertNotNull(year + " further deductions open", d);
            if (year.equals("2008"))
                zoomRow(d, "KANTONAL", "K3_KNSTBARBET02", 700);
            zoomRow(d, "WEITERE", "K3_WABZBET02", 300);
            assertNull(year + " further deductions accepted", ok(d));
            FormsDocument document = (FormsDocument) ReturnJobsTest.saveCloseAndReopen(f, file).getDocumentModel();
            if (year.equals("2008"))
                assertEquals(year, 700, ((Number) document.getValue("K3_KNSTBAR02")).intValue());
            assertEquals(year, 300, ((Number) document.getValue("K3_WABZ02")).intValue());
        }
    }

    /** Clicks the zoom button of the further deductions, checks its table's two columns, types the amount into a new row and confirms. */
    private void zoomRow(final IFDialog owner, String command, final String id, final int amount) throws Exception {
        com.calbetra.WindowSupport.later(com.calbetra.WindowSupport.findButton(owner, command));
        final IFDialog zoom = com.calbetra.WindowSupport.waitFor(new java.util.concurrent.Callable<IFDialog>() {
            public IFDialog call() {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof IFDialog && w != owner)
                        return (IFDialog) w;
                return null;
            }
        });
        final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) first(zoom.getContentPane(), com.calbetra.swing.table.IFTable.class);
        assertEquals(command, 2, table.getColumnCount());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                com.calbetra.swing.table.IFTableModel rows = table.getModel();
                rows.addRowBefore(0);
                rows.setValue(0, rows.getColumnIndex(id), Long.valueOf(amount));
            }
        });
        assertNull(command + " accepts the row", ok(zoom));
    }

    /** Opens the year's dialog, checks its first table's columns and types the value into its first row; a choice the dialog asks for takes its first entry. */
    private void typeRow(IFFrame f, String year, String dialog, int columns, final String id, final Object value, final String choice) throws Exception {
        final IFDialog d = openDialog(f, "com.calbetra.steuersznp" + year + ".dialogs." + dialog);
        assertNotNull(dialog + " opens", d);
        final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) first(d.getContentPane(), com.calbetra.swing.table.IFTable.class);
        assertEquals(year + " " + dialog, columns, table.getColumnCount());
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                com.calbetra.swing.table.IFTableModel rows = table.getModel();
                if (rows.getRowCount() == 0)
                    rows.addRowBefore(0);
                rows.setValue(0, rows.getColumnIndex(id), value);
                if (choice != null && rows.getColumnIndex(choice) >= 0)
                    rows.setValue(0, rows.getColumnIndex(choice), "Dritte");
                else if (choice != null)
                    ((javax.swing.AbstractButton) first((Container) ReturnJobsTest.find(d.getContentPane(), choice), javax.swing.JRadioButton.class)).doClick();
            }
        });
        assertNull(year + " " + dialog + " accepts the row", ok(d));
    }

    /** A 2008 return's debts, special declaration and attachments dialogs write back into that return; print takes the barcode place; the professional costs show their title. */
    @Test
    public void dialogs2008WriteBack() throws Exception {
        IFFrame frame2008 = ReturnJobsTest.open("SZnP2008", new File(Files.createTempDirectory("dialogs").toFile(), "d.sznp2008"));
        final FormsDocument document = (FormsDocument) frame2008.getDocumentModel();
        // debts: a row of the mortgage debts table
        final IFDialog debts = openDialog(frame2008, "com.calbetra.steuersznp2008.dialogs.schulden.PrivGrundpfandSchulden");
        assertNotNull("the 2008 debts dialog opens", debts);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                com.calbetra.swing.table.IFTableModel rows = ((com.calbetra.swing.table.IFTable) first(debts.getContentPane(), com.calbetra.swing.table.IFTable.class)).getModel();
                rows.addRowBefore(0);
                rows.setValue(0, rows.getColumnIndex("F31_PRIVGRUNDNAME"), "Raiffeisenbank");
                rows.setValue(0, rows.getColumnIndex("F31_PRIVGRUNDSCHULD02"), Long.valueOf(200000));
                rows.setValue(0, rows.getColumnIndex("F31_PRIVGRUNDZINS02"), Long.valueOf(3000));
            }
        });
        assertNull("the 2008 debt is accepted", ok(debts));
        com.calbetra.swing.table.IFTableModel table = (com.calbetra.swing.table.IFTableModel) document.findElement("F31_PRIVGRUND");
        assertEquals("Raiffeisenbank", table.getValue(0, table.getColumnIndex("F31_PRIVGRUNDNAME")));
        // special declarations: the community of heirs of an inheritance
        final IFDialog inheritance = openDialog(frame2008, "com.calbetra.steuersznp2008.dialogs.spezialdeklarationen.SpezErbschaft");
        assertNotNull("the 2008 inheritance dialog opens", inheritance);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                type(inheritance, "F71_ERBGEMEINNAME", "Erben Muster");
            }
        });
        assertNull("the 2008 inheritance dialog accepts the value", ok(inheritance));
        assertEquals("Erben Muster", document.getValue("F71_ERBGEMEINNAME"));
        // print takes the barcode place from the town; the attachments open on the return
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                document.setValue("K1_Ort", "Einsiedeln");
            }
        });
        IFDialog print = openDialog(frame2008, "com.calbetra.steuersznp2008.dialogs.drucken.PrintDialog");
        assertNotNull("the 2008 print dialog opens", print);
        assertEquals("Einsiedeln", document.getValue("K1_BarcodeOrt"));
        cancel(print);
        // the professional costs are titled by their panel's heading
        IFDialog costs = openDialog(frame2008, "com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen.MainPanelBA");
        assertEquals("Berufsauslagen", costs.getTitle());
        cancel(costs);
        final IFDialog attachments = openDialog(frame2008, "com.calbetra.steuersznp2008.dialogs.beilagen.BeilagenDialog");
        assertNotNull("the 2008 attachments dialog opens", attachments);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                com.calbetra.swing.table.IFTableModel own = ((com.calbetra.swing.table.IFTable) ReturnJobsTest.find(attachments.getContentPane(), "Beilagen_EigeneBeilagen")).getModel();
                own.addRowBefore(0);
                own.setValue(0, own.getColumnIndex("Beilagen_TextColumn"), "Spendenbescheinigung");
            }
        });
        assertNull("the 2008 attachment is accepted", ok(attachments));
        com.calbetra.swing.table.IFTableModel own = (com.calbetra.swing.table.IFTableModel) document.findElement("Beilagen_EigeneBeilagen");
        assertEquals("Spendenbescheinigung", own.getValue(0, own.getColumnIndex("Beilagen_TextColumn")));
    }

    /** 2008: a child's received alimony, typed in the minors' table under its headings, comes back after save and reopen. */
    @Test
    public void receivedChildAlimonyIsKept2008() throws Exception {
        File file = new File(Files.createTempDirectory("dialogs").toFile(), "k.sznp2008");
        IFFrame frame2008 = withChild("2008", file);
        final String dialog = "com.calbetra.steuersznp2008.dialogs.einkuenfte.ErhalteneAlimenteKinder";
        final IFDialog alimony = openDialog(frame2008, dialog);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                minors(alimony).getModel().setValue(0, 2, Long.valueOf(6000));
            }
        });
        assertNull("the alimony is accepted", ok(alimony));
        IFFrame reopened = ReturnJobsTest.saveCloseAndReopen(frame2008, file);
        final IFDialog again = openDialog(reopened, dialog);
        assertEquals(6000, ((Number) minors(again).getModel().getValue(0, 2)).intValue());
        // the header shows the table's three headings beside its filler
        javax.swing.JScrollPane scroller = (javax.swing.JScrollPane) SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, minors(again));
        assertEquals(4, ((Container) scroller.getColumnHeader().getView()).getComponentCount());
        cancel(again);
    }

    /** 2008: a child's paid alimony, typed in the minors' table of the paid children's alimony, comes back after save and reopen. */
    @Test
    public void paidChildAlimonyIsKept2008() throws Exception {
        File file = new File(Files.createTempDirectory("dialogs").toFile(), "bezahlt.sznp2008");
        IFFrame frame2008 = withChild("2008", file);
        final String dialog = "com.calbetra.steuersznp2008.dialogs.abzuege.BezahlteAlimenteKinder";
        final IFDialog paid = openDialog(frame2008, dialog);
        setCell(minors(paid), 3, 4800);
        assertNull("the alimony is accepted", ok(paid));
        IFDialog again = openDialog(ReturnJobsTest.saveCloseAndReopen(frame2008, file), dialog);
        assertEquals(4800, ((Number) minors(again).getModel().getValue(0, 3)).intValue());
        javax.swing.JScrollPane scroller = (javax.swing.JScrollPane) SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, minors(again));
        assertEquals("three headings beside the filler", 4, ((Container) scroller.getColumnHeader().getView()).getComponentCount());
        cancel(again);
    }

    /** 2009: a child's received alimony and the paid one (its dialog opened from the paid alimony's children button) come back after save and reopen. */
    @Test
    public void childAlimonyIsKept2009() throws Exception {
        File file = new File(Files.createTempDirectory("dialogs").toFile(), "alimente.sznp2009");
        IFFrame frame2009 = withChild("2009", file);
        final String received = "com.calbetra.steuersznp2009.dialogs.einkuenfte.ErhalteneAlimenteKinder";
        final String paid = "com.calbetra.steuersznp2009.dialogs.abzuege.BezahlteAlimenteUndUnterhaltsleistungen";
        IFDialog receivedDialog = openDialog(frame2009, received);
        setCell(minors(receivedDialog), 2, 6000);
        assertNull("the received alimony is accepted", ok(receivedDialog));
        IFDialog paidDialog = openDialog(frame2009, paid);
        IFDialog children = openChildren(paidDialog);
        setCell(minors(children), 3, 4800);
        assertNull("the paid alimony is accepted", ok(children));
        assertNull(ok(paidDialog));
        IFFrame reopened = ReturnJobsTest.saveCloseAndReopen(frame2009, file);
        receivedDialog = openDialog(reopened, received);
        assertEquals(6000, ((Number) minors(receivedDialog).getModel().getValue(0, 2)).intValue());
        cancel(receivedDialog);
        paidDialog = openDialog(reopened, paid);
        children = openChildren(paidDialog);
        assertEquals(4800, ((Number) minors(children).getModel().getValue(0, 3)).intValue());
        cancel(children);
        cancel(paidDialog);
    }

    /** A new return of the year with a child born in 2000 entered in its children dialog. */
    private static IFFrame withChild(String year, File file) throws Exception {
        IFFrame frame = ReturnJobsTest.open("SZnP" + year, file);
        child(frame, year);
        return frame;
    }

    /** Anna, born 2000, entered in the children dialog of the return (2008-2011). */
    static void child(IFFrame frame, String year) throws Exception {
        final IFDialog children = openDialog(frame, "com.calbetra.steuersznp" + year + ".dialogs.personalien.Kinder");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                com.calbetra.swing.table.IFTableModel rows = ((com.calbetra.swing.table.IFTable) first(children.getContentPane(), com.calbetra.swing.table.IFTable.class)).getModel();
                rows.addRowBefore(0);
                rows.setValue(0, rows.getColumnIndex("K1_KINAM"), "Anna");
                rows.setValue(0, rows.getColumnIndex("K1_KIGEB"), new java.util.GregorianCalendar(2000, 4, 1));
                rows.setValue(0, rows.getColumnIndex("K1_KIKONF"), "Reformiert");
                rows.setValue(0, rows.getColumnIndex("K1_KIWOHNHAUS02"), "Ja");
            }
        });
        assertNull("the child is accepted", ok(children));
    }

    /** Types an amount into the first row of the table. */
    private static void setCell(final com.calbetra.swing.table.IFTable table, final int column, final long amount) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.getModel().setValue(0, column, Long.valueOf(amount));
            }
        });
    }

    /** Clicks the paid alimony's children button and waits for the children's dialog. */
    private static IFDialog openChildren(final IFDialog paid) throws Exception {
        return openSub(paid, "KinderButton");
    }

    /** Clicks the dialog's button of that name (or command) and waits for the dialog it opens. */
    static IFDialog openSub(final javax.swing.RootPaneContainer owner, String name) throws Exception {
        final java.util.List<Window> before = new java.util.ArrayList<Window>();
        // a dialog's button of that name or command, or a form's dialog button shown for that dialog class
        javax.swing.AbstractButton found = findButton(owner.getContentPane(), name);
        for (Component c : com.calbetra.WindowSupport.all(owner.getContentPane()))
            if (c instanceof javax.swing.AbstractButton && (name.equals(c.getName()) || name.equals(((javax.swing.AbstractButton) c).getActionCommand())))
                found = (javax.swing.AbstractButton) c;
        final javax.swing.AbstractButton button = found;
        for (Window w : Window.getWindows())
            if (w.isShowing())
                before.add(w);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof IFDialog && !before.contains(w))
                    return (IFDialog) w;
        }
        return null;
    }

    /** The minors' table of the received children's alimony: the dialog's second table. */
    private static com.calbetra.swing.table.IFTable minors(IFDialog d) {
        java.util.List<com.calbetra.swing.table.IFTable> tables = new java.util.ArrayList<com.calbetra.swing.table.IFTable>();
        for (Component c : com.calbetra.WindowSupport.all(d.getContentPane()))
            if (c instanceof com.calbetra.swing.table.IFTable)
                tables.add((com.calbetra.swing.table.IFTable) c);
        return tables.get(1);
    }

    /** A postcode typed in a 2008 return's personal data fills the town from plzverzeichnis2008/. */
    @Test
    public void aPostcodeFillsTheTown2008() throws Exception {
        IFFrame frame2008 = ReturnJobsTest.open("SZnP2008", new File(Files.createTempDirectory("dialogs").toFile(), "p.sznp2008"));
        final IFDialog personal = openDialog(frame2008, "com.calbetra.steuersznp2008.dialogs.personalien.Personalien");
        assertNotNull("the 2008 personal data dialog opens", personal);
        final AtomicReference<String> town = new AtomicReference<String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                type(personal, "K1_PLZ", "6430");
                town.set(((JTextComponent) ReturnJobsTest.find(personal.getContentPane(), "K1_Ort")).getText());
            }
        });
        assertEquals("Schwyz", town.get());
        cancel(personal);
    }

    /** Hans Muster, single, typed into a 2008 return's personal data. */
    static void hansMuster2008(IFFrame frame2008) throws Exception {
        final IFDialog personal = openDialog(frame2008, "com.calbetra.steuersznp2008.dialogs.personalien.Personalien");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                type(personal, "K1_Nachname", "Muster");
                type(personal, "K1_Vorname", "Hans");
                type(personal, "X_GEBDAT", "15.03.1970");
                javax.swing.JComboBox status = (javax.swing.JComboBox) ReturnJobsTest.find(personal.getContentPane(), "X_ZIVST02");
                status.setSelectedItem("Ledig");
                ((IFComponent) status).internalizeValue();
            }
        });
        assertNull(ok(personal));
    }

    /** 2008: the car costs of the professional costs list the employment under their columns; a row typed there gives its amount (work days x km x trips x the car's rate), kept with the total after save and reopen, where form 4's car button shows it too. */
    @Test
    public void carCostsAreKept2008() throws Exception {
        File file = new File(Files.createTempDirectory("dialogs").toFile(), "auto.sznp2008");
        IFFrame frame2008 = ReturnJobsTest.open("SZnP2008", file);
        final FormsDocument document = (FormsDocument) frame2008.getDocumentModel();
        hansMuster2008(frame2008);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                com.calbetra.swing.table.IFTableModel employments = (com.calbetra.swing.table.IFTableModel) document.findElement("K2_HEAufstellung");
                employments.addRowBefore(0);
                employments.setValue(0, employments.getColumnIndex("K2_HEARBGEBER"), "Muster AG");
            }
        });
        final String costs = "com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen.MainPanelBA";
        IFDialog main = openDialog(frame2008, costs);
        final IFDialog car = carDialog(main);
        // titled with the name of the personal data
        assertEquals("Auto/Motorrad \u00fcber 50ccm - Hans M.", car.getTitle());
        final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) named(car.getContentPane(), "AutoTable");
        assertEquals("employer, place, from, to, days, km, trips, vehicle, its button, amount", 10, table.getColumnCount());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // the employment's row: work days, km, trips a day and the vehicle
                String[] row = { "220", "15", "2", "Auto" };
                for (int column = 4; column < 8; column++)
                    com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, 0, column, row[column - 4]);
                // the plate number a car total asks for
                type(car, "F41_MAutoNummer", "SZ 12345");
            }
        });
        assertEquals("Muster AG", table.getModel().getValue(0, 0));
        assertNull(ok(car));
        assertNull(ok(main));
        IFFrame reopened = ReturnJobsTest.saveCloseAndReopen(frame2008, file);
        assertEquals(4290, ((Number) ((FormsDocument) reopened.getDocumentModel()).getValue("F41_MAutoTot")).intValue());
        // the form's car button opens the same car costs, the husband's
        IFDialog carAgain = openDialog(reopened, "com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen.PanelBAAuto");
        com.calbetra.swing.table.IFTableModel again = ((com.calbetra.swing.table.IFTable) named(carAgain.getContentPane(), "AutoTable")).getModel();
        assertEquals(15, ((Number) again.getValue(0, 5)).intValue());
        assertEquals(4290, ((Number) again.getValue(0, 8)).intValue());
        cancel(carAgain);
    }

    /** 2009: two employments typed in the employment dialog give the car costs two rows; the days, km, trips and car typed there give each row's amount (days x km x trips x 0.7) and the total, which reaches the return. */
    @Test
    public void carRowsGiveTheirTotal2009() throws Exception {
        IFFrame frame2009 = ReturnJobsTest.open("SZnP2009", new File(Files.createTempDirectory("dialogs").toFile(), "auto.sznp2009"));
        final IFDialog income = openDialog(frame2009, "com.calbetra.steuersznp2009.dialogs.einkuenfte.EinkuenfteUnselbst");
        final IFDialog employers = openSub(income, "ErfassungH");
        final com.calbetra.swing.table.IFTable jobs = (com.calbetra.swing.table.IFTable) first((Container) named(employers.getContentPane(), "EinkuenfteTable"), com.calbetra.swing.table.IFTable.class);
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                for (int row = 0; row < 2; row++) {
                    com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(jobs, row, jobs.getModel().getColumnIndex("K2_HEARBGEBER"), row == 0 ? "Muster AG" : "Beispiel GmbH");
                    com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(jobs, row, jobs.getModel().getColumnIndex("K2_HEBET02"), "40000");
                }
                ((javax.swing.AbstractButton) named(employers.getContentPane(), "IFRadioButton1")).doClick();
            }
        });
        assertNull(ok(employers));
        assertNull(ok(income));
        IFDialog main = openDialog(frame2009, "com.calbetra.steuersznp2009.dialogs.abzuege.berufsauslagen.MainPanelBA");
        final IFDialog car = carDialog(main);
        final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) named(car.getContentPane(), "AutoTable");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                String[][] rows = { { "200", "10", "2", "Auto" }, { "100", "5", "2", "Auto" } };
                for (int row = 0; row < 2; row++)
                    for (int column = 4; column < 8; column++)
                        com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, row, column, rows[row][column - 4]);
                type(car, "F41_MAutoNummer", "SZ 12345");
            }
        });
        assertEquals("Beispiel GmbH", table.getModel().getValue(1, 0));
        // 200 x 10 x 2 x 0.7 + 100 x 5 x 2 x 0.7
        assertEquals(3500, ToolJobsTest.value(car, "F41_MAutoTot").intValue());
        assertNull(ok(car));
        assertNull(ok(main));
        assertEquals(3500, ((Number) ((FormsDocument) frame2009.getDocumentModel()).getValue("F41_MAutoTot")).intValue());
        // form 4's car button, captioned in words, opens the taxpayer's car costs with their rows, each column once
        final String formCar = "com.calbetra.steuersznp2009.dialogs.abzuege.berufsauslagen.PanelBAAuto";
        IFDialog carAgain = openDialog(frame2009, formCar);
        assertEquals("Auto/Motorrad", findButton(frame2009, formCar).getCaption());
        assertEquals(10, ((com.calbetra.swing.table.IFTable) named(carAgain.getContentPane(), "AutoTable")).getColumnCount());
        assertEquals(3500, ToolJobsTest.value(carAgain, "F41_MAutoTot").intValue());
        cancel(carAgain);
    }

    /** 2008 and 2009: the row's button of the car costs opens its own car table, where the days, km, trips and car typed give the amount (200 x 10 x 2 x the car's rate). */
    @Test
    public void carRowDialogGivesTheAmount2008And2009() throws Exception {
        for (final String[] year : new String[][] { { "2008", "2600" }, { "2009", "2800" } }) {
            IFFrame frame = ReturnJobsTest.open("SZnP" + year[0], new File(Files.createTempDirectory("dialogs").toFile(), "autozeile.sznp" + year[0]));
            final FormsDocument document = (FormsDocument) frame.getDocumentModel();
            com.calbetra.WindowSupport.runOnEdt(new Runnable() {
                public void run() {
                    com.calbetra.swing.table.IFTableModel employments = (com.calbetra.swing.table.IFTableModel) document.findElement("K2_HEAufstellung");
                    employments.addRowBefore(0);
                    employments.setValue(0, employments.getColumnIndex("K2_HEARBGEBER"), "Muster AG");
                }
            });
            IFDialog main = openDialog(frame, "com.calbetra.steuersznp" + year[0] + ".dialogs.abzuege.berufsauslagen.MainPanelBA");
            final IFDialog car = carDialog(main);
            later((javax.swing.AbstractButton) first((Container) first((Container) named(car.getContentPane(), "AutoTable"), com.calbetra.swing.table.TableButtonPanel.class), javax.swing.AbstractButton.class));
            final Class<?> rowPanel = Class.forName("com.calbetra.steuersznp" + year[0] + ".dialogs.abzuege.berufsauslagen.PanelBAAutoSub");
            final IFDialog row = waitFor(new Callable<IFDialog>() {
                public IFDialog call() {
                    for (Window w : Window.getWindows())
                        if (w.isShowing() && w instanceof IFDialog && first(w, rowPanel) != null)
                            return (IFDialog) w;
                    return null;
                }
            });
            final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) first((Container) named(row.getContentPane(), "AutoTable"), com.calbetra.swing.table.IFTable.class);
            com.calbetra.WindowSupport.runOnEdt(new Runnable() {
                public void run() {
                    String[] typed = { "200", "10", "2", "Auto" };
                    for (int column = 0; column < 4; column++)
                        com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, 0, column, typed[column]);
                }
            });
            assertEquals(year[0], year[1], String.valueOf(table.getModel().getValue(0, 4)));
            assertNull(ok(row));
            // the car costs' row shows it
            assertEquals(year[0], Integer.parseInt(year[1]), ((Number) ((com.calbetra.swing.table.IFTable) named(car.getContentPane(), "AutoTable")).getModel().getValue(0, 8)).intValue());
            cancel(car);
            cancel(main);
        }
    }

    /** 2008: ticking the partnership box after "none of the above" clears that answer, so the return does not hold both. */
    @Test
    public void partnershipClearsNoneOfTheAbove2008() throws Exception {
        IFFrame frame2008 = ReturnJobsTest.open("SZnP2008", new File(Files.createTempDirectory("dialogs").toFile(), "fragen.sznp2008"));
        final IFDialog d = openDialog(frame2008, "com.calbetra.steuersznp2008.dialogs.grundangaben.AllgemeineSteuerungsfragen");
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                ((javax.swing.AbstractButton) named(d.getContentPane(), "KeineAngaben")).doClick();
                ((javax.swing.AbstractButton) named(d.getContentPane(), "KollektivGesBeteiligt")).doClick();
            }
        });
        assertNull(ok(d));
        FormsDocument document = (FormsDocument) frame2008.getDocumentModel();
        assertEquals(Boolean.TRUE, document.getValue("IstBeteiligtKollektivGesell"));
        assertEquals(Boolean.FALSE, document.getValue("NichtsTrifftZu"));
    }

    /** 2008 and 2009: the concubinage questions list the return's child once under their two columns; with the other parent's choice clicked the child's box is ticked, and both are kept after save and reopen. */
    @Test
    public void concubinageChildIsKept2009() throws Exception {
      for (String year : new String[] {"2008", "2009"}) {
        File file = new File(Files.createTempDirectory("dialogs").toFile(), "konkubinat.sznp" + year);
        IFFrame frame2009 = withChild(year, file);
        final String questions = "com.calbetra.steuersznp" + year + ".dialogs.personalien.Konkubinatspaare";
        final IFDialog d = openDialog(frame2009, questions);
        final com.calbetra.swing.table.IFTable children = (com.calbetra.swing.table.IFTable) first(d.getContentPane(), com.calbetra.swing.table.IFTable.class);
        assertEquals("child, from the concubinage", 2, children.getColumnCount());
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                // the other parent claims the deductions for the child: the child's box opens and is ticked
                com.calbetra.WindowSupport.buttonLabelled(d.getContentPane(), "Der andere Elternteil in seiner Steuererkl\u00e4rung. Dies betrifft folgende gemeinsame Kinder:").doClick();
                ((javax.swing.AbstractButton) com.calbetra.steuersznp2012.ReturnWindowSupport.cell(children, 0, children.getModel().getColumnIndex("K1_AndererKinderabzug02"))).doClick();
            }
        });
        assertEquals("Anna", children.getModel().getValue(0, children.getModel().getColumnIndex("K1_KINAM")));
        assertNull(ok(d));
        FormsDocument reopened = (FormsDocument) ReturnJobsTest.saveCloseAndReopen(frame2009, file).getDocumentModel();
        assertEquals("the other parent's choice", Long.valueOf(1), reopened.getValue("K1_AndererKinderabzuege02"));
        assertEquals(Boolean.TRUE, reopened.getValue("K1_AndererKinderabzug02.0"));
      }
    }

    /** 2008: the children dialog's yes/no questions (employed, concubinage) answered Ja are kept as true and show Ja again after save and reopen. */
    @Test
    public void childrenYesAnswersAreKept2008() throws Exception {
        File file = new File(Files.createTempDirectory("dialogs").toFile(), "ja.sznp2008");
        IFFrame frame2008 = ReturnJobsTest.open("SZnP2008", file);
        final String kinder = "com.calbetra.steuersznp2008.dialogs.personalien.Kinder";
        final IFDialog d = openDialog(frame2008, kinder);
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                ((javax.swing.AbstractButton) named(d.getContentPane(), "ErwerbRadioJa02")).doClick();
            }
        });
        // Ja to the concubinage opens its details, confirmed as they stand
        IFDialog details = openSub(d, "KonkubinatRadioJa02");
        assertNotNull("Ja opens the concubinage details", details);
        assertNull(ok(details));
        assertNull(ok(d));
        IFFrame reopened = ReturnJobsTest.saveCloseAndReopen(frame2008, file);
        assertEquals(Boolean.TRUE, ((FormsDocument) reopened.getDocumentModel()).getValue("K1_KONKUBINAT02"));
        IFDialog again = openDialog(reopened, kinder);
        assertTrue(((javax.swing.AbstractButton) named(again.getContentPane(), "ErwerbRadioJa02")).isSelected());
        assertTrue(((javax.swing.AbstractButton) named(again.getContentPane(), "KonkubinatRadioJa02")).isSelected());
        cancel(again);
    }

    /** Clicks the husband's car button of the professional costs and returns the car dialog shown. */
    private static IFDialog carDialog(final IFDialog costs) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((javax.swing.AbstractButton) named(costs.getContentPane(), "AutoMann")).doClick();
            }
        });
        return ToolJobsTest.waitFor(new java.util.concurrent.Callable<IFDialog>() {
            public IFDialog call() {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof IFDialog && w != costs)
                        return (IFDialog) w;
                return null;
            }
        });
    }

    /** 2008: the flat rates of the illness costs offer the helplessness grades; the one chosen reaches the return and is kept after save and reopen, shown again by the dialog. */
    @Test
    public void helplessnessGradeIsKept2008() throws Exception {
        File file = new File(Files.createTempDirectory("dialogs").toFile(), "pauschal.sznp2008");
        IFFrame frame2008 = ReturnJobsTest.open("SZnP2008", file);
        final String flat = "com.calbetra.steuersznp2008.dialogs.abzuege.AbzugKrankheitPauschal";
        final IFDialog d = openDialog(frame2008, flat);
        final javax.swing.JComboBox grade = (javax.swing.JComboBox) ReturnJobsTest.find(d.getContentPane(), "F62_hilflos02");
        assertEquals("none and the three grades", 4, grade.getItemCount());
        assertFalse("no child counted: the children's tab is closed", ((javax.swing.JTabbedPane) first(d.getContentPane(), javax.swing.JTabbedPane.class)).isEnabledAt(1));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                grade.setSelectedItem("mittleren Grades");
            }
        });
        assertNull(ok(d));
        IFFrame reopened = ReturnJobsTest.saveCloseAndReopen(frame2008, file);
        assertEquals("mittleren Grades", ((FormsDocument) reopened.getDocumentModel()).getValue("F62_hilflos02"));
        IFDialog again = openDialog(reopened, flat);
        assertEquals("the stored grade shows", "mittleren Grades", ((javax.swing.JComboBox) ReturnJobsTest.find(again.getContentPane(), "F62_hilflos02")).getSelectedItem());
        cancel(again);
    }

    /** 2008 and 2009: a lottery win with withholding tax and one without, typed into the lottery table under its columns, give the totals (gross, without and with withholding tax, the tax 35% of the latter), kept after save and reopen. */
    @Test
    public void lotteryWinsGiveTheirTotals() throws Exception {
        for (String year : new String[] { "2008", "2009" }) {
            File file = new File(Files.createTempDirectory("dialogs").toFile(), "lotto.sznp" + year);
            IFFrame frame = ReturnJobsTest.open("SZnP" + year, file);
            final String lottery = "com.calbetra.steuersznp" + year + ".dialogs.wertschriften.Lotterie";
            final IFDialog d = openDialog(frame, lottery);
            final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) first(d.getContentPane(), com.calbetra.swing.table.IFTable.class);
            assertEquals("with withholding tax, company, ticket, draw date, gross win", 5, table.getColumnCount());
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    com.calbetra.swing.table.IFTableModel rows = table.getModel();
                    String[][] wins = { { "Ja", "Swisslos", "5000" }, { "Nein", "Loterie Romande", "1200" } };
                    for (int row = 0; row < wins.length; row++) {
                        com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, row, rows.getColumnIndex("W1_VST"), wins[row][0]);
                        com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, row, rows.getColumnIndex("W1_NAMEGESELL"), wins[row][1]);
                        com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, row, rows.getColumnIndex("W1_BRUTGEWINN02"), wins[row][2]);
                    }
                }
            });
            assertEquals(year, "6200 1200 5000 1750", lotteryTotals(d));
            assertNull(ok(d));
            IFFrame reopened = ReturnJobsTest.saveCloseAndReopen(frame, file);
            assertEquals("Loterie Romande", ((FormsDocument) reopened.getDocumentModel()).getValue("W1_NAMEGESELL.1"));
            IFDialog again = openDialog(reopened, lottery);
            assertEquals(year, "6200 1200 5000 1750", lotteryTotals(again));
            cancel(again);
        }
    }

    /** The lottery dialog's totals: gross, without withholding tax, with it, and the tax. */
    public static String lotteryTotals(Window d) throws Exception {
        String shown = "";
        for (String id : new String[] { "W1_TOTLOTTERIEBRUT02", "W1_OHNEVSTTOTAL02", "W1_VERRECHBELASTEND02", "W1_VERRECHSTEUER02" })
            shown += (shown.isEmpty() ? "" : " ") + ToolJobsTest.value(d, id);
        return shown;
    }

    /** 2009: two life annuities and two daily allowances typed into the pension dialog's annuities and allowances, under their columns, are kept after save and reopen; the pension dialog shows the annuities' total, the allowances give their taxable shares of forms 3 and 4. */
    @Test
    public void annuitiesAndAllowancesAreKept2009() throws Exception {
        File file = new File(Files.createTempDirectory("dialogs").toFile(), "renten.sznp2009");
        IFFrame frame2009 = ReturnJobsTest.open("SZnP2009", file);
        final String pensions = "com.calbetra.steuersznp2009.dialogs.einkuenfte.EinkuenfteVers";
        IFDialog income = openDialog(frame2009, pensions);
        typeRows(openSub(income, "LEIBRENTEMANN"), new String[] { "RE1_LeibrenteBezeichnung", "RE1_LeibrenteBeginn", "RE1_LeibrenteBetrag02" },
                new String[] { "Rentenanstalt", "01.01.2000", "5000" }, new String[] { "Pax", "01.07.2005", "3000" });
        typeRows(openSub(income, "EORENTEMANN"), new String[] { "RE1_EorenteBezeichnungMann", "RE1_EorenteArtMann", "RE1_EorenteBetragMann" },
                new String[] { "Krankenkasse", "Taggeld der Krankenversicherung", "5000" }, new String[] { "Arbeitslosenkasse", "Taggeld der Arbeitslosenkasse", "3000" });
        assertEquals(8000, ToolJobsTest.value(income, "RE1_LeibrenteTotalMann").intValue());
        assertNull(ok(income));
        IFFrame reopened = ReturnJobsTest.saveCloseAndReopen(frame2009, file);
        FormsDocument document = (FormsDocument) reopened.getDocumentModel();
        assertEquals("Pax", document.getValue("RE1_LeibrenteBezeichnung.1"));
        assertEquals("Arbeitslosenkasse", document.getValue("RE1_EorenteBezeichnungMann.1"));
        assertEquals(5000, ((Number) document.getValue("K2_SteuerbarForm3Mann")).intValue());
        assertEquals(3000, ((Number) document.getValue("K2_SteuerbarForm4Mann")).intValue());
        IFDialog pensionsAgain = openDialog(reopened, pensions);
        IFDialog annuities = openSub(pensionsAgain, "LEIBRENTEMANN");
        com.calbetra.swing.table.IFTableModel rows = ((com.calbetra.swing.table.IFTable) first(annuities.getContentPane(), com.calbetra.swing.table.IFTable.class)).getModel();
        assertEquals(3000, ((Number) rows.getValue(1, rows.getColumnIndex("RE1_LeibrenteBetrag02"))).intValue());
        cancel(annuities);
        cancel(pensionsAgain);
    }

    /** 2008: form 3's buttons open the taxpayer's second-pillar pensions and life annuities, titled with his name, under their columns, each once; the rows typed there give the totals and taxable values the dialogs show (a pension begun before 2002 is taxed at 80%, a life annuity at 40%), kept after save and reopen; the spouse's button opens the spouse's pensions. */
    @Test
    public void pensionsAndAnnuitiesAreKept2008() throws Exception {
        File file = new File(Files.createTempDirectory("dialogs").toFile(), "renten.sznp2008");
        IFFrame frame2008 = ReturnJobsTest.open("SZnP2008", file);
        final String pensions = "com.calbetra.steuersznp2008.dialogs.einkuenfte.RentenPension";
        final String annuities = "com.calbetra.steuersznp2008.dialogs.einkuenfte.RentenLeib";
        hansMuster2008(frame2008);
        // each dialog's title names the person of the personal data
        IFDialog dialog = openDialog(frame2008, pensions);
        assertEquals("Renten/Pensionen aus 2. S\u00e4ule Hans M.", dialog.getTitle());
        typeRows(dialog, new String[] { "RE1_RenteSaeule2Bezeichnung", "RE1_RenteSaeule2Beginn", "RE1_RenteSaeule2Betrag02" },
                new String[] { "Pensionskasse", "01.01.2000", "30000" }, new String[] { "Sammelstiftung", "01.07.2005", "10000" });
        dialog = openDialog(frame2008, annuities);
        assertEquals("\u00dcbrige Renten, Leibrenten, Verpfr\u00fcndungen Hans M.", dialog.getTitle());
        typeRows(dialog, new String[] { "RE1_LeibrenteBezeichnung", "RE1_LeibrenteArt", "RE1_LeibrenteBeginn", "RE1_LeibrenteBetrag02" },
                new String[] { "Rentenanstalt", "Leibrente", "01.01.2000", "5000" });
        IFFrame reopened = ReturnJobsTest.saveCloseAndReopen(frame2008, file);
        FormsDocument document = (FormsDocument) reopened.getDocumentModel();
        assertEquals("Sammelstiftung", document.getValue("RE1_RenteSaeule2Bezeichnung.1"));
        assertEquals(40000, ((Number) document.getValue("RE1_RenteSaeule2TotalMann")).intValue());
        assertEquals(5000, ((Number) document.getValue("RE1_LeibrenteTotalMann")).intValue());
        // the taxable values computed as the rows were typed
        assertEquals(24000, ((Number) document.getValue("RE1_RenteSaeule2Wert02.0")).intValue());
        assertEquals(2000, ((Number) document.getValue("RE1_LeibrenteWert02.0")).intValue());
        assertEquals("40000 34000", totals(openDialog(reopened, pensions), 4));
        assertEquals("5000 2000", totals(openDialog(reopened, annuities), 5));
        typeRows(openDialog(reopened, "Pensionen 2. S\u00e4ule Ehefrau"), new String[] { "RE1_RenteSaeule2BezeichnungFrau", "RE1_RenteSaeule2BeginnFrau", "RE1_RenteSaeule2Betrag02Frau" },
                new String[] { "Pensionskasse", "01.01.2003", "12000" });
        assertEquals(12000, ((Number) document.getValue("RE1_RenteSaeule2TotalFrau")).intValue());
    }

    /** The dialog's table shows its columns once; the payments' and taxable values' totals its panel shows; the dialog is closed. */
    private static String totals(IFDialog d, int columns) throws Exception {
        assertEquals(columns, ((com.calbetra.swing.table.IFTable) first(d.getContentPane(), com.calbetra.swing.table.IFTable.class)).getColumnCount());
        Object panel = first(d.getContentPane(), com.calbetra.forms.swing.FormMainPanel.class);
        String shown = ((IFComponent) member(panel, "totalPaymentField")).getValue() + " " + ((IFComponent) member(panel, "taxableTotalField")).getValue();
        cancel(d);
        return shown;
    }

    /** Types the rows into the dialog's table under its columns, and confirms it. */
    private static void typeRows(final IFDialog d, final String[] columns, final String[]... rows) throws Exception {
        typeRows(d, 4, columns, rows);
    }

    private static void typeRows(final IFDialog d, int columnCount, final String[] columns, final String[]... rows) throws Exception {
        assertNotNull(d);
        final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) first(d.getContentPane(), com.calbetra.swing.table.IFTable.class);
        assertTrue("the table has its columns", table.getColumnCount() >= columnCount);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int row = 0; row < rows.length; row++)
                    for (int column = 0; column < columns.length; column++)
                        com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, row, table.getModel().getColumnIndex(columns[column]), rows[row][column]);
            }
        });
        assertNull(ok(d));
    }

    /** The harmless mistake: personal data without civil status and birth date are refused. */
    @Test
    public void incompletePersonalDataAreRefused() throws Exception {
        final IFDialog personal = openDialog("personalien.Personalien");
        assertNotNull(personal);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((javax.swing.JComboBox) ReturnJobsTest.find(personal.getContentPane(), "X_ZIVST02")).setSelectedIndex(0);
                type(personal, "X_GEBDAT", "");
            }
        });
        final Window alert = ok(personal);
        assertNotNull("an error message names the missing fields", alert);
        assertTrue("the dialog stays open", personal.isShowing());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                alert.dispose();
            }
        });
        cancel(personal);
    }

    /** A component the panel holds in the field of that name (one the user sees, with no name of its own to find it by). */
    static Object member(Object panel, String field) {
        try {
            java.lang.reflect.Field f = panel.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(panel);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void type(IFDialog d, String field, String text) {
        IFComponent c = ReturnJobsTest.find(d.getContentPane(), field);
        assertNotNull(field + " is in the dialog", c);
        ((JTextComponent) c).setText(text);
        c.internalizeValue();
    }

    /** Confirms the dialog; returns the message window it shows instead of closing, or null once it has closed. */
    static Window ok(final IFDialog d) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                d.executeCommand(null, "OK", null);
            }
        });
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            if (!d.isShowing()) {
                // the window that opened the dialog takes its values once it is hidden, on the event thread
                com.calbetra.WindowSupport.runOnEdt(() -> { });
                return null;
            }
            for (Window w : Window.getWindows())
                if (w.isShowing() && w != d && !(w instanceof IFFrame) && !(w instanceof IFDialog) && w instanceof javax.swing.JDialog) {
                    // "some optional mandatory fields are empty, go on?" is answered with its first button, yes
                    if (texts((Container) w).contains("Trotzdem fortfahren")) {
                        final javax.swing.AbstractButton yes = button((Container) w, null);
                        if (yes != null) {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    yes.doClick();
                                }
                            });
                            Thread.sleep(200);
                            continue;
                        }
                    }
                    return w;
                }
        }
        return null;
    }

    static javax.swing.AbstractButton button(Container c, String text) {
        for (Component x : c.getComponents()) {
            if (x instanceof javax.swing.JButton && x.isShowing() && (text == null || text.equals(((javax.swing.AbstractButton) x).getText())))
                return (javax.swing.AbstractButton) x;
            if (x instanceof Container) {
                javax.swing.AbstractButton b = button((Container) x, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    static String texts(Container c) {
        StringBuilder b = new StringBuilder();
        for (Component x : c.getComponents()) {
            if (x instanceof JTextComponent) b.append(((JTextComponent) x).getText()).append(' ');
            if (x instanceof javax.swing.JLabel) b.append(((javax.swing.JLabel) x).getText()).append(' ');
            if (x instanceof Container) b.append(texts((Container) x));
        }
        return b.toString();
    }

    private static FormsDocument document() {
        return (FormsDocument) frame.getDocumentModel();
    }

    private static void setValue(final String id, final Object value) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                document().setValue(id, value);
            }
        });
    }

    private void writeBack(String dialog, final String field, final String typed, Object expected) throws Exception {
        final IFDialog d = openDialog(dialog);
        assertNotNull(dialog + " opens", d);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                type(d, field, typed);
            }
        });
        assertNull(dialog + " accepts the value", ok(d));
        Object value = document().getValue(field);
        if (expected instanceof Number)
            assertEquals(dialog, ((Number) expected).doubleValue(), ((Number) value).doubleValue(), 0.001);
        else
            assertEquals(dialog, expected, value);
    }

    /** 2008 securities, a DA-1 position of the United States: gross return 1000 with an R-US withholding of 150 (15%) passes the entry's check. */
    @Test
    public void usWithholdingOfFifteenPercentIsAccepted2008() throws Exception {
        final com.calbetra.steuersznp2008.dialogs.wertschriften.WVManuellSubDARUS panel = onEdt(new Callable<com.calbetra.steuersznp2008.dialogs.wertschriften.WVManuellSubDARUS>() {
            public com.calbetra.steuersznp2008.dialogs.wertschriften.WVManuellSubDARUS call() {
                com.calbetra.steuersznp2008.dialogs.wertschriften.SZnPWVData position = new com.calbetra.steuersznp2008.dialogs.wertschriften.SZnPWVData(2008);
                position.setValue("ValorKind", "DA");
                position.setValue("Nation", "US");
                com.calbetra.steuersznp2008.dialogs.wertschriften.WVManuellSubDARUS p = new com.calbetra.steuersznp2008.dialogs.wertschriften.WVManuellSubDARUS();
                p.setModel(position);
                ((IFComponent) named(p, "NennwertField")).setValue(Double.valueOf(10));
                ((IFComponent) named(p, "DetailsField")).setValue("US Muster Inc.");
                ((IFComponent) named(p, "BruttoertragField")).setValue(Integer.valueOf(1000));
                ((IFComponent) named(p, "RUSRueck")).setValue(Integer.valueOf(150));
                return p;
            }
        });
        final AtomicReference<Boolean> accepted = new AtomicReference<Boolean>();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                accepted.set(panel.validateRequiredFields());
            }
        });
        // a refusal shows its message box: closed, so the check returns
        for (int i = 0; i < 100 && accepted.get() == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof javax.swing.JDialog)
                    w.dispose();
        }
        assertEquals(Boolean.TRUE, accepted.get());
    }

    /** Clicks the dialog's button on its form (the formset is shown first) and waits for the dialog. */
    static IFDialog openDialog(String dialog) throws Exception {
        return openDialog(frame, "com.calbetra.steuersznp2009.dialogs." + dialog);
    }

    static IFDialog openDialog(final IFFrame frame, final String className) throws Exception {
        final AtomicReference<FormDialogButton> button = new AtomicReference<FormDialogButton>();
        // each formset's pages in turn: FORM_F<n>|<page>
        for (int i = 0; i < 14 * 6 && button.get() == null; i++) {
            final String command = "FORM_F" + (i % 14 + 1) + "|" + (i / 14);
            com.calbetra.WindowSupport.runOnEdt(new Runnable() {
                public void run() {
                    try {
                        frame.executeCommand(null, command, null);
                    } catch (RuntimeException noSuchPage) {
                        return;
                    }
                    button.set(findButton(frame, className));
                }
            });
        }
        assertNotNull("a button opens " + className, button.get());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.get().doClick();
            }
        });
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof IFDialog)
                    return (IFDialog) w;
        }
        return null;
    }

    static void cancel(final IFDialog d) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                d.executeCommand(null, "CANCEL", null);
            }
        });
        waitClosed(d);
        // a question on cancelling is answered by closing it
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof javax.swing.JDialog && !(w instanceof IFDialog))
                w.dispose();
    }

    static void waitClosed(IFDialog d) throws Exception {
        for (int i = 0; i < 50 && d.isShowing(); i++)
            Thread.sleep(100);
    }

    static FormDialogButton findButton(Container c, String className) {
        for (Component x : c.getComponents()) {
            if (x instanceof FormDialogButton && x.isShowing() && (className.equals(((FormDialogButton) x).getDialogClass()) || className.equals(((FormDialogButton) x).getCaption())))
                return (FormDialogButton) x;
            if (x instanceof Container) {
                FormDialogButton b = findButton((Container) x, className);
                if (b != null)
                    return b;
            }
        }
        return null;
    }
}
