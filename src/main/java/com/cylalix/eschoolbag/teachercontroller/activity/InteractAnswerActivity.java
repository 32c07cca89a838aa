package com.cylalix.eschoolbag.teachercontroller.activity;

/** A plain titled screen (its content is not part of this program). */
public class InteractAnswerActivity extends TitledActivity {
    public InteractAnswerActivity() {
        super("互动答题");
    }
}
