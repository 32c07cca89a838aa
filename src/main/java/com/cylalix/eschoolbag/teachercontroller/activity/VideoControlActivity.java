package com.cylalix.eschoolbag.teachercontroller.activity;

/** A plain titled screen (its content is not part of this program). */
public class VideoControlActivity extends TitledActivity {
    public VideoControlActivity() {
        super("视频播放控制");
    }
}
