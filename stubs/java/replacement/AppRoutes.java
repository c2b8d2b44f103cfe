// Replacement server routes for the app modules: the attribution backend (answers from the attributions it is
// given, keyed by install referrer) and the speed test's download file.
package replacement;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class AppRoutes {
    private AppRoutes() {
    }

    /**
     * attributionsJson: an object whose keys are install referrers and whose values are the backend's answers;
     * a referrer it does not hold is answered {"status":"not_registered"}. downloadFile: the bytes the speed test
     * downloads.
     */
    public static void install(ReplacementServer s, String attributionsJson, byte[] downloadFile) {
        JsonObject attributions = JsonParser.parseString(attributionsJson).getAsJsonObject();
        s.route("/attribution", r -> {
            String referrer = ReplacementServer.field(r.query, "referrer");
            JsonObject answer = attributions.getAsJsonObject(referrer);
            return ReplacementServer.Answer.json(answer == null ? "{\"status\":\"not_registered\"}" : answer.toString());
        });
        s.route("/speedtest/", r -> new ReplacementServer.Answer(200, downloadFile, "application/octet-stream"));
    }
}
