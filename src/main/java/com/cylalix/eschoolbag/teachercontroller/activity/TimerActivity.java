package com.cylalix.eschoolbag.teachercontroller.activity;

/** A plain titled screen (its content is not part of this program). */
public class TimerActivity extends TitledActivity {
    public TimerActivity() {
        super("计时器");
    }
}
