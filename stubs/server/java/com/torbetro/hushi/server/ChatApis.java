/*
 * Part of the stand-in for the app's own backend (see BackendServer): the customer-service chat's
 * cloud. Messages are stored per user and session; the robot answers from "chat_qa" (a key the
 * question contains), the agent of a skill group takes over on transfer; ratings and left messages
 * are checked and stored. /chat/file/<name> serves the chat's pictures from "chat_files" (base64).
 */
package com.torbetro.hushi.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class ChatApis {

    static void register(final BackendServer s, HttpServer server) {
        // 接入: the user's session (a new one, greeted by the robot, when asked or when none) and its messages.
        s.api("/api/chat/init", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> p) {
                String uid = text(p, "uid");
                if (uid.isEmpty()) {
                    return BackendServer.fail("请先登录");
                }
                JSONObject config = s.db.getJSONObject("chat_config");
                JSONObject session = session(s, p);
                if (session == null || "1".equals(p.get("restart"))) {
                    session = new JSONObject();
                    session.put("state", 301);
                    session.put("from", Integer.parseInt(s.nextId("chat_messages")));
                    s.db.getJSONObject("chat_sessions").put(uid, session);
                    store(s, uid, "1", config.getString("robotName"), config.getString("robotHello"), null);
                }
                JSONArray messages = new JSONArray();
                for (Object row : s.rowsOf("chat_messages", uid)) {
                    if (((JSONObject) row).getIntValue("id") >= session.getIntValue("from")) {
                        messages.add(row);
                    }
                }
                JSONObject data = (JSONObject) session.clone();
                data.put("config", config);
                data.put("messages", messages);
                return BackendServer.ok(data);
            }
        });
        // 发送: stores the message and the answer, the robot's from chat_qa or the agent's.
        s.api("/api/chat/send", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> p) {
                JSONObject session = session(s, p);
                String content = text(p, "content");
                if (session == null) {
                    return BackendServer.fail("会话未开始");
                }
                if (content.isEmpty()) {
                    return BackendServer.fail("消息不能为空");
                }
                session.put("talked", true);
                JSONObject config = s.db.getJSONObject("chat_config");
                JSONArray sent = new JSONArray();
                sent.add(store(s, p.get("uid"), "0", "我", content, null));
                if (session.getIntValue("state") == 302) {
                    sent.add(store(s, p.get("uid"), "2", session.getString("agent"), config.getString("agentReply"), null));
                    return BackendServer.ok(sent);
                }
                JSONObject qa = null;
                for (Object row : s.db.getJSONArray("chat_qa")) {
                    for (Object key : ((JSONObject) row).getJSONArray("keys")) {
                        if (qa == null && content.contains((String) key)) {
                            qa = (JSONObject) row;
                        }
                    }
                }
                sent.add(store(s, p.get("uid"), "1", config.getString("robotName"),
                        qa == null ? config.getString("robotUnknown") : qa.getString("answer"),
                        qa == null ? null : qa.getString("pic")));
                return BackendServer.ok(sent);
            }
        });
        // 转人工: the agent of the chosen group (or of the first online one) greets the user.
        s.api("/api/chat/transfer", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> p) {
                JSONObject session = session(s, p);
                if (session == null) {
                    return BackendServer.fail("会话未开始");
                }
                if (session.getIntValue("state") == 302) {
                    return BackendServer.fail("您已在人工服务中");
                }
                JSONArray groups = s.db.getJSONArray("skill_groups");
                int index = -1;
                try {
                    index = Integer.parseInt(p.get("groupIndex"));
                } catch (NumberFormatException e) {
                    // any online group
                }
                JSONObject group = index >= 0 && index < groups.size() ? groups.getJSONObject(index) : null;
                for (int i = 0; index < 0 && group == null && i < groups.size(); i++) {
                    if ("true".equals(groups.getJSONObject(i).getString("online"))) {
                        group = groups.getJSONObject(i);
                    }
                }
                if (group == null || !"true".equals(group.getString("online"))) {
                    return BackendServer.fail("暂无客服在线，请留言");
                }
                session.put("state", 302);
                session.put("agent", group.getString("agent"));
                JSONArray messages = new JSONArray();
                messages.add(store(s, p.get("uid"), "2", group.getString("agent"), group.getString("greeting"), null));
                JSONObject data = new JSONObject();
                data.put("agent", group.getString("agent"));
                data.put("messages", messages);
                return BackendServer.ok(data);
            }
        });
        s.api("/api/chat/groups", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> p) {
                return BackendServer.ok(s.db.getJSONArray("skill_groups"));
            }
        });
        // 评价: 1 to 5 stars, once per session, after the user has talked.
        s.api("/api/chat/rate", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> p) {
                JSONObject session = session(s, p);
                if (session == null || !session.getBooleanValue("talked")) {
                    return BackendServer.fail("咨询后才能评价");
                }
                if (session.getBooleanValue("evaluated")) {
                    return BackendServer.fail("您已完成评价");
                }
                float score = 0;
                try {
                    score = Float.parseFloat(p.get("score"));
                } catch (Exception e) {
                    // no score
                }
                if (score < 1 || score > 5 || score != (int) score) {
                    return BackendServer.fail("请选择1到5星");
                }
                JSONObject row = new JSONObject(new HashMap<String, Object>(p));
                row.put("id", s.nextId("ratings"));
                row.put("score", (int) score);
                row.put("agent", session.getString("agent"));
                s.db.getJSONArray("ratings").add(row);
                session.put("evaluated", true);
                return BackendServer.ok(row);
            }
        });
        // 留言: the message and a valid phone or email are required.
        s.api("/api/chat/leave_msg", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> p) {
                String phone = text(p, "phone");
                String email = text(p, "email");
                if (text(p, "content").isEmpty()) {
                    return BackendServer.fail("请填写留言内容");
                }
                if (phone.isEmpty() && email.isEmpty()) {
                    return BackendServer.fail("请留下手机号或邮箱");
                }
                if (!phone.isEmpty() && !phone.matches("1\\d{10}")) {
                    return BackendServer.fail("手机号格式不正确");
                }
                if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return BackendServer.fail("邮箱格式不正确");
                }
                JSONObject row = new JSONObject(new HashMap<String, Object>(p));
                row.put("id", s.nextId("leave_messages"));
                s.db.getJSONArray("leave_messages").add(row);
                return BackendServer.ok(row);
            }
        });
        server.createContext("/chat/file/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/chat/file/".length());
                String data = s.db.getJSONObject("chat_files").getString(name);
                if (data == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] bytes = Base64.getDecoder().decode(data);
                exchange.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(name));
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
    }

    static String text(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key).trim();
    }

    static JSONObject session(BackendServer s, Map<String, String> p) {
        return s.db.getJSONObject("chat_sessions").getJSONObject(text(p, "uid"));
    }

    static JSONObject store(BackendServer s, String uid, String senderType, String name, String msg, String pic) {
        String id = s.nextId("chat_messages");
        JSONObject answer = new JSONObject();
        answer.put("id", id);
        answer.put("msg", msg);
        answer.put("richpricurl", pic);
        JSONObject row = new JSONObject();
        row.put("id", id);
        row.put("uid", uid);
        row.put("senderType", senderType);
        row.put("senderName", name);
        row.put("answer", answer);
        s.db.getJSONArray("chat_messages").add(row);
        return row;
    }
}
