// Stand-in for two servers that can't be had here: the app's version server, which answers
// GET with the newest version name (R.string.versionCheck_URL points at it), and the crash-report
// server, which takes the reports that com.dormeria POSTs (the setting com.dormeria.report.url
// points at it). Run: java stubs/StubServer.java <version> [port, default 8765]
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StubServer {
    public static void main(String[] args) throws Exception {
        byte[] version = args[0].getBytes(StandardCharsets.UTF_8);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/version", exchange -> {
            exchange.sendResponseHeaders(200, version.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(version);
            }
        });
        server.createContext("/report", exchange -> {
            System.out.println(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        System.out.println("serving version " + args[0] + " on 127.0.0.1:" + port);
    }
}
