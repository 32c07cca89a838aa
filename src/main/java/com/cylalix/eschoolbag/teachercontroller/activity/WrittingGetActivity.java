package com.cylalix.eschoolbag.teachercontroller.activity;

/** A plain titled screen (its content is not part of this program). */
public class WrittingGetActivity extends TitledActivity {
    public WrittingGetActivity() {
        super("作品观摩");
    }
}
