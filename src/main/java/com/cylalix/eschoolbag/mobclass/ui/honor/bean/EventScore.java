/*
 * Holds the points added and the points subtracted for one item identified by id; both counts
 * start at zero and id stays null until the setters are called.
 */
package com.cylalix.eschoolbag.mobclass.ui.honor.bean;

/**
 * 事件加减分
 *
 */

public class EventScore {

    private String id;
    /**
     * 加分
     */
    private int addScore;

    /**
     * 减分
     */
    private int subScore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
