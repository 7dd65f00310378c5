// Stand-in for the app's backend: JSON field helpers and the `filter` query matcher it uses.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

final class Json {

    private Json() {
    }

    static String str(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String key, boolean fallback) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return fallback;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        String s = p.getAsString();
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    static long lng(JsonObject o, String key, long fallback) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return fallback;
        try {
            return new BigDecimal(e.getAsString().trim()).longValue();
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    static double dbl(JsonObject o, String key, double fallback) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return fallback;
        try {
            return Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array(o, key)) {
            if (!e.isJsonNull()) list.add(e.getAsString());
        }
        return list;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static double round2(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o.deepCopy());
        return a;
    }

    static JsonObject result(List<JsonObject> list) {
        JsonObject o = new JsonObject();
        o.add("result", toArray(list));
        return o;
    }

    /**
     * Whether a record passes a filter of clauses joined by ";" (or " and "): {@code key==value},
     * {@code key!=value}, {@code key=in=(a,b)}; other clauses are ignored. Keys may be dotted paths; a key missing from the
     * record is looked up in its "parameters" object. Values compare without case, "*" is a
     * wildcard, and an array field passes when one element does. With {@code prefix}, a value
     * without "*" matches the start of the field (for search-as-you-type). An empty filter passes.
     */
    static boolean matches(JsonObject record, String filter, boolean prefix) {
        if (blank(filter)) return true;
        for (String clause : filter.split(";|\\s+and\\s+")) {
            clause = clause.trim();
            if (clause.isEmpty()) continue;
            String key;
            List<String> values = new ArrayList<>();
            boolean negate = false;
            int at;
            if ((at = clause.indexOf("=in=")) > 0) {
                key = clause.substring(0, at);
                String list = clause.substring(at + 4).trim();
                if (list.startsWith("(") && list.endsWith(")")) list = list.substring(1, list.length() - 1);
                for (String v : list.split(",")) values.add(unquote(v));
            } else if ((at = clause.indexOf("!=")) > 0) {
                key = clause.substring(0, at);
                values.add(unquote(clause.substring(at + 2)));
                negate = true;
            } else if ((at = clause.indexOf("==")) > 0) {
                key = clause.substring(0, at);
                values.add(unquote(clause.substring(at + 2)));
            } else {
                continue; // not a comparison: ignored
            }
            JsonElement field = lookup(record, key.trim());
            boolean any = false;
            for (String v : values) {
                if (fieldMatches(field, v, prefix)) {
                    any = true;
                    break;
                }
            }
            if (any == negate) return false;
        }
        return true;
    }

    private static String unquote(String v) {
        v = v.trim();
        if (v.length() >= 2 && (v.startsWith("\"") && v.endsWith("\"") || v.startsWith("'") && v.endsWith("'"))) {
            v = v.substring(1, v.length() - 1);
        }
        return v;
    }

    private static JsonElement lookup(JsonObject record, String path) {
        JsonElement e = record;
        for (String part : path.split("\\.")) {
            if (e == null || !e.isJsonObject()) return null;
            JsonElement next = null;
            for (String k : e.getAsJsonObject().keySet()) {
                if (k.equalsIgnoreCase(part)) next = e.getAsJsonObject().get(k);
            }
            e = next;
        }
        if (e == null && !path.contains(".")) {
            JsonObject params = obj(record, "parameters");
            if (params != null) return lookup(params, path);
        }
        return e;
    }

    private static boolean fieldMatches(JsonElement field, String value, boolean prefix) {
        if (field == null || field.isJsonNull()) return value.equalsIgnoreCase("null");
        if (field.isJsonArray()) {
            for (JsonElement e : field.getAsJsonArray()) {
                if (fieldMatches(e, value, prefix)) return true;
            }
            return false;
        }
        if (!field.isJsonPrimitive()) return false;
        String text = field.getAsString().toLowerCase(Locale.ROOT);
        String pattern = value.toLowerCase(Locale.ROOT);
        if (prefix && !pattern.contains("*")) pattern = pattern + "*";
        if (!pattern.contains("*")) return text.equals(pattern);
        List<String> pieces = new ArrayList<>();
        for (String piece : pattern.split("\\*", -1)) pieces.add(Pattern.quote(piece));
        return Pattern.compile(String.join(".*", pieces), Pattern.DOTALL).matcher(text).matches();
    }
}
