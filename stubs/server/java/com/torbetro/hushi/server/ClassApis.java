/*
 * Part of the stand-in for the app's own backend (see BackendServer): live courses and what the
 * user watched of them, changing class, history courses, and the video cloud's video bytes.
 */
package com.torbetro.hushi.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

final class ClassApis {

    static void register(final BackendServer s) {
        // 我的课堂: the live courses of the profession.
        s.api("/api/live/my_classroom", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONObject data = new JSONObject();
                data.put("glist", HomeApis.inClass(s, "lives", params));
                return BackendServer.ok(data);
            }
        });
        s.api("/api/live/seen_records", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONArray seen = new JSONArray();
                for (Object row : s.rowsOf("seen_records", params.get("uid"))) {
                    if (((JSONObject) row).getString("live").equals(params.get("id"))) {
                        seen.add(row);
                    }
                }
                return BackendServer.ok(seen);
            }
        });
        s.api("/api/class/change_status", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                return BackendServer.ok(status(s, params.get("uid")));
            }
        });
        // 申请改班: taken while the status allows it (1, 2, 4); the status then says it waits.
        s.api("/api/class/change_apply", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONObject status = status(s, params.get("uid"));
                int code = status.getIntValue("class_status");
                if (code != 1 && code != 2 && code != 4 || params.get("reason") == null || params.get("reason").trim().isEmpty()) {
                    return BackendServer.fail(status.getString("class_status_mes"));
                }
                s.db.getJSONArray("shift_applications").add(new JSONObject(new java.util.HashMap<String, Object>(params)));
                status.put("class_status", 3);
                status.put("class_status_mes", "您的改班申请正在审核中");
                s.db.getJSONObject("class_status").put(params.get("uid"), status);
                JSONObject reply = BackendServer.ok(null);
                reply.put("msg", "申请已提交");
                return reply;
            }
        });
        s.api("/api/history/courses", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                return BackendServer.ok(s.rowsOf("history", params.get("uid")));
            }
        });
        // the same history as one list of lessons
        s.api("/api/history/lessons", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONArray lessons = new JSONArray();
                for (Object row : s.rowsOf("history", params.get("uid"))) {
                    lessons.addAll(((JSONObject) row).getJSONArray("list"));
                }
                return BackendServer.ok(lessons);
            }
        });
    }

    static JSONObject status(BackendServer s, String uid) {
        JSONObject status = s.db.getJSONObject("class_status").getJSONObject(String.valueOf(uid));
        if (status == null) {
            status = new JSONObject();
            status.put("class_status", 0);
            status.put("class_status_mes", "报名学员才能申请改班");
        }
        return (JSONObject) status.clone();
    }

    /** The video cloud: /video/<id> gives the video's bytes, from a Range start if one is asked. */
    static HttpHandler videos(final BackendServer s) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String id = exchange.getRequestURI().getPath().substring("/video/".length());
                String file = s.db.getJSONObject("videos").getString(id);
                InputStream in = file == null ? null : ClassApis.class.getResourceAsStream("/video/" + file);
                if (in == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] bytes = BackendServer.readAll(in);
                String range = exchange.getRequestHeaders().getFirst("Range");
                int from = range == null ? 0 : Math.min(bytes.length, Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1")));
                exchange.getResponseHeaders().set("Content-Type", "video/mp4");
                if (from > 0) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
                }
                exchange.sendResponseHeaders(from > 0 ? 206 : 200, bytes.length - from);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes, from, bytes.length - from);
                out.close();
            }
        };
    }
}
