// Stand-in for the servers the app talks to (the app's own API, the feedback portal and the two
// weather services; none can be reached from here): one local HTTP server that answers from its
// own small data, serves an APK file for the update, and records every request it receives.
// point() sets the app's URL settings (UrlValues) to this server.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.solvoza.carya.system.UrlValues;

public class Servers {
    /** A request as received: method, path with query, body. */
    public static class Request {
        public final String method, uri, body;

        Request(String method, String uri, String body) {
            this.method = method;
            this.uri = uri;
            this.body = body;
        }
    }

    /** city: temperature (C), condition code, wind speed (km/h), humidity (%) */
    private static final Map<String, double[]> CITIES = new HashMap<String, double[]>();

    static {
        // The city as AMap names it, less the 市 that the app drops: the one the tests' fixes are in.
        CITIES.put("上海", new double[]{18, 30, 12, 65});
    }

    public final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
    /** The version the version check answers. */
    public volatile String version = "1";
    /** The bytes of the APK that the update downloads. */
    public volatile byte[] apk = new byte[64 * 1024];

    private final HttpServer server;
    private final Gson gson = new Gson();

    public Servers() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points the app's server settings at this server. */
    public Servers point() {
        String api = base() + "api/v1.0/";
        UrlValues.checkVersion = api + "check_version_android";
        UrlValues.ErrorUpload = api + "crash_info";
        UrlValues.feedback = base() + "portal/api/v1.0/lite/app/feedback";
        UrlValues.url_Weather = base() + "k780/?app=weather.today&format=json&weaid=";
        UrlValues.url_Weather_Yahoo_Start = base() + "yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20"
                + "(select%20woeid%20from%20geo.places(1)%20where%20text%3D\"";
        UrlValues.url_Weather_Yahoo_End = "\")&format=json";
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public List<Request> received(String pathPart) {
        List<Request> list = new ArrayList<Request>();
        synchronized (received) {
            for (Request r : received) {
                if (r.uri.contains(pathPart)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        String uri = ex.getRequestURI().toString();
        String path = ex.getRequestURI().getPath();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        received.add(new Request(ex.getRequestMethod(), uri, body));
        if (path.endsWith("/check_version_android")) {
            JsonObject o = new JsonObject();
            o.addProperty("version", version);
            o.add("update_info", gson.toJsonTree(Arrays.asList("Faster lap timing", "New track list")));
            o.addProperty("url", base() + "carya.apk");
            send(ex, 200, o.toString());
        } else if (path.endsWith("/carya.apk")) {
            sendApk(ex);
        } else if (path.endsWith("/feedback")) {
            JsonObject o = parse(body);
            String msg = o == null || !o.has("msg") ? "" : o.get("msg").getAsString().trim();
            boolean ok = "POST".equals(ex.getRequestMethod()) && o != null && o.has("phone") && !msg.isEmpty();
            send(ex, ok ? 201 : 400, ok ? "{\"id\":" + received.size() + "}" : "{\"msg\":\"feedback needs a phone and a message\"}");
        } else if (path.endsWith("/crash_info")) {
            send(ex, parse(body) == null ? 400 : 201, "{}");
        } else if (path.startsWith("/k780")) {
            String city = query(ex, "weaid");
            double[] w = CITIES.get(city);
            if (w == null) {
                send(ex, 200, "{\"success\":\"0\",\"msg\":\"city not found\"}");
                return;
            }
            JsonObject r = new JsonObject();
            r.addProperty("citynm", city);
            r.addProperty("temperature", (int) w[0] + "C");
            r.addProperty("winp", (int) w[2] + "km/h");
            // The icon is not served: its address gets the 404 below.
            r.addProperty("weather_icon", base() + "icon/" + (int) w[1] + ".png");
            JsonObject o = new JsonObject();
            o.addProperty("success", "1");
            o.add("result", r);
            send(ex, 200, o.toString());
        } else if (path.equals("/yql")) {
            Matcher m = Pattern.compile("text=\"([^\"]*)\"").matcher(query(ex, "q"));
            String city = m.find() ? m.group(1) : "";
            double[] w = CITIES.get(city);
            String channel = w == null ? "null" : "{\"location\":{\"city\":\"" + city + "\"},"
                    + "\"wind\":{\"chill\":\"" + (int) (w[0] * 9 / 5 + 32) + "\",\"direction\":\"90\",\"speed\":\"" + (int) w[2] + "\"},"
                    + "\"atmosphere\":{\"humidity\":\"" + (int) w[3] + "\"},"
                    + "\"item\":{\"condition\":{\"code\":\"" + (int) w[1] + "\",\"temp\":\"" + (int) (w[0] * 9 / 5 + 32) + "\"}}}";
            send(ex, 200, "{\"query\":{\"count\":" + (w == null ? 0 : 1) + ",\"results\":" + (w == null ? "null" : "{\"channel\":" + channel + "}") + "}}");
        } else {
            send(ex, 404, "{\"msg\":\"not found\"}");
        }
    }

    private void sendApk(HttpExchange ex) throws IOException {
        byte[] bytes = apk;
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from >= bytes.length) {
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        ex.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(from > 0 ? 206 : 200, bytes.length - from);
        OutputStream out = ex.getResponseBody();
        out.write(bytes, from, bytes.length - from);
        out.close();
    }

    private JsonObject parse(String body) {
        try {
            return gson.fromJson(body, JsonObject.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String query(HttpExchange ex, String key) {
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) {
            return "";
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && pair.substring(0, i).equals(key)) {
                try {
                    return URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                } catch (IOException e) {
                    return "";
                }
            }
        }
        return "";
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
