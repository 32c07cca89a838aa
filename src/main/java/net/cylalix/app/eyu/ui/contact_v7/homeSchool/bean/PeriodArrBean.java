package net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean;

import java.util.List;

/**
 * A stage sent in create-period's period_arr: its number ("3" kindergarten, "0" primary, "1"
 * junior, "2" senior) and the class count of each grade.
 */
public class PeriodArrBean {
    private String period_number;
    private List<PeriodGradeBean> period_grade;

    public void setPeriod_number(String period_number) {
        this.period_number = period_number;
    }

    public void setPeriod_grade(List<PeriodGradeBean> period_grade) {
        this.period_grade = period_grade;
    }

    public static class PeriodGradeBean {
        private String grade_number;
        private String class_num;

        public void setGrade_number(String grade_number) {
            this.grade_number = grade_number;
        }

        public void setClass_num(String class_num) {
            this.class_num = class_num;
        }
    }
}
