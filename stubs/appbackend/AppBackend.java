// Stand-in for the app's own backend (a remote server the app calls): a mockwebserver Dispatcher that answers GifApiService's POST endpoints from the request and its data.
package appbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answers POST app/config, user/info, user/delete, push/token, wechat/login and wechat/prepayment with an ApiResult.
 * Every request must carry X-Timestamp, X-Nonce and X-Digest = SHA-256(body + timestamp + nonce), else 400.
 * app/config lists {@link #EFFECT_COLORS}.length text effects (id i+1, colour EFFECT_COLORS[i], no animation),
 * one template per effect and animation type 0..7 (template and effect id the effect's, aniType the type,
 * so a list of 8 x effects), one font without a file (id 1, the first effect's), and the config (apiKey and channelId derived from the
 * request's Accept-Language). user/info answers a known user (registered with {@link #addUser}) with its id,
 * a nickname from the id and paid false; an unknown or missing id is code 404. user/delete removes the user.
 * push/token keeps the device's messaging token (listed by {@link #pushTokens}); a missing or empty one is code 400.
 * Sign-in and payment are refused (code 403). Started by the tests and the start:
 * {@code server.setDispatcher(new AppBackend())}, then the system property {@link #BASE_URL_PROPERTY} set to
 * {@code server.url("/")}.
 */
public class AppBackend extends Dispatcher {
    public static final String BASE_URL_PROPERTY = "gifmaker.api.base.url";
    public static final int[] EFFECT_COLORS = {0xFFFFFFFF, 0xFFF44336, 0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0};
    public static final int ANIMATION_TYPES = 8;

    private final Gson gson = new Gson();
    private final Map<String, Long> users = new LinkedHashMap<>();
    private final Set<String> pushTokens = new LinkedHashSet<>();

    /** Registers a user, as a sign-in would have; [createdAt] is in seconds. */
    public synchronized void addUser(String userId, long createdAt) {
        users.put(userId, createdAt);
    }

    /** The messaging tokens received on push/token, oldest first. */
    public synchronized List<String> pushTokens() {
        return new ArrayList<>(pushTokens);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (!"POST".equals(request.getMethod())) {
            return http(405, "Method not allowed");
        }
        String body = request.getBody().readUtf8();
        String timestamp = request.getHeader("X-Timestamp");
        String nonce = request.getHeader("X-Nonce");
        String digest = request.getHeader("X-Digest");
        if (timestamp == null || nonce == null || digest == null || !digest.equals(sha256(body + timestamp + nonce))) {
            return http(400, "Bad or missing digest");
        }
        JsonObject in;
        try {
            in = body.isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
        } catch (JsonParseException e) {
            return http(400, "Body is not JSON");
        }
        String userId = in != null && in.has("userID") && !in.get("userID").isJsonNull() ? in.get("userID").getAsString() : null;
        switch (request.getPath()) {
            case "/app/config":
                return ok(config(request.getHeader("Accept-Language")));
            case "/user/info":
                return ok(userInfo(userId));
            case "/user/delete":
                return ok(deleteUser(userId));
            case "/push/token":
                return ok(keepPushToken(in));
            case "/wechat/login":
                return ok(result(403, "Sign-in is not available"));
            case "/wechat/prepayment":
                return ok(result(403, "Payment is not available"));
            default:
                return http(404, "Not found");
        }
    }

    private JsonObject config(String language) {
        JsonObject out = result(0, "ok");
        JsonArray effects = new JsonArray();
        JsonArray templates = new JsonArray();
        for (int i = 0; i < EFFECT_COLORS.length; i++) {
            // The text drawn in the effect's colour: one layer of that colour in the characters' shape.
            JsonObject colors = new JsonObject();
            colors.add("data", gson.toJsonTree(new String[]{String.format("#%08X", EFFECT_COLORS[i])}));
            JsonObject layer = new JsonObject();
            layer.addProperty("type", 1);
            layer.add("colors", colors);
            JsonArray layers = new JsonArray();
            layers.add(layer);
            JsonObject drawData = new JsonObject();
            drawData.add("layers", layers);
            JsonObject effect = new JsonObject();
            effect.addProperty("id", i + 1);
            effect.add("drawData", drawData);
            effects.add(effect);
            for (int type = 0; type < ANIMATION_TYPES; type++) {
                JsonObject template = new JsonObject();
                template.addProperty("templateId", i + 1);
                template.addProperty("effectId", i + 1);
                template.addProperty("aniType", type);
                templates.add(template);
            }
        }
        out.add("drawDataList", effects);
        out.add("textEffectTemplateList", templates);
        JsonArray fonts = new JsonArray();
        JsonObject font = new JsonObject();
        font.addProperty("id", 1);
        font.addProperty("name", "Default");
        fonts.add(font);
        out.add("font_list", fonts);
        String lang = language == null || language.isEmpty() ? "und" : language;
        JsonObject config = new JsonObject();
        config.addProperty("apiKey", "key-" + sha256(lang).substring(0, 16));
        config.addProperty("channelId", "channel-" + lang);
        out.add("config", config);
        return out;
    }

    private synchronized JsonObject userInfo(String userId) {
        if (userId == null || !users.containsKey(userId)) {
            return result(404, "No such user");
        }
        JsonObject out = result(0, "ok");
        out.addProperty("userID", userId);
        out.addProperty("nickname", "user-" + userId);
        out.addProperty("paid", false);
        out.addProperty("lifelong", false);
        out.addProperty("expirationTime", users.get(userId));
        return out;
    }

    private synchronized JsonObject deleteUser(String userId) {
        if (userId == null || users.remove(userId) == null) {
            return result(404, "No such user");
        }
        return result(0, "ok");
    }

    private synchronized JsonObject keepPushToken(JsonObject in) {
        String token = in != null && in.has("token") && !in.get("token").isJsonNull() ? in.get("token").getAsString() : "";
        if (token.isEmpty()) {
            return result(400, "No token");
        }
        pushTokens.add(token);
        return result(0, "ok");
    }

    private static JsonObject result(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        return out;
    }

    private MockResponse ok(JsonObject body) {
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(body));
    }

    private static MockResponse http(int code, String message) {
        return new MockResponse().setResponseCode(code).setBody(message);
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
