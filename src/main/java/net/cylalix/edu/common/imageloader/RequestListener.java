package net.cylalix.edu.common.imageloader;

import android.support.annotation.Nullable;

/**
 * Follows one {@link GlideLoader} load: start when it is asked for, then failed or ready. The
 * boolean results say whether the callback has dealt with the view itself (true: the loader sets
 * neither the error picture nor the loaded one).
 */
public interface RequestListener {

    void start(Object model);

    boolean onLoadFailed(@Nullable Exception e, Object model);

    boolean onResourceReady(Object resource, Object model);
}
