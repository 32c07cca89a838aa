/*
 * The request for a page of pending items: the user's login and platform codes, person id and
 * organisation, and the start and size of the page. All values are set once in the constructor,
 * and there are no getters or setters.
 */
package net.cylalix.app.eyu.ui.work.bean;

/**
 * Request body of NeedDealService.getBackLogList.
 */
public class NeedDealParamsBean {
    private String loginPlatformCode;
    private String platformCode;
    private String personid;
    private String orgid;
    private int start;
    private int size;

    public NeedDealParamsBean(String loginPlatformCode, String platformCode, String personid, String orgid, int start, int size) {
        this.loginPlatformCode = loginPlatformCode;
        this.platformCode = platformCode;
        this.personid = personid;
        this.orgid = orgid;
        this.start = start;
        this.size = size;
    }
}
