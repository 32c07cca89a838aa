/*
 * Holds a reply that lists child orgs: code, message and a result whose list gives each org's id
 * and name. Each entry also carries three people counts and a requestCount flag, each with a
 * setter. The class, grade and section adapters all show entries of this type by org_name.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean;

import java.util.List;

/**
 * Reply of get-edu-child-list: the sections, grades or classes (by org_type) of a school.
 */
public class EduChildListInfo {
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
         * list stays null until set; the selection adapters take ListBean items and show only
         * their org_name.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One org; the counts are filled in by the app once requested (requestCount).
         */
        public static class ListBean {
            private String org_id;
            private String org_name;
            /**
             * requestCount starts false and changes only through setRequestCount.
             */
            private boolean requestCount;
            /**
             * The three counts are primitive ints, so they read 0 until set, which looks the same
             * as an org with nobody in it; requestCount is the flag kept beside them.
             */
            private int student_count;
            private int parent_count;
            private int teacher_count;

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

            public boolean isRequestCount() {
                return requestCount;
            }

            public void setRequestCount(boolean requestCount) {
                this.requestCount = requestCount;
            }

            public int getStudent_count() {
                return student_count;
            }

            public void setStudent_count(int student_count) {
                this.student_count = student_count;
            }

            public int getParent_count() {
                return parent_count;
            }

            public void setParent_count(int parent_count) {
                this.parent_count = parent_count;
            }

            public int getTeacher_count() {
                return teacher_count;
            }

            public void setTeacher_count(int teacher_count) {
                this.teacher_count = teacher_count;
            }
        }
    }
}
