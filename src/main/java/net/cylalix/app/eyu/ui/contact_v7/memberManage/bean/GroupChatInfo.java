/*
 * Holds the group-chat attribute reply. Code and desc give the outcome, and data holds the
 * create-group type and the whitelist. The whitelist entries are the only type here with
 * behaviour. Equality and hashing use personId and type, so a person and a department that share
 * an id stay distinct. Ordering sorts entries by type and then by name, with nulls first. The
 * visible-range adapter shows these entries directly.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the IM-relation groupChatAttribute call: whether members may create groups (type "0")
 * and the whitelist of who may view the contacts.
 */
public class GroupChatInfo {
    private String code;
    /**
     * The outcome text is called desc here, unlike the message field in the other replies in this
     * package.
     */
    private String desc;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as a string, so a check compares it with "0" using equals, not ==.
         */
        private String type;
        private List<MemberListBean> memberList;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<MemberListBean> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<MemberListBean> memberList) {
            this.memberList = memberList;
        }

        /**
         * A whitelist entry: a person (type "0", personId = user id) or a department (type "1",
         * personId = org id). Entries are equal when type and personId are; they sort by type,
         * then name.
         */
        public static class MemberListBean implements Serializable, Comparable<MemberListBean> {
            private static final long serialVersionUID = 1L;

            private String personId;
            private String name;
            private String type;

            /**
             * Takes all three fields, so a picked person or department becomes an entry in one
             * call. There is no no-arg constructor.
             */
            public MemberListBean(String personId, String name, String type) {
                this.personId = personId;
                this.name = name;
                this.type = type;
            }

            public String getPersonId() {
                return personId;
            }

            public void setPersonId(String personId) {
                this.personId = personId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            @Override
            public int compareTo(MemberListBean o) {
                // With types "0" and "1", sorting puts people before departments. Within one type,
                // names are ordered by String.compareTo, which compares char codes, not locale
                // rules.
                int c = compare(type, o.type);
                return c != 0 ? c : compare(name, o.name);
            }

            private static int compare(String a, String b) {
                // Null-tolerant compare: null sorts before any string and two nulls are equal, so
                // compare(null, "a") is -1 and compare("a", null) is 1.
                if (a == null) return b == null ? 0 : -1;
                return b == null ? 1 : a.compareTo(b);
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof MemberListBean)) return false;
                MemberListBean other = (MemberListBean) o;
                // Name is left out, so an entry whose name changed still matches. A list's
                // contains or remove finds the entry by id and type alone.
                return compare(personId, other.personId) == 0 && compare(type, other.type) == 0;
            }

            @Override
            public int hashCode() {
                // Mixes the same two fields that equals compares, so equal entries get equal
                // hashes and a HashSet of picks keeps one copy of each. A null field adds 0.
                return (personId != null ? personId.hashCode() : 0) * 31 + (type != null ? type.hashCode() : 0);
            }
        }
    }
}
