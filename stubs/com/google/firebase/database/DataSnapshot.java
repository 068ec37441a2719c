// Replacement for Firebase Realtime Database's DataSnapshot: no registry here serves the library. One node of
// the JSON database. getValue gives a String, Long, Double, Boolean, Map (an object) or List (an array), or null
// where there is no node.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    /** The node at the slash-separated path below this one; its value is null where there is none. */
    public DataSnapshot child(String path) {
        String childKey = key;
        Object child = node;
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            childKey = segment;
            child = child instanceof JSONObject ? ((JSONObject) child).opt(segment) : null;
        }
        return new DataSnapshot(childKey, child);
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return toValue(node);
    }

    private static Object toValue(Object json) {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                map.put(name, toValue(object.opt(name)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        if (json instanceof Integer || json instanceof Long) {
            return ((Number) json).longValue();
        }
        if (json instanceof Number) {
            return ((Number) json).doubleValue();
        }
        return json;
    }
}
