// Stand-in for the shop's server (zapiToApp/*, zapiptToApp/*, the ERP's erp/*.action routes, the uploads and
// the pictures), for the tests and the start command. Loopback only (127.0.0.1:18080), state in memory (ShopState),
// seeded from shop-data.json. Plain Java, the JDK's HttpServer, Gson.
package com.eltevan.jsyx.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Serves HTTP on the loopback address at a fixed port, with one instance per JVM that start()
 * creates and stop() releases. Paths under img/ return an uploaded picture or a generated
 * solid-colour PNG, which is cached in images. Paths under qiandao/ return an HTML page. Every
 * other path, minus any .action suffix, is handled as a route. Its query and body fields,
 * url-encoded or multipart, are collected into a Req. When msgdata is present, or the route is not
 * in ShopState.UNSIGNED, the request must carry the key and an MD5 signature of msgdata plus the
 * key. Without them it gets a JSON error. Otherwise its JSON fields become strings in msg, the
 * optional beforeReply hook runs, and ShopState.handle builds the reply, with a null reply sent as
 * 404.
 */
public class ShopServer {
    public static final int PORT = 18080;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    static final String KEY = "jsyxapp";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static ShopServer running;
    private final HttpServer http;
    private final ShopState state;
    /** pictures by name: uploads, and placeholders once drawn */
    final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private ShopServer() throws IOException {
        state = new ShopState(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server once per JVM and returns the running one. */
    public static synchronized ShopServer start() {
        if (running == null) {
            try {
                running = new ShopServer();
            } catch (IOException e) {
                throw new IllegalStateException("shop server: port " + PORT, e);
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public ShopState state() {
        return state;
    }

    public static void main(String[] args) {
        start();
        System.out.println("shop server on " + BASE + "/");
    }

    // ---- HTTP ----

    /** One request: form/query fields, the parsed msgdata, uploaded files. */
    static class Req {
        final Map<String, String> form = new HashMap<>();
        final Map<String, String> msg = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();

        /** a parameter from msgdata, else from the form; "" when absent */
        String p(String k) {
            String v = msg.get(k);
            if (v == null) v = form.get(k);
            return v == null ? "" : v.trim();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("img/")) {
                byte[] png = image(path.substring(4).replaceAll("\\.png$", ""));
                send(ex, 200, "image/png", png);
                return;
            }
            if (path.startsWith("qiandao/")) {
                send(ex, 200, "text/html;charset=UTF-8", checkIn(ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String route = path.replaceAll("\\.action$", "");
            Req r = new Req();
            parseQuery(ex.getRequestURI().getRawQuery(), r.form);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) {
                parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), r.form);
            }
            Object reply;
            String md = r.form.get("msgdata");
            if (md != null || !ShopState.UNSIGNED.contains(route)) {
                if (md == null || !KEY.equals(r.form.get("key")) || !md5(md + KEY).equals(r.form.get("msgdatasign"))) {
                    send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(badSign(route)).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, Object> m = GSON.fromJson(md, new TypeToken<Map<String, Object>>() { }.getType());
                if (m != null) {
                    for (Map.Entry<String, Object> e : m.entrySet()) {
                        r.msg.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                    }
                }
            }
            java.util.function.BiConsumer<String, Map<String, String>> slow = state.beforeReply;
            if (slow != null) slow.accept(route, r.msg);
            reply = state.handle(route, r);
            if (reply == null) {
                send(ex, 404, "application/json;charset=UTF-8", "{\"data\":\"false\",\"info\":\"接口不存在\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> badSign(String route) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", "false");
        m.put("info", "签名错误");
        if (route.startsWith("erp/")) {
            m.put("success", "false");
            m.put("msg", "签名错误");
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i <= 0) continue;
            into.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts into form, parts with a filename into files */
    static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // before \r\n
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = attr(head, "name");
            if (head.contains("filename=")) {
                if (data.length > 0) r.files.add(data);
            } else if (name != null) {
                r.form.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String a) {
        int i = head.indexOf(" " + a + "=\"");
        if (i < 0) i = head.indexOf(";" + a + "=\"");
        if (i < 0) return null;
        int s = i + a.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (b[i + j] != p[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** the check-in page (qiandao/index.html?userid=): the user's name and links into the app's screens */
    private String checkIn(String query) {
        Map<String, String> q = new HashMap<>();
        parseQuery(query, q);
        Map<String, Object> u = state.user(q.getOrDefault("userid", ""));
        return "<html><head><meta charset=\"utf-8\"><title>签到</title></head><body><h3>每日签到</h3><p>"
                + (u == null ? "<a href=\"/m/sph_login/1.html\">请先登录</a>" : ShopState.s(u, "nickname")) + "</p><p>"
                + "<a href=\"/m/topic_id/1.html\">春装上新</a> <a href=\"/m/sale_no/S1001.html\">碎花雪纺连衣裙</a> "
                + "<a href=\"/m/pintuan/1.html\">连衣裙3人团</a> <a href=\"/m/keyword/坚果.html\">坚果</a></p></body></html>";
    }

    // ---- pictures ----

    /** Stores uploaded picture bytes under a new name and returns its URL. */
    String saveImage(String prefix, byte[] data) {
        String name = prefix + "_" + System.nanoTime();
        images.put(name, data);
        return BASE + "/img/" + name + ".png";
    }

    /** An uploaded picture, else a solid-colour placeholder whose colour comes from the name. */
    private byte[] image(String name) throws IOException {
        byte[] b = images.get(name);
        if (b != null) return b;
        int w = 240, h = 240;
        if (name.startsWith("banner") || name.startsWith("ad_") || name.startsWith("hot_") || name.contains("head")) {
            w = 720;
            h = 300;
        } else if (name.startsWith("welcome")) {
            w = 360;
            h = 640;
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f));
        img.setRGB(0, 0, w, h, px, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        b = out.toByteArray();
        images.put(name, b);
        return b;
    }

    /** The seed: resource /shop-data.json on the classpath, else stubs/server/shop-data.json from the working dir. */
    static InputStream seed() throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json");
        if (in != null) return in;
        for (String p : new String[]{"stubs/server/shop-data.json", "../stubs/server/shop-data.json"}) {
            java.io.File f = new java.io.File(p);
            if (f.isFile()) return new java.io.FileInputStream(f);
        }
        throw new IOException("shop-data.json not found (classpath /shop-data.json or stubs/server/)");
    }
}
