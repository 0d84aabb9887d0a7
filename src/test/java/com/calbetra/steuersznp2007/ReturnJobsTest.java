package com.calbetra.steuersznp2007;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.calbetra.WindowSupport;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.launch.Launcher;
import com.calbetra.launch.QuitListener;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.steuersznp.model.SteuerApplication;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of a Schwyz 2007 return, run from the Schwyz start (locale de_CH, the application the
 * README names) under a display (xvfb-run), from the repository root: the return opens in the
 * document window with its first form, its dialogs open from the form's buttons and write back.
 */
public class ReturnJobsTest extends WindowSupport {

    private static SteuerApplication app;
    private static File folder;

    @BeforeClass
    public static void start() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        System.setProperty("user.home", Files.createTempDirectory("sznp2007-home").toString());
        System.setProperty("com.calbetra.language", "de");
        System.setProperty("com.calbetra.region", "CH");
        Launcher.main(new String[0]);
        folder = Files.createTempDirectory("returns2007").toFile();
        app = new SteuerApplication();
        app.getPreferences().setBoolean("updatesautocheckquestion", false);
        app.getPreferences().setBoolean("hintnavigation", false);
        // the assistant starts when a test asks for it, not with every new return
        app.getPreferences().setBoolean("autostartwizard", false);
        // the first-start note of the 2007 return has been read
        app.setStringPreference("first.start.info", "done");
        // the case folder that OPEN and SAVE check for, as a set-up installation has it
        new File(app.getDefaultImportPath()).mkdirs();
        app.setQuitListener(new QuitListener() {
            public void quit() {
            }
        });
        onEdt(new Callable<Object>() {
            public Object call() {
                app.setInteractive(false);
                app.newDocument();
                return null;
            }
        });
    }

    @AfterClass
    public static void closeWindows() throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                for (Window window : Window.getWindows())
                    window.dispose();
                return null;
            }
        });
    }

    @Test
    public void newReturnKeepsATypedValueThroughSaveAndOpen() throws Exception {
        final File file = new File(folder, "muster.sznp2007");
        final IFFrame frame = newReturn(file);
        type(field(frame, "K1_Nachname"), "Muster");
        assertEquals("Muster", ((FormsDocument) frame.getDocumentModel()).getValue("K1_Nachname"));
        command(frame, "SAVE");
        command(frame, "CLOSE");
        Object name = onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                IFDocumentModel document = app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
                assertEquals("SZnP2007", ((FormsDocument) document).getDocType());
                return ((FormsDocument) document).getValue("K1_Nachname");
            }
        });
        assertEquals("Muster", name);
    }

    @Test
    public void yearDialogsOpenFromTheirFormsAndWriteBack() throws Exception {
        final IFFrame frame = newReturn(new File(folder, "dialoge.sznp2007"));
        final FormsDocument document = (FormsDocument) frame.getDocumentModel();
        // personal data, income, deductions with professional costs, real estate, self-employment,
        // special declarations: each dialog's button on its form, a value typed, OK
        String[][] cases = {
            { "F1", "personalien.Personalien", "K1_Vorname", "Hans" },
            { "F2", "einkuenfte.EinkuenfteVers", "RE1_AHVMann", "18000" },
            { "F3", "abzuege.berufsauslagen.MainPanelBA", "F41_MOeVTot", "1600" },
            { "F5", "liegenschaften.LiegMietEinnahmen", "F5E100_AnzWohnungen", "2" },
            { "F10", "selbststaendig.AngabenKapitalkonto", "F10300_KAPITALANFANG02", "50000" },
            { "F8", "spezialdeklarationen.SpezErbschaft", "F71_ERBGEMEINNAME", "Erben Muster" },
        };
        for (String[] c : cases) {
            Window dialog = openDialog(frame, c[0], "com.calbetra.steuersznp2007.dialogs." + c[1]);
            if (c[1].endsWith("Personalien")) {
                // the dialog asks for the marital status and the birth date before it closes
                choose(field(dialog, "X_ZIVST02"), 1);
                type(field(dialog, "X_GEBDAT"), "15.04.1960");
            }
            if (c[1].endsWith("LiegMietEinnahmen")) {
                // it asks how the running costs are deducted: the flat rate
                final Component costs = field(dialog, "F5E1.._NebenkostenChoice");
                onEdt(new Callable<Object>() {
                    public Object call() {
                        ((com.calbetra.swing.IFRadioPanel) costs).selectIndex(0);
                        ((IFComponent) costs).internalizeValue();
                        return null;
                    }
                });
                // two rents give the gross total
                rows(table(dialog), "F5E1.._Mieten02", 12000, 6000);
                assertEquals(18000, value(field(dialog, "F5E1.._MietenBrutto")).intValue());
            }
            if (c[1].endsWith("MainPanelBA")) {
                // its title, and its meals button opens the meals dialog: 100 days at 15 and 20 at 7.50
                assertEquals("Berufsauslagen", ((java.awt.Dialog) dialog).getTitle());
                final Window meals = opened(dialog, "VERPF_MANN");
                assertNotNull("the meals dialog opens", meals);
                type(field(meals, "F41_EssenTage14Fr02"), "100");
                type(field(meals, "F41_EssenTage7Fr02"), "20");
                assertEquals("the meals dialog shows the deduction", 1650, value(field(meals, "F41_AbzugEssen02")).intValue());
                ok(meals);
                assertEquals("the professional costs show it", 1650, value(field(dialog, "F41_AbzugEssen02")).intValue());
            }
            Component field = field(dialog, c[2].replace("00_", ".._"));
            type(field, c[3]);
            ok(dialog);
            Object value = document.getValue(c[2]);
            assertNotNull(c[1] + " writes " + c[2], value);
            assertEquals(c[1] + " writes " + c[2], c[3], String.valueOf(value));
        }
        // the rental totals: gross, and net of the flat-rate utilities of 20% the field starts with (not typed)
        assertEquals(18000, ((Number) document.getValue("F5E100_MietenBrutto")).intValue());
        assertEquals(14400, ((Number) document.getValue("F5E100_MietenNetto")).intValue());
        // debts: a mortgage row in the debts dialog's table
        Window debts = openDialog(frame, "F6", "com.calbetra.steuersznp2007.dialogs.schulden.PrivGrundpfandSchulden");
        final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) field(debts, "F31_PRIVGRUND");
        onEdt(new Callable<Object>() {
            public Object call() {
                com.calbetra.swing.table.IFTableModel rows = table.getModel();
                if (rows.getRowCount() == 0)
                    rows.addRowBefore(0);
                rows.setValue(0, rows.getColumnIndex("F31_PRIVGRUNDSCHULD02"), Long.valueOf(350000));
                rows.setValue(0, rows.getColumnIndex("F31_PRIVGRUNDZINS02"), Long.valueOf(7000));
                return null;
            }
        });
        ok(debts);
        com.calbetra.swing.table.IFTableModel mortgages = (com.calbetra.swing.table.IFTableModel) document.findElement("F31_PRIVGRUND");
        assertEquals(350000, ((Number) mortgages.getValue(0, mortgages.getColumnIndex("F31_PRIVGRUNDSCHULD02"))).intValue());
        close(frame);
        assertEquals(1650, ((Number) onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                return ((FormsDocument) app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(new File(folder, "dialoge.sznp2007").getPath()))).getValue("F41_AbzugEssen02");
            }
        })).intValue());
    }

    /** The gifts total follows the gifts table, the main income the main income table, the other professional costs' flat rate (picked "pauschal") the main income. */
    @Test
    public void totalsFollowTheirTables() throws Exception {
        final IFFrame frame = newReturn(new File(folder, "summen.sznp2007"));
        final FormsDocument document = (FormsDocument) frame.getDocumentModel();
        Window gifts = openDialog(frame, "F8", "com.calbetra.steuersznp2007.dialogs.spezialdeklarationen.SpezSchenkung");
        rows((com.calbetra.swing.table.IFTable) field(gifts, "F71_SCHENKTAB"), "F71_SCHENKBET", 3000, 2000);
        assertEquals("the dialog shows the total", 5000, value(field(gifts, "F71_SCHENKUNGTOT")).intValue());
        ok(gifts);
        assertEquals(5000, ((Number) document.getValue("F71_SCHENKUNGTOT")).intValue());
        // the main income's employers, entered in the details its button opens
        Window income = openDialog(frame, "F2", "com.calbetra.steuersznp2007.dialogs.einkuenfte.EinkuenfteUnselbst");
        click(income, "HAUPT");
        final Window employers = waitFor(new Callable<Window>() {
            public Window call() {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof com.calbetra.swing.IFDialog
                            && ((com.calbetra.swing.IFDialog) w).getContentPane().getComponentCount() > 0
                            && named(w, "EinkuenfteUnselbst") == null && table(w) != null)
                        return w;
                return null;
            }
        });
        rows(table(employers), "K2_HEBET02", 60000, 25000);
        ok(employers);
        assertEquals("the dialog shows the main income", 85000, value(field(income, "K2_NETTOII02")).intValue());
        ok(income);
        assertEquals(85000, ((Number) document.getValue("K2_NETTOII02")).intValue());
        // the other professional costs at the flat rate: 20% of the net wage, at most 6'600, on the professional costs' line
        Window costs = openDialog(frame, "F3", "com.calbetra.steuersznp2007.dialogs.abzuege.berufsauslagen.MainPanelBA");
        Window other = opened(costs, "UEBRIGEMANN");
        later((AbstractButton) named(other, "PauschalRadio"));
        assertEquals(6600, value(field(other, "F41_KBAUEBRIGPA02")).intValue());
        ok(other);
        assertEquals(6600, value(field(costs, "F41_MUeTotMain")).intValue());
        ok(costs);
        assertEquals(6600, ((Number) document.getValue("F41_MUeTotMain")).intValue());
        close(frame);
    }

    /**
     * Married, Muster Hans / Anna, in the personal data: the wife's income and professional costs
     * buttons open; her wage 30'000 and her other costs "pauschal" give her line 6'000 (20% of her
     * wage) and the federal 1'900 (3 %, at least 1'900), kept after reopen; the husband, without
     * wage, has no flat rate, federal or cantonal.
     */
    @Test
    public void marriedReturnOpensTheWifesIncomeAndCosts() throws Exception {
        final File file = new File(folder, "verheiratet.sznp2007");
        final IFFrame frame = newReturn(file);
        marry(frame);
        Window income = openDialog(frame, "F2", "com.calbetra.steuersznp2007.dialogs.einkuenfte.EinkuenfteUnselbst");
        final Window employers = opened(income, "EFHAUPT");
        assertNotNull("her employers open", employers);
        rows(table(employers), "K2_EFHEBET02", 30000);
        ok(employers);
        assertEquals(30000, value(field(income, "K2_EFNETTOII02")).intValue());
        ok(income);
        Window costs = openDialog(frame, "F3", "com.calbetra.steuersznp2007.dialogs.abzuege.berufsauslagen.MainPanelBA");
        Window other = opened(costs, "UEBRIGEFRAU");
        assertNotNull("her other costs open", other);
        later((AbstractButton) named(other, "PauschalRadio"));
        assertEquals(6000, value(field(other, "F41_EFKBAUEBRIGPA02")).intValue());
        assertEquals(1900, value(field(other, "F41_EFBBAUEBRIGPA02")).intValue());
        ok(other);
        assertEquals(6000, value(field(costs, "F41_FUeTotMain")).intValue());
        Window his = opened(costs, "UEBRIGEMANN");
        assertEquals(0, value(field(his, "F41_BBAUEBRIGPA02")).intValue());
        assertEquals(0, value(field(his, "F41_KBAUEBRIGPA02")).intValue());
        ok(his);
        ok(costs);
        close(frame);
        FormsDocument saved = onEdt(new Callable<FormsDocument>() {
            public FormsDocument call() throws Exception {
                return (FormsDocument) app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
            }
        });
        assertEquals(30000, ((Number) saved.getValue("K2_EFNETTOII02")).intValue());
        assertEquals(6000, ((Number) saved.getValue("F41_FUeTotMain")).intValue());
    }

    /** Married, an employer each: each spouse's car costs, headed by their columns' titles, 220 days x 15 km x 2 trips by car, give the row and the line beside the button 4'290 (at 0.65), kept after reopen. */
    @Test
    public void carCostsOfBothSpousesAreKept() throws Exception {
        final File file = new File(folder, "auto.sznp2007");
        final IFFrame frame = newReturn(file);
        marry(frame);
        Window income = openDialog(frame, "F2", "com.calbetra.steuersznp2007.dialogs.einkuenfte.EinkuenfteUnselbst");
        for (final String spouse : new String[] { "", "EF" }) {
            final Window employers = opened(income, spouse + "HAUPT");
            onEdt(new Callable<Object>() {
                public Object call() {
                    com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table(employers), 0, table(employers).getModel().getColumnIndex("K2_" + spouse + "HEARBGEBER"), "Muster AG");
                    return null;
                }
            });
            ok(employers);
        }
        ok(income);
        Window costs = openDialog(frame, "F3", "com.calbetra.steuersznp2007.dialogs.abzuege.berufsauslagen.MainPanelBA");
        for (String spouse : new String[] { "M", "F" }) {
            final Window car = opened(costs, "M".equals(spouse) ? "AUTOMANN" : "AUTOFRAU");
            assertEquals("[Arbeitgeber, Arbeitsort, Datum von, Datum bis, Arbeitstage, Km/Weg, Fahrten/Tag, Fahrzeug, , Betrag]", titles(car));
            final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) named(car, "AutoTable");
            onEdt(new Callable<Object>() {
                public Object call() {
                    String[] row = { "220", "15", "2", "Auto" };
                    for (int column = 4; column < 8; column++)
                        com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, 0, column, row[column - 4]);
                    return null;
                }
            });
            type(field(car, "F41_" + spouse + "AutoNummer"), "SZ 1");
            assertEquals(4290, ((Number) table.getModel().getValue(0, 8)).intValue());
            ok(car);
            assertEquals(4290, value(field(costs, "F41_" + spouse + "AutoTot")).intValue());
        }
        ok(costs);
        close(frame);
        FormsDocument saved = onEdt(new Callable<FormsDocument>() {
            public FormsDocument call() throws Exception {
                return (FormsDocument) app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
            }
        });
        for (String[] spouse : new String[][] { { "M", "K2_HE" }, { "F", "K2_EFHE" } }) {
            assertEquals(4290, ((Number) saved.getValue("F41_" + spouse[0] + "AutoTot")).intValue());
            assertEquals(4290, ((Number) ((com.calbetra.model.IFList) ((com.calbetra.model.IFList) saved.findElement(spouse[1] + "AutoBetrag")).getEntry(0)).getTotal()).intValue());
        }
    }

    /** The titles shown in the column header of the window's table, once it shows any. */
    static String titles(final Window window) throws Exception {
        return waitFor(new Callable<String>() {
            public String call() {
                java.util.List<String> titles = new java.util.ArrayList<String>();
                for (Component c : all((Container) first(window, com.calbetra.swing.table.TableHeaderPanel.class)))
                    if (c instanceof javax.swing.JLabel && c.isShowing() && c.getWidth() > 0 && c.getHeight() > 0)
                        titles.add(((javax.swing.JLabel) c).getText().replaceAll("<[^>]*>", ""));
                return titles.isEmpty() ? null : titles.toString();
            }
        });
    }

    /** Married; the nursing costs typed for each spouse (care 10'000, home costs BESA 2-4 30'000, helplessness 2'000, insurances 4'000): the totals 40'000, the third 10'000 and the deductible 24'000 follow, a key typed into a total is refused, kept after reopen and shown on the deductions form. */
    @Test
    public void nursingCostsGiveTheirTotals() throws Exception {
        final File file = new File(folder, "pflege.sznp2007");
        final IFFrame frame = newReturn(file);
        marry(frame);
        Window nursing = openDialog(frame, "F3", "com.calbetra.steuersznp2007.dialogs.abzuege.Pflegekosten");
        for (String ef : new String[] { "", "EF" }) {
            type(field(nursing, "F62_TotPflegekosten" + ef + "02"), "10000");
            type(field(nursing, "F62_HeimKosten" + ef + "02"), "30000");
            type(field(nursing, "F62_hilflosen" + ef + "02"), "2000");
            type(field(nursing, "F62_Versicherungen" + ef + "02"), "4000");
            assertEquals(40000, value(field(nursing, "F62_HeimUndPflegekosten" + ef + "02")).intValue());
            assertEquals(10000, value(field(nursing, "F62_HeimkostenAbzug" + ef + "02")).intValue());
            assertEquals(24000, value(field(nursing, "F62_TotAbziehbarPflegekosten" + ef + "02")).intValue());
        }
        final Component total = field(nursing, "F62_TotAbziehbarPflegekosten02");
        click(total);
        java.awt.Robot robot = new java.awt.Robot();
        robot.keyPress(java.awt.event.KeyEvent.VK_3);
        robot.keyRelease(java.awt.event.KeyEvent.VK_3);
        robot.waitForIdle();
        assertEquals("a typed key is refused", 24000, value(total).intValue());
        ok(nursing);
        close(frame);
        FormsDocument saved = onEdt(new Callable<FormsDocument>() {
            public FormsDocument call() throws Exception {
                return (FormsDocument) app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
            }
        });
        assertEquals(24000, ((Number) saved.getValue("F62_TotAbziehbarPflegekostenEF02")).intValue());
        later((AbstractButton) WindowSupport.named(app.getMainFrame(), "OpenButton"));
        approve(chooser(), file);
        final IFFrame again = documentFrame(file.getName());
        command(again, "FORM_F3");
        assertEquals("the deductions form shows it", 24000, value(field(again, "F62_TotAbziehbarPflegekosten02")).intValue());
        Window reopened = openDialog(again, "F3", "com.calbetra.steuersznp2007.dialogs.abzuege.Pflegekosten");
        assertEquals(40000, value(field(reopened, "F62_HeimUndPflegekostenEF02")).intValue());
        assertEquals(10000, value(field(reopened, "F62_HeimkostenAbzug02")).intValue());
        ok(reopened);
        close(again);
    }

    /** The personal data: married, Muster Hans and Anna, their birth dates; OK. */
    static void marry(IFFrame frame) throws Exception {
        Window personal = openDialog(frame, "F1", "com.calbetra.steuersznp2007.dialogs.personalien.Personalien");
        choose(field(personal, "X_ZIVST02"), 2);
        type(field(personal, "X_GEBDAT"), "15.04.1960");
        type(field(personal, "K1_Nachname"), "Muster");
        type(field(personal, "K1_Vorname"), "Hans");
        tab(personal, "Ehefrau");
        type(field(personal, "K1_VornameEF"), "Anna");
        type(field(personal, "X_EFGEBDAT"), "20.06.1962");
        ok(personal);
    }

    /** The insurance premiums' dialog: health premiums of 300 a month less a reduction of 600, life 1000 and accident 200 premiums show their totals, kept after reopen. */
    @Test
    public void insurancePremiumsShowTheirTotals() throws Exception {
        final File file = new File(folder, "praemien.sznp2007");
        final IFFrame frame = newReturn(file);
        Window premiums = openDialog(frame, "F3", "com.calbetra.steuersznp2007.dialogs.abzuege.AbzugVersichBeitrag");
        type(field(premiums, "F81_KRANKV02"), "300");
        choose(field(premiums, "F81_COMBOKRANK02"), 0);
        type(field(premiums, "F81_ABZKV02"), "600");
        type(field(premiums, "F81_LEBENSV02"), "1000");
        type(field(premiums, "F81_UNFV02"), "200");
        String[] totals = { "F81_TOTKRANKVERS02", "F81_ABZBERECHT02", "F81_TOTPRAEMZINS02", "F81_KVERSTOTOAL02", "F81_BVERSTOTOAL02" };
        int[] expected = { 3600, 3000, 4200, 4200, 4200 };
        for (int i = 0; i < totals.length; i++)
            assertEquals(totals[i], expected[i], value(field(premiums, totals[i])).intValue());
        ok(premiums);
        close(frame);
        FormsDocument saved = onEdt(new Callable<FormsDocument>() {
            public FormsDocument call() throws Exception {
                return (FormsDocument) app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
            }
        });
        for (int i = 0; i < totals.length; i++)
            assertEquals(totals[i], expected[i], ((Number) saved.getValue(totals[i])).intValue());
    }

    /** The premiums' answer to "Säule 2 oder 3a?": "Nein", OK, saved and reopened shows "Nein"; then "Ja" likewise "Ja". */
    @Test
    public void pillarAnswerOfThePremiumsIsKept() throws Exception {
        final File file = new File(folder, "saeule.sznp2007");
        IFFrame frame = newReturn(file);
        for (String answer : new String[] { "Nein", "Ja" }) {
            Window premiums = openDialog(frame, "F3", "com.calbetra.steuersznp2007.dialogs.abzuege.AbzugVersichBeitrag");
            later(answerButton(premiums, "F81_OHNEBEITRAG02", answer));
            ok(premiums);
            close(frame);
            later((AbstractButton) WindowSupport.named(app.getMainFrame(), "OpenButton"));
            approve(chooser(), file);
            frame = documentFrame(file.getName());
            premiums = openDialog(frame, "F3", "com.calbetra.steuersznp2007.dialogs.abzuege.AbzugVersichBeitrag");
            assertTrue(answer, answerButton(premiums, "F81_OHNEBEITRAG02", answer).isSelected());
            ok(premiums);
        }
        close(frame);
    }

    /** The button of the answer (its text) in the radio panel bound to the model id. */
    public static AbstractButton answerButton(Window dialog, String modelId, String answer) throws Exception {
        for (Component c : all((Container) field(dialog, modelId)))
            if (c instanceof AbstractButton && answer.equals(((AbstractButton) c).getText()))
                return (AbstractButton) c;
        return null;
    }

    /** Types the amounts into a table's column, each in the empty row at its end, as the user does. */
    static void rows(final com.calbetra.swing.table.IFTable table, final String column, final int... amounts) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                com.calbetra.swing.table.IFTableModel rows = table.getModel();
                for (int amount : amounts) {
                    if (rows.getWorkingRowCount() == 0)
                        rows.addRowBefore(rows.getRowCount());
                    rows.setValue(rows.getRowCount() - 1, rows.getColumnIndex(column), Long.valueOf(amount));
                }
                return null;
            }
        });
    }

    /** A lottery win with withholding tax and one without, typed into the lottery table, give the four totals (gross, without and with withholding tax, the tax), kept after reopen. */
    @Test
    public void lotteryWinsGiveTheirTotals() throws Exception {
        final File file = new File(folder, "lotto.sznp2007");
        final String lottery = "com.calbetra.steuersznp2007.dialogs.wertschriften.Lotterie";
        IFFrame frame = newReturn(file);
        Window dialog = openDialog(frame, "F9", lottery);
        final com.calbetra.swing.table.IFTable table = table(dialog);
        onEdt(new Callable<Object>() {
            public Object call() {
                com.calbetra.swing.table.IFTableModel rows = table.getModel();
                for (String[] win : new String[][] { { "Ja", "Swisslos", "5000" }, { "Nein", "Loterie Romande", "1200" } }) {
                    int row = rows.getRowCount() - rows.getWorkingRowCount();
                    com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, row, rows.getColumnIndex("W1_VST"), win[0]);
                    com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, row, rows.getColumnIndex("W1_NAMEGESELL"), win[1]);
                    com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, row, rows.getColumnIndex("W1_BRUTGEWINN02"), win[2]);
                }
                return null;
            }
        });
        assertEquals("6200 1200 5000 1750", com.calbetra.steuersznp2009.DialogJobsTest.lotteryTotals(dialog));
        ok(dialog);
        close(frame);
        later((AbstractButton) WindowSupport.named(app.getMainFrame(), "OpenButton"));
        approve(chooser(), file);
        frame = documentFrame(file.getName());
        assertEquals("Loterie Romande", ((FormsDocument) frame.getDocumentModel()).getValue("W1_NAMEGESELL.1"));
        dialog = openDialog(frame, "F9", lottery);
        assertEquals("6200 1200 5000 1750", com.calbetra.steuersznp2009.DialogJobsTest.lotteryTotals(dialog));
        ok(dialog);
        close(frame);
    }

    /** Alimony received from two former partners, typed in the sub-dialog of the alimony received (2007 and 2008: the 2008 sub-dialog; the paid side in 2009's dialog jobs): 12000 and 6000 give 18000 on its line, kept after reopen. */
    @Test
    public void alimonyFromTwoPayersIsKept() throws Exception {
        String[][] cases = { { "2007", "F2", "2007.dialogs.einkuenfte.ErhalteneAlimenteUndUnterhaltsleistungen", "UNTERHALTELTERN", "AU1_Erhalten" },
                { "2008", "F3", "2008.dialogs.einkuenfte.ErhalteneAlimenteUndUnterhaltsleistungen", "UNTERHALTELTERN", "AU1_Erhalten" } };
        for (String[] c : cases) {
            final File file = new File(folder, "alimente.sznp" + c[0]);
            IFFrame frame = newReturn(file, "SZnP" + c[0]);
            for (int round = 0; round < 2; round++) {
                Window owner = openDialog(frame, c[1], "com.calbetra.steuersznp" + c[2]);
                Window payers = opened(owner, c[3]);
                if (round == 0)
                    for (String[] t : new String[][] { { "Name0", "Meier Eva" }, { "PLZOrt0", "8840 Einsiedeln" }, { "Beginn0", "01.01.2005" }, { "Betrag0", "12000" },
                            { "Name1", "Meier Hans" }, { "Betrag1", "6000" } })
                        type(field(payers, c[4] + t[0]), t[1]);
                assertEquals(c[0], 18000, value(field(payers, c[4] + "Partner")).intValue());
                ok(payers);
                assertEquals(c[0], 18000, value(field(owner, c[4] + "Partner")).intValue());
                ok(owner);
                close(frame);
                if (round == 0) {
                    later((AbstractButton) WindowSupport.named(app.getMainFrame(), "OpenButton"));
                    approve(chooser(), file);
                    frame = documentFrame(file.getName());
                }
            }
            FormsDocument saved = onEdt(new Callable<FormsDocument>() {
                public FormsDocument call() throws Exception {
                    return (FormsDocument) app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
                }
            });
            assertEquals(c[0], "Meier Hans", saved.getValue(c[4] + "Name1"));
            assertEquals(c[0], 2005, ((java.util.Calendar) saved.getValue(c[4] + "Beginn0")).get(java.util.Calendar.YEAR));
            assertEquals(c[0], 6000, ((Number) saved.getValue(c[4] + "Betrag1")).intValue());
            assertEquals(c[0], 18000, ((Number) saved.getValue(c[4] + "Partner")).intValue());
        }
    }

    @Test
    public void personalDataWithoutBirthDateIsRefused() throws Exception {
        final IFFrame frame = newReturn(new File(folder, "fehler.sznp2007"));
        final FormsDocument document = (FormsDocument) frame.getDocumentModel();
        final Window dialog = openDialog(frame, "F1", "com.calbetra.steuersznp2007.dialogs.personalien.Personalien");
        type(field(dialog, "K1_Vorname"), "Eva");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((com.calbetra.swing.IFDialog) dialog).executeCommand(dialog, "OK", null);
            }
        });
        // the dialog names what is missing and stays open
        final Window message = waitFor(new Callable<Window>() {
            public Window call() {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w.getClass().getSimpleName().startsWith("MessageDialog"))
                        return w;
                return null;
            }
        });
        String text = onEdt(new Callable<String>() {
            public String call() {
                StringBuilder texts = new StringBuilder();
                for (Component c : all(message))
                    if (c instanceof JTextComponent)
                        texts.append(((JTextComponent) c).getText());
                message.dispose();
                return texts.toString();
            }
        });
        assertTrue(text, text.contains("Geburtsdatum"));
        assertTrue(onEdt(new Callable<Boolean>() {
            public Boolean call() {
                return dialog.isShowing();
            }
        }));
        assertEquals(null, document.getValue("K1_Vorname"));
        onEdt(new Callable<Object>() {
            public Object call() {
                ((com.calbetra.swing.IFDialog) dialog).executeCommand(dialog, "CANCEL", null);
                return null;
            }
        });
        close(frame);
    }

    @Test
    public void returnIsExportedAsPdf() throws Exception {
        final IFFrame frame = newReturn(new File(folder, "druck.sznp2007"));
        final FormsDocument document = (FormsDocument) frame.getDocumentModel();
        type(field(frame, "K1_Nachname"), "Muster");
        // the barcode page needs the taxpayer's number, name and place
        onEdt(new Callable<Object>() {
            public Object call() {
                document.setValue("X_PERSONR", "123.45.678");
                document.setValue("K1_Nachnamen", "Muster");
                document.setValue("K1_Ort", "Schwyz");
                return null;
            }
        });
        // the document window's "export PDF for submission": its forms laid out as print pages
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.executeCommand(null, "EXPORT_FINAL_PDF", null);
            }
        });
        String text = pdfText(new File(folder, "druck.pdf"));
        assertTrue(text, text.contains("Muster"));
        close(frame);
    }

    @Test
    public void printDialogExportsTheChosenFormAsPdf() throws Exception {
        final IFFrame frame = newReturn(new File(folder, "entwurf.sznp2007"));
        type(field(frame, "K1_Nachname"), "Beispiel");
        final FormsDocument document = (FormsDocument) frame.getDocumentModel();
        onEdt(new Callable<Object>() {
            public Object call() {
                document.setValue("X_PERSONR", "123.45.678");
                document.setValue("K1_Nachnamen", "Beispiel");
                document.setValue("K1_Ort", "Schwyz");
                return null;
            }
        });
        app.getPreferences().setBoolean("print.info", false);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.executeCommand(null, "PRINT", null);
            }
        });
        final Window print = shown(com.calbetra.steuersznp2007.dialogs.drucken.PrintDialog.class);
        // a draft of the personal data form alone
        onEdt(new Callable<Object>() {
            public Object call() {
                for (Component c : all(print))
                    if (c instanceof AbstractButton && ("Entwurf".equals(((AbstractButton) c).getText())
                            || "Formular 1 Personalien".equals(((AbstractButton) c).getText())))
                        ((AbstractButton) c).doClick();
                return null;
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((com.calbetra.swing.IFDialog) print).executeCommand(print, "EXPORT_PDF", null);
            }
        });
        String text = pdfText(new File(folder, "entwurf.pdf"));
        assertTrue(text, text.contains("Beispiel"));
        assertFalse("only the chosen form", text.contains("RE1_"));
        // the draft of the whole return holds form 1, its name and PID
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.executeCommand(null, "PRINT", null);
            }
        });
        final Window draft = shown(com.calbetra.steuersznp2007.dialogs.drucken.PrintDialog.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                for (Component c : all(draft))
                    if (c instanceof AbstractButton && "Entwurf".equals(((AbstractButton) c).getText()))
                        ((AbstractButton) c).doClick();
                for (Component c : all(draft))
                    if (c instanceof AbstractButton && "Als PDF speichern...".equals(((AbstractButton) c).getText()))
                        later((AbstractButton) c);
                return null;
            }
        });
        text = pdfText(new File(folder, "entwurf-ganz.pdf"));
        assertTrue(text, text.contains("Beispiel") && text.contains("123.45.678"));
        close(frame);
    }

    /** Answers the export's file chooser with a file; the text of the PDF written there. */
    static String pdfText(final File pdf) throws Exception {
        final javax.swing.JFileChooser chooser = waitFor(new Callable<javax.swing.JFileChooser>() {
            public javax.swing.JFileChooser call() {
                for (Window w : Window.getWindows())
                    if (w.isShowing())
                        for (Component c : all(w))
                            if (c instanceof javax.swing.JFileChooser)
                                return (javax.swing.JFileChooser) c;
                return null;
            }
        });
        onEdt(new Callable<Object>() {
            public Object call() {
                chooser.setSelectedFile(pdf);
                chooser.approveSelection();
                return null;
            }
        });
        waitFor(new Callable<File>() {
            public File call() throws Exception {
                return pdf.isFile() && new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").trim().endsWith("%%EOF") ? pdf : null;
            }
        });
        com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++)
            text.append(new com.lowagie.text.pdf.parser.PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
        return text.toString();
    }

    @Test
    public void barcodePageHoldsTheReturn() throws Exception {
        final IFFrame frame = newReturn(new File(folder, "barcode.sznp2007"));
        final FormsDocument document = (FormsDocument) frame.getDocumentModel();
        onEdt(new Callable<Object>() {
            public Object call() {
                document.setValue("X_PERSONR", "123.45.678");
                document.setValue("K1_Nachname", "Muster");
                document.setValue("K1_Ort", "Schwyz");
                document.setValue("K3_SteuerbaresEinkommen", Long.valueOf(60000));
                return null;
            }
        });
        command(frame, "FORM_BC");
        final Component barcode = waitFor(new Callable<Component>() {
            public Component call() {
                for (Component c : all(frame))
                    if (c instanceof com.calbetra.forms.barcode.FormBarcode && c.isShowing())
                        return c;
                return null;
            }
        });
        // the page paints its barcode from the return's data
        onEdt(new Callable<Object>() {
            public Object call() {
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Math.max(1, barcode.getWidth()), Math.max(1, barcode.getHeight()), java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics g = image.getGraphics();
                barcode.paint(g);
                g.dispose();
                return null;
            }
        });
        String data = onEdt(new Callable<String>() {
            public String call() throws Exception {
                return new String(((com.calbetra.forms.barcode.BarcodeGroupNode) document.findElement("BARCODE02")).getBytes(false), "UTF-8");
            }
        });
        assertTrue(data, data.contains("<String>123.45.678</String>"));
        assertTrue(data, data.contains("<String>Muster</String>"));
        assertTrue(data, data.contains("<String>Einkommen</String>"));
        assertTrue(data, data.replaceAll("\\s", "").contains("<Number><Digitdigit=\"6\"/><Digitdigit=\"0\"/><Digitdigit=\"0\"/><Digitdigit=\"0\"/><Digitdigit=\"0\"/></Number>"));
        close(frame);
    }

    @Test
    public void calculatorComputesTheTaxesFromTheReturn() throws Exception {
        final IFFrame frame = newReturn(new File(folder, "rechner.sznp2007"));
        final Window calculator = openCalculator(frame, com.calbetra.steuersznp2007.etaxes.Kalkulator.class);
        // simple tax on 60000: 10000 at 1%, 25000 at 2%, 20000 at 3% = 1200; Schwyz, reformed: 290%
        assertEquals(3480, value(field(calculator, "Kalk1_EinkommenSteuerbetrag")).intValue());
        // wealth tax: 0.5 per mille of 200000 = 100; Schwyz, reformed: 290%
        assertEquals(290, value(field(calculator, "Kalk1_VermoegenBetrag")).intValue());
        // another commune chosen: the combo shows it, the taxes follow its rate (Einsiedeln: 310%)
        final javax.swing.JComboBox commune = (javax.swing.JComboBox) field(calculator, "Kalk1_Gemeinde");
        choose(commune, 1);
        assertEquals(3720, value(field(calculator, "Kalk1_EinkommenSteuerbetrag")).intValue());
        assertEquals("Einsiedeln", onEdt(new Callable<Object>() {
            public Object call() {
                return commune.getSelectedItem();
            }
        }));
        // a catholic typed beside the reformed: the field shows it, the rate is Einsiedeln's mean (315%)
        type(field(calculator, "Kalk1_KonfessionKath"), "1");
        assertEquals(1, value(field(calculator, "Kalk1_KonfessionKath")).intValue());
        assertEquals(3780, value(field(calculator, "Kalk1_EinkommenSteuerbetrag")).intValue());
        // closed, the calculator leaves the tax it shows, the commune and the counts in the return
        ok(calculator);
        final FormsDocument document = (FormsDocument) frame.getDocumentModel();
        assertEquals(3780, ((Number) document.getValue("Kalk1_EinkommenSteuerbetrag")).intValue());
        assertEquals("Einsiedeln", document.getValue("Kalk1_Gemeinde"));
        assertEquals(1, ((Number) document.getValue("Kalk1_KonfessionKath")).intValue());
        close(frame);
    }

    /** The arrow key in the calculator's commune combo opens its list and then moves to the next commune, though the table combos shown before have their own arrow-key actions. */
    @Test
    public void calculatorCommuneTakesTheArrowKeys() throws Exception {
        final IFFrame frame = newReturn(new File(folder, "pfeil.sznp2007"));
        // the debts table's combo cells, shown first, have arrow-key actions of their own
        Window debts = openDialog(frame, "F6", "com.calbetra.steuersznp2007.dialogs.schulden.PrivGrundpfandSchulden");
        field(debts, "F31_PRIVGRUND");
        ok(debts);
        final Window calculator = openCalculator(frame, com.calbetra.steuersznp2007.etaxes.Kalkulator.class);
        final javax.swing.JComboBox commune = (javax.swing.JComboBox) field(calculator, "Kalk1_Gemeinde");
        assertEquals("Einsiedeln", onEdt(new Callable<Object>() {
            public Object call() {
                for (int i = 0; i < 2; i++)
                    commune.dispatchEvent(new java.awt.event.KeyEvent(commune, java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_DOWN, java.awt.event.KeyEvent.CHAR_UNDEFINED));
                commune.setPopupVisible(false);
                return commune.getSelectedItem();
            }
        }));
        ok(calculator);
        close(frame);
    }

    /** Reopened, the calculator starts from the residence again; closed, it leaves that commune in the return with the tax it shows. */
    @Test
    public void calculatorOnAReopenedReturnWritesTheCommuneItShows() throws Exception {
        final File file = new File(folder, "wieder.sznp2007");
        final IFFrame frame = newReturn(file);
        final Window calculator = openCalculator(frame, com.calbetra.steuersznp2007.etaxes.Kalkulator.class);
        choose(field(calculator, "Kalk1_Gemeinde"), 1);
        ok(calculator);
        assertEquals("Einsiedeln", ((FormsDocument) frame.getDocumentModel()).getValue("Kalk1_Gemeinde"));
        close(frame);
        later((AbstractButton) WindowSupport.named(app.getMainFrame(), "OpenButton"));
        approve(chooser(), file);
        final IFFrame reopened = documentFrame(file.getName());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                reopened.executeCommand(null, "CALCULATOR", null);
            }
        });
        final Window again = shown(com.calbetra.steuersznp2007.etaxes.Kalkulator.class);
        // Schwyz, the residence: 3480 (see calculatorComputesTheTaxesFromTheReturn)
        assertEquals(3480, value(field(again, "Kalk1_EinkommenSteuerbetrag")).intValue());
        ok(again);
        FormsDocument document = (FormsDocument) reopened.getDocumentModel();
        assertEquals("Schwyz", document.getValue("Kalk1_Gemeinde"));
        assertEquals(3480, ((Number) document.getValue("Kalk1_EinkommenSteuerbetrag")).intValue());
        close(reopened);
    }

    /** The professional costs' other costs of the taxpayer (the 2008 dialog), 2007 and 2008 (2009 in its own dialog jobs): two costs typed into the table's cells, 'effektiv' chosen, give their total, kept after reopen; 2008 as well two further education costs and two costs of the side employment ('effektiv'). */
    @Test
    public void otherProfessionalCostsKeepTheirRows() throws Exception {
        for (final String year : new String[] { "2007", "2008" }) {
            final File file = new File(folder, "uebrige.sznp" + year);
            final IFFrame frame = newReturn(file, "SZnP" + year);
            Window costs = openDialog(frame, "2007".equals(year) ? "F3" : "F4", "com.calbetra.steuersznp" + year + ".dialogs.abzuege.berufsauslagen.MainPanelBA");
            final Window other = opened(costs, "UEBRIGEMANN");
            typeOtherCosts(other, year);
            ok(other);
            // the professional costs' line of the other costs: the other costs, the further education and the side employment
            assertEquals(year, 1350, value(field(costs, "F41_MUeTotMain")).intValue());
            ok(costs);
            close(frame);
            assertOtherCostsKept(onEdt(new Callable<FormsDocument>() {
                public FormsDocument call() throws Exception {
                    return (FormsDocument) app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
                }
            }), year);
        }
    }

    /**
     * A wage of 120'000 with 6'000 flat expenses paid by the employer: the other costs (the 2008 dialog) offer the flat-rate
     * expenses' tab, enabled by "pauschal" and disabled by "effektiv" in the open dialog; "pauschal": 10 % of 120'000 less the
     * flat 6'600, at most 4'000, and 5 % of the 14'000 above 106'000 (700), 4'700 within the 6'000 paid, counted with the 6'600
     * on the other costs' line; kept after reopen, where form 2's page shows the 6'000 and the return only looked at has nothing to save.
     */
    @Test
    public void flatRateExpensesAreDeductedAndKept() throws Exception {
        final File file = new File(folder, "pauschalspesen.sznp2007");
        IFFrame frame = newReturn(file);
        Window income = openDialog(frame, "F2", "com.calbetra.steuersznp2007.dialogs.einkuenfte.EinkuenfteUnselbst");
        Window employers = opened(income, "HAUPT");
        rows(table(employers), "K2_HEBET02", 120000);
        type(field(employers, "K2_PauschalspesenHaupterwerb"), "6000");
        ok(employers);
        ok(income);
        for (int round = 0; round < 2; round++) {
            final Window costs = openDialog(frame, "F3", "com.calbetra.steuersznp2007.dialogs.abzuege.berufsauslagen.MainPanelBA");
            final Window other = opened(costs, "UEBRIGEMANN");
            final javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) first(other, javax.swing.JTabbedPane.class);
            final int tab = onEdt(() -> tabs.indexOfTab("Pauschalspesenabzug"));
            assertTrue("the flat-rate expenses' tab", tab > 0);
            for (final String radio : round == 0 ? new String[] { "PauschalRadio", "EffektivRadio", "PauschalRadio" } : new String[0]) {
                if (radio.startsWith("Pauschal"))
                    later((AbstractButton) named(other, radio));
                else
                    effective(other, radio);
                assertEquals(radio, radio.startsWith("Pauschal"), waitFor(() -> ((AbstractButton) named(other, radio)).isSelected() ? (Boolean) tabs.isEnabledAt(tab) : null));
            }
            tab(other, "Pauschalspesenabzug");
            assertEquals(4000, value(field(other, "F41_KPAUSCHABZ1_02")).intValue());
            assertEquals(4700, value(field(other, "F41_KPAUSCHABZ02")).intValue());
            if (round == 0) {
                ok(other);
                assertEquals(11300, value(field(costs, "F41_MUeTotMain")).intValue());
                ok(costs);
                close(frame);
                frame = onEdt(() -> app.openDocumentFrame(null, app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()))));
            } else
                for (final Window w : new Window[] { other, costs }) {
                    SwingUtilities.invokeLater(() -> ((com.calbetra.swing.IFDialog) w).executeCommand(null, "CANCEL", null));
                    waitFor(() -> w.isShowing() ? null : w);
                }
        }
        assertEquals(11300, ((Number) ((FormsDocument) frame.getDocumentModel()).getValue("F41_MUeTotMain")).intValue());
        // form 2's page shows the flat expenses with the thousands mark of its net wage, 126'000
        command(frame, "FORM_F2");
        final JTextComponent flat = (JTextComponent) field(frame, "K2_PauschalspesenHaupterwerb");
        final JTextComponent wage = (JTextComponent) field(frame, "K2_NETTOII02");
        assertEquals(onEdt(wage::getText).replace("126", "6"), onEdt(flat::getText));
        assertTrue(onEdt(flat::getText), onEdt(flat::getText).matches("6\\D000"));
        assertFalse("nothing to save", frame.getAction("SAVE").isEnabled());
        command(frame, "CLOSE");
    }

    /** A child; 3'000 received for it typed in the per-child dialog opened from the maintenance dialog: the children line shows it, also after save and reopen. */
    @Test
    public void childMaintenanceReachesTheIncome() throws Exception {
        final File file = new File(folder, "kinderunterhalt.sznp2007");
        final IFFrame frame = newReturn(file);
        Window children = openDialog(frame, "F1", "com.calbetra.steuersznp2007.dialogs.personalien.Kinder");
        final com.calbetra.swing.table.IFTable kinder = table(children);
        onEdt(new Callable<Object>() {
            public Object call() {
                if (kinder.getModel().getWorkingRowCount() == 0)
                    kinder.getModel().addRowBefore(kinder.getModel().getRowCount());
                com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(kinder, 0, kinder.getModel().getColumnIndex("K1_KINAM"), "Anna");
                com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(kinder, 0, kinder.getModel().getColumnIndex("K1_KIGEB"), "14.03.2000");
                return null;
            }
        });
        ok(children);
        Window received = openDialog(frame, "F2", "com.calbetra.steuersznp2007.dialogs.einkuenfte.ErhalteneAlimenteUndUnterhaltsleistungen");
        final Window perChild = opened(received, "UNTERHALTKIND");
        tab(perChild, "Minderj\u00e4hrige");
        final com.calbetra.swing.table.IFTable minors = waitFor(new Callable<com.calbetra.swing.table.IFTable>() {
            public com.calbetra.swing.table.IFTable call() {
                for (Component c : all(perChild))
                    if (c instanceof com.calbetra.swing.table.IFTable && c.isShowing())
                        return (com.calbetra.swing.table.IFTable) c;
                return null;
            }
        });
        onEdt(new Callable<Object>() {
            public Object call() {
                // the minors' payment column, after the name and the note
                com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(minors, 0, 2, "3000");
                return null;
            }
        });
        ok(perChild);
        assertEquals(3000, value(field(received, "K2_UNTKIN02")).intValue());
        ok(received);
        close(frame);
        FormsDocument saved = onEdt(new Callable<FormsDocument>() {
            public FormsDocument call() throws Exception {
                return (FormsDocument) app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
            }
        });
        assertEquals(3000, ((Number) saved.getValue("K2_UNTKIN02")).intValue());
        assertEquals(3000, ((Number) saved.getValue("K1_KIUNTERH02.0")).intValue());
    }

    /** 'effektiv' and two costs typed in the other costs' dialog, two in its further education's and its side employment's tables too: their totals shown. */
    public static void typeOtherCosts(Window other, String year) throws Exception {
        effective(other, "EffektivRadio");
        costRows(other, "F41_BAUEBTAB02", "F41_BAUEBART02", "F41_BAUEBBET02");
        assertEquals(year, 450, value(field(other, "F41_BAUebrigeTotal02")).intValue());
        tab(other, "Weiterbildung");
        costRows(other, "F42_UmschWeitTabelle", "F42_WeiterbArt", "F42_Kosten02");
        assertEquals(year, 450, value(field(other, "F42_zwischenTotal02")).intValue());
        tab(other, "Nebenerwerb");
        effective(other, "RadioUebrigeEf1");
        costRows(other, "F41_BANEBTAB02", "F41_BANEBART02", "F41_BANEBENBET02");
        assertEquals(year, 450, value(field(other, "F41_BANEBTOT02")).intValue());
    }

    /** The saved return keeps the costs typeOtherCosts typed and their totals, and the professional costs' line of the other costs. */
    public static void assertOtherCostsKept(FormsDocument saved, String year) {
        // the second row, inserted before the selected first one
        assertEquals(year, "Kurs", saved.getValue("F41_BAUEBART02.0"));
        assertEquals(year, 450, ((Number) saved.getValue("F41_BAUebrigeTotal02")).intValue());
        assertEquals(year, "Kurs", saved.getValue("F42_WeiterbArt.0"));
        assertEquals(year, 450, ((Number) saved.getValue("F42_totalAbzugsfaehig02")).intValue());
        assertEquals(year, 450, ((Number) saved.getValue("F41_BANEBTOT02")).intValue());
        assertEquals(year, 1350, ((Number) saved.getValue("F41_MUeTotMain")).intValue());
    }

    /** The radio button clicked, the note on the private share confirmed. */
    public static void effective(Window dialog, String radio) throws Exception {
        later((AbstractButton) named(dialog, radio));
        later(waitFor(new Callable<AbstractButton>() {
            public AbstractButton call() {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w.getClass().getSimpleName().startsWith("MessageDialog"))
                        return (AbstractButton) first(w, AbstractButton.class);
                return null;
            }
        }));
    }

    /** The tab of that title clicked. */
    static void tab(final Window dialog, final String title) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) first(dialog, javax.swing.JTabbedPane.class);
                tabs.setSelectedIndex(tabs.indexOfTab(title));
                return null;
            }
        });
    }

    /** Two costs, 'Fachliteratur' 300 and 'Kurs' 150, typed into the cells of the table shown after its 'Zeile einfügen'. */
    private static void costRows(final Window dialog, final String tableId, final String kind, final String amount) throws Exception {
        final com.calbetra.swing.table.IFTable table = waitFor(new Callable<com.calbetra.swing.table.IFTable>() {
            public com.calbetra.swing.table.IFTable call() {
                for (Component c : all(dialog))
                    if (c instanceof com.calbetra.swing.table.IFTable && c.isShowing() && tableId.equals(((com.calbetra.swing.table.IFTable) c).getModelId()))
                        return (com.calbetra.swing.table.IFTable) c;
                return null;
            }
        });
        onEdt(new Callable<Object>() {
            public Object call() {
                for (String[] cost : new String[][] { { "Fachliteratur", "300" }, { "Kurs", "150" } }) {
                    for (Component c : all(dialog))
                        if (c.isShowing() && "AddRowButton".equals(c.getName()))
                            ((AbstractButton) c).doClick();
                    int row = table.getSelectedRowIndex();
                    com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, row, table.getModel().getColumnIndex(kind), cost[0]);
                    com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, row, table.getModel().getColumnIndex(amount), cost[1]);
                }
                return null;
            }
        });
    }

    @Test
    public void securitiesTakeAPurchaseASaleAndADividend() throws Exception {
        final IFFrame frame = newReturn(new File(folder, "wertschriften.sznp2007"));
        final FormsDocument document = (FormsDocument) frame.getDocumentModel();
        // the securities dialog of form 9: a share of the 2007 price list (kursliste2007), 100 at
        // the start of the year
        final Window securities = openDialog(frame, "F9", "com.calbetra.steuersznp2007.dialogs.wertschriften.Wertschriften");
        // the list's row buttons show their names
        assertEquals("Zeile einf\u00fcgen", onEdt(new Callable<String>() {
            public String call() {
                return ((AbstractButton) named((Container) named(securities, "TableButtons"), "AddRowButton")).getText();
            }
        }));
        type(field(securities, "ValorNumber"), "1234567");
        type(field(securities, "Amount"), "100");
        // its buys and sales: bought 50 on 1 March, sold 20 on 1 October
        click(securities, "MUTATIONS");
        final Window mutations = shown(com.calbetra.steuer.securities.MutationDialog.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                // the first (blank) row is clicked, then the mutations are typed
                table(mutations).selectRow(0);
                com.calbetra.swing.table.IFTableModel rows = table(mutations).getModel();
                int amount = rows.getColumnIndex("amount"), date = rows.getColumnIndex("date"), what = rows.getColumnIndex("what");
                rows.setValue(0, amount, new Double(50));
                rows.setValue(0, date, new java.util.GregorianCalendar(2007, 2, 1));
                rows.setValue(0, what, "buy");
                rows.setValue(1, amount, new Double(20));
                rows.setValue(1, date, new java.util.GregorianCalendar(2007, 9, 1));
                rows.setValue(1, what, "sell");
                return null;
            }
        });
        // the row buttons follow the rows typed into the table: the selected first row can now be deleted
        assertTrue(onEdt(new Callable<Boolean>() {
            public Boolean call() {
                for (Component c : all(mutations))
                    if (c instanceof AbstractButton && "TAB_DEL_ROW".equals(((AbstractButton) c).getActionCommand()))
                        return c.isEnabled();
                return false;
            }
        }));
        ok(mutations);
        // its dividend of 24 April: the dividend dialog shows the 150 shares held that day (100 at
        // the start of the year, the mutations run forward)
        click(securities, "DIVIDENDS");
        final Window dividends = shown(com.calbetra.steuer.securities.DividendDialog.class);
        Number held = onEdt(new Callable<Number>() {
            public Number call() {
                return (Number) table(dividends).getModel().getValue(0, 0);
            }
        });
        assertEquals(150, held.intValue());
        ok(dividends);
        click(securities, "ADD_ENTRY");
        // and a bond of the price list
        type(field(securities, "ValorNumber"), "7654321");
        type(field(securities, "Amount"), "10000");
        click(securities, "ADD_ENTRY");
        ok(securities);
        // both positions in the return's securities list, class A (withholding tax): returns of
        // 150 x 1.60 and 10 x 20 (bond interest); tax values of the 130 shares held at the year
        // end at 48.50 and of the bond at 101%
        Object[] sums = onEdt(new Callable<Object[]>() {
            public Object[] call() {
                com.calbetra.swing.table.IFTableModel list = (com.calbetra.swing.table.IFTableModel) document.findElement("WX2_TABLE");
                com.calbetra.steuersznp2007.dialogs.wertschriften.SZnPWVData sum = new com.calbetra.steuersznp2007.dialogs.wertschriften.SZnPWVData(2007);
                return new Object[] { sum.sumReturnA(list, "WX2_"), sum.sumTaxableA(list, "WX2_"), list.getRowCount() - list.getWorkingRowCount() };
            }
        });
        assertEquals("securities listed", 2, ((Number) sums[2]).intValue());
        assertEquals(240 + 200, ((Number) sums[0]).intValue());
        assertEquals(130 * 48.5 + 10100, ((Number) sums[1]).doubleValue(), 0.5);
        // a position in dollars is valued at the price list's year-end rate
        Number dollar = onEdt(new Callable<Number>() {
            public Number call() {
                com.calbetra.steuersznp2007.dialogs.wertschriften.SZnPWVData data = new com.calbetra.steuersznp2007.dialogs.wertschriften.SZnPWVData(2007);
                data.setCurrency("USD");
                return data.getConversionFactor();
            }
        });
        assertEquals(1.13, dollar.doubleValue(), 1e-9);
        close(frame);
    }

    /** The securities and the back taxes open with their columns once, the securities with one price list notice at most. */
    @Test
    public void securitiesAndBackTaxesOpenWithTheirColumnsOnce() throws Exception {
        final IFFrame frame = newReturn(new File(folder, "einmal.sznp2007"));
        final Window securities = openDialog(frame, "F9", "com.calbetra.steuersznp2007.dialogs.wertschriften.Wertschriften");
        assertEquals("6", columns(securities));
        ok(securities);
        // each back-tax table: its year and amount columns, the year column once in its rows
        final Window backTaxes = openDialog(frame, "F8", "com.calbetra.steuersznp2007.dialogs.spezialdeklarationen.SpezNachbesteuerung");
        assertEquals("2/2 2/2", columns(backTaxes));
        ok(backTaxes);
        close(frame);
    }

    /** The price list update of two listed positions reports the two entries it updated. */
    @Test
    public void securitiesPriceListUpdateCountsTheUpdatedEntries() throws Exception {
        final IFFrame frame = newReturn(new File(folder, "kursupdate.sznp2007"));
        final Window securities = openDialog(frame, "F9", "com.calbetra.steuersznp2007.dialogs.wertschriften.Wertschriften");
        type(field(securities, "ValorNumber"), "1234567");
        type(field(securities, "Amount"), "100");
        click(securities, "ADD_ENTRY");
        type(field(securities, "ValorNumber"), "7654321");
        type(field(securities, "Amount"), "10000");
        click(securities, "ADD_ENTRY");
        waitFor(new Callable<Object>() {
            public Object call() {
                com.calbetra.swing.table.IFTableModel rows = table(securities).getModel();
                return rows.getRowCount() - rows.getWorkingRowCount() == 2 ? rows : null;
            }
        });
        click(securities, "UpdateKurslistenEintraege");
        // the safety question is answered with "Ersetzen"; the report that follows is read and closed
        later(waitFor(new Callable<AbstractButton>() {
            public AbstractButton call() {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w.getClass().getSimpleName().startsWith("MessageDialog") && buttonLabelled(w, "Ersetzen") != null)
                        return buttonLabelled(w, "Ersetzen");
                return null;
            }
        }));
        final String[] report = new String[1];
        later(waitFor(new Callable<AbstractButton>() {
            public AbstractButton call() {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w.getClass().getSimpleName().startsWith("MessageDialog"))
                        for (Component c : all(w))
                            if (c instanceof JTextComponent && ((JTextComponent) c).getText().contains("aktualisiert.")
                                    || c instanceof javax.swing.JLabel && String.valueOf(((javax.swing.JLabel) c).getText()).contains("aktualisiert.")) {
                                report[0] = c instanceof JTextComponent ? ((JTextComponent) c).getText() : ((javax.swing.JLabel) c).getText();
                                return (AbstractButton) first(w, javax.swing.JButton.class);
                            }
                return null;
            }
        }));
        assertTrue(report[0], report[0].contains("Es wurden 2 Eintr\u00e4ge aktualisiert."));
        ok(securities);
        close(frame);
    }

    /** Back taxes: income of 2005 3'000 and of 2006 2'000, assets on 31.12.2006 25'000, typed into the dialog's rows: each amount under its year after save and reopen. */
    @Test
    public void backTaxesAreKeptUnderTheirYears() throws Exception {
        final File file = new File(folder, "nachsteuer.sznp2007");
        final String dialog = "com.calbetra.steuersznp2007.dialogs.spezialdeklarationen.SpezNachbesteuerung";
        IFFrame frame = newReturn(file);
        Window d = openDialog(frame, "F8", dialog);
        backTax(d, "EinkommenTable", 0, "2005", "3000");
        backTax(d, "EinkommenTable", 1, "2006", "2000");
        backTax(d, "VermoegenTable", 0, "31.12.2006", "25000");
        ok(d);
        close(frame);
        later((AbstractButton) WindowSupport.named(app.getMainFrame(), "OpenButton"));
        approve(chooser(), file);
        frame = documentFrame(file.getName());
        FormsDocument saved = (FormsDocument) frame.getDocumentModel();
        assertEquals(3000, ((Number) ((com.calbetra.model.IFList) saved.findElement("F71_NACHEINKOM05")).getValue(0)).intValue());
        assertEquals(2000, ((Number) ((com.calbetra.model.IFList) saved.findElement("F71_NACHEINKOM06")).getValue(0)).intValue());
        assertEquals(25000, ((Number) ((com.calbetra.model.IFList) saved.findElement("F71_NACHVERM06")).getValue(0)).intValue());
        d = openDialog(frame, "F8", dialog);
        assertEquals("2005 3000 | 2006 2000 | ", rows(d, "EinkommenTable"));
        assertEquals("31.12.2006 25000 | ", rows(d, "VermoegenTable"));
        ok(d);
        close(frame);
    }

    /** Chooses the year in the row's first cell and types the amount into its second, as the user does. */
    private static void backTax(final Window dialog, final String table, final int row, final String year, final String amount) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                com.calbetra.swing.table.IFTable rows = (com.calbetra.swing.table.IFTable) first((Container) named(dialog, table), com.calbetra.swing.table.IFTable.class);
                com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(rows, row, 0, year);
                com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(rows, row, 1, amount);
                return null;
            }
        });
    }

    /** The rows a table of the dialog holds (the empty row at its end left out): each row's values, then " | ". */
    private static String rows(final Window dialog, final String table) throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                com.calbetra.swing.table.IFTableModel rows = ((com.calbetra.swing.table.IFTable) first((Container) named(dialog, table), com.calbetra.swing.table.IFTable.class)).getModel();
                StringBuilder shown = new StringBuilder();
                for (int r = 0; r < rows.getRowCount() - rows.getWorkingRowCount(); r++) {
                    for (int c = 0; c < rows.getColumnCount(); c++)
                        if (rows.getValue(r, c) != null)
                            shown.append(rows.getValue(r, c) instanceof Number ? ((Number) rows.getValue(r, c)).intValue() : rows.getValue(r, c)).append(' ');
                    shown.append("| ");
                }
                return shown.toString();
            }
        });
    }

    /** The columns each table of the dialog shows (and its rows hold), once the notices it queued have had their turn. */
    static String columns(final Window dialog) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                return null;
            }
        });
        return onEdt(new Callable<String>() {
            public String call() {
                int notices = 0;
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w.getClass().getSimpleName().equals("KurslisteFehlt"))
                        notices++;
                assertTrue("one price list notice at most", notices <= 1);
                StringBuilder columns = new StringBuilder();
                for (Component c : all(dialog))
                    if (c instanceof com.calbetra.swing.table.IFTable) {
                        com.calbetra.swing.table.IFTable t = (com.calbetra.swing.table.IFTable) c;
                        columns.append(columns.length() > 0 ? " " : "").append(t.getColumnCount());
                        if (t.getModel() instanceof com.calbetra.swing.table.MergeCopyTableModel)
                            columns.append('/').append(t.getModel().getColumnCount());
                    }
                return columns.toString();
            }
        });
    }

    /** An option, a share of the price list (class A) and a bank account (class B): the securities dialog totals their returns by class, and OK leaves them in the return's A/B view. */
    @Test
    public void securitiesShareAndAccountGiveTheClassTotals() throws Exception {
        final IFFrame frame = newReturn(new File(folder, "konto.sznp2007"));
        final Window securities = openDialog(frame, "F9", "com.calbetra.steuersznp2007.dialogs.wertschriften.Wertschriften");
        final javax.swing.JComboBox amountType = (javax.swing.JComboBox) named(securities, "NennwertCombo");
        final Callable<Object> shown = new Callable<Object>() {
            public Object call() {
                return amountType.getSelectedItem();
            }
        };
        // an option typed into the fresh dialog: its amount is the nominal value shown, which
        // "Neu erfassen" stores, and the next entry shows it again
        assertEquals("Nennwert", onEdt(shown));
        type(field(securities, "ValorNumber"), "Call Muster 12.2008");
        type(field(securities, "Amount"), "10");
        click(securities, "ADD_ENTRY");
        assertEquals("Nennwert", onEdt(shown));
        type(field(securities, "ValorNumber"), "1234567");
        type(field(securities, "Amount"), "100");
        click(securities, "ADD_ENTRY");
        type(field(securities, "ValorNumber"), "Sparkonto 4711");
        type(field(securities, "ValorInfo"), "Sparkonto Muster");
        type(field(securities, "ReturnCHF"), "150");
        click(securities, "ADD_ENTRY");
        // the share's dividend of 100 x 1.60 in class A, the account's interest in class B
        assertEquals(160, value(named(securities, "TotalErtragA")).intValue());
        assertEquals(150, value(named(securities, "TotalErtragB")).intValue());
        assertEquals(4850, value(named(securities, "TotalSteuerwertA")).intValue());
        ok(securities);
        // form 9's fields bound to lists of the positions show their entries, not the list object
        String[][] lists = { { "WX2_OrigianlTaxClass", "0, 0, 0" }, { "WX2_TaxClassAutoChanged", "false, false, false" },
            { "WX2_ReturnCHF", "{A=160}, {B=150}" }, { "WX2_TaxableCHF", "{A=4850}" } };
        for (String[] list : lists) {
            final Component listField = field(frame, list[0]);
            assertEquals(list[1], onEdt(new Callable<String>() {
                public String call() {
                    return ((JTextComponent) listField).getText();
                }
            }));
        }
        final FormsDocument document = (FormsDocument) frame.getDocumentModel();
        assertEquals(3, onEdt(new Callable<Integer>() {
            public Integer call() {
                return ((com.calbetra.swing.table.IFTableModel) document.findElement("W22_TaxClassViewAB")).getRowCount();
            }
        }).intValue());
        assertEquals(0, onEdt(new Callable<Number>() {
            public Number call() {
                com.calbetra.swing.table.IFTableModel list = (com.calbetra.swing.table.IFTableModel) document.findElement("WX2_TABLE");
                return (Number) list.getValue(0, list.getColumnIndex("WX2_AmountType"));
            }
        }).intValue());
        // the account keeps the description typed for it
        assertEquals("Sparkonto Muster", onEdt(new Callable<Object>() {
            public Object call() {
                com.calbetra.swing.table.IFTableModel list = (com.calbetra.swing.table.IFTableModel) document.findElement("WX2_TABLE");
                return list.getValue(2, list.getColumnIndex("WX2_ValorInfo"));
            }
        }));
        // the return's totals of the classes: the tax calculator's withholding tax is 35% of class A's 160
        assertEquals(310, ((Number) document.getValue("W22_TotalBruttoertragAB")).intValue());
        // the movable assets show the directory's tax value on their securities line
        Window assets = openDialog(frame, "F2", "com.calbetra.steuersznp2007.dialogs.einkuenfte.BewegPrivVermoegen");
        assertEquals(4850, value(field(assets, "W1_PWTOT02")).intValue());
        ok(assets);
        final Window calculator = openCalculator(frame, com.calbetra.steuersznp2007.etaxes.Kalkulator.class);
        assertEquals(56, value(named(calculator, "VSt")).intValue());
        onEdt(new Callable<Object>() {
            public Object call() {
                calculator.dispose();
                return null;
            }
        });
        close(frame);
    }

    /**
     * Gives the return a single taxpayer of the reformed church in Schwyz with a taxable income of
     * 60000 and a taxable wealth of 200000, and opens the document window's tax calculator.
     */
    public static <T extends Window> T openCalculator(final IFFrame frame, Class<T> calculatorClass) throws Exception {
        final FormsDocument document = (FormsDocument) frame.getDocumentModel();
        onEdt(new Callable<Object>() {
            public Object call() {
                document.setValue("X_ZIVST02", "Ledig");
                document.setValue("X_KONF02", "Reformiert");
                document.setValue("W1_WOHNSITZ02", "Schwyz");
                // the two inputs: taxable income and taxable wealth
                document.setValue("K3_SteuerbaresEinkommen", Long.valueOf(60000));
                document.setValue("K4_SBVERM02", Long.valueOf(200000));
                return null;
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.executeCommand(null, "CALCULATOR", null);
            }
        });
        return shown(calculatorClass);
    }

    /** Clicks the showing, enabled button of an action command in a window. */
    static void click(final Window window, final String command) throws Exception {
        final AbstractButton button = waitFor(new Callable<AbstractButton>() {
            public AbstractButton call() {
                for (Component c : all(window))
                    if (c instanceof AbstractButton && c.isShowing() && c.isEnabled()
                            && command.equals(((AbstractButton) c).getActionCommand()))
                        return (AbstractButton) c;
                return null;
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    @Test
    public void realEstateRegisterAddsPropertiesThatMortgagesName() throws Exception {
        final IFFrame frame = newReturn(new File(folder, "liegenschaften.sznp2007"));
        final FormsDocument document = (FormsDocument) frame.getDocumentModel();
        // two new properties in Schwyz and Arth, built 1985, tax value 400000, entered in the register
        final Window dialog = openDialog(frame, "F5", "com.calbetra.steuersznp2007.dialogs.liegenschaften.PrivLiegErfassung");
        onEdt(new Callable<Object>() {
            public Object call() {
                for (String commune : new String[] { "Schwyz", "Arth" }) {
                    ((AbstractButton) named(dialog, "NeueLiegButton")).doClick();
                    for (String[] f : new String[][] { { "KantonCombo", "SZ" }, { "GemeindeField", commune } }) {
                        ((javax.swing.JComboBox) named(dialog, f[0])).setSelectedItem(f[1]);
                        ((IFComponent) named(dialog, f[0])).internalizeValue();
                    }
                    for (String[] f : new String[][] { { "Baujahr", "1985" }, { "Steuerwert02", "400000" } }) {
                        ((JTextComponent) named(dialog, f[0])).setText(f[1]);
                        ((IFComponent) named(dialog, f[0])).internalizeValue();
                    }
                    ((AbstractButton) named(dialog, "ErfassenButton")).doClick();
                }
                return null;
            }
        });
        ok(dialog);
        // the property is the first instance of the real estate form, listed per property
        assertEquals("Schwyz", ((com.calbetra.model.IFList) document.findElement("F52_Gemeinde")).getValue(0));
        assertEquals(1985, ((Number) ((com.calbetra.model.IFList) document.findElement("F52_Baujahr")).getValue(0)).intValue());
        assertEquals("Schwyz", document.getValue("F5E100_GEMEINDE"));
        assertEquals(400000, ((Number) document.getValue("F5E100_STEUER02")).intValue());
        assertEquals("Arth", ((com.calbetra.model.IFList) document.findElement("F52_Gemeinde")).getValue(1));
        // a mortgage of the second property: the debts dialog offers both property numbers
        Window debts = openDialog(frame, "F6", "com.calbetra.steuersznp2007.dialogs.schulden.PrivGrundpfandSchulden");
        final com.calbetra.swing.table.IFTable table = (com.calbetra.swing.table.IFTable) field(debts, "F31_PRIVGRUND");
        Integer offered = onEdt(new Callable<Integer>() {
            public Integer call() {
                com.calbetra.swing.table.IFTableModel rows = table.getModel();
                // in the table's blank working row, the property picked in its "Lieg.-Nr." column, as the user does, and the amounts typed
                int number = rows.getColumnIndex("F31_PRIVGRUNDLIEGNR");
                com.calbetra.steuersznp2012.ReturnWindowSupport.pickCell(table, 0, number, "2");
                com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, 0, rows.getColumnIndex("F31_PRIVGRUNDSCHULD02"), "350000");
                com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, 0, rows.getColumnIndex("F31_PRIVGRUNDZINS02"), "7000");
                return ((javax.swing.JComboBox) com.calbetra.steuersznp2012.ReturnWindowSupport.cell(table, 0, number)).getItemCount();
            }
        });
        assertEquals("the property numbers 1 and 2", Integer.valueOf(2), offered);
        // and one of the first property
        onEdt(new Callable<Object>() {
            public Object call() {
                com.calbetra.swing.table.IFTableModel rows = table.getModel();
                // the blank working row that follows
                com.calbetra.steuersznp2012.ReturnWindowSupport.pickCell(table, 1, rows.getColumnIndex("F31_PRIVGRUNDLIEGNR"), "1");
                com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, 1, rows.getColumnIndex("F31_PRIVGRUNDSCHULD02"), "200000");
                com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table, 1, rows.getColumnIndex("F31_PRIVGRUNDZINS02"), "4000");
                return null;
            }
        });
        ok(debts);
        com.calbetra.swing.table.IFTableModel mortgages = (com.calbetra.swing.table.IFTableModel) document.findElement("F31_PRIVGRUND");
        assertEquals(2L, mortgages.getValue(0, mortgages.getColumnIndex("F31_PRIVGRUNDLIEGNR")));
        close(frame);
        // opened again, the register shows each property's mortgage; only looked at, the return closes without a question
        later((AbstractButton) WindowSupport.named(app.getMainFrame(), "OpenButton"));
        approve(chooser(), new File(folder, "liegenschaften.sznp2007"));
        final IFFrame again = documentFrame("liegenschaften.sznp2007");
        final Window register = openDialog(again, "F5", "com.calbetra.steuersznp2007.dialogs.liegenschaften.PrivLiegErfassung");
        for (int row : new int[] { 1, 0 }) {
            final int r = row;
            onEdt(() -> {
                ((com.calbetra.swing.table.IFTable) named(register, "LiegTable")).selectRow(r);
                return null;
            });
            assertEquals(row == 0 ? 200000 : 350000, value(named(register, "HypothekField02")).intValue());
        }
        ok(register);
        command(again, "CLOSE");
        assertFalse("closed without a question", again.isDisplayable());
        // the second property's mortgage (the mortgages' first row) moved to the first property: the first shows both
        later((AbstractButton) WindowSupport.named(app.getMainFrame(), "OpenButton"));
        approve(chooser(), new File(folder, "liegenschaften.sznp2007"));
        final IFFrame third = documentFrame("liegenschaften.sznp2007");
        final Window moved = openDialog(third, "F5", "com.calbetra.steuersznp2007.dialogs.liegenschaften.PrivLiegErfassung");
        final Window hypo = opened(moved, "HYPO");
        onEdt(() -> {
            com.calbetra.steuersznp2012.ReturnWindowSupport.pickCell(table(hypo), 0, table(hypo).getModel().getColumnIndex("F31_PRIVGRUNDLIEGNR"), "1");
            return null;
        });
        ok(hypo);
        assertEquals(550000, value(named(moved, "HypothekField02")).intValue());
        record(moved);
        close(third);
    }

    /** A property entered in the register with its commune typed and no canton chosen keeps its commune in the saved return. */
    @Test
    public void communeTypedWithoutCantonIsKept() throws Exception {
        final IFFrame frame = newReturn(new File(folder, "gemeinde.sznp2007"));
        final Window dialog = openDialog(frame, "F5", "com.calbetra.steuersznp2007.dialogs.liegenschaften.PrivLiegErfassung");
        onEdt(new Callable<Object>() {
            public Object call() {
                ((AbstractButton) named(dialog, "NeueLiegButton")).doClick();
                for (String[] f : new String[][] { { "GemeindeField", "Zug" }, { "Baujahr", "1990" }, { "Steuerwert02", "300000" } }) {
                    ((JTextComponent) named(dialog, f[0])).setText(f[1]);
                    ((IFComponent) named(dialog, f[0])).internalizeValue();
                }
                ((AbstractButton) named(dialog, "ErfassenButton")).doClick();
                return null;
            }
        });
        ok(dialog);
        close(frame);
        assertEquals("Zug", onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                return ((FormsDocument) app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(new File(folder, "gemeinde.sznp2007").getPath()))).getValue("F5E100_GEMEINDE");
            }
        }));
    }

    /** The register's income and maintenance buttons open their dialogs; a rent typed there reaches the register's income total, an invoice of 2007 typed into the maintenance costs gives its share and the register's maintenance, and is kept after save and reopen; the second property's maintenance "pauschal", chosen and OK, gives its flat rate and stays chosen after reopen. */
    @Test
    public void realEstateRegisterOpensIncomeAndMaintenance() throws Exception {
        final IFFrame frame = newReturn(new File(folder, "ertrag.sznp2007"));
        final Window dialog = openDialog(frame, "F5", "com.calbetra.steuersznp2007.dialogs.liegenschaften.PrivLiegErfassung");
        onEdt(new Callable<Object>() {
            public Object call() {
                ((AbstractButton) named(dialog, "NeueLiegButton")).doClick();
                for (String[] f : new String[][] { { "KantonCombo", "SZ" }, { "GemeindeField", "Schwyz" } }) {
                    ((javax.swing.JComboBox) named(dialog, f[0])).setSelectedItem(f[1]);
                    ((IFComponent) named(dialog, f[0])).internalizeValue();
                }
                for (String[] f : new String[][] { { "Baujahr", "1985" }, { "Steuerwert02", "400000" } }) {
                    ((JTextComponent) named(dialog, f[0])).setText(f[1]);
                    ((IFComponent) named(dialog, f[0])).internalizeValue();
                }
                return null;
            }
        });
        final Window income = opened(dialog, "ERTRAG");
        // the sub-dialogs take their panel's title
        assertEquals("Liegenschaftsertr\u00e4ge", ((java.awt.Dialog) income).getTitle());
        final Window rents = opened(income, "MIETZINS");
        rows(table(rents), "F5E1.._Mieten02", 12000);
        final Component costs = field(rents, "F5E1.._NebenkostenChoice");
        onEdt(new Callable<Object>() {
            public Object call() {
                // the flat-rate utilities, 20%
                ((com.calbetra.swing.IFRadioPanel) costs).selectIndex(0);
                ((IFComponent) costs).internalizeValue();
                return null;
            }
        });
        ok(rents);
        ok(income);
        assertEquals(9600, value(named(dialog, "ErtragField02")).intValue());
        // the maintenance costs: their invoices' table is the property's, with its six columns
        final Window maintenance = opened(dialog, "UNTERHALT");
        assertEquals("Liegenschaftsunterhalt", ((java.awt.Dialog) maintenance).getTitle());
        assertEquals("6 true", onEdt(new Callable<String>() {
            public String call() {
                return table(maintenance).getColumnCount() + " " + (table(maintenance).getModel().getColumnIndex("F5E1.._UnterhaltRechnungsTotal") >= 0);
            }
        }));
        // the return's year: a payment of 2007 (a year refused would be named in a message)
        final com.calbetra.swing.table.IFTableModel invoices = table(maintenance).getModel();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (String[] cell : new String[][] { { "F5E1.._UnterhaltZahlDatum", "15.06.2007" }, { "F5E1.._UnterhaltRechnungssteller", "Maler Muster" },
                        { "F5E1.._UnterhaltRechnungsTotal", "5000" }, { "F5E1.._UnterhaltAnteilProz", "100" } })
                    com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table(maintenance), 0, invoices.getColumnIndex(cell[0]), cell[1]);
            }
        });
        // its share in CHF, 100% of the invoice, and the effective total of the shares
        assertEquals(5000, ((Number) waitFor(new Callable<Object>() {
            public Object call() {
                return invoices.getValue(0, invoices.getColumnIndex("F5E1.._UnterhaltAnteilTotal"));
            }
        })).intValue());
        assertEquals(5000, value(field(maintenance, "F5E1.._UnterhaltEffektivKanton02")).intValue());
        ok(maintenance);
        // the register's maintenance
        assertEquals(5000, value(named(dialog, "UnterhaltField02")).intValue());
        click(dialog, "ERFASSEN");
        // a second property: its rent of 6000, less the flat-rate utilities, is its own net rent and yield;
        // its button pressed as the user does: the register is active and the button has the focus, then the
        // click (else the focus reaches the first property's row late, which asks to record the new one)
        onEdt(new Callable<Object>() {
            public Object call() {
                named(dialog, "NeueLiegButton").requestFocus();
                return null;
            }
        });
        waitFor(new Callable<Object>() {
            public Object call() {
                Component owner = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                return owner == named(dialog, "NeueLiegButton") ? owner : null;
            }
        });
        onEdt(new Callable<Object>() {
            public Object call() {
                ((AbstractButton) named(dialog, "NeueLiegButton")).doClick();
                for (String[] f : new String[][] { { "GemeindeField", "Zug" }, { "Baujahr", "1990" }, { "Steuerwert02", "300000" } }) {
                    ((JTextComponent) named(dialog, f[0])).setText(f[1]);
                    ((IFComponent) named(dialog, f[0])).internalizeValue();
                }
                return null;
            }
        });
        final Window income2 = opened(dialog, "ERTRAG");
        final Window rents2 = opened(income2, "MIETZINS");
        final Component costs2 = field(rents2, "F5E1.._NebenkostenChoice");
        onEdt(new Callable<Object>() {
            public Object call() {
                com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table(rents2), 0, table(rents2).getModel().getColumnIndex("F5E1.._Mieten02"), "6000");
                ((com.calbetra.swing.IFRadioPanel) costs2).selectIndex(0);
                ((IFComponent) costs2).internalizeValue();
                return null;
            }
        });
        final Component net = field(rents2, "F5E1.._MietenNetto");
        waitFor(new Callable<Object>() {
            public Object call() throws Exception {
                return Long.valueOf(4800).equals(Long.valueOf(String.valueOf(net.getClass().getMethod("getValue").invoke(net)))) ? net : null;
            }
        });
        ok(rents2);
        ok(income2);
        // its maintenance at the flat rate: "pauschal" chosen, OK
        final Window maintenance2 = opened(dialog, "UNTERHALT");
        later(buttonLabelled(maintenance2, "pauschal"));
        ok(maintenance2);
        click(dialog, "ERFASSEN");
        // closed once the property is recorded, as the button's new label shows
        waitFor(new Callable<Object>() {
            public Object call() {
                return "\u00c4ndern".equals(((AbstractButton) named(dialog, "ErfassenButton")).getText()) ? dialog : null;
            }
        });
        ok(dialog);
        assertEquals(9600, ((Number) ((FormsDocument) frame.getDocumentModel()).getValue("F5E100_ERTRAGTOT02")).intValue());
        close(frame);
        FormsDocument reopened = onEdt(new Callable<FormsDocument>() {
            public FormsDocument call() throws Exception {
                return (FormsDocument) app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(new File(folder, "ertrag.sznp2007").getPath()));
            }
        });
        assertEquals(2007, ((java.util.Calendar) reopened.getValue("F5E100_UnterhaltZahlDatum.0")).get(java.util.Calendar.YEAR));
        assertEquals(5000, ((Number) reopened.getValue("F5E100_UnterhaltRechnungsTotal.0")).intValue());
        assertEquals(5000, ((Number) reopened.getValue("F5E100_UnterhaltTotKanton02")).intValue());
        assertEquals(9600, ((Number) reopened.getValue("F5E100_ERTRAGTOT02")).intValue());
        assertEquals(4800, ((Number) reopened.getValue("F5E101_ERTRAGTOT02")).intValue());
        assertEquals(1200, ((Number) reopened.getValue("F5E101_UnterhaltTotKanton02")).intValue());
        // opened again, the second property's maintenance still shows "pauschal" chosen
        later((AbstractButton) WindowSupport.named(app.getMainFrame(), "OpenButton"));
        approve(chooser(), new File(folder, "ertrag.sznp2007"));
        final IFFrame again = documentFrame("ertrag.sznp2007");
        final Window register = openDialog(again, "F5", "com.calbetra.steuersznp2007.dialogs.liegenschaften.PrivLiegErfassung");
        onEdt(() -> {
            ((com.calbetra.swing.table.IFTable) named(register, "LiegTable")).selectRow(1);
            return null;
        });
        final Window flat = opened(register, "UNTERHALT");
        assertTrue(onEdt(() -> buttonLabelled(flat, "pauschal").isSelected()));
        for (final Window w : new Window[] { flat, register })
            onEdt(() -> {
                ((com.calbetra.swing.IFDialog) w).executeCommand(w, "CANCEL", null);
                return null;
            });
        close(again);
    }

    /**
     * A property with a rent of 12000 (flat utilities) and its maintenance "pauschal" (20 %: 2400),
     * saved and reopened: "Ja" to the rental mostly to companies in its rents list (2008's) warns
     * that only the effective maintenance costs count, the maintenance is "effektiv" and the
     * register's maintenance loses the flat 2400; "pauschal" chosen again in that session, "Nein"
     * and "Ja" warn again, there and in the rents list of form 5's first page; kept after save and
     * reopen.
     */
    @Test
    public void companyRentalTakesTheEffectiveMaintenance() throws Exception {
        final File file = new File(folder, "firmen.sznp2007");
        final String registerClass = "com.calbetra.steuersznp2007.dialogs.liegenschaften.PrivLiegErfassung";
        IFFrame frame = newReturn(file);
        final Window dialog = openDialog(frame, "F5", registerClass);
        onEdt(new Callable<Object>() {
            public Object call() {
                ((AbstractButton) named(dialog, "NeueLiegButton")).doClick();
                for (String[] f : new String[][] { { "KantonCombo", "SZ" }, { "GemeindeField", "Schwyz" } }) {
                    ((javax.swing.JComboBox) named(dialog, f[0])).setSelectedItem(f[1]);
                    ((IFComponent) named(dialog, f[0])).internalizeValue();
                }
                for (String[] f : new String[][] { { "Baujahr", "1985" }, { "Steuerwert02", "400000" } }) {
                    ((JTextComponent) named(dialog, f[0])).setText(f[1]);
                    ((IFComponent) named(dialog, f[0])).internalizeValue();
                }
                return null;
            }
        });
        flatMaintenance(dialog);
        answerRents(dialog, true, "Nein");
        assertEquals(2400, value(named(dialog, "UnterhaltField02")).intValue());
        record(dialog);
        close(frame);
        later((AbstractButton) WindowSupport.named(app.getMainFrame(), "OpenButton"));
        approve(chooser(), file);
        frame = documentFrame(file.getName());
        final Window register = openDialog(frame, "F5", registerClass);
        answerRents(register, false, "Ja");
        assertEquals(null, value(named(register, "UnterhaltField02")));
        // in the session the flat rate is chosen
        flatMaintenance(register);
        answerRents(register, false, "Nein", "Ja");
        assertEquals(null, value(named(register, "UnterhaltField02")));
        // and the rents list of form 5's first page
        flatMaintenance(register);
        record(register);
        answer(openDialog(frame, "F5|0", "com.calbetra.steuersznp2007.dialogs.liegenschaften.LiegMietEinnahmen"), "Nein", "Ja");
        close(frame);
        FormsDocument reopened = onEdt(() -> (FormsDocument) app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath())));
        assertEquals(0, ((Number) reopened.getValue("F5E100_UNTERPAUSCH02")).intValue());
        assertEquals(null, reopened.getValue("F5E100_UnterhaltTotKanton02"));
    }

    /** The register's property: its maintenance "pauschal", OK. */
    static void flatMaintenance(Window register) throws Exception {
        final Window maintenance = opened(register, "UNTERHALT");
        later(buttonLabelled(maintenance, "pauschal"));
        waitFor((Callable<Window>) () -> buttonLabelled(maintenance, "pauschal").isSelected() ? maintenance : null);
        ok(maintenance);
    }

    /** The register's property: its income's rents list, a rent of 12000 at flat utilities if typed, the answers to the rental mostly to companies clicked in turn (the last "Ja" warned about the effective maintenance costs), OK. */
    static void answerRents(Window register, boolean typed, String... answers) throws Exception {
        final Window income = opened(register, "ERTRAG");
        final Window rents = opened(income, "MIETZINS");
        if (typed) {
            onEdt(() -> {
                com.calbetra.steuersznp2012.ReturnWindowSupport.typeCell(table(rents), 0, table(rents).getModel().getColumnIndex("F5E1.._Mieten02"), "12000");
                return null;
            });
            later((AbstractButton) first((Container) field(rents, "F5E1.._NebenkostenChoice"), javax.swing.JRadioButton.class));
        }
        answer(rents, answers);
        ok(income);
    }

    /** The answers to the rental mostly to companies clicked in turn in a rents list (the last "Ja" warned about the effective maintenance costs), OK. */
    static void answer(final Window rents, String... answers) throws Exception {
        for (String answer : answers)
            later(buttonLabelled(rents, answer));
        if ("Ja".equals(answers[answers.length - 1])) {
            final Window warning = waitFor((Callable<Window>) () -> {
                for (Window w : Window.getWindows())
                    for (Component c : w.isShowing() && w != rents ? all(w) : new java.util.ArrayList<Component>())
                        if (c instanceof JTextComponent && ((JTextComponent) c).getText().contains(
                                "Mit der Antwort Ja k\u00f6nnen nur die effektiven Unterhaltskosten geltend gemacht werden. Bitte \u00fcberpr\u00fcfen!"))
                            return w;
                return null;
            });
            later((AbstractButton) first(warning, javax.swing.JButton.class));
            waitFor((Callable<Window>) () -> warning.isShowing() ? null : warning);
        }
        ok(rents);
    }

    /** The register's "Erfassen", the property recorded ("\u00c4ndern"), then OK. */
    static void record(final Window register) throws Exception {
        click(register, "ERFASSEN");
        waitFor((Callable<Window>) () -> "\u00c4ndern".equals(((AbstractButton) named(register, "ErfassenButton")).getText()) ? register : null);
        ok(register);
    }

    /** Clicks the button of an action command in a window; the dialog it opens. */
    static Window opened(final Window owner, String command) throws Exception {
        final java.util.List<Window> before = onEdt(new Callable<java.util.List<Window>>() {
            public java.util.List<Window> call() {
                return java.util.Arrays.asList(Window.getWindows());
            }
        });
        click(owner, command);
        return waitFor(new Callable<Window>() {
            public Window call() {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof com.calbetra.swing.IFDialog && !before.contains(w))
                        return w;
                return null;
            }
        });
    }

    @Test
    public void selfEmploymentBaseDataAddsABusiness() throws Exception {
        final IFFrame frame = newReturn(new File(folder, "geschaeft.sznp2007"));
        final FormsDocument document = (FormsDocument) frame.getDocumentModel();
        final Window dialog = openDialog(frame, "F10", "com.calbetra.steuersznp2007.dialogs.selbststaendig.Grundangaben");
        // a new business with its owner, name, branch, business year and bookkeeping, entered
        onEdt(new Callable<Object>() {
            public Object call() {
                ((AbstractButton) named(dialog, "ButtonNeuerEintrag")).doClick();
                ((javax.swing.JComboBox) named(dialog, "InhaberComboBox")).setSelectedIndex(0);
                for (String[] f : new String[][] { { "GName", "Schreinerei Muster" }, { "Branche", "Holzbau" }, { "JahrVon", "01.01.2007" }, { "JahrBis", "31.12.2007" } }) {
                    ((JTextComponent) named(dialog, f[0])).setText(f[1]);
                    ((IFComponent) named(dialog, f[0])).internalizeValue();
                }
                ((AbstractButton) named(dialog, "radioBuchhaltungYes02")).doClick();
                return null;
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((AbstractButton) named(dialog, "ButtonErfassen")).doClick();
            }
        });
        waitFor(new Callable<Object>() {
            public Object call() {
                return "\u00c4ndern".equals(((AbstractButton) named(dialog, "ButtonErfassen")).getText()) ? dialog : null;
            }
        });
        ok(dialog);
        // the business is the first instance of the business form
        assertEquals("Schreinerei Muster", ((com.calbetra.model.IFList) document.findElement("F101_GESNAME")).getValue(0));
        assertEquals("Holzbau", document.getValue("F10100_BRANCHE"));
        // saved and read again, the bookkeeping is the yes the base data shows
        command(frame, "SAVE");
        command(frame, "CLOSE");
        assertEquals(Boolean.TRUE, onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                return ((FormsDocument) app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(new File(folder, "geschaeft.sznp2007").getPath()))).getValue("F10100_KAUFBUCH02");
            }
        }));
    }

    /** The first showing component of a name, in a window. */
    public static Component named(Container root, String name) {
        for (Component c : all(root))
            if (name.equals(c.getName()) && c.isShowing())
                return c;
        return null;
    }

    static com.calbetra.swing.table.IFTable table(Window dialog) {
        for (Component c : all(dialog))
            if (c instanceof com.calbetra.swing.table.IFTable)
                return (com.calbetra.swing.table.IFTable) c;
        return null;
    }

    // ------------------------------------------------------------------------------------------

    /** The number a field shows. */
    static Number value(final Component field) throws Exception {
        return onEdt(new Callable<Number>() {
            public Number call() throws Exception {
                return (Number) field.getClass().getMethod("getValue").invoke(field);
            }
        });
    }

    /** Shows a formset's form and clicks the button that opens a dialog class; the dialog shown. */
    static Window openDialog(final IFFrame frame, String formset, final String dialogClass) throws Exception {
        command(frame, "FORM_" + formset);
        final AbstractButton button = waitFor(new Callable<AbstractButton>() {
            public AbstractButton call() {
                for (Component c : all(frame))
                    if (c instanceof com.calbetra.forms.FormDialogButton && c.isShowing()
                            && dialogClass.equals(((com.calbetra.forms.FormDialogButton) c).getDialogClass()))
                        return (AbstractButton) c;
                return null;
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        return waitFor(new Callable<Window>() {
            public Window call() {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof com.calbetra.forms.swing.WizardFormDialog
                            && dialogClass.equals(((com.calbetra.forms.swing.WizardFormDialog) w).getFormPanel().getClass().getName()))
                        return w;
                return null;
            }
        });
    }

    /** The dialog's OK: its values go to the return and it closes. */
    static void ok(final Window dialog) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((com.calbetra.swing.IFDialog) dialog).executeCommand(dialog, "OK", null);
            }
        });
        waitFor(new Callable<Object>() {
            public Object call() {
                // asked whether to go on with empty mandatory fields, the user goes on
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w.getClass().getSimpleName().startsWith("MessageDialog"))
                        for (Component c : all(w))
                            if (c instanceof AbstractButton) {
                                // the first button: OK
                                ((AbstractButton) c).doClick();
                                break;
                            }
                return dialog.isShowing() ? null : dialog;
            }
        });
    }


    static IFFrame newReturn(final File file) throws Exception {
        return newReturn(file, "SZnP2007");
    }

    static IFFrame newReturn(final File file, final String doctype) throws Exception {
        return onEdt(new Callable<IFFrame>() {
            public IFFrame call() throws Exception {
                FormsDocument document = app.createDocument(doctype);
                document.setStorageItem(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
                document.setNeverSaved(true);
                return app.openDocumentFrame(null, document);
            }
        });
    }

    /** Saves a document window's return and closes the window. */
    static void close(final IFFrame frame) throws Exception {
        command(frame, "SAVE");
        command(frame, "CLOSE");
    }

    /** Chooses an entry of a combo box and leaves it. */
    static void choose(final Component combo, final int index) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                ((javax.swing.JComboBox) combo).setSelectedIndex(index);
                ((IFComponent) combo).internalizeValue();
                return null;
            }
        });
    }

    /** Types a text into a field and leaves it, as the user does. */
    static void type(final Component field, final String text) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                ((JTextComponent) field).setText(text);
                ((IFComponent) field).internalizeValue();
                return null;
            }
        });
    }

    /** The showing field bound to a model id, in a window. */
    static Component field(final Container root, final String modelId) throws Exception {
        return waitFor(new Callable<Component>() {
            public Component call() {
                for (Component c : all(root))
                    if (c instanceof IFComponent && c.isShowing() && modelId.equals(((IFComponent) c).getModelId()))
                        return c;
                return null;
            }
        });
    }
}
