/*
 * Holds a department-list reply. Code and message describe the outcome, and result wraps a flat
 * list of DepartmentBean, so a caller checks result and its list for null before walking it.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.bean;

import java.util.List;

/**
 * Reply of get-org-child-list: every department below an org (all levels; parent_id tells the level).
 */
public class AllDepartmentListInfo {
    private String code;
    private String message;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The list sits one level inside result, which matches a reply whose result is an object
     * rather than an array.
     */
    public static class ResultBean {
        private List<DepartmentBean> list;

        public List<DepartmentBean> getList() {
            return list;
        }

        public void setList(List<DepartmentBean> list) {
            this.list = list;
        }
    }
}
