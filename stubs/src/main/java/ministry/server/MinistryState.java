/*
 * Stand-in for the ministry's SOAP services (GetVersion, DownloadDomandePrecompilate,
 * RicezioneDomande, VerificaAutenticazione), which can't be had. This class is the stand-in's
 * state and the rules of its operations; SportelloServer puts it on the network. Written from the
 * callers in 001_gui (engine.webservices.*, engine.xml.TokenFileInteraction,
 * engine.xml.TokensDBFileInteraction).
 */
package ministry.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * What the ministry knows: the client version it accepts, the set of models whose terms are open,
 * its registered users with their prefilled forms (tokens), and the requests received. It is read
 * from a state file:
 * <pre>
 * &lt;ministero versione="1.0" insiemeAperto="4" keystore="ministry.p12" keystorePassword=".." keyAlias=".."&gt;
 *   &lt;utente email=".." password=".."&gt;
 *     &lt;modulo id="1001" idVerifica=".."&gt; ...the token's content... &lt;/modulo&gt;
 *   &lt;/utente&gt;
 * &lt;/ministero&gt;
 * </pre>
 * The credentials arrive encrypted with the ministry's public key (the client's certificate); the
 * private key is in the key store named by the state file, relative to it.
 */
public class MinistryState {

    /** A refusal, sent back to the client as a SOAP fault with this code. */
    public static class Refusal extends Exception {
        private final String code;

        public Refusal(String code, String message) {
            super(message);
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    private static class Token {
        String id;
        String idVerifica;
        String owner;
        String type;
        String nation;
        Element content;
    }

    private static class Received {
        String hash;
        byte[] request;
        String receipt;
    }

    /** Nations with an agreement; the same list as the client's TokensDBFileInteraction. */
    private static final List<String> PROTECTED_NATIONS = Arrays.asList("Albania", "Algeria",
            "Bangladesh", "Egitto", "Filippine", "Ghana", "Marocco", "Moldavia", "Nigeria",
            "Pakistan", "Senegal", "Somalia", "Sri Lanka (ceylon)", "Tunisia");

    private final String version;
    private int openSet;
    private final PrivateKey privateKey;
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new LinkedHashMap<>();
    private final Map<String, Received> received = new LinkedHashMap<>();

    public MinistryState(File stateFile) throws Exception {
        Document state = newBuilder().parse(stateFile);
        Element root = state.getDocumentElement();
        version = root.getAttribute("versione");
        openSet = Integer.parseInt(root.getAttribute("insiemeAperto"));
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        char[] keyPassword = root.getAttribute("keystorePassword").toCharArray();
        try (FileInputStream in = new FileInputStream(new File(stateFile.getParentFile(), root.getAttribute("keystore")))) {
            keyStore.load(in, keyPassword);
        }
        privateKey = (PrivateKey) keyStore.getKey(root.getAttribute("keyAlias"), keyPassword);

        NodeList users = root.getElementsByTagName("utente");
        for (int i = 0; i < users.getLength(); i++) {
            Element user = (Element) users.item(i);
            String email = user.getAttribute("email");
            passwords.put(email, user.getAttribute("password"));
            NodeList forms = user.getElementsByTagName("modulo");
            for (int j = 0; j < forms.getLength(); j++) {
                Element form = (Element) forms.item(j);
                Token token = new Token();
                token.id = form.getAttribute("id");
                token.idVerifica = form.getAttribute("idVerifica");
                token.owner = email;
                token.type = childText(form, "modelloDomanda");
                token.nation = childText(form, "nazionalita");
                token.content = form;
                tokens.put(token.id, token);
            }
        }
    }

    public synchronized String getVersion() {
        return version;
    }

    public synchronized void setOpenSet(int openSet) {
        this.openSet = openSet;
    }

    /** True when the encrypted credentials are those of a registered user. */
    public synchronized boolean verificaAutenticazione(String email, String password) throws Refusal {
        return findUser(email, password) != null;
    }

    /**
     * The user's next token whose id is not excluded, as the Base64 text of its XML (with the
     * hash the client checks); null when there is none.
     */
    public synchronized byte[] getDomandePrecompilate(String email, String password, int[] excluded) throws Refusal {
        String user = findUser(email, password);
        if (user == null)
            throw new Refusal("UserNotFound", "Utente non registrato");
        Set<String> held = new HashSet<>();
        for (int id : excluded)
            held.add(String.valueOf(id));
        for (Token token : tokens.values()) {
            if (token.owner.equals(user) && !held.contains(token.id))
                return Base64.getMimeEncoder().encode(tokenXml(token));
        }
        return null;
    }

    /**
     * Receives a request: the token must exist, the verification id match, the token not be used,
     * and the hash be the MD5 of the request. A token whose set of models is not open gets "0"
     * and the open set; a received request gets "1" and its receipt.
     */
    public synchronized String riceviDomanda(String id, String idVerifica, byte[] request, String hash) throws Refusal {
        Token token = tokens.get(id);
        if (token == null)
            throw new Refusal("TokenInexistent", "Nessuna richiesta attiva per il modulo " + id);
        if (!token.idVerifica.equals(idVerifica))
            throw new Refusal("TokenVerifyIDIncorrect", "Id di verifica errato per il modulo " + id);
        if (received.containsKey(id))
            throw new Refusal("TokenJustUsed", "Il modulo " + id + " e' gia' pervenuto");
        if (!md5(request).equals(hash))
            throw new Refusal("Hash", "Hash non corrispondente per il modulo " + id);
        if (setOf(token) > openSet)
            return "0" + openSet;
        Received r = new Received();
        r.hash = hash;
        r.request = request;
        r.receipt = String.format("P%06d", received.size() + 1);
        received.put(id, r);
        return "1" + r.receipt;
    }

    /** The request received for a token, or null. */
    public synchronized byte[] getReceivedRequest(String id) {
        Received r = received.get(id);
        return r == null ? null : r.request.clone();
    }

    public synchronized List<String> getReceivedIds() {
        return new ArrayList<>(received.keySet());
    }

    private String findUser(String encryptedEmail, String encryptedPassword) throws Refusal {
        String email = decrypt(encryptedEmail);
        String password = decrypt(encryptedPassword);
        String stored = passwords.get(email);
        return stored != null && stored.equals(password) ? email : null;
    }

    private String decrypt(String value) throws Refusal {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Refusal("UserNotFound", "Credenziali illeggibili");
        }
    }

