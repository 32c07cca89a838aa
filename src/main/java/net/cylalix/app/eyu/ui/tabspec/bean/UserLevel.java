package net.cylalix.app.eyu.ui.tabspec.bean;

/**
 * Answer of UserLevelService.getUserLevel: result "000000" and data.level.
 */
public class UserLevel {
    public String result;
    public Data data;

    public static class Data {
        public String level;
    }
}
