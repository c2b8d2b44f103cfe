// Analytics routes (stand-in) for the replacement server: the CloudWatch analytics endpoint, Mixpanel's ingestion and the paid-event endpoint.
package replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class AnalyticsRoutes {
    private AnalyticsRoutes() {
    }

    /**
     * The server keeps every request. CloudWatch takes a JSON event with an event_name, the
     * paid-event endpoint a JSON event with a package_name; anything else is refused. Mixpanel's
     * /track/, /engage/ and /groups/ take a form whose "data" is a Base64 JSON array and answer 1,
     * or 0 for anything else, as Mixpanel does.
     */
    public static void install(ReplacementServer s) {
        s.route("/cloudwatch", r -> jsonWith(r.body, "event_name"));
        s.route("/paid-event", r -> jsonWith(r.body, "package_name"));
        s.route("/mixpanel/", r -> {
            String ok;
            try {
                ok = JsonParser.parseString(mixpanelData(r.body)).isJsonArray() ? "1" : "0";
            } catch (RuntimeException e) {
                ok = "0";
            }
            return new ReplacementServer.Answer(200, ok.getBytes(StandardCharsets.UTF_8), "text/plain");
        });
    }

    /** The JSON that a Mixpanel request carries in its "data" form field. */
    public static String mixpanelData(String form) {
        return new String(Base64.getMimeDecoder().decode(ReplacementServer.field(form, "data")), StandardCharsets.UTF_8);
    }

    private static ReplacementServer.Answer jsonWith(String body, String key) {
        try {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject() && json.getAsJsonObject().has(key)) {
                return ReplacementServer.Answer.json("{\"status\":\"ok\"}");
            }
        } catch (RuntimeException ignored) {
            // not JSON: refused below
        }
        String error = "{\"error\":\"no " + key + "\"}";
        return new ReplacementServer.Answer(400, error.getBytes(StandardCharsets.UTF_8), "application/json");
    }
}
