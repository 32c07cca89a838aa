/*
 * Holds a head-teacher reply: code and message of the call, plus a result whose member_list
 * carries each teacher's user_id and name.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean;

import java.util.List;

/**
 * Reply of get-class-head-teacher-list: a class's head teachers.
 */
public class ClassHeadTeacherInfo {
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
         * member_list stays null until set; SettingEachClassListAdapter checks its lists of these
         * members for null before reading names.
         */
        private List<MemberListBean> member_list;

        public List<MemberListBean> getMember_list() {
            return member_list;
        }

        public void setMember_list(List<MemberListBean> member_list) {
            this.member_list = member_list;
        }

        public static class MemberListBean {
            /**
             * user_id has only a getter, so app code can read it, and name is the only member
             * field it can change.
             */
            private String user_id;
            private String name;

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
