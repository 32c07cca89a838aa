/*
 * Holds the details reply for one student: code and message of the call, plus a result with the
 * student's name, card code, class name and gender in attr. Father and mother come as
 * id-plus-phone pairs, and any further parents are in family_more. Every part is a plain field
 * with a getter and setter, and nothing is checked or defaulted beyond Java's own defaults.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean;

import java.util.List;

/**
 * Reply of get-student-info: one student, its class and its parents (father, mother, others).
 */
public class ClassStudentDetailsInfo {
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
        private String name;
        private String card_code;
        /**
         * attr is null until set, so getAttr().getGender() fails unless attr was filled.
         */
        private AttrBean attr;
        /**
         * class_name holds the class's name as text, not an org id.
         */
        private String class_name;
        /**
         * Father and mother each come as a separate id and phone pair rather than as a nested
         * object, while further relatives use FamilyMoreBean entries.
         */
        private String father_id;
        private String father_phone;
        private String mother_id;
        private String mother_phone;
        /**
         * family_more stays null until set, so callers reading it must allow for null as well as
         * an empty list.
         */
        private List<FamilyMoreBean> family_more;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCard_code() {
            return card_code;
        }

        public void setCard_code(String card_code) {
            this.card_code = card_code;
        }

        public AttrBean getAttr() {
            return attr;
        }

        public void setAttr(AttrBean attr) {
            this.attr = attr;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getFather_id() {
            return father_id;
        }

        public void setFather_id(String father_id) {
            this.father_id = father_id;
        }

        public String getFather_phone() {
            return father_phone;
        }

        public void setFather_phone(String father_phone) {
            this.father_phone = father_phone;
        }

        public String getMother_id() {
            return mother_id;
        }

        public void setMother_id(String mother_id) {
            this.mother_id = mother_id;
        }

        public String getMother_phone() {
            return mother_phone;
        }

        public void setMother_phone(String mother_phone) {
            this.mother_phone = mother_phone;
        }

        public List<FamilyMoreBean> getFamily_more() {
            return family_more;
        }

        public void setFamily_more(List<FamilyMoreBean> family_more) {
            this.family_more = family_more;
        }

        /**
         * gender: 0 female, 1 male, other values undisclosed.
         */
        public static class AttrBean {
            /**
             * gender is a primitive int, so an attr whose gender was never set reads 0.
             */
            private int gender;

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }
        }

        /**
         * A further parent: relation code (type), its name and the phone.
         */
        public static class FamilyMoreBean {
            /**
             * type holds the relation as a String code and family_type_name holds its display
             * text; they are separate fields, and nothing here keeps them in step.
             */
            private String type;
            private String family_type_name;
            private String phone;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getFamily_type_name() {
                return family_type_name;
            }

            public void setFamily_type_name(String family_type_name) {
                this.family_type_name = family_type_name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
