/*
 * Holds technical titles. Result is a plain array of id and title pairs, and each pair prints as
 * its title. The list can feed a picker as it is, and the chosen entry's id can be read back from
 * it.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.bean;

import java.util.List;

/**
 * Reply of system technical-title: the technical titles to pick from.
 */
public class TechnicalTitleListInfo {
    private String code;
    private String message;
    /**
     * result is an array, not an object, so a missing or empty reply shows up as a null or empty
     * list.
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

    public static class ResultBean {
        private String technical_id;
        private String technical_title;

        public String getTechnical_id() {
            return technical_id;
        }

        public void setTechnical_id(String technical_id) {
            this.technical_id = technical_id;
        }

        public String getTechnical_title() {
            return technical_title;
        }

        public void setTechnical_title(String technical_title) {
            this.technical_title = technical_title;
        }

        /** The text a picker shows. */
        @Override
        public String toString() {
            // A picker that labels objects through toString shows the title. The id stays on the
            // object for use after selection.
            return technical_title;
        }
    }
}
