package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * Replacement for the realtime database's snapshot (see cet): a() whether the node exists,
 * a(key) the child node, b() its value (a String, Boolean, Long, Double, or a map or list).
 */
public class ceo {
    private final JsonElement node;

    ceo(JsonElement node) {
        this.node = node;
    }

    public boolean a() {
        return node != null && !node.isJsonNull();
    }

    public ceo a(String key) {
        return new ceo(node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null);
    }

    public Object b() {
        if (!a()) {
            return null;
        }
        if (!node.isJsonPrimitive()) {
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
