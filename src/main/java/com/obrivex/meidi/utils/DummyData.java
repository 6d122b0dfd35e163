/*
 * Returns a fresh mutable map on each call with client set to android, so callers may add their
 * own entries.
 */
package com.obrivex.meidi.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求都带的基础参数
 */
public class DummyData {
    public static Map<String, String> getDummyData() {
        Map<String, String> map = new HashMap<>();
        map.put("client", "android");
        return map;
    }
}
