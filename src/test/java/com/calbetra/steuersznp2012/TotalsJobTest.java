package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.calbetra.steuersznp2011.dialogs.abzuege.AbzugParteispenden;
import com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen.BAUebrigePanel;
import com.calbetra.steuersznp2012.dialogs.abzuege.berufsauslagen.MainPanelBA;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.AngabenEinkuenfte;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.BargeldGoldEdelmetalle;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.BewegPrivVermoegen;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.BundessteuerAngabenSonstigeAbweichungen;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.EinkuenfteUnselbst;
import com.calbetra.steuersznp2012.dialogs.personalien.Personalien;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTable;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Schwyz 2012: the read-only totals of the dialogs show what their rows add up to, typed by the
 * user into the dialogs opened from the forms, and are kept after save and reopen. Needs a display
 * (xvfb-run), run from the repository root.
 */
public class TotalsJobTest extends ReturnWindowSupport {

    /** A married couple's net wages 80'000 and 30'000: the other professional costs' flat rates, federal 3% (2'000 to 4'000) and cantonal 20% (at most 6'900), 2'400 and 6'900 for him, 2'000 and 6'000 for her. */
    @Test
    public void otherProfessionalCostsFlatRatesFollowTheNetWages() throws Exception {
        IFFrame frame = married();
        command(frame, "FORM_F2");
        IFDialog income = openDialog(frame, "K2_TotalUns02", EinkuenfteUnselbst.class);
        wage(income, "ErfassungH", "K2_HEARBGEBER", "K2_HEBET02", "80000");
        wage(income, "ErfassungEFH", "K2_EFHEARBGEBER", "K2_EFHEBET02", "30000");
        ok(income);
        command(frame, "FORM_F4");
        String flatRates = "2400 6900 2000 6000";
        assertEquals(flatRates, flatRates(frame, true));
        saveAndReopen(frame);
        assertEquals(flatRates, flatRates(reopen(frame, "FORM_F4"), false));
    }

    /** The same couple, the wife without wage: her flat rates are 0. */
    @Test
    public void noWageGivesNoFlatRates() throws Exception {
        IFFrame frame = married();
        command(frame, "FORM_F2");
        IFDialog income = openDialog(frame, "K2_TotalUns02", EinkuenfteUnselbst.class);
        wage(income, "ErfassungH", "K2_HEARBGEBER", "K2_HEBET02", "80000");
        ok(income);
        command(frame, "FORM_F4");
        assertEquals("2400 6900 0 0", flatRates(frame, true));
    }

