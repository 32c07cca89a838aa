package net.cylalix.app.eyu.ui.tabspec.serviceapi;

import io.reactivex.Flowable;

import net.cylalix.app.eyu.ui.article.moudle.BaseResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Column site, at HttpActions.COLUMN_URL.
 */
public interface FindService {

    /**
     * The caller passes the path with its query, e.g. "/index.php?r=api/icon/UploadAvatarVersion2&..."
     * and the image file as the body.
     */
    @POST
    Flowable<BaseResult> uploadImgs(@Url String url, @Body RequestBody file);
}
