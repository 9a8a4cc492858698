/*
 * Finds keys in a String-to-String map by value, testing every entry's value for equality with the
 * given one.
 */
package com.symevel.business.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapUtils {

    // 通过 value 获取 key
    public static String getKey(HashMap<String, String> map, String value) {
        String key = null;
        for (String getKey : map.keySet()) {
            // A null value stored in the map throws NullPointerException here.
            if (map.get(getKey).equals(value)) {
                // The loop does not stop at a match, so with duplicate values the last match in
                // HashMap iteration order wins. It returns null when nothing matches.
                key = getKey;
            }
        }
        return key;
    }

    // 通过 value 获取 keyList
    public static List<String> getKeyList(HashMap<String, String> map, String value) {
        List<String> key = new ArrayList<>();
        for (String getKey : map.keySet()) {
            if (map.get(getKey).equals(value)) {
                key.add(getKey);
            }
        }
        return key;
    }
}
