package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbetra.steuersznp2011.dialogs.abzuege.UnterhaltZoomWeitere;
import com.calbetra.steuersznp2012.dialogs.abzuege.AbzugVorsorge;
import com.calbetra.steuersznp2012.dialogs.abzuege.AbzugVorsorgeSaeule3;
import com.calbetra.steuersznp2012.dialogs.abzuege.DauerndeLasten;
import com.calbetra.steuersznp2012.dialogs.abzuege.WeitereAbzuege;
import com.calbetra.steuersznp2012.dialogs.personalien.Personalien;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;

import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Schwyz 2012 deductions form: the pension contributions, the permanent charges and the other
 * deductions open from it for a married couple; what is typed is kept after save and reopen, and
 * the read-only totals show what their rows add up to. Needs a display (xvfb-run), run from the
 * repository root.
 */
public class DeductionsJobTest extends ReturnWindowSupport {

    @Test
    public void theDeductionsOfAMarriedCoupleGiveTheirTotalsAndAreKept() throws Exception {
        IFFrame frame = create(new File(Files.createTempDirectory("deductions").toFile(), "abzuege.sznp2012"));
        command(frame, "FORM_F1");
        marry(openDialog(frame, "K1_Vorname", Personalien.class));
        command(frame, "FORM_A");
        // buy-ins of 5000 and 3000, pillar 3a certificates of 3000 + 1000 for him, 2000 + 500 for her
        IFDialog pension = openDialog(frame, "E1_TotalVorsorge", AbzugVorsorge.class);
        type(pension, "E1_EMSaeule2", "5000");
        type(pension, "E1_EFSaeule2", "3000");
        IFDialog certificates = zoom(pension, "VorsorgeSaeule", AbzugVorsorgeSaeule3.class);
        typeRows(certificates, "K3_AbzugSaule3", new String[] { "K3_Vorsorgeeinricht", "K3_VorsorgeBetragM", "K3_VorsorgeBetragEF" },
                new String[][] { { "Bank A", "3000", "2000" }, { "Bank B", "1000", "500" } });
        assertEquals("4000 2500", readOnly(certificates, "K3_BS3MTOT02") + " " + readOnly(certificates, "K3_BS3FTOT02"));
        okPastWarnings(certificates);
        assertEquals("9000 5500", readOnly(pension, "E1_TotalVorsorge") + " " + readOnly(pension, "E1_EFTotalVorsorge"));
        okPastWarnings(pension);
        // a life annuity paid of 10000 (40 % deducted) and further charges of 3000
        IFDialog charges = openDialog(frame, "K3_DauerndeLastenUndWohnrecht02", DauerndeLasten.class);
        type(charges, "K3_UNTLEIB02", "10000");
        type(charges, "K3_DauerndeLasten02", "3000");
        okPastWarnings(charges);
        // other deductions of 600 and 150, AHV contributions of both, the asset management costs' rows
        IFDialog other = openDialog(frame, "K3_WABZ02", WeitereAbzuege.class);
        IFDialog rows = zoom(other, "weitere", UnterhaltZoomWeitere.class);
        typeRows(rows, "K3_WABZTAB", new String[] { "K3_WABZNAME", "K3_WABZBET02" }, new String[][] { { "Hilfsmittel", "600" }, { "Kurs", "150" } });
        okPastWarnings(rows);
        type(other, "K2_BeitraegeAHVMann", "1200");
        type(other, "K2_BeitraegeAHVFrau", "800");
        final IFComboBox management = (IFComboBox) waitForField(other, "K3_VermoegVerwaltChoice02", IFComboBox.class);
        runOnEdt(() -> {
            management.setSelectedItem("Effektiv");
            management.internalizeValue();
        });
        IFDialog costs = zoom(other, "verwaltungskosten", UnterhaltZoomWeitere.class);
        typeRows(costs, "K3_VermVerwEffTable", new String[] { "K3_VermVerwEffBezeichnung", "K3_VermVerwEffBetrag" },
                new String[][] { { "Depotgebühren", "800" }, { "Beratung", "200" } });
        assertEquals("1000", readOnly(costs, "K3_VermVerwEffTot"));
        okPastWarnings(costs);
        okPastWarnings(other);
        command(frame, "SAVE");
        // opened again from the start window: the form's totals, then each dialog as it was left
        IFFrame again = reopen(frame, "FORM_A");
        assertEquals("9000 5500 7000 750", readOnly(again, "E1_TotalVorsorge") + " " + readOnly(again, "E1_EFTotalVorsorge") + " "
                + readOnly(again, "K3_DauerndeLastenUndWohnrecht02") + " " + readOnly(again, "K3_WABZ02"));
        pension = openDialog(again, "E1_TotalVorsorge", AbzugVorsorge.class);
        assertEquals("4000 2500 9000 5500", text(pension, "K3_TotalBeitragBescheinigungManual") + " "
                + text(pension, "K3_TotalBeitragBescheinigungFrauManual") + " " + readOnly(pension, "E1_TotalVorsorge") + " " + readOnly(pension, "E1_EFTotalVorsorge"));
        cancel(pension);
        charges = openDialog(again, "K3_DauerndeLastenUndWohnrecht02", DauerndeLasten.class);
        assertEquals("4000 3000 7000", readOnly(charges, "K3_40ProzLeibrente02") + " " + readOnly(charges, "K3_DauerndeLastenZT") + " "
                + readOnly(charges, "K3_DauerndeLastenUndWohnrecht02"));
        cancel(charges);
        other = openDialog(again, "K3_WABZ02", WeitereAbzuege.class);
        assertEquals("750 1200 800", readOnly(other, "K3_WABZ02") + " " + text(other, "K2_BeitraegeAHVMann") + " " + text(other, "K2_BeitraegeAHVFrau"));
        cancel(other);
        assertClosesUnchanged(again);
    }

    /** A single taxpayer's pension contributions show no spouse's column, nor the ordinary contributions of the self-employed. */
    @Test
    public void aSingleTaxpayersPensionContributionsShowNoSpousesColumn() throws Exception {
        IFFrame frame = newReturn("FORM_A");
        final IFDialog pension = openDialog(frame, "E1_TotalVorsorge", AbzugVorsorge.class);
        for (final String id : new String[] { "E1_EFSaeule2", "K3_TotalBeitragBescheinigungFrauManual", "E1_EFTotalVorsorge", "E1_EMOrdentlichSaeule2" })
            assertFalse(id, onEdt(() -> ((Component) find(pension, id, JTextComponent.class)).isShowing()));
        assertTrue(onEdt(() -> ((Component) find(pension, "E1_EMSaeule2", JTextComponent.class)).isShowing()));
        cancel(pension);
        assertClosesUnchanged(frame);
    }
}
