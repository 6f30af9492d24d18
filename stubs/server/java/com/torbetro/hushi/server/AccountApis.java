/*
 * Part of the stand-in for the app's own backend (see BackendServer): the user's info (with the
 * work background, without the password), nickname and work background, daily sign-in, wallet
 * balance and records, recharge, orders, addresses and questions.
 */
package com.torbetro.hushi.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

final class AccountApis {

    static void register(final BackendServer s) {
        s.api("/api/user/info", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONObject user = s.findUser("id", String.valueOf(params.get("uid")));
                if (user == null) {
                    return BackendServer.fail("用户不存在");
                }
                JSONObject data = (JSONObject) user.clone();
                data.remove("user_pass");
                for (Object background : s.rowsOf("work_backgrounds", params.get("uid"))) {
                    for (String key : new String[]{"company", "property", "category", "position_name"}) {
                        data.put(key, ((JSONObject) background).get(key));
                    }
                }
                return BackendServer.ok(data);
            }
        });
        s.api("/api/user/nickname", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONObject user = s.findUser("id", String.valueOf(params.get("uid")));
                String nickName = params.get("nick_name");
                if (user == null || nickName == null || nickName.trim().isEmpty() || nickName.length() > 20) {
                    return BackendServer.fail("昵称不能为空且不超过20个字");
                }
                user.put("user_nicename", nickName.trim());
                return BackendServer.ok(null);
            }
        });
        s.api("/api/user/work_background", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                if (s.findUser("id", String.valueOf(params.get("uid"))) == null) {
                    return BackendServer.fail("用户不存在");
                }
                s.deleteRows("work_backgrounds", params.get("uid"), params.get("uid"));
                JSONObject background = new JSONObject(new java.util.HashMap<String, Object>(params));
                background.put("id", params.get("uid"));
                s.db.getJSONArray("work_backgrounds").add(background);
                return BackendServer.ok(null);
            }
        });
        // 签到: once a day; continuity is the days in a row up to today
        s.api("/api/user/sign", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                String uid = params.get("uid");
                if (s.findUser("id", String.valueOf(uid)) == null) {
                    return BackendServer.fail("请先登录");
                }
                Calendar day = Calendar.getInstance();
                if (signed(s, uid, day)) {
                    return BackendServer.fail("今天已经签到过了");
                }
                JSONObject sign = new JSONObject();
                sign.put("uid", uid);
                sign.put("day", format(day));
                s.db.getJSONArray("signs").add(sign);
                int continuity = 0;
                while (signed(s, uid, day)) {
                    continuity++;
                    day.add(Calendar.DATE, -1);
                }
                JSONObject data = new JSONObject();
                data.put("continuity", continuity);
                return BackendServer.ok(data);
            }
        });
        // 我的钱包: the balance and a page of records, newest first
        s.api("/api/account/list", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                JSONArray page = BackendServer.newestFirst(s.rowsOf("account_records", params.get("uid")), params.get("page"));
                JSONObject data = new JSONObject();
                data.put("balance", balance(s, params.get("uid")));
                data.put("list", page);
                return BackendServer.ok(data);
            }
        });
        // 充值: a paid amount, once per trade number, goes to the balance
        s.api("/api/account/recharge", new BackendServer.Api() {
            @Override
            public JSONObject handle(Map<String, String> params) {
                String uid = params.get("uid");
                double amount;
                try {
                    amount = Double.parseDouble(params.get("amount"));
                } catch (RuntimeException e) {
                    amount = 0;
                }
                String tradeNo = params.get("trade_no");
                if (s.findUser("id", String.valueOf(uid)) == null || amount <= 0 || tradeNo == null || tradeNo.isEmpty()
                        || usedTradeNo(s, tradeNo)) {
                    return BackendServer.fail("充值失败");
                }
                s.db.getJSONObject("balances").put(uid, balance(s, uid) + amount);
                JSONObject record = new JSONObject();
                record.put("uid", uid);
                record.put("title", "充值");
                record.put("amount", String.format(Locale.US, "+%.2f", amount));
                record.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                record.put("trade_no", tradeNo);
                s.db.getJSONArray("account_records").add(record);
                return BackendServer.ok(null);
            }
        });
        String[][] lists = {{"/api/order/list", "orders"}, {"/api/address/list", "addresses"}, {"/api/ask/list", "asks"}};
        for (final String[] list : lists) {
            s.api(list[0], new BackendServer.Api() {
                @Override
                public JSONObject handle(Map<String, String> params) {
                    return BackendServer.ok(s.rowsOf(list[1], params.get("uid")));
                }
            });
        }
    }

    static double balance(BackendServer s, String uid) {
        Double balance = s.db.getJSONObject("balances").getDouble(String.valueOf(uid));
        return balance == null ? 0 : balance;
    }

    static boolean usedTradeNo(BackendServer s, String tradeNo) {
        for (Object row : s.db.getJSONArray("account_records")) {
            if (tradeNo.equals(((JSONObject) row).getString("trade_no"))) {
                return true;
            }
        }
        return false;
    }

    static String format(Calendar day) {
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    static boolean signed(BackendServer s, String uid, Calendar day) {
        for (Object row : s.rowsOf("signs", uid)) {
            if (((JSONObject) row).getString("day").equals(format(day))) {
                return true;
            }
        }
        return false;
    }
}
