/*
 * Stand-in for the app's own backend (the server behind HttpConfig), which can't be had here.
 * A small HTTP server on this machine, seeded from hushi-seed.json and keeping its state in
 * memory. It answers as the app expects: {"result":0,"data":...} on success, {"result":1,
 * "msg":...} otherwise. Tests start it in-process; the port comes from the "hushi.server" setting.
 */
package com.torbetro.hushi.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

    /** One endpoint: the request's parameters in, the JSON reply out. */
    interface Api {
        JSONObject handle(Map<String, String> params);
    }

    private final HttpServer server;
    private final Map<String, Api> apis = new HashMap<>();
    JSONObject db;

    private BackendServer(int port) throws IOException {
        db = loadSeed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        registerUserApis();
        registerNoticeApis();
        PaperApis.register(this);
        ClassApis.register(this);
        VideoApis.register(this);
        AccountApis.register(this);
        HomeApis.register(this);
        server.createContext("/patch/", HomeApis.patches());
        server.createContext("/data/upload/", HomeApis.patches());
        ChatApis.register(this, server);
        server.createContext("/video/", ClassApis.videos(this));
        server.start();
    }

    /** Starts a server on the port of the "hushi.server" setting. */
    public static BackendServer start() throws IOException {
        return new BackendServer(URI.create(System.getProperty("hushi.server", "http://127.0.0.1:18931")).getPort());
    }

    /** The data it serves, for a test to arrange. */
    public JSONObject data() {
        return db;
    }

    /** Puts the seed data back, dropping what requests changed. */
    public synchronized void reset() throws IOException {
        db = loadSeed();
    }

    public void stop() {
        server.stop(0);
    }

    private static JSONObject loadSeed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/hushi-seed.json");
        return JSON.parseObject(new String(readAll(in), "UTF-8"));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
        Api api = apis.get(exchange.getRequestURI().getPath());
        JSONObject reply;
        if (api == null) {
            reply = fail("no such api");
        } else {
            synchronized (this) {
                reply = api.handle(params);
            }
        }
        byte[] body = reply.toJSONString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(api == null ? 404 : 200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void parse(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static JSONObject ok(Object data) {
        JSONObject reply = new JSONObject();
        reply.put("result", 0);
        reply.put("data", data);
        return reply;
    }

    static JSONObject fail(String msg) {
        JSONObject reply = new JSONObject();
        reply.put("result", 1);
        reply.put("msg", msg);
        return reply;
    }

    JSONObject findUser(String key, String value) {
        return find("users", key, value);
    }

    /** The first row of the table whose key has the value, or null. */
    JSONObject find(String table, String key, String value) {
        for (Object row : db.getJSONArray(table)) {
            if (((JSONObject) row).getString(key).equals(value)) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    void api(String path, Api api) {
        apis.put(path, api);
    }

    /** A new id for a row of the table: one past the largest there. */
    String nextId(String table) {
        int max = 0;
        for (Object row : db.getJSONArray(table)) {
            max = Math.max(max, ((JSONObject) row).getIntValue("id"));
        }
        return String.valueOf(max + 1);
    }

    /** The page-th page (from 1) of the rows, the last added first. */
    static JSONArray newestFirst(JSONArray rows, String page) {
        JSONArray items = new JSONArray();
        int from = (Integer.parseInt(page) - 1) * PaperApis.PAGE_SIZE;
        for (int i = rows.size() - 1 - from; i >= 0 && items.size() < PaperApis.PAGE_SIZE; i--) {
            items.add(rows.get(i));
        }
        return items;
    }

    /** The rows of a seed table that belong to the user. */
    JSONArray rowsOf(String table, String uid) {
        JSONArray rows = new JSONArray();
        for (Object row : db.getJSONArray(table)) {
            if (((JSONObject) row).getString("uid").equals(uid)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Deletes the user's rows whose id is in the comma-separated ids; gives how many went. */
    int deleteRows(String table, String uid, String ids) {
        java.util.List<String> idList = java.util.Arrays.asList(String.valueOf(ids).split(","));
        int before = db.getJSONArray(table).size();
        java.util.Iterator<Object> it = db.getJSONArray(table).iterator();
        while (it.hasNext()) {
            JSONObject row = (JSONObject) it.next();
            if (row.getString("uid").equals(uid) && idList.contains(row.getString("id"))) {
                it.remove();
            }
        }
        return before - db.getJSONArray(table).size();
    }

    /** An api deleting the user's rows of the table whose ids are sent under idsKey. */
    Api deleter(final String table, final String idsKey, final String noneMsg) {
        return new Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                int deleted = deleteRows(table, params.get("uid"), params.get(idsKey));
                return deleted == 0 ? fail(noneMsg) : ok(deleted);
            }
        };
    }

    private void registerNoticeApis() {
        // 通知: the user's notices, newest first as seeded, with their read state.
        apis.put("/api/notice/list", new Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                return ok(rowsOf("notices", params.get("uid")));
            }
        });
        apis.put("/api/notice/delete", deleter("notices", "ids", "没有可删除的通知"));
    }

    private void registerUserApis() {
        // 登录: the account's user without its password.
        apis.put("/api/user/login", new Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONObject user = findUser("user_login", String.valueOf(params.get("user_login")));
                if (user == null) {
                    return fail("账号不存在");
                }
                if (!user.getString("user_pass").equals(params.get("user_pass"))) {
                    return fail("密码错误");
                }
                JSONObject data = (JSONObject) user.clone();
                data.remove("user_pass");
                return ok(data);
            }
        });
        // 课程表: the user's class and courses; an empty object when the user has none.
        apis.put("/api/user/schedule", new Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONObject schedule = db.getJSONObject("schedules").getJSONObject(String.valueOf(params.get("uid")));
                return ok(schedule == null ? new JSONObject() : schedule);
            }
        });
    }
}
