/*
 * Runs the post actions on a space post (comment paging, praise, comment, forward) through
 * SpatailApi and reports each answer to the callback given at construction. Every public method
 * except sendForward first reports a start. It then builds a fresh SpatailApi whose listener
 * parses the answer envelope and routes it to a one-off Outcome, which calls the matching success
 * or failure method. Only the callback is kept, so several requests can run at once.
 */
package net.cylalix.app.eyu.ui.spatial.presenter;

import net.cylalix.app.eyu.manager.AbstractWebLoadManager.OnWebLoadListener;
import net.cylalix.app.eyu.ui.spatial.api.SpatailApi;
import net.cylalix.app.eyu.ui.spatial.bean.SpatialBean;
import net.cylalix.app.eyu.ui.spatial.bean.SpatialRequestBean;

/** Praise, comment, forward and comment paging of a space post, told back through the callback. */
public class SpatialHomeAdapterPresenter {

    public interface HomeAdapterPresenterCallback {
        void onSendPraiseStarted(SpatialBean bean);

        void onSendPraiseSuccessed(SpatialBean bean);

        void onSendPraiseFailed(SpatialBean bean, String errorMsg);

        /**
         * A default no-op, so implementers need not override it.
         */
        default void onCancelPraiseEnd() {
        }

        void onDelSpatailStarted(SpatialBean bean);

        void onDelSpatailSuccessed(SpatialBean bean);

        void onDelSpatailFailed(SpatialBean bean, String errorMsg);

        void onSendCommentStarted(String content);

        /** comment: the new comment's JSON. */
        void onSendCommentSuccessed(String content, String comment);

        void onSendCommentFailed(String content, String errorMsg);

        void onSendForwardSuccessed();

        void onSendForwardFailed(String errorMsg);

        void onGetCommentStarted();

        /** result: JSON with "comment": {count, list}. */
        void onGetCommentSuccessed(String result);

        void onGetCommentFailed(String errorMsg);
    }

    /** What to do with a successful answer's result, or with the error message. */
    private interface Outcome {
        /**
         * Receives the envelope's result text, which may be "" when the answer has none.
         */
        void success(String result);

        void failure(String message);
    }

    private final HomeAdapterPresenterCallback callback;

    public SpatialHomeAdapterPresenter(HomeAdapterPresenterCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call gets its own loader and listener, so answers cannot cross between requests.
     */
    private static SpatailApi api(final Outcome outcome) {
        SpatailApi api = new SpatailApi();
        api.setOnWebLoadListener(new OnWebLoadListener<String>() {
            // Left empty because each public method has already told the callback before sending.
            @Override
            public void OnStart() {
            }

            @Override
            public void OnError(String msg) {
                outcome.failure(msg);
            }

            @Override
            public void OnEnd(String body) {
                try {
                    // The body is read as a SpatialRequestBean. Only code "000000" counts as
                    // success; any other code passes on the service's message.
                    SpatialRequestBean bean = SpatialRequestBean.paserBean(body);
                    if ("000000".equals(bean.code)) {
                        outcome.success(bean.result);
                    } else {
                        outcome.failure(bean.message);
                    }
                } catch (Exception e) {
                    outcome.failure("数据解析失败");
                }
            }
        });
        return api;
    }

    public void getComment(String id, String type, String page, String size, String sort, String personId) {
        // Called before the request leaves, on the caller's thread.
        callback.onGetCommentStarted();
        api(new Outcome() {
            public void success(String result) {
                callback.onGetCommentSuccessed(result);
            }

            public void failure(String message) {
                callback.onGetCommentFailed(message);
            }
        }).getComment(id, type, page, size, sort, personId);
    }

    public void sendPraise(String id, String usessionid, final SpatialBean bean) {
        callback.onSendPraiseStarted(bean);
        api(new Outcome() {
            // The praise answer's text is ignored, and the callback gets back the bean it passed
            // in.
            public void success(String result) {
                callback.onSendPraiseSuccessed(bean);
            }

            public void failure(String message) {
                callback.onSendPraiseFailed(bean, message);
            }
        }).sendPraise(id, usessionid);
    }

    public void sendComment(String id, String pid, final String content, String usessionid) {
        callback.onSendCommentStarted(content);
        api(new Outcome() {
            public void success(String result) {
                // result is the new comment's JSON, which the caller can parse with
                // SpatialCommentChildBean.paserBean.
                callback.onSendCommentSuccessed(content, result);
            }

            public void failure(String message) {
                callback.onSendCommentFailed(content, message);
            }
        }).sendComment(id, pid, content, usessionid);
    }

    public void sendForward(String id, String content, String usessionid) {
        // No start callback exists for forwarding, so the request goes straight out.
        api(new Outcome() {
            public void success(String result) {
                callback.onSendForwardSuccessed();
            }

            public void failure(String message) {
                callback.onSendForwardFailed(message);
            }
        }).sendForward(id, content, usessionid);
    }
}
