/*
 * Attaches the views of a video detail screen to fields of a VideoDetailActivity and routes their
 * clicks and touches back to that activity. The constructor looks up each view by id under a root
 * view, checks its type, stores it in the activity, and attaches listeners. The views that get a
 * listener are also kept in this object's own fields. unbind() clears the activity's view fields
 * and then uses those kept references to remove the listeners. Build the binding once on the UI
 * thread and call unbind() at most once.
 */
package net.cylalix.app.eyu.ui.article;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nicevideoplayer.NiceVideoPlayer;

import net.cylalix.app.eyu.R;

public class VideoDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(); a null value marks the binding as already cleared.
     */
    private VideoDetailActivity target;

    /**
     * These keep the same views that received listeners, so unbind() can still detach the
     * listeners after the activity's own fields have been nulled.
     */
    private View cancelView;
    private View operateLinearView;
    private View shareView;
    private View commentView;
    private View collectView;
    private View shadowUnderscoreView;
    private View sendView;

    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
        // Searches from the window's decor view, so any id in the activity's window is found; the
        // content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string is what names
        // the missing field and method in that error.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClick'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
        cancelView = view;
        // The debouncing listener drops rapid repeated clicks before forwarding to doClick, so a
        // double tap calls onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven clickable views share onViewClick, so the activity must tell them
                // apart by the view it is handed, for example by its id.
                target.onViewClick(p0);
            }
        });
        target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", TextView.class);
        target.moreOperate = Utils.findRequiredViewAsType(source, R.id.more_operate, "field 'moreOperate'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.operate_linear, "field 'operateLinear' and method 'onViewClick'");
        target.operateLinear = Utils.castView(view, R.id.operate_linear, "field 'operateLinear'", LinearLayout.class);
        operateLinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClick'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClick'");
        target.comment = Utils.castView(view, R.id.comment, "field 'comment'", LinearLayout.class);
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.collectTv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collectTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onViewClick'");
        target.collect = Utils.castView(view, R.id.collect, "field 'collect'", LinearLayout.class);
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.operateArea = Utils.findRequiredViewAsType(source, R.id.operate_area, "field 'operateArea'", LinearLayout.class);
        // No cast is applied here, so shadow accepts any kind of view; only shadow_ gets a
        // listener.
        target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
        view = Utils.findRequiredView(source, R.id.shadow_, "field 'shadow_' and method 'onTouchView'");
        target.shadow_ = view;
        shadowUnderscoreView = view;
        // The touch listener ignores both the view and the event. The boolean from onTouchView
        // decides whether the touch is consumed; true stops the view's own handling of it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouchView();
            }
        });
        target.praiseAnim = Utils.findRequiredViewAsType(source, R.id.praise_anim, "field 'praiseAnim'", ImageView.class);
        // The cast fails at bind time if the layout's videoplayer element is not a
        // NiceVideoPlayer.
        target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", NiceVideoPlayer.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.animView = Utils.findRequiredViewAsType(source, R.id.anim_view, "field 'animView'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClick'");
        target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
        target.editContainer = Utils.findRequiredViewAsType(source, R.id.edit_container, "field 'editContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local so that it can be checked and cleared while the local is
        // still used to null the activity's fields.
        VideoDetailActivity target = this.target;
        if (target == null) {
            // A second unbind() throws rather than silently succeeding.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // This is cleared first, so any later unbind() call hits the check above.
        this.target = null;

        target.cancel = null;
        target.done = null;
        target.moreOperate = null;
        target.operateLinear = null;
        target.pageTitle = null;
        target.actionBar = null;
        target.share = null;
        target.commentTv = null;
        target.comment = null;
        target.collectTv = null;
        target.collect = null;
        target.operateArea = null;
        target.shadow = null;
        target.shadow_ = null;
        target.praiseAnim = null;
        target.videoplayer = null;
        target.recycler = null;
        target.animView = null;
        target.send = null;
        target.edit = null;
        target.editContainer = null;

        // Removing each listener drops the anonymous listener that captured the activity, so the
        // views no longer reach the activity through it.
        cancelView.setOnClickListener(null);
        cancelView = null;
        operateLinearView.setOnClickListener(null);
        operateLinearView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        // The view that received a touch listener is cleared with setOnTouchListener, matching how
        // it was attached.
        shadowUnderscoreView.setOnTouchListener(null);
        shadowUnderscoreView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
