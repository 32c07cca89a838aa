package net.cylalix.app.eyu.ui.article.api;

import io.reactivex.Flowable;

import net.cylalix.app.eyu.ui.article.moudle.BaseResult;
import net.cylalix.app.eyu.ui.article.moudle.CopyRequest;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Articles, at HttpActions.ARTICLE.
 */
public interface ArticleService {

    @POST("article/api/copy-article")
    Flowable<BaseResult> copyArticle(@Body CopyRequest request);

    /** A picture for a post or a group icon; the reply's result.fileSrc is its address. */
    @Multipart
    @POST("article/api/upload-photo")
    Flowable<ResponseBody> uploadPhoto(@Part MultipartBody.Part file);
}
