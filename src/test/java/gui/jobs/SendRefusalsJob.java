/*
 * Runs refusal cases against the local server with form 1002, whose filled local copy saveFilled
 * writes without the GUI. With open set 1 the send answers "01". The token file's verification id
 * is then replaced to get TokenVerifyIDIncorrectException. A copy of the token renamed to id 9999
 * gets TokenInexistentException. Restoring the original token lets a last send succeed with a
 * reply starting with '1'.
 */
package gui.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import engine.webservices.exceptions.TokenInexistentException;
import engine.webservices.exceptions.TokenVerifyIDIncorrectException;
import engine.webservices.send.SendRequest;
import engine.xml.LocalRequestFileInteraction;
import engine.xml.TokenFileInteraction;
import engine.xml.TypeModelFileInteraction;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

import ministry.server.SportelloServer;

/**
 * Job "send", refusals: the ministry answers a form whose terms are not open with the set that
 * is open, refuses a form with a wrong verification id, and one it never handed out.
 */
public class SendRefusalsJob {
    public static void main(String[] args) {
        JobSupport.run(() -> {
            SportelloServer server = JobSupport.startServer();
            JobSupport.importTokens(JobSupport.EMAIL, JobSupport.PASSWORD);
            saveFilled("1002");

            // 1002 is domestic work from a country without agreement (set 2)
            server.getState().setOpenSet(1);
            assertEquals("01", new SendRequest("1002").send());
            // Set 4 is opened again before the later cases, which expect refusals for other
            // reasons.
            server.getState().setOpenSet(4);

            Path token = Paths.get("resources/tokens/1002.xml");
            // The original text is kept both to restore the token afterwards and to build the 9999
            // copy from it.
            String original = Files.readString(token);
            Files.writeString(token, original.replace("idVerifica=\"b41e07d5\"", "idVerifica=\"00000000\""));
            try {
                new SendRequest("1002").send();
                fail("wrong verification id accepted");
            } catch (TokenVerifyIDIncorrectException expected) {
            }

            Files.writeString(Paths.get("resources/tokens/9999.xml"), original.replace("id=\"1002\"", "id=\"9999\""));
            saveFilled("9999");
            try {
                new SendRequest("9999").send();
                fail("unknown form accepted");
            } catch (TokenInexistentException expected) {
            }

            // With the file restored, the same form is accepted, so the earlier refusal came from
            // the changed id.
            Files.writeString(token, original);
            assertEquals('1', new SendRequest("1002").send().charAt(0));
        });
    }

    /**
     * Builds the sections from the token's type model, sets the worker, citizenship and employer
     * fields from the token, completes them with valid values, and saves them as the form's local
     * copy under the same id.
     */
    static void saveFilled(String id) throws Exception {
        TokenFileInteraction token = new TokenFileInteraction("resources/tokens/" + id + ".xml");
        TypeModelFileInteraction model = new TypeModelFileInteraction(token.getTypeModel());
        model.setLavoratoreFields(token.getLavoratore(), token.getProvinciaImpiego());
        model.setCittadinanzaField(token.getLavoratore(), token.getCittadinanza());
        model.setDatoreFields(token.getDatore());
        HashMap sections = model.getSections();
        JobSupport.fillValid(sections);
        new LocalRequestFileInteraction(id).saveFile(sections, id);
    }
}
