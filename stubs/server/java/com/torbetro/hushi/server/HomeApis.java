/*
 * Part of the stand-in for the app's own backend (see BackendServer): the home data of a
 * profession, the latest app version and hot patch (whose file it serves), the study circle and
 * the real-name check.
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

final class HomeApis {

    static void register(final BackendServer s) {
        s.api("/api/home/index", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONObject home = new JSONObject();
                home.put("live", inClass(s, "lives", params));
                home.put("custom", inClass(s, "custom", params));
                return BackendServer.ok(home);
            }
        });
        s.api("/api/app/version", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                return BackendServer.ok(s.db.getJSONObject("app_version"));
            }
        });
        s.api("/api/app/patch", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONObject patch = s.db.getJSONObject("patch");
                JSONObject info = new JSONObject();
                info.put("targetVersionCode", patch.getIntValue("targetVersionCode"));
                info.put("patchurl", System.getProperty("hushi.server", "http://127.0.0.1:18931") + "/patch/" + patch.getString("file"));
                return BackendServer.ok(info);
            }
        });
        s.api("/api/circle/list", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                return BackendServer.ok(BackendServer.newestFirst(s.db.getJSONArray("circle"), params.get("page")));
            }
        });
        // 资格认证: a name and an 18-character ID number go to the user, to be reviewed; the user was prompted
        s.api("/api/user/real_name", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONObject user = s.findUser("id", String.valueOf(params.get("uid")));
                String name = params.get("name");
                String idNumber = params.get("id_number");
                if (user == null || name == null || name.trim().isEmpty() || idNumber == null || !idNumber.matches("\\d{17}[\\dXx]")) {
                    return BackendServer.fail("请填写正确的姓名和身份证号");
                }
                JSONObject authinfo = new JSONObject();
                authinfo.put("realname", name.trim());
                authinfo.put("id_number", idNumber);
                user.put("authinfo", authinfo);
                user.put("no_pass_info", "审核中");
                user.put("is_alert", "1");
                return BackendServer.ok(null);
            }
        });
    }

    static JSONArray inClass(BackendServer s, String table, Map<String, String> params) {
        JSONArray rows = new JSONArray();
        for (Object row : s.db.getJSONArray(table)) {
            if (PaperApis.inClass((JSONObject) row, params)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** /patch/<file>, /data/upload/<file>: the bytes of the patch file or of an uploaded picture. */
    static HttpHandler patches() {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                // only a file inside the folder: no way up, no listing
                InputStream in = path.contains("..") || path.endsWith("/") ? null : HomeApis.class.getResourceAsStream(path);
                if (in == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] bytes = BackendServer.readAll(in);
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        };
    }
}
