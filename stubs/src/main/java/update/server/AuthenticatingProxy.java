/*
 * Stand-in for a proxy server of the user's network that asks for a login, which can't be had. A
 * small HTTP proxy on this machine: it answers 407 (Proxy-Authenticate: Basic) until a request
 * brings its user and password, then passes the request on to the update server stand-in and
 * hands back its answer. It lets the preferences' proxy with "authentication required" (the login
 * that com.calbetra.auth.DialogAuthenticator asks for) be tried (see README).
 */
package update.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Start: {@code java update.server.AuthenticatingProxy [port] [update server] [user] [password]}
 * (defaults 3128, http://localhost:8090, utente and segreto).
 */
public class AuthenticatingProxy {

    private final String upstream;
    private final String credentials;
    private final HttpServer server;

    public AuthenticatingProxy(int port, String upstream, String user, String password) throws IOException {
        this.upstream = upstream.endsWith("/") ? upstream.substring(0, upstream.length() - 1) : upstream;
        credentials = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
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

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!credentials.equals(exchange.getRequestHeaders().getFirst("Proxy-Authorization"))) {
                exchange.getResponseHeaders().set("Proxy-Authenticate", "Basic realm=\"proxy\"");
                exchange.sendResponseHeaders(407, -1);
                return;
            }
            // the request names the address it wants: its path goes to the update server
            URI requested = exchange.getRequestURI();
            String path = requested.getRawPath() + (requested.getRawQuery() != null ? "?" + requested.getRawQuery() : "");
            HttpURLConnection connection = (HttpURLConnection) new URL(upstream + path).openConnection(Proxy.NO_PROXY);
            connection.setRequestMethod(exchange.getRequestMethod());
            int status = connection.getResponseCode();
            byte[] body;
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                body = in != null ? in.readAllBytes() : new byte[0];
            }
            if (connection.getContentType() != null)
                exchange.getResponseHeaders().set("Content-Type", connection.getContentType());
            exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3128;
        String upstream = args.length > 1 ? args[1] : "http://localhost:8090";
        AuthenticatingProxy proxy = new AuthenticatingProxy(port, upstream, args.length > 2 ? args[2] : "utente",
                args.length > 3 ? args[3] : "segreto");
        proxy.start();
        System.out.println("Proxy stand-in on localhost:" + proxy.getPort() + " for " + upstream);
    }
}
