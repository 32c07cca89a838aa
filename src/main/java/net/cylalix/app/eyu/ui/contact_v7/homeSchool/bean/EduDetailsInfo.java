/*
 * Holds the org-details reply: code, message and a result with a numeric period_type and a String
 * verify_mode, both plain fields with getters and setters.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean;

/**
 * Reply of get-edu-info: a class's stage (period_type 3 kindergarten, 0 primary, 1 junior, 2 senior) and its join review mode.
 */
public class EduDetailsInfo {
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
         * period_type is a primitive int, so if it was never set it reads 0, the same value a real
         * stage code can take.
         */
        private int period_type;
        /**
         * verify_mode is kept as text, and no value of it is checked here.
         */
        private String verify_mode;

        public int getPeriod_type() {
            return period_type;
        }

        public void setPeriod_type(int period_type) {
            this.period_type = period_type;
        }

        public String getVerify_mode() {
            return verify_mode;
        }

        public void setVerify_mode(String verify_mode) {
            this.verify_mode = verify_mode;
        }
    }
}
