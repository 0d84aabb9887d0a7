package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.calbetra.steuersznp2012.dialogs.wertschriften.KontoAngaben;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Schwyz 2012 refund account: opened from the securities' form, the IBAN typed gives the bank and
 * the account number, kept after save and reopen (the prior-year import's account shows there too,
 * PriorYearImportJobTest). Needs a display (xvfb-run), run from the repository root.
 */
public class RefundAccountJobTest extends ReturnWindowSupport {

    @Test
    public void theIbanTypedGivesTheBankAndAccountAndIsKept() throws Exception {
        IFFrame frame = create(new File(Files.createTempDirectory("account").toFile(), "konto.sznp2012"));
        command(frame, "FORM_W");
        IFDialog account = openDialog(frame, "W1_VerStWohin", KontoAngaben.class);
        type(account, "W1_IBANNRPrettyPrint", "CH57 8080 8000 0012 3456 7");
        assertEquals("Raiffeisenbank Muster|1234567", shown(account, "W1_IBANBankName_VAL") + "|" + shown(account, "W1_IBANKontoNr_VAL"));
        assertNull("the bank lookup closes the registry", com.calbetra.steuersznp2011.SecuritiesPageDialogsJobTest.openClearingConnections());
        // a wrong check digit typed over it and OK clicked at once: refused with the message, the dialog stays open with the valid IBAN back
        final JTextComponent iban = (JTextComponent) find(account, "W1_IBANNRPrettyPrint", JTextComponent.class);
        click(iban);
        runOnEdt(() -> iban.setText("CH57 8080 8000 0012 3456 8"));
        click(findButton(account, "OK"));
        Window message = waitForMessage("Die IBAN ist ung\u00fcltig");
        assertNotNull("the message shows over the open dialog", message);
        later((AbstractButton) first(message, JButton.class));
        assertEquals("the valid IBAN back, still open", "CH57 8080 8000 0012 3456 7 true", shown(account, "W1_IBANNRPrettyPrint").trim() + " " + account.isShowing());
        okPastWarnings(account);
        assertEquals("0 CH5780808000001234567", document(frame).getValue("W1_VerStWohin") + " " + document(frame).getValue("W1_IBANNR"));
        command(frame, "SAVE");
        IFFrame again = reopen(frame, "FORM_W");
        assertAccountShown(again, "CH57 8080 8000 0012 3456 7|Raiffeisenbank Muster|1234567");
        assertClosesUnchanged(again);
    }

    /** The account dialog of the return's securities form shows the IBAN, the bank and the account number; closed with Cancel. */
    static void assertAccountShown(IFFrame frame, String ibanBankAccount) throws Exception {
        command(frame, "FORM_W");
        IFDialog account = openDialog(frame, "W1_VerStWohin", KontoAngaben.class);
        assertEquals(ibanBankAccount, shown(account, "W1_IBANNRPrettyPrint") + "|" + shown(account, "W1_IBANBankName_VAL") + "|" + shown(account, "W1_IBANKontoNr_VAL"));
        cancel(account);
    }

    /** The text the dialog's field of the model id shows. */
    private static String shown(IFDialog dialog, String modelId) throws Exception {
        return onEdt(() -> ((JTextComponent) find(dialog, modelId, JTextComponent.class)).getText());
    }
}
