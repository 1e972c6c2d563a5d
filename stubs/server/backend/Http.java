// Part of the stand-in for the app's backend server (not available here): request and reply plumbing.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request and reply helpers of the backend stand-in: the parsed request, the reply bytes, and the
 * {"resultCode","message","resultObject"} envelope the app's CommResponse reads.
 */
final class Http {
    private Http() {
    }

    /** A failure answered as the envelope with its result code and Chinese message. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static ApiError bad(String message) {
        return new ApiError("400", message);
    }

    /** One request: method, path without the leading "/", its segments, query, token header and body. */
    static final class Req {
        final String method;
        final String path;
        final String[] seg;
        final Map<String, String> query = new LinkedHashMap<>();
        final String token;
        final String contentType;
        final byte[] body;
        private JsonObject json;

        Req(HttpExchange ex, String path, byte[] body) {
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = path;
            this.seg = path.isEmpty() ? new String[0] : path.split("/");
            this.token = ex.getRequestHeaders().getFirst("token");
            this.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            this.body = body;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
        }

        /** The JSON body as an object; an empty body is an empty object. */
        JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.isEmpty() || text.equals("null")) {
                    json = new JsonObject();
                } else {
                    try {
                        JsonElement e = new JsonParser().parse(text);
                        if (!e.isJsonObject()) {
                            throw bad("参数错误");
                        }
                        json = e.getAsJsonObject();
                    } catch (RuntimeException e) {
                        throw e instanceof ApiError ? e : bad("参数错误");
                    }
                }
            }
            return json;
        }

        /** A string field of the body, null when absent or JSON null. */
        String str(String name) {
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        double num(String name, double def) {
            String s = str(name);
            if (s == null || s.trim().isEmpty()) {
                return def;
            }
            try {
                return Double.parseDouble(s.trim());
            } catch (NumberFormatException e) {
                throw bad("参数错误：" + name);
            }
        }
    }

    /** The bytes sent back with their HTTP status and content type. */
    record Reply(int status, String contentType, byte[] body) {
    }

    static Reply json(int status, Object value) {
        return new Reply(status, "application/json;charset=UTF-8",
                BackendServer.GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /** The envelope; payload null leaves the payload field out. */
    static Reply envelope(String code, String message, String key, Object payload) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", code);
        m.put("message", message);
        if (payload != null) {
            m.put(key, payload);
        }
        return json(200, m);
    }

    static Reply ok(String message, Object payload) {
        return envelope("200", message, "resultObject", payload);
    }

    /** NO_DATA with an empty payload (an empty list where a list is expected). */
    static Reply noData(String message, Object empty) {
        return envelope("204", message, "resultObject", empty);
    }

    static Reply result(String code, String message) {
        return envelope(code, message, null, null);
    }

    static void send(HttpExchange ex, Reply r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.contentType());
        byte[] b = r.body();
        ex.sendResponseHeaders(r.status(), b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            ex.getResponseBody().write(b);
        }
        ex.close();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
