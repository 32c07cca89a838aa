package net.cylalix.app.eyu.ui.article.api;

import io.reactivex.Flowable;

import net.cylalix.app.eyu.ui.article.moudle.BaseResult;
import net.cylalix.app.eyu.ui.article.moudle.CopyRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Articles, at HttpActions.ARTICLE.
 */
public interface ArticleService {

    @POST("article/api/copy-article")
    Flowable<BaseResult> copyArticle(@Body CopyRequest request);
}
