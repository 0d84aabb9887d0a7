package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;

import com.calbetra.steuersznp2011.dialogs.einkuenfte.Fahrzeuge;
import com.calbetra.steuersznp2011.dialogs.einkuenfte.LebensVersicherung;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.BargeldGoldEdelmetalle;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.BewegPrivVermoegen;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.UebrigeVermoegen;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.nio.file.Files;

import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Schwyz 2012 movable assets: opened from form 3 of a single taxpayer's return, the life
 * insurances, vehicles, other assets and cash typed into the dialogs its buttons open give the
 * lines of the movable assets (the cash and the other assets' lines at once after their zoom's OK,
 * not marked red), read-only where they are totals, kept after save and reopen. Needs a
 * display (xvfb-run), run from the repository root.
 */
public class MovableAssetsJobTest extends ReturnWindowSupport {

    @Test
    public void theZoomsRowsGiveTheMovableAssetsLines() throws Exception {
        IFFrame frame = create(new File(Files.createTempDirectory("assets").toFile(), "vermoegen.sznp2012"));
        command(frame, "FORM_F3");
        IFDialog assets = openDialog(frame, "K4_LR_Total02", BewegPrivVermoegen.class);
        IFDialog zoom = zoom(assets, "ZOOMLEBENSVERS", LebensVersicherung.class);
        typeRows(zoom, "ZK41T", new String[] { "K4_LRGES", "K4_LR_Steuerwert02" }, new String[][] { { "Swiss Life", "40000" }, { "Mobiliar", "15000" } });
        assertEquals("55000", readOnly(zoom, "K4_LR_Total02"));
        okPastWarnings(zoom);
        zoom = zoom(assets, "ZOOMMOTORWOHN", Fahrzeuge.class);
        typeRows(zoom, "ZK42T", new String[] { "K4_MFKontrollschild", "K4_MFSTW02" }, new String[][] { { "SZ 1234", "12000" }, { "SZ 5678", "3000" } });
        assertEquals("15000", readOnly(zoom, "K4_MFSTW_Total02"));
        okPastWarnings(zoom);
        zoom = zoom(assets, "ZOOMUEBRIGE", UebrigeVermoegen.class);
        typeRows(zoom, "ZK4UEVTAB", new String[] { "K4_UEVBEZ", "K4_UEVW02" }, new String[][] { { "Schmuck", "5000" }, { "Bilder", "2500" } });
        assertEquals("7500", readOnly(zoom, "K4_UEVWTOT02"));
        okPastWarnings(zoom);
        assertShownUnmarked(assets, "K4_UEVW02.0", "5000");
        zoom = zoom(assets, "ZOOMGOLDBARGELDEDELMETALLE", BargeldGoldEdelmetalle.class);
        typeRows(zoom, "K4_BargeldTable", new String[] { "K4_BargeldBezeichnung", "K4_BargeldBetrag" }, new String[][] { { "Bargeld", "2000" } });
        okPastWarnings(zoom);
        assertShownUnmarked(assets, "K4_BargeldBetrag.0", "2000");
        type(assets, "K4_UVERBANTEIL02", "20000");
        assertEquals("55000 15000 20000", readOnly(assets, "K4_LR_Total02") + " " + readOnly(assets, "K4_MFSTW_Total02") + " " + text(assets, "K4_UVERBANTEIL02"));
        okPastWarnings(assets);
        assertEquals("55000 15000 7500", readOnly(frame, "K4_LR_Total02") + " " + readOnly(frame, "K4_MFSTW_Total02") + " " + readOnly(frame, "K4_UEVWTOT02"));
        command(frame, "SAVE");
        IFFrame again = reopen(frame, "FORM_F3");
        assertEquals("55000 15000 7500", readOnly(again, "K4_LR_Total02") + " " + readOnly(again, "K4_MFSTW_Total02") + " " + readOnly(again, "K4_UEVWTOT02"));
        assets = openDialog(again, "K4_LR_Total02", BewegPrivVermoegen.class);
        // the insurances' and vehicles' totals; the other assets and the cash as their first rows, which the user may type over
        assertEquals("55000 15000 5000 2000 20000", readOnly(assets, "K4_LR_Total02") + " " + readOnly(assets, "K4_MFSTW_Total02") + " "
                + text(assets, "K4_UEVW02.0") + " " + text(assets, "K4_BargeldBetrag.0") + " " + text(assets, "K4_UVERBANTEIL02"));
        cancel(assets);
        assertClosesUnchanged(again);
    }

    /** The line of the model id shows its zoom's first row at once, not on the red of a line bound to no row. */
    private static void assertShownUnmarked(IFDialog dialog, String modelId, String digits) throws Exception {
        assertEquals(modelId, digits + " false", text(dialog, modelId) + " "
                + onEdt(() -> Color.red.equals(((Component) find(dialog, modelId, JTextComponent.class)).getBackground())));
    }
}
