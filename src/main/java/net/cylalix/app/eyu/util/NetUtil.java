package net.cylalix.app.eyu.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the query parameters of a URL.
 */
public class NetUtil {

    /**
     * Query parameters with the names in lower case ("articleId" is read as "articleid"); values
     * are URL-decoded and keep their case. A URL without "?" gives an empty map.
     */
    public static Map<String, String> URLRequest(String url) {
        return parse(url, true);
    }

    /**
     * Query parameters with the names as they stand in the URL.
     */
    public static Map<String, String> URLRequest3(String url) {
        return parse(url, false);
    }

    private static Map<String, String> parse(String url, boolean lowerCaseNames) {
        Map<String, String> map = new HashMap<>();
        if (url == null) {
            return map;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return map;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.put(lowerCaseNames ? name.toLowerCase(Locale.ROOT) : name, value);
        }
        return map;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
