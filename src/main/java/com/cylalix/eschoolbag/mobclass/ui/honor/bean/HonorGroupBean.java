/*
 * An honor-board row for a group. It keeps the member count and sets both avatar ids to the
 * group-head drawable.
 */
package com.cylalix.eschoolbag.mobclass.ui.honor.bean;

import com.cylalix.eschoolbag.mobclass.R;

/**
 * 荣誉榜小组
 */
public class HonorGroupBean extends HonorBean {

    /**
     * 小组人数
     */
    private int num;

    public HonorGroupBean(String groupId, String name, int num) {
        super(groupId, name);
        this.num = num;
        setHeadId(R.drawable.honor_group_head);
        setGridHeadId(R.drawable.honor_group_head);
    }

    public int getNum() {
        return num;
    }
}
