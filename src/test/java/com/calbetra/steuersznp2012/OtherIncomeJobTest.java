package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;

import com.calbetra.steuersznp2012.dialogs.wertschriften.Lotterie;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.UebrigeEinkuenfte;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.UebrigeEinkuenfteZoomWeitere;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.ZoomWeitereGA;
import com.calbetra.steuersznp2012.dialogs.personalien.Personalien;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Schwyz 2012 other income and free shares: opened from form 3 for a married couple, the lottery
 * wins and the further income of each spouse typed into the dialogs the other income opens, and the
 * free shares of each spouse, give their read-only totals on the dialogs and the form, kept after
 * save and reopen. Needs a display (xvfb-run), run from the repository root.
 */
public class OtherIncomeJobTest extends ReturnWindowSupport {

    @Test
    public void lotteryWinsFurtherIncomeAndFreeSharesGiveTheirTotals() throws Exception {
        IFFrame frame = create(new File(Files.createTempDirectory("income").toFile(), "einkuenfte.sznp2012"));
        command(frame, "FORM_F1");
        marry(openDialog(frame, "K1_Vorname", Personalien.class));
        command(frame, "FORM_F3");
        IFDialog other = openDialog(frame, "K2_ELOTTO02", UebrigeEinkuenfte.class);
        // wins of 5000 with and 1200 without withholding tax, drawn in 2012
        IFDialog lottery = zoom(other, "LOTTO", Lotterie.class);
        typeRows(lottery, "W1_LottoTable", new String[] { "W1_VST", "W1_NAMEGESELL", "W1_DATUM", "W1_BRUTGEWINN02" },
                new String[][] { { "mit VSt-Abzug", "Swisslos", "15.05.2012", "5000" }, { "ohne VSt-Abzug", "Loterie Romande", "03.11.2012", "1200" } });
        assertEquals("6200 1750", readOnly(lottery, "W1_TOTLOTTERIEBRUT02") + " " + readOnly(lottery, "W1_VERRECHSTEUER02"));
        okPastWarnings(lottery);
        // further income of 1000 and 500 for him, 400 for her, and family allowances of 200
        IFDialog further = zoom(other, "WEITERE", UebrigeEinkuenfteZoomWeitere.class);
        typeRows(further, "K2_AufstellungWeitere", new String[] { "K2_WeitereBezeichnung", "K2_WeitereBetragEM", "K2_WeitereBetragEF" },
                new String[][] { { "Honorar", "1000", "400" }, { "Lizenz", "500", "0" } });
        type(further, "K2_KindFamGebZulagen", "200");
        assertEquals("1500 400 2100", readOnly(further, "K2_WeitereEinkuenfteZwischenTotalEM") + " " + readOnly(further, "K2_WeitereEinkuenfteZwischenTotalEF") + " "
                + readOnly(further, "K2_WeitereEinkuenftePlusKindFamGebZulagen"));
        okPastWarnings(further);
        type(other, "K2_EinkommenUnverteilteErbschaften", "700");
        assertEquals("6200 2100", readOnly(other, "K2_ELOTTO02") + " " + readOnly(other, "K2_WeitereEinkuenfte02"));
        okPastWarnings(other);
        // free shares of 1000 and 500 for him, 300 for her
        IFDialog shares = openDialog(frame, "K2_GAMannTot", ZoomWeitereGA.class);
        typeRows(shares, "K2_GratisAktien", new String[] { "K2_GABezeichnung", "K2_GAMann", "K2_GAFrau" }, new String[][] { { "Nestle", "1000", "0" }, { "UBS", "500", "300" } });
        assertEquals("1500 300", readOnly(shares, "K2_GAMannTot") + " " + readOnly(shares, "K2_GAFrauTot"));
        okPastWarnings(shares);
        command(frame, "SAVE");
        IFFrame again = reopen(frame, "FORM_F3");
        assertEquals("6200 2100 1500 300", readOnly(again, "K2_ELOTTO02") + " " + readOnly(again, "K2_WeitereEinkuenfte02") + " "
                + readOnly(again, "K2_GAMannTot") + " " + readOnly(again, "K2_GAFrauTot"));
        other = openDialog(again, "K2_ELOTTO02", UebrigeEinkuenfte.class);
        assertEquals("6200 2100 700", readOnly(other, "K2_ELOTTO02") + " " + readOnly(other, "K2_WeitereEinkuenfte02") + " " + text(other, "K2_EinkommenUnverteilteErbschaften"));
        cancel(other);
        shares = openDialog(again, "K2_GAMannTot", ZoomWeitereGA.class);
        assertEquals("1500 300", readOnly(shares, "K2_GAMannTot") + " " + readOnly(shares, "K2_GAFrauTot"));
        cancel(shares);
        assertClosesUnchanged(again);
    }
}
