// Push server routes (stand-in) for the replacement server: the SDK's push server (MagicPushApi) under /magic.
package replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PushRoutes {
    private PushRoutes() {
    }

    /**
     * Registration keeps the device's token and answers the campaign's triggers (with their
     * templates) and test group; config answers them again to a registered token. Events and
     * mark-active calls are kept by the server and acknowledged.
     */
    public static void install(ReplacementServer s, String campaignJson) {
        JsonElement campaign = JsonParser.parseString(campaignJson);
        Set<String> tokens = ConcurrentHashMap.newKeySet();
        s.route("/magic/registration", r -> {
            String token = token(r);
            if (token == null || token.isEmpty()) return error("no registration_id");
            tokens.add(token);
            return result(campaign);
        });
        s.route("/magic/config", r -> tokens.contains(token(r)) ? result(campaign) : error("unknown registration_id"));
        s.route("/magic/event", r -> result(new com.google.gson.JsonPrimitive("ok")));
        s.route("/magic/mark_active", r -> result(new com.google.gson.JsonPrimitive("ok")));
    }

    private static String token(ReplacementServer.Received r) {
        JsonElement token = JsonParser.parseString(r.body).getAsJsonObject().get("registration_id");
        return token == null || token.isJsonNull() ? null : token.getAsString();
    }

    private static ReplacementServer.Answer result(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return ReplacementServer.Answer.json(answer.toString());
    }

    private static ReplacementServer.Answer error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", message);
        return new ReplacementServer.Answer(400, answer.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/json");
    }
}
