/*
 * A base screen whose onCreate sets the subclass's layout, binds its views with ButterKnife and
 * then calls initViews; the binding is released in onDestroy.
 */
package net.cylalix.app.eyu.recast.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Base screen of the recast screens: sets the layout, binds its views, then initViews. */
public abstract class BaseAppCompatActivity extends RxAppCompatActivity {
    protected AppCompatActivity that;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        that = this;
        // The layout must be set before binding so ButterKnife finds the views, and binding
        // precedes initViews so the bound fields are filled when it runs.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initViews(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
