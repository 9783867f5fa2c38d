/*
 * Stand-in for the Torbetix platform server, for runs and tests on this machine: an HTTPS server
 * on localhost that answers the XML API from its own in-memory state.
 */
package com.torbetix.stub.platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts the stand-in from a settings file: port, api_id, api_key (hex), account_id, keystore and
 * keystore_password; the keystore path is relative to the settings file. Every request must be a
 * POST signed by HmacAuthHeaderGenerator; an unknown id or a wrong signature gets 401 with no body.
 */
public final class PlatformStub {

    private static final String API_PREFIX = "/api/";

    private final HmacCheck hmacCheck;
    private final Platform platform;

    private PlatformStub(HmacCheck hmacCheck, Platform platform) {
        this.hmacCheck = hmacCheck;
        this.platform = platform;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar platform-stub.jar <settings file>");
            System.exit(2);
        }
        File settingsFile = new File(args[0]).getAbsoluteFile();
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(settingsFile)) {
            settings.load(in);
        }
        int port = Integer.parseInt(settings.getProperty("port"));
        PlatformStub stub = new PlatformStub(
                new HmacCheck(settings.getProperty("api_id"), settings.getProperty("api_key")),
                new Platform(Long.parseLong(settings.getProperty("account_id", "1001")), settings.getProperty("api_user", "api")));

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(
                new File(settingsFile.getParentFile(), settings.getProperty("keystore")),
                settings.getProperty("keystore_password").toCharArray())));
        server.createContext("/", stub::handle);
        server.start();
        System.out.println("Platform stand-in listening on https://localhost:" + port + "/");
    }

    private static SSLContext sslContext(File keystore, char[] password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, null, null);
                return;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (!hmacCheck.isValid(exchange.getRequestHeaders().getFirst("Authorization"),
                    host == null ? "" : host.replaceFirst(":\\d+$", ""), path + (query == null ? "" : "?" + query))) {
                send(exchange, 401, null, null);
                return;
            }
            if (!path.startsWith(API_PREFIX) || !path.endsWith(".do")) {
                send(exchange, 404, null, null);
                return;
            }
            String endpoint = path.substring(path.lastIndexOf('/') + 1, path.length() - ".do".length());
            Map<String, String> params;
            byte[] file = null;
            if ("uploadlargefile".equals(endpoint)) {
                // Uploads carry their parameters in the URL and the raw file as the body.
                params = decodeForm(query, "ISO-8859-1");
                file = body;
            } else {
                params = decodeForm(new String(body, StandardCharsets.UTF_8), "UTF-8");
            }
            Object reply;
            synchronized (platform) {
                reply = platform.call(endpoint, params, file);
            }
            if (reply == null) {
                send(exchange, 404, null, null);
            } else if (reply instanceof byte[]) {
                send(exchange, 200, "application/pdf", (byte[]) reply);
            } else {
                send(exchange, 200, "text/xml; charset=UTF-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, null, null);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        int read;
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        return bytes.toByteArray();
    }

    private static Map<String, String> decodeForm(String form, String encoding) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), encoding), URLDecoder.decode(pair.substring(eq + 1), encoding));
                }
            }
        }
        return params;
    }
}
