package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;

import com.calbetra.steuersznp2012.dialogs.spezialdeklarationen.KapitalabfindUndHaftpflichtleist;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Schwyz 2012 special declarations: the capital payments and liability benefits open from their
 * form; the amounts typed show on the form and are kept after save and reopen. Needs a display (xvfb-run), run from the
 * repository root.
 */
public class CapitalPaymentsJobTest extends ReturnWindowSupport {

    @Test
    public void theCapitalPaymentsAreKept() throws Exception {
        IFFrame frame = create(new File(Files.createTempDirectory("capital").toFile(), "kapital.sznp2012"));
        command(frame, "FORM_SD");
        IFDialog payments = openDialog(frame, "F71_KapleistArbeitgeber", KapitalabfindUndHaftpflichtleist.class);
        String[] ids = { "F71_KapleistArbeitgeber", "F71_KapleistAHVIV", "F71_KapleistVorsorge", "F71_AuszahlLebensversPeriod", "F71_AuszahlLebensversEinmal",
                "F71_AuszahlRisikovers", "F71_AuszahlHaftpfl", "F71_RueckkaufLeibrente", "F71_WiedereinbrPensionskasse" };
        for (int i = 0; i < ids.length; i++)
            type(payments, ids[i], String.valueOf(1000 * (i + 1)));
        okPastWarnings(payments);
        // the form shows them as its fields, so they print
        for (int i = 0; i < ids.length; i++)
            assertEquals(ids[i], String.valueOf(1000 * (i + 1)), text(frame, ids[i]));
        command(frame, "SAVE");
        IFFrame again = reopen(frame, "FORM_SD");
        payments = openDialog(again, "F71_KapleistArbeitgeber", KapitalabfindUndHaftpflichtleist.class);
        for (int i = 0; i < ids.length; i++)
            assertEquals(ids[i], String.valueOf(1000 * (i + 1)), text(payments, ids[i]));
        cancel(payments);
        assertClosesUnchanged(again);
    }
}
