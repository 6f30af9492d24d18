/*
 * Parses the text twice: first generically, to see whether the top level is an array, then into
 * the bean type.
 */
package com.torbetro.hushi.util;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.List;

/**
 * JSON to beans: an array gives its elements, a single object a list of one; null on bad input.
 */
public class JSONUtils {

    public static <T> List<T> json2Beans(String json, Class<T> clazz) {
        try {
            Object parsed = JSON.parse(json);
            if (parsed instanceof com.alibaba.fastjson.JSONArray) {
                return JSON.parseArray(json, clazz);
            }
            // Anything that is not an array is wrapped in an immutable one-element list.
            return Collections.singletonList(JSON.parseObject(json, clazz));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
