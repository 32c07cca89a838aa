package net.cylalix.app.eyu.ui.tabspec.bean;

import java.util.ArrayList;

/** One group of apps under a name. */
public class AppBean {
    public String name;
    public ArrayList<MyChannel> appList = new ArrayList<>();

    public AppBean(String name) {
        this.name = name;
    }
}
