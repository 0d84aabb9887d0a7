package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;

import com.calbetra.steuersznp2012.dialogs.selbststaendig.landwirtschaft.BesondereLeistungen;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Schwyz 2012 farm: the special services of the federation and the canton open from the farm page
 * of a business added on form 10; the amounts typed are kept after save and reopen. Needs a display
 * (xvfb-run), run from the repository root.
 */
public class FarmServicesJobTest extends ReturnWindowSupport {

    @Test
    public void theFarmsSpecialServicesAreKept() throws Exception {
        IFFrame frame = create(new File(Files.createTempDirectory("farm").toFile(), "hof.sznp2012"));
        command(frame, "FORM_F10");
        FederalTaxDeviationsJobTest.business(frame, "Hof Muster");
        IFDialog services = openDialog(frame, "F10500_BesondereLeistTot", BesondereLeistungen.class);
        String[][] typed = { { "F105.._AllgemeineDirektzahlung", "30000" }, { "F105.._Soemmerungsbeitrag", "4000" }, { "F105.._Weitere", "1000" },
                { "F105.._BesondereLeistTot", "35000" } };
        for (String[] field : typed)
            type(services, field[0], field[1]);
        type(services, "F105.._WeitereBezeichnung", "Biobeitrag");
        okPastWarnings(services);
        assertEquals("35000", readOnly(frame, "F10500_BesondereLeistTot"));
        command(frame, "SAVE");
        IFFrame again = reopen(frame, "FORM_F10");
        IFDialog looked = openDialog(again, "F10500_BesondereLeistTot", BesondereLeistungen.class);
        for (String[] field : typed)
            assertEquals(field[0], field[1], text(looked, field[0]));
        assertEquals("Biobeitrag", onEdt(() -> ((javax.swing.text.JTextComponent) find(looked, "F105.._WeitereBezeichnung", javax.swing.text.JTextComponent.class)).getText()));
        cancel(looked);
        assertClosesUnchanged(again);
    }
}
