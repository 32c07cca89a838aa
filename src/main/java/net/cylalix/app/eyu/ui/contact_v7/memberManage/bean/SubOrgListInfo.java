/*
 * Holds sub-organisations. Result is a list of named groups, and each group has its own list of
 * org id and name pairs. The sub-organisation adapter works on ListBean entries, so a caller
 * showing one flat list takes the entries out of the groups and joins them. Each group's name is
 * kept only where headers are shown.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of org-tree get-child-list: groups of sub-organisations.
 */
public class SubOrgListInfo {
    private String code;
    private String message;
    /**
     * Unlike most replies here, result is an array, so an empty reply arrives as an empty or null
     * list rather than an object.
     */
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * name labels the group. It is not an org name and has no id.
     */
    public static class ResultBean {
        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Serializable, unlike the group that holds it, so one picked sub-organisation can be put
         * in an Intent or Bundle and passed to another screen.
         */
        public static class ListBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private String org_id;
            private String org_name;

            public String getOrg_id() {
                return org_id;
            }

            public void setOrg_id(String org_id) {
                this.org_id = org_id;
            }

            public String getOrg_name() {
                return org_name;
            }

            public void setOrg_name(String org_name) {
                this.org_name = org_name;
            }
        }
    }
}
