package net.cylalix.app.eyu.recast.base;

import android.os.Bundle;
import android.support.annotation.NonNull;

import net.cylalix.app.eyu.ui.BaseActivity;

/**
 * A screen with a presenter: createPresenter() makes it before the subclass's onCreate body runs.
 *
 * @param <V> the view the presenter reports to (the screen itself)
 * @param <P> the presenter
 */
public abstract class RxMvpActivity<V, P> extends BaseActivity {
    private P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }
}
