/*
 * Fetches the profession tree as a JSON array, stores the raw string in SharedPreferences, and
 * parses it into a map from type id to node. getData always goes to the network. getDataFromLocal
 * uses the stored string and only falls back to getData when nothing is stored yet.
 */
package com.torbetro.hushi.professional_classification;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.common.request.JsonCallBack;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.share.ParseListener;
import com.torbetro.hushi.util.MD5Encoder;
import com.torbetro.hushi.util.SPUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The profession tree (types and their classes): fetched from the backend and kept in SP
 * "profession_tree", keyed by type id in the backend's order.
 */
public class NiceSpinnerDataUtil {
    private static final String TAG = "NiceSpinnerDataUtil";
    private static final String KEY = "profession_tree";

    /**
     * Fetches the tree and keeps it; the listener, if any, gets it too.
     */
    public static void getData(final Context context, final ParseListener<Map<String, FinalClassInfoNode>> listener) {
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url(HttpConfig.PROFESSION_TREE_URL)
                .addParams("token", MD5Encoder.getMD5())
                .create()
                .requestData(new JsonCallBack() {
                    @Override
                    protected void onData(JSONObject reply) {
                        // The raw "data" string is what gets stored, so each later local read
                        // parses it afresh; it is saved before the listener runs.
                        String tree = reply.getString("data");
                        SPUtil.saveString(context, KEY, tree);
                        // A null listener is allowed here, so a caller can refresh the stored tree
                        // without waiting for the result.
                        if (listener != null) {
                            listener.onSuccess(parse(tree));
                        }
                    }

                    @Override
                    protected void onFailed(String msg) {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                });
    }

    /**
     * The kept tree; fetched first when none is kept yet.
     */
    public static void getDataFromLocal(Context context, ParseListener<Map<String, FinalClassInfoNode>> listener) {
        String tree = SPUtil.getString(context, KEY, null);
        // The null default means the tree was never fetched; a stored empty array still counts as
        // stored and is parsed.
        if (tree == null) {
            getData(context, listener);
        } else {
            // Unlike getData, this branch calls the listener without a null check, so callers must
            // pass one.
            listener.onSuccess(parse(tree));
        }
    }

    private static Map<String, FinalClassInfoNode> parse(String tree) {
        // LinkedHashMap keeps the backend's order, which position-based choosers rely on. If a tid
        // repeats, the later node replaces the earlier one but keeps the first one's place, so
        // [tid 1, tid 2, tid 1] yields 2 entries ordered 1, 2.
        Map<String, FinalClassInfoNode> nodes = new LinkedHashMap<>();
        JSONArray types = JSON.parseArray(tree);
        for (int i = 0; i < types.size(); i++) {
            JSONObject type = types.getJSONObject(i);
            TypeBean typeBean = new TypeBean(type.getString("tid"), type.getString("tname"));
            nodes.put(typeBean.getTid(), new FinalClassInfoNode(typeBean, type.getJSONArray("classes").toJavaList(ClassBean.class)));
        }
        return nodes;
    }
}
