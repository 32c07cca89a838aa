package net.cylalix.app.eyu.ui.work.bean;

/**
 * One pending item of NeedDealResultBean. Callers only count the list.
 */
public class BacklogListBean {
}
