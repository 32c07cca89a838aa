/*
 * Collects load options in fields and turns them into one Glide request only when into() or
 * submit() runs. build() starts from the model, picks the drawable, bitmap or GIF builder, and
 * adds only the options that were set. It also wraps the app's RequestListener in Glide's
 * listener. submit() loads with an empty target so only the listener receives the result, and
 * downloadOnly() uses the model alone.
 */
package net.cylalix.edu.common.imageloader;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * The app's image loader over Glide 3: a builder whose options may come in any order (asBitmap()
 * before or after load()); into(), submit() or downloadOnly() then makes the Glide request.
 * diskCacheStrategy takes 0 ALL, 1 NONE, 2 SOURCE, 3 RESULT.
 */
public class GlideLoader {

    private static final int AS_DRAWABLE = 0;
    private static final int AS_BITMAP = 1;
    private static final int AS_GIF = 2;

    /**
     * Glide's manager for the given context or fragment, so requests follow that owner's
     * lifecycle.
     */
    private final RequestManager manager;
    private Object model;
    private int as = AS_DRAWABLE;
    /**
     * Zero means unset for placeholder and error, and build() then skips them.
     */
    private int placeholder;
    private int error;
    /**
     * Null keeps Glide's default caching.
     */
    private DiskCacheStrategy diskCacheStrategy;
    private boolean skipMemoryCache;
    private boolean dontAnimate;
    private boolean centerCrop;
    private Key signature;
    /**
     * Null skips the wrapping, and then start is never called.
     */
    private RequestListener listener;

    private GlideLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static GlideLoader with(Context context) {
        return new GlideLoader(Glide.with(context));
    }

    public static GlideLoader with(Fragment fragment) {
        return new GlideLoader(Glide.with(fragment));
    }

    public GlideLoader load(Object model) {
        this.model = model;
        return this;
    }

    public GlideLoader asBitmap() {
        as = AS_BITMAP;
        return this;
    }

    public GlideLoader asGif() {
        as = AS_GIF;
        return this;
    }

    public GlideLoader placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public GlideLoader error(int resId) {
        error = resId;
        return this;
    }

    public GlideLoader diskCacheStrategy(int strategy) {
        // Indexes the enum by declaration order, so a value outside 0..3 throws
        // ArrayIndexOutOfBoundsException here.
        diskCacheStrategy = DiskCacheStrategy.values()[strategy];
        return this;
    }

    public GlideLoader skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public GlideLoader dontAnimate() {
        dontAnimate = true;
        return this;
    }

    public GlideLoader centerCrop() {
        centerCrop = true;
        return this;
    }

    public GlideLoader signature(Key signature) {
        this.signature = signature;
        return this;
    }

    public GlideLoader listener(RequestListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Uses the type chosen so far; with neither asBitmap nor asGif, Glide loads a drawable.
     */
    public void into(ImageView view) {
        build().into(view);
    }

    /**
     * Loads without a view: the listener gets the picture (a Bitmap unless asGif() was asked).
     * Glide keeps the request until it is done.
     */
    public void submit() {
        // Promoting the plain drawable type to bitmap changes this loader's state, so a later
        // into() on the same object also loads a bitmap.
        if (as == AS_DRAWABLE) {
            as = AS_BITMAP;
        }
        // The target ignores the resource; it arrives only through the listener's onResourceReady.
        build().into(new SimpleTarget<Object>() {
            @Override
            public void onResourceReady(Object resource, GlideAnimation<? super Object> animation) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    private GenericRequestBuilder build() {
        // Each call builds a new request from the current fields, so one loader can be run again
        // after changing options.
        DrawableTypeRequest<Object> request = manager.load(model);
        GenericRequestBuilder builder;
        if (as == AS_BITMAP) {
            BitmapRequestBuilder bitmap = request.asBitmap();
            // centerCrop is applied on the typed builder, before the generic options below.
            builder = centerCrop ? bitmap.centerCrop() : bitmap;
        } else if (as == AS_GIF) {
            GifRequestBuilder gif = request.asGif();
            builder = centerCrop ? gif.centerCrop() : gif;
        } else {
            DrawableRequestBuilder<Object> drawable = request;
            builder = centerCrop ? drawable.centerCrop() : drawable;
        }
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder);
        }
        if (error != 0) {
            builder = builder.error(error);
        }
        if (diskCacheStrategy != null) {
            builder = builder.diskCacheStrategy(diskCacheStrategy);
        }
        if (skipMemoryCache) {
            builder = builder.skipMemoryCache(true);
        }
        if (dontAnimate) {
            builder = builder.dontAnimate();
        }
        if (signature != null) {
            builder = builder.signature(signature);
        }
        if (listener != null) {
            final RequestListener l = listener;
            // start runs as the request is built, before Glide begins loading.
            l.start(model);
            builder = builder.listener(new com.bumptech.glide.request.RequestListener<Object, Object>() {
                @Override
                public boolean onException(Exception e, Object model, Target<Object> target, boolean isFirstResource) {
                    // Both callbacks pass the app listener's boolean straight back to Glide.
                    return l.onLoadFailed(e, model);
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target<Object> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    return l.onResourceReady(resource, model);
                }
            });
        }
        return builder;
    }

    /** Fetches the picture into Glide's disk cache and returns that file; blocks, so not on the main thread. */
    public File downloadOnly() throws InterruptedException, ExecutionException {
        // Ignores the type, placeholder, cache and listener options. get() waits for the download
        // and rethrows failures as ExecutionException.
        return manager.load(model).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
    }
}
