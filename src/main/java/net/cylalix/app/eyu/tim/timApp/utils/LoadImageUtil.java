/*
 * Loads an image or GIF into an ImageView through GlideLoader with a shared placeholder and error
 * drawable, and turns a stored path into a signed URL when needed. Both load methods make the same
 * two choices. Paths starting with "http" are wrapped in LoadImageUrl, and any other path is
 * passed as the plain string. Paths ending in ".gif" in any letter case are requested as GIFs, and
 * everything else as bitmaps. signUrl works apart from them and only rewrites a path inside a
 * Flowable.
 */
package net.cylalix.app.eyu.tim.timApp.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import io.reactivex.Flowable;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.flowable.FlowableCreator;
import net.cylalix.app.eyu.tencent.utils.TencentCloudUploadUtils;
import net.cylalix.edu.common.imageloader.GlideLoader;
import net.cylalix.edu.common.util.EmptyUtils;

/**
 * 加载图片
 */
public class LoadImageUtil {
    /**
     * Unlike load, each GIF test here first checks EmptyUtils, so a null or empty path falls
     * through to the local bitmap branch instead of failing on toLowerCase. Only that local bitmap
     * case adds dontAnimate.
     */
    public static void loadAttachment(ImageView iv, String filePath) {
        if (!TextUtils.isEmpty(filePath) && filePath.startsWith("http")) {
            if (!EmptyUtils.isEmpty(filePath) && filePath.toLowerCase().endsWith(".gif")) {
                GlideLoader.with(iv.getContext())
                        .asGif()
                        .load(new LoadImageUrl(filePath))
                        .centerCrop()
                        .placeholder(R.drawable.extra_img_list)
                        .error(R.drawable.extra_img_list)
                        .diskCacheStrategy(3)
                        .into(iv);
            } else {
                GlideLoader.with(iv.getContext())
                        .asBitmap()
                        .load(new LoadImageUrl(filePath))
                        .centerCrop()
                        .placeholder(R.drawable.extra_img_list)
                        .error(R.drawable.extra_img_list)
                        .diskCacheStrategy(3)
                        .into(iv);
            }
        } else {
            if (!EmptyUtils.isEmpty(filePath) && filePath.toLowerCase().endsWith(".gif")) {
                GlideLoader.with(iv.getContext())
                        .asGif()
                        .load(filePath)
                        .centerCrop()
                        .placeholder(R.drawable.extra_img_list)
                        .error(R.drawable.extra_img_list)
                        .diskCacheStrategy(3)
                        .into(iv);
            } else {
                GlideLoader.with(iv.getContext())
                        .asBitmap()
                        .load(filePath)
                        .dontAnimate()
                        .centerCrop()
                        .placeholder(R.drawable.extra_img_list)
                        .error(R.drawable.extra_img_list)
                        .diskCacheStrategy(3)
                        .into(iv);
            }
        }
    }

    /**
     * Makes the same wrapping and format choices as loadAttachment, but without dontAnimate for
     * local bitmaps.
     */
    public static void load(ImageView iv, String filePath) {
        if (!TextUtils.isEmpty(filePath) && filePath.startsWith("http")) {
            if (filePath.toLowerCase().endsWith(".gif")) {
                GlideLoader.with(iv.getContext())
                        .asGif()
                        .load(new LoadImageUrl(filePath))
                        .placeholder(R.drawable.extra_img_list)
                        .error(R.drawable.extra_img_list)
                        .centerCrop()
                        .diskCacheStrategy(3)
                        .into(iv);
            } else {
                GlideLoader.with(iv.getContext())
                        .asBitmap()
                        .load(new LoadImageUrl(filePath))
                        .placeholder(R.drawable.extra_img_list)
                        .error(R.drawable.extra_img_list)
                        .centerCrop()
                        .diskCacheStrategy(3)
                        .into(iv);
            }
        } else {
            // Here filePath is lower-cased with no empty check, so the path passed in must not be
            // null. An empty string is allowed and ends in the bitmap branch.
            if (filePath.toLowerCase().endsWith(".gif")) {
                GlideLoader.with(iv.getContext())
                        .asGif()
                        .load(filePath)
                        .placeholder(R.drawable.extra_img_list)
                        .error(R.drawable.extra_img_list)
                        .centerCrop()
                        .diskCacheStrategy(3)
                        .into(iv);
            } else {
                GlideLoader.with(iv.getContext())
                        .asBitmap()
                        .load(filePath)
                        .placeholder(R.drawable.extra_img_list)
                        .error(R.drawable.extra_img_list)
                        .centerCrop()
                        .diskCacheStrategy(3)
                        .into(iv);
            }
        }
    }

    /**
     * Emits the path unchanged unless TencentCloudUploadUtils recognises it as one of its cloud
     * URLs. In that case it emits the URL that getSignUrl returns for the given context instead.
     * For example, a plain local path passes straight through.
     */
    public static Flowable<String> signUrl(final Context context, final String filePath) {
        return FlowableCreator.create(() -> {
            String url = filePath;
            if (TencentCloudUploadUtils.isTencentCloudUrl(url)) {
                url = TencentCloudUploadUtils.getSignUrl(context, url);
            }
            return url;
        });
    }
}
