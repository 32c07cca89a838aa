/*
 * A base dialog fragment that inflates the subclass's layout in onCreateView, binds its views with
 * ButterKnife and unbinds them when the view is destroyed; that holds the host activity from
 * onAttach on.
 */
package net.cylalix.app.eyu.recast.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Base of the recast dialogs: inflates getLayoutId() and binds its views; that is the host activity. */
public abstract class BaseDialogFragment extends RxDialogFragment {
    protected Activity that;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        that = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment machinery adds the returned view to
        // the container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here rather than in onDestroy, because the fragment can outlive its view and
        // get a new one from onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
