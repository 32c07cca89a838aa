package net.cylalix.app.eyu.utils;

/** Text kept with HTML's reserved characters escaped. */
public class HTMLUtil {

    /** Turns the escapes back into the characters: &lt; &gt; &quot; &#39; and, last, &amp;. */
    public static String rollbackReplaceTag(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }
}
