package net.cylalix.app.eyu.entity;

import java.io.Serializable;

/** One choosable entry of the pickers: an organisation or a person (isPerson), by id and name. */
public class Organize implements Serializable {
    public String organizeId;
    public String organizeName;
    public String zimu;
    public String parentId;
    public String parentName;
    public String userType;
    public boolean isPerson;
    /** 0: chosen in this pick (shown in the strip of picks). */
    public int isSelected;
    private boolean choose;

    public void setOrganizeId(String organizeId) {
        this.organizeId = organizeId;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public String getZimu() {
        return zimu;
    }

    public void setZimu(String zimu) {
        this.zimu = zimu;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
