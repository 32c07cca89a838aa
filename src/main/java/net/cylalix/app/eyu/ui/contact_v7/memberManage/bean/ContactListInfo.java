/*
 * Holds one page of a member-list reply. Code and message describe the outcome. Result carries the
 * page number, the page size, a count and that page's members as ContactBean rows.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.bean;

import java.util.List;

/**
 * Reply of get-org-member-list / get-org-member-simple-list: one page of members.
 */
public class ContactListInfo {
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

    public static class ResultBean {
        /**
         * page, page_size and count are primitive ints, so a reply that leaves one out reads as 0
         * rather than null.
         */
        private int page;
        private int page_size;
        private int count;
        /**
         * Null when the reply has no member_list field, and an empty page may arrive as an empty
         * list, so a caller tests for both.
         */
        private List<ContactBean> member_list;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ContactBean> getMember_list() {
            return member_list;
        }

        public void setMember_list(List<ContactBean> member_list) {
            this.member_list = member_list;
        }
    }
}
