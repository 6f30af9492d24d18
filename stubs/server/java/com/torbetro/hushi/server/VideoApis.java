/*
 * Part of the stand-in for the app's own backend (see BackendServer): video courses and their
 * chapters, watch marks, comments, the video cloud's definitions, the shop's courses and books,
 * course details and the company profile.
 */
package com.torbetro.hushi.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class VideoApis {

    static void register(final BackendServer s) {
        // 目录: the chapters of course sid, each with its course's fields.
        s.api("/api/chapter/videos", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONObject course = s.find("courses", "sid", params.get("sid"));
                if (course == null) {
                    return BackendServer.fail("课程不存在");
                }
                JSONArray chapters = new JSONArray();
                for (Object row : s.db.getJSONArray("course_chapters")) {
                    JSONObject chapter = (JSONObject) row;
                    if (chapter.getString("sid").equals(course.getString("sid"))) {
                        JSONObject item = (JSONObject) course.clone();
                        item.putAll(chapter);
                        item.put("commentsnum", comments(s, chapter.getString("chid")).size());
                        chapters.add(item);
                    }
                }
                return BackendServer.ok(chapters);
            }
        });
        // 观看记录: one record per user and course, holding the chapters watched, newest last.
        s.api("/api/video/browse", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONObject mark = null;
                for (Object row : s.rowsOf("browsed", params.get("uid"))) {
                    if (((JSONObject) row).getString("sid").equals(params.get("sid"))) {
                        mark = (JSONObject) row;
                    }
                }
                if (mark == null) {
                    mark = new JSONObject();
                    mark.put("uid", params.get("uid"));
                    mark.put("sid", params.get("sid"));
                    mark.put("chids", new JSONArray());
                } else {
                    s.db.getJSONArray("browsed").remove(mark);
                }
                mark.put("id", s.nextId("browsed"));
                if (!mark.getJSONArray("chids").contains(params.get("chid"))) {
                    mark.getJSONArray("chids").add(params.get("chid"));
                }
                s.db.getJSONArray("browsed").add(mark);
                return BackendServer.ok(null);
            }
        });
        // the user's watched courses, newest first, a page at a time: "学习进度" is chapters watched
        // of all the course's chapters
        s.api("/api/video/browsed", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONArray page = new JSONArray();
                for (Object browsed : BackendServer.newestFirst(s.rowsOf("browsed", params.get("uid")), params.get("page"))) {
                    JSONObject mark = (JSONObject) browsed;
                    JSONObject course = s.find("courses", "sid", mark.getString("sid"));
                    int total = 0;
                    for (Object row : s.db.getJSONArray("course_chapters")) {
                        total += ((JSONObject) row).getString("sid").equals(mark.getString("sid")) ? 1 : 0;
                    }
                    JSONObject record = new JSONObject();
                    record.put("hid", mark.getString("id"));
                    record.put("sid", mark.getString("sid"));
                    record.put("stitle", course.getString("stitle"));
                    record.put("s_thumb", course.getString("avatar"));
                    record.put("chlistnum", mark.getJSONArray("chids").size());
                    record.put("totalchlistnum", total);
                    page.add(record);
                }
                return BackendServer.ok(page);
            }
        });
        s.api("/api/video/browsed/delete", s.deleter("browsed", "hids", "没有可删除的记录"));
        s.api("/api/video/comments", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                return BackendServer.ok(comments(s, params.get("chid")));
            }
        });
        // 评论: a logged-in user's non-empty comment on a chapter, newest first.
        s.api("/api/video/comment", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONObject user = s.findUser("id", String.valueOf(params.get("uid")));
                String content = params.get("content");
                if (user == null || content == null || content.trim().isEmpty()) {
                    return BackendServer.fail("评论失败");
                }
                JSONObject comment = new JSONObject();
                comment.put("id", s.nextId("comments"));
                comment.put("chid", params.get("chid"));
                comment.put("uid", user.getString("id"));
                comment.put("user_nicename", user.getString("user_nicename"));
                comment.put("avatar", user.getString("avatar"));
                comment.put("content", content.trim());
                comment.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                s.db.getJSONArray("comments").add(0, comment);
                return BackendServer.ok(null);
            }
        });
        s.api("/api/video/definitions", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                return s.db.getJSONObject("videos").containsKey(params.get("videoId"))
                        ? BackendServer.ok(s.db.getJSONObject("definitions")) : BackendServer.fail("视频不存在");
            }
        });
        s.api("/api/shop/courses", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                return BackendServer.ok(shop(s, "courses", params));
            }
        });
        s.api("/api/shop/books", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                return BackendServer.ok(shop(s, "books", params));
            }
        });
        s.api("/api/course/detail", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONObject detail = s.find("course_details", "d_id", params.get("d_id"));
                return detail == null ? BackendServer.fail("课程不存在") : BackendServer.ok(detail);
            }
        });
        s.api("/api/company/profile", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                return BackendServer.ok(s.db.getJSONObject("company"));
            }
        });
    }

    static JSONArray comments(BackendServer s, String chid) {
        JSONArray comments = new JSONArray();
        for (Object row : s.db.getJSONArray("comments")) {
            if (((JSONObject) row).getString("chid").equals(chid)) {
                comments.add(row);
            }
        }
        return comments;
    }

    /** A page of the shop's items; with sid, only those linked to that course. */
    static JSONArray shop(BackendServer s, String table, Map<String, String> params) {
        JSONArray items = new JSONArray();
        String sid = params.get("sid");
        for (Object row : s.db.getJSONArray(table)) {
            if (sid == null || sid.isEmpty() || ((JSONObject) row).getJSONArray("sids").contains(sid)) {
                items.add(row);
            }
        }
        int from = (Integer.parseInt(params.get("page")) - 1) * PaperApis.PAGE_SIZE;
        return new JSONArray(items.subList(Math.min(from, items.size()), Math.min(from + PaperApis.PAGE_SIZE, items.size())));
    }
}
