// Stand-in for the app's servers (api.example, downloads.example and the image host), which can't
// be had. It answers from stubs/data/server.json and serves the files in stubs/data/files. It
// listens on loopback only; the JVM reaches it for those host names through its HTTP proxy
// settings (http.proxyHost, http.proxyPort), which start() points at it.
package example.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
    static final int PAGE_SIZE = 15;

    private final File dataDir;
    private final JSONObject data;
    private HttpServer server;

    public StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        data = JSON.parseObject(new String(Files.readAllBytes(new File(dataDir, "server.json").toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Listens on a free loopback port and makes it this JVM's HTTP proxy.
     */
    public StandInServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parseForm(uri.getRawQuery());
        params.putAll(parseForm(body));
        try {
            switch (uri.getPath()) {
                case "/appv2/post/postlist":
                    reply(exchange, "application/json", postList(params).toJSONString());
                    break;
                case "/appv2/post/banner":
                    reply(exchange, "application/json", banner(params).toJSONString());
                    break;
                case "/appv2/version/new":
                    reply(exchange, "application/json", newVersion(params).toJSONString());
                    break;
                case "/appv2/version/wxid":
                    reply(exchange, "application/json", wxid(params).toJSONString());
                    break;
                case "/appv2/default/domains":
                    reply(exchange, "text/plain", String.join(",", data.getJSONArray("domains").toJavaList(String.class)));
                    break;
                default:
                    File file = new File(dataDir, "files" + uri.getPath());
                    if (!file.isFile()) {
                        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                    }
            }
        } finally {
            exchange.close();
        }
    }

    private JSONObject postList(Map<String, String> params) {
        Integer category = intParam(params, "category_id");
        Integer page = intParam(params, "page");
        String type = params.get("type");
        if (category == null || page == null || page < 0 || !("up".equals(type) || "down".equals(type))) {
            return result(1, "category_id, page and type (up or down) are needed", null);
        }
        JSONArray all = articles(category);
        JSONArray list = new JSONArray();
        for (int i = page * PAGE_SIZE; i < all.size() && i < (page + 1) * PAGE_SIZE; i++) {
            JSONObject article = (JSONObject) all.getJSONObject(i).clone();
            article.remove("category");
            article.remove("banner");
            list.add(article);
        }
        // a page past the end comes with no data at all
        return result(0, "", list.isEmpty() ? null : list);
    }

    private JSONObject banner(Map<String, String> params) {
        Integer category = intParam(params, "category_id");
        if (category == null) {
            return result(1, "category_id is needed", null);
        }
        JSONArray list = new JSONArray();
        for (Object o : articles(category)) {
            JSONObject article = (JSONObject) o;
            if (article.getIntValue("banner") == 1) {
                JSONObject banner = new JSONObject();
                banner.put("post_id", article.getIntValue("id"));
                banner.put("img", article.getString("small"));
                banner.put("post_title", article.getString("title"));
                banner.put("url", article.getString("url"));
                list.add(banner);
            }
        }
        return result(0, "", list);
    }

    private JSONObject newVersion(Map<String, String> params) throws IOException {
        Integer code = intParam(params, "code");
        if (code == null || !"android".equals(params.get("type")) || params.get("package_name") == null) {
            return result(1, "type, code and package_name are needed", null);
        }
        JSONObject version = data.getJSONObject("version");
        if (version.getIntValue("code") <= code) {
            return result(2, "no newer version", null);
        }
        String path = version.getString("path");
        byte[] apk = Files.readAllBytes(new File(dataDir, "files" + URI.create(path).getPath()).toPath());
        JSONObject info = new JSONObject();
        info.put("path", path);
        info.put("code", version.getIntValue("code"));
        info.put("remark", version.getString("remark"));
        info.put("md5", md5(apk));
        info.put("must_update", version.getIntValue("must_update"));
        return result(0, "", info);
    }

    private JSONObject wxid(Map<String, String> params) {
        if (params.get("platform_id") == null || params.get("package_name") == null) {
            return result(1, "platform_id and package_name are needed", null);
        }
        JSONObject info = new JSONObject();
        info.put("wxid", data.getString("wxid"));
        return result(0, "", info);
    }

    private JSONArray articles(int category) {
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("articles")) {
            if (((JSONObject) o).getIntValue("category") == category) {
                list.add(o);
            }
        }
        return list;
    }

    private static JSONObject result(int code, String info, Object resultData) {
        JSONObject result = new JSONObject(true);
        result.put("code", code);
        result.put("info", info);
        if (resultData != null) {
            result.put("data", resultData);
        }
        return result;
    }

    private static Integer intParam(Map<String, String> params, String name) {
        try {
            return Integer.valueOf(params.get(name));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange exchange, String type, String text) throws IOException {
        send(exchange, 200, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
