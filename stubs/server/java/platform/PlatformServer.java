/*
 * Stand-in for the platform's servers that UrlHome and UrlHomeBase name, on 127.0.0.1 only:
 * - the log store keeps every record it is sent, by path, and answers as HttpClient expects;
 * - accounts (user/login, game/initSdk) and orders (game/create_order) answer from what they are
 *   sent: the platform uid from the channel uid, a new order id for each order;
 * - the word filter refuses content holding a word the run gives it, and the forum gives the unread
 *   count the run sets for a user.
 * pointUrlHome() points the SDK's addresses here, so no request leaves the machine.
 */
package platform;

import com.calvevia.sdk.cancellation.CancellationActivity;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.upload.ConnectReport;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformServer {
    private final HttpServer server;
    private final Map<String, List<Received>> received = new ConcurrentHashMap<>();
    private final Set<String> failing = ConcurrentHashMap.newKeySet();
    private final Set<String> bannedWords = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> unread = new ConcurrentHashMap<>();
    private final AtomicLong orders = new AtomicLong(1000);
    private volatile String lastOrder;

    /** One request as it arrived. */
    public static class Received {
        public final String method;
        public final String query;
        public final String body;
        public final String headInfo;

        Received(String method, String query, String body, String headInfo) {
            this.method = method;
            this.query = query;
            this.body = body;
            this.headInfo = headInfo;
        }

        /** The k=v pairs of the query or, for a POST, of the body. */
        public Map<String, String> params() {
            return decode("GET".equals(method) ? query : body);
        }
    }

    public PlatformServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Points every address the SDK uses at this server. */
    public void pointUrlHome() {
        String base = base();
        UrlHome.REGISTER_URL = base + "/logstores/channel-user/track";
        UrlHome.UPLOAD_URL = base + "/logstores/role-info/track";
        UrlHome.REAL_INFORMATION_UEL = base + "/logstores/channel-user-card/track";
        UrlHome.BUG_REPORT = base + "/logstores/exception/track";
        UrlHome.ACTIVE_REPORT = base + "/logstores/activation/track";
        UrlHome.POINT_REPORT = base + "/logstores/buried-point/track";
        UrlHome.FORUM = base + "/v1/notice/gameRedPointStatus";
        UrlHome.SAFE_URL = base + "/sensitive_word";
        UrlHome.LOGIN_URL = base + "/mi/v2/user/login";
        UrlHome.CTEATE_ORDER_URL = base + "/mi/v2/game/create_order";
        UrlHome.UPLOAD_REAL_NAME = base + "/mi/v2/other/realname";
        UrlHome.INIT_URL = base + "/mi/v2/game/initSdk";
        ConnectReport.REPORT_URL = base + "/logstores/request-fail/track";
        CancellationActivity.url = base + "/cancellation/index.html";
    }

    /** What arrived at the path so far. */
    public List<Received> received(String path) {
        List<Received> list = received.get(path);
        return list == null ? Collections.<Received>emptyList() : new ArrayList<>(list);
    }

    /** Requests to the path are kept but answered 500. */
    public void fail(String path) {
        failing.add(path);
    }

    public void banWord(String word) {
        bannedWords.add(word);
    }

    public void setUnread(String uid, int count) {
        unread.put(uid, count);
    }

    public String lastOrder() {
        return lastOrder;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Received request = new Received(exchange.getRequestMethod(), query == null ? "" : query, body,
                exchange.getRequestHeaders().getFirst("HEAD-INFO"));
        received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(request);
        try {
            if (failing.contains(path)) {
                answer(exchange, 500, status(1, "server error"));
            } else if (path.startsWith("/logstores/")) {
                answer(exchange, 200, status(0, "ok"));
            } else if (path.endsWith("/v2/user/login")) {
                answer(exchange, 200, login(path.split("/")[1], request.params()));
            } else if (path.endsWith("/v2/game/create_order")) {
                lastOrder = "OR" + orders.incrementAndGet();
                answer(exchange, 200, status(0, "ok").put("data", new JSONObject().put("order", lastOrder)));
            } else if (path.endsWith("/v2/game/initSdk")) {
                String customer = base() + "/customer/index.html?game_appid=" + request.params().get("game_appid");
                answer(exchange, 200, status(0, "ok").put("data", new JSONObject().put("customer_url", customer)));
            } else if (path.equals("/sensitive_word")) {
                String content = request.params().get("content");
                boolean clean = bannedWords.stream().noneMatch(word -> content != null && content.contains(word));
                answer(exchange, clean ? 200 : 403, status(clean ? 0 : 1, clean ? "ok" : "sensitive word"));
            } else if (path.equals("/v1/notice/gameRedPointStatus")) {
                int count = unread.getOrDefault(request.params().get("uid"), 0);
                answer(exchange, 200, status(0, "ok").put("data", new JSONObject().put("unread", count > 0).put("num", count)));
            } else {
                answer(exchange, 404, status(1, "not found"));
            }
        } catch (JSONException e) {
            answer(exchange, 500, "{}");
        }
    }

    private JSONObject login(String channel, Map<String, String> params) throws JSONException {
        String channelUid = params.get("uid");
        if (channelUid == null || channelUid.isEmpty()) {
            return status(1, "no channel user");
        }
        JSONObject data = new JSONObject().put("uid", channel + "_" + channelUid).put("channel_uid", channelUid)
                .put("token", Integer.toHexString((channelUid + params.get("session")).hashCode()));
        return status(0, "login success").put("data", data)
                .put("params", new JSONObject().put("errcode", 200).put("adult", 1));
    }

    private static JSONObject status(int status, String msg) throws JSONException {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    private static void answer(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> decode(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
