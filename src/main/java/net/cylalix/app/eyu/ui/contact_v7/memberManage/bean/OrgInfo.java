/*
 * Holds an org's join settings. Code and message give the outcome, and result carries three
 * integer switches. The switches are primitive ints, so a reply that leaves one out reads as 0,
 * the same as off. A missing setting and a disabled one therefore can't be told apart.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.bean;

/**
 * Reply of get-org-info: the org's join settings (0 off, 1 on).
 */
public class OrgInfo {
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

    /**
     * The result holds no org id, so the caller must keep the id the request was made for.
     */
    public static class ResultBean {
        private int invite_member_join;
        private int verify_mode;
        private int jx_invite_member_join;

        public int getInvite_member_join() {
            return invite_member_join;
        }

        public void setInvite_member_join(int invite_member_join) {
            this.invite_member_join = invite_member_join;
        }

        public int getVerify_mode() {
            return verify_mode;
        }

        public void setVerify_mode(int verify_mode) {
            this.verify_mode = verify_mode;
        }

        public int getJx_invite_member_join() {
            return jx_invite_member_join;
        }

        public void setJx_invite_member_join(int jx_invite_member_join) {
            this.jx_invite_member_join = jx_invite_member_join;
        }
    }
}
