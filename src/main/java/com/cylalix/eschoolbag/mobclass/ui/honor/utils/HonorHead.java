/*
 * Returns the two student avatar drawable ids in a new array on every call.
 */
package com.cylalix.eschoolbag.mobclass.ui.honor.utils;

import com.cylalix.eschoolbag.mobclass.R;

/**
 * 荣誉榜学生头像
 */
public class HonorHead {

    /**
     * @return [0] 列表头像，[1] 宫格头像
     */
    public static int[] getStudentHead() {
        return new int[]{R.drawable.honor_head, R.drawable.honor_head_grid};
    }
}
