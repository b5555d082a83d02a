/*
 * Stand-in for the app's update server (not available): on 127.0.0.1 it serves the update
 * information at /update.json (the plain JSON UpdateBuilder reads) and the update file at /app.apk
 * (404 while it offers no file). Runs in tests, or alone:
 *   java -cp target/classes com.prividor.cyx.server.UpdateServer PORT VERSIONCODE FORCED IGNORE CONTENT [FILE]
 */
package com.prividor.cyx.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UpdateServer {
    private final HttpServer server;
    private volatile String json;
    private volatile byte[] file;
    private volatile int requests;

    public UpdateServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests++;
            System.out.println("update server: " + exchange.getRequestMethod() + " " + path);
            byte[] body = "/update.json".equals(path) && json != null ? json.getBytes(StandardCharsets.UTF_8)
                    : "/app.apk".equals(path) ? file : null;
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/update.json";
    }

    public void offer(int versionCode, boolean forced, boolean ignore, String content, byte[] file) {
        this.file = file;
        json = "{\"versionCode\":" + versionCode + ",\"content\":\""
                + content.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
                + "\",\"forced\":" + forced + ",\"ignore\":" + ignore
                + ",\"url\":\"" + url().replace("update.json", "app.apk") + "\"}";
    }

    public int requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        UpdateServer server = new UpdateServer(Integer.parseInt(args[0]));
        server.offer(Integer.parseInt(args[1]), Boolean.parseBoolean(args[2]), Boolean.parseBoolean(args[3]), args[4],
                args.length > 5 ? Files.readAllBytes(Paths.get(args[5])) : null);
        System.out.println("update server: " + server.url());
    }
}
