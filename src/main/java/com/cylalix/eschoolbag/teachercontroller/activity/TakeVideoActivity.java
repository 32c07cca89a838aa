package com.cylalix.eschoolbag.teachercontroller.activity;

/** A plain titled screen (its content is not part of this program). */
public class TakeVideoActivity extends TitledActivity {
    public TakeVideoActivity() {
        super("拍摄视频");
    }
}
