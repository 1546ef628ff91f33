package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * Replacement for the realtime database's snapshot (see DatabaseReference): whether the node
 * exists, a child node, and its value (a String, Boolean, Long, Double, or a map or list).
 */
public class DataSnapshot {
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    public boolean exists() {
        return node != null && !node.isJsonNull();
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null);
    }

    public Object getValue() {
        if (!exists()) {
            return null;
        }
        if (!node.isJsonPrimitive()) {
            // Gson gives every number inside a map or list as Double; Firebase gives whole ones as
            // Long.
            return new Gson().fromJson(node, Object.class);
        }
        JsonPrimitive value = node.getAsJsonPrimitive();
        if (value.isString()) {
            return value.getAsString();
        }
        if (value.isBoolean()) {
            return value.getAsBoolean();
        }
        double number = value.getAsDouble();
        return number == Math.rint(number) ? (Object) value.getAsLong() : (Object) number;
    }
}
