package net.cylalix.app.eyu.tim.timApp.utils;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * An image URL for Glide whose cache key leaves out the query, so that one picture fetched through
 * differently signed URLs is cached once.
 */
public class LoadImageUrl extends GlideUrl {
    private final String url;

    public LoadImageUrl(String url) {
        super(url);
        this.url = url;
    }

    @Override
    public String getCacheKey() {
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }
}
