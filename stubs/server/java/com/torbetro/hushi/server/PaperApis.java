/*
 * Part of the stand-in for the app's own backend (see BackendServer): papers and their
 * questions, scoring a submitted paper, wrong questions, answer records and share info.
 */
package com.torbetro.hushi.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class PaperApis {
    static final int PAGE_SIZE = 10;

    static void register(final BackendServer s) {
        s.api("/api/paper/questions", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONObject paper = paper(s, params.get("paperid"));
                if (paper == null) {
                    return BackendServer.fail("试卷不存在");
                }
                if ("100".equals(params.get("answer_mode")) && !noUser(params)) {
                    // 背题: a practised paper goes (back) to the top of the user's history
                    JSONObject entry = new JSONObject();
                    for (Object row : s.rowsOf("paper_history", params.get("uid"))) {
                        if (((JSONObject) row).getString("pid").equals(paper.getString("p_id"))) {
                            s.db.getJSONArray("paper_history").remove(row);
                        }
                    }
                    entry.put("id", s.nextId("paper_history"));
                    entry.put("uid", params.get("uid"));
                    entry.put("pid", paper.getString("p_id"));
                    s.db.getJSONArray("paper_history").add(entry);
                }
                return BackendServer.ok(paper.getJSONArray("questions"));
            }
        });
        // 交卷: scores the answers ("A_B__C") against the paper's, stores the record, ranks it.
        s.api("/api/paper/submit", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONObject paper = paper(s, params.get("pid"));
                if (paper == null || noUser(params)) {
                    return BackendServer.fail("试卷不存在");
                }
                JSONArray questions = paper.getJSONArray("questions");
                List<String> answers = answers(params.get("u_answer"), questions.size());
                int right = 0;
                int notDo = 0;
                for (int i = 0; i < questions.size(); i++) {
                    if (answers.get(i).isEmpty()) {
                        notDo++;
                    } else if (answers.get(i).equals(questions.getJSONObject(i).getString("answer"))) {
                        right++;
                    }
                }
                JSONObject record = new JSONObject();
                record.put("id", s.nextId("records"));
                record.put("uid", params.get("uid"));
                record.put("paperid", paper.getString("p_id"));
                record.put("score", Math.round(right * 100.0 / questions.size()));
                record.put("true_count", right);
                record.put("not_do_count", notDo);
                record.put("error_count", questions.size() - right - notDo);
                record.put("use_time", params.get("use_time"));
                record.put("u_answer", params.get("u_answer"));
                record.put("answer_time", String.valueOf(System.currentTimeMillis()));
                s.db.getJSONArray("records").add(record);
                int better = 0;
                int attempts = 0;
                for (Object row : s.db.getJSONArray("records")) {
                    JSONObject other = (JSONObject) row;
                    if (other.getString("paperid").equals(record.getString("paperid"))) {
                        attempts++;
                        better += other.getIntValue("score") > record.getIntValue("score") ? 1 : 0;
                    }
                }
                JSONObject result = (JSONObject) record.clone();
                result.put("rank", (better + 1) + "/" + attempts);
                return BackendServer.ok(result);
            }
        });
        // 错题: the questions of the user's last attempt at the paper answered wrongly, with the
        // user's answer.
        s.api("/api/paper/wrong", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONObject paper = paper(s, params.get("paperid"));
                JSONObject last = null;
                for (Object row : s.rowsOf("records", params.get("uid"))) {
                    if (((JSONObject) row).getString("paperid").equals(params.get("paperid"))) {
                        last = (JSONObject) row;
                    }
                }
                if (paper == null || last == null) {
                    return BackendServer.fail("没有答题记录");
                }
                JSONArray questions = paper.getJSONArray("questions");
                List<String> answers = answers(last.getString("u_answer"), questions.size());
                JSONArray wrong = new JSONArray();
                for (int i = 0; i < questions.size(); i++) {
                    JSONObject question = questions.getJSONObject(i);
                    if (!answers.get(i).isEmpty() && !answers.get(i).equals(question.getString("answer"))) {
                        JSONObject item = (JSONObject) question.clone();
                        item.put("u_answer", answers.get(i));
                        wrong.add(item);
                    }
                }
                return BackendServer.ok(wrong);
            }
        });
        // 答题记录: the user's records, newest first, a page at a time, with their paper's info.
        s.api("/api/paper/records", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONArray page = new JSONArray();
                for (Object row : BackendServer.newestFirst(s.rowsOf("records", params.get("uid")), params.get("page"))) {
                    JSONObject record = (JSONObject) ((JSONObject) row).clone();
                    JSONObject paper = paper(s, record.getString("paperid"));
                    for (String key : Arrays.asList("p_title", "p_time", "show_analysis", "is_remind", "pass_info", "nopass_info", "good_info")) {
                        record.put(key, paper.get(key));
                    }
                    page.add(record);
                }
                return BackendServer.ok(page);
            }
        });
        s.api("/api/paper/records/delete", s.deleter("records", "ids", "没有可删除的记录"));
        // 专业: the types with their classes, in order.
        s.api("/api/profession/tree", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                return BackendServer.ok(s.db.getJSONArray("professions"));
            }
        });
        s.api("/api/paper/list", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONArray papers = new JSONArray();
                for (Object row : s.db.getJSONArray("papers")) {
                    if (inClass((JSONObject) row, params)) {
                        papers.add(listed((JSONObject) row));
                    }
                }
                return BackendServer.ok(papers);
            }
        });
        // 章节练习: the class's chapters, each with its papers.
        s.api("/api/chapter/list", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONArray chapters = new JSONArray();
                for (Object row : s.db.getJSONArray("chapters")) {
                    JSONObject chapter = (JSONObject) row;
                    if (inClass(chapter, params)) {
                        JSONArray papers = new JSONArray();
                        for (Object id : chapter.getJSONArray("papers")) {
                            papers.add(listed(paper(s, (String) id)));
                        }
                        JSONObject group = new JSONObject();
                        group.put("group_name", chapter.getString("group_name"));
                        group.put("list", papers);
                        chapters.add(group);
                    }
                }
                return BackendServer.ok(chapters);
            }
        });
        s.api("/api/paper/history", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONArray page = new JSONArray();
                for (Object row : BackendServer.newestFirst(s.rowsOf("paper_history", params.get("uid")), params.get("page"))) {
                    JSONObject paper = paper(s, ((JSONObject) row).getString("pid"));
                    JSONObject entry = listed(paper);
                    entry.putAll((JSONObject) row);
                    entry.put("totalnum", paper.getJSONArray("questions").size());
                    page.add(entry);
                }
                return BackendServer.ok(page);
            }
        });
        s.api("/api/paper/history/delete", s.deleter("paper_history", "ids", "没有可删除的记录"));
        s.api("/api/share/paper", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                return BackendServer.ok(s.db.getJSONObject("share"));
            }
        });
    }

    /** A paper as listed: its fields without the questions. */
    static JSONObject listed(JSONObject paper) {
        JSONObject item = (JSONObject) paper.clone();
        item.remove("questions");
        return item;
    }

    static JSONObject paper(BackendServer s, String id) {
        return s.find("papers", "p_id", id);
    }

    /** The app sends a missing uid as "". */
    static boolean noUser(Map<String, String> params) {
        return params.get("uid") == null || params.get("uid").isEmpty();
    }

    static boolean inClass(JSONObject row, Map<String, String> params) {
        return row.getString("tid").equals(params.get("tid")) && row.getString("cid").equals(params.get("cid"));
    }

    /** The answers of "A_B__C", one per question, "" where none was given. */
    static List<String> answers(String joined, int count) {
        List<String> answers = new ArrayList<>(Arrays.asList(String.valueOf(joined).split("_", -1)));
        while (answers.size() < count) {
            answers.add("");
        }
        return answers;
    }
}
