/*
 * Drives a 2012 return's window through the helper base class. The first test adds a row to the
 * federal tax deviations table on the event thread, confirms the dialog and reads the row and its
 * total back from the document. The second test adds a business on form 10 and edits its
 * designation in the cockpit, which is opened from the deviations dialog. It then checks that the
 * new designation appears in the document, on form 10's page, and again after saving and
 * reopening.
 */
package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calbetra.steuersznp2012.dialogs.einkuenfte.BundessteuerAngabenSonstigeAbweichungen;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.Zusammenfassung;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableView;

import java.util.concurrent.Callable;

import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * The other deviations of the federal tax open from their form in a new 2012 return; a row of
 * their table reaches the return, and the table's total follows. Needs a display (xvfb-run), run
 * from the repository root.
 */
public class FederalTaxDeviationsJobTest extends ReturnWindowSupport {

    @Test
    public void aDeviationRowReachesTheReturnAndItsTotal() throws Exception {
        IFFrame frame = newReturn("FORM_DBS");
        final IFDialog dialog = openDialog(frame, "DBS1_BetragSonstigeAbweichungen", BundessteuerAngabenSonstigeAbweichungen.class);
        final TableView table = (TableView) waitForField(dialog, "DBS1_SonstigeAbweichungenTable", TableView.class);
        // Swing components and their models are changed on the event thread, so the table is
        // filled inside onEdt.
        onEdt(new Callable<Object>() {
            public Object call() {
                IFTableModel rows = table.getTableModel();
                // A fresh table may have no rows; adding one before index 0 gives row 0 to write
                // into, while an existing first row is simply written over.
                if (rows.getRowCount() == 0)
                    rows.addRowBefore(0);
                rows.setValue(0, rows.getColumnIndex("DBS1_SonstigeBezeichnung"), "Korrektur");
                rows.setValue(0, rows.getColumnIndex("DBS1_SonstigeBetrag"), 700);
                return null;
            }
        });
        ok(dialog);
        // The document keeps each table cell under its column id with the row index appended, here
        // ".0".
        assertEquals("Korrektur", document(frame).getValue("DBS1_SonstigeBezeichnung.0"));
        assertEquals(700, ((Number) document(frame).getValue("DBS1_SonstigeBetrag.0")).intValue());
        // With a single row of 700, the total must be 700 as well.
        assertEquals(700, ((Number) document(frame).getValue("DBS1_SonstigeBetragTotal")).intValue());
    }

    @Test
    public void theCockpitEditsTheReturnsBusiness() throws Exception {
        IFFrame frame = newReturn("FORM_F10");
        business(frame, "Hof Muster");
        command(frame, "FORM_DBS");
        IFDialog dialog = openDialog(frame, "DBS1_BetragSonstigeAbweichungen", BundessteuerAngabenSonstigeAbweichungen.class);
        // The button is pressed through later, so that this thread goes on to wait for the cockpit
        // rather than blocking on the click.
        later(findButton(dialog, "SECockpit"));
        final IFDialog cockpit = waitForDialog(Zusammenfassung.class);
        assertNotNull("the cockpit opens", cockpit);
        assertEquals("Hof Muster", onEdt(new Callable<String>() {
            public String call() {
                return ((JTextComponent) find(cockpit, "F101.._Bezeichnung", JTextComponent.class)).getText();
            }
        }));
        // a new designation typed there is the return's
        type(cockpit, "F101.._Bezeichnung", "Hof Sonnenberg");
        ok(cockpit);
        // closing the cockpit leads back to the deviations
        IFDialog back = waitForDialog(BundessteuerAngabenSonstigeAbweichungen.class);
        assertNotNull("the deviations open again", back);
        // Cancelling the deviations does not undo the designation, because the cockpit's OK has
        // already written it to the return.
        cancel(back);
        assertEquals("Hof Sonnenberg", document(frame).getValue("F10100_Bezeichnung"));
        command(frame, "FORM_F10");
        assertEquals("Hof Sonnenberg", ((JTextComponent) waitForField(frame, "F10100_Bezeichnung", JTextComponent.class)).getText());
        assertEquals("Hof Sonnenberg", saveAndReopen(frame).getValue("F10100_Bezeichnung"));
    }

    /** The form 10's new form button adds a business, whose designation is typed on its page. */
    static void business(IFFrame frame, String designation) throws Exception {
        // Turning this preference off keeps the hint on the form's instances from coming up when
        // NEW_FORM is pressed.
        app.getPreferences().setBoolean("hintinstances", false);
        later(findButton(frame, "NEW_FORM"));
        // Waiting for the new business's field makes sure its page is shown before typing starts.
        waitForField(frame, "F10100_Bezeichnung", JTextComponent.class);
        type(frame, "F10100_Bezeichnung", designation);
    }
}
