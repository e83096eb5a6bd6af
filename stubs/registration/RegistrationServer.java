package registration;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the registration server: a small HTTP server on 127.0.0.1 that takes Login's form
 * POST at /server/Servlet (index=2, firstName, Email, Country, LocalLanguage, UTF-8), keeps each
 * registration and answers with one byte: 1 when the registration is taken, 0 when the form lacks
 * index 2, a name or an email. Start it with
 *   java -cp target/test-classes registration.RegistrationServer [port]
 * and point StaticVal.serviceUrl at the address it prints.
 */
public class RegistrationServer {
    private final HttpServer server;
    private final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public RegistrationServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/server/Servlet", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/server/Servlet";
    }

    /** The registrations taken so far, each as its form fields. */
    public List<Map<String, String>> registrations() {
        return new ArrayList<Map<String, String>>(registrations);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = parse(exchange.getRequestBody());
        boolean taken = "2".equals(form.get("index")) && !isBlank(form.get("firstName")) && !isBlank(form.get("Email"));
        if (taken) {
            registrations.add(form);
        }
        exchange.sendResponseHeaders(200, 1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(taken ? 1 : 0);
        }
    }

    private static Map<String, String> parse(InputStream body) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        String text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static void main(String[] args) throws IOException {
        RegistrationServer server = new RegistrationServer(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("Registration server stand-in at " + server.url());
    }
}
