/*
 * Uploads a picture for the attached screen. uploadPostPhoto tells the view it is loading, then
 * sends the file as a multipart part on an IO thread and handles the answer on the main thread. A
 * code of "000000" turns the result object into a SpatialPostPhotoBean for onSuccess, and any
 * other code sends the server's message to onFail. attachView must be called before any upload.
 */
package net.cylalix.app.eyu.ui.article.presenter;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.article.view.IArticleView;
import net.cylalix.app.eyu.ui.spatial.bean.SpatialPostPhotoBean;
import net.cylalix.app.eyu.utils.HttpActions;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/** Article requests for a screen (IArticleView); each answer is reported with the caller's which. */
public class ArticlePresenter {
    private final Context context;
    /**
     * Must be set by attachView before any upload, because every step of the request calls back
     * into it.
     */
    private IArticleView view;

    public ArticlePresenter(Context context) {
        this.context = context;
    }

    public void attachView(IArticleView view) {
        this.view = view;
    }

    /** Uploads a picture; onSuccess gets a SpatialPostPhotoBean, onFail the server's message. */
    public void uploadPostPhoto(String path, final int which) {
        view.onLoad();
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        HttpApi.Instanse().getArticleService(HttpActions.ARTICLE).uploadPhoto(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    public void doOnNext(ResponseBody body) {
                        try {
                            JSONObject json = new JSONObject(body.string());
                            if ("000000".equals(json.optString("code"))) {
                                // optJSONObject returns null when result is missing, and the
                                // exception that follows is caught below and reported as an upload
                                // failure.
                                view.onSuccess(new Gson().fromJson(json.optJSONObject("result").toString(),
                                        SpatialPostPhotoBean.class), which);
                            } else {
                                view.onFail(json.optString("message"), which);
                            }
                        } catch (Exception e) {
                            // Any read or parse failure ends here, including a body that is not
                            // JSON.
                            view.onFail("图片上传失败", which);
                        }
                        // onComplete follows both outcomes, so the view can end its loading state.
                        view.onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base class's error handling runs first, then the view gets a generic
                        // network message followed by onComplete.
                        super.onError(t);
                        view.onFail("当前网络异常，请稍后再试", which);
                        view.onComplete();
                    }
                });
    }
}
