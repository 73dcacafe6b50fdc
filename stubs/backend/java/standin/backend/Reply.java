/*
 * Stand-in for the app's backend (see StandInBackend): one HTTP answer of the stand-in server.
 */
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class Reply {

    final int status;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Reply json(int status, JsonElement json) {
        return new Reply(status, "application/json; charset=utf-8", Json.GSON.toJson(json).getBytes(Json.UTF8));
    }

    /** The backend's envelope: the payload under responseData, the time under responseDate. */
    static Reply data(JsonElement payload) {
        JsonObject o = new JsonObject();
        o.add("responseData", payload == null ? JsonNull.INSTANCE : payload);
        o.addProperty("responseDate", System.currentTimeMillis());
        return json(200, o);
    }

    static Reply ok() {
        return new Reply(200, "application/json; charset=utf-8", new byte[0]);
    }

    static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    /** The backend's error body (timestamp, status, error, description). */
    static Reply error(int status, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", System.currentTimeMillis());
        o.addProperty("status", status);
        o.addProperty("error", error);
        o.addProperty("description", description);
        return json(status, o);
    }

    static Reply notFound(String what) {
        return error(404, "NOT_FOUND", what + " not found");
    }

    static Reply redirect(String location) {
        Reply r = new Reply(302, "text/plain; charset=utf-8", new byte[0]);
        r.headers.put("Location", location);
        return r;
    }

    MockResponse toMockResponse() {
        MockResponse m = new MockResponse().setResponseCode(status);
        if (contentType != null) {
            m.setHeader("Content-Type", contentType);
        }
        for (Map.Entry<String, String> h : headers.entrySet()) {
            m.setHeader(h.getKey(), h.getValue());
        }
        m.setBody(new Buffer().write(body));
        return m;
    }
}
