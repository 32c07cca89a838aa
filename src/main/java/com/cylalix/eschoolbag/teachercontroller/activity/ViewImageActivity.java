package com.cylalix.eschoolbag.teachercontroller.activity;

/** A plain titled screen (its content is not part of this program). */
public class ViewImageActivity extends TitledActivity {
    public ViewImageActivity() {
        super("图片浏览");
    }
}
