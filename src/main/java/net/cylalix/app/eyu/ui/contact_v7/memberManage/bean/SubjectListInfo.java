/*
 * Holds subjects. Result has two lists of the same entry type: system_list for the built-in
 * subjects and custom_list for the school's own. A picker can join both lists and show them
 * directly, because each entry's toString returns its name.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.bean;

import java.util.List;

/**
 * Reply of get-school-subject: the system subjects and the school's own ones.
 */
public class SubjectListInfo {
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
        private List<SystemListBean> system_list;
        /**
         * Reuses SystemListBean for the school's own subjects, so both lists merge into one
         * List<SystemListBean> without conversion.
         */
        private List<SystemListBean> custom_list;

        public List<SystemListBean> getSystem_list() {
            return system_list;
        }

        public void setSystem_list(List<SystemListBean> system_list) {
            this.system_list = system_list;
        }

        public List<SystemListBean> getCustom_list() {
            return custom_list;
        }

        public void setCustom_list(List<SystemListBean> custom_list) {
            this.custom_list = custom_list;
        }

        /**
         * Pairs a subject id with the name shown for it.
         */
        public static class SystemListBean {
            private String subject_id;
            private String subject_name;

            public String getSubject_id() {
                return subject_id;
            }

            public void setSubject_id(String subject_id) {
                this.subject_id = subject_id;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public void setSubject_name(String subject_name) {
                this.subject_name = subject_name;
            }

            /** The text a picker shows. */
            @Override
            public String toString() {
                // A picker that shows objects through toString lists the subject name instead of a
                // class name and hash.
                return subject_name;
            }
        }
    }
}
