package net.cylalix.app.eyu;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.StringSignature;

/** The signature of cached head pictures: it changes each day, so a changed picture shows by the next day. */
public class GlideCacheRefreshTime {

    public static Key getSignature() {
        return new StringSignature(String.valueOf(System.currentTimeMillis() / (24 * 60 * 60 * 1000L)));
    }
}
