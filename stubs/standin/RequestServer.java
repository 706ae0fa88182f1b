/*
 * Stand-in for the request server that KEY_url points at, which is not part of this project: a
 * small HTTP server on 127.0.0.1 for /request, /report and /logout, keeping what it accepts in memory.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RequestServer {
    /** The server's own copy of the key that it shares with the app. */
    private static final byte[] KEY = "Rq7Kd2Lx9Pw4Nz8B".getBytes(StandardCharsets.UTF_8);
    /** The requests accepted from each user key, each as the fields it carried. */
    public final Map<String, List<Map<String, String>>> accepted = new HashMap<>();
    private final HttpServer server;

    public RequestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/request", exchange -> handle(exchange, this::request));
        server.createContext("/report", exchange -> handle(exchange, this::report));
        server.createContext("/logout", exchange -> handle(exchange, form -> "Logged out " + required(form, "KEY_USERKEY", "KEY_DEVICEID").get("KEY_USERKEY")));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String request(Map<String, String> form) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        String text = new String(cipher.doFinal(Base64.getDecoder().decode(required(form, "KEY_REQUEST").get("KEY_REQUEST"))), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.substring(1, text.length() - 1).split(", ")) {
            fields.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        String user = required(form, "KEY_USERKEY").get("KEY_USERKEY");
        accepted.computeIfAbsent(user, k -> new ArrayList<>()).add(required(fields, "KEY_NUMBER", "KEY_AMOUNT"));
        return "Request accepted: " + line(fields);
    }

    private synchronized String report(Map<String, String> form) {
        StringBuilder lines = new StringBuilder();
        for (Map<String, String> fields : accepted.getOrDefault(required(form, "KEY_USERKEY", "KEY_REPORT").get("KEY_USERKEY"), List.of())) {
            lines.append(line(fields)).append('\n');
        }
        return lines.toString();
    }

    private static String line(Map<String, String> fields) {
        return fields.get("KEY_NUMBER") + " amount " + fields.get("KEY_AMOUNT") + " type " + fields.get("KEY_TYPE");
    }

    private static Map<String, String> required(Map<String, String> fields, String... names) {
        for (String name : names) {
            if (fields.getOrDefault(name, "").isEmpty()) throw new IllegalArgumentException(name + " is required");
        }
        return fields;
    }

    interface Handler {
        String answer(Map<String, String> form) throws Exception;
    }

    private static void handle(HttpExchange exchange, Handler handler) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) form.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
        }
        int status = 200;
        String answer;
        try {
            answer = handler.answer(form);
        } catch (Exception e) {
            status = 400;
            answer = e.getMessage();
        }
        byte[] body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
