package net.cylalix.app.eyu.ui.tabspec.bean;

import java.util.ArrayList;

/** Answer of the app list: the user's apps and the categories they fall in. */
public class MainAppResponse {
    public ArrayList<MyChannel> microappList;
    public ArrayList<AppCategoryBean> categorys;
}
