package net.cylalix.app.eyu.tim.timApp.model;

import java.util.List;

/**
 * Answer of ITimService.getMemberBannedList: code "000000"; data.type "0" (memberList is banned)
 * or "1" (memberList may speak), with member ids that carry a 6-character platform prefix.
 */
public class GroupChatBannedBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private List<String> memberList;

        public String getType() {
            return type;
        }

        public List<String> getMemberList() {
            return memberList;
        }
    }
}
