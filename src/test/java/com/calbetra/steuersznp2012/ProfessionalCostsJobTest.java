package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calbetra.steuersznp2012.dialogs.abzuege.berufsauslagen.MainPanelBA;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Deductions with professional costs in a new Schwyz 2012 return: form 4 opens the professional
 * costs, whose travel costs and their total go into the return; bicycle costs above 700 francs are refused.
 * Needs a display (xvfb-run), run from the repository root.
 */
public class ProfessionalCostsJobTest extends ReturnWindowSupport {

    @Test
    public void theTravelCostsGoIntoTheReturnAndTooMuchForTheBicycleIsRefused() throws Exception {
        IFFrame frame = newReturn("FORM_F4");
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
        ok(dialog);
        assertEquals(1200, ((Number) document(frame).getValue("F41_MOeVTot")).intValue());
        assertEquals(650, ((Number) document(frame).getValue("F41_MVeloTot")).intValue());
        assertEquals(1850, ((Number) document(frame).getValue("F41_BAMannTotal")).intValue());
    }
}
