/*
 * Each test opens a new 2012 return on one form, drives a dialog from that form's button, and then
 * reads the frame's document to see what the dialog wrote. Swing components are only touched
 * inside onEdt callables or invokeLater runnables, because Swing components must be changed on the
 * event dispatch thread. Where an action brings up a message or another dialog, invokeLater is
 * used so that the test thread is not held and can go on to wait for that window. Two private
 * helpers reach the addressing dialog from the personal data and find its selected radio button.
 */
package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.steuersznp2012.dialogs.einkuenfte.AngabenEinkuenfte;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.EinkuenfteUnselbst;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.RentenAusl;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.RentenPension;
import com.calbetra.steuersznp2012.dialogs.personalien.Personalien;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.awt.Window;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * The 2012 dialogs open from their forms' buttons in a new return and write into it when they are
 * confirmed. Needs a display (xvfb-run), run from the repository root.
 */
public class DialogJobsTest extends ReturnWindowSupport {

    /**
     * Checks that the names typed in the personal data reach the document. It also checks that the
     * unanswered civil status is stored only once OK is pressed, and that a confirmed but
     * unchanged reopen leaves the return unmodified.
     */
    @Test
    public void thePersonalDataDialogWritesTheNames() throws Exception {
        IFFrame frame = newReturn("FORM_F1");
        IFDialog dialog = openDialog(frame, "K1_Vorname", Personalien.class);
        type(dialog, "K1_Nachname", "Muster");
        type(dialog, "K1_Vorname", "Hans");
        // the civil status and the birth date are required
        type(dialog, "X_GEBDAT", "01.02.1970");
        // waitForField is given the expected component class, and its result is cast so that the
        // combo box's selected item can be read.
        IFComboBox civilStatus = (IFComboBox) waitForField(dialog, "X_ZIVST02", IFComboBox.class);
        // unanswered in a new return, it shows its default, "Ledig", which OK takes
        assertEquals("Ledig", civilStatus.getSelectedItem());
        // Before OK the document holds no civil status, so the default is only on screen; the
        // check after saveAndReopen shows that OK stores it.
        assertNull(document(frame).getValue("X_ZIVST02"));
        // the other required fields stay empty: the warning is answered with going on
        okPastWarnings(dialog);
        assertEquals("Muster", document(frame).getValue("K1_Nachname"));
        assertEquals("Hans", document(frame).getValue("K1_Vorname"));
        // The birth date is only checked for presence; its stored form is not compared with a
        // value.
        assertNotNull(document(frame).getValue("X_GEBDAT"));
        // the dialogs name the taxpayer by first name and initial, as the income dialog's column
        assertEquals("Hans M.", document(frame).getValue("K1_EhemannName"));
        command(frame, "FORM_F2");
        IFDialog income = openDialog(frame, "K2_TotalUns02", EinkuenfteUnselbst.class);
        assertNotNull("the income dialog names the taxpayer", waitForMessage("Hans M."));
        cancel(income);
        // saveAndReopen yields the reloaded document, so this shows that the default taken by OK
        // survives the file round trip.
        assertEquals("Ledig", saveAndReopen(frame).getValue("X_ZIVST02"));
        // opened again from the start window, the personal data confirmed unchanged leave nothing to save
        IFFrame again = reopen(frame, "FORM_F1");
        // The dialog is confirmed without any edit, so the following assertClosesUnchanged expects
        // nothing to save.
        okPastWarnings(openDialog(again, "K1_Vorname", Personalien.class));
        assertClosesUnchanged(again);
    }

