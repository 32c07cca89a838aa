/*
 * Holds one honor-board row for a student or a group. The id and name are fixed in the
 * constructor; the score, rank and avatar fields can change, and the board fills them in.
 * HonorGroupBean extends it with a member count.
 */
package com.cylalix.eschoolbag.mobclass.ui.honor.bean;

/**
 * 荣誉榜条目（学生或小组）：加分、减分、名次和头像
 */
public class HonorBean {

    private String groupId;
    private String name;
    /**
     * 名次，1-3 显示奖牌
     */
    private int sort;
    private int addScore;
    private int subScore;
    /**
     * headId and gridHeadId hold drawable resource ids for the list and grid layouts. Both stay 0
     * until set.
     */
    private int headId;
    private int gridHeadId;

    public HonorBean(String groupId, String name) {
        this.groupId = groupId;
        this.name = name;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * 总分 = 加分 - 减分
     */
    public int getTotalScore() {
        // The total is computed each time, not stored, so either setter changes it at once. For
        // example, addScore 5 and subScore 7 give -2.
        return addScore - subScore;
    }

    public int getAddScore() {
        return addScore;
    }

    public void setAddScore(int addScore) {
        this.addScore = addScore;
    }

    public int getSubScore() {
        return subScore;
    }

    public void setSubScore(int subScore) {
        this.subScore = subScore;
    }

    public int getHeadId() {
        return headId;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public int getGridHeadId() {
        return gridHeadId;
    }

    public void setGridHeadId(int gridHeadId) {
        this.gridHeadId = gridHeadId;
    }
}
