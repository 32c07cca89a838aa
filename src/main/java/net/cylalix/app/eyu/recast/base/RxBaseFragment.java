package net.cylalix.app.eyu.recast.base;

import android.view.View;

import com.trello.rxlifecycle2.components.support.RxFragment;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.entity.JyUser;

/** A support fragment whose streams can be bound to its lifecycle, with the signed-in user at hand. */
public class RxBaseFragment extends RxFragment {

    public JyUser getJyUser() {
        return EyuApplication.I.getJyUser();
    }

    /** A view of this fragment's layout, or null before it exists. */
    public View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }
}