    /** A new return of a married couple, born 1970 and 1972, typed in the personal data. */
    private static IFFrame married() throws Exception {
        IFFrame frame = newReturn("FORM_F1");
        IFDialog personal = openDialog(frame, "K1_Vorname", Personalien.class);
        type(personal, "X_GEBDAT", "01.02.1970");
        final IFComboBox civilStatus = (IFComboBox) waitForField(personal, "X_ZIVST02", IFComboBox.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                civilStatus.setSelectedItem("Verheiratet");
                civilStatus.internalizeValue();
                return null;
            }
        });
        type(personal, "X_EFGEBDAT", "05.06.1972");
        okPastWarnings(personal);
        return frame;
    }

    /** Clicks the employment button of the income dialog and types the employer and the net wage into the first row of its table. */
    private static void wage(IFDialog income, String button, final String employerId, final String wageId, final String wage) throws Exception {
        later((AbstractButton) waitForNamed(income, button));
        final IFDialog details = waitForDialog(AngabenEinkuenfte.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                IFTable table = (IFTable) named(details, "EinkuenfteTable");
                typeCell(table, 0, table.getModel().getColumnIndex(employerId), "Muster AG");
                typeCell(table, 0, table.getModel().getColumnIndex(wageId), wage);
                return null;
            }
        });
        okPastWarnings(details);
    }

    /** The professional costs' other costs of each spouse, "pauschal" chosen if asked: their federal and cantonal flat rates. */
    private static String flatRates(IFFrame frame, boolean choose) throws Exception {
        IFDialog costs = openDialog(frame, "F41_BAMannTotal", MainPanelBA.class);
        String shown = "";
        for (String[] person : new String[][] { { "UEBRIGEMANN", "F41_" }, { "UEBRIGEFRAU", "F41_EF" } }) {
            AbstractButton button = null;
            for (Component c : all(costs))
                if (c instanceof AbstractButton && person[0].equals(((AbstractButton) c).getActionCommand()))
                    button = (AbstractButton) c;
            later(button);
            IFDialog other = waitForDialog(BAUebrigePanel.class);
            if (choose)
                onEdt(new Callable<Object>() {
                    public Object call() {
                        ((AbstractButton) named(other, "PauschalRadio")).doClick();
                        return null;
                    }
                });
            shown += (shown.isEmpty() ? "" : " ") + shown(other, person[1] + "BBAUEBRIGPA02") + " " + shown(other, person[1] + "KBAUEBRIGPA02");
            okPastWarnings(other);
        }
        ok(costs);
        return shown;
    }

    /** The federal tax's other deviations 700 and -200 give the subtotal 500; less political donations of 300 typed in their zoom, the total 200 the form shows. */
    @Test
    public void federalDeviationsGiveTheirTotal() throws Exception {
        IFFrame frame = newReturn("FORM_DBS");
        final IFDialog deviations = openDialog(frame, "DBS1_BetragSonstigeAbweichungen", BundessteuerAngabenSonstigeAbweichungen.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                IFTable table = (IFTable) first(deviations, IFTable.class);
                String[][] rows = { { "Korrektur Spesen", "700" }, { "Korrektur Zinsen", "-200" } };
                for (int row = 0; row < rows.length; row++) {
                    if (row >= table.getModel().getRowCount())
                        ((AbstractButton) named(deviations, "AddRowButton")).doClick();
                    typeCell(table, row, table.getModel().getColumnIndex("DBS1_SonstigeBezeichnung"), rows[row][0]);
                    typeCell(table, row, table.getModel().getColumnIndex("DBS1_SonstigeBetrag"), rows[row][1]);
                }
                return null;
            }
        });
        assertEquals("500 500", shown(deviations, "DBS1_SonstigeBetragTotal") + " " + shown(deviations, "DBS1_BetragSonstigeAbweichungen"));
        later(findButton(deviations, "ZOOMPARTEISPENDEN"));
        IFDialog donations = waitForDialog(AbzugParteispenden.class);
        type(donations, "F81_TotalAbziehbarPolitischeZuwendungen", "300");
        okPastWarnings(donations);
        assertEquals("500 300 200", shown(deviations, "DBS1_SonstigeBetragTotal") + " " + shown(deviations, "F81_TotalAbziehbarPolitischeZuwendungen") + " "
                + shown(deviations, "DBS1_BetragSonstigeAbweichungen"));
        ok(deviations);
        assertEquals("200", shown(frame, "DBS1_BetragSonstigeAbweichungen"));
        saveAndReopen(frame);
        IFFrame again = reopen(frame, "FORM_DBS");
        assertEquals("200", shown(again, "DBS1_BetragSonstigeAbweichungen"));
        IFDialog looked = openDialog(again, "DBS1_BetragSonstigeAbweichungen", BundessteuerAngabenSonstigeAbweichungen.class);
        assertEquals("500 200", shown(looked, "DBS1_SonstigeBetragTotal") + " " + shown(looked, "DBS1_BetragSonstigeAbweichungen"));
        cancel(looked);
    }

    /** Cash 2'000 and gold 5'500, typed in the cash and gold dialog opened from form 3's movable assets, give its total 7'500, shown on form 3 and kept after reopen; the first row shows as the cash line once the zoom is OK. */
    @Test
    public void cashAndGoldGiveTheirTotal() throws Exception {
        IFFrame frame = newReturn("FORM_F3");
        IFDialog assets = openDialog(frame, "K4_LR_Total02", BewegPrivVermoegen.class);
        IFDialog cash = zoom(assets, "ZOOMGOLDBARGELDEDELMETALLE", BargeldGoldEdelmetalle.class);
        typeRows(cash, "K4_BargeldTable", new String[] { "K4_BargeldBezeichnung", "K4_BargeldBetrag" }, new String[][] { { "Bargeld", "2000" }, { "Goldvreneli", "5500" } });
        assertEquals("7500", shown(cash, "K4_BARGOLD02"));
        okPastWarnings(cash);
        assertEquals("2000", text(assets, "K4_BargeldBetrag.0"));
        okPastWarnings(assets);
        assertEquals("7500", shown(frame, "K4_BARGOLD02"));
        saveAndReopen(frame);
        IFFrame again = reopen(frame, "FORM_F3");
        assertEquals("7500", shown(again, "K4_BARGOLD02"));
        assets = openDialog(again, "K4_LR_Total02", BewegPrivVermoegen.class);
        IFDialog looked = zoom(assets, "ZOOMGOLDBARGELDEDELMETALLE", BargeldGoldEdelmetalle.class);
        assertEquals("7500", shown(looked, "K4_BARGOLD02"));
        cancel(looked);
        cancel(assets);
        assertClosesUnchanged(again);
    }

    /** The text the field of the model id shows in the container, digits and sign only; in a dialog the field takes no typing. */
    private static String shown(final Container container, final String modelId) throws Exception {
        return onEdt(new Callable<String>() {
            public String call() {
                JTextComponent field = (JTextComponent) find(container, modelId, JTextComponent.class);
                assertNotNull(modelId, field);
                if (container instanceof IFDialog)
                    assertFalse(modelId + " is read-only", field.isEditable());
                return field.getText().replaceAll("[^\\d-]", "");
            }
        });
    }
}
