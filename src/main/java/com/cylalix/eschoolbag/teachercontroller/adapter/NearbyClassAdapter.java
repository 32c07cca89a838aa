package com.cylalix.eschoolbag.teachercontroller.adapter;

import android.content.Context;

/** The classrooms found nearby, shown as the recent ones are. */
public class NearbyClassAdapter extends TeacherGridAdapter {
    public NearbyClassAdapter(Context context) {
        super(context);
    }
}
