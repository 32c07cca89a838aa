package com.cylalix.eschoolbag.teachercontroller.globle;

import com.cylalix.eschoolbag.teachercontroller.R;

/** The console's options; a tapped option is posted on the bus. The *_END ones stop a running one. */
public enum OptType {
    LIVE(R.string.opt_live),
    PIC(R.string.opt_pic),
    VIDEO(R.string.opt_video),
    SCORE(R.string.opt_score),
    TIMER(R.string.opt_timer),
    VIEW(R.string.opt_view),
    ANSWER(R.string.opt_answer),
    PPT(R.string.opt_ppt),
    PPT_END(R.string.opt_ppt_end),
    VIE(R.string.opt_vie),
    VIE_END(R.string.opt_vie_end),
    DEMO(R.string.opt_demo),
    LOCK(R.string.opt_lock),
    LOCK_END(R.string.opt_lock_end),
    RANDOM(R.string.opt_random),
    RANDOM_END(R.string.opt_random_end);

    private final int txtId;

    OptType(int txtId) {
        this.txtId = txtId;
    }

    public int getTxtId() {
        return txtId;
    }
}