    /** The set of models a token belongs to, by the ministry's rule (1 is the first to open). */
    private static int setOf(Token token) {
        String t = token.type;
        if (PROTECTED_NATIONS.contains(token.nation)
                && Arrays.asList("modelloA", "modelloB", "modelloLS", "modelloLS1", "modelloLS2").contains(t))
            return 1;
        if (t.equals("modelloA"))
            return 2;
        if (Arrays.asList("modelloB", "modelloLS", "modelloLS1", "modelloLS2", "modelloBPS", "modelloV2",
                "modelloVA", "modelloVB", "modelloZ", "modelloZ2").contains(t))
            return 3;
        if (Arrays.asList("modelloC", "modelloMX", "modelloM2").contains(t))
            return 4;
        return 5;
    }

    /**
     * The token document: root "modulo" with id and idVerifica, the content of the state file,
     * and the hash attribute, the MD5 of the document written without it.
     */
    private static byte[] tokenXml(Token token) throws Refusal {
        try {
            Document doc = newBuilder().newDocument();
            Element root = doc.createElement("modulo");
            root.setAttribute("id", token.id);
            root.setAttribute("idVerifica", token.idVerifica);
            doc.appendChild(root);
            NodeList children = token.content.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
                    root.appendChild(doc.importNode(stripWhitespace(children.item(i)), true));
            }
            root.setAttribute("hash", md5(write(doc)));
            return write(doc);
        } catch (Refusal r) {
            throw r;
        } catch (Exception e) {
            throw new Refusal("Server", "Modulo non disponibile: " + e.getMessage());
        }
    }

    /** A copy of the element without the indentation text of the state file. */
    private static Node stripWhitespace(Node node) {
        Node copy = node.cloneNode(true);
        removeBlankText(copy);
        return copy;
    }

    private static void removeBlankText(Node node) {
        NodeList children = node.getChildNodes();
        for (int i = children.getLength() - 1; i >= 0; i--) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty()
                    && node.getChildNodes().getLength() > 1)
                node.removeChild(child);
            else if (child.getNodeType() == Node.ELEMENT_NODE)
                removeBlankText(child);
        }
    }

    private static byte[] write(Document doc) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(OutputKeys.INDENT, "no");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        transformer.transform(new DOMSource(doc), new StreamResult(out));
        return out.toByteArray();
    }

    static String md5(byte[] content) throws Refusal {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content))
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new Refusal("Server", e.getMessage());
        }
    }

    private static String childText(Element parent, String name) {
        NodeList list = parent.getElementsByTagName(name);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }

    static javax.xml.parsers.DocumentBuilder newBuilder() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder();
    }

    static Document parse(byte[] content) throws Exception {
        return newBuilder().parse(new ByteArrayInputStream(content));
    }
}
