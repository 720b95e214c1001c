// Stand-in for the web API server (not available): answers the speaker list request from
// speakers.json (a known speakerType gives its own entry, an unknown one an empty list) and
// serves the images it names from images/. Listens on 127.0.0.1:8080; the hosts file beside it
// points the app's host names here.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ApiServer {
    public static final int PORT = 8080;
    private static HttpServer sServer;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("API server stand-in listening on 127.0.0.1:" + PORT);
    }

    /** Starts the server once; where one already listens on the port (started by hand), that one serves. */
    public static synchronized void start() throws IOException {
        if (sServer != null) return;
        final JSONObject speakers = JSON.parseObject(new String(read("/speakers.json"), StandardCharsets.UTF_8));
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (java.net.BindException e) {
            System.out.println("API server stand-in: port " + PORT + " is taken; using the server there");
            return;
        }
        server.createContext("/loudspeakermanage/api/loudspeaker/list", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    send(exchange, 405, "text/plain", new byte[0]);
                    return;
                }
                String speakerType = "";
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2 && "speakerType".equals(URLDecoder.decode(kv[0], "UTF-8"))) {
                        speakerType = URLDecoder.decode(kv[1], "UTF-8");
                    }
                }
                List<Object> list = new ArrayList<>();
                if (speakers.containsKey(speakerType)) list.add(speakers.get(speakerType));
                JSONObject data = new JSONObject();
                data.put("list", list);
                JSONObject answer = new JSONObject();
                answer.put("code", 0);
                answer.put("data", data);
                send(exchange, 200, "application/json", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/images/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/images/".length());
                byte[] image = name.matches("[\\w-]+\\.png") ? read("/images/" + name) : null;
                if (image == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "image/png", image);
                }
            }
        });
        server.start();
        sServer = server;
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream(resource)) {
            return in == null ? null : readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
