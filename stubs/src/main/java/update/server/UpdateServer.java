/*
 * Stand-in for the maker's update server, which can't be had. A small HTTP server on this machine
 * that serves the files of one folder: the Ticino program's update dispatch file (read by
 * com.calbetra.update.UpdateDispatcher through the setting update.check), the Schwyz program's
 * update descriptor (read by the installer stand-in's UpdateChecker through update.check.i4j) and
 * the update files they offer: receipts and jars signed with the stand-in key whose certificate is
 * com/calbetra/update/if.cer (see README). Written from those callers.
 */
package update.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Answers GET /name with the file of that name in its folder (404 for anything else).
 * <p>
 * Start: {@code java update.server.UpdateServer [port] [folder]} (defaults 8090 and
 * stubs/update-server, relative to the working folder).
 */
public class UpdateServer {

    private final File folder;
    private final HttpServer server;

    public UpdateServer(int port, File folder) throws IOException {
        this.folder = folder;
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
            String name = exchange.getRequestURI().getPath().substring(1);
            File file = new File(folder, name);
            if (!"GET".equals(exchange.getRequestMethod()) || name.isEmpty() || name.contains("/")
                    || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String type = name.endsWith(".xml") || name.endsWith(".receipt") ? "text/xml"
                    : name.endsWith(".jar") ? "application/java-archive" : "application/octet-stream";
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File folder = new File(args.length > 1 ? args[1] : "stubs/update-server");
        UpdateServer server = new UpdateServer(port, folder);
        server.start();
        System.out.println("Update server stand-in on http://localhost:" + server.getPort() + "/ serving " + folder);
    }
}
