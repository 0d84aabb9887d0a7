package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.forms.FormDialogButton;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2012.dialogs.abzuege.berufsauslagen.BANebenerwerbPanel;
import com.calbetra.steuersznp2012.dialogs.abzuege.berufsauslagen.MainPanelBA;
import com.calbetra.steuersznp2012.dialogs.abzuege.berufsauslagen.PanelBAAuto;
import com.calbetra.steuersznp2012.dialogs.abzuege.berufsauslagen.PanelBAVerpflegung;
import com.calbetra.steuersznp2012.dialogs.abzuege.berufsauslagen.PanelBAWochenaufenthalt;
import com.calbetra.steuersznp2012.dialogs.personalien.Personalien;
import com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen.BAUebrigePanel;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Deductions with professional costs in a new Schwyz 2012 return: form 4 opens the professional
 * costs, whose travel costs and their total go into the return, and the car costs of an employment
 * stay through save and open; bicycle costs above 700 francs are refused. The other costs' flat amount and a side
 * income's costs reach the total.
 * Needs a display (xvfb-run), run from the repository root.
 */
public class ProfessionalCostsJobTest extends ReturnWindowSupport {

    @Test
    public void theTravelCostsGoIntoTheReturnAndTooMuchForTheBicycleIsRefused() throws Exception {
        IFFrame frame = newReturn("FORM_F4");
        final IFTableModel jobs = (IFTableModel) document(frame).findElement("K2_HEAufstellung");
        onEdt(new Callable<Object>() {
            public Object call() {
                // an employment, as the income dialog enters it
                jobs.addRowBefore(0);
                jobs.setValue(0, jobs.getColumnIndex("K2_HEARBGEBER"), "Muster AG");
                return null;
            }
        });
        IFDialog dialog = openDialog(frame, "F41_BAMannTotal", MainPanelBA.class);
        assertEquals("Berufsauslagen", dialog.getTitle());
        type(dialog, "F41_MOeVTot", "1200");
        final IFComponent bicycle = waitForField(dialog, "F41_MVeloTot", JTextComponent.class);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((JTextComponent) bicycle).setText("900");
                bicycle.internalizeValue();
            }
        });
        final Window message = waitForMessage("zul\u00e4ssige Wert ist 700");
        assertNotNull("more than 700 francs for the bicycle is refused", message);
        onEdt(new Callable<Object>() {
            public Object call() {
                message.dispose();
                return null;
            }
        });
        type(dialog, "F41_MVeloTot", "650");
        // the car dialog, Pauschal chosen: the employment's work days, kilometres, trips and car
        final AbstractButton carButton = (AbstractButton) waitForNamed(dialog, "AutoMann");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                carButton.doClick();
            }
        });
        IFDialog car = waitForDialog(PanelBAAuto.class);
        final IFTableModel table = ((TableView) named(car, "AutoTable")).getTableModel();
        onEdt(new Callable<Object>() {
            public Object call() {
                Object[] row = { 220L, 15L, 2L, "Auto" };
                for (int column = 4; column < 8; column++)
                    table.setValue(0, column, row[column - 4]);
                return null;
            }
        });
        ok(car);
        ok(dialog);
        assertEquals(1200, ((Number) document(frame).getValue("F41_MOeVTot")).intValue());
        assertEquals(650, ((Number) document(frame).getValue("F41_MVeloTot")).intValue());
        // travel 1200, bicycle 650 and the car's 4620
        assertEquals(6470, ((Number) document(frame).getValue("F41_BAMannTotal")).intValue());
        // and form 4's page shows it beside the professional costs' button
        assertEquals("6470", ((JTextComponent) waitForField(frame, "F41_BAMannTotal", JTextComponent.class)).getText().replaceAll("\\D", ""));
        FormsDocument again = saveAndReopen(frame);
        assertEquals(Boolean.FALSE, again.getValue("F41_MAutoEffektiv"));
        // 220 days of 2 trips of 15 km at 0.70
        assertEquals(4620, ((Number) ((IFList) ((IFList) again.findElement("K2_HEAutoBetrag")).getEntry(0)).getTotal()).intValue());
        assertEquals(4620, ((Number) again.getValue("F41_MAutoTotalKanton")).intValue());
    }

    @Test
    public void theOtherCostsRowsMakeTheirTotalAndStayAfterReopen() throws Exception {
        IFFrame frame = newReturn("FORM_F4");
        IFDialog dialog = openDialog(frame, "F41_BAMannTotal", MainPanelBA.class);
        // the other costs' button of the taxpayer
        AbstractButton other = null;
        for (Component c : all(dialog))
            if (c instanceof AbstractButton && "UEBRIGEMANN".equals(((AbstractButton) c).getActionCommand()))
                other = (AbstractButton) c;
        final AbstractButton otherButton = other;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                otherButton.doClick();
            }
        });
        IFDialog costs = waitForDialog(BAUebrigePanel.class);
        final TableView table = (TableView) named(costs, "Table");
        onEdt(new Callable<Object>() {
            public Object call() {
                // "effektiv gemäss folgender Liste", shown for a new return: two rows of costs
                int kind = table.getModel().getColumnIndex("F41_BAUEBART02");
                int amount = table.getModel().getColumnIndex("F41_BAUEBBET02");
                typeCell(table, 0, kind, "Fachliteratur");
                typeCell(table, 0, amount, "300");
                typeCell(table, 1, kind, "Werkzeug");
                typeCell(table, 1, amount, "150");
                return null;
            }
        });
        okPastWarnings(costs);
        ok(dialog);
        assertEquals(450, ((Number) document(frame).getValue("F41_BAUebrigeTotal02")).intValue());
        assertEquals(450, ((Number) document(frame).getValue("F41_BAMannTotal")).intValue());
        FormsDocument again = saveAndReopen(frame);
        IFTableModel rows = (IFTableModel) again.findElement("F41_BAUEBTAB02");
        assertEquals("Werkzeug", rows.getValue(1, rows.getColumnIndex("F41_BAUEBART02")));
        assertEquals(450, ((Number) again.getValue("F41_BAUebrigeTotal02")).intValue());
    }

    /**
     * Married, wages of 80000 (and 1200 flat expenses paid by the employer) and 20000: the flat-rate expenses' deduction is not
     * offered while the other costs are not "pauschal"; "pauschal" chosen in each spouse's other costs, OK: the flat amounts
     * (20 %, at most 6900: 6900, 4000) are the other costs, and the husband's flat-rate expenses' deduction shows (10 % of the wage
     * statement's 80000, without the 1200 the dialog adds, less 6900), the wife's not; all reach each total; kept after reopen, where the dialog shows
     * "pauschal" again and, only looked at, leaves nothing to save.
     */
    @Test
    public void theFlatOtherCostsAndTheFlatRateExpensesAreKeptAndCountedForBothSpouses() throws Exception {
        IFFrame frame = newReturn("FORM_F1");
        marry(openDialog(frame, "K1_Vorname", Personalien.class));
        wage(frame, "K2_HE", 80000);
        wage(frame, "K2_EFHE", 20000);
        command(frame, "FORM_F4");
        IFDialog dialog = openDialog(frame, "F41_BAMannTotal", MainPanelBA.class);
        assertNull("no flat-rate expenses' deduction before pauschal", findButton(dialog, "PAUSCHALSPESENABZUG"));
        for (String command : new String[] { "UEBRIGEMANN", "UEBRIGEFRAU" }) {
            later(findButton(dialog, command));
            IFDialog costs = waitForDialog(BAUebrigePanel.class);
            later((AbstractButton) waitForNamed(costs, "PauschalRadio"));
            waitFor(() -> ((AbstractButton) named(costs, "PauschalRadio")).isSelected() ? costs : null);
            okPastWarnings(costs);
        }
        assertEquals("6900", shown(dialog, "F41_BAUebrigeTotal02"));
        assertEquals("4000", shown(dialog, "F41_EFBAUebrigeTotal02"));
        assertEquals("1100", shown(dialog, "F41_KPAUSCHABZ02"));
        assertNull("the wife has no flat expenses", findButton(dialog, "PAUSCHALSPESENABZUGFRAU"));
        ok(dialog);
        assertEquals(8000, ((Number) document(frame).getValue("F41_BAMannTotal")).intValue());
        assertEquals(4000, ((Number) document(frame).getValue("F41_BAFrauTotal")).intValue());
        FormsDocument again = saveAndReopen(frame);
        assertEquals(1, ((Number) again.getValue("F41_BAUEBRIGPAUSCHAL02")).intValue());
        assertEquals(1, ((Number) again.getValue("F41_EFBAUEBRIGPAUSCHAL02")).intValue());
        assertEquals(1100, ((Number) again.getValue("F41_KPAUSCHABZ02")).intValue());
        assertEquals(4000, ((Number) again.getValue("F41_BAFrauTotal")).intValue());
        IFFrame reopened = reopen(frame, "FORM_F4");
        IFDialog looked = openDialog(reopened, "F41_BAMannTotal", MainPanelBA.class);
        assertNotNull("the husband's flat-rate expenses' deduction", findButton(looked, "PAUSCHALSPESENABZUG"));
        later(findButton(looked, "UEBRIGEFRAU"));
        IFDialog costs = waitForDialog(BAUebrigePanel.class);
        assertTrue("pauschal shown again", ((AbstractButton) waitForNamed(costs, "PauschalRadio")).isSelected());
        cancel(costs);
        cancel(looked);
        assertClosesUnchanged(reopened);
    }

    /**
     * Without a side income the professional costs offer no side income's costs; with one (5000 beside a wage of 20000) they do:
     * a row of 200 typed is the side income's costs, "pauschal" gives 20 % of the side income, 1000, within what the flat other
     * costs (4000 of 6900) leave; both reach the total and stay after reopen.
     */
    @Test
    public void aSideIncomeOpensItsCostsWhichReachTheTotal() throws Exception {
        IFFrame frame = newReturn("FORM_F4");
        IFDialog dialog = openDialog(frame, "F41_BAMannTotal", MainPanelBA.class);
        assertNull("no side income, no side income's costs", findButton(dialog, "NEBENERWERB"));
        cancel(dialog);
        wage(frame, "K2_HE", 20000);
        wage(frame, "K2_NE", 5000);
        IFDialog costs = openDialog(frame, "F41_BAMannTotal", MainPanelBA.class);
        later((AbstractButton) waitFor(() -> findButton(costs, "NEBENERWERB")));
        IFDialog side = waitForDialog(BANebenerwerbPanel.class);
        final TableView table = (TableView) named(side, "Table");
        runOnEdt(() -> {
            typeCell(table, 0, table.getModel().getColumnIndex("F41_BANEBART02"), "Fachbuch");
            typeCell(table, 0, table.getModel().getColumnIndex("F41_BANEBENBET02"), "200");
        });
        assertEquals("1000", shown(side, "F41_BUNDNEBENZW02"));
        okPastWarnings(side);
        assertEquals("200", shown(costs, "F41_NebenkostenMann"));
        later(findButton(costs, "NEBENERWERB"));
        IFDialog flat = waitForDialog(BANebenerwerbPanel.class);
        later((AbstractButton) waitForNamed(flat, "PauschalRadio"));
        waitFor(() -> ((AbstractButton) named(flat, "PauschalRadio")).isSelected() ? flat : null);
        assertEquals("1000", shown(flat, "F41_KNEBENBEGRENZT02"));
        okPastWarnings(flat);
        assertEquals("1000", shown(costs, "F41_NebenkostenMann"));
        ok(costs);
        assertEquals(1000, ((Number) document(frame).getValue("F41_BAMannTotal")).intValue());
        FormsDocument again = saveAndReopen(frame);
        assertEquals(1, ((Number) again.getValue("F41_BANEBENPAUSCHAL02")).intValue());
        IFTableModel rows = (IFTableModel) again.findElement("F41_BANEBTAB02");
        assertEquals("Fachbuch", rows.getValue(0, rows.getColumnIndex("F41_BANEBART02")));
        assertEquals(1000, ((Number) again.getValue("F41_BAMannTotal")).intValue());
    }

    /**
     * A row of the person's employments (prefix K2_HE, K2_EFHE, side income K2_NE), typed as the user does: form 2's income dialog,
     * the employment's button, the employer and the net wage in the first empty row; back on form 4.
     */
    private static void wage(IFFrame frame, String prefix, int amount) throws Exception {
        command(frame, "FORM_F2");
        IFDialog income = openDialog(frame, "K2_TotalUns02", com.calbetra.steuersznp2012.dialogs.einkuenfte.EinkuenfteUnselbst.class);
        later((AbstractButton) waitForNamed(income, prefix.equals("K2_HE") ? "ErfassungH" : prefix.equals("K2_EFHE") ? "ErfassungEFH" : "ErfassungN"));
        IFDialog details = waitForDialog(com.calbetra.steuersznp2012.dialogs.einkuenfte.AngabenEinkuenfte.class);
        runOnEdt(() -> {
            IFTable table = (IFTable) named(details, "EinkuenfteTable");
            int row = table.getModel().getRowCount() - table.getModel().getWorkingRowCount();
            typeCell(table, row, table.getModel().getColumnIndex(prefix + "ARBGEBER"), "Muster AG");
            typeCell(table, row, table.getModel().getColumnIndex(prefix + "BET02"), String.valueOf(amount));
        });
        if (amount == 80000)
            type(details, "K2_PauschalspesenHaupterwerb", "1200");
        okPastWarnings(details);
        ok(income);
        command(frame, "FORM_F4");
    }

    @Test
    public void theMealsDaysMakeTheMealsDeduction() throws Exception {
        IFFrame frame = newReturn("FORM_F4");
        IFDialog dialog = openDialog(frame, "F41_BAMannTotal", MainPanelBA.class);
        IFDialog meals = meals(dialog);
        // the taxpayer's fields carry his F41_ ids once the dialog is bound: 100 days at 15, 20 at 7.50
        type(meals, "F41_EssenTage14Fr02", "100");
        type(meals, "F41_EssenTage7Fr02", "20");
        assertEquals("1650", shown(meals, "F41_AbzugEssen02"));
        ok(meals);
        assertEquals("1650", shown(dialog, "F41_AbzugEssen02"));
        // 240 days at 15, the most the field takes, reach the maximum of 3200
        meals = meals(dialog);
        type(meals, "F41_EssenTage14Fr02", "240");
        assertEquals("3200", shown(meals, "F41_AbzugEssen02"));
        type(meals, "F41_EssenTage14Fr02", "100");
        ok(meals);
        ok(dialog);
        assertEquals(20, ((Number) document(frame).getValue("F41_EssenTage7Fr02")).intValue());
        assertEquals(1650, ((Number) saveAndReopen(frame).getValue("F41_AbzugEssen02")).intValue());
    }

    @Test
    public void theWeeklyStaysRentsAndDaysReachTheProfessionalCostsIn2012To2010And2008() throws Exception {
        // 2012, married: the taxpayer's and the wife's weekly stay
        IFFrame frame = newReturn("FORM_F1");
        marry(openDialog(frame, "K1_Vorname", Personalien.class));
        command(frame, "FORM_F4");
        IFDialog dialog = openDialog(frame, "F41_BAMannTotal", MainPanelBA.class);
        weeklyStay(dialog, "WOCH_MANN", "F41_", PanelBAWochenaufenthalt.class);
        weeklyStay(dialog, "WOCH_FRAU", "F41_EF", PanelBAWochenaufenthalt.class);
        // the rents' 1500 and the meals' 1650
        assertEquals("3150", shown(dialog, "F41_WATotal02"));
        assertEquals("3150", shown(dialog, "F41_EFWATotal02"));
        ok(dialog);
        assertEquals(3150, ((Number) document(frame).getValue("F41_BAFrauTotal")).intValue());
        assertKept(saveAndReopen(frame), "F41_", "F41_EF");
        // 2011, 2010 and 2008, the taxpayer's
        for (final String year : new String[] { "2011", "2010", "2008" }) {
            frame = onEdt(new Callable<IFFrame>() {
                public IFFrame call() throws Exception {
                    return app.openDocumentFrame(null, app.createDocument("SZnP" + year));
                }
            });
            String costs = "com.calbetra.steuersznp" + year + ".dialogs.abzuege.berufsauslagen.";
            dialog = costs(frame, costs);
            weeklyStay(dialog, "WOCH_MANN", "F41_", Class.forName(costs + "PanelBAWochenaufenthalt"));
            assertEquals("3150", shown(dialog, "F41_WATotal02"));
            ok(dialog);
            assertKept(saveAndReopen(frame), "F41_");
        }
    }

    /** 2010: the further education's costs of the taxpayer, two typed into their table, give their subtotal and, less 200 received, the total, kept after reopen. */
    @Test
    public void theFurtherEducationCostsGiveTheirTotalIn2010() throws Exception {
        assertFurtherEducationKept("2010", "");
    }

    /**
     * 2012 and 2011: the same costs of the taxpayer, in a window titled with its dialog title in 2011, with the person in 2012;
     * their total reaches the professional costs; in a married return, the wife's, titled with her name in 2011, reach hers.
     */
    @Test
    public void theFurtherEducationCostsReachTheProfessionalCostsIn2012And2011() throws Exception {
        assertEquals(1300, ((Number) assertFurtherEducationKept("2012", "").getValue("F41_BAMannTotal")).intValue());
        assertFurtherEducationKept("2011", "");
        assertEquals(1300, ((Number) assertFurtherEducationKept("2012", "EF").getValue("F41_BAFrauTotal")).intValue());
        assertFurtherEducationKept("2011", "EF");
    }

    /**
     * A new return of the year (for the wife, "EF": married to Anna Muster in the personal data): the person's further
     * education's rows typed, OK, the professional costs' line shows 1300; kept after reopen.
     */
    private static FormsDocument assertFurtherEducationKept(final String year, final String wife) throws Exception {
        IFFrame frame = onEdt(new Callable<IFFrame>() {
            public IFFrame call() throws Exception {
                return app.openDocumentFrame(null, app.createDocument("SZnP" + year));
            }
        });
        if (wife.length() > 0)
            marry(fromForm(frame, com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.formOne(year), "com.calbetra.steuersznp" + year + ".dialogs.personalien.Personalien"));
        String costs = "com.calbetra.steuersznp" + year + ".dialogs.abzuege.berufsauslagen.";
        IFDialog dialog = costs(frame, costs);
        later(findButton(dialog, "WEITERBILDUNG" + (wife.length() > 0 ? "FRAU" : "")));
        IFDialog education = waitForDialog(Class.forName(costs + "WeiterbildungPanel"));
        if (!year.equals("2012"))
            assertTrue(education.getTitle(), education.getTitle().startsWith("Weiterbildung - " + (wife.length() > 0 ? "Anna M." : "")));
        else
            assertEquals("Weiterbildungs- und Umschulungskosten - " + (wife.length() > 0 ? "Ehefrau" : "Alleinstehende(r) / Ehemann"), education.getTitle());
        final IFTable table = (IFTable) named(education, "WBTable");
        assertEquals(4, table.getColumnCount());
        onEdt(new Callable<Object>() {
            public Object call() {
                int kind = table.getModel().getColumnIndex("F42_" + wife + "WeiterbArt");
                int amount = table.getModel().getColumnIndex("F42_" + wife + "Kosten02");
                typeCell(table, 0, kind, "Sprachkurs");
                typeCell(table, 0, amount, "1200");
                typeCell(table, 1, kind, "Fachbuch");
                typeCell(table, 1, amount, "300");
                return null;
            }
        });
        type(education, "F42_" + wife + "erhalteneBeitraege02", "200");
        assertEquals("1500", shown(education, "F42_" + wife + "zwischenTotal02"));
        assertEquals("1300", shown(education, "F42_" + wife + "totalAbzugsfaehig02"));
        okPastWarnings(education);
        assertEquals("1300", shown(dialog, "F42_" + wife + "totalAbzugsfaehig02"));
        ok(dialog);
        FormsDocument again = saveAndReopen(frame);
        IFTableModel rows = (IFTableModel) again.findElement("F42_" + wife + "UmschWeitTabelle");
        assertEquals("Fachbuch", rows.getValue(1, rows.getColumnIndex("F42_" + wife + "WeiterbArt")));
        assertEquals(1300, ((Number) again.getValue("F42_" + wife + "totalAbzugsfaehig02")).intValue());
        return again;
    }

    /** Form 4 of the return, its professional costs' button: the professional costs' dialog of the package given. */
    private static IFDialog costs(final IFFrame frame, String costs) throws Exception {
        return fromForm(frame, "F4", costs + "MainPanelBA");
    }

    /** The form set's button for the dialog class: its dialog. */
    private static IFDialog fromForm(final IFFrame frame, String form, final String panel) throws Exception {
        command(frame, "FORM_" + form);
        later((AbstractButton) waitFor(new Finder() {
            public Component find() {
                for (Component c : all(frame))
                    if (c instanceof FormDialogButton && c.isShowing() && ((FormDialogButton) c).getDialogClass().equals(panel))
                        return c;
                return null;
            }
        }));
        return waitForDialog(Class.forName(panel));
    }

    /** The weekly stay's button; rents of 800 and 700 typed, 100 days at 15 and 20 at 7.50: 1500 and 1650 shown. */
    private static void weeklyStay(IFDialog costs, String command, final String prefix, Class<?> panel) throws Exception {
        later(findButton(costs, command));
        IFDialog stay = waitForDialog(panel);
        Component rents = named(stay, "WochenATable");
        // 2008: the table in its editor panel
        final IFTable table = (IFTable) (rents instanceof IFTable ? rents : named((Container) rents, "IFTable"));
        onEdt(new Callable<Object>() {
            public Object call() {
                int address = table.getModel().getColumnIndex(prefix + "WAAdresse");
                int rent = table.getModel().getColumnIndex(prefix + "WAMiete02");
                typeCell(table, 0, address, "Bern");
                typeCell(table, 0, rent, "800");
                typeCell(table, 1, address, "Thun");
                typeCell(table, 1, rent, "700");
                return null;
            }
        });
        type(stay, prefix + "WAEssenTage14Fr02", "100");
        type(stay, prefix + "WAEssenTage7Fr02", "20");
        assertEquals("1500", shown(stay, prefix + "WAMieteTotal02"));
        assertEquals("1650", shown(stay, prefix + "WAAbzugEssen02"));
        okPastWarnings(stay);
    }

    private static void assertKept(FormsDocument again, String... prefixes) {
        for (String prefix : prefixes) {
            IFTableModel rows = (IFTableModel) again.findElement(prefix + "WAAufstellung");
            assertEquals("Thun", rows.getValue(1, rows.getColumnIndex(prefix + "WAAdresse")));
            assertEquals(1500, ((Number) again.getValue(prefix + "WAMieteTotal02")).intValue());
            assertEquals(3150, ((Number) again.getValue(prefix + "WATotal02")).intValue());
        }
    }

    private static IFDialog meals(IFDialog costs) throws Exception {
        later(findButton(costs, "VERPF_MANN"));
        IFDialog meals = waitForDialog(PanelBAVerpflegung.class);
        assertNotNull("the meals dialog opens", meals);
        return meals;
    }

    /** The digits the dialog's field for the model id shows. */
    private static String shown(final IFDialog dialog, final String modelId) throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                return ((JTextComponent) find(dialog, modelId, JTextComponent.class)).getText().replaceAll("\\D", "");
            }
        });
    }
}
