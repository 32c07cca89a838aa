package net.cylalix.app.eyu.ui.tabspec;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.widget.ScrollChangeView;

/**
 * A space post's detail with three tabs (and their floating copy), praise, forward and a comment
 * box. Kept to what its committed binding names; RefreshMsg tells other screens a post changed
 * (type 0 a comment, 1 a forward).
 */
public class DongTDetailActivity extends BaseActivity {

    /** Posted on EventBus when a post (obj, a SpatialBean) changed. */
    public static class RefreshMsg {
        public Object obj;
        public int type;
    }

    TextView tab0, tab1, tab2;
    View tab0_line, tab1_line, tab2_line;
    TextView tab0_flow, tab1_flow, tab2_flow;
    View tab0_line_flow, tab1_line_flow, tab2_line_flow;
    View flowView;
    ScrollChangeView scrollView;
    View rl_top;
    TextView tv_zan;
    RelativeLayout mBottomCommentLayout;
    TextView mBottomCommentSendBtn;
    EditText mBottomCommentEdit;
    RelativeLayout mCommentLayout;
    View rl_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dongt_detail);
        ButterKnife.bind(this);
        selectTab(0);
    }

    /** Selects a tab in both tab rows. */
    private void selectTab(int index) {
        TextView[] tabs = {tab0, tab1, tab2, tab0_flow, tab1_flow, tab2_flow};
        View[] lines = {tab0_line, tab1_line, tab2_line, tab0_line_flow, tab1_line_flow, tab2_line_flow};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i % 3 == index);
            lines[i].setVisibility(i % 3 == index ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_tab0 || id == R.id.tv_tab0_flow) {
            selectTab(0);
        } else if (id == R.id.tv_tab1 || id == R.id.tv_tab1_flow) {
            selectTab(1);
        } else if (id == R.id.tv_tab2 || id == R.id.tv_tab2_flow) {
            selectTab(2);
        }
    }
}
