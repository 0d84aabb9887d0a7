package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;

import com.calbetra.steuersznp2012.dialogs.einkuenfte.EinkuenfteVers;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.RentenAusl;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.RentenEO;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.RentenLeib;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.RentenPension;
import com.calbetra.steuersznp2012.dialogs.personalien.Personalien;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Schwyz 2012 pensions and allowances: opened from form 3 for a married couple, each spouse's AHV
 * pension, second-pillar and foreign pensions, life annuities and allowances typed into the dialogs
 * the pensions dialog opens give each line's total and each spouse's total, read-only, kept after
 * save and reopen. Needs a display (xvfb-run), run from the repository root.
 */
public class PensionsJobTest extends ReturnWindowSupport {

    @Test
    public void eachSpousesPensionsGiveTheirLinesAndTotals() throws Exception {
        IFFrame frame = create(new File(Files.createTempDirectory("pensions").toFile(), "renten.sznp2012"));
        command(frame, "FORM_F1");
        marry(openDialog(frame, "K1_Vorname", Personalien.class));
        command(frame, "FORM_F3");
        IFDialog pensions = openDialog(frame, "RE1_TotMannDialog", EinkuenfteVers.class);
        type(pensions, "RE1_AHVMann", "24000");
        type(pensions, "RE1_AHVFrau", "20000");
        // his life annuities 6000 and 3000
        IFDialog annuities = zoom(pensions, "LEIBRENTEMANN", RentenLeib.class);
        typeRows(annuities, "RE1_Leibrente", new String[] { "RE1_LeibrenteBezeichnung", "RE1_LeibrenteBeginn", "RE1_LeibrenteBetrag02" },
                new String[][] { { "Rentenanstalt", "01.03.2011", "6000" }, { "Versicherung", "01.07.2011", "3000" } });
        okPastWarnings(annuities);
        // her pension fund's 12000, her foreign pension of 15000 francs, her allowances 3000 and 1000
        IFDialog fund = zoom(pensions, "RENTEFRAU", RentenPension.class);
        typeRows(fund, "RE1_RenteSaeule2Frau", new String[] { "RE1_RenteSaeule2BezeichnungFrau", "RE1_RenteSaeule2BeginnFrau", "RE1_RenteSaeule2Betrag02Frau" },
                new String[][] { { "Pensionskasse", "01.01.2005", "12000" } });
        okPastWarnings(fund);
        IFDialog foreign = zoom(pensions, "AuslRentePartner", RentenAusl.class);
        typeRows(foreign, "RE1_EFAuslRente", new String[] { "RE1_EFAuslrenteBezeichnung", "RE1_EFAuslrenteBetrag" }, new String[][] { { "Altersrente", "15000" } });
        okPastWarnings(foreign);
        IFDialog allowances = zoom(pensions, "EORENTEFRAU", RentenEO.class);
        typeRows(allowances, "RE1_EorenteFrau", new String[] { "RE1_EorenteBezeichnungFrau", "RE1_EorenteBetragFrau" },
                new String[][] { { "Arbeitslosenkasse", "3000" }, { "Arbeitslosenkasse", "1000" } });
        okPastWarnings(allowances);
        String lines = "9000 12000 15000 4000 33000 51000";
        assertEquals(lines, lines(pensions));
        okPastWarnings(pensions);
        assertEquals("33000 51000", readOnly(frame, "RE1_TotMannDialog") + " " + readOnly(frame, "RE1_TotFrauDialog"));
        command(frame, "SAVE");
        IFFrame again = reopen(frame, "FORM_F3");
        assertEquals("33000 51000", readOnly(again, "RE1_TotMannDialog") + " " + readOnly(again, "RE1_TotFrauDialog"));
        pensions = openDialog(again, "RE1_TotMannDialog", EinkuenfteVers.class);
        assertEquals(lines, lines(pensions));
        assertEquals("24000 20000", text(pensions, "RE1_AHVMann") + " " + text(pensions, "RE1_AHVFrau"));
        cancel(pensions);
        assertClosesUnchanged(again);
    }

    /** The pensions dialog's read-only lines: his life annuities, her pension fund, foreign pensions and allowances, each spouse's total. */
    private static String lines(IFDialog pensions) throws Exception {
        String shown = "";
        for (String id : new String[] { "RE1_LeibrenteTotalMann", "RE1_RenteSaeule2TotalFrau", "RE1_EFAuslRenteTot", "RE1_EorenteFrauSteuerbarTotal", "RE1_TotMannDialog", "RE1_TotFrauDialog" })
            shown += (shown.isEmpty() ? "" : " ") + readOnly(pensions, id);
        return shown;
    }
}