    /**
     * Sets K1_Adressierung to 2 directly in the document, then expects the matching button to be
     * preselected. Picking the common family name must store 3, which must survive save and reopen
     * and be preselected again.
     */
    @Test
    public void theAddressingDialogShowsTheImportedSpouseFirstChoiceAndKeepsAChangedOne() throws Exception {
        final IFFrame frame = newReturn("FORM_F1");
        // the 2011 import of a return naming the spouse first addresses the spouse first
        onEdt(new Callable<Object>() {
            public Object call() {
                // The value is written before the personal data dialog opens, so the addressing
                // dialog opened later has it to show.
                document(frame).setValue("K1_Adressierung", Long.valueOf(2));
                return null;
            }
        });
        IFDialog personal = openDialog(frame, "K1_Vorname", Personalien.class);
        type(personal, "X_GEBDAT", "01.02.1970");
        final IFComboBox civilStatus = (IFComboBox) waitForField(personal, "X_ZIVST02", IFComboBox.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                // internalizeValue follows the change, the same pairing the number field tests
                // below use after setText, so that the field's value takes the new choice.
                civilStatus.setSelectedItem("Verheiratet");
                civilStatus.internalizeValue();
                return null;
            }
        });
        type(personal, "X_EFGEBDAT", "05.06.1972");
        IFDialog addressing = addressing(personal);
        assertEquals("Nachname der Ehefrau / P2 voranstellen", chosen(addressing).getText());
        // The other button is pressed through later, and OK then confirms the addressing dialog.
        later(buttonLabelled(addressing, "Der Nachname der Ehefrau / P2 ist der gemeinsame Familienname"));
        ok(addressing);
        okPastWarnings(personal);
        // The value is compared through Number.intValue so the test does not depend on the stored
        // boxed type: 2 before, 3 after choosing the common family name.
        assertEquals(3, ((Number) document(frame).getValue("K1_Adressierung")).intValue());
        assertEquals(3, ((Number) saveAndReopen(frame).getValue("K1_Adressierung")).intValue());
        // opened again from the start window, the dialog shows the changed choice
        personal = openDialog(reopen(frame, "FORM_F1"), "K1_Vorname", Personalien.class);
        addressing = addressing(personal);
        assertEquals("Der Nachname der Ehefrau / P2 ist der gemeinsame Familienname", chosen(addressing).getText());
        cancel(addressing);
        cancel(personal);
    }

    /** The personal data's tab "Ehefrau / P2", its addressing button: the addressing dialog. */
    private static IFDialog addressing(final IFDialog personal) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                ((javax.swing.JTabbedPane) first(personal, javax.swing.JTabbedPane.class)).setSelectedIndex(1);
                return null;
            }
        });
        later((AbstractButton) waitForField(personal, "K1_Adressierung", AbstractButton.class));
        return waitForDialog(com.calbetra.steuersznp2011.dialogs.personalien.Adressierung.class);
    }

    /** The addressing dialog's chosen button. */
    private static AbstractButton chosen(final IFDialog addressing) throws Exception {
        // Walks every component of the dialog on the event thread and returns the first
        // JRadioButton that is selected, or null when none is.
        return onEdt(new Callable<AbstractButton>() {
            public AbstractButton call() {
                for (Component c : all(addressing))
                    if (c instanceof javax.swing.JRadioButton && ((AbstractButton) c).isSelected())
                        return (AbstractButton) c;
                return null;
            }
        });
    }

    /**
     * A postcode typed into the personal data fills the town field of the same dialog.
     */
    @Test
    public void aPostcodeFillsTheTown() throws Exception {
        IFFrame frame = newReturn("FORM_F1");
        final IFDialog dialog = openDialog(frame, "K1_Vorname", Personalien.class);
        // the postcode directory plzverzeichnis2012/ names the town
        type(dialog, "K1_PLZ", "6430");
        // The town is read and the dialog disposed in one event-thread call, so the dialog closes
        // without OK and nothing is confirmed into the return.
        assertEquals("Schwyz", onEdt(new Callable<Object>() {
            public Object call() {
                String town = ((JTextComponent) find(dialog, "K1_Ort", JTextComponent.class)).getText();
                dialog.dispose();
                return town;
            }
        }));
    }

    /**
     * A registration number in the wrong form is refused with a message containing "Reg Nummer"
     * and stored neither in the field nor in the document.
     */
    @Test
    public void aBadRegistrationNumberIsRefused() throws Exception {
        IFFrame frame = newReturn("FORM_F1");
        final IFDialog dialog = openDialog(frame, "K1_Vorname", Personalien.class);
        final IFComponent regNr = waitForField(dialog, "X_REGNR", JTextComponent.class);
        assertNotNull("the dialog has the Reg.-Nr. field", regNr);
        // typed and left: the check runs and shows its message
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((JTextComponent) regNr).setText("12.34");
                regNr.internalizeValue();
            }
        });
        final Window message = waitForMessage("Reg Nummer");
        assertNotNull("the bad number is refused with a message", message);
        onEdt(new Callable<Object>() {
            public Object call() {
                message.dispose();
                return null;
            }
        });
        // Once the message is dismissed, the field's value stays null: the refused text is not
        // taken.
        assertNull("the field keeps no number", onEdt(new Callable<Object>() {
            public Object call() {
                return regNr.getValue();
            }
        }));
        onEdt(new Callable<Object>() {
            public Object call() {
                dialog.dispose();
                return null;
            }
        });
        // The dialog was disposed without OK, so the document's X_REGNR stays unset as well.
        assertNull(document(frame).getValue("X_REGNR"));
    }

    /**
     * "0.00" holds only zeros and a dot; it is refused with a message containing "ist nicht
     * erlaubt", and X_PERSONR stays unset.
     */
    @Test
    public void anAllZeroPersonNumberWithADotIsRefused() throws Exception {
        IFFrame frame = newReturn("FORM_F1");
        final IFDialog dialog = openDialog(frame, "K1_Vorname", Personalien.class);
        final IFComponent pid = waitForField(dialog, "X_PERSONR", JTextComponent.class);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((JTextComponent) pid).setText("0.00");
                pid.internalizeValue();
            }
        });
        final Window message = waitForMessage("ist nicht erlaubt");
        assertNotNull("the number of zeros is refused with a message", message);
        onEdt(new Callable<Object>() {
            public Object call() {
                message.dispose();
                dialog.dispose();
                return null;
            }
        });
        assertNull(document(frame).getValue("X_PERSONR"));
    }

    /**
     * Fills the main employment through the details dialog and answers the pension question with
     * "Ja". It then checks the total, the boolean answer and the second row's work place in the
     * document.
     */
    @Test
    public void theIncomeDialogWritesTheMainEmploymentsTotalAndThePensionAnswer() throws Exception {
        IFFrame frame = newReturn("FORM_F2");
        final IFDialog dialog = openDialog(frame, "K2_TotalUns02", EinkuenfteUnselbst.class);
        // the main employment's details: a net wage of 80000, plus 1200 of flat expenses received
        final AbstractButton main = (AbstractButton) waitForNamed(dialog, "ErfassungH");
        // The click opens the details dialog, so it is queued with invokeLater, and the test
        // thread waits for AngabenEinkuenfte.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                main.doClick();
            }
        });
        final IFDialog details = waitForDialog(AngabenEinkuenfte.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                IFTableModel rows = ((IFTable) named(details, "EinkuenfteTable")).getModel();
                // The row to fill is the row count less the working row count, the same formula
                // the two pension tests below use.
                int row = rows.getRowCount() - rows.getWorkingRowCount();
                rows.setValue(row, rows.getColumnIndex("K2_HEARBGEBER"), "Muster AG");
                rows.setValue(row, rows.getColumnIndex("K2_HEBET02"), Long.valueOf(80000));
                return null;
            }
        });
        // a second employment's work place, typed into the second row the dialog shows
        final IFTable table = (IFTable) named(details, "EinkuenfteTable");
        // The second row's work place cell must be in view before it is typed into, so the table
        // has to show at least two rows.
        assertTrue(inSight(cell(table, 1, table.getModel().getColumnIndex("K2_HEORT"))));
        onEdt(new Callable<Object>() {
            public Object call() {
                typeCell(table, 1, table.getModel().getColumnIndex("K2_HEORT"), "Brunnen");
                return null;
            }
        });
        type(details, "K2_PauschalspesenHaupterwerb", "1200");
        okPastWarnings(details);
        onEdt(new Callable<Object>() {
            public Object call() {
                // "Ja" to the question whether the pension fund contributions are deducted
                IFRadioPanel pension = (IFRadioPanel) find(dialog, "K2_Saeule2Abgezogen02", IFRadioPanel.class);
                // unanswered in a new return, it shows its default, "Nein" (the first button)
                assertEquals(0, pension.getSelectedIndex());
                // The buttons are matched by their text, so the click depends on the label "Ja"
                // and not on the button order.
                for (Component c : pension.getComponents())
                    if (c instanceof AbstractButton && "Ja".equals(((AbstractButton) c).getText()))
                        ((AbstractButton) c).doClick();
                return null;
            }
        });
        ok(dialog);
        assertEquals(Boolean.TRUE, document(frame).getValue("K2_Saeule2Abgezogen02"));
        // 80000 net wage plus 1200 flat expenses give 81200.
        assertEquals(81200L, ((Number) document(frame).getValue("K2_TotalUns02")).longValue());
        // The work place typed in row 1 of the dialog's table is read back from row 1 of the
        // document's K2_HEAufstellung.
        IFTableModel employments = (IFTableModel) document(frame).findElement("K2_HEAufstellung");
        assertEquals("Brunnen", employments.getValue(1, employments.getColumnIndex("K2_HEORT")));
    }

    /**
     * A birth year of 1950 and a pension starting on 1 January 2000 make the pension 80 % taxable:
     * 30000 × 80 / 100 = 24000.
     */
    @Test
    public void aPensionStartedBefore2002OfAnOlderTaxpayerIsTaxedAt80Percent() throws Exception {
        final IFFrame frame = newReturn("FORM_F3");
        onEdt(new Callable<Object>() {
            public Object call() {
                // The birth year is set in the document before the dialog opens, so the percentage
                // is worked out with it in place.
                document(frame).setValue("X_Jahrgang", Integer.valueOf(1950));
                return null;
            }
        });
        final IFDialog dialog = openDialog(frame, "RE1_RenteSaeule2", RentenPension.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                IFTableModel rows = ((IFTable) find(dialog, "RE1_RenteSaeule2", IFTable.class)).getModel();
                int row = rows.getRowCount() - rows.getWorkingRowCount();
                rows.setValue(row, rows.getColumnIndex("RE1_RenteSaeule2Bezeichnung"), "Pensionskasse");
                // GregorianCalendar months count from 0, so (2000, 0, 1) is 1 January 2000.
                rows.setValue(row, rows.getColumnIndex("RE1_RenteSaeule2Beginn"), new GregorianCalendar(2000, 0, 1));
                rows.setValue(row, rows.getColumnIndex("RE1_RenteSaeule2Betrag02"), Long.valueOf(30000));
                return null;
            }
        });
        ok(dialog);
        IFTableModel rows = (IFTableModel) document(frame).findElement("RE1_RenteSaeule2");
        // The typed row is read back from row 0 of the document's table, both for the percentage
        // and for the taxable amount.
        assertEquals(80, ((Number) rows.getValue(0, rows.getColumnIndex("RE1_RenteSaeule2Prozent"))).intValue());
        assertEquals(24000, ((Number) rows.getValue(0, rows.getColumnIndex("RE1_RenteSaeuleSteuerbar"))).intValue());
    }

    /**
     * 12000 euros at the mean rate of 1.25 give 15000 francs, and 80 % of that is taxable, 12000.
     * The dialog's total takes the full 15000.
     */
    @Test
    public void aGermanPensionGivesItsFrancAmountAtThePriceListsRate() throws Exception {
        IFFrame frame = newReturn("FORM_F3");
        final IFDialog dialog = openDialog(frame, "RE1_AuslRenteTot", RentenAusl.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                IFTableModel rows = ((IFTable) find(dialog, "RE1_AuslRente", IFTable.class)).getModel();
                int row = rows.getRowCount() - rows.getWorkingRowCount();
                rows.setValue(row, rows.getColumnIndex("RE1_AuslrenteBezeichnung"), "Altersrente");
                rows.setValue(row, rows.getColumnIndex("RE1_AuslrenteLand"), "DEU");
                rows.setValue(row, rows.getColumnIndex("RE1_AuslrenteFremdwaehrung"), Long.valueOf(12000));
                // The percentage column is given a Double, while the amounts are Long values.
                rows.setValue(row, rows.getColumnIndex("RE1_AuslrenteProzent"), Double.valueOf(80));
                return null;
            }
        });
        // the dialog shows the second row, where the next pension is typed
        IFTable table = (IFTable) find(dialog, "RE1_AuslRente", IFTable.class);
        // The second row must be in view as well, where a further pension would be typed.
        assertTrue(inSight(cell(table, 1, table.getModel().getColumnIndex("RE1_AuslrenteBezeichnung"))));
        ok(dialog);
        // Germany pays in euros: the mean rate of the 2012 price list (kursliste2012/) is 1.25
        IFTableModel rows = (IFTableModel) document(frame).findElement("RE1_AuslRente");
        // The rate is a double, so it is compared within 0.0001.
        assertEquals(1.25, ((Number) rows.getValue(0, rows.getColumnIndex("RE1_AuslrenteMittelkurs"))).doubleValue(), 0.0001);
        assertEquals(15000L, ((Number) rows.getValue(0, rows.getColumnIndex("RE1_AuslrenteBetrag"))).longValue());
        assertEquals(12000L, ((Number) rows.getValue(0, rows.getColumnIndex("RE1_AuslrenteSteuerbar"))).longValue());
        assertEquals(15000L, ((Number) document(frame).getValue("RE1_AuslRenteTot")).longValue());
    }
}
