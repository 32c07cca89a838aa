package net.cylalix.app.eyu.ui.tabspec.bean;

import java.util.List;

/**
 * Answer of IQualificationsService.getPositions: code 1 on success and the user's positions.
 */
public class PositionsBean {
    private int code;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
