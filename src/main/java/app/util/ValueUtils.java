/*
 * Converts loosely typed values, such as Bundle entries, JSON members or parsed strings, into Uri,
 * Boolean, number, String and app.json container types. Each single-argument toX returns null for
 * an unsupported type or a failed parse, and each overload with a default value substitutes that
 * default only in the null case. The boolean "create" overloads of toJsonArray and toJsonObject
 * supply a new empty container instead. fromJson and unwrapJson move between org.json objects and
 * the app.json JsonMap and JsonArray wrappers, and valuesEqual compares values with type-specific
 * rules and tolerances.
 */
package app.util;

import android.net.Uri;
import android.os.Bundle;

import app.json.JsonArray;
import app.json.JsonElement;
import app.json.JsonMap;
import app.json.JsonObjectMap;
import app.json.MutableJsonArray;

import org.jetbrains.annotations.Contract;

import androidx.annotation.NonNull;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public final class ValueUtils {
    @Contract(value = "null -> null", pure = true)
    @Nullable
    public static Uri toUri(@Nullable Object object) {
        // Only String input is parsed, so passing a Uri object itself yields null.
        if (object instanceof String) {
            try {
                return Uri.parse((String) object);
            } catch (Exception ignored) {
                // ignored
            }
        }
        return null; // null by default
    }

    @Contract(value = "_,!null -> !null", pure = true)
    @Nullable
    public static Uri toUriOrDefault(@Nullable Object value, @Nullable Uri defaultValue) {
        // The default is used only when toUri gives null, for example for an Integer or for null
        // input.
        Uri uri = toUri(value);
        return uri != null ? uri : defaultValue;
    }

    @NonNull
    public static JsonArray toJsonArray(@NonNull String[] array) {
        JsonArray arr = MutableJsonArray.create();
        for (String value : array) {
            if (value != null) {
                // Null elements are skipped, so the result can be shorter than the input array.
                arr.addString(value, true);
            }
        }
        return arr;
    }

    @Contract("_ -> new")
    @NonNull
    public static <T> List<T> copyList(@NonNull List<T> list) {
        // Copies while holding the list's own monitor, the same lock Collections.synchronizedList
        // uses, so writers that synchronize on the list cannot change it during the copy.
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    @Nullable
    public static String defaultIfBlank(@Nullable String str, @Nullable String defaultStr) {
        // Whitespace-only strings count as blank here, so defaultIfBlank("  ", "x") returns "x".
        return StringUtils.isBlank(str) ? defaultStr : str;
    }

    @NonNull
    public static Object unwrapJson(@NonNull Object object) {
        // Hands back the org.json object held by a wrapper, and passes any other object through
        // unchanged; fromJson performs the opposite wrapping.
        if (object instanceof JsonMap) {
            return ((JsonMap) object).getJson();
        } else if (object instanceof JsonArray) {
            return ((JsonArray) object).getJsonArray();
        }
        return object;
    }

    @NonNull
    public static JsonArray toJsonArray(@NonNull Uri[] array) {
        JsonArray arr = MutableJsonArray.create();
        for (Uri uri : array) {
            if (uri != null) {
                // Each non-null Uri is stored as its string form, which toUriArray can parse back.
                arr.addString(uri.toString(), true);
            }
        }
        return arr;
    }

    @NonNull
    public static Object fromJson(@NonNull Object object) {
        if (object instanceof JSONObject) {
            return JsonObjectMap.wrap((JSONObject) object);
        } else if (object instanceof JSONArray) {
            return MutableJsonArray.wrap((JSONArray) object);
        }
        return object;
    }

    @NonNull
    public static Map<String, Object> bundleToMap(@NonNull Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Nested Bundles are converted recursively, so the whole tree becomes nested Maps that
            // toJsonObject can pass to JSONObject.
            if (value instanceof Bundle) {
                map.put(key, bundleToMap((Bundle) value));
            } else {
                map.put(key, value);
            }
        }
        return map;
    }

    @NonNull
    public static double[] toDoubleArray(@NonNull List<Double> list) {
        int size = list.size();
        double[] result = new double[size];
        for (int i = 0; i < size; i++) {
            Double next = list.get(i);
            // Null elements become 0.0, so the result always has the same length as the list.
            result[i] = next != null ? next : 0.0d;
        }
        return result;
    }

    @Contract("!null, _, _ -> param1; _, !null, _ -> param2")
    @Nullable
    public static String firstNonNull(@Nullable String arg0, @Nullable String arg1, @Nullable String... args) {
        if (arg0 != null) {
            return arg0;
        }

        if (arg1 != null) {
            return arg1;
        }

        // The varargs array itself is null when a caller passes (String[]) null explicitly.
        if (args != null) {
            for (String value : args) {
                if (value != null) {
                    return value;
                }
            }
        }

        return null;
    }

    @Nullable
    public static String firstNonEmpty(@Nullable String arg0, @Nullable String arg1, @Nullable String... args) {
        // Blank values, including whitespace-only ones, are skipped, and the first non-blank value
        // is returned untrimmed.
        if (!StringUtils.isBlank(arg0)) {
            return arg0;
        }

        if (!StringUtils.isBlank(arg1)) {
            return arg1;
        }

        if (args != null) {
            for (String value : args) {
                if (!StringUtils.isBlank(value)) {
                    return value;
                }
            }
        }

        return null;
    }

    @Contract(value = "null, _ -> false; _ , null -> false", pure = true)
    public static boolean valuesEqual(@Nullable Object o0, @Nullable Object o1) {
        // A shared non-null reference is equal. Two nulls fall through every branch and give
        // false, as the contract states.
        if (o0 != null && o0 == o1) {
            return true;
        } else if (o0 instanceof String && o1 instanceof String) {
            // Pairs of String, Boolean, Integer or Long use equals, so Integer 1 and Long 1 skip
            // these branches and reach the mixed-Number check below.
            return o0.equals(o1);
        } else if (o0 instanceof Boolean && o1 instanceof Boolean) {
            return o0.equals(o1);
        } else if (o0 instanceof Integer && o1 instanceof Integer) {
            return o0.equals(o1);
        } else if (o0 instanceof Long && o1 instanceof Long) {
            return o0.equals(o1);
        } else if (o0 instanceof Float && o1 instanceof Float) {
            // Floats within 0.0001 match, so 1.00005f equals 1.0f.
            return Math.abs((float) o0 - (float) o1) < 0.0001;
        } else if (o0 instanceof Double && o1 instanceof Double) {
            // Doubles use a tighter 0.000001 tolerance, so 1.00005 and 1.0 differ.
            return Math.abs((double) o0 - (double) o1) < 0.000001;
        } else if (o0 instanceof JsonMap && o1 instanceof JsonMap) {
            // JsonMap, JsonArray and other JsonElement pairs are compared with their own equals.
            return o0.equals(o1);
        } else if (o0 instanceof JsonArray && o1 instanceof JsonArray) {
            return o0.equals(o1);
        } else if (o0 instanceof JsonElement && o1 instanceof JsonElement) {
            return o0.equals(o1);
        } else if (o0 instanceof Number && o1 instanceof Number) {
            // Mixed numeric types are compared as doubles within 0.0001, so Integer 1 equals
            // Double 1.00005 and equals Long 1.
            return Math.abs(((Number) o0).doubleValue() - ((Number) o1).doubleValue()) < 0.0001;
        }
        // Every other pair gives false, including two equal but distinct objects of an unlisted
        // type, and mismatched kinds such as "1" and Integer 1.
        return false;
    }

    @Contract(value = "null -> false", pure = true)
    public static boolean isNonEmptyUri(@Nullable Uri uri) {
        // Uri.EMPTY is treated like null.
        return (uri != null) && !Uri.EMPTY.equals(uri);
    }

    @NonNull
    public static String[] toStringArray(@NonNull JsonArray jsonArray) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Entries for which optString yields null are dropped, so the result can be shorter
            // than the JSON array.
            String str = jsonArray.optString(i, null);
            if (str != null) {
                l.add(str);
            }
        }
        return l.toArray(new String[0]);
    }

    @NonNull
    public static Uri[] toUriArray(@NonNull JsonArray jsonArray) {
        List<Uri> l = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Entries with no string value are dropped, as in toStringArray.
            Uri uri = toUri(jsonArray.optString(i, null));
            if (uri != null) {
                l.add(uri);
            }
        }
        return l.toArray(new Uri[0]);
    }

    @Contract(value = "null -> null", pure = true)
    @Nullable
    public static Boolean toBoolean(@Nullable Object object) {
        if (object instanceof Boolean) {
            return (Boolean) object;
        } else if (object instanceof String) {
            String value = (String) object;
            // Accepts "true" or "1" and "false" or "0", ignoring case; any other string, such as
            // "yes", falls through to null.
            if (Boolean.toString(true).equalsIgnoreCase(value) || Integer.toString(1).equalsIgnoreCase(value))
                return true;
            if (Boolean.toString(false).equalsIgnoreCase(value) || Integer.toString(0).equalsIgnoreCase(value))
                return false;
        } else if (object instanceof Number) {
            Number number = (Number) object;
            // intValue truncates, so 1.9 gives true and 0.5 gives false, while 2 or -1 gives null.
            if (1 == number.intValue()) return true;
            if (0 == number.intValue()) return false;
        }
        return null;
    }

    @Contract(value = "_,!null -> !null", pure = true)
    @Nullable
    public static Boolean toBoolean(@Nullable Object value, @Nullable Boolean defaultValue) {
        Boolean bool = toBoolean(value);
        return bool != null ? bool : defaultValue;
    }

    @Contract(value = "null -> null", pure = true)
    @Nullable
    public static Double toDouble(@Nullable Object object) {
        // A Double is returned as is and other Numbers are widened. Strings go through
        // Double.parseDouble, which ignores surrounding whitespace and also accepts "NaN" and
        // "Infinity".
        if (object instanceof Double) {
            return (Double) object;
        } else if (object instanceof Number) {
            return ((Number) object).doubleValue();
        } else if (object instanceof String) {
            try {
                return Double.parseDouble((String) object);
            } catch (Throwable ignored) {
                // ignored
            }
        }
        return null;
    }

    @Contract(value = "_,!null -> !null", pure = true)
    @Nullable
    public static Double toDouble(@Nullable Object object, Double defaultValue) {
        Double value = toDouble(object);
        return (value != null) ? value : defaultValue;
    }

    @Contract(value = "null -> null", pure = true)
    @Nullable
    public static Float toFloat(@Nullable Object object) {
        if (object instanceof Float) {
            return (Float) object;
        } else if (object instanceof Number) {
            // A Double beyond the float range becomes an infinite float.
            return ((Number) object).floatValue();
        } else if (object instanceof String) {
            try {
                return Float.parseFloat((String) object);
            } catch (Throwable ignored) {
                // ignored
            }
        }
        return null;
    }

    @Contract(value = "_,!null -> !null", pure = true)
    @Nullable
    public static Float toFloat(@Nullable Object object, Float defaultValue) {
        Float value = toFloat(object);
        return (value != null) ? value : defaultValue;
    }

    @Contract(value = "null -> null", pure = true)
    @Nullable
    public static Integer toInteger(@Nullable Object object) {
        // Numbers are narrowed with intValue, so 3.9 gives 3 and a Long outside the int range
        // wraps. A string must be a plain integer, so "3.9" gives null.
        if (object instanceof Number) {
            return ((Number) object).intValue();
        } else if (object instanceof String) {
            try {
                return Integer.parseInt((String) object);
            } catch (Throwable ignored) {
                // ignored
            }
        }
        return null;
    }

    @Contract(value = "_,!null -> !null", pure = true)
    @Nullable
    public static Integer toInteger(@Nullable Object object, @Nullable Integer defaultValue) {
        Integer integer = toInteger(object);
        return (integer != null) ? integer : defaultValue;
    }

    @Contract(value = "null -> null", pure = true)
    @Nullable
    public static JsonArray toJsonArray(@Nullable Object object) {
        if (object == null) {
            return null;
        } else if (object instanceof JsonArray) {
            // Values that are already JsonArray are returned as is, and a JSONArray is wrapped
            // without copying its elements here.
            return (JsonArray) object;
        } else if (object instanceof JSONArray) {
            return MutableJsonArray.wrap((JSONArray) object);
        }
        try {
            if (object instanceof Collection) {
                // The branches are tried in order: Collection, JSON text, then any Java array.
                JSONArray arr = new JSONArray((Collection<?>) object);
                return MutableJsonArray.wrap(arr);
            } else if (object instanceof String) { // try to parse string
                JSONArray arr = new JSONArray((String) object);
                return MutableJsonArray.wrap(arr);
            } else if (object.getClass().isArray()) { // if not, try to parse an array
                // Array.get boxes primitive elements, so an int[] {1, 2} becomes [1, 2] and
                // primitive arrays work as well as object arrays.
                JSONArray arr = new JSONArray();
                int length = Array.getLength(object);
                for (int i = 0; i < length; i++) {
                    Object item = Array.get(object, i);
                    arr.put(item);
                }
                return MutableJsonArray.wrap(arr);
            }
        } catch (Throwable ignored) {
            // ignored
        }
        // Reached for unsupported types such as a Number, and for any exception, such as invalid
        // JSON text.
        return null; // null by default
    }

    @Contract(value = "_,!null -> !null", pure = true)
    @Nullable
    public static JsonArray toJsonArray(@Nullable Object object, @Nullable JsonArray defaultValue) {
        JsonArray array = toJsonArray(object);
        return (array != null) ? array : defaultValue;
    }

    @Contract(value = "_,true -> !null", pure = true)
    @Nullable
    public static JsonArray toJsonArray(@Nullable Object object, boolean create) {
        JsonArray array = toJsonArray(object);
        // With create set to true, a null conversion becomes a new empty MutableJsonArray.
        return (array != null) ? array : (create ? MutableJsonArray.create() : null);
    }

    @Contract(value = "null -> null", pure = true)
    @Nullable
    public static JsonMap toJsonObject(@Nullable Object object) {
        if (object == null) {
            return null;
        } else if (object instanceof JsonMap) {
            // A JsonMap is returned as is, and a JSONObject is wrapped; the remaining types are
            // converted below in the order String, Map, Bundle.
            return (JsonMap) object;
        } else if (object instanceof JSONObject) {
            return JsonObjectMap.wrap((JSONObject) object);
        }
        try {
            if (object instanceof String) { // try to parse string
                JSONObject json = new JSONObject((String) object);
                return JsonObjectMap.wrap(json);
            } else if (object instanceof Map) { // try to parse map
                JSONObject json = new JSONObject((Map<String, Object>) object);
                return JsonObjectMap.wrap(json);
            } else if (object instanceof Bundle) { // try to parse bundle
                // Nested Bundles are flattened to nested Maps first, so JSONObject receives only
                // Map and plain values.
                Map<String, Object> map = bundleToMap((Bundle) object);
                JSONObject json = new JSONObject(map);
                return JsonObjectMap.wrap(json);
            }
        } catch (Throwable ignored) {
            // ignored
        }
        // Unsupported types and any exception while building, such as invalid JSON text, give
        // null.
        return null; // null by default
    }

    @Contract(value = "_,!null -> !null", pure = true)
    @Nullable
    public static JsonMap toJsonObject(@Nullable Object object, @Nullable JsonMap defaultValue) {
        JsonMap jsonMap = toJsonObject(object);
        return (jsonMap != null) ? jsonMap : defaultValue;
    }

    @Contract(value = "_,true -> !null", pure = true)
    @Nullable
    public static JsonMap toJsonObject(@Nullable Object object, boolean create) {
        JsonMap jsonMap = toJsonObject(object);
        // With create set to true, a null conversion becomes a new empty map from
        // JsonObjectMap.createEmpty.
        return (jsonMap != null) ? jsonMap : (create ? JsonObjectMap.createEmpty() : null);
    }

    @Contract(value = "null -> null", pure = true)
    @Nullable
    public static Long toLong(@Nullable Object object) {
        if (object instanceof Number) {
            // Numbers are narrowed with longValue, so 2.7 gives 2, and strings must be plain
            // integers for Long.parseLong.
            return ((Number) object).longValue();
        } else if (object instanceof String) {
            try {
                return Long.parseLong((String) object);
            } catch (Throwable ignored) {
                // ignored
            }
        }
        return null;
    }

    @Contract(value = "_,!null -> !null", pure = true)
    @Nullable
    public static Long toLong(@Nullable Object object, Long defaultValue) {
        Long value = toLong(object);
        return (value != null) ? value : defaultValue;
    }

    @Contract(value = "null -> null", pure = true)
    @Nullable
    public static String toStringValue(@Nullable Object object) {
        // Only Strings and the JSON containers convert, the containers through toString, so a
        // Number such as 5 gives null rather than "5".
        if (object instanceof String) {
            return (String) object;
        }
        if (object instanceof JsonMap || object instanceof JsonArray) {
            return object.toString();
        }
        return null; // null by default
    }

    @Contract(value = "_,!null -> !null", pure = true)
    @Nullable
    public static String toStringValue(@Nullable Object object, @Nullable String defaultValue) {
        String str = toStringValue(object);
        return (str != null) ? str : defaultValue;
    }
}
