package net.cylalix.app.eyu.ui.work.bean;

import java.util.List;

/**
 * Answer of NeedDealService.getBackLogList: result "000000" on success, the total pending count
 * and a page of the pending items.
 */
public class NeedDealResultBean {
    private String result;
    public int backCount;
    private List<BacklogListBean> backlogList;

    public String getResult() {
        return result;
    }

    public List<BacklogListBean> getBacklogList() {
        return backlogList;
    }
}
