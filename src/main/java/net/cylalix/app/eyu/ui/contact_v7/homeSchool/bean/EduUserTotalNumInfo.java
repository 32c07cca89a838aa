/*
 * Holds a totals reply: code, message and a result with student, parent and teacher counts. The
 * three counts match the count fields of EduChildListInfo.ListBean by name and type, though
 * nothing here copies one into the other.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean;

/**
 * Reply of get-edu-user-total: the numbers of students, parents and teachers under an org.
 */
public class EduUserTotalNumInfo {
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
         * The counts are primitive ints, so a result whose counts were never set reports 0 for
         * each rather than null; a missing result leaves getResult() null.
         */
        private int student_count;
        private int parent_count;
        private int teacher_count;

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
