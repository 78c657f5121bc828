/*
 * Every request passes through handle, which first honours the down and fixed-reply switches and
 * then runs route while holding the class lock, so the handler threads touch the shared units,
 * users, orders and tokens one at a time. Apart from POST /auth, route needs a Basic header that
 * decodes to a userId and a token login issued to that user. A Fail carries its own status and
 * body, and any other RuntimeException from route becomes a 400. Order views take their state from
 * the current time, so seeded orders, planned from the hour of reset, move from not started to
 * running to ended as time passes.
 */
package com.rallavex.vccp;

// Stand-in for the VCCP meeting-management server (REST under /VCCP/api/rest), which can't be had:
// logins with fresh tokens, Basic auth, units/departments/users and orders with their conference,
// kept in memory for the JVM's life, seeded from stubs/vccp/seed.json. One server per JVM.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class VccpServer {
    private static final String BASE = "/VCCP/api/rest";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom random = new SecureRandom();
    private static HttpServer server;
    private static volatile boolean down;
    private static volatile String reply;
    private static JsonArray units, departments, users;
    private static List<JsonObject> orders;
    private static Map<String, String> tokens;//token -> userId
    private static int lastId;

    /** Starts the server once per JVM, sets vccp.server and returns "127.0.0.1:port". */
    public static synchronized String start() {
        if (server == null) {
            reset();
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext(BASE + "/", VccpServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "vccp");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        String address = "127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("vccp.server", address);
        return address;
    }

    /** While down, every connection is closed unanswered (the client sees an IOException). */
    public static void setDown(boolean isDown) {
        down = isDown;
    }

    /** While set, every request is answered 200 with this body (an answer the app can't use); null ends it. */
    public static void setReply(String body) {
        reply = body;
    }

    /** Back to the seed data; logins are forgotten. */
    public static synchronized void reset() {
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(new File("stubs/vccp/seed.json").toPath()), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
            units = seed.getAsJsonArray("units");
            departments = seed.getAsJsonArray("departments");
            users = seed.getAsJsonArray("users");
            orders = new ArrayList<>();
            tokens = new HashMap<>();
            lastId = 0;
            LocalDateTime hour = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
            for (JsonElement e : seed.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("type", "1");
                o.addProperty("planStartTime", hour.plusHours(o.get("startHours").getAsLong()).format(TIME));
                addOrder(find(users, "userId", str(o, "ownerId")), o);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A copy of the first order with this subject, as the list sends it, or null. */
    public static synchronized JsonObject order(String subject) {
        for (JsonObject o : orders) {
            if (subject.equals(str(conference(o), "subject"))) return view(o);
        }
        return null;
    }

    private static final class Fail extends Exception {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        if (down) {
            ex.close();
            return;
        }
        String fixed = reply;
        if (fixed != null) {
            byte[] out = fixed.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
            return;
        }
        int status = 200;
        JsonObject answer;
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (VccpServer.class) {
            try {
                answer = route(ex, text);
            } catch (Fail f) {
                status = f.status;
                answer = f.body;
            } catch (RuntimeException e) {
                status = 400;
                answer = envelope("210400", "请求参数错误: " + e.getMessage(), null);
            }
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static JsonObject route(HttpExchange ex, String text) throws Fail {
        String path = ex.getRequestURI().getPath().substring(BASE.length());
        String method = ex.getRequestMethod();
        JsonObject query = params(ex.getRequestURI().getRawQuery());
        if (path.equals("/auth") && method.equals("POST")) return login(params(text), ex);
        JsonObject user = authorized(ex.getRequestHeaders().getFirst("Authorization"));
        String rest = path.startsWith("/v2/") ? path.substring(4) : path;//orders, orders/{id}, conferences/{id}, system/units ...
        int slash = rest.indexOf('/');
        String id = slash < 0 || rest.startsWith("system/") ? null : rest.substring(slash + 1);
        switch (method + " " + (id == null ? rest : rest.substring(0, slash + 1))) {
            case "GET orders":
                return listOrders(user, query);
            case "POST orders":
                JsonObject order = addOrder(user, params(text));
                JsonObject data = new JsonObject();
                data.addProperty("orderId", str(order, "orderId"));
                data.addProperty("conferenceId", str(conference(order), "conferenceId"));
                data.addProperty("conferenceNo", str(conference(order), "conferenceNo"));
                return envelope("210000", "预约成功", data);
            case "PUT orders/":
            case "POST orders/":
                order = ownOrder(user, id);
                if (!str(view(order), "state").equals("0")) return envelope("210409", "会议已开始，不能修改", null);
                apply(order, params(text), time(conference(order), "planStartTime"));
                return envelope("210000", "修改成功", null);
            case "DELETE orders/":
                orders.remove(ownOrder(user, id));
                return envelope("210000", "删除成功", null);
            case "GET conferences/":
                for (JsonObject o : orders) {
                    if (str(o, "unitId").equals(str(user, "unitId")) && str(conference(o), "conferenceId").equals(id)) {
                        return envelope("210000", "success", details(view(o)));
                    }
                }
                throw new Fail(404, envelope("210404", "会议不存在", null));
            case "GET system/units":
                String unitId = query.has("id") ? str(query, "id") : str(user, "unitId");
                JsonArray list = new JsonArray();
                for (JsonElement e : units) {
                    JsonObject u = e.getAsJsonObject();
                    if (unitId.equals(str(u, "id")) || unitId.equals(str(u, "parentUnitID"))) {
                        JsonObject copy = u.deepCopy();
                        int sons = select(units, "parentUnitID", str(u, "id")).size();
                        copy.addProperty("userNum", String.valueOf(select(users, "unitId", str(u, "id")).size()));
                        copy.addProperty("sonUnitNum", String.valueOf(sons));
                        copy.addProperty("isParent", sons > 0 ? "1" : "0");
                        copy.addProperty("devNum", "0");
                        list.add(copy);
                    }
                }
                return envelope("210000", "success", list);
            case "GET system/departments":
                return envelope("210000", "success", select(departments, "unitID", str(query, "unitId")));
            case "GET system/users":
                JsonArray people = select(users, "unitId", str(query, "unitId"));
                for (JsonElement e : people) {
                    JsonObject u = e.getAsJsonObject();
                    u.addProperty("password", "");
                    u.addProperty("unitName", str(find(units, "id", str(u, "unitId")), "name"));
                    u.addProperty("departmentName", str(find(departments, "deparID", str(u, "departmentId")), "name"));
                    u.addProperty("lastLoginTime", str(u, "lastLoginTime"));
                    u.addProperty("lastLoginIp", str(u, "lastLoginIp"));
                    u.addProperty("userImagePath", "");
                    u.addProperty("external", "0");
                }
                return envelope("210000", "success", people);
            default:
                throw new Fail(404, envelope("210404", "接口不存在: " + method + " " + path, null));
        }
    }

    private static JsonObject login(JsonObject body, HttpExchange ex) throws Fail {
        JsonObject user = find(users, "loginName", str(body, "loginName"));
        JsonObject answer = new JsonObject();
        if (user == null || !str(user, "password").equals(str(body, "password"))) {
            answer.addProperty("errcode", 401);
            answer.addProperty("errmsg", "用户名或密码错误");
            throw new Fail(401, answer);
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = String.format("%032x", new BigInteger(1, bytes));
        tokens.put(token, str(user, "userId"));
        user.addProperty("lastLoginTime", LocalDateTime.now().format(TIME));
        user.addProperty("lastLoginIp", ex.getRemoteAddress().getAddress().getHostAddress());
        JsonObject data = new JsonObject();
        for (String key : new String[]{"userId", "unitId", "userName", "loginName", "departmentId"}) {
            data.addProperty(key, str(user, key));
        }
        data.addProperty("token", token);
        answer.addProperty("errcode", 0);
        answer.addProperty("errmsg", "success");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject authorized(String header) throws Fail {
        if (header != null && header.startsWith("Basic ")) {
            String[] pair = new String(Base64.getMimeDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            if (pair.length == 2 && pair[0].equals(tokens.get(pair[1]))) return find(users, "userId", pair[0]);
        }
        throw new Fail(401, envelope("210401", "未登录或登录已过期", null));
    }

    private static JsonObject listOrders(JsonObject user, JsonObject query) {
        int pageNo = query.has("pageNo") ? Integer.parseInt(str(query, "pageNo")) : 1;
        int rows = query.has("rows") ? Integer.parseInt(str(query, "rows")) : 10;
        String from = str(query, "planStartTime"), to = str(query, "planEndTime");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : orders) {
            String day = str(conference(o), "planStartTime").substring(0, 10);
            if (str(o, "unitId").equals(str(user, "unitId")) && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                found.add(o);
            }
        }
        found.sort((a, b) -> str(conference(a), "planStartTime").compareTo(str(conference(b), "planStartTime")));
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (pageNo - 1) * rows); i < Math.min(found.size(), pageNo * rows); i++) {
            page.add(view(found.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.add("orders", page);
        return envelope("210000", "success", data);
    }

    //新建订单及其会议："0" 即时会议从现在开始，其它按 planStartTime 预约
    private static JsonObject addOrder(JsonObject user, JsonObject p) {
        String type = p.has("type") ? str(p, "type") : "1";
        if (str(p, "subject").isEmpty() && str(p, "name").isEmpty()) throw new IllegalArgumentException("会议主题不能为空");
        if (type.equals("0")) p.remove("planStartTime");
        else if (str(p, "planStartTime").isEmpty()) throw new IllegalArgumentException("缺少 planStartTime");
        String id = String.valueOf(++lastId);
        JsonObject order = new JsonObject(), c = new JsonObject();
        order.addProperty("orderId", id);
        order.addProperty("orderNo", "O" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", lastId));
        order.addProperty("conferenceIds", id);
        order.addProperty("createTime", LocalDateTime.now().format(TIME));
        order.addProperty("desc", "");
        order.addProperty("ownerId", str(user, "userId"));
        order.addProperty("ownerName", str(user, "userName"));
        order.addProperty("reservationUserId", str(user, "userId"));
        order.addProperty("reservationUserName", str(user, "userName"));
        order.addProperty("type", type);
        order.addProperty("unitId", str(user, "unitId"));
        c.addProperty("conferenceId", id);
        String number;
        do {
            number = String.valueOf(100000 + random.nextInt(900000));
        } while (findConference(number) != null);
        c.addProperty("conferenceNo", number);
        c.addProperty("orderNo", str(order, "orderNo"));
        c.addProperty("ownerId", str(user, "userId"));
        c.addProperty("ownerTel", str(user, "userTel"));
        c.addProperty("unitId", str(user, "unitId"));
        c.addProperty("unitName", str(find(units, "id", str(user, "unitId")), "name"));
        c.addProperty("departId", p.has("departId") ? str(p, "departId") : str(user, "departmentId"));
        c.addProperty("type", type);
        c.addProperty("typeDesc", type.equals("0") ? "即时会议" : "预约会议");
        c.addProperty("placeCount", "2");
        c.addProperty("duration", "0");
        for (String key : new String[]{"isSubtitle", "level", "rec", "serviceType"}) c.addProperty(key, "0");
        for (String key : new String[]{"reservationsId", "roomId", "subtitle", "password", "desc"}) c.addProperty(key, "");
        JsonArray list = new JsonArray();
        list.add(c);
        order.add("conferences", list);
        apply(order, p, LocalDateTime.now().withNano(0));
        orders.add(order);
        return order;
    }

    //改请求里带的字段：开始时间、结束时间或时长（分钟）、主题、密码、描述、方数
    private static void apply(JsonObject order, JsonObject p, LocalDateTime start) {
        JsonObject c = conference(order);
        if (!str(p, "planStartTime").isEmpty()) start = time(p, "planStartTime");
        LocalDateTime end = !str(p, "duration").isEmpty() ? start.plusMinutes(Long.parseLong(str(p, "duration")))
                : !str(p, "planEndTime").isEmpty() ? time(p, "planEndTime")
                : start.plusMinutes(Long.parseLong(str(c, "duration")));
        if (!end.isAfter(start)) throw new IllegalArgumentException("结束时间须晚于开始时间");
        c.addProperty("planStartTime", start.format(TIME));
        c.addProperty("planEndTime", end.format(TIME));
        c.addProperty("duration", String.valueOf(Duration.between(start, end).toMinutes()));
        String subject = str(p, "subject").isEmpty() ? str(p, "name") : str(p, "subject");
        if (!subject.isEmpty()) {
            c.addProperty("subject", subject);
            c.addProperty("name", str(p, "name").isEmpty() ? subject : str(p, "name"));
        }
        for (String key : new String[]{"password", "desc", "placeCount"}) {
            if (p.has(key)) c.addProperty(key, str(p, key));
        }
        order.addProperty("desc", str(c, "desc"));
    }

    private static JsonObject ownOrder(JsonObject user, String orderId) throws Fail {
        for (JsonObject o : orders) {
            if (str(o, "orderId").equals(orderId) && str(o, "unitId").equals(str(user, "unitId"))) return o;
        }
        throw new Fail(404, envelope("210404", "会议不存在", null));
    }

    //订单副本，状态按当前时间：0 未开始，1 进行中，2 已结束
    private static JsonObject view(JsonObject order) {
        JsonObject copy = order.deepCopy(), c = conference(copy);
        LocalDateTime now = LocalDateTime.now();
        String state = now.isBefore(time(c, "planStartTime")) ? "0" : now.isBefore(time(c, "planEndTime")) ? "1" : "2";
        copy.addProperty("state", state);
        c.addProperty("state", state);
        c.addProperty("realStartTime", state.equals("0") ? "" : str(c, "planStartTime"));
        c.addProperty("realStopTime", state.equals("2") ? str(c, "planEndTime") : "");
        return copy;
    }

    private static JsonObject details(JsonObject order) {
        JsonObject c = conference(order);
        c.addProperty("orderId", str(order, "orderId"));
        c.addProperty("timeLong", str(c, "duration"));
        c.addProperty("currentTime", LocalDateTime.now().format(TIME));
        c.addProperty("isRec", str(c, "rec"));
        c.addProperty("isLive", "0");
        c.addProperty("liveUrl", "");
        return c;
    }

    private static JsonObject conference(JsonObject order) {
        return order.getAsJsonArray("conferences").get(0).getAsJsonObject();
    }

    private static JsonObject findConference(String number) {
        for (JsonObject o : orders) {
            if (number.equals(str(conference(o), "conferenceNo"))) return conference(o);
        }
        return null;
    }

    //"yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd HH:mm"
    private static LocalDateTime time(JsonObject o, String key) {
        String s = str(o, key).trim();
        return LocalDateTime.parse(s.length() == 16 ? s + ":00" : s, TIME);
    }

    private static JsonArray select(JsonArray list, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : list) {
            if (value.equals(str(e.getAsJsonObject(), key))) found.add(e.getAsJsonObject().deepCopy());
        }
        return found;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    //JSON 或 x-www-form-urlencoded
    private static JsonObject params(String text) {
        if (text != null && text.trim().startsWith("{")) return JsonParser.parseString(text).getAsJsonObject();
        JsonObject p = new JsonObject();
        if (text == null || text.isEmpty()) return p;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            p.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return p;
    }

    private static JsonObject envelope(String code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }
}
