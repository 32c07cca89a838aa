// Stand-in for the Sensors Analytics collector (com.cylalix.analytics sends there through the
// Sensors SDK): decodes each POSTed batch (form field data_list, base64 of the gzipped JSON array
// when gzip=1) and keeps the events in the order received. Install it on a PlatformServer.
package net.cylalix.app.eyu.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class SensorsRoutes implements PlatformServer.Routes {
    public static final String PATH = "/dataAcceptance/actOfAcc";
    /** Every event received. */
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();

    @Override
    public void install(PlatformServer server) {
        server.route("POST", PATH, request -> {
            byte[] data = Base64.getMimeDecoder().decode(request.param("data_list"));
            if ("1".equals(request.param("gzip"))) {
                data = gunzip(data);
            }
            for (JsonElement e : new JsonParser().parse(new String(data, StandardCharsets.UTF_8)).getAsJsonArray()) {
                events.add(e.getAsJsonObject());
            }
            return "ok";
        });
    }

    /** The collector URL to give the app as the setting eyu.analytics.url. */
    public static String url(PlatformServer server) {
        return server.url() + PATH + "?project=jxb&systemCode=10&standard=eapi";
    }

    /** The last event of that name, or null. */
    public JsonObject last(String event) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (event.equals(events.get(i).get("event").getAsString())) {
                return events.get(i);
            }
        }
        return null;
    }

    private static byte[] gunzip(byte[] data) throws Exception {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
