package net.cylalix.app.eyu.ui.article.view;

/** A screen that ArticlePresenter reports to; which tells the caller's request apart. */
public interface IArticleView {
    void onLoad();

    void onSuccess(Object object, int which);

    void onFail(String message, int which);

    void onComplete();
}
