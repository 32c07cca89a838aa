package net.cylalix.app.eyu.ui.tabspec;

import android.support.v4.app.Fragment;

/** A titled page; its messages travel on EventBus (MSG_SEND_SPAITL: a space post was sent). */
public class SimpleTitleFragment extends Fragment {

    public enum SimpleMessage {
        MSG_SEND_SPAITL
    }
}
