/*
 * Holds member types. Result has one block for each org kind: org, school and company. Each block
 * lists its types and names a default. A caller picks the block that matches the current org's
 * kind and fills a picker from type_list, whose entries print as their names. It then preselects
 * the default entry.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of user-type-by-org: the member types of each org kind and the default one.
 */
public class UserTypeInfo {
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
     * Each kind has its own field, and a kind missing from the reply leaves that field null.
     */
    public static class ResultBean {
        private OrgBean org;
        private OrgBean school;
        private OrgBean company;

        public OrgBean getOrg() {
            return org;
        }

        public void setOrg(OrgBean org) {
            this.org = org;
        }

        public OrgBean getSchool() {
            return school;
        }

        public void setSchool(OrgBean school) {
            this.school = school;
        }

        public OrgBean getCompany() {
            return company;
        }

        public void setCompany(OrgBean company) {
            this.company = company;
        }

        public static class OrgBean {
            /**
             * default is a Java keyword, so the field is named defaultX. The annotation maps the
             * JSON key "default" onto it for Gson.
             */
            @SerializedName("default")
            private TypeListBean defaultX;
            /**
             * The default is a separate object, so it need not be the same reference as any entry
             * in this list. Match by id when preselecting.
             */
            private List<TypeListBean> type_list;

            public TypeListBean getDefaultX() {
                return defaultX;
            }

            public void setDefaultX(TypeListBean defaultX) {
                this.defaultX = defaultX;
            }

            public List<TypeListBean> getType_list() {
                return type_list;
            }

            public void setType_list(List<TypeListBean> type_list) {
                this.type_list = type_list;
            }

            /**
             * Pairs a type id with its display name.
             */
            public static class TypeListBean {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /** The text a picker shows. */
                @Override
                public String toString() {
                    // A picker that labels objects through toString shows the type name.
                    return name;
                }
            }
        }
    }
}
