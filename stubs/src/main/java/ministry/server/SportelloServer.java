/*
 * Stand-in for the ministry's SOAP services (GetVersion, DownloadDomandePrecompilate,
 * RicezioneDomande, VerificaAutenticazione), which can't be had. A small HTTP server on this
 * machine that answers the rpc/encoded SOAP envelopes the SOAP clients of 001_gui send, from the
 * state kept by MinistryState. Written from the callers in 001_gui (engine.webservices.*,
 * engine.utils.TestConnection, resources/url/urls.xml).
 */
package ministry.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Serves /axis/services/GetVersion, /DownloadDomandePrecompilate, /RicezioneDomande and
 * /VerificaAutenticazione (SOAP 1.1 POST), and answers any GET with a short text page (the
 * client's HTTP connection test).
 * <p>
 * Start: {@code java ministry.server.SportelloServer [port] [state file]} (defaults 8089 and
 * stubs/ministry-server/state.xml, relative to the working folder).
 */
public class SportelloServer {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String SOAP_ENC = "http://schemas.xmlsoap.org/soap/encoding/";

    private final MinistryState state;
    private final HttpServer server;

    public SportelloServer(int port, MinistryState state) throws IOException {
        this.state = state;
        // Binds only to the loopback address, so unlike the ministry's public services this server
        // can be reached only from the same machine.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public MinistryState getState() {
        return state;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File stateFile = new File(args.length > 1 ? args[1] : "stubs/ministry-server/state.xml");
        SportelloServer server = new SportelloServer(port, new MinistryState(stateFile));
        server.start();
        System.out.println("Sportello Unico Immigrazione (stand-in) on http://localhost:" + server.getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 200, "text/plain", "Sportello Unico Immigrazione - servizio di prova attivo\n");
                return;
            }
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String service = exchange.getRequestURI().getPath().replaceAll(".*/", "");
            try {
                reply(exchange, 200, "text/xml; charset=utf-8", answer(service, body));
            } catch (MinistryState.Refusal r) {
                reply(exchange, 500, "text/xml; charset=utf-8", fault(r.getCode(), r.getMessage()));
            } catch (Exception e) {
                reply(exchange, 500, "text/xml; charset=utf-8", fault("Server", String.valueOf(e)));
            }
        } finally {
            exchange.close();
        }
    }

    private String answer(String service, byte[] body) throws Exception {
        Document envelope = MinistryState.parse(body);
        Element bodyElement = firstChild(envelope.getDocumentElement(), "Body");
        if (bodyElement == null)
            throw new MinistryState.Refusal("Client", "Busta SOAP senza Body");
        Element operation = firstElement(bodyElement);
        String name = operation.getLocalName();
        List<Element> params = new ArrayList<>();
        for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE)
                params.add(resolve(bodyElement, (Element) n));

        if (service.equals("GetVersion") && name.equals("getVersion")) {
            return response("urn:checkClientVersion", name, "xsd:string", escape(state.getVersion()));
        }
        if (service.equals("DownloadDomandePrecompilate") && name.equals("getDomandePrecompilate")) {
            byte[] token = state.getDomandePrecompilate(text(params, 0), text(params, 1), ints(bodyElement, params, 2));
            return response("urn:downloadDomandePrecompilate", name, "xsd:base64Binary",
                    token == null ? null : Base64.getEncoder().encodeToString(token));
        }
        if (service.equals("RicezioneDomande") && name.equals("riceviDomanda")) {
            String result = state.riceviDomanda(text(params, 0), text(params, 1),
                    Base64.getMimeDecoder().decode(text(params, 2)), text(params, 3));
            return response("urn:ricezioneDomande", name, "xsd:string", escape(result));
        }
        if (service.equals("VerificaAutenticazione") && name.equals("verificaAutenticazione")) {
            boolean ok = state.verificaAutenticazione(text(params, 0), text(params, 1));
            return response("urn:verificaAutenticazione", name, "xsd:boolean", String.valueOf(ok));
        }
        throw new MinistryState.Refusal("Client", "Operazione sconosciuta: " + service + "." + name);
    }

    /** A parameter sent as a reference (href="#id") is the multiRef element with that id. */
    private static Element resolve(Element body, Element param) {
        String href = param.getAttribute("href");
        if (!href.startsWith("#"))
            return param;
        for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE && ((Element) n).getAttribute("id").equals(href.substring(1)))
                return (Element) n;
        return param;
    }

    private static String text(List<Element> params, int i) throws MinistryState.Refusal {
        if (i >= params.size())
            throw new MinistryState.Refusal("Client", "Parametro mancante");
        return params.get(i).getTextContent().trim();
    }

    private static int[] ints(Element body, List<Element> params, int i) throws MinistryState.Refusal {
        if (i >= params.size())
            throw new MinistryState.Refusal("Client", "Parametro mancante");
        List<Integer> values = new ArrayList<>();
        for (Node n = params.get(i).getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE)
                values.add(Integer.parseInt(resolve(body, (Element) n).getTextContent().trim()));
        int[] result = new int[values.size()];
        for (int j = 0; j < result.length; j++)
            result[j] = values.get(j);
        return result;
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName()))
                return (Element) n;
        return null;
    }

    private static Element firstElement(Element parent) throws MinistryState.Refusal {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE)
                return (Element) n;
        throw new MinistryState.Refusal("Client", "Body vuoto");
    }

    /** An rpc/encoded response; a null value is sent as xsi:nil. */
    private static String response(String namespace, String operation, String type, String value) {
        String ret = operation + "Return";
        String returned = value == null
                ? "<" + ret + " xsi:type=\"" + type + "\" xsi:nil=\"true\"/>"
                : "<" + ret + " xsi:type=\"" + type + "\">" + value + "</" + ret + ">";
        return envelope("<ns1:" + operation + "Response soapenv:encodingStyle=\"" + SOAP_ENC + "\" xmlns:ns1=\""
                + namespace + "\">" + returned + "</ns1:" + operation + "Response>");
    }

    private static String fault(String code, String message) {
        return envelope("<soapenv:Fault><faultcode xmlns:ns1=\"urn:sportelloUnicoImmigrazione\">ns1:" + code
                + "</faultcode><faultstring>" + escape(message) + "</faultstring></soapenv:Fault>");
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV
                + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
                + "<soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void reply(HttpExchange exchange, int status, String type, String content) throws IOException {
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
