package gui.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import engine.beans.Field;
import engine.xml.ContextHelpFileInteraction;

import gui.GenericModulePanel;
import gui.MainFrame;

import java.util.Arrays;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Job "fill in an application": the form opened from a token carries the token's data; the
 * pages check patterns and dates, link lists and fields to other fields, and offer context help.
 */
public class FillInJob {
    public static void main(String[] args) {
        JobSupport.run(() -> {
            JobSupport.startServer();
            JobSupport.importTokens(JobSupport.EMAIL, JobSupport.PASSWORD);
            MainFrame frame = JobSupport.frameWithFormsToFill();
            JobSupport.onEdt(() -> frame.manageToken("1001"));
            HashMap sections = (HashMap) JobSupport.get(frame, "sections");
            ContextHelpFileInteraction help = new ContextHelpFileInteraction("modelloA");

            // from the token
            assertEquals("Rossi", JobSupport.field(sections, 2, "Dat_Cognome").getValue());
            assertEquals("Filippine", JobSupport.field(sections, 6, "Lav_Cittadinanza").getValue());
            assertEquals("nominativa", JobSupport.field(sections, 4, "TipoRichiesta").getValue());

            // validation: pattern and date range
            JobSupport.field(sections, 2, "Dat_CF").setValue("ABC");
            JobSupport.field(sections, 2, "Dat_DataNas").setValue(JobSupport.date(-10, 0));
            GenericModulePanel page2 = page(frame, sections, 2, help);
            assertTrue(page2.getErrorsList().contains("Codice_fiscale"));
            assertTrue(page2.getErrorsList().contains("Data_di_nascita"));
            JobSupport.fillValid(sections);
            page2 = page(frame, sections, 2, help);
            assertEquals(Arrays.asList(), page2.getErrorsList());

            // a full field refuses more input and keeps what it holds
            JTextField cf = JobSupport.find(page2, JTextField.class, f -> "Dat_CF".equals(f.getName()));
            JobSupport.onEdt(() -> cf.getDocument().insertString(0, "X", null));
            assertEquals("RSSMRA75E15H501X", cf.getText());

            // context help: a button beside the field
            assertNotNull(JobSupport.find(page2, JButton.class, b -> "Dat_CF".equals(b.getName())));
            assertTrue(help.getHelpByFieldId(2, "Dat_CF").contains("codice fiscale"));

            // list rule: the levels depend on the kind of work; value rule: full time is 40 hours
            JobSupport.field(sections, 7, "Rap_Tipo").setValue("tempo parziale");
            assertEquals(Arrays.asList("Livello A", "Livello B"), frame.getChoosesForListRule(JobSupport.field(sections, 8, "Rap_Livello")));
            JComboBox levels = JobSupport.find(page(frame, sections, 8, help), JComboBox.class, c -> "Rap_Livello".equals(c.getName()));
            assertEquals(3, levels.getItemCount());
            JobSupport.field(sections, 7, "Rap_Tipo").setValue("tempo pieno");
            Field hours = JobSupport.field(sections, 7, "Rap_OreSettimanali");
            hours.setValue("20");
            frame.setForValidationRule(hours);
            assertEquals("40", hours.getValue());
            assertFalse(hours.isEditable());

            // enableWhen: the lodging address only with lodging
            Field address = JobSupport.field(sections, 7, "Rap_IndirizzoAlloggio");
            assertFalse(frame.willEnable(address.getValidation()));
            JobSupport.field(sections, 7, "Rap_Alloggio").setValue("checked");
            assertTrue(frame.willEnable(address.getValidation()));
            JobSupport.field(sections, 7, "Rap_Alloggio").setValue("unchecked");

            // date rule: the end must follow the start
            JobSupport.field(sections, 7, "Rap_DataInizio").setValue(JobSupport.date(1, 0));
            JobSupport.field(sections, 7, "Rap_DataFine").setValue(JobSupport.date(0, 60));
            assertTrue(page(frame, sections, 7, help).getErrorsList().contains("Data_di_fine"));
            JobSupport.field(sections, 7, "Rap_DataFine").setValue(JobSupport.date(2, 0));
            assertFalse(page(frame, sections, 7, help).getErrorsList().contains("Data_di_fine"));

            // sub-list and association: the towns of the province, and the town's code
            page(frame, sections, 9, help);
            assertEquals("M297", JobSupport.field(sections, 9, "LocImp_CodiceComune").getValue());
        });
    }

    static GenericModulePanel page(MainFrame frame, HashMap sections, int n, ContextHelpFileInteraction help) {
        GenericModulePanel panel = new GenericModulePanel((HashMap) sections.get("section" + n), frame, n, sections.size() - 1, help, "modelloA");
        panel.generateContent();
        return panel;
    }
}
