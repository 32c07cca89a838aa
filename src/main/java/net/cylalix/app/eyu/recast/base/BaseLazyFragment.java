/*
 * A base tab fragment: onCreateView inflates the layout and binds views, onViewCreated calls
 * finishCreateView and then registers on the default EventBus if the class has a @Subscribe
 * method. Views are unbound in onDestroyView, while the EventBus registration ends only in
 * onDestroy.
 */
package net.cylalix.app.eyu.recast.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the recast tab fragments: inflates getLayoutRes(), binds its views and calls
 * finishCreateView. A fragment with @Subscribe methods is registered on EventBus while it lives,
 * unless it registered itself.
 */
public abstract class BaseLazyFragment extends RxFragment {
    protected FragmentActivity that;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        that = getActivity();
        View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        finishCreateView(savedInstanceState);
        // EventBus throws when registering an object with no subscriber methods, and when
        // registering one twice; this guard covers both, including a view created again or a
        // subclass that registered itself in finishCreateView.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private boolean hasSubscriber() {
        // getMethods lists public methods only, inherited ones included, so a non-public
        // @Subscribe method is not found here.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public abstract int getLayoutRes();

    public abstract void finishCreateView(Bundle state);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration outlives the view: it ends here, not in onDestroyView, so events still
        // arrive while the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
